/*
 * Shows a single-column list of live entries and refetches it on pull-to-refresh. initData builds
 * the adapter and presenter and makes the first request, and setListener wires refresh and item
 * taps. The presenter then drives the screen through showDialog, showLiveList and hideDialog. The
 * screen switches between the recycler and an empty-state image, and tapping an entry opens the
 * live page.
 */
package com.elvinix.homemenu.forum2020.video.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.homemenu.forum2020.video.adapter.LiveListAdapter;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ForumLiveListFragment extends BaseLazyFragment implements ForumLiveListContract.View {
    private ImageView iv_null_data;
    private RecyclerView rv_video_list;
    private MaterialRefreshLayout mrl_refresh_view;
    private String uid;
    /**
     * Reset to 1 on refresh; showLiveList treats 1 as a first page and starts a fresh list.
     */
    private int rowStart = 1;
    /**
     * Compared with each result's size in showLiveList; it is not sent with the request.
     */
    private int pageSize = 10;
    private ForumLiveListContract.Presenter mPresenter;
    private List<LiveBean> liveList;
    private LiveListAdapter liveAdapter;


    public static final ForumLiveListFragment Instance() {
        return new ForumLiveListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_video_list);
        rv_video_list = getView(R.id.rv_video_list);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts off, and this screen's request takes no page arguments.
        mrl_refresh_view.setLoadMore(false);
        iv_null_data = getView(R.id.iv_null_data);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // The presenter's constructor also hands itself back through setPresenter, so both
        // assignments leave mPresenter as the same object.
        mPresenter = new ForumLiveListPresenter(this);
        liveList = new ArrayList<LiveBean>();
        liveAdapter = new LiveListAdapter(mContext, liveList);
        rv_video_list.setAdapter(liveAdapter);
        rv_video_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_video_list.setItemAnimator(null);
        mPresenter.fetchForumLiveList();
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Also stops the pull-to-refresh spinner, which matters on the error path, where
        // showLiveList never runs.
        mrl_refresh_view.finishRefresh();
    }

    @Override
    public void setPresenter(ForumLiveListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void setListener() {

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Marks the next result as a first page, so showLiveList replaces the list rather
                // than appending to it.
                rowStart = 1;
                mPresenter.fetchForumLiveList();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
            }
        });
        liveAdapter.setOnItemClickListener(new LiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, LiveBean data) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LiveHomePageActivity.class);
                // Prefer the live URL; fall back to the resource id
                if (!StringUtils.isEmpty(data.getUrl())) {
                    // Both sources go under the single key resourceId, so the live page reads one
                    // extra whichever value was chosen.
                    intent.putExtra("resourceId", data.getUrl());
                } else {
                    intent.putExtra("resourceId", data.getResourceId());
                }
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reply_up_view:

                break;
        }
    }

    @Override
    public void showLiveList(List<LiveBean> postListBean) {
        if (rowStart == 1) {
            if (postListBean.size() == 0) {
                rv_video_list.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            liveList = new ArrayList<>();
        }
        if (postListBean.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rv_video_list.setVisibility(View.VISIBLE);
        }
        if (postListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(false);
        }
        // Stops both indicators here as well as in hideDialog, since either may still be running
        // when a result arrives.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        liveList.addAll(postListBean);
        liveAdapter.setDataList(liveList);
    }
}
