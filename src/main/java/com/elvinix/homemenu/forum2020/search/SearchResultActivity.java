/*
 * Shows search results for the keyword passed in the "searchKeyword" intent extra, paging through
 * them with pull-to-refresh and load-more. One SearchBean is built in initData and reused for
 * every request, with only its current page changed. The presenter hands each page to
 * showPostList, which replaces the list on page 1 and appends otherwise, then enables load-more by
 * comparing the page length with pageSize. Tapping a result opens the post detail screen, with the
 * post passed as a serializable extra.
 */
package com.elvinix.homemenu.forum2020.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.search.adapter.SearchResultAdapter;
import com.elvinix.homemenu.forum2020.search.bean.SearchBean;
import com.elvinix.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseRxActivity implements SearchResultContract.View {

    private RecyclerView cl_post_list;
    private List<PostBean> postList;
    private SearchResultAdapter postAdapter;
    private SearchBean searchBean;
    private ImageView iv_null_data;
    private MaterialRefreshLayout mrl_refresh_view;
    private RelativeLayout rl_data_view;

    private String searchKeyword;

    /**
     * Page number of the latest request, starting at 1; showPostList treats 1 as a fresh load, so
     * a refresh resets it before fetching.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    private SearchResultContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_search_result);
        initToolbar("搜索结果");

        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showPostList turns it off once a page comes back shorter than
        // pageSize.
        mrl_refresh_view.setLoadMore(true);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
        cl_post_list = (RecyclerView) getView(R.id.cl_post_list);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter, which assigns this same instance again.
        mPresenter = new SearchResultPresenter(this);

        searchKeyword = getIntent().getStringExtra("searchKeyword");

        postList = new ArrayList<>();
        // The adapter receives the initial list here; later pages can replace postList, so they
        // reach the adapter through setDataList instead.
        postAdapter = new SearchResultAdapter(this, postList);

        cl_post_list.setAdapter(postAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(this));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));

        searchBean = new SearchBean();
        searchBean.setKeyword(searchKeyword);
        searchBean.setCurrentPage(rowStart);
        searchBean.setPageSize(pageSize);
        // The first request asks for page 1 with the keyword set above; later requests only change
        // the page.
        mPresenter.fetchResultList(searchBean);


    }

    @Override
    protected void setListener() {
        postAdapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onPostItemClick(View view, int position, PostBean postBean) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("postData", postBean);
                intent.putExtras(bundle);
                intent.setClass(SearchResultActivity.this, PostDetailActivity.class);
                startActivity(intent);
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;
                searchBean.setCurrentPage(rowStart);
                mPresenter.fetchResultList(searchBean);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advanced before the request, so showPostList sees a value above 1 and appends
                // rather than replaces.
                rowStart++;
                searchBean.setCurrentPage(rowStart);
                mPresenter.fetchResultList(searchBean);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        mPresenter = presenter;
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
        // On page 1 a new list replaces the old one, which discards results from before a refresh;
        // an empty first page swaps the data view for the empty-state image.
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

        // A page shorter than pageSize is taken as the last one: with pageSize 10, a page of 7
        // disables load-more, while a full page of 10 keeps it on, and a following empty page then
        // disables it.
        if (postListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both indicators are stopped whichever gesture triggered this load.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        postList.addAll(postListBean);
        // The list is handed over again because postList may now be a different object from the
        // one the adapter was created with.
        postAdapter.setDataList(postList);
    }
}
