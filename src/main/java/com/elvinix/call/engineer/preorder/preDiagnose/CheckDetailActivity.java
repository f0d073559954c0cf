/*
 * Shows the processing records for one device, whose number arrives in the intent under macId and
 * is printed above the list. CheckDetailPresenter loads the records when the screen opens and
 * again on each pull-down refresh. It hands them to showCheckDetail, which replaces the whole list
 * and switches between the list and the empty-data text.
 */
package com.elvinix.call.engineer.preorder.preDiagnose;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.preorder.preDiagnose.adapter.PreOrderCheckDetailAdapter;
import com.elvinix.call.engineer.preorder.preDiagnose.bean.PreOrderLogBean;
import com.elvinix.memenu.callerorder.list.RecyclerViewAdapter;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CheckDetailActivity extends BaseRxActivity implements CheckDetailContract.View {
    private CheckDetailContract.Presenter mPresenter;

    //设备编码
    private String deviceNo;

    private TextView tv_device_num;
    private RecyclerView rl_diagnose_pre_order_check_detail;
    private TextView tv_null_data;
    private PreOrderCheckDetailAdapter mAdapter;
    private MaterialRefreshLayout mrl_refresh;
    private List<PreOrderLogBean> preOrderLogList;

    @Override
    protected void initView() {
        setContentView(R.layout.act_diagnose_pre_order_check_detail);
        initToolbar("处理记录");
        tv_device_num = (TextView) getView(R.id.tv_device_num);
        rl_diagnose_pre_order_check_detail = (RecyclerView) getView(R.id.rl_diagnose_pre_order_check_detail);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Records come in a single request, so load-more stays off and only pull-down refresh is
        // used.
        mrl_refresh.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // The device number is read once here and reused for every refresh.
        deviceNo = getIntent().getStringExtra("macId");
        tv_device_num.setText(deviceNo);

        // The presenter's constructor registers itself back through setPresenter, so mPresenter
        // ends up holding this same object.
        mPresenter = new CheckDetailPresenter(this);

        preOrderLogList = new ArrayList<>();
        mAdapter = new PreOrderCheckDetailAdapter(this, preOrderLogList);

        rl_diagnose_pre_order_check_detail.setAdapter(mAdapter);
        rl_diagnose_pre_order_check_detail.setLayoutManager(new RecyclerViewAdapter.RecyclerViewNoBugLinearLayoutManager(this));
        rl_diagnose_pre_order_check_detail.addItemDecoration(new SpaceItemDecoration(4, "#eeeeee"));

        mPresenter.fetchCheckDetail(deviceNo);
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A refresh reloads the full record list for the same device; showCheckDetail
                // stops the spinner once an answer or a failure comes back.
                mPresenter.fetchCheckDetail(deviceNo);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });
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
    public void showCheckDetail(List<PreOrderLogBean> listData) {
        // the presenter passes null when the request fails
        if (listData == null) {
            listData = new ArrayList<>();
        }
        // Each call replaces the records outright, and nothing is kept from the previous load.
        preOrderLogList = new ArrayList<>();
        if (listData.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            rl_diagnose_pre_order_check_detail.setVisibility(View.VISIBLE);
        } else {
            tv_null_data.setVisibility(View.VISIBLE);
            rl_diagnose_pre_order_check_detail.setVisibility(View.GONE);
        }

        preOrderLogList = listData;
        mAdapter.setDataList(listData);
        // Stopping both spinners here covers the first load and a refresh alike, including a
        // failure where null was passed in.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(CheckDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

}
