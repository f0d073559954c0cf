// Stand-in for the Baidu Navi SDK's ScreenUtil (not served): the screen's size in pixels.
package com.baidu.navisdk.util.common;

import android.content.res.Resources;

public class ScreenUtil {

    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
