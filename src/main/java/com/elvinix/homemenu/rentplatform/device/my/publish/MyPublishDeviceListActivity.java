/*
 * Shows the signed-in user's published devices as a paged list with pull-to-refresh and load-more.
 * Each resume and each pull reloads page 1 through the presenter, and load-more asks for the next
 * page. showMyPublishDevice then replaces or appends rows depending on pageNo, and it toggles
 * between the list and the no-data text. The adapter draws from the same list object as mData.
 * Tapping a row opens its detail screen with the bean attached, and the toolbar's right button
 * opens the publish form.
 */
package com.elvinix.homemenu.rentplatform.device.my.publish;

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
import com.elvinix.homemenu.rentplatform.device.my.detail.MyPublishDeviceDetailActivity;
import com.elvinix.homemenu.rentplatform.device.publish.DevicePublishActivity;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class MyPublishDeviceListActivity extends BaseActivity implements MyPublishDeviceContract.View {

    private MyPublishDeviceContract.Presenter mPresenter;

    private TextView tv_add;
    private RecyclerView rv_device_list;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerViewAdapter mAdapter;
    private TextView tv_null_data;// 没有数据

    /**
     * Backing list for the adapter. On page 1 a new list is created and handed over through
     * setDataList, so the adapter and this field keep pointing at the same list.
     */
    private ArrayList<MyPublishDeviceBean> mData;
    private String userUniquecode;
    /**
     * One-based page last requested. It is reset to 1 on resume and on pull, incremented on
     * load-more, and rolled back when a later page gets a non-success response.
     */
    private int pageNo = 1;
    private int pageSize = 10;//每次访问10条数据

    @Override
    protected void initView() {
        setContentView(R.layout.act_my_publish_device_list);

        initToolbar("我的发布");

        tv_add = getToolbarRightView();
        tv_add.setText("新增");

        rv_device_list = (RecyclerView) getView(R.id.rv_device_list);
        tv_null_data = (TextView) getView(R.id.tv_null_data);//没有发布数据

        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Load-more starts enabled. After each successful page it is switched on or off depending
        // on whether that page was full.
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

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen. The user code is reread, a new presenter is
        // created, and the list is reloaded from page 1.
        userUniquecode = (String) Hawk.get("uniquecode");
        mPresenter = new MyPublishDevicePresenter(this);
        pageNo = 1;
        mPresenter.getMyPublishDevice(userUniquecode, pageNo, pageSize);
    }

    @Override
    protected void setListener() {
        tv_add.setOnClickListener(this);

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {

            /**下拉刷新**/
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The refresh animation ends at once; the presenter's progress dialog covers the
                // request instead.
                materialRefreshLayout.finishRefresh();
                // Clearing the shared list empties the adapter right away, so stale rows are not
                // shown while page 1 loads.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                mPresenter.getMyPublishDevice(userUniquecode, pageNo, pageSize);
            }

            /**上拉页面加载**/
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                materialRefreshLayout.finishRefreshLoadMore();
                // Advanced before the request so that showMyPublishDevice appends the result
                // instead of replacing the list.
                pageNo += 1;
                mPresenter.getMyPublishDevice(userUniquecode, pageNo, pageSize);
            }
        });


        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MyPublishDeviceBean myPublishDeviceBean) {
                // 传递对象出去
                Bundle bundle = new Bundle();
                // The tapped bean travels as a Serializable under the key deviceData.
                bundle.putSerializable("deviceData", myPublishDeviceBean);

                // 去详情页
                Intent intent = new Intent(MyPublishDeviceListActivity.this, MyPublishDeviceDetailActivity.class);
                intent.putExtras(bundle);
                startAnimActivity(intent);
            }

        });

    }

    @Override
    public void onClick(View v) {
        // tv_add routes its clicks here; only the toolbar's right view is handled.
        if (v.getId() == R.id.tv_toolbar_right) {
            Intent intent = new Intent(this, DevicePublishActivity.class);
            intent.putExtra("my_publish_no_skip", true);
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
    public void showMyPublishDevice(HttpBeanV3<List<MyPublishDeviceBean>> list) {
        // Success needs a non-null response whose result code is 1.
        if (list != null && list.getResult() == 1) {
            if (list.getData() != null && list.getData().size() > 0) {
                // Page 1 starts a fresh list, so reloads replace the rows; later pages are added
                // to the end.
                if (pageNo == 1) {
                    mData = new ArrayList<>();
                }
                //每次加载10条数据
                mData.addAll(list.getData());
                mAdapter.setDataList(mData);
                mrl_refresh.setVisibility(View.VISIBLE);
                tv_null_data.setVisibility(View.GONE);

                // A full page, e.g. 10 of 10, means more rows may remain, so load-more stays on; a
                // short page such as 7 turns it off.
                mrl_refresh.setLoadMore(list.getData().size() == pageSize);

            } else {
                // An empty later page leaves the current rows and the load-more state as they are.
                // Only an empty first page swaps in the no-data text.
                if (pageNo == 1) {
                    mrl_refresh.setVisibility(View.GONE);
                    tv_null_data.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (pageNo == 1) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            } else if (pageNo > 1) {
                // Rolling back means the next load-more asks for the same page again; e.g. a
                // failure on page 3 returns pageNo to 2.
                pageNo -= 1;
                // Load-more is turned off when the response or its data is null, or when the page
                // is not full.
                mrl_refresh.setLoadMore(list != null && list.getData() != null && list.getData().size() == pageSize);
            }
        }

    }

    @Override
    public void setPresenter(MyPublishDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }
}
