// Stand-in for the charting library's base data set interface (not served): what the charts and
// the chart data read from any data set, and the setters ChartData hands on to all its sets.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    int getColor();

    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    boolean isVisible();

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    int getHighLightColor();

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter formatter);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    float getValueTextSize();

    void setValueTextSize(float size);

    int getValueTextColor(int index);

    void setValueTextColor(int color);

    Typeface getValueTypeface();

    void setValueTypeface(Typeface typeface);
}
