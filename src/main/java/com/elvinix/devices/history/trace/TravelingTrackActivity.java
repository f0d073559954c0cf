/*
 * Shows one trip on a Baidu map. The trip bean and a device number arrive as Intent extras.
 * initView binds the summary views and sets up the map, and initData fills the summary text and
 * turns the bean's itinerary entries into LatLng points. Those points get start and end markers
 * and, when there are two or more, a polyline. Once the map reports it has loaded, showDevicePoint
 * zooms it to fit the points, and the activity forwards its resume, pause and destroy callbacks to
 * the map view.
 */
package com.elvinix.devices.history.trace;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.history.trace.bean.HistoryTripBean;
import com.elvinix.devices.history.trace.bean.ItineraryListBean;
import com.elvinix.util.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单次行程轨迹
 */
public class TravelingTrackActivity extends BaseActivity{
    //  行程地图
    private TextureMapView mMapView;
    private BaiduMap baiduMap;
    /**
     * Static, so each activity's initView reassigns these marker icons, which all instances share.
     */
    public static BitmapDescriptor bmArrowPoint;
    public static BitmapDescriptor bmStart;
    public static BitmapDescriptor bmEnd;

    private RelativeLayout rl_root_view_parent;
    public TextView min_data_time,max_data_time,duratin,journey,oil_consumption;
    private HistoryTripBean listBean;
    /**
     * The start time shows the date down to minutes, while the end time (format_max) shows only
     * hours and minutes, for example "08:05".
     */
    private SimpleDateFormat format_min = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private SimpleDateFormat format_max = new SimpleDateFormat("HH:mm");
    private String macNo;
    @Override
    protected void initView() {
        setContentView(R.layout.act_traveling_track);
        initToolbar("行驶轨迹");
        Intent intent = getIntent();
        macNo = intent.getStringExtra("key_macNo");
        // initData dereferences listBean without a null check, so a missing key_listBean extra
        // throws there.
        listBean = (HistoryTripBean)intent.getSerializableExtra("key_listBean");

        min_data_time = getView(R.id.min_data_time);
        max_data_time = getView(R.id.max_data_time);
        duratin = getView(R.id.duratin);
        journey = getView(R.id.journey);
        oil_consumption = getView(R.id.oil_consumption);
        rl_root_view_parent = getView(R.id.rl_root_view_parent);

        mMapView = getView(R.id.map_view_traveling_track);
        mMapView.showScaleControl(true);//是否显示比例尺控件
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(true);//显示放大和缩小按钮
        baiduMap = mMapView.getMap();
        baiduMap.setCompassEnable(false);//不显示指南针

        // Reports one occurrence of this event to Baidu Mobile Stats each time the view is set up.
        StatService.onEvent(TravelingTrackActivity.this, "V9_Order_Eng_Trail", "定位-工程师-订单轨迹", 1);
        bmArrowPoint = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_point);
        bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_start);
        bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_end);
    }

    @Override
    protected void initData() {
        // Needs listBean and the text views from initView to be assigned first; Date(long) reads
        // the receive times as epoch milliseconds.
        min_data_time.setText(format_min.format(new Date(listBean.getMinReceiveTime())));
        max_data_time.setText(format_max.format(new Date(listBean.getMaxReceiveTime())));
        journey.setText(NumberUtils.reservedNDecimal(2,listBean.getMileage()));
        // Fuel consumption is an object shown through toString, so a null value throws here.
        oil_consumption.setText(listBean.getFuelConsumption().toString());
        duratin.setText(NumberUtils.reservedNDecimal(2,listBean.getDuration()));
        //轨迹点坐标
        for (ItineraryListBean entity : listBean.getItineraryList()) {
            LatLng point = new LatLng(entity.getLatitude(), entity.getLongitude());
            points.add(point);
        }

        // points is created by its field initializer, so only the size test matters; a trip with
        // no entries draws nothing, and the map-loaded fit is never registered.
        if (points != null && points.size() > 0) {
            /** 是否显示地图InfoWindow */
            baiduMap.showInfoWindows(infoWindowsList);

            /**
             * Marker 点
             *
             */

            OverlayOptions startOption = new MarkerOptions().position(points.get(0)).icon(bmStart).zIndex(9).alpha(1.0f).draggable(true);

            // With a single point, the start and end markers land on the same position.
            OverlayOptions endOption = new MarkerOptions()
                    .position(points.get(points.size() - 1))
                    .icon(bmEnd).zIndex(9).draggable(true);
            baiduMap.addOverlay(startOption);
            baiduMap.addOverlay(endOption);

            /**
             * Polyline 轨迹
             */
            if (points.size() >= 2) {
                // A polyline needs at least two points, so a one-point trip shows only the
                // markers.
                OverlayOptions polyline = new PolylineOptions().width(15)
                        .color(Color.parseColor("#f36c60"))//设置线颜色
                        .points(points);//线数组
                baiduMap.addOverlay(polyline);
            }

            /** 地图全览  */
            baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Fitting waits until the map has loaded, so the bounds calculation uses the
                    // map view's laid-out width and height.
                    showDevicePoint();
                }
            });
        }
    }

    List<InfoWindow> infoWindowsList = new ArrayList<>();
    /**
     * Initialized at construction, before initData runs, even though it is declared below it; each
     * call to initData appends more entries.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * 多个点全览
     */
    private void showDevicePoint() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            // Skips any point whose latitude or longitude is exactly 0; for example, (0, 116.4) is
            // left out, so zero coordinates do not stretch the bounds toward 0,0.
            if (point.latitude != Double.valueOf(0) && point.longitude != Double.valueOf(0))
                builder = builder.include(point);
        }
        //按所有有效轨迹点的范围缩放地图
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        // Animates to the fitted bounds over 1500 ms.
        baiduMap.animateMapStatus(u, 1500);
        //设置地图比例尺参数
        mMapView.setScaleControlPosition(new Point(15, 180));
        //设置放大缩小的位置
        mMapView.setZoomControlsPosition(new Point(20, 240));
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
        // The map view is released before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

}
