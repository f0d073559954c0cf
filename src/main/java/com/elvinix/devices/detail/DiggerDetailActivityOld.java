/*
 * Shows the live state of one machine and refreshes it by polling the presenter every 15 seconds.
 * Each result arrives in showMachineDetail, which updates the location, colours the state, gear
 * and oil fields, and feeds the water-temperature gauge. It also splits the day's work intervals
 * at noon onto two dials and computes idle time and idle share. Every result with data also
 * re-requests nearby branches and 2S3C services. The two answers share a pair of flags that decide
 * whether the nearby-stations link or the no-stations text is shown. Clicks on the panels open
 * history, location, error-report, weather and health-report screens, passing the current device
 * bean or id.
 */
package com.elvinix.devices.detail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.weather.WeatherInfoActivity;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.UpgradeOTABean;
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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DiggerDetailActivityOld extends BaseDetailActivity {


    DecimalFormat df = new DecimalFormat("0.00");
    private TextView tv_oillev;
    private TextView tv_steppos;
    private TextView tv_work_state;
    private TextView tv_update_time;
    private TextView tv_work_total_time;   //设备总工作时长
    private DashBoardView dbv;
    private TextView tv_day_work_total_time; //设备当日工作时间
    private TextView tv_idle_time; //怠机时间
    private TextView tv_idle_percent;//怠机百分比
    private ImageView iv_work_state;
    private LinearLayout ll_work_time;
    private WorkStateView wsv_day;
    private WorkStateView wsv_night;
    /**
     * Intervals from the latest detail result, as received; they are split into dayTime and
     * nightTime below and are not changed themselves.
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    private TextView tv_show_around_stations;
    /**
     * One flag per nearby-service request. Each callback reads the other's flag, so the link stays
     * visible when either list was non-empty, whatever order the answers arrive in.
     */
    private boolean hasNearbyBranch;
    private boolean hasNearby2S3C;
    private TextView tv_no_around_stations;
    private BubbleLayout bl_notify;
    private LinearLayout ll_idle_view;
    private KeepCountdownView kcv_view;
    /**
     * Reused on every poll: both lists are cleared before refilling, so intervals from an earlier
     * result are not added a second time.
     */
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();

    /**
     * Null until the first detail result arrives; onClick falls back to defaults while it is null.
     */
    DetailData deviceRealTimeData;
    private TextView tv_his_link;
    private TextView tv_engineer_upload_error_report;
    private LinearLayout ll_weather_info;
    private ImageView iv_weather_gif;
    private List<WeatherBean> weatherDataList;
    private ImageView iv_health_report;
    private int isBad;
    private float waterTemp;
    private float oilLev;
    /**
     * Makes sure the offline toast shows at most once per initDetailData call, although polling
     * delivers a result every 15 seconds.
     */
    private boolean offlineMsgToasted;
    private TextView tv_work_day;


    @Override
    protected void initDetailView() {
        setContentView(R.layout.act_digger_detail_old);
        initToolbar(R.string.ddf_toolbar_title);
        tv_update_time = getView(R.id.tv_update_time);

        tv_work_total_time = getView(R.id.tv_work_total_time);

        tv_work_state = getView(R.id.tv_work_state);

        tv_steppos = getView(R.id.tv_steppos);

        dbv = getView(R.id.dbv);

        tv_oillev = getView(R.id.tv_oillev);

        tv_day_work_total_time = getView(R.id.tv_day_work_time);

        tv_idle_time = getView(R.id.tv_idle_time);

        tv_idle_percent = getView(R.id.tv_idle_percent);

        iv_work_state = getView(R.id.iv_work_state);

        ll_work_time = getView(R.id.ll_work_time);

        wsv_day = getView(R.id.wsv_day);

        wsv_night = getView(R.id.wsv_night);

        // The second dial is switched to its afternoon scale once here, before any intervals are
        // drawn on it.
        wsv_night.setNightScale(true);

        tv_show_around_stations = getView(R.id.tv_show_around_stations);

        tv_no_around_stations = getView(R.id.tv_no_around_stations);

        tv_work_day = getView(R.id.tv_work_day);

        bl_notify = getView(R.id.bl_notify);

        ll_idle_view =  getView(R.id.ll_idle_view);

        tv_engineer_upload_error_report =getView(R.id.tv_engineer_upload_error_report);

        kcv_view = getView(R.id.kcv_view);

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

        iv_health_report = getView(R.id.iv_health_report);
        // A failed GIF load is swallowed so the screen still opens; the view is hidden right after
        // either way.
        try {
            Glide.with(mContext)
                    .asGif()
                    .load(R.mipmap.ic_health_report)
                    .into(iv_health_report);
        } catch (Exception e) {
        }
        iv_health_report.setVisibility(View.GONE);
    }

    @Override
    protected void initMapMarker() {
        // Sets the online and offline marker icons inherited from the base class to the digger
        // images.
        onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
        offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
    }

    @Override
    protected void initDetailData() {
        // Reset here so a newly initialised screen can warn about an offline device again.
        offlineMsgToasted = false;
        mPresenter.fetchIsZjEngineer();

        // Starts the repeating fetch; the first request goes out immediately, not after 15
        // seconds.
        fetchDetailData(macid);
        weatherDataList = new ArrayList<>();
        // The fields below are filled from the list's device bean so something shows before the
        // first poll; setColorAndText later overwrites the upload time and total hours, but the
        // work-day label is set only here.
        tvTollbarTitle.setText(deviceBean.getSerialno());
        //数据上传时间
        tv_update_time.setText(  "数据上传时间: " +
                TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));

        tv_work_day.setText("("+TimeUtils.parseTimeDay(deviceBean.getUpdatetime() )+")");

        //总工时
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(deviceBean.getTotalwktime()));
        // Uses the bean's stored coordinates; showMachineDetail repeats this with fresher ones.
        getNearbyServer();
    }

    @Override
    protected void setListener() {
        // The activity itself handles every click, and onClick tells the views apart by id.
        ll_idle_view.setOnClickListener(this);
        ll_work_time.setOnClickListener(this);
        tv_show_around_stations.setOnClickListener(this);
        tv_engineer_upload_error_report.setOnClickListener(this);
        ll_weather_info.setOnClickListener(this);
        iv_weather_gif.setOnClickListener(this);
        iv_health_report.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This branch returns early; the remaining ids are checked by separate ifs, and at most
        // one of them matches a view.
        if (id == R.id.ll_work_time) {
            // Defaults to 0 when no detail result has arrived yet. The fuel flag below likewise
            // becomes false in that case.
            int fitting = 0;
            if (deviceRealTimeData != null){
                fitting = deviceRealTimeData.getFitting();
            }
            Intent intent = new Intent(this, DeviceHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);

            intent.putExtra("fitting", fitting);
            intent.putExtra("isDigger", 1);
            intent.putExtra("isHaveFuelConsume",
                    deviceRealTimeData != null && deviceRealTimeData.isHaveFuleConsume());
            intent.putExtras(bundle);

            startActivity(intent);
            return;
        }

        //附近服务站
        if (id == R.id.tv_show_around_stations) {
            // Opens the location screen with the same bean whose coordinates showMachineDetail
            // keeps updating.
            Intent intent = new Intent(this, DeviceLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        //跳转工程师上传故障报告
        if(id == R.id.tv_engineer_upload_error_report){
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(DiggerDetailActivityOld.this, EngineerErrorReportActivity.class);
            startAnimActivity(intent);
        }
        //天气
        if(id == R.id.ll_weather_info || id == R.id.iv_weather_gif ){
            Bundle bundle = new Bundle();
            // The list is declared as a List, so it is cast to Serializable to go into the bundle;
            // the ArrayList created in initDetailData is serializable.
            bundle.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(DiggerDetailActivityOld.this, WeatherInfoActivity.class);
            startAnimActivity(intent);
        }

        if(id == R.id.ll_idle_view){
            // Taps while the bubble is already showing are ignored, so only one hide timer is
            // pending at a time.
            if (bl_notify.getVisibility() == View.GONE) {
                bl_notify.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bl_notify.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        }

        if(id == R.id.iv_health_report){
            Intent intent = new Intent();
            // The health report is keyed by the machine id under the extra name deviceNo.
            intent.putExtra("deviceNo", macid);
            intent.setClass(DiggerDetailActivityOld.this, HealthReportActivity.class);
            startActivity(intent);
        }
    }

    private void fetchDetailData(String macid) {
        // RxJava's interval ticks at 0, 15, 30 … seconds on its computation scheduler, so the
        // fetch is started from that thread and not from the UI thread.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    if (mPresenter != null) {
                        // Checked on every tick because the presenter field may be null by the
                        // time a later tick fires.
                        mPresenter.fetchMachineDetail(macid);
                    }
                }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the shared composite so it can be disposed
                // together with the activity's other subscriptions; onNext only logs the tick
                // count.
                mDisposable.add(d);
            }

            @Override
            public void onNext(Long along) {
                LogUtils.e("long"+along);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {

    }

    @Override
    public void showCheckVersionByFacilityNo(boolean bean){

    }

    @Override
    public void showMachineDetail(DetailData bean) {
        // Fills state, gear, oil and times first, from the new result.
        setMachineDetailData(bean);
        //有数据时更新当前位置
        if (bean != null) {
            // Copies the latest coordinates into the bean and then asks again for nearby services,
            // so each poll result with data sends both nearby requests.
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            getNearbyServer();
        }
        // Runs only while no location is set yet (both stored values 0) and the result carries a
        // non-zero position, so the map location is initialised once.
        if (getDeviceLat() == 0 && getDeviceLon() == 0 && bean.getLatitude() != 0 && bean.getLongitude() != 0) {
            setDeviceLat(bean.getLatitude());
            setDeviceLon(bean.getLongitude());
            setDeviceLatGd(bean.getLatitude_gd());
            setDeviceLonGd(bean.getLongitude_gd());
            initDeviceLocation();
        }

        // The countdown restarts on every result, so it measures time since the last update.
        kcv_view.reset();
        kcv_view.startCountDown();
        deviceRealTimeData = bean;
        setColorAndText(bean);
        // When the result has no interval list, the dials, daily hours and idle fields keep their
        // previous values.
        mWorkDayTimes = bean.getMachineWorkDayTime();
        if (mWorkDayTimes != null) {

            dayTime.clear();
            nightTime.clear();

            //根据12:00 将工作时间分为上午和下午两部分
            for (MachineWorkDayTimeBean time : mWorkDayTimes) {
                // An interval crossing noon is cut in two: 10:30–14:15 becomes 10:30–11:59 on the
                // morning dial and 12:00–14:15 on the afternoon dial.
                if (time.getShour() < 12 && time.getEhour() >= 12) {
                    MachineWorkDayTimeBean bean1 = new MachineWorkDayTimeBean();

                    bean1.setShour(time.getShour());
                    bean1.setSmin(time.getSmin());
                    bean1.setEhour(11);
                    bean1.setEmin(59);

                    dayTime.add(bean1);


                    MachineWorkDayTimeBean bean2 = new MachineWorkDayTimeBean();

                    bean2.setShour(12);
                    bean2.setSmin(0);
                    bean2.setEhour(time.getEhour());
                    bean2.setEmin(time.getEmin());

                    nightTime.add(bean2);
                    continue;
                }
                // An end hour below the start hour is read as running past midnight: 22:00–02:10
                // becomes 22:00–23:59 on the afternoon dial and 00:00–02:10 on the morning dial.
                if (time.getShour() < 24 && time.getEhour() < time.getShour()) {
                    MachineWorkDayTimeBean bean2 = new MachineWorkDayTimeBean();

                    bean2.setShour(time.getShour());
                    bean2.setSmin(time.getSmin());
                    bean2.setEhour(23);
                    bean2.setEmin(59);

                    nightTime.add(bean2);


                    MachineWorkDayTimeBean bean1 = new MachineWorkDayTimeBean();

                    bean1.setShour(0);
                    bean1.setSmin(0);
                    bean1.setEhour(time.getEhour());
                    bean1.setEmin(time.getEmin());

                    dayTime.add(bean1);
                    continue;
                }
                // These two checks take the intervals that stay on one side of noon and add the
                // original objects, not copies.
                if (time.getShour() >= 0 && time.getEhour() < 12) {
                    dayTime.add(time);
                }
                if (time.getShour() >= 12 && time.getEhour() < 24) {
                    nightTime.add(time);
                }
            }

            // Each dial converts its own list to angles and shows its label.
            wsv_day.time2Angle(dayTime, "上午");
            wsv_night.time2Angle(nightTime, "下午");
            // Idle is capped at the day's work time only for the percentage: with 8.0 work and
            // 10.0 idle the share is 8.0 / 8.0 = 100.0%.
            double workTime = bean.getDayworktime().floatValue();
            double idleTime = bean.getIdleTime();

            if (idleTime > workTime ) idleTime = workTime;
            String idlePercentText;
            // The idle text further down is formatted with US symbols so the decimal point is a
            // '.', which Float.parseFloat can read back on devices whose locale uses a comma.
            tv_day_work_total_time.setText(DateUtils.workTimeFormat(bean.getDayworktime().floatValue()));

            // Idle time is rounded to two decimals before it is formatted, and it is not
            // capped the way idleTime is.
            tv_idle_time.setText(DateUtils.workTimeFormat(Float.parseFloat(new DecimalFormat("0.00",
                    DecimalFormatSymbols.getInstance(Locale.US)).format(bean.getIdleTime()))));
            // Zero or negative work time gives "0%" instead of dividing by zero; otherwise, for
            // example, 2.0 idle of 8.0 work gives "25.0%".
            if(workTime<= 0){
                idlePercentText = "0";
            }else {
                idlePercentText = String.format(Locale.getDefault(), "%.1f",
                        (float) idleTime / workTime * 100.0);
            }
            tv_idle_percent.setText(idlePercentText + "%");

        }
    }
    // 显示动画效果
    public void setWorkDayTimeText(float work_day_time){
        ValueAnimator animator = ValueAnimator.ofFloat(0f, work_day_time);
        animator.setDuration(1000);
        // 设置动画
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(animation -> tv_day_work_total_time.setText(NumberUtils.reservedNDecimal(2,
                Double
                        .parseDouble(String
                                .valueOf(animation.getAnimatedValue())))));
        animator.start();
    }

    /**
     * @return 当日工作时长
     */
    private String calculateTime(List<MachineWorkDayTimeBean> time) {
        Double limitTime, totalTime = 0.00;
        int work_startTime, work_endTime;
        int startHour, startMin, endHour, endMin;
        for (int i = 0; i < time.size(); i++) {
            startHour = time.get(i).getShour();
            startMin = time.get(i).getSmin();
            endHour = time.get(i).getEhour();
            endMin = time.get(i).getEmin();
            work_startTime = startHour * 60 + startMin;
            work_endTime = endHour * 60 + endMin;
            limitTime = (double) (work_endTime - work_startTime);
            totalTime += limitTime;
        }
        return df.format(totalTime / 60);
    }


    /**
     * 根据工作状态设置各部分的字体颜色和文字
     */
    private void setColorAndText(DetailData workDetail) {
        // Stores water temperature and oil level in fields, then styles the views by state: 0 is
        // offline, 1 working, 2 powered on.
        waterTemp = workDetail.getWaterTemperature();
        oilLev = workDetail.getOillev();
        int status = workDetail.getState();
        // The toast is shown only for an offline device whose last upload is not from today, and
        // only the first time this happens after init.
        if (status == 0 && !offlineMsgToasted && !DateUtils.timeStampIsToday(workDetail.getUpdatetime())) {
            offlineMsgToasted = true;
            ToastUtils.show("设备离线！页面显示数据为三天内最后一次上传的数据");
        }
        // Only states 0 to 2 change text colours and the state label; any other state zeroes the
        // gauge and leaves the labels from the previous result.
        switch (status) {
            case 0:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey)); //工作状态
                tv_steppos.setTextColor(UIUtils.getColor(R.color.important_grey));
                dbv.setOffLine(true);
                dbv.setValue(0);
                tv_oillev.setTextColor(UIUtils.getColor(R.color.important_grey));

                iv_work_state.setImageResource(R.mipmap.ic_gps_offline);
                tv_work_state.setText("离线");

                break;
            case 1://工作
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_green_500));
                tv_steppos.setTextColor(UIUtils.getColor(R.color.md_green_500));
                dbv.setOffLine(false);
                dbv.setValue(waterTemp);
                // While working, the oil level turns red at 10 or below and is green above 10.
                tv_oillev.setTextColor(UIUtils.getColor(oilLev > 10 ? R.color.md_green_500 : R.color.important_red));

                iv_work_state.setImageResource(R.mipmap.ic_work_state);
                tv_work_state.setText("工作");

                break;
            case 2: //上电
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                dbv.setOffLine(false);
                dbv.setValue(waterTemp);
                tv_steppos.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oillev.setTextColor(UIUtils.getColor(R.color.md_orange_800));


                iv_work_state.setImageResource(R.mipmap.ic_boot);
                tv_work_state.setText("上电");
                break;
            default:
                dbv.setOffLine(true);
                dbv.setValue(0);
                break;
        }

        tv_steppos.setText(workDetail.getSteppos() + "挡");
        // The cast drops the fraction, so 45.8 shows as "45%".
        tv_oillev.setText((int) oilLev + "%");
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(workDetail.getUpdatetime()));
        tv_work_total_time.setText(DateUtils.workTimeFormatTwo(workDetail.getTotalwktime()));
    }

    @Override
    public void showInsuranceResult(String token) {
        // An empty or null token becomes "", so string concatenation does not put the word "null"
        // into the query.
        if(StringUtils.isEmpty(token))
            token ="";
        Intent intent = new Intent(this, ReactWebViewActivity.class);
        // The query carries the token, a fixed product code and the machine id as pp_id.
        intent.putExtra("home_item_url",
                "https://h5.insurance.example/property.html" + "?token=" + token + "&code=" + "d_pp_type_01" + "&pp_id=" + macid);
        intent.putExtra("home_item_title","设备保障");
        startActivity(intent);
    }

    @Override
    public void fuelDataPointPaidOrNot(boolean isPaidOrPaid) {

    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean){

    }

    @Override
    public void isZjEngineer(boolean isZjEngineer) {
        // The error-report link is shown only when the presenter's engineer check answers true.
        if(isZjEngineer)
            tv_engineer_upload_error_report.setVisibility(View.VISIBLE);
        else
            tv_engineer_upload_error_report.setVisibility(View.GONE);
    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean engineerBean) {
        // The three nearby-station callbacks all switch the same two views; the branch and 2S3C
        // callbacks show the nearby link when either of them found services.
        if (engineerBean!=null && engineerBean.getEsWDAroundList().size() > 0) {
            // This callback decides from its own list alone, without reading or setting either
            // nearby flag.
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        }else{
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHealthReport() {

    }

    private void getNearbyServer() {
        // Both requests use the bean's current coordinates. Their answers can arrive in either
        // order, which the two flags allow for.
        mPresenter.getNearbyBranch(deviceBean.getLatitude(),deviceBean.getLongitude(),deviceBean.getZehd_spart());
        mPresenter.getNearby2S3CList(deviceBean.getLatitude(),deviceBean.getLongitude());
    }

    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> list) {
        // A null or empty list counts as having no 2S3C services.
        hasNearby2S3C = list!=null && list.size() > 0;
        if (hasNearby2S3C || hasNearbyBranch) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        }else{
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> list) {
        // A null or empty list counts as having no branches; the link still shows if the 2S3C flag
        // is set.
        hasNearbyBranch = list!=null && list.size() > 0;
        if (hasNearbyBranch || hasNearby2S3C) {
            tv_show_around_stations.setVisibility(View.VISIBLE);
            tv_no_around_stations.setVisibility(View.GONE);
        }else{
            tv_no_around_stations.setVisibility(View.VISIBLE);
            tv_show_around_stations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCraneDetail(MachineRealTimeDataBean bean){

    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherBeans){

    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherBeans){

    }
}
