/*
 * Static factories that configure and build wheel pickers from the pickerview library with shared
 * styling: confirm and cancel texts, a grey title and cancel, a red submit, wheels that do not
 * wrap around, and placement in the page rather than as a dialog. Each method wraps the caller's
 * listener in an anonymous one that forwards the selection unchanged, then returns the built view
 * for the caller to show. The option pickers differ in how many linked columns they load and which
 * indexes start selected. The two date pickers differ only in the earliest date that can be
 * chosen.
 */
package com.elvinix.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvinix.R;
import com.elvinix.homemenu.productorder.bean.MachineBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PickerHelper {

    /**
     * 正常Option选择器
     */
    public static OptionsPickerView initPicker(final Context context, ArrayList<String> options1,
                                               String title, final OnOptionsSelectListener listener){
        // The wrapper forwards the indexes and the view as they are. listener must be non-null, or
        // a selection throws.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.onOptionsSelect(options1, options2, options3, v);
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setTitleText(title).setSubCalSize(18).setTitleSize(20)
                .setTitleColor(context.getResources().getColor(R.color.important_grey))
                .setSubmitColor(context.getResources().getColor(R.color.important_red))
                .setCancelColor(context.getResources().getColor(R.color.important_grey))
                .setContentTextSize(18).isCenterLabel(true).setCyclic(false, false, false)
                .setSelectOptions(1, 1,1).setOutSideCancelable(false)
                .isDialog(false).isRestoreItem(false).build();
        // Null second and third lists leave a single column built from options1.
        optionsPickerView.setPicker(options1, null, null);
        return optionsPickerView;
    }

    /**
     * 日期选择
     * */
    public static TimePickerView initDatePicker(final Context context, final OnTimeSelectListener listener){


        Calendar startDate = Calendar.getInstance();
        // Only the year changes, so the lower bound keeps today's month, day and time: a run in
        // month 6 gives an earliest choice in month 6 of 1980.
        startDate.set(Calendar.YEAR, 1980);
        // The upper bound and the initial selection are both the current moment, so later months
        // cannot be chosen.
        Calendar endDate = Calendar.getInstance();
        Calendar selectDate = Calendar.getInstance();
        // The flags map to year, month, day, hour, minute and second. Only the year and month
        // wheels are shown, so the other four labels go unused.
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onTimeSelect(date,v);
            }
        }).setType(type).setCancelText("取消").setSubmitText("确定").setOutSideCancelable(true).isCyclic(false)
                .setSubmitColor(context.getResources().getColor(R.color.important_red))
                .setCancelColor(context.getResources().getColor(R.color.important_grey))
                .setDate(selectDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .setRangDate(startDate, endDate)
                .build();

        return timePickerView;
    }

    /**
     * 日期选择
     * */
    public static TimePickerView initDatePicker(final Context context, final OnTimeSelectListener listener, Calendar start){


        // This matches the single-argument version except that the caller supplies the earliest
        // date. The end and the initial selection are still the current moment.
        Calendar endDate = Calendar.getInstance();
        Calendar selectDate = Calendar.getInstance();
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onTimeSelect(date,v);
            }
        }).setType(type).setCancelText("取消").setSubmitText("确定").setOutSideCancelable(true).isCyclic(false)
                .setSubmitColor(context.getResources().getColor(R.color.important_red))
                .setCancelColor(context.getResources().getColor(R.color.important_grey))
                .setDate(selectDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .setRangDate(start, endDate)
                .build();

        return timePickerView;
    }





    /**
     * Builds a three-column linked picker with no title: item2 holds one list for each entry of
     * item1, and item3 holds one list for each entry of those inner lists.
     */
    public static OptionsPickerView initRegionPicker(final Context context, ArrayList<String> item1,
                                                     ArrayList<ArrayList<String>> item2,
                                                     ArrayList<ArrayList<ArrayList<String>>> item3, int[] chooseNum,
                                                     final OnOptionsSelectListener listener){
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.onOptionsSelect(options1, options2, options3, v);
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(18).setTitleSize(20)
                .setTitleColor(context.getResources().getColor(R.color.important_grey))
                .setSubmitColor(context.getResources().getColor(R.color.important_red))
                .setCancelColor(context.getResources().getColor(R.color.important_grey))
                .setContentTextSize(14).isCenterLabel(true).setCyclic(false, false, false)
                .setOutSideCancelable(false)
                .isDialog(false).isRestoreItem(false).build();
        // chooseNum is used only when it has exactly three entries: {2, 5, 0} starts on index 2,
        // then 5, then 0, while null or {1, 2} falls back to 0, 0, 0. The indexes are passed on
        // without range checks.
        if (chooseNum == null || chooseNum.length != 3){
            optionsPickerView.setSelectOptions(0, 0, 0);
        }else{
            optionsPickerView.setSelectOptions(chooseNum[0], chooseNum[1], chooseNum[2]);
        }
        optionsPickerView.setPicker(item1, item2, item3);
        return optionsPickerView;
    }

    /**
     * 机型Option选择器
     */
    public static OptionsPickerView initMachinePicker(final Context context, ArrayList<MachineBean> options1,
                                                      ArrayList<ArrayList<String>> options2,
                                               final OnOptionsSelectListener listener){
        // Same styling as the region picker, with every column starting at index 0 and a smaller
        // content text size than initPicker.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                listener.onOptionsSelect(options1, options2, options3, v);
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setSubCalSize(18).setTitleSize(20)
                .setTitleColor(context.getResources().getColor(R.color.important_grey))
                .setSubmitColor(context.getResources().getColor(R.color.important_red))
                .setCancelColor(context.getResources().getColor(R.color.important_grey))
                .setContentTextSize(14).isCenterLabel(true).setCyclic(false, false, false)
                .setSelectOptions(0, 0,0)
                .setOutSideCancelable(false)
                .isDialog(false).isRestoreItem(false).build();
        // Two linked columns: options2 holds one list of strings for each MachineBean in options1.
        // Passing null leaves out the third column.
        optionsPickerView.setPicker(options1, options2, null);
        return optionsPickerView;
    }
}
