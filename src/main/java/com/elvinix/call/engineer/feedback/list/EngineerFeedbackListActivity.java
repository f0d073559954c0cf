/*
 * Shows engineer feedback as a paged list with pull-to-refresh and load-more. initData creates the
 * presenter, binds the adapter to feedbackList and requests page 1. Refresh resets currentPage to
 * 1 and load-more increments it, and both call fetchFeedbackList. The presenter calls back
 * showFeedbackList, which starts the list over for page 1 and appends for later pages. It turns
 * load-more off when a page returns fewer than pageSize rows. Tapping a row opens
 * FeedbackDetailActivity with that row's bean under "feedbackData".
 */
package com.elvinix.call.engineer.feedback.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.feedback.bean.EngineerFeedbackBean;
import com.elvinix.call.engineer.feedback.detail.FeedbackDetailActivity;
import com.elvinix.call.engineer.feedback.list.adapter.EngineerFeedbackListAdapter;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：工程师端问题反馈列表
 */
public class EngineerFeedbackListActivity extends BaseActivity implements EngineerFeedbackListContract.View  {
    /**
     * Created in initData. setPresenter can replace it.
     */
    private EngineerFeedbackListContract.Presenter mPresenter;
    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView rl_feedback_list;
    private EngineerFeedbackListAdapter engineerFeedbackListAdapter;
    /**
     * The adapter is built with this list, but showFeedbackList replaces the reference on page 1
     * and pushes the current list through setDataList.
     */
    private List<EngineerFeedbackBean> feedbackList = new ArrayList<>();
    private String uid;
    /**
     * Page numbers start at 1. For example, after two load-mores the value is 3.
     */
    private int currentPage = 1;      //设置当前页为1
    private int pageSize = 10;     //设置pageSize

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_feedback_list);
        initToolbar("查看反馈回复");
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        rl_feedback_list = (RecyclerView) getView(R.id.rl_feedback_list);
    }

    @Override
    protected void initData() {
        mPresenter = new EngineerFeedbackListPresenter(this);
        if (Hawk.contains("uniquecode")){
            uid = Hawk.get("uniquecode");
        }
        engineerFeedbackListAdapter = new EngineerFeedbackListAdapter(this, feedbackList);
        rl_feedback_list.setAdapter(engineerFeedbackListAdapter);
        rl_feedback_list.setLayoutManager(new LinearLayoutManager(this));
        rl_feedback_list.addItemDecoration(new SpaceItemDecoration(8));
        mPresenter.fetchFeedbackList(currentPage, pageSize);
    }

    @Override
    protected void setListener() {
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                mPresenter.fetchFeedbackList(currentPage, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Incremented before the request, so showFeedbackList sees a page above 1 and
                // appends instead of starting over.
                currentPage++;
                mPresenter.fetchFeedbackList(currentPage, pageSize);
            }
        });

        engineerFeedbackListAdapter.setOnItemClickListener(new EngineerFeedbackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, EngineerFeedbackBean data) {
                Intent intent = new Intent(EngineerFeedbackListActivity.this, FeedbackDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("feedbackData", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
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
    public void showFeedbackList(List<EngineerFeedbackBean> dataList) {
        // A null page leaves the list and both refresh indicators untouched.
        if(dataList != null){
            // currentPage is read when the response arrives, not when the request was made.
            if(currentPage==1){
                feedbackList = new ArrayList<>();
            }
            // With pageSize 10, a page of 7 rows turns load-more off and a page of 10 keeps it on.
            // A final page of exactly 10 needs one more request, returning fewer rows, before
            // load-more turns off.
            if (dataList.size() < pageSize) {
                //当返回的数据不足pageSize条的时候就不再上拉加载了
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }
            // Both indicators are finished whichever gesture started the fetch.
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
            feedbackList.addAll(dataList);
            // The adapter is handed the accumulated list, so earlier pages stay on screen after a
            // load-more.
            engineerFeedbackListAdapter.setDataList(feedbackList);
        }
    }

    @Override
    public void setPresenter(EngineerFeedbackListContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
