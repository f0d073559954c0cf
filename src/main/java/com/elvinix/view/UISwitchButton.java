/*
 * UISwitchButton uses CompoundButton's checked state and click toggling. init removes the
 * check-box drawable and background so only the track and thumb drawn in onDraw appear. onDraw
 * does not call super, so any text set on the box is not drawn, and measuring ignores it as well.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * CheckBox drawn as an on/off switch: a rounded track, red when checked and grey when not, with a
 * white thumb at the right or left end. Checking and listening work as on any CompoundButton.
 */
public class UISwitchButton extends AppCompatCheckBox {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mTrack = new RectF();
    private int mWidth;
    private int mHeight;

    public UISwitchButton(Context context) {
        super(context);
        init();
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UISwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without this, the default check mark would still be drawn and would take space.
        setButtonDrawable(null);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        mWidth = (int) (44 * density);
        // This sets the default 44x24 dp content size; padding is added in onMeasure.
        mHeight = (int) (24 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), w / 2);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        mTrack.set(left, top, left + w, top + h);
        // Style and colour are set on each draw because the one paint is shared by the track and
        // the thumb.
        mPaint.setStyle(Paint.Style.FILL);
        // isChecked is read at draw time; CompoundButton requests a redraw when the state changes.
        mPaint.setColor(isChecked() ? Color.parseColor("#ff2800") : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(mTrack, h / 2, h / 2, mPaint);
        // This gives a thumb inset of h / 12 from the track edge, the same geometry as
        // SwitchButton.
        float radius = h / 2 - h / 12;
        float cx = isChecked() ? mTrack.right - h / 2 : mTrack.left + h / 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrack.centerY(), radius, mPaint);
    }
}
