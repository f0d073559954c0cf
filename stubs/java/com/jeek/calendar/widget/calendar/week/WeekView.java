// Stand-in for the jeek calendar's WeekView (not served): one week's row of days, Sunday first.
package com.jeek.calendar.widget.calendar.week;

import android.content.Context;

import com.jeek.calendar.widget.calendar.DayGridView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class WeekView extends DayGridView {

    private final LocalDate startDate;

    public WeekView(Context context, LocalDate dayInWeek) {
        super(context, null);
        startDate = weekStart(dayInWeek);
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
}
