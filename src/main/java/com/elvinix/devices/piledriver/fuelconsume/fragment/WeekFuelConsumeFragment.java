/*
 * Shows one machine's fuel use a week at a time, from Sunday to Saturday, in the same way as the
 * monthly view. A DateTime cursor moves in 7-day steps. The title and the presenter query use the
 * week's first and last day. The x-axis formatter turns chart indexes into receive times from the
 * list.
 */
package com.elvinix.devices.piledriver.fuelconsume.fragment;

import android.view.View;

import com.elvinix.R;
import com.elvinix.devices.piledriver.fuelconsume.DateUtil;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

import org.joda.time.DateTime;

/**
 * <p>描述：周平均油耗（周统计）</p>
 */
public class WeekFuelConsumeFragment extends BaseFuelConsumeFragment {
    /**
     * Week cursor. It starts at the current moment and every step moves it exactly seven days, so
     * it stays on the same weekday as today.
     */
    private DateTime dateTime = new DateTime();

    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("前一周");
        tv_after.setText("后一周");
        tv_title.setText("周油耗  " + getStartDate().toString("MM月dd日")+"-"+getEndDate().toString("MM月dd日"));
        tv_legend.setText("周油耗统计(L/h)");
    }

    public DateTime getStartDate() {
        // Joda numbers days Monday=1 to Sunday=7, and % 7 turns Sunday into 0. A Wednesday cursor
        // (3) steps back 3 days to Sunday, and a Sunday cursor stays where it is.
        return dateTime.plusDays(-dateTime.getDayOfWeek() % 7);
    }

    public DateTime getEndDate() {
        // Saturday of the same week, giving a 7-day inclusive range.
        return getStartDate().plusDays(6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_before:
                //前一周
                refreshData(false);
                break;
            case R.id.tv_after:
                //后一周。
                if (dateTime.toString("yyyyMMdd").equals(new DateTime().toString("yyyyMMdd"))){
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
        dateTime = after ? dateTime.plusWeeks(1) : dateTime.minusWeeks(1);
        tv_title.setText("周油耗  " + getStartDate().toString("MM月dd日")+"-"+getEndDate().toString("MM月dd日"));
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
                // An index outside the list gives an empty label instead of an out-of-range
                // lookup.
                if ((int) value < 0 || (int) value >= dataList.size()) {
                    return "";
                }

                return DateUtil.formatDate(dataList.get((int) value % dataList.size()).getReceiveTime());
            }

        });
    }
}
