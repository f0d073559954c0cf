/*
 * Resolves device coordinates to an address text through the Baidu reverse-geocode callback, and
 * stores every outcome in one shared static field.
 */
package com.elvinix.util;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class GetAddressUtil {


    static String address = "";
    public static String getAddress(double deviceLat, double deviceLon) {
        //设备经纬度信息

        if (deviceLat != 0 && deviceLon != 0) {
            BaiduUtils.getInstance().getAddressDetail_V3(deviceLat, deviceLon, new BaiduUtils.CallBack() {

                @Override
                public void getAddressDetail(ReverseGeoCodeResult result) {
                    if (result == null) {
                        address = "无法定位";
                        return;
                    }
                    address = result.getAddress();
                }

                @Override
                public void getGeoCode(GeoCodeResult result) {

                }
            });

        } else {
            // Either coordinate being exactly 0, such as (31.2, 0), counts as no GPS fix.
            address = "GPS信号弱，设备无法定位";

        }
        // Returns the field as it stands at this point; the field keeps its value between calls.
        return address;
    }

}
