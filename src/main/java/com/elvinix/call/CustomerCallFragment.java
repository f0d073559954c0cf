/*
 * Customer service tab with entries for repair, maintenance, online help, hotline, self-service,
 * other-brand service, appraisal and a bank page; several entries appear only after the presenter
 * reports them. One-key repair is a chain of presenter callbacks: device list, nearest device,
 * overdue check, unfinished orders, machine detail with reverse geocoding, unpaid orders, the DIY
 * check, then engineer or Diff service selection, and finally order creation or dispatch. Fields
 * set in startOneKeyCall and showMachineDetail carry state between these steps, so only one repair
 * flow runs at a time and a new one overwrites the last. clickFlag tells the shared device-list
 * callback which entry asked.
 */
package com.elvinix.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.R;
import com.elvinix.base.BaseHomeTabFragment;
import com.elvinix.call.adapter.DialogAdapter;
import com.elvinix.call.adapter.DiffServiceAdapter;
import com.elvinix.call.bean.DiffRequestBean;
import com.elvinix.call.bean.DiffResponseBean;
import com.elvinix.call.bean.DiffServiceBean;
import com.elvinix.call.bean.SelfStatusBean;
import com.elvinix.call.data.DeviceLocationBean;
import com.elvinix.call.data.DiyCheckBean;
import com.elvinix.call.data.DiyCreateProOrderRequestBean;
import com.elvinix.call.data.DiyEngineerInfoBean;
import com.elvinix.call.data.DiyFetchEngineerBean;
import com.elvinix.call.data.InvoiceTokenBean;
import com.elvinix.call.data.NearestDeviceBean;
import com.elvinix.call.data.UserDeviceLocationBean;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.intelligence.fight.details.CustomerOrderDetailActivity;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.util.DispatchUtils;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.me.selfservice.SelfServiceStepActivity;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.SelfServiceDeviceListActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CallDialog;
import com.elvinix.view.StrongBottomSheetDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务（客户）：设备报修、预约保养、智慧客服、服务热线、自助服务、其他品牌服务、设备评估和三湘银行
 */
public class CustomerCallFragment extends BaseHomeTabFragment<CustomerCallContract.Presenter> implements CustomerCallContract.View {

    /**
     * 设备报修
     */
    private static final int CLICK_DEVICE_CALL = 1;
    /**
     * 预约保养
     */
    private static final int CLICK_DEVICE_MAINTAIN = 2;
    /**
     * 设备评估的系统配置开关
     */
    private static final String MORE_FUNCTION_DEVICE_APPRAISAL = "DEVICE_APPRAISAL";

    private LinearLayout ll_device_call;
    private LinearLayout ll_device_maintain;
    private LinearLayout ll_contact_service;
    private LinearLayout ll_contact_server;
    private LinearLayout ll_self_service;
    private ImageView iv_self_service_dot;
    private LinearLayout ll_other_brand;
    private TextView tv_device_call;
    private LinearLayout ll_device_appraisal;
    private LinearLayout ll_sx_bank;

