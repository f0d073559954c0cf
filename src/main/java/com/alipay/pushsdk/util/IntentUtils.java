package com.alipay.pushsdk.util;

import android.app.PendingIntent;
import android.os.Build;

/**
 * PendingIntent flags.
 */
public class IntentUtils {

    /**
     * Adds FLAG_IMMUTABLE where the platform has it (Android M and later).
     */
    public static int immutable(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
