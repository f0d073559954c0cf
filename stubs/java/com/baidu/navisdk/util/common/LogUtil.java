// Stand-in for the Baidu Navi SDK's LogUtil (not served): error lines to android.util.Log; LOGGABLE says
// whether the callers' optional log lines are wanted (off).
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {

    public static final boolean LOGGABLE = false;

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
