/*
 * Shows the user's devices as markers on a Baidu map and can switch the same map to a work-hour
 * heat map. The device list comes from the presenter through showDeviceList, which draws markers,
 * fits the camera and starts reverse-geocoding every located device into a province code. Once
 * every geocode callback has returned, one heat-data request goes out per distinct province;
 * showHeatData gathers the responses and, after the last one, saves them to the file cache.
 * showHeatDataMap and saveHeatData2Local then clear the overlays and build the heat map on a
 * worker thread, handing it back to the main thread through a Handler. The markerList, points and
 * counter fields are shared state between these callbacks.
 */
package com.elvinix.devices.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.list.DeviceListActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.FileCacheUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.MarqueTextView;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 凡到带显示地址的设备列表的页面
 * 采用Marker方式，设备图标主要决定状态，设备类型，品牌类型
 * */
public class DeviceMapActivity extends BaseRxActivity implements DeviceMapContract.View {
    private InfoWindow mInfoWindow;
    private ImageView iv_maps;
    private ImageView iv_heat_data;
    private ImageView iv_my_location;
    private MarqueTextView tv_tips;
    private TextView tv_toolbar_title;

    // 自定义地图标定点
    private BitmapDescriptor onlineMarker;
    private BitmapDescriptor offlineMarker;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Guards the "my location" marker so that it is added only once; it is reset whenever the map
     * is cleared for the heat map.
     */
    private boolean myLocationAdded;

    private LocationClient mLocClient;
    private double mCurrentLat;
    private double mCurrentLon;
    /**
     * Registered on mLocClient in initData; each fix is routed to onReceiveLocation below.
     */
    public MyLocationListener myListener = new MyLocationListener();
    private DeviceMapContract.Presenter mPresenter;

    double diggerLat;
    double diggerLon;
    /**
     * Points that showDevicePoint fits the camera to: one per device marker plus each received
     * user location. Zero-coordinate entries stay in the list but are skipped when the bounds are
     * built.
     */
    List<LatLng> points = new ArrayList<>();

    private boolean isNormalMap;
    private TextView tv_map_type_normal;
    private TextView tv_map_type_satellite;
    /**
     * Replaced by the presenter's result in showDeviceList; its order matches markerList, so a
     * marker's index in markerList is also the index of its device here.
     */
    private ArrayList<MachineData> diggerListData;

    /**
     * One marker per device, added in the same order as diggerListData, which the marker click
     * handler relies on for its index lookup.
     */
    private ArrayList<Marker> markerList;

    /******************轨迹热力图相关******************/
    private HeatMap heatmap;
    private int deviceCount; // 由于需要获得设备所在省份，每一台设备需要对应一次网络请求，初始化该集合后，可以判断所有省份是否已经获取到
    private int addressCount; // 统计所有的省章回调次数
    /**
     * Province codes gathered from provinceIdSet once all geocode callbacks are in; an empty list
     * blocks the heat-map button in onClick.
     */
    ArrayList<String> provinceIds = new ArrayList<>();
    private String uid;
    private boolean isShowFilterDevice = false; // 记录设备列表是否为过滤之后的结果集
    private Set<String> provinceIdSet = new HashSet<>(); // 用于去除重复的省份id
    private boolean isWaitSuccess=false;  // 点击热力图按钮，没有得到本地缓存，处于网络请求结果中
    private boolean isDestroy=false;    // 页面被销毁，停止绘制热力图的线程
    /******************轨迹热力图相关******************/

    @Override
    protected void initView() {
        setContentView(R.layout.act_digger_map);
        initToolbar(R.string.dmf_toolbar_title);
        iv_heat_data = (ImageView) getView(R.id.iv_heat_data);
        tv_tips = (MarqueTextView) getView(R.id.tv_tips);
        // Marquee scrolling is off here and is switched on only in onMapRenderFinished.
        tv_tips.setEllipsize(null);
        tv_toolbar_title = (TextView) getView(R.id.tv_toolbar_title);
        tv_tips.setVisibility(View.GONE);
        // The heat button stays disabled until at least one province code has been collected and
        // its data requested.
        iv_heat_data.setEnabled(false);

        mMapView = (TextureMapView) getView(R.id.map_view);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mBaiduMap = mMapView.getMap();
        iv_my_location = (ImageView) getView(R.id.iv_my_location);
        tv_map_type_normal = (TextView) getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = (TextView) getView(R.id.tv_map_type_satellite);
        StatService.onEvent(this, "V9_Device_Loc_Map", "定位-设备列表-机群地图", 1);
    }

