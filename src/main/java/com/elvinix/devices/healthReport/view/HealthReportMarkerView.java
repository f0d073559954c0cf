/*
 * Shows a popup over a line chart's highlighted point. For the highlighted index it lists each
 * data set's value, with a label and unit taken from the HealthChatDataBean attached to the entry,
 * and the first entry's day as a date. The LineData passed to the constructor is read again on
 * every refreshContent call, so it has to be the data the chart draws. The number of data sets
 * decides how many rows are filled: six, two to five, or one. getOffset places the marker centred
 * above the touched point.
 */
package com.elvinix.devices.healthReport.view;

import android.content.Context;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.devices.healthReport.bean.HealthChatDataBean;
import com.elvinix.util.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

public class HealthReportMarkerView extends MarkerView {
    /**
     * Kept by reference and read on each refresh, so later changes to these data sets show up
     * without building a new marker.
     */
    private LineData mDataSets;

    private TextView tv_date;
    private TextView tv_marker_view_1;
    private TextView tv_marker_view_2;
    private TextView tv_marker_view_3;
    private TextView tv_marker_view_4;
    private TextView tv_marker_view_5;
    private TextView tv_marker_view_6;

    DecimalFormat dfNum = new DecimalFormat("0");
    /**
     * Used for every shown value: two fixed decimals, so 3.456 becomes "3.46" and 7 becomes
     * "7.00".
     */
    DecimalFormat dfFloat = new DecimalFormat("0.00");

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     */
    public HealthReportMarkerView(Context context, LineData lineData) {
        // Inflates the marker layout; the findViewById lookups below need that layout to contain
        // these ids.
        super(context, R.layout.layout_health_report_market_view);

        mDataSets = lineData;

        tv_marker_view_1 = findViewById(R.id.tv_marker_view_1);
        tv_marker_view_2 = findViewById(R.id.tv_marker_view_2);
        tv_marker_view_3 = findViewById(R.id.tv_marker_view_3);
        tv_marker_view_4 = findViewById(R.id.tv_marker_view_4);
        tv_marker_view_5 = findViewById(R.id.tv_marker_view_5);
        tv_marker_view_6 = findViewById(R.id.tv_marker_view_6);

        tv_date = findViewById(R.id.tv_date);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        List<ILineDataSet> dataSets = mDataSets.getDataSets();
        try {
            // The highlighted x is truncated to an int and used as a list index, not looked up as
            // an x value. This assumes each set's entries sit at consecutive x positions from 0,
            // e.g. x 3.0 reads the fourth entry of every set.
            int queryX = (int) highlight.getX();
            // Exactly six sets fill all rows. The rows take sets 0, 1, 4, 3, 5, 2 in that order,
            // not the list order.
            if (dataSets.size()==6) {
                tv_marker_view_1.setVisibility(VISIBLE);
                tv_marker_view_2.setVisibility(VISIBLE);
                tv_marker_view_3.setVisibility(VISIBLE);
                tv_marker_view_4.setVisibility(VISIBLE);
                tv_marker_view_5.setVisibility(VISIBLE);
                tv_marker_view_6.setVisibility(VISIBLE);
                //查询数据
                Entry entry_1 = dataSets.get(0).getEntryForIndex(queryX);
                Entry entry_2 = dataSets.get(1).getEntryForIndex(queryX);
                Entry entry_3 = dataSets.get(2).getEntryForIndex(queryX);
                Entry entry_4 = dataSets.get(3).getEntryForIndex(queryX);
                Entry entry_5 = dataSets.get(4).getEntryForIndex(queryX);
                Entry entry_6 = dataSets.get(5).getEntryForIndex(queryX);
                // Each entry must carry a HealthChatDataBean as its data object, or the cast
                // throws and the catch below ends the refresh.
                HealthChatDataBean bean1 = (HealthChatDataBean) entry_1.getData();
                HealthChatDataBean bean2 = (HealthChatDataBean) entry_2.getData();
                HealthChatDataBean bean3 = (HealthChatDataBean) entry_3.getData();
                HealthChatDataBean bean4 = (HealthChatDataBean) entry_4.getData();
                HealthChatDataBean bean5 = (HealthChatDataBean) entry_5.getData();
                HealthChatDataBean bean6 = (HealthChatDataBean) entry_6.getData();

                // The date always comes from the first set's bean: its xIndex string is parsed as
                // a long and formatted as a day.
                tv_date.setText("日期:"+ TimeUtils.parseTimeDay(Long.parseLong(bean1.getxIndex())));
                // Each row reads label, colon, two-decimal value, then the unit chosen by getUnit.
                tv_marker_view_1.setText(bean1.getyValue() + ":" + dfFloat.format(entry_1.getY())+getUnit(bean1));
                tv_marker_view_2.setText(bean2.getyValue() + ":" + dfFloat.format(entry_2.getY())+getUnit(bean2));
                // Row 3 shows the fifth set, row 5 the sixth and row 6 the third, so row order
                // here differs from set order.
                tv_marker_view_3.setText(bean5.getyValue() + ":"+dfFloat.format(entry_5.getY())+getUnit(bean5));
                tv_marker_view_4.setText(bean4.getyValue() + ":"+dfFloat.format(entry_4.getY())+getUnit(bean4));
                tv_marker_view_5.setText(bean6.getyValue() + ":"+dfFloat.format(entry_6.getY())+getUnit(bean6));
                tv_marker_view_6.setText(bean3.getyValue() + ":"+dfFloat.format(entry_3.getY())+getUnit(bean3));

            } else if (dataSets.size() > 1) {
                tv_marker_view_1.setVisibility(VISIBLE);
                tv_marker_view_2.setVisibility(VISIBLE);
                //查询数据
                Entry entry_1 = dataSets.get(0).getEntryForIndex(queryX);
                Entry entry_2 = dataSets.get(1).getEntryForIndex(queryX);
                HealthChatDataBean bean1 = (HealthChatDataBean) entry_1.getData();
                HealthChatDataBean bean2 = (HealthChatDataBean) entry_2.getData();
                tv_date.setText("日期:"+ TimeUtils.parseTimeDay(Long.parseLong(bean1.getxIndex())));
                tv_marker_view_1.setText(bean1.getyValue() + ":" + dfFloat.format(entry_1.getY())+getUnit(bean1));
                tv_marker_view_2.setText(bean2.getyValue() + ":" + dfFloat.format(entry_2.getY())+getUnit(bean2));
            } else if (dataSets.size() > 0) {
                tv_marker_view_1.setVisibility(VISIBLE);
                //查询数据
                Entry entry_1 = dataSets.get(0).getEntryForIndex(queryX);
                HealthChatDataBean bean1 = (HealthChatDataBean) entry_1.getData();
                tv_date.setText("日期:"+ TimeUtils.parseTimeDay(Long.parseLong(bean1.getxIndex())));
                tv_marker_view_1.setText(bean1.getyValue() + ":" + dfFloat.format(entry_1.getY())+getUnit(bean1));

            }
        }catch (Exception e2){}


        // Lets MarkerView re-measure and lay out the views with the text just set.
        super.refreshContent(e, highlight);
    }

    /**
     * Gives a percent sign only when the label is exactly the failure-probability label; every
     * other label, including a null one, gets the score unit.
     */
    private String getUnit(HealthChatDataBean bean) {
        if("故障发生概率".equals(bean.getyValue())){
            return "%";
        }
        return "分";
    }

    @Override
    public MPPointF getOffset() {
        // Negative half the width and the full height, e.g. a 200×80 view gives (-100, -80), so
        // the marker's bottom centre sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
