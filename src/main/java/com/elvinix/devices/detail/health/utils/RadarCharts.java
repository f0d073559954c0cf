package com.elvinix.devices.detail.health.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.RadarChart;

/**
 * Radar chart whose x axis labels are drawn by XAxisRendererRandarChart: each label in the axis's
 * current text colour, above its point.
 */
public class RadarCharts extends RadarChart {

    public RadarCharts(Context context) {
        super(context);
    }

    public RadarCharts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarCharts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxisRenderer = new XAxisRendererRandarChart(mViewPortHandler, mXAxis, this);
    }
}
