package com.elvinix.devices.healthReport.custom;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Axis labels as whole numbers followed by a unit, e.g. 80 with "%" gives "80%".
 */
public class MyValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0");
    private final String suffix;

    public MyValueFormatter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + suffix;
    }
}
