/*
 * Shows video posts in a two-column grid fetched page by page, with pull-to-refresh to reload from
 * page 1 and load-more to append the next page. rowStart holds the last page displayed and
 * nextRowStart the page requested. showVideoPostList commits a request by copying one into the
 * other, then replaces the list on page 1 and appends otherwise. Tapping a post hands the loaded
 * list, the tapped position and the current page to the video player.
 */
package com.elvinix.homemenu.forum2020.video.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.video.adapter.VideoListItemAdapter;
import com.elvinix.homemenu.forum2020.video.play.ForumVideoActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ForumVideoListFragment extends BaseLazyFragment implements ForumVideoListContract.View {
    private ImageView iv_null_data;
    private RecyclerView rv_video_list;
    private MaterialRefreshLayout mrl_refresh_view;
    private String uid;
    /**
     * Page number of the last result shown; only showVideoPostList moves it forward.
     */
    private int rowStart = 1;
    /**
     * Page number of the pending request, copied into rowStart when that request's result arrives.
     */
    private int nextRowStart = 1;
    /**
     * Sent as the request size and also used to decide whether another page may exist.
     */
    private int pageSize = 10;
    private ForumVideoListContract.Presenter mPresenter;
    private List<PostBean> videoPostList;
    private VideoListItemAdapter videoAdapter;


    public static final ForumVideoListFragment Instance() {
        return new ForumVideoListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Reloads from page 1 for callers outside the fragment; mPresenter must already have been set
     * by initData.
     */
    public void refreshData() {
        rowStart = nextRowStart = 1;
        mPresenter.fetchVideoList(rowStart, pageSize);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_video_list);
        rv_video_list = getView(R.id.rv_video_list);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
        iv_null_data = getView(R.id.iv_null_data);
    }

    @Override
    protected void initData() {

        uid = (String) Hawk.get("uniquecode");
        mPresenter = new ForumVideoListPresenter(this);
        videoPostList = new ArrayList<PostBean>();
        videoAdapter = new VideoListItemAdapter(mContext, videoPostList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rv_video_list.setAdapter(videoAdapter);
        rv_video_list.setLayoutManager(manager);
        rv_video_list.setItemAnimator(null);
        mPresenter.fetchVideoList(rowStart, pageSize);
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        mrl_refresh_view.finishRefresh();
        // Also stops the load-more spinner, which matters when a page request fails and
        // showVideoPostList never runs.
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(ForumVideoListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void setListener() {

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Resetting both counters makes the result count as page 1, so the list is rebuilt
                // instead of appended to.
                rowStart = nextRowStart = 1;
                mPresenter.fetchVideoList(rowStart, pageSize);

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Asks for the next page, e.g. from 1 to 2; rowStart moves only when the result
                // arrives, which is then appended because rowStart is no longer 1.
                nextRowStart = rowStart + 1;
                mPresenter.fetchVideoList(nextRowStart, pageSize);
            }
        });
        videoAdapter.setOnItemClickListener(new VideoListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // Hand the whole loaded list to the player so it can page through it
                Intent intent = new Intent(getActivity(), ForumVideoActivity.class);
                Bundle bundle = new Bundle();
                // The cast holds because videoPostList is only ever assigned ArrayList instances
                // in this class.
                bundle.putSerializable("videoList", (ArrayList<PostBean>) videoPostList);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.putExtra("rowStart", rowStart);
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
    public void showVideoPostList(List<PostBean> postListBean) {
        // Commits the pending page. Example: after a load-more for page 2, nextRowStart is 2, so
        // rowStart becomes 2 and the rows are appended. After a refresh both counters are 1, and a
        // new list is started.
        rowStart = nextRowStart;
        if (rowStart == 1) {
            if (postListBean.size() == 0) {
                rv_video_list.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            videoPostList = new ArrayList<PostBean>();
        }
        if (postListBean.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rv_video_list.setVisibility(View.VISIBLE);
        }
        // A short page, such as 7 of 10, means the end, so load-more turns off. A full page of 10
        // keeps it on, and if that was the last page, the next request returns 0 rows, appends
        // nothing and turns it off.
        if (postListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        videoPostList.addAll(postListBean);
        videoAdapter.setDataList(videoPostList);
    }
}
