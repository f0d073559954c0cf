/*
 * Shows one paged list of work orders for the status code passed in through its arguments.
 * initData reads the status, creates the presenter and requests page 1, and the presenter calls
 * back into showCableAlarmList, which replaces or extends the list and turns load-more on or off.
 * Pull to refresh, returning from an opened screen and visibility changes restart from page 1,
 * while load-more asks for the next page. currentPage is shared by the request side and by
 * showCableAlarmList, which uses it to choose between replacing and appending.
 */
package com.elvinix.me.hunanTelecom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.me.hunanTelecom.adapter.WorkOrderListAdapter;
import com.elvinix.me.hunanTelecom.bean.WorkOrderListBean;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderListFragment extends BaseLazyFragment implements WorkOrderListContract.View {
    private RecyclerView rv_WorkOrderList;
    private TextView tv_null_data;
    private List<WorkOrderListBean> workOrderListBeans = new ArrayList<>();
    private WorkOrderListAdapter adapter;
    private MaterialRefreshLayout refresh;
    private int currentPage = 1;
    private int pageSize = 20;
    private WorkOrderListContract.Presenter mPresenter;
    private int statusInt;
    /**
     * Stays false until initData has created the presenter, so that setUserVisibleHint, which can
     * be called before then, does not call a null mPresenter.
     */
    private boolean isPresenter = false;

    /**
     * Stores the status under the "status" key of the arguments, where initData reads it back.
     */
    public static final WorkOrderListFragment Instance(int status) {
        WorkOrderListFragment f = new WorkOrderListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("status", status);
        f.setArguments(bundle);
        return f;

    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_work_order_list);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        refresh.setLoadMore(true);
        rv_WorkOrderList = (RecyclerView) getView(R.id.rv_WorkOrderList);
        rv_WorkOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_WorkOrderList.addItemDecoration(new SpaceItemDecoration(10));

    }

    @Override
    protected void initData() {
        statusInt = getArguments().getInt("status");
        mPresenter = new WorkOrderListPresenter(this);
        isPresenter = true;
        mPresenter.fetchCableAlarmList(currentPage, pageSize, statusInt);
        adapter = new WorkOrderListAdapter(getActivity(), workOrderListBeans);
        rv_WorkOrderList.setAdapter(adapter);

    }

    /**
     * This uses adapter, which initData creates, so it requires initData to have run first. Both
     * click paths pass the tapped item looked up by position in workOrderListBeans, so that field
     * must hold the same list the adapter shows.
     */
    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new WorkOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemDetailClick(int Position, boolean isDealt) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("workOrderListBeans", workOrderListBeans.get(Position));
                bundle.putBoolean("isDealt", isDealt);
                intent.putExtras(bundle);
                // A dealt item opens the deal screen with request code 100, and anything else
                // opens the detail screen with 101; onActivityResult refreshes for both codes,
                // whatever resultCode comes back.
                if (isDealt) {
                    intent.setClass(getActivity(), WorkOrderDealActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    intent.setClass(getActivity(), WorkOrderDetailActivity.class);
                    startActivityForResult(intent, 101);
                }

            }

            @Override
            public void onItemDealClick(int Position) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("workOrderListBeans", workOrderListBeans.get(Position));
                intent.putExtras(bundle);
                intent.setClass(getActivity(), WorkOrderDealActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshInterface();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page number advances before the request, and if that page comes back empty
                // or fails, showCableAlarmList only turns load-more off and keeps the advanced
                // number.
                currentPage = currentPage + 1;
                mPresenter.fetchCableAlarmList(currentPage, pageSize, statusInt);
            }
        });
    }

    private void refreshInterface() {
        currentPage = 1;
        mPresenter.fetchCableAlarmList(currentPage, pageSize, statusInt);

    }

    @Override
    public void setPresenter(WorkOrderListContract.Presenter presenter) {

    }

    @Override
    public void showCableAlarmList(List<WorkOrderListBean> cableAlarmList) {
        // Both refresh indicators close on every outcome, because the presenter calls this method
        // for data, for a non-1 result and for an error.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
        if (null != cableAlarmList && cableAlarmList.size() > 0) {
            if (currentPage == 1) {
                // Page 1 starts a fresh list that is handed to the adapter below, so later pages
                // append to the list the adapter and the click handlers share.
                workOrderListBeans = new ArrayList<>();
            }
            workOrderListBeans.addAll(cableAlarmList);
            adapter.setDataSource(workOrderListBeans);
            tv_null_data.setVisibility(View.GONE);
            // A short page means no more data: with pageSize 20, a page of 20 keeps load-more on,
            // while a page of 7 turns it off.
            if (cableAlarmList.size() != pageSize) {
                refresh.setLoadMore(false);
            } else {
                refresh.setLoadMore(true);
            }
        } else {
            refresh.setLoadMore(false);
            // An empty first page clears the list and shows the empty-data text, while an empty
            // later page leaves the items already loaded in place.
            if (currentPage == 1) {
                workOrderListBeans = new ArrayList<>();
                adapter.setDataSource(workOrderListBeans);
                tv_null_data.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showCableAlarmHandle(Boolean cableAlarmHandle) {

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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 || requestCode == 101) {
            refreshInterface();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the presenter exists, this refreshes whenever the hint changes, whether the tab is
        // becoming visible or hidden.
        if (isPresenter) {
            refreshInterface();
        }
    }
}
