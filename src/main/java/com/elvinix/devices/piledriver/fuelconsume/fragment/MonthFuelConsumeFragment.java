/*
 * Shows one machine's fuel use a month at a time. A DateTime cursor picks the month. initData
 * labels the buttons and title. fetchData and the previous/next buttons ask the presenter for
 * history from the first to the last day of that month, each as a yyyyMMdd string. When the chart
 * is filled, initXAxisValue maps each x index to the receive time of the matching list item.
 */
package com.elvinix.devices.piledriver.fuelconsume.fragment;

import android.view.View;

import com.elvinix.R;
import com.elvinix.devices.piledriver.fuelconsume.DateUtil;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import org.joda.time.DateTime;

/**
 * <p>描述：月平均油耗（月统计）</p>
 */
public class MonthFuelConsumeFragment extends BaseFuelConsumeFragment {
    /**
     * Month cursor. It starts at the current moment and only moves in whole months, so the title
     * and the query range are always derived from it.
     */
    private DateTime dateTime = new DateTime();

    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("前一月");
        tv_after.setText("后一月");
        tv_title.setText("月油耗  " + getStartDate().toString("yyyy年MM月"));
        tv_legend.setText("月油耗统计(L/h)");
    }

    private DateTime getStartDate() {
        // Keeps the cursor's year and month and sets the day to 1. getEndDate sets the day to the
        // month's last day, so a cursor on the 17th of a 30-day month gives the 1st to the 30th.
        return dateTime.dayOfMonth().withMinimumValue();
    }

    private DateTime getEndDate() {
        return dateTime.dayOfMonth().withMaximumValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_before:
                //前一月
                refreshData(false);
                break;
            case R.id.tv_after:
                //后一月
                if (dateTime.toString("yyyyMM").equals(new DateTime().toString("yyyyMM"))){
                    ToastUtils.show("无法查看未来的平均油耗。");
                    return;
                }
                refreshData(true);
                break;
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData(boolean after) {
        // Joda clamps the day when the target month is shorter, so a cursor on the 31st lands on
        // that month's last day.
        dateTime = after ? dateTime.plusMonths(1) : dateTime.minusMonths(1);
        tv_title.setText("月油耗  " + getStartDate().toString("yyyy年MM月"));
        LogUtils.e(getStartDate().toString("yyyyMMdd") + "---" + getEndDate().toString("yyyyMMdd"));
        mPresenter.fetchFuelConsumeByHis(macid, getStartDate().toString("yyyyMMdd"), getEndDate().toString("yyyyMMdd"));
    }

    @Override
    protected void fetchData() {
        mPresenter.fetchFuelConsumeByHis(macid, getStartDate().toString("yyyyMMdd"), getEndDate().toString("yyyyMMdd"));
    }

    @Override
    protected void initXAxisValue(final List<FuelConsumeBean> dataList) {
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Indexes outside the data list get an empty label, so ticks beyond the plotted
                // points show no date.
                if ((int) value < 0 || (int) value >= dataList.size()) {
                    return "";
                }

                return DateUtil.formatDate(dataList.get((int) value % dataList.size()).getReceiveTime());
            }

        });
    }

}
