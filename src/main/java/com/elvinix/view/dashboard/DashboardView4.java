/*
 * Sets the inherited scale to 0..100 with a km/h unit and draws as the base gauge does. Each
 * constructor chains to the three-argument one, so both fields are always set.
 */
package com.elvinix.view.dashboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The crane's speed gauge, 0 to 100 km/h.
 */
public class DashboardView4 extends DashboardView {

    public DashboardView4(Context context) {
        this(context, null);
    }

    public DashboardView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMax = 100;
        mUnit = "km/h";
    }
}
