// Stand-in for the mPaaS transport library's LogCatUtil (not served): writes a debug line to logcat.
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public class LogCatUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
