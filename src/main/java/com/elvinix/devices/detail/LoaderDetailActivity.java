/*
 * Shows the live detail screen for one loader: a water-temperature gauge, oil level, work state,
 * today's working periods split across a morning dial and an afternoon dial, weather and weather
 * warnings, nearby service points, and an OTA upgrade banner. It overrides the base class hooks
 * initDetailView, initMapMarker, initDetailData and setListener. initDetailData starts a 15-second
 * poll through mPresenter, and the results come back through view callbacks such as
 * showMachineDetail, showWeatherInfo and showNearbyBranch, which redraw the views. The callbacks
 * share deviceBean, the latest snapshot in deviceRealTimeData, the two nearby flags and the
 * offline-toast guard, and one onClick routes every tap by view id.
 */
package com.elvinix.devices.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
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
import com.elvinix.devices.detail.pop.DeviceDetailMorePopPageGuide;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.DashBoardView;
import com.elvinix.view.KeepCountdownView;
import com.elvinix.view.WorkStateView;
import com.elvinix.web.ReactWebViewActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 装载机
 * 水温
 * 今日工作时长
 * 上下班时间
 */
public class LoaderDetailActivity extends BaseDetailActivity{

    /**
     * Dial gauge that setColorAndText fills with the water temperature while the device is online,
     * and with 0 while it is offline or in an unknown state.
     */
    private DashBoardView dbv;
    /**
     * More-menu popup, opened from the toolbar icon and also opened automatically when
     * showCheckVersionByFacilityNo reports that a menu exists.
     */
    private DeviceDetailMorePopPageGuide detailMorePop;
    /**
     * Toolbar icon that opens the more menu; it shows ic_call_gif and gets a one-time horizontal
     * shake after the first popup selection of type 2.
     */
    private ImageView iv_toolbar_insurance;
    /**
     * Overlay behind the popup; it is hidden when the popup is dismissed or when item type 2 is
     * chosen.
     */
    private View pop_shadow;
    private TextView tv_update_time;
    private TextView tv_show_around_stations;
    /**
     * The branch lookup and the 2S3C lookup answer separately, so each keeps its own flag and each
     * callback reads both; the nearby link is shown when either flag is true.
     */
    private boolean hasNearbyBranch;
    private boolean hasNearby2S3C;
    private TextView tv_no_around_stations;
    private TextView tv_work_state;
    private TextView tv_oillev;
    /**
     * Raw working periods from the latest snapshot, before they are split into the dayTime and
     * nightTime lists.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    /**
     * Gets only periods within 0:00 to 11:59, as split in showMachineDetail.
     */
    private WorkStateView wsv_day;
    /**
     * Gets only periods from 12:00 on, as split in showMachineDetail.
     */
    private WorkStateView wsv_night;
    /**
     * Countdown that is reset and restarted on every detail refresh.
     */
    private KeepCountdownView kcv_view;
    private TextView tv_work_total_time;
    private TextView tv_day_work_total_time;
    /**
     * Water temperature copied from the latest snapshot in setColorAndText.
     */
    private float waterTemp;
    private TextView tv_his_link;
    /**
     * Oil level from the latest snapshot; it is clamped to 0..100 only after it has been used to
     * pick the colours.
     */
    private float oilLev;
    private ImageView iv_work_state;
    private TextView tv_work_day;
    /**
     * Latest polled snapshot. It stays null until the first poll answers, which is why onClick
     * checks it before reading fitting or fuel data.
     */
    DetailData deviceRealTimeData;
    private LinearLayout ll_work_time;
    private TextView tv_engineer_upload_error_report;
    private LinearLayout ll_weather_info;
    private ViewFlipper vf_warning_view;
    private ImageView iv_weather_gif;
    /**
     * Last OTA tip from the presenter, or null; its remark "1" opens a web page and "2" opens a
     * live page in onClick.
     */
    private UpgradeOTABean mUpgradeOTABean;
    private TextView tv_update_operate_detail;
    private TextView tv_tips;
    private LinearLayout ll_update_tips;
    private ImageView iv_update_close;
    private int isBad;
    /**
     * Reused on every refresh: showMachineDetail clears both lists before refilling them, so
     * periods do not pile up across 15-second polls.
     */
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();

