/*
 * Shows one machine's working report for a single day. A CalendarView picks the day, and each pick
 * rebuilds the date strings, clears the charts and asks the HistoryContract presenter for work
 * time, hour detail, gear counts, history totals and, for some device styles, electric consumption
 * and charge state. The presenter answers through the View callbacks below, and each callback
 * fills one section (timeline, summary texts, pie chart or bar charts) and toggles whether it is
 * shown. The selected year, month and day, the derived dateStr and dateTitleStr, and macid are the
 * shared state every request reads. initView must bind the views before initData creates the
 * presenter and selects the calendar's current day; later picks run through setCurrentSelectDate.
 * The Instance arguments devicesStyle, fitting and isHaveFuelConsume decide which device-specific
 * branches run.
 */
package com.elvinix.devices.history;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.chart.ChartUtil;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.fuelconsume.view.LineChartMarkerView;
import com.elvinix.devices.history.bean.DayWorkTimeBean;
import com.elvinix.devices.history.bean.DrillDepthBean;
import com.elvinix.devices.history.bean.EleConsumeData;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.devices.history.bean.ElePileChatDataBean;
import com.elvinix.devices.history.bean.FuelLevelBean;
import com.elvinix.devices.history.bean.GearInfoBean;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.devices.history.bean.HoleDetailResponseBean;
import com.elvinix.devices.history.bean.PowerConsumptionCurveBean;
import com.elvinix.devices.history.bean.PowerConsumptionCurveFloatBean;
import com.elvinix.devices.history.bean.PowerCurveBean;
import com.elvinix.devices.history.bean.PowerCurveFloatBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.fuelLevel.FuelLevelHistoryActivity;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.operator.OperatorPersonaActivity;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.DateUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.NewWorkStateDetailView;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.WorkStateBarChart;
import com.elvinix.view.WorkTimeDetailsDialog;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.haibin.calendarview.CalendarView;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts at once as the presenter's View, the calendar's select, week and month listener, and the
 * pie chart's value-selected listener, so every one of these callbacks runs on this single
 * instance and works on the same fields.
 */
public class DiggerDeviceDayReportFragment extends BaseLazyFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnWeekChangeListener, CalendarView.OnMonthChangeListener, HistoryContract.View, OnChartValueSelectedListener {

    /**
     * Machine record read from the arguments. Its macid, or its serial number when macid is null,
     * keys every presenter request, and the whole record is passed on to FuelLevelHistoryActivity
     * and OperatorPersonaActivity.
     */
    protected MachineData deviceBean;
    /**
     * When this equals 1, the day fuel-consumption section is shown even if isHaveFuelConsume is
     * false.
     */
    private int fitting;
    /**
     * Gates the fuel-consumption section and also the tap on the day fuel text that opens
     * FuelConsumeActivity.
     */
    private boolean isHaveFuelConsume;
    /**
     * Starts at -1, but onCreate overwrites it with getInt, which returns 0 when the key is
     * missing. Styles 0 and 2 request electric curves, 0 and 1 add idle and smash spans, 2 and 3
     * get named gears, 13, 0 and 2 never show fuel level, and 15 hides the compare link and the
     * fuel level history link.
     */
    private int devicesStyle = -1;
    private HistoryContract.Presenter mPresenter;
    private RelativeLayout rl_history;
    private ImageView iv_baidu_screen_shot;
    private WorkStateBarChart wsbc;
    private FrameLayout fl_week_location;
    private LinearLayout ll_week_location;
    private LinearLayout ll_fuel_consume_view, ll_select_date;
    protected LinearLayout ll_week_time, ll_week_report;//本周标准化工时区、本周用机报告
    private LinearLayout ll_previous_week, ll_next_week;//前后周
    private TextView tv_fuel_level_history, tv_day_fuel_consume, tv_ranking, tv_work_time_summary_tip, tv_data_day;//燃油历史，当日油耗，部分总工时摘要提示文本
    private TextView tv_db_time, tv_dg_time, tv_qd_time, tv_hz_time, tv_yxz_time, tv_zxz_time;//部分总工时摘要
    private LinearLayout ll_work_time_summary, ll_work_detail, ll_work_time_el;//部分总工时摘要、工况明细
    private LinearLayout ll_gear_bar_chart, ll_work_time_detail;//档位分布、工时明细
    private LinearLayout ll_electric_digging_power_consumption_curve, ll_electric_digging_power_curve, ll_work_time, ll_fuel_level_view;//电耗曲线、电量曲线、总工时、燃油液位
    private LinearLayout ll_show_detail, ll_ranking_view;//详情展开/收起，排名视图
    private ImageView iv_show_detail;//展开、收起箭头
    private TextView tv_day_work_time, tv_work_compare;//当日开工总时长，工时对比
    private NewWorkStateView pdwsv_work_time;
    private TextView tv_this_day_work_time, tv_work_status_title;//截至选中日期设备总工时，点击时间轴试试吧
    private NewWorkStateDetailView pdwsdv_work_time;//小时工况详情
    private TextView tv_selected_month;

    private CalendarView calendarView;
    protected BarChart lc_fuel_summary, bc_work_time_detail, lc_electric_digging_power_consumption_curve, lc_electric_digging_power_curve, lc_fuel_level;
    protected XAxis fuelXAxis, powerConsumptionXAxis, powerXAxis, fuelLevelXAxis, wdXAxis;
    protected YAxis fuelLeftYAxis, powerConsumptionYAxis, powerYAxis, fuelLevelLeftYAxis, wdYAxis;

    private PieChart pc_gear_percent;
    /**
     * The selected day as yyyyMMdd. This is the form sent to most presenter requests and passed to
     * FuelConsumeActivity.
     */
    private String dateStr;
    /**
     * Spans drawn on the day timeline. It holds the working spans and, for styles 0 and 1, the
     * idle and smash spans too, and it is rebuilt from scratch on every showDayWorkTime.
     */
    private ArrayList<MachineWorkDayTimeBean> mWorkDayTimes = new ArrayList<>();
    /**
     * Working spans only. The start-time details dialog reads this list, so idle and smash spans
     * never appear in that dialog.
     */
    private ArrayList<MachineWorkDayTimeBean> mWorkTimes = new ArrayList<>();
    private List<HistoryBean.HistoryData> historyData = new ArrayList<>();
    private ArrayList<Float> totalWorkTimeList = new ArrayList<>();
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<Marker> markerList = new ArrayList<>();
    /**
     * Same day in yyyy-MM-dd form; it is also sent as both the start and the end date of
     * fetchMachineHistory.
     */
    private String dateTitleStr;//工作详情标题使用

    private TimePickerView mTimePickerView;
    /**
     * The selected year, month (1-based) and day. Zero means no day has been selected yet, and
     * showTotalWorkTime checks for that.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    /**
     * Holds the records from the last non-empty showMachineHistory. It stays null until then,
     * which keeps showTotalWorkTime from doing anything.
     */
    private List<HistoryBean.HistoryData> historyDayData;//历史日报数据
    /**
     * Read from the Hawk key "uniquecode" in initData; it is only sent with the integralUpdate
     * request from the point-cost dialog.
     */
    private String uid;//用户id
    /**
     * Device key for every request; deviceBean's serial number is used when it has no macid.
     */
    private String macid;

    //新能源挖掘机电量曲线
    private List<PowerConsumptionCurveFloatBean> powerConsumptionCurveFloatBeanList = new ArrayList<>();
    /**
     * Parsed float copies of the last electric answers. The x-axis formatters hold these same list
     * objects, so clearing and refilling them in place keeps the axis labels in step with the
     * newest bars.
     */
    private List<PowerCurveFloatBean> powerCurveFloatBeanList = new ArrayList<>();
    private List<EleConsumeData> eleConsumeData;

