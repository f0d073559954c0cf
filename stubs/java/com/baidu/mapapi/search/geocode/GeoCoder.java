// Stand-in for the Baidu Map SDK's GeoCoder (not served): geocode (address to point) and reverse geocode
// (point to address). With no map service here, every request answers its listener (on the main looper)
// with RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
