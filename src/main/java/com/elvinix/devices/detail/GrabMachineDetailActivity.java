/*
 * Shows the live working-condition page for a grab machine by binding layout views, polling the
 * presenter for machine detail every 15 seconds and drawing each result the presenter sends back.
 * Each showMachineDetail result updates the stored position and re-queries nearby service points.
 * It also restarts the upload countdown, recolours the readings by online state and splits the
 * day's work periods into morning and afternoon lists for two dial views. Weather, warning,
 * OTA-tip and nearby-service callbacks each toggle their own views, and the two nearby-service
 * callbacks share boolean flags so that either non-empty list shows the link. Clicks open the
 * history, location, weather, web or live pages, passing extras taken from the stored device
 * state.
 */
package com.elvinix.devices.detail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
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
import java.util.concurrent.TimeUnit;

/**
 * Fields read here but not declared, such as deviceBean, macid, mPresenter, mDisposable,
 * tvTollbarTitle and the two marker fields, are inherited from BaseDetailActivity.
 */
public class GrabMachineDetailActivity extends BaseDetailActivity {
    //数据上传时间
    private TextView tv_update_time;
    //运行模式
    private TextView tv_work_state;
    //工作时间
    private TextView tv_work_total_time;
    //步位
    private TextView tv_step_pos;
    private TextView tv_step_pos_unit;
    //发动机转速
    private TextView tv_engine_rpm;
    private TextView tv_engine_rpm_unit;
    //液压油温
    private TextView tv_oil;
    private TextView tv_oil_unit;
    //冷却液温
    private TextView tv_water_tem;
    private TextView tv_water_tem_unit;
    /**
     * Changed only by initialData in the normal online state for devices that are not type 2:
     * visible when the clamped oil level is 10 or lower, gone above 10. Other states leave it as
     * it was.
     */
    private ImageView iv_oil_warning;
    //工作时间条
    private LinearLayout ll_work_time;

    /**
     * The morning dial draws dayTime. wsv_night draws nightTime, which holds periods from 12:00
     * on, and is the only dial switched to the night scale.
     */
    private WorkStateView wsv_day;
    private WorkStateView wsv_night;

    private TextView tv_day_work_total_time;
    private TextView tv_show_around_stations;
    /**
     * Each flag is set only by its own nearby-service callback. Whichever result arrives second
     * sees the other's flag, so the link shows if either list had entries.
     */
    private boolean hasNearbyBranch;
    private boolean hasNearby2S3C;
    private TextView tv_no_around_stations;
    private TextView tv_work_day;

    private LinearLayout ll_normal_device;//普通液压设备
    private TextView tv_total_consume, tv_total_consume_unit, tv_total_consume_desc;
    private TextView tv_error_state;
    private TextView tv_work_count;
    private TextView tv_work_weight;

    private LinearLayout ll_electric_device;//电驱设备
    private TextView tv_e_work_state;
    private TextView tv_e_pressure, tv_e_pressure_unit;
    private TextView tv_e_flow, tv_e_flow_unit;

    private LinearLayout ll_update_tips;
    private TextView tv_update_operate_detail, tv_tips;
    private ImageView iv_update_close;

    //上次上传数据倒计时多久
    private KeepCountdownView kcv_view;
    //历史数据
    private TextView tv_his_link;

    //天气视图
    private LinearLayout ll_weather_info;
    private ImageView iv_weather_gif;
    //报警
    private ViewFlipper vf_warning_view;

    /**
     * The last OTA tip from the presenter, and null until showUpgradeOTATip runs. The detail click
     * hides the tip bar when this is null or its paramValue is empty.
     */
    private UpgradeOTABean mUpgradeOTABean;

    /**
     * Cleared in initDetailData, so the offline toast in initialData appears at most once until
     * the data is initialised again.
     */
    private boolean offlineMsgToasted;//离线消息是否显示过

    /**
     * Created empty in initDetailData and handed whole to the weather page as a Serializable
     * extra. The cast in onClick relies on it being an ArrayList.
     */
    private List<WeatherBean> weatherDataList; // 天气数据集合

    private int isBad;

