/*
 * Drives a customer's view of one service order: the presenter fetches data and calls back into
 * the View methods here, which fill the status panel, buttons, bottom sheets and a map that shows
 * the device, storehouse and engineer markers. An MQTT subscription on the order's topic and each
 * onResume both make the screen reload the order detail through fetchCallOrderDetail.
 * showOrderDetail stores mCallerOrderData, and most click handlers and status helpers read it, so
 * they expect that first load to have finished. The status code in mOperationNode decides which
 * controls show, whether the engineer's position is polled every 10 s, and how the route is
 * planned. Each polled position redraws the markers, plans a driving route on the map and asks the
 * navigation SDK for a route whose first item supplies the arrival-time text.
 */
package com.elvinix.call.intelligence.fight.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mobstat.StatService;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.tortevik.base.mqtt.IMqttClient;
import com.tortevik.base.mqtt.MqttToken;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.maintenance.MaintenanceCodeActivity;
import com.elvinix.call.intelligence.fight.adapter.ServiceOrderHistoryAdapter;
import com.elvinix.call.intelligence.fight.bean.PayDetailBean;
import com.elvinix.call.intelligence.fight.bean.PaySrvNoBean;
import com.elvinix.call.intelligence.fight.bean.TimeLineBean;
import com.elvinix.call.intelligence.fight.bean.TimeLineListBean;
import com.elvinix.call.intelligence.fight.details.view.DrivingRouteOverlay;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.bean.ServerLocationBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.OrderTrackData;
import com.elvinix.memenu.serverorder.detail.GPSUtils;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.MQTTUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CircleImageView;
import com.elvinix.view.PaymentMethodDialog;
import com.elvinix.view.PaymentScanDialog;
import com.elvinix.view.ReserveAuditDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * Acts as the presenter's view, as the MQTT client callback and as the map search listener for
 * driving routes. Only onGetDrivingRouteResult among the route callbacks does any work; the other
 * travel modes are never requested here.
 */
public class CustomerOrderDetailActivity extends BaseActivity implements CustomerOrderDetailContract.View, IMqttClient.CallBack, OnGetRoutePlanResultListener {

    private static final String TAG = CustomerOrderDetailActivity.class.getSimpleName();
    private static final String APP_FOLDER_NAME = "evi";
    private CustomerOrderDetailContract.Presenter mPresenter;
    private ImageView iv_arrow_down;
    private LinearLayout ll_pay_standard;
    private LinearLayout layout_order_status;
    private TextView tv_engineer_status;
    private LinearLayout layout_engineer_detail;
    private LinearLayout layout_cancel_order;
    private LinearLayout layout_make_call;
    private LinearLayout layout_order_quote;
    private LinearLayout layout_order_quote_confirm;
    private LinearLayout layout_send_msg;
    private TextView tv_device_no;
    private TextView tv_go_pay;
    private TextView tv_order_number;
    private TextView tv_maintain_code;
    private TextView tv_device_tips;
    private TextView tv_engineer_name_value;
    private TextView tv_engineer_level_value;
    private TextView tv_good_at_value;
    private TextView tv_finish_work_time_value;
    private TextView tv_device_work_time_value;
    private TextView tv_device_location_value;
    private TextView tv_ele_report;
    private TextView tv_comment_engineer;
    private TextView tv_reserve_apply;
    private RelativeLayout rl_root_view;
    private LinearLayout layout_history;
    private CircleImageView iv_engineer_avater;
    private ImageView iv_refresh;

    /**
     * Request code for the system location-settings screen; onActivityResult matches it to run the
     * GPS check again after the user returns.
     */
    private int GPS_REQUEST_CODE = 10;

    /**
     * Device coordinates passed as intent strings. When lat is non-empty, both strings are parsed
     * straight away and the order-track request is skipped; lng is then expected to be present
     * too.
     */
    String lat;
    String lng;

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Engineer and device coordinates on the map. The value 0.0 means "not known yet", and
     * updateBaiduMap leaves out any marker whose latitude or longitude is 0.0.
     */
    private double serverLatitude;
    private double serverLongitude;
    private double diggerLatitude;
    private double diggerLongitude;
    private BitmapDescriptor serverBitmap;
    private BitmapDescriptor storeBitmap;
    private BitmapDescriptor diggerBitmap;
    /**
     * The points currently drawn on the map. updateMapView fits the camera to them, and
     * updateBaiduMap empties and rebuilds the list on every redraw.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * Full screen size, not the map view's size. updateMapView uses half of each value as padding
     * around the fitted bounds.
     */
    private int mapViewWidth;
    private int mapViewHeight;
    private double serverStartLongitude;
    private double serverStartLatitude;
    /**
     * First node of the navigation route plan. It is built only in showEngineerLocation, just
     * before calRoutePlan, so it always holds the latest polled engineer position.
     */
    private BNRoutePlanNode engineerNode;

    public IMqttClient mClient;

    /**
     * Order number from the "srvNo" intent extra. It keys the detail, track, location and comment
     * requests and the MQTT topic.
     */
    private String srvno;
    private String usercode;

    /**
     * Kept so that onDestroy can disconnect the same topic that startMQTTConnect subscribed to.
     */
    private String mqttTopic;
    private OrderTrackData mOrderTrackData;
    /**
     * Latest order detail. It is null until showOrderDetail runs, and many click handlers,
     * showEngineerStatus and calRoutePlan read it without a null check.
     */
    private CallerOrderData mCallerOrderData;

    private LinearLayout ll_time, ll_engineer_time_confirm;
    private TextView tv_time;

    private BottomSheetDialog mCommentBottomSheetDialog;
    private BottomSheetDialog mDeviceInfoBottomSheetDialog;

    private RatingBar rc_rating_bar;
    private CheckBox cb_un_name;
    private TextView tv_comment_commit;
    private TextView tv_rate;
    private RecyclerView recycle_view;
    private LinearLayout ll_close, ll_request_time;

    private TextView tv_time_confirm, tv_time_confirm_submit, tv_arrive_time, tv_complete_date;
    private ServiceOrderHistoryAdapter serviceOrderHistoryAdapter;
    private ImageView iv_appointment_date;
    private TextView tv_appointment_date;
    private ViewFlipper vf_icon_ota, vf_icon_fangxiu;

    /**
     * Set only by showCommentUrl when the result is non-empty; the comment button opens it in a
     * web view.
     */
    private String UserCommentUrl;
    private ReserveAuditDialog reserveAuditDialog;
    private PaymentMethodDialog paymentMethodDialog;
    private PaymentScanDialog paymentScanDialog;

    /**
     * Adds no behaviour to Handler. Its only role here is to post and cancel the QueryRunnable
     * polling loop, and removeCallbacksAndMessages(null) on it stops the loop.
     */
    static class RealTimeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Raw status code from the order detail, stored even when it is empty. It gates the
     * appointment picker, the storehouse waypoint in calRoutePlan and the arrival-time text.
     */
    private String mOperationNode;

    /**
     * 驾车路线检索
     */
    private RoutePlanSearch mSearch = null;

    /**
     * 驾车/导航的算路偏好
     */
    private int currentPrefer = 1;
    /**
     * Becomes true when the navigation manager reports initSuccess or was already initialised.
     * QueryRunnable skips the location request until then.
     */
    private boolean hasInitSuccess = false;
    private String mSDCardPath = null;
    private WarningDialog dialog;
    private BottomSheetDialog mOrderHistoryBottomSheetDialog;
    private View dialogView;
    private TimeLineBean timeLine;
    /**
     * The same list instance is handed to ServiceOrderHistoryAdapter. showTimeLine clears it and
     * refills it rather than replacing it.
     */
    private List<TimeLineListBean> timeLineData;

    /**
     * Drives only which drawable the anonymous checkbox shows. Submission reads
     * cb_un_name.isChecked() instead.
     */
    private boolean unNameFlag = false;
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    /**
     * Holds the engineer's start and end positions so that updateBaiduMap can add those markers
     * again after mBaiduMap.clear() removes every overlay.
     */
    private ServerLocationBean serverLocationBean;
    private Marker serverMarker;
    /**
     * Serial number of the order's device, copied in showOrderDetail. The OTA tip request and the
     * derust dialog text both use it.
     */
    private String derustDeviceNo;

