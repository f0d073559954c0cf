package com.elvinix.call.onekey.engineer.grabOrder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tortevik.base.mqtt.IMqttClient;
import com.tortevik.base.mqtt.MqttToken;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.intelligence.fight.bean.MqttPreOrderBean;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.EngineerVoiceCommunicationDialog;
import com.elvinix.view.WarningDialog;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class GrabOrderMapActivity extends BaseActivity implements GrabOrderMapContract.View, IMqttClient.CallBack, DialogUtils.TakeImageDialogClickListener {
    private AppCompatButton bt_grab_order;
    private CountDownTimer countDownTimer;
    private EngineerVoiceCommunicationDialog engineerVoiceCommunicationDialog;
    private GrabOrderBean grabOrderData;
    private LinearLayout ll_maintain_info;
    private LinearLayout ll_pre_order_source;
    private LinearLayout ll_user_info;
    // 百度地图控件
    private BaiduMap mBaiduMap;
    private double mCurrentLat;
    private double mCurrentLon;
    private GrabOrderBean mGrabOrderBean;
    private InfoWindow mInfoWindow;
    // 定位相关
    private LocationClient mLocClient;
    private DetailData mMachineDataSelected;
    // 地图相关
    private TextureMapView mMapView;
    private GrabOrderMapContract.Presenter mPresenter;
    // 是否已添加当前位置标记
    private boolean myLocationAdded;
    private BitmapDescriptor offlineMarker;
    private BitmapDescriptor onlineMarker;
    private PreCallOrderBean preCallOrderData;
    private RelativeLayout rl_root_view;
    private int ttl;
    private TextView tv_count_time;
    private TextView tv_customer_level;
    private TextView tv_device_location_value;
    private TextView tv_device_maintain;
    private TextView tv_device_maintain_value;
    private TextView tv_device_no;
    private TextView tv_device_work_time_value;
    private TextView tv_distance;
    private TextView tv_distance_text;
    private TextView tv_engineer_name_value;
    private TextView tv_engineer_status;
    private TextView tv_pre_order_source;

    private TextView tv_startime_value;
    List<LatLng> points = new ArrayList<>();
    private boolean grabOrder = false;
    /**
     * ttl is still 0 when this initialiser runs, so countTime starts at 0 and
     * startDismissTopBottomTimer recomputes it from ttl. ttl is in seconds, and the product is int
     * arithmetic before widening to long, so it holds only for ttl up to 2,147,483.
     */
    private long countTime = ttl * 1000;

    /**
     * Picks the online and offline icons from the division and zehd_spart pair. Null or unmatched
     * values fall through to the excavator icons.
     */
    private void initMarker(DetailData deviceBean) {
        String division = deviceBean.getDivision();
        String zehd_spart = deviceBean.getZehd_spart();
        // 按设备类型选择在线/离线标记图标
        if ("02".equals(division) && "29".equals(zehd_spart)) { // 汽车起重机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_qcqzj_s);
        } else if ("03".equals(division) && "11".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_tb_s);
        } else if ("03".equals(division) && "12".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_bc_s);
        } else if ("03".equals(division) && "14".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_czb_s);
        } else if ("03".equals(division) && "17".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbz_s);
        } else if ("03".equals(division) && "18".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc_s);
        } else if ("100234831".equals(division) && "scm001".equals(zehd_spart)) { // 粉碎机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("01".equals(division) && ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart) || "AS".equals(zehd_spart) || "SD".equals(zehd_spart) || "AD".equals(zehd_spart))) { // 桩机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
            // AS单独使用自己的图标
            if ("AS".equals(zehd_spart)) {
                onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart))) { // 装载机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division) && "79".equals(zehd_spart)) { // 抓钢机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("SL".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else { // 挖掘机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    /**
     * Draws the machine's InfoWindow and fills the order panel once the reverse geocode returns,
     * then zooms to the machine at level 15.
     */
    private void locateCurrentDeviceLocation(double mMacLat, double mMacLon) {
        LatLng llD = new LatLng(mMacLat, mMacLon); // 机器坐标

        // InfoWindow展示view
        final View marker_bg = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        TextView tv_device_no = (TextView) marker_bg.findViewById(R.id.tv_device_no);
        TextView tv_device_nick_name = (TextView) marker_bg.findViewById(R.id.tv_device_nick_name);
        final TextView tv_device_location = (TextView) marker_bg.findViewById(R.id.tv_device_location);
        tv_device_location.setVisibility(View.GONE);
        tv_device_no.setText(mMachineDataSelected.getSerialno());
        tv_device_nick_name.setText(mMachineDataSelected.getMachine_nick_name());


        // The geocode uses the selected machine's own coordinates, while the marker and zoom use
        // the parameters. The InfoWindow is built inside the callback so it can include the
        // address.
        BaiduUtils.getInstance().getAddressDetail_V3(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude(),
                new BaiduUtils.CallBack() {
                    @Override
                    public void getAddressDetail(ReverseGeoCodeResult result) {
                        // 点击InfoWindow,地图放大到机器位置
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(llD).zoom(15.0f).build());
                                mBaiduMap.setMapStatus(status);
                            }
                        };
                        // With no geocode result the window is still shown, but its address line
                        // stays hidden.
                        if (result != null) {
                            tv_device_location.setVisibility(View.VISIBLE);
                            tv_device_location.setText(result.getAddress() + result.getSematicDescription());
                            tv_device_location_value.setText(result.getAddress() + result.getSematicDescription());
                            if (engineerVoiceCommunicationDialog != null) {
                                engineerVoiceCommunicationDialog.setDeviceInfo(
                                        NumberUtils.reservedNDecimal(2, mMachineDataSelected.getTotalwktime()) + "小时",
                                        result.getAddress() + result.getSematicDescription()
                                );
                            }
                        }
                        // 生成一个InfoWindow
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(marker_bg), llD, -60, listener);
                        //显示InfoWindow
                        mBaiduMap.showInfoWindow(mInfoWindow);
                        // The user row is kept only when the grab order carries a user name. The
                        // level tag also needs its own description.
                        if (mGrabOrderBean != null && !StringUtils.isEmpty(mGrabOrderBean.getUserName())) {
                            String userName = mGrabOrderBean.getUserName();
                            if (!StringUtils.isEmpty(mGrabOrderBean.getZsbLevDesc())) {
                                tv_customer_level.setVisibility(View.VISIBLE);
                                tv_customer_level.setText(mGrabOrderBean.getZsbLevDesc());
                            }
                            tv_engineer_name_value.setText(userName);
                        } else {
                            ll_user_info.setVisibility(View.GONE);
                        }
                        if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getCreateTime())) {
                            tv_startime_value.setVisibility(View.VISIBLE);
                            tv_startime_value.setText(preCallOrderData.getCreateTime());
                        }
                        if (mGrabOrderBean != null && !StringUtils.isEmpty(mGrabOrderBean.getMaintainStep())) {
                            ll_maintain_info.setVisibility(View.VISIBLE);
                            tv_device_maintain.setVisibility(View.VISIBLE);
                            tv_device_maintain_value.setVisibility(View.VISIBLE);
                            tv_engineer_status.setText("有新订单啦~");
                            tv_device_maintain_value.setText(mGrabOrderBean.getMaintainStep() + "小时");
                        }
                        // The distance row stays hidden unless one of the two sources below has a
                        // value.
                        tv_distance_text.setVisibility(View.GONE);
                        tv_distance.setVisibility(View.GONE);
                        if (mGrabOrderBean != null && !StringUtils.isEmpty(mGrabOrderBean.getNavigateDistance())) {
                            tv_distance_text.setVisibility(View.VISIBLE);
                            tv_distance.setVisibility(View.VISIBLE);
                            tv_distance.setText(mGrabOrderBean.getNavigateDistance());
                        }
                        // Checked after the grab-order distance, so a pre-call order distance wins
                        // when both are present.
                        if (preCallOrderData != null && !StringUtils.isEmpty(preCallOrderData.getNavigateDistance())) {
                            tv_distance_text.setVisibility(View.VISIBLE);
                            tv_distance.setVisibility(View.VISIBLE);
                            tv_distance.setText(preCallOrderData.getNavigateDistance());
                        }
                        // Qualified with the outer instance because the local tv_device_no above
                        // shadows the field.
                        GrabOrderMapActivity.this.tv_device_no.setText(mMachineDataSelected.getSerialno());
                        tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime().floatValue()));
                        // A work time from the grab order overrides the machine's own total. It
                        // must parse as a float or parseFloat throws.
                        if (mGrabOrderBean != null && !StringUtils.isEmpty(mGrabOrderBean.getTotalWorktime())) {
                            tv_device_work_time_value.setText(DateUtils.workTimeFormat(Float.parseFloat(mGrabOrderBean.getTotalWorktime())));
                        }
                        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(llD).zoom(15.0f).build());
                        //地图状态改变
                        mBaiduMap.setMapStatus(status);
                    }

                    @Override
                    public void getGeoCode(GeoCodeResult result) {

                    }
                });
    }

    /**
     * Runs the grab countdown, refreshing the label every second, and hides the grab button when
     * it ends.
     */
    private void startDismissTopBottomTimer() {
        if (countTime == 0) {
            countTime = ttl * 1000;
        }
        // Cancel before start so a running countdown stops before the timer is started again.
        cancelDismissTopBottomTimer();
        // The timer is built only once, with the countTime of that first call. Later calls reuse
        // it and restart it from that same full duration.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(countTime, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division truncates. For example, l = 125999 ms gives 125 s, which
                    // shows as 02:05. Minutes above 99 show three digits.
                    long deltaTime = (l / 1000);
                    int deltaMinute = (int) (deltaTime / 60);
                    int deltaScond = (int) (deltaTime % 60);
                    tv_count_time.setText(Html.fromHtml(
                            "抢单倒计时<font color ='#FF3600'>" +
                                    (deltaMinute > 9 ? deltaMinute : "0" + deltaMinute) +
                                    ":" +
                                    (deltaScond > 9 ? deltaScond : "0" + deltaScond) + "</font>"));
                }

                @Override
                public void onFinish() {
                    bt_grab_order.setVisibility(View.GONE);
                    // The last onTick can arrive a second or more before the end, so the label is
                    // forced to 00:00 here.
                    tv_count_time.setText(Html.fromHtml(
                            "抢单倒计时<font color ='#FF3600'>00:00</font>"));
                }
            };
        }
        countDownTimer.start();
    }

    private void cancelDismissTopBottomTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK
        if (resultCode == -1 && requestCode == 102) {
            finish();
        }
    }

    @Override
    protected void statusBarModification() {

    }

    @Override
    public void showHealthReport() {

    }

    @Override
    public void connectionLost(Throwable throwable) {
        // 连接断开后重新连接
        try {
            // Reconnects to the same pre-order only when its number is known. Any exception here
            // is swallowed so the lost-connection callback never throws.
            if (grabOrderData != null && !StringUtils.isEmpty(grabOrderData.getPreOrderNo())) {
                startMQTTConnect(grabOrderData.getPreOrderNo());
            }
        } catch (Exception e) {
        }
    }

    /**
     * mqtt监听
     * 每条推送数据解析为一个预订单实体
     */
    @Override
    public void messageArrived(String s, String json) {
        MqttPreOrderBean mqttPreOrderBean = new Gson().fromJson(json, MqttPreOrderBean.class);
        LogUtils.e("loki_mqtt:" + json);
        // Pushes are handled only while no pre-call order detail is held. Once it is set, incoming
        // messages are logged and ignored.
        if (preCallOrderData == null) {
            handlePreOrderDetail(mqttPreOrderBean);
        }
    }

    private void handlePreOrderDetail(MqttPreOrderBean mqttPreOrderBean) {
        // Checked before the cancel states: grabStatus 1 while this screen has not grabbed means
        // another engineer took the order, so the screen closes.
        if (mqttPreOrderBean.getGrabStatus() == 1 && !grabOrder) {
            ToastUtils.show("订单已经被人抢走啦~");
            finish();
        } else {
            // Pre-order status 2, 3 or 5 counts as cancelled and closes the screen. Any other
            // status reloads the detail with type 1.
            if (mqttPreOrderBean.getPreOrderStatus() == 2 || mqttPreOrderBean.getPreOrderStatus() == 3 || mqttPreOrderBean.getPreOrderStatus() == 5) {
                ToastUtils.show("订单已取消");
                finish();
            } else {
                mPresenter.fetchGrabOrderDetail(mqttPreOrderBean.getPreOrderNo(), 1);
            }
        }
    }

    private void setPreOrderSource(int preOrderSource) {
        ll_pre_order_source.setVisibility(View.VISIBLE);
        tv_pre_order_source.setText(PreOrderUtils.setPreOrderSource(preOrderSource));
        // 预诊断来源的订单显示为预诊断预订单
        if (preOrderSource == 0) {
            if (preCallOrderData != null && "fcast".equals(preCallOrderData.getCallSource())) {
                tv_pre_order_source.setText("预诊断预订单");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断请求码
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许授权， 开始定位
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                // No rationale means the user chose not to be asked again, so only system settings
                // can grant the permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //向用户说明需要定位权限的原因
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else {
                    //已经彻底禁止了
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }

    @Override
    public void showCrmOrderUnpaid(final List<String> serviceIdList, String deviceId) {
        // Nothing is built for a null or empty service list.
        if (serviceIdList == null || serviceIdList.size() == 0) {
            return;
        }
        WarningDialog warningDialog = new WarningDialog(this, true);
        warningDialog.setTitle("提示");
        warningDialog.setContent("该设备存在未支付订单，请提醒客户支付？");
        warningDialog.setPositive("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    @Override
    public void connectionSuccess() {
    }

    @Override
    public void deliveryComplete(MqttToken iMqttDeliveryToken) {
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // A fix is ignored when the location is null or the map view is already gone.
            if (location == null || mMapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            LatLng llD = new LatLng(mCurrentLat, mCurrentLon);

            MarkerOptions markerOptions = new MarkerOptions().position(llD)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            // The own-position marker is added only on the first fix. Later fixes still update the
            // coordinates and points.
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(markerOptions);
                myLocationAdded = true;
            }

            LatLng transfromLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(transfromLatLng);

            // Location stops after the first fix, so this listener normally runs once per start.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }
            showDevicePoint(); // 显示机器点
        }
    }
}
