/*
 * Both public checks go through isDayFirst, which keeps one date string per key in the day_first
 * preferences file.
 */
package com.elvinix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 每天只做一次的事：当天第一次调用返回 true 并记下日期，当天再调用返回 false
 */
public class AppUtils {

    private static final String SP_NAME = "day_first";

    /**
     * 今天是否第一次登录（进入）
     */
    public static boolean isTodayFirstLogin(Context context) {
        return isDayFirst(context, "today_first_login");
    }

    /**
     * 今天是否第一次对这台设备做 key 这件事，例如每台设备每天只提示一次 OTA 升级
     */
    public static Boolean isDayFirstDoSomething(Context context, String key, String serialNo) {
        // The key and the serial number are joined with an underscore, so each device keeps its
        // own date under the same task name.
        return isDayFirst(context, key + "_" + serialNo);
    }

    private static boolean isDayFirst(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Days follow the device's local date, so the answer turns true again after local
        // midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(sp.getString(key, ""))) {
            return false;
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a second call on the same day already sees the date.
        sp.edit().putString(key, today).apply();
        return true;
    }
}
