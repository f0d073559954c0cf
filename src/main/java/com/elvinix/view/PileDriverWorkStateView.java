/*
 * Draws a 24-hour timeline: the top half of the view is a filled, outlined strip, below it 25
 * hourly ticks with a label every four hours, and over the strip one colored segment per work
 * period, with idle periods in their own paint. Callers pass MachineWorkDayTimeBean periods to
 * refreshWorkState, which converts each start and end time to an x offset through mScaleWidth and
 * starts a one-second animation per segment that grows its end and redraws. onMeasure computes
 * sizes and mScaleWidth, then reruns that conversion with the stored list, so data given before
 * the first measure is laid out again once the width is known. onDraw paints background, ticks and
 * segments in that order through the shared mCanvas and the mutable mWorkStatePaintWidth.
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
 * @Info 桩机施工详情
 */

public class PileDriverWorkStateView extends View {


    private Paint mTextPaint;
    private Paint mWorkStatePaint;
    private Paint mWorkStateBgPaint;
    private Paint mWorkingPaint;
    private Paint mIdlingPaint;
    /**
     * Never assigned in the shown code, so it stays 0 and measureDimension returns 0 for any spec
     * other than EXACTLY.
     */
    private int defaultSize;
    /**
     * Set at the start of each onDraw and used by the draw helpers; it is only meaningful while
     * onDraw runs.
     */
    private Canvas mCanvas;
    /**
     * Last non-empty list given to refreshWorkState, kept so onMeasure can redo the pixel
     * conversion.
     */
    private List<MachineWorkDayTimeBean> workTimeList = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    private int mPadding;
    /**
     * Set to 3dp in onMeasure but overwritten with 1dp or 2dp by drawScale; tick 25 is drawn last,
     * so it holds 2dp after each scale pass, and that value sets the top inset of the background
     * and segments on later frames.
     */
    private int mWorkStatePaintWidth;
    /**
     * Pixel length that 24 hours map to in timeToLength; it is 0 until the first onMeasure.
     */
    private float mScaleWidth;
    /**
     * Scratch values used only inside timeToLength.
     */
    float startX;
    float endX;
    /**
     * Pixel segments drawn by onDraw; each entry's end is rewritten by its animator.
     */
    private List<WorkTimeBean> mWorkTimeBeanList=new ArrayList<>();

    private String bgColor="#ffffff";
    private String normalColor="#FD9A00";

    public PileDriverWorkStateView(Context context) {
        this(context,null);
    }

