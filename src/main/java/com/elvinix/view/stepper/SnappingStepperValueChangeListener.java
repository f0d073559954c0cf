package com.elvinix.view.stepper;

import android.view.View;

/**
 * Told the new value each time the stepper's minus or plus button changes it.
 */
public interface SnappingStepperValueChangeListener {
    void onValueChange(View view, int value);
}
