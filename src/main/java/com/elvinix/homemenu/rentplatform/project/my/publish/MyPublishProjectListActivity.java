/*
 * Shows the published projects for the user code stored in Hawk under uniquecode as a paged list,
 * with pull-to-refresh and load-more, and opens the detail or publish screens. onResume builds a
 * presenter and asks for page 1. The refresh and load-more listeners change pageNo and request
 * again, and showMyPublishProject merges each page into mData, decides whether more pages may
 * exist, and switches between the list and the no-data text. pageNo is shared state: it is set
 * before each request and read again when the response arrives to tell a first page from a later
 * one.
 */
package com.elvinix.homemenu.rentplatform.project.my.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.project.my.detail.MyPublishProjectDetailActivity;
import com.elvinix.homemenu.rentplatform.project.publish.ProjectPublishActivity;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MyPublishProjectListActivity extends BaseActivity implements MyPublishProjectContract.View {
    private RecyclerView rv_device_list;
    private TextView tv_null_data;
    private MaterialRefreshLayout mrl_refresh;
    private TextView tv_add;

    private RecyclerViewAdapter mAdapter;
    /**
     * 1-based page counter; stepped back by one when a later page comes back without success, so
     * the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Also the threshold for load-more: a page of exactly 10 items keeps it on, fewer turns it
     * off.
     */
    private int pageSize = 10;
    private ArrayList<MyPublishProjectBean> mData;
    private MyPublishProjectContract.Presenter mPresenter;
    private String userUniquecode;

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_publish_project_list);
        initToolbar("我的发布");

        tv_add = getToolbarRightView();
        tv_add.setText("新增");
        rv_device_list = (RecyclerView) getView(R.id.rv_device_list);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Turned on before any data arrives; the first successful non-empty response sets it again
        // from the page size.
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this, mData);
        rv_device_list.setAdapter(mAdapter);
        rv_device_list.setLayoutManager(new LinearLayoutManager(this));
        rv_device_list.addItemDecoration(new SpaceItemDecoration(12));
    }

    /**
     * Runs on every return to the screen. It reads the user code again, builds a new presenter and
     * reloads the list from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userUniquecode = Hawk.get("uniquecode");
        //开始请求数据
        mPresenter = new MyPublishProjectPresenter(this);
        pageNo = 1;
        mPresenter.getMyPublishProject(userUniquecode, pageNo, pageSize);
    }

    @Override
    protected void setListener() {
        tv_add.setOnClickListener(this);
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The pull spinner stops at once, and the progress dialog shown on subscribe
                // covers the wait instead.
                materialRefreshLayout.finishRefresh();
                // Clearing and notifying first empties the screen while the page 1 request runs.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                mPresenter.getMyPublishProject(userUniquecode,pageNo,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                materialRefreshLayout.finishRefreshLoadMore();
                // Example: after pages 1 and 2 have loaded, pageNo becomes 3 here; if the reply
                // does not report result 1, the response handler drops it back to 2. If the
                // request errors out instead, the handler is never called and pageNo stays at 3.
                pageNo = pageNo + 1;
                mPresenter.getMyPublishProject(userUniquecode,pageNo,pageSize);
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MyPublishProjectBean data) {
                //跳转到详情页面，并将数据传递过去
                Bundle bundle = new Bundle();
                // Passed as a Serializable under the key projectData, which is why
                // MyPublishProjectBean implements Serializable.
                bundle.putSerializable("projectData",data);
                Intent intent = new Intent(MyPublishProjectListActivity.this,MyPublishProjectDetailActivity.class);
                intent.putExtras(bundle);
                startAnimActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar right view's id is handled; any other click routed here does nothing.
        if (v.getId() == R.id.tv_toolbar_right) {
            Intent intent = new Intent(this,ProjectPublishActivity.class);
            intent.putExtra("my_publish_no_skip",true);
            startAnimActivity(intent);
        }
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
    public void showMyPublishProject(HttpBeanV3<List<MyPublishProjectBean>> httpBeanV3) {
        // A result of 1 is the only success value checked; any other result, or a null response,
        // goes to the failure branch.
        if (httpBeanV3 != null && httpBeanV3.getResult() == 1) {
            if (httpBeanV3.getData() != null && httpBeanV3.getData().size() > 0) {
                // On page 1 a new list replaces mData, which is how onResume reloads without
                // clearing first; later pages append to it.
                if (pageNo == 1) {
                    mData = new ArrayList<>();
                }
                mData.addAll(httpBeanV3.getData());
                mAdapter.setDataList(mData);
                mrl_refresh.setVisibility(View.VISIBLE);
                tv_null_data.setVisibility(View.GONE);
                // Example with pageSize 10: a page of 10 rows keeps load-more on, and a page of 7
                // turns it off.
                mrl_refresh.setLoadMore(httpBeanV3.getData().size() == pageSize ? true : false);
            } else {//当返回的是没有数据的时候
                // An empty later page changes nothing, so pageNo keeps its advanced value and
                // load-more stays as it was.
                if (pageNo == 1) {//当刚开始请求就没有数据是返回，显示没有数据
                    mrl_refresh.setVisibility(View.GONE);
                    tv_null_data.setVisibility(View.VISIBLE);
                }
            }
        } else {//当请求失败的时候
            if (pageNo == 1) {//当刚开始请求就没有数据是返回，显示没有数据
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            } else if (pageNo > 1) {
                // Undoes the increment from onRefreshLoadMore so that the same page is requested
                // again next time.
                pageNo -= 1;
                // Stays on only if the failed response still carries exactly pageSize items; a
                // null response or null data turns it off.
                mrl_refresh.setLoadMore(httpBeanV3 != null && httpBeanV3.getData() != null
                        && httpBeanV3.getData().size() == pageSize);
            }
        }
    }

    @Override
    public void setPresenter(MyPublishProjectContract.Presenter presenter) {
        // Whatever is set here is replaced by a new presenter on the next onResume.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs mPresenter to be non-null, which holds once onResume or setPresenter has run.
        mPresenter.unsubscribe();
    }
}
