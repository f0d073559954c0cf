/*
 * Shows one device's fuel use over a week, a month, a half year or a year, chosen by the
 * fragment_value argument. initData turns the current date into start and end strings and a day or
 * month dimension, and hands them to MixerOilAnalysesPresenter. The presenter calls back
 * fetchMixerOilAnalysesBean, which fills the three totals and rebuilds the line chart. The x-axis
 * formatter, the chart entries and the marker popup all read the same list, so the formatter has
 * to be set before the chart is drawn. Every range is measured from the dateTime captured when the
 * fragment is created.
 */
package com.elvinix.devices.history.trace;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.fuelconsume.DateUtil;
import com.elvinix.devices.fuelconsume.view.LineChartMarkerView;
import com.elvinix.devices.history.trace.bean.MixerOilAnalysesBean;
import com.elvinix.devices.history.trace.bean.OilAnalysesBean;
import com.elvinix.util.NumberUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 油耗分析页面，根据传入的 macNo 和 fragment_value（1 周、2 月、3 半年、4 年）请求并展示油耗数据
 */

public class MixerOilAnalysesFragment extends BaseLazyFragment implements MixerOilAnalysesContract.View {
    private TextView recent_time;
    private TextView travel_distance;
    private TextView all_fuel_consumption;
    private TextView average_fuel_consumption;
    protected LineChart oil_consumption_lineChart;
    protected String macNo;
    /**
     * 1 is a week, 2 a month, 3 a half year and 4 a year; any other value sends no request.
     */
    int fragment_value;
    List<OilAnalysesBean> lis = new ArrayList<>();
    private String starTime;
    private String endTime;
    private String dimension;
    private MixerOilAnalysesPresenter mixerOilAnalysesPresenter;
    /**
     * Set once at construction and never replaced, so every range helper measures from the same
     * instant even if the fragment stays open across a day or month boundary.
     */
    private DateTime dateTime = new DateTime();
    protected XAxis xAxis;

    /**
     * Joda numbers days from Monday 1 to Sunday 7. For Wednesday (3), 1 - 3 = -2, so going
     * two days back lands on Monday.
     */
    public DateTime getWeekStartDate() {
        //得到dateTime的周几
        int dayOfWeek = dateTime.getDayOfWeek();
        // On Sunday (7), 1 - 7 = -6 moves back six days to that week's Monday, so the range never
        // starts after today.
        return dateTime.plusDays(1 - dayOfWeek);
    }

    public DateTime getWeekEndDate() {
        // 周的开始日期加6天，得到周的结束日期
        return getWeekStartDate().plusDays(6);
    }

    /**
     * @return 获取月的开始日期
     */
    private DateTime getMonthStartDate() {
        // Only the day field changes to 1; the time of day of dateTime is kept.
        return dateTime.dayOfMonth().withMinimumValue();
    }

    /**
     * @return 获取月的结束日期
     */
    private DateTime getMonthEndDate() {
        // The day becomes the month's length, so a 30-day month ends on day 30 and a leap-year
        // February on day 29.
        return dateTime.dayOfMonth().withMaximumValue();
    }

    /**
     * @return 获取半年的开始日期
     */
    private DateTime getHalfYearStartDate() {
        //1-12
        if (dateTime.getMonthOfYear() > 6) {
            // Months 7 to 12 belong to the second half, so a date in month 8 starts at midnight on
            // the first day of month 7.
            return new DateTime(dateTime.getYear(), 7, 1, 0, 0);
        } else {
            return new DateTime(dateTime.getYear(), 1, 1, 0, 0);
        }
    }

    /**
     * @return 获取半年的结束日期
     */
    private DateTime getHalfYearEndDate() {
        // Uses the same month test as the start, so both bounds always fall in the same half year.
        if (dateTime.getMonthOfYear() > 6) {
            return new DateTime(dateTime.getYear(), 12, 31, 0, 0);
        } else {
            return new DateTime(dateTime.getYear(), 6, 30, 0, 0);
        }
    }

    private DateTime getYearStartDate() {
        return new DateTime(dateTime.getYear(), 1, 1, 0, 0);
    }

