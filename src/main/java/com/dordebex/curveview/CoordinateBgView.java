/*
 * Draws the background for a chart's vertical axis: a bordered box below a label band of height
 * mLabelHeight, with value labels stacked down its middle. The sizes, step, line count and level
 * thresholds it uses are inherited from CoordinateBgBaseView. setMaxValue rounds a new maximum to
 * a multiple that depends on its tier, stores it, has calculateLineNum recompute the rows, then
 * redraws. The border colour and band height are read only once, at construction.
 */
package com.dordebex.curveview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * 类名：CoordinateBgView <br>
 * 类描述：坐标轴背景 <br>
 */
public class CoordinateBgView extends CoordinateBgBaseView {
    private Paint mPaintLineBorder, paintAxes;// 边线
    private int colorScaleLine;//刻度线颜色
    private int mLabelHeight;

    public CoordinateBgView(Context context) {
        super(context);
        initAttrs(null);
    }

    public CoordinateBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CoordinateBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public CoordinateBgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    /**
     * Called from every constructor; the AttributeSet may be null. It reads the label band
     * height and the border colour, falling back to the dimen and colour resources.
     */
    private void initAttrs(AttributeSet attrs) {
        /**取得自定义属性**/
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CoordinateCurveView);
        mLabelHeight = (int) a.getDimension(R.styleable.CoordinateCurveView_curve_axis_height, getResources().getDimension(R.dimen.coordinate_axis_height));
        colorScaleLine = a.getColor(R.styleable.CoordinateCurveView_scale_line_color, ContextCompat.getColor(getContext(), R.color.white));
        a.recycle();
        mPaintLineBorder = new Paint();
        mPaintLineBorder.setAntiAlias(true);
        mPaintLineBorder.setColor(colorScaleLine);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text paint is rebuilt on each draw; centre alignment makes x = mWidth/2 the middle
        // of every label.
        paintAxes = new Paint();
        paintAxes.setStyle(Paint.Style.FILL);
        paintAxes.setColor(ContextCompat.getColor(getContext(), R.color.white_gray));
        paintAxes.setTextSize(getResources().getDimension(R.dimen.coordinate_axis_textsize));
        paintAxes.setAntiAlias(true);
        paintAxes.setTextAlign(Paint.Align.CENTER);

        // The top gap is a third of one row of the area below the band. For example, mHeight 600,
        // mLabelHeight 60 and mLineNum 5 give 540/5/3 = 36 and an available height of 600-60-36 =
        // 504. mLineNum must be non-zero here and in the label loop.
        int remainingHeight = (mHeight - mLabelHeight) / mLineNum / 3;//总高度-刻度文字所占的高度)/行数/3
        int availabelHeight = mHeight - mLabelHeight - remainingHeight;//总高度-刻度文字所占的高度-上偏移量 得到实际能够绘制的高度

        //绘制边框线
        canvas.drawLine(0, mLabelHeight, mWidth, mLabelHeight, mPaintLineBorder);//顶线
        // With the top line, these edges enclose the rectangle from y = mLabelHeight to mHeight
        // across the full width.
        canvas.drawLine(mWidth, mLabelHeight, mWidth, mHeight, mPaintLineBorder);//右侧线
        canvas.drawLine(0, mHeight, mWidth, mHeight, mPaintLineBorder);//底线
        canvas.drawLine(0, mLabelHeight, 0, mHeight, mPaintLineBorder);//左侧线
        //绘制刻度文字
        for (int i = 0; i <= mLineNum; i++) {
            // Row 0 sits at a fixed offset below the band. Other rows step down by
            // availabelHeight/mLineNum (integer division), so with the numbers above row 2 lands
            // at 60 + 100*2 plus the bias dimen. Values grow downward: mStep*i is 0 at the top and
            // mStep*mLineNum at the bottom.
            if (i == 0) {
                canvas.drawText("" + (mStep * i), mWidth / 2, mLabelHeight + getResources().getDimension(R.dimen.coordinate_axis_top_y), paintAxes);
            } else {
                canvas.drawText("" + (mStep * i), mWidth / 2, mLabelHeight + (availabelHeight / mLineNum) * i + getResources().getDimension(R.dimen.coordinate_axis_bias), paintAxes);
            }
        }
    }

    /**
     * 数据源的最大值修改
     *
     * @param maxValue 数据源的最大值
     */
    public void setMaxValue(int maxValue) {
        // Rounds up to the next multiple of 5, 10, 15 or 20, depending on which level the value
        // falls under. For example, 23 below mLevel1 becomes 5*5 = 25, and 0 becomes 5. A value
        // above mLevel4 is clamped to mLevel4; one exactly equal to mLevel4 passes through
        // unchanged.
        if (maxValue == 0) {//处理数据为0的情况
            maxValue = 5;//显示最小范围
        }
        if (maxValue < mLevel1) {
            maxValue = maxValue / 5 + (maxValue % 5 > 0 ? 1 : 0);
            maxValue = maxValue * 5;
        } else if (maxValue < mLevel2) {
            maxValue = maxValue / 10 + (maxValue % 10 > 0 ? 1 : 0);
            maxValue = maxValue * 10;
        } else if (maxValue < mLevel3) {
            maxValue = maxValue / 15 + (maxValue % 15 > 0 ? 1 : 0);
            maxValue = maxValue * 15;
        } else if (maxValue < mLevel4) {
            maxValue = maxValue / 20 + (maxValue % 20 > 0 ? 1 : 0);
            maxValue = maxValue * 20;
        } else if (maxValue > mLevel4) {
            maxValue = mLevel4;
        }
        this.mMaxValue = maxValue;
        // The line count depends on the stored mMaxValue, so it is recomputed before invalidate
        // schedules onDraw.
        calculateLineNum();//计算Y轴刻度
        invalidate();
    }
}
