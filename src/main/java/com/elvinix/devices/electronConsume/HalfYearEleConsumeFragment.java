/*
 * Half-year page of the consumption history. It keeps one anchor date, derives from it the
 * January–June or July–December half that contains it, and asks the shared presenter for that
 * half's data with year-month bounds. The before and after buttons move the anchor by six months
 * and fetch again; after is refused while the anchor is still in the current month. Chart x labels
 * come from each data point's receive time.
 */
package com.elvinix.devices.electronConsume;

import android.view.View;

import com.elvinix.R;
import com.elvinix.devices.fuelconsume.DateUtil;
import com.elvinix.devices.history.bean.EleConsumeData;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 半年点电耗
 */
public class HalfYearEleConsumeFragment extends BaseEleConsumeFragment {
    /**
     * Anchor date; it starts at now, and only the half-year it falls in decides the range.
     */
    private DateTime dateTime = new DateTime();


    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("上半年");
        tv_after.setText("下半年");
        // The first title shows full dates without a prefix; after the first navigation
        // refreshData replaces it with the prefixed year-month form.
        tv_title.setText(
                getStartDate().toString("yyyy年MM月dd日")
                        + "-" +
                        getEndDate().toString("yyyy年MM月dd日")
        );
        tv_legend.setText("半年电耗统计(kWh)");
    }


    /**
     * 获取半年报表的开始时间
     */
    private DateTime getStartDate() {
        // Months 7 to 12 select 1 July to 31 December of the anchor's year, and months 1 to 6
        // select 1 January to 30 June; an anchor of 15 March 2024 gives 2024-01-01 to 2024-06-30.
        return dateTime.getMonthOfYear() > 6 ?
                new DateTime(dateTime.getYear(), 7, 1, 0, 0)
                :
                new DateTime(dateTime.getYear(), 1, 1, 0, 0);

    }

    private DateTime getEndDate() {
        return dateTime.getMonthOfYear() > 6 ?
                new DateTime(dateTime.getYear(), 12, 31, 0, 0)
                :
                new DateTime(dateTime.getYear(), 6, 30, 0, 0);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_before) {
            refreshData(false);
        } else if (v.getId() == R.id.tv_after) {
            // Compares year and month only, so after is blocked exactly while the anchor sits in
            // today's month; going back once and then forward once returns to that month and is
            // blocked again.
            if (dateTime.toString("yyyyMM").equals(new DateTime().toString("yyyyMM"))) {
                ToastUtils.show("无法查看未来的平均电耗。");
                return;
            }
            refreshData(true);
        } else {
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    private void refreshData(boolean isAdd) {
        // Six months flips the half and keeps the day: 15 March 2024 minus six months is 15
        // September 2023, which falls in the second half of 2023.
        dateTime = isAdd ? dateTime.plusMonths(6) : dateTime.minusMonths(6);
        tv_title.setText("半年电耗" +
                "  " + getStartDate().toString("yyyy年MM月")
                + "-" +
                getEndDate().toString("yyyy年MM月"));
        // Type 3 with yyyyMM bounds, for example 202401 and 202406.
        mPresenter.fetchEleConsumeByHis(macid,
                3,
                getStartDate().toString("yyyyMM"),
                getEndDate().toString("yyyyMM")
        );
    }

    @Override
    protected void fetchData() {
        mPresenter.fetchEleConsumeByHis(
                macid,
                3,
                getStartDate().toString("yyyyMM"),
                getEndDate().toString("yyyyMM")
        );
    }

    @Override
    protected void initXAxisValue(final List<EleConsumeData> dataList) {
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                // Chart positions outside the list get no label; after this check i is below the
                // size, so the modulo leaves i unchanged.
                if (i < 0 || i >= dataList.size())
                    return "";
                return DateUtil.formatDateForYearReport(dataList.get(i % dataList.size()).getReceiveTime());
            }
        });
    }
}
