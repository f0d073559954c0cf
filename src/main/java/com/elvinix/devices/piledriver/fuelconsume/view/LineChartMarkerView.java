/*
 * Pop-up shown over a highlighted line-chart point. It shows the given name with the point's y
 * value to one decimal, and a date label taken from the x-axis formatter passed in. getOffset
 * places it above the point.
 */
package com.elvinix.devices.piledriver.fuelconsume.view;

import android.content.Context;
import android.widget.TextView;

import com.elvinix.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Custom implementation of the MarkerView.
 * 自定义LineChart点选取时候的弹出层
 *
 */
public class LineChartMarkerView extends MarkerView {

    private TextView tv_marker_view, tv_date;
    private IAxisValueFormatter xAxisValueFormatter;
    private String makerName;

    /**
     * The pattern has no required integer digit, so 12.34 shows as "12.3" and 0.5 shows as ".5".
     */
    DecimalFormat df = new DecimalFormat(".0");

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param markerName          marker名称
     */
    public LineChartMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter, String markerName) {
        super(context, R.layout.layout_fuel_consume_market_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        this.makerName = markerName;
        tv_marker_view = (TextView) findViewById(R.id.tv_marker_view);
        tv_date = (TextView) findViewById(R.id.tv_date);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The y value is rounded to one decimal by df, for example 7.25 → "7.2" under
        // DecimalFormat's default half-even rounding.
        tv_marker_view.setText(makerName + ": " + df.format(e.getY()));

        Chart chart = getChartView();

        if (chart instanceof LineChart) {
            LineChart lineChart = (LineChart) chart;

            List dataSets = lineChart.getLineData().getDataSets();

            // The highlighted x is used as a list index into every data set, so each set needs
            // more values than that index or get throws.
            for (int i = 0; i < dataSets.size(); i++) {

                LineDataSet dataSetByIndex = (LineDataSet) dataSets.get(i);

                Entry entry = dataSetByIndex.getValues().get((int) e.getX());
                float y = entry.getY();
            }

            // The axis argument is null here, so the formatter supplied to the constructor must
            // not read it.
            tv_date.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null));
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally and puts its bottom edge on the point: a 100×40 view is
        // drawn at (-50, -40) from the highlight.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
