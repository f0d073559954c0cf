/*
 * Shows where a device moved, as start and end markers on a Baidu map taken from the
 * DeviceMovingBean passed in the intent extras, with reverse-geocoded addresses for both ends. It
 * also offers a normal or satellite map toggle and a bottom sheet for navigating to a tapped
 * marker in an external map app. initView binds the views. initData reads the extras and, when the
 * bean is present, draws the markers, builds the picker sheet and starts both address lookups.
 * When the map finishes loading, the overlays are cleared and the markers drawn again. A marker
 * tap stores that marker's coordinates in deviceLat and deviceLon, which the picker's item handler
 * then reads; the map view's lifecycle is forwarded from the activity's.
 */
package com.elvinix.devices.pile.move;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备轨迹页面
 */
public class DeviceTrailActivity extends BaseRxActivity {

    protected MachineData deviceBean;
    /**
     * Movement record from the "deviceMoving" extra; while it is null nothing is drawn, no picker
     * is built and the map-loaded redraw is skipped.
     */
    private DeviceMovingBean deviceMovingBean;
    /**
     * Tracks the active map type so that tapping the button of the type already shown returns
     * without work; starts true in initData.
     */
    private boolean isNormalMap;

    private BaiduMap mBaiduMap;
    /**
     * 地图
     */
    private TextureMapView mMapView;
    private TextView tv_map_type_normal;
    private TextView tv_map_type_satellite;


    /**
     * Coordinates of the last tapped marker. Both stay 0 until a marker is tapped, and the picker
     * treats a 0 in either as an unknown location.
     */
    private double deviceLon;
    private double deviceLat;
    /**
     * Created only when a movement record exists; marker taps open nothing while this is null.
     */
    private BottomSheetDialog mMapAppPickerDialog;

