/*
 * Lets the user pick machines, grouped by group name, from a device list cached in Hawk and
 * returns them as the "selectedDevices" extra. initData reads options from the intent, drops
 * devices whose serial is in "filterDevice", and calls showDeviceList, which groups the rest,
 * pre-selects IDs and refreshes the confirm label through selectDevice. The search icon opens a
 * search screen whose result re-runs showDeviceList on the stored list with a substring match.
 * Editing an address opens another screen whose result is written into the grouped child. The
 * presenter's reply to fetchCancelResignReason sets the confirm label.
 */
package com.elvinix.call.intelligence.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.intelligence.device.adapter.OneKeySelectDeviceRVAdapter;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.engineer.address.ChangeAddressActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.authorization.add.AddAuthorizationActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：一键呼叫设备列表选择
 */
public class OneKeyDeviceSelectActivity extends BaseActivity implements OneKeyDeviceSelectContract.View {

    /**
     * Created in initData; setPresenter can replace it.
     */
    private OneKeyDeviceSelectContract.Presenter mPresenter;

    /**
     * Request codes that tell results apart in onActivityResult: this one for search and
     * REQUEST_CODE_CHANGE_ADDRESS for the address screen.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 102;
    private RecyclerView mRecyclerView;
    private AppCompatButton acb_confirm;
    private ImageView iv_search;
    private boolean multiSelect;

    private OneKeySelectDeviceRVAdapter mListRVAdapter;
    //设备列表数据集
    private ArrayList<MachineData> deviceListData = new ArrayList<>();
    /**
     * Holds the cached list after the "filterDevice" filter. Every search result is rebuilt
     * from it.
     */
    private ArrayList<MachineData> deviceTotalListData = new ArrayList<>();
    //设备选中列表数据集
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();

    //预先选中的设备ID(逗号分隔)
    private String selectedDeviceIds;
    //选择设备最大数量
    private int maxSelectCount;
    /**
     * Non-empty while a search is active; showDeviceList then filters by mSearchContent and clears
     * selectedDeviceIds.
     */
    private String mState;
    private String mSearchContent = "";

    /**
     * "1" makes the confirm result carry no target class and skips the ten-device warning.
     */
    private String mOperateType = "";
    /**
     * One DiggerGroupsBean per group name in first-seen order; the adapter is built on this same
     * list, and showDeviceList refills it in place.
     */
    private ArrayList<DiggerGroupsBean> groups;
    /**
     * Position of the child whose address is being edited, kept across the address screen so its
     * result can find it; -1 until the first edit.
     */
    private int currentGroupPosition = -1;
    private int currentChildPosition = -1;

    private static final int REQUEST_CODE_CHANGE_ADDRESS = 110;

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
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        // Created before the adapter so the adapter and showDeviceList share one list object.
        groups = new ArrayList<>();

