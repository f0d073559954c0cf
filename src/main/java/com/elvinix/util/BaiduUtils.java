/*
 * Wraps Baidu map services: a lazily created singleton runs reverse geocoding and delivers the
 * outcome through CallBack, while two static helpers convert trace coordinates to map coordinates
 * and test for an unset point. Each lookup owns its own GeoCoder and destroys it in the result
 * listener before calling back, so callers only have to handle either a result or null.
 */
package com.elvinix.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 百度地图：逆地理编码和坐标转换
 */
public class BaiduUtils {

    private static BaiduUtils instance;

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized BaiduUtils getInstance() {
        if (instance == null) {
            instance = new BaiduUtils();
        }
        return instance;
    }

    /**
     * 逆地理编码结果回调。检索失败时 getAddressDetail 收到 null。
     */
    public interface CallBack {
        void getAddressDetail(ReverseGeoCodeResult result);

        void getGeoCode(GeoCodeResult result);
    }

    /**
     * 根据经纬度（百度坐标）查询地址。每次查询用一个新的 GeoCoder，结果返回后即释放，
     * 所以同时发起的多次查询互不影响。
     */
    public void getAddressDetail_V3(double latitude, double longitude, CallBack callBack) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Only reverse geocoding is requested here.
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Destroyed before the callback runs, so the coder is released even if the
                // callback throws.
                geoCoder.destroy();
                // A failed search is passed on as null, which is what the callers check.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    callBack.getAddressDetail(null);
                    return;
                }
                callBack.getAddressDetail(result);
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    /**
     * 鹰眼轨迹点坐标转为地图坐标
     */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        // Only latitude and longitude are copied across, and no coordinate shift is applied.
        return new LatLng(traceLatLng.getLatitude(), traceLatLng.getLongitude());
    }

    /**
     * 经纬度是否都为 0（没有定位）
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        // A tolerance of 0.000001 degrees treats rounding noise as zero: (0.0000004, 0) counts as
        // unset, but (0.00001, 0) does not.
        return Math.abs(latitude) < 0.000001 && Math.abs(longitude) < 0.000001;
    }
}
