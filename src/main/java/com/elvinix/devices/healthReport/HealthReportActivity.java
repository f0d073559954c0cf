/*
 * Shows a device health report screen built from two presenter results: machine details and fault
 * advice in one, and a date range of daily health, fault-rate and six subsystem index maps in the
 * other. showHealthStatusData sorts each map by key, thins long maps by a stride, scales the
 * subsystem values to percent and rebuilds a health/fault line chart, a six-line index chart, a
 * radar chart and two flat timeline charts. Selecting a point on the health chart updates the
 * circular gauge and fault-rate text, selecting a point on the index chart redraws the radar for
 * that day, and selecting a radar spoke emphasizes the matching index line. Playback runs two
 * 12-second progress bars while Handler-posted runnables move the chart highlights one point at a
 * time, so the gauge and radar are refreshed through those same selection listeners. A date pick
 * of at most 185 days clears the charts and fetches new status data, and the full-screen buttons
 * hand every series over through Hawk.
 */
package com.elvinix.devices.healthReport;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.healthReport.bean.HealthChatDataBean;
import com.elvinix.devices.healthReport.bean.HealthReportBean;
import com.elvinix.devices.healthReport.bean.HealthStatusBean;
import com.elvinix.devices.healthReport.custom.MyValueFormatter;
import com.elvinix.devices.healthReport.fullscreen.HealthReportFullScreenActivity;
import com.elvinix.devices.healthReport.view.HealthReportMarkerView;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.BarPercentView;
import com.elvinix.view.CircleProgressView;
import com.elvinix.view.RadarMarkerView;
import com.elvinix.view.doubleDatePicker.DoubleTimeSelectDialog;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Screen state lives in the fields below: the sampled series (…ChatData), the chart entries built
 * from them (…ChatDataEntries), the playback animators and flags, and the accepted date range. The
 * chart listeners and the playback runnables all index these lists by chart x, so the lists must
 * stay in step with the entries built from them.
 */
public class HealthReportActivity extends BaseActivity implements HealthReportContract.View {

    private CircleProgressView cpv_health_score;
    private LinearLayout ll_health_score;
    private TextView tv_health_score;
    private LinearLayout ll_error_rate;
    private TextView tv_error_rate;
    private LineChart lc_health_point_chart;
    private RadarChart rc_radar_chart;
    private LineChart lc_health_chart;
    private LineChart lc_process_chart;
    private LineChart lc_process_chart_1;
    private TextView tv_health_item_color;
    private TextView tv_fault_rate_color;
    private TextView tv_fuel_rate_color;
    private TextView tv_press_rate_color;
    private TextView tv_steady_rate_color;
    private TextView tv_temp_rate_color;
    private TextView tv_work_rate_color;
    private TextView tv_gas_rate_color;
    private HealthReportContract.Presenter mPresenter;
    private TextView tv_machine_no;
    private TextView tv_machine_type;
    private TextView tv_machine_model;
    private TextView tv_report_date;
    private TextView tv_report_range;
    /**
     * Health index samples after key sorting and stride thinning. Each bean keeps the map key in
     * xIndex and the raw value string in yValue. The health-chart selection listener reads it by
     * chart x, so its order must match healthRateChatDataEntries.
     */
    private List<HealthChatDataBean> healthRateChatData;
    /**
     * Last report bean passed to showHealthReportData; it is read only inside that method.
     */
    private HealthReportBean healthReportData;
    /**
     * Fault-rate samples kept as raw fractions; they are multiplied by 100 only when turned into
     * entries or text, so a stored "0.123" shows as 12%. The selection listener reads it at the
     * same index as healthRateChatData, so both lists are expected to have the same length.
     */
    private List<HealthChatDataBean> trustRateChatData;
    /**
     * The six subsystem series here and below hold values already multiplied by 100, so "0.85" is
     * stored as "85.0". lc_health_chart plots them in the dataset order fuel, pressure, speed, oil
     * temperature, water temperature, intake, which the radar listener relies on.
     */
    private List<HealthChatDataBean> fuelIndexChatData;
    private List<HealthChatDataBean> pressIndexChatData;
    private List<HealthChatDataBean> speedIndexChatData;
    private List<HealthChatDataBean> oilTempIndexChatData;
    private List<HealthChatDataBean> waterTempIndexChatData;
    private List<HealthChatDataBean> gasTempIndexChatData;
    private BarPercentView bpv_process_bar_one;
    private BarPercentView bpv_process_bar_two;
    /**
     * Drives bpv_process_bar_one. A non-null value means a playback run exists, whether running or
     * paused; the start branch builds a new run only while it is null.
     */
    private ObjectAnimator processAnimator;
    /**
     * Drives bpv_process_bar_two alongside processAnimator. It has no listener of its own, so the
     * end-of-run reset of flags and icons comes only from processAnimator's listener.
     */
    private ObjectAnimator processAnimator1;
    private ImageView iv_process_start_1;
    private ImageView iv_process_stop_1;
    private ImageView iv_process_start_2;
    private ImageView iv_process_stop_2;
    private FrameLayout fl_process_1;
    private FrameLayout fl_process_2;
    private ImageView iv_notice_1;
    private ImageView iv_notice_2;
    private ImageView iv_notice_3;
    private FrameLayout fl_device_group;
    private LinearLayout ll_work_time_rank;
    private LinearLayout ll_water_temp_rank;
    private LinearLayout ll_oil_temp_rank;
    private TextView tv_work_time_rank;
    private TextView tv_water_temp_rank;
    private TextView tv_oil_temp_rank;
    private TextView tv_fault_label;
    private ImageView iv_full;
    private ImageView iv_full_1;
    private LinearLayout ll_select_date_start;
    private TextView tv_selected_start;
    private LinearLayout ll_select_date_end;
    private TextView tv_selected_end;
    private LinearLayout ll_fault_location;
    private FrameLayout fl_handle_guide;
    private FrameLayout fl_part_advice;
    private TextView tv_handle_guide;
    private TextView tv_part_advice;
    private TextView tv_fault_location;
    private TextView tv_fault_prediction;
    private FrameLayout fl_radar_view;
    private FrameLayout fl_system_data_view;
    /**
     * True from the first start click until the run ends or is stopped, including while paused; it
     * selects between starting a run and toggling pause.
     */
    private Boolean isProcess;
    /**
     * True only while a running playback is paused; the next start click resumes instead of
     * pausing.
     */
    private Boolean isPause;

    @Override
    protected void initView() {
        // The layout must be set before any lookup below, and before translucentStatusBar, which
        // reads the content view's first child.
        setContentView(R.layout.act_health_report);
        cpv_health_score = (CircleProgressView) getView(R.id.cpv_health_score);
        ll_health_score = (LinearLayout) getView(R.id.ll_health_score);
        tv_health_score = (TextView) getView(R.id.tv_health_score);
        ll_error_rate = (LinearLayout) getView(R.id.ll_error_rate);
        tv_error_rate = (TextView) getView(R.id.tv_error_rate);
        // Charts are looked up with findViewById and generic inference, the other views through
        // getView with an explicit cast; all of them come from the layout just set.
        lc_health_point_chart = findViewById(R.id.lc_health_point_chart);
        rc_radar_chart = findViewById(R.id.rc_radar_chart);
        lc_health_chart = findViewById(R.id.lc_health_chart);
        lc_process_chart = findViewById(R.id.lc_process_chart);
        lc_process_chart_1 = findViewById(R.id.lc_process_chart_1);
        tv_health_item_color = (TextView) getView(R.id.tv_health_item_color);
        tv_fault_rate_color = (TextView) getView(R.id.tv_fault_rate_color);
        tv_fuel_rate_color = (TextView) getView(R.id.tv_fuel_rate_color);
        tv_press_rate_color = (TextView) getView(R.id.tv_press_rate_color);
        tv_steady_rate_color = (TextView) getView(R.id.tv_steady_rate_color);
        tv_temp_rate_color = (TextView) getView(R.id.tv_temp_rate_color);
        tv_work_rate_color = (TextView) getView(R.id.tv_work_rate_color);
        tv_gas_rate_color = (TextView) getView(R.id.tv_gas_rate_color);
        tv_machine_no = (TextView) getView(R.id.tv_machine_no);
        tv_machine_type = (TextView) getView(R.id.tv_machine_type);
        tv_machine_model = (TextView) getView(R.id.tv_machine_model);
        tv_report_date = (TextView) getView(R.id.tv_report_date);
        tv_report_range = (TextView) getView(R.id.tv_report_range);
        bpv_process_bar_one = (BarPercentView) getView(R.id.bpv_process_bar_one);
        bpv_process_bar_two = (BarPercentView) getView(R.id.bpv_process_bar_two);
        iv_process_start_1 = (ImageView) getView(R.id.iv_process_start_1);
        iv_process_stop_1 = (ImageView) getView(R.id.iv_process_stop_1);
        iv_process_start_2 = (ImageView) getView(R.id.iv_process_start_2);
        iv_process_stop_2 = (ImageView) getView(R.id.iv_process_stop_2);
        fl_process_1 = (FrameLayout) getView(R.id.fl_process_1);
        fl_process_2 = (FrameLayout) getView(R.id.fl_process_2);
        iv_notice_1 = (ImageView) getView(R.id.iv_notice_1);
        iv_notice_2 = (ImageView) getView(R.id.iv_notice_2);
        iv_notice_3 = (ImageView) getView(R.id.iv_notice_3);
        fl_device_group = (FrameLayout) getView(R.id.fl_device_group);
        ll_work_time_rank = (LinearLayout) getView(R.id.ll_work_time_rank);
        ll_water_temp_rank = (LinearLayout) getView(R.id.ll_water_temp_rank);
        ll_oil_temp_rank = (LinearLayout) getView(R.id.ll_oil_temp_rank);
        tv_work_time_rank = (TextView) getView(R.id.tv_work_time_rank);
        tv_water_temp_rank = (TextView) getView(R.id.tv_water_temp_rank);
        tv_oil_temp_rank = (TextView) getView(R.id.tv_oil_temp_rank);
        tv_fault_label = (TextView) getView(R.id.tv_fault_label);
        iv_full = (ImageView) getView(R.id.iv_full);
        iv_full_1 = (ImageView) getView(R.id.iv_full_1);
        ll_select_date_start = (LinearLayout) getView(R.id.ll_select_date_start);
        tv_selected_start = (TextView) getView(R.id.tv_selected_start);
        ll_select_date_end = (LinearLayout) getView(R.id.ll_select_date_end);
        tv_selected_end = (TextView) getView(R.id.tv_selected_end);
        ll_fault_location = (LinearLayout) getView(R.id.ll_fault_location);
        fl_handle_guide = (FrameLayout) getView(R.id.fl_handle_guide);
        fl_part_advice = (FrameLayout) getView(R.id.fl_part_advice);
        tv_handle_guide = (TextView) getView(R.id.tv_handle_guide);
        tv_part_advice = (TextView) getView(R.id.tv_part_advice);
        fl_radar_view = (FrameLayout) getView(R.id.fl_radar_view);
        fl_system_data_view = (FrameLayout) getView(R.id.fl_system_data_view);
        tv_fault_location = (TextView) getView(R.id.tv_fault_location);
        tv_fault_prediction = (TextView) getView(R.id.tv_fault_prediction);

        // Passing true makes the status bar transparent and lets the content draw beneath it.
        translucentStatusBar(this, true);

        // The toolbar becomes the action bar with the up arrow shown and the title hidden.
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The navigation icon routes to onBackPressed, so the up arrow behaves like the system
        // back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each chart gets its axes, gestures and legend once here; data arrives later in
        // showHealthStatusData and setHealth0730Data, which replace the data and, for
        // lc_health_chart, the axis range and label count.
        initHealthScoreChatSetting();

        initRadarChatSetting();

        initHealthChatSetting();

        initProcessChatSetting();

        initProcess1ChatSetting();
    }

