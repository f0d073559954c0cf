// Stand-in for the Baidu Map SDK's BaiduMapNavigation (not served): web navigation needs the map service,
// which is not here, so opening it fails with an exception, the failure its callers catch.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        throw new IllegalStateException("web navigation is not available");
    }
}
