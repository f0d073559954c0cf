// Stand-in for the charting library's PieChart (not served): a view that draws its data set's
// entries as slices of a circle (values as percentages when asked), with a hole and a text in the
// middle, entry labels and values inside or outside the slices; a tapped slice is highlighted.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Each slice's sweep is its share of the y value sum times 360 degrees. Starting from the rotation
 * angle, the same sweeps are used to draw the slices, place the labels, find the tapped slice and
 * place the marker.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private boolean mDrawEntryLabels = true;
    private boolean mUsePercentValues = false;
    private TextPaint mCenterTextPaint;
    private Paint mEntryLabelsPaint;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** The hole's radius in percent of the pie's. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** A half-transparent ring around the hole, its radius in percent of the pie's. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    public void setCenterTextSizePixels(float size) {
        mCenterTextPaint.setTextSize(size);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelsPaint.setColor(color);
    }

    /** The size is given in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        mEntryLabelsPaint.setTypeface(typeface);
    }

    /** Values are shown as their percentage of the whole. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        IPieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    /** Room for the selection shift, and for values drawn outside the slices. */
    @Override
    protected float getRequiredBaseOffset() {
        float offset = super.getRequiredBaseOffset();
        if (mData != null) {
            offset = Math.max(offset, mData.getDataSet().getSelectionShift());
        }
        return offset;
    }

    /** With values outside the slices, the pie shrinks so that their lines fit in the content. */
    @Override
    public float getRadius() {
        float radius = super.getRadius();
        if (mData == null) {
            return radius;
        }
        IPieDataSet set = mData.getDataSet();
        if (set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            RectF content = mViewPortHandler.getContentRect();
            float part1 = set.getValueLinePart1Length();
            float part2 = set.getValueLinePart2Length();
            radius = Math.min(content.height() / 2f / (1f + part1), content.width() / 2f / (1f + part1 + part2));
        }
        return radius;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSet();
        MPPointF center = getCenterOffsets();
        float radius = getRadius();
        float total = mData.getYValueSum();
        float angle = getRotationAngle();
        ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : new ValueFormatter() {
        };
        mRenderPaint.setShader(null);

        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            // Each sweep is the full share of 360 degrees. The library scales its drawn angles by
            // the animator's phase, which this stub never applies.
            float sweep = total == 0f ? 0f : Math.abs(e.getY()) / total * 360f;
            if (sweep <= 0f) {
                continue;
            }
            float r = radius + (isHighlighted(i) && set.isHighlightEnabled() ? set.getSelectionShift() : 0f);
            float gap = set.getEntryCount() > 1 ? (float) Math.toDegrees(set.getSliceSpace() / Math.max(1f, radius)) : 0f;
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor(i));
            RectF oval = new RectF(center.x - r, center.y - r, center.x + r, center.y + r);
            canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, mRenderPaint);
            angle += sweep;
        }

        if (mDrawHole) {
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
                mRenderPaint.setColor(mTransparentCircleColor);
                mRenderPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(center.x, center.y, radius * mTransparentCircleRadiusPercent / 100f, mRenderPaint);
            }
            mRenderPaint.setColor(mHoleColor);
            canvas.drawCircle(center.x, center.y, radius * mHoleRadiusPercent / 100f, mRenderPaint);
        }

        drawLabels(canvas, set, center, radius, total, formatter);

        if (mDrawCenterText && mCenterText.length() > 0) {
            float width = (mDrawHole ? radius * mHoleRadiusPercent / 100f : radius) * 2f * 0.9f;
            StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), mCenterTextPaint,
                    Math.max(1, (int) width)).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int saveId = canvas.save();
            canvas.translate(center.x - width / 2f, center.y - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(saveId);
        }
    }

    /** Entry labels and values, at the middle of each slice or outside it on a two-part line. */
    private void drawLabels(Canvas canvas, IPieDataSet set, MPPointF center, float radius, float total, ValueFormatter formatter) {
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setTypeface(set.getValueTypeface());
        float angle = getRotationAngle();
        float labelRadius = mDrawHole ? radius * (1f + mHoleRadiusPercent / 100f) / 2f : radius * 0.7f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getY()) / total * 360f;
            float mid = angle + sweep / 2f;
            angle += sweep;
            float value = mUsePercentValues && total != 0f ? e.getY() / total * 100f : e.getY();
            String valueText = set.isDrawValuesEnabled() ? formatter.getFormattedValue(value) : null;
            String label = mDrawEntryLabels ? e.getLabel() : null;
            mValuePaint.setColor(set.getValueTextColor(i));

            if (outside && (valueText != null || label != null)) {
                MPPointF p1 = new MPPointF();
                MPPointF p2 = new MPPointF();
                Utils.getPosition(center, radius * set.getValueLinePart1OffsetPercentage() / 100f, mid, p1);
                Utils.getPosition(center, radius * (1f + set.getValueLinePart1Length()), mid, p2);
                boolean right = p2.x >= center.x;
                float endX = p2.x + (right ? 1f : -1f) * radius * set.getValueLinePart2Length();
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                mRenderPaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : set.getValueLineColor());
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, mRenderPaint);
                canvas.drawLine(p2.x, p2.y, endX, p2.y, mRenderPaint);
                MPPointF anchor = new MPPointF(right ? 0f : 1f, 0.5f);
                float textX = endX + (right ? 1f : -1f) * Utils.convertDpToPixel(2f);
                if (valueText != null) {
                    Utils.drawText(canvas, valueText, textX, p2.y, mValuePaint, anchor, 0f);
                }
                if (label != null) {
                    float labelY = valueText != null ? p2.y + mValuePaint.getTextSize() : p2.y;
                    Utils.drawText(canvas, label, textX, labelY, mEntryLabelsPaint, anchor, 0f);
                }
            } else {
                MPPointF p = new MPPointF();
                Utils.getPosition(center, labelRadius, mid, p);
                if (label != null) {
                    Utils.drawText(canvas, label, p.x, p.y, mEntryLabelsPaint, new MPPointF(0.5f, valueText != null ? 1f : 0.5f), 0f);
                }
                if (valueText != null) {
                    Utils.drawText(canvas, valueText, p.x, p.y, mValuePaint, new MPPointF(0.5f, label != null ? 0f : 0.5f), 0f);
                }
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        IPieDataSet set = mData.getDataSet();
        float distance = distanceToCenter(x, y);
        if (distance > getRadius() || (mDrawHole && distance < getRadius() * mHoleRadiusPercent / 100f)) {
            return null;
        }
        float angle = ((getAngleForPoint(x, y) - getRotationAngle()) % 360f + 360f) % 360f;
        float total = mData.getYValueSum();
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, 0, -1);
            }
            start += sweep;
        }
        return null;
    }

    /** The marker stands on the middle of the slice's outer edge. */
    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight highlight) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float start = getRotationAngle();
        int index = (int) highlight.getX();
        for (int i = 0; i < index && i < set.getEntryCount(); i++) {
            start += total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
        }
        float sweep = total == 0f ? 0f : Math.abs(e.getY()) / total * 360f;
        MPPointF p = new MPPointF();
        // This stub puts the marker on the outer radius. The library moves it back from the edge
        // toward the centre, to the middle of the ring between hole and edge when a hole is drawn.
        Utils.getPosition(getCenterOffsets(), getRadius(), start + sweep / 2f, p);
        return p;
    }
}
