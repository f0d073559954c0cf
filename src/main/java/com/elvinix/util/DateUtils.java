/*
 * Static date helpers, each of which creates a fresh SimpleDateFormat or Calendar per call, so
 * they share no mutable state and use the device's default time zone and locale. They cover
 * hour-count formatting, relative "time ago" labels, conversions between timestamps and strings,
 * day differences counted by calendar day, and a days window that checks only the future side.
 */
package com.elvinix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期、时间戳和工时的格式化
 */
public class DateUtils {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The L suffix makes the value long, so days * DAY_MILLIS in isWithinSomeDays is computed in
     * long and cannot overflow int.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * 工时（小时）格式化为“x小时y分”，例如 4.5 显示为“4小时30分”，0.25 显示为“0小时15分”。
     * 分钟四舍五入，满 60 分进 1 小时。
     */
    public static String workTimeFormat(float workTime) {
        int hour = (int) workTime;
        // Example: 2.999 gives hour 2 and round(59.94) = 60 minutes, which carries over to
        // "3小时0分".
        int minute = Math.round((workTime - hour) * 60);
        if (minute == 60) {
            hour++;
            minute = 0;
        }
        return hour + "小时" + minute + "分";
    }

    /**
     * 总工时（小时）保留一位小数，单位 h，例如 1234.56 显示为“1234.6h”
     */
    public static String workTimeFormatTwo(float workTime) {
        return NumberUtils.reservedNDecimal(1, workTime) + "h";
    }

    /**
     * 发布时间显示：1 分钟内“刚刚”，1 小时内“x分钟前”，1 天内“x小时前”，30 天内“x天前”，
     * 更早显示 yyyy-MM-dd。以后的时间也显示“刚刚”。
     */
    public static String displayTime(long time) {
        // Whole seconds, with every range truncating: 5,400 seconds gives "1小时前", and 3,599
        // seconds gives "59分钟前".
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return (diff / 60) + "分钟前";
        } else if (diff < 86400) {
            return (diff / 3600) + "小时前";
        } else if (diff < 86400 * 30) {
            return (diff / 86400) + "天前";
        }
        // Beyond 30 days the absolute date is shown in local time.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 时间戳（毫秒）是否在今天
     */
    public static boolean timeStampIsToday(long timeStamp) {
        String pattern = "yyyy-MM-dd";
        // Compares local date strings, so the day boundary is midnight in the device's time zone.
        return new SimpleDateFormat(pattern).format(new Date(timeStamp))
                .equals(new SimpleDateFormat(pattern).format(new Date()));
    }

    /**
     * 时间戳（毫秒）转为日期字符串，format 为 null 或空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(long timeStamp, String format) {
        if (format == null || format.isEmpty()) {
            format = DEFAULT_FORMAT;
        }
        // A malformed pattern makes SimpleDateFormat throw IllegalArgumentException.
        return new SimpleDateFormat(format).format(new Date(timeStamp));
    }

    /**
     * 14 位的 yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss，例如 20240105083000 转为 2024-01-05 08:30:00。
     * 不足 14 位的原样返回，null 返回空串。
     */
    public static String dateStrFormat(String dateStr) {
        if (dateStr == null) {
            return "";
        }
        // Only the first 14 characters are used, so any longer string loses the rest, and nothing
        // checks that they are digits.
        if (dateStr.length() < 14) {
            return dateStr;
        }
        return dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8)
                + " " + dateStr.substring(8, 10) + ":" + dateStr.substring(10, 12) + ":" + dateStr.substring(12, 14);
    }

    /**
     * 两个日期相差的自然天数，例如 1 日 23:00 到 2 日 01:00 为 1 天
     */
    public static int getDifferDays(Date startDate, Date endDate) {
        // Rounded, so a day made shorter or longer by a daylight-saving change still counts as one.
        return Math.round((startOfDay(endDate) - startOfDay(startDate)) / (float) DAY_MILLIS);
    }

    /**
     * Midnight at the start of the date's day in the default time zone, so all times on the same
     * day map to the same value.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 按 format 解析日期字符串，解析失败返回 null
     */
    public static Date dateStr2Date(String dateStr, String format) {
        try {
            // SimpleDateFormat is lenient by default, so 2024-02-30 parses as 1 March; only
            // ParseException is caught, so a null or malformed format still throws.
            return new SimpleDateFormat(format).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按 format 解析日期字符串为时间戳（毫秒），解析失败返回 0
     */
    public static long date2TimeStamp(String dateStr, String format) {
        Date date = dateStr2Date(dateStr, format);
        // 0 is the failure value, so it cannot be told apart from a real timestamp at the epoch.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 时间戳（毫秒）是否在从现在起 days 天之内，已过去的时间也算在内
     */
    public static boolean isWithinSomeDays(long timeStamp, int days) {
        // Only an upper bound is checked: any past time passes, and with days set to 3 a time
        // exactly 72 hours ahead counts while 72 hours and 1 ms ahead does not.
        return timeStamp - System.currentTimeMillis() <= days * DAY_MILLIS;
    }
}
