// Part of the stand-in for the jeek calendar (not served): draws rows of days (Sunday first) with the
// selected day circled and hinted days dotted, and reports taps on a day to onClickDate (months 0-11).
// MonthView and WeekView extend it.
package com.jeek.calendar.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.joda.time.LocalDate;

public abstract class DayGridView extends View {

    protected LocalDate selectedDate = LocalDate.now();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float density;
    private OnCalendarClickListener listener;

    public DayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate day = dayAt(e.getX(), e.getY());
                if (day != null && isInPage(day)) {
                    selectedDate = day;
                    invalidate();
                    if (listener != null) {
                        listener.onClickDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
                    }
                }
                return true;
            }
        });
    }

    /** The day in the first cell. */
    protected abstract LocalDate firstCell();

    protected abstract int rowCount();

    /** Whether the day belongs to the shown page (and can be selected). */
    protected abstract boolean isInPage(LocalDate day);

    protected boolean hasHint(LocalDate day) {
        return false;
    }

    void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public LocalDate getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(LocalDate selectedDate) {
        this.selectedDate = selectedDate;
        invalidate();
    }

    protected static LocalDate weekStart(LocalDate day) {
        // Joda weeks run Monday (1) to Sunday (7); these rows start on Sunday.
        return day.minusDays(day.getDayOfWeek() % 7);
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * rowCount());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        LocalDate today = LocalDate.now();
        LocalDate day = firstCell();
        for (int row = 0; row < rowCount(); row++) {
            for (int col = 0; col < 7; col++) {
                float cx = cellWidth * col + cellWidth / 2;
                float cy = rowHeight() * row + rowHeight() / 2;
                int color = Color.BLACK;
                if (!isInPage(day)) {
                    color = Color.LTGRAY;
                } else if (day.equals(selectedDate)) {
                    fillPaint.setColor(Color.parseColor("#FF9F00"));
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight()) / 2 - 4 * density, fillPaint);
                    color = Color.WHITE;
                } else if (day.equals(today)) {
                    color = Color.parseColor("#FF9F00");
                }
                textPaint.setColor(color);
                textPaint.setTextSize(15 * density);
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy + textPaint.getTextSize() / 3, textPaint);
                if (isInPage(day) && hasHint(day)) {
                    fillPaint.setColor(Color.parseColor("#FF2800"));
                    canvas.drawCircle(cx, cy + rowHeight() / 2 - 6 * density, 2.5f * density, fillPaint);
                }
                day = day.plusDays(1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private LocalDate dayAt(float x, float y) {
        float cellWidth = getWidth() / 7f;
        if (cellWidth <= 0) {
            return null;
        }
        int col = (int) (x / cellWidth);
        int row = (int) (y / rowHeight());
        if (col < 0 || col > 6 || row < 0 || row >= rowCount()) {
            return null;
        }
        return firstCell().plusDays(row * 7 + col);
    }
}
