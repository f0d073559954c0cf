package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Tab text in two colours: the part covered by progress (0..1) is drawn in the change colour and
 * the rest in the text colour. Direction 0 covers from the left edge, 1 from the right edge, so
 * while a pager slides the colour passes from one tab to the next.
 */
public class ColorTrackView extends AppCompatTextView {
    private float mProgress;
    private int mDirection;
    private int mTextChangeColor;

    public ColorTrackView(Context context) {
        this(context, null);
    }

    public ColorTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ColorTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextChangeColor = getCurrentTextColor();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setDirection(int direction) {
        mDirection = direction;
        invalidate();
    }

    public void setTextChangeColor(int textChangeColor) {
        mTextChangeColor = textChangeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText() == null ? "" : getText().toString();
        Paint paint = getPaint();
        float textWidth = paint.measureText(text);
        float startX = (getWidth() - textWidth) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        float split = mDirection == 0 ? startX + textWidth * mProgress : startX + textWidth * (1 - mProgress);

        drawClipped(canvas, text, startX, baseline, getCurrentTextColor(),
                mDirection == 0 ? split : 0, mDirection == 0 ? getWidth() : split);
        drawClipped(canvas, text, startX, baseline, mTextChangeColor,
                mDirection == 0 ? 0 : split, mDirection == 0 ? split : getWidth());
    }

    private void drawClipped(Canvas canvas, String text, float x, float baseline, int color, float left, float right) {
        canvas.save();
        canvas.clipRect(left, 0, right, getHeight());
        Paint paint = getPaint();
        paint.setColor(color);
        canvas.drawText(text, x, baseline, paint);
        canvas.restore();
    }
}
