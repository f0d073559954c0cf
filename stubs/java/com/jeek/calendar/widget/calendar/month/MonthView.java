// Stand-in for the jeek calendar's MonthView (not served): one month's grid of days, with task hints (a dot)
// on the days of the month given to addTaskHints.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;

import com.jeek.calendar.widget.calendar.DayGridView;

import org.joda.time.LocalDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MonthView extends DayGridView {

    private final int year;
    private final int month; // 1-12
    private final Set<Integer> taskHints = new HashSet<>();

    public MonthView(Context context, int year, int month) {
        super(context, null);
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    /** The month shown, 1-12. */
    public int getMonth() {
        return month;
    }

    public void addTaskHints(List<Integer> days) {
        taskHints.addAll(days);
        invalidate();
    }

    public void removeTaskHints(List<Integer> days) {
        taskHints.removeAll(days);
        invalidate();
    }

    @Override
    protected LocalDate firstCell() {
        return weekStart(new LocalDate(year, month, 1));
    }

    @Override
    protected int rowCount() {
        LocalDate first = new LocalDate(year, month, 1);
        int offset = first.getDayOfWeek() % 7;
        return (offset + first.dayOfMonth().getMaximumValue() + 6) / 7;
    }

    @Override
    protected boolean isInPage(LocalDate day) {
        return day.getYear() == year && day.getMonthOfYear() == month;
    }

    @Override
    protected boolean hasHint(LocalDate day) {
        return taskHints.contains(day.getDayOfMonth());
    }
}
