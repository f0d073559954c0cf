// Part of the stand-in for the Baidu Yingyan track SDK (not served): the latest location of an entity in an
// entity list answer.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.LatLng;

public class LatestLocation {

    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
