/*
 * Spring easing from a decaying sine around 1: input 0 gives 0, input 0.2 overshoots to 1.25, and
 * input 1 gives about 1.001.
 */
package com.elvinix.view;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    private final float mTension;

    public SpringInterpolator() {
        mTension = 0.4f;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) *
                Math.sin((input - mTension / 4) * (2 * Math.PI) / mTension) + 1);
    }
}
