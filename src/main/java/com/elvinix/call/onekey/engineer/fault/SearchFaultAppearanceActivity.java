/*
 * Lets the user pick a fault appearance from a searchable list and returns the choice to the
 * calling screen as a result. The keyword and device type come from the launching Intent and are
 * reused for pull-to-refresh and for each new keyword the search screen returns. The presenter
 * fetches the list and calls back into showFaultAppearanceList, which either swaps the adapter
 * data or shows an empty image. Tapping a row ends the screen with RESULT_OK and the chosen bean
 * under faultAppearance.
 */
package com.elvinix.call.onekey.engineer.fault;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.onekey.engineer.fault.adapter.FaultAppearanceAdapter;
import com.elvinix.call.onekey.engineer.fault.bean.FaultAppearanceBean;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索故障现象
 */
public class SearchFaultAppearanceActivity extends BaseActivity implements SearchFaultAppearanceContract.View {

    private SearchFaultAppearanceContract.Presenter mPresenter;
    private RecyclerView rv_fault_list;
    private MaterialRefreshLayout mrl_refresh_view;
    private ImageView iv_null_data;
    private FaultAppearanceAdapter faultAppearanceAdapter;
    private List<FaultAppearanceBean> faultAppearanceList;
    /**
     * Both start empty, but initData replaces them with Intent extras, which are null when an
     * extra is absent.
     */
    private String searchKeyword = "";
    private String deviceType = "";
    private LinearLayout ll_toolbar_search;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_appearance_list);
        initToolbar("故障现象");
        rv_fault_list = (RecyclerView) getView(R.id.rv_fault_list);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Only pull-to-refresh is enabled; the whole list arrives in one request, with no paging.
        mrl_refresh_view.setLoadMore(false);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
        ll_toolbar_search = (LinearLayout) getView(R.id.ll_search_view);
    }

    @Override
    protected void initData() {
        searchKeyword = getIntent().getStringExtra("searchKeyword");
        deviceType = getIntent().getStringExtra("deviceType");
        // The presenter constructor calls setPresenter on this view, which assigns mPresenter
        // again to the same object.
        mPresenter = new SearchFaultAppearancePresenter(this);
        faultAppearanceList = new ArrayList<>();
        // The adapter starts with an empty list; rows arrive later through setDataList in
        // showFaultAppearanceList.
        faultAppearanceAdapter = new FaultAppearanceAdapter(mContext, faultAppearanceList);
        rv_fault_list.setAdapter(faultAppearanceAdapter);
        rv_fault_list.setLayoutManager(new LinearLayoutManager(this));
        rv_fault_list.addItemDecoration(new SpaceItemDecoration(1));
        rv_fault_list.setItemAnimator(null);
        mPresenter.fetchFaultAppearanceList(searchKeyword, deviceType);
    }

    @Override
    protected void setListener() {
        // Uses views from initView and the adapter built in initData, so it relies on running
        // after both.
        ll_toolbar_search.setOnClickListener(this);
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh repeats the current search with the latest keyword, including one
                // returned by the search screen.
                mPresenter.fetchFaultAppearanceList(searchKeyword, deviceType);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });
        faultAppearanceAdapter.setOnItemClickListener(new FaultAppearanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, FaultAppearanceBean data) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("faultAppearance", data);
                intent.putExtras(bundle);
                // The whole bean goes into the result as a Serializable extra, and the caller
                // reads it back under faultAppearance.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new search starts only for request 666, the code used when opening SearchActivity,
        // with result code 101 and a non-null Intent; the device type stays unchanged.
        if (resultCode == 101 && requestCode == 666 && data != null) {
            searchKeyword = data.getStringExtra("SEARCH_CONTENT");
            mPresenter.fetchFaultAppearanceList(searchKeyword, deviceType);
        }
    }

    @Override
    public void onClick(View v) {
        com.dynatrace.android.callback.Callback.onClick_enter(v);
        try {
            // Only taps on the toolbar search bar are handled here; the finally block still runs
            // exit and click tracking for any view.
            if (v.getId() == R.id.ll_search_view) {
                Intent intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                startActivityForResult(intent, 666);
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void setPresenter(SearchFaultAppearanceContract.Presenter presenter) {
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
    public void showFaultAppearanceList(List<FaultAppearanceBean> bean) {
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        // A null or empty result clears the previous rows and shows the empty-data image.
        if (bean != null && bean.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            faultAppearanceAdapter.setDataList(bean);
        } else {
            iv_null_data.setVisibility(View.VISIBLE);
            faultAppearanceAdapter.setDataList(new ArrayList<FaultAppearanceBean>());
        }
    }
}
