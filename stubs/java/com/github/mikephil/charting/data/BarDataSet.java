// Stand-in for the charting library's BarDataSet (not served): bars and stacked bars with their
// colours (one per stack part), stack labels, gradient and highlight alpha.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] mStackLabels = new String[0];
    private int[] mGradientColor;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** A stacked bar reaches down to the sum of its negative parts and up to its positive ones. */
    @Override
    protected float entryYMin(BarEntry e) {
        if (!e.isStacked()) {
            return e.getY();
        }
        float negative = 0f;
        for (float v : e.getYVals()) {
            if (v < 0f) {
                negative += v;
            }
        }
        return negative;
    }

    @Override
    protected float entryYMax(BarEntry e) {
        if (!e.isStacked()) {
            return e.getY();
        }
        float positive = 0f;
        for (float v : e.getYVals()) {
            if (v > 0f) {
                positive += v;
            }
        }
        return positive;
    }

    /** Kept; the legend shows the set's own label. */
    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    @Override
    public int[] getGradientColor() {
        return mGradientColor;
    }

    public void setGradientColor(int startColor, int endColor) {
        mGradientColor = new int[]{startColor, endColor};
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }
}