    /**
     * 记录点击的入口，设备列表返回后按入口跳转
     */
    private int clickFlag;
    /**
     * Set in showGroupService only when key "1" holds a non-empty URL. That URL is the page the
     * smart-service entry opens, so the entry does nothing before then.
     */
    private Map<String, String> onlineServiceBean;
    /**
     * 自助服务申请状态，审核通过（8）时自助服务进入设备列表
     */
    private ApplyBean selfServiceInfo;
    /**
     * 一键报修：可报修的设备、报修的设备和它的位置，派单用的区划编码、设备类型和报修人
     */
    private ArrayList<MachineData> callDeviceList;
    /**
     * The device being repaired. It is set in startOneKeyCall and read by every later step, so it
     * is null before the first repair.
     */
    private MachineData callDevice;
    /**
     * The order coordinates: the device's own for a repair started from the device list, or the
     * nearest-device reply's for the repair entry.
     */
    private double callLatitude, callLongitude;
    /**
     * The region codes are cleared for each repair, filled by reverse geocoding and sent as empty
     * strings when unknown. The user name and phone come from the first stored user detail.
     */
    private String adCode = "", townCode = "", callUserName = "", callUserTelNo = "";
    /**
     * Computed in showMachineDetail from division and product group, then sent with every dispatch
     * and order request.
     */
    private int serialType;
    /**
     * 系统识别工程师手机登录客户账号时为 true，此时不能报修下单
     */
    private boolean engineerDoUserAction;
    /**
     * 选择服务工程师（或跨域服务）的底部弹窗，选中的工程师和工程师列表返回的工单信息
     */
    private StrongBottomSheetDialog mBottomSheetDialog;
    /**
     * Set by tapping an engineer in the sheet and cleared each time a new engineer list arrives,
     * so a pick from an earlier sheet cannot be submitted.
     */
    private DiyEngineerInfoBean mDiyEngineerInfoBean;
    /**
     * Taken from the engineer-list reply and used only when the chosen engineer's order is
     * created.
     */
    private String machineCode = "", diyPreOrderNo = "";
    /**
     * 首页创建时就从设备列表一键报修，服务页还没创建：创建后查到是否工程师手机登录客户账号时再报修
     */
    private boolean callWithDevicePending;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_customer_call);
        iv_title_qrcode = getView(R.id.iv_title_qrcode);
        iv_title_search = getView(R.id.iv_title_search);
        ll_device_call = getView(R.id.ll_device_call);
        ll_device_maintain = getView(R.id.ll_device_maintain);
        ll_contact_service = getView(R.id.ll_contact_service);
        ll_contact_server = getView(R.id.ll_contact_server);
        ll_self_service = getView(R.id.ll_self_service);
        iv_self_service_dot = getView(R.id.iv_self_service_dot);
        ll_other_brand = getView(R.id.ll_other_brand);
        tv_device_call = getView(R.id.tv_device_call);
        ll_device_appraisal = getView(R.id.ll_device_appraisal);
        ll_sx_bank = getView(R.id.ll_sx_bank);
        // setlazyLoad returns early until this is true.
        isPrepared = true;
    }

    @Override
    protected void initData() {
        // A null presenter is how doDeviceCallWithDevice tells that initData has not run yet.
        mPresenter = new CustomerCallPresenter(this);
        uid = Hawk.get("uniquecode");
        List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
        String userName = "";
        // Without a stored user detail, the online-service request goes out with an empty name.
        if (list != null && list.size() > 0) {
            userName = StringUtils.checkEmpty(list.get(0).getNick_name());
        }
        mPresenter.fetchOnlineServiceInfo(userName);
        mPresenter.fetchOtherBrandServiceEntrance();
        // 报修入口的名称
        mPresenter.fetchCancelResignReason("CALL_TITLE", null);
        // The visibility hint may have arrived before the views were ready, so the load is tried
        // again here. It still does nothing unless the page is visible.
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        iv_title_qrcode.setOnClickListener(this);
        iv_title_search.setOnClickListener(this);
        ll_device_call.setOnClickListener(this);
        ll_device_maintain.setOnClickListener(this);
        ll_contact_service.setOnClickListener(this);
        ll_contact_server.setOnClickListener(this);
        ll_self_service.setOnClickListener(this);
        ll_other_brand.setOnClickListener(this);
        ll_device_appraisal.setOnClickListener(this);
        ll_sx_bank.setOnClickListener(this);
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible) {
            return;
        }
        // Logged-out users skip all four requests, so selfServiceInfo stays null and the
        // self-service entry leads to the verification steps. For logged-in users they run again
        // each time the page becomes visible, not just once.
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchSelfStatus(uid);
            mPresenter.fetchEngineerUserAction();
            mPresenter.fetchSSUserInfo();
            mPresenter.fetchSystemConfig(MORE_FUNCTION_DEVICE_APPRAISAL);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the title-bar ids; the branches below cover this tab's own
        // entries.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_device_call) {
            doDeviceCall();
        } else if (id == R.id.ll_device_maintain) {
            doDeviceMaintain();
        } else if (id == R.id.ll_contact_service) {
            if (onlineServiceBean == null || StringUtils.isEmpty(onlineServiceBean.get("1"))) {
                return;
            }
            Intent intent = new Intent(getContext(), ReactWebViewActivity.class);
            intent.putExtra("home_item_url", onlineServiceBean.get("1"));
            intent.putExtra("home_item_title", "智慧客服");
            startActivity(intent);
        } else if (id == R.id.ll_contact_server) {
            // Each of the three call types goes through callService's confirmation with its own
            // number; the negative button only dismisses.
            final CallDialog mNativeTipDialog = new CallDialog(getActivity());
            mNativeTipDialog.setNegative(v1 -> mNativeTipDialog.dismiss());
            mNativeTipDialog.setCallType1(v12 -> callService("4000000001"));
            mNativeTipDialog.setCallType2(v1 -> callService("4000000002"));
            mNativeTipDialog.setCallType3(v1 -> callService("4000000003"));
        } else if (id == R.id.ll_self_service) {
            if (checkLogin()) {
                // 审核通过（8）进入自助服务设备列表，否则进入认证步骤
                if (selfServiceInfo != null && 8 == selfServiceInfo.getAudit_status()) {
                    // An approved status passes the whole ApplyBean to the device list. Any other
                    // status, or none loaded yet, starts the verification steps.
                    Intent intent = new Intent(getActivity(), SelfServiceDeviceListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selfServiceInfo", selfServiceInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), SelfServiceStepActivity.class));
                }
            }
        } else if (id == R.id.ll_other_brand) {
            if (checkLogin()) {
                // Other-brand service requires login, while the appraisal entry below opens its
                // mini-app without it.
                UniAppManager.getInstance().showUniApp(null, null, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
            }
        } else if (id == R.id.ll_device_appraisal) {
            UniAppManager.getInstance().showUniApp(null, null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
        } else if (id == R.id.ll_sx_bank) {
            if (checkLogin()) {
                mPresenter.fetchSXBankNewUrl("1", "SANY_BANK");
            }
        }
    }

    /**
     * 设备报修
     */
    public void doDeviceCall() {
        // Login is checked first, so a logged-out user goes to login without seeing the engineer
        // warning.
        if (checkLogin() && !showEngineerDoUserAction()) {
            clickFlag = CLICK_DEVICE_CALL;
            // The entry is recorded before the request because showDeviceList routes the shared
            // result by clickFlag.
            mPresenter.fetchMachineRtList(uid, 0, 0);
        }
    }

    /**
     * 预约保养
     */
    public void doDeviceMaintain() {
        if (checkLogin()) {
            // Maintenance skips the engineer check that repair applies.
            clickFlag = CLICK_DEVICE_MAINTAIN;
            mPresenter.fetchMachineRtList(uid, 0, 0);
        }
    }

    /**
     * 从设备列表一键报修，设备在 Hawk "deviceListCallServiceDeviceData" 中
     */
    public void doDeviceCallWithDevice() {
        if (mPresenter == null) {
            // If called before initData, the call is remembered and replayed from
            // engineerUserActionChecked.
            callWithDevicePending = true;
            return;
        }
        if (!checkLogin() || showEngineerDoUserAction()) {
            return;
        }
        MachineData device = Hawk.get("deviceListCallServiceDeviceData");
        if (device != null) {
            // Uses the device's own stored coordinates and skips the nearest-device lookup.
            // Nothing happens when Hawk holds no device.
            startOneKeyCall(device, device.getLatitude(), device.getLongitude());
        }
    }

    private void openDeviceMap(String serialNo) {
        Intent intent = new Intent(getActivity(), UserDeviceMapActivity.class);
        // An empty serial opens the map with no device preselected.
        if (!StringUtils.isEmpty(serialNo)) {
            intent.putExtra("selected_device", serialNo);
        }
        startActivity(intent);
    }

    /**
     * 工程师手机登录客户账号时提示不能报修，返回 true
     */
    private boolean showEngineerDoUserAction() {
        if (!engineerDoUserAction) {
            return false;
        }
        // Returning true makes both repair entry points stop, so repair cannot start while the
        // flag is set.
        WarningDialog dialog = new WarningDialog(getActivity(), true);
        dialog.setTitle("提示");
        dialog.setContent("系统识别工程师手机登录客户账号！暂时无法执行敏感操作，如有疑问请与代理商进行联系！");
        dialog.setPositive("确定", v -> dialog.dismiss());
        return true;
    }

    /**
     * 一键报修：用户的位置和名下可报修设备的位置交给服务端，找出最近的设备
     */
    private void requestNearestDevice(ArrayList<MachineData> beans) {
        // Only latitude is tested. Without it, the flow stops with a toast before callDeviceList
        // is replaced.
        if (Hawk.get("latitude") == null) {
            ToastUtils.showLong("暂时无法定位，请打开系统定位之后重试");
            return;
        }
        // Kept so nearestDeviceInfo can map the returned serial back to the full MachineData.
        callDeviceList = new ArrayList<>(beans);
        UserDeviceLocationBean userDeviceLocationBean = new UserDeviceLocationBean();
        userDeviceLocationBean.setLatitude((Double) Hawk.get("latitude"));
        userDeviceLocationBean.setLongitude((Double) Hawk.get("longitude"));
        List<DeviceLocationBean> devices = new ArrayList<>();
        for (MachineData machineData : beans) {
            DeviceLocationBean deviceLocation = new DeviceLocationBean();
            deviceLocation.setLatitude(machineData.getLatitude());
            deviceLocation.setLongitude(machineData.getLongitude());
            deviceLocation.setSerialNo(machineData.getSerialno());
            devices.add(deviceLocation);
        }
        userDeviceLocationBean.setDevices(devices);
        mPresenter.onekeyRequestNearestDevice(userDeviceLocationBean);
    }

    /**
     * 一键报修这台设备：先查还款逾期（和设备程序版本），再查未完工订单、设备信息、未支付订单和服务选项，最后派单
     */
    private void startOneKeyCall(MachineData device, double latitude, double longitude) {
        // Overwrites any earlier flow's device and coordinates. Later callbacks read these fields,
        // not their own arguments, for the serial.
        callDevice = device;
        callLatitude = latitude;
        callLongitude = longitude;
        // Cleared so that a failed reverse geocode cannot reuse the previous device's region.
        adCode = "";
        townCode = "";
        // The name falls back from real name to nickname. With no stored user detail, the previous
        // name and phone stay.
        List<UserBeanV3.UserDetail> userBean = Hawk.get("user_info_v3");
        if (userBean != null && userBean.size() > 0) {
            // 真实姓名为空时用昵称
            callUserName = "".equals(StringUtils.checkEmpty(userBean.get(0).getReal_name())) ? userBean.get(0).getNick_name() : userBean.get(0).getReal_name();
            callUserTelNo = userBean.get(0).getMobile();
        }
        // Both requests go out together. The version check only shows a toast, and the overdue
        // reply continues the chain in deviceIsOverdue.
        mPresenter.fetchCheckVersionByFacilityNo(device.getSerialno());
        mPresenter.fetchDevicePayOverdue(device.getSerialno());
    }

    /**
     * 派单：先取跨域服务弹窗的服务列表，结果在 showDiffEngineer
     */
    private void dispatchOrder() {
        // Reads fields set by startOneKeyCall and showMachineDetail, so it is valid only later in
        // the chain.
        DiffRequestBean requestBean = new DiffRequestBean();
        requestBean.setAdcode(adCode);
        requestBean.setTownCode(townCode);
        requestBean.setLatitude(callLatitude);
        requestBean.setLongitude(callLongitude);
        requestBean.setSerialNo(callDevice.getSerialno());
        requestBean.setSerialType(serialType);
        requestBean.setUserName(callUserName);
        requestBean.setUserTelNo(callUserTelNo);
        mPresenter.fetchDiffService(requestBean, null);
    }

    /**
     * 选择服务工程师（或跨域服务）的底部弹窗；跨域服务不排序也不能跳过，排序按钮不用
     */
    private void showSelectSheet(RecyclerView.Adapter<?> adapter, View.OnClickListener submitListener, View.OnClickListener skipListener) {
        // A new sheet replaces the field each time, so later dismiss calls reach the latest sheet.
        mBottomSheetDialog = new StrongBottomSheetDialog(getActivity());
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_bottom_select_service_personnel_dialog, null);
        RecyclerView dialog_recycleview = sheetView.findViewById(R.id.dialog_recycleview);
        dialog_recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dialog_recycleview.setAdapter(adapter);
        sheetView.findViewById(R.id.dialog_btn_type_1).setVisibility(View.GONE);
        sheetView.findViewById(R.id.dialog_btn_type_2).setVisibility(View.GONE);
        sheetView.findViewById(R.id.dialog_btn_type_3).setVisibility(View.GONE);
        sheetView.findViewById(R.id.dialog_btn_type_4).setVisibility(View.GONE);
        // The close icon dismisses the sheet without creating anything.
        sheetView.findViewById(R.id.dialog_iv_close).setOnClickListener(v -> mBottomSheetDialog.dismiss());
        sheetView.findViewById(R.id.dialog_btn_submit).setOnClickListener(submitListener);
        Button dialog_btn_skip = sheetView.findViewById(R.id.dialog_btn_skip);
        // The Diff service sheet passes null, which hides skip so a service must be chosen. The
        // engineer sheet passes a skip that dispatches without a pick.
        if (skipListener == null) {
            dialog_btn_skip.setVisibility(View.GONE);
        } else {
            dialog_btn_skip.setOnClickListener(skipListener);
        }
        mBottomSheetDialog.setContentView(sheetView);
        // 只能用关闭、确定或跳过按钮关掉
        mBottomSheetDialog.getBottomSheetBehavior().setHideable(false);
        mBottomSheetDialog.show();
    }

    /**
     * 用选中的工程师创建工单，来源 2（用户选择工程师）
     */
    private void diyCreateProOrder() {
        // Without a pick, the sheet stays open and a toast is shown.
        if (mDiyEngineerInfoBean == null) {
            ToastUtils.show("请选择工程师");
            return;
        }
        mBottomSheetDialog.dismiss();
        DiyCreateProOrderRequestBean diyCreateProOrderRequestBean = new DiyCreateProOrderRequestBean();
        diyCreateProOrderRequestBean.setAdcode(adCode);
        diyCreateProOrderRequestBean.setGpsSource(mDiyEngineerInfoBean.getGpsSource());
        diyCreateProOrderRequestBean.setGpsUpdateTime(mDiyEngineerInfoBean.getGpsUpdateTime());
        diyCreateProOrderRequestBean.setHeadIco(mDiyEngineerInfoBean.getHeadIco());
        diyCreateProOrderRequestBean.setLatitude(callLatitude);
        diyCreateProOrderRequestBean.setLongitude(callLongitude);
        diyCreateProOrderRequestBean.setMachineCode(machineCode);
        diyCreateProOrderRequestBean.setReserveTime("");
        diyCreateProOrderRequestBean.setNavigateDistance(mDiyEngineerInfoBean.getNavigateDistance());
        diyCreateProOrderRequestBean.setNavigateTime(mDiyEngineerInfoBean.getNavigateTime());
        diyCreateProOrderRequestBean.setPreOrderNo(diyPreOrderNo);
        diyCreateProOrderRequestBean.setPreOrderSource(2);
        diyCreateProOrderRequestBean.setSerialNo(callDevice.getSerialno());
        diyCreateProOrderRequestBean.setSerialType(serialType);
        diyCreateProOrderRequestBean.setSrvAgentBp(mDiyEngineerInfoBean.getSrvAgentBp());
        diyCreateProOrderRequestBean.setSrvAgentName(mDiyEngineerInfoBean.getSrvAgentName());
        diyCreateProOrderRequestBean.setSrvBp(mDiyEngineerInfoBean.getSrvBp());
        diyCreateProOrderRequestBean.setSrvBpName(mDiyEngineerInfoBean.getSrvBpName());
        diyCreateProOrderRequestBean.setSrvLocation(mDiyEngineerInfoBean.getSrvLocation());
        diyCreateProOrderRequestBean.setSrvStatus(mDiyEngineerInfoBean.getSrvStatus());
        diyCreateProOrderRequestBean.setSrvTelNo(mDiyEngineerInfoBean.getSrvTelNo());
        diyCreateProOrderRequestBean.setSrvUserUniquecode(mDiyEngineerInfoBean.getSrvUserUniquecode());
        diyCreateProOrderRequestBean.setWdBp(mDiyEngineerInfoBean.getWdBp());
        diyCreateProOrderRequestBean.setSrvWbName(mDiyEngineerInfoBean.getSrvWbName());
        diyCreateProOrderRequestBean.setUserName(callUserName);
        diyCreateProOrderRequestBean.setUserTelNo(callUserTelNo);
        diyCreateProOrderRequestBean.setVirtualTelNo(mDiyEngineerInfoBean.getVirtualTelNo());
        mPresenter.diyCreateProOrder(diyCreateProOrderRequestBean);
    }

    /**
     * 用选中的跨域服务（它的工单号和服务工程师）创建工单
     */
    private void confirmDiffServiceProOrder(List<DiffServiceBean> serviceList) {
        DiffServiceBean selected = null;
        // The last entry whose chooseDefault is 1 wins: if entries 0 and 2 are both marked, entry
        // 2 is used.
        for (DiffServiceBean diffServiceBean : serviceList) {
            if (1 == diffServiceBean.getChooseDefault()) {
                selected = diffServiceBean;
            }
        }
        if (selected == null) {
            ToastUtils.show("请选择服务订单类型！");
            return;
        }
        // The sheet is dismissed only once a service is chosen.
        mBottomSheetDialog.dismiss();
        DiyCreateProOrderRequestBean createProOrderRequestBean = new DiyCreateProOrderRequestBean();
        createProOrderRequestBean.setTitleCode(selected.getTitleCode());
        createProOrderRequestBean.setPreOrderNo(selected.getPreOrderNo());
        createProOrderRequestBean.setAdcode(adCode);
        createProOrderRequestBean.setLatitude(callLatitude);
        createProOrderRequestBean.setLongitude(callLongitude);
        createProOrderRequestBean.setSerialNo(callDevice.getSerialno());
        createProOrderRequestBean.setSerialType(serialType);
        createProOrderRequestBean.setUserName(callUserName);
        createProOrderRequestBean.setUserTelNo(callUserTelNo);
        ServiceEngineerBean info = selected.getInfo();
        // With no engineer info, only the order, location and user fields are sent.
        if (info != null) {
            createProOrderRequestBean.setExpectedEndTime(info.getExpectedEndTime());
            createProOrderRequestBean.setGpsSource(info.getGpsSource());
            createProOrderRequestBean.setGpsUpdateTime(info.getGpsUpdateTime());
            createProOrderRequestBean.setHeadIco(info.getHeadIco());
            createProOrderRequestBean.setNavigateDistance(info.getNavigateDistance());
            createProOrderRequestBean.setNavigateTime(info.getNavigateTime());
            createProOrderRequestBean.setPreOrderSource(info.getPreOrderSource());
            createProOrderRequestBean.setSrvAgentBp(info.getSrvAgentBp());
            createProOrderRequestBean.setSrvAgentName(info.getSrvAgentName());
            createProOrderRequestBean.setSrvBp(info.getSrvBp());
            createProOrderRequestBean.setSrvBpName(info.getSrvBpName());
            createProOrderRequestBean.setSrvLocation(info.getSrvLocation());
            createProOrderRequestBean.setSrvStatus(info.getSrvStatus());
            createProOrderRequestBean.setSrvTelNo(info.getSrvTelNo());
            createProOrderRequestBean.setSrvUserUniquecode(info.getSrvUserUniquecode());
            createProOrderRequestBean.setWdBp(info.getWdBp());
            createProOrderRequestBean.setSrvWbName(info.getSrvWbName());
            createProOrderRequestBean.setVirtualTelNo(info.getVirtualTelNo());
        }
        mPresenter.confirmDiffServiceProOrder(createProOrderRequestBean);
    }

    //客户通，一键通拨打电话
    public void callService(final String phoneNum) {
        final WarningDialog warningDialog = new WarningDialog(getContext());
        warningDialog.setTitle(R.string.common_tips);
        warningDialog.setContent(R.string.hf_contact_server);
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
            warningDialog.dismiss();
            // ACTION_DIAL only fills the dialer with the number and the user still places the
            // call, so no call permission is needed.
            Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentPhone);
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), v -> warningDialog.dismiss());
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> beans) {
        // Both entries stop here with the same toast when the user has no devices.
        if (beans == null || beans.size() == 0) {
            ToastUtils.showLong(R.string.croa_toast_no_device_create);
            return;
        }
        // The reply arrives later; if the fragment has left its activity by then, nothing starts.
        if (getActivity() == null) {
            return;
        }
        if (clickFlag == CLICK_DEVICE_CALL) {
            requestNearestDevice(beans);
        } else if (clickFlag == CLICK_DEVICE_MAINTAIN) {
            // Maintenance opens the map with the first device preselected.
            openDeviceMap(beans.get(0).getSerialno());
        }
    }

    @Override
    public void showOnekeyRequestResult(HttpBeanV3<ServiceEngineerBean> serviceEngineerBeanHttpBeanV3) {
        // A reply without an engineer ends the flow with a toast.
        if (serviceEngineerBeanHttpBeanV3 == null || serviceEngineerBeanHttpBeanV3.getData() == null) {
            ToastUtils.show("暂无可派单的工程师，请稍后重试");
            return;
        }
        Intent intent = new Intent(getActivity(), UserDeviceMapActivity.class);
        intent.putExtra("serviceEngineerBean", serviceEngineerBeanHttpBeanV3.getData());
        // callDevice is the device of the running flow, set in startOneKeyCall.
        intent.putExtra("mSerialNo", callDevice.getSerialno());
        startActivity(intent);
    }

    @Override
    public void deviceIsOverdue(Boolean IsOverdue, String SerNo) {
        // 还款逾期的设备确认后才继续下单
        if (IsOverdue != null && IsOverdue) {
            // A null reply counts as not overdue and goes straight on. The dialog's continue
            // button makes the same request as that branch.
            WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("您的设备已还款逾期，服务可能受限或需付费，是否继续下单？");
            dialog.setPositive("继续下单", v -> {
                dialog.dismiss();
                mPresenter.fetchHasUnfinishedOrder("ZV04", SerNo, callLatitude, callLongitude, SerNo, callDevice.isChangeLocation());
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), v -> dialog.dismiss());
        } else {
            mPresenter.fetchHasUnfinishedOrder("ZV04", SerNo, callLatitude, callLongitude, SerNo, callDevice.isChangeLocation());
        }
    }

    @Override
    public void hasUnfinishedOrderOrNot(Boolean hasUnfinishedOrderOrNot, double latitude, double longitude, String facilityNo, boolean isFuzzy) {
        // Null counts as no unfinished order. Confirming the dialog runs the same machine-detail
        // request as the else branch.
        if (hasUnfinishedOrderOrNot != null && hasUnfinishedOrderOrNot) {
            WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("该设备存在未完工的同类型订单，是否确认继续创建订单？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                dialog.dismiss();
                mPresenter.fetchMachineDetail(facilityNo, latitude, longitude, isFuzzy);
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), v -> dialog.dismiss());
        } else {
            mPresenter.fetchMachineDetail(facilityNo, latitude, longitude, isFuzzy);
        }
    }

    @Override
    public void nearestDeviceInfo(NearestDeviceBean nearestDeviceBean) {
        // A null reply, or a serial that matches no device, falls through to the map. With exactly
        // one device it is preselected there; with several, none is.
        if (nearestDeviceBean != null) {
            for (MachineData deviceBean : callDeviceList) {
                // The first serial match starts the repair with the coordinates from the
                // nearest-device reply, not the device's own.
                if (deviceBean.getSerialno().equals(nearestDeviceBean.getSerialNo())) {
                    startOneKeyCall(deviceBean, nearestDeviceBean.getLatitude(), nearestDeviceBean.getLongitude());
                    return;
                }
            }
        }
        // 找不到最近的设备时到地图上选择设备
        openDeviceMap(callDeviceList.size() == 1 ? callDeviceList.get(0).getSerialno() : null);
    }

    @Override
    public void engineerDoUserAction() {
        // Nothing in this class resets it, so once set it blocks repair for the rest of the
        // fragment's life.
        engineerDoUserAction = true;
    }

    @Override
    public void engineerUserActionChecked() {
        if (callWithDevicePending) {
            // Cleared before the replay so the pending repair runs only once.
            callWithDevicePending = false;
            doDeviceCallWithDevice();
        }
    }

    @Override
    public void showInvoiceList(InvoiceTokenBean tokenBean) {
    }

    @Override
    public void showMachineDetail(DetailData machineDetailInfo, double latitude, double longitude, boolean isFuzzy) {
        // 设备类型按事业部与产品组
        MachineData machineData = new MachineData();
        // Only division and product group are copied, which is all getSerialType is given here.
        machineData.setDivision(machineDetailInfo.getDivision());
        machineData.setZehd_spart(machineDetailInfo.getZehd_spart());
        serialType = DispatchUtils.getSerialType(machineData);
        // A coordinate of exactly 0 on either axis counts as no location. serialType has already
        // been updated when this check stops the flow.
        if (latitude == 0 || longitude == 0) {
            ToastUtils.show("请确认设备位置！");
            return;
        }
        // 派单用设备位置的区划编码，查不到时留空
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult res) {
                if (res != null) {
                    // The int code becomes a string, and 0 means no region, so it is turned into
                    // an empty string: adcode 0 gives "" and 12345 gives "12345".
                    adCode = "" + res.getAdcode();
                    // townCode comes from the same result's address detail and is kept as
                    // returned.
                    townCode = res.getAddressDetail().townCode;
                    if ("0".equals(adCode)) {
                        adCode = "";
                    }
                }
                // This step runs even when geocoding returns null, with both codes left empty.
                mPresenter.fetchCrmOrderUnpaid(latitude, longitude, callDevice.getSerialno(), isFuzzy);
            }

            @Override
            public void getGeoCode(GeoCodeResult res) {
            }
        });
    }

    @Override
    public void showOtherBrandEntrance() {
        // The entrance stays hidden until this callback; showing it also requests the mini-app's
        // info.
        ll_other_brand.setVisibility(View.VISIBLE);
        // 其他品牌服务小程序保持最新
        mPresenter.fetchUniAppInfo(UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
    }

    @Override
    public void showEngineerDialog(DiyCheckBean bean) {
        // "X"：请求工程师由用户选择；否则直接派单
        if (bean != null && "X".equals(bean.getZifFeeSrv())) {
            // Sends source 2 and the current time formatted as yyyy-MM-dd HH:mm:ss together with
            // the device and user fields.
            mPresenter.fetchDiyEngineerInfo(adCode, townCode, callLatitude, callLongitude, 2,
                    DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    callDevice.getSerialno(), serialType, callUserName, callUserTelNo);
        } else {
            // Any other value, or a null bean, dispatches without engineer selection.
            dispatchOrder();
        }
    }

    @Override
    public void showCrmOrderUnpaid(List<String> unpaidOrders, double latitude, double longitude, boolean isFuzzy, String deviceNo) {
        // Null or empty continues to the DIY check. Otherwise only the first unpaid order can be
        // opened, and the repair flow stops there.
        if (unpaidOrders == null || unpaidOrders.size() == 0) {
            //没有未支付订单，继续校验
            mPresenter.fetchCheckDiy(deviceNo);
        } else {
            //存在未支付订单，提示去支付
            WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setTitle("提示");
            dialog.setContent("该设备存在未支付订单，是否去支付？");
            dialog.setPositive("去支付", v -> {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), CustomerOrderDetailActivity.class);
                intent.putExtra("srvNo", unpaidOrders.get(0));
                startActivity(intent);
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), v -> dialog.dismiss());
        }
    }

    @Override
    public void showDiyEngineerInfo(DiyFetchEngineerBean data) {
        if (data == null || data.getInfo() == null || data.getInfo().size() == 0) {
            ToastUtils.show("没有工程师信息");
            return;
        }
        machineCode = data.getMachineCode();
        diyPreOrderNo = data.getPreOrderNo();
        // Reset so that submit requires a fresh pick from this list.
        mDiyEngineerInfoBean = null;
        // The adapter reports taps, and each tap replaces the current pick.
        DialogAdapter dialogAdapter = new DialogAdapter(getActivity(), data.getInfo());
        // 点选的工程师用于确定下单
        dialogAdapter.setOnItemClickListener((view, engineerInfoBean) -> mDiyEngineerInfoBean = engineerInfoBean);
        // Submit creates the order with the picked engineer. Skip closes the sheet and falls back
        // to the Diff service step in dispatchOrder.
        showSelectSheet(dialogAdapter, v -> diyCreateProOrder(), v -> {
            // 跳过选择，直接派单
            mBottomSheetDialog.dismiss();
            dispatchOrder();
        });
    }

    @Override
    public void showDiffEngineer(DiffResponseBean data, DiffServiceBean bean) {
        // 有跨域服务可选时弹窗由用户选择；没有时一键报修派单
        if (data != null && data.getServiceList() != null && data.getServiceList().size() > 0) {
            // The same list goes to the adapter and to confirmDiffServiceProOrder, which reads
            // each entry's chooseDefault at submit time.
            List<DiffServiceBean> serviceList = data.getServiceList();
            showSelectSheet(new DiffServiceAdapter(getActivity(), serviceList), v -> confirmDiffServiceProOrder(serviceList), null);
        } else {
            // With no Diff services, the one-key dispatch is requested directly from the flow's
            // fields.
            mPresenter.onekeyRequestDispatch(adCode, townCode, null, callLatitude, callLongitude, callDevice.getSerialno(),
                    serialType, callUserName, callUserTelNo, 0, "");
        }
    }

    @Override
    public void showGroupService(Map<String, String> map) {
        if (map != null && !StringUtils.isEmpty(map.get("1"))) {
            // The whole map is kept, but only key "1" is read.
            onlineServiceBean = map;
            ll_contact_service.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSysConfig(String key) {
        if (MORE_FUNCTION_DEVICE_APPRAISAL.equals(key)) {
            // Other keys are ignored, and nothing here hides the entry again.
            ll_device_appraisal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSelfServiceRedDot(SelfStatusBean data) {
        // A null status hides the dot.
        iv_self_service_dot.setVisibility(data != null && data.isHasOrder() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelfServiceStatus(ApplyBean data) {
        // Stored as given, even when null, in which case the self-service entry opens the
        // verification steps.
        selfServiceInfo = data;
    }

    @Override
    public void showCheckVersionByFacilityNo(boolean needUpdate) {
        if (needUpdate) {
            // Only a notice; the repair flow continues through the overdue reply.
            ToastUtils.show("设备程序需要升级");
        }
    }

    @Override
    public void showUserResignReason(List<CancelResignReasonBean> cancelResignReasonBeans) {
        // 报修入口用配置的第一项作名称，没有时保持“设备报修”
        if (cancelResignReasonBeans != null && cancelResignReasonBeans.size() > 0) {
            // Only the first configured value is used as the entry name.
            tv_device_call.setText(cancelResignReasonBeans.get(0).getDictValue());
        }
    }

    @Override
    public void storeUniAppInfo(List<UniAppInfoBean> beans) {
        if (beans == null) {
            return;
        }
        // Each bean is passed on to UniAppManager; a null list is ignored.
        for (UniAppInfoBean bean : beans) {
            UniAppManager.getInstance().updateUniApp(bean);
        }
    }
}
