/*
 * Hosts the app's main tabbed screen and is the landing point for deep links, push extras and
 * post-login routing. Setup builds the fragment list in two steps. initViewPager adds the home
 * page or pages. showEngineerCall, or showPage once the engineer check returns, adds the call and
 * "me" pages and attaches the pager adapter. The bottom RadioGroup and the pager are kept in step
 * through onCheckedChanged and refreshBottomButton, whose page indices depend on isHome2026.
 * Location results, the ad image, login state and other values shared with the rest of the app are
 * exchanged through Hawk keys; network calls go through the presenter, which reports back through
 * the HomeActivityContract.View methods.
 */
package com.elvinix.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.abtest.ABTestResultManagerKt;
import com.elvinix.baidu.LocationService;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.CustomerCallFragment;
import com.elvinix.call.NewEngineerCall.NewEngineerCallFragment;
import com.elvinix.call.baiduAr.BaiduArAuthActivity;
import com.elvinix.call.onekey.engineer.preHandle.OrderPreHandleActivity;
import com.elvinix.config.EVIApplication;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.detail.DeviceTabDeciderFragment;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.bean.HomeIntelligentReminderBean;
import com.elvinix.home.bean.TerminalBean;
import com.elvinix.home.bean.UserQrCodeInfoBean;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.me.MeFragment;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.me.settings.guide.UserGuideActivity;
import com.elvinix.memenu.serverorder.detail.GPSUtils;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.splash.advertisement.bean.AdBean;
import com.elvinix.util.AESUtils;
import com.elvinix.util.DynatraceUtil;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.FileUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NetUtils;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.ShakeUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.AuthDialog;
import com.elvinix.view.DragPointView;
import com.elvinix.view.HomeIntelligentReminderDialog;
import com.elvinix.view.NoScrollViewPager;
import com.elvinix.view.PhoneLoginExceptionDialog;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.UserInfoDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.WebViewActivity;
import com.google.gson.Gson;
import com.mpaas.mas.adapter.api.MPLogger;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconReport;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 * Acts as the presenter's view, the tab bar's listener, and the drag and shake callback target;
 * the drag and shake callbacks do nothing here.
 */
public class HomeActivity extends BaseActivity implements HomeActivityContract.View, RadioGroup.OnCheckedChangeListener, DragPointView.OnDragListencer, ShakeUtils.OnShakeListener {
    private NoScrollViewPager vpContent;
    private RadioGroup rg_tab;
    private RadioButton rb_device;
    private HomeFragment mHomeFragment;
    private MeFragment mMeFragment;
    private CustomerCallFragment mCustomerCallFragment;
    private NewEngineerCallFragment mEngineerCallFragment;
    private List<BaseFragment> mFragmentList;
    private HomeFragmentPagerAdapter mViewPagerAdapter;
    private TextView tv_no_net;
    /**
     * Time in milliseconds of the previous back press, read by onBack to detect a second press
     * within 1500 ms.
     */
    private long lastBackPressed;
    private Vibrator vibrator;
    /**
     * Static, so every instance and any other class reading it share one value; initData resets it
     * to false and showPage sets it from the engineer check.
     */
    public static boolean isServiceEngineer;
    private HomeActivityContract.Presenter mPresenter;
    private SharedPreferences preferences;
    private AuthDialog authDialog;
    private LocationService locationService;
    private double longitude;
    private double latitude;


    /**
     * Logged-in user's code, copied from the Hawk key "uniquecode" by loginSuccess and again on
     * each refreshUI.
     */
    private String myUid;
    /**
     * Other party's id, AES-decrypted from the launching deep link or from the "uid" extra; used
     * only in the QR check and in doAuth.
     */
    private String uid;
    /**
     * Action prefix taken from the link's "type" parameter; showAuthDialog builds its dialog only
     * when this equals "auth".
     */
    private String type;
    /**
     * Test account chosen in the user picker; clearData uses it as the key into userPasswords.
     */
    private String userPhone;


