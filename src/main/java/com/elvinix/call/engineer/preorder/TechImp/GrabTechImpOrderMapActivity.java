/*
 * Shows one pre-order for a tech-upgrade job on a Baidu map and lets the engineer either grab it
 * or act on it (call, navigate, cancel, confirm, open SIS). The screen runs in one of two modes,
 * picked by which intent extra is present: a PreCallOrderBean means the order is already the
 * engineer's, and a CheckPreOrderBean means it can still be grabbed. initData starts a batch of
 * presenter requests, and each answer comes back through a GrabTechImpOrderMapContract.View
 * callback that fills in part of the layout. showMachineDetail places the device marker and, after
 * a delay, the address info window. The location listener and showDevicePoint share the points
 * list to fit the map around the device and the engineer. Calls go through the shared
 * phoneBindingBean, which each entry point fills before asking the presenter for a virtual-number
 * or 4008 binding.
 */
package com.elvinix.call.engineer.preorder.TechImp;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.elvinix.call.coupon.CouponListActivity;
import com.elvinix.call.data.UserMenuBean;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.TechImp.adapter.TechImpPartAdapter;
import com.elvinix.call.engineer.preorder.TechImp.adapter.TechImpStoreAdapter;
import com.elvinix.call.engineer.preorder.TechImp.bean.TechImpStoreBean;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.adapter.ExtraAdapter;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderExtrasBean;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.adapter.EngineerActionAdapter;
import com.elvinix.call.onekey.engineer.grabOrder.DeviceOtherPreOrderActivity;
import com.elvinix.call.onekey.engineer.preHandle.OrderPreHandleActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.homemenu.forum2020.view.FixHeightBottomSheetDialog;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.baiduVoice.VoiceUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.EngineerFollowUpDialog;
import com.elvinix.view.EngineerPreOrderCallDialog;
import com.elvinix.view.EngineerVoiceCommunicationDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.TcWebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GrabTechImpOrderMapActivity extends BaseActivity implements GrabTechImpOrderMapContract.View, DialogUtils.TakeImageDialogClickListener {

    /**
     * Request code that cancelOrder passes to startActivityForResult. onActivityResult closes this
     * screen only when a result with this code comes back as RESULT_OK.
     */
    private static final int REQUEST_CODE_CANCEL_ORDER = 0x66;

    /**
     * Reference to this activity, set first thing in initView. initData hands it to the presenter,
     * setListener registers it as the grab button's listener, and confirmOrder uses it to build
     * the intent, so it must be set before any of them runs.
     */
    private GrabTechImpOrderMapActivity mActivity;

    /**
     * Parent used when locateCurrentDeviceLocation inflates the info-window layout. It is inflated
     * with attachToRoot false, so the popup gets layout params but is never added to the tree.
     */
    private RelativeLayout rl_root_view;

    // ==================================== Map View ============================================
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView iv_my_location;
    private ImageView iv_arrow;
    /**
     * Device markers added by showMachineDetail. The list is cleared before each new marker is
     * added, so after every call it holds only the latest device marker.
     */
    private ArrayList<Marker> markerList;
    /**
     * Icons picked by initMarker from the device's division and zehd_spart. showMachineDetail
     * calls initMarker before it builds the MarkerOptions, so both are set by the time either is
     * used.
     */
    private BitmapDescriptor onlineMarker, offlineMarker;

    private LinearLayout ll_order_detail_info;
    private LinearLayout ll_grab_view;
    private LinearLayout ll_order_action;
    private LinearLayout ll_user_info;
    private LinearLayout ll_header_view;
    private TextView tv_map_type_normal, tv_map_type_satellite;

    private TextView tv_appointment_date;
    private TextView tv_device_info;
    private TextView tv_device_no;
    private TextView tv_device_work_time_value;
    private TextView tv_device_location_value;
    private TextView tv_device_maintain;
    private TextView tv_device_maintain_value;
    private TextView tv_sis;
    private TextView tv_device_report;
    private TextView tv_customer_level;
    private EngineerInfoBean engineerInfo;
    /**
     * Grabbable order passed in as the "grabOrderBean" extra. It drives the screen only when
     * preCallOrderData is null. The store picker writes the chosen warehouse into it, and the grab
     * request later reads it back.
     */
    private CheckPreOrderBean mGrabOrderBean;
    LinearLayout ll_order_extra_tips;
    RecyclerView rv_extra_list;

    private BottomSheetDialog mMapAppPickerDialog;

    /**
     * Owned order passed in as the "preCallOrderBean" extra. When it is non-null, the screen
     * starts with the grab view hidden and the action bar shown, and most branches below read this
     * bean before any other.
     */
    private PreCallOrderBean preCallOrderData;
    private TextView tv_engineer_name_value;
    private TextView tv_startime_value;
    private TextView tv_count_time;
    private TextView tv_engineer_status;
    private LinearLayout ll_heath_status;
    private TextView tv_health_index_value;
    private TextView tv_health_pre;
    private TextView tv_health_fault;
    private TextView tv_health_check_part;
    private TextView tv_device_sold_out;
    private TextView tv_device_sold_out_value;
    private TextView tv_request_time_show;
    private LinearLayout ll_request_time_show;
    private LinearLayout ll_fault_appear;
    private LinearLayout ll_maintain_info;
    private LinearLayout ll_device_tips;
    private TextView tv_device_tips;
    private TextView tv_device_tips_value;
    private LinearLayout ll_health_pre;
    private LinearLayout ll_health_fault;
    private LinearLayout ll_health_check_part;
    private double mCurrentLat;
    private double mCurrentLon;

    private TextView tv_distance_text;
    private TextView tv_distance;
    /**
     * Call parameters shared by every call path: telA is the engineer's phone, telX the virtual
     * number, telB the callee, and userData the pre-order number. callCustomer, showDeviceContact
     * and handleVoiceCall overwrite these before each call. The call-type dialog callbacks read
     * whatever was written last, so the bean must be filled before that dialog opens.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    private LinearLayout ll_pre_order_source;
    private TextView tv_pre_order_source;
    private View view_line_1;
    private LinearLayout layout_finish;
    /**
     * Device detail saved by showMachineDetail. It stays null until that answer arrives, so
     * navigation, nearby service, device detail and the other-pre-order link all check it first.
     */
    private DetailData mMachineDataSelected;
    private EngineerActionAdapter engineerActionAdapter;
    private RecyclerView rv_engineer_action;
    private List<UserMenuBean> engineerActionList;

    private EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog;
    /**
     * Makes sure the voice broadcast is fetched once per screen, however many times
     * showGrabOrderDetail runs.
     */
    private boolean voiceDone = false;

    private LinearLayout ll_last_maintain;
    private LinearLayout ll_last_call;
    private TextView tv_maintain_info;
    private TextView tv_maintain_detail;
    private TextView tv_call_info;
    private TextView tv_call_detail;
    private TextView tv_call_fault_detail;
    /**
     * Order detail kept only when showGrabOrderDetail runs with a type other than 0. It is
     * replaced by the data from a successful grab. cancelOrder and confirmOrder build their
     * PreCallOrderBean from it when preCallOrderData is null.
     */
    private GrabOrderBean grabOrderData;
    /**
     * Device coordinates copied in showMachineDetail after any override taken from the grab bean's
     * location string.
     */
    double diggerLat;
    double diggerLon;
    private TextView tv_tips;
    private LinearLayout layout_cancel_order;
    private LinearLayout layout_start_call;
    private LinearLayout layout_create_order;
    private TextView tv_cancel;
    private TextView tv_im_user;
    private TextView tv_call_user;
    private TextView tv_tech_imp_replace;

    // bottom sheet dialog
    private FixHeightBottomSheetDialog mPartListDialog;

    private TechImpPartAdapter techImpPartAdapter;

    private RecyclerView cl_part_detail;
    private GrabTechImpOrderMapContract.Presenter mPresenter;
    private FixHeightBottomSheetDialog mStoreListDialog;
    private TechImpStoreAdapter techImpStoreAdapter;
    private RecyclerView cl_store_detail;
    private List<TechImpStoreBean> techImpStoreList;

    private TextView tv_tech_imp_no;
    private TextView tv_tech_imp_desc;
    private TextView tv_tech_imp_remark;
    private TextView tv_tech_imp_complete_time;
    private TextView tv_tech_imp_store;
    /**
     * Set to true just before the grab request is sent. showGrabOrderDetail checks it so that a
     * grab status of 1 closes the screen only when this engineer did not start a grab.
     */
    private boolean grabOrder = false;

    private TextView tv_device_detail;
    private TextView tv_other_pre_order;
    private TextView tv_more_contact;
    /**
     * Warehouse chosen last, either in the picker (grab mode) or confirmed by
     * updateWarehouseSuccess (order mode). A stock flag of 1 on it brings up the shortage
     * confirmation before a grab.
     */
    private TechImpStoreBean selectedTechImpStore;

    /**
     * Binds every view field and sets up the map controls. initData and setListener dereference
     * these fields without null checks, so each one they use has to be bound here.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_grab_tech_imp_order_map);
        mActivity = this;

        initToolbar(" ");
        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
        ll_header_view = (LinearLayout) getView(R.id.ll_header_view);
        mMapView = (TextureMapView) getView(R.id.map_view);
        iv_my_location = (ImageView) getView(R.id.iv_my_location);
        iv_arrow = (ImageView) getView(R.id.iv_arrow);
        tv_engineer_status = (TextView) getView(R.id.tv_engineer_status);
        ll_heath_status = (LinearLayout) getView(R.id.ll_heath_status);
        // Turns on the scale bar and zoom buttons and puts the logo bottom-right. showDevicePoint
        // moves the scale and zoom controls later, once the map has been framed.
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        tv_im_user = (TextView) getView(R.id.tv_im_user);
        // The IM and call buttons start hidden. The call button appears only in grab mode
        // (initData) and is hidden again by showDoGrabOrderResult.
        tv_im_user.setVisibility(View.GONE);
        tv_call_user = (TextView) getView(R.id.tv_call_user);
        tv_call_user.setVisibility(View.GONE);

        tv_tech_imp_no = (TextView) getView(R.id.tv_tech_imp_no);
        tv_tech_imp_desc= (TextView) getView(R.id.tv_tech_imp_desc);
        tv_tech_imp_remark= (TextView) getView(R.id.tv_tech_imp_remark);
        tv_tech_imp_complete_time = (TextView) getView(R.id.tv_tech_imp_complete_time);

        tv_health_index_value = (TextView) getView(R.id.tv_health_index_value);
        tv_device_tips = (TextView) getView(R.id.tv_device_tips);
        tv_device_tips_value = (TextView) getView(R.id.tv_device_tips_value);
        tv_device_info = (TextView) getView(R.id.tv_device_info);
        tv_sis = (TextView) getView(R.id.tv_sis);
        // Lets the map show the "my location" layer; the engineer's own pin is added separately as
        // an overlay by MyLocationListener.
        mBaiduMap.setMyLocationEnabled(true);
        tv_map_type_normal = (TextView) getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = (TextView) getView(R.id.tv_map_type_satellite);

        tv_device_report = (TextView) getView(R.id.tv_device_report);
        // initHeader pads ll_header_view, so it has to run after that view is bound above.
        initHeader();
        // ============================================================================
        bt_grab_order = (AppCompatButton) getView(R.id.bt_grab_order);
        tv_device_no = (TextView) getView(R.id.tv_device_no);
        tv_device_work_time_value = (TextView) getView(R.id.tv_device_work_time_value);
        tv_device_location_value = (TextView) getView(R.id.tv_device_location_value);
        tv_appointment_date = (TextView) getView(R.id.tv_appointment_date);
        ll_order_extra_tips = (LinearLayout) getView(R.id.ll_order_extra_tips);
        rv_extra_list = (RecyclerView) getView(R.id.rv_extra_list);

        tv_engineer_name_value = (TextView) getView(R.id.tv_engineer_name_value);
        tv_startime_value = (TextView) getView(R.id.tv_startime_value);
        tv_count_time = (TextView) getView(R.id.tv_count_time);

        tv_device_maintain = (TextView) getView(R.id.tv_device_maintain);
        tv_device_maintain_value = (TextView) getView(R.id.tv_device_maintain_value);
        tv_tech_imp_replace = (TextView) getView(R.id.tv_tech_imp_replace);
        tv_tech_imp_store = (TextView) getView(R.id.tv_tech_imp_store);

        ll_user_info = (LinearLayout) getView(R.id.ll_user_info);
        ll_grab_view = (LinearLayout) getView(R.id.ll_grab_view);
        ll_order_action = (LinearLayout) getView(R.id.ll_order_action);

        // 取消订单
        layout_cancel_order = (LinearLayout) getView(R.id.layout_cancel_order);
        tv_cancel = (TextView) getView(R.id.tv_cancel);
        layout_start_call = (LinearLayout) getView(R.id.layout_start_call);
        // 建工单
        layout_create_order = (LinearLayout) getView(R.id.layout_create_order);
        tv_device_sold_out = (TextView) getView(R.id.tv_device_sold_out);
        tv_device_sold_out_value = (TextView) getView(R.id.tv_device_sold_out_value);
        ll_request_time_show = (LinearLayout) getView(R.id.ll_request_time_show);
        tv_request_time_show = (TextView) getView(R.id.tv_request_time_show);

        tv_distance_text = (TextView) getView(R.id.tv_distance_text);
        tv_distance = (TextView) getView(R.id.tv_distance);

        ll_pre_order_source = (LinearLayout) getView(R.id.ll_pre_order_source);
        tv_pre_order_source = (TextView) getView(R.id.tv_pre_order_source);
        view_line_1 = getView(R.id.view_line_1);
        layout_finish = (LinearLayout) getView(R.id.layout_finish);

        iv_fee = (ImageView) getView(R.id.iv_fee);
        tv_customer_level = (TextView) getView(R.id.tv_customer_level);
        ll_fault_appear = (LinearLayout) getView(R.id.ll_fault_appear);
        ll_maintain_info = (LinearLayout) getView(R.id.ll_maintain_info);
        ll_device_tips = (LinearLayout) getView(R.id.ll_device_tips);
        ll_health_pre = (LinearLayout) getView(R.id.ll_health_pre);
        ll_health_fault = (LinearLayout) getView(R.id.ll_health_fault);
        ll_health_check_part = (LinearLayout) getView(R.id.ll_health_check_part);
        tv_health_pre = (TextView) getView(R.id.tv_health_pre);
        tv_health_fault = (TextView) getView(R.id.tv_health_fault);
        tv_health_check_part = (TextView) getView(R.id.tv_health_check_part);
        tv_device_detail = (TextView) getView(R.id.tv_device_detail);

        ll_last_maintain = (LinearLayout) getView(R.id.ll_last_maintain);
        tv_maintain_info = (TextView) getView(R.id.tv_maintain_info);
        tv_maintain_detail = (TextView) getView(R.id.tv_maintain_detail);
        ll_last_call = (LinearLayout) getView(R.id.ll_last_call);
        tv_call_info = (TextView) getView(R.id.tv_call_info);
        tv_call_detail = (TextView) getView(R.id.tv_call_detail);
        tv_call_fault_detail = (TextView) getView(R.id.tv_call_fault_detail);
        rv_engineer_action = (RecyclerView) getView(R.id.rv_engineer_action);

        tv_more_contact = (TextView) getView(R.id.tv_more_contact);

        // Builds the navigation-app picker once. The "navigate" action item only shows it.
        initMapBottomSheetDialog();

        // Plays the animated arrow with Glide. Any exception is swallowed, so a failed load leaves
        // a still arrow that can still be tapped to toggle the detail panel.
        try {
            Glide.with(this).asGif().load(R.mipmap.ic_smart_animate_arrow).into(iv_arrow);
        } catch (Exception ignored) {

        }
        // Removes any rotation left on the arrow, so the first toggle starts from the unrotated
        // image.
        iv_arrow.clearAnimation();
        iv_arrow.setVisibility(View.VISIBLE);

        ll_order_detail_info = (LinearLayout) getView(R.id.ll_order_detail_info);

        tv_tips= (TextView) getView(R.id.tv_tips);

        tv_other_pre_order = (TextView) getView(R.id.tv_other_pre_order);
        tv_other_pre_order.setVisibility(View.VISIBLE);
    }

    private ImageView iv_fee;

    /**
     * Reads the intent extras, prepares location updates, and starts the presenter requests for
     * whichever mode applies. Both bottom sheets are built at the end because the part sheet reads
     * the replace list from the beans loaded here.
     */
    @Override
    protected void initData() {
        // The presenter gets this activity as its view. setPresenter can later swap it out, and
        // onDestroy unsubscribes whichever presenter is current.
        mPresenter = new GrabTechImpOrderMapPresenter(mActivity);


        mGrabOrderBean = (CheckPreOrderBean) getIntent().getSerializableExtra("grabOrderBean");
        preCallOrderData = (PreCallOrderBean) getIntent().getSerializableExtra("preCallOrderBean");
        markerList = new ArrayList<>();
        // If the LocationClient constructor throws, mLocClient stays null and the listener and
        // options below are skipped. The click handler and showMachineDetail still pass the null
        // client to getCurrentLocation.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {

        }
        if (mLocClient != null) {
            mLocClient.registerLocationListener(myListener);
            LocationClientOption mOption = new LocationClientOption();
            mOption.setOpenGps(true);// 打开gps
            // bd09ll asks for coordinates in the same system the Baidu map uses, so fixes can go
            // straight into LatLng without conversion.
            mOption.setCoorType("bd09ll"); // 设置坐标类型
            // Asks for a fix every 1000 ms. MyLocationListener stops the client after the first
            // fix it handles, so in practice one fix per start is used.
            mOption.setScanSpan(1000);
            mLocClient.setLocOption(mOption);
        }

        // Engineer info is requested with the unique code kept in Hawk. It arrives in
        // showServiceInfo and is needed later by goToSis, confirmOrder and the grab-mode call
        // binding.
        mPresenter.fetchEngineerInfo((String) Hawk.get("uniquecode"));

        engineerActionList = new ArrayList<>();
        engineerActionAdapter = new EngineerActionAdapter(mContext, engineerActionList);

        // Four-column grid with vertical scrolling turned off, so the action items lay out in a
        // fixed block inside the scrolling page instead of scrolling on their own. Four items fill
        // exactly one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_engineer_action.setAdapter(engineerActionAdapter);
        rv_engineer_action.setLayoutManager(gridLayoutManager);

        // Order mode: the grab button area is hidden and the action row is shown at once.
        if (preCallOrderData != null) {
            ll_grab_view.setVisibility(View.GONE);
            ll_order_action.setVisibility(View.VISIBLE);

            // For any source other than 0 and 2, the finish entry and its divider are hidden. The
            // cancel label becomes "取消" (cancel) unless the source is 4 with an srvSource other
            // than 5. Traces: source 4 with srvSource 5 changes the label; source 4 with srvSource
            // 3 keeps it; source 1 changes it.
            if (preCallOrderData.getPreOrderSource() != 0 && preCallOrderData.getPreOrderSource() != 2) {
                if (preCallOrderData.getPreOrderSource() == 4 && preCallOrderData.getSrvSource() != 5) {
                } else {
                    tv_cancel.setText("取消");
                }
                view_line_1.setVisibility(View.GONE);
                layout_finish.setVisibility(View.GONE);
            }
            // The distance row appears only when the order carries a navigate distance.
            // locateCurrentDeviceLocation later re-evaluates the same row.
            if (StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(preCallOrderData.getNavigateDistance());
            }

            // A non-empty maintain step shows the maintenance row with "小时" (hours) appended, so
            // "250" is shown as "250小时", and sets the status line to "有新订单啦~" (there is a new
            // order).
            if (!StringUtils.isEmpty(preCallOrderData.getMaintainStep())) {
                ll_maintain_info.setVisibility(View.VISIBLE);
                tv_device_maintain.setVisibility(View.VISIBLE);
                tv_device_maintain_value.setVisibility(View.VISIBLE);
                ll_maintain_info.setVisibility(View.VISIBLE);
                tv_engineer_status.setText("有新订单啦~");
                tv_device_maintain_value.setText(preCallOrderData.getMaintainStep() + "小时");
            }

            // These requests run without waiting on each other, and each answer lands in its own
            // view callback. Passing type 0 to fetchGrabOrderDetail makes showGrabOrderDetail stop
            // before its grab-status handling, since this order is already owned.
            mPresenter.fetchCrmOrderUnpaid(preCallOrderData.getSerialNo());
            // 获取工单详情
            mPresenter.fetchGrabOrderDetail(preCallOrderData.getPreOrderNo(), 0);
            // 获取设备详情
            mPresenter.fetchMachineDetail(preCallOrderData.getSerialNo());
            // 获取本地仓库列表
            mPresenter.fetchPartStoreList(preCallOrderData.getPreOrderNo());
            // 获取设备健康信息
            mPresenter.fetchMacHealthInfo(preCallOrderData.getSerialNo());

            setPreOrderSource(preCallOrderData.getPreOrderSource());

            if (!StringUtils.isEmpty(preCallOrderData.getUserUniquecode())) {
                tv_im_user.setVisibility(View.GONE);
            }
            if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getCreateTime())) {
                tv_startime_value.setVisibility(View.VISIBLE);
                tv_startime_value.setText(preCallOrderData.getCreateTime());
            }
            if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getReserveTime())) {
                ll_request_time_show.setVisibility(View.VISIBLE);
                tv_request_time_show.setText(StringUtils.checkEmpty(preCallOrderData.getReserveTime()));
            }

            // The action grid is built the same way whether or not the order carries a user unique
            // code.
            if (!StringUtils.isEmpty(preCallOrderData.getUserUniquecode())) {
                initEngineerAction(true);
            } else {
                initEngineerAction(false);
            }
            // Builds the header as the upgrade number, two spaces, the grade and "级" (level). For
            // example, "T1" with grade 2 becomes "T1  2级".
            tv_tech_imp_no.setText(
                    preCallOrderData.getZztechupgrdnum() + "  " + preCallOrderData.getZzupGrade() + "级");

            tv_tech_imp_desc.setText(preCallOrderData.getDescription());
            tv_tech_imp_remark.setText(preCallOrderData.getBeiz());
            tv_tech_imp_complete_time.setText(preCallOrderData.getTechcomDate());

            // The warehouse label is filled only when both the code and the name exist. The ">>"
            // suffix marks it as the tap target that opens the store picker.
            if (!StringUtils.isEmpty(preCallOrderData.getWareHouse()) && !StringUtils.isEmpty(preCallOrderData.getWareHouseName())) {
                tv_tech_imp_store.setText(
                        preCallOrderData.getWareHouseName() + ">>");
            }
            // 获取设备当前提示信息
            mPresenter.fetchMaintenanceTips(preCallOrderData.getSerialNo());
            // 获取设备信息
            mPresenter.fetchMachineInfo(preCallOrderData.getSerialNo());

            // The check-info request runs only for sources 0, 1, 2 and 4, and only in this branch.
            // That is why showWlxCheckInfoTips can read preCallOrderData without a null check.
            if (preCallOrderData.getPreOrderSource() ==0||1 == preCallOrderData.getPreOrderSource()
                    || 2 == preCallOrderData.getPreOrderSource() || 4 == preCallOrderData.getPreOrderSource()) {
                mPresenter.fetchWlxCheckInfo(preCallOrderData.getSerialNo());
            }

        }  else {
            // Grab mode: the source label is forced to 4, and the same data is requested. The
            // detail request uses type 1, so showGrabOrderDetail goes on to check the grab status.
            // No check-info request is made in this mode.
            if (mGrabOrderBean != null) {
                setPreOrderSource(4);
                mPresenter.fetchCrmOrderUnpaid(mGrabOrderBean.getSerialNo());
                mPresenter.fetchMacHealthInfo(mGrabOrderBean.getSerialNo());
                mPresenter.fetchMachineDetail(mGrabOrderBean.getSerialNo());
                mPresenter.fetchGrabOrderDetail(mGrabOrderBean.getPreOrderNo(), 1);
                mPresenter.fetchPartStoreList(mGrabOrderBean.getPreOrderNo());
                mPresenter.fetchMaintenanceTips(mGrabOrderBean.getSerialNo());
                mPresenter.fetchMachineInfo(mGrabOrderBean.getSerialNo());

                tv_tech_imp_no.setText(
                        mGrabOrderBean.getZztechupgrdnum() + "  " + mGrabOrderBean.getZzupGrade() + "级");

                tv_tech_imp_desc.setText(mGrabOrderBean.getDescription());
                tv_tech_imp_remark.setText(mGrabOrderBean.getBeiz());
                tv_tech_imp_complete_time.setText(mGrabOrderBean.getTechcomDate());

                if (!StringUtils.isEmpty(mGrabOrderBean.getUserUniquecode())) {
                    initEngineerAction(true);
                } else {
                    initEngineerAction(false);
                }
                if (!StringUtils.isEmpty(mGrabOrderBean.getCreateAt())) {
                    tv_startime_value.setVisibility(View.VISIBLE);
                    tv_startime_value.setText(mGrabOrderBean.getCreateAt());
                }
                // The direct call button is offered only while the order is still grabbable.
                // showDoGrabOrderResult hides it again.
                tv_call_user.setVisibility(View.VISIBLE);

                if (!StringUtils.isEmpty(mGrabOrderBean.getWareHouse()) && !StringUtils.isEmpty(mGrabOrderBean.getWareHouseName())) {
                    tv_tech_imp_store.setText(
                            mGrabOrderBean.getWareHouseName() + ">>");
                }

            }
        }

        initStoreBottomSheet();
        initPartBottomSheet();

        // Asks for CALL_PHONE only when it is missing. Both callbacks are empty, so granting or
        // denying does not change anything on this screen.
        requestCallPermission();
    }

    /**
     * 请求拨打电话权限
     */
    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.CALL_PHONE)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {

                        }
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {

                        }
                    });

        }
    }

    /**
     * Builds the four action items. Their ids drive the switch in setListener: 2 is call, 3
     * navigate, 4 nearby service and 5 coupon. They are shown in the order call, coupon, nearby
     * service, navigate.
     */
    private void initEngineerAction(boolean isUserCallTel) {

        engineerActionList = new ArrayList<>();
        UserMenuBean call_user = new UserMenuBean(2, R.mipmap.ic_new_pre_call,
                "打电话");
        UserMenuBean coupon = new UserMenuBean(5, R.mipmap.ic_new_pre_coupon,
                "优惠券");
        UserMenuBean navi = new UserMenuBean(3, R.mipmap.ic_new_pre_navi,
                "导航");
        UserMenuBean near_server = new UserMenuBean(4, R.mipmap.ic_new_pre_nearby_server,
                "附近服务");

        engineerActionList.add(call_user);
        engineerActionList.add(coupon);
        engineerActionList.add(near_server);
        engineerActionList.add(navi);

        // The adapter gets a new list instance, and the engineerActionList field now points to
        // that same list.
        engineerActionAdapter.setDataList(engineerActionList);
    }

    /**
     * 初始化库存list展示
     */
    private void initStoreBottomSheet() {

        // Max and peek height are both a third of the screen height, using integer division. A
        // 2400 px screen gives 800 px, so the sheet opens at its full fixed height.
        mStoreListDialog = new FixHeightBottomSheetDialog(this);
        View store_view = LayoutInflater.from(this).inflate(R.layout.widget_tech_imp_part_list_dialog, null);
        mStoreListDialog.setMaxHeight(ScreenUtil.getScreenHeight(this) /3);
        mStoreListDialog.setPeekHeight(ScreenUtil.getScreenHeight(this) /3);

        // The store sheet reuses the part-list layout and its RecyclerView id; only the adapter
        // differs.
        cl_store_detail = store_view.findViewById(R.id.cl_part_detail);

        // Starts empty and is filled by showPartStoreList when fetchPartStoreList answers. Opening
        // the picker before that shows an empty sheet.
        techImpStoreList = new ArrayList<>();


        techImpStoreAdapter = new TechImpStoreAdapter(this, techImpStoreList);

        // Picking a store always closes the sheet. In order mode the change goes to the server
        // first, and local state changes only in updateWarehouseSuccess. In grab mode the choice
        // is stored only locally and is sent with the grab request. With neither bean, nothing
        // happens.
        techImpStoreAdapter.setOnItemClickListener(new TechImpStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, TechImpStoreBean old_data) {
                mStoreListDialog.dismiss();

                if (preCallOrderData!=null){
                    // A stock flag of 1 means the store is short of parts. The user must confirm
                    // with "继续" (continue) before the update request is sent, and "取消" only closes
                    // the warning.
                    if (old_data.getStockFlag() == 1){
                        WarningDialog warningDialog = new WarningDialog(GrabTechImpOrderMapActivity.this, false);
                        warningDialog.setTitle("提示");
                        warningDialog.setContent(new StringBuffer(256)
                                .append("您选择仓库配件缺货，请确认是否继续选择该仓库？")
                                .toString());
                        warningDialog.setPositive("继续", v -> {

                            warningDialog.dismiss();

                            mPresenter.fetchUpdateWarehouse(preCallOrderData.getPreOrderNo(), old_data.getWareHouse(), old_data.getWareHouseName(),old_data);
                        });
                        warningDialog.setNegative("取消", v -> warningDialog.dismiss());

                    }else {
                        mPresenter.fetchUpdateWarehouse(preCallOrderData.getPreOrderNo(), old_data.getWareHouse(), old_data.getWareHouseName(),old_data);
                    }
                }else if (mGrabOrderBean != null){
                    // Grab mode writes the choice into mGrabOrderBean, which the grab button
                    // validates and sends, and into selectedTechImpStore, whose stock flag the
                    // grab button checks.
                    selectedTechImpStore = old_data;
                    mGrabOrderBean.setWareHouse(old_data.getWareHouse());
                    mGrabOrderBean.setWareHouseName(old_data.getWareHouseName());
                    tv_tech_imp_store.setText(
                            mGrabOrderBean.getWareHouseName() + ">>");

                }

            }
        });
        //设置适配器
        cl_store_detail.setAdapter(techImpStoreAdapter);

        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cl_store_detail.setLayoutManager(linearLayoutManager);
        //设置RecyclerView 布局
        cl_store_detail.addItemDecoration(new SpaceItemDecoration(5));

        mStoreListDialog.setContentView(store_view);

    }


    /**
     * Builds the read-only sheet listing the parts to replace. A non-empty preCallOrderData list
     * takes priority over a non-empty mGrabOrderBean list because it is assigned second. With
     * neither, the adapter gets an empty list.
     */
    private void initPartBottomSheet() {

        mPartListDialog = new FixHeightBottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.widget_tech_imp_part_list_dialog, null);
        mPartListDialog.setMaxHeight(ScreenUtil.getScreenHeight(this) /3);
        mPartListDialog.setPeekHeight(ScreenUtil.getScreenHeight(this) /3);

        cl_part_detail = view.findViewById(R.id.cl_part_detail);
        List store_replace_list = new ArrayList<>();

        if (mGrabOrderBean!=null && mGrabOrderBean.getReplaceInfo()!=null && mGrabOrderBean.getReplaceInfo().size()>0){
            store_replace_list = mGrabOrderBean.getReplaceInfo();
        }

        if (preCallOrderData!=null && preCallOrderData.getReplaceInfo()!=null&&preCallOrderData.getReplaceInfo().size()>0){
            store_replace_list = preCallOrderData.getReplaceInfo();
        }
        techImpPartAdapter = new TechImpPartAdapter(this, store_replace_list);
        //设置适配器
        cl_part_detail.setAdapter(techImpPartAdapter);

        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        cl_part_detail.setLayoutManager(linearLayoutManager);
        //设置RecyclerView 布局
        cl_part_detail.addItemDecoration(new SpaceItemDecoration(5));

        mPartListDialog.setContentView(view);

    }

    /**
     * Makes the toolbar the action bar with an up arrow that runs onBackPressed, and hides the
     * title text.
     */
    private void initHeader() {

        Toolbar toolbar = (Toolbar) getView(R.id.toolbar); // 初始化toolbar
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 20 dp turned into pixels and rounded up: density 2.75 gives 55 px and density 1.5 gives
        // 30 px. The header is padded by this amount because the next step lays the window out
        // under the status bar.
        double tipBarDp = Math.ceil(getResources().getDisplayMetrics().density * 20);


        ll_header_view.setPadding(0, (int) tipBarDp, 0, 0);

        // Lets the content extend under the status bar, which is why the header needs the padding
        // computed above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private AppCompatButton bt_grab_order;

    /**
     * Sends every tappable view to onClick, wires the map-loaded callback, and handles the action
     * grid. Base listeners are set up first via super.
     */
    @Override
    protected void setListener() {
        super.setListener();


        // mActivity is this same instance, so the grab button uses the same onClick dispatch as
        // the other views.
        bt_grab_order.setOnClickListener(mActivity);
        iv_my_location.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);
        tv_sis.setOnClickListener(this);
        tv_device_report.setOnClickListener(this);
        tv_im_user.setOnClickListener(this);
        tv_call_user.setOnClickListener(this);
        tv_tech_imp_replace.setOnClickListener(this);
        tv_tech_imp_store.setOnClickListener(this);

        // 取消订单
        layout_cancel_order.setOnClickListener(this);
        layout_finish.setOnClickListener(this);
        layout_start_call.setOnClickListener(this);
        // 建工单
        layout_create_order.setOnClickListener(this);

        tv_device_detail.setOnClickListener(this);
        tv_device_info.setOnClickListener(this);
        tv_maintain_detail.setOnClickListener(this);
        tv_call_detail.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
        tv_other_pre_order.setOnClickListener(this);
        tv_more_contact.setOnClickListener(this);

        // Once tiles are ready, showDevicePoint frames whatever points have been collected so far.
        // The location listener calls it again when a fix arrives.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showDevicePoint();
            }
        });

        // Map status changes are received but not acted on.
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

        engineerActionAdapter.setOnItemClickListener(new EngineerActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, UserMenuBean userBean) {
                switch (userBean.getId()) {
                    case 3: // 导航
                        mMapAppPickerDialog.show();
                        break;
                    case 4: // 附近服务
                        // Nearby service opens the device location screen. The deviceBean extra is
                        // added only when device detail has loaded; otherwise the intent carries
                        // an empty bundle.
                        Intent intent = new Intent(GrabTechImpOrderMapActivity.this, DeviceLocationActivity.class);
                        Bundle bundle = new Bundle();
                        MachineData deviceBean = new MachineData();
                        if (mMachineDataSelected!=null){
                            deviceBean.setLatitude(mMachineDataSelected.getLatitude());
                            deviceBean.setLongitude(mMachineDataSelected.getLongitude());

                            deviceBean.setMacid(mMachineDataSelected.getSerialno());
                            deviceBean.setSerialno(mMachineDataSelected.getSerialno());
                            deviceBean.setDivision(mMachineDataSelected.getDivision());
                            deviceBean.setZehd_spart(mMachineDataSelected.getZehd_spart());
                            deviceBean.setDataVersion(mMachineDataSelected.getDataVersion());
                            deviceBean.setTotalwktime(mMachineDataSelected.getTotalwktime());
                            deviceBean.setUpdatetime(mMachineDataSelected.getUpdatetime());
                            bundle.putSerializable("deviceBean", deviceBean);
                        }
                        intent.putExtras(bundle);
                        GrabTechImpOrderMapActivity.this.startActivity(intent);
                        break;
                    case 5: // 优惠券
                        // The coupon list gets the customer mobile from the first non-null source:
                        // preCallOrderData, then grabOrderData, then mGrabOrderBean. With none of
                        // these, no extra is added.
                        Intent couponIntent = new Intent(GrabTechImpOrderMapActivity.this, CouponListActivity.class);
                        if (preCallOrderData != null) {
                            couponIntent.putExtra("userMobile", preCallOrderData.getUserTelNo());
                        } else if (grabOrderData != null) {
                            couponIntent.putExtra("userMobile", grabOrderData.getUserTelNo());
                        } else if (mGrabOrderBean != null) {
                            couponIntent.putExtra("userMobile", mGrabOrderBean.getUserTelNo());
                        }
                        GrabTechImpOrderMapActivity.this.startActivity(couponIntent);
                        break;
                    case 2: // 打电话
                        callCustomer();
                        break;
                }
            }
        });
    }

    /**
     * Builds the bottom sheet for picking a map app. The grid has two entries: position 0 is
     * "百度地图" (Baidu Map) and position 1 is "高德地图", the second navigation app.
     */
    private void initMapBottomSheetDialog() {
        ArrayList<PointsTypeBean> pointsTypeBeans = new ArrayList<>();
        PointsTypeBean pointsTypeBean1 = new PointsTypeBean();
        pointsTypeBean1.setSelect(0);
        pointsTypeBean1.setType_name("百度地图");
        pointsTypeBeans.add(pointsTypeBean1);
        PointsTypeBean pointsTypeBean2 = new PointsTypeBean();
        pointsTypeBean2.setSelect(0);
        pointsTypeBean2.setType_name("高德地图");
        pointsTypeBeans.add(pointsTypeBean2);

        mMapAppPickerDialog = new BottomSheetDialog(this);
        View pointsTypeView = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gv_points_type = (CustomGridView) pointsTypeView.findViewById(R.id.gv_points_type);
        gv_points_type.setNumColumns(2);
        mMapAppPickerDialog.setContentView(pointsTypeView);
        ((TextView) pointsTypeView.findViewById(R.id.tv_title)).setText("选择地图");

        GridViewAdapter mAdapter = new GridViewAdapter(this, pointsTypeBeans);
        gv_points_type.setAdapter(mAdapter);

        pointsTypeView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mMapAppPickerDialog.isShowing()) {
                mMapAppPickerDialog.dismiss();
            }
        });

        // Both entries need device detail with non-zero latitude and longitude. Otherwise they
        // show "暂时无法定位，请稍后重试" (cannot locate for now, try later) and return, leaving the sheet
        // open. Entry 0 uses the Baidu coordinates, and entry 1 uses the separate _gd coordinate
        // pair.
        gv_points_type.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                if (mMachineDataSelected==null||mMachineDataSelected.getLatitude()==0||mMachineDataSelected.getLongitude()==0){
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                // Opens the native app only when its package is installed. Otherwise Baidu falls
                // back to an install prompt, and the second app falls back to its web route page.
                if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                    startBaiduMapNative(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude());
                } else {
                    startDownloadBaiduMapApp();
                }
            } else if (1 == position) {
                if (mMachineDataSelected==null||mMachineDataSelected.getLatitude()==0||mMachineDataSelected.getLongitude()==0){
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                    startAMapNative(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                } else {
                    startAMapWeb(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                }
            }
            // Reached only after a launch attempt, so the sheet stays open when the location check
            // fails.
            mMapAppPickerDialog.dismiss();
        });
    }

    /**
     * Builds a driving route URI with destination "lat,lng"; for example, 31.2 and 121.5 give
     * destination=31.2,121.5. It is only called after the Baidu Map package was found installed.
     */
    private void startBaiduMapNative(double dstLat, double dstLng) {
        String url = "baidumap://map/direction?destination=" + dstLat + "," + dstLng +
                "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 启动到应用商店app详情界面
     *
     * @param appPkg    目标App的包名
     */
    private void openApplicationMarket(String appPkg) {
        // Opens the app's store page through the market scheme. If no app can handle it,
        // startActivity throws ActivityNotFoundException, which is caught here; the user then sees
        // a toast and a fixed store page opens in the browser.
        try {
            String str = "market://details?id=" + appPkg;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            // 打开应用商店失败 可能是没有手机没有安装应用市场
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            // 调用系统浏览器进入商城
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
        }
    }

    /**
     * 使用系统默认浏览器打开网页
     *
     * @param url 网页地址
     */
    private void openLinkBySystem(String url) {
        // Sends a plain VIEW intent, so the default browser or whichever app claims the URL opens
        // it.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 去下载百度地图
     */
    private void startDownloadBaiduMapApp() {
        // Asks before leaving for the store. Confirm opens the market page for the Baidu Map
        // package, and cancel only dismisses.
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle("提示");
        warningDialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
                openApplicationMarket("com.baidu.BaiduMap");
            }
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    /**
     * The destination name is the serial number followed by "的位置" ("'s location"). setPackage
     * limits the intent to the installed app that was checked for, so no chooser is shown.
     */
    private void startAMapNative(double dstLat, double dstLng) {
        String dName = mMachineDataSelected.getSerialno() + "的位置";
        String url = "amapuri://route/plan?sourceApplication=evi"
                + "&dlat=" + dstLat + "&dlon=" + dstLng + "&dname=" + dName
                + "&dev=0&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void startAMapWeb(double dstLat, double dstLng) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String dName = mMachineDataSelected.getSerialno() + "的位置";
        // The web route puts longitude before latitude: latitude 30.0 and longitude 120.0 give
        // to=120.0,30.0,name. This is the reverse of the native URI's separate dlat and dlon. from
        // is left empty.
        String url = "http://uri.amap.com/navigation?from=&to=" + dstLng + "," + dstLat + "," + dName + "&mode=car";
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Animate opening the {@code v} by expanding it.
     */
    private void animateOpen(View v) {
        // The view is made visible before measuring, so the animator's first frame sets a height
        // of 0 on a view that is already laid out, and it then grows to its measured height.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, getTargetHeight(v));
        animator.start();
    }

    /**
     * Returns the full height of the {@code v} when expanded.
     *
     * @param v The view that we want to know the height when expanded.
     * @return The measured height of the view when expanded.
     */
    private int getTargetHeight(View v) {

        // Calls the view's own onMeasure through reflection, with the width capped at the parent's
        // measured width and no limit on height, then reads the measured height. getDeclaredMethod
        // only looks at the exact runtime class. If lookup or invoke throws, the error is ignored
        // and the last measured height is returned.
        int targetHeight;

        try {
            Method m = v.getClass().getDeclaredMethod(
                    "onMeasure", Integer.TYPE, Integer.TYPE);

            m.setAccessible(true);
            m.invoke(
                    v,
                    View.MeasureSpec.makeMeasureSpec(
                            ((View) v.getParent()).getMeasuredWidth(),
                            View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                    )
            );

        } catch (Exception ex) {

        }
        targetHeight = v.getMeasuredHeight();

        return targetHeight;
    }

    /**
     * Creates an animator that changes the height of {@code v}.
     *
     * @param v          The view being expanded or collapsed.
     * @param fromHeight The height it starts from.
     * @param toHeight   The height it ends at.
     * @return Returns the animator used to animate the drop in or out.
     */
    private ValueAnimator createDropAnimator(final View v, int fromHeight, int toHeight) {
        // Each frame writes the animated value into the layout params as a pixel height. When it
        // ends, the view keeps that fixed height instead of wrap_content. The animator runs for
        // ValueAnimator's default duration because none is set.
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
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
     * Animate closing the {@code v} by collapsing it.
     */
    private void animateClose(final View view) {
        // Collapses from the current on-screen height to 0 and sets GONE only when the animation
        // ends. A tap during the collapse still sees VISIBLE and starts another close.
        ValueAnimator va = createDropAnimator(view, view.getHeight(), 0);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        va.start();
    }

    /**
     * The panel's visibility decides the direction: GONE opens it and rotates the arrow to 0°,
     * anything else closes it and rotates the arrow to 180°.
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

    private void animationIvOpen() {
        // Rotates about the arrow's center over 100 ms. setFillAfter keeps the final angle, so the
        // arrow stays pointing the new way until the next toggle.
        RotateAnimation rotateAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);  //设置动画持续时间
        iv_arrow.startAnimation(rotateAnimation);
    }

    private void animationIvClose() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);  //设置动画持续时间
        iv_arrow.startAnimation(rotateAnimation);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id after the base class has seen the click. Most branches read
        // preCallOrderData first and otherwise fall back to mGrabOrderBean.
        super.onClick(v);
        // Opens the device-info page of the service-tools uni-app, passing the serial number and
        // pre-order number.
        if (v.getId() == R.id.tv_device_info) {
            Map<String, Object> params = new HashMap<>();
            if (preCallOrderData != null) {
                params.put("serialno", preCallOrderData.getSerialNo());
                params.put("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                params.put("serialno", mGrabOrderBean.getSerialNo());
                params.put("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            UniAppManager.getInstance().showUniApp("pages/deviceInfo/deviceInfo", params, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        } else if (v.getId() == R.id.iv_my_location) {
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (v.getId() == R.id.bt_grab_order) {

            // A grab needs both the warehouse code and name, set either by the incoming bean or by
            // the store picker. Otherwise it shows "请选择配件仓库" (please choose a parts warehouse) and
            // nothing is sent.
            if (StringUtils.isEmpty(mGrabOrderBean.getWareHouse()) || StringUtils.isEmpty(mGrabOrderBean.getWareHouseName())) {
                ToastUtils.show("请选择配件仓库");
                return;
            }

            // If the chosen store is short of parts, a confirmation must be accepted first. Either
            // way grabOrder is set before the request, so showGrabOrderDetail can tell a grab this
            // engineer started from one taken by someone else.
            if (selectedTechImpStore != null && selectedTechImpStore.getStockFlag() == 1){
                WarningDialog warningDialog = new WarningDialog(this, false);
                warningDialog.setTitle("提示");
                warningDialog.setContent(new StringBuffer(256)
                        .append("您选择仓库配件缺货，请确认是否继续抢单？")
                        .toString());
                warningDialog.setPositive("继续抢单", view -> {
                    warningDialog.dismiss();
                    grabOrder = true;
                    mPresenter.fetchDoGrabOrder(mGrabOrderBean.getPreOrderNo(), mGrabOrderBean.getWareHouse(), mGrabOrderBean.getWareHouseName());

                });
                warningDialog.setNegative("取消", view -> warningDialog.dismiss());

            }else {
                grabOrder = true;
                mPresenter.fetchDoGrabOrder(mGrabOrderBean.getPreOrderNo(), mGrabOrderBean.getWareHouse(), mGrabOrderBean.getWareHouseName());
            }
        } else if (v.getId() == R.id.tv_device_report) {
            Intent intent = new Intent();
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            } else {
                intent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
            }
            intent.setClass(this, HealthReportActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_cancel_order) {
            cancelOrder();
        } else if (v.getId() == R.id.layout_finish) {
            // The finish entry only shows that no phone contact with the customer has been
            // detected yet, so the order cannot be closed. Both buttons just dismiss.
            WarningDialog warningDialog = new WarningDialog(this, true);
            warningDialog.setTitle(R.string.common_tips);
            warningDialog.setContent("系统检测到您暂未与客户进行电话沟通确认需求，无法咨询结单");
            warningDialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
                warningDialog.dismiss();
            });
            warningDialog.setNegative(getResources().getString(R.string.common_cancel), view -> warningDialog.dismiss());
        } else if (v.getId() == R.id.tv_call_user || v.getId() == R.id.layout_start_call) {
            callCustomer();
        } else if (v.getId() == R.id.tv_tips) {
            // Tapping the tip slides it off to the right over one second.
            AnimatorUtils.with(Animators.SlideOutRight)
                    .duration(1000)
                    .playOn(tv_tips);

        } else if (v.getId() == R.id.layout_create_order) {
            createOrder();
        }else if (v.getId() == R.id.tv_tech_imp_replace) {
            // Each sheet opens only if it was built and is not already showing, so repeated taps
            // do not stack dialogs.
            if (mPartListDialog!=null&&!mPartListDialog.isShowing())mPartListDialog.show();
        }else if (v.getId() == R.id.tv_tech_imp_store) {
            if (mStoreListDialog!=null&&!mStoreListDialog.isShowing())mStoreListDialog.show();

        }else if (v.getId() == R.id.iv_arrow) {
            showOrHideOperateOrderView();
        }else if (v.getId() == R.id.tv_maintain_detail) {
            // Both history links open the same screen with the device and pre-order numbers. They
            // differ only in the orderType value they pass.
            Intent detailIntent = new Intent(this, OrderPreHandleActivity.class);
            if (preCallOrderData != null) {

                detailIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                detailIntent.putExtra("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                detailIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
                detailIntent.putExtra("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            detailIntent.putExtra("orderType", "ZV02");
            detailIntent.putExtra("toHistory", true);
            startAnimActivity(detailIntent);
        }else if (v.getId() == R.id.tv_other_pre_order) {
            Intent detailIntent = new Intent(this, DeviceOtherPreOrderActivity.class);
            if (preCallOrderData != null) {
                detailIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            } else {
                detailIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
            }
            // Device coordinates are added only after device detail has loaded; otherwise the
            // screen opens with just the device number.
            if (mMachineDataSelected != null) {
                detailIntent.putExtra("deviceLat", mMachineDataSelected.getLatitude());
                detailIntent.putExtra("deviceLon", mMachineDataSelected.getLongitude());
            }
            startAnimActivity(detailIntent);
        }else if (v.getId() == R.id.tv_call_detail) {
            Intent detailIntent = new Intent(this, OrderPreHandleActivity.class);
            if (preCallOrderData != null) {

                detailIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                detailIntent.putExtra("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                detailIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
                detailIntent.putExtra("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            detailIntent.putExtra("orderType", "ZV04");
            detailIntent.putExtra("toHistory", true);
            startAnimActivity(detailIntent);
        }else if (v.getId() == R.id.tv_device_detail) {
            // 设备详情
            MachineData deviceData = new MachineData();
           // The device detail screen opens only once device detail has loaded; before that the
           // tap does nothing.
           if (mMachineDataSelected!=null){
               deviceData.setMacid(mMachineDataSelected.getSerialno());
               deviceData.setSerialno(mMachineDataSelected.getSerialno());
               deviceData.setDivision(mMachineDataSelected.getDivision());
               deviceData.setZehd_spart(mMachineDataSelected.getZehd_spart());
               deviceData.setDataVersion(mMachineDataSelected.getDataVersion());
               deviceData.setTotalwktime(mMachineDataSelected.getTotalwktime());
               deviceData.setUpdatetime(mMachineDataSelected.getUpdatetime());
               DeviceDetailActivityRouter.showDeviceDetailActivity(this, deviceData, 0);
           }
        } else if (v.getId() == R.id.tv_sis) {
            goToSis();

        } else if (v.getId() == R.id.tv_more_contact) {
            // Asks the presenter for the device's contacts. They arrive in showDeviceContact,
            // which shows the contact dialog.
            String serialNo;
            if (preCallOrderData != null) {
                serialNo = preCallOrderData.getSerialNo();
            } else {
                serialNo = mGrabOrderBean.getSerialNo();
            }
            mPresenter.fetchDeviceContact(serialNo);
        }
    }

    /**
     * 手动封装工单
     */
    private void createOrder() {
        // Warns that no phone contact with the customer has been detected, and continues to
        // confirmOrder only if the user confirms.
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle(R.string.common_tips);
        warningDialog.setContent("系统检测到您暂未与客户进行电话沟通确认需求，请确认是否继续确认订单？");
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
            warningDialog.dismiss();
            confirmOrder();
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), view -> warningDialog.dismiss());
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Opens the action screen for cancelling. preCallOrderData is passed as it is; otherwise a
        // PreCallOrderBean is assembled from grabOrderData with source 4. The result comes back
        // under REQUEST_CODE_CANCEL_ORDER.
        Intent engineerActionIntent = new Intent(this, EngineerActionActivity.class);
        PreCallOrderBean callPreOrder = new PreCallOrderBean();
        if (preCallOrderData != null) {

            callPreOrder = preCallOrderData;
        } else {

            callPreOrder.setPreOrderNo(grabOrderData.getPreOrderNo());
            callPreOrder.setLocation(grabOrderData.getLocation());
            callPreOrder.setPreOrderSource(4);
            callPreOrder.setSerialNo(grabOrderData.getSerialNo());
            callPreOrder.setMachineIco(grabOrderData.getMachineIco());
            callPreOrder.setMachineNickName(grabOrderData.getMachineNickName());
            callPreOrder.setSrvBp(grabOrderData.getSrvBp());
            callPreOrder.setSrvBpName(grabOrderData.getSrvBpName());
            callPreOrder.setSrvTelNo(grabOrderData.getSrvTelNo());
            callPreOrder.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            callPreOrder.setUserCallTel(grabOrderData.getUserTelNo());
            callPreOrder.setUserName(grabOrderData.getUserName());
            callPreOrder.setUserTelNo(grabOrderData.getUserTelNo());
            callPreOrder.setUserUniquecode(grabOrderData.getUserUniquecode());
            callPreOrder.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            callPreOrder.setReassignNum(grabOrderData.getReassignNum());

        }
        engineerActionIntent.putExtra("callPreOrder", callPreOrder);
        startActivityForResult(engineerActionIntent, REQUEST_CODE_CANCEL_ORDER);
    }

    /**
     * 跳转SIS系统
     */
    private void goToSis() {
        // Starts a three-step chain: fetchCRMUserName answers in showCrmUserName, which requests
        // the SIS page URL, which arrives in goToSisSystem. No request is made while engineerInfo
        // has not loaded.
        showDialog();
        if (engineerInfo != null) {
            String serialNo = preCallOrderData != null ? preCallOrderData.getSerialNo() : mGrabOrderBean.getSerialNo();
            mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(), serialNo);
        }
    }

    @Override
    public void showCrmUserName(String userName, String deviceNo) {
        if (userName == null) {
            return;
        }
        // The CRM user name is lowercased before the URL request, so "AbC" is sent as "abc".
        mPresenter.fetchSISNewH5Url(userName.toLowerCase(), deviceNo, 4, null);
    }

    @Override
    public void goToSisSystem(String url) {
        // Opens the SIS page in the in-app web view, titled "SIS系统".
        Intent intent = new Intent(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
    }

    /**
     * 设备提示
     * @param deviceTips 提示信息
     */
    @Override
    public void showMaintenanceTips(String deviceTips) {
        // An empty tip leaves the tips row in whatever state the layout gives it.
        if (!StringUtils.isEmpty(deviceTips)){
            ll_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips_value.setVisibility(View.VISIBLE);
            tv_device_tips_value.setText(deviceTips);
        }
    }

    /**
     * 确认订单
     */
    private void confirmOrder() {
        // In order mode the incoming bean is used as it is. In grab mode a PreCallOrderBean is
        // built from grabOrderData, with the upgrade number and warehouse taken from
        // mGrabOrderBean, where the store picker saved its choice. engineerInfo is passed even if
        // it has not loaded yet.
        PreCallOrderBean callPreOrder = preCallOrderData;
        if (callPreOrder == null) {
            callPreOrder = new PreCallOrderBean();
            callPreOrder.setPreOrderNo(grabOrderData.getPreOrderNo());
            callPreOrder.setLocation(grabOrderData.getLocation());
            callPreOrder.setSerialNo(grabOrderData.getSerialNo());
            callPreOrder.setMachineIco(grabOrderData.getMachineIco());
            callPreOrder.setMachineNickName(grabOrderData.getMachineNickName());
            callPreOrder.setSrvBp(grabOrderData.getSrvBp());
            callPreOrder.setSrvBpName(grabOrderData.getSrvBpName());
            callPreOrder.setSrvTelNo(grabOrderData.getSrvTelNo());
            callPreOrder.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            callPreOrder.setUserCallTel(grabOrderData.getUserTelNo());
            callPreOrder.setUserName(grabOrderData.getUserName());
            callPreOrder.setUserTelNo(grabOrderData.getUserTelNo());
            callPreOrder.setUserUniquecode(grabOrderData.getUserUniquecode());
            callPreOrder.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            callPreOrder.setReserveTime(grabOrderData.getReserveTime());
            callPreOrder.setMaintainStep(grabOrderData.getMaintainStep());
            callPreOrder.setZztechupgrdnum(mGrabOrderBean.getZztechupgrdnum());
            callPreOrder.setWareHouse(mGrabOrderBean.getWareHouse());
            callPreOrder.setWareHouseName(mGrabOrderBean.getWareHouseName());



            callPreOrder.setPreOrderSource(4);
        }
        Intent intent = new Intent(mActivity, EngineerConfirmOrderActivity.class);
        intent.putExtra("callPreOrder", callPreOrder);
        intent.putExtra("engineerInfo", engineerInfo);
        startActivity(intent);

    }

    /**
     * Progress dialog shown and hidden on the presenter's request; goToSis also shows it directly.
     */
    @Override
    public void showDialog() {

        showProgressDialog();

    }

    @Override
    public void hideDialog() {

        hideProgressDialog();

    }


    /**
     * Only stores the engineer info; the fields that depend on it read it when they are used.
     */
    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        engineerInfo = engineerInfoBean;
    }

    @Override
    public void showMachineInfo(MachineInfoBean machineInfoBean) {
        // The delivery row appears only with a delivery date. A warranty description is appended
        // in full-width parentheses, so date D with status W is shown as "D（W）".
        if (machineInfoBean!=null && !StringUtils.isEmpty(machineInfoBean.getDeliveryDate())){
            tv_device_sold_out.setVisibility(View.VISIBLE);
            tv_device_sold_out_value.setVisibility(View.VISIBLE);
            String deliveryDate = machineInfoBean.getDeliveryDate();
            if (!StringUtils.isEmpty(machineInfoBean.getWarrantyStatusDesc())){
                deliveryDate = deliveryDate+ "（" + machineInfoBean.getWarrantyStatusDesc() + "）";
            }
            tv_device_sold_out_value.setText(deliveryDate);
        }
    }

    /**
     * Handles the device detail. It asks for the health report, and in grab mode it replaces the
     * coordinates with the bean's location string. It then stores the device, adds its point for
     * framing and drops a marker whose icon shows online or offline. Finally it asks for the
     * engineer's location and, 500 ms later, shows the address info window.
     */
    @Override
    public void showMachineDetail(DetailData deviceBeanNew) {

        // 获取设备健康信息
        mPresenter.fetchHealthReportData(deviceBeanNew.getSerialno());

        ArrayList<String> serialNos = new ArrayList<>();
        serialNos.add(deviceBeanNew.getSerialno());
        UpgradeOTAListBean upgradeOTAListBean = new UpgradeOTAListBean();
        upgradeOTAListBean.setSerialNos(serialNos);
        // 仅用作取设备当前位置坐标
        if (mGrabOrderBean!=null&&!StringUtils.isEmpty(mGrabOrderBean.getLocation())){
            // The location string is split as "longitude,latitude": "120.5,30.2" gives latitude
            // 30.2 and longitude 120.5.
            double lat = Double.parseDouble(mGrabOrderBean.getLocation().split(",")[1]);
            double lon = Double.parseDouble(mGrabOrderBean.getLocation().split(",")[0]);
            deviceBeanNew.setLatitude(lat);
            deviceBeanNew.setLongitude(lon);
        }

        mMachineDataSelected = deviceBeanNew;

        diggerLat = deviceBeanNew.getLatitude();
        diggerLon = deviceBeanNew.getLongitude();


        // The list is emptied before the new marker goes in. Overlays already on the map stay
        // there.
        markerList.clear();
        final List<MarkerOptions> options = new ArrayList<>();


        // add marker overlay
        LatLng llDigger = new LatLng(diggerLat, diggerLon);
        // points is shared with MyLocationListener and showDevicePoint. It holds the device point
        // plus each location fix, and zero coordinates are skipped when the bounds are built.
        points.add(llDigger);

        // Chooses the icons before the options are built, because the MarkerOptions below read
        // onlineMarker and offlineMarker.
        initMarker(deviceBeanNew);

        MarkerOptions option;
        // State 0 means offline and uses the offline icon; any other state uses the online icon.
        if (deviceBeanNew.getState() == 0) { //  设备离线
            option = new MarkerOptions().position(llDigger).icon(offlineMarker);
        } else {
            option = new MarkerOptions().position(llDigger).icon(onlineMarker);
        }
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        options.add(option);

        // addOverlay returns the overlay it created, which is a Marker because MarkerOptions were
        // passed.
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        markerList.add(marker);
        // A marker with a zero latitude or longitude is hidden. It stays in markerList but does
        // not show at the map origin.
        if (marker.getPosition().longitude == 0 || marker.getPosition().latitude == 0) {
            marker.setVisible(false);
        }
        getCurrentLocation(mBaiduMap, mLocClient);

        double currentLat = mMachineDataSelected.getLatitude();
        double currentLon = mMachineDataSelected.getLongitude();

        // 延时定位当前设备点位
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locateCurrentDeviceLocation(currentLat, currentLon);
            }
        }, 500);

    }

    /**
     * Warns that the device has inspection items. "查看" (view) opens the inspection search page of
     * the engineer uni-app, with the serial number from preCallOrderData in the query.
     */
    @Override
    public void showWlxCheckInfoTips() {
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle("提示");
        warningDialog.setContent("该设备存在万里行点检项目，请查看点检明细，创建订单时将会自动创建巡检订单；" +
                "点检项目也可后续在服务->服务赋能->万里行点检模块内查看；" +
                "是否前往查看万里行点检内容");
        warningDialog.setPositive("查看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
                UniAppManager.getInstance().showUniApp("pages/WlxCheckSearch?deviceNo=" + preCallOrderData.getSerialNo(),
                        null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());

            }
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    /**
     * Left empty, so this screen adds no status-bar handling of its own here; initHeader lays the
     * content under the status bar instead.
     */
    @Override
    protected void statusBarModification() {
    }

    /**
     * 抢单结果返回
     */
    @Override
    public void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> resultBean) {
        // Whatever the outcome, the direct call button is hidden and the store label can no longer
        // be tapped. A null result or a result other than 1 counts as failure: the grab area is
        // hidden and the status reads "预订单已被抢走，下次赶早哦~" (the pre-order was taken already).
        tv_call_user.setVisibility(View.GONE);
        tv_tech_imp_store.setEnabled(false);
        if (resultBean==null ||resultBean.getResult()!= 1){
            ll_grab_view.setVisibility(View.GONE);
            tv_engineer_status.setText("预订单已被抢走，下次赶早哦~");
            return;
        }

        tv_engineer_status.setText("有新订单啦~");
        ll_grab_view.setVisibility(View.GONE);
        ll_order_action.setVisibility(View.VISIBLE);
        // On success the returned order replaces grabOrderData. The cancel label becomes "取消" only
        // when srvSource is 5, and the finish entry and its divider are hidden.
        grabOrderData = resultBean.getData();
        if (5 == grabOrderData.getSrvSource()) {
            tv_cancel.setText("取消");
        }
        view_line_1.setVisibility(View.GONE);
        layout_finish.setVisibility(View.GONE);
    }

    @Override
    public void do4008Call(PhoneBindingBean resultBindingBean) {
        String preOrderNo = "";
        if (preCallOrderData != null) {
            preOrderNo = preCallOrderData.getPreOrderNo();
        } else if (grabOrderData != null) {
            preOrderNo = grabOrderData.getPreOrderNo();
        }

        if (!StringUtils.isEmpty(resultBindingBean.getTelA()) && !StringUtils.isEmpty(resultBindingBean.getTelB())){
            mPresenter.fetch4008BindEngineer(preOrderNo, resultBindingBean.getTelA(), resultBindingBean.getTelB());

        }else {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        }

    }

    @Override
    public void updateWarehouseSuccess(TechImpStoreBean techImpStoreBean) {
        selectedTechImpStore =  techImpStoreBean;
        preCallOrderData.setWareHouse(techImpStoreBean.getWareHouse());
        preCallOrderData.setWareHouseName(techImpStoreBean.getWareHouseName());
        tv_tech_imp_store.setText(
                techImpStoreBean.getWareHouseName() + ">>");
    }

    @Override
    public void showMacHealthInfo(MacHealthInfoBean macHealthInfoBean) {
        // The health block appears only when both the predicted work time and the fault index are
        // non-empty. Inside it, each sub-row appears when its value is non-null.
        if (macHealthInfoBean != null && macHealthInfoBean.getFaultPreWorkTime() != null && macHealthInfoBean.getFaultPreWorkTime().length() != 0 && !StringUtils.isEmpty(macHealthInfoBean.getFaultIndex())) {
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
                // Fault locations are split on ";" and each part is followed by a newline, so
                // "A;B" becomes "A\nB\n".
                String[] checkParts = macHealthInfoBean.getFaultLocationV2().split(";");
                StringBuffer content = new StringBuffer();
                for (String checkPart : checkParts) {
                    content.append(checkPart + "\n");
                }
                tv_health_check_part.setText(content);
            } else {
                ll_health_check_part.setVisibility(View.GONE);
            }

        } else {
            ll_heath_status.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the customer number and the sblxr number from the first non-null source and fills the
     * binding. In grab mode the binding is filled only when the stored user list and engineerInfo
     * are both present; otherwise earlier values stay. When the two numbers differ and the sblxr
     * number is set, a dialog picks the callee: type 0 is the customer and anything else is sblxr.
     */
    private void callCustomer() {
        String customerTelNo = "";
        String sblxrTelNo = "";
        // 我的预订单详情
        PreCallOrderBean detailCallPreOrder = new PreCallOrderBean();
        if (preCallOrderData != null) {
            customerTelNo = preCallOrderData.getUserTelNo();
            sblxrTelNo = preCallOrderData.getSblxrTel();
            phoneBindingBean.setTelA(preCallOrderData.getSrvTelNo());
            phoneBindingBean.setTelX(preCallOrderData.getVirtualTelNo());
            phoneBindingBean.setTelB(preCallOrderData.getUserTelNo());
            phoneBindingBean.setUserData(preCallOrderData.getPreOrderNo());
            detailCallPreOrder = preCallOrderData;
        } else if (grabOrderData != null) {
            customerTelNo = grabOrderData.getUserTelNo();
            sblxrTelNo = grabOrderData.getSblxrTel();
            detailCallPreOrder.setUserName(grabOrderData.getUserName());
            detailCallPreOrder.setUserTelNo(grabOrderData.getUserTelNo());
            detailCallPreOrder.setSblxr(grabOrderData.getSblxr());
            detailCallPreOrder.setSblxrTel(grabOrderData.getSblxrTel());
            phoneBindingBean.setTelA(grabOrderData.getSrvTelNo());
            phoneBindingBean.setTelX(grabOrderData.getVirtualTelNo());
            phoneBindingBean.setTelB(grabOrderData.getUserTelNo());
            phoneBindingBean.setUserData(grabOrderData.getPreOrderNo());
        } else if (mGrabOrderBean != null){

            customerTelNo = mGrabOrderBean.getUserTelNo();
            sblxrTelNo = mGrabOrderBean.getSblxrTel();
            detailCallPreOrder.setUserName(mGrabOrderBean.getUserName());
            detailCallPreOrder.setUserTelNo(mGrabOrderBean.getUserTelNo());
            detailCallPreOrder.setSblxr(mGrabOrderBean.getSblxr());
            detailCallPreOrder.setSblxrTel(mGrabOrderBean.getSblxrTel());
            if (Hawk.contains("user_info_v3") && engineerInfo != null) {
                List<UserBeanV3.UserDetail> userDetails = Hawk.get("user_info_v3");
                phoneBindingBean.setTelA(userDetails.get(0).getMobile());
                phoneBindingBean.setTelX(engineerInfo.getVirtualTel());
                phoneBindingBean.setTelB(mGrabOrderBean.getUserTelNo());
                phoneBindingBean.setUserData(mGrabOrderBean.getPreOrderNo());
            }
        }

        if (!StringUtils.isEmpty(sblxrTelNo) && !sblxrTelNo.equals(customerTelNo)) {
            EngineerPreOrderCallDialog dialog = new EngineerPreOrderCallDialog(this);
            dialog.setNegative(view -> dialog.dismiss());
            dialog.setCustomerInfo(detailCallPreOrder);
            String finalCustomerTelNo = customerTelNo;
            String finalSblxrTelNo = sblxrTelNo;
            dialog.setOnCallClickListener(new EngineerPreOrderCallDialog.OnCallClickListener() {
                @Override
                public void OnCallClick(int type) {
                    if (type == 0) {
                        phoneBindingBean.setTelB(finalCustomerTelNo);
                    } else {
                        phoneBindingBean.setTelB(finalSblxrTelNo);
                    }
                    callCustomer(phoneBindingBean);
                }
            });
        } else {
            phoneBindingBean.setTelB(customerTelNo);
            callCustomer(phoneBindingBean);
        }
    }

    /**
     * With no virtual number, the 4008 binding is requested straight away. Otherwise the call-type
     * dialog needs the device's number to contain telA as a substring, so "+861234" matches telA
     * "1234". If it does not, a warning comes first: the bound phone must be used to reach the
     * customer, and "继续拨打" (keep calling) still opens the dialog.
     */
    private void callCustomer(PhoneBindingBean bindingBean) {
        if (StringUtils.isEmpty(bindingBean.getTelX())) {
            do4008Call(bindingBean);
        } else {
            if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(bindingBean.getTelA()) > -1) {
                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
            } else {
                WarningDialog warningDialog = new WarningDialog(this, false);
                warningDialog.setTitle("提示");
                warningDialog.setContent(new StringBuffer(256)
                        .append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户")
                        .toString());
                warningDialog.setPositive("继续拨打", view -> {
                    warningDialog.dismiss();
                    DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
                });
                warningDialog.setNegative("取消", view -> warningDialog.dismiss());
            }
        }
    }


    /**
     * Callbacks from the call-type dialog, which gets this activity as its listener. This button
     * requests a virtual-number binding with the current phoneBindingBean.
     */
    @Override
    public void takephotoBtnClicked() { // 虚拟号
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    /**
     * This button requests the 4008 binding with the same shared bean.
     */
    @Override
    public void imageboxClicked() { // 4008号
        do4008Call(phoneBindingBean);

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
     * call.
     */
    @Override
    public void callCustomer(String customerTelNo) { // 直接拨打
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + customerTelNo));
        startActivity(intent);
    }

    /**
     * Opens the dialer with the service number returned by the binding. If starting the activity
     * throws, a toast asks the user to enable direct calling.
     */
    @Override
    public void show4008BindingSuccess(String serviceNo) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + serviceNo));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("请打开直接拨打电话的权限");
        }
    }

    /**
     * Shows a tip text with a single confirm button that only dismisses.
     */
    private void showTips(String tips) {
        WarningDialog warningDialog = new WarningDialog(this, true);
        warningDialog.setTitle(R.string.common_tips);
        warningDialog.setContent(tips);
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), view -> {
            warningDialog.dismiss();

        });
    }

    /**
     * 订单详情
     */
    @Override
    public void showGrabOrderDetail(GrabOrderBean grabOrderBean, int type) {
        // type 0 comes from order mode and only fills the display parts. Any other type also
        // stores the detail and handles the grab status. A null detail is ignored.
        if (grabOrderBean == null) return;
        ll_order_extra_tips.setVisibility(View.GONE);
        if (grabOrderBean.getExtras() != null && grabOrderBean.getExtras().size() > 0) {
            ll_order_extra_tips.setVisibility(View.VISIBLE);
            ExtraAdapter mAdapter = new ExtraAdapter(this, grabOrderBean.getExtras());
            mAdapter.setOnItemClickListener(new ExtraAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position, PreOrderExtrasBean data) {
                    showTips(data.getTips());
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Horizontal and reversed, so the first extra sits at the right end and the list grows
            // to the left. A null item animator stops animations when the adapter is swapped.
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            linearLayoutManager.setReverseLayout(true);
            rv_extra_list.setAdapter(mAdapter);
            rv_extra_list.setLayoutManager(linearLayoutManager);
            rv_extra_list.setItemAnimator(null);
        }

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
        // 收费logo
        if ("1".equals(grabOrderBean.getSpotCheck())) { // 1: 收费 0：不收费
            iv_fee.setVisibility(View.VISIBLE);

        } else {
            iv_fee.setVisibility(View.GONE);

        }
        // 提示
        if (!StringUtils.isEmpty(grabOrderBean.getLocErrorTips())){
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(grabOrderBean.getLocErrorTips());
        }
        // 语音播报
        if (!voiceDone) {
            voiceDone = true;
            mPresenter.fetchPreOrderVoiceInfo(grabOrderBean);
        }

        // 以下是抢单相关
        if (type == 0) { // 从外面进来的,不需要预订单数据
            return;
        }
        // Status values follow the inline key: 0 open, 1 grabbed, 2 missing, 3 cancelled. Any
        // other value keeps the screen open with nothing changed.
        grabOrderData = grabOrderBean;
        // 0 未抢 1 已抢 2 不存在 3已取消
        if (grabOrderData.getGrabStatus() == 0) {
            // 设备距离
            if (StringUtils.isEmpty(mGrabOrderBean.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(mGrabOrderBean.getNavigateDistance());
            }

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

        } else if (grabOrderData.getGrabStatus() == 1 && !grabOrder) {
            ToastUtils.show("订单已经被人抢走啦~");
            finish();
        } else if (grabOrderData.getGrabStatus() == 2) {
            ToastUtils.show("订单不存在~");
            finish();
        } else if (grabOrderData.getGrabStatus() == 3) {
            ToastUtils.show("客户已取消");
            finish();
        }
    }

    @Override
    public void doBroadcast(String needBroadcastDate, GrabOrderBean grabOrderBean) {
        VoiceUtils voiceUtils;
        VoiceUtils.OnVoiceListener onVoiceListener;
        if (grabOrderBean.getPreOrderStatus() != 0) {
            return;
        }
        voiceUtils = new VoiceUtils(this);
        engineerVoiceCommunicationDialog = new EngineerVoiceCommunicationDialog(this);

        engineerVoiceCommunicationDialog.setNegative(view -> {
            voiceUtils.release();
            SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrderBean.getPreOrderNo(),
                    false, "close");
            engineerVoiceCommunicationDialog.dismiss();
        });
        try {
            JSONObject properties = new JSONObject();
            properties.put("preOrderNo", grabOrderBean.getPreOrderNo());
            SensorTrackUtils.sensorCommonTrack("EngineerOrderVoiceAction", properties);
        }catch (Exception e){
        }
        engineerVoiceCommunicationDialog.setDialogDetail(grabOrderBean);
        engineerVoiceCommunicationDialog.showTips();
        onVoiceListener = new VoiceUtils.OnVoiceListener() {
            @Override
            public void onRecognised(String text) {
                // admitOrDeny is called again for each branch on the same text, and the first
                // matching value picks the action. The action starts before the dialog and
                // recogniser are released.
                if (4 == voiceUtils.admitOrDeny(text)) { // 处理完成
                    createOrder();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrderBean.getPreOrderNo(),
                            true, "createOrder");
                }else if (3==voiceUtils.admitOrDeny(text)){ // 结单
                    cancelOrder();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrderBean.getPreOrderNo(),
                            true, "finishOrder");
                }else if (2 == voiceUtils.admitOrDeny(text)) { // 跳转sis
                    goToSis();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrderBean.getPreOrderNo(),
                            true, "sis");
                } else if (1 == voiceUtils.admitOrDeny(text)) { // 通话
                    handleVoiceCall(engineerVoiceCommunicationDialog, voiceUtils, grabOrderBean);
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrderBean.getPreOrderNo(),
                            true, "callCustomer");
                } else if (-1 == voiceUtils.admitOrDeny(text)) { // 识别不到或者其他指令 取消对话框
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrderBean.getPreOrderNo(),
                            true, "close");
                }
            }

            @Override
            public void onRecognising() {
                engineerVoiceCommunicationDialog.onListening();
            }
        };
        voiceUtils.setOnVoiceListener(onVoiceListener);
        voiceUtils.startRecognize();
        // The timer fires on an io thread and is observed on the main thread, so startSpeak runs
        // on the UI thread about a second after recognition has started.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 延时执行播报
                    voiceUtils.startSpeak(needBroadcastDate);
                });
        // "Yes" releases the recogniser and dialog and then places the call. "No" only releases
        // them. Both record a tracking event marked as not from voice.
        engineerVoiceCommunicationDialog.setOnCallClickListener(new EngineerVoiceCommunicationDialog.OnButtonClickListener() {
            @Override
            public void OnYesClick() {
                releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrderBean.getPreOrderNo(),
                        false, "callCustomer");
                // 点击确定，通话
                handleVoiceCall(engineerVoiceCommunicationDialog, voiceUtils, grabOrderBean);
            }

            @Override
            public void OnNoClick() {
                // 点击取消，取消对话框
                releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrderBean.getPreOrderNo(),
                        false, "close");
            }
        });
    }

    @Override
    public void showDeviceContact(FollowUpContactBean deviceContactBean) {
        EngineerFollowUpDialog dialog = new EngineerFollowUpDialog(this);
        dialog.setNegative(view -> dialog.dismiss());
        dialog.setCustomerInfo(deviceContactBean);
        dialog.setOnCallClickListener(new EngineerFollowUpDialog.OnCallClickListener() {
            @Override
            public void OnCallClick(String customerPhone) {
                String engineerPhone = "";
                String virPhone = "";
                String preOrderNo = "";
                if (preCallOrderData != null) {
                    engineerPhone = preCallOrderData.getSrvTelNo();
                    virPhone = preCallOrderData.getVirtualTelNo();
                    preOrderNo = preCallOrderData.getPreOrderNo();
                } else if (grabOrderData != null) {
                    engineerPhone = grabOrderData.getSrvTelNo();
                    virPhone = grabOrderData.getVirtualTelNo();
                    preOrderNo = grabOrderData.getPreOrderNo();
                } else if (mGrabOrderBean != null){
                    if (Hawk.contains("user_info_v3") && engineerInfo != null) {
                        List<UserBeanV3.UserDetail> userDetails = Hawk.get("user_info_v3");
                        engineerPhone = userDetails.get(0).getMobile();
                        virPhone = engineerInfo.getVirtualTel();
                    }
                    preOrderNo = mGrabOrderBean.getPreOrderNo();
                }
                phoneBindingBean.setTelA(engineerPhone);
                phoneBindingBean.setTelX(virPhone);
                phoneBindingBean.setUserData(preOrderNo);
                phoneBindingBean.setTelB(customerPhone);
                callCustomer(phoneBindingBean);
            }
        });
    }

    /**
     * Releases the recogniser and dismisses the dialog only when both exist, so either being null
     * leaves both untouched.
     */
    private void releaseDialog( EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog, VoiceUtils voiceUtils) {
        if (engineerVoiceCommunicationDialog != null && voiceUtils != null) {
            voiceUtils.release();
            engineerVoiceCommunicationDialog.dismiss();
        }
    }


    /**
     * Fills the binding from the broadcast order and asks for a virtual-number binding directly,
     * without the device-number check or the call-type dialog.
     */
    private void handleVoiceCall(EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog, VoiceUtils voiceUtils,
                                 GrabOrderBean grabOrderBean) {
        voiceUtils.release();
        engineerVoiceCommunicationDialog.dismiss();
        // 设置
        phoneBindingBean.setTelA(grabOrderBean.getSrvTelNo());
        phoneBindingBean.setTelX(grabOrderBean.getVirtualTelNo());
        phoneBindingBean.setUserData(grabOrderBean.getPreOrderNo());
        phoneBindingBean.setTelB(grabOrderBean.getUserTelNo());
        // 发起通话
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    /**
     * Replaces the field and the adapter data with the server list, so the store sheet shows it
     * the next time it opens.
     */
    @Override
    public void showPartStoreList(List<TechImpStoreBean> techImpStoreList) {
        this.techImpStoreList = techImpStoreList;

        techImpStoreAdapter.setDataList(techImpStoreList);
    }

    /**
     * Lets the contract swap in another presenter; onDestroy unsubscribes whichever presenter is
     * current.
     */
    @Override
    public void setPresenter(GrabTechImpOrderMapContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The map view is destroyed before super.onDestroy, as the Baidu map view needs its lifecycle
     * forwarded. The presenter is unsubscribed last so no pending answer touches the screen
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * Fits the map to every collected point that has non-zero latitude and longitude, sized to the
     * map view and animated over 1500 ms, then moves the scale and zoom controls to fixed pixel
     * positions.
     */
    private void showDevicePoint() {
        // 查看全部设备，根据地图范围自适应显示设备marker点
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            if (latLng.latitude != 0 && latLng.longitude != 0)
                builder = builder.include(latLng);
        }

        // 经纬度有效
        MapStatusUpdate u2 =
                MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight()

                );
        mBaiduMap.animateMapStatus(u2, 1500);

        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }

    /**
     * Chooses the marker icon pair from the division and zehd_spart codes. Branches are checked
     * top to bottom and the first match wins. Within the "01" group, "AS" replaces the shared
     * icons with its own. "SL" matches whatever the division, and anything left over gets the
     * default pair.
     */
    private void initMarker(DetailData aDetailData) {
        String division = aDetailData.getDivision();
        String zehd_spart = aDetailData.getZehd_spart();
        if ("02".equals(division) && "29".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_qcqzj_s);
        } else if ("03".equals(division) && "11".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_tb_s);
        } else if ("03".equals(division) && "12".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_bc_s);
        } else if ("03".equals(division) && "14".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_czb_s);
        } else if ("03".equals(division) && "17".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbz_s);
        } else if ("03".equals(division) && "18".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc_s);
        }
        else if ( "100234831".equals(division) && "scm001".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        }  else if ("01".equals(division) && ("41".equals(zehd_spart)
                || "80".equals(zehd_spart) || "82".equals(zehd_spart)|| "AS".equals(zehd_spart)|| "SD".equals(zehd_spart)|| "AD".equals(zehd_spart))) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
            if ("AS".equals(zehd_spart)){
                onlineMarker =
                        BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker =
                        BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }

        } else if ("01".equals(division) && ("BA".equals(zehd_spart)|| "33".equals(zehd_spart)|| "EL".equals(zehd_spart))) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);

        } else if ("05".equals(division) && "79".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);

        } else if ( "SL".equals(zehd_spart)) {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            onlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);

            offlineMarker =
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    /**
     * 用InfoWindow方式定位当前位置
     */
    private void locateCurrentDeviceLocation(double currentLat, double currentLon) {
        // Builds the device popup with the serial number and nickname, then reverse-geocodes the
        // device. The callback finishes the rest: it fills the address, user, distance and
        // work-time fields, shows the info window and centers the map at zoom 15.
        LatLng index = new LatLng(currentLat, currentLon);
        View view = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        TextView unique = view.findViewById(R.id.tv_device_no);
        TextView nickName = view.findViewById(R.id.tv_device_nick_name);
        TextView location = view.findViewById(R.id.tv_device_location);
        location.setVisibility(View.GONE);

        unique.setText(mMachineDataSelected.getSerialno());

        nickName.setText(mMachineDataSelected.getMachine_nick_name());

        BaiduUtils.getInstance().getAddressDetail_V3(mMachineDataSelected.getLatitude(),
                mMachineDataSelected.getLongitude(),
                new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                        InfoWindow.OnInfoWindowClickListener listener =
                                () -> {
                                    MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                                            .target(index).zoom(15f).build());
                                    mBaiduMap.setMapStatus(u);
                                };
                        if (reverseGeoCodeResult != null) {
                            location.setVisibility(View.VISIBLE);
                            // The address and the semantic description are joined with no
                            // separator. The text is set before the view is turned into a bitmap
                            // below, because fromView captures what the view shows at that moment.
                            location.setText(reverseGeoCodeResult.getAddress()
                                    + reverseGeoCodeResult.getSematicDescription());
                            tv_device_location_value.setText(
                                    reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());
                            // Fills the voice dialog's device line with the work time rounded to
                            // two decimals plus "小时" and the same address, but only if doBroadcast
                            // has already created the dialog.
                            if (engineerVoiceCommunicationDialog != null) {
                                engineerVoiceCommunicationDialog.setDeviceInfo(NumberUtils.reservedNDecimal(2,
                                        mMachineDataSelected.getTotalwktime()) + "小时",
                                        reverseGeoCodeResult.getAddress()+ reverseGeoCodeResult.getSematicDescription());
                            }
                        }
                        // Shows the popup 60 px above the device point. Tapping it recenters the
                        // map on the device at zoom 15.
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), index, -60, listener);
                        mBaiduMap.showInfoWindow(mInfoWindow);

                        // 设置用户姓名
                        if (mGrabOrderBean!=null&&!StringUtils.isEmpty(mGrabOrderBean.getUserName())) {
                            String ssx = mGrabOrderBean.getUserName();
                            if (!StringUtils.isEmpty(mGrabOrderBean.getZsbLevDesc())) {
                                tv_customer_level.setVisibility(View.VISIBLE);
                                tv_customer_level.setText(mGrabOrderBean.getZsbLevDesc());
                            }
                            tv_engineer_name_value.setText(ssx);
                        } else if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getUserName())) {
                            String ssx = preCallOrderData.getUserName();
                            if (!StringUtils.isEmpty(preCallOrderData.getZsbLevDesc())) {
                                tv_customer_level.setVisibility(View.VISIBLE);
                                tv_customer_level.setText(preCallOrderData.getZsbLevDesc());
                            }
                            tv_engineer_name_value.setText(ssx);
                        } else {
                            ll_user_info.setVisibility(View.GONE);
                        }

                        // 设备距离
                        tv_distance_text.setVisibility(View.GONE);
                        tv_distance.setVisibility(View.GONE);
                        if (mGrabOrderBean!=null&&!StringUtils.isEmpty(mGrabOrderBean.getNavigateDistance())) {
                            tv_distance_text.setVisibility(View.VISIBLE);
                            tv_distance.setVisibility(View.VISIBLE);
                            tv_distance.setText(mGrabOrderBean.getNavigateDistance());
                        }

                        if (preCallOrderData!=null&&!StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                            tv_distance_text.setVisibility(View.VISIBLE);
                            tv_distance.setVisibility(View.VISIBLE);
                            tv_distance.setText(preCallOrderData.getNavigateDistance());
                        }

                        tv_device_no.setText(mMachineDataSelected.getSerialno());
                        // Total work time is formatted through DateUtils as a float.
                        tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime().floatValue()));

                        MapStatusUpdate u = MapStatusUpdateFactory
                                .newMapStatus(new MapStatus.Builder().target(index).zoom(15f).build());
                        mBaiduMap.setMapStatus(u);

                    }


                    @Override
                    public void getGeoCode(GeoCodeResult result) {

                    }
                });


    }

    private LocationClient mLocClient;
    /**
     * Makes sure the engineer's own pin is added to the map only once, while later fixes still add
     * to points.
     */
    private boolean myLocationAdded;
    List<LatLng> points = new ArrayList<LatLng>();

    /**
     * Registered with the location client in initData, so every fix the client delivers arrives in
     * onReceiveLocation.
     */
    public MyLocationListener myListener = new MyLocationListener();
    private InfoWindow mInfoWindow;

    /**
     * Handles a location fix. It ignores null fixes, stores the coordinates, adds the engineer's
     * pin once, appends the fix to points, stops the client, and re-frames the map so both the
     * device and the engineer are in view.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            LatLng currentPosition = new LatLng(mCurrentLat, mCurrentLon);

            MarkerOptions currentOption =
                    new MarkerOptions().position(currentPosition)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(currentOption);
                myLocationAdded = true;

            }

            LatLng llPoint = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(llPoint);

            // Stops after the first fix it handles, so the one-second scan interval yields a
            // single update per start.
            if (mLocClient != null && mLocClient.isStarted())
                mLocClient.stop();
            showDevicePoint();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CANCEL_ORDER:
                    finish();
                    break;
            }
        }
    }

    /**
     * Shows the source row with the label that PreOrderUtils gives for the code.
     */
    private void setPreOrderSource(int value) {
        ll_pre_order_source.setVisibility(View.VISIBLE);
        tv_pre_order_source.setText(PreOrderUtils.setPreOrderSource(value));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCurrentLocation(mBaiduMap, mLocClient);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                    } else {
                        // 用户选择了“拒绝并不再提醒”或者因为禁止显示权限对话被系统自动拒绝,需告知用户如何处理
                        skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                    }

                }
                break;

        }
    }

    @Override
    public void showCrmOrderUnpaid(List<String> unpaidOrder, String devNo) {
        if (unpaidOrder==null||unpaidOrder.size()==0) return;
        WarningDialog warningDialog = new WarningDialog(this, true);
        warningDialog.setTitle("提示");
        warningDialog.setContent("该设备存在未支付订单，请提醒客户支付？");
        warningDialog.setPositive("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    @Override
    public void showHealthReport() {

    }
}
