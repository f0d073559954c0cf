/*
 * Runs the detail screen for one excavator. It binds the layout's views, polls machine details
 * every 15 seconds and sends one-off presenter requests for OTA state, signal, weather, lottery,
 * health report and nearby service points. Results come back through the show* callbacks, which
 * fill the views and store beans (real-time data, OTA tip, lottery) that onClick later reads to
 * build intents. Two feeds update the same dashboard: showMachineDetail from the poll and
 * showMQTTData from MQTT pushes, both writing waterTemp, oilLev and the fuel, gear, time and idle
 * views. setListener and initDetailData use views bound in initDetailView, so that must run first.
 */
package com.elvinix.devices.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.base.BaseDetailActivity;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailMQTTBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowItemBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningItemBean;
import com.elvinix.devices.detail.feedback.DiggerDetailFeedBackActivity;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.pop.DeviceDetailMorePopPageGuide;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.util.AppUtils;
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
import com.elvinix.view.OTAUpgradeDialog;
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

/**
 * Holds state shared between the asynchronous callbacks: the last polled DetailData, the latest
 * OTA tip and lottery beans, the two nearby-service flags, and the work periods split into morning
 * and afternoon lists.
 */
public class DiggerDetailActivity extends BaseDetailActivity {


    private LinearLayout ll_oil_average;
    private TextView tv_signal_quality;
    private TextView tv_oillev;
    private TextView tv_update_time;
    private TextView tv_engineer_upload_error_report;
    private TextView tv_show_around_stations;
    /**
     * Each flag keeps the last answer of one nearby query, so either callback can decide the
     * stations link from both results.
     */
    private boolean hasNearbyBranch;
    private boolean hasNearby2S3C;
    private TextView tv_no_around_stations;
    private TextView tv_work_total_time;
    private TextView tv_day_work_total_time;
    private LinearLayout ll_idle_view;
    private TextView tv_idle_time;
    private TextView tv_idle_percent;
    private BubbleLayout bl_notify;
    private TextView tv_idle_oil_average;
    private LinearLayout ll_idle_oil_average;
    private TextView tv_oil_average;
    private TextView tv_his_link;
    private TextView tv_his_link_1;
    private TextView tv_his_link_2;
    private ViewFlipper vf_fuel_view;
    private TextView tv_work_day;
    private TextView tv_work_state;
    private TextView tv_steppos;
    private LinearLayout ll_weather_info;
    private ImageView iv_weather_gif;
    private ViewFlipper vf_warning_view;
    private TextView tv_day_fuel_txt;
    private TextView tv_water_temp_txt;
    private TextView tv_oil_level_txt;
    private TextView tv_yeya_oil_temp;
    private KeepCountdownView kcv_view;
    private ImageView iv_toolbar_insurance;
    private ImageView iv_oil_level;
    private ImageView iv_ota_lottery;
    private RelativeLayout rl_feedback;
    private TextView tv_smash_time;
    private Button btn_feedback;
    private LinearLayout ll_update_tips;
    private TextView tv_tips;
    private TextView tv_update_operate_detail;
    private ImageView iv_update_close;
    private ImageView iv_health_report;
    private View pop_shadow;
    private DeviceDetailMorePopPageGuide detailMorePop;

    private DashBoardView dbv;
    private LinearLayout ll_work_time;
    private WorkStateView wsv_day;
    private WorkStateView wsv_night;
    /**
     * mWorkDayTimes is the raw list from the last poll; dayTime and nightTime are reused lists,
     * cleared on each poll, that hold its 0–11 h and 12–23 h pieces.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();

    DetailData deviceRealTimeData;
    /**
     * Formats to two fixed decimals with the default locale's symbols, e.g. 3.456 becomes "3.46"
     * and 2 becomes "2.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private int isBad;
    /**
     * Written by both the polling path and the MQTT path; oilLev is clamped to 0–100 before
     * display.
     */
    private float oilLev;
    private float waterTemp;
    private SmashWorkingConditionBean mSmashWorkingConditionBean;
    private UpgradeOTABean mUpgradeOTABean;
    private List<WeatherBean> weatherDataList;
    private LotteryInfoBean lotteryInfoData;
    /**
     * Reset in initDetailData, so the offline toast appears at most once per data initialisation
     * rather than on every 15-second poll.
     */
    private boolean offlineMsgToasted;
    //更多
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Limits the toolbar-icon shake to the first time the popup reports selection 2; the shared
     * animatorSet above plays it.
     */
    private boolean isShowFirst = true; // 是否是第一次显示

