/*
 * Shows the signed-in user's devices as collapsible groups with filter chips, pinned devices,
 * weather, OTA flags and per-device actions, and acts as the View half of DeviceListContract. The
 * presenter created in initData pushes results back through the show… callbacks, and each of them
 * funnels into showDeviceList, which regroups the data through initGroupsData and hands it to the
 * expandable adapter. The full list lives in deviceListData, and filters copy matches into
 * filterResultDeviceListData. The current filter name is kept in mState and reapplied after every
 * reload. Hawk storage carries the cached list, the expanded group headers and the device lists
 * handed to other screens.
 */
package com.elvinix.devices.list;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.followUp.bean.PhoneCallBean;
import com.elvinix.call.engineer.maintenance.MaintenanceCodeActivity;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.detail.DeviceTabDeciderFragment;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.fence.list.FenceListActivity;
import com.elvinix.devices.list.adapter.DeviceFocusAdapter;
import com.elvinix.devices.list.adapter.DeviceListExpandableAdapter;
import com.elvinix.devices.list.adapter.OnDeivceItemClickListener;
import com.elvinix.devices.list.data.CustomerInfoBean;
import com.elvinix.devices.list.data.DeviceTopBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.devices.list.group.GroupListActivity;
import com.elvinix.devices.list.pop.DeviceMorePop;
import com.elvinix.devices.map.DeviceMapActivity;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeActivity;
import com.elvinix.http.URL_V3;
import com.elvinix.memenu.device.bean.BatchCancelRequestBean;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.memenu.device.remark.DeviceRemarkActivity;
import com.elvinix.memenu.maintain.MainTainPointListActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.CallTypeDialog;
import com.elvinix.view.DeviceActionDialog;
import com.elvinix.view.EditMemoNameDialog;
import com.elvinix.view.EngineerFollowUpDialog;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.SmartOrderDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.SwipeItemLayout;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.rv.OnRVScrollListener;
import com.elvinix.web.ReactWebViewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的设备列表
 */
public class DeviceListTabFragment extends BaseFragment implements DeviceListContract.View, DialogUtils.TakeImageDialogClickListener {

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. The detail
     * screen's code is also the result code it must return before the list is patched. The rename
     * code is shared by the remark screen and the group list screen, and either one triggers a
     * full reload when it returns 201.
     */
    private static final int REQUEST_CODE_DEVICE_DETAIL = 101;
    private static final int REQUEST_CODE_SEARCH_DEVICE = 102;
    private static final int REQUEST_CODE_DEVICE_RENAME = 103;
    private static final int REQUEST_CODE_CREATE_ORDER = 104;
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;

    /**
     * Counts reverse-geocode callbacks received so far; initDeviceAreaId resets it on each online
     * load and compares it with deviceCount to know when every requested address has come back.
     */
    private int addressCount;
    /**
     * Number of devices with a nonzero latitude that were sent for reverse geocoding in the
     * current online load; the weather request fires when addressCount reaches it.
     */
    private int deviceCount;

    /**
     * Callee number picked in the follow-up dialog; it becomes telB of the binding and is the
     * fallback that callCustomer dials when it receives an empty number.
     */
    private String customerTel;
    /**
     * Filled by showServiceInfo after fetchEngineerInfo, which showPage requests only for
     * isZjEngineer users, so it can stay null; a non-empty virtual tel here selects the
     * virtual-number call path, and the value is forwarded to the check-order screen.
     */
    private EngineerInfoBean engineerInfo;

    /**
     * False until showPage receives the presenter's answer; it gates the device-action dialog and
     * the extra filter chips, and is passed to the adapter on every setDataList call.
     */
    private boolean isZjEngineer;
    private View pop_shadow;
    private View pop_shadow_dark;
    private AppBarLayout tv_title;
    private TextView tv_edit_group;
    private TextView tv_cancel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DeviceListExpandableAdapter mDeviceRecyclerViewAdapter;
    private ImageView iv_toolbar_insurance;
    private ImageView iv_maps;
    private ImageView groupFolder;
    private ImageView iv_device_group_guide;

    private RelativeLayout rl_root_view;

    /**
     * Set to true by the first applied filter and left true afterwards in this class; the map
     * entry in the more-menu then sends filterResultDeviceListData instead of the full list.
     */
    private boolean isShowFilterDevice = false;

    private String uid;
    private TextView tv_filter_all;
    private TextView tv_filter_working;
    private TextView tv_filter_maintain;
    private TextView tv_filter_high_work;
    private TextView tv_filter_digger;
    private TextView tv_filter_pile;
    private TextView tv_warranty_in;
    private TextView tv_warranty_out;

    private BottomSheetDialog mGroupBottomSheetDialog;

    //数据源
    private ArrayList<DiggerGroupsBean> groups; //分组数据
    /**
     * Latest full device list, replaced on every showDeviceList call; weather, OTA and E7
     * callbacks mutate its items in place and then redisplay it, and every filter reads from it.
     */
    private ArrayList<MachineData> deviceListData = new ArrayList<>(); //原始设备数据
    /**
     * Serial numbers of the list most recently grouped by initGroupsData, rebuilt as a new list on
     * each call; showDeviceList snapshots it for the OTA check.
     */
    private ArrayList<String> serialNoAll = new ArrayList<>();
    /**
     * Cleared and refilled by each filter pass; it holds the same MachineData objects as
     * deviceListData, not copies, so in-place updates show in both.
     */
    private ArrayList<MachineData> filterResultDeviceListData = new ArrayList<>();
    /**
     * Pinned (top) devices from the server; the adapter shows them, and the horizontal strip uses
     * them when a filter finds nothing.
     */
    private ArrayList<DeviceTopBean> focusDeviceListData = new ArrayList<>(); //关注设备数据

    /**
     * Search text used only by the "搜索" filter; an empty string makes that filter return the whole
     * list.
     */
    private String mSearchContent = "";

    /**
     * Size of the last list shown; showPage passes it as the third argument of fetchMachineRtList,
     * while pull-to-refresh and the other reloads pass 0.
     */
    private int deviceSize = 0;
    // 当前选中的筛选项，用于刷新时保持筛选后的列表
    private String mState;
    private DeviceMorePop morePop;
    private boolean isExpanded;

    private List<WeatherNowBean> weatherDataList;
    private List<WeatherWarningBean> weatherWarningDataList;
    /**
     * Index of the highlighted filter chip: 0 all, 1 working, 2 maintenance due, 3 digger, 4 pile,
     * 5 high work hours, 6 in warranty, 7 out of warranty; refreshFilterState maps it back to a
     * view.
     */
    private int selectedFilterItem;
    /**
     * Distinct area codes gathered from reverse geocoding in the current online load; sent as
     * county codes in the weather request.
     */
    private List<String> adCodeList = new ArrayList<>();
    /**
     * Group headers read back from Hawk so that showDeviceList can re-expand the same groups after
     * a reload.
     */
    private List<String> expandedBitSet = new ArrayList<>();

    private LinearLayout ll_top_view;
    private LinearLayout ll_focus_view;
    private RecyclerView rv_focus_list;

    /**
     * One binding object reused for every call; showDeviceContact overwrites its A, X and B
     * numbers before each call, and the call-type dialog callbacks read it afterwards.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();

    private DeviceListContract.Presenter mPresenter;
    /**
     * Set by the presenter's engineerDoUserAction callback; while true, skip2CreateOrderActivity
     * refuses to create service orders unless EVIUtils.isTest() is true.
     */
    private boolean engineerDoUserAction = false;
    private ScrollView sv_empty_view;

