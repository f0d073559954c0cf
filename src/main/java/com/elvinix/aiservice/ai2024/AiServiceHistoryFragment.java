/*
 * Shows the user's AI question history in date groups, loaded page by page through the presenter.
 * initData creates the presenter and asks for page 0. Each result reaches showLLMAIHistory, which
 * appends it to historyData and rebuilds the groups through generateGroupData. Pull-to-refresh
 * restarts at page 0, and load-more asks for the next page. Deleting an entry removes it locally
 * and regroups before asking the presenter to delete it. Ask-again passes the question to the host
 * activity. The other view callbacks do nothing here.
 */
package com.elvinix.aiservice.ai2024;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.aiservice.ai2024.adapter.Communication2024HistoryAdapter;
import com.elvinix.aiservice.ai2024.bean.AiHistoryBean;
import com.elvinix.aiservice.ai2024.bean.AiHistoryGroupBean;
import com.elvinix.aiservice.bean.AIResponseBean;
import com.elvinix.aiservice.bean.LLMResponseBean;
import com.elvinix.aiservice.bean.RecommendMindBean;
import com.elvinix.base.BaseFragment;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiServiceHistoryFragment extends BaseFragment implements AiServiceNewContract.View {

    /**
     * The adapter holds this same list instance; generateGroupData empties and refills it in
     * place.
     */
    private ArrayList<AiHistoryGroupBean> groups = new ArrayList<>();
    private Communication2024HistoryAdapter mListRVAdapter;

    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView mRecyclerView;

    private AiServiceNewContract.Presenter mPresenter;
    /**
     * Pages are numbered from 0. pageSize also decides when load-more stays enabled in
     * showLLMAIHistory.
     */
    private int currentPage = 0;
    private int pageSize = 50;

    /**
     * A flat list of every loaded entry, used as the single source for regrouping after loads and
     * deletions.
     */
    private ArrayList<AiHistoryBean> historyData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_ai_service_history);
        mRecyclerView = (RecyclerView) getView(R.id.rv);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Reassigned before the adapter is built, so the fragment and the adapter share one
        // instance from here on.
        groups = new ArrayList<>();
        mListRVAdapter = new Communication2024HistoryAdapter(mContext, groups);
        mRecyclerView.setAdapter(mListRVAdapter);
    }

    @Override
    protected void initData() {
        // Created here; setPresenter can later replace it with another instance.
        mPresenter = new AiServiceNewPresenter(this);
        mPresenter.fetchLLMAIHistory(currentPage, pageSize);
    }

    @Override
    protected void setListener() {
        mListRVAdapter.setOnChildItemClickListener(new Communication2024HistoryAdapter.OnChildItemClickListener() {
            @Override
            public void onDeleteClick(View view, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Turns the group and child position into an id, then removes the first flat entry
                // with that id, comparing with equals. Each entry's id must be non-null.
                String _id = groups.get(groupPosition).getDayHistory().get(childPosition).get_id();
                for (AiHistoryBean bean : historyData) {
                    if (bean.get_id().equals(_id)) {
                        historyData.remove(bean);
                        break;
                    }
                }
                // Regrouping before the delete request means the row disappears at once, without
                // waiting for any reply.
                generateGroupData();
                mPresenter.deleteLLMAIHistory(_id);
            }

            // Assumes the fragment is hosted by AiServiceMainActivity; any other host makes the
            // cast fail.
            @Override
            public void onAgainClick(View view, BaseViewHolder holder, int groupPosition, int childPosition) {
                ((AiServiceMainActivity) getActivity()).switchToAiSearch(groups.get(groupPosition).getDayHistory().get(childPosition).getQuestion());
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 0 makes showLLMAIHistory drop the previously loaded entries when
                // the reply arrives.
                currentPage = 0;
                mPresenter.fetchLLMAIHistory(currentPage, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The counter is advanced before the request, so after page 0 the first load-more
                // asks for page 1.
                currentPage++;
                mPresenter.fetchLLMAIHistory(currentPage, pageSize);
            }
        });
    }

    @Override
    public void onClick(View v) {
        com.dynatrace.android.callback.Callback.onClick_enter(v);
        try {
            switch (v.getId()) {

            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showRecommendMind(String finalPrompt, List<RecommendMindBean> recommendMindBeans) {

    }

    @Override
    public void goToSisSystem(String sisUrl) {

    }

    @Override
    public void showAIProtocol(String url) {

    }

    @Override
    public void showDialog() {
        // Delegates to the progress dialog provided by BaseFragment.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showMachineList(ArrayList<MachineData> machineData, ArrayList<MachineData> moreMachineData) {

    }

    @Override
    public void showLLMAIHistory(List<AiHistoryBean> historyBeans) {
        // A page-0 reply starts a new list, so a refresh replaces the history instead of appending
        // to it.
        if (currentPage == 0) {
            historyData = new ArrayList<>();
        }

        // A short page, such as 37 entries against 50, marks the end and turns load-more off. A
        // full page of 50 leaves it on, even if the next page turns out empty.
        if (historyBeans.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }

        // Both indicators are stopped because the reply may answer either a refresh or a
        // load-more.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        historyData.addAll(historyBeans);

        generateGroupData();
    }

    @Override
    public void showLLMAIResponse(LLMResponseBean llmResponseBean) {

    }

    @Override
    public void showAIResponse(AIResponseBean aiResponseBean) {

    }

    @Override
    public void showRelateQuestion(String finalPrompt, List<String> relateQuestion) {

    }

    @Override
    public void showTopicList(List<TopicBean> topicList) {

    }

    @Override
    public void showCrmUserName(String crmUserName, String finalPrompt) {

    }

    @Override
    public void showPopularQuestionList(Map<String, List<String>> popularQuestionBeans) {

    }

    // Groups the history entries by creation date, keeping the order in which dates first appear
    private void generateGroupData() {
        // The map buckets entries by create date, and the list keeps the order in which dates
        // first appear, since a HashMap has no order of its own.
        Map<String, ArrayList<AiHistoryBean>> tempMap = new HashMap<>();
        List<String> tempTimeList = new ArrayList<>();

        // For entries dated A, B, A the result is group A with two entries followed by group B
        // with one.
        for (AiHistoryBean bean : historyData) {
            if (!tempTimeList.contains(bean.getCreate_date())) {
                tempTimeList.add(bean.getCreate_date());
            }
            ArrayList<AiHistoryBean> data = tempMap.get(bean.getCreate_date());
            if (data == null) {
                ArrayList<AiHistoryBean> tempArray = new ArrayList<>();
                tempArray.add(bean);
                tempMap.put(bean.getCreate_date(), tempArray);
            } else {
                data.add(bean);
            }
        }

        // Emptied in place rather than replaced, so the adapter's reference stays valid; the
        // groups are then refilled in first-seen date order.
        groups.clear();
        AiHistoryGroupBean groupBean = null;
        for (String time : tempTimeList) {
            groupBean = new AiHistoryGroupBean(time, tempMap.get(time));
            groups.add(groupBean);
        }

        // Hands the rebuilt groups to the adapter, which receives the same list it already holds.
        mListRVAdapter.setDataList(groups);
    }

    @Override
    public void setPresenter(AiServiceNewContract.Presenter mPresenter) {
        // Replaces the presenter created in initData, so later fetches and deletes go through the
        // new one.
        this.mPresenter = mPresenter;
    }
}
