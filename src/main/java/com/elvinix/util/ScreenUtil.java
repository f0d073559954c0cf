/*
 * Reads display sizes in pixels two ways: from the resource display metrics, and from the default
 * display through WindowManager. It also looks up the status bar height from the platform dimen
 * and renders views to bitmaps. One renders the decor view without the status bar strip; the other
 * renders a ScrollView at its full content height on a white ground.
 */
package com.elvinix.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

/**
 * 屏幕尺寸、状态栏高度和截屏
 */
public class ScreenUtil {

    /**
     * 屏幕宽度(px)，取自应用资源
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)，取自应用资源
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度(px)，取自默认显示器
     */
    public static int getScreenW(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 屏幕高度(px)，取自默认显示器，含状态栏
     */
    public static int getScreenH(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills a fresh DisplayMetrics from the default display on each call.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * 状态栏高度(px)，取系统的 status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        // Same lookup as getStatusHeight; the Activity is used only as a Context.
        return getStatusHeight(activity);
    }

    public static int getStatusHeight(Context context) {
        // Looks up the platform's own dimen by name at run time; getIdentifier returns 0 when no
        // such resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 截取当前页面（不含状态栏）
     */
    public static Bitmap shotActivity(Activity activity) {
        // This must run after layout: an unmeasured decor view has width 0, and createBitmap
        // rejects a zero size.
        View view = activity.getWindow().getDecorView();
        int statusBarHeight = getStatusHeight(activity);
        int width = view.getWidth();
        int height = view.getHeight();
        // Example: a 1080x2340 decor view with a 66 px bar yields a 1080x2274 bitmap that starts
        // at row 66.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The status bar strip at the top is cut off.
        return Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
    }

    /**
     * 截取 ScrollView 的全部内容，包括未显示在屏幕上的部分
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int height = 0;
        // The height is the sum of the child heights, which is the full content rather than the
        // visible viewport.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // The width matches the ScrollView itself. With no children the height is 0, and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white ground first, so transparent parts of the content are not black.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
