// Stand-in for the charting library's base of the line and radar data sets (not served): line
// width, the fill under or inside the line, and the highlight lines.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    private boolean mDrawHighlightIndicators = true;

    public LineRadarDataSet(List<T> values, String label) {
        super(values, label);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** The width is given in dp. */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(width);
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public boolean isDrawHighlightIndicatorsEnabled() {
        return mDrawHighlightIndicators;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }
}
