// Stand-in for the charting library's YAxis (not served): a value axis on the left or right side,
// with its label position, inversion, space above and below the data, zero line and label width
// limits.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mInverted = false;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = Color.GRAY;
    private float mZeroLineWidth = Utils.convertDpToPixel(1f);
    private float mMinWidth = 0f;
    private float mMaxWidth = Float.POSITIVE_INFINITY;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public boolean isInverted() {
        return mInverted;
    }

    public void setInverted(boolean enabled) {
        mInverted = enabled;
    }

    /** Space above the data, in percent of the data range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    @Override
    protected float getSpaceTop() {
        return mSpacePercentTop / 100f;
    }

    @Override
    protected float getSpaceBottom() {
        return mSpacePercentBottom / 100f;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    public void setZeroLineWidth(float width) {
        mZeroLineWidth = Utils.convertDpToPixel(width);
    }

    /** The label column's width is kept between these, given in dp. */
    public float getMinWidth() {
        return mMinWidth;
    }

    public void setMinWidth(float minWidth) {
        mMinWidth = Utils.convertDpToPixel(minWidth);
    }

    public float getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        mMaxWidth = Utils.convertDpToPixel(maxWidth);
    }

    /** Whether labels take room beside the content (outside, drawn and enabled). */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }
}
