// Stand-in for the jeek calendar's OnWeekViewScrollListener (not served): told the first and last day of
// the week a WeekCalendarView pages to, as unpadded "yyyy-M-d" strings.
package com.jeek.calendar.widget.calendar.week;

public interface OnWeekViewScrollListener {

    void onWeekViewPageChange(String startDate, String endDate);
}
