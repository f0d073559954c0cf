/*
 * Draws a 24-hour timeline for an excavator driver: a filled, outlined box on the top half of the
 * view, hour ticks and labels under it, and coloured blocks for each work period inside the box.
 * refreshWorkState keeps the raw hour/minute periods, and timeToLength turns them into pixel
 * offsets scaled by mScaleWidth. onMeasure derives mScaleWidth from the measured width and
 * reconverts the kept list when that width changes. Each block grows from its start to its end
 * through its own animator. onDraw paints box, scale and blocks in that order, so blocks cover the
 * background.
 */
package com.elvinix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.WorkTimeBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 挖机司机工作状态自定义View
 */
public class DiggerDriverWorkStateView extends View {

    private Paint mTextPaint;

    /**
     * Stroke paint shared by the outline and every tick; its width is reset several times in each
     * draw.
     */
    private Paint mWorkStatePaint;

    private Paint mWorkStateBgPaint;

    private Paint mWorkingPaint;

    private Paint mIdlingPaint;

    private Paint mSmashPaint;

    private int mWidth;
    private int mHeight;

    private int mPadding;

    /**
     * Last non-empty raw list given to refreshWorkState, kept so a new width can be converted
     * again.
     */
    private List<MachineWorkDayTimeBean> workTimeList = new ArrayList<MachineWorkDayTimeBean>();

    /**
     * Pixel length that 24 hours map onto. It is 0 until the first measure.
     */
    private float mScaleWidth;

    /**
     * Nothing here assigns this, so it stays 0. Only an EXACTLY spec gives a non-zero mWidth or
     * mHeight; AT_MOST gives min(0, size) = 0.
     */
    private int defaultSize;

    /**
     * Pixel blocks read by onDraw; each conversion replaces the list rather than editing it.
     */
    private List<WorkTimeBean> mWorkTimeBeanList = new ArrayList<WorkTimeBean>();
    /**
     * Serves both as stroke width and as a position offset. After drawScale it holds 2 dp, since
     * the last tick, index 25, is a major one, and the block tops use that value.
     */
    private int mWorkStatePaintWidth;

    /**
     * "#ffffff"-白  "#e6e6e6"-灰
     */
    private String bgColor = "#ffffff";

    private String normalColor = "#FD9A00";

    private String idleColor = "#FF2800";

    private String smashColor = "#FF0000";

    public DiggerDriverWorkStateView(Context context) {
        this(context, null);
    }

