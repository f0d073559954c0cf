/*
 * Loads a fixed URL into the activity's WebView, first passing it to the analytics hook; myWebView
 * is read at run time, so run it on the UI thread after onCreate.
 */
package android.ccb.llbt.sdklibrary;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

class LoadUrlRunnable implements Runnable {
    final LoadCheckDeskActivity activity;
    final String url;

    LoadUrlRunnable(LoadCheckDeskActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        WebView webView = activity.myWebView;
        String url2 = url;
        JSHookAop.loadUrl(webView, url2);
        webView.loadUrl(url2);
    }
}
