/*
 * Shows the fuel-consumption and weighing charts for one calendar year picked by the dateTime
 * field. getStartDate gives January 1. getEndDate ends at December 31, or for the current year at
 * the end of dateTime's month. The before and after clicks move dateTime by one year, retitle the
 * page and refetch by month. The after click is refused while dateTime is in the current month.
 * Both axis formatters use the year-report date format.
 */
package com.elvinix.devices.fuelconsume.fragment;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.devices.fuelconsume.DateUtil;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.fuelconsume.bean.WorkLoadWeighBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 平均油耗-年报表fragment
 */


public class YearFuelConsumeFragment extends BaseFuelConsumeFragment {

    /**
     * Starts at now; refreshData shifts it by whole years, so it keeps the current month and day.
     */
    private DateTime dateTime = new DateTime();

    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("上一年");
        tv_after.setText("下一年");
        tv_title.setText(getStartDate().toString("yyyy年"));
        tv_legend.setText("年油耗统计(L/h)");
        tv_legend_weigh.setText("年称重统计(kg)");
    }

    private DateTime getStartDate() {
        return new DateTime(dateTime.getYear(), 1, 1, 0, 0);
    }

    private DateTime getEndDate() {
        // For the current year the range stops at the last day of dateTime's month, so no later
        // months are requested; for example, a dateTime in March ends on March 31. Other years run
        // to December 31.
        if (dateTime.getYear() == new DateTime().getYear())
            return dateTime.dayOfMonth().withMaximumValue();
        else
            return new DateTime(dateTime.getYear(), 12, 31, 0, 0);
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            int i = v.getId();
            if (i == R.id.tv_before) {
                refreshData(false);

            } else if (i == R.id.tv_after) {
                // dateTime only moves by whole years from now, so its year-month equals the
                // current one only in the current year, which blocks moving past it.
                if (dateTime.toString("yyyyMM").equals(new DateTime().toString("yyyyMM"))) {
                    ToastUtils.show("无法查看未来的平均油耗。");
                    return;
                }
                refreshData(true);

            } else if (i == R.id.tv_tips) {
                AnimatorUtils.with(Animators.SlideOutRight)
                        .duration(1000)
                        .playOn(tv_tips);
            }
        } finally {
            Callback.onClick_exit();
            // Placed in finally, so the exit hook and the tracking still run after the early
            // return.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    private void refreshData(boolean isPlus) {
        // plusYears and minusYears keep the month and day, clamping February 29 to February 28 in
        // a non-leap year.
        dateTime = isPlus ? dateTime.plusYears(1) : dateTime.minusYears(1);
        tv_title.setText("年油耗  " + getStartDate().toString("yyyy年"));
        LogUtils.e(getStartDate().toString("yyyyMMdd") + "---" + getEndDate().toString("yyyyMMdd"));
        // Sent as year-month strings: a past year spans months 01 to 12, while the current year
        // ends at dateTime's month.
        mPresenter.fetchFuelConsumeByYear(macid, getStartDate().toString("yyyyMM"), getEndDate().toString("yyyyMM"));
        // Weighing data is requested only when EVIUtils.isTest returns true.
        if (EVIUtils.isTest()){
            mPresenter.fetchWorkLoadWeighByYear(macid, getStartDate().toString("yyyyMM"), getEndDate().toString("yyyyMM"));
        }
    }

    @Override
    protected void fetchData() {
        mPresenter.fetchFuelConsumeByYear(macid, getStartDate().toString("yyyyMM"), getEndDate().toString("yyyyMM"));
        if (EVIUtils.isTest()){
            mPresenter.fetchWorkLoadWeighByYear(macid, getStartDate().toString("yyyyMM"), getEndDate().toString("yyyyMM"));
        }
    }

    @Override
    protected void initXAxisValue(List<FuelConsumeBean> dataList) {
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, then the bounds check applies: 11.2 reads index 11, and any
                // value at or past the list size gets an empty label.
                int i = (int) value;
                if (i >= 0 && i < dataList.size())
                    return DateUtil.formatDateForYearReport(dataList.get(i % dataList.size()).getReceiveTime());
                else {
                    return "";
                }
            }
        });
    }

    @Override
    protected void initWeighXAxisValue(List<WorkLoadWeighBean> dataList) {
        xAxisWeigh.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                if (i >= 0 && i < dataList.size())
                    return DateUtil.formatDateForYearReport(dataList.get(i % dataList.size()).getReceiveTime());
                else {
                    return "";
                }
            }
        });
    }
}
