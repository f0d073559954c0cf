package com.elvinix.devices.history.monthReportCalendar.adapter;

public class BaseAdapter<T> {
}
