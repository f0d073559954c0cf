package com.elvinix.view.signcalendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * Chinese lunar date of a solar date, for the sign calendar's second line: the month name on the
 * first day of a lunar month (正月, 闰四月, 腊月...), else the day (初二, 十五, 廿三...).
 */
public class LunarHelper {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] TENS = {"初", "十", "廿", "三"};

    /**
     * month is 1-based.
     */
    public String SolarToLunarString(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH);
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + MONTHS[lunarMonth] + "月";
        }
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return TENS[lunarDay / 10] + DIGITS[(lunarDay - 1) % 10];
    }
}
