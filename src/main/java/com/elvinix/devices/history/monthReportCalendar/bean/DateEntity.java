package com.elvinix.devices.history.monthReportCalendar.bean;

public class DateEntity {
}
