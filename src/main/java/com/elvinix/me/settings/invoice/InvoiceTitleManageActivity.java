/*
 * Lists invoice titles in a RecyclerView inside a pull-to-refresh layout that also supports
 * loading more. initData fills the list with fourteen default-constructed beans and attaches the
 * adapter. Pull-to-refresh resets the page counter to 1 and load-more increments it; both end
 * their indicators at once. Tapping a row opens InvoiceTitleDetailActivity, and the add button
 * opens InvoiceTitleEditActivity. setListener uses mAdapter from initData and the views from
 * initView, so both must run first.
 */
package com.elvinix.me.settings.invoice;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.me.adapter.InvoiceTitleViewAdapter;
import com.elvinix.me.bean.InvoiceTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头
 */

public class InvoiceTitleManageActivity extends BaseRxActivity implements InvoiceTitleManageContract.View {

    /**
     * Paging state: pages count from 1, and each page is meant to hold 10 items.
     */
    private int currentPage = 1, pageSize = 10;
    private InvoiceTitleManageActivity mActivity;
    private InvoiceTitleManageContract.Presenter mPresenter;

    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_invoice_title;
    private AppCompatButton bt_add_invoice;

    private InvoiceTitleViewAdapter mAdapter;
    private List<InvoiceTitleBean> mData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_invoice_title_manage);

        mActivity = this;

        initToolbar("发票抬头");

        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        rl_invoice_title = (RecyclerView) getView(R.id.rl_invoice_title);
        bt_add_invoice = (AppCompatButton) getView(R.id.bt_add_invoice);

        // Turns on the load-more gesture so onRefreshLoadMore can fire.
        mrl_refresh.setLoadMore(true);

    }

    @Override
    protected void initData() {
        mPresenter = new InvoiceTitleManagePresenter(mActivity);

        mData = new ArrayList<>();
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());
        mData.add(new InvoiceTitleBean());


        // The adapter gets the same list object, so later changes to mData are the rows it shows.
        mAdapter = new InvoiceTitleViewAdapter(mActivity, mData);
        rl_invoice_title.setAdapter(mAdapter);
        rl_invoice_title.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void setListener() {
        super.setListener();

        bt_add_invoice.setOnClickListener(mActivity);

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull resets paging to the first page and closes the refresh indicator straight
                // away.
                currentPage = 1;
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // No upper bound applies. For example, starting at 1, two load-more gestures leave
                // currentPage at 3.
                currentPage++;
                materialRefreshLayout.finishRefreshLoadMore();
            }
        });

        // mAdapter is created in initData, so this line throws a NullPointerException if
        // setListener runs first.
        mAdapter.setOnItemClickListener(new InvoiceTitleViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion, InvoiceTitleBean bean) {
                // No extras are put on the intent, so the tapped position and bean do not reach
                // the detail screen.
                startAnimActivity(new Intent(mActivity, InvoiceTitleDetailActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_invoice:
                startAnimActivity(new Intent(mActivity, InvoiceTitleEditActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void showInvoiceTitleList() {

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
    public void setPresenter(InvoiceTitleManageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the presenter's subscriptions. It needs mPresenter from initData.
        mPresenter.unsubscribe();
    }
}
