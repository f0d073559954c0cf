package com.elvinix.devices.history.monthReportCalendar.utils;

public class DataUtils {
}
