/*
 * Lets the user pick devices from a grouped list, review them in a bottom sheet, and then create
 * one order per selected device, one after another. Devices come from the intent's "deviceList"
 * extra and are grouped by machine group name. Selection lives in each MachineData's selected
 * flag, and selectedDeviceListData is rebuilt from those flags. Creation is chained:
 * showCreateOrderDialog resets load states and requests the first device. Each
 * showCreateOrderResult callback marks the current device, advances currentLocation and requests
 * the next one, so only one request is in flight at a time. After the last result, the failed
 * devices go to FinishOrderActivity and this screen finishes.
 */
package com.elvinix.call.onekey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.onekey.adapter.BottomSheetRVAdapter;
import com.elvinix.call.onekey.adapter.CreateOrderListRVAdapter;
import com.elvinix.call.onekey.adapter.DialogRecyclerViewAdapter;
import com.elvinix.call.onekey.finish.FinishOrderActivity;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.OnChildItemClickListener;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.CreateOrderDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.StrongBottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateOrderListActivity extends BaseActivity implements CreateOrderListContract.View {
    private RecyclerView mRecyclerView;
    private CreateOrderListRVAdapter mListRVAdapter;
    private AppCompatButton bt_create_confirm;
    /**
     * Shared by reference with mListRVAdapter. initGroupsData clears and refills this same list.
     */
    private ArrayList<DiggerGroupsBean> groups;
    /**
     * Starts empty so the size check in initData works when the intent carries no extras.
     */
    private ArrayList<MachineData> deviceListData = new ArrayList<>();
    private CreateOrderListContract.Presenter mPresenter;
    private double lon;//经度
    private double lat;//纬度
    private String uid;
    private String userName;
    private String addr;//位置地址
    private String mobile;

    //选中的设备列表
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();
    //创建失败设备列表
    private ArrayList<MachineData> failedDeviceListData = new ArrayList<>();

    private StrongBottomSheetDialog mBottomSheetDialog;
    private BottomSheetRVAdapter mBottomSheetRVAdapter;

    DialogRecyclerViewAdapter mDialogRecyclerViewAdapter;
    private TextView tv_user_name;
    private TextView tv_user_phone;
    /**
     * Main-thread handler for the delayed requests and the final navigation. Its pending callbacks
     * are removed in onDestroy.
     */
    private Handler mHandler = new Handler();
    private AppCompatButton bt_create;
    /**
     * Index into selectedDeviceListData of the device whose create request is currently
     * outstanding. It is reset to 0 before each batch.
     */
    private int currentLocation;


    /**
     * initData and setListener use the adapters, buttons and bottom sheet views created here, so
     * they rely on this running first.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_create_order_list);
        initToolbar("选择设备(可多选)");
        mRecyclerView = getView(R.id.rv);
        bt_create_confirm = getView(R.id.bt_create_confirm);
        initRecycleView();
        initBottomSheetDialog();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        groups = new ArrayList<>();
        mListRVAdapter = new CreateOrderListRVAdapter(mContext, groups);
        mRecyclerView.setAdapter(mListRVAdapter);
    }

    /**
     * 底部弹窗
     */
    private void initBottomSheetDialog() {
        mBottomSheetDialog = new StrongBottomSheetDialog(this, UIUtils.dp2px(480), UIUtils.dp2px(480));
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_dialog_create_order_list, null);
        RecyclerView rv = inflate.findViewById(R.id.rv);
        tv_user_name = inflate.findViewById(R.id.tv_user_name);
        tv_user_phone = inflate.findViewById(R.id.tv_user_phone);
        bt_create = inflate.findViewById(R.id.bt_create);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new SpaceItemDecoration(1));
        // The bottom sheet adapter starts with the same list instance that the selection code
        // mutates.
        mBottomSheetRVAdapter = new BottomSheetRVAdapter(this, selectedDeviceListData);
        rv.setAdapter(mBottomSheetRVAdapter);
        //将自定义的View添加到window顶层
        mBottomSheetDialog.setContentView(inflate);
    }

    @Override
    protected void initData() {
        // Coordinates are read only when a latitude is stored, which assumes a longitude is stored
        // with it. Otherwise both stay 0.0.
        if (Hawk.get("latitude") != null) {
            lat = (double) Hawk.get("latitude");
            lon = (double) Hawk.get("longitude");
        }
        addr = Hawk.get("address");
        mPresenter = new CreateOrderListPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceListData = (ArrayList<MachineData>) bundle.getSerializable("deviceList");
            initGroupsData(deviceListData);

        }
        initUserInfo();
        // With exactly one device there is nothing to choose, so it is preselected and the bottom
        // sheet opens straight away.
        if (deviceListData.size() == 1) {
            initToolbar("选择设备");
            //设置第一个设备为选中状态
            deviceListData.get(0).setSelected(true);
            // Removing the item animator makes the single-row refresh appear at once, without a
            // change animation.
            mRecyclerView.setItemAnimator(null);
            mListRVAdapter.notifyItemChanged(0);
            selectedDeviceListData.add(deviceListData.get(0));
            bt_create_confirm.setText("确认创建(" + selectedDeviceListData.size() + ")");
            bt_create.setText("立即创建(" + selectedDeviceListData.size() + ")");
            mBottomSheetRVAdapter.setDataList(selectedDeviceListData);
            mBottomSheetDialog.show();
        }
    }

    /**
     * Takes the identity and contact data from the first stored user entry and shows the name and
     * phone in the bottom sheet. The stored list is assumed to be non-empty.
     */
    private void initUserInfo() {
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
            uid = list.get(0).getUser_uniquecode();
            userName = list.get(0).getReal_name();
            mobile = list.get(0).getMobile();
            if (userName != null) {
                tv_user_name.setText(userName);
            }
            if (mobile != null) {
                tv_user_phone.setText(mobile);
            }
        }
    }


    @Override
    protected void setListener() {
        mListRVAdapter.setOnChildItemClickListener(new OnChildItemClickListener() {
            @Override
            public void onChildClick(View view, BaseViewHolder holder, int groupPosition, int childPosition) {
                // The selection is recomputed from every device's selected flag instead of being
                // tracked per click. Its order therefore follows deviceListData, not the order of
                // clicks.
                selectedDeviceListData.clear();
                //遍历：设备集合中，如果设备的selected是true，就把它add到选中的设备集合中
                for (MachineData bean : deviceListData) {
                    if (bean.isSelected()) {
                        selectedDeviceListData.add(bean);
                    }
                }
                bt_create_confirm.setText("确认创建(" + selectedDeviceListData.size() + ")");
                bt_create.setText("立即创建(" + selectedDeviceListData.size() + ")");
                // This is only a warning. More than 10 devices can still be submitted.
                if (selectedDeviceListData.size() > 10) {
                    ToastUtils.show("超过10台，创建订单的时间可能很长哦！");
                }
            }
        });
        mBottomSheetRVAdapter.setOnItemClickListener(new BottomSheetRVAdapter.OnItemClickListener() {
            @Override
            public void onItemDeletedClick(View view, int position, MachineData bean) {
                // At least one device must stay selected. Example: with 2 selected, deleting
                // position 0 clears its flag, removes it and shows counts of 1. A further delete
                // then only shows the toast.
                if (selectedDeviceListData.size() > 1) {
                    selectedDeviceListData.get(position).setSelected(false);
                    selectedDeviceListData.remove(position);
                    // 局部更新点击的删除item
                    mBottomSheetRVAdapter.notifyItemRemoved(position);
                    bt_create_confirm.setText("确认创建(" + selectedDeviceListData.size() + ")");
                    bt_create.setText("立即创建(" + selectedDeviceListData.size() + ")");
                    // The whole list is refreshed because the removed device could sit in any
                    // group.
                    mListRVAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("至少选择一台设备！");
                }
            }
        });
        bt_create_confirm.setOnClickListener(this);
        bt_create.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_create_confirm:
                // An empty selection never opens the sheet, so creation always starts from at
                // least one device.
                if (selectedDeviceListData.size() != 0) {
                    mBottomSheetRVAdapter.setDataList(selectedDeviceListData);
                    mBottomSheetDialog.show();
                } else {
                    ToastUtils.show("请选择需要创建维修订单的设备");
                }
                break;
            case R.id.bt_create:
                showCreateOrderDialog();
                break;

        }
    }

    /*
     *弹出创建进度框
     */
    private void showCreateOrderDialog() {
        // Load state 0 marks a device as pending. showCreateOrderResult later sets 1 for success
        // or 2 for failure.
        currentLocation = 0;
        for (MachineData bean : selectedDeviceListData) {
            bean.setLoadState(0);
        }
        CreateOrderDialog createOrderDialog = new CreateOrderDialog(this);
        mDialogRecyclerViewAdapter = new DialogRecyclerViewAdapter(this, selectedDeviceListData);
        createOrderDialog.getRecyclerView().setAdapter(mDialogRecyclerViewAdapter);

        // The first request waits 300 ms here plus the 1000 ms inside fetchData. Later devices are
        // started from showCreateOrderResult, not from this method.
        mHandler.postDelayed(() -> fetchData(selectedDeviceListData.get(0)), 300);
    }

    /**
     * 一键下单接口
     */
    private void fetchData(MachineData bean) {
        // Each request is sent 1000 ms after it is scheduled. The order type is fixed to "ZV04"
        // and the order way to 1. The coordinates are sent as text, for example 0.0 becomes "0.0"
        // when no location was stored.
        mHandler.postDelayed(() -> mPresenter.
                fetchOneKeyCreateOrder(uid, bean.getDivision(), bean.getZehd_spart(), bean.getSerialno(),
                userName, mobile, "ZV04", lon + "", lat + "", addr, 1), 1000);

    }

    private void initGroupsData(ArrayList<MachineData> data) {
        // Groups are keyed by name in a HashMap. The displayed group order therefore follows the
        // map's iteration order, not the input order.
        Map<String, ArrayList<MachineData>> groupsMap = new HashMap<>();
        //首先，将groupName相同的MachineData存进ArrayList里面
        //如果分组名称是空，就把该分组名称设置为默认分组
        for (MachineData bean : data) {
            // A null group name is overwritten on the bean itself, so it stays set after grouping.
            if (bean.getMachine_group_name() == null) {
                bean.setMachine_group_name("默认分组");
            }
            //分组名称相同的MachineData放入同一个集合
            ArrayList<MachineData> group = groupsMap.get(bean.getMachine_group_name());
            if (group == null) {
                group = new ArrayList<>();
                group.add(bean);
                groupsMap.put(bean.getMachine_group_name(), group);
            } else {
                group.add(bean);
            }
        }
        //然后，将属于同一个groupName的MachineData都放到一个Group里面
        groups.clear();
        for (String groupName : groupsMap.keySet()) {
            // Each group wraps the map's device list directly, with an empty string as the second
            // argument.
            DiggerGroupsBean group = new DiggerGroupsBean(groupName, "", groupsMap.get(groupName));
            groups.add(group);

        }
        mListRVAdapter.setDataList(groups);
    }

    @Override
    public void setPresenter(CreateOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showCreateOrderResult(OneKeyOrderBean bean) {
        LogUtils.e(bean.toString());
        // Only the code "200" counts as success. Any other code, including the "null" text from a
        // missing code, is a failure.
        if ("200".equals(bean.getCODE())) {
            selectedDeviceListData.get(currentLocation).setLoadState(1);
        } else {
            selectedDeviceListData.get(currentLocation).setLoadState(2);
            MachineData failedData = selectedDeviceListData.get(currentLocation);
            failedData.setErrorMsg(bean.getMessage());
            // Failed devices keep their message and are passed to FinishOrderActivity at the end.
            failedDeviceListData.add(failedData);
        }
        mDialogRecyclerViewAdapter.notifyItemChanged(
                currentLocation);
        currentLocation++;

        // Example with 3 devices: currentLocation goes 0, 1, 2, 3. When it reaches 3, the list
        // size, the screen navigates after 1000 ms instead of fetching again.
        if (currentLocation == selectedDeviceListData.size()) {
            mHandler.postDelayed(() -> {
                        Intent intent = new Intent(this, FinishOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceList", failedDeviceListData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    },
                1000);
        } else {
            fetchData(selectedDeviceListData.get(currentLocation));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bottom sheet is dismissed so that no dialog window remains attached to a destroyed
        // activity.
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
            mBottomSheetDialog = null;
        }
        mPresenter.unsubscribe();
        // Dropping pending callbacks keeps a delayed request or navigation from running after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
