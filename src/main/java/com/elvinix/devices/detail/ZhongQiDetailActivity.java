/*
 * Shows the real-time working status of one machine. initDetailData writes the serial number and
 * upload time, then asks the presenter for machine detail and, when the device is flagged for OTA,
 * for an upgrade tip. The presenter answers through showMachineDetail, which fills in location and
 * total hours or mileage, and through showUpgradeOTATip, which shows the update banner. onClick
 * uses what those callbacks stored (deviceRealTimeData, mUpgradeOTABean) to open history, a web
 * guide or a video. Callbacks with empty bodies leave this screen unchanged when their data
 * arrives.
 */
package com.elvinix.devices.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.elvinix.R;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.base.BaseDetailActivity;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailMQTTBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.history.DeviceHistoryActivity;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.web.ReactWebViewActivity;

import java.util.List;

/**
 * deviceBean, mPresenter, macid, the markers and the location setters are not declared here and
 * come from BaseDetailActivity.
 */
public class ZhongQiDetailActivity extends BaseDetailActivity {

    //数据上传时间tv
    private TextView tv_update_time;
    //总时长标题tv
    private TextView tv_title_content;
    //总时长信息tv
    private TextView tv_total_work_time;
    //总时长ll
    private LinearLayout ll_total_work_time;
    //更新tip ll
    private LinearLayout ll_update_tips;
    //更新提示 服务操作提示 tv
    private TextView tv_update_operate_detail;
    //关闭更新提示 iv
    private ImageView iv_update_close;
    //更新提示 信息 tv
    private TextView tv_tips;
    //更新提示bean
    private UpgradeOTABean mUpgradeOTABean;

    @Override
    protected void initDetailView() {
        // The layout must be set before the getView lookups below, and setListener dereferences
        // these views, so they must be bound before listeners are attached.
        setContentView(R.layout.act_zhongqi_detail);
        initToolbar("实时工况");
        tv_update_time = (TextView) getView(R.id.tv_update_time);
        tv_title_content = (TextView) getView(R.id.tv_title_content);
        tv_total_work_time = (TextView) getView(R.id.tv_total_work_time);
        ll_total_work_time = (LinearLayout) getView(R.id.ll_total_work_time);
        ll_update_tips = (LinearLayout) getView(R.id.ll_update_tips);
        tv_update_operate_detail = (TextView) getView(R.id.tv_update_operate_detail);
        tv_tips = (TextView) getView(R.id.tv_tips);
        iv_update_close = (ImageView) getView(R.id.iv_update_close);
    }

