/*
 * Lists the people authorized on one device and lets the owner stop a person's authorization. The
 * device serial number comes from the "machineId" Intent extra, and the owner code is read from
 * Hawk storage under "uniquecode". onResume asks AuthPersonManagerPresent for the list, and
 * showAuthPerson replaces the adapter's data with the result. When the adapter's listener reports
 * a stop, the activity sends the stop request and logs a statistics event. A successful stop
 * closes the screen.
 */
package com.elvinix.memenu.authorization;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.adapter.AuthPersonAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mine-shebeitab-shebeileve4-授权-授权列表
 */
public class AuthPersonManagerActivity extends BaseActivity implements AuthPersonManagerContract.View {

    private String seriNo;
    private ListView listView;
    private List<AuthPersonBean> dataList;
    private AuthPersonAdapter adapter;
    private AuthPersonManagerPresent mPresent;
    private String code;


    @Override
    protected void initView() {
        setContentView(R.layout.act_auth_personmanager);
        // The presenter calls setPresenter during construction. That callback is empty here, so
        // the activity keeps the instance in mPresent itself.
        mPresent = new AuthPersonManagerPresent(this, ModelRepository_V3.getInstance());
        initToolbar(R.string.apm_toolbar_title);
        listView = (ListView) getView(R.id.person_listView);

        // The same list instance is handed to the adapter and later refilled in place, so the
        // activity and the adapter keep sharing one list.
        dataList = new ArrayList<>();
        adapter = new AuthPersonAdapter(this, dataList);
        // Stop actions from the adapter rows reach GetDataListener.stop.
        adapter.setmListener(new GetDataListener());
        listView.setAdapter(adapter);

    }



    @Override
    protected void initData() {
        // Clearing dataList here depends on initView having already created it.
        dataList.clear();
        // seriNo keeps its previous value, null on first use, when the extra is absent. In that
        // case onResume skips the fetch.
        if (getIntent().getStringExtra("machineId") != null) {
            seriNo = getIntent().getStringExtra("machineId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, so it refreshes after returning from another
        // screen. It is fetched only when the serial number is non-empty.
        if (!"".equals(StringUtils.checkEmpty(seriNo))) {
            // code is assigned only inside this branch. Later stop requests and onActivityResult
            // reloads reuse the value read here.
            code = (String) Hawk.get("uniquecode");
            mPresent.fetchAuthPerson(code, seriNo);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void setPresenter(AuthPersonManagerContract.Presenter presenter) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showStopAuth(HttpBeanV3<String> bean) {
        // The result is treated as a success only for a non-null envelope whose result code is 1.
        // In that case the server message is shown and the screen closes, so no list refresh
        // follows the stop. Any other outcome shows a fixed failure toast and keeps the screen
        // open.
        if (bean != null && bean.getResult() == 1) {
            ToastUtils.show(StringUtils.checkEmpty(bean.getMessage()));

            finish();

        } else {
            ToastUtils.show("修改失败");
        }
    }

    @Override
    public void showAuthPerson(HttpBeanV3<List<AuthPersonBean>> bean) {
        // On success the shared dataList is refilled from the response and handed to the adapter
        // again. For example, a response holding 3 beans leaves dataList with exactly those 3
        // beans, whatever it held before.
        if (bean != null && bean.getResult() == 1) {

            dataList.clear();
            dataList.addAll(bean.getData());
            adapter.setDataList(dataList);

        } else {
            ToastUtils.show(StringUtils.checkEmpty(bean.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the activity is destroyed.
        mPresent.unsubscribe();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when both codes match: request code 101 and result code 100.
        // Any other pair, including a cancelled result, is ignored.
        if (requestCode == 101 && resultCode == 100) {
            mPresent.fetchAuthPerson(code, seriNo);
        }
    }

    class GetDataListener implements AuthPersonAdapter.Listener {


        @Override
        public void stop(AuthPersonBean bean) {

            // The stop request uses the owner code, the follower code from the tapped row, and
            // this screen's serial number, with a cancel code of 1.
            mPresent.fetchStopAuth(code, bean.getUser_uniquecode_follower(), seriNo, 1);

            // After the request is sent, a "V3_My_Grant_Stop" statistics event is recorded. It
            // carries the current roles from EVIUtils under the "角色" key.
            Map<String,String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            StatService.onEvent(AuthPersonManagerActivity.this,
                    "V3_My_Grant_Stop",
                    "我-停止授权",
                    1,
                    map);


        }
    }


}
