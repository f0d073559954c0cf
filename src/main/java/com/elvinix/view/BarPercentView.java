/*
 * Draws a horizontal bar. A full-size rounded background with a fixed vertical gradient is drawn
 * first, then a progress rectangle whose width is the measured width times progressPercent. The
 * progress is filled either with a vertical start-to-end gradient or with the flat progressColor.
 * setPercentage takes a value on a 0 to 100 scale, turns it into a fraction and redraws. onMeasure
 * sets mWidth and mHeight. onSizeChanged builds the progress gradient once from the colors current
 * at that moment.
 */
package com.elvinix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.elvinix.R;

public class BarPercentView extends View {

    /**
     * 最大值
     */
    public static final float MAX=100f;
    /**
     * 圆角
     */
    public static final int RADIUS=0;

    /**
     * 宽
     */
    private int mWidth;
    /**
     * 高
     */
    private int mHeight;
    /**
     * 绘制背景
     */
    private RectF rectFBg;
    /**
     * 绘制进度条
     */
    private RectF rectFProgress;
    private Paint mPaint;

    private LinearGradient gradient;
    /**
     * 进度比例
     */
    private float progressPercent;

    private int progressColor;
    /**
     * 是否开启渐变
     */
    private boolean isGradient;
    private int startColor;
    private int endColor;
    private int radius;


    public BarPercentView(Context context) {
        super(context);
        init();
    }

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read only by this two-argument constructor. The other constructors leave
        // colors and radius at 0 and isGradient false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarPercentView);
        progressColor = typedArray.getColor(R.styleable.BarPercentView_barProgressColor, getResources().getColor(R.color.md_deep_orange_50));
        mHeight = typedArray.getDimensionPixelSize(R.styleable.BarPercentView_barHeight, context.getResources().getDimensionPixelSize(R.dimen.single_line_height_xh));
        isGradient = typedArray.getBoolean(R.styleable.BarPercentView_barIsGradient,false);
        startColor = typedArray.getColor(R.styleable.BarPercentView_barStartColor, getResources().getColor(R.color.black_cc));
        endColor = typedArray.getColor(R.styleable.BarPercentView_barEndColor, getResources().getColor(R.color.black));
        // Read as a plain int and used directly as the pixel corner radius for both rectangles.
        radius = typedArray.getInt(R.styleable.BarPercentView_barRadius, RADIUS);

        init();
    }
    public BarPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //这里简单起见，先不考虑宽高的wrap参数，可以自行补充
        int wMode=MeasureSpec.getMode(widthMeasureSpec);
        int wSize=MeasureSpec.getSize(widthMeasureSpec);

        int hMode=MeasureSpec.getMode(heightMeasureSpec);
        int hSize=MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST take the offered width. UNSPECIFIED gives a width of 0.
        if(wMode==MeasureSpec.EXACTLY ||wMode==MeasureSpec.AT_MOST){
            mWidth=wSize;
        }else {
            mWidth=0;
        }

        // AT_MOST and UNSPECIFIED take the offered height, while EXACTLY uses the
        // single_line_height_xh dimension. Either way, mHeight from XML or from setHeight is
        // replaced on every measure.
        if(hMode==MeasureSpec.AT_MOST ||hMode==MeasureSpec.UNSPECIFIED){
            mHeight=hSize;
        }else {
            mHeight=getContext().getResources().getDimensionPixelSize(R.dimen.single_line_height_xh);
        }

        setMeasuredDimension(mWidth,mHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from top to bottom over mHeight, so the colors change vertically.
        // CLAMP holds the end colors outside that span.
        gradient = new LinearGradient(0, 0, 0, mHeight,
                startColor, endColor,
                Shader.TileMode.CLAMP );// 线性渐变
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background shader is rebuilt on every draw, so it does not depend on onSizeChanged.
        mPaint.setShader(null);
        mPaint.setShader(new LinearGradient(0, 0, 0, mHeight,
                Color.parseColor("#aa006c7a"),
                Color.parseColor("#aa121a23"),
                Shader.TileMode.CLAMP));

        rectFBg.right=mWidth;
        rectFBg.bottom=mHeight;
        canvas.drawRoundRect(rectFBg,radius,radius,mPaint);

        // For example, a width of 400 and a progressPercent of 0.25 put the right edge at 100.
        rectFProgress.right=mWidth*progressPercent;
        rectFProgress.bottom=mHeight;
        if(isGradient){
            mPaint.setShader(gradient);
        }else {
            // The shader is cleared so the flat color is used. Otherwise the background gradient
            // still set on mPaint would paint the progress.
            mPaint.setShader(null);
            mPaint.setColor(progressColor);
        }
        //进度宽度小于圆角时加宽，保持圆角形状
        if(progressPercent>0){
            if(rectFProgress.right<radius){
                rectFProgress.right=10+radius;
            }
        }
        canvas.drawRoundRect(rectFProgress,radius,radius,mPaint);

    }

    /**
     * 设置进度百分比
     */
    public void setPercentage(float percentage){
        // For example, 45 becomes 0.45, and 150 becomes 1.5, which is clamped to 1. Only the upper
        // bound is clamped.
        float cur=percentage/MAX;
        if(cur>=1f){
            progressPercent=1f;
        }else {
            progressPercent=cur;
        }

        // Schedules onDraw so the new width is painted.
        invalidate();
    }

    private void init(){
        // The bottom edges set here are overwritten from mHeight in every onDraw.
        rectFBg=new RectF(0,0,0,mHeight);
        rectFProgress=new RectF(0,0,0,mHeight);
        mPaint=new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setHeight(int height){
        // The new height is used by the next onDraw. No layout is requested, and a later onMeasure
        // replaces it.
        mHeight=height;
        invalidate();
    }

    /**
     * Only a later onSizeChanged, which rebuilds the gradient, picks this up, and no redraw is
     * scheduled. setEndColor behaves the same way.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }
}
