/*
 * Month page. It holds an anchor date, takes the calendar month of that date as the period, and
 * fetches that month's data from the shared presenter as type 2 with day-level yyyyMMdd bounds.
 * The previous and next buttons move the anchor one month and fetch again; next is refused while
 * the anchor is in the current month.
 */
package com.elvinix.devices.electronConsume;

import android.view.View;

import com.elvinix.R;
import com.elvinix.devices.fuelconsume.DateUtil;
import com.elvinix.devices.history.bean.EleConsumeData;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 月耗电fragment
 */
public class MonthEleConsumeFragment extends BaseEleConsumeFragment {
    /**
     * Anchor date; only its year and month decide the period shown.
     */
    private DateTime dateTime = new DateTime();
    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("上一月");
        tv_after.setText("下一月");
        tv_title.setText(
                getStartDate().toString("yyyy年MM月")
        );
        tv_legend.setText("月电耗统计(kWh)");
    }

    /**
     * First and last day of the anchor's month, with the time of day unchanged; for February 2024
     * these are 20240201 and 20240229.
     */
    private DateTime getStartDate(){
        return  dateTime.dayOfMonth().withMinimumValue();
    }

    private DateTime getEndDate(){
        return dateTime.dayOfMonth().withMaximumValue();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_before) { // 上一月
            refreshData(false);
        } else if (v.getId() == R.id.tv_after) { // 下一月

            // Year-month comparison: next is blocked only while the anchor's month is the current
            // month.
            if (dateTime.toString("yyyyMM").equals(new DateTime().toString("yyyyMM"))) {
                ToastUtils.show("无法查看未来的平均电耗。");
                return;
            }
            refreshData(true);
        }
    }

    private void refreshData(boolean isAdd){
        // Joda clamps the day when the target month is shorter, so 31 January 2024 plus one month
        // is 29 February; the start and end dates still cover the right month.
        dateTime = isAdd ? dateTime.plusMonths(1) : dateTime.minusMonths(1);
        tv_title.setText("月电耗"+ "  " +getStartDate().toString("yyyy年MM月"));

        LogUtils.e(getStartDate().toString("yyyyMMdd") +"---"+getEndDate().toString("yyyyMMdd"));

        mPresenter.fetchEleConsumeByHis(macid,
                2,
                getStartDate().toString("yyyyMMdd"),
                getEndDate().toString("yyyyMMdd")
        );
    }

    @Override
    protected void fetchData() {
        mPresenter.fetchEleConsumeByHis(
                macid,
                2,
                getStartDate().toString("yyyyMMdd"),
                getEndDate().toString("yyyyMMdd")
        );
    }

    @Override
    protected void initXAxisValue(final List<EleConsumeData> dataList) {
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                // Positions outside the list get an empty label; for positions in range the modulo
                // does not change i.
                if (i < 0 || i >= dataList.size())
                    return "";
                return DateUtil.formatDate(dataList.get(i % dataList.size()).getReceiveTime());
            }
        });
    }
}
