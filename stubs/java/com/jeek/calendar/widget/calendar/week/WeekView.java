// Stand-in for the jeek calendar's WeekView (not served): one week's row of days, Sunday first.
package com.jeek.calendar.widget.calendar.week;

import android.content.Context;

import com.jeek.calendar.widget.calendar.DayGridView;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class WeekView extends DayGridView {

    private final LocalDate startDate;
    private OnCalendarClickListener listener;

    public WeekView(Context context, LocalDate dayInWeek) {
        super(context, null);
        startDate = weekStart(dayInWeek);
    }

    void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public DateTime getStartDate() {
        return startDate.toDateTimeAtStartOfDay();
    }

    public DateTime getEndDate() {
        return startDate.plusDays(6).toDateTimeAtStartOfDay();
    }

    @Override
    protected LocalDate firstCell() {
        return startDate;
    }

    @Override
    protected int rowCount() {
        return 1;
    }

    @Override
    protected boolean isInPage(LocalDate day) {
        return !day.isBefore(startDate) && !day.isAfter(startDate.plusDays(6));
    }

    @Override
    protected void onDayClick(LocalDate day) {
        if (listener != null) {
            listener.onClickDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        }
    }
}
