/*
 * Draws a speedometer-style gauge: a 120° arc split into green, yellow and red bands (one grey arc
 * when offline) and a filled pointer whose angle follows a 0..100 percent. setValue clamps a
 * reading, converts it to a percent and passes it to setAnimator. The ValueAnimator that
 * setAnimator starts writes each frame into percent and calls invalidate. onDraw squashes the
 * canvas vertically, then calls drawArc and drawPointer, which share the canvas through mCanvas.
 * Center and arc rectangle are fixed in onMeasure, so drawing depends on a prior measure pass.
 */
package com.elvinix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DashBoardView extends View {

    //内层圆弧的宽度
    private static final int ARC_WIDTH_2 = 4;
    //表盘的padding值
    private int mPadding;
    //indicator的宽高
    private int defaultSize;
    //表盘开始的角度
    private int mStartAngle = 210;
    //表盘划过的角度
    private int mSweepAngle = 120;
    //最小的刻度
    private int mMinValue = 0;
    //最大的刻度
    private int mMaxValue = 120;
    //圆心坐标
    private float mCenterX;
    private float mCenterY;
    //外层绘制圆弧的半径
    private int mRadius;
    //整个View的宽高
    private int mWidth;
    private int mHeight;
    //圆弧的外接矩形
    private RectF mRectFArc;
    private Paint mArcPaint;
    private Paint mPointerPaint;
    private int mMinCircleRadius;
    private RectF mRectFPointer;

    /**
     * Set at the start of onDraw and used by drawArc and drawPointer; it only refers to a usable
     * canvas while onDraw runs.
     */
    private Canvas mCanvas;
    /**
     * Pointer position as a percentage of the sweep; written by the animator on each frame and
     * read by onDraw.
     */
    float percent;
    /**
     * Start value of the next animation; set to the target when an animation ends.
     */
    float oldPercent = 0;
    private ValueAnimator valueAnimator;
    TimeInterpolator interpolator = new SpringInterpolator();

    private Matrix matrix;

    public DashBoardView(Context context) {
        this(context, null);
    }

    public DashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private String strGreen = "#39bd63";
    private String strYellow = "#fed669";
    private String strRed = "#ff2800";
    private String strGrey = "#999999";
    private boolean offLine = false;

    public boolean isOffLine() {
        return offLine;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }

    public DashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Average of the six padding values; onMeasure replaces it with the largest side padding.
        mPadding = (getPaddingLeft() + getPaddingRight() +
                getPaddingBottom() + getPaddingTop() +
                getPaddingEnd() + getPaddingStart()) / 6;

        init();
    }


    private void init() {
        matrix = new Matrix();

        mRectFArc = new RectF();
        initRectFInnerPaint();
        initPointerPaint();
    }

    private void initRectFInnerPaint() {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeCap(Paint.Cap.SQUARE);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(dp2px(ARC_WIDTH_2));
    }

    private void initPointerPaint() {
        mPointerPaint = new Paint();
        mPointerPaint.setAntiAlias(true);
        mPointerPaint.setStrokeCap(Paint.Cap.ROUND);
        mPointerPaint.setStyle(Paint.Style.FILL);
        mPointerPaint.setColor(Color.parseColor("#2baf2b"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The largest side padding is applied to all four sides so the arc rectangle stays square,
        // and setPadding writes it back for the getPadding calls below.
        mPadding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(mPadding, mPadding, mPadding, mPadding);
        // super.onMeasure has already set measured sizes; the smaller one is the default for both
        // axes, e.g. 400×300 gives 300.
        defaultSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mWidth = measureDimension(defaultSize, widthMeasureSpec);
        mHeight = measureDimension(defaultSize, heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);

        // Both coordinates come from the measured width, and the arc rectangle also uses the width
        // for its bottom edge, so arc and pointer share one square region anchored at the
        // top-left.
        mCenterX = mCenterY = getMeasuredWidth() / 2.0f;
        mRadius = (defaultSize - mPadding * 2) / 2;
        mRectFArc.set(getPaddingLeft(), getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(), getMeasuredWidth() - getPaddingBottom());
    }

    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of default and spec size, and UNSPECIFIED
     * keeps the default; AT_MOST 250 with a default of 300 gives 250.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                defaultSize = size;
                break;
            case MeasureSpec.AT_MOST:
                defaultSize = Math.min(defaultSize, size);
                break;
        }
        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Maps the four corners onto a rectangle whose bottom sits at 70% of the height, a
        // vertical squash: with mHeight 300 the bottom moves to 210 while the top stays at 0.
        // setMatrix replaces the canvas matrix, so arc and pointer are both flattened.
        float[] src = new float[]{0, 0, 0, mHeight, mWidth, mHeight, mWidth, 0};
        float[] dst = new float[]{0, 0, 0, mHeight * 7 / 10f, mWidth, mHeight * 7 / 10f, mWidth, 0};
        matrix.setPolyToPoly(src, 0, dst, 0, 4);

        mCanvas.setMatrix(matrix);

        drawArc();
        drawPointer(percent);
    }


    /**
     * Angles run clockwise from 3 o'clock, so 210° to 330° covers the top of the circle. With the
     * default 120° sweep the online bands are green 210°–312.99°, yellow 313°–325° and red
     * 325°–335°; each is a fixed fraction of mSweepAngle.
     */
    private void drawArc() {
        if (offLine) {
            mArcPaint.setColor(Color.parseColor(strGrey));
            mCanvas.drawArc(mRectFArc, mStartAngle, mSweepAngle, false, mArcPaint);
        } else {
            mArcPaint.setColor(Color.parseColor(strGreen));
            mCanvas.drawArc(mRectFArc, mStartAngle,(float) mSweepAngle * 102.99f / 120, false, mArcPaint);
            mArcPaint.setColor(Color.parseColor(strYellow));
            mCanvas.drawArc(mRectFArc, mStartAngle + mSweepAngle * 103/ 120f, (float) mSweepAngle * 12/ 120f, false, mArcPaint);
            mArcPaint.setColor(Color.parseColor(strRed));
            mCanvas.drawArc(mRectFArc, mStartAngle + mSweepAngle * 115/ 120f,(float) mSweepAngle * 10/ 120, false, mArcPaint);
        }
    }

    private void drawPointer(float percent) {
        mCanvas.save();
        initPointerPaintColor(percent);
        // The needle rests pointing along +y (90°): percent 0 adds 120° and points it at 210°, the
        // arc start; percent 100 gives 240° and points at 330°; percent 50 gives 180° and points
        // at 270°, the top.
        float curAngle = (mSweepAngle * percent) / 100 + 120;
        mCanvas.translate(mCenterX, mCenterY);
        mMinCircleRadius = mWidth / 12;
        mRectFPointer = new RectF(-mMinCircleRadius / 2f, -mMinCircleRadius / 2f, mMinCircleRadius / 2f, mMinCircleRadius / 2f);
        mCanvas.rotate(curAngle, 0, 0);
        Path trianglePath = new Path();
        // The hub arc starts at 65° and sweeps 310° counter-clockwise, leaving a 50° gap facing
        // +y, then the path runs to the tip a third of the width out (160 px for a 480 px view);
        // filling closes back to the arc start, so hub and needle fill as one shape.
        trianglePath.arcTo(mRectFPointer, 65, -310);
        trianglePath.lineTo(0, mWidth / 2f * 2 / 3);
        trianglePath.moveTo(0, mWidth / 2f * 2 / 3);
        trianglePath.lineTo(mMinCircleRadius / 2f, 0);
        trianglePath.close();
        mCanvas.drawPath(trianglePath, mPointerPaint);
        mCanvas.restore();
    }

    /**
     * Offline always gives grey. 85.825% of the 120° sweep is 102.99°, where the green band ends,
     * and 91.658% is about 109.99°; through setValue a reading of 103 gives 85.83% (yellow) and
     * 110 gives 91.67% (red).
     */
    private void initPointerPaintColor(float percent) {
        if (isOffLine()) {
            mPointerPaint.setColor(Color.parseColor(strGrey));
        } else {
            if ((double) percent >= 85.825 && (double) percent < 91.658) {
                mPointerPaint.setColor(Color.parseColor(strYellow));
            } else if ((double) percent >= 91.658) {
                mPointerPaint.setColor(Color.parseColor(strRed));
            } else {
                mPointerPaint.setColor(Color.parseColor(strGreen));
            }
        }
    }


    /**
     * dp--px转换
     */
    private int dp2px(int dpVal) {
        // Uses the system display density and truncates, e.g. 4 dp at density 2.625 is 10.5 px,
        // returned as 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 动画计算的监听
     */
    private void setAnimator(float updateValue) {
        // Cancelling a running ValueAnimator also fires onAnimationEnd, so oldPercent becomes the
        // abandoned target before the new animation starts from it.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }

        // The cast applies before the multiply, so the change is truncated to whole points at 20
        // ms each: 10 to 62.7 lasts 52 × 20 = 1040 ms, and a change under one point gets duration
        // 0.
        long time = (long) Math.abs(updateValue - oldPercent) * 20;

        valueAnimator = ValueAnimator.ofFloat(oldPercent, updateValue).setDuration(time);

        valueAnimator.setInterpolator(interpolator);

        valueAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
            percent = (float) valueAnimator.getAnimatedValue();
            invalidate();
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The next call animates from this target; the clamps keep the final pointer
                // inside 0..100 if the last animated value lies outside it.
                oldPercent = updateValue;
                if (percent < 0) {
                    percent = 0;
                    invalidate();
                }
                if (percent > 100) {
                    percent = 100;
                    invalidate();
                }
            }
        });
        valueAnimator.start();
    }


    /**
     * 设置刻度
     */
    public void setValue(float value) {
        // Readings are clamped into mMinValue..mMaxValue (0..120 by default), then shifted so the
        // minimum becomes 0.
        if (value > mMaxValue) {
            value = mMaxValue;
        } else if (value < mMinValue) {
            value = mMinValue;
        }
        value = value -mMinValue;

        // Readings up to 91 are scaled by 2/3, e.g. 90 → 90 × 2/3 × 100 / 120 = 50%, so 91 reaches
        // only 50.56%; above 91 the scale is linear, so 92 → 76.67%, 103 → 85.83% and 120 → 100%.
        if(value <= 91){
            setAnimator(value * 2f /3f * 100/(mMaxValue - mMinValue));
        }else if(value <= 103){
            setAnimator(value * 100/(mMaxValue - mMinValue));
        }else{
            setAnimator(value * 100/(mMaxValue - mMinValue));
        }
    }
}
