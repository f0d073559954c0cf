/*
 * Builds its whole layout in code, parses the three date strings into calendars, then opens on the
 * start tab. Two calendars hold the chosen start and end, and mSelectingStart decides which one
 * the shared wheels write into. Each wheel change clamps that date, rewrites both tab labels and
 * sets the wheels again from the clamped date. Start and end are each clamped to the allowed range
 * on their own and are not compared with each other.
 */
package com.elvinix.view.doubleDatePicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-range picker: two tabs, start and end, over year / month / day wheels. The wheels edit the
 * tab that is selected; dates run from allowedSmallestTime to today. Confirm closes the dialog
 * and reports both dates as yyyy-MM-dd. With setHideDay(true) only year and month are picked.
 */
public class DoubleTimeSelectDialog extends Dialog {
    private static final int COLOR_SELECTED = Color.parseColor("#ff2800");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * One format serves parsing, tab labels and the confirmed result, so all three read the same
     * way.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private Calendar mMinDate = Calendar.getInstance();
    /**
     * Left at the moment of construction, time of day included, so that moment is the latest date
     * that can be picked.
     */
    private Calendar mMaxDate = Calendar.getInstance();
    private Calendar mStartDate = Calendar.getInstance();
    private Calendar mEndDate = Calendar.getInstance();
    /**
     * Which calendar the wheels edit; true when the dialog opens.
     */
    private boolean mSelectingStart = true;

    private TextView tv_start;
    private TextView tv_end;
    private NumberPicker np_year;
    private NumberPicker np_month;
    private NumberPicker np_day;
    private OnDateSelectFinished mOnDateSelectFinished;

    public DoubleTimeSelectDialog(Context context, String allowedSmallestTime, String defaultChooseStartTime, String defaultChooseEndTime) {
        super(context);
        // Parsed dates fall at midnight, while mMaxDate keeps the current clock time.
        parse(allowedSmallestTime, mMinDate);
        parse(defaultChooseStartTime, mStartDate);
        parse(defaultChooseEndTime, mEndDate);
        initView(context);
        // Must follow initView because it writes into the tab and wheel views.
        recoverButtonState();
    }

    private void parse(String date, Calendar calendar) {
        try {
            // A string that does not parse leaves the calendar at its current time, which is now.
            calendar.setTime(mFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tv_start = newText(context, "");
        tv_end = newText(context, "");
        // Zero width with weight 1 splits the row equally between the two tabs.
        tabs.addView(tv_start, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(tv_end, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(tabs);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        np_year = new NumberPicker(context);
        np_month = new NumberPicker(context);
        np_day = new NumberPicker(context);
        wheels.addView(np_year, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(np_month, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(np_day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv_cancel = newText(context, "取消");
        TextView tv_confirm = newText(context, "确定");
        tv_confirm.setTextColor(COLOR_SELECTED);
        buttons.addView(tv_cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tv_confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverButtonState();
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEndTime();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and then the listener gets both dates as yyyy-MM-dd
                // strings.
                dismiss();
                if (mOnDateSelectFinished != null) {
                    mOnDateSelectFinished.onSelectFinished(mFormat.format(mStartDate.getTime()), mFormat.format(mEndDate.getTime()));
                }
            }
        });

        // One listener for all three wheels is enough because onWheelChanged reads every wheel
        // whichever one moved.
        NumberPicker.OnValueChangeListener onValueChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged();
            }
        };
        np_year.setOnValueChangedListener(onValueChange);
        np_month.setOnValueChangedListener(onValueChange);
        np_day.setOnValueChangedListener(onValueChange);
    }

    private TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(COLOR_NORMAL);
        textView.setText(text);
        return textView;
    }

    /**
     * Selects the start tab; the wheels show the start date.
     */
    public void recoverButtonState() {
        mSelectingStart = true;
        refreshTabs();
        showOnWheels(mStartDate);
    }

    /**
     * Selects the end tab; the wheels show the end date.
     */
    public void selectEndTime() {
        mSelectingStart = false;
        refreshTabs();
        showOnWheels(mEndDate);
    }

    public void setHideDay(boolean hideDay) {
        // A hidden day wheel still holds a value that onWheelChanged reads, so the day last shown
        // is kept and the reported strings still carry a day.
        np_day.setVisibility(hideDay ? View.GONE : View.VISIBLE);
    }

    public void setOnDateSelectFinished(OnDateSelectFinished onDateSelectFinished) {
        this.mOnDateSelectFinished = onDateSelectFinished;
    }

    private void refreshTabs() {
        tv_start.setText("开始时间\n" + mFormat.format(mStartDate.getTime()));
        tv_end.setText("结束时间\n" + mFormat.format(mEndDate.getTime()));
        tv_start.setTextColor(mSelectingStart ? COLOR_SELECTED : COLOR_NORMAL);
        tv_end.setTextColor(mSelectingStart ? COLOR_NORMAL : COLOR_SELECTED);
    }

    private void showOnWheels(Calendar date) {
        // Ranges are set again on each call so the year limits follow the bounds; the month wheel
        // is 1-based while Calendar.MONTH is 0-based.
        np_year.setMinValue(mMinDate.get(Calendar.YEAR));
        np_year.setMaxValue(mMaxDate.get(Calendar.YEAR));
        np_year.setValue(date.get(Calendar.YEAR));
        np_month.setMinValue(1);
        np_month.setMaxValue(12);
        np_month.setValue(date.get(Calendar.MONTH) + 1);
        np_day.setMinValue(1);
        // The day range follows the shown month, e.g. 29 for February in a leap year.
        np_day.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        np_day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Writes the wheels into the selected date, keeping the day inside the month and the date
     * between allowedSmallestTime and today.
     */
    private void onWheelChanged() {
        Calendar date = mSelectingStart ? mStartDate : mEndDate;
        // Setting day 1 first stops the lenient Calendar rolling over, e.g. 31 January moved to
        // February would otherwise land in March.
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.YEAR, np_year.getValue());
        date.set(Calendar.MONTH, np_month.getValue() - 1);
        // E.g. the wheels at year, 2, 31 in a non-leap year give day 28.
        date.set(Calendar.DAY_OF_MONTH, Math.min(np_day.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // setTime copies the bound's time of day too, so a clamped end carries the current clock
        // time.
        if (date.before(mMinDate)) {
            date.setTime(mMinDate.getTime());
        }
        if (date.after(mMaxDate)) {
            date.setTime(mMaxDate.getTime());
        }
        refreshTabs();
        // The wheels show the clamped value again, along with the day range of the new month.
        showOnWheels(date);
    }

    public interface OnDateSelectFinished {
        void onSelectFinished(String startTime, String endTime);
    }
}
