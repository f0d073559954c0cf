// Stand-in for the Baidu Navi SDK's ColorUtil (not served): a colour resource id to its colour, from the
// SDK's resources.
package com.baidu.navisdk.ui.util;

import com.baidu.navisdk.util.jar.JarUtils;

public class ColorUtil {

    public static int resolveColor(int colorResId) {
        return JarUtils.getResources().getColor(colorResId, null);
    }
}
