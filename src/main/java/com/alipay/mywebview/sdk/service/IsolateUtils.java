/*
 * Reports whether the current Android process is isolated, computing the answer once and caching
 * it in static fields under double-checked locking on objectLock.
 */
package com.alipay.mywebview.sdk.service;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class IsolateUtils {
    private static final String TAG = "IsolateUtils";
    private static boolean hasChecked = false;
    private static boolean isIsolate = false;
    private static final Object objectLock = new Object();

    public static boolean isIsolate() {
        if (!hasChecked) {
            synchronized (objectLock) {
                if (!hasChecked) {
                    // hasChecked is set only after isIsolate holds the result, so a reader that
                    // sees it true also sees the computed value.
                    isIsolate = realCheckIsIsolate();
                    hasChecked = true;
                }
            }
        }
        return isIsolate;
    }

    private static boolean realCheckIsIsolate() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return android.os.Process.isIsolated();
            }
            // Before API 28, Process.isIsolated is not public SDK API, so it is looked up and
            // invoked by reflection.
            Method isIsolatedMethod = android.os.Process.class.getMethod("isIsolated");
            return (Boolean) isIsolatedMethod.invoke(null);
        } catch (Throwable e) {
            Log.e(TAG, "Failed to call realCheckIsIsolate", e);
            // Isolated processes run with uids in the 99000..99999 range
            return android.os.Process.myUid() % 100000 >= 99000;
        }
    }
}