    @Override
    protected void initData() {
        // The stored user code is passed to the device-list, heat-data and integral requests.
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new DeviceMapPresenter(this);
        getIntent().getExtras();
        diggerListData = new ArrayList<>();

        isNormalMap = true;

        // If the LocationClient constructor throws, mLocClient stays null, and every later use
        // below checks it for null.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {

        }
        if (mLocClient != null) {
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Requests a fix every 1000 ms, but the listener stops the client after its first fix,
            // so in practice it gives a single location.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }

        markerList = new ArrayList<>();

        // The response arrives in showDeviceList, which draws markers and starts the province
        // lookup.
        mPresenter.fetchMachineRtList(uid, 0, 0);
        // 定位到当前的位置
        getCurrentLocation(mBaiduMap, mLocClient);
    }

    /**
     * Fallback view used when no device has a usable position: the camera is centred on a fixed
     * point at zoom 5, showing the whole country.
     */
    private void showChinaCenter() {
        LatLng latLng = new LatLng(35.563611, 103.388611);
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(5).build());
        mBaiduMap.setMapStatus(msu);
    }

    /**
     * Adds one marker per device and records its point for the camera. initMarker must run before
     * the MarkerOptions are built, because it sets the onlineMarker and offlineMarker fields that
     * the icon choice reads.
     */
    private void initDiggerListLocation() {
        markerList.clear();
        List<OverlayOptions> options = new ArrayList<>();
        MarkerOptions markerOptions;
        for (MachineData bean : diggerListData) {
            diggerLat = bean.getLatitude();
            diggerLon = bean.getLongitude();
            LatLng diggerPoint = new LatLng(diggerLat, diggerLon);
            points.add(diggerPoint);

            initMarker(bean);

            // State 0 takes the offline icon; any other state value takes the online icon.
            if (bean.getState() == 0) {
                markerOptions = new MarkerOptions().position(diggerPoint).icon(offlineMarker);
            } else {
                markerOptions = new MarkerOptions().position(diggerPoint).icon(onlineMarker);
            }
            markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            options.add(markerOptions);
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            markerList.add(marker);

            /***
             * 有些设备由于坐标设置不对，会定位到非洲地区，需要过滤
             * */
            if (marker.getPosition().longitude == 0 || marker.getPosition().latitude == 0) {
                marker.setVisible(false);
            }
        }

        // The camera fit runs now and again once the map has loaded, because newLatLngBounds uses
        // the view's width and height, which are only reliable after layout.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showDevicePoint();
            }
        });

        showDevicePoint();

    }

    /**
     * Builds bounds from every non-zero point and animates the camera to them over 1500 ms. It is
     * called after markers are drawn, after the map loads and after each location fix, so the view
     * includes the user's position as well.
     */
    private void showDevicePoint() {
        LatLngBounds.Builder diggerPoint = new LatLngBounds.Builder();
        for (LatLng item : points) {
            if (item.latitude != 0 && item.longitude != 0) {
                diggerPoint.include(item);
            }
        }
        LogUtils.e("onMapLoaded_jdoe_points.size()=" + points.size());
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(diggerPoint.build(), mMapView.getWidth(), mMapView.getHeight());
        mBaiduMap.animateMapStatus(u, 1500);
        LogUtils.e("onMapLoaded_jdoe");
    }

    /**
     * Chooses the icon pair from division (brand) and zehd_spart (type). The branches are tested
     * in order and the first match wins. For example, division "01" with type "AS" first gets the
     * pile-driver icons, which the inner check then overrides with the AS icons. Type "SL" matches
     * for any brand, but only when no earlier branch has matched. Every other combination falls
     * back to the digger icons.
     */
    private void initMarker(MachineData bean) {
        // 根据设备类型，设置不同的设备图标
        String brandId = bean.getDivision();
        String deviceType = bean.getZehd_spart();

        if ("02".equals(brandId) && "29".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_qcqzj_s);
        } else if ("03".equals(brandId) && "11".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_tb_s);
        } else if ("03".equals(brandId) && "12".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_bc_s);
        } else if ("03".equals(brandId) && "14".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_czb_s);
        } else if ("03".equals(brandId) && "17".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbz_s);
        } else if ("03".equals(brandId) && "18".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc_s);
        } else if ("01".equals(brandId) && ("41".equals(deviceType)
                || "80".equals(deviceType) || "82".equals(deviceType)
        || "AS".equals(deviceType) || "SD".equals(deviceType) || "AD".equals(deviceType))) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
            if ("AS".equals(deviceType)) {
                onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(brandId) && ("BA".equals(deviceType) || "33".equals(deviceType) || "EL".equals(deviceType))) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(brandId) && "79".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("100234831".equals(brandId) && "scm001".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("SL".equals(deviceType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    @Override
    protected void setListener() {
        iv_heat_data.setOnClickListener(this);
        iv_my_location.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);

        // Finds the clicked marker by identity in markerList and uses its position to read the
        // matching device from diggerListData. It shows that device's serial number and nickname
        // in a custom info window placed 60 pixels above the marker.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                for (Marker item : markerList) {
                    if (item == marker) {
                        LogUtils.e(marker.toString());
                        final int index = markerList.indexOf(item);

                        // 设置自定义的InfoWindows
                        TextView location = new TextView(mContext);
                        location.setBackgroundResource(R.mipmap.popup);
                        location.setTextColor(mContext.getResources().getColor(R.color.important_red));
                        location.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        location.setPadding(10, 10, 10, 20);
                        // 拼接设备编号和设备昵称
                        String address = diggerListData.get(index).getMachine_nick_name();
                        location.setText(diggerListData.get(index).getSerialno() + "\n" + address);

                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            public void onInfoWindowClick() {
                                mBaiduMap.hideInfoWindow();
                                // Only devices whose function_machine_view is 1 open the detail
                                // page; any other value shows a no-permission toast.
                                if (diggerListData.get(index).getFunction_machine_view() == 1) {
                                    MachineData bean = diggerListData.get(index);
                                    DeviceDetailActivityRouter.showDeviceDetailActivity(DeviceMapActivity.this,bean,0);
                                } else {
                                    ToastUtils.showLong(R.string.dlf_toast_no_perssion);
                                }
                            }
                        };
                        LatLng ll = marker.getPosition();
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(location), ll, -60, listener);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                }
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

        // The tip text's marquee is paused while the map moves and is switched back on once
        // rendering finishes.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                tv_tips.setEllipsize(null);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                tv_tips.setEllipsize(null);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                tv_tips.setEllipsize(null);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }

        });
        // 百度地图渲染完成回调接口
        mBaiduMap.setOnMapRenderCallbadk(new BaiduMap.OnMapRenderCallback() {
            /**
             * 地图渲染完成回调
             * 地图绘制完成回调接口
             */
            @Override
            public void onMapRenderFinished() {
                LogUtils.e("onMapRenderFinished");
                tv_tips.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Returns to the device list, passing whether the current set is filtered, and closes this
        // map with a fade transition.
        if (id == R.id.iv_toolbar_right) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (isShowFilterDevice) {
                bundle.putBoolean("is_show_filter_result", true);
            } else {
                bundle.putBoolean("is_show_filter_result", false);
            }
            intent.putExtras(bundle);
            intent.setClass(DeviceMapActivity.this, DeviceListActivity.class);
            startActivity(intent);

            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }else if (id==R.id.iv_heat_data){

            // Province codes exist only after every geocode callback has returned and at least one
            // code was found, so an empty list means there is no heat data to show.
            if (provinceIds==null||provinceIds.size()==0){
                ToastUtils.show("无相关设备信息，无法查看工时热区图。");
                return;
            }
            // While the heat map is on, a second tap removes it, redraws the device markers from
            // diggerListData and restores the title and button icon.
            if (isShowHeatMap){
                // 再次点击，恢复定位视图状态
                tv_tips.setVisibility(View.GONE);
                heatmap.removeHeatMap();
                initDiggerListLocation();
                isShowHeatMap=false;

                tv_toolbar_title.setText(R.string.dmf_toolbar_title);
                iv_heat_data.setImageDrawable(getResources()
                        .getDrawable(R.drawable.bg_heat_data_button));
            }else {
                showHeatDataMap();
            }
        } else if (id == R.id.iv_my_location) {
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (id == R.id.tv_map_type_normal) {
            // The flag ignores a tap on the map type that is already active; otherwise the map
            // type and both button styles are swapped.
            if (isNormalMap) {
                return;
            }
            StatService.onEvent(DeviceMapActivity.this, "V9_Device_Loc_Full_Normal", "定位-实时工况-全屏定位-普通地图", 1);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

            tv_map_type_normal.setBackgroundResource(R.drawable.shape_red_round_circle_border);
            tv_map_type_normal.setTextColor(Color.parseColor("#FFFFFF"));
            tv_map_type_satellite.setBackgroundResource(R.drawable.shape_white_round_circle_border);
            tv_map_type_satellite.setTextColor(Color.parseColor("#333333"));
            isNormalMap = true;
        } else if (id == R.id.tv_map_type_satellite) {
            if (!isNormalMap) {
                return;
            }
            StatService.onEvent(DeviceMapActivity.this, "V9_Device_Loc_Full_Satellite", "定位-实时工况-全屏定位-普通地图", 1);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);

            tv_map_type_normal.setBackgroundResource(R.drawable.shape_white_round_circle_border);
            tv_map_type_normal.setTextColor(Color.parseColor("#333333"));
            tv_map_type_satellite.setBackgroundResource(R.drawable.shape_red_round_circle_border);
            tv_map_type_satellite.setTextColor(Color.parseColor("#FFFFFF"));
            isNormalMap = false;
        }
    }

    /**
     * 获取每个设备所在的省份，从而联网获取对应省份的工作集群信息
     *
     * @param mList
     */
    private int responseCount=0;
    /**
     * Reverse-geocodes every device whose latitude is not 0. deviceCount counts the requests, and
     * addressCount counts the callbacks. A device with latitude 0 is neither requested nor
     * counted, so it cannot hold back the completion check. If no device qualifies, nothing is
     * requested and the heat button stays disabled.
     */
    private void initHeatProvinceId(ArrayList<MachineData> mList) {
        deviceCount = 0;
        addressCount = 0;
        responseCount = 0;
        for (final MachineData presenter : mList) {
            if (presenter.getLatitude() == 0) {
                continue;
            }
            deviceCount += 1;
            BaiduUtils.getInstance().getAddressDetail_V3(presenter.getLatitude(), presenter.getLongitude(), new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult address) {
                    // A null result still counts toward completion; it only contributes no
                    // province code.
                    addressCount = addressCount + 1;
                    StringBuilder mProvinceId = new StringBuilder();
                    if (address != null) {
                        mProvinceId.append(String.valueOf(address.getAdcode()));
                    }
                    // Keeps the two-digit province prefix of the adcode, for example 440305
                    // becomes "440000". The set drops duplicates, so many devices in one province
                    // produce a single request.
                    if (mProvinceId.length() > 2) {
                        mProvinceId.replace(2, mProvinceId.length(), "0000");
                        provinceIdSet.add(mProvinceId.toString());
                    }
                    // This runs only on the final callback, when every geocode request has
                    // answered.
                    if (addressCount == deviceCount) {
                        heatData.clear();
                        provinceIds.addAll(provinceIdSet);
                        if (provinceIds != null && provinceIds.size() > 0) {
                            LogUtils.e("provinceIds size" + provinceIds.size());
                            // Each province is requested on its own, with the total count passed
                            // along. For example, with three provinces there are three calls, each
                            // carrying 3, and showHeatData treats the third response as the last.
                            for (int i = 0; i < provinceIds.size(); i++) {
                                List<String> singleProvinceIds=new ArrayList<>();
                                singleProvinceIds.add(provinceIds.get(i));
                                mPresenter.fetchHeatDataProvince(singleProvinceIds,provinceIds.size());
                            }

                            iv_heat_data.setEnabled(true);
                        }
                    }

                }

                @Override
                public void getGeoCode(GeoCodeResult geoCodeResult) {
                }
            });
        }
    }

    /**
     * Asks the user to confirm the daily one-point charge; on confirm it logs two stat events and
     * calls integralUpdate with the user code and 11.
     */
    private void showAddHeatMapDialog() {
        hideProgressDialog();
        WarningDialog dialog = new WarningDialog(this,false);
        dialog.setTitle("提示");
        dialog.setContent("查看示例设备省份工时热区图，每日首次查看需要支付1积分，当日仅需支付一次。");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.onEvent(mContext,"V3_Home_HotZoneMap","首页-机群地图-工时热区图",1);
                StatService.onEvent(mContext,"V9_Device_Loc_Map_Hot_Area","定位-设备列表-机群地图-工时热区",1);
                dialog.dismiss();
                mPresenter.integralUpdate(uid,11);
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The Handler is created on the calling thread, which is the main thread here, so
     * handleMessage adds the overlay on that thread. Reading the cache and building the HeatMap
     * happen on the worker thread. If the activity was destroyed in between, the overlay is
     * skipped.
     */
    private void addHeatMap() {
        final Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isDestroy)
                    return;
                mBaiduMap.addHeatMap(heatmap);
                isShowHeatMap=true;
            }
        };
        Thread thread=new Thread(){
            @Override
            public void run() {
                super.run();
                // The cached points are parsed only when latlngList is empty; later toggles reuse
                // the list already loaded.
                if (latlngList!=null&&latlngList.size()>0){
                    LogUtils.e("latlnglist");

                }else {
                    initlatlngList();
                }
                //构建热力图对象
                heatmap = new HeatMap.Builder()
                        .weightedData(latlngList)
                        .build();
                handler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    /**
     * 热力图数据回调
     * */
    private List<WeightedLatLng> latlngList=new ArrayList<>(); // 用于接受解析保存在本地的热区数据
    private boolean isShowHeatMap=false;
    /**
     * Set only after the heat data has been written to the cache. Until then, showHeatDataMap
     * waits for the network instead of drawing.
     */
    private boolean isSaveSuccess = false;
    /**
     * Accumulates every province's points across showHeatData calls; it is cleared once all
     * geocodes are in, before the requests go out.
     */
    private List<HeatDataBean.HeatData> heatData = new ArrayList<>();

    /**
     * Reads the "heat_data_bean" cache unless isCacheDataFailure reports true, turning each entry
     * into a point weighted by its work time. If the cache is missing or rejected, the list stays
     * empty.
     */
    private List<WeightedLatLng> initlatlngList(){
            if (!FileCacheUtils.isCacheDataFailure(mContext, "heat_data_bean")){
                HeatDataBean heatDataBean = (HeatDataBean) FileCacheUtils.readObject(mContext, "heat_data_bean");
                if (heatDataBean != null) {
                    for (HeatDataBean.HeatData bean:heatDataBean.getBody()){
                       latlngList.add(new WeightedLatLng(new LatLng(bean.getLatitude(),bean.getLongitude()),bean.getWorkTime()));
                    }
                }
            }
        return latlngList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set first so that a heat-map message still queued on the Handler does nothing after
        // teardown.
        isDestroy=true;
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // With the view nulled, a late location callback returns early in onReceiveLocation.
        mMapView = null;
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Handles location fixes: it drops the marker once, adds the position to points, stops the
     * client and refits the camera.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            LatLng point = new LatLng(mCurrentLat, mCurrentLon);
            OverlayOptions option = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(option);
                myLocationAdded = true;
            }
            LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(currentLocation);

            // Stopping after the first fix makes each getCurrentLocation call yield a single
            // location.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }

            showDevicePoint();
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showHeatData(HeatDataBean bean, int provinceSize) {
        // Counts responses against provinceSize, the number of requests sent in
        // initHeatProvinceId.
        responseCount+=1;
        LogUtils.e("jdoe:responseCount="+responseCount+"   provinceSize="+provinceSize);
        if (bean.getBody()!=null&&bean.getBody().size()>0){
            heatData.addAll(bean.getBody());
        }
        // 所有省份的数据都已返回，保存到本地
        if (heatData.size()>0&&provinceSize==responseCount){
            HeatDataBean heatDataBean=new HeatDataBean();
            heatDataBean.setBody(heatData);
            saveHeatData2Local(heatDataBean);
        } else if (provinceSize==responseCount&&isWaitSuccess) {
            isWaitSuccess=false;
            hideProgressDialog();
            iv_heat_data.setEnabled(true);
        }
    }

    @Override
    public void heatDataPointPaidOrNot(boolean isRealized) {
        if (isRealized){
            // 当日已支付
            showHeatDataMap();
        }else {
            // 单日首次查看热区图，需要支付
            showAddHeatMapDialog();
        }
    }

    @Override
    public void showDeviceList(MachineRtListBean bean) {
        diggerListData = bean.getData();
        // 初始化工程机械列表
        if (diggerListData != null && diggerListData.size() > 0) {
            // Holds the last non-zero latitude found; it stays 0 only when no device has a
            // latitude, which triggers the China-centre fallback.
            double invalidLatlng=0;
            for (MachineData item:diggerListData){
                if (item.getLatitude()!=0){
                    invalidLatlng=item.getLatitude();
                }
            }
            if (invalidLatlng==0) {
                ToastUtils.show(R.string.dmf_no_device_gps_tips);
                showChinaCenter();

            }else {
                initDiggerListLocation();
            }
        } else {
            ToastUtils.show(R.string.dmf_no_device_tips);
            showChinaCenter();
        }
        // 汇总设备所在的省份，push进数组
        if (diggerListData != null) {
            // The province lookup runs whenever the list is non-null, even when no device is
            // located; in that case the lookup requests nothing.
            initHeatProvinceId(diggerListData);
        }
    }

    @Override
    public void showHeatDataMap(){
        // With cached data, the map is switched now: all overlays are removed, including the
        // location marker, so its flag is reset. Otherwise isWaitSuccess is set so that
        // saveHeatData2Local finishes the switch once the last province response has been stored.
        if (isSaveSuccess) {
            markerList.clear();
            iv_heat_data.setEnabled(true);
            mBaiduMap.clear(); // 清除掉地图所有的覆盖物
            myLocationAdded=false;
            addHeatMap();
            hideProgressDialog();

            tv_tips.setVisibility(View.VISIBLE);
            tv_toolbar_title.setText("工时热区图");
            iv_heat_data.setImageDrawable(getResources()
                    .getDrawable(R.drawable.bg_fleet_map_button));
        }else {
            // 热区数据尚未保存到本地，等待网络请求结果
            isWaitSuccess=true;
            iv_heat_data.setEnabled(false);
            showProgressDialog();

            tv_tips.setVisibility(View.GONE);
            tv_toolbar_title.setText(R.string.dmf_toolbar_title);
            iv_heat_data.setImageDrawable(getResources().getDrawable(R.drawable.bg_heat_data_button));
        }
    }

    private void saveHeatData2Local(HeatDataBean heatDataBean) {

        // Only a successful write marks the data as available; if the save fails, the flag stays
        // false and a later tap waits on the network again.
        if (FileCacheUtils.saveObject(mContext, "heat_data_bean", heatDataBean)) {
            isSaveSuccess = true;
            iv_heat_data.setEnabled(true);
            // Completes a heat-map request made while the data was still loading, with the same
            // steps as the cached path in showHeatDataMap.
            if (isWaitSuccess){
                isWaitSuccess=false;
                mBaiduMap.clear(); // 清除掉地图所有的覆盖物
                myLocationAdded=false;
                hideProgressDialog();
                addHeatMap();
                tv_toolbar_title.setText("工时热区图");
                iv_heat_data.setImageDrawable(getResources().getDrawable(R.drawable.bg_fleet_map_button));
                tv_tips.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPresenter(DeviceMapContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the location permission. If granted, the fix is retried. If denied, a
        // rationale is shown when the system allows one; otherwise the user is sent to a settings
        // dialog.
        if (requestCode == 0) {
            // Received permission result for location permission.
            // Check if the only required permission has been granted
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else {
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }
}
