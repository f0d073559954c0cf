/*
 * Draws everything in onDraw from the current size and mVelocity: a grey track arc, a red arc up
 * to the value, ticks with labels, a needle and the value text. Only the paints and one reused
 * rectangle live between draws. Subclasses change nothing but mMax and mUnit in their
 * constructors, so the geometry is shared. Any setVelocity call triggers a full redraw.
 */
package com.elvinix.view.dashboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge of the mixer's fuel level in %: a 240 degree scale from 0 to 100 with ten steps, a
 * red arc and needle up to the current reading, and the reading with its unit under the centre.
 * The reading is the "velocity" property, so it can be animated with an ObjectAnimator.
 * DashboardView1, 4 and 5 are the same gauge over other ranges and units.
 */
public class DashboardView extends View {
    /**
     * Canvas angles are in degrees clockwise from three o'clock, so the scale starts lower left,
     * passes over the top and ends lower right at 390, i.e. 30 degrees.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;
    private static final int SECTIONS = 10;

    /**
     * Protected so subclasses set the top of the scale; it must not be 0, because onDraw divides
     * by it.
     */
    protected int mMax = 100;
    protected String mUnit = "%";
    private int mVelocity;

    private Paint mArcPaint;
    private Paint mValuePaint;
    private Paint mTextPaint;
    private RectF mRect = new RectF();

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * density);
        mArcPaint.setColor(Color.parseColor("#dddddd"));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setStrokeWidth(3 * density);
        mValuePaint.setStrokeCap(Paint.Cap.ROUND);
        mValuePaint.setColor(Color.parseColor("#ff2800"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#333333"));
    }

    public int getVelocity() {
        return mVelocity;
    }

    public void setVelocity(int velocity) {
        // Not clamped; onDraw clamps the arc and needle only, while the text shows the raw value.
        mVelocity = velocity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the circle fits the smaller of the view's two sides.
        float radius = Math.min(cx, cy) - mArcPaint.getStrokeWidth();
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);

        // Clamped to 0..mMax, e.g. mMax 3000 and a reading of 1500 sweep 120 degrees, and a
        // reading of 120 on a 100 scale stops at the full 240.
        float valueSweep = SWEEP_ANGLE * Math.max(0, Math.min(mMax, mVelocity)) / mMax;
        canvas.drawArc(mRect, START_ANGLE, valueSweep, false, mValuePaint);

        // Scale: a tick and its value at each step.
        mTextPaint.setTextSize(9 * density);
        for (int i = 0; i <= SECTIONS; i++) {
            // Float math because SWEEP_ANGLE is a float, so each of the ten steps is 24 degrees.
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / SECTIONS);
            float outer = radius - 4 * density;
            float inner = radius - 10 * density;
            canvas.drawLine(cx + (float) (outer * Math.cos(angle)), cy + (float) (outer * Math.sin(angle)),
                    cx + (float) (inner * Math.cos(angle)), cy + (float) (inner * Math.sin(angle)), mArcPaint);
            float textRadius = radius - 20 * density;
            // Labels use integer division, e.g. mMax 3000 gives 0, 300 ... 3000; the baseline is
            // moved down 3 dp from the point on the circle.
            canvas.drawText(String.valueOf(mMax * i / SECTIONS), cx + (float) (textRadius * Math.cos(angle)),
                    cy + (float) (textRadius * Math.sin(angle)) + 3 * density, mTextPaint);
        }

        // Needle.
        double needleAngle = Math.toRadians(START_ANGLE + valueSweep);
        // Shorter than the label circle so the needle tip stays inside the labels.
        float needleLength = radius - 28 * density;
        canvas.drawLine(cx, cy, cx + (float) (needleLength * Math.cos(needleAngle)), cy + (float) (needleLength * Math.sin(needleAngle)), mValuePaint);

        mTextPaint.setTextSize(16 * density);
        // The text sits halfway between the centre and the bottom of the circle.
        canvas.drawText(mVelocity + mUnit, cx, cy + radius / 2, mTextPaint);
    }
}
