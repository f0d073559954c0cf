/*
 * Lets the user pick one or more devices and returns them to the caller. The list comes from the
 * server through the presenter when a macClass extra is given, or else from a list cached in Hawk
 * under "select_device_data". Both routes end in showDeviceList, which filters the list, groups it
 * by group name and feeds the grouped adapter. Selection lives in each MachineData's selected
 * flag, and selectDevice recounts it into selectedDeviceListData. The search icon opens
 * SearchActivity, whose result turns search mode on or off and reloads the list; the confirm
 * button puts the selected list into the result intent and finishes.
 */
package com.elvinix.common.deviceSelect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.common.deviceSelect.adapter.SelectDeviceRVAdapter;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.OnChildItemClickListener;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.authorization.add.AddAuthorizationActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择设备
 *
 */
public class DeviceSelectActivity extends BaseActivity implements DeviceSelectContract.View {

    /**
     * 确认
     */
    private AppCompatButton acb_confirm;

    private RecyclerView mRecyclerView;

    /**
     * Set in initData and again through setPresenter, which the presenter's constructor calls with
     * itself.
     */
    private DeviceSelectContract.Presenter mPresenter;

    /**
     * 搜索
     */
    private ImageView iv_search;
    /**
     * Request code for SearchActivity; onActivityResult only reacts to results that carry it.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 102;
    /**
     * Comma-separated macid values to preselect. showDeviceList clears it once search mode is on,
     * so the preselection is applied only before the first search.
     */
    private String selectedDeviceIds;
    /**
     * 设备列表数据源
     */
    private ArrayList<MachineData> deviceListData = new ArrayList<>();
    /**
     * Rebuilt from the selected flags by selectDevice; this is the list the confirm button
     * returns.
     */
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();
    /**
     * Full cached list, kept so a search can be applied or cleared again when there is no
     * macClass; it stays empty when the list is fetched.
     */
    private ArrayList<MachineData> allDeviceListData = new ArrayList<>();
    private SelectDeviceRVAdapter mListRVAdapter;

    private String uid;

    /**
     * -1 means no device class was given, so the cached list is used instead of a server fetch.
     */
    private int macClass = -1;
    /**
     * Non-empty means search mode: showDeviceList then filters by mSearchContent and drops the
     * preselection.
     */
    private String mState; // 是否从搜索返回
    private boolean multiSelect;
    /**
     * Passed straight to the adapter; -1 when the extra is missing.
     */
    private int maxSelectCount;

    private String mSearchContent = "";
    /**
     * Only the value "1" matters: it suppresses the over-10 warning and turns the confirm result
     * into a plain intent.
     */
    private String mOperateType = "";
    private String mCustomerUid = "";
    /**
     * Serial numbers to hide; applied only to the cached list in initData.
     */
    private String[] filterDeviceList;

    // 是否只显示 function_machine_service 为 1 的设备
    private int mFunctionMachineView = -1;

