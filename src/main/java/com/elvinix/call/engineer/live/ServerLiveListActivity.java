/*
 * Lists live-stream entries page by page and opens a selected entry's activity page. initData
 * creates the presenter and requests page 1, and the presenter then calls back showDialog,
 * showEngineerLiveList and hideDialog on the main thread. Pull-to-refresh resets rowStart to 1 and
 * load-more advances it. showEngineerLiveList reads rowStart to decide whether to replace the list
 * or append to it. Tapping an item asks the presenter for that activity's details, which come back
 * through navigateToActivityPage.
 */
package com.elvinix.call.engineer.live;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.home.bean.ActivityDetailBean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.homemenu.forum2020.video.adapter.LiveListAdapter;
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ServerLiveListActivity extends BaseActivity implements ServerLiveListContract.View {

    private ServerLiveListContract.Presenter mPresenter;
    private RecyclerView rv_live_list;
    private MaterialRefreshLayout mrl_refresh_view;
    private LiveListAdapter liveAdapter;
    private List<LiveBean> liveList;
    private String uid;
    private ImageView iv_null_data;
    /**
     * Page number sent to the presenter, starting at 1; showEngineerLiveList reads it to tell a
     * first page from a later one.
     */
    private int rowStart = 1;
    /**
     * Items requested per page; a reply shorter than this turns load-more off.
     */
    private int pageSize = 10;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_appearance_list);
        initToolbar("直播交流");
        rv_live_list = (RecyclerView) getView(R.id.rv_fault_list);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more stays off until a full page arrives in showEngineerLiveList.
        mrl_refresh_view.setLoadMore(false);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);

    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        // The presenter's constructor also calls setPresenter with itself, so mPresenter ends up
        // holding this same object either way.
        mPresenter = new ServerLiveListPresenter(this);
        liveList = new ArrayList<>();
        liveAdapter = new LiveListAdapter(mContext, liveList);
        rv_live_list.setAdapter(liveAdapter);
        rv_live_list.setLayoutManager(new LinearLayoutManager(this));
        rv_live_list.setItemAnimator(null);

        mPresenter.fetchEngineerLiveList(rowStart, pageSize);

    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Both refresh indicators are ended here too, so an error, or a reply whose result is not
        // 1, still stops the pull and load-more spinners.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    protected void setListener() {
        //设置下拉刷新
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Back to page 1 so that the next reply replaces the list instead of being
                // appended.
                rowStart = 1;
                mPresenter.fetchEngineerLiveList(rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: after page 1 this requests page 2 with the same pageSize of 10, and the
                // reply is appended to the current list.
                rowStart += 1;
                mPresenter.fetchEngineerLiveList(rowStart, pageSize);
            }
        });

        //列表点击
        liveAdapter.setOnItemClickListener(new LiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, LiveBean data) {
                // Only the item's id is sent; navigation happens later in navigateToActivityPage
                // once the details arrive.
                mPresenter.fetchActivityDetails(data.getId());

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reply_up_view:


                break;
            default:
                break;
        }
    }


    @Override
    public void showEngineerLiveList(List<LiveBean> engineerLiveBeans) {

        // On page 1 the list is rebuilt from scratch, and an empty first page swaps the list for
        // the empty-data image.
        if (rowStart == 1) {
            if (engineerLiveBeans.size() == 0) {
                rv_live_list.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            // A new list object replaces the old one instead of clearing it, and setDataList below
            // hands it to the adapter.
            liveList = new ArrayList<>();
        }
        if (engineerLiveBeans.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rv_live_list.setVisibility(View.VISIBLE);
        }

        //设置是否加载更多
        if (engineerLiveBeans.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        liveList.addAll(engineerLiveBeans);
        liveAdapter.setDataList(liveList);

    }

    @Override
    public void navigateToActivityPage(ActivityDetailBean activityDetailBean) {
        // Only type 2 with a non-empty resourceId opens LiveHomePageActivity; any other case does
        // nothing.
        if (activityDetailBean.getType() == 2) {
            if (!StringUtils.isEmpty(activityDetailBean.getResourceId())) {
                Intent intent = new Intent();
                intent.setClass(this, LiveHomePageActivity.class);
                // The extra is named resourceId in both branches; it carries activityUrl when that
                // is non-empty and falls back to resourceId otherwise.
                if (!StringUtils.isEmpty(activityDetailBean.getActivityUrl())) {
                    intent.putExtra("resourceId", activityDetailBean.getActivityUrl());
                } else {
                    intent.putExtra("resourceId", activityDetailBean.getResourceId());
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void setPresenter(ServerLiveListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
