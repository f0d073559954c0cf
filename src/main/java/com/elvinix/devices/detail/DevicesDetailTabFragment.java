/*
 * Builds one device's detail tab from a device bean and an integer style, both read from the
 * fragment arguments. initData sends a batch of presenter requests. Each view callback writes into
 * shared fields, such as the coordinates, deviceRealTimeData, the status lists and
 * toolConditionBean, and then redraws its own section. The style decides which request path,
 * status layout and tool entries apply, and the tool grid is rebuilt from ControlModel whenever a
 * flag changes. Live data is re-requested every 15 seconds once resetTimer runs; showDialog pauses
 * that timer and onDestroy disposes it.
 */
package com.elvinix.devices.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.adapter.DeviceDetailMoreToolAdapter;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.call.onekey.bean.MachineInfoBean;
import com.elvinix.call.onekey.dialog.SearchEngineerDialog;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.adapter.ChargingPileAdapter;
import com.elvinix.devices.detail.adapter.DeviceLabelAdapter;
import com.elvinix.devices.detail.adapter.WorkStatusAdapter;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.CraneBean;
import com.elvinix.devices.detail.bean.DayWorkTimeBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceBaseInfoBean;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.IntelligentFunctionBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean2;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.OtherBrandVipBean;
import com.elvinix.devices.detail.bean.RemainFuelBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.bean.WorkingConditionIntelligentReminderBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.dms.DmsPlayerActivity;
import com.elvinix.devices.detail.feedback.DiggerDetailFeedBackActivity;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;
import com.elvinix.devices.detail.health.HealthStateActivity;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.elvinix.devices.detail.intent.DeviceDetailIntent;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.pop.DeviceDetailMorePopPageGuide;
import com.elvinix.devices.detail.remote.AcControlDialog;
import com.elvinix.devices.detail.remote.GuardControlDialog;
import com.elvinix.devices.detail.remote.PrivacyConfirmDialog;
import com.elvinix.devices.detail.remote.RemoteControlManager;
import com.elvinix.devices.detail.remote.RemoteControlState;
import com.elvinix.devices.detail.remote.TrialNoticeActivity;
import com.elvinix.devices.detail.remote.TrialSubscribeDialog;
import com.elvinix.devices.detail.viewmodel.DeviceDetailViewModel;
import com.elvinix.devices.detail.warning.OperatorWarningActivity;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.deviceGuard.LiveVideoActivity;
import com.elvinix.devices.deviceGuard.V7HistoryVideoActivity;
import com.elvinix.devices.electronConsume.ElectronConsumeActivity;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.errorReport.list.ErrorFeedbackListActivity;
import com.elvinix.devices.fault.TensionOverloadActivity;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.trace.HistoryTripActivity;
import com.elvinix.devices.history.trace.MixerOilAnalysesActivity;
import com.elvinix.devices.history.trace.RealTimeTravelingTraceActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.operator.OperatorPersonaActivity;
import com.elvinix.devices.pile.CFA.PileCFAMethodActivity;
import com.elvinix.devices.pile.curve.GroovingCurveListActivity;
import com.elvinix.devices.pile.move.AccessoriesInformationActivity;
import com.elvinix.devices.pile.move.DeviceMovementActivity;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.devices.pileEarth.PileEarthHistoryActivity;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeActivity;
import com.elvinix.home.fastBle.AnyScanActivity;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.UserCalendarActivity;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.memenu.device.bean.DevicePermissionBean;
import com.elvinix.memenu.serverorder.proposal.CaseActivity;
import com.elvinix.util.AppUtils;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.CustomScrollView;
import com.elvinix.view.DevicesDetailIntelligentReminderBannerDialog;
import com.elvinix.view.DevicesDetailIntelligentReminderDialog;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.NewWorkStateDetailView;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.OTAUpgradeDialog;
import com.elvinix.view.SmartOrderDialog;
import com.elvinix.view.VpSwipeRefreshLayout;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.WorkTimeDetailsDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Device detail tab screen. Holds the views, device data, dialogs, adapters and state it uses.
 *
 * Device detail tab that routes taps on labels, header views and the function grid to activities,
 * mini-program pages or presenter requests for the current device.
 *
 * Tab showing one device's detail. It launches history, feedback, SIS, diagnosis, navigation and
 * location sharing, and receives presenter results through the contract view.
 *
 * Device detail tab. It shows live status, location, weather, work timelines and history. It also
 * receives presenter callbacks, so each callback may run after the view state set by earlier ones.
 *
 * 设备Tab页，显示主要设备名称、状态等信息
 *
 * This fragment is the view side of the device detail contract. Presenter callbacks mostly switch
 * entries in toolConditionBean and then call updateMoreToolView to refresh the tool menu.
 *
 * Device detail tab. It shows working-condition reminders as a banner, can add a floating course
 * icon, and refreshes the device data every 15 seconds while the countdown view runs.
 */
