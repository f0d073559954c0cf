/*
 * Measures to its given width and to whichever is taller of the text and the bar, then draws the
 * bar itself: the red line ends just before the percentage text, and the grey line starts just
 * after it. Near the end, the text is pinned to the right edge and the grey line is left out.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part: a red line
 * up to the progress, then "xx%", then a grey line for the rest.
 */
public class HorizontalProgressBarWithProgress extends ProgressBar {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextOffset;
    private float mBarHeight;

    public HorizontalProgressBarWithProgress(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithProgress(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTextOffset = 6 * density;
        mBarHeight = 2 * density;
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, so the bar always fills the space it
        // is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        int height = resolveSize((int) Math.max(textHeight, mBarHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so y = 0 is the bar's
        // centre line in the draws below.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);
        float realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Integer percentage: progress 37 of max 200 gives 3700 / 200 = 18, so "18%"; Math.max
        // keeps a max of 0 from dividing by zero.
        String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
        float textWidth = mPaint.measureText(text);
        float radio = getProgress() * 1f / Math.max(1, getMax());
        float reachedEnd = radio * realWidth;
        boolean noUnreached = false;
        // When the text would run past the right edge, it is pinned so that it ends exactly there,
        // and no grey part is drawn.
        if (reachedEnd + textWidth > realWidth) {
            reachedEnd = realWidth - textWidth;
            noUnreached = true;
        }
        // The red line stops half the gap before the text; if that leaves nothing, as at 0%, the
        // line is skipped.
        float reachedLineEnd = reachedEnd - mTextOffset / 2;
        mPaint.setStrokeWidth(mBarHeight);
        if (reachedLineEnd > 0) {
            mPaint.setColor(Color.parseColor("#ff2800"));
            canvas.drawLine(0, 0, reachedLineEnd, 0, mPaint);
        }
        mPaint.setColor(Color.parseColor("#ff2800"));
        // Shifts the baseline by half of ascent plus descent so the text is centred on y = 0.
        float y = -(mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, reachedEnd, y, mPaint);
        if (!noUnreached) {
            mPaint.setColor(Color.parseColor("#dddddd"));
            // The grey part starts half the gap after the text's end.
            canvas.drawLine(reachedEnd + mTextOffset / 2 + textWidth, 0, realWidth, 0, mPaint);
        }
        canvas.restore();
    }
}