    @Override
    protected void setListener() {
        // super runs first so the base class keeps its own listeners; this activity then handles
        // the three extra views in onClick.
        super.setListener();
        ll_total_work_time.setOnClickListener(this);
        tv_update_operate_detail.setOnClickListener(this);
        iv_update_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class gets every click first; the branches below react only to the ids bound in
        // setListener.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_total_work_time) {
            // For division "03" with spart "12" the tile shows mileage rather than hours, so
            // tapping it opens no history page.
            if("03".equals(deviceBean.getDivision()) && "12".equals(deviceBean.getZehd_spart())){
                // 该机型展示总里程，不跳转历史页
                return;
            }
            // fitting stays 0, and isHaveFuelConsume is false, if the tile is tapped before
            // showMachineDetail has stored any data.
            int fitting = 0;
            if (deviceRealTimeData != null) {
                fitting = deviceRealTimeData.getFitting();
            }
            Intent intent = new Intent(this, DeviceHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.putExtra("fitting", fitting);
            intent.putExtra("isHaveFuelConsume", deviceRealTimeData != null && deviceRealTimeData.isHaveFuleConsume());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_update_operate_detail) {//服务操作 链接
            // With no tip or no target value there is nothing to open, so the banner is hidden
            // instead.
            if (mUpgradeOTABean == null || StringUtils.isEmpty(mUpgradeOTABean.getParamValue())) {
                ll_update_tips.setVisibility(View.GONE);
                return;
            }
            // 1 OTA升级指导  2 视频
            if ("1".equals(mUpgradeOTABean.getRemark())) {//OTA升级指导
                Intent intent = new Intent(ZhongQiDetailActivity.this, ReactWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // paramValue is a URL for remark "1" and a resource id for remark "2".
                intent.putExtra("home_item_url", this.mUpgradeOTABean.getParamValue());
                intent.putExtra("home_item_title", "OTA引导");
                startActivity(intent);
            } else if ("2".equals(mUpgradeOTABean.getRemark())) {//视频
                Intent intent = new Intent();
                intent.setClass(this, LiveHomePageActivity.class);
                intent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                startActivity(intent);
            }
        } else if (id == R.id.iv_update_close) {
            ll_update_tips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initMapMarker() {
        // Each division/spart pair picks its own online/offline icon pair, and any other pair
        // falls back to the digger icons. For example "03"/"14" gives the czb icons, while
        // "02"/"11" matches no branch and gets the digger icons.
        String division = deviceBean.getDivision();
        String zehd_spart = deviceBean.getZehd_spart();
        if ("02".equals(division) && "29".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj);//在线
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_qcqzj);//离线
        } else if ("03".equals(division) && "11".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb);//在线
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_tb);//离线
        } else if ("03".equals(division) && "12".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc);//在线
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_bc);//离线
        } else if ("03".equals(division) && "14".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb);//在线
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_czb);//离线
        } else if ("03".equals(division) && "17".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz);//在线
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbz);//离线
        } else if ("03".equals(division) && "18".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc);//在线
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc);//离线
        } else {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    @Override
    protected void initDetailData() {
        tvTollbarTitle.setText(deviceBean.getSerialno());
        // The time shown comes from the list bean, so it may be older than the detail that is
        // fetched next.
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        mPresenter.fetchMachineDetail(deviceBean.getMacid());
        // The OTA tip is requested only for flagged devices, so for the rest mUpgradeOTABean stays
        // null and the banner keeps its layout visibility.
        if (deviceBean.isNeedOTAUpdate()) {
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
        }
    }

    /**
     * Null until the first showMachineDetail call; onClick reads it for the fitting and fuel
     * extras.
     */
    DetailData deviceRealTimeData;
    @Override
    public void showMachineDetail(DetailData bean) {
        setMachineDetailData(bean);
        // Coordinates from the detail are used only when none are set yet, and only if both are
        // non-zero. A latitude of 30.5 with a longitude of 0 is skipped, so a zero value counts as
        // missing.
        if (getDeviceLat() == 0 && getDeviceLon() == 0) {
            if (bean.getLatitude() != 0 && bean.getLongitude() != 0) {
                setDeviceLat(bean.getLatitude());
                setDeviceLon(bean.getLongitude());
                setDeviceLatGd(bean.getLatitude_gd());
                setDeviceLonGd(bean.getLongitude_gd());
                initDeviceLocation();
            }
        }
        // Stored before super runs so the click handler sees the newest data, whatever the base
        // class does with it.
        deviceRealTimeData = bean;
        super.showMachineDetail(bean);

        // 该机型展示总里程，其余展示总工时
        if("03".equals(bean.getDivision()) && "12".equals(bean.getZehd_spart())){
            tv_title_content.setText("总里程");
            // The raw workValue gets a unit suffix, so 1234 is shown as "1234 km"; total hours go
            // through DateUtils instead.
            tv_total_work_time.setText(bean.getWorkValue() + " km");
        }else{
            tv_title_content.setText("总工时(查看历史工时)");
            tv_total_work_time.setText(DateUtils.workTimeFormatTwo(bean.getTotalwktime()));
        }
    }

    @Override
    protected void showMQTTData(DeviceDetailMQTTBean mqttData) {

    }

    @Override
    public void fuelDataPointPaidOrNot(boolean isPaid) {

    }

    @Override
    public void isZjEngineer(boolean isZj) {

    }

    @Override
    public void showInsuranceResult(String result) {
        // A null or empty token becomes "", so the URL never carries the text "null".
        if(StringUtils.isEmpty(result)){
            result = "";
        }
        String deviceCode = "";
        String division = deviceBean.getDivision();
        String zehd_spart = deviceBean.getZehd_spart();
        // Division "03" with spart "16" or "17" sends code d_pp_type_02; every other machine sends
        // an empty code.
        if("03".equals(division) && ("16".equals(zehd_spart) || "17".equals(zehd_spart))){
            deviceCode = "d_pp_type_02";
        }
        Intent intent = new Intent(this, ReactWebViewActivity.class);
        // The page gets the token, the code and this machine's macid as pp_id in the query string.
        intent.putExtra("home_item_url", "https://h5.hxykinsurance.com/property.html?token=" + result + "&code="+ deviceCode +"&pp_id=" + macid);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    @Override
    public void showCheckVersionByFacilityNo(boolean isNewestVersion) {

    }

    @Override
    public void showCraneDetail(MachineRealTimeDataBean bean) {

    }

    @Override
    public void showHealthReport() {

    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {
        // Stored even when null; onClick checks for null before it uses the tip.
        mUpgradeOTABean = upgradeOTABean;
        if (upgradeOTABean != null) {
            ll_update_tips.setVisibility(View.VISIBLE);
            // An OTA state of "1" (latest version) shows a fixed message and hides the service
            // link; any other state shows the tip's own name as the message.
            if ("1".equals(deviceBean.getOtaUpdateState())) {//最新版本
                tv_tips.setText(R.string.tips_ota_last_version);
                tv_update_operate_detail.setVisibility(View.GONE);
            } else {
                tv_tips.setText(mUpgradeOTABean.getParamName());
            }

        }
    }

    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> list) {

    }

    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> list) {

    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {

    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean serverBeanList) {

    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean weatherInfo) {

    }
}
