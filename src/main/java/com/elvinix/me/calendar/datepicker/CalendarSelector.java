/*
 * Builds three NumberPickers inside an AlertDialog each time show is called, labelling year, month
 * and day from string arrays while working only with indexes. Changing year or month rebuilds the
 * day column so its length fits that month, keeping the chosen day where possible. On confirm the
 * selected indexes are turned back into their label strings and passed to the callback.
 */
package com.elvinix.me.calendar.datepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 生日选择：年、月、日三列，公历（1990、03、08）或农历（1990年、三月、初八），
 * 确定后把 year、month、day 交给 ICalendarSelectorCallBack.transmitPeriod
 */
public class CalendarSelector {

    private static final int START_YEAR = 1900;
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
            "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    private Activity mActivity;
    /**
     * Initial selections as zero-based indexes; out-of-range values are clamped when the pickers
     * are built.
     */
    private int yearIndex, monthIndex, dayIndex;
    private boolean isLunar;
    private ICalendarSelectorCallBack mCallBack;

    /**
     * yearIndex：默认选中的年份下标（从 1900 年起）
     */
    public CalendarSelector(Activity activity, int yearIndex, ICalendarSelectorCallBack callBack) {
        // Month and day default to index 0, that is the first month and the first day.
        this(activity, yearIndex, 0, 0, callBack);
    }

    /**
     * yearIndex、monthIndex、dayIndex：默认选中的年、月、日下标
     */
    public CalendarSelector(Activity activity, int yearIndex, int monthIndex, int dayIndex, ICalendarSelectorCallBack callBack) {
        this.mActivity = activity;
        this.yearIndex = yearIndex;
        this.monthIndex = monthIndex;
        this.dayIndex = dayIndex;
        this.mCallBack = callBack;
    }

    /**
     * Must be called before show, since the label arrays are built there; there is no way back to
     * solar.
     */
    public void setIsLunar() {
        isLunar = true;
    }

    public void show(TextView textView) {
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from 1900 through the current year inclusive, so index 90 is 1990; lunar
        // labels get a year suffix.
        final String[] years = new String[endYear - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (START_YEAR + i) + (isLunar ? "年" : "");
        }
        final String[] months;
        if (isLunar) {
            months = LUNAR_MONTHS;
        } else {
            months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = twoDigits(i + 1);
            }
        }

        final NumberPicker yearPicker = createPicker(years, yearIndex);
        final NumberPicker monthPicker = createPicker(months, monthIndex);
        // Created last because its length depends on the initial values of the year and month
        // pickers.
        final NumberPicker dayPicker = createPicker(dayValues(yearPicker.getValue(), monthPicker.getValue()), dayIndex);

        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String[] days = dayValues(yearPicker.getValue(), monthPicker.getValue());
                int day = Math.min(dayPicker.getValue(), days.length - 1);
                // Displayed values are cleared before the maximum changes so the picker never
                // holds an array shorter than its range; the old day index is clamped, e.g. day 31
                // (index 30) moving to a 28-day month becomes index 27.
                dayPicker.setDisplayedValues(null);
                dayPicker.setMaxValue(days.length - 1);
                dayPicker.setDisplayedValues(days);
                dayPicker.setValue(day);
            }
        };
        yearPicker.setOnValueChangedListener(changeListener);
        monthPicker.setOnValueChangedListener(changeListener);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearPicker);
        layout.addView(monthPicker);
        layout.addView(dayPicker);

        new AlertDialog.Builder(mActivity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Days are recomputed from the final year and month so the day index maps
                        // to the same labels the picker shows.
                        String[] days = dayValues(yearPicker.getValue(), monthPicker.getValue());
                        HashMap<String, String> data = new HashMap<>();
                        data.put("year", years[yearPicker.getValue()]);
                        data.put("month", months[monthPicker.getValue()]);
                        data.put("day", days[dayPicker.getValue()]);
                        mCallBack.transmitPeriod(data);
                    }
                })
                .show();
    }

    private NumberPicker createPicker(String[] values, int index) {
        NumberPicker picker = new NumberPicker(mActivity);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        // Clamps index into 0 to length-1, so a negative or too large default selects the first or
        // last entry.
        picker.setValue(Math.max(0, Math.min(index, values.length - 1)));
        return picker;
    }

    private String[] dayValues(int yearIndex, int monthIndex) {
        if (isLunar) {
            // The lunar day list always has 30 entries, whatever the year or month.
            return LUNAR_DAYS;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // monthIndex is zero-based, matching Calendar months, and clear() drops the current time
        // so only year, month and day count; e.g. yearIndex 100 with monthIndex 1 is February
        // 2000, giving 29 labels 01 to 29.
        calendar.set(START_YEAR + yearIndex, monthIndex, 1);
        String[] days = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = twoDigits(i + 1);
        }
        return days;
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface ICalendarSelectorCallBack {
        void transmitPeriod(HashMap<String, String> data);
    }
}
