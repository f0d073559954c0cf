/*
 * Shows the live status of one electric excavator and links out to its related pages. The base
 * class hooks run in turn: initDetailView binds the views, initMapMarker loads the marker images,
 * initDetailData starts the requests, and setListener wires the clicks. initDetailData asks the
 * presenter for machine detail every 15 seconds, plus the health report, OTA tip and notice,
 * signal and lottery data. The presenter answers through the show* callbacks, which fill the
 * panels. showMachineDetail also splits the day's working intervals across a morning dial and an
 * afternoon dial, and showMQTTData rewrites the same status fields from pushed string data. One
 * list, meMoreFunctionBeanList, backs the function grid: it is built once, then the location and
 * nearby-service callbacks edit it, and grid clicks dispatch on each entry's id.
 */
package com.elvinix.devices.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.adapter.MeMoreFunctionAdapter;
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
import com.elvinix.devices.detail.feedback.DiggerDetailFeedBackActivity;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.login.login.data.HomeLayoutBean;
import com.elvinix.login.login.data.MeMoreFunctionBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.util.AppUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.OTAUpgradeDialog;
import com.elvinix.view.WorkStateView;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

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
 * Detail screen for electric excavators, built on BaseDetailActivity; presenter callbacks such as
 * showMachineDetail and showWeatherInfo override base-class methods and are driven by requests
 * made in initDetailData.
 */
public class ElectricDiggerDetailActivity extends BaseDetailActivity {

