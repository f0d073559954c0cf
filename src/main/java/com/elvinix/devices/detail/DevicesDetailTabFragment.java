package com.elvinix.devices.detail;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.baidu.mapapi.map.TextureMapView;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.adapter.DeviceDetailMoreToolAdapter;
import com.elvinix.call.onekey.dialog.SearchEngineerDialog;
import com.elvinix.devices.detail.adapter.ChargingPileAdapter;
import com.elvinix.devices.detail.adapter.DeviceLabelAdapter;
import com.elvinix.devices.detail.adapter.WorkStatusAdapter;
import com.elvinix.devices.detail.bean.CraneBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.IntelligentFunctionBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.RemainFuelBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.bean.WorkingConditionIntelligentReminderBean;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;
import com.elvinix.devices.detail.pop.DeviceDetailMorePopPageGuide;
import com.elvinix.devices.detail.remote.AcControlDialog;
import com.elvinix.devices.detail.remote.GuardControlDialog;
import com.elvinix.devices.detail.remote.RemoteControlManager;
import com.elvinix.devices.detail.viewmodel.DeviceDetailViewModel;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.CustomScrollView;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.NewWorkStateDetailView;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.VpSwipeRefreshLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.stx.xhb.xbanner.XBanner;
import io.reactivex.disposables.Disposable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device detail tab screen. Holds the views, device data, dialogs, adapters and state it uses.
 */
