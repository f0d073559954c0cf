/*
 * The constructor turns the two range ends into Calendars and the daily window into minutes of the
 * day. show() rebuilds the list of selectable days and fills the day picker with their dates. In
 * YMDHM mode it also adds hour and minute pickers chained by listeners: a day change rebuilds the
 * hour range, which in turn rebuilds the minute range. Each range is clamped to the daily window,
 * and on the first and last day also to the range ends. The confirm button formats the picker
 * values through getSelectedTime, and the setters must be called before show() to shape the
 * pickers it builds.
 */
package com.elvinix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预约时间选择：在 startDate 到 endDate 之间选日期，再在每天 startHour 到 endHour 的时段内选时、分。
 * 选定后 ResultHandler 收到“yyyy-MM-dd HH:mm”（YMD 模式只有“yyyy-MM-dd”）。
 */
public class TimeSelectorUtils {

    public enum MODE {
        /**
         * 只选年月日
         */
        YMD,
        /**
         * 选年月日时分
         */
        YMDHM
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_DATE = "yyyy-MM-dd";
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";

    private Context mContext;
    private ResultHandler mHandler;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * 每天可选时段的起止（当天的第几分钟）
     */
    private int dayStartMinute;
    /**
     * The defaults span the whole day: 0 for 00:00 and 1439 for 23:59.
     */
    private int dayEndMinute;

    private MODE mode = MODE.YMDHM;
    private boolean isLoop = true;
    private String title = "";
    private String nextBtTip = "确定";

    /**
     * The days list and the pickers are rebuilt on every show() and read by the listeners and by
     * getSelectedTime.
     */
    private final List<Calendar> days = new ArrayList<>();
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    /**
     * @param startDate 最早可选时间，yyyy-MM-dd HH:mm（可带秒）
     * @param endDate   最晚可选时间，格式同上
     * @param startHour 每天可选时段的开始，HH:mm（可带秒），空串为 00:00
     * @param endHour   每天可选时段的结束，格式同上，空串为 23:59
     */
    public TimeSelectorUtils(Context context, ResultHandler resultHandler, String startDate, String endDate, String startHour, String endHour) {
        mContext = context;
        mHandler = resultHandler;
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
        // Empty window strings fall back to the full day: 0 and 23 * 60 + 59 = 1439.
        dayStartMinute = StringUtils.isEmpty(startHour) ? 0 : minuteOfDay(startHour);
        dayEndMinute = StringUtils.isEmpty(endHour) ? 23 * 60 + 59 : minuteOfDay(endHour);
    }

    private static Calendar parse(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Strings of 16 or more characters are cut to yyyy-MM-dd HH:mm, so trailing seconds
            // are ignored; shorter strings are read as a date at midnight.
            Date date = dateStr.length() >= 16
                    ? new SimpleDateFormat(FORMAT_DATE_TIME).parse(dateStr.substring(0, 16))
                    : new SimpleDateFormat(FORMAT_DATE).parse(dateStr);
            calendar.setTime(date);
        } catch (ParseException e) {
            // On a parse error the calendar keeps the current time.
            e.printStackTrace();
        }
        return calendar;
    }

