/*
 * Lists a device's movement history page by page through the presenter: pull-to-refresh reloads
 * page 1 and load-more requests the next page. rowNo holds the page last requested and is read
 * back in showMoveHistory to decide whether incoming data replaces or extends the list. A page
 * shorter than pageSize turns load-more off. Tapping an entry opens DeviceTrailActivity with that
 * entry and the device state taken from the intent.
 */
package com.elvinix.devices.pile.move;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.pile.move.adapter.DeviceMovementAdapter;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class DeviceMovementActivity extends BaseRxActivity implements DeviceMovementContract.View {

    private RecyclerView rv_data_list;

    private TextView tv_null_data, tv_device_no;

    private MaterialRefreshLayout mrl_refresh_view;

    private DeviceMovementAdapter adapter;

    private List<DeviceMovingBean> deviceMovingList;

    private DeviceMovementContract.Presenter mPresenter;

    private String macid;

    private String uid;

    /**
     * Device state from the intent, defaulting to 0, and only passed on to the trail screen.
     */
    private int mState;

    /**
     * Page number sent with each request: reset to 1 on refresh and advanced by one per load-more.
     */
    private int rowNo = 1;
    private int pageSize = 10;

    @Override
    protected void initView() {
        setContentView(R.layout.act_pile_moving);
        initToolbar("位置提醒");
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
        rv_data_list = (RecyclerView) getView(R.id.rv_data_list);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        tv_device_no = (TextView) getView(R.id.tv_device_no);
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter with itself, so mPresenter refers to the
        // same object either way.
        mPresenter = new DeviceMovementPresenter(this);
        uid = (String) Hawk.get("uniquecode");
        macid = getIntent().getStringExtra("mac_id");
        mState = getIntent().getIntExtra("deviceState", 0);
        deviceMovingList = new ArrayList<>();
        tv_device_no.setText("设备机号：" + macid);
        adapter = new DeviceMovementAdapter(this, deviceMovingList);
        rv_data_list.setAdapter(adapter);
        rv_data_list.setLayoutManager(new LinearLayoutManager(this));

        rowNo = 1;
        mPresenter.fetchPileMoveHistory(macid, rowNo, pageSize);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new DeviceMovementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, DeviceMovingBean data) {
                Intent intent = new Intent(DeviceMovementActivity.this, DeviceTrailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("deviceState", mState);
                bundle.putSerializable("deviceMoving", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowNo = 1;
                mPresenter.fetchPileMoveHistory(macid, rowNo, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Incremented before the request, because showMoveHistory compares rowNo to 1 to
                // know whether it is receiving a first page.
                rowNo = rowNo + 1;
                mPresenter.fetchPileMoveHistory(macid, rowNo, pageSize);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
    }

    @Override
    public void showMoveHistory(List<DeviceMovingBean> dataList) {
        // A first page starts a fresh list, dropping earlier pages; if that first page is empty,
        // the placeholder replaces the list view.
        if (rowNo == 1) {
            if (dataList.size() == 0) {
                rv_data_list.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            deviceMovingList = new ArrayList<>();
        }
        if (dataList.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            rv_data_list.setVisibility(View.VISIBLE);
        }

        // A page shorter than pageSize is taken as the last one. For example, a 10-item page 1
        // keeps load-more on, and a 4-item page 2 appends to make 14 and turns it off.
        if (dataList.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both indicators are finished whichever gesture started the request.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        deviceMovingList.addAll(dataList);
        // The adapter is pointed at the list again because a first page replaces the list object.
        adapter.setDataList(deviceMovingList);
    }

    @Override
    public void setPresenter(DeviceMovementContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
