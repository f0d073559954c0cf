/*
 * Shows a paged, pull-to-refresh list of behaviour-analysis alarm records for one device,
 * identified by the mac_id intent extra and the user code stored in Hawk. initView finds the
 * views, initData builds the adapter and presenter and requests page 0, and setListener wires
 * image taps and refresh gestures, so setListener needs the adapter that initData creates. Each
 * refresh or load-more sets rowNo and calls queryData, which hands a request bean to the
 * presenter. Results come back through showAlarmDataList, and hideDialog stops the spinners. The
 * view, the adapter callbacks and the presenter callbacks all share operatorWarningList and rowNo.
 */
package com.elvinix.devices.detail.warning;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.aiservice.ImagePreviewActivity;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.detail.warning.adapter.OperatorWarningAdapter;
import com.elvinix.devices.detail.warning.bean.OperatorWarningBean;
import com.elvinix.devices.detail.warning.bean.OperatorWarningRequestBean;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class OperatorWarningActivity extends BaseRxActivity implements OperatorWarningContract.View{

    private OperatorWarningContract.Presenter mPresenter;

    private RecyclerView rv_data_list;
    private OperatorWarningAdapter adapter;
    private MaterialRefreshLayout mrl_refresh_view;
    private TextView tv_null_data;

    private List<OperatorWarningBean> operatorWarningList;
    /**
     * Zero-based page index sent as the page number; 0 means the next result replaces the list
     * instead of extending it.
     */
    private int rowNo = 0;
    /**
     * Rows requested per page; a page shorter than this turns load-more off.
     */
    private int pageSize = 10;
    private String uid;
    private String macid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_operator_warning);

        initToolbar("行为分析");

        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
        rv_data_list = getView(R.id.rv_data_list);

        tv_null_data = getView(R.id.tv_null_data);
    }

    @Override
    protected void initData() {
        // The presenter constructor also calls setPresenter with itself, so mPresenter ends up
        // holding the same object either way.
        mPresenter = new OperatorWarningPresenter(this);
        uid = Hawk.get("uniquecode");
        macid = getIntent().getStringExtra("mac_id");
        operatorWarningList = new ArrayList<>();

        // The adapter starts on this empty list; showAlarmDataList later points it at the
        // accumulated list through setDataList.
        adapter = new OperatorWarningAdapter(this, operatorWarningList);
        rv_data_list.setAdapter(adapter);
        rv_data_list.setLayoutManager(new LinearLayoutManager(this));

        rowNo = 0;
        queryData();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new OperatorWarningAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(View view, int position, OperatorWarningBean data) {
                // A video URL takes priority and the video preview gets both the image and video
                // paths; only without a video is the image opened alone, and with neither URL the
                // tap does nothing.
                if(!StringUtils.isEmpty(data.getUploadVideoCosUrl())){
                    Intent intent=new Intent(OperatorWarningActivity.this,VideoPreviewActivity.class);
                    intent.putExtra("imagePath",data.getUploadImageCosUrl());
                    intent.putExtra("videoPath",data.getUploadVideoCosUrl());
                    startActivity(intent);
                }else if(!StringUtils.isEmpty(data.getUploadImageCosUrl())){
                    Intent intent = new Intent();
                    intent.putExtra("imageUrl", data.getUploadImageCosUrl());
                    intent.setClass(OperatorWarningActivity.this, ImagePreviewActivity.class);
                    startActivity(intent);
                }
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新回调
                //重新加载
                rowNo = 0;
                queryData();
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                //加载更多回调
                //加载更多
                rowNo = rowNo + 1;
                // Next page: after page 0 returned 10 rows, this asks for page 1.
                queryData();
            }
        });
    }

    private void queryData(){
        OperatorWarningRequestBean bean=new OperatorWarningRequestBean();
        bean.setPageNumber(rowNo);
        bean.setPageSize(pageSize);
        bean.setUserCode(uid);
        bean.setSerialNo(macid);
        mPresenter.fetchAlarmDataList(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Both indicators are finished because this one callback ends either a pull-down refresh
        // or a load-more, and the view does not track which one started.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void showAlarmDataList(List<OperatorWarningBean> dataList) {
        // rowNo 0 means a first load or pull-down refresh, so old rows are dropped by starting a
        // fresh list; an empty first page swaps the list for the empty-data text.
        if(rowNo==0){
            if(dataList.size()==0){
                rv_data_list.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            operatorWarningList=new ArrayList<>();
        }

        if(dataList.size()>0){
            tv_null_data.setVisibility(View.GONE);
            rv_data_list.setVisibility(View.VISIBLE);
        }

        // Example: with pageSize 10, a page of 7 rows means no later page, so load-more is
        // disabled; a full page of 10 leaves it on, even if the next page turns out empty.
        if(dataList.size()<pageSize){
            mrl_refresh_view.setLoadMore(false);
        }else{
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        // Appending after the possible reset keeps earlier pages on load-more; the adapter is then
        // pointed at this list, which is a new instance after a refresh.
        operatorWarningList.addAll(dataList);
        adapter.setDataList(operatorWarningList);
    }

    @Override
    public void setPresenter(OperatorWarningContract.Presenter presenter) {
        mPresenter=presenter;
    }
}