    /**
     * Every view that the render methods below write to is looked up here, so these lookups must
     * run before any show callback touches those fields.
     */
    @Override
    protected void initDetailView() {
        setContentView(R.layout.act_grab_machine_detail);
        initToolbar("实时工况");
        tv_update_time = (TextView) getView(R.id.tv_update_time);
        tv_work_total_time = (TextView) getView(R.id.tv_work_total_time);
        tv_work_state = (TextView) getView(R.id.tv_work_state);
        tv_step_pos = (TextView) getView(R.id.tv_step_pos);
        tv_step_pos_unit = (TextView) getView(R.id.tv_step_pos_unit);
        tv_engine_rpm = (TextView) getView(R.id.tv_engine_rpm);
        tv_engine_rpm_unit = (TextView) getView(R.id.tv_engine_rpm_unit);
        tv_oil = (TextView) getView(R.id.tv_oil);
        tv_oil_unit = (TextView) getView(R.id.tv_oil_unit);
        tv_water_tem = (TextView) getView(R.id.tv_water_tem);
        tv_water_tem_unit = (TextView) getView(R.id.tv_water_tem_unit);
        iv_oil_warning = (ImageView) getView(R.id.iv_oil_warning);
        ll_work_time = (LinearLayout) getView(R.id.ll_work_time);
        tv_day_work_total_time = (TextView) getView(R.id.tv_day_work_time);

        wsv_day = (WorkStateView) getView(R.id.wsv_day);
        wsv_night = (WorkStateView) getView(R.id.wsv_night);
        // Only the afternoon dial gets the night scale, matching the nightTime list it is given in
        // initialWorkDayTimes.
        wsv_night.setNightScale(true);

        tv_show_around_stations = (TextView) getView(R.id.tv_show_around_stations);
        tv_no_around_stations = (TextView) getView(R.id.tv_no_around_stations);
        tv_work_day = (TextView) getView(R.id.tv_work_day);

        ll_normal_device = (LinearLayout) getView(R.id.ll_normal_device);
        tv_total_consume = (TextView) getView(R.id.tv_total_consume);
        tv_total_consume_unit = (TextView) getView(R.id.tv_total_consume_unit);
        tv_total_consume_desc = (TextView) getView(R.id.tv_total_consume_desc);
        tv_error_state = (TextView) getView(R.id.tv_error_state);
        tv_work_count = (TextView) getView(R.id.tv_work_count);
        tv_work_weight = (TextView) getView(R.id.tv_work_weight);

        ll_electric_device = (LinearLayout) getView(R.id.ll_electric_device);
        tv_e_work_state = (TextView) getView(R.id.tv_e_work_state);
        tv_e_pressure = (TextView) getView(R.id.tv_e_pressure);
        tv_e_pressure_unit = (TextView) getView(R.id.tv_e_pressure_unit);
        tv_e_flow = (TextView) getView(R.id.tv_e_flow);
        tv_e_flow_unit = (TextView) getView(R.id.tv_e_flow_unit);

        //上次上传数据倒计时多久
        kcv_view = (KeepCountdownView) getView(R.id.kcv_view);
        // Both callbacks are empty. showMachineDetail resets and restarts this countdown on each
        // result instead.
        kcv_view.setCountdownListener(new KeepCountdownView.CountdownListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
            }
        });
        //历史数据
        tv_his_link = (TextView) getView(R.id.tv_his_link);

        //天气
        ll_weather_info = (LinearLayout) getView(R.id.ll_weather_info);
        iv_weather_gif = (ImageView) getView(R.id.iv_weather_gif);
        vf_warning_view = (ViewFlipper) getView(R.id.vf_warning_view);
        //升级ota提示
        ll_update_tips = (LinearLayout) getView(R.id.ll_update_tips);
        tv_update_operate_detail = (TextView) getView(R.id.tv_update_operate_detail);
        tv_tips = (TextView) getView(R.id.tv_tips);
        iv_update_close = (ImageView) getView(R.id.iv_update_close);
    }

    @Override
    protected void initMapMarker() {
        // One marker icon for an online grab machine and one for an offline one. The fields belong
        // to the base class.
        onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
        offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
    }

    @Override
    protected void initDetailData() {
        // Reset on each data init so that the offline toast in initialData may be shown again.
        offlineMsgToasted = false;

        weatherDataList = new ArrayList<>();
        // Title and update time start from the device passed in. initialData overwrites the time
        // and day with each polled result.
        tvTollbarTitle.setText(deviceBean.getSerialno());
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(deviceBean.getUpdatetime()) + ")");
        // Starts the 15-second poll, whose first tick fires at once, so the first fetch is not
        // delayed.
        fetchDetailData(macid);
        //ota升级tip
        if (deviceBean.isNeedOTAUpdate()) {
            // Only devices flagged as needing OTA ask for the tip. The answer arrives in
            // showUpgradeOTATip.
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
        }
        //查找附近服务站
        getNearbyServer();
    }

    @Override
    protected void setListener() {
        // Keeps the base listeners, then routes these extra views to onClick below.
        super.setListener();
        ll_work_time.setOnClickListener(this);
        tv_show_around_stations.setOnClickListener(this);
        ll_weather_info.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        vf_warning_view.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_work_time) {//停机以及工作明细
            // fitting stays 0 while no polled result has arrived yet.
            int fitting = 0;
            if (deviceRealTimeData != null) {
                fitting = deviceRealTimeData.getFitting();
            }
            Intent intent = new Intent(this, DeviceHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtra("fitting", fitting);
            intent.putExtra("isDigger", 1);
            // This is false until a result arrives, so a click before the first poll returns tells
            // the history page that there is no fuel consumption data.
            intent.putExtra("isHaveFuelConsume", deviceRealTimeData != null && deviceRealTimeData.isHaveFuleConsume());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_show_around_stations) {//周边服务站
            Intent intent = new Intent(this, DeviceLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.ll_weather_info || id == R.id.vf_warning_view || id == R.id.iv_weather_gif) {
            Bundle bundleData = new Bundle();
            bundleData.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent intent = new Intent();
            intent.putExtras(bundleData);
            intent.putExtra("macId", macid);
            intent.putExtra("adCode", getAdCode());
            intent.putExtra("addressDetail", getAddressDetail());
            intent.putExtra("longitude", getDeviceLon());
            intent.putExtra("latitude", getDeviceLat());
            intent.setClass(this, WeatherDetailActivity.class);
            startAnimActivity(intent);
        } else if (id == R.id.tv_update_operate_detail) {
            //ota升级操作指引
            if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                ll_update_tips.setVisibility(View.GONE);
                return;
            }
            // remark picks the target: "1" opens paramValue as a web page, "2" passes it as the
            // live room resourceId, and any other value does nothing.
            if ("1".equals(mUpgradeOTABean.getRemark())) {
                //web页
                Intent intent = new Intent(this, ReactWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("home_item_url", mUpgradeOTABean.getParamValue());
                intent.putExtra("home_item_title", "OTA引导");
                startActivity(intent);
            } else if ("2".equals(mUpgradeOTABean.getRemark())) {
                //直播间
                Intent intent = new Intent();
                intent.setClass(this, LiveHomePageActivity.class);
                intent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                startActivity(intent);
            }
        } else if (id == R.id.iv_update_close) {
            //隐藏tips
            ll_update_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 每15秒刷新数据
     * @param macid
     */
    private void fetchDetailData(String macid) {
        // interval(0, 15, SECONDS) emits 0 at once, then 1, 2 and so on every 15 seconds. Fetches
        // therefore run at 0 s, 15 s, 30 s and onward for as long as the subscription is live.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(tick -> {
                    // Each tick only asks the presenter. The data comes back later through
                    // showMachineDetail, not through onNext.
                    if(mPresenter != null) {
                        mPresenter.fetchMachineDetail(macid);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the subscription in mDisposable is the only handle this class
                        // gives for stopping the timer.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // aLong counts ticks from 0, so the log shows how many polls have run.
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

    //获取就近服务站
    private void getNearbyServer(){
        // Both lookups use the current deviceBean position, which showMachineDetail updates just
        // before calling this. The branch lookup also passes the spart value.
        mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(),deviceBean.getZehd_spart());
        mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
    }

    /**
     * The latest polled result. It stays null until the first showMachineDetail, and onClick falls
     * back to defaults while it is null.
     */
    DetailData deviceRealTimeData;
    @Override
    public void showMachineDetail(DetailData bean) {
        // The raw result goes to the base before any of the screen updates below.
        setMachineDetailData(bean);
        if (bean != null) {
            // Copying the position into deviceBean means the nearby lookups, and the history or
            // location pages opened later, use the newest fix. Because this runs on every poll,
            // the nearby lists are also re-queried every 15 seconds.
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            //查找附近的服务站，根据更新的地址定位
            getNearbyServer();
        }
        //设备的定位获取不到时默认为0，0，只有拿到有效的经纬度才重新定位
        if (getDeviceLat() == 0 && getDeviceLon() == 0 && bean.getLatitude() != 0 && bean.getLongitude() != 0) {
            //保存百度和高德的经纬度
            setDeviceLat(bean.getLatitude());
            setDeviceLon(bean.getLongitude());
            setDeviceLatGd(bean.getLatitude_gd());
            setDeviceLonGd(bean.getLongitude_gd());
            //开始定位
            initDeviceLocation();
        }

        // Reset comes before start so that the countdown measures from this result instead of
        // continuing from the previous one.
        kcv_view.reset();
        kcv_view.startCountDown();

        // Stored before rendering so that clicks made afterwards see this result.
        deviceRealTimeData = bean;
        initialData(bean);
        initialWorkDayTimes(bean);
    }

    /**
     * Left empty, so crane detail and version-check results change nothing on this screen.
     */
    @Override
    public void showCraneDetail(MachineRealTimeDataBean bean) {

    }

    @Override
    public void showCheckVersionByFacilityNo(boolean bean) {

    }

    private List<MachineWorkDayTimeBean> mWorkDayTimes;

    /**
     * Rebuilds the morning and afternoon period lists from the result, splitting any period that
     * crosses noon or midnight, then redraws both dials and the day total.
     */
    private void initialWorkDayTimes(DetailData bean) {
        // When the list is null nothing below runs, so the dials and the total keep their previous
        // values.
        mWorkDayTimes = bean.getMachineWorkDayTime();
        if(mWorkDayTimes != null){
            // Clearing first stops each poll from appending the same periods again.
            dayTime.clear();
            nightTime.clear();
            for (MachineWorkDayTimeBean workDayTime : mWorkDayTimes) {
                // A period that starts before noon and ends at or after noon is cut at 11:59 and
                // 12:00. Example: 10:30 to 14:15 gives 10:30 to 11:59 in dayTime and 12:00 to
                // 14:15 in nightTime.
                if (workDayTime.getShour() < 12 && workDayTime.getEhour() >= 12) {//满足条件就可以拆分
                    MachineWorkDayTimeBean dayTimeBean = new MachineWorkDayTimeBean();
                    dayTimeBean.setShour(workDayTime.getShour());
                    dayTimeBean.setSmin(workDayTime.getSmin());
                    dayTimeBean.setEhour(11);
                    dayTimeBean.setEmin(59);
                    dayTime.add(dayTimeBean);

                    MachineWorkDayTimeBean nightTimeBean = new MachineWorkDayTimeBean();
                    nightTimeBean.setShour(12);
                    nightTimeBean.setSmin(0);
                    nightTimeBean.setEhour(workDayTime.getEhour());
                    nightTimeBean.setEmin(workDayTime.getEmin());
                    nightTime.add(nightTimeBean);
                } else if(workDayTime.getShour() < 24 && workDayTime.getEhour() < workDayTime.getShour()){ //经过零点
                    MachineWorkDayTimeBean nightTimeBean2 = new MachineWorkDayTimeBean();
                    nightTimeBean2.setShour(workDayTime.getShour());
                    nightTimeBean2.setSmin(workDayTime.getSmin());
                    nightTimeBean2.setEhour(23);
                    nightTimeBean2.setEmin(59);
                    nightTime.add(nightTimeBean2);

                    MachineWorkDayTimeBean dayTimeBean2 = new MachineWorkDayTimeBean();
                    dayTimeBean2.setShour(0);
                    dayTimeBean2.setSmin(0);
                    dayTimeBean2.setEhour(workDayTime.getEhour());
                    dayTimeBean2.setEmin(workDayTime.getEmin());
                    dayTime.add(dayTimeBean2);
                } else {
                    // A period that stays inside one half is added as it is, as the same bean
                    // rather than a copy.
                    if (workDayTime.getShour() >= 0 && workDayTime.getEhour() < 12) {//早上工作时长
                        dayTime.add(workDayTime);
                    }
                    if (workDayTime.getShour() >= 12 && workDayTime.getEhour() < 24) {//下午工作时长
                        nightTime.add(workDayTime);
                    }
                }
            }
            //绘制
            wsv_day.time2Angle(dayTime, "上午");
            wsv_night.time2Angle(nightTime, "下午");

            //总工作时间
            float total = bean.getDayworktime();
            // The shown total comes from the server's dayworktime, not from adding up the periods
            // above.
            tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime()));
        }

    }

    /**
     * A two-decimal pattern used by calculateTime, for example 3.7333 becomes 3.73.
     */
    DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>(); //早上
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>(); //下午

    /**
     * Counts the day total up from 0 to time over one second with an accelerating curve, writing
     * each frame's value to two decimals in the same view that initialWorkDayTimes fills.
     */
    public void setWorkDayTimeText(final float time) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, time);
        // 取值范围float，从0到time
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(animation -> {
            // The animated float is turned into a string and parsed back as a double before it is
            // rounded.
            String text = String.valueOf(((float)animation.getAnimatedValue()));
            tv_day_work_total_time.setText(NumberUtils.reservedNDecimal(2, Double.parseDouble(text)));
        });
        animator.start();
    }

    //计算总时间
    private String calculateTime(List<MachineWorkDayTimeBean> time) {
        Double workTotalTime = 0.0;
        // Each period adds its end minus its start in minutes, and the sum is divided by 60.
        // Example: 10:30 to 11:59 adds 89 and 12:00 to 14:15 adds 135, so 224 / 60 gives "3.73".
        // An empty list gives "0.00".
        for (int i = 0; i < time.size(); i++) {//小时转分钟
            int workStartHourTime = time.get(i).getShour() * 60 + time.get(i).getSmin();
            int workEndTime = time.get(i).getEhour() * 60 + time.get(i).getEmin();
            int workTime = (workEndTime - workStartHourTime);
            workTotalTime = workTotalTime + workTime;
        }
        return df.format(workTotalTime / 60);
    }

    private void initialData(DetailData bean) {
        //时间格式
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(bean.getUpdatetime()));
        tv_work_day.setText("(" + TimeUtils.parseTimeDay(bean.getUpdatetime()) + ")");

        // The oil level is cut to an int, then clamped: above 100 becomes 100, and since oil is an
        // int the < 0.5 test turns any value of 0 or less into 0. Example: 104.7 shows 100, and
        // -3.2 becomes -3 and then 0.
        int oil = (int) bean.getOillev().floatValue();
        if (oil > 100) {
            oil = 100;
        }
        if(oil < 0.5){
            oil = 0;
        }
        // Per the branch comments, state 0 is offline, 1 is normal and 2 is abnormal. Any other
        // value changes neither the colours nor the oil text.
        int onLine = bean.getState();

        if(onLine == 0){
            //显示次数离线模式
            if(!offlineMsgToasted && !DateUtils.timeStampIsToday(bean.getUpdatetime())){
                offlineMsgToasted = true;
                ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
            }
            //离线模式变灰色
            tv_work_state.setTextColor(Color.parseColor("#888888"));
            tv_e_work_state.setTextColor(Color.parseColor("#888888"));
            tv_e_pressure.setTextColor(Color.parseColor("#888888"));
            tv_e_flow.setTextColor(Color.parseColor("#888888"));
            tv_e_pressure_unit.setTextColor(Color.parseColor("#888888"));
            tv_e_flow_unit.setTextColor(Color.parseColor("#888888"));
            tv_step_pos.setTextColor(Color.parseColor("#888888"));
            tv_step_pos_unit.setTextColor(Color.parseColor("#888888"));
            tv_engine_rpm.setTextColor(Color.parseColor("#888888"));
            tv_engine_rpm_unit.setTextColor(Color.parseColor("#888888"));
            tv_oil.setTextColor(Color.parseColor("#888888"));
            tv_oil_unit.setTextColor(Color.parseColor("#888888"));
            tv_water_tem.setTextColor(Color.parseColor("#888888"));
            tv_water_tem_unit.setTextColor(Color.parseColor("#888888"));

            // Offline devices still show the last known oil level.
            tv_oil.setText(oil + "");

        } else {
            switch (onLine) {
                case 1://正常
                    tv_work_state.setTextColor(Color.parseColor("#39bd63"));
                    tv_e_work_state.setTextColor(Color.parseColor("#39bd63"));
                    tv_e_pressure.setTextColor(Color.parseColor("#39bd63"));
                    tv_e_flow.setTextColor(Color.parseColor("#39bd63"));
                    tv_e_pressure_unit.setTextColor(Color.parseColor("#39bd63"));
                    tv_e_flow_unit.setTextColor(Color.parseColor("#39bd63"));
                    tv_step_pos.setTextColor(Color.parseColor("#39bd63"));
                    tv_step_pos_unit.setTextColor(Color.parseColor("#39bd63"));
                    tv_engine_rpm.setTextColor(Color.parseColor("#39bd63"));
                    tv_engine_rpm_unit.setTextColor(Color.parseColor("#39bd63"));
                    tv_oil_unit.setTextColor(Color.parseColor("#39bd63"));
                    tv_water_tem.setTextColor(Color.parseColor("#39bd63"));
                    tv_water_tem_unit.setTextColor(Color.parseColor("#39bd63"));

                    // In the normal state the oil figure and its unit switch to the warning colour
                    // at 10 or below. For example, 10 warns and 11 does not.
                    tv_oil.setTextColor(oil > 10 ? Color.parseColor("#39bd63") : Color.parseColor("#ff2800"));
                    tv_oil_unit.setTextColor(oil > 10 ? Color.parseColor("#39bd63") : Color.parseColor("#ff2800"));
                    //非电驱设备才需要警告
                    if(bean.getGrabMachineType() != 2){
                        iv_oil_warning.setVisibility(oil >10 ? View.GONE : View.VISIBLE);
                    }

                    tv_oil.setText(oil + "");
                    break;
                case 2://异常
                    tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_e_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_e_pressure.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_e_flow.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_e_pressure_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_e_flow_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_step_pos.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_step_pos_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_engine_rpm.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_engine_rpm_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_oil.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_oil_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_water_tem.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                    tv_water_tem_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));

                    // The abnormal state colours every reading the same, including oil, with no
                    // low-oil check.
                    tv_oil.setText(oil + "");
                    break;
                default:
            }
        }

        //普通液压
        ll_normal_device = (LinearLayout) getView(R.id.ll_normal_device);
        tv_total_consume = (TextView) getView(R.id.tv_total_consume);
        tv_total_consume_unit = (TextView) getView(R.id.tv_total_consume_unit);
        tv_total_consume_desc = (TextView) getView(R.id.tv_total_consume_desc);
        tv_error_state = (TextView) getView(R.id.tv_error_state);
        tv_work_count = (TextView) getView(R.id.tv_work_count);
        tv_work_weight = (TextView) getView(R.id.tv_work_weight);
        //电驱
        ll_electric_device = (LinearLayout) getView(R.id.ll_electric_device);
        tv_e_work_state = (TextView) getView(R.id.tv_e_work_state);
        tv_e_pressure = (TextView) getView(R.id.tv_e_pressure);
        tv_e_flow = (TextView) getView(R.id.tv_e_flow);

        // errorState 0 reads as normal in the grey colour, and any other value reads as abnormal
        // in red.
        tv_error_state.setText(bean.getErrorState() == 0 ? "正常" : "异常");
        tv_error_state.setTextColor(bean.getErrorState() == 0 ? getResources().getColor(R.color.important_grey) : UIUtils.getColor(R.color.important_red));
        // Loop count is shown with no decimals and cumulative weight with two, for both device
        // types.
        tv_work_count.setText(NumberUtils.reservedNDecimal(0, bean.getWorkLoopCount()) + "");
        tv_work_weight.setText(NumberUtils.reservedNDecimal(2, bean.getCumulativeWeight()) + "");
        // grabMachineType 2 shows the electric panel and hides the hydraulic one, and any other
        // type does the reverse.
        if (bean.getGrabMachineType() == 2) {//电驱
            ll_normal_device.setVisibility(View.GONE);
            ll_electric_device.setVisibility(View.VISIBLE);

            String workMode = ""; //运行模式
            // Motor states other than 1, 2 and 5 leave the mode text empty.
            if(bean.getElectricMotorState() == 1){
                workMode = "电机停止";
            } else if(bean.getElectricMotorState() == 2){
                workMode = "电机运行";
            } else if(bean.getElectricMotorState() == 5){
                workMode = "电源故障";
            }

            // Electric devices show motor total time and power use in KW. The pressure and flow
            // slots show U-phase voltage and current.
            tv_work_total_time.setText(DateUtils.workTimeFormatTwo(bean.getElectricMotorTotalWorktime()));
            tv_total_consume.setText(NumberUtils.reservedNDecimal(2, bean.getTotalPowerConsumption()));
            tv_total_consume_unit.setText("KW");
            tv_total_consume_desc.setText("总能耗");

            tv_e_work_state.setText(workMode);
            tv_e_pressure.setText(NumberUtils.reservedNDecimal(2, bean.getuPhaseVoltage()));
            tv_e_flow.setText(NumberUtils.reservedNDecimal(2, bean.getuPhaseCurrent()));
        } else {//普通设备
            ll_normal_device.setVisibility(View.VISIBLE);
            ll_electric_device.setVisibility(View.GONE);

            String workMode = "";//运行模式
            // Work modes other than 1 and 2 show an empty mode.
            if(bean.getWorkmode() == 1){
                workMode = "工作模式";
            } else if(bean.getWorkmode() == 2){
                workMode = "调试模式";
            }

            // Hydraulic devices show engine total time and fuel use in L, plus step position,
            // water temperature with no decimals and engine speed with one decimal.
            tv_work_total_time.setText(DateUtils.workTimeFormatTwo(bean.getEngineTotalWorktime()));
            tv_total_consume.setText(NumberUtils.reservedNDecimal(2, bean.getTotalFuelConsumption()));
            tv_total_consume_unit.setText("L");
            tv_total_consume_desc.setText("总油耗");

            tv_work_state.setText(workMode);
            tv_step_pos.setText(bean.getSteppos() + "");
            tv_water_tem.setText(NumberUtils.reservedNDecimal(0, bean.getWaterTemperature()));
            tv_engine_rpm.setText(NumberUtils.reservedNDecimal(1, bean.getEngineSpeed()));
        }
    }

    /**
     * The nested ternary maps 1 and 2 to the two forward labels, 4 to reverse, and any other value
     * to the empty-gear label.
     */
    private String formatGear(int N){
        return N != 1 ? N != 2 ? N != 4 ? "空" : "后退" : "前进2" : "前进1";
    }

    @Override
    public void showInsuranceResult(String token) {
        // A null or empty token is sent as an empty string, so the page still receives its token
        // key followed by the device macid as pp_id.
        if (StringUtils.isEmpty(token)) {
            token = "";
        }

        //token - 永康保险跳转将token替换到此处
        String url = "https://h5.hxykinsurance.com/property.html?token=" + token + "&pp_id=" + macid;

        Intent intent = new Intent(this, ReactWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    /**
     * Only the first entry's now block is used. A null or empty list, or a missing now block,
     * leaves the weather views unchanged and skips the warning fetch.
     */
    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {
        if (null != weatherInfo && weatherInfo.size() > 0) {
            //先只解析第一个
            WeatherNowItemBean weatherNowItem = weatherInfo.get(0).getNow();
            if (weatherNowItem != null) {
                // The icon replaces any earlier warning flipper before the warning fetch.
                // showWeatherWarningInfo swaps back to the flipper only if warnings exist.
                iv_weather_gif.setVisibility(View.VISIBLE);
                vf_warning_view.setVisibility(View.GONE);
                // 设置天气GIF
                iv_weather_gif.setImageResource(WeatherPictureTool.getWeatherPicture(weatherNowItem.getIcon()));
                // 获取预警
                mPresenter.fetchWeatherWarningInfoByMac(deviceBean.getSerialno());
            }
        }
    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {
        // With no warnings the method returns early, so the weather icon from showWeatherInfo
        // stays on screen.
        if (null == weatherInfo.getWeatherWarningList() || weatherInfo.getWeatherWarningList().size() <= 0)
            return;
        iv_weather_gif.setVisibility(View.GONE);
        vf_warning_view.setVisibility(View.VISIBLE);
        // Old pages are removed first so that repeated results do not pile up in the flipper.
        vf_warning_view.removeAllViews();
        for (int i = 0; i < weatherInfo.getWeatherWarningList().size(); i++) {
            WeatherWarningItemBean warningItem = weatherInfo.getWeatherWarningList().get(i);
            // 动态创建 一个Item
            LinearLayout linear1 = new LinearLayout(this);
            // Each item fills the flipper page; the text below is sized to its content.
            linear1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            linear1.setGravity(Gravity.CENTER);
            linear1.setOrientation(LinearLayout.HORIZONTAL);
            // The page background follows the warning level.
            linear1.setBackground(WeatherPictureTool.getWarningBg(this, warningItem.getLevel()));
            // 动态创建 Item中的 图片控件
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2px(20), UIUtils.dp2px(20));
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            // If the icon lookup throws, the page is still added, just without an image.
            try {
                imageView.setImageResource(WeatherPictureTool.getWarningPicture(warningItem.getIcon()));
            } catch (Exception e) {
                // 没有资源
            }
            // 动态创建 Item中的 文字控件
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(UIUtils.dp2px(8), 0, 0, 0);
            textView.setLayoutParams(params1);
            textView.setTextSize(12);
            textView.setText(warningItem.getSanyType());
            // 把两个控件添加到 layoutItem中
            linear1.addView(imageView);
            linear1.addView(textView);
            // 把布局添加到 viewFlipper中
            vf_warning_view.addView(linear1);
        }
    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // The tip is stored even when it is null, so a later detail click hides the bar.
        mUpgradeOTABean = upgradeOTABean;
        if (upgradeOTABean != null) {
            ll_update_tips.setVisibility(View.VISIBLE);
            // otaUpdateState "1" replaces the tip with the up-to-date message and hides the detail
            // link. Any other state shows paramName and leaves the link as laid out.
            if ("1".equals(deviceBean.getOtaUpdateState())) {
                tv_tips.setText(R.string.tips_ota_last_version);//当前OTA升级已是最新版本
                tv_update_operate_detail.setVisibility(View.GONE);
            } else {
                tv_tips.setText(mUpgradeOTABean.getParamName());
            }
        }
    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
        // Engineer results toggle the same pair of views but neither read nor set the two flags,
        // so the last nearby callback to arrive decides what shows.
        if (bean != null && bean.getEsWDAroundList().size() > 0){
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        }else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> list) {
        // hasNearby2S3C comes from this list alone, while hasNearbyBranch keeps whatever the last
        // branch result set, which is false before one arrives.
        hasNearby2S3C = list != null && list.size() > 0;
        if (hasNearby2S3C || hasNearbyBranch) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        }else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> list) {
        // Mirrors showNearby2S3CList: the link shows when this list or the last 2S3C list had
        // entries.
        hasNearbyBranch = list != null && list.size() > 0;
        if (hasNearbyBranch || hasNearby2S3C) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        }else {
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so health report, engineer and fuel-point results change nothing on this screen.
     */
    @Override
    public void showHealthReport() {

    }

    @Override
    public void isZjEngineer(boolean isZjEngineer) {

    }

    @Override
    public void fuelDataPointPaidOrNot(boolean paid) {

    }

    /**
     * MQTT pushes are ignored here, and readings change only through showMachineDetail.
     */
    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {

    }

}
