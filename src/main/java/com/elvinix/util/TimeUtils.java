/*
 * Static helpers that turn epoch milliseconds into date strings, build today's and yesterday's
 * date, and turn second counts into Chinese duration text. Every method is independent and builds
 * its own SimpleDateFormat per call, so no formatter state is shared.
 */
package com.elvinix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtils {
    /**
     * 转换UTC时间为方便阅读的时间格式
     */
    public static String parseTime(long milliseconds) {
        // A zero or negative timestamp gives the placeholder text instead of a 1970 date.
        if (milliseconds <= 0) {
            return "无法确定";
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Formats in UTC, so parseTime(3600000) gives "1970-01-01 01:00:00", while parseTimeChina
        // gives "1970-01-01 09:00:00" for the same input.
        sf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return sf.format(new Date(milliseconds));
    }

    /**
     * Yesterday's date, using the device's default time zone and locale rather than the fixed
     * GMT+8 of the parse methods.
     */
    public static String getProData() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return df.format(calendar.getTime());
    }

    /**
     * Today's date in the device's default time zone, so near midnight it can differ from
     * parseTimeDay of the same instant.
     */
    public static String getCurData() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 转换UTC时间为中国时区的日期时间格式
     */
    public static String parseTimeChina(long milliseconds) {
        if (milliseconds <= 0) {
            return "无法确定";
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sf.format(new Date(milliseconds));
    }

    /**
     * 转换UTC时间为方便阅读的时间格式
     */
    public static String parseTimeMinute(long milliseconds) {
        if (milliseconds <= 0) {
            return "无法确定";
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sf.format(new Date(milliseconds));
    }

    /**
     * 获取日期
     */
    public static String parseTimeDay(long milliseconds) {
        if (milliseconds <= 0) {
            return "无法确定";
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sf.format(new Date(milliseconds));
    }

    /**
     * 获取时长，以“分钟”为单位。保留一位小数，如果是整数则去掉小数位
     *
     * @param duration 单位：秒
     * @return 单位：分钟，保留一位小数，如果是整数则去掉小数位
     */
    public static String getDurationInMinutes(int duration) {
        // Whole minutes print without decimals, for example 120 gives "2". Otherwise one rounded
        // decimal is printed: 90 gives "1.5" and 100 gives "1.7". The default locale may print a
        // comma as the decimal separator.
        if (duration % 60 == 0) {
            return duration / 60 + "";
        } else {
            return String.format(Locale.getDefault(), "%.1f", (double) duration / 60);
        }
    }

    /**
     * 判断是否在dayDiff天内
     */
    public static boolean isInDayDiff(long time1, long time2, int dayDiff) {
        // Both times are in milliseconds. Integer division truncates, so a gap of 1.9 days counts
        // as 1 day. A negative gap (time2 before time1) is always inside any positive dayDiff.
        return (time2 - time1) / 1000 / 60 / 60 / 24 < dayDiff;
    }

    /**
     * The input is treated as seconds, not milliseconds. For example, 90061 gives "1天1小时1分1秒".
     * Lower units print even when they are zero, so 86400 gives "1天0小时0分0秒".
     */
    public static String formatDateTime(long mss) {
        long days = mss / (60*60*24);
        long hours = (mss % (60*60*24)) / (60*60);
        long minutes = (mss % (60*60)) / 60;
        long seconds = mss % 60;
        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分" + seconds + "秒";
        } else if (minutes > 0) {
            return minutes + "分" + seconds + "秒";
        }
        return seconds + "秒";
    }

    public static String formatDateTimeHourMinuteSecond(long mss) {
        // Hours are not wrapped into days, so 90061 seconds gives "25小时1分1秒".
        long hours =  mss / (60*60);
        long minutes = (mss % (60*60)) / 60;
        long seconds = mss % 60;

        if (hours > 0) {
            return hours + "小时" + minutes + "分" + seconds + "秒";
        } else if (minutes > 0) {
            return minutes + "分" + seconds + "秒";
        }
        return seconds + "秒";
    }

    /**
     * 获取时间跨度:秒、分钟、小时、天
     *
     * @param duration 秒为单位
     * @return 时间
     */
    public static String getDurationInString(int duration) {
        // At or above one minute, leftover seconds are dropped. For example, 3725 gives "1小时2分钟",
        // and 59 gives "59秒".
        if (duration < 60) {
            return duration + "秒";
        } else if (duration < 60 * 60) {
            return (duration / 60) + "分钟";
        } else if (duration < 60 * 60 * 24) {
            return duration / 3600 + "小时" + (duration % 3600) / 60 + "分钟";
        } else {
            return duration / (3600 * 24) + "天" + (duration % (3600 * 24)) / 3600 + "小时" + (duration % 3600) / 60 + "分钟";
        }
    }

}
