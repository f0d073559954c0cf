/*
 * Drives a ValueAnimator that runs mProgress down to 0, and draws the ring, the arc and the
 * seconds from mProgress alone. startCountDown cancels any running animator and starts from the
 * current progress, so it resumes a part-run countdown. reset and detaching cancel the animator,
 * and a cancelled run never calls onEnd. Only reset fills the ring again, so calling
 * startCountDown again after a run ends gives a zero-length run that goes straight to onEnd.
 */
package com.elvinix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Refresh countdown: a ring that empties over the 15 s between two data refreshes, with the
 * seconds left in its centre. startCountDown calls onStart and, when the ring is empty, onEnd;
 * reset stops it and fills the ring again.
 */
public class KeepCountdownView extends View {
    private static final int COUNTDOWN_SECONDS = 15;

    private Paint mRingPaint;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mArcRect = new RectF();
    // 1 is a full ring, 0 an empty one.
    private float mProgress = 1f;
    private ValueAnimator mAnimator;
    private CountdownListener mCountdownListener;

    public KeepCountdownView(Context context) {
        this(context, null);
    }

    public KeepCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeepCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * density);
        mRingPaint.setColor(Color.parseColor("#dddddd"));
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(2 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#ff2800"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * density);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.mCountdownListener = countdownListener;
    }

    public void startCountDown() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting at the current progress lets a countdown paused at 0.4 go on from there instead
        // of jumping back to full.
        mAnimator = ValueAnimator.ofFloat(mProgress, 0f);
        // Scales the time to what is left: at 0.4 the run takes 15 * 1000 * 0.4 = 6000 ms, so the
        // speed stays at one second per fifteenth of the ring.
        mAnimator.setDuration((long) (COUNTDOWN_SECONDS * 1000 * mProgress));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own listener and flag, so cancelling the old one in
            // startCountDown, reset or detach keeps its end callback from reporting onEnd, even
            // though a cancel is followed by an end callback.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && mCountdownListener != null) {
                    mCountdownListener.onEnd();
                }
            }
        });
        // onStart is called before the animator starts, so the listener hears of the start before
        // any progress update.
        if (mCountdownListener != null) {
            mCountdownListener.onStart();
        }
        mAnimator.start();
    }

    public void reset() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates and the onEnd callback once the view leaves the window; the progress stays
        // where it was stopped.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Pulls the radius in by a stroke width so the stroke stays inside the padded area.
        float radius = size / 2f - stroke;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        // The arc starts at the top (-90 degrees) and sweeps clockwise in proportion to the time
        // left, so it shrinks toward the top as time runs out.
        canvas.drawArc(mArcRect, -90, 360 * mProgress, false, mArcPaint);
        // Rounds up, so progress 0.5 shows 8 rather than 7.5, the full ring shows 15, and 0 shows
        // only once the run is over.
        int seconds = (int) Math.ceil(COUNTDOWN_SECONDS * mProgress);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The text paint is centred horizontally, and shifting the baseline by half of ascent plus
        // descent centres the digits vertically.
        canvas.drawText(String.valueOf(seconds), cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    public interface CountdownListener {
        void onStart();

        void onEnd();
    }
}
