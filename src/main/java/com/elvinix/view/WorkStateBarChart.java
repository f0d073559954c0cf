/*
 * Draws a seven-column bar chart: a light grid, one vertically graded bar per value and a red
 * label such as "3.5h" above each bar. Heights use a cell unit of one twenty-sixth of the view
 * height, so a value of 26 reaches the top edge. setData stores the values and starts one animator
 * per value, each growing its bar from 0 and invalidating the view on every frame. onDraw runs the
 * grid, bars and labels in that order; bars record the label anchor points that labels then read.
 */
package com.elvinix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.elvinix.R;
import com.elvinix.util.UIUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WorkStateBarChart extends View {
    private Paint mBgPaint;
    private Paint mBarPaint;
    private TextPaint mTextPaint;
    private float mCellHeight;
    private int mPadding;
    private int mWidth;
    private int mHeight;
    private int defaultSize;
    private Canvas mCanvas;
    private int barWidth;
    private int barStartColor;
    private int barEndColor;
    /**
     * Only the text paint uses this width; bars take their thickness from barWidth.
     */
    private float mRingStrokeWidth = 4;
    /**
     * Label anchors at the centre-top of each bar, filled by drawWorkStateBar and read by drawText
     * in the same draw pass.
     */
    private float[] x = new float[7];
    private float[] y = new float[7];
    /**
     * A US locale keeps the decimal separator a dot, so Float.parseFloat in startAnim can read
     * back what this formats.
     */
    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    private Float[] data = new Float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

    public WorkStateBarChart(Context context) {
        this(context, null);
    }

    public WorkStateBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkStateBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBgPaint();
        initBarPaint();
        initTextPaint();
        // Averages the six padding values with integer division, for example paddings of 12, 12,
        // 12, 12, 6, 6 give 60 / 6 = 10.
        mPadding = (getPaddingLeft() + getPaddingRight() + getPaddingBottom() +
                getPaddingTop() + getPaddingEnd() + getPaddingStart()) / 6;
    }

    /**
     * Sums each character's width rounded up, so the result can exceed measureText by up to one
     * pixel per character; null or empty input yields 0.
     */
    private static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private void initBgPaint() {
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setDither(true);
        mBgPaint.setColor(Color.parseColor("#F0F0F0"));
        mBgPaint.setStyle(Paint.Style.FILL);
    }

    private void initBarPaint() {
        mBarPaint = new Paint();
        mBarPaint.setAntiAlias(true);
        mBarPaint.setDither(true);
        barStartColor = getResources().getColor(R.color.bar_start_color);
        barEndColor = getResources().getColor(R.color.bar_end_color);
        mBarPaint.setStyle(Paint.Style.FILL);
    }

    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(Color.parseColor("#FF2800"));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(mRingStrokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽高相等时取宽
        defaultSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mWidth = measureDimension(defaultSize, widthMeasureSpec);
        mHeight = measureDimension(defaultSize, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
        barWidth = UIUtils.dp2px(10);
        mBarPaint.setStrokeWidth(barWidth);
        // Integer division happens before the float conversion, for example a height of 530 gives
        // 20, not 20.38, leaving 10 pixels unused above the grid.
        mCellHeight = mHeight / 26;
    }

    /**
     * EXACTLY uses the parent's size, AT_MOST caps the fallback at it, and UNSPECIFIED keeps the
     * fallback.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is kept only so the helper methods can draw during this call; it is not valid
        // once onDraw returns.
        mCanvas = canvas;
        drawBackground();
        drawWorkStateBar();
        drawText();
    }

    //绘制x轴和y轴
    private void drawBackground() {
        //x轴间距
        int cellWidth = mWidth / 7;
        for (int i = 0; i < 8; i++) {
            mCanvas.drawLine(cellWidth * i + (cellWidth / 2), mHeight, cellWidth * i + (cellWidth / 2), 0, mBgPaint);
        }
        //y轴间距
        for (int i = 0; i < 26; i++) {
            // Horizontal grid lines run from the bottom edge upward, one cell height apart, for i
            // from 0 to 25.
            mCanvas.drawLine(0, mHeight - (mCellHeight * i), mWidth, mHeight - (mCellHeight * i), mBgPaint);
        }
    }

    //绘制柱状图
    private void drawWorkStateBar() {
        int cellWidth = mWidth / 7;
        for (int i = 0; i < 7; i++) {
            // The gradient spans exactly from the bar's top to the bottom edge, so every bar shows
            // the full colour range whatever its height.
            LinearGradient mGradient = new LinearGradient(0, mHeight - data[i] * mCellHeight, 0, mHeight,
                    new int[]{barStartColor, barEndColor}, null, Shader.TileMode.CLAMP);
            mBarPaint.setShader(mGradient);
            // Each bar is a line as thick as the stroke width set in onMeasure, so it shows as a
            // rectangle 10 dp wide; with cell height 20 a value of 3.5 runs from the bottom up to
            // 70 pixels above it.
            mCanvas.drawLine(cellWidth * i + (cellWidth / 2), mHeight, cellWidth * i + (cellWidth / 2), mHeight - data[i] * mCellHeight, mBarPaint);
            x = new float[]{cellWidth / 2, cellWidth + (cellWidth / 2), cellWidth * 2 + (cellWidth / 2), cellWidth * 3 + (cellWidth / 2), cellWidth * 4 + (cellWidth / 2),
                    cellWidth * 5 + (cellWidth / 2), cellWidth * 6 + (cellWidth / 2)};
            y = new float[]{mHeight - data[0] * mCellHeight, mHeight - data[1] * mCellHeight, mHeight - data[2] * mCellHeight,
                    mHeight - data[3] * mCellHeight, mHeight - data[4] * mCellHeight, mHeight - data[5] * mCellHeight,
                    mHeight - data[6] * mCellHeight};
        }
    }

    //绘制文本
    private void drawText() {
        for (int i = 0; i < data.length; i++) {
            String text = data[i] + "h";
            float mTextSize = getTextSize(text);
            mTextPaint.setTextSize(mTextSize);
            int textWidth = getTextWidth(mTextPaint, text.trim());
            // Centres the label on the column and puts its baseline half a text size plus one
            // pixel above the bar top; text size equals barWidth.
            mCanvas.drawText(data[i] + "h", x[i] - textWidth / 2, y[i] - mTextSize / 2 - 1, mTextPaint);
        }
    }

    private float getTextSize(String tip) {
        return barWidth;
    }

    public void startAnim(final int index) {
        // The target is read once from the current value, after which each frame overwrites the
        // same slot, so the bar grows from 0 to the value given to setData over one second,
        // accelerating.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, data[index]);
        mValueAnimator.setDuration(1000);
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                data[index] = t;
                String doubleString = df.format(data[index]);
                // Rounds each frame to one decimal, for example 3.4567 becomes "3.5" and then 3.5,
                // so labels never show long fractions.
                data[index] = Float.parseFloat(doubleString);
                WorkStateBarChart.this.invalidate();
            }
        });
        mValueAnimator.start();
    }

    /**
     * Null or empty input leaves seven zeros; otherwise the caller's own array is kept and the
     * animators write into it. Drawing reads slots 0 to 6 for the seven columns.
     */
    public void setData(Float[] datas) {
        data = new Float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        if (datas != null && datas.length > 0) {
            data = datas;
        }
        for (int i = 0; i < data.length; i++) {
            startAnim(i);
        }
    }
}
