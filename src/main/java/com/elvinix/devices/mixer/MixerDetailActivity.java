/*
 * Shows the live working condition of one mixer truck. initDetailView binds the views, and every
 * other method relies on those fields, so it must run first. initDetailData starts a 15-second
 * polling loop through the presenter and may also ask for an OTA upgrade tip. Each detail result
 * arrives in showMachineDetail, which places the device on the map once and restarts the
 * countdown. It then fills the readings and state colours and splits the day's work periods into
 * morning and afternoon timelines. Weather results arrive in showWeatherInfo, which requests
 * warnings, and showWeatherWarningInfo then swaps the weather icon for a flipper of warning rows.
 */
package com.elvinix.devices.mixer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.base.BaseDetailActivity;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailMQTTBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.list.data.UpgradeOTABean;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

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
 * @describe 搅拌车设备详情
 */

public class MixerDetailActivity extends BaseDetailActivity {

    /**
     * Set twice: once in initDetailData from the list item's timestamp, then again on every detail
     * result from that result's own timestamp.
     */
    private TextView tv_update_time;  // 更新时间

    private TextView tv_work_distance;  // 里程数
    private TextView tv_distance_unit;  // 里程数单位
    private TextView tv_work_oil_consumpttion;  // 总油耗
    private TextView tv_oil_comsumpttion_unit;  // 总油耗单位
    private TextView tv_work_status;  // 工作状态
    private TextView tv_work_voltage;  // 电瓶电压
    private TextView tv_unit;  // 电瓶电压单位
    private TextView tv_work_engine_turn; // 搅拌筒转向
    private TextView tv_work_speed;  // 车速
    private TextView tv_speed_unit;  // 车速单位
    private TextView tv_work_pressure;  // 油压
    private TextView tv_pressure_unit;  // 油压单位
    private TextView tv_work_engine_speed;  // 发动机转速
    private TextView tv_engine_speed_unit;  // 发动机转速单位
    private TextView tv_work_oil_level;  // 油位

    private MixerDetailActivity mActivity;
    private int isBad;
    /**
     * Two-decimal formatter pinned to Locale.US so the decimal separator is always a dot;
     * initialWorkDayTimes parses its output back with Float.parseFloat, which would throw on a
     * comma separator.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private TextView tv_work_day; // 数据更新日期

    private TextView tv_day_work_total_time; //当天总工作时间

    private WorkStateView wsv_day; //上午工作显示图
    private WorkStateView wsv_night; //下午时间轴显示图

    /**
     * Replaced on every detail result with that result's list of work periods.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes; //当天的工作时段

    /**
     * Both lists are cleared at the start of each initialWorkDayTimes run, so repeated 15-second
     * refreshes rebuild them instead of piling up periods.
     */
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>(); //上午的工作区间
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>(); //下午的工作区间
    private LinearLayout ll_idle_time; //怠速工作时间
    private TextView tv_idle_time; //怠速工作时间文本
    private LinearLayout ll_idle_percent; //怠速时间占百分比
    private TextView tv_idle_percent; //怠速百分比文本
    private LinearLayout ll_effective_time; //有效工作时间
    private TextView tv_effective_time; //有效工作时间文本
    /**
     * Made visible by tapping the idle time row and hidden again 3 seconds later by a delayed
     * runnable in onClick.
     */
    private BubbleLayout bl_notify; //怠速时间提示框

    /**
     * Reset and restarted in showMachineDetail each time a detail result arrives.
     */
    private KeepCountdownView kcv_view; //刷新倒计时动画

    private LinearLayout ll_weather_info; //点击跳天气
    private ImageView iv_weather_gif; //天气动图
    /**
     * Holds one generated row per weather warning, built in showWeatherWarningInfo.
     */
    private ViewFlipper vf_warning_view; //天气预警滚动

