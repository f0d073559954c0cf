// Stand-in for the charting library's XAxisRendererRadarChart (not served): measures and draws the
// radar chart's axis labels, one at the outer end of each axis. The code subclasses it and draws
// the labels its own way.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRendererRadarChart {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Paint mAxisLabelPaint;
    private RadarChart mChart;

    public XAxisRendererRadarChart(ViewPortHandler viewPortHandler, XAxis xAxis, RadarChart chart) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mChart = chart;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Sets the axis's rotated label width and height from its widest label. */
    public void computeSize() {
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        float width = 0f;
        int count = mChart.getData() == null || mChart.getData().getMaxEntryCountSet() == null
                ? 0 : mChart.getData().getMaxEntryCountSet().getEntryCount();
        for (int i = 0; i < count; i++) {
            width = Math.max(width, mAxisLabelPaint.measureText(mXAxis.getValueFormatter().getAxisLabel(i, mXAxis)));
        }
        float height = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        mXAxis.mLabelRotatedWidth = (int) (Math.abs(width * Math.cos(angle)) + Math.abs(height * Math.sin(angle)));
        mXAxis.mLabelRotatedHeight = (int) (Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle)));
    }

    /** Each label centred just outside the web at its axis's angle. */
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        MPPointF anchor = MPPointF.getInstance(0.5f, 0.5f);
        MPPointF center = mChart.getCenterOffsets();
        MPPointF out = MPPointF.getInstance(0, 0);
        for (int i = 0; i < mChart.getData().getMaxEntryCountSet().getEntryCount(); i++) {
            String label = mXAxis.getValueFormatter().getAxisLabel(i, mXAxis);
            float angle = (mChart.getSliceAngle() * i + mChart.getRotationAngle()) % 360f;
            Utils.getPosition(center, mChart.getYRange() * mChart.getFactor() + mXAxis.mLabelRotatedWidth / 2f, angle, out);
            // The real radar renderer draws each label with anchor 0.5/0.25, at y raised by half
            // the rotated label height. This stub centres every label on the computed point
            // (anchor 0.5/0.5, unshifted y), so labels sit lower than in the library.
            drawLabel(c, label, out.x, out.y, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawText(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
