// Stand-in for Android-PickerView's TimePickerBuilder (not served): collects the settings of a date/time
// picker and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        options.textContentCancel = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        options.textContentConfirm = text;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.textColorConfirm = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        options.labelYear = year;
        options.labelMonth = month;
        options.labelDay = day;
        options.labelHours = hours;
        options.labelMinutes = mins;
        options.labelSeconds = seconds;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        options.isCenterLabel = isCenterLabel;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