    private TextView tv_update_operate_detail; //更新引导详情
    private LinearLayout ll_update_tips; //更新弹窗Layout
    private TextView tv_tips; //更新提示文本
    private ImageView iv_update_close; //弹窗关闭按钮
    /**
     * Set by showUpgradeOTATip. In onClick, remark "1" opens paramValue in a web view and remark
     * "2" opens the live page with paramValue as resourceId.
     */
    private UpgradeOTABean mUpgradeOTABean;
    /**
     * Passed as the "weatherData" extra when the weather detail screen is opened.
     */
    private List<WeatherBean> weatherDataList;

    /**
     * Limits the offline toast to one showing per load, even though the state is re-evaluated on
     * every 15-second poll; initDetailData clears it.
     */
    private boolean offlineMsgToasted;

    /**
     * Inflates the mixer layout and binds every view field that the later callbacks write to.
     */
    @Override
    protected void initDetailView() {
        setContentView(R.layout.act_mixer_working_condition);

        mActivity = this;
        // 标题栏
        initToolbar("搅拌车工况");

        tv_update_time = (TextView) getView(R.id.tv_update_time);
        tv_work_distance = (TextView) getView(R.id.tv_work_distance);
        tv_distance_unit = (TextView) getView(R.id.tv_distance_unit);
        tv_work_oil_consumpttion = (TextView) getView(R.id.tv_work_oil_consumpttion);
        tv_oil_comsumpttion_unit = (TextView) getView(R.id.tv_oil_comsumpttion_unit);
        tv_work_status = (TextView) getView(R.id.tv_work_status);
        tv_work_voltage = (TextView) getView(R.id.tv_work_voltage);
        tv_unit = (TextView) getView(R.id.tv_unit);
        tv_work_engine_turn = (TextView) getView(R.id.tv_work_engine_turn);
        tv_work_speed = (TextView) getView(R.id.tv_work_speed);
        tv_speed_unit = (TextView) getView(R.id.tv_speed_unit);
        tv_work_pressure = (TextView) getView(R.id.tv_work_pressure);
        tv_pressure_unit = (TextView) getView(R.id.tv_pressure_unit);
        tv_work_engine_speed = (TextView) getView(R.id.tv_work_engine_speed);
        tv_engine_speed_unit = (TextView) getView(R.id.tv_engine_speed_unit);
        tv_work_oil_level = (TextView) getView(R.id.tv_work_oil_level);

        tv_work_day = (TextView) getView(R.id.tv_work_day);

        ll_idle_time = (LinearLayout) getView(R.id.ll_idle_time);
        ll_idle_percent = (LinearLayout) getView(R.id.ll_idle_percent);
        ll_effective_time = (LinearLayout) getView(R.id.ll_effective_time);
        tv_idle_time = (TextView) getView(R.id.tv_idle_time);
        tv_idle_percent = (TextView) getView(R.id.tv_idle_percent);
        tv_effective_time = (TextView) getView(R.id.tv_effective_time);
        tv_day_work_total_time = (TextView) getView(R.id.tv_day_work_time);
        wsv_day = (WorkStateView) getView(R.id.wsv_day);
        wsv_night = (WorkStateView) getView(R.id.wsv_night);
        // The second timeline uses the night scale because it draws the afternoon periods from
        // 12:00 to 23:59.
        wsv_night.setNightScale(true);

        bl_notify = (BubbleLayout) getView(R.id.bl_notify);
        //倒计时
        kcv_view = (KeepCountdownView) getView(R.id.kcv_view);
        // Both callbacks are empty; polling is driven by the interval in fetchDetailData, not by
        // the end of this countdown.
        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });

        //天气跳转入口
        ll_weather_info = (LinearLayout) getView(R.id.ll_weather_info);
        iv_weather_gif = (ImageView) getView(R.id.iv_weather_gif);
        vf_warning_view = (ViewFlipper) getView(R.id.vf_warning_view);

        //更新引导栏信息
        ll_update_tips = (LinearLayout) getView(R.id.ll_update_tips);
        tv_update_operate_detail = (TextView) getView(R.id.tv_update_operate_detail);
        tv_tips = (TextView) getView(R.id.tv_tips);
        iv_update_close = (ImageView) getView(R.id.iv_update_close);
    }

    @Override
    protected void initMapMarker() {
        // Mixer-specific map marker icons that the base screen uses for the online and offline
        // states.
        onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc);
        offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc);
    }

    @Override
    protected void initDetailData() {
        // Cleared on each data load so a fresh load may show the offline toast again.
        offlineMsgToasted = false;
        // Replaces the "搅拌车工况" title set in initDetailView with the device serial number.
        tvTollbarTitle.setText(deviceBean.getSerialno());
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        //开始每15s刷新机器数据
        fetchDetailData(deviceBean.getMacid());

        // The tip is requested only for devices flagged as needing an OTA update; its result comes
        // back through showUpgradeOTATip.
        if (deviceBean.isNeedOTAUpdate()) {
            mPresenter.fetchUpgradeOTATip(deviceBean.getMacid());
        }
    }

    /**
     * 显示设备信息
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        // The location is taken only while the stored position is still 0,0 and the new one is
        // non-zero. Example: a first result at 0,0 is skipped; a later one at 28.2,112.9 stores
        // both coordinate pairs and calls initDeviceLocation; later results are ignored because
        // the stored position is no longer zero.
        if (getDeviceLat() == 0 && getDeviceLon() == 0 && bean.getLatitude() != 0 && bean.getLongitude() != 0) {
            setDeviceLat(bean.getLatitude());
            setDeviceLon(bean.getLongitude());
            setDeviceLatGd(bean.getLatitude_gd());
            setDeviceLonGd(bean.getLongitude_gd());
            // 初始化设备位置
            initDeviceLocation();
        }
        // 倒计时重置
        kcv_view.reset();
        // Reset comes first so that each new result restarts the countdown from its beginning.
        kcv_view.startCountDown(); //倒计时移动

        // initialData fills the readings and the state colours; initialWorkDayTimes then rebuilds
        // the timelines and the idle statistics from the same bean.
        initialData(bean);
        initialWorkDayTimes(bean);
    }

    @Override
    protected void setListener() {
        // The base listeners are registered first; this activity then handles clicks on the idle
        // row, the three weather views and the two OTA tip controls.
        super.setListener();
        ll_idle_time.setOnClickListener(this);
        ll_weather_info.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        vf_warning_view.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Enter and exit hooks wrap the handler in try/finally, so the exit hook and the click
        // tracking still run if a branch throws.
        Callback.onClick_enter(view);
        try {
            int id = view.getId();
            if (id == R.id.ll_idle_time) {
                // Acts only while the bubble is hidden, so a tap while it is showing schedules no
                // second hide. The Handler made here posts to the thread running onClick, and the
                // bubble is hidden 3000 ms later.
                if (bl_notify.getVisibility() == View.GONE) {
                    bl_notify.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bl_notify.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            } else if (id == R.id.ll_weather_info || id == R.id.vf_warning_view || id == R.id.iv_weather_gif) {
                Bundle bundle = new Bundle();
                // The cast lets the list travel in the bundle; it succeeds only if the runtime
                // list class implements Serializable.
                bundle.putSerializable("weatherData", (Serializable) weatherDataList);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // 设备号
                intent.putExtra("macId", macid);
                // 地址编码
                intent.putExtra("adCode", getAdCode());
                // 设备地址
                intent.putExtra("addressDetail", getAddressDetail());
                // 设备经度
                intent.putExtra("longitude", getDeviceLon());
                // 设备纬度
                intent.putExtra("latitude", getDeviceLat());
                intent.setClass(this, WeatherDetailActivity.class);
                startAnimActivity(intent);
            } else if (id == R.id.tv_update_operate_detail) {
                // The guide opens only when a tip bean with a non-empty paramValue is present;
                // otherwise the tap hides the tips bar. Remark values other than "1" and "2" make
                // the tap do nothing.
                if (mUpgradeOTABean != null && !StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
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
                    ll_update_tips.setVisibility(View.GONE);
                }
            } else if (id == R.id.iv_update_close) {
                // The bar stays hidden until showUpgradeOTATip makes it visible again.
                ll_update_tips.setVisibility(View.GONE);
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * These contract callbacks have empty bodies here, so MQTT pushes, crane data, branch, 2S3C,
     * engineer and health report results leave this screen unchanged.
     */
    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {

    }

    @Override
    public void isZjEngineer(boolean isZjEngineer) {

    }

    @Override
    public void fuelDataPointPaidOrNot(boolean isPaid) {

    }

    @Override
    public void showHealthReport() {

    }

    @Override
    public void showCraneDetail(MachineRealTimeDataBean bean) {

    }

    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> responseBeanList) {

    }

    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> responseBeanList) {

    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherDataList) {
        // Only the first entry's current conditions are used. The warning request is made only
        // when that entry has current conditions, so a result without them leaves the icon and the
        // flipper as they were.
        if (weatherDataList != null && weatherDataList.size() > 0) {
            WeatherNowItemBean weatherNowBean = weatherDataList.get(0).getNow();
            if (weatherNowBean != null) {
                iv_weather_gif.setVisibility(View.VISIBLE);
                vf_warning_view.setVisibility(View.GONE);
                iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(weatherNowBean.getIcon()));
                mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());
            }
        }
    }


    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherDataList) {
        // The bean itself is read without a null check, so callers must pass a non-null bean. An
        // empty or null warning list leaves the weather icon showing.
        if (weatherDataList.getWeatherWarningList() != null && weatherDataList.getWeatherWarningList().size() > 0) {
            iv_weather_gif.setVisibility(View.GONE);
            vf_warning_view.setVisibility(View.VISIBLE);
            // Old rows are removed first so that a repeated warning result replaces the flipper
            // contents instead of appending to them.
            vf_warning_view.removeAllViews();
            for (int i = 0; i < weatherDataList.getWeatherWarningList().size(); i++) {
                WeatherWarningItemBean weatherWarningItemBean = weatherDataList.getWeatherWarningList().get(i);
                // Each warning becomes one centred horizontal row: a background chosen by warning
                // level, a 20dp icon, then 12sp text 8dp to its right.
                LinearLayout ll = new LinearLayout(this);
                ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                ll.setGravity(Gravity.CENTER);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setBackground(WeatherPictureTool.getWarningBg(this, weatherWarningItemBean.getLevel()));
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(UIUtils.dp2px(20), UIUtils.dp2px(20));
                imageViewParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(imageViewParams);
                // If the icon lookup throws, the exception is swallowed and the row is still added
                // with its text and no image.
                try {
                    imageView.setImageResource(WeatherPictureTool.getWarningPicture(weatherWarningItemBean.getIcon()));
                } catch (Exception e) {
                }

                TextView textView = new TextView(this);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.setMargins(UIUtils.dp2px(8), 0, 0, 0);
                textView.setLayoutParams(textViewParams);
                textView.setTextSize(12);
                textView.setText(weatherWarningItemBean.getSanyType());
                ll.addView(imageView);
                ll.addView(textView);
                vf_warning_view.addView(ll);
            }
        }
    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {

    }

    @Override
    public void showCheckVersionByFacilityNo(boolean bean) {

    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // Stored even when null; in that case the bar is not shown, and a tap on the guide link
        // would only hide it.
        mUpgradeOTABean = upgradeOTABean;
        if (upgradeOTABean != null) {
            ll_update_tips.setVisibility(View.VISIBLE);
            // When the device's OTA state is "1", the bar shows the last-version string and hides
            // the guide link; otherwise it shows the tip's paramName.
            if ("1".equals(deviceBean.getOtaUpdateState())) {
                tv_tips.setText(R.string.tips_ota_last_version);
                tv_update_operate_detail.setVisibility(View.GONE);
            } else {
                tv_tips.setText(mUpgradeOTABean.getParamName());
            }
        }
    }

    /**
     * Sorts each work period of the day into the morning (00:00 to 11:59) and afternoon (12:00 to
     * 23:59) lists for the two timeline views, then fills the total, idle, effective and
     * percentage rows.
     */
    private void initialWorkDayTimes(DetailData bean) {
        mWorkDayTimes = bean.getMachineWorkDayTime();

        if (mWorkDayTimes != null) {
            // 清空数据
            dayTime.clear();
            nightTime.clear();
            for (MachineWorkDayTimeBean workTime : mWorkDayTimes) {
                // A period that starts before noon and ends at or after noon is split at noon.
                // Example: 09:30 to 14:10 becomes 09:30 to 11:59 in the morning and 12:00 to 14:10
                // in the afternoon.
                if (workTime.getShour() < 12 && workTime.getEhour() >= 12) {
                    MachineWorkDayTimeBean dayTimeBean = new MachineWorkDayTimeBean();
                    dayTimeBean.setShour(workTime.getShour());
                    dayTimeBean.setSmin(workTime.getSmin());
                    dayTimeBean.setEhour(11);
                    dayTimeBean.setEmin(59);
                    dayTime.add(dayTimeBean);

                    MachineWorkDayTimeBean nightTimeBean = new MachineWorkDayTimeBean();
                    nightTimeBean.setShour(12);
                    nightTimeBean.setSmin(0);
                    nightTimeBean.setEhour(workTime.getEhour());
                    nightTimeBean.setEmin(workTime.getEmin());
                    nightTime.add(nightTimeBean);
                } else if (workTime.getShour() < 24 && workTime.getEhour() < workTime.getShour()) {
                    MachineWorkDayTimeBean nightTimeBean = new MachineWorkDayTimeBean();
                    nightTimeBean.setShour(workTime.getShour());
                    nightTimeBean.setSmin(workTime.getSmin());
                    nightTimeBean.setEhour(23);
                    nightTimeBean.setEmin(59);
                    nightTime.add(nightTimeBean);

                    MachineWorkDayTimeBean dayTimeBean = new MachineWorkDayTimeBean();
                    dayTimeBean.setShour(0);
                    dayTimeBean.setSmin(0);
                    dayTimeBean.setEhour(workTime.getEhour());
                    dayTimeBean.setEmin(workTime.getEmin());
                    dayTime.add(dayTimeBean);

                } else {
                    // 按上下午归类
                    if (workTime.getShour() >= 0 && workTime.getEhour() < 12) {
                        dayTime.add(workTime);
                    }
                    if (workTime.getShour() >= 12 && workTime.getEhour() < 24) {
                        nightTime.add(workTime);
                    }
                }

            }

            // 上午
            wsv_day.time2Angle(dayTime, "上午");
            // 下午
            wsv_night.time2Angle(nightTime, "下午");


            //总工作时间
            double totalTime = bean.getDayworktime().floatValue();
            //总怠速时间
            double idleTotalTime = bean.getIdleTime();
            //防止数据不正常
            if (idleTotalTime > totalTime) {
                // Capping the idle time makes the percentage at most 100. Example: a total of 8.0
                // and an idle time of 9.5 give an idle value of 8.0 and a result of 100.0%.
                idleTotalTime = totalTime;
            }
            //有效时间
            double differenceTime = totalTime - idleTotalTime;
            // The total work time is formatted from the bean's uncapped float value.
            tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime().floatValue()));

            //有怠速就展示怠速
            if (idleTotalTime > 0) {
                // The three idle rows are shown only when there is idle time; this method never
                // sets them back to hidden.
                ll_idle_time.setVisibility(View.VISIBLE);
                ll_idle_percent.setVisibility(View.VISIBLE);
                ll_effective_time.setVisibility(View.VISIBLE);
                // The raw idle value is rounded to two decimals through df and parsed back before
                // formatting. Example: 1.23456 becomes "1.23" and then 1.23f.
                tv_idle_time.setText(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getIdleTime()))));
                tv_effective_time.setText(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getDayworktime().floatValue() - bean.getIdleTime()))));
                String idleTimePercent = "0";
                if (totalTime > 0) {
                    // One decimal in the default locale. Example: 2.0 idle out of 8.0 total gives
                    // "25.0", shown as "25.0%"; a zero total leaves "0%".
                    idleTimePercent = String.format(Locale.getDefault(), "%.1f", (float) idleTotalTime / totalTime * 100);
                }
                tv_idle_percent.setText(idleTimePercent + "%");
            }
        }

    }

    /**
     * 按固定频率刷新数据
     */
    private void fetchDetailData(String macid) {
        // Emits 0 at once and then a tick every 15 seconds, so the first fetch is immediate.
        // Interval ticks arrive on RxJava's computation scheduler, so fetchMachineDetail is called
        // off the main thread. Errors and completion are ignored.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    if (mPresenter != null) {
                        mPresenter.fetchMachineDetail(macid);
                    }
                }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the subscription to the shared mDisposable ties the polling to that
                // container's lifetime, so disposing it stops the requests.
                mDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                // Logs each tick number after doOnNext has already issued that tick's fetch.
                LogUtils.e("15秒刷新一次 " + aLong);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 初始化设备信息
     */
    private void initialData(DetailData bean) {
        // 工作更新时间
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(bean.getUpdatetime()));
        // 机器里程数
        tv_work_distance.setText(NumberUtils.reservedNDecimal(0, bean.getTotalMileage()));
        // 机器总油消耗量
        tv_work_oil_consumpttion.setText(NumberUtils.reservedNDecimal(0, bean.getTotalFuelConsumption()));
        // 机器电压
        tv_work_voltage.setText(NumberUtils.reservedNDecimal(0, bean.getBatteryVoltage()));
        // 搅拌筒转向
        tv_work_engine_turn.setText(bean.getObdMilMixingDrum() == 0 ? "正转" : "反转");
        // 机器工作车速
        tv_work_speed.setText(NumberUtils.reservedNDecimal(0, bean.getEcuDisplacementSpeed()));
        // 机器油压
        tv_work_pressure.setText(NumberUtils.reservedNDecimal(0, bean.getFuelPressure()));
        // 机器发动机转数
        tv_work_engine_speed.setText(NumberUtils.reservedNDecimal(0, bean.getEngineSpeed()));
        // 机器油位
        tv_work_oil_level.setText(NumberUtils.reservedNDecimal(0, bean.getFuelLevel()) + "%");
        // 数据更新日期
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(bean.getUpdatetime()) + ")");

        /**
         *  0代表离线 1代表正常 2代表上电
         *  查看是否第一次离线，第一次进行弹框提示，让用户进行查看
         */

        switch (bean.getState()) {
            // State 0 (offline) greys the status and the readings with their units. The distance
            // and fuel consumption units are not recoloured in any state.
            case 0:                                                                 // 离线
                tv_work_status.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_work_status.setText("离线");

                tv_work_voltage.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_unit.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_work_engine_turn.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_work_speed.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_speed_unit.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_work_pressure.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_pressure_unit.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_work_engine_speed.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_engine_speed_unit.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                tv_work_oil_level.setTextColor(getResources().getColor(R.color.device_work_desc_normal_hint));
                // The toast shows only for offline data whose timestamp is not today, and at most
                // once per load. Example: last upload yesterday means a toast on the first poll
                // and silence afterwards. A same-day upload shows no toast and leaves the flag
                // unset, so later polls check again.
                if (!offlineMsgToasted && !DateUtils.timeStampIsToday(bean.getUpdatetime())) {
                    offlineMsgToasted = true;
                    ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
                }
                break;
            // State 1 (working) uses the good colour. Any state outside 0 to 2 matches no case and
            // keeps the text and colours from the previous poll.
            case 1:                                                             // 正常
                tv_work_status.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_work_status.setText("工作");

                tv_work_voltage.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_unit.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_work_engine_turn.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_work_speed.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_speed_unit.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_work_pressure.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_pressure_unit.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_work_engine_speed.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_engine_speed_unit.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                tv_work_oil_level.setTextColor(getResources().getColor(R.color.device_work_desc_good));
                break;
            // State 2 (powered on) uses the warning colour on the same set of views as the other
            // two states.
            case 2:                                                         // 上电
                tv_work_status.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_work_status.setText("上电");
                tv_work_voltage.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_unit.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_work_engine_turn.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_work_speed.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_speed_unit.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_work_pressure.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_pressure_unit.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_work_engine_speed.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_engine_speed_unit.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                tv_work_oil_level.setTextColor(getResources().getColor(R.color.device_work_desc_warning));
                break;
        }
    }
}
