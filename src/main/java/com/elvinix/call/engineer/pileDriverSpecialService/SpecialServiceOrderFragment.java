/*
 * Shows one paged list of special service orders, either tab of SpecialServiceOrderActivity,
 * selected by macClass from the fragment arguments. Instance packs macClass and srvBp into the
 * arguments, and initData reads them, builds the adapter and presenter, and requests page 1.
 * Pull-to-refresh resets currentPage to 1, and load-more increments it.
 * showSpecialServiceOrderBean replaces the list for page 1 and appends to it for later pages.
 * Tapping a row opens SpecialServiceOrderDailyActivity with that order's id.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.pileDriverSpecialService.adapter.SpecialServiceOrderAdapter;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderBean;

import java.util.ArrayList;
import java.util.List;

public class SpecialServiceOrderFragment extends BaseLazyFragment implements SpecialServiceOrderContract.View {
    private RecyclerView rv_List;
    private MaterialRefreshLayout mrl_refresh;
    private SpecialServiceOrderAdapter adapter;
    private List<SpecialServiceOrderBean> dataList;
    private SpecialServiceOrderAdapter.OnItemClickListener itemClickListener;
    private SpecialServiceOrderPresenter mPresenter;
    /**
     * Holds the tab index, 0 or 1. It is sent as the request's flag and given to the adapter.
     */
    private int macClass = 0;
    private LinearLayout ll_noData;
    private String srvBp;

    private int currentPage = 1;
    private int pageSize = 10;

    /**
     * The Bundle capacity of 1 is only an initial size. The Bundle grows to hold both entries.
     */
    public static final SpecialServiceOrderFragment Instance(int macClass, String srvBp) {
        SpecialServiceOrderFragment specialServiceOrderFragment = new SpecialServiceOrderFragment();
        Bundle args = new Bundle(1);
        args.putInt("macClass", macClass);
        args.putString("srvBp", srvBp);
        specialServiceOrderFragment.setArguments(args);
        return specialServiceOrderFragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_special_service_order);
        rv_List = (RecyclerView) getView(R.id.rv_List);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        ll_noData = (LinearLayout) getView(R.id.ll_noData);
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        // initView turned load-more on. It stays off until showSpecialServiceOrderBean decides
        // again after each response.
        mrl_refresh.setLoadMore(false);
        mPresenter = new SpecialServiceOrderPresenter(this);
        itemClickListener = new SpecialServiceOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), SpecialServiceOrderDailyActivity.class);
                // dataList is read at click time, so position indexes the rows currently shown.
                intent.putExtra("orderId", dataList.get(position).getId());
                startActivity(intent);
            }
        };
        srvBp = getArguments().getString("srvBp");
        macClass = getArguments().getInt("macClass");
        dataList = new ArrayList<>();
        adapter = new SpecialServiceOrderAdapter(getActivity(), dataList, macClass);
        adapter.setOnItemClickListener(itemClickListener);
        rv_List.setAdapter(adapter);
        rv_List.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter.fetchSpecialServiceOrderParameters(currentPage, pageSize, srvBp, macClass);
    }

    @Override
    protected void setListener() {
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                mPresenter.fetchSpecialServiceOrderParameters(currentPage, pageSize, srvBp, macClass);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: after page 1 has loaded, a pull-up requests page 2 with the same page
                // size of 10.
                currentPage = currentPage + 1;
                mPresenter.fetchSpecialServiceOrderParameters(currentPage, pageSize, srvBp, macClass);

            }
        });
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {
        // Closes both indicators, because the presenter may end either a refresh or a load-more.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showSpecialServiceOrderBean(List<SpecialServiceOrderBean> specialServiceOrderBeanList) {

        // A page shorter than pageSize means there are no more pages. With pageSize 10, 7 rows
        // turn load-more off, while exactly 10 rows leave it on. A null list turns load-more on.
        if (specialServiceOrderBeanList != null && specialServiceOrderBeanList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }

        if (specialServiceOrderBeanList != null && specialServiceOrderBeanList.size() > 0) {
            // Page 1 replaces the old rows so a refresh does not duplicate them. Later pages are
            // appended.
            if (currentPage == 1) {
                dataList.clear();
            }
            dataList.addAll(specialServiceOrderBeanList);
            adapter.setDataList(dataList);
            ll_noData.setVisibility(View.GONE);
        } else {
            // An empty or null page shows the no-data layout and leaves dataList as it was.
            ll_noData.setVisibility(View.VISIBLE);

        }
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(SpecialServiceOrderContract.Presenter presenter) {

    }
}
