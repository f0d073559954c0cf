/*
 * Daily variant of the line-chart fuel view. It keeps one selected date, starting at now, and asks
 * the presenter for that day's readings as a yyyyMMdd string. Each x point is labelled with its
 * reading's receive time. The before/after buttons step the date one day and refetch, and stepping
 * past today is refused.
 */
package com.elvinix.devices.piledriver.fuelconsume.fragment;

import android.view.View;

import com.elvinix.R;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import org.joda.time.DateTime;

public class DayFuelConsumeFragment extends BaseFuelConsumeFragment {
    /**
     * The selected day. It starts at the current moment and is only replaced through plusDays or
     * minusDays.
     */
    private DateTime dateTime = new DateTime();
    private String currentDay;

    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("前一天");
        tv_after.setText("后一天");
        tv_title.setText("日油耗  " + dateTime.toString("yyyy年MM月dd日"));
        tv_legend.setText("日油耗统计(L/h)");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_before:
                refreshData(false);
                break;
            case R.id.tv_after:
                // Compares calendar days as yyyyMMdd text, so the time of day is ignored. When the
                // selected day is today, moving forward only shows a toast.
                if (dateTime.toString("yyyyMMdd").equals(new DateTime().toString("yyyyMMdd"))) {
                    ToastUtils.show("无法查看未来的平均油耗。");
                    return;
                }
                refreshData(true);
                break;
        }
    }

    /**
     * Moves the date one day, keeps the title in step, and requests the new day for the same
     * macid.
     */
    private void refreshData(boolean isAdd) {
        if (isAdd) {
            dateTime = dateTime.plusDays(1);
        } else {
            dateTime = dateTime.minusDays(1);
        }
        currentDay = dateTime.toString("yyyyMMdd");
        tv_title.setText("日油耗  " + dateTime.toString("yyyy年MM月dd日"));
        mPresenter.fetchFuelConsumeByDay(macid, currentDay);
    }

    /**
     * Used by the lazy load for the first request; it fetches the selected day without moving it.
     */
    @Override
    protected void fetchData() {
        currentDay = dateTime.toString("yyyyMMdd");
        mPresenter.fetchFuelConsumeByDay(macid, currentDay);
    }

    /**
     * Maps each x value to the receive time of the reading at that index, with the cast dropping
     * any fraction. Values outside the list give an empty label, and a missing time shows as the
     * text "null".
     */
    @Override
    protected void initXAxisValue(final List<FuelConsumeBean> mFuelConsumeList) {
        IAxisValueFormatter formatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index >= 0 && index < mFuelConsumeList.size()) {
                    FuelConsumeBean mFuelConsumeBean = mFuelConsumeList.get(index);
                    return mFuelConsumeBean.getReceiveTime();
                }
                return "";
            }
        };
        xAxis.setValueFormatter(formatter);

    }
}
