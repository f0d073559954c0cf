/*
 * Shows one machine's work history a week at a time: a week calendar, a summary of work days and
 * hours, grouped daily bar charts, a map of daily positions with a track line, and a ranking text.
 * Picking a week in the calendar calls the presenter to fetch history. The presenter answers
 * through the HistoryContract.View callbacks, and showMachineHistory fans that list out to the bar
 * chart, map, summary and combined chart. Picking a day stores it in mCurrentSelect* and refetches
 * the ranking. If a history record exists for that day, the host DeviceHistoryActivity is asked
 * for a day report. The selected date and the loaded week list are shared state, and
 * showTotalWorkTime needs both, so it runs after each of the two arrives.
 */
package com.elvinix.devices.history;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.history.bean.DayWorkTimeBean;
import com.elvinix.devices.history.bean.DrillDepthBean;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.devices.history.bean.ElePileChatDataBean;
import com.elvinix.devices.history.bean.FuelLevelBean;
import com.elvinix.devices.history.bean.GearInfoBean;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.devices.history.bean.HoleDetailResponseBean;
import com.elvinix.devices.history.bean.PowerConsumptionCurveBean;
import com.elvinix.devices.history.bean.PowerCurveBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.operator.OperatorPersonaActivity;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.functionGuide.FunctionGuideActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.PileDriverWorkStateView;
import com.elvinix.view.WorkStateBarChart;
import com.flyco.tablayout.CommonTabLayout;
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
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.haibin.calendarview.CalendarView;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打桩机-历史工作Fragment
 */
