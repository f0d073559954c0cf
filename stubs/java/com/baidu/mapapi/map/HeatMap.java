// Stand-in for the Baidu Map SDK's HeatMap (not served): the weighted points of a heat map layer, kept by
// BaiduMap.addHeatMap until removeHeatMap; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMap {

    final List<WeightedLatLng> data;
    BaiduMap map;

    HeatMap(List<WeightedLatLng> data) {
        this.data = data;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.removeHeatMap(this);
        }
    }

    public static class Builder {

        private List<WeightedLatLng> data = new ArrayList<>();

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = new ArrayList<>(data);
            return this;
        }

        public HeatMap build() {
            return new HeatMap(data);
        }
    }
}
