/*
 * Shows the live working condition of one pile-driving machine and links out to its history, fuel,
 * weather, health report, movement and service screens. initDetailView binds every view and builds
 * the "more" popup, setListener sends the taps to onClick, and initDetailData starts the presenter
 * requests, including a poll that asks for machine detail every 15 seconds. Results come back
 * through the show and is callbacks. showMachineDetail fills the readings and state colours
 * through initialData, and it splits the day's work intervals through initialWorkDayTimes. Fields
 * such as dataVersion, mUpgradeOTABean and the two nearby flags carry the latest results over to
 * later taps and callbacks.
 */
package com.elvinix.devices.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.base.BaseDetailActivity;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailMQTTBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.pop.DeviceDetailMorePopPageGuide;
import com.elvinix.devices.detail.warning.OperatorWarningActivity;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.fault.TensionOverloadActivity;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.healthReport.HealthReportPileActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.pile.CFA.PileCFAMethodActivity;
import com.elvinix.devices.pile.move.DeviceMovementActivity;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.devices.pileEarth.PileEarthHistoryActivity;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.WorkStateView;
import com.elvinix.web.ReactWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 桩机详情
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n", "CheckResult"})
public class PileDetailActivity extends BaseDetailActivity {

    private LinearLayout ll_work_time, ll_zhuansu, ll_zhujuan;
    private LinearLayout ll_idle_time, ll_idle_percent, ll_effective_time;
    private LinearLayout ll_fuel_consume;
    private LinearLayout ll_fuel_consume_history;
    private WorkStateView wsv_day, wsv_night;

    private TextView tv_work_total_time;        //累计工作时间
    private TextView tv_day_work_total_time;    //当天工作时间
    private TextView tv_idle_time;              //怠速时间
    private TextView tv_idle_percent;           //怠速时间占比
    private TextView tv_effective_time;         //有效工作时间
    private TextView tv_oil_average;            //实时油耗
    private TextView tv_oil_average_unit;       //实时油耗单位
    private TextView tv_oil_average_history;            //历史油耗
    private TextView tv_oil_average_unit_history;       //历史油耗单位
    private TextView tv_step_pos, tv_step_pos_unit,
            tv_zj_pull, tv_zj_pull_unit,
            tv_zhuansu, tv_zhuansu_unit,
            tv_oil, tv_oil_unit,
            tv_zj_speed, tv_zj_speed_unit,
            tv_hole_depth, tv_hole_depth_unit;
    // Raw work intervals from the latest detail refresh; initialWorkDayTimes splits them into
    // dayTime and nightTime before they are drawn.
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    private TextView tv_work_state;
    private ImageView iv_oil_warning;
    private BubbleLayout bl_notify;
    // Countdown view that showMachineDetail resets and restarts each time a detail result arrives,
    // so it starts again from every refresh.
    private KeepCountdownView kcv_view;

    private FrameLayout fl_overload, fl_earth_view, fl_action, fl_cfa; //张力过载及处理,土压,起落卡钻,关闭工法
    private FrameLayout fl_movement;    //桩机转场记录
    private TextView tv_show_around_stations;   //显示附近服务站点
    // Result of the branch lookup. It starts false, so if the 2S3C list comes back empty first,
    // the "no stations" label shows until a non-empty branch list arrives.
    private boolean hasNearbyBranch;
    // Result of the 2S3C lookup, read by showNearbyBranch; it is paired with hasNearbyBranch so
    // that either non-empty list keeps the nearby link visible.
    private boolean hasNearby2S3C;
    private TextView tv_no_around_stations;   //显示无附近服务站点
    private TextView tv_work_day;
    private ViewFlipper vf_warning_view;

    //CFA
    private TextView tv_fuel_consume_real_time;//实时油耗
    private TextView tv_fuel_consume_real_time_unit;//实时油耗单位
    private TextView tv_pressure;//增压压力
    private TextView tv_pressure_unit;//增压压力单位
    private TextView tv_digger_depth;//下钻深度
    private TextView tv_digger_depth_unit;//下钻深度单位
    private TextView tv_main_pump1_pressure;//主泵1压力
    private TextView tv_main_pump1_pressure_unit;//主泵1压力单位
    private TextView tv_main_pump2_pressure;//主泵2压力
    private TextView tv_main_pump2_pressure_unit;//主泵2压力单位
    private TextView tv_sub_pump_pressure;//副泵压力
    private TextView tv_sub_pump_pressure_unit;//副泵压力单位

    private TextView tv_signal_quality;//设备信号强度
    private TextView tv_his_link, tv_his_link_1, tv_his_link_2;
    private ImageView iv_weather_gif;
    private LinearLayout ll_weather_info;   //天气预警布局

    private LinearLayout ll_update_tips;
    private TextView tv_update_time, tv_update_operate_detail, tv_tips;
    private ImageView iv_update_close;
    // Latest OTA tip from showUpgradeOTATip, or null before it arrives; onClick reads it to choose
    // between hiding the tip row and opening the web or video page.
    private UpgradeOTABean mUpgradeOTABean;
    private ImageView iv_toolbar_insurance;//通用右侧图标（更多）至于右侧
    private DeviceDetailMorePopPageGuide detailMorePop;
    private View pop_shadow;
    private TextView tv_engineer_upload_error_report;
    private ConstraintLayout cl_more_fun;

    private ImageView iv_health_report;

    // Locale.ROOT symbols keep '.' as the decimal separator. Float.parseFloat on the formatted
    // text in initialWorkDayTimes depends on that, because a comma separator would make it throw.
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    // 判断第一次进入
    private boolean isShowFirst = true;
    // 动画合集
    private AnimatorSet animatorSet = new AnimatorSet();

    // Both lists are reused on every 15-second refresh and cleared at the start of
    // initialWorkDayTimes, so intervals from older refreshes do not pile up in the dial views.
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();
    private List<WeatherBean> weatherDataList;
    // Makes sure the offline toast is shown at most once until initDetailData resets it, even
    // though initialData runs on every refresh.
    private boolean offlineMsgToasted;
    private LinearLayout ll_groovingcurve_record;//沟槽曲线记录
    // Data version from the latest detail result. It is null until the first refresh, and the
    // work-history intent passes it on as it stands.
    private Float dataVersion;
    private int isBad;

