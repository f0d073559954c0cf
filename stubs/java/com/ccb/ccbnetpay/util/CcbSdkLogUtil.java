// Stand-in for the CCB pay SDK's CcbSdkLogUtil (not served): writes the SDK's info log lines to logcat.
package com.ccb.ccbnetpay.util;

import android.util.Log;

public class CcbSdkLogUtil {

    private CcbSdkLogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
