/*
 * Shows the user's devices, grouped by machine group name, in a paged and refreshable list so one
 * or more can be picked, then returns the picks to the caller. initData reads the launch extras
 * and asks the presenter for the button label and the first page. The presenter calls back into
 * showUserResignReason and showDeviceList, which rebuild the groups and the adapter. Refresh,
 * load-more and search set currentPage before each fetch, and showDeviceList uses that value to
 * replace or append. Selection is a flag on each MachineData, recounted by selectDevice into
 * selectedDeviceListData, and the confirm button returns that list in the result Intent.
 */
package com.elvinix.call.intelligence.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.intelligence.device.adapter.OneKeySelectDeviceRVAdapter;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.engineer.address.ChangeAddressActivity;
import com.elvinix.call.onekey.util.DispatchUtils;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.authorization.add.AddAuthorizationActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一键叫修选择设备页面
 */

public class OneKeyDeviceSelectForManyDevicesActivity extends BaseActivity implements OneKeyDeviceSelectContract.View {
    private static final int REQUEST_CODE_SEARCH_DEVICE = 102;
    private static final int REQUEST_CODE_CHANGE_ADDRESS = 110;
    private AppCompatButton acb_confirm;
    private RecyclerView mRecyclerView;
    private MaterialRefreshLayout mrl_refresh_view;
    /**
     * Every device loaded so far across pages. It is replaced on page 1 or after a search,
     * otherwise each page is appended.
     */
    private ArrayList<MachineData> deviceListData = new ArrayList<>();
    private ArrayList<MachineData> deviceTotalListData = new ArrayList<>();
    /**
     * Rebuilt from the selected flags on every selectDevice call, so it always mirrors
     * deviceListData rather than accumulating.
     */
    private ArrayList<MachineData> selectedDeviceListData = new ArrayList<>();
    private String mSearchContent = "";
    private ArrayList<DiggerGroupsBean> groups;
    private OneKeyDeviceSelectContract.Presenter mPresenter;
    private String uid;
    private String mOperateType = ""; //1:设备派单
    private ImageView iv_search;
    /**
     * Both come from the launch extras (defaults true and -1) and are only passed on to the
     * adapter, which enforces them.
     */
    private boolean multiSelect;
    private int maxSelectCount;
    private OneKeySelectDeviceRVAdapter mListRVAdapter;
    /**
     * Set by onEditAddressClick and read back in onActivityResult to find the device whose address
     * was edited; -1 until then.
     */
    private int currentGroupPosition = -1;
    private int currentChildPosition = -1;
    private String[] filterDeviceList;
    /**
     * Base label for the confirm button, shown with a count in brackets. It can be replaced by the
     * server's first reason value, or by "直接派单" once nothing is selected.
     */
    private String mBtnText = "立即呼叫工程师";
    /**
     * Non-empty only after a search returned content. While set, showDeviceList replaces the list
     * on every page instead of appending.
     */
    private String mState;
    /**
     * Comma-separated macids from the caller to preselect. It is applied to the first response,
     * then cleared so later pages don't reapply it.
     */
    private String selectedDeviceIds;
    private int currentPage  = 1;
    /**
     * Also the threshold for load-more: a response shorter than 50 entries is treated as the last
     * page.
     */
    private int pageSize = 50;

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_select_for_many);
        mRecyclerView = getView(R.id.rv);
        acb_confirm = getView(R.id.acb_confirm);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        iv_search = getView(R.id.iv_toolbar_right);
        iv_search.setImageResource(R.mipmap.upgrade_ic_search);
        iv_search.setVisibility(View.VISIBLE);
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        groups = new ArrayList<>();
        mListRVAdapter = new OneKeySelectDeviceRVAdapter(mContext, groups);
        mRecyclerView.setAdapter(mListRVAdapter);
    }

    @Override
    protected void initData() {
        // Read extras before the fetches and adapter setup below, since the title and adapter
        // limits depend on them.
        multiSelect = getIntent().getBooleanExtra("multiSelect", true);
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", -1);
        mOperateType = getIntent().getStringExtra("mOperateType");
        filterDeviceList = getIntent().getStringArrayExtra("filterDevice");
        uid = Hawk.get("uniquecode");
        mPresenter = new OneKeyDeviceSelectPresenter(this);
        // The first entry of this response becomes the button label, through showUserResignReason.
        mPresenter.fetchCancelResignReason("CALL_TITLE", null);
        if (multiSelect) {
            initToolbar("选择设备(可多选)");

        } else {
            initToolbar("选择设备");
        }
        mListRVAdapter.setMultiSelect(multiSelect);
        mListRVAdapter.setMaxSelectCount(maxSelectCount);
        selectedDeviceIds = getIntent().getStringExtra("selectedDeviceIds");
        // Loads page 1 using the empty search text, the stored user code and a page size of 50.
        mPresenter.fetchMachineRtListForManyDevice(uid, mSearchContent,currentPage,pageSize);
    }

    @Override
    protected void setListener() {
        super.setListener();
        acb_confirm.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes showDeviceList drop the old
                // list.
                currentPage = 1 ;
                mPresenter.fetchMachineRtListForManyDevice(uid, mSearchContent,currentPage,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page number is advanced before the request, so the response is appended to
                // what was already loaded.
                currentPage += 1 ;
                mPresenter.fetchMachineRtListForManyDevice(uid, mSearchContent,currentPage,pageSize);
            }
        });
        mListRVAdapter.setOnChildItemClickListener(new OneKeySelectDeviceRVAdapter.OnChildItemClickListener() {
            @Override
            public void onChildClick(View view, BaseViewHolder holder, int groupPosition, int childPosition) {
                //只有一个设备时不重新统计选择
                if (deviceListData.size() > 1) {
                    selectDevice();
                }
            }

            @Override
            public void onEditAddressClick(View view, BaseViewHolder holder, int groupPosition, int childPosition) {
                // The positions are remembered because the result comes back asynchronously in
                // onActivityResult.
                currentGroupPosition = groupPosition;
                currentChildPosition = childPosition;
                Intent intent = new Intent(OneKeyDeviceSelectForManyDevicesActivity.this, ChangeAddressActivity.class);
                intent.putExtra("deviceId", groups.get(groupPosition).getChildren().get(childPosition).getSerialno());
                intent.putExtra("diggerLatitude", groups.get(groupPosition).getChildren().get(childPosition).getLatitude());
                intent.putExtra("diggerLongitude", groups.get(groupPosition).getChildren().get(childPosition).getLongitude());
                startActivityForResult(intent, REQUEST_CODE_CHANGE_ADDRESS);
            }
        });

    }

    /**
     * 统计已选择的设备并更新按钮文字
     */
    private void selectDevice() {
        // Recounts from scratch. For example, with 3 of 5 devices flagged, the list holds those 3
        // and the button reads mBtnText + "(3)".
        selectedDeviceListData.clear();
        for (MachineData device : deviceListData) {
            if (device.isSelected()) {
                selectedDeviceListData.add(device);
            }
        }
        // With nothing selected, mBtnText itself is overwritten. Later counts then read "直接派单(n)"
        // instead of the earlier label.
        if (selectedDeviceListData.size() == 0) {
            mBtnText = "直接派单";
            acb_confirm.setText("直接派单");
        } else {
            acb_confirm.setText(mBtnText + "(" + selectedDeviceListData.size() + ")");
        }

        // The over-10 toast is skipped only when mOperateType is "1". For any other or empty type,
        // 11 selected devices trigger it.
        if (!StringUtils.isEmpty(mOperateType) && "1".equals(mOperateType)) {

        } else {
            if (selectedDeviceListData.size() > 10) {
                ToastUtils.show("超过10台，处理时间可能很长哦！");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.acb_confirm) {
            //正常业务流程添加设备授权跳转

            Intent intent;
            Bundle bundle;
            // When the operate type isn't "1", the result Intent targets AddAuthorizationActivity.
            // Otherwise it is a plain Intent. Both carry selectedDeviceListData under
            // "selectedDevices".
            if (StringUtils.isEmpty(mOperateType) || !"1".equals(mOperateType)) {
                intent = new Intent(OneKeyDeviceSelectForManyDevicesActivity.this, AddAuthorizationActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("selectedDevices", selectedDeviceListData);
                intent.putExtras(bundle);
            } else {
                intent = new Intent();
                bundle = new Bundle();
                bundle.putSerializable("selectedDevices", selectedDeviceListData);
                intent.putExtras(bundle);
            }
            // The Intent is only handed back as the result, and this screen finishes right away.
            setResult(RESULT_OK, intent);
            finish();
        } else if (viewId == R.id.iv_toolbar_right) {
            //搜索设备
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this, SearchActivity.class);
            // searchType 1 is passed to SearchActivity, and its reply arrives under
            // REQUEST_CODE_SEARCH_DEVICE.
            intent.putExtra("searchType", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
        }
    }


    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {

        // Page 1 or an active search starts a new list. Otherwise the new page is appended to the
        // devices already shown.
        if (currentPage == 1 || !StringUtils.isEmpty(mState)) {
            deviceListData = new ArrayList<>();
        }
        // The size passed in is the count after the presenter's filtering. For example, 50 entries
        // keeps load-more on, while 37 turns it off.
        if (bean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        deviceListData.addAll(bean);
        // The accumulated list is also stored in Hawk under "digger_list_paged_data" each time a
        // page arrives.
        Hawk.put("digger_list_paged_data", deviceListData);
        HashMap<String, ArrayList<MachineData>> map = new HashMap<>();
        List<String> groupName = new ArrayList<>();
        for (MachineData machineRtData : deviceListData) {
            // A distance is computed only when the device has non-zero coordinates and a user
            // location is stored in Hawk; otherwise the existing distance is left untouched.
            if (machineRtData.getLatitude() != 0 && machineRtData.getLongitude() != 0) {
                if (Hawk.contains("latitude") && Hawk.contains("longitude")) {
                    double userLongitude = Hawk.get("longitude");
                    double userLatitude = Hawk.get("latitude");
                    machineRtData.setDeviceDistance(DispatchUtils.getDistance(userLongitude, userLatitude, machineRtData.getLongitude(), machineRtData.getLatitude(), 1, 2));
                }
            }
            // Devices with no group name are placed in "默认分组". Groups keep first-seen order, so X,
            // null, X yields X with two devices, then 默认分组 with one.
            if (machineRtData.getMachine_group_name() == null) {
                machineRtData.setMachine_group_name("默认分组");
            }
            if (!groupName.contains(machineRtData.getMachine_group_name())) {
                groupName.add(machineRtData.getMachine_group_name());
            }
            // Each device's macid is matched against the comma-separated preselection list and
            // flagged on the first match.
            if (!StringUtils.isEmpty(selectedDeviceIds)) {
                String[] splitIds = selectedDeviceIds.split(",");
                for (String id : splitIds) {
                    if(id.equals(machineRtData.getMacid())){
                        machineRtData.setSelected(true);
                        break;
                    }
                }
            }

            // The map holds the device objects themselves, grouped by name, so each group shares
            // entries with deviceListData.
            ArrayList<MachineData> tempList = map.get(machineRtData.getMachine_group_name());
            if (tempList == null) {
                tempList = new ArrayList<>();
                tempList.add(machineRtData);
                map.put(machineRtData.getMachine_group_name(), tempList);
            } else {
                tempList.add(machineRtData);
            }
        }
        // Cleared so the preselection from the caller applies only to the first response.
        selectedDeviceIds ="";
        groups.clear();
        for (String tempGroupName : groupName) {
            DiggerGroupsBean diggerGroupsBean = new DiggerGroupsBean(tempGroupName, "", map.get(tempGroupName));
            groups.add(diggerGroupsBean);
        }

        mListRVAdapter.setDataList(groups);
        // A lone device is auto-selected and the title drops "(可多选)". The item animator is removed
        // so the notifyItemChanged(0) update doesn't animate.
        if (deviceListData.size() == 1) {
            initToolbar("选择设备");
            deviceListData.get(0).setSelected(true);
            mRecyclerView.setItemAnimator(null);
            mListRVAdapter.notifyItemChanged(0);
            selectedDeviceListData.add(deviceListData.get(0));
            acb_confirm.setText(mBtnText + "(" + selectedDeviceListData.size()+")");
        }
        // Runs last so the button count and the toast reflect every flag set above, including the
        // preselected and auto-selected ones.
        selectDevice();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_DEVICE:
                // A cancelled search, or an empty search text, clears the search state and reloads
                // the unfiltered first page.
                if (data == null || StringUtils.isEmpty(data.getStringExtra("SEARCH_CONTENT"))) {
                    mState ="";
                    mSearchContent = "";
                } else {
                    mState = "搜索";
                    mSearchContent = data.getStringExtra("SEARCH_CONTENT");
                }
                currentPage = 1;
                // Page 1 is requested explicitly; currentPage is reset above so the next load-more
                // asks for page 2.
                mPresenter.fetchMachineRtListForManyDevice(uid, mSearchContent,1,pageSize);
                break;
            case REQUEST_CODE_CHANGE_ADDRESS:
                // Only a confirmed address change is applied; any other result code leaves the
                // data unchanged.
                if (resultCode == RESULT_OK) {
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String addressDetail = data.getStringExtra("diggerAddress");
                    // The edited child is located through the positions stored in
                    // onEditAddressClick.
                    groups.get(currentGroupPosition).getChildren().get(currentChildPosition).setLatitude(latitude);
                    groups.get(currentGroupPosition).getChildren().get(currentChildPosition).setLongitude(longitude);
                    groups.get(currentGroupPosition).getChildren().get(currentChildPosition).setAddressDetail(addressDetail);
                    // The matching device in deviceListData is found by serial number and marked
                    // changeLocation, then the selection is recounted.
                    for (MachineData diggerData : deviceListData) {
                        if (groups.get(currentGroupPosition).getChildren().get(currentChildPosition).getSerialno().equals(diggerData.getSerialno())) {
                            diggerData.setLatitude(latitude);
                            diggerData.setLongitude(longitude);
                            diggerData.setAddressDetail(addressDetail);
                            diggerData.setChangeLocation(true);
                            selectDevice();
                            break;
                        }
                    }
                    mListRVAdapter.setDataList(groups);
                }
                break;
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
    public void showUserResignReason(List<CancelResignReasonBean> cancelResignReasonBeans) {
        // An empty or null list falls back to "立即呼叫工程师". Either way the button shows the current
        // selection count.
        if (cancelResignReasonBeans != null && cancelResignReasonBeans.size() > 0) {
            mBtnText = cancelResignReasonBeans.get(0).getDictValue();
            acb_confirm.setText(mBtnText + "("+selectedDeviceListData.size()+")");
        } else {
            mBtnText = "立即呼叫工程师";
            acb_confirm.setText(mBtnText + "("+selectedDeviceListData.size()+")");
        }
    }

    @Override
    public void setPresenter(OneKeyDeviceSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
