package com.elvinix.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvinix.R;
import com.elvinix.base.BaseHomeTabFragment;
import com.elvinix.call.bean.DiffResponseBean;
import com.elvinix.call.bean.DiffServiceBean;
import com.elvinix.call.bean.SelfStatusBean;
import com.elvinix.call.data.DiyCheckBean;
import com.elvinix.call.data.DiyFetchEngineerBean;
import com.elvinix.call.data.InvoiceTokenBean;
import com.elvinix.call.data.NearestDeviceBean;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.me.selfservice.SelfServiceStepActivity;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CallDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务（客户）：设备报修、预约保养、智慧客服、服务热线、自助服务和其他品牌服务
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

    private LinearLayout ll_device_call;
    private LinearLayout ll_device_maintain;
    private LinearLayout ll_contact_service;
    private LinearLayout ll_contact_server;
    private LinearLayout ll_self_service;
    private ImageView iv_self_service_dot;
    private LinearLayout ll_other_brand;

    /**
     * 记录点击的入口，设备列表返回后按入口跳转
     */
    private int clickFlag;
    private Map<String, String> onlineServiceBean;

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
        isPrepared = true;
        setlazyLoad();
    }

    @Override
    protected void initData() {
        mPresenter = new CustomerCallPresenter(this);
        uid = Hawk.get("uniquecode");
        List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
        String userName = "";
        if (list != null && list.size() > 0) {
            userName = StringUtils.checkEmpty(list.get(0).getNick_name());
        }
        mPresenter.fetchOnlineServiceInfo(userName);
        mPresenter.fetchOtherBrandServiceEntrance();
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
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible) {
            return;
        }
        if (!StringUtils.isEmpty(uid)) {
            mPresenter.fetchSelfStatus(uid);
        }
    }

    @Override
    public void onClick(View v) {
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
            final CallDialog mNativeTipDialog = new CallDialog(getActivity());
            mNativeTipDialog.setNegative(v1 -> mNativeTipDialog.dismiss());
            mNativeTipDialog.setCallType1(v12 -> callService("4000000001"));
            mNativeTipDialog.setCallType2(v1 -> callService("4000000002"));
            mNativeTipDialog.setCallType3(v1 -> callService("4000000003"));
        } else if (id == R.id.ll_self_service) {
            if (checkLogin()) {
                startActivity(new Intent(getActivity(), SelfServiceStepActivity.class));
            }
        } else if (id == R.id.ll_other_brand) {
            if (checkLogin()) {
                UniAppManager.getInstance().showUniApp(null, null, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
            }
        }
    }

    /**
     * 设备报修
     */
    public void doDeviceCall() {
        if (checkLogin()) {
            clickFlag = CLICK_DEVICE_CALL;
            mPresenter.fetchMachineRtList(uid, 0, 0);
        }
    }

    /**
     * 预约保养
     */
    public void doDeviceMaintain() {
        if (checkLogin()) {
            clickFlag = CLICK_DEVICE_MAINTAIN;
            mPresenter.fetchMachineRtList(uid, 0, 0);
        }
    }

    /**
     * 从设备列表进入报修，设备在 Hawk "deviceListCallServiceDeviceData" 中
     */
    public void doDeviceCallWithDevice() {
        if (!checkLogin()) {
            return;
        }
        MachineData device = Hawk.get("deviceListCallServiceDeviceData");
        if (device != null) {
            openDeviceMap(device.getSerialno());
        }
    }

    private void openDeviceMap(String serialNo) {
        Intent intent = new Intent(getActivity(), UserDeviceMapActivity.class);
        if (!StringUtils.isEmpty(serialNo)) {
            intent.putExtra("selected_device", serialNo);
        }
        startActivity(intent);
    }

    //客户通，一键通拨打电话
    public void callService(final String phoneNum) {
        final WarningDialog warningDialog = new WarningDialog(getContext());
        warningDialog.setTitle(R.string.common_tips);
        warningDialog.setContent(R.string.hf_contact_server);
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
            warningDialog.dismiss();
            Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentPhone);
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), v -> warningDialog.dismiss());
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> beans) {
        if (beans == null || beans.size() == 0) {
            ToastUtils.showLong(R.string.croa_toast_no_device_create);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (clickFlag == CLICK_DEVICE_CALL) {
            openDeviceMap(beans.size() == 1 ? beans.get(0).getSerialno() : null);
        } else if (clickFlag == CLICK_DEVICE_MAINTAIN) {
            openDeviceMap(beans.get(0).getSerialno());
        }
    }

    @Override
    public void showOnekeyRequestResult(HttpBeanV3<ServiceEngineerBean> serviceEngineerBeanHttpBeanV3) {
        if (serviceEngineerBeanHttpBeanV3 == null || serviceEngineerBeanHttpBeanV3.getData() == null) {
            ToastUtils.show("暂无可派单的工程师，请稍后重试");
            return;
        }
        Intent intent = new Intent(getActivity(), UserDeviceMapActivity.class);
        intent.putExtra("serviceEngineerBean", serviceEngineerBeanHttpBeanV3.getData());
        startActivity(intent);
    }

    @Override
    public void deviceIsOverdue(Boolean IsOverdue, String SerNo) {
        if (IsOverdue != null && IsOverdue) {
            WarningDialog dialog = new WarningDialog(getActivity(), true);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("设备 " + StringUtils.checkEmpty(SerNo) + " 已逾期");
            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> dialog.dismiss());
        }
    }

    @Override
    public void hasUnfinishedOrderOrNot(Boolean hasUnfinishedOrderOrNot, double latitude, double longitude, String facilityNo, boolean isFuzzy) {
        if (hasUnfinishedOrderOrNot != null && hasUnfinishedOrderOrNot) {
            ToastUtils.show("该设备有未完成的服务订单");
        } else {
            openDeviceMap(facilityNo);
        }
    }

    @Override
    public void nearestDeviceInfo(NearestDeviceBean nearestDeviceBean) {
    }

    @Override
    public void engineerDoUserAction() {
    }

    @Override
    public void showInvoiceList(InvoiceTokenBean tokenBean) {
    }

    @Override
    public void showMachineDetail(DetailData machineDetailInfo, double latitude, double longitude, boolean isFuzzy) {
    }

    @Override
    public void showOtherBrandEntrance() {
        ll_other_brand.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEngineerDialog(DiyCheckBean bean) {
    }

    @Override
    public void showCrmOrderUnpaid(List<String> unpaidOrders, double latitude, double longitude, boolean isFuzzy, String deviceNo) {
        if (unpaidOrders != null && unpaidOrders.size() > 0) {
            ToastUtils.show("该设备有未支付的订单");
        } else {
            openDeviceMap(deviceNo);
        }
    }

    @Override
    public void showDiyEngineerInfo(DiyFetchEngineerBean data) {
    }

    @Override
    public void showDiffEngineer(DiffResponseBean data, DiffServiceBean bean) {
    }

    @Override
    public void showGroupService(Map<String, String> map) {
        if (map != null && !StringUtils.isEmpty(map.get("1"))) {
            onlineServiceBean = map;
            ll_contact_service.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSysConfig(String key) {
    }

    @Override
    public void showSelfServiceRedDot(SelfStatusBean data) {
        iv_self_service_dot.setVisibility(data != null && data.isHasOrder() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelfServiceStatus(ApplyBean data) {
    }

    @Override
    public void showCheckVersionByFacilityNo(boolean needUpdate) {
        if (needUpdate) {
            ToastUtils.show("设备程序需要升级");
        }
    }

    @Override
    public void showUserResignReason(List<CancelResignReasonBean> cancelResignReasonBeans) {
    }

    @Override
    public void storeUniAppInfo(List<UniAppInfoBean> beans) {
    }
}
