/*
 * Draws a one-day machine status strip: a rounded track on top where coloured bars mark working,
 * idle and overload periods, and a 97-tick ruler below it labelled every four hours from 00:00 to
 * 24:00. refreshWorkState takes the three period lists. timeToLength turns each hour/minute range
 * into quarter-hour units, held as WorkTimeBean bars plus the tick slots the range covers.
 * onMeasure fixes the size and scale, then re-runs refreshWorkState on the stored lists, so each
 * measure pass rebuilds the bars and restarts their grow animation. onDraw paints background,
 * track and ruler, then the working, idle and overload bars in that order, so overload bars cover
 * the others.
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

import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.WorkTimeBean;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal axis is split into 98 equal parts of mWidth / 98: part 0 is a left margin, and
 * ticks 1 to 97 stand for the quarter hours from 00:00 to 24:00.
 */
public class NewWorkStateView extends View {
    private Paint mWorkStatePaint;
    private Paint mWorkStateBigBgPaint;
    private Paint mWorkStateBgPaint;
    private Paint mWorkingPaint;
    private Paint mIdlingPaint;
    private Paint mSmashPaint;
    private Paint mTextPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Set to 3dp in onMeasure and to 1dp by drawScale; the track and bar tops read this field, so
     * their top edge follows whichever value was written last.
     */
    private int mWorkStatePaintWidth;
    /**
     * Pixels per quarter hour; mWidth / 98 is an integer division done before widening to float,
     * so a 1000 px wide view gives 10, not 10.2.
     */
    private float mScaleWidth;
    private Canvas mCanvas;
    private int mPadding;
    private int defaultSize;
    float startX;
    float endX;
    /**
     * Latest period lists given to refreshWorkState, kept by reference so onMeasure can convert
     * them again after a size change.
     */
    private List<MachineWorkDayTimeBean> workTimeList = new ArrayList<>();
    private List<MachineWorkDayTimeBean> idleTimeList = new ArrayList<>();
    private List<MachineWorkDayTimeBean> smashTimeList = new ArrayList<>();
    /**
     * Bars in quarter-hour units built from the lists above; endAngle is the value the grow
     * animation rewrites on each frame.
     */
    private List<WorkTimeBean> mWorkTimeBeanList = new ArrayList<>();
    private List<WorkTimeBean> mIdleTimeBeanList = new ArrayList<>();
    private List<WorkTimeBean> mSmashTimeBeanList = new ArrayList<>();

    /**
     * Quarter-hour slots 0 to 96 covered by each state's periods; drawScale colours tick slot + 1
     * for each entry, and a slot can appear more than once.
     */
    private List<Integer> workingScaleList = new ArrayList<>();
    private List<Integer> idlingScaleList = new ArrayList<>();
    private List<Integer> smashingScaleList = new ArrayList<>();

    /**
     * Hex colours read with Color.parseColor; portraitColor is the tick colour when no period
     * covers that slot.
     */
    private String bgColor = "#E8E8E8";
    private String bigBgColor = "#F2F2F2";
    private String portraitColor = "#A5A5A5";
    private String normalColor = "#04A616";
    private String idleColor = "#FFA819";
    private String smashColor = "#FF0000";

    public NewWorkStateView(Context context) {
        this(context, null);
    }

