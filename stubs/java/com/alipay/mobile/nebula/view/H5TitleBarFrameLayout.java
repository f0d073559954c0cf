// Stand-in for the mPaaS Nebula H5TitleBarFrameLayout (not served): the FrameLayout that holds a custom
// H5 title bar, inflated from a layout.
package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class H5TitleBarFrameLayout extends FrameLayout {

    public H5TitleBarFrameLayout(Context context) {
        super(context);
    }

    public H5TitleBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
