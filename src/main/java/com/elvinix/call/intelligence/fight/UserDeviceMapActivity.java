/*
 * Shows the user's machines on a Baidu map, lets the user pick one and place an on-site service
 * order, then tracks that order. initData picks a mode from the intent extras (assigned-engineer
 * order, pending pre-order, or plain device selection) and asks the presenter for data, whose
 * answers return through the View callbacks. Those callbacks fill deviceList and
 * mMachineDataSelected, draw markers and call showOrderStatusView to switch the bottom panel
 * between numbered states. Ordering is a callback chain from the overdue check to
 * fetchReserveOrder; afterwards MQTT messages, onResume and the refresh icon all reload the order
 * through fetchGrabOrderDetail.
 */
package com.elvinix.call.intelligence.fight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.tortevik.base.mqtt.IMqttClient;
import com.tortevik.base.mqtt.MqttToken;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.adapter.DialogAdapter;
import com.elvinix.call.create.CreateOrderActivity;
import com.elvinix.call.data.DeviceLocationBean;
import com.elvinix.call.data.DiyCheckBean;
import com.elvinix.call.data.DiyCreateProOrderRequestBean;
import com.elvinix.call.data.DiyEngineerInfoBean;
import com.elvinix.call.data.DiyFetchEngineerBean;
import com.elvinix.call.data.NearestDeviceBean;
import com.elvinix.call.data.UserDeviceLocationBean;
import com.elvinix.call.intelligence.device.OneKeyDeviceSelectActivity;
import com.elvinix.call.intelligence.device.OneKeyDeviceSelectForManyDevicesActivity;
import com.elvinix.call.intelligence.fight.bean.CreateMaintainItemBean;
import com.elvinix.call.intelligence.fight.bean.CreateMaintainOrderBean;
import com.elvinix.call.intelligence.fight.bean.MqttPreOrderBean;
import com.elvinix.call.intelligence.fight.bean.ReserveOrderBean;
import com.elvinix.call.intelligence.fight.bean.ReserveTimeBean;
import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;
import com.elvinix.call.intelligence.fight.details.CustomerOrderDetailActivity;
import com.elvinix.call.intelligence.fight.maintainpackage.MaintainPackageActivity;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPartBean;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.ReserveAuditBean;
import com.elvinix.call.onekey.dialog.EngineerInfoDialog;
import com.elvinix.call.onekey.engineer.address.ChangeAddressActivity;
import com.elvinix.call.onekey.util.DispatchUtils;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.MQTTUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeSelectorUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.RadarView;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.StrongBottomSheetDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.WaveSpreadView;
import com.elvinix.web.ReactWebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserDeviceMapActivity extends BaseActivity implements UserDeviceMapContract.View, IMqttClient.CallBack {
    /**
     * initMarker overwrites both descriptors for every device just before its MarkerOptions is
     * built, so after the marker loop they hold only the icon pair of the last device processed.
     */
    private BitmapDescriptor onlineMarker, offlineMarker;
    /**
     * Registered with mLocClient in initData; every location fix reported by the client lands in
     * MyLocationListener.onReceiveLocation.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Written only by MyLocationListener; both stay 0 until the first fix, and showStationMarkers
     * treats a 0 latitude or longitude as no position at all.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    /**
     * After initDiggerListLocation, deviceList and markerList share indexes: marker i belongs to
     * device i, because the list is sorted before any marker is created. The marker click handler
     * relies on this when it maps a clicked marker back to its device with markerList.indexOf.
     */
    private ArrayList<MachineData> deviceList;
    private ArrayList<Marker> markerList;
    private ArrayList<Marker> stationMarkerList;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private InfoWindow mInfoWindow;
    private UserDeviceMapContract.Presenter mPresenter;
    private boolean myLocationAdded;
    private TextureMapView mMapView;
    /**
     * Loop variables of initDiggerListLocation; they keep the coordinates of whichever device was
     * drawn last.
     */
    double diggerLat;
    double diggerLon;
    /**
     * Gains one entry per drawn device and one per location fix, and nothing here removes entries;
     * showDevicePoint fits the map to every entry whose latitude and longitude are both non-zero.
     */
    List<LatLng> points = new ArrayList<>();
    private ImageView iv_my_location, iv_arrow, iv_change_location, iv_appointment_date, iv_create_order,
            iv_make_phone_call, iv_refresh, iv_im_message, iv_maintain_info, iv_avater, iv_device;
    private ViewFlipper vf_icon_ota, vf_icon_fangxiu;
    private LinearLayout layout_order_operate, layout_order_desc, ll_engineer_star,
            layout_history, layout_calling, layout_order_quote, layout_order_quote_confirm,
            layout_engineer_receive, layout_device_info, layout_start_call, ll_request_time_show,
            layout_cancel_order, ll_request_time, ll_maintain_info, ll_pay_standard, ll_header_view,
            ll_pre_order_source;
    private View view_line;
    private BottomSheetDialog shareDialog, mMapAppPickerDialog;
    private WarningDialog reserveAuditDialog;

    private TextView tv_engineer_status, tv_maintain_info,
            tv_device_work_time_value,
            tv_device_location_value,
            tv_appointment_date, tv_device_no,
            tv_distance_text, tv_distance, tv_device_tips,
            tv_device_label0, tv_device_label1, tv_device_list, tv_map_type_normal, tv_map_type_satellite,
            tv_request_time_show, tv_finish_work_time_value,
            tv_engineer_name_value, tv_engineer_level_value, tv_good_at_value, tv_wait_count_time, tv_good_at,
            tv_pre_order_source, tv_honor_engineer;


    private RadarView rv_radar;
    private RelativeLayout rl_root_view;
    private WaveSpreadView wave_view;
    private Button dialog_btn_type_1, dialog_btn_type_2, dialog_btn_type_3, dialog_btn_type_4, dialog_btn_submit, dialog_btn_skip;
    private ImageView dialog_iv_close;
    private RecyclerView dialog_recycleview;

    private AppCompatButton bt_create_order, bt_cancel_order;
    public IMqttClient mClient;
    private CountDownTimer countDownTimer;
    /**
     * isNormalMap makes the two map-type buttons no-ops when that type is already shown.
     * searchCurrentLocation becomes true on a location fix and false on a device marker click, and
     * picks which point showStationMarkers centres on. goCreateOrder is set by the history button
     * when grab status is 4 and makes a successful cancel open CreateOrderActivity instead of only
     * showing a toast.
     */
    private boolean isNormalMap, searchCurrentLocation, goCreateOrder;
    private float mDensity;
    /**
     * Radius in metres used by getDistance; its result is in metres unless the caller asks for
     * kilometres.
     */
    private static final double EARTH_RADIUS = 6370996.0D;
    /**
     * virtualTelNo is filled in status view "2" and read later inside the CALL_PHONE permission
     * callback, which runs after the permission prompt returns.
     */
    private String virtualTelNo, mSerialNo;
    private ServiceEngineerBean serviceEngineerBean;
    private PreCallOrderBean preCallOrderBean;
    /**
     * Number of the order this screen follows. It feeds the MQTT topic, reserve-time calls and
     * fetchGrabOrderDetail, and in plain device-selection mode it stays unset until
     * showReserveRequestResult stores the new order's number.
     */
    private String preOrderNo;
    /**
     * mMachineDataSelected is the device an order will be placed for. Marker clicks,
     * showDeviceList, showMachineDetail, nearestDeviceInfo and the device picker result all
     * replace it, and the order, address-change and maintain-package paths read it.
     */
    private MachineData selectedDevice, mMachineDataSelected;
    /**
     * Stored under "type" in each device marker's extra Bundle so the marker click listener reacts
     * only to device markers and ignores any other overlay.
     */
    public static final String MAP_MARKER_TYPE_DEVICE = "mapMarkerDevice";
    /**
     * machineCode and diyPreOrderNo come from showDiyEngineerInfo and are sent by
     * diyCreateProOrder; they start as "" so a request built before that callback carries empty
     * strings. derustDeviceNo keeps the serial last passed to showMachineNotice and is read by the
     * OTA and derust icon clicks.
     */
    private String uid, srvEngineerUniquecode, mCurrentMachinePosition, machineCode = "", diyPreOrderNo = "", derustDeviceNo;
    /**
     * Position of the last clicked device marker, written by getDeviceAddress before its reverse
     * geocode returns; showStationMarkers centres on it when searchCurrentLocation is false.
     */
    private double diggerLongitude, diggerLatitude;
    /**
     * The diy* fields are captured by orderPreCheck and reused by the later steps of the order
     * chain. adCode, townCode and targetAddress hold the result of the most recent reverse
     * geocode, from either getDeviceAddress or orderPreCheck.
     */
    private String diyAdCode, diyUserName, adCode, townCode, targetAddress;
    private double diyDeviceLat, diyDeviceLon;
    /**
     * Seconds left for the engineer search, copied from an order response just before
     * startDismissTopBottomTimer turns it into countTime.
     */
    private int ttl;
    private static final int REQUEST_CODE_CHANGE_ADDRESS = 110;
    /**
     * Reloaded from Hawk on every onResume. The create-order path does nothing while it is null
     * and later steps read element 0, so it must hold at least one user.
     */
    private List<UserBeanV3.UserDetail> userBean;
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    /**
     * Topic built by startMQTTConnect; unsubscribeMqttTopic disconnects exactly this topic, so it
     * always names the latest subscription.
     */
    private String mqttTopic;
    /**
     * Order returned by showReserveRequestResult or showExistPreOrder. For cancel and quote it
     * wins over serviceEngineerBean and preCallOrderBean when choosing the pre-order number.
     */
    private ReserveOrderBean reserveOrderBean;
    /**
     * Latest order detail from showGrabOrderDetail; the call button prefers its phone numbers over
     * every other bean, and state "5" falls back to its reserve time.
     */
    private GrabOrderBean grabOrderData;
    /**
     * Parts list returned by MaintainPackageActivity. It is passed back when the package screen
     * reopens and onekeyRequestDispatch turns its entries marked "X" into order items.
     */
    private ArrayList<MaintainPartBean> maintainpartData;
    private List<NearbyServiceBean.NearbyEngineerBean> engineerList;
    private NearbyServiceBean.NearbyStationBean selectedStation;
    private NearbyServiceBean.NearbyEngineerBean selectedEngineer;
    /**
     * Engineer picked in the bottom sheet. It is reset to null whenever the sheet opens fresh or
     * its sort changes, and diyCreateProOrder refuses to send while it is null.
     */
    private DiyEngineerInfoBean mDiyEngineerInfoBean;
    private DialogAdapter mDialogAdapter;
    private StrongBottomSheetDialog mBottomSheetDialog;
    /**
     * diyDivision holds the serial type from DispatchUtils. currentPage is the 1-based page cursor
     * for paged device loading, and pageSize 50 is the page length requested.
     */
    private int diyDivision, currentPage = 1;
    private final int pageSize = 50;
    /**
     * countTime is computed here while ttl is still 0, so it starts at 0.
     * startDismissTopBottomTimer recomputes it from the current ttl on every start.
     */
    private long countTime = ttl * 1000L;
    /**
     * mDiyEngineerInfoList is the very list handed to DialogAdapter, so it is refilled in place
     * rather than replaced. originalDiyEngineerInfoList keeps the server's order so every sort
     * starts from the same input.
     */
    private final ArrayList<DiyEngineerInfoBean> mDiyEngineerInfoList = new ArrayList<>(),
            originalDiyEngineerInfoList = new ArrayList<>();
    /**
     * Sort type shown in the bottom sheet. It starts at 1, so pressing the first sort button
     * before any other returns at once without re-sorting.
     */
    private int localType = 1;

    /**
     * Binds every view field from act_user_device_map. setListener and initData dereference these
     * fields and the bottom-sheet views, so they need this method to have run first.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_user_device_map);
        initToolbar(" ");
        rl_root_view = (RelativeLayout) (getView(R.id.rl_root_view));
        ll_header_view = (LinearLayout) (getView(R.id.ll_header_view));
        mMapView = getView(R.id.map_view);
        iv_my_location = getView(R.id.iv_my_location);
        iv_arrow = getView(R.id.iv_arrow);
        layout_order_operate = getView(R.id.layout_order_operate);
        ll_pay_standard = (LinearLayout) (getView(R.id.ll_pay_standard));
        tv_distance_text = getView(R.id.tv_distance_text);
        tv_distance = getView(R.id.tv_distance);
        iv_create_order = getView(R.id.iv_create_order);
        iv_make_phone_call = getView(R.id.iv_make_phone_call);
        iv_im_message = getView(R.id.iv_im_message);
        tv_device_tips = getView(R.id.tv_device_tips);
        ll_request_time = getView(R.id.ll_request_time);
        ll_maintain_info = getView(R.id.ll_maintain_info);
        tv_maintain_info = getView(R.id.tv_maintain_info);
        iv_maintain_info = getView(R.id.iv_maintain_info);
        mMapView.showScaleControl(true);//比例尺
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        //显示地图的缩放控件
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);//设置定位图层
        vf_icon_ota = getView(R.id.vf_icon_ota);
        vf_icon_fangxiu = getView(R.id.vf_icon_fangxiu);
        tv_map_type_normal = getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = getView(R.id.tv_map_type_satellite);
        ll_request_time_show = getView(R.id.ll_request_time_show);
        tv_request_time_show = getView(R.id.tv_request_time_show);
        initHeader();
        rv_radar = getView(R.id.rv_radar);
        wave_view = getView(R.id.wave_view);
        layout_order_desc = getView(R.id.layout_order_desc);
        tv_device_no = getView(R.id.tv_device_no);
        tv_device_work_time_value = getView(R.id.tv_device_work_time_value);
        tv_device_location_value = getView(R.id.tv_device_location_value);
        iv_change_location = getView(R.id.iv_change_location);
        tv_appointment_date = getView(R.id.tv_appointment_date);
        iv_appointment_date = getView(R.id.iv_appointment_date);
        bt_create_order = getView(R.id.bt_create_order);
        bt_cancel_order = getView(R.id.bt_cancel_order);
        layout_calling = getView(R.id.layout_calling);
        layout_history = getView(R.id.layout_history);
        tv_device_label0 = getView(R.id.tv_device_label0);
        tv_device_label1 = getView(R.id.tv_device_label1);
        layout_engineer_receive = getView(R.id.layout_engineer_receive);
        tv_engineer_status = getView(R.id.tv_engineer_status);
        layout_cancel_order = getView(R.id.layout_cancel_order);
        layout_start_call = getView(R.id.layout_start_call);
        layout_order_quote = getView(R.id.layout_order_quote);
        layout_order_quote_confirm = getView(R.id.layout_order_quote_confirm);
        view_line = getView(R.id.view_line);
        layout_device_info = getView(R.id.layout_device_info);
        tv_engineer_name_value = getView(R.id.tv_engineer_name_value);
        tv_engineer_level_value = getView(R.id.tv_engineer_level_value);
        ll_engineer_star = getView(R.id.ll_engineer_star);
        tv_good_at = getView(R.id.tv_good_at);
        tv_good_at_value = getView(R.id.tv_good_at_value);
        tv_finish_work_time_value = getView(R.id.tv_finish_work_time_value);
        iv_avater = getView(R.id.iv_avater);
        iv_device = getView(R.id.iv_device);
        tv_device_list = getView(R.id.tv_device_list);
        iv_refresh = getView(R.id.iv_refresh);
        tv_wait_count_time = getView(R.id.tv_wait_count_time);
        ll_pre_order_source = getView(R.id.ll_pre_order_source);
        tv_pre_order_source = getView(R.id.tv_pre_order_source);
        tv_honor_engineer = getView(R.id.tv_honor_engineer);

        // Screen density, kept for pixel conversions.
        mDensity = getResources().getDisplayMetrics().density;

        // Builds the engineer bottom sheet now because setListener registers clicks on its buttons
        // and on its adapter, which would be null otherwise.
        initBottomSheetDialog();
    }

    /**
     * Installs the toolbar as the action bar with only the back arrow, which calls onBackPressed.
     * The header gets a top padding of 20 dp rounded up to whole pixels: density 2.625 gives 52.5,
     * so 53 px; density 1.5 gives exactly 30 px.
     */
    private void initHeader() {
        Toolbar toolbar = getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        //如果你想用toolbar来正常显示title 建议添加这2句代码
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        double mCurrent = Math.ceil(getResources().getDisplayMetrics().density * 20f);

        ll_header_view.setPadding(0, (int) mCurrent, 0, 0);
        View v = getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets the content draw behind the status bar, which is why the header
        // padding above is needed to keep the toolbar below it.
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    /**
     * Empty override, so whatever the base class does to the status bar here is skipped for this
     * screen.
     */
    @Override
    protected void statusBarModification() {
    }

    /**
     * Creates the presenter and the location client, then chooses the mode from the intent. A
     * serviceEngineerBean extra means an order with an assigned engineer, a preCallOrderBean extra
     * a pending pre-order; in both cases the single device is loaded and the order's MQTT topic is
     * subscribed. With neither, the user's whole device list is requested.
     */
    @Override
    protected void initData() {
        // Hawk key "uniquecode" holds the user id sent with every device list request.
        uid = (String) Hawk.get("uniquecode");
        isNormalMap = true;
        mPresenter = new UserDeviceMapPresenter(this);
        markerList = new ArrayList<>();
        stationMarkerList = new ArrayList<>();
        // If the LocationClient constructor throws, the exception is dropped and mLocClient stays
        // null; the listener setup below and the later stop calls check for null.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
        }
        if (mLocClient != null) {
            mLocClient.registerLocationListener(myListener);    //注册监听函数

            LocationClientOption option = new LocationClientOption();

            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Requests a fix every 1000 ms, but MyLocationListener stops the client after the
            // first fix arrives.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }
        engineerList = new ArrayList<>();
        serviceEngineerBean = (ServiceEngineerBean) getIntent().getSerializableExtra("serviceEngineerBean");
        mSerialNo = getIntent().getStringExtra("mSerialNo");
        preCallOrderBean = (PreCallOrderBean) getIntent().getSerializableExtra("preCallOrderBean");
        // Assigned-engineer mode: shows the refresh icon, loads the device by mSerialNo (handled
        // in showMachineDetail) and starts a call or an engineer dialog.
        if (serviceEngineerBean != null) {
            iv_refresh.setVisibility(View.VISIBLE);
            mPresenter.fetchMachineDetail(mSerialNo);
            // Hides any progress dialog left from earlier before the call or dialog below is
            // shown.
            hideDialog();
            // popType 1 starts the call right away; any other value shows EngineerInfoDialog,
            // whose call button runs the same logic. callType 0 dials the virtual number if
            // present, otherwise binds one through fetch4008BindNew with the user's mobile and the
            // engineer's srvTelNo; any other callType asks fetch4008Bind for the order.
            if (serviceEngineerBean.getPopType() == 1) {
                if (serviceEngineerBean.getCallType() == 0) {
                    String virtualTelNo = serviceEngineerBean.getVirtualTelNo();
                    if (!StringUtils.isEmpty(virtualTelNo)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualTelNo));
                        startActivity(intent);
                    } else {
                        // If Hawk has no "user_info_v3" entry, neither a binding request nor a
                        // toast happens, and the tap has no visible effect.
                        if (Hawk.contains("user_info_v3")) {
                            List<UserBeanV3.UserDetail> bean = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                            if (bean != null && bean.size() > 0 && !StringUtils.isEmpty(bean.get(0).getMobile())
                                    && !StringUtils.isEmpty(serviceEngineerBean.getSrvTelNo())) {
                                mPresenter.fetch4008BindNew(bean.get(0).getMobile(), serviceEngineerBean.getSrvTelNo()
                                        , 1, serviceEngineerBean.getPreOrderNo());
                            } else {
                                ToastUtils.show("主叫、被叫号码不能为空，请核实");
                            }
                        }
                    }
                } else {
                    mPresenter.fetch4008Bind(serviceEngineerBean.getPreOrderNo());
                }
            } else {
                EngineerInfoDialog dialog = new EngineerInfoDialog(this);
                dialog.setNegative(v -> dialog.dismiss());
                dialog.setEngineerInfo(serviceEngineerBean);
                dialog.setCallListener(v -> {
                    if (serviceEngineerBean.getCallType() == 0) {
                        String virtualTelNo = serviceEngineerBean.getVirtualTelNo();
                        if (!StringUtils.isEmpty(virtualTelNo)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualTelNo));
                            startActivity(intent);
                        } else {
                            if (Hawk.contains("user_info_v3")) {
                                List<UserBeanV3.UserDetail> bean = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                                if (bean != null && bean.size() > 0 && !StringUtils.isEmpty(bean.get(0).getMobile())
                                        && !StringUtils.isEmpty(serviceEngineerBean.getSrvTelNo())) {
                                    mPresenter.fetch4008BindNew(bean.get(0).getMobile(), serviceEngineerBean.getSrvTelNo()
                                            , 1, serviceEngineerBean.getPreOrderNo());
                                } else {
                                    ToastUtils.show("主叫、被叫号码不能为空，请核实");
                                }
                            }
                        }
                    } else {
                        mPresenter.fetch4008Bind(serviceEngineerBean.getPreOrderNo());
                    }
                });
            }

            srvEngineerUniquecode = serviceEngineerBean.getSrvUserUniquecode();
            preOrderNo = serviceEngineerBean.getPreOrderNo();
            // The distance label pair is hidden when the order carries no navigate distance and
            // shown with that text otherwise.
            if (StringUtils.isEmpty(serviceEngineerBean.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(serviceEngineerBean.getNavigateDistance());
            }
            // Subscribes to order updates; each message on this topic reloads the order in
            // handlePreOrderDetail.
            startMQTTConnect(serviceEngineerBean.getPreOrderNo());
            showMachineNotice(mSerialNo);
            setPreOrderSource(serviceEngineerBean.getPreOrderSource());
        } else if (preCallOrderBean != null) {
            iv_refresh.setVisibility(View.VISIBLE);
            mPresenter.fetchMachineDetail(preCallOrderBean.getSerialNo());
            srvEngineerUniquecode = preCallOrderBean.getSrvUserUniquecode();
            preOrderNo = preCallOrderBean.getPreOrderNo();
            startMQTTConnect(preCallOrderBean.getPreOrderNo());
            showMachineNotice(preCallOrderBean.getSerialNo());
            setPreOrderSource(preCallOrderBean.getPreOrderSource());
        } else {
            if (DispatchUtils.isDeviceListPageable()) {
                //分页查询设备
                mPresenter.fetchMachineRtListForManyDevice(uid, "", currentPage, pageSize);
            } else {
                mPresenter.fetchMachineRtList(uid, 0, 0);
            }
            tv_device_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the one serial in a list for the OTA check, whose result lands in showOTAUpdateMap,
     * and asks for the derust flag, handled by showMachineDerust. The serial is kept in
     * derustDeviceNo so the two icons know which device to act on when clicked.
     */
    private void showMachineNotice(String serialNo) {
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.add(serialNo);
        UpgradeOTAListBean upgradeOTAListBean = new UpgradeOTAListBean();
        upgradeOTAListBean.setSerialNos(deviceIds);
        // OTA
        mPresenter.fetchCheckOTAUpdateV2(upgradeOTAListBean, serialNo);
        // 设备三包除锈
        derustDeviceNo = serialNo;
        mPresenter.fetchMachineDerust(serialNo);
    }

    /**
     * Topic is the fixed prefix plus the order number, for example order "P1" gives
     * ".../preOrder/P1". Each call replaces mClient and mqttTopic, so the later unsubscribe only
     * touches the newest topic.
     */
    private void startMQTTConnect(String preOrderNo) {
        mqttTopic = "Device/tortevik/preOrder/" + preOrderNo;
        mClient = MQTTUtils.initMQTT(this, this, mqttTopic);
    }

    /**
     * Any exception from the disconnect is dropped so onDestroy can go on releasing the rest.
     */
    private void unsubscribeMqttTopic() {
        try {
            MQTTUtils.mqttDisConnect(mqttTopic);
        } catch (Exception e) {

        }
    }

    /**
     * Redraws all device markers. It clears every overlay and marker, stores each device's
     * straight-line distance from the saved Hawk position, sorts nearest first and adds one marker
     * per device in that order, so marker indexes match deviceList indexes.
     */
    private void initDiggerListLocation() {
        mBaiduMap.clear();
        markerList.clear();
        Bundle bundle = new Bundle();
        bundle.putString("type", MAP_MARKER_TYPE_DEVICE);
        LatLng ll;
        List<MarkerOptions> optionsList = new ArrayList<>();

        //计算我的位置和设备的直线距离
        for (int i = 0; i < deviceList.size(); i++) {
            // Distances are only computed for devices with both coordinates non-zero and only if
            // Hawk holds the user's latitude and longitude; other devices keep whatever
            // deviceDistance they already had, which decides where they land in the sort.
            if (deviceList.get(i).getLatitude() != 0 && deviceList.get(i).getLongitude() != 0 && Hawk.contains("latitude") &&
                    Hawk.contains("longitude")) {
                // Hawk position is the first point; type 1 asks for kilometres and 2 for two
                // decimals, so a device 1111.95 m away stores 1.11.
                double deviceDistance = getDistance((Double) Hawk.get("longitude"), (Double) Hawk.get("latitude"),
                        deviceList.get(i).getLongitude(), deviceList.get(i).getLatitude(), 1, 2);
                deviceList.get(i).setDeviceDistance(deviceDistance);
            }
        }

        //按距离升序排列
        Collections.sort(deviceList, new Comparator<MachineData>() {
            @Override
            public int compare(MachineData o1, MachineData o2) {
                return Double.compare(o1.getDeviceDistance(), o2.getDeviceDistance());
            }
        });

        for (MachineData deviceBean : deviceList) {
            diggerLat = deviceBean.getLatitude();
            diggerLon = deviceBean.getLongitude();
            ll = new LatLng(diggerLat, diggerLon);
            points.add(ll);
            // Must run before the option is built because it sets onlineMarker and offlineMarker
            // for this device's type.
            initMarker(deviceBean);
            MarkerOptions option;
            // A state of 0 draws the offline icon; any other state draws the online icon.
            if (deviceBean.getState() == 0) {
                option =
                        new MarkerOptions()
                                .position(ll)
                                .icon(offlineMarker);
            } else {
                option =
                        new MarkerOptions()
                                .position(ll)
                                .icon(onlineMarker);
            }

            option.animateType(MarkerOptions.MarkerAnimateType.grow);
            optionsList.add(option);
            // Every device marker shares the same Bundle, which only carries the type tag the
            // click listener checks.
            Marker mMarker = ((Marker) mBaiduMap.addOverlay(option));
            mMarker.setExtraInfo(bundle);
            markerList.add(mMarker);
            // Markers at latitude or longitude 0 are still added but hidden, which keeps the index
            // match between markerList and deviceList intact.
            if (mMarker.getPosition().longitude == 0 || mMarker.getPosition().latitude == 0) {
                mMarker.setVisible(false);
            }
        }
        getCurrentLocation(mBaiduMap, mLocClient);
    }

    /**
     * Fits the camera to every non-zero point collected in points, sized to the map view, with a
     * 1500 ms animation, and moves the scale and zoom controls. It runs when the map finishes
     * loading and again after each location fix.
     */
    private void showDevicePoint() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //给地图设置状态
        for (LatLng latLng : points) {
            if (latLng.latitude != 0 && latLng.longitude != 0) {
                builder = builder.include(latLng);
            }
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.animateMapStatus(mapStatusUpdate, 1500);
        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }

    /**
     * Chooses the online and offline icon pair from the device's division and zehd_spart codes;
     * the first matching branch wins. Division "01" with spart "AS" first takes the pile-driver
     * pair and is then given its own pair. Division "25" matches whatever the spart, and spart
     * "SL" matches for any division not caught above, so "03" with "SL" gets the SL pair; anything
     * else gets the default digger pair.
     */
    private void initMarker(MachineData deviceBean) {
        String division = deviceBean.getDivision();
        String zehd_spart = deviceBean.getZehd_spart();
        if ("02".equals(division) && "29".equals(zehd_spart)) {//汽车起重机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_qcqzj_s);
        } else if ("03".equals(division) && "11".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_tb_s);
        } else if ("03".equals(division) && "12".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_bc_s);
        } else if ("03".equals(division) && "14".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_czb_s);
        } else if ("03".equals(division) && "17".equals(zehd_spart)) {//搅拌站
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbz_s);
        } else if ("03".equals(division) && "18".equals(zehd_spart)) {//搅拌车
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc_s);
        } else if ("100234831".equals(division) && "scm001".equals(zehd_spart)) {//破碎机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("01".equals(division) && ("41".equals(zehd_spart) || "80".equals(zehd_spart)
                || "82".equals(zehd_spart) || "AS".equals(zehd_spart) || "SD".equals(zehd_spart) || "AD".equals(zehd_spart))) {//打桩机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
            if ("AS".equals(zehd_spart)) {
                onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart))) {//装载机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division) && "79".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("25".equals(division)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_high_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_high_offline);
        } else if ("SL".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    /**
     * The activity itself handles clicks for the screen and for the bottom-sheet buttons, so every
     * id is resolved in onClick.
     */
    @Override
    protected void setListener() {
        iv_my_location.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        ll_pay_standard.setOnClickListener(this);
        tv_device_location_value.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);
        tv_appointment_date.setOnClickListener(this);
        tv_maintain_info.setOnClickListener(this);
        bt_create_order.setOnClickListener(this);
        bt_cancel_order.setOnClickListener(this);
        layout_order_desc.setOnClickListener(this);
        layout_history.setOnClickListener(this);
        layout_cancel_order.setOnClickListener(this);
        layout_start_call.setOnClickListener(this);
        layout_order_quote.setOnClickListener(this);
        layout_order_quote_confirm.setOnClickListener(this);
        tv_device_list.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        ll_request_time_show.setOnClickListener(this);
        vf_icon_ota.setOnClickListener(this);
        vf_icon_fangxiu.setOnClickListener(this);
        tv_device_tips.setOnClickListener(this);
        dialog_iv_close.setOnClickListener(this);
        dialog_btn_type_1.setOnClickListener(this);
        dialog_btn_type_2.setOnClickListener(this);
        dialog_btn_type_3.setOnClickListener(this);
        dialog_btn_type_4.setOnClickListener(this);
        dialog_btn_submit.setOnClickListener(this);
        dialog_btn_skip.setOnClickListener(this);
        // Only remembers the tapped engineer; nothing is sent until the submit button calls
        // diyCreateProOrder.
        mDialogAdapter.setOnItemClickListener(new DialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DiyEngineerInfoBean engineerInfoBean) {
                mDiyEngineerInfoBean = engineerInfoBean;

            }
        });
        // 地图加载完成后显示设备点位
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showDevicePoint();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }


            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }


            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });

        // Returning true marks every marker click as handled. For a device marker it stores the
        // position for the order fields through getDeviceAddress, then reverse geocodes again to
        // fill the pop-up and select the device.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker marker) {
                //地图marker覆盖物点击事件监听函数
                //@Param marker 被点击的marker对象
                //return true 表示此事件已经被处理。return false 否则默认会打开infowindow.
                Bundle bundle = marker.getExtraInfo();
                if (bundle != null) {
                    String mapMarkerType = bundle.getString("type", "");
                    if (MAP_MARKER_TYPE_DEVICE.equals(mapMarkerType)) {
                        searchCurrentLocation = false;
                        // Compares by identity; the matching marker's index in markerList is the
                        // index of its device in deviceList.
                        for (final Marker m : markerList) {
                            if (m == marker) {
                                getDeviceAddress(marker.getPosition());
                                final int pos = markerList.indexOf(m);
                                View pop = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
                                TextView tv_device_no = pop.findViewById(R.id.tv_device_no);
                                TextView tv_device_nick_name = pop.findViewById(R.id.tv_device_nick_name);
                                final TextView tv_device_location = pop.findViewById(R.id.tv_device_location);
                                tv_device_location.setVisibility(View.GONE);
                                // Depends on the sort-before-draw order kept by
                                // initDiggerListLocation; reading deviceList with a marker index
                                // from any other drawing would pick the wrong device.
                                final MachineData machineData = deviceList.get(pos);
                                tv_device_no.setText(machineData.getSerialno());
                                if (!StringUtils.isEmpty(machineData.getMachine_nick_name())) {
                                    tv_device_nick_name.setText(machineData.getMachine_nick_name());
                                    tv_device_nick_name.setVisibility(View.VISIBLE);
                                } else {
                                    tv_device_nick_name.setVisibility(View.GONE);
                                }

                                // Pop-up text is filled inside the callback, so the info window is
                                // created only after the address lookup answers.
                                BaiduUtils.getInstance().getAddressDetail_V3(machineData.getLatitude(), machineData.getLongitude(),
                                        new BaiduUtils.CallBack() {
                                            @Override
                                            public void getAddressDetail(ReverseGeoCodeResult res) {
                                                if (res != null) {
                                                    tv_device_location.setVisibility(View.VISIBLE);
                                                    tv_device_location.setText(res.getAddress() + res.getSematicDescription());
                                                    // Selection happens only on a non-null geocode
                                                    // result, so a failed lookup shows the pop-up
                                                    // without changing the selected device.
                                                    mMachineDataSelected = machineData;
                                                    mCurrentMachinePosition = res.getAddress() + res.getSematicDescription();
                                                    // Only plain selection mode resets the panel to the
                                                    // pick-a-device state; while following an order the
                                                    // panel is left as it is.
                                                    if (serviceEngineerBean == null && preCallOrderBean == null) {
                                                        showOrderStatusView("0");
                                                    }
                                                    MapStatusUpdate u = MapStatusUpdateFactory
                                                            .newMapStatus(new MapStatus.Builder().target(marker.getPosition()).build());
                                                    mBaiduMap.setMapStatus(u);
                                                }
                                                // Clicking the pop-up hides it and shows a
                                                // no-permission toast for devices whose
                                                // function_machine_view is not 1.
                                                InfoWindow.OnInfoWindowClickListener infoWindowListener = new InfoWindow.OnInfoWindowClickListener() {
                                                    @Override
                                                    public void onInfoWindowClick() {
                                                        mBaiduMap.hideInfoWindow();
                                                        if (deviceList.get(pos).getFunction_machine_view() != 1) {
                                                            ToastUtils.showLong(R.string.dlf_toast_no_perssion);
                                                        }
                                                    }
                                                };
                                                //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                                                LatLng ll = marker.getPosition();
                                                // Built even when the geocode result is null, in
                                                // which case the pop-up shows only the serial and
                                                // nickname; -60 lifts it above the marker.
                                                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(pop), ll, -60, infoWindowListener);
                                                //显示InfoWindow
                                                mBaiduMap.showInfoWindow(mInfoWindow);
                                            }

                                            @Override
                                            public void getGeoCode(GeoCodeResult res) {
                                            }
                                        });
                            }
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Toggles the order panel by its current visibility. Each status state first hides it through
     * resetOrderStatusView, so the call that ends each state always opens the panel and turns the
     * arrow up.
     */
    private void showOrHideOperateOrderView() {
        if (layout_order_operate.getVisibility() == View.GONE) {
            layout_order_desc.setVisibility(View.VISIBLE);
            animateOpen(layout_order_operate);
            animationIvOpen();
        } else {
            animateClose(layout_order_operate);
            animationIvClose();
        }
    }

    /**
     * Returns 0 for null, 1, 2 or 3 by the first matching test, and -1 otherwise. Spart tests come
     * before the division test, so division "05" with spart "28" returns 1, not 3.
     */
    public int getDeviceType(MachineData deviceBean) {
        if (deviceBean != null) {
            if ("28".equals(deviceBean.getZehd_spart()) || "NE".equals(deviceBean.getZehd_spart())) {
                return 1;
            } else if ("41".equals(deviceBean.getZehd_spart()) || "80".equals(deviceBean.getZehd_spart())
                    || "82".equals(deviceBean.getZehd_spart()) || "AS".equals(deviceBean.getZehd_spart())
                    || "SD".equals(deviceBean.getZehd_spart()) || "AD".equals(deviceBean.getZehd_spart())) {//打桩机
                return 2;
            } else if ("05".equals(deviceBean.getDivision())) {
                return 3;
            } else {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Opens the visit-time picker. Without a server window the earliest slot is two hours from
     * now, moved to 08:00 the same day when earlier than 08:00, or to 08:00 the next day when the
     * hour is past 19; the latest is seven days ahead at 20:00. Only the hour is tested, so 17:45
     * gives 19:45 and stays.
     */
    private void setAppointmentTime(final int viewId, ReserveTimeBean reserveTimeBean) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar mNow = Calendar.getInstance();
        // Calendar rolls over here: 23:00 plus two hours becomes 01:00 the next day, which the
        // check below then moves to 08:00 of that day.
        mNow.set(Calendar.HOUR_OF_DAY, mNow.get(Calendar.HOUR_OF_DAY) + 2);
        if (mNow.get(Calendar.HOUR_OF_DAY) < 8) {
            mNow.set(Calendar.HOUR_OF_DAY, 8);
            mNow.set(Calendar.MINUTE, 0);
        }
        if (mNow.get(Calendar.HOUR_OF_DAY) > 19) {
            mNow.set(Calendar.DATE, mNow.get(Calendar.DATE) + 1);
            mNow.set(Calendar.HOUR_OF_DAY, 8);
            mNow.set(Calendar.MINUTE, 0);
        }
        Calendar mMax = Calendar.getInstance();
        mMax.set(Calendar.DATE, mMax.get(Calendar.DATE) + 7);
        mMax.set(Calendar.HOUR_OF_DAY, 20);
        mMax.set(Calendar.MINUTE, 0);
        String mStartStr = sdf.format(mNow.getTime());
        String mEndStr = sdf.format(mMax.getTime());
        int diffDay = 7;
        // A server window is clamped to whole days from 08:00 to 20:00, using minutes since
        // midnight (480 and 1200). A start of 06:30 becomes 08:00:00 that day and 20:30 becomes
        // 08:00:00 next day; an end of 21:15 becomes 20:00:00 that day and 07:00 becomes 20:00:00
        // the day before. Exactly 20:00 is left unchanged.
        if (reserveTimeBean != null) {
            String startTimestamp = reserveTimeBean.getStartTime();
            String endTimestamp = reserveTimeBean.getEndTime();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = sdf2.parse(startTimestamp);
                endDate = sdf2.parse(endTimestamp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            int startTime = startCal.get(Calendar.HOUR_OF_DAY) * 60 + startCal.get(Calendar.MINUTE);
            if (startTime < 480) {//8:00
                startCal.set(Calendar.HOUR_OF_DAY, 8);
                startCal.set(Calendar.MINUTE, 0);
                startCal.set(Calendar.SECOND, 0);
            } else if (startTime > 1200) {//20:00
                startCal.add(Calendar.DATE, 1);
                startCal.set(Calendar.HOUR_OF_DAY, 8);
                startCal.set(Calendar.MINUTE, 0);
                startCal.set(Calendar.SECOND, 0);
            }
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            int endTime = endCal.get(Calendar.HOUR_OF_DAY) * 60 + endCal.get(Calendar.MINUTE);
            if (endTime < 480) {//8:00
                endCal.add(Calendar.DATE, -1);
                endCal.set(Calendar.HOUR_OF_DAY, 20);
                endCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.SECOND, 0);
            } else if (endTime > 1200) {//20:00
                endCal.set(Calendar.HOUR_OF_DAY, 20);
                endCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.SECOND, 0);
            }
            mStartStr = sdf2.format(startCal.getTime());
            mEndStr = sdf2.format(endCal.getTime());
            // The day count uses the server dates as given, before the clamping above.
            int differDays = DateUtils.getDifferDays(startDate, endDate);
            diffDay = differDays;
        }
        // The picker returns a time without seconds, so ":00" is appended. The visit-date field
        // keeps it for the order request, while the reserve-time row also sends it to
        // updatePreOrderReserveTime, whose reply is handled by showPreOrderReserveTime.
        TimeSelectorUtils mTime = new TimeSelectorUtils(this,
                new TimeSelectorUtils.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        if (viewId == R.id.tv_appointment_date) {
                            tv_appointment_date.setText(time + ":00");
                        } else if (viewId == R.id.ll_request_time_show) {
                            tv_request_time_show.setText(time + ":00");
                            mPresenter.updatePreOrderReserveTime(preOrderNo, time + ":00");
                        }
                    }
                }, mStartStr, mEndStr, "08:00:00", "20:00:00");
        mTime.setIsLoop(false);//是否允许日期循环向前滚动 -- 12-31 --》01-01
        mTime.setNextBtTip("确认");
        // Title shows diffDay + 1, so the default window of 7 reads as 8 days.
        mTime.setTitle("预约上门时间(" + (diffDay + 1) + "日内)");
        mTime.show();
    }

    /**
     * Dispatches every click in the screen and the bottom sheet by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_my_location) {
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (id == R.id.iv_arrow) {
            showOrHideOperateOrderView();
        } else if (id == R.id.ll_pay_standard) {
            // Opens the pay-standard image inside the embedded app container via UniAppManager.
            UniAppManager.getInstance().showUniApp("component/ImageDetailView?url=https://files.example/manual/pay_standard.jpg", null, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        } else if (id == R.id.tv_device_tips) {
            WarningDialog warnDialog = new WarningDialog(UserDeviceMapActivity.this, true);
            warnDialog.setTitle(R.string.common_tips);
            warnDialog.setContent("您的设备可能已出保，维修保养将会产生费用");
            warnDialog.setPositive(getResources().getString(R.string.common_confirm), v1 -> {
                warnDialog.dismiss();
            });
        } else if (id == R.id.iv_refresh) {
            mPresenter.fetchGrabOrderDetail(preOrderNo);
        } else if (id == R.id.layout_order_desc) {
        } else if (id == R.id.ll_make_phone_call) {
            if (selectedEngineer == null) {
                ToastUtils.show("请先选择服务工程师！");
                return;
            }
            final WarningDialog warnDialog = new WarningDialog(this);
            warnDialog.setTitle(R.string.common_tips);
            warnDialog.setContent("立即联系服务工程师:" + selectedEngineer.getRealName());
            warnDialog.setPositive(getResources().getString(R.string.common_confirm), v12 -> {
                warnDialog.dismiss();
                //use intent to query a phone number
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + selectedEngineer.getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
            warnDialog.setNegative(getResources().getString(R.string.common_cancel), v13 -> warnDialog.dismiss());
        } else if (id == R.id.tv_device_location_value) {
            Intent intent = new Intent(UserDeviceMapActivity.this, ChangeAddressActivity.class);
            intent.putExtra("deviceId", mMachineDataSelected.getSerialno());
            intent.putExtra("diggerLatitude", mMachineDataSelected.getLatitude());
            intent.putExtra("diggerLongitude", mMachineDataSelected.getLongitude());
            startActivityForResult(intent, REQUEST_CODE_CHANGE_ADDRESS);

        } else if (id == R.id.tv_map_type_normal) {
            if (isNormalMap) {
                return;
            } else {
                StatService.onEvent(UserDeviceMapActivity.this, "V9_Device_Loc_Full_Normal", "定位-实时工况-全屏定位-普通地图", 1);
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                tv_map_type_normal.setBackgroundResource(R.drawable.shape_red_round_circle_border);
                tv_map_type_normal.setTextColor(Color.parseColor("#FFFFFF"));
                tv_map_type_satellite.setBackgroundResource(R.drawable.shape_white_round_circle_border);
                tv_map_type_satellite.setTextColor(Color.parseColor("#333333"));
                isNormalMap = true;
            }
        } else if (id == R.id.tv_map_type_satellite) {
            if (!isNormalMap) {
                return;
            } else {
                StatService.onEvent(UserDeviceMapActivity.this, "V9_Device_Loc_Full_Satellite", "定位-实时工况-全屏定位-普通地图", 1);
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                tv_map_type_normal.setBackgroundResource(R.drawable.shape_white_round_circle_border);
                tv_map_type_normal.setTextColor(Color.parseColor("#333333"));
                tv_map_type_satellite.setBackgroundResource(R.drawable.shape_red_round_circle_border);
                tv_map_type_satellite.setTextColor(Color.parseColor("#FFFFFF"));
                isNormalMap = false;
            }
        } else if (id == R.id.tv_appointment_date) {
            setAppointmentTime(R.id.tv_appointment_date, null);
        } else if (id == R.id.tv_maintain_info) {
            // Opens the maintain-package picker with the device and any parts chosen before; the
            // result comes back under request code 999.
            if (mMachineDataSelected == null) {
                ToastUtils.show("请先选择设备！");
                return;
            }
            Intent mIntent = new Intent(this, MaintainPackageActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("deviceDta", mMachineDataSelected);
            if (maintainpartData != null) {
                mBundle.putSerializable("maintainParData", maintainpartData);
            }
            mIntent.putExtras(mBundle);
            startActivityForResult(mIntent, 999);
        } else if (id == R.id.ll_request_time_show) {
            //调取接口,获取预约上门时间
            if (!StringUtils.isEmpty(preOrderNo)) {
                mPresenter.fetchReserveTime(preOrderNo);
            } else {
                setAppointmentTime(R.id.ll_request_time_show, null);
            }
        } else if (id == R.id.bt_create_order) {
            // 先校验设备是否还款逾期
            if (mMachineDataSelected != null && userBean != null) {
                checkDeviceIsOverdue(mMachineDataSelected.getSerialno());
            }
        } else if (id == R.id.bt_cancel_order) {
            hideRadarSearch();
            cancelDismissTopBottomTimer();
            PreCallOrderBean preCallOrder = new PreCallOrderBean();
            if (reserveOrderBean != null) {
                preCallOrder.setPreOrderNo(reserveOrderBean.getPreOrderNo());
            } else if (serviceEngineerBean != null) {
                preCallOrder.setPreOrderNo(serviceEngineerBean.getPreOrderNo());
            } else if (preCallOrderBean != null) {
                preCallOrder.setPreOrderNo(preCallOrderBean.getPreOrderNo());
            }
            Intent intent = new Intent(this, CustomerCancelOrderActivity.class);
            intent.putExtra("callPreOrder", preCallOrder);
            startActivity(intent);
        } else if (id == R.id.layout_history) {//重新下单
            if (grabOrderData != null && grabOrderData.getGrabStatus() == 4) {
                goCreateOrder = true;
            }
        } else if (id == R.id.layout_cancel_order) {//取消订单
            PreCallOrderBean preCallOrder = new PreCallOrderBean();
            if (reserveOrderBean != null) {
                preCallOrder.setPreOrderNo(reserveOrderBean.getPreOrderNo());
            } else if (serviceEngineerBean != null) {
                preCallOrder.setPreOrderNo(serviceEngineerBean.getPreOrderNo());
            } else if (preCallOrderBean != null) {
                preCallOrder.setPreOrderNo(preCallOrderBean.getPreOrderNo());
            }
            Intent intent = new Intent(this, CustomerCancelOrderActivity.class);
            intent.putExtra("callPreOrder", preCallOrder);
            startActivity(intent);
        } else if (id == R.id.layout_start_call) {//拨打联系人
            String number = "";
            String srvTelNo = "";
            String srvNo = "";
            if (reserveOrderBean != null) {
                if (!StringUtils.isEmpty(reserveOrderBean.getVirtualTelNo())) {
                    number = reserveOrderBean.getVirtualTelNo();
                } else {
                    srvTelNo = reserveOrderBean.getSrvTelNo();
                }
                srvNo = reserveOrderBean.getPreOrderNo();
            }
            if (serviceEngineerBean != null) {
                if (!StringUtils.isEmpty(serviceEngineerBean.getVirtualTelNo())) {
                    number = serviceEngineerBean.getVirtualTelNo();
                } else {
                    srvTelNo = serviceEngineerBean.getSrvTelNo();
                }
                srvNo = serviceEngineerBean.getPreOrderNo();
            }
            if (preCallOrderBean != null) {
                if (!StringUtils.isEmpty(preCallOrderBean.getVirtualTelNo())) {
                    number = preCallOrderBean.getVirtualTelNo();
                } else {
                    srvTelNo = preCallOrderBean.getSrvTelNo();
                }
                srvNo = preCallOrderBean.getPreOrderNo();
            }
            if (grabOrderData != null) {
                if (!StringUtils.isEmpty(grabOrderData.getVirtualTelNo())) {
                    number = grabOrderData.getVirtualTelNo();
                } else {
                    srvTelNo = grabOrderData.getSrvTelNo();
                }
                srvNo = grabOrderData.getPreOrderNo();
            }
            // No virtual number means one is bound first through fetch4008BindNew; its reply opens
            // the dialer in show4008BindingSuccess. Without the Hawk user entry nothing happens.
            if (StringUtils.isEmpty(number)) {
                //调取接口绑定虚拟号
                if (Hawk.contains("user_info_v3")) {
                    List<UserBeanV3.UserDetail> bean = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                    if (bean != null && bean.size() > 0 && !StringUtils.isEmpty(bean.get(0).getMobile())) {
                        mPresenter.fetch4008BindNew(bean.get(0).getMobile(), srvTelNo, 1, srvNo);
                    } else {
                        ToastUtils.show("主叫、被叫号码不能为空，请核实");
                    }
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                startActivity(intent);
            }
        } else if (id == R.id.layout_order_quote) {//订单报价估价
            String srvNo = "";
            if (reserveOrderBean != null) {
                srvNo = reserveOrderBean.getPreOrderNo();
            } else if (serviceEngineerBean != null) {
                srvNo = serviceEngineerBean.getPreOrderNo();
            } else if (preCallOrderBean != null) {
                srvNo = preCallOrderBean.getPreOrderNo();
            }
            UniAppManager.getInstance().showUniApp("pages/quote/orderQuoteTrial?preOrderNo=" + srvNo, null,
                    UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
        } else if (id == R.id.layout_order_quote_confirm) {//订单报价确认
            String srvNo = "";
            if (reserveOrderBean != null) {
                srvNo = reserveOrderBean.getPreOrderNo();
            } else if (serviceEngineerBean != null) {
                srvNo = serviceEngineerBean.getPreOrderNo();
            } else if (preCallOrderBean != null) {
                srvNo = preCallOrderBean.getPreOrderNo();
            }
            UniAppManager.getInstance().showUniApp("pages/quote/orderQuoteTrial?userConfirm=1&preOrderNo=" + srvNo, null,
                    UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
        } else if (id == R.id.tv_device_list) {
            if (DispatchUtils.isDeviceListPageable()) {
                Intent intent = new Intent(this, OneKeyDeviceSelectForManyDevicesActivity.class);
                intent.putExtra("multiSelect", false); //单选
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
            } else {
                Intent intent = new Intent(this, OneKeyDeviceSelectActivity.class);
                Hawk.put("select_one_key_device_data", deviceList);
                intent.putExtra("multiSelect", false); //单选
                startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
            }
        } else if (id == R.id.vf_icon_ota) {
            mPresenter.fetchUpgradeOTATip(derustDeviceNo);
        } else if (id == R.id.vf_icon_fangxiu) {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("为确保您的设备" + StringUtils.checkEmpty(derustDeviceNo) + "健康运行，请每半个月进行设备运转：\n1. 发动机启动后怠速运转3-5分钟" +
                    "\n2. 缓慢操作各油缸动作，转动左右回转，顶起机器转动履带，分别预热左、右行走马达，以上动作3-5分钟");
            dialog.setPositive("确定", v1 -> dialog.dismiss());
        } else if (id == R.id.dialog_iv_close) {
            mBottomSheetDialog.dismiss();
            hideDialog();
        } else if (id == R.id.dialog_btn_type_1) {
            refreshDiyDialogData(1);
        } else if (id == R.id.dialog_btn_type_2) {//距离排序
            refreshDiyDialogData(2);
        } else if (id == R.id.dialog_btn_type_3) {
            refreshDiyDialogData(3);
        } else if (id == R.id.dialog_btn_type_4) {
            refreshDiyDialogData(4);
        } else if (id == R.id.dialog_btn_submit) {
            diyCreateProOrder();
        } else if (id == R.id.dialog_btn_skip) {
            mBottomSheetDialog.dismiss();
            //下单
            onekeyRequestDispatch();
        }
    }

    /**
     * First link of the ordering chain; the presenter's answer is handled by deviceIsOverdue.
     */
    private void checkDeviceIsOverdue(String machineId) {
        //设备还款逾期校验
        mPresenter.fetchDevicePayOverdue(machineId);
    }

    /**
     * Overdue devices need the user to confirm before the chain continues; otherwise it goes
     * straight to orderPreCheck.
     */
    @Override
    public void deviceIsOverdue(Boolean data, String machineId) {
        if (data) {
            // 是否逾期
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("您的设备已还款逾期，服务可能受限或需付费，是否继续下单？");
            dialog.setPositive("继续下单", v -> {
                dialog.dismiss();
                orderPreCheck();
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), v -> dialog.dismiss());
        } else {
            orderPreCheck();
        }
    }

    /**
     * Reverse geocodes the selected device's position and, on success, stores the area code, user
     * name, serial type and coordinates used by the later order steps, then asks for unpaid
     * orders. A null result stops the chain silently, as does a device with a zero coordinate
     * after its toast.
     */
    private void orderPreCheck() {

        if (mMachineDataSelected != null && userBean != null) {
            // The real name is used unless it comes back empty through checkEmpty, in which case
            // the nickname is used.
            final String userName = "".equals(StringUtils.checkEmpty(userBean.get(0).getReal_name())) ? userBean.get(0).getNick_name() : userBean.get(0).getReal_name();
            if (mMachineDataSelected.getLatitude() != 0 && mMachineDataSelected.getLongitude() != 0) {
                BaiduUtils.getInstance().getAddressDetail_V3(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude(),
                        new BaiduUtils.CallBack() {
                            @Override
                            public void getAddressDetail(ReverseGeoCodeResult res) {
                                if (res != null) {
                                    adCode = "" + res.getAdcode();
                                    townCode = res.getAddressDetail().townCode;
                                    // An adcode of 0 is sent as an empty string: getAdcode 0 gives
                                    // "0", which is turned into "".
                                    if (StringUtils.isEmpty(adCode) || "0".equals(adCode)) {
                                        adCode = "";
                                    }
                                    targetAddress = res.getAddress() + res.getSematicDescription();

                                    // Without a readable address no order is attempted.
                                    if (StringUtils.isEmpty(targetAddress)) {
                                        ToastUtils.show("请确认设备位置！");
                                        return;
                                    }
                                    final int serialType = DispatchUtils.getSerialType(mMachineDataSelected);
                                    diyAdCode = adCode;
                                    diyDivision = serialType;
                                    diyUserName = userName;
                                    diyDeviceLat = mMachineDataSelected.getLatitude();
                                    diyDeviceLon = mMachineDataSelected.getLongitude();
                                    mPresenter.fetchCrmOrderUnpaid(mMachineDataSelected.getSerialno());
                                }
                            }

                            @Override
                            public void getGeoCode(GeoCodeResult res) {
                            }
                        });
            } else {
                ToastUtils.show("请确认设备位置！");
            }
        }
    }

    /**
     * With no unpaid order the chain continues with the DIY check, answered in showEngineerDialog.
     * Otherwise the chain stops and the user may open the first unpaid order's detail instead.
     */
    @Override
    public void showCrmOrderUnpaid(List<String> data, String machineId) {
        if (data == null || data.size() == 0) {
            //没有未支付订单，继续校验
            mPresenter.fetchCheckDiy(mMachineDataSelected.getSerialno());
        } else {
            //存在未支付订单，提示去支付
            WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("该设备存在未支付订单，是否去支付？");
            dialog.setPositive("去支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(UserDeviceMapActivity.this, CustomerOrderDetailActivity.class);
                    intent.putExtra("srvNo", data.get(0));
                    startActivity(intent);
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Confirms, then opens the dialer with the given number; the NEW_TASK flag is set on the
     * intent.
     */
    public void callService(final String data) {
        final WarningDialog warnDialog = new WarningDialog(this);
        warnDialog.setTitle(R.string.common_tips);
        warnDialog.setContent(R.string.hf_contact_server);
        warnDialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
            warnDialog.dismiss();
            //use intent to query a phone number
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        warnDialog.setNegative(getResources().getString(R.string.common_cancel), v -> {
            warnDialog.dismiss();
        });
    }

    /**
     * Stores the clicked position at once, so showStationMarkers can use it before the address
     * arrives. The callback then fills adCode, townCode and targetAddress, keeping a "0" adcode as
     * is; orderPreCheck later overwrites all three.
     */
    private void getDeviceAddress(LatLng ll) {
        diggerLatitude = ll.latitude;
        diggerLongitude = ll.longitude;
        BaiduUtils.getInstance().getAddressDetail_V3(diggerLatitude, diggerLongitude,
                new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult res) {
                        if (res != null) {
                            adCode = "" + res.getAdcode();
                            townCode = res.getAddressDetail().townCode;
                            targetAddress = res.getAddress() + res.getSematicDescription();
                        }
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult res) {
                    }
                });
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
     * Centres the map with a 500 ms animation on a single point: the user's position after a
     * location fix, or the last clicked device otherwise. The local points list hides the field of
     * the same name, so the device points are not part of this fit.
     */
    private void showStationMarkers(List<NearbyServiceBean.NearbyStationBean> stationBeanList) {
        stationMarkerList.clear();
        List<LatLng> points = new ArrayList<>();
        List<LatLng> pointsNearest = new ArrayList<>();
        if (searchCurrentLocation) {
            if (mCurrentLat != 0 && mCurrentLon != 0) {
                LatLng llCurrent = new LatLng(mCurrentLat, mCurrentLon);
                points.add(llCurrent);
            }
        } else {
            if (diggerLatitude != 0 && diggerLongitude != 0) {
                LatLng llCurrent = new LatLng(diggerLatitude, diggerLongitude);
                points.add(llCurrent);
            }
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //给地图设置状态
        for (LatLng latLng : points) {
            if (latLng.latitude != 0 && latLng.longitude != 0) {
                builder = builder.include(latLng);
            }
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.animateMapStatus(mapStatusUpdate, 500);
    }


    @Override
    public void setPresenter(UserDeviceMapContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Collects device pages until the last one arrives.
     */
    ArrayList<MachineData> tempDeviceData = new ArrayList<>();

    /**
     * Page 1 starts a fresh buffer, each page is appended, and the next page is requested until
     * the presenter reports loading finished. With 120 devices: pages 1, 2 and 3 bring 50, 50 and
     * 20, and the third hands all 120 to showDeviceList.
     */
    @Override
    public void showDevicePagedList(ArrayList<MachineData> data, boolean loadFinished) {
        if (currentPage == 1) {
            tempDeviceData = new ArrayList<>();
        }
        if (data != null) {
            tempDeviceData.addAll(data);
        }
        if (loadFinished) {
            showDeviceList(tempDeviceData);
        } else {
            //继续请求下一页
            ++currentPage;
            mPresenter.fetchMachineRtListForManyDevice(uid, "", currentPage, pageSize);
        }
    }

    /**
     * In selection mode deviceList becomes the received list itself; in order modes it starts
     * empty and only the order's device is added. Without a saved Hawk latitude it stops after a
     * toast. It then picks a device to focus, or asks the server for the nearest one, and draws
     * markers if any device has a latitude.
     */
    @Override
    public void showDeviceList(ArrayList<MachineData> data) {
        if (serviceEngineerBean == null && preCallOrderBean == null) {
            deviceList = data;
        } else {
            deviceList = new ArrayList<>();
        }
        if (data != null && data.size() > 0) {
            if (Hawk.get("latitude") == null) {
                ToastUtils.showLong("暂时无法定位，请打开系统定位之后重试");
                return;
            }
            UserDeviceLocationBean deviceLocationBeans = new UserDeviceLocationBean();
            deviceLocationBeans.setLatitude((Double) Hawk.get("latitude"));
            deviceLocationBeans.setLongitude((Double) Hawk.get("longitude"));
            List<DeviceLocationBean> deviceLocationBean = new ArrayList<>();
            // Ends as the last non-zero latitude seen; 0 means no device reported a position, so
            // only the user's own location is shown.
            double lastLatitude = 0;
            for (MachineData machineData : data) {
                if (machineData.getLatitude() != 0) {
                    lastLatitude = machineData.getLatitude();
                }
                // Matches by macid against the serial from the intent, so mSerialNo must be set in
                // assigned-engineer mode.
                if (serviceEngineerBean != null && mSerialNo.equals(machineData.getMacid())) {
                    deviceList.add(machineData);
                    mMachineDataSelected = machineData;
                }
                if (preCallOrderBean != null && preCallOrderBean.getSerialNo().equals(machineData.getMacid())) {
                    deviceList.add(machineData);
                    mMachineDataSelected = machineData;
                }

                DeviceLocationBean deviceLocation = new DeviceLocationBean();
                deviceLocation.setLatitude(machineData.getLatitude());
                deviceLocation.setLongitude(machineData.getLongitude());
                deviceLocation.setSerialNo(machineData.getSerialno());
                deviceLocationBean.add(deviceLocation);
            }
            deviceLocationBeans.setDevices(deviceLocationBean);
            //外部指定选中的设备
            String deviceId = getIntent().getStringExtra("selected_device");
            if (!StringUtils.isEmpty(deviceId)) {
                for (MachineData machineData : deviceList) {
                    if (machineData.getSerialno().equals(deviceId)) {
                        mMachineDataSelected = machineData;
                        break;
                    }
                }
            }
            //尝试定位设备
            if (mMachineDataSelected != null) {
                locateCurrentDeviceLocation(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude());
                showOrderStatusView("0");
            } else if (serviceEngineerBean == null && preCallOrderBean == null) {
                mPresenter.onekeyRequestNearestDevice(deviceLocationBeans);
            }
            if (lastLatitude == 0) {
                ToastUtils.show(R.string.dmf_no_device_gps_tips);
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                initDiggerListLocation();
                if (preCallOrderBean != null) {
                    // Order locations are "longitude,latitude": "112.9,28.2" gives latitude 28.2
                    // and longitude 112.9.
                    locateCurrentDeviceLocation(Double.parseDouble(preCallOrderBean.getLocation().split(",")[1])
                            , Double.parseDouble(preCallOrderBean.getLocation().split(",")[0]));
                    // No engineer name yet means the order still waits for an engineer (state
                    // "1"); a name means one is assigned (state "5").
                    if (StringUtils.isEmpty(preCallOrderBean.getSrvBpName())) {
                        tv_device_no.setText(preCallOrderBean.getSerialNo());
                        // A 16-character time such as "yyyy-MM-dd HH:mm" gets ":00" appended so it
                        // reads with seconds; any other length is shown as is.
                        tv_appointment_date.setText(preCallOrderBean.getReserveTime().length() == 16 ? preCallOrderBean.getReserveTime() + ":00" : preCallOrderBean.getReserveTime());
                        tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime()));
                        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mMachineDataSelected.getMachine_ico()), R.mipmap.img_default_sany, iv_device);
                        showOrderStatusView("1");
                    } else {
                        showOrderStatusView("5");
                        tv_engineer_name_value.setText(preCallOrderBean.getSrvBpName());
                        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(preCallOrderBean.getHeadIco()), R.mipmap.forum_head_default, iv_avater);
                    }
                }
            }
        } else {
            ToastUtils.show(R.string.dmf_no_device_tips);
            getCurrentLocation(mBaiduMap, mLocClient);
        }
    }

    /**
     * Maps the real-time record into DetailData, taking the BD coordinates as the main position
     * and keeping the other two pairs. The true flag keeps showMachineDetail from asking for
     * real-time data again.
     */
    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean rtData) {
        if (rtData != null) {
            DetailData machineData = new DetailData();
            machineData.setSerialno(rtData.getSerialNo());
            machineData.setDivision(rtData.getDivision());
            machineData.setZehd_spart(rtData.getZehdSpart());
            machineData.setLatitude(rtData.getLatitudeBd());
            machineData.setLongitude(rtData.getLongitudeBd());
            machineData.setLatitude_gd(rtData.getLatitudeGd());
            machineData.setLongitude_gd(rtData.getLongitudeGd());
            machineData.setLatitude_gps(rtData.getLatitude());
            machineData.setLongitude_gps(rtData.getLongitude());
            machineData.setTotalwktime(rtData.getTotalWorktime().floatValue());
            showMachineDetail(machineData, true);
        }
    }

    /**
     * Older detail records with zero work time and zero coordinates are replaced by a real-time
     * fetch, answered in showNewMachineDetail. Otherwise a single-device list is built, with the
     * order's location taking precedence and the nickname copied from the Hawk device list, and
     * the map and panel are drawn.
     */
    @Override
    public void showMachineDetail(DetailData rtData, boolean isNewVersionData) {
        if (rtData != null) {
            if (!isNewVersionData && rtData.getTotalwktime() == 0 && rtData.getLatitude() == 0 && rtData.getLongitude() == 0) {
                //数据为空时改用实时工况接口重新获取
                mPresenter.fetchMachineRealTimeData(rtData.getSerialno(), rtData);
                return;
            }
            deviceList = new ArrayList<>();
            MachineData machineData = new MachineData();
            machineData.setSerialno(rtData.getSerialno());
            machineData.setDivision(rtData.getDivision());
            machineData.setLatitude(rtData.getLatitude());
            machineData.setLongitude(rtData.getLongitude());
            machineData.setLatitude_gd(rtData.getLatitude_gd());
            machineData.setLongitude_gd(rtData.getLongitude_gd());
            machineData.setLatitude_gps(rtData.getLatitude_gps());
            machineData.setLongitude_gps(rtData.getLongitude_gps());
            machineData.setTotalwktime(rtData.getTotalwktime());
            machineData.setMachine_ico(rtData.getMachine_ico());
            //以订单中的位置为准
            if (preCallOrderBean != null && !StringUtils.isEmpty(preCallOrderBean.getLocation())) {
                machineData.setLatitude(Double.parseDouble(preCallOrderBean.getLocation().split(",")[1]));
                machineData.setLongitude(Double.parseDouble(preCallOrderBean.getLocation().split(",")[0]));
            }
            if (Hawk.contains("digger_list_data")) {
                ArrayList<MachineData> bindMachineData = (ArrayList<MachineData>) Hawk.get("digger_list_data");
                for (MachineData data : bindMachineData) {
                    if (rtData.getSerialno().equals(data.getSerialno())) {
                        machineData.setMachine_nick_name(data.getMachine_nick_name());
                        break;
                    }
                }
            }
            deviceList.add(machineData);
            mMachineDataSelected = machineData;
            // Latitude 0 means nothing to draw, so only the user's own position is shown.
            if (machineData.getLatitude() == 0) {
                ToastUtils.show(R.string.dmf_no_device_gps_tips);
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                initDiggerListLocation();
                if (preCallOrderBean != null) {
                    if (StringUtils.isEmpty(preCallOrderBean.getSrvBpName())) {
                        tv_device_no.setText(preCallOrderBean.getSerialNo());
                        tv_appointment_date.setText(preCallOrderBean.getReserveTime().length() == 16 ? preCallOrderBean.getReserveTime() + ":00" : preCallOrderBean.getReserveTime());
                        tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime()));
                        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mMachineDataSelected.getMachine_ico()), R.mipmap.img_default_sany, iv_device);
                        showOrderStatusView("1");
                    } else {
                        showOrderStatusView("5");
                        tv_engineer_name_value.setText(preCallOrderBean.getSrvBpName());
                        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(preCallOrderBean.getHeadIco()), R.mipmap.img_default_sany, iv_avater);
                    }
                } else if (serviceEngineerBean != null) {
                    GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(serviceEngineerBean.getHeadIco())
                            , R.mipmap.img_default_sany, iv_avater);
                }
            }
        } else {
            ToastUtils.show(R.string.dmf_no_device_tips);
            getCurrentLocation(mBaiduMap, mLocClient);
        }
        // 设备是否出保
        if (rtData != null) {
            mPresenter.fetchDeviceIsOutOfWarranty(rtData.getSerialno(), rtData.getDivision());
        }
        mPresenter.fetchGrabOrderDetail(preOrderNo);
    }

    /**
     * Opens the order detail for the first entry of the returned list.
     */
    @Override
    public void showCallerOrder(CallerOrderBean bean) {
        Intent intent = new Intent(UserDeviceMapActivity.this, CustomerOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("caller_order_data", (Serializable) bean.getData().get(0));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Waits 500 ms before selecting and locating. The device is selected only if its serial is in
     * deviceList, but the pop-up is drawn from the nearest-device data either way and the panel
     * enters state "0".
     */
    @Override
    public void nearestDeviceInfo(final NearestDeviceBean data) {
        if (data != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (MachineData deviceBean : deviceList) {
                        if (deviceBean.getSerialno().equals(data.getSerialNo())) {
                            mMachineDataSelected = deviceBean;
                            break;
                        }
                    }
                    locateNearestDeviceLocation(data);
                    showOrderStatusView("0");
                }
            }, 500L);
        }
    }

    /**
     * Result of placing an order. A null result opens the conversation record screen and closes
     * this one. Otherwise the screen switches to following the order: grab status 0 shows the
     * engineer search with a countdown, 1 shows the assigned engineer, and any other result shows
     * the server message.
     */
    @Override
    public void showReserveRequestResult(HttpBeanV3<ReserveOrderBean> data) {
        if (data == null) {
            //下单结果为空时跳转到会话记录
            startActivity(new Intent(UserDeviceMapActivity.this, CustomerConversationRecordActivity.class));
            finish();
            return;
        }
        iv_refresh.setVisibility(View.VISIBLE);
        tv_device_list.setVisibility(View.GONE);
        cancelDismissTopBottomTimer();
        if (data.getResult() == 1 && data.getData().getGrabStatus() == 0) {
            //搜索工程师
            showOrderStatusView("1");
            reserveOrderBean = data.getData();
            preOrderNo = reserveOrderBean.getPreOrderNo();
            // Device notices and the MQTT topic now follow the new order's serial and number.
            showMachineNotice(reserveOrderBean.getSerialNo());
            startMQTTConnect(reserveOrderBean.getPreOrderNo());
            // The countdown starts only for a positive ttl; a ttl of 0 leaves the label as it was.
            if (reserveOrderBean.getGrabStatus() == 0 && reserveOrderBean.getTtl() > 0) {
                ttl = reserveOrderBean.getTtl();
                startDismissTopBottomTimer();
            }
            setPreOrderSource(reserveOrderBean.getPreOrderSource());
        } else if (data.getResult() == 1 && data.getData().getGrabStatus() == 1) {
            hideRadarSearch();
            reserveOrderBean = data.getData();
            preOrderNo = reserveOrderBean.getPreOrderNo();
            if (!StringUtils.isEmpty(data.getData().getSrvUserUniquecode())) {
                srvEngineerUniquecode = data.getData().getSrvUserUniquecode();
            }
            if (!StringUtils.isEmpty(data.getData().getSrvBpName())) {
                tv_engineer_name_value.setText(data.getData().getSrvBpName());
            }
            startMQTTConnect(reserveOrderBean.getPreOrderNo());
            showMachineNotice(reserveOrderBean.getSerialNo());
            showOrderStatusView("5");
            setPreOrderSource(reserveOrderBean.getPreOrderSource());
        } else {
            hideRadarSearch();
            ToastUtils.show(data.getMessage());
        }
    }

    /**
     * On success the screen always closes; after a cancel started from the history button it first
     * opens CreateOrderActivity with the devices stored under "digger_list_data".
     */
    @Override
    public void showCustomerCancelPreOrder(HttpBeanV3<Boolean> data) {
        if (data.getResult() == 1 && data.getData()) {
            if (goCreateOrder) {
                Bundle bundle = new Bundle();
                if (Hawk.contains("digger_list_data")) {
                    ArrayList<MachineData> selectedDiggerList = (ArrayList<MachineData>) Hawk.get("digger_list_data");
                    bundle.putSerializable("deviceList", selectedDiggerList);
                }
                Intent intent = new Intent(UserDeviceMapActivity.this, CreateOrderActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.show("已取消");
            }
            finish();
        } else {
            ToastUtils.show(data.getMessage());
        }
    }

    /**
     * Only an order in pre-order status 0 is shown, as waiting for an engineer, with its device
     * and visit time, and the order panel is opened.
     */
    @Override
    public void showExistPreOrder(HttpBeanV3<ReserveOrderBean> data) {
        if (data.getResult() == 1 && data.getData() != null) {
            reserveOrderBean = data.getData();
            if (data.getData().getPreOrderStatus() == 0) {
                showOrderStatusView("1");
                tv_device_no.setText(data.getData().getSerialNo());
                tv_appointment_date.setText(data.getData().getReserveTime().length() == 16 ?
                        data.getData().getReserveTime() + ":00" : data.getData().getReserveTime());
                //展开抽屉
                animateOpen(layout_order_operate);
            }
        }
    }

    /**
     * Central refresh for a followed order, called from onResume, the refresh icon, MQTT messages
     * and showMachineDetail. No engineer yet shows state "1" and restarts the countdown from the
     * new ttl; an engineer shows state "5". It also handles quotes, distance, reserve-time audits,
     * the map position and status codes that close the screen.
     */
    @Override
    public void showGrabOrderDetail(GrabOrderBean data) {
        if (data != null) {
            grabOrderData = data;
            tv_engineer_name_value.setText(data.getSrvBpName());
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(data.getHeadIco()), R.mipmap.img_default_sany, iv_avater);
            if (StringUtils.isEmpty(grabOrderData.getSrvUserUniquecode())) {
                showOrderStatusView("1");
                // Cancelling before restarting keeps repeated refreshes from running two
                // countdowns.
                cancelDismissTopBottomTimer();
                if (data.getGrabStatus() == 0) {
                    //搜索工程师
                    showOrderStatusView("1");
                    if (grabOrderData.getGrabStatus() == 0 && grabOrderData.getTtl() > 0) {
                        ttl = grabOrderData.getTtl();
                        startDismissTopBottomTimer();
                    }
                }
            } else {
                srvEngineerUniquecode = grabOrderData.getSrvUserUniquecode();
                showOrderStatusView("5");
            }

            // The quote button is shown, and quote details fetched, only for serial type 1 with
            // pre-order source "0" or "2".
            if (1 == grabOrderData.getSerialType() && ("0".equals(grabOrderData.getPreOrderSource()) || "2".equals(grabOrderData.getPreOrderSource()))) {
                layout_order_quote.setVisibility(View.VISIBLE);
                mPresenter.fetchOrderQuoteDetail(preOrderNo);
            }
            if (StringUtils.isEmpty(grabOrderData.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(grabOrderData.getNavigateDistance());
            }

            // 预约时间审核弹窗
            if (grabOrderData.getReserveAuditInfo() != null &&
                    grabOrderData.getReserveAuditInfo().getAuditStatus() == 0) {
                // Refreshes can arrive often, so a new audit dialog is built only when none is
                // showing.
                if (reserveAuditDialog == null || !reserveAuditDialog.isShowing()) {
                    reserveAuditDialog = new WarningDialog(this);
                    reserveAuditDialog.setTitle("提示");
                    reserveAuditDialog.setContent("工程师申请将该订单的预约时间修改为：" + grabOrderData.getReserveAuditInfo().getReserveTime() + "，请您确认是否允许修改？");
                    reserveAuditDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reserveAuditDialog.dismiss();
                            ReserveAuditBean auditBean = new ReserveAuditBean();
                            auditBean.setAuditId(grabOrderData.getReserveAuditInfo().getAuditId());
                            auditBean.setPreOrderNo(grabOrderData.getPreOrderNo());
                            // Audit status 1 accepts the engineer's new time and 2 rejects it.
                            auditBean.setAuditStatus(1);
                            mPresenter.reserveTimeAudit(auditBean);
                        }
                    });
                    reserveAuditDialog.setNegative("拒绝", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reserveAuditDialog.dismiss();
                            ReserveAuditBean auditBean = new ReserveAuditBean();
                            auditBean.setAuditId(grabOrderData.getReserveAuditInfo().getAuditId());
                            auditBean.setPreOrderNo(grabOrderData.getPreOrderNo());
                            auditBean.setAuditStatus(2);
                            mPresenter.reserveTimeAudit(auditBean);
                        }
                    });
                }
            }

            if (!StringUtils.isEmpty(data.getLocation())) {
                // Location is "longitude,latitude"; centring is delayed 500 ms.
                double latitude = Double.parseDouble(data.getLocation().split(",")[1]);
                double longitude = Double.parseDouble(data.getLocation().split(",")[0]);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locateCurrentDeviceLocation(latitude, longitude);
                    }
                }, 500L);
            }

            // Status 1 means the pre-order has become an order: its detail screen opens and this
            // one closes.
            if (data.getPreOrderStatus() == 1) {
                Intent intent = new Intent(UserDeviceMapActivity.this, CustomerOrderDetailActivity.class);
                intent.putExtra("srvNo", data.getOrderNo());
                startActivity(intent);
                finish();
            }

            // Statuses 2, 3, 5 and 6 close the screen as cancelled; the MQTT handler closes on 2,
            // 3 and 5.
            if (data.getPreOrderStatus() == 2 || data.getPreOrderStatus() == 3 || data.getPreOrderStatus() == 5 || data.getPreOrderStatus() == 6) {
                ToastUtils.show("订单已取消");
                finish();
            }

            // Grab status 4 swaps the calling area for the history area and shows that no engineer
            // matched.
            if (data.getGrabStatus() == 4) {
                //工程师不匹配
                layout_calling.setVisibility(View.GONE);
                layout_history.setVisibility(View.VISIBLE);
                tv_engineer_status.setText("没有匹配到工程师");
            }

            //荣誉工程师标识
            if ("X".equals(data.getHonorEng())) {
                tv_honor_engineer.setVisibility(View.VISIBLE);
            } else {
                tv_honor_engineer.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void confirmSuccess(String reserveTimeStr) {
        tv_request_time_show.setText(reserveTimeStr);
    }

    @Override
    public void showOrderQuoteConfirm() {
        layout_order_quote_confirm.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the expertise and level rows when those values are empty and shows average work time
     * with an hours suffix.
     */
    @Override
    public void showEngineerInfo(EngineerInfoBean data) {
        if (data != null) {
            if (StringUtils.isEmpty(data.getExpertise())) {
                tv_good_at_value.setVisibility(View.GONE);
                tv_good_at.setVisibility(View.GONE);
            }
            if (StringUtils.isEmpty(data.getLevelDesc())) {
                ll_engineer_star.setVisibility(View.GONE);
            }
            tv_good_at_value.setText(data.getExpertise());
            tv_engineer_level_value.setText(StringUtils.checkEmpty(data.getLevelDesc()));
            tv_finish_work_time_value.setText(data.getAvgWorkTime() + "小时");
        }
    }

    @Override
    public void hideRadarSearch() {
        rv_radar.setVisibility(View.GONE);
        rv_radar.stop();
        wave_view.stop();
    }

    /**
     * Reloads the user data needed by the order chain and refreshes the order each time the screen
     * returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        userBean = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        mPresenter.fetchGrabOrderDetail(preOrderNo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Location is disabled before the map is destroyed, and mMapView is set to null so late
     * location callbacks return early. The location client, presenter, MQTT topic and countdown
     * are released afterwards.
     */
    @Override
    protected void onDestroy() {
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mPresenter.unsubscribe();
        unsubscribeMqttTopic();
        cancelDismissTopBottomTimer();
        super.onDestroy();
    }

    private void showRadarSearch() {
        rv_radar.setVisibility(View.VISIBLE);
        rv_radar.start();
        wave_view.start();
    }

    /**
     * The view must be visible before measuring, then its height is animated from 0 to the
     * measured content height.
     */
    private void animateOpen(View v) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, getTargetHeight(v));
        animator.start();
    }

    /**
     * Calls onMeasure by reflection with the parent's width as an upper bound and no height limit,
     * so getMeasuredHeight returns the full content height. If the view's own class does not
     * declare onMeasure, the lookup throws, the exception is dropped and the last measured height
     * is returned.
     */
    private int getTargetHeight(View v) {
        try {
            Method m = v.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            m.invoke(v, widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
        }
        return v.getMeasuredHeight();
    }

    /**
     * 旋转箭头
     */
    private void animationIvOpen() {
        final RotateAnimation rotateAnim = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setFillAfter(true); // 设置保持动画最后的状态
        rotateAnim.setDuration(100); // 设置动画时间
        iv_arrow.startAnimation(rotateAnim);
    }

    /**
     * 旋转箭头
     */
    private void animationIvClose() {
        final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setFillAfter(true); // 设置保持动画最后的状态
        rotateAnim.setDuration(100); // 设置动画时间
        iv_arrow.startAnimation(rotateAnim);
    }

    /**
     * Shrinks from the current height to 0 and only then sets GONE, so the next open measures
     * again from scratch.
     */
    private void animateClose(final View v) {
        int origHeight = v.getHeight();
        ValueAnimator animator = createDropAnimator(v, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Every frame writes the animated value into the view's layout height, so the layout follows
     * the animation.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    //根据经纬度用公式算出两点之间的距离 默认单位米
    public static double getDistance(Double lon1, Double lat1, Double lon2, Double lat2, Integer type, Integer decimalLength) {
        Double radLat1 = lat1 * Math.PI / 180;
        Double radLat2 = lat2 * Math.PI / 180;
        Double radLon1 = lon1 * Math.PI / 180;
        Double radLon2 = lon2 * Math.PI / 180;
        Double radLatDiff = radLat1 - radLat2;
        Double radLonDiff = radLon1 - radLon2;
        Double sqrt = Math.sqrt(Math.pow(Math.sin(radLatDiff / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(radLonDiff / 2), 2));
        Double res = 2 * Math.asin(sqrt) * EARTH_RADIUS;
        if (type != null) {
            if (type == 1) { //单位换成公里
                res = res / 1000;
            }
        }
        BigDecimal b = BigDecimal.valueOf(res);
        return b.setScale(decimalLength, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Request code 0 is the location request: granting it retries the location lookup, refusing
     * shows either the rationale or a prompt to open system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else {
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }

    /**
     * Resubscribes with the current order number, which may already differ from the topic that was
     * lost.
     */
    @Override
    public void connectionLost(Throwable cause) {
        //已断开,重新连接
        startMQTTConnect(preOrderNo);
    }

    @Override
    public void connectionSuccess() {

    }

    /**
     * Handles location fixes: the first fix adds the user's position marker, every fix marks the
     * user position as the search centre, clears selectedDevice and adds the point to the camera
     * fit. The client is then stopped, so normally only one fix arrives per start.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is null once onDestroy has run, so late fixes are ignored.
            if (location == null || mMapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
            MarkerOptions option =
                    new MarkerOptions()
                            .position(ll)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(option);
                myLocationAdded = true;
            }
            searchCurrentLocation = true;
            selectedDevice = null;
            LatLng ll1 = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(ll1);
            if (mLocClient != null && mLocClient.isStarted()) {
                //定位一次后关闭定位，避免占用手机系统资源
                mLocClient.stop();
            }
            //设置缩放比例,更新地图状态
            showDevicePoint();
        }

    }

    /**
     * Starts the waiting countdown shown in tv_wait_count_time. Each call cancels the previous
     * CountDownTimer and starts a new one from the current ttl. Example: ttl 125 gives
     * countTime 125000 ms and a first display of "02:04".
     */
    private void startDismissTopBottomTimer() {
        // Every start picks up the current ttl, so a later order response sets the new length.
        countTime = ttl * 1000L;
        // Cancelling first keeps two timers from writing to the label at once.
        cancelDismissTopBottomTimer();
        countDownTimer = null;
        if (countDownTimer == null) {
            //第一个参数表示总时间，第二个参数表示间隔时间。
            countDownTimer = new CountDownTimer(countTime, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //每隔一秒会回调一次这里
                    long showTime = millisUntilFinished / 1000;
                    int minute = (int) (showTime / 60);
                    int second = (int) (showTime % 60);
                    String minuteStr = minute > 9 ? minute + "" : "0" + minute;
                    String secondStr = second > 9 ? second + "" : "0" + second;
                    tv_wait_count_time.setText(minuteStr + ":" + secondStr);
                }

                @Override
                public void onFinish() {
                    //执行完毕 回调。
                    tv_wait_count_time.setText("00:00");
                }
            };
        }
        //开始执行
        countDownTimer.start();
    }

    /**
     * Safe to call before any timer exists; the reference is kept.
     */
    private void cancelDismissTopBottomTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Switches the order panel between states: "0" pick a device, "1" waiting for an engineer, "2"
     * to "4" engineer accepted, departed and arrived, "5" engineer assigned. Every state resets
     * the shared sections, shows its own, then opens the panel. Another value runs only the shared
     * setup at the top and leaves the panel as it was.
     */
    private void showOrderStatusView(String statusView) {
        try {
            // A Glide failure, for example on a destroyed activity, is dropped so the status view
            // still updates.
            Glide.with(this).asGif().load(R.mipmap.ic_smart_animate_arrow).into(iv_arrow);
        } catch (Exception e) {
        }
        // Removes the rotation kept from animationIvOpen or animationIvClose before the GIF is
        // shown.
        iv_arrow.clearAnimation();
        iv_arrow.setVisibility(View.VISIBLE);
        if (mMachineDataSelected != null) {
            tv_device_no.setText(mMachineDataSelected.getSerialno());
            tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime()));
            tv_device_location_value.setText(mCurrentMachinePosition);
            // The maintain-package row is shown only for division "01" with spart "28".
            if ("01".equals(mMachineDataSelected.getDivision()) && "28".equals(mMachineDataSelected.getZehd_spart())) {
                ll_maintain_info.setVisibility(View.VISIBLE);
            } else {
                ll_maintain_info.setVisibility(View.GONE);
            }
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mMachineDataSelected.getMachine_ico()), R.mipmap.img_default_sany, iv_device);
        }
        // Address changes are disabled by default; only state "0" turns them back on.
        tv_device_location_value.setClickable(false);
        iv_change_location.setVisibility(View.GONE);
        switch (statusView) {
            case "0"://等待设备选择
                resetOrderStatusView();
                tv_device_location_value.setClickable(true);
                iv_change_location.setVisibility(View.VISIBLE);
                tv_appointment_date.setClickable(true);
                // Clearing the visit date means a new order sends an empty reserve time unless the
                // user picks one.
                tv_appointment_date.setText(null);
                iv_appointment_date.setVisibility(View.VISIBLE);
                layout_order_desc.setVisibility(View.VISIBLE);

                tv_device_label0.setVisibility(View.VISIBLE);
                layout_device_info.setVisibility(View.VISIBLE);
                tv_device_label1.setVisibility(View.GONE);
                bt_create_order.setVisibility(View.VISIBLE);
                bt_cancel_order.setVisibility(View.GONE);
                ll_request_time_show.setVisibility(View.GONE);
                showOrHideOperateOrderView();
                break;
            case "1"://等待工程师接单
                resetOrderStatusView();
                tv_appointment_date.setClickable(false);
                iv_appointment_date.setVisibility(View.INVISIBLE);
                tv_maintain_info.setClickable(false);
                iv_maintain_info.setVisibility(View.INVISIBLE);

                layout_device_info.setVisibility(View.VISIBLE);
                layout_order_desc.setVisibility(View.VISIBLE);
                bt_create_order.setVisibility(View.GONE);
                bt_cancel_order.setVisibility(View.VISIBLE);
                layout_calling.setVisibility(View.VISIBLE);
                ll_request_time_show.setVisibility(View.GONE);
                showOrHideOperateOrderView();
                break;
            case "2"://工程师接单（跟单
                resetOrderStatusView();
                layout_order_desc.setVisibility(View.VISIBLE);
                layout_engineer_receive.setVisibility(View.VISIBLE);
                bt_create_order.setVisibility(View.GONE);

                layout_device_info.setVisibility(View.VISIBLE);
                ll_request_time.setVisibility(View.GONE);
                ll_maintain_info.setVisibility(View.GONE);

                tv_appointment_date.setClickable(false);
                tv_maintain_info.setClickable(false);
                iv_maintain_info.setVisibility(View.INVISIBLE);
                bt_cancel_order.setVisibility(View.GONE);
                iv_appointment_date.setVisibility(View.INVISIBLE);
                layout_history.setVisibility(View.VISIBLE);

                Spanned mReplenishRedAmountStr;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mReplenishRedAmountStr = Html.fromHtml("已通知工程师接单，预计<font color ='#FF3600'>10:20</font>出发", Html.FROM_HTML_MODE_LEGACY);
                } else {
                    mReplenishRedAmountStr = Html.fromHtml("已通知工程师接单，预计<font color ='#FF3600'>10:20</font>出发");
                }
                tv_engineer_status.setText(mReplenishRedAmountStr);
                // ACTION_CALL places the call without showing the dialer, which is why CALL_PHONE
                // is requested first.
                if (reserveOrderBean != null && !StringUtils.isEmpty(reserveOrderBean.getVirtualTelNo())) {
                    virtualTelNo = reserveOrderBean.getVirtualTelNo();
                    String srvTelNo = reserveOrderBean.getSrvTelNo();
                    XXPermissions.with(UserDeviceMapActivity.this)
                            .permission("android.permission.CALL_PHONE")
                            .interceptor(new PermissionInterceptor())
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    if (StringUtils.isEmpty(virtualTelNo)) {
                                        //调取接口
                                        if (Hawk.contains("user_info_v3")) {
                                            List<UserBeanV3.UserDetail> bean = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
                                            if (bean != null && bean.size() > 0 && !StringUtils.isEmpty(bean.get(0).getMobile()) && !StringUtils.isEmpty(serviceEngineerBean.getSrvTelNo())) {
                                                mPresenter.fetch4008BindNew(bean.get(0).getMobile(), serviceEngineerBean.getSrvTelNo(), 1, serviceEngineerBean.getPreOrderNo());
                                            } else {
                                                ToastUtils.show("主叫、被叫号码不能为空，请核实");
                                            }
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + virtualTelNo));
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    ToastUtils.show("您拒绝了权限的申请,无法使用！");
                                }
                            });
                }
                showOrHideOperateOrderView();
                // Engineer details are handled by showEngineerInfo; without an engineer id none
                // are requested.
                if (!StringUtils.isEmpty(srvEngineerUniquecode)) {
                    mPresenter.fetchEngineerInfo(srvEngineerUniquecode);
                }
                break;
            case "3"://工程师已出发（跟单
                resetOrderStatusView();
                layout_order_desc.setVisibility(View.VISIBLE);
                layout_engineer_receive.setVisibility(View.VISIBLE);
                bt_create_order.setVisibility(View.GONE);

                tv_appointment_date.setClickable(false);
                iv_appointment_date.setVisibility(View.INVISIBLE);
                tv_maintain_info.setClickable(false);
                iv_maintain_info.setVisibility(View.INVISIBLE);

                layout_device_info.setVisibility(View.VISIBLE);
                ll_request_time.setVisibility(View.GONE);
                ll_maintain_info.setVisibility(View.GONE);
                bt_cancel_order.setVisibility(View.GONE);

                layout_history.setVisibility(View.VISIBLE);
                layout_cancel_order.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                Spanned mStartCallStr;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mStartCallStr = Html.fromHtml("工程师已出发，预计<font color ='#FF3600'>10:20</font>到达", Html.FROM_HTML_MODE_LEGACY);
                } else {
                    mStartCallStr = Html.fromHtml("工程师已出发，预计<font color ='#FF3600'>10:20</font>到达");
                }
                tv_engineer_status.setText(mStartCallStr);
                showOrHideOperateOrderView();
                if (!StringUtils.isEmpty(srvEngineerUniquecode)) {
                    mPresenter.fetchEngineerInfo(srvEngineerUniquecode);
                }
                break;
            case "4"://工程师已到达（跟单
                resetOrderStatusView();
                layout_order_desc.setVisibility(View.VISIBLE);
                layout_engineer_receive.setVisibility(View.VISIBLE);
                bt_create_order.setVisibility(View.GONE);

                tv_appointment_date.setClickable(false);
                iv_appointment_date.setVisibility(View.INVISIBLE);
                tv_maintain_info.setClickable(false);
                iv_maintain_info.setVisibility(View.INVISIBLE);

                layout_device_info.setVisibility(View.VISIBLE);
                ll_request_time.setVisibility(View.GONE);
                ll_maintain_info.setVisibility(View.GONE);
                bt_cancel_order.setVisibility(View.GONE);

                layout_history.setVisibility(View.VISIBLE);
                layout_cancel_order.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                Spanned mOperationStr;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mOperationStr = Html.fromHtml("工程师已到达，预计<font color ='#FF3600'>10:20</font>完工", Html.FROM_HTML_MODE_LEGACY);
                } else {
                    mOperationStr = Html.fromHtml("工程师已到达，预计<font color ='#FF3600'>10:20</font>完工");
                }
                tv_engineer_status.setText(mOperationStr);
                showOrHideOperateOrderView();
                if (!StringUtils.isEmpty(srvEngineerUniquecode)) {
                    mPresenter.fetchEngineerInfo(srvEngineerUniquecode);
                }
                break;
            case "5"://系统分配工程师
                resetOrderStatusView();
                layout_order_desc.setVisibility(View.VISIBLE);
                layout_engineer_receive.setVisibility(View.VISIBLE);
                bt_create_order.setVisibility(View.GONE);
                layout_history.setVisibility(View.VISIBLE);
                bt_cancel_order.setVisibility(View.GONE);
                layout_device_info.setVisibility(View.VISIBLE);
                ll_request_time.setVisibility(View.GONE);
                ll_maintain_info.setVisibility(View.GONE);
                Spanned mAssignStr;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mAssignStr = Html.fromHtml("系统已为您分配工程师", Html.FROM_HTML_MODE_LEGACY);
                } else {
                    mAssignStr = Html.fromHtml("系统已为您分配工程师");
                }
                tv_engineer_status.setText(mAssignStr);
                // In state "5" the history area is shown but its clicks are turned off.
                layout_history.setClickable(false);
                // Visit time comes from reserveOrderBean, then grabOrderData, then
                // preCallOrderBean; if none has one, the row keeps whatever visibility it had.
                if (reserveOrderBean != null && !StringUtils.isEmpty(reserveOrderBean.getReserveTime())) {
                    ll_request_time_show.setVisibility(View.VISIBLE);
                    tv_request_time_show.setText(reserveOrderBean.getReserveTime());
                } else if (grabOrderData != null && !StringUtils.isEmpty(grabOrderData.getReserveTime())) {
                    ll_request_time_show.setVisibility(View.VISIBLE);
                    tv_request_time_show.setText(grabOrderData.getReserveTime());
                } else if (preCallOrderBean != null && !StringUtils.isEmpty(preCallOrderBean.getReserveTime())) {
                    ll_request_time_show.setVisibility(View.VISIBLE);
                    tv_request_time_show.setText(preCallOrderBean.getReserveTime());
                }
                showOrHideOperateOrderView();
                if (!StringUtils.isEmpty(srvEngineerUniquecode)) {
                    mPresenter.fetchEngineerInfo(srvEngineerUniquecode);
                }

                break;
        }
    }

    /**
     * Hides the sections shared by all states. Hiding layout_order_operate here is what makes the
     * following showOrHideOperateOrderView open the panel.
     */
    private void resetOrderStatusView() {
        layout_order_desc.setVisibility(View.GONE);
        tv_device_label0.setVisibility(View.GONE);
        layout_calling.setVisibility(View.GONE);
        layout_history.setVisibility(View.GONE);
        layout_order_operate.setVisibility(View.GONE);
        layout_engineer_receive.setVisibility(View.GONE);
        layout_device_info.setVisibility(View.GONE);
    }

    /**
     * 根据位置定位设备
     */
    private void locateCurrentDeviceLocation(final double latitude, final double longitude) {
        final LatLng ll = new LatLng(latitude, longitude);
        View pop = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        TextView tv_device_no = pop.findViewById(R.id.tv_device_no);
        TextView tv_device_nick_name = pop.findViewById(R.id.tv_device_nick_name);
        final TextView tv_device_location = pop.findViewById(R.id.tv_device_location);
        tv_device_location.setVisibility(View.GONE);
        if (mMachineDataSelected != null) {
            tv_device_no.setText(mMachineDataSelected.getSerialno());
            tv_device_nick_name.setText(mMachineDataSelected.getMachine_nick_name());
            BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult res) {
                    if (res != null) {
                        tv_device_location.setVisibility(View.VISIBLE);
                        mCurrentMachinePosition = res.getAddress() + res.getSematicDescription();
                        tv_device_location.setText(mCurrentMachinePosition);
                        tv_device_location_value.setText(mCurrentMachinePosition);
                    }
                    InfoWindow.OnInfoWindowClickListener infoWindowListener = new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            MapStatusUpdate u = MapStatusUpdateFactory
                                    .newMapStatus(new MapStatus.Builder().target(ll).build());
                            mBaiduMap.setMapStatus(u);
                        }
                    };
                    //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(pop), ll, -60, infoWindowListener);
                    //显示InfoWindow
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newMapStatus(new MapStatus.Builder().target(ll).build());
                    mBaiduMap.setMapStatus(u);
                }

                @Override
                public void getGeoCode(GeoCodeResult res) {
                }
            });
        }
    }

    /**
     * 定位最近的设备
     */
    private void locateNearestDeviceLocation(final NearestDeviceBean data) {
        final LatLng ll = new LatLng(data.getLatitude(), data.getLongitude());
        View pop = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        TextView tv_device_no = pop.findViewById(R.id.tv_device_no);
        TextView tv_device_nick_name = pop.findViewById(R.id.tv_device_nick_name);
        final TextView tv_device_location = pop.findViewById(R.id.tv_device_location);
        tv_device_location.setVisibility(View.GONE);
        tv_device_nick_name.setVisibility(View.GONE);
        tv_device_no.setText(data.getSerialNo());
        BaiduUtils.getInstance().getAddressDetail_V3(data.getLatitude(), data.getLongitude(), new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult res) {
                if (res != null) {
                    tv_device_location.setVisibility(View.VISIBLE);
                    tv_device_location.setText(res.getAddress() + res.getSematicDescription());
                    mCurrentMachinePosition = res.getAddress() + res.getSematicDescription();
                    tv_device_location_value.setText(mCurrentMachinePosition);
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newMapStatus(new MapStatus.Builder().target(ll).build());
                    mBaiduMap.setMapStatus(u);
                }
                InfoWindow.OnInfoWindowClickListener infoWindowListener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        mBaiduMap.hideInfoWindow();
                    }
                };
                //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(pop), ll, -60, infoWindowListener);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
            }

            @Override
            public void getGeoCode(GeoCodeResult res) {
            }
        });
    }

    /**
     * Each message is a JSON pre-order status; it is parsed with Gson and handed to
     * handlePreOrderDetail.
     */
    @Override
    public void messageArrived(String topicName, String message) {
        MqttPreOrderBean preOrder = new Gson().fromJson(message, MqttPreOrderBean.class);
        LogUtils.e("user_mqtt:" + message);
        handlePreOrderDetail(preOrder);
    }

    @Override
    public void deliveryComplete(MqttToken iMqttDeliveryToken) {

    }

    /**
     * Statuses 2, 3 and 5 close the screen as cancelled. Any other status only triggers a full
     * reload through fetchGrabOrderDetail, so nothing else in the message is used.
     */
    public void handlePreOrderDetail(MqttPreOrderBean po) {
        if (2 == po.getPreOrderStatus() || 3 == po.getPreOrderStatus() || 5 == po.getPreOrderStatus()) {
            ToastUtils.show("订单已取消");
            finish();
        } else {
            //刷新订单详情
            mPresenter.fetchGrabOrderDetail(preOrderNo);
        }
    }

    /**
     * Only RESULT_OK results are handled. A new address updates the selected device and re-centres
     * after 500 ms once its lookup succeeds; a device pick selects the first device and resets the
     * panel to state "0"; code 999 stores the chosen maintain parts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {// 此处的 RESULT_OK 是系统自定义得一个常量
            if (requestCode == REQUEST_CODE_CHANGE_ADDRESS) {
                // A missing extra reads as 0. These locals hide the fields of the same names, so
                // diggerLatitude and diggerLongitude are not changed.
                final double diggerLatitude = data.getDoubleExtra("latitude", 0);
                final double diggerLongitude = data.getDoubleExtra("longitude", 0);
                BaiduUtils.getInstance().getAddressDetail_V3(diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult res) {
                        if (res != null) {
                            mMachineDataSelected.setLatitude(diggerLatitude);
                            mMachineDataSelected.setLongitude(diggerLongitude);
                            mCurrentMachinePosition = res.getAddress() + res.getSematicDescription();
                            tv_device_location_value.setText(mCurrentMachinePosition);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    locateCurrentDeviceLocation(diggerLatitude, diggerLongitude);
                                }
                            }, 500L);
                        }
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult res) {
                    }
                });
            } else if (requestCode == REQUEST_CODE_SELECT_DEVICE) {
                if (data != null && data.getExtras() != null) {
                    ArrayList<MachineData> selectedDevices
                            = (ArrayList<MachineData>) data.getExtras().getSerializable("selectedDevices");
                    if (selectedDevices != null && selectedDevices.size() > 0) {
                        mMachineDataSelected = selectedDevices.get(0);
                        locateCurrentDeviceLocation(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude());
                        showOrderStatusView("0");
                    }
                }
            } else if (requestCode == 999) {
                if (data != null && data.getExtras() != null) {
                    // The stored parts are replaced even when the result is null, and the label
                    // shows the first part marked "X" followed by "等".
                    ArrayList<MaintainPartBean> mParDatas = (ArrayList<MaintainPartBean>) data.getExtras().getSerializable("maintainPartData");
                    maintainpartData = mParDatas;
                    if (mParDatas != null && mParDatas.size() > 0) {
                        for (MaintainPartBean bean : mParDatas) {
                            if ("X".equals(bean.getBox())) {
                                tv_maintain_info.setText(bean.getZzpjmc() + "等");
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Opens the dialer with the virtual number returned by the binding request.
     */
    @Override
    public void show4008BindingSuccess(String vPhoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vPhoneNumber));
        startActivity(intent);
    }

    /**
     * The OTA icon is hidden first and shown again only if the device's status in the map is "0";
     * a null map leaves the icon unchanged.
     */
    @Override
    public void showOTAUpdateMap(Map<String, String> data, String diggerNo) {
        if (data == null) {
            return;
        }
        vf_icon_ota.setVisibility(View.INVISIBLE);
        if (data.containsKey(diggerNo)) {
            String otaStatus = data.get(diggerNo);
            if ("0".equals(otaStatus)) {
                vf_icon_ota.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the derust icon for true and keeps its space with INVISIBLE otherwise.
     */
    @Override
    public void showMachineDerust(Boolean derust) {
        if (derust) {
            vf_icon_fangxiu.setVisibility(View.VISIBLE);
        } else {
            vf_icon_fangxiu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Remark "1" opens paramValue as a web page and "2" opens the live page with it as resource
     * id; any other remark, or an empty paramValue, does nothing.
     */
    @Override
    public void showUpgradeOTATip(UpgradeOTABean bean) {
        if (bean == null || StringUtils.isEmpty(bean.getParamValue())) {
            return;
        }
        if ("1".equals(bean.getRemark())) {
            Intent intent = new Intent(this, ReactWebViewActivity.class);
            //加载h5
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("home_item_url", bean.getParamValue());
            intent.putExtra("home_item_title", "OTA引导");
            UserDeviceMapActivity.this.startActivity(intent);
        } else if ("2".equals(bean.getRemark())) {
            Intent intent = new Intent();
            intent.setClass(UserDeviceMapActivity.this, LiveHomePageActivity.class);
            intent.putExtra("resourceId", bean.getParamValue());
            startActivity(intent);
        }
    }

    /**
     * Both beans are updated too, so later renders of state "5" show the new time.
     */
    @Override
    public void showPreOrderReserveTime(String newReserveTime) {
        tv_request_time_show.setText(newReserveTime);
        if (preCallOrderBean != null) {
            preCallOrderBean.setReserveTime(newReserveTime);
        }
        if (reserveOrderBean != null) {
            reserveOrderBean.setReserveTime(newReserveTime);
        }
    }

    /**
     * Server window for the visit time; setAppointmentTime clamps it to 08:00 to 20:00.
     */
    @Override
    public void showReserveTime(ReserveTimeBean data) {
        setAppointmentTime(R.id.ll_request_time_show, data);
    }

    /**
     * Shows the order source row with the label PreOrderUtils gives for the code.
     */
    private void setPreOrderSource(int preOrderSource) {
        ll_pre_order_source.setVisibility(View.VISIBLE);
        tv_pre_order_source.setText(PreOrderUtils.setPreOrderSource(preOrderSource));
    }

    /**
     * Built once per activity. The adapter is bound to mDiyEngineerInfoList, so later updates only
     * refill that list. Swipe-to-hide is off, leaving the close, skip and submit buttons as the
     * ways out.
     */
    private void initBottomSheetDialog() {
        mBottomSheetDialog = new StrongBottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.widget_bottom_select_service_personnel_dialog, null);
        dialog_recycleview = sheetView.findViewById(R.id.dialog_recycleview);
        dialog_iv_close = sheetView.findViewById(R.id.dialog_iv_close);
        dialog_btn_type_1 = sheetView.findViewById(R.id.dialog_btn_type_1);
        dialog_btn_type_2 = sheetView.findViewById(R.id.dialog_btn_type_2);
        dialog_btn_type_3 = sheetView.findViewById(R.id.dialog_btn_type_3);
        dialog_btn_type_4 = sheetView.findViewById(R.id.dialog_btn_type_4);
        dialog_btn_submit = sheetView.findViewById(R.id.dialog_btn_submit);
        dialog_btn_skip = sheetView.findViewById(R.id.dialog_btn_skip);
        dialog_recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dialog_recycleview.addItemDecoration(new SpaceItemDecoration(1));
        mDialogAdapter = new DialogAdapter(this, mDiyEngineerInfoList);
        dialog_recycleview.setAdapter(mDialogAdapter);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.getBottomSheetBehavior().setHideable(false);
    }

    /**
     * Refills the adapter list (a null list keeps the current entries) and clears the highlighted
     * row. The chosen engineer is cleared only when the sheet opens fresh.
     */
    private void showBottomSheetDialog(ArrayList<DiyEngineerInfoBean> engineerInfoList) {
        if (engineerInfoList != null) {
            mDiyEngineerInfoList.clear();
            mDiyEngineerInfoList.addAll(engineerInfoList);
        }
        mDialogAdapter.setSelectPosition(-1);
        mDialogAdapter.notifyDataSetChanged();
        if (!mBottomSheetDialog.isShowing()) {
            mDiyEngineerInfoBean = null;
            mBottomSheetDialog.show();
        }
    }

    /**
     * Places the order with the engineer picked in the sheet: area and coordinates from
     * orderPreCheck, machineCode and diyPreOrderNo from showDiyEngineerInfo, the engineer's
     * fields, source 2, and the visit date from the panel.
     */
    private void diyCreateProOrder() {
        if (mDiyEngineerInfoBean == null) {
            ToastUtils.show("请选择工程师");
            return;
        }
        mBottomSheetDialog.dismiss();
        DiyCreateProOrderRequestBean diyCreateProOrderRequestBean = new DiyCreateProOrderRequestBean();
        diyCreateProOrderRequestBean.setAdcode(diyAdCode);
        diyCreateProOrderRequestBean.setGpsSource(mDiyEngineerInfoBean.getGpsSource());
        diyCreateProOrderRequestBean.setGpsUpdateTime(mDiyEngineerInfoBean.getGpsUpdateTime());
        diyCreateProOrderRequestBean.setHeadIco(mDiyEngineerInfoBean.getHeadIco());
        diyCreateProOrderRequestBean.setLatitude(diyDeviceLat);
        diyCreateProOrderRequestBean.setLongitude(diyDeviceLon);
        diyCreateProOrderRequestBean.setMachineCode(machineCode);
        diyCreateProOrderRequestBean.setReserveTime(StringUtils.checkEmpty(tv_appointment_date.getText().toString()));
        diyCreateProOrderRequestBean.setNavigateDistance(mDiyEngineerInfoBean.getNavigateDistance());
        diyCreateProOrderRequestBean.setNavigateTime(mDiyEngineerInfoBean.getNavigateTime());
        diyCreateProOrderRequestBean.setPreOrderNo(diyPreOrderNo);
        diyCreateProOrderRequestBean.setPreOrderSource(2);
        diyCreateProOrderRequestBean.setSerialNo(mMachineDataSelected.getSerialno());
        diyCreateProOrderRequestBean.setSerialType(diyDivision);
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
        diyCreateProOrderRequestBean.setUserName(diyUserName);
        diyCreateProOrderRequestBean.setUserTelNo(userBean.get(0).getMobile());
        diyCreateProOrderRequestBean.setVirtualTelNo(mDiyEngineerInfoBean.getVirtualTelNo());
        mPresenter.diyCreateProOrder(diyCreateProOrderRequestBean);
    }

    /**
     * Re-sorts a copy of the server list; pressing the already selected type does nothing. Type 1
     * keeps server order, 2 sorts by navigateValue ascending, 3 by srvLevelSort descending, and 4
     * puts srvStatus 2 first. For A (status 2, 900), B (1, 300), C (2, 400): type 2 gives B, C, A
     * and type 4 gives C, A, B.
     */
    private void refreshDiyDialogData(int type) {
        if (type == localType) {
            return;
        }
        mDiyEngineerInfoBean = null;
        localType = type;
        ArrayList<DiyEngineerInfoBean> engineerInfoList = new ArrayList<>();
        refreshDiyDialogTypeStatus();
        engineerInfoList.addAll(originalDiyEngineerInfoList);
        if (type == 1) {//原始顺序
            dialog_btn_type_1.setTextColor(mContext.getResources().getColor(R.color.md_white));
            dialog_btn_type_1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_round_circle_border));
        } else if (type == 2) {//距离排序
            Collections.sort(engineerInfoList, new Comparator<DiyEngineerInfoBean>() {
                @Override
                public int compare(DiyEngineerInfoBean o1, DiyEngineerInfoBean o2) {
                    return Integer.compare(o1.getNavigateValue(), o2.getNavigateValue());
                }
            });
            dialog_btn_type_2.setTextColor(mContext.getResources().getColor(R.color.md_white));
            dialog_btn_type_2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_round_circle_border));
        } else if (type == 3) {//按等级降序
            Collections.sort(engineerInfoList, new Comparator<DiyEngineerInfoBean>() {
                @Override
                public int compare(DiyEngineerInfoBean o1, DiyEngineerInfoBean o2) {
                    return Integer.compare(o2.getSrvLevelSort(), o1.getSrvLevelSort());
                }
            });
            dialog_btn_type_3.setTextColor(mContext.getResources().getColor(R.color.md_white));
            dialog_btn_type_3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_round_circle_border));
        } else {//状态为2的优先，再各自按距离排序
            // The final type 4 order comes from the split below, with each group sorted by
            // navigateValue.
            Collections.sort(engineerInfoList, new Comparator<DiyEngineerInfoBean>() {
                @Override
                public int compare(DiyEngineerInfoBean o1, DiyEngineerInfoBean o2) {
                    return Integer.compare(o2.getSrvStatus(), o1.getSrvStatus());
                }
            });
            ArrayList<DiyEngineerInfoBean> level1EngineerList = new ArrayList<>();
            ArrayList<DiyEngineerInfoBean> level0EngineerList = new ArrayList<>();
            for (int i = 0; i < engineerInfoList.size(); i++) {
                if (engineerInfoList.get(i).getSrvStatus() == 2) {
                    level1EngineerList.add(engineerInfoList.get(i));
                } else {
                    level0EngineerList.add(engineerInfoList.get(i));
                }
            }
            Collections.sort(level1EngineerList, new Comparator<DiyEngineerInfoBean>() {
                @Override
                public int compare(DiyEngineerInfoBean o1, DiyEngineerInfoBean o2) {
                    return Integer.compare(o1.getNavigateValue(), o2.getNavigateValue());
                }
            });
            Collections.sort(level0EngineerList, new Comparator<DiyEngineerInfoBean>() {
                @Override
                public int compare(DiyEngineerInfoBean o1, DiyEngineerInfoBean o2) {
                    return Integer.compare(o1.getNavigateValue(), o2.getNavigateValue());
                }
            });
            engineerInfoList = new ArrayList<>();
            if (level1EngineerList.size() > 0) {
                for (int i = 0; i < level1EngineerList.size(); i++) {
                    engineerInfoList.add(level1EngineerList.get(i));
                }
            }
            if (level0EngineerList.size() > 0) {
                for (int i = 0; i < level0EngineerList.size(); i++) {
                    engineerInfoList.add(level0EngineerList.get(i));
                }
            }
            dialog_btn_type_4.setTextColor(mContext.getResources().getColor(R.color.md_white));
            dialog_btn_type_4.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_round_circle_border));
        }
        showBottomSheetDialog(engineerInfoList);
    }

    /**
     * Resets all four sort buttons to the unselected style and clears the adapter highlight; the
     * caller then highlights one.
     */
    private void refreshDiyDialogTypeStatus() {
        mDialogAdapter.setSelectPosition(-1);
        dialog_btn_type_1.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        dialog_btn_type_1.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_round_circle_border));
        dialog_btn_type_2.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        dialog_btn_type_2.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_round_circle_border));
        dialog_btn_type_3.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        dialog_btn_type_3.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_round_circle_border));
        dialog_btn_type_4.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        dialog_btn_type_4.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_round_circle_border));
    }

    /**
     * ZifFeeSrv "X" asks for nearby engineers for the device, using the current time and the
     * fields saved by orderPreCheck, and shows them in the sheet. Any other value, or no data,
     * places the order directly.
     */
    @Override
    public void showEngineerDialog(DiyCheckBean data) {
        if (data != null && data.getZifFeeSrv() != null && data.getZifFeeSrv().equals("X")) {
            //请求工程师
            mPresenter.fetchDiyEngineerInfo(diyAdCode, townCode, diyDeviceLat, diyDeviceLon, 2,
                    DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    mMachineDataSelected.getSerialno(), diyDivision, diyUserName, userBean.get(0).getMobile());
        } else {
            //下单
            onekeyRequestDispatch();
        }
    }

    /**
     * Builds the order from the latest geocode fields, the selected device and the panel's visit
     * date. Work time is rounded to two decimals when positive, and only parts marked "X" become
     * items; the reply is handled by showReserveRequestResult.
     */
    private void onekeyRequestDispatch() {
        CreateMaintainOrderBean maintainOrderBean = new CreateMaintainOrderBean();
        maintainOrderBean.setAdcode(adCode);
        maintainOrderBean.setTownCode(townCode);
        maintainOrderBean.setLatitude(mMachineDataSelected.getLatitude());
        maintainOrderBean.setLongitude(mMachineDataSelected.getLongitude());
        if (mMachineDataSelected.getTotalwktime() != null && mMachineDataSelected.getTotalwktime() > 0) {
            maintainOrderBean.setTotalWorkTime(NumberUtils.reservedNDecimalToNumber(2, mMachineDataSelected.getTotalwktime()));
        }
        maintainOrderBean.setReserveTime(StringUtils.checkEmpty(tv_appointment_date.getText().toString()));
        maintainOrderBean.setSerialNo(mMachineDataSelected.getSerialno());
        maintainOrderBean.setSerialType(diyDivision);
        maintainOrderBean.setUserName(diyUserName);
        maintainOrderBean.setUserTelNo(userBean.get(0).getMobile());

        if (maintainpartData != null && maintainpartData.size() > 0) {
            List<CreateMaintainItemBean> itemlist = new ArrayList<>();
            for (MaintainPartBean partBean : maintainpartData) {
                if ("X".equals(partBean.getBox())) {
                    CreateMaintainItemBean itemBean = new CreateMaintainItemBean();
                    itemBean.setPriceCoeff(partBean.getPriceCoeff());
                    itemBean.setDescription(partBean.getZzpjmc());
                    itemBean.setOrderedProd(partBean.getZzpjbm());
                    itemBean.setQuantity(partBean.getRequireQuantity() + "");
                    itemlist.add(itemBean);
                }
            }
            maintainOrderBean.setItemList(itemlist);
        }
        mPresenter.fetchReserveOrder(maintainOrderBean);
    }

    /**
     * machineCode and diyPreOrderNo are stored even when no engineer comes back; in that case only
     * a toast is shown and the sheet does not open.
     */
    @Override
    public void showDiyEngineerInfo(DiyFetchEngineerBean data) {
        machineCode = data.getMachineCode();
        diyPreOrderNo = data.getPreOrderNo();
        if (data.getInfo() != null && data.getInfo().size() > 0) {
            // Engineers replace the unsorted source list that the sort buttons copy from.
            originalDiyEngineerInfoList.clear();
            originalDiyEngineerInfoList.addAll(data.getInfo());
            showBottomSheetDialog(data.getInfo());
        } else {
            ToastUtils.show("没有工程师信息");
        }
    }

    /**
     * Shows the warranty tip; clicking it opens the out-of-warranty notice.
     */
    @Override
    public void showDeviceMaintainInfo() {
        tv_device_tips.setVisibility(View.VISIBLE);
    }
}