    @Override
    protected void initView() {
        // The layout has to be set before any getView lookup, because every view field below is
        // resolved from it.
        setContentView(R.layout.act_customer_order_detail);
        initToolbar();
        mMapView = getView(R.id.map_view);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        // Every overlay, status update and marker listener in this class goes through the map
        // controller taken here.
        mBaiduMap = mMapView.getMap();
        iv_arrow_down = getView(R.id.iv_arrow_down);
        rl_root_view = getView(R.id.rl_root_view);
        ll_pay_standard = getView(R.id.ll_pay_standard);
        layout_order_status = getView(R.id.layout_order_status);
        tv_engineer_status = getView(R.id.tv_engineer_status);
        layout_engineer_detail = getView(R.id.layout_engineer_detail);
        tv_engineer_name_value = getView(R.id.tv_engineer_name_value);
        iv_engineer_avater = getView(R.id.iv_engineer_avater);
        tv_engineer_level_value = getView(R.id.tv_engineer_level_value);
        tv_good_at_value = getView(R.id.tv_good_at_value);
        tv_finish_work_time_value = getView(R.id.tv_finish_work_time_value);
        layout_cancel_order = getView(R.id.layout_cancel_order);
        layout_make_call = getView(R.id.layout_make_call);
        layout_order_quote = getView(R.id.layout_order_quote);
        layout_order_quote_confirm = getView(R.id.layout_order_quote_confirm);
        layout_send_msg = getView(R.id.layout_send_msg);
        tv_device_no = getView(R.id.tv_device_no);
        tv_device_work_time_value = getView(R.id.tv_device_work_time_value);
        tv_device_location_value = getView(R.id.tv_device_location_value);
        tv_go_pay = getView(R.id.tv_go_pay);
        iv_refresh = getView(R.id.iv_refresh);
        tv_maintain_code = getView(R.id.tv_maintain_code);
        tv_device_tips = getView(R.id.tv_device_tips);
        ll_time = getView(R.id.ll_time);
        tv_time = getView(R.id.tv_time);
        tv_order_number = getView(R.id.tv_order_number);
        tv_ele_report = getView(R.id.tv_ele_report);
        tv_comment_engineer = getView(R.id.tv_comment_engineer);
        tv_reserve_apply = getView(R.id.tv_reserve_apply);
        ll_request_time = getView(R.id.ll_request_time);
        tv_appointment_date = getView(R.id.tv_appointment_date);
        iv_appointment_date = getView(R.id.iv_appointment_date);

        vf_icon_ota = getView(R.id.vf_icon_ota);
        vf_icon_fangxiu = getView(R.id.vf_icon_fangxiu);

        layout_history = getView(R.id.layout_history);
        // Logs a usage event each time the view is built; it has no effect on what the screen
        // shows.
        StatService.onEvent(CustomerOrderDetailActivity.this, "V9_Order_Loc_Cus", "定位-客户-查看订单", 1);

        // Starts the permission chain and the navigation SDK setup early, so hasInitSuccess may
        // already be true when location polling begins.
        initNavi();

        // Both bottom sheets, including cb_un_name and tv_comment_commit, are built here;
        // setListener and showTimeLine depend on these views existing.
        initDeviceInfoBottomSheetDialog();
        initCommentBottomSheetDialog();
    }

    @Override
    protected void initData() {
        // The user code read from Hawk storage is passed with srvno to every order-detail fetch
        // (here, on refresh, on resume and on each MQTT message).
        usercode = Hawk.get("uniquecode");
        srvno = getIntent().getStringExtra("srvNo");
        // The marker bitmaps have to exist before updateBaiduMap can run, which may happen a few
        // lines below.
        initMarker();
        mapViewWidth = ScreenUtil.getScreenWidth(this);
        mapViewHeight = ScreenUtil.getScreenHeight(this);
        mPresenter = new CustomerOrderDetailPresenter(this);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        // With coordinates supplied by the caller, the device is drawn at once. Otherwise
        // showOrderTrack supplies them later and also starts the reverse geocode and the
        // engineer-location fetch.
        if (!StringUtils.isEmpty(lat)) {
            diggerLatitude = Double.valueOf(lat);
            diggerLongitude = Double.valueOf(lng);
            updateBaiduMap();
        } else {
            mPresenter.fetchGetOrderTrack(srvno);
        }
        mPresenter.fetchEngineerUserAction();
        // The route search is created and wired to this activity before any engineer position can
        // arrive, since calRoutePlan calls mSearch.drivingSearch.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        // Subscribes to pushes for this order. Any message arriving on the topic triggers a full
        // detail reload in messageArrived.
        startMQTTConnect(srvno);
        initLocalFile();
        // Either prompts the user to enable GPS or, when GPS is already on, only makes sure the
        // local app folder exists.
        openGPSSettings();
    }

    /**
     * Posts the first QueryRunnable at once. Each run re-posts itself every 10 s, so one call
     * starts an endless loop until realTimeHandler's callbacks are removed.
     */
    private void queryServerLocation() {
        QueryRunnable runnable = new QueryRunnable();
        realTimeHandler.post(runnable);
    }

