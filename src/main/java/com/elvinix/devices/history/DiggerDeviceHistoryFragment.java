/*
 * Shows a machine's working history one calendar week at a time. The week strip picks the range,
 * the presenter fetches it, and the result feeds a Baidu map track, weekly totals, bar-and-line
 * charts and a per-day cumulative-hours line. initData uses the views that initView finds, and it
 * creates the presenter before anything calls it. Results come back through the
 * HistoryContract.View callbacks, mainly showMachineHistory, showRanking, showDayWorkTime and
 * showHisEleConsume. historyDayData is set when a week's history arrives and is shared by the
 * charts, the total-hours line and day selection. devicesStyle chooses between the fuel and the
 * electric work-time chart and between two history requests.
 */
package com.elvinix.devices.history;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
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
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.chart.ChartUtil;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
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
import com.elvinix.devices.history.bean.PowerCurveBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.fuelLevel.FuelLevelHistoryActivity;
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
import com.elvinix.view.NewWorkStateDetailView;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.WorkStateBarChart;
import com.elvinix.view.WorkTimeDetailsDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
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
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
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
 * Serves as the View of HistoryContract and as listener for the calendar strip's week, month and
 * day events and for chart selection. Clicks from the week arrows, date row, map row and detail
 * toggle all arrive at onClick.
 */
