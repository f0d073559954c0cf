/*
 * Shows the user's favourite cases in a paged list, using the same layout and adapter as
 * CaseSetActivity with the search row hidden. Data comes from CaseSetPresenter.fetchFavorCaseList.
 * rowStart holds the 1-based page, shared by refresh, load-more and showFavorCase, which replaces
 * the rows on page 1 and appends them on later pages. Of the View callbacks, only showFavorCase,
 * showDialog and hideDialog do anything here. Tapping a row opens CaseActivity with the case id.
 */
package com.elvinix.memenu.serverorder.proposal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.memenu.serverorder.adapter.CaseSetAdapter;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;
import com.elvinix.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FavorCaseSetActivity extends BaseActivity implements CaseSetContract.View {
    private LinearLayout rl_search;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rv_case_set;
    private LinearLayout ll_no_data;
    private EditText et_search;
    private TextView tv_search;

    /**
     * Backing list for the adapter. It is replaced on page 1, so each change is followed by
     * setDataSource to keep the adapter and the click handler on the same list.
     */
    private List<SolutionCaseBean> caseSetBeanList=new ArrayList<>();
    private CaseSetAdapter caseSetAdapter;

    private int rowStart=1;
    private int pageSize=10;

    private CaseSetContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_case_set);
        initToolbar("收藏案例");

        rv_case_set=getView(R.id.rv_case_set);
        ll_no_data=getView(R.id.ll_no_data);

        rl_search=getView(R.id.rl_search);

        et_search=getView(R.id.et_search);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);

        tv_search=getView(R.id.tv_search);

        mrl_refresh=getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);

        // The shared layout's search row is hidden. The search views are still looked up because
        // setListener attaches a click listener to tv_search.
        rl_search.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mPresenter=new CaseSetPresenter(this);
        caseSetAdapter=new CaseSetAdapter(this,caseSetBeanList);
        caseSetAdapter.setOnItemClickListener(myItemClickListener);
        rv_case_set.setLayoutManager(new LinearLayoutManager(this));
        rv_case_set.setAdapter(caseSetAdapter);
        rv_case_set.addItemDecoration(new SpaceItemDecoration(1));


        // First load at page 1, so showFavorCase replaces the rows.
        mPresenter.fetchFavorCaseList(rowStart,pageSize);

    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(this);
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart=1;
                mPresenter.fetchFavorCaseList(rowStart,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advanced before the request so that showFavorCase sees rowStart>1 and appends.
                rowStart++;
                mPresenter.fetchFavorCaseList(rowStart,pageSize);
            }
        });
    }

    private CaseSetAdapter.OnItemClickListener myItemClickListener=new CaseSetAdapter.OnItemClickListener(){

        @Override
        public void onItemClick(View view, int position) {
            Intent intent=new Intent(FavorCaseSetActivity.this,CaseActivity.class);
            // Only the case id is passed. Unlike CaseSetActivity, no order id is forwarded.
            intent.putExtra("caseId",caseSetBeanList.get(position).getId());
            startActivity(intent);
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            // The switch has no cases, so a click only passes through the tracking hooks.
            switch (v.getId()){

            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        // The presenter calls this on completion and on error, so both refresh indicators are
        // always ended.
        hideProgressDialog();
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showSolutionCase(List<SolutionCaseBean> caseSetList) {

    }

    @Override
    public void showFixedSolutionCase(List<SolutionCaseBean> caseSetList) {

    }

    @Override
    public void showFavorCase(List<SolutionCaseBean> caseSetList) {
        // Worked case with pageSize 10. Page 1 returns 10 rows, so the list is replaced with 10
        // and load-more stays on. Page 2 returns 3 rows, so the list grows to 13 and load-more
        // turns off.
        if (caseSetList!=null&&caseSetList.size()>0){
            if (rowStart==1){
                caseSetBeanList=new ArrayList<>();
            }
            caseSetBeanList.addAll(caseSetList);
            caseSetAdapter.setDataSource(caseSetBeanList);
            mrl_refresh.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            mrl_refresh.setLoadMore(caseSetList.size()==pageSize);
        }else {
            // An empty first page shows the no-data view. An empty later page keeps the rows and
            // turns load-more off.
            if (rowStart==1){
                mrl_refresh.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            }else if (rowStart>1){
                mrl_refresh.setLoadMore(caseSetList!=null&&caseSetList.size()==pageSize);
            }
        }

        // The indicators are ended here as well as in hideDialog.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void showQuotedSolutionCase(SolutionCaseBean quotedCase) {

    }

    @Override
    public void setPresenter(CaseSetContract.Presenter presenter) {
        mPresenter=presenter;
    }
}
