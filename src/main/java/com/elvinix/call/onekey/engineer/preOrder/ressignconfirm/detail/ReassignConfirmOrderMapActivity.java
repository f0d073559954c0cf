/*
 * Shows one reassigned pre-order on a Baidu map and lets the receiving side accept it, reject it
 * or dispatch it to an engineer. initData reads the PreCallOrderBean from the intent, fills the
 * static labels and fires presenter requests. The presenter answers through the View callbacks
 * below, which fill the remaining panels, store the machine in mMachineDataSelected and place its
 * marker. The camera is fitted over the points list, which collects the machine position and each
 * location reading of the phone. Accept, reject and dispatch go through dialogs to reassignConfirm
 * or reassignLeaderConfirm, chosen by preOrderStatus 8 or 9, and a success callback shows a toast
 * and finishes the activity.
 */
package com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.data.UserMenuBean;
import com.elvinix.call.engineer.preorder.maintenance.adapter.MaintainPackageAdapter;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.adapter.EngineerActionAdapter;
import com.elvinix.call.onekey.engineer.preHandle.OrderPreHandleActivity;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignConfirmBean;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.bean.ReassignEngineerDataBean;
import com.elvinix.call.onekey.pop.EngineerDivideSelectPop;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.TechImpInfoDialog;
import com.elvinix.view.WarningDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the View side of the contract. mPresenter is built in initData and can be replaced
 * through setPresenter.
 */
public class ReassignConfirmOrderMapActivity extends BaseActivity implements ReassignConfirmOrderMapContract.View {
    /**
     * Request code checked in onActivityResult: a RESULT_OK result under 102 closes this screen as
     * well.
     */
    private static final int REQUEST_CODE_CANCEL_ORDER = 102;
    private ReassignConfirmOrderMapActivity mActivity;
    private ReassignConfirmOrderMapContract.Presenter mPresenter;
    private EngineerInfoBean engineerInfo;
    /**
     * Machine shown on the map. It stays null until showMachineDetail stores it, and while it is
     * null the navigation picker only shows a toast and the device-detail link does nothing.
     */
    private DetailData mMachineDataSelected;
    /**
     * Bottom sheet holding the maintenance-package list. It is built once in
     * initCommentBottomSheetDialog and opened by showMaintainPackage.
     */
    private BottomSheetDialog mCommentBottomSheetDialog;
    /**
     * Chooser between the two navigation apps, opened from the engineer action grid.
     */
    private BottomSheetDialog mMapAppPickerDialog;
    private RelativeLayout rl_root_view;
    private LinearLayout ll_header_view;
    private ImageView iv_my_location;
    private TextureMapView mMapView;
    private TextView tv_engineer_status;
    private TextView tv_startime_value;
    private TextView tv_map_type_normal;
    private TextView tv_map_type_satellite;
    private TextView tv_device_report;
    private LinearLayout ll_fault_appear;
    private TextView tv_device_customer_fault;
    private TextView tv_device_customer_fault_value;

    /**
     * Icon pair for the machine marker, reassigned on every initMarker call from the machine's
     * division and spart codes.
     */
    private BitmapDescriptor onlineMarker;
    private BitmapDescriptor offlineMarker;
    /**
     * Guards the own-position pin so that repeated location readings add it only once.
     */
    private boolean myLocationAdded;
    private boolean techImpAdded;

    private TextView tv_device_no;
    private TextView tv_customer_level;
    private TextView tv_engineer_name_value;
    private TextView tv_device_work_time_value;
    private TextView tv_device_location_value;
    private TextView tv_im_user;
    private TextView tv_maintain_state;
    private TextView tv_reassign_engineer;
    private TextView tv_device_info;
    private TextView tv_appointment_date;
    private TextView tv_tips;

    private LinearLayout layout_reassign_avoid;
    private LinearLayout layout_reassign_confirm;
    private TextView tv_reassign_confirm;

    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Receives location readings from mLocClient. It is registered in initData.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Last position reading of the phone itself, written by MyLocationListener.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    private ImageView iv_arrow;
    private InfoWindow mInfoWindow;
    private PreCallOrderBean preCallOrderData;
    /**
     * Coordinates of the machine marker as placed by showMachineDetail, after any override from
     * the order's location string.
     */
    double diggerLat;
    double diggerLon;
    /**
     * Every point the camera should frame. Each machine marker and each location reading is
     * appended here, and showDevicePoint fits the camera to the non-zero ones.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * Markers added for the machine. The list is cleared before each new marker in
     * showMachineDetail.
     */
    private ArrayList<Marker> markerList;

    private TextView tv_distance;
    private TextView tv_distance_text;

    private LinearLayout ll_user_info;
    private LinearLayout ll_maintain_info;
    private TextView tv_device_maintain;
    private TextView tv_device_maintain_value;
    private TextView tv_device_sold_out;
    private TextView tv_device_sold_out_value;

    private LinearLayout ll_reassign_confirm;
    private LinearLayout ll_device_tips;
    private TextView tv_device_tips;
    private TextView tv_device_tips_value;

    private LinearLayout ll_pre_order_source;
    private TextView tv_pre_order_source;
    private LinearLayout ll_request_time_show;
    private TextView tv_request_time_show;
    private TextView tv_handle_history;
    private LinearLayout ll_tech_imp;
    private TextView tv_health_index_value;
    private LinearLayout ll_health_pre;
    private LinearLayout ll_health_fault;
    private LinearLayout ll_health_check_part;
    private TextView tv_health_pre;
    private TextView tv_health_fault;
    private TextView tv_health_check_part;
    private LinearLayout ll_heath_status;
    private TextView tv_device_detail;
    private LinearLayout ll_last_maintain;
    private TextView tv_maintain_info;
    private TextView tv_maintain_detail;
    private LinearLayout ll_last_call;
    private TextView tv_call_info;
    private TextView tv_call_detail;
    private TextView tv_call_fault_detail;
    private GrabOrderBean grabOrderData;
    private TextView tv_call_user;
    private MaintainPackageBean maintainPackageData;
    private Button bt_close;
    private RecyclerView rl_maintain_order;
    private LinearLayout ll_select_single;
    private LinearLayout ll_select_multiple;
    private ImageView iv_selected_single;
    private ImageView iv_selected_multiple;
    private TextView tv_check_detail;
    private MaintainPackageAdapter maintainGrabOrderAdapter;
    private EngineerActionAdapter engineerActionAdapter;
    /**
     * Counters for showMaintainPackage: pack entries seen so far, and entries whose address is
     * settled. The list adapter is refreshed whenever the two are equal.
     */
    private int deviceCount;
    private int addressCount;
    private List<GrabOrderBean> packData;
    private boolean grabOrder = false;
    /**
     * Paging arguments passed to fetchUnhandledTechImpInfo, asking for the first page of up to 50
     * rows.
     */
    private int rowStart = 1;
    private int pageSize = 50;
    /**
     * Single versus multiple selection in the package sheet. initCommentBottomSheetDialog leaves
     * it false.
     */
    private boolean selectSingle = true;
    private LinearLayout ll_order_detail_info;
    private List<UserMenuBean> engineerActionList;
    private RecyclerView rv_engineer_action;
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    private TechImpInfoDialog techImpInfoDialog;
    /**
     * Three-line cancellation text built by showGrabOrderDetail and shown by the handle-history
     * dialog.
     */
    private String cancelInfoStr;
    /**
     * Set by the presenter callbacks showFaultCase, showMachineDerust and showOTAUpdateMap. The
     * shown code only ever moves these flags from false to true.
     */
    private boolean caseFlag;
    private boolean desertFlag;
    private boolean otaFlag;

