package com.elvinix.view.signcalendar;

import android.content.Context;
import android.util.AttributeSet;

import com.elvinix.view.AutoHeightScrollViewPager;

/**
 * Month pager of the sign calendar: as tall as its tallest month page.
 */
public class WrapContentHeightViewPager extends AutoHeightScrollViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
