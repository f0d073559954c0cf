/*
 * Shows one machine's operating profile for a chosen month: work days and hours, idle ratio, start
 * and finish times, regional rankings, a fuel-consumption line chart and a gear-usage pie chart
 * with advice. initView binds the views and configures both charts. initData reads the machine
 * from the intent, loads the current month and builds a month picker that reloads through
 * getHistoryData. getHistoryData resets the shared ranking and fuel state, hides the optional
 * panels and issues every request. The show* callbacks then fill the screen piece by piece, and
 * the ranking and fuel-average texts are rebuilt whenever any of their inputs arrives.
 */
package com.elvinix.devices.operator;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.fuelconsume.DateUtil;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.fuelconsume.view.LineChartMarkerView;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.operator.bean.AvgWorkTimeRankBean;
import com.elvinix.devices.operator.bean.FuelReportBean;
import com.elvinix.devices.operator.bean.GearHistoryInfoBean;
import com.elvinix.devices.operator.bean.GearInfoRequestBean;
import com.elvinix.devices.operator.bean.PersonaWorkTimeBean;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.PickerHelper;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Acts as the contract's view for the presenter, and as the pie chart's selection listener so a
 * tapped slice is shown in the chart centre.
 */
public class OperatorPersonaActivity extends BaseActivity implements OperatorPersonaContract.View, OnChartValueSelectedListener {
    private LinearLayout ll_select_date;
    private TextView tv_selected_month;
    private TextView tv_device_name;
    private TextView tv_week_work_day;
    private TextView tv_week_work_hour;
    private TextView tv_week_day_work_average;
    private TextView tv_work_time;
    private TextView tv_off_time;
    private TextView tv_idle_info;

    private LinearLayout ll_ranking_view;
    private TextView tv_ranking;
    private LinearLayout ll_ranking_view_idle;
    private TextView tv_ranking_idle;
    private LinearLayout ll_ranking_view_day;
    private TextView tv_ranking_day;

    private TextView tv_legend;
    protected LineChart lineChart;
    protected XAxis xAxis;
    protected YAxis leftYAxis;

    private LinearLayout ll_fuel_view;

    private TextView tv_total_fuel_consume;
    private TextView tv_avg_fuel_consume;

    private LinearLayout ll_gear_bar_chart;
    private PieChart pc_gear_percent;
    private TextView tv_high_gear;
    private TextView tv_low_gear;
    private TextView tv_nonwork_gear;

    private LinearLayout ll_increase_advise;
    private TextView tv_advice;

    /**
     * Read from the "deviceBean" intent extra. Its serial number keys every request, and its macid
     * and nickname form the title line.
     */
    protected MachineData deviceBean;
    /**
     * Raw string from showHisFuelConsume. It stays null until that callback runs, so
     * showFuelReportData parses it inside a try.
     */
    private String avgFuelConsume;
    /**
     * Filled by showFuelReportData and appended in parentheses to the average-fuel text only when
     * non-empty.
     */
    private String fuelConsumeMonthOnMonth;

    /**
     * Created at the end of initData, so onClick checks it for null before showing it.
     */
    private TimePickerView mTimePickerView;

    /**
     * Area names and rank strings gathered from three separate callbacks. getHistoryData resets
     * them all to "" so a new month never mixes with ranks from the previous one.
     */
    private String cityName;
    private String provinceName;
    private String nationalName;
    private String workTimeRankCity;
    private String workTimeRankProvince;
    private String workTimeRankNational;
    private String idleRankCity;
    private String idleRankProvince;
    private String idleRankNational;
    private String avgRankCity;
    private String avgRankProvince;
    private String avgRankNational;