    private static int minuteOfDay(String hourStr) {
        String[] parts = hourStr.split(":");
        // "08:30" gives 510. A seconds part is ignored, but a string without a colon throws.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * 是否循环滚动（例如分钟从 59 滚到 00）
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setNextBtTip(String nextBtTip) {
        this.nextBtTip = nextBtTip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void show() {
        // The list is rebuilt each time, so changes to the range or mode are picked up.
        initDays();
        // No day has a free slot inside the range, so there is nothing to pick.
        if (days.isEmpty()) {
            return;
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        dayPicker = new NumberPicker(mContext);
        String[] dayNames = new String[days.size()];
        SimpleDateFormat dayFormat = new SimpleDateFormat(FORMAT_DATE);
        for (int i = 0; i < days.size(); i++) {
            dayNames[i] = dayFormat.format(days.get(i).getTime());
        }
        dayPicker.setMinValue(0);
        // Picker values are indices into days; the formatted dates are only labels.
        dayPicker.setMaxValue(dayNames.length - 1);
        dayPicker.setDisplayedValues(dayNames);
        dayPicker.setWrapSelectorWheel(isLoop);
        layout.addView(dayPicker);

        if (mode == MODE.YMDHM) {
            hourPicker = new NumberPicker(mContext);
            minutePicker = new NumberPicker(mContext);
            layout.addView(hourPicker);
            layout.addView(minutePicker);
            // The listeners are set before the first updateHours, which reads dayPicker and fills
            // both pickers for the initial day.
            dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateHours());
            hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateMinutes());
            updateHours();
        }

        // Cancel has no handler; only the positive button reaches mHandler.
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton(nextBtTip, (dialog, which) -> mHandler.handle(getSelectedTime()))
                .show();
    }

    /**
     * 范围内每一天，去掉可选时段为空的（例如第一天的开始时间已晚于当天时段结束）
     */
    private void initDays() {
        days.clear();
        // Starts from midnight of the start day; the first day's start time is applied later by
        // getDayMinMinute.
        Calendar day = (Calendar) startCalendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // The end day's midnight is not after endCalendar, so the end day is included.
        while (!day.after(endCalendar)) {
            Calendar item = (Calendar) day.clone();
            // YMD mode keeps every day. Otherwise a day stays only if its window is non-empty. A
            // start at 19:00 with a window ending at 18:00 gives 1140 > 1080, so that day is
            // dropped.
            if (mode == MODE.YMD || getDayMinMinute(item) <= getDayMaxMinute(item)) {
                days.add(item);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private boolean isSameDay(Calendar a, Calendar b) {
        // Compares year and day of year, ignoring the time.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private int getDayMinMinute(Calendar day) {
        int min = dayStartMinute;
        if (isSameDay(day, startCalendar)) {
            // Example: a window starting at 08:00 (480) and a range starting at 10:15 give 615 on
            // the first day and 480 on later days.
            min = Math.max(min, startCalendar.get(Calendar.HOUR_OF_DAY) * 60 + startCalendar.get(Calendar.MINUTE));
        }
        return min;
    }

    private int getDayMaxMinute(Calendar day) {
        int max = dayEndMinute;
        if (isSameDay(day, endCalendar)) {
            // The same clamp for the last day, taken from the end time.
            max = Math.min(max, endCalendar.get(Calendar.HOUR_OF_DAY) * 60 + endCalendar.get(Calendar.MINUTE));
        }
        return max;
    }

    private void updateHours() {
        Calendar day = days.get(dayPicker.getValue());
        // Before the first call the hour picker still holds its default value 0, which setRange
        // clamps into range.
        int keep = hourPicker.getValue();
        // Example: 615 to 1080 gives hours 10 to 18.
        setRange(hourPicker, getDayMinMinute(day) / 60, getDayMaxMinute(day) / 60, keep);
        updateMinutes();
    }

    private void updateMinutes() {
        Calendar day = days.get(dayPicker.getValue());
        int minMinute = getDayMinMinute(day);
        int maxMinute = getDayMaxMinute(day);
        int hour = hourPicker.getValue();
        // Only the first and last hours are partial. With 615 to 1080, hour 10 allows minutes 15
        // to 59, hour 18 allows only 0, and the hours between allow 0 to 59.
        int from = hour == minMinute / 60 ? minMinute % 60 : 0;
        int to = hour == maxMinute / 60 ? maxMinute % 60 : 59;
        setRange(minutePicker, from, to, minutePicker.getValue());
    }

    /**
     * 设置可选范围并尽量保留原来的值；范围变化后重新设置是否循环
     */
    private void setRange(NumberPicker picker, int min, int max, int keep) {
        // Clears any label array so the new range shows plain numbers through the formatter.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The old value is kept if it fits, otherwise the nearest end is used: keep 7 in a range
        // of 10 to 18 becomes 10.
        picker.setValue(Math.max(min, Math.min(max, keep)));
        picker.setFormatter(value -> String.format("%02d", value));
        picker.setWrapSelectorWheel(isLoop);
    }

    private String getSelectedTime() {
        String date = new SimpleDateFormat(FORMAT_DATE).format(days.get(dayPicker.getValue()).getTime());
        if (mode == MODE.YMD) {
            return date;
        }
        // Example: hour 9 and minute 5 give the date followed by " 09:05".
        return date + " " + String.format("%02d:%02d", hourPicker.getValue(), minutePicker.getValue());
    }
}
