/*
 * Draws one driving route on a Baidu map and fits the camera to it. Callers set the route with
 * setData, then call addToMap, and may then call zoomToSpan, which reuses the points addToMap
 * collected. The overlays it adds are remembered, so the next addToMap removes them first.
 * Subclasses supply the start and end icons.
 */
package com.elvinix.call.intelligence.fight.details.view;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画一条驾车路线：各路段的途经点连成折线，起点、终点图标由子类给出（为 null 时不画）
 */
public abstract class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;
    /**
     * Overlays added by the last addToMap; each call removes them from the map and refills the
     * list.
     */
    private List<Overlay> mOverlayList = new ArrayList<>();
    /**
     * Waypoints of every step of the last route, in order, shared with zoomToSpan.
     */
    private List<LatLng> mPoints = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.mRouteLine = routeLine;
    }

    /**
     * 起点图标
     */
    public abstract BitmapDescriptor getStartMarker();

    /**
     * 终点图标
     */
    public abstract BitmapDescriptor getTerminalMarker();

    /**
     * 先去掉上次画的路线，再画当前路线
     */
    public void addToMap() {
        // Remove the previous drawing first so that repeated calls replace the route instead of
        // stacking copies.
        mBaiduMap.removeOverLays(mOverlayList);
        mOverlayList.clear();
        mPoints.clear();
        // Requires setData to have been called first; with a null route this throws
        // NullPointerException.
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            mPoints.addAll(step.getWayPoints());
        }
        // A polyline needs at least two points. With fewer, nothing is drawn, but mPoints keeps
        // what was collected.
        if (mPoints.size() < 2) {
            return;
        }
        mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions().points(mPoints).width(10).color(Color.parseColor("#3D7AFF"))));
        // A subclass that returns null skips that marker; the polyline is drawn either way.
        if (getStartMarker() != null) {
            mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(mPoints.get(0)).icon(getStartMarker())));
        }
        if (getTerminalMarker() != null) {
            mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(mPoints.get(mPoints.size() - 1)).icon(getTerminalMarker())));
        }
    }

    /**
     * 把地图缩放到能看全整条路线
     */
    public void zoomToSpan() {
        // Before addToMap has collected points there is nothing to fit, so the map is left
        // unchanged.
        if (mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the marker click unconsumed, so the map's default handling still
        // runs.
        return false;
    }
}
