/*
 * Shows one pre-order on a Baidu map next to the machine it concerns, and lets an engineer grab
 * it, call the customer, navigate to the machine, cancel it or confirm it. The screen starts from
 * one of two intent extras: a PreCallOrderBean opens straight into the order-action panel, and a
 * CheckPreOrderBean opens the grab view. initData sends presenter requests, and their results come
 * back through the View callbacks (showMachineDetail, showGrabOrderDetail and others), which fill
 * the panel. The machine position and the engineer's location fix both go into the shared points
 * list, and showDevicePoint fits the map to that list. Every call path writes into the one
 * phoneBindingBean field and then goes either to the 4008 binding request or to the virtual-number
 * call dialog.
 */
package com.elvinix.call.engineer.preorder.grab;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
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
import com.elvinix.call.coupon.CouponListActivity;
import com.elvinix.call.data.UserMenuBean;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.engineer.preorder.maintenance.adapter.MaintainPackageAdapter;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.adapter.ExtraAdapter;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderExtrasBean;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.adapter.EngineerActionAdapter;
import com.elvinix.call.onekey.engineer.grabOrder.DeviceOtherPreOrderActivity;
import com.elvinix.call.onekey.engineer.preHandle.OrderPreHandleActivity;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.enums.UniAppOpenIdEnum;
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
import com.elvinix.util.TimeSelectorUtils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 服务-地图
 */
public class GrabSysOrderMapActivity extends BaseActivity implements GrabSysOrderMapContract.View, DialogUtils.TakeImageDialogClickListener {
    /**
     * Receives fixes from mLocClient once initData registers it. It stops the client after each
     * fix, so one fix is handled per start.
     */
    public GrabSysOrderMapActivity.MyLocationListener myListener = new GrabSysOrderMapActivity.MyLocationListener();
    RecyclerView rv_extra_list;
    LinearLayout ll_order_extra_tips;
    /**
     * Holds the coordinates that showDevicePoint fits the map to: one machine point per
     * showMachineDetail call and one point per location fix. Nothing removes entries, so repeated
     * callbacks keep adding to it.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * Set to this in initView. It is passed to the presenter as its view and used as the grab
     * button's click listener.
     */
    private GrabSysOrderMapActivity mActivity;
    private RelativeLayout rl_root_view;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    /**
     * The machine detail last placed on the map; it stays null until showMachineDetail runs. The
     * navigation, nearby-service, other-orders and device-detail actions check it for null (and
     * navigation also checks for zero coordinates) before using it.
     */
    private DetailData mMachineDataSelected;
    private GrabSysOrderMapContract.Presenter mPresenter;
    private LocationClient mLocClient;//地图定位
    /**
     * Chosen by initMarker from the machine's division and spart before the marker is added; the
     * machine state then picks the online or offline icon.
     */
    private BitmapDescriptor offlineMarker;
    private BitmapDescriptor onlineMarker;
    /**
     * Makes sure the engineer's own position marker is added to the map only once, even though
     * each new fix also adds a point to points.
     */
    private boolean myLocationAdded;
    /**
     * 挖机纬度
     */
    double diggerLat;
    /**
     * 挖机经度
     */
    double diggerLon;
    /**
     * Cleared and refilled with the single machine marker on each showMachineDetail call.
     */
    private ArrayList<Marker> markerList;
    /**
     * Overwritten by each location fix in MyLocationListener.
     */
    private double mCurrentLat;//当前所在地点的纬度
    private double mCurrentLon;//当前所在地点的经度
    private boolean techImpAdded;
    private ImageView iv_my_location;
    private ImageView iv_arrow;
    private LinearLayout ll_order_detail_info;
    private TextView tv_tips, tv_map_type_normal, tv_map_type_satellite, tv_engineer_status, tv_pre_order_source, tv_device_info, tv_request_time_show, tv_appointment_date;
    private BottomSheetDialog mMapAppPickerDialog, mCommentBottomSheetDialog;
    /**
     * The order passed in with the extra "preCallOrderBean". When it is non-null the screen starts
     * in action mode, and most handlers prefer it over grabOrderData and mGrabOrderBean.
     */
    private PreCallOrderBean preCallOrderData;
    /**
     * The order passed in with the extra "grabOrderBean". Click handlers fall back to it whenever
     * preCallOrderData is null, so one of the two extras is expected to be present.
     */
    private CheckPreOrderBean mGrabOrderBean;
    private LinearLayout ll_header_view, ll_select_single, ll_select_multiple, ll_heath_status;
    private ImageView iv_selected_single, iv_selected_multiple, iv_reassign;
    private TextView tv_check_detail;
    private Button bt_close;
    private AppCompatButton bt_grab_order;
    private RecyclerView rl_maintain_order, rv_engineer_action;
    private TextView tv_confirm, tv_device_detail;
    private MaintainPackageAdapter maintainGrabOrderAdapter;
    /**
     * The last package response from showCheckOrderPackage. The confirm button in the package
     * dialog does nothing until this is set.
     */
    private MaintainPackageBean maintainPackageData;
    /**
     * Backs maintainGrabOrderAdapter. It starts as an empty list in initCommentBottomSheetDialog
     * and is replaced by the package list in showCheckOrderPackage.
     */
    private List<GrabOrderBean> packData;
    /**
     * Counters for the package list's asynchronous reverse geocoding. deviceCount grows as items
     * are visited, addressCount grows as each item's address is settled, and the adapter is
     * refreshed whenever the two are equal.
     */
    private int deviceCount, addressCount;
    private LinearLayout ll_grab_view, ll_order_action, layout_cancel_order, layout_start_call, layout_create_order, layout_finish, ll_pre_order_source;
    private View view_line_1;
    private TextView tv_device_work_time_value, tv_device_no, tv_device_location_value, tv_cancel, tv_more_contact, tv_im_user, tv_engineer_name_value, tv_device_tips_value, tv_call_user;
    private TextView tv_call_detail, tv_maintain_detail, tv_call_fault_detail;
    private TextView tv_customer_level, tv_distance, tv_distance_text, tv_device_report, tv_sis;
    private LinearLayout ll_user_info, ll_last_call, ll_last_maintain, ll_maintain_info, ll_device_tips;
    private LinearLayout ll_health_pre, ll_health_fault, ll_health_check_part, ll_request_time_show;
    private TextView tv_health_pre, tv_other_pre_order;
    private TextView tv_health_fault, tv_health_check_part, tv_device_sold_out_value, tv_device_sold_out, tv_health_index_value, tv_device_tips, tv_device_maintain, tv_device_maintain_value, tv_call_info, tv_maintain_info;
    private TextView tv_startime_value, tv_work_device_value, tv_work_device;
    private LinearLayout ll_fault_appear;
    private ImageView iv_fee;
    private EngineerActionAdapter engineerActionAdapter;
    private List<UserMenuBean> engineerActionList;

    /**
     * Request code for the cancel screen opened by cancelOrder(); a RESULT_OK answer with this
     * code finishes this activity.
     */
    private static final int REQUEST_CODE_CANCEL_ORDER = 102;
    /**
     * Filled by showServiceInfo after fetchEngineerInfo returns. It stays null until then, so SIS
     * access and grab-mode call setup skip their work while it is missing.
     */
    private EngineerInfoBean engineerInfo;
    /**
     * Set to true when the grab button is tapped, so a later detail refresh that reports grab
     * status 1 does not close the screen the engineer just grabbed from.
     */
    private boolean grabOrder = false;
    /**
     * The server-side order after a successful grab, or after a flag-1 detail load. Call, cancel
     * and confirm use it when preCallOrderData is null.
     */
    private GrabOrderBean grabOrderData;
    /**
     * One shared instance that every call path changes before it reaches the presenter. Whichever
     * path writes last decides the numbers used in the next binding or 4008 request.
     */
    private final PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    private EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog;
    /**
     * Starts as true, but initCommentBottomSheetDialog sets it to false during initView, so the
     * package dialog opens in multiple-selection mode.
     */
    private boolean selectSingle = true;
    /**
     * Makes sure the voice broadcast info is requested once, although showGrabOrderDetail can run
     * more than once.
     */
    private boolean voiceDone = false;

