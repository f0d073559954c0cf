// Stand-in for the Baidu Map SDK's TextureMapView (not served): the TextureView based map view of layouts,
// here a plain FrameLayout; zoom, scale and logo settings are kept. getMap() gives its BaiduMap, which
// keeps overlays and camera state and draws no tiles; info windows are shown as children at their points,
// and taps go to the map's click listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private LogoPosition logoPosition;
    private Point zoomControlsPosition;
    private Point scaleControlPosition;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
