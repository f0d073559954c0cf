// Stand-in for the mPaaS analytics logger MPLogger (not served): no log is uploaded. It records the user
// id it is given; reportLaunchTime has nothing to send.
package com.mpaas.mas.adapter.api;

import android.content.Context;

public class MPLogger {

    private static String userId;

    private MPLogger() {
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static void reportLaunchTime(Context context) {
    }
}
