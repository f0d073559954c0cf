// Stand-in for the Baidu Map SDK's Overlay (not served): an overlay on a BaiduMap (line, polygon, circle,
// or the base of Marker). It holds the options it was made from, its visibility, z-index and extra info
// Bundle.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    final OverlayOptions options;
    BaiduMap map;
    private int zIndex;
    private boolean visible;
    private Bundle extraInfo;

    Overlay(OverlayOptions options) {
        this.options = options;
        this.zIndex = options.zIndex;
        this.visible = options.visible;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
