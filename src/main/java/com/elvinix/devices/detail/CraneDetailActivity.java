/*
 * Shows a crane's live working condition. initDetailData starts a 15-second poll that asks the
 * presenter for crane data, and each result comes back through showCraneDetail. That method fills
 * the load, boom, fuel, pressure and temperature readouts, animates the two dashboards, rebuilds
 * the switch and alarm grids and redraws the morning and afternoon work-time dials. The other show
 * callbacks toggle side panels: the weather icon or warning flipper, nearby service stations, the
 * OTA upgrade banner and the engineer report button. Some fields are shared between callbacks and
 * clicks, such as the two nearby flags, the stored upgrade bean and the day/night interval lists
 * reused on every refresh.
 */
package com.elvinix.devices.detail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.elvinix.R;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.adapter.CraneItemAdapter;
import com.elvinix.devices.detail.base.BaseDetailActivity;
import com.elvinix.devices.detail.bean.CraneItemBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailMQTTBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean2;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.MarginDecoration;
import com.elvinix.view.WorkStateView;
import com.elvinix.view.dashboard.DashboardView4;
import com.elvinix.view.dashboard.DashboardView5;
import com.elvinix.web.ReactWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Relies on state kept by BaseDetailActivity (deviceBean, macid, mPresenter, mDisposable,
 * mContext, the map markers). The presenter and that base state must be ready before
 * initDetailData runs, because it dereferences deviceBean and mPresenter straight away.
 */
public class CraneDetailActivity extends BaseDetailActivity {

    /**
     * Header line showing when the data was received. It is first filled from deviceBean's update
     * time, then overwritten with the receive time of each polled crane record.
     */
    private TextView tv_update_time;

    private TextView tv_oil_average;
    private TextView tv_oil_average_unit;
    private TextView tv_engine_work_time;
    private TextView tv_upper_work_fuel;
    private TextView tv_upper_work_fuel_unit;
    private TextView tv_drive_fuel;
    private TextView tv_drive_fuel_unit;
    private TextView tv_upper_ele_time;
    private TextView tv_upper_work_time;
    private TextView tv_over_load_count;
    private TextView tv_over_load_count_unit;
    private TextView tv_load_count;
    private TextView tv_load_count_unit;

    private TextView tv_brake_pressure_1;
    private TextView tv_brake_pressure_1_unit;
    private TextView tv_brake_pressure_2;
    private TextView tv_brake_pressure_2_unit;
    private TextView tv_oil_pressure;
    private TextView tv_oil_pressure_unit;
    private TextView tv_device_voltage;
    private TextView tv_device_voltage_unit;
    private TextView tv_speed_location;
    private TextView tv_speed_location_unit;
    private TextView tv_env_temp;
    private TextView tv_env_temp_unit;
    private TextView tv_ji_oil;
    private TextView tv_ji_oil_unit;
    private TextView tv_oil;
    private TextView tv_oil_unit;
    private TextView tv_speed;
    private TextView tv_speed_unit;
    private TextView tv_ji_oil_temp;
    private TextView tv_ji_oil_temp_unit;

    private TextView tv_work_miles;
    private TextView tv_idle_time;
    private TextView tv_idle_percent;
    private TextView tv_day_work_total_time;

    private WorkStateView wsv_day;
    private WorkStateView wsv_night;
    private BubbleLayout bl_notify;

    private LinearLayout ll_work_time;
    private LinearLayout ll_idle_time;
    private LinearLayout ll_idle_percent;
    private LinearLayout ll_fuel_consume;
    private LinearLayout ll_fuel_consume_history;

    private TextView tv_show_around_stations;
    /**
     * True when the last nearby-branch reply had at least one entry. It is ORed with hasNearby2S3C
     * so that neither reply can hide stations the other one found.
     */
    private boolean hasNearbyBranch;
    /**
     * True when the last 2S3C reply had at least one entry. It is read together with
     * hasNearbyBranch by both nearby callbacks.
     */
    private boolean hasNearby2S3C;
    private TextView tv_no_around_stations;
    private TextView tv_work_day;
    private TextView tv_engineer_upload_error_report;

    /**
     * Countdown view that is reset and restarted each time a crane record arrives, so it shows the
     * time until the next expected refresh.
     */
    private KeepCountdownView kcv_view;

    private LinearLayout ll_weather_info;
    private ImageView iv_weather_gif;

    private TextView tv_crane_max;
    private TextView tv_crane_act;
    private TextView tv_crane_length;
    private TextView tv_crane_l2;
    private TextView tv_crane_angle;
    private TextView tv_crane_height;
    private TextView tv_crane_width;

    /**
     * Engine speed gauge. Its velocity property is animated from its current value to each new
     * reading.
     */
    private DashboardView5 dv_rpm;
    /**
     * Travel speed gauge, animated the same way from the ECU displacement speed.
     */
    private DashboardView4 dv_speed;
    /**
     * Holds one generated page per active weather warning. It is shown in place of the weather
     * icon whenever warnings exist.
     */
    private ViewFlipper vf_warning_view;

    private LinearLayout ll_update_tips;
    private TextView tv_update_operate_detail;
    private TextView tv_tips;
    private ImageView iv_update_close;

    private int isBad;

    /**
     * Last upgrade tip received. The banner's detail click reads its remark and paramValue, so it
     * must be stored before that click can do anything.
     */
    private UpgradeOTABean mUpgradeOTABean;
    private RecyclerView rv_switch_menu;
    private RecyclerView rv_warning_menu;
    /**
     * Two-column grid adapter for valve and switch states. It is fed switchList, which initialData
     * rebuilds in place on every refresh.
     */
    private CraneItemAdapter switchAdapter;

