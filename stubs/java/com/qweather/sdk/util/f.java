// Stand-in for the QWeather SDK's preference store com.qweather.sdk.util.f (not served): strings and
// longs kept in the SDK's SharedPreferences; an unset string is null, an unset long 0.
package com.qweather.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class f {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qweather_sdk", Context.MODE_PRIVATE);
    }

    public static String a(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static Long b(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void a(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void a(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
