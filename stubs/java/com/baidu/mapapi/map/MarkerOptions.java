// Stand-in for the Baidu Map SDK's MarkerOptions (not served): position, icon, z-index, drag, alpha and
// appear animation of a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    /**
     * Only none and grow are listed in this stub, while the Baidu SDK's MarkerAnimateType also
     * offers drop and jump.
     */
    public enum MarkerAnimateType {
        none,
        grow
    }

    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;
    float alpha = 1.0f;
    MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(this);
    }
}
