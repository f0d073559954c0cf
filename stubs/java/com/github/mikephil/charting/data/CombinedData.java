// Stand-in for the charting library's CombinedData (not served): the line data and the bar data of
// a combined chart; its bounds and data sets are those of both.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    /** The data sets are those of the bar data, then those of the line data. */
    @Override
    public void calcMinMax() {
        mDataSets.clear();
        if (mBarData != null) {
            mDataSets.addAll(mBarData.getDataSets());
        }
        if (mLineData != null) {
            mDataSets.addAll(mLineData.getDataSets());
        }
        super.calcMinMax();
    }

    /** A highlight's data index tells the data: 0 the line data, 1 the bar data. */
    public ChartData<?> getDataByIndex(int index) {
        return index == 0 ? mLineData : index == 1 ? mBarData : null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData<?> data = getDataByIndex(highlight.getDataIndex());
        if (data == null) {
            return super.getEntryForHighlight(highlight);
        }
        return data.getEntryForHighlight(highlight);
    }
}
