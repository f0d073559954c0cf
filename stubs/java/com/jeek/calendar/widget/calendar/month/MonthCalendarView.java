// Stand-in for the jeek calendar's MonthCalendarView (not served): pages of months (PagedCalendarView), the
// current month first; a horizontal fling pages to the previous or next month (a new MonthView) and calls
// onPageChange with the selected day. Taps call onClickDate. Months given to the listener are 0-11.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.util.AttributeSet;

import com.jeek.calendar.widget.calendar.PagedCalendarView;

import org.joda.time.LocalDate;

public class MonthCalendarView extends PagedCalendarView<MonthView> {

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthView getCurrentMonthView() {
        return getCurrentPage();
    }

    @Override
    protected MonthView newPage(LocalDate selected) {
        return new MonthView(getContext(), selected.getYear(), selected.getMonthOfYear());
    }

    @Override
    protected LocalDate move(LocalDate selected, int direction) {
        return selected.plusMonths(direction);
    }
}
