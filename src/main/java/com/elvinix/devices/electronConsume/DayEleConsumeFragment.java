/*
 * Shows electricity consumption for one day at a time, starting from today. The previous and next
 * buttons shift dateTime by one day and reload, and forward movement stops at the current day.
 * Each request uses the viewed day as both start and end. The X axis labels each point with its
 * receive time.
 */
package com.elvinix.devices.electronConsume;

import com.elvinix.R;

import android.view.View;

import com.elvinix.devices.history.bean.EleConsumeData;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 日电耗统计
 */
public class DayEleConsumeFragment extends BaseBarEleConsumeFragment {

    /**
     * Date being viewed. It starts at today and changes only through refreshData.
     */
    private DateTime dateTime = new DateTime();
    private String currentDay;//当前查看的日期


    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("前一天");
        tv_after.setText("后一天");
        tv_title.setText(dateTime.toString("yyyy年MM月dd日"));
        tv_legend.setText("日电耗统计(kWh)");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_before: {
                refreshData(false);
                break;
            }
            case R.id.tv_after: {
                String date1 = dateTime.toString("yyyyMMdd");
                String date2 = new DateTime().toString("yyyyMMdd");
                // Comparing yyyyMMdd strings ignores the time of day, so moving forward is blocked
                // exactly when the viewed day is today.
                if (date1.equals(date2)) {
                    ToastUtils.show("无法查看未来的平均电耗。");
                } else {
                    refreshData(true);
                }
                break;
            }

        }
    }

    private void refreshData(boolean isNextDay) {
        if (isNextDay) {
            dateTime = dateTime.plusDays(1);
        } else {
            dateTime = dateTime.minusDays(1);
        }

        currentDay = dateTime.toString("yyyyMMdd");
        tv_title.setText("日电耗  " + dateTime.toString("yyyy年MM月dd日"));
        // Start and end are the same day, so one day's data is requested.
        mPresenter.fetchEleConsumeByHis(macid, 1, currentDay, currentDay);
    }

    @Override
    protected void fetchData() {
        currentDay = dateTime.toString("yyyyMMdd");
        mPresenter.fetchEleConsumeByHis(macid, 1, currentDay, currentDay);
    }

    @Override
    protected void initXAxisValue(final List<EleConsumeData> dataList) {
        ValueFormatter xAxisValueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so 2.7 maps to index 2. Positions outside the list get an
                // empty label.
                int index = (int) value;
                if (index >= 0 && index < dataList.size()) {
                    return dataList.get(index).getReceiveTime();
                } else {
                    return "";
                }
            }
        };
        xAxis.setValueFormatter(xAxisValueFormatter);
    }

}
