/*
 * Holds a checked flag and two colours; each setter stores its value and invalidates, and onDraw
 * reads all three, so they can be set in any order. Defaults are grey when unchecked and red when
 * checked.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator dot: a filled circle in the checked colour when checked, else in the normal
 * colour.
 */
public class DotView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNormalColor = Color.GRAY;
    private int mCheckedColor = Color.RED;
    private boolean mChecked;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        invalidate();
    }

    public void setCheckedColor(int checkedColor) {
        mCheckedColor = checkedColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mChecked ? mCheckedColor : mNormalColor);
        // The radius is half the shorter side, so in a 20x12 view the dot is 12 px across,
        // centred, touching top and bottom; the paint keeps its default fill style.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }
}