    private SharedPreferences.Editor editor;
    ShakeUtils mShakeUtils;
    /**
     * True when the four-tab layout (new home, device, call, me) is in use, false for three tabs
     * (old home, call, me); every page-index choice below branches on it.
     */
    private boolean isHome2026;
    private Home2026Fragment mHome2026Fragment;
    private DeviceTabDeciderFragment mDeviceTabDeciderFragment;
    /**
     * Registered in onCreate and unregistered in onDestroy; each connectivity broadcast
     * re-evaluates whether the no-network banner should show.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            //网络状态发生变化
            getNetWorkState();
        }
    };


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            //定位信息先重置为默认值
            Hawk.put("longitude", 0.0);
            Hawk.put("latitude", 0.0);
            Hawk.put("province", "未知");
            Hawk.put("city", "未知");
            Hawk.put("district", "未知");
            Hawk.put("address", "未知");
            //监听网络状态变化
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Any exception thrown anywhere in this block is caught and dropped by the empty catch
            // below, so a failure here does not stop the activity from being created.
            registerReceiver(broadcastReceiver, filter);
            //推送消息弹框
            Intent intent = getIntent();
            String messageTitle = intent.getStringExtra("jpush_message_title");
            String messageContent = intent.getStringExtra("jpush_message_content");
            // Both the push title and the push content must be present; with only one of them, no
            // dialog is built.
            if (messageTitle != null && messageContent != null) {
                jPushMessageTitle = messageTitle;
                jPushMessageContent = messageContent;
                showJPushDialog();
            }
            MPLogger.reportLaunchTime(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_home);
        vpContent = (NoScrollViewPager) getView(R.id.vp_content);
        rg_tab = findViewById(R.id.rg_tab);
        rb_device = findViewById(R.id.rb_device);
        tv_no_net = findViewById(R.id.tv_no_net);
        // setListener attaches the same listener again, so either call alone is enough to route
        // tab clicks to onCheckedChanged.
        rg_tab.setOnCheckedChangeListener(this);
        setFullscreen(true, false);
    }

    @Override
    protected void initData() {
        mApplication.homePageLoaded = true;
        locationService = ((EVIApplication) getApplication()).locationService;
        // Location starts at once only when a SIM is present and the application has a location
        // service. Otherwise openGPSSettings checks GPS first and starts location only when GPS is
        // already on.
        if (EVIUtils.hasSimCard() && locationService != null) {
            locationService.registerListener(mListener); //注册监听
            locationService.start();
        } else {
            openGPSSettings();
        }

        mPresenter = new HomeActivityPresenter(this);
        // An extra of new_home=1 stores the new-home choice as "true" before initViewPager reads
        // it, so this launch already uses the four-tab layout. It also sends the JSON
        // {"uiVersion":"2.0","osSource":1} as the user's personal setting.
        if (getIntent().getIntExtra("new_home", 0) == 1) {
            Hawk.put("home_page_new_or_old_select", "true");
            Gson gson = new Gson();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("uiVersion", "2.0");
            paramsMap.put("osSource", 1);
            String pramasJsonString = gson.toJson(paramsMap);
            mPresenter.setPersonalSetting(new UserPersonalSettingBean(pramasJsonString, (String) Hawk.get("uniquecode")));
        }
        // Must run before loginSuccess, because showEngineerCall appends to the mFragmentList
        // created here. mPresenter must already exist, because showEngineerCall may call
        // fetchIsZjEngineer.
        initViewPager();
        isServiceEngineer = false;

        loginSuccess();
        Intent intent = getIntent();
        Uri uri = intent.getData();
        try {
            if (uri != null) {
                String type = uri.getQueryParameter("type");
                if (!StringUtils.isEmpty(type)) {
                    // Example: type "auth_uid=abc%2B1" gives theType "auth", then para
                    // "uid=abc%2B1" and paraName "uid". A value with no "_" makes the [1] index
                    // throw, and the catch below logs it.
                    String theType = type.split("_")[0];

                    this.setType(theType);

                    String para = type.split("_")[1];
                    String paraName = para.split("=")[0];

                    if ("uid".equals(paraName)) {
                        String paraValue = para.split("=")[1];
                        paraValue = URLDecoder.decode(paraValue, "utf-8");
                        // URLDecoder turns '+' into a space, so spaces are turned back into '+'
                        // before decryption. Example: "ab+c" decoded to "ab c" becomes "ab+c"
                        // again.
                        paraValue = paraValue.replaceAll(" ", "+");
                        uid = AESUtils.aesDecrypt(paraValue);
                    }
                }
                //处理scheme navite-->rn的方式
                handleScheme(uri);
            } else {
                // Without a link, type and uid come from plain extras. A missing "uid" extra makes
                // decode throw, and the catch below logs it, leaving uid null.
                this.setType(getIntent().getStringExtra("type"));
                String uidPara = URLDecoder.decode(getIntent().getStringExtra("uid"), "utf-8");
                uidPara = uidPara.replaceAll(" ", "+");
                this.uid = AESUtils.aesDecrypt(uidPara);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.e("loki_test_uniapp_homeActivity 286");
        // The id list joins every UniAppOpenIdEnum value; fetchUniAppInfo follows initUniApp.
        UniAppManager.getInstance().initUniApp(this, uniAppOpenId());
        UniAppManager.getInstance().fetchUniAppInfo();

        //冷启动时，根据登录判断跳转
        initDataForOnstart();
        vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
        //处理工程车相关的剩余功能入口
        String callServiceFromDeviceList = getIntent().getStringExtra("callServiceFromDeviceList");
        // A non-empty callServiceFromDeviceList extra jumps straight to the call tab and starts a
        // service order with a device.
        if (!StringUtils.isEmpty(callServiceFromDeviceList)) {
            goToDoServiceOrder();
        }

        // Runs after all tab and routing setup, passing this activity to the application's
        // engineer-order check.
        mApplication.checkEngineerOrder(this);
    }

    /**
     * Joins the values of all UniAppOpenIdEnum constants with commas and no trailing comma.
     * Example: values "a", "b", "c" give "a,b,c"; with one constant there is no comma, and with
     * none the result is "".
     */
    private String uniAppOpenId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < UniAppOpenIdEnum.values().length; i++) {
            if (i == (UniAppOpenIdEnum.values().length - 1)) {
                sb.append(UniAppOpenIdEnum.values()[i].getValue());
            } else {
                sb.append(UniAppOpenIdEnum.values()[i].getValue() + ",");
            }
        }
        return sb.toString();
    }

    @SuppressLint("CommitPrefEdits")
    private void loginSuccess() {
        // When no user code is stored, myUid keeps its previous value, which is null on first
        // launch.
        if (Hawk.contains("uniquecode")) {
            myUid = (String) Hawk.get("uniquecode");
        }
        showEngineerCall();
    }

    /**
     * @param isShowStatusBar     是否显示状态栏
     * @param isShowNavigationBar 是否显示导航栏
     */
    public void setFullscreen(boolean isShowStatusBar, boolean isShowNavigationBar) {
        // Sticky immersive plus layout-under-status-bar lets content draw beneath the bars while
        // the bars stay reachable by swipe; LAYOUT_STABLE keeps insets from jumping when bars
        // toggle.
        int uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  //黏性沉浸模式
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 布局位于状态栏下方
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        //隐藏状态栏
        if (!isShowStatusBar) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // LIGHT_STATUS_BAR is always added, giving dark status-bar icons over the transparent bar
        // set below.
        getWindow().getDecorView().setSystemUiVisibility(uiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        /*-------------隐藏ActionBar------------------*/
        getSupportActionBar().hide();
        /*-------------设置状态栏背景色-------------------*/
        getWindow().setStatusBarColor(Color.TRANSPARENT);//透明色
    }

    @TargetApi(21)
    public void setNavigationStatusColor(int colorId) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the window to paint the bar colours
        // set on the next two lines.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(colorId);
        getWindow().setStatusBarColor(colorId);
    }

    @Override
    protected void statusBarModification() {

    }


    //网络状态改变
    private void getNetWorkState() {
        // Called from the connectivity receiver and from onResume, so the banner also catches
        // changes that happened while the screen was paused.
        boolean isAvailable = NetUtils.isNetworkAvailable(getApplicationContext());
        if (isAvailable) {
            tv_no_net.setVisibility(View.GONE);
        } else {
            tv_no_net.setVisibility(View.VISIBLE);
        }
    }

    private void handleScheme(Uri uri) {
        if (uri == null){
            return;
        }
        String action = uri.getQueryParameter("action");
        String view = uri.getQueryParameter("view");
        // Only action=pushToView opens a target screen. An unknown or empty view is ignored, as is
        // a known view whose required query value is empty.
        if ("pushToView".equals(action)) {
            //如果未登录
            if (!Hawk.contains("user_info_v3")){
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                intent.putExtra("device_detail_device_no", uri.getQueryParameter("serialNo"));
                startActivity(intent);
                return;
            }else {
                if (!StringUtils.isEmpty(view)){
                    switch (view){
                        //设备详情
                        case "deviceDetail":
                            if (!StringUtils.isEmpty(uri.getQueryParameter("serialNo"))) {
                                mPresenter.fetchMachineDetail(uri.getQueryParameter("serialNo"));
                            }
                            break;
                        //方案集
                        case "solutionCase":
                            if (!StringUtils.isEmpty(uri.getQueryParameter("faultCode"))) {
                                Intent intent = new Intent(HomeActivity.this, CaseSetActivity.class);
                                intent.putExtra("faultCode", uri.getQueryParameter("faultCode"));
                                startAnimActivity(intent);
                            }
                            break;
                        //报修
                        case "orderHistory":
                            if (!StringUtils.isEmpty(uri.getQueryParameter("serialNo"))) {
                                Intent intent = new Intent(HomeActivity.this, OrderPreHandleActivity.class);
                                intent.putExtra("deviceNo", uri.getQueryParameter("serialNo"));
                                intent.putExtra("preOrderNo", "");
                                intent.putExtra("toHistory", true);
                                startAnimActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Each lookup table holds one parameter name, so the loops read just e, c and d. If a
        // table held several names, the last lookup would win for codeValue and deviceCodeValue.
        String[] paramsQuery = new String[]{"e"};
        String[] codeQueryName = new String[]{"c"};
        String[] deviceCodeQueryName = new String[]{"d"};
        String[] paramsValue = new String[paramsQuery.length];
        for (int i = 0; i < paramsQuery.length; i++) {
            paramsValue[i] = uri.getQueryParameter(paramsQuery[i]);
        }
        String codeValue = "";
        // getQueryParameter returns null for an absent parameter, so codeValue can end up null
        // despite its "" start; deviceCodeValue is passed through checkEmpty below.
        for(int i=0;i<codeQueryName.length;i++){
            codeValue = uri.getQueryParameter(codeQueryName[i]);
        }
        String deviceCodeValue = "";
        for(int i=0;i<deviceCodeQueryName.length;i++){
            deviceCodeValue = uri.getQueryParameter(deviceCodeQueryName[i]);
        }

        // e=g opens the AR auth screen with authType 4, the order code from c and the device code
        // from d, then finishes this activity.
        if("g".equals(paramsValue[0])){//工单warmUp
            Intent intent = new Intent(this, BaiduArAuthActivity.class);
            intent.putExtra("authType",4);//warmUp成功
            intent.putExtra("authCode",codeValue);//工单code
            intent.putExtra("deviceCode",StringUtils.checkEmpty(deviceCodeValue));//deviceCode
            startAnimActivity(intent);
            finish();
        }
    }

    /**
     * 扫描二维码获取设备详情
     *
     * @param deviceBean
     */
    @Override
    public void showMachineDetail(DetailData deviceBean) {
        // Both serial and macid are filled from the detail's serial number, and the router
        // receives the MachineData with position 0. The bundle and intent built here are not
        // passed on.
        Bundle bundle = new Bundle();
        MachineData data = new MachineData();
        data.setSerialno(deviceBean.getSerialno());
        data.setMacid(deviceBean.getSerialno());
        data.setTotalwktime(deviceBean.getTotalwktime());
        bundle.putSerializable("deviceBean", data);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        DeviceDetailActivityRouter.showDeviceDetailActivity(this,data,0);
    }

    /**
     * 展示设备授权弹窗
     */
    public void showAuthDialog() {
        // Builds the dialog only when the link's type is "auth" and a user code is known;
        // confirming calls doAuth.
        if ("auth".equals(type) && !StringUtils.isEmpty(myUid)) {
            authDialog = new AuthDialog(HomeActivity.this);
            authDialog.setNegative(v -> {
                authDialog.dismiss();
            });
            authDialog.setAuthTitle("权限授权");
            authDialog.setAuthMessage("您是否确认授权该客户访问论坛天地？");
            authDialog.setConfirmBtnListen(v -> {
                doAuth();
            });
        }
    }

    public void doAuth() {
        // Sends the logged-in user's code together with the uid decrypted from the link;
        // showAuthResult receives the outcome.
        mPresenter.doAuth(myUid, uid);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 0 leads to the storage request, and 3 leads to the location request,
            // which asks for storage once location is granted.
            case 0:
                checkStoragePermissions();
                break;
            // Code 2 needs the first result granted before opening the QR scanner for result 101;
            // an empty grant array counts as a refusal.
            case 2:
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(HomeActivity.this, QRScanActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    ToastUtils.show("须许相机权限才能使用此功能!");
                }
                break;
            case 3:
                checkLocationPermissions();
                break;
            default:
                break;
        }
    }

    private void initDataForOnstart() {

        // Resets the launcher icon badge count to zero on every entry here.
        ShortcutBadger.applyCount(this, 0);//清除桌面图标的消息
        SharedPreferences preferences = mContext.getSharedPreferences("readed", Context.MODE_PRIVATE);
        // The "readed" flag defaults to true, so the shake listener, analytics collectors and the
        // application's SDK init run only when the flag was explicitly stored as false.
        if (!preferences.getBoolean("readed", true)) {
            initDataCollector();
            ((EVIApplication)getApplication()).sdkInit();
        }
        // The QR check needs both the link's type and the decrypted uid; the logged-in code may
        // still be null here.
        if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(uid)) {
            mPresenter.checkQrCode(uid, myUid);
        }
        //扫码进入设备详情
        if (!StringUtils.isEmpty(getIntent().getStringExtra("device_detail_device_no"))) {
            mPresenter.fetchMachineDetail(getIntent().getStringExtra("device_detail_device_no"));
        }
        // These fetches run unconditionally on each initData; results come back through the View
        // callbacks, such as preLoadImage for the ad image and showHomeIntelligentReminder for the
        // reminder list.
        mPresenter.fetchProvinceCityData();

        //获取MQTT配置信息、广告图片
        mPresenter.fetchMqttConfig();
        mPresenter.getAdImage();
        //获取ab实验结果
        ABTestResultManagerKt.getAllABTestResultInfo();

        //智能预诊提醒弹框显示内容
        mPresenter.fetchHomeIntelligentReminder();


        //跳转至APP指南首页
        if (getIntent().getBooleanExtra("navigate_to_user_guide", false)) {
            startAnimActivity(new Intent(this, UserGuideActivity.class));
        }
        //如果是后台推送的服务单
        Boolean serverOrder = getIntent().getBooleanExtra("serverOrder", false);
        String orderId = getIntent().getStringExtra("orderId");
        String serialNo = getIntent().getStringExtra("serialNo");
        String faultDesc = getIntent().getStringExtra("faultDesc");
        String orderType = getIntent().getStringExtra("orderType");
        // The server-order screen opens even without stored user info; the user code, token and
        // order extras are attached only when user info exists.
        if (serverOrder) {
            Intent orderIntent = new Intent(this, ServerOrderActivity.class);
            if (Hawk.get("user_info_v3") != null) {
                List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
                String userCode = (String) Hawk.get("uniquecode");
                // The auth token is read from the first stored user detail entry.
                String x_Auth_Token = list.get(0).getX_Auth_Token();
                orderIntent.putExtra("userCode", userCode);
                orderIntent.putExtra("authorization", x_Auth_Token);
                orderIntent.putExtra("orderId", orderId);
                orderIntent.putExtra("orderType", orderType);
                orderIntent.putExtra("serialNo", StringUtils.checkEmpty(serialNo));
                orderIntent.putExtra("faultDesc", StringUtils.checkEmpty(faultDesc));
            }
            startActivity(orderIntent);
        }
    }

    @Override
    public void showLoginFailed() {
        clearDataResponse();//退出登录
    }

    /**
     * 智能预诊提醒数据处理中
     */
    @Override
    public void showIntelligentReminderProcessing(Boolean isPlus) {
        if (isPlus != null) {
            if (isPlus) {
            } else {
            }
        }
    }


    @Override
    public void showHomeIntelligentReminder(List<HomeIntelligentReminderBean> dataList) {
        // A null or empty list shows nothing. Any exception while building the dialog is
        // swallowed.
        if (dataList != null && dataList.size() > 0) {
            try {
                HomeIntelligentReminderDialog dialog = new HomeIntelligentReminderDialog(HomeActivity.this, dataList);
                dialog.setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Every way of closing the reminder reports processing state 1. The
                        // lottery action also reports state 3.
                        mPresenter.fetchIntelligentReminderProcessing(1);
                    }
                });
                dialog.setOnItemClickListener(new HomeIntelligentReminderDialog.OnItemClickListener() {
                    @Override
                    public void onCloseClick(HomeIntelligentReminderBean bean) {
                        dialog.dismiss();
                        mPresenter.fetchIntelligentReminderProcessing(1);
                        // The last argument records which action was taken: 0 close, 1
                        // acknowledge, 2 health report, 4 lottery, 5 call.
                        senorLogAction(bean, 0, 0);
                    }

                    @Override
                    public void onIKnowClick(HomeIntelligentReminderBean bean) {
                        dialog.dismiss();
                        mPresenter.fetchIntelligentReminderProcessing(1);
                        senorLogAction(bean, 0, 1);
                    }

                    @Override
                    public void onHealthReportClick(HomeIntelligentReminderBean bean) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // The health report opens for the first serial number in the reminder.
                        intent.putExtra("deviceNo", bean.getSerialNoList().get(0));
                        intent.setClass(mContext, HealthReportActivity.class);
                        startActivity(intent);
                        mPresenter.fetchIntelligentReminderProcessing(1);
                        senorLogAction(bean, 0, 2);
                    }

                    @Override
                    public void onLotteryClick(HomeIntelligentReminderBean bean) {
                        dialog.dismiss();
                        mPresenter.fetchIntelligentReminderProcessing(1);
                        mPresenter.fetchIntelligentReminderProcessing(3);
                        Intent intent2 = new Intent(mContext, ReactWebViewActivity.class);
                        intent2.putExtra("home_item_url", "https://survey.example/m/evi.html?do=survey&id=mLzbSa&uid=" + myUid);
                        startActivity(intent2);
                        senorLogAction(bean, 0, 4);
                    }

                    @Override
                    public void onCallClick(HomeIntelligentReminderBean bean) {
                        // The call action opens the dialer with the reminder's link value and
                        // leaves the dialog open.
                        senorLogAction(bean, 0, 5);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getLinkValueHome()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
            } catch (Exception e) {
            }
        }
    }


    //点击类事件action
    private void senorLogAction(HomeIntelligentReminderBean bean, int sceneWay, int userAction) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only scene ids 15 and 22 have event names; any other scene is tracked with an empty
            // event type.
            String type = "";
            if (15 == bean.getSceneId()) {
                type = "DevicePreDiagnoseAlarmUserAction"; //告警预诊点击
            } else if (22 == bean.getSceneId()) {
                type = "DevicePreDiagnoseResumeUserAction"; //停机预诊点击
            }
            jsonObject.put("sceneId", bean.getSceneId());
            jsonObject.put("sceneWay", sceneWay);
            jsonObject.put("userCode", myUid);
            // Records only the first serial. An empty serial list throws inside the try, and that
            // event is dropped silently.
            jsonObject.put("serialNo", bean.getSerialNoList().get(0));
            jsonObject.put("userAction", userAction);
            SensorTrackUtils.sensorCommonTrack(type, jsonObject);
        } catch (Exception e) {

        }

    }

    /**
     * 用户退出登录
     */
    public void clearDataResponse() {
        String loginName = (String) Hawk.get("login_name");
        ServerInfoBean serverInfoBean = (ServerInfoBean) Hawk.get("server_info");
        // Wipes all of Hawk but first saves and then restores the server selection and the last
        // login name, so the login screen keeps both.
        Hawk.deleteAll();
        Hawk.put("server_info", serverInfoBean);
        Hawk.put("login_name", loginName);

        //SDK记录埋点，用户退出登录
        Map<String, String> loginProperties = new HashMap<String, String>();
        loginProperties.put("角色", EVIUtils.getRoles());
        StatService.onEvent(HomeActivity.this, "V3_User_Logout", "用户-退出", 1, loginProperties);

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化用户行为信息采集器
     */
    private void initDataCollector() {
        // The shake listener is bound here and unbound in onDestroy; onShake itself does nothing.
        mShakeUtils = ShakeUtils.getInstance(this);        //开启摇一摇
        mShakeUtils.bindShakeListener(this);
        DynatraceUtil.init(HomeActivity.this);
        String androidID = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The report client uses short connections, is tagged with the device's Android ID, the
        // app version and a fixed channel id, and is followed by the Sensors analytics init.
        BeaconConfig config = BeaconConfig.builder()
                .setIsSocketMode(false)   // 是否采用长链，false为短链(1-useLongSocket)
                .setAndroidID(androidID)        // 用户设备ID，建议提供
                .setUploadHost("https://report.example/logserver/analytics/v2_upload")
                .build();
        BeaconReport instance = BeaconReport.getInstance();
        instance.setAppVersion(EVIUtils.getVersion());
        instance.setChannelID("evi_app_android");
        instance.start(this, "YOUR_BEACON_APP_KEY", config);

        //神策数据初始化
        initSensorsSDK();
    }

    // 神策数据  初始化方法
    private void initSensorsSDK() {
       SensorTrackUtils.initSensorsSDK(this);
    }

    /**
     * 获取手机状态的权限
     */
    public void checkReadPhoneStatePermissions() {
        requestReadPhoneStatePermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {

            }

            @Override
            public void onDenied(List<String> permissions, boolean isNeverAsk) {

            }
        });
    }

    /**
     * 获取定位权限
     */
    private void checkLocationPermissions() {
        requestLocalPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {
                // Storage is requested only after location is granted; a location refusal ends the
                // chain.
                checkStoragePermissions();
            }

            @Override
            public void onDenied(List<String> permissions, boolean isNeverAsk) {

            }
        });
    }

    /**
     * 获取存储的权限
     */
    private void checkStoragePermissions() {
        requestStoragePermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions, boolean isAllGranted) {

            }

            @Override
            public void onDenied(List<String> permissions, boolean isNeverAsk) {

            }
        });
    }

    private String jPushMessageTitle = "";
    private String jPushMessageContent = "";

    private void showJPushDialog() {
        // Title and content come from the fields filled in onCreate from the push extras.
        WarningDialog dialog = new WarningDialog(HomeActivity.this, true);
        dialog.setTitle(jPushMessageTitle);
        dialog.setContent(jPushMessageContent);
        dialog.setPositive("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 是否打开定位并且获取定位信息，没有打开先打开
     */
    private void openGPSSettings() {
        //检测是否开启GPS，true 表示开启
        if (!GPSUtils.checkGPSIsOpen(HomeActivity.this)) {
            // When GPS is off, the dialog offers the settings screen. When it is on but there is
            // no location service, nothing starts.
            showOpenGPSDialog();
        } else {

            if (locationService != null) {
                locationService.registerListener(mListener); //注册监听
                locationService.start();
            }

        }
    }

    /**
     * GPS状态
     */
    private void showOpenGPSDialog() {
        WarningDialog dialog1 = new WarningDialog(HomeActivity.this, true);
        dialog1.setTitle("提示");
        dialog1.setContent("GPS未开启，是否马上设置？");
        dialog1.setPositive("设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Returning from settings with GPS_REQUEST_CODE re-runs openGPSSettings, so the
                // prompt repeats until GPS is on or the user dismisses the dialog.
                startActivityForResult(intent, GPS_REQUEST_CODE);

            }
        });
    }

    /**
     * Request code that onActivityResult matches to re-check GPS after the settings screen.
     */
    private final int GPS_REQUEST_CODE = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Only the GPS settings result is handled; 101 from the QR scanner falls to default
            // here.
            case GPS_REQUEST_CODE:
                //判断GPS是否正常启动
                openGPSSettings();
                break;

            default:
                break;
        }
    }


    //百度定位###########################################################################################
    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取定位结果
            if (location == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // When the longitude equals Double.MIN_VALUE, storage is skipped. Otherwise
            // coordinates, a timestamp and the address parts are written, with a null part stored
            // as the same placeholder used in onCreate.
            if (longitude != Double.MIN_VALUE) {
                Hawk.put("longitude", longitude);
                Hawk.put("latitude", latitude);
                Hawk.put("location_timestamp", System.currentTimeMillis());
                Hawk.put("province", location.getProvince() == null ? "未知" : location.getProvince());
                Hawk.put("city", location.getCity() == null ? "未知" : location.getCity());
                Hawk.put("district", location.getDistrict() == null ? "未知" : location.getDistrict());
                Hawk.put("address", location.getAddrStr() == null ? "未知" : location.getAddrStr());
            }

            StringBuilder sb = new StringBuilder();
            sb.append("\nlatitude : ").append(location.getLatitude()).append("\nlongitude : ").append(location.getLongitude())
                    .append("\ncity : ").append(location.getCity()).append("\nDistrict : ").append(location.getDistrict())
                    .append("\nStreet : ").append(location.getStreet()).append("\naddr : ").append(location.getAddrStr());
            LogUtils.e("loki定位获取:" + sb.toString());
        }
    };

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mHomeFragment = new HomeFragment();
        mHome2026Fragment = new Home2026Fragment();
        mDeviceTabDeciderFragment = new DeviceTabDeciderFragment();
        mCustomerCallFragment = new CustomerCallFragment();
        mEngineerCallFragment = new NewEngineerCallFragment();
        mMeFragment = new MeFragment();
        //未选择过首页版本或选择了新版首页时使用新版首页
        isHome2026 = !Hawk.contains("home_page_new_or_old_select")
                || Hawk.get("home_page_new_or_old_select").equals("true");
        // All six fragments are created regardless, but only the home pages go in the list here;
        // the weight sum matches the number of visible tab buttons.
        if (isHome2026) {
            mFragmentList.add(mHome2026Fragment);
            mFragmentList.add(mDeviceTabDeciderFragment);
            rb_device.setVisibility(View.VISIBLE);
            rg_tab.setWeightSum(4.0f);
        } else {
            mFragmentList.add(mHomeFragment);
            rb_device.setVisibility(View.GONE);
            rg_tab.setWeightSum(3.0f);
        }
    }

    /**
     * 服务工程师角色先查询是否为工程车用户，其余用户直接加载客户报修模块
     */
    private void showEngineerCall() {
        // Any stored role with group id 3 defers the call and "me" pages to showPage after
        // fetchIsZjEngineer; with no such role they are added here at once.
        if (Hawk.contains("user_config") && Hawk.get("user_config") != null) {
            UserConfigBean userConfig = Hawk.get("user_config");
            if (userConfig.getListRole() != null && userConfig.getListRole().size() > 0) {
                Iterator<UserRoleBean> iterator = userConfig.getListRole().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getRole_group_id() == 3) {
                        mPresenter.fetchIsZjEngineer();
                        return;
                    }
                }
            }
        }
        // Final order is [home2026, device, call, me] or [home, call, me], which is what every
        // index in refreshBottomButton and onCheckedChanged assumes.
        mFragmentList.add(mCustomerCallFragment);
        mFragmentList.add(mMeFragment);
        mViewPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vpContent.setAdapter(mViewPagerAdapter);
        // A limit of 3 keeps every page of the four-tab layout in memory once created.
        vpContent.setOffscreenPageLimit(3);
        String callFragment = getIntent().getStringExtra("call_fragment");
        // The call_fragment extra opens the call page directly. clearCheck then fires
        // onCheckedChanged with -1, which selects the same page again.
        if (callFragment != null && callFragment.equals("call_fragment")) {
            vpContent.setCurrentItem(isHome2026 ? 2 : 1);
            rg_tab.clearCheck();
        } else {
            rg_tab.check(R.id.rb_home);
        }
    }

    @Override
    protected void setListener() {
        // Also sets the no-network banner's click handler to this activity's onClick.
        rg_tab.setOnCheckedChangeListener(this);
        tv_no_net.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the banner opens a bundled offline HTML guide in the web view.
            case R.id.tv_no_net:
                Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("home_item_url", "file:///android_asset/EVINetworkErrorGuide.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-uploads terminal info and resyncs the tab selection on every resume, not only the
        // first one.
        refreshUI();
        getNetWorkState();
    }

    private void refreshUI() {
        if (Hawk.contains("uniquecode")) {
            myUid = (String) Hawk.get("uniquecode");
            //上传终端信息
            String imei = EVIUtils.getDeviceIMEI();
            if (!StringUtils.isEmpty(imei)) {
                Map<String, String> tempMap = new HashMap<>();
                HashMap<String, Object> deviceInfo = (HashMap<String, Object>) Hawk.get("device_info");
                String appVersion = (String) deviceInfo.get("appVersion");
                String model = (String) deviceInfo.get("model");
                String version = (String) deviceInfo.get("version");
                String manufacturer = (String) deviceInfo.get("manufacturer");
                mPresenter.fetchBindTerminal(appVersion, myUid, imei, model, version, manufacturer, "");
            }
        }
        refreshBottomButton(vpContent.getCurrentItem());
    }

    private void refreshBottomButton(int position) {
        // Maps a pager position to its tab. Example: position 2 is the call tab in the four-tab
        // layout and the "me" tab in the three-tab one.
        if (position == 0) {
            rg_tab.check(R.id.rb_home);
        } else if (isHome2026 && position == 1) {
            rg_tab.check(R.id.rb_device);
        } else if ((isHome2026 && position == 2) || ((!isHome2026) && position == 1)) {
            // When the engineer call page is installed, its onResume is invoked directly so it
            // refreshes when its tab is selected.
            if (mFragmentList.contains(mEngineerCallFragment)) {
                if (mEngineerCallFragment != null) {
                    mEngineerCallFragment.onResume();
                }
            }
            rg_tab.check(R.id.rb_service);
        } else if ((isHome2026 && position == 3) || ((!isHome2026) && position == 2)) {
            rg_tab.check(R.id.rb_me);
        }


        // Vibrates 30 ms on every tab sync unless the stored switch is present and not "true";
        // when the switch was never saved, vibration is on.
        if (vibrator != null) {
            //全局开关控制震动
            if (Hawk.contains("switchbutton_shack_check")) {
                if (Hawk.get("switchbutton_shack_check").equals("true")) {
                    vibrator.vibrate(30);//震动,不建议给多了
                }
            } else {
                vibrator.vibrate(30);//震动,不建议给多了
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The platform fragment manager's back stack is popped before the back press is
            // treated as a request to exit.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                onBack();
            }
        }
        // Returning true marks every key, back or not, as handled by this method.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, then the location listener and service,
        // then the shake binding.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        if (locationService != null && mListener != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        if (mShakeUtils != null) {
            mShakeUtils.unbindShakeListener(this);
        }
        LogUtils.e("HomeActivity onDestroy");
    }

    private void onBack() {
        long l = System.currentTimeMillis();
        // Exit needs two back presses within 1500 ms. Example: a press at 10000 after a start
        // value of 0 shows the toast; a press at 11000 gives a gap of 1000, so the app exits.
        if (l - lastBackPressed > 1500) {
            ToastUtils.show(R.string.app_exit);
        } else {
            mApplication.exit();
        }
        lastBackPressed = l;
    }


    @Override
    public void setPresenter(HomeActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showAuthResult(HttpBeanV3<Boolean> resultBean) {
        // A true result turns the open auth dialog into a success notice and hides its confirm
        // button; false closes it and shows the server message.
        if (resultBean.getData()) {
            if (authDialog != null) {
                authDialog.setAuthTitle("授权成功");
                authDialog.setAuthMessage("您已授权对方访问论坛天地！");
                authDialog.hideConfirmBtn();

            }
        } else {
            authDialog.dismiss();
            ToastUtils.show(resultBean.getMessage());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Each tab moves the pager and then resyncs state. When the tab is already checked,
        // RadioGroup.check returns without firing this listener again, so the two methods do not
        // call each other repeatedly.
        if (checkId == R.id.rb_home) {
            vpContent.setCurrentItem(0);
            refreshBottomButton(0);
        } else if (checkId == R.id.rb_device) {
            vpContent.setCurrentItem(1);
            refreshBottomButton(1);
        } else if (checkId == R.id.rb_me) {
            vpContent.setCurrentItem(isHome2026 ? 3 : 2);
            refreshBottomButton(isHome2026 ? 3 : 2);
        } else if (checkId == R.id.rb_service) {
            vpContent.setCurrentItem(isHome2026 ? 2 : 1);
            refreshBottomButton(isHome2026 ? 2 : 1);
        } else {
            vpContent.setCurrentItem(isHome2026 ? 2 : 1);
        }
        //增加神策数据统计
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkId);
    }

    @Override
    public void showTerminalBean(HttpBeanV3<TerminalBean> bean) {
        try {
            PhoneLoginExceptionDialog dialog = new PhoneLoginExceptionDialog(this);
            // Shows the previous login device as manufacturer-model; any exception, such as
            // missing data, is swallowed and no dialog is built.
            dialog.setLastPhoneName("上次登录设备:  " + bean.getData().getManufacturer() + "-" + bean.getData().getModel());
            dialog.setLastMessage("您的账号切换设备登录，如非本人操作，请修改密码并重新登录！");

            dialog.setNegative(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 根据是否是工程车用户加载不同的模块
     *
     * @param isZjEngineer
     */
    @Override
    public void showPage(boolean isZjEngineer) {
        // A positive answer is saved in Hawk, so later launches that get a negative answer still
        // show the engineer call page.
        if (isZjEngineer) {
            isServiceEngineer = true;
            mFragmentList.add(mEngineerCallFragment);
            Hawk.put("showEngineerCall", true);
        } else {
            isServiceEngineer = false;
            if (Hawk.contains("showEngineerCall") && Hawk.get("showEngineerCall", false)) {
                mFragmentList.add(mEngineerCallFragment);
            } else {
                mFragmentList.add(mCustomerCallFragment);
            }
        }
        // Completes the list begun in initViewPager and builds the adapter, matching the
        // non-engineer path in showEngineerCall.
        mFragmentList.add(mMeFragment);
        mViewPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vpContent.setAdapter(mViewPagerAdapter);
        vpContent.setOffscreenPageLimit(3);
        //如果是工程师,先进入维修模块
        if (getIntent().getStringExtra("call_fragment") != null && getIntent().getStringExtra("call_fragment").equals("call_fragment")) {
            vpContent.setCurrentItem(isHome2026 ? 2 : 1);//页面跳转
            rg_tab.clearCheck();
        }
    }

    /**
     * 选中底部导航处理
     *
     * @param orderType 0 客户维保 1 预约维护
     */
    public void goToDoOrder(int orderType) {
        // Order type 0 starts a customer repair call and 1 a maintenance booking, both on the
        // customer call fragment; other values do nothing.
        if (orderType == 0) {
            doDeviceCall();
        } else if (orderType == 1) {
            doDeviceMaintain();
        }

    }

    /**
     * 根据二维码判别设备是否需要授权
     *
     * @param userQrCodeInfoBean
     */
    @Override
    public void showQrCodeInfo(UserQrCodeInfoBean userQrCodeInfoBean) {
        // An isAuthed value of 1 shows the scanned user's info; any other value goes to the auth
        // dialog, which is only built for auth links.
        if (userQrCodeInfoBean.getIsAuthed() == 1) {
            UserInfoDialog userInfoDialog = new UserInfoDialog(this);
            userInfoDialog.setNegative(view -> {
                userInfoDialog.dismiss();
            });
            userInfoDialog.setUserInfo(userQrCodeInfoBean);
        } else {
            showAuthDialog();
        }
    }

    public void doDeviceCall() {
        mCustomerCallFragment.doDeviceCall();
    }

    public void doDeviceMaintain() {
        mCustomerCallFragment.doDeviceMaintain();
    }

    public void startActivityForUniApp(Intent intent) {
        // Inside a running mini-program with a known id, the intent is launched in the
        // mini-program's task so the new screen opens within it; otherwise it starts normally.
        if (((EVIApplication) getApplication()).isInUniApp && (!TextUtils.isEmpty(UniAppManager.getInstance().uniappID))) {
            DCUniMPSDK.getInstance().startActivityForUniMPTask(UniAppManager.getInstance().uniappID, intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * 进入服务需求核销，从工作台跳转过来
     */
    public void goToDoServiceOrder() {
        // Selects the call page for the current layout, clears the tab selection, and starts a
        // device-bound service call on the customer fragment.
        vpContent.setCurrentItem(isHome2026 ? 2 : 1);
        rg_tab.clearCheck();
        mCustomerCallFragment.doDeviceCallWithDevice();
    }

    /**
     * 设置状态栏文字为黑色白色
     *
     * @param isBlack
     */
    private void changeStatusBarTextColor(boolean isBlack) {
        // Runs only above API 23. Each branch replaces all system UI flags, so the layout flags
        // set by setFullscreen are dropped too.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (isBlack) {
                //设置状态栏黑色字体
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //恢复状态栏白色字体
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * 预加载图片并保存图片
     *
     * @param adBean
     */
    @Override
    public void preLoadImage(AdBean adBean) {
        // The ad bean is stored before anything else, so it is saved even when the download below
        // is skipped or fails.
        Hawk.put("ad_image_data",adBean);
        try {
            // Skips downloading when the recorded picture equals this ad's picture and a local url
            // key exists.
            if (Hawk.contains("ad_image_loaded") && adBean.getPicture().equals(Hawk.get("ad_image_loaded").toString()) && Hawk.contains("ad_image_local_url")) {
                return;
            }
            String pictureUrl = adBean.getPicture();
            // Backslashes become forward slashes. A path containing neither "http" nor "storage"
            // is treated as relative and prefixed with the CDN base.
            String path = pictureUrl.replace("\\", "/");
            if (!path.contains("http") && !path.contains("storage")) {
                path = "https://cdn.example/" + path;
            }
            // The picture url is recorded as loaded only after a successful download, so a failed
            // attempt is retried on the next ad fetch.
            if (FileUtil.downloadFile(pictureUrl, path)) {
                Hawk.put("ad_image_loaded", pictureUrl);
            }
        } catch (Exception e) {
        }
    }

    OptionsPickerView mAgentPickerView;

    /**
     * Toolbox menu, picker type 0: option 0 opens the user switcher and option 1 the environment
     * picker.
     */
    private void showChangeDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("切换登录用户");
        list.add("切换服务器环境");
        pickerDialog(0, list, "测试工具箱");
    }

    /**
     * Test account name to password, loaded from the Hawk key "test_user_list".
     */
    Map<String, String> userPasswords = new HashMap<>();

    private void showChangeUserDialog() {
        userPasswords.clear();
        if (Hawk.contains("test_user_list")) {
            ArrayList<String> list = new ArrayList<>();
            // The picker list shows the map's keys in iteration order; clearData later looks up
            // the password by the chosen key.
            userPasswords = Hawk.get("test_user_list");
            if (userPasswords != null && userPasswords.size() > 0) {
                for (Map.Entry<String, String> entry : userPasswords.entrySet()) {
                    list.add(entry.getKey());
                }
                pickerDialog(1, list, "切换用户");
            } else {
                ToastUtils.show("暂无有效用户");
            }
        } else {
            ToastUtils.show("暂无有效用户");
        }
    }

    /**
     * The type tells the shared picker callback which menu produced the choice: 0 toolbox, 1 test
     * user, 2 server environment.
     */
    private void pickerDialog(int type, ArrayList<String> list, String title) {
        mAgentPickerView = PickerHelper.initPicker(HomeActivity.this, list, title, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // For user choices, the selected name is saved before pickerClick runs, because
                // clearData reads userPhone.
                if (type == 1) {
                    userPhone = list.get(option1);
                }
                pickerClick(type, option1);
            }
        });
        mAgentPickerView.show();
    }

    /**
     * Routes a selection by picker type; a type outside 0 to 2 does nothing.
     */
    private void pickerClick(int type, int option1) {
        if (type == 0) {
            if (option1 == 0) {
                showChangeUserDialog();
            } else if (option1 == 1) {
                changeEnvironment();
            }
        } else if (type == 1) {
            clearData();
        } else if (type == 2) {
            clearData(option1);
        }
    }

    private void changeEnvironment() {
        ArrayList<String> list = new ArrayList<>();
        list.add("测试环境");
        list.add("预生产环境");
        list.add("生产环境");
        pickerDialog(2, list, "切换服务器环境");
    }

    /**
     * Keeps only the test account list across the full Hawk wipe, then stores the environment
     * choice before exiting the app.
     */
    private void clearData(int option1) {
        Map<String, String> map = new HashMap<>();
        if (Hawk.contains("test_user_list")) {
            map = Hawk.get("test_user_list");
        }
        Hawk.deleteAll();
        if (map != null && map.size() > 0) {
            Hawk.put("test_user_list", map);
        }
        // Option 0 stores 0 and option 1 stores 1; any other option stores 2.
        if (option1 == 0) {
            Hawk.put("EnvironmentType", 0);
        } else if (option1 == 1) {
            Hawk.put("EnvironmentType", 1);
        } else {
            Hawk.put("EnvironmentType", 2);
        }
        if (Hawk.contains("uniquecode")) {
            logout();
        }
        systemtOut();
    }

    public void systemtOut() {
        mApplication.exit();
    }

    public void logout() {
        //SDK记录埋点，用户退出登录
        Map<String, String> loginProperties = new HashMap<String, String>();
        loginProperties.put("角色", EVIUtils.getRoles());
        StatService.onEvent(HomeActivity.this, "V3_User_Logout", "用户-退出", 1, loginProperties);
    }

    /**
     * Reports the logout event when a user code exists, then opens the login screen with the
     * chosen test account's name and password and closes this activity.
     */
    private void clearData() {
        if (Hawk.contains("uniquecode")) {
            logout();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("userName", userPhone);
        // The password is looked up in the map loaded by showChangeUserDialog; a name missing from
        // the map gives null.
        intent.putExtra("password", userPasswords.get(userPhone));
        startActivity(intent);
        finish();
    }

    @Override
    public void onDragOut() {

    }

    @Override
    public void onShake(double speed) {

    }

}