    @Override
    protected void initView() {
        // The layout is set and views are bound in order. Methods called partway through
        // (initHeader, initCommentBottomSheetDialog, initMapBottomSheetDialog) use only views
        // bound before them or views they inflate themselves.
        setContentView(R.layout.act_grab_order_map);
        mActivity = this;
        initToolbar(" ");

        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
        ll_header_view = (LinearLayout) getView(R.id.ll_header_view);
        mMapView = (TextureMapView) getView(R.id.map_view);
        iv_my_location = (ImageView) getView(R.id.iv_my_location);
        iv_arrow = (ImageView) getView(R.id.iv_arrow);
        tv_engineer_status = (TextView) getView(R.id.tv_engineer_status);
        tv_device_info = (TextView) getView(R.id.tv_device_info);
        // The scale and zoom controls are turned on here; showDevicePoint later moves them to
        // fixed pixel positions.
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(true);
        // mBaiduMap is taken from the view here, and setListener, showMachineDetail and the
        // location listener all use it later.
        mBaiduMap = mMapView.getMap();
        // The map's own my-location layer is turned on, while the engineer's marker itself is
        // added as a normal overlay in MyLocationListener.
        mBaiduMap.setMyLocationEnabled(true);
        ll_request_time_show = (LinearLayout) getView(R.id.ll_request_time_show);
        tv_request_time_show = (TextView) getView(R.id.tv_request_time_show);
        ll_order_extra_tips = getView(R.id.ll_order_extra_tips);
        rv_extra_list = (RecyclerView) getView(R.id.rv_extra_list);
        tv_map_type_normal = (TextView) getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = (TextView) getView(R.id.tv_map_type_satellite);

        ll_heath_status = (LinearLayout) getView(R.id.ll_heath_status);
        tv_health_index_value = (TextView) getView(R.id.tv_health_index_value);
        tv_device_report = getView(R.id.tv_device_report);
        tv_call_user = getView(R.id.tv_call_user);
        // The call button stays hidden until the grab-mode branch of initData shows it; a grab
        // result hides it again.
        tv_call_user.setVisibility(View.GONE);
        iv_fee = getView(R.id.iv_fee);
        tv_sis = getView(R.id.tv_sis);
        tv_work_device = getView(R.id.tv_work_device);
        tv_work_device_value = getView(R.id.tv_work_device_value);
        tv_device_sold_out = getView(R.id.tv_device_sold_out);
        tv_device_sold_out_value = getView(R.id.tv_device_sold_out_value);
        // initHeader pads ll_header_view, so it must come after that view is bound above.
        initHeader();
        bt_grab_order = getView(R.id.bt_grab_order);
        tv_device_no = getView(R.id.tv_device_no);
        tv_device_work_time_value = getView(R.id.tv_device_work_time_value);
        tv_device_location_value = getView(R.id.tv_device_location_value);
        tv_appointment_date = getView(R.id.tv_appointment_date);
        tv_device_tips = getView(R.id.tv_device_tips);
        tv_device_tips_value = getView(R.id.tv_device_tips_value);
        tv_engineer_name_value = getView(R.id.tv_engineer_name_value);
        tv_device_maintain = getView(R.id.tv_device_maintain);
        tv_im_user = getView(R.id.tv_im_user);
        tv_im_user.setVisibility(View.GONE);
        tv_device_maintain_value = getView(R.id.tv_device_maintain_value);
        ll_user_info = getView(R.id.ll_user_info);

        ll_grab_view = getView(R.id.ll_grab_view);
        ll_order_action = getView(R.id.ll_order_action);
        layout_cancel_order = getView(R.id.layout_cancel_order);
        tv_cancel = getView(R.id.tv_cancel);
        layout_start_call = getView(R.id.layout_start_call);
        layout_create_order = getView(R.id.layout_create_order);
        tv_distance_text = getView(R.id.tv_distance_text);
        tv_distance = getView(R.id.tv_distance);

        ll_pre_order_source = getView(R.id.ll_pre_order_source);
        tv_pre_order_source = getView(R.id.tv_pre_order_source);
        view_line_1 = getView(R.id.view_line_1);
        layout_finish = getView(R.id.layout_finish);
        // Builds the package dialog early so showCheckOrderPackage can fill and show it later.
        // Building it also switches selectSingle to false.
        initCommentBottomSheetDialog();

        tv_startime_value = getView(R.id.tv_startime_value);
        tv_customer_level = getView(R.id.tv_customer_level);

        ll_fault_appear = getView(R.id.ll_fault_appear);
        ll_maintain_info = getView(R.id.ll_maintain_info);
        ll_device_tips = getView(R.id.ll_device_tips);
        ll_health_pre = getView(R.id.ll_health_pre);
        ll_health_fault = getView(R.id.ll_health_fault);
        ll_health_check_part = getView(R.id.ll_health_check_part);
        tv_health_pre = getView(R.id.tv_health_pre);
        tv_health_fault = getView(R.id.tv_health_fault);
        tv_health_check_part = getView(R.id.tv_health_check_part);
        tv_device_detail = getView(R.id.tv_device_detail);

        ll_last_maintain = getView(R.id.ll_last_maintain);
        tv_maintain_info = getView(R.id.tv_maintain_info);
        tv_maintain_detail = getView(R.id.tv_maintain_detail);
        ll_last_call = getView(R.id.ll_last_call);
        tv_call_info = getView(R.id.tv_call_info);
        tv_call_detail = getView(R.id.tv_call_detail);
        tv_call_fault_detail = getView(R.id.tv_call_fault_detail);
        iv_reassign = getView(R.id.iv_reassign);
        rv_engineer_action = getView(R.id.rv_engineer_action);

        tv_more_contact = getView(R.id.tv_more_contact);

        // Builds the navigation-app picker once; the navigation action item only shows it.
        initMapBottomSheetDialog();
        // A Glide failure is ignored; the arrow is still shown and can still be tapped.
        try {
            Glide.with(this).asGif().load(R.mipmap.ic_smart_animate_arrow).into(iv_arrow);
        } catch (Exception e) {
        }
        // Clears any rotation left from animationIvOpen or animationIvClose before the arrow is
        // shown.
        iv_arrow.clearAnimation();
        iv_arrow.setVisibility(View.VISIBLE);
        ll_order_detail_info = (LinearLayout) getView(R.id.ll_order_detail_info);

        tv_tips = getView(R.id.tv_tips);
        tv_other_pre_order = getView(R.id.tv_other_pre_order);
        // This link is always shown; its handler reads the serial number from whichever order bean
        // is present.
        tv_other_pre_order.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The presenter is created before any fetch below. setPresenter can replace it later.
        mPresenter = new GrabSysOrderMapPresenter(mActivity);
        // Both extras are read, but the branches below use preCallOrderData first when both are
        // set.
        mGrabOrderBean = (CheckPreOrderBean) getIntent().getSerializableExtra("grabOrderBean");
        preCallOrderData = (PreCallOrderBean) getIntent().getSerializableExtra("preCallOrderBean");
        String callSource;
        String workMileage;

        markerList = new ArrayList<>();
        // If the LocationClient constructor throws, mLocClient stays null and the option setup
        // below is skipped.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
        }

        if (mLocClient != null) {
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            // GPS is on, coordinates come in bd09ll (the Baidu map's own system, so fixes match
            // overlays without conversion), and the scan interval is 1000 ms. The listener stops
            // the client after the first fix anyway.
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(1000);

            mLocClient.setLocOption(option);
        }
        // Engineer info is fetched with the unique code kept in Hawk; the answer arrives in
        // showServiceInfo.
        mPresenter.fetchEngineerInfo((String) Hawk.get("uniquecode"));

        engineerActionList = new ArrayList<>();
        engineerActionAdapter = new EngineerActionAdapter(mContext, engineerActionList);
        // A four-column grid whose vertical scrolling is turned off, so the four action items lay
        // out as one row inside the panel.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_engineer_action.setAdapter(engineerActionAdapter);
        rv_engineer_action.setLayoutManager(manager);

