// Stand-in for the charting library's BarEntry (not served): a bar's value, or for a stacked bar
// its parts, whose sum is the bar's y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        mYVals = vals;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }
}
