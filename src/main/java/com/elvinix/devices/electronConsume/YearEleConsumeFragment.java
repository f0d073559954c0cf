/*
 * Shows electricity consumption for one calendar year at a time and lets the user step back or
 * forward by whole years. The `dateTime` field holds the year being viewed. `getStartDate` and
 * `getEndDate` turn it into a yyyyMM range, which `fetchData` and `refreshData` pass to the
 * presenter together with the fixed value 3. `initXAxisValue` labels each x position with the
 * receive time of the record at that index.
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

public class YearEleConsumeFragment extends BaseEleConsumeFragment  {

    /**
     * Starts at the current moment; moving by years keeps its month and day, which `getEndDate`
     * and `onClick` both read.
     */
    private DateTime dateTime = new DateTime();

    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("上一年");
        tv_after.setText("下一年");
        tv_title.setText(getStartDate().toString("yyyy年"));
        tv_legend.setText("年电耗统计(kWh)");
    }

    private DateTime getStartDate() {

        return new DateTime(dateTime.getYear(), 1, 1,0, 0);
    }

    private DateTime getEndDate(){
        DateTime lastDay;

        // For the current year the range ends on the last day of the held date's month, so a date
        // in May ends the request at May; any other year ends on 31 December.
        if (dateTime.getYear() == new DateTime().getYear()) {
            lastDay = dateTime.dayOfMonth().withMaximumValue();
        } else {
            lastDay = new DateTime(dateTime.getYear(), 12, 31,0, 0);
        }

        return lastDay;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_before) {
            refreshData(false);
        } else if (vId == R.id.tv_after) {
            // Year and month are both compared, so stepping forward is refused only while the held
            // date is in the current month of the current year, which is where it starts.
            if (dateTime.toString("yyyyMM").equals(new DateTime().toString("yyyyMM"))) {
                ToastUtils.show("无法查看未来的平均电耗。");
                return;
            } else {
                refreshData(true);
            }
        }
    }

    private void refreshData(boolean isPlus){
        // Shifts by one year in either direction with no lower bound; the title and the request
        // are then rebuilt from the new year.
        dateTime = isPlus?dateTime.plusYears(1):dateTime.minusYears(1);
        tv_title.setText("年电耗 " + " " +getStartDate().toString("yyyy年"));

        LogUtils.e(getStartDate().toString("yyyyMMdd")+"---"+getEndDate().toString("yyyyMMdd"));
        mPresenter.fetchEleConsumeByHis(macid,3,getStartDate().toString("yyyyMM"), getEndDate().toString("yyyyMM"));
    }

    @Override
    protected void fetchData() {
        mPresenter.fetchEleConsumeByHis(macid,3,getStartDate().toString("yyyyMM"), getEndDate().toString("yyyyMM"));

    }

    @Override
    protected void initXAxisValue(final List<EleConsumeData> dataList) {
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                // Any x value outside the list gets an empty label; inside the range the modulo
                // leaves the index unchanged.
                if(index >=0 && index < dataList.size() ) {
                    return DateUtil.formatDateForYearReport(dataList.get(index%dataList.size()).getReceiveTime());
                } else {
                    return "";
                }

            }
        });
    }


}
