// Stand-in for the charting library's Highlight (not served): which entry is selected: its x (for
// pie and radar charts the entry's index), its y, the data set, and for combined data which data.
// The stand-in highlights whole bars, so the stack part is not kept.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private float mX;
    private float mY = Float.NaN;
    private int mDataIndex = -1;
    private int mDataSetIndex;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public int getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(int dataIndex) {
        mDataIndex = dataIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
