/*
 * Shows a paged, pull-to-refresh list of electronic fence alarm notices for the fence code passed
 * in the launching Intent. initData builds the presenter, the adapter and the first request. The
 * refresh listener resets or advances currentPage and asks the presenter again. The presenter then
 * calls back into showDialog, showFenceNoticeList and hideDialog on the main thread. currentPage
 * is shared state: showFenceNoticeList reads it to decide whether a reply replaces or extends the
 * list, so it must be set before each fetch.
 */
package com.elvinix.devices.fence.notice;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.fence.notice.adapter.FenceNoticeAdapter;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class FenceNoticeListActivity extends BaseRxActivity implements FenceNoticeListContract.View {
    private RecyclerView cl_fence_notice_list;
    private RelativeLayout rl_list_data;
    private MaterialRefreshLayout mrl_refresh_view;
    private String uid;
    private String fenceCode;

    private FenceNoticeListContract.Presenter mPresenter;
    private FenceNoticeAdapter fenceAdapter;
    private List<FenceNoticeBean> fenceNoticeList;

    /**
     * 1-based page index sent with each request; page 1 means a fresh list.
     */
    private int currentPage = 1;
    /**
     * Also the test for the last page: a reply shorter than this turns load-more off.
     */
    private int pageSize = 10;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fence_notice_list);
        initToolbar("电子围栏报警");

        rl_list_data = (RelativeLayout) getView(R.id.rl_list_data);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        cl_fence_notice_list = (RecyclerView) getView(R.id.cl_fence_notice_list);

    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // The fence code comes from the "fenceCode" Intent extra and is sent unchanged as the
        // fenceId of every request.
        fenceCode = getIntent().getStringExtra("fenceCode");

        //加载数据
        mPresenter = new FenceNoticeListPresenter(this);
        fenceNoticeList = new ArrayList<>();
        // The adapter starts with this empty list; later results reach it only through
        // setDataList.
        fenceAdapter = new FenceNoticeAdapter(this,fenceNoticeList);
        cl_fence_notice_list.setAdapter(fenceAdapter);

        //是否需要使用分隔线
        cl_fence_notice_list.setLayoutManager(new LinearLayoutManager(this));
        cl_fence_notice_list.addItemDecoration(new SpaceItemDecoration(1));

        //开始请求
        currentPage = 1;
        mPresenter.fetchFenceNotice(fenceCode,currentPage,pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        //下拉刷新
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-down starts over from page 1, so the reply replaces the current list.
                currentPage = 1;
                mPresenter.fetchFenceNotice(fenceCode,currentPage,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advanced before the request so that the reply is appended; after two full pages
                // of 10, this asks for page 3.
                currentPage++;
                mPresenter.fetchFenceNotice(fenceCode,currentPage,pageSize);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_right:
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Ends both the refresh and the load-more animations, because the call may follow either
        // gesture or an error.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void showFenceNoticeList(List<FenceNoticeBean> dataList) {
        // Page 1 copies the reply into a new list; later pages append to the existing one, so the
        // list grows by one page each time.
        if(currentPage == 1){
            this.fenceNoticeList = new ArrayList<>(dataList);
        }else{
            this.fenceNoticeList.addAll(dataList);
        }
        // The container's visibility and the adapter's list change only when this reply has items.
        if(dataList.size()>0){
            rl_list_data.setVisibility(View.VISIBLE);
            fenceAdapter.setDataList(this.fenceNoticeList);
        }

        // A short page, such as 7 items with pageSize 10, means there are no further pages, so
        // load-more is turned off; a full page of 10 keeps it on.
        if(dataList.size()<pageSize){
            mrl_refresh_view.setLoadMore(false);
        }else{
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void setPresenter(FenceNoticeListContract.Presenter presenter) {
        // Called from the presenter's constructor, before initData assigns mPresenter itself.
        mPresenter = presenter;
    }
}