    /**
     * Shared with the adapter; showDeviceList clears and refills it in place.
     */
    private ArrayList<DiggerGroupsBean> groups;

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_select);

        mRecyclerView = (RecyclerView) getView(R.id.rv);
        acb_confirm = (AppCompatButton) getView(R.id.acb_confirm);

        iv_search = (ImageView) getView(R.id.iv_toolbar_right);
        iv_search.setImageResource(R.mipmap.upgrade_ic_search);
        iv_search.setVisibility(View.VISIBLE);

        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1)); // 添加Item分割线

        groups = new ArrayList<>();
        mListRVAdapter = new SelectDeviceRVAdapter(mContext, groups);
        mRecyclerView.setAdapter(mListRVAdapter);
    }

    @Override
    protected void initData() {
        // Hawk's "uniquecode" is the default user code for the fetch; a non-empty mCustomerUid
        // overrides it below.
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new DeviceSelectPresenter(this);
        macClass = getIntent().getIntExtra("macClass", -1);
        multiSelect = getIntent().getBooleanExtra("multiSelect", true); // 是否为多选
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", -1); // 最多选择设备数
        mOperateType = getIntent().getStringExtra("mOperateType");
        mCustomerUid = getIntent().getStringExtra("mCustomerUid");
        mFunctionMachineView = getIntent().getIntExtra("mFunctionMachineView", -1);

        filterDeviceList = getIntent().getStringArrayExtra("filterDevice");

        if (!StringUtils.isEmpty(mCustomerUid)) {
            uid = mCustomerUid;
        }

        if (multiSelect) {
            initToolbar("选择设备(可多选)");
        } else {
            initToolbar("选择设备");
        }
        // Set before any list is shown, since on the cached path showDeviceList runs within this
        // same method.
        mListRVAdapter.setMultiSelect(multiSelect);
        mListRVAdapter.setMaxSelectCount(maxSelectCount);

        selectedDeviceIds = getIntent().getStringExtra("selectedDeviceIds");

        // With a class, the list appears when the presenter calls showDeviceList; otherwise the
        // cached list is shown at once.
        if (-1 != macClass) {
            mPresenter.fetchMachineRtList(uid, macClass, 0);
        } else {
            // Without the cache key nothing is shown and the list stays empty.
            if (Hawk.contains("select_device_data")) {
                deviceListData = Hawk.get("select_device_data");
                if (deviceListData != null) {
                    // Drops every cached device whose serial number is in filterDevice; for
                    // example, filterDevice {"A1"} over devices A1 and B2 leaves only B2.
                    if (filterDeviceList != null && filterDeviceList.length > 0) { // 过滤掉指定的设备
                        ArrayList<MachineData> newList = new ArrayList<>();
                        for (MachineData machineData : deviceListData) {
                            boolean isSelect = false;
                            for (String selectDevice : filterDeviceList) {
                                if (selectDevice.equals(machineData.getSerialno())) {
                                    isSelect = true;
                                }
                            }
                            if (!isSelect) {
                                newList.add(machineData);
                            }
                        }
                        deviceListData = newList;
                    }
                    allDeviceListData = deviceListData;
                    showDeviceList(deviceListData);
                }
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        acb_confirm.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        mListRVAdapter.setOnChildItemClickListener(new OnChildItemClickListener() {
            @Override
            public void onChildClick(View itemView, BaseViewHolder holder, int groupPosition, int childPosition) {
                // 如果列表只有一条数据，则不要做这个点击判断逻辑，直接利用默认选项
                if (deviceListData.size() > 1) {
                    // 选择设备
                    selectDevice();
                }
            }
        });
    }

    private void selectDevice() {
        // Cleared first so repeated taps never add a device twice; only devices in the current,
        // possibly filtered, list are counted.
        selectedDeviceListData.clear();
        for (MachineData machineData : deviceListData) {
            if (machineData.isSelected()) {
                selectedDeviceListData.add(machineData);
            }
        }
        acb_confirm.setText("确认选中(" + selectedDeviceListData.size() + ")");
        // For example, 11 selected devices with mOperateType other than "1" show the
        // slow-processing toast; with "1" there is no warning.
        if (StringUtils.isEmpty(mOperateType) || !"1".equals(mOperateType)) {
            if (selectedDeviceListData.size() > 10) {
                ToastUtils.show("超过10台，处理时间可能很长哦！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.acb_confirm:
                Intent intent;
                // Both branches put the selected list under "selectedDevices"; the intent is only
                // handed to setResult and is not started here.
                if (!StringUtils.isEmpty(mOperateType) && "1".equals(mOperateType)) {
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedDevices", selectedDeviceListData);
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(DeviceSelectActivity.this, AddAuthorizationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedDevices", selectedDeviceListData);
                    intent.putExtras(bundle);
                }
                setResult(RESULT_OK, intent);

                // The uni-app callback gets only the first selected serial number, or an empty
                // string when nothing is selected.
                if (getIntent().getBooleanExtra("directReturnToUniapp", false)) {
                    String serialNo = "";
                    if (selectedDeviceListData != null && selectedDeviceListData.size() > 0) {
                        serialNo = selectedDeviceListData.get(0).getSerialno();
                    }
                    UniAppManager.getInstance().invokeCallBackReturnString(serialNo);
                }
                finish();
                break;
            case R.id.iv_toolbar_right:
                // The entered text comes back in onActivityResult under "SEARCH_CONTENT".
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                intent1.setClass(DeviceSelectActivity.this, SearchActivity.class);
                intent1.putExtra("searchType", 1);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, REQUEST_CODE_SEARCH_DEVICE);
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

    /**
     * 显示设备列表数据
     *
     * @param bean
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {
        // Always a new list or the passed list itself, never the previous one, so filters from
        // earlier calls do not pile up.
        deviceListData = new ArrayList<>();
        // Search mode: the preselection is dropped and the function filter still applies. A device
        // matches when its serial number or nickname contains the query in all lower or all upper
        // case; for example, query "xk" matches serial "XK01", but neither form matches "Xk01".
        if (!StringUtils.isEmpty(mState)) {
            selectedDeviceIds = "";
            for (MachineData data : bean) {
                if (mFunctionMachineView == 1 && data.getFunction_machine_service() != 1) {
                    continue;
                }
                // 忽略搜索参数大小写
                if (data.getSerialno().contains(mSearchContent.toLowerCase())
                        || data.getMachine_nick_name().contains(mSearchContent.toLowerCase())
                        || data.getSerialno().contains(mSearchContent.toUpperCase())
                        || data.getMachine_nick_name().contains(mSearchContent.toUpperCase())) {
                    deviceListData.add(data);
                }
            }
        } else if (mFunctionMachineView == 1) {
            for (MachineData data : bean) {
                if (data.getFunction_machine_service() == 1) {
                    deviceListData.add(data);
                }
            }
        } else {
            // No filter: the incoming list object itself is used, so on the cached path this is
            // allDeviceListData.
            deviceListData = bean;
        }

        Map<String, ArrayList<MachineData>> machineGroupMap = new HashMap<>();
        // Keeps group names in first-seen order, since the HashMap gives none; the adapter groups
        // are built in this order.
        List<String> machineGroups = new ArrayList<>();
        for (MachineData machData : deviceListData) {
            // Writes the default group name onto the item itself, so it stays on cached objects.
            if (machData.getMachine_group_name() == null) {
                machData.setMachine_group_name("默认分组");
            }

            if (!machineGroups.contains(machData.getMachine_group_name())) {
                machineGroups.add(machData.getMachine_group_name());
            }

            // Preselection matches macid, not serial number, and only sets flags to true, never
            // clearing one.
            if (!StringUtils.isEmpty(selectedDeviceIds)) {
                String[] selectedDeviceIdArr = selectedDeviceIds.split(",");
                for (String selectedDeviceId : selectedDeviceIdArr) {
                    if (selectedDeviceId.equals(machData.getMacid())) {
                        machData.setSelected(true);
                        break; // 结束循环
                    }
                }
            }

            ArrayList<MachineData> value = machineGroupMap.get(machData.getMachine_group_name());
            if (value == null) {
                value = new ArrayList<>();
                value.add(machData);
                machineGroupMap.put(machData.getMachine_group_name(), value);
            } else {
                value.add(machData);
            }
        }

        groups.clear();
        for (String group : machineGroups) {
            DiggerGroupsBean groupsBean = new DiggerGroupsBean(group, "", machineGroupMap.get(group));
            groups.add(groupsBean);
        }
        mListRVAdapter.setDataList(groups);

        // 如果设备列表只有一条数据，则自动默认选中该设备，并不能操作
        if (deviceListData.size() == 1) {
            initToolbar("选择设备");
            deviceListData.get(0).setSelected(true);
            // The item animator is removed so that notifyItemChanged(0) refreshes the row without
            // an animation.
            mRecyclerView.setItemAnimator(null);
            mListRVAdapter.notifyItemChanged(0);
            selectedDeviceListData.add(deviceListData.get(0));
            acb_confirm.setText("确认选择(" + selectedDeviceListData.size() + ")");
        }

        // Recounts the selection from the flags, which also picks up preselected devices and
        // rewrites the button label.
        selectDevice();
    }

    @Override
    public void setPresenter(DeviceSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH_DEVICE) {
            if (data != null && !StringUtils.isEmpty(data.getStringExtra("SEARCH_CONTENT"))) {
                // Any non-empty text turns search mode on; an empty or cancelled search below
                // turns it off and shows the unsearched list again.
                mState = "搜索";
                mSearchContent = data.getStringExtra("SEARCH_CONTENT");
                // With a macClass the list is fetched again; otherwise the full cached list is
                // filtered again.
                if (-1 != macClass) {
                    mPresenter.fetchMachineRtList(uid, macClass, 0);
                } else {
                    showDeviceList(allDeviceListData);
                }
            } else {
                mState = "";
                if (-1 != macClass) {
                    mPresenter.fetchMachineRtList(uid, macClass, 0);
                } else {
                    showDeviceList(allDeviceListData);
                }
            }
        }
    }
}
