package com.elvinix.view;

import android.content.Context;
import android.widget.TextView;

import com.elvinix.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Marker of the health radar charts: shows the score of the tapped axis, e.g. "86分", in the
 * layout's tv_content, centred above the point.
 */
public class RadarMarkerView extends MarkerView {
    private TextView tv_content;
    private DecimalFormat format = new DecimalFormat("0");

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tv_content.setText(format.format(e.getY()) + "分");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }
}