    @Override
    protected void initView() {
        // The layout must be set before any getView lookup below, or the lookups find nothing.
        setContentView(R.layout.act_operator_persona);
        initToolbar("操作画像");
        tv_selected_month = (TextView) getView(R.id.tv_selected_month);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
        tv_device_name = (TextView) getView(R.id.tv_device_name);
        tv_week_work_day = (TextView) getView(R.id.tv_week_work_day);
        tv_week_work_hour = (TextView) getView(R.id.tv_week_work_hour);
        tv_week_day_work_average = (TextView) getView(R.id.tv_week_day_work_average);
        tv_idle_info = (TextView) getView(R.id.tv_idle_info);
        tv_work_time = (TextView) getView(R.id.tv_work_time);
        tv_off_time = (TextView) getView(R.id.tv_off_time);

        ll_ranking_view = (LinearLayout) getView(R.id.ll_ranking_view);
        tv_ranking = (TextView) getView(R.id.tv_ranking);
        ll_ranking_view_idle = (LinearLayout) getView(R.id.ll_ranking_view_idle);
        tv_ranking_idle = (TextView) getView(R.id.tv_ranking_idle);
        ll_ranking_view_day = (LinearLayout) getView(R.id.ll_ranking_view_day);
        tv_ranking_day = (TextView) getView(R.id.tv_ranking_day);
        tv_legend = (TextView) getView(R.id.tv_legend);
        lineChart = (LineChart) getView(R.id.lineChart);

        ll_fuel_view = (LinearLayout) getView(R.id.ll_fuel_view);
        tv_total_fuel_consume = (TextView) getView(R.id.tv_total_fuel_consume);
        tv_avg_fuel_consume = (TextView) getView(R.id.tv_avg_fuel_consume);
        // Runs only after lineChart is bound, because it configures that chart and stores its axes
        // in xAxis and leftYAxis.
        initLineChart();

        ll_gear_bar_chart = (LinearLayout) getView(R.id.ll_gear_bar_chart);
        pc_gear_percent = (PieChart) getView(R.id.pc_gear_percent);
        // Runs only after pc_gear_percent is bound, because it configures that chart.
        initPieChart();
        tv_high_gear = (TextView) getView(R.id.tv_high_gear);
        tv_low_gear = (TextView) getView(R.id.tv_low_gear);
        tv_nonwork_gear = (TextView)getView(R.id.tv_nonwork_gear);

        ll_increase_advise = (LinearLayout) getView(R.id.ll_increase_advise);
        tv_advice = (TextView) getView(R.id.tv_advice);
    }

    /**
     * Created in initData; setPresenter may replace it.
     */
    private OperatorPersonaContract.Presenter mPresenter;

    @Override
    protected void initData() {
        mPresenter = new OperatorPersonaPresenter(this);
        // Requires the intent to carry extras with a serializable "deviceBean". Without it the
        // calls below throw a NullPointerException.
        deviceBean = (MachineData) getIntent().getExtras().getSerializable("deviceBean");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr = null;
        // Zero-pads the month, for example 3 becomes "03". getHistoryData concatenates year, month
        // and "01" into an eight-digit yyyyMMdd value, so the month needs two digits.
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }
        tv_selected_month.setText(year + "年" + monthStr + "月");
        // The nickname is shown in brackets only when it is non-empty and differs from the macid.
        // A null macid would throw here.
        if (deviceBean.getMacid().equals(deviceBean.getMachine_nick_name())
                || StringUtils.isEmpty(deviceBean.getMachine_nick_name())) {
            tv_device_name.setText("机号:" + deviceBean.getMacid());
        } else {
            tv_device_name.setText("机号:" + deviceBean.getMacid() + "(" + deviceBean.getMachine_nick_name() + ")");
        }
        // First load uses the current month; the picker below triggers later loads.
        getHistoryData(year + "", monthStr);

