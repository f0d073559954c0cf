// Stand-in for the charting library's PercentFormatter (not served): one decimal and a percent
// sign, so 25 shows as "25.0 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
