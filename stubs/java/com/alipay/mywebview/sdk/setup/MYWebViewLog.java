// Stand-in for the MYWebView kernel SDK's MYWebViewLog (not served): the SDK's log lines, written to logcat.
package com.alipay.mywebview.sdk.setup;

import android.util.Log;

public class MYWebViewLog {

    private MYWebViewLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
