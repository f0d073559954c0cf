/*
 * Shows a paged, pull-to-refresh list of faulty devices for the alarm level passed in as the
 * "faultLevel" extra. initData reads the user code from Hawk, creates the presenter and adapter,
 * titles the toolbar from the level and requests page 1. The refresh and load-more listeners
 * request pages again through the same presenter. Results return through showFaultDataList, which
 * uses the shared rowStart to decide whether to replace or append the list. Item taps open either
 * the fault detail screen or the device fault detail screen.
 */
package com.elvinix.call.engineer.fault;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.fault.adapter.FaultDataAdapter;
import com.elvinix.call.engineer.fault.bean.FaultDataBean;
import com.elvinix.call.engineer.fault.bean.FaultDataDetailBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一故障等级的数据列表
 */

public class FaultLevelDataActivity extends BaseActivity implements FaultLevelDataContract.View {

    //刷新控件
    private MaterialRefreshLayout mrl_refresh_view;

    //故障设备数据
    private RecyclerView cl_fault_list;
    private List<FaultDataBean> faultDataList;
    private FaultDataAdapter faultDataAdapter;

    private FaultLevelDataContract.Presenter mPresenter;

    /**
     * Page number sent to the server. It is 1 for the first page, goes up by one on each load-more
     * and is reset to 1 on pull-down refresh; pageSize stays 10.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    private String alarmLevel;
    private String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fault_level_data);

        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);

        cl_fault_list = getView(R.id.cl_fault_list);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // The presenter's constructor already calls setPresenter, which sets mPresenter to this
        // same object before the assignment.
        mPresenter = new FaultLevelDataPresenter(this);

        alarmLevel = getIntent().getStringExtra("faultLevel");

        faultDataList = new ArrayList<FaultDataBean>();
        faultDataAdapter = new FaultDataAdapter(this, faultDataList);

        cl_fault_list.setAdapter(faultDataAdapter);
        cl_fault_list.setLayoutManager(new LinearLayoutManager(this));

        // Levels "1" to "4" each get a title. Any other value, including a missing extra, leaves
        // initToolbar uncalled.
        if("1".equals(alarmLevel)){
            initToolbar("严重故障");
        }else if("2".equals(alarmLevel)){
            initToolbar("一般故障");
        }else if("3".equals(alarmLevel)){
            initToolbar("轻微故障");
        }else if("4".equals(alarmLevel)){
            initToolbar("提醒故障");
        }

        mPresenter.fetchDeviceFaultList(alarmLevel, rowStart, pageSize, uid);
    }

    @Override
    protected void setListener() {
        faultDataAdapter.setOnItemClickListener(new FaultDataAdapter.OnItemClickListener() {
            @Override
            public void onFaultDetailClick(View view, int position, String detailId, String deviceNo) {
                Intent intent = new Intent(FaultLevelDataActivity.this, FaultDetailActivity.class);
                intent.putExtra("alarmCode", detailId);
                intent.putExtra("deviceNo", deviceNo);
                startAnimActivity(intent);
            }

            @Override
            public void onDeviceFaultDetailClick(View view, int position, FaultDataDetailBean faultDataDetailBean, String deviceNo) {
                // Only deviceNo is forwarded; the position and the FaultDataDetailBean are not
                // used.
                Intent intent = new Intent(FaultLevelDataActivity.this, DeviceFaultDetailActivity.class);
                intent.putExtra("deviceNo", deviceNo);
                startAnimActivity(intent);
            }
        });

        //下拉刷新
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;
                mPresenter.fetchDeviceFaultList(alarmLevel, rowStart, pageSize, uid);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: after the first load rowStart is 1, so the first load-more requests
                // page 2 with 10 rows.
                rowStart = rowStart + 1;
                mPresenter.fetchDeviceFaultList(alarmLevel, rowStart, pageSize, uid);
            }
        });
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
    public void showFaultDataList(List<FaultDataBean> faultDataBeanList) {
        // rowStart is read when the response arrives, not when it was requested. A first-page
        // response therefore starts a fresh list, and later pages append to the accumulated items.
        if(rowStart == 1){
            faultDataList = new ArrayList<FaultDataBean>();
        }

        // A short page means there is no more data. For example, page 1 returns 10 items and
        // load-more stays on; page 2 returns 4, the list holds 14 and load-more is switched off.
        if(faultDataBeanList.size() < pageSize){
            mrl_refresh_view.setLoadMore(false);
        }else{
            mrl_refresh_view.setLoadMore(true);
        }

        // Both indicators are finished whichever gesture triggered the request, so one callback
        // serves both refresh and load-more.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        faultDataList.addAll(faultDataBeanList);

        faultDataAdapter.setDataList(faultDataList);
    }

    @Override
    public void setPresenter(FaultLevelDataContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

}
