/*
 * Shows the devices the signed-in user has authorized and is the entry point to the per-device
 * person manager. The user code is read from Hawk storage under "uniquecode", and the list is
 * refetched through AuthDevicePresent on every resume. Tapping a row opens
 * AuthPersonManagerActivity with that device's serial number. The add action opens
 * AddAuthorizationActivity with request code 101, and a result of 100 triggers another fetch. One
 * dataList instance is shared with AuthDeviceListAdaper and refilled in place.
 */
package com.elvinix.memenu.authorization;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvinix.R;
import com.elvinix.adapter.AuthDeviceListAdaper;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.memenu.authorization.add.AddAuthorizationActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MineAuthDeviceActivity extends BaseActivity implements AuthDeviceContract.View {

    private List<AuthDeviceBean> dataList;
    private ListView listView;
    private List<UserBeanV3.UserDetail> userBean;
    private AuthDeviceListAdaper adapter;
    private String userCode;
    private AuthDevicePresent mPresent;

    @Override
    protected void initView() {
        setContentView(R.layout.act_mine_auth);
        listView = (ListView) getView(R.id.auth_device_listView);
        initToolbar(R.string.ma_toolbar_title);
        // The presenter is created here, but fetches start only in onResume, which uses the
        // adapter built in initData.
        mPresent = new AuthDevicePresent(this, ModelRepository_V3.getInstance());
    }


    @Override
    protected void initData() {

        // The adapter is given this exact list. Later updates clear and refill it rather than
        // replacing it.
        dataList = new ArrayList<>();
        adapter = new AuthDeviceListAdaper(this, dataList);
        listView.setAdapter(adapter);

        userBean = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        // The same storage key is read by AuthPersonManagerActivity, so both screens act for the
        // same user.
        userCode = (String) Hawk.get("uniquecode");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied before each fetch, so old rows are not shown while the new request
        // is loading.
        dataList.clear();
        adapter.setDataList(dataList);
        mPresent.fetchAuthDeviceList(userCode);

    }

    @Override
    protected void setListener() {
        super.setListener();
        getView(R.id.auth_tx_add).setOnClickListener(this);

        // Rows are looked up by position in dataList, so the adapter must show the list in the
        // same order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AuthDeviceBean bean = dataList.get(position);
                Intent intent = new Intent(MineAuthDeviceActivity.this, AuthPersonManagerActivity.class);
                // The "machineId" key must match the extra that AuthPersonManagerActivity reads in
                // initData.
                intent.putExtra("machineId", bean.getSerialno());
                startAnimActivity(intent);
            }
        });
    }

    /**
     * Left empty because mPresent is already assigned from the constructor call in initView.
     */
    @Override
    public void setPresenter(AuthDeviceContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.auth_tx_add) {  // 增加授权
            // Request code 101 is the value that onActivityResult checks before reloading.
            startActivityForResult(new Intent(this, AddAuthorizationActivity.class), 101);
        }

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
    public void getAuthDeviceList(HttpBeanV3<List<AuthDeviceBean>> bean) {

        // The list is cleared before the result is checked, so a failed or empty response leaves
        // an empty list instead of the previous one.
        dataList.clear();
        adapter.setDataList(dataList);
        // Rows are added only when the result code is 1 and the data is non-null and non-empty.
        // For example, result 1 with 2 devices shows 2 rows, and result 1 with an empty list shows
        // none.
        if (bean.getResult() == 1) {
            if (bean.getData() != null && bean.getData().size() > 0) {

                dataList.clear();
                dataList.addAll(bean.getData());
                adapter.setDataList(dataList);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.unsubscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After AddAuthorizationActivity returns with result code 100 for request 101, the device
        // list is fetched again.
        if (requestCode == 101 && resultCode == 100) {
            mPresent.fetchAuthDeviceList(userCode);
        }
    }
}
