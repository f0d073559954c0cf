// Stand-in for the Baidu Map SDK's OverlayOptions (not served): the options an overlay is made from;
// BaiduMap.addOverlay turns them into an Overlay (a Marker for MarkerOptions).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {

    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    Overlay createOverlay() {
        return new Overlay(this);
    }
}
