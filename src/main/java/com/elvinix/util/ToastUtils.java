/*
 * Shows toasts with the custom widget_toast layout from any thread. A public overload picks the
 * text or string resource, the duration and the placement, and each one funnels into one
 * showToast. showToast inflates a fresh view from the application context and hands creation to
 * the main thread. The static fields hold the single current Toast and its view, so a new message
 * cancels the previous toast instead of queuing behind it.
 */
package com.elvinix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvinix.R;
import com.elvinix.config.EVIApplication;

/**
 * 通知提示
 */
public class ToastUtils {
    /**
     * Default placement is centred horizontally at the bottom edge, with no offset.
     */
    private static final int DEFAULT_GRAVITY = Gravity.CENTER | Gravity.BOTTOM;

    private static View mToastView;
    private static Toast mToast;
    private static TextView mTextView;
    private static Context mContext;

    private ToastUtils() {
    }

    public static void show(final int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void show(final String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(final int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    public static void showLong(final String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void show(final String text, int gravity) {
        showToast(text, Toast.LENGTH_SHORT, gravity, 0, 0);
    }

    public static void show(final String text, int gravity, int offsetX, int offsetY) {
        showToast(text, Toast.LENGTH_SHORT, gravity, offsetX, offsetY);
    }

    public static void show(final int resId, int gravity) {
        showToast(resId, Toast.LENGTH_SHORT, gravity, 0, 0);
    }

    public static void showLong(final String text, int gravity) {
        showToast(text, Toast.LENGTH_LONG, gravity, 0, 0);
    }

    private static void showToast(Object text, int duration) {
        showToast(text, duration, DEFAULT_GRAVITY, 0, 0);
    }

    private static void showToast(Object obj, int duration, int gravity, int offsetX, int offsetY) {
        // The application context is fetched and the layout inflated on the calling thread, before
        // the main-thread hop. The posted createToast then reads these static fields.
        mContext = EVIApplication.getInstance().getContext();
        mToastView = LayoutInflater.from(mContext).inflate(R.layout.widget_toast, null);
        mTextView = mToastView.findViewById(R.id.tv_tips);

        // On the main thread the toast is built at once. Otherwise it is posted to the main
        // looper, because toasts must be created there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            createToast(obj, duration, gravity, offsetX, offsetY);
        } else {
            // 非主线程切到主线程显示Toast
            new Handler(Looper.getMainLooper()).post(() -> createToast(obj, duration, gravity, offsetX, offsetY));
        }
    }

    private static void createToast(Object obj, int duration, int gravity, int offsetX, int offsetY) {
        // Only the first toast is made directly with the requested duration. Later calls cancel
        // the visible one and make a new toast whose duration is then set from the argument.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, "", duration);
        } else {
            mToast.cancel();
            mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
            mToast.setDuration(duration);
        }

        // An Integer is passed to setText as a string resource id. Any other type leaves the
        // layout's default text.
        if (obj instanceof String) {
            mTextView.setText((String) obj);
        } else if (obj instanceof Integer) {
            mTextView.setText((int) obj);
        }

        mToast.setGravity(gravity, offsetX, offsetY);
        mToast.setView(mToastView);
        mToast.show();
    }

}
