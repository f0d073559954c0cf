// Stand-in for the mPaaS Nebula H5Log (not served): the container's log lines, written to logcat.
package com.alipay.mobile.nebula.util;

import android.util.Log;

public class H5Log {

    private H5Log() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