    public DiggerDriverWorkStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param bgColor 背景色
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. No
        // invalidate is called here, so the colour appears at the next redraw.
        initWorkStateBgPaint();
    }

    /**
     * @param normalColor 正常工作时间块颜色
     */
    public void setWorkTimeColor(String normalColor) {
        this.normalColor = normalColor;
        initWorkingPaint();

    }

    /**
     * @param idleColor 待机时间块颜色
     */
    public void setIdleTimeColor(String idleColor) {
        this.idleColor = idleColor;
        initIdlingPaint();
    }

    /**
     * @param smashColor 破碎时间块颜色
     */
    public void setSmashTimeColor(String smashColor) {
        this.smashColor = smashColor;
        initSmashingPaint();
    }

    /**
     * All paints are built once here from the colour fields' defaults; the setters rebuild single
     * paints later.
     */
    public DiggerDriverWorkStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextPaint();

        initWorkStatePaint();

        initWorkStateBgPaint();

        initWorkingPaint();

        initIdlingPaint();

        initSmashingPaint();
    }

    //绘制文本
    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setColor(Color.parseColor("#000000"));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(UIUtils.dp2px(2));

    }

    //绘制总框
    private void initWorkStatePaint() {//直方图画笔
        mWorkStatePaint = new Paint();
        mWorkStatePaint.setAntiAlias(true);
        mWorkStatePaint.setDither(true);
        mWorkStatePaint.setColor(Color.parseColor("#FD9A00"));
        mWorkStatePaint.setStyle(Paint.Style.STROKE);
    }

    //绘制总框
    private void initWorkStateBgPaint() {//直方图背景画笔
        mWorkStateBgPaint = new Paint();
        mWorkStateBgPaint.setAntiAlias(true);
        mWorkStateBgPaint.setDither(true);
        mWorkStateBgPaint.setColor(Color.parseColor(bgColor));
        mWorkStateBgPaint.setStyle(Paint.Style.FILL);
    }

    //绘制段时间块
    private void initWorkingPaint() {//直方图
        mWorkingPaint = new Paint();
        mWorkingPaint.setAntiAlias(true);
        mWorkingPaint.setDither(true);
        mWorkingPaint.setColor(Color.parseColor(normalColor));
        mWorkingPaint.setStyle(Paint.Style.FILL);
    }

    //绘制待机时间块
    private void initIdlingPaint() {//直方图
        mIdlingPaint = new Paint();
        mIdlingPaint.setAntiAlias(true);
        mIdlingPaint.setDither(true);
        mIdlingPaint.setColor(Color.parseColor(idleColor));
        mIdlingPaint.setStyle(Paint.Style.FILL);
    }

    //绘制破碎时间块
    private void initSmashingPaint() {//直方图
        mSmashPaint = new Paint();
        mSmashPaint.setAntiAlias(true);
        mSmashPaint.setDither(true);
        mSmashPaint.setColor(Color.parseColor(smashColor));
        mSmashPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Held only so the drawing helpers can use the current onDraw canvas without a parameter.
     */
    private Canvas mCanvas;

    /**
     * 测量View尺寸
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super.onMeasure records the measured size; mWidth and mHeight are computed separately
        // and used only for drawing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = measureDimension(defaultSize, widthMeasureSpec);
        mHeight = measureDimension(defaultSize, heightMeasureSpec);

        mWorkStatePaintWidth = UIUtils.dp2px(3);//单位是px，需要转换dp和px
        mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);

        float oldScaleWidth = mScaleWidth;
        // Multiplying before dividing keeps integer truncation under one pixel. With mWidth 1040,
        // 1040*24/26 = 960, so 24 hours span 960 px plus 2 dp.
        mScaleWidth = mWidth*24/26+UIUtils.dp2px(2);

        // Converts the last non-null data again when the measured width has changed.
        // timeToLength replaces mWorkTimeBeanList with a fresh set of blocks.
        if (mScaleWidth != oldScaleWidth) {
            refreshWorkState(workTimeList);
        }
    }

    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of default and spec, and UNSPECIFIED the
     * default.
     */
    private int measureDimension(int defaultSize, int measureSpec) { //onMeasure传递进来的参数
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {//有精准的尺寸大小
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {//wrap_content或fill_parent
            result = Math.min(result, specSize);
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCanvas = canvas;

        drawRect();

        drawScale();

        drawWorkingRect(mWorkTimeBeanList);
    }


    private void drawRect() {//框
        // The box covers the top half; insetting by half the stroke width keeps the outline from
        // being clipped at the edges.
        mCanvas.drawRect(mWorkStatePaintWidth / 2, mWorkStatePaintWidth / 2, mWidth - mWorkStatePaintWidth / 2, mHeight / 2, mWorkStateBgPaint);

        // The outline is drawn at 1 dp, replacing the 3 dp set in onMeasure.
        mWorkStatePaint.setStrokeWidth(UIUtils.dp2px(1));//单位是px，需要转换dp和px

        mCanvas.drawRect(mWorkStatePaintWidth / 2, mWorkStatePaintWidth / 2, mWidth - mWorkStatePaintWidth / 2, mHeight / 2, mWorkStatePaint);

    }

    private void drawScale() {
        mCanvas.save();

        // Positions 0 to 26 step by mWidth/26, and the two ends are skipped. Every fourth index
        // from 1 is a labelled major tick, 2 dp wide and a quarter of the height long; the rest
        // are minor, 1 dp wide and an eighth long. With mHeight 200, the box ends at 100, major
        // ticks run 100 to 150 and minor ticks 100 to 125.
        for (int i = 0; i < 27; i++) {

            if (i == 0 || i == 26) {

                continue;
            } else if (i == 1 || i == 5 || i == 9 || i == 13 || i == 17 || i == 21 || i == 25) {
                mWorkStatePaintWidth = UIUtils.dp2px(2);//单位是px，需要转换dp和px
                mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);
                mCanvas.drawLine(mWidth * i / 26 + mWorkStatePaintWidth, mHeight / 2, mWidth * i / 26 + mWorkStatePaintWidth, mHeight / 2 + mHeight / 2 / 2, mWorkStatePaint);
                drawText(i);
            } else {
                mWorkStatePaintWidth = UIUtils.dp2px(1);//单位是px，需要转换dp和px
                mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);
                mCanvas.drawLine(mWidth * i / 26 + mWorkStatePaintWidth, mHeight / 2, mWidth * i / 26 + mWorkStatePaintWidth, mHeight / 2 + mHeight / 2 / 2 / 2, mWorkStatePaint);
            }

        }

        mCanvas.restore();

    }


    private void drawWorkingRect(List<WorkTimeBean> workTimeBeans) {


        mCanvas.save();
        // Shifts the block origin right by mWidth/24, using integer division, so hour 0 does not
        // start at the left edge of the box.
        mCanvas.translate(mWidth / 24, 0);
        for (int i = 0; i < workTimeBeans.size(); i++) {
            // Block x values are the pixel offsets from timeToLength. Vertically, each block spans
            // from half the stroke width to the box bottom.
            mCanvas.drawRect(workTimeBeans.get(i).getStartAngle(), mWorkStatePaintWidth / 2, workTimeBeans.get(i).getEndAngle(), mHeight / 2, selectPaint(workTimeBeans.get(i).getType()));
        }
        mCanvas.restore();

    }

    /**
     * Type 1 is idling and type 2 is smashing; any other value, including unknown ones, gets the
     * working colour.
     */
    private Paint selectPaint(int type) {


        if (1 == type) {
            return mIdlingPaint;
        } else if (2 == type) {
            return mSmashPaint;
        } else {
            return mWorkingPaint;
        }

    }

    private void drawText(int i) {
        String time = null;


        time = initialText(i);


        Rect r = new Rect();
        float fontSize = UIUtils.dp2px(10);
        mTextPaint.setTextSize(fontSize);
        float fontLength = mTextPaint.measureText(time);

        mTextPaint.getTextBounds(time, 0, time.length(), r);
        // The label is centred on its tick by subtracting half its measured width, with its
        // baseline at the view's bottom edge.
        mCanvas.drawText(time, mWidth / 26 * i + mWorkStatePaintWidth - fontLength / 2, mHeight, mTextPaint);
    }

    /**
     * Maps major tick indexes 1 to 25 to four-hour labels; an index not listed returns "00:00".
     */
    private String initialText(int i) {
        String time = "00:00";
        switch (i) {

            case 1:
                time = "00:00";
                break;
            case 5:
                time = "04:00";
                break;
            case 9:
                time = "08:00";
                break;
            case 13:
                time = "12:00";
                break;
            case 17:
                time = "16:00";
                break;
            case 21:
                time = "20:00";
                break;
            case 25:
                time = "24:00";
                break;

        }

        return time;
    }

    /**
     * 更新工作状态数据，可能传null
     *
     * @param beans 更新后的数据
     */
    public void refreshWorkState(List<MachineWorkDayTimeBean> beans) {
        // Null or empty input is ignored and the previous blocks stay drawn; clearData is what
        // empties the view.
        if (beans != null && beans.size() > 0) {
            workTimeList = beans;
            // Conversion uses the current mScaleWidth. Before the first measure that is 0, so
            // every block has zero width until onMeasure reconverts the kept list.
            timeToLength(beans);
            invalidate();
        }

    }

    /**
     * workTimeList is cleared too, so a later onMeasure has nothing to convert into blocks again.
     */
    public void clearData() {
        mWorkTimeBeanList = new ArrayList<WorkTimeBean>();
        workTimeList = new ArrayList<MachineWorkDayTimeBean>();
        invalidate();
    }

    /**
     * Scratch values overwritten on each loop pass of timeToLength.
     */
    float startX;
    float endX;

    private void timeToLength(List<MachineWorkDayTimeBean> beans) {
        mWorkTimeBeanList = new ArrayList<WorkTimeBean>();
        for (int i = 0; i < beans.size(); i++) {

            // Converts to fractional hours; for example, 8:30 gives 8 + 30/60 = 8.5. With
            // mScaleWidth 960, that becomes 8.5/24*960 = 340 px.
            startX = (float) beans.get(i).getShour() + (float) beans.get(i).getSmin() / 60;
            endX = (float) beans.get(i).getEhour() + (float) beans.get(i).getEmin() / 60;
            LogUtils.e("sX:" + startX + ",eX:" + endX);
            startX = startX / 24 * mScaleWidth;
            endX = endX / 24 * mScaleWidth;

            LogUtils.e("sX:" + startX + ",eX:" + endX);

            // The idle flag is stored, but the paint is chosen only from the type.
            WorkTimeBean workTimeBean = new WorkTimeBean(startX, endX, beans.get(i).isIdle(), beans.get(i).getType());
            mWorkTimeBeanList.add(workTimeBean);
            // Every block starts its own animator at once, so all blocks grow in parallel.
            startAnim(i);
        }
    }

    /**
     * Index i must already exist in mWorkTimeBeanList, as it does after timeToLength adds the
     * block; otherwise get throws IndexOutOfBoundsException.
     */
    public void startAnim(final int i) {
        // Grows the block from its start to its end over 1 s by rewriting the end value on every
        // frame.
        // The block is held here, so a list replaced mid-animation is not written to.
        final WorkTimeBean bean = mWorkTimeBeanList.get(i);
        ValueAnimator animator = ValueAnimator.ofFloat(bean.getStartAngle(), bean.getEndAngle());
        animator.setDuration(1000);
        // Growth starts slowly and speeds up toward the end value.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bean.setEndAngle((float) animation.getAnimatedValue());
                invalidate();//刷新
            }
        });
        animator.start();
    }
}
