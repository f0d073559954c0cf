/*
 * Week page. It keeps an anchor date, treats the Monday-to-Sunday week that contains it as the
 * period, and requests that week from the shared presenter as type 2 with yyyyMMdd bounds, like
 * the month page. The previous and next buttons move the anchor a whole week and fetch again; next
 * is refused while the anchor is still today.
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
 * 周耗电fragment
 */
public class WeekEleConsumeFragment extends BaseEleConsumeFragment {
    /**
     * Anchor date; it starts at now, and the week around it is the period.
     */
    private DateTime dateTime = new DateTime();
    @Override
    protected void initData() {
        super.initData();
        tv_before.setText("上一周");
        tv_after.setText("下一周");
        // The first title shows full dates without a prefix; after the first navigation
        // refreshData replaces it with the prefixed month-day form.
        tv_title.setText(
                getStartDate().toString("yyyy年MM月dd日")
                        +"-"+
                        getEndDate().toString("yyyy年MM月dd日")
        );
        tv_legend.setText("周电耗统计(kWh)");
    }

    public DateTime getStartDate(){
        // Joda numbers Monday as 1 and Sunday as 7, so every day lands on that week's Monday:
        // Wednesday (3) moves back 2 days, Sunday (7) moves back 6.
        return dateTime.plusDays(-dateTime.getDayOfWeek() + 1);
    }

    /**
     * Sunday of the same week: an anchor of Wednesday 15 May 2024 gives Monday 13 May to Sunday 19
     * May.
     */
    public DateTime getEndDate(){
        return getStartDate().plusDays(6);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_before) { // 上一周
            refreshData(false);
        } else if (v.getId() == R.id.tv_after) { // 下一周
            // Compares full dates, so next is blocked only when the anchor is exactly today; going
            // back one week and then forward lands on today again, where it is blocked.
            if (dateTime.toString("yyyyMMdd").equals(new DateTime().toString("yyyyMMdd"))) {
                ToastUtils.show("无法查看未来的平均电耗。");
                return;
            }
            refreshData(true);
        }
    }

    private void refreshData(boolean isAdd){
        // Whole weeks keep the weekday, so the new anchor always lies in the adjacent week.
        dateTime = isAdd ? dateTime.plusWeeks(1) : dateTime.minusWeeks(1);
        tv_title.setText("周电耗"+ "  " +getStartDate().toString("MM月dd日")
                +"-"+
                getEndDate().toString("MM月dd日"));
        // Same type 2 as the month page, with only the date bounds differing, for example 20240513
        // and 20240519.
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
                // Out-of-range positions get an empty label, and within range the modulo leaves i
                // unchanged.
                if (i < 0 || i >= dataList.size())
                    return "";
                return DateUtil.formatDate(dataList.get(i % dataList.size()).getReceiveTime());
            }
        });
    }
}