public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of this fragment and stays after a screen
     * is destroyed; whatever one device screen sets here is what the next one reads.
     */
    public static boolean isPlugIn = true;
    public String uid;
    protected String macid;
    /**
     * Final reference to a single map for the fragment's lifetime. Putting a view under a key that
     * is already present replaces the earlier view.
     */
    private final Map<String, View> remoteBtnViewMap = new HashMap<>();
    private TextView tv_dg_time;
    private TextView tv_db_time;
    private TextView tv_hz_time;
    private TextView tv_qd_time;
    private TextView tv_zxz_time;
    private TextView tv_yxz_time;
    /**
     * The work-status and charging-pile lists start empty rather than null, so they can be
     * iterated before any data arrives.
     */
    private List<DevicesInfoBean.WorkStatusBean> mWorkStatuslist = new ArrayList<>();
    private List<DevicesInfoBean.WorkStatusBean> chargingPileList = new ArrayList<>();
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private TextView tvTollbarTitle;
    private LinearLayout ll_weather;
    private ImageView iv_weather_gif;
    private TextView tv_temperature;
    private TextView tv_location;
    private XBanner xb_banner;

    private RelativeLayout rl_ota;
    private RelativeLayout rl_ele_pile_work_time;
    private TextView tv_ele_pile_ev;
    private TextView tv_ele_pile_gp;
    private TextView tv_ele_pile_re;
    private RelativeLayout rl_one_key;
    private RelativeLayout rl_feedback;
    private ImageView iv_ota_lottery;
    private CustomScrollView customScrollView;
    private RelativeLayout layout_digger_detail;
    private ImageView iv_device_group_guide01;
    private ImageView iv_device_group_guide02;
    private ImageView iv_show_detail;
    private LinearLayout ll_work_detail;
    private TextView tv_engineer_upload_error_report;
    private TextView tv_work_day;
    private TextView tv_status_one_value;
    private TextView tv_status_one_title;
    private TextView tv_status_two_value;
    private TextView tv_status_two_title;
    private TextView tv_status_three_value;
    private TextView tv_status_three_title;
    private Button btn_navigation;
    private ImageView iv_share;
    private CraneBean craneData;
    private LotteryInfoBean lotteryInfoData;
    private RemainFuelBean remainFuelData;
    private Disposable disposable;


    private RelativeLayout rl_root_view;


    private LinearLayout ll_show_detail;
    private TextView tv_signal_quality;
    private LinearLayout ll_idle_view;
    private LinearLayout ll_idle_percentage_view;
    private TextView tv_normal_time_title_new;
    private TextView tv_day_work_time_title_new;
    private TextView tv_day_work_time_title;
    private TextView tv_idle_time_title;
    private TextView tv_day_work_time;
    private TextView tv_day_work_time_new;
    private TextView tv_normal_time_new;
    private TextView tv_normal_time_percent;
    private TextView tv_idle_work_time_title;
    private TextView tv_idle_work_time;
    private TextView tv_idle_work_time_percent;

    private TextView tv_smash_work_time_title;
    private TextView tv_smash_work_time;
    private TextView tv_smash_work_time_percent;
    private TextView tv_effective_working_hour_ratio_title;
    private TextView tv_effective_working_hour_ratio_value;
    private LinearLayout ll_effective_working_hour_ratio;
    private TextView tv_idle_percent_title;
    private TextView tv_idle_percent;
    private LinearLayout ll_work_total_time_new;

    private LinearLayout ll_day_work_time;
    private TextView tv_idle_time;
    private LinearLayout ll_charging_pile;
    private CustomGridView charging_pile_gridView;
    private CustomGridView work_status_gridView;
    private WorkStatusAdapter workStatusAdapter;
    private ChargingPileAdapter chargingPileAdapter;
    private boolean offlineMsgToasted;
    //设备经纬度
    private double deviceLon;
    /**
     * Doubles default to 0.0, so before assignment these read as latitude 0, longitude 0, which is
     * a real point on the map and not an "unset" marker.
     */
    private double deviceLat;
    //设备高德地图经纬度
    private double deviceLonGd;
    /**
     * These are kept apart from deviceLon and deviceLat because the two pairs are meant for
     * different map systems, and coordinates from one pair should not be passed where the other is
     * expected.
     */
    private double deviceLatGd;
    private String adCode;
    private String addressDetail;
    private String currentTinyId;
    private Button btn_feedback;
    DetailData deviceRealTimeData;
    DetailData realTimeData;
    private LinearLayout ll_mixer_hide;
    private BubbleLayout bl_notify, bl_notify_fuel;
    private NewWorkStateDetailView pdwsdv_work_time;
    private NewWorkStateView pdwsv_work_time;
    private GridView tv_me_gridView;
    private List<IntelligentFunctionBean> intelligentFunctionList = new ArrayList<>();
    private GuardControlDialog guardControlDialog;
    private AcControlDialog acControlDialog;
    private RemoteControlManager remoteControlManager;
    private int state;
    private boolean isZjEngineer;

    private TextView tv_smash_time;
    /**
     * Stays null until assigned, unlike the lists initialised at declaration, so it needs a null
     * check before use.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    private List<AccessoriesInformationBean> accessoriesInformationBeanList;
    private View pop_shadow;
    private ImageView pop_shadow_dark;
    private int devicesStyle = -1;
    /**
     * Created once with the fragment and reused, not rebuilt for each animation.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    private boolean isShowFirst = true;
    private ImageView iv_health_report;
    private ImageView iv_xiaoetong;
    private KeepCountdownView kcv_view;
    private TextView tv_notify;
    private ImageView iv_device_model;
    private DeviceDetailMoreToolAdapter meMoreFunctionAdapter;
    /**
     * Stays null until assigned, unlike moreFunctionBeanList below, which starts as an empty list.
     */
    private List<DeviceToolItemBean> moreToolLList;
    private List<DeviceToolItemBean> moreFunctionBeanList = new ArrayList<>();
    private List<DeviceLabelBean> deviceLabelBeanArrayList = new ArrayList<>();
    private DeviceLabelAdapter deviceLabelAdapter2;
    private RecyclerView gv_search_history;
    private String newWorkingConditionGuide = "new_working_condition_guide";
    private String oneKeyCallGuide = "one_key_call_guide";
    /**
     * Boxed Boolean. It starts as false, but if null is ever assigned, unboxing it in a condition
     * throws NullPointerException.
     */
    private Boolean isDriving = false;
    private int isDigger = 2;
    private int chargeStatus;
    private SearchEngineerDialog searchEngineerDialog;
    private ImageView iv_device_satelite;
    private ImageView iv_device_weather_guide;
    private TextView tv_work_status_title;
    private TextView tv_work_state;
    private TextView tv_work_compare;
    private TextView tv_update_time;
    private TextView tv_charge_pile;
    private ViewFlipper vf_warning_view;
    private boolean isFirstEnterWorkingStatus = true;
    private boolean isLastPackUp=true;
    DevicesInfoBean  devicesInfoBean =null;
    private ImageView iv_weather_warning;
    /**
     * Stays null until assigned.
     */
    private List<WeatherBean> weatherDataList;
    private List<WorkingConditionIntelligentReminderBean.Rotation> rotationList = new ArrayList<>();
    private List<WorkingConditionIntelligentReminderBean.Force> forceList = new ArrayList<>();
    private List<DevicesInfoBean.WorkStatusBean> newWorkStatuslist = new ArrayList<>();
    private BottomSheetDialog mMapAppPickerDialog;
    private float oilLev;
    private float waterTemp;
    private int newFitting;
    /**
     * Holds a color resource id, not an ARGB value. It must be resolved through the resources
     * before it is used as a color.
     */
    private int workStatusColor = R.color.important_grey;
    private List<DeviceLabelBean> deviceLabelData = new ArrayList<>();
    /**
     * Always formats exactly two decimal places, for example 3.5 becomes "3.50". Because the
     * default rounding is half-even, 0.125 becomes "0.12". DecimalFormat is not synchronized, so
     * this shared instance should be used from one thread at a time.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Constant key text. A value saved under this key can only be found again while the text stays
     * unchanged.
     */
    private static final String PREF_REMOTE_PRIVACY_AGREED = "remote_privacy_agreed";
    private boolean haveFuelConsume;
    private boolean isNewHaveFuelConsume;

    private TextureMapView mMapView;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;
    private DeviceDetailMorePopPageGuide detailMorePop;
    /**
     * Defaults to false until assigned.
     */
    private boolean isActivityMode;
    protected DevicesDetailContract.Presenter mPresenter;
    protected MachineData deviceBean;
    private DeviceDetailToolConditionBean toolConditionBean;
    private SmashWorkingConditionBean mSmashWorkingConditionBean;
    private DetailData machineDetailData;
    private MachineRealTimeDataBean machineRealTimeDataBean;
    private UpgradeOTABean mUpgradeOTABean;
    private DeviceDetailViewModel viewModel;
}
