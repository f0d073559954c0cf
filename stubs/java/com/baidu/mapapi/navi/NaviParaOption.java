// Stand-in for the Baidu Map SDK's NaviParaOption (not served): the start and end points of a navigation.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {

    LatLng startPoint;
    LatLng endPoint;

    public NaviParaOption startPoint(LatLng startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public NaviParaOption endPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }
}
