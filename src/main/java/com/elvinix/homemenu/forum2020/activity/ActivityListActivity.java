/*
 * Shows the activities of one forum community as a list and opens the matching screen for each
 * tap. The community comes from the serialized "topicDetail" extra, whose sub-topic list feeds the
 * adapter directly. Tapping the post area opens ActivityPostListActivity; tapping the image first
 * reports a click through the presenter, then opens a web view on the item's URL with the user id,
 * device id and app version appended. setListener uses the adapter built in initData, so initData
 * must run before it.
 */
package com.elvinix.homemenu.forum2020.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum2020.activity.adapter.ActivityAdapter;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicSubTypeBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class ActivityListActivity extends BaseRxActivity implements ActivityListContract.View{

    /**
     * Layout views, looked up in initView and used by initData and setListener.
     */
    private RecyclerView cl_activity_list;
    private MaterialRefreshLayout mrl_refresh_view;

    private ActivityListContract.Presenter mPresenter;
    private String uid;
    /**
     * Community passed in by the caller; its group id and name are copied into every
     * SelectTopicBean this screen sends on.
     */
    private TopicDetailBean topicDetail;
    private ActivityAdapter activityAdapter;
    private List<TopicSubTypeBean> activityList;
    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_activity_list);

        initToolbar("论坛活动");

        cl_activity_list = (RecyclerView) getView(R.id.cl_activity_list);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // The list has no paging, so load-more is switched off; initData switches it off again.
        mrl_refresh_view.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // User id stored under "uniquecode"; if nothing is stored, it stays null and becomes the
        // text "null" in the web URL.
        uid = Hawk.get("uniquecode");
        Bundle bundle = this.getIntent().getExtras();
        // The presenter constructor calls setPresenter on this view, which assigns mPresenter a
        // second time with the same object.
        mPresenter = new ActivityListPresenter(this);
        // Expects the starting intent to carry extras with a "topicDetail" entry; without them the
        // bundle or the bean is null and the next line fails.
        topicDetail = (TopicDetailBean)bundle.getSerializable("topicDetail");

        // The adapter shares this list object, so the displayed items are exactly the community's
        // sub-topic list.
        activityList = topicDetail.getCommunityPostTopicVOList();

        activityAdapter = new ActivityAdapter(ActivityListActivity.this,activityList);
        cl_activity_list.setAdapter(activityAdapter);
        cl_activity_list.setLayoutManager(new LinearLayoutManager(this));

        cl_activity_list.addItemDecoration(new SpaceItemDecoration(5));
        mrl_refresh_view.setLoadMore(false);
    }

    @Override
    protected void setListener() {
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh only ends the spinner; no data is reloaded, because the list
                // comes from the intent.
                materialRefreshLayout.finishRefreshing();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });

        // activityAdapter is created in initData, so this call relies on initData having run
        // first.
        activityAdapter.setOnItemClickListener(new ActivityAdapter.OnItemClickListener() {
            @Override
            public void onPostListClick(View v, int position,TopicSubTypeBean data) {
                // Combines the community (group id and name) with the tapped item's topic id and
                // name, so the next screen knows both levels.
                SelectTopicBean topicData = new SelectTopicBean();
                // 社群id
                topicData.setTopicGroupId(topicDetail.getTopicGroupId());
                //社群名称
                topicData.setTopicGroupName(topicDetail.getTopicGroupName());

                // 话题id
                topicData.setTopicId(data.getTopicId());
                //话题名称
                topicData.setTopicName(data.getTopicName());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicData", topicData);
                bundle.putSerializable("topicDetail", topicDetail);
                intent.setClass(ActivityListActivity.this, ActivityPostListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onActivityImageClick(View v, int position, TopicSubTypeBean data) {

                // Sends action type 3 with the item's activity id; the presenter ignores the
                // result, so the screen opens whether or not the report succeeds.
                mPresenter.recordClickAction(3,data.getActivityId());

                SelectTopicBean topicData = new SelectTopicBean();
                // 社群id
                topicData.setTopicGroupId(topicDetail.getTopicGroupId());
                //社群名称
                topicData.setTopicGroupName(topicDetail.getTopicGroupName());

                // 话题id
                topicData.setTopicId(data.getTopicId());
                //话题名称
                topicData.setTopicName(data.getTopicName());

                // Stays empty when no "device_id" is stored, so the URL then ends up with "imei="
                // and no value.
                String imei = "";
                if(Hawk.contains("device_id")) {
                    imei = Hawk.get("device_id");
                }
                String hurl = data.getUrl();

                //如果带“？”，则用“＆”接后面的参数。否则用“？”接后面的参数
                if (hurl.indexOf("?") > 0) {
                    hurl = hurl + "&";
                } else {
                    hurl = hurl + "?";
                }
                // Appends uid, imei and versionCode in that order; the values are not URL-encoded.
                hurl += "uid="+uid+"&imei="+imei+"&versionCode="+ EVIUtils.getVersionCode();


                Intent intent = new Intent(ActivityListActivity.this, TcWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicData", topicData);
                bundle.putSerializable("topicDetail", topicDetail);
                intent.putExtras(bundle);
                // The web view reads the address and title from these two extras, next to the
                // bundle with both beans.
                intent.putExtra("home_item_url", hurl);
                intent.putExtra("home_item_title", data.getTopicName());
                startActivity(intent);
            }
        });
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
    public void setPresenter(ActivityListContract.Presenter presenter) {
        // Called from the presenter constructor so the view and presenter hold references to each
        // other.
        this.mPresenter = presenter;
    }
}
