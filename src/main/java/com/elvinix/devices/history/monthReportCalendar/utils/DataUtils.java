package com.elvinix.devices.history.monthReportCalendar.utils;

import com.elvinix.devices.history.monthReportCalendar.bean.DateEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the month report calendar. Dates are passed as "yyyy-MM-dd" text.
 */
public class DataUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Today in the given format.
     */
    public static String getCurrDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Rewrites a "yyyy-MM-dd" date in the given format, e.g. "2020-12-05" with "yyyy-MM" gives
     * "2020-12". A date that does not parse is returned as it is.
     */
    public static String formatDate(String date, String format) {
        try {
            Date d = new SimpleDateFormat(DATE_FORMAT).parse(date);
            return new SimpleDateFormat(format).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The date the given number of months away from a "yyyy-MM-dd" date (negative for earlier
     * months), e.g. "2020-03-31" and -1 give "2020-02-29".
     */
    public static String getSomeMonthDay(String date, int month) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            return date;
        }
        calendar.add(Calendar.MONTH, month);
        return sdf.format(calendar.getTime());
    }

    /**
     * The cells of the month holding a "yyyy-MM-dd" date, for a calendar whose weeks start on
     * Sunday: first an empty cell for each weekday before the 1st, then one cell per day.
     */
    public static ArrayList<DateEntity> getMonth(String date) {
        ArrayList<DateEntity> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            return list;
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blank; i++) {
            list.add(new DateEntity());
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= days; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, i);
            DateEntity entity = new DateEntity();
            entity.date = sdf.format(calendar.getTime());
            entity.day = String.valueOf(i);
            list.add(entity);
        }
        return list;
    }
}
