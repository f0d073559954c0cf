/*
 * Shows the daily reports of one special service order, identified by the orderId intent extra.
 * initData creates the presenter, requests the reports and installs the adapter. Pull-to-refresh,
 * and a successful return from SpecialServiceOrderSubmissionActivity, both repeat that same
 * request. The toolbar plus icon opens the submission screen for the same order. Each result
 * replaces the adapter's whole list.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.pileDriverSpecialService.adapter.SpecialServiceOrderDailyAdapter;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderDailyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 特服订单 - 日报
 */

public class SpecialServiceOrderDailyActivity extends BaseActivity implements SpecialServiceOrderDailyContract.View {
    private RecyclerView rv_List;
    private MaterialRefreshLayout mrl_refresh;
    private SpecialServiceOrderDailyAdapter adapter;
    private List<SpecialServiceOrderDailyBean> orderDailyBeanList = new ArrayList<>();
    private SpecialServiceOrderDailyPresenter presenter;
    private int currentPage = 1;
    private int pageSize = 10;
    private ImageView iv_toolbar_right;
    private LinearLayout ll_noData;
    private String orderId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_special_service_order_daily);
        initToolbar("特服订单日报");
        rv_List = (RecyclerView) getView(R.id.rv_List);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        iv_toolbar_right = (ImageView) getView(R.id.iv_toolbar_right);
        iv_toolbar_right.setVisibility(View.VISIBLE);
        ll_noData = (LinearLayout) getView(R.id.ll_noData);
        iv_toolbar_right.setImageResource(R.drawable.ic_snappingstepper_plus);
        // initData turns load-more off again, because the daily list is fetched whole, without
        // page arguments.
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        mrl_refresh.setLoadMore(false);
        presenter = new SpecialServiceOrderDailyPresenter(this);
        orderId = getIntent().getStringExtra("orderId");

        // The request is sent before the adapter exists. Its result is posted to the main thread
        // and is handled only after initData returns, so by then the adapter is set.
        presenter.fetchSpecialServiceOrderDailyParameters(orderId);

        adapter = new SpecialServiceOrderDailyAdapter(this, orderDailyBeanList);
        rv_List.setAdapter(adapter);
        rv_List.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The click reaches this activity's onClick, which calls super before checking the view
        // id.
        iv_toolbar_right.setOnClickListener(this);
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                presenter.fetchSpecialServiceOrderDailyParameters(orderId);
            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_toolbar_right) {
            Intent intent = new Intent(this, SpecialServiceOrderSubmissionActivity.class);
            intent.putExtra("orderId", orderId);
            // The onActivityResult handler matches request code 321 and reloads only when the
            // submission screen returns result code 1.
            startActivityForResult(intent, 321);
        }
    }

    @Override
    public void showSpecialServiceOrderDailyBean(List<SpecialServiceOrderDailyBean> specialServiceOrderDailyBeanList) {

        // A null or empty list only shows the no-data layout, and the adapter keeps whatever rows
        // it already had.
        if (specialServiceOrderDailyBeanList != null && specialServiceOrderDailyBeanList.size() > 0) {
            this.orderDailyBeanList = specialServiceOrderDailyBeanList;
            adapter.setDataList(specialServiceOrderDailyBeanList);
            ll_noData.setVisibility(View.GONE);
        } else {
            ll_noData.setVisibility(View.VISIBLE);

        }
        // Both indicators are closed whether or not data arrived.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {
        // The presenter calls this on completion and on error, so the spinner stops even when no
        // list was delivered.
        mrl_refresh.finishRefresh();
    }

    /**
     * Does nothing, because the presenter field is assigned directly in initData.
     */
    @Override
    public void setPresenter(SpecialServiceOrderDailyContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 321 && resultCode == 1) {
            presenter.fetchSpecialServiceOrderDailyParameters(orderId);
        }
    }
}