public class PileDeviceHistoryFragment extends BaseLazyFragment implements
        CalendarView.OnCalendarSelectListener, CalendarView.OnWeekChangeListener, CalendarView.OnMonthChangeListener, HistoryContract.View, OnChartValueSelectedListener {

    /**
     * Assigned in initData before any fetch; every calendar and date handler below calls through
     * it, so those handlers must not run before initData.
     */
    private HistoryContract.Presenter mPresenter;

    private RelativeLayout rl_history;
    private CalendarView calendarView;
    private LinearLayout ll_select_date;

    private String macid, uid;
    private String dateStr;
    private String dateTitleStr;

    private TextView tv_data_day;
    private WorkStateBarChart wsbc;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;

    private TextView tv_week_work_day, tv_week_work_hour, tv_week_day_work_average;

    private LinearLayout ll_previous_week, ll_next_week, ll_week_location;
    private TextView tv_selected_month;

    private LinearLayout ll_ele_summary, ll_ele_work_time;
    private TextView tv_week_work_me, tv_week_work_ree, tv_week_work_pe;

    private LinearLayout ll_ranking_view;
    private TextView tv_ranking;
    private TextView tv_this_day_work_time;
    private CombinedChart cc_work_time;
    private CombinedChart cc_ele_work_time;
    private LinearLayout ll_gear_bar_chart;
    private LinearLayout ll_health_radar;
    private CommonTabLayout ctl_ele_pile_chat;
    private TextView tv_type1, tv_type2, tv_type3, tv_type4, tv_type5;
    private TextView tv_name1, tv_name2, tv_name5;
    private TextView tv_work_compare;
    private TextView tv_day_work_time;
    private PileDriverWorkStateView pdwsv_work_time;
    private LinearLayout ll_work_time, ll_work_status;
    private View v_line;
    private LinearLayout ll_depth_summary;

    /**
     * Map positions of the loaded week that have non-zero coordinates, in record order;
     * addPolyline draws the track from this list.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * Set by the map-loaded callback; initLocation reads it to decide whether the track can be
     * drawn now or must wait for the callback.
     */
    boolean isMapLoaded = false;

    double diggerLat, diggerLon;
    /**
     * Same list object as historyDayData once initLocation has run; handed whole to the trail
     * screen on map or location clicks.
     */
    private List<HistoryBean.HistoryData> historyData = new ArrayList<>();
    /**
     * Each day's total work time, rebuilt on every history response and fed to the work-state bar
     * chart.
     */
    private ArrayList<Float> totalWorkTimeList = new ArrayList<>();//每天总工作时长
    /**
     * Display times parallel to markerList: entry i is the label for marker i, because
     * initLocation appends to both in the same loop iteration.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<Marker> markerList = new ArrayList<>();
    private InfoWindow mInfoWindow;
    /**
     * Selected calendar day; a value of 0 in any part means nothing is selected yet, and
     * showTotalWorkTime then does nothing.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private TimePickerView mTimePickerView;

    private LinearLayout ll_fuel_consume, ll_obc_v_view, ll_soc_view, ll_obc_view, ll_fuel_level_view;

    /**
     * Null until the first history response arrives; the day-select and total-hours code returns
     * early while it is null.
     */
    private List<HistoryBean.HistoryData> historyDayData;
    /**
     * Read from the arguments; a missing key reads as 0 through Bundle.getFloat, which fails the
     * >= 130 check and selects the two-bar layout.
     */
    private Float dataVersion;

    /**
     * Read from the arguments in onCreate.
     */
    private boolean isHaveFuelConsume;

    /**
     * Packs the device bean, counts, flags, data version and style code into the arguments;
     * onCreate reads the keys deviceBean, isHaveFuelConsume, dataVersion and deviceStyles back by
     * the same names, so a key renamed here must be renamed there too.
     */
    public static final PileDeviceHistoryFragment Instance(MachineData data, int num, boolean isHaveFuelConsume, Float versionNum, int styles) {
        PileDeviceHistoryFragment fragment = new PileDeviceHistoryFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("deviceBean", data);
        bundle.putInt("fitting", num);
        bundle.putBoolean("isHaveFuelConsume", isHaveFuelConsume);
        bundle.putFloat("dataVersion", versionNum);
        bundle.putInt("deviceStyles", styles);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected MachineData deviceBean;
    /**
     * Style code chosen by the caller: 16 selects the electric chart in showMachineHistory, 15
     * selects the other-brand fetch in onWeekChange, and any other value takes the default paths.
     */
    private int deviceStyles;

    /**
     * Arguments are read here rather than in initView/initData so that deviceBean and the flags
     * exist before those run; deviceBean must not be null, because initData calls getMacid on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isHaveFuelConsume = getArguments().getBoolean("isHaveFuelConsume", false);
        dataVersion = getArguments().getFloat("dataVersion");
        //设备型号
        deviceStyles = getArguments().getInt("deviceStyles");
        deviceBean = (MachineData) getArguments().getSerializable("deviceBean");
    }

    /**
     * Binds every view and hides the optional sections (fuel, charge, gear, health, tabs,
     * comparison, depth, day total). The hidden sections start collapsed, and only the code below
     * makes some of them visible again. Both combined charts are configured here once, before any
     * data is set.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_pile_history_work);

        rl_history = getView(R.id.rl_history);

        tv_data_day = getView(R.id.tv_data_day);
        tv_data_day.setVisibility(View.GONE);
        wsbc = getView(R.id.wsbc);
        wsbc.setVisibility(View.GONE);
        tv_day_work_time = getView(R.id.tv_day_work_time);
        pdwsv_work_time = getView(R.id.pdwsv_work_time);
        pdwsv_work_time.setBgColor("#bbbbbb");
        mMapView = getView(R.id.map_view);
        mMapView.showScaleControl(false);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(false);//不显示缩放按钮
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setCompassEnable(false);
        ll_week_location = getView(R.id.ll_week_location);
        ll_fuel_consume = getView(R.id.ll_fuel_consume);
        ll_fuel_consume.setVisibility(View.GONE);
        ll_obc_v_view = getView(R.id.ll_obc_v_view);
        ll_soc_view = getView(R.id.ll_soc_view);
        ll_obc_view = getView(R.id.ll_obc_view);
        ll_obc_v_view.setVisibility(View.GONE);
        ll_soc_view.setVisibility(View.GONE);
        ll_obc_view.setVisibility(View.GONE);
        ll_fuel_level_view = getView(R.id.ll_fuel_level_view);
        ll_fuel_level_view.setVisibility(View.GONE);

        tv_week_work_day = getView(R.id.tv_week_work_day);
        tv_week_work_hour = getView(R.id.tv_week_work_hour);
        tv_week_day_work_average = getView(R.id.tv_week_day_work_average);

        calendarView = getView(R.id.calendarView);
        tv_selected_month = getView(R.id.tv_selected_month);

        //选择年月日
        ll_select_date = getView(R.id.ll_select_date);

        ll_previous_week = getView(R.id.ll_previous_week);
        ll_next_week = getView(R.id.ll_next_week);
        ll_select_date = getView(R.id.ll_select_date);

        ll_ele_summary = getView(R.id.ll_ele_summary);
        tv_week_work_me = getView(R.id.tv_week_work_me);
        tv_week_work_ree = getView(R.id.tv_week_work_ree);
        tv_week_work_pe = getView(R.id.tv_week_work_pe);

        ll_ranking_view = getView(R.id.ll_ranking_view);
        tv_ranking = getView(R.id.tv_ranking);
        tv_this_day_work_time = getView(R.id.tv_this_day_work_time);
        tv_this_day_work_time.setVisibility(View.GONE);
        cc_work_time = getView(R.id.cc_work_time);
        initCombineChart();
        ll_work_time = getView(R.id.ll_work_time);
        ll_ele_work_time = getView(R.id.ll_ele_work_time);
        cc_ele_work_time = getView(R.id.cc_ele_work_time);
        initEleCombineChart();
        ll_gear_bar_chart = getView(R.id.ll_gear_bar_chart);
        ll_gear_bar_chart.setVisibility(View.GONE);
        ll_health_radar = getView(R.id.ll_health_radar);
        ll_health_radar.setVisibility(View.GONE);


        tv_type1 = getView(R.id.tv_type1);
        tv_type2 = getView(R.id.tv_type2);
        tv_type3 = getView(R.id.tv_type3);
        tv_type4 = getView(R.id.tv_type4);
        tv_type5 = getView(R.id.tv_type5);
        tv_name1 = getView(R.id.tv_name1);
        tv_name2 = getView(R.id.tv_name2);
        tv_name5 = getView(R.id.tv_name5);
        ctl_ele_pile_chat = getView(R.id.ctl_ele_pile_chat);
        ctl_ele_pile_chat.setVisibility(View.GONE);
        tv_work_compare = getView(R.id.tv_work_compare);
        tv_work_compare.setVisibility(View.GONE);
        ll_work_status = getView(R.id.ll_work_status);
        ll_work_status.setVisibility(View.GONE);
        v_line = getView(R.id.v_line);
        v_line.setVisibility(View.GONE);

        ll_depth_summary = getView(R.id.ll_depth_summary);
        ll_depth_summary.setVisibility(View.GONE);
    }

    /**
     * Order matters here: the presenter must exist before setCurrentSelectDate and onWeekChange,
     * since both call it; the first week fetch is triggered by hand because the calendar listener
     * is only attached in setListener.
     */
    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        macid = deviceBean.getMacid();
        mPresenter = new HistoryPresenter(this);

        // Starts with today selected; this fires the ranking request and tries to show the day
        // total, which returns early because no history has loaded yet.
        setCurrentSelectDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        onWeekChange(calendarView.getCurrentWeekCalendars());

        // Pads a one-digit month with a leading zero, so month 3 shows as 03.
        String str = calendarView.getCurMonth() < 10 ? ("0" + calendarView.getCurMonth()) : ("" + calendarView.getCurMonth());
        tv_selected_month.setText(calendarView.getCurYear() + "年" + str + "月");
        // Only records that the map finished loading; initLocation may later install its own
        // callback that also draws the track.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
            }
        });

        // The guide screen opens each time this runs until the guide key has been stored.
        if (!Hawk.contains("guide_device_history")) {
            Intent intent = new Intent();
            intent.putExtra("guideType", "0");
            intent.setClass(getActivity(), FunctionGuideActivity.class);
            startActivity(intent);
        }

        // The picker chooses a month: the calendar scrolls to day 1 of that month, and the week
        // that contains it is fetched by calling onWeekChange by hand.
        mTimePickerView = PickerHelper.initDatePicker(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is formatted as yyyy-MM-dd and reduced to yyyy-MM; the dash then
                // becomes 年 and 月 is appended for the month title.
                String sm = DataUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd").format(date), "yyyy-MM");
                tv_selected_month.setText(sm.replace("-", "年") + "月");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is zero-based while the calendar view expects 1–12, hence the +1.
                calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
                onWeekChange(calendarView.getCurrentWeekCalendars());
            }
        });
        // The floating operator button is added only when the stored flag exists and is not the
        // string "true"; with no stored flag there is no button.
        if (Hawk.contains("work_state_new_or_old_select")) {
            Object state = Hawk.get("work_state_new_or_old_select");
            if (!state.equals("true")) {
                FloatDragView.addFloatDragView(getActivity(), rl_history, R.mipmap.ic_operator_persona, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        }
        // The answer arrives in isAttentionDevice, which shows the host's watermark.
        mPresenter.fetchDeviceIsAttention(macid);
    }

    /**
     * Casts the host; this fragment must be placed in a DeviceHistoryActivity or the cast throws.
     */
    @Override
    public void isAttentionDevice() {
        DeviceHistoryActivity deviceActivity = (DeviceHistoryActivity) getActivity();
        deviceActivity.showWaterMark();
    }

    /**
     * The three date controls, the location row, the work-state view and the compare button all
     * route to onClick through this fragment; the calendar callbacks arrive at onWeekChange,
     * onMonthChange and onCalendarSelect.
     */
    @Override
    protected void setListener() {

        ll_previous_week.setOnClickListener(this);
        ll_next_week.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);

        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);

        ll_week_location.setOnClickListener(this);
        pdwsv_work_time.setOnClickListener(this);
        tv_work_compare.setOnClickListener(this);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Finds the tapped marker's index and uses it to read the matching time from
                // timeList; the lists stay aligned because initLocation adds to both together.
                for (Marker mk : markerList) {
                    if (mk == marker) {
                        int i = markerList.indexOf(mk);
                        TextView textView = new TextView(mContext);
                        textView.setBackgroundResource(R.mipmap.popup);
                        textView.setTextColor(mContext.getResources().getColor(R.color.important_red));
                        textView.setPadding(10, 10, 10, 10);
                        textView.setText(timeList.get(i));
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                mBaiduMap.hideInfoWindow();
                            }
                        };
                        LatLng ll = marker.getPosition();
                        // The -60 y offset lifts the popup above the marker icon; tapping the
                        // popup hides it again.
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), ll, -60, listener);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                }

                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });

        // A tap anywhere on the map opens the full trail screen with the whole loaded week, the
        // same as the location row in onClick.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("historyData", (Serializable) historyData);
                bundle.putSerializable("deviceBean", deviceBean);
                intent.setClass(getActivity(), DeviceTrailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    /**
     * Configures the fuel-style combined chart: no zoom, no legend, no axis labels, and zero
     * viewport offsets so the bars fill the view. Bars are drawn first and the line last, so the
     * ratio line sits on top of the bars.
     */
    private void initCombineChart() {
        cc_work_time.getDescription().setEnabled(false);
        cc_work_time.setScaleEnabled(false);
        cc_work_time.setBackgroundColor(Color.WHITE);
        cc_work_time.setDrawGridBackground(false);
        cc_work_time.setDrawBarShadow(false);
        cc_work_time.setDoubleTapToZoomEnabled(false);
        cc_work_time.setHighlightFullBarEnabled(false);
        cc_work_time.setViewPortOffsets(0, 0, 0, 0);
        cc_work_time.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        Legend l = cc_work_time.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        YAxis rightAxis = cc_work_time.getAxisRight();
        rightAxis.setDrawGridLines(false);
        // The right axis runs from -4 to 1.4, so a ratio between 0 and 1 is drawn in roughly the
        // top quarter of the chart: 0 sits at 4/5.4 ≈ 74% of the height, clear of most bar
        // heights.
        rightAxis.setAxisMinimum(-4);
        rightAxis.setAxisMaximum(1.4f);
        rightAxis.setDrawLabels(false);
        YAxis leftAxis = cc_work_time.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));
        leftAxis.setAxisMinimum(0f);
        // The left axis runs from 0 to 38 hours, so a full 24-hour bar reaches about 63% of the
        // chart height; 38 grid lines give one line per hour.
        leftAxis.setAxisMaximum(38f);
        leftAxis.setLabelCount(38, true);
        leftAxis.setDrawLabels(false);

        XAxis xAxis = cc_work_time.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        // The x axis is set up but then hidden; only its minimum, granularity and the maximum set
        // later affect the layout.
        cc_work_time.getXAxis().setEnabled(false);
    }

    /**
     * Same layout as initCombineChart for the electric chart, except that the left axis tops out
     * at 30 with 30 grid lines, so a 24-hour bar reaches 80% of the height.
     */
    private void initEleCombineChart() {
        cc_ele_work_time.getDescription().setEnabled(false);
        cc_ele_work_time.setScaleEnabled(false);
        cc_ele_work_time.setBackgroundColor(Color.WHITE);
        cc_ele_work_time.setDrawGridBackground(false);
        cc_ele_work_time.setDrawBarShadow(false);
        cc_ele_work_time.setDoubleTapToZoomEnabled(false);
        cc_ele_work_time.setHighlightFullBarEnabled(false);
        cc_ele_work_time.setViewPortOffsets(0, 0, 0, 0);
        cc_ele_work_time.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        Legend l = cc_ele_work_time.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        YAxis rightAxis = cc_ele_work_time.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(-4);
        rightAxis.setAxisMaximum(1.4f);
        rightAxis.setDrawLabels(false);
        YAxis leftAxis = cc_ele_work_time.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(30f);
        leftAxis.setLabelCount(30, true);
        leftAxis.setDrawLabels(false);

        XAxis xAxis = cc_ele_work_time.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        cc_ele_work_time.getXAxis().setEnabled(false);
    }


    /**
     * Stores the chosen day and builds a yyyyMMdd key, for example month 3 and day 7 give the
     * suffix 0307. It then requests the ranking for that key and refreshes the day total label.
     * The presenter must already exist when this runs.
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        dateStr = "" + year;
        dateTitleStr = year + "-";
        if (month < 10) {
            dateStr += "0" + month;
            dateTitleStr += ("0" + month + "-");
        } else {
            dateStr += "" + month;
            dateTitleStr += (month + "-");
        }
        if (day < 10) {
            dateStr += "0" + day;
            dateTitleStr += ("0" + day);
        } else {
            dateStr += "" + day;
            dateTitleStr += day;
        }

        // The ranking answer arrives in showRanking or hideRanking.
        mPresenter.fetchDeviceRanking(macid, dateStr, "2");
        showTotalWorkTime();
    }


    /**
     * Builds the electric chart for one week: per day, mains, range-extender and stop bars plus
     * pure-electric bars, and a hidden zero line. Week totals for the three work kinds go into the
     * summary row. Needs historyDayData to be non-empty; showMachineHistory checks this first.
     */
    private void showEleCombineChartData() {
        ll_work_time.setVisibility(View.GONE);
        ll_ele_work_time.setVisibility(View.VISIBLE);
        ll_ele_summary.setVisibility(View.VISIBLE);

        ArrayList<BarEntry> gro1 = new ArrayList<>();
        ArrayList<BarEntry> gro2 = new ArrayList<>();
        ArrayList<BarEntry> gro3 = new ArrayList<>();
        ArrayList<BarEntry> gro4 = new ArrayList<>();
        ArrayList<Entry> gro5 = new ArrayList<>();

        float yv1 = 0, yv2 = 0, yv3 = 0;
        for (int i = 0; i < historyDayData.size(); i++) {
            // Sums come from historyData, which initLocation set to the same list as
            // historyDayData earlier in showMachineHistory; the loop bound uses the size of that
            // same list.
            yv1 += historyData.get(i).getDayworktimeMe();
            yv2 += historyData.get(i).getDayworktimeRee();
            yv3 += historyData.get(i).getDayworktimePe();

            float yval = NumberUtils.reservedNDecimalToNumber(1, historyDayData.get(i).getDayworktimeMe());
            gro1.add(new BarEntry(0f, yval));

            yval = NumberUtils.reservedNDecimalToNumber(1, historyDayData.get(i).getDayworktimeRee());
            gro2.add(new BarEntry(0f, yval));

            // Stop time is the rest of a 24-hour day: a total of 6.5 hours gives 17.5. A day with
            // no work gets 0 instead of a full 24-hour stop bar.
            float interval = 24 - historyDayData.get(i).getTotalwktime();
            interval = NumberUtils.reservedNDecimalToNumber(1, interval);
            if (24 - historyDayData.get(i).getTotalwktime() >= 24 || historyDayData.get(i).getTotalwktime() == 0) {
                interval = 0;
            }
            gro3.add(new BarEntry(0f, interval));

            yval = NumberUtils.reservedNDecimalToNumber(1, historyDayData.get(i).getDayworktimePe());
            gro4.add(new BarEntry(0f, yval));

            // Zero-valued points placed at the centre of each day group; the data set is made
            // invisible below, so the line only keeps the x range consistent with the fuel chart.
            gro5.add(new Entry(i + 0.5f, 0));
        }

        tv_week_work_me.setText(NumberUtils.reservedNDecimal(1, yv1));
        tv_week_work_ree.setText(NumberUtils.reservedNDecimal(1, yv2));
        tv_week_work_pe.setText(NumberUtils.reservedNDecimal(1, yv3));

        BarDataSet barDataSet1 = new BarDataSet(gro1, "市电工时(h)");
        barDataSet1.setColor(Color.rgb(137, 237, 248));
        barDataSet1.setValueTextColor(Color.rgb(137, 237, 248));
        barDataSet1.setValueTextSize(6f);
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });
        barDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarDataSet barDataSet2 = new BarDataSet(gro2, "增程工时(h)");
        barDataSet2.setColor(Color.rgb(87, 121, 242));
        barDataSet2.setValueTextColor(Color.rgb(87, 121, 242));
        barDataSet2.setValueTextSize(6f);
        barDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });
        barDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarDataSet barDataSet3 = new BarDataSet(gro3, "停机时间(h)");
        barDataSet3.setColor(Color.rgb(230, 104, 107));
        barDataSet3.setValueTextColor(Color.rgb(230, 104, 107));
        barDataSet3.setValueTextSize(6f);
        barDataSet3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });
        barDataSet3.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet barDataSet4 = new BarDataSet(gro4, "纯电工时(h)");
        barDataSet4.setColor(Color.rgb(239, 162, 92));
        barDataSet4.setValueTextColor(Color.rgb(239, 162, 92));
        barDataSet4.setValueTextSize(6f);
        barDataSet4.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });
        barDataSet4.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(gro5, "有效工时比");
        lineDataSet.setColor(Color.rgb(253, 154, 0));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleColor(Color.rgb(253, 154, 0));
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setFillColor(Color.rgb(253, 154, 0));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setVisible(false);
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberUtils.reservedNDecimal(1, 100 * value) + "%";
            }
        });
        lineDataSet.setValueTextColor(Color.rgb(253, 154, 0));
        lineData.addDataSet(lineDataSet);

        // Data set order here sets bar order within each day: mains, range extender, stop, pure
        // electric.
        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3, barDataSet4);
        barData.setBarWidth(0.15f);
        // The group width is 0.2 + 4 × (0.15 + 0.05) = 1.0, so day i spans x from i to i+1 and its
        // centre i+0.5 lines up with the line entries.
        barData.groupBars(0f, 0.2f, 0.05f);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        combinedData.setData(barData);
        // Extends the axis half a unit past the largest x in the data so the last day's group is
        // not cut off at the right edge.
        cc_ele_work_time.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.5f);
        cc_ele_work_time.setData(combinedData);
        cc_ele_work_time.animateY(1400);
        cc_ele_work_time.invalidate();
    }


    /**
     * Builds the fuel-style chart for one week. Newer data (version ≥ 130) gets four bars per day:
     * total, effective, idle, stop. Older data gets only total and stop. A daily effective-time
     * ratio line is added in both cases, but its values stay 0 for older data.
     */
    private void showCombineChartData() {
        boolean isNewVersion = dataVersion != null && dataVersion >= 130f;

        ArrayList<BarEntry> gro1 = new ArrayList<>();
        ArrayList<BarEntry> gro2 = new ArrayList<>();
        ArrayList<BarEntry> gro3 = new ArrayList<>();
        ArrayList<BarEntry> gro4 = new ArrayList<>();
        ArrayList<Entry> gro5 = new ArrayList<>();
        for (int i = 0; i < historyDayData.size(); i++) {
            float yval = NumberUtils.reservedNDecimalToNumber(1, historyDayData.get(i).getTotalwktime());
            gro1.add(new BarEntry(0f, yval));

            float totalTime;
            // Only a record stamped exactly at today's UTC+8 midnight counts as today; its day
            // length is the whole hours elapsed since then. The long division truncates, so 9 h 50
            // min elapsed gives 9.
            if (historyDayData.get(i).getUpdatetime() == getTodayZeroPointTimestamps()) {
                totalTime = (System.currentTimeMillis() - getTodayZeroPointTimestamps()) / 1000 / 60 / 60;
            } else {
                totalTime = 24;
            }
            float validityTime, idleTime;
            // Idle time is capped at total work time so effective time never goes negative.
            // Example: total 6.34 and idle 1.27 give idle ≈ 1.3, effective ≈ 5.0 and stop ≈ 17.7
            // on a past day.
            idleTime = NumberUtils.reservedNDecimalToNumber(1, Math.min(historyDayData.get(i).getIdleTime(), historyDayData.get(i).getTotalwktime()));
            validityTime = NumberUtils.reservedNDecimalToNumber(1, historyDayData.get(i).getTotalwktime() - idleTime);
            yval = NumberUtils.reservedNDecimalToNumber(1, totalTime - historyDayData.get(i).getTotalwktime());
            // A stop value of 24 or more, or a day with no work, is drawn as 0 so empty days show
            // no stop bar.
            if (totalTime - historyDayData.get(i).getTotalwktime() >= 24 || historyDayData.get(i).getTotalwktime() == 0) {
                yval = 0;
            }
            gro2.add(new BarEntry(0f, validityTime));
            gro3.add(new BarEntry(0f, yval));
            gro4.add(new BarEntry(0f, idleTime));

            float validityTimeRatio;
            if (historyDayData.get(i).getTotalwktime() > 0 && isNewVersion){
                // Ratio = (total − capped idle) / total, kept to three decimals; for total 6.34
                // and idle 1.27 it is about 0.800, labelled 80.0% by the formatter below. The
                // total > 0 guard avoids dividing by zero.
                validityTimeRatio = Float.parseFloat(NumberUtils.reservedNDecimal(3,(historyDayData.get(i).getTotalwktime()-Math.min(historyDayData.get(i).getIdleTime(), historyDayData.get(i).getTotalwktime()))/historyDayData.get(i).getTotalwktime()));
            }else {
                validityTimeRatio =  0;
            }
            gro5.add(new Entry(i + 0.5f, validityTimeRatio));
        }

        // Both layouts fill one x unit per day: new 0.2 + 4 × (0.15 + 0.05) = 1.0, old 0.4 + 2 ×
        // (0.25 + 0.05) = 1.0. The line points at i+0.5 therefore sit at each group's centre.
        float barWidth = isNewVersion ? 0.15f : 0.25f;
        float barSpace = isNewVersion ? 0.2f : 0.4f;
        BarDataSet barDataSet1 = new BarDataSet(gro1, "工作时长");
        barDataSet1.setColor(Color.rgb(253, 154, 0));
        barDataSet1.setValueTextColor(Color.rgb(253, 154, 0));
        barDataSet1.setValueTextSize(6f);
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });
        barDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarDataSet barDataSet2 = new BarDataSet(gro2, "有效时长");
        barDataSet2.setColor(Color.rgb(57, 189, 99));
        barDataSet2.setValueTextColor(Color.rgb(57, 189, 99));
        barDataSet2.setValueTextSize(6f);
        barDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });
        barDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarDataSet barDataSet3 = new BarDataSet(gro3, "停机时长");
        barDataSet3.setColor(Color.rgb(176, 176, 176));
        barDataSet3.setValueTextColor(Color.rgb(176, 176, 176));
        barDataSet3.setValueTextSize(6f);
        barDataSet3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });
        barDataSet3.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet barDataSet4 = new BarDataSet(gro4, "怠速时长");
        barDataSet4.setColor(Color.rgb(255, 40, 0));
        barDataSet4.setValueTextColor(Color.rgb(255, 40, 0));
        barDataSet4.setValueTextSize(6f);
        barDataSet4.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });
        barDataSet4.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData barData;
        // Bar order within a day for new data is total, effective, idle, stop; older data shows
        // only total and stop.
        if (isNewVersion) {
            barData = new BarData(barDataSet1, barDataSet2, barDataSet4, barDataSet3);
        } else {
            barData = new BarData(barDataSet1, barDataSet3);
        }
        barData.setBarWidth(barWidth);
        barData.groupBars(0f, barSpace, 0.05f);

        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(gro5, "有效工时比");
        lineDataSet.setColor(Color.rgb(253, 154, 0));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleColor(Color.rgb(253, 154, 0));
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setFillColor(Color.rgb(253, 154, 0));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberUtils.reservedNDecimal(1, 100 * value) + "%";
            }
        });
        lineDataSet.setValueTextColor(Color.rgb(253, 154, 0));
        lineData.addDataSet(lineDataSet);

        CombinedData combinedData = new CombinedData();
        // The legend labels for the two extra bar kinds are shown only for new data; the other
        // labels are shown in both layouts.
        if (isNewVersion) {
            tv_type1.setVisibility(View.VISIBLE);
            tv_name1.setVisibility(View.VISIBLE);
            tv_type5.setVisibility(View.VISIBLE);
            tv_name5.setVisibility(View.VISIBLE);
        }
        tv_type2.setVisibility(View.VISIBLE);
        tv_type3.setVisibility(View.VISIBLE);
        tv_type4.setVisibility(View.VISIBLE);
        tv_name2.setVisibility(View.VISIBLE);
        combinedData.setData(lineData);
        combinedData.setData(barData);
        // Leaves half a unit past the largest x so the last day's group is not clipped.
        cc_work_time.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.5f);
        cc_work_time.setData(combinedData);
        cc_work_time.animateY(1400);
        cc_work_time.invalidate();
    }

    /**
     * 当天零点时间戳（按东八区计算）
     */
    public static Long getTodayZeroPointTimestamps() {
        // Adding 8 hours shifts the clock to UTC+8, and the remainder of a day (86400000 ms) is
        // the time since UTC+8 midnight; subtracting it gives that midnight. At 01:00 UTC it is
        // 09:00 in UTC+8, so 9 hours are taken off, giving 00:00 UTC+8.
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - (28800000L + currentTimeMillis) % 86400000L;
    }

    /**
     * Handles every click registered in setListener; the work-state view is registered but does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // Opens the trail screen with the loaded week, as a map tap does.
        if (id == R.id.ll_week_location) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("historyData", (Serializable) historyData);
            bundle.putSerializable("deviceBean", deviceBean);
            intent.setClass(getActivity(), DeviceTrailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.ll_previous_week) {
            calendarView.scrollToPre(true);
        } else if (id == R.id.ll_next_week) {
            calendarView.scrollToNext(true);
        } else if (id == R.id.ll_select_date) {
            // The picker is created in initData, so it may still be null if a click arrives before
            // that.
            if (mTimePickerView != null) {
                mTimePickerView.show();
            }
        } else if (id == R.id.tv_work_status_title) {
            ToastUtils.show("点击时间轴试试吧~~");
        } else if (id == R.id.pdwsv_work_time) {
            // 工作状态视图点击暂无操作
        } else if (id == R.id.tv_work_compare) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // Opens the hours-comparison page in the embedded mini-app with no parameters.
            UniAppManager.getInstance().showUniApp("pages/CompareWorkingHours", hashMap, UniAppOpenIdEnum.UNI_APP_ID_VUE3_WORK.getValue());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * The map view must be destroyed with the fragment; the presenter is unsubscribed so late
     * responses stop arriving at this view.
     */
    @Override
    public void onDestroy() {
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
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

    /**
     * This callback and the charging, curve, drill, health, fuel, gear, hour-detail and hole
     * callbacks below have empty bodies, so presenter results for them change nothing on this
     * screen.
     */
    @Override
    public void showChargingInformation(int index) {

    }

    @Override
    public void showElectricDiggingPowerConsumptionCurve(List<PowerConsumptionCurveBean> voltageBeans) {

    }

    @Override
    public void showElectricDiggingPowerCurve(List<PowerCurveBean> loadBeans) {

    }

    @Override
    public void showDrillDepthChart(List<DrillDepthBean> drillingMachineDataBeans) {

    }

    @Override
    public void showHealthReportData(HealthBean hp) {

    }

    @Override
    public void fuelDataPointPaidOrNot(boolean b) {

    }

    @Override
    public void showElePileChatData(int pageType, List<ElePileChatDataBean> pileChatDataBeans) {
    }

    @Override
    public void showFuelLevel(List<FuelLevelBean> list) {

    }

    @Override
    public void showHisFuelConsume(FuelConsumeData fuelConsumeData) {

    }

    @Override
    public void showHisEleConsume(EleConsumeTotalData eleConsumeTotalData) {

    }

    @Override
    public void showDayFuelConsume(FuelConsumeData fuelConsumeData) {

    }

    @Override
    public void showFuelConsumeFailed(){

    }

    @Override
    public void updateHourDetailTimeLineData(HourDetailBean data){

    }


    @Override
    public void showGearInfoData(GearInfoBean gearInfoData) {

    }

    @Override
    public void showDayWorkTime(DayWorkTimeBean dayWorkTimeBean) {

    }

    @Override
    public void hideFuelLevel() {

    }

    @Override
    public void hideGearView() {

    }

    @Override
    public void showSingleHoleDetail(HoleDetailResponseBean holeDetailResponseBean) {

    }

    /**
     * Entry point for a week's history. It rebuilds the daily totals, map markers and summary,
     * shows the server message when the result code is not 1, and draws one of the two combined
     * charts only when the list is non-empty. The day total runs last because it needs the list
     * just stored.
     */
    @Override
    public void showMachineHistory(HistoryBean historyBean) {
        // Cleared first so a new week replaces the previous bars instead of adding to them.
        totalWorkTimeList.clear();
        historyDayData = historyBean.getData();
        //每天的工作时长
        for (HistoryBean.HistoryData hd : historyDayData) {
            totalWorkTimeList.add(hd.getTotalwktime());
        }
        // The work-state bar chart takes an array, one value per day.
        wsbc.setData(totalWorkTimeList.toArray(new Float[totalWorkTimeList.size()]));
        //坐标点
        initLocation(historyDayData);

        showWorkAnalyse(historyDayData);

        // A result code other than 1 still renders whatever data came back; the message is only
        // shown as a toast.
        if (historyBean.getResult() != 1) {
            ToastUtils.show(historyBean.getMessage());
        }
        // Style code 16 gets the electric chart; every other style gets the fuel-style chart.
        if (historyDayData != null && historyDayData.size() > 0) {
            if (deviceStyles == 16) {
                showEleCombineChartData();
            } else {
                showCombineChartData();
            }
        }

        showTotalWorkTime();
    }

    /**
     * Counts only days with positive work time, so average = total / working days. Example: days
     * of 5, 7 and 0 hours give 2 days, 12 hours and an average of 6.0.
     */
    private void showWorkAnalyse(List<HistoryBean.HistoryData> historyData) {
        int totalWorkDays = 0;
        float totalWorkTime = 0;
        for (HistoryBean.HistoryData hd : historyData) {
            if (hd.getTotalwktime() > 0) {
                totalWorkDays += 1;
                totalWorkTime += hd.getTotalwktime();
            }
        }
        // A week with no work shows zeros and skips the average, which would otherwise be a
        // division by zero working days.
        if (totalWorkTime > 0) {
            tv_week_work_day.setText("" + totalWorkDays);
            tv_week_work_hour.setText(NumberUtils.reservedNDecimal(1, totalWorkTime));
            tv_week_day_work_average.setText(NumberUtils.reservedNDecimal(1, totalWorkTime / totalWorkDays));
        } else {
            tv_week_work_day.setText("0");
            tv_week_work_hour.setText("0");
            tv_week_day_work_average.setText("0");
        }
    }

    /**
     * Replaces everything on the map with one marker per day that has non-zero coordinates, then
     * draws the track. Keeps points, markerList and timeList in step. Stores the list as
     * historyData for the trail screen and the electric chart sums.
     */
    private void initLocation(List<HistoryBean.HistoryData> historyData) {
        this.historyData = historyData;
        // The map and the three parallel lists are cleared together so marker indexes keep
        // matching their time labels.
        mBaiduMap.clear();
        points.clear();
        markerList.clear();
        timeList.clear();
        BitmapDescriptor bitmap = initMarker();

        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        for (HistoryBean.HistoryData hd : historyData) {
            diggerLat = hd.getLatitude();
            diggerLon = hd.getLongitude();
            // A zero latitude or longitude is treated as no position; that day gets no marker,
            // point or label.
            if (diggerLat == 0 || diggerLon == 0) {
                continue;
            }
            LatLng point = new LatLng(diggerLat, diggerLon);
            points.add(point);
            timeList.add(TimeUtils.parseTimeDay(hd.getUpdatetime()));
            MarkerOptions markerOptions = new MarkerOptions().position(point).icon(bitmap);
            markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            options.add(markerOptions);
            // Markers are added one at a time so each returned Marker can be kept for click
            // lookup; the raised z-index keeps them above the track line.
            Marker mMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));

            mMarker.setZIndex(100);
            markerList.add(mMarker);
            // The camera moves to the first valid position over 1800 ms; later points do not move
            // it.
            if (points.size() == 1 && points.get(0).latitude != 0) {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(points.get(0)), 1800);
            }
        }

        // The track needs the map size for its bounds, so it is drawn only once the map reports
        // loaded; the deferred callback also sets the flag.
        if (isMapLoaded) {
            addPolyline();
        } else {
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    isMapLoaded = true;
                    addPolyline();
                }
            });
        }
    }

    protected BitmapDescriptor initMarker() {
        // Picks the marker icon from the device's division and type codes, checking the branches
        // in order so the first match wins; any code not listed falls back to the first icon.
        String division = deviceBean.getDivision();
        String type = deviceBean.getZehd_spart();
        //挖机
        if ("01".equals(division) && ("28".equals(type) || "NE".equals(type))) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            //打桩机
        } else if ("41".equals(type) || "80".equals(type) || "82".equals(type) || "SD".equals(type) || "AD".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
        } else if ("AS".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
        } else if ("01".equals(division) && ("BA".equals(type) || "33".equals(type) || "EL".equals(type))) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
        } else if ("02".equals(division) && "29".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);
        } else if ("03".equals(division) && "11".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);
        } else if ("03".equals(division) && "12".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);
        } else if ("03".equals(division) && "14".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);
        } else if ("03".equals(division) && "17".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
        } else if ("03".equals(division) && "18".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);
        } else if ("SL".equals(type)) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
        } else {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
        }
    }


    /**
     * 绘制轨迹
     */
    private void addPolyline() {
        // A track needs at least two points; with one or none only the markers remain and the
        // camera stays as initLocation left it.
        if (points.size() > 1) {
            OverlayOptions polyline = new PolylineOptions().width(3).color(0xaaFF0000).points(points).visible(true);
            mBaiduMap.addOverlay(polyline);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                if (point.latitude != 0 && point.longitude != 0) {
                    builder = builder.include(point);
                }
            }
            // Fits all points in view, with half the map width and height passed as the bounds
            // padding; this uses the view size, which is why drawing waits for the map to load.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * The ranking view is shown only when the city, province and nation ranks all exist and carry
     * a non-empty ranking; otherwise the view keeps whatever visibility it had.
     */
    @Override
    public void showRanking(RankBean rankBean) {
        if (rankBean.getCityRank() != null && rankBean.getProvinceRank() != null &&
                rankBean.getNationRank() != null &&
                !StringUtils.isEmpty(rankBean.getCityRank().getRanking()) &&
                !StringUtils.isEmpty(rankBean.getProvinceRank().getRanking()) &&
                !StringUtils.isEmpty(rankBean.getNationRank().getRanking())) {
            ll_ranking_view.setVisibility(View.VISIBLE);
            setBottomViewMargin(true);

            // Builds HTML so each rank number is rendered in orange through the font tags.
            String str = "您本周工时在" + rankBean.getCityRank().getAreaName() + "排名<font color='#FE9E00'>" + rankBean.getCityRank().getRanking() + "</font>名，"
                    + rankBean.getProvinceRank().getAreaName() + "排名<font color='#FE9E00'>" + rankBean.getProvinceRank().getRanking() + "</font>名，"
                    + rankBean.getNationRank().getAreaName() + "排名<font color='#FE9E00'>" + rankBean.getNationRank().getRanking() + "</font>名。（相同机型排名）";
            tv_ranking.setText(Html.fromHtml(str));
        }
    }

    @Override
    public void hideRanking() {
        ll_ranking_view.setVisibility(View.GONE);
    }

    /**
     * 非MVP方法
     */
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
     * Fetches history for the week the calendar now shows, from its first to its last day;
     * one-digit months and days are not zero-padded. Style code 15 uses the other-brand request,
     * all others the standard one. Both answers come back through showMachineHistory. Each call
     * also logs a week-change statistics event with the user's roles.
     */
    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
        // The day total belongs to the old week, so it is hidden until the new data arrives.
        tv_this_day_work_time.setVisibility(View.GONE);
        if (deviceStyles == 15) {
            String startDate = weekCalendars.get(0).getYear() + "-" + weekCalendars.get(0).getMonth() + "-" + weekCalendars.get(0).getDay();
            String endDate = weekCalendars.get(weekCalendars.size() - 1).getYear() + "-" + weekCalendars.get(weekCalendars.size() - 1).getMonth() + "-" + weekCalendars.get(weekCalendars.size() - 1).getDay();
            mPresenter.fetchOtherBrandMachineHistory(macid, startDate, endDate);
        } else {
            String startDate = weekCalendars.get(0).getYear() + "-" + weekCalendars.get(0).getMonth() + "-" + weekCalendars.get(0).getDay();
            String endDate = weekCalendars.get(weekCalendars.size() - 1).getYear() + "-" + weekCalendars.get(weekCalendars.size() - 1).getMonth() + "-" + weekCalendars.get(weekCalendars.size() - 1).getDay();
            mPresenter.fetchMachineHistory(macid, startDate, endDate);
        }
        //埋点统计
        Map<String, String> map = new HashMap<>();
        map.put("角色", EVIUtils.getRoles());
        StatService.onEvent(getActivity(),
                "V3_Home_Digger_HisWeekChange",
                "工况-历史周切换",
                1,
                map);
    }

    /**
     * Shows the device's cumulative hours for the selected day when the loaded week has a record
     * for it. It is called from both setCurrentSelectDate and showMachineHistory, so it fills in
     * whichever of the two arrives last. It returns quietly if either the date or the list is
     * missing.
     */
    private void showTotalWorkTime() {
        if (mCurrentSelectYear == 0 || mCurrentSelectMonth == 0 || mCurrentSelectDay == 0) {
            return;
        }
        if (historyDayData == null) {
            return;
        }

        String str = mCurrentSelectYear + "";
        String dSTR = mCurrentSelectYear + "年";
        if (mCurrentSelectMonth < 10) {
            str = str + "0" + mCurrentSelectMonth;
            dSTR = dSTR + "0" + mCurrentSelectMonth + "月";
        } else {
            str = str + mCurrentSelectMonth;
            dSTR = dSTR + mCurrentSelectMonth + "月";
        }
        if (mCurrentSelectDay < 10) {
            str = str + "0" + mCurrentSelectDay;
            dSTR = dSTR + "0" + mCurrentSelectDay + "日";
        } else {
            str = str + mCurrentSelectDay;
            dSTR = dSTR + mCurrentSelectDay + "日";
        }
        // The key is parsed in the device's default time zone at midnight and must equal the
        // record's timestamp exactly to match.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        try {
            Date date = simpleDateFormat.parse(str);

            for (HistoryBean.HistoryData hdt : historyDayData) {
                if (hdt.getUpdatetime() == date.getTime()) {
                    // A matching day with zero cumulative hours leaves the label hidden, but the
                    // loop still stops at that day.
                    if (hdt.getTotalworkhours() > 0) {
                        tv_this_day_work_time.setVisibility(View.VISIBLE);
                        String st = "截至" + dSTR + "设备总工时为：<font color='#FF9F00'>" + DateUtils.workTimeFormat(hdt.getTotalworkhours()) + "</font>";
                        tv_this_day_work_time.setText(Html.fromHtml(st));
                    }
                    break;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selecting a day hides the old total, stores the new day (refetching the ranking and retrying
     * the total), and asks the host for a day report if the loaded week has a record stamped at
     * that day's local midnight. Days with no record open nothing.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        tv_this_day_work_time.setVisibility(View.GONE);
        setCurrentSelectDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (historyDayData == null) {
            return;
        }
        //点击每天日期进入
        Calendar instance = Calendar.getInstance();
        // The selected day is set to 00:00:00.000 in the default time zone so it can match the
        // midnight timestamps of the records.
        instance.setTime(new Date(calendar.getTimeInMillis()));
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);

        for (HistoryBean.HistoryData hdt : historyDayData) {
            if (hdt.getUpdatetime() == instance.getTimeInMillis()) {
                // The host must be a DeviceHistoryActivity; the report is requested at most once,
                // for the first matching record.
                DeviceHistoryActivity deviceActivity = (DeviceHistoryActivity) getActivity();
                deviceActivity.dayReport(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                break;
            }
        }
    }

    /**
     * Keeps the month title in step as the calendar pages, padding one-digit months.
     */
    @Override
    public void onMonthChange(int year, int month) {
        String str = month < 10 ? ("0" + month) : ("" + month);
        tv_selected_month.setText(year + "年" + str + "月");
    }


    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }


    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Called with true when the ranking is shown; the body is empty, so the call changes no
     * layout.
     */
    private void setBottomViewMargin(boolean isAddMargin) {
    }
}
