// Stand-in for the jeek calendar's WeekCalendarView (not served): pages of weeks (PagedCalendarView), this
// week first; a horizontal fling pages a week back or on (a new WeekView), moves the selected day with it,
// and calls onPageChange and onWeekViewPageChange. Taps call onClickDate. Months given to the listener are 0-11.
package com.jeek.calendar.widget.calendar.week;

import android.content.Context;
import android.util.AttributeSet;

import com.jeek.calendar.widget.calendar.PagedCalendarView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class WeekCalendarView extends PagedCalendarView<WeekView> {

    private OnWeekViewScrollListener weekViewScrollListener;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWeekViewScrollListener(OnWeekViewScrollListener listener) {
        this.weekViewScrollListener = listener;
    }

    public WeekView getCurrentWeekView() {
        return getCurrentPage();
    }

    @Override
    protected WeekView newPage(LocalDate selected) {
        return new WeekView(getContext(), selected);
    }

    @Override
    protected LocalDate move(LocalDate selected, int direction) {
        return selected.plusWeeks(direction);
    }

    @Override
    protected void onPaged() {
        if (weekViewScrollListener != null) {
            weekViewScrollListener.onWeekViewPageChange(format(getCurrentPage().getStartDate()), format(getCurrentPage().getEndDate()));
        }
    }

    private static String format(DateTime date) {
        return date.getYear() + "-" + date.getMonthOfYear() + "-" + date.getDayOfMonth();
    }
}
