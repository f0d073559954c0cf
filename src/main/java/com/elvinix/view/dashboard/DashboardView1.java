/*
 * Sets the inherited scale to 0..100 with a % unit and draws exactly as the base gauge does. Each
 * constructor chains to the three-argument one, so every path sets both fields.
 */
package com.elvinix.view.dashboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mixer's urea level gauge, 0 to 100 %.
 */
public class DashboardView1 extends DashboardView {

    public DashboardView1(Context context) {
        this(context, null);
    }

    public DashboardView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMax = 100;
        mUnit = "%";
    }
}
