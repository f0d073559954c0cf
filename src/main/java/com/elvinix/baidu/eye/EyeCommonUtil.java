/*
 * Helpers for track data: a zero test on coordinate pairs that allows a small tolerance, and
 * parsing of location time strings into epoch seconds.
 */
package com.elvinix.baidu.eye;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 鹰眼轨迹的坐标与时间处理
 */
public class EyeCommonUtil {

    /**
     * 经纬度是否为 0 点（鹰眼没有有效定位时返回的坐标）
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return isEqualToZero(latitude) && isEqualToZero(longitude);
    }

    private static boolean isEqualToZero(double value) {
        // The tolerance is 1e-6: a latitude of 0.0000005 counts as zero, but 0.00001 does not.
        return Math.abs(value - 0.0) < 0.000001;
    }

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 形式的定位时间转为秒级时间戳（与 LatestPoint.getLocTime() 同单位），
     * 无法解析时返回 0
     */
    public static long toTimeStamp(String time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // device's default time zone applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(time);
            return date.getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
