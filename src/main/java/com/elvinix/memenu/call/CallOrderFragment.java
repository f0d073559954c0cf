/*
 * Shows one tab of the unfinished work-order machine list, filtered by the machine class stored in
 * its arguments, with pull-to-refresh and load-more paging. initView builds the list and its
 * CallOrderPresenter, then calls setlazyLoad, which fetches page 1 only once the view is prepared
 * and the tab is visible. Refresh resets rowStar to 1 and load-more increments it; showCallOrder
 * then replaces or appends dataList and decides whether load-more stays on. Tapping a row opens
 * CallOrderListActivity with that machine's detail list and the machine class.
 */
package com.elvinix.memenu.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.adapter.CallOrderDeviceListAdapter;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.memenu.call.list.CallOrderListActivity;
import com.elvinix.view.CustomListView;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未完成工单一级页列表
 */

public class CallOrderFragment extends BaseLazyFragment implements CallOrderContract.View {

    private CustomListView listView;
    private TextView tx_null;
    private MaterialRefreshLayout refreshLayout;
    private CallOrderDeviceListAdapter adapter;
    private List<CallOrderBean> dataList;
    private String userCode;
    private boolean isPrepared;
    private static final String MAC_CLASS = "macClass";

    private int macClass = 0;
    /**
     * A 1-based page number rather than a row offset: it moves by one per load-more and goes to
     * the presenter as is.
     */
    private int rowStar = 1;
    /**
     * Also the threshold in showCallOrder: a page with exactly this many rows keeps load-more on.
     */
    private int pageSize = 10;

    private CallOrderContract.Presenter mPresenter;

    /**
     * Keeping macClass in the arguments bundle lets Android restore it when it re-creates the
     * fragment.
     */
    public static final CallOrderFragment Instance(int macClass) {
        CallOrderFragment mCallOrderDeviceFragment = new CallOrderFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt(MAC_CLASS, macClass);
        mCallOrderDeviceFragment.setArguments(bundle);
        return mCallOrderDeviceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to be built through Instance, which is what puts a bundle in the
        // arguments.
        macClass = getArguments().getInt(MAC_CLASS);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_maintain_list);
        listView = getView(R.id.maintain_listView);
        tx_null = getView(R.id.null_data);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setLoadMore(true);
        dataList = new ArrayList<>();
        adapter = new CallOrderDeviceListAdapter(getActivity(), dataList,macClass);
        listView.setAdapter(adapter);
        // The presenter's constructor calls setPresenter(this), so mPresenter ends up holding this
        // same object.
        mPresenter = new CallOrderPresenter(this, ModelRepository_V3.getInstance());
        // Set before setlazyLoad so the first fetch can run at once when this tab is already
        // visible.
        isPrepared = true;
        setlazyLoad();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        refreshLayout.setMaterialRefreshListener(new ImpMaterialRefreshListener());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends only the tapped machine's call_completed_list, as a Serializable extra
                // under "data", plus macClass under "macClass".
                startActivity(new Intent(getActivity(), CallOrderListActivity.class).putExtra("data", (Serializable) dataList.get(position).getCall_completed_list()).putExtra("macClass",macClass));
            }
        });
    }

    @Override
    public void setPresenter(CallOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        this.showProgressDialog();
    }

    @Override
    public void hideDialog() {
        this.hideProgressDialog();
    }


    @Override
    public void showCallOrder(HttpBeanV3<List<CallOrderBean>> mCallOrderBean) {
        // A result of 1 counts as success; anything else, or a null response, takes the failure
        // branch below.
        if (mCallOrderBean != null && mCallOrderBean.getResult() == 1) {
            if (mCallOrderBean.getData() != null && mCallOrderBean.getData().size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                tx_null.setVisibility(View.GONE);
                // Page 1 replaces the rows; later pages append to them.
                if (rowStar == 1)
                    dataList.clear();
                dataList.addAll(mCallOrderBean.getData());
                adapter.setDataList(dataList);
                // A short page, say 7 of 10, turns load-more off; a full page of 10 keeps it on,
                // so a last page of exactly 10 leads to one more request that comes back empty.
                if(mCallOrderBean.getData().size() != pageSize)
                    refreshLayout.setLoadMore(false);
                else
                    refreshLayout.setLoadMore(true);

            } else {
                // An empty later page leaves the shown rows and the load-more state as they were.
                if (rowStar == 1) {
                    refreshLayout.setVisibility(View.GONE);
                    tx_null.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (rowStar == 1) {
                refreshLayout.setVisibility(View.GONE);
                tx_null.setVisibility(View.VISIBLE);
            } else {
                // Steps the page back after a failed later page, so the next load-more asks for
                // the same page again: page 3 failing leaves rowStar at 2, and the next pull
                // requests 3.
                rowStar--;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // isVisible comes from BaseLazyFragment; both flags must hold, so a call from onVisible
        // before initView does nothing here.
        if (isPrepared && isVisible) {
            // The user code is read from Hawk only here and reused by refresh and load-more.
            this.userCode = Hawk.get("uniquecode");
            rowStar = 1;
            mPresenter.fetchCalllOrder(userCode,macClass,rowStar,pageSize);
        }
    }

    //实现监听事件
    class ImpMaterialRefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // The pull spinner is closed at once; the presenter's progress dialog covers the wait
            // instead.
            refreshLayout.finishRefresh();
            rowStar = 1;
            mPresenter.fetchCalllOrder(userCode,macClass,rowStar,pageSize);
            // Runs before the response arrives, since results are posted to the main thread later;
            // a successful page 1 clears again before adding.
            dataList.clear();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            refreshLayout.finishRefreshLoadMore();
            // Incremented before the request; showCallOrder undoes it if the response is not a
            // success.
            rowStar++;
            mPresenter.fetchCalllOrder(userCode,macClass,rowStar,pageSize);
        }
    }
}
