// Stand-in for the charting library's BarChart (not served): a view that draws its bar data sets
// (plain, grouped or stacked bars) as columns.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected BarData getBarDataForRange() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawBarData(canvas, mData, -1);
    }
}