    @Override
    protected void initDetailView() {
        // The layout has to be set before any getView call below, because every lookup resolves
        // against this content view.
        setContentView(R.layout.act_pile_driver_detail);
        initToolbar("实时工况");
        iv_toolbar_insurance = (ImageView) getView(R.id.iv_toolbar_insurance);
        iv_toolbar_insurance.setVisibility(View.GONE);
        iv_toolbar_insurance.setImageResource(R.mipmap.ic_call_gif);
        ViewGroup.MarginLayoutParams insuranceLL = (ViewGroup.MarginLayoutParams) iv_toolbar_insurance.getLayoutParams();
        // The margin is set in raw pixels, not dp, so the gap next to the toolbar icon changes
        // with screen density.
        insuranceLL.rightMargin = 10;
        iv_toolbar_insurance.setVisibility(View.VISIBLE);
        tv_update_time = (TextView) getView(R.id.tv_update_time);
        tv_work_total_time = (TextView) getView(R.id.tv_work_total_time);
        tv_oil_average = (TextView) getView(R.id.tv_oil_average);
        tv_oil_average_unit = (TextView) getView(R.id.tv_oil_average_unit);
        tv_oil_average_history = (TextView) getView(R.id.tv_oil_average_history);
        tv_oil_average_unit_history = (TextView) getView(R.id.tv_oil_average_unit_history);
        tv_work_state = (TextView) getView(R.id.tv_work_state);
        tv_step_pos = (TextView) getView(R.id.tv_step_pos);
        tv_step_pos_unit = (TextView) getView(R.id.tv_step_pos_unit);
        tv_zj_pull = (TextView) getView(R.id.tv_zj_pull);
        tv_zj_pull_unit = (TextView) getView(R.id.tv_zj_pull_unit);
        tv_zhuansu = (TextView) getView(R.id.tv_zhuansu);
        tv_zhuansu_unit = (TextView) getView(R.id.tv_zhuansu_unit);
        tv_oil = (TextView) getView(R.id.tv_oil);
        tv_oil_unit = (TextView) getView(R.id.tv_oil_unit);
        tv_zj_speed = (TextView) getView(R.id.tv_zj_speed);
        tv_zj_speed_unit = (TextView) getView(R.id.tv_zj_speed_unit);
        tv_hole_depth = (TextView) getView(R.id.tv_hole_depth);
        tv_hole_depth_unit = (TextView) getView(R.id.tv_hole_depth_unit);
        iv_oil_warning = (ImageView) getView(R.id.iv_oil_warning);
        ll_work_time = (LinearLayout) getView(R.id.ll_work_time);
        ll_zhuansu = (LinearLayout) getView(R.id.ll_zhuansu);
        ll_zhujuan = (LinearLayout) getView(R.id.ll_zhujuan);
        bl_notify = (BubbleLayout) getView(R.id.bl_notify);
        ll_idle_time = (LinearLayout) getView(R.id.ll_idle_time);
        ll_idle_percent = (LinearLayout) getView(R.id.ll_idle_percent);
        ll_effective_time = (LinearLayout) getView(R.id.ll_effective_time);

        tv_idle_time = (TextView) getView(R.id.tv_idle_time);
        tv_idle_percent = (TextView) getView(R.id.tv_idle_percent);
        tv_effective_time = (TextView) getView(R.id.tv_effective_time);
        tv_day_work_total_time = (TextView) getView(R.id.tv_day_work_time);
        wsv_day = (WorkStateView) getView(R.id.wsv_day);
        wsv_night = (WorkStateView) getView(R.id.wsv_night);
        // Only the night dial gets this flag, which separates its drawing from the day dial that
        // shows morning intervals.
        wsv_night.setNightScale(true);
        ll_fuel_consume = (LinearLayout) getView(R.id.ll_fuel_consume);
        ll_fuel_consume_history = (LinearLayout) getView(R.id.ll_fuel_consume_history);
        fl_overload = (FrameLayout) getView(R.id.fl_overload);
        fl_earth_view = (FrameLayout) getView(R.id.fl_earth_view);
        fl_action = (FrameLayout) getView(R.id.fl_action);
        fl_cfa = (FrameLayout) getView(R.id.fl_cfa);
        fl_movement = (FrameLayout) getView(R.id.fl_movement);
        tv_show_around_stations = (TextView) getView(R.id.tv_show_around_stations);
        tv_no_around_stations = (TextView) getView(R.id.tv_no_around_stations);

        tv_work_day = (TextView) getView(R.id.tv_work_day);

        tv_fuel_consume_real_time = (TextView) getView(R.id.tv_fuel_consume_real_time);
        tv_fuel_consume_real_time_unit = (TextView) getView(R.id.tv_fuel_consume_real_time_unit);
        tv_pressure = (TextView) getView(R.id.tv_pressure);
        tv_pressure_unit = (TextView) getView(R.id.tv_pressure_unit);
        tv_digger_depth = (TextView) getView(R.id.tv_digger_depth);
        tv_digger_depth_unit = (TextView) getView(R.id.tv_digger_depth_unit);
        tv_main_pump1_pressure = (TextView) getView(R.id.tv_main_pump1_pressure);
        tv_main_pump1_pressure_unit = (TextView) getView(R.id.tv_main_pump1_pressure_unit);
        tv_main_pump2_pressure = (TextView) getView(R.id.tv_main_pump2_pressure);
        tv_main_pump2_pressure_unit = (TextView) getView(R.id.tv_main_pump2_pressure_unit);
        tv_sub_pump_pressure = (TextView) getView(R.id.tv_sub_pump_pressure);
        tv_sub_pump_pressure_unit = (TextView) getView(R.id.tv_sub_pump_pressure_unit);

        tv_signal_quality = (TextView) getView(R.id.tv_signal_quality);
        tv_engineer_upload_error_report = (TextView) getView(R.id.tv_engineer_upload_error_report);
        kcv_view = (KeepCountdownView) getView(R.id.kcv_view);
        // Both countdown hooks are left empty; the countdown only shows time, and the refresh
        // itself comes from the interval in fetchDetailData.
        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });

        tv_his_link = (TextView) getView(R.id.tv_his_link);
        tv_his_link_1 = (TextView) getView(R.id.tv_his_link_1);
        tv_his_link_2 = (TextView) getView(R.id.tv_his_link_2);

        ll_weather_info = (LinearLayout) getView(R.id.ll_weather_info);
        iv_weather_gif = (ImageView) getView(R.id.iv_weather_gif);
        vf_warning_view = (ViewFlipper) getView(R.id.vf_warning_view);

        iv_health_report = (ImageView) getView(R.id.iv_health_report);
        try {
            // The animated health-report icon loads through Glide. Any exception is swallowed, so
            // a failed load leaves the image view as it is and does not stop the rest of the
            // setup.
            Glide.with(mContext).asGif().load(R.mipmap.ic_health_report).into(iv_health_report);
        } catch (Exception e) {
        }

        ll_update_tips = (LinearLayout) getView(R.id.ll_update_tips);
        tv_update_operate_detail = (TextView) getView(R.id.tv_update_operate_detail);
        tv_tips = (TextView) getView(R.id.tv_tips);
        iv_update_close = (ImageView) getView(R.id.iv_update_close);

        pop_shadow = getView(R.id.pop_shadow);
        detailMorePop = new DeviceDetailMorePopPageGuide(this);
        // Type 2 from the popup hides the dim shadow. Only on the first such selection in this
        // activity instance does it shake the toolbar icon, because isShowFirst is cleared right
        // after.
        detailMorePop.setOnSelectListener(type -> {
            if (2 == type) {
                pop_shadow.setVisibility(View.GONE);
                if (isShowFirst) {
                    //判断需要执行动画
                    @SuppressLint("ObjectAnimatorBinding") float nowLocation = iv_toolbar_insurance.getTranslationY();
                    // The keyframes swing the icon 20 px left and right twice before it settles on
                    // the captured translation value, and the shared animatorSet plays them over
                    // 400 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_toolbar_insurance, "translationX",
                            (float) -20, (float) 20, (float) -20, (float) 20, nowLocation);
                    animatorSet.play(animator);
                    animatorSet.setDuration(400);
                    animatorSet.start();
                }
                isShowFirst = false;
            }
        });
        // Dismissing the popup by any route also hides the shadow, so the dim layer never outlives
        // the popup.
        detailMorePop.setOnDismissListener(() ->
                pop_shadow.setVisibility(View.GONE));
        cl_more_fun = (ConstraintLayout) getView(R.id.cl_more_fun);

        ll_groovingcurve_record = (LinearLayout) getView(R.id.ll_groovingcurve_record);
    }


    @Override
    protected void initMapMarker() {
        // Assigns the base class's marker fields so that the map it draws uses pile-driver icons
        // for the online and offline states.
        onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
        offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);

    }

    @Override
    protected void initDetailData() {
        // Cleared on each data init so the offline toast in initialData can appear once more for
        // this session.
        offlineMsgToasted = false;
        mPresenter.fetchCheckVersionByFacilityNo(macid);

        /*桩机工程师查询*/
        mPresenter.fetchIsZjEngineer();

        // The toolbar title shows the serial number in place of the "实时工况" label set in
        // initDetailView.
        tvTollbarTitle.setText(deviceBean.getSerialno());

        // These texts come from the list item's deviceBean and only stand in until the first
        // detail result; initialData overwrites them on every refresh.
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(deviceBean.getUpdatetime()) + ")");
        //请求当前设备实时工况数据（15秒刷新一次）
        fetchDetailData(macid);
        /*是否需要OTA升级 获取升级提示语*/
        if (deviceBean.isNeedOTAUpdate()) {
            // The OTA tip is requested only for devices flagged as needing an update, so for the
            // others ll_update_tips keeps its layout visibility.
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
        }
        //获取设备信号强度
        mPresenter.fetchSignalInfo(macid);
        // Nearby lookups use the coordinates stored in deviceBean. They run again on every refresh
        // through getNearbyServer, after showMachineDetail may have filled in missing coordinates.
        mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
        mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
    }

    @Override
    protected void setListener() {
        // The base class registers its own listeners first; every view below then routes to this
        // class's onClick.
        super.setListener();
        ll_idle_time.setOnClickListener(this);
        ll_work_time.setOnClickListener(this);
        ll_fuel_consume.setOnClickListener(this);
        ll_fuel_consume_history.setOnClickListener(this);
        tv_show_around_stations.setOnClickListener(this);
        fl_overload.setOnClickListener(this);
        fl_earth_view.setOnClickListener(this);
        fl_action.setOnClickListener(this);
        fl_cfa.setOnClickListener(this);
        fl_movement.setOnClickListener(this);
        tv_engineer_upload_error_report.setOnClickListener(this);

        ll_weather_info.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        ll_zhuansu.setOnClickListener(this);
        ll_zhujuan.setOnClickListener(this);
        vf_warning_view.setOnClickListener(this);

        iv_health_report.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
        iv_toolbar_insurance.setOnClickListener(this);
        ll_groovingcurve_record.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. Several ids share a branch (the two fuel cells, and the three
        // weather views), and ids not listed do nothing.
        int id = view.getId();
        if (id == R.id.ll_work_time) { //历史工况数据
            Intent workIntent = new Intent(this, DeviceHistoryActivity.class);
            Bundle bundleWork = new Bundle();
            bundleWork.putSerializable("deviceBean", deviceBean);
            // Before the first detail result getMachineDetailData is null, so the history screen
            // is told there is no fuel consumption data.
            workIntent.putExtra("isHaveFuelConsume", getMachineDetailData() != null && getMachineDetailData().isHaveFuleConsume());
            workIntent.putExtra("fitting", 0);
            workIntent.putExtra("isDigger", 0);
            // Passes the dataVersion from the latest refresh, which is null if no result has
            // arrived yet.
            workIntent.putExtra("dataVersion", dataVersion);

            workIntent.putExtras(bundleWork);
            startActivity(workIntent);
        } else if (id == R.id.ll_fuel_consume
                || id == R.id.ll_fuel_consume_history) {//桩机油耗数据点
            // Calls with true, so a tap here always opens FuelConsumeActivity. The cost dialog
            // branch runs only when something else calls fuelDataPointPaidOrNot with false.
            fuelDataPointPaidOrNot(true);
        } else if (id == R.id.iv_toolbar_insurance) {
            // Opens the same popup that showCheckVersionByFacilityNo opens on its own when the
            // version check returns true.
            showMorePopupWindow2(detailMorePop);//更多功能
        } else if (id == R.id.tv_show_around_stations) {//查看附近服务站点
            Intent lositionIntent = new Intent(this, DeviceLocationActivity.class);
            Bundle bundleLoc = new Bundle();
            bundleLoc.putSerializable("deviceBean", deviceBean);
            lositionIntent.putExtras(bundleLoc);
            startActivity(lositionIntent);
        } else if (id == R.id.fl_overload) {//张力过载处理
            Intent andThenIntent = new Intent(this, TensionOverloadActivity.class);
            // The overload, construction-record and CFA screens receive only macid under "mac_id",
            // while the history and daily-report screens get the whole deviceBean.
            andThenIntent.putExtra("mac_id", macid);
            startActivity(andThenIntent);
        } else if (id == R.id.fl_earth_view) {//查看施工日报
            Intent earthIntent = new Intent(this, PileEarthHistoryActivity.class);
            Bundle bundleWork = new Bundle();
            bundleWork.putSerializable("deviceBean", deviceBean);
            earthIntent.putExtras(bundleWork);
            startActivity(earthIntent);
        } else if (id == R.id.fl_action) {//起落卡钻施工记录
            Intent andThenIntent = new Intent(this, OperatorWarningActivity.class);
            andThenIntent.putExtra("mac_id", macid);
            startActivity(andThenIntent);
        } else if (id == R.id.fl_cfa) {//关闭工法施工记录
            Intent cfaIntent = new Intent(this, PileCFAMethodActivity.class);
            cfaIntent.putExtra("mac_id", macid);
            startActivity(cfaIntent);
        } else if (id == R.id.fl_movement) {//桩机转场记录列表
            Intent moveIntent = new Intent(this, DeviceMovementActivity.class);
            // The device state is added only when deviceBean exists, so the movement screen has to
            // cope with a missing "deviceState" extra.
            if (deviceBean != null) {
                moveIntent.putExtra("deviceState", deviceBean.getState());
            }
            moveIntent.putExtra("mac_id", macid);
            startActivity(moveIntent);
        } else if (id == R.id.tv_engineer_upload_error_report) { // 工程师 异常上报
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("deviceBean", deviceBean);
            Intent toEngineerErrorIntent = new Intent();
            toEngineerErrorIntent.putExtras(bundle2);
            toEngineerErrorIntent.setClass(this, EngineerErrorReportActivity.class);
            // The error report screen gets the whole deviceBean and opens with the base class's
            // animated transition.
            startAnimActivity(toEngineerErrorIntent);
        } else if (id == R.id.ll_weather_info
                || id == R.id.vf_warning_view
                || id == R.id.iv_weather_gif) {
            // 天气信息
            Bundle mBundle = new Bundle();
            // Passes whatever weatherDataList holds at the moment of the tap, along with the
            // location getters, so the weather screen can query by adCode or coordinates.
            mBundle.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent mIntent = new Intent();
            mIntent.putExtras(mBundle);
            mIntent.putExtra("macId", macid);
            mIntent.putExtra("adCode", getAdCode());
            mIntent.putExtra("addressDetail", getAddressDetail());
            mIntent.putExtra("longitude", getDeviceLon());
            mIntent.putExtra("latitude", getDeviceLat());
            mIntent.setClass(this, WeatherDetailActivity.class);
            startAnimActivity(mIntent);
        } else if (id == R.id.ll_zhuansu || id == R.id.ll_zhujuan) {
            // This toast is reachable only while the two rows are clickable, and initialData
            // enables them only for status 1.
            ToastUtils.show("蓝色字体数据仅对2018年8月后出厂的设备有效");
        } else if (id == R.id.ll_idle_time) {
            // Tapping while the bubble is visible does nothing, so only one delayed hide is ever
            // pending and the bubble stays up for 3 seconds after the first tap.
            if (bl_notify.getVisibility() == View.GONE) {
                bl_notify.setVisibility(View.VISIBLE);
                // A Handler built without a looper uses the calling thread's looper, here the main
                // thread, so the view can be changed from the Runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bl_notify.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        } else if (id == R.id.iv_health_report) {
            Intent healthIntent = new Intent();
            healthIntent.putExtra("deviceNo", macid);
            healthIntent.putExtra("workTime", deviceBean.getTotalwktime());
            healthIntent.setClass(this, HealthReportPileActivity.class);
            startActivity(healthIntent);
        } else if (id == R.id.tv_update_operate_detail) {
            // A missing tip, or one with an empty paramValue, leaves nothing to open, so the tap
            // just hides the tip row.
            if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                //后台没有配置升级提示，自动隐藏升级提示
                ll_update_tips.setVisibility(View.GONE);
            } else {
                //remark = 1 web页面
                //remark = 2 系统内视频
                if ("1".equals(mUpgradeOTABean.getRemark())) {
                    // With remark "1", paramValue is opened as a web page address in the web view
                    // activity.
                    Intent intent = new Intent(this, ReactWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                    intent.putExtra("home_item_title", "OTA引导");
                    startActivity(intent);
                } else if ("2".equals(mUpgradeOTABean.getRemark())) {
                    Intent liveHomeRouter = new Intent();
                    liveHomeRouter.setClass(this, LiveHomePageActivity.class);
                    liveHomeRouter.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                    startActivity(liveHomeRouter);
                }
            }
        } else if (id == R.id.iv_update_close) {
            // Closing hides the tip only until the next showUpgradeOTATip call sets it visible
            // again.
            ll_update_tips.setVisibility(View.GONE);
        }
    }

    private void fetchDetailData(String macid) {
        // Emits at once and then every 15 seconds, so the first detail request goes out without a
        // delay. Observable.interval runs on RxJava's computation scheduler by default, so
        // doOnNext calls the presenter off the main thread.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    // The null check covers a tick that arrives when no presenter is set.
                    if (mPresenter != null)
                        mPresenter.fetchMachineDetail(macid);

                }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Storing the subscription in the base class's mDisposable lets the base class
                // stop the poll; nothing in this class unsubscribes it.
                mDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                // The tick count grows by one per emission, so the log reads 0, 1, 2 and so on,
                // each 15 seconds apart.
                LogUtils.e("15秒刷新一次 " + aLong);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }

    /**
     * 桩机实时工况展示
     *
     * @param bean 返回的数据bean
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        // Stored first so that onClick's getMachineDetailData sees the latest result, for example
        // the fuel consumption flag sent to the history screen.
        setMachineDetailData(bean);
        // Coordinates are taken from the live data only while both stored values are zero and both
        // incoming values are non-zero. Once a location is set, later refreshes never move it.
        if (getDeviceLat() == 0 && getDeviceLon() == 0) {
            if (bean.getLatitude() != 0 && bean.getLongitude() != 0) {
                setDeviceLat(bean.getLatitude());
                setDeviceLon(bean.getLongitude());
                setDeviceLatGd(bean.getLatitude_gd());
                setDeviceLonGd(bean.getLongitude_gd());
                deviceBean.setLatitude(bean.getLatitude());
                deviceBean.setLongitude(bean.getLongitude());
                // Called only after deviceBean and the base fields hold the new coordinates, so
                // the map and the later nearby lookups both use them.
                initDeviceLocation();
            }
        }
        // 倒计时重置
        kcv_view.reset();
        // 开始倒计时
        kcv_view.startCountDown();

        // Readings and colours are filled before the work intervals; initialData also stores
        // dataVersion and asks for nearby services again.
        initialData(bean);
        initialWorkDayTimes(bean);

        // The extra-functions panel is shown when the spart code equals "80". Nothing here hides
        // it again, so it stays visible once shown.
        if ("80".equals(bean.getZehd_spart())) {
            cl_more_fun.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSignalInfo(SignalBean signalBean) {
        if (null != signalBean) {
            // A null or non-positive quality leaves the label in its layout state, so only a
            // positive reading shows up.
            if (null != signalBean.getSignalQuality() && signalBean.getSignalQuality() > 0) {
                tv_signal_quality.setVisibility(View.VISIBLE);
                // The fraction is scaled by 100 before formatting with zero decimals, so 0.73 is
                // passed as 73.0 and read as about 73%.
                tv_signal_quality.setText("设备信号强度：" +
                        NumberUtils.reservedNDecimal(0, signalBean.getSignalQuality() * 100)
                        + "%");
            }
        }
    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
        // Three callbacks (engineers, 2S3C list, branches) drive the same pair of labels; the
        // last two show the nearby link when either of them found services.
        if (bean != null && bean.getEsWDAroundList().size() > 0) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> list) {
        // A null or empty list counts as no result. The label then depends on hasNearbyBranch,
        // whichever of the two callbacks comes back last.
        hasNearby2S3C = list != null && list.size() > 0;
        if (hasNearby2S3C || hasNearbyBranch) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> list) {
        // Same rule as showNearby2S3CList, mirrored, so the order in which the two responses
        // arrive does not change the final label.
        hasNearbyBranch = null != list && list.size() > 0;
        if (hasNearbyBranch || hasNearby2S3C) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCheckVersionByFacilityNo(boolean bean) {
        // When true, the icon is shown and the popup opens at once without a tap, through the same
        // method the toolbar icon calls.
        if (bean) {
            iv_toolbar_insurance.setVisibility(View.VISIBLE);
            showMorePopupWindow2(detailMorePop);//更多功能
        } else {
            iv_toolbar_insurance.setVisibility(View.GONE);
        }
    }

    /**
     * 实时工况初始化工作日
     *
     * @param bean 实时工况bean
     */
    private void initialWorkDayTimes(DetailData bean) {
        // A null list skips the whole block, including the day work time and idle rows, so they
        // keep whatever the last non-null refresh showed.
        mWorkDayTimes = bean.getMachineWorkDayTime();
        if (mWorkDayTimes != null) {
            // Cleared before refilling because both lists are fields that survive across the
            // 15-second refreshes.
            dayTime.clear();
            nightTime.clear();
            for (MachineWorkDayTimeBean workDayTimeBean : mWorkDayTimes) {
                // An interval that starts before noon and ends at or after noon is split at noon.
                // For example 10:30–14:15 becomes day 10:30–11:59 and night 12:00–14:15.
                if (workDayTimeBean.getShour() < 12 && workDayTimeBean.getEhour() >= 12) {
                    MachineWorkDayTimeBean dayBean = new MachineWorkDayTimeBean();
                    dayBean.setShour(workDayTimeBean.getShour());
                    dayBean.setSmin(workDayTimeBean.getSmin());
                    dayBean.setEhour(11);
                    dayBean.setEmin(59);
                    dayTime.add(dayBean);

                    MachineWorkDayTimeBean nightBean = new MachineWorkDayTimeBean();
                    nightBean.setShour(12);
                    nightBean.setSmin(0);
                    nightBean.setEhour(workDayTimeBean.getEhour());
                    nightBean.setEmin(workDayTimeBean.getEmin());
                    nightTime.add(nightBean);
                } else if (workDayTimeBean.getShour() < 24 && workDayTimeBean.getEhour() < workDayTimeBean.getShour()) {
                    MachineWorkDayTimeBean nightBean = new MachineWorkDayTimeBean();
                    nightBean.setShour(workDayTimeBean.getShour());
                    nightBean.setSmin(workDayTimeBean.getSmin());
                    nightBean.setEhour(23);
                    nightBean.setEmin(59);
                    nightTime.add(nightBean);

                    MachineWorkDayTimeBean dayBean = new MachineWorkDayTimeBean();
                    dayBean.setShour(0);
                    dayBean.setSmin(0);
                    dayBean.setEhour(workDayTimeBean.getEhour());
                    dayBean.setEmin(workDayTimeBean.getEmin());
                    dayTime.add(dayBean);
                } else {
                    // The rest go whole to one dial: an end hour before 12 goes to the day list,
                    // and a start hour of 12 or later with an end hour below 24 goes to the night
                    // list. An interval matching neither check is dropped.
                    if (workDayTimeBean.getShour() >= 0 && workDayTimeBean.getEhour() < 12) {
                        dayTime.add(workDayTimeBean);
                    }
                    if (workDayTimeBean.getShour() >= 12 && workDayTimeBean.getEhour() < 24) {
                        nightTime.add(workDayTimeBean);
                    }
                }
            }
            // Each dial turns its intervals into arcs; the second argument is the label written on
            // the dial, morning or afternoon.
            wsv_day.time2Angle(dayTime, "上午");
            wsv_night.time2Angle(nightTime, "下午");
            // 怠速比例
            double dayWorkTime = bean.getDayworktime();
            // Idle time is capped at the day work time before the ratio is taken. For example day
            // 4.0 and idle 5.0 gives idle 4.0, which shows as "100.0%".
            double idleTime = bean.getIdleTime();
            idleTime = idleTime > dayWorkTime ? dayWorkTime : idleTime;
            double effectiveTime = dayWorkTime - idleTime; // 计算有效工作时间

            tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime()));
            // The idle, ratio and effective rows are set visible only when there is idle time.
            // With zero idle time they keep their layout visibility or the text from an earlier
            // refresh.
            if (idleTime > 0) {
                ll_idle_time.setVisibility(View.VISIBLE);
                ll_idle_percent.setVisibility(View.VISIBLE);
                ll_effective_time.setVisibility(View.VISIBLE);
                // These texts use the raw bean values, not the capped idleTime. Each is rounded to
                // two decimals through df and parsed back to a float before DateUtils formats it.
                tv_idle_time.setText(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getIdleTime()))));
                tv_effective_time.setText(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getDayworktime() - bean.getIdleTime()))));
                String p;
                // Guards against dividing by zero: a day work time of zero or less shows "0%" in
                // place of a ratio.
                if (dayWorkTime <= 0) {
                    p = "0";
                } else {
                    // The ratio is idle time over day work time. For example, 1.0 / 4.0 × 100
                    // gives "25.0", shown as "25.0%".
                    p = String.format(Locale.getDefault(), "%.1f", ((float) idleTime / dayWorkTime) * 100);
                }
                tv_idle_percent.setText(p + "%");
            }
        }
    }

    public void setMarquee() {
        //设置跑马灯效果
        tv_work_total_time.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls on a single-line TextView that is selected, so these flags are
        // set together. setMarquee runs on every refresh, after the text is replaced.
        tv_work_total_time.setSingleLine(true);
        // Selecting the view is what starts the scroll; the focus flags are set along with it.
        tv_work_total_time.setSelected(true);
        tv_work_total_time.setFocusable(true);
        tv_work_total_time.setFocusableInTouchMode(true);
    }

    /**
     * 以动画显示当天工作时间
     */
    public void setWorkDayTimeText(final float time) {
        // Counts from 0 up to the given time over one second, and the accelerating interpolator
        // makes it start slowly and speed up at the end.
        ValueAnimator animator = ValueAnimator.ofFloat(0, time);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(animation -> {
            // The animated value is a Float; it is turned into a double through its string form
            // and shown with two decimals. For time 8 the label ends at "8.00".
            double value = Double.parseDouble(String.valueOf(animation.getAnimatedValue()));
            tv_day_work_total_time.setText(NumberUtils.reservedNDecimal(2, value));
        });
        animator.start();
    }

    private String calculateTime(List<MachineWorkDayTimeBean> time) {
        Double timeTotal = 0.0;
        for (int i = 0; i < time.size(); i++) {
            int hour1 = time.get(i).getShour();
            int min1 = time.get(i).getSmin();
            int p1 = hour1 * 60 + min1;//开始时刻转化为分钟

            int hour2 = time.get(i).getEhour();
            int min2 = time.get(i).getEmin();
            int p2 = hour2 * 60 + min2;//结束时刻转化为分钟

            timeTotal += p2 - p1;
        }
        return df.format(timeTotal / 60);
    }

    private void initialData(DetailData bean) {
        // Stored for the work-history intent in onClick before anything else, so a tap during this
        // refresh already sees the new version.
        dataVersion = bean.getDataVersion();
        //请求附近 服务站点
        getNearbyServer();
        //通过条件 dataVersion 该参数不为空并且大于等于131 时候则显示土压
        if (bean.getDataVersion() != null && bean.getDataVersion() >= 131) {
            // The earth-pressure entry is only ever switched on here. A device whose version
            // reaches the threshold keeps it visible for the life of the screen.
            fl_earth_view.setVisibility(View.VISIBLE);
        }

        // The upload time and day come from the live bean and replace the values initDetailData
        // took from deviceBean.
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(bean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(bean.getUpdatetime()) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));
        setMarquee();
        tv_oil_average.setText(NumberUtils.reservedNDecimal(2, bean.getAvgFuleConsume()));
        tv_oil_average_history.setText(NumberUtils.reservedNDecimal(2, bean.getAvgTotalFuleConsume()));
        tv_step_pos.setText(changStepPos2Text(bean.getSteppos()));
        tv_zj_pull.setText(NumberUtils.reservedNDecimal(2, bean.getZjPull()));
        tv_zj_speed.setText(NumberUtils.reservedNDecimal(2, bean.getZjSpeed()));
        tv_hole_depth.setText(NumberUtils.reservedNDecimal(2, bean.getHoleDepth()));
        tv_zhuansu.setText(NumberUtils.reservedNDecimal(1, bean.getPowerHeadSpeedFloat()));
        // The oil level is truncated to an int before clamping. For example 120.0 becomes 100, and
        // -3.0 becomes 0 because every int below 0.5 is 0 or less.
        int leavePercent = (int) (bean.getOillev() * 1f);
        if (leavePercent > 100) {  //油量异常，数据乱传
            leavePercent = 100;
        }
        if (leavePercent < 0.5) {  //油量异常，数据乱传
            leavePercent = 0;
        }
        int status = bean.getState();
        // The toast needs offline status and an upload time that is not today. A device that went
        // offline earlier today shows no toast.
        if (status == 0 && !offlineMsgToasted) {
            if (!DateUtils.timeStampIsToday(bean.getUpdatetime())) {
                offlineMsgToasted = true;
                ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
            }
        }
        // The CFA readings get their text before the switch, so they are filled for every status,
        // including ones the switch does not handle.
        tv_fuel_consume_real_time.setText(NumberUtils.reservedNDecimal(2, bean.getInstantFuelConsumption()));
        tv_pressure.setText(NumberUtils.reservedNDecimal(2, bean.getPressurizedPressureMonitor()));
        tv_digger_depth.setText(NumberUtils.reservedNDecimal(2, bean.getDrillDownDepth()));
        tv_main_pump1_pressure.setText(NumberUtils.reservedNDecimal(2, bean.getPrimaryPump1Pressure().doubleValue()));
        tv_main_pump2_pressure.setText(NumberUtils.reservedNDecimal(2, bean.getPrimaryPump2Pressure().doubleValue()));
        tv_sub_pump_pressure.setText(NumberUtils.reservedNDecimal(2, bean.getAuxiliaryPumpPressure()));

        // Status picks the colour scheme and the oil text. An unknown status changes neither
        // colours nor tv_oil, so the values from the previous refresh stay on screen.
        switch (status) {
            case 0:   //离线
                // Offline greys out every reading and its unit. iv_oil_warning is not touched, so
                // it keeps the visibility set by the last working-state refresh.
                tv_work_state.setTextColor(Color.parseColor("#888888"));
                tv_work_state.setText("离线");
                tv_step_pos.setTextColor(Color.parseColor("#888888"));
                tv_step_pos_unit.setTextColor(Color.parseColor("#888888"));
                tv_zj_pull.setTextColor(Color.parseColor("#888888"));
                tv_zj_pull_unit.setTextColor(Color.parseColor("#888888"));
                tv_zhuansu.setTextColor(Color.parseColor("#888888"));
                tv_zhuansu_unit.setTextColor(Color.parseColor("#888888"));
                tv_oil.setTextColor(Color.parseColor("#888888"));
                tv_oil_unit.setTextColor(Color.parseColor("#888888"));
                tv_zj_speed.setTextColor(Color.parseColor("#888888"));
                tv_zj_speed_unit.setTextColor(Color.parseColor("#888888"));
                tv_hole_depth.setTextColor(Color.parseColor("#888888"));
                tv_hole_depth_unit.setTextColor(Color.parseColor("#888888"));
                tv_oil_average.setTextColor(Color.parseColor("#888888"));
                tv_oil_average_unit.setTextColor(Color.parseColor("#888888"));
                tv_oil_average_history.setTextColor(Color.parseColor("#888888"));
                tv_oil_average_unit_history.setTextColor(Color.parseColor("#888888"));
                tv_fuel_consume_real_time.setTextColor(Color.parseColor("#888888"));
                tv_fuel_consume_real_time_unit.setTextColor(Color.parseColor("#888888"));
                tv_pressure.setTextColor(Color.parseColor("#888888"));
                tv_pressure_unit.setTextColor(Color.parseColor("#888888"));
                tv_digger_depth.setTextColor(Color.parseColor("#888888"));
                tv_digger_depth_unit.setTextColor(Color.parseColor("#888888"));
                tv_main_pump1_pressure.setTextColor(Color.parseColor("#888888"));
                tv_main_pump1_pressure_unit.setTextColor(Color.parseColor("#888888"));
                tv_main_pump2_pressure.setTextColor(Color.parseColor("#888888"));
                tv_main_pump2_pressure_unit.setTextColor(Color.parseColor("#888888"));
                tv_sub_pump_pressure.setTextColor(Color.parseColor("#888888"));
                tv_sub_pump_pressure_unit.setTextColor(Color.parseColor("#888888"));
                // In all three handled states the oil value is written as the clamped whole-number
                // percentage.
                tv_oil.setText(leavePercent + "");
                //关闭主卷，转速跳转
                ll_zhujuan.setClickable(false);
                // setClickable(false) stops the two rows from reacting, even though setListener
                // gave them click listeners, so the blue-text toast cannot appear offline.
                ll_zhuansu.setClickable(false);
                break;
            case 1:   //工作
                // Working state shows most readings in green, and the rotation speed, pull speed
                // and fuel averages in blue, the blue fields the onClick toast refers to.
                tv_work_state.setTextColor(Color.parseColor("#39bd63"));
                tv_work_state.setText("工作");
                tv_step_pos.setTextColor(Color.parseColor("#39bd63"));
                tv_step_pos_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_zj_pull.setTextColor(Color.parseColor("#39bd63"));
                tv_zj_pull_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_zhuansu.setTextColor(Color.parseColor("#304ffe"));
                tv_zhuansu_unit.setTextColor(Color.parseColor("#304ffe"));
                tv_oil_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_zj_speed.setTextColor(Color.parseColor("#304ffe"));
                tv_zj_speed_unit.setTextColor(Color.parseColor("#304ffe"));
                tv_hole_depth.setTextColor(Color.parseColor("#39bd63"));
                tv_hole_depth_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_oil_average.setTextColor(Color.parseColor("#304ffe"));
                tv_oil_average_unit.setTextColor(Color.parseColor("#304ffe"));
                tv_oil_average_history.setTextColor(Color.parseColor("#304ffe"));
                tv_oil_average_unit_history.setTextColor(Color.parseColor("#304ffe"));
                // An oil level of 10 or less turns the value red and shows the warning icon. For
                // example 10 gives red and a visible icon, while 11 gives green and a hidden icon.
                tv_oil.setTextColor(leavePercent > 10 ? Color.parseColor("#39bd63") : Color.parseColor("#ff2800"));
                tv_oil_unit.setTextColor(leavePercent > 10 ? Color.parseColor("#39bd63") : Color.parseColor("#ff2800"));
                iv_oil_warning.setVisibility(leavePercent > 10 ? View.GONE : View.VISIBLE);

                tv_oil.setText(leavePercent + "");

                tv_fuel_consume_real_time.setTextColor(Color.parseColor("#39bd63"));
                tv_fuel_consume_real_time_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_pressure.setTextColor(Color.parseColor("#39bd63"));
                tv_pressure_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_digger_depth.setTextColor(Color.parseColor("#39bd63"));
                tv_digger_depth_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_main_pump1_pressure.setTextColor(Color.parseColor("#39bd63"));
                tv_main_pump1_pressure_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_main_pump2_pressure.setTextColor(Color.parseColor("#39bd63"));
                tv_main_pump2_pressure_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_sub_pump_pressure.setTextColor(Color.parseColor("#39bd63"));
                tv_sub_pump_pressure_unit.setTextColor(Color.parseColor("#39bd63"));

                // Only the working state makes the two rows clickable again, so the toast appears
                // only while the device is working.
                ll_zhujuan.setClickable(true);
                ll_zhuansu.setClickable(true);
                break;
            case 2:   //上电
                // The powered-on state uses one orange colour resource for every reading. The oil
                // value gets no low-level check here, unlike the working state.
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_work_state.setText("上电");
                tv_step_pos.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_step_pos_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zj_pull.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zj_pull_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zhuansu.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zhuansu_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oil.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oil_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zj_speed.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zj_speed_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_hole_depth.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_hole_depth_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oil_average.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oil_average_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oil_average_history.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oil_average_unit_history.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                //关闭主卷，转速跳转
                ll_zhujuan.setClickable(false);
                ll_zhuansu.setClickable(false);
                // The same clamped percentage as in the other states, set after the rows are
                // disabled.
                tv_oil.setText(leavePercent + "");

                tv_fuel_consume_real_time.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_fuel_consume_real_time_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_pressure.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_pressure_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_digger_depth.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_digger_depth_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_main_pump1_pressure.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_main_pump1_pressure_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_main_pump2_pressure.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_main_pump2_pressure_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_sub_pump_pressure.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_sub_pump_pressure_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                break;
            default:
                break;
        }
    }

    private void getNearbyServer() {
        // Runs from initialData on every refresh, so the nearby labels are recomputed every 15
        // seconds from deviceBean's current coordinates.
        mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
        mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
    }

    /**
     * 转换步骤
     */
    private String changStepPos2Text(int steppos) {
        String s;
        // Codes 0 to 6 map to fixed short labels; case 0 gives "空", meaning empty.
        switch (steppos) {
            case 0:
                s = "空";
                break;
            case 1:
                s = "I";
                break;
            case 2:
                s = "L";
                break;
            case 3:
                s = "E1";
                break;
            case 4:
                s = "E2";
                break;
            case 5:
                s = "H";
                break;
            case 6:
                s = "P";
                break;
            // Any code outside 0 to 6 is shown as its number, so 9 appears as "9".
            default:
                s = steppos + "";
        }
        return s;
    }

    @Override
    public void showInsuranceResult(String token) {
        // A null or empty token is replaced by an empty string, so the query below never contains
        // the text "null".
        if (StringUtils.isEmpty(token)) {
            token = "";
        }
        // The query is built from the token, a fixed code and the device macid, with no URL
        // encoding of the token.
        String url = "https://h5.hxykinsurance.com/property.html?" +
                "token=" + token +
                "&code=d_pp_type_03&pp_id=" + macid;
        // The page opens in the app's web view activity with a fixed title, the same way the OTA
        // web guide does.
        Intent intent = new Intent(PileDetailActivity.this, ReactWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        // Only engineers see the error report button, and only they trigger the movement-history
        // request whose result can reveal the movement entry.
        if (isZjEngineer) {
            tv_engineer_upload_error_report.setVisibility(View.VISIBLE);
            // Asks for movement history with arguments 1 and 10. The result only decides whether
            // fl_movement is shown, in showMoveHistory.
            mPresenter.fetchPileMoveHistory(macid, 1, 10);
        } else {
            tv_engineer_upload_error_report.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {
        if (weatherInfo != null && weatherInfo.size() > 0) {
            // Only the first element's current conditions are used. An empty list or a null
            // current entry leaves both weather views as they are.
            WeatherNowItemBean weatherNow = weatherInfo.get(0).getNow();
            if (weatherNow != null) {
                iv_weather_gif.setVisibility(View.VISIBLE);
                vf_warning_view.setVisibility(View.GONE);
                iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(weatherNow.getIcon()));
                // Warnings are requested only after current weather has been shown, so a device
                // without weather data never gets a warning request from here.
                mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());
            }
        }
    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        // When warnings exist, the flipper replaces the weather icon. An empty or null list keeps
        // the icon that showWeatherInfo just set.
        if(weatherInfo.getWeatherWarningList() != null && weatherInfo.getWeatherWarningList().size() > 0){
            iv_weather_gif.setVisibility(View.GONE);
            vf_warning_view.setVisibility(View.VISIBLE);
            // Old children are removed first so a repeated response rebuilds the flipper and does
            // not append duplicate pages.
            vf_warning_view.removeAllViews();
            for (int i = 0; i < weatherInfo.getWeatherWarningList().size(); i++) {
                WeatherWarningItemBean warningItem = weatherInfo.getWeatherWarningList().get(i);
                // Each warning becomes one full-size horizontal page. Its background comes from
                // the warning level, and it holds a 20 dp icon followed by a 12 sp title.
                LinearLayout linearInfo = new LinearLayout(this);
                linearInfo.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                linearInfo.setGravity(Gravity.CENTER);
                linearInfo.setOrientation(LinearLayout.HORIZONTAL);
                linearInfo.setBackground(WeatherPictureTool.getWarningBg(PileDetailActivity.this, warningItem.getLevel()));

                //图标
                ImageView warImg = new ImageView(this);
                LinearLayout.LayoutParams warImgParam = new LinearLayout.LayoutParams(
                        UIUtils.dp2px(20), UIUtils.dp2px(20));
                warImgParam.gravity = Gravity.CENTER;
                warImg.setLayoutParams(warImgParam);
                // If the icon lookup throws, the exception is swallowed and the page keeps only
                // its title text.
                try {
                    warImg.setImageResource(WeatherPictureTool.getWarningPicture(warningItem.getIcon()));
                } catch (Exception e) {
                }

                //标题
                TextView warTv = new TextView(this);
                LinearLayout.LayoutParams warTvParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                warTvParam.setMargins(UIUtils.dp2px(8), 0, 0, 0);
                warTv.setLayoutParams(warTvParam);
                warTv.setTextSize(12);
                warTv.setText(warningItem.getSanyType());

                linearInfo.addView(warImg);
                linearInfo.addView(warTv);
                // Each page is added in list order, so the flipper shows warnings in the order the
                // list gives them.
                vf_warning_view.addView(linearInfo);
            }
        }
    }

    /**
     * 是否点击 燃料消耗 进行支付查看详细油耗曲线
     */
    @Override
    public void fuelDataPointPaidOrNot(boolean isPaid) {
        // A true argument opens the detailed fuel curve for this macid, and a false one shows the
        // cost dialog.
        if (isPaid) {
            Intent intent = new Intent(this, FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            startActivity(intent);
        } else {
            //弹出框 支付完成才允许进入详细曲线页面
            showPointCostDialog();
        }
    }

    @Override
    public void showMoveHistory(List<DeviceMovingBean> dataList) {
        // The movement entry is only shown, never hidden. An empty list leaves it at its layout
        // visibility.
        if (dataList.size() > 0) {
            fl_movement.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // The tip is stored even when null, so a later tap on the detail link hides the tip row.
        mUpgradeOTABean = upgradeOTABean;
        if (upgradeOTABean != null) {
            ll_update_tips.setVisibility(View.VISIBLE);
            // An otaUpdateState of "1" shows the latest-version text and hides the detail link, so
            // no guide page can be opened.
            if ("1".equals(deviceBean.getOtaUpdateState())) {
                //最新升级版本
                tv_tips.setText(R.string.tips_ota_last_version);
                tv_update_operate_detail.setVisibility(View.GONE);
            } else {
                // Otherwise paramName is shown as the tip text, and the detail link keeps its
                // current visibility.
                tv_tips.setText(mUpgradeOTABean.getParamName());
            }
        }
    }

    // This callback and the two after it have empty bodies, so MQTT pushes, health report results
    // and crane detail results change nothing on this screen.
    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {

    }

    @Override
    public void showHealthReport() {

    }

    @Override
    public void showCraneDetail(MachineRealTimeDataBean bean) {

    }
}
