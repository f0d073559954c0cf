// Stand-in for the charting library's ViewPortHandler (not served): the chart's size, the content
// rectangle inside the offsets, and the horizontal zoom and scroll (scale and translation of a
// touch matrix).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;
    private float mScaleX = 1f;
    private float mTransX = 0f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        setTransX(mTransX);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    /** Takes the x scale and translation of the given matrix, kept within the content. */
    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        setScaleX(values[Matrix.MSCALE_X]);
        setTransX(values[Matrix.MTRANS_X]);
        if (invalidate) {
            chart.invalidate();
        }
    }

    public void setScaleX(float scaleX) {
        mScaleX = Math.max(1f, scaleX);
        setTransX(mTransX);
    }

    /** The translation is kept between 0 and the width the zoom pushes out of view. */
    public void setTransX(float transX) {
        float maxShift = mContentRect.width() * (mScaleX - 1f);
        mTransX = Math.min(0f, Math.max(-maxShift, transX));
    }
}
