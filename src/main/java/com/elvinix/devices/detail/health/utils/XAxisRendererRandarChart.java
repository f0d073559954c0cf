/*
 * Overrides how the radar chart draws its axis labels. For each entry index it sets the paint to
 * the axis's current text color, asks the value formatter for the label, and draws the label just
 * outside the web at that index's angle. Because the color is read inside the loop, a formatter
 * that changes the axis color changes the color of the following label. The anchor and vertical
 * offset lift each label above its point. Pooled points are taken after the early return and
 * recycled at the end.
 */
package com.elvinix.devices.detail.health.utils;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 雷达图X轴标签渲染：每个标签使用轴的当前文字颜色，并绘制在位置点上方
 */

public class XAxisRendererRandarChart extends XAxisRendererRadarChart {
    private RadarChart mChart;

    public XAxisRendererRandarChart(ViewPortHandler viewPortHandler, XAxis xAxis, RadarChart chart) {
        super(viewPortHandler, xAxis, chart);
        this.mChart = chart;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        // Returns before any pooled MPPointF is taken, so nothing needs recycling on this path.
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled())
            return;

        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        MPPointF drawLabelAnchor = MPPointF.getInstance(0.5f, 0.25f);

        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());

        final float sliceangle = mChart.getSliceAngle();//每块扇区的角度

        // calculate the factor that is needed for transforming the value to
        // pixels
        final float factor = mChart.getFactor();

        final MPPointF center = mChart.getCenterOffsets();

        MPPointF pOut = MPPointF.getInstance(0, 0);
        for (int i = 0; i < mChart.getData().getMaxEntryCountSet().getEntryCount(); i++) {
            // 颜色在格式化标签之前读取
            mAxisLabelPaint.setColor(mXAxis.getTextColor());

            ValueFormatter valueFormatter = mXAxis.getValueFormatter();
            String label = valueFormatter.getAxisLabel(i, mXAxis);
            // With five entries the slice angle is 72 degrees; at a rotation of 270, index 1 lands
            // at (72 + 270) % 360 = 342 degrees.
            float angle = (sliceangle * i + mChart.getRotationAngle()) % 360f;

            // The radius is the y range scaled to pixels plus half the rotated label width, which
            // keeps the label clear of the outer web.
            Utils.getPosition(center, mChart.getYRange() * factor
                    + mXAxis.mLabelRotatedWidth / 2f, angle, pOut);
            drawLabel(c, label, pOut.x, pOut.y - mXAxis.mLabelRotatedHeight / 2f,
                    drawLabelAnchor, labelRotationAngleDegrees);
        }

        // All three points came from the MPPointF pool, including center from getCenterOffsets,
        // and are returned here, so none may be used after this point.
        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(pOut);
        MPPointF.recycleInstance(drawLabelAnchor);
    }
}
