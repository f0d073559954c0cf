/*
 * Drives the service tab: it binds the order, contact and scan controls, shows or hides some of
 * them from the cached user configuration, and routes taps to other screens or to the presenter.
 * Ordering a repair takes two steps: a tap records which button was used in clickFlag and asks the
 * presenter for devices, and when the presenter calls showDeviceList back, that flag picks the
 * next screen. Login is judged throughout by whether Hawk holds a "uniquecode" entry, which also
 * serves as the device-list query code.
 */
package com.elvinix.call;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.create.CreateOrderActivity;
import com.elvinix.call.onekey.CreateOrderListActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.home.search.SearchDeviceActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CallDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallFragment extends BaseLazyFragment implements CallContract.View {
    private RelativeLayout rl_root_view;

    private LinearLayout ll_contact_server;//联系客服
    private LinearLayout ll_create_order;//创建工单按钮
    private LinearLayout ll_contact_service;//联系客服按钮
    private LinearLayout ll_one_key_create_order;//一键创建工单按钮
    private LinearLayout ll_smart_order;//创建智慧工单按钮

    private AppCompatImageView iv_title_qrcode;//扫一扫
    private AppCompatImageView iv_title_search;//搜索设备

    private CallContract.Presenter mPresenter;

    /**
     * Set before each device request: 1 for normal create order, 2 for one-key create order;
     * showDeviceList reads it when the asynchronous reply arrives, and any other value opens
     * nothing.
     */
    private int clickFlag;
    /**
     * Assigned only by showGroupService when key "1" holds a non-empty link; while null, the
     * contact-service tap does nothing.
     */
    private Map<String, String> onlineServiceBean;
    /**
     * Set once the views are bound, so setlazyLoad's view work is skipped before that.
     */
    private boolean isPrepared;
    private ImageView floatImage;


    @Override
    protected void initView() {
        setContentView(R.layout.frag_call);
        rl_root_view = getView(R.id.rl_root_view);
        ll_contact_server = getView(R.id.ll_contact_server);
        ll_create_order = getView(R.id.ll_create_order);
        ll_contact_service = getView(R.id.ll_contact_service);
        ll_one_key_create_order = getView(R.id.ll_one_key_create_order);
        ll_smart_order = getView(R.id.ll_smart_order);
        iv_title_qrcode = getView(R.id.iv_title_qrcode);
        iv_title_search = getView(R.id.iv_title_search);
        isPrepared = true;
        setlazyLoad();
    }

    @Override
    protected void initData() {
        //初始化Presenter
        mPresenter = new CallPresenter(this);

        // Hawk is the local key-value store; if the cached user list is missing or empty, an empty
        // name is sent, otherwise the first entry's nick name.
        List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
        String mobile = "";
        if (list != null && list.size() > 0) {
            mobile = StringUtils.checkEmpty(list.get(0).getNick_name());
        }
        // The reply reaches showGroupService, which reveals the contact-service button only if a
        // service link came back.
        mPresenter.fetchOnlineServiceInfo(mobile);
    }

    @Override
    protected void setListener() {
        ll_contact_server.setOnClickListener(this);
        ll_create_order.setOnClickListener(this);
        ll_one_key_create_order.setOnClickListener(this);
        ll_contact_service.setOnClickListener(this);
        ll_smart_order.setOnClickListener(this);
        iv_title_qrcode.setOnClickListener(this);
        iv_title_search.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume but only for a logged-in user; a result of 1 calls showSmartIcon,
        // and no code in this class sets the button back to GONE.
        boolean isShowFloat = Hawk.contains("uniquecode");
        if (isShowFloat) {
            mPresenter.fetchShowSmartOrNot();
        }
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible) {
            return;
        }
        // Without a stored, non-null config, the one-key and search controls keep their layout
        // visibility.
        if (Hawk.contains("user_config")&&Hawk.get("user_config")!=null) {
            UserConfigBean mUserConfigBean = Hawk.get("user_config");
            // Decided only when exactly one division entry exists: id "01" hides the one-key
            // button, any other id shows it; with zero or several entries it is left unchanged.
            if (mUserConfigBean.getListDZ() != null && mUserConfigBean.getListDZ().size() == 1) {
                ll_one_key_create_order.setVisibility("01".equals(mUserConfigBean.getListDZ().get(0).getDivision_id()) ? View.GONE : View.VISIBLE);
            }

            // The search icon shows if any role has group id 3 or 5, else it hides; for example
            // roles 1 and 5 show it, roles 1 and 2 hide it.
            boolean isHasSearchJurisdiction = false;
            List<UserRoleBean> list = mUserConfigBean.getListRole();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                int roleGroupID = list.get(i).getRole_group_id();
                if (roleGroupID == 3 || roleGroupID == 5) {
                    isHasSearchJurisdiction = true;
                }
            }
            if (isHasSearchJurisdiction) {
                iv_title_search.setVisibility(View.VISIBLE);
            } else {
                iv_title_search.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_order:
                StatService.onEvent(getActivity(), "V9_Srv_Order_Normal", "服务-创建订单", 1);
                boolean isLoginYes = Hawk.contains("uniquecode");
                if (isLoginYes) {
                    // Must be set before the request, since showDeviceList uses it later to open
                    // CreateOrderActivity.
                    clickFlag = 1;
                    String code = Hawk.get("uniquecode");
                    mPresenter.fetchMachineRtList(code, 0, 0);
                } else {
                    //没有登录过
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.iv_title_qrcode:
                if (!Hawk.contains("uniquecode")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                // Before Android M the scanner opens directly; from M on it opens only if camera
                // permission is already granted, otherwise permission is requested and this tap
                // opens nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestCameraPermissions(new BaseFragment.PermissionCallBack() {
                            @Override
                            public void onGranted(List<String> permissionsList, boolean isAllGranted) {
                            }

                            @Override
                            public void onDenied(List<String> permissionsList, boolean isAllDenied) {
                            }
                        });
                    } else {
                        //扫一扫界面
                        startActivity(new Intent(getActivity(), QRScanActivity.class));
                    }
                } else {
                    //扫一扫界面
                    startActivity(new Intent(getActivity(), QRScanActivity.class));
                }

                // Logged with the user's roles on every scan tap by a logged-in user, whether or
                // not the scanner opened.
                Map<String, String> map = new HashMap<>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(getActivity(), "V3_Home_QR_Scan", "扫码", 1, map);
                break;
            case R.id.iv_title_search:
                if (!Hawk.contains("uniquecode")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), SearchDeviceActivity.class));

                break;
            case R.id.ll_contact_server:
                // Each call option passes a fixed number to callService, which asks for
                // confirmation before dialing.
                final CallDialog mNativeTipDialog = new CallDialog(getActivity());
                mNativeTipDialog.setNegative(v1 -> mNativeTipDialog.dismiss());
                mNativeTipDialog.setCallType1(v12 -> callService("4000000001"));
                mNativeTipDialog.setCallType2(v1 -> callService("4000000002"));
                mNativeTipDialog.setCallType3(v1 -> callService("4000000003"));
                break;
            case R.id.ll_one_key_create_order:
                //一键叫修界面
                StatService.onEvent(getActivity(), "V9_Srv_Order_One_key", "服务-一键召请", 1);
                boolean isLogin = Hawk.contains("uniquecode");
                if (isLogin) {
                    // Flag 2 makes showDeviceList open CreateOrderListActivity.
                    clickFlag = 2;
                    String code = Hawk.get("uniquecode");
                    mPresenter.fetchMachineRtList(code, 0, 0);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ll_contact_service:
                // A missing map or empty link under key "1" makes the tap do nothing; otherwise
                // the link opens in a web view.
                if (onlineServiceBean == null || StringUtils.isEmpty(onlineServiceBean.get("1"))) {
                    return;
                }
                String url = onlineServiceBean.get("1");
                Intent intent = new Intent(getContext(), ReactWebViewActivity.class);
                intent.putExtra("home_item_url", url);
                intent.putExtra("home_item_title", "智慧客服");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //客户通，一键通拨打电话
    public void callService(final String phoneNum) {
        //联系客服
        final WarningDialog warningDialog = new WarningDialog(getContext());
        warningDialog.setTitle(R.string.common_tips);
        warningDialog.setContent(R.string.hf_contact_server);
        // Dialing happens only from the positive button: it logs the call event, dismisses the
        // dialog, then opens the dialer with the number; ACTION_DIAL only prefills it and does not
        // place the call.
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            StatService.onEvent(getActivity(), "V3_Key_Service_Call", "一键通-联系客服", 1, map);
            warningDialog.dismiss();
            Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentPhone);
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), v -> warningDialog.dismiss());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Lets the presenter release the request subscriptions it collected in
        // mCompositeDisposable.
        mPresenter.unsubscribe();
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
    public void showDeviceList(ArrayList<MachineData> deviceList) {
        // Receives only the devices the presenter kept as service-enabled; for example three
        // devices with none enabled give an empty list and the toast instead of a new screen.
        if (deviceList != null && deviceList.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceList", deviceList);
            intent.putExtras(bundle);
            if (getActivity() != null) {
                if (clickFlag == 1) {
                    intent.setClass(getActivity(), CreateOrderActivity.class);
                    startActivity(intent);
                } else if (clickFlag == 2) {
                    intent.setClass(getActivity(), CreateOrderListActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtils.showLong(R.string.croa_toast_no_device_create);
        }
    }

    @Override
    public void showSmartIcon() {
        ll_smart_order.setVisibility(View.VISIBLE);
        // floatImage is never bound to a view in this fragment
        if (floatImage != null) {
            floatImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(CallContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showGroupService(Map<String, String> groupServiceData) {
        // A reply without a link under key "1" leaves the button as it was and any earlier map in
        // place.
        if (groupServiceData != null && !StringUtils.isEmpty(groupServiceData.get("1"))) {
            onlineServiceBean = groupServiceData;
            ll_contact_service.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loginToCustomerCloudMall(String mobile) {
    }
}
