// Stand-in for the charting library's base of the line, bar and combined charts (not served): the
// x axis and the left and right y axes, their grid, lines and labels, the mapping of values to
// pixels (with horizontal zoom and scroll), and the drawing of line and bar data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * In this stub, calculateOffsets works out the axis ranges and content offsets and applies any
 * pending moveViewToX, getPixel maps values to pixels (with x zoom and scroll on vertical charts
 * only), and drawChart paints the grid, the clipped data, the axis lines, the labels and the
 * borders, in that order. Several setters only store flags that no code here reads, where the
 * library acts on them: pinch and double-tap zoom, the y scale and bar shadows have no effect
 * here.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders = false;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private float[] mCustomViewPortOffsets;
    private Float mMoveToX;

    /**
     * Settings of bar drawing, shared by the bar and combined charts. Values above or inside the
     * bars are followed; the shadow, full-bar highlight and fit flags are kept (bars always fit in
     * the x range, and a highlight covers the whole bar).
     */
    protected boolean mDrawBarShadow = false;
    protected boolean mDrawValueAboveBar = true;
    protected boolean mHighlightFullBarEnabled = false;
    protected boolean mFitBars = false;

    protected Paint mAxisPaint;
    protected Paint mGridPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Pinch zoom is not followed by the stand-in; the flags are kept. */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Fixed offsets of the content in pixels, in place of those worked out from the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** Zooms the x axis in to at least this scale; the y scale is not followed. */
    public void setScaleMinima(float scaleX, float scaleY) {
        if (mViewPortHandler.getScaleX() < scaleX) {
            mViewPortHandler.setScaleX(scaleX);
        }
        invalidate();
    }

    /** Scrolls a zoomed chart so that this x value stands at the left edge. */
    public void moveViewToX(float xValue) {
        mMoveToX = xValue;
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** The horizontal bar chart runs its x axis upwards and its values to the right. */
    protected boolean isHorizontal() {
        return false;
    }

    /** The bar data of the chart, if any, which widens the x range by half a bar. */
    protected BarData getBarDataForRange() {
        return null;
    }

    /** Ranges of the axes from the data (bars always reach down or up to 0). */
    protected void computeAxes() {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        float leftMin = mData.getYMin(YAxis.AxisDependency.LEFT);
        float leftMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        float rightMin = mData.getYMin(YAxis.AxisDependency.RIGHT);
        float rightMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
        BarData barData = getBarDataForRange();
        if (barData != null && barData.getEntryCount() > 0) {
            // This stub always pads the x range by half a bar width on each side; the library's
            // bar chart adds this padding only after setFitBars(true), so mFitBars is never read
            // here.
            xMin -= barData.getBarWidth() / 2f;
            xMax += barData.getBarWidth() / 2f;
            leftMin = Math.min(leftMin, 0f);
            leftMax = Math.max(leftMax, 0f);
            rightMin = Math.min(rightMin, 0f);
            rightMax = Math.max(rightMax, 0f);
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
    }

    /** Width of the widest label of a y axis, within its minimum and maximum width. */
    private float getYLabelWidth(YAxis axis) {
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTypeface(axis.getTypeface());
        float width = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            width = Math.max(width, mAxisPaint.measureText(axis.getFormattedLabel(i)));
        }
        width += axis.getXOffset() * 2f;
        return Math.max(axis.getMinWidth(), Math.min(axis.getMaxWidth(), width));
    }

    private void measureXLabels() {
        mAxisPaint.setTextSize(mXAxis.getTextSize());
        mAxisPaint.setTypeface(mXAxis.getTypeface());
        float width = 0f;
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            width = Math.max(width, mAxisPaint.measureText(mXAxis.getFormattedLabel(i)));
        }
        float height = Utils.calcTextHeight(mAxisPaint, "Q");
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        mXAxis.mLabelRotatedWidth = (int) (Math.abs(width * Math.cos(angle)) + Math.abs(height * Math.sin(angle)));
        mXAxis.mLabelRotatedHeight = (int) (Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle)));
    }

    @Override
    protected void calculateOffsets() {
        computeAxes();
        measureXLabels();
        if (mCustomViewPortOffsets != null) {
            mViewPortHandler.restrainViewPort(mCustomViewPortOffsets[0], mCustomViewPortOffsets[1],
                    mCustomViewPortOffsets[2], mCustomViewPortOffsets[3]);
        } else {
            float left = 0f;
            float top = 0f;
            float right = 0f;
            float bottom = 0f;
            float legendHeight = getLegendHeight();
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendHeight;
            } else {
                bottom += legendHeight;
            }
            float leftAxisRoom = mAxisLeft.needsOffset() ? getYLabelWidth(mAxisLeft) : 0f;
            float rightAxisRoom = mAxisRight.needsOffset() ? getYLabelWidth(mAxisRight) : 0f;
            boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (!isHorizontal()) {
                left += leftAxisRoom;
                right += rightAxisRoom;
                float xRoom = xLabels ? mXAxis.mLabelRotatedHeight + mXAxis.getYOffset() : 0f;
                if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    bottom += xRoom;
                }
                if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    top += xRoom;
                }
            } else {
                float labelHeight = Utils.calcTextHeight(mAxisPaint, "Q");
                top += mAxisLeft.needsOffset() ? labelHeight + mAxisLeft.getYOffset() : 0f;
                bottom += mAxisRight.needsOffset() ? labelHeight + mAxisRight.getYOffset() : 0f;
                float xRoom = xLabels ? mXAxis.mLabelRotatedWidth + mXAxis.getXOffset() : 0f;
                if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    left += xRoom;
                }
                if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    right += xRoom;
                }
            }
            // This stub uses a fixed minimum offset of 10dp on each side of the content, where the
            // library uses its own minimum offset (15dp by default, changeable with setMinOffset).
            float minOffset = Utils.convertDpToPixel(10f);
            mViewPortHandler.restrainViewPort(
                    Math.max(minOffset, left + mExtraLeftOffset),
                    Math.max(minOffset, top + mExtraTopOffset),
                    Math.max(minOffset, right + mExtraRightOffset),
                    Math.max(minOffset, bottom + mExtraBottomOffset));
        }
        if (mMoveToX != null) {
            float range = mXAxis.getAxisRange();
            float fraction = range == 0f ? 0f : (mMoveToX - mXAxis.getAxisMinimum()) / range;
            RectF content = mViewPortHandler.getContentRect();
            mViewPortHandler.setTransX(-fraction * content.width() * mViewPortHandler.getScaleX());
            mMoveToX = null;
        }
    }

    /** The pixel of an x value and a y value read on the given axis side. */
    public MPPointF getPixel(float x, float y, YAxis.AxisDependency axis) {
        RectF content = mViewPortHandler.getContentRect();
        YAxis yAxis = getAxis(axis);
        float xRange = mXAxis.getAxisRange();
        float yRange = yAxis.getAxisRange();
        float fx = xRange == 0f ? 0f : (x - mXAxis.getAxisMinimum()) / xRange;
        float fy = yRange == 0f ? 0f : (y - yAxis.getAxisMinimum()) / yRange;
        if (yAxis.isInverted()) {
            fy = 1f - fy;
        }
        if (isHorizontal()) {
            return new MPPointF(content.left + fy * content.width(), content.bottom - fx * content.height());
        }
        float px = content.left + fx * content.width() * mViewPortHandler.getScaleX() + mViewPortHandler.getTransX();
        return new MPPointF(px, content.bottom - fy * content.height());
    }

    @Override
    protected void onDrag(float distanceX) {
        // Dragging here only scrolls the x axis of a vertical chart that has been zoomed in. The
        // library can also drag a zoomed horizontal chart, and can drag along y when the chart is
        // zoomed in y.
        if (mDragEnabled && !isHorizontal() && mViewPortHandler.getScaleX() > 1f) {
            mViewPortHandler.setTransX(mViewPortHandler.getTransX() + distanceX);
            invalidate();
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setShader(null);
            mRenderPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mRenderPaint);
        }
        drawGridLines(canvas);
        int saveId = canvas.save();
        if (mViewPortHandler.getScaleX() > 1f) {
            canvas.clipRect(content.left, 0, content.right, getHeight());
        }
        drawData(canvas);
        canvas.restoreToCount(saveId);
        drawAxisLines(canvas);
        drawXLabels(canvas);
        drawYLabels(canvas, mAxisLeft);
        drawYLabels(canvas, mAxisRight);
        if (mDrawBorders) {
            mGridPaint.setPathEffect(null);
            mGridPaint.setColor(Color.BLACK);
            mGridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            canvas.drawRect(content, mGridPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    private boolean isInContentAlongX(float px, float py) {
        RectF content = mViewPortHandler.getContentRect();
        if (isHorizontal()) {
            return py >= content.top - 1f && py <= content.bottom + 1f;
        }
        return px >= content.left - 1f && px <= content.right + 1f;
    }

    private void drawGridLines(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setGridPaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis.getGridDashPathEffect());
            for (float v : mXAxis.mEntries) {
                MPPointF p = getPixel(v, 0f, YAxis.AxisDependency.LEFT);
                if (!isInContentAlongX(p.x, p.y)) {
                    continue;
                }
                if (isHorizontal()) {
                    canvas.drawLine(content.left, p.y, content.right, p.y, mGridPaint);
                } else {
                    canvas.drawLine(p.x, content.top, p.x, content.bottom, mGridPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                setGridPaint(axis.getGridColor(), axis.getGridLineWidth(), axis.getGridDashPathEffect());
                for (float v : axis.mEntries) {
                    drawValueLine(canvas, axis, v);
                }
            }
            if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
                setGridPaint(axis.getZeroLineColor(), axis.getZeroLineWidth(), null);
                drawValueLine(canvas, axis, 0f);
            }
        }
    }

    /** A line across the content at a value of a y axis. */
    private void drawValueLine(Canvas canvas, YAxis axis, float value) {
        RectF content = mViewPortHandler.getContentRect();
        MPPointF p = getPixel(mXAxis.getAxisMinimum(), value, axis.getAxisDependency());
        if (isHorizontal()) {
            canvas.drawLine(p.x, content.top, p.x, content.bottom, mGridPaint);
        } else {
            canvas.drawLine(content.left, p.y, content.right, p.y, mGridPaint);
        }
    }

    private void setGridPaint(int color, float width, PathEffect effect) {
        mGridPaint.setColor(color);
        mGridPaint.setStrokeWidth(width);
        mGridPaint.setPathEffect(effect);
    }

    private void drawAxisLines(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            setGridPaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
            XAxis.XAxisPosition position = mXAxis.getPosition();
            boolean first = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED;
            boolean second = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED;
            if (isHorizontal()) {
                if (first) {
                    canvas.drawLine(content.left, content.top, content.left, content.bottom, mGridPaint);
                }
                if (second) {
                    canvas.drawLine(content.right, content.top, content.right, content.bottom, mGridPaint);
                }
            } else {
                if (first) {
                    canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mGridPaint);
                }
                if (second) {
                    canvas.drawLine(content.left, content.top, content.right, content.top, mGridPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) {
                continue;
            }
            setGridPaint(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            if (isHorizontal()) {
                float y = left ? content.top : content.bottom;
                canvas.drawLine(content.left, y, content.right, y, mGridPaint);
            } else {
                float x = left ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, mGridPaint);
            }
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        mAxisPaint.setTextSize(mXAxis.getTextSize());
        mAxisPaint.setTypeface(mXAxis.getTypeface());
        mAxisPaint.setColor(mXAxis.getTextColor());
        XAxis.XAxisPosition position = mXAxis.getPosition();
        boolean first = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED;
        boolean second = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED;
        float angle = mXAxis.getLabelRotationAngle();
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            MPPointF p = getPixel(mXAxis.mEntries[i], 0f, YAxis.AxisDependency.LEFT);
            if (!isInContentAlongX(p.x, p.y)) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i);
            if (isHorizontal()) {
                if (first) {
                    Utils.drawText(canvas, label, content.left - mXAxis.getXOffset(), p.y, mAxisPaint, new MPPointF(1f, 0.5f), angle);
                }
                if (second) {
                    Utils.drawText(canvas, label, content.right + mXAxis.getXOffset(), p.y, mAxisPaint, new MPPointF(0f, 0.5f), angle);
                }
            } else {
                if (first) {
                    Utils.drawText(canvas, label, p.x, content.bottom + mXAxis.getYOffset(), mAxisPaint, new MPPointF(0.5f, 0f), angle);
                }
                if (second) {
                    Utils.drawText(canvas, label, p.x, content.top - mXAxis.getYOffset(), mAxisPaint, new MPPointF(0.5f, 1f), angle);
                }
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTypeface(axis.getTypeface());
        mAxisPaint.setColor(axis.getTextColor());
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float offset = axis.getXOffset();
        for (int i = 0; i < axis.mEntries.length; i++) {
            MPPointF p = getPixel(mXAxis.getAxisMinimum(), axis.mEntries[i], axis.getAxisDependency());
            String label = axis.getFormattedLabel(i);
            if (isHorizontal()) {
                float y = left ? content.top - axis.getYOffset() : content.bottom + axis.getYOffset();
                Utils.drawText(canvas, label, p.x, y, mAxisPaint, new MPPointF(0.5f, left ? 1f : 0f), 0f);
            } else if (left == outside) {
                Utils.drawText(canvas, label, content.left - (outside ? offset : -offset), p.y, mAxisPaint,
                        new MPPointF(outside ? 1f : 0f, 0.5f), 0f);
            } else {
                Utils.drawText(canvas, label, content.right + (outside ? offset : -offset), p.y, mAxisPaint,
                        new MPPointF(outside ? 0f : 1f, 0.5f), 0f);
            }
        }
    }

    /** Whether a highlight points at this data (dataIndex -1 for a chart of one kind of data). */
    protected boolean isHighlighted(Highlight h, int dataIndex, int dataSetIndex, Entry e) {
        return (dataIndex < 0 || h.getDataIndex() < 0 || h.getDataIndex() == dataIndex)
                && h.getDataSetIndex() == dataSetIndex
                && mData.getEntryForHighlight(h) == e;
    }

    protected void drawLineData(Canvas canvas, LineData data, int dataIndex) {
        RectF content = mViewPortHandler.getContentRect();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            int count = set.getEntryCount();
            if (!set.isVisible() || count == 0) {
                continue;
            }
            MPPointF[] points = new MPPointF[count];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                points[i] = getPixel(e.getX(), e.getY(), set.getAxisDependency());
            }
            Path path = linePath(points, set.getMode(), set.getCubicIntensity());

            if (set.isDrawFilledEnabled() && count > 1) {
                float fillY = getPixel(mXAxis.getAxisMinimum(), getAxis(set.getAxisDependency()).getAxisMinimum(),
                        set.getAxisDependency()).y;
                Path fill = new Path(path);
                fill.lineTo(points[count - 1].x, fillY);
                fill.lineTo(points[0].x, fillY);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int fillSave = canvas.save();
                    canvas.clipPath(fill);
                    drawable.setBounds((int) points[0].x, (int) content.top, (int) points[count - 1].x, (int) content.bottom);
                    drawable.draw(canvas);
                    canvas.restoreToCount(fillSave);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setShader(null);
                    mRenderPaint.setColor(set.getFillColor());
                    mRenderPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, mRenderPaint);
                }
            }

            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setShader(null);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            canvas.drawPath(path, mRenderPaint);

            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    mRenderPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(points[i].x, points[i].y, set.getCircleRadius(), mRenderPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mRenderPaint.setColor(Color.WHITE);
                        // The hole is always white and half the circle radius here, whereas the
                        // library takes the data set's circle hole color and circle hole radius.
                        canvas.drawCircle(points[i].x, points[i].y, set.getCircleRadius() / 2f, mRenderPaint);
                    }
                }
            }

            if (set.isDrawValuesEnabled()) {
                setValuePaint(set);
                float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(4f);
                for (int i = 0; i < count; i++) {
                    mValuePaint.setColor(set.getValueTextColor(i));
                    canvas.drawText(formatterOf(set).getFormattedValue(set.getEntryForIndex(i).getY()),
                            points[i].x, points[i].y - lift, mValuePaint);
                }
            }

            if (mIndicesToHighlight != null && set.isHighlightEnabled() && set.isDrawHighlightIndicatorsEnabled()) {
                for (Highlight h : mIndicesToHighlight) {
                    for (int i = 0; i < count; i++) {
                        if (isHighlighted(h, dataIndex, s, set.getEntryForIndex(i))) {
                            // This stub always draws both the vertical and the horizontal
                            // highlight line, 0.5dp wide and never dashed. The library reads the
                            // data set's highlight line width and dash effect, and can show or
                            // hide each of the two lines on its own.
                            setGridPaint(set.getHighLightColor(), Utils.convertDpToPixel(0.5f), null);
                            canvas.drawLine(points[i].x, content.top, points[i].x, content.bottom, mGridPaint);
                            canvas.drawLine(content.left, points[i].y, content.right, points[i].y, mGridPaint);
                        }
                    }
                }
            }
        }
    }

    /** The path through the points, straight, in steps or curved. */
    private Path linePath(MPPointF[] p, LineDataSet.Mode mode, float intensity) {
        Path path = new Path();
        path.moveTo(p[0].x, p[0].y);
        for (int i = 1; i < p.length; i++) {
            MPPointF prev = p[i - 1];
            MPPointF cur = p[i];
            switch (mode) {
                case STEPPED:
                    path.lineTo(cur.x, prev.y);
                    path.lineTo(cur.x, cur.y);
                    break;
                case CUBIC_BEZIER:
                    MPPointF prevPrev = p[Math.max(i - 2, 0)];
                    MPPointF next = p[Math.min(i + 1, p.length - 1)];
                    path.cubicTo(prev.x + (cur.x - prevPrev.x) * intensity, prev.y + (cur.y - prevPrev.y) * intensity,
                            cur.x - (next.x - prev.x) * intensity, cur.y - (next.y - prev.y) * intensity,
                            cur.x, cur.y);
                    break;
                case HORIZONTAL_BEZIER:
                    float midX = (prev.x + cur.x) / 2f;
                    path.cubicTo(midX, prev.y, midX, cur.y, cur.x, cur.y);
                    break;
                default:
                    path.lineTo(cur.x, cur.y);
                    break;
            }
        }
        return path;
    }

    private ValueFormatter formatterOf(IDataSet<? extends Entry> set) {
        ValueFormatter formatter = set.getValueFormatter();
        return formatter != null ? formatter : defaultValueFormatter();
    }

    private ValueFormatter mDefaultValueFormatter;

    private ValueFormatter defaultValueFormatter() {
        if (mDefaultValueFormatter == null) {
            mDefaultValueFormatter = new ValueFormatter() {
            };
        }
        return mDefaultValueFormatter;
    }

    private void setValuePaint(IDataSet<? extends Entry> set) {
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setTypeface(set.getValueTypeface());
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The rectangle of a bar from one value to another at an x, in pixels. */
    private RectF barRect(float x, float from, float to, float barWidth, YAxis.AxisDependency axis) {
        MPPointF a = getPixel(x - barWidth / 2f, from, axis);
        MPPointF b = getPixel(x + barWidth / 2f, to, axis);
        return new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }

    protected void drawBarData(Canvas canvas, BarData data, int dataIndex) {
        float barWidth = data.getBarWidth();
        float valueGap = Utils.convertDpToPixel(4.5f);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            ValueFormatter formatter = formatterOf(set);
            boolean wholeStack = formatter instanceof StackedValueFormatter
                    && ((StackedValueFormatter) formatter).isDrawWholeStack();
            setValuePaint(set);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] parts = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
                float positive = 0f;
                float negative = 0f;
                RectF whole = null;
                for (int k = 0; k < parts.length; k++) {
                    float from = parts[k] >= 0f ? positive : negative;
                    float to = from + parts[k];
                    if (parts[k] >= 0f) {
                        positive = to;
                    } else {
                        negative = to;
                    }
                    RectF rect = barRect(e.getX(), from, to, barWidth, set.getAxisDependency());
                    if (whole == null) {
                        whole = new RectF(rect);
                    } else {
                        whole.union(rect);
                    }
                    drawBarRect(canvas, set, rect, e.isStacked() ? k : i);
                    if (set.isDrawValuesEnabled() && e.isStacked() && !wholeStack) {
                        mValuePaint.setColor(set.getValueTextColor(i));
                        canvas.drawText(formatter.getFormattedValue(parts[k]), rect.centerX(),
                                rect.centerY() + mValuePaint.getTextSize() / 3f, mValuePaint);
                    }
                }
                if (whole == null) {
                    continue;
                }
                if (set.isDrawValuesEnabled() && (!e.isStacked() || wholeStack)) {
                    mValuePaint.setColor(set.getValueTextColor(i));
                    String text = formatter.getFormattedValue(e.getY());
                    if (isHorizontal()) {
                        float width = mValuePaint.measureText(text);
                        float x = mDrawValueAboveBar ? whole.right + valueGap + width / 2f : whole.right - valueGap - width / 2f;
                        canvas.drawText(text, x, whole.centerY() + mValuePaint.getTextSize() / 3f, mValuePaint);
                    } else {
                        // The value is always placed relative to the top edge of the bar, even for
                        // a negative bar. The library puts the value of a negative bar beyond that
                        // bar's lower end.
                        float y = mDrawValueAboveBar ? whole.top - valueGap : whole.top + valueGap + mValuePaint.getTextSize();
                        canvas.drawText(text, whole.centerX(), y, mValuePaint);
                    }
                }
                if (mIndicesToHighlight != null && set.isHighlightEnabled()) {
                    for (Highlight h : mIndicesToHighlight) {
                        if (isHighlighted(h, dataIndex, s, e)) {
                            mRenderPaint.setStyle(Paint.Style.FILL);
                            mRenderPaint.setShader(null);
                            mRenderPaint.setColor(set.getHighLightColor());
                            mRenderPaint.setAlpha(set.getHighLightAlpha());
                            canvas.drawRect(whole, mRenderPaint);
                        }
                    }
                }
            }
        }
    }

    private void drawBarRect(Canvas canvas, IBarDataSet set, RectF rect, int colorIndex) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        int[] gradient = set.getGradientColor();
        if (gradient != null) {
            mRenderPaint.setColor(Color.BLACK);
            if (isHorizontal()) {
                mRenderPaint.setShader(new LinearGradient(rect.right, 0, rect.left, 0, gradient[0], gradient[1], Shader.TileMode.CLAMP));
            } else {
                mRenderPaint.setShader(new LinearGradient(0, rect.top, 0, rect.bottom, gradient[0], gradient[1], Shader.TileMode.CLAMP));
            }
        } else {
            mRenderPaint.setShader(null);
            mRenderPaint.setColor(set.getColor(colorIndex));
        }
        canvas.drawRect(rect, mRenderPaint);
        mRenderPaint.setShader(null);
    }

    /**
     * The entry nearest the touch along the x axis (among all visible sets that may be
     * highlighted), the one nearest across it when several stand at the same x.
     */
    protected Highlight nearestHighlight(ChartData<?> data, int dataIndex, float touchX, float touchY, Highlight best, float[] bestDistance) {
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointF p = getPixel(e.getX(), e.getY(), set.getAxisDependency());
                float along = isHorizontal() ? Math.abs(p.y - touchY) : Math.abs(p.x - touchX);
                float across = isHorizontal() ? Math.abs(p.x - touchX) : Math.abs(p.y - touchY);
                // There is no distance limit here, so a touch anywhere picks the nearest entry.
                // The library ignores touches farther from any entry than the chart's maximum
                // highlight distance, which is 500dp by default.
                if (best == null || along < bestDistance[0] - 0.5f
                        || (Math.abs(along - bestDistance[0]) <= 0.5f && across < bestDistance[1])) {
                    best = new Highlight(e.getX(), s, -1);
                    best.setY(e.getY());
                    best.setDataIndex(dataIndex);
                    bestDistance[0] = along;
                    bestDistance[1] = across;
                }
            }
        }
        return best;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        return nearestHighlight(mData, -1, x, y, null, new float[2]);
    }

    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet<? extends Entry> set = getDataSetForHighlight(highlight);
        YAxis.AxisDependency axis = set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency();
        return getPixel(e.getX(), e.getY(), axis);
    }
}
