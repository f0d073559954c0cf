package com.alipay.mobile.nebulacore.util;

import android.app.Activity;

/**
 * 创建 navigation bar util
 */
public interface H5NavigationBarUtilProvider {

    /**
     * Factory that builds a NavigationBarUtil bound to the given activity.
     */
    NavigationBarUtil createNavigationBar(Activity activity);
}
