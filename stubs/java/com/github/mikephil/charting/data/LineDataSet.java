// Stand-in for the charting library's LineDataSet (not served): a line's entries with its drawing
// mode (straight, stepped or curved), circles at the points and fill.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawCircles = true;
    private float mCircleRadius = Utils.convertDpToPixel(4f);
    private List<Integer> mCircleColors = new ArrayList<>();
    private boolean mDrawCircleHole = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    /** Kept between 0.05 and 1. */
    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** The radius is given in dp. */
    public void setCircleRadius(float radius) {
        // The real LineDataSet ignores a radius below 1 and logs an error. This stub has no such
        // check and converts any value, including zero or negative ones.
        mCircleRadius = Utils.convertDpToPixel(radius);
    }

    @Override
    public int getCircleColor(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }

    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }
}
