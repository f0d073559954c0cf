/*
 * Paints a filled rounded rectangle, with a downward triangle under its centre, behind the
 * layout's children. The constructor converts the radius and arrow sizes from dp and adds the
 * arrow height to the bottom padding. onDraw rebuilds one path from the current size on each pass,
 * so the arrow stays centred when the width changes.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Tip bubble: a dark rounded box with a small arrow at the bottom centre, pointing at what it
 * explains. Its children (the tip text) sit inside the box; the bottom padding leaves room for the
 * arrow.
 */
public class BubbleLayout extends FrameLayout {
    private Paint mPaint;
    private Path mPath = new Path();
    private RectF mRect = new RectF();
    private float mRadius;
    private float mArrowHeight;
    private float mArrowWidth;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mArrowHeight = 6 * density;
        mArrowWidth = 12 * density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#cc000000"));
        // FrameLayout skips onDraw by default; without this call the bubble would never be
        // painted.
        setWillNotDraw(false);
        // The extra bottom padding equals the arrow height, for example 6 dp becomes 18 px at
        // density 3, so the children end where the box ends.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) mArrowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        // The box stops mArrowHeight above the bottom, and the triangle fills the strip below it
        // with its tip on the view's bottom edge.
        float h = getHeight() - mArrowHeight;
        mRect.set(0, 0, w, h);
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        mPath.moveTo(w / 2 - mArrowWidth / 2, h);
        mPath.lineTo(w / 2, h + mArrowHeight);
        mPath.lineTo(w / 2 + mArrowWidth / 2, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Children are drawn after onDraw, so the tip text appears over the path.
        super.onDraw(canvas);
    }
}
