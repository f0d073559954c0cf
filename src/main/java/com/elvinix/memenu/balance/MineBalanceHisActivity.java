/*
 * Shows the user's payment records as a paged list with pull-to-refresh and load-more, acting as
 * the view for MineBalanceHisPresenter. A page number and a page size go to the presenter, which
 * calls back showDialog, showPaymentList and hideDialog. showPaymentList reads the shared rowStart
 * field to decide whether a page replaces the list or extends it. Tapping a row opens
 * RepaymentActivity with that row's PaymentBean.
 */
package com.elvinix.memenu.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.adapter.BalanceHisAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.memenu.balance.bean.PaymentBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支记录
 */

public class MineBalanceHisActivity extends BaseActivity implements MineBalanceHisContract.View {
    private MaterialRefreshLayout refreshLayout;
    private BalanceHisAdapter adapter;
    private ListView listView;
    private MineBalanceHisContract.Presenter mPresenter;
    private List<PaymentBean> dataList;

    /**
     * Page number sent to the presenter; refresh resets it to 1 and each load-more adds one.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    @Override
    protected void initView() {
        setContentView(R.layout.act_balance_his);
        initToolbar(R.string.mbh_toolbar_title);

        listView = (ListView) getView(R.id.balance_his_listView);

        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        refreshLayout.setLoadMore(true);

        dataList = new ArrayList<>();
        adapter = new BalanceHisAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter = new MineBalanceHisPresenter(this, ModelRepository_V3.getInstance());
        // Hawk must hold a value under "uniquecode", since toString is called on it directly.
        mPresenter.getPayments(Hawk.get("uniquecode").toString(), rowStart, pageSize);

        dataList = new ArrayList<>();
        adapter = new BalanceHisAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();

        refreshLayout.setMaterialRefreshListener(new ImpMaterialRefreshListener());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 列表整行点击
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Reads dataList, the list also handed to the adapter, so position matches the
                // tapped row.
                bundle.putSerializable("paymentData", dataList.get(position));
                Intent vWIntent = new Intent(MineBalanceHisActivity.this, RepaymentActivity.class);
                vWIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                vWIntent.putExtras(bundle);
                startActivity(vWIntent);
            }
        });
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
    public void showPaymentList(List<PaymentBean> listData) {
        if (listData != null && listData.size() > 0) {
            // Page 1 replaces the list with a new instance, and later pages are appended to it.
            if (rowStart == 1) dataList = new ArrayList<>();
            dataList.addAll(listData);
            adapter.setDataList(dataList);
            refreshLayout.setVisibility(View.VISIBLE);
            getView(R.id.tv_list_empty).setVisibility(View.GONE);
            // A short page ends paging: with pageSize 10, a page of 7 rows turns load-more off,
            // while a page of 10 rows keeps it on.
            if(listData.size() != pageSize){
                refreshLayout.setLoadMore(false);
            }else {
                refreshLayout.setLoadMore(true);
            }
        } else {
            // An empty or null result shows the empty label only on page 1; an empty later page
            // keeps the current rows.
            if (rowStart == 1) {
                refreshLayout.setVisibility(View.GONE);
                getView(R.id.tv_list_empty).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPresenter(MineBalanceHisContract.Presenter presenter) {
        mPresenter = presenter;
    }

    class ImpMaterialRefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) { // 下拉刷新
            refreshLayout.finishRefresh();
            rowStart = 1;
            // The list is cleared along with resetting rowStart, so the first page starts again
            // from an empty list.
            dataList.clear();
            mPresenter.getPayments(Hawk.get("uniquecode").toString(), rowStart, pageSize);
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) { // 加载更多
            super.onRefreshLoadMore(materialRefreshLayout);
            refreshLayout.finishRefreshLoadMore();
            // The page number is advanced before the request, so showPaymentList appends the
            // result because rowStart is no longer 1.
            rowStart++;
            mPresenter.getPayments(Hawk.get("uniquecode").toString(), rowStart, pageSize);
        }
    }
}
