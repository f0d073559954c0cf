// Stand-in for the jeek calendar's WeekCalendarView (not served): shows one WeekView, this week first; a
// horizontal fling pages a week back or on (a new WeekView), moves the selected day with it, and calls
// onPageChange and onWeekViewPageChange. Taps call onClickDate. Months given to the listener are 0-11.
package com.jeek.calendar.widget.calendar.week;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class WeekCalendarView extends FrameLayout {

    private WeekView currentWeekView;
    private OnCalendarClickListener calendarClickListener;
    private OnWeekViewScrollListener weekViewScrollListener;
    private final GestureDetector gestureDetector;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                page(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        showWeek(LocalDate.now());
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.calendarClickListener = listener;
        currentWeekView.setOnCalendarClickListener(listener);
    }

    public void setOnWeekViewScrollListener(OnWeekViewScrollListener listener) {
        this.weekViewScrollListener = listener;
    }

    public WeekView getCurrentWeekView() {
        return currentWeekView;
    }

    private void showWeek(LocalDate selected) {
        WeekView weekView = new WeekView(getContext(), selected);
        weekView.setSelectedDate(selected);
        weekView.setOnCalendarClickListener(calendarClickListener);
        removeAllViews();
        addView(weekView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        currentWeekView = weekView;
    }

    private void page(int direction) {
        LocalDate selected = currentWeekView.getSelectedDate().plusWeeks(direction);
        showWeek(selected);
        if (calendarClickListener != null) {
            calendarClickListener.onPageChange(selected.getYear(), selected.getMonthOfYear() - 1, selected.getDayOfMonth());
        }
        if (weekViewScrollListener != null) {
            weekViewScrollListener.onWeekViewPageChange(format(currentWeekView.getStartDate()), format(currentWeekView.getEndDate()));
        }
    }

    private static String format(DateTime date) {
        return date.getYear() + "-" + date.getMonthOfYear() + "-" + date.getDayOfMonth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
