/*
 * Shows the user's electronic fence list with pull-to-refresh and load-more paging, and leaves
 * fetching to a presenter that calls back showDialog, showFenceList and hideDialog. initView binds
 * the views and initData builds the presenter and adapter, using the RecyclerView bound in
 * initView. onResume reloads page 1 each time the screen comes back, for example after adding a
 * fence. currentPage is shared by the refresh listener and showFenceList, which reads it to decide
 * whether a page replaces or extends the list. The add button is refused once two fences are
 * loaded.
 */
package com.elvinix.devices.fence.list;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.fence.bean.FenceListBean;
import com.elvinix.devices.fence.detail.FenceDetailActivity;
import com.elvinix.devices.fence.edit.FenceMapActivity;
import com.elvinix.devices.fence.list.adapter.FenceAdapter;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 电子围栏列表
 */
public class FenceListActivity extends BaseRxActivity implements FenceListContract.View {

    private RelativeLayout                        rl_list_data;
    private MaterialRefreshLayout                 mrl_refresh_view;
    private RecyclerView                          cl_fence_list;
    private LinearLayout                          ll_data_empty;
    private ImageView                             iv_add_fence;
    private List<FenceListBean>                   fenceList;
    private FenceAdapter                          fenceAdapter;
    private String                                uid;
    /**
     * One-based page number sent to the presenter; any value above 1 makes showFenceList append.
     */
    private int                                   currentPage  = 1;
    /**
     * A page returning fewer than this many items turns load-more off.
     */
    private int                                   pageSize     = 10;
    private FenceListContract.Presenter           mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fence_list);
        initToolbar("电子围栏");
        iv_add_fence = (ImageView) getView(R.id.iv_toolbar_right);
        iv_add_fence.setImageResource(R.mipmap.ic_fence_add_black);
        iv_add_fence.setVisibility(View.VISIBLE);
        rl_list_data = (RelativeLayout) getView(R.id.rl_list_data);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        cl_fence_list = (RecyclerView) getView(R.id.cl_fence_list);
        ll_data_empty = (LinearLayout) getView(R.id.ll_data_empty);
    }

    @Override
    protected void initData() {
        // Read from Hawk storage under the key "uniquecode"; the cast expects a String to have
        // been stored there.
        uid = (String) Hawk.get("uniquecode");
        // The presenter's constructor calls setPresenter with itself, so mPresenter ends up
        // holding the same object.
        mPresenter = new FenceListPresenter(this);
        fenceList = new ArrayList<>();
        // The adapter starts on an empty list, and showFenceList later swaps in new lists through
        // setDataList.
        fenceAdapter = new FenceAdapter(this, fenceList);
        cl_fence_list.setAdapter(fenceAdapter);
        cl_fence_list.setLayoutManager(new LinearLayoutManager(this));
        cl_fence_list.addItemDecoration(new SpaceItemDecoration(1));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting the page means the result of this request replaces the shown list instead of
        // being appended to it.
        currentPage = 1;
        mPresenter.fetchFenceList(1, pageSize);
    }

    @Override
    protected void setListener() {
        iv_add_fence.setOnClickListener(this);
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                mPresenter.fetchFenceList(currentPage, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is bumped before the request, so the response arrives with currentPage
                // above 1 and is appended: after a full first page of 10, page 2 is requested and
                // up to 20 rows are shown.
                currentPage++;
                mPresenter.fetchFenceList(currentPage, pageSize);
            }
        });

        fenceAdapter.setOnItemClickListener(new FenceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, FenceListBean data) {
                Intent intent = new Intent();
                intent.setClass(FenceListActivity.this, FenceDetailActivity.class);
                intent.putExtra("fenceCode", data.getFenceCode());
                startAnimActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The enter and exit tracking calls wrap the handler in try/finally, so exit and click
        // tracking still run on the early return below.
        Callback.onClick_enter(view);
        try {
            if (view.getId() == R.id.iv_toolbar_right) {
                // Counts every loaded row, load-more pages included; with 2 fences shown the toast
                // appears and no editor opens.
                if (fenceList != null && fenceList.size() >= 2) {
                    ToastUtils.show("目前仅支持添加两个电子围栏");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, FenceMapActivity.class);
                startAnimActivity(intent);
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Called on both completion and error, so it also stops whichever refresh animation is
        // running.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void showFenceList(List<FenceListBean> dataList) {
        // Keeps the shown list, with load-more pages appended, so the add-button limit in onClick counts it.
        if (currentPage > 1 && fenceList != null) {
            // A new list is built instead of adding to fenceList, because after page 1 fenceList
            // is the very list object the presenter passed in.
            List<FenceListBean> merged = new ArrayList<>(fenceList);
            merged.addAll(dataList);
            fenceList = merged;
        } else {
            fenceList = dataList;
        }
        if (fenceList.size() > 0) {
            //有数据
            rl_list_data.setVisibility(View.VISIBLE);
            ll_data_empty.setVisibility(View.GONE);
            fenceAdapter.setDataList(fenceList);

        } else {
            rl_list_data.setVisibility(View.GONE);
            // The adapter gets a fresh empty list rather than the empty fenceList.
            fenceAdapter.setDataList(new ArrayList<FenceListBean>());
            ll_data_empty.setVisibility(View.VISIBLE);
        }
        // Decided by this page's size, not the merged total: a second page of 3 items turns
        // load-more off while 13 rows are shown.
        if (dataList.size() < pageSize) {
            //关闭上拉加载
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(FenceListContract.Presenter presenter) {
        // Reached from the FenceListPresenter constructor.
        this.mPresenter = presenter;
    }
}