    /**
     * 天气数据
     */
    private List<WeatherBean> weatherDataList;
    /**
     * 是否已提示过设备离线
     */
    private boolean offlineMsgToasted;

    /**
     * Inflates the layout, binds every view and wires the popup callbacks. The toolbar icon is set
     * to GONE, given its image and a right margin of 10 through its existing layout params object,
     * then set back to VISIBLE. The night dial gets the night scale here, once; showMachineDetail
     * later feeds it only afternoon periods.
     */
    @Override
    protected void initDetailView() {
        setContentView(R.layout.act_loader_detail);
        initToolbar(R.string.ddf_toolbar_title);
        iv_toolbar_insurance = getView(R.id.iv_toolbar_insurance);
        iv_toolbar_insurance.setVisibility(View.GONE);
        iv_toolbar_insurance.setImageResource(R.mipmap.ic_call_gif);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) iv_toolbar_insurance.getLayoutParams();
        marginLayoutParams.rightMargin = 10;
        iv_toolbar_insurance.setVisibility(View.VISIBLE);

        tv_update_time = getView(R.id.tv_update_time);
        tv_work_total_time = getView(R.id.tv_work_total_time);
        tv_work_state = getView(R.id.tv_work_state);
        dbv = getView(R.id.dbv);
        tv_oillev = getView(R.id.tv_oillev);
        tv_day_work_total_time = getView(R.id.tv_day_work_time);
        iv_work_state = getView(R.id.iv_work_state);