    @Override
    protected void initView() {
        // Views are looked up in layout order. initHeader runs only after ll_header_view is found
        // because it pads that view, and both bottom sheets are built here so they exist before
        // any click can open them.
        setContentView(R.layout.act_reassign_confirm_order_map);
        mActivity = this;
        initToolbar(" ");
        rl_root_view = getView(R.id.rl_root_view);
        ll_header_view = getView(R.id.ll_header_view);
        mMapView = getView(R.id.map_view);
        iv_my_location = getView(R.id.iv_my_location);
        iv_arrow = getView(R.id.iv_arrow);
        tv_engineer_status = getView(R.id.tv_engineer_status);
        ll_heath_status = getView(R.id.ll_heath_status);

        mMapView.showScaleControl(true);  //比例尺
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);  //百度logo
        mMapView.showZoomControls(true);  //缩放控件
        // mBaiduMap has to exist before setListener attaches the map-loaded and status callbacks
        // to it.
        mBaiduMap = mMapView.getMap();

        tv_device_info = getView(R.id.tv_device_info);
        // Turns on the SDK's own-location layer. The phone's position is also drawn as a plain
        // marker in MyLocationListener.
        mBaiduMap.setMyLocationEnabled(true);

        tv_reassign_engineer = getView(R.id.tv_reassign_engineer);

        tv_map_type_normal = getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = getView(R.id.tv_map_type_satellite);

        tv_device_report = getView(R.id.tv_device_report);
        ll_fault_appear = getView(R.id.ll_fault_appear);
        tv_device_customer_fault = getView(R.id.tv_device_customer_fault);

        tv_device_customer_fault_value = getView(R.id.tv_device_customer_fault_value);

        initHeader();

        //设备编号
        tv_device_no = getView(R.id.tv_device_no);
        tv_device_work_time_value = getView(R.id.tv_device_work_time_value);
        tv_device_location_value = getView(R.id.tv_device_location_value);

        tv_appointment_date = getView(R.id.tv_appointment_date);

        tv_im_user = getView(R.id.tv_im_user);
        // The chat and call entries start hidden. initData shows the chat entry only when the
        // order carries a user unique code.
        tv_im_user.setVisibility(View.GONE);

        tv_call_user = getView(R.id.tv_call_user);
        tv_call_user.setVisibility(View.GONE);

        tv_maintain_state = getView(R.id.tv_maintain_state);
        tv_customer_level = getView(R.id.tv_customer_level);
        tv_engineer_name_value = getView(R.id.tv_engineer_name_value);
        tv_startime_value = getView(R.id.tv_startime_value);

        ll_maintain_info = getView(R.id.ll_maintain_info);
        tv_device_maintain = getView(R.id.tv_device_maintain);
        tv_device_maintain_value = getView(R.id.tv_device_maintain_value);

        tv_device_sold_out = getView(R.id.tv_device_sold_out);
        tv_device_sold_out_value = getView(R.id.tv_device_sold_out_value);

        ll_user_info = getView(R.id.ll_user_info);

        ll_reassign_confirm = getView(R.id.ll_reassign_confirm);
        layout_reassign_avoid = getView(R.id.layout_reassign_avoid);
        layout_reassign_confirm = getView(R.id.layout_reassign_confirm);
        tv_reassign_confirm = getView(R.id.tv_reassign_confirm);

        //补充信息
        tv_distance_text = getView(R.id.tv_distance_text);
        tv_distance = getView(R.id.tv_distance);
        ll_device_tips = getView(R.id.ll_device_tips);
        tv_device_tips = getView(R.id.tv_device_tips);
        tv_device_tips_value = getView(R.id.tv_device_tips_value);

        ll_pre_order_source = getView(R.id.ll_pre_order_source);
        tv_pre_order_source = getView(R.id.tv_pre_order_source);
        ll_request_time_show = getView(R.id.ll_request_time_show);
        tv_request_time_show = getView(R.id.tv_request_time_show);
        tv_handle_history = getView(R.id.tv_handle_history);

        ll_tech_imp = getView(R.id.ll_tech_imp);
        tv_health_index_value = getView(R.id.tv_health_index_value);
        ll_health_pre = getView(R.id.ll_health_pre);
        ll_health_fault = getView(R.id.ll_health_fault);
        ll_health_check_part = getView(R.id.ll_health_check_part);
        tv_health_pre = getView(R.id.tv_health_pre);
        tv_health_fault = getView(R.id.tv_health_fault);
        tv_health_check_part = getView(R.id.tv_health_check_part);
        initCommentBottomSheetDialog();

        tv_device_detail = getView(R.id.tv_device_detail);
        ll_last_maintain = getView(R.id.ll_last_maintain);
        tv_maintain_info = getView(R.id.tv_maintain_info);
        tv_maintain_detail = getView(R.id.tv_maintain_detail);

        ll_last_call = getView(R.id.ll_last_call);

        tv_call_info = getView(R.id.tv_call_info);
        tv_call_detail = getView(R.id.tv_call_detail);
        tv_call_fault_detail = getView(R.id.tv_call_fault_detail);
        rv_engineer_action = getView(R.id.rv_engineer_action);
        initMapBottomSheetDialog();
        // Loading the arrow GIF is wrapped so that a Glide failure leaves the arrow view as it is.
        try {
            Glide.with(this).asGif().load(R.mipmap.ic_smart_animate_arrow)
                    .into(iv_arrow);
        } catch (Exception e) {

        }
        // Clears any rotation left on the arrow, so it starts unrotated before the first toggle.
        iv_arrow.clearAnimation();
        iv_arrow.setVisibility(View.VISIBLE);
        ll_order_detail_info = getView(R.id.ll_order_detail_info);

