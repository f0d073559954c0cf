/*
 * Converts coordinates between Baidu BD-09 and GCJ-02 by shifting by a fixed offset and nudging
 * the polar radius and angle with small sine and cosine terms.
 */
package com.elvinix.util;

import com.baidu.mapapi.model.LatLng;

public class LocationUtils {

    private static final double CONST_X_PI = 52.35987755982988;       // 3.1415926536  * 3000.0 / 180.0

    /**
     * bd2gd 百度坐标系 => 高德、腾讯坐标系
     *
     * @param bd_lon 经度，当前value为百度轴
     * @param bd_lat 纬度，当前value为百度轴
     * @return gd     	转换后的高德经纬度
     */
    public static LatLng bd2gd(double bd_lat, double bd_lon) {
        // Example: (0.006, 0.0065) gives x = y = 0 and z = 0, so the result is (0, 0).
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * CONST_X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * CONST_X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    //gd_lat 纬度，当前value为高德轴
    //gd_lon经度，当前value为高德轴
    public static LatLng gd2bd(double gd_lat, double gd_lon) {
        // Runs the other way, perturbation first and offset last. The terms here use the unshifted
        // input, so a round trip lands near the start but not exactly on it.
        double z = Math.sqrt(gd_lon * gd_lon + gd_lat * gd_lat) + 0.00002 * Math.sin(gd_lat * CONST_X_PI);
        double theta = Math.atan2(gd_lat, gd_lon) + 0.000003 * Math.cos(gd_lon * CONST_X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

}