    /**
     * Binds the layout and views and sets up the grouped list; initRecycleView must run before
     * initGroupFolder because the folder button's click handler reads groups and the adapter that
     * it creates.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_digger_list);
        // Inside DeviceListActivity the whole title bar is hidden; in any other host the bar gets
        // a 32dp top padding instead.
        if (getActivity() != null && getActivity() instanceof DeviceListActivity) {
            getView(R.id.tv_title).setVisibility(View.GONE);
        } else {
            View view = getView(R.id.tv_title);
            view.setPadding(view.getPaddingLeft(), UIUtils.dp2px(32), view.getPaddingRight(), view.getPaddingBottom());
        }
        TextView tv_toolbar_title = getView(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("我的设备");
        iv_maps = getView(R.id.iv_toolbar_right);
        tv_title = getView(R.id.tv_title);
        rl_root_view = getView(R.id.rl_root_view);
        pop_shadow = getView(R.id.pop_shadow);
        pop_shadow_dark = getView(R.id.pop_shadow_dark);
        iv_maps.setImageResource(R.mipmap.ic_plus_right);
        iv_toolbar_insurance = getView(R.id.iv_toolbar_insurance);
        iv_device_group_guide = getView(R.id.iv_device_group_guide);
        iv_toolbar_insurance.setImageResource(R.mipmap.upgrade_ic_search);
        iv_toolbar_insurance.setVisibility(View.GONE);
        iv_maps.setVisibility(View.GONE);
        sv_empty_view = getView(R.id.sv_empty_view);
        tv_filter_all = getView(R.id.tv_filter_all);
        tv_filter_working = getView(R.id.tv_filter_working);
        tv_filter_maintain = getView(R.id.tv_filter_maintain);
        tv_filter_high_work = getView(R.id.tv_filter_high_work);
        tv_filter_digger = getView(R.id.tv_filter_digger);
        tv_filter_pile = getView(R.id.tv_filter_pile);
        tv_warranty_in = getView(R.id.tv_warranty_in);
        tv_warranty_out = getView(R.id.tv_warranty_out);

        mRecyclerView = getView(R.id.rv);
        mSwipeRefreshLayout = getView(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeRefreshLayout.setEnabled(true);
        // This creates groups and mDeviceRecyclerViewAdapter, which setListener, initGroupFolder
        // and every later display call rely on being non-null.
        initRecycleView();
        isExpanded = false;
        isZjEngineer = false;
        initGroupFolder();
        initGroupBottomSheetDialog();

        ll_top_view = getView(R.id.ll_top_view);
        ll_focus_view = getView(R.id.ll_focus_view);
        rv_focus_list = getView(R.id.rv_focus_list);
    }

    /**
     * Adds the draggable floating button once; each tap toggles between expanding and collapsing
     * every group and stores the resulting set of expanded headers so the next load can restore
     * it.
     */
    private void initGroupFolder() {
        if (groupFolder == null) {
            groupFolder = FloatDragView.addFloatDragView(
                    requireActivity(),
                    rl_root_view,
                    R.mipmap.ic_group_folder_open,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDeviceRecyclerViewAdapter != null) {
                                // A new local list, distinct from the field of the same name;
                                // after a collapse it stays empty, so an empty list is stored and
                                // nothing is re-expanded on reload.
                                List<String> expandedBitSet = new ArrayList<>();
                                if (isExpanded) {
                                    isExpanded = false;
                                    groupFolder.setImageResource(R.mipmap.ic_group_folder_open);
                                    mDeviceRecyclerViewAdapter.collapseAllGroup();
                                } else {
                                    isExpanded = true;
                                    groupFolder.setImageResource(R.mipmap.ic_groud_folder_close);
                                    mDeviceRecyclerViewAdapter.expandAllGroup();
                                    // After expand-all, every current header is recorded; for
                                    // example groups 默认分组 and A store ["默认分组", "A"].
                                    for (DiggerGroupsBean groupsBean : groups) {
                                        expandedBitSet.add(groupsBean.getHeader());
                                    }
                                }
                                // The key holds expanded group headers, not pinned devices;
                                // showDeviceList reads the same key to re-expand the groups.
                                Hawk.put("local_device_focus_list_data", expandedBitSet);
                            }
                        }
                    }
            );
        }
    }

    /**
     * The adapter receives the groups list object itself, and initGroupsData later clears and
     * refills that object in place rather than replacing it.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(2, "#eeeeee"));
        groups = new ArrayList<>();

        mDeviceRecyclerViewAdapter = new DeviceListExpandableAdapter(mContext, groups);
        mRecyclerView.setAdapter(mDeviceRecyclerViewAdapter);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(requireActivity()));
    }

    /**
     * Builds the more-menu, creates the presenter and, only when a user code is cached, starts the
     * first fetches; the answer to fetchIsZjEngineer arrives in showPage, which then loads the
     * device list.
     */
    @Override
    protected void initData() {
        morePop = new DeviceMorePop(requireActivity());
        // Menu entry 3 (batch unfollow) is shown for engineers and company users, and entry 4
        // (followed device list) only for engineers who are not company users.
        if (EVIUtils.isEngineer() || EVIUtils.isCompanyUser()) {
            morePop.setVisibilityByPosition(3, View.VISIBLE);
            if (!EVIUtils.isCompanyUser()) {
                morePop.setVisibilityByPosition(4, View.VISIBLE);
            }
        }
        uid = Hawk.get("uniquecode");
        mPresenter = new DeviceListPresenter(this);
        // Without a cached user code no request is made, so showPage never runs and only the
        // empty-state view is shown.
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchEngineerUserAction();
            mPresenter.fetchDeviceTopList(uid);
            mPresenter.fetchIsZjEngineer();
            iv_toolbar_insurance.setVisibility(View.VISIBLE);
            iv_maps.setVisibility(View.VISIBLE);
        } else {
            sv_empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bottom sheet offers "edit groups" and "cancel"; both buttons are wired in setListener to
     * this fragment's onClick.
     */
    private void initGroupBottomSheetDialog() {
        mGroupBottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetStyle);
        View parent = LayoutInflater.from(requireActivity()).inflate(R.layout.widget_edit_group, null);
        tv_edit_group = parent.findViewById(R.id.tv_edit_group);
        tv_cancel = parent.findViewById(R.id.tv_cancel);
        mGroupBottomSheetDialog.setContentView(parent);
    }

    /**
     * morePop is created in initData, so initData must have run before this method registers its
     * select listener.
     */
    @Override
    protected void setListener() {
        iv_maps.setOnClickListener(this);
        tv_filter_all.setOnClickListener(this);
        tv_filter_working.setOnClickListener(this);
        tv_filter_maintain.setOnClickListener(this);
        tv_filter_high_work.setOnClickListener(this);
        tv_filter_digger.setOnClickListener(this);
        tv_filter_pile.setOnClickListener(this);
        tv_warranty_in.setOnClickListener(this);
        tv_warranty_out.setOnClickListener(this);
        iv_toolbar_insurance.setOnClickListener(this);

        tv_edit_group.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Pull-to-refresh always requests with zeros in every numeric argument, unlike showPage,
        // which passes deviceSize.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            //下拉刷新
            mPresenter.fetchMachineRtList(uid,
                    0,
                    0,
                    0);
        });

        /**
         * 右上角图标点击事件
         */
        morePop.setOnSelectListener(position -> {
            //设备地图
            if (position == 0) {
                // The list is passed through Hawk under "digger_list_data" rather than in the
                // intent, and the flag tells the map screen whether it is the filtered subset.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (isShowFilterDevice) {
                    bundle.putBoolean("is_show_filter_result", true);
                    Hawk.put("digger_list_data", filterResultDeviceListData);
                } else {
                    bundle.putBoolean("is_show_filter_result", false);
                    Hawk.put("digger_list_data", deviceListData);
                }
                intent.setClass(requireActivity(), DeviceMapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                Map<String, String> map = new HashMap<>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(requireActivity(), "V3_Home_DiggersMap_Work", "机群地图-查看工况", 1, map);
            } else if (1 == position) {// 电子围栏
                // The fence screen always gets the full list, even when a filter is active.
                Hawk.put("digger_list_data", deviceListData);
                Intent intent = new Intent();
                intent.setClass(requireActivity(), FenceListActivity.class);
                startActivity(intent);
            } else if (2 == position) {// 工时对比
                HashMap<String, Object> params = new HashMap<>();
                UniAppManager.getInstance().showUniApp(
                        "pages/CompareWorkingHours",
                        params,
                        UniAppOpenIdEnum.UNI_APP_ID_VUE3_WORK.getValue());
            } else if (3 == position) {// 选择设备批量取消关注
                // Opens multi-select for at most 50 devices; the chosen devices come back under
                // REQUEST_CODE_SELECT_DEVICE and are confirmed before the batch unfollow.
                Intent intent = new Intent(requireActivity(), DeviceSelectActivity.class);
                intent.putExtra("macClass", 3);
                intent.putExtra("multiSelect", true);
                intent.putExtra("maxSelectCount", 50);
                intent.putExtra("mOperateType", "1");
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
            } else if (4 == position) {// 关注设备列表
                UniAppManager.getInstance().showUniApp("pages/attentionDeviceList?maxCount=5", null, UniAppOpenIdEnum.UNI_APP_ID_VUE3_ENGINEER.getValue());
            } else if (5 == position) {//其他品牌
                Map<String, Object> params = new HashMap<>();
                // The other-brand page opens only when user info is cached; it takes the token and
                // mobile from the first cached user record.
                if (Hawk.get("user_info_v3") != null) {
                    List<UserBeanV3.UserDetail> userInfoList = Hawk.get("user_info_v3");
                    params.put("token", userInfoList.get(0).getX_Auth_Token());
                    params.put("userCode", uid);
                    params.put("mobile", userInfoList.get(0).getMobile());
                    UniAppManager.getInstance().showUniApp("pages/smartParts/otherBrandDeviceList", params, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
                }
            }
        });

        morePop.setOnDismissListener(() -> pop_shadow.setVisibility(View.GONE));

        /**
         *   二级列表中的 item 点击事件
         */
        mDeviceRecyclerViewAdapter.setOnChildItemClickListener(new OnDeivceItemClickListener() {
            // Routes taps inside a device row by view id; every branch looks the device up again
            // from groups with the given group and child positions.
            @Override
            public void onChildClick(View adapterView, DeviceListExpandableAdapter.DeviceItemVH holder, int groupPosition, int childPosition) {
                int id = adapterView.getId();
                if (id == R.id.item_main) {
                    MachineData listBean = groups.get(groupPosition).getChildren().get(childPosition);
                    // Only devices flagged with real-time data can open; skip2DeviceDetailActivity
                    // then also checks the view permission.
                    if (listBean.getRtDataExist() == 1) {
                        skip2DeviceDetailActivity(listBean);
                    } else {
                        ToastUtils.show("暂时无法查看该设备实时工况数据！");
                    }
                } else if (id == R.id.item_tv_change_name) {
                    skip2DeviceRemarkActivity(groups.get(groupPosition).getChildren().get(childPosition));
                } else if (id == R.id.item_hide_order) {
                    // Hiding asks for confirmation first; the presenter is called with visibility
                    // 0 and the row positions, and on success it calls hideMachineSuccess with
                    // those positions.
                    WarningDialog noticeDialog = new WarningDialog(requireActivity());
                    noticeDialog.setTitle("提示");
                    noticeDialog.setContent("设备列表将不再显示该设备，您可以在我的->我的设备中恢复，是否确认隐藏该设备？");
                    noticeDialog.setPositive("确认", v -> {
                        MachineData listBean = groups.get(groupPosition).getChildren().get(childPosition);
                        noticeDialog.dismiss();
                        mPresenter.fetchHideOrShowMachine(listBean.getSerialno(), listBean.getMacclass(), 0, groupPosition, childPosition);
                    });
                    noticeDialog.setNegative(getResources().getString(R.string.common_cancel), v -> noticeDialog.dismiss());

                } else if (id == R.id.item_tv_device_action) {//机管相关功能
                    // The maintenance-code, history, fault diagnosis and check-order actions are
                    // offered only to users that showPage marked as isZjEngineer.
                    if (!isZjEngineer) {
                        return;
                    }
                    MachineData listBean = groups.get(groupPosition).getChildren().get(childPosition);
                    DeviceActionDialog deviceActionDialog = new DeviceActionDialog(requireActivity());
                    deviceActionDialog.setNegative(v -> deviceActionDialog.dismiss());

                    deviceActionDialog.setClickMaintainCode(v -> {
                        deviceActionDialog.dismiss();
                        Intent intent = new Intent(requireActivity(), MaintenanceCodeActivity.class);
                        intent.putExtra("deviceNo", listBean.getSerialno());
                        startActivity(intent);
                    });
                    deviceActionDialog.setClickMaintainHistory(v -> {
                        deviceActionDialog.dismiss();
                        Intent intent = new Intent(requireActivity(), MainTainPointListActivity.class);
                        intent.putExtra("deviceNo", listBean.getSerialno());
                        startActivity(intent);
                    });
                    deviceActionDialog.setClickFaultDiagnosis(v -> {
                        deviceActionDialog.dismiss();
                        //挖机才支持故障诊断
                        if ("01".equals(listBean.getDivision())) {
                            Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
                            // The diagnosis page is a web page under the React domain, with the
                            // serial number as query parameter, for example
                            // …faultCode/faultDiagnosis?serialNo=ABC123.
                            intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "faultCode/faultDiagnosis?serialNo=" + listBean.getSerialno());
                            intent.putExtra("home_item_title", "故障诊断");
                            startActivity(intent);
                        } else {
                            ToastUtils.show("仅支持挖机系列查看故障诊断信息");
                        }
                    });
                    // The check-order screen receives the device and the engineer info, which is
                    // null when fetchEngineerInfo has not answered yet.
                    deviceActionDialog.setClickCheckOrder(v -> {
                        deviceActionDialog.dismiss();

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceBean", listBean);
                        bundle.putSerializable("engineerInfo", engineerInfo);

                        intent.putExtras(bundle);
                        intent.setClass(requireActivity(), CreateCheckOrderActivity.class);
                        startActivity(intent);
                    });
                } else if (id == R.id.iv_edit) {
                    // The dialog is prefilled with the current nickname; a confirmed name is
                    // written into the row at once and then saved through fetchEditNick.
                    EditMemoNameDialog dialog = new EditMemoNameDialog(requireActivity());
                    dialog.setPositive("确定");
                    dialog.setMemo(groups.get(groupPosition).getChildren().get(childPosition).getMachine_nick_name());
                    dialog.setOnItemClickListener(new EditMemoNameDialog.OnItemClickListener() {
                        @Override
                        public void onConfirmEditClick(View view, String nickName) {
                            // A name of only spaces is rejected; a name that passes is stored and
                            // sent as typed, without trimming.
                            if (StringUtils.isEmpty(nickName.trim())) {
                                ToastUtils.show("请输入备注名");
                            } else {
                                dialog.dismiss();
                                MachineData tempData = groups.get(groupPosition).getChildren().get(childPosition);
                                // The row is changed before the request; showEditNick only
                                // refreshes the adapter on success and nothing restores the old
                                // name on failure.
                                groups.get(groupPosition).getChildren().get(childPosition).setMachine_nick_name(nickName);
                                //持久化到我的设备接口
                                mPresenter.fetchEditNick(
                                        uid,
                                        tempData.getSerialno(),
                                        tempData.getMacclass(),
                                        nickName,
                                        StringUtils.checkEmpty(tempData.getMachine_description()),
                                        "",
                                        ""
                                );
                            }
                        }
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), v -> dialog.dismiss());
                } else if (id == R.id.tv_device_action) {//服务功能
                    // Engineers get the owner contact through fetchDeviceContact, which leads to
                    // showDeviceContact; other users need function_machine_service == 1 to create
                    // an order.
                    if (EVIUtils.isEngineer()) {
                        MachineData machineData = groups.get(groupPosition).getChildren().get(childPosition);
                        mPresenter.fetchDeviceContact(machineData.getSerialno());
                    } else {
                        int function_machine_service = groups.get(groupPosition).getChildren().get(childPosition).getFunction_machine_service();
                        if (function_machine_service == 1) {
                            MachineData servicePosition = groups.get(groupPosition).getChildren().get(childPosition);
                            skip2CreateOrderActivity(servicePosition);
                        } else {
                            ToastUtils.show("您无权限为此设备创建服务订单,请联系机主授权!");
                        }
                    }
                }
            }

            // Only shows a toast with the group name; no rename happens here.
            @Override
            public void onEditGroupNameClick(View v, int groupPosition) {
                ToastUtils.show("点击编辑分组名:" + groups.get(groupPosition).getHeader());
            }

            // Opens the edit-groups bottom sheet and returns true to the adapter.
            @Override
            public boolean onEditGroupsClick(View v, int groupPostion) {
                mGroupBottomSheetDialog.show();
                return true;
            }


            // Pinned entries carry only a serial, so the full device is looked up in
            // deviceListData; if it is missing, a new MachineData is checked instead of the real
            // device.
            @Override
            public void onDeviceDetailClick(View v, DeviceTopBean machineData) {
                MachineData machineDataTemp = new MachineData();
                for (MachineData data : deviceListData) {
                    if (machineData.getSerialno().equals(data.getSerialno())) {
                        machineDataTemp = data;
                        break;
                    }
                }
                if (machineDataTemp.getRtDataExist() == 1) {
                    skip2DeviceDetailActivity(machineDataTemp);
                } else {
                    ToastUtils.show("暂时无法查看该设备实时工况数据！");
                }
            }

            // A long press on a pinned device asks before un-pinning; the presenter's answer comes
            // back through showDeviceUnTop.
            @Override
            public void onDeviceFocusLongClick(View v, DeviceTopBean machineData) {
                WarningDialog dialog = new WarningDialog(requireActivity());
                dialog.setTitle("提示");
                dialog.setContent("是否取消置顶该设备？");
                dialog.setPositive("确认", v1 -> {
                    dialog.dismiss();
                    mPresenter.deleteDeviceTop(machineData.getSerialno(), uid);
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), v12 -> dialog.dismiss());
            }

            // Copies the serial number of the row to the system clipboard; the toast is shown
            // before the copy.
            @Override
            public void onDeviceNoLongClick(View v, int groupPosition, int childPosition) {
                ToastUtils.show("机号已复制");
                ClipboardManager cm = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", groups.get(groupPosition).getChildren().get(childPosition).getSerialno()));
            }

            // Opens the followed-devices page with this device's macid appended to the query
            // string.
            @Override
            public void onAttentionTimeClick(View view, int groupPosition, int childPosition) {
                MachineData machineData = groups.get(groupPosition).getChildren().get(childPosition);

                UniAppManager.getInstance().showUniApp(
                        "pages/attentionDeviceList?maxCount=5&deviceNos=" + machineData.getMacid() + "",
                        null,
                        UniAppOpenIdEnum.UNI_APP_ID_VUE3_ENGINEER.getValue());
            }

            // Opens the weather detail only after weather data has loaded; it passes the area code
            // and address that initDeviceAreaId wrote onto the device.
            @Override
            public void onWeatherIconClick(View v, int groupPosition, int childPosition) {
                if (weatherDataList != null && weatherDataList.size() > 0) {
                    Intent intent = new Intent();
                    MachineData machineData = groups.get(groupPosition).getChildren().get(childPosition);
                    intent.putExtra("macId", machineData.getSerialno());
                    intent.putExtra("adCode", machineData.getAreaCode());
                    intent.putExtra("addressDetail", machineData.getAddressDetail());
                    intent.putExtra("longitude", machineData.getLongitude());
                    intent.putExtra("latitude", machineData.getLatitude());
                    intent.setClass(requireActivity(), WeatherDetailActivity.class);
                    startActivity(intent);
                }
            }

            // Same handling as the weather icon; warnings are looked up again on the detail screen
            // from the same location data.
            @Override
            public void onWeatherWarningClick(View v, int groupPosition, int childPosition) {
                if (weatherDataList != null && weatherDataList.size() > 0) {
                    Intent intent = new Intent();
                    MachineData machineData = groups.get(groupPosition).getChildren().get(childPosition);
                    intent.putExtra("macId", machineData.getSerialno());
                    intent.putExtra("adCode", machineData.getAreaCode());
                    intent.putExtra("addressDetail", machineData.getAddressDetail());
                    intent.putExtra("longitude", machineData.getLongitude());
                    intent.putExtra("latitude", machineData.getLatitude());
                    intent.setClass(requireActivity(), WeatherDetailActivity.class);
                    startActivity(intent);
                }
            }

            // Pinning and un-pinning go to different presenter calls; any type other than 0 or 1
            // does nothing.
            @Override
            public void onFocusUpClick(View v, int groupPosition, int childPosition, int type) {
                MachineData tempData = groups.get(groupPosition).getChildren().get(childPosition);
                //type： 取消置顶0，置顶1
                if (type == 0) {
                    mPresenter.deleteDeviceTop(
                            tempData.getSerialno(),
                            uid
                    );
                } else if (1 == type) {
                    mPresenter.doDeviceTop(
                            tempData.getSerialno(),
                            uid
                    );
                }
            }
        });

        mRecyclerView.addOnScrollListener(new OnRVScrollListener() {

            @Override
            public void onLoadMore() {
            }
        });
    }


    /**
     * Dials the given number, or customerTel when the given one is empty; ACTION_DIAL only opens
     * the dialer with the number filled in and does not start the call.
     */
    @Override
    public void callCustomer(String userPhone) {
        if (!StringUtils.isEmpty(userPhone)) {//service virtual number
            Intent localIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
            // setFlags replaces any flags already on the intent.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);//启动
        } else {
            Intent localIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerTel));
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);//启动
        }
    }

    /**
     * Shows the owner's contact; choosing a number leads to a call-type dialog, and confirming it
     * fills phoneBindingBean and picks between the virtual-number flow and the 400 binding in
     * do4008Call.
     */
    @Override
    public void showDeviceContact(FollowUpContactBean followUpContactBean) {
        EngineerFollowUpDialog dialog = new EngineerFollowUpDialog(requireActivity());
        dialog.setNegative(v -> dialog.dismiss());
        dialog.setCustomerInfo(followUpContactBean);
        dialog.setOnCallClickListener(phone -> {
            CallTypeDialog callTypeDialog = new CallTypeDialog(requireActivity());
            callTypeDialog.setDefaultCheck(2);
            callTypeDialog.setNegative(v -> callTypeDialog.dismiss());
            callTypeDialog.setOnItemClickListener(new CallTypeDialog.OnItemClickListener() {
                @Override
                public void onCallClick(View view, String callType) {
                    if (Hawk.get("user_info_v3") != null) {
                        List<UserBeanV3.UserDetail> userInfoList = Hawk.get("user_info_v3");
                        if (userInfoList != null && userInfoList.size() > 0) {
                            String phoneA = userInfoList.get(0).getMobile();
                            // The service engineer code falls back to an empty string, so the call
                            // record always gets a non-null code.
                            String bpCode = !StringUtils.isEmpty(userInfoList.get(0).getSrvengineer_cid()) ? userInfoList.get(0).getSrvengineer_cid() : "";
                            customerTel = phone;
                            phoneBindingBean.setTelA(phoneA);
                            // telA is the logged-in user's mobile, telX the engineer's virtual
                            // number (null without engineer info) and telB the chosen customer
                            // number.
                            phoneBindingBean.setTelX(engineerInfo != null ? engineerInfo.getVirtualTel() : null);
                            phoneBindingBean.setTelB(customerTel);
                            //如果工程师端virtualTel有值，则调用虚拟号拨打；没有值，则调用模拟号拨打
                            if (engineerInfo != null && !StringUtils.isEmpty(engineerInfo.getVirtualTel())) {
                                // 虚拟号拨打
                                PhoneCallBean phoneCallBean = new PhoneCallBean();
                                phoneCallBean.setSerialNo(followUpContactBean.getSerialNo());
                                phoneCallBean.setSrvBp(bpCode);
                                //新增设备通话记录
                                mPresenter.updateVisitStatus(phoneCallBean);
                                // The device phone number must contain telA as a substring, for
                                // example "13800000000" contains itself; otherwise a warning
                                // explains the requirement but still lets the user continue.
                                if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                                    DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(requireActivity(), DeviceListTabFragment.this), requireActivity());
                                } else {
                                    WarningDialog noticeDialog = new WarningDialog(requireActivity(), false);
                                    noticeDialog.setTitle("提示");
                                    noticeDialog.setContent(new StringBuffer("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                                    noticeDialog.setPositive("继续拨打", v -> {
                                        noticeDialog.dismiss();
                                        DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(requireActivity(), DeviceListTabFragment.this), requireActivity());
                                    });
                                    noticeDialog.setNegative("取消", v -> noticeDialog.dismiss());
                                }
                            } else {
                                do4008Call(phoneBindingBean);
                            }
                        }
                    }
                }
            });
        });
    }


    /**
     * Callback from the select-call-type dialog that requests a number binding for
     * phoneBindingBean; a successful binding is expected back through show4008BindingSuccess.
     */
    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    /**
     * The other button of the same dialog skips the binding request and goes straight to the 400
     * call path.
     */
    @Override
    public void imageboxClicked() {
        do4008Call(phoneBindingBean);
    }

    /**
     * Dials the number returned by the binding, without the NEW_TASK flag used by the other dial
     * calls.
     */
    @Override
    public void show4008BindingSuccess(String mTelX) {
        Intent localIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTelX));
        startActivity(localIntent);
    }

    /**
     * Both caller and callee numbers are required; the presenter call passes an empty string as
     * its first argument.
     */
    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean) {
        if (StringUtils.isEmpty(phoneBindingBean.getTelA()) || StringUtils.isEmpty(phoneBindingBean.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        } else {
            mPresenter.fetch4008BindEngineer("", phoneBindingBean.getTelA(), phoneBindingBean.getTelB());
        }
    }

    /**
     * 展示分类显示列表
     *
     * @param state
     */
    private void showFilterDeviceList(String state) {
        // Builds filterResultDeviceListData from deviceListData for one filter name and regroups
        // the list with it; an unknown name leaves the result empty.
        filterResultDeviceListData.clear();
        if ("工作".equals(state)) {
            for (MachineData data : deviceListData) {
                if (data.getState() == 1)// 1:工作
                {
                    filterResultDeviceListData.add(data);
                }
            }
            StatService.onEvent(mContext, "V3_Home_2018_DiggerFilter2", "首页-设备列表-筛选工作", 1);
        } else if ("即将保养".equals(state)) {
            for (MachineData data : deviceListData) {
                if (data.getMaintenance() == 1)//1:即将保养
                {
                    filterResultDeviceListData.add(data);
                }
            }
            StatService.onEvent(mContext, "V3_Home_2018_DiggerFilter3", "首页-设备列表-筛选即将保养", 1);
        } else if ("全部".equals(state)) {
            filterResultDeviceListData.addAll(deviceListData);
            StatService.onEvent(mContext, "V3_Home_2018_DiggerFilter1", "首页-设备列表-筛选全部", 1);
        } else if ("搜索".equals(state)) {
            // An empty search shows every device; otherwise the serial number or nickname must
            // contain the text, ignoring case, so "ab" matches serial "XAB12".
            if ("".equals(mSearchContent))
                filterResultDeviceListData.addAll(deviceListData);
            else
                for (MachineData data : deviceListData) {
                    if (data.getSerialno().toLowerCase().contains(mSearchContent.toLowerCase()) ||
                            data.getMachine_nick_name().toLowerCase().contains(mSearchContent.toLowerCase())) {
                        filterResultDeviceListData.add(data);
                    }
                }
        } else if ("挖机".equals(state)) {
            // Digger filter: division "01" and a spart code in the first listed set.
            for (MachineData data : deviceListData) {
                if ("01".equals(data.getDivision())) {
                    String specialty = data.getZehd_spart();
                    if ("28".equals(specialty) || "NE".equals(specialty) || "BA".equals(specialty) || "33".equals(specialty) || "EL".equals(specialty)) {
                        filterResultDeviceListData.add(data);
                    }
                }
            }
        } else if ("桩机".equals(state)) {
            // Pile filter: division "01" and a spart code in the second listed set.
            for (MachineData data : deviceListData) {
                if ("01".equals(data.getDivision())) {
                    String specialty = data.getZehd_spart();
                    if ("41".equals(specialty) ||
                            "80".equals(specialty) ||
                            "82".equals(specialty) ||
                            "AS".equals(specialty) ||
                            "SD".equals(specialty) ||
                            "AD".equals(specialty)
                    ) {
                        filterResultDeviceListData.add(data);
                    }
                }
            }
        } else if ("高工时".equals(state)) {
            // High work-hours filter keeps devices whose macFlag is 2.
            for (MachineData data : deviceListData) {
                if (2 == data.getMacFlag()) {
                    filterResultDeviceListData.add(data);
                }
            }

        } else if ("保内".equals(state)) {
            // Warranty filters compare zezbsta with "1" for in warranty and with "2" for out of
            // warranty, as strings.
            for (MachineData data : deviceListData) {
                if ("1".equals(data.getZezbsta())) {
                    filterResultDeviceListData.add(data);
                }
            }
        } else if ("保外".equals(state)) {
            for (MachineData data : deviceListData) {
                if ("2".equals(data.getZezbsta())) {
                    filterResultDeviceListData.add(data);
                }
            }
        }

        // When nothing matches, the top area is shown, including a horizontal strip of pinned
        // devices when there are any, so the screen is not left blank.
        if (filterResultDeviceListData.size() <= 0) {
            ToastUtils.show("没有找到符合条件的设备！");
            ll_top_view.setVisibility(View.VISIBLE);
            if (focusDeviceListData.size() > 0) {
                ll_focus_view.setVisibility(View.VISIBLE);

                // A new adapter is built on each empty result; its taps use the same lookup, view
                // check and un-pin dialog as the pinned items in the main list.
                DeviceFocusAdapter adapter = new DeviceFocusAdapter(requireActivity(), focusDeviceListData);
                adapter.setOnItemClickListener(new DeviceFocusAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, DeviceTopBean data) {
                        MachineData machineDataTemp = new MachineData();
                        for (MachineData d : deviceListData) {
                            if (data.getSerialno().equals(d.getSerialno())) {
                                machineDataTemp = d;
                                break;
                            }
                        }
                        if (machineDataTemp.getRtDataExist() == 1) {
                            skip2DeviceDetailActivity(machineDataTemp);
                        } else {
                            ToastUtils.show("暂时无法查看该设备实时工况数据！");
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position, DeviceTopBean data) {
                        WarningDialog dialog = new WarningDialog(requireActivity());
                        dialog.setTitle("提示");
                        dialog.setContent("是否取消置顶该设备？");
                        dialog.setPositive("确认", v1 -> {
                            dialog.dismiss();
                            mPresenter.deleteDeviceTop(data.getSerialno(), uid);
                        });
                        dialog.setNegative(getResources().getString(R.string.common_cancel), v12 -> dialog.dismiss());
                    }
                });

                LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_focus_list.setAdapter(adapter);
                rv_focus_list.setLayoutManager(layoutManager);
                rv_focus_list.setItemAnimator(null);
            } else {
                ll_focus_view.setVisibility(View.GONE);
            }
        } else {
            ll_top_view.setVisibility(View.GONE);
        }

        // From here on the map menu uses the filtered list.
        isShowFilterDevice = true;

        // Even an empty result is regrouped, which clears the list; weather display is requested
        // on.
        initGroupsData(filterResultDeviceListData, true);
    }

    /**
     * 刷新 筛选图标 显示状态
     */
    private void refreshFilterState() {
        // Resets all eight chips to the neutral look, then highlights the one chosen by
        // selectedFilterItem; an index outside 0 to 7 leaves none highlighted.
        tv_filter_all.setBackground(getResources().getDrawable(R.drawable.shape_null));
        tv_filter_all.setTextColor(getResources().getColor(R.color.important_grey));

        tv_filter_working.setBackground(getResources().getDrawable(R.drawable.shape_null));
        tv_filter_working.setTextColor(getResources().getColor(R.color.important_grey));

        tv_filter_maintain.setBackground(getResources().getDrawable(R.drawable.shape_null));
        tv_filter_maintain.setTextColor(getResources().getColor(R.color.important_grey));

        tv_filter_high_work.setBackground(getResources().getDrawable(R.drawable.shape_null));
        tv_filter_high_work.setTextColor(getResources().getColor(R.color.important_grey));
        tv_filter_digger.setBackground(getResources().getDrawable(R.drawable.shape_null));
        tv_filter_digger.setTextColor(getResources().getColor(R.color.important_grey));

        tv_filter_pile.setBackground(getResources().getDrawable(R.drawable.shape_null));
        tv_filter_pile.setTextColor(getResources().getColor(R.color.important_grey));

        tv_warranty_in.setBackground(getResources().getDrawable(R.drawable.shape_null));
        tv_warranty_in.setTextColor(getResources().getColor(R.color.important_grey));

        tv_warranty_out.setBackground(getResources().getDrawable(R.drawable.shape_null));
        tv_warranty_out.setTextColor(getResources().getColor(R.color.important_grey));

        switch (selectedFilterItem) {
            case 0:
                tv_filter_all.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke_rectangle_round_small));
                tv_filter_all.setTextColor(getResources().getColor(R.color.important_red));
                break;

            case 1:
                tv_filter_working.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke_rectangle_round_small));
                tv_filter_working.setTextColor(getResources().getColor(R.color.important_red));
                break;

            case 2:
                tv_filter_maintain.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke_rectangle_round_small));
                tv_filter_maintain.setTextColor(getResources().getColor(R.color.important_red));
                break;
            case 3:
                tv_filter_digger.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke_rectangle_round_small));
                tv_filter_digger.setTextColor(getResources().getColor(R.color.important_red));
                break;
            case 4:
                tv_filter_pile.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke_rectangle_round_small));
                tv_filter_pile.setTextColor(getResources().getColor(R.color.important_red));
                break;
            case 5:
                tv_filter_high_work.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke_rectangle_round_small));
                tv_filter_high_work.setTextColor(getResources().getColor(R.color.important_red));
                break;
            case 6:
                tv_warranty_in.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke_rectangle_round_small));
                tv_warranty_in.setTextColor(getResources().getColor(R.color.important_red));
                break;
            case 7:
                tv_warranty_out.setBackground(getResources().getDrawable(R.drawable.shape_red_stroke_rectangle_round_small));
                tv_warranty_out.setTextColor(getResources().getColor(R.color.important_red));
                break;
        }
    }

    /**
     * Public entry for a host toolbar; it behaves like a tap on iv_toolbar_right.
     */
    public void handleToolbarRightClick() {
        showFilterPopupWindow(morePop);
    }

    /**
     * Public entry for a host toolbar; it opens the same search screen as tapping the search icon,
     * and the result comes back under REQUEST_CODE_SEARCH_DEVICE.
     */
    public void handleInsuranceClick() {
        StatService.onEvent(requireActivity(), "V3_Home_2018_DiggerSearch", "首页-设备列表-搜索", 1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(requireActivity(), SearchActivity.class);
        intent.putExtra("showFilter", 0);
        intent.putExtra("searchType", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
    }


    /**
     * Handles the filter chips, the toolbar icons and the bottom-sheet buttons; each chip sets the
     * index and the filter name, then restyles the chips and filters the list.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_toolbar_right) {
            showFilterPopupWindow(morePop);
        } else if (v.getId() == R.id.tv_filter_all) {
            // Order of mState and refreshFilterState does not matter, since refreshFilterState
            // reads only selectedFilterItem.
            selectedFilterItem = 0;
            mState = "全部";
            refreshFilterState();
            showFilterDeviceList(mState);
        } else if (v.getId() == R.id.tv_filter_working) {
            selectedFilterItem = 1;
            refreshFilterState();
            mState = "工作";
            showFilterDeviceList(mState);
        } else if (v.getId() == R.id.tv_filter_maintain) {//即将保养
            selectedFilterItem = 2;
            refreshFilterState();
            mState = "即将保养";
            showFilterDeviceList(mState);
        } else if (v.getId() == R.id.tv_filter_high_work) {//高工时
            selectedFilterItem = 5;
            refreshFilterState();
            mState = "高工时";
            showFilterDeviceList(mState);
        } else if (v.getId() == R.id.tv_filter_digger) {//挖机
            selectedFilterItem = 3;
            refreshFilterState();
            mState = "挖机";
            showFilterDeviceList(mState);
        } else if (v.getId() == R.id.tv_filter_pile) {//桩机
            selectedFilterItem = 4;
            refreshFilterState();
            mState = "桩机";
            showFilterDeviceList(mState);
        } else if (v.getId() == R.id.tv_warranty_in) {//保内
            selectedFilterItem = 6;
            refreshFilterState();
            mState = "保内";
            showFilterDeviceList(mState);
        } else if (v.getId() == R.id.tv_warranty_out) {//保外
            selectedFilterItem = 7;
            refreshFilterState();
            mState = "保外";
            showFilterDeviceList(mState);
        } else if (v.getId() == R.id.tv_edit_group) {//编辑分组
            // The group list screen shares the rename request code, so a 201 result from it also
            // reloads the list.
            mGroupBottomSheetDialog.dismiss();
            startActivityForResult(new Intent(requireActivity(), GroupListActivity.class), REQUEST_CODE_DEVICE_RENAME);
        } else if (v.getId() == R.id.tv_cancel) {
            mGroupBottomSheetDialog.dismiss();
        } else if (v.getId() == R.id.iv_toolbar_insurance) {//搜索
            StatService.onEvent(requireActivity(), "V3_Home_2018_DiggerSearch", "首页-设备列表-搜索", 1);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(requireActivity(), SearchActivity.class);
            intent.putExtra("showFilter", 0);
            intent.putExtra("searchType", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
        }
    }


    /**
     * 设备备注名称编辑
     */
    private void skip2DeviceRemarkActivity(MachineData dlfData) {
        // Copies the editable fields into a MachineListBean for the remark screen; a 201 result
        // reloads the list.
        MachineListBean data = new MachineListBean();
        data.setSerialno(dlfData.getSerialno());
        data.setMacclass(dlfData.getMacclass());
        data.setMachine_nick_name(dlfData.getMachine_nick_name());
        data.setMachine_group_id(dlfData.getMachine_group_id());
        data.setMachine_group_name(dlfData.getMachine_group_name());
        data.setMachine_ico(dlfData.getMachine_ico());
        data.setMachine_description(dlfData.getMachine_description());
        data.setDtime(dlfData.getDtime());
        data.setUser_uniquecode_master(dlfData.getUser_uniquecode_master());
        data.setUser_uniquecode_follower(dlfData.getUser_uniquecode_follower());

        Intent intent = new Intent(requireActivity(), DeviceRemarkActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, REQUEST_CODE_DEVICE_RENAME);
    }

    /**
     * 创建订单
     */
    private void skip2CreateOrderActivity(final MachineData deviceBean) {
        // Blocks order creation when the presenter detected an engineer using a customer account,
        // except in test builds.
        if (engineerDoUserAction && !EVIUtils.isTest()) {
            WarningDialog engineerWarning = new WarningDialog(requireActivity(), true);
            engineerWarning.setTitle("提示");
            engineerWarning.setContent("系统识别工程师手机登录客户账号！暂时无法执行敏感操作，如有疑问请与代理商进行联系！");
            engineerWarning.setPositive("确定", v -> {
                engineerWarning.dismiss();
            });
            return;
        }

        //获取定位权限
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
                    // Location is asked for but not required: full grant and denial both open the
                    // order dialog.
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // A partial grant, where allGranted is false, returns without showing any
                        // dialog.
                        if (!allGranted) {
                            return;
                        }
                        createOrderPop(deviceBean);

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        //拒绝也可进入
                        createOrderPop(deviceBean);
                    }
                });
    }

    /**
     * One-key service stores the device in Hawk and returns to HomeActivity with a flag extra and
     * CLEAR_TOP; the maintain choice opens the device map with the serial preselected.
     */
    private void createOrderPop(MachineData deviceBean) {
        SmartOrderDialog createOrderDialog = new SmartOrderDialog(requireActivity());
        createOrderDialog.setNegative(v -> createOrderDialog.dismiss());
        createOrderDialog.setClickOneKey(v -> {
            createOrderDialog.dismiss();
            Intent intent = new Intent(requireActivity(), HomeActivity.class);
            intent.putExtra("callServiceFromDeviceList", "true");
            Hawk.put("deviceListCallServiceDeviceData", deviceBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        createOrderDialog.setClickMaintain(v -> {
            createOrderDialog.dismiss();
            Intent intent = new Intent(requireActivity(), UserDeviceMapActivity.class);
            intent.putExtra("selected_device", deviceBean.getSerialno());
            startActivity(intent);
        });
    }

    /**
     * 挖机详情
     */
    private void skip2DeviceDetailActivity(MachineData dlfData) {
        //无查看权限
        if (dlfData.getFunction_machine_view() != 1) {
            // Devices without view permission (function_machine_view other than 1) never reach the
            // detail router.
            ToastUtils.showLong(R.string.dlf_toast_no_perssion);
            return;
        }
        // The router starts the detail screen for a result; refreshed data comes back in
        // onActivityResult under REQUEST_CODE_DEVICE_DETAIL.
        DeviceDetailActivityRouter.showDeviceDetailActivity(this, dlfData, REQUEST_CODE_DEVICE_DETAIL);
    }

    /**
     * 显示PopupWindow
     *
     * @param pop
     */
    public void showFilterPopupWindow(PopupWindow pop) {

        // Works as a toggle: an open popup is dismissed and the local reference is cleared, so the
        // second check does not reopen it.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }

        if (pop != null) {
            // The shadow overlay is hidden again by the dismiss listener set in setListener.
            pop_shadow.setVisibility(View.VISIBLE);
            pop.setAnimationStyle(R.style.popview_anim_style);//设置动画
            pop.showAsDropDown(tv_title);
        }
    }

    /**
     * Replaces the presenter that initData created; every later call goes to whichever presenter
     * was set last.
     */
    @Override
    public void setPresenter(DeviceListContract.Presenter presenter) {
        this.mPresenter = presenter;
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
     * Common display path for cached, fetched, searched and enriched data; only calls with
     * isOnline true notify the parent and start the geocode, weather, E7 and OTA requests, so the
     * enrichment callbacks, which pass false, do not start another round.
     */
    @Override
    public void showDeviceList(MachineRtListBean bean, boolean isOnline, boolean isShowWeather) {
        // An empty list shows the empty view and returns before the cached list and the groups are
        // touched.
        if (bean.getData().size() == 0) {
            ToastUtils.show("无设备信息");
            sv_empty_view.setVisibility(View.VISIBLE);
            return;
        }
        if (groupFolder != null) {
            groupFolder.setVisibility(View.VISIBLE);
        }
        sv_empty_view.setVisibility(View.GONE);

        mSwipeRefreshLayout.setRefreshing(false);

        // The incoming list replaces the full list, and the cache under "local_device_list_data"
        // is updated so that showPage can show it on the next start.
        deviceListData = bean.getData();
        if (deviceListData != null) {
            Hawk.put("local_device_list_data", deviceListData);
            Fragment parentFragment = getParentFragment();
            // The parent decider fragment is told only about lists fetched from the server, never
            // about cached or redisplayed ones.
            if (parentFragment instanceof DeviceTabDeciderFragment && isOnline) {
                ((DeviceTabDeciderFragment) parentFragment).onDeviceDataReady(deviceListData);
            }
        }
        // Groups the full list first; if a filter is active, the next step regroups with the
        // filtered subset.
        initGroupsData(deviceListData, isShowWeather);
        // Snapshot taken here because showFilterDeviceList regroups with the filtered list and
        // replaces serialNoAll; the OTA check must cover every device.
        ArrayList<String> allSerialNos = serialNoAll;

        if (!StringUtils.isEmpty(mState)) {
            showFilterDeviceList(mState);
        }

        // Collapses everything, then re-expands the groups whose headers were stored; for example
        // stored ["A"] with groups [默认分组, A] expands index 1.
        mDeviceRecyclerViewAdapter.collapseAllGroup();
        //处理默认分组展开状态
        if (Hawk.contains("local_device_focus_list_data")) {
            expandedBitSet = Hawk.get("local_device_focus_list_data");
            for (int i = 0; i < expandedBitSet.size(); i++) {
                for (int j = 0; j < groups.size(); j++) {
                    if (expandedBitSet.get(i).equals(groups.get(j).getHeader())) {
                        mDeviceRecyclerViewAdapter.expandGroup(j);
                    }
                }
            }
        }
        Hawk.put("local_device_list_data", bean.getData());
        // Remembered for the next showPage request.
        deviceSize = bean.getData().size();
        if (isOnline) {
            initDeviceAreaId(bean.getData());
            getE7GuideDevices(bean.getData());
            UpgradeOTAListBean otaListBean = new UpgradeOTAListBean();
            otaListBean.setSerialNos(allSerialNos);
            mPresenter.fetchCheckOTAUpdateV2(otaListBean);
        }
    }

    /**
     * Shown when the presenter reports nothing to list; the floating folder button is hidden along
     * with the list.
     */
    @Override
    public void showDeviceGuide() {
        sv_empty_view.setVisibility(View.VISIBLE);
        if (groupFolder != null) {
            groupFolder.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化默认分组数据
     *
     * @param listData 源数据
     */
    private void initGroupsData(ArrayList<MachineData> listData, boolean isShowWeather) {
        Map<String, ArrayList<MachineData>> itemsInGroup = new HashMap<>();
        serialNoAll = new ArrayList<>();

        List<String> groupNames = new ArrayList<>(); //分组名称
        for (MachineData data : listData) {
            if (data.getMachine_group_name() == null) {
                data.setMachine_group_name("默认分组");
            }
            if (!groupNames.contains(data.getMachine_group_name())) { //分组名称不存在,创建分组
                groupNames.add(data.getMachine_group_name());
            }
            //分组名称存在,判断分组中的数据是否存在
            ArrayList<MachineData> array = itemsInGroup.get(data.getMachine_group_name());
            if (array == null) {
                array = new ArrayList<>();
                array.add(data);
                itemsInGroup.put(data.getMachine_group_name(), array);
            } else {
                array.add(data);
            }

            //ota检查需要所有设备的序列号
            serialNoAll.add(data.getSerialno());
        }

        // The shared list is cleared and refilled so that the adapter, which holds the same
        // object, sees the new groups.
        groups.clear();
        // The default group always comes first; for example names [B, 默认分组, A] become [默认分组, B,
        // A].
        if (groupNames.contains("默认分组")) {
            groupNames.remove("默认分组");
            groupNames.add(0, "默认分组");
        }
        for (String header : groupNames) {
            DiggerGroupsBean diggerGroups = new DiggerGroupsBean(header, "", itemsInGroup.get(header));
            groups.add(diggerGroups);
        }

        // Checked on every regroup, so the guide appears as soon as two or more groups exist.
        showGroupGuidePop();

        //设置数据源
        mDeviceRecyclerViewAdapter.setDataList(groups, isZjEngineer, isShowWeather);
    }

    /**
     * Shows the grouping guide with a dark overlay once there are at least two groups; tapping
     * either view hides both and stores a flag so that it never shows again.
     */
    private void showGroupGuidePop() {
        if (groups.size() >= 2 && !Hawk.contains("device_group_guide_checked")) {
            iv_device_group_guide.setVisibility(View.VISIBLE);
            iv_device_group_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_device_group_guide.setVisibility(View.GONE);
                    pop_shadow_dark.setVisibility(View.GONE);
                    Hawk.put("device_group_guide_checked", 1);
                }
            });
            pop_shadow_dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_device_group_guide.setVisibility(View.GONE);
                    pop_shadow_dark.setVisibility(View.GONE);
                    Hawk.put("device_group_guide_checked", 1);
                }
            });
            pop_shadow_dark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新设备实时状态
     *
     * @param machineDetailData
     */
    private void refreshMachineDataList(DetailData machineDetailData) {
        // Patches work time, mileage, work value, update time and state of the matching device in
        // place; since groups holds the same objects as deviceListData, the full list changes too.
        for (DiggerGroupsBean data : groups) {
            if (data.getChildren() != null && data.getChildren().size() > 0) {
                for (MachineData machineData : data.getChildren()) {
                    if (machineData.getSerialno().equals(machineDetailData.getSerialno())) {
                        machineData.setTotalwktime(machineDetailData.getTotalwktime());
                        machineData.setTotalMileage(machineDetailData.getTotalMileage());
                        machineData.setWorkValue(machineDetailData.getWorkValue());
                        machineData.setUpdatetime(machineDetailData.getUpdatetime());
                        machineData.setState(machineDetailData.getState());
                    }
                }
            }

        }
        //设置数据源
        mDeviceRecyclerViewAdapter.setDataList(groups, isZjEngineer, true);
    }

    /**
     * 吊机刷新实时状态
     *
     * @param machineRealTimeData
     */
    private void refreshCraneDataList(MachineRealTimeDataBean machineRealTimeData) {
        // Crane data uses different fields: odometer, upper-car fuel work time, engine hours and
        // receive time; the device state is not changed.
        for (DiggerGroupsBean data : groups) {
            if (data.getChildren() != null && data.getChildren().size() > 0) {
                for (MachineData machineData : data.getChildren()) {
                    if (machineData.getSerialno().equals(machineRealTimeData.getSerialNo())) {
                        machineData.setTotalMileage(machineRealTimeData.getTotalodometer());
                        machineData.setWorkingHoursOfUppercar(machineRealTimeData.getFuelWorkTime());
                        machineData.setTotalwktime(machineRealTimeData.getEngineTotalHoursOfOperation());
                        machineData.setUpdatetime(machineRealTimeData.getReceiveTime());
                    }
                }
            }
        }
        //设置数据源
        mDeviceRecyclerViewAdapter.setDataList(groups, isZjEngineer, true);
    }

    /**
     * Handles the results of batch select, device detail, search and rename/group edit, each under
     * its own request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_DEVICE:
                if (data == null || data.getExtras() == null) {
                    return;
                }
                // Selected devices come back as a serialized list; their macids are gathered and
                // unfollowed only after confirmation, with the answer in showCancelFocus.
                ArrayList<MachineData> selectedDevices = (ArrayList<MachineData>) data.getExtras().getSerializable("selectedDevices");
                List<String> macIds = new ArrayList<>();
                if (selectedDevices != null && selectedDevices.size() > 0) {
                    WarningDialog dialog = new WarningDialog(requireActivity());
                    for (MachineData machineData : selectedDevices) {
                        macIds.add(machineData.getMacid());
                    }
                    dialog.setTitle("提示");
                    dialog.setContent("是否取消关注所选设备？");
                    dialog.setPositive("确认", v -> {
                        dialog.dismiss();
                        BatchCancelRequestBean batchCancelRequestBean = new BatchCancelRequestBean();
                        batchCancelRequestBean.setMacIds(macIds);
                        mPresenter.fetchBatchCancelFocus(batchCancelRequestBean);
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), v -> dialog.dismiss());
                }
                break;
            case REQUEST_CODE_DEVICE_DETAIL://挖机详情页返回
                // The list is patched only when the detail screen finishes with result code 101,
                // the same value as the request code; otherwise nothing changes.
                if (REQUEST_CODE_DEVICE_DETAIL == resultCode) {//刷新当前设备实时工况数据
                    Bundle bundle = data.getExtras();
                    DetailData machineRealTimeData = (DetailData) bundle.getSerializable("machine_real_data");
                    MachineRealTimeDataBean craneRealData = (MachineRealTimeDataBean) bundle.getSerializable("crane_real_data");
                    // Excavator data takes precedence; crane data is used only when no excavator
                    // data was returned.
                    if (machineRealTimeData != null) {
                        refreshMachineDataList(machineRealTimeData);
                    } else if (craneRealData != null) {
                        refreshCraneDataList(craneRealData);
                    }
                }
                break;
            case REQUEST_CODE_SEARCH_DEVICE://设备搜索结果
                if (data != null) {
                    //筛选列表
                    String filterList = data.getStringExtra("DEVICE_FILTER");
                    // A returned filter name replaces the current filter and is applied directly.
                    if (!StringUtils.isEmpty(filterList)) {
                        mState = data.getStringExtra("DEVICE_FILTER");
                        showFilterDeviceList(data.getStringExtra("DEVICE_FILTER"));
                    } else {//处理搜索列表
                        // Plain search: the full list is redisplayed offline, and because mState
                        // is now "搜索" the search text filters it inside showDeviceList.
                        mState = "搜索";
                        mSearchContent = data.getStringExtra("SEARCH_CONTENT");
                        MachineRtListBean bean = new MachineRtListBean();
                        bean.setResult(1);
                        bean.setData(deviceListData);
                        showDeviceList(bean, false, false);
                    }
                }
                break;
            case REQUEST_CODE_DEVICE_RENAME://设备备注返回
                // Only result 201 triggers a reload, with zeros in every numeric argument.
                if (201 == resultCode) {
                    mPresenter.fetchMachineRtList(
                            uid,
                            0,
                            0,
                            0
                    );
                }
                break;
        }
    }

    /**
     * The nickname was already written into the row, so success only refreshes the adapter;
     * failure shows nothing.
     */
    @Override
    public void showEditNick(HttpBeanV3<MachineListBean> bean) {
        if (bean != null && bean.getResult() == 1) {
            ToastUtils.show("修改成功!");
            mDeviceRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCustomerInfo(CustomerInfoBean bean, String tel) {
    }

    /**
     * Requests E7 support for every listed serial; matches come back in showE7SupportDevice.
     */
    private void getE7GuideDevices(ArrayList<MachineData> listData) {
        List<String> serialNos = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            serialNos.add(listData.get(i).getSerialno());
        }
        if (!serialNos.isEmpty()) {
            mPresenter.fetchE7GuideDevices(serialNos);
        }
    }

    /**
     * Reverse-geocodes each device with a nonzero latitude and fetches weather once all answers
     * are in; for example 3 devices with one latitude of 0 give deviceCount 2, and the request
     * fires on the second callback if any area code was found.
     */
    private void initDeviceAreaId(ArrayList<MachineData> listData) {
        deviceCount = 0;
        addressCount = 0;
        adCodeList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            MachineData machineData = listData.get(i);
            if (machineData.getLatitude() != 0) {
                final int finalI = i;
                deviceCount += 1;
                // Each callback writes the area code and address onto the same MachineData at
                // index finalI, which the weather matching and the weather detail intent read
                // later.
                BaiduUtils.getInstance().getAddressDetail_V3(machineData.getLatitude(), machineData.getLongitude(), new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                        addressCount += 1;
                        if (reverseGeoCodeResult != null) {
                            String adcode = "" + reverseGeoCodeResult.getAdcode();
                            if (!adCodeList.contains(adcode)) {
                                adCodeList.add(adcode);
                            }
                            listData.get(finalI).setAreaCode("" + reverseGeoCodeResult.getAdcode());
                            listData.get(finalI).setAddressDetail(reverseGeoCodeResult.getAddress());
                        }
                        // The weather request is sent when the last expected callback arrives and
                        // at least one area code was collected; a null result still counts toward
                        // addressCount.
                        if (addressCount == deviceCount && adCodeList != null && adCodeList.size() > 0) {
                            AdCodeRequestBean adCodeRequestBean = new AdCodeRequestBean();
                            adCodeRequestBean.setCountyCodeList(adCodeList.toArray(new String[0]));
                            mPresenter.fetchWeatherInfo(adCodeRequestBean);
                        }
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult geoCodeResult) {

                    }
                });
            }
        }
    }

    /**
     * Receives the engineer check from initData; engineers get the extra filters and an
     * engineer-info request, then the cached list is shown at once and a fresh one is requested.
     */
    @Override
    public void showPage(boolean isEngineer) {
        isZjEngineer = isEngineer;
        if (isZjEngineer) {
            tv_filter_high_work.setVisibility(View.VISIBLE);
            tv_warranty_in.setVisibility(View.VISIBLE);
            tv_warranty_out.setVisibility(View.VISIBLE);
            mPresenter.fetchEngineerInfo(uid);
        }
        //先更新本地设备数据,再更新接口数据
        if (Hawk.contains("local_device_list_data")) {
            ArrayList<MachineData> cachedDevices = Hawk.get("local_device_list_data");
            if (cachedDevices != null) {
                // The cached size becomes the third argument of the fetch below.
                deviceSize = cachedDevices.size();
                MachineRtListBean bean = new MachineRtListBean();
                bean.setData(cachedDevices);
                bean.setResult(1);
                bean.setMessage("");
                showDeviceList(bean, false, false);
            }
        }
        //更新设备列表
        mPresenter.fetchMachineRtList(
                uid,
                0,
                deviceSize,
                0
        );
    }

    /**
     * Stores the engineer info used by the call flow and the check order.
     */
    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        engineerInfo = engineerInfoBean;
    }

    /**
     * Dials the number the presenter returns in a new task.
     */
    @Override
    public void preCreateResult(String serviceUrl) {
        Intent localIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceUrl));
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(localIntent);//启动
    }

    /**
     * Unsubscribes the presenter so that its pending results stop reaching this fragment after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    //天气
    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {
        // Matches weather entries to devices by area code and writes icon, temperature and
        // description; an empty or null answer changes nothing and no warning request follows.
        if (weatherInfo != null && weatherInfo.size() > 0) {
            weatherDataList = weatherInfo;
            for (int j = 0; j < deviceListData.size(); j++) {
                for (int k = 0; k < weatherInfo.size(); k++) {
                    if (weatherInfo.get(k).get_id().equals(deviceListData.get(j).getAreaCode())) {
                        WeatherNowItemBean nowItemBean = weatherInfo.get(k).getNow();
                        if (nowItemBean != null) {
                            deviceListData.get(j).setImageId(WeatherPictureTool.getWeatherPicture(nowItemBean.getIcon()));
                            // Temperature "25" becomes "25°", and text, wind direction and scale
                            // are joined with two spaces, for example "晴  北风  3级".
                            deviceListData.get(j).setWeatherTemp(nowItemBean.getTemp() + "°");
                            deviceListData.get(j).setWeatherInfo(
                                    nowItemBean.getText() + "  "
                                            + nowItemBean.getWindDir() + "  "
                                            + nowItemBean.getWindScale() + "级"
                            );
                        }
                    }
                }
            }
            MachineRtListBean bean = new MachineRtListBean();
            bean.setData(deviceListData);
            bean.setResult(1);
            bean.setMessage("");
            // Redisplays offline with weather on, then fetches warnings, which are matched by
            // serial in showWeatherWarningInfo.
            showDeviceList(bean, false, true);
            mPresenter.fetchWeatherWarningInfo();
        }
    }

    @Override
    public void showWeatherWarningInfo(List<WeatherWarningBean> weatherInfo) {
        // Attaches each warning list to the device with the same serial and redisplays; empty or
        // null input changes nothing.
        if (weatherInfo != null && weatherInfo.size() > 0) {
            weatherWarningDataList = weatherInfo;
            for (int j = 0; j < deviceListData.size(); j++) {
                for (int k = 0; k < weatherInfo.size(); k++) {
                    if (weatherInfo.get(k).getSerialNo().equals(deviceListData.get(j).getSerialno())) {
                        List<WeatherWarningItemBean> weatherWarningList = weatherInfo.get(k).getWeatherWarningList();
                        deviceListData.get(j).setWeatherWarningList(weatherWarningList);
                    }
                }
            }
            MachineRtListBean bean = new MachineRtListBean();
            bean.setData(deviceListData);
            bean.setResult(1);
            bean.setMessage("");
            showDeviceList(bean, false, true);
        }
    }

    @Override
    public void showDeviceTopList(List<DeviceTopBean> deviceListTopData) {
        // Only a non-empty answer replaces the pinned list, copied into a new ArrayList; an empty
        // answer keeps the previous pins.
        if (deviceListTopData != null && deviceListTopData.size() > 0) {
            ArrayList<DeviceTopBean> data = new ArrayList<>();
            data.addAll(deviceListTopData);
            focusDeviceListData = data;
            mDeviceRecyclerViewAdapter.setFocusDataList(focusDeviceListData);
        }
    }

    @Override
    public void showDeviceTop(String type) {
        //获取置顶设备列表数据
        mPresenter.fetchDeviceTopList(uid);
    }

    @Override
    public void showDeviceUnTop(String type) {
        // Called after un-pinning; the string received is compared with serial numbers, and only
        // the first matching pin is removed locally.
        for (int i = 0; i < focusDeviceListData.size(); i++) {
            if (type.equals(focusDeviceListData.get(i).getSerialno())) {
                focusDeviceListData.remove(i);
                break;
            }
        }
        mDeviceRecyclerViewAdapter.setFocusDataList(focusDeviceListData);
    }

    @Override
    public void showCancelFocus(HttpBeanV3<Object> response) {
        // A successful unfollow reloads the whole list from the server.
        if (response != null && response.getResult() == 1) {
            ToastUtils.show("取消关注成功！");
            mPresenter.fetchMachineRtList(uid, 0, 0, 0);
        } else {
            ToastUtils.show("取消关注失败！");
        }
    }

    @Override
    public void showOTAUpdateList(List<String> serialNoCanUpdate) {
        // Marks each device whose serial appears in the list as needing an OTA update and
        // redisplays offline, so no new OTA request follows.
        if (serialNoCanUpdate != null && serialNoCanUpdate.size() > 0) {
            for (int j = 0; j < deviceListData.size(); j++) {
                for (int k = 0; k < serialNoCanUpdate.size(); k++) {
                    if (serialNoCanUpdate.get(k).equals(deviceListData.get(j).getSerialno())) {
                        deviceListData.get(j).setNeedOTAUpdate(true);
                    }
                }
            }
            MachineRtListBean bean = new MachineRtListBean();
            bean.setData(deviceListData);
            bean.setResult(1);
            bean.setMessage("");
            showDeviceList(bean, false, true);
        }
    }

    @Override
    public void showOTAUpdateMap(Map<String, String> serialNoCanUpdateMap) {
        // The map variant also stores the state string for each serial; a null map changes
        // nothing, an empty map still redisplays.
        if (serialNoCanUpdateMap == null) return;
        for (int i = 0; i < deviceListData.size(); i++) {
            if (serialNoCanUpdateMap.containsKey(deviceListData.get(i).getSerialno())) {
                deviceListData.get(i).setOtaUpdateState(serialNoCanUpdateMap.get(deviceListData.get(i).getSerialno()));
                deviceListData.get(i).setNeedOTAUpdate(true);
            }
        }
        MachineRtListBean updateBean = new MachineRtListBean();
        updateBean.setData(deviceListData);
        updateBean.setResult(1);
        updateBean.setMessage("");
        showDeviceList(updateBean, false, true);
    }

    @Override
    public void engineerDoUserAction() {
        // Set once and never cleared here; from then on skip2CreateOrderActivity blocks order
        // creation.
        engineerDoUserAction = true;
    }

    @Override
    public void hideMachineSuccess(int groupPosition, int childPosition) {
        // The row is removed locally at once, and an out-of-range position is ignored; the reload
        // that follows replaces the list anyway.
        try {
            groups.get(groupPosition).getChildren().remove(childPosition);
        } catch (Exception e) {
        }
        mPresenter.fetchMachineRtList(uid, 0, 0, 0);
    }

    @Override
    public void showE7SupportDevice(List<String> deviceList) {
        // Flags the E7 guide on every listed device and redisplays offline without weather.
        if (deviceList != null && !deviceList.isEmpty()) {
            for (int i = 0; i < deviceListData.size(); i++) {
                for (int j = 0; j < deviceList.size(); j++) {
                    if (deviceList.get(j).equals(deviceListData.get(i).getSerialno())) {
                        deviceListData.get(i).setShowE7Guide(true);
                    }
                }
            }
            // 刷新列表
            MachineRtListBean bean = new MachineRtListBean();
            bean.setData(deviceListData);
            bean.setResult(1);
            bean.setMessage("");
            showDeviceList(bean, false, false);
        }
    }
}
