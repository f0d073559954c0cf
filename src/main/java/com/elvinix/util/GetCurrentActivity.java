/*
 * Returns whatever Activity the utilcode ActivityUtils reports as the top of its tracked stack.
 */
package com.elvinix.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 当前显示在最上面的 Activity
 */
public class GetCurrentActivity {

    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }
}
