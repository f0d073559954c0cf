/*
 * Reports whether the GPS provider is enabled and treats a missing location service as off.
 */
package com.elvinix.memenu.serverorder.detail;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS 工具
 */
public class GPSUtils {

    /**
     * 是否开启了 GPS 定位
     */
    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager short-circuits to false instead of throwing.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
