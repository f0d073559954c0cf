/*
 * Shows monthly income and expense bills in a RecyclerView with pull-to-refresh and load-more.
 * initView sets the layout and enables load-more. initData then creates the presenter, fires the
 * first request, wires both refresh gestures to the same request, and attaches the adapter. The
 * presenter calls back into fetchSelfServiceBillBean, which stops both refresh indicators and
 * hands any non-empty result to the adapter.
 */
package com.elvinix.me.selfServiceBill;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.me.selfServiceBill.bean.SelfServiceMonthBillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileDescription: 收支账单
 */
public class SelfServiceBillActivity extends BaseActivity implements SelfServiceBillContract.View {
    private RecyclerView rv_self_service_bill;

    private SelfServiceBillAdapter selfServiceBillAdapter;
    private SelfServiceBillPresenter mPresenter;

    private List<SelfServiceMonthBillBean> historyList = new ArrayList<>();
    private MaterialRefreshLayout mrl_refresh_view;


    /**
     * A page counter: pull-to-refresh resets it to 1 and load-more adds 1.
     */
    private int rowStart = 1; //起始页

    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_bill);
        initToolbar("收支账单");

        rv_self_service_bill = (RecyclerView) getView(R.id.rv_self_service_bill);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
    }

    @Override
    protected void initData() {
        mPresenter = new SelfServiceBillPresenter(this);

        // Runs before the adapter is attached below. The response is delivered through the
        // main-thread scheduler, so it arrives after initData has finished and the adapter exists.
        mPresenter.submitSelfServiceBillParameters();
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新的操作,请求网络数据
                rowStart = 1;
                mPresenter.submitSelfServiceBillParameters();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                rowStart++;
                //加载更多的事件，请求网络数据
                mPresenter.submitSelfServiceBillParameters();
            }
        });


        selfServiceBillAdapter = new SelfServiceBillAdapter(this, historyList);
        rv_self_service_bill.setLayoutManager(new LinearLayoutManager(this));
        rv_self_service_bill.setAdapter(selfServiceBillAdapter);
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
    public void fetchSelfServiceBillBean(List<SelfServiceMonthBillBean> bean) {
        // Both indicators are finished, so whichever gesture started the request stops.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        // A null or empty result keeps the rows already shown. A non-empty list replaces them all,
        // so each load-more response replaces the rows rather than appending to them.
        if (bean != null) {
            if (bean.size() > 0) {
                selfServiceBillAdapter.setDataSource(bean);
            }
        }
    }

    /**
     * The presenter passed here is not kept; the activity uses the mPresenter it built itself.
     */
    @Override
    public void setPresenter(SelfServiceBillContract.Presenter presenter) {

    }
}
