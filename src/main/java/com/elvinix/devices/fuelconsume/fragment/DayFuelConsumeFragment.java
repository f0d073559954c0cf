/*
 * Shows fuel consumption for one day, starting from a yyyyMMdd "dateStr" argument or today. The
 * back and forward buttons move the day by one and fetch fuel data again, plus weighing data when
 * EVIUtils.isTest() returns true. Moving forward is refused while the selected day is today. Each
 * X index is labelled with the receive time of the bean at that position.
 */
package com.elvinix.devices.fuelconsume.fragment;

import android.os.Bundle;
import android.view.View;

import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.fuelconsume.bean.WorkLoadWeighBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.joda.time.DateTime;

/**
 * <p>
 * description：按日展示
 * </p>
 */
public class DayFuelConsumeFragment extends BaseBarFuelConsumeFragment {
    /**
     * The selected day; it defaults to now and changes only through argument parsing and
     * refreshData.
     */
    private DateTime dateTime = new DateTime();
    /**
     * The selected day as yyyyMMdd, which is the form sent to the presenter.
     */
    private String currentDay;
    /**
     * Makes parsing run once, so a later fetchData cannot reset a day the user has already moved
     * to.
     */
    private boolean mDateParsed = false;
    
    /**
     * 解析传入的日期参数
     */
    private void parseDateFromArguments() {
        // initData and fetchData both call this; the flag lets whichever runs first do the
        // parsing.
        if (mDateParsed) {
            return;
        }
        mDateParsed = true;
        
        Bundle args = getArguments();
        if (args != null && args.containsKey("dateStr")) {
            String dateStr = args.getString("dateStr");
            // Only 8-character strings are parsed, split at 0–4 (year), 4–6 (month) and 6–8 (day).
            // Other lengths silently keep today.
            if (dateStr != null && dateStr.length() == 8) {
                try {
                    int year = Integer.parseInt(dateStr.substring(0, 4));
                    int month = Integer.parseInt(dateStr.substring(4, 6));
                    int day = Integer.parseInt(dateStr.substring(6, 8));
                    // An out-of-range month or day makes DateTime throw, and the catch below falls
                    // back to today, as it does for non-digit text.
                    dateTime = new DateTime(year, month, day, 0, 0);
                } catch (Exception e) {
                    // 解析失败，使用当前日期
                    dateTime = new DateTime();
                }
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Parsed before the title is set, so the title shows the argument's day rather than today.
        parseDateFromArguments();
        tv_before.setText("前一天");
        tv_after.setText("后一天");
        tv_title.setText("日油耗  " + dateTime.toString("yyyy年MM月dd日"));
        tv_legend.setText("日油耗统计(L/h)");
    }

    @Override
    public void onClick(View v) {
        com.dynatrace.android.callback.Callback.onClick_enter(v);
        // try/finally makes the click-tracking exit and tracking calls run even on the early
        // return for a future day.
        try {
            if (v.getId() == R.id.tv_before) {
                //前一天
                refreshData(false);
            }
            else if (v.getId() == R.id.tv_after) {
                //后一天
                if (dateTime.toString("yyyyMMdd").equals(new DateTime().toString("yyyyMMdd"))) {
                    ToastUtils.show("无法查看未来的平均油耗。");
                    return;
                }
                refreshData(true);
            }
            else if (v.getId() == R.id.tv_tips) {
                // Slides the tips view out over one second when it is tapped.
                AnimatorUtils.with(Animators.SlideOutRight)
                        .duration(1000)
                        .playOn(tv_tips);
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void refreshData(boolean isAddDay) {
        if (isAddDay) {
            dateTime = dateTime.plusDays(1);
        } else {
            dateTime = dateTime.minusDays(1);
        }
        // The title is updated before the fetch, so it changes even if the request later fails.
        currentDay = dateTime.toString("yyyyMMdd");
        tv_title.setText("日油耗  " + dateTime.toString("yyyy年MM月dd日"));
        mPresenter.fetchFuelConsumeByDay(macid, currentDay);
        // Weighing data is requested only when EVIUtils.isTest() returns true; otherwise the
        // weighing chart keeps its previous content.
        if (EVIUtils.isTest()) {
            //称重
            mPresenter.fetchWorkLoadWeighByDay(macid, currentDay);
        }

    }

    @Override
    protected void fetchData() {
        // 确保日期已解析
        parseDateFromArguments();
        // Recomputed from dateTime so the first fetch uses the parsed argument day.
        currentDay = dateTime.toString("yyyyMMdd");
        mPresenter.fetchFuelConsumeByDay(macid, currentDay);
        if (EVIUtils.isTest()) {
            //称重
            mPresenter.fetchWorkLoadWeighByDay(macid, currentDay);
        }
    }

    @Override
    protected void initXAxisValue(final List<FuelConsumeBean> dataList) {
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncating the float gives a list position; anything outside 0..size-1 is
                // labelled with an empty string. The formatter keeps the list it was built with
                // until the next call replaces it.
                int index = (int) value;
                if (index >= 0 && index < dataList.size()) {
                    return dataList.get(index).getReceiveTime();
                }
                return "";
            }
        };
        xAxis.setValueFormatter(valueFormatter);
    }

    @Override
    protected void initWeighXAxisValue(final List<WorkLoadWeighBean> dataList) {
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same index-to-receive-time mapping as the fuel chart, applied to the weighing
                // axis.
                int index = (int) value;
                if (index >= 0 && index < dataList.size()) {
                    return dataList.get(index).getReceiveTime();
                }
                return "";
            }
        };
        xAxisWeigh.setValueFormatter(valueFormatter);
    }
}
