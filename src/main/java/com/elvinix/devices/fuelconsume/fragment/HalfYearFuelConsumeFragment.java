/*
 * Shows the fuel-consumption and weighing charts for one half year, chosen by the single dateTime
 * field. getStartDate and getEndDate derive that half's first and last day from the field's month,
 * and every title and fetch reads them. A click on the before or after view shifts dateTime by six
 * months, retitles the page and asks the presenter for the new range by month. The after click is
 * refused while dateTime is in the current month. The two axis formatters turn a chart index into
 * a report-style date label taken from the bean at that index.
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
 * 平均油耗-半年报表fragment
 */


public class HalfYearFuelConsumeFragment extends BaseFuelConsumeFragment {

    /**
     * Starts at the current moment; every range shown is derived from it, and only refreshData
     * changes it.
     */
    private DateTime dateTime = new DateTime();

    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("上半年");
        tv_after.setText("下半年");
        tv_title.setText(getStartDate().toString("yyyy年MM月dd日") + "-" + getEndDate().toString("yyyy年MM月dd日"));
        tv_legend.setText("半年油耗统计(L/h)");
        tv_legend_weigh.setText("半年称重统计(kg)");
    }

    /**
     * Months 7 to 12 map to July 1 and months 1 to 6 to January 1 of the same year, at midnight;
     * for example, a dateTime in August gives July 1.
     */
    private DateTime getStartDate() {
        if (dateTime.getMonthOfYear() > 6)
            return new DateTime(dateTime.getYear(), 7, 1, 0, 0);
        else
            return new DateTime(dateTime.getYear(), 1, 1, 0, 0);
    }

    /**
     * Mirrors getStartDate: a dateTime in August ends on December 31, and one in March ends on
     * June 30.
     */
    private DateTime getEndDate() {
        if (dateTime.getMonthOfYear() > 6)
            return new DateTime(dateTime.getYear(), 12, 31, 0, 0);
        else
            return new DateTime(dateTime.getYear(), 6, 30, 0, 0);
    }


    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            int i = v.getId();
            if (i == R.id.tv_before) {
                refreshData(false);

            } else if (i == R.id.tv_after) {
                // Only the year and month are compared, so going forward is refused while dateTime
                // lies anywhere in the current month.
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
            // Runs in finally, so the instrumentation exit and the click tracking still happen
            // when the after branch returns early after its toast.
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    private void refreshData(boolean isPlus) {
        // Six months always lands in the other half: month 8 minus 6 is month 2, so the range
        // becomes January 1 to June 30.
        dateTime = isPlus ? dateTime.plusMonths(6) : dateTime.minusMonths(6);
        tv_title.setText("半年油耗  " + getStartDate().toString("yyyy年MM月") + "-" + getEndDate().toString("yyyy年MM月"));
        LogUtils.e(getStartDate().toString("yyyyMMdd") + "---" + getEndDate().toString("yyyyMMdd"));
        // Both ends are sent as year-month strings, so the day parts of the range are dropped.
        mPresenter.fetchFuelConsumeByYear(macid, getStartDate().toString("yyyyMM"), getEndDate().toString("yyyyMM"));
        // Weighing data is fetched only when EVIUtils.isTest returns true.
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
                // The cast truncates toward zero, so 2.7 reads index 2 and -0.5 reads index 0;
                // values outside 0 to size minus one get an empty label.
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
