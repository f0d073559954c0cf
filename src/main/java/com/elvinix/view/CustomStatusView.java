/*
 * Draws one of three marks chosen by mState, which loadLoading, loadSuccess and loadFailure set
 * before asking for a redraw. The view draws itself from state alone: while loading, each draw
 * advances the arc's start angle and schedules the next draw, so the arc spins with no animator.
 * Success and failure draw a still circle with two strokes, and since they schedule nothing, the
 * spinning stops on the first draw after the state changes. One Paint and one RectF are reused by
 * every draw.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small load-state mark: a spinning arc while loading, a green tick on success and a red cross on
 * failure.
 */
public class CustomStatusView extends View {
    private static final int STATE_LOADING = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILURE = 2;

    private int mState = STATE_LOADING;
    private float mStartAngle;
    private Paint mPaint;
    private RectF mRect = new RectF();

    public CustomStatusView(Context context) {
        this(context, null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void loadLoading() {
        mState = STATE_LOADING;
        invalidate();
    }

    public void loadSuccess() {
        mState = STATE_SUCCESS;
        invalidate();
    }

    public void loadFailure() {
        mState = STATE_FAILURE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        // Shrinks the square by two stroke widths so the stroke, which is centred on the shape's
        // edge, stays inside the view; for a 48x40 view with a 4 px stroke, size is 32, left 8 and
        // top 4.
        float size = Math.min(getWidth(), getHeight()) - stroke * 2;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        if (mState == STATE_LOADING) {
            mPaint.setColor(Color.parseColor("#999999"));
            canvas.drawArc(mRect, mStartAngle, 270, false, mPaint);
            // Ten degrees per frame at the 16 ms repost below gives roughly a turn in 36 frames;
            // the modulo keeps the angle within 0 to 360.
            mStartAngle = (mStartAngle + 10) % 360;
            // Only this branch posts a redraw, so the loop lasts exactly as long as the loading
            // state.
            postInvalidateDelayed(16);
        } else if (mState == STATE_SUCCESS) {
            mPaint.setColor(Color.parseColor("#39bd63"));
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), size / 2, mPaint);
            // The tick's points are fractions of the square, so it scales with the view: down from
            // (0.25, 0.5) to (0.45, 0.7), then up to (0.75, 0.35).
            canvas.drawLine(left + size * 0.25f, top + size * 0.5f, left + size * 0.45f, top + size * 0.7f, mPaint);
            canvas.drawLine(left + size * 0.45f, top + size * 0.7f, left + size * 0.75f, top + size * 0.35f, mPaint);
        } else {
            mPaint.setColor(Color.parseColor("#ff2800"));
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), size / 2, mPaint);
            // Two diagonals between 0.33 and 0.67 of the square form the cross, centred in the
            // circle.
            canvas.drawLine(left + size * 0.33f, top + size * 0.33f, left + size * 0.67f, top + size * 0.67f, mPaint);
            canvas.drawLine(left + size * 0.67f, top + size * 0.33f, left + size * 0.33f, top + size * 0.67f, mPaint);
        }
    }
}
