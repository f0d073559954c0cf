/*
 * Keeps one process-wide instance, created lazily from the application context, so callers passing
 * any Context share the same private "mpaas_push" preferences file. Reads return 0 for missing
 * keys, and writes use apply, which updates memory at once and saves to disk asynchronously.
 */
package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push SDK's stored values. An int never stored reads as 0.
 */
public class PushPreferences {
    private static PushPreferences instance;

    private final SharedPreferences preferences;

    private PushPreferences(Context context) {
        // Taking the application context keeps the singleton from holding on to a short-lived
        // Activity.
        preferences = context.getApplicationContext().getSharedPreferences("mpaas_push", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on the first call cannot each create an instance.
     */
    public static synchronized PushPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PushPreferences(context);
        }
        return instance;
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