        // Action mode: the order was already taken, so the grab view is hidden and the action row
        // is shown.
        if (null != preCallOrderData) {
            callSource = preCallOrderData.getCallSource();
            workMileage = preCallOrderData.getWorkMileage();
            ll_grab_view.setVisibility(View.GONE);
            ll_order_action.setVisibility(View.VISIBLE);

            // For every source except 0 and 2, the finish action and its divider are hidden. The
            // cancel label and reassign icon change unless the source is 4 with srvSource other
            // than 5, and source 3 then overrides the label. Example: source 3 sets "取消" and then
            // "咨询结单"; source 4 with srvSource 5 sets "取消"; source 4 with srvSource 2 keeps the
            // layout's label.
            if (preCallOrderData.getPreOrderSource() != 0 && preCallOrderData.getPreOrderSource() != 2) {
                if (preCallOrderData.getPreOrderSource() != 4 || preCallOrderData.getSrvSource() == 5) {
                    tv_cancel.setText("取消");
                    iv_reassign.setImageResource(R.mipmap.ic_smart_order);
                }
                if (preCallOrderData.getPreOrderSource() == 3) {
                    tv_cancel.setText("咨询结单");
                }
                view_line_1.setVisibility(View.GONE);
                layout_finish.setVisibility(View.GONE);
            }
            // The distance row is shown only when the order has a distance string.
            // locateCurrentDeviceLocation sets these rows again later.
            if (StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(preCallOrderData.getNavigateDistance());
            }

            // The maintenance step is shown with "小时" appended, so "500" is shown as "500小时".
            if (!StringUtils.isEmpty(preCallOrderData.getMaintainStep())) {
                tv_device_maintain.setVisibility(View.VISIBLE);
                ll_maintain_info.setVisibility(View.VISIBLE);
                tv_device_maintain_value.setVisibility(View.VISIBLE);
                tv_engineer_status.setText("有新订单啦~");
                tv_device_maintain_value.setText(preCallOrderData.getMaintainStep() + "小时");
            }

            // Starts the machine lookup whose result flows through showMachineDetail into the map
            // marker and the panel.
            mPresenter.fetchMachineDetail(preCallOrderData.getSerialNo());
            setPreOrderSource(preCallOrderData.getPreOrderSource());
            if (!StringUtils.isEmpty(preCallOrderData.getUserUniquecode())) {
                tv_im_user.setVisibility(View.GONE);
            }
            if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getCreateTime())) {
                tv_startime_value.setVisibility(View.VISIBLE);
                tv_startime_value.setText(preCallOrderData.getCreateTime());
            }
            // Flag 0 makes showGrabOrderDetail only fill the panel. It skips setting grabOrderData
            // and skips the grab-status checks, because this order is already held.
            mPresenter.fetchGrabOrderDetail(preCallOrderData.getPreOrderNo(), 0);
            ll_request_time_show.setVisibility(View.VISIBLE);
            tv_request_time_show.setText(StringUtils.checkEmpty(preCallOrderData.getReserveTime()));
            // The same four action items are built whether or not a user unique code is present.
            if (!StringUtils.isEmpty(preCallOrderData.getUserUniquecode())) {
                initEngineerAction(true);
            } else {
                initEngineerAction(false);
            }
            mPresenter.fetchCrmOrderUnpaid(preCallOrderData.getSerialNo());
            mPresenter.fetchMaintenanceTips(preCallOrderData.getSerialNo());
            mPresenter.fetchMacHealthInfo(preCallOrderData.getSerialNo());
            mPresenter.fetchMachineInfo(preCallOrderData.getSerialNo());

            // Inspection check info is requested only for sources 0, 1, 2 and 4;
            // showWlxCheckInfoTips depends on preCallOrderData, which this branch guarantees.
            if (0 == preCallOrderData.getPreOrderSource() || 1 == preCallOrderData.getPreOrderSource() ||2 == preCallOrderData.getPreOrderSource() ||
                    4 == preCallOrderData.getPreOrderSource()) {
                mPresenter.fetchWlxCheckInfo(preCallOrderData.getSerialNo());
            }

        } else if (null != mGrabOrderBean) {
            callSource = mGrabOrderBean.getCallSource();
            workMileage = mGrabOrderBean.getWorkMileage();
            setPreOrderSource(getIntent().getIntExtra("preOrderSource", -1));
            tv_call_user.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(mGrabOrderBean.getCreateAt())) {
                tv_startime_value.setVisibility(View.VISIBLE);
                tv_startime_value.setText(mGrabOrderBean.getCreateAt());
            }
            if (!StringUtils.isEmpty(mGrabOrderBean.getUserUniquecode())) {
                initEngineerAction(true);
            } else {
                initEngineerAction(false);
            }
            mPresenter.fetchCrmOrderUnpaid(mGrabOrderBean.getSerialNo());
            mPresenter.fetchMachineDetail(mGrabOrderBean.getSerialNo());
            // Flag 1 makes showGrabOrderDetail store the order in grabOrderData and close the
            // screen if the order is taken, missing or cancelled.
            mPresenter.fetchGrabOrderDetail(mGrabOrderBean.getPreOrderNo(), 1);
            mPresenter.fetchMaintenanceTips(mGrabOrderBean.getSerialNo());
            mPresenter.fetchMacHealthInfo(mGrabOrderBean.getSerialNo());
            mPresenter.fetchMachineInfo(mGrabOrderBean.getSerialNo());
        } else {
            callSource = "";
            workMileage = "";
        }
        // The work-hours row appears only for call source "hyPsc" with a non-empty mileage.
        // showGrabOrderDetail repeats this check with the server's data.
        if (!StringUtils.isEmpty(callSource) && "hyPsc".equals(callSource) && !StringUtils.isEmpty(workMileage)) {
            tv_work_device.setVisibility(View.VISIBLE);
            tv_work_device_value.setVisibility(View.VISIBLE);
            tv_work_device_value.setText("华越破碎锤首次安装工时：" + workMileage + "小时");
        }
        requestCallPermission();
    }

    /**
     * Asks for CALL_PHONE only when it is not yet granted. Both callbacks are empty, so nothing
     * here depends on the answer. Dialing later uses ACTION_DIAL, which opens the dialer with the
     * number filled in.
     */
    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(this)
                    // 申请拨号权限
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
     * Builds the four action items with ids 2 (call), 5 (coupons), 3 (navigation) and 4 (nearby
     * service). They are added in the order call, coupons, nearby, navigation, and setListener's
     * item handler switches on these ids. The pre argument is not read.
     */
    private void initEngineerAction(boolean pre) {
        engineerActionList = new ArrayList<>();
        UserMenuBean menuBean = null;
        UserMenuBean menuBeanCoupon = null;
        UserMenuBean menuBeanNavi = null;
        UserMenuBean menuBeanNearbyServer = null;
        menuBean = new UserMenuBean(2, R.mipmap.ic_new_pre_call, "打电话");
        menuBeanCoupon = new UserMenuBean(5, R.mipmap.ic_new_pre_coupon, "优惠券");
        menuBeanNavi = new UserMenuBean(3, R.mipmap.ic_new_pre_navi, "导航");
        menuBeanNearbyServer = new UserMenuBean(4, R.mipmap.ic_new_pre_nearby_server, "附近服务");
        engineerActionList.add(menuBean);
        engineerActionList.add(menuBeanCoupon);
        engineerActionList.add(menuBeanNearbyServer);
        engineerActionList.add(menuBeanNavi);
        engineerActionAdapter.setDataList(engineerActionList);
    }

    /**
     * Makes the toolbar the action bar with an up arrow and no title; tapping the arrow acts like
     * back.
     */
    private void initHeader() {
        Toolbar toolbar = getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // 展示Home按钮
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // 不显示标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The layout is set to draw under the status bar, so the header is padded by ceil(20 ×
        // density) px. For example, density 2.75 gives 55 px.
        double statusHeight = Math.ceil(20 * (getResources().getDisplayMetrics().density));
        ll_header_view.setPadding(0, (int) statusHeight, 0, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Overridden with an empty body; initHeader handles the status bar spacing for this screen.
     */
    @Override
    protected void statusBarModification() {
    }

    /**
     * Every clickable view is sent to onClick. The map, the action grid and the dialogs get their
     * own listeners below.
     */
    @Override
    protected void setListener() {
        super.setListener();
        bt_grab_order.setOnClickListener(mActivity);
        iv_my_location.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);
        tv_device_report.setOnClickListener(this);
        tv_im_user.setOnClickListener(this);
        tv_call_user.setOnClickListener(this);
        tv_device_info.setOnClickListener(this);

        ll_request_time_show.setOnClickListener(this);

        tv_sis.setOnClickListener(this);
        layout_cancel_order.setOnClickListener(this);
        layout_finish.setOnClickListener(this);
        layout_start_call.setOnClickListener(this);
        layout_create_order.setOnClickListener(this);
        tv_device_detail.setOnClickListener(this);
        tv_maintain_detail.setOnClickListener(this);
        tv_call_detail.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
        tv_other_pre_order.setOnClickListener(this);
        tv_more_contact.setOnClickListener(this);

        //监听地图加载完成
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showDevicePoint();
            }
        });
        // All four status-change callbacks are empty, so moving the map triggers nothing.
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
            public void onItemClick(View v, UserMenuBean menuBean) {
                // The switch uses the ids given in initEngineerAction; an id not listed is
                // ignored.
                switch (menuBean.getId()) {
                    case 5:
                        // The coupon list gets the user's phone from the first order source
                        // present. With no source, the extra is simply left off.
                        Intent intent = new Intent(GrabSysOrderMapActivity.this, CouponListActivity.class);
                        if (null != preCallOrderData) {
                            intent.putExtra("userMobile", preCallOrderData.getUserTelNo());
                        } else if (null != mGrabOrderBean) {
                            intent.putExtra("userMobile", mGrabOrderBean.getUserTelNo());
                        } else if (null != grabOrderData) {
                            intent.putExtra("userMobile", grabOrderData.getUserTelNo());
                        }
                        startActivity(intent);
                        break;
                    case 2:
                        callCustomer();
                        break;
                    case 3:
                        mMapAppPickerDialog.show();
                        break;
                    case 4:
                        // Nearby service opens the location screen. The machine's coordinates and
                        // identifiers are copied only when the detail has loaded; otherwise the
                        // bundle is empty.
                        Intent deviceIntent = new Intent(GrabSysOrderMapActivity.this, DeviceLocationActivity.class);
                        Bundle bundle = new Bundle();
                        MachineData machineData = new MachineData();
                        if (null != mMachineDataSelected) {
                            machineData.setLatitude(mMachineDataSelected.getLatitude());
                            machineData.setLongitude(mMachineDataSelected.getLongitude());
                            machineData.setMacid(mMachineDataSelected.getSerialno());
                            machineData.setSerialno(mMachineDataSelected.getSerialno());
                            machineData.setDivision(mMachineDataSelected.getDivision());
                            machineData.setZehd_spart(mMachineDataSelected.getZehd_spart());
                            machineData.setDataVersion(mMachineDataSelected.getDataVersion());
                            machineData.setTotalwktime(mMachineDataSelected.getTotalwktime());
                            machineData.setUpdatetime(mMachineDataSelected.getUpdatetime());
                            bundle.putSerializable("deviceBean", machineData);
                        }
                        deviceIntent.putExtras(bundle);
                        startActivity(deviceIntent);
                        break;
                }

            }
        });
    }

    /**
     * 导航软件
     */
    private void initMapBottomSheetDialog() {
        // The picker lists two apps. Grid position 0 is the Baidu map app and position 1 is the
        // AMap app, matching the order they are added here.
        ArrayList<PointsTypeBean> mPointsTypeList = new ArrayList<>();
        PointsTypeBean mPointsType = new PointsTypeBean();
        mPointsType.setSelect(0);
        mPointsType.setType_name("百度地图");
        mPointsTypeList.add(mPointsType);

        mPointsType = new PointsTypeBean();
        mPointsType.setSelect(0);
        mPointsType.setType_name("高德地图");
        mPointsTypeList.add(mPointsType);


        mMapAppPickerDialog = new BottomSheetDialog(this);
        View linearLayout = LayoutInflater.from(this).inflate(
                R.layout.widget_bottom_points_type_dialog, null);
        final CustomGridView gridViewLevel = (CustomGridView) linearLayout
                .findViewById(R.id.gv_points_type);
        gridViewLevel.setNumColumns(2);
        mMapAppPickerDialog.setContentView(linearLayout);
        //标题
        ((TextView) linearLayout.findViewById(R.id.tv_title)).setText("选择地图");
        gridViewLevel.setAdapter(new GridViewAdapter(this, mPointsTypeList));
        linearLayout.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if(mMapAppPickerDialog.isShowing()){
                mMapAppPickerDialog.dismiss();
            }
        });
        // Both choices need the machine detail loaded with a latitude and a longitude that are
        // both non-zero. Otherwise a toast is shown and the early return leaves the picker open.
        gridViewLevel.setOnItemClickListener((parent, view, position, id) -> {
            if ( 0 == position) {
                if((null == mMachineDataSelected) || (mMachineDataSelected.getLatitude()==0) ||( mMachineDataSelected.getLongitude()==0))
                {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }

                // Checks the installed package list. Without the Baidu app the engineer is offered
                // the store; without AMap a web route page is opened instead.
                if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                    startBaiduMapNative(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude());
                } else {
                    startDownloadBaiduMapApp();
                }
            } else if (1 == position) {
                if((null == mMachineDataSelected) || (mMachineDataSelected.getLatitude()==0) ||( mMachineDataSelected.getLongitude()==0))
                {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }

                if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")){
                    // AMap is given the _gd coordinate pair, while the Baidu route uses the
                    // default (Baidu) pair, so each app gets coordinates in its own system.
                    startAMapNative(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                }else {
                    startAMapWeb(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                }
            }
            mMapAppPickerDialog.dismiss();
        });
    }

    /**
     * 启动百度地图导航
     *
     * @param latitude  目的地纬度
     * @param longitude 目的地经度
     */
    private void startBaiduMapNative(double latitude, double longitude) {
        String stringBuilder = "baidumap://map/direction" + "?destination=" + latitude + "," + longitude +
                "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuilder));
        startActivity(intent);
    }

    /**
     * Opens the store page for the package. If no app can handle the market URI, startActivity
     * throws; the catch then shows a toast and opens a fixed web page in the browser.
     */
    private void openApplicationMarket(String appPackageName) {
        try {
            String str = "market://details?id=" + appPackageName;
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
        }
    }

    /**
     * Opens the URL with ACTION_VIEW and does not catch a failure.
     */
    private void openLinkBySystem(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 从应用商店打开百度地图下载地址
     */
    private void startDownloadBaiduMapApp() {
        // Asks for confirmation before sending the engineer to the store for the Baidu map app;
        // cancel only closes the dialog.
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle("提示");
        warningDialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
                // 打开市场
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
     * 启动高德地图导航
     *
     * @param latitude  目的地纬度
     * @param longitude 目的地经度
     */
    private void startAMapNative(double latitude, double longitude) {
        // The destination name is the serial number followed by "的位置". The intent is limited to
        // the AMap package, so nothing else can handle it. The caller has already checked
        // mMachineDataSelected for null.
        String string = mMachineDataSelected.getSerialno() + "的位置";
        String stringBuilder = "amapuri://route/plan?" + "sourceApplication=" +
                "evi&"
                + "dlat=" +
                latitude + "&dlon=" +
                longitude + "&dname=" +
                string + "&dev=0&t=0";
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(stringBuilder));
        startActivity(intent);
    }

    /**
     * 使用h5
     */
    private void startAMapWeb(double latitude, double longitude) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String string = mMachineDataSelected.getSerialno() + "的位置";
        // The web route takes longitude first. For example, lat 30.1 and lng 120.2 give
        // "to=120.2,30.1,<serial>的位置&mode=car", while the native route uses separate dlat and dlon
        // fields.
        String stringBuilder = "http://uri.amap.com/navigation?" +
                "from=" +
                "&"
                + "to=" +
                longitude + "," +
                latitude + "," +
                string + "&mode=car";
        intent.setData(Uri.parse(stringBuilder));
        startActivity(intent);
    }

    /**
     * The view is made visible before measuring so it takes part in layout; its height then grows
     * from 0 to its natural height.
     */
    private void animateOpen(View v) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, getTargetHeight(v));
        animator.start();
    }

    /**
     * Measures the view's natural height while it may still have height 0. It calls onMeasure by
     * reflection, with width at most the parent's width and height unspecified. getDeclaredMethod
     * finds onMeasure only if the view's own class declares it; otherwise the catch returns the
     * last measured height, which can be 0.
     */
    private int getTargetHeight(View v) {
        int targetHeight;
        try {
            Method m = v.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(v,
                    View.MeasureSpec.makeMeasureSpec(
                            ((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            targetHeight = v.getMeasuredHeight();
        } catch (Exception e) {
            targetHeight = v.getMeasuredHeight();
        }
        return targetHeight;
    }


    /**
     * Sets layoutParams.height on every frame. When the animation ends the view keeps that fixed
     * pixel height, not WRAP_CONTENT.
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
     * Shrinks from the current height to 0, and only at the end sets GONE.
     * showOrHideOperateOrderView uses GONE to decide the next direction, so a tap while closing
     * runs another close.
     */
    private void animateClose(final View view) {
        int height = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, height, 0);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });

        animator.start();
    }

    @Override
    public void showCrmUserName(String crmUserName, String kunnr) {
        if (crmUserName == null) {
            return;
        }
        mPresenter.fetchSISNewH5Url(crmUserName.toLowerCase(),kunnr, 4, null);
    }

    @Override
    public void goToSisSystem(String url) {
        // Opens the SIS URL in the app's web view with a fixed title.
        Intent intent = new Intent(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
    }

    private void showOrHideOperateOrderView() {
        // The panel's visibility picks the direction, and the arrow turns to match.
        if (ll_order_detail_info.getVisibility() == View.GONE) {
            animateOpen(ll_order_detail_info);
            animationIvOpen();
        } else {
            animateClose(ll_order_detail_info);
            animationIvClose();
        }
    }

    private void animationIvOpen() {
        // Turns the arrow from 180° back to 0° around its centre in 100 ms. Fill-after keeps the
        // final angle; animationIvClose does the reverse.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        iv_arrow.startAnimation(rotateAnimation);
    }

    private void animationIvClose() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        iv_arrow.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the view id picks the branch below.
        super.onClick(view);
        int id = view.getId();
        // Opens a uni-app page with the serial number and order number, taken from
        // preCallOrderData or else from mGrabOrderBean.
        if (id == R.id.tv_device_info) {
            Map<String, Object> mapItem = new HashMap<>();
            if(preCallOrderData!=null){
                mapItem.put("serialno", preCallOrderData.getSerialNo());
                mapItem.put("preOrderNo", preCallOrderData.getPreOrderNo());
            }else{
                mapItem.put("serialno", mGrabOrderBean.getSerialNo());
                mapItem.put("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            UniAppManager.getInstance()
                    .showUniApp("pages/deviceInfo/deviceInfo", mapItem, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        } else if (id == R.id.iv_my_location) {
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (id == R.id.bt_grab_order) {
            // The grab flag is set before the request so that a later status-1 refresh in
            // showGrabOrderDetail does not close the screen. With source 3, "hyPsc" orders are
            // grabbed directly; other source-3 orders first load the package dialog. Source 5 uses
            // the pre-check grab, and any other source sends nothing.
            grabOrder = true;
            int preOrderSource = getIntent().getIntExtra("preOrderSource", -1);
            if (3 == preOrderSource) {
                if ("hyPsc".equals(mGrabOrderBean.getCallSource())) {
                    mPresenter.fetchDoGrabOrder(mGrabOrderBean.getPreOrderNo());
                } else {
                    mPresenter.fetchCheckOrderPackage(mGrabOrderBean.getPreOrderNo());
                }
            } else if (5 == preOrderSource) {
                mPresenter.fetchDoGrabPreCheckOrder(mGrabOrderBean.getPreOrderNo());
            }
        } else if (id == R.id.ll_request_time_show) {
        } else if (id == R.id.tv_device_report) {

            // The health report is opened for the serial number from preCallOrderData, or else
            // mGrabOrderBean.
            Intent mDeviceEntryIntent = new Intent();
            if (preCallOrderData != null) {
                mDeviceEntryIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            } else {
                mDeviceEntryIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
            }
            mDeviceEntryIntent.setClass(this, HealthReportActivity.class);
            startActivity(mDeviceEntryIntent);
        } else if (id == R.id.layout_cancel_order) {
            cancelOrder();
        } else if (id == R.id.layout_finish) {
            // The finish action only shows a notice that no phone contact has been confirmed; both
            // buttons just close it.
            WarningDialog warningDialog = new WarningDialog(this, true);
            warningDialog.setTitle(R.string.common_tips);
            warningDialog.setContent("系统检测到您暂未与客户进行电话沟通确认需求，无法咨询结单");
            warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                }
            });
            warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                }
            });
        } else if (id == R.id.tv_tips) {
            // The tips banner slides out to the right over 1000 ms when tapped.
            AnimatorUtils.with(Animators.SlideOutRight).duration(1000).playOn(tv_tips);
        } else if (id == R.id.tv_call_user || id == R.id.layout_start_call) {
            callCustomer();
        } else if (id == R.id.layout_create_order) {
            createOrder();
        } else if (id == R.id.tv_im_user) {
        } else if (id == R.id.iv_arrow) {
            showOrHideOperateOrderView();
        } else if (id == R.id.tv_maintain_detail) {
            // Opens the order history for this device filtered by order type "ZV02". The
            // call-detail branch below uses "ZV04" with the same other extras.
            Intent mIntent = new Intent(this, OrderPreHandleActivity.class);
            if (null != preCallOrderData) {
                mIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                mIntent.putExtra("preOrderNo",preCallOrderData.getPreOrderNo());
            } else {
                mIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
                mIntent.putExtra("preOrderNo",mGrabOrderBean.getPreOrderNo());
            }
            mIntent.putExtra("orderType", "ZV02");
            mIntent.putExtra("toHistory", true);
            startAnimActivity(mIntent);
        } else if (id == R.id.tv_call_detail) {
            Intent mIntent = new Intent(this, OrderPreHandleActivity.class);
            if (null != preCallOrderData) {
                mIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                mIntent.putExtra("preOrderNo",preCallOrderData.getPreOrderNo());
            } else {
                mIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
                mIntent.putExtra("preOrderNo",mGrabOrderBean.getPreOrderNo());
            }
            mIntent.putExtra("orderType", "ZV04");
            mIntent.putExtra("toHistory", true);
            startAnimActivity(mIntent);
        } else if (id == R.id.tv_other_pre_order) {
            // Lists the device's other pre-orders. The device's coordinates are added only once
            // the detail has loaded.
            Intent mIntent = new Intent(this, DeviceOtherPreOrderActivity.class);
            if (null != preCallOrderData) {
                mIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            } else {
                mIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
            }
            if (null != mMachineDataSelected) {
                mIntent.putExtra("deviceLat", mMachineDataSelected.getLatitude());
                mIntent.putExtra("deviceLon", mMachineDataSelected.getLongitude());
            }
            startAnimActivity(mIntent);
        } else if (id == R.id.tv_device_detail) {
            // The device detail screen opens only after the machine detail has loaded; before that
            // the tap does nothing.
            MachineData machineData = new MachineData();
            if (null != mMachineDataSelected) {
                machineData.setMacid(mMachineDataSelected.getSerialno());
                machineData.setSerialno(mMachineDataSelected.getSerialno());
                machineData.setDivision(mMachineDataSelected.getDivision());
                machineData.setZehd_spart(mMachineDataSelected.getZehd_spart());
                machineData.setDataVersion(mMachineDataSelected.getDataVersion());
                machineData.setTotalwktime(mMachineDataSelected.getTotalwktime());
                machineData.setUpdatetime(mMachineDataSelected.getUpdatetime());
                DeviceDetailActivityRouter.showDeviceDetailActivity(this, machineData, 0);
            }
        } else if (id == R.id.tv_sis) {
            goToSis();
        } else if (id == R.id.tv_more_contact) {
            // The local named preOrderNo actually holds the serial number, and that is the value
            // fetchDeviceContact receives. The contacts come back through showDeviceContact.
            String preOrderNo;
            if(preCallOrderData!=null){
                preOrderNo = preCallOrderData.getSerialNo();
            }else{
                preOrderNo = mGrabOrderBean.getSerialNo();
            }
            mPresenter.fetchDeviceContact(preOrderNo);
        }
    }

    private void createOrder() {
        // Warns that no call with the customer has been confirmed. Only the confirm button goes on
        // to confirmOrder.
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle(R.string.common_tips);
        warningDialog.setContent("系统检测到您暂未与客户进行电话沟通确认需求，请确认是否继续确认订单？");
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
                confirmOrder();
            }
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    private void cancelOrder() {
        // When preCallOrderData is set, it is used as the same object. Otherwise a bean is built
        // from grabOrderData, which exists only after a grab or a flag-1 detail load. parseInt
        // throws if the source string is not a number.
        Intent intent = new Intent(this, EngineerActionActivity.class);
        PreCallOrderBean preCallOrderBean = new PreCallOrderBean();
        if (null != preCallOrderData) {
            preCallOrderBean = preCallOrderData;
        } else {
            preCallOrderBean.setPreOrderNo(grabOrderData.getPreOrderNo());
            preCallOrderBean.setLocation(grabOrderData.getLocation());
            preCallOrderBean.setPreOrderSource(Integer.parseInt(grabOrderData.getPreOrderSource()));
            preCallOrderBean.setSerialNo(grabOrderData.getSerialNo());
            preCallOrderBean.setMachineIco(grabOrderData.getMachineIco());
            preCallOrderBean.setMachineNickName(grabOrderData.getMachineNickName());
            preCallOrderBean.setSrvBp(grabOrderData.getSrvBp());
            preCallOrderBean.setSrvBpName(grabOrderData.getSrvBpName());
            preCallOrderBean.setSrvTelNo(grabOrderData.getSrvTelNo());
            preCallOrderBean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            preCallOrderBean.setUserCallTel(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserName(grabOrderData.getUserName());
            preCallOrderBean.setUserTelNo(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserUniquecode(grabOrderData.getUserUniquecode());
            preCallOrderBean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            preCallOrderBean.setReassignNum(grabOrderData.getReassignNum());
        }
        // Source 3 first asks for the call state; its answer arrives in cancelOrder(state, bean).
        // Other sources open the cancel screen for a result, and RESULT_OK finishes this activity.
        if (3 == preCallOrderBean.getPreOrderSource()) {
            mPresenter.fetchPreOrderCallState(2, preCallOrderBean.getPreOrderNo(), preCallOrderBean);
        } else {
            intent.putExtra("callPreOrder", preCallOrderBean);
            startActivityForResult(intent, REQUEST_CODE_CANCEL_ORDER);
        }
    }

    private void goToSis() {
        // The progress dialog is shown first. The CRM name request is sent only once engineerInfo
        // has arrived, using preCallOrderData's serial number or else mGrabOrderBean's.
        showDialog();
        if (null != engineerInfo)
            mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(), null != preCallOrderData ? preCallOrderData.getSerialNo() : mGrabOrderBean.getSerialNo());
    }

    @Override
    public void cancelOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {
        // popType 0 opens the cancel screen directly. popType 1 shows the server message with
        // continue or call. popType 2 shows the message with only a call button. Other values do
        // nothing. This screen is not opened for a result, so returning from it does not finish
        // this activity.
        if (preOrderCallStateBean.getPopType() == 0) {
            Intent intent = new Intent(this, EngineerActionActivity.class);
            intent.putExtra("callPreOrder", preCallOrderBean);
            startActivity(intent);
        } else if (1 == preOrderCallStateBean.getPopType()) {
            WarningDialog warningDialog = new WarningDialog(this, false);
            warningDialog.setTitle(R.string.common_tips);
            warningDialog.setContent(preOrderCallStateBean.getPopMessage());
            warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    Intent intent = new Intent(GrabSysOrderMapActivity.this, EngineerActionActivity.class);
                    intent.putExtra("callPreOrder", preCallOrderBean);
                    startActivity(intent);
                }
            });
            warningDialog.setNegative("打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    callCustomer();
                }
            });
        } else if (2 == preOrderCallStateBean.getPopType()) {
            WarningDialog warningDialog = new WarningDialog(this, true);
            warningDialog.setTitle(R.string.common_tips);
            warningDialog.setContent(preOrderCallStateBean.getPopMessage());
            warningDialog.setPositive("打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    callCustomer();
                }
            });
        }
    }

    @Override
    public void showCheckOrderPackage(MaintainPackageBean maintainPackageBean) {
        // Each item adds one to deviceCount. addressCount goes up straight away for items with an
        // address, with no location, or with zero coordinates; for the others it goes up in the
        // geocode callback. Example with three items (address, geocoded, no location): the first
        // makes both counts 1 and refreshes early, the third leaves 2 against 3, and the callback
        // brings both to 3 and refreshes again.
        maintainPackageData = maintainPackageBean;
        if (maintainPackageBean.getPack() != null && maintainPackageBean.getPack().size() > 0) {
            packData = maintainPackageBean.getPack();
            deviceCount = 0;
            addressCount = 0;
            for (int i = 0; i < packData.size(); i++) {
                deviceCount++;
                GrabOrderBean detailBean = packData.get(i);
                if(!StringUtils.isEmpty(detailBean.getDeviceAddress()))
                {
                    addressCount++;
                    if(addressCount==deviceCount){
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                }else{
                    if(StringUtils.isEmpty(detailBean.getLocation())) {
                        addressCount++;
                        if(addressCount==deviceCount){
                            maintainGrabOrderAdapter.setDataList(packData);
                        }
                    }else {
                        // Locations are "lng,lat", so index 1 is latitude. For example,
                        // "120.2,30.1" gives lat 30.1 and lng 120.2. A string without a comma, or
                        // with non-numbers, makes this throw.
                        double lat = Double.parseDouble(detailBean.getLocation().split(",")[1]);
                        double lng = Double.parseDouble(detailBean.getLocation().split(",")[0]);
                        if (lat != 0 && lng != 0) {
                            // The loop index is captured so that the callback writes the address
                            // into the same list element it looked up.
                            int finalI = i;
                            BaiduUtils.getInstance().getAddressDetail_V3(lat, lng, new BaiduUtils.CallBack() {
                                @Override
                                public void getAddressDetail(ReverseGeoCodeResult result) {
                                    addressCount++;
                                    if (result == null) {
                                        if (addressCount == deviceCount) {
                                            maintainGrabOrderAdapter.setDataList(packData);
                                        }
                                        return;
                                    }
                                    try {
                                        // The address is the geocoder's address followed by its
                                        // semantic description; any exception here is ignored, and
                                        // the count check still runs.
                                        packData.get(finalI).setDeviceAddress(result.getAddress() + result.getSematicDescription());
                                    } catch (Exception e) {

                                    }
                                    if (addressCount == deviceCount) {
                                        maintainGrabOrderAdapter.setDataList(packData);
                                    }
                                }

                                @Override
                                public void getGeoCode(GeoCodeResult result) {

                                }
                            });
                        } else {
                            addressCount++;
                            if(addressCount==deviceCount){
                                maintainGrabOrderAdapter.setDataList(packData);
                            }
                        }
                    }
                }
            }
        }
        // The dialog is shown even when the response has no package items.
        if (!mCommentBottomSheetDialog.isShowing()) {
            mCommentBottomSheetDialog.show();
        }
    }

    private void initCommentBottomSheetDialog() {
        // The sheet cannot be dismissed by tapping outside or by back; only the close button
        // dismisses it.
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        mCommentBottomSheetDialog.setCancelable(false);
        View linearLayout = LayoutInflater.from(this).inflate(
                R.layout.widget_order_recommand_dialog, null);
        bt_close = (Button) linearLayout.findViewById(R.id.bt_close);
        ll_select_single = (LinearLayout) linearLayout.findViewById(R.id.ll_select_single);
        ll_select_multiple = (LinearLayout) linearLayout.findViewById(R.id.ll_select_multiple);
        iv_selected_single = (ImageView) linearLayout.findViewById(R.id.iv_selected_single);
        iv_selected_multiple = (ImageView) linearLayout.findViewById(R.id.iv_selected_multiple);
        tv_check_detail = (TextView) linearLayout.findViewById(R.id.tv_check_detail);
        rl_maintain_order = linearLayout.findViewById(R.id.rl_maintain_order);
        tv_confirm = (TextView) linearLayout.findViewById(R.id.tv_confirm);

        // The package list is given a fixed height of 40% of the screen height. For example, 2000
        // px gives 800 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                new Double(ScreenUtil.getScreenHeight(mContext) * 0.4).intValue()
        );
        rl_maintain_order.setLayoutParams(params);
        packData = new ArrayList<>();
        maintainGrabOrderAdapter = new MaintainPackageAdapter(mContext, packData);
        rl_maintain_order.setAdapter(maintainGrabOrderAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rl_maintain_order.setLayoutManager(layoutManager);
        rl_maintain_order.addItemDecoration(new SpaceItemDecoration(2));
        ll_select_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_selected_single.setImageResource(R.mipmap.ic_collect_selected);
                iv_selected_multiple.setImageResource(R.mipmap.ic_collect_unselect);
                selectSingle = true;
                maintainGrabOrderAdapter.setSelectSingle(true);
            }
        });
        ll_select_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multiple mode can be chosen only when there are package items to pick from.
                if (null != packData && packData.size() > 0) {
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
            public void onClick(View view) {
                mCommentBottomSheetDialog.dismiss();
            }
        });
        tv_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != packData && packData.size() > 0) {
                    rl_maintain_order.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In single mode the sheet closes and only mGrabOrderBean's order is grabbed. In
                // multiple mode the selected items' order numbers are sent as one package grab;
                // with none selected, a toast asks for a choice and nothing is sent.
                if (null != maintainPackageData) {
                    if (selectSingle) {
                        mCommentBottomSheetDialog.dismiss();
                        mPresenter.fetchDoGrabOrder(mGrabOrderBean.getPreOrderNo());
                    } else {
                        if (null == maintainGrabOrderAdapter || null == maintainGrabOrderAdapter.getmData() ||
                                maintainGrabOrderAdapter.getmData().size() <= 0) {
                            return;
                        }
                        List<String> preOrderNoList = new ArrayList<>();
                        for (int i = 0; i < maintainGrabOrderAdapter.getmData().size(); i++) {
                            GrabOrderBean checkedGrabOrderBean = maintainGrabOrderAdapter.getmData().get(i);
                            if (checkedGrabOrderBean.isSelected()) {
                                preOrderNoList.add(maintainGrabOrderAdapter.getmData().get(i).getPreOrderNo());
                            }
                        }
                        if (preOrderNoList.size() == 0) {
                            ToastUtils.show("请选择巡检订单");
                            return;
                        }
                        GrabMaintainPackageBean grabMaintainPackageBean = new GrabMaintainPackageBean();
                        String[] preOrderNos = preOrderNoList.toArray(new String[preOrderNoList.size()]);
                        grabMaintainPackageBean.setPreOrderNos(preOrderNos);
                        mPresenter.fetchGrabCheckOrderPackage(grabMaintainPackageBean);
                    }
                }
            }
        });
        // The dialog starts in multiple mode with the list visible, which overrides the field's
        // default of true.
        iv_selected_single.setImageResource(R.mipmap.ic_collect_unselect);
        iv_selected_multiple.setImageResource(R.mipmap.ic_collect_selected);
        selectSingle = false;
        maintainGrabOrderAdapter.setSelectSingle(false);
        rl_maintain_order.setVisibility(View.VISIBLE);
        mCommentBottomSheetDialog.setContentView(linearLayout);
    }

    @Override
    public void showMachineInfo(MachineInfoBean machineInfoBean) {
        // The delivery row stays hidden without a delivery date. With a warranty description the
        // text becomes date plus description in full-width brackets; for example, date D and
        // description W give "D（W）".
        if (null == machineInfoBean || StringUtils.isEmpty(machineInfoBean.getDeliveryDate())) {
            return;
        } else {
            tv_device_sold_out.setVisibility(View.VISIBLE);
            tv_device_sold_out_value.setVisibility(View.VISIBLE);
            String soldOutTipsText = machineInfoBean.getDeliveryDate();
            if (!StringUtils.isEmpty(machineInfoBean.getWarrantyStatusDesc())) {
                soldOutTipsText = machineInfoBean.getDeliveryDate() + "（" + machineInfoBean.getWarrantyStatusDesc() + "）";
            }
            tv_device_sold_out_value.setText(soldOutTipsText);
        }
    }

    @Override
    public void showPackageGrabMessage(String message) {
        // A successful package grab shows the server message, reports RESULT_OK to the caller and
        // closes the screen.
        ToastUtils.show(message);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showMacHealthInfo(MacHealthInfoBean macHealthInfoBean) {
        // The health block is hidden when the info is null, the predicted work time is null or
        // empty, or the index is empty. Inside the else branch the predicted time is therefore
        // non-null, so its row is always shown.
        if (null == macHealthInfoBean || macHealthInfoBean.getFaultPreWorkTime() == null ||
                macHealthInfoBean.getFaultPreWorkTime().length() == 0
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
                // Fault locations separated by ";" are put one per line. For example, "A;B"
                // becomes "A\nB\n".
                String[] faultList = macHealthInfoBean.getFaultLocationV2().split(";");
                StringBuffer stringBuffer = new StringBuffer();
                for (String s : faultList) {
                    stringBuffer.append(s + "\n");
                }
                tv_health_check_part.setText(stringBuffer);
            } else {
                ll_health_check_part.setVisibility(View.GONE);
            }
        }
    }

    private void confirmOrder() {
        // Built the same way as in cancelOrder(), but this copy also carries reserve time and
        // maintain step. It opens the confirm screen with the engineer info and the isSpecialCheck
        // extra passed straight through.
        PreCallOrderBean preCallOrderBean = new PreCallOrderBean();
        if (null != preCallOrderData) {
            preCallOrderBean = preCallOrderData;
        } else {
            preCallOrderBean.setPreOrderNo(grabOrderData.getPreOrderNo());
            preCallOrderBean.setLocation(grabOrderData.getLocation());
            preCallOrderBean.setSerialNo(grabOrderData.getSerialNo());
            preCallOrderBean.setMachineIco(grabOrderData.getMachineIco());
            preCallOrderBean.setMachineNickName(grabOrderData.getMachineNickName());
            preCallOrderBean.setSrvBp(grabOrderData.getSrvBp());
            preCallOrderBean.setSrvBpName(grabOrderData.getSrvBpName());
            preCallOrderBean.setSrvTelNo(grabOrderData.getSrvTelNo());
            preCallOrderBean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            preCallOrderBean.setUserCallTel(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserName(grabOrderData.getUserName());
            preCallOrderBean.setUserTelNo(grabOrderData.getUserTelNo());
            preCallOrderBean.setUserUniquecode(grabOrderData.getUserUniquecode());
            preCallOrderBean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            preCallOrderBean.setReserveTime(grabOrderData.getReserveTime());
            preCallOrderBean.setMaintainStep(grabOrderData.getMaintainStep());
            preCallOrderBean.setPreOrderSource(Integer.parseInt(grabOrderData.getPreOrderSource()));
        }
        Intent intent = new Intent(mActivity, EngineerConfirmOrderActivity.class);
        intent.putExtra("callPreOrder", preCallOrderBean);
        intent.putExtra("engineerInfo", engineerInfo);
        intent.putExtra("isSpecialCheck", getIntent().getBooleanExtra("isSpecialCheck", false));
        startActivity(intent);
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
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        // Stores the engineer info that goToSis and grab-mode calls depend on.
        engineerInfo = engineerInfoBean;
    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean bean) {
        // Converts the real-time record into DetailData with Baidu, AMap and raw GPS coordinates.
        // It passes true so showMachineDetail does not request real-time data again.
        if (null != bean) {
            DetailData detailData = new DetailData();
            detailData.setSerialno(bean.getSerialNo());
            detailData.setDivision(bean.getDivision());
            detailData.setZehd_spart(bean.getZehdSpart());
            detailData.setLatitude(bean.getLatitudeBd());
            detailData.setLongitude(bean.getLongitudeBd());
            detailData.setLatitude_gd(bean.getLatitudeGd());
            detailData.setLongitude_gd(bean.getLongitudeGd());
            detailData.setLatitude_gps(bean.getLatitude());
            detailData.setLongitude_gps(bean.getLongitude());
            detailData.setTotalwktime(bean.getTotalWorktime().floatValue());
            showMachineDetail(detailData, true);
        }

    }

    @Override
    public void showMachineDetail(DetailData bean, boolean newVersionRtData) {
        // A detail that is not from real-time data, with zero work time and both coordinates zero,
        // is treated as empty: real-time data is requested instead and nothing is drawn yet.
        if (!newVersionRtData &&
                (bean.getTotalwktime() == 0.0f &&
                        (bean.getLatitude() == 0 && bean.getLongitude() == 0))) {
            mPresenter.fetchMachineRealTimeData(bean.getSerialno(), bean);
            return;
        }
        mPresenter.fetchHealthReportData(bean.getSerialno());
        UpgradeOTAListBean otaListBean = new UpgradeOTAListBean();
        ArrayList<String> serialNos = new ArrayList<>();
        serialNos.add(bean.getSerialno());
        otaListBean.setSerialNos(serialNos);
        // In grab mode the order's own "lng,lat" location replaces the machine's coordinates. In
        // action mode the order location is used only when the machine reported 0,0.
        if(null!=mGrabOrderBean&& !StringUtils.isEmpty(mGrabOrderBean.getLocation())){
            bean.setLatitude(Double.parseDouble(mGrabOrderBean.getLocation().split(",")[1]));
            bean.setLongitude(Double.parseDouble(mGrabOrderBean.getLocation().split(",")[0]));
        }
        if(bean.getLatitude()==0 && bean.getLongitude()==0 && (null!=preCallOrderData)
                && !StringUtils.isEmpty(preCallOrderData.getLocation())){
            bean.setLatitude(Double.parseDouble(preCallOrderData.getLocation().split(",")[1]));
            bean.setLongitude(Double.parseDouble(preCallOrderData.getLocation().split(",")[0]));
        }
        mMachineDataSelected = bean;
        diggerLat = bean.getLatitude();
        diggerLon = bean.getLongitude();
        // 将原来的点标记清空
        markerList.clear();
        // markerList is reset so it tracks only this marker. Markers added to the map earlier are
        // not removed here.
        List<OverlayOptions> options = new ArrayList<>();
        //挖机点
        LatLng diggerPoint = new LatLng(diggerLat, diggerLon);
        // The machine point joins points, so the next showDevicePoint call fits it together with
        // the engineer's fixes.
        points.add(diggerPoint);
        //初始化挖机图标
        initMarker(bean);
        // initMarker must run before this choice, because it sets the icons used here. State 0
        // gets the offline icon and any other state gets the online icon.
        OverlayOptions digger;
        if (bean.getState() == 0) {
            // 创建设备点的MarkerOptions对象
            digger = new MarkerOptions().position(diggerPoint).icon(offlineMarker);
        } else {
            // 创建设备点的MarkerOptions对象
            digger = new MarkerOptions().position(diggerPoint).icon(onlineMarker);
        }
        ((MarkerOptions) digger).animateType(MarkerOptions.MarkerAnimateType.grow);
        options.add(digger);

        // 在地图上标出定位点并展示
        Marker marker = (Marker) mBaiduMap.addOverlay(digger);
        // The returned overlay is cast to Marker because MarkerOptions produces a marker.
        markerList.add(marker);
        // A marker with either coordinate equal to zero is hidden instead of being drawn off the
        // coast. After that, a location request starts.
        if (marker.getPosition().longitude == 0 || marker.getPosition().latitude == 0)
            marker.setVisible(false);
        // 获取当前位置
        getCurrentLocation(mBaiduMap, mLocClient);

        // The coordinates are copied now, so the delayed call uses this detail's position even if
        // mMachineDataSelected changes within the 500 ms.
        double deviceLatitude = mMachineDataSelected.getLatitude();
        double deviceLongitude = mMachineDataSelected.getLongitude();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                locateCurrentDeviceLocation(deviceLatitude, deviceLongitude);
            }
        }, 500);
    }

    @Override
    public void showWlxCheckInfoTips() {
        // Offers to open the inspection check page for this device. It is requested only in action
        // mode, so preCallOrderData is set when the button reads it.
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle("提示");
        warningDialog.setContent("该设备存在万里行点检项目，请查看点检明细，创建订单时将会自动创建巡检订单；" +
                "点检项目也可后续在服务->服务赋能->万里行点检模块内查看；" +
                "是否前往查看万里行点检内容");
        warningDialog.setPositive("查看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the inspection search uni-app page with the device number as a query
                // parameter and no extra map.
                warningDialog.dismiss();
                // 跳转到万里行点检模块
                UniAppManager.getInstance().showUniApp(
                        "pages/WlxCheckSearch?deviceNo=" + preCallOrderData.getSerialNo(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue()
                );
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
     * The earliest slot is two hours from now, clamped to the 08:00–19:xx window. Examples: 05:10
     * gives 07:10, then 08:00 today; 18:30 gives 20:30, then 08:00 tomorrow; 23:15 gives hour 25,
     * which rolls into 01:15 tomorrow, then 08:00. Between these limits minutes are kept, so 10:37
     * gives 12:37. The latest slot is seven days ahead at 20:00.
     */
    private void setAppointmentTime(@IdRes int viewId, String preOrderNo) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar beginCalendar = Calendar.getInstance();
        int startDateTime = beginCalendar.get(Calendar.HOUR_OF_DAY);
        beginCalendar.set(Calendar.HOUR_OF_DAY, startDateTime + 2);

        int startCurrentTime = beginCalendar.get(Calendar.HOUR_OF_DAY);
        if (startCurrentTime < 8) {
            beginCalendar.set(Calendar.HOUR_OF_DAY, 8);
            beginCalendar.set(Calendar.MINUTE, 0);
        }
        int endCurrentTime = beginCalendar.get(Calendar.HOUR_OF_DAY);
        if (endCurrentTime > 19) {
            beginCalendar.set(Calendar.DAY_OF_MONTH, beginCalendar.get(Calendar.DAY_OF_MONTH) + 1);
            beginCalendar.set(Calendar.HOUR_OF_DAY, 8);
            beginCalendar.set(Calendar.MINUTE, 0);
        }


        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.get(Calendar.DAY_OF_MONTH) + 7);
        endCalendar.set(Calendar.HOUR_OF_DAY, 20);
        endCalendar.set(Calendar.MINUTE, 0);

        String start = dateFormat.format(beginCalendar.getTime());
        String end = dateFormat.format(endCalendar.getTime());

        TimeSelectorUtils timeSelectorUtils = new TimeSelectorUtils(
                this, new TimeSelectorUtils.ResultHandler() {

            @Override
            public void handle(String time) {
                // Only the request-time row is handled. The picked time gets ":00" appended before
                // it is shown and saved, so "2024-…-… 09:30" becomes "…09:30:00".
                if (viewId == R.id.ll_request_time_show) {
                    tv_request_time_show.setText(time + ":00");
                    mPresenter.updatePreOrderReserveTime(preOrderNo, time + ":00");
                }
            }
        }, start, end, "08:00:00", "20:00:00");
        timeSelectorUtils.setIsLoop(false);
        timeSelectorUtils.setNextBtTip("确认");
        timeSelectorUtils.setTitle("预约上门时间(" + 8 + "日内)");
        timeSelectorUtils.show();
    }

    @Override
    public void showPreOrderReserveTime(String reserveTime) {
        // The new reserve time updates the label and whichever order beans exist, so a later
        // confirmOrder or cancelOrder copies the current value.
        tv_request_time_show.setText(reserveTime);
        if (preCallOrderData != null) {
            preCallOrderData.setReserveTime(reserveTime);
        }
        if (null != grabOrderData) {
            grabOrderData.setReserveTime(reserveTime);
        }
    }

    @Override
    public void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> grabResult) {
        // Result 1 means the grab succeeded: the action panel replaces the grab view and
        // grabOrderData becomes the server's order. Sources "1", "3", "4", "5" and "6" hide the
        // finish action, and the cancel label changes unless the source is "4" with srvSource
        // other than 5. Any other result shows that the order has been taken.
        tv_call_user.setVisibility(View.GONE);
        if (null != grabResult && grabResult.getResult() == 1) {
            tv_engineer_status.setText("有新订单啦~");
            ll_grab_view.setVisibility(View.GONE);
            ll_order_action.setVisibility(View.VISIBLE);
            grabOrderData = grabResult.getData();
            ll_request_time_show.setVisibility(View.VISIBLE);
            if ("1".equals(grabOrderData.getPreOrderSource())
                    || "3".equals(grabOrderData.getPreOrderSource()) || "4".equals(grabOrderData.getPreOrderSource())
                    || "5".equals(grabOrderData.getPreOrderSource())
                    || "6".equals(grabOrderData.getPreOrderSource())) {
                if (!"4".equals(grabOrderData.getPreOrderSource()) || grabOrderData.getSrvSource() == 5) {
                    tv_cancel.setText("取消");
                    iv_reassign.setImageResource(R.mipmap.ic_smart_order);
                }
                view_line_1.setVisibility(View.GONE);
                layout_finish.setVisibility(View.GONE);
            }
            setPreOrderSource(Integer.parseInt(grabOrderData.getPreOrderSource()));
        } else {
            ll_grab_view.setVisibility(View.GONE);
            tv_engineer_status.setText("预订单已被抢走，下次赶早哦~");
        }
    }

    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean) {
        // The order number comes from preCallOrderData, or else grabOrderData, or else stays
        // empty. Both the caller and callee numbers must be non-empty before the binding request
        // is sent. Its answer comes back through show4008BindingSuccess.
        String preOrderNo = "";
        if (preCallOrderData != null) {
            preOrderNo = preCallOrderData.getPreOrderNo();
        } else if (null != grabOrderData) {
            preOrderNo = grabOrderData.getPreOrderNo();
        }
        if (StringUtils.isEmpty(phoneBindingBean.getTelA()) || StringUtils.isEmpty(phoneBindingBean.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
            return;
        }
        mPresenter.fetch4008BindEngineer(preOrderNo, phoneBindingBean.getTelA(), phoneBindingBean.getTelB());
    }

    @Override
    public void show4008BindingSuccess(String telX) {
        // Opens the dialer with the bound number filled in; ACTION_DIAL does not place the call
        // itself.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telX)));
    }

    private void callCustomer() {
        // Fills the shared binding bean from the first order source present. The mGrabOrderBean
        // path fills it only when the Hawk user list exists and engineerInfo has arrived, and
        // otherwise keeps the bean's earlier values. It then decides the callee number.
        String userTelNo = "";
        String sblxrTel = "";
        PreCallOrderBean data = new PreCallOrderBean();
        if (null != preCallOrderData) {
            userTelNo = preCallOrderData.getUserTelNo();
            sblxrTel = preCallOrderData.getSblxrTel();
            phoneBindingBean.setTelA(preCallOrderData.getSrvTelNo());
            phoneBindingBean.setTelX(preCallOrderData.getVirtualTelNo());
            phoneBindingBean.setTelB(preCallOrderData.getUserTelNo());
            phoneBindingBean.setUserData(preCallOrderData.getPreOrderNo());
            data = preCallOrderData;
        } else if (null != grabOrderData) {
            userTelNo = grabOrderData.getUserTelNo();
            sblxrTel = grabOrderData.getSblxrTel();
            data.setUserName(grabOrderData.getUserName());
            data.setUserTelNo(grabOrderData.getUserTelNo());
            data.setSblxr(grabOrderData.getSblxr());
            data.setSblxrTel(grabOrderData.getSblxrTel());
            phoneBindingBean.setTelA(grabOrderData.getSrvTelNo());
            phoneBindingBean.setTelX(grabOrderData.getVirtualTelNo());
            phoneBindingBean.setTelB(grabOrderData.getUserTelNo());
            phoneBindingBean.setUserData(grabOrderData.getPreOrderNo());
        } else if (null != mGrabOrderBean) {
            userTelNo = mGrabOrderBean.getUserTelNo();
            sblxrTel = mGrabOrderBean.getSblxrTel();
            data.setUserName(mGrabOrderBean.getUserName());
            data.setUserTelNo(mGrabOrderBean.getUserTelNo());
            data.setSblxr(mGrabOrderBean.getSblxr());
            data.setSblxrTel(mGrabOrderBean.getSblxrTel());
            if (Hawk.contains("user_info_v3")) {
                List<UserBeanV3.UserDetail> dataList = Hawk.get("user_info_v3");
                if (engineerInfo != null) {
                    phoneBindingBean.setTelA(dataList.get(0).getMobile());
                    phoneBindingBean.setTelX(engineerInfo.getVirtualTel());
                    phoneBindingBean.setTelB(mGrabOrderBean.getUserTelNo());
                    phoneBindingBean.setUserData(mGrabOrderBean.getPreOrderNo());
                }
            }
        }
        // When a separate device contact number exists and differs from the user's phone, a dialog
        // lets the engineer pick one: type 0 keeps the user's phone and any other type uses the
        // contact's. Otherwise the user's phone is used directly.
        if (!StringUtils.isEmpty(sblxrTel) && !sblxrTel.equals(userTelNo)) {
            EngineerPreOrderCallDialog engineerPreOrderCallDialog = new EngineerPreOrderCallDialog(this);
            engineerPreOrderCallDialog.setNegative(view -> {
                engineerPreOrderCallDialog.dismiss();
            });
            engineerPreOrderCallDialog.setCustomerInfo(data);
            String finalUserTelNo = userTelNo;
            String finalSblxrTel = sblxrTel;
            engineerPreOrderCallDialog.setOnCallClickListener(new EngineerPreOrderCallDialog.OnCallClickListener() {
                @Override
                public void OnCallClick(int type) {
                    if (0 == type) {
                        phoneBindingBean.setTelB(finalUserTelNo);
                    } else {
                        phoneBindingBean.setTelB(finalSblxrTel);
                    }
                    callCustomer(phoneBindingBean);
                }
            });
        } else {
            phoneBindingBean.setTelB(userTelNo);
            callCustomer(phoneBindingBean);
        }
    }

    private void callCustomer(PhoneBindingBean phoneBindingBean) {
        // Without a virtual number the call goes to the 4008 binding. With one, the
        // select-call-type dialog opens straight away if this phone's number contains TelA.
        // Otherwise a warning first says to use the phone bound to the virtual number. The dialog
        // reports back through takephotoBtnClicked and imageboxClicked below.
        if (StringUtils.isEmpty(phoneBindingBean.getTelX())) {
            do4008Call(phoneBindingBean);
        } else {
            if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
            } else {
                WarningDialog callWarningDialog = new WarningDialog(this, false);
                callWarningDialog.setTitle("提示");
                callWarningDialog.setContent(new StringBuffer(256).append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                callWarningDialog.setPositive("继续拨打", view -> {
                    callWarningDialog.dismiss();
                    DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
                });
                callWarningDialog.setNegative("取消", view -> {
                    callWarningDialog.dismiss();
                });
            }
        }
    }

    @Override
    public void takephotoBtnClicked() {
        // Sends the current binding bean to fetchPhoneBinding, using whatever the last call path
        // wrote into it.
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    @Override
    public void imageboxClicked() {
        // Takes the 4008 route with the same shared bean.
        do4008Call(phoneBindingBean);
    }

    @Override
    public void callCustomer(String srvVirNo) {
        // Opens the dialer with the given number; if starting it throws, a toast asks for the call
        // permission.
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + srvVirNo)));
        } catch (Exception e) {
            ToastUtils.show("请打开直接拨打电话的权限");
        }
    }

    private void showTips(String content) {
        // A one-button notice used for the tip text of an extra tag.
        final WarningDialog warningDialog = new WarningDialog(this, true);
        warningDialog.setTitle(R.string.common_tips);
        warningDialog.setContent(content);
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    @Override
    public void showGrabOrderDetail(GrabOrderBean grabOrder, int flag) {
        // The panel is filled on every call; flag 0 stops before the grab-state part. A null order
        // is ignored.
        if (null == grabOrder) {
            return;
        }
        ll_order_extra_tips.setVisibility(View.GONE);
        if (grabOrder.getExtras() != null && grabOrder.getExtras().size() > 0) {
            ll_order_extra_tips.setVisibility(View.VISIBLE);
            ll_order_extra_tips.setVisibility(View.VISIBLE);
            // Extra tags are laid out horizontally in reverse, so the first item sits at the
            // right-hand end; tapping one shows its tip.
            ExtraAdapter extraAdapter = new ExtraAdapter(this, grabOrder.getExtras());
            extraAdapter.setOnItemClickListener(new ExtraAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, PreOrderExtrasBean extrasBean) {
                    showTips(extrasBean.getTips());
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager.setReverseLayout(true);
            rv_extra_list.setAdapter(extraAdapter);
            rv_extra_list.setLayoutManager(layoutManager);
            rv_extra_list.setItemAnimator(null);
        }
        if (grabOrder.getDeviceServiceInfo() != null) {
            if (!StringUtils.isEmpty(grabOrder.getDeviceServiceInfo().getMaintainInfo())) {
                ll_last_maintain.setVisibility(View.VISIBLE);
                tv_maintain_info.setText(grabOrder.getDeviceServiceInfo().getMaintainInfo());
            }
            // The last-repair row needs both a repair-times text and a latest fault description.
            if (!StringUtils.isEmpty(grabOrder.getDeviceServiceInfo().getRepairTimes()) && !StringUtils.isEmpty(grabOrder.getDeviceServiceInfo().getLatestFaultDesc())) {
                ll_last_call.setVisibility(View.VISIBLE);
                tv_call_info.setText(grabOrder.getDeviceServiceInfo().getRepairTimes());
                tv_call_fault_detail.setText(grabOrder.getDeviceServiceInfo().getLatestFaultDesc());
            }
        }
        // The fee icon is shown only when the spot check value is the string "1".
        if ("1".equals(grabOrder.getSpotCheck())) {
            iv_fee.setVisibility(View.VISIBLE);
        } else {
            iv_fee.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(grabOrder.getLocErrorTips())) {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(grabOrder.getLocErrorTips());
        }
        if (null != grabOrder) {
            if (!StringUtils.isEmpty(grabOrder.getCallSource()) && "hyPsc".equals(grabOrder.getCallSource()) && !StringUtils.isEmpty(grabOrder.getWorkMileage())) {
                tv_work_device.setVisibility(View.VISIBLE);
                tv_work_device_value.setVisibility(View.VISIBLE);
                tv_work_device_value.setText("华越破碎锤首次安装工时：" + grabOrder.getWorkMileage() + "小时");
            }
            // The voice broadcast info is requested once per screen, whichever flag the first call
            // used.
            if (!voiceDone) {
                voiceDone = true;
                mPresenter.fetchPreOrderVoiceInfo(grabOrder);
            }
        }
        if (0 == flag) {
            return;
        }
        // Grab status 0 shows the list distance. Status 1 closes the screen only if this engineer
        // has not just tapped grab. Status 2 (missing) and status 3 (cancelled by customer) always
        // close it after a toast.
        grabOrderData = grabOrder;
        if (grabOrder.getGrabStatus() == 0) {
            if (StringUtils.isEmpty(mGrabOrderBean.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(mGrabOrderBean.getNavigateDistance());
            }
        } else if (grabOrderData.getGrabStatus() == 1 && !this.grabOrder) {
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
    public void doBroadcast(String ttsText, GrabOrderBean grabOrder) {
        // Runs only for orders whose status is 0. It shows the voice dialog, reads ttsText aloud
        // after a one-second delay, and listens for a spoken answer. The close button releases the
        // voice engine, and each exit path records a tracking event with the order number.
        if (grabOrder.getPreOrderStatus() == 0) {
            VoiceUtils voiceUtils = new VoiceUtils(this);
            engineerVoiceCommunicationDialog = new EngineerVoiceCommunicationDialog(this);
            engineerVoiceCommunicationDialog.setNegative(view -> {
                voiceUtils.release();
                SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle",grabOrder.getPreOrderNo(),false,"close");
                engineerVoiceCommunicationDialog.dismiss();
            });
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("preOrderNo",grabOrder.getPreOrderNo());
                SensorTrackUtils.sensorCommonTrack("EngineerOrderVoiceAction", jsonObject);
            }catch (Exception e){

            }

            engineerVoiceCommunicationDialog.setDialogDetail(grabOrder);
            engineerVoiceCommunicationDialog.showTips();
            voiceUtils.setOnVoiceListener(new VoiceUtils.OnVoiceListener() {
                @Override
                public void onRecognised(String result) {
                    // admitOrDeny maps the spoken text to an action: 4 confirms the order, 3
                    // cancels it, 2 opens SIS, 1 calls the customer and -1 just closes. Any other
                    // result leaves the dialog open.
                    if (4 == voiceUtils.admitOrDeny(result)) {
                        createOrder();
                        releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                        SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle",grabOrder.getPreOrderNo(),true,"createOrder");
                    } else if (3 == voiceUtils.admitOrDeny(result)) {
                        cancelOrder();
                        releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                        SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle",grabOrder.getPreOrderNo(),true,"finishOrder");
                    } else if (2 == voiceUtils.admitOrDeny(result)) {
                        goToSis();
                        releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                        SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle",grabOrder.getPreOrderNo(),true,"sis");
                    } else if (1 == voiceUtils.admitOrDeny(result)) {
                        handleVoiceCall(engineerVoiceCommunicationDialog, voiceUtils, grabOrder);
                        releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                        SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle",grabOrder.getPreOrderNo(),true,"callCustomer");
                    } else if (-1 == voiceUtils.admitOrDeny(result)) {
                        releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                        SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle",grabOrder.getPreOrderNo(),true,"close");
                    }
                }

                @Override
                public void onRecognising() {
                    engineerVoiceCommunicationDialog.onListening();
                }
            });
            voiceUtils.startRecognize();

            // The timer runs on an IO scheduler but delivers on the main thread, so speech starts
            // one second after recognition begins.
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> voiceUtils.startSpeak(ttsText));
            // The dialog's yes button calls the customer and the no button closes the dialog; both
            // record which button was used.
            engineerVoiceCommunicationDialog.setOnCallClickListener(new EngineerVoiceCommunicationDialog.OnButtonClickListener() {
                @Override
                public void OnYesClick() {
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle",grabOrder.getPreOrderNo(),false,"callCustomer");
                    handleVoiceCall(engineerVoiceCommunicationDialog, voiceUtils, grabOrder);
                }

                @Override
                public void OnNoClick() {
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle",grabOrder.getPreOrderNo(),false,"close");
                }
            });
        }
    }

    @Override
    public void showDeviceContact(FollowUpContactBean followUpContactBean) {
        // Shows the device's contacts. Picking one fills the caller and virtual numbers from the
        // first order source present, sets the picked number as callee, and goes through the usual
        // call routing.
        EngineerFollowUpDialog engineerFollowUpDialog = new EngineerFollowUpDialog(this);
        engineerFollowUpDialog.setNegative(view -> {
            engineerFollowUpDialog.dismiss();
        });
        engineerFollowUpDialog.setCustomerInfo(followUpContactBean);
        engineerFollowUpDialog.setOnCallClickListener(new EngineerFollowUpDialog.OnCallClickListener() {
            @Override
            public void OnCallClick(String tel) {
                String srvTelNo = "";
                String srvVirNo = "";
                String preOrderNo = "";
                if (preCallOrderData != null) {
                    srvTelNo = preCallOrderData.getSrvTelNo();
                    srvVirNo = preCallOrderData.getVirtualTelNo();
                    preOrderNo = preCallOrderData.getPreOrderNo();
                } else if (null != grabOrderData) {
                    srvTelNo = grabOrderData.getSrvTelNo();
                    srvVirNo = grabOrderData.getVirtualTelNo();
                    preOrderNo = grabOrderData.getPreOrderNo();
                } else if (null != mGrabOrderBean) {
                    if (Hawk.contains("user_info_v3")) {
                        List<UserBeanV3.UserDetail> dataList = Hawk.get("user_info_v3");
                        if (engineerInfo != null) {
                            srvTelNo = dataList.get(0).getMobile();
                            srvVirNo = engineerInfo.getVirtualTel();
                        }
                    }
                    preOrderNo = mGrabOrderBean.getPreOrderNo();
                }
                phoneBindingBean.setTelA(srvTelNo);
                phoneBindingBean.setTelX(srvVirNo);
                phoneBindingBean.setUserData(preOrderNo);
                phoneBindingBean.setTelB(tel);
                callCustomer(phoneBindingBean);
            }
        });
    }

    private void releaseDialog(EngineerVoiceCommunicationDialog dialog, VoiceUtils voiceUtils) {
        // Does nothing unless both the dialog and the voice engine are present.
        if (null != dialog && null != voiceUtils) {
            voiceUtils.release();
            dialog.dismiss();
        }
    }

    private void handleVoiceCall(EngineerVoiceCommunicationDialog dialog, VoiceUtils voiceUtils, GrabOrderBean grabOrderBean) {
        // Fills the binding bean from the voice order itself and requests the binding directly,
        // with no contact choice and no 4008 check.
        voiceUtils.release();
        dialog.dismiss();
        phoneBindingBean.setTelA(grabOrderBean.getSrvTelNo());
        phoneBindingBean.setTelX(grabOrderBean.getVirtualTelNo());
        phoneBindingBean.setUserData(grabOrderBean.getPreOrderNo());
        phoneBindingBean.setTelB(grabOrderBean.getUserTelNo());
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    @Override
    public void showMaintenanceTips(String maintenanceTips) {
        // The tips row appears only for non-empty text and is never hidden again.
        if (!StringUtils.isEmpty(maintenanceTips)) {
            ll_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips_value.setVisibility(View.VISIBLE);
            tv_device_tips_value.setText(maintenanceTips);
        }
    }

    @Override
    public void setPresenter(GrabSysOrderMapContract.Presenter presenter) {
        // Replaces the presenter created in initData.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed first, then the base class, and the presenter unsubscribes
        // last.
        mMapView.onDestroy();
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    private void showDevicePoint() {
        // Only points with both coordinates non-zero go into the bounds. The map then animates to
        // those bounds, sized to the map view, over 1500 ms. The scale and zoom controls are moved
        // to fixed pixel positions afterwards.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            if (point.latitude != 0 && point.longitude != 0) {
                builder = builder.include(point);
            }
        }
        MapStatusUpdate status = MapStatusUpdateFactory
                .newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.animateMapStatus(status, 1500);
        //设置地图比例尺位置
        mMapView.setScaleControlPosition(new Point(15, 180));
        //设置地图缩放控件的坐标位置
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }

    /**
     * 初始化挖机打点
     */
    private void initMarker(DetailData sensorData) {
        // Picks the online/offline icon pair from the division and spart. The pile-driver group
        // has its own icon for spart "AS", spart "SL" matches in any division, and anything else
        // gets the default icons.
        String division = sensorData.getDivision();
        String zehdSpart = sensorData.getZehd_spart();
        if ("02".equals(division) && "29".equals(zehdSpart)) {
            //汽车起重机
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_qcqzj_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_qcqzj_s);
        } else if ("03".equals(division) && "11".equals(zehdSpart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_tb_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_tb_s);
        } else if ("03".equals(division) && "12".equals(zehdSpart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_bc_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_bc_s);
        } else if ("03".equals(division) && "14".equals(zehdSpart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_czb_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_czb_s);
        } else if ("03".equals(division) && "17".equals(zehdSpart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_jbz_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_jbz_s);
        } else if ("03".equals(division) && "18".equals(zehdSpart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_jbc_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_jbc_s);
        } else if ("100234831".equals(division) && "scm001".equals(zehdSpart)) {
            //破碎锤
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_crush_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("01".equals(division) && ("41".equals(zehdSpart) || "80".equals(zehdSpart) || "82".equals(zehdSpart)
                || "AS".equals(zehdSpart) || "SD".equals(zehdSpart) || "AD".equals(zehdSpart))) {
            //桩机
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_pile_driver_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_pile_driver_offline);
            if ("AS".equals(zehdSpart)) {
                onlineMarker = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) && ("BA".equals(zehdSpart) || "33".equals(zehdSpart) || "EL".equals(zehdSpart))) {
            //装载机
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_loader_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division) && "79".equals(zehdSpart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("SL".equals(zehdSpart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    /**
     * 定位当前设备位置
     */
    private void locateCurrentDeviceLocation(double latitude, double longitude) {
        // Shows a popup over the machine and fills the order panel. The reverse geocode uses
        // mMachineDataSelected's coordinates, and the passed coordinates place the popup and
        // centre the map.
        LatLng currentLatLng = new LatLng(latitude, longitude);
        final View popView = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        TextView tv_device_no_pop = (TextView) popView.findViewById(R.id.tv_device_no);
        TextView tv_device_nick_name = (TextView) popView.findViewById(R.id.tv_device_nick_name);
        TextView tv_device_location_pop = (TextView) popView.findViewById(R.id.tv_device_location);
        tv_device_location_pop.setVisibility(View.GONE);

        tv_device_no_pop.setText(mMachineDataSelected.getSerialno());
        tv_device_nick_name.setText(mMachineDataSelected.getMachine_nick_name());
        BaiduUtils.getInstance().getAddressDetail_V3(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude(), new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                //点击InfoWindow时将地图移到设备位置
                InfoWindow.OnInfoWindowClickListener inforWinclick = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        // Tapping the popup re-centres the map on the machine at zoom 15.
                        MapStatusUpdate update1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                                .target(currentLatLng).zoom(15).build());
                        mBaiduMap.setMapStatus(update1);

                    }
                };
                // When an address comes back, it fills the popup, the panel row and, if the voice
                // dialog exists, that dialog's address and two-decimal work hours.
                if (result != null) {
                    tv_device_location_pop.setVisibility(View.VISIBLE);
                    tv_device_location_pop.setText(result.getAddress() + result.getSematicDescription());

                    //处理地址
                    tv_device_location_value.setText(result.getAddress() + result.getSematicDescription());
                    if(engineerVoiceCommunicationDialog!=null) {
                        engineerVoiceCommunicationDialog.setDeviceInfo(NumberUtils.reservedNDecimal(2,
                                mMachineDataSelected.getTotalwktime()) + "小时", result.getAddress() + result.getSematicDescription());
                    }
                }

                //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), currentLatLng, -60, inforWinclick);
                //显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
                // The customer name and level come from mGrabOrderBean first, then
                // preCallOrderData. The user row is hidden when neither has a name.
                if (null != mGrabOrderBean && !StringUtils.isEmpty(mGrabOrderBean.getUserName())) {
                    String realName = mGrabOrderBean.getUserName();
                    if (!StringUtils.isEmpty(mGrabOrderBean.getZsbLevDesc())) {
                        tv_customer_level.setVisibility(View.VISIBLE);
                        tv_customer_level.setText(mGrabOrderBean.getZsbLevDesc());
                    }
                    tv_engineer_name_value.setText(realName);
                } else if (null != preCallOrderData && !StringUtils.isEmpty(preCallOrderData.getUserName())) {
                    String realName = preCallOrderData.getUserName();
                    if (!StringUtils.isEmpty(preCallOrderData.getZsbLevDesc())) {
                        tv_customer_level.setVisibility(View.VISIBLE);
                        tv_customer_level.setText(preCallOrderData.getZsbLevDesc());
                    }
                    tv_engineer_name_value.setText(realName);
                } else {
                    ll_user_info.setVisibility(View.GONE);
                }
                // The distance rows are hidden first, then filled from mGrabOrderBean and then
                // preCallOrderData, so a distance from preCallOrderData wins.
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
                if (null != mGrabOrderBean && !StringUtils.isEmpty(mGrabOrderBean.getNavigateDistance())) {
                    tv_distance_text.setVisibility(View.VISIBLE);
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_distance.setText(mGrabOrderBean.getNavigateDistance());
                }
                if (null != preCallOrderData && !StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                    tv_distance_text.setVisibility(View.VISIBLE);
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_distance.setText(preCallOrderData.getNavigateDistance());
                }

                tv_device_no.setText(mMachineDataSelected.getSerialno());

                tv_device_work_time_value.setText(DateUtils.workTimeFormat((mMachineDataSelected.getTotalwktime())));

                //设置当前位置
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(currentLatLng).zoom(15).build());
                // Centres the map on the machine at zoom 15 after the popup is shown.
                mBaiduMap.setMapStatus(update);
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {
            }
        });
    }


    /**
     * 定位服务监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Keeps the fix, adds the engineer's marker the first time only, adds the point to points,
         * stops the client so later fixes wait for another start, and fits the map to the machine
         * and engineer together.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            MarkerOptions ooA;
            LatLng point = new LatLng(mCurrentLat, mCurrentLon);
            ooA = new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));

            //如果添加过技术员的点标记则不需要重新添加
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(ooA);
                myLocationAdded = true;
            }


            LatLng point1 = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(point1);
            // The check guards against a client that failed to construct or was already stopped.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }
            //挖机和技术员一起出现在地图上
            showDevicePoint();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer from the cancel screen closes this activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CANCEL_ORDER) {
                finish();
            }
        }
    }

    private void setPreOrderSource(int source) {
        // The label comes from PreOrderUtils. Source 3 opened with isSpecialCheck shows the fixed
        // label "专项巡检" instead.
        ll_pre_order_source.setVisibility(View.VISIBLE);
        tv_pre_order_source.setText(PreOrderUtils.setPreOrderSource(source));
        if ((3 == source) && (getIntent().getBooleanExtra("isSpecialCheck", false))) {
            tv_pre_order_source.setText("专项巡检");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 0 for location. If granted, a location request starts; if denied,
        // either the rationale is shown or the engineer is sent towards system settings when the
        // system will no longer ask.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //这里进行授权被允许的处理
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                //这里进行权限被拒绝的处理
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else {
                    // Never ask again and handle your app without permission.
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }

    @Override
    public void showCrmOrderUnpaid(List<String> unpaidConditionList, String srvNo) {
        // Any non-empty list shows one fixed notice about an unpaid order; neither the list
        // entries nor srvNo are shown.
        if (null == unpaidConditionList || unpaidConditionList.size() == 0) {
            return;
        }
        final WarningDialog warningDialog = new WarningDialog(this, true);
        warningDialog.setTitle("提示");
        StringBuffer msg = new StringBuffer();
        msg.append("该设备存在未支付订单，请提醒客户支付？");
        warningDialog.setContent(msg.toString());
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