    /**
     * Binds every view field from act_digger_detail and wires the more-menu popup. The toolbar
     * icon is hidden, given its image and a 10-pixel right margin, then made visible;
     * showCheckVersionByFacilityNo later sets its final visibility.
     */
    @Override
    protected void initDetailView() {
        setContentView(R.layout.act_digger_detail);
        initToolbar(R.string.ddf_toolbar_title);
        iv_toolbar_insurance = (ImageView) getView(R.id.iv_toolbar_insurance);
        iv_toolbar_insurance.setVisibility(View.GONE);
        iv_toolbar_insurance.setImageResource(R.mipmap.ic_call_gif);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_toolbar_insurance.getLayoutParams();
        layoutParams.rightMargin = 10;
        iv_toolbar_insurance.setVisibility(View.VISIBLE);
        tv_update_time = (TextView) getView(R.id.tv_update_time);
        tv_work_total_time = (TextView) getView(R.id.tv_work_total_time);
        tv_work_state = (TextView) getView(R.id.tv_work_state);
        tv_steppos = (TextView) getView(R.id.tv_steppos);
        dbv = (DashBoardView) getView(R.id.dbv);
        tv_oillev = (TextView) getView(R.id.tv_oillev);
        tv_day_work_total_time = (TextView) getView(R.id.tv_day_work_time);
        tv_idle_time = (TextView) getView(R.id.tv_idle_time);
        tv_idle_percent = (TextView) getView(R.id.tv_idle_percent);
        ll_work_time = (LinearLayout) getView(R.id.ll_work_time);
        wsv_day = (WorkStateView) getView(R.id.wsv_day);
        wsv_night = (WorkStateView) getView(R.id.wsv_night);
        // The afternoon dial gets the night scale; showMachineDetail feeds it the 12–23 h periods.
        wsv_night.setNightScale(true);
        ll_idle_view = (LinearLayout) getView(R.id.ll_idle_view);
        bl_notify = (BubbleLayout) getView(R.id.bl_notify);
        iv_ota_lottery = (ImageView) getView(R.id.iv_ota_lottery);
        tv_idle_oil_average = (TextView) getView(R.id.tv_idle_oil_average);
        tv_oil_average = (TextView) getView(R.id.tv_oil_average);
        ll_oil_average = (LinearLayout) getView(R.id.ll_oil_average);
        ll_idle_oil_average = (LinearLayout) getView(R.id.ll_idle_oil_average);
        vf_fuel_view = (ViewFlipper) getView(R.id.vf_fuel_view);
        tv_show_around_stations = (TextView) getView(R.id.tv_show_around_stations);
        tv_no_around_stations = (TextView) getView(R.id.tv_no_around_stations);
        tv_work_day = (TextView) getView(R.id.tv_work_day);
        iv_health_report = (ImageView) getView(R.id.iv_health_report);
        rl_feedback = (RelativeLayout) getView(R.id.rl_feedback);
        tv_smash_time = (TextView) getView(R.id.tv_smash_time);
        btn_feedback = (Button) getView(R.id.btn_feedback);
        ll_update_tips = (LinearLayout) getView(R.id.ll_update_tips);
        tv_update_operate_detail = (TextView) getView(R.id.tv_update_operate_detail);
        tv_tips = (TextView) getView(R.id.tv_tips);
        iv_update_close = (ImageView) getView(R.id.iv_update_close);
        // Any failure while loading the animated health-report image through Glide is swallowed,
        // leaving the view without the GIF.
        try {
            Glide.with(mContext).asGif().load(R.mipmap.ic_health_report).into(iv_health_report);
        } catch (Exception e) {

        }
        tv_engineer_upload_error_report = (TextView) getView(R.id.tv_engineer_upload_error_report);
        kcv_view = (KeepCountdownView) getView(R.id.kcv_view);
        // Both countdown callbacks are empty; showMachineDetail resets and restarts this countdown
        // on every poll result.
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
        tv_signal_quality = (TextView) getView(R.id.tv_signal_quality);
        tv_day_fuel_txt = (TextView) getView(R.id.tv_day_fuel_txt);
        tv_yeya_oil_temp = (TextView) getView(R.id.tv_yeya_oil_temp);
        tv_water_temp_txt = (TextView) getView(R.id.tv_water_temp_txt);
        tv_oil_level_txt = (TextView) getView(R.id.tv_oil_level_txt);
        iv_oil_level = (ImageView) getView(R.id.iv_oil_level);
        pop_shadow = getView(R.id.pop_shadow);
        detailMorePop = new DeviceDetailMorePopPageGuide(this);
        detailMorePop.setOnSelectListener((v) -> {
            // Selection 2 hides the dimming shadow. Only on the first such selection does the
            // toolbar icon shake sideways through -20/20 px keyframes over 400 ms, ending at the
            // value read from its translationY.
            if (2 == v) {
                pop_shadow.setVisibility(View.GONE);
                if (isShowFirst) {
                    float startV = iv_toolbar_insurance.getTranslationY();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_toolbar_insurance, "translationX", -20f, 20f, -20f, 20f, startV);
                    animatorSet.play(objectAnimator);
                    animatorSet.setDuration(400);
                    animatorSet.start();
                }
                isShowFirst = false;
            }
        });
        // Dismissing the popup by any route also hides the shadow.
        detailMorePop.setOnDismissListener(() -> {
            pop_shadow.setVisibility(View.GONE);
        });
    }

    /**
     * Assigns the excavator marker icons for online and offline state to the inherited marker
     * fields.
     */
    @Override
    protected void initMapMarker() {
        onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
        offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
    }

    /**
     * Starts all data requests for the screen. The toast flag is reset and weatherDataList created
     * before a weather click could pass it on. The header views are filled from the list-level
     * deviceBean so the screen has values before the first poll result replaces them.
     */
    @Override
    protected void initDetailData() {
        offlineMsgToasted = false;
        mPresenter.fetchCheckVersionByFacilityNo(macid);
        mPresenter.fetchIsZjEngineer();
        weatherDataList = new ArrayList<>();
        // Starts the repeating poll; the first request goes out immediately.
        fetchDetailData(macid);
        tvTollbarTitle.setText(deviceBean.getSerialno());
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(deviceBean.getUpdatetime()) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(deviceBean.getTotalwktime()));
        mPresenter.fetchHealthReportData(macid);
        // The OTA tip is requested only when the device needs an update. The full notice is
        // requested the first time per day for this serial number, or whenever the launching
        // intent carries showOta=true.
        if (deviceBean.isNeedOTAUpdate()) {
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
            if (AppUtils.isDayFirstDoSomething(this, "OTANoticeInfo", deviceBean.getSerialno()) || getIntent().getBooleanExtra("showOta", false)) {
                mPresenter.fetchUpgradeOTANotice(deviceBean.getSerialno());
            }
        }
        mPresenter.fetchSignalInfo(macid);
        mPresenter.fetchOTALotteryInfo(macid);
        getNearbyServer();

    }

    /**
     * Every clickable view routes to onClick, which dispatches on the view id.
     */
    @Override
    protected void setListener() {
        ll_idle_view.setOnClickListener(this);
        ll_work_time.setOnClickListener(this);
        ll_oil_average.setOnClickListener(this);
        ll_idle_oil_average.setOnClickListener(this);
        tv_show_around_stations.setOnClickListener(this);
        tv_engineer_upload_error_report.setOnClickListener(this);
        vf_warning_view.setOnClickListener(this);
        ll_weather_info.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        iv_health_report.setOnClickListener(this);
        btn_feedback.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
        iv_ota_lottery.setOnClickListener(this);
        iv_toolbar_insurance.setOnClickListener(this);
    }

    /**
     * Dispatches clicks by view id to screen launches or local view changes; ids without a branch
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        // Opens the history screen. fitting and fuel-consumption support come from the last polled
        // data, falling back to 0 and false before the first poll result arrives.
        if (v.getId() == R.id.ll_work_time) {
            int gear = 0;
            boolean isHaveFuelConsume = false;
            if (deviceRealTimeData != null) {
                gear = deviceRealTimeData.getFitting();
                isHaveFuelConsume = deviceRealTimeData.isHaveFuleConsume();
            }
            Intent workTime = new Intent(this, DeviceHistoryActivity.class);
            Bundle workTimeBundle = new Bundle();
            workTimeBundle.putSerializable("deviceBean", deviceBean);
            workTime.putExtra("fitting", gear);
            workTime.putExtra("isDigger", 1);
            workTime.putExtra("isHaveFuelConsume", isHaveFuelConsume);
            workTime.putExtras(workTimeBundle);
            startActivity(workTime);
        } else if (v.getId() == R.id.ll_oil_average) {
            fuelDataPointPaidOrNot(true);
        } else if (v.getId() == R.id.ll_idle_oil_average) {
            fuelDataPointPaidOrNot(true);
        } else if (v.getId() == R.id.tv_show_around_stations) {
            Intent locationIntent = new Intent(this, DeviceLocationActivity.class);
            Bundle locationBundle = new Bundle();
            locationBundle.putSerializable("deviceBean", deviceBean);
            locationIntent.putExtras(locationBundle);
            startActivity(locationIntent);
        } else if (v.getId() == R.id.iv_toolbar_insurance) {
            showMorePopupWindow2(detailMorePop);
        } else if (v.getId() == R.id.tv_engineer_upload_error_report) {
            Bundle newBuilding = new Bundle();
            newBuilding.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(newBuilding);
            intent.setClass(this, EngineerErrorReportActivity.class);
            startAnimActivity(intent);
        } else if (v.getId() == R.id.ll_weather_info || v.getId() == R.id.vf_warning_view || v.getId() == R.id.iv_weather_gif) {
            Bundle weatherInfo = new Bundle();
            weatherInfo.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent intentWeather = new Intent();
            intentWeather.putExtras(weatherInfo);
            intentWeather.putExtra("macId", macid);
            intentWeather.putExtra("adCode", getAdCode());
            intentWeather.putExtra("addressDetail", getAddressDetail());
            intentWeather.putExtra("longitude", getDeviceLon());
            intentWeather.putExtra("latitude", getDeviceLat());
            intentWeather.setClass(this, WeatherDetailActivity.class);
            startAnimActivity(intentWeather);
        } else if (v.getId() == R.id.ll_idle_view) {
            // The bubble is shown for 3000 ms only when it is currently hidden, so taps while it
            // is visible post no extra hide runnables.
            if (bl_notify.getVisibility() == View.GONE) {
                bl_notify.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bl_notify.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        } else if (v.getId() == R.id.iv_health_report) {
            Intent health = new Intent();
            health.putExtra("deviceNo", macid);
            health.setClass(this, HealthReportActivity.class);
            startActivity(health);
        } else if (v.getId() == R.id.btn_feedback) {
            // Feedback needs a non-empty serial number. reportTime and smashWorkTime are added
            // only when a smash working-condition bean is present.
            if (!deviceBean.getSerialno().equals("")) {
                Intent feedback = new Intent();
                feedback.putExtra("serialNo", deviceBean.getSerialno());
                if (mSmashWorkingConditionBean != null) {
                    feedback.putExtra("reportTime", mSmashWorkingConditionBean.getReportTime());
                    feedback.putExtra("smashWorkTime", mSmashWorkingConditionBean.getSmashWorktime());
                }
                feedback.setClass(this, DiggerDetailFeedBackActivity.class);
                startActivity(feedback);
            }
        } else if (v.getId() == R.id.tv_update_operate_detail) {
            // Remark "1" opens paramValue as a web page, and remark "2" opens the live page with
            // paramValue as resource id; any other remark does nothing. With no tip bean or an
            // empty paramValue the tip bar is hidden instead.
            if (mUpgradeOTABean != null && !StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                if ("1".equals(mUpgradeOTABean.getRemark())) {
                    Intent ota = new Intent(this, ReactWebViewActivity.class);
                    ota.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ota.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                    ota.putExtra("home_item_title", "OTA引导");
                    startActivity(ota);
                } else if ("2".equals(mUpgradeOTABean.getRemark())) {
                    Intent otaIntent = new Intent();
                    otaIntent.setClass(this, LiveHomePageActivity.class);
                    otaIntent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                    startActivity(otaIntent);
                }
            } else {
                ll_update_tips.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.iv_update_close) {
            ll_update_tips.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_ota_lottery) {
            // Nothing happens until showLotteryInfo has stored a bean with a URL. The current uid
            // is appended as a query parameter, so a URL u becomes u?uid=<uid>.
            if (lotteryInfoData != null && !StringUtils.isEmpty(lotteryInfoData.getLotteryUrl())) {
                Intent otaLot = new Intent(this, ReactWebViewActivity.class);
                otaLot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String url = lotteryInfoData.getLotteryUrl() + "?uid=" + uid;
                otaLot.putExtra("home_item_url", url);
                otaLot.putExtra("home_item_title", "OTA抽奖");
                startActivity(otaLot);
            }
        }
    }

    /**
     * Queries both nearby-service sources at the device's current coordinates; their two callbacks
     * combine the results into one stations link. Called on init and again on every poll result,
     * after the coordinates are refreshed.
     */
    private void getNearbyServer(){
        mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
        mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
    }

    /**
     * Observable.interval emits 0, 1, 2 … starting at once and then every 15 seconds. Each tick
     * asks the presenter for fresh machine details, which arrive through showMachineDetail.
     */
    private void fetchDetailData(String macid) {
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    if (mPresenter != null) {
                        mPresenter.fetchMachineDetail(macid);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the inherited mDisposable is its only handle
                        // for disposal, which stops the poll.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.e("long" + aLong);
                    }

                    // Errors are ignored; after onError the interval emits no more ticks, so
                    // polling stops.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only remind value "1" builds the dialog; a null bean or any other value does nothing. The
     * dialog gets the upgrade info and three handlers: the negative button dismisses it, and the
     * others handle the call and detail clicks.
     */
    @Override
    public void showOtaUpgradeDialog(OtaUpgradeBean otaUpgradeBean) {
        if (otaUpgradeBean != null) {
            String remind = otaUpgradeBean.getRemind();
            if ("1".equals(remind)) {
                OTAUpgradeDialog dialog = new OTAUpgradeDialog(this);
                dialog.setNegative(v -> {
                    dialog.dismiss();
                });
                dialog.setOtaUpgradeInfo(otaUpgradeBean);
                dialog.setOnCallClickListener(new OTAUpgradeDialog.OnCallClickListener() {
                    @Override
                    public void OnCallClick(String phone) {
                        // The dial intent uses the bean's virtual number, not the phone argument,
                        // and only when that number is non-empty. ACTION_DIAL opens the dialer
                        // with the number filled in, without placing the call.
                        if (otaUpgradeBean != null && !StringUtils.isEmpty(otaUpgradeBean.getVirtualNum())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + otaUpgradeBean.getVirtualNum()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
                dialog.setOnOtaDetailClickListener(new OTAUpgradeDialog.OnOtaDetailClickListener() {
                    @Override
                    public void OnDetailClick(OtaUpgradeBean otaUpgradeBean) {
                        // Same routing as the tip bar's detail link in onClick. It reads the
                        // stored mUpgradeOTABean rather than the dialog's argument.
                        if (mUpgradeOTABean != null && !StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                            if ("1".equals(mUpgradeOTABean.getRemark())) {
                                Intent ota = new Intent(DiggerDetailActivity.this, ReactWebViewActivity.class);
                                ota.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ota.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                                ota.putExtra("home_item_title", "OTA引导");
                                startActivity(ota);
                            } else if ("2".equals(mUpgradeOTABean.getRemark())) {
                                Intent otaIntent = new Intent();
                                otaIntent.setClass(DiggerDetailActivity.this, LiveHomePageActivity.class);
                                otaIntent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                                startActivity(otaIntent);
                            }
                        } else {
                            ll_update_tips.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showSignalInfo(SignalBean signalBean) {
        // The view is revealed only for a positive quality; a null, zero or negative value leaves
        // it as laid out. Quality is scaled by 100 and printed with zero decimals, e.g. 0.734
        // gives "73%".
        if (signalBean != null && signalBean.getSignalQuality() != null && signalBean.getSignalQuality() > 0) {
            tv_signal_quality.setVisibility(View.VISIBLE);
            tv_signal_quality.setText("设备信号强度：" + NumberUtils.reservedNDecimal(0, (signalBean.getSignalQuality() * 100)) + "%");
        }
    }

    /**
     * Handles each poll result. It passes the result to the base class, syncs the device
     * coordinates and re-queries nearby services, then restarts the countdown and refreshes the
     * gauges via setColorAndText. Last, it splits the work periods onto the morning and afternoon
     * dials and computes idle time and percentage.
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        setMachineDetailData(bean);
        if (bean != null) {
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            getNearbyServer();
        }
        // Location is initialised once, when a real fix arrives: both stored coordinates are still
        // 0.0 and both new ones are non-zero.
        if (getDeviceLat() == 0.0 && getDeviceLon() == 0.0 && bean.getLatitude() != 0.0 && bean.getLongitude() != 0.0) {
            setDeviceLat(bean.getLatitude());
            setDeviceLon(bean.getLongitude());
            setDeviceLatGd(bean.getLatitude_gd());
            setDeviceLonGd(bean.getLongitude_gd());
            initDeviceLocation();
        }
        kcv_view.reset();
        kcv_view.startCountDown();
        // Kept for onClick, which reads fitting and fuel-consumption support from it.
        deviceRealTimeData = bean;
        setColorAndText(bean);
        mWorkDayTimes = bean.getMachineWorkDayTime();
        if (mWorkDayTimes != null) {
            // Both lists are cleared before refilling, so repeated polls do not pile up periods.
            dayTime.clear();
            nightTime.clear();
            MachineWorkDayTimeBean midTime;
            for (MachineWorkDayTimeBean bean1 : mWorkDayTimes) {
                // A period crossing noon is split in two. For example, 10:30–14:15 becomes
                // 10:30–11:59 on the morning dial and 12:00–14:15 on the afternoon dial.
                if (bean1.getShour() < 12 && bean1.getEhour() >= 12) {
                    midTime = new MachineWorkDayTimeBean();
                    midTime.setShour(bean1.getShour());
                    midTime.setSmin(bean1.getSmin());
                    midTime.setEhour(11);
                    midTime.setEmin(59);
                    dayTime.add(midTime);

                    midTime = new MachineWorkDayTimeBean();
                    midTime.setShour(12);
                    midTime.setSmin(0);
                    midTime.setEhour(bean1.getEhour());
                    midTime.setEmin(bean1.getEmin());
                    nightTime.add(midTime);
                } else if (bean1.getShour() < 24 && bean1.getEhour() < bean1.getShour()) {
                    midTime = new MachineWorkDayTimeBean();
                    midTime.setShour(bean1.getShour());
                    midTime.setSmin(bean1.getSmin());
                    midTime.setEhour(23);
                    midTime.setEmin(59);
                    nightTime.add(midTime);

                    midTime = new MachineWorkDayTimeBean();
                    midTime.setShour(0);
                    midTime.setSmin(0);
                    midTime.setEhour(bean1.getEhour());
                    midTime.setEmin(bean1.getEmin());
                    dayTime.add(midTime);
                } else {
                    // Otherwise the period is added unchanged. One ending before hour 12 goes to
                    // the morning dial; one starting at 12 or later and ending before 24 goes to
                    // the afternoon dial.
                    if (bean1.getShour() >= 0 && bean1.getEhour() < 12) {
                        dayTime.add(bean1);
                    }
                    if (bean1.getShour() >= 12 && bean1.getEhour() < 24) {
                        nightTime.add(bean1);
                    }
                }
            }
            wsv_day.time2Angle(dayTime, "上午");
            wsv_night.time2Angle(nightTime, "下午");
            // 当日怠速时间不能大于生成工作时长
            double day_work_time = bean.getDayworktime().floatValue();
            double idle_time = bean.getIdleTime();
                 // The clamp caps the ratio below at 100.0%; e.g. idle 7.0 against 6.0 worked
                 // counts as 6.0.
                 if (idle_time > day_work_time) {
                        idle_time = day_work_time;
                    }
            tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime().floatValue()));
            // The idle time is rounded to two decimals first. Locale.US keeps a dot separator so
            // Float.parseFloat can read the string back in any device locale.
            tv_idle_time.setText(DateUtils.workTimeFormat(Float.parseFloat(String.format(Locale.US, "%.2f", bean.getIdleTime()))));
            // 怠速占比一位小数如:0.1-100
            String ceil = "0";
             // With zero worked time the text stays "0%", avoiding a division by zero; e.g. 1.5
             // idle over 6.0 worked gives "25.0%".
             if (day_work_time > 0) {
                 ceil = String.format(Locale.getDefault(), "%.1f", (float) idle_time / day_work_time * 100.0);
             }
            tv_idle_percent.setText(ceil + "%");
        }
    }

    /**
     * Animates the day work-time text from 0 up to f over one second, speeding up toward the end.
     * Each frame's value goes through String.valueOf and Double.parseDouble and is printed with
     * two decimals by NumberUtils.reservedNDecimal.
     */
    public void setWorkDayTimeText(final float f) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(animation -> tv_day_work_total_time.setText(NumberUtils.reservedNDecimal(2, Double.parseDouble(String.valueOf(animation.getAnimatedValue())))));
        animator.start();
    }

    /**
     * Sums each period's length in minutes, with hour*60+minute for both ends, and returns hours
     * formatted by df. For example, 08:00–10:30 plus 13:00–14:00 is 150+60 = 210 minutes, returned
     * as "3.50"; an empty list gives "0.00".
     */
    private String calculateTime(List<MachineWorkDayTimeBean> time) {
        Double weekDayWorkTime = 0.0;
        for (int i = 0; i < time.size(); i++) {
            float start = time.get(i).getShour() * 60 + time.get(i).getSmin();
            float end = time.get(i).getEhour() * 60 + time.get(i).getEmin();
            float m = end - start;
            weekDayWorkTime += m;
        }
        return df.format(weekDayWorkTime / 60);
    }

    /**
     * Applies one DetailData to the dashboard. It clamps the fuel level, shows fuel consumption or
     * "not supported", colours the state views and sets the gear, level and time texts. When
     * devices_style is 0 it then swaps the fuel and water-temperature views for power use,
     * hydraulic oil temperature and battery level.
     */
    private void setColorAndText(DetailData workDetail) {
        waterTemp = workDetail.getWaterTemperature();
        oilLev = workDetail.getOillev();
        // Fuel level is clamped to 0–100, and readings under 0.5 count as empty; e.g. 120 shows
        // 100% and 0.3 shows 0%.
        if (oilLev > 100) {
            oilLev = 100;
        }
        if (oilLev < 0.5) {
            oilLev = 0.0F;
        }
        // Without fuel-consumption support the fuel flipper stops and both history links get the
        // disabled background.
        if (!workDetail.isHaveFuleConsume()) {
            vf_fuel_view.stopFlipping();
            tv_oil_average.setText("不支持");
            tv_his_link_1.setBackgroundResource(R.drawable.shape_detail_history_bg_disable);
            tv_idle_oil_average.setText("不支持");
            tv_his_link_2.setBackgroundResource(R.drawable.shape_detail_history_bg_disable);
        } else {
            tv_oil_average.setText(df.format(workDetail.getFuelConsume()) + "L");
            tv_idle_oil_average.setText(df.format(workDetail.getIdleFuelConsume()) + "L");
        }
        int state = workDetail.getState();
        if (state == 0) {
            // The offline toast needs the last upload to be from before today. It is shown once,
            // until initDetailData resets the flag.
            if (!offlineMsgToasted && !DateUtils.timeStampIsToday(workDetail.getUpdatetime())) {
                offlineMsgToasted = true;
                ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
            }
        }
        // State 0 greys the texts and zeroes the offline dashboard gauge. State 1 shows green,
        // with the fuel level red at 10% or below. State 2 shows orange. Any other state keeps the
        // previous colours, but the texts below are still updated.
        switch (state) {
            case 0:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_steppos.setTextColor(UIUtils.getColor(R.color.important_grey));
                dbv.setOffLine(true);
                dbv.setValue(0);
                tv_oillev.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_work_state.setText("离线");
                break;
            case 1:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_green_500));
                tv_steppos.setTextColor(UIUtils.getColor(R.color.md_green_500));
                dbv.setOffLine(false);
                dbv.setValue(waterTemp);
                tv_oillev.setTextColor(oilLev > 10 ?
                        UIUtils.getColor(R.color.md_green_500) :
                        UIUtils.getColor(R.color.important_red));
                tv_work_state.setText("工作");
                break;
            case 2:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                dbv.setOffLine(false);
                dbv.setValue(waterTemp);
                tv_steppos.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oillev.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_work_state.setText("上电");
                break;
        }
        tv_steppos.setText(workDetail.getSteppos() + "挡");
        // The int cast truncates the percentage, e.g. 57.9 shows "57%".
        tv_oillev.setText((int) oilLev + "%");
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(workDetail.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(workDetail.getUpdatetime()) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(workDetail.getTotalwktime()));
        // Missing extras throw inside the try and end the method there, as does any non-zero
        // devices_style. Bundle.getInt returns 0 for an absent key, so extras without
        // devices_style fall through to the layout switch below.
        Bundle bundle = getIntent().getExtras();
        try {
            if (bundle.getInt("devices_style") != 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // This switch runs on every poll result, so each time it overrides the fuel texts set
        // above.
        vf_fuel_view.stopFlipping();
        tv_day_fuel_txt.setText("当日总电耗");
        tv_his_link_1.setVisibility(View.GONE);
        tv_his_link_2.setVisibility(View.GONE);
        tv_oil_average.setText(df.format(workDetail.getDayPowerConsumption()) + "kwh");
        dbv.setVisibility(View.GONE);
        tv_water_temp_txt.setText("液压油温度");
        tv_yeya_oil_temp.setVisibility(View.VISIBLE);
        tv_yeya_oil_temp.setText(workDetail.getHydraulicOilTemperature().intValue() + "°C");
        tv_oil_level_txt.setText("剩余电量");
        tv_oillev.setText(workDetail.getBatterySOC().intValue() + "%");
        iv_oil_level.setImageResource(R.mipmap.ic_digger_battery);
    }

    /**
     * A null or empty token becomes an empty string. The token and the device macid are appended
     * as query parameters to the page opened in ReactWebViewActivity.
     */
    @Override
    public void showInsuranceResult(String token) {
        if (StringUtils.isEmpty(token)) token = "";
        Intent insurance = new Intent(this, ReactWebViewActivity.class);
        insurance.putExtra("home_item_url", "https://h5.hxykinsurance.com/property.html?token=" + token + "&code=d_pp_type_01&pp_id=" + macid);
        insurance.putExtra("home_item_title", "永康保险");
        startActivity(insurance);
    }

    /**
     * The error-report link is shown only when the presenter reports true.
     */
    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        if (isZjEngineer) {
            tv_engineer_upload_error_report.setVisibility(View.VISIBLE);
        } else {
            tv_engineer_upload_error_report.setVisibility(View.GONE);
        }
    }

    /**
     * Uses only the first entry's current conditions. When they are present, the weather icon
     * replaces the warning flipper and warnings for the serial number are requested, so a later
     * warning result can swap them back.
     */
    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {
        if (weatherInfo != null && weatherInfo.size() > 0) {
            WeatherNowItemBean bean = weatherInfo.get(0).getNow();
            if (bean != null) {
                iv_weather_gif.setVisibility(View.VISIBLE);
                vf_warning_view.setVisibility(View.GONE);
                iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(bean.getIcon()));
                mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());
            }
        }
    }

    /**
     * Rebuilds the flipper with one row per warning: a 20 dp icon and 12 sp text, centred on a
     * background chosen by warning level. removeAllViews runs first, so repeated results do not
     * stack rows; an empty or null list leaves the weather icon showing.
     */
    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        if (weatherInfo.getWeatherWarningList() != null && weatherInfo.getWeatherWarningList().size() > 0) {
            iv_weather_gif.setVisibility(View.GONE);
            vf_warning_view.setVisibility(View.VISIBLE);
            vf_warning_view.removeAllViews();
            for (int i = 0; i < weatherInfo.getWeatherWarningList().size(); i++) {
                WeatherWarningItemBean item = weatherInfo.getWeatherWarningList().get(i);
                LinearLayout item_ll = new LinearLayout(this);
                item_ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                item_ll.setGravity(Gravity.CENTER);
                item_ll.setOrientation(LinearLayout.HORIZONTAL);
                item_ll.setBackground(WeatherPictureTool.getWarningBg(this, item.getLevel()));
                // 添加 ImageView 组件
                ImageView gif = new ImageView(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(UIUtils.dp2px(20), UIUtils.dp2px(20));
                param.gravity = Gravity.CENTER;
                gif.setLayoutParams(param);
                // A failing icon lookup is ignored and the row keeps a blank image.
                try {
                    gif.setImageResource(WeatherPictureTool.getWarningPicture(item.getIcon()));
                } catch (Exception ignored) {
                }
                TextView text = new TextView(this);
                LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParam.setMargins(UIUtils.dp2px(8), 0, 0, 0);
                text.setLayoutParams(textParam);
                text.setTextSize(12);
                text.setText(item.getSanyType());
                item_ll.addView(gif);
                item_ll.addView(text);
                vf_warning_view.addView(item_ll);
            }
        }

    }

    /**
     * Only the first lottery entry is kept; an empty or null list leaves the entry hidden and
     * lotteryInfoData unchanged.
     */
    @Override
    public void showLotteryInfo(List<LotteryInfoBean> lotteryInfoBean) {
        if (lotteryInfoBean != null && lotteryInfoBean.size() > 0) {
            lotteryInfoData = lotteryInfoBean.get(0);
            iv_ota_lottery.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides the stations link from the engineer list alone, without reading the two nearby
     * flags.
     */
    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
        if (bean != null && bean.getEsWDAroundList().size() > 0) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    /**
     * A true result reveals the menu icon and opens the popup at once; false hides the icon.
     */
    @Override
    public void showCheckVersionByFacilityNo(boolean bean) {
        if (bean) {
            iv_toolbar_insurance.setVisibility(View.VISIBLE);
            showMorePopupWindow2(detailMorePop);
        } else {
            iv_toolbar_insurance.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> list) {
        // Stores its own flag and combines it with the last branch result, so the link shows if
        // either source returned entries. The outcome can change when the other query's result
        // arrives later.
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
        // Mirrors showNearby2S3CList with the two flags' roles swapped.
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
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // The bean is stored even when null, which makes a later detail click hide the tip bar.
        // otaUpdateState "1" shows the latest-version text and hides the detail link; otherwise
        // paramName becomes the tip text.
        mUpgradeOTABean = upgradeOTABean;
        if (upgradeOTABean != null) {
            ll_update_tips.setVisibility(View.VISIBLE);
            if ("1".equals(deviceBean.getOtaUpdateState())) {
                tv_tips.setText(R.string.tips_ota_last_version);
                tv_update_operate_detail.setVisibility(View.GONE);
            } else {
                tv_tips.setText(mUpgradeOTABean.getParamName());
            }
        }
    }

    @Override
    public void fuelDataPointPaidOrNot(boolean isPaid) {
        // true opens the fuel-consumption screen for this macid; false shows the base class's
        // point-cost dialog.
        if (isPaid) {
            Intent fuel = new Intent(this, FuelConsumeActivity.class);
            fuel.putExtra("mac_id", macid);
            startActivity(fuel);
        } else {
            showPointCostDialog();
        }
    }

    @Override
    public void showHealthReport() {
        iv_health_report.setVisibility(View.VISIBLE);
    }

    //MQTT
    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {
        // Updates the dashboard from an MQTT push whose numeric fields arrive as strings; an empty
        // temperature, fuel, consumption or time string counts as 0. Unlike setColorAndText, it
        // leaves the state colours, the dashboard gauge and the devices_style layout untouched.
        // Fuel clamping works the same way, e.g. "0.3" shows 0%.
        waterTemp = StringUtils.isEmpty(mqttData.getCooling_water_temperature()) ? 0 : Float.parseFloat(mqttData.getCooling_water_temperature());
        oilLev = StringUtils.isEmpty(mqttData.getFuel_level()) ? 0 : Float.parseFloat(mqttData.getFuel_level());
        if (oilLev > 100) {
            oilLev = 100;
        }
        if (oilLev < 0.5) {
            oilLev = 0.0F;
        }
        if (!mqttData.getHavefuleconsume()) {
            vf_fuel_view.stopFlipping();
            tv_oil_average.setText("不支持");
            tv_his_link_1.setBackgroundResource(R.drawable.shape_detail_history_bg_disable);
            tv_idle_oil_average.setText("不支持");
            tv_his_link_2.setBackgroundResource(R.drawable.shape_detail_history_bg_disable);
        } else {
            tv_oil_average.setText(df.format(Float.parseFloat(StringUtils.isEmpty(mqttData.getFuelconsume()) ? "0" : mqttData.getFuelconsume()))
                    + "L");
            tv_idle_oil_average.setText(df.format(Float.parseFloat(StringUtils.isEmpty(mqttData.getIdlefuelConsume()) ? "0" : mqttData.getIdlefuelConsume()))
                    + "L");
        }
        tv_steppos.setText(mqttData.getGear() + "挡");
        tv_oillev.setText((int) oilLev + "%");
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(Long.parseLong(mqttData.getReceive_time())));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(Long.parseLong(mqttData.getReceive_time())) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(Float.parseFloat(mqttData.getTotal_worktime())));
        // 当日怠速时间不能大于生成工作时长
        double day_work_time = Double.parseDouble(StringUtils.isEmpty(mqttData.getDayworktime()) ? "0" : mqttData.getDayworktime());
        double idle_time = Double.parseDouble(StringUtils.isEmpty(mqttData.getIdletime()) ? "0" : mqttData.getIdletime());
        // Here both texts use the clamped idle time, e.g. idle 7.0 with 6.0 worked shows 6.0 idle
        // and 100.0%.
        if (idle_time > day_work_time) {
            idle_time = day_work_time;
        }
        tv_day_work_total_time.setText(DateUtils.workTimeFormat((float) day_work_time));
        tv_idle_time.setText(DateUtils.workTimeFormat((float) idle_time));
        // 怠速占比一位小数如:0.1-100
        String ceil = "0";
        if (day_work_time > 0) {
            ceil = String.format(Locale.getDefault(), "%.1f", (float) idle_time / day_work_time * 100);
        }
        tv_idle_percent.setText(ceil + "%");
    }

    /**
     * Left empty, so crane results change nothing on this screen.
     */
    @Override
    public void showCraneDetail(MachineRealTimeDataBean bean) {

    }

}