    /**
     * Device state from the "deviceState" extra, defaulting to 0 when absent; 0 selects the
     * offline-warning path on marker tap.
     */
    private int mState;
    private TextView tv_date;
    private TextView tv_device_no;
    private TextView tv_location_start;
    private TextView tv_location_end;
    List<LatLng> points = new ArrayList<LatLng>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_pile_location);
        initToolbar("位置提醒");

        mMapView = getView(R.id.map_view);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        tv_map_type_normal = getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = getView(R.id.tv_map_type_satellite);
        tv_date = getView(R.id.tv_date);
        tv_device_no = getView(R.id.tv_device_no);
        tv_location_start = getView(R.id.tv_location_start);
        tv_location_end = getView(R.id.tv_location_end);


    }

    @Override
    protected void initData() {

        isNormalMap = true;

        Bundle bundle = this.getIntent().getExtras();
        deviceMovingBean = (DeviceMovingBean) bundle.getSerializable("deviceMoving");
        // A missing extra gives 0, the same value that takes the offline path.
        mState = getIntent().getIntExtra("deviceState", 0);
        if (deviceMovingBean != null) {
            initLocation();
            initMapBottomSheetDialog();
            tv_device_no.setText("机号：" + deviceMovingBean.getSerialno());
            tv_date.setText("日期：" + TimeUtils.parseTimeChina(deviceMovingBean.getReporttime()));
            // Two independent asynchronous lookups, type 0 for the start and 1 for the end. Each
            // callback writes only its own text view, so the results may arrive in either order.
            getAddress(0, deviceMovingBean.getLatitudestart(), deviceMovingBean.getLongitudestart());
            getAddress(1, deviceMovingBean.getLatitudeend(), deviceMovingBean.getLongitudeend());
        }
    }

    /**
     * Reverse-geocodes one coordinate through BaiduUtils. type 0 writes the start label and any
     * other value writes the end label; type is captured by the callback so each reply lands in
     * the right view.
     */
    private void getAddress(int type, double latitude, double longitude) {
        LogUtils.e("loki_start_type=" + type);
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                // A null result leaves the label unchanged.
                if (null == result) {
                    return;
                }
                LogUtils.e("loki_end_type=" + type);
                if (type == 0) {
                    // The address and its semantic description are joined with no separator.
                    tv_location_start.setText("起始位置：" + result.getAddress() + result.getSematicDescription());
                } else {
                    tv_location_end.setText("终点位置：" + result.getAddress() + result.getSematicDescription());
                }
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });
    }

    /**
     * 定位起点 终点
     */
    private void initLocation() {
        List<LatLng> points = new ArrayList<LatLng>();
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        // Collects both points so the later camera update frames the start and end markers
        // together.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        double latitudeStart = deviceMovingBean.getLatitudestart();
        double longitudeStart = deviceMovingBean.getLongitudestart();
        LatLng startPoint = new LatLng(latitudeStart, longitudeStart);
        points.add(startPoint);
        LatLng p1 = startPoint;
        BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_start);
        OverlayOptions option1 = new MarkerOptions()
                .position(p1)
                .icon(bitmap1);
        ((MarkerOptions) option1).animateType(MarkerOptions.MarkerAnimateType.grow);
        options.add(option1);
        Marker makerStart = (Marker) mBaiduMap.addOverlay(option1);
        // A zero in either coordinate is taken as no fix: the marker is still added as an overlay
        // but hidden.
        if ((makerStart.getPosition().longitude == 0 || makerStart.getPosition().latitude == 0)) {
            makerStart.setVisible(false);
        }
        builder = builder.include(p1);
        double latitudeEnd = deviceMovingBean.getLatitudeend();
        double longitudeEnd = deviceMovingBean.getLongitudeend();
        LatLng endPoint = new LatLng(latitudeEnd, longitudeEnd);
        points.add(endPoint);
        LatLng p2 = endPoint;
        BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_end);
        OverlayOptions option2 = new MarkerOptions()
                .position(p2)
                .icon(bitmap2);
        ((MarkerOptions) option2).animateType(MarkerOptions.MarkerAnimateType.grow);
        options.add(option2);
        Marker makerEnd = (Marker) mBaiduMap.addOverlay(option2);
        if ((makerEnd.getPosition().longitude == 0 || makerEnd.getPosition().latitude == 0)) {
            makerEnd.setVisible(false);
        }
        builder = builder.include(p2);

        // Asks for the two-point bounds to fit inside an area half the view's width and height,
        // which leaves margin around the markers.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                mMapView.getWidth() / 2, mMapView.getHeight() / 2);

        // Moves the camera with a 500 ms animation rather than jumping.
        mBaiduMap.animateMapStatus(mapStatusUpdate, 500);

        // Places the scale control 100 px in from the screen's right edge and 20 px down; the zoom
        // controls below use the same x at 80 px down so they sit beneath it.
        mMapView.setScaleControlPosition(new Point(ScreenUtil.getScreenWidth(this) - 100, 20));

        mMapView.setZoomControlsPosition(new Point(ScreenUtil.getScreenWidth(this) - 100, 80));

    }


    @Override
    protected void setListener() {
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);

        // Clearing before initLocation removes every overlay first, so the markers already added
        // from initData are not stacked twice.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                if (deviceMovingBean != null) {
                    mBaiduMap.clear();
                    initLocation();
                }
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }


            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });

        // Start and end markers share this handler, so either one opens the same picker with that
        // marker's own position. Returning true consumes the tap.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //获取markers中的经纬度
                deviceLon = marker.getPosition().longitude;
                deviceLat = marker.getPosition().latitude;
                if (mMapAppPickerDialog != null) {
                    // In state 0 a warning dialog is built whose confirm button dismisses it and
                    // then opens the picker; any other state opens the picker at once.
                    if (mState == 0) {
                        WarningDialog dialog = new WarningDialog(DeviceTrailActivity.this, true);
                        dialog.setTitle("提示");
                        dialog.setContent("设备已离线，可能已不在该位置，请与客户联系确认");
                        dialog.setPositive("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                mMapAppPickerDialog.show();
                            }
                        });

                    } else {
                        mMapAppPickerDialog.show();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches swap the red and white backgrounds and text colours between the two
        // buttons and flip isNormalMap, so the highlighted button always matches the map type set
        // here.
        if (id == R.id.tv_map_type_normal) {
            if (isNormalMap) {
                return;
            }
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
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            tv_map_type_normal.setBackgroundResource(R.drawable.shape_white_round_circle_border);
            tv_map_type_normal.setTextColor(Color.parseColor("#333333"));
            tv_map_type_satellite.setBackgroundResource(R.drawable.shape_red_round_circle_border);
            tv_map_type_satellite.setTextColor(Color.parseColor("#FFFFFF"));
            isNormalMap = false;

        }
    }

    //页面恢复的时候调用地图的onResume方法
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    //页面暂停的时候调用地图的onPause方法
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    //页面销毁的时候不要忘记调用onDestroy方法
    @Override
    protected void onDestroy() {
        //关闭定位功能
        mBaiduMap.setMyLocationEnabled(false);
        // The map view is destroyed before super.onDestroy runs, and the field is cleared
        // afterwards.
        mMapView.onDestroy();
        mMapView = null;

        super.onDestroy();
    }


    /**
     * Builds the navigation picker as a two-column grid. List order fixes the item positions: 0 is
     * the Baidu entry and 1 is the AMap entry, which the click handler below relies on.
     */
    private void initMapBottomSheetDialog() {
        ArrayList<PointsTypeBean> mapTypeList = new ArrayList<>();
        PointsTypeBean typeBean1 = new PointsTypeBean();
        typeBean1.setSelect(0);
        typeBean1.setType_name("百度地图");
        mapTypeList.add(typeBean1);
        PointsTypeBean typeBean2 = new PointsTypeBean();
        typeBean2.setSelect(0);
        typeBean2.setType_name("高德地图");
        mapTypeList.add(typeBean2);

        mMapAppPickerDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gv_points_type = (CustomGridView) view.findViewById(R.id.gv_points_type);
        gv_points_type.setNumColumns(2);
        mMapAppPickerDialog.setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("选择地图");

        GridViewAdapter pointsTypeAdapter = new GridViewAdapter(this, mapTypeList);
        gv_points_type.setAdapter(pointsTypeAdapter);
        // Dismisses only when the sheet is showing.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mMapAppPickerDialog.isShowing()) {
                mMapAppPickerDialog.dismiss();
            }
        });

        gv_points_type.setOnItemClickListener((parent, view1, position, id) -> {
            if (position == 0) {
                // Returning here skips the dismiss at the end, so the sheet stays open after the
                // toast.
                if (deviceLat == 0 || deviceLon == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                // Checks the installed package names; the native app is launched through its URI
                // scheme when present, otherwise a web route is opened.
                if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                    startBaiduMapNative(deviceLat, deviceLon);
                } else {
                    startBaiduMapWeb(deviceLat, deviceLon);
                }

            } else if (1 == position) {
                if (deviceLat == 0 || deviceLon == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                    startAMapNative(deviceLat, deviceLon);
                } else {
                    startAMapWeb(deviceLat, deviceLon);
                }
            }
            // Reached only after a launch attempt, so the sheet closes once the user has been sent
            // to a map.
            mMapAppPickerDialog.dismiss();
        });
    }

    /**
     * start baidu on native
     */
    private void startBaiduMapNative(double myLatitude, double myLongitude) {
        // Destination is written as latitude then longitude, e.g. 31.2 and 121.5 give
        // destination=31.2,121.5&mode=driving.
        String baiduMapUrl = "baidumap://map/direction?destination=" + myLatitude + "," + myLongitude + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(baiduMapUrl));
        startActivity(intent);
    }

    /**
     * start baidu on web
     */
    private void startBaiduMapWeb(double myLatitude, double myLongitude) {
        LatLng startPoint = null;
        // The route start is the user position cached in Hawk under "latitude" and "longitude".
        // When the latitude key is absent, a toast asks the user to turn on GPS and nothing is
        // opened.
        if (Hawk.get("latitude") != null) {
            double latitude = (double) Hawk.get("latitude");
            double longitude = (double) Hawk.get("longitude");
            startPoint = new LatLng(latitude, longitude);
            LatLng endPoint = new LatLng(myLatitude, myLongitude);
            NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(endPoint);
            try {
                // Any exception from opening the web navigation is turned into a toast telling the
                // user to install the Baidu Maps client.
                BaiduMapNavigation.openWebBaiduMapNavi(para, mContext);
            } catch (Exception e) {
                ToastUtils.show("需安装百度地图客户端");
            }
        } else {
            ToastUtils.show("没有获取到您的位置，请打开GPS重试！");

        }

    }

    /**
     * start aMap on native
     */
    private void startAMapNative(double myLatitude, double myLongitude) {
        //终点名称
        String dname = deviceMovingBean.getSerialno() + "的位置";
        String uriString = "amapuri://route/plan?" +
                "sourceApplication=" + "evi" +
                "&dlat=" + myLatitude +
                "&dlon=" + myLongitude +
                "&dname=" + dname +
                "&dev=0" +
                "&t=0";

        Intent intent = new Intent("android.intent.action.VIEW");
        // Restricts the intent to the AMap package, so only that app can handle the route URI.
        intent.setPackage("com.autonavi.minimap");
        Uri uri = Uri.parse(uriString);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * start aMap on web
     */
    private void startAMapWeb(double myLatitude, double myLongitude) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String address = deviceMovingBean.getSerialno() + "的位置";
        // Here the order is longitude first, then latitude, then the label; e.g. longitude 121.5
        // and latitude 31.2 give to=121.5,31.2,<serial>的位置. The from value is left empty.
        Uri uri = Uri.parse("http://uri.amap.com/navigation?from=" + "" + "&to=" + myLongitude + "," + myLatitude + "," + address + "&mode=car");
        intent.setData(uri);
        startActivity(intent);
    }
}
