// Stand-in for the charting library's MarkerView (not served): a view inflated from a layout that
// the chart fills with the highlighted entry (refreshContent), lays out, and draws at the entry,
// moved by getOffset.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private Chart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(Chart chart) {
        mChart = chart;
    }

    public Chart getChartView() {
        return mChart;
    }

    /** Where the view's top left corner goes, relative to the entry's point. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /** Subclasses set their texts first, then call this to measure and lay the view out. */
    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
