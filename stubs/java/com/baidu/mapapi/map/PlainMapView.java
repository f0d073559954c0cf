// Shared by the Baidu Map SDK's MapView and TextureMapView stand-ins (not served): a plain FrameLayout whose
// getMap() gives its BaiduMap, which keeps overlays and camera state and draws no tiles; info windows are
// shown as children at their points, and taps go to the map's click listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

abstract class PlainMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    PlainMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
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
