/*
 * Drives an engineer's map screen for one pre-order, which is either a pre-call order handed over
 * ready-made or an order still open to be grabbed. initData picks the flow from the intent and
 * asks the presenter for machine, health, warranty, tip and order-detail data; each answer comes
 * back through a GrabOrderMapContract.View method that fills a panel or the Baidu map. The device
 * position from showMachineDetail and the engineer's first location result both go into the shared
 * points list, which showDevicePoint fits into view. preCallOrderData, mGrabOrderBean and
 * grabOrderData supply order and phone numbers to the create, finish, cancel and call actions, and
 * phoneBindingBean carries those numbers between the call dialogs. MQTT messages on a per-order
 * topic and a countdown timer keep a grabbable order's state current until onDestroy tears them
 * down.
 */
package com.elvinix.call.onekey.engineer.grabOrder;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.data.UserMenuBean;
import com.elvinix.call.engineer.preorder.maintenance.adapter.MaintainPackageAdapter;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.MaintainPackageBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.elvinix.call.onekey.engineer.adapter.EngineerActionAdapter;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.util.DialogUtils;
import com.elvinix.view.EngineerVoiceCommunicationDialog;
import com.elvinix.view.TechImpInfoDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.elvinix.call.coupon.CouponListActivity;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.MQTTUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.permission.PermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Toast;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.call.onekey.engineer.preHandle.OrderPreHandleActivity;
import com.elvinix.call.onekey.faultCase.DeviceTodoActivity;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.preOrder.bean.PreOrderCallStateBean;
import com.elvinix.util.TimeSelectorUtils;
import com.elvinix.web.TcWebViewActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import android.os.Handler;
import com.baidu.mapapi.map.MarkerOptions;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.engineer.preorder.preDiagnose2022.FinishOrderActivity;
import com.elvinix.call.engineer.preorder.preDiagnose2022.FinishPileOrderActivity;
import com.elvinix.call.onekey.bean.MacHealthInfoBean;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.engineer.CreateSysMaintainOrderActivity;
import com.elvinix.call.onekey.engineer.CustomerDeviceMapActivity;
import com.elvinix.call.onekey.engineer.EngineerCreateOrderActivity;
import com.elvinix.call.onekey.engineer.fragment.EngineerFinishOrderActivity;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.list.data.UpgradeOTAListBean;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.elvinix.call.onekey.adapter.ExtraAdapter;
import com.elvinix.call.onekey.bean.PreOrderExtrasBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.view.EngineerPreOrderCallDialog;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.baiduVoice.VoiceUtils;
import com.elvinix.view.EngineerFollowUpDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import android.graphics.Point;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.call.onekey.bean.GrabMaintainPackageBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.view.SpaceItemDecoration;
import android.text.Html;
import androidx.core.app.ActivityCompat;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.tortevik.base.mqtt.MqttToken;
import com.elvinix.call.intelligence.fight.bean.MqttPreOrderBean;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.google.gson.Gson;

/**
 * Screen for grabbing an order on a map. It acts as the contract's view, receives MQTT callbacks
 * and handles clicks from the take-image dialog. initView binds the layout and configures the map
 * before anything else uses these fields.
 * 抢单地图界面
 * <p>
 * Order map screen for an engineer. The intent extra "preCallOrderBean" selects the pre-call flow,
 * and "grabOrderBean" selects the grab-order flow. When both are present, the pre-call data wins,
 * because its branch replaces mGrabOrderBean.
 * <p>
 * Map screen for one order. Most click actions read the order from preCallOrderData when it is set
 * and fall back to mGrabOrderBean, so at least one of the two must be non-null before clicks
 * arrive.
 * <p>
 * Map screen for one grabbable order: marks the machine, shows health and warranty details, and
 * routes to the confirm or finish flows. Works from either a PreCallOrderBean or a grab result.
 * <p>
 * Screen for an engineer handling grab orders: announces a pre-order by voice, reacts to spoken or
 * tapped answers, and sets up number-bound calls to the customer.
 */
