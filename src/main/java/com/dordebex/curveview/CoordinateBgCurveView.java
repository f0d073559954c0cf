/*
 * Draws a framed grid for a depth profile: a top label strip with horizontal offsets, dashed bands
 * from the inherited mLineNum, two warning lines around the centre, and a path through the data
 * points. Each point's x is a signed offset from the centre, and depth grows downward. Colours and
 * sizes come from XML attributes read once in initAttrs. Data and scale arrive through setters
 * that store a field and call invalidate, so onDraw rebuilds the whole picture from fields. onDraw
 * depends on onSizeChanged having set mWidth, mHeight and mLineNum first.
 */
package com.dordebex.curveview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CoordinateBgCurveView extends CoordinateBgBaseView {

    private int baseLine;//坐标系原点 Y 偏移(就是字体数值居中的Y)
    private int colorScaleLine,//颜色：坐标轴各级别之间分界线
            colorMaxDeviation,
            colorBackgroundDig,
            colorCurrentDeep,
            colorTargetDeep;

    private Paint paintAxisX;            //X轴画笔
    private Paint paintAxes;            //曲线提醒画笔
    private Paint mPaintRed,
            mPaintLine,
            mPaintLineBorder;                //分界线画笔,上下数值区分界线

    private float widthCurveLine;    //粗细：曲线提醒，实际值range
    private float widthWarning;    //粗细：分界线，警告

    private int colorCurveLine;
    private int colorWarningLine;

    private float widthMaxDeviation;
    float scale;//等比例缩放后的值，用来设置Y轴值多个=坐标系高度/最大值
    PathEffect pathEffect;
    private Path mPath;

    /**
     * Given in the same data units as mMapWidth; onDraw turns it into pixels with mWidth /
     * mMapWidth.
     */
    private float mRedLineDistance = 100; //距离两侧间距 需要根据控件大小调整，居中而言，两侧距离所占比例相等
    private boolean currentVisibility;//是否显示当前高度
    private boolean targetVisibility;//是否显示目标高度

    private float
            heightDeepSign,//理论高度、实际扫描深度 的高度
            horizontalDeepSignPadding;//理论高度、实际扫描深度 的左右距离

    private float coordinatePadding;

    private int mLabelHeight;

    private List<CurvePointBean> mData;

    /**
     * mMaxValueX is set in each onDraw to half the view width in pixels and is the limit that
     * point x values are clamped to.
     */
    private float mMaxValueX, mCurrentDeep = 0, mCCDeep = 0;//实际宽度值，当前高度，目标高度

    /**
     * The whole width of the view stands for this span centred on zero, so the left and right
     * edges show -mMapWidth/2 and +mMapWidth/2.
     */
    private float mMapWidth = 400;//地图最大宽度
    private int mAxisNum = 5;
    /**
     * Pixel distance from the centre to each warning line, recomputed in every onDraw.
     */
    private float mRedLineDis;//包括画笔宽度等比例缩放后警告线间距
    Paint bgRect;
    Paint linePaint;

    public CoordinateBgCurveView(Context context) {
        super(context);
        initAttrs(null);
    }

    public CoordinateBgCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CoordinateBgCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CoordinateBgCurveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    /**
     * Every constructor calls this, so all paints exist before the first draw. Each attribute
     * falls back to a resource value when the layout does not set it. With the one-argument
     * constructor attrs is null, so every value comes from the theme or from those fallbacks.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CoordinateCurveView);

        colorWarningLine = typedArray.getColor(R.styleable.CoordinateCurveView_warning_color,
                ContextCompat.getColor(getContext(), R.color.color_grooving_curve_border));
        widthWarning = typedArray.getDimension(R.styleable.CoordinateCurveView_warning_width,
                getResources().getDimension(R.dimen.coordinate_line_red));
        colorCurveLine = typedArray.getColor(R.styleable.CoordinateCurveView_curve_line_color,
                ContextCompat.getColor(getContext(), R.color.color_grooving_curve_yellow));
        widthCurveLine = typedArray.getDimension(R.styleable.CoordinateCurveView_curve_line_width,
                getResources().getDimension(R.dimen.coordinate_yellow_line_x));
        colorScaleLine = typedArray.getColor(R.styleable.CoordinateCurveView_scale_line_color,
                ContextCompat.getColor(getContext(), R.color.white));
        colorMaxDeviation = typedArray.getColor(R.styleable.CoordinateCurveView_max_deviation_color,
                ContextCompat.getColor(getContext(), R.color.color_grooving_curve_blue));
        widthMaxDeviation = typedArray.getDimension(R.styleable.CoordinateCurveView_max_deviation_width,
                getResources().getDimension(R.dimen.coordinate_line_blue));
        colorBackgroundDig = typedArray.getColor(R.styleable.CoordinateCurveView_background_dig_color,
                ContextCompat.getColor(getContext(), R.color.color_grooving_curve));
        colorCurrentDeep = typedArray.getColor(R.styleable.CoordinateCurveView_current_deep_color,
                ContextCompat.getColor(getContext(), R.color.color_carrier_current));
        colorTargetDeep = typedArray.getColor(R.styleable.CoordinateCurveView_target_deep_color,
                ContextCompat.getColor(getContext(), R.color.color_carrier_cc));
        heightDeepSign = typedArray.getDimension(R.styleable.CoordinateCurveView_deep_sign_height,
                getResources().getDimension(R.dimen.coordinate_sign_deep_h));
        horizontalDeepSignPadding = typedArray.getDimension(R.styleable.CoordinateCurveView_deep_sign_padding_h,
                getResources().getDimension(R.dimen.coordinate_sign_deep_w_padding));
        coordinatePadding = typedArray.getDimension(R.styleable.CoordinateCurveView_coordinate_padding,
                getResources().getDimension(R.dimen.coordinate_padding));
        currentVisibility = typedArray.getBoolean(R.styleable.CoordinateCurveView_current_visibility, false);
        targetVisibility = typedArray.getBoolean(R.styleable.CoordinateCurveView_target_visibility, false);

        mLabelHeight = (int) typedArray.getDimension(R.styleable.CoordinateCurveView_curve_axis_height,
                getResources().getDimension(R.dimen.coordinate_axis_height));

        // The TypedArray goes back to the pool only after the last attribute read, because it must
        // not be used after recycle.
        typedArray.recycle();
        //警告线画笔初始化
        mPaintRed = new Paint();// 创建画笔
        mPaintRed.setStyle(Paint.Style.STROKE);
        mPaintRed.setAntiAlias(true);
        mPaintRed.setStrokeWidth(widthWarning);
        mPaintRed.setColor(colorWarningLine);

        //曲线画笔
        paintAxes = new Paint();
        paintAxes.setStyle(Paint.Style.STROKE);
        paintAxes.setAntiAlias(true);
        paintAxes.setStrokeWidth(widthCurveLine);
        paintAxes.setColor(colorCurveLine);


        //分界线画笔
        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        mPaintLine.setColor(colorScaleLine);

        mPaintLineBorder = new Paint();
        mPaintLineBorder.setAntiAlias(true);
        mPaintLineBorder.setColor(colorScaleLine);

        linePaint = new Paint();
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_grooving_curve_blue_light));
        // Dashes of 5 px drawn and 5 px skipped. The phase of 2 shifts where the pattern starts.
        // pathEffect is shared by the band lines and the centre line.
        float intervals[] = {5, 5, 5, 5};
        pathEffect = new DashPathEffect(intervals, 2);
        mPath = new Path();

        bgRect = new Paint();


//***  坐标系X轴相关配置 ***
        //X轴文字
        paintAxisX = new Paint();
        paintAxisX.setStyle(Paint.Style.FILL);
        //上下轴值颜色相同
        int color = ContextCompat.getColor(getContext(), R.color.white_gray);
        paintAxisX.setColor(color);
        //字号
        paintAxisX.setTextSize(getResources().getDimension(R.dimen.coordinate_axis_textsize));
        paintAxisX.setAntiAlias(true);
        paintAxisX.setTextAlign(Paint.Align.CENTER);
        // The font's half height minus its bottom is the offset from a vertical centre to the text
        // baseline.
        Paint.FontMetricsInt fontMetrics = paintAxisX.getFontMetricsInt();
        int baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // This runs from the constructor, before layout, so getHeight() is 0 here and baseLine
        // holds only the font offset. onDraw subtracts it from mLabelHeight to place the axis
        // labels inside the top strip.
        baseLine = getHeight() / 2 + baseline;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int line;
        // Integer maths: a height of 700 with a 100 px strip and 8 bands gives 600/8/3 = 25 px
        // kept free at the bottom, so lineHeight = 575. This divides by mLineNum, which is at
        // least 1 once onSizeChanged has run.
        int labelHeight = (mHeight - mLabelHeight) / mLineNum / 3;//总高度-标签高度=坐标轴实际可用高度，再除以层数和3

        //坐标轴的高度（只有曲线部分，不包括标签部分）
        int lineHeight = mHeight - mLabelHeight - labelHeight;

        //外边框
        canvas.drawLine(0, mLabelHeight, mWidth, mLabelHeight, mPaintLineBorder);//上
        canvas.drawLine(mWidth, mLabelHeight, mWidth, mHeight, mPaintLineBorder);//右
        canvas.drawLine(0, mHeight, mWidth, mHeight, mPaintLineBorder);//下
        canvas.drawLine(0, mLabelHeight, 0, mHeight, mPaintLineBorder);//左


//***  坐标系相关配置 ***
//X轴文字及刻度
        canvas.drawText("0", mWidth / 2, mLabelHeight - baseLine, paintAxisX);//刻度0
        canvas.drawText("-" + (int) (mMapWidth / 2), getResources().getDimension(R.dimen.coordinate_axis_textsize), mLabelHeight - baseLine, paintAxisX);
        canvas.drawText("-" + (int) (mMapWidth / 2 / 2), (mWidth / 4), mLabelHeight - baseLine, paintAxisX);
        canvas.drawText((int) (mMapWidth / 2 / 2) + "", (mWidth * 3 / 4), mLabelHeight - baseLine, paintAxisX);
        canvas.drawText((int) (mMapWidth / 2) + "", (mWidth - getResources().getDimension(R.dimen.coordinate_axis_textsize)), mLabelHeight - baseLine, paintAxisX);

        //数值刻度=线
        for (line = 0; line <= mLineNum; line++) {
            if (line == 0) {
                continue;//0歌刻度即上下端横线，绘制界线时画了
            }
            // Setting the effect inside the loop only matters the first time; it keeps mPaintLine
            // dashed for the band lines.
            mPaintLine.setPathEffect(pathEffect);

            canvas.drawLine(0, mLabelHeight + lineHeight / mLineNum * line, mWidth, mLabelHeight + lineHeight / mLineNum * line, mPaintLine);// 绘制平分层级的刻度线（不算数值标签）
        }


        // Width 800, mMapWidth 400 and distance 100 give 200 px. Each warning line runs from the
        // top padding to the bottom padding, with its two ends offset sideways by widthWarning.
        mRedLineDis = mWidth / mMapWidth * mRedLineDistance;
        mPaintRed.setColor(colorWarningLine);
        canvas.drawLine(mWidth / 2 - mRedLineDis - widthWarning, coordinatePadding + mLabelHeight, mWidth / 2 - mRedLineDis, mHeight - coordinatePadding, mPaintRed);
        canvas.drawLine(mWidth / 2 + mRedLineDis, coordinatePadding + mLabelHeight, mWidth / 2 + mRedLineDis + widthWarning, mHeight - coordinatePadding, mPaintRed);

        // Pixels per depth unit. For example, 575 / 120 ≈ 4.79, so depth 60 lands about 287 px
        // below the label strip.
        scale = lineHeight * 1.0f / mMaxValue;//等比例缩放后的值，用来设置Y轴值多个=坐标系高度/最大值
        float scaleX = (float) mWidth / mMapWidth;//等比例缩放后的值，用来设置X轴值多个=坐标系宽度/预设地图最大值
        // Half the width is the furthest a point can be drawn from the centre on either side.
        mMaxValueX = mWidth / 2;
        //绘制曲线
        mPath.reset();
        if (mData != null && mData.size() > 0) {

            float maxX = 0;


            for (int index = 0; index < mData.size(); index++) {
                if (Math.abs(mData.get(index).getX()) > maxX) {
                    maxX = Math.abs(mData.get(index).getX());
                }

                // Points beyond either edge are clamped for drawing only; mData keeps the original
                // values.
                float x = mData.get(index).getX();
                // Example: width 800 and mMapWidth 400 give scaleX 2 and a limit of 400. For x =
                // 250, 500 > 400, so x becomes 200 and the point is drawn at the right edge, 800.
                if (x > 0 && x * scaleX > mMaxValueX) {
                    x = mMaxValueX / scaleX;
                } else if (x < 0 && x * scaleX < -mMaxValueX) {
                    x = -mMaxValueX / scaleX;
                }

                // The first point opens the path and later ones extend it. y is depth × scale
                // below the strip, so depth 0 sits on the top border.
                if (index == 0) {
                    mPath.moveTo(mWidth / 2 + x * scaleX,
                            mData.get(index).getDeep() * scale + mLabelHeight);// 此点为多边形的起点
                } else {
                    mPath.lineTo(mWidth / 2 + x * scaleX,
                            mData.get(index).getDeep() * scale + mLabelHeight);
                }
            }
            //绘制背景色
            bgRect.setStyle(Paint.Style.FILL);
            bgRect.setColor(colorBackgroundDig);
            // The fill spans between the warning lines, from the top padding down to the depth of
            // the last point in the list, so it grows as points are appended.
            canvas.drawRect(new RectF(mWidth / 2 - mRedLineDis, coordinatePadding + mLabelHeight, mWidth / 2 + mRedLineDis, mData.get(mData.size() - 1).getDeep() * scale + mLabelHeight), bgRect);

            //线条
            linePaint.setPathEffect(pathEffect);

            //画虚线
            canvas.drawLine(mWidth / 2 - widthMaxDeviation / 2, coordinatePadding + mLabelHeight, mWidth / 2 + widthMaxDeviation / 2, mHeight - coordinatePadding, linePaint);
        }
        // The path was reset above, so with no data this draws nothing and leaves no stale curve
        // from an earlier frame.
        canvas.drawPath(mPath, paintAxes);

        // Both markers have their top edge at their depth and are heightDeepSign tall. They are
        // inset by horizontalDeepSignPadding from the warning lines. The current marker is drawn
        // last, so it covers the target where they overlap.
        if (targetVisibility) {
            bgRect.setColor(colorTargetDeep);
            canvas.drawRect(new RectF(mWidth / 2 - mRedLineDis + horizontalDeepSignPadding, mCCDeep * scale + mLabelHeight, mWidth / 2 + mRedLineDis - horizontalDeepSignPadding, mCCDeep * scale + mLabelHeight + heightDeepSign), bgRect);
        }

        if (currentVisibility) {
            //留色正方形
            bgRect.setStyle(Paint.Style.FILL);
            bgRect.setColor(colorCurrentDeep);
            canvas.drawRect(new RectF(mWidth / 2 - mRedLineDis + horizontalDeepSignPadding, mCurrentDeep * scale + mLabelHeight, mWidth / 2 + mRedLineDis - horizontalDeepSignPadding, mCurrentDeep * scale + mLabelHeight + heightDeepSign), bgRect);
        }
    }

    /* 需要动态计算每层的值
     *   0-mlevel1：每层5
     *   mlevel1-mlevel2：每层10
     *   mlevel2-mlevel3：每层15
     *   mlevel3-mlevel4：每层20
     *   总范围：mMaxValue 范围内最后一个分层数值
     *   总层数mLineNum：总数/每一层的最大值（求余非0则+1）
     *   */
    public void setMaxValue(int maxValue) {

        // Zero becomes 5, then the value is rounded up to a multiple of its level's step. For
        // example, 23 → 25, 37 → 40, 121 → 140, and anything above 200 → 200. calculateLineNum
        // then sets the band count from the new value without waiting for a resize.
        if (maxValue==0){
            maxValue =5;
        }
        if (maxValue < mLevel1) {
            maxValue = (maxValue / 5 + ((maxValue % 5 > 0) ? 1 : 0)) * 5;
        } else if (maxValue < mLevel2) {
            maxValue = (maxValue / 10 + ((maxValue % 10 > 0) ? 1 : 0)) * 10;
        } else if (maxValue < mLevel3) {
            maxValue = (maxValue / 15 + ((maxValue % 15 > 0) ? 1 : 0)) * 15;
        } else if (maxValue < mLevel4) {
            maxValue = (maxValue / 20 + ((maxValue % 20 > 0) ? 1 : 0)) * 20;
        } else if (maxValue > mLevel4) {
            maxValue = mLevel4;
        }
        mMaxValue = maxValue;
        calculateLineNum();
        invalidate();
    }

    /*
     * 设置数据X坐标中间距（店中心线宽度占比）
     */
    public void setMapMaxWidth(float maxWidth) {
        // Sets the full data span shown across the view; onDraw divides the width by it for scaleX
        // and for the warning-line distance.
        mMapWidth = maxWidth;
        invalidate();
    }

    /*
     * 设置数据X坐标中间距（店中心线宽度占比）
     */
    public void setMaxOffset(int maxOffset) {
        // Zero becomes 100, then any remainder rounds up to the next hundred. The span is doubled
        // because the offset applies to each side of the centre. For example, 130 → 200 →
        // mMapWidth 400.
        if (maxOffset == 0) {
            maxOffset = 100;
        }
        if (maxOffset % 100 > 0) {
            maxOffset = (maxOffset / 100 + 1) * 100;
        }
        mMapWidth = maxOffset * 2;
        invalidate();
    }



    /*
     * 外侧间距数值影响警告线距离两侧及中间显示
     */
    public void setRedLineDistance(float mRedLineDistance) {
        // Takes data units, not pixels; onDraw rescales it from the current width and mMapWidth.
        this.mRedLineDistance = mRedLineDistance;
        invalidate();
    }

    /**
     * The two depths are only drawn as markers when the matching visibility attribute is true.
     */
    public void setDatas(List<CurvePointBean> mData, float mCurrentDeep, float mCCDeep) {
        this.mCurrentDeep = mCurrentDeep;
        this.mCCDeep = mCCDeep;
        // The list is kept by reference; addData and clearDatas change the caller's list.
        this.mData = mData;
        invalidate();
    }
    /**
     * Empties the list in place and moves both markers to depth 0, so visible markers then sit at
     * the top of the grid.
     */
    public void clearDatas() {
        if (mData!=null){
            mData.clear();
        }
            mCurrentDeep = 0;
            mCCDeep = 0;
        invalidate();
    }

    /**
     * A list is created on the first add when none was set. The new point becomes the last one, so
     * the background fill reaches down to its depth on the next draw.
     */
    public void addData(CurvePointBean dataBean) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(dataBean);
        invalidate();
    }


    /**
     * 获取Y轴等比例缩放后的值=坐标系高度/最大值
     */
    public float getScale() {
        // Uses the whole height minus a third of a band, without subtracting mLabelHeight. For
        // example, 700 px high with 8 bands gives 29, and (700 - 29) / 120 ≈ 5.59. Call it only
        // after onSizeChanged or setMaxValue, which leave mLineNum at least 1.
        int labelHeight = mHeight / mLineNum / 3;
        return (mHeight - labelHeight) * 1.0f / mMaxValue;//坐标轴高度 * 深度值 = 实际绘图的深度 与图像同方向
    }

    public int getLineNum() {
        return mLineNum;
    }

    public int getMaxValue() {
        return mMaxValue;
    }

}
