// Stand-in for the charting library's RadarChart (not served): a view that draws a web of axes (one
// per entry) and each data set as a polygon on it, with the x axis labels at the ends of the axes
// (drawn by mXAxisRenderer, which a subclass may replace); a tap highlights the nearest point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Each entry maps to a point: its index times the slice angle plus the rotation angle gives the
 * direction, and its distance above the y axis minimum times getFactor gives the radius. The web,
 * polygons, values, highlight dots and tap lookup all use these points.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private YAxis mYAxis;
    private float mWebLineWidth = Utils.convertDpToPixel(1.5f);
    private float mInnerWebLineWidth = Utils.convertDpToPixel(0.75f);
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private boolean mDrawWeb = true;
    protected XAxisRendererRadarChart mXAxisRenderer;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mXAxisRenderer = new XAxisRendererRadarChart(mViewPortHandler, mXAxis, this);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** The widths are given in dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = Utils.convertDpToPixel(width);
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = Utils.convertDpToPixel(width);
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public void setDrawWeb(boolean enabled) {
        mDrawWeb = enabled;
    }

    /** Degrees between two axes. */
    public float getSliceAngle() {
        int count = mData == null || mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        return count == 0 ? 360f : 360f / count;
    }

    public float getYRange() {
        return mYAxis.getAxisRange();
    }

    /** Pixels per unit of value from the centre outwards. */
    public float getFactor() {
        float range = getYRange();
        return range == 0f ? 0f : getRadius() / range;
    }

    /** Room for the labels at the ends of the axes. */
    @Override
    protected float getRequiredBaseOffset() {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            return Math.max(super.getRequiredBaseOffset(), mXAxis.mLabelRotatedWidth);
        }
        return super.getRequiredBaseOffset();
    }

    @Override
    protected void calculateOffsets() {
        mYAxis.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mXAxisRenderer.computeSize();
        super.calculateOffsets();
    }

    private MPPointF pointOf(int index, float value) {
        // No animation phase scales this distance, unlike in the library's renderer.
        MPPointF p = new MPPointF();
        Utils.getPosition(getCenterOffsets(), (value - mYAxis.getAxisMinimum()) * getFactor(),
                getSliceAngle() * index + getRotationAngle(), p);
        return p;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        int count = mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        if (mDrawWeb && count > 0) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setShader(null);
            MPPointF center = getCenterOffsets();
            mRenderPaint.setColor(mWebColor);
            mRenderPaint.setAlpha(mWebAlpha);
            mRenderPaint.setStrokeWidth(mWebLineWidth);
            for (int i = 0; i < count; i++) {
                MPPointF p = pointOf(i, mYAxis.getAxisMaximum());
                canvas.drawLine(center.x, center.y, p.x, p.y, mRenderPaint);
            }
            mRenderPaint.setColor(mWebColorInner);
            mRenderPaint.setAlpha(mWebAlpha);
            mRenderPaint.setStrokeWidth(mInnerWebLineWidth);
            for (float v : mYAxis.mEntries) {
                Path ring = new Path();
                for (int i = 0; i < count; i++) {
                    MPPointF p = pointOf(i, v);
                    if (i == 0) {
                        ring.moveTo(p.x, p.y);
                    } else {
                        ring.lineTo(p.x, p.y);
                    }
                }
                ring.close();
                canvas.drawPath(ring, mRenderPaint);
            }
        }

        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IRadarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                MPPointF p = pointOf(i, set.getEntryForIndex(i).getY());
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            mRenderPaint.setShader(null);
            if (set.isDrawFilledEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mRenderPaint);

            if (set.isDrawValuesEnabled()) {
                ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : new ValueFormatter() {
                };
                mValuePaint.setTextSize(set.getValueTextSize());
                mValuePaint.setTypeface(set.getValueTypeface());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    MPPointF p = pointOf(i, set.getEntryForIndex(i).getY());
                    mValuePaint.setColor(set.getValueTextColor(i));
                    canvas.drawText(formatter.getFormattedValue(set.getEntryForIndex(i).getY()), p.x,
                            p.y - Utils.convertDpToPixel(5f), mValuePaint);
                }
            }

            // This stub draws only a filled 4 dp dot for a highlight. The library also draws
            // highlight lines through the point.
            if (mIndicesToHighlight != null && set.isHighlightEnabled() && set.isDrawHighlightCircleEnabled()) {
                for (Highlight h : mIndicesToHighlight) {
                    int index = (int) h.getX();
                    if (h.getDataSetIndex() == s && index >= 0 && index < set.getEntryCount()) {
                        MPPointF p = pointOf(index, set.getEntryForIndex(index).getY());
                        mRenderPaint.setStyle(Paint.Style.FILL);
                        mRenderPaint.setColor(set.getHighLightColor());
                        canvas.drawCircle(p.x, p.y, Utils.convertDpToPixel(4f), mRenderPaint);
                    }
                }
            }
        }

        // Only the x axis labels are drawn here. The library also writes the y axis labels along
        // the web, which this stub never does.
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    /** The axis nearest the touch's angle, on the set whose point there is nearest the touch. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int count = mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        if (count == 0 || distanceToCenter(x, y) > getRadius() + getRequiredBaseOffset()) {
            return null;
        }
        float angle = ((getAngleForPoint(x, y) - getRotationAngle()) % 360f + 360f) % 360f;
        int index = Math.round(angle / getSliceAngle()) % count;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IRadarDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isHighlightEnabled() || index >= set.getEntryCount()) {
                continue;
            }
            MPPointF p = pointOf(index, set.getEntryForIndex(index).getY());
            float distance = (float) Math.hypot(p.x - x, p.y - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(index, s, -1);
                best.setY(set.getEntryForIndex(index).getY());
            }
        }
        return best;
    }

    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight highlight) {
        return pointOf((int) highlight.getX(), e.getY());
    }
}
