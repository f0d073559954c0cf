package com.alipay.pushsdk.util.log;

import android.util.Log;

/**
 * The push SDK's log lines, written to logcat; lines without a tag go under the SDK's own tag.
 */
public class LogUtil {
    private static final String TAG = "mPush";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
