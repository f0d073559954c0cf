/*
 * Draws a clock-style dial made of an outer and an inner ring, 36 ticks, four hour labels, a
 * caption in the middle, and filled red sectors for work periods over a grey half disc. Callers
 * pass hour/minute periods to time2Angle, which turns them into angles stored in mWorkTimeBeanList
 * and starts one animator per period. Each animator grows its period's end angle and invalidates
 * the view. onSizeChanged derives the centre, radii and tick lengths that every draw step reads,
 * and onDraw stores the canvas in mCanvas before calling the draw helpers in a fixed order.
 * setNightScale switches the labels and the side of the grey half disc.
 */
package com.elvinix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.WorkTimeBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkStateView extends View {

    /**
     * Set at the start of each onDraw, and every draw helper paints through it, so those helpers
     * are only usable while onDraw runs.
     */
    private Canvas mCanvas;
    private Paint mRingPaint;
    private Paint mWorkStatePaint;
    private Paint mScalePaint;
    private Paint mHalfCirclePaint;
    /**
     * Average of the six padding values, read once in the constructor and subtracted from the
     * outer radius, so padding set later is not picked up.
     */
    private int mPadding;

    //控件宽高
    private int mWidth;
    private int mHeight;

    //圆心位置
    private int mRingCenterX;
    private int mRingCenterY;
    //外圆半径
    private int mRingMaxRadius;
    //内圆半径
    private int mRingMiddleRadius;
    private int mRingMinRadius;

    private int defaultSize;
    /**
     * Gap between the outer ring's outer edge and the start of each tick, equal to a quarter of
     * the long tick length.
     */
    private float distance;

    /**
     * Used both as the ring stroke width and, halved, as an inset on the outer radius so the
     * stroke stays inside the square.
     */
    private float mRingStrokeWidth = 4;
    /**
     * Length of the secondary point that calculatePoint returns in point[0] and point[1].
     */
    private float DEFAULT_POINT_BACK_LENGTH = 40;

    //刻度线长度
    private float longDegreeLength = 0;
    private float shortDegreeLength = 0;

    //圈内显示的文字
    private String mCenterTextStr = "";
    private TextPaint mTextPaint;
    private List<WorkTimeBean> mWorkTimeBeanList = new ArrayList<>();
    /**
     * When true, the dial shows the 15/18/21/12 labels and greys the left half instead of the
     * right.
     */
    private boolean is24Scale =false;

    public WorkStateView(Context context) {
        this(context, null);
    }

    public WorkStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRingPaint();
        initScalePaint();
        initHalfCirclePaint();
        initWorkStatePaint();
        initTextPaint();
        mPadding = (getPaddingLeft() + getPaddingRight() + getPaddingBottom() + getPaddingTop() + getPaddingEnd() + getPaddingStart()) / 6;

    }

    //测量文字大小
    private static int getTextWidth(Paint paint, String str) {
        // Sums each character's width rounded up, so the total can be a few pixels wider than the
        // drawn run; null or empty text gives 0.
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

    /**
     * 初始化半圆画笔
     */
    private void initHalfCirclePaint() {
        mHalfCirclePaint = new Paint();
        mHalfCirclePaint.setAntiAlias(true);
        mHalfCirclePaint.setDither(true);
        mHalfCirclePaint.setColor(Color.parseColor("#333333"));
        // Alpha is set after the colour because setColor replaces alpha with the colour's own.
        mHalfCirclePaint.setAlpha(45);
        mHalfCirclePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化刻度盘画笔
     */
    private void initScalePaint() {
        mScalePaint = new Paint();
        mScalePaint.setAntiAlias(true);
        mScalePaint.setDither(true);
        mScalePaint.setColor(Color.parseColor("#666666"));
        mScalePaint.setAlpha(180);
        mScalePaint.setStyle(Paint.Style.FILL);
        mScalePaint.setStrokeWidth(mRingStrokeWidth);
    }

    /**
     * 初始化圆环画笔
     */
    private void initRingPaint() {
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setDither(true);
        mRingPaint.setColor(Color.parseColor("#666666"));
        mRingPaint.setAlpha(180);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingStrokeWidth);
    }

    private void initWorkStatePaint() {
        mWorkStatePaint = new Paint();
        mWorkStatePaint.setAntiAlias(true);
        mWorkStatePaint.setDither(true);
        mWorkStatePaint.setAlpha(200);
        mWorkStatePaint.setColor(Color.parseColor("#E63228"));
        mWorkStatePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化圈内显示笔
     */
    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(Color.parseColor("#212121"));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(mRingStrokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int mMinWidth;
        // Fits the dial in the largest centred square. Example: w=400 and h=300 give a 300 square
        // at left 50, top 0, right 350, so the centre is 175+25=200 and 150+0=150.
        if(w > h){
            mMinWidth = h;
        }else{
            mMinWidth = w;
        }
        int left = (w - mMinWidth) / 2;
        int top = (h - mMinWidth) / 2;
        int right = left + mMinWidth;
        int bottom = top + mMinWidth;
        //圆心坐标
        mRingCenterX = right / 2 + (w - right) / 2;
        mRingCenterY = bottom / 2 + (h-bottom ) / 2;
        //最大半径
        mRingMaxRadius = mMinWidth / 2 - (int) mRingStrokeWidth / 2 - mPadding;
        //内圆半径
        mRingMiddleRadius = mRingMaxRadius / 2;
        //刻度盘最小半径
        mRingMinRadius = mRingMaxRadius / 3;

        // The division is done on ints before widening: (148-74)/4 = 18, so short ticks are 9 and
        // distance is 4.5.
        longDegreeLength = (mRingMaxRadius - mRingMiddleRadius) / 4;
        shortDegreeLength =  longDegreeLength/2;
        distance =shortDegreeLength/2;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Starts from the size super measured, so the dial defaults to the smaller side;
        // measureDimension then applies each spec.
        defaultSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        mWidth = measureDimension(defaultSize, widthMeasureSpec);
        mHeight = measureDimension(defaultSize, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 确定实际测量宽度与高度
     *
     * @param defaultSize
     * @param measureSpec
     * @return
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY takes the given size, AT_MOST caps the default at it, and UNSPECIFIED keeps the
        // default.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // Wrap_content
            result = Math.min(result, specSize);
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        // The work state goes last because it clears pixels only inside its own layer, leaving the
        // rings, ticks and text underneath intact.
        drawRing();//绘制外圆和内圆
        drawScale();//绘制刻度线
        drawNumber();//绘制刻度线上的数字
        drawCenterText();//绘制圈内的文字
        drawWorkState();//绘制工作状态统计图

    }

    /**
     * 绘制外圆和内圆
     */
    private void drawRing() {
        mCanvas.drawCircle(mRingCenterX, mRingCenterY, mRingMaxRadius, mRingPaint);//画外圆
        mCanvas.drawCircle(mRingCenterX, mRingCenterY, mRingMiddleRadius, mRingPaint);//画内圆
    }

    /**
     * 绘制刻度
     */
    private void drawScale() {
        mCanvas.save();
        // Top of the 12 o'clock tick: the outer ring's outer edge moved inward by distance, with
        // each tick running toward the centre.
        float tickTop = mRingCenterY - mRingMaxRadius - mRingStrokeWidth / 2 + distance;
        // 36 steps of 10 degrees make a full turn, and every third step (each 30 degrees, one
        // hour) is long.
        for (int i = 0; i < 36; i++) {
            if (i % 3 == 0) {//每30度画一条长刻度线
                mScalePaint.setStrokeWidth(6);
                mCanvas.drawLine(mRingCenterX, tickTop, mRingCenterX, tickTop + longDegreeLength, mScalePaint);
            } else {
                mScalePaint.setStrokeWidth(3);
                mCanvas.drawLine(mRingCenterX, tickTop, mRingCenterX, tickTop + shortDegreeLength, mScalePaint);
            }

            mCanvas.rotate(10, mRingCenterX, mRingCenterY);//画布每次旋转10度
        }
        // Restore drops the accumulated rotation so the later helpers draw unrotated.
        mCanvas.restore();
    }

    private void drawNumber() {
        mCanvas.save();
        // Moves the origin to the view centre, because calculatePoint returns offsets from the
        // centre.
        mCanvas.translate(this.getWidth() / 2, this.getHeight() / 2);
        Paint pFont = new Paint();
        pFont.setTextAlign(Paint.Align.CENTER);// 中心对齐
        pFont.setTextSize(30);// 设置字体大小
        pFont.setFakeBoldText(true);
        // 刻度数字
        for (int i = 0; i < 12; i++) {
            int mDegrees = 30;  //刻度间隔度数
            // Labels sit 30 px inside the long ticks. Example: radius 148 and long ticks of 18
            // give 100, and i=2 (90 degrees) lands at (100, 0), the 3 o'clock position.
            float[] fonts = calculatePoint((i+1) * mDegrees, mRingMaxRadius - longDegreeLength - 15 - 15);
            // Only every third hour gets a label: 3, 6, 9 and 0 on the day dial, and 15, 18, 21
            // and 12 otherwise.
            if(!is24Scale){
                if (i+1 ==3|| i+1 ==6|| i+1 ==9| i+1 ==12) {
                    // The +15-6 moves the baseline 9 px below the computed point for the 30 px
                    // text.
                    if (i+1 ==12)
                        mCanvas.drawText("0", fonts[2 ], fonts[3] +15-6 , pFont);
                    else
                        mCanvas.drawText((i + 1) + "", fonts[2 ], fonts[3] +15 -6, pFont);
                }
            }else{
                if (i+1 +12 ==15|| i+1 +12 ==18|| i+1 +12 ==21| i+1 +12 ==24) {
                    if (i+1 +12 ==24)
                        mCanvas.drawText("12", fonts[2 ], fonts[3] +15-6 , pFont);
                    else
                        mCanvas.drawText((i + 1+12) + "", fonts[2 ], fonts[3] +15 -6, pFont);
                }
            }

        }
        mCanvas.restore();
    }

    /**
     * 绘制圈内的文字
     */
    private void drawCenterText() {
        // Size comes from the inner radius alone, e.g. 74*2/5 = 29, so captions of any length get
        // the same size.
        float textSize = getTextSize(mCenterTextStr);
        mTextPaint.setTextSize(textSize);
        // Width is measured on the trimmed caption and halved to centre it horizontally; the
        // baseline goes half a text size below the centre, raised by 1dp.
        int len = getTextWidth(mTextPaint, mCenterTextStr.trim());
        mCanvas.drawText(mCenterTextStr, mRingCenterX - len / 2, mRingCenterY + (textSize / 2) - UIUtils.dp2px(1), mTextPaint);
    }

    /**
     * 绘制工作状态统计图
     */
    private void drawWorkState() {
        mCanvas.save();

        // A separate layer bounded by the outer circle lets the SRC_IN step below clear only what
        // is drawn here, not the rings and caption already on the canvas.
        int layerId = mCanvas.saveLayer(mRingCenterX - mRingMaxRadius, mRingCenterY - mRingMaxRadius,
                mRingCenterX + mRingMaxRadius, mRingCenterY + mRingMaxRadius, null, Canvas.ALL_SAVE_FLAG);
        RectF arcRectF = new RectF(mRingCenterX - mRingMaxRadius, mRingCenterY - mRingMaxRadius,
                mRingCenterX + mRingMaxRadius, mRingCenterY + mRingMaxRadius);

        // Needed on every draw: setColor in initWorkStatePaint replaced the earlier alpha with the
        // colour's opaque one, and the clearing step below leaves alpha at 0.
        mWorkStatePaint.setAlpha(200);

        // Android arc angles run clockwise from 3 o'clock, so 270 with a sweep of 180 greys the
        // right half (12 to 6 o'clock), and 90 with a sweep of 180 greys the left half.
        if (is24Scale)
            mCanvas.drawArc(arcRectF, 90, 180, true, mHalfCirclePaint);
        else
            mCanvas.drawArc(arcRectF, 270, 180, true, mHalfCirclePaint);

        for (WorkTimeBean bean : mWorkTimeBeanList) {
            // Equal angles would give a zero sweep, so such periods are not drawn.
            if (bean.getStartAngle() == bean.getEndAngle()) {
                continue;
            }
            // Sweep is end minus start; while a period animates, its end angle moves from its
            // start, so the sector widens.
            mCanvas.drawArc(arcRectF, bean.getStartAngle(), bean.getEndAngle() - bean.getStartAngle(), true, mWorkStatePaint);
        }
        //以下代码确保内圆中无颜色填充
        mWorkStatePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the source only where the layer already has pixels; with alpha 0 it makes
        // everything inside the inner circle transparent, so the sectors show as a ring.
        mWorkStatePaint.setAlpha(0);
        mCanvas.drawCircle(mRingCenterX, mRingCenterY, mRingMiddleRadius, mWorkStatePaint);
        // Reset so later draws with this paint blend normally.
        mWorkStatePaint.setXfermode(null);
        // Composites the layer onto the canvas; the restore after it balances the save at the top.
        mCanvas.restoreToCount(layerId);

        mCanvas.restore();
    }

    /**
     * 计算坐标点
     *
     * @param degrees 角度
     * @param radius  半径
     * @return
     */
    private float[] calculatePoint(float degrees, float radius) {
        float[] point = new float[4];
        // Every quadrant branch yields point[2], point[3] = (r·sin d, -r·cos d), with d measured
        // clockwise from 12 o'clock and y pointing down; point[0], point[1] lie 40 px the opposite
        // way. Degrees above 360 leave all four values at 0.
        if (degrees <= 90) {
            point[0] = -(float) Math.sin(degrees * Math.PI / 180) * DEFAULT_POINT_BACK_LENGTH;
            point[1] = (float) Math.cos(degrees * Math.PI / 180) * DEFAULT_POINT_BACK_LENGTH;
            point[2] = (float) Math.sin(degrees * Math.PI / 180) * radius;
            point[3] = -(float) Math.cos(degrees * Math.PI / 180) * radius;
        } else if (degrees <= 180) {
            point[0] = -(float) Math.cos((degrees - 90) * Math.PI / 180) * DEFAULT_POINT_BACK_LENGTH;
            point[1] = -(float) Math.sin((degrees - 90) * Math.PI / 180) * DEFAULT_POINT_BACK_LENGTH;
            point[2] = (float) Math.cos((degrees - 90) * Math.PI / 180) * radius;
            point[3] = (float) Math.sin((degrees - 90) * Math.PI / 180) * radius;
        } else if (degrees <= 270) {
            point[0] = (float) Math.sin((degrees - 180) * Math.PI / 180) * DEFAULT_POINT_BACK_LENGTH;
            point[1] = -(float) Math.cos((degrees - 180) * Math.PI / 180) * DEFAULT_POINT_BACK_LENGTH;
            point[2] = -(float) Math.sin((degrees - 180) * Math.PI / 180) * radius;
            point[3] = (float) Math.cos((degrees - 180) * Math.PI / 180) * radius;
        } else if (degrees <= 360) {
            point[0] = (float) Math.cos((degrees - 270) * Math.PI / 180) * DEFAULT_POINT_BACK_LENGTH;
            point[1] = (float) Math.sin((degrees - 270) * Math.PI / 180) * DEFAULT_POINT_BACK_LENGTH;
            point[2] = -(float) Math.cos((degrees - 270) * Math.PI / 180) * radius;
            point[3] = -(float) Math.sin((degrees - 270) * Math.PI / 180) * radius;
        }
        return point;
    }

    //根据内圆半径获取圈内文字的字体大小
    private float getTextSize(String mCenterTextStr) {
        int mCenterTextNum = mCenterTextStr.length();
        return (mRingMiddleRadius * 2 )/ 5;
    }

    /**
     * 外部调用此方法将上下班时间转为角度
     *
     * @param time         时间
     * @param dayTimeType  时间类型
     */
    public void time2Angle(List<MachineWorkDayTimeBean> time, String dayTimeType) {
        //获取时间类型后刷新圈内文字
        mCenterTextStr = dayTimeType;
        //获取列表前清空原列表
        mWorkTimeBeanList.clear();
        // A null or empty list still triggers a redraw so the new caption shows and old sectors
        // disappear.
        if (time == null || time.size() == 0) {
            invalidate();
        } else {
            for (int i = 0; i < time.size(); i++) {
                // Each hour is 30 degrees and each minute half a degree, minus 90 so hour 0 points
                // to 12 o'clock. Example: 8:30 gives 240 + 15 - 90 = 165 degrees from 3 o'clock.
                float startAngle = time.get(i).getShour() * 30 + time.get(i).getSmin() / 2 - 90;
                float endAngle = time.get(i).getEhour() * 30 + time.get(i).getEmin() / 2 - 90;
                WorkTimeBean bean = new WorkTimeBean(startAngle, endAngle);
                mWorkTimeBeanList.add(bean);
                // Any exception from starting the animation is ignored, so the remaining periods
                // are still added.
                try {
                    startAnim(i);
                }catch (Exception e){

                }
            }
        }

    }

    public void startAnim(final int index) {
        // The bean is captured so each animator updates only its own period.
        final WorkTimeBean animBean = mWorkTimeBeanList.get(index);
        // Runs from the start angle to the end angle over one second, accelerating; each update
        // writes the value into the bean's end angle and redraws, so the sector grows from zero
        // width.
        ValueAnimator timeValueAnimator = ValueAnimator.ofFloat(
                animBean.getStartAngle(),animBean.getEndAngle());
        timeValueAnimator.setDuration(1000);
        timeValueAnimator.setInterpolator(new AccelerateInterpolator());
        timeValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates are skipped while the list is empty, such as after time2Angle cleared it
                // with no new periods.
                if ((mWorkTimeBeanList!=null) && mWorkTimeBeanList.size()>0){
                    animBean.setEndAngle((Float) animation.getAnimatedValue());
                    invalidate();
                }

            }
        });
        timeValueAnimator.start();
    }

    /**
     * 计算一段时间的工作时长
     *
     * @param time
     * @return
     */
    private String calculateTime(List<MachineWorkDayTimeBean> time) {
        float res = 0;
        int startMin;
        int endMin;
        // Sums end minus start in minutes, then converts to hours. Example: 8:00 to 12:30 is 480
        // to 750, so 270 minutes are passed on as 4.5.
        for (int i = 0; i < time.size(); i++) {
            startMin = time.get(i).getShour() * 60 + time.get(i).getSmin();
            endMin = time.get(i).getEhour() * 60 + time.get(i).getEmin();
            res += (endMin - startMin);
        }
        return DateUtils.workTimeFormat(res / 60f);
    }

    public void setNightScale(boolean is24Scale) {
        // The redraw is needed because both the labels and the grey half disc depend on this flag.
        this.is24Scale = is24Scale;
        invalidate();
    }

}
