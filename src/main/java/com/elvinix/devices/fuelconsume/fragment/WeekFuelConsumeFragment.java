/*
 * Shows the fuel-consumption and weighing charts for one Monday-to-Sunday week around the dateTime
 * field. getStartDate finds the Monday, getEndDate adds six days, and the titles and fetches read
 * both. The before and after clicks move dateTime by whole weeks and refetch by day. The after
 * click is refused while dateTime is still today's date. Both axis formatters label a chart index
 * with DateUtil.formatDate applied to that item's receive time.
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
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 平均油耗-周报表fragment
 */


public class WeekFuelConsumeFragment extends BaseFuelConsumeFragment {

    /**
     * Starts at now, so the first week shown is the current one; refreshData is the only writer.
     */
    private DateTime dateTime = new DateTime();

    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("上一周");
        tv_after.setText("下一周");
        tv_title.setText(getStartDate().toString("yyyy年MM月dd日") + "-" + getEndDate().toString("yyyy年MM月dd日"));
        tv_legend.setText("周油耗统计(L/h)");
        tv_legend_weigh.setText("周称重统计(kg)");
    }

    public DateTime getStartDate() {
        // Joda numbers Monday 1 to Sunday 7. Wednesday (3) moves back 2 days to Monday, and
        // Sunday (7) moves back 6 days to the Monday of the same week. The time of
        // day is kept.
        return dateTime.plusDays(-dateTime.getDayOfWeek() + 1);
    }

    /**
     * Six days after the Monday is the Sunday, at the same time of day as dateTime.
     */
    public DateTime getEndDate() {
        return getStartDate().plusDays(6);
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            int i = v.getId();
            if (i == R.id.tv_before) {
                refreshData(false);

            } else if (i == R.id.tv_after) {
                // The full date is compared. Because moves are whole weeks, dateTime matches
                // today's date exactly when the user is back on the current week, so going forward
                // is refused there.
                if (dateTime.toString("yyyyMMdd").equals(new DateTime().toString("yyyyMMdd"))) {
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
            // Placed in finally, so the click instrumentation closes and the tracking is recorded
            // even after the early return.
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    private void refreshData(boolean isPlus) {
        // A week is always seven days here, so the weekday of dateTime never changes and
        // getStartDate keeps finding the Monday of the new week.
        dateTime = isPlus ? dateTime.plusWeeks(1) : dateTime.minusWeeks(1);
        // Unlike initData, the refreshed title drops the year and shows only month and day.
        tv_title.setText("周油耗  " + getStartDate().toString("MM月dd日") + "-" + getEndDate().toString("MM月dd日"));
        // Both bounds are whole days, Monday to Sunday inclusive, passed as yyyyMMdd strings.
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
                // The cast truncates, so 1.5 reads index 1; values below 0, or at or beyond the
                // list size, get an empty label.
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
                    return DateUtil.formatDate(dataList.get(i % dataList.size()).getReceiveTime());
                else {
                    return "";
                }
            }
        });
    }
}
