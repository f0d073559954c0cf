// Stand-in for CalendarView (not served): draws a month grid of days (or, once an OnWeekChangeListener is
// set, the single week row of the selected day), keeps the selected day, the selectable range and the
// scheme marks, and calls its listeners. A tap selects a day; a horizontal fling or scrollToPre /
// scrollToNext pages to the previous or next month (week). Months are 1-12; weeks start on Sunday.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final java.util.Calendar today = dateOnly(java.util.Calendar.getInstance());
    private java.util.Calendar selected = (java.util.Calendar) today.clone();
    private java.util.Calendar minDate = date(1971, 1, 1);
    private java.util.Calendar maxDate = date(2055, 12, 31);
    private final Map<String, Calendar> schemeDates = new HashMap<>();

    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnYearChangeListener yearChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float density;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes go only to View: the library's CalendarView reads its own styled attributes
     * (colours, year range, month and week view classes), and none of them are read in this stub.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    scrollToNext(true);
                } else {
                    scrollToPre(true);
                }
                return true;
            }
        });
    }

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {

        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnYearChangeListener {

        void onYearChange(int year);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /**
     * In this stub, setting a week listener alone switches the view to a one-row week page; the
     * library's CalendarView only stores the listener here and shows weeks through its week pager,
     * as the folded CalendarLayout or its show-mode attribute chooses.
     */
    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.weekChangeListener = listener;
        requestLayout();
        invalidate();
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    /** Today's month, 1-12. */
    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    /** Today's day of the month. */
    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDate = date(minYear, minYearMonth, minYearDay);
        maxDate = date(maxYear, maxYearMonth, maxYearDay);
        java.util.Calendar clamped = clamp(selected);
        if (!clamped.equals(selected)) {
            select(clamped, false, false);
        }
        invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates.clear();
        if (schemeDates != null) {
            this.schemeDates.putAll(schemeDates);
        }
        invalidate();
    }

    /**
     * smoothScroll is ignored and the page changes at once, where the library's CalendarView
     * animates the scroll when the flag is true; the same holds for scrollToNext.
     */
    public void scrollToPre(boolean smoothScroll) {
        page(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    public void scrollToCurrent() {
        select(clamp(today), false, false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(clamp(date(year, month, day)), false, false);
    }

    /** The seven days, Sunday first, of the week holding the selected day. */
    public List<Calendar> getCurrentWeekCalendars() {
        List<Calendar> week = new ArrayList<>();
        java.util.Calendar day = weekStart(selected);
        for (int i = 0; i < 7; i++) {
            week.add(toCalendar(day));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    private boolean isWeekMode() {
        return weekChangeListener != null;
    }

    private void page(int direction) {
        java.util.Calendar target = (java.util.Calendar) selected.clone();
        if (isWeekMode()) {
            target.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
        } else {
            target.set(java.util.Calendar.DAY_OF_MONTH, 1);
            target.add(java.util.Calendar.MONTH, direction);
        }
        target = clamp(target);
        if (target.equals(selected)) {
            return;
        }
        select(target, false, true);
    }

    private void select(java.util.Calendar target, boolean isClick, boolean paged) {
        java.util.Calendar old = selected;
        selected = target;
        boolean weekChanged = !weekStart(old).equals(weekStart(target));
        boolean monthChanged = old.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)
                || old.get(java.util.Calendar.MONTH) != target.get(java.util.Calendar.MONTH);
        boolean yearChanged = old.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR);
        requestLayout();
        invalidate();
        if (paged && weekChanged && isWeekMode()) {
            weekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(target.get(java.util.Calendar.YEAR), target.get(java.util.Calendar.MONTH) + 1);
        }
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(target.get(java.util.Calendar.YEAR));
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(toCalendar(target), isClick);
        }
    }

    /** The first cell of the shown page: the week's Sunday, or the Sunday on or before the 1st of the month. */
    private java.util.Calendar firstCell() {
        if (isWeekMode()) {
            return weekStart(selected);
        }
        java.util.Calendar first = (java.util.Calendar) selected.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        return weekStart(first);
    }

    private int rowCount() {
        if (isWeekMode()) {
            return 1;
        }
        java.util.Calendar first = (java.util.Calendar) selected.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        return (offset + days + 6) / 7;
    }

    private float weekBarHeight() {
        return 30 * density;
    }

    private float rowHeight() {
        return 48 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (weekBarHeight() + rowHeight() * rowCount()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float top = getPaddingTop();
        textPaint.setTextSize(13 * density);
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            float cx = getPaddingLeft() + cellWidth * i + cellWidth / 2;
            canvas.drawText(WEEK_NAMES[i], cx, top + weekBarHeight() / 2 + textPaint.getTextSize() / 3, textPaint);
        }
        java.util.Calendar day = firstCell();
        int shownMonth = selected.get(java.util.Calendar.MONTH);
        int rows = rowCount();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 7; col++) {
                float cx = getPaddingLeft() + cellWidth * col + cellWidth / 2;
                float cy = top + weekBarHeight() + rowHeight() * row + rowHeight() / 2;
                boolean inRange = !day.before(minDate) && !day.after(maxDate);
                boolean inMonth = isWeekMode() || day.get(java.util.Calendar.MONTH) == shownMonth;
                int textColor = Color.BLACK;
                if (day.equals(selected)) {
                    fillPaint.setColor(Color.parseColor("#FF9F00"));
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight()) / 2 - 4 * density, fillPaint);
                    textColor = Color.WHITE;
                } else if (!inRange || !inMonth) {
                    textColor = Color.LTGRAY;
                } else if (day.equals(today)) {
                    textColor = Color.parseColor("#FF9F00");
                }
                textPaint.setTextSize(15 * density);
                textPaint.setColor(textColor);
                canvas.drawText(String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH)), cx, cy + textPaint.getTextSize() / 3, textPaint);
                Calendar scheme = schemeDates.get(toCalendar(day).toString());
                if (scheme != null) {
                    float radius = 7 * density;
                    float sx = cx + cellWidth / 2 - radius - 2 * density;
                    float sy = cy - rowHeight() / 2 + radius + 2 * density;
                    fillPaint.setColor(scheme.getSchemeColor());
                    canvas.drawCircle(sx, sy, radius, fillPaint);
                    if (scheme.getScheme() != null) {
                        textPaint.setTextSize(9 * density);
                        textPaint.setColor(Color.WHITE);
                        canvas.drawText(scheme.getScheme(), sx, sy + textPaint.getTextSize() / 3, textPaint);
                    }
                }
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float gridTop = getPaddingTop() + weekBarHeight();
        if (y < gridTop || cellWidth <= 0) {
            return;
        }
        int col = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - gridTop) / rowHeight());
        if (col < 0 || col > 6 || row < 0 || row >= rowCount()) {
            return;
        }
        java.util.Calendar day = firstCell();
        day.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + col);
        if (day.before(minDate) || day.after(maxDate)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(toCalendar(day));
            }
            return;
        }
        select(day, true, false);
    }

    private java.util.Calendar clamp(java.util.Calendar day) {
        if (day.before(minDate)) {
            return (java.util.Calendar) minDate.clone();
        }
        if (day.after(maxDate)) {
            return (java.util.Calendar) maxDate.clone();
        }
        return (java.util.Calendar) day.clone();
    }

    private Calendar toCalendar(java.util.Calendar day) {
        Calendar calendar = new Calendar();
        calendar.setYear(day.get(java.util.Calendar.YEAR));
        calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
        Calendar scheme = schemeDates.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    private static java.util.Calendar weekStart(java.util.Calendar day) {
        java.util.Calendar start = (java.util.Calendar) day.clone();
        start.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - start.get(java.util.Calendar.DAY_OF_WEEK));
        return start;
    }

    private static java.util.Calendar date(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static java.util.Calendar dateOnly(java.util.Calendar calendar) {
        return date(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
    }
}
