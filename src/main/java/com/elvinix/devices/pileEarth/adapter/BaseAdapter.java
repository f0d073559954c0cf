package com.elvinix.devices.pileEarth.adapter;

import android.content.Context;

/**
 * List adapter over an ArrayList of items (the month report calendar's BaseAdapter); subclasses make the item views.
 */
public abstract class BaseAdapter<T> extends com.elvinix.devices.history.monthReportCalendar.adapter.BaseAdapter<T> {

    public BaseAdapter(Context context) {
        super(context);
    }
}
