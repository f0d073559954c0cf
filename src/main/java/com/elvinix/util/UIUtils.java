/*
 * Static helpers for UI code: unit conversions based on the display density of the application
 * context, colour lookup, and a handler on the main looper for delayed tasks. A task posted with
 * postTaskDelay can be cancelled with removeTask only by passing the same Runnable instance.
 */
package com.elvinix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.elvinix.config.EVIApplication;

/**
 * 界面相关的常用方法：应用 Context、尺寸换算、颜色和主线程任务
 */
public class UIUtils {

    /**
     * Tasks posted here run on the main looper, whichever thread posts them.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return EVIApplication.getContext();
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for non-negative values: 5 dp at density
        // 2.75 is 13.75, plus 0.5 gives 14.25, which becomes 14.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Same rounding as dp2px, but it uses the given Context's density and accepts fractional dp;
     * for example, 1.5 dp at density 2 gives 3.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dp(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Divides by density and rounds half up: 100 px at density 3 is 33.33, which becomes 33.
        return (int) (px / density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font-size setting, so sp sizes follow it: 14 sp with
        // scaledDensity 3.3 is 46.2, plus 0.5 gives 46.7, which becomes 46.
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * 延迟执行任务
     */
    public static void postTaskDelay(Runnable task, int delayMillis) {
        // A delay of 0 still posts the task, so it runs on a later pass of the main loop rather
        // than inside this call.
        mHandler.postDelayed(task, delayMillis);
    }

    /**
     * 移除尚未执行的任务
     */
    public static void removeTask(Runnable task) {
        // Callbacks are removed by Runnable identity, so a new lambda with the same body does not
        // cancel an earlier post.
        mHandler.removeCallbacks(task);
    }
}
