/*
 * Converts compact yyyyMMdd date strings into short display text for fuel consumption views:
 * month/day for day and week labels, and year/month for year reports. Each method returns an empty
 * string for empty input or when parsing fails.
 */
package com.elvinix.devices.fuelconsume;

import com.elvinix.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {
    public static String formatDate(String dateStr){
        if(StringUtils.isEmpty(dateStr)){
            return "";
        }
        // New formatters are built on every call, because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat format2 = new SimpleDateFormat("MM/dd");
        String data = "";

        try {
            data = format2.format(format.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String formatDateForWeek(String dateStr){
        if(StringUtils.isEmpty(dateStr)){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat format2 = new SimpleDateFormat("MM/dd");
        String data = "";

        try {
            // Same conversion as formatDate, giving MM/dd output.
            data = format2.format(format.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }



    public static String formatDateForYearReport(String dateStr){
        if(StringUtils.isEmpty(dateStr)){
            return "";
        }
        String time = dateStr;
        // A six-character yyyyMM value gets day 01 appended so the yyyyMMdd parser accepts it;
        // only the year and month reach the output.
        if(dateStr.length()==6){
            time =  dateStr+"01";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM");
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM");
        String data = "";

        try {
            data = format2.format(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }
}
