/*
 * Shows a paged, pull-to-refresh list of fault descriptions for one device and returns the row the
 * user taps to the calling screen. initData reads the keyword and device from the intent, builds
 * the presenter and adapter, then asks for page 1. The presenter answers each request through
 * showFaultAppearanceList. pageNo is shared by the refresh callbacks, the search-result handler
 * and showFaultAppearanceList, which uses it to choose between starting a new list and appending
 * to the current one. Tapping the toolbar search view opens a search screen, and its result
 * restarts the query from page 1.
 */
package com.elvinix.call.fault;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.fault.adapter.CustomerFaultAppearanceAdapter;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchFaultAppearanceActivity extends BaseActivity implements CustomerSearchFaultAppearanceContract.View {
    private CustomerSearchFaultAppearanceContract.Presenter mPresenter;
    private RecyclerView rv_fault_list;
    private MaterialRefreshLayout mrl_refresh_view;
    private ImageView iv_null_data;
    /**
     * Replaced in initData by the intent extra, which is null if the caller sent none.
     */
    private String searchKeyword = "";
    /**
     * A 1-based page index: reset to 1 on refresh or a new search, and incremented on load-more.
     */
    private int pageNo = 1;
    /**
     * Sent to the server as the page size, and also the threshold for load-more: a page shorter
     * than this means no further pages.
     */
    private int pageSize = 10;
    private CustomerFaultAppearanceAdapter customerFaultAppearanceAdapter;
    /**
     * Holds every item loaded so far. It is replaced by a new list when page 1 arrives and is
     * handed to the adapter after each response.
     */
    private List<String> faultAppearanceList;

    private LinearLayout ll_toolbar_search;
    private String deviceNo;
    private int deviceType;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_appearance_list);

        initToolbar("故障现象");
        rv_fault_list = (RecyclerView) getView(R.id.rv_fault_list);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more stays off until a response returns a full page.
        mrl_refresh_view.setLoadMore(false);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
        ll_toolbar_search = (LinearLayout) getView(R.id.ll_search_view);
    }

    @Override
    protected void initData() {
        searchKeyword = getIntent().getStringExtra("searchKeyword");
        deviceNo = getIntent().getStringExtra("deviceNo");
        // Falls back to device type 1 when the caller supplied none.
        deviceType = getIntent().getIntExtra("deviceType", 1);

        // The presenter constructor also calls setPresenter with itself, so mPresenter ends up as
        // the same object either way.
        mPresenter = new CustomerSearchFaultAppearancePresenter(this);

        faultAppearanceList = new ArrayList<>();
        customerFaultAppearanceAdapter = new CustomerFaultAppearanceAdapter(mContext, faultAppearanceList);
        rv_fault_list.setAdapter(customerFaultAppearanceAdapter);
        rv_fault_list.setLayoutManager(new LinearLayoutManager(this));
        rv_fault_list.addItemDecoration(new SpaceItemDecoration(1));
        rv_fault_list.setItemAnimator(null);

        // The first load of page 1 runs after the adapter is attached, so the response has a list
        // to fill.
        mPresenter.fetchFaultAppearanceList(searchKeyword, pageNo, pageSize, deviceNo, deviceType);
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(this);

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh starts over from the first page, and showFaultAppearanceList
                // then drops the earlier items.
                pageNo = 1;
                mPresenter.fetchFaultAppearanceList(searchKeyword, pageNo, pageSize, deviceNo, deviceType);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page number is advanced before fetching, so the request asks for the next
                // page; the response is appended because pageNo is no longer 1.
                pageNo++;
                mPresenter.fetchFaultAppearanceList(searchKeyword, pageNo, pageSize, deviceNo, deviceType);
            }
        });

        customerFaultAppearanceAdapter.setOnItemClickListener(new CustomerFaultAppearanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The chosen text goes back to the caller under the faultAppearance key, and this
                // screen closes.
                bundle.putString("faultAppearance", data);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 101 for request 666 from the search screen is handled; any other result
        // leaves the current list as it is.
        if (resultCode == 101) {
            switch (requestCode) {
                case 666:
                    if (data != null) {
                        // The new keyword also replaces the old one for later refresh and
                        // load-more calls.
                        searchKeyword = data.getStringExtra("SEARCH_CONTENT");
                        pageNo = 1;
                        mPresenter.fetchFaultAppearanceList(searchKeyword, pageNo, pageSize, deviceNo, deviceType);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter/exit and click tracking run on both the normal path and the
        // throwing path, and any exception is rethrown unchanged.
        Callback.onClick_enter(v);
        try {
            int iId = v.getId();
            if (iId == R.id.ll_search_view) {
                Intent intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                startActivityForResult(intent, 666);
            }
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable e) {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            throw e;
        }
    }

    @Override
    public void setPresenter(CustomerSearchFaultAppearanceContract.Presenter presenter) {
        mPresenter = presenter;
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
    public void showFaultAppearanceList(List<String> bean) {
        // A first page starts a fresh list, so refreshed results do not pile onto old ones.
        if (pageNo == 1)
            faultAppearanceList = new ArrayList<>();

        // A null or empty response with no items already loaded hides the list and shows the
        // empty-data image.
        if ((bean == null || bean.size() == 0) && faultAppearanceList.isEmpty()) {
            mrl_refresh_view.setVisibility(View.GONE);
            iv_null_data.setVisibility(View.VISIBLE);
        } else {
            mrl_refresh_view.setVisibility(View.VISIBLE);
            iv_null_data.setVisibility(View.GONE);
        }

        // With pageSize 10, a page of 10 items turns load-more on, while a page of 7 or a null
        // page turns it off.
        if (bean == null || bean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }

        // Both spinners are stopped because this method answers the first load, refresh and
        // load-more alike.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        if (bean != null)
            faultAppearanceList.addAll(bean);
        // Passes the list reference, which may be new, to the adapter, and the adapter redraws
        // every row.
        customerFaultAppearanceAdapter.setDataList(faultAppearanceList);
    }
}
