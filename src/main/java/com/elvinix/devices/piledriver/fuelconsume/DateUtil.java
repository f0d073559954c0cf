/*
 * Reformats a yyyyMMdd date string as MM/dd, so month 3, day 5 becomes "03/05". Empty input
 * returns an empty string, and unparseable input prints the stack trace and also returns an empty
 * string.
 */
package com.elvinix.devices.piledriver.fuelconsume;

import com.elvinix.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtil {

    public static String formatDate(String oldDate) {

        if (StringUtils.isEmpty(oldDate))
            return "";

        String newDate = "";
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfOutput = new SimpleDateFormat("MM/dd");
        try {
            newDate = sdfOutput.format(sdfInput.parse(oldDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }
}
