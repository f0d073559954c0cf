// Stand-in for the charting library's RadarDataSet (not served): the values of one radar polygon,
// with its line, fill and the circle drawn at a highlighted point.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> implements IRadarDataSet {
    private boolean mDrawHighlightCircle = false;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public boolean isDrawHighlightCircleEnabled() {
        return mDrawHighlightCircle;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        mDrawHighlightCircle = enabled;
    }
}
