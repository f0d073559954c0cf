// Stand-in for the Baidu Map SDK's OverlayOptions (not served): the options an overlay is made from;
// BaiduMap.addOverlay turns them into an Overlay (a Marker for MarkerOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    int zIndex;
    boolean visible = true;

    Overlay createOverlay() {
        return new Overlay(this);
    }
}
