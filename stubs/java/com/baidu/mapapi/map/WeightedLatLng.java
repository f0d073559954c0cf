// Stand-in for the Baidu Map SDK's WeightedLatLng (not served): a heat map point with its weight.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class WeightedLatLng {

    final LatLng latLng;
    final double intensity;

    public WeightedLatLng(LatLng latLng, double intensity) {
        this.latLng = latLng;
        this.intensity = intensity;
    }
}
