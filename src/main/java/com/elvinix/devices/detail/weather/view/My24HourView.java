package com.elvinix.devices.detail.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elvinix.devices.detail.bean.weather.WeatherHourItemBean;
import com.elvinix.devices.detail.weather.util.WeatherPictureTool;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The 24-hour forecast as one wide row: per hour a column with the temperature on a line through
 * all hours, the weather icon and the time. It is as wide as its hours, so it is put in an
 * IndexHorizontalScrollView, which tells it how far it is scrolled; the highlighted hour moves from
 * the first to the last as the row is scrolled from one end to the other.
 */
public class My24HourView extends View {

    private static final int ITEM_WIDTH_DP = 56;
    private static final int HEIGHT_DP = 150;

    private final List<WeatherHourItemBean> mHours = new ArrayList<>();
    private final int mItemWidth;
    private final int mHeight;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentIndex;

    public My24HourView(Context context, List<WeatherHourItemBean> hours) {
        super(context);
        if (hours != null) {
            mHours.addAll(hours);
        }
        mItemWidth = UIUtils.dip2px(context, ITEM_WIDTH_DP);
        mHeight = UIUtils.dip2px(context, HEIGHT_DP);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(UIUtils.dip2px(context, 2));
        mLinePaint.setColor(Color.parseColor("#FFB400"));
        mPointPaint.setColor(Color.parseColor("#FFB400"));
        mTextPaint.setTextSize(UIUtils.dip2px(context, 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Called by the scroll view holding this view when it scrolls: offset is how far it is
     * scrolled, maxScrollOffset how far it can scroll.
     */
    public void setScrollOffset(int offset, int maxScrollOffset) {
        int index = 0;
        if (maxScrollOffset > 0 && mHours.size() > 1) {
            index = Math.round((mHours.size() - 1) * (float) offset / maxScrollOffset);
        }
        if (index != mCurrentIndex) {
            mCurrentIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mItemWidth * mHours.size(), mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mHours.size();
        if (count == 0) {
            return;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        int[] temps = new int[count];
        for (int i = 0; i < count; i++) {
            temps[i] = parseTemp(mHours.get(i).getTemp());
            max = Math.max(max, temps[i]);
            min = Math.min(min, temps[i]);
        }
        float textHeight = mTextPaint.getTextSize();
        float lineTop = textHeight * 2;
        float lineBottom = mHeight * 0.5f;
        float iconSize = textHeight * 2;
        float iconTop = lineBottom + textHeight;
        float timeBaseline = mHeight - textHeight / 2;

        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float x = mItemWidth * i + mItemWidth / 2f;
            float y = max == min ? (lineTop + lineBottom) / 2
                    : lineBottom - (lineBottom - lineTop) * (temps[i] - min) / (max - min);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, mLinePaint.getStrokeWidth() * 1.5f, mPointPaint);

            mTextPaint.setColor(i == mCurrentIndex ? Color.parseColor("#FF9F00") : Color.parseColor("#333333"));
            canvas.drawText(temps[i] + "°", x, y - textHeight / 2, mTextPaint);

            int iconRes = WeatherPictureTool.getWeatherPicture(mHours.get(i).getIcon());
            if (iconRes != 0) {
                Drawable icon = ContextCompat.getDrawable(getContext(), iconRes);
                if (icon != null) {
                    icon.setBounds((int) (x - iconSize / 2), (int) iconTop, (int) (x + iconSize / 2), (int) (iconTop + iconSize));
                    icon.draw(canvas);
                }
            }

            mTextPaint.setColor(Color.parseColor("#888888"));
            canvas.drawText(hourOf(mHours.get(i).getFxTime()), x, timeBaseline, mTextPaint);
        }
        canvas.drawPath(path, mLinePaint);
    }

    /**
     * "HH:mm" of a time such as "2021-02-16T15:00+08:00"; a shorter text is shown as it is.
     */
    private String hourOf(String fxTime) {
        if (fxTime == null) {
            return "";
        }
        int t = fxTime.indexOf('T');
        if (t >= 0 && fxTime.length() >= t + 6) {
            return fxTime.substring(t + 1, t + 6);
        }
        return fxTime;
    }

    private int parseTemp(String temp) {
        try {
            return Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