    /**
     * Switch rows for the grid. The same list instance is cleared and refilled on every refresh
     * rather than replaced.
     */
    private List<CraneItemBean> switchList;
    private CraneItemAdapter warningAdapter;
    private List<CraneItemBean> warningList;

    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Passed as a Serializable extra to the weather detail screen when any weather panel is
     * tapped.
     */
    private List<WeatherBean> weatherDataList;
    /**
     * Today's work intervals parsed from the latest record, before they are split at noon and
     * midnight into dayTime and nightTime.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    /**
     * Morning (00:00–11:59) slices drawn on wsv_day. The list is kept across refreshes and cleared
     * before each rebuild.
     */
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    /**
     * Afternoon (12:00–23:59) slices drawn on wsv_night. The list is cleared and refilled with
     * dayTime.
     */
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();

    @Override
    protected void initDetailView() {
        // The layout must be set before any getView lookup below, or every lookup would fail to
        // find its view.
        setContentView(R.layout.act_crane_detail);
        initToolbar("实时工况");
        tv_update_time = getView(R.id.tv_update_time);

        tv_oil_average = getView(R.id.tv_oil_average);
        tv_oil_average_unit = getView(R.id.tv_oil_average_unit);
        tv_engine_work_time = getView(R.id.tv_engine_work_time);
        tv_upper_work_fuel = getView(R.id.tv_upper_work_fuel);
        tv_upper_work_fuel_unit = getView(R.id.tv_upper_work_fuel_unit);
        tv_drive_fuel = getView(R.id.tv_drive_fuel);
        tv_drive_fuel_unit = getView(R.id.tv_drive_fuel_unit);
        tv_upper_ele_time = getView(R.id.tv_upper_ele_time);
        tv_upper_work_time = getView(R.id.tv_upper_work_time);
        tv_over_load_count = getView(R.id.tv_over_load_count);
        tv_over_load_count_unit = getView(R.id.tv_over_load_count_unit);
        tv_load_count = getView(R.id.tv_load_count);
        tv_load_count_unit = getView(R.id.tv_load_count_unit);

        tv_brake_pressure_1 = getView(R.id.tv_brake_pressure_1);
        tv_brake_pressure_1_unit = getView(R.id.tv_brake_pressure_1_unit);
        tv_brake_pressure_2 = getView(R.id.tv_brake_pressure_2);
        tv_brake_pressure_2_unit = getView(R.id.tv_brake_pressure_2_unit);
        tv_work_miles = getView(R.id.tv_work_miles);
        tv_oil_pressure = getView(R.id.tv_oil_pressure);
        tv_oil_pressure_unit = getView(R.id.tv_oil_pressure_unit);
        tv_device_voltage = getView(R.id.tv_device_voltage);
        tv_device_voltage_unit = getView(R.id.tv_device_voltage_unit);
        tv_speed_location = getView(R.id.tv_speed_location);
        tv_speed_location_unit = getView(R.id.tv_speed_location_unit);
        tv_env_temp = getView(R.id.tv_env_temp);
        tv_env_temp_unit = getView(R.id.tv_env_temp_unit);
        tv_ji_oil = getView(R.id.tv_ji_oil);
        tv_ji_oil_unit = getView(R.id.tv_ji_oil_unit);
        tv_oil = getView(R.id.tv_oil);
        tv_oil_unit = getView(R.id.tv_oil_unit);
        tv_speed = getView(R.id.tv_speed);
        tv_speed_unit = getView(R.id.tv_speed_unit);
        tv_ji_oil_temp = getView(R.id.tv_ji_oil_temp);
        tv_ji_oil_temp_unit = getView(R.id.tv_ji_oil_temp_unit);



        // Bound to the tv_day_work_time id even though the field carries a different name. It
        // displays today's total working time.
        tv_day_work_total_time = getView(R.id.tv_day_work_time);
        ll_work_time = getView(R.id.ll_work_time);
        bl_notify = getView(R.id.bl_notify);
        ll_idle_time = getView(R.id.ll_idle_time);
        ll_idle_percent = getView(R.id.ll_idle_percent);
        tv_idle_time = getView(R.id.tv_idle_time);
        tv_idle_percent = getView(R.id.tv_idle_percent);

        wsv_day = getView(R.id.wsv_day);
        wsv_night = getView(R.id.wsv_night);
        // Switches the second dial to its night scale, so the same interval format can be drawn
        // for the afternoon half of the day.
        wsv_night.setNightScale(true);

        ll_fuel_consume = getView(R.id.ll_fuel_consume);
        ll_fuel_consume_history = getView(R.id.ll_fuel_consume_history);

        tv_show_around_stations = getView(R.id.tv_show_around_stations);
        tv_no_around_stations = getView(R.id.tv_no_around_stations);
        tv_work_day = getView(R.id.tv_work_day);
        tv_engineer_upload_error_report = getView(R.id.tv_engineer_upload_error_report);

        kcv_view = getView(R.id.kcv_view);
        // Both countdown callbacks are empty. The countdown is only restarted from showCraneDetail
        // and triggers nothing when it ends.
        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
            }
        });

        ll_weather_info = getView(R.id.ll_weather_info);
        iv_weather_gif = getView(R.id.iv_weather_gif);

        tv_crane_max = getView(R.id.tv_crane_max);
        tv_crane_act = getView(R.id.tv_crane_act);
        tv_crane_length = getView(R.id.tv_crane_length);
        tv_crane_l2 = getView(R.id.tv_crane_l2);
        tv_crane_angle = getView(R.id.tv_crane_angle);
        tv_crane_height = getView(R.id.tv_crane_height);
        tv_crane_width = getView(R.id.tv_crane_width);

        dv_rpm = getView(R.id.dv_rpm);
        dv_speed = getView(R.id.dv_speed);
        vf_warning_view = getView(R.id.vf_warning_view);

        // Upgrade banner views. The banner is shown by showUpgradeOTATip and hidden by the close
        // icon or by a detail tap that has no target.
        ll_update_tips = getView(R.id.ll_update_tips);
        tv_update_operate_detail = getView(R.id.tv_update_operate_detail);
        tv_tips = getView(R.id.tv_tips);
        iv_update_close = getView(R.id.iv_update_close);

        rv_switch_menu = getView(R.id.rv_switch_menu);
        rv_warning_menu = getView(R.id.rv_warning_menu);
    }

    @Override
    protected void initMapMarker() {
        // Map markers used by the base class for the online and offline device states on the map.
        onlineMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_marker_heavy_duty);
        offlineMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_marker_heavy_duty_offline);
    }

    @Override
    protected void initDetailData() {
        // Asks whether the user is an engineer. The answer arrives in isZjEngineer, which can hide
        // the error-report button.
        mPresenter.fetchIsZjEngineer();
        // Replaces the "实时工况" title set in initDetailView with the device serial number.
        tvTollbarTitle.setText(deviceBean.getSerialno());
        // Uses the device list's update time until the first polled record replaces it with that
        // record's receive time.
        tv_update_time.setText(
                "数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(deviceBean.getUpdatetime()) + ")");
        switchList = new ArrayList<>();
        warningList = new ArrayList<>();

        // Two-column vertical grid. Each RecyclerView gets its own manager because a LayoutManager
        // cannot be shared between two RecyclerViews.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        switchAdapter = new CraneItemAdapter(mContext, switchList);
        // MarginDecoration is added to each list once, here, so refreshes do not stack extra
        // spacing.
        rv_switch_menu.addItemDecoration(new MarginDecoration(this));
        rv_switch_menu.setAdapter(switchAdapter);
        rv_switch_menu.setLayoutManager(manager);

        GridLayoutManager manager1 = new GridLayoutManager(mContext, 2);
        manager1.setOrientation(RecyclerView.VERTICAL);
        warningAdapter = new CraneItemAdapter(mContext, warningList);
        rv_warning_menu.addItemDecoration(new MarginDecoration(this));
        rv_warning_menu.setAdapter(warningAdapter);
        rv_warning_menu.setLayoutManager(manager1);

        // Starts polling at once; the interval's first tick fires with zero delay.
        fetchDetailData(macid);
        // The upgrade tip is only requested for devices flagged as needing an OTA update, so the
        // banner stays hidden for all others.
        if (deviceBean.isNeedOTAUpdate()) {
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
        }
        // Both nearby lookups use the stored coordinates. showMachineDetail repeats them if
        // fresher coordinates arrive.
        mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
        mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_work_time.setOnClickListener(this);
        ll_idle_time.setOnClickListener(this);
        ll_fuel_consume.setOnClickListener(this);
        ll_fuel_consume_history.setOnClickListener(this);
        tv_show_around_stations.setOnClickListener(this);
        tv_engineer_upload_error_report.setOnClickListener(this);
        ll_weather_info.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        vf_warning_view.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Routes each tap by view id. Several ids share a branch, for example the three weather
        // views and the two fuel rows.
        int id = view.getId();
        if (id == R.id.ll_work_time) {
            // Opens history with fuel consumption turned off and the fitting and isDigger flags
            // set to 0.
            Intent intent = new Intent(this, DeviceHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtra("isHaveFuelConsume", false);
            intent.putExtra("fitting", 0);
            intent.putExtra("isDigger", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.ll_fuel_consume || id == R.id.ll_fuel_consume_history) {
            // Always passes true, so a tap here goes straight to FuelConsumeActivity. The
            // point-cost dialog only appears when the callback is invoked with false from
            // elsewhere.
            fuelDataPointPaidOrNot(true);
        } else if (id == R.id.tv_show_around_stations) {//周围维修站
            // Opens the location screen with the full device bean so it can show the surrounding
            // stations.
            Intent intent = new Intent(this, DeviceLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_engineer_upload_error_report) {
            // The engineer report screen receives the whole device bean and opens with the base
            // class's activity animation.
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, EngineerErrorReportActivity.class);
            startAnimActivity(intent);
        } else if (id == R.id.ll_weather_info || id == R.id.vf_warning_view || id == R.id.iv_weather_gif) {
            Bundle bundle = new Bundle();
            // The cast lets the list go into the Bundle as a Serializable; a null list is stored
            // as null.
            bundle.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.putExtra("macId", macid);
            intent.putExtra("adCode", getAdCode());
            intent.putExtra("addressDetail", getAddressDetail());
            intent.putExtra("longitude", getDeviceLon());
            intent.putExtra("latitude", getDeviceLat());
            intent.setClass(this, WeatherDetailActivity.class);
            startAnimActivity(intent);
        } else if (id == R.id.ll_idle_time) {
            // Only shows the bubble when it is hidden. Taps during the 3 seconds it is visible do
            // not queue extra hide callbacks.
            if (bl_notify.getVisibility() == View.GONE) {
                bl_notify.setVisibility(View.VISIBLE);

                // A no-argument Handler binds to the current thread's Looper, which is the main
                // thread inside onClick, so the later visibility change runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        bl_notify.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        } else if (id == R.id.tv_update_operate_detail) {
            // The banner acts only when a tip with a non-empty paramValue is stored. Otherwise the
            // tap just dismisses the banner.
            if (mUpgradeOTABean != null && !StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                // Remark "1" treats paramValue as a web page URL and opens it with the guide
                // title.
                if ("1".equals(mUpgradeOTABean.getRemark())) {
                    Intent intent = new Intent(this, ReactWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                    intent.putExtra("home_item_title", "OTA引导");
                    startActivity(intent);
                } else if ("2".equals(mUpgradeOTABean.getRemark())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LiveHomePageActivity.class);
                    intent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                    startActivity(intent);
                }
            } else {
                // Reached when no tip was received or it has no target, so the banner is simply
                // closed.
                ll_update_tips.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_update_close) {
            ll_update_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 每15秒刷新一次详情数据
     */
    private void fetchDetailData(String macid) {
        // Emits 0, 1, 2 … every 15 seconds, starting immediately. Emissions arrive on RxJava's
        // computation scheduler because no scheduler is given.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(l -> {
                    // The presenter check keeps a tick from dereferencing a presenter that is no
                    // longer set.
                    if (mPresenter != null) {
                        mPresenter.fetchCraneDetail(macid);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into the shared mDisposable container; disposing
                        // that container stops the poll.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Only logs the tick count. The actual fetch is done in doOnNext above.
                        LogUtils.e("15秒刷新一次 " + aLong);
                    }

                    // Errors are swallowed. If the interval stream ever errors, polling ends with
                    // no message.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void showMachineDetail(DetailData bean) {
        // A null detail leaves the coordinates and the nearby results unchanged.
        if (bean != null) {
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            // Re-queries nearby branches and 2S3C sites with the coordinates just copied from the
            // detail, so the station hint follows the device's latest position.
            mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
            mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
        }
    }

    @Override
    public void showCraneDetail(MachineRealTimeDataBean bean) {
        // Called before the null check, so the base class receives every result, including null.
        setCraneData(bean);
        if (bean == null) {
            return;
        }

        //设备还没有坐标时，用实时数据中的坐标初始化设备位置
        if (getDeviceLat() == 0.0 && getDeviceLon() == 0.0) {
            // Both source coordinates must be non-zero. A record with only one axis set is
            // ignored, and the device stays without a position.
            if (bean.getLatitude() != 0 && bean.getLongitude() != 0){
                setDeviceLat(bean.getLatitude());
                setDeviceLon(bean.getLongitude());
                setDeviceLatGd(bean.getLatitudeGd());
                setDeviceLonGd(bean.getLongitudeGd());
                initDeviceLocation();
            }
        }

        // Restarts the refresh countdown for every non-null record.
        kcv_view.reset();
        kcv_view.startCountDown();

        // Fills all readouts and grids from the record before the dials are redrawn.
        initialData(bean);

        // These calls draw whatever day/night split is left from the previous record.
        // initialWorkDayTimes rebuilds the lists and redraws both dials right after.
        wsv_day.time2Angle(dayTime, "上午");
        wsv_night.time2Angle(nightTime, "下午");

        // Parses the interval list, splits it into morning and afternoon halves, and sets the day
        // total.
        initialWorkDayTimes(bean);
    }

    private void initialWorkDayTimes(MachineRealTimeDataBean bean) {
        // A fresh list is made on every call, so the null check further down is always true.
        mWorkDayTimes =new ArrayList<>();
        // A missing interval list leaves mWorkDayTimes empty, which clears both dials.
        if (bean.getDayWorkTimePointList()!=null) {
            for (MachineWorkDayTimeBean2 machineWorkDayTimeBean2 : bean.getDayWorkTimePointList()) {
                // Each hour and minute arrives as a string. Integer.parseInt throws
                // NumberFormatException on empty or non-numeric text, which would abort this
                // refresh.
                mWorkDayTimes.add(new MachineWorkDayTimeBean(
                        Integer.parseInt(machineWorkDayTimeBean2.getShour()),
                        Integer.parseInt(machineWorkDayTimeBean2.getSmin()),
                        Integer.parseInt(machineWorkDayTimeBean2.getEhour()),
                        Integer.parseInt(machineWorkDayTimeBean2.getEmin())));
            }
        }

        // dayTime and nightTime are cleared first so intervals from the previous poll are not
        // drawn again.
        if (mWorkDayTimes!=null){
            dayTime.clear();
            nightTime.clear();
            for (MachineWorkDayTimeBean mWork:mWorkDayTimes){
                // Crosses noon. For example, 10:30–14:15 becomes 10:30–11:59 on the morning dial
                // and 12:00–14:15 on the afternoon dial.
                if (mWork.getShour()<12&&mWork.getEhour()>=12){
                    MachineWorkDayTimeBean bean1=new MachineWorkDayTimeBean();
                    bean1.setShour(mWork.getShour());
                    bean1.setSmin(mWork.getSmin());
                    bean1.setEhour(11);
                    bean1.setEmin(59);
                    dayTime.add(bean1);

                    MachineWorkDayTimeBean bean2=new MachineWorkDayTimeBean();
                    bean2.setShour(12);
                    bean2.setSmin(0);
                    bean2.setEhour(mWork.getEhour());
                    bean2.setEmin(mWork.getEmin());
                    nightTime.add(bean2);
                }else if (mWork.getShour()<24&&mWork.getEhour()<mWork.getShour()){
                    MachineWorkDayTimeBean bean1=new MachineWorkDayTimeBean();
                    bean1.setShour(mWork.getShour());
                    bean1.setSmin(mWork.getSmin());
                    bean1.setEhour(23);
                    bean1.setEmin(59);
                    nightTime.add(bean1);

                    MachineWorkDayTimeBean bean2=new MachineWorkDayTimeBean();
                    bean2.setShour(0);
                    bean2.setSmin(0);
                    bean2.setEhour(mWork.getEhour());
                    bean2.setEmin(mWork.getEmin());
                    dayTime.add(bean2);
                }else if (mWork.getShour()>=0&&mWork.getEhour()<12){
                    dayTime.add(mWork);
                }else if (mWork.getShour()>=12&&mWork.getEhour()<24){
                    nightTime.add(mWork);
                }
            }
            // Redraws both dials from the freshly split lists.
            wsv_day.time2Angle(dayTime,"上午");
            wsv_night.time2Angle(nightTime,"下午");

            // The total text is only updated when the record carries a day work time; otherwise
            // the previous total stays on screen.
            if (bean.getDayworktime()!=null) {
                tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime().floatValue()));
            }
        }
    }

    private void initialData(MachineRealTimeDataBean bean) {
        // Switches the header from the device list's update time to this record's receive time.
        tv_update_time.setText(
                "数据上传时间: " + TimeUtils.parseTimeChina(bean.getReceiveTime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(bean.getReceiveTime()) + ")");
        setMarquee();
        // Every load and boom value is shown with two decimals. Rated capacity is shown alongside
        // the current load.
        tv_crane_max.setText(NumberUtils.reservedNDecimal(2, bean.getRatedLiftingCapacity()));
        tv_crane_act.setText(NumberUtils.reservedNDecimal(2, bean.getLoadWeightNow()));
        tv_crane_length.setText(NumberUtils.reservedNDecimal(2, bean.getMainBoomLength()) + "m");
        tv_crane_l2.setText("L2:" + NumberUtils.reservedNDecimal(2, bean.getBoom2Length()) + "m");
        // The angle is always shown with a leading minus sign, so a value of 12.5 appears as
        // -12.50°.
        tv_crane_angle.setText("-" + NumberUtils.reservedNDecimal(2, bean.getMainBoomAngle()) + "°");
        tv_crane_height.setText(NumberUtils.reservedNDecimal(2, bean.getJibHeight()) + "m");
        tv_crane_width.setText(NumberUtils.reservedNDecimal(2, bean.getJibAmplitude()) + "m");

        // Travel mileage and fuel figures use two decimals, and the hour counters get a "小时"
        // suffix.
        tv_work_miles.setText(NumberUtils.reservedNDecimal(2, bean.getTotalodometer()));
        // Calls doubleValue on the total fuel consumption, so this line needs that value to be
        // present in the record.
        tv_oil_average.setText(NumberUtils.reservedNDecimal(2, bean.getTotalFuelConsumption().doubleValue()));
        tv_engine_work_time.setText(NumberUtils.reservedNDecimal(2, bean.getEngineTotalHoursOfOperation()) + "小时");
        tv_upper_work_fuel.setText(NumberUtils.reservedNDecimal(2, bean.getOperatingworkFuelConsumption()));
        tv_drive_fuel.setText(NumberUtils.reservedNDecimal(2, bean.getDrivingFuelConsumption()));
        tv_upper_ele_time.setText(NumberUtils.reservedNDecimal(2, bean.getPowerOnTime()) + "小时");
        tv_upper_work_time.setText(NumberUtils.reservedNDecimal(2, bean.getFuelWorkTime()) + "小时");
        // Counts are concatenated as they are, without decimal formatting.
        tv_over_load_count.setText("" + bean.getOverloadTimes());
        tv_load_count.setText("" + bean.getLiftingNumber());
        // Pressures, voltage, temperatures and oil level are rounded to whole numbers, so 3.6
        // shows as 4, depending on NumberUtils' rounding.
        tv_oil_pressure.setText(NumberUtils.reservedNDecimal(0, bean.getEngineOilPressure1()));
        tv_speed.setText(NumberUtils.reservedNDecimal(0, bean.getEcuDisplacementSpeed()));
        tv_device_voltage.setText(NumberUtils.reservedNDecimal(0, bean.getSystemVoltage()));
        tv_brake_pressure_1.setText(NumberUtils.reservedNDecimal(0, bean.getBrakePressure()));
        tv_brake_pressure_2.setText(NumberUtils.reservedNDecimal(0, bean.getBrakingPressure2()));
        tv_env_temp.setText(NumberUtils.reservedNDecimal(0, bean.getEnvironmentTemperature()));
        tv_ji_oil.setText(NumberUtils.reservedNDecimal(0, bean.getEngineOilLevel()));
        tv_ji_oil_temp.setText(NumberUtils.reservedNDecimal(0, bean.getEngineCoolantTemperature()));
        // This readout is always set to the fixed text "0.0" and is not fed from the record.
        tv_oil.setText("0.0");
        // Each gauge animates only when its reading is present. intValue drops the fraction, so
        // 1850.7 rpm moves the needle to 1850.
        if (bean.getEngineSpeed() != null) {
            showRpmDashboardAnimate(bean.getEngineSpeed().intValue());
        }
        if (bean.getEcuDisplacementSpeed() != null) {
            showSpeedDashboardAnimate(bean.getEcuDisplacementSpeed().intValue());
        }
        // Hands the adapter the same list object that is cleared and refilled below. The second
        // setDataList after the rebuild refreshes the grid with the new rows.
        switchAdapter.setDataList(switchList);

        // State 1 is treated as online: live values fill the grids and the readouts turn green.
        // Any other state fills placeholder rows and turns them grey.
        int state = bean.getState();
        switchList.clear();
        warningList.clear();
        // Online: 20 switch rows and 14 alarm rows, each labelled and carrying the value the
        // record reports for it.
        if (state == 1) {
            switchList.add(new CraneItemBean("总控阀", bean.getMasterControlValveSol()));
            switchList.add(new CraneItemBean("油源切换阀", bean.getCranecabShiftSol()));
            switchList.add(new CraneItemBean("脚踏伸出阀", bean.getCranecabStepOutSol()));
            switchList.add(new CraneItemBean("脚踏收回阀", bean.getCranecabStepInSol()));
            switchList.add(new CraneItemBean("操纵室变位阀", bean.getCranecabShiftUpSol()));
            switchList.add(new CraneItemBean("操纵室复位阀", bean.getCranecabShiftDownSol()));
            switchList.add(new CraneItemBean("配重提升阀", bean.getCounterweightUpButton()));
            switchList.add(new CraneItemBean("配重降落阀", bean.getCounterweightDownButton()));
            switchList.add(new CraneItemBean("回转制动阀", bean.getRotationControlSolenoidValve()));
            switchList.add(new CraneItemBean("自由回转阀", bean.getFreeSwingBtn()));
            switchList.add(new CraneItemBean("主卷扬高速阀", bean.getWinchFastSwitch()));
            switchList.add(new CraneItemBean("副卷高速阀", bean.getWinchFastSwitch()));
            switchList.add(new CraneItemBean("主卷扬三圈保护", bean.getAlarmMainWinch()));
            switchList.add(new CraneItemBean("副卷扬三圈保护", bean.getAlarmAuxiliaryWinch()));
            switchList.add(new CraneItemBean("伸缩副卷切换", bean.getBoomTelescopeAuxiliaryHoistShiftValve()));
            switchList.add(new CraneItemBean("蜂鸣器", bean.getAlarmBuzzer()));
            switchList.add(new CraneItemBean("喇叭", bean.getHorn()));
            switchList.add(new CraneItemBean("取力信号", bean.getLowerVehicleTakeOff()));
            switchList.add(new CraneItemBean("遥控配重起", bean.getCounterweightUpButton()));
            switchList.add(new CraneItemBean("遥控配重降", bean.getCounterweightDownButton()));

            // Alarm rows shown when online. The value each row carries decides how
            // CraneItemAdapter draws it.
            warningList.add(new CraneItemBean("总线报警", bean.getCanBusAlarm()));
            warningList.add(new CraneItemBean("虚拟墙报警", bean.getVirtualWallAlarm()));
            warningList.add(new CraneItemBean("GPS倒计时报警", bean.getGpsCountdownAlarm()));
            warningList.add(new CraneItemBean("极限大角度报警", bean.getLmiAlarmMaxAngle()));
            warningList.add(new CraneItemBean("极限小角度报警", bean.getLmiAlarmMinAngle()));
            warningList.add(new CraneItemBean("力限器预警", bean.getMomentalOver90percentAlarm()));
            warningList.add(new CraneItemBean("超载报警", bean.getOverloadAlarm()));
            warningList.add(new CraneItemBean("超载强制", bean.getAlarmForceRelease()));
            warningList.add(new CraneItemBean("超载解除", bean.getAlarmOverloadRelease()));
            warningList.add(new CraneItemBean("高度限制器", bean.getAlarmHeightLimit()));
            warningList.add(new CraneItemBean("三圈保护1", bean.getAlarmMainWinch()));
            warningList.add(new CraneItemBean("三圈保护2", bean.getAlarmAuxiliaryWinch()));
            warningList.add(new CraneItemBean("风速仪", bean.getAlarmAnemometer()));
            warningList.add(new CraneItemBean("速度设置报警", bean.getSpeedSettingAlarm()));

        } else {
            // Offline: the same 20 switch labels, each with -1 as the value, so the grid keeps its
            // layout without live data.
            switchList.add(new CraneItemBean("总控阀", -1));
            switchList.add(new CraneItemBean("油源切换阀", -1));
            switchList.add(new CraneItemBean("脚踏伸出阀", -1));
            switchList.add(new CraneItemBean("脚踏收回阀", -1));
            switchList.add(new CraneItemBean("操纵室变位阀", -1));
            switchList.add(new CraneItemBean("操纵室复位阀", -1));
            switchList.add(new CraneItemBean("配重提升阀", -1));
            switchList.add(new CraneItemBean("配重降落阀", -1));
            switchList.add(new CraneItemBean("回转制动阀", -1));
            switchList.add(new CraneItemBean("自由回转阀", -1));
            switchList.add(new CraneItemBean("主卷扬高速阀", -1));
            switchList.add(new CraneItemBean("副卷高速阀", -1));
            switchList.add(new CraneItemBean("主卷扬三圈保护", -1));
            switchList.add(new CraneItemBean("副卷扬三圈保护", -1));
            switchList.add(new CraneItemBean("伸缩副卷切换", -1));
            switchList.add(new CraneItemBean("蜂鸣器", -1));
            switchList.add(new CraneItemBean("喇叭", -1));
            switchList.add(new CraneItemBean("取力信号", -1));
            switchList.add(new CraneItemBean("遥控配重起", -1));
            switchList.add(new CraneItemBean("遥控配重降", -1));

            // Offline alarm grid of 16 rows, all -1. It includes two labels that the online list
            // does not add.
            warningList.add(new CraneItemBean("总线报警", -1));
            warningList.add(new CraneItemBean("虚拟墙报警", -1));
            warningList.add(new CraneItemBean("力限器报警", -1));
            warningList.add(new CraneItemBean("GPS倒计时报警", -1));
            warningList.add(new CraneItemBean("极限大角度报警", -1));
            warningList.add(new CraneItemBean("极限小角度报警", -1));
            warningList.add(new CraneItemBean("力限器预警", -1));
            warningList.add(new CraneItemBean("超载报警", -1));
            warningList.add(new CraneItemBean("超载强制", -1));
            warningList.add(new CraneItemBean("发动机定速", -1));
            warningList.add(new CraneItemBean("超载解除", -1));
            warningList.add(new CraneItemBean("高度限制器", -1));
            warningList.add(new CraneItemBean("三圈保护1", -1));
            warningList.add(new CraneItemBean("三圈保护2", -1));
            warningList.add(new CraneItemBean("风速仪", -1));
            warningList.add(new CraneItemBean("速度设置报警", -1));

        }
        // Pushes the rebuilt rows to both grids; with the same list instances this is what makes
        // the adapters show the new contents.
        switchAdapter.setDataList(switchList);
        warningAdapter.setDataList(warningList);

        // Grey (#888888) for offline and green (#39bd63) for online. Values and unit labels are
        // recoloured together so each pair matches.
        if (state != 1) {
            tv_work_miles.setTextColor(Color.parseColor("#888888"));
            tv_oil_pressure.setTextColor(Color.parseColor("#888888"));
            tv_oil_pressure_unit.setTextColor(Color.parseColor("#888888"));
            tv_device_voltage.setTextColor(Color.parseColor("#888888"));
            tv_device_voltage_unit.setTextColor(Color.parseColor("#888888"));
            tv_speed_location.setTextColor(Color.parseColor("#888888"));
            tv_speed_location_unit.setTextColor(Color.parseColor("#888888"));
            tv_env_temp.setTextColor(Color.parseColor("#888888"));
            tv_env_temp_unit.setTextColor(Color.parseColor("#888888"));
            tv_ji_oil.setTextColor(Color.parseColor("#888888"));
            tv_ji_oil_unit.setTextColor(Color.parseColor("#888888"));
            tv_oil.setTextColor(Color.parseColor("#888888"));
            tv_oil_unit.setTextColor(Color.parseColor("#888888"));
            tv_speed.setTextColor(Color.parseColor("#888888"));
            tv_speed_unit.setTextColor(Color.parseColor("#888888"));

            tv_oil_average.setTextColor(Color.parseColor("#888888"));
            tv_oil_average_unit.setTextColor(Color.parseColor("#888888"));
            tv_engine_work_time.setTextColor(Color.parseColor("#888888"));
            tv_upper_work_fuel.setTextColor(Color.parseColor("#888888"));
            tv_upper_work_fuel_unit.setTextColor(Color.parseColor("#888888"));
            tv_drive_fuel.setTextColor(Color.parseColor("#888888"));
            tv_drive_fuel_unit.setTextColor(Color.parseColor("#888888"));
            tv_upper_ele_time.setTextColor(Color.parseColor("#888888"));
            tv_upper_work_time.setTextColor(Color.parseColor("#888888"));
            tv_over_load_count.setTextColor(Color.parseColor("#888888"));
            tv_over_load_count_unit.setTextColor(Color.parseColor("#888888"));
            tv_load_count.setTextColor(Color.parseColor("#888888"));
            tv_load_count_unit.setTextColor(Color.parseColor("#888888"));

            tv_brake_pressure_1.setTextColor(Color.parseColor("#888888"));
            tv_brake_pressure_1_unit.setTextColor(Color.parseColor("#888888"));
            tv_brake_pressure_2.setTextColor(Color.parseColor("#888888"));
            tv_brake_pressure_2_unit.setTextColor(Color.parseColor("#888888"));
            tv_ji_oil_temp.setTextColor(Color.parseColor("#888888"));
            tv_ji_oil_temp_unit.setTextColor(Color.parseColor("#888888"));
        } else {
            // Green when the crane reports state 1. The same set of views is recoloured as in the
            // grey branch.
            tv_work_miles.setTextColor(Color.parseColor("#39bd63"));
            tv_oil_pressure.setTextColor(Color.parseColor("#39bd63"));
            tv_oil_pressure_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_device_voltage.setTextColor(Color.parseColor("#39bd63"));
            tv_device_voltage_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_speed_location.setTextColor(Color.parseColor("#39bd63"));
            tv_speed_location_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_env_temp.setTextColor(Color.parseColor("#39bd63"));
            tv_env_temp_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_ji_oil.setTextColor(Color.parseColor("#39bd63"));
            tv_ji_oil_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_oil.setTextColor(Color.parseColor("#39bd63"));
            tv_oil_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_speed.setTextColor(Color.parseColor("#39bd63"));
            tv_speed_unit.setTextColor(Color.parseColor("#39bd63"));

            tv_oil_average.setTextColor(Color.parseColor("#39bd63"));
            tv_oil_average_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_engine_work_time.setTextColor(Color.parseColor("#39bd63"));
            tv_upper_work_fuel.setTextColor(Color.parseColor("#39bd63"));
            tv_upper_work_fuel_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_drive_fuel.setTextColor(Color.parseColor("#39bd63"));
            tv_drive_fuel_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_upper_ele_time.setTextColor(Color.parseColor("#39bd63"));
            tv_upper_work_time.setTextColor(Color.parseColor("#39bd63"));
            tv_over_load_count.setTextColor(Color.parseColor("#39bd63"));
            tv_over_load_count_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_load_count.setTextColor(Color.parseColor("#39bd63"));
            tv_load_count_unit.setTextColor(Color.parseColor("#39bd63"));

            tv_brake_pressure_1.setTextColor(Color.parseColor("#39bd63"));
            tv_brake_pressure_1_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_brake_pressure_2.setTextColor(Color.parseColor("#39bd63"));
            tv_brake_pressure_2_unit.setTextColor(Color.parseColor("#39bd63"));
            tv_ji_oil_temp.setTextColor(Color.parseColor("#39bd63"));
            tv_ji_oil_temp_unit.setTextColor(Color.parseColor("#39bd63"));
        }
    }

    private void showRpmDashboardAnimate(int rpmValue) {
        // Animates from the gauge's current velocity rather than from zero, so each refresh moves
        // the needle from where it was. For example, from 800 to 1500 over 500 ms with a linear
        // interpolator gives 1150 at 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(dv_rpm, "velocity", dv_rpm.getVelocity(),
                rpmValue);
        // A linear interpolator keeps the needle's speed constant instead of easing in and out.
        animator.setDuration(500).setInterpolator(new LinearInterpolator());
        // Also sets velocity on every frame, in addition to the property ObjectAnimator writes
        // through setVelocity.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, so this cast matches the animated type.
                int value = (int) animation.getAnimatedValue();
                dv_rpm.setVelocity(value);
            }
        });
        animator.start();
    }

    private void showSpeedDashboardAnimate(int speedValue) {
        // Same 500 ms linear sweep as the rpm gauge, starting from the speed gauge's current
        // value.
        ObjectAnimator animator = ObjectAnimator.ofInt(dv_speed, "velocity", dv_speed.getVelocity(),
                speedValue);
        animator.setDuration(500).setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                dv_speed.setVelocity(value);
            }
        });
        animator.start();
    }

    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {
    }

    @Override
    public void showInsuranceResult(String token) {
        // An empty or null token becomes "", because concatenating null into the URL would insert
        // the text "null".
        if (StringUtils.isEmpty(token)) {
            token = "";
        }
        Intent intent = new Intent(this, ReactWebViewActivity.class);
        // Builds the insurance web page URL from the token and appends this device's macid as the
        // pp_id parameter.
        intent.putExtra("home_item_url", "https://h5.insurance.example/property.html?token=" + token + "&code=d_pp_type_03&pp_id=" + macid);
        intent.putExtra("home_item_title", "示例保险");
        startActivity(intent);
    }

    @Override
    public void showHealthReport() {
    }

    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        // Only hides the button. A later true reply does not show it again.
        if (!isZjEngineer) {
            tv_engineer_upload_error_report.setVisibility(View.GONE);
        }
    }

    @Override
    public void fuelDataPointPaidOrNot(boolean pointPaidOrNot) {
        // True opens the fuel screen for this device; false shows the point-cost dialog from the
        // base class instead.
        if (pointPaidOrNot) {
            Intent intent = new Intent(this, FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            startActivity(intent);
        } else {
            showPointCostDialog();
        }
    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {
        // 取第一条数据展示当前天气
        if (weatherInfo != null && weatherInfo.size() > 0) {
            // Only the first entry's current conditions are used; the rest of the list is ignored.
            WeatherNowItemBean bean = weatherInfo.get(0).getNow();
            if (bean != null) {
                iv_weather_gif.setVisibility(View.VISIBLE);
                vf_warning_view.setVisibility(View.GONE);
                iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(bean.getIcon()));

                // Warnings are requested only after a valid current-weather item. If warnings
                // exist, they replace the icon shown just above.
                mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());
            }
        }
    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        // Dereferences weatherInfo without a null check. An empty warning list changes nothing, so
        // the weather icon stays visible.
        if (weatherInfo.getWeatherWarningList() != null && weatherInfo.getWeatherWarningList().size() > 0) {
            iv_weather_gif.setVisibility(View.GONE);
            vf_warning_view.setVisibility(View.VISIBLE);
            // Clears the previous pages so repeated replies do not add duplicate warnings.
            vf_warning_view.removeAllViews();
            for (int i = 0; i < weatherInfo.getWeatherWarningList().size(); i++) {
                WeatherWarningItemBean item = weatherInfo.getWeatherWarningList().get(i);
                // One full-size horizontal page per warning: an icon, then the text, centred, on a
                // background chosen from the warning level.
                LinearLayout layout = new LinearLayout(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.setLayoutParams(lp);
                layout.setGravity(Gravity.CENTER);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // The page background is picked from the warning's level.
                layout.setBackground(WeatherPictureTool.getWarningBg(this, item.getLevel()));
                ImageView iv_warning_icon = new ImageView(this);
                LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(UIUtils.dp2px(20),
                        UIUtils.dp2px(20));
                imgLp.gravity = Gravity.CENTER;
                iv_warning_icon.setLayoutParams(imgLp);
                // An icon code the picture lookup cannot handle throws. The catch leaves that page
                // without an icon instead of aborting the whole loop.
                try {
                    iv_warning_icon.setImageResource(WeatherPictureTool.getWarningPicture(item.getIcon()));
                } catch (Exception e) {
                }
                TextView tv_warning_desc = new TextView(this);
                LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvLp.setMargins(UIUtils.dp2px(8), 0, 0, 0);
                tv_warning_desc.setLayoutParams(tvLp);
                tv_warning_desc.setTextSize(12);
                // The page text is the warning's sanyType, shown at 12sp with an 8dp gap after the
                // 20dp icon.
                tv_warning_desc.setText(item.getSanyType());

                layout.addView(iv_warning_icon);
                layout.addView(tv_warning_desc);
                // Pages are added in list order, so the flipper cycles through the warnings in the
                // order the server sent them.
                vf_warning_view.addView(layout);
            }
        }
    }

    /**
     * Called on every refresh from initialData but does nothing.
     */
    public void setMarquee() {
    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // Stored even when null, so a later detail tap finds no tip and just closes the banner.
        mUpgradeOTABean = upgradeOTABean;
        // A null tip leaves the banner as it was, hidden unless an earlier tip showed it.
        if (upgradeOTABean != null) {
            ll_update_tips.setVisibility(View.VISIBLE);
            // State "1" means the device is already on the latest version: the fixed text is shown
            // and the detail button is hidden, so nothing can be opened.
            if ("1".equals(deviceBean.getOtaUpdateState())) {
                tv_tips.setText(R.string.tips_ota_last_version);
                tv_update_operate_detail.setVisibility(View.GONE);
            } else {
                // Otherwise the tip's paramName becomes the banner text, and the detail button
                // opens the page chosen by the remark.
                tv_tips.setText(mUpgradeOTABean.getParamName());
            }
        }
    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
        // Uses only this reply and ignores the two nearby flags. getEsWDAroundList must not be
        // null when bean is present.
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
        // Records whether 2S3C sites exist, then decides visibility together with the branch flag.
        // For example, branches found with 3 entries followed by an empty 2S3C reply keeps the
        // stations link visible.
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
        // Mirror of the 2S3C callback. Whichever reply arrives second cannot hide results already
        // reported by the first.
        hasNearbyBranch = list != null && list.size() > 0;
        if (hasNearbyBranch || hasNearby2S3C) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCheckVersionByFacilityNo(boolean checkResult) {
    }

}
