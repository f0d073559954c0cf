// Stand-in for the MYWebView kernel SDK's WebView (not served): the kernel's web view. The code here
// compiled with it names it only as a type; the kernel is not here, so it shows nothing.
package com.alipay.mywebview.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    public WebView(Context context) {
        super(context);
    }
}
