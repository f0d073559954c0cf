package com.elvinix.devices.history.monthReportCalendar.bean;

/**
 * One cell of a month calendar. Cells before the first day of the month have no date and no day;
 * the others carry the date (yyyy-MM-dd), the day of the month, and the figures shown for it.
 */
public class DateEntity {
    public String date;
    public String day;
    public float workTime;
    public String engineConsume;
    public float workDepth;
    public float workAmount;
}