public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack, DialogUtils.TakeImageDialogClickListener {

    /**
     * Holds this activity for inner listeners and for the presenter constructor. initData passes
     * it to the presenter, so initView must already have set it.
     */
    private GrabOrderMapActivity mActivity;
    // 地图相关
    private TextureMapView mMapView;
    // 百度地图控件
    private BaiduMap mBaiduMap;
    /**
     * Created anew by each doBroadcast. locateCurrentDeviceLocation writes work time and address
     * into it when it exists, so it stays null until a voice broadcast has happened.
     */
    private EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog;
    /**
     * Order bean shared by most click handlers. It starts as the intent's grab bean, is rebuilt
     * from pre-call data in the pre-call flow, and is replaced by showGrabOrderDetail for type-1
     * answers. do4008Call reads its order number, so it must be non-null before any call is bound.
     */
    private GrabOrderBean mGrabOrderBean;
    private TextView tv_customer_level, tv_engineer_status, tv_im_user, tv_call_user, tv_map_type_normal, tv_map_type_satellite;
    private ImageView iv_my_location, iv_arrow;
    private Button bt_close;
    private AppCompatButton bt_grab_order;
    private View tv_device_info;
    private LinearLayout ll_user_info, ll_header_view, ll_heath_status;
    private TextView tv_count_time, tv_tips, tv_device_no, tv_device_work_time_value, tv_device_location_value,
            tv_appointment_date, tv_maintain_state,
            tv_device_sold_out, tv_device_sold_out_value,
            tv_engineer_name_value, tv_startime_value;
    /**
     * Set to true by showOTAUpdateMap, showFaultCase and showMachineDerust and never reset. The
     * device to-do click forwards all three.
     */
    private boolean otaFlag, caseFlag, desertFlag;

    /**
     * Counters shared with the asynchronous reverse-geocode callbacks in showMaintainPackage. The
     * package list is pushed to the adapter each time the two counts are equal.
     */
    private int addressCount; //获取地址数量
    private int deviceCount; //设备数量
    /**
     * Device coordinates copied in showMachineDetail after any override from the order's own
     * location string.
     */
    double diggerLat;
    double diggerLon;
    /**
     * Three-line text (engineer, time, reason) of the last cancellation. It is built in initData
     * or showGrabOrderDetail only when all three parts are non-empty, and the history click shows
     * it.
     */
    private String cancelInfoStr;
    /**
     * Request code for the cancel screen. finishOrder passes the same value as the literal 102,
     * and onActivityResult closes this screen when either screen returns RESULT_OK.
     */
    private static final int REQUEST_CODE_CANCEL_ORDER = 102;

    /**
     * Set by the first showGrabOrderDetail, so fetchPreOrderVoiceInfo runs once per screen even
     * though MQTT pushes can refetch the detail many times.
     */
    private boolean voiceDone = false;//首次进入页面时获取预呼语音

    /**
     * Action panel that replaces the grab panel once the order belongs to this engineer.
     */
    private LinearLayout ll_order_action;
    private LinearLayout ll_tech_imp;
    private LinearLayout layout_cancel_order, layout_create_order, layout_start_call;
    private TextView tv_cancel, tv_health_index_value, tv_other_pre_order;
    private ImageView iv_reassign, iv_fee;

    /**
     * Grab panel. It is hidden from the start in the pre-call flow, and after any grab answer in
     * the grab flow.
     */
    private LinearLayout ll_grab_view;

    //call::user:工单:用户信息:detail
    private TextView tv_call_info, tv_call_detail, tv_call_fault_detail;
    /**
     * Lists maintenance orders in the package sheet. Its single or multiple mode mirrors
     * selectSingle, and tv_confirm reads the selection back from the adapter's own data.
     */
    private MaintainPackageAdapter maintainGrabOrderAdapter;
    private RecyclerView rl_maintain_order;
    /**
     * Last package answer. tv_confirm does nothing until showMaintainPackage has set it.
     */
    private MaintainPackageBean maintainPackageData;
    /**
     * Package entries. showMaintainPackage replaces this list with the answer's list, and the
     * reverse-geocode callbacks fill in addresses by index.
     */
    private List<GrabOrderBean> packData;
    /**
     * Set when this engineer taps the grab button. After that, showGrabOrderDetail and
     * handlePreOrderDetail no longer close the screen on grab status 1, because that status may
     * now be this engineer's own grab.
     */
    private boolean grabOrder = false;
    //预呼叫单信息
    private PreCallOrderBean preCallOrderData;

    /**
     * Client returned by MQTTUtils.initMQTT. Each startMQTTConnect call replaces it.
     */
    public IMqttClient mClient;
    /**
     * Topic of the latest subscription, read again by unsubscribeMqttTopic. It stays null until a
     * flow connects.
     */
    private String mqttTopic;
    private ImageView iv_selected_single, iv_selected_multiple;
    private LinearLayout ll_select_single, ll_select_multiple;

    /**
     * Single selection is the default until the user picks otherwise.
     */
    //是否选中单个设备
    private boolean selectSingle = true;
    private TextView tv_pre_order_source, tv_sis, tv_request_time_show, tv_distance_text, tv_distance;
    private LinearLayout ll_pre_order_source, ll_request_time_show, ll_maintain_info;
    private TextView tv_device_maintain, tv_device_maintain_value;

    /**
     * One binding request reused by every call path: telA is the engineer's number, telX the
     * virtual number, telB the callee and userData the order number. The call-type dialog
     * callbacks read it later, so each path must fill it before that dialog opens.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();

    /** 服务信息 */
    private EngineerInfoBean engineerInfo;

    /**
     * Guards the order-quote menu entry (id 7), so repeated detail answers add it only once.
     */
    private boolean orderQuoteAdded = false;

    private TextView tv_device_tips, tv_device_tips_value;
    private LinearLayout ll_device_tips;

    RecyclerView rv_extra_list;
    LinearLayout ll_order_extra_tips;
    private TextView tv_more_contact;

    /**
     * Built once by startDismissTopBottomTimer with the duration countTime had at that moment.
     * Later calls cancel and restart this same instance.
     */
    private CountDownTimer countDownTimer;
    private EngineerActionAdapter engineerActionAdapter;
    /**
     * Action grid entries. initEngineerAction replaces the list, and showGrabOrderDetail and
     * showUnhandledTechImp append to the list it currently holds. The click switch in setListener
     * maps ids 2 to 7 to actions.
     */
    private List<UserMenuBean> engineerActionList;
    /**
     * Order returned by a successful grab in showDoGrabOrderResult. Cancel, finish, create and
     * confirm fall back to it when there is no pre-call data and read it without a null check, so
     * in the grab flow these actions rely on the grab having succeeded.
     */
    private GrabOrderBean grabOrderData;
    private LinearLayout layout_finish, ll_fault_appear, ll_health_check_part, ll_health_fault, ll_health_pre,
            ll_last_call, ll_last_maintain, ll_order_detail_info;
    /**
     * Package sheet built in initView and shown by showMaintainPackage.
     */
    private BottomSheetDialog mCommentBottomSheetDialog;
    /**
     * Latest position written by MyLocationListener.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    /**
     * Info window over the device marker, replaced by each geocode answer in
     * locateCurrentDeviceLocation.
     */
    private InfoWindow mInfoWindow;
    // 定位相关
    private LocationClient mLocClient;
    /**
     * Device shown on the map, set by showMachineDetail. Navigation, nearby service, to-do, device
     * detail, the WLX dialog and confirmOrder read its position or serial, and several of them
     * read it without a null check, so they depend on machine detail having arrived.
     */
    private DetailData mMachineDataSelected;
    /**
     * Map app picker built in initView and shown by the navigation action (id 3).
     */
    private BottomSheetDialog mMapAppPickerDialog;
    private GrabOrderMapContract.Presenter mPresenter;
    /**
     * Device markers added to the map. Each showMachineDetail clears the list before adding its
     * one marker.
     */
    private ArrayList<Marker> markerList;
    // 是否已添加当前位置标记
    private boolean myLocationAdded;
    /**
     * Icon pair chosen by initMarker from the device's division and spart. showMachineDetail uses
     * the offline icon when the device state is 0.
     */
    private BitmapDescriptor offlineMarker;
    private BitmapDescriptor onlineMarker;
    private RelativeLayout rl_device_todo, rl_root_view;
    private RecyclerView rv_engineer_action;
    /**
     * Keeps the tech-imp menu entry (id 4) from being appended again when later pages arrive.
     */
    private boolean techImpAdded; //是否加入了技改说明
    private TechImpInfoBean techImpInfo;
    /**
     * Built on the first showTechInfo and reused after that. showUnhandledTechImp refreshes it
     * whenever it exists.
     */
    private TechImpInfoDialog techImpInfoDialog;
    /**
     * Grab countdown length in seconds from the order detail. startDismissTopBottomTimer reads it
     * only while countTime is still 0.
     */
    private int ttl;
    private TextView tv_check_detail, tv_confirm, tv_device_customer_fault, tv_device_customer_fault_value,
            tv_device_detail, tv_device_report, tv_handle_history, tv_health_check_part, tv_health_fault,
            tv_health_pre, tv_maintain_detail, tv_maintain_info;
    private View view_line_1;
    /**
     * Registered with mLocClient in initData. Each location result it receives adds to points.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Every coordinate the map should frame: one device point per showMachineDetail and one per
     * location result. showDevicePoint skips zero coordinates, and nothing removes entries.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * Accumulated tech-imp pages. showUnhandledTechImp replaces the list on page 1 and appends
     * later pages, and the dialog's item click marks one entry as selected.
     */
    private List<TechImpInfoBean> techImpData = new ArrayList<>();
    /**
     * Paging starts at row 1 with 50 rows per request.
     * rowStart is a page index starting at 1, and each load-more call moves it up by one page of
     * pageSize rows.
     */
    private int rowStart = 1;
    /**
     * Rows per tech-imp page. A page shorter than this turns load-more off.
     */
    private int pageSize = 50;
    /**
     * Field initializers run in declaration order and ttl has no initializer, so ttl is still 0
     * here and countTime always starts at 0. Assigning ttl later does not update countTime. The
     * product is computed in int and widened to long only afterwards.
     * startDismissTopBottomTimer recomputes it from ttl when it is 0. ttl is in seconds, and the int
     * arithmetic holds only for ttl up to 2,147,483.
     */
    private long countTime = ttl * 1000;

    @Override
    protected void initView() {
        setContentView(R.layout.act_grab_order_map);

        mActivity = this;
        initToolbar(" ");

        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
        ll_header_view = (LinearLayout) getView(R.id.ll_header_view);
        mMapView = (TextureMapView) getView(R.id.map_view);

        iv_my_location = (ImageView) getView(R.id.iv_my_location);
        iv_arrow = (ImageView) getView(R.id.iv_arrow);
        tv_engineer_status = (TextView) getView(R.id.tv_engineer_status);
        ll_heath_status = (LinearLayout) getView(R.id.ll_heath_status);
        //显示比例尺
        mMapView.showScaleControl(true);
        //标志位置
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        //显示缩放
        mMapView.showZoomControls(true);

        // mBaiduMap must be set here, because setListener registers the map callbacks on it.
        // My-location display is enabled so location results can be drawn.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        tv_map_type_normal = (TextView) getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = (TextView) getView(R.id.tv_map_type_satellite);

        tv_sis = (TextView) getView(R.id.tv_sis);

        tv_device_report = (TextView) getView(R.id.tv_device_report);
        ll_fault_appear = (LinearLayout) getView(R.id.ll_fault_appear);
        tv_device_customer_fault = (TextView) getView(R.id.tv_device_customer_fault);
        tv_device_customer_fault_value = (TextView) getView(R.id.tv_device_customer_fault_value);
        // initHeader pads ll_header_view, so that view has to be bound above this call.
        initHeader();

        tv_device_info = getView(R.id.tv_device_info);
        bt_grab_order = (AppCompatButton) getView(R.id.bt_grab_order);
        tv_device_no = (TextView) getView(R.id.tv_device_no);
        tv_device_work_time_value = (TextView) getView(R.id.tv_device_work_time_value);
        tv_device_location_value = (TextView) getView(R.id.tv_device_location_value);
        tv_appointment_date = (TextView) getView(R.id.tv_appointment_date);
        tv_im_user = (TextView) getView(R.id.tv_im_user);
        // The chat and call links start hidden. initData shows tv_call_user in the grab flow, and
        // showDoGrabOrderResult hides it again.
        tv_im_user.setVisibility(View.GONE);
        tv_call_user = (TextView) getView(R.id.tv_call_user);
        tv_call_user.setVisibility(View.GONE);
        tv_maintain_state = (TextView) getView(R.id.tv_maintain_state);
        tv_customer_level = (TextView) getView(R.id.tv_customer_level);
        tv_engineer_name_value = (TextView) getView(R.id.tv_engineer_name_value);
        tv_startime_value = (TextView) getView(R.id.tv_startime_value);
        tv_count_time = (TextView) getView(R.id.tv_count_time);

        ll_maintain_info = (LinearLayout) getView(R.id.ll_maintain_info);
        tv_device_maintain = (TextView) getView(R.id.tv_device_maintain);
        tv_device_maintain_value = (TextView) getView(R.id.tv_device_maintain_value);

        tv_device_sold_out = (TextView) getView(R.id.tv_device_sold_out);
        tv_device_sold_out_value = (TextView) getView(R.id.tv_device_sold_out_value);

        ll_user_info = (LinearLayout) getView(R.id.ll_user_info);
        ll_grab_view = (LinearLayout) getView(R.id.ll_grab_view);

        ll_order_action = (LinearLayout) getView(R.id.ll_order_action);
        layout_cancel_order = (LinearLayout) getView(R.id.layout_cancel_order);
        tv_cancel = (TextView) getView(R.id.tv_cancel);
        iv_reassign = (ImageView) getView(R.id.iv_reassign);
        iv_fee = (ImageView) getView(R.id.iv_fee);
        layout_start_call = (LinearLayout) getView(R.id.layout_start_call);
        layout_create_order = (LinearLayout) getView(R.id.layout_create_order);

        tv_distance_text = (TextView) getView(R.id.tv_distance_text);
        tv_distance = (TextView) getView(R.id.tv_distance);
        tv_other_pre_order = (TextView) getView(R.id.tv_other_pre_order);
        tv_other_pre_order.setVisibility(View.VISIBLE);

        ll_device_tips = (LinearLayout) getView(R.id.ll_device_tips);
        tv_device_tips = (TextView) getView(R.id.tv_device_tips);
        tv_device_tips_value = (TextView) getView(R.id.tv_device_tips_value);

        ll_pre_order_source = (LinearLayout) getView(R.id.ll_pre_order_source);
        tv_pre_order_source = (TextView) getView(R.id.tv_pre_order_source);

        ll_request_time_show = (LinearLayout) getView(R.id.ll_request_time_show);
        tv_request_time_show = (TextView) getView(R.id.tv_request_time_show);

        tv_handle_history = (TextView) getView(R.id.tv_handle_history);
        view_line_1 = getView(R.id.view_line_1);

        layout_finish = (LinearLayout) getView(R.id.layout_finish);


        rl_device_todo = (RelativeLayout) getView(R.id.rl_device_todo);
        ll_tech_imp = (LinearLayout) getView(R.id.ll_tech_imp);
        tv_health_index_value = (TextView) getView(R.id.tv_health_index_value);
        ll_health_pre = (LinearLayout) getView(R.id.ll_health_pre);
        ll_health_fault = (LinearLayout) getView(R.id.ll_health_fault);
        ll_health_check_part = (LinearLayout) getView(R.id.ll_health_check_part);
        tv_health_pre = (TextView) getView(R.id.tv_health_pre);
        tv_health_fault = (TextView) getView(R.id.tv_health_fault);
        tv_health_check_part = (TextView) getView(R.id.tv_health_check_part);

        // Builds the maintenance package sheet now so showMaintainPackage can fill it and show it
        // later. This call also binds bt_close and the selection views that setListener does not
        // touch.
        initCommentBottomSheetDialog();

        tv_device_detail = (TextView) getView(R.id.tv_device_detail);
        ll_last_maintain = (LinearLayout) getView(R.id.ll_last_maintain);
        tv_maintain_info = (TextView) getView(R.id.tv_maintain_info);
        tv_maintain_detail = (TextView) getView(R.id.tv_maintain_detail);

        ll_last_call = (LinearLayout) getView(R.id.ll_last_call);
        tv_call_info = (TextView) getView(R.id.tv_call_info);
        tv_call_detail = (TextView) getView(R.id.tv_call_detail);
        tv_call_fault_detail = (TextView) getView(R.id.tv_call_fault_detail);

        rv_engineer_action = (RecyclerView) getView(R.id.rv_engineer_action);

        ll_order_extra_tips = (LinearLayout) getView(R.id.ll_order_extra_tips);
        rv_extra_list = (RecyclerView) getView(R.id.rv_extra_list);
        tv_more_contact = (TextView) getView(R.id.tv_more_contact);

        // The map app picker is built once here. The navigation action shows it later.
        initMapBottomSheetDialog();
        // Loads the arrow as an animated GIF. A load failure is swallowed and leaves the image
        // view as it is in the layout.
        try {
            Glide.with(this).asGif().load(R.mipmap.ic_smart_animate_arrow).into(iv_arrow);
        } catch (Exception e) {
        }
        // Clears any running rotation and shows the arrow. Tapping it expands or collapses
        // ll_order_detail_info.
        iv_arrow.clearAnimation();
        iv_arrow.setVisibility(View.VISIBLE);
        //订单的详细信息
        ll_order_detail_info = (LinearLayout) getView(R.id.ll_order_detail_info);
        tv_tips = (TextView) getView(R.id.tv_tips);

    }

    @Override
    protected void initData() {
        // The presenter gets this activity as its view. The View methods in this class receive its
        // answers.
        mPresenter = new GrabOrderMapPresenter(mActivity);
        mGrabOrderBean = (GrabOrderBean) getIntent().getSerializableExtra("grabOrderBean");
        preCallOrderData = (PreCallOrderBean) getIntent().getSerializableExtra("preCallOrderBean");
        markerList = new ArrayList<>();
        // Creating the LocationClient can throw. The failure is swallowed and leaves mLocClient
        // null, which the block below and onDestroy check for.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {

        }

        if (mLocClient != null) {
            mLocClient.registerLocationListener(myListener); //注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            // Results come in the coordinate system that the Baidu map overlays use, so they can
            // go straight into points.
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Asks for a result every 1000 ms. MyLocationListener stops the client after the first
            // result, so each start in practice delivers one position.
            int span = 1000;
            option.setScanSpan(span);
            mLocClient.setLocOption(option);
        }
        //请求当前工程师,都需要显示电话
        String uniquecode = (String) Hawk.get("uniquecode");
        // Engineer info returns in showServiceInfo. SIS and some bound-call paths read it, and
        // they skip those parts if it has not arrived yet.
        mPresenter.fetchEngineerInfo(uniquecode);

        engineerActionList = new ArrayList<>();
        engineerActionAdapter = new EngineerActionAdapter(mContext, engineerActionList);
        // Four columns with vertical scrolling turned off, so the grid lays out its full height
        // inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_engineer_action.setAdapter(engineerActionAdapter);
        rv_engineer_action.setLayoutManager(gridLayoutManager);


        if (null != preCallOrderData) {
            // Builds a grab bean from the pre-call data, so code that reads mGrabOrderBean
            // (do4008Call, the map header) works in this flow too. A type-0 detail answer never
            // replaces it.
            this.mGrabOrderBean = new GrabOrderBean();
            this.mGrabOrderBean.setUserUniquecode(preCallOrderData.getUserUniquecode());
            mGrabOrderBean.setPreOrderNo(preCallOrderData.getPreOrderNo());
            mGrabOrderBean.setUserName(preCallOrderData.getUserName());
            mGrabOrderBean.setZsbLevDesc(preCallOrderData.getZsbLevDesc());
            mGrabOrderBean.setReserveTime(preCallOrderData.getReserveTime());

            mGrabOrderBean.setSerialNo(preCallOrderData.getSerialNo());


            mGrabOrderBean.setLocation(preCallOrderData.getLocation());


            // A pre-call order is already assigned, so the grab panel gives way to the action
            // panel at once.
            ll_grab_view.setVisibility(View.GONE);
            ll_order_action.setVisibility(View.VISIBLE);

            // Sources 1 and 3 get a different cancel label and lose the finish action. cancelOrder
            // also sends these two sources through a call-state check first.
            if (preCallOrderData.getPreOrderSource() == 1 || preCallOrderData.getPreOrderSource() == 3) {
                tv_cancel.setText("咨询结单");
                iv_reassign.setImageResource(R.mipmap.ic_smart_order);
                view_line_1.setVisibility(View.GONE);
                layout_finish.setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(preCallOrderData.getNavigateDistance());
            }

            // A maintenance step marks a maintenance order. Its value is shown with an hours
            // suffix, so "500" is displayed as 500 followed by the hours text.
            if (!StringUtils.isEmpty(preCallOrderData.getMaintainStep())) {//保养工单
                ll_maintain_info.setVisibility(View.VISIBLE);
                tv_device_maintain.setVisibility(View.VISIBLE);
                tv_device_maintain_value.setVisibility(View.VISIBLE);
                tv_engineer_status.setText("有新订单啦~");
                tv_device_maintain_value.setText(preCallOrderData.getMaintainStep() + "小时");
            }

            if (!StringUtils.isEmpty(preCallOrderData.getFaultDesc())) {//故障点
                ll_fault_appear.setVisibility(View.VISIBLE);
                tv_device_customer_fault.setVisibility(View.VISIBLE);
                tv_device_customer_fault_value.setVisibility(View.VISIBLE);
                tv_device_customer_fault_value.setText(preCallOrderData.getFaultDesc());
            }

            // Only the pre-call flow subscribes to MQTT. The topic is per order, so an order
            // number of "P1" gives "Device/tortevik/preOrder/P1".
            startMQTTConnect(preCallOrderData.getPreOrderNo());

            // Machine detail places the marker and sets mMachineDataSelected, which navigation and
            // confirm need.
            mPresenter.fetchMachineDetail(preCallOrderData.getSerialNo());

            setPreOrderSource(preCallOrderData.getPreOrderSource());

            ll_request_time_show.setVisibility(View.VISIBLE);
            tv_request_time_show.setText(StringUtils.checkEmpty(preCallOrderData.getReserveTime()));
            // Unhandled tech-imp info is fetched only for source 0, as page 1 of 50 rows.
            if (preCallOrderData.getPreOrderSource() == 0) {
                mPresenter.fetchUnhandledTechImpInfo(preCallOrderData.getSerialNo(), rowStart, pageSize);
            }

            // The WLX check runs for sources 0, 1, 2 and 4 but not for 3. A positive answer opens
            // showWlxCheckInfoTips.
            if (preCallOrderData.getPreOrderSource() == 0 ||
                    1 == preCallOrderData.getPreOrderSource()
                    || 2 == preCallOrderData.getPreOrderSource()
                    || 4 == preCallOrderData.getPreOrderSource()
            ) {
                mPresenter.fetchWlxCheckInfo(preCallOrderData.getSerialNo());
            }

            if (!StringUtils.isEmpty(preCallOrderData.getUserUniquecode())) {
                tv_im_user.setVisibility(View.GONE);
            }


            if (preCallOrderData.getPreOrderSource() == 0 ||
                    2 == preCallOrderData.getPreOrderSource()) {
                initEngineerAction(true);
            } else {
                initEngineerAction(false);
            }

            mPresenter.fetchCrmOrderUnpaid(preCallOrderData.getSerialNo());

            // Type 0 marks a pre-call request. showGrabOrderDetail fills extras and history for it
            // but returns before it touches the grab status or mGrabOrderBean.
            mPresenter.fetchGrabOrderDetail(this.mGrabOrderBean.getPreOrderNo(), 0);

            mPresenter.fetchMaintenanceTips(preCallOrderData.getSerialNo());

            mPresenter.fetchMacHealthInfo(preCallOrderData.getSerialNo());

            mPresenter.fetchMachineInfo(preCallOrderData.getSerialNo());

        } else if (null != this.mGrabOrderBean) {


            // The level picks the badge: 0 gives green, 1 yellow and any other value red. A null
            // level leaves the badge as it is in the layout.
            if (null != this.mGrabOrderBean.getLevel()) {
                tv_maintain_state.setVisibility(View.VISIBLE);
                if (this.mGrabOrderBean.getLevel() == 0) {
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_green_bg);
                    tv_maintain_state.setText("抢先下单");
                    tv_maintain_state.setTextColor(Color.parseColor("#64cc6d"));
                } else if (1 == this.mGrabOrderBean.getLevel()) {
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_yellow_bg);
                    tv_maintain_state.setText("立即下单");
                    tv_maintain_state.setTextColor(Color.parseColor("#f4ad40"));
                } else {
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_red_bg);
                    tv_maintain_state.setText("即将超期");
                    tv_maintain_state.setTextColor(Color.parseColor("#ff2800"));
                }
            }

            // Only the exact string "1" shows the fee icon. Null or any other value hides it.
            if ("1".equals(this.mGrabOrderBean.getSpotCheck())) {
                iv_fee.setVisibility(View.VISIBLE);
            } else {
                iv_fee.setVisibility(View.GONE);
            }
            // In this flow the source is a string, unlike the int source of the pre-call bean.
            if ("0".equals(this.mGrabOrderBean.getPreOrderSource()) ||
                    "2".equals(this.mGrabOrderBean.getPreOrderSource())) {
                initEngineerAction(true);
            } else {
                if (StringUtils.isEmpty(this.mGrabOrderBean.getUserUniquecode())) {//当前用户跟抢单用户无关
                    initEngineerAction(false);
                } else {
                    initEngineerAction(true);
                }
            }

            if (!StringUtils.isEmpty(this.mGrabOrderBean.getCreateAt())) {
                tv_startime_value.setVisibility(View.VISIBLE);
                tv_startime_value.setText(mGrabOrderBean.getCreateAt());
            }


            // Cancel history appears only when engineer, reason and time are all non-empty. The
            // text lists engineer, time and reason on three lines.
            if (!StringUtils.isEmpty(this.mGrabOrderBean.getCancelSrvName()) &&
                    !StringUtils.isEmpty(this.mGrabOrderBean.getCancelReason()) &&
                    !StringUtils.isEmpty(this.mGrabOrderBean.getCancelTime())) {
                cancelInfoStr = "工程师：" + this.mGrabOrderBean.getCancelSrvName() + "\n" +
                        "时间：" + this.mGrabOrderBean.getCancelTime() + "\n" +
                        "原因：" + this.mGrabOrderBean.getCancelReason();
                tv_handle_history.setVisibility(View.VISIBLE);
            }
            tv_call_user.setVisibility(View.VISIBLE);

            mPresenter.fetchCrmOrderUnpaid(mGrabOrderBean.getSerialNo());

            mPresenter.fetchMachineDetail(mGrabOrderBean.getSerialNo());

            // Type 1 lets showGrabOrderDetail take over mGrabOrderBean, start the countdown and
            // subscribe to MQTT, or close the screen when the order is gone.
            mPresenter.fetchGrabOrderDetail(this.mGrabOrderBean.getPreOrderNo(), 1);
            mPresenter.fetchMaintenanceTips(mGrabOrderBean.getSerialNo());

            mPresenter.fetchMacHealthInfo(mGrabOrderBean.getSerialNo());

            mPresenter.fetchMachineInfo(mGrabOrderBean.getSerialNo());

        }

        // Runs in both flows. The grant result is not read here; callCustomer(String) catches the
        // failure when a direct call is not permitted.
        requestCallPermission();

    }

    /**
     * Requests CALL_PHONE only when it is not granted yet. Both result callbacks are empty, so the
     * outcome matters only later, when ACTION_CALL is attempted.
     */
    private void requestCallPermission() {
        //android 6.0以上动态申请权限
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(this)
                    // 申请单个权限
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
     * Rebuilds the grid with four entries in the order call (2), coupon (5), nearby service (6)
     * and navigation (3). These ids must match the cases in the click switch in setListener.
     */
    private void initEngineerAction(boolean isShow) {
        engineerActionList = new ArrayList<>();
        UserMenuBean menuBeanCall = new UserMenuBean(2, R.mipmap.ic_new_pre_call, "打电话");
        UserMenuBean menuBeanCoupon = new UserMenuBean(5, R.mipmap.ic_new_pre_coupon, "优惠券");
        UserMenuBean menuBeanNavi = new UserMenuBean(3, R.mipmap.ic_new_pre_navi, "导航");
        UserMenuBean menuBeanNearbyServer = new UserMenuBean(6, R.mipmap.ic_new_pre_nearby_server, "附近服务");
        engineerActionList.add(menuBeanCall);
        engineerActionList.add(menuBeanCoupon);
        engineerActionList.add(menuBeanNearbyServer);
        engineerActionList.add(menuBeanNavi);
        engineerActionAdapter.setDataList(engineerActionList);
    }

    /**
     * MQTTUtils.initMQTT connects and subscribes with this activity as the callback. The topic is
     * kept for unsubscribeMqttTopic, and each call overwrites both fields, so only the latest
     * topic is unsubscribed on destroy.
     */
    private void startMQTTConnect(String preOrderNo) {
        mqttTopic = "Device/tortevik/preOrder/" + preOrderNo;
        mClient = MQTTUtils.initMQTT(this, this, mqttTopic);
    }

    /**
     * Errors while disconnecting, including the case where no topic was ever set, are swallowed so
     * onDestroy can continue.
     */
    private void unsubscribeMqttTopic() {
        try {
            MQTTUtils.mqttDisConnect(mqttTopic);
        } catch (Exception e) {

        }
    }

    /**
     * 初始化工具栏.
     */
    private void initHeader() {
        Toolbar toolbar = getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//显示返回键
            actionBar.setDisplayShowTitleEnabled(false);//不显示原标题
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // LAYOUT_FULLSCREEN lets content draw under the status bar, so the header is pushed down
        // by 20 dp rounded up. At density 3.0 that is ceil(60.0) = 60 px.
        int dp_20 = (int) Math.ceil(20 * getResources().getDisplayMetrics().density);
        ll_header_view.setPadding(0, dp_20, 0, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    protected void setListener() {
        // super.setListener runs first. Every view bound in initView and in
        // initCommentBottomSheetDialog must exist before this point.
        super.setListener();
        // Clicks from all these views land in onClick, which dispatches by view id.
        bt_grab_order.setOnClickListener(mActivity);
        iv_my_location.setOnClickListener(this);

        iv_arrow.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);
        tv_device_info.setOnClickListener(this);
        tv_im_user.setOnClickListener(this);
        tv_call_user.setOnClickListener(this);
        tv_device_report.setOnClickListener(this);

        layout_cancel_order.setOnClickListener(this);
        layout_finish.setOnClickListener(this);
        layout_start_call.setOnClickListener(this);
        layout_create_order.setOnClickListener(this);
        tv_sis.setOnClickListener(this);
        rl_device_todo.setOnClickListener(this);
        ll_tech_imp.setOnClickListener(this);
        tv_handle_history.setOnClickListener(this);
        ll_request_time_show.setOnClickListener(this);


        tv_device_detail.setOnClickListener(this);
        tv_maintain_detail.setOnClickListener(this);

        tv_call_detail.setOnClickListener(this);
        tv_other_pre_order.setOnClickListener(this);

        tv_more_contact.setOnClickListener(this);


        // Once the map has loaded, the view is fitted to the points collected so far. Each
        // location result fits it again.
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
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });

        // Dispatches by menu id. Ids 2, 3, 5 and 6 come from initEngineerAction; 4 (tech-imp) and
        // 7 (quote) are appended later.
        engineerActionAdapter.setOnItemClickListener(new EngineerActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, UserMenuBean userMenuBean) {
                switch (userMenuBean.getId()) {
                    case 2://打电话
                        callCustomer();
                        break;
                    case 3://导航
                        // The picker needs mMachineDataSelected for coordinates and shows a toast
                        // while it is still missing.
                        mMapAppPickerDialog.show();
                        break;
                    case 4://查看维保详情
                        showTechInfo();
                        break;
                    case 5://送优惠券
                        Intent couponIntent = new Intent(GrabOrderMapActivity.this, CouponListActivity.class);
                        // The coupon screen takes its phone number from pre-call data first, then
                        // the grab bean, then the grab result. With none of them set, it opens
                        // without a number.
                        if (null != preCallOrderData) {
                            couponIntent.putExtra("userMobile", preCallOrderData.getUserTelNo());
                        } else if (null != mGrabOrderBean) {
                            couponIntent.putExtra("userMobile", mGrabOrderBean.getUserTelNo());
                        } else if (null != grabOrderData) {
                            couponIntent.putExtra("userMobile", grabOrderData.getUserTelNo());
                        }
                        startActivity(couponIntent);
                        break;
                    case 6://附近服务
                        Intent intent = new Intent(GrabOrderMapActivity.this, DeviceLocationActivity.class);
                        Bundle bundle = new Bundle();
                        // Only a device that has arrived is passed on. Otherwise the
                        // nearby-service screen gets an empty bundle.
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
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 7://再估价,计费助手
                        // Uses the same priority as the coupon case. With no bean set the number
                        // stays empty and the page query ends in preOrderNo=.
                        String orderNo = "";
                        if (null != preCallOrderData) {
                            orderNo = preCallOrderData.getPreOrderNo();
                        } else if (null != mGrabOrderBean) {
                            orderNo = mGrabOrderBean.getPreOrderNo();
                        } else if (null != grabOrderData) {
                            orderNo = grabOrderData.getPreOrderNo();
                        }
                        UniAppManager.getInstance().showUniApp("pages/quote/orderQuoteTrial?isEngineer=1&preOrderNo=" + orderNo, null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
                        break;
                }
            }
        });
    }

    /**
     * Builds a two-entry picker. Position 0 routes with the main (Baidu) coordinates and position
     * 1 with the _gd pair. Each entry uses the native app when its package is installed and a
     * fallback when it is not.
     */
    private void initMapBottomSheetDialog() {
        ArrayList<PointsTypeBean> localList = new ArrayList<>();
        PointsTypeBean bean = new PointsTypeBean();
        bean.setSelect(0);
        bean.setType_name("百度地图");
        localList.add(bean);
        PointsTypeBean landmapBean = new PointsTypeBean();
        landmapBean.setSelect(0);
        landmapBean.setType_name("高德地图");
        localList.add(landmapBean);

        mMapAppPickerDialog = new BottomSheetDialog(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView customGridView = layout.findViewById(R.id.gv_points_type);
        customGridView.setNumColumns(2);

        mMapAppPickerDialog.setContentView(layout);
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText("选择地图");
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this, localList);
        customGridView.setAdapter(gridViewAdapter);
        layout.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (mMapAppPickerDialog.isShowing()) {
                mMapAppPickerDialog.dismiss();
            }
        });
        customGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                // A zero latitude or longitude counts as "no position yet". The Baidu fields are
                // checked for both apps, although Amap navigates with the _gd pair.
                // A null mMachineDataSelected, before the detail arrives, gets the same toast.
                // Returning early skips the dismiss below, so the picker stays open.
                if (mMachineDataSelected == null || mMachineDataSelected.getLatitude() == 0 || mMachineDataSelected.getLongitude() == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                // Checks for the installed app by package name. Without the app, the user is
                // offered a store download.
                if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                    startBaiduMapNative(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude());
                } else {
                    startDownloadBaiduMapApp();
                }
            } else if (1 == position) {
                if (mMachineDataSelected == null || mMachineDataSelected.getLatitude() == 0 || mMachineDataSelected.getLongitude() == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                // An installed app gets its route URI. Otherwise the browser route page opens with
                // the same coordinates.
                if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                    startAMapNative(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                } else {
                    startAMapWeb(mMachineDataSelected.getLatitude_gd(), mMachineDataSelected.getLongitude_gd());
                }
            }
            // Reached after a launch from either entry, or for any other position. The early
            // returns above skip it.
            mMapAppPickerDialog.dismiss();
        });
    }

    /**
     * The destination takes latitude first, then longitude: lat 31.8 and lon 117.2 give
     * destination=31.8,117.2 with driving mode. No package is set, so any app that handles the
     * scheme may open the intent.
     */
    private void startBaiduMapNative(double lat, double lon) {
        String uri = "baidumap://map/direction?destination=" + lat + "," + lon + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Opens the store page for the package. startActivity throws when no app handles market URIs;
     * the catch then shows a toast and opens a fallback web page in the browser.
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
            //可能本地没有安装应用市场，用系统自带的浏览器打开
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
        }
    }

    /**
     * Plain VIEW intent for a web address. Nothing here catches the exception thrown when no app
     * can open it.
     */
    private void openLinkBySystem(String link) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(link);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Confirm opens the store for the Baidu map package; cancel only closes the dialog.
     */
    private void startDownloadBaiduMapApp() {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openApplicationMarket("com.baidu.BaiduMap");
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The route URI uses dlat/dlon as the destination and the device serial plus a suffix as its
     * name. The intent is pinned to that app's package, so no chooser appears.
     */
    private void startAMapNative(double lat, double lon) {
        String destinationName = mMachineDataSelected.getSerialno() + "的位置";
        String uri = "amapuri://route/plan?" +
                "sourceApplication=" + "evi" +
                "&dlat=" + lat +
                "&dlon=" + lon +
                "&dname=" + destinationName +
                "&dev=0" +
                "&t=0";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Web fallback. Its to parameter carries longitude before latitude, then the destination name,
     * and from is left empty.
     */
    private void startAMapWeb(double lat, double lon) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String destinationName = mMachineDataSelected.getSerialno() + "的位置";
        String uri = "http://uri.amap.com/navigation?from=" + "" +
                "&to=" + lon + "," + lat + "," + destinationName + "&mode=car";
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * Opens the dialer with the bound number. ACTION_DIAL needs no call permission, unlike
     * callCustomer(String).
     */
    @Override
    public void show4008BindingSuccess(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number)));
    }

    /**
     * 向上展开动画
     */
    private void animateOpen(View view) {
        // Makes the view visible, then grows its layout height from 0 to the measured target.
        // Afterwards the height stays a fixed pixel value instead of wrapping its content.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, getTargetHeight(view));
        animator.start();
    }

    /**
     * Measures the view with a reflective onMeasure call: width is limited AT_MOST to the parent's
     * measured width and height is unbounded, then getMeasuredHeight is read. getDeclaredMethod
     * looks only at the view's own class, so a class that does not declare onMeasure throws; the
     * catch swallows that and the previous measured height is returned.
     */
    private int getTargetHeight(View view) {
        try {
            Method method = view.getClass().getDeclaredMethod("onMeasure", new Class[]{Integer.TYPE, Integer.TYPE});
            method.setAccessible(true);
            method.invoke(view, new Object[]{Integer.valueOf(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST)), Integer.valueOf(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))});
        } catch (Exception exception) {
        }
        return view.getMeasuredHeight();
    }

    /**
     * Animates an int from start to end and writes each frame's value into the view's layout
     * height. No duration is set, so ValueAnimator's default duration applies.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * 向下关闭动画
     */
    private void animateClose(final View view) {
        // Shrinks from the current height to 0 and sets GONE only when the animation ends.
        // showOrHideOperateOrderView checks that visibility on the next tap.
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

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
     * Rotates the arrow from 180° back to 0° in 100 ms. fillAfter keeps the end angle after the
     * animation finishes.
     */
    private void animationIvOpen() {
        RotateAnimation rotateAnimation = new RotateAnimation(
                180f, 0f,//开始角度和结束角度
                Animation.RELATIVE_TO_SELF, 0.5f,//X轴的伸缩模式和中心点X坐标
                Animation.RELATIVE_TO_SELF, 0.5f//Y轴的伸缩模式和中心点Y坐标
        );
        rotateAnimation.setFillAfter(true);//动画是否停留在结束位置
        rotateAnimation.setDuration(100);
        iv_arrow.startAnimation(rotateAnimation);
    }

    private void animationIvClose() {
        //旋转180度动画代码
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(100);
        iv_arrow.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. Branches that read mGrabOrderBean without a
        // check rely on initData having set it from one of the two extras.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_device_info) {
            // The device info page gets the serial and the order number as query data, with
            // pre-call data taking priority.
            Map<String, Object> data = new HashMap<>();
            if (preCallOrderData != null) {
                data.put("serialno", preCallOrderData.getSerialNo());
                data.put("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                data.put("serialno", mGrabOrderBean.getSerialNo());
                data.put("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            UniAppManager.getInstance().showUniApp("pages/deviceInfo/deviceInfo", data,
                    UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        } else if (id == R.id.iv_my_location) {
            // Starts locating again through the base helper. The listener then refits the map.
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if(id == R.id.iv_arrow){//小三角展开关闭
            showOrHideOperateOrderView();
        } else if(id == R.id.tv_maintain_detail) {//保养详情
            Intent intent = new Intent(this, OrderPreHandleActivity.class);
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                intent.putExtra("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                intent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
                intent.putExtra("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            // Opens the same screen as the fault-detail branch below; the two differ only in the
            // order type code passed.
            intent.putExtra("orderType", "ZV02");
            intent.putExtra("toHistory", true);
            startAnimActivity(intent);
        } else if (id == R.id.tv_call_detail){//故障详情
            Intent intent = new Intent(this, OrderPreHandleActivity.class);
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
                intent.putExtra("preOrderNo", preCallOrderData.getPreOrderNo());
            } else {
                intent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
                intent.putExtra("preOrderNo", mGrabOrderBean.getPreOrderNo());
            }
            intent.putExtra("orderType", "ZV04");
            intent.putExtra("toHistory", true);
            startAnimActivity(intent);
        } else if (id == R.id.tv_other_pre_order) {
            //其他预约信息
            Intent intent = new Intent(this, DeviceOtherPreOrderActivity.class);
            if (preCallOrderData != null) {
                intent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            } else {
                intent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
            }
            // Device coordinates are added only once machine detail has arrived.
            if (mMachineDataSelected != null) {
                intent.putExtra("deviceLat", mMachineDataSelected.getLatitude());
                intent.putExtra("deviceLon", mMachineDataSelected.getLongitude());
            }
            startAnimActivity(intent);
        } else if (id == R.id.tv_device_detail) {
            //跳转到设备图鉴
            MachineData data = new MachineData();
            // Without machine detail this tap does nothing.
            if (mMachineDataSelected != null) {
                data.setMacid(mMachineDataSelected.getSerialno());
                data.setSerialno(mMachineDataSelected.getSerialno());
                data.setDivision(mMachineDataSelected.getDivision());
                data.setZehd_spart(mMachineDataSelected.getZehd_spart());
                data.setDataVersion(mMachineDataSelected.getDataVersion());
                data.setTotalwktime(mMachineDataSelected.getTotalwktime());
                data.setUpdatetime(mMachineDataSelected.getUpdatetime());
                DeviceDetailActivityRouter.showDeviceDetailActivity(this, data, 0);
            }
        } else if(id == R.id.tv_tips) {
            //滑动关闭
            AnimatorUtils.with(Animators.SlideOutRight)
                    .duration(1000)
                    .playOn(tv_tips);
        } else if(id == R.id.bt_grab_order) {
            //抢单
            grabOrder = true;
            if ("1".equals(mGrabOrderBean.getPreOrderSource())) {
                mPresenter.fetchMaintainPackage(mGrabOrderBean.getPreOrderNo());
            } else if ("2".equals(mGrabOrderBean.getPreOrderSource())) {
                mPresenter.fetchUserMaintainPackage(mGrabOrderBean.getPreOrderNo());
            }
        } else if(id == R.id.ll_request_time_show) {
            //要求维修时间
        } else if (id == R.id.rl_device_todo) {
            Intent intent = new Intent(this, DeviceTodoActivity.class);
            // No null check: mMachineDataSelected must have arrived. The three flags hold the
            // presenter answers received so far, and any still pending are passed as false.
            intent.putExtra("workTime", mMachineDataSelected.getTotalwktime());
            intent.putExtra("otaFlag", otaFlag);
            intent.putExtra("desertFlag", desertFlag);
            intent.putExtra("caseFlag", caseFlag);
            startAnimActivity(intent);
        } else if (id == R.id.tv_device_report) {
            //健康报告
            Intent reportIntent = new Intent();
            if (preCallOrderData != null) {
                reportIntent.putExtra("deviceNo", preCallOrderData.getSerialNo());
            } else {
                reportIntent.putExtra("deviceNo", mGrabOrderBean.getSerialNo());
            }
            reportIntent.setClass(this, HealthReportActivity.class);
            startActivity(reportIntent);
        } else if (id == R.id.layout_cancel_order) {
            //取消订单
            cancelOrder();
        } else if (id == R.id.layout_finish) {
            //完工
            goFinishOrder();
        } else if (id == R.id.tv_call_user || id == R.id.layout_start_call) {
            //电话联系用户/开始处理
            callCustomer();
        } else if(id == R.id.tv_handle_history) {
            //历史处理记录
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("上次取消信息");
            dialog.setContent(StringUtils.checkEmpty(cancelInfoStr));
            dialog.setPositive(getResources().getString(R.string.common_confirm), view1 -> dialog.dismiss());
        } else if(id == R.id.layout_create_order) {
            //日常预约
            createOrder();
        } else if(id == R.id.tv_im_user) {
            //在线联系用户
        } else if(id == R.id.ll_tech_imp) {
            //技术交底
            showTechInfo();
        } else if (id == R.id.tv_sis) {
            goToSis();
        } else if (id == R.id.tv_more_contact) {
            String serialNo;
            if (preCallOrderData != null) {
                serialNo = preCallOrderData.getSerialNo();
            } else {
                serialNo = mGrabOrderBean.getSerialNo();
            }
            // Contacts come back in showDeviceContact, which offers them for a bound call.
            mPresenter.fetchDeviceContact(serialNo);
        }
    }

    /**
     * Builds the order bean for cancelling: pre-call data as it is, otherwise a field-by-field
     * copy of grabOrderData. Integer.parseInt throws on a null or non-numeric grab source. Sources
     * 1 and 3 go through a call-state check with type 2; other sources open the action screen for
     * a result, and RESULT_OK from it closes this screen.
     */
    private void cancelOrder() {
        Intent intent = new Intent(GrabOrderMapActivity.this, EngineerActionActivity.class);
        PreCallOrderBean preCallOrderBean = new PreCallOrderBean();
        if (null != preCallOrderData){
            preCallOrderBean = preCallOrderData;
        }else {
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
        if (preCallOrderBean.getPreOrderSource() == 1 || preCallOrderBean.getPreOrderSource() == 3) {
            mPresenter.fetchPreOrderCallState(2,preCallOrderBean.getPreOrderNo(), preCallOrderBean);
        } else {
            intent.putExtra("callPreOrder", preCallOrderBean);
            startActivityForResult(intent, REQUEST_CODE_CANCEL_ORDER);
        }
    }


    /**
     * Finish goes through a call-state check with type 1 in both flows. The grab-flow bean is
     * copied field by field from grabOrderData, which must already be set.
     */
    private void goFinishOrder() {
        if(null != preCallOrderData) {
            mPresenter.fetchPreOrderCallState(1, preCallOrderData.getPreOrderNo(), preCallOrderData);
        }else {
            PreCallOrderBean preCallOrderBean = new PreCallOrderBean();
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
            mPresenter.fetchPreOrderCallState(1, preCallOrderBean.getPreOrderNo(), preCallOrderBean);
        }
    }



    /**
     * 创建订单
     */
    private void createOrder() {
        // Create goes through a call-state check with type 0. The confirmOrder(state, bean)
        // callback then decides by popType whether to continue.
        if (null != preCallOrderData){
            mPresenter.fetchPreOrderCallState(0,preCallOrderData.getPreOrderNo(),preCallOrderData);
        }else {
            PreCallOrderBean preCallOrderBean = new PreCallOrderBean();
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
            mPresenter.fetchPreOrderCallState(0, preCallOrderBean.getPreOrderNo(), preCallOrderBean);
        }

    }

    /**
     * 去 SIS 系统
     */
    private void goToSis() {
        // The progress dialog appears before engineerInfo is checked. The SIS chain runs
        // fetchCRMUserName, then showCrmUserName, then fetchSISNewH5Url, and ends in
        // goToSisSystem. The pre-call serial is used before the grab result's.
        showDialog();

        if (null != engineerInfo) {
            if (null != preCallOrderData) {
                mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(), preCallOrderData.getSerialNo());
            } else if (null != grabOrderData) {
                mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(), grabOrderData.getSerialNo());
            }
        }
    }

    @Override
    public void showCrmUserName(String crmUserName, String SN) {
        // The CRM user name is lowercased before the SIS page address is requested.
        mPresenter.fetchSISNewH5Url(crmUserName.toLowerCase(), SN, 4, null);
    }

    @Override
    public void goToSisSystem(String url) {
        Intent intent = new Intent(GrabOrderMapActivity.this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
    }

    /**
     * 设置预约上门时间
     */
    private void setAppointmentTime(int type, String preOrderNo, String preOrderSource, int isShutDown, int stateCode) {
        // Source "0" orders with isShutDown 1 are refused with a toast before any dialog opens.
        if ("0".equals(preOrderSource) && 1 == isShutDown) {
            ToastUtils.show("暂不允许修改预约时间（原因：订单为停机故障）");
            return;
        }

        final WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("预约时间将短信通知客户，请与客户做好沟通，擅自修改订单预约时间产生的责任均由本人承担！");

        dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
            dialog.dismiss();

            String mDateStart = "";
            String mDateEnd = "";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Sets the start of the window to now plus two hours. A start before 08:00 is moved to
            // 08:00 that day, and one after the 19 o'clock hour to 08:00 the next day. Calendar is
            // lenient, so 23:10 plus two hours becomes 01:10 the next day and then 08:00 that day,
            // while 18:30 becomes 20:30 and then 08:00 the next day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 2);
            if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
            }
            if (calendar.get(Calendar.HOUR_OF_DAY) > 19) {
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                calendar.set(Calendar.MINUTE, 0);
            }

            // The end of the window is 20:00 on today plus 1 day for source "0" and plus 7 days
            // for other sources. The title shows num + 1 days, so 2 or 8.
            int num = 1;
            if ("0".equals(preOrderSource)) {
                num = 1;
            } else {
                num = 7;
            }
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(Calendar.DATE, endCalendar.get(Calendar.DATE) + num);
            endCalendar.set(Calendar.HOUR_OF_DAY, 20);
            endCalendar.set(Calendar.MINUTE, 00);

            // Both ends use the yyyy-MM-dd HH:mm:ss pattern, to match the 08:00:00 to 20:00:00
            // daily range passed to the selector.
            mDateStart = simpleDateFormat.format(calendar.getTime());
            mDateEnd = simpleDateFormat.format(endCalendar.getTime());


            // Only a result for ll_request_time_show is applied. ":00" is appended as seconds
            // before the label and the server are updated.
            TimeSelectorUtils timeSelectorUtils = new TimeSelectorUtils(GrabOrderMapActivity.this, result -> {
                if (type == R.id.ll_request_time_show) {
                    tv_request_time_show.setText(result + ":00");
                    mPresenter.updatePreOrderReserveTime(preOrderNo, result + ":00");


                }
            }, mDateStart, mDateEnd, "08:00:00", "20:00:00");

            timeSelectorUtils.setIsLoop(false);
            timeSelectorUtils.setNextBtTip("确认");


            timeSelectorUtils.setTitle("预约上门时间(" + (num + 1) + "日内)");
            timeSelectorUtils.show();
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), v -> {
            dialog.dismiss();
        });
    }


    @Override
    public void cancelOrder(PreOrderCallStateBean preOrderCallStateBean,
                            PreCallOrderBean preCallOrderBean) {
        // popType 0 goes straight to the action screen; 1 asks first and offers a call instead; 2
        // only offers a call; other values do nothing. This start is not for a result, so
        // returning from it does not close this screen.
        if (preOrderCallStateBean.getPopType() == 0) {
            Intent intent = new Intent(GrabOrderMapActivity.this, EngineerActionActivity.class);
            intent.putExtra("callPreOrder", preCallOrderBean);
            startActivity(intent);
        } else if (1 == preOrderCallStateBean.getPopType()) {

            final WarningDialog dialog = new WarningDialog(this, false);

            dialog.setTitle(R.string.common_tips);
            dialog.setContent(preOrderCallStateBean.getPopMessage());

            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                dialog.dismiss();

                Intent intent = new Intent(GrabOrderMapActivity.this, EngineerActionActivity.class);
                intent.putExtra("callPreOrder", preCallOrderBean);
                startActivity(intent);
            });
            dialog.setNegative("打电话", v -> {
                dialog.dismiss();
                callCustomer();
            });
        } else if (2 == preOrderCallStateBean.getPopType()) {
            final WarningDialog dialog = new WarningDialog(this, true);

            dialog.setTitle(R.string.common_tips);
            dialog.setContent(preOrderCallStateBean.getPopMessage());

            dialog.setPositive("打电话", v -> {
                dialog.dismiss();
                callCustomer();
            });
        }
    }

    /**
     * 显示技术信息弹框
     */
    private void showTechInfo() {
        // Creates the dialog lazily. Refresh resets rowStart to 1 and load-more advances it by
        // one; both refetch only in the pre-call flow. Load-more starts enabled when the rows
        // loaded so far fill a page.
        if (null == techImpInfoDialog) {
            techImpInfoDialog = new TechImpInfoDialog(GrabOrderMapActivity.this);
            techImpInfoDialog.setNegative(v -> techImpInfoDialog.dismiss());
            techImpInfoDialog.setOnItemClickListener(new TechImpInfoDialog.OnItemClickListener() {
                @Override
                public void onRefresh() {
                    rowStart = 1;
                    if (null != preCallOrderData) {
                        mPresenter.fetchUnhandledTechImpInfo(preCallOrderData.getSerialNo(), rowStart, pageSize);
                    }
                }

                @Override
                public void onLoadMore() {
                    rowStart += 1;
                    if (null != preCallOrderData) {
                        mPresenter.fetchUnhandledTechImpInfo(preCallOrderData.getSerialNo(), rowStart, pageSize);
                    }
                }

                @Override
                public void onItemClick(int position) {
                    // Single selection: every entry is cleared before the tapped one is marked. An
                    // out-of-range position is ignored.
                    if (null != techImpData && techImpData.size() > position) {
                        for (int i = 0; i < techImpData.size(); i++) {
                            techImpData.get(i).setSelected(false);
                        }
                        techImpData.get(position).setSelected(true);
                        techImpInfoDialog.setTechImpInfoList(techImpData);
                    }
                }
            });

            if (techImpData.size() < pageSize) {
                techImpInfoDialog.setLoadMore(false);
            } else {
                techImpInfoDialog.setLoadMore(true);
            }
            techImpInfoDialog.loadFinish();
            techImpInfoDialog.setTechImpInfoList(techImpData);
        } else {
            techImpInfoDialog.show();
        }
    }

    @Override
    public void confirmOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {
        // Same popType handling as the cancel callback, but continuing with confirmOrder. Only
        // popType 0 continues without asking.
        if (preOrderCallStateBean.getPopType() == 0) {
            confirmOrder();
        } else if (1 == preOrderCallStateBean.getPopType()) {
            final WarningDialog dialog = new WarningDialog(this, false);

            dialog.setTitle(R.string.common_tips);
            dialog.setContent(preOrderCallStateBean.getPopMessage());

            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                dialog.dismiss();
                confirmOrder();
            });
            dialog.setNegative("打电话", v -> {
                dialog.dismiss();
                callCustomer();
            });
        } else if (2 == preOrderCallStateBean.getPopType()) {
            final WarningDialog dialog = new WarningDialog(this, true);

            dialog.setTitle(R.string.common_tips);
            dialog.setContent(preOrderCallStateBean.getPopMessage());

            dialog.setPositive("打电话", v -> {
                dialog.dismiss();
                callCustomer();
            });
        }
    }

    @Override
    public void showPreOrderReserveTime(String reserveTime) {
        // Keeps the label and both beans in step, so confirmOrder copies the new time for a
        // grab-flow order.
        tv_request_time_show.setText(reserveTime);
        if (null != preCallOrderData) {
            preCallOrderData.setReserveTime(reserveTime);
        }
        if (null != grabOrderData) {
            grabOrderData.setReserveTime(reserveTime);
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
    public void showServiceInfo(EngineerInfoBean engineerInfoBean) {
        this.engineerInfo = engineerInfoBean;
    }

    @Override
    public void showNewMachineDetail(MachineRealTimeDataBean machineData) {
        if(machineData != null) {
            DetailData data = new DetailData();
            data.setSerialno(machineData.getSerialNo());
            data.setDivision(machineData.getDivision());
            data.setZehd_spart(machineData.getZehdSpart());
            data.setLatitude(machineData.getLatitudeBd());
            data.setLongitude(machineData.getLongitudeBd());
            data.setState(machineData.getState());
            data.setLatitude_gd(machineData.getLatitudeGd());
            data.setLongitude_gd(machineData.getLongitudeGd());
            data.setLatitude_gps(machineData.getLatitude());
            data.setLongitude_gps(machineData.getLongitude());
            data.setTotalwktime(machineData.getTotalWorktime().floatValue());

            showMachineDetail(data, true);
        }
    }

    @Override
    public void showMachineDetail(DetailData bean, boolean newVersionRtData) {

        if (bean == null) {
            return;
        }

        if(!newVersionRtData) {
            //老版本数据中工时和经纬度都为0时，重新获取实时数据
            if (bean.getTotalwktime().floatValue() == 0 && bean.getLatitude() == 0 && bean.getLongitude() == 0) {
                // Returns here; the rest of the method runs when the real-time data is delivered.
                mPresenter.fetchMachineRealTimeData(bean.getSerialno(), bean);
                return;
            }
        }

        // The health, OTA and derust answers set the flags that the to-do screen reads.
        mPresenter.fetchHealthReportData(bean.getSerialno());
        ArrayList<String> serialNos = new ArrayList<>();
        serialNos.add(bean.getSerialno());
        UpgradeOTAListBean dto = new UpgradeOTAListBean();
        dto.setSerialNos(serialNos);
        mPresenter.fetchCheckOTAUpdateV2(dto, bean.getSerialno());
        mPresenter.fetchMachineDerust(bean.getSerialno());

            /*
            是预约单的情况，增加案例列表接口
             */
        if (null != preCallOrderData) {
            // Case list for this order. Work time is sent only when it is positive, otherwise
            // null.
            mPresenter.fetchCaseList(1, 1, "", preCallOrderData.getPreOrderNo(), "" ,bean.getTotalwktime() > 0 ? Double.valueOf(bean.getTotalwktime()) : null);
            mPresenter.fetchFixedCaseList(preCallOrderData.getSerialNo());
            // 以预约单中的位置来定
            if (!StringUtils.isEmpty(preCallOrderData.getLocation())) {
                // Location strings are "lon,lat": "117.2,31.8" gives latitude 31.8 and longitude
                // 117.2. A string without a comma, or with a part that is not a number, throws
                // here.
                bean.setLatitude(Double.parseDouble(preCallOrderData.getLocation().split(",")[1]));
                bean.setLongitude(Double.parseDouble(preCallOrderData.getLocation().split(",")[0]));
            }
        } else if(null != mGrabOrderBean && !StringUtils.isEmpty(mGrabOrderBean.getLocation())) {
            //抢单情况下，以订单经纬度重新设定
            bean.setLatitude(Double.parseDouble(mGrabOrderBean.getLocation().split(",")[1]));
            bean.setLongitude(Double.parseDouble(mGrabOrderBean.getLocation().split(",")[0]));
        }

        // Stored only after the override, so navigation and the info window use the order's
        // position rather than the machine's.
        mMachineDataSelected = bean;


        diggerLat = bean.getLatitude();
        diggerLon = bean.getLongitude();

        markerList.clear();
        List<MarkerOptions> options = new ArrayList<>();

        LatLng latLng = new LatLng(diggerLat, diggerLon);
        // Each call appends, so after repeated detail answers the bounds still include older
        // device points.
        points.add(latLng);

        // The icons must be chosen before the marker options below read them.
        initMarker(bean);

        MarkerOptions oo = null;

        // State 0 is the only offline case; any other state gets the online icon.
        if (bean.getState() == 0) {
            oo = new MarkerOptions().position(latLng).icon(offlineMarker);
        } else {
            oo = new MarkerOptions().position(latLng).icon(onlineMarker);
        }

        oo.animateType(MarkerOptions.MarkerAnimateType.grow);
        //地图上标出该车位置

        options.add(oo);

        Marker marker = (Marker) mBaiduMap.addOverlay(oo);
        markerList.add(marker);

        // A zero coordinate means no position. The marker is kept but hidden.
        if (marker.getPosition().longitude == 0 || marker.getPosition().latitude == 0) {
            marker.setVisible(false);
        }

        // Starts locating. The listener refits the map so that it includes the engineer.
        getCurrentLocation(mBaiduMap, mLocClient);
        final double latitude = mMachineDataSelected.getLatitude();
        final double longitude = mMachineDataSelected.getLongitude();
        // Coordinates are captured now, and the info window is placed 500 ms later. Handler() uses
        // the calling thread's looper.
        Handler handler = new Handler();
        // 延迟定位到设备位置
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locateCurrentDeviceLocation(latitude, longitude);

            }
        }, 500);

    }

    @Override
    public void showDoGrabOrderResult(HttpBeanV3<GrabOrderBean> httpBeanV3) {
        // Result 1 is success: the grab result goes into grabOrderData and the action panel
        // replaces the grab panel. Sources "1" and "3" get the consult-close label and "4" to "6"
        // the plain cancel label; all five lose the finish action. Any other result, including a
        // null response, reports the order as taken.
        tv_call_user.setVisibility(View.GONE);
        if (httpBeanV3 != null && httpBeanV3.getResult() == 1) {
            tv_engineer_status.setText("有新订单啦~");
            ll_grab_view.setVisibility(View.GONE);
            ll_order_action.setVisibility(View.VISIBLE);
            grabOrderData = httpBeanV3.getData();
            ll_request_time_show.setVisibility(View.VISIBLE);
            tv_request_time_show.setText(StringUtils.checkEmpty(grabOrderData.getReserveTime()));
            if ("1".equals(grabOrderData.getPreOrderSource()) || "3".equals(grabOrderData.getPreOrderSource()) || "4".equals(grabOrderData.getPreOrderSource()) || "5".equals(grabOrderData.getPreOrderSource()) || "6".equals(grabOrderData.getPreOrderSource())) {
                tv_cancel.setText("取消");
                if ("1".equals(grabOrderData.getPreOrderSource()) || "3".equals(grabOrderData.getPreOrderSource())) {
                    tv_cancel.setText("咨询结单");
                }
                iv_reassign.setImageResource(R.mipmap.ic_smart_order);
                view_line_1.setVisibility(View.GONE);
                layout_finish.setVisibility(View.GONE);

            }

        } else {
            ll_grab_view.setVisibility(View.GONE);
            tv_engineer_status.setText("预订单已被抢走，下次赶早哦~");
        }
    }

    @Override
    public void showMacHealthInfo(MacHealthInfoBean macHealthInfo) {
        // The whole panel hides when the info is missing, the predicted work time is null or
        // empty, or the index is empty. Each ";"-separated location goes on its own line, so "A;B"
        // shows A and B on two lines with a trailing newline.
        if (macHealthInfo == null || macHealthInfo.getFaultPreWorkTime() == null || macHealthInfo.getFaultPreWorkTime().length() == 0 || StringUtils.isEmpty(macHealthInfo.getFaultIndex()) ) {
            ll_heath_status.setVisibility(View.GONE);
        } else {
            ll_heath_status.setVisibility(View.VISIBLE);

            tv_health_index_value.setText(macHealthInfo.getFaultIndex());

            if (macHealthInfo.getFaultPreWorkTime() != null) {
                ll_health_pre.setVisibility(View.VISIBLE);
                tv_health_pre.setText("预计：" + macHealthInfo.getFaultPreWorkTime());
            } else {
                ll_health_pre.setVisibility(View.GONE);
            }

            if (macHealthInfo.getFaultTips() != null) {
                ll_health_fault.setVisibility(View.VISIBLE);
                tv_health_fault.setText( macHealthInfo.getFaultTips());
            } else {
                ll_health_fault.setVisibility(View.GONE);
            }

            if (macHealthInfo.getFaultLocationV2() != null) {
                ll_health_check_part.setVisibility(View.VISIBLE);
                String str = macHealthInfo.getFaultLocationV2();
                String arr[] = str.split(";");
                StringBuffer sb = new StringBuffer();
                for (String s : arr) {
                    sb.append(s + "\n");
                }
                tv_health_check_part.setText(sb);
            } else {
                ll_health_check_part.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showMachineInfo(MachineInfoBean bean) {
        // The delivery date shows only when present. Warranty text is appended in full-width
        // parentheses, so D and W give D（W）.
        if(bean != null && !StringUtils.isEmpty(bean.getDeliveryDate())){
            tv_device_sold_out.setVisibility(View.VISIBLE);
            tv_device_sold_out_value.setVisibility(View.VISIBLE);
            String soldOutDate = bean.getDeliveryDate();
            if(!StringUtils.isEmpty(bean.getWarrantyStatusDesc())){
                //拼接描述
                soldOutDate = soldOutDate + "（" + bean.getWarrantyStatusDesc() + "）";
            }
            tv_device_sold_out_value.setText(soldOutDate);
        }

    }

    @Override
    public void finishOrder(PreOrderCallStateBean preOrderCallStateBean, PreCallOrderBean preCallOrderBean) {
        // Same popType handling as the other call-state callbacks, continuing with finishOrder.
        if (preOrderCallStateBean.getPopType() == 0) {
            finishOrder();
        } else if (1 == preOrderCallStateBean.getPopType()) {
            WarningDialog wdialog = new WarningDialog(GrabOrderMapActivity.this, false);
            wdialog.setTitle(R.string.common_tips);
            wdialog.setContent(preOrderCallStateBean.getPopMessage());

            wdialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wdialog.dismiss();
                    finishOrder();
                }
            });
            wdialog.setNegative("打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wdialog.dismiss();
                    callCustomer();
                }
            });

        } else if (2 == preOrderCallStateBean.getPopType()) {
            WarningDialog wdialog = new WarningDialog(GrabOrderMapActivity.this,
                    true);
            wdialog.setTitle(R.string.common_tips);
            wdialog.setContent(preOrderCallStateBean.getPopMessage());

            wdialog.setPositive("打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wdialog.dismiss();
                    callCustomer();
                }
            });
        }
    }

    /**
     * A pre-call order with source 0 and call source "fcast" gets the pile finish screen for
     * serial type 2 and the plain finish screen otherwise; every other order gets the engineer
     * finish screen. Request code 102 lets onActivityResult close this screen on RESULT_OK.
     */
    private void finishOrder() {
        Intent intent = null;
        if(preCallOrderData != null && 0 == preCallOrderData.getPreOrderSource() && "fcast".equals(preCallOrderData.getCallSource())) {
            if(2 == preCallOrderData.getSerialType()){
                intent = new Intent(GrabOrderMapActivity.this, FinishPileOrderActivity.class);
            }else {
                intent = new Intent(GrabOrderMapActivity.this, FinishOrderActivity.class);
            }
        }else{
            intent = new Intent(GrabOrderMapActivity.this, EngineerFinishOrderActivity.class);
        }

        if (null != preCallOrderData) {
            intent.putExtra("callPreOrder", preCallOrderData);
        } else {
            // Grab-flow bean for the finish screen. Unlike the cancel and finish-check copies,
            // this copy does not carry preOrderSource.
            PreCallOrderBean bean = new PreCallOrderBean();
            bean.setPreOrderNo(grabOrderData.getPreOrderNo());
            bean.setLocation(grabOrderData.getLocation());
            bean.setSerialNo(grabOrderData.getSerialNo());
            bean.setMachineIco(grabOrderData.getMachineIco());
            bean.setMachineNickName(grabOrderData.getMachineNickName());
            bean.setSrvBp(grabOrderData.getSrvBp());
            bean.setSrvBpName(grabOrderData.getSrvBpName());
            bean.setSrvTelNo(grabOrderData.getSrvTelNo());
            bean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            bean.setUserCallTel(grabOrderData.getUserTelNo());
            bean.setUserName(grabOrderData.getUserName());
            bean.setUserTelNo(grabOrderData.getUserTelNo());
            bean.setUserUniquecode(grabOrderData.getUserUniquecode());
            bean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            bean.setReassignNum(grabOrderData.getReassignNum());
            intent.putExtra("callPreOrder", bean);
        }


        startActivityForResult(intent, 102);
    }

    /**
     * Grab-flow beans are forced to source 2 and carry reserve time and maintenance fields. Source
     * 1 goes to CreateSysMaintainOrderActivity with engineerInfo. Other sources need
     * mMachineDataSelected for the MachineData copy and then branch: 3 goes to the confirm screen,
     * an empty call source to the device map screen without machine data, and anything else to the
     * create screen. A bean built here never has a call source set.
     */
    private void confirmOrder() {
        PreCallOrderBean pbean;

        if (preCallOrderData == null) {
            pbean = new PreCallOrderBean();
            pbean.setPreOrderNo(grabOrderData.getPreOrderNo());
            pbean.setLocation(grabOrderData.getLocation());
            pbean.setSerialNo(grabOrderData.getSerialNo());
            pbean.setMachineIco(grabOrderData.getMachineIco());
            pbean.setMachineNickName(grabOrderData.getMachineNickName());
            pbean.setSrvBp(grabOrderData.getSrvBp());
            pbean.setSrvBpName(grabOrderData.getSrvBpName());
            pbean.setSrvTelNo(grabOrderData.getSrvTelNo());
            pbean.setSrvUserUniquecode(grabOrderData.getSrvUserUniquecode());
            pbean.setUserCallTel(grabOrderData.getUserTelNo());
            pbean.setUserName(grabOrderData.getUserName());
            pbean.setUserTelNo(grabOrderData.getUserTelNo());
            pbean.setUserUniquecode(grabOrderData.getUserUniquecode());
            pbean.setVirtualTelNo(grabOrderData.getVirtualTelNo());
            /**
             * 保养相关
             */
            pbean.setReserveTime(grabOrderData.getReserveTime());
            pbean.setMaintainStep(grabOrderData.getMaintainStep());
            pbean.setDiyStatus(grabOrderData.getDiyStatus());
            pbean.setSrvWbBp(grabOrderData.getSrvWbBp());

            pbean.setPreOrderSource(2);
        } else {
            pbean = preCallOrderData;
        }

        Intent intent;
        if (1 != pbean.getPreOrderSource()) {
            MachineData data = new MachineData();
            data.setSerialno(mMachineDataSelected.getSerialno());
            //macid直接用序列号赋值
            data.setMacid(mMachineDataSelected.getSerialno());
            data.setTotalwktime(mMachineDataSelected.getTotalwktime());
            data.setWktime(mMachineDataSelected.getWktime());
            data.setLatitude(mMachineDataSelected.getLatitude());
            data.setLongitude(mMachineDataSelected.getLongitude());
            data.setDivision(mMachineDataSelected.getDivision());
            data.setZehd_spart(mMachineDataSelected.getZehd_spart());
            data.setUpdatetime(mMachineDataSelected.getUpdatetime());
            data.setWktime(mMachineDataSelected.getWktime());

            if (3 == pbean.getPreOrderSource()) {
                intent = new Intent(mActivity, EngineerConfirmOrderActivity.class);
                intent.putExtra("machineData", data);
            } else if (StringUtils.isEmpty(pbean.getCallSource())) {
                intent = new Intent(mActivity, CustomerDeviceMapActivity.class);
            } else {
                intent = new Intent(mActivity, EngineerCreateOrderActivity.class);
                intent.putExtra("machineData", data);
            }
            intent.putExtra("callPreOrder", pbean);
        } else {
            intent = new Intent(mActivity, CreateSysMaintainOrderActivity.class);
            intent.putExtra("callPreOrder", pbean);
            intent.putExtra("engineerInfo", engineerInfo);
        }
        startActivity(intent);
    }

    /**
     * Gathers the engineer, virtual, customer and contact numbers from pre-call data, else the
     * grab result, else the grab bean. In the last case the engineer number comes from the first
     * stored user entry and the virtual number from engineerInfo; the engineer number stays empty
     * unless both are present. When the contact number is set and differs from the customer's, a
     * dialog lets the engineer choose: type 0 calls the customer and any other type the contact.
     * Otherwise the customer number is used directly.
     */
    private void buildCallRequest() {
        PreCallOrderBean customerInfo = new PreCallOrderBean();
        String srvTelNo;
        String virtualTelNo;
        String userTelNo;
        String sblxrTel;
        String preOrderNo;
        if (preCallOrderData != null) {
            customerInfo = preCallOrderData;
            srvTelNo = preCallOrderData.getSrvTelNo();
            virtualTelNo = preCallOrderData.getVirtualTelNo();
            userTelNo = preCallOrderData.getUserTelNo();
            sblxrTel = preCallOrderData.getSblxrTel();
            preOrderNo = preCallOrderData.getPreOrderNo();
        } else if (grabOrderData != null) {
            customerInfo.setUserName(grabOrderData.getUserName());
            customerInfo.setUserTelNo(grabOrderData.getUserTelNo());
            customerInfo.setSblxr(grabOrderData.getSblxr());
            customerInfo.setSblxrTel(grabOrderData.getSblxrTel());
            srvTelNo = grabOrderData.getSrvTelNo();
            virtualTelNo = grabOrderData.getVirtualTelNo();
            userTelNo = grabOrderData.getUserTelNo();
            sblxrTel = grabOrderData.getSblxrTel();
            preOrderNo = grabOrderData.getPreOrderNo();
        } else {
            virtualTelNo = "";
            if (mGrabOrderBean == null) {
                srvTelNo = "";
                userTelNo = "";
                sblxrTel = "";
                preOrderNo = "";
            } else {
                customerInfo.setUserName(mGrabOrderBean.getUserName());
                customerInfo.setUserTelNo(mGrabOrderBean.getUserTelNo());
                customerInfo.setSblxr(mGrabOrderBean.getSblxr());
                customerInfo.setSblxrTel(mGrabOrderBean.getSblxrTel());
                if (Hawk.contains("user_info_v3") && engineerInfo != null) {
                    List<UserBeanV3.UserDetail> userList = Hawk.get("user_info_v3");
                    srvTelNo = userList.get(0).getMobile();
                    virtualTelNo = engineerInfo.getVirtualTel();
                } else {
                    srvTelNo = "";
                }
                userTelNo = mGrabOrderBean.getUserTelNo();
                sblxrTel = mGrabOrderBean.getSblxrTel();
                preOrderNo = mGrabOrderBean.getPreOrderNo();
            }
        }
        phoneBindingBean.setTelA(srvTelNo);
        phoneBindingBean.setTelX(virtualTelNo);
        phoneBindingBean.setUserData(preOrderNo);
        // 设备联系人与客户号码不同时，让工程师选择拨打对象
        if (!StringUtils.isEmpty(sblxrTel) && !sblxrTel.equals(userTelNo)) {
            EngineerPreOrderCallDialog callDialog = new EngineerPreOrderCallDialog(this);
            callDialog.setNegative(v -> callDialog.dismiss());
            callDialog.setCustomerInfo(customerInfo);
            String finalCustomerTelNo = userTelNo;
            String finalSblxrTelNo = sblxrTel;
            callDialog.setOnCallClickListener(new EngineerPreOrderCallDialog.OnCallClickListener() {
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
            phoneBindingBean.setTelB(userTelNo);
            callCustomer(phoneBindingBean);
        }
    }

    /**
     * Pre-call orders with serial type 1, source 0 and call source "fcast" show a reminder first,
     * and the call is built only on confirm.
     */
    private void callCustomer() {
        if (preCallOrderData != null && preCallOrderData.getSerialType() == 1
                && preCallOrderData.getPreOrderSource() == 0
                && "fcast".equals(preCallOrderData.getCallSource())) {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent("请及时与客户沟通能否进行现场检查，并创建巡检订单，在易维迅APP上完成订单反馈信息即可获得订单费用补贴");
            dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                dialog.dismiss();
                buildCallRequest();
            });
        } else {
            buildCallRequest();
        }
    }

    /**
     * Without a virtual number the request goes straight to do4008Call. With one, the call-type
     * dialog opens directly when the phone's own number contains telA; otherwise a warning asks
     * for the bound phone and then opens the same dialog. indexOf("") is 0, so an empty telA
     * counts as a match.
     */
    private void callCustomer(PhoneBindingBean bean) {
        if (StringUtils.isEmpty(bean.getTelX())) {
            do4008Call(bean);
        } else if (!StringUtils.isEmpty(EVIUtils.getPhoneNo())
                && EVIUtils.getPhoneNo().indexOf(bean.getTelA()) > -1) {
            DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
        } else {
            WarningDialog dialog = new WarningDialog(this, false);
            dialog.setTitle("提示");
            dialog.setContent("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户");
            dialog.setPositive("继续拨打", v -> {
                dialog.dismiss();
                DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(this, this), this);
            });
            dialog.setNegative("取消", v -> dialog.dismiss());
        }
    }

    @Override
    public void imageboxClicked() {
        do4008Call(phoneBindingBean);
    }

    @Override
    public void do4008Call(PhoneBindingBean bean) {
        if (StringUtils.isEmpty(bean.getTelA()) || StringUtils.isEmpty(bean.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
            return;
        }
        mPresenter.fetch4008BindEngineer(mGrabOrderBean.getPreOrderNo(), bean.getTelA(), bean.getTelB());
    }

    @Override
    public void callCustomer(String srvVirNo) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + srvVirNo));
            startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.show("请打开直接拨打电话的权限");
        }
    }

    /**
     * Shows the extra's tips text in a confirm-only dialog.
     */
    private void showTips(String tips) {
        WarningDialog dialog = new WarningDialog(this, true);
        dialog.setTitle(R.string.common_tips);
        dialog.setContent(tips);
        dialog.setPositive(getResources().getString(R.string.common_confirm),
                v -> dialog.dismiss());
    }

    @Override
    public void showGrabOrderDetail(GrabOrderBean bean, int type) {
        if (bean == null) {
            return;
        }
        ll_order_extra_tips.setVisibility(View.GONE);
        if (bean.getExtras() != null && bean.getExtras().size() > 0) {
            ll_order_extra_tips.setVisibility(View.VISIBLE);
            // A new adapter is created on each answer. Tapping an extra shows its tips text.
            ExtraAdapter extraAdapter = new ExtraAdapter(this, bean.getExtras());
            extraAdapter.setOnItemClickListener(new ExtraAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, PreOrderExtrasBean bean) {
                    showTips(bean.getTips());
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(GrabOrderMapActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Reverse layout puts the first extra at the right-hand end of the row.
            layoutManager.setReverseLayout(true);
            rv_extra_list.setAdapter(extraAdapter);
            rv_extra_list.setLayoutManager(layoutManager);
            rv_extra_list.setItemAnimator(null);
        }
        // The detail can supply cancel history that the intent bean lacked. The text is built in
        // the same way as in initData.
        if(!StringUtils.isEmpty(bean.getCancelSrvName()) && !StringUtils.isEmpty(bean.getCancelReason()) && !StringUtils.isEmpty(bean.getCancelTime())) {
            StringBuilder builder = new StringBuilder();
            builder.append("工程师：" + bean.getCancelSrvName() + "\n");
            builder.append("时间：" + bean.getCancelTime() + "\n");
            builder.append("原因：" + bean.getCancelReason());
            cancelInfoStr = builder.toString();
            tv_handle_history.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(bean.getCreateTime())) {
            tv_startime_value.setVisibility(View.VISIBLE);
            tv_startime_value.setText(bean.getCreateTime());
        }
        if ("1".equals(bean.getSpotCheck())) {
            iv_fee.setVisibility(View.VISIBLE);
        } else {
            iv_fee.setVisibility(View.GONE);
        }

        // The last-maintenance and last-call rows appear only when their texts are present; the
        // call row needs both the repair times and the fault description.
        if (bean.getDeviceServiceInfo() != null) {
            if (!StringUtils.isEmpty(bean.getDeviceServiceInfo().getMaintainInfo())) {
                ll_last_maintain.setVisibility(View.VISIBLE);
                tv_maintain_info.setText(bean.getDeviceServiceInfo().getMaintainInfo());
            }
            if (!StringUtils.isEmpty(bean.getDeviceServiceInfo().getRepairTimes()) && !StringUtils.isEmpty(bean.getDeviceServiceInfo().getLatestFaultDesc())) {
                ll_last_call.setVisibility(View.VISIBLE);
                tv_call_info.setText(bean.getDeviceServiceInfo().getRepairTimes());
                tv_call_fault_detail.setText(bean.getDeviceServiceInfo().getLatestFaultDesc());
            }
        }
        // A location warning appears in tv_tips. Tapping it slides it out to the right over one
        // second.
        if (!StringUtils.isEmpty(bean.getLocErrorTips())) {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(bean.getLocErrorTips());
        }

        if(!voiceDone){
            voiceDone = true;
            mPresenter.fetchPreOrderVoiceInfo(bean);
        }

        // Serial type 1 with source "0" or "2" adds the quote action once. Menu id 7 opens the
        // quote page.
        if(1 == bean.getSerialType()) {
            if("0".equals(bean.getPreOrderSource()) || "2".equals(bean.getPreOrderSource())) {
                UserMenuBean userMenuBean = new UserMenuBean(7, R.mipmap.ic_new_pre_quote, "订单报价");
                if(!orderQuoteAdded) {
                    engineerActionList.add(userMenuBean);
                    engineerActionAdapter.setDataList(engineerActionList);
                    orderQuoteAdded = true;
                }
            }
        }

        if (type == 0) {
            return;
        }

        mGrabOrderBean = bean;
        if (bean.getGrabStatus() == 0) {
            // A positive ttl starts the countdown. Zero or a negative ttl hides the timer but
            // keeps its space in the layout.
            if (mGrabOrderBean.getTtl() > 0) {
                tv_count_time.setVisibility(View.VISIBLE);
                ttl = mGrabOrderBean.getTtl();
                startDismissTopBottomTimer();
            } else {
                tv_count_time.setVisibility(View.INVISIBLE);
            }
            if (StringUtils.isEmpty(mGrabOrderBean.getNavigateDistance())) {
                tv_distance_text.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            } else {
                tv_distance_text.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(mGrabOrderBean.getNavigateDistance());
            }
            // The grab flow subscribes here on every open-status answer. Each call replaces the
            // client and the topic.
            startMQTTConnect(bean.getPreOrderNo());
        } else if (mGrabOrderBean.getGrabStatus() == 1) {
            // Status 1 is ignored after this engineer tapped grab, because the taken order may be
            // their own.
            if (!grabOrder) {
                ToastUtils.show("订单已经被人抢走啦~");
                finish();
            }
        } else if (mGrabOrderBean.getGrabStatus() == 2) {
            ToastUtils.show("订单不存在~");
            finish();
        } else if (mGrabOrderBean.getGrabStatus() == 3) {
            ToastUtils.show("客户已取消");
            finish();
        }
    }

    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    @Override
    public void doBroadcast(String text, GrabOrderBean grabOrder) {
        if (grabOrder.getPreOrderStatus() != 0) {
            return;
        }
        VoiceUtils voiceUtils = new VoiceUtils(GrabOrderMapActivity.this);

        engineerVoiceCommunicationDialog = new EngineerVoiceCommunicationDialog(this);
        engineerVoiceCommunicationDialog.setNegative(v -> {
            voiceUtils.release();
            SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), false, "close");
            engineerVoiceCommunicationDialog.dismiss();
        });

        // A tracking failure is ignored so the broadcast still runs.
        try {
            JSONObject json = new JSONObject();
            json.put("preOrderNo", grabOrder.getPreOrderNo());
            SensorTrackUtils.sensorCommonTrack("EngineerOrderVoiceAction", json);
        } catch (Exception e) {
        }

        engineerVoiceCommunicationDialog.setDialogDetail(grabOrder);
        engineerVoiceCommunicationDialog.showTips();
        voiceUtils.setOnVoiceListener(new VoiceUtils.OnVoiceListener() {
            @Override
            public void onRecognised(String answer) {
                // admitOrDeny: 4 create order, 3 finish order, 2 SIS, 1 call customer, -1 close
                if (4 == voiceUtils.admitOrDeny(answer)) {
                    createOrder();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "createOrder");
                } else if (3 == voiceUtils.admitOrDeny(answer)) {
                    // A spoken finish on a pre-call order with source 1 or 3 becomes a cancel. The
                    // method returns here, before the dialog is released and before tracking.
                    if (preCallOrderData != null && (preCallOrderData.getPreOrderSource() == 1 || preCallOrderData.getPreOrderSource() == 3)) {
                        cancelOrder();
                        return;
                    }
                    goFinishOrder();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "finishOrder");
                } else if (2 == voiceUtils.admitOrDeny(answer)) {
                    goToSis();
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "sis");
                } else if (1 == voiceUtils.admitOrDeny(answer)) {
                    // handleVoiceCall binds with the broadcast order's own numbers instead of
                    // going through the picker in buildCallRequest.
                    handleVoiceCall(engineerVoiceCommunicationDialog, voiceUtils, grabOrder);
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "callCustomer");
                } else if (-1 == voiceUtils.admitOrDeny(answer)) {
                    releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                    SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), true, "close");
                }
            }

            @Override
            public void onRecognising() {
                // While speech is being recognised, the dialog shows its listening state.
                engineerVoiceCommunicationDialog.onListening();
            }
        });

        voiceUtils.startRecognize();
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            voiceUtils.startSpeak(text);
        });
        engineerVoiceCommunicationDialog.setOnCallClickListener(new EngineerVoiceCommunicationDialog.OnButtonClickListener() {
            @Override
            public void OnYesClick() {
                // Yes calls the customer through handleVoiceCall; No only closes the dialog.
                releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), false, "callCustomer");
                handleVoiceCall(engineerVoiceCommunicationDialog, voiceUtils, grabOrder);
            }

            @Override
            public void OnNoClick() {
                releaseDialog(engineerVoiceCommunicationDialog, voiceUtils);
                SensorTrackUtils.sensorOrderVoiceTrack("EngineerOrderVoiceActionHandle", grabOrder.getPreOrderNo(), false, "close");
            }
        });
    }

    @Override
    public void showDeviceContact(FollowUpContactBean followUpContactBean) {
        EngineerFollowUpDialog engineerFollowUpDialog = new EngineerFollowUpDialog(this);
        engineerFollowUpDialog.setNegative(v -> engineerFollowUpDialog.dismiss());
        engineerFollowUpDialog.setCustomerInfo(followUpContactBean);
        engineerFollowUpDialog.setOnCallClickListener(new EngineerFollowUpDialog.OnCallClickListener() {
            @Override
            public void OnCallClick(String customerPhone) {
                String telA = "";
                String telX = "";
                String preOrderNo = "";
                if (preCallOrderData != null) {
                    telA = preCallOrderData.getSrvTelNo();
                    telX = preCallOrderData.getVirtualTelNo();
                    preOrderNo = preCallOrderData.getPreOrderNo();
                } else if (grabOrderData != null) {
                    telA = grabOrderData.getSrvTelNo();
                    telX = grabOrderData.getVirtualTelNo();
                    preOrderNo = grabOrderData.getPreOrderNo();
                } else if (mGrabOrderBean != null) {
                    if (Hawk.contains("user_info_v3") && engineerInfo != null) {
                        List<UserBeanV3.UserDetail> bean = Hawk.get("user_info_v3");
                        telA = bean.get(0).getMobile();
                        telX = engineerInfo.getVirtualTel();
                    }
                    preOrderNo = mGrabOrderBean.getPreOrderNo();
                }
                phoneBindingBean.setTelA(telA);
                phoneBindingBean.setTelX(telX);
                phoneBindingBean.setUserData(preOrderNo);
                phoneBindingBean.setTelB(customerPhone);
                callCustomer(phoneBindingBean);
            }
        });
    }

    @Override
    public void showWlxCheckInfoTips() {
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle("提示");
        warningDialog.setContent("该设备存在万里行点检项目，请查看点检明细，创建订单时将会自动创建巡检订单；点检项目也可后续在服务->服务赋能->万里行点检模块内查看；是否前往查看万里行点检内容");
        warningDialog.setPositive("查看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
                UniAppManager.getInstance().showUniApp("pages/WlxCheckSearch?deviceNo="
                                + mMachineDataSelected.getSerialno()
                        , null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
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
     * Does nothing unless both arguments are non-null. Otherwise it releases the voice engine
     * before dismissing the dialog.
     */
    private void releaseDialog(EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog, VoiceUtils voiceUtils) {
        if (engineerVoiceCommunicationDialog != null && voiceUtils != null) {
            voiceUtils.release();
            engineerVoiceCommunicationDialog.dismiss();
        }
    }

    /**
     * Stops the voice engine and closes the dialog, then fills phoneBindingBean from the order and
     * asks for a binding directly, without the call-type dialog.
     */
    private void handleVoiceCall(EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog, VoiceUtils voiceUtils, GrabOrderBean grabOrder) {
        voiceUtils.release();
        engineerVoiceCommunicationDialog.dismiss();

        phoneBindingBean.setTelA(grabOrder.getSrvTelNo());
        phoneBindingBean.setTelX(grabOrder.getVirtualTelNo());
        phoneBindingBean.setUserData(grabOrder.getPreOrderNo());
        phoneBindingBean.setTelB(grabOrder.getUserTelNo());
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    @Override
    public void showMaintenanceTips(String tips) {
        // Empty tips leave the tips row as it is in the layout.
        if (!StringUtils.isEmpty(tips)) {
            ll_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips.setVisibility(View.VISIBLE);
            tv_device_tips_value.setVisibility(View.VISIBLE);
            tv_device_tips_value.setText(tips);
        }
    }

    @Override
    public void showUnhandledTechImp(List<TechImpInfoBean> techImpInfoBeans) {
        if (rowStart == 1) {
            techImpData = new ArrayList<>();
            if (techImpInfoBeans != null && techImpInfoBeans.size() > 0) {
                techImpInfoBeans.get(0).setSelected(true);
            }
        }
        if (techImpInfoBeans != null && techImpInfoBeans.size() > 0) {
            ll_tech_imp.setVisibility(View.VISIBLE);
            if (engineerActionList != null && engineerActionList.size() > 1) {
                UserMenuBean techImp = new UserMenuBean(4, R.mipmap.ic_new_pre_tech_imp, "技改说明");
                if (!techImpAdded) {
                    engineerActionList.add(techImp);
                    engineerActionAdapter.setDataList(engineerActionList);
                    techImpAdded = true;
                }
            }
            if (techImpInfoDialog != null) {
                if (techImpInfoBeans.size() < pageSize) {
                    techImpInfoDialog.setLoadMore(false);
                } else {
                    techImpInfoDialog.setLoadMore(true);
                }
            }
        }
        if (techImpInfoBeans != null) {
            techImpData.addAll(techImpInfoBeans);
        }
        if (techImpInfoDialog != null) {
            techImpInfoDialog.loadFinish();
            techImpInfoDialog.setTechImpInfoList(techImpData);
        }
    }

    /**
     * 初始化 bottomSheetDialog 订单列表
     */
    private void initCommentBottomSheetDialog() {
        // The sheet cannot be cancelled by the user; only bt_close or a single-mode confirm
        // dismisses it.
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        mCommentBottomSheetDialog.setCancelable(false);
        View layout = LayoutInflater.from(this).inflate(R.layout.widget_order_recommand_dialog, null);
        bt_close = (Button) layout.findViewById(R.id.bt_close);
        ll_select_single = (LinearLayout) layout.findViewById(R.id.ll_select_single);
        ll_select_multiple = (LinearLayout) layout.findViewById(R.id.ll_select_multiple);
        iv_selected_single = (ImageView) layout.findViewById(R.id.iv_selected_single);
        iv_selected_multiple = (ImageView) layout.findViewById(R.id.iv_selected_multiple);
        tv_check_detail = (TextView) layout.findViewById(R.id.tv_check_detail);
        rl_maintain_order = (RecyclerView) layout.findViewById(R.id.rl_maintain_order);
        tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
        // The list height is 40% of the screen height, so a 2000 px screen gives 800 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, new Double(ScreenUtil.getScreenHeight(mContext) * 0.4).intValue());
        rl_maintain_order.setLayoutParams(layoutParams);
        packData = new ArrayList<>();
        maintainGrabOrderAdapter = new MaintainPackageAdapter(mContext, packData);
        rl_maintain_order.setAdapter(maintainGrabOrderAdapter);
        rl_maintain_order.setLayoutManager(new LinearLayoutManager(mContext));
        rl_maintain_order.addItemDecoration(new SpaceItemDecoration(2));
        ll_select_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single mode makes confirm grab just the current order.
                iv_selected_single.setImageResource(R.mipmap.ic_collect_selected);
                iv_selected_multiple.setImageResource(R.mipmap.ic_collect_unselect);
                selectSingle = true;
                maintainGrabOrderAdapter.setSelectSingle(true);
            }
        });
        ll_select_multiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multiple mode is entered only when package entries exist.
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
                //弹出订单列表
                if (packData != null && packData.size() > 0) {
                    rl_maintain_order.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a package answer first. Single mode dismisses the sheet and grabs this
                // order, as a maintenance grab when a maintenance step is set. Multiple mode
                // collects the order numbers of the selected entries, refuses an empty selection,
                // and grabs them in one package request; showPackageGrabMessage then closes the
                // screen.
                if (maintainPackageData != null) {
                    if (selectSingle) {
                        mCommentBottomSheetDialog.dismiss();
                        if (!StringUtils.isEmpty(mGrabOrderBean.getMaintainStep())) {
                            mPresenter.doGrabMaintainOrder(mGrabOrderBean.getPreOrderNo());
                        } else {
                            mPresenter.fetchDoGrabOrder(mGrabOrderBean.getPreOrderNo());
                        }
                    } else if (maintainGrabOrderAdapter != null && maintainGrabOrderAdapter.getmData() != null && maintainGrabOrderAdapter.getmData().size() > 0) {
                        List<String> preOrderNoList = new ArrayList<>();
                        for (int i = 0; i < maintainGrabOrderAdapter.getmData().size(); i++) {
                            if (maintainGrabOrderAdapter.getmData().get(i).isSelected()) {
                                preOrderNoList.add(maintainGrabOrderAdapter.getmData().get(i).getPreOrderNo());
                            }
                        }
                        if (preOrderNoList.size() == 0) {
                            ToastUtils.show("请选择保养订单");
                            return;
                        }
                        GrabMaintainPackageBean grabMaintainPackageBean = new GrabMaintainPackageBean();
                        grabMaintainPackageBean.setPreOrderNos(preOrderNoList.toArray(new String[preOrderNoList.size()]));
                        if (!StringUtils.isEmpty(mGrabOrderBean.getMaintainStep())) {
                            mPresenter.fetchGrabMaintainPackage(grabMaintainPackageBean);
                        } else {
                            mPresenter.fetchGrabUserMaintainPackage(grabMaintainPackageBean);
                        }
                    }
                }
            }
        });
        // The sheet ends in multiple mode. This overrides selectSingle's field default of true, so
        // an untouched sheet grabs the selected package entries.
        iv_selected_single.setImageResource(R.mipmap.ic_collect_unselect);
        iv_selected_multiple.setImageResource(R.mipmap.ic_collect_selected);
        selectSingle = false;
        maintainGrabOrderAdapter.setSelectSingle(false);
        rl_maintain_order.setVisibility(View.VISIBLE);
        mCommentBottomSheetDialog.setContentView(layout);
    }

    @Override
    public void showMaintainPackage(MaintainPackageBean maintainPackageBean) {
        maintainPackageData = maintainPackageBean;
        if (maintainPackageBean.getPack() != null && maintainPackageBean.getPack().size() > 0) {
            packData = maintainPackageBean.getPack();
            deviceCount = 0;
            addressCount = 0;
            for (int i = 0; i < packData.size(); i++) {

                deviceCount++;
                GrabOrderBean data = packData.get(i);

                if (!StringUtils.isEmpty(data.getDeviceAddress())) {
                    addressCount++;
                    if (addressCount == deviceCount) {
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                    continue;
                }

                if (StringUtils.isEmpty(data.getLocation())) {
                    addressCount++;
                    if (addressCount == deviceCount) {
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                    continue;
                }

                double lat = Double.parseDouble(data.getLocation().split(",")[1]);
                double lng = Double.parseDouble(data.getLocation().split(",")[0]);

                if (lat != 0 && lng != 0) {

                    final int finalI = i;

                    BaiduUtils.getInstance().getAddressDetail_V3(lat, lng, new BaiduUtils.CallBack() {
                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult result) {
                            addressCount++;
                            if (result != null) {
                                try {
                                    // A failing write at this index is swallowed; the count has
                                    // already advanced above.
                                    packData.get(finalI).setDeviceAddress(result.getAddress() + result.getSematicDescription());
                                } catch (Exception e) {
                                }
                                if (addressCount == deviceCount) {
                                    maintainGrabOrderAdapter.setDataList(packData);
                                }
                            } else {
                                if (addressCount == deviceCount) {
                                    maintainGrabOrderAdapter.setDataList(packData);
                                }
                            }
                        }

                        @Override
                        public void getGeoCode(GeoCodeResult result) {

                        }
                    });

                } else {
                    addressCount++;
                    if (addressCount == deviceCount) {
                        maintainGrabOrderAdapter.setDataList(packData);
                    }
                }

            }
        }
        if (!mCommentBottomSheetDialog.isShowing()) {
            mCommentBottomSheetDialog.show();
        }
    }

    @Override
    public void showPackageGrabMessage(String message) {
        ToastUtils.show(message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showFaultCase() {
        caseFlag = true;
    }

    @Override
    public void showOTAUpdateMap(Map<String, String> stringStringMap, String deviceId) {
        if (stringStringMap == null) return;
        if (!stringStringMap.containsKey(deviceId)) {
            return;
        }
        if ("0".equals(stringStringMap.get(deviceId))) {
            otaFlag = true;
        }
    }

    @Override
    public void showMachineDerust(Boolean isEliminated) {
        // Only a true answer sets the flag, and nothing clears it.
        if (isEliminated) {
            desertFlag = true;
        }
    }

    @Override
    public void setPresenter(GrabOrderMapContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
        unsubscribeMqttTopic();
        cancelDismissTopBottomTimer();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Fits the map to every non-zero point in points within the view's size, animating over 1500
     * ms, then moves the scale and zoom controls to fixed pixel positions. It runs after the map
     * loads and after each location result.
     */
    private void showDevicePoint() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            if (point.latitude == 0.0 || point.longitude == 0.0) {

            } else {
                builder = builder.include(point);
            }
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.animateMapStatus(u, 1500);
        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }

    /**
     * Picks the online/offline icon pair from division and spart; the first matching branch wins.
     * An "AS" spart in its group gets its own pair, "SL" matches in any division, and every other
     * device gets the default pair.
     */
    private void initMarker(DetailData deviceBean) {
        String division = deviceBean.getDivision();
        String zehd_spart = deviceBean.getZehd_spart();
        // 按设备类型选择在线/离线标记图标
        if ("02".equals(division) && "29".equals(zehd_spart)) { // 汽车起重机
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
        } else if ("100234831".equals(division) && "scm001".equals(zehd_spart)) { // 粉碎机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("01".equals(division) && ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart) || "AS".equals(zehd_spart) || "SD".equals(zehd_spart) || "AD".equals(zehd_spart))) { // 桩机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
            // AS单独使用自己的图标
            if ("AS".equals(zehd_spart)) {
                onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart))) { // 装载机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division) && "79".equals(zehd_spart)) { // 抓钢机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("SL".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else { // 挖掘机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    /**
     * Inflates the info-window view and reverse geocodes the device; all display work waits for
     * the geocode answer. With a result, the address goes into the window, the header and the
     * voice dialog. Without one, the window is still shown, only without an address line.
     */
    private void locateCurrentDeviceLocation(double mMacLat, double mMacLon) {
        LatLng llD = new LatLng(mMacLat, mMacLon); // 机器坐标

        // InfoWindow展示view
        final View marker_bg = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        TextView tv_device_no = (TextView) marker_bg.findViewById(R.id.tv_device_no);
        TextView tv_device_nick_name = (TextView) marker_bg.findViewById(R.id.tv_device_nick_name);
        final TextView tv_device_location = (TextView) marker_bg.findViewById(R.id.tv_device_location);
        tv_device_location.setVisibility(View.GONE);
        tv_device_no.setText(mMachineDataSelected.getSerialno());
        tv_device_nick_name.setText(mMachineDataSelected.getMachine_nick_name());


        BaiduUtils.getInstance().getAddressDetail_V3(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude(),
                new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult result) {
                        // 点击InfoWindow,地图放大到机器位置
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(llD).zoom(15.0f).build());
                                mBaiduMap.setMapStatus(status);
                            }
                        };
                        if (result != null) {
                            tv_device_location.setVisibility(View.VISIBLE);
                            tv_device_location.setText(result.getAddress() + result.getSematicDescription());
                            tv_device_location_value.setText(result.getAddress() + result.getSematicDescription());
                            if (engineerVoiceCommunicationDialog != null) {
                                engineerVoiceCommunicationDialog.setDeviceInfo(
                                        NumberUtils.reservedNDecimal(2, mMachineDataSelected.getTotalwktime()) + "小时",
                                        result.getAddress() + result.getSematicDescription()
                                );
                            }
                        }
                        // 生成一个InfoWindow
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(marker_bg), llD, -60, listener);
                        //显示InfoWindow
                        mBaiduMap.showInfoWindow(mInfoWindow);
                        // Customer name and level come from mGrabOrderBean. Without a name, the
                        // user row is hidden.
                        if (mGrabOrderBean != null && !StringUtils.isEmpty(mGrabOrderBean.getUserName())) {
                            String userName = mGrabOrderBean.getUserName();
                            if (!StringUtils.isEmpty(mGrabOrderBean.getZsbLevDesc())) {
                                tv_customer_level.setVisibility(View.VISIBLE);
                                tv_customer_level.setText(mGrabOrderBean.getZsbLevDesc());
                            }
                            tv_engineer_name_value.setText(userName);
                        } else {
                            ll_user_info.setVisibility(View.GONE);
                        }
                        if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getCreateTime())) {
                            tv_startime_value.setVisibility(View.VISIBLE);
                            tv_startime_value.setText(preCallOrderData.getCreateTime());
                        }
                        if (mGrabOrderBean != null && !StringUtils.isEmpty(mGrabOrderBean.getMaintainStep())) {
                            ll_maintain_info.setVisibility(View.VISIBLE);
                            tv_device_maintain.setVisibility(View.VISIBLE);
                            tv_device_maintain_value.setVisibility(View.VISIBLE);
                            tv_engineer_status.setText("有新订单啦~");
                            tv_device_maintain_value.setText(mGrabOrderBean.getMaintainStep() + "小时");
                        }
                        // Distance is hidden first, then shown from the grab bean, then from
                        // pre-call data, so the pre-call distance wins when both exist.
                        tv_distance_text.setVisibility(View.GONE);
                        tv_distance.setVisibility(View.GONE);
                        if (mGrabOrderBean != null && !StringUtils.isEmpty(mGrabOrderBean.getNavigateDistance())) {
                            tv_distance_text.setVisibility(View.VISIBLE);
                            tv_distance.setVisibility(View.VISIBLE);
                            tv_distance.setText(mGrabOrderBean.getNavigateDistance());
                        }
                        if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                            tv_distance_text.setVisibility(View.VISIBLE);
                            tv_distance.setVisibility(View.VISIBLE);
                            tv_distance.setText(preCallOrderData.getNavigateDistance());
                        }
                        GrabOrderMapActivity.this.tv_device_no.setText(mMachineDataSelected.getSerialno());
                        tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime().floatValue()));
                        // The order's own work-time string replaces the machine's figure. It must
                        // parse as a float.
                        if (mGrabOrderBean != null && !StringUtils.isEmpty(mGrabOrderBean.getTotalWorktime())) {
                            tv_device_work_time_value.setText(DateUtils.workTimeFormat(Float.parseFloat(mGrabOrderBean.getTotalWorktime())));
                        }
                        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(llD).zoom(15.0f).build());
                        //地图状态改变
                        mBaiduMap.setMapStatus(status);
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult result) {

                    }
                });
    }

    /**
     * Ticks once a second. onTick splits the remaining milliseconds into zero-padded minutes and
     * seconds: 125000 ms gives 125 s, that is 2 min 5 s, shown as 02:05. onFinish hides the grab
     * button and shows 00:00.
     */
    private void startDismissTopBottomTimer() {
        if (countTime == 0) {
            countTime = ttl * 1000;
        }
        // Any running countdown is cancelled before the restart. A timer built earlier keeps its
        // original duration.
        cancelDismissTopBottomTimer();
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countTime, 1000) {
                @Override
                public void onTick(long l) {
                    long deltaTime = (l / 1000);
                    int deltaMinute = (int) (deltaTime / 60);
                    int deltaScond = (int) (deltaTime % 60);
                    tv_count_time.setText(Html.fromHtml(
                            "抢单倒计时<font color ='#FF3600'>" +
                                    (deltaMinute > 9 ? deltaMinute : "0" + deltaMinute) +
                                    ":" +
                                    (deltaScond > 9 ? deltaScond : "0" + deltaScond) + "</font>"));
                }

                @Override
                public void onFinish() {
                    bt_grab_order.setVisibility(View.GONE);
                    tv_count_time.setText(Html.fromHtml(
                            "抢单倒计时<font color ='#FF3600'>00:00</font>"));
                }
            };
        }
        countDownTimer.start();
    }

    private void cancelDismissTopBottomTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 102) {
            finish();
        }
    }

    @Override
    protected void statusBarModification() {

    }

    @Override
    public void showHealthReport() {

    }

    @Override
    public void connectionLost(Throwable throwable) {
        // 连接断开后重新连接
        try {
            if (grabOrderData != null && !StringUtils.isEmpty(grabOrderData.getPreOrderNo())) {
                startMQTTConnect(grabOrderData.getPreOrderNo());
            }
        } catch (Exception e) {
        }
    }

    /**
     * mqtt监听
     * 每条推送数据解析为一个预订单实体
     */
    @Override
    public void messageArrived(String s, String json) {
        // The message is parsed before the flow check, so malformed JSON throws from Gson here.
        MqttPreOrderBean mqttPreOrderBean = new Gson().fromJson(json, MqttPreOrderBean.class);
        LogUtils.e("loki_mqtt:" + json);
        // Only the grab flow reacts to pushes.
        if (preCallOrderData == null) {
            handlePreOrderDetail(mqttPreOrderBean);
        }
    }

    private void handlePreOrderDetail(MqttPreOrderBean mqttPreOrderBean) {
        // Grab status 1 closes the screen unless this engineer grabbed. Pre-order status 2, 3 or 5
        // closes it as cancelled. Anything else refetches the detail as type 1, which can restart
        // the countdown and the subscription.
        if (mqttPreOrderBean.getGrabStatus() == 1 && !grabOrder) {
            ToastUtils.show("订单已经被人抢走啦~");
            finish();
        } else {
            if (mqttPreOrderBean.getPreOrderStatus() == 2 || mqttPreOrderBean.getPreOrderStatus() == 3 || mqttPreOrderBean.getPreOrderStatus() == 5) {
                ToastUtils.show("订单已取消");
                finish();
            } else {
                mPresenter.fetchGrabOrderDetail(mqttPreOrderBean.getPreOrderNo(), 1);
            }
        }
    }

    private void setPreOrderSource(int preOrderSource) {
        ll_pre_order_source.setVisibility(View.VISIBLE);
        // The label comes from PreOrderUtils. Source 0 with call source "fcast" is relabelled.
        tv_pre_order_source.setText(PreOrderUtils.setPreOrderSource(preOrderSource));
        // 预诊断来源的订单显示为预诊断预订单
        if (preOrderSource == 0) {
            if (preCallOrderData != null && "fcast".equals(preCallOrderData.getCallSource())) {
                tv_pre_order_source.setText("预诊断预订单");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断请求码
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许授权， 开始定位
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //向用户说明需要定位权限的原因
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else {
                    //已经彻底禁止了
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }

    @Override
    public void showCrmOrderUnpaid(final List<String> serviceIdList, String deviceId) {
        // A null or empty list shows nothing. Otherwise a reminder dialog opens whose only button
        // closes it.
        if (serviceIdList == null || serviceIdList.size() == 0) {
            return;
        }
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
    public void connectionSuccess() {
    }

    @Override
    public void deliveryComplete(MqttToken iMqttDeliveryToken) {
    }

    /**
     * Handles a location result. The first one adds the position pin, each one appends to points,
     * the client is stopped so updates pause until the next start, and the map is refitted.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null || mMapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            LatLng llD = new LatLng(mCurrentLat, mCurrentLon);

            MarkerOptions markerOptions = new MarkerOptions().position(llD)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(markerOptions);
                myLocationAdded = true;
            }

            LatLng transfromLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(transfromLatLng);

            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }
            showDevicePoint(); // 显示机器点
        }
    }

}
