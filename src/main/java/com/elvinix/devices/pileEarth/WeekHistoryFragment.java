/*
 * Shows one machine's work history a week at a time: a week calendar picks the range, a presenter
 * fetches the data, and the results fill summary totals, two charts and a ranking line. Moving to
 * another week (through the arrows, the calendar or the date picker) goes through onWeekChange,
 * which requests history from the first to the last day of the week shown. Tapping a day goes
 * through setCurrentSelectDate, which hides the ranking and requests it for that day. The
 * presenter then calls back showMachineHistory, showRanking or hideRanking. showMachineHistory
 * runs showWorkAnalyse before showCombineChartData, so the axis limits for the depth chart are set
 * before its bars are drawn.
 */
package com.elvinix.devices.pileEarth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.functionGuide.FunctionGuideActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PickerHelper;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.haibin.calendarview.CalendarView;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 桩土机周历史fragment*/

public class WeekHistoryFragment extends BaseLazyFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnWeekChangeListener, CalendarView.OnMonthChangeListener,
        PileEarthHistoryContract.View {

    private LinearLayout ll_previous_week; //上一周
    private LinearLayout ll_next_week; //下一周
    private LinearLayout ll_select_date; //选择日期

    /**
     * Source of the current year, month, day and week; initData reads its current week once, and
     * its listeners drive later fetches.
     */
    private CalendarView calendarView; //周历控件
    private TextView tv_selected_month; //月份
    private TextView tv_week_work_day; //本周出勤天数
    private TextView tv_week_work_hour; //工作深度总计
    private TextView tv_week_day_work_average; //工作量总计

    private LinearLayout ll_ranking_view; //排名view
    private TextView tv_ranking; //排名

    private CombinedChart cc_work_time; //工作深度
    private CombinedChart cc_work_time_1; //工作量图表

    /**
     * Created in initData; setPresenter can replace it. It must exist before any fetch call or
     * listener callback runs.
     */
    private PileEarthHistoryContract.Presenter mPresenter;
    private TimePickerView mTimePickerView;

    private String macid;
    private String uid;
    protected MachineData deviceBean;
    /**
     * Refilled with each day's work depth on every history response; it is cleared first, so it
     * only holds the latest week.
     */
    private ArrayList<Float> totalWorkTimeList = new ArrayList<>();
    private ArrayList<String> timeList = new ArrayList<>();
    /**
     * Day records from the latest history response, in the order received; the bar and line x
     * positions come from this order. Never null after a response, because a null payload is
     * replaced by an empty list.
     */
    private List<HistoryBean.HistoryData> historyDayData;

    /**
     * Creates the fragment with the device in its arguments. onCreate reads it back, so a fragment
     * built without this method has no arguments, and getArguments() returning null makes onCreate
     * throw a NullPointerException.
     */
    public static final WeekHistoryFragment Instance(MachineData deviceBean) {
        WeekHistoryFragment f = new WeekHistoryFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("deviceBean", deviceBean);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        deviceBean = (MachineData) data.getSerializable("deviceBean");
    }

    @Override
    protected void initView() {
        // All views are looked up here; the two chart setup calls below need both chart fields to
        // be bound already.
        setContentView(R.layout.act_pile_earth_week);
        calendarView = (CalendarView) getView(R.id.calendarView);
        tv_week_work_day = (TextView) getView(R.id.tv_week_work_day);
        tv_week_work_hour = (TextView) getView(R.id.tv_week_work_hour);
        tv_week_day_work_average = (TextView) getView(R.id.tv_week_day_work_average);
        tv_selected_month = (TextView) getView(R.id.tv_selected_month);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
        ll_previous_week = (LinearLayout) getView(R.id.ll_previous_week);
        ll_next_week = (LinearLayout) getView(R.id.ll_next_week);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
        ll_ranking_view = (LinearLayout) getView(R.id.ll_ranking_view);
        tv_ranking = (TextView) getView(R.id.tv_ranking);
        cc_work_time = (CombinedChart) getView(R.id.cc_work_time);
        cc_work_time_1 = (CombinedChart) getView(R.id.cc_work_time_1);

        initCombineChart();
        initCombineChart1();

    }

    /**
     * 组合图
     */
    private void initCombineChart() {
        // Depth chart: no description, legend, axis labels or x axis. Zooming and double-tap zoom
        // are turned off, and zero viewport offsets let the plot fill the whole view.
        cc_work_time.getDescription().setEnabled(false);
        cc_work_time.setScaleEnabled(false);
        cc_work_time.setBackgroundColor(Color.WHITE);
        cc_work_time.setDrawGridBackground(false);
        cc_work_time.setDrawBarShadow(false);
        cc_work_time.setDoubleTapToZoomEnabled(false);//双击缩放
        cc_work_time.setHighlightFullBarEnabled(false);
        cc_work_time.setViewPortOffsets(0, 0, 0, 0);
        // draw bars behind lines
        cc_work_time.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // Legend settings are configured but the legend ends up disabled, so none of them show.
        Legend l = cc_work_time.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        // The right axis has a fixed range and no labels; both data sets are bound to the left
        // axis, so this range does not place them.
        YAxis rightAxis = cc_work_time.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(-1.4f);
        rightAxis.setAxisMaximum(4f);
        rightAxis.setDrawLabels(false);

        // The left axis runs from a negative minimum up to 0 because the depth bars are drawn as
        // negative values and hang down from the zero line. showWorkAnalyse replaces the -25
        // minimum with one based on the week's data.
        YAxis leftAxis = cc_work_time.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));
        leftAxis.setAxisMinimum(-25f);
        leftAxis.setAxisMaximum(0);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineWidth(1f);
        leftAxis.setZeroLineColor(Color.parseColor("#F0F0F0"));
        // The true flag forces exactly 16 evenly spaced grid lines between the minimum and 0.
        leftAxis.setLabelCount(16, true);
        leftAxis.setDrawLabels(false);

        XAxis xAxis = cc_work_time.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // Points sit at i + 0.5, so a minimum of 0 with granularity 1 gives each day a one-unit
        // slot with its point in the middle.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        cc_work_time.getXAxis().setEnabled(false);
    }

    /**
     * Work-amount chart: same look as the depth chart, but its left axis spans negative and
     * positive values for a line plotted above zero.
     */
    private void initCombineChart1() {
        cc_work_time_1.getDescription().setEnabled(false);
        cc_work_time_1.setScaleEnabled(false);
        cc_work_time_1.setBackgroundColor(Color.WHITE);
        cc_work_time_1.setDrawGridBackground(false);
        cc_work_time_1.setDrawBarShadow(false);
        cc_work_time_1.setDoubleTapToZoomEnabled(false);//双击缩放
        cc_work_time_1.setHighlightFullBarEnabled(false);
        cc_work_time_1.setViewPortOffsets(0, 0, 0, 0);
        // draw bars behind lines
        cc_work_time_1.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        Legend l = cc_work_time_1.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        YAxis rightAxis = cc_work_time_1.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(-1f);
        rightAxis.setLabelCount(7, true);
        rightAxis.setAxisMaximum(1f);
        rightAxis.setDrawLabels(false);

        YAxis leftAxis = cc_work_time_1.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));
        // Starting range of -10 to 30 with 8 forced grid lines; showWorkAnalyse and
        // showCombineChartData change these limits once data arrives.
        leftAxis.setAxisMinimum(-10f);
        leftAxis.setAxisMaximum(30);
        leftAxis.setZeroLineColor(Color.parseColor("#F0F0F0"));
        leftAxis.setLabelCount(8, true);
        leftAxis.setDrawLabels(false);

        XAxis xAxis = cc_work_time_1.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        cc_work_time_1.getXAxis().setEnabled(false);
    }

    @Override
    protected void initData() {
        // The user code is read from Hawk storage; macid comes from the device passed in at
        // creation.
        uid = (String) Hawk.get("uniquecode");
        macid = deviceBean.getMacid();
        // The presenter must exist before the two calls below, since both send requests through
        // it.
        mPresenter = new PileEarthHistoryPresenter(this);
        // Starts on today's date: asks for today's ranking, then the current week's history.
        setCurrentSelectDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        onWeekChange(calendarView.getCurrentWeekCalendars());
        // Pads single-digit months, so month 3 is shown as 03.
        String month = calendarView.getCurMonth() < 10 ? "0" + calendarView.getCurMonth() : calendarView.getCurMonth() + "";
        tv_selected_month.setText(calendarView.getCurYear() + "年" + month + "月");

        // Opens the function guide screen whenever the guide_device_history key is missing from
        // Hawk; nothing in this file writes that key.
        if (!Hawk.contains("guide_device_history")) {
            Intent intent = new Intent();
            intent.putExtra("guideType", "0");
            intent.setClass(getActivity(), FunctionGuideActivity.class);
            startActivity(intent);
        }
        //初始化日期选择器
        mTimePickerView = PickerHelper.initDatePicker(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is formatted as yyyy-MM-dd and then reduced to yyyy-MM by
                // DataUtils.formatDate. Replacing the dash with 年 and adding 月 gives the same
                // header format that onMonthChange uses.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String selected = sdf.format(date);
                selected = DataUtils.formatDate(selected, "yyyy-MM");
                tv_selected_month.setText(selected.replace("-", "年") + "月");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to match the calendar view's months,
                // which count from 1.
                int month = calendar.get(Calendar.MONTH) + 1;
                // Jumps to day 1 of the picked month. onWeekChange is then called directly, so the
                // week that now shows is fetched.
                calendarView.scrollToCalendar(year, month, 1);
                onWeekChange(calendarView.getCurrentWeekCalendars());
            }
        });
    }

    @Override
    protected void setListener() {
        // The fragment itself handles all three button clicks in onClick, and it receives the
        // calendar's week, month and day-select events.
        ll_previous_week.setOnClickListener(this);
        ll_next_week.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
    }

    /**
     * Builds a yyyyMMdd string by padding month and day to two digits; month 3 and day 5 give year
     * followed by 0305.
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        //yyyymmdd
        String date = year + "";
        if (month < 10) {
            date += "0" + month;
        } else {
            date += month;
        }
        if (day < 10) {
            date += "0" + day;
        } else {
            date += day;
        }

        //初始化排名数据
        ll_ranking_view.setVisibility(View.GONE);
        // The last argument is passed through to the presenter unchanged.
        mPresenter.fetchDeviceRanking(macid, date, "2");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_previous_week: //上一周
                // Scrolling moves the calendar by one week; the calendar then reports the change
                // through onWeekChange, which fetches the data.
                calendarView.scrollToPre(true);
                break;
            case R.id.ll_next_week: //下一周
                calendarView.scrollToNext(true);
                break;
            case R.id.ll_select_date: //选择日期
                // The picker is built in initData, so before that it is null and the tap does
                // nothing.
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's pending requests before the view is destroyed, so no callback
        // reaches views that are gone.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void setPresenter(PileEarthHistoryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showMachineHistory(HistoryBean response) {
        totalWorkTimeList.clear();
        // A null data list becomes an empty one, so the loop and showWorkAnalyse run safely and
        // the totals show 0.
        historyDayData = response.getData() != null ? response.getData() : new ArrayList<HistoryBean.HistoryData>();
        for (HistoryBean.HistoryData item : historyDayData) {
            totalWorkTimeList.add(Float.valueOf(item.getWorkDepth()));
        }
        //显示工作分析
        showWorkAnalyse(historyDayData);
        // A result other than 1 shows the server message as a toast, but the data already received
        // is still shown.
        if (response.getResult() != 1) {
            ToastUtils.show(response.getMessage());
        }
        //工作图表数据
        if (historyDayData != null && historyDayData.size() > 0) {
            showCombineChartData();
        }
    }

    /**
     * 组合图
     */
    private void showCombineChartData() {
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        ArrayList<Entry> mLineEntries1 = new ArrayList<>();
        for (int i = 0; i < historyDayData.size(); i++) {
            float value1 = historyDayData.get(i).getWorkDepth();
            float value2 = historyDayData.get(i).getDayWorkAmount();
            // Day i is drawn at x = i + 0.5; for seven days that gives 0.5 to 6.5, and the x
            // maximum below becomes 7.
            float x_value = i + 0.5f;
            // Depth is rounded to one decimal and negated, so the bars grow down from zero; the
            // formatter prints the absolute value, so the labels read positive.
            yVals2.add(new BarEntry(x_value, -NumberUtils.reservedNDecimalToNumber(1, value1)));
            mLineEntries1.add(new Entry(x_value, NumberUtils.reservedNDecimalToNumber(1, value2)));
        }
        BarDataSet set1 = new BarDataSet(yVals2, "工作时长");
        set1.setColor(Color.rgb(253, 154, 0));
        set1.setValueTextColor(Color.rgb(253, 154, 0));
        set1.setValueTextSize(10f);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.abs(value);
            }
        });
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        // A bar width of 0.25 x-units fills a quarter of each one-unit day slot.
        BarData d = new BarData(set1);
        d.setBarWidth(0.25f);

        LineData lineData = new LineData();
        LineDataSet set2 = new LineDataSet(mLineEntries1, "怠速工时比");
        set2.setColor(Color.rgb(253, 154, 0));
        set2.setLineWidth(1f);
        set2.setCircleColor(Color.rgb(253, 154, 0));
        set2.setCircleRadius(2f);
        set2.setFillColor(Color.rgb(253, 154, 0));
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setDrawValues(true);
        set2.setValueTextSize(10f);
        set2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberUtils.reservedNDecimal(1, Math.abs(value));
            }
        });
        set2.setValueTextColor(Color.rgb(253, 154, 0));
        lineData.addDataSet(set2);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(d);
        // Bars and line go into separate CombinedData objects, one for each chart.
        CombinedData combinedData1 = new CombinedData();
        combinedData1.setData(lineData);
        // Half a unit is added after the last point so the last day's slot has the same width as
        // the others.
        cc_work_time.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.5f);
        cc_work_time.setData(combinedData);
        cc_work_time.animateY(1400);
        cc_work_time.invalidate();

        cc_work_time_1.getXAxis().setAxisMaximum(combinedData1.getXMax() + 0.5f);
        // Sets the line chart's range from its highest value: a maximum of 6 gives an axis from -4
        // to 12, which keeps the line and its labels inside the plot. This replaces the minimum
        // set earlier in showWorkAnalyse. When the maximum is 0 or less, the limits from
        // showWorkAnalyse or earlier stay.
        if (combinedData1.getYMax() > 0) {
            cc_work_time_1.getAxisLeft().setAxisMaximum(combinedData1.getYMax() * 2);
            cc_work_time_1.getAxisLeft().setAxisMinimum(-(combinedData1.getYMax() * 2 / 3));
        }
        cc_work_time_1.setData(combinedData1);
        cc_work_time_1.animateY(1400);
        cc_work_time_1.invalidate();
    }

    /**
     * Adds up the week's totals and sets the depth axis minimum; it must run before
     * showCombineChartData, which draws against that axis.
     */
    private void showWorkAnalyse(List<HistoryBean.HistoryData> data) {
        float totalWorkTime = 0; //总工作深度
        float total = 0; //总量
        int worKDay = 0; //出勤天数
        float maxTimeValue = 0; //工作深度最大值
        float maxTimeValue1 = 0; //工作量最大值
        for (HistoryBean.HistoryData item : data) {
            // Depth and amount are only added for days with positive depth, so a day with amount
            // but no depth adds nothing to either total.
            if (item.getWorkDepth() > 0) {
                totalWorkTime += item.getWorkDepth();
                total += item.getDayWorkAmount();
            }

            // Attendance is counted from a different field, the total work time, so a day can
            // count as attended while adding nothing to the totals.
            if (item.getTotalwktime() > 0) {
                worKDay++;
            }
            // The maximums are compared after rounding to two decimals, which is done by
            // formatting the value as a string and parsing it back.
            float value = Float.parseFloat(NumberUtils.reservedNDecimal(2, item.getWorkDepth()));
            if (value > maxTimeValue) {
                maxTimeValue = value;
            }
            float value1 = Float.parseFloat(NumberUtils.reservedNDecimal(2, item.getDayWorkAmount()));
            if (value1 > maxTimeValue1) {
                maxTimeValue1 = value1;
            }
        }

        // Leaves 20% room below the deepest bar; a maximum of 10 gives -(10.01 × 1.2) = -12.012.
        // The extra 0.01 keeps the minimum below zero even when every depth is 0.
        cc_work_time.getAxisLeft().setAxisMinimum(-((maxTimeValue + 0.01f) * 1.2f));
        if (maxTimeValue1 > 0) {
            cc_work_time_1.getAxisLeft().setAxisMinimum(-((maxTimeValue1 + 0.01f) * 1.2f));
        }

        //工作天数
        tv_week_work_day.setText("0");
        tv_week_work_hour.setText("0");
        tv_week_day_work_average.setText("0");
        if (worKDay > 0) {
            tv_week_work_day.setText("" + worKDay);
        }
        if (totalWorkTime > 0) {
            tv_week_work_hour.setText(NumberUtils.reservedNDecimal(1, totalWorkTime));
        }
        if (total > 0) {
            tv_week_day_work_average.setText(NumberUtils.reservedNDecimal(1, total));
        }
    }

    @Override
    public void showRanking(RankBean response) {
        // The ranking only shows when city, province and nation ranks are all present and each has
        // a non-empty rank; otherwise it stays hidden, as setCurrentSelectDate left it.
        if (response.getCityRank() == null || response.getProvinceRank() == null ||
                response.getNationRank() == null) {
            return;
        }
        if (StringUtils.isEmpty(response.getCityRank().getWorkAmountRanking()) ||
                StringUtils.isEmpty(response.getProvinceRank().getWorkAmountRanking()) ||
                StringUtils.isEmpty(response.getNationRank().getWorkAmountRanking())) {
            return;
        }

        ll_ranking_view.setVisibility(View.VISIBLE);

        String city = response.getCityRank().getAreaName();
        String cityRank = response.getCityRank().getWorkAmountRanking();
        String province = response.getProvinceRank().getAreaName();
        String provinceRank = response.getProvinceRank().getWorkAmountRanking();
        String nation = response.getNationRank().getAreaName();
        String nationRank = response.getNationRank().getWorkAmountRanking();
        // Each rank number is wrapped in a colored font tag, and Html.fromHtml renders that tag as
        // colored text in the TextView.
        String rank = "您本周作业量在" + city + "排名<font color='#FE9E00'>" + cityRank
                + "</font>名，" + province + "排名<font color='#FE9E00'>" + provinceRank
                + "</font>名，" + nation + "排名<font color='#FE9E00'>" + nationRank
                + "</font>名。（相同机型排名）";

        tv_ranking.setText(Html.fromHtml(rank));
    }

    @Override
    public void hideRanking() {
        ll_ranking_view.setVisibility(View.GONE);
    }

    /**
     * 初始化工作时间数据
     *
     * @param lineDataSet
     */
    protected void initBarDataSet(BarDataSet lineDataSet) {
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setDrawValues(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
        // Uses the first and last days of the visible week as start and end. The parts are joined
        // with dashes and not zero-padded, so month 3 and day 5 become "-3-5".
        mPresenter.fetchMachineHistory(macid,
                weekCalendars.get(0).getYear() + "-" + weekCalendars.get(0).getMonth() + "-" + weekCalendars.get(0).getDay(),
                weekCalendars.get(weekCalendars.size() - 1).getYear() + "-" + weekCalendars.get(weekCalendars.size() - 1).getMonth() + "-" + weekCalendars.get(weekCalendars.size() - 1).getDay());

        // Logs a week-change event to Baidu Mobile Statistics with the user's role as a parameter,
        // once for each fetch, including the first one from initData.
        Map<String, String> method = new HashMap<>();
        method.put("角色", EVIUtils.getRoles());
        StatService.onEvent(getActivity(), "V3_Home_Digger_HisWeekChange", "工况-历史周切换", 1, method);
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Selecting a day only refreshes the ranking for that day; the week's history is fetched
        // through onWeekChange.
        setCurrentSelectDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the month header in step with the calendar, padding single-digit months the same
        // way initData does.
        String strMonth = month < 10 ? "0" + month : month + "";
        tv_selected_month.setText(year + "年" + strMonth + "月");
    }
}
