// Stand-in for the charting library's base ChartData (not served): the data sets of one chart, their
// joint bounds (per y-axis side too), and value settings handed on to every set.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;
    private float mLeftAxisMin;
    private float mLeftAxisMax;
    private float mRightAxisMin;
    private float mRightAxisMax;

    public ChartData() {
        mDataSets = new ArrayList<>();
        calcMinMax();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
        calcMinMax();
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        calcMinMax();
    }

    /** Works the bounds out again from every set's entries. */
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, set.getYMin());
                mLeftAxisMax = Math.max(mLeftAxisMax, set.getYMax());
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, set.getYMin());
                mRightAxisMax = Math.max(mRightAxisMax, set.getYMax());
            }
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** The bounds of the sets on one side; a side without sets takes the other side's bounds. */
    public float getYMin(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return mLeftAxisMin == Float.MAX_VALUE ? mRightAxisMin : mLeftAxisMin;
        }
        return mRightAxisMin == Float.MAX_VALUE ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return mLeftAxisMax == -Float.MAX_VALUE ? mRightAxisMax : mLeftAxisMax;
        }
        return mRightAxisMax == -Float.MAX_VALUE ? mLeftAxisMax : mRightAxisMax;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
        calcMinMax();
    }

    public void clearValues() {
        mDataSets.clear();
        calcMinMax();
    }

    public T getMaxEntryCountSet() {
        T max = null;
        for (T set : mDataSets) {
            if (max == null || set.getEntryCount() > max.getEntryCount()) {
                max = set;
            }
        }
        return max;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The entry of the highlighted set whose x is nearest the highlight's x. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null || set.getEntryCount() == 0) {
            return null;
        }
        Entry nearest = null;
        // This scan ignores the highlight's y, and on a tie in x it keeps the first entry met,
        // whereas the library, among entries that share the nearest x, takes the one whose y is
        // nearest the highlight's y.
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (nearest == null || Math.abs(e.getX() - highlight.getX()) < Math.abs(nearest.getX() - highlight.getX())) {
                nearest = e;
            }
        }
        return nearest;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (T set : mDataSets) {
            set.setValueTypeface(typeface);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }
}
