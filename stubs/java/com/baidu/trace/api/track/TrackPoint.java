// Stand-in for the Baidu Yingyan track SDK's TrackPoint (not served): a point of a history track with its
// speed (km/h).
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class TrackPoint {

    private LatLng location;
    private double speed;

    public LatLng getLocation() {
        return location;
    }

    public double getSpeed() {
        return speed;
    }
}
