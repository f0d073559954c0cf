/*
 * Shows stored vehicle health series as full-screen landscape line charts. initView makes the
 * window full screen, wires the toolbar's back button, finds the two layouts and two charts, and
 * sets up the axes of each chart. initData then reads the "chartType" intent extra. Type 1 loads
 * two series from Hawk into lc_health_point_chart. Type 2 loads six series into lc_health_chart
 * and sizes its y axis from the "maxIndex"/"minIndex" extras. initData uses the views found in
 * initView, so it must run after it, and it deletes the Hawk keys only when it reaches its end.
 */
package com.elvinix.devices.healthReport.fullscreen;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.healthReport.bean.HealthChatDataBean;
import com.elvinix.devices.healthReport.bean.HealthReportBean;
import com.elvinix.devices.healthReport.custom.MyValueFormatter;
import com.elvinix.devices.healthReport.view.HealthReportMarkerView;
import com.elvinix.util.TimeUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class HealthReportFullScreenActivity extends BaseActivity
        implements OnChartValueSelectedListener {

    /**
     * Neither layout is made visible in initView; initData sets only the one matching the chart
     * type to VISIBLE, and only once its data passes the null/empty checks.
     */
    private LinearLayout ll_health_score_view, ll_health_data_view;
    /**
     * lc_health_point_chart shows the type 1 health index and failure probability pair;
     * lc_health_chart shows the six type 2 indicator series.
     */
    private LineChart lc_health_point_chart, lc_health_chart;
    /**1,健康指数数据视图,2,健康指标数据视图*/
    private int type;
    private HealthReportBean healthReportData;
    /**
     * Raw series read back from Hawk in initData; each item's getyValue() is a numeric string and
     * getxIndex() holds a time value that the x-axis formatters parse as a long.
     */
    private ArrayList<HealthChatDataBean> healthRateChatData, trustRateChatData,
            pressIndexChatData, fuelIndexChatData;
    private List<HealthChatDataBean> speedIndexChatData, oilTempIndexChatData,
            waterTempIndexChatData, gasTempIndexChatData;
    /**
     * These initial values are always replaced in initData by the intent extras, which default to
     * 120 and 0; only the type 2 branch uses them, to size the y axis.
     */
    private float maxIndex = 0, minIndex = 110;
    /**
     * Each Entry list has one point per raw item, with x equal to the item's position i and a new
     * HealthChatDataBean as payload that carries the item's xIndex plus the series label in
     * yValue; the x-axis formatters read that payload back to build the date labels.
     */
    ArrayList<Entry> healthRateChatDataEntries = new ArrayList<>();
    ArrayList<Entry> trustRateChatDataEntries = new ArrayList<>();
    ArrayList<Entry> fuelIndexChatDataEntries = new ArrayList<>();
    ArrayList<Entry> pressIndexChatDataEntries = new ArrayList<>();
    ArrayList<Entry> speedIndexChatDataEntries = new ArrayList<>();
    ArrayList<Entry> oilTempIndexChatDataEntries = new ArrayList<>();
    ArrayList<Entry> waterTempIndexChatDataEntries = new ArrayList<>();
    ArrayList<Entry> gasTempIndexChatDataEntries = new ArrayList<>();

    /**
     * Overridden with an empty body, so this activity makes no status bar change here; full screen
     * is requested in initView instead.
     */
    @Override
    protected void statusBarModification() {

    }

    /**
     * requestWindowFeature must be called before setContentView, because Android rejects feature
     * requests once content has been added, so this order has to be kept.
     */
    @Override
    protected void initView() {

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //设置当前窗体为全屏显示
        getWindow().setFlags(flag, flag);

        // The window flags are already set at this point, so the layout is inflated into a window
        // with no title or status bar.
        setContentView(R.layout.act_health_score_full_screen);

        //为窗口添加工具条
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        // setSupportActionBar has to come first, otherwise getSupportActionBar below would not
        // return this toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The toolbar's up arrow runs the normal back behaviour and closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The charts must be found before the two setup methods below run, because both methods
        // dereference these fields directly.
        ll_health_score_view = (LinearLayout) findViewById(R.id.ll_health_score_view);
        ll_health_data_view = (LinearLayout) findViewById(R.id.ll_health_data_view);
        lc_health_point_chart = (LineChart) findViewById(R.id.lc_health_point_chart);
        lc_health_chart = (LineChart) findViewById(R.id.lc_health_chart);

        //设置头部健康指数图标的设置项
        initHealthScoreChatSetting();
        //设置健康指数图标的设置项
        initHealthChatSetting();

    }

    /**
     * Sets up the type 1 chart. Both y axes are fixed at 0 to 100: the left axis is for the health
     * index and the right axis is for the failure probability, which initData scales by 100. The x
     * labels come from the health index entries.
     */
    private void initHealthScoreChatSetting() {
        lc_health_point_chart.getDescription().setEnabled(false);

        lc_health_point_chart.setTouchEnabled(true);

        // In MPAndroidChart a coefficient near 1 makes a fling decelerate slowly; 0.9 lets the
        // chart keep scrolling for a while after a drag.
        lc_health_point_chart.setDragDecelerationFrictionCoef(0.9f);

        //开启图表上下左右的拖拽功能
        lc_health_point_chart.setDragEnabled(true);
        lc_health_point_chart.setScaleEnabled(true);

        lc_health_point_chart.setDrawGridBackground(false);
        // With this on, dragging a finger across the chart moves the highlight, which moves the
        // marker view set in initData.
        lc_health_point_chart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        lc_health_point_chart.setPinchZoom(false);

        //图表X坐标设置
        XAxis xAxis = lc_health_point_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        xAxis.setGranularity(1f);   //设置间隔
        xAxis.setDrawGridLines(true); //是否展示网格线

        //x轴坐标点显示
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float x position is truncated to an entry index, and any index outside the
                // health entries gives an empty label, which also covers the case before data is
                // loaded. Otherwise the payload's xIndex is parsed as a long, formatted by
                // TimeUtils.parseTimeChina, and characters 5 to 9 are kept; a non-numeric xIndex
                // throws NumberFormatException. Example: value 3.7 reads entry 3.
                if ((int) value < 0 || (int) value >= healthRateChatDataEntries.size()) return "";
                return TimeUtils.parseTimeChina(Long.parseLong(((HealthChatDataBean) healthRateChatDataEntries
                        .get((int) value).getData()).getxIndex())).substring(5, 10);
            }
        });

        xAxis.setLabelRotationAngle(40f);
        // Forcing exactly 13 evenly spaced labels can put labels between points, and the formatter
        // truncates them. For example, with x from 0 to 29 the step is 29/12 ≈ 2.42, so the labels
        // read entries 0, 2, 4, 7 and so on.
        xAxis.setLabelCount(13, true);

        YAxis leftAxis = lc_health_point_chart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#aebad0"));
        // The health index scale is fixed at 0 to 100 and is not recomputed from the data.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);

        leftAxis.setDrawGridLines(true);
        // Six forced labels over 0 to 100 give ticks at 0, 20, 40, 60, 80 and 100.
        leftAxis.setLabelCount(6, true);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = lc_health_point_chart.getAxisRight();
        // The right axis labels use MyValueFormatter built with "%", since the failure probability
        // entries are stored as percentages (value × 100).
        MyValueFormatter valueFormatter = new MyValueFormatter("%");

        rightAxis.setTextColor(Color.parseColor("#aebad0"));
        // Not inverted, so 0 % sits at the bottom, matching the left axis.
        rightAxis.setInverted(false);

        rightAxis.setAxisMaximum(100f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(6, true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);

        Legend l = lc_health_point_chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);

        // The legend is switched off, so the style settings above take effect only if it is
        // enabled again.
        l.setEnabled(false);

    }

    /**
     * Sets up the type 2 chart. All six series use the left axis, so the right axis is disabled.
     * The 0 to 150 left range set here is replaced in initData by a range derived from maxIndex
     * and minIndex.
     */
    private void initHealthChatSetting() {
        lc_health_chart.getDescription().setEnabled(false);

        lc_health_chart.setTouchEnabled(true);

        lc_health_chart.setDragDecelerationFrictionCoef(0.9f);

        lc_health_chart.setDragEnabled(true);
        lc_health_chart.setScaleEnabled(true);

        lc_health_chart.setDrawGridBackground(false);
        lc_health_chart.setHighlightPerDragEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        lc_health_chart.setPinchZoom(false);

        //图表X坐标设置
        XAxis xAxis = lc_health_chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        xAxis.setGranularity(1f);   //设置间隔
        xAxis.setDrawGridLines(true); //是否展示网格线

        //x轴坐标点显示
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels are always taken from the pressure entries, so every type 2 series is
                // labelled by the pressure series' dates at each index. An index past the end of
                // the pressure list gives an empty label.
                if ((int) value < 0 || (int) value >= pressIndexChatDataEntries.size()) return "";
                return TimeUtils.parseTimeChina(Long.parseLong(((HealthChatDataBean) pressIndexChatDataEntries
                        .get((int) value).getData()).getxIndex())).substring(5, 10);

            }
        });

        // These label settings are the same as on the score chart: rotated 40° and forced to 13
        // labels, truncated to indices.
        xAxis.setLabelRotationAngle(40f);
        xAxis.setLabelCount(13, true);

        YAxis leftAxis = lc_health_chart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#aebad0"));
        //设置y轴最大值和最小值

        leftAxis.setAxisMaximum(150);
        // These bounds act only as a default until the type 2 branch of initData sets its own.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(6, true);
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = lc_health_chart.getAxisRight();

        // The right axis is disabled because every data set in the type 2 branch is bound to the
        // left axis.
        rightAxis.setEnabled(false);

        Legend l = lc_health_chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setFormToTextSpace(20f);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);

        // The legend is off here as well, so the form spacing and colours set above are not shown.
        l.setEnabled(false);

    }

    // 强制横屏显示
    @Override
    public void onResume() {
        // Landscape is requested before super.onResume, and only when it differs from the current
        // request, so later resumes do not call setRequestedOrientation again.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    /**
     * Sets the lists to empty first, so no field is null before the Hawk reads replace them. The
     * type extra decides which chart is filled; any other value fills neither chart but still
     * clears Hawk.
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

        //1,健康指数数据视图,2,健康指标数据视图
        type = getIntent().getIntExtra("chartType", 0);
        // A missing extra gives 120 and 0, which in the type 2 branch gives a y axis from 0 to
        // 130.
        maxIndex = getIntent().getFloatExtra("maxIndex", 120);
        minIndex = getIntent().getFloatExtra("minIndex", 0);

        // Type 1 needs both the health score and trust rate lists to be non-null and non-empty.
        if (type == 1) {
            healthRateChatData = (ArrayList<HealthChatDataBean>) Hawk.get("healthScore");
            trustRateChatData = (ArrayList<HealthChatDataBean>) Hawk.get("trustRate");
            // An early return leaves the score view hidden and skips the Hawk deletions at the end
            // of the method.
            if (healthRateChatData == null || trustRateChatData == null ||
                    healthRateChatData.size() == 0 || trustRateChatData.size() == 0)
                return;
            //如果传输的日期健康数据不为空，则传该数据，进行视图布局切换和视图设置
            ll_health_score_view.setVisibility(View.VISIBLE);
            // Each value string is parsed with Float.parseFloat, so a non-numeric yValue throws.
            // The payload label "健康指数" lets the marker tell the series apart.
            for (int i = 0; i < healthRateChatData.size(); i++) {

                HealthChatDataBean chatDataBean = new HealthChatDataBean();
                chatDataBean.setxIndex("" + healthRateChatData.get(i).getxIndex());
                chatDataBean.setyValue("健康指数");
                healthRateChatDataEntries.add(new Entry(i,
                        Float.parseFloat(healthRateChatData.get(i).getyValue()), chatDataBean));
            }
            // The failure probability is stored as a fraction and multiplied by 100 to fit the 0
            // to 100 % right axis; for example "0.35" becomes 35.
            for (int i = 0; i < trustRateChatData.size(); i++) {
                HealthChatDataBean chatDataBean = new HealthChatDataBean();
                chatDataBean.setxIndex("" + trustRateChatData.get(i).getxIndex());
                chatDataBean.setyValue("故障发生概率");

                trustRateChatDataEntries.add(new Entry(i,
                        Float.parseFloat(trustRateChatData.get(i).getyValue()) * 100f, chatDataBean));
            }
            LineDataSet set1, set2;
            set1 = new LineDataSet(healthRateChatDataEntries, "健康指数");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Cubic Bézier smoothing at intensity 0.2 bends the line only a little. Circles are
            // off, so the circle colour, radius and hole settings below have no visible effect.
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

            set2 = new LineDataSet(trustRateChatDataEntries, "故障发生概率");
            // Bound to the right axis so that it uses the "%" formatter set in
            // initHealthScoreChatSetting.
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

            LineData data;
            // set data
            data = new LineData(set1, set2);
            // Per-point value text is turned off; values are shown through the marker instead.
            data.setDrawValues(false);
            lc_health_point_chart.setData(data);

            // The marker gets the whole LineData, and setChartView lets it keep itself inside the
            // chart's bounds.
            HealthReportMarkerView markerView = new HealthReportMarkerView(mContext, data);
            markerView.setChartView(lc_health_point_chart); // For bounds control
            lc_health_point_chart.setMarker(markerView); // Set the marker to the chart

            // invalidate redraws with the new data, and animateX then reveals the lines from left
            // to right over 1000 ms.
            lc_health_point_chart.invalidate();
            lc_health_point_chart.animateX(1000, Easing.EaseInOutQuad);

        } else if (type == 2) {
            // Type 2 reads six keys, and all six lists must be non-null and non-empty, checked in
            // the two guards below, or nothing is shown and Hawk is not cleared.
            fuelIndexChatData = (ArrayList<HealthChatDataBean>) Hawk.get("fuelScore");
            pressIndexChatData = (ArrayList<HealthChatDataBean>) Hawk.get("pressureScore");
            speedIndexChatData = (List<HealthChatDataBean>) Hawk.get("speedScore");
            oilTempIndexChatData = (List<HealthChatDataBean>) Hawk.get("oilTempScore");
            waterTempIndexChatData = (List<HealthChatDataBean>) Hawk.get("waterTempScore");
            gasTempIndexChatData = (List<HealthChatDataBean>) Hawk.get("gasTempScore");

            if (fuelIndexChatData == null || pressIndexChatData == null ||
                    fuelIndexChatData.size() == 0 || pressIndexChatData.size() == 0)
                return;

            if (speedIndexChatData == null || oilTempIndexChatData == null
                    || waterTempIndexChatData == null || gasTempIndexChatData == null
                    || speedIndexChatData.size() == 0
                    || oilTempIndexChatData.size() == 0 || waterTempIndexChatData.size() == 0
                    || gasTempIndexChatData.size() == 0)
                return;

            //如果传输的日期健康数据不为空，则传该数据，进行视图布局切换和视图设置
            ll_health_data_view.setVisibility(View.VISIBLE);

            // Each series gets its own index-based x values, so series of different lengths end at
            // different x positions on the shared axis.
            for (int i = 0; i < fuelIndexChatData.size(); i++) {
                HealthChatDataBean chatDataBean = new HealthChatDataBean();
                chatDataBean.setxIndex("" + fuelIndexChatData.get(i).getxIndex());
                chatDataBean.setyValue("油耗指数");
                fuelIndexChatDataEntries.add(new Entry(i,
                        Float.parseFloat(fuelIndexChatData.get(i).getyValue()), chatDataBean));
            }
            for (int i = 0; i < pressIndexChatData.size(); i++) {
                HealthChatDataBean chatDataBean = new HealthChatDataBean();
                chatDataBean.setxIndex("" + pressIndexChatData.get(i).getxIndex());
                chatDataBean.setyValue("压力指数");
                pressIndexChatDataEntries.add(new Entry(i,
                        Float.parseFloat(pressIndexChatData.get(i).getyValue()), chatDataBean));
            }
            for (int i = 0; i < speedIndexChatData.size(); i++) {
                HealthChatDataBean chatDataBean = new HealthChatDataBean();
                chatDataBean.setxIndex("" + speedIndexChatData.get(i).getxIndex());
                chatDataBean.setyValue("转速指数");
                speedIndexChatDataEntries.add(new Entry(i,
                        Float.parseFloat(speedIndexChatData.get(i).getyValue()), chatDataBean));
            }
            for (int i = 0; i < oilTempIndexChatData.size(); i++) {
                HealthChatDataBean chatDataBean = new HealthChatDataBean();
                chatDataBean.setxIndex("" + oilTempIndexChatData.get(i).getxIndex());
                chatDataBean.setyValue("油温指数");
                oilTempIndexChatDataEntries.add(new Entry(i,
                        Float.parseFloat(oilTempIndexChatData.get(i).getyValue()), chatDataBean));
            }
            for (int i = 0; i < waterTempIndexChatData.size(); i++) {
                HealthChatDataBean chatDataBean = new HealthChatDataBean();
                chatDataBean.setxIndex("" + waterTempIndexChatData.get(i).getxIndex());
                chatDataBean.setyValue("水温指数");
                waterTempIndexChatDataEntries.add(new Entry(i,
                        Float.parseFloat(waterTempIndexChatData.get(i).getyValue()), chatDataBean));
            }
            for (int i = 0; i < gasTempIndexChatData.size(); i++) {
                HealthChatDataBean chatDataBean = new HealthChatDataBean();
                chatDataBean.setxIndex("" + gasTempIndexChatData.get(i).getxIndex());
                chatDataBean.setyValue("进气温度指数");
                gasTempIndexChatDataEntries.add(new Entry(i,
                        Float.parseFloat(gasTempIndexChatData.get(i).getyValue()), chatDataBean));

            }

            // All six sets share the same smoothing, line and highlight style and differ only in
            // colour, label and fill drawable.
            LineDataSet set1, set2, set3, set4, set5, set6;
            set1 = new LineDataSet(fuelIndexChatDataEntries, "油耗");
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

            set2 = new LineDataSet(pressIndexChatDataEntries, "压力");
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

            set3 = new LineDataSet(speedIndexChatDataEntries, "转速");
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

            set4 = new LineDataSet(oilTempIndexChatDataEntries, "油温");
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

            set5 = new LineDataSet(waterTempIndexChatDataEntries, "水温");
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

            set6 = new LineDataSet(gasTempIndexChatDataEntries, "进气");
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

            // set data
            LineData data;

            // Each series is filled under its line with its own drawable.
            set1.setDrawFilled(true);
            set1.setFillDrawable(getResources().getDrawable(R.drawable.fade_health_report_fuel));

            set2.setDrawFilled(true);
            set2.setFillDrawable(getResources().getDrawable(R.drawable.fade_health_report_press));

            set3.setDrawFilled(true);
            set3.setFillDrawable(getResources().getDrawable(R.drawable.fade_health_report_stable));

            set4.setDrawFilled(true);
            set4.setFillDrawable(getResources().getDrawable(R.drawable.fade_health_report_temp));

            set5.setDrawFilled(true);
            set5.setFillDrawable(getResources().getDrawable(R.drawable.fade_health_report_work));

            set6.setDrawFilled(true);
            set6.setFillDrawable(getResources().getDrawable(R.drawable.fade_health_report_gas));

            // The order of the sets here is the order of the LineData's data sets.
            data = new LineData(set1, set2, set3, set4, set5, set6);
            data.setDrawValues(false);

            //按10取整设置y轴范围，刻度较少时加倍
            float axisMaxNum, axisMinNum;

            // The maximum is rounded down to a multiple of 10 and then raised by 10, so it always
            // lies strictly above maxIndex, and the minimum is rounded down to a multiple of 10.
            // Example: maxIndex 87 and minIndex 23 give 90 and 20; maxIndex exactly 90 gives 100.
            axisMaxNum = (float) Math.floor(maxIndex / 10 + 1) * 10;
            axisMinNum = (float) Math.floor(minIndex / 10) * 10;
            lc_health_chart.getAxisLeft().setAxisMaximum(axisMaxNum);
            lc_health_chart.getAxisLeft().setAxisMinimum(axisMinNum);
            // The cast applies to the difference before the integer division by 10, so a is the
            // number of 10-unit steps; for the range 20 to 90 that is 7, which gives 8 labels.
            int a = (int) (axisMaxNum - axisMinNum) / 10;
            // With fewer than 4 steps the count is doubled, which halves the spacing to 5. For
            // example, 20 to 50 gives a = 3 and then 6, so 7 labels.
            if (a < 4) a = a * 2;
            lc_health_chart.getAxisLeft().setLabelCount(a + 1, true);


            // The axis bounds are set before setData, so the chart is drawn with the computed
            // range and not the 0 to 150 default.
            lc_health_chart.setData(data);

            HealthReportMarkerView markerView = new HealthReportMarkerView(mContext, data);
            markerView.setChartView(lc_health_chart); // For bounds control
            lc_health_chart.setMarker(markerView); // Set the marker to the chart

            lc_health_chart.invalidate();
            lc_health_chart.animateX(1000, Easing.EaseInOutQuad);

        }

        // All eight keys are removed whichever type was shown, so the stored series can be read
        // only once, by the run of initData that gets past the guards.
        Hawk.delete("healthScore");
        Hawk.delete("trustRate");

        Hawk.delete("fuelScore");
        Hawk.delete("pressureScore");
        Hawk.delete("speedScore");
        Hawk.delete("oilTempScore");
        Hawk.delete("waterTempScore");
        Hawk.delete("gasTempScore");

    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