    private DateTime getYearEndDate() {
        // For the current year the end is the last day of the current month, not the last day of
        // the year.
        if (dateTime.getYear() == new DateTime().getYear()) {
            return dateTime.dayOfMonth().withMaximumValue();
        } else {
            return new DateTime(dateTime.getYear(), 12, 31, 0, 0);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_mixer_oil_analyses);
        // The chart field must be set before initLineChart runs, because that method reaches the
        // chart through this field for the y axis and the fill.
        oil_consumption_lineChart = (LineChart) getView(R.id.oil_consumption_lineChart);
        recent_time = (TextView) getView(R.id.recent_time);
        travel_distance = (TextView) getView(R.id.travel_distance);
        all_fuel_consumption = (TextView) getView(R.id.all_fuel_consumption);
        average_fuel_consumption = (TextView) getView(R.id.average_fuel_consumption);
        //初始化折线图
        initLineChart(oil_consumption_lineChart);
        // Kept in a field so initXAxisValue, showLineChart and initMarkerView all work on the axis
        // that initLineChart styled.
        xAxis = oil_consumption_lineChart.getXAxis();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Building the presenter makes it call setPresenter on this view; the fragment keeps this
        // reference instead.
        mixerOilAnalysesPresenter = new MixerOilAnalysesPresenter(this);
        // Expects arguments holding macNo and fragment_value; getInt gives 0 when fragment_value
        // is absent, which matches no branch, so nothing is requested.
        Bundle bundle = getArguments();
        macNo = bundle.getString("macNo");
        fragment_value = bundle.getInt("fragment_value");
        if (fragment_value == 1) {
            recent_time.setText("最近一周油耗分析（" + getWeekStartDate().toString("MM月dd日") + "-" + getWeekEndDate().toString("MM月dd日") + ")");
            // Day ranges are sent as yyyyMMdd, built from the year, month and day of the bound.
            starTime = getWeekStartDate().toString("yyyyMMdd");
            endTime = getWeekEndDate().toString("yyyyMMdd");
            // Week and month ranges ask for one value per day; half-year and year ranges ask for
            // one per month.
            dimension = "day";
            mixerOilAnalysesPresenter.submitMixerOilAnalysesParameters(dimension, macNo, starTime, endTime);
        } else if (fragment_value == 2) {
            recent_time.setText("最近一月油耗分析（" + getMonthStartDate().toString("yyyy年MM月") + ")");
            // The year and MMdd are joined, giving the same yyyyMMdd shape as the week case; for
            // month 3 this is YYYY0301 to YYYY0331.
            starTime = dateTime.getYear() + getMonthStartDate().toString("MMdd");
            endTime = dateTime.getYear() + getMonthEndDate().toString("MMdd");
            dimension = "day";
            mixerOilAnalysesPresenter.submitMixerOilAnalysesParameters(dimension, macNo, starTime, endTime);
        } else if (fragment_value == 3) {
            recent_time.setText("最近半年油耗分析（" + getHalfYearStartDate().toString("yyyy年MM月") + "-" + getHalfYearEndDate().toString("yyyy年MM月") + ")");
            // Month dimensions send yyyy-MM, so a date in month 8 gives YYYY-07 to YYYY-12.
            starTime = getHalfYearStartDate().toString("yyyy-MM");
            endTime = getHalfYearEndDate().toString("yyyy-MM");
            dimension = "month";
            mixerOilAnalysesPresenter.submitMixerOilAnalysesParameters(dimension, macNo, starTime, endTime);
        } else if (fragment_value == 4) {
            recent_time.setText("最近一年油耗分析（" + getYearStartDate().toString("yyyy年") + ")");
            // Runs from January of the current year to the current month, taken from the month
            // start, so month 5 gives YYYY-01 to YYYY-05.
            starTime = getYearStartDate().toString("yyyy") + "-01";
            endTime = getMonthStartDate().toString("yyyy-MM");
            dimension = "month";
            mixerOilAnalysesPresenter.submitMixerOilAnalysesParameters(dimension, macNo, starTime, endTime);
        }
    }