        ll_work_time = getView(R.id.ll_work_time);
        wsv_day = getView(R.id.wsv_day);
        wsv_night = getView(R.id.wsv_night);
        wsv_night.setNightScale(true);
        tv_show_around_stations = getView(R.id.tv_show_around_stations);
        tv_no_around_stations = getView(R.id.tv_no_around_stations);
        tv_work_day = getView(R.id.tv_work_day);
        tv_engineer_upload_error_report = getView(R.id.tv_engineer_upload_error_report);
        kcv_view = getView(R.id.kcv_view);
        // Both countdown callbacks are empty, so the countdown only drives its own display.
        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });
        tv_his_link = getView(R.id.tv_his_link);
        ll_weather_info = getView(R.id.ll_weather_info);
        iv_weather_gif = getView(R.id.iv_weather_gif);
        vf_warning_view = getView(R.id.vf_warning_view);
        ll_update_tips = getView(R.id.ll_update_tips);
        tv_update_operate_detail = getView(R.id.tv_update_operate_detail);
        tv_tips = getView(R.id.tv_tips);
        iv_update_close = getView(R.id.iv_update_close);

        pop_shadow = getView(R.id.pop_shadow);
        detailMorePop = new DeviceDetailMorePopPageGuide(this);
        // Selection type 2 hides the shadow. On the first such selection only, the icon shakes
        // along translationX through -20, 20, -20, 20 and then ends at shakeY, over 400 ms.
        // isShowFirst is cleared afterwards, so later selections do not shake it.
        detailMorePop.setOnSelectListener(type -> {
            if (2 == type) {
                pop_shadow.setVisibility(View.GONE);
                if (isShowFirst) {
                    float shakeY = iv_toolbar_insurance.getTranslationY();
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_toolbar_insurance, "translationX", -20.0f, 20.0f, -20.0f, 20.0f, shakeY);
                    animatorSet.play(animator2);// 加入动画
                    animatorSet.setDuration(400);
                    animatorSet.start();
                }
                isShowFirst = false;
            }
        });
        detailMorePop.setOnDismissListener(() -> {
            pop_shadow.setVisibility(View.GONE);
        });

    }

    /**
     * Guards the one-time shake in the popup listener; it is set to false after the first type-2
     * selection.
     */
    private boolean isShowFirst = true;
    /**
     * A single AnimatorSet reused for the shake.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Supplies the loader-specific online and offline marker bitmaps as onlineMarker and
     * offlineMarker for the base class map.
     */
    @Override
    protected void initMapMarker() {
        onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
        offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
    }

    /**
     * Resets the offline-toast guard so a new visit can warn again, then asks the presenter for
     * the menu check and the engineer check. It fills the header from deviceBean, the data already
     * held before the first poll answers, and starts polling. The OTA tip is requested only when
     * deviceBean says an update is needed, and the nearby lookups start from the stored
     * coordinates.
     */
    @Override
    protected void initDetailData() {
        offlineMsgToasted = false;
        mPresenter.fetchCheckVersionByFacilityNo(macid);
        mPresenter.fetchIsZjEngineer();

        // Created as an ArrayList here, and onClick depends on that when it casts the list to
        // Serializable for the weather page.
        weatherDataList = new ArrayList<>();
        fetchDetailData(macid);
        tvTollbarTitle.setText(deviceBean.getSerialno());
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(deviceBean.getUpdatetime()) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(deviceBean.getTotalwktime()));
        if (deviceBean.isNeedOTAUpdate()) {
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
        }
        getNearbyServer();

    }

    /**
     * Registers this activity for every clickable view, so all taps go through onClick and are
     * told apart by id.
     */
    @Override
    protected void setListener() {
        ll_work_time.setOnClickListener(this);
        tv_show_around_stations.setOnClickListener(this);
        tv_engineer_upload_error_report.setOnClickListener(this);
        ll_weather_info.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        vf_warning_view.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
        //更多菜单
        iv_toolbar_insurance.setOnClickListener(this);
    }

    /**
     * Routes each tap by view id. Work history passes deviceBean, fitting (0 when no snapshot has
     * arrived yet) and isDigger 1; isHaveFuelConsume is added only once a snapshot exists. The
     * three weather views all open the same weather page with the list, macid, area code, address
     * and coordinates. The OTA button hides the banner when there is no tip or its paramValue is
     * empty. Otherwise, remark "1" opens paramValue as a web URL, remark "2" opens the live page
     * with paramValue as resourceId, and any other remark does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_work_time) {
            //作业数据
            int fitting = 0;
            if (deviceRealTimeData != null) {
                fitting = deviceRealTimeData.getFitting();
            }
            Intent intent = new Intent(this, DeviceHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtra("fitting", fitting);
            intent.putExtra("isDigger", 1);
            if (deviceRealTimeData != null) {
                intent.putExtra("isHaveFuelConsume", deviceRealTimeData.isHaveFuleConsume());
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_toolbar_insurance) {
            //更多菜单
            showMorePopupWindow2(detailMorePop);
        } else if (v.getId() == R.id.tv_show_around_stations) {
            //查看
            Intent intent = new Intent(this, DeviceLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_engineer_upload_error_report) {
            //工程师故障上报
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, EngineerErrorReportActivity.class);
            startAnimActivity(intent);
        } else if (v.getId() == R.id.ll_weather_info || v.getId() == R.id.vf_warning_view || v.getId() == R.id.iv_weather_gif) {
            //天气详细页面
                Bundle bundle = new Bundle();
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
        } else if (v.getId() == R.id.tv_update_operate_detail) {
            //优化OTA
            if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                ll_update_tips.setVisibility(View.GONE);
            } else {
                if ("1".equals(mUpgradeOTABean.getRemark())) {
                    Intent intent = new Intent(this, ReactWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                    intent.putExtra("home_item_title", "OTA引导");
                    startActivity(intent);
                } else if ("2".equals(mUpgradeOTABean.getRemark())) {
                    //直播
                    Intent intent = new Intent();
                    intent.setClass(this, LiveHomePageActivity.class);
                    intent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.iv_update_close) {
            //关闭优化ota
            ll_update_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Observable.interval(0, 15, SECONDS) emits tick 0 at once and then one tick every 15 seconds,
     * and each tick asks the presenter for this macid's detail; the answer arrives later in
     * showMachineDetail. The Disposable goes into mDisposable so the shared container can stop the
     * polling. When mPresenter is null the tick passes without a request.
     */
    private void fetchDetailData(String macid) {

        io.reactivex.Observable
                .interval(0, 15, TimeUnit.SECONDS)//设置开始延时时间和间隔时间,这里是每隔15秒运行一次

                .doOnNext(aLong -> {
                    if (mPresenter != null) {
                        mPresenter.fetchMachineDetail(macid);
                    }
                })

                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Only logs the tick counter (0, 1, 2, ...); the request itself is made in
                        // doOnNext.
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

    /**
     * 获取附近服务
     */
    private void getNearbyServer() {
        //附近网点
        mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
        //获取附近2S3C
        mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
    }

    /**
     * Runs on every poll result. Non-null results copy their coordinates into deviceBean and rerun
     * both nearby lookups, so those lookups repeat every 15 seconds. Map location is set up once:
     * only while the stored device lat and lon are both 0, and only when the new lat and lon are
     * both non-zero. After that it restarts the countdown, stores the snapshot, recolours the
     * state views and redraws the two dials.
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        setMachineDetailData(bean);
        if (bean != null) {
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            getNearbyServer();
        }

        //初始化经纬度
        if (getDeviceLat() == 0 && getDeviceLon() == 0) {
            if (bean.getLatitude() == 0 || bean.getLongitude() == 0) {
                //经纬度为0不定位
            } else {
                setDeviceLat(bean.getLatitude());
                setDeviceLon(bean.getLongitude());
                setDeviceLatGd(bean.getLatitude_gd());
                setDeviceLonGd(bean.getLongitude_gd());
                //根据经纬度定位
                initDeviceLocation();
            }
        }

        kcv_view.reset();
        kcv_view.startCountDown();
        deviceRealTimeData = bean;
        setColorAndText(bean);
        mWorkDayTimes = bean.getMachineWorkDayTime();
        if (mWorkDayTimes != null) {
            dayTime.clear();
            nightTime.clear();
            // Splits each period at noon and midnight using hours only; minutes never affect the
            // branch choice. A period from 10:30 to 13:15 becomes day 10:30-11:59 plus night
            // 12:00-13:15. A period from 22:00 to 02:10, whose end hour is below its start hour,
            // becomes night 22:00-23:59 plus day 00:00-02:10. A period from 08:00 to 09:30 goes to
            // day unchanged, and one from 14:00 to 16:00 goes to night. A period that fits no case
            // is dropped.
            for (MachineWorkDayTimeBean workDayTimeBean : mWorkDayTimes) {
                if (workDayTimeBean.getShour() < 12 && workDayTimeBean.getEhour() >= 12) {
                    MachineWorkDayTimeBean workDayTimeBean1 = new MachineWorkDayTimeBean();
                    workDayTimeBean1.setShour(workDayTimeBean.getShour());
                    workDayTimeBean1.setSmin(workDayTimeBean.getSmin());
                    workDayTimeBean1.setEhour(11);
                    workDayTimeBean1.setEmin(59);
                    dayTime.add(workDayTimeBean1);
                    MachineWorkDayTimeBean workDayTimeBean2 = new MachineWorkDayTimeBean();
                    workDayTimeBean2.setShour(12);
                    workDayTimeBean2.setSmin(0);
                    workDayTimeBean2.setEhour(workDayTimeBean.getEhour());
                    workDayTimeBean2.setEmin(workDayTimeBean.getEmin());
                    nightTime.add(workDayTimeBean2);
                } else if (workDayTimeBean.getShour() < 24 && workDayTimeBean.getEhour() < workDayTimeBean.getShour()) {
                    MachineWorkDayTimeBean workDayTimeBean1 = new MachineWorkDayTimeBean();
                    workDayTimeBean1.setShour(workDayTimeBean.getShour());
                    workDayTimeBean1.setSmin(workDayTimeBean.getSmin());
                    workDayTimeBean1.setEhour(23);
                    workDayTimeBean1.setEmin(59);
                    nightTime.add(workDayTimeBean1);
                    MachineWorkDayTimeBean workDayTimeBean2 = new MachineWorkDayTimeBean();
                    workDayTimeBean2.setShour(0);
                    workDayTimeBean2.setSmin(0);
                    workDayTimeBean2.setEhour(workDayTimeBean.getEhour());
                    workDayTimeBean2.setEmin(workDayTimeBean.getEmin());
                    dayTime.add(workDayTimeBean2);
                } else {
                    if (workDayTimeBean.getShour() >= 0 && workDayTimeBean.getEhour() < 12) {
                        dayTime.add(workDayTimeBean);
                    }
                    if (workDayTimeBean.getShour() >= 12 && workDayTimeBean.getEhour() < 24) {
                        nightTime.add(workDayTimeBean);
                    }
                }
            }
            // The dials are redrawn only when the snapshot carries a period list, and the labels
            // "上午" and "下午" mark the morning and afternoon halves.
            wsv_day.time2Angle(dayTime, "上午");
            wsv_night.time2Angle(nightTime, "下午");
            bean.getDayworktime().floatValue();
            // Formats the day's total working time for display; this runs only inside the
            // period-list branch.
            tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime().floatValue()));
        }
    }

    /**
     * Maps the state code to colours, an icon and a label: 2 is powered on (orange), 1 is working
     * (green, with oil in red at 10 or below), and 0 is offline (grey, gauge forced to 0). Any
     * other code only zeroes the gauge and leaves the text as it was.
     */
    private void setColorAndText(DetailData workDetail) {
        waterTemp = workDetail.getWaterTemperature();
        oilLev = workDetail.getOillev();
        int state = workDetail.getState();
        //离线且数据不是今天上传的，只提示一次
        if (state == 0 && !offlineMsgToasted && !DateUtils.timeStampIsToday(workDetail.getUpdatetime())) {
            offlineMsgToasted = true;
            ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
        }

        switch (state) {
            case 2:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                dbv.setOffLine(false);
                dbv.setValue(waterTemp);
                tv_oillev.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                iv_work_state.setImageResource(R.mipmap.ic_boot);
                tv_work_state.setText("上电");
                break;
            case 1:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_green_500));
                dbv.setOffLine(false);
                dbv.setValue(waterTemp);
                // Colours from the unclamped oil level: 10.0 gives red, 10.1 gives green.
                tv_oillev.setTextColor(UIUtils.getColor(oilLev > 10f ? R.color.md_green_500 : R.color.important_red));

                iv_work_state.setImageResource(R.mipmap.ic_work_state);
                tv_work_state.setText("工作");
                break;
            case 0:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey));
                dbv.setOffLine(true);
                dbv.setValue(0);
                tv_oillev.setTextColor(UIUtils.getColor(R.color.important_grey));

                iv_work_state.setImageResource(R.mipmap.ic_gps_offline);
                tv_work_state.setText("离线");
                break;
            default:
                dbv.setOffLine(true);
                dbv.setValue(0);
                break;
        }

        // The clamp and the int cast work together. 100.4 becomes 100 and shows "100%"; 0.4 is
        // below 0.5, becomes 0 and shows "0%"; 57.9 is truncated to "57%".
        if (oilLev > 100) {
            oilLev = 100.0f;
        }

        if (oilLev < 0.5) {
            oilLev = 0.0f;
        }

        String oilLevStr = String.valueOf((int) oilLev);
        tv_oillev.setText(oilLevStr + "%");

        // The upload time, day label and total work time are refreshed from each snapshot; they
        // replace the values initDetailData took from deviceBean.
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(
                workDetail.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(workDetail.getUpdatetime()) + ")");
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(workDetail.getTotalwktime()));
    }

    /**
     * Opens the insurance web page in ReactWebViewActivity. A null or empty result becomes an
     * empty token, and the token and macid are appended as query parameters.
     */
    @Override
    public void showInsuranceResult(String insuranceResult) {
        String token = StringUtils.isEmpty(insuranceResult) ? "" : insuranceResult;
        Intent intent = new Intent(this, ReactWebViewActivity.class);
        intent.putExtra("home_item_url", "https://h5.insurance.example/property.html?token=" + token + "&code=d_pp_type_01&pp_id=" + macid);
        intent.putExtra("home_item_title", "示例保险");
        startActivity(intent);
    }

    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {

    }

    /**
     * Shows the engineer error-report button only when the presenter confirms the user is an
     * engineer; the button is hidden otherwise.
     */
    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        if (isZjEngineer) {
            tv_engineer_upload_error_report.setVisibility(View.VISIBLE);
        } else {
            tv_engineer_upload_error_report.setVisibility(View.GONE);
        }
    }

    @Override
    public void fuelDataPointPaidOrNot(boolean paid) {

    }

    /**
     * Reads only the first entry's current conditions. It shows the weather icon, hides the
     * warning flipper, then asks for warnings by serial number; showWeatherWarningInfo may then
     * swap the icon back out for warnings. An empty list or missing conditions leave the views
     * untouched.
     */
    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {
        if (weatherInfo != null && weatherInfo.size() > 0) {
            WeatherNowItemBean weatherNowItemBean = weatherInfo.get(0).getNow();
            if (weatherNowItemBean != null) {
                iv_weather_gif.setVisibility(View.VISIBLE);
                vf_warning_view.setVisibility(View.GONE);
                iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(weatherNowItemBean.getIcon()));
                //拉取当前设备预警信息
                mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());
            }
        }
    }

    /**
     * When warnings exist, it hides the weather icon, shows the flipper and rebuilds it from
     * scratch with removeAllViews, so repeated calls do not add duplicate pages. Each warning
     * becomes one page: a background chosen by level, a 20dp icon and 12sp text with an 8dp left
     * margin. An empty list leaves the current display as it is.
     */
    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        if (weatherInfo.getWeatherWarningList() != null && weatherInfo.getWeatherWarningList().size() > 0) {
            iv_weather_gif.setVisibility(View.GONE);
            vf_warning_view.setVisibility(View.VISIBLE);
            vf_warning_view.removeAllViews();
            for (int i = 0; i < weatherInfo.getWeatherWarningList().size(); i++) {
                WeatherWarningItemBean weatherWarningItemBean = weatherInfo.getWeatherWarningList().get(i);
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setBackground(WeatherPictureTool.getWarningBg(this, weatherWarningItemBean.getLevel()));

                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(20), UIUtils.dp2px(20));
                imageLayoutParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(imageLayoutParams);
                // If the icon lookup throws, the exception is caught so the loop goes on and the
                // remaining warnings are still added; the page keeps its text and background with
                // no image.
                try {
                    imageView.setImageResource(WeatherPictureTool.getWarningPicture(weatherWarningItemBean.getIcon()));
                } catch (Exception e) {

                }

                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(UIUtils.dp2px(8), 0, 0, 0);
                textView.setLayoutParams(params);
                textView.setTextSize(12);
                textView.setText(weatherWarningItemBean.getSanyType());
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                vf_warning_view.addView(linearLayout);
            }
        }
    }

    /**
     * Stores the tip even when it is null, so onClick's null check then hides the banner. A
     * non-null tip shows the banner. When the device's OTA state is "1", it shows the last-version
     * text and hides the action button; otherwise it shows the tip's paramName.
     */
    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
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

    /**
     * Decides from the engineer list alone, without reading or updating hasNearbyBranch or
     * hasNearby2S3C.
     */
    @Override
    public void showNearbyEngineerList(NearbyServiceBean nearbyServiceBean) {
        // All three nearby callbacks drive the same two views; the branch and 2S3C callbacks show
        // the nearby link when either of them found services.
        if (nearbyServiceBean != null && nearbyServiceBean.getEsWDAroundList().size() > 0) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only its own flag, then combines it with the branch flag, so the result is the same
     * whichever lookup answers last. For example, 3 branches with an empty 2S3C list still show
     * the link.
     */
    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> get2S3CResponseBeans) {
        hasNearby2S3C = get2S3CResponseBeans != null && get2S3CResponseBeans.size() > 0;
        if (hasNearby2S3C || hasNearbyBranch) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        } else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of showNearby2S3CList: it overwrites only hasNearbyBranch, so a null or empty branch
     * answer hides the link only if the 2S3C flag is also false.
     */
    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> list) {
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
     * When a menu exists, it shows the toolbar icon and opens the popup right away; when it does
     * not, it hides the icon.
     */
    @Override
    public void showCheckVersionByFacilityNo(boolean isHaveMenu) {
        if (isHaveMenu) {
            iv_toolbar_insurance.setVisibility(View.VISIBLE);
            showMorePopupWindow2(detailMorePop);
        } else {
            iv_toolbar_insurance.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCraneDetail(MachineRealTimeDataBean craneDetail) {

    }

    @Override
    public void showHealthReport() {

    }
}
