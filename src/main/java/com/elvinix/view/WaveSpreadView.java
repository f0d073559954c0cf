/*
 * WaveSpreadView stores each circle only as its start time. While running, mCreateCircle adds one
 * and reposts itself every duration / 3 ms. onDraw derives each circle's progress from the elapsed
 * wall-clock time, drops finished ones, and schedules another frame 16 ms later while any remain.
 * With the default spacing, about three circles are on screen at once.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples spreading from the centre while running: a new circle starts every duration / 3 ms,
 * grows from a fifth of the view to maxRadiusRate times the half width over duration ms along the
 * interpolator, and fades out as it grows. stop clears the circles.
 */
public class WaveSpreadView extends View {
    private long mDuration = 2000;
    private float mMaxRadiusRate = 1f;
    private Interpolator mInterpolator = new LinearInterpolator();
    private Paint mPaint;
    private boolean mIsRunning;
    private long mLastCreateTime;
    /**
     * These are start times from System.currentTimeMillis, in the order added.
     */
    private List<Long> mCircleStartTimes = new ArrayList<>();

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                // The next circle is queued only while running; stop removes the pending one.
                postDelayed(mCreateCircle, mDuration / 3);
            }
        }
    };

    public WaveSpreadView(Context context) {
        this(context, null);
    }

    public WaveSpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(int duration) {
        // The new value also changes the progress of circles already on screen, since onDraw
        // divides by the current value.
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // Running the task directly shows the first circle at once instead of after a delay.
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
        mCircleStartTimes.clear();
        invalidate();
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Calls within duration / 3 of the last circle are ignored. For example, stopping and
        // restarting within 667 ms at the default duration adds no circle until the next tick.
        if (now - mLastCreateTime < mDuration / 3) {
            return;
        }
        mCircleStartTimes.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 400x300 view at rate 1, maxRadius is 150 and initialRadius is 30.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f * mMaxRadiusRate;
        float initialRadius = Math.min(getWidth(), getHeight()) / 10f;
        int color = mPaint.getColor();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = mCircleStartTimes.iterator();
        while (iterator.hasNext()) {
            long startTime = iterator.next();
            // This is the elapsed fraction, e.g. 1000 ms into 2000 gives 0.5, which the linear
            // interpolator turns into radius 90 at half the alpha.
            float percent = (now - startTime) * 1f / mDuration;
            if (percent >= 1f) {
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(percent);
            float radius = initialRadius + (maxRadius - initialRadius) * value;
            // The alpha is scaled from the colour saved before the loop. Because setAlpha changes
            // the paint's colour, that colour is restored afterward so the next frame starts from
            // full alpha.
            mPaint.setAlpha((int) (Color.alpha(color) * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        mPaint.setColor(color);
        if (mCircleStartTimes.size() > 0) {
            // Frames keep coming only while circles remain, so the view goes idle once the last
            // one expires or stop clears them.
            postInvalidateDelayed(16);
        }
    }
}
