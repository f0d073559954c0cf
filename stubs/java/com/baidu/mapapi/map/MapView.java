// Stand-in for the Baidu Map SDK's MapView (not served): the map view (a SurfaceView map in the SDK), here a plain FrameLayout with the layout
// constructors. getMap() gives its BaiduMap, which keeps overlays and camera state and draws no tiles; info
// windows are shown as children at their points, and taps go to the map's click listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private LogoPosition logoPosition;
    private Point zoomControlsPosition;
    private Point scaleControlPosition;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        this.zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        this.scaleControlShown = show;
    }

    public void setLogoPosition(LogoPosition position) {
        this.logoPosition = position;
    }

    public void setZoomControlsPosition(Point position) {
        this.zoomControlsPosition = position;
    }

    public void setScaleControlPosition(Point position) {
        this.scaleControlPosition = position;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onViewLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }
}
