// Stand-in for the Baidu Map SDK's MapStatusUpdate (not served): a change of the camera (new centre, new
// status, or a box to fit in a given size), applied by BaiduMap.setMapStatus / animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final LatLng target;
    private final MapStatus status;
    private final LatLngBounds bounds;
    private final int boundsWidth;
    private final int boundsHeight;

    MapStatusUpdate(LatLng target, MapStatus status, LatLngBounds bounds, int boundsWidth, int boundsHeight) {
        this.target = target;
        this.status = status;
        this.bounds = bounds;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
    }

    /**
     * The centre and zoom after this update, for a map view of the given size in pixels. A missing value
     * keeps the current one; a box is fitted with the largest zoom that still shows all of it.
     */
    MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
        LatLng newTarget = current.target;
        float newZoom = current.zoom;
        if (target != null) {
            newTarget = target;
        }
        if (status != null) {
            if (status.target != null) {
                newTarget = status.target;
            }
            if (!Float.isNaN(status.zoom)) {
                newZoom = status.zoom;
            }
        }
        if (bounds != null) {
            newTarget = bounds.getCenter();
            int width = boundsWidth > 0 ? boundsWidth : viewWidth;
            int height = boundsHeight > 0 ? boundsHeight : viewHeight;
            if (width > 0 && height > 0) {
                newZoom = BaiduMap.zoomToFit(bounds, width, height);
            }
        }
        return new MapStatus(newTarget, newZoom);
    }
}
