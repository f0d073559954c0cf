/*
 * Shows predictive analysis reports fetched through a presenter, and lets the user narrow them
 * with a text search. initData builds the presenter, which registers itself back through
 * setPresenter, then requests a fixed date range; pull-to-refresh repeats the same request. The
 * presenter answers through showReportData, which keeps the latest non-empty result in reportList.
 * The toolbar search icon opens SearchActivity, and its returned text drives filterReport, which
 * hands the adapter a filtered copy without changing reportList.
 */
package com.elvinix.me.forecast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.me.forecast.adapter.ReportAdapter;
import com.elvinix.me.forecast.bean.ReportBean;
import com.elvinix.memenu.callerorder.list.RecyclerViewAdapter;
import com.elvinix.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends BaseRxActivity implements ReportListContract.View {
    /**
     * Ties the SearchActivity launch in onClick to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 102;

    private RecyclerView rl_forecast_report;
    private TextView tv_null_data;
    private MaterialRefreshLayout mrl_refresh;//下拉刷新组件
    private ImageView iv_toolbar_insurance;//搜索点击事件

    private List<ReportBean> reportList;
    private ReportListContract.Presenter mPresenter;
    private ReportAdapter mAdapter;

    private String mState;
    /**
     * Starts empty so that filterReport shows the whole list until a search result arrives.
     */
    private String mSearchContent = "";//当前对搜索内容进行筛选

    @Override
    protected void initView() {
        setContentView(R.layout.act_forecast_report_list);

        initToolbar("预测性分析报告");

        rl_forecast_report = (RecyclerView) getView(R.id.rl_forecast_report);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Only pull-down refresh is used; the load-more callback just defers to the listener's
        // default.
        mrl_refresh.setLoadMore(false);

        iv_toolbar_insurance = (ImageView) getView(R.id.iv_toolbar_insurance);
        iv_toolbar_insurance.setImageResource(R.mipmap.ic_home_search);
        iv_toolbar_insurance.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mPresenter = new ReportListPresenter(this);
        reportList = new ArrayList<>();
        mAdapter = new ReportAdapter(this, reportList);
        rl_forecast_report.setAdapter(mAdapter);
        rl_forecast_report.setLayoutManager(new RecyclerViewAdapter.RecyclerViewNoBugLinearLayoutManager(this));
        rl_forecast_report.addItemDecoration(new SpaceItemDecoration(8));
        // The first load and every refresh ask for the same fixed start and end day strings.
        mPresenter.fetchReportList("20200901", "20200930");
    }

    @Override
    protected void setListener() {
        iv_toolbar_insurance.setOnClickListener(this);

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.fetchReportList("20200901", "20200930");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });
    }

    @Override
    public void onClick(View v) {
        com.dynatrace.android.callback.Callback.onClick_enter(v);
        // The finally block makes the exit and click tracking calls run even if launching the
        // search screen throws.
        try {
            if (v.getId() == R.id.iv_toolbar_insurance) {
                Intent intent = new Intent();
                Bundle mbundle = new Bundle();
                intent.setClass(ReportListActivity.this, SearchActivity.class);
                intent.putExtra("searchType", 2);
                intent.putExtras(mbundle);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data counts as a search, whatever the result code, and its
        // SEARCH_CONTENT text replaces the previous search.
        if (requestCode == REQUEST_CODE_SEARCH_DEVICE && data != null) {
            mState = "搜索";
            mSearchContent = data.getStringExtra("SEARCH_CONTENT");
            filterReport();
        }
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
    public void showReportData(List<ReportBean> list) {
        // A null or empty list, which the presenter also sends on error, hides the list area and
        // shows the empty-data text, leaving reportList and the adapter as they were.
        if (list != null && list.size() > 0) {
            reportList=new ArrayList<>();
            reportList.addAll(list);
            // This shows the full list even while a search is active; mSearchContent is kept but
            // not reapplied until the next search result.
            mAdapter.setDataList(reportList);
            mrl_refresh.setVisibility(View.VISIBLE);
            tv_null_data.setVisibility(View.GONE);
        } else {
            mrl_refresh.setVisibility(View.GONE);
            tv_null_data.setVisibility(View.VISIBLE);
        }
        // Ends the pull-to-refresh indicator whenever data, an empty result or an error reaches
        // the view.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(ReportListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 根据搜索内容对数据进行筛选
     */
    public void filterReport() {
        List<ReportBean> mFilteredDeviceList = new ArrayList<>();
        // Matching is a case-insensitive substring test on serial number, algorithm model and push
        // content; for example a search for "ab" keeps a report with serial "XAB12", since "xab12"
        // contains "ab".
        if (!"".equals(mSearchContent)) {
            for (ReportBean bean : reportList) {
                if (bean.getSerialNo().toLowerCase().contains(mSearchContent.toLowerCase())
                        || bean.getAlgorithmicModel().toLowerCase().contains(mSearchContent.toLowerCase())
                        || bean.getPushContent().toLowerCase().contains(mSearchContent.toLowerCase())) {
                    mFilteredDeviceList.add(bean);
                }
            }
            mAdapter.setDataList(mFilteredDeviceList);
        } else {
            // An empty search restores the full last fetched list.
            mAdapter.setDataList(reportList);
        }
    }
}