    private int[] mShaderColors = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF008000, 0xFF0000FF, 0xFF0000FF};

    /**
     * Sets up the health/fault chart: the left axis spans 0–100 for the health index and the right
     * axis 0–100 for the fault rate after its ×100 scaling, each with six forced labels at 0, 20,
     * 40, 60, 80, 100. The legend is disabled; tv_health_item_color and tv_fault_rate_color carry
     * the line colours instead.
     */
    private void initHealthScoreChatSetting() {
        lc_health_point_chart.getDescription().setEnabled(false);

        // enable touch gestures
        lc_health_point_chart.setTouchEnabled(true);

        // A coefficient close to 1 keeps a flung drag coasting longer before it stops.
        lc_health_point_chart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        lc_health_point_chart.setDragEnabled(true);
        lc_health_point_chart.setScaleEnabled(true);
        lc_health_point_chart.setDrawGridBackground(false);
        lc_health_point_chart.setHighlightPerDragEnabled(true);

        lc_health_point_chart.setPinchZoom(false);

        //必须 x轴显示在底部
        XAxis xAxis = lc_health_point_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        // Reads the field healthRateChatDataEntries at format time, so the new list created in
        // each showHealthStatusData is picked up without replacing the formatter. An x of 3.7
        // truncates to entry 3; its bean's xIndex holds the original map key, which is parsed as a
        // long, formatted by TimeUtils.parseTimeChina, and cut to characters 5–9. An x outside the
        // list gives a blank label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if ((int) value >= 0 && (int) value < healthRateChatDataEntries.size()) {
                    return TimeUtils.parseTimeChina(Long.parseLong(((HealthChatDataBean) healthRateChatDataEntries.get((int) value).getData()).getxIndex())).substring(5, 10);
                } else {
                    return "";
                }
            }
        });
        xAxis.setLabelRotationAngle(40f);
        // Forcing 13 labels spreads them evenly over the axis range whatever the point count, so
        // labels can fall between points and the cast in the formatter picks the lower index.
        xAxis.setLabelCount(13, true);

        YAxis leftAxis = lc_health_point_chart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#aebad0"));
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(6, true);
        leftAxis.setGranularityEnabled(true);
        // Equal min and max widths pin both y axes to 30 units, so the plotting area keeps the
        // same width whatever the label text.
        leftAxis.setMaxWidth(30);
        leftAxis.setMinWidth(30);


        YAxis rightAxis = lc_health_point_chart.getAxisRight();
        // The right axis labels are produced by MyValueFormatter built with "%", over the same
        // fixed 0–100 range as the left axis.
        MyValueFormatter mValueFormat = new MyValueFormatter("%");
        rightAxis.setTextColor(Color.parseColor("#aebad0"));
        rightAxis.setInverted(false);
        rightAxis.setAxisMaximum(100f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setValueFormatter(mValueFormat);
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(6, true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
        rightAxis.setMaxWidth(30);
        rightAxis.setMinWidth(30);

        // The legend is styled and then disabled, so these settings have no visible effect until
        // it is enabled again.
        Legend l = lc_health_point_chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);
        l.setEnabled(false);

    }

    /**
     * Sets up the radar: web lines off, a RadarMarkerView for tapped spokes, rotation off, the x
     * axis hidden, and a fixed 0–140 value axis with its labels hidden.
     */
    private void initRadarChatSetting() {
        rc_radar_chart.getDescription().setEnabled(false);
        rc_radar_chart.setWebLineWidth(1f);
        rc_radar_chart.setWebColor(Color.LTGRAY);
        rc_radar_chart.setWebLineWidthInner(1f);
        rc_radar_chart.setWebColorInner(Color.LTGRAY);
        rc_radar_chart.setWebAlpha(100);
        // With the web hidden, the web width, colour and alpha set just above only matter if
        // drawWeb is turned back on.
        rc_radar_chart.setDrawWeb(false);

        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);
        mv.setChartView(rc_radar_chart);
        rc_radar_chart.setMarker(mv);

        // The entry animation is requested here, before any data is set; later data is drawn by
        // setRadarData through setData and invalidate.
        rc_radar_chart.animateXY(1400, 1400, Easing.EaseInOutQuad);

        XAxis xAxis = rc_radar_chart.getXAxis();
        xAxis.setEnabled(false);

        rc_radar_chart.setRotationEnabled(false);

        YAxis yAxis = rc_radar_chart.getYAxis();
        // Seven forced labels over 0–140 fall at steps of about 23.3; they are not drawn because
        // drawLabels is off. The ceiling of 140 matches the cap setHealth0730Data puts on the
        // index chart's axis.
        yAxis.setLabelCount(7, true);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(140f);
        //隐藏坐标刻度
        yAxis.setDrawLabels(false);

        Legend l = rc_radar_chart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Sets up the six-line index chart. The 0–150 range and six labels on both axes are
     * placeholders that setHealth0730Data overwrites once data arrives.
     */
    private void initHealthChatSetting() {
        lc_health_chart.getDescription().setEnabled(false);

        // enable touch gestures
        lc_health_chart.setTouchEnabled(true);

        lc_health_chart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        lc_health_chart.setDragEnabled(true);
        lc_health_chart.setScaleEnabled(true);
        lc_health_chart.setDrawGridBackground(false);
        lc_health_chart.setHighlightPerDragEnabled(true);

        lc_health_chart.setPinchZoom(false);

        XAxis xAxis = lc_health_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        // Labels for every line come from pressIndexChatDataEntries, read at format time, so the
        // six series are expected to share the pressure series' days; an out-of-range x gives a
        // blank label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if ((int) value >= 0 && (int) value < pressIndexChatDataEntries.size()) {
                    return TimeUtils.parseTimeChina(Long.parseLong(((HealthChatDataBean) pressIndexChatDataEntries.get((int) value).getData()).getxIndex())).substring(5, 10);
                } else {
                    return "";
                }
            }
        });
        xAxis.setLabelRotationAngle(40f);
        xAxis.setLabelCount(13, true);


        YAxis leftAxis = lc_health_chart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#aebad0"));
        leftAxis.setAxisMaximum(150);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(6, true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setMinWidth(30);
        leftAxis.setMaxWidth(30);

        YAxis rightAxis = lc_health_chart.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#aebad0"));
        rightAxis.setAxisMaximum(150);
        rightAxis.setAxisMinimum(0);
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(6, true);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setMinWidth(30);
        rightAxis.setMaxWidth(30);
        // The right axis repeats the left range with blank labels, reserving the same 30-unit
        // width on both sides.
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        Legend l = lc_health_chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setFormToTextSpace(20f);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);
        l.setEnabled(false);
    }

    /**
     * Sets up the first timeline chart with touch, drag and scale off. Its only dataset is flat at
     * zero with zero line width, so in practice it shows only the date labels and grid lines.
     */
    private void initProcessChatSetting() {
        lc_process_chart.getDescription().setEnabled(false);
        lc_process_chart.setExtraTopOffset(0);

        // disable touch gestures
        lc_process_chart.setTouchEnabled(false);

        lc_process_chart.setDragDecelerationFrictionCoef(0.9f);

        // disable scaling and dragging
        lc_process_chart.setDragEnabled(false);
        lc_process_chart.setScaleEnabled(false);
        lc_process_chart.setDrawGridBackground(false);
        lc_process_chart.setHighlightPerDragEnabled(false);

        lc_process_chart.setPinchZoom(false);

        XAxis xAxis = lc_process_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        xAxis.setGranularity(1f);
        xAxis.setYOffset(0);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#4c5362"));
        // Reads the field processDataEntries at format time, so the list rebuilt by each status
        // load is the one labelled.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // As on the two health charts, an empty processDataEntries gives blank labels.
                if (processDataEntries.size() > 0) {
                    return TimeUtils.parseTimeChina(Long.parseLong(((HealthChatDataBean) processDataEntries.get((int) value).getData()).getxIndex())).substring(5, 10);
                } else {
                    return "";
                }
            }
        });
        xAxis.setLabelRotationAngle(40f);
        xAxis.setLabelCount(13, true);


        YAxis leftAxis = lc_process_chart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#aebad0"));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#4c5362"));
        // Two forced labels fall at 0 and 10, and the formatter blanks them, so the axis
        // contributes only its grid lines and a fixed 25-unit width.
        leftAxis.setLabelCount(2, true);
        leftAxis.setAxisMaximum(10);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setMinWidth(25f);
        leftAxis.setMaxWidth(25f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        YAxis rightAxis = lc_process_chart.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#aebad0"));
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(2, true);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setAxisMaximum(10);
        rightAxis.setAxisMinimum(0);
        rightAxis.setMinWidth(25f);
        rightAxis.setMaxWidth(25f);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });


        Legend l = lc_process_chart.getLegend();
        l.setEnabled(false);

    }

    /**
     * Sets up the second timeline chart exactly like the first; setProcessData gives both charts
     * the same LineData.
     */
    private void initProcess1ChatSetting() {
        lc_process_chart_1.getDescription().setEnabled(false);
        lc_process_chart_1.setExtraTopOffset(0);
        // disable touch gestures
        lc_process_chart_1.setTouchEnabled(false);

        lc_process_chart_1.setDragDecelerationFrictionCoef(0.9f);

        // disable scaling and dragging
        lc_process_chart_1.setDragEnabled(false);
        lc_process_chart_1.setScaleEnabled(false);
        lc_process_chart_1.setDrawGridBackground(false);
        lc_process_chart_1.setHighlightPerDragEnabled(false);

        lc_process_chart_1.setPinchZoom(false);

        XAxis xAxis = lc_process_chart_1.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        xAxis.setGranularity(1f);
        xAxis.setYOffset(0);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#4c5362"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (processDataEntries.size() > 0) {
                    return TimeUtils.parseTimeChina(Long.parseLong(((HealthChatDataBean) processDataEntries.get((int) value).getData()).getxIndex())).substring(5, 10);
                } else {
                    return "";
                }
            }
        });
        xAxis.setLabelRotationAngle(40f);
        xAxis.setLabelCount(13, true);


        YAxis leftAxis = lc_process_chart_1.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#aebad0"));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#4c5362"));
        leftAxis.setLabelCount(2, true);
        leftAxis.setAxisMaximum(10);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setMinWidth(25f);
        leftAxis.setMaxWidth(25f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        YAxis rightAxis = lc_process_chart_1.getAxisRight();
        rightAxis.setTextColor(Color.parseColor("#aebad0"));
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(2, true);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setAxisMaximum(10);
        rightAxis.setAxisMinimum(0);
        rightAxis.setMinWidth(25f);
        rightAxis.setMaxWidth(25f);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });


        Legend l = lc_process_chart_1.getLegend();
        l.setEnabled(false);

    }

    /**
     * Creates the series lists before anything can read them, builds the presenter, and requests a
     * default range that ends yesterday and starts six months earlier.
     */
    @Override
    protected void initData() {
        healthRateChatData = new ArrayList<>();
        trustRateChatData = new ArrayList<>();
        fuelIndexChatData = new ArrayList<>();
        pressIndexChatData = new ArrayList<>();
        speedIndexChatData = new ArrayList<>();
        oilTempIndexChatData = new ArrayList<>();
        waterTempIndexChatData = new ArrayList<>();
        gasTempIndexChatData = new ArrayList<>();
        processData = new ArrayList<>();

        mPresenter = new HealthReportPresenter(this);

        // The chained assignment boxes false into both Boolean fields; onClick unboxes them, so
        // they must be set before the first start click.
        isPause = isProcess = false;

        Calendar calendar = Calendar.getInstance();
        // 得到前一天
        calendar.add(Calendar.DATE, -1);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; the branches below pad one-digit months and
        // days, so 3 becomes "03" and 11 stays "11".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String endMonth;
        String endDay;
        String startMonth;
        String startDay;
        if (month < 10) {
            endMonth = "0" + month;
        } else {
            endMonth = month + "";
        }
        if (day < 10) {
            endDay = "0" + day;
        } else {
            endDay = day + "";
        }

        // Steps six months back from yesterday; Calendar clamps the day to the target month's
        // length, so day 31 becomes day 30 when that month has 30 days.
        calendar.add(Calendar.MONTH, -6);
        int startYear = calendar.get(Calendar.YEAR);
        int startmonth = calendar.get(Calendar.MONTH) + 1;
        int startday = calendar.get(Calendar.DATE);

        if (startmonth < 10) {
            startMonth = "0" + startmonth;
        } else {
            startMonth = startmonth + "";
        }
        if (startday < 10) {
            startDay = "0" + startday;
        } else {
            startDay = startday + "";
        }

        try {
            // The two Dates seed the date picker. On a ParseException the trace is printed and the
            // fields keep their previous values.
            startDate = new SimpleDateFormat("yyyy-MM-dd").parse(startYear + "-" + startMonth + "-" + startDay);
            endDate = new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + endMonth + "-" + endDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The labels hold the same yyyy-MM-dd strings; the picker callback later strips their
        // hyphens to request data.
        tv_selected_start.setText(startYear + "-" + startMonth + "-" + startDay);
        tv_selected_end.setText(year + "-" + endMonth + "-" + endDay);

        // The report is requested for the year and month of the end date as "yyyy-MM", and the
        // status for the whole range as two yyyyMMdd strings without separators; both use the
        // "deviceNo" extra of the launching Intent.
        mPresenter.fetchHealthReportData(getIntent().getStringExtra("deviceNo"), year + "-" + endMonth);
        mPresenter.fetchHealthStatus(getIntent().getStringExtra("deviceNo"), startYear + startMonth + startDay, year + endMonth + endDay);

    }

    /**
     * All click targets route to onClick through this activity. The three chart listeners link the
     * charts: a health-chart point drives the gauge, an index-chart point drives the radar, and a
     * radar spoke emphasizes one index line.
     */
    @Override
    protected void setListener() {
        ll_health_score.setOnClickListener(this);
        ll_error_rate.setOnClickListener(this);
        iv_process_start_1.setOnClickListener(this);
        iv_process_stop_1.setOnClickListener(this);
        iv_process_start_2.setOnClickListener(this);
        iv_process_stop_2.setOnClickListener(this);
        iv_notice_1.setOnClickListener(this);
        iv_notice_2.setOnClickListener(this);
        iv_notice_3.setOnClickListener(this);
        iv_full.setOnClickListener(this);
        iv_full_1.setOnClickListener(this);
        ll_select_date_start.setOnClickListener(this);
        ll_select_date_end.setOnClickListener(this);

        rc_radar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Reads the six datasets by index, so lc_health_chart must already hold
                // setHealth0730Data's six sets in the order fuel, pressure, speed, oil
                // temperature, water temperature, intake.
                LineDataSet dataSet_1 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(0);
                LineDataSet dataSet_2 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(1);
                LineDataSet dataSet_3 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(2);
                LineDataSet dataSet_4 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(3);
                LineDataSet dataSet_5 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(4);
                LineDataSet dataSet_6 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(5);

                // Every line is first returned to its default colour and width 2, and the swatches
                // are reset, before the chosen one is recoloured, so at most one line stays
                // emphasized.
                dataSet_1.setColor(Color.parseColor("#7EC27F"));
                dataSet_1.setLineWidth(2f);
                dataSet_2.setColor(Color.parseColor("#3FD4EB"));
                dataSet_2.setLineWidth(2f);
                dataSet_3.setColor(Color.parseColor("#EC9736"));
                dataSet_3.setLineWidth(2f);
                dataSet_4.setColor(Color.parseColor("#AF65D3"));
                dataSet_4.setLineWidth(2f);
                dataSet_5.setColor(Color.parseColor("#5098F5"));
                dataSet_5.setLineWidth(2f);
                dataSet_6.setColor(Color.parseColor("#E1D44D"));
                dataSet_6.setLineWidth(2f);


                resetHealthRateChatColor();
                // The entry's data tag comes from setRadarData's order (0 fuel, 1 pressure, 2
                // water temperature, 3 oil temperature, 4 intake, 5 speed), which differs from the
                // dataset order, so the branches map it across; tag 2, for example, picks
                // dataSet_5, the water-temperature line, and its swatch tv_temp_rate_color.
                RadarEntry radarEntry = (RadarEntry) e;
                if (0 == (int) radarEntry.getData()) {
                    dataSet_1.setColor(Color.YELLOW);
                    tv_fuel_rate_color.setBackgroundColor(Color.YELLOW);
                    dataSet_1.setLineWidth(3f);
                } else if (1 == (int) radarEntry.getData()) {
                    dataSet_2.setColor(Color.YELLOW);
                    tv_press_rate_color.setBackgroundColor(Color.YELLOW);
                    dataSet_2.setLineWidth(3f);
                } else if (2 == (int) radarEntry.getData()) {
                    dataSet_5.setColor(Color.YELLOW);
                    tv_temp_rate_color.setBackgroundColor(Color.YELLOW);
                    dataSet_5.setLineWidth(3f);
                } else if (3 == (int) radarEntry.getData()) {
                    dataSet_4.setColor(Color.YELLOW);
                    tv_steady_rate_color.setBackgroundColor(Color.YELLOW);
                    dataSet_4.setLineWidth(3f);
                } else if (4 == (int) radarEntry.getData()) {
                    dataSet_6.setColor(Color.YELLOW);
                    tv_gas_rate_color.setBackgroundColor(Color.YELLOW);
                    dataSet_6.setLineWidth(3f);
                } else if (5 == (int) radarEntry.getData()) {
                    dataSet_3.setColor(Color.YELLOW);
                    tv_work_rate_color.setBackgroundColor(Color.YELLOW);
                    dataSet_3.setLineWidth(3f);
                }
                // Changes to dataset colour and width are not drawn until the chart is
                // invalidated.
                lc_health_chart.invalidate();
            }

            @Override
            public void onNothingSelected() {
                // Restores the default colours and widths when a radar selection is cleared. Any
                // exception, for example from getLineData() returning null before data arrives, is
                // caught and ignored.
                try {
                    LineDataSet dataSet_1 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(0);
                    LineDataSet dataSet_2 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(1);
                    LineDataSet dataSet_3 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(2);
                    LineDataSet dataSet_4 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(3);
                    LineDataSet dataSet_5 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(4);
                    LineDataSet dataSet_6 = (LineDataSet) lc_health_chart.getLineData().getDataSetByIndex(5);

                    dataSet_1.setColor(Color.parseColor("#7EC27F"));
                    dataSet_1.setLineWidth(2f);
                    dataSet_2.setColor(Color.parseColor("#3FD4EB"));
                    dataSet_2.setLineWidth(2f);
                    dataSet_3.setColor(Color.parseColor("#EC9736"));
                    dataSet_3.setLineWidth(2f);
                    dataSet_4.setColor(Color.parseColor("#AF65D3"));
                    dataSet_4.setLineWidth(2f);
                    dataSet_5.setColor(Color.parseColor("#5098F5"));
                    dataSet_5.setLineWidth(2f);
                    dataSet_6.setColor(Color.parseColor("#E1D44D"));
                    dataSet_6.setLineWidth(2f);


                    resetHealthRateChatColor();

                    lc_health_chart.invalidate();

                } catch (Exception exception) {

                }
            }
        });

        lc_health_point_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Chart x equals the list index because the entries were made with x = i. A stored
                // "87.6" rounds to 88, which the gauge shows and setProcessColor paints blue; the
                // fault rate at the same index, say "0.123", shows as "12%". Playback reaches this
                // listener too, through highlightValue with the callback flag set.
                int healthScore = Math.round(Float.parseFloat(healthRateChatData.get((int) h.getX()).getyValue()));
                cpv_health_score.showAnimation(healthScore, 0);
                cpv_health_score.setLabelText("" + healthScore);
                setProcessColor(healthScore);
                tv_error_rate.setText(Math.round(Float.parseFloat(trustRateChatData.get((int) h.getX()).getyValue()) * 100) + "%");
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Selecting a day redraws the radar from all six series at that index; an empty series
        // contributes "0" instead of a lookup. StartRadarAnimateRunnable arrives here on every
        // playback step.
        lc_health_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                String fuelIndex;
                String pressIndex;
                String speedIndex;
                String oilTempIndex;
                String waterTempIndex;
                String gasTempIndex;
                if (fuelIndexChatData.size() > 0) {
                    fuelIndex = fuelIndexChatData.get((int) h.getX()).getyValue();
                } else {
                    fuelIndex = "0";
                }
                if (pressIndexChatData.size() > 0) {
                    pressIndex = pressIndexChatData.get((int) h.getX()).getyValue();
                } else {
                    pressIndex = "0";
                }
                if (speedIndexChatData.size() > 0) {
                    speedIndex = speedIndexChatData.get((int) h.getX()).getyValue();
                } else {
                    speedIndex = "0";
                }
                if (oilTempIndexChatData.size() > 0) {
                    oilTempIndex = oilTempIndexChatData.get((int) h.getX()).getyValue();
                } else {
                    oilTempIndex = "0";
                }
                if (waterTempIndexChatData.size() > 0) {
                    waterTempIndex = waterTempIndexChatData.get((int) h.getX()).getyValue();
                } else {
                    waterTempIndex = "0";
                }
                if (gasTempIndexChatData.size() > 0) {
                    gasTempIndex = gasTempIndexChatData.get((int) h.getX()).getyValue();
                } else {
                    gasTempIndex = "0";
                }

                setRadarData(fuelIndex, pressIndex, speedIndex, oilTempIndex, waterTempIndex, gasTempIndex);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Colour bands for the gauge: below 40 red, 40–59 yellow, 60–79 green, 80 and above blue; 59
     * gives yellow and 60 gives green.
     */
    private void setProcessColor(int healthScore) {
        int color;
        if (healthScore < 40) {
            color = Color.RED;
        } else if (healthScore < 60) {
            color = Color.YELLOW;
        } else if (healthScore < 80) {
            color = Color.rgb(81, 162, 110);
        } else {
            color = Color.BLUE;
        }
        cpv_health_score.setProgressColor(color);
    }

    /**
     * Returns both health-chart swatches to their lines' default colours before a click sets one
     * of them to yellow.
     */
    private void resetHealthPointChatColor() {
        tv_health_item_color.setBackgroundColor(Color.parseColor("#3a9bfd"));
        tv_fault_rate_color.setBackgroundColor(Color.parseColor("#f79226"));
    }

    /**
     * Returns five swatches to the default colours of their lines: fuel, pressure, oil temperature
     * (tv_steady_rate_color), water temperature (tv_temp_rate_color) and speed
     * (tv_work_rate_color).
     */
    private void resetHealthRateChatColor() {
        tv_fuel_rate_color.setBackgroundColor(Color.parseColor("#7EC27F"));
        tv_press_rate_color.setBackgroundColor(Color.parseColor("#3FD4EB"));
        tv_steady_rate_color.setBackgroundColor(Color.parseColor("#AF65D3"));
        tv_temp_rate_color.setBackgroundColor(Color.parseColor("#5098F5"));
        tv_work_rate_color.setBackgroundColor(Color.parseColor("#EC9736"));
    }

    /**
     * super.onClick runs first for whatever BaseActivity handles; the view id then selects exactly
     * one branch.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Taps before the chart has data are ignored by the null check. The health line becomes
        // yellow and width 3, and the fault line goes back to its default colour and width 2.
        if (id == R.id.ll_health_score && lc_health_point_chart.getLineData() != null) {

            LineDataSet dataSet_s = (LineDataSet) lc_health_point_chart.getLineData().getDataSetByIndex(0);
            LineDataSet dataSet_s1 = (LineDataSet) lc_health_point_chart.getLineData().getDataSetByIndex(1);

            dataSet_s.setColor(Color.YELLOW);
            dataSet_s.setLineWidth(3f);

            dataSet_s1.setColor(Color.parseColor("#f79226"));
            dataSet_s1.setLineWidth(2f);

            resetHealthPointChatColor();
            tv_health_item_color.setBackgroundColor(Color.YELLOW);
            lc_health_point_chart.invalidate();

        } else if (id == R.id.ll_error_rate && lc_health_point_chart.getLineData() != null) {
            LineDataSet dataSet_s = (LineDataSet) lc_health_point_chart.getLineData().getDataSetByIndex(0);
            LineDataSet dataSet_s1 = (LineDataSet) lc_health_point_chart.getLineData().getDataSetByIndex(1);

            dataSet_s.setColor(Color.parseColor("#3a9bfd"));
            dataSet_s.setLineWidth(2f);
            dataSet_s1.setColor(Color.YELLOW);
            dataSet_s1.setLineWidth(3f);

            resetHealthPointChatColor();
            tv_fault_rate_color.setBackgroundColor(Color.YELLOW);
            lc_health_point_chart.invalidate();

            isProcess = false;
            isPause = false;
            // cancel() also delivers onAnimationEnd to processAnimator's listener, which resets
            // isProcess and the play icons; clearing the fields lets the next start build fresh
            // animators.
            if (processAnimator != null) {
                processAnimator.cancel();
                processAnimator = null;
            }
            if (processAnimator1 != null) {
                processAnimator1.cancel();
                processAnimator1 = null;
            }
            // The stop helpers remove any queued steps and jump both highlights to the last index,
            // which through the selection listeners puts the gauge and radar back on the newest
            // day.
            stopHealthChartAnimate();
            stopHealthScoreAnimate();
            // Both bars return to empty because their animators are gone.
            bpv_process_bar_one.setPercentage(0);
            bpv_process_bar_two.setPercentage(0);
        } else if (R.id.iv_process_stop_1 == id || R.id.iv_process_stop_2 == id) {
            isProcess = false;
            isPause = false;
            if (processAnimator != null) {
                processAnimator.cancel();
                processAnimator = null;
            }
            if (processAnimator1 != null) {
                processAnimator1.cancel();
                processAnimator1 = null;
            }

            stopHealthChartAnimate();
            stopHealthScoreAnimate();
            bpv_process_bar_one.setPercentage(0);
            bpv_process_bar_two.setPercentage(0);
        } else if (R.id.iv_process_start_1 == id || R.id.iv_process_start_2 == id) {
            if (!isProcess) {
                isProcess = true;
                iv_process_start_1.setImageResource(R.mipmap.ic_hr_pause);
                iv_process_start_2.setImageResource(R.mipmap.ic_hr_pause);
                // A new run is built only when no animator remains from a previous one.
                if (processAnimator == null) {

                    // Each stepper divides 12000 ms by a list size when it is created, so it is
                    // started only when its lists are non-empty; otherwise the bars still run
                    // without chart steps.
                    if (healthRateChatData.size() > 0 && trustRateChatData.size() > 0) {
                        startHealthScoreAnimate();

                    }

                    if (fuelIndexChatData.size() > 0 && pressIndexChatData.size() > 0 && speedIndexChatData.size() > 0 && oilTempIndexChatData.size() > 0 && waterTempIndexChatData.size() > 0 && gasTempIndexChatData.size() > 0) {
                        startHealthChartAnimate();
                    }

                    // ObjectAnimator sets the "percentage" property of the bar, calling its
                    // setPercentage from 0 to 100 over 12000 ms. The linear interpolator keeps the
                    // bar in step with the fixed-interval highlight steps.
                    processAnimator = ObjectAnimator.ofFloat(bpv_process_bar_one, "percentage", 0, 100);
                    LinearInterpolator interpolator = new LinearInterpolator();
                    processAnimator.setInterpolator(interpolator);
                    processAnimator.setDuration(12000);
                    processAnimator.start();
                    processAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isProcess = false;
                            processAnimator = null;
                            iv_process_start_1.setImageResource(R.mipmap.ic_hr_play);
                            iv_process_start_2.setImageResource(R.mipmap.ic_hr_play);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    processAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            valueAnimator.getAnimatedValue();
                        }
                    });
                    // The second bar uses the same interpolator and 12-second duration; with no
                    // listener of its own, its end changes no state.
                    processAnimator1 = ObjectAnimator.ofFloat(bpv_process_bar_two, "percentage", 0, 100);
                    processAnimator1.setInterpolator(interpolator);
                    processAnimator1.setDuration(12000);
                    processAnimator1.start();

                }
            } else {
                // Resuming restarts both animators if paused and re-posts the same runnable
                // instances; each keeps its count, so stepping continues from the point where it
                // stopped. A runnable that has already finished does nothing when re-posted
                // because its running flag is false.
                if (isPause) {
                    if (processAnimator.isPaused()) {
                        processAnimator.resume();
                    }
                    if (processAnimator1.isPaused()) {
                        processAnimator1.resume();
                    }
                    if (startRadarAnimateRunnable != null) {
                        startRadarAnimateHandler.post(startRadarAnimateRunnable);
                    }
                    if (startHealthScoreAnimateRunnable != null) {
                        startHealthScoreAnimateHandler.post(startHealthScoreAnimateRunnable);
                    }
                    isPause = false;
                    iv_process_start_1.setImageResource(R.mipmap.ic_hr_pause);
                    iv_process_start_2.setImageResource(R.mipmap.ic_hr_pause);
                } else {
                    // Pausing freezes both bars and removes queued steps but keeps the runnable
                    // objects, so a later resume can re-post them.
                    if (processAnimator != null) {
                        processAnimator.pause();
                    }
                    if (processAnimator1 != null) {
                        processAnimator1.pause();
                    }

                    if (startHealthScoreAnimateRunnable != null) {
                        startHealthScoreAnimateHandler.removeCallbacks(startHealthScoreAnimateRunnable);
                    }
                    if (startRadarAnimateRunnable != null) {
                        startRadarAnimateHandler.removeCallbacks(startRadarAnimateRunnable);
                    }

                    isPause = true;
                    iv_process_start_1.setImageResource(R.mipmap.ic_hr_play);
                    iv_process_start_2.setImageResource(R.mipmap.ic_hr_play);
                }
            }
        } else if (R.id.iv_notice_1 == id) {
            // Each notice icon shows a fixed message explaining its ranking row.
            ToastUtils.show("您的设备属于高工时，此处为所在省份的高工时排名");
        } else if (R.id.iv_notice_2 == id) {
            ToastUtils.show("您的设备属于高水温，此处为所在省份的高水温排名");
        } else if (R.id.iv_notice_3 == id) {
            ToastUtils.show("您的设备属于高油温，此处为所在省份的高油温排名");
        } else if (R.id.iv_full == id) {

            // The chart type extra is 1 for iv_full and 2 for iv_full_1. maxIndex and minIndex
            // travel as Intent extras, while every series list is stored in Hawk under a fixed key
            // before the activity starts.
            Intent intent = new Intent();
            intent.setClass(this, HealthReportFullScreenActivity.class);
            intent.putExtra("chartType", 1);
            intent.putExtra("maxIndex", maxIndex);
            intent.putExtra("minIndex", minIndex);

            // The casts to ArrayList succeed because initData creates every list as an ArrayList.
            Hawk.put("healthScore", (ArrayList<HealthChatDataBean>) healthRateChatData);
            Hawk.put("trustRate", (ArrayList<HealthChatDataBean>) trustRateChatData);
            Hawk.put("fuelScore", (ArrayList<HealthChatDataBean>) fuelIndexChatData);
            Hawk.put("pressureScore", (ArrayList<HealthChatDataBean>) pressIndexChatData);
            Hawk.put("speedScore", (ArrayList<HealthChatDataBean>) speedIndexChatData);
            Hawk.put("oilTempScore", (ArrayList<HealthChatDataBean>) oilTempIndexChatData);
            Hawk.put("waterTempScore", (ArrayList<HealthChatDataBean>) waterTempIndexChatData);
            Hawk.put("gasTempScore", (ArrayList<HealthChatDataBean>) gasTempIndexChatData);

            startActivity(intent);
        } else if (R.id.iv_full_1 == id) {
            Intent intent = new Intent();
            intent.setClass(this, HealthReportFullScreenActivity.class);
            intent.putExtra("chartType", 2);
            intent.putExtra("maxIndex", maxIndex);
            intent.putExtra("minIndex", minIndex);

            Hawk.put("healthScore", (ArrayList<HealthChatDataBean>) healthRateChatData);
            Hawk.put("trustRate", (ArrayList<HealthChatDataBean>) trustRateChatData);
            Hawk.put("fuelScore", (ArrayList<HealthChatDataBean>) fuelIndexChatData);
            Hawk.put("pressureScore", (ArrayList<HealthChatDataBean>) pressIndexChatData);
            Hawk.put("speedScore", (ArrayList<HealthChatDataBean>) speedIndexChatData);
            Hawk.put("oilTempScore", (ArrayList<HealthChatDataBean>) oilTempIndexChatData);
            Hawk.put("waterTempScore", (ArrayList<HealthChatDataBean>) waterTempIndexChatData);
            Hawk.put("gasTempScore", (ArrayList<HealthChatDataBean>) gasTempIndexChatData);

            startActivity(intent);
        } else if (R.id.ll_select_date_start == id) {
            showCustomTimePicker(true);
        } else if (R.id.ll_select_date_end == id) {
            showCustomTimePicker(false);
        }
    }

    /**
     * The dialog is created on first use and reused after that; startDate and endDate hold the
     * last accepted range.
     */
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    private Date startDate;
    private Date endDate;

    /**
     * isStart only decides whether the dialog switches to end-date selection after it is shown;
     * the same dialog and callback serve both date labels.
     */
    public void showCustomTimePicker(boolean isStart) {
        // The callback captures this formatter, and because the dialog is built once, the
        // formatter from the first call is the one used for every later selection.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String startString = sdf.format(startDate);
        String endString = sdf.format(endDate);
        if (mDoubleTimeSelectDialog == null) {
            // The current range seeds the dialog only when it is first created; later calls reuse
            // it without passing startString or endString again.
            mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(this, "2017-01-01", startString, endString);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startTime, String endTime) {
                    tv_selected_start.setText(startTime);
                    tv_selected_end.setText(endTime);
                    try {
                        // The gap in milliseconds is compared with 185 days. The 185L keeps the
                        // product in long arithmetic, since 185 × 86,400,000 = 15,984,000,000
                        // exceeds the int range. A rejected range returns before the charts are
                        // cleared, so startDate and endDate keep their previous values.
                        double dateSpace = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
                        if (dateSpace > 185L * 24 * 60 * 60 * 1000) {
                            ToastUtils.show("日期范围不能大于6个月");
                            return;
                        } else {
                            startDate = sdf.parse(startTime);
                            endDate = sdf.parse(endTime);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Clearing the charts and hiding the timelines happens before the new request;
                    // setProcessData makes the timelines visible again when the new status data
                    // arrives.
                    lc_health_chart.clear();
                    lc_health_point_chart.clear();
                    rc_radar_chart.clear();
                    lc_process_chart.clear();
                    lc_process_chart_1.clear();
                    fl_process_1.setVisibility(View.GONE);
                    fl_process_2.setVisibility(View.GONE);
                    // Removing the hyphens turns yyyy-MM-dd into yyyyMMdd, the same format
                    // initData sends.
                    mPresenter.fetchHealthStatus(getIntent().getStringExtra("deviceNo"), tv_selected_start.getText().toString().replaceAll("-", ""), tv_selected_end.getText().toString().replaceAll("-", ""));
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        // The button state is recovered and the dialog shown only when it is not already on
        // screen.
        boolean isShowing = mDoubleTimeSelectDialog.isShowing();
        if (!isShowing) {
            mDoubleTimeSelectDialog.recoverButtonState();
            mDoubleTimeSelectDialog.show();
        }
        // Tapping the end label moves the dialog to end-date selection.
        if (!isStart) {
            mDoubleTimeSelectDialog.selectEndTime();
        }
    }

    /**
     * With hideStatusBarBackground true, the status bar becomes fully transparent and the content
     * is laid out beneath it; with false, the translucent-status flag is set and the system UI is
     * made visible. In both cases the content's first child stops fitting system windows and
     * insets are re-requested, so the method must run after setContentView, as it does in
     * initView.
     */
    public void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        // 允许绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);//状态栏透明
            //内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//半透明状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View . 使其不为系统 View 预留空间.
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     * Overridden with an empty body; the status bar here is configured by translucentStatusBar in
     * initView.
     */
    @Override
    protected void statusBarModification() {
    }

    /**
     * Both dialog callbacks delegate to BaseActivity's progress dialog.
     */
    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }


    /**
     * Fills the header text, then reveals the optional rank rows and the fault section. Views are
     * only ever made visible here, never hidden again, so whatever the layout hides stays hidden
     * until the data calls for it.
     */
    @Override
    public void showHealthReportData(HealthReportBean healthReportData) {
        this.healthReportData = healthReportData;
        tv_machine_no.setText(healthReportData.getSerialNo());
        tv_machine_type.setText(healthReportData.getMachineTypeName());
        tv_machine_model.setText(healthReportData.getMachineType());
        tv_report_date.setText(healthReportData.getReportDate());
        tv_report_range.setText(healthReportData.getReportStatisticDate());

        // A row is shown unless its rank is the string "0"; a null rank also passes this test.
        if (!"0".equals(this.healthReportData.getHighOilRank())) {
            ll_oil_temp_rank.setVisibility(View.VISIBLE);
            // Builds "rank/total" with the rank wrapped in a font tag for Html.fromHtml; a rank of
            // 3 out of 120 reads 3/120.
            String rankString = "<font size='20'>" + this.healthReportData.getHighOilRank() + "</font>/" + this.healthReportData.getHighOilNum();
            Spanned spanned = Html.fromHtml(rankString);
            tv_oil_temp_rank.setText(spanned);
        }

        if (!"0".equals(this.healthReportData.getHighWorkTimeRank())) {
            ll_work_time_rank.setVisibility(View.VISIBLE);
            String rankString = "<font size='20'>" + this.healthReportData.getHighWorkTimeRank() + "</font>/" + this.healthReportData.getHighWorkTimeNum();
            Spanned spanned = Html.fromHtml(rankString);
            tv_work_time_rank.setText(spanned);
        }

        if (!"0".equals(this.healthReportData.getHighWaterRank())) {
            ll_water_temp_rank.setVisibility(View.VISIBLE);
            String rankString = "<font size='20'>" + this.healthReportData.getHighWaterRank() + "</font>/" + this.healthReportData.getHighWaterNum();
            Spanned spanned = Html.fromHtml(rankString);
            tv_water_temp_rank.setText(spanned);
        }

        // The fault section opens if either the location or the prediction is non-empty; the inner
        // checks also require text that is not blank after trimming.
        if (!StringUtils.isEmpty(healthReportData.getFaultLocationV2()) || !StringUtils.isEmpty(healthReportData.getFaultPreWorkTime())) {
            ll_fault_location.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(healthReportData.getFaultLocationV2()) && !StringUtils.isEmpty(healthReportData.getFaultLocationV2().trim())) {
                String description = "";
                // Items are numbered by their position in the split array, so "A;;B" gives "1. A"
                // and then "3. B" on a new line; split also drops trailing empty pieces.
                String[] description_array = healthReportData.getFaultLocationV2().split(";");
                for (int i = 0; i < description_array.length; i++) {
                    if (!StringUtils.isEmpty(description_array[i])) {
                        if (StringUtils.isEmpty(description)) {
                            description = (i + 1) + ". " + description_array[i];
                        } else {
                            description = description + "\n" + (i + 1) + ". " + description_array[i];
                        }
                    }
                }
                tv_fault_location.setVisibility(View.VISIBLE);
                tv_fault_location.setText(description);
            }
            if (!StringUtils.isEmpty(healthReportData.getFaultPreWorkTime()) && !StringUtils.isEmpty(healthReportData.getFaultPreWorkTime().trim())) {
                tv_fault_prediction.setVisibility(View.VISIBLE);
                tv_fault_prediction.setText(healthReportData.getFaultPreWorkTime());
            }
            // The repair suggestion and the part advice are considered only inside the fault
            // section.
            if (!StringUtils.isEmpty(healthReportData.getRepairSuggestion())) {
                fl_handle_guide.setVisibility(View.VISIBLE);
                tv_handle_guide.setText(healthReportData.getRepairSuggestion());
            }
            // Part advice also requires EVIUtils.isEngineer() to return true.
            if (!StringUtils.isEmpty(healthReportData.getAccessoriesRecommendations()) && EVIUtils.isEngineer()) {
                fl_part_advice.setVisibility(View.VISIBLE);
                tv_part_advice.setText(healthReportData.getAccessoriesRecommendations());
            }

        }
    }

    /**
     * One zero-valued bean per kept health day, using the same key; setProcessData turns it into
     * the flat timeline.
     */
    List<HealthChatDataBean> processData;
    // 健康指数数据
    ArrayList<Entry> processDataEntries = new ArrayList<Entry>();
    /**
     * The …Entries lists are replaced by new lists on every status load; the axis formatters read
     * these fields when they run, so they always see the current lists.
     */
    ArrayList<Entry> healthRateChatDataEntries = new ArrayList<Entry>();
    ArrayList<Entry> trustRateChatDataEntries = new ArrayList<Entry>();
    //燃油系统健康指数
    ArrayList<Entry> fuelIndexChatDataEntries = new ArrayList<Entry>();
    //工作系统健康指数（压力）
    ArrayList<Entry> pressIndexChatDataEntries = new ArrayList<Entry>();
    //转速健康指数
    ArrayList<Entry> speedIndexChatDataEntries = new ArrayList<Entry>();
    //油温系统健康指数
    ArrayList<Entry> oilTempIndexChatDataEntries = new ArrayList<Entry>();
    //水温系统健康指数
    ArrayList<Entry> waterTempIndexChatDataEntries = new ArrayList<Entry>();
    //进气系统健康指数
    ArrayList<Entry> gasTempIndexChatDataEntries = new ArrayList<Entry>();

    /**
     * Extremes across all six index series at full resolution, before thinning, reset at the start
     * of each status load. With the initial 110, any value of 110 or less lowers minIndex; both
     * are passed to setHealth0730Data and to the full-screen screen.
     */
    private float maxIndex = 0;
    private float minIndex = 110;

    /**
     * The handlers are created with the activity on its thread and are used only for post,
     * postDelayed and removeCallbacks.
     */
    private StartRadarAnimateHandler startRadarAnimateHandler = new StartRadarAnimateHandler();
    private StartRadarAnimateRunnable startRadarAnimateRunnable = null;
    /**
     * Checked at the start of every step; stopHealthChartAnimate clears it, so a step that is
     * already queued exits without doing anything.
     */
    private boolean isStartRadarAnimateRunning = true;

    private StartHealthScoreAnimateHandler startHealthScoreAnimateHandler = new StartHealthScoreAnimateHandler();
    private StartHealthScoreAnimateRunnable startHealthScoreAnimateRunnable = null;
    private boolean isStartHealthScoreAnimateRunning = true;


    /**
     * Moves lc_health_chart's highlight from index 0 upward. Each highlightValue call with the
     * callback flag fires that chart's selection listener, which redraws the radar. With 180
     * points the interval is 12000 / 180 = 66 ms by integer division, about 11,880 ms in all,
     * close to the bars' 12 seconds.
     */
    class StartRadarAnimateRunnable implements Runnable {
        /**
         * Computed once when the runnable is constructed; startHealthChartAnimate is only called
         * after the size checks in onClick.
         */
        private int interval = 12000 / fuelIndexChatData.size();
        private int count = 0;

        @Override
        public void run() {
            if (isStartRadarAnimateRunning) {
                try {
                    // Targets dataset 0 at x = count; the chart resolves the entry there and
                    // reports it to the listener.
                    Highlight highlight = new Highlight(count, 0, 0);
                    highlight.setDataIndex(0);
                    lc_health_chart.highlightValue(highlight, true);
                    count++;
                    // On the last point, stop clears the flag and jumps to the final index, but
                    // the step below still posts once more; that final run exits at the flag
                    // check.
                    if (count == fuelIndexChatData.size()) {
                        stopHealthChartAnimate();
                    }
                    startRadarAnimateHandler.postDelayed(this, interval);
                } catch (Exception exception) {
                    LogUtils.e("trace_exception:" + exception.getMessage());
                }
            }
        }
    }

    /**
     * A Handler built with the no-argument constructor binds to the Looper of the thread creating
     * it. handleMessage only defers to super, and being static it holds no reference to the
     * activity.
     */
    static class StartRadarAnimateHandler extends Handler {
        public StartRadarAnimateHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Does the same for lc_health_point_chart, whose listener updates the gauge and the fault-rate
     * text; the interval is 12000 divided by the number of health samples.
     */
    class StartHealthScoreAnimateRunnable implements Runnable {
        private int interval = 12000 / healthRateChatData.size();
        private int count = 0;

        @Override
        public void run() {
            if (isStartHealthScoreAnimateRunning) {
                try {
                    Highlight highlight = new Highlight(count, 0, 0);
                    highlight.setDataIndex(0);
                    lc_health_point_chart.highlightValue(highlight, true);
                    count++;
                    if (count == healthRateChatData.size()) {
                        stopHealthScoreAnimate();
                    }
                    startHealthScoreAnimateHandler.postDelayed(this, interval);
                } catch (Exception exception) {
                    LogUtils.e("trace_exception:" + exception.getMessage());
                }
            }
        }
    }

    static class StartHealthScoreAnimateHandler extends Handler {
        public StartHealthScoreAnimateHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Sets the flag before posting and uses a new runnable, so a run always starts from index 0.
     */
    private void startHealthScoreAnimate() {
        isStartHealthScoreAnimateRunning = true;
        startHealthScoreAnimateRunnable = new StartHealthScoreAnimateRunnable();
        startHealthScoreAnimateHandler.post(startHealthScoreAnimateRunnable);
    }

    /**
     * Clears the flag, removes any queued step, and highlights the last health sample, which
     * through the listener shows the latest score again.
     */
    private void stopHealthScoreAnimate() {
        isStartHealthScoreAnimateRunning = false;
        if (startHealthScoreAnimateHandler != null && startHealthScoreAnimateRunnable != null) {
            startHealthScoreAnimateHandler.removeCallbacks(startHealthScoreAnimateRunnable);
        }
        Highlight highlight = new Highlight(healthRateChatData.size() - 1, 0, 0);
        highlight.setDataIndex(0);
        lc_health_point_chart.highlightValue(highlight, true);
    }

    private void startHealthChartAnimate() {
        isStartRadarAnimateRunning = true;
        startRadarAnimateRunnable = new StartRadarAnimateRunnable();
        startRadarAnimateHandler.post(startRadarAnimateRunnable);
    }

    private void stopHealthChartAnimate() {
        isStartRadarAnimateRunning = false;
        if (startRadarAnimateHandler != null && startRadarAnimateRunnable != null) {
            startRadarAnimateHandler.removeCallbacks(startRadarAnimateRunnable);
        }
        Highlight highlight = new Highlight(fuelIndexChatData.size() - 1, 0, 0);
        highlight.setDataIndex(0);
        lc_health_chart.highlightValue(highlight, true);
    }

    /**
     * Rebuilds every chart from a new status result. The maps are sorted and thinned into the
     * …ChatData lists, the gauge shows the latest health score, and the health/fault chart gets
     * new data; setProcessData and setHealth0730Data then build the timeline, the index chart and
     * the radar.
     */
    @Override
    public void showHealthStatusData(HealthStatusBean healthStatusData) {
        // New entry lists replace the old ones before anything is added, so repeated loads never
        // append to the previous range.
        healthRateChatDataEntries = new ArrayList<Entry>();
        trustRateChatDataEntries = new ArrayList<Entry>();
        fuelIndexChatDataEntries = new ArrayList<Entry>();
        pressIndexChatDataEntries = new ArrayList<Entry>();
        speedIndexChatDataEntries = new ArrayList<Entry>();
        oilTempIndexChatDataEntries = new ArrayList<Entry>();
        waterTempIndexChatDataEntries = new ArrayList<Entry>();
        gasTempIndexChatDataEntries = new ArrayList<Entry>();
        processDataEntries = new ArrayList<Entry>();
        LogUtils.e("trace1111");

        //总数据/180
        int space = 24;

        // space comes from the health map only and is reused for every later map. 400 keys give
        // space 2, keeping keys 0, 2, …, 398 for 200 points; 180 keys or fewer keep every key.
        // Without a health map, space keeps its initial 24.
        if (healthStatusData.getHealthIndexDay() != null) {
            healthRateChatData.clear();
            processData.clear();
            Map<String, String> healthMap = healthStatusData.getHealthIndexDay();
            Object[] healthMapkey = healthMap.keySet().toArray();
            // Arrays.sort orders the String keys lexicographically, which follows time order only
            // when every key has the same number of digits.
            Arrays.sort(healthMapkey);
            if (healthMapkey.length > 180)
                space = healthMapkey.length / 180;
            else
                space = 1;

            for (int i = 0; i < healthMapkey.length; i++) {
                Object healthKeyString = healthMapkey[i];
                HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
                healthChatDataBean.setxIndex(healthKeyString.toString());
                // Null values are skipped, but i still advances, so the stride counts key
                // positions rather than kept values.
                if (healthMap.get(healthKeyString.toString()) != null) {
                    healthChatDataBean.setyValue(healthMap.get(healthKeyString.toString()));
                    HealthChatDataBean processBean = new HealthChatDataBean();
                    processBean.setxIndex(healthKeyString.toString());
                    processBean.setyValue("0");
                    if (i % space == 0) {
                        healthRateChatData.add(healthChatDataBean);
                        processData.add(processBean);
                    }
                }
            }
        }
        // Fault values keep their raw string and use the health map's stride, so the indices line
        // up with the health list when both maps share keys.
        if (healthStatusData.getFaultRateDay() != null) {
            trustRateChatData.clear();
            Map<String, String> faultMap = healthStatusData.getFaultRateDay();
            Object[] faultMapkey = faultMap.keySet().toArray();
            Arrays.sort(faultMapkey);
            for (int i = 0; i < faultMapkey.length; i++) {
                Object faultKeyString = faultMapkey[i];
                HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
                healthChatDataBean.setxIndex(faultKeyString.toString());
                if (faultMap.get(faultKeyString.toString()) != null) {
                    healthChatDataBean.setyValue(faultMap.get(faultKeyString.toString()));
                    if (i % space == 0) {
                        trustRateChatData.add(healthChatDataBean);
                    }
                }
            }
        }

        // The extremes restart for this load so an earlier range cannot widen the new axis.
        maxIndex = 0;
        minIndex = 110;
        if (healthStatusData.getFuelIndexDay() != null) {
            fuelIndexChatData.clear();
            Map<String, String> fuelIndexMap = healthStatusData.getFuelIndexDay();
            Object[] fuelIndexMapkey = fuelIndexMap.keySet().toArray();
            Arrays.sort(fuelIndexMapkey);
            for (int i = 0; i < fuelIndexMapkey.length; i++) {
                Object fuelIndexKeyString = fuelIndexMapkey[i];
                HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
                healthChatDataBean.setxIndex(fuelIndexKeyString.toString());
                if (fuelIndexMap.get(fuelIndexKeyString.toString()) != null) {
                    // Values are multiplied by 100, so "0.853" becomes 85.3 and is stored as
                    // "85.3". The extremes are updated for every non-null value, including those
                    // the stride later drops.
                    float fuelIndex = 100f * Float.parseFloat(fuelIndexMap.get(fuelIndexKeyString.toString()));
                    healthChatDataBean.setyValue(fuelIndex + "");
                    if (fuelIndex > maxIndex) {
                        maxIndex = fuelIndex;
                    }
                    if (fuelIndex < minIndex) {
                        minIndex = fuelIndex;
                    }
                    if (i % space == 0) {
                        fuelIndexChatData.add(healthChatDataBean);
                    }
                }
            }
        }
        if (healthStatusData.getPressureIndexDay() != null) {
            pressIndexChatData.clear();
            Map<String, String> pressIndexMap = healthStatusData.getPressureIndexDay();
            Object[] pressIndexMapkey = pressIndexMap.keySet().toArray();
            Arrays.sort(pressIndexMapkey);
            for (int i = 0; i < pressIndexMapkey.length; i++) {
                Object pressIndexKeyString = pressIndexMapkey[i];
                HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
                healthChatDataBean.setxIndex(pressIndexKeyString.toString());
                if (pressIndexMap.get(pressIndexKeyString.toString()) != null) {
                    float pressIndex = 100f * Float.parseFloat(pressIndexMap.get(pressIndexKeyString.toString()));
                    healthChatDataBean.setyValue(pressIndex + "");
                    if (pressIndex > maxIndex) {
                        maxIndex = pressIndex;
                    }
                    if (pressIndex < minIndex) {
                        minIndex = pressIndex;
                    }
                    if (i % space == 0) {
                        pressIndexChatData.add(healthChatDataBean);
                    }
                }
            }
        }
        if (healthStatusData.getSpeedIndex() != null) {
            speedIndexChatData.clear();
            Map<String, String> speedIndexMap = healthStatusData.getSpeedIndex();
            Object[] speedIndexMapkey = speedIndexMap.keySet().toArray();
            Arrays.sort(speedIndexMapkey);
            for (int i = 0; i < speedIndexMapkey.length; i++) {
                Object speedIndexKeyString = speedIndexMapkey[i];
                HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
                healthChatDataBean.setxIndex(speedIndexKeyString.toString());
                if (speedIndexMap.get(speedIndexKeyString.toString()) != null) {
                    float speedIndex = 100f * Float.parseFloat(speedIndexMap.get(speedIndexKeyString.toString()));
                    healthChatDataBean.setyValue(speedIndex + "");
                    if (speedIndex > maxIndex) {
                        maxIndex = speedIndex;
                    }
                    if (speedIndex < minIndex) {
                        minIndex = speedIndex;
                    }
                    if (i % space == 0) {
                        speedIndexChatData.add(healthChatDataBean);
                    }
                }
            }
        }
        if (healthStatusData.getOilTemperatureIndex() != null) {
            oilTempIndexChatData.clear();
            Map<String, String> oilTempIndexMap = healthStatusData.getOilTemperatureIndex();
            Object[] oilTempIndexMapkey = oilTempIndexMap.keySet().toArray();
            Arrays.sort(oilTempIndexMapkey);
            for (int i = 0; i < oilTempIndexMapkey.length; i++) {
                Object oilTempIndexKeyString = oilTempIndexMapkey[i];
                HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
                healthChatDataBean.setxIndex(oilTempIndexKeyString.toString());
                if (oilTempIndexMap.get(oilTempIndexKeyString.toString()) != null) {
                    float oilTempIndex = 100f * Float.parseFloat(oilTempIndexMap.get(oilTempIndexKeyString.toString()));
                    healthChatDataBean.setyValue(oilTempIndex + "");
                    if (oilTempIndex > maxIndex) {
                        maxIndex = oilTempIndex;
                    }
                    if (oilTempIndex < minIndex) {
                        minIndex = oilTempIndex;
                    }
                    if (i % space == 0) {
                        oilTempIndexChatData.add(healthChatDataBean);
                    }
                }
            }
        }
        if (healthStatusData.getCwtTemperatureIndex() != null) {
            waterTempIndexChatData.clear();
            Map<String, String> waterTempMap = healthStatusData.getCwtTemperatureIndex();
            Object[] waterTempMapkey = waterTempMap.keySet().toArray();
            Arrays.sort(waterTempMapkey);
            for (int i = 0; i < waterTempMapkey.length; i++) {
                Object waterTempKeyString = waterTempMapkey[i];
                HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
                healthChatDataBean.setxIndex(waterTempKeyString.toString());
                if (waterTempMap.get(waterTempKeyString.toString()) != null) {
                    float waterTempIndex = 100f * Float.parseFloat(waterTempMap.get(waterTempKeyString.toString()));
                    healthChatDataBean.setyValue(waterTempIndex + "");
                    if (waterTempIndex > maxIndex) {
                        maxIndex = waterTempIndex;
                    }
                    if (waterTempIndex < minIndex) {
                        minIndex = waterTempIndex;
                    }
                    if (i % space == 0) {
                        waterTempIndexChatData.add(healthChatDataBean);
                    }
                }
            }
        }
        if (healthStatusData.getIntakeTemperatureIndex() != null) {
            gasTempIndexChatData.clear();
            Map<String, String> gasTempMap = healthStatusData.getIntakeTemperatureIndex();
            Object[] gasTempMapkey = gasTempMap.keySet().toArray();
            Arrays.sort(gasTempMapkey);
            for (int i = 0; i < gasTempMapkey.length; i++) {
                Object gasTempKeyString = gasTempMapkey[i];
                HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
                healthChatDataBean.setxIndex(gasTempKeyString.toString());
                if (gasTempMap.get(gasTempKeyString.toString()) != null) {
                    new Random();
                    float gasTempIndex = 100f * Float.parseFloat(gasTempMap.get(gasTempKeyString.toString()));
                    healthChatDataBean.setyValue(gasTempIndex + "");
                    if (gasTempIndex > maxIndex) {
                        maxIndex = gasTempIndex;
                    }
                    if (gasTempIndex < minIndex) {
                        minIndex = gasTempIndex;
                    }
                    if (i % space == 0) {
                        gasTempIndexChatData.add(healthChatDataBean);
                    }
                }
            }
        }

        // The gauge starts on the last sampled health score. The fault text uses the last fault
        // sample, so the fault list must be non-empty whenever the health list is.
        if (healthRateChatData.size() > 0) {
            int healthScore = Math.round(Float.parseFloat(healthRateChatData.get(healthRateChatData.size() - 1).getyValue()));
            cpv_health_score.showAnimation(healthScore, 500);
            cpv_health_score.setLabelText("" + healthScore);
            setProcessColor(healthScore);
            tv_error_rate.setText(Math.round(Float.parseFloat(trustRateChatData.get(trustRateChatData.size() - 1).getyValue()) * 100) + "%");
        }


        // Each entry has x = i and y = the parsed value. Its attached bean carries the day key in
        // xIndex and the series name, not a number, in yValue, and HealthReportMarkerView receives
        // that data.
        for (int i = 0; i < healthRateChatData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + healthRateChatData.get(i).getxIndex());
            healthChatDataBean.setyValue("健康指数");
            healthRateChatDataEntries.add(new Entry(i, Float.parseFloat(healthRateChatData.get(i).getyValue()), healthChatDataBean));
        }
        for (int i = 0; i < trustRateChatData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + trustRateChatData.get(i).getxIndex());
            healthChatDataBean.setyValue("故障发生概率");
            // The fault rate is multiplied by 100 here so it fits the right axis' 0–100 range.
            trustRateChatDataEntries.add(new Entry(i, Float.parseFloat(trustRateChatData.get(i).getyValue()) * 100, healthChatDataBean));
        }

        // The health line is on the left axis and the fault line on the right. Circles are off, so
        // the circle colour, radius and hole settings below have no visible effect.
        LineDataSet set1 = new LineDataSet(healthRateChatDataEntries, "健康指数");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(false);
        set1.setCubicIntensity(0.2f);
        set1.setColor(Color.parseColor("#3a9bfd"));
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setDrawCircleHole(false);
        set1.setHighLightColor(Color.rgb(244, 117, 117));

        LineDataSet set2 = new LineDataSet(trustRateChatDataEntries, "故障发生概率");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setCubicIntensity(0.2f);
        set2.setDrawCircles(false);
        set2.setColor(Color.parseColor("#f79226"));
        set2.setCircleColor(Color.WHITE);
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setFillAlpha(65);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.rgb(244, 117, 117));


        // create a data object with the data sets
        LineData data = new LineData(set1, set2);
        data.setDrawValues(false);


        // set data
        lc_health_point_chart.setData(data);
        // The marker is built from the same LineData that was just set, so it is rebuilt on every
        // load.
        HealthReportMarkerView mv = new HealthReportMarkerView(mContext, data);
        mv.setChartView(lc_health_point_chart);
        lc_health_point_chart.setMarker(mv);
        lc_health_point_chart.invalidate();
        lc_health_point_chart.animateX(1000, Easing.EaseInOutQuad);

        // The timeline is built first and the index chart second; setHealth0730Data ends by
        // drawing the radar for the latest day.
        setProcessData();

        setHealth0730Data(maxIndex, minIndex);

    }

    /**
     * Shows the timeline frames, and the radar and system-data frames when EVIUtils.isEngineer()
     * is true, then fills both timeline charts from processData.
     */
    private void setProcessData() {
        if (EVIUtils.isEngineer()) {
            fl_radar_view.setVisibility(View.VISIBLE);
            fl_system_data_view.setVisibility(View.VISIBLE);
        }
        fl_process_1.setVisibility(View.VISIBLE);
        fl_process_2.setVisibility(View.VISIBLE);
        lc_process_chart.setVisibility(View.VISIBLE);
        lc_process_chart_1.setVisibility(View.VISIBLE);

        // Every processData value is "0", so the dataset is a flat line at y = 0 drawn with zero
        // width; only the date axis and grid lines are visible.
        for (int i = 0; i < processData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + processData.get(i).getxIndex());
            healthChatDataBean.setyValue("");
            processDataEntries.add(new Entry(i, Float.parseFloat(processData.get(i).getyValue()), healthChatDataBean));
        }
        LineDataSet set1 = new LineDataSet(processDataEntries, "");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(false);
        set1.setCubicIntensity(0.2f);
        set1.setColor(Color.parseColor("#3a9bfd"));
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(0f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setDrawCircleHole(false);
        set1.setHighLightColor(Color.rgb(244, 117, 117));

        // Both timeline charts are given the same LineData object, so they show identical points.
        LineData data = new LineData(set1);
        data.setDrawValues(false);

        lc_process_chart.setData(data);
        lc_process_chart.invalidate();
        lc_process_chart.animateX(1000, Easing.EaseInOutQuad);

        lc_process_chart_1.setData(data);
        lc_process_chart_1.invalidate();
        lc_process_chart_1.animateX(1000, Easing.EaseInOutQuad);
    }

    /**
     * The parameters carry the same values as the fields they shadow. Builds six entry lists,
     * styles one filled dataset per series, sizes the shared y axis from the extremes, and finally
     * draws the radar for the last day.
     */
    private void setHealth0730Data(float maxIndex, float minIndex) {
        for (int i = 0; i < fuelIndexChatData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + fuelIndexChatData.get(i).getxIndex());
            healthChatDataBean.setyValue("油耗指数");
            fuelIndexChatDataEntries.add(new Entry(i, Float.parseFloat(fuelIndexChatData.get(i).getyValue()), healthChatDataBean));
        }
        for (int i = 0; i < pressIndexChatData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + pressIndexChatData.get(i).getxIndex());
            healthChatDataBean.setyValue("压力指数");
            pressIndexChatDataEntries.add(new Entry(i, Float.parseFloat(pressIndexChatData.get(i).getyValue()), healthChatDataBean));
        }
        for (int i = 0; i < speedIndexChatData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + speedIndexChatData.get(i).getxIndex());
            healthChatDataBean.setyValue("转速指数");
            speedIndexChatDataEntries.add(new Entry(i, Float.parseFloat(speedIndexChatData.get(i).getyValue()), healthChatDataBean));
        }
        for (int i = 0; i < oilTempIndexChatData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + oilTempIndexChatData.get(i).getxIndex());
            healthChatDataBean.setyValue("油温指数");
            oilTempIndexChatDataEntries.add(new Entry(i, Float.parseFloat(oilTempIndexChatData.get(i).getyValue()), healthChatDataBean));
        }
        for (int i = 0; i < waterTempIndexChatData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + waterTempIndexChatData.get(i).getxIndex());
            healthChatDataBean.setyValue("水温指数");
            waterTempIndexChatDataEntries.add(new Entry(i, Float.parseFloat(waterTempIndexChatData.get(i).getyValue()), healthChatDataBean));
        }
        for (int i = 0; i < gasTempIndexChatData.size(); i++) {
            HealthChatDataBean healthChatDataBean = new HealthChatDataBean();
            healthChatDataBean.setxIndex("" + gasTempIndexChatData.get(i).getxIndex());
            healthChatDataBean.setyValue("进气温度指数");
            gasTempIndexChatDataEntries.add(new Entry(i, Float.parseFloat(gasTempIndexChatData.get(i).getyValue()), healthChatDataBean));
        }
        // The order set1 to set6 fixes the dataset indices the radar listener reads: 0 fuel, 1
        // pressure, 2 speed, 3 oil temperature, 4 water temperature, 5 intake. Each set is filled
        // with its own gradient drawable.
        LineDataSet set1 = new LineDataSet(fuelIndexChatDataEntries, "油耗");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(false);
        set1.setCubicIntensity(0.2f);
        set1.setColor(Color.parseColor("#7EC27F"));
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setDrawCircleHole(false);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawFilled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.fade_health_report_fuel);
        set1.setFillDrawable(drawable);

        LineDataSet set2 = new LineDataSet(pressIndexChatDataEntries, "压力");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setCubicIntensity(0.2f);
        set2.setDrawCircles(false);
        set2.setColor(Color.parseColor("#3FD4EB"));
        set2.setCircleColor(Color.WHITE);
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setFillAlpha(65);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.rgb(244, 117, 117));
        set2.setDrawFilled(true);
        drawable = getResources().getDrawable(R.drawable.fade_health_report_press);
        set2.setFillDrawable(drawable);

        LineDataSet set3 = new LineDataSet(speedIndexChatDataEntries, "转速");
        set3.setAxisDependency(YAxis.AxisDependency.LEFT);
        set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set3.setCubicIntensity(0.2f);
        set3.setDrawCircles(false);
        set3.setColor(Color.parseColor("#EC9736"));
        set3.setCircleColor(Color.WHITE);
        set3.setLineWidth(2f);
        set3.setCircleRadius(3f);
        set3.setFillAlpha(65);
        set3.setDrawCircleHole(false);
        set3.setHighLightColor(Color.rgb(244, 117, 117));
        set3.setDrawFilled(true);
        drawable = getResources().getDrawable(R.drawable.fade_health_report_stable);
        set3.setFillDrawable(drawable);

        LineDataSet set4 = new LineDataSet(oilTempIndexChatDataEntries, "油温");
        set4.setAxisDependency(YAxis.AxisDependency.LEFT);
        set4.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set4.setCubicIntensity(0.2f);
        set4.setDrawCircles(false);
        set4.setColor(Color.parseColor("#AF65D3"));
        set4.setCircleColor(Color.WHITE);
        set4.setLineWidth(2f);
        set4.setCircleRadius(3f);
        set4.setFillAlpha(65);
        set4.setDrawCircleHole(false);
        set4.setHighLightColor(Color.rgb(244, 117, 117));
        set4.setDrawFilled(true);
        drawable = getResources().getDrawable(R.drawable.fade_health_report_temp);
        set4.setFillDrawable(drawable);

        LineDataSet set5 = new LineDataSet(waterTempIndexChatDataEntries, "水温");
        set5.setAxisDependency(YAxis.AxisDependency.LEFT);
        set5.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set5.setCubicIntensity(0.2f);
        set5.setDrawCircles(false);
        set5.setColor(Color.parseColor("#5098F5"));
        set5.setCircleColor(Color.WHITE);
        set5.setLineWidth(2f);
        set5.setCircleRadius(3f);
        set5.setFillAlpha(65);
        set5.setDrawCircleHole(false);
        set5.setHighLightColor(Color.rgb(244, 117, 117));
        set5.setDrawFilled(true);
        drawable = getResources().getDrawable(R.drawable.fade_health_report_work);
        set5.setFillDrawable(drawable);

        LineDataSet set6 = new LineDataSet(gasTempIndexChatDataEntries, "进气");
        set6.setAxisDependency(YAxis.AxisDependency.LEFT);
        set6.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set6.setCubicIntensity(0.2f);
        set6.setDrawCircles(false);
        set6.setColor(Color.parseColor("#E1D44D"));
        set6.setCircleColor(Color.WHITE);
        set6.setLineWidth(2f);
        set6.setCircleRadius(3f);
        set6.setFillAlpha(65);
        set6.setDrawCircleHole(false);
        set6.setHighLightColor(Color.rgb(244, 117, 117));
        set6.setDrawFilled(true);
        drawable = getResources().getDrawable(R.drawable.fade_health_report_gas);
        set6.setFillDrawable(drawable);

        // create a data object with the data sets
        LineData data = new LineData(set1, set2, set3, set4, set5, set6);
        data.setDrawValues(false);

        float max;
        float min;
        // Both extremes are capped at 140, the radar's ceiling, before rounding.
        if (minIndex <= 140) {
            min = minIndex;
        } else {
            min = 140;
        }
        if (maxIndex <= 140) {
            max = maxIndex;
        } else {
            max = 140;
        }
        // The maximum is rounded up to the next multiple of 10 and the minimum down to one: with
        // min 63.4 and max 97.2, max = floor(9.72 + 1) × 10 = 100 and min = floor(6.34) × 10 = 60.
        // A max already on a multiple, such as 90, still rises to 100.
        max = (float) Math.floor(max / 10 + 1f) * 10;
        min = (float) Math.floor(min / 10) * 10;

        lc_health_chart.getAxisLeft().setAxisMaximum(max);
        lc_health_chart.getAxisLeft().setAxisMinimum(min);
        lc_health_chart.getAxisRight().setAxisMaximum(max);
        lc_health_chart.getAxisRight().setAxisMinimum(min);

        // The cast applies to max − min before the integer division, so 100 − 60 gives 4 levels
        // and 5 labels at 60, 70, 80, 90, 100. A narrow span such as 80–100 gives 2 levels,
        // doubled to 4, for 5 labels at steps of 5.
        int levelSize = ((int) (max - min) / 10);
        if (levelSize < 4) {
            levelSize = levelSize * 2;
        }
        lc_health_chart.getAxisLeft().setLabelCount(levelSize + 1, true);
        lc_health_chart.getAxisRight().setLabelCount(levelSize + 1, true);
        // set data
        lc_health_chart.setData(data);
        HealthReportMarkerView mv = new HealthReportMarkerView(mContext, data);
        mv.setChartView(lc_health_chart);
        lc_health_chart.setMarker(mv);
        lc_health_chart.invalidate();
        lc_health_chart.animateX(1000, Easing.EaseInOutQuad);

        // The radar starts on the last sample of each series; an empty series gives "0".
        String fuelIndex;
        String pressIndex;
        String speedIndex;
        String oilTempIndex;
        String waterTempIndex;
        String gasTempIndex;
        if (fuelIndexChatData.size() > 0) {
            fuelIndex = fuelIndexChatData.get(fuelIndexChatData.size() - 1).getyValue();
        } else {
            fuelIndex = "0";
        }
        if (pressIndexChatData.size() > 0) {
            pressIndex = pressIndexChatData.get(pressIndexChatData.size() - 1).getyValue();
        } else {
            pressIndex = "0";
        }
        if (speedIndexChatData.size() > 0) {
            speedIndex = speedIndexChatData.get(speedIndexChatData.size() - 1).getyValue();
        } else {
            speedIndex = "0";
        }
        if (oilTempIndexChatData.size() > 0) {
            oilTempIndex = oilTempIndexChatData.get(oilTempIndexChatData.size() - 1).getyValue();
        } else {
            oilTempIndex = "0";
        }
        if (waterTempIndexChatData.size() > 0) {
            waterTempIndex = waterTempIndexChatData.get(waterTempIndexChatData.size() - 1).getyValue();
        } else {
            waterTempIndex = "0";
        }
        if (gasTempIndexChatData.size() > 0) {
            gasTempIndex = gasTempIndexChatData.get(gasTempIndexChatData.size() - 1).getyValue();
        } else {
            gasTempIndex = "0";
        }
        setRadarData(fuelIndex, pressIndex, speedIndex, oilTempIndex, waterTempIndex, gasTempIndex);
    }

    /**
     * Reapplies the six gradient fills by dataset index, in the same order setHealth0730Data uses;
     * the list has six drawables, so the chart must hold at most six datasets.
     */
    protected void setChartFillDrawable() {
        List<Drawable> drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.fade_health_report_fuel));
        drawables.add(getResources().getDrawable(R.drawable.fade_health_report_press));
        drawables.add(getResources().getDrawable(R.drawable.fade_health_report_stable));
        drawables.add(getResources().getDrawable(R.drawable.fade_health_report_temp));
        drawables.add(getResources().getDrawable(R.drawable.fade_health_report_work));
        drawables.add(getResources().getDrawable(R.drawable.fade_health_report_gas));
        if (lc_health_chart.getData() != null && lc_health_chart.getData().getDataSetCount() > 0) {
            for (int i = 0; i < lc_health_chart.getData().getDataSetCount(); i++) {
                LineDataSet lineDataSet = (LineDataSet) lc_health_chart.getData().getDataSetByIndex(i);
                lineDataSet.setFillDrawable(drawables.get(i));
            }
            lc_health_chart.invalidate();
        }

    }

    /**
     * Builds a single radar dataset from six parsed strings. Each entry's data field holds its
     * spoke tag 0–5 in the order fuel, pressure, water temperature, oil temperature, intake,
     * speed, which the radar listener maps back to the index chart's datasets.
     */
    private void setRadarData(String fuelIndex, String pressIndex, String speedIndex, String oilTempIndex, String waterTempIndex, String gasTempIndex) {

        ArrayList<RadarEntry> entries1 = new ArrayList<>();

        entries1.add(new RadarEntry(Float.parseFloat(fuelIndex), 0));
        entries1.add(new RadarEntry(Float.parseFloat(pressIndex), 1));
        entries1.add(new RadarEntry(Float.parseFloat(waterTempIndex), 2));
        entries1.add(new RadarEntry(Float.parseFloat(oilTempIndex), 3));
        entries1.add(new RadarEntry(Float.parseFloat(gasTempIndex), 4));
        entries1.add(new RadarEntry(Float.parseFloat(speedIndex), 5));

        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.parseColor("#8ac086"));
        set1.setFillColor(Color.parseColor("#8ac086"));
        set1.setDrawFilled(true);
        set1.setFillAlpha(30);
        set1.setLineWidth(2f);
        // A tapped spoke draws a highlight circle and no crosshair lines; the selection also
        // reaches the radar listener set in setListener.
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        // Setting new data replaces the previous radar outright, so each call shows exactly one
        // day.
        rc_radar_chart.setData(data);
        rc_radar_chart.invalidate();
        LogUtils.e("trace1111");
    }

    /**
     * Replaces the presenter created in initData; later fetches from the date picker use whichever
     * presenter was set last.
     */
    @Override
    public void setPresenter(HealthReportContract.Presenter presenter) {
        mPresenter = presenter;
    }

}
