// Stand-in for the charting library's CombinedChart (not served): a view that draws bar data and
// line data on the same axes, in the order set by setDrawOrder.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Draws the bar and line data on shared axes in the set order, and a tap picks the nearest bar or
 * line entry. This stub draws no bubble, candle or scatter data, which the library's CombinedChart
 * renders.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    /** Kinds of data; the stand-in draws bars and lines and has no data of the other kinds. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    protected BarData getBarDataForRange() {
        return getBarData();
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.BAR && getBarData() != null) {
                drawBarData(canvas, getBarData(), 1);
            } else if (order == DrawOrder.LINE && getLineData() != null) {
                drawLineData(canvas, getLineData(), 0);
            }
        }
    }

    @Override
    protected IDataSet<? extends Entry> getDataSetForHighlight(Highlight highlight) {
        if (highlight.getDataIndex() == 0 && getLineData() != null) {
            return getLineData().getDataSetByIndex(highlight.getDataSetIndex());
        }
        if (highlight.getDataIndex() == 1 && getBarData() != null) {
            return getBarData().getDataSetByIndex(highlight.getDataSetIndex());
        }
        return super.getDataSetForHighlight(highlight);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float[] distance = new float[2];
        Highlight best = null;
        if (getBarData() != null) {
            best = nearestHighlight(getBarData(), 1, x, y, best, distance);
        }
        if (getLineData() != null) {
            best = nearestHighlight(getLineData(), 0, x, y, best, distance);
        }
        return best;
    }
}
