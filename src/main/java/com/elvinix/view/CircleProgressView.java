/*
 * Draws a ring with three paints: a grey full circle, a round-capped arc that sweeps clockwise
 * from 12 o'clock in proportion to mProgress, and a label centred in the ring. mProgress changes
 * only through showAnimation, which either sets it directly or animates it from its current value
 * with a ValueAnimator whose updates redraw the view. setLabelText and setProgressColor also
 * redraw at once.
 */
package com.elvinix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Score ring: a grey circle with a coloured arc for progress out of 100, and a label in the
 * centre. showAnimation moves the arc to the new progress over the given milliseconds (0 jumps).
 */
public class CircleProgressView extends View {
    private static final int MAX = 100;

    private Paint mBackPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;
    private RectF mRect = new RectF();
    /**
     * This may hold values outside 0 to 100; onDraw clamps the value only when drawing.
     */
    private float mProgress;
    private String mLabelText = "";
    private ValueAnimator mAnimator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(8 * density);
        mBackPaint.setColor(Color.parseColor("#eeeeee"));
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(8 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.BLUE);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * density);
        mTextPaint.setColor(Color.parseColor("#333333"));
    }

    public void showAnimation(int progress, int duration) {
        if (mAnimator != null) {
            // Cancelling stops the old animation's updates, and the new animation starts from
            // wherever mProgress was left, so a second call during an animation continues without
            // a jump.
            mAnimator.cancel();
        }
        if (duration <= 0) {
            mProgress = progress;
            invalidate();
            return;
        }
        // For example, going from 30 to 80 over 1000 ms, mProgress is 55 at the halfway point.
        mAnimator = ValueAnimator.ofFloat(mProgress, progress);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setLabelText(String labelText) {
        mLabelText = labelText;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mProgressPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke width is subtracted so the whole stroke stays inside the view: a 200 px
        // view with an 8 dp stroke at density 2 (16 px) gets a radius of 92.
        float radius = Math.min(cx, cy) - stroke / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mBackPaint);
        // Sweep = 360 × clamped progress / 100, so 75 gives 270°, 120 draws a full ring, and a
        // negative value is treated as 0.
        canvas.drawArc(mRect, -90, 360f * Math.max(0, Math.min(MAX, mProgress)) / MAX, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyphs vertically on cy instead of
        // placing the baseline there.
        canvas.drawText(mLabelText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