    private BubbleLayout bl_notify;//提示框
    private Button btn_detail,btn_feedback;
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));// 格式化小数
    private KeepCountdownView kcv_view;
    private ImageView iv_weather_gif;
    private ImageView iv_health_report;
    private TextView tv_temperature,tv_history_electricity;
    private TextView tv_update_time,tv_update_operate_detail;
    private TextView tv_work_day;
    private TextView tv_work_total_time;
    private TextView tv_idle_time;

    private TextView tv_tips;
    private RelativeLayout rl_feedback;
    private LinearLayout ll_update_tips;
    private TextView tv_smash_time;
    private ImageView iv_ota_lottery;
    private TextView tv_work_state;
    private TextView tv_steppos;
    private TextView tv_oillev;
    private TextView tv_oil_average;
    private TextView tv_day_work_total_time;
    private TextView tv_idle_percent;
    private WorkStateView wsv_day, wsv_night;  //一天的作业状态
    private LinearLayout ll_idle_view;
    private ImageView iv_weather_warning;
    private TextView tv_engineer_upload_error_report;//工程师上传用户要求的故障类型
    private ImageView iv_update_close;
    private List<WeatherBean> weatherDataList;
    //是否已经提醒过离线状态
    private boolean offlineMsgToasted = false;
    /**
     * Raw working intervals from the latest detail response; they are regrouped into dayTime and
     * nightTime on each refresh.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    /**
     * Scratch lists reused on every refresh; showMachineDetail clears them before refilling, so
     * intervals from earlier polls do not pile up.
     */
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();
    /**
     * Latest polled detail; hisLink reads fitting and the fuel-consumption flag from it and falls
     * back to 0/false while it is still null.
     */
    DetailData deviceRealTimeData;
    /**
     * First entry from showLotteryInfo; until it arrives, or if its URL is empty, tapping the
     * lottery icon does nothing.
     */
    private LotteryInfoBean lotteryInfoData;
    private ImageView iv_device_picture;
    /**
     * Set by showUpgradeOTATip (possibly to null); the OTA banner link and the dialog detail link
     * both route on its remark and paramValue.
     */
    private UpgradeOTABean mUpgradeOTABean;
    private TextView tv_yeya_oil_temp;


    private GridView tv_me_gridView;
    private MeMoreFunctionAdapter meMoreFunctionAdapter;
    /**
     * Backing list of the function grid; setMeMoreFunctionBeanList fills and returns this same
     * list object, and later edits call notifyDataSetChanged so the grid redraws.
     */
    private List<MeMoreFunctionBean> meMoreFunctionBeanList = new ArrayList<>();
    private SmashWorkingConditionBean mSmashWorkingConditionBean;
    /**
     * Signal text; showSignalInfo makes it visible only for a positive quality value.
     */
    private TextView tv_signal_quality;


    @Override
    protected void initDetailView() {
        // The layout must be set before any getView call below, since each lookup searches this
        // content view.
        setContentView(R.layout.act_digger_detail_new);
        initToolbar(R.string.ddf_toolbar_title);
        tv_update_time = getView(R.id.tv_update_time);
        tv_work_total_time = getView(R.id.tv_work_total_time);
        tv_work_state = getView(R.id.tv_work_state);
        tv_steppos = getView(R.id.tv_steppos);
        tv_oillev = getView(R.id.tv_oillev);
        tv_day_work_total_time = getView(R.id.tv_day_work_time);
        tv_idle_time = getView(R.id.tv_idle_time);
        tv_idle_percent = getView(R.id.tv_idle_percent);
        wsv_day = getView(R.id.wsv_day);
        wsv_night = getView(R.id.wsv_night);
        wsv_night.setNightScale(true);

        ll_idle_view = getView(R.id.ll_idle_view);

        bl_notify = getView(R.id.bl_notify);

        iv_ota_lottery = getView(R.id.iv_ota_lottery);
        tv_oil_average = getView(R.id.tv_oil_average);
        tv_work_day = getView(R.id.tv_work_day);
        iv_health_report = getView(R.id.iv_health_report);
        rl_feedback = getView(R.id.rl_feedback);
        tv_smash_time = getView(R.id.tv_smash_time);
        btn_feedback = getView(R.id.btn_feedback);
        ll_update_tips = getView(R.id.ll_update_tips);
        tv_update_operate_detail = getView(R.id.tv_update_operate_detail);
        tv_tips = getView(R.id.tv_tips);
        iv_update_close = getView(R.id.iv_update_close);
        // This generic "status two" slot is used to display total power consumption (see
        // setColorAndText).
        tv_history_electricity = getView(R.id.tv_status_two_value);
        tv_me_gridView = getView(R.id.tv_me_gridView);
        iv_device_picture = getView(R.id.iv_device_picture);

        // The animated icon load is wrapped so that a Glide failure only leaves the image blank
        // and the remaining views still get bound.
        try {
            Glide.with(mContext)
                    .asGif()
                    .load(R.mipmap.ic_health_report)
                    .into(iv_health_report);
        } catch (Exception e) {
        }

        tv_engineer_upload_error_report = getView(R.id.tv_engineer_upload_error_report);

        kcv_view = getView(R.id.kcv_view);
        // Both countdown callbacks are empty; the countdown itself is reset and restarted on every
        // detail refresh in showMachineDetail.
        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
            }
        });

        iv_weather_gif = getView(R.id.iv_weather_gif);
        tv_temperature = getView(R.id.tv_temperature);
        btn_detail = getView(R.id.btn_detail);
        iv_weather_warning = getView(R.id.iv_weather_warning);
        tv_signal_quality = getView(R.id.tv_signal_quality);

        tv_yeya_oil_temp = getView(R.id.tv_yeya_oil_temp);
    }

    @Override
    protected void initMapMarker() {
        // Online and offline marker images for the base class map; which one is shown is decided
        // outside this class.
        onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
        offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
    }


    @Override
    protected void initDetailData() {
        // The adapter must exist before any presenter callback runs, because showMachineDetail and
        // the three nearby-service callbacks call notifyDataSetChanged on it; it starts without
        // red dots.
        meMoreFunctionAdapter = new MeMoreFunctionAdapter(setMeMoreFunctionBeanList(false));
        tv_me_gridView.setAdapter(meMoreFunctionAdapter);

        // Resets the one-time offline toast so it can appear again each time this screen is
        // initialised.
        offlineMsgToasted = false;
        mPresenter.fetchIsZjEngineer();
        // Starts empty; this list is handed to WeatherDetailActivity as the "weatherData" extra
        // when a weather view is tapped.
        weatherDataList = new ArrayList<>();

        // Starts the 15-second polling; the first request fires immediately.
        fetchDetailData(macid);
        // These fields are filled from the bean passed in, so the screen shows something before
        // the first poll answers; setColorAndText later overwrites the same fields.
        tvTollbarTitle.setText(deviceBean.getSerialno());
        tv_update_time.setText("上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(deviceBean.getUpdatetime()) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(deviceBean.getTotalwktime()));

        mPresenter.fetchHealthReportData(macid);

        // OTA requests happen only for devices flagged as needing an update. The banner tip is
        // fetched on every entry, but the notice dialog is requested only when AppUtils reports a
        // first call today for this serial under the "OTANoticeInfo" key, or when the launching
        // intent sets showOta to true.
        if (deviceBean.isNeedOTAUpdate()) {
            //每次进入获取OTA提示
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
            Boolean isDayFirst = AppUtils.isDayFirstDoSomething(this, "OTANoticeInfo", deviceBean.getSerialno());
            if (isDayFirst || getIntent().getBooleanExtra("showOta", false)) {
                //设备详情-OTA升级通知弹框
                mPresenter.fetchUpgradeOTANotice(deviceBean.getSerialno());
            }
        }
        //信号强度
        mPresenter.fetchSignalInfo(macid);

        mPresenter.fetchOTALotteryInfo(macid);
    }

    @Override
    protected void setListener() {
        ll_idle_view.setOnClickListener(this);
        tv_engineer_upload_error_report.setOnClickListener(this);
        iv_weather_warning.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        tv_temperature.setOnClickListener(this);
        btn_detail.setOnClickListener(this);
        iv_health_report.setOnClickListener(this);
        btn_feedback.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
        iv_ota_lottery.setOnClickListener(this);

        // Grid taps dispatch on the entry's id rather than its position, because entries are
        // inserted and removed at runtime. For example, after the nearby-service entry (id 2) is
        // removed, position 1 holds id 3, the user calendar.
        tv_me_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (meMoreFunctionBeanList.get(position).getId()) {
                    case 1:
                        hisLink();
                        break;
                    case 2:
                        nearbyOutlets();
                        break;
                    case 3:
                        userCalendar();
                        break;
                    case 4:
                        workingConditionFeedback();
                        break;
                    case 5:
                        sis();
                        break;
                    case 6:
                        shareLocationSelect();
                        break;
                    case 7:
                        diagnosisReport();
                        break;
                    case 8:
                        // Insurance does not open a page directly: it requests a token, and
                        // showInsuranceResult opens the page once the token arrives.
                        mPresenter.fetchInsuranceToken();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Opens the device location page with the whole device bean; it is reached from grid id 2 and
     * from the tv_show_around_stations click.
     */
    private void nearbyOutlets() {
        //附近网点
        Intent intent = new Intent(this, DeviceLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", deviceBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the work-hour history page. isDigger is passed as 1, and fitting and isHaveFuelConsume
     * come from the latest poll or fall back to 0/false.
     */
    private void hisLink() {
        //工时报表
        int fitting = 0;
        boolean isHaveFuelConsume = false;
        if (deviceRealTimeData != null) {
            fitting = deviceRealTimeData.getFitting();
            isHaveFuelConsume = deviceRealTimeData.isHaveFuleConsume();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, DeviceHistoryActivity.class);
        bundle.putSerializable("deviceBean", deviceBean);
        intent.putExtra("fitting", fitting);
        //是否是挖掘机详情
        intent.putExtra("isDigger", 1);
        intent.putExtra("isHaveFuelConsume",isHaveFuelConsume);
        intent.putExtras(bundle);
        startActivity(intent);
    }



    /**
     * Single click handler for every view registered in setListener; it branches on the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_show_around_stations) {
            nearbyOutlets();
        } else if (id == R.id.tv_engineer_upload_error_report) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, EngineerErrorReportActivity.class);
            startAnimActivity(intent);
        } else if (id == R.id.btn_detail || id == R.id.tv_temperature
                || id == R.id.iv_weather_warning || id == R.id.iv_weather_gif) {
            Bundle b = new Bundle();
            b.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent intent2 = new Intent();
            intent2.putExtras(b);
            intent2.putExtra("macId", macid);
            intent2.putExtra("adCode", getAdCode());
            intent2.putExtra("addressDetail", getAddressDetail());
            intent2.putExtra("longitude", getDeviceLon());
            intent2.putExtra("latitude", getDeviceLat());
            intent2.setClass(this, WeatherDetailActivity.class);
            startAnimActivity(intent2);
        } else if (id == R.id.ll_idle_view) {
            // The bubble is shown only while it is hidden, so taps during its 3000 ms display do
            // not queue extra hide tasks; each tap that does show it posts exactly one delayed
            // hide.
            if (bl_notify.getVisibility() == View.GONE) {
                bl_notify.setVisibility(View.VISIBLE);
                /**
                 * 3秒后消失
                 */
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        bl_notify.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        } else if (id == R.id.iv_health_report) {
            Intent intent3 = new Intent();
            intent3.putExtra("deviceNo", macid);
            intent3.setClass(this, HealthReportActivity.class);
            startActivity(intent3);
        } else if (id == R.id.btn_feedback) {
            // The feedback page is opened only when the device serial is non-empty; it also
            // receives the report time and smash work time.
            if (!deviceBean.getSerialno().equals("")) {
                Intent feedbackIntent = new Intent();
                feedbackIntent.putExtra("serialNo", deviceBean.getSerialno());
                feedbackIntent.putExtra("reportTime", mSmashWorkingConditionBean.getReportTime());
                feedbackIntent.putExtra("smashWorkTime", mSmashWorkingConditionBean.getSmashWorktime());
                feedbackIntent.setClass(this, DiggerDetailFeedBackActivity.class);
                startActivity(feedbackIntent);
            }
        } else if (id == R.id.tv_update_operate_detail) {
            // With no tip data or an empty paramValue the banner is hidden instead. Remark "1"
            // opens paramValue as a web page, remark "2" opens the live page with paramValue as
            // its resource id, and any other remark does nothing.
            if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                ll_update_tips.setVisibility(View.GONE);
                return;
            }
            if ("1".equals(mUpgradeOTABean.getRemark())) {
                Intent OTAintent = new Intent(ElectricDiggerDetailActivity.this, ReactWebViewActivity.class);
                OTAintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                OTAintent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                OTAintent.putExtra("home_item_title", "OTA引导");
                startActivity(OTAintent);
            } else if ("2".equals(mUpgradeOTABean.getRemark())) {
                Intent liveIntent = new Intent();
                liveIntent.setClass(this, LiveHomePageActivity.class);
                liveIntent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                startActivity(liveIntent);
            }
        } else if (id == R.id.iv_update_close) {
            ll_update_tips.setVisibility(View.GONE);
        } else if (id == R.id.iv_ota_lottery) {
            // The lottery page URL is the stored lottery URL with "?uid=" and the current uid
            // appended.
            if (lotteryInfoData == null || StringUtils.isEmpty(lotteryInfoData.getLotteryUrl())) {
                return;
            }
            Intent lotterIntent = new Intent(ElectricDiggerDetailActivity.this, ReactWebViewActivity.class);
            lotterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lotterIntent.putExtra("home_item_url", lotteryInfoData.getLotteryUrl() + "?uid=" + uid);
            lotterIntent.putExtra("home_item_title", "OTA抽奖");
            startActivity(lotterIntent);
        }
    }

    private void fetchDetailData(String macid) {
        // interval(0, 15, SECONDS) emits at once and then every 15 seconds; by RxJava default it
        // ticks on the computation scheduler, so fetchMachineDetail is called off the main thread.
        // The mPresenter null check skips ticks when no presenter is set.
        Observable.interval(0, 15, TimeUnit.SECONDS).doOnNext(
                        aLong -> {
                            if (mPresenter != null) {
                                mPresenter.fetchMachineDetail(macid);
                            }
                        })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is stored in the base class's mDisposable container;
                        // polling stops only when that container is disposed, because interval
                        // never completes by itself.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.e("long" + aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private List<MeMoreFunctionBean> setMeMoreFunctionBeanList(Boolean isHaveNews) {
        meMoreFunctionBeanList.clear();
        for (int i = 0; i < 8; i++) {
            MeMoreFunctionBean meMoreFunctionBean = new MeMoreFunctionBean();
            if (i == 0) {
                meMoreFunctionBean.setId(1);
                meMoreFunctionBean.setTypeName("工时报表");
                meMoreFunctionBean.setPicture(R.mipmap.ic_his_link);
                meMoreFunctionBean.setShowRedPoint(isHaveNews);
            } else if (i == 1) {
                meMoreFunctionBean.setId(2);
                meMoreFunctionBean.setTypeName("附近服务");
                meMoreFunctionBean.setPicture(R.mipmap.ic_nearby_outlets);
                meMoreFunctionBean.setShowRedPoint(isHaveNews);
            } else if (i == 2) {
                meMoreFunctionBean.setId(3);
                meMoreFunctionBean.setTypeName("用户日历");
                meMoreFunctionBean.setPicture(R.mipmap.ic_user_calendar);
                meMoreFunctionBean.setShowRedPoint(isHaveNews);
            } else if (i == 3) {
                if (!EVIUtils.isEngineer()) {
                    meMoreFunctionBean.setId(4);
                    meMoreFunctionBean.setTypeName("工况反馈");
                    meMoreFunctionBean.setPicture(R.mipmap.ic_working_condition_feedback);
                    meMoreFunctionBean.setShowRedPoint(isHaveNews);
                }else {
                    continue;
                }

            } else if (i == 4) {
                meMoreFunctionBean.setId(5);
                meMoreFunctionBean.setTypeName("设备手册");
                meMoreFunctionBean.setPicture(R.mipmap.ic_sis_new);
                meMoreFunctionBean.setShowRedPoint(isHaveNews);
            } else if (i == 5) {
                //位置分享在拿到经纬度后添加
                continue;
            } else if (i == 6) {
                meMoreFunctionBean.setId(7);
                meMoreFunctionBean.setTypeName("诊断报告");
                meMoreFunctionBean.setPicture(R.mipmap.ic_diagnosis_report_new);
                meMoreFunctionBean.setShowRedPoint(isHaveNews);
            } else if (i == 7) {
                // Insurance appears only when a "user_config" object is stored in Hawk and its
                // home layout list has an entry with id 11; otherwise the slot is skipped.
                if (Hawk.contains("user_config") && Hawk.get("user_config") != null) {
                    boolean isHave = false;
                    List<HomeLayoutBean> bean = ((UserConfigBean) Hawk.get("user_config")).getHomeLayoutList();
                    for (int i1 = 0; i1 < bean.size(); i1++) {
                        if (11 == bean.get(i1).getId()) {
                            isHave = true;
                        }
                    }
                    if (isHave) {
                        meMoreFunctionBean.setId(8);
                        meMoreFunctionBean.setTypeName("保险服务");
                        meMoreFunctionBean.setPicture(R.mipmap.ic_insurance_new);
                        meMoreFunctionBean.setShowRedPoint(isHaveNews);
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            meMoreFunctionBeanList.add(meMoreFunctionBean);
        }
        return meMoreFunctionBeanList;
    }

    @Override
    public void showOtaUpgradeDialog(OtaUpgradeBean otaUpgradeBean) {
        // The dialog is built only when the bean is non-null and its remind flag is "1"; the
        // cancel button just dismisses it.
        if (otaUpgradeBean != null && "1".equals(otaUpgradeBean.getRemind())) {
            OTAUpgradeDialog dialog = new OTAUpgradeDialog(this);
            dialog.setNegative(view -> dialog.dismiss());
            dialog.setOtaUpgradeInfo(otaUpgradeBean);
            dialog.setOnCallClickListener(new OTAUpgradeDialog.OnCallClickListener() {
                @Override
                public void OnCallClick(String virtualNum) {
                    // Dials the bean's virtual number with ACTION_DIAL, which opens the dialer
                    // prefilled rather than placing the call; an empty number does nothing.
                    if (otaUpgradeBean == null || StringUtils.isEmpty(otaUpgradeBean.getVirtualNum())) {
                        return;
                    }
                    Intent phoneIntent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + otaUpgradeBean.getVirtualNum()));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                }
            });

            dialog.setOnOtaDetailClickListener(new OTAUpgradeDialog.OnOtaDetailClickListener() {
                @Override
                public void OnDetailClick(OtaUpgradeBean otaDetailUrl) {
                    // The dialog's detail button follows the same routing as the banner link in
                    // onClick, using mUpgradeOTABean from the tip request rather than the dialog's
                    // own bean.
                    if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                        ll_update_tips.setVisibility(View.GONE);
                        return;
                    }
                    if ("1".equals(mUpgradeOTABean.getRemark())) {
                        Intent OTAintent = new Intent(ElectricDiggerDetailActivity.this, ReactWebViewActivity.class);
                        OTAintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        OTAintent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                        OTAintent.putExtra("home_item_title", "OTA引导");
                        startActivity(OTAintent);
                    } else if ("2".equals(mUpgradeOTABean.getRemark())) {
                        Intent liveIntent = new Intent();
                        liveIntent.setClass(ElectricDiggerDetailActivity.this, LiveHomePageActivity.class);
                        liveIntent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                        startActivity(liveIntent);
                    }
                }
            });
        }

    }

    @Override
    public void showSignalInfo(SignalBean signalBean) {
        // Quality is a 0–1 fraction shown as a whole percentage; for example 0.5 gives
        // "设备信号强度：50%". A null, zero or negative value leaves the view unchanged.
        if (signalBean != null && signalBean.getSignalQuality()!=null && signalBean.getSignalQuality() > 0) {
            tv_signal_quality.setVisibility(View.VISIBLE);
            //信号强度为0~1，转换为百分比展示
            tv_signal_quality.setText("设备信号强度："+NumberUtils.reservedNDecimal(0, signalBean.getSignalQuality() * 100)+"%");
        }
    }

    /**
     * Runs on every poll result. It refreshes the panels, asks for nearby services at the latest
     * coordinates, adds the location-share entry once coordinates are known, and rebuilds both
     * work dials.
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        //往展示层塞数据
        setMachineDetailData(bean);

        //查询附近网点
        if (bean != null) {
            // The device bean takes the polled coordinates first, so both nearby queries use the
            // current position.
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
            mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
        }

        //经纬度都不为0时，在设备手册后添加位置分享
        if (bean.getLatitude() != 0.0 && bean.getLongitude() != 0.0) {
            if (meMoreFunctionBeanList != null && meMoreFunctionBeanList.size() > 0) {
                for (int i = 0; i < meMoreFunctionBeanList.size(); i++) {
                    if (meMoreFunctionBeanList.get(i).getId() == 5) {
                        if (!meMoreFunctionBeanList.get(i + 1).getTypeName().equals("位置分享")) {
                            MeMoreFunctionBean meMoreFunctionBean = new MeMoreFunctionBean();
                            meMoreFunctionBean.setId(6);
                            meMoreFunctionBean.setTypeName("位置分享");
                            meMoreFunctionBean.setPicture(R.mipmap.ic_share_loc);
                            meMoreFunctionBean.setShowRedPoint(false);
                            meMoreFunctionBeanList.add(i + 1,meMoreFunctionBean);
                            meMoreFunctionAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }

        //首次拿到经纬度之后，初始化设备位置
        if (getDeviceLat() == 0 && getDeviceLon() == 0 && bean.getLatitude() != 0.0 && bean.getLongitude() != 0.0) {
            setDeviceLat(bean.getLatitude());
            setDeviceLon(bean.getLongitude());
            setDeviceLatGd(bean.getLatitude_gd());
            setDeviceLonGd(bean.getLongitude_gd());
            initDeviceLocation();
        }

        // The countdown view restarts from the beginning each time fresh data arrives.
        kcv_view.reset();
        kcv_view.startCountDown();
        deviceRealTimeData = bean;
        setColorAndText(bean);
        mWorkDayTimes = bean.getMachineWorkDayTime();
        if (mWorkDayTimes != null) {

            dayTime.clear();
            nightTime.clear();
            // Intervals are split at noon and midnight so each dial only gets times from its own
            // half-day. For example, 10:30–14:00 becomes 10:30–11:59 on the morning dial and
            // 12:00–14:00 on the afternoon dial. An interval ending before it starts, such as
            // 22:00–02:15, is treated as crossing midnight: 22:00–23:59 goes to the afternoon list
            // and 00:00–02:15 to the morning list.
            for (MachineWorkDayTimeBean item : mWorkDayTimes
                    ) {
                if (item.getShour() < 12 && item.getEhour() >= 12) {
                    //上午 下午
                    MachineWorkDayTimeBean day = new MachineWorkDayTimeBean();
                    day.setShour(item.getShour());
                    day.setSmin(item.getSmin());
                    day.setEhour(11);
                    day.setEmin(59);
                    dayTime.add(day);
                    MachineWorkDayTimeBean night = new MachineWorkDayTimeBean();
                    night.setShour(12);
                    night.setSmin(00);
                    night.setEhour(item.getEhour());
                    night.setEmin(item.getEmin());
                    nightTime.add(night);
                } else if (item.getShour() < 24 && item.getEhour() < item.getShour()) {
                    //跨零点
                    MachineWorkDayTimeBean day = new MachineWorkDayTimeBean();
                    day.setShour(item.getShour());
                    day.setSmin(item.getSmin());
                    day.setEhour(23);
                    day.setEmin(59);
                    nightTime.add(day);
                    MachineWorkDayTimeBean night = new MachineWorkDayTimeBean();
                    night.setShour(00);
                    night.setSmin(00);
                    night.setEhour(item.getEhour());
                    night.setEmin(item.getEmin());
                    dayTime.add(night);
                } else {
                    // Intervals lying wholly in one half-day go to the matching list unchanged;
                    // anything matching no branch, such as an end hour of 24 or more, is dropped.
                    if (item.getShour() >= 0 && item.getEhour() < 12) {
                        dayTime.add(item);
                    }
                    if (item.getShour() >= 12 && item.getEhour() < 24) {
                        nightTime.add(item);
                    }
                }
            }


            wsv_day.time2Angle(dayTime, "上午");
            wsv_night.time2Angle(nightTime, "下午");

            float worktime = bean.getDayworktime().floatValue();
            float idletime = bean.getIdleTime().floatValue();
            // Idle time is capped at work time so the percentage never exceeds 100. For example, 8
            // h of work with 2 h idle gives "25.0%", and 8 h of work with 9 h idle gives "100.0%".
            idletime = idletime > worktime ? worktime : idletime;

            tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime().floatValue()));
            // The idle label uses the uncapped idle value, rounded to two decimals through df and
            // parsed back to a float.
            tv_idle_time.setText(DateUtils.workTimeFormat(Float.parseFloat(df.format(bean.getIdleTime()))));
            String idlePercent;
            // With no work time the text is set to "0", which avoids dividing by zero (NaN or
            // Infinity).
            if (worktime <= 0) {
                idlePercent = "0";
            } else {
                idlePercent = String.format(Locale.getDefault(), "%.1f", idletime / (double) worktime * 100);
            }

            tv_idle_percent.setText(idlePercent + "%");
        }
    }

    /**
     * Coolant temperature and fill level, rewritten by both setColorAndText and showMQTTData; the
     * level is clamped to 0–100, and values below 0.5 become 0.
     */
    private float waterTemp;
    private float oilLev;

    /**
     * Fills the status panel from one polled record: fuel consumption, an offline notice, colours
     * by state, gear, battery level, timestamps, totals, and extra fields for data version 200 and
     * above.
     */
    private void setColorAndText(DetailData workDetail) {
        //冷却液温度
        waterTemp = workDetail.getWaterTemperature();
        //油位
        oilLev = workDetail.getOillev();
        if (oilLev > 100) {
            oilLev = 100.0f;
        }
        if (oilLev < 0.5) {
            oilLev = 0.0f;
        }
        if (!workDetail.isHaveFuleConsume()) {
            tv_oil_average.setText("不支持");
        } else {
            tv_oil_average.setText(NumberUtils.reservedNDecimal(2, workDetail.getFuelConsume()));
        }

        int state = workDetail.getState();
        //设备离线时提示，页面显示三天内最后一次上传的数据
        if (state == 0) {
            // For an offline device the toast appears only once per initialisation, and only when
            // the last upload is not from today.
            if (!offlineMsgToasted && !DateUtils.timeStampIsToday(workDetail.getUpdatetime())) {
                offlineMsgToasted = true;
                ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
            }
        }
        // State 0 is grey, 1 is green and 2 is orange. In the working state the battery figure
        // turns red at 10 or below. Any other state keeps the previous colours and status text.
        switch (state) {
            case 0:
                //离线
                tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_steppos.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_oillev.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_yeya_oil_temp.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_work_state.setText("离线");
                break;
            case 1:
                //工作
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_green_500));
                tv_steppos.setTextColor(UIUtils.getColor(R.color.md_green_500));
                tv_yeya_oil_temp.setTextColor(UIUtils.getColor(R.color.md_green_500));
                tv_oillev.setTextColor(
                        UIUtils.getColor(workDetail.getBatterySOC().intValue() > 10 ? R.color.md_green_500 : R.color.important_red));
                tv_work_state.setText("工作");
                break;
            case 2:
                //上电
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_steppos.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_yeya_oil_temp.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oillev.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_work_state.setText("上电");
                break;
            default:
                break;
        }

        //挡位
        tv_steppos.setText(workDetail.getSteppos() + "挡");
        // The tv_oillev view shows the battery charge as an integer; for example 87.6 is shown as
        // 87, because intValue truncates.
        tv_oillev.setText("" + workDetail.getBatterySOC().intValue());
        tv_update_time.setText("上传时间: " + TimeUtils.parseTimeChina(workDetail.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(workDetail.getUpdatetime()) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(workDetail.getTotalwktime()));
        //总用电量
        tv_history_electricity.setText(NumberUtils.reservedNDecimal(2, workDetail.getTotalPowerConsumption()));

        //数据版本200及以上
        if (workDetail.getDataVersion() >= 200) {
            tv_oil_average.setText(NumberUtils.reservedNDecimal(2, workDetail.getFuelConsume()));
            //液压油温度
            tv_yeya_oil_temp.setText("" + workDetail.getHydraulicOilTemperature().intValue());
            tv_oillev.setText("" + workDetail.getBatterySOC().intValue());
            if (!StringUtils.isEmpty(workDetail.getMachine_ico())){
                try {
                    Glide.with(mContext)
                            .load(workDetail.getMachine_ico()).error(R.mipmap.ic_electric_excavator)
                            .placeholder(R.mipmap.ic_electric_excavator)
                            .into(iv_device_picture);
                }catch (Exception e){

                }

            }
        }

    }

    @Override
    public void showInsuranceResult(String token) {

        // An empty token is replaced with "" so the page URL never carries the text "null"; macid
        // is passed as the page's pp_id parameter.
        if (StringUtils.isEmpty(token)) {
            token = "";
        }
        Intent intent = new Intent(ElectricDiggerDetailActivity.this, ReactWebViewActivity.class);
        intent.putExtra("home_item_url", "https://h5.hxykinsurance.com/property.html?token=" + token + "&code=d_pp_type_01&pp_id=" + macid);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        // The engineer error-report link is shown or hidden entirely from the presenter's answer
        // to fetchIsZjEngineer.
        if (isZjEngineer) {
            tv_engineer_upload_error_report.setVisibility(View.VISIBLE);
        } else {
            tv_engineer_upload_error_report.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {

        // Only the first entry's current conditions are shown: temperature plus an icon chosen by
        // WeatherPictureTool. The warning request starts only after this succeeds, so a warning
        // can replace the panel only once weather has been shown.
        if (weatherInfo != null && weatherInfo.size() > 0) {
            WeatherNowItemBean now = weatherInfo.get(0).getNow();
            if (now != null) {
                iv_weather_gif.setVisibility(View.VISIBLE);
                tv_temperature.setVisibility(View.VISIBLE);
                btn_detail.setVisibility(View.VISIBLE);
                iv_weather_warning.setVisibility(View.GONE);
                tv_temperature.setText(now.getTemp() + "°");
                iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(now.getIcon()));
                mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());
            }
        }
    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        // Any active warning hides the temperature panel and shows the warning icon in its place;
        // an empty list leaves the normal panel visible.
        if (weatherInfo.getWeatherWarningList() != null && weatherInfo.getWeatherWarningList().size() > 0) {
            iv_weather_gif.setVisibility(View.GONE);
            tv_temperature.setVisibility(View.GONE);
            btn_detail.setVisibility(View.GONE);
            iv_weather_warning.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLotteryInfo(List<LotteryInfoBean> lotteryInfoBean) {
        // Only the first lottery entry is kept; an empty or null list leaves the icon in its
        // current state.
        if (lotteryInfoBean != null && lotteryInfoBean.size() > 0) {
            lotteryInfoData = lotteryInfoBean.get(0);
            iv_ota_lottery.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
        // This callback and the two after it share the same logic on the "附近服务" entry, matching by
        // name. An empty result removes the entry, and a non-empty one re-adds it at index 1 if it
        // is missing. Whichever of the three answers arrives last decides whether the entry is
        // shown.
        if (bean == null || bean.getEsWDAroundList().size() <= 0) {
            //隐藏附近服务
            if (meMoreFunctionBeanList != null && meMoreFunctionBeanList.size() > 0) {
                for (int i = 0; i < meMoreFunctionBeanList.size(); i++) {
                    if (meMoreFunctionBeanList.get(i).getTypeName().equals("附近服务")) {
                        meMoreFunctionBeanList.remove(i);
                        break;
                    }
                }
            }
        } else {
            //显示附近维修工
            if (meMoreFunctionBeanList != null && meMoreFunctionBeanList.size() > 0) {
                //先判断是否之前有数据了
                boolean isHaveNews = false;
                for (int i = 0; i < meMoreFunctionBeanList.size(); i++) {
                    if (meMoreFunctionBeanList.get(i).getTypeName().equals("附近服务")) {
                        isHaveNews = true;
                    }
                }
                if (!isHaveNews) {
                    MeMoreFunctionBean meMoreFunctionBean = new MeMoreFunctionBean();
                    meMoreFunctionBean.setId(2);
                    meMoreFunctionBean.setTypeName("附近服务");
                    meMoreFunctionBean.setPicture(R.mipmap.ic_nearby_outlets);
                    meMoreFunctionBean.setShowRedPoint(false);
                    // Index 1 puts the entry right after the work-hour report (id 1), where
                    // setMeMoreFunctionBeanList first placed it; nothing is added while the list
                    // is empty.
                    meMoreFunctionBeanList.add(1, meMoreFunctionBean);
                }
            }
        }
        meMoreFunctionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> list) {
        // Same show/hide rule as showNearbyEngineerList, driven by the 2S3C list requested in
        // showMachineDetail.
        if (list == null || list.size() <= 0) {
            //隐藏附近服务
            if (meMoreFunctionBeanList != null && meMoreFunctionBeanList.size() > 0) {
                for (int i = 0; i < meMoreFunctionBeanList.size(); i++) {
                    if (meMoreFunctionBeanList.get(i).getTypeName().equals("附近服务")) {
                        meMoreFunctionBeanList.remove(i);
                        break;
                    }
                }
            }
        } else {
            //显示附近服务
            if (meMoreFunctionBeanList != null && meMoreFunctionBeanList.size() > 0) {
                //先判断是否之前有数据了
                boolean isHaveNews = false;
                for (int i = 0; i < meMoreFunctionBeanList.size(); i++) {
                    if (meMoreFunctionBeanList.get(i).getTypeName().equals("附近服务")) {
                        isHaveNews = true;
                    }
                }
                if (!isHaveNews) {
                    MeMoreFunctionBean meMoreFunctionBean = new MeMoreFunctionBean();
                    meMoreFunctionBean.setId(2);
                    meMoreFunctionBean.setTypeName("附近服务");
                    meMoreFunctionBean.setPicture(R.mipmap.ic_nearby_outlets);
                    meMoreFunctionBean.setShowRedPoint(false);
                    meMoreFunctionBeanList.add(1, meMoreFunctionBean);
                }
            }
        }
        meMoreFunctionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> list) {
        // Same show/hide rule again, driven by the nearby branch list requested in
        // showMachineDetail.
        if (list == null || list.size() <= 0) {
            //隐藏附近服务
            if (meMoreFunctionBeanList != null && meMoreFunctionBeanList.size() > 0) {
                for (int i = 0; i < meMoreFunctionBeanList.size(); i++) {
                    if (meMoreFunctionBeanList.get(i).getTypeName().equals("附近服务")) {
                        meMoreFunctionBeanList.remove(i);
                        break;
                    }
                }
            }
        } else {
            //显示附近服务
            if (meMoreFunctionBeanList != null && meMoreFunctionBeanList.size() > 0) {
                //先判断是否之前有数据了
                boolean isHaveNews = false;
                for (int i = 0; i < meMoreFunctionBeanList.size(); i++) {
                    if (meMoreFunctionBeanList.get(i).getTypeName().equals("附近服务")) {
                        isHaveNews = true;
                    }
                }
                if (!isHaveNews) {
                    MeMoreFunctionBean meMoreFunctionBean = new MeMoreFunctionBean();
                    meMoreFunctionBean.setId(2);
                    meMoreFunctionBean.setTypeName("附近服务");
                    meMoreFunctionBean.setPicture(R.mipmap.ic_nearby_outlets);
                    meMoreFunctionBean.setShowRedPoint(false);
                    meMoreFunctionBeanList.add(1, meMoreFunctionBean);
                }
            }
        }
        meMoreFunctionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // The bean is stored even when null, which later makes the banner link hide the banner. If
        // the device's OTA state is "1", the banner shows the latest-version text and hides the
        // detail link; otherwise it shows the tip's parameter name.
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
    public void fuelDataPointPaidOrNot(boolean isCanPaid) {
        // If the presenter allows it, the fuel consumption page opens for this mac id; otherwise
        // the base class's cost dialog is shown.
        if (isCanPaid) {
            //可以直接显示
            Intent intent = new Intent(ElectricDiggerDetailActivity.this, FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            startActivity(intent);
        } else {
            //弹出购买提示
            showPointCostDialog();

        }
    }

    @Override
    public void showHealthReport() {
        iv_health_report.setVisibility(View.VISIBLE);
    }

    /**
     * This screen does not show crane data, so the callback does nothing here.
     */
    @Override
    public void showCraneDetail(MachineRealTimeDataBean machineRealTimeDataBean) {

    }

    /**
     * The version-check result is not used on this screen.
     */
    @Override
    public void showCheckVersionByFacilityNo(boolean isOtaUpdate) {

    }


    /**
     * Rewrites the status panel from pushed string fields. Empty strings count as 0 for
     * temperature, level, fuel, day work time and idle time, while receive_time and total_worktime
     * are parsed directly. State colours and the two work dials are not touched here.
     */
    @Override
    protected void showMQTTData(DeviceDetailMQTTBean deviceDetailMQTTBean) {

        //冷却液温度
        String str = deviceDetailMQTTBean.getCooling_water_temperature();
        waterTemp = StringUtils.isEmpty(str) ? 0 : Float.parseFloat(str);

        //油位
        str = deviceDetailMQTTBean.getFuel_level();
        oilLev = StringUtils.isEmpty(str) ? 0 : Float.parseFloat(str);
        oilLev = oilLev > 100 ? 100 : oilLev;
        oilLev = oilLev < 0.5 ? 0 : oilLev;

        //燃油耗
        boolean haveFucelConsum = deviceDetailMQTTBean.getHavefuleconsume();
        if (!haveFucelConsum) {
            tv_oil_average.setText("不支持");
        } else {
            //燃油耗
            str = deviceDetailMQTTBean.getFuelconsume();
            tv_oil_average.setText(NumberUtils.reservedNDecimal(2, Float.parseFloat(StringUtils.isEmpty(str) ? "0" : str)));
        }

        //工作状态面板数据
        //工作档位
        tv_steppos.setText(deviceDetailMQTTBean.getGear() + "挡");
        //上传时间
        tv_update_time.setText("上传时间: " + TimeUtils.parseTimeChina(Long.parseLong(deviceDetailMQTTBean.getReceive_time())));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(Long.parseLong(deviceDetailMQTTBean.getReceive_time())) + ")");
        //整机工作时长
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(Float.parseFloat(deviceDetailMQTTBean.getTotal_worktime())));

        double worktime = Double.parseDouble(StringUtils.isEmpty(deviceDetailMQTTBean.getDayworktime()) ? "0" : deviceDetailMQTTBean.getDayworktime());
        double idletime = Double.parseDouble(StringUtils.isEmpty(deviceDetailMQTTBean.getIdletime()) ? "0" : deviceDetailMQTTBean.getIdletime());
        // Same idle cap as in showMachineDetail; for example dayworktime "6" with idletime "1.5"
        // gives "25.0%".
        idletime = idletime > worktime ? worktime : idletime;
        //单日作业时长
        tv_day_work_total_time.setText(DateUtils.workTimeFormat((float) worktime));
        //怠速时长
        tv_idle_time.setText(DateUtils.workTimeFormat((float) idletime));
        //怠速占比
        String idlePercent;
        if (worktime <= 0) {
            idlePercent = "0";
        } else {
            idlePercent = String.format(Locale.getDefault(), "%.1f", (float) idletime / worktime * 100);
        }
        tv_idle_percent.setText(idlePercent + "%");

    }
}