    /**
     * Builds the fragment with its four settings stored in the arguments Bundle, which Android
     * keeps when it re-creates the fragment. onCreate reads them back under the same keys, so
     * renaming a key here means renaming it there too.
     */
    public static final DiggerDeviceDayReportFragment Instance(MachineData bean, int fitting, boolean isHaveFuelConsume, int devicesStyle) {
        DiggerDeviceDayReportFragment fragment = new DiggerDeviceDayReportFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("deviceBean", bean);
        bundle.putInt("fitting", fitting);
        bundle.putBoolean("isHaveFuelConsume", isHaveFuelConsume);
        bundle.putInt("devicesStyle",devicesStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reads back the Instance arguments. getInt gives 0 for a missing key, and
        // isHaveFuelConsume falls back to false.
        fitting = getArguments().getInt("fitting");
        isHaveFuelConsume = getArguments().getBoolean("isHaveFuelConsume", false);
        deviceBean = (MachineData) getArguments().getSerializable("deviceBean");
        devicesStyle = getArguments().getInt("devicesStyle");
    }

    @Override
    protected void initView() {

        // Inflates the history layout and binds its views. Several areas start hidden here (week
        // bar chart, week location, total-hours line, work-time blocks, summary and week report),
        // and only the data callbacks below show the ones that receive data.
        setContentView(R.layout.act_digger_history_work);

        rl_history = getView(R.id.rl_history);
        iv_baidu_screen_shot = getView(R.id.iv_baidu_screen_shot);
        wsbc = getView(R.id.wsbc);
        wsbc.setVisibility(View.GONE);
        ll_week_location = getView(R.id.ll_week_location);
        ll_week_location.setVisibility(View.GONE);
        ll_fuel_consume_view = getView(R.id.ll_fuel_consume_view);//油耗绘图视图
        pdwsv_work_time = getView(R.id.pdwsv_work_time);
        pdwsdv_work_time = getView(R.id.pdwsdv_work_time);
        tv_db_time = getView(R.id.tv_db_time);
        tv_dg_time = getView(R.id.tv_dg_time);
        tv_qd_time = getView(R.id.tv_qd_time);
        tv_hz_time = getView(R.id.tv_hz_time);
        tv_yxz_time = getView(R.id.tv_yxz_time);
        tv_zxz_time = getView(R.id.tv_zxz_time);
        ll_show_detail = getView(R.id.ll_show_detail);
        ll_work_detail = getView(R.id.ll_work_detail);
        iv_show_detail = getView(R.id.iv_show_detail);
        lc_fuel_summary = getView(R.id.lc_fuel_summary);
        tv_day_work_time = getView(R.id.tv_day_work_time);//当日开工总时长
        tv_data_day = getView(R.id.tv_data_day);//xxxx年xx月xx日 工况统计
        ll_electric_digging_power_consumption_curve = getView(R.id.ll_electric_digging_power_consumption_curve);//电耗曲线
        lc_electric_digging_power_consumption_curve = getView(R.id.lc_electric_digging_power_consumption_curve);
        ll_electric_digging_power_curve = getView(R.id.ll_electric_digging_power_curve);//电量曲线
        lc_electric_digging_power_curve = getView(R.id.lc_electric_digging_power_curve);
        ll_fuel_level_view = getView(R.id.ll_fuel_level_view);//燃油液位
        lc_fuel_level = getView(R.id.lc_fuel_level);

        calendarView = (CalendarView) getView(R.id.calendarView);
        tv_work_status_title = getView(R.id.tv_work_status_title);
        tv_work_compare = getView(R.id.tv_work_compare);

        tv_selected_month = getView(R.id.tv_selected_month);
        ll_select_date = getView(R.id.ll_select_date);
        ll_previous_week = getView(R.id.ll_previous_week);
        ll_next_week = getView(R.id.ll_next_week);
        ll_select_date = getView(R.id.ll_select_date);
        ll_ranking_view = getView(R.id.ll_ranking_view);
        tv_ranking = getView(R.id.tv_ranking);
        tv_fuel_level_history = getView(R.id.tv_fuel_level_history);
        tv_day_fuel_consume = getView(R.id.tv_day_fuel_consume);
        tv_this_day_work_time = getView(R.id.tv_this_day_work_time);
        tv_this_day_work_time.setVisibility(View.GONE);
        ll_work_time = getView(R.id.ll_work_time);
        ll_work_time.setVisibility(View.GONE);
        ll_work_time_el = getView(R.id.ll_work_time_el);
        ll_work_time_el.setVisibility(View.GONE);

        // Must run after the fuel, fuel level and both electric chart views above are bound,
        // because it configures all four of them and keeps their axes in fields.
        initLineChart();

        ll_gear_bar_chart = getView(R.id.ll_gear_bar_chart);
        pc_gear_percent = getView(R.id.pc_gear_percent);
        // Configures the pie chart right after binding it; this also registers this fragment as
        // its value-selected listener.
        initPieChart();

        ll_work_time_detail = getView(R.id.ll_work_time_detail);
        bc_work_time_detail = getView(R.id.bc_work_time_detail);
        ChartUtil.initBarStackChartForWorkTimeDetail(bc_work_time_detail, wdXAxis, wdYAxis);

        ll_work_time_summary = getView(R.id.ll_work_time_summary);
        ll_work_time_summary.setVisibility(View.GONE);//隐藏部分总工时摘要控件
        ll_week_time = getView(R.id.ll_week_time);
        ll_week_time.setVisibility(View.GONE);//隐藏本周标准化工时
        ll_week_report = getView(R.id.ll_week_report);
        ll_week_report.setVisibility(View.GONE);//隐藏本周用机报告
        tv_work_time_summary_tip = getView(R.id.tv_work_time_summary_tip);
        tv_work_time_summary_tip.setVisibility(View.GONE);//隐藏部分总工时摘要提示
        fl_week_location = getView(R.id.fl_week_location);
        fl_week_location.setVisibility(View.GONE);
    }

    //图表设置
    private void initLineChart() {

        // The electric charts are set up first and the two fuel charts follow. initLeftYAxisValue
        // runs last because it needs both fuelLeftYAxis and fuelLevelLeftYAxis, which are only
        // assigned further down.
        electricDiggingPowerConsumptionCurveSetting();

        electricDiggingPowerCurveSetting();

        lc_fuel_summary.setDrawGridBackground(false);

        lc_fuel_summary.setDrawBorders(true);

        // Pinch scaling and double-tap zoom are off, while drag and touch stay on so a bar can
        // still be tapped to show the marker view.
        lc_fuel_summary.setScaleEnabled(false);
        // enable touch gestures
        lc_fuel_summary.setDragEnabled(true);
        lc_fuel_summary.setTouchEnabled(true);
        lc_fuel_summary.setDrawBorders(false);
        lc_fuel_summary.getAxisRight().setEnabled(false);
        lc_fuel_summary.getLegend().setEnabled(false);

        lc_fuel_summary.setDoubleTapToZoomEnabled(false);

        //底部说明
        Description description = new Description();
        description.setEnabled(false);
        lc_fuel_summary.setDescription(description);
        //空数据文本
        lc_fuel_summary.setNoDataText("暂无数据");
        //空数据文本颜色
        lc_fuel_summary.setNoDataTextColor(Color.parseColor("#FFA819"));
        //背景
        lc_fuel_summary.setBackgroundColor(Color.WHITE);

        // The axis is kept in a field so initFuelXAxisValue can later install its time formatter
        // on it and initFuelMarkerView can read that formatter back.
        fuelXAxis = lc_fuel_summary.getXAxis();
        //文字绘制在横坐标的下方
        fuelXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //横轴起点
        fuelXAxis.setAxisMinimum(0f);
        //X轴上值之间的间隔
        fuelXAxis.setGranularity(1f);
        //绘制X轴网格线
        fuelXAxis.setDrawGridLines(true);
        //固定横坐标标签数
        fuelXAxis.setLabelCount(7, true);
        //设置虚线样式的网格线
        fuelXAxis.enableGridDashedLine(10f, 10f, 0f);

        // Its range is first fixed by initLeftYAxisValue and then widened per day in
        // showFuelLineChart.
        fuelLeftYAxis = lc_fuel_summary.getAxisLeft();
        //绘制Y轴网格线
        fuelLeftYAxis.setDrawGridLines(true);
        //设置虚线样式的网格线
        fuelLeftYAxis.enableGridDashedLine(10f, 10f, 0f);

        //燃油液位
        lc_fuel_level.setDrawGridBackground(false);

        // The fuel level chart repeats the fuel-consumption setup; only its y range differs, 0 to
        // 100, which initLeftYAxisValue sets.
        lc_fuel_level.setDrawBorders(true);

        lc_fuel_level.setScaleEnabled(false);
        // enable touch gestures
        lc_fuel_level.setDragEnabled(true);
        lc_fuel_level.setTouchEnabled(true);
        lc_fuel_level.setDrawBorders(false);
        lc_fuel_level.getAxisRight().setEnabled(false);
        lc_fuel_level.getLegend().setEnabled(false);

        lc_fuel_level.setDoubleTapToZoomEnabled(false);

        //底部说明
        Description description2 = new Description();
        description2.setEnabled(false);
        lc_fuel_level.setDescription(description2);
        //空数据文本
        lc_fuel_level.setNoDataText("暂无数据");
        //空数据文本颜色
        lc_fuel_level.setNoDataTextColor(Color.parseColor("#FFA819"));
        //背景
        lc_fuel_level.setBackgroundColor(Color.WHITE);

        // Its labels are the FuelLevelBean periods, installed by initFuelLevelXAxisValue once data
        // arrives.
        fuelLevelXAxis = lc_fuel_level.getXAxis();
        //文字绘制在横坐标的下方
        fuelLevelXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //横轴起点
        fuelLevelXAxis.setAxisMinimum(0f);
        //X轴上值之间的间隔
        fuelLevelXAxis.setGranularity(1f);
        //绘制X轴网格线
        fuelLevelXAxis.setDrawGridLines(true);
        //固定横坐标标签数
        fuelLevelXAxis.setLabelCount(7, true);
        //设置虚线样式的网格线
        fuelLevelXAxis.enableGridDashedLine(10f, 10f, 0f);

        fuelLevelLeftYAxis = lc_fuel_level.getAxisLeft();
        //绘制Y轴网格线
        fuelLevelLeftYAxis.setDrawGridLines(true);
        //设置虚线样式的网格线
        fuelLevelLeftYAxis.enableGridDashedLine(10f, 10f, 0f);

        initLeftYAxisValue();
    }

    //初始化饼图
    private void initPieChart() {

        // Slice values are already percentages computed in showGearInfoData, and the center text
        // shows them with a "%" sign.
        pc_gear_percent.setUsePercentValues(true);//显示百分比
        //不显示描述
        pc_gear_percent.getDescription().setEnabled(false);
        //偏移
        pc_gear_percent.setExtraOffsets(5, 10, 5, 5);
        //  摩擦系数，
        pc_gear_percent.setDragDecelerationFrictionCoef(0.95f);

        // Replaces the offsets set two statements above, because the later call wins: 20 on the
        // left and right and none on the top and bottom.
        pc_gear_percent.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        //中心圆洞
        pc_gear_percent.setDrawHoleEnabled(true);
        //中心圆颜色
        pc_gear_percent.setHoleColor(Color.WHITE);
        // With a hole radius of 58 and a translucent ring of 61, both as percent of the pie
        // radius, a thin 110-alpha white band circles the hole, and the center text from
        // onValueSelected is drawn inside that hole.
        pc_gear_percent.setTransparentCircleColor(Color.WHITE);
        pc_gear_percent.setTransparentCircleAlpha(110);
        //半径
        pc_gear_percent.setHoleRadius(58f);
        pc_gear_percent.setTransparentCircleRadius(61f);

        //中心是否显示文字
        pc_gear_percent.setDrawCenterText(true);
        //旋转度数
        pc_gear_percent.setRotationAngle(0);
        //是否能旋转
        pc_gear_percent.setRotationEnabled(true);
        //点击图内数据
        pc_gear_percent.setHighlightPerTapEnabled(true);

        // Slice labels are off and the data formatter returns empty strings, so gear names appear
        // only in the legend and in the tapped center text.
        pc_gear_percent.setDrawEntryLabels(false);//饼图上不显示文字描述

        // This pie chart is the only chart that registers the fragment as its value listener,
        // which is why onValueSelected can cast every entry to PieEntry.
        pc_gear_percent.setOnChartValueSelectedListener(this);

        // The legend stacks vertically at the top right, outside the plot, and lists each gear
        // label in its slice color.
        Legend l = pc_gear_percent.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
    }

    /**
     * Resets the fuel-consumption axis to 0 to 30 and the fuel level axis to 0 to 100, each with
     * five forced labels: 0, 7.5, 15, 22.5, 30 and 0, 25, 50, 75, 100. Callers that need a higher
     * fuel top must set the maximum again after calling this.
     */
    private void initLeftYAxisValue() {

        fuelLeftYAxis.setAxisMinimum(0f);
        fuelLeftYAxis.setAxisMaximum(30f);
        fuelLeftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // One decimal place, so 7.5 stays "7.5" and 15 becomes "15.0"; a new DecimalFormat
                // is built on every label draw.
                return new DecimalFormat("0.0").format(value);
            }
        });
        //设置Y轴显示平均线数与格式
        fuelLeftYAxis.setLabelCount(5, true);

        fuelLevelLeftYAxis.setAxisMinimum(0f);
        fuelLevelLeftYAxis.setAxisMaximum(100f);
        fuelLevelLeftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Whole numbers only, so a label value such as 37.6 would print as "38".
                return new DecimalFormat("0").format(value);
            }
        });
        //设置Y轴显示平均线数与格式
        fuelLevelLeftYAxis.setLabelCount(5, true);

    }

    @Override
    protected void initData() {

        uid = (String) Hawk.get("uniquecode");
        // The serial number stands in as the request key for devices without a macid.
        macid = deviceBean.getMacid();
        if (macid == null) {
            macid = deviceBean.getSerialno();
        }
        //初始化Presenter
        mPresenter = new HistoryPresenter(this);
        // The presenter is created first because setCurrentSelectDate sends the first requests
        // through it. The calendar's current day becomes the first selection, which also fills the
        // header and starts the analytics event.
        setCurrentSelectDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        onWeekChange(calendarView.getCurrentWeekCalendars());
        //选中月份
        String monthText = "";
        // Pads single-digit months, so 3 becomes "03" and the header reads year, "年", "03", "月".
        if (calendarView.getCurMonth() < 10) {
            monthText = "0" + calendarView.getCurMonth();
        } else {
            monthText = "" + calendarView.getCurMonth();
        }

        tv_selected_month.setText(calendarView.getCurYear() + "年" + monthText + "月");

        //年月日选择器
        mTimePickerView = PickerHelper.initDatePicker(getActivity(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                // The picked date is formatted as yyyy-MM-dd and reduced by DataUtils.formatDate
                // to year and month. Replacing "-" with "年" and appending "月" gives the header
                // text.
                String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                String timeResult = DataUtils.formatDate(timeStr, "yyyy-MM");
                tv_selected_month.setText(timeResult.replace("-", "年") + "月");
                // Only the picked year and month are used, and the calendar then scrolls to day 1
                // of that month.
                Calendar selectCalendar = Calendar.getInstance();
                selectCalendar.setTime(date);
                int year = selectCalendar.get(Calendar.YEAR);
                int month = selectCalendar.get(Calendar.MONTH) + 1;
                //Calendar的月份从0开始，calendarView的月份从1开始
                calendarView.scrollToCalendar(year, month, 1);
                onWeekChange(calendarView.getCurrentWeekCalendars());
            }
        });

        // The floating operator-persona button is added only when the Hawk key exists and its
        // value does not equal the string "true"; a missing key means no button. Tapping it opens
        // OperatorPersonaActivity with the device and the fuel-consumption flag.
        if (Hawk.contains("work_state_new_or_old_select")) {
            if (!Hawk.get("work_state_new_or_old_select").equals("true")) {
                FloatDragView.addFloatDragView(getActivity(),rl_history, R.mipmap.ic_operator_persona,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceBean", deviceBean);
                        intent.putExtras(bundle);
                        intent.putExtra("haveFuelConsume", isHaveFuelConsume);
                        intent.setClass(getActivity(), OperatorPersonaActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }

        //是否关注该设备
        mPresenter.fetchDeviceIsAttention(macid);

        // Style 15 hides the compare-working-hours link.
        if (devicesStyle == 15) {
            tv_work_compare.setVisibility(View.GONE);
        }
    }

    @Override
    public void isAttentionDevice() {
        // Presenter callback that casts the host to DeviceHistoryActivity to show its watermark,
        // so this fragment must be hosted by that activity or the cast throws ClassCastException.
        DeviceHistoryActivity activity = (DeviceHistoryActivity) getActivity();
        activity.showWaterMark();
    }

    @Override
    protected void setListener() {
        // The three clickable rows and the other tapped views route to onClick, which dispatches
        // on the view id; calendar events go to onCalendarSelect, onWeekChange and onMonthChange.
        ll_previous_week.setOnClickListener(this);
        ll_next_week.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);

        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        tv_fuel_level_history.setOnClickListener(this);
        tv_day_fuel_consume.setOnClickListener(this);
        tv_work_status_title.setOnClickListener(this);
        pdwsv_work_time.setOnClickListener(this);
        ll_show_detail.setOnClickListener(this);
        tv_work_compare.setOnClickListener(this);
    }

    /**
     * @param year  年
     * @param month 月
     * @param day   日
     */
    private void setCurrentSelectDate(int year, int month, int day) {

        // Stores the selection and builds three forms of the day with single digits zero-padded.
        // For example, month 3 and day 5 give a dateStr ending "0305", a dateTitleStr ending
        // "-03-05" and a header ending "03月05日".
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        //设置当前选中日期
        dateTitleStr = year + "-";
        dateStr = year + "";

        String _dateStr = year + "年";
        if (month < 10) {
            dateStr = dateStr + "0" + month;
            dateTitleStr = dateTitleStr + "0" + month + "-";
            _dateStr += "0" + month + "月";
        } else {
            dateStr = dateStr + month;
            dateTitleStr = dateTitleStr + month + "-";
            _dateStr += month + "月";
        }
        if (day < 10) {
            dateStr = dateStr + "0" + day;
            dateTitleStr = dateTitleStr + "0" + day;
            _dateStr += "0" + day + "日";
        } else {
            dateStr = dateStr + day;
            dateTitleStr = dateTitleStr + day;
            _dateStr += day + "日";
        }
        //设置头部文本
        tv_data_day.setText(_dateStr + " " + "工况统计");

        //重置标签显示信息
        pc_gear_percent.setCenterText("");
        if (lc_fuel_summary != null) {
            lc_fuel_summary.isEmpty();
        }
        if (lc_fuel_level != null) {
            lc_fuel_level.isEmpty();
        }

        // Work time, the timeline and the hour detail are reset to empty so the previous day's
        // values do not stay on screen while the new requests run.
        tv_day_work_time.setText(DateUtils.workTimeFormat(0f));
        pdwsv_work_time.clearData();
        pdwsdv_work_time.clearData();

        // 请求数据
        mPresenter.fetchDayWorkTime(macid, dateStr);
        // These requests go out for every device style, each keyed by macid and the yyyyMMdd day.
        mPresenter.fetchMachineCombineData(macid, dateStr);
        mPresenter.fetchGearInfoData(macid, dateStr);

        // The ranking row is hidden on every new day.
        ll_ranking_view.setVisibility(View.GONE);

        //电动挖掘机
        if (devicesStyle == 0 || devicesStyle == 2) {
            //获取电耗曲线
            mPresenter.fetchElectricDiggingPowerConsumptionCurve(macid, dateStr);
            //获取是否插电
            mPresenter.fetchIsPlugIn(macid);

        }

        // Start and end are the same yyyy-MM-dd day, so the history covers only the selected day;
        // the first record of the answer feeds the action summary texts.
        mPresenter.fetchMachineHistory(macid, dateTitleStr, dateTitleStr);

        mPresenter.fetchMachineTimeDetail(macid, dateStr);

        // Logs the analytics event on every day switch, including the first selection made from
        // initData.
        StatService.onEvent(getActivity(), "V9_Work_Device_His_Day_Switch", "开工-历史工况-切换查看日工时", 1);
        // Called here and again in showMachineHistory, so the total-hours line gets a chance
        // whichever of the date and the history arrives last. Here historyDayData may still hold
        // an earlier answer, and the line only shows if one of those records carries the new day's
        // timestamp.
        showTotalWorkTime();
    }

    @Override
    public void onClick(View v) {
        // The base-class handler runs before the id dispatch below.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_previous_week) {
            // Moves the calendar back or forward with animation; the month header is refreshed
            // through onMonthChange.
            calendarView.scrollToPre(true);

        } else if (id == R.id.ll_next_week) {
            calendarView.scrollToNext(true);

        } else if (id == R.id.ll_select_date) {
            // The picker is only created in initData, so a tap that comes earlier does nothing.
            if (mTimePickerView != null) {
                mTimePickerView.show();
            }

        } else if (id == R.id.tv_fuel_level_history) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.setClass(getActivity(), FuelLevelHistoryActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (id == R.id.tv_day_fuel_consume) {
            // Only runs when isHaveFuelConsume is set. Passing true skips the point-cost dialog
            // and opens FuelConsumeActivity directly.
            if (isHaveFuelConsume) {
                fuelDataPointPaidOrNot(true);
            }

        } else if (id == R.id.tv_work_status_title) {
            ToastUtils.show("点击时间轴试试吧~~");

        } else if (id == R.id.pdwsv_work_time) {

            // The details come from mWorkTimes, which holds working spans only; an empty or null
            // list shows a toast instead.
            if (mWorkTimes != null && mWorkTimes.size() > 0) {
                WorkTimeDetailsDialog dialog = new WorkTimeDetailsDialog(getActivity(), mWorkTimes);
                dialog.setTitle(dateTitleStr + "开工时间明细");
            } else {
                ToastUtils.show("当日无开工明细数据");
            }
        } else if (id == R.id.ll_show_detail) {

            // Toggles the hour-detail block and flips the arrow icon to match.
            if (ll_work_detail.getVisibility() == View.GONE) {
                ll_work_detail.setVisibility(View.VISIBLE);
                iv_show_detail.setImageResource(R.mipmap.ic_array_up);
            } else {
                ll_work_detail.setVisibility(View.GONE);
                iv_show_detail.setImageResource(R.mipmap.ic_array_down);
            }
        } else if (id == R.id.tv_work_compare) {

            //指定跳转页面的路径
            HashMap<String, Object> map = new HashMap<>();
            // Opens the compare-hours page through UniAppManager with an empty parameter map and
            // the work app id from UniAppOpenIdEnum.
            UniAppManager.getInstance().showUniApp("pages/CompareWorkingHours", map,UniAppOpenIdEnum.UNI_APP_ID_VUE3_WORK.getValue());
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
        // Stops the presenter's subscriptions before the base class destroys the fragment.
        mPresenter.unsubscribe();
        super.onDestroy();
    }


    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
        // Replaces the presenter that every later fetch uses; initData also assigns one directly.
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

    //======================================= 历史工况 日视图 ===============================================================================//
    @Override
    public void showMachineHistory(HistoryBean beans) {
        // Only the first record of a non-null, non-empty list feeds the six action texts. Each
        // text is rendered from HTML as the label, a line break, and the time from
        // DateUtils.workTimeFormat in red.
        if (beans != null && beans.getData() != null && beans.getData().size() > 0) {
            //动臂动作时间
            tv_db_time.setText(Html.fromHtml("动臂动作<br><font color='#FF2800'>"+DateUtils.workTimeFormat(beans.getData().get(0).getDayBoomTime()) + "</font>"));
            //斗杆动作时间
            tv_dg_time.setText(Html.fromHtml("斗杆动作<br><font color='#FF2800'>"+DateUtils.workTimeFormat(beans.getData().get(0).getDayStickTime())+ "</font>"));
            //前端机构动作时间
            tv_qd_time.setText(Html.fromHtml("前端动作<br><font color='#FF2800'>"+DateUtils.workTimeFormat(beans.getData().get(0).getDayFrontendWorkTime()) + "</font>"));
            //回转动作时间
            tv_hz_time.setText(Html.fromHtml("回转动作<br><font color='#FF2800'>"+DateUtils.workTimeFormat(beans.getData().get(0).getDayRotationTime()) + "</font>"));
            //左行走时间
            tv_yxz_time.setText(Html.fromHtml("左行走<br><font color='#FF2800'>"+DateUtils.workTimeFormat(beans.getData().get(0).getDayLeftMovingTime()) + "</font>"));
            //右行走时间
            tv_zxz_time.setText(Html.fromHtml("右行走<br><font color='#FF2800'>"+DateUtils.workTimeFormat(beans.getData().get(0).getDayRightMovingTime()) + "</font>"));
            // Kept for showTotalWorkTime, which is tried straight away because the date is usually
            // already set.
            historyDayData = beans.getData();
            showTotalWorkTime();
        } else {
            // With a null or empty answer the labels show without times, and historyDayData keeps
            // whatever it held before.
            tv_db_time.setText(Html.fromHtml("动臂动作"));
            tv_dg_time.setText(Html.fromHtml("斗杆动作"));
            tv_qd_time.setText(Html.fromHtml("前端动作"));
            tv_hz_time.setText(Html.fromHtml("回转动作"));
            tv_yxz_time.setText(Html.fromHtml("左行走"));
            tv_zxz_time.setText(Html.fromHtml("右行走"));
        }
    }

    //燃油液位
    @Override
    public void showFuelLevel(List<FuelLevelBean> beanList) {
        // Style 15 hides the link to the fuel level history page.
        if (devicesStyle == 15) {
            tv_fuel_level_history.setVisibility(View.GONE);
        }
        // The section is hidden first and becomes visible only when the date check, the style
        // check and the data check below all pass.
        ll_fuel_level_view.setVisibility(View.GONE);
        //实例实现Calendar
        Calendar nowTime = Calendar.getInstance();
        Calendar selectTime = Calendar.getInstance();

        //设置为当前时间
        nowTime.setTime(new Date());
        selectTime.setTime(new Date());
        // selectTime is the current clock time moved onto the selected date, so the comparison
        // below skips days after the present one.
        selectTime.set(Calendar.YEAR, mCurrentSelectYear);
        selectTime.set(Calendar.MONTH, mCurrentSelectMonth - 1);
        selectTime.set(Calendar.DAY_OF_MONTH, mCurrentSelectDay);

        if (!nowTime.before(selectTime)) {

            // Styles 13, 0 and 2 never show the fuel level chart, whatever data arrives.
            if (devicesStyle != 13
                    && devicesStyle != 0
                    && devicesStyle != 2) {

                if (beanList != null && beanList.size() > 0) {
                    ll_fuel_level_view.setVisibility(View.VISIBLE);
                    showFuelLevelLineChart(beanList);
                    setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
                }
            }
        }
    }

    //新能源挖掘机电耗/电量曲线
    @Override
    public void showElectricDiggingPowerConsumptionCurve(List<PowerConsumptionCurveBean> beanList) {
        // A null or empty list changes nothing, so the section keeps its current visibility and
        // data.
        if (beanList != null && beanList.size() > 0){
            ll_electric_digging_power_consumption_curve.setVisibility(View.VISIBLE);
            powerConsumptionCurveFloatBeanList.clear();
            List<BarEntry> entries = new ArrayList<>();
            float maxPowerConsumption = 0;
            for (int i = 0; i < beanList.size(); i++) {
                // A null or negative reading is overwritten with "0.0" in the caller's bean. A
                // non-numeric string makes Float.parseFloat throw NumberFormatException.
                if (beanList.get(i).getElectricityConsumption() == null || Float.parseFloat(beanList.get(i).getElectricityConsumption()) < 0) {
                    beanList.get(i).setElectricityConsumption("0.0");
                }
                // Tracks the peak reading; for example, readings 3.2, 8.5 and 0 leave 8.5, and the
                // axis top then becomes 18.5.
                if (Float.parseFloat(beanList.get(i).getElectricityConsumption()) > maxPowerConsumption) {
                    maxPowerConsumption = Float.parseFloat(beanList.get(i).getElectricityConsumption());
                    LogUtils.e("loki:" + "maxPowerConsumption  " + maxPowerConsumption);
                }
                // Bar i takes the i-th reading, and its period becomes the x label through the
                // field list the formatter reads.
                PowerConsumptionCurveFloatBean bean = new PowerConsumptionCurveFloatBean();
                bean.setElectricityConsumption(Float.parseFloat(beanList.get(i).getElectricityConsumption()));
                bean.setPeriod(beanList.get(i).getPeriod());
                powerConsumptionCurveFloatBeanList.add(bean);
                entries.add(new BarEntry(i, bean.getElectricityConsumption()));
            }
            BarDataSet lineDataSet = new BarDataSet(entries, "平均电耗(kWh");
            initBarDataSet(lineDataSet);
            BarData data = new BarData(lineDataSet);
            //把数据显示到view上
            data.addDataSet(lineDataSet);
            lc_electric_digging_power_consumption_curve.setData(data);
            lc_electric_digging_power_consumption_curve.animateXY(1000, 1000);
            // The top is set before initPowerConsumptionYAxisValue, which only sets the minimum,
            // so this data-based top survives; all-zero data gives a 0 to 10 axis.
            powerConsumptionYAxis.setAxisMaximum(maxPowerConsumption + 10f);
            initPowerConsumptionYAxisValue();
            initPowerConsumptionXAxisValue(powerConsumptionCurveFloatBeanList);
            // The marker copies the x-axis formatter when it is created, so it must come after
            // initPowerConsumptionXAxisValue to show period labels.
            initPowerConsumptionMarkerView();
        }

    }

    @Override
    public void showElectricDiggingPowerCurve(List<PowerCurveBean> beanList) {

        // Same flow as the consumption curve, but each bar also gets its own color from its fill
        // flag, and the y range is fixed rather than taken from the data.
        if (beanList != null && beanList.size() > 0) {
            ll_electric_digging_power_curve.setVisibility(View.VISIBLE);
            powerCurveFloatBeanList.clear();
            List<BarEntry> entries = new ArrayList<>();
            List<Integer> colorListElectricDiggingPowerCurve = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).getElectricity() == null || Float.parseFloat(beanList.get(i).getElectricity()) < 0) {
                    beanList.get(i).setElectricity("0.0");
                }
                PowerCurveFloatBean bean = new PowerCurveFloatBean();
                bean.setElectricity(Float.parseFloat(beanList.get(i).getElectricity()));
                bean.setPeriod(beanList.get(i).getPeriod());
                bean.setFillFlag(beanList.get(i).isFillFlag());
                powerCurveFloatBeanList.add(bean);
                // Bars with the fill flag unset are solid orange; bars with it set get the same
                // orange with a low alpha.
                if (!bean.isFillFlag()) {
                    colorListElectricDiggingPowerCurve.add(Color.parseColor("#FFA819"));
                } else {
                    colorListElectricDiggingPowerCurve.add(Color.parseColor("#22FFA819"));
                }
                entries.add(new BarEntry(i, bean.getElectricity()));
            }

            BarDataSet lineDataSet = new BarDataSet(entries, "平均电量(kWh");
            initBarDataSet(lineDataSet);
            BarData data = new BarData(lineDataSet);
            // Set after initBarDataSet so the per-bar color list replaces the single color set
            // there; value text uses the same list even though values are not drawn.
            lineDataSet.setColors(colorListElectricDiggingPowerCurve);
            lineDataSet.setValueTextColors(colorListElectricDiggingPowerCurve);
            //把数据显示到view上
            data.addDataSet(lineDataSet);
            lc_electric_digging_power_curve.setData(data);
            lc_electric_digging_power_curve.animateXY(1000, 1000);
            // The power axis is pinned to 0 to 100 whatever the readings are.
            initPowerYAxisValue();
            initPowerXAxisValue(powerCurveFloatBeanList);
            initPowerMarkerView();
        }
    }

    @Override
    public void hideFuelLevel() {
        ll_fuel_level_view.setVisibility(View.GONE);
    }

    //当日油耗
    @Override
    public void showDayFuelConsume(FuelConsumeData data) {
        // The section is shown when isHaveFuelConsume is set or fitting equals 1; otherwise it
        // stays hidden and the data is ignored.
        if (!isHaveFuelConsume && fitting != 1) {
            ll_fuel_consume_view.setVisibility(View.GONE);
        } else {
            ll_fuel_consume_view.setVisibility(View.VISIBLE);
            // The average is parsed as a double, passed to NumberUtils.reservedNDecimal with 2,
            // and followed by "L/h"; the trailing ">" is added in the next statement to the text
            // whose tap opens the detail page.
            String title = "当日油耗:" + NumberUtils.reservedNDecimal(2, Double.parseDouble(data.getAvgFuleConsume())) + "L/h";
            tv_day_fuel_consume.setText(title + " " + ">");
            showFuelLineChart(data.getFuleConsumeList());
            setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
        }
    }

    @Override
    public void showFuelConsumeFailed() {
        // On failure the chart's data is cleared as well as the section being hidden, so no old
        // bars remain if it is shown again.
        lc_fuel_summary.clear();
        ll_fuel_consume_view.setVisibility(View.GONE);
    }

    /**
     * 隐藏 排名情况
     */
    @Override
    public void hideRanking() {
        ll_ranking_view.setVisibility(View.GONE);
    }

    //==================================================================================//

    //隐藏 档位 控件
    @Override
    public void hideGearView() {
        ll_gear_bar_chart.setVisibility(View.GONE);
    }

    /**
     * 燃油数据点计费情况
     *
     * @param paid
     */
    @Override
    public void fuelDataPointPaidOrNot(boolean paid) {
        // When paid is true it opens FuelConsumeActivity with macid and the yyyyMMdd day;
        // otherwise it shows the point-cost prompt.
        if (paid) {
            Intent intent = new Intent(getActivity(), FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            intent.putExtra("dateStr", dateStr);
            startActivity(intent);
        } else {
            showPointCostDialog();
        }
    }

    /**
     * 查看历史油耗需支付积分的提示
     */
    public void showPointCostDialog() {
        // Hides the progress dialog first. Confirm dismisses the dialog and calls integralUpdate
        // with uid and 22; cancel only dismisses.
        hideProgressDialog();
        WarningDialog dialog = new WarningDialog(getActivity(), false);
        dialog.setTitle("提示");
        dialog.setContent("查看示例设备历史油耗，每日首次查看需要支付1积分，当日仅需支付一次。");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.integralUpdate(uid, 22);
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //内燃档位
    @Override
    public void showGearInfoData(GearInfoBean gearInfoBean) {

        // The chart is shown only when the gear count map is non-null and non-empty; otherwise the
        // section is hidden.
        if (gearInfoBean.getGearCount() != null && gearInfoBean.getGearCount().size() != 0) {
            ll_gear_bar_chart.setVisibility(View.VISIBLE);

            ArrayList<PieEntry> list = new ArrayList<>();

            Map<String, String> map = gearInfoBean.getGearCount();
            // Keys are sorted as strings, so "10" comes before "2", and slices and legend entries
            // follow that order.
            Object[] keyArr = map.keySet().toArray();
            Arrays.sort(keyArr);

            // The total uses Integer.parseInt and each share uses Float.parseFloat. Counts "30"
            // and "10" give a total of 40 and shares of 75.0 and 25.0; all-zero counts divide 0 by
            // 0 and give NaN shares.
            int totalValue = 0;
            for (Object key : keyArr) {
                totalValue += Integer.parseInt(map.get(key.toString()));
            }
            for (Object key : keyArr) {
                float mPercent = Float.parseFloat(map.get(key.toString())) * 100 / totalValue;
                mPercent = NumberUtils.reservedNDecimalToNumber(1, mPercent);
                // Each share is rounded through NumberUtils.reservedNDecimalToNumber with 1 before
                // this line; the label is the gear text from changStepPos2Text followed by "挡".
                list.add(new PieEntry(mPercent, changStepPos2Text(Integer.parseInt(key.toString())) + "挡"));
            }
            PieDataSet dataSet = new PieDataSet(list, "挡位分布");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);
            // add a lot of colors
            ArrayList<Integer> colors = new ArrayList<>();
            // Fifteen slice colors in fixed order; the chart library reuses them in a cycle when
            // there are more gears than colors.
            colors.add(Color.parseColor("#E85546"));
            colors.add(Color.parseColor("#1067BD"));
            colors.add(Color.parseColor("#3AA4D0"));
            colors.add(Color.parseColor("#4DB8BA"));
            colors.add(Color.parseColor("#39BD63"));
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
            // Returns an empty string, so no numbers are drawn on the slices; the percentage
            // appears only in the center text after a tap.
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

        } else {
            ll_gear_bar_chart.setVisibility(View.GONE);
        }
    }

    /**
     * For styles 2 and 3, positions 0 to 3 map to the texts 倒, 空, 前进1 and 前进2; any other position
     * or style keeps the number. For example, style 3 with 2 gives "前进1", while style 1 with 2
     * gives "2".
     */
    private String changStepPos2Text(int StepPos) {
        String position = StepPos + "";
        if (devicesStyle == 2 || devicesStyle == 3) {
            switch (StepPos) {
                case 0:
                    position = "倒";
                    break;
                case 1:
                    position = "空";
                    break;
                case 2:
                    position = "前进1";
                    break;
                case 3:
                    position = "前进2";
                    break;
                default:
                    position = StepPos + "";
                    break;

            }
        }
        return position;
    }


    //内燃报表
    /** 显示油耗统计图 */
    protected void showFuelLineChart(final List<FuelConsumeBean> dataList) {
        // A null or empty list returns without touching the chart, so earlier bars stay as they
        // were.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Appends a zero bar labelled "24:00" to the caller's list so the last x label reads
        // midnight; the list passed in grows by one on each call.
        FuelConsumeBean fuelConsumeBean = new FuelConsumeBean();
        fuelConsumeBean.setFuelConsume(0f);
        fuelConsumeBean.setReceiveTime("24:00");
        dataList.add(fuelConsumeBean);
        List<BarEntry> entries = new ArrayList<>();

        //取最大数值为Y轴最大值
        float fuelValue;
        // The top starts at 20, so the axis reaches at least 30. For example, peaks of 12.5 and
        // 25.3 give a top of 35.3. The rounded value drives the maximum, while each bar keeps the
        // raw reading.
        float maxFuel = 20f;
        for (int i = 0; i < dataList.size(); i++) {
            FuelConsumeBean bean = dataList.get(i);
            if (bean.getFuelConsume() < 0) {
                bean.setFuelConsume(0f);
            }
            fuelValue = Float.parseFloat(NumberUtils.reservedNDecimal(2, bean.getFuelConsume()));
            if (fuelValue > maxFuel) {
                maxFuel = fuelValue;
            }
            entries.add(new BarEntry(i, bean.getFuelConsume()));
        }

        BarDataSet lineDataSet = new BarDataSet(entries, "平均油耗(L/h)");
        initBarDataSet(lineDataSet);
        BarData data = new BarData(lineDataSet);
        //把数据显示到view上
        data.addDataSet(lineDataSet);
        lc_fuel_summary.setData(data);
        lc_fuel_summary.animateXY(1000, 1000);
        // initLeftYAxisValue resets the top to 30 first, and the data-based top set next overrides
        // it.
        initLeftYAxisValue();
        fuelLeftYAxis.setAxisMaximum(maxFuel + 10f);
        // The x formatter is installed before the marker is built, because the marker copies
        // whatever formatter the axis holds at that moment.
        initFuelXAxisValue(dataList);
        initFuelMarkerView();
    }

    protected void initFuelMarkerView() {
        // Shares the axis formatter, so the marker shows the receive time of the tapped bar under
        // the given title.
        LineChartMarkerView mv = new LineChartMarkerView(mContext, fuelXAxis.getValueFormatter(), "平均油耗");
        mv.setChartView(lc_fuel_summary); // For bounds control
        lc_fuel_summary.setMarker(mv); // Set the marker to the chart
        lc_fuel_summary.invalidate();
    }

    private void initFuelXAxisValue(final List<FuelConsumeBean> dataList) {

        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float x is truncated to a list index, so 3.0 gives entry 3's receive time;
                // any index outside the list gives an empty label.
                int position = (int) value;
                if (position >= 0 && position < dataList.size()) {
                    return dataList.get(position).getReceiveTime();
                }

                return "";
            }
        };
        fuelXAxis.setValueFormatter(formatter);
    }

    /**
     * 普通柱状图，
     *
     * @param lineDataSet
     */
    protected void initBarDataSet(BarDataSet lineDataSet) {

        // One orange color for every bar. Values are not drawn, so the text size only matters if
        // value drawing is turned back on.
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setValueTextSize(10f);
        //线宽
        lineDataSet.setFormLineWidth(1f);
        //格式
        lineDataSet.setFormSize(15.f);
        lineDataSet.setDrawValues(false);

    }

    /**
     * 燃油液位柱状图
     *
     * @param lineDataSet
     */
    protected void initBarDataSetFuelLevel(BarDataSet lineDataSet) {

        // Sets no color, because the caller applies per-bar colors right after.
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setDrawValues(false);

    }

    /**
     * 普通折线图
     *
     * @param lineDataSet
     */
    protected void initLineDataSet(LineDataSet lineDataSet, LineDataSet.Mode mode) {

        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setCircleColor(Color.parseColor("#FFA819"));
        //线宽
        lineDataSet.setLineWidth(1f);

        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        //设置显示坐标点的文字大小
        lineDataSet.setValueTextSize(10f);

        lineDataSet.setDrawFilled(true);
        //线宽
        lineDataSet.setFormLineWidth(1f);
        //格式
        lineDataSet.setFormSize(15.f);
        //未指定模式时使用圆滑曲线
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
        // Circles and values are hidden, so the circle color and radius above only take effect if
        // circles are enabled again.
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);

    }

    /** 显示 燃油液位 图表 */
    protected void showFuelLevelLineChart(final List<FuelLevelBean> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        List<Integer> colorListFuelLevel = new ArrayList<>();
        // A zero-level "24:00" bar is appended to the caller's list so the last x label reads
        // midnight, the same way as on the fuel-consumption chart.
        FuelLevelBean fuelLevelBean = new FuelLevelBean();
        fuelLevelBean.setFuelLevel(0f);
        fuelLevelBean.setPeriod("24:00");
        dataList.add(fuelLevelBean);
        List<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < dataList.size(); i++) {
            FuelLevelBean bean = dataList.get(i);
            if (bean.getFuelLevel() < 0) {
                bean.setFuelLevel(0f);
            }
            // Bars with the fill flag unset are solid orange and flagged bars are faint; negative
            // levels were raised to 0 just above.
            if (!bean.getFillFlag())
                colorListFuelLevel.add(Color.parseColor("#FFA819"));
            else
                colorListFuelLevel.add(Color.parseColor("#22FFA819"));
            entries.add(new BarEntry(i, bean.getFuelLevel()));
        }

        BarDataSet lineDataSet = new BarDataSet(entries, "燃油油位(%)");
        initBarDataSetFuelLevel(lineDataSet);
        BarData data = new BarData(lineDataSet);
        //把数据显示到view上
        data.addDataSet(lineDataSet);
        lineDataSet.setColors(colorListFuelLevel);
        lineDataSet.setValueTextColors(colorListFuelLevel);

        lc_fuel_level.setData(data);
        lc_fuel_level.animateXY(1000, 1000);
        // Saves the fuel-consumption top before initLeftYAxisValue resets both axes, then restores
        // it so drawing this chart does not undo the data-based range set by showFuelLineChart;
        // the level axis stays at 100.
        float fuelAxisMaximum = fuelLeftYAxis.getAxisMaximum();
        initLeftYAxisValue();
        fuelLeftYAxis.setAxisMaximum(fuelAxisMaximum);
        fuelLevelLeftYAxis.setAxisMaximum(100f);
        initFuelLevelXAxisValue(dataList);
        initFuelLevelMarkerView();
    }


    protected void initFuelLevelMarkerView() {
        LineChartMarkerView mv = new LineChartMarkerView(mContext, fuelLevelXAxis.getValueFormatter(), "燃油油位");
        mv.setChartView(lc_fuel_level); // For bounds control
        lc_fuel_level.setMarker(mv); // Set the marker to the chart
        lc_fuel_level.invalidate();
    }

    private void initFuelLevelXAxisValue(final List<FuelLevelBean> dataList) {

        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same lookup as the fuel-consumption formatter, but it returns the bean's period;
                // indices outside the list give an empty label.
                int position = (int) value;
                if (position >= 0 && position < dataList.size()) {
                    return dataList.get(position).getPeriod();
                }
                return "";
            }
        };
        fuelLevelXAxis.setValueFormatter(formatter);
    }

    @Override
    public void showElePileChatData(int powerSourceMode, List<ElePileChatDataBean> dataList) {
    }


    /**
     * 更新24点小时详情
     *
     * @param data
     */
    @Override
    public void updateHourDetailTimeLineData(HourDetailBean data) {
        // The detail toggle shows, and the hour view is refreshed, only when the login id is
        // non-empty; otherwise the toggle is hidden and the view keeps its old state.
        if (!StringUtils.isEmpty(data.getLoginId())) {
            ll_show_detail.setVisibility(View.VISIBLE);
            pdwsdv_work_time.refreshWorkState(data);
        } else {
            ll_show_detail.setVisibility(View.GONE);
        }

    }

    /**
     * 更新开工总时长图表
     *
     * @param dayWorkTimeBean
     */
    @Override
    public void showDayWorkTime(DayWorkTimeBean dayWorkTimeBean) {
        // Both lists are cleared first, so a null field in the answer leaves them empty rather
        // than stale.
        mWorkDayTimes.clear();
        mWorkTimes.clear();
        if (dayWorkTimeBean.getDayWorkTime() != null) {
            // The day total arrives as a string; it is parsed to float and formatted by
            // DateUtils.workTimeFormat.
            tv_day_work_time.setText(DateUtils.workTimeFormat(Float.parseFloat(dayWorkTimeBean.getDayWorkTime())));
        }
        if (dayWorkTimeBean.getWorkDayTime() != null) {
            mWorkTimes.addAll(dayWorkTimeBean.getWorkDayTime());
            mWorkDayTimes.addAll(dayWorkTimeBean.getWorkDayTime());
        }
        // Only styles 0 and 1 add idle spans, retyped in place to 1, and smash spans, retyped to
        // 2. The raw idle and smash lists are still passed to refreshWorkState for every style.
        if (devicesStyle == 0 || devicesStyle == 1) {
            if (dayWorkTimeBean.getIdleTimeLine() != null) {

                for (MachineWorkDayTimeBean bean : dayWorkTimeBean.getIdleTimeLine()) {
                    bean.setType(1);
                }
                mWorkDayTimes.addAll(dayWorkTimeBean.getIdleTimeLine());
            }

            if (dayWorkTimeBean.getSmashTimeLine() != null) {

                for (MachineWorkDayTimeBean bean : dayWorkTimeBean.getSmashTimeLine()) {
                    bean.setType(2);
                }
                mWorkDayTimes.addAll(dayWorkTimeBean.getSmashTimeLine());
            }

        }

        pdwsv_work_time.refreshWorkState(mWorkDayTimes, dayWorkTimeBean.getIdleTimeLine(), dayWorkTimeBean.getSmashTimeLine());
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

    /**
     * Parses the selected day as yyyyMMdd to local midnight in epoch milliseconds and compares it
     * with each record's updatetime. Only an exact match with positive total hours shows the line,
     * and the first such record wins.
     */
    private void showTotalWorkTime() {
        //日期未选定或无历史数据时不执行
        if (mCurrentSelectYear == 0
                || mCurrentSelectMonth == 0
                || mCurrentSelectDay == 0
                || historyDayData == null) {
            return;
        }
        String _dateStr = mCurrentSelectYear + "";
        // Header form of the date, such as a day ending "03月05日", used inside the total-hours
        // sentence.
        String _dateStrTotal = mCurrentSelectYear + "年";
        if (mCurrentSelectMonth < 10) {
            _dateStr = _dateStr + "0" + mCurrentSelectMonth;
            _dateStrTotal += "0" + mCurrentSelectMonth + "月";
        } else {
            _dateStr += mCurrentSelectMonth;
            _dateStrTotal += mCurrentSelectMonth + "月";
        }
        if (mCurrentSelectDay < 10) {
            _dateStr += "0" + mCurrentSelectDay;
            _dateStrTotal += "0" + mCurrentSelectDay + "日";
        } else {
            _dateStr += mCurrentSelectDay;
            _dateStrTotal += mCurrentSelectDay + "日";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = sdf.parse(_dateStr);
            for (HistoryBean.HistoryData historyData : historyDayData) {
                if (historyData.getUpdatetime() == date.getTime() && historyData.getTotalworkhours() > 0) {
                    tv_this_day_work_time.setVisibility(View.VISIBLE);
                    String showText = "截至" + _dateStrTotal + "设备总工时为：<font color='#FF9F00'>" +
                            DateUtils.workTimeFormat(historyData.getTotalworkhours()) + "</font>";
                    tv_this_day_work_time.setText(Html.fromHtml(showText));
                    break;
                }
            }

        } catch (ParseException e) {
            // The string is built from the numeric fields, and any parse failure is only logged.
            e.printStackTrace();
        }
    }


    //===================================================================================

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    /**
     * 日历控件选中某一天事件回调
     *
     * @param calendar
     * @param isClick
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Clears the total-hours line and the fuel title before reloading so the previous day's
        // values do not linger.
        tv_this_day_work_time.setVisibility(View.GONE);
        ll_fuel_consume_view.setVisibility(View.GONE);
        tv_day_fuel_consume.setText("当日油耗");
        setCurrentSelectDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    /**
     * 日历变化
     *
     * @param weekCalendars
     */
    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {

    }

    /**
     * 展示给到具体某一天的数据
     */
    public void targetDayReport(int year, int month, int day) {
        // Public entry that moves the calendar to the given day; month is 1-based, as CalendarView
        // expects.
        calendarView.scrollToCalendar(year, month, day);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Pads single-digit months with a leading zero, so 9 becomes "09".
        String monthText = "";
        if (month < 10) {
            monthText = "0" + month;
        } else {
            monthText = "" + month;
        }

        tv_selected_month.setText(year + "年" + monthText + "月");
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // display msg when value selected
        String html = "<font >" + e.getY() + "%" + "<br/>" + ((PieEntry) e).getLabel();
        // Shows the rounded share with "%" above the gear label, for example 75.0% over "2挡".
        pc_gear_percent.setCenterText(Html.fromHtml(html));
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void showChargingInformation(int chargingState) {
        // States other than 2 request the day's power curve; this is the only place that request
        // is made.
        if (chargingState != 2) {
            //不在充电
            mPresenter.fetchElectricDiggingPowerCurve(macid, dateStr);
        }
    }

    /**
     * Same setup as the fuel charts. Its y maximum comes from the data in
     * showElectricDiggingPowerConsumptionCurve.
     */
    private void electricDiggingPowerConsumptionCurveSetting() {
        //柱状
        lc_electric_digging_power_consumption_curve.setDrawGridBackground(false);

        lc_electric_digging_power_consumption_curve.setDrawBorders(true);

        lc_electric_digging_power_consumption_curve.setScaleEnabled(false);
        // enable touch gestures
        lc_electric_digging_power_consumption_curve.setDragEnabled(true);
        lc_electric_digging_power_consumption_curve.setTouchEnabled(true);
        lc_electric_digging_power_consumption_curve.setDrawBorders(false);
        lc_electric_digging_power_consumption_curve.getAxisRight().setEnabled(false);
        lc_electric_digging_power_consumption_curve.getLegend().setEnabled(false);

        lc_electric_digging_power_consumption_curve.setDoubleTapToZoomEnabled(false);

        //底部说明
        Description description = new Description();
        description.setEnabled(false);
        lc_electric_digging_power_consumption_curve.setDescription(description);
        //空数据文本
        lc_electric_digging_power_consumption_curve.setNoDataText("暂无数据");
        //空数据文本颜色
        lc_electric_digging_power_consumption_curve.setNoDataTextColor(Color.parseColor("#FFA819"));
        //背景
        lc_electric_digging_power_consumption_curve.setBackgroundColor(Color.WHITE);

        powerConsumptionXAxis = lc_electric_digging_power_consumption_curve.getXAxis();
        //文字绘制在图表的下方
        powerConsumptionXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置最小值
        powerConsumptionXAxis.setAxisMinimum(0f);
        //X轴上值之间的间隔
        powerConsumptionXAxis.setGranularity(1f);
        //绘制X轴网格线
        powerConsumptionXAxis.setDrawGridLines(true);
        //固定横坐标标签数
        powerConsumptionXAxis.setLabelCount(7, true);
        //设置虚线样式的网格线
        powerConsumptionXAxis.enableGridDashedLine(10f, 10f, 0f);

        //左
        powerConsumptionYAxis = lc_electric_digging_power_consumption_curve.getAxisLeft();
        //绘制Y轴网格线
        powerConsumptionYAxis.setDrawGridLines(true);
        // Caps the left-axis label width at 30 so a large data-based top does not widen the axis.
        powerConsumptionYAxis.setMaxWidth(30F);
        //设置虚线样式的网格线
        powerConsumptionYAxis.enableGridDashedLine(10f, 10f, 0f);
    }

    /**
     * Same setup as the consumption chart; the y range is fixed later by initPowerYAxisValue.
     */
    private void electricDiggingPowerCurveSetting() {
        //柱状
        lc_electric_digging_power_curve.setDrawGridBackground(false);

        lc_electric_digging_power_curve.setDrawBorders(true);

        lc_electric_digging_power_curve.setScaleEnabled(false);
        // enable touch gestures
        lc_electric_digging_power_curve.setDragEnabled(true);
        lc_electric_digging_power_curve.setTouchEnabled(true);
        lc_electric_digging_power_curve.setDrawBorders(false);
        lc_electric_digging_power_curve.getAxisRight().setEnabled(false);
        lc_electric_digging_power_curve.getLegend().setEnabled(false);

        lc_electric_digging_power_curve.setDoubleTapToZoomEnabled(false);

        //底部说明
        Description description = new Description();
        description.setEnabled(false);
        lc_electric_digging_power_curve.setDescription(description);
        //空数据文本
        lc_electric_digging_power_curve.setNoDataText("暂无数据");
        //空数据文本颜色
        lc_electric_digging_power_curve.setNoDataTextColor(Color.parseColor("#FFA819"));
        //背景
        lc_electric_digging_power_curve.setBackgroundColor(Color.WHITE);

        powerXAxis = lc_electric_digging_power_curve.getXAxis();
        //文字绘制在图表的下方
        powerXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置最小值
        powerXAxis.setAxisMinimum(0f);
        //X轴上值之间的间隔
        powerXAxis.setGranularity(1f);
        //绘制X轴网格线
        powerXAxis.setDrawGridLines(true);
        //固定横坐标标签数
        powerXAxis.setLabelCount(7, true);
        //设置虚线样式的网格线
        powerXAxis.enableGridDashedLine(10f, 10f, 0f);

        //左
        powerYAxis = lc_electric_digging_power_curve.getAxisLeft();
        //绘制Y轴网格线
        powerYAxis.setDrawGridLines(true);
        //设置虚线样式的网格线
        powerYAxis.enableGridDashedLine(10f, 10f, 0f);

    }

    /**
     * Built after the x formatter is installed, so the marker shows the tapped bar's period under
     * its title.
     */
    protected void initPowerConsumptionMarkerView() {
        LineChartMarkerView mv = new LineChartMarkerView(mContext, powerConsumptionXAxis.getValueFormatter(), "平均电耗");
        mv.setChartView(lc_electric_digging_power_consumption_curve); // For bounds control
        lc_electric_digging_power_consumption_curve.setMarker(mv); // Set the marker to the chart
        lc_electric_digging_power_consumption_curve.invalidate();
    }

    protected void initPowerMarkerView() {
        LineChartMarkerView mv = new LineChartMarkerView(mContext, powerXAxis.getValueFormatter(), "平均电量");
        mv.setChartView(lc_electric_digging_power_curve); // For bounds control
        lc_electric_digging_power_curve.setMarker(mv); // Set the marker to the chart
        lc_electric_digging_power_curve.invalidate();
    }

    /**
     * The formatter keeps a reference to the field list, which is cleared and refilled on every
     * answer, so labels always follow the latest periods.
     */
    private void initPowerConsumptionXAxisValue(final List<PowerConsumptionCurveFloatBean> dataList) {

        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int position = (int) value;
                if (position >= 0 && position < dataList.size()) {
                    return dataList.get(position).getPeriod();
                }

                return "";
            }
        };
        powerConsumptionXAxis.setValueFormatter(formatter);
    }

    private void initPowerXAxisValue(final List<PowerCurveFloatBean> dataList) {

        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int position = (int) value;
                if (position >= 0 && position < dataList.size()) {
                    return dataList.get(position).getPeriod();
                }

                return "";
            }
        };
        powerXAxis.setValueFormatter(formatter);
    }

    /**
     * Sets only the minimum and the label format; the caller sets the data-based top before
     * calling this.
     */
    private void initPowerConsumptionYAxisValue() {
        powerConsumptionYAxis.setAxisMinimum(0f);
        powerConsumptionYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new DecimalFormat("0.0").format(value);
            }
        });
        //设置Y轴显示平均线数与格式
        powerConsumptionYAxis.setLabelCount(5, true);
    }

    /**
     * Fixed 0 to 100 axis with five one-decimal labels: 0.0, 25.0, 50.0, 75.0 and 100.0.
     */
    private void initPowerYAxisValue() {
        powerYAxis.setAxisMinimum(0f);
        powerYAxis.setAxisMaximum(100f);
        powerYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new DecimalFormat("0.0").format(value);
            }
        });
        //设置Y轴显示平均线数与格式
        powerYAxis.setLabelCount(5, true);
    }

    protected void setChartFillDrawable(Drawable drawable) {
    }

    /**
     * This and the following contract callbacks have empty bodies here, so the data they receive
     * is not shown in the day report.
     */
    @Override
    public void showDrillDepthChart(List<DrillDepthBean> beanList) {
    }

    @Override
    public void showSingleHoleDetail(HoleDetailResponseBean holeDetailResponseBean) {

    }

    @Override
    public void showHealthReportData(HealthBean bean) {

    }

    @Override
    public void showRanking(RankBean rankBean) {
    }

    @Override
    public void showHisEleConsume(EleConsumeTotalData dataList) {

    }

    @Override
    public void showHisFuelConsume(FuelConsumeData dataList) {

    }

}
