/*
 * Joins year, month and day with hyphens; only the solar format pads, and only one-character
 * parts.
 */
package com.elvinix.me.calendar.datepicker;

/**
 * 生日提交格式：公历 1990-03-08，农历 1990年-三月-初八
 */
public class Utils {

    public static String solarDateFormat(String year, String month, String day) {
        return year + "-" + pad(month) + "-" + pad(day);
    }

    public static String lunarDateFormat(String year, String month, String day) {
        return year + "-" + month + "-" + day;
    }

    private static String pad(String value) {
        // e.g. "3" becomes "03", while "12" or an already padded "08" stay as they are.
        return value.length() == 1 ? "0" + value : value;
    }
}
