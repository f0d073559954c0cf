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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.fuelconsume.view.LineChartMarkerView;
import com.elvinix.devices.history.adapter.HealthAdapter;
import com.elvinix.devices.history.adapter.HoleAdapter;
import com.elvinix.devices.history.bean.DayWorkTimeBean;
import com.elvinix.devices.history.bean.DrillDepthBean;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.devices.history.bean.ElePileChatDataBean;
import com.elvinix.devices.history.bean.FuelLevelBean;
import com.elvinix.devices.history.bean.GearInfoBean;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.devices.history.bean.HealthDataBean;
import com.elvinix.devices.history.bean.HoleDetailBean;
import com.elvinix.devices.history.bean.HoleDetailResponseBean;
import com.elvinix.devices.history.bean.PowerConsumptionCurveBean;
import com.elvinix.devices.history.bean.PowerCurveBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.bean.TabEntity;
import com.elvinix.devices.history.fuelLevel.FuelLevelHistoryActivity;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.operator.OperatorPersonaActivity;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.DateUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.PileDriverWorkStateView;
import com.elvinix.view.RadarMarkerView;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.WorkStateBarChart;
import com.elvinix.view.WorkTimeDetailsDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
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
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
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
 * 桩机报告
 */
public class PileDeviceDayReportFragment extends BaseLazyFragment implements
        CalendarView.OnCalendarSelectListener, CalendarView.OnWeekChangeListener, CalendarView.OnMonthChangeListener, HistoryContract.View, OnChartValueSelectedListener {
    /**
     * Read back from the arguments in onCreate; its macid keys every presenter request, and the
     * object itself is passed on to the fuel-level history and operator screens.
     */
    protected MachineData deviceBean; //设备信息
    /**
     * Set by showMachineHistory and null until the first response arrives; showTotalWorkTime
     * returns early while it is null.
     */
    private List<HistoryBean.HistoryData> historyDayData; //筛选日期的工时数据
    private int fitting;
    /**
     * Used for the day-based requests and passed as an intent extra to the fuel consumption
     * screen.
     */
    private String dateStr; //yyyyMMdd格式的日期字符串
    /**
     * Used as both ends of the one-day history range and in the title of the work-time details
     * dialog.
     */
    private String dateTitleStr; //yyyy-MM-dd格式的日期字符串
    /**
     * All three stay 0 until setCurrentSelectDate first runs, and showTotalWorkTime treats any
     * zero part as "no day selected".
     */
    private int mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay;
    /**
     * Drives day selection through the three listener interfaces this fragment implements.
     */
    private CalendarView calendarView;
    private LinearLayout ll_previous_week, ll_next_week, ll_select_date;
    private TextView tv_selected_month, tv_day_work_time,tv_zj_work_time,tv_eff_work_time, tv_ranking, tv_hole_depth, tv_fuel_level_history;
    private TextView tv_type1, tv_type2, tv_type3, tv_type4, tv_type5, tv_name1, tv_name2, tv_name5, tv_total_fuel, tv_this_day_work_time, tv_day_fuel_consume;
    protected LinearLayout ll_week_report;
    private LinearLayout ll_fuel_consume, ll_work_time, ll_ele_work_time, ll_single_hole_detail, ll_ranking_view, ll_gear_bar_chart, ll_week_location, ll_fuel_level_view, ll_bottom_view, ll_obc_v_view, ll_soc_view, ll_obc_view;
    private FrameLayout fl_week_location;
    private TextView tv_data_day, tv_day_hole_detail, tv_work_status_title;
    private TextView tv_earth_value, tv_hole_radius, tv_zj_speed, tv_avg_fuel_consume;//单孔工作详情
    /**
     * Hidden in initView, and no method in this class makes it visible again.
     */
    private WorkStateBarChart wsbc; //工作时间趋势图
    /**
     * Receives the combined working and idle segments from showDayWorkTime; tapping it opens the
     * details dialog for the working segments only.
     */
    private PileDriverWorkStateView pdwsv_work_time; //开工时间的显示UI
    protected BarChart lc_fuel_summary; //燃油趋势图
    protected BarChart lc_fuel_level; //燃油油位图
    /**
     * The axis objects are kept as fields because the y-axis setup methods, the x-axis formatters
     * and the marker views all reach them after the data arrives.
     */
    protected YAxis fuelLeftYAxis; //左边的Y轴
    protected XAxis fuelXAxis; //下方的X轴
    private BarChart lc_obc, lc_soc, lc_obc_consume;
    private BarChart lc_depth_summary; //钻机深度趋势图
    /**
     * Inverted and moved to the top in initView, so depth bars hang down from the top edge instead
     * of rising from the bottom.
     */
    protected YAxis depthLeftYAxis;
    protected XAxis depthXAxis;
    protected YAxis fuelLevelLeftYAxis;
    protected XAxis fuelLevelXAxis;
    /**
     * Shows gear shares; its center text is filled only when a slice is tapped.
     */
    private PieChart pc_gear_percent;
    private TextView tv_work_compare;
    protected TextView tv_work_time_summary_tip;
    private ImageView iv_baidu_screen_shot;

    /**
     * Read from Hawk under "uniquecode" and sent with the points request when the payment dialog
     * is confirmed.
     */
    private String uid;
    private String macid;
    /**
     * Built over healthDataList itself, so refilling or reselecting rows in that list and calling
     * setDataList redraws the rows.
     */
    private HealthAdapter healthAdapter;
    /**
     * Holds six rows in a fixed order (power, electric, hydraulic, power head, main roll,
     * operation); the first five positions match the radar entry indexes 0 to 4.
     */
    private ArrayList<HealthDataBean> healthDataList;
    private RecyclerView rv_health_data, rv_hole_list;
    private LinearLayout ll_health_radar;
    private RadarChart rc_radar_chart;
    /**
     * Three tabs; the current tab decides which cached electric dataset setUpElePileChatData draws
     * and which panels it shows.
     */
    private CommonTabLayout ctl_ele_pile_chat;
    private HoleAdapter holeAdapter;

    /**
     * Value 16 switches on the three electric chart requests and the tab bar, and makes
     * showDrillDepthChart ignore its data so the depth chart comes from the electric dataset
     * instead.
     */
    private int deviceStyles;
    private TimePickerView mTimePickerView;
    private RelativeLayout rl_history;

    /**
     * Hole details are requested only when this is at least 131.
     */
    private Float dataVersion;

    private boolean isHaveFuelConsume;

    /**
     * Packs the arguments under the keys onCreate reads back. dataVersion must not be null,
     * because putFloat takes a primitive and unboxing null throws.
     */
    public static final PileDeviceDayReportFragment Instance(MachineData deviceDTO, int fitting, boolean isHaveFuelConsume, Float dataVersion, int deviceStyles) {
        PileDeviceDayReportFragment deviceDayFragment = new PileDeviceDayReportFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("deviceBean", deviceDTO);
        bundle.putInt("fitting", fitting);
        bundle.putBoolean("isHaveFuelConsume", isHaveFuelConsume);
        bundle.putFloat("dataVersion", dataVersion);
        bundle.putInt("deviceStyles", deviceStyles);
        deviceDayFragment.setArguments(bundle);
        return deviceDayFragment;
    }

    /**
     * Runs before initView, so deviceBean and the flags are ready by the time views and data are
     * set up; getInt and getFloat give 0 for any missing key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fitting = getArguments().getInt("fitting");
        isHaveFuelConsume = getArguments().getBoolean("isHaveFuelConsume", false);
        dataVersion = getArguments().getFloat("dataVersion");
        deviceStyles = getArguments().getInt("deviceStyles");
        deviceBean = (MachineData) getArguments().getSerializable("deviceBean");
    }

    @Override
    protected void initView() {
        // The layout must be inflated before any getView lookup below, since each lookup searches
        // this content view.
        setContentView(R.layout.act_pile_history_work);
        rl_history = (RelativeLayout) getView(R.id.rl_history);
        iv_baidu_screen_shot = getView(R.id.iv_baidu_screen_shot);
        tv_data_day = getView(R.id.tv_data_day);
        wsbc = getView(R.id.wsbc);
        // Hidden in this daily report, and no method in this class shows it again.
        wsbc.setVisibility(View.GONE);
        tv_day_work_time=getView(R.id.tv_day_work_time);
        pdwsv_work_time = getView(R.id.pdwsv_work_time);
        // Grey base colour of the timeline track; showDayWorkTime later sets a separate work
        // colour when idle segments exist.
        pdwsv_work_time.setBgColor("#bbbbbb");
        ll_week_location = getView(R.id.ll_week_location);
        ll_week_location.setVisibility(View.GONE);
        tv_work_status_title = getView(R.id.tv_work_status_title);
        lc_depth_summary = getView(R.id.lc_depth_summary);
        lc_fuel_summary = getView(R.id.lc_fuel_summary);
        lc_obc = getView(R.id.lc_obc);
        lc_soc = getView(R.id.lc_soc);
        lc_obc_consume = getView(R.id.lc_obc_consume);
        ll_fuel_consume = getView(R.id.ll_fuel_consume);
        ll_obc_v_view = getView(R.id.ll_obc_v_view);
        ll_soc_view = getView(R.id.ll_soc_view);
        ll_obc_view = getView(R.id.ll_obc_view);
        ll_fuel_level_view = getView(R.id.ll_fuel_level_view);
        lc_fuel_level = getView(R.id.lc_fuel_level);
        // initLineChart configures the six bar charts found just above and assigns the axis
        // fields, so it must come after those lookups and before the depth-axis tweaks that follow
        // it.
        initLineChart();
        //钻机深度图的x轴显示在上方
        depthXAxis.setPosition(XAxis.XAxisPosition.TOP);
        //y轴反向显示
        depthLeftYAxis.setInverted(true);
        calendarView = getView(R.id.calendarView);
        tv_selected_month = getView(R.id.tv_selected_month);
        ll_select_date = getView(R.id.ll_select_date);
        ll_previous_week = getView(R.id.ll_previous_week);
        ll_next_week = getView(R.id.ll_next_week);
        ll_select_date = getView(R.id.ll_select_date);
        ll_ranking_view = getView(R.id.ll_ranking_view);
        tv_ranking = getView(R.id.tv_ranking);

        tv_this_day_work_time = getView(R.id.tv_this_day_work_time);
        // Stays hidden until showTotalWorkTime finds positive total hours for the selected day.
        tv_this_day_work_time.setVisibility(View.GONE);

        tv_fuel_level_history = getView(R.id.tv_fuel_level_history);
        tv_day_fuel_consume = getView(R.id.tv_day_fuel_consume);
        ll_work_time = getView(R.id.ll_work_time);
        ll_work_time.setVisibility(View.GONE);
        ll_ele_work_time = getView(R.id.ll_ele_work_time);
        ll_ele_work_time.setVisibility(View.GONE);

        ll_gear_bar_chart = getView(R.id.ll_gear_bar_chart);
        pc_gear_percent = getView(R.id.pc_gear_percent);
        // Called after pc_gear_percent is found, because it configures that chart and registers
        // this fragment as its selection listener.
        initPieChart();

        rc_radar_chart = getView(R.id.rc_radar_chart);
        ll_health_radar = getView(R.id.ll_health_radar);
        // Sets a fixed 0 to 100 scale and a marker view before any data arrives.
        initRadarChatSetting();
        rv_health_data = getView(R.id.rv_health_data);
        // Creates healthAdapter, which setListener uses, so it must run after rv_health_data is
        // found.
        initRecyclerView();
        ll_bottom_view = getView(R.id.ll_bottom_view);

        tv_day_hole_detail = getView(R.id.tv_day_hole_detail);

        //单孔详情的显示的数据
        tv_earth_value = getView(R.id.tv_earth_value);
        tv_total_fuel = getView(R.id.tv_total_fuel);
        tv_hole_depth = getView(R.id.tv_hole_depth);
        tv_hole_radius = getView(R.id.tv_hole_radius);
        tv_zj_speed =  getView(R.id.tv_zj_speed);
        tv_avg_fuel_consume = getView(R.id.tv_avg_fuel_consume);
        rv_hole_list = getView(R.id.rv_hole_list);
        ll_single_hole_detail = getView(R.id.ll_single_hole_detail);

        tv_type1 = getView(R.id.tv_type1);
        tv_type2 = getView(R.id.tv_type2);
        tv_type3 = getView(R.id.tv_type3);
        tv_type4 = getView(R.id.tv_type4);
        tv_type5 = getView(R.id.tv_type5);
        tv_name1 = getView(R.id.tv_name1);
        tv_name2 = getView(R.id.tv_name2);
        tv_name5 = getView(R.id.tv_name5);
        ctl_ele_pile_chat = getView(R.id.ctl_ele_pile_chat);
        // setCurrentSelectDate shows the tab bar again only when deviceStyles is 16.
        ctl_ele_pile_chat.setVisibility(View.GONE);

        tv_zj_work_time = getView(R.id.tv_zj_work_time);
        tv_eff_work_time = getView(R.id.tv_eff_work_time);
        tv_work_compare = getView(R.id.tv_work_compare);

        ll_obc_v_view.setVisibility(View.GONE);
        ll_soc_view.setVisibility(View.GONE);
        // The OBC and SOC panels stay hidden until setUpElePileChatData shows the ones that belong
        // to the current tab.
        ll_obc_view.setVisibility(View.GONE);

        // Needs ctl_ele_pile_chat assigned above, because it installs the tab data and the
        // listener on it.
        initTab();

        ll_week_time = getView(R.id.ll_week_time);
        // Hidden together with the other week-level views below; this fragment shows one day only.
        ll_week_time.setVisibility(View.GONE);
        ll_week_report = getView(R.id.ll_week_report);
        ll_week_report.setVisibility(View.GONE);
        tv_work_time_summary_tip = getView(R.id.tv_work_time_summary_tip);
        tv_work_time_summary_tip.setVisibility(View.GONE);
        fl_week_location = getView(R.id.fl_week_location);
        fl_week_location.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        healthDataList = new ArrayList<>();
        // The adapter keeps the healthDataList instance, so the list must be cleared and refilled
        // in place rather than replaced.
        healthAdapter = new HealthAdapter(getActivity(), healthDataList);
        rv_health_data.setAdapter(healthAdapter);
        rv_health_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_health_data.addItemDecoration(new SpaceItemDecoration(1));
    }

    @Override
    protected void initData() {
        // Stored only for the points request made from the payment dialog.
        uid = (String) Hawk.get("uniquecode");
        macid = deviceBean.getMacid();
        // The presenter must exist before the next line, because setCurrentSelectDate starts its
        // requests at once; swapping the two lines would throw a NullPointerException.
        mPresenter = new HistoryPresenter(this);
        // Loads today's report on first display, using the calendar's own idea of the current day.
        setCurrentSelectDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        onWeekChange(calendarView.getCurrentWeekCalendars());
        // Pads single-digit months so that, for example, month 5 shows as "05" and month 11 stays
        // "11".
        String curMonth = calendarView.getCurMonth() < 10 ? "0" + calendarView.getCurMonth() : calendarView.getCurMonth() + "";
        tv_selected_month.setText(calendarView.getCurYear() + "年" + curMonth + "月");
        //日期选择器设置
        mTimePickerView = PickerHelper.initDatePicker(getActivity(), new OnTimeSelectListener() {
            // Only moves the calendar to day 1 of the picked month and updates the month title;
            // the picked day itself is not used.
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                String newDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // The picked date is formatted as yyyy-MM-dd and then cut back to yyyy-MM, and the
                // dash is replaced, so a month part "-05" becomes "年05" before "月" is appended.
                String formatDate = DataUtils.formatDate(newDate, "yyyy-MM");
                tv_selected_month.setText(formatDate.replace("-", "年") + "月");
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(date);
                // java.util.Calendar months are 0-based while the calendar view uses 1-based
                // months, hence the +1.
                calendarView.scrollToCalendar(selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH) + 1, 1);
                onWeekChange(calendarView.getCurrentWeekCalendars());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Wraps the initial empty holeList; showSingleHoleDetail later passes a new list through
        // setDataList.
        holeAdapter = new HoleAdapter(mContext, holeList);
        rv_hole_list.setAdapter(holeAdapter);
        rv_hole_list.setLayoutManager(linearLayoutManager);
        // Removing the item animator makes the selection redraw after each hole click appear
        // without change animations.
        rv_hole_list.setItemAnimator(null);

        // True only when the key exists and its stored value is anything other than the string
        // "true"; with the key absent, no floating button is added.
        boolean testEnvironment = Hawk.contains("work_state_new_or_old_select") && !Hawk.get("work_state_new_or_old_select").equals("true");
        if (testEnvironment) {
            // The floating button opens the operator screen with the same device and a fixed
            // haveFuelConsume flag of true.
            FloatDragView.addFloatDragView(getActivity(), rl_history, R.mipmap.ic_operator_persona, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceBean", deviceBean);
                    intent.putExtras(bundle);
                    intent.putExtra("haveFuelConsume", true);
                    intent.setClass(getActivity(), OperatorPersonaActivity.class);
                    startActivity(intent);
                }
            });
        }

        // The answer comes back through isAttentionDevice, which shows the watermark.
        mPresenter.fetchDeviceIsAttention(macid);
    }

    /**
     * Casts the host activity, so this fragment must be hosted by DeviceHistoryActivity or the
     * cast throws ClassCastException.
     */
    @Override
    public void isAttentionDevice() {
        ((DeviceHistoryActivity) getActivity()).showWaterMark();
    }

    /**
     * Uses healthAdapter from initView and holeAdapter from initData, so both must have run first.
     */
    @Override
    protected void setListener() {
        // Each of these clicks reaches onClick below, which tells them apart by view id.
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
        tv_work_compare.setOnClickListener(this);
        // The detail button builds a WarningDialog whose content is the row's fault details, which
        // getScoreDesc built up; its confirm button only dismisses it.
        healthAdapter.setOnItemClickListener(new HealthAdapter.OnItemClickListener() {
            @Override
            public void onViewDetailClick(View view, int position, HealthDataBean healthDataBean) {
                WarningDialog warningDialog = new WarningDialog(getActivity(), true);
                warningDialog.setTitle("提示");
                warningDialog.setContent(healthDataBean.getFaultDetails());
                warningDialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        warningDialog.dismiss();
                    }
                });
            }
        });
        //设置图表的值选择的监听
        rc_radar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Mirrors a radar tap into the list: each RadarEntry carries its axis index (0 to 4)
            // as data, matching the row positions in healthDataList.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                RadarEntry choiceEntry = (RadarEntry) e;
                // Clears every row first so at most one row is marked after the tap.
                for (int i = 0; i < healthDataList.size(); i++) {
                    healthDataList.get(i).setSelected(false);
                }
                // Only indexes 0 to 4 mark a row, so the sixth row (operation), which has no radar
                // axis, is never selected from here.
                if (0 == ((int) choiceEntry.getData())) {
                    healthDataList.get(0).setSelected(true);
                } else if (1 == ((int) choiceEntry.getData())) {
                    healthDataList.get(1).setSelected(true);
                } else if (2 == ((int) choiceEntry.getData())) {
                    healthDataList.get(2).setSelected(true);
                } else if (3 == ((int) choiceEntry.getData())) {
                    healthDataList.get(3).setSelected(true);
                } else if (4 == ((int) choiceEntry.getData())) {
                    healthDataList.get(4).setSelected(true);
                }
                // Hands the same list back so the adapter redraws with the new selection.
                healthAdapter.setDataList(healthDataList);
            }

            @Override
            public void onNothingSelected() {
                // Deselecting the chart clears every row's mark.
                for (int i = 0; i < healthDataList.size(); i++) {
                    healthDataList.get(i).setSelected(false);
                }
                healthAdapter.setDataList(healthDataList);
            }
        });

        // Keeps a single selection: every hole is unmarked, the tapped one is marked, and its
        // figures replace those in the detail panel.
        holeAdapter.setOnItemClickListener(new HoleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HoleDetailBean holeDetailBean) {
                for (int i = 0; i < holeList.size(); i++) {
                    holeList.get(i).setSelect(false);
                }
                // position indexes holeList, which is the list last passed to the adapter, so both
                // stay aligned.
                holeList.get(position).setSelect(true);
                setSingleHoleData(holeList.get(position));
                holeAdapter.setDataList(holeList);
            }
        });

    }

    /**
     * Fills the detail panel from one hole. A field is written only when its string is non-empty,
     * so an empty field keeps the previous hole's value; a non-numeric string throws
     * NumberFormatException from Float.parseFloat.
     */
    private void setSingleHoleData(HoleDetailBean holeDetailBean) {
        // Each value is parsed as a float and shown with two decimals through NumberUtils.
        if (!StringUtils.isEmpty(holeDetailBean.getDayWorkAmount()))
            tv_earth_value.setText(NumberUtils.reservedNDecimal(2, Float.parseFloat(holeDetailBean.getDayWorkAmount())));
        if (!StringUtils.isEmpty(holeDetailBean.getHoleTotalFuelConsumption()))
            tv_total_fuel.setText(NumberUtils.reservedNDecimal(2, Float.parseFloat(holeDetailBean.getHoleTotalFuelConsumption())));
        if (!StringUtils.isEmpty(holeDetailBean.getDayWorkDepth()))
            tv_hole_depth.setText(NumberUtils.reservedNDecimal(2, Float.parseFloat(holeDetailBean.getDayWorkDepth())));
        // The bucket diameter is divided by 1000 before formatting, so 1500 is shown as 1.50.
        if (!StringUtils.isEmpty(holeDetailBean.getDrillBucketDiameter()))
            tv_hole_radius.setText(NumberUtils.reservedNDecimal(2, Float.parseFloat(holeDetailBean.getDrillBucketDiameter()) / 1000));
        if (!StringUtils.isEmpty(holeDetailBean.getHoleAvgFormationEfficiency()))
            tv_zj_speed.setText(NumberUtils.reservedNDecimal(2, Float.parseFloat(holeDetailBean.getHoleAvgFormationEfficiency())));
        if (!StringUtils.isEmpty(holeDetailBean.getHoleAvgFuelConsumption()))
            tv_avg_fuel_consume.setText(NumberUtils.reservedNDecimal(2, Float.parseFloat(holeDetailBean.getHoleAvgFuelConsumption())));
        //钻机工时 与 有效工时
        if (!StringUtils.isEmpty(holeDetailBean.getHoleWorkTime()))
            tv_zj_work_time.setText(NumberUtils.reservedNDecimal(2, Float.parseFloat(holeDetailBean.getHoleWorkTime())));
        if (!StringUtils.isEmpty(holeDetailBean.getHoleTotalEffectiveTime()))
            tv_eff_work_time.setText(NumberUtils.reservedNDecimal(2,Float.parseFloat(holeDetailBean.getHoleTotalEffectiveTime())));
    }

    /**
     * Gives the fuel, depth and fuel-level bar charts the same look: no zoom or double-tap zoom,
     * drag allowed, no right axis, legend or description, and an orange "暂无数据" message when they
     * are empty.
     */
    private void initLineChart() {
        //燃油趋势图样式
        lc_fuel_summary.setDrawGridBackground(false);
        // Borders end up off, because the setDrawBorders(false) call a few lines below runs last.
        lc_fuel_summary.setDrawBorders(true);
        //禁止缩放
        lc_fuel_summary.setScaleEnabled(false);
        lc_fuel_summary.setDragEnabled(true);
        lc_fuel_summary.setTouchEnabled(true);
        lc_fuel_summary.setDrawBorders(false);
        //禁用右侧的侧边栏
        YAxis rightAxis = lc_fuel_summary.getAxisRight();
        rightAxis.setEnabled(false);
        Legend legend = lc_fuel_summary.getLegend();
        legend.setEnabled(false);
        //禁止双击
        lc_fuel_summary.setDoubleTapToZoomEnabled(false);
        //禁用描述
        Description description = new Description();
        description.setEnabled(false);
        lc_fuel_summary.setDescription(description);
        //数据为空样式
        lc_fuel_summary.setNoDataText("暂无数据");
        lc_fuel_summary.setNoDataTextColor(Color.parseColor("#FFA819"));
        lc_fuel_summary.setBackgroundColor(Color.WHITE);

        //获取到下方的X轴
        fuelXAxis = lc_fuel_summary.getXAxis();
        // Bar indexes start at 0, and a granularity of 1 keeps labels on whole indexes, which the
        // formatters truncate to list positions.
        fuelXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        fuelXAxis.setAxisMinimum(0f);
        fuelXAxis.setGranularity(1f);
        fuelXAxis.setDrawGridLines(true);
        // The second argument forces exactly seven evenly spaced labels whatever the number of
        // bars; labels past the last index come back blank from the formatters.
        fuelXAxis.setLabelCount(7, true);
        // Dashed grid lines: 10 units of line, then a 10-unit gap, with no phase offset.
        fuelXAxis.enableGridDashedLine(10f, 10f, 0f);
        //获取到左边的Y轴
        fuelLeftYAxis = lc_fuel_summary.getAxisLeft();
        fuelLeftYAxis.setDrawGridLines(true);
        fuelLeftYAxis.enableGridDashedLine(10f, 10f, 0f);


        //钻机深度趋势图样式
        lc_depth_summary.setDrawGridBackground(false);
        lc_depth_summary.setDrawBorders(true);
        //禁止缩放
        lc_depth_summary.setScaleEnabled(false);
        lc_depth_summary.setDragEnabled(true);
        lc_depth_summary.setTouchEnabled(true);
        lc_depth_summary.setDrawBorders(false);
        //禁用右侧的侧边栏
        YAxis depthRightAxis = lc_depth_summary.getAxisRight();
        depthRightAxis.setEnabled(false);
        Legend depthLegend = lc_depth_summary.getLegend();
        depthLegend.setEnabled(false);
        //禁止双击
        lc_depth_summary.setDoubleTapToZoomEnabled(false);
        //禁用描述
        Description depthDescription = new Description();
        depthDescription.setEnabled(false);
        lc_depth_summary.setDescription(depthDescription);
        //数据为空样式
        lc_depth_summary.setNoDataText("暂无数据");
        lc_depth_summary.setNoDataTextColor(Color.parseColor("#FFA819"));
        lc_depth_summary.setBackgroundColor(Color.WHITE);
        //获取到上方的X轴
        depthXAxis = lc_depth_summary.getXAxis();
        // The depth chart is the only one with its x-axis at the top; initView sets this again
        // after this method returns.
        depthXAxis.setPosition(XAxis.XAxisPosition.TOP);
        depthXAxis.setAxisMinimum(0f);
        depthXAxis.setGranularity(1f);
        depthXAxis.setDrawGridLines(true);
        depthXAxis.setLabelCount(7, true);
        depthXAxis.enableGridDashedLine(10f, 10f, 0f);
        //获取到左边的Y轴
        depthLeftYAxis = lc_depth_summary.getAxisLeft();
        depthLeftYAxis.setDrawGridLines(true);
        depthLeftYAxis.enableGridDashedLine(10f, 10f, 0f);

        //燃油油位
        lc_fuel_level.setDrawGridBackground(false);
        lc_fuel_level.setDrawBorders(true);
        //禁止缩放
        lc_fuel_level.setScaleEnabled(false);
        lc_fuel_level.setDragEnabled(true);
        lc_fuel_level.setTouchEnabled(true);
        lc_fuel_level.setDrawBorders(false);
        //禁用右侧的侧边栏
        YAxis fuelRightAxis = lc_fuel_level.getAxisRight();
        fuelRightAxis.setEnabled(false);
        Legend fuelLevelLegend = lc_fuel_level.getLegend();
        fuelLevelLegend.setEnabled(false);
        //禁止双击
        lc_fuel_level.setDoubleTapToZoomEnabled(false);
        //禁用描述
        Description fuelLevelDescription = new Description();
        fuelLevelDescription.setEnabled(false);
        lc_fuel_level.setDescription(fuelLevelDescription);
        //数据为空样式
        lc_fuel_level.setNoDataText("暂无数据");
        lc_fuel_level.setNoDataTextColor(Color.parseColor("#FFA819"));
        lc_fuel_level.setBackgroundColor(Color.WHITE);
        //获取到下方的X轴
        fuelLevelXAxis = lc_fuel_level.getXAxis();
        fuelLevelXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        fuelLevelXAxis.setAxisMinimum(0f);
        fuelLevelXAxis.setGranularity(1f);
        fuelLevelXAxis.setDrawGridLines(true);
        fuelLevelXAxis.setLabelCount(7, true);
        fuelLevelXAxis.enableGridDashedLine(10f, 10f, 0f);
        //获取到左边的Y轴
        fuelLevelLeftYAxis = lc_fuel_level.getAxisLeft();
        fuelLevelLeftYAxis.setDrawGridLines(true);
        fuelLevelLeftYAxis.enableGridDashedLine(10f, 10f, 0f);

        //燃油的左边纵轴样式
        initLeftYAxisValue();
        //钻机深度的左边纵轴样式
        initLeftYAxisValueDepth();
        //燃油油位的左边纵轴样式
        initLeftYAxisValueFuelLevel();
        //OBC工作电压
        initBarChat(lc_obc, 10);
        //soc
        initBarChat(lc_soc, 100);
        //OBC用电量
        initBarChat(lc_obc_consume, 10);
    }

    /**
     * Applies the same look to an electric chart and fixes its y-axis from 0 to yMaxValue with
     * five labels. With yMaxValue 10, the labels read 0.0, 2.5, 5.0, 7.5 and 10.0. The setUpEle*
     * methods later raise the maximum to match their data.
     */
    private void initBarChat(BarChart barChart, float yMaxValue) {
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(true);
        //禁止缩放
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setTouchEnabled(true);
        barChart.setDrawBorders(false);
        //禁用右侧的侧边栏
        YAxis obcChatRightAxis = barChart.getAxisRight();
        obcChatRightAxis.setEnabled(false);
        Legend obcChatLegend = barChart.getLegend();
        obcChatLegend.setEnabled(false);
        //禁止双击
        barChart.setDoubleTapToZoomEnabled(false);
        //禁用描述
        Description obcChatDescription = new Description();
        obcChatDescription.setEnabled(false);
        barChart.setDescription(obcChatDescription);
        //数据为空样式
        barChart.setNoDataText("暂无数据");
        barChart.setNoDataTextColor(Color.parseColor("#FFA819"));
        barChart.setBackgroundColor(Color.WHITE);
        //获取到下方的X轴
        XAxis obcChatXAxis = barChart.getXAxis();
        obcChatXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        obcChatXAxis.setAxisMinimum(0f);
        obcChatXAxis.setGranularity(1f);
        obcChatXAxis.setDrawGridLines(true);
        obcChatXAxis.setLabelCount(7, true);
        obcChatXAxis.enableGridDashedLine(10f, 10f, 0f);
        //获取到左边的Y轴
        YAxis obcChatLeftYAxis = barChart.getAxisLeft();
        obcChatLeftYAxis.setDrawGridLines(true);
        obcChatLeftYAxis.enableGridDashedLine(10f, 10f, 0f);

        //左边纵轴样式 不要单位
        obcChatLeftYAxis.setAxisMinimum(0f);
        // Only a starting maximum; setUpEleSOCChart and setUpEleOBCChart replace it with the data
        // maximum plus 10.
        obcChatLeftYAxis.setAxisMaximum(yMaxValue);
        obcChatLeftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A new DecimalFormat is built on every label call; "0.0" always keeps one
                // decimal, so 5 prints as 5.0.
                DecimalFormat mFormat = new DecimalFormat("0.0");
                return mFormat.format(value);
            }
        });
        // A forced count of 5 splits the range into four equal steps.
        obcChatLeftYAxis.setLabelCount(5, true);
    }

    /**
     * 设置左边纵轴样式
     */
    private void initLeftYAxisValue() {
        //燃油的左边纵轴样式 不要单位
        fuelLeftYAxis.setAxisMinimum(0f);
        // Resets the fuel axis to 0 to 60, giving labels 0.0, 15.0, 30.0, 45.0 and 60.0;
        // showFuelLineChart calls this and then overrides the maximum with the data maximum.
        fuelLeftYAxis.setAxisMaximum(60f);
        fuelLeftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("0.0");
                return mFormat.format(value);
            }
        });
        fuelLeftYAxis.setLabelCount(5, true);
    }

    /**
     * 设置 燃油油位左边纵轴样式
     */
    private void initLeftYAxisValueFuelLevel() {
        //燃油油位的左边纵轴样式 不要单位
        fuelLevelLeftYAxis.setAxisMinimum(0f);
        // Fuel level is a 0 to 100 scale with whole-number labels 0, 25, 50, 75 and 100.
        fuelLevelLeftYAxis.setAxisMaximum(100f);
        fuelLevelLeftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("0");
                return mFormat.format(value);
            }
        });
        fuelLevelLeftYAxis.setLabelCount(5, true);
    }

    /**
     * 设置左边纵轴样式(钻机)
     */
    private void initLeftYAxisValueDepth() {
        //钻机的左边纵轴样式 不要单位
        depthLeftYAxis.setAxisMinimum(0f);
        // Resets the depth axis to 0 to 60 before each depth draw; the caller then raises the top
        // to the deepest value plus 10.
        depthLeftYAxis.setAxisMaximum(60f);
        depthLeftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("0.0");
                return mFormat.format(value);
            }
        });
        depthLeftYAxis.setLabelCount(5, true);
    }

    //档位饼图样式
    private void initPieChart() {
        // Entries are already percentages when they arrive in showGearInfoData, and slice labels
        // are hidden later, so the numbers show only in the center text on tap.
        pc_gear_percent.setUsePercentValues(true);
        pc_gear_percent.getDescription().setEnabled(false);
        pc_gear_percent.setExtraOffsets(5f, 10f, 5f, 5f);
        pc_gear_percent.setDragDecelerationFrictionCoef(0.95f);
        // This second setExtraOffsets call replaces the first one a few lines above.
        pc_gear_percent.setExtraOffsets(20f, 0f, 20f, 0f);
        pc_gear_percent.setDrawHoleEnabled(true);
        pc_gear_percent.setHoleColor(Color.WHITE);
        pc_gear_percent.setTransparentCircleColor(Color.WHITE);
        pc_gear_percent.setTransparentCircleAlpha(110);
        // Hole radius 58 inside a transparent ring of radius 61 leaves a thin translucent band
        // around the center text.
        pc_gear_percent.setHoleRadius(58f);
        pc_gear_percent.setTransparentCircleRadius(61f);
        pc_gear_percent.setDrawCenterText(true);
        pc_gear_percent.setRotationAngle(0f);
        pc_gear_percent.setRotationEnabled(true);
        pc_gear_percent.setHighlightPerTapEnabled(true);
        pc_gear_percent.setDrawEntryLabels(false);
        // This fragment's own onValueSelected therefore receives only pie selections; the radar
        // chart has its own anonymous listener, so the PieEntry cast there matches only pie data.
        pc_gear_percent.setOnChartValueSelectedListener(this);
        Legend legend = pc_gear_percent.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
    }

    //健康雷达图样式
    private void initRadarChatSetting() {
        // Five scores are drawn on a fixed 0 to 100 scale with hidden labels, no rotation and no
        // legend; taps show RadarMarkerView.
        rc_radar_chart.getDescription().setEnabled(false);
        rc_radar_chart.setWebLineWidth(1f);
        rc_radar_chart.setWebColor(Color.LTGRAY);
        rc_radar_chart.setWebLineWidthInner(1f);
        rc_radar_chart.setWebColorInner(Color.LTGRAY);
        rc_radar_chart.setWebAlpha(100);
        rc_radar_chart.setDrawWeb(true);
        MarkerView mv = new RadarMarkerView(getActivity(), R.layout.radar_markerview);
        mv.setChartView(rc_radar_chart);
        rc_radar_chart.setMarker(mv);
        rc_radar_chart.animateXY(1400, 1400, Easing.EaseInOutQuad);
        rc_radar_chart.getXAxis().setEnabled(false);
        rc_radar_chart.setRotationEnabled(false);
        YAxis yAxis = rc_radar_chart.getYAxis();
        // A forced count of 6 on a 0 to 100 range draws web rings at steps of 20.
        yAxis.setLabelCount(6, true);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);
        rc_radar_chart.getLegend().setEnabled(false);
    }

    //设置选中日期并拉取当日数据
    private void setCurrentSelectDate(int year, int month, int day) {
        // Resets the screen for a new day and starts every request for it. The year, month and day
        // are kept for showTotalWorkTime, and three strings are built with zero padding: month 3
        // and day 9 give dateStr ending "0309", dateTitleStr ending "-03-09" and a title ending
        // "年03月09日".
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        dateStr = "" + year;
        dateTitleStr = year + "-";
        String dayTitleStr = year + "年";
        if (month < 10) {
            dateStr += "0" + month;
            dateTitleStr += "0" + month + "-";
            dayTitleStr += "0" + month + "月";
        } else {
            dateStr += month;
            dateTitleStr += month + "-";
            dayTitleStr += month + "月";
        }
        if (day < 10) {
            dateStr += "0" + day;
            dateTitleStr += "0" + day;
            dayTitleStr += "0" + day + "日";
        } else {
            dateStr += day;
            dateTitleStr += day;
            dayTitleStr += day + "日";
        }
        tv_data_day.setText(dayTitleStr + " 工况统计");
        // Clears the previous day's tapped-slice text.
        pc_gear_percent.setCenterText("");
        if (lc_fuel_summary != null) {
            lc_fuel_summary.clear();
        }
        if (lc_depth_summary != null) {
            lc_depth_summary.clear();
        }
        if (lc_fuel_level != null) {
            lc_fuel_level.clear();
        }
        // Shows a formatted zero until showDayWorkTime delivers the real figure.
        tv_day_work_time.setText(DateUtils.workTimeFormat(0f));
        pdwsv_work_time.clearData();
        // Requests history over a one-day range, using the same date for start and end; its answer
        // reaches showMachineHistory, which recomputes the total-hours line.
        mPresenter.fetchMachineHistory(macid, dateTitleStr, dateTitleStr);
        // The work timeline request; its answer reaches showDayWorkTime.
        mPresenter.fetchDayWorkTime(macid, dateStr);
        mPresenter.fetchMachineCombineData(macid, dateStr);
        mPresenter.fetchGearInfoData(macid, dateStr);
        mPresenter.fetchZjHealthReportData(macid, dateStr);
        // The radar and the ranking are hidden before the new requests; showHealthReportData shows
        // the radar again when all its scores are present.
        ll_health_radar.setVisibility(View.GONE);
        ll_ranking_view.setVisibility(View.GONE);
        mPresenter.fetchDeviceRanking(macid, dateStr, "2");
        // Runs against whatever historyDayData holds right now; showMachineHistory calls it again
        // once the new day's history arrives.
        showTotalWorkTime();
        // Hidden until showSingleHoleDetail receives at least one hole for the new day.
        ll_single_hole_detail.setVisibility(View.GONE);
        // If dateStr fails to parse, the exception is only printed and the hole and electric
        // requests below are skipped.
        try {
            //选中日期的开始与结束时间
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(dateStr));
            dayCalendar.set(Calendar.HOUR, 0);
            dayCalendar.set(Calendar.MINUTE, 0);
            dayCalendar.set(Calendar.SECOND, 0);
            dayCalendar.set(Calendar.MILLISECOND, 0);
            // startTime and endTime bracket the selected day in milliseconds for the time-range
            // requests below.
            long startTime = dayCalendar.getTimeInMillis();
            System.out.println("开始时间：" + dayCalendar.getTime());
            dayCalendar.set(Calendar.HOUR, 23);
            dayCalendar.set(Calendar.MINUTE, 59);
            dayCalendar.set(Calendar.SECOND, 59);
            dayCalendar.set(Calendar.MILLISECOND, 999);
            long endTime = dayCalendar.getTimeInMillis();
            // Hole details are requested only for a known data version of at least 131.
            if (dataVersion != null && dataVersion >= 131f) {
                mPresenter.fetchHoleDetail(macid, startTime, endTime);
            }
            // For device style 16, the tab bar is shown and three requests go out with chart types
            // 1, 2 and 3; showElePileChatData stores them as ZC, SD and CD respectively.
            if (deviceStyles == 16) {
                ctl_ele_pile_chat.setVisibility(View.VISIBLE);
                mPresenter.fetchPileEleChatData(macid, 1, startTime, endTime);
                mPresenter.fetchPileEleChatData(macid, 2, startTime, endTime);
                mPresenter.fetchPileEleChatData(macid, 3, startTime, endTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only mWorkTimes starts as a list; mWorkDayTimes and mIdleTimeLine are null until
     * showDayWorkTime runs. mWorkTimes keeps the working segments only, while mWorkDayTimes ends
     * up holding working and idle segments together.
     */
    private ArrayList<MachineWorkDayTimeBean> mWorkDayTimes, mIdleTimeLine, mWorkTimes = new ArrayList<>();
    private final List<HistoryBean.HistoryData> historyData = new ArrayList<>();

    //设置工作时间初始化
    @Override
    public void showDayWorkTime(DayWorkTimeBean dayWorkTimeBean) {
        // A fresh list on each call keeps the details dialog to this day's working segments; it is
        // filled before the idle segments are appended to mWorkDayTimes.
        mWorkTimes = new ArrayList<>();
        this.mWorkDayTimes = (ArrayList<MachineWorkDayTimeBean>) dayWorkTimeBean.getWorkDayTime();
        this.mIdleTimeLine = (ArrayList<MachineWorkDayTimeBean>) dayWorkTimeBean.getIdleTimeLine();
        // A null day total leaves the zero that setCurrentSelectDate wrote; a non-numeric string
        // throws NumberFormatException.
        if(dayWorkTimeBean.getDayWorkTime()!=null){
            tv_day_work_time.setText(DateUtils.workTimeFormat(Float.parseFloat(dayWorkTimeBean.getDayWorkTime())));
        }
        if (mWorkDayTimes != null && mWorkDayTimes.size() > 0) {
            for (MachineWorkDayTimeBean machineWorkDayTimeBean : mWorkDayTimes) {
                mWorkTimes.add(machineWorkDayTimeBean);
            }
        }
        if (mIdleTimeLine != null && mIdleTimeLine.size() > 0) {
            for (MachineWorkDayTimeBean machineWorkDayTimeBean : mIdleTimeLine) {
                // The idle flag is what tells the timeline view which appended segments are idle.
                machineWorkDayTimeBean.setIdle(true);
            }
            // The green work colour is set only when idle segments exist to contrast with.
            pdwsv_work_time.setWorkTimeColor("#39bd63");
            // A response with idle segments but no working segments still needs a list to append
            // to.
            if (mWorkDayTimes == null) {
                mWorkDayTimes = new ArrayList<>();
            }
            mWorkDayTimes.addAll(mIdleTimeLine);
        }
        //设置开工时间UI的数据
        pdwsv_work_time.refreshWorkState(mWorkDayTimes);
    }

    /**
     * Hidden in initView together with the other week views.
     */
    protected LinearLayout ll_week_time;

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the click is matched by view id.
        super.onClick(v);
        if (v.getId() == R.id.ll_previous_week) {
            // Paging the week is animated; the data for a day is loaded only when a day gets
            // selected.
            calendarView.scrollToPre(true);
        } else if (v.getId() == R.id.ll_next_week) {
            calendarView.scrollToNext(true);
        } else if (v.getId() == R.id.ll_select_date) {
            // The picker is created in initData, so a tap before then does nothing.
            if (mTimePickerView != null) {
                mTimePickerView.show();
            }

        } else if (v.getId() == R.id.tv_fuel_level_history) {
            //查看设备的油位历史
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.setClass(getActivity(), FuelLevelHistoryActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_day_fuel_consume) {
            // Passing true opens the fuel consumption screen directly without going through the
            // points dialog.
            fuelDataPointPaidOrNot(true);
        } else if (v.getId() == R.id.tv_work_status_title) {
            ToastUtils.show("点击时间轴试试吧~~");
        } else if (v.getId() == R.id.pdwsv_work_time) {
            // Uses mWorkTimes, the working segments only; with none, a toast is shown instead of
            // the dialog.
            if (mWorkTimes != null && mWorkTimes.size() > 0) {
                new WorkTimeDetailsDialog(getActivity(), mWorkTimes).setTitle(dateTitleStr + "开工时间明细");
            } else {
                ToastUtils.show("当日无开工明细数据");
            }
        } else if (v.getId() == R.id.tv_work_compare) {
            HashMap<String, Object> map = new HashMap<>();
            // Opens the comparison page with an empty parameter map.
            UniAppManager.getInstance().showUniApp("pages/CompareWorkingHours", map, UniAppOpenIdEnum.UNI_APP_ID_VUE3_WORK.getValue());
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
        // Unsubscribes the presenter before the base teardown; the presenter is created in
        // initData.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Created in initData, and setPresenter can replace it; every request in this class goes
     * through it.
     */
    private HistoryContract.Presenter mPresenter;

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    //接口拉取的数据
    @Override
    public void showMachineHistory(HistoryBean historyBeans) {
        //显示工作时间数据
        historyDayData = historyBeans.getData();
        // Recomputes the line at once, since the day may already have been selected before this
        // response arrived.
        showTotalWorkTime();
    }

    /**
     * Draws the depth chart for non-electric devices. A zero bar labelled "24:00" is appended to
     * the caller's list so the axis ends at midnight, and negative depths are clamped to 0 in the
     * beans themselves.
     */
    @Override
    public void showDrillDepthChart(List<DrillDepthBean> drillDepthBeans) {
        // Empty data leaves the chart cleared by setCurrentSelectDate; style 16 draws depth
        // through setUpEleDrillDepthChart instead.
        if (drillDepthBeans == null || drillDepthBeans.size() == 0||deviceStyles==16) {
            return;
        }
        DrillDepthBean drillDepthBean = new DrillDepthBean();
        drillDepthBean.setDrillingDepth(0);
        drillDepthBean.setPeriod("24:00");
        drillDepthBean.setTotalWorktime(0);
        drillDepthBeans.add(drillDepthBean);

        List<BarEntry> depth = new ArrayList<>();
        // The floor of 30 keeps the axis top at no less than 40: a deepest bar of 12.3 gives 40,
        // while 52.456 rounds to 52.46 and gives 62.46.
        float maxDepthValue = 30;
        for (int i = 0; i < drillDepthBeans.size(); i++) {
            DrillDepthBean entity = drillDepthBeans.get(i);
            if (entity.getDrillingDepth() < 0) {
                entity.setDrillingDepth(0);
            }
            // The bar keeps the raw value; only the running maximum uses the two-decimal rounded
            // copy.
            float entryValue = entity.getDrillingDepth();
            float parseFloat = Float.parseFloat(NumberUtils.reservedNDecimal(2, entity.getDrillingDepth()));
            if (parseFloat > maxDepthValue) {
                maxDepthValue = parseFloat;
            }
            // The x value is the list position, which the x-axis formatter maps back to the bean's
            // period.
            depth.add(new BarEntry(i, entryValue));
        }
        BarDataSet depthBarDataSet = new BarDataSet(depth, "钻机深度(单位：米)");
        //初始化钻机的深度的barXSet
        initBarDataSet(depthBarDataSet);
        BarData depthBarData = new BarData(depthBarDataSet);
        depthBarData.addDataSet(depthBarDataSet);

        // After setData the axis is reset and then given the data maximum plus 10; the x formatter
        // is installed before the marker, because initDepthMarkerView reads the formatter that is
        // current when it runs.
        lc_depth_summary.setData(depthBarData);
        lc_depth_summary.animateXY(1000, 1000);
        //设置左边的Y轴的value
        initLeftYAxisValueDepth();
        //动态设置y轴的 按照数据的最大值设置
        depthLeftYAxis.setAxisMaximum(maxDepthValue + 10);
        //设置xAxis的value
        initDepthXAxisValue(drillDepthBeans);

        //初始化钻机markerView
        initDepthMarkerView();
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
    }

    //设置燃油油位数据
    @Override
    public void showFuelLevel(List<FuelLevelBean> fuelLevelBeans) {
        // Empty data returns early, leaving the chart cleared by setCurrentSelectDate.
        if (fuelLevelBeans == null || fuelLevelBeans.size() <= 0) {
            return;
        }
        //设置曲线图形的
        showFuelLevelLineChart(fuelLevelBeans);
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
    }

    /**
     * Builds a bar chart for fuel level despite the method name. A zero "24:00" bar is appended to
     * the caller's list, negative levels are clamped to 0, and each bar's colour depends on its
     * fill flag.
     */
    protected void showFuelLevelLineChart(List<FuelLevelBean> fuelLevelBeans) {
        if (fuelLevelBeans == null || fuelLevelBeans.size() == 0) {
            return;
        }
        // The appended bean gives the last label "24:00", so the axis ends at midnight as on the
        // other day charts.
        FuelLevelBean fuelLevelBean = new FuelLevelBean();
        fuelLevelBean.setFuelLevel(0f);
        fuelLevelBean.setPeriod("24:00");
        fuelLevelBeans.add(fuelLevelBean);
        List<Integer> circleColor = new ArrayList<>();
        List<BarEntry> fuelLevelEntries = new ArrayList<>();
        for (int i = 0; i < fuelLevelBeans.size(); i++) {
            FuelLevelBean entity = fuelLevelBeans.get(i);
            if (entity.getFuelLevel() < 0) {
                entity.setFuelLevel(0f);
            }
            // Bars without the fill flag get solid #FFA819; flagged bars get the same colour with
            // alpha 0x22, so they appear faint.
            if (!entity.getFillFlag()) {
                circleColor.add(Color.parseColor("#FFA819"));
            } else {
                circleColor.add(Color.parseColor("#22FFA819"));
            }
            fuelLevelEntries.add(new BarEntry(i, entity.getFuelLevel()));
        }
        // Colours are held in a list with one entry per bar, in the same index order as
        // fuelLevelEntries.
        BarDataSet depthBarDataSet = new BarDataSet(fuelLevelEntries, "燃油油位(%)");
        //初始化燃油油位的barXSet
        initBarDataSetFuelLevel(depthBarDataSet);
        BarData depthBarData = new BarData(depthBarDataSet);
        depthBarData.addDataSet(depthBarDataSet);

        // The dataset is held by the chart data, so the colours assigned just below still take
        // effect when the chart draws.
        lc_fuel_level.setData(depthBarData);
        lc_fuel_level.animateXY(1000, 1000);
        //设置左边的Y轴的value
        initLeftYAxisValueFuelLevel();
        //设置颜色
        depthBarDataSet.setColors(circleColor);
        depthBarDataSet.setValueTextColors(circleColor);
        //y轴最大值固定为100
        fuelLevelLeftYAxis.setAxisMaximum(100f);
        //设置xAxis的value
        initFuelLevelXAxisValue(fuelLevelBeans);

        //初始化燃油油位markerView
        initFuelLevelMarkerView();
    }


    //初始化燃油油位的mark展示
    protected void initFuelLevelMarkerView() {
        // The marker labels points with the current fuel-level x formatter, so it must be created
        // after initFuelLevelXAxisValue; invalidate redraws with it.
        LineChartMarkerView mv = new LineChartMarkerView(mContext, fuelLevelXAxis.getValueFormatter(), "燃油油位");
        mv.setChartView(lc_fuel_level);
        lc_fuel_level.setMarker(mv);
        lc_fuel_level.invalidate();
    }

    //隐藏燃油油位主控件
    @Override
    public void hideFuelLevel() {
        // Hides the whole fuel level panel, not just the chart.
        ll_fuel_level_view.setVisibility(View.GONE);
    }

    //设置燃油的数据
    @Override
    public void showDayFuelConsume(FuelConsumeData fuelConsumeData) {
        // Shows the average as "当日油耗:" with two decimals, "L/h" and a trailing arrow; a null or
        // non-numeric average throws from Double.parseDouble.
        tv_day_fuel_consume.setText("当日油耗:" + NumberUtils.reservedNDecimal(2, Double.parseDouble(fuelConsumeData.getAvgFuleConsume())) + "L/h" + " >");
        // The list may be null or empty, in which case showFuelLineChart returns without drawing.
        showFuelLineChart(fuelConsumeData.getFuleConsumeList());
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
    }

    //显示截至所选日期的设备总工时
    private void showTotalWorkTime() {
        //只有日期有效 才进行累计日期的展示
        if ((mCurrentSelectYear == 0 || mCurrentSelectMonth == 0 || mCurrentSelectDay == 0) || historyDayData == null)
            return;
        // Rebuilds the yyyyMMdd string from the stored parts, as setCurrentSelectDate does, and a
        // title such as "…年03月09日" for the text.
        String curDateStr = "" + mCurrentSelectYear;
        String curDateTitleStr = mCurrentSelectYear + "年";
        if (mCurrentSelectMonth < 10) {
            curDateStr += "0" + mCurrentSelectMonth;
            curDateTitleStr += "0" + mCurrentSelectMonth + "月";
        } else {
            curDateStr += mCurrentSelectMonth;
            curDateTitleStr += mCurrentSelectMonth + "月";
        }
        if (mCurrentSelectDay < 10) {
            curDateStr += "0" + mCurrentSelectDay;
            curDateTitleStr += "0" + mCurrentSelectDay + "日";
        } else {
            curDateStr += mCurrentSelectDay;
            curDateTitleStr += mCurrentSelectDay + "日";
        }
        // Parsing gives local midnight of the selected day, which is the key matched against each
        // history entry.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        try {
            //选中日期0点的时间
            Date curDate = sdf.parse(curDateStr);
            //根据数据拿到当前选中的天数的工作时间
            for (HistoryBean.HistoryData data : historyDayData) {
                // Matching is exact to the millisecond, so an entry stamped at any other time of
                // that day is never found.
                if (data.getUpdatetime() == curDate.getTime()) {
                    // The line is shown only for positive totals, as HTML with the hours in an
                    // orange font tag; a zero total leaves it hidden.
                    if (data.getTotalworkhours() > 0) {
                        //设置当前天数总工作时间
                        tv_this_day_work_time.setVisibility(View.VISIBLE);
                        String curTimeStr = "截至" + curDateTitleStr + "设备总工时为：<font color='#FF9F00'>" + DateUtils.workTimeFormat(data.getTotalworkhours()) + "</font>";
                        tv_this_day_work_time.setText(Html.fromHtml(curTimeStr));

                    }
                    if (data.getTotalwktime() > 0) {
                        if (dataVersion != null) {
                            dataVersion.floatValue();
                        }
                    }
                    // Stops at the first entry for that day, even when its hours were zero.
                    break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches each electric dataset by chart type and redraws the current tab from all three
     * caches. Each of the three responses triggers a full redraw, and a tab whose dataset has not
     * arrived yet is drawn from its earlier list.
     */
    @Override
    public void showElePileChatData(int chartType, List<ElePileChatDataBean> elePileChatDataBeans) {
        if(1==chartType){
            elePileChatDataTypeZC = elePileChatDataBeans;
        }else if(2==chartType){
            elePileChatDataTypeSD = elePileChatDataBeans;
        }else if(3==chartType){
            elePileChatDataTypeCD = elePileChatDataBeans;
        }
        setUpElePileChatData();
    }

    /**
     * Starting as empty lists lets a tab be drawn before its response arrives, giving empty charts
     * instead of a NullPointerException.
     */
    private List<ElePileChatDataBean> elePileChatDataTypeCD = new ArrayList<>();
    private List<ElePileChatDataBean> elePileChatDataTypeZC = new ArrayList<>();
    private List<ElePileChatDataBean> elePileChatDataTypeSD = new ArrayList<>();

    /**
     * Reads the chart's x formatter at call time, so it must follow initEleXAxisValue for that
     * chart.
     */
    protected void initEleMarkerView(BarChart barChart,String typeStr) {
        LineChartMarkerView mv = new LineChartMarkerView(mContext, barChart.getXAxis().getValueFormatter(), typeStr);
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        barChart.invalidate();
    }

    private void initTab() {
        // Tab 0 draws the CD list (type 3), tab 1 the ZC list (type 1) and tab 2 the SD list (type
        // 2).
        String[] mTitles = {"纯电池", "增程", "市电"};
        int[] mIconUnselectIds = {
                R.mipmap.upgrade_ic_home_unselected, R.mipmap.upgrade_ic_home_unselected,
                R.mipmap.upgrade_ic_home_unselected};

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The loop count of 3 matches the length of both arrays; the same icon serves as selected
        // and unselected.
        for (int i = 0; i < 3; i++) {
            tabEntities.add(new TabEntity(mTitles[i], mIconUnselectIds[i], mIconUnselectIds[i]));
        }
        ctl_ele_pile_chat.setTabData(tabEntities);
        ctl_ele_pile_chat.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs only redraws from the cached lists and sends no new request.
                setUpElePileChatData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Hides all five panels and then shows only the current tab's set: tab 0 shows SOC; tab 1
     * shows fuel consumption, SOC and fuel level; tab 2 shows OBC voltage, SOC and OBC
     * consumption. The depth chart is redrawn on every tab.
     */
    private void setUpElePileChatData(){

        ll_fuel_consume.setVisibility(View.GONE);
        ll_fuel_level_view.setVisibility(View.GONE);
        ll_obc_v_view.setVisibility(View.GONE);
        ll_soc_view.setVisibility(View.GONE);
        ll_obc_view.setVisibility(View.GONE);

        if(ctl_ele_pile_chat.getCurrentTab()==0){
            ll_soc_view.setVisibility(View.VISIBLE);
            setUpEleDrillDepthChart(elePileChatDataTypeCD);
            setUpEleSOCChart(elePileChatDataTypeCD);
        }else if(1==ctl_ele_pile_chat.getCurrentTab()){
            // The fuel panels shown here display whatever the fuel callbacks last drew; this tab
            // draws nothing new into them.
            ll_fuel_consume.setVisibility(View.VISIBLE);
            ll_soc_view.setVisibility(View.VISIBLE);
            ll_fuel_level_view.setVisibility(View.VISIBLE);
            setUpEleDrillDepthChart(elePileChatDataTypeZC);
            setUpEleSOCChart(elePileChatDataTypeZC);
        }else if(2==ctl_ele_pile_chat.getCurrentTab()){
            ll_obc_v_view.setVisibility(View.VISIBLE);
            ll_soc_view.setVisibility(View.VISIBLE);
            ll_obc_view.setVisibility(View.VISIBLE);
            setUpEleDrillDepthChart(elePileChatDataTypeSD);
            setUpEleOBCChart(elePileChatDataTypeSD);
            setUpEleSOCChart(elePileChatDataTypeSD);
        }

    }



    /**
     * Builds the depth chart from an electric dataset without a trailing "24:00" bar. Each depth
     * string is parsed and rounded to two decimals, and a null or non-numeric string throws from
     * Float.parseFloat.
     */
    public void setUpEleDrillDepthChart(List<ElePileChatDataBean> elePileChatDataBeans) {
        List<BarEntry> list = new ArrayList<BarEntry>();
        // Same floor as showDrillDepthChart: depths 5.5 and 41.237 become 41.24 at most, so the
        // axis top is 51.24; shallower data gives 40.
        float maxValue = 30;
        for (int i = 0; i < elePileChatDataBeans.size(); i++) {
            float entryValue = Float.parseFloat(elePileChatDataBeans.get(i).getDrilling_depth());
            entryValue = NumberUtils.reservedNDecimalToNumber(2, entryValue);
            if (entryValue > maxValue) {
                maxValue = entryValue;
            }
            list.add(new BarEntry(i, entryValue));
        }
        BarDataSet barDataSet = new BarDataSet(list, "钻机深度(单位：米)");
        initBarDataSet(barDataSet);
        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet);

        // Shares lc_depth_summary and depthLeftYAxis with showDrillDepthChart, which ignores its
        // data for style 16, so only this path draws here for electric devices.
        lc_depth_summary.setData(barData);
        lc_depth_summary.animateXY(1000, 1000);
        //设置左边的Y轴的value
        initLeftYAxisValueDepth();
        //动态设置y轴的 按照数据的最大值设置
        depthLeftYAxis.setAxisMaximum(maxValue + 10);
        //设置xAxis的value
        initEleXAxisValue(elePileChatDataBeans,lc_depth_summary);
        //初始化钻机markerView
        initDepthMarkerView();
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
    }

    /**
     * Draws the SOC bars from a dataset; values are rounded to two decimals, and the floor of 100
     * keeps the axis top at least 110.
     */
    public void setUpEleSOCChart(List<ElePileChatDataBean> elePileChatDataBeans) {
        List<BarEntry> list = new ArrayList<BarEntry>();
        float maxValue = 100;
        for (int i = 0; i < elePileChatDataBeans.size(); i++) {
            float entryValue = Float.parseFloat(elePileChatDataBeans.get(i).getBattery_soc());
            entryValue = NumberUtils.reservedNDecimalToNumber(2, entryValue);
            if (entryValue > maxValue) {
                maxValue = entryValue;
            }
            list.add(new BarEntry(i, entryValue));
        }
        BarDataSet barDataSet = new BarDataSet(list, "SOC曲线(%)");
        initBarDataSet(barDataSet);
        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet);

        lc_soc.setData(barData);
        lc_soc.animateXY(1000, 1000);
        // Replaces the 100 set by initBarChat; a value of 104.5 would raise the top to 114.5.
        lc_soc.getAxisLeft().setAxisMaximum(maxValue + 10);
        //设置xAxis的value
        initEleXAxisValue(elePileChatDataBeans,lc_soc);
        //初始化SOC markerView
        initEleMarkerView(lc_soc,"SOC");
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
    }

    /**
     * Draws two charts from the same rows: maximum output voltage on lc_obc and total power
     * generation on lc_obc_consume. Each chart keeps its own maximum with a floor of 10, so each
     * axis top is at least 20.
     */
    public void setUpEleOBCChart(List<ElePileChatDataBean> elePileChatDataBeans) {
        List<BarEntry> list = new ArrayList<BarEntry>();
        List<BarEntry> list1 = new ArrayList<BarEntry>();
        float maxValue = 10;
        float maxValue1 = 10;
        for (int i = 0; i < elePileChatDataBeans.size(); i++) {
            float entryValue = Float.parseFloat(elePileChatDataBeans.get(i).getObc_output_voltage_max());
            float entryValue1 = Float.parseFloat(elePileChatDataBeans.get(i).getObc_total_power_generation());
            entryValue = NumberUtils.reservedNDecimalToNumber(2, entryValue);
            entryValue1 = NumberUtils.reservedNDecimalToNumber(2, entryValue1);
            if (entryValue > maxValue) {
                maxValue = entryValue;
            }
            if (entryValue1 > maxValue1) {
                maxValue1 = entryValue1;
            }
            list.add(new BarEntry(i, entryValue));
            list1.add(new BarEntry(i, entryValue1));
        }
        // Both sets share the orange style from initBarDataSet, and each chart gets its own
        // formatter and marker in that order.
        BarDataSet barDataSet = new BarDataSet(list, "OBC工作电压（V）");
        initBarDataSet(barDataSet);
        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet);
        lc_obc.setData(barData);
        lc_obc.animateXY(1000, 1000);
        lc_obc.getAxisLeft().setAxisMaximum(maxValue + 10);
        //设置xAxis的value
        initEleXAxisValue(elePileChatDataBeans,lc_obc);
        //初始化OBC工作电压markerView
        initEleMarkerView(lc_obc,"OBC工作电压");
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));

        BarDataSet barDataSet1 = new BarDataSet(list1, "OBC用电量（kWh）");
        initBarDataSet(barDataSet1);
        BarData barData1 = new BarData(barDataSet1);
        barData1.addDataSet(barDataSet1);
        lc_obc_consume.setData(barData1);
        lc_obc_consume.animateXY(1000, 1000);
        lc_obc_consume.getAxisLeft().setAxisMaximum(maxValue1 + 10);
        //设置xAxis的value
        initEleXAxisValue(elePileChatDataBeans,lc_obc_consume);
        //初始化OBC用电量markerView
        initEleMarkerView(lc_obc_consume,"OBC用电量");
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));

    }

    //电桩图表的Xaxis的value
    private void initEleXAxisValue(List<ElePileChatDataBean> elePileChatDataBeans,BarChart barChart) {
        // Turns an x value into a list position by truncation, so 2.9 maps to index 2; positions
        // outside the list return an empty label.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                //这个value需要转为int作为下标
                int index = (int) value;
                // Forced label counts can ask for positions past the end of the list; the bounds
                // check turns those into blanks instead of an IndexOutOfBoundsException.
                if (index < 0 || index >= elePileChatDataBeans.size()) {
                    return "";
                }
                return elePileChatDataBeans.get(index).getPeriod();
            }
        };
        barChart.getXAxis().setValueFormatter(formatter);
    }

    @Override
    public void showChargingInformation(int chargingTimes) {

    }

    //钻机深度的Xaxis的value
    private void initDepthXAxisValue(List<DrillDepthBean> drillDepthBeans) {
        // Same index-to-label mapping over the drill depth list, including the appended "24:00"
        // bean.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                //这个value需要转为int作为下标
                int index = (int) value;
                if (index < 0 || index >= drillDepthBeans.size()) {
                    return "";
                }
                return drillDepthBeans.get(index).getPeriod();
            }
        };
        depthXAxis.setValueFormatter(formatter);
    }

    protected void initDepthMarkerView() {
        // Must follow initDepthXAxisValue or initEleXAxisValue, since it copies the depth axis
        // formatter that is current at the time of the call.
        LineChartMarkerView mv = new LineChartMarkerView(mContext, depthXAxis.getValueFormatter(), "钻孔深度");
        mv.setChartView(lc_depth_summary);
        lc_depth_summary.setMarker(mv);
        lc_depth_summary.invalidate();
    }

    @Override
    public void showElectricDiggingPowerCurve(List<PowerCurveBean> dataList) {

    }

    @Override
    public void showElectricDiggingPowerConsumptionCurve(List<PowerConsumptionCurveBean> dataList) {

    }

    /**
     * Builds the fuel consumption bar chart. A zero "24:00" entry is appended to the caller's
     * list, negative values are clamped to 0 in the beans, and the axis top is the larger of 50
     * and the peak, plus 10.
     */
    protected void showFuelLineChart(List<FuelConsumeBean> fuelConsumeList) {
        //数据为空就不展示
        if (fuelConsumeList == null || fuelConsumeList.size() == 0) {
            return;
        }
        FuelConsumeBean fuelConsumeBean = new FuelConsumeBean();
        fuelConsumeBean.setFuelConsume(0f);
        fuelConsumeBean.setReceiveTime("24:00");
        fuelConsumeList.add(fuelConsumeBean);
        List<BarEntry> fuelEntries = new ArrayList<>();
        // A peak of 18 leaves the top at 60; a peak of 73.2 gives 83.2.
        float maxValue = 50;
        for (int i = 0; i < fuelConsumeList.size(); i++) {
            FuelConsumeBean entity = fuelConsumeList.get(i);
            if (entity.getFuelConsume() < 0) {
                entity.setFuelConsume(0f);
            }

            // The bar uses the raw value, while the maximum check uses a copy rounded to two
            // decimals.
            float entryValue = entity.getFuelConsume();
            float parseFloat = Float.parseFloat(NumberUtils.reservedNDecimal(2, entity.getFuelConsume()));
            if (parseFloat > maxValue) maxValue = parseFloat;
            fuelEntries.add(new BarEntry(i, entryValue));
        }
        BarDataSet fuelBarDataSet = new BarDataSet(fuelEntries, "平均油耗(L/h)");
        initBarDataSet(fuelBarDataSet);
        BarData fuelData = new BarData(fuelBarDataSet);
        fuelData.addDataSet(fuelBarDataSet);

        // The y-axis is reset to 0 to 60 before the data maximum is applied; the depth axis
        // maximum is read before the reset and written back after it.
        lc_fuel_summary.setData(fuelData);
        lc_fuel_summary.animateXY(1000, 1000);
        //设置左边的Y轴的value
        float depthAxisMaximum = depthLeftYAxis.getAxisMaximum();
        initLeftYAxisValue();
        depthLeftYAxis.setAxisMaximum(depthAxisMaximum);
        //动态设置y轴的 按照数据的最大值设置
        fuelLeftYAxis.setAxisMaximum(maxValue + 10);
        //设置xAxis的value
        initFuelXAxisValue(fuelConsumeList);

        //初始化燃油markerView
        initFuelMarkerView();
    }

    //初始化燃油的mark展示
    protected void initFuelMarkerView() {
        // Uses the fuel x formatter current at call time, so it must follow initFuelXAxisValue.
        LineChartMarkerView mv = new LineChartMarkerView(mContext, fuelXAxis.getValueFormatter(), "平均油耗");
        mv.setChartView(lc_fuel_summary);
        lc_fuel_summary.setMarker(mv);
        lc_fuel_summary.invalidate();
    }

    //燃油的Xaxis的value
    private void initFuelXAxisValue(List<FuelConsumeBean> fuelConsumeList) {
        // Maps a bar index to the bean's receive time; the appended bean supplies the last label,
        // "24:00".
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                //这个value需要转为int作为下标
                int index = (int) value;
                if (index < 0 || index >= fuelConsumeList.size()) {
                    return "";
                }
                return fuelConsumeList.get(index).getReceiveTime();
            }
        };
        fuelXAxis.setValueFormatter(formatter);
    }

    //燃油油位的Xaxis的value
    private void initFuelLevelXAxisValue(List<FuelLevelBean> fuelLevelBeans) {
        // Maps a bar index to the fuel level bean's period, blank outside the list.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                //这个value需要转为int作为下标
                int index = (int) value;
                if (index < 0 || index >= fuelLevelBeans.size()) {
                    return "";
                }
                return fuelLevelBeans.get(index).getPeriod();
            }
        };
        fuelLevelXAxis.setValueFormatter(formatter);
    }

    //统一设置图标的set数据
    protected void initBarDataSet(BarDataSet mLineDataSet) {
        // Every bar chart in this class except fuel level uses this orange colour; values are not
        // drawn, so the text size matters only if drawing is turned back on.
        mLineDataSet.setColor(Color.parseColor("#FFA819"));
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setFormLineWidth(1f);
        mLineDataSet.setFormSize(15.f);
        mLineDataSet.setDrawValues(false);
    }

    //统一设置图标的set数据
    protected void initBarDataSetFuelLevel(BarDataSet mLineDataSet) {
        // Leaves the colour unset because showFuelLevelLineChart assigns one colour per bar after
        // the data is set.
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setFormLineWidth(1f);
        mLineDataSet.setFormSize(15.f);
        mLineDataSet.setDrawValues(false);
    }

    protected void initLineDataSet(LineDataSet mLineDataSet, LineDataSet.Mode model) {
        mLineDataSet.setColor(Color.parseColor("#FFA819"));
        mLineDataSet.setCircleColor(Color.parseColor("#FFA819"));
        mLineDataSet.setLineWidth(1f);
        mLineDataSet.setCircleRadius(3f);
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setFormLineWidth(1f);
        mLineDataSet.setFormSize(15.f);
        if (model == null) {
            mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            mLineDataSet.setMode(model);
        }
        mLineDataSet.setDrawCircles(false);
        mLineDataSet.setDrawValues(false);
    }

    //设置燃油历史数据为空
    @Override
    public void showFuelConsumeFailed() {
        // Clearing the chart makes it show its "暂无数据" no-data text.
        lc_fuel_summary.clear();
    }

    @Override
    public void showRanking(RankBean rankBean) {

    }

    @Override
    public void hideRanking() {
        // Hides the ranking panel, which setCurrentSelectDate also hides before each new request.
        ll_ranking_view.setVisibility(View.GONE);
        setBottomViewMargin(false);
    }


    //将步进状态显示档位
    private String changStepPos2Text(int stepPos) {
        // Starts from the number's own text, so any step outside 0 to 6 is shown as its digits; 9
        // gives "9".
        String stepState = "" + stepPos;
        switch (stepPos) {
            case 0:
                stepState = "空";
                break;
            case 1:
                stepState = "I";
                break;
            case 2:
                stepState = "L";
                break;
            case 3:
                stepState = "E1";
                break;
            case 4:
                stepState = "E2";
                break;
            case 5:
                stepState = "H";
                break;
            case 6:
                stepState = "P";
                break;
        }
        return stepState;
    }

    @Override
    public void hideGearView() {
        // Hides the whole gear panel, as showGearInfoData does for an empty map.
        ll_gear_bar_chart.setVisibility(View.GONE);
    }

    @Override
    public void showHealthReportData(HealthBean hbs) {

        // The radar needs all five axis scores; if any is null, the panel stays hidden and the
        // list keeps its previous rows. The operation score is not checked here because it has no
        // radar axis.
        if (hbs == null || hbs.getElectricScore() == null || hbs.getHydraulicScore() == null || hbs.getMainRollScore() == null || hbs.getPowerScore() == null || hbs.getPhsScore() == null) {
            ll_health_radar.setVisibility(View.GONE);
            return;
        }
        ll_health_radar.setVisibility(View.VISIBLE);
        ArrayList<RadarEntry> dataEntries = new ArrayList<>();
        // Entry data 0 to 4 is the index the radar listener uses to select a list row; a
        // non-numeric score throws from Float.parseFloat.
        dataEntries.add(new RadarEntry(Float.parseFloat(hbs.getPowerScore()), 0));
        dataEntries.add(new RadarEntry(Float.parseFloat(hbs.getElectricScore()), 1));
        dataEntries.add(new RadarEntry(Float.parseFloat(hbs.getHydraulicScore()), 2));
        dataEntries.add(new RadarEntry(Float.parseFloat(hbs.getPhsScore()), 3));
        dataEntries.add(new RadarEntry(Float.parseFloat(hbs.getMainRollScore()), 4));

        // One filled green polygon, with highlight circles but no crosshair lines; values are
        // hidden.
        RadarDataSet radarDataSet = new RadarDataSet(dataEntries, "");
        radarDataSet.setColor(Color.parseColor("#8ac086"));
        radarDataSet.setFillColor(Color.parseColor("#8ac086"));
        radarDataSet.setDrawFilled(true);
        radarDataSet.setFillAlpha(30);
        radarDataSet.setLineWidth(2f);
        radarDataSet.setDrawHighlightCircleEnabled(true);
        radarDataSet.setDrawHighlightIndicators(false);


        ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(radarDataSet);
        RadarData data = new RadarData(dataSets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        rc_radar_chart.setData(data);
        rc_radar_chart.invalidate();

        // The detail fields are reset first because getScoreDesc appends to them; without the
        // reset, text from the previous report would stay.
        powerDetail = "";
        electricDetail = "";
        hydraulicDetail = "";
        phsDetail = "";
        mainRollDetail = "";
        deviceOperationDetail = "";

        //动力系统
        HealthDataBean power = new HealthDataBean();
        // Each row takes a score, a notice and details. The notice lists a warning for each
        // sub-score below 70, and the details hold the matching explanations.
        power.setName("动力系统");
        power.setScore(hbs.getPowerScore());
        String powerNotice = "";
        // Each call can add one line. For example, an engine score of 55 adds "…评估分数较低，请关注该问题！",
        // and a later cooling score of 30 adds "…评估分数过低，请仔细检查！" on a new line.
        powerNotice = getScoreDesc(powerNotice, hbs.getEngineErrorScore(), "发动机故障", 0, "发动机故障分数评估本机过去30日内发动机是否频繁出现故障报警");
        powerNotice = getScoreDesc(powerNotice, hbs.getCoolingWaterScore(), "冷却水温度区域均值比较", 0, "冷却水温度区域均值比较分数可评估发动机冷却水平均温度是否正常，比较对象为本机当日平均冷却水平均温度与同省同机型的钻机一周内的冷却水平均温度");
        powerNotice = getScoreDesc(powerNotice, hbs.getPowEctHighCoefScore(), "冷却水温度绝对高温持续时间", 0, "冷却水温度绝对高温持续时间分数可评估本机发动机冷却水当日温度是否长时间处于高温状态");
        powerNotice = getScoreDesc(powerNotice, hbs.getPowEctMaxCoefScore(), "冷却水温度单日最高值", 0, "冷却水温度单日最高值分数可评估本机发动机冷却水当日最高温度是否过高");
        power.setFaultNotice(powerNotice);
        // Read only after every getScoreDesc call for this group, since those calls write
        // powerDetail.
        power.setFaultDetails(powerDetail);

        //电气系统
        HealthDataBean electric = new HealthDataBean();
        electric.setName("电气系统");
        electric.setScore(hbs.getElectricScore());
        String electricNotice = "";
        electricNotice = getScoreDesc(electricNotice, hbs.getWireCircuitScore(), "线束短路故障", 1, "线束短路故障分数可评估本机过去30日内是否频繁出现短路故障");
        electricNotice = getScoreDesc(electricNotice, hbs.getWireBreakScore(), "线束断路故障", 1, "线束断路故障分数可评估本机过去30日内是否频繁出现断路故障");
        electric.setFaultNotice(electricNotice);
        electric.setFaultDetails(electricDetail);

        //液压系统
        HealthDataBean hydraulic = new HealthDataBean();
        hydraulic.setName("液压系统");
        hydraulic.setScore(hbs.getHydraulicScore());
        String hydraulicNotice = "";
        hydraulicNotice = getScoreDesc(hydraulicNotice, hbs.getHydraulicOilScore(), "液压油温度区域均值比较", 2, "液压油温度区域均值比较分数可评估液压油平均温度是否正常，比较对象为本机当日平均液压油温度与同省同机型的钻机一周内的液压油平均温度");
        hydraulicNotice = getScoreDesc(hydraulicNotice, hbs.getHydIhpMaxCoefScore(), "液压油温度单日最高值", 2, "液压油温度单日最高值分数可评估本机液压油当日最高温度是否过高");
        hydraulicNotice = getScoreDesc(hydraulicNotice, hbs.getHydHotHighCoefScore(), "液压油温度绝对高温持续时间", 2, "液压油温度绝对高温持续时间分数可评估本机液压油当日温度是否长时间处于高温状态");
        hydraulicNotice = getScoreDesc(hydraulicNotice, hbs.getHydRopCoefScore(), "回油压力", 2, "回油压力分数可评估本机当日回油压力是否过高");
        hydraulic.setFaultNotice(hydraulicNotice);
        hydraulic.setFaultDetails(hydraulicDetail);

        //动力头系统
        HealthDataBean phs = new HealthDataBean();
        phs.setName("动力头系统");
        phs.setScore(hbs.getPhsScore());
        String phsNotice = "";
        phsNotice = getScoreDesc(phsNotice, hbs.getPhsMdpCoefScore(), "动力头最大输出下降", 3, "动力头最大输出下降分数可评估动力头马达过去30日内输出效率下降趋势是否严重（因设备使用而导致的缓慢下降是正常现象）");
        phs.setFaultNotice(phsNotice);
        phs.setFaultDetails(phsDetail);

        //主卷系统
        HealthDataBean mainRoll = new HealthDataBean();
        mainRoll.setName("主卷系统");
        mainRoll.setScore(hbs.getMainRollScore());
        String mainRollNotice = "";
        mainRollNotice = getScoreDesc(mainRollNotice, hbs.getTensionOverloadValueScore(), "主卷拉力超载值", 4, "主卷拉力超载值分数可评估本机主卷拉力当日是否出现严重超载");
        mainRollNotice = getScoreDesc(mainRollNotice, hbs.getTensionOverloadRateScore(), "主卷拉力超载率", 4, "主卷拉力超载率分数可评估本机主卷拉力当日超载持续时间是否过长");
        mainRollNotice = getScoreDesc(mainRollNotice, hbs.getMrlMdpCoefScore(), "主卷最大输出下降", 4, "主卷最大输出下降分数可评估主卷马达过去30日内输出效率下降趋势是否严重（因设备使用而导致的缓慢下降是正常现象）");
        mainRoll.setFaultNotice(mainRollNotice);
        mainRoll.setFaultDetails(mainRollDetail);

        //整机操作
        HealthDataBean deviceOperation = new HealthDataBean();
        deviceOperation.setName("整机操作");
        deviceOperation.setScore(hbs.getOperationScore());
        String deviceOperationNotice = "";
        deviceOperationNotice = getScoreDesc(deviceOperationNotice, hbs.getMopIddCoefScore(), "有效工作时间", 5, "有效工作时间分数可评估机器怠速时间是否过长");
        deviceOperationNotice = getScoreDesc(deviceOperationNotice, hbs.getMopWalkTimesCoefScore(), "连续行走", 5, "连续行走分数可评估机器当日是否长时间依靠自身履带移动");
        deviceOperationNotice = getScoreDesc(deviceOperationNotice, hbs.getMopPpofCoefScore(), "主泵持续溢流", 5, "主泵持续溢流分数可评估本机主泵当日处于高压溢流工作状态的持续时间是否过长");
        deviceOperation.setFaultNotice(deviceOperationNotice);
        deviceOperation.setFaultDetails(deviceOperationDetail);

        // The same list instance the adapter and the radar listener use is refilled with six rows,
        // so row positions 0 to 4 line up with the radar indexes.
        healthDataList.clear();
        healthDataList.add(power);
        healthDataList.add(electric);
        healthDataList.add(hydraulic);
        healthDataList.add(phs);
        healthDataList.add(mainRoll);
        healthDataList.add(deviceOperation);
        healthAdapter.setDataList(healthDataList);
    }

    /**
     * One accumulator per health group; each is reset in showHealthReportData and appended to by
     * getScoreDesc according to detailType 0 to 5.
     */
    private String powerDetail = "";
    private String electricDetail = "";
    private String hydraulicDetail = "";
    private String phsDetail = "";
    private String mainRollDetail = "";
    private String deviceOperationDetail = "";

    /**
     * Returns resString with one warning line added when the sub-score is below 70, and appends
     * localDetail to the detail field picked by detailType. A score of 70 or more returns
     * resString unchanged.
     */
    private String getScoreDesc(String resString, String localResScoreStr, String localResTypeStr, int detailType, String localDetail) {
        String notice = resString;

        // Integer.parseInt accepts whole numbers only, so a null score or one like "55.5" throws
        // NumberFormatException.
        int localResScoreInt = Integer.parseInt(localResScoreStr);
        if (localResScoreInt < 70) {
            //预警
            String scoreNotice;
            // From 40 to 69 the notice says the score is low; below 40 it says the score is too
            // low.
            if (localResScoreInt >= 40) {
                //低于70 大于等于 40 的展示
                scoreNotice = localResTypeStr + "评估分数较低，请关注该问题！";
            } else {
                scoreNotice = localResTypeStr + "评估分数过低，请仔细检查！";
            }
            // detailType picks the accumulator: 0 power, 1 electric, 2 hydraulic, 3 power head, 4
            // main roll, 5 operation; any other value adds the notice but no detail.
            if (detailType == 0) {
                if (StringUtils.isEmpty(powerDetail)) {
                    powerDetail = localDetail;
                } else {
                    powerDetail = powerDetail + "\n\n" + localDetail;
                }
            } else if (detailType == 1) {
                if (StringUtils.isEmpty(electricDetail)) {
                    electricDetail = localDetail;
                } else {
                    electricDetail = electricDetail + "\n\n" + localDetail;
                }
            } else if (detailType == 2) {
                if (StringUtils.isEmpty(hydraulicDetail)) {
                    hydraulicDetail = localDetail;
                } else {
                    hydraulicDetail = hydraulicDetail + "\n\n" + localDetail;
                }
            } else if (detailType == 3) {
                if (StringUtils.isEmpty(phsDetail)) {
                    phsDetail = localDetail;
                } else {
                    phsDetail = phsDetail + "\n\n" + localDetail;
                }
            } else if (detailType == 4) {
                if (StringUtils.isEmpty(mainRollDetail)) {
                    mainRollDetail = localDetail;
                } else {
                    mainRollDetail = mainRollDetail + "\n\n" + localDetail;
                }
            } else if (detailType == 5) {
                if (StringUtils.isEmpty(deviceOperationDetail)) {
                    deviceOperationDetail = localDetail;
                } else {
                    deviceOperationDetail = deviceOperationDetail + "\n\n" + localDetail;
                }
            }

            // Notices are joined with a single newline, while details are joined with a blank line
            // between them.
            if (StringUtils.isEmpty(notice)) {
                notice = scoreNotice;
            } else {
                notice = notice + "\n" + scoreNotice;
            }
        }
        return notice;
    }


    @Override
    public void fuelDataPointPaidOrNot(boolean paided) {
        // True opens the fuel consumption screen for this machine and the yyyyMMdd day; false asks
        // for points first through the dialog.
        if (paided) {
            Intent intent = new Intent(getActivity(), FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            intent.putExtra("dateStr", dateStr);
            startActivity(intent);
        } else {
            showPointCostDialog();
        }
    }

    @Override
    public void showHisFuelConsume(FuelConsumeData fuelHis) {

    }

    /**
     * Replaced by the response list in showSingleHoleDetail; the click listener indexes whatever
     * list this field holds.
     */
    private List<HoleDetailBean> holeList = new ArrayList<>();

    @Override
    public void showSingleHoleDetail(HoleDetailResponseBean holeDetailResponseBean) {
        // Only a non-empty hole list shows the panel and preselects the first hole; otherwise the
        // field is left as it was and the panel stays hidden from setCurrentSelectDate.
        if (holeDetailResponseBean != null && holeDetailResponseBean.getHoleDetail() != null && holeDetailResponseBean.getHoleDetail().size() > 0) {
            ll_single_hole_detail.setVisibility(View.VISIBLE);
            holeList.clear();
            // From here on, holeList is the response's own list, so later selections mark beans
            // inside that list.
            holeList = holeDetailResponseBean.getHoleDetail();
            holeList.get(0).setSelect(true);
            setSingleHoleData(holeList.get(0));
        }
        // Runs in both branches, so the adapter always receives the current holeList.
        holeAdapter.setDataList(holeList);
    }

    @Override
    public void showHisEleConsume(EleConsumeTotalData eleConsumeTotalData) {

    }

    //点击支付弹框
    public void showPointCostDialog() {
        // Hides any progress indicator first, so the dialog is not covered by it.
        hideProgressDialog();
        WarningDialog warningDialog = new WarningDialog(getActivity(), false);
        warningDialog.setTitle("提示");
        warningDialog.setContent("查看宏远设备历史油耗，每日首次查看需要支付1积分，当日仅需支付一次。");
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningDialog.dismiss();
                // Confirming dismisses the dialog and sends the points request with this user id
                // and the code 22.
                mPresenter.integralUpdate(uid, 22);
            }
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    //设置档位统计数据
    @Override
    public void showGearInfoData(GearInfoBean gearInfoBean) {
        // An empty or missing gear map hides the gear panel and skips the chart.
        if (gearInfoBean.getGearCount() == null || gearInfoBean.getGearCount().size() == 0) {
            ll_gear_bar_chart.setVisibility(View.GONE);
            return;
        }
        ll_gear_bar_chart.setVisibility(View.VISIBLE);
        //PieChart 图的数据填充
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Keys are gear numbers as strings and values are counts as strings; both are parsed, so a
        // non-numeric entry throws NumberFormatException.
        Map<String, String> gearMap = gearInfoBean.getGearCount();
        Object[] gears = gearMap.keySet().toArray();
        // The keys are Strings, so sorting is text order: "10" would come before "2".
        Arrays.sort(gears);
        //取总和
        int allValue = 0;
        // The total is summed before any share is computed, because each share is count × 100 /
        // total.
        for (Object gear : gears) {
            allValue += Integer.parseInt(gearMap.get(gear.toString()));
        }
        for (Object gear : gears) {
            String key = gear.toString();
            float value = Float.parseFloat(gearMap.get(key));
            // Counts {"0":"30","2":"50","5":"20"} give a total of 100, so the slices are 30.0
            // "空挡", 50.0 "L挡" and 20.0 "H挡". If every count is 0, the float division 0/0 gives
            // NaN.
            entries.add(new PieEntry(NumberUtils.reservedNDecimalToNumber(1, value * 100 / allValue), changStepPos2Text(Integer.parseInt(key)) + "挡"));
        }
        //填入数据
        PieDataSet dataSet = new PieDataSet(entries, "挡位分布");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        //颜色配置
        ArrayList<Integer> colors = new ArrayList<>();
        // Fifteen colours, picked by slice index; MPAndroidChart cycles through the list, so a
        // sixteenth slice reuses the first colour.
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

        //填入数据
        PieData data = new PieData(dataSet);
        // An empty label for every slice hides the values on the ring; the percentage appears only
        // in the center text after a tap.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pc_gear_percent.setData(data);
        // Clearing old highlights keeps a slice from the previous day from staying raised;
        // invalidate and the animation then redraw the new slices.
        pc_gear_percent.setUsePercentValues(true);
        // undo all highlights
        pc_gear_percent.highlightValues(null);
        pc_gear_percent.invalidate();

        pc_gear_percent.animateY(1400, Easing.EaseInOutQuad);

    }

    private void setBottomViewMargin(boolean topRankView) {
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
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * The isClick flag is ignored, so a selection made by code reloads the day just like a tap
     * does. The total-hours line and the fuel label are reset before the new requests go out.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        tv_this_day_work_time.setVisibility(View.GONE);
        tv_day_fuel_consume.setText("当日油耗");
        //初始化选中日期的工作时间展示 工作状态历史 排名 燃油图
        setCurrentSelectDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    /**
     * Only the pie chart reports to this method, so the entry is always a PieEntry. An entry of
     * 30.0 labelled "L挡" shows "30.0%" above "L挡" in the center.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        PieEntry pe = (PieEntry) e;
        //这里设置仪表盘的选中属性
        String text = "<font >" + e.getY() + "%" + "<br/>" + pe.getLabel();
        pc_gear_percent.setCenterText(Html.fromHtml(text));
    }

    @Override
    public void onNothingSelected() {

    }

    //跳转到指定日期
    public void targetDayReport(int targetYear, int targetMonth, int targetDay) {
        // The month is 1-based, as the calendar view uses elsewhere in this class; the day is
        // loaded only if the calendar then reports a selection.
        calendarView.scrollToCalendar(targetYear,targetMonth,targetDay);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Only updates the month title with a zero-padded month, for example "年05月"; no data is
        // requested here.
        String curMonth = month < 10 ? "0" + month : month + "";
        tv_selected_month.setText(year + "年" + curMonth + "月");
    }

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {

    }

    protected void setChartFillDrawable(Drawable drawable) {
    }

    @Override
    public void updateHourDetailTimeLineData(HourDetailBean data) {

    }
}
