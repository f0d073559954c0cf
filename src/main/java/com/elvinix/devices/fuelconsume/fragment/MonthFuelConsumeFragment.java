/*
 * Shows the fuel-consumption and weighing charts for one calendar month held in the dateTime
 * field. getStartDate and getEndDate give that month's first and last day, and the title and both
 * presenter fetches read them. The before and after clicks move dateTime by one month and refetch.
 * The after click is refused while dateTime is in the current month. Fuel labels use
 * DateUtil.formatDate, while weighing labels use the year-report format.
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
 * 平均油耗-月报表fragment
 */


public class MonthFuelConsumeFragment extends BaseFuelConsumeFragment {

    private DateTime dateTime = new DateTime();

    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("上一月");
        tv_after.setText("下一月");
        tv_title.setText(getStartDate().toString("yyyy年MM月"));
        tv_legend.setText("月油耗统计(L/h)");
        tv_legend_weigh.setText("月称重统计(kg)");
    }

    private DateTime getStartDate() {
        // Sets the day to 1 in dateTime's month and keeps its time of day.
        return dateTime.dayOfMonth().withMinimumValue();
    }

    private DateTime getEndDate() {
        // Gives the month's last day, such as 30 for April or 28 or 29 for February, keeping the
        // time of day.
        return dateTime.dayOfMonth().withMaximumValue();
    }


    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            int i = v.getId();
            if (i == R.id.tv_before) {
                refreshData(false);

            } else if (i == R.id.tv_after) {
                // Compares year and month only, so the after click is refused on any day of the
                // current month.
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
            // Placed in finally so the exit hook and the click tracking run even when the after
            // branch returns after its toast.
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    private void refreshData(boolean isPlus) {
        // Joda clamps the day when the target month is shorter: day 31 of January plus one month
        // becomes the last day of February. Only the month is used afterwards, so this does not
        // shift the range.
        dateTime = isPlus ? dateTime.plusMonths(1) : dateTime.minusMonths(1);
        tv_title.setText("月油耗  " + getStartDate().toString("yyyy年MM月"));
        LogUtils.e(getStartDate().toString("yyyyMMdd") + "---" + getEndDate().toString("yyyyMMdd"));
        // Unlike the half-year and year views, this asks by day, with full yyyyMMdd bounds
        // covering the whole month.
        mPresenter.fetchFuelConsumeByHis(macid, getStartDate().toString("yyyyMMdd"), getEndDate().toString("yyyyMMdd"));
        // Weighing data is requested only when EVIUtils.isTest returns true.
        if (EVIUtils.isTest()){
            mPresenter.fetchWorkLoadWeighByWeek(macid, getStartDate().toString("yyyyMMdd"), getEndDate().toString("yyyyMMdd"));
        }
    }

    @Override
    protected void fetchData() {
        mPresenter.fetchFuelConsumeByHis(macid, getStartDate().toString("yyyyMMdd"), getEndDate().toString("yyyyMMdd"));
        if (EVIUtils.isTest()){
            mPresenter.fetchWorkLoadWeighByWeek(macid, getStartDate().toString("yyyyMMdd"), getEndDate().toString("yyyyMMdd"));
        }
    }

    @Override
    protected void initXAxisValue(List<FuelConsumeBean> dataList) {
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, then the bounds check applies: 3.9 reads index 3, while 31
                // with a 31-item list gets an empty label.
                int i = (int) value;
                if (i >= 0 && i < dataList.size())
                    return DateUtil.formatDate(dataList.get(i % dataList.size()).getReceiveTime());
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
