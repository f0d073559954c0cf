// Part of the stand-in for the jeek calendar (not served): shows one page of days (a DayGridView), the page
// of today first; a horizontal fling pages back or on (a new page), keeps the selected day on it, and calls
// onPageChange with that day. Taps call onClickDate. Months given to the listener are 0-11.
// MonthCalendarView and WeekCalendarView extend it.
package com.jeek.calendar.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.joda.time.LocalDate;

public abstract class PagedCalendarView<V extends DayGridView> extends FrameLayout {

    private V currentPage;
    private OnCalendarClickListener listener;
    private final GestureDetector gestureDetector;

    public PagedCalendarView(Context context, AttributeSet attrs) {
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
        showPage(LocalDate.now());
    }

    /** The page that holds this day. */
    protected abstract V newPage(LocalDate selected);

    /** The selected day moved one page back (-1) or on (1). */
    protected abstract LocalDate move(LocalDate selected, int direction);

    /** Called after a fling has paged and onPageChange has been called. */
    protected void onPaged() {
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
        currentPage.setOnCalendarClickListener(listener);
    }

    protected V getCurrentPage() {
        return currentPage;
    }

    private void showPage(LocalDate selected) {
        V page = newPage(selected);
        page.setSelectedDate(selected);
        page.setOnCalendarClickListener(listener);
        removeAllViews();
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        currentPage = page;
    }

    private void page(int direction) {
        LocalDate selected = move(currentPage.getSelectedDate(), direction);
        showPage(selected);
        if (listener != null) {
            listener.onPageChange(selected.getYear(), selected.getMonthOfYear() - 1, selected.getDayOfMonth());
        }
        onPaged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
