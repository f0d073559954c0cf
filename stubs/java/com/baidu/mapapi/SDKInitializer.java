// Stand-in for the Baidu Map SDK's SDKInitializer (not served): initialize only records the application
// context; there is no map engine or key check to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
