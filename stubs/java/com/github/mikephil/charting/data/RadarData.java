// Stand-in for the charting library's RadarData (not served): the polygons of a radar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {

    public RadarData(IRadarDataSet... dataSets) {
        super(dataSets);
    }

    public RadarData(List<IRadarDataSet> dataSets) {
        super(dataSets);
    }

    /** A radar highlight's x is the index of the axis. */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        IRadarDataSet set = getDataSetByIndex(highlight.getDataSetIndex());
        int index = (int) highlight.getX();
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }
}
