/*
 * Shows one device's travelled route on a Baidu map. initView sets up the map view and loads the
 * start, end and arrow icons, and initData creates RealTimeTravelingTrackPresenter and requests
 * the track for the serial number passed in the intent. When the track arrives, each point becomes
 * a LatLng, start and end markers and a polyline are drawn, and the camera animates to frame the
 * points. onDestroy unsubscribes the presenter before it destroys the map view.
 */
package com.elvinix.devices.history.trace;

import android.graphics.Color;
import android.graphics.Point;
import android.widget.RelativeLayout;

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
import com.elvinix.devices.history.trace.bean.ItineraryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行驶轨迹页面，请求轨迹点并在地图上绘制起点、终点和轨迹线
 */
public class RealTimeTravelingTraceActivity extends BaseActivity implements RealTimeTravelingTrackContract.View {
    /**
     * Static and reassigned each time initBDPoints runs; bmStart and bmEnd are the icons for the
     * first and last track points.
     */
    public static BitmapDescriptor bmArrowPoint;
    public static BitmapDescriptor bmStart;
    public static BitmapDescriptor bmEnd;


    // 地图相关
    private BaiduMap baiduMap;              // 地图实例
    private TextureMapView mMapView;            // 地图控件
    List<InfoWindow> infoWindowsList = new ArrayList<>();
    /**
     * Collects every point received, in order; the first and last entries decide where the start
     * and end markers go.
     */
    private List<LatLng> points = new ArrayList<>();
    private String macNo;
    private RealTimeTravelingTrackPresenter mPresenter;
    private RelativeLayout rl_root_view_parent;

    @Override
    protected void initView() {
        setContentView(R.layout.act_real_time_traveling_trace);
        initToolbar("行驶轨迹");
        // The device id comes from the Serialno intent extra and is sent unchanged as the track
        // request's id.
        macNo = getIntent().getStringExtra("Serialno");
        rl_root_view_parent = (RelativeLayout) getView(R.id.real_time_view_parent);
        mMapView = (TextureMapView) getView(R.id.map_view_real_time_traveling_track);
        //添加比例尺
        mMapView.showScaleControl(true);
        //将百度logo定位到右下角
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        //设置可以显示屏幕右侧中上的缩放控件
        mMapView.showZoomControls(true);
        baiduMap = mMapView.getMap();
        //隐藏指南针
        baiduMap.setCompassEnable(false);
        // Records a statistics event with a count of 1 each time this page is set up.
        StatService.onEvent(this, "V9_Order_Eng_Trail", "定位-工程师-订单轨迹", 1);
        // The marker icons are loaded here because fetchMixerTravelingTrackBean uses them once the
        // track arrives.
        initBDPoints();
    }

    @Override
    protected void initData() {
        initBDLocation();
    }

    private void initBDLocation() {
        mPresenter = new RealTimeTravelingTrackPresenter(this);
        mPresenter.submitMixerTravelingTrackParameters(macNo);
    }

    private void initBDPoints() {
        bmArrowPoint = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_point);
        bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_start);
        bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.ic_server_end);
    }

    @Override
    public void setPresenter(RealTimeTravelingTrackContract.Presenter presenter) {

    }

    /**
     * 地图添加
     */
    @Override
    public void fetchMixerTravelingTrackBean(List<ItineraryListBean> itineraryList) {
        if (itineraryList != null && itineraryList.size() > 0) {
            // Points keep the server's order, so the first item marks the start and the last marks
            // the end.
            for (ItineraryListBean itineraryListBean:itineraryList){
                LatLng latLng = new LatLng(itineraryListBean.getLatitude(), itineraryListBean.getLongitude());
                points.add(latLng);
            }
        }
        if (points != null && points.size() > 0) {
            //显示弹出窗
            baiduMap.showInfoWindows(infoWindowsList);

            OverlayOptions ooStart = new MarkerOptions().position(points.get(0)).icon(bmStart)
                    .zIndex(9).alpha(1.0f).draggable(true);

            OverlayOptions ooEnd = new MarkerOptions().position(points.get(points.size() - 1))
                    .icon(bmEnd)
                    .zIndex(9).draggable(true);

            baiduMap.addOverlay(ooStart);
            baiduMap.addOverlay(ooEnd);

            // A polyline needs at least two points, so a one-point track shows only the start and
            // end markers, both at the same spot.
            if (points.size() >= 2) {
                OverlayOptions ooPolyline = new PolylineOptions().width(15).color(Color.parseColor("#f36c60"))
                        .points(this.points);

                baiduMap.addOverlay(ooPolyline);
            }
            // Framing runs only when there is at least one point, so an empty track leaves the map
            // at its default view.
            showDevicePoint();
        }
    }

    private void showDevicePoint() {
        //用所有非零坐标点计算地图显示范围
        LatLngBounds.Builder builders = new LatLngBounds.Builder();
        for (LatLng point : points) {
            // A point counts for framing only if both its latitude and longitude are nonzero, so a
            // fix at zero latitude or zero longitude does not stretch the view.
            if (point.latitude != 0 && point.longitude != 0) {
                builders.include(point);
            }
        }
        // The bounds are fitted into the map view's current pixel width and height.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLngBounds(builders.build(), mMapView.getWidth(), mMapView.getHeight());
        //调用这个方法的时候会有一个过渡的状态，这是与setMapStatus不同的地方。setMapStatus的地图状态变更是没有动画的。
        baiduMap.animateMapStatus(mapStatusUpdate, 1500);
        // The scale and zoom controls are moved to fixed pixel offsets after the camera starts to
        // move.
        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }


    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before the map view is destroyed and before the base
        // activity's own teardown.
        mPresenter.unsubscribe();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
