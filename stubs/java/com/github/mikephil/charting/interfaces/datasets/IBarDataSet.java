// Stand-in for the charting library's IBarDataSet (not served): a bar chart's data set as the bar
// chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    /** The start and end colour of the bars' gradient, or null for plain colours. */
    int[] getGradientColor();

    int getHighLightAlpha();
}
