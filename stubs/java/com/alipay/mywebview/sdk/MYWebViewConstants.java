// Stand-in for the MYWebView kernel SDK's MYWebViewConstants (not served): whether the app is debuggable,
// which the kernel's setup sets; the kernel is not here, so it stays false.
package com.alipay.mywebview.sdk;

public class MYWebViewConstants {

    public static boolean IS_APP_DEBUGGABLE;

    private MYWebViewConstants() {
    }
}