    /**
     * 初始化折线图：样式、x轴、左侧y轴和填充背景
     */
    private void initLineChart(LineChart lineChart) {
        //不绘制网格背景
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        //当iSchartView 图标大于总面积的时候 是否可以拖动
        lineChart.setDragEnabled(true);
        //是否可以触摸
        lineChart.setTouchEnabled(true);
        //不绘制边框，关闭右侧y轴
        lineChart.setDrawBorders(false);
        lineChart.getAxisRight().setEnabled(false);
        //是否绘制 图例
        lineChart.getLegend().setEnabled(false);
        //不显示描述
        Description description = new Description();
        // A disabled Description hides the chart's default description text.
        description.setEnabled(false);
        lineChart.setDescription(description);
        //设置当没有数据的时候显示的内容
        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(Color.parseColor("#FFA819"));
        //设置表格的背景颜色白色
        lineChart.setBackgroundColor(Color.WHITE);
        //X轴的一些样式设置
        XAxis xAxis = lineChart.getXAxis();
        //设置位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴最小值，从0开始
        xAxis.setAxisMinimum(0f);
        //间距
        xAxis.setGranularity(1f);
        //绘制X轴的网格线
        xAxis.setDrawGridLines(true);
        //设置x轴标签的数量
        xAxis.setLabelCount(7, false);
        //设置X轴 线条的样式
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        //初始化左侧y轴
        initLeftYAxisValue(oil_consumption_lineChart);
        //设置折线图底部 填充背景的颜色
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange), oil_consumption_lineChart);
    }

    /**
     * 初始化X轴的内容显示
     */
    protected void initXAxisValue(final List<OilAnalysesBean> dataList) {
        //给X轴修改数据
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The chart passes the x position as a float; truncating it gives the list index,
                // because showLineChart uses each item's index as its x.
                int intValue = (int) value;
                // Positions outside the list, such as axis padding at either end, get an empty
                // label.
                if (intValue >= 0 && intValue < dataList.size()) {
                    String receiveDate = dataList.get(intValue % dataList.size()).getreceiveDate();
                    // A seven-character key, the length of the yyyy-MM strings sent for month
                    // dimensions, uses the year-report format; any other length uses the week
                    // format.
                    if (receiveDate.length() == 7) {
                        return DateUtil.formatDateForYearReport(receiveDate);
                    } else {
                        return DateUtil.formatDateForWeek(receiveDate);
                    }
                } else {
                    return "";
                }
            }
        });
    }

    /**
     * 初始化左侧 y轴的内容显示
     *
     */
    private void initLeftYAxisValue(LineChart oilConsumptionLineChart) {
        //获取y轴的左侧控制轴
        YAxis leftAxis = oilConsumptionLineChart.getAxisLeft();
        //设置左侧y 最小值显示0 不会出现负数
        leftAxis.setAxisMinimum(0);
        //设置左侧y轴最大值
        leftAxis.setAxisMaximum(150);
        // Keeps the left axis at least 35 wide, so short labels do not make it narrower.
        leftAxis.setMinWidth(35);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Pattern 0 prints whole numbers only, so 37.6 is shown as 38.
                DecimalFormat format = new DecimalFormat("0");
                return format.format(value);
            }
        });
        // Five labels spread between the 0 minimum and the maximum, either the 150 set here or the
        // value showLineChart sets later.
        leftAxis.setLabelCount(5);
    }

    /**
     * 初始化LineDataSet 所包含的内容
     *
     * @param lineDataSet 折线集合的数据
     */
    protected void initLineDataSet(LineDataSet lineDataSet, LineDataSet.Mode mode) {
        //修改线条的颜色
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setCircleColor(Color.parseColor("#FFA819"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        //圆点不绘制空心
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置背景图填充背景颜色
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        //设置折线的样式 三阶贝塞尔为圆滑
        if (mode == null) {
            // A null mode falls back to cubic Bezier, the same mode that showLineChart passes.
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
        //不显示坐标点的小圆点
        lineDataSet.setDrawCircles(false);
        //不显示上方的数值
        lineDataSet.setDrawValues(false);
    }

    /**
     * 给折线图表设置背景填充图片
     *
     * @param drawable
     * @param lineChart
     */
    protected void setChartFillDrawable(Drawable drawable, LineChart lineChart) {
        // With no data there is no data set at index 0, so the call does nothing. The fill
        // therefore has to be applied again after setData, as fetchMixerOilAnalysesBean does.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    /**
     * 更新折线图的数据
     *
     * @param dataList 折线的数据源
     */
    protected void showLineChart(final List<OilAnalysesBean> dataList) {
        // Null or empty input clears the chart, so it shows its no-data text instead of the
        // previous curve.
        if (dataList == null || dataList.size() == 0) {
            oil_consumption_lineChart.clear();
            return;
        }
        // y轴最大值，至少为20
        float maxValue = 20;
        //构造线条的点
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            OilAnalysesBean oilAnalyses = dataList.get(i);
            // Negative readings are blanked on the bean and skipped. Later entries keep their list
            // index as x, so the line joins across the gap and the labels stay lined up with the
            // list.
            if (Float.parseFloat(oilAnalyses.getFuelConsume()) < 0.0f) {
                oilAnalyses.setFuelConsume(null);
                continue;
            }
            float temp_per_fuel = Float.parseFloat(oilAnalyses.getFuelConsume());
            // The largest reading is tracked from a floor of 20, so a low, flat series still gets
            // headroom.
            if(temp_per_fuel>maxValue){
                maxValue = temp_per_fuel;
            }
            Entry tempEntry = new Entry(i, Float.parseFloat(oilAnalyses.getFuelConsume()));
            entries.add(tempEntry);
        }
        //构造线条的数据源
        LineDataSet lineDataSet = new LineDataSet(entries, "平均油耗(L/h)");
        //将数据初始化给线条
        initLineDataSet(lineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        //构建一个LineData 将dataSets 放入
        LineData lineData = new LineData(lineDataSet);
        //表格中添加数据
        lineData.addDataSet(lineDataSet);
        //设置数据
        oil_consumption_lineChart.setData(lineData);
        //绘制动画显示数据
        oil_consumption_lineChart.animateXY(1000, 1000);
        // The y maximum is the largest reading plus 10, replacing the 150 set in
        // initLeftYAxisValue. For example, readings 5 and 32 give 42, and readings all under 20
        // give 30.
        oil_consumption_lineChart.getAxisLeft().setAxisMaximum(maxValue + 10);
        // Lists longer than six points get six x labels; shorter lists keep the count the axis
        // already has, which is seven at first.
        if (dataList.size() > 6) {
            xAxis.setLabelCount(6, false);
        }
        // 展示标识的布局
        initMarkerView();
    }

    /**
     * 显示那个弹出框
     */
    protected void initMarkerView() {
        // The marker takes the x formatter in place at this moment, so its popup shows the same
        // date text as the axis; initXAxisValue has to run first.
        LineChartMarkerView lineChartMarkerView = new LineChartMarkerView(mContext, xAxis.getValueFormatter(), "平均油耗");
        lineChartMarkerView.setChartView(oil_consumption_lineChart);
        oil_consumption_lineChart.setMarker(lineChartMarkerView);
        oil_consumption_lineChart.invalidate();
    }

    /**
     * Left empty because the fragment creates and holds its presenter itself in initData.
     */
    @Override
    public void setPresenter(MixerOilAnalysesContract.Presenter presenter) {

    }

    @Override
    public void fetchMixerOilAnalysesBean(MixerOilAnalysesBean mixerOilAnalysesBean) {
        // Each total arrives as a string, is parsed to a double and is shown with two decimals.
        average_fuel_consumption.setText(NumberUtils.reservedNDecimal(2, Double.parseDouble(mixerOilAnalysesBean.getAvgFuelConsumption())));
        travel_distance.setText(NumberUtils.reservedNDecimal(2, Double.parseDouble(mixerOilAnalysesBean.getMileage())));
        all_fuel_consumption.setText(NumberUtils.reservedNDecimal(2, Double.parseDouble(mixerOilAnalysesBean.getTotalFuelConsumption())));
        List<OilAnalysesBean> dataList=mixerOilAnalysesBean.getFuelConsumptionList();
        // The formatter is installed before showLineChart so the marker built there picks up this
        // list's formatter.
        initXAxisValue(dataList);
        showLineChart(dataList);
        // Applied again now that the chart has a data set, because the call in initLineChart found
        // no data and did nothing.
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange), oil_consumption_lineChart);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }
}
