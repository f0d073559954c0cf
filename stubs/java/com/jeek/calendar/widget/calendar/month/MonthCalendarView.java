// Stand-in for the jeek calendar's MonthCalendarView (not served): shows one MonthView, the current month
// first; a horizontal fling pages to the previous or next month (a new MonthView) and calls onPageChange
// with the selected day. Taps call onClickDate. Months given to the listener are 0-11.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;

import org.joda.time.LocalDate;

public class MonthCalendarView extends FrameLayout {

    private MonthView currentMonthView;
    private OnCalendarClickListener listener;
    private final GestureDetector gestureDetector;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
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
        showMonth(LocalDate.now());
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
        currentMonthView.setOnCalendarClickListener(listener);
    }

    public MonthView getCurrentMonthView() {
        return currentMonthView;
    }

    private void showMonth(LocalDate selected) {
        MonthView monthView = new MonthView(getContext(), selected.getYear(), selected.getMonthOfYear());
        monthView.setSelectedDate(selected);
        monthView.setOnCalendarClickListener(listener);
        removeAllViews();
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        currentMonthView = monthView;
    }

    private void page(int direction) {
        LocalDate selected = currentMonthView.getSelectedDate().plusMonths(direction);
        showMonth(selected);
        if (listener != null) {
            listener.onPageChange(selected.getYear(), selected.getMonthOfYear() - 1, selected.getDayOfMonth());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
