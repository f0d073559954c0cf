// Stand-in for the charting library's Highlight (not served): which entry is selected (its x, the
// data set, the stack part, and for combined data which data) and where it is drawn.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private float mX;
    private float mY = Float.NaN;
    private float mDrawX;
    private float mDrawY;
    private int mDataIndex = -1;
    private int mDataSetIndex;
    private int mStackIndex = -1;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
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

    public int getStackIndex() {
        return mStackIndex;
    }

    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    public boolean equalTo(Highlight h) {
        return h != null && mX == h.mX && mDataSetIndex == h.mDataSetIndex
                && mStackIndex == h.mStackIndex && mDataIndex == h.mDataIndex;
    }
}
