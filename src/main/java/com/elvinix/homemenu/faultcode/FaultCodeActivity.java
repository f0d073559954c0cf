/*
 * Searches fault codes by a typed keyword and lists the results. A tap on the search text sends
 * the keyword to FaultListPresenter, which shows a progress dialog, fetches from ModelRepository
 * and calls showFaultList back on the main thread. That method switches between the list and an
 * empty-data view and refills the one dataList the adapter was built on. initView has to run
 * before initData and setListener, because they use the views and the presenter it assigns.
 */
package com.elvinix.homemenu.faultcode;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.adapter.FaultCodeAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaultCodeActivity extends BaseActivity implements FaultListContract.View {
    private EditText ed_title;
    private TextView tx_null, tx_search;
    private ListView listView;

    private List<FaultCodeBean> dataList;
    private FaultCodeAdapter adapter;

    private FaultListPresenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_list);
        initToolbar(R.string.fca_toolbar_title);

        ed_title = (EditText) getView(R.id.fault_ed_title);
        tx_search = (TextView) getView(R.id.fault_tx_search);
        tx_null = (TextView) getView(R.id.null_data);
        listView = (ListView) getView(R.id.fault_listView);
        // The presenter's constructor calls setPresenter on this activity, which does nothing here
        // because the field is assigned directly.
        mPresenter = new FaultListPresenter(this, ModelRepository.getInstance());
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        // The adapter is built on dataList; showFaultList later clears and refills this same list
        // and passes it back through setDataList.
        adapter = new FaultCodeAdapter(this, dataList);
        listView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        super.setListener();
        tx_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = ed_title.getText().toString().trim();
                // When checkEmpty turns the trimmed keyword into an empty string, only a toast is
                // shown and no request or statistics event is sent.
                if ("".equals(StringUtils.checkEmpty(title))) {
                    ToastUtils.show("请输入故障码!");
                } else {
                    mPresenter.fetchFaultList(title);

                    // Each search that is sent logs one statistics event with a count of 1, tagged
                    // with the user's roles.
                    Map<String, String> map = new HashMap<>();
                    map.put("角色", EVIUtils.getRoles());
                    StatService.onEvent(FaultCodeActivity.this, "V3_Home_FaultCode_Search", "故障码查询-搜索", 1, map);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setPresenter(FaultListContract.Presenter presenter) {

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
    public void showFaultList(HttpBean<List<FaultCodeBean>> httpBean) {
        // A null response or any CODE other than "200" shows the empty view without clearing
        // dataList, so the earlier rows stay in the list while it is hidden.
        if (httpBean == null || !"200".equals(httpBean.getCODE())) {
            listView.setVisibility(View.GONE);
            tx_null.setVisibility(View.VISIBLE);
        } else {
            dataList.clear();
            // A successful response whose data is null or empty also shows the empty view, but
            // only after the old rows have been cleared.
            if (httpBean.getData() == null || httpBean.getData().size() <= 0) {
                listView.setVisibility(View.GONE);
                tx_null.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                tx_null.setVisibility(View.GONE);
                dataList.addAll(httpBean.getData());
                adapter.setDataList(dataList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to release its subscriptions once the screen is destroyed.
        mPresenter.unsubscribe();
    }
}