    public NewWorkStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All paints are created here, so they exist before any measure or draw pass uses them.
     */
    public NewWorkStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextPaint();
        initWorkStatePaint();
        initWorkStateBigBgPaint();
        initWorkStateBgPaint();
        initWorkingPaint();
        initIdlingPaint();
        initSmashPaint();
    }

    // 初始化文本画笔
    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);  //防止锯齿
        mTextPaint.setDither(true); //防抖动
        mTextPaint.setColor(Color.parseColor("#999999"));    //设置画笔颜色
        mTextPaint.setStyle(Paint.Style.FILL);   //设置为填充
        mTextPaint.setStrokeWidth(UIUtils.dp2px(2));  //设置画笔宽度
    }

    //初始化刻度画笔
    private void initWorkStatePaint() {
        mWorkStatePaint = new Paint();
        mWorkStatePaint.setAntiAlias(true);  //防止锯齿
        mWorkStatePaint.setDither(true); //防抖动
        mWorkStatePaint.setColor(Color.parseColor(portraitColor));    //设置画笔颜色
        mWorkStatePaint.setStyle(Paint.Style.STROKE);   //设置为描边
    }

    // 背景底色画笔
    private void initWorkStateBgPaint() {
        mWorkStateBgPaint = new Paint();
        mWorkStateBgPaint.setAntiAlias(true);  //防止锯齿
        mWorkStateBgPaint.setDither(true); //防抖动
        mWorkStateBgPaint.setColor(Color.parseColor(bgColor));    //设置画笔颜色
        mWorkStateBgPaint.setStyle(Paint.Style.FILL);   //设置为填充
    }

    // 更外层背景底色画笔
    private void initWorkStateBigBgPaint() {
        mWorkStateBigBgPaint = new Paint();
        mWorkStateBigBgPaint.setAntiAlias(true);  //防止锯齿
        mWorkStateBigBgPaint.setDither(true); //防抖动
        mWorkStateBigBgPaint.setColor(Color.parseColor(bigBgColor));    //设置画笔颜色
        mWorkStateBigBgPaint.setStyle(Paint.Style.FILL);   //设置为填充
    }
    //初始化工作中画笔
    private void initWorkingPaint() {
        mWorkingPaint = new Paint();
        mWorkingPaint.setAntiAlias(true);  //防止锯齿
        mWorkingPaint.setDither(true); //防抖动
        mWorkingPaint.setColor(Color.parseColor(normalColor));    //设置画笔颜色
        mWorkingPaint.setStyle(Paint.Style.FILL);   //设置为填充
    }

    //初始化怠速画笔
    private void initIdlingPaint() {
        mIdlingPaint = new Paint();
        mIdlingPaint.setAntiAlias(true);  //防止锯齿
        mIdlingPaint.setDither(true); //防抖动
        mIdlingPaint.setColor(Color.parseColor(idleColor));    //设置画笔颜色
        mIdlingPaint.setStyle(Paint.Style.FILL);   //设置为填充
    }

    //初始重载中画笔
    private void initSmashPaint() {
        mSmashPaint = new Paint();
        mSmashPaint.setAntiAlias(true);  //防止锯齿
        mSmashPaint.setDither(true); //防抖动
        mSmashPaint.setColor(Color.parseColor(smashColor));    //设置画笔颜色
        mSmashPaint.setStyle(Paint.Style.FILL);   //设置为填充
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量宽度
        mWidth = measureDimension(defaultSize, widthMeasureSpec);
        // 测量高度
        mHeight = measureDimension(defaultSize, heightMeasureSpec);
        // The 3dp stroke set here is only a starting value, because drawScale switches both this
        // field and the paint to 1dp for every tick.
        mWorkStatePaintWidth = UIUtils.dp2px(3);    //画笔刻度宽度
        mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);
        mScaleWidth = mWidth / 98;  //每15分钟的宽度
        // Converts the stored lists again, which clears and rebuilds the bar and slot lists and
        // starts a fresh animator per period on every measure pass.
        refreshWorkState(workTimeList, idleTimeList, smashTimeList);
    }

    /**
     * Resolves one axis: EXACTLY takes the spec size, AT_MOST takes the smaller of defaultSize and
     * the spec size, and UNSPECIFIED falls through to defaultSize.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int size = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            // 处理MATCH_PARENT和精确的dp
            size = specSize;
        } else if (mode == MeasureSpec.AT_MOST) {
            // 处理WRAP_CONTENT的情况
            size = Math.min(size, specSize);
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept in a field so the draw helpers below can share this frame's canvas without passing
        // it along.
        mCanvas = canvas;
        drawRectBg();
        drawRect();
        drawScale();
        drawWorkingRect(mWorkTimeBeanList);
        drawIdlingRect(mIdleTimeBeanList);
        drawSmashingRect(mSmashTimeBeanList);
    }

    private void drawRectBg() {
        // The outer background covers the full width and the top three quarters of the height,
        // e.g. y 0 to 120 for a 160 px tall view, leaving the bottom quarter for labels.
        mCanvas.drawRoundRect(new RectF(0, 0, mWidth,
                mHeight / 2 + mHeight / 2 / 2), UIUtils.dp2px(5), UIUtils.dp2px(5), mWorkStateBigBgPaint);
    }

    //画框
    private void drawRect() {
        // The track is inset by one axis part on each side, and runs vertically from 10 px plus
        // half the stroke down to 10 px above mid-height; the bars reuse the same top and bottom.
        mCanvas.drawRoundRect(new RectF(mWidth / 98, mWorkStatePaintWidth / 2 + 10,
                mWidth - mWidth / 98, mHeight / 2 - 10), UIUtils.dp2px(9), UIUtils.dp2px(9), mWorkStateBgPaint);
    }

    //画刻度
    private void drawScale() {
        mCanvas.save();
        // i runs from 0 to 98, but both ends are skipped, so only ticks 1 to 97 are drawn and tick
        // i shows quarter-hour slot i - 1.
        for (int i = 0; i < 99; i++) {
            if (i != 0 && i != 98) {
                String paintColor = "";// 默认的颜色
                boolean drawLine = false;
                // The three loops run in this order and each one overwrites paintColor, so when a
                // slot is in several lists, overload wins over idle and idle wins over working.
                for (int k = 0; k < workingScaleList.size(); k++) {
                    if (i == workingScaleList.get(k) + 1) {
                        paintColor = normalColor;
                        drawLine = true;
                    }
                }
                for (int k = 0; k < idlingScaleList.size(); k++) {
                    if (i == idlingScaleList.get(k) + 1) {
                        paintColor = idleColor;
                        drawLine = true;
                    }
                }
                for (int k = 0; k < smashingScaleList.size(); k++) {
                    if (i == smashingScaleList.get(k) + 1) {
                        paintColor = smashColor;
                        drawLine = true;
                    }
                }
                if(drawLine){
                    mWorkStatePaint.setColor(Color.parseColor(paintColor));
                }else{
                    mWorkStatePaint.setColor(Color.parseColor(portraitColor));
                }
                // (i-1) % 16 == 0 picks every fourth hour (ticks 1, 17, ..., 97) as full ticks
                // with a label, (i-1) % 4 == 0 picks each hour as a medium tick, and the rest are
                // short ticks.
                if ((i-1) % 16 == 0) {
                    mWorkStatePaintWidth = UIUtils.dp2px(1);    //画笔刻度宽度
                    mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);
                    // x is i * mWidth / 98 taken left to right, so the product comes before the
                    // integer division; with mHeight 160, full ticks span y 80 to 120, hour ticks
                    // start at 90 and quarter ticks at 100.
                    mCanvas.drawLine(i * mWidth / 98, mHeight / 2, i * mWidth / 98,
                            mHeight / 2 + mHeight / 2 / 2, mWorkStatePaint);
                    drawText(i);
                } else if ((i-1) % 4 == 0) {
                    mWorkStatePaintWidth = UIUtils.dp2px(1);    //画笔刻度宽度
                    mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);
                    mCanvas.drawLine(i * mWidth / 98, mHeight / 2 + mHeight / 2 / 2 / 2 / 2, i * mWidth / 98,
                            mHeight / 2 + mHeight / 2 / 2, mWorkStatePaint);
                } else {
                    mWorkStatePaintWidth = UIUtils.dp2px(1);    //画笔刻度宽度
                    mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);
                    mCanvas.drawLine(i * mWidth / 98, mHeight / 2 + mHeight / 2 / 2 / 2, i * mWidth / 98,
                            mHeight / 2 + mHeight / 2 / 2, mWorkStatePaint);
                }
            }
        }
        mCanvas.restore();
    }

    //画工作中
    private void drawWorkingRect(List<WorkTimeBean> timeList) {
        mCanvas.save();
        // The translate plus the added mWidth / 98 put a bar's left edge at startAngle *
        // mScaleWidth + 2 * (mWidth / 98); e.g. width 980 and start 34 give 340 + 20 = 360.
        mCanvas.translate(mWidth / 98, 0);
        for (int i = 0; i < timeList.size(); i++) {
            mCanvas.drawRect((timeList.get(i).getStartAngle() * mScaleWidth) + (mWidth / 98), (mWorkStatePaintWidth / 2 + 10),
                    (timeList.get(i).getEndAngle() * mScaleWidth) + (mWidth / 98), (mHeight / 2 - 10),
                            timeList.get(i).isIdle() ? mIdlingPaint : mWorkingPaint);
        }
        mCanvas.restore();
    }

    //画怠速
    private void drawIdlingRect(List<WorkTimeBean> timeList) {
        mCanvas.save();
        // Same geometry as drawWorkingRect, but every bar here uses the idle paint.
        mCanvas.translate(mWidth / 98, 0);
        for (int i = 0; i < timeList.size(); i++) {
            mCanvas.drawRect((timeList.get(i).getStartAngle() * mScaleWidth) + (mWidth / 98), (mWorkStatePaintWidth / 2 + 10),
                    (timeList.get(i).getEndAngle() * mScaleWidth) + (mWidth / 98), (mHeight / 2 - 10),
                            mIdlingPaint);
        }
        mCanvas.restore();
    }

    //画重载
    private void drawSmashingRect(List<WorkTimeBean> timeList) {
        mCanvas.save();
        // onDraw calls this last, so these bars cover any working or idle bar in the same place.
        mCanvas.translate(mWidth / 98, 0);
        for (int i = 0; i < timeList.size(); i++) {
            mCanvas.drawRect((timeList.get(i).getStartAngle() * mScaleWidth) + (mWidth / 98), (mWorkStatePaintWidth / 2 + 10),
                    (timeList.get(i).getEndAngle() * mScaleWidth) + (mWidth / 98), (mHeight / 2 - 10),
                            mSmashPaint);
        }
        mCanvas.restore();
    }

    //    画文本
    private void drawText(int i) {
        // Only called for the labelled ticks, whose indices initialText maps to a clock time; any
        // other index falls back to 00:00.
        String text = initialText(i);
        Rect mBounds = new Rect();
        float textSize = UIUtils.dp2px(9);  //设置文本大小
        mTextPaint.setTextSize(textSize);
        int textWidth = (int) mTextPaint.measureText(text);  //记得是int类型
        // 计算文本的范围
        mTextPaint.getTextBounds(text, 0, text.length(), mBounds);
        // The first label is left-aligned at x 0 and the last is right-aligned to the view edge so
        // neither is cut off; the others are centred on their tick, shifted by the current stroke
        // width, all on a baseline at the view's bottom.
        if (i == 1) {
            mCanvas.drawText(text, 0, mHeight, mTextPaint);
        } else if (i == 97) {
            //居右
            mCanvas.drawText(text, mWidth - textWidth, mHeight, mTextPaint);
        } else {

            mCanvas.drawText(text, mWidth / 98 * i + mWorkStatePaintWidth - textWidth / 2, mHeight, mTextPaint);
        }
    }


    private String initialText(int i) {
        String timeText = "00:00";
        switch (i) {
            case 1:
                timeText = "00:00";
                break;
            case 17:
                timeText = "04:00";
                break;
            case 33:
                timeText = "08:00";
                break;
            case 49:
                timeText = "12:00";
                break;
            case 65:
                timeText = "16:00";
                break;
            case 81:
                timeText = "20:00";
                break;
            case 97:
                timeText = "24:00";
                break;
        }
        return timeText;
    }

    /**
     * 设置列表数据刷新
     * @param workTimeList
     */
    public void refreshWorkState(
            List<MachineWorkDayTimeBean> workTimeList,
            List<MachineWorkDayTimeBean> idleTimeList,
            List<MachineWorkDayTimeBean> smashTimeList) {
        // Lists are stored by reference; a null list is stored too, but timeToLength skips it,
        // leaving that state's previous bars and tick slots in place.
        this.workTimeList = workTimeList;
        this.idleTimeList = idleTimeList;
        this.smashTimeList = smashTimeList;
        timeToLength(this.workTimeList, mWorkTimeBeanList,workingScaleList);
        timeToLength(this.idleTimeList, mIdleTimeBeanList,idlingScaleList);
        timeToLength(this.smashTimeList, mSmashTimeBeanList,smashingScaleList);
        invalidate();
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Bar lists, tick colours and the stored time lists are all reset, so a later
        // measure pass has nothing to rebuild.
        mWorkTimeBeanList = new ArrayList<>();
        mIdleTimeBeanList = new ArrayList<>();
        mSmashTimeBeanList = new ArrayList<>();
        workTimeList = new ArrayList<>();
        idleTimeList = new ArrayList<>();
        smashTimeList = new ArrayList<>();
        workingScaleList.clear();
        idlingScaleList.clear();
        smashingScaleList.clear();
        invalidate();
    }

    /**
     * 根据开始结束时间转换为长度和角度
     * 居中绘制绑定时间相关
     */
    private void timeToLength(
            List<MachineWorkDayTimeBean> list,
            List<WorkTimeBean> mList,
            List<Integer>scaleList) {
        // A null list leaves the outputs untouched; an empty list clears them and adds nothing.
        if (list != null) {
            scaleList.clear();
            mList.clear();
            for (int i = 0; i < list.size(); i++) {
                int shour = list.get(i).getShour();
                int endHour = list.get(i).getEhour();
                int smin = list.get(i).getSmin();
                int endMini = list.get(i).getEmin();
                // Minutes since midnight divided by 15 give quarter-hour units, e.g. 08:30 gives
                // 510 / 15 = 34.0 and 10:00 gives 40.0.
                float startX = (shour * 60 + smin) / 15f;// 换成15分钟可以设置的刻度
                float endX = (endHour * 60 + endMini) / 15f;
                mList.add(new WorkTimeBean(startX, endX, list.get(i).isIdle()));
                // The animator looks its bar up by index i, so it is started right after that bar
                // is added.
                startAnim(mList,i);
                // Adds every whole slot k from 0 to 96 inside [startX, endX]: 34.0 to 40.0 adds 34
                // to 40, while 08:10 to 08:20 (32.67 to 33.33) adds only 33.
                for(int k=0;k<97;k++){
                    if(k>=startX&&k<=endX){
                        scaleList.add(k);
                    }
                }
            }
        }
    }

    /**
     * Grows one bar from its start to its end over one second on an accelerating curve, by
     * rewriting endAngle of bar i in the given list on each frame and then redrawing.
     */
    public void startAnim(List<WorkTimeBean> mList,int i) {
        ValueAnimator va = ValueAnimator.ofFloat(mList.get(i).getStartAngle(), mList.get(i).getEndAngle());
        va.setDuration(1000);
        va.setInterpolator(new AccelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    // Any exception from this write is swallowed, so the redraw request below
                    // still runs.
                    mList.get(i).setEndAngle((Float) animation.getAnimatedValue());
                } catch (Exception e) {

                }
                invalidate();
            }
        });
        va.start();
    }
}