public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Static, so every instance of this fragment and any other class share one value. initView
     * sets it back to true on each view build. showChargingInformation then sets it to true only
     * when the reported value is exactly 2.
     */
    public static boolean isPlugIn = true;
    /**
     * User code read from Hawk under "uniquecode" in initData. It goes into the subscription
     * setting, the points deduction, the survey and lottery links, the fuel alarm mini-program and
     * the course page. All of those flows therefore depend on initData having run first.
     */
    public String uid;
    /**
     * 当前设备编号
     */
    protected String macid;
    /**
     * Final reference to a single map for the fragment's lifetime. Putting a view under a key that
     * is already present replaces the earlier view.
     *
     * Keyed by funCode, matching IntelligentFunctionBean.funCode.
     */
    // 远程控制按钮视图缓存
    private final Map<String, View> remoteBtnViewMap = new HashMap<>();
    /**
     * The six action-duration labels from tv_dg_time to tv_yxz_time are written only by
     * showMachineHistory. It fills them from the first history record, or resets them to bare
     * titles when no record comes back.
     */
    private TextView tv_dg_time;
    private TextView tv_db_time;
    private TextView tv_hz_time;
    private TextView tv_qd_time;
    private TextView tv_zxz_time;
    private TextView tv_yxz_time;
    /**
     * Holds exactly what the work status grid displays, including the extra "更多" (more) or "收起"
     * (collapse) cell. onWorkStatusItemClick indexes it by grid position, so every change must
     * also reach workStatusAdapter.setDataList. packUpListCount and moreListCount clear and refill
     * it in place, while setWorkStatusContent may point it at the incoming list instead.
     */
    private List<DevicesInfoBean.WorkStatusBean> mWorkStatuslist = new ArrayList<>();
    /**
     * Charging-pile cells for style 0 devices. setChargingPileContent replaces this reference with
     * the list from ControlModel and hands it to chargingPileAdapter, together with a colour
     * derived from chargeStatus.
     */
    private List<DevicesInfoBean.WorkStatusBean> chargingPileList = new ArrayList<>();
    /**
     * Pull-to-refresh container. onRefresh reloads the detail and the reminders, and hideDialog
     * stops its spinner.
     */
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private TextView tvTollbarTitle;
    private LinearLayout ll_weather;
    private ImageView iv_weather_gif;
    private TextView tv_temperature;
    private TextView tv_location;
    /**
     * Carousel for rotation-type working-condition reminders.
     * showWorkingConditionIntelligentReminder fills it or hides it, and onDestroy stops its auto
     * play.
     */
    private XBanner xb_banner;

    /**
     * OTA tip row. showUpgradeOTATip shows it unless the device's OTA update state is "1". A tap
     * while mUpgradeOTABean has no usable parameter value hides it again.
     */
    private RelativeLayout rl_ota;
    /**
     * Split total work-time block, used only for style 16. setColorAndText shows it when any of
     * the three split totals is present.
     */
    private RelativeLayout rl_ele_pile_work_time;
    private TextView tv_ele_pile_ev;
    private TextView tv_ele_pile_gp;
    private TextView tv_ele_pile_re;
    /**
     * One-key call entry. showCheckVersionByFacilityNo shows it only when isPayMachine is true,
     * and a tap opens detailMorePop below the update time.
     */
    private RelativeLayout rl_one_key;
    private RelativeLayout rl_feedback;
    /**
     * Lottery icon. showLotteryInfo shows it, and a tap opens the stored lottery link with the
     * user code appended.
     */
    private ImageView iv_ota_lottery;
    /**
     * Scroll view whose vertical offset drives the title bar opacity through
     * mScrollChangedListener.
     */
    private CustomScrollView customScrollView;
    private RelativeLayout layout_digger_detail;
    /**
     * First-run guide images. guide01 appears while the guide key is missing from Hawk, and
     * tapping it shows guide02 and stores the key. Tapping guide02 hides it and sends the
     * paid-device check.
     */
    private ImageView iv_device_group_guide01;
    private ImageView iv_device_group_guide02;
    /**
     * Arrow switched between up and down by the ll_show_detail tap that expands or collapses
     * ll_work_detail.
     */
    private ImageView iv_show_detail;
    private LinearLayout ll_work_detail;
    //工程师上报故障
    private TextView tv_engineer_upload_error_report;
    /**
     * Day label taken from the update or receive time of whichever response was drawn last. It is
     * also the prefix of the work-time detail dialog title.
     */
    private TextView tv_work_day;
    /**
     * Status row one value. initData seeds it with the device bean's total work time, and
     * setStatusContent overwrites it only when the status bean has both a title and a value.
     */
    private TextView tv_status_one_value;
    //三个状态字段，标题和对应值
    private TextView tv_status_one_title;
    /**
     * Rows two and three are hidden for style 3 in initData, and whenever a status bean lacks
     * their title. No code in this fragment makes them visible again, so once hidden they stay
     * hidden for the life of the view.
     */
    private TextView tv_status_two_value;
    private TextView tv_status_two_title;
    private TextView tv_status_three_value;
    private TextView tv_status_three_title;
    /**
     * Navigation button. For style 9 while driving, its label becomes "轨迹" and a tap opens the
     * live trace; otherwise a tap runs navigation(). It is hidden when reverse geocoding gives no
     * address.
     */
    private Button btn_navigation;
    /**
     * Toolbar share icon. A tap runs shareClick, which captures the current activity screen.
     */
    private ImageView iv_share;
    /**
     * 起重机详情信息
     **/
    private CraneBean craneData;
    /**
     * First entry of the last non-empty lottery list. The lottery icon tap needs both this entry
     * and a non-empty lottery URL.
     */
    private LotteryInfoBean lotteryInfoData;
    /**
     * Fuel data fetched on the style 15 path. showMachineDetail copies its remaining fuel into
     * every incoming bean, so it must be stored before the detail request that
     * showOtherBrandDeviceFuel sends.
     */
    private RemainFuelBean remainFuelData;
    /**
     * +----------------------------------------------------+
     * |                    拉取数据倒计时逻辑                     |
     * +----------------------------------------------------+
     */
    private Disposable disposable;


    /**
     * Parent layout that FloatDragView attaches the draggable course icon to.
     */
    private RelativeLayout rl_root_view;


    /**
     * Row that expands the hourly action detail. updateHourDetailTimeLineData shows it only when
     * the hourly data carries a login id.
     */
    private LinearLayout ll_show_detail;
    /**
     * Stays hidden until showSignalInfo receives a positive quality value.
     */
    private TextView tv_signal_quality;
    /**
     * Idle-hours row. setWorkTimeView enables its click only when the idle title is "怠速工时", and
     * the click shows bl_notify for three seconds.
     */
    private LinearLayout ll_idle_view;
    private LinearLayout ll_idle_percentage_view;
    /**
     * Labels of the three-part work-time block used for styles 0 and 1, filled by
     * setSmashWorkTimeView. The plain labels further down belong to setWorkTimeView for the other
     * styles.
     */
    private TextView tv_normal_time_title_new;
    private TextView tv_day_work_time_title_new;
    private TextView tv_day_work_time_title;
    private TextView tv_idle_time_title;
    private TextView tv_day_work_time;
    private TextView tv_day_work_time_new;
    private TextView tv_normal_time_new;
    private TextView tv_normal_time_percent;
    private TextView tv_idle_work_time_title;
    //挖机工时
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

    // 工时
    private LinearLayout ll_day_work_time;
    private TextView tv_idle_time;
    /**
     * Charging pile section. showChargingInformation shows it, together with tv_charge_pile, only
     * for the value 1.
     */
    private LinearLayout ll_charging_pile;
    private CustomGridView charging_pile_gridView;
    //工作状态列表
    private CustomGridView work_status_gridView;
    /**
     * Adapter built in initView from the field values of that moment. Every later update passes
     * the list, colour, status and current devicesStyle through setDataList.
     */
    private WorkStatusAdapter workStatusAdapter;
    private ChargingPileAdapter chargingPileAdapter;
    /**
     * Limits the offline notice to one toast per initData. Polling re-enters setColorAndText and
     * showHorizontalDirectionalDrilling every 15 seconds with the same offline data, which would
     * otherwise repeat the toast.
     */
    private boolean offlineMsgToasted;
    //设备经纬度
    private double deviceLon;
    /**
     * Doubles default to 0.0, so before assignment these read as latitude 0, longitude 0, which is
     * a real point on the map and not an "unset" marker.
     */
    //百度地图用坐标系
    // 设备经纬度   gps,高德
    private double deviceLat;
    //设备高德地图经纬度
    private double deviceLonGd;
    /**
     * These are kept apart from deviceLon and deviceLat because the two pairs are meant for
     * different map systems, and coordinates from one pair should not be passed where the other is
     * expected.
     */
    //高德地图用坐标系
    private double deviceLatGd;
    /**
     * County code from reverse geocoding. It is the single entry of the weather request and is
     * passed on to the weather detail page.
     */
    private String adCode;
    /**
     * Address text from reverse geocoding, and null until a result arrives. The three
     * location-share links and the weather detail page read it.
     */
    private String addressDetail;
    /**
     * Course id from the first reminder whose scene id is 16, 18, 19, 20 or 21. The floating icon
     * tap opens the course only when this id is not empty.
     */
    private String currentTinyId;
    private Button btn_feedback;
    /**
     * Last bean given to showMachineDetail. The timeline merge, hisLink, the fuel report entry and
     * the second-engine check in setWorkStatusContent all read it. Until the next detail arrives,
     * they therefore see the previous response.
     */
    DetailData deviceRealTimeData;
    DetailData realTimeData;
    private LinearLayout ll_mixer_hide;
    /**
     * Two tip bubbles: bl_notify for the idle-hours row and bl_notify_fuel for fuel-consumption
     * titles. Each shows for three seconds. A tap while a bubble is visible is ignored, so hide
     * callbacks never stack up.
     */
    private BubbleLayout bl_notify, bl_notify_fuel;
    /**
     * Hourly detail timeline, redrawn from HourDetailBean. pdwsv_work_time is the day timeline,
     * fed with work periods plus idle and smash segments.
     */
    private NewWorkStateDetailView pdwsdv_work_time;
    private NewWorkStateView pdwsv_work_time;
    /**
     * Tool grid. Its adapter data and the list that the click listener reads both come from
     * updateMoreToolView.
     */
    private GridView tv_me_gridView;
    // 远程控制
    private List<IntelligentFunctionBean> intelligentFunctionList = new ArrayList<>();
    /**
     * Remote-control dialogs, created on first use and then reused. The manager's state listener
     * pushes new state into them only while they are visible.
     */
    private GuardControlDialog guardControlDialog;
    private AcControlDialog acControlDialog;
    /**
     * Created once, on the first showIntelligentInfo that reports a supported function. onDestroy
     * releases it.
     */
    private RemoteControlManager remoteControlManager;
    /**
     * Last device status written by setColorAndText (all styles except 9) and by
     * showHorizontalDirectionalDrilling: 0 offline, 1 working, 2 powered on. It colours the style
     * 6 status values and is passed to the work status adapter when the grid is expanded or
     * collapsed.
     */
    private int state;
    /**
     * Engineer flag set by isZjEngineer. It decides which feedback page opens and, for styles 6
     * and 11, also starts the pile move history request.
     */
    private boolean isZjEngineer;

    private TextView tv_smash_time;
    /**
     * Today's work periods, set by updateTimeLineData and by showHorizontalDirectionalDrilling.
     * Tapping the day timeline opens the detail dialog only when this list is not empty.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    /**
     * Assigned only from a non-empty response. The drilling info entry forwards it to the
     * accessories page.
     */
    private List<AccessoriesInformationBean> accessoriesInformationBeanList;
    /**
     * Dim layer behind detailMorePop. It is shown when the popup opens and hidden on dismiss or
     * when the popup selects position 2.
     */
    private View pop_shadow;
    /**
     * Dark layer shown together with the first guide image and hidden when guide02 is tapped.
     */
    private ImageView pop_shadow_dark;
    /**
     * Stays -1 until the device style is known. Style 0 adds the idle-hours disclaimer text.
     *
     * -1 marks a style that has not been assigned yet, and it does not match any of the style
     * checks below.
     *
     * Stays -1 until a style is assigned. hisLink picks its fitting and fuel data by this value.
     *
     * -1 matches none of the style checks until a real style is assigned.
     *
     * -1 until a style is assigned, which sends requests to the default branch.
     */
    private int devicesStyle = -1;
    private AnimatorSet animatorSet = new AnimatorSet();
    private boolean isShowFirst = true;
    private ImageView iv_health_report;
    /**
     * Newest floating course icon added by showFloatXiaoetong. Its click hides the icon before
     * opening the course.
     */
    private ImageView iv_xiaoetong;
    /**
     * Countdown display. fetchDetailData resets and restarts it alongside the 15-second interval,
     * and stopRequestData resets it. Its own end callback does not request any data.
     */
    private KeepCountdownView kcv_view;
    private TextView tv_notify;
    private ImageView iv_device_model;
    /**
     * Tool grid adapter; updateMoreToolView replaces its data with a freshly built list.
     */
    private DeviceDetailMoreToolAdapter meMoreFunctionAdapter;
    /**
     * Initial tool list, built in initData from a toolConditionBean with every flag unset.
     */
    private List<DeviceToolItemBean> moreToolLList;
    /**
     * The tool grid click listener looks entries up in this list by position. updateMoreToolView
     * assigns it and hands the same list to the adapter.
     */
    private List<DeviceToolItemBean> moreFunctionBeanList = new ArrayList<>();
    /**
     * Initial backing list for the label adapter; later label updates go through deviceLabelData.
     */
    private List<DeviceLabelBean> deviceLabelBeanArrayList = new ArrayList<>();
    private DeviceLabelAdapter deviceLabelAdapter2;
    /**
     * Label strip laid out by a FlexboxLayoutManager. It stays hidden until labels or a warranty
     * status arrive.
     */
    private RecyclerView gv_search_history;
    /**
     * Hawk keys whose mere presence marks the working-condition guide and the one-key popup guide
     * as seen. The stored value is never read.
     */
    private String newWorkingConditionGuide = "new_working_condition_guide";
    private String oneKeyCallGuide = "one_key_call_guide";
    /**
     * Boxed Boolean. It starts as false, but if null is ever assigned, unboxing it in a condition
     * throws NullPointerException.
     */
    //是否是行驶状态
    private Boolean isDriving = false;
    /**
     * Layout text of the navigation button, captured in initView. setColorAndText restores it for
     * style 9 when the vehicle is not driving.
     */
    private CharSequence navigationLabel;
    //0:挖掘机有油耗；1：挖掘机没有油耗；2：不是挖掘机
    private int isDigger = 2;
    /**
     * Charging state of a style 0 device from the latest detail, or 0 when absent.
     * setChargingPileContent maps it to a colour.
     */
    private int chargeStatus;
    private SearchEngineerDialog searchEngineerDialog;
    // 信号源
    private ImageView iv_device_satelite;
    private ImageView iv_device_weather_guide;
    /**
     * A tap on this title only shows a hint toast.
     */
    private TextView tv_work_status_title;
    // 状态
    private TextView tv_work_state;
    /**
     * Work comparison link. It is hidden for style 15, and a tap opens the comparison mini-program
     * page.
     */
    private TextView tv_work_compare;
    /**
     * Shows the last update time and also anchors detailMorePop, which drops down below it.
     */
    private TextView tv_update_time;
    private TextView tv_charge_pile;
    /**
     * Flipper shared by two sources: style 9 vehicle alarms from showWarningItems and weather
     * warnings from showWeatherWarningInfo. Each source removes all earlier items before adding
     * its own.
     */
    private ViewFlipper vf_warning_view;
    /**
     * True until setWorkStatusContent first collapses a long list. After that, the saved collapse
     * state decides whether a long list is shown collapsed or expanded.
     */
    private boolean isFirstEnterWorkingStatus = true;
    // 是否为收起状态
    private boolean isLastPackUp=true;
    /**
     * Status model built by showHorizontalDirectionalDrilling. setColorAndText declares a local
     * variable with the same name, so it never writes this field.
     */
    DevicesInfoBean  devicesInfoBean =null;
    /**
     * Weather warning icon; showWeatherInfo hides it.
     */
    private ImageView iv_weather_warning;
    private List<WeatherBean> weatherDataList;
    /**
     * Rotation reminders backing the banner. The banner click handler and the image loader read
     * this field by position at the moment of the event.
     */
    private List<WorkingConditionIntelligentReminderBean.Rotation> rotationList = new ArrayList<>();
    /**
     * Forced reminders from the last reminder response.
     */
    private List<WorkingConditionIntelligentReminderBean.Force> forceList = new ArrayList<>();
    /**
     * Full status list from the last setWorkStatusContent call. Both expand and collapse rebuild
     * mWorkStatuslist from it.
     */
    private List<DevicesInfoBean.WorkStatusBean> newWorkStatuslist = new ArrayList<>();
    /**
     * Map app picker, built once in initMapBottomSheetDialog and shown by navigation().
     */
    private BottomSheetDialog mMapAppPickerDialog;
    private float oilLev;
    private float waterTemp;
    /**
     * Fitting value of a style 10 device from real-time data. hisLink uses it instead of
     * deviceRealTimeData for that style.
     */
    private int newFitting;
    /**
     * Grid colour saved by the last setWorkStatusContent call. It is reused when a tap expands or
     * collapses the grid.
     */
    private int workStatusColor = R.color.important_grey;
    /**
     * Label list shown in the strip. Labels from showDeviceLabelList are appended, and the
     * warranty label from showMachineInfo is inserted at index 0.
     */
    private List<DeviceLabelBean> deviceLabelData = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * checkPrivacyAgreed reads and writes the same key as a string literal, so renaming the key
     * means changing both places.
     */
    private static final String PREF_REMOTE_PRIVACY_AGREED = "remote_privacy_agreed";
    //全局变量
    private boolean haveFuelConsume;
    //hisLink
    private boolean isNewHaveFuelConsume;

    /**
     * Map view whose lifecycle is forwarded in onPause, onResume and onDestroy. onDestroy sets it
     * to null afterwards.
     */
    private TextureMapView mMapView;
    /**
     * Kept so that onDestroy can unregister the exact listener instance that initView added.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;
    /**
     * Popup opened from the one-key row, or once automatically from showCheckVersionByFacilityNo.
     */
    private DeviceDetailMorePopPageGuide detailMorePop;
    /**
     * True when the host activity is DevicesDetailActivity. In that mode the title bar and the
     * weather background are looked up in the activity rather than in this fragment's layout.
     */
    private boolean isActivityMode;
    /**
     * Created in initData with this view as its argument, and replaceable through setPresenter.
     * Every request goes through it, as does the unsubscribe in onDestroy.
     */
    protected DevicesDetailContract.Presenter mPresenter;
    /**
     * Device taken from the "deviceBean" argument. initData calls getSerialno on it, so the
     * argument is required. showMachineDetail later writes new coordinates into it.
     */
    protected MachineData deviceBean;
    /**
     * Flags that ControlModel combines with devicesStyle to decide which tool entries appear.
     * Callbacks set a flag and then call updateMoreToolView.
     */
    private DeviceDetailToolConditionBean toolConditionBean;
    private SmashWorkingConditionBean mSmashWorkingConditionBean;
    /**
     * 挖机详情信息
     **/
    private DetailData machineDetailData;
    /**
     * 实时数据详情
     **/
    private MachineRealTimeDataBean machineRealTimeDataBean;
    /**
     * OTA guide data. Remark "1" opens its parameter value as a web page and remark "2" opens it
     * as a live room id; both the OTA row and the OTA dialog's detail link route this way.
     */
    private UpgradeOTABean mUpgradeOTABean;
    /**
     * View model that supplies the dedicated consultant state observed in initData.
     */
    private DeviceDetailViewModel viewModel;

    /**
     * Looks up the views, wires the tracked click handlers, and builds the adapters, map view, map
     * picker and guide popup. It also logs three analytics events. initData reads many of these
     * views, so this method has to run first.
     */
    @Override
    protected void initView() {

        // Inflates the layout that every getView call below searches.
        setContentView(R.layout.act_digger_detail_new);

        viewModel = new ViewModelProvider(this).get(DeviceDetailViewModel.class);

        // 嵌在 DevicesDetailActivity 中时隐藏本页标题栏
        isActivityMode = getActivity() != null && getActivity().getClass().getName().equals(DevicesDetailActivity.class.getName());
        if (isActivityMode) {
            getView(R.id.tv_title).setVisibility(android.view.View.GONE);
            getView(R.id.rl_root_view).setBackgroundResource(android.R.color.transparent);
            getView(R.id.view_top_gradient).setVisibility(android.view.View.GONE);
        } else {
            android.view.View toolbar = getView(R.id.tv_title);
            // Moves the title down with 32dp of top padding and starts it transparent.
            // updateTitleBarColor then fades in a white background as the page scrolls.
            toolbar.setPadding(toolbar.getPaddingLeft(), UIUtils.dp2px(32), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setBackgroundResource(android.R.color.transparent);
        }

        customScrollView = getView(R.id.custom_scroll_view);
        if (customScrollView != null) {
            // The listener is stored in a field so that onDestroy can remove this exact instance
            // from the tree observer.
            mScrollChangedListener = () -> updateTitleBarColor(customScrollView.getScrollY());
            customScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);

            // Applies the scroll-zero colour straight away, so the title is transparent before any
            // scroll event arrives.
            updateTitleBarColor(0);
        }

        tvTollbarTitle = getView(R.id.tv_toolbar_title);

        xb_banner = getView(R.id.xb_banner);

        swipeRefreshLayout = getView(R.id.swipe_container);
        gv_search_history = getView(R.id.gv_search_history);
        iv_device_group_guide01 = getView(R.id.iv_device_group_guide01);
        iv_device_group_guide02 = getView(R.id.iv_device_group_guide02);

        ll_weather = getView(R.id.ll_weather);

        pop_shadow_dark = getView(R.id.pop_shadow_dark);

        iv_share = getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.mipmap.ic_share_black);
        iv_share.setVisibility(View.VISIBLE);

        rl_ota = getView(R.id.rl_ota);
        ll_mixer_hide = getView(R.id.ll_mixer_hide);

        vf_warning_view = getView(R.id.vf_warning_view);

        kcv_view = getView(R.id.kcv_view);
        tv_update_time = getView(R.id.tv_update_time);
        tv_work_state = getView(R.id.tv_work_state);
        tv_location = getView(R.id.tv_location);
        btn_navigation = getView(R.id.btn_navigation);
        // Saved before any response can swap the label to the trace text.
        navigationLabel = btn_navigation.getText();

        iv_weather_warning = getView(R.id.iv_weather_warning);
        iv_weather_gif = getView(R.id.iv_weather_gif);
        tv_temperature = getView(R.id.tv_temperature);

        pdwsv_work_time = getView(R.id.pdwsv_work_time);
        pdwsdv_work_time = getView(R.id.pdwsdv_work_time);
        tv_db_time = getView(R.id.tv_db_time);
        tv_dg_time = getView(R.id.tv_dg_time);
        tv_qd_time = getView(R.id.tv_qd_time);
        tv_hz_time = getView(R.id.tv_hz_time);
        tv_yxz_time = getView(R.id.tv_yxz_time);
        tv_zxz_time = getView(R.id.tv_zxz_time);
        ll_show_detail = getView(R.id.ll_show_detail);
        ll_work_detail = getView(R.id.ll_work_detail);
        iv_show_detail = getView(R.id.iv_show_detail);

        rl_one_key = getView(R.id.rl_one_key);
        tv_status_one_title = getView(R.id.tv_status_one_title);
        tv_status_two_title = getView(R.id.tv_status_two_title);
        tv_status_three_title = getView(R.id.tv_status_three_title);
        tv_status_one_value = getView(R.id.tv_status_one_value);
        tv_status_two_value = getView(R.id.tv_status_two_value);
        tv_status_three_value = getView(R.id.tv_status_three_value);
        work_status_gridView = getView(R.id.work_status_gridView);
        layout_digger_detail = getView(R.id.layout_digger_detail);
        ll_charging_pile = getView(R.id.ll_charging_pile);
        charging_pile_gridView = getView(R.id.charging_pile_gridView);

        rl_feedback = getView(R.id.rl_feedback);
        tv_smash_time = getView(R.id.tv_smash_time);
        btn_feedback = getView(R.id.btn_feedback);
        tv_work_day = getView(R.id.tv_work_day);

        tv_work_compare = getView(R.id.tv_work_compare);
        tv_signal_quality = getView(R.id.tv_signal_quality);

        ll_day_work_time = getView(R.id.ll_day_work_time);
        ll_idle_view = getView(R.id.ll_idle_view);
        ll_idle_percentage_view = getView(R.id.ll_idle_percentage_view);
        ll_effective_working_hour_ratio = getView(R.id.ll_effective_working_hour_ratio);

        tv_day_work_time_title = getView(R.id.tv_day_work_time_title);
        tv_idle_time_title = getView(R.id.tv_idle_time_title);
        tv_idle_percent_title = getView(R.id.tv_idle_percent_title);
        tv_day_work_time = getView(R.id.tv_day_work_time);
        tv_idle_time = getView(R.id.tv_idle_time);
        tv_work_status_title = getView(R.id.tv_work_status_title);
        tv_idle_percent = getView(R.id.tv_idle_percent);
        tv_effective_working_hour_ratio_value = getView(R.id.tv_effective_working_hour_ratio_value);
        tv_effective_working_hour_ratio_title = getView(R.id.tv_effective_working_hour_ratio_title);


        bl_notify = getView(R.id.bl_notify);
        bl_notify_fuel = getView(R.id.bl_notify_fuel);
        tv_notify = getView(R.id.tv_notify);
        tv_me_gridView = getView(R.id.tv_me_gridView);

        tv_engineer_upload_error_report = getView(R.id.tv_engineer_upload_error_report);

        pop_shadow = getView(R.id.pop_shadow);

        iv_device_weather_guide = getView(R.id.iv_device_weather_guide);

        iv_health_report = getView(R.id.iv_health_report);
        iv_ota_lottery = getView(R.id.iv_ota_lottery);

        rl_root_view = getView(R.id.rl_root_view);

        // Built with whatever chargeStatus and devicesStyle hold at this point. The real values
        // arrive later through setDataList.
        chargingPileAdapter = new ChargingPileAdapter(requireActivity(), chargingPileList, chargeStatus, devicesStyle);
        charging_pile_gridView.setAdapter(chargingPileAdapter);

        tv_charge_pile = getView(R.id.tv_charge_pile);

        // Passed to the weather detail page as a Serializable extra.
        weatherDataList = new ArrayList<>();

        workStatusAdapter = new WorkStatusAdapter(requireActivity(), mWorkStatuslist, state, devicesStyle);
        work_status_gridView.setAdapter(workStatusAdapter);

        rl_ele_pile_work_time = getView(R.id.rl_ele_pile_work_time);
        tv_ele_pile_re = getView(R.id.tv_ele_pile_re);
        tv_ele_pile_gp = getView(R.id.tv_ele_pile_gp);
        tv_ele_pile_ev = getView(R.id.tv_ele_pile_ev);

        ll_work_total_time_new = getView(R.id.ll_work_total_time_new);
        tv_day_work_time_new = getView(R.id.tv_day_work_time_new);
        tv_day_work_time_title_new = getView(R.id.tv_day_work_time_title_new);
        tv_normal_time_new = getView(R.id.tv_normal_time_new);
        tv_normal_time_title_new = getView(R.id.tv_normal_time_title_new);
        tv_normal_time_percent = getView(R.id.tv_normal_time_percent);
        tv_idle_work_time = getView(R.id.tv_idle_work_time);
        tv_idle_work_time_title = getView(R.id.tv_idle_work_time_title);
        tv_idle_work_time_percent = getView(R.id.tv_idle_work_time_percent);
        tv_smash_work_time = getView(R.id.tv_smash_work_time);
        tv_smash_work_time_title = getView(R.id.tv_smash_work_time_title);
        tv_smash_work_time_percent = getView(R.id.tv_smash_work_time_percent);

        iv_device_model = getView(R.id.iv_device_model);


        iv_device_satelite = getView(R.id.iv_device_satelite);

        // 点击回调外包有 Dynatrace 与神策的埋点
        iv_device_satelite.setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                onSatelliteIconClick(v);
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } catch (Throwable e) {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                throw e;
            }
        });

        // Same tracking wrapper. The actual handling is in onWorkStatusItemClick, which reacts
        // only to the expand and collapse cells.
        work_status_gridView.setOnItemClickListener((parent, view, position, id) -> {
            Callback.onItemClick_enter(view, position);
            try {
                onWorkStatusItemClick(parent, view, position, id);
                Callback.onItemClick_exit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            } catch (Throwable e) {
                Callback.onItemClick_exit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                throw e;
            }
        });

        // A failed GIF load is ignored, and the view keeps whatever the layout gives it.
        try {
            Glide.with(mContext).asGif().load(R.mipmap.ic_health_report).into(iv_health_report);
        } catch (Exception t) {

        }

        // Both callbacks are empty. Polling comes from the RxJava interval in fetchDetailData, not
        // from the countdown reaching its end.
        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onEnd() {

            }

            @Override
            public void onStart() {
            }
        });

        // Resets the shared static flag on each new view build.
        isPlugIn = true;

        // The map view must exist before onResume and onPause forward to it. The picker dialog is
        // built once here and reused by navigation().
        initMapView();
        initMapBottomSheetDialog();
        initSwipeRefreshLayout();

        if (tvTollbarTitle != null) {
            tvTollbarTitle.setOnClickListener(v -> {
                Callback.onClick_enter(v);
                try {
                    copyMachineId(v);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            });
        }

        // These three analytics events are logged, each with a count of 1, every time the view is
        // built.
        StatService.onEvent(requireActivity(), "V9_Device_Loc", "定位-实时工况-设备定位", 1);
        StatService.onEvent(requireActivity(), "V9_Fuel_Device_Detail", "油耗-实时工况-设备油耗", 1);
        StatService.onEvent(requireActivity(), "V9_Work_Device_Detail", "开工-实时工况-工作时间", 1);

        // Selecting item 2, or dismissing the popup, hides the dim layer that showMorePopupWindow2
        // shows.
        detailMorePop = new DeviceDetailMorePopPageGuide(getActivity());
        detailMorePop.setOnSelectListener(position -> {
            if (2 == position) {
                pop_shadow.setVisibility(View.GONE);
            }

        });
        detailMorePop.setOnDismissListener(() -> {
            pop_shadow.setVisibility(View.GONE);
        });
    }

    /**
     * showMachineDetail sets this tag only for signal sources 1, 2 and 3. With any other source
     * the tag is absent and a tap shows nothing.
     */
    private void onSatelliteIconClick(View v) {
        Object tag = v.getTag(R.id.iv_device_satelite);
        if (tag != null) {
            showSignalSourceTooltip(v, tag.toString());
        }
    }

    /**
     * The position comes from the grid, whose adapter was handed mWorkStatuslist, so index and
     * cell match. onServiceItemClick ignores every cell except expand and collapse.
     */
    private void onWorkStatusItemClick(AdapterView parent, View view, int position, long id) {
        DevicesInfoBean.WorkStatusBean workStatus = mWorkStatuslist.get(position);
        onServiceItemClick(workStatus);
    }

    /**
     * Copies the toolbar text, which initData sets to the serial number, and only when that text
     * is not empty.
     */
    private void copyMachineId(View v) {
        if (!StringUtils.isEmpty(tvTollbarTitle.getText().toString())) {
            ToastUtils.show("机号已复制");
            ClipboardManager cm = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", tvTollbarTitle.getText().toString());
            cm.setPrimaryClip(mClipData);
        }
    }

    /**
     * Alpha is min(1, scrollY / 120dp) applied to white. At density 3, 120dp is 360px: scrollY 180
     * gives 0.5 and an alpha byte of 127, a half-transparent bar. 360px or more gives solid white.
     * In activity mode the host's title view is painted, or nothing when detached.
     */
    private void updateTitleBarColor(int scrollY) {
        View targetView;
        if (isActivityMode) {
            if (getActivity() == null) return;
            targetView = getActivity().findViewById(R.id.tv_title);
        } else {
            targetView = getView(R.id.tv_title);
        }
        if (targetView == null) return;
        float alpha = Math.min(1f, scrollY / (float) UIUtils.dp2px(120));
        int alphaValue = (int) (alpha * 255);
        targetView.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255));
    }

    /**
     * Reads the arguments, configures the per-style views, creates the presenter and sends every
     * first-load request, then shows the first-run guide. It depends on views from initView and on
     * the deviceBean argument. Polling does not start here.
     */
    @Override
    protected void initData() {
        // Created before any request, because both the view-model observer and the presenter
        // callbacks write into it.
        toolConditionBean = new DeviceDetailToolConditionBean();
        //添加标签
        deviceLabelAdapter2 = new DeviceLabelAdapter(requireActivity(), deviceLabelBeanArrayList);
        FlexboxLayoutManager mLayoutManager = new FlexboxLayoutManager(requireActivity());
        //flexDirection：决定主轴的方向，也就是子元素的排列方式。flex容器的主轴默认水平，开始端在左侧
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        //justifyContent：定义了项目在主轴上的对齐方式(例如，将其在左边对齐，右边对齐，中间放置，或者是将项目之间等比放置)
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        gv_search_history.setLayoutManager(mLayoutManager);
        gv_search_history.setAdapter(deviceLabelAdapter2);

        // Clears both timelines so that stale drawings are not shown while the requests are
        // pending.
        pdwsv_work_time.clearData();
        pdwsdv_work_time.clearData();
        uid = (String) Hawk.get("uniquecode");
        Bundle arguments = getArguments();
        // Without arguments an empty bundle is used. getInt then returns 0, so a missing
        // "devices_style" key means style 0, not the unset value -1.
        if (arguments == null) {
            arguments = new Bundle();
        }
        deviceBean = (MachineData) arguments.getSerializable("deviceBean");

        devicesStyle = arguments.getInt("devices_style");

        // Style 3 shows only the first status value.
        if (devicesStyle == 3) {
            tv_status_two_value.setVisibility(View.GONE);
            tv_status_three_value.setVisibility(View.GONE);
        }
        // Picks a model image by style: 1, 0, 2 and 3 each have their own picture, and 6 and 16
        // share one. Other styles keep the layout's default visibility.
        if (devicesStyle == 1
                || devicesStyle == 0
                || devicesStyle == 2
                || devicesStyle == 3
                || devicesStyle == 6
                || devicesStyle == 16) {
            iv_device_model.setVisibility(View.VISIBLE);
            if (devicesStyle == 1) {
                iv_device_model.setImageResource(R.mipmap.ic_digger_o);
            } else if (devicesStyle == 0) {
                iv_device_model.setImageResource(R.mipmap.ic_digger_e);
            } else if (devicesStyle == 2) {
                iv_device_model.setImageResource(R.mipmap.ic_loader_e);
            } else if (devicesStyle == 3) {
                iv_device_model.setImageResource(R.mipmap.ic_loader_o);
            } else if (devicesStyle == 6 || devicesStyle == 16) {
                iv_device_model.setImageResource(R.mipmap.ic_pile_oe);
            }
        }
        // Style 9 hides the mixer-specific block.
        if (devicesStyle == 9) {
            ll_mixer_hide.setVisibility(View.GONE);
        }
        if (devicesStyle == 15) {
            tv_work_compare.setVisibility(View.GONE);
        }
        // Built with every flag unset; entries are added later through updateMoreToolView as
        // answers arrive.
        moreToolLList = ControlModel.getDeviceDetailToolItemList(devicesStyle, toolConditionBean);
        meMoreFunctionAdapter = new DeviceDetailMoreToolAdapter(requireActivity(), moreToolLList);
        tv_me_gridView.setHorizontalSpacing(UIUtils.dp2px(8));
        tv_me_gridView.setVerticalSpacing(UIUtils.dp2px(12));
        tv_me_gridView.setAdapter(meMoreFunctionAdapter);

        // Serial number and both coordinate pairs are seeded from the argument bean. Later
        // responses overwrite them only when they carry nonzero coordinates.
        macid = deviceBean.getSerialno();
        deviceLat = deviceBean.getLatitude();
        deviceLon = deviceBean.getLongitude();
        deviceLatGd = deviceBean.getLatitude_gd();
        deviceLonGd = deviceBean.getLongitude_gd();
        // Re-armed on each load, so the offline toast may appear once more.
        offlineMsgToasted = false;
        mPresenter = new DevicesDetailPresenter(this);
        // Observed against the view lifecycle. Each new state copies the consultant flag into
        // toolConditionBean and rebuilds the tool grid.
        viewModel.observeState(getViewLifecycleOwner(), s -> {
            toolConditionBean.setDedicatedConsultant(s.getDedicatedConsultant());
            updateMoreToolView();
        });
        // Only styles 0 and 1 request the dedicated consultant state.
        if (devicesStyle == 0 || devicesStyle == 1) {
            viewModel.processIntent(DeviceDetailIntent.FetchDedicatedConsultant.INSTANCE);
        }
        // Style 0 also asks for the plug-in state and for the electricity-consumption entry,
        // provided a serial is present.
        if (devicesStyle == 0 && mPresenter != null && !StringUtils.isEmpty(macid)) {
            mPresenter.fetchIsPlugIn(macid);
            mPresenter.fetchHisElectricityConsumptionEntrance(macid);
        }
        // Style 2 asks for the loader entrance with type "BP"; showLoaderEntrance turns the answer
        // into the remote warm-up entry.
        if (devicesStyle == 2) {
            mPresenter.fetchLoaderEntrance("BP", macid);
        }

        if (devicesStyle == 2 || devicesStyle == 3) {
            mPresenter.fetchDeviceSubItems(macid);
        }
        // Geocodes the seeded coordinates immediately. That also requests weather when the result
        // carries a county code.
        initDeviceLocation();
        mPresenter.fetchIsZjEngineer();
        //调用配件接口查询是否有配件
        mPresenter.fetchAccessoriesInformation(deviceBean.getSerialno());
        // Style 6 fetches health history only when Hawk holds "showEngineerCall" as true.
        if (devicesStyle == 6) {
            if (Hawk.contains("showEngineerCall") && Hawk.<Boolean>get("showEngineerCall", false)) {
                mPresenter.fetchHistoryHealthInfo(macid);
            }
        }
        // First detail request; devicesStyle picks its route in requestDetailData.
        requestDetailData();
        //请求工况智能提醒通知
        mPresenter.fetchWorkingConditionIntelligentReminder(macid);
        mPresenter.fetchMachineBaseInfo(macid);
        mPresenter.fetchProductCertificateInfo(macid);
        tvTollbarTitle.setText(deviceBean.getSerialno());
        tv_update_time.setText(TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText(TimeUtils.parseTimeDay(deviceBean.getUpdatetime()));
        if (deviceBean.getTotalwktime() != null) {
            tv_status_one_value.setText(DateUtils.workTimeFormatTwo(deviceBean.getTotalwktime()));
        }
        //健康报告
        mPresenter.fetchHealthReportData(macid);
        //OTA更新
        if (deviceBean.isNeedOTAUpdate()) {
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
            if (AppUtils.isDayFirstDoSomething(requireActivity(), "OTANoticeInfo", deviceBean.getSerialno()) || (getArguments() != null && getArguments().getBoolean("showOta", false))) {
                mPresenter.fetchUpgradeOTANotice(deviceBean.getSerialno());
            }
        }
        //---------------------------卫星--蜂窝--------------------------------
        mPresenter.fetchSignalInfo(macid);
        //---------------------------OTA有奖升级--------------------------------
        mPresenter.fetchOTALotteryInfo(macid);
        // Sent only once the guide has been seen. On a first run, the tap on guide02 sends this
        // request instead.
        if (Hawk.contains(newWorkingConditionGuide)) {
            mPresenter.fetchCheckVersionByFacilityNo(macid);
        }
        //查标签
        mPresenter.fetchDeviceLabelList(macid);
        mPresenter.fetchMachineInfo(macid);
        showGuidePop();
        mPresenter.fetchDeviceIsAttention(macid);

        // 检查是否为智能设备
        mPresenter.fetchIsSmartDevice(macid);

        // 查询智能功能列表（所有设备都查询）
        mPresenter.fetchIntelligentInfo(macid);
    }

    /**
     * Stores the function list and shows the remote-control container when any function is
     * supported. It creates the manager once, initialises it with the serial and rebuilds the
     * buttons. An empty list creates no manager and just clears the buttons.
     */
    @Override
    public void showIntelligentInfo(List<IntelligentFunctionBean> list) {
        this.intelligentFunctionList = list;
        boolean hasSupportRemote = false;
        // Stops at the first supported function, since one is enough to show the container.
        for (IntelligentFunctionBean fun : list) {
            if (fun.supportFlag) {
                hasSupportRemote = true;
                break;
            }
        }
        // This method only ever makes the container visible. A later response without supported
        // functions leaves it showing.
        if (hasSupportRemote) {
            View llRemoteControl = getView(R.id.ll_remote_control);
            if (llRemoteControl != null)
                llRemoteControl.setVisibility(View.VISIBLE);
        }
        // The null check keeps a single manager and a single listener across repeated responses.
        if (hasSupportRemote && remoteControlManager == null) {
            remoteControlManager = new RemoteControlManager();
            remoteControlManager.setListener(new RemoteControlManager.StateChangeListener() {
                @Override
                public void onStateChanged(RemoteControlState state) {
                    updateRemoteControlUi(state);
                    if (acControlDialog != null && acControlDialog.isVisible()) {
                        acControlDialog.updateAcInfo(state.acInfo);
                    }
                    if (guardControlDialog != null && guardControlDialog.isVisible()) {
                        guardControlDialog.updateState(state.guardSwitchOn);
                    }
                }

                @Override
                public void onToast(String msg) {
                    ToastUtils.show(msg, Gravity.CENTER);
                }

                @Override
                public void onWarning(String msg) {
                    // Skips the dialog when the fragment is detached, because requireActivity
                    // would throw.
                    if (getActivity() == null || !isAdded()) return;
                    WarningDialog dialog = new WarningDialog(requireActivity(), true);
                    dialog.setTitle("提示");
                    dialog.setContent(msg);
                    dialog.setPositive("确定", v -> dialog.dismiss());
                }

                @Override
                public void onCommandStart(String type) {
                    if ("ac".equals(type) && acControlDialog != null && acControlDialog.isVisible()) {
                        acControlDialog.dismiss();
                    }
                }

                @Override
                public void onCommandFinish(String type, boolean success) {
                }
            });
        }
        // init runs on every response, not only when the manager was just created.
        if (remoteControlManager != null && !StringUtils.isEmpty(macid)) {
            remoteControlManager.init(macid);
        }
        updateRemoteBtns();
    }

    /**
     * 创建测试用的智能功能数据
     */
    private List<IntelligentFunctionBean> createMockIntelligentData() {
        try {
            JSONArray jsonArray = new JSONArray();

            // 添加启机功能
            JSONObject qiji = new JSONObject();
            qiji.put("funCode", "power");
            qiji.put("funName", "启机");
            qiji.put("supportFlag", true);
            qiji.put("activeFlag", true);
            qiji.put("subFlag", true);
            qiji.put("unavailableIcon", "https://static.example/layout/qiji_0_0.png");
            qiji.put("availableIcon", "https://static.example/layout/qiji_2_0.png");
            qiji.put("inUseIcon", "https://static.example/layout/qiji_1_0.png");
            qiji.put("unavailableIconDark", "https://static.example/layout/qiji_0_1.png");
            qiji.put("availableIconDark", "https://static.example/layout/qiji_2_1.png");
            qiji.put("inUseIconDark", "https://static.example/layout/qiji_1_1.png");
            jsonArray.put(qiji);

            // 添加空调功能
            JSONObject ac = new JSONObject();
            ac.put("funCode", "air_condition");
            ac.put("funName", "空调");
            ac.put("supportFlag", true);
            ac.put("activeFlag", true);
            ac.put("subFlag", true);
            ac.put("unavailableIcon", "https://static.example/layout/kongtiao_0_0.png");
            ac.put("availableIcon", "https://static.example/layout/kongtiao_2_0.png");
            ac.put("inUseIcon", "https://static.example/layout/kongtiao_1_0.png");
            ac.put("unavailableIconDark", "https://static.example/layout/kongtiao_0_1.png");
            ac.put("availableIconDark", "https://static.example/layout/kongtiao_2_1.png");
            ac.put("inUseIconDark", "https://static.example/layout/kongtiao_1_1.png");
            jsonArray.put(ac);

            // 添加视频功能
            JSONObject video = new JSONObject();
            video.put("funCode", "remote_video");
            video.put("funName", "视频");
            video.put("supportFlag", true);
            video.put("activeFlag", true);
            video.put("subFlag", true);
            video.put("unavailableIcon", "https://static.example/layout/shipin_0_0.png");
            video.put("availableIcon", "https://static.example/layout/shipin_2_0.png");
            video.put("inUseIcon", "https://static.example/layout/shipin_1_0.png");
            video.put("unavailableIconDark", "https://static.example/layout/shipin_0_1.png");
            video.put("availableIconDark", "https://static.example/layout/shipin_2_1.png");
            video.put("inUseIconDark", "https://static.example/layout/shipin_1_1.png");
            jsonArray.put(video);

            // 添加哨兵功能
            JSONObject sentry = new JSONObject();
            sentry.put("funCode", "sentry_mode");
            sentry.put("funName", "哨兵");
            sentry.put("supportFlag", true);
            sentry.put("activeFlag", true);
            sentry.put("subFlag", true);
            sentry.put("unavailableIcon", "https://static.example/layout/shaobin_0_0.png");
            sentry.put("availableIcon", "https://static.example/layout/shaobin_2_0.png");
            sentry.put("inUseIcon", "https://static.example/layout/shaobin_1_0.png");
            sentry.put("unavailableIconDark", "https://static.example/layout/shaobin_0_1.png");
            sentry.put("availableIconDark", "https://static.example/layout/shaobin_2_1.png");
            sentry.put("inUseIconDark", "https://static.example/layout/shaobin_1_1.png");
            jsonArray.put(sentry);

            // 使用Gson解析JSON字符串
            String jsonString = jsonArray.toString();
            Gson gson = new Gson();
            return gson.fromJson(jsonString, new TypeToken<List<IntelligentFunctionBean>>(){}.getType());

        } catch (Exception e) {
            // 如果JSON解析失败，返回空列表
            return new ArrayList<>();
        }
    }


    /**
     * Rebuilds the remote button row from intelligentFunctionList. It first stops any running
     * spinners and removes the old views, then inflates one button per supported function. Each
     * button is recorded in remoteBtnViewMap by funCode, which updateRemoteControlUi uses to find
     * it. Returns early when the row is missing from the layout.
     */
    private void updateRemoteBtns() {
        if (getView(R.id.ll_remote_btns) == null) {
            return;
        }
        LinearLayout llRemoteBtns = (LinearLayout) getView(R.id.ll_remote_btns);
        if (llRemoteBtns == null) {
            return;
        }
        // Spinners are cancelled before their views are dropped; otherwise their infinite
        // animators keep running on detached views.
        for (View btnView : remoteBtnViewMap.values()) {
            ImageView ivLoading = btnView.findViewById(R.id.iv_remote_loading);
            stopRemoteLoading(ivLoading);
        }

        llRemoteBtns.removeAllViews();
        remoteBtnViewMap.clear();

        // Unsupported functions get no button. Two functions with the same funCode would both be
        // added to the row, but the map keeps only the later view.
        for (final IntelligentFunctionBean bean : intelligentFunctionList) {
            if (!bean.supportFlag) continue;

            View itemView = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.item_remote_btn, llRemoteBtns, false);

            ImageView ivIcon = itemView.findViewById(R.id.iv_remote_icon);
            TextView tvName = itemView.findViewById(R.id.tv_remote_name);
            TextView tvBadge = itemView.findViewById(R.id.tv_remote_badge);

            // An inactive function shows the "未激活" badge, and an active but unsubscribed one shows
            // "未订阅"; both use the unavailable icon. Inactive takes precedence when both flags are
            // false.
            String showIconUrl = bean.availableIcon;
            if (!bean.activeFlag || !bean.subFlag) {
                showIconUrl = bean.unavailableIcon;
                if(!bean.activeFlag){
                    tvBadge.setText("未激活");
                }else {
                    tvBadge.setText("未订阅");
                }
                tvBadge.setVisibility(View.VISIBLE);
            }

            // An empty icon URL skips loading and leaves the layout's image in place.
            if (!StringUtils.isEmpty(showIconUrl)) {
                Glide.with(this).load(showIconUrl).into(ivIcon);
            }

            tvName.setText(bean.funName);
            // Every button except power gets an arrow drawn at 14 by 21 pixels, with 3dp padding,
            // after its name.
            if (!"power".equals(bean.funCode)) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_fun_arrow);
                drawable.setBounds(0, 0, 14, 21);
                tvName.setCompoundDrawables(null, null, drawable, null);
                tvName.setCompoundDrawablePadding(UIUtils.dp2px(3));
            }

            itemView.setOnClickListener(v -> handleRemoteBtnClick(bean));
            remoteBtnViewMap.put(bean.funCode, itemView);
            llRemoteBtns.addView(itemView);
        }

        // The notice line mixes a grey span and an orange span, and a tap opens the trial notice
        // page.
        TextView tvNotice = (TextView) getView(R.id.tv_remote_notice);
        if (tvNotice != null) {
            tvNotice.setText(Html.fromHtml(
                    "<font color='#999999'>该功能目前为体验版本，试用期限请以官方通知为准。</font>" +
                    "<font color='#FF6B35'> 用户须知 ></font>"));
            tvNotice.setOnClickListener(v -> {
                startActivity(new Intent(requireActivity(), TrialNoticeActivity.class));
            });
        }

    }

    /**
     * Checks run in a fixed order: serial present, function active, function subscribed, manager
     * not busy. Only then does funCode choose the action. Buttons exist only for supported
     * functions, and any supported function makes showIntelligentInfo create remoteControlManager,
     * so the manager is set by the time a button can be tapped.
     */
    private void handleRemoteBtnClick(IntelligentFunctionBean bean) {
        if (StringUtils.isEmpty(macid)) return;
        if (!bean.activeFlag){
            ToastUtils.show("敬请期待");
            return;
        }
        // 检查是否订阅，未订阅则弹窗
        if (!bean.subFlag) {
            showTrialSubscribeDialog(bean);
            return;
        }
        String busyHint = remoteControlManager.getBusyHint();
        if (!StringUtils.isEmpty(busyHint)) {
            ToastUtils.show(busyHint);
            return;
        }
        // 远程开机
        if ("power".equals(bean.funCode)) {
            // Power goes straight to the manager; the label and spinner follow from its state
            // callbacks.
            remoteControlManager.onWakeClick();
        } else if ("air_condition".equals(bean.funCode)) {
            // 空调
            if (remoteControlManager.onAcClick()) {
                showAcControlDialog();
            }
        }else if ("remote_video".equals(bean.funCode)){
            // 进入远程图传界面
            Intent intent=new Intent(getActivity(), V7HistoryVideoActivity.class);
            intent.putExtra("serialNo", macid);
            intent.putExtra("isSentinel",false);
            startActivity(intent);
        }else if ("sentry_mode".equals(bean.funCode)){
            // 先检查隐私协议，同意后再弹出守卫控制弹窗
            checkPrivacyAgreed(this::showGuardControlDialog);
        }
    }

    /**
     * The clicked function is not used; confirming the dialog subscribes all smart features at
     * once.
     */
    private void showTrialSubscribeDialog(IntelligentFunctionBean clickedBean) {
        TrialSubscribeDialog dialog = new TrialSubscribeDialog();
        dialog.setListener(() -> doSubscribeSmartFeatures());
        dialog.show(getChildFragmentManager(), "TrialSubscribeDialog");
    }

    /**
     * Sends the personal setting as JSON {"smart_features":1,"osSource":1} together with the
     * current user code.
     */
    private void doSubscribeSmartFeatures() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("smart_features", 1);
        map.put("osSource", 1);
        mPresenter.setPersonalSetting(new UserPersonalSettingBean(gson.toJson(map), uid));
    }

    /**
     * Marks every function as subscribed locally, without a new fetch, and redraws the buttons so
     * badges and icons change.
     */
    @Override
    public void onSubscribeSmartFeaturesSuccess() {
        for (IntelligentFunctionBean bean : intelligentFunctionList) {
            bean.subFlag = true;
        }
        updateRemoteBtns();
        ToastUtils.show("订阅成功");
    }


    /**
     * Requests permissions for this single serial. The user mobile comes from "login_name" when
     * stored, otherwise from "login_cloud_name", and stays unset when neither exists.
     * hasProductCertificate calls it.
     */
    private void fetchDevicePermission() {
        DevicePermissionBean permissionBean = new DevicePermissionBean();
        List<String> serialNoList = new ArrayList<>();
        serialNoList.add(macid);
        permissionBean.setSerialNoList(serialNoList);
        if (Hawk.contains("login_name")) {
            permissionBean.setUserMobile((String) Hawk.get("login_name"));
        } else if (Hawk.contains("login_cloud_name")) {
            permissionBean.setUserMobile((String) Hawk.get("login_cloud_name"));
        }

        mPresenter.fetchDevicePermission(permissionBean);
    }

    /**
     * Rebuilds the whole tool list from devicesStyle and the current flags on every call. The same
     * list backs both the adapter and the click lookup, so the two stay in step.
     */
    private void updateMoreToolView() {
        moreFunctionBeanList = ControlModel.getDeviceDetailToolItemList(devicesStyle, toolConditionBean);
        meMoreFunctionAdapter.setDataList(moreFunctionBeanList);
        meMoreFunctionAdapter.notifyDataSetChanged();
    }
    /**
     * Dispatches taps from the views registered in setListener by their id. Most branches open a
     * page for the current device; the others toggle views on this page.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The location text and the nearby outlets tool open the same location page with the
        // device bean.
        if (viewId == R.id.tv_location) {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("deviceBean", deviceBean);
            intent.setClass(requireActivity(), DeviceLocationActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        } else if (viewId == R.id.iv_toolbar_right) {//分享
            shareClick();
        }else if (viewId==R.id.iv_health_report){
            Intent intent = new Intent();
            intent.putExtra("deviceNo", macid);
            intent.setClass(requireActivity(), HealthReportActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.btn_navigation) {//导航到设备
            // isDriving is set only in the style 9 branch of setColorAndText, so every other style
            // goes to navigation().
            if (isDriving) {
                //前往实时轨迹
                Intent intent = new Intent(requireActivity(), RealTimeTravelingTraceActivity.class);
                intent.putExtra("Serialno", deviceBean.getSerialno());
                startActivity(intent);
            } else {
                navigation();
            }
        } else if (viewId == R.id.tv_temperature || viewId == R.id.iv_weather_warning || viewId == R.id.iv_weather_gif) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent intent = new Intent();
            intent.putExtras(mBundle);
            intent.putExtra("macId", macid);
            intent.putExtra("adCode", adCode);
            intent.putExtra("addressDetail", addressDetail);
            intent.putExtra("longitude", deviceLat);
            intent.putExtra("latitude", deviceLon);
            intent.setClass(requireActivity(), WeatherDetailActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.tv_engineer_upload_error_report) {//工程师人工上传报修
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(mBundle);
            intent.setClass(requireActivity(), EngineerErrorReportActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.ll_idle_view) {
            // Acts only while the bubble is hidden, so repeated taps within the three seconds
            // queue no extra hide callbacks. The disclaimer text is set only for style 0; other
            // styles keep the layout text.
            if (bl_notify.getVisibility() == View.GONE) {
                bl_notify.setVisibility(View.VISIBLE);
                if (devicesStyle == 0) {
                    tv_notify.setText("怠速工时仅供参考,细节优化中...");
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bl_notify.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        }else if (viewId == R.id.btn_feedback) {
            // Needs a non-empty serial. The report time and smash work time are added only when
            // mSmashWorkingConditionBean exists.
            if (!deviceBean.getSerialno().equals("")) {
                Intent intent = new Intent();
                intent.putExtra("serialNo", deviceBean.getSerialno());
                if (mSmashWorkingConditionBean != null) {
                    intent.putExtra("reportTime", mSmashWorkingConditionBean.getReportTime());
                    intent.putExtra("smashWorkTime", mSmashWorkingConditionBean.getSmashWorktime());
                }
                intent.setClass(requireActivity(), DiggerDetailFeedBackActivity.class);
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_update_operate_detail || viewId == R.id.rl_ota) {
            // Without a usable parameter value, the tap just hides the OTA row. Remarks other than
            // "1" and "2" do nothing.
            if (mUpgradeOTABean != null && !StringUtils.isEmpty(mUpgradeOTABean.getParamValue())){
                if ("1".equals(mUpgradeOTABean.getRemark())){
                    //打开指定url链接
                    Intent intent=new Intent(requireActivity(), ReactWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("home_item_url",mUpgradeOTABean.getParamValue());
                    intent.putExtra("home_item_title","OTA引导");
                    startActivity(intent);
                }else if ("2".equals(mUpgradeOTABean.getRemark())){
                    //打开指定直播间
                    Intent intent = new Intent();
                    intent.setClass(requireActivity(), LiveHomePageActivity.class);
                    intent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                    startActivity(intent);
                }
            }else {
                rl_ota.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.iv_ota_lottery) {
            if (lotteryInfoData != null && !StringUtils.isEmpty(lotteryInfoData.getLotteryUrl())){
                Intent intent=new Intent(requireActivity(), ReactWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The lottery link gets "?uid=" plus the user code appended.
                intent.putExtra("home_item_url",lotteryInfoData.getLotteryUrl() + "?uid=" + uid);
                intent.putExtra("home_item_title","OTA抽奖");
                startActivity(intent);
            }

        } else if (viewId == R.id.rl_one_key) {
            showMorePopupWindow2(detailMorePop);
        }else if (viewId == R.id.iv_device_group_guide02) {
            iv_device_group_guide02.setVisibility(View.GONE);
            pop_shadow_dark.setVisibility(View.GONE);
            // Finishing the second guide step sends the paid-device check that initData skipped on
            // the first run.
            mPresenter.fetchCheckVersionByFacilityNo(macid);
        }else if (viewId == R.id.tv_work_status_title) {
            ToastUtils.show("点击时间轴试试吧~~");

        } else if (viewId == R.id.tv_work_compare) {
            // 工作对比
            HashMap<String, Object> map = new HashMap<>();
            UniAppManager.getInstance().showUniApp("pages/CompareWorkingHours", map, UniAppOpenIdEnum.UNI_APP_ID_VUE3_WORK.getValue());
        }else if (viewId == R.id.pdwsv_work_time) {
            // 点击开工时间明细
            if (mWorkDayTimes != null && mWorkDayTimes.size() > 0) {
                WorkTimeDetailsDialog dialog = new WorkTimeDetailsDialog(getActivity(), mWorkDayTimes);
                dialog.setTitle(tv_work_day.getText().toString() + "开工时间明细");
            } else {
                ToastUtils.show("当日无开工明细数据");
            }
        } else if (viewId == R.id.ll_show_detail) {
            // 点击明细
            if (ll_work_detail.getVisibility() == View.GONE) {
                ll_work_detail.setVisibility(View.VISIBLE);
                iv_show_detail.setImageResource(R.mipmap.ic_array_up);
            } else {
                ll_work_detail.setVisibility(View.GONE);
                iv_show_detail.setImageResource(R.mipmap.ic_array_down);
            }
        }
    }

    //分享点击事件
    public void shareClick() {
        // Needs the chat app that WeChatShare checks for. Once storage permission is granted, the
        // current activity screen is captured and shared as an image; a denial does nothing.
        if (WeChatShare.isWeChatInstalled()) {
            requestStoragePermissions(new PermissionCallBack() {
                @Override
                public void onGranted(List<String> grantedList, boolean isAll) {
                    new ShareWeChatDialog(requireActivity())
                            .shareBitmapNoSound(ScreenUtil.shotActivity(requireActivity()));

                }

                @Override
                public void onDenied(List<String> deniedList, boolean isAll) {

                }

            });

        } else {
            ToastUtils.showLong("需安装微信才能分享！");
        }
    }

    /**
     * Registers this fragment as the click listener for the views handled in onClick, plus the
     * label, tool grid and refresh listeners. deviceLabelAdapter2 is created in initData, so
     * initData must have run before this.
     */
    @Override
    protected void setListener() {
        tv_location.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_health_report.setOnClickListener(this);

        btn_navigation.setOnClickListener(this);
        tv_temperature.setOnClickListener(this);
        iv_weather_warning.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);

        tv_engineer_upload_error_report.setOnClickListener(this);
        ll_idle_view.setOnClickListener(this);
        btn_feedback.setOnClickListener(this);
        rl_one_key.setOnClickListener(this);
        rl_ota.setOnClickListener(this);
        tv_work_compare.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        iv_device_group_guide02.setOnClickListener(this);
        tv_work_status_title.setOnClickListener(this);
        pdwsv_work_time.setOnClickListener(this);
        ll_show_detail.setOnClickListener(this);

        deviceLabelAdapter2.setOnItemClickListener(new DeviceLabelAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int postion, DeviceLabelBean deviceLabelBean) {
                // Reacts only for devices whose machine service flag is 1 and only to tags whose
                // name contains "破碎" (crushing). The dialog suggests maintenance and opens the
                // device map with this serial.
                if (null != deviceBean && 1 == deviceBean.getFunction_machine_service()) {
                    if (deviceLabelBean != null && deviceLabelBean.getTagName().indexOf("破碎") > -1) {
                        final WarningDialog dialog = new WarningDialog(requireActivity());
                        dialog.setTitle("提示");
                        dialog.setContent("系统识别设备进行破碎施工，建议对设备进行保养");
                        dialog.setPositive("去保养", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                Intent intent = new Intent(requireActivity(), UserDeviceMapActivity.class);
                                intent.putExtra("selected_device", deviceBean.getSerialno());
                                startActivity(intent);
                            }
                        });
                        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            }
        });

        tv_me_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped entry in moreFunctionBeanList and dispatches on its style.
                DeviceToolItemBean functionBean = moreFunctionBeanList.get(position);
                switch (functionBean.getStyle()) {
                    case TimeReport:
                        // 时长报告
                        hisLink();
                        break;
                    case FuelReport:
                        // Style 1 needs the fuel-consumption flag from the latest detail; every
                        // other style opens the fuel page directly. Both paths pass true, so the
                        // points dialog is never reached from this entry.
                        if (devicesStyle == 1) {
                            if (deviceRealTimeData != null && deviceRealTimeData.isHaveFuleConsume()) {
                                fuelDataPointPaidOrNot(true);
                            } else {
                                ToastUtils.show("不支持");
                            }
                        } else {
                            fuelDataPointPaidOrNot(true);
                        }
                        break;
                    case EleReport:  // 电耗
                        Intent intent_ele = new Intent(requireActivity(), ElectronConsumeActivity.class);
                        intent_ele.putExtra("macid", macid);
                        startActivity(intent_ele);
                        break;
                    // Mini-program entries open a page with the serial appended as deviceNo. The
                    // mini-program id from UniAppOpenIdEnum decides which app hosts the page.
                    case RemoteHot:// 远程暖机
                        HashMap<String, Object> data = new HashMap<>();
                        UniAppManager.getInstance().showUniApp("pages/batteryPreheating/batteryPreheating?deviceNo=" + macid, data, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case AirCondition:  //空调
                        HashMap<String, Object> data1 = new HashMap<>();
                        UniAppManager.getInstance().showUniApp("pages/airConditioningControl/airConditionAppoint?deviceNo=" + macid, data1, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case WeightInfo: //称重信息
                        UniAppManager.getInstance().showUniApp("pages/eLoaderWeighingInfo/eLoaderWeighingInfo?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case OperationGuide: //操作指南
                        HashMap<String, Object> guideData = new HashMap<>();
                        UniAppManager.getInstance().showUniApp("pages/eLoaderOperationGuide/operationGuide", guideData, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;

                    case ServiceSite: // 附近网点
                        nearbyOutlets();
                        break;
                    case UserCalendar: // 日历
                        userCalendar();
                        break;
                    case Feedback: // 反馈
                        workingConditionFeedback();
                        break;
                    case Manual: // 说明书
                        sis();
                        break;
                    case DedicatedConsultant: // 专属顾问
                        UniAppManager.getInstance().showUniApp("pages/partsAdvisor/partsAdvisor?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case LocationShare://"位置分享"
                        shareLocationSelect();
                        break;
                    case DiagnoseReport: {// "健康报告"
                        diagnosisReport();
                        break;
                    }
                    case UnexpectedOperation: //异常操作统计
                        UniAppManager.getInstance().showUniApp("pages/abnormalBehavior/abnormalBehavior?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case RemoteAwake: // 远程唤醒
                        UniAppManager.getInstance().showUniApp("pages/remoteControl/remoteAwake?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case RemoteControl: // 远程操控
                        UniAppManager.getInstance().showUniApp("pages/remoteControl/remoteControlHome?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case DeviceGuardian: // 设备卫士
                        UniAppManager.getInstance().showUniApp("pages/deviceV7/cw/main?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case BlueToothICT: //蓝牙拓展
                        Intent anyScanIntent = new Intent(requireActivity(), AnyScanActivity.class);
                        startActivity(anyScanIntent);
                        break;
                    case EleProductCertificate: // 产品证书
                        UniAppManager.getInstance().showUniApp("pages/productCertificate/eleCertificate?deviceNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case Insurance: { // APP安心保
                        // Only requests a token here; showInsuranceResult opens the insurance page
                        // with a token.
                        mPresenter.fetchInsuranceToken();
                    }
                    break;
                    case HistoryWork: {
                        Intent intentHistoryWork = new Intent(requireActivity(), PileEarthHistoryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceBean", deviceBean);
                        intentHistoryWork.putExtras(bundle);
                        startActivity(intentHistoryWork);
                    }
                    break;
                    case OverloadRecord: {
                        //过载记录
                        Intent intentOverloadRecord = new Intent(requireActivity(), TensionOverloadActivity.class);
                        intentOverloadRecord.putExtra("mac_id", macid);
                        startActivity(intentOverloadRecord);
                    }
                    break;
                    case LocationWarning: {
                        //跳转位移告警
                        Intent intentLocationWarning = new Intent(requireActivity(), DeviceMovementActivity.class);
                        if (deviceBean != null) {
                            // The device state is added only when deviceBean exists, while the
                            // serial is always added.
                            intentLocationWarning.putExtra("deviceState", deviceBean.getState());
                        }
                        intentLocationWarning.putExtra("mac_id", macid);
                        startActivity(intentLocationWarning);
                    }
                    break;
                    case CfaData: {
                        Intent intentCfaRecord = new Intent(requireActivity(), PileCFAMethodActivity.class);
                        intentCfaRecord.putExtra("mac_id", macid);
                        startActivity(intentCfaRecord);
                    }
                    break;

                    case BehaviouralAnalysis:
                        Intent behaviouralAnalysisIntent = new Intent(requireActivity(), OperatorWarningActivity.class);
                        behaviouralAnalysisIntent.putExtra("mac_id", macid);
                        startActivity(behaviouralAnalysisIntent);

                        break;

                    case HistoryMile:
                        Intent intentHisMileActivity = new Intent(requireActivity(), HistoryTripActivity.class);
                        intentHisMileActivity.putExtra("Serialno", deviceBean.getSerialno());
                        startActivity(intentHisMileActivity);
                        break;
                    case FuelAnalysis:
                        Intent intentFuelAnalysis = new Intent(requireActivity(), MixerOilAnalysesActivity.class);
                        intentFuelAnalysis.putExtra("Serialno", deviceBean.getSerialno());
                        startActivity(intentFuelAnalysis);
                        break;
                    case DrillingInfo:
                        // Opens only with a non-empty accessories list, the same condition under
                        // which showAccessoriesInformation enables this entry.
                        if (accessoriesInformationBeanList != null && accessoriesInformationBeanList.size() > 0) {
                            Intent intentAccessories = new Intent(requireActivity(), AccessoriesInformationActivity.class);
                            intentAccessories.putExtra("Serialno", deviceBean.getSerialno());
                            if (accessoriesInformationBeanList != null && accessoriesInformationBeanList.size() > 0) {
                                intentAccessories.putExtra("AccessoriesInformation", (Serializable) accessoriesInformationBeanList);
                            }
                            startActivity(intentAccessories);
                        }
                        break;

                    case GroovingCurve:
                        Intent intentGroovingCurve = new Intent(requireActivity(), GroovingCurveListActivity.class);
                        intentGroovingCurve.putExtra("Serialno", deviceBean.getSerialno());
                        intentGroovingCurve.putExtra("devicesStyle", devicesStyle);
                        startActivity(intentGroovingCurve);
                        break;
                    case UserAnalysis:
                        Intent intentUserAnalysis = new Intent();
                        Bundle bundle7 = new Bundle();
                        bundle7.putSerializable("deviceBean", deviceBean);
                        intentUserAnalysis.putExtras(bundle7);
                        // isDigger keeps its start value 2 until hisLink runs, so before the time
                        // report has been opened no fuel flag is sent. After that, 0 sends true,
                        // and 1 sends haveFuelConsume, which is recomputed here for styles 10, 12
                        // and 13.
                        if (isDigger == 0) {
                            intentUserAnalysis.putExtra("haveFuelConsume", true);
                        } else if (isDigger == 1) {
                            if (devicesStyle == 12 || devicesStyle == 13) {
                                haveFuelConsume = false;
                            } else if (devicesStyle == 10) {
                                haveFuelConsume = isNewHaveFuelConsume;
                            }
                            intentUserAnalysis.putExtra("haveFuelConsume", haveFuelConsume);
                        }
                        intentUserAnalysis.setClass(requireActivity(), OperatorPersonaActivity.class);
                        startActivity(intentUserAnalysis);
                        break;
                    case HealthState:
                        Intent intent_healthState = new Intent(requireActivity(), HealthStateActivity.class);
                        intent_healthState.putExtra("Serialno", deviceBean.getSerialno());
                        startActivity(intent_healthState);
                        break;
                    case DmsCamera:
                        // With brand binding data, the VIP check starts and showIsVip then chooses
                        // between the player and the payment page. Without it, a toast says no DMS
                        // camera is installed.
                        if (null != machineDetailData.getBrandBindInfoDTO()) {
                            mPresenter.fetchOtherBrandIsVip(machineDetailData.getBrandBindInfoDTO().getPartNo());
                        } else {
                            ToastUtils.show("该设备暂未安装DMS摄像头");
                        }
                        break;
                    case FuelAlarm:
                        HashMap<String, Object> fuelAlarmData = new HashMap<>();
                        // Uses the first stored user's mobile. Any exception while opening, for
                        // example from an empty user list, is ignored.
                        if (Hawk.get("user_info_v3") != null) {
                            List<UserBeanV3.UserDetail> userBean = Hawk.get("user_info_v3");
                            try {
                                UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                                configuration.extraData.put("mobile", userBean.get(0).getMobile());
                                configuration.extraData.put("userCode", uid);
                                configuration.extraData.put("serialNo", macid);
                                configuration.redirectPath = "pages/fuelAlarm/fuelAlarmList";
                                DCUniMPSDK.getInstance().openUniMP(requireActivity(), UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue(), configuration);
                            } catch (Exception ignored) {
                            }
                        }

                        break;
                    case EnvironmentCode:
                        UniAppManager.getInstance().showUniApp("pages/deviceEnvInfo/deviceEnvInfo?serialNo=" + macid, null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                        break;
                    case LoaderVideo:
                        // A state of 0 means offline and blocks the live video page.
                        int state = deviceBean.getState();
                        if (state == 0) {
                            ToastUtils.show("设备已离线");
                        } else {
                            Intent intent = new Intent(getActivity(), LiveVideoActivity.class);
                            intent.putExtra("deviceNo", macid);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    // 显示是否是VIP
    @Override
    public void showIsVip(OtherBrandVipBean otherBrandVipBean) {
        // VIP users open the player with the bound part number, device name and VIP end time.
        // Everyone else opens the payment mini-program with the user code and the part number.
        if (otherBrandVipBean.isVip()) {
            Intent intent = new Intent(requireActivity(), DmsPlayerActivity.class);
            intent.putExtra("loginId", machineDetailData.getBrandBindInfoDTO().getPartNo());
            intent.putExtra("deviceName", deviceBean.getSerialno());
            intent.putExtra("endDate", otherBrandVipBean.getEndTime());
            startActivity(intent);
        } else {
            Map<String , Object> map = new HashMap<>();
            map.put("userCode", uid);
            map.put("loginId",machineDetailData.getBrandBindInfoDTO().getPartNo());
            UniAppManager.getInstance().showUniApp("pages/dmsPayment/dmsPayment",map,UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
        }
    }

    /**
     * Opens the same page as the location text tap.
     */
    private void nearbyOutlets() {
        Intent intent = new Intent(requireActivity(), DeviceLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", deviceBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 点击历史和部分页面间的跳转
     */
    private void hisLink() {
        // Chooses fitting and fuel flag by style: 12 and 13 send 0 and false; 10 sends the values
        // saved from real-time data; all others read deviceRealTimeData, or send 0 and false
        // before any detail arrives. It also sets isDigger: 0 for styles 6, 11, 14, 16 and 17, and
        // 1 for the rest. The UserAnalysis entry reads that value later.
        int fitting = 0;
        haveFuelConsume = false;
        if (devicesStyle == 12 || devicesStyle == 13) {
            // 这两类设备不带配件和油耗信息
        } else if (devicesStyle == 10) {
            fitting = newFitting;
            haveFuelConsume = isNewHaveFuelConsume;
        } else {
            if (deviceRealTimeData != null) {
                fitting = deviceRealTimeData.getFitting();
                haveFuelConsume = deviceRealTimeData.isHaveFuleConsume();
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(requireActivity(), DeviceHistoryActivity.class);
        bundle.putSerializable("deviceBean", deviceBean);
        intent.putExtra("fitting", fitting);
        if (devicesStyle == 6 || devicesStyle == 11 || devicesStyle == 14 || devicesStyle == 16 || devicesStyle == 17) {
            intent.putExtra("isDigger", 0);
            isDigger = 0;
        } else {
            intent.putExtra("isDigger", 1);
            isDigger = 1;
        }
        intent.putExtra("isHaveFuelConsume", haveFuelConsume);
        intent.putExtra("dataVersion", deviceBean.getDataVersion());
        intent.putExtra("devicesStyle", devicesStyle);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 设备日历
     */
    protected void userCalendar() {
        // Only asks the presenter whether the user's profile is complete. showCalendarUserInfo
        // opens either the calendar or the profile update page.
        mPresenter.fetchUserInfoUpdatedOrNot();
    }


    /**
     * 反馈工况
     */
    protected void workingConditionFeedback() {
        //工程师跳转至专用页面
        if (isZjEngineer) {
            // Engineers open the manual fault report page, and everyone else opens the feedback
            // list. Both pages receive the device bean.
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(requireActivity(), EngineerErrorReportActivity.class);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(requireActivity(), ErrorFeedbackListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * sis
     */
    protected void sis() {
        // With an engineer cid, the CRM user name is fetched first; showCrmUserName then requests
        // the URL with type 4. Without a cid, the URL is requested by mobile with type 1. Nothing
        // happens when no user is stored.
        if (Hawk.contains("user_info_v3")) {
            List<UserBeanV3.UserDetail> userBeanV3s = Hawk.get("user_info_v3");
            if(userBeanV3s!=null&&userBeanV3s.size()>0) {
                //cid为空时按手机号获取SIS地址
                if(!StringUtils.isEmpty(userBeanV3s.get(0).getSrvengineer_cid())) {
                    mPresenter.fetchCRMUserName(userBeanV3s.get(0).getSrvengineer_cid(), deviceBean.getSerialno());
                }else{
                    mPresenter.fetchSISNewH5Url(userBeanV3s.get(0).getMobile(), deviceBean.getSerialno(),1, null);
                }
            }
        }
    }

    /**
     * 分享位置
     */
    protected void shareLocationSelect() {
        // Location sharing needs the same chat app as screen sharing.
        if (WeChatShare.isWeChatInstalled()) {
            shareLocation();
        } else {
            ToastUtils.showLong("需安装微信才能分享！");
        }
    }

    /**
     * 故障诊断报告
     */
    protected void diagnosisReport() {
        // Opens the diagnosis web page in a new task, with the serial number as the facility
        // parameter.
        Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("home_item_url", "https://h5.devices.example/mp#/?facilityNo=" + deviceBean.getSerialno());
        intent.putExtra("home_item_title", "OBD健康诊断");
        startActivity(intent);
    }

    /**
     * Takes the map view from the layout. It shows the scale control, hides the zoom buttons and
     * puts the logo at the bottom right.
     */
    private void initMapView() {
        mMapView = (TextureMapView) getView(R.id.map_view);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(false);
    }

    private void initMapBottomSheetDialog() {
        // Builds a two-item map picker. Index 0 uses deviceLat and deviceLon with the first map
        // app; index 1 uses the Gd pair with the second. Both items start unselected.
        ArrayList<PointsTypeBean> pointsTypeBeans = new ArrayList<>();
        PointsTypeBean pointsTypeBean = new PointsTypeBean();
        pointsTypeBean.setSelect(0);
        pointsTypeBean.setType_name("百度地图");
        pointsTypeBeans.add(pointsTypeBean);

        PointsTypeBean pointsTypeBean_1 = new PointsTypeBean();
        pointsTypeBean_1.setSelect(0);
        pointsTypeBean_1.setType_name("高德地图");
        pointsTypeBeans.add(pointsTypeBean_1);

        mMapAppPickerDialog = new BottomSheetDialog(getActivity());
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gv = bottomView.findViewById(R.id.gv_points_type);
        gv.setNumColumns(2);
        mMapAppPickerDialog.setContentView(bottomView);

        TextView tvTitle = bottomView.findViewById(R.id.tv_title);
        tvTitle.setText("选择地图");
        GridViewAdapter gridAdapter = new GridViewAdapter(getActivity(), pointsTypeBeans);
        gv.setAdapter(gridAdapter);
        View tvCancel = bottomView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMapAppPickerDialog.isShowing()) {
                    mMapAppPickerDialog.dismiss();
                }
            }
        });

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                // A zero coordinate returns before the dismiss at the end, so the picker stays
                // open behind the toast. Every other path dismisses it.
                if (positon == 0) {
                    //百度地图
                    if (deviceLat == 0 || deviceLon == 0) {
                        ToastUtils.show("暂时无法定位，请稍后重试");
                        return;
                    }
                    // An installed first map app gets a native route; otherwise the user is asked
                    // to install it. For the second map, a missing app falls back to its web page.
                    if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                        startBaiduMapNative(deviceLat, deviceLon);
                    } else {
                        startDownloadBaiduMapApp();
                    }
                } else if (1 == positon) {
                    //高德地图
                    if (deviceLatGd == 0 || deviceLonGd == 0) {
                        ToastUtils.show("暂时无法定位，请稍后重试");
                        return;
                    }
                    if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                        startAMapNative(deviceLatGd, deviceLonGd);
                    } else {
                        //分享网址，用默认的浏览器打开，app未安装
                        startAMapWeb(deviceLatGd, deviceLonGd);
                    }
                }
                mMapAppPickerDialog.dismiss();
            }
        });
    }

    /**
     * Builds a driving-route URI with destination "lat,lon". The intent names no package, so
     * whichever app handles the scheme opens it.
     */
    private void startBaiduMapNative(double lat, double lon) {
        String url = "baidumap://map/direction?destination=" + lat + "," + lon + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Confirming opens the store page for the first map app's package through
     * openApplicationMarket.
     */
    private void startDownloadBaiduMapApp() {
        WarningDialog dialog = new WarningDialog(requireActivity());
        dialog.setTitle("提示");
        dialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String packageName = "com.baidu.BaiduMap";
                openApplicationMarket(packageName);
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
     * Passes latitude as dlat and longitude as dlon, labelled "<serial>的位置". The intent is limited
     * to the second map app's package.
     */
    private void startAMapNative(double lat, double lon) {
        String devicesName = deviceBean.getSerialno() + "的位置";
        String url = "amapuri://route/plan?sourceApplication=evi&dlat=" + lat + "&dlon=" + lon + "&dname=" + devicesName + "&dev=0&t=0";
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The web link puts longitude before latitude: lat 28.2 and lon 112.9 give the target
     * "112.9,28.2,<serial>的位置".
     */
    private void startAMapWeb(double lat, double lon) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String devicesName = deviceBean.getSerialno() + "的位置";
        Uri uri = Uri.parse("http://uri.amap.com/navigation?from=&to=" + lon + "," + lat + "," + devicesName + "&mode=car");
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Bottom dialog with three share targets. Each target dismisses the dialog, then shares a
     * marker link described by the address (empty when null). Coordinate order differs: the first
     * target writes lon,lat from the Gd pair, the second lat,lon from the base pair, the third
     * lat,lon from the Gd pair.
     */
    private void shareLocation() {
        Dialog mShareMapDialog = new Dialog(getActivity(), R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pop_share_loaction, null);

        //高德地图分享
        root.findViewById(R.id.tv_share_map_gd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                String url = "https://uri.amap.com/marker?position=" + deviceLonGd + "," + deviceLatGd + "&name=位置分享&src=com.elvinix&coordinate=gaode&callnative=0";
                new ShareWeChatDialog(requireActivity()).shareLocationshareWeb(url, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });

        //百度地图分享
        root.findViewById(R.id.tv_share_map_bd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                String url = "http://api.map.baidu.com/marker?location=" + deviceLat + "," + deviceLon + "&content=位置分享&title=" + addressDetail + "&output=html&src=com.elvinix";
                new ShareWeChatDialog(requireActivity()).shareLocationshareWeb(url, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });

        //腾讯地图分享
        root.findViewById(R.id.tv_share_map_tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                String url = "https://apis.map.qq.com/uri/v1/marker?marker=coord:" + deviceLatGd + "," + deviceLonGd + ";title:位置分享;addr:" + addressDetail + "&referer=com.elvinix";
                new ShareWeChatDialog(requireActivity()).shareLocationshareWeb(url, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });

        root.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
            }
        });

        // The window spans the full screen width, takes the height of the content measured without
        // constraints, and sits at the bottom.
        mShareMapDialog.setContentView(root);
        Window dialogWindow = mShareMapDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = mShareMapDialog.getWindow().getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        layoutParams.height = root.getMeasuredHeight();
        layoutParams.alpha = 9f;
        dialogWindow.setAttributes(layoutParams);
        mShareMapDialog.show();
    }

    /**
     * Opens the store details page for the package. If starting it throws, a toast is shown and a
     * fixed web page opens in the browser instead.
     */
    private void openApplicationMarket(String packageName) {
        try {
            //打开应用市场的应用详情页面
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            //跳转H5
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
        }
    }

    /**
     * 通过调用系统的浏览器打开网页
     */
    private void openLinkBySystem(String link) {
        // A plain VIEW intent, so the default browser handles the link.
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri content_url = Uri.parse(link);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * A zero latitude or longitude shows the weak-signal text without geocoding. Otherwise the
     * coordinates are reverse geocoded: a null result or an empty address hides the navigation
     * button, and any other result shows the address plus its semantic description. A non-empty
     * county code then requests weather. showMachineDetail and showHorizontalDirectionalDrilling
     * call this again when new coordinates arrive.
     */
    public void initDeviceLocation() {
        if (deviceLat == 0 || deviceLon == 0) {
            tv_location.setText("GPS信号弱，设备无法定位");
        } else {
            LogUtils.e("trace地址解析开始，经纬度：" + deviceLat + "," + deviceLon);
            BaiduUtils.getInstance().getAddressDetail_V3(deviceLat, deviceLon, new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult result) {
                    LogUtils.e("trace地址解析结束kai，经纬度：" + result);
                    if (result == null) {
                        tv_location.setText("GPS信号弱，设备无法定位");
                        btn_navigation.setVisibility(View.GONE);
                        return;
                    }
                    btn_navigation.setVisibility(View.VISIBLE);
                    LogUtils.e("trace地址解析结束，经纬度：" + result.getAddress());
                    adCode = result.getAdcode() + "";
                    addressDetail = result.getAddress();
                    if (addressDetail.length() == 0) {
                        tv_location.setText("GPS信号弱，设备无法定位");
                        btn_navigation.setVisibility(View.GONE);
                    } else {
                        tv_location.setText(addressDetail +
                                (result.getSematicDescription().length() == 0 ? "" : result.getSematicDescription()));
                        btn_navigation.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(adCode)) {
                        List<String> whrList = new ArrayList<>();
                        whrList.add(adCode);
                        AdCodeRequestBean requestBean = new AdCodeRequestBean();
                        requestBean.setCountyCodeList(whrList.toArray(new String[0]));
                        mPresenter.fetchWeatherInfo(requestBean);
                    }
                }

                @Override
                public void getGeoCode(GeoCodeResult result) {

                }
            });
        }
    }


    /**
     * 根据产品组和事业部获取设备类型，无法识别时返回-1，设备为空时返回0
     */
    public int getDeviceType(MachineData deviceData) {
        // The product group is checked before the division, so spart "28" with division "05"
        // returns 1. Only an unmatched product group reaches the division check that yields 3.
        if (deviceData != null) {
            if ("28".equals(deviceData.getZehd_spart()) || "NE".equals(deviceData.getZehd_spart())) {
                return 1;
            } else if ("41".equals(deviceData.getZehd_spart()) ||
                    "80".equals(deviceData.getZehd_spart()) ||
                    "82".equals(deviceData.getZehd_spart()) ||
                    "AS".equals(deviceData.getZehd_spart()) ||
                    "SD".equals(deviceData.getZehd_spart()) ||
                    "AD".equals(deviceData.getZehd_spart())) {
                return 2;
            } else if ("05".equals(deviceData.getDivision())) {
                return 3;
            } else {
                return -1;
            }
        } else {
            return 0;

        }
    }

    /*导航*/
    private void navigation() {
        // Zero coordinates block navigation. An offline device first shows a warning and opens the
        // picker only after confirmation. The analytics event is logged as soon as the warning
        // appears, before any confirmation.
        if (deviceLat == 0 || deviceLon == 0) {
            ToastUtils.show("设备位置无法确定，无法导航！");
        } else {
            if (deviceBean.getState() == 0) {
                WarningDialog dialog = new WarningDialog(requireActivity(), true);
                dialog.setTitle("提示");
                dialog.setContent("设备已离线，可能已不在该位置，请与客户联系确认");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mMapAppPickerDialog.show();
                    }
                });
            } else {
                mMapAppPickerDialog.show();
            }
            Map<String, String> navigationEvent = new HashMap<>();
            navigationEvent.put("角色", EVIUtils.getRoles());
            StatService.onEvent(requireActivity(), "V3_Home_Digger_Navigation", "工况-一键导航", 1, navigationEvent);
        }
    }


    private void initSwipeRefreshLayout() {
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    /**
     * Shows the progress dialog and also stops polling. The 15-second timer stays off until
     * resetTimer runs again.
     */
    @Override
    public void showDialog() {
        showProgressDialog();
        stopRequestData();
    }

    /**
     * 展示设备详细信息
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        // Callbacks can arrive after the fragment is detached, and requireActivity and
        // getResources further down would then fail.
        if (!isAdded()) {
            return;
        }
        // On the style 15 path fuel is fetched first. Copying its remaining fuel here keeps that
        // value on every detail bean that follows.
        if (remainFuelData != null) {
            bean.setRemaining_fuel(remainFuelData.getRemaining_fuel());
        }
        this.machineDetailData = bean;
        this.toolConditionBean.setDeviceBean(bean);
        if (bean != null) {
            if (this.devicesStyle == 3) {
                //隐藏第二、三个状态值
                tv_status_two_value.setVisibility(View.GONE);
                tv_status_three_value.setVisibility(View.GONE);
            }
            if (devicesStyle == 9) {
                //不显示天气
                ll_weather.setVisibility(View.GONE);
                // Style 9 hides the weather and shows vehicle alarms instead. showWarningItems
                // reads machineDetailData, which is assigned just above.
                showWarningItems();
            }
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            // The device bean takes the new coordinates, and branches near them are requested
            // using the bean's product group.
            mPresenter.getNearbyBranch(bean.getLatitude(), bean.getLongitude(), deviceBean.getZehd_spart());
        }

        //未获取到经纬度时，除类型10、13、12外都不显示实时位置共享
        if ((bean.getLatitude() == 0 || bean.getLongitude() == 0)
                && devicesStyle != 10 && devicesStyle != 13
                && devicesStyle != 12)
            toolConditionBean.setShowLocationShare(false);
        else
            toolConditionBean.setShowLocationShare(true);
        // Coordinates are replaced only when all four values are nonzero. The address and weather
        // are then refreshed, which happens on every poll that carries coordinates.
        if (bean.getLatitude() != 0 && bean.getLongitude() != 0
                && bean.getLatitude_gd() != 0 && bean.getLongitude_gd() != 0) {
            deviceLat = bean.getLatitude();
            deviceLon = bean.getLongitude();
            deviceLatGd = bean.getLatitude_gd();
            deviceLonGd = bean.getLongitude_gd();
            initDeviceLocation();
        }
        //信号源：1 移动网络终端，2、3 卫星终端
        if (1 == bean.getSignalSource()) {
            iv_device_satelite.setVisibility(View.VISIBLE);
            iv_device_satelite.setImageResource(R.mipmap.ic_device_4g);
            iv_device_satelite.setTag(R.id.iv_device_satelite, "智能终端：通过移动（蜂窝）网络上传工况数据，更新频率高、数据字段丰富");
        } else if (2 == bean.getSignalSource() || 3 == bean.getSignalSource()) {
            iv_device_satelite.setVisibility(View.VISIBLE);
            iv_device_satelite.setImageResource(R.mipmap.ic_device_satelite);
            iv_device_satelite.setTag(R.id.iv_device_satelite, "卫星终端：通过卫星信号上传工况数据，适用于移动（蜂窝）网络无法覆盖的偏远地区，更新频率较低、数据字段有限");
        }
        // setColorAndText and the methods it calls read this field, so it is assigned before that
        // call.
        this.deviceRealTimeData = bean;

        setColorAndText(bean);
        updateMoreToolView();
    }

    // 显示信号源说明浮窗
    private void showSignalSourceTooltip(View anchorView, String text) {
        // Builds a white 12sp label with 10dp horizontal and 5dp vertical padding on a rounded
        // grey background with 6dp corners; at density 3 that is 30 and 15 pixels of padding. The
        // popup takes no focus, closes on an outside touch and dismisses itself after 3 seconds.
        TextView tvTooltip = new TextView(getContext());
        tvTooltip.setText(text);
        tvTooltip.setTextColor(0xFFFFFFFF);
        tvTooltip.setTextSize(12f);
        int padding = (int)(10 * getResources().getDisplayMetrics().density);
        tvTooltip.setPadding(padding, padding/2, padding, padding/2);
        
        // 设置半透明圆角背景
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        tvTooltip.setBackground(bg);

        final PopupWindow popupWindow = new PopupWindow(tvTooltip, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchorView, 0, 4);

        // 3秒后自动隐藏
        new Handler().postDelayed(() -> popupWindow.dismiss(), 3000);
    }

    /**
     * Styles 10, 12, 13 and 14 skip the timeline entirely. Styles 0 and 1 fill the three-part
     * work-time block, the others fill the generic rows. Then the day timeline is redrawn with
     * work, idle and smash segments.
     */
    private void updateTimeLineData(DetailData bean) {
        mWorkDayTimes = bean.getMachineWorkDayTime();
        if (devicesStyle != 10 && devicesStyle != 12 && devicesStyle != 13 && devicesStyle != 14) {
            if (devicesStyle == 0 || devicesStyle == 1) {
                setSmashWorkTimeView(ControlModel.setDayWorkTimeView(devicesStyle, bean));
            } else {
                setWorkTimeView(ControlModel.setDayWorkTimeView(devicesStyle, bean));
            }
            pdwsv_work_time.refreshWorkState(mWorkDayTimes, bean.getIdleTimeLine(), bean.getSmashTimeLine());
        }
    }

    /**
     * 更新时序图
     */
    @Override
    public void updateHourDetailTimeLineData(HourDetailBean data) {
        // An empty login id hides the detail row. Otherwise the hourly view is drawn and action
        // history is requested with today's date as both start and end.
        if (!StringUtils.isEmpty(data.getLoginId())) {
            ll_show_detail.setVisibility(View.VISIBLE);
            pdwsdv_work_time.refreshWorkState(data);
            String date = DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd");
            mPresenter.fetchMachineHistory(data.getLoginId(), date, date);
        } else {
            ll_show_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMachineHistory(List<HistoryBean.HistoryData> bean) {
        // Only the first record is used. Each duration is formatted by DateUtils.workTimeFormat
        // and shown in red under its title.
        if (bean != null && bean.size() > 0) {
            tv_db_time.setText(Html.fromHtml("动臂动作<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayBoomTime()) + "</font>"));
            tv_dg_time.setText(Html.fromHtml("斗杆动作<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayStickTime()) + "</font>"));
            tv_qd_time.setText(Html.fromHtml("前端动作<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayFrontendWorkTime()) + "</font>"));
            tv_hz_time.setText(Html.fromHtml("回转动作<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayRotationTime()) + "</font>"));
            tv_yxz_time.setText(Html.fromHtml("左行走<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayLeftMovingTime()) + "</font>"));
            tv_zxz_time.setText(Html.fromHtml("右行走<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayRightMovingTime()) + "</font>"));
        } else {
            tv_db_time.setText(Html.fromHtml("动臂动作"));
            tv_dg_time.setText(Html.fromHtml("斗杆动作"));
            tv_qd_time.setText(Html.fromHtml("前端动作"));
            tv_hz_time.setText(Html.fromHtml("回转动作"));
            tv_yxz_time.setText(Html.fromHtml("左行走"));
            tv_zxz_time.setText(Html.fromHtml("右行走"));
        }
    }

    //实时工况，获取详细信息
    @Override
    public void showMachineDetailWithOutTimeLine(DetailData bean) {
        // Keeps the raw bean, then takes the same path as a full detail.
        this.realTimeData = bean;
        showMachineDetail(bean);
    }

    //实时工况，获取时间线
    @Override
    public void showMachineDetailTimeLine(DetailData bean) {
        // Nothing is redrawn until the latest detail has a positive day work time. If the timeline
        // bean also has one, it takes idle time from the detail and, when the detail's wktime is
        // positive, that value as its day work time; for example a detail with 5.2 and wktime 6.0
        // plus a timeline with 4.8 is drawn as the timeline with 6.0. Otherwise the detail bean
        // itself is drawn.
        if (deviceRealTimeData != null && deviceRealTimeData.getDayworktime() != null && deviceRealTimeData.getDayworktime() > 0) {
            if (bean != null && bean.getDayworktime() != null && bean.getDayworktime() > 0) {
                //获取到时间线数据后用deviceRealTimeData补其他的字段
                bean.setIdleTime(deviceRealTimeData.getIdleTime());
                if (deviceRealTimeData.getWktime() > 0) {
                    bean.setDayworktime(deviceRealTimeData.getWktime());
                }
                updateTimeLineData(bean);
            } else {
                //直接展示deviceRealTimeData的数据
                updateTimeLineData(deviceRealTimeData);
            }
        }
    }

    // 收起更多
    private void packUpListCount(List<DevicesInfoBean.WorkStatusBean> newCommonToolList) {
        // Collapses the grid. Style 9 when not driving keeps the first 6 cells with no toggle
        // cell. Style 6 with more than 9 keeps 8 plus "更多". Any other list longer than 6 keeps 5
        // plus "更多", so a style 6 list of 8 shows 5 plus "更多". Each branch needs more than 6
        // items, otherwise the grid list is left empty, so callers pass only longer lists.
        mWorkStatuslist.clear();
        if (devicesStyle == 9 && !isDriving) {
            if (newCommonToolList.size() > 6) {
                // 截取前6个元素
                for (int i = 0; i < 6; i++) {
                    mWorkStatuslist.add(newCommonToolList.get(i));
                }
                isLastPackUp = true;
            }
        } else if (devicesStyle == 6 && newCommonToolList.size() > 9) {
            for (int i = 0; i < 8; i++) {
                mWorkStatuslist.add(newCommonToolList.get(i));
            }
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            workStatusBean.setTitle("更多");
            mWorkStatuslist.add(workStatusBean);
            isLastPackUp = true; // 默认为收起状态
        } else {
            if (newCommonToolList.size() > 6) {
                for (int i = 0; i < 5; i++) {
                    mWorkStatuslist.add(newCommonToolList.get(i));
                }
                DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
                workStatusBean.setTitle("更多");
                mWorkStatuslist.add(workStatusBean);
                isLastPackUp = true; // 默认为收起状态
            }
        }
    }

    // 展开更多
    private void moreListCount(List<DevicesInfoBean.WorkStatusBean> newCommonToolList) {
        // Expands to the full list plus a "收起" cell and records the expanded state. A list of 6 or
        // fewer leaves the grid list empty, so callers pass only longer lists.
        mWorkStatuslist.clear();
        if (newCommonToolList.size() > 6) {
            for (int i = 0; i < newCommonToolList.size(); i++) {
                mWorkStatuslist.add(newCommonToolList.get(i));
            }
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            workStatusBean.setTitle("收起");
            mWorkStatuslist.add(workStatusBean);
            isLastPackUp = false;
        }

    }


    /**
     * Fills the three-part block for styles 0 and 1, with each ratio prefixed "占比:". An empty
     * title changes nothing and the block keeps its previous state.
     */
    private void setSmashWorkTimeView(DayWorkTimeBean dayWorkTimeBean){
        if(!StringUtils.isEmpty(dayWorkTimeBean.getDayWorkTimeTitle())){
            ll_work_total_time_new.setVisibility(View.VISIBLE);

            tv_day_work_time_new.setText(dayWorkTimeBean.getDayWorkTimeValue());
            tv_day_work_time_title_new.setText(dayWorkTimeBean.getDayWorkTimeTitle());
            tv_normal_time_new.setText(dayWorkTimeBean.getEffectiveWorkingHourValue());
            tv_normal_time_title_new.setText(dayWorkTimeBean.getEffectiveWorkingHourRatioTitle());
            tv_normal_time_percent.setText("占比:"+dayWorkTimeBean.getEffectiveWorkingHourRatioValue());

            tv_idle_work_time.setText(dayWorkTimeBean.getIdleTimeValue());
            tv_idle_work_time_title.setText(dayWorkTimeBean.getIdleTimeTitle());
            tv_idle_work_time_percent.setText("占比:"+dayWorkTimeBean.getIdlePercentValue());

            tv_smash_work_time.setText(dayWorkTimeBean.getSmashWorkingHourValue());
            tv_smash_work_time_title.setText(dayWorkTimeBean.getSmashWorkingHourTitle());
            tv_smash_work_time_percent.setText("占比:"+dayWorkTimeBean.getSmashWorkingHourRate());
        }
    }

    /**
     * 部分设备工时设置
     */
    private void setWorkTimeView(DayWorkTimeBean dayWorkTimeBean){

        // Each of the four rows is shown only when its title is non-empty. ControlModel therefore
        // controls which rows a style gets by leaving titles empty.
        if(!StringUtils.isEmpty(dayWorkTimeBean.getDayWorkTimeTitle())){
            tv_day_work_time_title.setText(dayWorkTimeBean.getDayWorkTimeTitle());
            tv_day_work_time.setText(dayWorkTimeBean.getDayWorkTimeValue());
            ll_day_work_time.setVisibility(View.VISIBLE);
        }else {
            ll_day_work_time.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(dayWorkTimeBean.getIdleTimeTitle())){
            tv_idle_time_title.setText(dayWorkTimeBean.getIdleTimeTitle());
            tv_idle_time.setText(dayWorkTimeBean.getIdleTimeValue());
            ll_idle_view.setVisibility(View.VISIBLE);
            // Only the idle title "怠速工时" gets the 50 by 50 pixel notice icon and a clickable row.
            // Any other idle title disables the click.
            if(dayWorkTimeBean.getIdleTimeTitle().equals("怠速工时")){
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_notice);
                drawable.setBounds(0, 0, 50, 50);
                tv_idle_time_title.setCompoundDrawables(null, null, drawable, null);
                tv_idle_time_title.setCompoundDrawablePadding(UIUtils.dp2px(5));
                ll_idle_view.setEnabled(true);
            }else {
                ll_idle_view.setEnabled(false);

            }
        }else {
            ll_idle_view.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(dayWorkTimeBean.getIdlePercentTitle())){
            tv_idle_percent_title.setText(dayWorkTimeBean.getIdlePercentTitle());
            tv_idle_percent.setText(dayWorkTimeBean.getIdlePercentValue());
            ll_idle_percentage_view.setVisibility(View.VISIBLE);
        }else {
            ll_idle_percentage_view.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(dayWorkTimeBean.getEffectiveWorkingHourRatioTitle())){
            tv_effective_working_hour_ratio_title.setText(dayWorkTimeBean.getEffectiveWorkingHourRatioTitle());
            tv_effective_working_hour_ratio_value.setText(dayWorkTimeBean.getEffectiveWorkingHourRatioValue());
            ll_effective_working_hour_ratio.setVisibility(View.VISIBLE);
        }else {
            ll_effective_working_hour_ratio.setVisibility(View.GONE);
        }

    }


    /**
     * Draws status from a detail bean. First the style 16 split totals; then, for every style
     * except 10, 12 and 13, the update time, resolved status, state text and dot, status rows,
     * work status grid and, for style 0, the charging piles. Every call ends by requesting that
     * day's timeline and hourly detail.
     */
    private void setColorAndText(DetailData workDetail) {

        //拆分显示总作业工时
        if (devicesStyle == 16) {
            // The block appears when any of the three totals is present, and missing totals show
            // as 0.
            boolean isShow = workDetail.getTotalReWorktime() != null
                    || workDetail.getTotalGpWorktime() != null
                    || workDetail.getTotalEvWorktime() != null;
            rl_ele_pile_work_time.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                tv_ele_pile_re.setText(DateUtils.workTimeFormat(workDetail.getTotalReWorktime() != null ? workDetail.getTotalReWorktime().floatValue() : 0f));
                tv_ele_pile_gp.setText(DateUtils.workTimeFormat(workDetail.getTotalGpWorktime() != null ? workDetail.getTotalGpWorktime().floatValue() : 0f));
                tv_ele_pile_ev.setText(DateUtils.workTimeFormat(workDetail.getTotalEvWorktime() != null ? workDetail.getTotalEvWorktime().floatValue() : 0f));
            }
        }

        if(devicesStyle != 10&&devicesStyle != 12&&devicesStyle != 13){
            tv_work_day.setText(TimeUtils.parseTimeDay(workDetail.getUpdatetime()));
            tv_update_time.setText(TimeUtils.parseTimeChina(workDetail.getUpdatetime()));


            int status = workDetail.getState();
            // Style 16 maps host status: 0 stays offline, 1 becomes powered on (2), and any other
            // value becomes working (1). For example, host status 3 shows "工作".
            if (devicesStyle == 16){
                if (workDetail.getHostStatus() == 0){
                    status = 0;
                }else if (1 == workDetail.getHostStatus()){
                    status = 2;
                }else{
                    status = 1;
                }
            }

            // Writes the resolved status back, so onBackPressed returns it to the caller.
            machineDetailData.setState(status);
            // Shown once per load, and only when the last update is not from today.
            if (status == 0 && !offlineMsgToasted && !DateUtils.timeStampIsToday(workDetail.getUpdatetime())) {
                offlineMsgToasted = true;
                ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
            }

            DevicesInfoBean devicesInfoBean = ControlModel.setDevicesStatusInfo(devicesStyle, workDetail, status);
            setStatusContent(devicesInfoBean.getStatusBean());

            int color = R.color.important_grey;
            int px = UIUtils.dip2px(getActivity(), 8);
            Drawable drawable;
            //判断车辆行驶中 停留 离线状态
            if (devicesStyle == 9) {
                isDriving = false;
                btn_navigation.setText(navigationLabel);
                if (status == 0) {
                    tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey));
                    tv_work_state.setText("离线");
                    color = R.color.text_title;
                    drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
                } else {
                    if ("1".equals(workDetail.getDrivingState())) {
                        isDriving =true;
                        color = R.color.md_green_500;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("行驶中");
                        btn_navigation.setText("轨迹");
                        drawable = getResources().getDrawable(R.drawable.ic_dot_green);
                    } else {
                        color = R.color.md_orange_800;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("驻车中");
                        drawable = getResources().getDrawable(R.drawable.ic_dot_orange);
                    }
                }
            } else {
                // Offline shows grey text but passes text_title as the grid colour. An unknown
                // status keeps a grey dot and leaves the previous text in place.
                switch (status) {

                    case 0:
                        state=0;
                        color = R.color.important_grey;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("离线");
                        color = R.color.text_title;
                        drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
                        break;

                    case 1:
                        state=1;
                        color = R.color.md_green_500;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("工作");
                        drawable = getResources().getDrawable(R.drawable.ic_dot_green);
                        break;

                    case 2:
                        state=2;
                        color = R.color.md_orange_800;
                        tv_work_state.setTextColor(UIUtils.getColor(color));
                        tv_work_state.setText("上电");
                        drawable = getResources().getDrawable(R.drawable.ic_dot_orange);
                        break;
                    default:
                        drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
                        break;
                }
            }
            drawable.setBounds(0, 0, px, px);
            tv_work_state.setCompoundDrawables(drawable, null, null, null);

            setWorkStatusContent(devicesInfoBean.getWorkStatusList(), color, status);

            // Charging piles are redrawn only for style 0 with a serial present, and a null charge
            // status counts as 0.
            if (devicesStyle == 0&& mPresenter != null && !StringUtils.isEmpty(macid)) {
                if (workDetail != null && workDetail.getChargeStatus() != null) {
                    chargeStatus = workDetail.getChargeStatus();
                } else {
                    chargeStatus = 0;
                }
                setChargingPileContent(devicesInfoBean.getChargePileList(),chargeStatus);
            }
        }

        //拉取更新当日的时间线
        String createDate = DateUtils.timeStamp2Date(workDetail.getUpdatetime(), "yyyyMMdd");
        mPresenter.fetchMachineTimeLine(macid, createDate);
        mPresenter.fetchMachineTimeDetail(macid, createDate);

    }

    /**
     * Row one is updated only when both its title and value are present. Rows two and three get
     * text when their titles are non-empty and are hidden otherwise; a null status bean hides
     * both. Titles containing "油耗" also get the fuel notice.
     */
    private void setStatusContent(DevicesInfoBean.StatusBean statusBean) {
        if (statusBean != null && statusBean.getStatusOneTitle() != null &&statusBean.getStatusOneValue() != null){
            tv_status_one_title.setText(statusBean.getStatusOneTitle());
            tv_status_one_value.setText(statusBean.getStatusOneValue());
        }
        if(statusBean != null && !StringUtils.isEmpty(statusBean.getStatusTwoTitle())){

            // For style 6 the value is dark when state is 0 and blue otherwise, and a tap explains
            // the blue values with a toast.
            if(devicesStyle == 6){
                if(state ==0){
                    tv_status_two_value.setTextColor(Color.parseColor("#222222"));

                }else {
                    tv_status_two_value.setTextColor(Color.parseColor("#304ffe"));
                }
                tv_status_two_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show("蓝色字体数据仅对2018年8月后出厂的设备有效");
                    }
                });


            }

            tv_status_two_title.setText(statusBean.getStatusTwoTitle());
            tv_status_two_value.setText(statusBean.getStatusTwoValue());
            //设置油耗注释
            setFuelNotice(statusBean.getStatusTwoTitle(),tv_status_two_title);

        }else{
            tv_status_two_title.setVisibility(View.GONE);
            tv_status_two_value.setVisibility(View.GONE);
        }

        if(statusBean != null && !StringUtils.isEmpty(statusBean.getStatusThreeTitle())){
            if(devicesStyle == 6){
                if(state ==0){
                    tv_status_three_value.setTextColor(Color.parseColor("#222222"));

                }else {
                    tv_status_three_value.setTextColor(Color.parseColor("#304ffe"));
                }
                tv_status_three_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show("蓝色字体数据仅对2018年8月后出厂的设备有效");

                    }
                });
            }
            tv_status_three_title.setText(statusBean.getStatusThreeTitle());
            tv_status_three_value.setText(statusBean.getStatusThreeValue());
            //设置油耗注释
            setFuelNotice(statusBean.getStatusThreeTitle(),tv_status_three_title);

        }else{
            tv_status_three_title.setVisibility(View.GONE);
            tv_status_three_value.setVisibility(View.GONE);
        }
    }

    /**
     * Only titles containing "油耗" get the 36 by 36 pixel notice icon. Tapping it shows the fuel
     * bubble for three seconds. Callers pass only non-empty titles.
     */
    private void setFuelNotice(String title, TextView viewById) {
        // 设置标题后面图标
        if(title.contains("油耗")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_notice);
            drawable.setBounds(0, 0, 36, 36);
            viewById.setCompoundDrawables(null, null, drawable, null);
            viewById.setCompoundDrawablePadding(UIUtils.dp2px(5));
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bl_notify_fuel.getVisibility() ==View.GONE){
                        bl_notify_fuel.setVisibility(View.VISIBLE);
                        //三秒后自动隐藏
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bl_notify_fuel.setVisibility(View.GONE);

                            }
                        }, 3000);

                    }
                }
            });

        }
    }

    /**
     * Decides how many status cells to show, then sets grid columns and hands the list to the
     * adapter; a null input changes nothing. Valid second-engine data always expands. A long list
     * on first entry collapses. Later long lists keep the last toggle state, except style 9 when
     * not driving, which stays collapsed. Six or fewer cells are shown as they are. For example, 8
     * cells show 5 plus "更多", and after an expand tap the next poll shows all 8 plus "收起".
     */
    private void setWorkStatusContent(List<DevicesInfoBean.WorkStatusBean> workStatuslist,int color,int status) {
        if (workStatuslist != null) {
            /**
             * 先清空列表
             */
            mWorkStatuslist.clear();
            newWorkStatuslist.clear();
            newWorkStatuslist=workStatuslist;
            workStatusColor=color;
            /**
             * 控制默认显示几个参数
             */
            if (deviceRealTimeData != null && deviceRealTimeData.getExcavatorExtra()!=null&&deviceRealTimeData.getExcavatorExtra().isValidSecondEngineData()){
                moreListCount(workStatuslist);
            }else if(workStatuslist!=null&&workStatuslist.size()>6&&isFirstEnterWorkingStatus){
                packUpListCount(workStatuslist);
                isFirstEnterWorkingStatus=false;
            }else if(workStatuslist!=null&&workStatuslist.size()>6){
                if(isLastPackUp){
                    packUpListCount(workStatuslist);
                }else if(devicesStyle==9&&!isDriving){
                    packUpListCount(workStatuslist);
                }else {
                    moreListCount(workStatuslist);
                }
            }else {
                mWorkStatuslist=workStatuslist;
            }

            // One or two cells get one or two columns. Zero cells hide the whole block, and
            // nothing here shows it again. Other counts keep the layout's column count.
            if (mWorkStatuslist != null && mWorkStatuslist.size() == 1) {
                work_status_gridView.setNumColumns(1);
            } else if (mWorkStatuslist != null && mWorkStatuslist.size() == 2) {
                work_status_gridView.setNumColumns(2);
            }else if(mWorkStatuslist.size() == 0 ){
                layout_digger_detail.setVisibility(View.GONE);
            }
            if(mWorkStatuslist != null) {
                workStatusAdapter.setDataList(mWorkStatuslist, color, status, devicesStyle);
            }else{
                layout_digger_detail.setVisibility(View.GONE);
            }

        }
    }

    //设置充电桩列表数据
    private void setChargingPileContent(List<DevicesInfoBean.WorkStatusBean> workStatuslist,int status) {
        // Status 0 maps to grey, 1 and 2 to green, and 3 to red; any other value passes 0 as the
        // colour. A null list changes nothing.
        if (workStatuslist != null) {
           /**
             * 先清空列表
             */
            chargingPileList.clear();
            chargingPileList =workStatuslist;

            int color = 0;
            switch (status) {

                case 0:
                    color = R.color.important_grey;
                    break;
                case 1:
                    color = R.color.md_green_500;
                    break;
                case 2:
                    color = R.color.md_green_500;
                    break;
                case 3:
                    color = R.color.important_red;
            }

            if(chargingPileList !=null) {
                chargingPileAdapter.setDataList(chargingPileList, color, status, devicesStyle);
            }
        }
    }

    private void onServiceItemClick(DevicesInfoBean.WorkStatusBean workStatusBean) {

        // Only the toggle cells do anything. The rebuilt list is redrawn with the colour and
        // status saved from the last full update.
        if(workStatusBean.getTitle().equals("更多")){
      moreListCount(newWorkStatuslist);
           workStatusAdapter.setDataList(mWorkStatuslist,  workStatusColor, state, devicesStyle);
        }else if(workStatusBean.getTitle().equals("收起")){
         packUpListCount(newWorkStatuslist);
        workStatusAdapter.setDataList(mWorkStatuslist,  workStatusColor, state, devicesStyle);
        }
    }

    @Override
    public void fuelDataPointPaidOrNot(boolean pointPaidOrNot) {
        if(pointPaidOrNot){
            Intent intent = new Intent(requireActivity(), FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            startActivity(intent);
        }else {
            showPointCostDialog();
        }
    }

    @Override
    public void showHealthReport(){
        iv_health_report.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignalInfo(SignalBean signalBean) {
        if (signalBean != null && signalBean.getSignalQuality() != null && signalBean.getSignalQuality() > 0) {
            tv_signal_quality.setVisibility(View.VISIBLE);
            tv_signal_quality.setText("信号强度：" + NumberUtils.reservedNDecimal(0, signalBean.getSignalQuality() * 100) + "%");
        }
    }

    @Override
    public void showLotteryInfo(List<LotteryInfoBean> lotteryInfoBean) {
        if (lotteryInfoBean == null || lotteryInfoBean.size() <= 0) {
            return;
        }
        lotteryInfoData = lotteryInfoBean.get(0);
        iv_ota_lottery.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
        if (bean != null && bean.getEsWDAroundList().size() > 0) {
            toolConditionBean.setShowServiceSite(true);
        } else {
            toolConditionBean.setShowServiceSite(false);
        }
        updateMoreToolView();
    }

    @Override
    public void showLoaderVideoEntrance(Object data) {
        boolean isShow = false;
        if (data instanceof LinkedTreeMap) {
            isShow = ((LinkedTreeMap) data).containsKey("video");
        } else if (data instanceof JSONObject) {
            isShow = ((JSONObject) data).has("video");
        }
        toolConditionBean.setShowLoaderVideo(isShow);
        updateMoreToolView();
    }

    @Override
    public void showLoaderEntrance(Boolean show) {
        toolConditionBean.setShowLoaderRemoteHotEntrance(Boolean.TRUE.equals(show));
        updateMoreToolView();
    }

    @Override
    public void showHisElectricityConsumptionEntrance(Boolean show) {
        toolConditionBean.setShowEleConsumptionEntrance(Boolean.TRUE.equals(show));
        updateMoreToolView();
    }

    @Override
    public void showInsuranceResult(String result) {
        String token = StringUtils.isEmpty(result) ? "" : result;
        Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
        String url = "https://h5.hxykinsurance.com/property.html?token=" + token + "&code=d_pp_type_01&pp_id=" + macid;
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        this.isZjEngineer = isZjEngineer;
        if(isZjEngineer){
            if (devicesStyle == 6 || devicesStyle == 11){
                mPresenter.fetchPileMoveHistory(macid,1,10);
            }
        }
    }

    @Override
    public void showCalendarUserInfo(boolean isLogin) {
        Intent intent;
        if(isLogin){
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceData", deviceBean);
            intent = new Intent(requireActivity(), UserCalendarActivity.class);
            intent.putExtras(bundle);
        }else {
            intent = new Intent(requireActivity(), UpdateUserInfoActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherNowBeanList) {
        if (weatherNowBeanList == null || weatherNowBeanList.size() <= 0) return;
        WeatherNowItemBean weatherNowItemBean = weatherNowBeanList.get(0).getNow();
        if (weatherNowItemBean == null) return;
        iv_weather_gif.setVisibility(View.VISIBLE);
        tv_temperature.setVisibility(View.VISIBLE);
        iv_weather_warning.setVisibility(View.GONE);
        tv_temperature.setText(weatherNowItemBean.getTemp() + "°");
        iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(weatherNowItemBean.getIcon()));

        String imageUrl = WeatherPictureTool.getWeatherBackGround(weatherNowItemBean.getIcon());
        View bgView = null;
        // In activity mode the background view belongs to the host activity; otherwise it is this
        // layout's top gradient.
        if (isActivityMode) {
            if (getActivity() != null) {
                bgView = getActivity().findViewById(R.id.view_weather_bg);
            }
        } else {
            bgView = getView(R.id.view_top_gradient);
        }
        if (imageUrl != null && bgView != null) {
            loadWeatherBg(requireActivity(), imageUrl, bgView);
        }
        mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());

    }

    /**
     * Loads the full-size bitmap and sets the view height so the image keeps its aspect ratio at
     * screen width. For example, a 750 by 400 image on a 1080 pixel screen gives 1080 × 400 / 750
     * = 576 pixels. A zero width skips the resize but still sets the background.
     */
    private void loadWeatherBg(Context context, String url, View bgView) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        if (width > 0) {
                            // scale the background height to the screen width, keeping the image's aspect ratio
                            int targetHeight = (int) ((float) screenWidth * height / width);
                            ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
                            layoutParams.height = targetHeight;
                            bgView.setLayoutParams(layoutParams);
                        }
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                        bgView.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherWarningBean) {
        if (weatherWarningBean.getWeatherWarningList() == null || weatherWarningBean.getWeatherWarningList().size() <= 0) {
            return;
        }
        int warningNumber = weatherWarningBean.getWeatherWarningList().size();
        vf_warning_view.removeAllViews();
        for (WeatherWarningItemBean weatherWarningItemBean : weatherWarningBean.getWeatherWarningList()) {
            addFlipItem(weatherWarningItemBean.getSanyType() );
        }
    }

    @Override
    public void showAccessoriesInformation(List<AccessoriesInformationBean> accessoriesInformationBeanList) {
        if (accessoriesInformationBeanList != null && accessoriesInformationBeanList.size() > 0) {
            this.accessoriesInformationBeanList = accessoriesInformationBeanList;
            toolConditionBean.setShowDrillingInfo(true);
        } else {
            toolConditionBean.setShowDrillingInfo(false);
        }
        updateMoreToolView();
    }

    @Override
    public void showOtaUpgradeDialog(OtaUpgradeBean otaUpgradeBean) {
        if (otaUpgradeBean == null || !"1".equals(otaUpgradeBean.getRemind())) {
            return;
        }
        OTAUpgradeDialog mOtaUpgradeDialog = new OTAUpgradeDialog(requireActivity());
        mOtaUpgradeDialog.setNegative(v -> mOtaUpgradeDialog.dismiss());
        mOtaUpgradeDialog.setOtaUpgradeInfo(otaUpgradeBean);
        mOtaUpgradeDialog.setOnCallClickListener(new OTAUpgradeDialog.OnCallClickListener() {
            @Override
            public void OnCallClick(String phone) {
                if (otaUpgradeBean == null || StringUtils.isEmpty(otaUpgradeBean.getVirtualNum())) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + otaUpgradeBean.getVirtualNum()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        mOtaUpgradeDialog.setOnOtaDetailClickListener(new OTAUpgradeDialog.OnOtaDetailClickListener() {
            @Override
            public void OnDetailClick(OtaUpgradeBean otaUpgradeBean) {
                if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                    rl_ota.setVisibility(View.GONE);
                    return;
                }
                if (!"1".equals(mUpgradeOTABean.getRemark())) {
                    if ("2".equals(mUpgradeOTABean.getRemark())) {
                        Intent intent = new Intent();
                        intent.setClass(requireActivity(), LiveHomePageActivity.class);
                        intent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                        startActivity(intent);
                    }
                    return;
                }
                Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                intent.putExtra("home_item_title", "OTA引导");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        mUpgradeOTABean = upgradeOTABean;
        if (upgradeOTABean != null) {
            if("1".equals(deviceBean.getOtaUpdateState())) {
                rl_ota.setVisibility(View.GONE);
            } else {
                rl_ota.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showCrmUserName(String data, String deviceNo) {
        mPresenter.fetchSISNewH5Url(data.toLowerCase(), deviceNo, 4, null);
    }

    @Override
    public void goToSisSystem(String url) {
        Intent intent = new Intent(requireActivity(), TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "");
        startActivity(intent);
    }

    @Override
    public void showMachineContacts(List<String> response) {
        for(String deviceNo : response){
            if(deviceNo.equals(macid)) {
                toolConditionBean.setDeviceCurrentOwner(true);
                updateMoreToolView();
                break;
            }
        }
    }

    @Override
    public void showMachineBaseInfo(DeviceBaseInfoBean deviceBaseInfoBean) {
        if (deviceBaseInfoBean == null) return;
        if(1 == deviceBaseInfoBean.getIsGsMac() && (EVIUtils.isEngineer() || EVIUtils.isCompanyUser())){
            toolConditionBean.setShowG4EnvironmentInfo(true);
            updateMoreToolView();
        }
    }

    @Override
    public void showMoveHistory(List<DeviceMovingBean> deviceMovingBeanList) {
        if (deviceMovingBeanList == null || deviceMovingBeanList.size() <= 0) {
            toolConditionBean.setShowLocationWarning(false);
            updateMoreToolView();
            return;
        }
        toolConditionBean.setShowLocationWarning(true);
        updateMoreToolView();
    }

    @Override
    public void showRemoteControl() {
        toolConditionBean.setShowRemoteControlEntrance(true);
        updateMoreToolView();
    }

    @Override
    public void isAttentionDevice() {
        if (getActivity() != null && getActivity().getClass().getName().equals(DevicesDetailActivity.class.getName())) {
            ((DevicesDetailActivity) getActivity()).showWaterMark();
        }
    }

    @Override
    public void showOtherBrandDeviceFuel(RemainFuelBean remainFuelBean) {
        remainFuelData = remainFuelBean;
        mPresenter.fetchOtherBrandMachineDetail(macid);
    }

    @Override
    public void showDeviceLabelList(List<DeviceLabelBean> deviceLabelBeanList) {
        if(deviceLabelBeanList==null||deviceLabelBeanList.size()<=0){
            return;
        }
        gv_search_history.setVisibility(View.VISIBLE);
        deviceLabelData.addAll(deviceLabelBeanList);
        deviceLabelAdapter2.setDataList(deviceLabelData);
    }

    @Override
    public void showMachineInfo(MachineInfoBean machineInfoBean) {
        if (!StringUtils.isEmpty(machineInfoBean.getWarrantyStatusDesc())) {
            DeviceLabelBean deviceLabelBean = new DeviceLabelBean();
            deviceLabelBean.setTagCode("warranty");
            deviceLabelBean.setTagName(machineInfoBean.getWarrantyStatusDesc());
            gv_search_history.setVisibility(View.VISIBLE);
            deviceLabelData.add(0, deviceLabelBean);
            deviceLabelAdapter2.setDataList(deviceLabelData);
        }
    }

    @Override
    public void showCheckVersionByFacilityNo( boolean isPayMachine) {
        if (isPayMachine) {
            rl_one_key.setVisibility(View.VISIBLE);
            boolean hasShadowed = Hawk.contains(oneKeyCallGuide);
            if(!hasShadowed){
                showMorePopupWindow2(detailMorePop);
                Hawk.put(oneKeyCallGuide, 1);
            }

        } else {
            rl_one_key.setVisibility(View.GONE);
        }
    }

    @Override
    public void hasProductCertificate() {
        fetchDevicePermission();
    }

    @Override
    public void showHorizontalDirectionalDrilling(MachineRealTimeDataBean mData) {
        if (!isAdded()) return;
        if (null != mData) {
            if (mData.getLatitude() != 0 && mData.getLongitude() != 0 && mData.getLatitudeBd() != 0 && mData.getLongitudeGd() != 0) {
                deviceLat = mData.getLatitude();
                deviceLon = mData.getLongitude();
                deviceLatGd = mData.getLatitudeBd();
                deviceLonGd = mData.getLongitudeGd();
                initDeviceLocation();
            }
            machineRealTimeDataBean = mData;
            // For style 10, hisLink reads these two values instead of deviceRealTimeData.
            if (devicesStyle == 10) {
                isNewHaveFuelConsume = mData.getHavefuleconsume();
                newFitting = mData.getFitting();
            }
            if (mData.getLatitude() != 0 && mData.getLongitude() != 0) {
                toolConditionBean.setShowLocationShare(true);
            } else {
                toolConditionBean.setShowLocationShare(false);
            }
            mPresenter.getNearbyBranch(mData.getLatitude(), mData.getLongitude(), machineRealTimeDataBean.getZehdSpart());
            updateMoreToolView();

            tv_update_time.setText(TimeUtils.parseTimeChina(mData.getReceiveTime()));
            tv_work_day.setText(TimeUtils.parseTimeDay(mData.getReceiveTime()));
            int tempState = mData.getState();
            devicesInfoBean = new DevicesInfoBean();
            // Each of these styles has its own status and work-time builder. Any other style
            // passes the fresh DevicesInfoBean on unchanged and leaves the work-time rows as they
            // were.
            if (devicesStyle == 10) {
                devicesInfoBean = ControlModel.setHorizontalDirectionalDrillingStatusInfo
                        (mData);
                setWorkTimeView(ControlModel.setHorizontalDirectionalDrillingWorkTimeView(mData));
            } else if (devicesStyle == 12) {
                devicesInfoBean = ControlModel.setOilClimbingPlaneStatusInfo(mData);
                setWorkTimeView(ControlModel.setOilClimbingPlaneWorkTimeView(mData));
            } else if (devicesStyle == 13) {
                devicesInfoBean = ControlModel.setElectricClimbingPlaneStatusInfo(mData);
                setWorkTimeView(ControlModel.setElectricClimbingPlaneWorkTimeView(mData));
            } else if (devicesStyle == 14) {
                devicesInfoBean = ControlModel.setDoubleMillingStatusInfo(mData);
                setWorkTimeView(ControlModel.setDoubleMillingWorkTimeView(mData));
            } else if (devicesStyle == 17) {
                devicesInfoBean = ControlModel.setDownHoleDrillingStatusInfo(mData);
                setWorkTimeView(ControlModel.setDownHoleDrillingWorkTimeView(mData));
            }
            setStatusContent(devicesInfoBean.getStatusBean());


            /**
             * 当前使用时长
             */
            if (mData.getWorkDayTime() != null) {
                // Parses hours and minutes from strings: "08","30","12","05" become 8:30 to 12:05.
                // A non-numeric string throws NumberFormatException out of this callback. Idle and
                // smash segments are drawn empty.
                List<MachineWorkDayTimeBean2> workDayTime = mData.getWorkDayTime();
                List<MachineWorkDayTimeBean> innerDays = new ArrayList<>();
                for (int i = 0; i < workDayTime.size(); i++) {
                    MachineWorkDayTimeBean machineWorkDayTimeBean = new MachineWorkDayTimeBean();
                    machineWorkDayTimeBean.setShour(Integer.parseInt(workDayTime.get(i).getShour()));
                    machineWorkDayTimeBean.setSmin(Integer.parseInt(workDayTime.get(i).getSmin()));
                    machineWorkDayTimeBean.setEhour(Integer.parseInt(workDayTime.get(i).getEhour()));
                    machineWorkDayTimeBean.setEmin(Integer.parseInt(workDayTime.get(i).getEmin()));
                    innerDays.add(machineWorkDayTimeBean);
                }
                mWorkDayTimes = innerDays;
                pdwsv_work_time.refreshWorkState(innerDays, new ArrayList<>(), new ArrayList<>());
            }
            // The same once-per-load offline toast as in setColorAndText, based here on the
            // receive time.
            if (tempState == 0 && !offlineMsgToasted && !DateUtils.timeStampIsToday(mData.getReceiveTime())) {
                offlineMsgToasted = true;
                ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
            }
            // Local colour for the grid. The workStatusColor field is updated inside
            // setWorkStatusContent.
            int workStatusColor = R.color.important_grey;
            Drawable drawable;
            if (tempState == 0) {
                workStatusColor = R.color.text_title;
                state = 0;
                tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_work_state.setText("离线");
                drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
            } else if (tempState == 1) {
                workStatusColor = R.color.md_green_500;
                state = 1;
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_green_500));
                tv_work_state.setText("工作");
                drawable = getResources().getDrawable(R.drawable.ic_dot_green);
            } else if (tempState == 2) {
                workStatusColor = R.color.md_orange_800;
                state = 2;
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_work_state.setText("上电");
                drawable = getResources().getDrawable(R.drawable.ic_dot_orange);
            } else {
                workStatusColor = R.color.important_grey;
                drawable = getResources().getDrawable(R.drawable.ic_dot_grey);
            }
            // Exceptions from sizing the dot, such as a detached activity, are swallowed, and the
            // dot stays as it was.
            try {
                int dimension = UIUtils.dip2px(getActivity(), 8.0F);
                drawable.setBounds(0, 0, dimension, dimension);
                tv_work_state.setCompoundDrawables(drawable, null, null, null);
            } catch (Exception e) {
            }
            setWorkStatusContent(devicesInfoBean.getWorkStatusList(), workStatusColor, tempState);
        }
    }

    /**
     * 展示健康报告历史
     */
    @Override
    public void showHistoryHealthView(HealthHistoryResponseBean mData) {
        // The health state entry appears when at least one history record exists.
        if (mData != null && mData.getPileMacHealthHistoryList() != null && mData.getPileMacHealthHistoryList().size() > 0) {
            toolConditionBean.setShowHealthState(true);
        } else {
            toolConditionBean.setShowHealthState(false);
        }
        updateMoreToolView();
    }

    @Override
    public void showChargingInformation(int mData) {
        isPlugIn = (mData == 2);
        if (mData == 1) {
            ll_charging_pile.setVisibility(View.VISIBLE);
            tv_charge_pile.setVisibility(View.VISIBLE);
        } else {
            ll_charging_pile.setVisibility(View.GONE);
            tv_charge_pile.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    //停止计时并重置倒计时
    private void stopRequestData() {
        // Used by showDialog and onDestroy to pause polling without restarting it.
        stopTimer();
        kcv_view.reset();
    }

    /**
     * Shows rotation reminders in the banner and builds dialogs for forced reminders. Scene ids
     * 16, 18, 19, 20 and 21 add the floating course icon; rotations are checked first, and a match
     * there skips the forced scan. A null bean changes nothing, and an empty rotation list hides
     * the banner.
     */
    @Override
    public void showWorkingConditionIntelligentReminder(WorkingConditionIntelligentReminderBean workingConditionIntelligentReminderBean) {
        if (workingConditionIntelligentReminderBean != null) {
            /**
             * 工况智能提醒 banner主题提示
             * */
            boolean isConstraint = false;
            if (workingConditionIntelligentReminderBean.getRotation() != null && workingConditionIntelligentReminderBean.getRotation().size() > 0) {
                for (WorkingConditionIntelligentReminderBean.Rotation rotation : workingConditionIntelligentReminderBean.getRotation()) {
                    // Only the first matching rotation sets currentTinyId and adds the icon.
                    if (rotation.getSceneId() != null && (rotation.getSceneId() == 16 || rotation.getSceneId() == 18 || rotation.getSceneId() == 19 || rotation.getSceneId() == 20 || rotation.getSceneId() == 21)) {
                        currentTinyId = rotation.getLinkValueMac();
                        showFloatXiaoetong();
                        isConstraint = true;
                        break;
                    }
                }
                rotationList.clear();
                rotationList = workingConditionIntelligentReminderBean.getRotation();
                xb_banner.setVisibility(View.VISIBLE);
                xb_banner.setAutoPlayAble(true);
                xb_banner.setIsClipChildrenMode(true);
                xb_banner.setBannerData(R.layout.item_banner_image, rotationList);
                xb_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, final int position) {
                        // Each tap reports handling type 2 for the scene and logs a tracking
                        // event; both are skipped when the scene id is null.
                        if (rotationList.get(position).getSceneId()!=null){
                            mPresenter.fetchIntelligentReminderProcessing(2,rotationList.get(position).getSceneId(),macid);
                            //点击Banner提示 神策日志
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("sceneId", rotationList.get(position).getSceneId());
                                jsonObject.put("deviceNo", macid);
                                SensorTrackUtils.sensorCommonTrack("DeviceDetailBannerClickAction",jsonObject);
                            }catch (Exception e){}
                        }

                        // Mode 2 follows the link type: 1 case page, 2 web page, 3 live room, 4 no
                        // action, 5 course, 6 mini-program page with the serial as deviceNo. Types
                        // 1 to 3 need a link value, and type 6 needs a mini-program id.
                        if (2 == rotationList.get(position).getRemindModeMac()) {
                            if (rotationList.get(position).getLinkTypeMac() != null) {
                                if (rotationList.get(position).getLinkTypeMac() == 1 && rotationList.get(position).getLinkValueMac() != null) {
                                    //案例
                                    Intent intent = new Intent(mContext, CaseActivity.class);
                                    intent.putExtra("caseId", rotationList.get(position).getLinkValueMac());
                                    intent.putExtra("orderId", "");
                                    startActivity(intent);
                                } else if (rotationList.get(position).getLinkTypeMac() == 2 && rotationList.get(position).getLinkValueMac() != null) {
                                    //网页
                                    Intent intent = new Intent(requireActivity(), ReactWebViewActivity.class);
                                    intent.putExtra("home_item_url", rotationList.get(position).getLinkValueMac());
                                    startActivity(intent);
                                } else if (rotationList.get(position).getLinkTypeMac() == 3 && rotationList.get(position).getLinkValueMac() != null) {
                                    //直播
                                    Intent intent = new Intent();
                                    intent.setClass(requireActivity(), LiveHomePageActivity.class);
                                    intent.putExtra("resourceId", rotationList.get(position).getLinkValueMac());
                                    startActivity(intent);
                                } else if (rotationList.get(position).getLinkTypeMac() == 4) {
                                    //H5 不做跳转
                                } else if (rotationList.get(position).getLinkTypeMac() == 5) {
                                    //跳转知识管理
                                    kmsCourse(rotationList.get(position).getLinkValueMac());
                                } else if (rotationList.get(position).getLinkTypeMac() == 6  && !StringUtils.isEmpty(rotationList.get(position).getUniAppId())) {
                                    Map<String, Object> mapParams = new HashMap<String, Object>();
                                    UniAppManager.getInstance().showUniApp(rotationList.get(position).getUniAppPage() + "?deviceNo=" + macid  , mapParams,rotationList.get(position).getUniAppId());
                                }
                            }
                        } else if (1 == rotationList.get(position).getRemindModeMac()) {
                            // Mode 1 opens a dialog. Close, acknowledge and health report send
                            // type 1. Lottery sends types 2 and 3. Cancel sends type 2 and records
                            // the declined maintenance. Call dials the link value, and create
                            // order first asks for location permission.
                            final DevicesDetailIntelligentReminderBannerDialog dialog = new DevicesDetailIntelligentReminderBannerDialog(requireActivity(), rotationList.get(position), macid);
                            dialog.setNegative(v -> {
                                dialog.dismiss();
                                mPresenter.fetchIntelligentReminderProcessing(1, rotationList.get(position).getSceneId(), macid);
                            });

                            dialog.setOnItemClickListener(new DevicesDetailIntelligentReminderBannerDialog.OnItemClickListener() {
                                @Override
                                public void onCloseClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    mPresenter.fetchIntelligentReminderProcessing(1, data.getSceneId(), macid);
                                    //神策日志
                                    senorLogAction(data,1,0);
                                }

                                @Override
                                public void onIKnowClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    mPresenter.fetchIntelligentReminderProcessing(1, data.getSceneId(), macid);
                                    //神策日志
                                    senorLogAction(data,1,1);
                                }


                                @Override
                                public void onHealthReportClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("deviceNo", macid);
                                    intent.setClass(mContext, HealthReportActivity.class);
                                    startActivity(intent);
                                    mPresenter.fetchIntelligentReminderProcessing(1, data.getSceneId(), macid);
                                    //神策日志
                                    senorLogAction(data,1,2);
                                }

                                @Override
                                public void onLotteryClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    mPresenter.fetchIntelligentReminderProcessing(2, data.getSceneId(), macid);
                                    mPresenter.fetchIntelligentReminderProcessing(3, data.getSceneId(), macid);
                                    Intent intent = new Intent(mContext, ReactWebViewActivity.class);
                                    // The survey link carries the user code.
                                    intent.putExtra("home_item_url", "https://survey.example/m/survey.html?do=survey&id=mLzbSa&uid=" + uid);
                                    startActivity(intent);
                                    //神策日志
                                    senorLogAction(data,1,4);
                                }

                                @Override
                                public void onCallClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    senorLogAction(data,1,5);
                                    //打开拨号界面
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getLinkValueMac()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onCreateOrderClick() {
                                    dialog.dismiss();
                                    //下单
                                    requestCreateOrderPermission();
                                }

                                @Override
                                public void onCancelClick(WorkingConditionIntelligentReminderBean.Rotation data) {
                                    dialog.dismiss();
                                    //取消报修
                                    mPresenter.fetchIntelligentReminderProcessing(2, data.getSceneId(), macid);
                                    mPresenter.fetchMaintainUnIntention(macid);
                                }
                            });
                        }
                    }
                });

                // Images are loaded by position from rotationList with a default placeholder.
                // Rotations without a picture URL keep the layout's image.
                xb_banner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        ImageView imageView = view.findViewById(R.id.iv_banner_image);
                        if (rotationList.get(position).getBannerPicMac() != null) {
                            GlideUtil.LoadImage(mContext, rotationList.get(position).getBannerPicMac(), R.mipmap.img_default_sany, imageView);
                        }
                    }
                });
                xb_banner.setPageTransformer(Transformer.Cube);//设置动画效果
            } else {
                xb_banner.setVisibility(View.GONE);
            }

            /**
             * 工况智能提醒 弹窗主题提示
             * */
            if (workingConditionIntelligentReminderBean.getForce() != null && workingConditionIntelligentReminderBean.getForce().size() > 0) {
                // Skipped entirely when a rotation already added the floating icon. Otherwise the
                // first matching forced scene adds it.
                for (WorkingConditionIntelligentReminderBean.Force force : workingConditionIntelligentReminderBean.getForce()) {
                    if (isConstraint) {
                        break;
                    } else {
                        if (force.getSceneId() == 16 || force.getSceneId() == 18 || force.getSceneId() == 19 || force.getSceneId() == 20 || force.getSceneId() == 21) {
                            currentTinyId = force.getLinkValueMac();
                            showFloatXiaoetong();
                            break;
                        }
                    }
                }
                forceList.clear();
                forceList = workingConditionIntelligentReminderBean.getForce();
                int size = forceList.size();
                // Dialogs are built from the last forced reminder back to the first. Closing one
                // sends type 2 for its scene, skipped when the scene id is null.
                for (int j = size; j > 0; j--) {
                    final DevicesDetailIntelligentReminderDialog devicesDetailIntelligentReminderDialog = new DevicesDetailIntelligentReminderDialog(requireActivity(), forceList.get(j - 1), macid);
                    int finalJ = j;
                    devicesDetailIntelligentReminderDialog.setNegative(v -> {
                        devicesDetailIntelligentReminderDialog.dismiss();
                        if (forceList.get(finalJ - 1).getSceneId()!=null){
                            mPresenter.fetchIntelligentReminderProcessing(2, forceList.get(finalJ - 1).getSceneId(), macid);
                        }
                    });
                }
            }
        }
    }

    /**
     * Asks for coarse and fine location. onGranted continues only when every permission is
     * granted, while onDenied continues as well, so the order dialog is reached either way.
     */
    private void requestCreateOrderPermission() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (!allGranted) {
                    return;
                }
                skip2CreateOrderActivity(deviceBean);
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                skip2CreateOrderActivity(deviceBean);
            }
        });
    }

    /**
     * Passes the user code and, when a user is stored, the first user's auth token. The course
     * page gets the course id and the serial.
     */
    private void kmsCourse(String tinyid) {
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("userCode", uid);
        if (Hawk.get("user_info_v3") != null) {
            mapParams.put("Authorization", ((List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3")).get(0).getX_Auth_Token());
        }
        UniAppManager.getInstance().showUniApp("pages/course/detail" + "?tinyid=" + tinyid + "&serialNo=" + deviceBean.getSerialno(), mapParams, UniAppOpenIdEnum.UNI_APP_ID_KMS.getValue());
    }

    /**
     * 启动悬浮窗
     */
    private void showFloatXiaoetong() {
        // Each call adds another icon to rl_root_view, and iv_xiaoetong keeps only the newest. A
        // tap with a course id hides the icon and opens the course. The GIF is limited to 300
        // pixels wide.
        iv_xiaoetong = FloatDragView.addFloatDragView(getActivity(), rl_root_view, R.mipmap.ic_xiaoetong, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(currentTinyId)) {
                    //点击后任务: 1.景象停止显示 2.单击跳转至对应课程(kms课程)
                    iv_xiaoetong.setVisibility(View.GONE);
                    kmsCourse(currentTinyId);
                }
            }
        });

        Glide.with(requireActivity()).asGif().load(R.mipmap.ic_xiaoetong).into(iv_xiaoetong);
        iv_xiaoetong.setAdjustViewBounds(true);
        iv_xiaoetong.setMaxWidth(300);
    }

    /**
     * Scenes 15 and 22 map to named events; any other scene sends an empty event name. Callers use
     * action codes 0 close, 1 acknowledge, 2 health report, 4 lottery, 5 call. JSON errors are
     * ignored.
     */
    private void senorLogAction(WorkingConditionIntelligentReminderBean.Rotation data, int sceneWay, int userAoction) {
        JSONObject jsonObject = new JSONObject();
        String eventName= "";
        try {
            if (15 == data.getSceneId()) {
                eventName = "DevicePreDiagnoseAlarmUserAction";
            } else if (22 == data.getSceneId()) {
                eventName = "DevicePreDiagnoseResumeUserAction";
            }
            jsonObject.put("sceneId", data.getSceneId());
            jsonObject.put("sceneWay", sceneWay);
            jsonObject.put("userCode", uid);
            jsonObject.put("serialNo", macid);
            jsonObject.put("userAction", userAoction);
            SensorTrackUtils.sensorCommonTrack(eventName,jsonObject);
        }catch (Exception e){}
    }

    /**
     * Restarts polling through fetchDetailData.
     */
    @Override
    public void resetTimer() {
        fetchDetailData();
    }

    @Override
    public void isShowNearbyServer(boolean isShow) {
        toolConditionBean.setShowServiceSite(isShow);
        updateMoreToolView();
    }

    /**
     * Disposes any running interval first, so at most one subscription exists, then restarts the
     * countdown. The interval fires first 15 seconds after subscription and every 15 seconds after
     * that. It ticks on the io scheduler and requests on the main thread; errors are only printed.
     */
    private void fetchDetailData() {
        stopTimer();
        kcv_view.reset();
        kcv_view.startCountDown();
        disposable = Observable.interval(15L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestDetailData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Styles 10, 12, 13, 14 and 17 fetch real-time data. Style 15 starts with other-brand fuel.
     * Every other style fetches the detail without timeline. Nothing is sent before the presenter
     * exists.
     */
    private void requestDetailData() {
        if (mPresenter != null) {
            if (devicesStyle == 10
                    || devicesStyle == 13
                    || devicesStyle == 12
                    || devicesStyle == 14
                    || devicesStyle == 17) {

                mPresenter.fetchMachineRealTimeData(macid);
            } else if (devicesStyle == 15) {
                mPresenter.fetchOtherBrandMachineFuel(macid);
            } else {
                mPresenter.fetchMachineDetailWithOutTimeLine(macid);
            }
        }
    }

    /**
     * Nulls the field so the next start finds no live subscription.
     */
    private void stopTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Forwards the pause to the map view, matching the resume below.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Order: destroy the map and remove the scroll listener, null the map, unsubscribe the
     * presenter, stop polling, stop the banner, release the remote manager, and finally call the
     * superclass.
     */
    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        if (customScrollView != null && mScrollChangedListener != null) {
            customScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        mMapView = null;
        mPresenter.unsubscribe();
        stopRequestData();

        //释放轮播资源
        xb_banner.stopAutoPlay();
        if (remoteControlManager != null) {
            remoteControlManager.release();
        }
        super.onDestroy();
    }

    /**
     * Returns the latest data as result 101 and finishes the host; it needs an attached activity.
     * Real-time data takes priority over the detail. From real-time data only the serial, total
     * work time, update time and state are copied, with a null work time becoming 0 and a Double
     * of 1234.5 becoming 1234.5f. Mileage and work value are set to 0.
     */
    public boolean onBackPressed() {
        //回退时将数据返回上一页
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        if (machineRealTimeDataBean != null) {
            DetailData detailData = new DetailData();
            detailData.setSerialno(machineRealTimeDataBean.getSerialNo());
            Double totalWorktime = machineRealTimeDataBean.getTotalWorktime();
            detailData.setTotalwktime(totalWorktime == null ? 0 : totalWorktime.floatValue());
            detailData.setTotalMileage(0);
            detailData.setWorkValue(0f);
            detailData.setUpdatetime(machineRealTimeDataBean.getReceiveTime());
            detailData.setState(machineRealTimeDataBean.getState());
            bundle.putSerializable("machine_real_data", detailData);
        } else if (machineDetailData != null) {
            bundle.putSerializable("machine_real_data", machineDetailData);
        } else if (craneData != null) {
            bundle.putSerializable("crane_real_data", craneData);
        }
        intent.putExtras(bundle);
        getActivity().setResult(101, intent);
        getActivity().finish();
        return true;
    }

    /**
     * Hides the progress dialog first. Confirming deducts points with code 22 for the current
     * user.
     */
    public void showPointCostDialog() {
        hideProgressDialog();
        WarningDialog warningDialog = new WarningDialog(getActivity(), false);
        warningDialog.setTitle("提示");
        warningDialog.setContent("查看三一设备历史油耗，每日首次查看需要支付1积分，当日仅需支付一次。");
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
            //确认支付积分
            warningDialog.dismiss();
            mPresenter.integralUpdate(uid, 22);
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), v -> warningDialog.dismiss());
    }

    /**
     * When the popup is not already showing, shows the dim layer and drops the popup below the
     * update time with the downward animation. Exceptions are swallowed.
     */
    public void showMorePopupWindow2(PopupWindow mMorePopupWindow) {
        try {
            if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
                mMorePopupWindow = null;
            }
            pop_shadow.setVisibility(View.VISIBLE);
            if (mMorePopupWindow != null) {
                // 设置动画效果
                mMorePopupWindow.setAnimationStyle(R.style.popview_anim_style_down);
                // 以下拉方式显示popupwindow
                mMorePopupWindow.showAsDropDown(tv_update_time);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The first guide step appears only while the guide key is absent. Tapping it shows step two
     * and stores the key, so the guide stays hidden while that key exists.
     */
    private void showGuidePop() {
        //如果包含引导页指示则不显示
        if (!Hawk.contains(newWorkingConditionGuide)) {
            iv_device_group_guide01.setVisibility(View.VISIBLE);
            pop_shadow_dark.setVisibility(View.VISIBLE);
            iv_device_group_guide01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_device_group_guide01.setVisibility(View.GONE);
                    iv_device_group_guide02.setVisibility(View.VISIBLE);
                    Hawk.put(newWorkingConditionGuide, 1);
                }
            });
        }
    }

    /**
     * Adds one flipper item per active alarm, where a value counts when it is non-empty and not
     * "0". For example, a door alarm of "1" with the rest "0" gives one item and a visible
     * flipper; no active alarm hides it.
     */
    private void showWarningItems() {
        vf_warning_view.removeAllViews();
        int alarmNumber = 0;
        //开门报警
        if (!"0".equals(machineDetailData.getDoorOpeningAlarm()) && !StringUtils.isEmpty(machineDetailData.getDoorOpeningAlarm())) {
            alarmNumber++;
            addFlipItem("● 开门报警");
        }
        //双闪报警
        if (!"0".equals(machineDetailData.getEmergencyFlasherAlarm()) && !StringUtils.isEmpty(machineDetailData.getEmergencyFlasherAlarm())) {
            alarmNumber++;
            addFlipItem("● 双闪报警");
        }
        //气压过低报警
        if (!"0".equals(machineDetailData.getLowAirPressureAlarm()) && !StringUtils.isEmpty(machineDetailData.getLowAirPressureAlarm())) {
            alarmNumber++;
            addFlipItem("● 气压过低报警");
        }
        //驻车报警
        if (!"0".equals(machineDetailData.getParkingAlarm()) && !StringUtils.isEmpty(machineDetailData.getParkingAlarm())) {
            alarmNumber++;
            addFlipItem("● 驻车报警");
        }
        //安全带报警
        if (!"0".equals(machineDetailData.getSeatbeltAlarm()) && !StringUtils.isEmpty(machineDetailData.getSeatbeltAlarm())) {
            alarmNumber++;
            addFlipItem("● 安全带报警");
        }
        //车道偏离报警
        if (!"0".equals(machineDetailData.getLaneDepartureAlarm()) && !StringUtils.isEmpty(machineDetailData.getLaneDepartureAlarm())) {
            alarmNumber++;
            addFlipItem("● 车道偏离报警");
        }
        if (alarmNumber == 0) {
            vf_warning_view.setVisibility(View.GONE);
        } else {
            vf_warning_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Padding and drawable padding are in pixels, and the text size is in sp.
     */
    private void addFlipItem(String itemText) {
        TextView textView = new TextView(getActivity());
        textView.setPadding(26, 8, 28, 8);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.bg_digger_warning_yellow);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_weather_notice, 0, 0, 0);
        textView.setCompoundDrawablePadding(6);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(itemText);
        vf_warning_view.addView(textView);
    }

    /**
     * Reloads the detail and the reminders; hideDialog ends the spinner.
     */
    @Override
    public void onRefresh() {
        requestDetailData();
        mPresenter.fetchWorkingConditionIntelligentReminder(macid);
    }

    /**
     * One-key call stores the device in Hawk and returns to HomeActivity with CLEAR_TOP and a
     * flag. Maintenance opens the device map with this serial. Cancel only dismisses the dialog.
     */
    private void skip2CreateOrderActivity(MachineData deviceBean) {
        SmartOrderDialog smartOrderDialog = new SmartOrderDialog(requireActivity());
        smartOrderDialog.setNegative(v -> smartOrderDialog.dismiss());
        smartOrderDialog.setClickOneKey(v -> {
            smartOrderDialog.dismiss();
            Intent intent = new Intent(requireActivity(), HomeActivity.class);
            intent.putExtra("callServiceFromDeviceList", "true");
            Hawk.put("deviceListCallServiceDeviceData", deviceBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        smartOrderDialog.setClickMaintain(v -> {
            smartOrderDialog.dismiss();
            Intent intent = new Intent(requireActivity(), UserDeviceMapActivity.class);
            intent.putExtra("selected_device", deviceBean.getSerialno());
            startActivity(intent);
        });
    }

    /**
     * Runs the action at once when consent is already stored. Otherwise it asks, stores true on
     * confirm and then runs the action. Reject does nothing.
     */
    private void checkPrivacyAgreed(Runnable action) {
        if (Hawk.get("remote_privacy_agreed", false)) {
            action.run();
            return;
        }
        PrivacyConfirmDialog dialog = new PrivacyConfirmDialog();
        dialog.setListener(new PrivacyConfirmDialog.OnPrivacyListener() {
            @Override
            public void onConfirm() {
                Hawk.put("remote_privacy_agreed", true);
                action.run();
            }

            @Override
            public void onReject() {
            }
        });
        dialog.show(getChildFragmentManager(), "PrivacyConfirmDialog");
    }

    /**
     * Created once with the current AC state and reused; later opens refresh it first. Every
     * control goes to the manager, and the power switch hands the manager's return value back to
     * the dialog.
     */
    private void showAcControlDialog() {
        if (remoteControlManager == null) {
            return;
        }
        if (acControlDialog == null) {
            acControlDialog = AcControlDialog.newInstance(remoteControlManager.getState().acInfo);
            acControlDialog.setListener(new AcControlDialog.OnAcControlListener() {
                @Override
                public boolean onPowerSwitch(boolean isChecked) {
                    return remoteControlManager.setAcSwitch(isChecked);
                }

                @Override
                public void onAcSwitch(boolean isChecked) {
                    remoteControlManager.setAcStatus(isChecked);
                }

                @Override
                public void onTempDown() {
                    remoteControlManager.decreaseAcTemp();
                }

                @Override
                public void onTempUp() {
                    remoteControlManager.increaseAcTemp();
                }

                @Override
                public void onWindMode(int windMode) {
                    remoteControlManager.setAcWindMode(windMode);
                }
            });
        } else {
            acControlDialog.updateAcInfo(remoteControlManager.getState().acInfo);
        }
        acControlDialog.show(getChildFragmentManager(), "AcControlDialog");
    }

    /**
     * Does nothing without a manager. The guard event link opens the history videos page in guard
     * mode for this serial.
     */
    private void showGuardControlDialog() {
        if (remoteControlManager == null) {
            return;
        }
        // Reused like the AC dialog; a new or reopened dialog gets the current switch state.
        if (guardControlDialog == null) {
            guardControlDialog = GuardControlDialog.newInstance();
            guardControlDialog.setListener(new GuardControlDialog.OnGuardControlListener() {
                @Override
                public boolean onGuardSwitchClick() {
                    return remoteControlManager.onGuardSwitchClick();
                }

                @Override
                public void onGuardEventClick() {
                    UniAppManager.getInstance().showUniApp("pages/remoteControl/v7HistoryVideos?serialNo=" + macid + "&isGuard=1", null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                }
            });
        }
        guardControlDialog.updateState(remoteControlManager.getState().guardSwitchOn);
        guardControlDialog.show(getChildFragmentManager(), "GuardControlDialog");
    }

    /**
     * For each supported function that has a status icon and a button: while power is switching,
     * AC is controlling or the guard has a switching state, the spinner runs and power reads "上电中"
     * or "下电中", with the icon unchanged. Otherwise the status icon loads, the spinner stops, and
     * power reads "下电" when RSP is online and "上电" when not. Codes without a status icon, such as
     * remote_video, are skipped.
     */
    private void updateRemoteControlUi(RemoteControlState state) {
        for (IntelligentFunctionBean funBean : intelligentFunctionList) {
            if (!funBean.supportFlag) {
                continue;
            }
            String iconUrl = getRemoteStatusIcon(funBean, state);
            if (StringUtils.isEmpty(iconUrl)) {
                continue;
            }
            View btnView = remoteBtnViewMap.get(funBean.funCode);
            if (btnView == null) {
                continue;
            }
            ImageView icon = btnView.findViewById(R.id.iv_remote_icon);
            if ("power".equals(funBean.funCode) && (state.isPoweringOn || state.isPoweringOff)
                    || "air_condition".equals(funBean.funCode) && state.isAcControlling
                    || "sentry_mode".equals(funBean.funCode) && !StringUtils.isEmpty(state.guardSwitchingState)) {
                ImageView ivLoading = btnView.findViewById(R.id.iv_remote_loading);
                startRemoteLoading(ivLoading);
                TextView tvName = btnView.findViewById(R.id.tv_remote_name);
                if ("power".equals(funBean.funCode)) {
                    tvName.setText(state.isPoweringOn ? "上电中" : "下电中");
                }
                continue;
            }
            Glide.with(this).load(iconUrl).into(icon);
            if (("power".equals(funBean.funCode) || "air_condition".equals(funBean.funCode) || "sentry_mode".equals(funBean.funCode))) {
                ImageView ivLoading = btnView.findViewById(R.id.iv_remote_loading);
                stopRemoteLoading(ivLoading);
                TextView tvName = btnView.findViewById(R.id.tv_remote_name);
                if ("power".equals(funBean.funCode)) {
                    if (state.isRspOnline()) {
                        tvName.setText("下电");
                    } else{
                        tvName.setText("上电");
                    }
                }
            }
        }
    }

    /**
     * Power: unavailable when neither RSP nor MCU is online, in use when RSP is online, available
     * when only MCU is. Sentry: in use when RSP is online and the switch is 1, otherwise
     * available. AC: unavailable when RSP is offline, in use when the AC switch is 1, otherwise
     * available. Any other code returns null.
     */
    private String getRemoteStatusIcon(IntelligentFunctionBean funBean, RemoteControlState state) {
        if ("power".equals(funBean.funCode)) {
            boolean usable = state.isRspOnline() || state.isMcuOnline();
            if (!usable) {
                return funBean.unavailableIcon;
            }
            return state.isRspOnline() ? funBean.inUseIcon : funBean.availableIcon;
        }
        if ("sentry_mode".equals(funBean.funCode)) {
            return state.isRspOnline() && state.guardSwitchOn == 1 ? funBean.inUseIcon : funBean.availableIcon;
        }
        if ("air_condition".equals(funBean.funCode)) {
            if (!state.isRspOnline()) {
                return funBean.unavailableIcon;
            }
            return state.acInfo.airSwitch == 1 ? funBean.inUseIcon : funBean.availableIcon;
        }
        return null;
    }

    /**
     * Returns when the spinner is already visible, so a second animator never starts. The 900 ms
     * infinite rotation is kept in the view's tag for stopRemoteLoading.
     */
    private void startRemoteLoading(ImageView ivLoading) {
        if (ivLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        ivLoading.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivLoading, View.ROTATION, 0f, 360f);
        animator.setDuration(900L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        ivLoading.setTag(animator);
    }

    /**
     * Cancels the animator stored in the tag, if any, then resets the rotation and hides the
     * spinner.
     */
    private void stopRemoteLoading(ImageView ivLoading) {
        Object tag = ivLoading.getTag();
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }
        ivLoading.setRotation(0f);
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * Replaces the presenter that initData created.
     */
    @Override
    public void setPresenter(DevicesDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void hasUnfinishedOrderOrNot(Boolean hasOrNot, double deviceLat, double deviceLon, String macId) {

    }
}