    private void initMarker() {
        serverBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_location);
        storeBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_part_store);
        diggerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_digger_location);
    }

    /**
     * The topic is a fixed prefix plus the order number, so each order screen listens only to its
     * own order. Calling this again replaces mClient with a new client.
     */
    private void startMQTTConnect(String srvNo) {
        mqttTopic = "Device/tortevik/orderInfo/" + srvNo;
        mClient = MQTTUtils.initMQTT(this, this, mqttTopic);
    }

    /**
     * Any exception from disconnecting is swallowed, so teardown in onDestroy goes on to clean up
     * the handler and the presenter.
     */
    private void unsubscribeMqttTopic() {
        try {
            MQTTUtils.mqttDisConnect(mqttTopic);
        } catch (Exception ignored) {
        }
    }

    /**
     * cb_un_name and the other comment-sheet views come from initCommentBottomSheetDialog, so this
     * must run after initView has built that sheet.
     */
    @Override
    protected void setListener() {
        iv_arrow_down.setOnClickListener(this);
        ll_pay_standard.setOnClickListener(this);
        tv_reserve_apply.setOnClickListener(this);
        layout_order_status.setOnClickListener(this);
        layout_cancel_order.setOnClickListener(this);
        layout_make_call.setOnClickListener(this);
        layout_order_quote.setOnClickListener(this);
        layout_order_quote_confirm.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        layout_history.setOnClickListener(this);
        layout_send_msg.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        tv_ele_report.setOnClickListener(this);
        ll_request_time.setOnClickListener(this);
        tv_maintain_code.setOnClickListener(this);
        tv_comment_engineer.setOnClickListener(this);
        cb_un_name.setOnClickListener(this);
        tv_device_tips.setOnClickListener(this);

        vf_icon_ota.setOnClickListener(this);
        vf_icon_fangxiu.setOnClickListener(this);
    }

    /**
     * Opens a picker bounded from the earliest allowed slot to seven days ahead at 20:00, within
     * daily hours 08:00–20:00. The flag argument is not read.
     */
    private void setAppointmentTime(int flag) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar currentCalendar = Calendar.getInstance();
        // The earliest slot is two hours from now. Calendar is lenient, so 23:10 becomes 01:10 the
        // next day; that hour is below 8, so the slot becomes 08:00 on that next day.
        currentCalendar.set(Calendar.HOUR_OF_DAY, currentCalendar.get(Calendar.HOUR_OF_DAY) + 2);
        if (currentCalendar.get(Calendar.HOUR_OF_DAY) < 8) {
            currentCalendar.set(Calendar.HOUR_OF_DAY, 8);
            currentCalendar.set(Calendar.MINUTE, 0);
        }
        // Any hour from 20 to 23 rolls to 08:00 the next day. For example, 18:30 plus two hours is
        // 20:30, so the earliest slot becomes 08:00 tomorrow. Only hour and minute are reset;
        // seconds keep their current value.
        if (currentCalendar.get(Calendar.HOUR_OF_DAY) > 19) {
            currentCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.get(Calendar.DAY_OF_MONTH) + 1);
            currentCalendar.set(Calendar.HOUR_OF_DAY, 8);
            currentCalendar.set(Calendar.MINUTE, 0);
        }

        // The upper bound is today plus seven days at 20:00, built from a fresh Calendar and
        // therefore independent of the start-time adjustments.
        Calendar lastCalender = Calendar.getInstance();
        lastCalender.set(Calendar.DAY_OF_MONTH, lastCalender.get(Calendar.DAY_OF_MONTH) + 7);
        lastCalender.set(Calendar.HOUR_OF_DAY, 20);
        lastCalender.set(Calendar.MINUTE, 0);

        String startTime = format.format(currentCalendar.getTime());
        String endTime = format.format(lastCalender.getTime());


        // The picker returns a value without seconds; ":00" is appended both for display and for
        // the time check. This is the appointment form of fetchTimeCheck, with empty arrival and
        // completion times.
        TimeSelector selector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_appointment_date.setText(time + ":00");
                mPresenter.fetchTimeCheck("", "", mCallerOrderData.getProcess_type(), mCallerOrderData.getSrv_no(), time + ":00");
            }
        }, startTime, endTime, "08:00:00", "20:00:00");
        selector.setIsLoop(false);
        selector.setNextBtTip("确认");

        selector.setTitle("预约上门时间(八日内)");

        selector.show();
    }

    /**
     * A single listener routes all registered views by id. Most branches read mCallerOrderData, so
     * they rely on showOrderDetail having run.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Tapping the arrow or the status row collapses or expands the engineer detail panel and
        // rotates the arrow to match. isDown records which state comes next.
        if (viewId == R.id.iv_arrow_down || viewId == R.id.layout_order_status) {
            ValueAnimator heightAnimator = new ValueAnimator();
            if (!isDown) {
                heightAnimator.setIntValues(0, -mTimeLineHeight);
                AnimatorUtils.with(Animators.RotateClockWiseAnimator)
                        .duration(450)
                        .playOn(iv_arrow_down);
                layout_engineer_detail.setVisibility(View.GONE);
            } else {
                heightAnimator.setIntValues(-mTimeLineHeight, 0);
                AnimatorUtils.with(Animators.RotateCounterClockWiseAnimator)
                        .duration(450)
                        .playOn(iv_arrow_down);
                layout_engineer_detail.setVisibility(View.VISIBLE);
            }
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int h = (int) (animation.getAnimatedValue());
                }
            });
            heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            heightAnimator.setDuration(450);
            heightAnimator.start();
            isDown = !isDown;
        } else if (viewId == R.id.layout_history) {
            // Asks for the order time line; showTimeLine then fills and opens the history bottom
            // sheet.
            mPresenter.fetchOrderTimeLine(mCallerOrderData.getSrv_no());
        } else if (viewId == R.id.layout_cancel_order) {
        } else if (viewId == R.id.tv_device_tips) {
            WarningDialog tipsDialog = new WarningDialog(this, true);
            tipsDialog.setTitle(R.string.common_tips);
            tipsDialog.setContent("您的设备可能已出保，维修保养将会产生费用");
            tipsDialog.setPositive(getResources().getString(R.string.common_confirm), v1 -> {
                tipsDialog.dismiss();
            });
        } else if (viewId == R.id.layout_make_call) {
            // A non-empty tel_x number goes straight to the dialer. Otherwise the first stored
            // user's mobile and the engineer's mobile are sent to the presenter with mode 1 and
            // the order number, and only when both are present.
            if (!StringUtils.isEmpty(mCallerOrderData.getTel_x())) {
                String phone = mCallerOrderData.getTel_x();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            } else if (Hawk.contains("user_info_v3")) {
                List<UserBeanV3.UserDetail> userInfo = Hawk.get("user_info_v3");
                if (userInfo != null && userInfo.size() > 0 && !StringUtils.isEmpty(userInfo.get(0).getMobile()) && !StringUtils.isEmpty(mCallerOrderData.getMobile_engineer())) {
                    mPresenter.fetch4008BindNew(userInfo.get(0).getMobile(), mCallerOrderData.getMobile_engineer(), 1, mCallerOrderData.getSrv_no());
                } else {
                    ToastUtils.show("主叫、被叫号码不能为空，请核实");
                }
            }
        } else if (viewId == R.id.layout_order_quote) {
            // Both quote buttons open the same mini-app page for this order. The confirm variant
            // adds the userConfirm=1 parameter.
            UniAppManager.getInstance().showUniApp("pages/quote/orderQuoteTrial?preOrderNo=" + mCallerOrderData.getSrv_no(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
        } else if (viewId == R.id.layout_order_quote_confirm) {
            UniAppManager.getInstance().showUniApp("pages/quote/orderQuoteTrial?userConfirm=1&preOrderNo=" + mCallerOrderData.getSrv_no(), null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
        } else if (viewId == R.id.layout_send_msg) {
        } else if (viewId == R.id.ll_pay_standard) {
            UniAppManager.getInstance().showUniApp("component/ImageDetailView?url=https://files.example/manual/pay_standard.jpg", null, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        } else if (viewId == R.id.tv_maintain_code) {
            Intent codeIntent = new Intent(this, MaintenanceCodeActivity.class);
            codeIntent.putExtra("deviceNo", mCallerOrderData.getCall_serialno());
            startActivity(codeIntent);
        } else if (viewId == R.id.tv_go_pay) {
            PaySrvNoBean paySrvNoBean = new PaySrvNoBean();
            paySrvNoBean.setSrvNo(mCallerOrderData.getSrv_no());
            // Paying starts with a pay-detail fetch; the activity opens the payment screen only
            // when the presenter calls showOrderPay.
            mPresenter.fetchCrmOrderPayDetail(mCallerOrderData.getSrv_no());
        } else if (viewId == R.id.iv_refresh) {
            // Manual refresh repeats the initData sequence: it reloads the detail and either
            // redraws from the intent coordinates or fetches the order track again.
            mPresenter.fetchCallOrderDetail(srvno, usercode);
            if (!StringUtils.isEmpty(lat)) {
                diggerLatitude = Double.valueOf(lat);
                diggerLongitude = Double.valueOf(lng);
                updateBaiduMap();
            } else {
                mPresenter.fetchGetOrderTrack(srvno);
            }
        } else if (viewId == R.id.tv_ele_report) {
            // When the presenter has flagged that an engineer is using the customer account, the
            // report and the comment actions are blocked with a warning, except in test builds.
            if (engineerDoUserAction && !EVIUtils.isTest()) {
                WarningDialog dialog = new WarningDialog(this, true);
                dialog.setTitle("提示");
                dialog.setContent("系统识别工程师手机登录客户账号！暂时无法执行敏感操作，如有疑问请与代理商进行联系！");
                dialog.setPositive("确定", v1 -> {
                    dialog.dismiss();
                });
                return;
            }
            mPresenter.fetchEleReportUrl(mCallerOrderData.getMobile_engineer(), mCallerOrderData.getSrv_no());
        } else if (viewId == R.id.ll_request_time) {
            // A null status does nothing, an empty status opens the picker, and a numeric status
            // opens it only below 60. For example, "50" opens the picker and "60" does not.
            if ("".equals(mOperationNode)) {
                setAppointmentTime(R.id.tv_appointment_date);
            } else if (!StringUtils.isEmpty(mOperationNode)) {
                int node = Integer.parseInt(mOperationNode);
                if (node < 60) {
                    setAppointmentTime(R.id.tv_appointment_date);
                }
            }
        } else if (viewId == R.id.vf_icon_ota) {
            // The derustDeviceNo value comes from showOrderDetail; showUpgradeOTATip handles the
            // result.
            mPresenter.fetchUpgradeOTATip(derustDeviceNo);
        } else if (viewId == R.id.vf_icon_fangxiu) {
            WarningDialog derustDialog = new WarningDialog(this, true);
            derustDialog.setTitle("提示");
            derustDialog.setContent("为确保您的设备" + StringUtils.checkEmpty(derustDeviceNo) + "健康运行，请每半个月进行设备运转：\n" +
                    "1. 发动机启动后怠速运转3-5分钟\n" +
                    "2. 缓慢操作各油缸动作，转动左右回转，顶起机器转动履带，分别预热左、右行走马达，以上动作3-5分钟");
            derustDialog.setPositive("确定", v1 -> {
                derustDialog.dismiss();
            });
        } else if (viewId == R.id.tv_reserve_apply) {
            showReserveAuditDialog();
        } else if (viewId == R.id.tv_comment_engineer) {
            if (engineerDoUserAction && !EVIUtils.isTest()) {
                WarningDialog dialog = new WarningDialog(this, true);
                dialog.setTitle("提示");
                dialog.setContent("系统识别工程师手机登录客户账号！暂时无法执行敏感操作，如有疑问请与代理商进行联系！");
                dialog.setPositive("确定", v1 -> {
                    dialog.dismiss();
                });
                return;
            }
            if (!StringUtils.isEmpty(UserCommentUrl)) {
                Intent intent = new Intent();
                intent.setClass(this, TcWebViewActivity.class);
                intent.putExtra("home_item_url", UserCommentUrl);
                intent.putExtra("home_item_title", "电子表单");
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_comment_commit) {
            // A rating of zero means no star was chosen, so nothing is sent.
            if (rc_rating_bar.getRating() == 0) {
                ToastUtils.show("请为服务工程师选择星级评价");
                return;
            }
            if (mCommentBottomSheetDialog.isShowing()) {
                mCommentBottomSheetDialog.dismiss();
            }
            // The score sent is inverted from the star count: 5 stars sends 1 and 1 star sends 5.
            // The anonymous flag is 1 when the box is checked and 0 when it is not.
            mPresenter.fetchOrderFeedBack(6 - (int) rc_rating_bar.getRating(), mCallerOrderData.getProcess_type(), mCallerOrderData.getSrv_no(), cb_un_name.isChecked() ? 1 : 0);
        } else if (viewId == R.id.cb_un_name) {
            // The checkbox's icon is switched by hand from unNameFlag, which is flipped after each
            // click.
            if (unNameFlag) {
                cb_un_name.setButtonDrawable(R.mipmap.ic_collect_unselect);
            } else {
                cb_un_name.setButtonDrawable(R.mipmap.ic_collect_selected);
            }
            unNameFlag = !unNameFlag;
        }
    }

    /**
     * Looks at the three pending applications in a fixed order: temporary completion, temporary
     * rest, then no-signal. It builds the audit dialog only for the first one that is non-null.
     * The first presenter argument (1, 2 or 3) names that application kind, and the second is 2 on
     * refuse and 3 on agree. Only the rest and no-signal kinds also send the request time on
     * refuse and the item guid.
     */
    private void showReserveAuditDialog() {
        if (reserveAuditDialog != null && reserveAuditDialog.isShowing()) {
            reserveAuditDialog.dismiss();
        }

        // The apply button is hidden first, so it stays hidden when none of the three applications
        // exists.
        tv_reserve_apply.setVisibility(View.GONE);
        if (mCallerOrderData.getTempCompleteApply() != null) {
            tv_reserve_apply.setVisibility(View.GONE);
            tv_reserve_apply.setText("临时完工");
            reserveAuditDialog = new ReserveAuditDialog(this);
            reserveAuditDialog.setDialogData(mCallerOrderData.getTempCompleteApply().getRequestTime(), 0);
            reserveAuditDialog.setOnItemClickListener(new ReserveAuditDialog.OnItemClickListener() {
                @Override
                public void onRefuseClick(View view, String replyTxt) {
                    reserveAuditDialog.dismiss();
                    mPresenter.fetchAuditReserveRequest(1, 2, "", mCallerOrderData.getSrv_no(), replyTxt, "");
                }

                @Override
                public void onAgreeClick(View view, String requestDate, String replyTxt) {
                    reserveAuditDialog.dismiss();
                    mPresenter.fetchAuditReserveRequest(1, 3, requestDate, mCallerOrderData.getSrv_no(), replyTxt, "");
                }
            });
        } else if (mCallerOrderData.getTempRestApply() != null) {
            tv_reserve_apply.setVisibility(View.GONE);
            tv_reserve_apply.setText("预约处理");
            reserveAuditDialog = new ReserveAuditDialog(this);
            reserveAuditDialog.setDialogData(mCallerOrderData.getTempRestApply().getRequestTime(), 1);
            reserveAuditDialog.setOnItemClickListener(new ReserveAuditDialog.OnItemClickListener() {
                @Override
                public void onRefuseClick(View view, String replyTxt) {
                    reserveAuditDialog.dismiss();
                    mPresenter.fetchAuditReserveRequest(2, 2, mCallerOrderData.getTempRestApply().getRequestTime(), mCallerOrderData.getSrv_no(), replyTxt, StringUtils.checkEmpty(mCallerOrderData.getTempRestApply().getItemGuid()));
                }

                @Override
                public void onAgreeClick(View view, String requestDate, String replyTxt) {
                    reserveAuditDialog.dismiss();
                    mPresenter.fetchAuditReserveRequest(2, 3, requestDate, mCallerOrderData.getSrv_no(), replyTxt, StringUtils.checkEmpty(mCallerOrderData.getTempRestApply().getItemGuid()));
                }
            });
        } else if (mCallerOrderData.getNoSignalApply() != null) {
            tv_reserve_apply.setVisibility(View.GONE);
            tv_reserve_apply.setText("无信号预约");
            reserveAuditDialog = new ReserveAuditDialog(this);
            reserveAuditDialog.setDialogData(mCallerOrderData.getNoSignalApply().getRequestTime(), 2);
            reserveAuditDialog.setOnItemClickListener(new ReserveAuditDialog.OnItemClickListener() {
                @Override
                public void onRefuseClick(View view, String replyTxt) {
                    reserveAuditDialog.dismiss();
                    mPresenter.fetchAuditReserveRequest(3, 2, mCallerOrderData.getNoSignalApply().getRequestTime(), mCallerOrderData.getSrv_no(), replyTxt, StringUtils.checkEmpty(mCallerOrderData.getNoSignalApply().getItemGuid()));
                }

                @Override
                public void onAgreeClick(View view, String requestDate, String replyTxt) {
                    reserveAuditDialog.dismiss();
                    mPresenter.fetchAuditReserveRequest(3, 3, requestDate, mCallerOrderData.getSrv_no(), replyTxt, StringUtils.checkEmpty(mCallerOrderData.getNoSignalApply().getItemGuid()));
                }
            });
        }
    }

    @Override
    public void showCallDialog(String phone) {
        // An empty number is ignored, so no dialer opens with a bare "tel:" URI.
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        Intent goodsuccess = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The NEW_TASK flag lets this intent start even when it is not launched from the
        // activity's own task stack.
        goodsuccess.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CustomerOrderDetailActivity.this.startActivity(goodsuccess);
    }

    @Override
    public void showCommentUrl(String result) {
        if (!StringUtils.isEmpty(result)) {
            // The comment button was hidden by showOrderDetail and becomes visible again only when
            // a URL arrives.
            UserCommentUrl = result;
            tv_comment_engineer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkConfirmReport(String url) {
        Intent intent = new Intent();
        intent.setClass(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "电子表单");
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
    public void showOrderTrack(OrderTrackBean results) {
        // A result value of 1 marks success. Any other value only shows the server's message.
        if (results.getResult() == 1) {
            mOrderTrackData = results.getData();
            diggerLatitude = mOrderTrackData.getLatitude();
            diggerLongitude = mOrderTrackData.getLongitude();
            updateBaiduMap();
            // The address text comes from a reverse geocode of the device position, and the
            // engineer's start and end points are requested next.
            locateCurrentDeviceLocation(diggerLatitude, diggerLongitude);
            mPresenter.fetchServerLocation(srvno);
        } else {
            ToastUtils.show(results.getMessage());
        }
    }

    @Override
    public void showServerLocation(ServerLocationBean serverLocationData) {
        // The bean is stored before drawing, so later redraws can restore these markers after
        // mBaiduMap.clear().
        serverLocationBean = serverLocationData;
        // The start marker uses the latr/longr pair and the end marker uses the lata/longa pair.
        // Each marker is drawn only when both of its strings are non-empty.
        if (!StringUtils.isEmpty(serverLocationData.getZzenggps_latr()) && !StringUtils.isEmpty(serverLocationData.getZzenggps_longr())) {
            LatLng latLng = new LatLng(Double.parseDouble(serverLocationData.getZzenggps_latr()), Double.parseDouble(serverLocationData.getZzenggps_longr()));
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_start);
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor);
            mBaiduMap.addOverlay(option);
        }

        if (!StringUtils.isEmpty(serverLocationData.getZzenggps_lata()) && !StringUtils.isEmpty(serverLocationData.getZzenggps_longa())) {
            LatLng latLng = new LatLng(Double.parseDouble(serverLocationData.getZzenggps_lata()), Double.parseDouble(serverLocationData.getZzenggps_longa()));
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_end);
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor);
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * Builds the star-rating sheet once. Its submit button is routed through onClick, so the view
     * id decides what happens.
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.widget_report_comment_engineer, null);
        rc_rating_bar = inflate.findViewById(R.id.rc_rating_bar);
        cb_un_name = inflate.findViewById(R.id.cb_un_name);
        tv_comment_commit = inflate.findViewById(R.id.tv_comment_commit);
        rc_rating_bar = inflate.findViewById(R.id.rc_rating_bar);
        tv_rate = inflate.findViewById(R.id.tv_rate);
        tv_comment_commit.setOnClickListener(this);
        // Only whole-star values 1 to 5 change the label. Any other value shows the label but
        // leaves its previous text unchanged.
        rc_rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                tv_rate.setVisibility(View.VISIBLE);
                if (v < 4) {
                    if (v == 1f) {
                        tv_rate.setText("非常不满意");
                    } else if (v == 2f) {
                        tv_rate.setText("不满意");
                    } else if (v == 3f) {
                        tv_rate.setText("一般");
                    }
                } else {
                    if (v == 4f) {
                        tv_rate.setText("满意");
                    } else if (v == 5f) {
                        tv_rate.setText("非常满意");
                    }
                }
            }
        });
        mCommentBottomSheetDialog.setContentView(inflate);
    }

    /**
     * Skill, level and average work time come from the engineer bean, which may be null. The name
     * and avatar come from the order detail instead.
     */
    @Override
    public void showEngineerInfo(EngineerInfoBean data) {
        if (data != null) {
            tv_good_at_value.setText(data.getExpertise());
            tv_engineer_level_value.setText(StringUtils.checkEmpty(data.getLevelDesc()));
            tv_finish_work_time_value.setText(data.getAvgWorkTime() + "小时");
        }
        if (mCallerOrderData != null) {
            tv_engineer_name_value.setText(mCallerOrderData.getReal_name_engineer());
            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mCallerOrderData.getHead_ico_engineer()), R.mipmap.img_default_sany, iv_engineer_avater);
        }
    }

    /**
     * Called on every detail load: from onResume, on refresh and on each MQTT message. It rebuilds
     * the visibility of the screen and starts the follow-up requests each time.
     */
    @Override
    public void showOrderDetail(CallerOrderData data) {
        mCallerOrderData = data;
        // The comment button is hidden before the comment URL is requested, so a stale URL button
        // does not stay visible while the new request runs.
        tv_comment_engineer.setVisibility(View.GONE);
        mPresenter.fetchOrderCommentUrl(srvno);
        if (mCallerOrderData != null) {
            tv_order_number.setText("订单编号：" + data.getSrv_no());
            if (!StringUtils.isEmpty(mCallerOrderData.getEvaluation_url())) {
                tv_ele_report.setVisibility(View.VISIBLE);
            } else {
                tv_ele_report.setVisibility(View.GONE);
            }
            if (mCallerOrderData.getIsGenerate() != null && mCallerOrderData.getIsGenerate() == 1) {
                tv_maintain_code.setVisibility(View.VISIBLE);
            } else {
                tv_maintain_code.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mCallerOrderData.getRequest_time())) {
                ll_request_time.setVisibility(View.VISIBLE);
                tv_appointment_date.setText(mCallerOrderData.getRequest_time());
            } else {
                ll_request_time.setVisibility(View.GONE);
            }

            // Status handling runs before the follow-up fetches. It resets the poll and chooses
            // the controls that depend on the status code.
            showEngineerStatus(mCallerOrderData.getOperation_node(), mCallerOrderData.getOperation_node_txt());
            if (!StringUtils.isEmpty(mCallerOrderData.getUsercode_engineer())) {
                mPresenter.fetchEngineerInfo(mCallerOrderData.getUsercode_engineer());
            }

            tv_device_no.setText(mCallerOrderData.getCall_serialno());
            mPresenter.fetchMachineDetail(mCallerOrderData.getCall_serialno());

            // The OTA check takes a list; only this order's serial number goes into it, and
            // showOTAUpdateMap looks it up by the same number.
            ArrayList<String> serialNos = new ArrayList<>();
            serialNos.add(mCallerOrderData.getCall_serialno());
            UpgradeOTAListBean upgradeOTATipBean = new UpgradeOTAListBean();
            upgradeOTATipBean.setSerialNos(serialNos);
            mPresenter.fetchCheckOTAUpdateV2(upgradeOTATipBean, mCallerOrderData.getCall_serialno());

            derustDeviceNo = mCallerOrderData.getCall_serialno();
            mPresenter.fetchMachineDerust(mCallerOrderData.getCall_serialno());

            // The quote entry shows only when the caller passed one of the two listed values as
            // "zehdSpart" and the order's process type is one of the two listed codes.
            String zehdSpart = getIntent().getStringExtra("zehdSpart");
            if (!StringUtils.isEmpty(zehdSpart) && ("28".equals(zehdSpart) || "NE".equals(zehdSpart))) {
                if ("ZV02".equals(mCallerOrderData.getProcess_type()) || "ZV04".equals(mCallerOrderData.getProcess_type())) {
                    layout_order_quote.setVisibility(View.VISIBLE);
                    mPresenter.fetchOrderQuoteDetail(srvno);
                }
            }

        }
        // Runs only when the order data is set.
        if (mCallerOrderData != null) {
            showReserveAuditDialog();
        }
    }

    @Override
    public void showEngineerLocation(List<Double> data) {
        // The list is ordered longitude first, then latitude. For example, [112.9, 28.2] gives
        // serverLongitude 112.9 and serverLatitude 28.2. Shorter lists are ignored.
        if (data != null && data.size() > 1) {
            serverLongitude = data.get(0);
            serverLatitude = data.get(1);
            updateBaiduMap();
            engineerNode = new BNRoutePlanNode.Builder()
                    .latitude(serverLatitude)
                    .longitude(serverLongitude)
                    .name("")
                    .description("")
                    .build();
            // Runs only after engineerNode is set, because the route plan uses it as the first
            // node.
            calRoutePlan();
        }
    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean machineRealTimeDataBean) {
        // Copies the real-time bean into DetailData, with the Bd coordinates as the main pair. It
        // then passes true, so showMachineDetail displays the data instead of asking for real-time
        // data again.
        if (machineRealTimeDataBean != null) {
            DetailData data = new DetailData();
            data.setSerialno(machineRealTimeDataBean.getSerialNo());
            data.setDivision(machineRealTimeDataBean.getDivision());
            data.setZehd_spart(machineRealTimeDataBean.getZehdSpart());
            data.setLatitude(machineRealTimeDataBean.getLatitudeBd());
            data.setLongitude(machineRealTimeDataBean.getLongitudeBd());
            data.setLatitude_gd(machineRealTimeDataBean.getLatitudeGd());
            data.setLongitude_gd(machineRealTimeDataBean.getLongitudeGd());
            data.setLatitude_gps(machineRealTimeDataBean.getLatitude());
            data.setLongitude_gps(machineRealTimeDataBean.getLongitude());
            data.setTotalwktime(machineRealTimeDataBean.getTotalWorktime().floatValue());

            showMachineDetail(data, true);
        }
    }

    @Override
    public void showMachineDetail(DetailData detailData, boolean needQueryRealTimeData) {
        if (detailData != null) {
            // A first result with zero work time and a 0.0/0.0 position counts as empty. Real-time
            // data is requested once instead, and its reply comes back through
            // showNewMachineDetail with the flag set to true.
            if (!needQueryRealTimeData && detailData.getTotalwktime().floatValue() == 0 && detailData.getLatitude() == 0.0 && detailData.getLongitude() == 0.0) {
                mPresenter.fetchMachineRealTimeData(detailData.getSerialno(), detailData);
                return;
            }
            tv_device_work_time_value.setText(DateUtils.workTimeFormat(detailData.getTotalwktime().floatValue()));
            // The warranty check may call showDeviceMaintainInfo, which shows the out-of-warranty
            // tip.
            mPresenter.fetchDeviceIsOutOfWarranty(detailData.getSerialno(), detailData.getDivision());
        }

    }

    /**
     * The creation time always comes first. Arrival and completion are added only when present, so
     * the list holds 1, 2 or 3 entries, and index 2 exists only when both of those times are
     * present.
     */
    @Override
    public void showTimeLine(TimeLineBean data) {
        this.timeLine = data;
        timeLineData.clear();
        TimeLineListBean bean = new TimeLineListBean();
        bean.setDesc("创建时间");
        String createTime = TimeUtils.parseTimeChina(mCallerOrderData.getCreate_time());
        // Each displayed date loses its last three characters. A value ending in seconds, such as
        // "… 10:15:30", becomes "… 10:15", the minute form that dateDistance parses. A string
        // shorter than three characters would throw here.
        bean.setDate(createTime.substring(0, createTime.length() - 3));
        timeLineData.add(bean);
        if (data != null) {
            if (!StringUtils.isEmpty(data.getActualArriveTime())) {
                TimeLineListBean bean1 = new TimeLineListBean();
                bean1.setDesc("到达时间");
                String actualArriveTime = DateUtils.dateStrFormat(data.getActualArriveTime().trim());
                bean1.setDate(actualArriveTime.substring(0, actualArriveTime.length() - 3));
                timeLineData.add(bean1);
            }
            if (!StringUtils.isEmpty(data.getActualCompleteTime())) {
                TimeLineListBean bean2 = new TimeLineListBean();
                bean2.setDesc("完工时间");
                String actualCompleteTime = DateUtils.dateStrFormat(data.getActualCompleteTime().trim());
                bean2.setDate(actualCompleteTime.substring(0, actualCompleteTime.length() - 3));
                timeLineData.add(bean2);
            }
        }


        tv_time_confirm.setVisibility(View.GONE);
        ll_engineer_time_confirm.setVisibility(View.GONE);
        // The confirm button shows only when the order has both times and the completion time lies
        // less than 12 hours in the past.
        if (timeLineData.size() == 3) {
            boolean within12Hours = dateDistance(timeLineData.get(2).getDate());
            if (within12Hours) {
                tv_time_confirm.setVisibility(View.VISIBLE);
                ll_engineer_time_confirm.setVisibility(View.GONE);
                tv_arrive_time.setText(timeLineData.get(1).getDate());
                tv_complete_date.setText(timeLineData.get(2).getDate());
            }
        }

        // The adapter already holds this list; setDataList is called so the adapter picks up the
        // refilled contents before the sheet opens.
        serviceOrderHistoryAdapter.setDataList(timeLineData);
        mOrderHistoryBottomSheetDialog.show();
    }

    /**
     * Returns true only when endTime parses as "yyyy-MM-dd HH:mm", lies in the past and is less
     * than 12 whole hours ago. The hours are truncated, so 11 h 59 min still counts, while future
     * times and parse failures give false.
     */
    private boolean dateDistance(String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date end = sdf.parse(endTime);
            Date start = new Date();
            long diff = start.getTime() - end.getTime();
            if (diff > 0) {
                long seconds = diff / 1000;
                if ((seconds / 60 / 60) < 12) {
                    return true;
                }
            }
        } catch (ParseException parseException) {
        }
        return false;
    }

    @Override
    public void showOrderPay(PayDetailBean data) {
        // The fetched pay detail is not passed on; the payment screen receives only the order
        // number.
        Intent intent = new Intent();
        intent.setClass(this, CustomerOrderPayActivity.class);
        intent.putExtra("srvNo", mCallerOrderData.getSrv_no());
        startActivity(intent);
    }

    @Override
    public void submitSuccess() {
        // After a successful submit, the history sheet is closed if it is showing, which also
        // drops any unsent time edits.
        ToastUtils.show("提交成功");
        if (mOrderHistoryBottomSheetDialog != null && mOrderHistoryBottomSheetDialog.isShowing()) {
            mOrderHistoryBottomSheetDialog.dismiss();
        }
    }

    /**
     * mTimeLineHeight is the distance the header animator runs; isDown flips after each toggle in
     * onClick.
     */
    private boolean isDown = false;
    private int mTimeLineHeight = 0;

    public static final int STATE_UNREADY = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_NAV = 2;
    public static final int STATE_ARRIVAL = 3;

    /**
     * Maps the four STATE_* constants and 4 to text. Any other value keeps the default waiting
     * text.
     */
    private String getStatusDescri(int status) {
        String stateText = "等待服务工程师接单中";
        switch (status) {
            case STATE_UNREADY:
                stateText = "等待服务工程师接单中";
                break;
            case STATE_READY:
                stateText = "服务工程师已接单";
                break;
            case STATE_NAV:
                stateText = "服务工程师已出发";
                break;
            case STATE_ARRIVAL:
                stateText = "服务工程师已到达";
                break;
            case 4:
                stateText = "订单已结束";
                break;
            default:
                break;
        }
        return stateText;
    }


    private int state = 0;
    /**
     * Bound to the looper of the thread that constructs the activity. QueryRunnable posts to it,
     * so its callbacks run on that thread.
     */
    private RealTimeHandler realTimeHandler = new RealTimeHandler();
    /**
     * Guards against starting a second polling loop; QueryRunnable sets it and showEngineerStatus
     * clears it.
     */
    private boolean isRunning = false;

    /**
     * Handles each known status code on a fresh screen state: it hides the time row and the pay
     * button, stops any location poll and shows the request-time row. Each case then sets its own
     * text and may restart polling. An unknown code keeps the server's own status text.
     */
    private void showEngineerStatus(String status, String operationNodeTxt) {
        String txtStr = operationNodeTxt;
        // Stored before the empty check, so an empty status still reaches onClick as "", which
        // lets the appointment picker open.
        mOperationNode = status;
        if (StringUtils.isEmpty(status)) {
            return;
        }
        ll_time.setVisibility(View.GONE);
        // Cancelling here and clearing isRunning lets the status cases below start a single new
        // poll. A status that no longer needs tracking simply stops it.
        realTimeHandler.removeCallbacksAndMessages(null);
        isRunning = false;
        tv_go_pay.setVisibility(View.GONE);
        iv_appointment_date.setVisibility(View.GONE);
        ll_request_time.setVisibility(View.VISIBLE);
        switch (status) {
            case "10":
                iv_appointment_date.setVisibility(View.VISIBLE);
                txtStr = "工程师已接单，准备出发赶往现场";
                break;
            case "20":
            case "22":
                iv_appointment_date.setVisibility(View.VISIBLE);
                txtStr = "工程师已出发，出行方式为" + mCallerOrderData.getTrip_mode_txt();
                queryArriveTime();
                break;
            case "21":
                iv_appointment_date.setVisibility(View.VISIBLE);
                txtStr = "出发暂停";
                break;
            case "30":
                iv_appointment_date.setVisibility(View.VISIBLE);
                // On the way to the storehouse, polling starts only for trip mode "01" and only
                // when the storehouse coordinates are known.
                if ("01".equals(mCallerOrderData.getTrip_mode())) {
                    if (!StringUtils.isEmpty(mCallerOrderData.getStorehouse_lat()) && !StringUtils.isEmpty(mCallerOrderData.getStorehouse_lon()) && !isRunning) {
                        queryServerLocation();
                    }
                }
                txtStr = "前往仓库";
                break;
            case "40":
                iv_appointment_date.setVisibility(View.VISIBLE);
                queryArriveTime();
                txtStr = "到达仓库";
                break;
            case "50":
                iv_appointment_date.setVisibility(View.VISIBLE);
                queryArriveTime();
                txtStr = "离开仓库";
                break;
            case "60":
                // Once the engineer is on site, the time row shows the expected completion time
                // instead of an arrival estimate.
                if (!StringUtils.isEmpty(mCallerOrderData.getExpect_complete_time())) {
                    ll_time.setVisibility(View.VISIBLE);
                    tv_time.setText("预计完工时间：" + DateUtils.dateStrFormat(mCallerOrderData.getExpect_complete_time()));
                }
                txtStr = "工程师已到达";
                break;
            case "70":
                txtStr = "工程师已申请配件";
                break;
            case "80":
                txtStr = "工程师已申请技术支持";
                break;
            case "90":
                txtStr = "工程师已申请预约处理";
                break;
            case "100":
                // Both end-of-work codes decide whether the pay button shows; the other codes
                // leave it hidden.
                showPayInfo();
                txtStr = "现场完工";
                break;
            case "110":
                txtStr = "继续执行";
                break;
            case "120":
                showPayInfo();
                txtStr = "离开现场";
                break;
        }
        // The text goes through formatChar, so HTML markup in the server-supplied status text is
        // rendered, not shown literally.
        tv_engineer_status.setText(formatChar(txtStr));
    }

    private void queryArriveTime() {
        // Trip mode "01" gets live polling and a computed arrival time. Every other mode shows the
        // server's expected arrival time when one is given.
        if ("01".equals(mCallerOrderData.getTrip_mode())) {
            if (!isRunning) {
                queryServerLocation();
            }
        } else {
            if (!StringUtils.isEmpty(mCallerOrderData.getExpect_arrive_time())) {
                ll_time.setVisibility(View.VISIBLE);
                tv_time.setText("预计到达时间：" + DateUtils.dateStrFormat(mCallerOrderData.getExpect_arrive_time()));
            }
        }
    }

    private void showPayInfo() {
        tv_go_pay.setVisibility(View.GONE);
        // Pay status "2" shows the paid label. Any other non-empty status shows the pay button
        // only when the amount parses to more than 0; for example, "0.00" keeps it hidden. An
        // empty status leaves the button hidden.
        if (!StringUtils.isEmpty(mCallerOrderData.getPay_status())) {
            if ("2".equals(mCallerOrderData.getPay_status())) {
                tv_go_pay.setText("已支付");
                tv_go_pay.setVisibility(View.VISIBLE);
            } else {
                if (!StringUtils.isEmpty(mCallerOrderData.getOrder_amount_pay()) && Float.parseFloat(mCallerOrderData.getOrder_amount_pay()) > 0) {
                    tv_go_pay.setText("去支付");
                    tv_go_pay.setVisibility(View.VISIBLE);
                } else {
                    tv_go_pay.setVisibility(View.GONE);
                }
            }
        }
    }

    private CharSequence formatChar(String msg) {
        // The two-argument form of Html.fromHtml exists only from API 24, so older devices use the
        // one-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(msg);
    }

    @Override
    public void setPresenter(CustomerOrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause calls passed on to it.
        mMapView.onResume();
        // Reloading on every resume refreshes the status after the user returns from payment,
        // quote or web screens.
        mPresenter.fetchCallOrderDetail(srvno, usercode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void connectionSuccess() {

    }

    @Override
    public void connectionLost(Throwable cause) {
        // Reconnects by subscribing again with the same order number, which replaces mClient.
        startMQTTConnect(srvno);
    }

    @Override
    public void messageArrived(String topic, String message) {
        // The payload is ignored; any message on the topic only triggers a full reload.
        mPresenter.fetchCallOrderDetail(srvno, usercode);
    }

    @Override
    public void deliveryComplete(MqttToken token) {
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: the map, then the MQTT topic, then the polling loop and the presenter,
        // each before super.onDestroy.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        unsubscribeMqttTopic();
        realTimeHandler.removeCallbacksAndMessages(null);
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Rebuilds the whole map from current state: engineer, device and storehouse markers, then the
     * camera fit, then the engineer start and end markers. It draws no route line itself.
     */
    private void updateBaiduMap() {
        if (points.size() > 0) {
            points.clear();
        }
        // clear() removes every overlay, including an earlier route line and the start/end
        // markers, which is why serverLocationBean is drawn again at the end.
        mBaiduMap.clear();
        if (serverLatitude != 0.0 && serverLongitude != 0.0) {
            initServerMarker();
        }

        if (diggerLongitude != 0.0 && diggerLatitude != 0.0) {
            LatLng diggLatLng = new LatLng(diggerLatitude, diggerLongitude);
            points.add(diggLatLng);
            OverlayOptions diggOption = new MarkerOptions().position(diggLatLng).icon(diggerBitmap);
            mBaiduMap.addOverlay(diggOption);
        }

        if (mCallerOrderData != null) {
            // The storehouse marker can appear only after the order detail has loaded, since its
            // coordinates come from mCallerOrderData.
            if (!StringUtils.isEmpty(mCallerOrderData.getStorehouse_lat()) && !StringUtils.isEmpty(mCallerOrderData.getStorehouse_lon())) {
                LatLng storeLatLng = new LatLng(Double.parseDouble(mCallerOrderData.getStorehouse_lat()), Double.parseDouble(mCallerOrderData.getStorehouse_lon()));
                points.add(storeLatLng);
                OverlayOptions storeOption = new MarkerOptions().position(storeLatLng).icon(storeBitmap);
                mBaiduMap.addOverlay(storeOption);
            }
        }
        // The camera fit uses only the markers added above; the start/end markers drawn after it
        // do not affect the fitted bounds.
        updateMapView();

        if (serverLocationBean != null) {
            showServerLocation(serverLocationBean);
        }
    }

    private void initServerMarker() {
        LatLng serverLatLng = new LatLng(serverLatitude, serverLongitude);
        points.add(serverLatLng);
        OverlayOptions serverOption = new MarkerOptions().position(serverLatLng).icon(serverBitmap);
        // The marker returned by addOverlay is kept in serverMarker; the next clear() removes it
        // from the map.
        serverMarker = (Marker) mBaiduMap.addOverlay(serverOption);
    }

    private void updateMapView() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder = builder.include(latLng);
        }
        // Padding is half the screen width and half its height, and the camera change animates
        // over 1500 ms.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewWidth / 2, mapViewHeight / 2);
        mBaiduMap.animateMapStatus(u, 1500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the location settings screen repeats the check, so the GPS prompt
        // appears again while GPS is still off.
        if (requestCode == GPS_REQUEST_CODE) {
            openGPSSettings();
        }
    }

    /**
     * Runs two route requests from the engineer's position: one to the navigation SDK, which
     * replies through handler, and one map driving search, which draws the route line. On status
     * "30" the storehouse with known coordinates becomes the navigation target and a waypoint of
     * the map search.
     */
    private void calRoutePlan() {
        List<BNRoutePlanNode> sNodes = new ArrayList<BNRoutePlanNode>();
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                .latitude(diggerLatitude)
                .longitude(diggerLongitude)
                .name("")
                .description("")
                .build();
        PlanNode stNode = PlanNode.withLocation(new LatLng(serverLatitude, serverLongitude));
        PlanNode enNode = PlanNode.withLocation(new LatLng(diggerLatitude, diggerLongitude));
        List<PlanNode> passBys = new ArrayList<>();
        // While the engineer is heading to the storehouse, the navigation target switches from the
        // device to the storehouse. The map search still ends at the device but passes the
        // storehouse on the way.
        if ("30".equals(mOperationNode)) {
            if (!StringUtils.isEmpty(mCallerOrderData.getStorehouse_lat()) && !StringUtils.isEmpty(mCallerOrderData.getStorehouse_lon())) {
                sNode = new BNRoutePlanNode.Builder()
                        .latitude(Double.parseDouble(mCallerOrderData.getStorehouse_lat()))
                        .longitude(Double.parseDouble(mCallerOrderData.getStorehouse_lon()))
                        .name("")
                        .description("")
                        .build();
                passBys.add(PlanNode.withLocation(new LatLng(Double.parseDouble(mCallerOrderData.getStorehouse_lat()), Double.parseDouble(mCallerOrderData.getStorehouse_lon()))));
            }
        }

        // The navigation plan has exactly two nodes: the engineer and the chosen target.
        sNodes.add(engineerNode);
        sNodes.add(sNode);
        Bundle routeResultBundle = new Bundle();
        routeResultBundle.putInt("calc_route_vehicle_type", 1);
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(
                sNodes,
                currentPrefer,
                routeResultBundle,
                handler);
        // A new option object is built for each search; a pass-by point is added only when the
        // storehouse waypoint applies.
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        if (passBys.size() == 0) {
            mSearch.drivingSearch(mDrivingRoutePlanOption.from(stNode).to(enNode));
        } else {
            mSearch.drivingSearch(mDrivingRoutePlanOption.from(stNode).to(enNode).passBy(passBys));
        }
    }

    private ArrayList<BNRoutePlanItem> mRoutePlanItems;

    /**
     * Bound to the main looper so the UI update runs there. Only message 1002 is handled; it reads
     * the planned route, and any exception is swallowed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    try {
                        showEngineerEstimatedTimeOfArrival();
                    } catch (Exception ignored) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // An ambiguous address result is dropped silently, and any other error draws nothing.
        if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (drivingRouteResult != null && drivingRouteResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Both branches draw the first route line only, so extra alternatives are never shown.
            if (drivingRouteResult.getRouteLines().size() > 1) {

                MyDrivingRouteOverlay drivingRouteOverlay = new MyDrivingRouteOverlay(mBaiduMap);
                // Each drawn route replaces the map's marker-click listener with its new overlay.
                mBaiduMap.setOnMarkerClickListener(drivingRouteOverlay);
                drivingRouteOverlay.setData(drivingRouteResult.getRouteLines().get(0));
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            } else if (drivingRouteResult.getRouteLines().size() == 1) {
                MyDrivingRouteOverlay drivingRouteOverlay = new MyDrivingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(drivingRouteOverlay);
                drivingRouteOverlay.setData(drivingRouteResult.getRouteLines().get(0));
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    /**
     * Route overlay that returns null for both the start and the terminal icon instead of a
     * bitmap. The map already carries this activity's own markers at those places.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    /**
     * Needs route info from the navigation SDK and a status from 20 to 50 (20, 21, 22, 30, 40 or
     * 50); otherwise it leaves the time row as it is.
     */
    private void showEngineerEstimatedTimeOfArrival() {
        Bundle bundle = null;
        if (BaiduNaviManagerFactory.getRouteResultManager() != null) {
            bundle = BaiduNaviManagerFactory.getRouteResultManager().getRouteInfo();
        }

        if (bundle == null) {
            return;
        }

        if (StringUtils.isEmpty(mOperationNode)) {
            return;
        }

        if ("20".equals(mOperationNode) || "21".equals(mOperationNode) || "22".equals(mOperationNode) || "30".equals(mOperationNode) || "40".equals(mOperationNode)
                || "50".equals(mOperationNode)) {
            mRoutePlanItems = bundle.getParcelableArrayList("info_tab");
            if (mRoutePlanItems != null && mRoutePlanItems.size() > 0) {
                if (mRoutePlanItems.get(0) != null) {
                    // The first route item's pass time is divided by 60 and truncated, so 1250
                    // gives 20. On status "30" the text adds the storehouse suffix.
                    int min = (int) mRoutePlanItems.get(0).getPassTime() / 60;
                    ll_time.setVisibility(View.VISIBLE);
                    tv_time.setText(new StringBuilder().append("预计还有").append(min).append("分钟到达")
                            .append("30".equals(mOperationNode) ? "仓库" : "").toString());
                }
            }
        }
    }

    /**
     * Starts the permission chain, then initialises the navigation SDK once per process. When it
     * is already initialised, the flag is set at once and no config is built.
     */
    private void initNavi() {
        checkPermission();
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            hasInitSuccess = true;
            return;
        }
        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .sdcardRootPath(mSDCardPath)
                .appFolderName(APP_FOLDER_NAME)
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void onAuthResult(int status, String msg) {
                    }

                    @Override
                    public void initStart() {
                    }

                    @Override
                    public void initSuccess() {
                        hasInitSuccess = true;
                    }

                    @Override
                    public void initFailed(int errCode) {

                    }
                })
                .build();
        // Initialisation is asynchronous, and hasInitSuccess changes only when initSuccess fires.
        // Auth results and failures are ignored, so polling then never fetches.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, config);
    }

    /**
     * Requests phone-state, location and storage permissions one after another; each step starts
     * only when the step before it is granted.
     */
    private void checkPermission() {
        requestReadPhoneStatePermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> deniedPermissions, boolean doNotAskAgain) {
                checkLocationPermissions();
            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean doNotAskAgain) {
                // After one denial without "do not ask again", the same permission is requested
                // once more with no callback, so the chain stops at this step whatever the answer.
                if (!doNotAskAgain) {
                    requestReadPhoneStatePermissions(null);
                }
            }
        });
    }

    private void checkLocationPermissions() {
        requestLocalPermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> deniedPermissions, boolean doNotAskAgain) {
                checkStoragePermissions();
            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean doNotAskAgain) {
                if (!doNotAskAgain) {
                    requestLocalPermissions(null);
                }
            }
        });
    }

    private void checkStoragePermissions() {
        requestStoragePermissions(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> deniedPermissions, boolean doNotAskAgain) {

            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean doNotAskAgain) {
                if (!doNotAskAgain) {
                    requestStoragePermissions(null);
                }
            }
        });
    }

    /**
     * With GPS off, the settings prompt is shown; with GPS on, the flow reaches initLocalFile
     * through showTipsDialog and startNavi.
     */
    private void openGPSSettings() {
        if (!GPSUtils.checkGPSIsOpen(this)) {
            showOpenGPSDialog();
        } else {
            showTipsDialog();
        }
    }

    private void showOpenGPSDialog() {
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle("提示");
        dialog.setContent("GPS未开启，是否马上设置？");
        // The settings screen is started for a result so that onActivityResult can check GPS
        // again.
        dialog.setPositive("设置", v -> {
            dialog.dismiss();
            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(i, GPS_REQUEST_CODE);
        });
    }


    private void showTipsDialog() {
        startNavi();
    }

    private void startNavi() {
        initLocalFile();
    }

    /**
     * Stores the external storage root in mSDCardPath and creates the app folder under it when
     * missing. Returns false when storage is not mounted or creation throws.
     */
    private boolean initLocalFile() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return true;
    }

    private String getSdcardDir() {
        // External storage counts as usable only in the mounted state; any other state returns
        // null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    @Override
    public void showDeviceMaintainInfo() {
        tv_device_tips.setVisibility(View.VISIBLE);
    }

    @Override
    public void engineerDoUserAction() {
        // Set by the presenter and never cleared, so the report and comment actions stay blocked
        // until the activity is recreated.
        this.engineerDoUserAction = true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void locateCurrentDeviceLocation(double latitude, double longitude) {
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result != null) {
                    // The shown location is the geocoded address followed by its semantic
                    // description; a null result leaves the text unchanged.
                    tv_device_location_value.setText(result.getAddress() + result.getSematicDescription());
                }
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    /**
     * Requests the engineer's position every 10 s (10 * 1000 ms). It skips the request while
     * navigation init has not succeeded and checks again on the next run. Exceptions from the request are
     * swallowed so the poll keeps going. It stops when realTimeHandler's callbacks are removed.
     */
    class QueryRunnable implements Runnable {

        @Override
        public void run() {
            // Set on the first run, so status handling that runs later will not post a second
            // loop. isRunning is cleared only when showEngineerStatus cancels the callbacks.
            isRunning = true;
            if (hasInitSuccess) {
                try {
                    mPresenter.fetchEngineerLocation(mCallerOrderData.getSrvbp());
                } catch (Exception e) {
                }
            }
            // Posting again at the end keeps the 10 s loop going whether or not the fetch ran.
            realTimeHandler.postDelayed(this, 10 * 1000);
        }
    }

    @Override
    public void showOrderQuoteConfirm() {
        layout_order_quote_confirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOTAUpdateMap(Map<String, String> map, String deviceNo) {
        // A null map leaves the icon as it was. Otherwise the icon is hidden but keeps its layout
        // space, and shows only when this device's entry is "0".
        if (map == null) {
            return;
        }
        vf_icon_ota.setVisibility(View.INVISIBLE);
        if (map.containsKey(deviceNo) && "0".equals(map.get(deviceNo))) {
            vf_icon_ota.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMachineDerust(Boolean needDerust) {
        // INVISIBLE instead of GONE keeps the icon's space in the layout when no derust reminder
        // is needed.
        if (needDerust) {
            vf_icon_fangxiu.setVisibility(View.VISIBLE);
        } else {
            vf_icon_fangxiu.setVisibility(View.INVISIBLE);
        }
    }

    private boolean engineerDoUserAction = false;

    @Override
    public void showUpgradeOTATip(UpgradeOTABean data) {
        if (data != null && !StringUtils.isEmpty(data.getParamValue())) {
            // Remark "1" opens the value as a guide URL in a web view, and remark "2" opens the
            // live page with it as a resource id. Other remarks, or an empty value, do nothing.
            if ("1".equals(data.getRemark())) {
                Intent i = new Intent(this, ReactWebViewActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("home_item_url", data.getParamValue());
                i.putExtra("home_item_title", "OTA引导");
                startActivity(i);
            } else if ("2".equals(data.getRemark())) {
                Intent intent = new Intent();
                intent.setClass(this, LiveHomePageActivity.class);
                intent.putExtra("resourceId", data.getParamValue());
                startActivity(intent);
            }
        }
    }

    /**
     * Builds the order-history sheet rather than a device sheet. It holds the time-line list, a
     * close button and a confirm form for the engineer's arrival and completion times.
     */
    private void initDeviceInfoBottomSheetDialog() {
        mOrderHistoryBottomSheetDialog = new BottomSheetDialog(this, R.style.PopBottomDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.widget_bottom_order_record, null);
        mOrderHistoryBottomSheetDialog.setContentView(inflate);
        recycle_view = inflate.findViewById(R.id.recycle_view);
        ll_close = inflate.findViewById(R.id.ll_close);

        tv_time_confirm = inflate.findViewById(R.id.tv_time_confirm);
        ll_engineer_time_confirm = inflate.findViewById(R.id.ll_engineer_time_confirm);
        tv_arrive_time = inflate.findViewById(R.id.tv_arrive_time);
        tv_complete_date = inflate.findViewById(R.id.tv_complete_date);
        tv_time_confirm_submit = inflate.findViewById(R.id.tv_time_confirm_submit);

        // The list is created here and shared with the adapter, so showTimeLine's clear-and-refill
        // works on this same instance.
        timeLineData = new ArrayList<>();
        serviceOrderHistoryAdapter = new ServiceOrderHistoryAdapter(this, timeLineData);
        recycle_view.setAdapter(serviceOrderHistoryAdapter);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderHistoryBottomSheetDialog.dismiss();
            }
        });

        // The confirm button only reveals the edit form; nothing is sent until the submit button
        // is pressed.
        tv_time_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_engineer_time_confirm.setVisibility(View.VISIBLE);
            }
        });

        tv_arrive_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateTime(tv_arrive_time);
            }
        });

        tv_complete_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDateTime(tv_complete_date);
            }
        });

        tv_time_confirm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker values have no seconds, so ":00" is appended to both times. This is the
                // confirm form of fetchTimeCheck, with an empty request time; submitSuccess closes
                // the sheet.
                mPresenter.fetchTimeCheck(tv_arrive_time.getText() + ":00", tv_complete_date.getText() + ":00", mCallerOrderData.getProcess_type(), mCallerOrderData.getSrv_no(), "");
            }
        });
    }

    /**
     * The picker range runs from the time currently shown in the field up to now, so a chosen time
     * cannot be later than the moment the picker opened.
     */
    private void selectDateTime(TextView tv) {
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        TimeSelector selector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tv.setText(time);
            }
        }, tv.getText().toString(), currentTime);
        selector.setIsLoop(false);
        selector.setNextBtTip("确认");
        selector.setTitle("请选择时间");
        selector.show();
    }
}
