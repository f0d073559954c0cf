/*
 * wgs84tobd09 runs in two stages: wgs84togcj02 adds latitude and longitude offsets computed from
 * polynomial and sine terms around the point 105 E, 35 N, then gcj02tobd09 rotates and scales the
 * result and adds a fixed shift. Points outside the box in outOfChina come back unchanged from the
 * first stage but still pass through the second stage when converting to BD09.
 */
package com.elvinix.util;

/**
 * WGS84（GPS）坐标转为 GCJ02（高德、腾讯）和 BD09（百度）坐标。
 * 参数和结果都是经度在前：{经度, 纬度}。
 */
public class CoordinateTransformUtil {

    /**
     * Pi scaled by 3000/180, used only in the small sine and cosine corrections of the BD09 step.
     */
    private static final double X_PI = 3.14159265358979324 * 3000.0 / 180.0;
    private static final double PI = 3.1415926535897932384626;
    /**
     * 克拉索夫斯基椭球长半轴
     */
    private static final double A = 6378245.0;
    /**
     * 克拉索夫斯基椭球第一偏心率的平方
     */
    private static final double EE = 0.00669342162296594323;

    public static double[] wgs84tobd09(double lng, double lat) {
        double[] gcj = wgs84togcj02(lng, lat);
        return gcj02tobd09(gcj[0], gcj[1]);
    }

    public static double[] wgs84togcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        // Both series take the point as an offset from 105 E, 35 N, so a point at 116 E, 40 N is
        // evaluated at 11 and 5.
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        magic = 1 - EE * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // The offsets are divided by the ellipsoid's meridian radius of curvature for latitude and
        // by the radius of the parallel for longitude, both built from A and EE, and are then
        // scaled by 180/PI into degrees.
        dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sqrtmagic) * PI);
        dlng = (dlng * 180.0) / (A / sqrtmagic * Math.cos(radlat) * PI);
        return new double[]{lng + dlng, lat + dlat};
    }

    private static double[] gcj02tobd09(double lng, double lat) {
        // The radius and angle of the GCJ02 point get tiny corrections, after which 0.0065 is
        // added to longitude and 0.006 to latitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    private static double transformLat(double lng, double lat) {
        // Same shape as transformLng but with other coefficients; lng and lat here are already
        // offsets from 105 E, 35 N.
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * PI) + 40.0 * Math.sin(lng / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * PI) + 300.0 * Math.sin(lng / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 国外的坐标不做偏移
     */
    private static boolean outOfChina(double lng, double lat) {
        // A plain bounding box rather than a border, so any point inside these limits is shifted.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
