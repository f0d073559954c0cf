// Stand-in for the jeek calendar's OnCalendarClickListener (not served): told the day tapped in a month or
// week calendar, and the selected day after a page change. Months here are 0-11.
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
