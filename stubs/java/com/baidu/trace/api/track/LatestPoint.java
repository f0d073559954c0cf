// Stand-in for the Baidu Yingyan track SDK's LatestPoint (not served): the latest point of an entity and
// its time in seconds.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class LatestPoint {

    private LatLng location;
    private long locTime;

    public LatLng getLocation() {
        return location;
    }

    public long getLocTime() {
        return locTime;
    }
}
