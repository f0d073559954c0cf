/*
 * Sets the inherited scale to 0..3000 with an r/min unit, so each of the ten ticks is 300 apart.
 * Each constructor chains to the three-argument one, which sets both fields.
 */
package com.elvinix.view.dashboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The crane's engine speed gauge, 0 to 3000 r/min.
 */
public class DashboardView5 extends DashboardView {

    public DashboardView5(Context context) {
        this(context, null);
    }

    public DashboardView5(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMax = 3000;
        mUnit = "r/min";
    }
}
