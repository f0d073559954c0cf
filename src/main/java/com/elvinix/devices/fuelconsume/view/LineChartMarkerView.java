/*
 * Shows the popup drawn over a highlighted point of a line chart. The constructor inflates the
 * popup layout and finds its two text views. refreshContent fills one with the label given at
 * construction plus the entry's Y value, and the other with the X value passed through the given
 * formatter. getOffset places the popup centred above the point.
 */
package com.elvinix.devices.fuelconsume.view;

import android.content.Context;
import android.widget.TextView;

import com.elvinix.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

public class LineChartMarkerView extends MarkerView {
    /**
     * Always two decimal places, so 12.3456 shows as 12.35 and 3 shows as 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private TextView tv_marker_view;
    private TextView tv_date;

    private String makerName;
    private ValueFormatter xAxisValueFormatter;

    public LineChartMarkerView(Context context, ValueFormatter xAxisValueFormatter, String makerName) {
        super(context, R.layout.layout_fuel_consume_market_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        this.makerName = makerName;
        tv_marker_view = findViewById(R.id.tv_marker_view);
        tv_date =findViewById(R.id.tv_date);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tv_marker_view.setText(makerName+": "+df.format(e.getY()));
        // Formats X with the formatter passed to the constructor, which must not be null.
        tv_date.setText(xAxisValueFormatter.getFormattedValue(e.getX()));
        // Calling super after setting the text lets the base MarkerView measure and lay out the
        // view with its new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving left by half the width and up by the full height centres the popup over the point
        // and puts its bottom edge on it; a 200×80 view gets the offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
