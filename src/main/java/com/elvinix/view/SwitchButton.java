/*
 * SwitchButton keeps checked as its only state. A click goes through setChecked, which stores the
 * value, requests a redraw and calls the listener. The view asks for 44x24 dp plus padding through
 * resolveSize, and onDraw fits the track inside the padding, at most half as tall as it is wide,
 * centred vertically, with the thumb at the end that matches the state.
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
 * On/off switch: a rounded track, red when checked and grey when not, with a white thumb. A click
 * flips it; every change of state, by click or setChecked, is reported to the listener.
 */
public class SwitchButton extends View implements View.OnClickListener {
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mTrack = new RectF();
    private int mWidth;
    private int mHeight;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // This is the default content size; an exact spec from the parent can override it in
        // onMeasure.
        mWidth = (int) (44 * density);
        mHeight = (int) (24 * density);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        // Setting the same value does nothing, so the listener only hears real changes, and a
        // listener that sets the current value does not recurse.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The listener runs after the new state is stored, so isChecked-style reads inside it
        // already see the new value through checked.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Capping h at w / 2 keeps the track at least twice as wide as it is tall. For example,
        // 44x24 dp at density 2 gives w = 88 and h = min(48, 44) = 44.
        float h = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), w / 2);
        float left = getPaddingLeft();
        // Any leftover height is split above and below; in that example (48 - 44) / 2 = 2 px below
        // the top padding.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        mTrack.set(left, top, left + w, top + h);
        mPaint.setColor(checked ? Color.parseColor("#ff2800") : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(mTrack, h / 2, h / 2, mPaint);
        // The thumb is inset by h / 12 from the track edge, e.g. 22 - 3.67 = 18.33 px for h = 44.
        float radius = h / 2 - h / 12;
        // The thumb centre sits h / 2 in from the right end when checked, or from the left end
        // when not, so it lines up with the rounded cap.
        float cx = checked ? mTrack.right - h / 2 : mTrack.left + h / 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrack.centerY(), radius, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
