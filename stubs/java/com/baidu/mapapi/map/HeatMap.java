// Stand-in for the Baidu Map SDK's HeatMap (not served): the weighted points of a heat map layer, kept by
// BaiduMap.addHeatMap; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMap {

    final List<WeightedLatLng> data;
    final int radius;
    BaiduMap map;

    HeatMap(List<WeightedLatLng> data, int radius) {
        this.data = data;
        this.radius = radius;
    }

    /** Takes this heat map off the map it was added to. */
    public void removeHeatMap() {
        if (map != null) {
            map.removeHeatMap(this);
        }
    }

    public static class Builder {

        private List<WeightedLatLng> data = new ArrayList<>();
        private int radius = 12;

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = new ArrayList<>(data);
            return this;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public HeatMap build() {
            return new HeatMap(data, radius);
        }
    }
}
