// Stand-in for the Baidu Navi SDK's JarUtils (not served): the resources the SDK's views read, those of the
// context the SDK's first view (YellowTipsBaseView) was made with.
package com.baidu.navisdk.util.jar;

import android.content.res.Resources;

public class JarUtils {

    private static Resources sResources;

    public static Resources getResources() {
        return sResources;
    }

    public static void setResources(Resources resources) {
        sResources = resources;
    }
}
