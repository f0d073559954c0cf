/*
 * Shows a paged list of fault records for one device, with pull-to-refresh, pull-up loading and a
 * tap that opens a fault detail screen. The device number and order number come in as fragment
 * arguments. initData builds the adapter and asks the presenter for page 1, and the presenter
 * answers through showFaultDataHistory. The rowStart field is shared between the refresh listener
 * and showFaultDataHistory: the listener sets the page before each fetch, and the result handler
 * reads it to decide whether to replace the rows or append to them.
 */
package com.elvinix.call.onekey.engineer.preHandle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.fault.DeviceFaultDetailContract;
import com.elvinix.call.engineer.fault.DeviceFaultDetailPresenter;
import com.elvinix.call.engineer.fault.FaultDetailActivity;
import com.elvinix.call.engineer.fault.adapter.DeviceFaultDetailAdapter;
import com.elvinix.call.engineer.fault.bean.DeviceFaultDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备故障记录
 */
public class DeviceFaultRecordFragment extends BaseLazyFragment implements DeviceFaultDetailContract.View {
    private DeviceFaultDetailContract.Presenter mPresenter;
    //设备号
    private String deviceNo;
    //初始化获取设备信息,第一页从1开始
    private int rowStart = 1;
    //默认一页10行数据
    private int pageSize = 10;
    //下拉刷新，上拉加载
    private MaterialRefreshLayout mrl_refresh_view;
    //设备编号
    private TextView tv_device_no_name;
    private RecyclerView rv_data_list;
    private TextView tv_null_data;
    //设备故障信息
    private List<DeviceFaultDetailBean> dataList;
    //适配器
    private DeviceFaultDetailAdapter adapter;
    //订单编号
    private String preOrderNo;

    /**
     * 传入参数
     */
    public static final DeviceFaultRecordFragment Instance(String deviceNo, String preCallCode) {
        DeviceFaultRecordFragment detailFragment = new DeviceFaultRecordFragment();
        // The preCallCode argument is stored under the key preOrderNo, which initData reads back
        // under that name.
        Bundle bundle = new Bundle(1);
        bundle.putString("deviceNo", deviceNo);
        bundle.putString("preOrderNo", preCallCode);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_fault_device_detail);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load more starts enabled. showFaultDataHistory turns it off once a page comes back
        // shorter than pageSize.
        mrl_refresh_view.setLoadMore(true);
        tv_device_no_name = getView(R.id.tv_device_no_name);
        rv_data_list = getView(R.id.rv_data_list);
        tv_null_data = getView(R.id.tv_null_data);
    }

    @Override
    protected void initData() {
        mPresenter = new DeviceFaultDetailPresenter(this);
        deviceNo = getArguments().getString("deviceNo");
        preOrderNo = getArguments().getString("preOrderNo");
        // Needs initView to have run first, because the text view is looked up there.
        tv_device_no_name.setText(deviceNo);
        dataList = new ArrayList<>();
        adapter = new DeviceFaultDetailAdapter(getActivity(), dataList);
        rv_data_list.setAdapter(adapter);
        rv_data_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Asks for page 1 (rowStart starts at 1) with 10 rows per page.
        mPresenter.fetchDeviceFaultHistory(rowStart, pageSize, deviceNo);

    }

    @Override
    protected void setListener() {
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 1 makes showFaultDataHistory start a new list instead of appending
                // to the old rows.
                rowStart = 1;
                mPresenter.fetchDeviceFaultHistory(rowStart, pageSize, deviceNo);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page, for example from 1 to 2, so the result is appended to
                // the rows already shown.
                rowStart++;
                mPresenter.fetchDeviceFaultHistory(rowStart, pageSize, deviceNo);
            }
        });

        // Uses the adapter built in initData, so initData must run before setListener.
        adapter.setOnItemClickListener(new DeviceFaultDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String alarmCode) {
                // Passes the tapped row's alarm code to the detail screen, together with this
                // fragment's device number and order number.
                Intent intent = new Intent(getActivity(), FaultDetailActivity.class);
                intent.putExtra("alarmCode", alarmCode);
                intent.putExtra("deviceNo", deviceNo);
                intent.putExtra("preOrderNo", preOrderNo);
                getActivity().startActivity(intent);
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
        // Also ends both refresh animations, so the pull indicators stop when the loading dialog
        // closes.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    @Override
    public void showFaultDataHistory(List<DeviceFaultDetailBean> deviceFaultDetailData) {
        // On page 1 the old rows are dropped. On later pages the new rows are appended to
        // dataList.
        if (rowStart == 1) {
            // An empty first page hides the list area and shows the empty-data text. A null list
            // is swapped for an empty one so the size checks below still work.
            if (deviceFaultDetailData == null || deviceFaultDetailData.size() == 0) {
                mrl_refresh_view.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
                if (deviceFaultDetailData == null) {
                    deviceFaultDetailData = new ArrayList<>();
                }
            }
            dataList = new ArrayList<>();
        }
        // A short page means no more data: with pageSize 10, 10 rows keep load more on and 7 rows
        // turn it off.
        if (deviceFaultDetailData.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        dataList.addAll(deviceFaultDetailData);
        // The adapter is handed the list object again because page 1 replaces dataList with a new
        // instance.
        adapter.setDataList(dataList);
    }

    @Override
    public void setPresenter(DeviceFaultDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
