/*
 * Draws a depth-versus-offset chart. It has a grey grid of four rows and two columns, with a solid
 * top and left edge and dashed lines elsewhere, depth labels down the left, offset labels across
 * the top, and a polyline of measured points. Callers set the depth range with setMaxMinHeight and
 * the offset range with setMaxXOffset, then pass points to refreshBean, which converts them once
 * into pixel coordinates measured from the grid's top centre. onDraw redraws the grid on every
 * pass, moves the canvas origin to that top-centre point, and strokes the stored coordinates, blue
 * for the X direction and red otherwise.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.elvinix.devices.pile.curve.bean.CoordinateBean;
import com.elvinix.util.NumberUtils;
import com.dordebex.curveview.CurvePointBean;

import java.util.ArrayList;
import java.util.List;

public class GroovingCurveView extends View {
    protected int mWidth;
    protected int mHeight;
    private boolean isFirstSetValue = false;
    private int centerX;
    private int centerY;
    private double mMinDeep;
    private double mMaxDeep;
    private double mMaxX;
    private float lineHorizontalSpacing;
    private float lineVerticalSpacing;
    private PathEffect pathEffect;
    private Canvas mCanvas;
    private int leftStartCoordinate = 65;
    private Paint paintArrow;
    private List<CurvePointBean> mData;
    private Paint paintText;
    private double mIntervalDeep;
    private Paint paintGroovingCurve;
    private boolean isDirectionX = false;
    private List<CoordinateBean> coordinateBeanList = new ArrayList<>();

    public GroovingCurveView(Context context) {
        super(context);
    }

    public GroovingCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroovingCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroovingCurveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /**
         * 设置宽度
         */
        int defaultWidth = 200;
        mWidth = measureDimension(defaultWidth, widthMeasureSpec);

        /**
         * 设置高度
         */
        int defaultHeight = 200;
        mHeight = measureDimension(defaultHeight, heightMeasureSpec);
        // The grid runs from y 35 to height-5, a span of height-40 split into four rows, so a 440
        // px tall view gives 100 px rows; the horizontal span from x 65 to width-5 is split into
        // two halves, so a 270 px wide view gives 100 px and puts the centre line at x 165.
        lineVerticalSpacing = (mHeight - 40) / 4f;
        lineHorizontalSpacing = (mWidth - 70) / 2f;
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 获取测量结果（宽和高）的方法
     *
     * @param defaultSize     默认大小
     * @param measureSpec     三十二位的测量值
     * @return mode = MeasureSpec.UNSPECIFIED 未指定尺寸，会把它设置为默认大小值；
     * mode = MeasureSpec.EXACTLY 视图大小为具体的数值，直接使用测量的值；
     * mode = MeasureSpec.AT_MOST 视图大小为一个最大值，取默认大小与测量值中较小的一个；
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        //最终的测量结果（宽或高）
        int result = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // specSize for AT_MOST means the max size of itself
            result = Math.min(defaultSize, size);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The draw helpers read the canvas from this field rather than a parameter, so it is only
        // meaningful during onDraw.
        mCanvas = canvas;
        // Order matters: drawTopHorizontalLine creates the grey paint that the left edge reuses
        // while still solid, drawRightDottedLine adds the dash effect that stays on for every
        // later grid line, drawMiddleDottedLine computes centerX and centerY, and drawAbscissa
        // creates the text paint that drawOrdinate needs.
        drawTopHorizontalLine();
        drawLeftVerticalLine();
        drawRightDottedLine();
        drawBottomDottedLine();
        drawMiddleDottedLine();
        drawAbscissa();
        drawOrdinate();
        // After this shift the curve coordinates from refreshBean are measured from the top end of
        // the vertical centre line, so negative x values fall left of it and larger depths lie
        // lower.
        mCanvas.translate(centerX, centerY);
        if (coordinateBeanList != null && coordinateBeanList.size() > 0) {
            drawGroovingCurve();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the stored size changes here; the grid spacings come from onMeasure and the curve
        // pixels from the last refreshBean call, so points are not rescaled until refreshBean runs
        // again.
        mWidth = w;
        mHeight = h;
    }

    private void drawTopHorizontalLine() {
        paintArrow = new Paint();
        paintArrow.setTextSize(50f);
        paintArrow.setColor(Color.GRAY);
        paintArrow.setStrokeWidth(3f);
        paintArrow.setStyle(Paint.Style.FILL);
        mCanvas.drawLine(leftStartCoordinate, 35, mWidth - 5, 36, paintArrow);
    }

    private void drawRightDottedLine() {
        pathEffect = new DashPathEffect(new float[]{15, 15, 15, 15}, 10);//绘制虚线的属性
        paintArrow.setPathEffect(pathEffect);
        mCanvas.drawLine(mWidth - 4, 35, mWidth - 5, mHeight - 5, paintArrow);
    }

    private void drawLeftVerticalLine() {
        mCanvas.drawLine(leftStartCoordinate, 35, 64, mHeight - 5, paintArrow);
    }

    private void drawBottomDottedLine() {
        paintArrow.setPathEffect(pathEffect);
        mCanvas.drawLine(leftStartCoordinate, mHeight - 6, mWidth - 5, mHeight - 5, paintArrow);
    }

    private void drawMiddleDottedLine() {
        paintArrow.setPathEffect(pathEffect);
        mCanvas.drawLine(leftStartCoordinate, 35 + lineVerticalSpacing, mWidth - 5, 36 + lineVerticalSpacing, paintArrow);
        mCanvas.drawLine(leftStartCoordinate, 35 + lineVerticalSpacing * 2, mWidth - 5, 36 + lineVerticalSpacing * 2, paintArrow);
        mCanvas.drawLine(leftStartCoordinate, 35 + lineVerticalSpacing * 3, mWidth - 5, 36 + lineVerticalSpacing * 3, paintArrow);
        mCanvas.drawLine(leftStartCoordinate + lineHorizontalSpacing, 35, 66 + lineHorizontalSpacing, mHeight - 5, paintArrow);
        // These become the curve's origin in onDraw, at the same x as the centre line drawn just
        // above, for example 65 + 100 = 165.
        centerX = leftStartCoordinate + (int) lineHorizontalSpacing;
        centerY = 35;
    }

    private void drawAbscissa() {
        paintText = new Paint();
        paintText.setTextSize(30f);
        paintText.setColor(Color.GRAY);
        paintText.setStrokeWidth(3f);
        paintText.setStyle(Paint.Style.FILL);
        mCanvas.drawText("0", mWidth / 2 + 20, 25, paintText);
        // Offset labels wait until setMaxXOffset supplies a nonzero maximum; the edge labels show
        // mMaxX times ten, matching refreshBean's scale, where an x of mMaxX*10 lands exactly on
        // the outer grid line.
        if (mMaxX != 0D) {
            mCanvas.drawText(NumberUtils.reservedNDecimal(0, (mMaxX * 10)), mWidth - 75, 25, paintText);
            mCanvas.drawText("-" + NumberUtils.reservedNDecimal(0, (mMaxX * 10)), 50, 25, paintText);
        }
    }

    private void drawOrdinate() {
        // Five depth labels match the five horizontal grid lines, from mMinDeep at the top to
        // mMaxDeep at the bottom in steps of mIntervalDeep; the baseline at 47 places each label
        // about 12 px below its line.
        mCanvas.drawText(NumberUtils.reservedNDecimal(1, mMinDeep), 0, 50, paintText);
        mCanvas.drawText(NumberUtils.reservedNDecimal(1, mMinDeep + mIntervalDeep), 0, 47 + lineVerticalSpacing, paintText);
        mCanvas.drawText(NumberUtils.reservedNDecimal(1, mMinDeep + mIntervalDeep * 2), 0, 47 + lineVerticalSpacing * 2, paintText);
        mCanvas.drawText(NumberUtils.reservedNDecimal(1, mMinDeep + mIntervalDeep * 3), 0, 47 + lineVerticalSpacing * 3, paintText);
        mCanvas.drawText(NumberUtils.reservedNDecimal(1, mMaxDeep), 0, mHeight - 2, paintText);
    }

    private void drawGroovingCurve() {
        paintGroovingCurve = new Paint();
        paintGroovingCurve.setTextSize(50f);
        if (isDirectionX) {
            paintGroovingCurve.setColor(Color.BLUE);
        } else {
            paintGroovingCurve.setColor(Color.RED);
        }
        paintGroovingCurve.setStrokeWidth(5f);
        paintGroovingCurve.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        for (int i = 0; i < coordinateBeanList.size(); i++) {
            // The first point starts the path and each later one adds a straight segment, so
            // points are joined in list order and a single point draws no visible stroke.
            if (i == 0) {
                path.moveTo((float) coordinateBeanList.get(i).getAbscissaList(), (float) coordinateBeanList.get(i).getOrdinateList());
            } else {
                path.lineTo((float) coordinateBeanList.get(i).getAbscissaList(), (float) coordinateBeanList.get(i).getOrdinateList());
            }
        }
        mCanvas.drawPath(path, paintGroovingCurve);
    }

    public void refreshBean(List<CurvePointBean> curvePointBeans, boolean isDirectionX) {
        mData = curvePointBeans;
        this.isDirectionX = isDirectionX;
        // Needs the view measured and both setMaxMinHeight and setMaxXOffset called first, since
        // the conversion reads mHeight, lineHorizontalSpacing and both ranges; a zero mMaxX or
        // equal depth bounds make the double division non-finite.
        coordinateBeanList.clear();
        for (int i = 0; i < curvePointBeans.size(); i++) {
            CoordinateBean coordinateBean = new CoordinateBean();
            // Depths shallower than mMinDeep are pinned to the top line, while depths beyond
            // mMaxDeep are not clamped and fall below the grid; with a range of 0 to 20 in a 440
            // px view, depth 5 maps to (5-0)*400/20 = 100 px down.
            if (curvePointBeans.get(i).getDeep() < mMinDeep) {
                coordinateBean.setOrdinateList(0d);
            } else {
                coordinateBean.setOrdinateList(((curvePointBeans.get(i).getDeep() - mMinDeep) * (mHeight - 40)) / (mMaxDeep - mMinDeep));
            }
            //横坐标
            //以Y轴为中线，一侧为lineHorizontalSpacing，另一侧也是lineHorizontalSpacing
            coordinateBean.setAbscissaList((((curvePointBeans.get(i).getX() / 10f) * lineHorizontalSpacing) / mMaxX));
            coordinateBeanList.add(coordinateBean);
        }
        invalidate();
    }

    public void setMaxMinHeight(double maxHeight, double minHeight) {
        mMinDeep = minHeight;
        mMaxDeep = maxHeight;
        // The range is cut into four equal steps for the labels, so 0 to 20 gives 0, 5, 10, 15 and
        // 20; no redraw is requested here, and points already converted by refreshBean keep the
        // old scale.
        mIntervalDeep = (maxHeight - minHeight) / 4D;
    }

    public void setMaxXOffset(double offset) {
        mMaxX = offset;
        invalidate();
    }
}
