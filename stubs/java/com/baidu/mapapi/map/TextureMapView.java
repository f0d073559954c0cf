// Stand-in for the Baidu Map SDK's TextureMapView (not served): the TextureView based map view of layouts,
// here a PlainMapView (a FrameLayout whose BaiduMap keeps overlays and camera state and draws no tiles);
// zoom, scale and logo settings are kept.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

public class TextureMapView extends PlainMapView {

    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private LogoPosition logoPosition;
    private Point zoomControlsPosition;
    private Point scaleControlPosition;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
