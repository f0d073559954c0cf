// Stand-in for the Baidu Map SDK's MapPoi (not served): a named place of the map that was tapped. The map
// here has no places, so none is ever handed to onMapPoiClick.
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
