/*
 * Screen that shows a paged list of fault alarms for the current user, with pull-to-refresh and
 * load-more. initView binds the views, and initData must run after it because it attaches the
 * adapter to the RecyclerView bound there, creates the presenter and requests page 1. Page
 * position lives in rowStart: refresh resets it to 1, load-more increments it, and each call asks
 * the presenter for pageSize rows. The presenter calls back showFaultAlarmData, which decides from
 * rowStart whether to replace the list or append to it.
 */
package com.elvinix.call.engineer.alarm;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.alarm.adapter.FaultAlarmAdapter;
import com.elvinix.call.engineer.alarm.bean.FaultAlarmBean;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class FaultAlarmActivity extends BaseRxActivity implements FaultAlarmContract.View {

    private FaultAlarmContract.Presenter mPresenter;


    private String uid;
    private RecyclerView cl_fault_alarm;
    private MaterialRefreshLayout mrl_refresh_view;

    private List<FaultAlarmBean> faultAlarmList;
    private FaultAlarmAdapter faultAlarmAdapter;


    /**
     * One-based page number sent with each request. It is also read back in showFaultAlarmData to
     * tell a first page from a later one, so it must already hold the requested page when the data
     * arrives.
     */
    private int rowStart = 1;  //第一页
    /**
     * Rows requested per page. A reply with fewer rows than this is taken to be the last page.
     */
    private int pageSize = 10;  //显示10条数据
    private ImageView iv_null_data;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_alarm);
        initToolbar("故障预警");
        cl_fault_alarm = (RecyclerView) getView(R.id.cl_fault_alarm);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);

    }

    @Override
    protected void initData() {
        // User id read from Hawk storage under the key "uniquecode"; it is null if nothing was
        // stored, and it is passed unchanged with every request.
        uid = Hawk.get("uniquecode");

        // The presenter's constructor also calls setPresenter(this), so mPresenter is assigned the
        // same object twice.
        mPresenter = new FaultAlarmPresenter(this);
        faultAlarmList = new ArrayList<>();
        // The adapter starts with the empty list created here; showFaultAlarmData later hands it
        // the current list through setDataList.
        faultAlarmAdapter = new FaultAlarmAdapter(this, faultAlarmList);
        cl_fault_alarm.setAdapter(faultAlarmAdapter);
        cl_fault_alarm.setLayoutManager(new LinearLayoutManager(this));
        cl_fault_alarm.addItemDecoration(new SpaceItemDecoration(10));
        mPresenter.fetchFaultWarningList(uid,rowStart,pageSize);

    }

    @Override
    protected void setListener() {
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh always starts again from page 1, which makes showFaultAlarmData
                // discard the list it has so far.
                rowStart = 1;
                mPresenter.fetchFaultWarningList(uid,rowStart,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advances before the request is made, so by the time the reply arrives rowStart
                // already names the page being shown. For example, after page 1 it becomes 2 and
                // the reply is appended.
                rowStart++;
                mPresenter.fetchFaultWarningList(uid,rowStart,pageSize);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_reply_up_view) {

        }
    }

    /**
     * 显示故障预警数据
     *
     * @param faultAlarmBeanList
     */
    @Override
    public void showFaultAlarmData(List<FaultAlarmBean> faultAlarmBeanList) {
        // On page 1 a fresh list replaces the old one, so a refresh does not keep stale rows.
        // Later pages fall through and append to the existing list.
        if (rowStart == 1){
            faultAlarmList = new ArrayList<>();
            // An empty first page hides the refresh layout, shows the empty-data image and returns
            // before anything is added or finished.
            if(faultAlarmBeanList.size() == 0){  //第一页没加载数据，显示暂无数据
                mrl_refresh_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
                return ;
            }
        }
        mrl_refresh_view.setVisibility(View.VISIBLE);
        iv_null_data.setVisibility(View.GONE);

        // Example with pageSize 10: a reply of 4 rows turns load-more off because no further page
        // is expected, while a reply of exactly 10 keeps it on.
        if(faultAlarmBeanList.size()<pageSize){  //当前已加载全部数据
            mrl_refresh_view.setLoadMore(false);
        }else{
            mrl_refresh_view.setLoadMore(true);
        }
        // Both indicators are stopped whichever action started the request.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        faultAlarmList.addAll(faultAlarmBeanList);
        faultAlarmAdapter.setDataList(faultAlarmList);
    }

    @Override
    public void setPresenter(FaultAlarmContract.Presenter presenter) {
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
}
