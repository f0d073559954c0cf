// Stand-in for the charting library's IAxisValueFormatter (not served): the older axis label
// interface, which the code still implements for some axes.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
