/*
 * Shows a crusher's live working-condition screen and keeps it fresh by polling. initDetailData
 * starts a 15-second poll through the presenter, and each answer arrives in showMachineDetail.
 * That method updates the stored location and re-runs the nearby-service lookups, restarts the
 * countdown view, then fills the gauges, texts and state colours (initialData) and the morning and
 * afternoon work-time dials (initialWorkDayTimes). Other presenter callbacks fill in the weather
 * icon or warning flipper, the OTA upgrade banner, the engineer-only error report link and the
 * nearby-service link; that link depends on two flags set by two separate callbacks. onClick sends
 * taps on the bound views to the history, fuel, location, weather, error report and OTA guide
 * screens.
 */
package com.elvinix.devices.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.DashBoardView;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.WorkStateView;
import com.elvinix.web.ReactWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CrusherDetailActivity extends BaseDetailActivity {

    private TextView tv_oil;
    private TextView tv_oil_average;
    private TextView tv_oil_unit;
    private TextView tv_oil_average_unit;
    private TextView tv_work_total_time;
    private TextView tv_update_time;
    private TextView tv_work_state;
    private ImageView iv_oil_warning;

    private TextView tv_oil_average_history;
    private TextView tv_oil_average_unit_history;

    private TextView tv_crush_time;
    private TextView tv_outlet_opening;
    private TextView tv_outlet_opening_unit;
    private TextView tv_bearing_temp;
    private TextView tv_bearing_temp_unit;
    private TextView tv_zhuansu;
    private TextView tv_zhuansu_unit;
    private DashBoardView dbv;

    private TextView tv_his_link;
    private TextView tv_his_link_1;
    private TextView tv_his_link_2;

    private LinearLayout ll_work_time;
    private LinearLayout ll_zhuansu;
    private LinearLayout ll_zhujuan;
    private LinearLayout ll_not_crush_time;
    private LinearLayout ll_crush_percent;

    private TextView tv_not_crush_time;
    private TextView tv_crush_percent;

    /**
     * Water temperature from the latest refresh; the dial shows it only for non-offline states and
     * shows 0 when offline.
     */
    private float waterTemp;
    private int isBad;
    private TextView tv_day_work_total_time;
    private WorkStateView wsv_day;
    private WorkStateView wsv_night;

    private TextView tv_no_around_stations;
    private TextView tv_show_around_stations;
    private TextView tv_work_day;
    /**
     * Set by showNearbyBranch and read by showNearby2S3CList, while hasNearby2S3C works the other
     * way round, so whichever answer arrives second decides the link using both results.
     */
    private boolean hasNearbyBranch;
    private boolean hasNearby2S3C;

    private KeepCountdownView kcv_view;

    private List<MachineWorkDayTimeBean> mWorkDayTimes;

    private TextView tv_engineer_upload_error_report;
    /**
     * Limits the offline toast to one showing per load of the data; initDetailData puts it back to
     * false.
     */
    private boolean offlineMsgToasted;

    private LinearLayout ll_weather_info;
    private ImageView iv_weather_gif;
    private ViewFlipper vf_warning_view;

    /**
     * Handed unchanged to the weather detail screen when any weather view is tapped.
     */
    private List<WeatherBean> weatherDataList;

    private BubbleLayout bl_notify;

    private LinearLayout ll_update_tips;
    private TextView tv_update_operate_detail;
    private TextView tv_tips;
    private ImageView iv_update_close;
    /**
     * Latest tip stored by showUpgradeOTATip; onClick reads its remark and paramValue to choose
     * which guide screen to open.
     */
    private UpgradeOTABean mUpgradeOTABean;

    DecimalFormat df = new DecimalFormat("0.00");
    private LinearLayout ll_fuel_consume;
    private LinearLayout ll_fuel_consume_history;

    @Override
    protected void initDetailView() {
        // Binds every view the other methods use, so it has to run before initDetailData,
        // setListener or any presenter callback touches these fields, which would otherwise still
        // be null.
        setContentView(R.layout.act_crusher_detail);
        initToolbar("实时工况");

        tv_update_time = getView(R.id.tv_update_time);
        tv_work_total_time = getView(R.id.tv_work_total_time);
        tv_oil_average = getView(R.id.tv_oil_average);
        tv_oil_average_unit = getView(R.id.tv_oil_average_unit);

        tv_oil_average_history = getView(R.id.tv_oil_average_history);
        tv_oil_average_unit_history = getView(R.id.tv_oil_average_unit_history);

        tv_work_state = getView(R.id.tv_work_state);
        tv_zhuansu = getView(R.id.tv_zhuansu);
        tv_zhuansu_unit = getView(R.id.tv_zhuansu_unit);
        tv_oil = getView(R.id.tv_oil);
        tv_oil_unit = getView(R.id.tv_oil_unit);
        iv_oil_warning = getView(R.id.iv_oil_warning);
        ll_work_time = getView(R.id.ll_work_time);
        ll_zhuansu = getView(R.id.ll_zhuansu);
        ll_zhujuan = getView(R.id.ll_zhujuan);

        bl_notify = getView(R.id.bl_notify);

        tv_crush_time = getView(R.id.tv_crush_time);
        tv_outlet_opening = getView(R.id.tv_outlet_opening);
        tv_outlet_opening_unit = getView(R.id.tv_outlet_opening_unit);

        dbv = getView(R.id.dbv);
        tv_bearing_temp = getView(R.id.tv_bearing_temp);
        tv_bearing_temp_unit = getView(R.id.tv_bearing_temp_unit);

        //未碎石时间，占比
        ll_not_crush_time = getView(R.id.ll_not_crush_time);
        ll_crush_percent = getView(R.id.ll_crush_percent);
        tv_not_crush_time = getView(R.id.tv_not_crush_time);
        tv_crush_percent = getView(R.id.tv_crush_percent);

        //工作时间显示
        tv_day_work_total_time = getView(R.id.tv_day_work_time);

        wsv_day = getView(R.id.wsv_day);
        wsv_night = getView(R.id.wsv_night);
        // Only the second dial gets the night scale; initialWorkDayTimes feeds it the intervals
        // from 12:00 onward, while wsv_day gets the ones before noon.
        wsv_night.setNightScale(true);
        ll_fuel_consume = getView(R.id.ll_fuel_consume);
        ll_fuel_consume_history = getView(R.id.ll_fuel_consume_history);
        tv_show_around_stations = getView(R.id.tv_show_around_stations);
        tv_no_around_stations = getView(R.id.tv_no_around_stations);
        tv_work_day = getView(R.id.tv_work_day);

        tv_engineer_upload_error_report = getView(R.id.tv_engineer_upload_error_report);

        kcv_view = getView(R.id.kcv_view);
        // Start and end of the countdown are ignored; showMachineDetail resets and restarts the
        // view on every data refresh.
        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }
        });

        tv_his_link = getView(R.id.tv_his_link);
        tv_his_link_1 = getView(R.id.tv_his_link_1);
        tv_his_link_2 = getView(R.id.tv_his_link_2);
        ll_weather_info = getView(R.id.ll_weather_info);
        iv_weather_gif = getView(R.id.iv_weather_gif);
        vf_warning_view = getView(R.id.vf_warning_view);

        ll_update_tips = getView(R.id.ll_update_tips);
        tv_update_operate_detail = getView(R.id.tv_update_operate_detail);
        tv_tips = getView(R.id.tv_tips);
        iv_update_close = getView(R.id.iv_update_close);
    }

    @Override
    protected void initMapMarker() {
        // Sets the inherited marker fields to crusher icons, one for the online state and one for
        // the offline state.
        onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
        offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
    }

    @Override
    protected void initDetailData() {
        // Clears the toast flag so a reload can warn about an offline device again, then asks
        // whether the user is an engineer; the answer arrives in isZjEngineer.
        offlineMsgToasted = false;
        mPresenter.fetchIsZjEngineer();
        tvTollbarTitle.setText(deviceBean.getSerialno());
        // Fills the upload time and day from the list entry so the header is not blank before the
        // first poll answers; initialData overwrites both on each refresh.
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(deviceBean.getUpdatetime()) + ")");

        // Starts polling; the first request goes out at once, and the OTA tip is requested only
        // for devices that report needing an update.
        fetchDetailData(macid);
        if (deviceBean.isNeedOTAUpdate()) {
            //查询最新版ota升级提示
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
        }
        getNearbyServer();
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        super.setListener();
        // super.setListener keeps the base class's listeners; each view registered here is
        // dispatched by its id in onClick.
        ll_work_time.setOnClickListener(this);
        ll_fuel_consume.setOnClickListener(this);
        ll_fuel_consume_history.setOnClickListener(this);
        tv_show_around_stations.setOnClickListener(this);
        tv_engineer_upload_error_report.setOnClickListener(this);
        ll_weather_info.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        ll_zhuansu.setOnClickListener(this);
        ll_zhujuan.setOnClickListener(this);
        vf_warning_view.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opens the history screen with the device and fixed extras: no fuel data, fitting 0 and
        // the isDigger flag set to 1.
        if (id == R.id.ll_work_time) {
            Intent intent = new Intent(CrusherDetailActivity.this, DeviceHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtra("isHaveFuelConsume", false);
            intent.putExtra("fitting", 0);
            intent.putExtra("isDigger", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.ll_fuel_consume || id == R.id.ll_fuel_consume_history) {
            // Passing true opens the fuel consumption screen straight away instead of the
            // point-cost dialog.
            fuelDataPointPaidOrNot(true);
        } else if (id == R.id.tv_show_around_stations) {
            Intent intent = new Intent(CrusherDetailActivity.this, DeviceLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_engineer_upload_error_report) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent it = new Intent();
            it.putExtras(bundle);
            it.setClass(this, EngineerErrorReportActivity.class);
            startAnimActivity(it);
        } else if (id == R.id.vf_warning_view || id == R.id.iv_weather_gif
                || id == R.id.ll_weather_info) {// 天气预警信息
            Bundle bundle = new Bundle();
            bundle.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent it = new Intent();
            it.putExtras(bundle);
            it.putExtra("macId", macid);
            it.putExtra("adCode", getAdCode());
            it.putExtra("addressDetail", getAddressDetail());
            it.putExtra("longitude", getDeviceLon());
            it.putExtra("latitude", getDeviceLat());
            it.setClass(CrusherDetailActivity.this, WeatherDetailActivity.class);
            startAnimActivity(it);
        } else if (id == R.id.tv_update_operate_detail) {// 跳转到新版OTA的操作详情
            // Without a tip, or with an empty paramValue, the tap only hides the banner, because
            // there is nothing to open.
            if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                ll_update_tips.setVisibility(View.GONE);
            } else {
                // Remark "1" treats paramValue as a page address for the web view, and "2" treats
                // it as a resource id for the live page; any other remark makes the tap do
                // nothing.
                if ("1".equals(mUpgradeOTABean.getRemark())) {// 跳转到H5的操作详情
                    Intent viewIntent = new Intent(CrusherDetailActivity.this, ReactWebViewActivity.class);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewIntent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                    viewIntent.putExtra("home_item_title", "OTA引导");
                    startActivity(viewIntent);
                } else if ("2".equals(mUpgradeOTABean.getRemark())) {// 跳转到视频的操作详情
                    Intent viewIntent = new Intent();
                    viewIntent.setClass(CrusherDetailActivity.this, LiveHomePageActivity.class);
                    viewIntent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                    startActivity(viewIntent);
                }
            }
        } else if (id == R.id.iv_update_close) {
            ll_update_tips.setVisibility(View.GONE);
        }
    }

    private void fetchDetailData(String macid) {
        // interval(0, 15, SECONDS) emits at once and then every 15 seconds on RxJava's computation
        // scheduler, so the presenter call in doOnNext runs off the main thread; the Disposable
        // goes into mDisposable, and onNext only logs the tick count.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(o -> {
                    if (mPresenter != null) {
                        mPresenter.fetchMachineDetail(macid);
                    }
                }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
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
     * 获取设备实时数据回调
     *
     * @param bean
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        // setMachineDetailData is the inherited handler and runs first; the steps after it update
        // location, nearby services, the countdown and this page's own views in that order.
        setMachineDetailData(bean);
        if (bean != null) {
            // Copies the fresh coordinates into deviceBean before the nearby lookups, so each
            // refresh queries around the device's current position.
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            getNearbyServer();
        }
        // The map position is set only while none is stored (both 0) and the new one is non-zero,
        // for example stored 0/0 and new 30.1/120.2, after which initDeviceLocation runs; later
        // refreshes leave it as it is.
        if (getDeviceLat() == 0 && getDeviceLon() == 0 && bean.getLatitude() != 0 && bean.getLongitude() != 0) {
            setDeviceLat(bean.getLatitude());
            setDeviceLon(bean.getLongitude());
            setDeviceLatGd(bean.getLatitude_gd());
            setDeviceLonGd(bean.getLongitude_gd());
            initDeviceLocation();
        }
        // Resetting before starting restarts the countdown from the beginning with every data
        // arrival.
        kcv_view.reset();
        kcv_view.startCountDown();
        initialData(bean);
        initialWorkDayTimes(bean);
    }

    /**
     * Both lookups run at load and on every refresh; their answers come back in showNearbyBranch
     * and showNearby2S3CList.
     */
    private void getNearbyServer() {
        //获取周边网点信息
        mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
        //获取周边2S3C信息
        mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
    }

    /**
     * Reused across refreshes and cleared before each rebuild, so they only ever hold the
     * intervals from the latest data.
     */
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();

    /**
     * 半个圆显示工作时间
     */
    private void initialWorkDayTimes(DetailData bean) {

        // When the interval list is null, nothing below runs, including the work-time,
        // not-crushing time and percentage texts.
        mWorkDayTimes = bean.getMachineWorkDayTime();
        if (mWorkDayTimes != null) {
            dayTime.clear();
            nightTime.clear();
            for (MachineWorkDayTimeBean timeBean : mWorkDayTimes) {
                // An interval crossing noon is split in two: 10:30 to 14:00 becomes 10:30 to 11:59
                // on the morning dial and 12:00 to 14:00 on the afternoon dial.
                if (timeBean.getShour() < 12 && timeBean.getEhour() >= 12) {
                    MachineWorkDayTimeBean beanOne = new MachineWorkDayTimeBean();
                    beanOne.setShour(timeBean.getShour());
                    beanOne.setSmin(timeBean.getSmin());
                    beanOne.setEhour(11);
                    beanOne.setEmin(59);
                    dayTime.add(beanOne);

                    MachineWorkDayTimeBean beanTwo = new MachineWorkDayTimeBean();
                    beanTwo.setShour(12);
                    beanTwo.setSmin(0);
                    beanTwo.setEhour(timeBean.getEhour());
                    beanTwo.setEmin(timeBean.getEmin());
                    nightTime.add(beanTwo);
                } else if (timeBean.getShour() < 24 && timeBean.getEhour() < timeBean.getShour()) {
                    MachineWorkDayTimeBean beanOne = new MachineWorkDayTimeBean();
                    beanOne.setShour(timeBean.getShour());
                    beanOne.setSmin(timeBean.getSmin());
                    beanOne.setEhour(23);
                    beanOne.setEmin(59);
                    nightTime.add(beanOne);

                    MachineWorkDayTimeBean beanTwo = new MachineWorkDayTimeBean();
                    beanTwo.setShour(0);
                    beanTwo.setSmin(0);
                    beanTwo.setEhour(timeBean.getEhour());
                    beanTwo.setEmin(timeBean.getEmin());
                    dayTime.add(beanTwo);
                } else {
                    // Intervals inside one half are added as they are, for example 08:00 to 11:30
                    // to the morning dial; ones that fit neither range are dropped.
                    if (timeBean.getShour() >= 0 && timeBean.getEhour() < 12) {
                        dayTime.add(timeBean);
                    }
                    if (timeBean.getShour() >= 12 && timeBean.getEhour() < 24) {
                        nightTime.add(timeBean);
                    }
                }
            }

            // The morning list and the afternoon list are each drawn on their own half-circle dial
            // with its own label.
            wsv_day.time2Angle(dayTime, "上午");
            wsv_night.time2Angle(nightTime, "下午");
            // 设置工作时间
            double dayWorkTime = bean.getDayworktime().floatValue();
            double smashWorkTime = bean.getSmashWorktime().floatValue();

            // Not-crushing time is the day's work time minus crushing time; the cap only applies
            // when crushing time is negative, which would otherwise push the result above the day
            // total.
            double notSmashTime = dayWorkTime - smashWorkTime;
            if (notSmashTime > dayWorkTime) {
                notSmashTime = dayWorkTime;
            }
            tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime().floatValue()));
            ll_not_crush_time.setVisibility(View.VISIBLE);
            ll_crush_percent.setVisibility(View.VISIBLE);
            tv_not_crush_time.setText(DateUtils.workTimeFormat((float)notSmashTime));
            String percentText = "";
            // A zero or negative day total shows "0%" instead of dividing by zero; otherwise, for
            // example, 6 hours crushing out of 8 hours gives 75.0%, formatted with the default
            // locale.
            if(dayWorkTime <= 0){
                percentText = "0";
            }else{
                double tmppercent = (float)smashWorkTime / dayWorkTime * 100;
                percentText = String.format(Locale.getDefault(), "%.1f", tmppercent);
            }
            tv_crush_percent.setText(percentText + "%");
        }
    }

    // 实现 textView 横向滚动 ，文字有可能显示不全
    public void setMarquee() {
        // A marquee scrolls only on a single-line view that is selected and focusable, so all five
        // calls are needed to keep a long total time readable.
        tv_work_total_time.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_work_total_time.setSingleLine(true);
        tv_work_total_time.setSelected(true);
        tv_work_total_time.setFocusable(true);
        tv_work_total_time.setFocusableInTouchMode(true);
    }

    /**
     * 更新数据
     *
     * @param bean
     */
    private void initialData(DetailData bean) {
        // Runs on each refresh and overwrites every text and colour, so the state colours set in
        // the switch never carry over from the previous refresh.
        waterTemp = bean.getWaterTemperature();
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(bean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(bean.getUpdatetime()) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));
        setMarquee();
        //实时油耗
        tv_oil_average.setText(NumberUtils.reservedNDecimal(2, bean.getFuelConsume()));
        //历史油耗
        tv_oil_average_history.setText(NumberUtils.reservedNDecimal(2, bean.getAvgTotalFuleConsume()));
        tv_crush_time.setText(DateUtils.workTimeFormat(bean.getTotalTimeSmash().floatValue()));
        tv_crush_time.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_crush_time.setSingleLine(true);
        tv_crush_time.setSelected(true);
        tv_crush_time.setFocusable(true);
        tv_crush_time.setFocusableInTouchMode(true);

        tv_outlet_opening.setText(NumberUtils.reservedNDecimal(1, bean.getOutletOpening()));

        // Shows the hotter of the two bearings to one decimal place: 45.2 and 50.1 give "50.1".
        tv_bearing_temp.setText(NumberUtils.reservedNDecimal(1,
                bean.getBearing1Temperature().floatValue() > bean.getBearing2Temperature()
                        .floatValue() ? bean.getBearing1Temperature() : bean.getBearing2Temperature()));
        tv_zhuansu.setText(NumberUtils.reservedNDecimal(1, bean.getEngineSpeed()));
        // The fuel level is cut to an int before any check, so 10.9 becomes 10 and counts as low.
        int oil = (int) bean.getOillev().floatValue();

        // State 0 is offline and greys out every value; any other state uses the normal colour,
        // and states 16, 32 and 64 then override it with the warning colour.
        switch (bean.getState()) {
            case 0:
                // Warns only when the last upload is not from today and no warning has yet been
                // shown since the data was loaded.
                if (!offlineMsgToasted && !DateUtils.timeStampIsToday(bean.getUpdatetime())) {
                    offlineMsgToasted = true;
                    ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
                }
                dbv.setOffLine(true);
                dbv.setValue(0.0f);
                tv_work_state.setTextColor(Color.parseColor("#888888"));
                tv_work_state.setText("离线");
                tv_crush_time.setTextColor(Color.parseColor("#888888"));
                tv_outlet_opening.setTextColor(Color.parseColor("#888888"));
                tv_outlet_opening_unit.setTextColor(Color.parseColor("#888888"));
                tv_bearing_temp.setTextColor(Color.parseColor("#888888"));
                tv_bearing_temp_unit.setTextColor(Color.parseColor("#888888"));
                tv_zhuansu.setTextColor(Color.parseColor("#888888"));
                tv_zhuansu_unit.setTextColor(Color.parseColor("#888888"));
                tv_oil.setTextColor(Color.parseColor("#888888"));
                tv_oil_unit.setTextColor(Color.parseColor("#888888"));
                tv_oil_average.setTextColor(Color.parseColor("#888888"));
                tv_oil_average_unit.setTextColor(Color.parseColor("#888888"));
                tv_oil_average_history.setTextColor(Color.parseColor("#888888"));
                tv_oil_average_unit_history.setTextColor(Color.parseColor("#888888"));

                // Offline turns off taps on these two rows; nothing in this class turns them back
                // on.
                ll_zhujuan.setClickable(false);
                ll_zhuansu.setClickable(false);
                break;
            default:
                tv_work_state.setTextColor(Color.parseColor("#39bd63"));
                tv_crush_time.setTextColor(Color.parseColor("#39bd63"));
                tv_outlet_opening.setTextColor(Color.parseColor("#39bd63"));
                tv_outlet_opening_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_bearing_temp.setTextColor(Color.parseColor("#39bd63"));
                tv_bearing_temp_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_zhuansu.setTextColor(Color.parseColor("#39bd63"));
                tv_zhuansu_unit.setTextColor(Color.parseColor("#39bd63"));

                tv_oil_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_oil_average.setTextColor(Color.parseColor("#39bd63"));
                tv_oil_average_unit.setTextColor(Color.parseColor("#39bd63"));
                tv_oil_average_history.setTextColor(Color.parseColor("#39bd63"));
                tv_oil_average_unit_history.setTextColor(Color.parseColor("#39bd63"));

                // A level of 10 or less switches the fuel text and unit to the low-fuel colour
                // and, further down, shows the warning icon.
                tv_oil.setTextColor(oil > 10 ? Color.parseColor("#39bd63")
                        : Color.parseColor("#ff2800"));
                tv_oil_unit.setTextColor(oil > 10 ? Color.parseColor("#39bd63")
                        : Color.parseColor("#ff2800"));
                // The three fault-type states repaint the values in the warning colour, but a low
                // fuel level still keeps its own colour.
                if (16 == bean.getState() || 32 == bean.getState()
                        || 64 == bean.getState()) {
                    tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_crush_time.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_outlet_opening.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_outlet_opening_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_bearing_temp.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_bearing_temp_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_zhuansu.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_zhuansu_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));

                    tv_oil_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_oil_average.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_oil_average_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_oil_average_history.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_oil_average_unit_history.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_oil.setTextColor(oil > 10 ? UIUtils.getColor(R.color.md_orange_800)
                            : Color.parseColor("#ff2800"));
                    tv_oil_unit.setTextColor(oil > 10 ? UIUtils.getColor(R.color.md_orange_800)
                            : Color.parseColor("#ff2800"));
                }

                dbv.setOffLine(false);
                dbv.setValue(waterTemp);
                iv_oil_warning.setVisibility(oil > 10 ? View.GONE : View.VISIBLE);
                // Keeps the shown level within 0 to 100: 130 shows 100 and a negative reading
                // shows 0.
                oil = oil > 100 ? 100 : oil;
                oil = oil < 0.5 ? 0 : oil;
                tv_oil.setText(oil + "");
                // Each known state code gets its own label; any other non-zero code leaves the
                // label text from the previous refresh.
                if (bean.getState() == 1) {
                    tv_work_state.setText("待机");
                } else if (bean.getState() == 2) {
                    tv_work_state.setText("自动");
                } else if (bean.getState() == 4) {
                    tv_work_state.setText("手动");
                } else if (bean.getState() == 8) {
                    tv_work_state.setText("行走");
                } else if (bean.getState() == 16) {
                    tv_work_state.setText("故障");
                } else if (bean.getState() == 32) {
                    tv_work_state.setText("急停");
                } else if (bean.getState() == 64) {
                    tv_work_state.setText("锁机");
                }
                break;
        }
    }

    @Override
    public void showInsuranceResult(String token) {
        // A token that StringUtils reports as empty is replaced by "", so an empty value is
        // appended in its place, and the device id goes in as pp_id.
        if (StringUtils.isEmpty(token)) {
            token = "";
        }
        Intent intent = new Intent(this, ReactWebViewActivity.class);
        intent.putExtra("home_item_url", "https://h5.insurance.example/property.html?token=" + token + "&code=d_pp_type_03&pp_id=" + macid);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        // Only engineers see the entry to the error report screen; everyone else has it hidden.
        if (isZjEngineer) {
            tv_engineer_upload_error_report.setVisibility(View.VISIBLE);
        } else {
            tv_engineer_upload_error_report.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {
        // Only the first entry's current weather is used; a null or empty list, or one with no
        // current reading, leaves the weather views as they were.
        if (weatherInfo != null && weatherInfo.size() > 0) {
            WeatherNowItemBean nowBean = weatherInfo.get(0).getNow();
            if (nowBean != null) {
                iv_weather_gif.setVisibility(View.VISIBLE);
                vf_warning_view.setVisibility(View.GONE);
                // Warnings are requested only after a current reading is shown, so
                // showWeatherWarningInfo can replace the icon with the flipper.
                iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(nowBean.getIcon()));
                // 再获取当前MAC绑定的告警信息
                mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());
            }
        }
    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        // An empty or null warning list changes nothing, so the weather icon from showWeatherInfo
        // stays visible.
        if (weatherInfo.getWeatherWarningList() != null && weatherInfo.getWeatherWarningList().size() > 0) {
            iv_weather_gif.setVisibility(View.GONE);
            vf_warning_view.setVisibility(View.VISIBLE);
            // Cleared first, so repeated calls rebuild the flipper with only the latest warnings.
            vf_warning_view.removeAllViews();
            for (int k = 0; k < weatherInfo.getWeatherWarningList().size(); k++) {
                final WeatherWarningItemBean itemBean = weatherInfo.getWeatherWarningList().get(k);

                LinearLayout viewRoot = new LinearLayout(this);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                viewRoot.setLayoutParams(params);
                viewRoot.setGravity(Gravity.CENTER);
                viewRoot.setOrientation(LinearLayout.HORIZONTAL);
                viewRoot.setBackground(WeatherPictureTool.getWarningBg(this, itemBean.getLevel()));

                ImageView ivWarning = new ImageView(this);
                ViewGroup.LayoutParams ivParams = new LinearLayout.LayoutParams(
                        UIUtils.dp2px(20),
                        UIUtils.dp2px(20)
                );
                ((LinearLayout.LayoutParams) ivParams).gravity = Gravity.CENTER;
                ivWarning.setLayoutParams(ivParams);
                // If the icon lookup throws, the error is swallowed and the warning keeps its
                // background and text with no picture.
                try {
                    ivWarning.setImageResource(WeatherPictureTool.getWarningPicture(itemBean.getIcon()));
                } catch (Exception e) {
                }
                TextView tvMsg = new TextView(this);
                ViewGroup.LayoutParams tvParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                ((LinearLayout.LayoutParams) tvParams).setMargins(UIUtils.dp2px(8), 0, 0, 0);
                tvMsg.setLayoutParams(tvParams);
                tvMsg.setTextSize(12);
                tvMsg.setText(itemBean.getSanyType());

                viewRoot.addView(ivWarning);
                viewRoot.addView(tvMsg);
                vf_warning_view.addView(viewRoot);
            }
        }
    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // The tip is stored even when it is null; a null tip leaves the banner visibility as it
        // was.
        mUpgradeOTABean = upgradeOTABean;
        if (upgradeOTABean != null) {
            ll_update_tips.setVisibility(View.VISIBLE);
            // An OTA state of "1" shows the already-latest text and hides the guide link; any
            // other state shows the tip's own name.
            if ("1".equals(deviceBean.getOtaUpdateState())) {// 升级成功
                tv_tips.setText(R.string.tips_ota_last_version);
                tv_update_operate_detail.setVisibility(View.GONE);
            } else {
                tv_tips.setText(mUpgradeOTABean.getParamName());
            }
        }
    }

    /**
     * 显示设备周边的网点信息
     *
     * @param bean
     */
    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
        // This callback and the two below drive the same pair of views; the two below show the
        // nearby link when either of them found services.
        if (bean != null && bean.getEsWDAroundList().size() > 0) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void fuelDataPointPaidOrNot(boolean paid) {
        // true opens fuel consumption for this device; false shows the inherited point-cost
        // dialog.
        if (paid) {
            Intent intent = new Intent(CrusherDetailActivity.this, FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            startActivity(intent);
        } else {
            showPointCostDialog();
        }
    }

    /**
     * 显示设备周边的2S3C信息
     */
    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> list) {
        // An empty or null 2S3C list shows the "none nearby" text unless branches were found.
        hasNearby2S3C = list != null && list.size() > 0;
        if (hasNearby2S3C || hasNearbyBranch) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    /**
     * 显示设备周边的网点信息
     */
    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> list) {
        // An empty or null branch list shows the "none nearby" text unless 2S3C services were found.
        hasNearbyBranch = list != null && list.size() > 0;
        if (hasNearbyBranch || hasNearby2S3C) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    /**
     * These remaining callbacks do nothing here, so crane data, MQTT pushes, health reports and
     * version checks leave the page unchanged.
     */
    @Override
    public void showCraneDetail(MachineRealTimeDataBean bean) {

    }

    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {

    }

    @Override
    public void showHealthReport() {

    }

    @Override
    public void showCheckVersionByFacilityNo(boolean bean) {

    }
}
