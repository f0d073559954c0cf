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

/**
 * Screen for grabbing an order on a map. It acts as the contract's view, receives MQTT callbacks
 * and handles clicks from the take-image dialog. initView binds the layout and configures the map
 * before anything else uses these fields.
 */
public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack, DialogUtils.TakeImageDialogClickListener {

    private GrabOrderMapActivity mActivity;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog;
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
    private boolean otaFlag, caseFlag, desertFlag;

    private int addressCount;
    private int deviceCount;
    double diggerLat;
    double diggerLon;
    private String cancelInfoStr;
    /**
     * Request code for starting the cancel flow for a result. It must stay distinct from any other
     * request code this activity uses, or results would be routed to the wrong handler.
     */
    private static final int REQUEST_CODE_CANCEL_ORDER = 102;

    /**
     * Starts false; nothing has been completed for the voice dialog yet.
     */
    private boolean voiceDone = false;

    private LinearLayout ll_order_action;
    private LinearLayout layout_cancel_order, layout_create_order, layout_start_call;
    private TextView tv_cancel, tv_health_index_value, tv_other_pre_order;
    private ImageView iv_reassign, iv_fee;

    private LinearLayout ll_grab_view;

    private TextView tv_call_info, tv_call_detail, tv_call_fault_detail;
    private MaintainPackageAdapter maintainGrabOrderAdapter;
    private RecyclerView rl_maintain_order;
    private MaintainPackageBean maintainPackageData;
    private List<GrabOrderBean> packData;
    /**
     * No order has been grabbed when the screen opens.
     */
    private boolean grabOrder = false;
    //预呼叫单信息
    private PreCallOrderBean preCallOrderData;

    public IMqttClient mClient;
    private String mqttTopic;
    private ImageView iv_selected_single, iv_selected_multiple;
    private LinearLayout ll_select_single, ll_select_multiple;

    /**
     * Single selection is the default until the user picks otherwise.
     */
    private boolean selectSingle = true;
    private TextView tv_pre_order_source, tv_sis, tv_request_time_show, tv_distance_text, tv_distance;
    private LinearLayout ll_pre_order_source, ll_request_time_show, ll_maintain_info;
    private TextView tv_device_maintain, tv_device_maintain_value;

    /**
     * Created eagerly, so this reference is non-null from construction.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();

    private EngineerInfoBean engineerInfo;

    /**
     * These flags start false, so their content is treated as not yet added when the screen opens.
     */
    private boolean orderQuoteAdded = false;

    private TextView tv_device_tips, tv_device_tips_value;
    private LinearLayout ll_device_tips;

    RecyclerView rv_extra_list;
    LinearLayout ll_order_extra_tips;
    private TextView tv_more_contact;

    private CountDownTimer countDownTimer;
    private EngineerActionAdapter engineerActionAdapter;
    private List<UserMenuBean> engineerActionList;
    private GrabOrderBean grabOrderData;
    private LinearLayout layout_finish, ll_fault_appear, ll_health_check_part, ll_health_fault, ll_health_pre,
            ll_last_call, ll_last_maintain, ll_order_detail_info;
    private BottomSheetDialog mCommentBottomSheetDialog;
    private double mCurrentLat;
    private double mCurrentLon;
    private InfoWindow mInfoWindow;
    private LocationClient mLocClient;
    private DetailData mMachineDataSelected;
    private BottomSheetDialog mMapAppPickerDialog;
    private GrabOrderMapContract.Presenter mPresenter;
    private ArrayList<Marker> markerList;
    private boolean myLocationAdded;
    private BitmapDescriptor offlineMarker;
    private BitmapDescriptor onlineMarker;
    private RelativeLayout rl_device_todo, rl_root_view;
    private RecyclerView rv_engineer_action;
    private boolean techImpAdded;
    private TechImpInfoBean techImpInfo;
    private TechImpInfoDialog techImpInfoDialog;
    private int ttl;
    private TextView tv_check_detail, tv_confirm, tv_device_customer_fault, tv_device_customer_fault_value,
            tv_device_detail, tv_device_report, tv_handle_history, tv_health_check_part, tv_health_fault,
            tv_health_pre, tv_maintain_detail, tv_maintain_info;
    private View view_line_1;
    public MyLocationListener myListener = new MyLocationListener();
    List<LatLng> points = new ArrayList<>();
    private List<TechImpInfoBean> techImpData = new ArrayList<>();
    /**
     * Paging starts at row 1 with 50 rows per request.
     */
    private int rowStart = 1;
    private int pageSize = 50;
    /**
     * Field initializers run in declaration order and ttl has no initializer, so ttl is still 0
     * here and countTime always starts at 0. Assigning ttl later does not update countTime. The
     * product is computed in int and widened to long only afterwards.
     */
    private long countTime = ttl * 1000;

    @Override
    protected void initView() {
        // The layout must be set before any getView lookup below, or those lookups have no view
        // tree to search.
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

        // The map controller comes from the bound map view, so this must run after mMapView is
        // assigned. setMyLocationEnabled turns on the location layer so later location data can be
        // drawn on this map.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        tv_map_type_normal = (TextView) getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = (TextView) getView(R.id.tv_map_type_satellite);

        tv_sis = (TextView) getView(R.id.tv_sis);

        tv_device_report = (TextView) getView(R.id.tv_device_report);
        ll_fault_appear = (LinearLayout) getView(R.id.ll_fault_appear);
        tv_device_customer_fault = (TextView) getView(R.id.tv_device_customer_fault);
        tv_device_customer_fault_value = (TextView) getView(R.id.tv_device_customer_fault_value);
        initHeader();

        tv_device_info = getView(R.id.tv_device_info);
        bt_grab_order = (AppCompatButton) getView(R.id.bt_grab_order);
        tv_device_no = (TextView) getView(R.id.tv_device_no);
        tv_device_work_time_value = (TextView) getView(R.id.tv_device_work_time_value);
        tv_device_location_value = (TextView) getView(R.id.tv_device_location_value);
        tv_appointment_date = (TextView) getView(R.id.tv_appointment_date);
        tv_im_user = (TextView) getView(R.id.tv_im_user);
        // Messaging and calling the user are hidden from the start.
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
        // The entry to other pre-orders is always shown on this screen.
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

        // The map-app picker sheet is built during setup, before any user action can open it.
        initMapBottomSheetDialog();
        // Any exception from the GIF load is swallowed. If it fails, the arrow stays without its
        // animation, but view setup continues and the arrow is still made visible below.
        try {
            Glide.with(this).asGif().load(R.mipmap.ic_smart_animate_arrow).into(iv_arrow);
        } catch (Exception e) {
        }
        // This only clears a View Animation set on the arrow. It does not stop the GIF drawable
        // Glide loads into it.
        iv_arrow.clearAnimation();
        iv_arrow.setVisibility(View.VISIBLE);
        //订单的详细信息
        ll_order_detail_info = (LinearLayout) getView(R.id.ll_order_detail_info);
        tv_tips = (TextView) getView(R.id.tv_tips);

    }

}