        mListRVAdapter = new OneKeySelectDeviceRVAdapter(mContext, groups);
        mRecyclerView.setAdapter(mListRVAdapter);
    }

    /**
     * Base label for the confirm button; the selected count is appended in parentheses.
     * selectDevice replaces it when nothing is selected, and showUserResignReason can overwrite
     * it.
     */
    private String mBtnText = "立即呼叫工程师";

    @Override
    protected void initData() {
        // Defaults when extras are missing: multi-select on and a maximum of -1 passed to the
        // adapter.
        multiSelect = getIntent().getBooleanExtra("multiSelect", true);
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", -1);
        mOperateType = getIntent().getStringExtra("mOperateType");
        filterDeviceList = getIntent().getStringArrayExtra("filterDevice");

        mPresenter = new OneKeyDeviceSelectPresenter(this);
        // The reply arrives through showUserResignReason and sets the confirm label.
        mPresenter.fetchCancelResignReason("CALL_TITLE", null);

        if(multiSelect) {
            initToolbar("选择设备(可多选)");
        } else {
            initToolbar("选择设备");
        }

        mListRVAdapter.setMultiSelect(multiSelect);
        mListRVAdapter.setMaxSelectCount(maxSelectCount);

        selectedDeviceIds = getIntent().getStringExtra("selectedDeviceIds");

        // When the Hawk key is absent nothing is shown and both lists stay empty.
        if (Hawk.contains("select_one_key_device_data")) {
            deviceTotalListData = Hawk.get("select_one_key_device_data");
            deviceListData = (ArrayList<MachineData>) Hawk.get("select_one_key_device_data");
            if (deviceListData != null) {
                // Example: cached serials [S1, S2, S3] with filterDevice [S2] leave [S1, S3] in
                // both fields.
                if (filterDeviceList != null && filterDeviceList.length > 0) {
                    ArrayList<MachineData> filterDeviceListData = new ArrayList<MachineData>();
                    for (MachineData item : deviceListData) {
                        boolean isFilter = false;
                        for (String deviceItem : filterDeviceList) {
                            // Serial numbers are compared with exact, case-sensitive equality.
                            if (deviceItem.equals(item.getSerialno())) {
                                isFilter = true;
                            }
                        }
                        if (!isFilter) {
                            filterDeviceListData.add(item);
                        }
                    }
                    deviceListData = filterDeviceListData;
                    // Both fields now hold the filtered list, so search results are rebuilt from
                    // it rather than from the full cache.
                    deviceTotalListData = filterDeviceListData;
                }
                showDeviceList(deviceListData);
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        acb_confirm.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        mListRVAdapter.setOnChildItemClickListener(new OneKeySelectDeviceRVAdapter.OnChildItemClickListener() {
            @Override
            public void onChildClick(View view, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Recounts selections after a child tap; skipped when only one device is listed,
                // since showDeviceList already selected it.
                if (deviceListData.size() > 1) {
                    selectDevice();
                }
            }

            @Override
            public void onEditAddressClick(View view, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Saved so onActivityResult can find the edited child once the address screen
                // returns.
                currentGroupPosition = groupPosition;
                currentChildPosition = childPosition;
                Intent intent = new Intent(OneKeyDeviceSelectActivity.this, ChangeAddressActivity.class);
                intent.putExtra("deviceId", groups.get(groupPosition).getChildren().get(childPosition).getSerialno());
                intent.putExtra("diggerLatitude", groups.get(groupPosition).getChildren().get(childPosition).getLatitude());
                intent.putExtra("diggerLongitude", groups.get(groupPosition).getChildren().get(childPosition).getLongitude());
                startActivityForResult(intent, REQUEST_CODE_CHANGE_ADDRESS);
            }
        });
    }

    /**
     * Rebuilds selectedDeviceListData from the flags in deviceListData, which during a search
     * holds only the matching devices. Example: three flagged devices give the label base text
     * plus "(3)". With none flagged, mBtnText itself is replaced, so later counts are appended to
     * that replacement text.
     */
    private void selectDevice() {
        selectedDeviceListData.clear();
        for (MachineData machineData : deviceListData) {
            if (machineData.isSelected()) {
                selectedDeviceListData.add(machineData);
            }
        }

        if (selectedDeviceListData.size() == 0) {
            mBtnText = "直接派单";
            acb_confirm.setText(mBtnText);
        } else {
            acb_confirm.setText(mBtnText + "(" + selectedDeviceListData.size() + ")");
        }

        // Unless mOperateType is "1", selecting more than ten devices, for example eleven, shows a
        // warning toast.
        if (StringUtils.isEmpty(mOperateType) || !"1".equals(mOperateType)) {
            if (selectedDeviceListData.size() > 10) {
                ToastUtils.show("超过10台，处理时间可能很长哦！");
            }
        }
    }

    private String[] filterDeviceList;

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            super.onClick(v);
            int i = v.getId();
            if (i == R.id.acb_confirm) {
                Intent intent;
                // Both branches put selectedDeviceListData under "selectedDevices"; they differ
                // only in whether the result intent names AddAuthorizationActivity as its
                // component.
                if (!StringUtils.isEmpty(mOperateType) && "1".equals(mOperateType)) {
                   intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedDevices", selectedDeviceListData);
                    intent.putExtras(bundle);
                }else {
                    intent = new Intent(this, AddAuthorizationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedDevices", selectedDeviceListData);
                    intent.putExtras(bundle);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else if (i == R.id.iv_toolbar_right) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, SearchActivity.class);
                // Search type 1 is passed to the search screen, and its text comes back as
                // "SEARCH_CONTENT".
                intent.putExtra("searchType", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {
        // A fresh list each call, so filtering never changes the list passed in.
        deviceListData = new ArrayList<>();
        if (!StringUtils.isEmpty(mState)) {
            // Pre-selected IDs are dropped during a search, so only flags already set on the
            // shared beans stay selected.
            selectedDeviceIds = "";
            for (MachineData item : bean) {
                // Substring match on serial and nickname using the lowercase and uppercase forms
                // of the query. Example: "ab" matches serial "xab1" and "XAB1" but not "xAb1".
                if (item.getSerialno().contains(mSearchContent.toLowerCase()) || item.getMachine_nick_name().contains(mSearchContent.toLowerCase())
                        || item.getSerialno().contains(mSearchContent.toUpperCase()) || item.getMachine_nick_name().contains(mSearchContent.toUpperCase())) {
                    deviceListData.add(item);
                }
            }
        } else {
            // Without a search the given list is shown as is.
            deviceListData = bean;
        }
        Map<String, ArrayList<MachineData>> diggers = new HashMap<>();
        List<String> groupNames = new ArrayList<>();

        for (final MachineData item : deviceListData) {
            // A missing group name is written onto the bean itself, so the default group persists
            // in the stored objects.
            if (item.getMachine_group_name() == null) {
                item.setMachine_group_name("默认分组");
            }
            // groupNames keeps first-seen order; the HashMap has no order, so groups are built
            // from this list.
            if (!groupNames.contains(item.getMachine_group_name())) {
                groupNames.add(item.getMachine_group_name());
            }
            if (!StringUtils.isEmpty(selectedDeviceIds)) {
                // Pre-selected IDs are matched against getMacid, not the serial number.
                String[] deviceIds = selectedDeviceIds.split(",");
                for (String machid : deviceIds) {
                    if (machid.equals(item.getMacid())) {
                        item.setSelected(true);
                        break;
                    }
                }
            }
            ArrayList<MachineData> children = diggers.get(item.getMachine_group_name());
            if (children == null) {
                children = new ArrayList<>();
                children.add(item);
                diggers.put(item.getMachine_group_name(), children);
            } else {
                children.add(item);
            }
        }
        // Cleared and refilled in place so the adapter's list reference stays valid.
        groups.clear();
        for (String groupName : groupNames) {
            DiggerGroupsBean item = new DiggerGroupsBean(groupName, "", diggers.get(groupName));
            groups.add(item);
        }

        mListRVAdapter.setDataList(groups);
        // With exactly one device it is selected automatically, and the item animator is removed
        // before notifyItemChanged(0) so the row updates without a change animation.
        if (deviceListData.size() == 1) {
            initToolbar("选择设备");
            deviceListData.get(0).setSelected(true);
            mRecyclerView.setItemAnimator(null);
            mListRVAdapter.notifyItemChanged(0);
            selectedDeviceListData.add(deviceListData.get(0));
            acb_confirm.setText(mBtnText + "(" + selectedDeviceListData.size() + ")");
        }
        // selectDevice rebuilds selectedDeviceListData from the flags, so the single-device add
        // above is replaced by this recount.
        selectDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHANGE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // Coordinates default to 0 when the extra is missing; data must be non-null
                    // whenever RESULT_OK is returned.
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String diggerAddress = data.getStringExtra("diggerAddress");
                    groups.get(currentGroupPosition).getChildren().get(currentChildPosition).setLatitude(latitude);
                    groups.get(currentGroupPosition).getChildren().get(currentChildPosition).setLongitude(longitude);
                    groups.get(currentGroupPosition).getChildren().get(currentChildPosition).setAddressDetail(diggerAddress);
                    // Finds the device by serial number in deviceListData, copies the new
                    // location, marks it as changed and refreshes the confirm label.
                    for (MachineData item : deviceListData) {
                        if (groups.get(currentGroupPosition).getChildren().get(currentChildPosition).getSerialno().equals(item.getSerialno())) {
                            item.setLatitude(latitude);
                            item.setLongitude(longitude);
                            item.setAddressDetail(diggerAddress);
                            item.setChangeLocation(true);
                            selectDevice();
                            break;
                        }
                    }
                    mListRVAdapter.setDataList(groups);
                }
                break;
            case REQUEST_CODE_SEARCH_DEVICE:
                // A missing or empty search text ends the search: mState is cleared and the stored
                // list is shown again.
                if (data != null && !StringUtils.isEmpty(data.getStringExtra("SEARCH_CONTENT"))) {
                    mState = "搜索";
                    mSearchContent = data.getStringExtra("SEARCH_CONTENT");
                    showDeviceList(deviceTotalListData);
                } else {
                    mState = "";
                    showDeviceList(deviceTotalListData);
                }
                break;
        }
    }

    @Override
    public void showUserResignReason(List<CancelResignReasonBean> cancelResignReasonBeans) {
        // The first entry's dict value becomes the label; with no entries the default label is
        // restored, and both cases append the current count.
        if (cancelResignReasonBeans != null && cancelResignReasonBeans.size() > 0) {
            mBtnText = cancelResignReasonBeans.get(0).getDictValue();
            acb_confirm.setText(mBtnText + "(" + selectedDeviceListData.size() + ")");
        } else {
            mBtnText = "立即呼叫工程师";
            acb_confirm.setText(mBtnText + "(" + selectedDeviceListData.size() + ")");
        }
    }

    @Override
    public void setPresenter(OneKeyDeviceSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
