// Stand-in for the charting library's LineChart (not served): a view that draws its line data sets
// on the x axis and the left or right y axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawLineData(canvas, mData, -1);
    }
}
