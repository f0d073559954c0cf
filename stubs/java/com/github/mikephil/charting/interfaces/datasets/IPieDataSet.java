// Stand-in for the charting library's pie data set interface (not served): a pie chart's data set
// as the pie chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {

    float getSliceSpace();

    float getSelectionShift();

    PieDataSet.ValuePosition getYValuePosition();

    float getValueLinePart1OffsetPercentage();

    float getValueLinePart1Length();

    float getValueLinePart2Length();

    int getValueLineColor();

    boolean isUsingSliceColorAsValueLineColor();
}