        // Reformats the picked date to yyyy-MM and shows it as "yyyy年MM月". The year is taken from
        // indexes 0 to 3 and the month from after the dash, so a result ending in "-07" reloads
        // with month "07".
        mTimePickerView = PickerHelper.initDatePicker(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = sdf.format(date);
                strDate = DataUtils.formatDate(strDate, "yyyy-MM");
                tv_selected_month.setText(strDate.replace("-", "年") + "月");
                getHistoryData(strDate.substring(0, 4), strDate.substring(5));
            }
        });
    }

    /**
     * With the right axis, legend and description turned off, only the left axis and the line are
     * drawn. The no-data text stays visible until showLineChart sets data.
     */
    private void initLineChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawBorders(false);
        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setEnabled(false);
        //隐藏图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(Color.parseColor("#FFA819"));
        //设置x轴
        lineChart.setBackgroundColor(Color.WHITE);
        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        // Granularity 1 keeps labels on whole x values, which are the list indexes that
        // initXAxisValue maps back to dates.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        // Up to seven labels, not forced. showLineChart lowers this to six when there are more
        // than six points.
        xAxis.setLabelCount(7, false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        //设置y轴
        leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        // Starts the left axis at 0 to 60 until real data sets a fitted maximum.
        initLeftYAxisValue();
    }



    /**
     * Shows the gear shares as a donut whose values are read as percentages. Entry labels are
     * hidden and the legend sits top-right outside the chart.
     */
    private void initPieChart() {
        pc_gear_percent.setUsePercentValues(true);
        pc_gear_percent.getDescription().setEnabled(false);
        pc_gear_percent.setExtraOffsets(5, 10, 5, 5);

        pc_gear_percent.setDragDecelerationFrictionCoef(0.95f);
        pc_gear_percent.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        pc_gear_percent.setDrawHoleEnabled(true);
        pc_gear_percent.setHoleColor(Color.WHITE);
        pc_gear_percent.setTransparentCircleColor(Color.WHITE);
        pc_gear_percent.setTransparentCircleAlpha(110);
        pc_gear_percent.setHoleRadius(58f);
        pc_gear_percent.setTransparentCircleRadius(61f);
        pc_gear_percent.setDrawCenterText(true);
        pc_gear_percent.setRotationAngle(0);
        pc_gear_percent.setRotationEnabled(true);
        pc_gear_percent.setHighlightPerTapEnabled(true);
        pc_gear_percent.setDrawEntryLabels(false);
        // Registers this activity so that tapping a slice calls onValueSelected, which writes the
        // slice value into the centre text.
        pc_gear_percent.setOnChartValueSelectedListener(this);
        Legend legend = pc_gear_percent.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);


    }

    /**
     * Resets the left axis to 0–60 with one-decimal labels. showLineChart calls it again and then
     * replaces the maximum with a value fitted to the data.
     */
    private void initLeftYAxisValue() {
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(60f);
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat formater = new DecimalFormat("0.0");
                return formater.format(value);
            }
        };
        leftYAxis.setValueFormatter(formatter);
        leftYAxis.setLabelCount(6);
    }

    //设置线条属性
    protected void initLineDataSet(LineDataSet lineDataSet, LineDataSet.Mode mode) {
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setCircleColor(Color.parseColor("#FFA819"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        // The fill colour is replaced with a gradient by setChartFillDrawable once data exists.
        lineDataSet.setDrawFilled(true);
        // line thickness and point size
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }

        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
    }

    /**
     * Only acts when the chart already holds a data set, so it must follow setData.
     * showHisFuelConsume calls it right after showLineChart for that reason.
     */
    protected void setChartFillDrawable(Drawable drawable) {
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    /**
     * Expects a four-digit year and a two-digit month, as both callers pass. The ranking request
     * joins them into a yyyyMMdd string.
     */
    public void getHistoryData(String year, String month) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate;
        try {
            // If parsing fails, the catch skips every request and reset below, and the screen
            // keeps its earlier content.
            nowDate = sdf.parse(year + "-" + month + "-01");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowDate);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startTime = sdf.format(calendar.getTime());
            // Worked example: a February start at day 01 moves to March 01, then back one day to
            // February 28 in a non-leap year, or the 29th in a leap year.
            calendar.add(Calendar.MONTH, 1);
            //上句代码取到了下一月的第一天，需要再减去一天处理为当月最后一天
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            String endTime = sdf.format(calendar.getTime());
            // Daily history for the whole month; its result arrives in showMachineHistory.
            mPresenter.fetchMachineHistory(deviceBean.getSerialno(), startTime, endTime);
            // Hides every optional panel and clears the shared ranking state before the new
            // month's callbacks arrive. Each panel is made visible again only by its own callback.
            ll_ranking_view.setVisibility(View.GONE);
            ll_ranking_view_idle.setVisibility(View.GONE);
            ll_ranking_view_day.setVisibility(View.GONE);

            ll_increase_advise.setVisibility(View.GONE);
            ll_fuel_view.setVisibility(View.GONE);
            cityName = "";
            provinceName = "";
            nationalName = "";
            workTimeRankCity = "";
            workTimeRankProvince = "";
            workTimeRankNational = "";
            idleRankCity = "";
            idleRankProvince = "";
            idleRankNational = "";
            avgRankCity = "";
            avgRankProvince = "";
            avgRankNational = "";
            // Placeholder texts stay in place until showMachineHistory and showOperatorPersonaData
            // replace them with real values.
            tv_idle_info.setText("本月总怠速时长--小时，怠速工时比--%");
            tv_work_time.setText("本月平均开工时间：--:--(最早开工时间：--:--)");
            tv_off_time.setText("本月平均下班时间：--:--(最晚下班时间：--:--)");
            // Work-time ranking for the month, passing the first day as yyyyMMdd. The result
            // arrives in showRanking.
            mPresenter.fetchDeviceRanking(deviceBean.getSerialno(), year + month + "01", "3");
            // Converts the parsed month start to a Joda DateTime for the first-day and last-day
            // helpers below.
            DateTime dt = new DateTime(nowDate.getTime());
            // The fuel requests are skipped only when the caller passes "haveFuelConsume" as
            // false. In that case the fuel panel stays hidden.
            if (getIntent().getBooleanExtra("haveFuelConsume", true)) {
                // Fuel history for the first through last day of the month in yyyyMMdd form; the
                // result arrives in showHisFuelConsume.
                mPresenter.fetchFuelConsumeByHis(deviceBean.getSerialno(), getStartDate(dt).toString("yyyyMMdd"), getEndDate(dt).toString("yyyyMMdd"));
                mPresenter.fetchOperatorPersonaFuelData(deviceBean.getSerialno(), year + "-" + month);
            }
            // Gear shares are requested by month and a list holding only this machine's serial.
            // showGearInfoData reads just the first result.
            GearInfoRequestBean requestBean = new GearInfoRequestBean();
            requestBean.setReportMonth(year + "-" + month);
            List<String> list = new ArrayList<>();
            list.add(deviceBean.getSerialno());
            requestBean.setSerialNoList(list);
            mPresenter.fetchGearInfoByHis(requestBean);
            // Clears the centre text left over from a slice tapped in the previous month.
            pc_gear_percent.setCenterText("");
            mPresenter.fetchDeviceAvgWorkTimeRanking(deviceBean.getSerialno(), year + "-" + month);
        } catch (ParseException e) {
        }
    }

    /**
     * Joda changes only the day field here. withMinimumValue gives day 1 and withMaximumValue
     * gives the month's real length, for example 30 or 31.
     */
    private DateTime getStartDate(DateTime dt) {
        return dt.dayOfMonth().withMinimumValue();//本月第一天
    }

    private DateTime getEndDate(DateTime dt) {
        return dt.dayOfMonth().withMaximumValue();
    }


    @Override
    protected void setListener() {
        // The month row is the only view given a click handler here.
        ll_select_date.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.ll_select_date:
                    if (mTimePickerView != null) {
                        mTimePickerView.show();
                    }
                    break;
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Monthly work-hour total rebuilt on each showMachineHistory call; only that method reads it.
     */
    private float totalWorkTime;

    @Override
    public void showMachineHistory(HistoryBean historyBean) {
        List<HistoryBean.HistoryData> list = historyBean.getData();
        int workDay = 0;
        totalWorkTime = 0;
        float totalIdleTime = 0;
        float ratio = 0;
        for (HistoryBean.HistoryData data : list) {
            if (data.getTotalwktime() > 0) {
                workDay++;
                totalWorkTime += data.getTotalwktime();
            }
            //当日总怠速工时
            if (data.getIdleTime() > 0) {
                totalIdleTime += data.getIdleTime();
            }
        }
        if (totalWorkTime > 0) {
            tv_week_work_day.setText(workDay + "");
            tv_week_work_hour.setText(NumberUtils.reservedNDecimal(1, totalWorkTime));
            //保留1位小数
            tv_week_day_work_average.setText(NumberUtils.reservedNDecimal(1, totalWorkTime / workDay));
            // The idle ratio is rounded to three decimals and shown as a percentage with one
            // decimal. For example, 12.5 idle hours over 100 work hours gives 0.125, shown as
            // 12.5%.
            ratio = Float.parseFloat(NumberUtils.reservedNDecimal(3, totalIdleTime / totalWorkTime));
            // Start and finish times and idle ranks are requested only when the month has work
            // time. The "yyyy-MM" month is rebuilt from the label by swapping 年 for a dash and
            // dropping 月.
            mPresenter.fetchOperatorPersonaData(deviceBean.getSerialno(), tv_selected_month.getText().toString().replace("年", "-").replace("月", ""));
        } else {
            tv_week_work_day.setText("0");
            tv_week_work_hour.setText("0");
            tv_week_day_work_average.setText("0");
        }
        // With no work time, the ratio stays 0, but the idle total is still shown.
        tv_idle_info.setText("本月怠速时长" +
                NumberUtils.reservedNDecimal(1, totalIdleTime) + "小时，怠速工时比" +
                NumberUtils.reservedNDecimal(1, ratio * 100) + "%");
    }

    @Override
    public void showOperatorPersonaData(PersonaWorkTimeBean bean) {
        if (!StringUtils.isEmpty(bean.getAvgBeginTime()) && !StringUtils.isEmpty(bean.getMinBeginTime())) {
            tv_work_time.setText("本月平均开工时间：" +
                    bean.getAvgBeginTime() + "(最早开工时间：" + bean.getMinBeginTime() + ")");
        }
        if (!StringUtils.isEmpty(bean.getAvgEndTime()) && !StringUtils.isEmpty(bean.getMaxEndTime())) {
            tv_off_time.setText("本月平均下班时间：" +
                    bean.getAvgEndTime() + "(最晚下班时间：" + bean.getMaxEndTime() + ")");
        }
        idleRankCity = bean.getCityIdleTimeRateRank();
        idleRankProvince = bean.getProvinceIdleTimeRateRank();
        idleRankNational = bean.getNationIdleTimeRateRank();
        setRanking();
    }

    @Override
    public void showRanking(RankBean bean) {
        // Needs all three levels. If any is missing, nothing is stored and the ranking panels stay
        // hidden.
        if (bean.getCityRank() != null && bean.getProvinceRank() != null && bean.getNationRank() != null) {
            cityName = bean.getCityRank().getAreaName();
            provinceName = bean.getProvinceRank().getAreaName();
            nationalName = bean.getNationRank().getAreaName();
            workTimeRankCity = bean.getCityRank().getRanking();
            workTimeRankProvince = bean.getProvinceRank().getRanking();
            workTimeRankNational = bean.getNationRank().getRanking();
            setRanking();
        }
    }

    /**
     * Called by three callbacks that may arrive in any order. Each panel appears only after the
     * area names and its own three ranks are non-empty, so it is the last matching callback that
     * reveals it. This method only shows panels; hiding is done by getHistoryData and hideRanking.
     */
    private void setRanking() {
        //只有都返回了，才会显示排名
        if (!StringUtils.isEmpty(cityName) && !StringUtils.isEmpty(provinceName) && !StringUtils.isEmpty(nationalName)) {
            if (!StringUtils.isEmpty(workTimeRankCity) && !StringUtils.isEmpty(workTimeRankProvince) && !StringUtils.isEmpty(workTimeRankNational)) {
                ll_ranking_view.setVisibility(View.VISIBLE);
                // The font tags colour each rank number, and Html.fromHtml turns the string into
                // styled text.
                String info = "您本月工时在" + cityName + "排名<font color='#FE9E00'>" + workTimeRankCity + "</font>名，" +
                        provinceName + "排名<font color='#FE9E00'>" + workTimeRankProvince + "</font>名，" +
                        nationalName + "排名<font color='#FE9E00'>" + workTimeRankNational + "</font>名。（相同机型排名）";
                tv_ranking.setText(Html.fromHtml(info));
            }
            if (!StringUtils.isEmpty(idleRankCity) && !StringUtils.isEmpty(idleRankProvince) && !StringUtils.isEmpty(idleRankNational)) {
                ll_ranking_view_idle.setVisibility(View.VISIBLE);
                String infoIdle = "您本月怠速工时比在" + cityName + "排名<font color='#FE9E00'>" + idleRankCity + "</font>名，" +
                        provinceName + "排名<font color='#FE9E00'>" + idleRankProvince + "</font>名，" +
                        nationalName + "排名<font color='#FE9E00'>" + idleRankNational + "</font>名。（相同机型排名）";
                tv_ranking_idle.setText(Html.fromHtml(infoIdle));
            }
            if (!StringUtils.isEmpty(avgRankCity) && !StringUtils.isEmpty(avgRankProvince) && !StringUtils.isEmpty(avgRankNational)) {
                ll_ranking_view_day.setVisibility(View.VISIBLE);
                String infoAvg =
                        "您本月日平均工时在" + cityName + "排名<font color='#FE9E00'>" + avgRankCity + "</font>名，" +
                                provinceName + "排名<font color='#FE9E00'>" + avgRankProvince + "</font>名，" +
                                nationalName + "排名<font color='#FE9E00'>" + avgRankNational + "</font>名。（相同机型排名）";
                tv_ranking_day.setText(Html.fromHtml(infoAvg));
            }
        }
    }

    @Override
    public void showAvgWorkTimeRanking(AvgWorkTimeRankBean bean) {
        // A null result leaves the daily-average ranks empty, so that panel stays hidden.
        if (bean != null) {
            avgRankCity = bean.getCityDayAvgWorktimeRank();
            avgRankProvince = bean.getProvinceDayAvgWorktimeRank();
            avgRankNational = bean.getNationDayAvgWorktimeRank();
            setRanking();
        }
    }

    @Override
    public void hideRanking() {
        ll_ranking_view.setVisibility(View.GONE);
        ll_ranking_view_idle.setVisibility(View.GONE);
        ll_ranking_view_day.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(OperatorPersonaContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showHisFuelConsume(FuelConsumeData data) {
        //平均油耗大于0时才显示油耗视图
        try {
            Float.parseFloat(data.getAvgFuleConsume());
        } catch (Exception e) {

        }
        avgFuelConsume = data.getAvgFuleConsume();
        try {
            if (Float.parseFloat(avgFuelConsume) > 0) {
                ll_fuel_view.setVisibility(View.VISIBLE);

                showLineChart(data.getFuleConsumeList());
                // The gradient is applied after showLineChart because setChartFillDrawable does
                // nothing until the chart holds data.
                setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
                // Parsing and reprinting the float normalises the text, so "3.50" is shown as 3.5.
                // The month-on-month part appears here only if the report already arrived.
                tv_avg_fuel_consume.setText("当月平均油耗：" +
                        Float.parseFloat(avgFuelConsume) + "L/h" +
                        (StringUtils.isEmpty(fuelConsumeMonthOnMonth) ? "" : ("(环比" + fuelConsumeMonthOnMonth + ")")));
            } else {
                ll_fuel_view.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void showFuelReportData(FuelReportBean bean) {
        fuelConsumeMonthOnMonth = bean.getMonthOnMonth();
        try {
            if (Float.parseFloat(avgFuelConsume) > 0) {
                tv_avg_fuel_consume.setText("当月平均油耗：" +
                        Float.parseFloat(avgFuelConsume) + "L/h" +
                        (StringUtils.isEmpty(fuelConsumeMonthOnMonth) ? "" : ("(环比" + fuelConsumeMonthOnMonth + ")")));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Negative readings are clamped to 0 inside the beans themselves. The axis maximum starts at
     * 20, so it never goes below 30: a highest reading of 27.456 rounds to 27.46 and gives a
     * maximum of 37.46.
     */
    protected void showLineChart(List<FuelConsumeBean> dataList) {

        if (dataList != null && dataList.size() != 0) {
            List<Entry> listEntity = new ArrayList<>();
            FuelConsumeBean data = null;
            float maxValue = 20l;
            for (int i = 0; i < dataList.size(); i++) {
                data = dataList.get(i);
                if (data.getFuelConsume() < 0) {
                    data.setFuelConsume(0f);
                }
                float temp = Float.parseFloat(NumberUtils.reservedNDecimal(2, data.getFuelConsume()));
                if (temp > maxValue) {
                    maxValue = temp;
                }
                // The x value is the list index i, which initXAxisValue and the marker map back to
                // that item's receive time.
                listEntity.add(new Entry(i, data.getFuelConsume()));
            }
            LineDataSet lineDataSet = new LineDataSet(listEntity, "平均油耗(L/h)");
            initLineDataSet(lineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
            LineData lineData = new LineData(lineDataSet);
            lineData.addDataSet(lineDataSet);
            lineChart.setData(lineData);
            lineChart.animateXY(1000, 1000);
            // This resets the maximum to 60 and reapplies the label formatter; the next line then
            // replaces the maximum with the fitted value.
            initLeftYAxisValue();
            leftYAxis.setAxisMaximum(maxValue + 10);
            // With six points or fewer, the label count stays at its earlier setting.
            if (dataList.size() > 6) {
                xAxis.setLabelCount(6, false);
            }
            initXAxisValue(dataList);
            //设置 markView 显示
            initMarkerView();
        } else {
            // A null or empty list clears the chart, which brings back the no-data text.
            lineChart.clear();
        }
    }

    /**
     * Captures the current list, and each call installs a new formatter. Values outside 0 to
     * size-1, which the axis can request at its edges, return an empty label.
     */
    protected void initXAxisValue(final List<FuelConsumeBean> dataList) {

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (((int)value)<0||((int)value)>=dataList.size()) {
                    return "";
                }
                return DateUtil.formatDate(dataList.get(((int) value) % dataList.size()).getReceiveTime());
            }
        });


    }

    //设置 markView 显示
    protected void initMarkerView() {
        // The marker reuses the x-axis formatter so its popup shows the same date as the axis. It
        // must therefore be created after initXAxisValue.
        LineChartMarkerView markerView = new LineChartMarkerView(mContext, xAxis.getValueFormatter(), "平均油耗");
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
        lineChart.invalidate();
    }

    @Override
    public void showFuelConsumeFailed() {
        // Only the chart is cleared; the fuel panel's visibility is left as it was.
        lineChart.clear();
    }

    @Override
    public void hideGear() {
        ll_gear_bar_chart.setVisibility(View.GONE);
    }

    @Override
    public void showGearInfoData(List<GearHistoryInfoBean> historyInfoBeanList) {
        // Only the first bean is used. Each "%"-suffixed string is parsed in turn, so if one
        // fails, that ratio and the ones after it stay 0.
        if (historyInfoBeanList == null || historyInfoBeanList.size() == 0) {
            ll_gear_bar_chart.setVisibility(View.GONE);
        } else {
            ll_gear_bar_chart.setVisibility(View.VISIBLE);
            List<PieEntry> listPieEntry = new ArrayList<>();
            GearHistoryInfoBean bean = historyInfoBeanList.get(0);
            float lowGearHighLoadRatio = 0;
            float nonWorkGearRatio = 0;
            float highGearLowLoadRatio = 0;
            try {
                lowGearHighLoadRatio = NumberUtils.reservedNDecimalToNumber(2, Float.parseFloat(bean.getLowGearHighLoadWorktimeRatio().replace("%", "")));
                nonWorkGearRatio = NumberUtils.reservedNDecimalToNumber(2, Float.parseFloat(bean.getLongTimeNonWorkingGearWorktimeRatio().replace("%", "")));
                highGearLowLoadRatio = NumberUtils.reservedNDecimalToNumber(2, Float.parseFloat(bean.getHighGearLowLoadWorktimeRatio().replace("%", "")));
            } catch (Exception e) {

            }
            // The normal share is whatever remains of 100, for example 12.5, 3 and 4.25 leave
            // 80.25. Slices are added in the same order as the first four colours below.
            float normalWorkRatio = NumberUtils.reservedNDecimalToNumber(2,100 - lowGearHighLoadRatio - nonWorkGearRatio - highGearLowLoadRatio);
            listPieEntry.add(new PieEntry(normalWorkRatio, "正常工作"));
            highGearLowLoadRatio= NumberUtils.reservedNDecimalToNumber(2,highGearLowLoadRatio);
            listPieEntry.add(new PieEntry(highGearLowLoadRatio, "高挡位低负荷"));
            lowGearHighLoadRatio= NumberUtils.reservedNDecimalToNumber(2,lowGearHighLoadRatio);
            listPieEntry.add(new PieEntry(lowGearHighLoadRatio, "低挡位高负荷"));
            nonWorkGearRatio= NumberUtils.reservedNDecimalToNumber(2,nonWorkGearRatio);
            listPieEntry.add(new PieEntry(nonWorkGearRatio, "非工作挡位"));


            PieDataSet dataSet = new PieDataSet(listPieEntry, "");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            // add a lot of colors
            ArrayList<Integer> colors = new ArrayList<>();
            //正常工作
            colors.add(Color.parseColor("#39BD63"));
            //挡位异常
            colors.add(Color.parseColor("#CD5C5C"));
            colors.add(Color.parseColor("#FF6347"));
            colors.add(Color.parseColor("#8B0000"));

            // With four entries, only the first four colours are used.
            colors.add(Color.parseColor("#4DB8BA"));
            colors.add(Color.parseColor("#92CC50"));
            colors.add(Color.parseColor("#FFB43C"));
            colors.add(Color.parseColor("#F0CA48"));
            colors.add(Color.parseColor("#EAA541"));
            colors.add(Color.parseColor("#EF6C00"));
            colors.add(Color.parseColor("#EC7D64"));
            colors.add(Color.parseColor("#F948F7"));
            colors.add(Color.parseColor("#BB36B9"));
            colors.add(Color.parseColor("#8A5A83"));
            colors.add(Color.parseColor("#691639"));
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            // Slice values are hidden; a value is shown only in the centre text after a tap.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";
                }
            });
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            pc_gear_percent.setData(data);
            pc_gear_percent.setUsePercentValues(true);
            // undo all highlights
            pc_gear_percent.highlightValues(null);
            pc_gear_percent.invalidate();
            pc_gear_percent.animateY(1400, Easing.EaseInOutQuad);

            // These labels show the raw strings from the bean, including their "%" sign.
            tv_high_gear.setText("高挡位低负荷工时占比" + bean.getHighGearLowLoadWorktimeRatio());
            tv_low_gear.setText("低挡位高负荷工时占比" + bean.getLowGearHighLoadWorktimeRatio());
            tv_nonwork_gear.setText("非工作挡位工时占比" + bean.getLongTimeNonWorkingGearWorktimeRatio());
            // Advice appears when any abnormal share is above 0, with one paragraph per such share
            // separated by a blank line. For example, non-working and high-gear shares above 0
            // give two paragraphs.
            if (lowGearHighLoadRatio > 0 || nonWorkGearRatio > 0 || highGearLowLoadRatio > 0) {
                ll_increase_advise.setVisibility(View.VISIBLE);
                String info = "";
                if (lowGearHighLoadRatio > 0) {
                    info = "高负荷施工情况下，使用低挡位效率较低，并且并不能达到节油的效果，请提升挡位。";
                }
                if (nonWorkGearRatio > 0) {
                    if (info.length() > 0) {
                        info = info.concat("\n\n");
                    }
                    info = info + "长时间非工作挡位施工，对设备损害较大，建议使用6挡以上进行施工。";
                }
                if (highGearLowLoadRatio > 0) {
                    if (info.length() > 0) {
                        info = info + "\n\n";
                    }
                    info = info + "低负荷工况下，建议降低挡位施工。";
                }
                tv_advice.setText(info);
            } else {
                ll_increase_advise.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        String info = "<font >" + e.getY() + "%<br/>" +
                ((PieEntry) e).getLabel();
        pc_gear_percent.setCenterText(Html.fromHtml(info));
    }

    @Override
    public void onNothingSelected() {

    }

}
