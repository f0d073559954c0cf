/*
 * Shows paged forum search results for the "searchKeyword" intent extra in a list with
 * pull-to-refresh and load-more. initData creates SearchResultPresenter (which registers itself
 * back through setPresenter), builds the adapter over postList and requests page 1 of 10. Refresh
 * resets the shared rowStart to 1, load-more increments it, and both reuse searchBean and call
 * fetchResultList. The presenter answers through showPostList, which appends or replaces data
 * depending on rowStart. setListener uses postAdapter, so it needs initData to have run first.
 */
package com.elvinix.homemenu.forum.search;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.detail.PostDetailActivity;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.search.adapter.SearchResultAdapter;
import com.elvinix.homemenu.forum.search.bean.SearchBean;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseRxActivity implements SearchResultContract.View {

    private SearchResultContract.Presenter mPresenter;

    private RelativeLayout rl_data_view;

    private MaterialRefreshLayout mrl_refresh_view;

    private ImageView iv_null_data;

    private RecyclerView cl_post_list;

    private SearchResultAdapter postAdapter;

    private List<PostBean> postList;

    private SearchBean searchBean;

    /**
     * Current 1-based page number. It is shared by the refresh listeners, which set it, and
     * showPostList, which uses it to decide between replacing and appending.
     */
    private int rowStart = 1;

    /**
     * Page size sent with each request; showPostList also uses it as the threshold for whether
     * more pages may exist.
     */
    private int pageSize = 10;

    private String searchKeyword;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_search_result);
        initToolbar("搜索结果");
        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
        cl_post_list = (RecyclerView) getView(R.id.cl_post_list);
    }

    @Override
    protected void initData() {
        mPresenter = new SearchResultPresenter(this);
        searchKeyword = getIntent().getStringExtra("searchKeyword");
        postList = new ArrayList<>();
        postAdapter = new SearchResultAdapter(this, postList);
        cl_post_list.setAdapter(postAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(this));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));
        // One SearchBean is reused for every request, and only its page field changes afterwards.
        searchBean = new SearchBean();
        searchBean.setKeyword(searchKeyword);
        searchBean.setPage(rowStart);
        searchBean.setPageSize(pageSize);
        mPresenter.fetchResultList(searchBean);
    }

    @Override
    protected void setListener() {

        postAdapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onPostItemClick(View view, int position, PostBean postBean) {
                Intent intent = new Intent();
                // The detail screen receives the post's unique code under the "postId" extra.
                intent.putExtra("postId", postBean.getPostUniquecode());
                intent.setClass(SearchResultActivity.this, PostDetailActivity.class);
                startActivity(intent);
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;
                searchBean.setPage(rowStart);
                mPresenter.fetchResultList(searchBean);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                rowStart++;
                searchBean.setPage(rowStart);
                mPresenter.fetchResultList(searchBean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        this.mPresenter = presenter;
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
    public void showPostList(List<PostBean> postListBean) {
        // On page 1 the list is started afresh, so a refresh replaces earlier results instead of
        // adding to them. An empty first page swaps the data view for the empty-state image.
        if (rowStart == 1) {
            if (postListBean.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            postList = new ArrayList<>();
        }
        if (postListBean.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }
        // A page shorter than pageSize means there is nothing more: 7 results turn load-more off,
        // while exactly 10 leave it on.
        if (postListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both indicators are finished because this method serves refresh and load-more alike.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        // Appending builds the full list: after page 2 returns 10 posts following a first page of
        // 10, the adapter holds 20.
        postList.addAll(postListBean);
        postAdapter.setDataList(postList);
    }


}