    public PileDriverWorkStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All paints are built here, so each setter below only rebuilds the one paint it affects.
     */
    public PileDriverWorkStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextPaint();
        initWorkStatePaint();
        initWorkStateBgPaint();
        initWorkingPaint();
        initIdlingPaint();
    }

    /**
     * 征机运转情况背景颜色
     */
    public void setBgColor(String color){
        // The paint is rebuilt but invalidate is not called, so the new color shows on the next
        // redraw; Color.parseColor throws IllegalArgumentException for a string it cannot parse,
        // after the field has already changed.
        bgColor=color;
        initWorkStateBgPaint();
    }

    /**
     * 设置正常工作时间颜色
     * @param color
     */
    public void setWorkTimeColor(String color){
        // As with setBgColor, the change shows on the next redraw; idle segments keep their own
        // fixed paint.
        normalColor=color;
        initWorkingPaint();
    }

    /**
     * 初始化文字的画笔
     */
    private void initTextPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setColor(Color.parseColor("#000000"));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(UIUtils.dp2px(2));
    }

    private void initWorkStatePaint(){
        mWorkStatePaint = new Paint();
        mWorkStatePaint.setAntiAlias(true);
        mWorkStatePaint.setDither(true);
        // Outline and tick paint; its stroke width is set later by onMeasure, drawRect and
        // drawScale.
        mWorkStatePaint.setColor(Color.parseColor("#FD9A00"));
        mWorkStatePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 初始化状态背景色
     */
    private void initWorkStateBgPaint(){
        mWorkStateBgPaint=new Paint();
        mWorkStateBgPaint.setAntiAlias(true);
        mWorkStateBgPaint.setDither(true);
        mWorkStateBgPaint.setColor(Color.parseColor(bgColor));
        mWorkStateBgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化工作时间的画笔
     */
    private void initWorkingPaint(){
        mWorkingPaint=new Paint();
        mWorkingPaint.setAntiAlias(true);
        mWorkingPaint.setDither(true);
        mWorkingPaint.setColor(Color.parseColor(normalColor));
        mWorkingPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化怠速时间的画笔
     */
    private void initIdlingPaint(){
        mIdlingPaint=new Paint();
        mIdlingPaint.setAntiAlias(true);
        mIdlingPaint.setDither(true);
        mIdlingPaint.setColor(Color.parseColor("#FF2800"));
        mIdlingPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 告诉父控件自身大小
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An EXACTLY spec gives its size; AT_MOST and UNSPECIFIED give defaultSize, which is 0.
        mWidth = measureDimension(defaultSize, widthMeasureSpec);
        mHeight = measureDimension(defaultSize, heightMeasureSpec);
        //设置画笔宽度为3DP
        mWorkStatePaintWidth=UIUtils.dp2px(3);
        mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);
        //缩放的比例为24/26，24为24小时，26为刻度总数
        mScaleWidth=mWidth*24/26+UIUtils.dp2px(2);
        // Rerunning the conversion here also restarts the grow animation of every stored segment
        // on each measure pass; an empty list is skipped by refreshWorkState.
        refreshWorkState(workTimeList);
    }

    private int measureDimension(int defaultSize, int measureSpec) {

        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);//测量类型
        int specSize = MeasureSpec.getSize(measureSpec);//建议最大尺寸

        if (specMode == MeasureSpec.EXACTLY) {//match_parent , 精确尺寸
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {//wrap_content
            // With result at 0 this min is always 0.
            result = Math.min(result, specSize);//wrap_content，尺寸不定，最大不能超过建议的最大尺寸
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The helpers draw through this field and depend on the call order below: drawScale leaves
        // mWorkStatePaintWidth at 2dp, which drawWorkingRect then uses as its top inset.
        this.mCanvas=canvas;
        drawRect();
        drawScale();
        drawWorkingRect(mWorkTimeBeanList);
    }

    /**
     * 绘制桩机施工状态
     */
    private void drawRect(){
        // Fills the top half of the view, inset by half the current stroke width so the outline
        // drawn next stays inside the view.
        mCanvas.drawRect(mWorkStatePaintWidth/2,//左上X
                mWorkStatePaintWidth/2,//左上Y
                mWidth - mWorkStatePaintWidth/2,//右下X
                mHeight/2,//右下Y
                mWorkStateBgPaint);

        // The outline is drawn at 1dp while mWorkStatePaintWidth still holds the inset value, so
        // the inset and the stroke can differ.
        mWorkStatePaint.setStrokeWidth(UIUtils.dp2px(1));
        mCanvas.drawRect(mWorkStatePaintWidth/2,//左上X
                mWorkStatePaintWidth/2,//左上Y
                mWidth - mWorkStatePaintWidth/2,//右下X
                mHeight/2,//右下Y
                mWorkStatePaint);//画笔
    }

    /**
     *  绘制桩机状态刻度
     */
    private void drawScale(){
        mCanvas.save();
        // 27 positions split the width into 26 steps; positions 1 to 25 are drawn, one per hour
        // from 00:00 to 24:00, and tick i sits at x = mWidth*i/26 plus the current stroke width.
        for(int i=0;i<27;i++){
            //0和26不画，1为00:00，5为04:00，9为08:00，13为12:00，17为16:00，21为20:00，25为24:00
            if(i==0||i==26){
                continue;
            }else if(i==1||i==5||i==9||i==13||i==17||i==21||i==25){
                //2个单位的粗细
                mWorkStatePaintWidth=UIUtils.dp2px(2);
                mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);//画笔
                // Major ticks run from the strip's bottom at mHeight/2 down to mHeight*3/4; with
                // mHeight 80 that is 40 to 60.
                mCanvas.drawLine(mWidth * i/26 + mWorkStatePaintWidth,
                        mHeight / 2,
                        mWidth * i/26 + mWorkStatePaintWidth,
                        mHeight / 2 + mHeight / 2 / 2 ,mWorkStatePaint);
                // drawText reads mWorkStatePaintWidth, so it must follow the width update above.
                drawText(i);
            }else{
                //1个单位的粗细
                mWorkStatePaintWidth=UIUtils.dp2px(1);
                mWorkStatePaint.setStrokeWidth(mWorkStatePaintWidth);//画笔
                // Minor ticks are half as long: with mHeight 80 they run from 40 to 50.
                mCanvas.drawLine(mWidth * i/26 + mWorkStatePaintWidth,
                        mHeight / 2,
                        mWidth * i/26 + mWorkStatePaintWidth,
                        mHeight / 2 + mHeight / 2 / 2/2 , mWorkStatePaint);
            }
        }
        mCanvas.restore();
    }

    /**
     * 绘制桩机工作时间段（怠速时间段用怠速画笔）
     */
    private void drawWorkingRect(List<WorkTimeBean> timeList) {
        mCanvas.save();
        // Shifts segments right by mWidth/24 in integer division, so a converted offset of 0
        // starts away from the left edge; mWidth 520 gives a 21 px shift.
        mCanvas.translate(mWidth / 24, 0);
        for(int i=0;i<timeList.size();i++){
            // Each bar spans from its start to its current end offset, and vertically from half
            // the last tick stroke down to mHeight/2, using the idle paint for idle entries and
            // the normalColor paint otherwise.
            mCanvas.drawRect(timeList.get(i).getStartAngle(),//左上X
                    mWorkStatePaintWidth/2,//左上Y
                    timeList.get(i).getEndAngle(),//右下X
                    mHeight / 2 ,//右下Y
                    timeList.get(i).isIdle()?mIdlingPaint:mWorkingPaint);
        }
        mCanvas.restore();
    }

    /**
     * 画文字
     * @param i
     */
    private void drawText(int i) {
        String str=initialText(i);
        Rect rect=new Rect();
        // 10dp text, centered on its tick by subtracting half the measured width; the baseline
        // sits at mHeight, the bottom edge.
        float fontHeight=UIUtils.dp2px(10);
        mTextPaint.setTextSize(fontHeight);
        float textWidth=mTextPaint.measureText(str);
        mTextPaint.getTextBounds(str, 0, str.length(), rect);
        // mWidth/26 is divided before multiplying, so the label x can differ by a few pixels from
        // the tick's mWidth*i/26; with mWidth 530 and i = 5: 20*5 = 100 against 2650/26 = 101.
        mCanvas.drawText(str, mWidth/26*i+mWorkStatePaintWidth-textWidth/2, mHeight, mTextPaint);
    }

    /**
     * 画时间刻度值
     * @param i
     * @return
     */
    private String initialText(int i){
        // Only major tick indices reach here; any other index falls back to "00:00".
        String str="00:00";
        switch (i){
            case 1:
                str="00:00";
                break;
            case 5:
                str="04:00";
                break;
            case 9:
                str="08:00";
                break;
            case 13:
                str="12:00";
                break;
            case 17:
                str="16:00";
                break;
            case 21:
                str="20:00";
                break;
            case 25:
                str="24:00";
                break;
        }
        return str;
    }

    /**
     * 设置桩机运转状态
     * @param bean
     */
    public void refreshWorkState(List<MachineWorkDayTimeBean> bean) {
        // Null or empty input leaves the current data and drawing unchanged; clearData is the way
        // to remove segments.
        if (bean != null && bean.size() > 0) {
            // The caller's list is kept by reference and reused on every measure.
            this.workTimeList=bean;
            //  将小时的时间和分转化为像素
            timeToLength(bean);
            invalidate();
        }
    }
    /**
     * 清空数据
     */
    public void clearData(){
        // Both lists are replaced, so a later measure pass has nothing to convert and the view
        // stays empty until refreshWorkState gets new data.
        mWorkTimeBeanList=new ArrayList<>();
        workTimeList=new ArrayList<>();
        invalidate();
    }
    /**
     * 将小时的时间转化为像素
     * @param bean
     */
    private void timeToLength(List<MachineWorkDayTimeBean> bean) {
        // Clearing in place drops earlier segments, but animators from an earlier call still hold
        // their old beans and keep invalidating until they finish.
        mWorkTimeBeanList.clear();
        for (int i=0; i < bean.size();i++){
            // Hours plus minutes as a fraction: 8:30 gives 8.5.
            startX = bean.get(i).getShour() + bean.get(i).getSmin() / 60.0f;
            endX = bean.get(i).getEhour() + bean.get(i).getEmin() / 60.0f;
            LogUtils.e("sX:"+startX+",eX:"+endX);
            // Scaled against the 24-hour span: with mScaleWidth 484, 8.5/24*484 ≈ 171.4 px.
            startX = (startX / 24.0f) * mScaleWidth;
            endX = (endX / 24.0f) * mScaleWidth;
            LogUtils.e("sX:"+startX+",eX:"+endX);
            // The bean holds the full end here; startAnim then animates the end from the start
            // value up to it.
            WorkTimeBean workTimeBean=new WorkTimeBean(startX,endX,bean.get(i).isIdle());
            // The list is emptied above, then entries are appended. Only clearData replaces the list.
            mWorkTimeBeanList.add(workTimeBean);
            // Called after add, so startAnim's index lookup finds this entry.
            startAnim(i);
        }
    }

    /**
     * Index i must be valid in mWorkTimeBeanList, or get throws IndexOutOfBoundsException.
     */
    public void startAnim(final int i) {
            // Each frame overwrites the segment's end, so the bar grows from its start to its full
            // end over one second.
            // The segment is held here, so a list replaced or shortened while the animation runs
            // is not written to.
            final WorkTimeBean bean = mWorkTimeBeanList.get(i);
            ValueAnimator animator = ValueAnimator.ofFloat(bean.getStartAngle(), bean.getEndAngle());
            animator.setDuration(1000);
            // The accelerating curve makes the bar grow slowly at first and fastest at the end.
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    bean.setEndAngle((float) animation.getAnimatedValue());
                    // Each frame redraws the whole view, including background and ticks.
                    invalidate();
                }
            });
            animator.start();
    }

}
