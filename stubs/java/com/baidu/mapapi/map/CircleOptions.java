// Stand-in for the Baidu Map SDK's CircleOptions (not served): centre, radius in metres, outline and fill
// colour of a circle overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {

    LatLng center;
    int radius;
    Stroke stroke;
    int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
