package com.elvinix.devices.detail.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view for the 24-hour forecast; as it scrolls it tells the My24HourView given
 * to it how far it is scrolled, so the view can mark the hour shown at the left edge.
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

    private My24HourView today24HourView;

    public IndexHorizontalScrollView(Context context) {
        super(context);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToday24HourView(My24HourView today24HourView) {
        this.today24HourView = today24HourView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (today24HourView != null) {
            int maxScroll = computeHorizontalScrollRange() - getWidth();
            today24HourView.setScrollOffset(l, maxScroll);
        }
    }
}
