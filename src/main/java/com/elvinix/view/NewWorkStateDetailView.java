/*
 * Draws a day-long activity chart of six stacked horizontal tracks, each filled with coloured
 * segments for working or idle periods. refreshWorkState converts hour and minute ranges from the
 * supplied bean into quarter-hour values held in per-track lists, starts one growth animation per
 * segment and invalidates. onDraw paints the outer background, lays out and paints the six track
 * backgrounds while recording their bounds, and then draws each list's segments inside its track.
 * The track lists are shared state: refreshWorkState rebuilds them, the animators change their end
 * values frame by frame, and onDraw reads them.
 */
package com.elvinix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.WorkTimeBean;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NewWorkStateDetailView extends View {


    /**
     * Result of measureDimension for UNSPECIFIED specs and the cap for AT_MOST specs; no line here
     * assigns it, so it holds 0.
     */
    private int defaultSize;
    private int mWidth;
    private int mHeight;
    private Paint mTextPaint;
    /**
     * Holds the canvas of the current onDraw pass so the draw helpers can reach it; it is only
     * meaningful during that pass.
     */
    private Canvas mCanvas;
    private int mPadding;
    /**
     * Pixels per quarter hour, set in onMeasure and used to turn segment values into x positions.
     */
    private float mScaleWidth;
    private int mWorkStatePaintWidth;

    float startX;
    float endX;

    private Paint mWorkingPaint;
    private Paint mIdlingPaint;
    private Paint mSmashPaint;


    private Paint mWorkStatePaint;
    private Paint mWorkStateBgPaint;
    private Paint mWorkStateBigBgPaint;

    /**
     * Segment lists per track, in quarter-hour units where 0 is 00:00 and 96 is 24:00.
     */
    private List<WorkTimeBean> mBoomTimeLine = new ArrayList<>();
    private List<WorkTimeBean> mRotationTimeLine = new ArrayList<>();
    private List<WorkTimeBean> mFrontendWorkTimeLine = new ArrayList<>();
    private List<WorkTimeBean> mLeftMovingTimeLine = new ArrayList<>();
    private List<WorkTimeBean> mRightMovingTimeLine = new ArrayList<>();
    private List<WorkTimeBean> mStickTimeLine = new ArrayList<>();
    private List<WorkTimeBean> mAttachmentWorkTimeLine = new ArrayList<>();

    /**
     * Bounds of the six track backgrounds, rebuilt by drawRect on every draw and indexed by row
     * number.
     */
    private List<RectF> timeLineLocations = new ArrayList<>();

    HourDetailBean hourDetailBean = new HourDetailBean();

    /**
     * bgColor fills each track, bigBgColor the whole view, normalColor working segments and
     * idleColor idle segments.
     */
    private String bgColor = "#E8E8E8";
    private String bigBgColor = "#F2F2F2";
    private String portraitColor = "#A5A5A5";
    private String normalColor = "#04A616";
    private String idleColor = "#FFA819";
    private String smashColor = "#FF0000";


    public NewWorkStateDetailView(Context context) {
        this(context, null);
    }

    public NewWorkStateDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewWorkStateDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextPaint();
        initWorkStatePaint();
        initWorkStateBigBgPaint();
        initWorkStateBgPaint();
        initWorkingPaint();
        initIdlingPaint();
        initSmashPaint();
    }


    //画笔文本
    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(UIUtils.dp2px(2));
    }

    //工作状态
    private void initWorkStatePaint() {
        mWorkStatePaint = new Paint();
        mWorkStatePaint.setAntiAlias(true);
        mWorkStatePaint.setDither(true);
        mWorkStatePaint.setColor(Color.parseColor(portraitColor));
        mWorkStatePaint.setStyle(Paint.Style.STROKE);
    }


    //工作状态具体的背景
    private void initWorkStateBgPaint() {
        mWorkStateBgPaint = new Paint();
        mWorkStateBgPaint.setAntiAlias(true);
        mWorkStateBgPaint.setDither(true);
        mWorkStateBgPaint.setColor(Color.parseColor(bgColor));
        mWorkStateBgPaint.setStyle(Paint.Style.FILL);
    }

    private void initWorkStateBigBgPaint() {
        mWorkStateBigBgPaint = new Paint();
        mWorkStateBigBgPaint.setAntiAlias(true);
        mWorkStateBigBgPaint.setDither(true);
        mWorkStateBigBgPaint.setColor(Color.parseColor(bigBgColor));
        mWorkStateBigBgPaint.setStyle(Paint.Style.FILL);
    }

    private void initWorkingPaint() {
        mWorkingPaint = new Paint();
        mWorkingPaint.setAntiAlias(true);
        mWorkingPaint.setDither(true);
        mWorkingPaint.setColor(Color.parseColor(normalColor));
        mWorkingPaint.setStyle(Paint.Style.FILL);
    }

    private void initIdlingPaint() {
        mIdlingPaint = new Paint();
        mIdlingPaint.setAntiAlias(true);
        mIdlingPaint.setDither(true);
        mIdlingPaint.setColor(Color.parseColor(idleColor));
        mIdlingPaint.setStyle(Paint.Style.FILL);
    }

    private void initSmashPaint() {
        mSmashPaint = new Paint();
        mSmashPaint.setAntiAlias(true);
        mSmashPaint.setDither(true);
        mSmashPaint.setColor(Color.parseColor(smashColor));
        mSmashPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mWidth and mHeight are the extents every draw method uses; they come from the specs
        // through measureDimension.
        mWidth = measureDimension(defaultSize, widthMeasureSpec);
        mHeight = measureDimension(defaultSize, heightMeasureSpec);
        mWorkStatePaintWidth = UIUtils.dp2px(3);
        mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);
        // Integer division happens before widening to float, so a 1000 px width gives 10, not
        // 10.2, and 96 quarter hours then span 960 px.
        mScaleWidth = mWidth / 98;
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of default and spec, and UNSPECIFIED the
     * default; AT_MOST 500 with a default of 0 gives 0.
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
        mCanvas = canvas;

        // Backgrounds go first so segments paint over them, and drawRect must precede drawDataRect
        // because it fills the timeLineLocations that drawDataRect indexes.
        drawRectBg();
        drawRect();

        // A fresh copy is made so the stored frontend list is not grown by the attachment entries
        // on every frame; row 2 shows both kinds together.
        List<WorkTimeBean> frontendWorkTimeLine = new ArrayList<>(mFrontendWorkTimeLine);
        frontendWorkTimeLine.addAll(mAttachmentWorkTimeLine);

        // Rows from top: boom, stick, frontend plus attachment, rotation, left moving, right
        // moving.
        drawDataRect(0, mBoomTimeLine);
        drawDataRect(1, mStickTimeLine);
        drawDataRect(2, frontendWorkTimeLine);
        drawDataRect(3, mRotationTimeLine);
        drawDataRect(4, mLeftMovingTimeLine);
        drawDataRect(5, mRightMovingTimeLine);

    }

    private void drawRectBg() {
        RectF rectF = new RectF(0,
                0,
                mWidth,
                mHeight);
        mCanvas.drawRoundRect(rectF, UIUtils.dp2px(5), UIUtils.dp2px(5), mWorkStateBigBgPaint);
    }

    private void drawRect() {
        // Clearing first keeps exactly six bounds, at indices 0 to 5, matching the row numbers
        // drawDataRect receives.
        timeLineLocations.clear();
        float startY = UIUtils.dp2px(5);
        float endY = UIUtils.dp2px(30);
        // Row i spans from 5 + 35i dp to 30 + 35i dp, so row 1 covers 40 to 65 dp and row 5 ends
        // at 205 dp.
        for (int i = 0; i < 6; i++) {
            // Tracks are inset by mWidth / 98 on each side; a 980 px width gives 10 to 970, which
            // is 960 px, or 96 quarter hours at a scale of 10.
            RectF r = new RectF(mWidth / 98,
                    startY,
                    mWidth - mWidth / 98,
                    endY);
            timeLineLocations.add(r);
            mCanvas.drawRoundRect(r, UIUtils.dp2px(9), UIUtils.dp2px(9), mWorkStateBgPaint);
            // Next row starts 10 dp below this one's bottom and is 25 dp tall.
            startY = endY + UIUtils.dp2px(10);
            endY = startY + UIUtils.dp2px(25);

        }
    }


    /**
     * Each segment's x is its value times mScaleWidth plus mWidth / 98, on top of a canvas shift
     * of another mWidth / 98; with a 980 px width, a start of 06:30 (value 26) lands at 260 + 10 +
     * 10 = 280 px. Top and bottom are taken from the row's recorded bounds, and idle segments use
     * the idle paint while all others use the working paint.
     */
    private void drawDataRect(int timeLinePosition, List<WorkTimeBean> workTimeLine) {
        // save and restore keep this row's translation from carrying into the next call.
        mCanvas.save();
        mCanvas.translate(mWidth / 98, 0);//偏移量
        for (int i = 0; i < workTimeLine.size(); i++) {
            mCanvas.drawRect(workTimeLine.get(i).getStartAngle() * mScaleWidth + mWidth / 98,
                    timeLineLocations.get(timeLinePosition).top,
                    workTimeLine.get(i).getEndAngle() * mScaleWidth + mWidth / 98,
                    timeLineLocations.get(timeLinePosition).bottom,
                    workTimeLine.get(i).isIdle() ? mIdlingPaint : mWorkingPaint);
        }
        mCanvas.restore();
    }

    /**
     * 画刻度数字
     *
     * @param x 1、17、33、49、65、81、97 ： 0、4、8、12、16、20、24
     */
    private void drawText(int x) {
        String initialText = initialText(x);
        Rect rect = new Rect();
        float textSize = UIUtils.dp2px(9);
        mTextPaint.setTextSize(textSize);
        int textMeasureWidth = (int) mTextPaint.measureText(initialText);//字符串的宽度
        mTextPaint.getTextBounds(initialText, 0, initialText.length(), rect);//字符串所占的矩形区域
        if (x == 1) { //X坐标轴最左边的数字
            mCanvas.drawText(initialText, 0, mHeight, mTextPaint);

        } else if (x == 97) { //X坐标轴最右边的数字
            mCanvas.drawText(initialText, mWidth - textMeasureWidth, mHeight, mTextPaint);

        } else {
            mCanvas.drawText(initialText, mWidth / 98 * x + mWorkStatePaintWidth - textMeasureWidth / 2, mHeight, mTextPaint);

        }
    }

    private String initialText(int i) {  //X坐标文本赋值
        String text = "00:00";
        switch (i) {
            case 1:
                text = "00:00";
                break;
            case 17:
                text = "04:00";
                break;
            case 33:
                text = "08:00";
                break;
            case 49:
                text = "12:00";
                break;
            case 65:
                text = "16:00";
                break;
            case 81:
                text = "20:00";
                break;
            case 97:
                text = "24:00";
                break;
        }
        return text;
    }

    /**
     * A null list from the bean leaves that track's previous segments in place; each non-null list
     * is rebuilt and its segments animated again, and invalidate schedules onDraw.
     */
    public void refreshWorkState(HourDetailBean hourDetailBean) {
        this.hourDetailBean = hourDetailBean;
        timeToLength(hourDetailBean.getTotalBoomTimeLine(), mBoomTimeLine);
        timeToLength(hourDetailBean.getTotalRotationTimeLine(), mRotationTimeLine);
        timeToLength(hourDetailBean.getTotalFrontendWorkTimeLine(), mFrontendWorkTimeLine);
        timeToLength(hourDetailBean.getTotalLeftMovingTimeLine(), mLeftMovingTimeLine);
        timeToLength(hourDetailBean.getTotalRightMovingTimeLine(), mRightMovingTimeLine);
        timeToLength(hourDetailBean.getTotalStickTimeLine(), mStickTimeLine);
        timeToLength(hourDetailBean.getTotalAttachmentWorkTimeLine(), mAttachmentWorkTimeLine);
        invalidate();
    }

    /**
     * The lists are replaced rather than cleared, so animators started earlier keep writing to the
     * old lists, which onDraw no longer reads.
     */
    public void clearData() {
        mBoomTimeLine = new ArrayList<>();
        mRotationTimeLine = new ArrayList<>();
        mFrontendWorkTimeLine = new ArrayList<>();
        mLeftMovingTimeLine = new ArrayList<>();
        mRightMovingTimeLine = new ArrayList<>();
        mStickTimeLine = new ArrayList<>();
        mAttachmentWorkTimeLine = new ArrayList<>();
        invalidate();
    }

    /**
     * Converts each time range into start and end values in quarter hours and starts its
     * animation.
     */
    private void timeToLength(List<MachineWorkDayTimeBean> timeList, List<WorkTimeBean> workTimeBeanList) {
        if (timeList != null) {
            // Clearing happens only for a non-null source, so a null input keeps the old segments.
            workTimeBeanList.clear();
            for (int i = 0; i < timeList.size(); i++) {
                int shour = timeList.get(i).getShour();
                int ehour = timeList.get(i).getEhour();
                int smin = timeList.get(i).getSmin();
                int emin = timeList.get(i).getEmin();
                // The float cast before dividing keeps fractions: 08:15 gives 495 / 15 = 33.0 and
                // 13:50 gives 830 / 15 ≈ 55.33.
                workTimeBeanList.add(new WorkTimeBean(((float) (shour * 60 + smin) / 15), ((float) (ehour * 60 + emin) / 15), timeList.get(i).isIdle()));
                // Index i is the entry just added, since the list was cleared before the loop.
                startAnim(workTimeBeanList, i);
            }
        }
    }

    public void startAnim(List<WorkTimeBean> workTimeBeanList, int index) {
        // Animates from the segment's start value to its end value over one second with
        // acceleration; the first update sets the end to the start, so the segment then grows from
        // left to right.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(workTimeBeanList.get(index).getStartAngle(), workTimeBeanList.get(index).getEndAngle());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    // Any exception from the lookup or cast, for example when a later refresh has
                    // cleared the list and the index is gone, is swallowed, and finally still
                    // requests a redraw on every frame.
                    workTimeBeanList.get(index).setEndAngle((Float) animation.getAnimatedValue());
                } catch (Exception e) {
                }finally {
                    invalidate();
                }
            }
        });
        valueAnimator.start();
    }
}