        tv_tips = getView(R.id.tv_tips);
    }

    @Override
    protected void initData() {
        // The presenter is created before any request below is fired, and every request answers
        // through the View callbacks.
        mPresenter = new ReassignConfirmOrderMapPresenter(mActivity);
        // The order arrives as a Serializable extra. When it is missing, only the location client,
        // the engineer info request and the empty action grid are set up.
        preCallOrderData = (PreCallOrderBean) getIntent().getSerializableExtra("preCallOrderBean");
        markerList = new ArrayList<>();
        // If constructing the client throws, mLocClient stays null and each location step guarded
        // by a null check is skipped.
        try {
            mLocClient = new LocationClient(this);   //声明LocationClient类
        } catch (Exception e) {

        }
        if (mLocClient != null) {
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 设置GPS开启
            option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
            // Readings are requested every second, but MyLocationListener stops the client after
            // the first reading it handles.
            option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
            mLocClient.setLocOption(option);
        }

        // The engineer key is read from Hawk storage, and the answer arrives in showServiceInfo.
        mPresenter.fetchEngineerInfo((String) Hawk.get("uniquecode"));  //用户角色（服务工程师/驻外工程师）

        engineerActionList = new ArrayList<>();

        //导航等控件
        engineerActionAdapter = new EngineerActionAdapter(mContext, engineerActionList);
        // Four-column grid with vertical scrolling turned off, so the action icons lay out inside
        // the page instead of scrolling on their own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv_engineer_action.setAdapter(engineerActionAdapter);
        rv_engineer_action.setLayoutManager(manager);

        if (preCallOrderData != null) {

            //隐藏和显示导航距离
            if (StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(preCallOrderData.getNavigateDistance());
            }
            //隐藏和显示上次保养时间
            if (!StringUtils.isEmpty(preCallOrderData.getMaintainStep())) {
                ll_maintain_info.setVisibility(View.VISIBLE);
                tv_device_maintain.setVisibility(View.VISIBLE);
                tv_device_maintain_value.setVisibility(View.VISIBLE);
                // Appends the unit 小时 (hours) to the raw value, so 500 is shown as 500小时.
                tv_device_maintain_value.setText(preCallOrderData.getMaintainStep() + "小时");
            }

            // The level badge and the customer name are set only when a user name is present.
            if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getUserName())) {
                String user_name = preCallOrderData.getUserName();//客户姓名
                if (!StringUtils.isEmpty(preCallOrderData.getZsbLevDesc())) {
                    tv_customer_level.setVisibility(View.VISIBLE);
                    tv_customer_level.setText(preCallOrderData.getZsbLevDesc());
                }
                tv_engineer_name_value.setText(user_name);
            }
            //隐藏和显示客户故障描述
            if (!StringUtils.isEmpty(preCallOrderData.getFaultDesc())) {
                ll_fault_appear.setVisibility(View.VISIBLE);
                tv_device_customer_fault.setVisibility(View.VISIBLE);
                tv_device_customer_fault_value.setVisibility(View.VISIBLE);
                tv_device_customer_fault_value.setText(preCallOrderData.getFaultDesc());
            }

            // Starts the machine chain: showMachineDetail, or showNewMachineDetail, places the
            // marker and fires the follow-up requests.
            mPresenter.fetchMachineDetail(preCallOrderData.getSerialNo());
            //工单来源展示
            setPreOrderSource(preCallOrderData.getPreOrderSource());
            preCallOrderData.getHaltFlag();
            tv_reassign_engineer.setText(preCallOrderData.getSrvBpName());
            //根据不同的工单状态判断是服务项目的流转还是主任的流转
            if (preCallOrderData.getPreOrderStatus() == 8) {
                // Statuses 8 and 9 both show the confirm bar with different labels. Any other
                // status leaves the bar at its layout default.
                ll_reassign_confirm.setVisibility(View.VISIBLE);
                tv_engineer_status.setText("改派确认");
                tv_reassign_confirm.setText("确认接收");
            } else if (preCallOrderData.getPreOrderStatus() == 9) {
                ll_reassign_confirm.setVisibility(View.VISIBLE);
                tv_engineer_status.setText("主任调度");
                tv_reassign_confirm.setText("调度");
            }
            //故障代码
            if (preCallOrderData.getPreOrderSource() == 0) {
                // Only orders from source 0 request the unhandled TechImp list, using rowStart and
                // pageSize.
                mPresenter.fetchUnhandledTechImpInfo(preCallOrderData.getSerialNo(), rowStart, pageSize);
            }

            if (!StringUtils.isEmpty(preCallOrderData.getUserUniquecode())) {
                tv_im_user.setVisibility(View.VISIBLE);
            }
            //根据订单来源，显示可操作图标
            if (preCallOrderData.getPreOrderSource() == 0 || 2 == preCallOrderData.getPreOrderSource()) {
                initEngineerAction(true);
            } else {
                initEngineerAction(false);
            }
            //判断该设备是否有未支付订单
            mPresenter.fetchCrmOrderUnpaid(preCallOrderData.getSerialNo());
            //设备维保提示
            mPresenter.fetchMaintenanceTips(preCallOrderData.getSerialNo());
            //获取健康状态
            mPresenter.fetchMacHealthInfo(preCallOrderData.getSerialNo());
            //获取设备出厂信息
            mPresenter.fetchMachineInfo(preCallOrderData.getSerialNo());
        }
    }

    /**
     * Replaces the grid contents with a single entry of id 3. The item listener in setListener
     * maps that id to the navigation picker.
     */
    private void initEngineerAction(boolean isAuth) {
        engineerActionList = new ArrayList<>();
        //地图软件
        UserMenuBean menuBeanNavi = new UserMenuBean(3, R.mipmap.ic_new_pre_navi, "导航");
        engineerActionList.add(menuBeanNavi);
        engineerActionAdapter.setDataList(engineerActionList);
    }

    /**
     * Installs the toolbar as the action bar with an up arrow that calls onBackPressed, and hides
     * the title.
     */
    private void initHeader() {
        Toolbar toolbar = getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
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
        //状态栏高度
        double statusBarHeight = Math.ceil(20 * getResources().getDisplayMetrics().density);
        // The status bar height is taken as 20dp rounded up. At density 2.625 that is ceil(52.5) =
        // 53 px of top padding, so the header clears the bar that the fullscreen flag below lets
        // the content draw under.
        ll_header_view.setPadding(0, (int) statusBarHeight, 0, 0);

        // Lets the layout extend under the status bar. The header padding set above keeps the
        // header itself below the bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    protected void statusBarModification() {

    }

    @Override
    protected void setListener() {
        // The base listeners are installed first. Each view registered here then routes its taps
        // to onClick below.
        super.setListener();
        iv_my_location.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);

        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);

        tv_im_user.setOnClickListener(this);
        tv_call_user.setOnClickListener(this);
        tv_device_report.setOnClickListener(this);

        ll_reassign_confirm.setOnClickListener(this);
        layout_reassign_avoid.setOnClickListener(this);
        layout_reassign_confirm.setOnClickListener(this);
        ll_tech_imp.setOnClickListener(this);
        tv_handle_history.setOnClickListener(this);
        ll_request_time_show.setOnClickListener(this);

        tv_device_detail.setOnClickListener(this);
        tv_device_info.setOnClickListener(this);

        tv_maintain_detail.setOnClickListener(this);
        tv_call_detail.setOnClickListener(this);

        // When the map finishes loading, the camera is fitted to the points known at that moment.
        // Each later location reading fits it again in MyLocationListener.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showDevicePoint();
            }
        });
        tv_tips.setOnClickListener(this);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
        // Id 3 is the navigation entry built in initEngineerAction. Any other id does nothing.
        engineerActionAdapter.setOnItemClickListener(new EngineerActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, UserMenuBean userMenuBean) {
                if (userMenuBean.getId() == 3) {
                    //导航
                    mMapAppPickerDialog.show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else {
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }

    /**
     * Builds the two-entry map chooser. Grid position 0 is the first entry added and position 1
     * the second, and the click handler below depends on that order.
     */
    private void initMapBottomSheetDialog() {
        ArrayList<PointsTypeBean> mapTypeList = new ArrayList<>();
        PointsTypeBean bean1 = new PointsTypeBean();
        bean1.setSelect(0);
        bean1.setType_name("百度地图");
        mapTypeList.add(bean1);
        PointsTypeBean bean2 = new PointsTypeBean();
        bean2.setSelect(0);
        bean2.setType_name("高德地图");
        mapTypeList.add(bean2);
        mMapAppPickerDialog = new BottomSheetDialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gridView = inflate.findViewById(R.id.gv_points_type);
        gridView.setNumColumns(2);
        mMapAppPickerDialog.setContentView(inflate);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("选择地图");
        GridViewAdapter adapter = new GridViewAdapter(this, mapTypeList);
        gridView.setAdapter(adapter);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (mMapAppPickerDialog.isShowing()) {
                mMapAppPickerDialog.dismiss();
            }
        });
        //列表点击事件
        gridView.setOnItemClickListener((adapterView, v, position, id) -> {
            // With no machine loaded there is no destination, so only a toast is shown and the
            // picker stays open.
            if (mMachineDataSelected == null) {
                ToastUtils.show("暂时无法定位，请稍后重试");
                return;
            }
            if (position == 0) {
                //判断详情中设备位置坐标是否为0
                if (mMachineDataSelected.getLatitude() == 0 || mMachineDataSelected.getLongitude() == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                } else if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                    //百度
                    startBaiduMapNative(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude());
                } else {
                    // When the Baidu map package is not installed, a prompt to install it is built
                    // instead.
                    startDownloadBaiduMapApp();
                }
            } else if (1 == position) {
                //判断详情中设备位置坐标是否为0
                if (mMachineDataSelected.getLatitude() == 0 || mMachineDataSelected.getLongitude() == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                } else if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                    //高德
                    startAMapNative(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                } else {
                    // When the com.autonavi.minimap package is missing, the route opens as a web
                    // page in the browser instead.
                    startAMapWeb(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                }
            }
            // The picker is dismissed after a launch attempt. The early returns above leave it
            // open.
            mMapAppPickerDialog.dismiss();
        });
    }

    /**
     * Builds a Baidu deep link for a driving route to "lat,lon". startActivity throws when no
     * installed app handles the scheme, so the caller checks the package list before calling this.
     */
    private void startBaiduMapNative(double latitude, double longitude) {
        //地图APP导航
        String url = "baidumap://map/direction?destination=" + latitude + "," + longitude + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Opens the store page for the given package. If nothing handles the market scheme, the catch
     * block shows a toast and opens a fallback web page in the browser.
     */
    private void openApplicationMarket(String packageName) {
        try {
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 打开应用商店失败 可能是手机没有安装应用市场
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            // 调用系统浏览器进入商城
            String url = "http://app.mi.com/detail/163525?ref=search";
            openLinkBySystem(url);
        }
    }

    // 用系统方式打开浏览器的网址
    private void openLinkBySystem(String linkUrl) {
        // Hands the link to whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(linkUrl));
        startActivity(intent);
    }

    /**
     * Builds a confirm/cancel dialog. Its confirm action closes the dialog and opens the store
     * page for the Baidu map package.
     */
    private void startDownloadBaiduMapApp() {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openApplicationMarket("com.baidu.BaiduMap");
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The intent is pinned to com.autonavi.minimap. The destination goes into dlat and dlon, and
     * dname is the serial followed by 的位置, so serial SN1 becomes SN1的位置.
     */
    private void startAMapNative(double latitude, double longitude) {
        String sname = mMachineDataSelected.getSerialno() + "的位置";
        String newUrl = "amapuri://route/plan?sourceApplication=evi&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + sname + "&dev=0&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(newUrl));
        startActivity(intent);
    }


    /**
     * Web fallback. The "to" parameter takes longitude first, so latitude 36.6 and longitude 117.2
     * give to=117.2,36.6,<serial>的位置, with car mode and an empty origin.
     */
    private void startAMapWeb(double latitude, double longitude) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String sname = mMachineDataSelected.getSerialno() + "的位置";
        String location = "from=&to=" + longitude + "," + latitude + "," + sname + "&mode=car";
        Uri uri = Uri.parse("http://uri.amap.com/navigation?" + location);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void show4008BindingSuccess(String randomPhoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + randomPhoneNum));
        startActivity(intent);
    }

    /**
     * Returns an animator that is not yet started. On every frame it writes the animated value
     * into v's layout height, so the view grows or shrinks in place.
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

    /**
     * The view is made visible before it grows from height 0, so it is laid out and drawn while
     * the animation runs.
     */
    private void animateOpen(View v) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, getTargetHeight(v));
        animator.start();
    }

    /**
     * Measures v by a reflective call to its own onMeasure, with the width capped at the parent's
     * measured width and the height unbounded, then returns the measured height. getDeclaredMethod
     * only searches v's concrete class, so if that class does not declare onMeasure, the exception
     * is swallowed and the height from the last measure pass is returned.
     */
    private int getTargetHeight(View v) {
        try {
            Method m = v.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(
                    v,
                    View.MeasureSpec.makeMeasureSpec(
                            ((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
        } catch (Exception e) {

        }

        return v.getMeasuredHeight();
    }

    /**
     * Shrinks from the current height to 0 and sets GONE only when the animation ends, so the view
     * stays VISIBLE while it runs.
     */
    private void animateClose(final View view) {
        int finalHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, finalHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Toggles the detail panel based on its visibility. GONE opens it and turns the arrow back to
     * 0°; any other state closes it and turns the arrow to 180°.
     */
    private void showOrHideOperateOrderView() {
        if (ll_order_detail_info.getVisibility() == View.GONE) {
            animateOpen(ll_order_detail_info);
            animationIvOpen();
        } else {
            animateClose(ll_order_detail_info);
            animationIvClose();
        }
    }

    /**
     * fillAfter keeps the arrow at its end angle after the 100 ms rotation, instead of snapping
     * back.
     */
    private void animationIvOpen() {
        RotateAnimation rotate = new RotateAnimation(180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(100);
        iv_arrow.startAnimation(rotate);
    }

    /**
     * Same as animationIvOpen but in the opposite direction, ending upside down at 180°.
     */
    private void animationIvClose() {
        RotateAnimation rotate = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(100);
        iv_arrow.startAnimation(rotate);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Opens the deviceInfo page through UniAppManager with the serial and the order number.
        // Without an order, the params map is sent empty.
        if (id == R.id.tv_device_info) {
            //详情
            Map<String, Object> params = new HashMap<>();
            if (preCallOrderData != null) {
                params.put("serialno", preCallOrderData.getSerialNo());/*设备编号*/
                params.put("preOrderNo", preCallOrderData.getPreOrderNo());/*订单编号*/
            }
            UniAppManager.getInstance().showUniApp("pages/deviceInfo/deviceInfo", params, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        } else if (id == R.id.iv_my_location) {
            //获取当前位置
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (id == R.id.iv_arrow) {
            showOrHideOperateOrderView();
        } else if (id == R.id.tv_maintain_detail) {          //查看服务详情
            // Both history links open OrderPreHandleActivity on its history view. They differ only
            // in orderType: ZV02 here and ZV04 for the call detail below.
            Intent intent = new Intent(this, OrderPreHandleActivity.class);
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                intent.putExtra("preOrderNo", preCallOrderData.getPreOrderNo());
            }
            intent.putExtra("orderType", "ZV02");
            intent.putExtra("toHistory", true);
            startAnimActivity(intent);
        } else if (id == R.id.tv_call_detail) {
            Intent intent = new Intent(this, OrderPreHandleActivity.class);
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                intent.putExtra("preOrderNo", preCallOrderData.getPreOrderNo());
            }
            intent.putExtra("orderType", "ZV04");
            intent.putExtra("toHistory", true);
            startAnimActivity(intent);
        } else if (id == R.id.tv_device_detail) {
            // Copies the fields the detail router needs into a new MachineData. Nothing opens
            // until a machine has been loaded.
            MachineData machineData = new MachineData();
            if (mMachineDataSelected != null) {
                machineData.setMacid(mMachineDataSelected.getSerialno());
                machineData.setSerialno(mMachineDataSelected.getSerialno());
                machineData.setDivision(mMachineDataSelected.getDivision());
                machineData.setZehd_spart(mMachineDataSelected.getZehd_spart());
                machineData.setDataVersion(mMachineDataSelected.getDataVersion());
                machineData.setTotalwktime(mMachineDataSelected.getTotalwktime());
                machineData.setUpdatetime(mMachineDataSelected.getUpdatetime());
                DeviceDetailActivityRouter.showDeviceDetailActivity(this, machineData, 0);
            }

        } else if (id == R.id.tv_tips) {
            // Tapping the tip slides it out to the right over one second.
            AnimatorUtils.with(Animators.SlideOutRight)
                    .duration(1000)
                    .playOn(tv_tips);

        } else if (id == R.id.ll_request_time_show) {

        } else if (id == R.id.tv_device_report) {
            Intent intent = new Intent();
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            }
            intent.setClass(this, HealthReportActivity.class);
            startActivity(intent);

        } else if (id == R.id.tv_call_user || id == R.id.layout_start_call) {

        } else if (id == R.id.tv_handle_history) {
            // Shows the last cancellation text. The link only becomes visible after
            // showGrabOrderDetail has built that text.
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("上次取消信息");
            dialog.setContent(StringUtils.checkEmpty(cancelInfoStr));
            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                dialog.dismiss();
            });

        } else if (id == R.id.layout_reassign_avoid) {
            // Reject path. After confirmation, operation type 2 is sent through reassignConfirm
            // for status 8 or reassignLeaderConfirm for status 9. Any other status sends nothing.
            WarningDialog dialog = new WarningDialog(this, false);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("是否确认驳回此订单至改派人？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                dialog.dismiss();
                ReassignConfirmBean reassignConfirmBean = new ReassignConfirmBean();
                reassignConfirmBean.setPreOrderNo(preCallOrderData.getPreOrderNo());
                reassignConfirmBean.setOperationType(2);
                //判断是客服处的接单还是主任处的调度
                if (8 == preCallOrderData.getPreOrderStatus()) {
                    mPresenter.reassignConfirm(reassignConfirmBean);
                } else if (9 == preCallOrderData.getPreOrderStatus()) {
                    mPresenter.reassignLeaderConfirm(reassignConfirmBean);
                }
            });

            dialog.setNegative("取消", v -> {
                dialog.dismiss();
            });

        } else if (id == R.id.layout_reassign_confirm) {
            //服务主任调度
            //判断是否需要主任调度
            if (8 == preCallOrderData.getPreOrderStatus()) {
                // Status 8 accepts after confirmation by sending operation type 1. Status 9
                // instead loads candidate engineers, and the flow continues in
                // showReassignEngineer.
                WarningDialog dialog = new WarningDialog(this, false);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent("是否确认接收此订单？");
                dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                    dialog.dismiss();
                    ReassignConfirmBean reassignConfirmBean = new ReassignConfirmBean();
                    reassignConfirmBean.setPreOrderNo(preCallOrderData.getPreOrderNo());
                    reassignConfirmBean.setOperationType(1);
                    mPresenter.reassignConfirm(reassignConfirmBean);
                });

                dialog.setNegative("取消", v -> {
                    dialog.dismiss();
                });

            } else if (9 == preCallOrderData.getPreOrderStatus()) {
                //主任调度
                mPresenter.fetchReassignEngineer(preCallOrderData.getPreOrderNo());
            }
        }
    }

    @Override
    public void reassignConfirmResult(String successTxt, ReassignConfirmBean reassignConfirmBean) {
        // A successful confirm call from either path shows the server text and closes the screen.
        ToastUtils.show(successTxt);
        finish();
    }

    @Override
    public void showReassignEngineer(ReassignEngineerDataBean reassignEngineerDataBean) {
        // Offers the local and the other engineer lists. The first selected entry's dict code
        // becomes srvBpAfter and is sent with operation type 1 to reassignLeaderConfirm. A null or
        // empty selection sends nothing.
        EngineerDivideSelectPop pop = new EngineerDivideSelectPop(this,
                reassignEngineerDataBean.getLocalData(), reassignEngineerDataBean.getOtherData(), "服务主任调度");
        pop.setOnSelectListener(new EngineerDivideSelectPop.OnSelectListener() {
            @Override
            public void OnSelectListener(List<CancelResignReasonBean> reasonBeanList) {
                if (reasonBeanList != null && reasonBeanList.size() > 0) {
                    //调用主任调度接口
                    ReassignConfirmBean reassignConfirmBean = new ReassignConfirmBean();
                    reassignConfirmBean.setPreOrderNo(preCallOrderData.getPreOrderNo());
                    reassignConfirmBean.setOperationType(1);
                    reassignConfirmBean.setSrvBpAfter(reasonBeanList.get(0).getDictCode());

                    mPresenter.reassignLeaderConfirm(reassignConfirmBean);
                }
            }
        });
        showFilterPopupWindow(pop);
    }

    /**
     * A window that is already showing is dismissed and the local reference cleared, so the second
     * check skips it. A window not yet shown gets the slide style and is placed at the root's
     * bottom-left, with a y offset of minus the root's top on screen: 0 for a root at y = 0, -80
     * for a root at 80 px.
     */
    public void showFilterPopupWindow(PopupWindow popupWindow) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (null != popupWindow) {
            popupWindow.setAnimationStyle(R.style.popview_anim_style);
            int[] location = new int[2];
            rl_root_view.getLocationOnScreen(location);
            popupWindow.showAtLocation(rl_root_view, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);
        }
    }

    @Override
    public void showPreOrderReserveTime(String reserveTime) {
        //选择时间后刷新预定时间
        tv_request_time_show.setText(reserveTime);
        // The new time is copied into both order beans when they exist, so later reads of either
        // bean see the same value.
        if (preCallOrderData != null) {
            preCallOrderData.setReserveTime(reserveTime);
        }
        if (grabOrderData != null) {
            grabOrderData.setReserveTime(reserveTime);
        }
    }

    @Override
    public void showMacHealthInfo(MacHealthInfoBean macHealthInfoBean) {
        // The whole health block is hidden when the bean is null, or when it has no predicted work
        // time or no fault index. Otherwise each inner row is shown only when its own field is
        // non-null.
        if (macHealthInfoBean == null || (macHealthInfoBean.getFaultPreWorkTime() == null || macHealthInfoBean.getFaultPreWorkTime().length() == 0)
                || StringUtils.isEmpty(macHealthInfoBean.getFaultIndex())) {
            ll_heath_status.setVisibility(View.GONE);
        } else {
            ll_heath_status.setVisibility(View.VISIBLE);
            tv_health_index_value.setText(macHealthInfoBean.getFaultIndex());
            if (macHealthInfoBean.getFaultPreWorkTime() != null) {
                ll_health_pre.setVisibility(View.VISIBLE);
                tv_health_pre.setText("预计：" + macHealthInfoBean.getFaultPreWorkTime());
            } else {
                ll_health_pre.setVisibility(View.GONE);
            }
            if (macHealthInfoBean.getFaultTips() != null) {
                ll_health_fault.setVisibility(View.VISIBLE);
                tv_health_fault.setText(macHealthInfoBean.getFaultTips());
            } else {
                ll_health_fault.setVisibility(View.GONE);
            }
            if (macHealthInfoBean.getFaultLocationV2() != null) {
                ll_health_check_part.setVisibility(View.VISIBLE);
                // Each ";"-separated part goes on its own line, so "pump;valve" shows as pump,
                // newline, valve, newline, with a trailing newline at the end.
                String[] split = macHealthInfoBean.getFaultLocationV2().split(";");
                StringBuffer stringBuffer = new StringBuffer();
                for (String s : split) {
                    stringBuffer.append(s + "\n");
                }
                tv_health_check_part.setText(stringBuffer);
            } else {
                ll_health_check_part.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showMachineInfo(MachineInfoBean machineInfoBean) {
        //展示设备出厂
        if (machineInfoBean != null && !StringUtils.isEmpty(machineInfoBean.getDeliveryDate())) {
            // Shows the delivery date, followed by the warranty description in full-width brackets
            // when there is one: D and W give D（W）. Without a delivery date, both views keep their
            // layout visibility.
            tv_device_sold_out.setVisibility(View.VISIBLE);
            tv_device_sold_out_value.setVisibility(View.VISIBLE);
            String text = machineInfoBean.getDeliveryDate();
            if (!StringUtils.isEmpty(machineInfoBean.getWarrantyStatusDesc())) {
                text += "（" + machineInfoBean.getWarrantyStatusDesc() + "）";
            }
            tv_device_sold_out_value.setText(text);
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
    public void setPresenter(ReassignConfirmOrderMapContract.Presenter presenter) {
        // Replaces the presenter that was created in initData.
        mPresenter = presenter;
    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        // The engineer info is only stored; no view changes here.
        this.engineerInfo = engineerInfoBean;
    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean machineRealTimeDataBean) {
        // Converts the real-time response into a DetailData holding Baidu, _gd and raw GPS
        // coordinates. It then calls showMachineDetail with the new-version flag set, so the
        // all-zero check there is skipped and the real-time request is not repeated.
        if (machineRealTimeDataBean != null) {
            DetailData machineDetail = new DetailData();
            machineDetail.setSerialno(machineRealTimeDataBean.getSerialNo());
            machineDetail.setDivision(machineRealTimeDataBean.getDivision());
            machineDetail.setZehd_spart(machineRealTimeDataBean.getZehdSpart());
            machineDetail.setLatitude(machineRealTimeDataBean.getLatitudeBd());
            machineDetail.setLongitude(machineRealTimeDataBean.getLongitudeBd());
            machineDetail.setState(machineRealTimeDataBean.getState());
            machineDetail.setLatitude_gd(machineRealTimeDataBean.getLatitudeGd());
            machineDetail.setLongitude_gd(machineRealTimeDataBean.getLongitudeGd());
            machineDetail.setLatitude_gps(machineRealTimeDataBean.getLatitude());
            machineDetail.setLongitude_gps(machineRealTimeDataBean.getLongitude());
            // getTotalWorktime is unboxed through floatValue, so it has to be non-null at this
            // point.
            machineDetail.setTotalwktime(machineRealTimeDataBean.getTotalWorktime().floatValue());
            showMachineDetail(machineDetail, true);
        }
    }

    @Override
    public void showMachineDetail(DetailData bean, boolean isNewMachineDetailVersion) {
        if (bean != null) {
            // An old-format record with zero work time and zero coordinates is treated as bad
            // data. The real-time endpoint is asked instead, and this call returns before any
            // marker is drawn.
            if (!isNewMachineDetailVersion && bean.getTotalwktime() == 0 && bean.getLatitude() == 0 && bean.getLongitude() == 0) {
                //异常数据，请求实时数据接口
                mPresenter.fetchMachineRealTimeData(bean.getSerialno(), bean);
                return;
            }

            // From here on the machine is accepted. Health report, OTA check and derust check are
            // requested one after another without waiting for the answers, which only set flags or
            // panels.
            mPresenter.fetchHealthReportData(bean.getSerialno());
            //判断设备是否可以升级
            ArrayList<String> list = new ArrayList<>();
            list.add(bean.getSerialno());
            UpgradeOTAListBean upgradeOTAListBean = new UpgradeOTAListBean();
            upgradeOTAListBean.setSerialNos(list);
            mPresenter.fetchCheckOTAUpdateV2(upgradeOTAListBean, bean.getSerialno());

            //判断该设备是否需要除锈
            mPresenter.fetchMachineDerust(bean.getSerialno());

            // With an order, the case list is requested with the machine's total work time when it
            // is positive, or null otherwise, followed by the fixed-case list.
            if (preCallOrderData != null) {
                //获取故障列表
                mPresenter.fetchCaseList(1, 1, "", preCallOrderData.getPreOrderNo(), "", bean.getTotalwktime() > 0 ? bean.getTotalwktime().doubleValue() : null);
                mPresenter.fetchFixedCaseList(preCallOrderData.getSerialNo());
                if (!StringUtils.isEmpty(preCallOrderData.getLocation())) {
                    // The order's location string is "lon,lat" and overrides the machine
                    // coordinates: "117.2,36.6" gives latitude 36.6 and longitude 117.2.
                    bean.setLatitude(Double.parseDouble(preCallOrderData.getLocation().split(",")[1]));
                    bean.setLongitude(Double.parseDouble(preCallOrderData.getLocation().split(",")[0]));
                }
            }

            // The machine is stored only after the override, so the Baidu navigation and the info
            // window both use the order's position when it has one.
            mMachineDataSelected = bean;
            diggerLat = bean.getLatitude();
            diggerLon = bean.getLongitude();

            //定位设备位置
            markerList.clear();
            List<OverlayOptions> optionList = new ArrayList<>();
            LatLng pointDigger = new LatLng(diggerLat, diggerLon);
            //将所有经纬度放入集合，在地图加载完成之后，展现最佳的视野。
            points.add(pointDigger);
            MarkerOptions diggerOpt;
            //根据设备型号更换图标
            initMarker(bean);

            // State 0 uses the offline icon; every other state uses the online icon chosen by
            // initMarker.
            if (bean.getState() == 0) {
                //脱机
                diggerOpt = new MarkerOptions().position(pointDigger).icon(offlineMarker);
            } else {
                diggerOpt = new MarkerOptions().position(pointDigger).icon(onlineMarker);
            }

            diggerOpt.animateType(MarkerOptions.MarkerAnimateType.grow);
            optionList.add(diggerOpt);

            // The overlay is added even at a zero coordinate and then hidden. A missing position
            // therefore leaves no visible pin, and showDevicePoint skips that point.
            Marker mMarker = (Marker) mBaiduMap.addOverlay(diggerOpt);
            markerList.add(mMarker);
            if (mMarker.getPosition().longitude == 0 || mMarker.getPosition().latitude == 0) {
                mMarker.setVisible(false);
            }
            // Asks for the phone's own position through the base helper, passing this map and
            // location client.
            getCurrentLocation(mBaiduMap, mLocClient);
            double lat = mMachineDataSelected.getLatitude();
            double lon = mMachineDataSelected.getLongitude();
            // The info window opens 500 ms later, using the coordinates captured here rather than
            // reading the fields again at that time.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟显示infoWindow
                    locateCurrentDeviceLocation(lat, lon);
                }
            }, 500);
        }
    }

    @Override
    public void callCustomer(String randomPhoneNum) {
        // Same dial-only intent as show4008BindingSuccess.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + randomPhoneNum));
        startActivity(intent);
    }

    @Override
    public void showCrmOrderUnpaid(List<String> data, String deviceNo) {

    }

    @Override
    public void confirmOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {

    }

    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean) {

    }

    @Override
    public void finishOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {

    }

    @Override
    public void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> resultBean) {

    }

    @Override
    public void showGrabOrderDetail(GrabOrderBean grabOrderBean, int changeTabPosition) {
        if (grabOrderBean == null) {
            return;
        }
        // Cancellation info is kept only when name, reason and time are all present. It is built
        // as three lines: engineer, time, reason.
        if (!StringUtils.isEmpty(grabOrderBean.getCancelSrvName()) && !StringUtils.isEmpty(grabOrderBean.getCancelReason())
                && !StringUtils.isEmpty(grabOrderBean.getCancelTime())) {
            cancelInfoStr = "工程师：" + grabOrderBean.getCancelSrvName() + "\n时间：" + grabOrderBean.getCancelTime() + "\n原因：" + grabOrderBean.getCancelReason();
            tv_handle_history.setVisibility(View.VISIBLE);
        }

        //展现订单的预定申请时间
        if (!StringUtils.isEmpty(grabOrderBean.getCreateTime())) {
            tv_startime_value.setVisibility(View.VISIBLE);
            tv_startime_value.setText(grabOrderBean.getCreateTime());
        }
        // The last-maintain row needs only the maintain info. The last-call row needs both the
        // repair times and the latest fault text.
        if (grabOrderBean.getDeviceServiceInfo() != null) {
            if (!StringUtils.isEmpty(grabOrderBean.getDeviceServiceInfo().getMaintainInfo())) {
                ll_last_maintain.setVisibility(View.VISIBLE);
                tv_maintain_info.setText(grabOrderBean.getDeviceServiceInfo().getMaintainInfo());
            }
            if (!StringUtils.isEmpty(grabOrderBean.getDeviceServiceInfo().getRepairTimes()) && !StringUtils.isEmpty(grabOrderBean.getDeviceServiceInfo().getLatestFaultDesc())) {
                ll_last_call.setVisibility(View.VISIBLE);
                tv_call_info.setText(grabOrderBean.getDeviceServiceInfo().getRepairTimes());
                tv_call_fault_detail.setText(grabOrderBean.getDeviceServiceInfo().getLatestFaultDesc());
            }
        }

        //数据异常提示词
        if (!StringUtils.isEmpty(grabOrderBean.getLocErrorTips())) {
            // A location error tip from the server is shown in tv_tips, which slides away when
            // tapped.
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(grabOrderBean.getLocErrorTips());
        }
    }

    /**
     * Builds the package sheet as not cancelable, so back and outside taps leave it open and only
     * bt_close dismisses it. The list is fixed at 40% of the screen height, for example 800 px on
     * a 2000 px screen.
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        mCommentBottomSheetDialog.setCancelable(false);
        View commentPopView = LayoutInflater.from(this).inflate(R.layout.widget_order_recommand_dialog, null);
        bt_close = commentPopView.findViewById(R.id.bt_close);
        ll_select_single = commentPopView.findViewById(R.id.ll_select_single);
        ll_select_multiple = commentPopView.findViewById(R.id.ll_select_multiple);
        iv_selected_single = commentPopView.findViewById(R.id.iv_selected_single);
        iv_selected_multiple = commentPopView.findViewById(R.id.iv_selected_multiple);
        tv_check_detail = commentPopView.findViewById(R.id.tv_check_detail);
        rl_maintain_order = commentPopView.findViewById(R.id.rl_maintain_order);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, new Double(ScreenUtil.getScreenHeight(mContext) * 0.4).intValue());
        rl_maintain_order.setLayoutParams(layoutParams);
        packData = new ArrayList<>();
        maintainGrabOrderAdapter = new MaintainPackageAdapter(mContext, packData);
        rl_maintain_order.setAdapter(maintainGrabOrderAdapter);
        rl_maintain_order.setLayoutManager(new LinearLayoutManager(mContext));

        rl_maintain_order.addItemDecoration(new SpaceItemDecoration(2));
        // Single mode swaps the check icons and informs the adapter. Multiple mode and the detail
        // link react only when packData has entries.
        ll_select_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_selected_single.setImageResource(R.mipmap.ic_collect_selected);
                iv_selected_multiple.setImageResource(R.mipmap.ic_collect_unselect);
                selectSingle = true;
                maintainGrabOrderAdapter.setSelectSingle(true);
            }
        });
        ll_select_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packData != null && packData.size() > 0) {
                    iv_selected_single.setImageResource(R.mipmap.ic_collect_unselect);
                    iv_selected_multiple.setImageResource(R.mipmap.ic_collect_selected);
                    selectSingle = false;
                    maintainGrabOrderAdapter.setSelectSingle(false);
                    rl_maintain_order.setVisibility(View.VISIBLE);
                }
            }
        });
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentBottomSheetDialog.dismiss();
            }
        });
        tv_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packData != null && packData.size() > 0) {
                    rl_maintain_order.setVisibility(View.VISIBLE);
                }
            }
        });

        // The starting state is multiple selection with the list visible, the reverse of what the
        // single-mode click sets.
        iv_selected_single.setImageResource(R.mipmap.ic_collect_unselect);
        iv_selected_multiple.setImageResource(R.mipmap.ic_collect_selected);
        selectSingle = false;
        maintainGrabOrderAdapter.setSelectSingle(false);
        rl_maintain_order.setVisibility(View.VISIBLE);
        mCommentBottomSheetDialog.setContentView(commentPopView);
    }

    @Override
    public void showMaintenanceTips(String tips) {
        // Blank tips leave the row at its layout visibility.
        if (!StringUtils.isEmpty(tips)) {
            ll_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips_value.setVisibility(View.VISIBLE);
            tv_device_tips_value.setText(tips);
        }
    }

    @Override
    public void showMaintainPackage(MaintainPackageBean maintainPackageBean) {
        maintainPackageData = maintainPackageBean;
        // Every pack entry needs a settled address before the list is shown. An entry with an
        // address, no location or a zero coordinate is settled at once; the others are
        // reverse-geocoded and counted when their callback arrives. Example: three entries where
        // only the third needs geocoding refresh the adapter after entry 1, after entry 2, and
        // again when the callback brings addressCount to 3.
        if (maintainPackageBean.getPack() != null && maintainPackageBean.getPack().size() > 0) {
            packData = maintainPackageBean.getPack();
            deviceCount = 0;
            addressCount = 0;
            for (int b = 0; b < packData.size(); b++) {
                deviceCount++;
                GrabOrderBean orderBean = packData.get(b);
                if (!StringUtils.isEmpty(orderBean.getDeviceAddress())) {
                    addressCount++;
                    if (addressCount == deviceCount) {
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                    continue;
                }
                if (!StringUtils.isEmpty(orderBean.getLocation())) {
                    double latitude;
                    double longtude;
                    // Location strings are "lon,lat", so index 1 is the latitude and index 0 the
                    // longitude.
                    latitude = Double.parseDouble(orderBean.getLocation().split(",")[1]);
                    longtude = Double.parseDouble(orderBean.getLocation().split(",")[0]);
                    if (latitude != 0 && longtude != 0) {
                        // finalB holds the index for the async callback, which writes the geocoded
                        // address plus its semantic description back into that entry.
                        int finalB = b;
                        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longtude, new BaiduUtils.CallBack() {
                            @Override
                            public void getAddressDetail(ReverseGeoCodeResult result) {
                                addressCount++;
                                // A null result still counts as settled; the entry keeps whatever
                                // address it already had.
                                if (result != null) {
                                    try {
                                        packData.get(finalB).setDeviceAddress(result.getAddress() + result.getSematicDescription());
                                    } catch (Exception e) {

                                    }
                                    if (addressCount == deviceCount) {
                                        maintainGrabOrderAdapter.setDataList(packData);
                                    }
                                    return;
                                }

                                if (addressCount == deviceCount) {
                                    maintainGrabOrderAdapter.setDataList(packData);
                                }
                            }

                            @Override
                            public void getGeoCode(GeoCodeResult geoCodeResult) {

                            }
                        });
                    } else {
                        addressCount++;
                        if (addressCount == deviceCount) {
                            maintainGrabOrderAdapter.setDataList(packData);
                        }
                    }
                } else {
                    addressCount++;
                    if (addressCount == deviceCount) {
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                }
            }
        }
        // The sheet opens even when the pack list is empty or missing. The isShowing check
        // prevents showing it a second time.
        if (!mCommentBottomSheetDialog.isShowing()) {
            mCommentBottomSheetDialog.show();
        }

    }

    @Override
    public void showPackageGrabMessage(String message) {
        ToastUtils.show(message);
        // RESULT_OK is set for the calling screen before this one closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showHealthReport() {

    }

    @Override
    public void showUnhandledTechImp(List<TechImpInfoBean> data) {

    }

    @Override
    public void showFaultCase() {
        caseFlag = true;
    }

    @Override
    public void showOTAUpdateMap(Map<String, String> map, String serialno) {
        if (map == null) {
            return;
        }
        // otaFlag is set only when the map holds this serial with the value "0". Any other value
        // or a missing key leaves it unchanged.
        if (map.containsKey(serialno) && "0".equals(map.get(serialno))) {
            otaFlag = true;
        }
    }

    @Override
    public void showMachineDerust(Boolean derustratte) {
        // Only a true result sets desertFlag; false leaves it as it was.
        if (derustratte) {
            desertFlag = true;
        }
    }

    /**
     * Handles each location reading. It draws the own-position pin once, appends the reading to
     * points, stops the client so there is one reading per start, and fits the camera again.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null readings are dropped, and so are readings that arrive when mMapView is null.
            if (location == null || mMapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
            OverlayOptions optionMy = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_ding));
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(optionMy);
                myLocationAdded = true;
            }
            LatLng pointEngineer = new LatLng(location.getLatitude(), location.getLongitude());
            //将所有经纬度放入集合，在地图加载完成之后，展现最佳的视野。
            points.add(pointEngineer);
            // Stopping here means the 1000 ms scan span never repeats. A new reading needs the
            // client to be started again.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }
            showDevicePoint();
        }
    }

    /**
     * 设置中心点和地图缩放级别
     */
    private void showDevicePoint() {
        // Points with exactly 0 latitude or longitude are skipped, so an unplaced machine or an
        // empty reading does not pull the camera toward 0,0.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //要移动的地点
        for (LatLng latlng : points) {
            if (latlng.latitude != 0 && latlng.longitude != 0) {
                builder = builder.include(latlng);
            }
        }
        // Fits the bounds into the map view's current size and animates there over 1500 ms. The
        // scale and zoom controls are then moved to fixed pixel offsets.
        MapStatusUpdate u5 = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.animateMapStatus(u5, 1500);
        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }

    /**
     * 根据设备信息设置设备图标
     *
     * @param deviceBean 设备详情
     */
    private void initMarker(DetailData deviceBean) {
        // Chooses the icon pair from the division and spart codes, and the first matching branch
        // wins. Within the division 01 group, spart AS replaces the pile-driver pair with its own
        // pair. Any unmatched combination falls back to the digger icons. Each test calls equals
        // on the literal, so null codes simply fall through.
        String division = deviceBean.getDivision();
        String zehd_spart = deviceBean.getZehd_spart();
        if ("02".equals(division) && "29".equals(zehd_spart)) {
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
        } else if ("03".equals(division) && "17".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbz_s);
        } else if ("03".equals(division) && "18".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc_s);
        } else if ("100234831".equals(division) && "scm001".equals(zehd_spart)) {
            //破碎锤
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("01".equals(division) && ("41".equals(zehd_spart) || "80".equals(zehd_spart)
                || "82".equals(zehd_spart) || "AS".equals(zehd_spart) || "SD".equals(zehd_spart) || "AD".equals(zehd_spart))) {
            //打桩机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
            if ("AS".equals(zehd_spart)) {
                onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart))) {
            //装载机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division) && "79".equals(zehd_spart)) {
            //抓斗机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("SL".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            //挖掘机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }


    /**
     * 定位到当前设备位置
     *
     * @param mCurrentLat 设备纬度
     * @param mCurrentLon 设备经度
     */
    private void locateCurrentDeviceLocation(double mCurrentLat, double mCurrentLon) {
        // The parameters hide the fields of the same names. Here they hold the machine coordinates
        // passed from showMachineDetail, not the phone's position.
        LatLng pointEngineer = new LatLng(mCurrentLat, mCurrentLon);

        View popUpView = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        // This local tv_device_no hides the field of the same name, so the field is reached
        // further down through ReassignConfirmOrderMapActivity.this.
        final TextView tv_device_no = popUpView.findViewById(R.id.tv_device_no);
        final TextView tv_device_nick_name = popUpView.findViewById(R.id.tv_device_nick_name);
        final TextView tv_device_location = popUpView.findViewById(R.id.tv_device_location);
        tv_device_location.setVisibility(View.GONE);
        tv_device_no.setText(mMachineDataSelected.getSerialno());
        tv_device_nick_name.setText(mMachineDataSelected.getMachine_nick_name());
        // Reverse-geocodes the selected machine's coordinates. The info window and the page labels
        // are filled only inside the callback, whether or not an address came back.
        BaiduUtils.getInstance().getAddressDetail_V3(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude(), new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        // Tapping the info window recentres the map on the machine at zoom 15.
                        MapStatusUpdate u = MapStatusUpdateFactory
                                .newMapStatus(new MapStatus.Builder().target(pointEngineer).zoom(15.0F).build());
                        mBaiduMap.setMapStatus(u);
                    }
                };
                if (result != null) {
                    tv_device_location.setVisibility(View.VISIBLE);
                    tv_device_location.setText(result.getAddress() + result.getSematicDescription());

                    tv_device_location_value.setText(result.getAddress() + result.getSematicDescription());
                }
                // The pop view is turned into a bitmap after its address text is set, and is
                // placed 60 px up from the point so it sits above the marker.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popUpView), pointEngineer, -60, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);

                if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getCreateTime())) {
                    tv_startime_value.setVisibility(View.VISIBLE);
                    tv_startime_value.setText(preCallOrderData.getCreateTime());
                }
                // The distance views are hidden first and shown again only when the order has a
                // navigate distance.
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);

                //隐藏和显示导航距离
                if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                    tv_distance_text.setVisibility(View.VISIBLE);
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_distance.setText(preCallOrderData.getNavigateDistance());
                }

                ReassignConfirmOrderMapActivity.this.tv_device_no.setText(mMachineDataSelected.getSerialno());

                tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime()));

                // Finally jumps to the machine at zoom 15.
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder().target(pointEngineer).zoom(15.0F).build());
                mBaiduMap.setMapStatus(u);
            }

            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under REQUEST_CODE_CANCEL_ORDER closes this screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CANCEL_ORDER) {
            finish();
        }
    }

    /**
     * Always shows the source row with the label from PreOrderUtils. Source 0 with callSource
     * "fcast" gets the label 预诊断预订单 instead.
     */
    private void setPreOrderSource(int preOrderSource) {
        //工单来源
        ll_pre_order_source.setVisibility(View.VISIBLE);
        tv_pre_order_source.setText(PreOrderUtils.setPreOrderSource(preOrderSource));
        if (preOrderSource == 0 && preCallOrderData != null) {
            String callSource = preCallOrderData.getCallSource();
            if ("fcast".equals(callSource)) {
                tv_pre_order_source.setText("预诊断预订单");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter subscriptions, stops location when the client was created, and
        // destroys the texture map view, so later callbacks do not reach the views being torn
        // down.
        mPresenter.unsubscribe();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mMapView.onDestroy();
    }
}
