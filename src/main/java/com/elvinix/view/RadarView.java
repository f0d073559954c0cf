/*
 * RadarView starts a self-rescheduling Runnable that advances mAngle and requests a redraw about
 * every 16 ms while mIsRunning is true. onDraw paints the three rings and then a disc filled with
 * a sweep gradient, rotating the canvas by mAngle so the bright edge reads as the beam. stop and
 * detaching clear the flag and drop the queued tick.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar search animation: three rings and a sweeping beam that turns once every 2 s while
 * running. stop leaves the beam where it is.
 */
public class RadarView extends View {
    private Paint mRingPaint;
    private Paint mSweepPaint;
    private float mAngle;
    private boolean mIsRunning;

    /**
     * Each tick adds 360 * 16 / 2000 = 2.88 degrees, so 125 ticks of 16 ms make one 2 s turn; the
     * modulo keeps mAngle in [0, 360). The mIsRunning check ends the loop even if a tick was
     * already running when stop was called.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                mAngle = (mAngle + 360f * 16 / 2000) % 360;
                invalidate();
                postDelayed(mTurn, 16);
            }
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mRingPaint.setColor(Color.parseColor("#66ff2800"));
        mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSweepPaint.setStyle(Paint.Style.FILL);
    }

    public void start() {
        // The guard stops a second start from queuing a second loop, which would double the
        // turning speed.
        if (!mIsRunning) {
            mIsRunning = true;
            post(mTurn);
        }
    }

    public void stop() {
        mIsRunning = false;
        removeCallbacks(mTurn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the queued tick here keeps the loop from running on for a view that has left
        // the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, and the rings sit at 1/3, 2/3 and 3/3 of it, each
        // pulled in by the stroke width. For example, a 300x200 view at density 1 gives rings of
        // radius about 32.3, 65.7 and 99.
        float radius = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f - mRingPaint.getStrokeWidth(), mRingPaint);
        }
        // The gradient runs from transparent at 0 degrees to the beam colour at 360 degrees.
        // Rotating the canvas moves that hard edge, and save/restore keeps the rotation from
        // leaking into later drawing.
        mSweepPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#99ff2800")));
        canvas.save();
        canvas.rotate(mAngle, cx, cy);
        canvas.drawCircle(cx, cy, radius, mSweepPaint);
        canvas.restore();
    }
}
