// Stand-in for the Baidu Map SDK's MapView (not served): the map view of layouts, here a PlainMapView (a
// FrameLayout whose BaiduMap keeps overlays and camera state and draws no tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends PlainMapView {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