public class DiggerDeviceHistoryFragment extends BaseLazyFragment implements
        com.haibin.calendarview.CalendarView.OnCalendarSelectListener,
        com.haibin.calendarview.CalendarView.OnWeekChangeListener, com.haibin.calendarview.CalendarView.OnMonthChangeListener, HistoryContract.View, OnChartValueSelectedListener {

    /**
     * Month picker built in initData; it is null before then, which is why onClick checks it
     * before calling show().
     */
    private TimePickerView mTimePickerView;

    private com.haibin.calendarview.CalendarView calendarView;
    private LinearLayout ll_previous_week;
    private LinearLayout ll_next_week;
    private LinearLayout ll_select_date;
    private TextView tv_selected_month;
    private LinearLayout ll_week_location, ll_fuel_consume_view;
    private TextView tv_fuel_level_history, tv_week_work_day, tv_week_work_hour, tv_week_day_work_average;
    /**
     * Stored user code read from Hawk in initData; it is passed to integralUpdate when the user
     * agrees to pay for fuel data.
     */
    private String uid;
    /**
     * Device passed in through the arguments; it supplies the id, the codes that pick the marker
     * icon, and the extras for the screens opened from here.
     */
    protected MachineData deviceBean;
    private TextView tv_day_work_time;
    private TextView tv_data_day;

    /**
     * Set by the map's loaded callback. initLocation draws the polyline at once only when this is
     * true, and otherwise defers it to a new callback.
     */
    boolean isMapLoaded = false;
    /**
     * Track points of the loaded week, holding only days whose latitude and longitude are both
     * nonzero; initLocation rebuilds it and addPolyline reads it.
     */
    List<LatLng> points = new ArrayList<LatLng>();

    //mapView
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Coordinates of the history entry being handled in initLocation, overwritten on every pass of
     * its loop.
     */
    double diggerLat;
    double diggerLon;
    private RelativeLayout rl_history;
    private LinearLayout ll_ranking_view;
    private HistoryContract.Presenter mPresenter;
    private NewWorkStateView pdwsv_work_time;
    private NewWorkStateDetailView pdwsdv_work_time;
    private TextView tv_db_time;
    private TextView tv_dg_time;
    private TextView tv_qd_time;
    private TextView tv_hz_time;
    private TextView tv_yxz_time;
    private TextView tv_zxz_time;
    /**
     * Selected day in compact yyyyMMdd form, sent as the ranking request date; month 3 and day 7
     * end it in 0307.
     */
    private String dateStr;
    /**
     * Selected day in dashed yyyy-MM-dd form, used as the title prefix of the work-time detail
     * dialog.
     */
    private String dateTitleStr;
    private WorkStateBarChart wsbc;
    /**
     * Machine category read from the arguments; it stays -1 only until onCreate runs. Value 2
     * picks the electric chart, 15 picks the other history request and hides the compare link, and
     * 0 or 1 mix idle and smash segments into the day line.
     */
    private int devicesStyle = -1;
    /**
     * Every segment drawn on the day time line: the work segments plus, for styles 0 and 1, idle
     * segments typed 1 and smash segments typed 2.
     */
    private ArrayList<MachineWorkDayTimeBean> mWorkDayTimes = new ArrayList<>();
    /**
     * Work segments only; this is the list given to the detail dialog when the time line is
     * tapped.
     */
    private ArrayList<MachineWorkDayTimeBean> mWorkTimes = new ArrayList<>();
    /**
     * Same list as historyDayData once initLocation has run; it is passed to DeviceTrailActivity
     * from the map tap and from the location row.
     */
    private List<HistoryBean.HistoryData> historyData = new ArrayList<>();
    /**
     * Daily total work hours of the week in history order. It is rebuilt on each history result
     * and handed as an array to the hidden wsbc chart.
     */
    private ArrayList<Float> totalWorkTimeList = new ArrayList<>();
    private TextView tv_ranking;
    /**
     * Device id used in every presenter request; initData falls back to the serial number when the
     * device has no macid.
     */
    private String macid;
    private TextView tv_work_status_title;
    private LinearLayout ll_show_detail;
    private TextView tv_this_day_work_time;
    private LinearLayout ll_work_time;
    private CombinedChart cc_work_time;
    /**
     * Argument flag, forwarded as haveFuelConsume to the operator profile screen.
     */
    private boolean isHaveFuelConsume;
    private TextView tv_work_compare;
    /**
     * Day labels kept parallel to markerList: index n holds the formatted updatetime of marker n.
     * Both lists must be appended and cleared together.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    /**
     * Bubble currently shown over a tapped marker; it is replaced on each tap.
     */
    private InfoWindow mInfoWindow;
    /**
     * Markers of the current week in the order they were added; the marker click handler looks up
     * the tapped marker's index here.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();
    /**
     * Selected calendar day. A zero in any of the three fields means no day has been chosen yet,
     * and showTotalWorkTime then returns early.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private LinearLayout ll_work_time_el;
    private CombinedChart cc_work_time_el;
    /**
     * Per-day electric consumption from showHisEleConsume; showCombineELChartData reads it by the
     * same index as historyDayData.
     */
    private List<EleConsumeData> eleConsumeData;

    private LinearLayout ll_work_detail;
    private ImageView iv_show_detail;

    /*
     * 工作时间明细
     */
    private LinearLayout ll_work_time_detail;
    protected BarChart bc_work_time_detail;

    /*
     * 工作时间总计
     */
    private LinearLayout ll_work_time_summary;
    protected HorizontalBarChart hbc_work_time_summary;
    protected XAxis wdXAxis;
    protected YAxis wdYAxis;

    /**
     * 开工时间线
     */
    private View rl_digger_detail_today_work_time_line;

    /**
     * Packs the arguments under the keys that onCreate reads back. The 1 given to Bundle is only
     * an initial capacity, and the bundle grows to hold all four entries.
     */
    public static final DiggerDeviceHistoryFragment Instance(MachineData deviceBean, int fitting, boolean isHaveFuelConsume, int devicesStyle) {
        DiggerDeviceHistoryFragment fragment = new DiggerDeviceHistoryFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("deviceBean", deviceBean);
        bundle.putInt("fitting", fitting);
        bundle.putBoolean("isHaveFuelConsume", isHaveFuelConsume);
        bundle.putInt("devicesStyle", devicesStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is assumed non-null, so the fragment has to be created through Instance.
        // A missing isHaveFuelConsume key gives false and a missing devicesStyle gives 0.
        isHaveFuelConsume = getArguments().getBoolean("isHaveFuelConsume",false);
        deviceBean = (MachineData)getArguments().getSerializable("deviceBean");
        devicesStyle = getArguments().getInt("devicesStyle");
    }

    @Override
    protected void initView() {
        // Views can be looked up only after the layout is set. Each combined chart is configured
        // right after it is found, so its axes are ready before any data call.
        setContentView(R.layout.act_digger_history_work);
        rl_history = (RelativeLayout) getView(R.id.rl_history);
        wsbc = (WorkStateBarChart) getView(R.id.wsbc);
        // The bar chart still receives daily totals in showMachineHistory but stays hidden here.
        wsbc.setVisibility(View.GONE);
        mMapView = (TextureMapView) getView(R.id.map_view);
        // The map is shown without scale bar, zoom buttons or compass, and its logo sits at the
        // bottom right.
        mMapView.showScaleControl(false);//设置比例尺是否显示
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);//设置logo 的位置
        mMapView.showZoomControls(false);//设置缩放控件是否显示
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setCompassEnable(false);//设置指南针不显示
        ll_week_location = (LinearLayout) getView(R.id.ll_week_location);
        ll_fuel_consume_view = (LinearLayout) getView(R.id.ll_fuel_consume_view);
        pdwsv_work_time = (NewWorkStateView) getView(R.id.pdwsv_work_time);
        pdwsdv_work_time = (NewWorkStateDetailView) getView(R.id.pdwsdv_work_time);
        tv_db_time = (TextView) getView(R.id.tv_db_time);
        tv_dg_time = (TextView) getView(R.id.tv_dg_time);
        tv_qd_time = (TextView) getView(R.id.tv_qd_time);
        tv_hz_time = (TextView) getView(R.id.tv_hz_time);
        tv_yxz_time = (TextView) getView(R.id.tv_yxz_time);
        tv_zxz_time = (TextView) getView(R.id.tv_zxz_time);
        ll_show_detail = (LinearLayout) getView(R.id.ll_show_detail);
        ll_work_detail = (LinearLayout) getView(R.id.ll_work_detail);
        iv_show_detail = (ImageView) getView(R.id.iv_show_detail);
        tv_day_work_time = (TextView) getView(R.id.tv_day_work_time);
        tv_data_day = (TextView) getView(R.id.tv_data_day);
        tv_data_day.setVisibility(View.GONE);
        calendarView = (CalendarView) getView(R.id.calendarView);
        tv_work_status_title = (TextView) getView(R.id.tv_work_status_title);
        tv_week_work_day = (TextView) getView(R.id.tv_week_work_day);
        tv_week_work_hour = (TextView) getView(R.id.tv_week_work_hour);
        tv_week_day_work_average = (TextView) getView(R.id.tv_week_day_work_average);
        tv_work_compare = (TextView) getView(R.id.tv_work_compare);
        tv_selected_month = (TextView) getView(R.id.tv_selected_month);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
        ll_previous_week = (LinearLayout) getView(R.id.ll_previous_week);
        ll_next_week = (LinearLayout) getView(R.id.ll_next_week);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
        ll_ranking_view = (LinearLayout) getView(R.id.ll_ranking_view);
        tv_ranking = (TextView) getView(R.id.tv_ranking);
        tv_fuel_level_history = (TextView) getView(R.id.tv_fuel_level_history);
        tv_this_day_work_time = (TextView) getView(R.id.tv_this_day_work_time);
        // Hidden until showTotalWorkTime finds the selected day in the loaded week with positive
        // cumulative hours.
        tv_this_day_work_time.setVisibility(View.GONE);
        ll_work_time = (LinearLayout) getView(R.id.ll_work_time);
        ll_work_time_el = (LinearLayout) getView(R.id.ll_work_time_el);
        cc_work_time = (CombinedChart) getView(R.id.cc_work_time);
        initCombineChart();
        cc_work_time_el = (CombinedChart) getView(R.id.cc_work_time_el);
        initEleCombineChart();
        ll_work_time_detail = (LinearLayout) getView(R.id.ll_work_time_detail);
        bc_work_time_detail = (BarChart) getView(R.id.bc_work_time_detail);
        ll_work_time_summary = (LinearLayout) getView(R.id.ll_work_time_summary);
        hbc_work_time_summary = (HorizontalBarChart) getView(R.id.hbc_work_time_summary);
        ChartUtil.initHorizontalBarChartForWorkTimeSummary(hbc_work_time_summary, null, null);
        rl_digger_detail_today_work_time_line = getView(R.id.rl_digger_detail_today_work_time_line);
        // This time-line block is hidden here, and no method below shows it again.
        rl_digger_detail_today_work_time_line.setVisibility(View.GONE);
    }

    /**
     * Sets up the fuel work-time chart. Gestures, zoom, description and legend are off, and zero
     * viewport offsets let the bars fill the view edge to edge.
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
        // Bars are drawn first, so the idle-ratio line and its labels are painted over them.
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
        // The right axis carries the idle ratio but spans -4 to 1.4. A ratio of 0 therefore sits
        // 4/5.4 of the height up, about 74 percent, and a ratio of 1 near the top, which keeps the
        // line above most bars.
        rightAxis.setAxisMinimum(-4f);
        rightAxis.setAxisMaximum(1.4f);
        rightAxis.setDrawLabels(false);

        YAxis leftAxis = cc_work_time.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));
        leftAxis.setAxisMinimum(0);
        // The left axis holds hours on a fixed 0 to 38 scale with 38 forced, evenly spaced grid
        // lines and no labels. A 24-hour bar reaches 24/38 of the height, about 63 percent.
        leftAxis.setAxisMaximum(38);
        leftAxis.setLabelCount(38, true);
        leftAxis.setDrawLabels(false);
        XAxis xAxis = cc_work_time.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // Each day takes one x unit starting at 0. The axis is then disabled, so only its range
        // and granularity matter.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        cc_work_time.getXAxis().setEnabled(false);
    }

    /**
     * Same layout as the fuel chart, except that both y axes start at 0 and neither has a maximum
     * here; showCombineELChartData sets the maximums from each week's data.
     */
    private void initEleCombineChart(){
        cc_work_time_el.getDescription().setEnabled(false);
        cc_work_time_el.setScaleEnabled(false);
        cc_work_time_el.setBackgroundColor(Color.WHITE);
        cc_work_time_el.setDrawGridBackground(false);
        cc_work_time_el.setDrawBarShadow(false);
        cc_work_time_el.setDoubleTapToZoomEnabled(false);
        cc_work_time_el.setHighlightFullBarEnabled(false);
        cc_work_time_el.setViewPortOffsets(0, 0, 0, 0);
        cc_work_time_el.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        Legend l = cc_work_time_el.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        YAxis rightAxis = cc_work_time_el.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);
        rightAxis.setDrawLabels(false);

        YAxis leftAxis = cc_work_time_el.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));
        leftAxis.setDrawLabels(false);
        XAxis xAxis = cc_work_time_el.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        cc_work_time_el.getXAxis().setEnabled(false);
    }

    @Override
    protected void initData() {
        // macid is read before the presenter exists because every request below needs it.
        uid = (String) Hawk.get("uniquecode");
        macid = deviceBean.getMacid();
        if(macid==null){
            macid = deviceBean.getSerialno();
        }
        // The presenter must exist before setCurrentSelectDate, which requests the ranking through
        // it, and before onWeekChange, which requests the week's history.
        mPresenter = new HistoryPresenter(this);
        // Starts on today's date. onWeekChange is called directly with the strip's current week,
        // so the first week loads without waiting for a calendar event.
        setCurrentSelectDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        onWeekChange(calendarView.getCurrentWeekCalendars());
        String tmpMonth = "";
        // Months below 10 get a leading zero, so month 3 is shown as 03.
        if (calendarView.getCurMonth() < 10) {
            tmpMonth = "0" + (calendarView.getCurMonth());
        } else {
            tmpMonth = "" + (calendarView.getCurMonth());
        }

        tv_selected_month.setText((calendarView.getCurYear()) + "年" + tmpMonth + "月");
        // Only marks the map as loaded. If history arrives first, initLocation replaces this
        // callback with one that also draws the polyline.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
            }
        });
        // The guide screen opens whenever this key is absent from Hawk; nothing in this class
        // writes the key.
        if (!Hawk.contains("guide_device_history")) {
            Intent intent = new Intent();
            intent.putExtra("guideType", "0");
            intent.setClass(getActivity(), FunctionGuideActivity.class);
            startActivity(intent);
        }
        // Picking a date moves the calendar to day 1 of the chosen month; Calendar.MONTH counts
        // from zero, hence the +1. onWeekChange is then called with the week now shown.
        mTimePickerView = PickerHelper.initDatePicker(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // The picked date is cut to year and month, and its dash is replaced by the year
                // character, giving the same label form as onMonthChange.
                dateString = DataUtils.formatDate(dateString, "yyyy-MM");
                tv_selected_month.setText(dateString.replace("-", "年") + "月");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
                onWeekChange(calendarView.getCurrentWeekCalendars());
            }
        });

        // The draggable operator button is added only when the stored choice exists and is not the
        // string true. Tapping it opens the operator profile with the device and the fuel flag.
        if (Hawk.contains("work_state_new_or_old_select") && !Hawk.get("work_state_new_or_old_select").equals("true")) {
            FloatDragView.addFloatDragView(getActivity(), rl_history, R.mipmap.ic_operator_persona,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
        mPresenter.fetchDeviceIsAttention(macid);
        // Style 15 hides the compare link; the same style uses fetchOtherBrandMachineHistory in
        // onWeekChange.
        if (devicesStyle == 15) {
            tv_work_compare.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the host to DeviceHistoryActivity, so this fragment must be hosted by that activity;
     * any other host throws ClassCastException.
     */
    @Override
    public void isAttentionDevice() {
        ((DeviceHistoryActivity)getActivity()).showWaterMark();
    }

    @Override
    protected void setListener() {
        // Every clickable view routes to onClick, and the calendar strip reports week, month and
        // day changes to this fragment's callbacks.
        ll_previous_week.setOnClickListener(this);
        ll_next_week.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        ll_week_location.setOnClickListener(this);
        tv_fuel_level_history.setOnClickListener(this);
        tv_work_status_title.setOnClickListener(this);
        pdwsv_work_time.setOnClickListener(this);
        ll_show_detail.setOnClickListener(this);
        tv_work_compare.setOnClickListener(this);
        /**
         * 添加点击监听
         */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Finds the tapped marker's index by identity. Because markerList and timeList are
                // filled in step, the same index gives that day's label. Returning true marks the
                // click as handled.
                for (Marker m : markerList) {
                    if (m == marker) {
                        int position = markerList.indexOf(m);
                        //初始化一个TextView作为气泡
                        TextView textView = new TextView(mContext);
                        textView.setBackgroundResource(R.mipmap.popup);    //设置背景图
                        textView.setTextColor(mContext.getResources().getColor(R.color.important_red));
                        textView.setPadding(10, 10, 10, 10);
                        String time = timeList.get(position);
                        textView.setText(time);
                        //初始化一个InfoWindow，参数1为气泡布局，参数2为气泡中心点，参数3为该气泡在y轴上的偏移，参数4为点击事件
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                //隐藏气泡
                                mBaiduMap.hideInfoWindow();
                            }
                        };
                        LatLng ll = marker.getPosition();
                        // The bubble is rendered from the TextView as a bitmap at the marker's
                        // position, shifted by -60 on the y axis. Tapping the bubble hides it
                        // again.
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), ll, -60, listener);
                        //显示气泡
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                }
                return true;
            }
        });
        // A tap anywhere on the map opens the full track with the current week's history, just
        // like the location row in onClick. POI taps are ignored.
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
     * Stores the day and builds the compact and dashed date strings with two-digit month and day;
     * month 3 and day 7 give 0307 and 03-07 after the year. It then hides the ranking row and
     * refreshes the cumulative-hours line.
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;

        dateTitleStr = year + "-";
        dateStr = "";
        dateStr += year;
        if (month < 10) {
            dateStr += "0" + month;
            dateTitleStr += "0" + month + "-";
        } else {
            dateStr += month;
            dateTitleStr += month + "-";
        }
        if (day < 10) {
            dateStr += "0" + day;
            dateTitleStr += "0" + day;
        } else {
            dateStr += day;
            dateTitleStr += day;
        }
        ll_ranking_view.setVisibility(View.GONE);
        // The ranking row stays hidden until showRanking receives a complete answer.
        mPresenter.fetchDeviceRanking(macid, dateStr, "2");
        showTotalWorkTime();
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first; then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_week_location:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("historyData", (Serializable) historyData);
                bundle.putSerializable("deviceBean", deviceBean);
                intent.setClass(getActivity(), DeviceTrailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_previous_week:
                // The arrows move the calendar strip back or forward one page with animation.
                calendarView.scrollToPre(true);
                break;
            case R.id.ll_next_week:
                calendarView.scrollToNext(true);
                break;
            case R.id.ll_select_date:
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
                break;
            case R.id.tv_fuel_level_history:
                Intent intentHistory = new Intent();
                Bundle bundleHistory = new Bundle();
                bundleHistory.putSerializable("deviceBean", deviceBean);
                intentHistory.setClass(getActivity(), FuelLevelHistoryActivity.class);
                intentHistory.putExtras(bundleHistory);
                startActivity(intentHistory);
                break;
            case R.id.tv_work_status_title:
                ToastUtils.show("点击时间轴试试吧~~");
                break;
            // Only work segments are listed; when no segment was loaded for the day, a toast is
            // shown instead.
            case R.id.pdwsv_work_time://弹出当日时间轴数据列表弹框

                if (mWorkTimes != null && mWorkTimes.size() > 0) {
                    final WorkTimeDetailsDialog workTimeDetailsDialog = new WorkTimeDetailsDialog(getActivity(), mWorkTimes);
                    workTimeDetailsDialog.setTitle(dateTitleStr + "开工时间明细");
                } else {
                    ToastUtils.show("当日无开工明细数据");
                }
                break;
            case R.id.ll_show_detail:
                // Toggles the detail block and swaps the arrow icon to match its new state.
                if (ll_work_detail.getVisibility() == View.GONE) {
                    ll_work_detail.setVisibility(View.VISIBLE);
                    iv_show_detail.setImageResource(R.mipmap.ic_array_up);
                } else {
                    ll_work_detail.setVisibility(View.GONE);
                    iv_show_detail.setImageResource(R.mipmap.ic_array_down);

                }
                break;
            case R.id.tv_work_compare:
                HashMap<String, Object> hashMap = new HashMap<>();
                // Opens the compare-hours page of the mini app with an empty parameter map.
                UniAppManager.getInstance().showUniApp("pages/CompareWorkingHours", hashMap, UniAppOpenIdEnum.UNI_APP_ID_VUE3_WORK.getValue());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view is given the fragment's pause, resume and destroy events, as the Baidu map
        // SDK requires for TextureMapView.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        // Map resources are released and the presenter unsubscribed before the base class tears
        // down; mMapView is null afterwards.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mPresenter.unsubscribe();
        super.onDestroy();
    }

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

    @Override
    public void hideRanking() {
        ll_ranking_view.setVisibility(View.GONE);
    }

    @Override
    public void showRanking(RankBean rankBean) {
        // The row appears only when the city, province and nation ranks are all present with
        // non-empty rankings; otherwise it stays as setCurrentSelectDate or hideRanking left it.
        // Html.fromHtml turns the font tags into coloured rank numbers.
        if (rankBean.getCityRank() != null
                && rankBean.getProvinceRank() != null
                && rankBean.getNationRank() != null
                && !StringUtils.isEmpty(rankBean.getCityRank().getRanking())
                && !StringUtils.isEmpty(rankBean.getProvinceRank().getRanking())
                && !StringUtils.isEmpty(rankBean.getNationRank().getRanking())) {
            ll_ranking_view.setVisibility(View.VISIBLE);
            String showText = "您本周工时在%s排名<font color='#FE9E00'>%s</font>名，%s排名<font color='#FE9E00'>%s</font>名，%s排名<font color='#FE9E00'>%s</font>名。（相同机型排名）";
            String msg = String.format(showText, rankBean.getCityRank().getAreaName(),
                    rankBean.getCityRank().getRanking(),
                    rankBean.getProvinceRank().getAreaName(),
                    rankBean.getProvinceRank().getRanking(),
                    rankBean.getNationRank().getAreaName(),
                    rankBean.getNationRank().getRanking());
            tv_ranking.setText(Html.fromHtml(msg));
        }
    }

    @Override
    public void fuelDataPointPaidOrNot(boolean paid) {
        // Paid data opens the fuel screen for this macid; otherwise the user is first asked to pay
        // points.
        if (paid) {//已支付
            Intent intent = new Intent(getActivity(), FuelConsumeActivity.class);
            intent.putExtra("mac_id", macid);
            startActivity(intent);
        } else {//未支付,显示弹窗提示，是否支付相应金额查看
            showPointCostDialog();
        }
    }

    public void showPointCostDialog() {
        // Any progress dialog is hidden first. Confirming dismisses the dialog and calls
        // integralUpdate with the stored user code and 22.
        hideProgressDialog();
        final WarningDialog dialog = new WarningDialog(getActivity(), false);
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

    /**
     * This callback and several below it have empty bodies, so those presenter results leave the
     * screen unchanged.
     */
    @Override
    public void showDayFuelConsume(FuelConsumeData fuelConsumeData) {

    }

    @Override
    public void showFuelConsumeFailed() {

    }

    @Override
    public void showChargingInformation(int cnum) {

    }

    @Override
    public void showElePileChatData(int powerSourceMode, List<ElePileChatDataBean> mElePileChatDataBeanList) {

    }

    @Override
    public void showDayWorkTime(DayWorkTimeBean dayWorkTimeBean) {
        // Both lists are cleared first, so a new day replaces the old segments instead of adding
        // to them.
        mWorkDayTimes.clear();
        mWorkTimes.clear();
        if (dayWorkTimeBean.getDayWorkTime() != null) {
            // The day total arrives as a string; Float.parseFloat throws NumberFormatException if
            // it is not numeric.
            tv_day_work_time.setText(DateUtils.workTimeFormat(Float.parseFloat(dayWorkTimeBean.getDayWorkTime())));
        }
        if (dayWorkTimeBean.getWorkDayTime() != null) {

            mWorkTimes.addAll(dayWorkTimeBean.getWorkDayTime());
            mWorkDayTimes.addAll(dayWorkTimeBean.getWorkDayTime());
        }
        // Only styles 0 and 1 mix idle and smash segments into the drawn list, tagging them with
        // types 1 and 2; mWorkTimes keeps only work segments.
        if (devicesStyle == 0 || devicesStyle == 1) {
            if (dayWorkTimeBean.getIdleTimeLine() != null) {
                for (MachineWorkDayTimeBean idleTime : dayWorkTimeBean.getIdleTimeLine()) {
                    idleTime.setType(1);
                }
                mWorkDayTimes.addAll(dayWorkTimeBean.getIdleTimeLine());
            }
            if (dayWorkTimeBean.getSmashTimeLine() != null) {
                for (MachineWorkDayTimeBean smashTime : dayWorkTimeBean.getSmashTimeLine()) {
                    smashTime.setType(2);
                }
                mWorkDayTimes.addAll(dayWorkTimeBean.getSmashTimeLine());
            }
        }
        // The idle and smash lists are also passed on their own for every style, and either may be
        // null.
        pdwsv_work_time.refreshWorkState(mWorkDayTimes, dayWorkTimeBean.getIdleTimeLine(), dayWorkTimeBean.getSmashTimeLine());

    }

    @Override
    public void updateHourDetailTimeLineData(HourDetailBean data) {

    }

    @Override
    public void showSingleHoleDetail(HoleDetailResponseBean holeDetailResponseBean) {

    }

    /**
     * Replaces the week's data and refreshes every dependent view: the hidden bar chart, map
     * track, weekly totals, fuel or electric chart, detail and summary charts, and the
     * cumulative-hours line. history.getData() must be non-null, since the loop reads it before
     * any check.
     */
    @Override
    public void showMachineHistory(HistoryBean history) {
        totalWorkTimeList.clear();
        historyDayData = history.getData();
        for(HistoryBean.HistoryData historyData :historyDayData){
            totalWorkTimeList.add(historyData.getTotalwktime());
        }
        wsbc.setData(totalWorkTimeList.toArray(new Float[totalWorkTimeList.size()]));
        initLocation(history.getData());
        showWorkAnalyse(history.getData());
        // A result other than 1 is reported by toast, but only after the views were updated with
        // whatever data came back.
        if ((history.getResult() != 1)) {
            ToastUtils.show(history.getMessage());
        }
        // 历史工时
        if (historyDayData != null && historyDayData.size() > 0) {
            // Style 2 shows the electric chart, which is drawn only when showHisEleConsume
            // receives the consumption data. Its request reuses the week bounds from onWeekChange
            // with the dashes removed, so yyyy-MM-dd becomes yyyyMMdd. Other styles draw the fuel
            // chart at once.
            if (devicesStyle == 2){
                ll_work_time.setVisibility(View.GONE);
                ll_work_time_el.setVisibility(View.VISIBLE);
                mPresenter.fetchEleConsumeByHis(macid,2,startDateStr.replaceAll("-", ""),endDateStr.replaceAll("-", ""));
            }else {
                ll_work_time.setVisibility(View.VISIBLE);
                ll_work_time_el.setVisibility(View.GONE);
                showCombineChartData();
            }
        }
        // 工作时间明细
        showWorkDetailChart();
        // 工作时间总计
        showWorkSummaryChart();
        // Called again because the day may have been selected before this week's data existed.
        showTotalWorkTime();
    }

    private void showWorkDetailChart() {
        /**
         * 展示画图的数据
         */
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for(int i = 0;i<7;i++){
            float idle = (float) (2 * Math.random() + 2f / 3);
            float idle1 = (float) (2 * Math.random() + 2f / 3);
            float idle2 = (float) (2 * Math.random() + 2f / 3);
            float idle3 = (float) (2 * Math.random() + 2f / 3);
            float idle4 = (float) (2 * Math.random() + 2f / 3);
            float idle5 = (float) (2 * Math.random() + 2f / 3);
            float idle6 = (float) (2 * Math.random() + 2f / 3);
            yVals1.add(new BarEntry(i, new float[]{idle, idle1, idle2, idle3, idle4, idle5, idle6}, null));
        }

        // When the chart already holds a data set, its values are replaced in place and both the
        // data and the chart are notified. Otherwise a new stacked set with seven colours is
        // built.
        if (bc_work_time_detail.getData() != null &&
                bc_work_time_detail.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) bc_work_time_detail.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            bc_work_time_detail.getData().notifyDataChanged();
            bc_work_time_detail.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yVals1, "Statistics Vienna 2014");
            set1.setDrawIcons(false);
            set1.setColors(getColors());
            set1.setStackLabels(new String[]{"Births", "Divorces", "Marriages"});
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueFormatter(new StackedValueFormatter(false, "", 1));
            data.setValueTextColor(Color.WHITE);
            bc_work_time_detail.setData(data);
        }
        bc_work_time_detail.setFitBars(true);
        bc_work_time_detail.animateXY(1000, 1000);
        bc_work_time_detail.invalidate();
    }



    /**
     * Adds up six per-action times over the week. If their sum is zero or less, the summary block
     * is hidden. With no history the loop is skipped, and a block of zero bars is shown.
     */
    private void showWorkSummaryChart() {
        float manipulatorAction = 0f;
        float dotDigging = 0f;
        float operationOfTheFrontEnd = 0f;
        float rotationAction = 0f;
        float leftMove = 0f;
        float rightMove = 0f;
        float reset = 0f;

        if (historyDayData != null && historyDayData.size() > 0) {
            for (HistoryBean.HistoryData historyData : historyDayData) {
                manipulatorAction += historyData.getDayBoomTime();
                dotDigging += historyData.getDayStickTime();
                operationOfTheFrontEnd += historyData.getDayFrontendWorkTime();
                rotationAction += historyData.getDayRotationTime();
                leftMove += historyData.getDayLeftMovingTime();
                rightMove += historyData.getDayRightMovingTime();
            }

            if (manipulatorAction + dotDigging + operationOfTheFrontEnd + rotationAction + leftMove + rightMove + reset <= 0) {
                ll_work_time_summary.setVisibility(View.GONE);
                return;
            }
        }
        ll_work_time_summary.setVisibility(View.VISIBLE);
        String[] titles = new String[]{"动臂动作", "斗杆动作", "前端动作", "回转动作", "左行走", "右行走"};
        // Values are rounded to one decimal and listed in the reverse order of titles, so index 0
        // holds the right-walk total and index 5 the boom total; titles only sets the bar count.
        float[] showValue = new float[]{
                NumberUtils.reservedNDecimalToNumber(1, rightMove),
                NumberUtils.reservedNDecimalToNumber(1, leftMove),
                NumberUtils.reservedNDecimalToNumber(1, rotationAction),
                NumberUtils.reservedNDecimalToNumber(1, operationOfTheFrontEnd),
                NumberUtils.reservedNDecimalToNumber(1, dotDigging),
                NumberUtils.reservedNDecimalToNumber(1, manipulatorAction)
        };

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            float val = showValue[i];
            yVals1.add(new BarEntry(
                    i,
                    val
            ));
        }
        BarDataSet set;
        set = new BarDataSet(yVals1, "");
        set.setColor(Color.parseColor("#2196F3"));
        set.setValueTextColor(Color.GRAY);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.2f", value);
            }
        });
        BarData data = new BarData(set);
        // Each bar takes 0.8 of its unit, the x axis ends at 6 for the six actions, and value
        // labels show two decimals.
        data.setBarWidth(0.8f);
        data.setValueTextSize(10f);
        hbc_work_time_summary.setData(data);
        XAxis xAxis = hbc_work_time_summary.getXAxis();
        xAxis.setAxisMaximum(6f);
        hbc_work_time_summary.invalidate();
    }

    /**
     * Seven colours, one for each stacked value of the detail chart.
     */
    private int[] getColors() {
        int[] COLORFUL_COLORS = new int[7];
        COLORFUL_COLORS[0] = Color.rgb(217, 80, 138);
        COLORFUL_COLORS[1] = Color.rgb(254, 149, 7);
        COLORFUL_COLORS[2] = Color.rgb(254, 247, 120);
        COLORFUL_COLORS[3] = Color.rgb(106, 167, 134);
        COLORFUL_COLORS[4] = Color.rgb(53, 194, 209);
        COLORFUL_COLORS[5] = Color.rgb(118, 174, 175);
        COLORFUL_COLORS[6] = Color.rgb(42, 109, 130);
        return COLORFUL_COLORS;
    }

    /**
     * Week history from the latest showMachineHistory; null until the first result arrives.
     */
    private List<HistoryBean.HistoryData> historyDayData;
    /** 显示历史工作时长数据 **/
    private void showCombineChartData() {
        /**
         * 展示画图的数据
         */
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        ArrayList<Entry> checkActionTimeList = new ArrayList<>();

        // Each day adds a work bar, an idle bar capped at that day's work time so it never exceeds
        // it, and an idle-ratio point at x = i + 0.5. All bars start at x 0, and groupBars gives
        // them their real positions.
        for (int i = 0; i < historyDayData.size(); i++) {
            yVals1.add(new BarEntry(0, NumberUtils.reservedNDecimalToNumber(1,
                    historyDayData.get(i).getTotalwktime())));

            float actionTime = NumberUtils.reservedNDecimalToNumber(1, Math.min(
                    historyDayData.get(i).getIdleTime(),
                    historyDayData.get(i).getTotalwktime()));
            yVals2.add(new BarEntry(0, actionTime));

            float rate = 0;
            // The ratio is taken only on days with work and rounded to three places through a
            // string; days without work plot 0.
            if (historyDayData.get(i).getTotalwktime() > 0) {
                rate = Float.parseFloat(NumberUtils.reservedNDecimal(3, historyDayData.get(i).getIdleTimeRate()));
            }
            checkActionTimeList.add(new Entry(i + 0.5f, rate));
        }

        BarDataSet set1, set2;
        set1 = new BarDataSet(yVals1, "工作时长");
        set1.setColor(Color.rgb(253, 154, 0));
        set1.setValueTextColor(Color.rgb(253, 154, 0));
        set1.setValueTextSize(6f);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2 = new BarDataSet(yVals2, "怠速时长");
        set2.setColor(Color.rgb(255, 40, 0));
        set2.setValueTextColor(Color.rgb(255, 40, 0));
        set2.setValueTextSize(6f);
        set2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData barData = new BarData(set1, set2);
        // Both bar sets use the left hours axis, while the ratio line uses the right axis.
        barData.setBarWidth(0.25f); // x2 dataset
        // Group width is 2 × (0.25 + 0.05) + 0.4 = 1.0, so grouping from 0 puts day i's pair
        // between x = i and x = i + 1, centred on the ratio point at i + 0.5.
        barData.groupBars(0, 0.4f, 0.05f);

        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(checkActionTimeList, "怠速工时比");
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
                // The ratio is multiplied by 100 before formatting and gets a percent sign; 0.253
                // is passed on as 25.3.
                return NumberUtils.reservedNDecimal(1,value * 100) + "%";
            }
        });
        lineDataSet.setValueTextColor(Color.rgb(253, 154, 0));
        lineData.addDataSet(lineDataSet);

        CombinedData combinedData = new CombinedData();
        // Draw order comes from the chart's setDrawOrder, not from the order of these calls.
        combinedData.setData(lineData);
        combinedData.setData(barData);

        XAxis xAxis = cc_work_time.getXAxis();
        float xMax = combinedData.getXMax();
        // The x axis runs half a unit past the largest x in the combined data, so the last group
        // has room at the right edge.
        xAxis.setAxisMaximum(xMax + 0.5f);


        cc_work_time.setData(combinedData);
        cc_work_time.animateY(1400);
        cc_work_time.invalidate();
    }

    /** 展示电消耗数据 **/
    private void showCombineELChartData() {
        /**
         * 展示画图的数据
         */
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        ArrayList<Entry> checkActionTimeList = new ArrayList<>();
        // 获取最大表的值
        float maxValue = 3;
        float maxValueRight = 1;
        // eleConsumeData must have an entry for every history day at the same index, or get(i)
        // throws. The average is divided by 3 before plotting, and the labels multiply it back.
        // Example: 5.0 hours and an average of 30 give a line point of 10.0, a bar of 50.0 and a
        // bar label of 150.0.
        for (int i = 0; i < historyDayData.size(); i++) {
            float totalwktime = NumberUtils.reservedNDecimalToNumber(1,
                    historyDayData.get(i).getTotalwktime());
            // 电消耗值
            float powerconsume = NumberUtils.reservedNDecimalToNumber(1,
                    eleConsumeData.get(i).avgPowerConsume/3);
            float val = NumberUtils.reservedNDecimalToNumber(1,
                    totalwktime * powerconsume);
            maxValue = Math.max(maxValue,val);
            maxValueRight = Math.max(maxValueRight, Math.max(powerconsume, totalwktime));
            yVals1.add(new BarEntry(0, totalwktime));// 工作时长
            yVals2.add(new BarEntry(0, val)); // 电消耗

            checkActionTimeList.add(new Entry(i + 0.5f, powerconsume));  // 日平均
        }
        BarDataSet set1, set2;
        set1 = new BarDataSet(yVals1, "工作时长");
        set1.setColor(Color.rgb(253, 154, 0));
        set1.setValueTextColor(Color.rgb(253, 154, 0));
        set1.setValueTextSize(6f);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2 = new BarDataSet(yVals2, "日电耗");
        set2.setColor(Color.rgb(57, 190, 99));
        set2.setValueTextColor(Color.rgb(57, 190, 99));
        set2.setValueTextSize(6f);
        set2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Multiplies by 3 to undo the division by 3 made when the value was built.
                return NumberUtils.reservedNDecimalToNumber(1, value * 3f) + "";
            }
        });
        // Consumption bars use the right axis, whose height comes from maxValue below.
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);

        BarData barData = new BarData(set1, set2);
        barData.setBarWidth(0.25f); // x2 dataset
        barData.groupBars(0, 0.4f, 0.05f);

        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(checkActionTimeList, "日平均电耗");
        lineDataSet.setColor(Color.rgb(255,40,0));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleColor(Color.rgb(255,40,0));
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setFillColor(Color.rgb(255,40,0));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Days with a zero or negative average get no label.
                if(value<=0)
                    return "";
                return NumberUtils.reservedNDecimalToNumber(1,value*3f) + "";
            }
        });
        lineDataSet.setValueTextColor(Color.rgb(253,154,0));
        lineData.addDataSet(lineDataSet);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        combinedData.setData(barData);

        XAxis xAxis = cc_work_time_el.getXAxis();
        float xMax = combinedData.getXMax();
        xAxis.setAxisMaximum(xMax + 0.5f);

        // Axis ceilings leave headroom: 10 above the tallest consumption bar on the right, and 2
        // above the highest hours or scaled average on the left.
        cc_work_time_el.getAxisRight().setAxisMaximum(maxValue+10);
        cc_work_time_el.getAxisLeft().setAxisMaximum(maxValueRight+2);

        cc_work_time_el.setData(combinedData);
        cc_work_time_el.animateY(1400);
        cc_work_time_el.invalidate();
    }

    /**
     * Counts only days with positive hours, and the average divides by those days. For example, 0,
     * 4 and 6 hours give 2 days, 10.0 total and 5.0 average. A week with no work shows 0
     * everywhere, which avoids dividing by zero.
     */
    private void showWorkAnalyse(List<HistoryBean.HistoryData> historyList) {
        int realDay = 0;
        float realTime = 0;
        for (HistoryBean.HistoryData data : historyList) {
            if (data.getTotalwktime() > 0) {
                realDay++;
                realTime += data.getTotalwktime();
            }
        }

        if (realTime > 0) {
            tv_week_work_day.setText(realDay + "");
            tv_week_work_hour.setText(NumberUtils.reservedNDecimal(1, realTime));
            tv_week_day_work_average.setText(NumberUtils.reservedNDecimal(1, realTime / realDay));
        } else {
            tv_week_work_day.setText("0");
            tv_week_work_hour.setText("0");
            tv_week_day_work_average.setText("0");
        }
    }

    /**
     * Clears the map overlays and the parallel lists, then adds one growing marker per day that
     * has nonzero latitude and longitude, labelled with its day. The map pans to the first valid
     * point as soon as that point is added.
     */
    private void initLocation(List<HistoryBean.HistoryData> data) {
        historyData = data;
        mBaiduMap.clear();
        points.clear();
        markerList.clear();
        timeList.clear();
        BitmapDescriptor bitmap = initMarker();
        MarkerOptions option = null;
        List<OverlayOptions> optionsList = new ArrayList<>();
        for (HistoryBean.HistoryData history : data) {
            // add marker overlay
            diggerLat = history.getLatitude();//纬度
            diggerLon = history.getLongitude();//经度
            if (diggerLat != 0 && diggerLon != 0) {
                LatLng latLng = new LatLng(diggerLat, diggerLon);
                points.add(latLng);
                timeList.add(TimeUtils.parseTimeDay(history.getUpdatetime()));
                option = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap);
                option.animateType(MarkerOptions.MarkerAnimateType.grow);
                optionsList.add(option);
                Marker marker = (Marker) (mBaiduMap.addOverlay(option));
                // The raised z-index keeps the markers above the polyline drawn later.
                marker.setZIndex(100);
                markerList.add(marker);
                if (points.size() == 1) {
                    if (points.get(0).latitude != 0) {
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(points.get(0));
                        mBaiduMap.animateMapStatus(mMapStatusUpdate, 1800);
                    }
                }
            }
        }
        // The polyline needs a loaded map. If loading has not finished, a new callback replaces
        // the one from initData and draws the line when loading ends.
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

    /**
     * Picks the marker icon from the division and model codes. The first matching branch wins,
     * some branches check the model code alone, and unknown or null codes fall through to the
     * default digger icon.
     */
    protected BitmapDescriptor initMarker() {
        BitmapDescriptor bitmap;
        String division = deviceBean.getDivision();//品牌
        String zehd_spart = deviceBean.getZehd_spart();//机型
        if ("01".equals(division) && ("28".equals(zehd_spart) || "NE".equals(zehd_spart))) {//挖机
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_digger);
        } else if ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart) || "SD".equals(zehd_spart)
                || "AD".equals(zehd_spart)) {    //打桩机 旋挖钻机,夯实机
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_pile_driver_online);
        } else if ("AS".equals(zehd_spart)) {    //平地机
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_as_online);
        } else if ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(zehd_spart) || "EL".equals(zehd_spart))) {
            //装载机
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_loader_online);
        } else if ("02".equals(division) && "29".equals(zehd_spart)) {
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_qcqzj_s);
        } else if ("03".equals(division) && "11".equals(zehd_spart)) {
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_tb_s);
        } else if ("03".equals(division) && "12".equals(zehd_spart)) {
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_bc_s);
        } else if ("03".equals(division) && "14".equals(zehd_spart)) {
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_czb_s);
        } else if ("03".equals(division) && "17".equals(zehd_spart)) {
            //搅拌站
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_jbz_s);
        } else if ("03".equals(division) && "18".equals(zehd_spart)) {
            //搅拌车(包)
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_jbc_s);
        } else if ("05".equals(division) && "79".equals(zehd_spart)) {
            //抓斗车
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_grab_online);
        } else if ("100234831".equals(division) && "scm001".equals(zehd_spart)) {
            //破碎锤
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_crush_online);
        } else if ("SL".equals(zehd_spart)) {
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_sl_online);
        } else {//挖机
            bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_digger);
        }
        return bitmap;
    }

    private void addPolyline() {
        // A line needs two or more points. The map is then fitted to the bounds of all points,
        // using half of the map view's width and height as the size.
        if (points.size() > 1) {
            OverlayOptions ooPolyline = new PolylineOptions().width(3)
                    .color(0xAAFF0000).points(points).visible(true);
            mBaiduMap.addOverlay(ooPolyline);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                if (point.latitude != 0 && point.longitude != 0) {
                    builder = builder.include(point);
                }
            }
            LatLngBounds latLngBounds = builder.build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds, mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * These overrides only pass the calls on to the base class.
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

    private String startDateStr;
    private String endDateStr;

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
        // Hides the day total, then requests history from the visible week's first day to its
        // last. Style 15 sends unpadded Y-M-D bounds to the other-brand request and leaves
        // startDateStr and endDateStr unchanged. Other styles store zero-padded yyyy-MM-dd bounds,
        // which showMachineHistory reuses for the electric request. Each change is logged as a
        // statistics event with the user's roles.
        tv_this_day_work_time.setVisibility(View.GONE);
        if (devicesStyle == 15) {
            mPresenter.fetchOtherBrandMachineHistory(macid, weekCalendars.get(0).getYear() + "-" + weekCalendars.get(0).getMonth() + "-" + weekCalendars.get(0).getDay(),
                    weekCalendars.get(weekCalendars.size() - 1).getYear() + "-" + weekCalendars.get(weekCalendars.size() - 1).getMonth() + "-" + weekCalendars.get(weekCalendars.size() - 1).getDay());
        } else {
            startDateStr = weekCalendars.get(0).getYear() + "-" + (weekCalendars.get(0).getMonth() < 10 ? ("0" + weekCalendars.get(0).getMonth()) : weekCalendars.get(0).getMonth()) + "-" + (weekCalendars.get(0).getDay() < 10 ? ("0" + weekCalendars.get(0).getDay()) : weekCalendars.get(0).getDay());
            endDateStr = weekCalendars.get(weekCalendars.size() - 1).getYear() + "-" + (weekCalendars.get(weekCalendars.size() - 1).getMonth() < 10 ? ("0" + weekCalendars.get(weekCalendars.size() - 1).getMonth()) : weekCalendars.get(weekCalendars.size() - 1).getMonth()) + "-" + (weekCalendars.get(weekCalendars.size() - 1).getDay() < 10 ? ("0" + weekCalendars.get(weekCalendars.size() - 1).getDay()) : weekCalendars.get(weekCalendars.size() - 1).getDay());
            mPresenter.fetchMachineHistory(macid, startDateStr, endDateStr);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("角色", EVIUtils.getRoles());
        StatService.onEvent(getActivity(), "V3_Home_Digger_HisWeekChange", "工况-历史周切换", 1, map);
    }

    private void showTotalWorkTime() {
        // Shows the machine's cumulative hours for the selected day when that day is in the loaded
        // week with positive hours. The yyyyMMdd string parses to local midnight, so updatetime
        // must equal that instant exactly. If no day matches, the line stays hidden as callers
        // left it.
        if (mCurrentSelectYear == 0 || mCurrentSelectMonth == 0 || mCurrentSelectDay == 0 || historyDayData == null) {
            return;
        }
        String currentDate = "";
        String currentDateTitle = "";
        currentDate += mCurrentSelectYear;
        currentDateTitle += mCurrentSelectYear + "年";
        if (mCurrentSelectMonth < 10) {
            currentDate += "0" + mCurrentSelectMonth;
            currentDateTitle += "0" + mCurrentSelectMonth + "月";
        } else {
            currentDate += mCurrentSelectMonth;
            currentDateTitle += mCurrentSelectMonth + "月";
        }
        if (mCurrentSelectDay < 10) {
            currentDate += "0" + mCurrentSelectDay;
            currentDateTitle += "0" + mCurrentSelectDay + "日";
        } else {
            currentDate += mCurrentSelectDay;
            currentDateTitle += mCurrentSelectDay + "日";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = sdf.parse(currentDate);
            for (HistoryBean.HistoryData historyData : historyDayData) {
                if (historyData.getUpdatetime() == date.getTime()) {
                    if (historyData.getTotalworkhours() > 0) {
                        tv_this_day_work_time.setVisibility(View.VISIBLE);
                        String msg = "截至%s设备总工时为：<font color='#FF9F00'>%s</font>";
                        msg = String.format(msg, currentDateTitle, DateUtils.workTimeFormat(historyData.getTotalworkhours()));
                        tv_this_day_work_time.setText(Html.fromHtml(msg));
                        break;
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure only prints the stack trace and leaves the line hidden.
            e.printStackTrace();
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Both views are hidden before setCurrentSelectDate, which refetches the ranking and may
        // show the day total again.
        tv_this_day_work_time.setVisibility(View.GONE);
        ll_fuel_consume_view.setVisibility(View.GONE);
        setCurrentSelectDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(calendar.getTimeInMillis()));
        // The time is cleared to local midnight so it can equal a history entry's updatetime. The
        // day report opens only for days present in the loaded week. Before historyDayData is
        // loaded, no day report opens.
        ca.set(Calendar.HOUR_OF_DAY, 0);//过滤零点
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        if (historyDayData == null) {
            return;
        }
        // Stops at the first matching day and asks the host DeviceHistoryActivity for that day's
        // report.
        for (HistoryBean.HistoryData historyData : historyDayData) {
            if (historyData.getUpdatetime() == ca.getTimeInMillis()) {
                ((DeviceHistoryActivity) getActivity()).dayReport(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                break;
            }
        }

    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the month label in step with the calendar, padding months below 10, so 3 becomes
        // 03.
        String tmpMonth = "";
        if (month < 10) {
            tmpMonth = "0" + month;
        } else {
            tmpMonth = "" + month;
        }
        tv_selected_month.setText(year + "年" + tmpMonth + "月");
    }

    @Override
    public void showHisEleConsume(EleConsumeTotalData data) {
        // Stores the per-day consumption and draws the electric chart; historyDayData for the same
        // week must already be loaded, since the chart reads both lists by index.
        eleConsumeData = data.getPowerConsumeList();
        showCombineELChartData();
    }

    /**
     * This callback has an empty body like the others from here to the end, so those results do
     * not change this screen.
     */
    @Override
    public void showHisFuelConsume(FuelConsumeData fuelConsumBean) {

    }

    @Override
    public void hideFuelLevel() {

    }

    @Override
    public void showFuelLevel(List<FuelLevelBean> data) {

    }

    @Override
    public void showElectricDiggingPowerCurve(List<PowerCurveBean> powerCurveBeanList) {

    }

    @Override
    public void hideGearView() {

    }

    @Override
    public void showGearInfoData(GearInfoBean gearInfoBean) {

    }

    @Override
    public void showElectricDiggingPowerConsumptionCurve(List<PowerConsumptionCurveBean> powerConsumptionCurveBeans) {

    }

    @Override
    public void showDrillDepthChart(List<DrillDepthBean> drillDepthBeanList) {

    }

    @Override
    public void showHealthReportData(HealthBean healthBean) {

    }
}
