/*
 * Shows a device's health report for the previous day. The device number and work time come from
 * the launching intent, and the presenter is asked for the report for yesterday's date. When the
 * presenter calls showHealthReportData, five subsystem scores are plotted on a radar chart and six
 * list rows are built, each with warning notices and detail text. The six detail fields are shared
 * state: showHealthReportData resets them, getScoreDesc appends to them, and each row then copies
 * its own field. Tapping a radar point marks the matching row as selected. setListener uses the
 * adapter created during initView, so initView must run first.
 */
package com.elvinix.devices.healthReport;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.healthReport.adapter.HealthAdapter;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.devices.history.bean.HealthDataBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.RadarMarkerView;
import com.elvinix.view.WarningDarkDialog;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as the view side of the contract: the presenter calls showDialog, hideDialog and
 * showHealthReportData on it.
 */
public class HealthReportPileActivity extends BaseActivity implements HealthReportPileContract.View, OnChartValueSelectedListener {
    private HealthReportPileContract.Presenter mPresenter;
    private TextView tv_digger_serial_number;
    private TextView tv_total_work_time;
    private RadarChart rc_radar_chart;
    private RecyclerView rv_health_data;

    private HealthAdapter healthAdapter;
    /**
     * One list is shared with the adapter and refreshed in place. Its order is power, electric,
     * hydraulic, power head, main roll, then operation. Radar entry data 0 to 4 indexes directly
     * into this order.
     */
    private ArrayList<HealthDataBean> healthDataList;

    /**
     * These are the per-row detail accumulators, keyed in getScoreDesc by type 0 to 5 in the same
     * order. They are cleared at the start of each showHealthReportData so text from an earlier
     * report does not carry over.
     */
    private String powerDetail = "";
    private String electricDetail = "";
    private String hydraulicDetail = "";
    private String phsDetail = "";
    private String mainRollDetail = "";
    private String deviceOperationDetail = "";

    @Override
    protected void initView() {
        // The layout must be set before any findViewById, and before translucentStatusBar, which
        // reads the content view's root child.
        setContentView(R.layout.act_health_pile_report);

        tv_digger_serial_number = findViewById(R.id.tv_digger_serial_number);
        tv_total_work_time = findViewById(R.id.tv_total_work_time);
        rc_radar_chart = findViewById(R.id.rc_radar_chart);

        // Called after setContentView so a root view exists whose fitsSystemWindows can be
        // switched off. Before that, getChildAt(0) would return null and that step would be
        // skipped.
        translucentStatusBar(this, true);
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 显示返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The chart's look is configured up front; data is only attached later, in
        // showHealthReportData.
        initRadarChatSetting();

        rv_health_data = (RecyclerView) getView(R.id.rv_health_data);
        initRecyclerView();

    }

    /**
     * 透明化状态栏
     */
    public void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //  状态栏颜色设置为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        ViewGroup contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        //内容区域中的根布局
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * The adapter receives the same list object that showHealthReportData later fills, and every
     * later update passes that list back through setDataList.
     */
    private void initRecyclerView() {
        healthDataList = new ArrayList<>();
        healthAdapter = new HealthAdapter(this, healthDataList);
        rv_health_data.setAdapter(healthAdapter);
        rv_health_data.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void initData() {
        // The presenter is given this view; setPresenter can replace it later.
        mPresenter = new HealthReportPilePresenter(this);

        tv_digger_serial_number.setText(getIntent().getStringExtra("deviceNo"));
        // The float extra defaults to 0 when the intent lacks it.
        tv_total_work_time.setText(DateUtils.workTimeFormatTwo(getIntent().getFloatExtra("workTime", 0)));

        // Calendar.add rolls across month and year, so on the first day of a month the query date
        // becomes the last day of the previous month. Locale.US keeps the yyyyMMdd digits ASCII.
        Calendar calendar = Calendar.getInstance();
        // 得到前一天
        calendar.add(Calendar.DATE, -1);
        mPresenter.fetchZjHealthReportData(getIntent().getStringExtra("deviceNo"), new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime()));
    }

    @Override
    protected void setListener() {
        // The dialog content is the row's fault details, which getScoreDesc has joined with blank
        // lines. Rows whose scores are all 70 or above carry an empty string.
        healthAdapter.setOnItemClickListener(new HealthAdapter.OnItemClickListener() {
            @Override
            public void onViewDetailClick(View view, int pos, HealthDataBean healthBean) {
                WarningDarkDialog warningDarkDialog = new WarningDarkDialog(HealthReportPileActivity.this, true);
                warningDarkDialog.setTitle("提示");
                warningDarkDialog.setContent(healthBean.getFaultDetails());
                warningDarkDialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warningDarkDialog.dismiss();
                    }
                });
            }
        });

        rc_radar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // getData holds the Integer index given to each entry in showHealthReportData.
                // Every row is deselected first so only one stays highlighted. The chart has five
                // points, so the sixth row (operation) is never selected from here.
                RadarEntry hrRadarEntry = (RadarEntry) e;

                for (int i = 0; i < healthDataList.size(); i++) {
                    healthDataList.get(i).setSelected(false);
                }

                if (((Integer) hrRadarEntry.getData()) == 0) {
                    healthDataList.get(0).setSelected(true);
                } else if (1 == (Integer) hrRadarEntry.getData()) {
                    healthDataList.get(1).setSelected(true);
                } else if (2 == (Integer) hrRadarEntry.getData()) {
                    healthDataList.get(2).setSelected(true);
                } else if (3 == (Integer) hrRadarEntry.getData()) {
                    healthDataList.get(3).setSelected(true);
                } else if (4 == (Integer) hrRadarEntry.getData()) {
                    healthDataList.get(4).setSelected(true);
                }

                // The same list is handed back so the adapter redraws the changed selection flags.
                healthAdapter.setDataList(healthDataList);
            }

            @Override
            public void onNothingSelected() {
                // Clearing the chart highlight clears every row's selection.
                for (int i = 0; i < healthDataList.size(); i++) {
                    healthDataList.get(i).setSelected(false);
                }

                healthAdapter.setDataList(healthDataList);
            }
        });
    }

    /**
     * The Y axis is fixed at 0 to 100 so every score plots on one scale. Forcing six labels puts
     * rings at 0, 20, 40, 60, 80 and 100, and the labels themselves are hidden.
     */
    private void initRadarChatSetting() {
        rc_radar_chart.getDescription().setEnabled(false);//去掉标题
        rc_radar_chart.setWebLineWidth(1f);//网格线宽
        rc_radar_chart.setWebColor(Color.LTGRAY);//网格颜色
        rc_radar_chart.setWebLineWidthInner(1f);//第二层网格线宽
        rc_radar_chart.setWebColorInner(Color.LTGRAY);//第二层网格颜色
        rc_radar_chart.setWebAlpha(100);//透明度

        //自定义MarkerView
        MarkerView mv = new RadarMarkerView(this, R.layout.radar_markerview);

        // The marker needs the chart reference to position itself next to the highlighted value.
        mv.setChartView(rc_radar_chart);
        //绘制网格
        rc_radar_chart.setDrawWeb(true);
        rc_radar_chart.setMarker(mv);
        //动画
        rc_radar_chart.animateXY(
                1400, 1400,
                Easing.EaseInOutQuad);

        //隐藏X轴
        rc_radar_chart.getXAxis().setEnabled(false);

        rc_radar_chart.setRotationEnabled(false);//禁止转动

        YAxis title = rc_radar_chart.getYAxis();

        title.setLabelCount(6, true);//为显示雷达圈数量
        title.setTextSize(9f);//设置标签字体大小
        title.setAxisMinimum(0f);
        title.setAxisMaximum(100f);
        title.setDrawLabels(false);//是否显示标签

        //隐藏图例
        Legend legend = rc_radar_chart.getLegend();
        legend.setEnabled(false);
    }

    @Override
    public void showHealthReportData(HealthBean healthBean) {
        if (null == healthBean) {
            return;
        }

        ArrayList<RadarEntry> radarEntries = new ArrayList<>();
        // Scores arrive as strings and are parsed to floats here; non-numeric text makes
        // parseFloat throw. The second argument is the row index that the selection listener reads
        // back. Only five axes are plotted, and the operation score does not appear on the chart.
        radarEntries.add(new RadarEntry(Float.parseFloat(healthBean.getCoolingWaterScore()), 0));
        radarEntries.add(new RadarEntry(Float.parseFloat(healthBean.getWireCircuitScore()), 1));
        radarEntries.add(new RadarEntry(Float.parseFloat(healthBean.getHydraulicOilScore()), 2));
        radarEntries.add(new RadarEntry(Float.parseFloat(healthBean.getPhsMdpCoefScore()), 3));
        radarEntries.add(new RadarEntry(Float.parseFloat(healthBean.getTensionOverloadValueScore()), 4));

        RadarDataSet set1 = new RadarDataSet(radarEntries, "");
        set1.setColor(Color.parseColor("#8ac086"));
        set1.setFillColor(Color.parseColor("#8ac086"));
        set1.setDrawFilled(true);
        set1.setFillAlpha(30);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);

        rc_radar_chart.setData(data);
        rc_radar_chart.invalidate();

        // These must be reset before the getScoreDesc calls below, because getScoreDesc appends to
        // whatever the fields already hold.
        powerDetail = "";
        electricDetail = "";
        hydraulicDetail = "";
        phsDetail = "";
        mainRollDetail = "";
        deviceOperationDetail = "";

        HealthDataBean powerHealthBean = new HealthDataBean();
        powerHealthBean.setName("动力系统");
        // The row score is the cooling water score, the same value plotted on radar axis 0.
        powerHealthBean.setScore(healthBean.getCoolingWaterScore());
        String powerFaultNotice = "";
        //发动机故障分数
        powerFaultNotice = getScoreDesc(powerFaultNotice, healthBean.getEngineErrorScore(), "发动机故障", 0, "发动机故障分数评估本机过去30日内发动机是否频繁出现故障报警");
        //冷却水温度区域均值比较分数
        powerFaultNotice = getScoreDesc(powerFaultNotice, healthBean.getCoolingWaterScore(), "冷却水温度区域均值比较", 0, "冷却水温度区域均值比较分数可评估发动机冷却水平均温度是否正常，比较对象为本机当日平均冷却水平均温度与同省同机型的钻机一周内的冷却水平均温度");
        //冷却水温度绝对高温持续时间分数
        powerFaultNotice = getScoreDesc(powerFaultNotice, healthBean.getPowEctHighCoefScore(), "冷却水温度绝对高温持续时间", 0, "冷却水温度绝对高温持续时间分数可评估本机发动机冷却水当日温度是否长时间处于高温状态");
        //冷却水温度单日最高值分数
        powerFaultNotice = getScoreDesc(powerFaultNotice, healthBean.getPowEctMaxCoefScore(), "冷却水温度单日最高值", 0, "冷却水温度单日最高值分数可评估本机发动机冷却水当日最高温度是否过高");
        powerHealthBean.setFaultNotice(powerFaultNotice);
        powerHealthBean.setFaultDetails(powerDetail);

        HealthDataBean electricHealthBean = new HealthDataBean();
        electricHealthBean.setName("电气系统");
        electricHealthBean.setScore(healthBean.getWireCircuitScore());
        String electricFaultNotice = "";
        //线束短路故障分数
        electricFaultNotice = getScoreDesc(electricFaultNotice, healthBean.getWireCircuitScore(), "线束短路故障", 1, "线束短路故障分数可评估本机过去30日内是否频繁出现短路故障");
        //线束断路故障分数
        electricFaultNotice = getScoreDesc(electricFaultNotice, healthBean.getWireBreakScore(), "线束断路故障", 1, "线束断路故障分数可评估本机过去30日内是否频繁出现断路故障");
        electricHealthBean.setFaultNotice(electricFaultNotice);
        electricHealthBean.setFaultDetails(electricDetail);

        HealthDataBean hydraulicHealthBean = new HealthDataBean();
        hydraulicHealthBean.setName("液压系统");
        hydraulicHealthBean.setScore(healthBean.getHydraulicOilScore());
        String hydraulicFaultNotice = "";
        //液压油温度区域均值比较分数
        hydraulicFaultNotice = getScoreDesc(hydraulicFaultNotice, healthBean.getHydraulicOilScore(), "液压油温度区域均值比较", 2, "液压油温度区域均值比较分数可评估液压油平均温度是否正常，比较对象为本机当日平均液压油温度与同省同机型的钻机一周内的液压油平均温度");
        //液压油温度单日最高值分数
        hydraulicFaultNotice = getScoreDesc(hydraulicFaultNotice, healthBean.getHydIhpMaxCoefScore(), "液压油温度单日最高值", 2, "液压油温度单日最高值分数可评估本机液压油当日最高温度是否过高");
        //液压油温度绝对高温持续时间分数
        hydraulicFaultNotice = getScoreDesc(hydraulicFaultNotice, healthBean.getHydHotHighCoefScore(), "液压油温度绝对高温持续时间", 2, "液压油温度绝对高温持续时间分数可评估本机液压油当日温度是否长时间处于高温状态");
        //回油压力分数
        hydraulicFaultNotice = getScoreDesc(hydraulicFaultNotice, healthBean.getHydRopCoefScore(), "回油压力", 2, "回油压力分数可评估本机当日回油压力是否过高");
        hydraulicHealthBean.setFaultNotice(hydraulicFaultNotice);
        hydraulicHealthBean.setFaultDetails(hydraulicDetail);

        HealthDataBean headerSysHealthBean = new HealthDataBean();
        headerSysHealthBean.setName("动力头系统");
        headerSysHealthBean.setScore(healthBean.getPhsMdpCoefScore());
        String headerSysFaultNotice = "";
        //动力头最大输出下降分数
        headerSysFaultNotice = getScoreDesc(headerSysFaultNotice, healthBean.getPhsMdpCoefScore(), "动力头最大输出下降", 3, "动力头最大输出下降分数可评估动力头马达过去30日内输出效率下降趋势是否严重（因设备使用而导致的缓慢下降是正常现象）");
        headerSysHealthBean.setFaultNotice(headerSysFaultNotice);
        headerSysHealthBean.setFaultDetails(phsDetail);

        HealthDataBean mainRollSysHealthBean = new HealthDataBean();
        mainRollSysHealthBean.setName("主卷系统");
        mainRollSysHealthBean.setScore(healthBean.getTensionOverloadValueScore());
        String mainRollSysFaultNotice = "";
        //主卷拉力超载值分数
        mainRollSysFaultNotice = getScoreDesc(mainRollSysFaultNotice, healthBean.getTensionOverloadValueScore(), "主卷拉力超载值", 4, "主卷拉力超载值分数可评估本机主卷拉力当日是否出现严重超载");
        //主卷拉力超载率分数
        mainRollSysFaultNotice = getScoreDesc(mainRollSysFaultNotice, healthBean.getTensionOverloadRateScore(), "主卷拉力超载率", 4, "主卷拉力超载率分数可评估本机主卷拉力当日超载持续时间是否过长");
        //主卷最大输出下降分数
        mainRollSysFaultNotice = getScoreDesc(mainRollSysFaultNotice, healthBean.getMrlMdpCoefScore(), "主卷最大输出下降", 4, "主卷最大输出下降分数可评估主卷马达过去30日内输出效率下降趋势是否严重（因设备使用而导致的缓慢下降是正常现象）");
        mainRollSysHealthBean.setFaultNotice(mainRollSysFaultNotice);
        mainRollSysHealthBean.setFaultDetails(mainRollDetail);

        HealthDataBean deviceOperationHealthBean = new HealthDataBean();
        deviceOperationHealthBean.setName("整机操作");
        deviceOperationHealthBean.setScore(healthBean.getOperationScore());
        String deviceOperationFaultNotice = "";
        //有效工作时间分数
        deviceOperationFaultNotice = getScoreDesc(deviceOperationFaultNotice, healthBean.getMopIddCoefScore(), "有效工作时间", 5, "有效工作时间分数可评估机器怠速时间是否过长");
        //连续行走分数
        deviceOperationFaultNotice = getScoreDesc(deviceOperationFaultNotice, healthBean.getMopWalkTimesCoefScore(), "连续行走", 5, "连续行走分数可评估机器当日是否长时间依靠自身履带移动");
        //主泵持续溢流分数
        deviceOperationFaultNotice = getScoreDesc(deviceOperationFaultNotice, healthBean.getMopPpofCoefScore(), "主泵持续溢流", 5, "主泵持续溢流分数可评估本机主泵当日处于高压溢流工作状态的持续时间是否过长");
        deviceOperationHealthBean.setFaultNotice(deviceOperationFaultNotice);
        deviceOperationHealthBean.setFaultDetails(deviceOperationDetail);

        // The list is cleared and refilled in this fixed order so that indices 0 to 4 match the
        // radar entry data.
        healthDataList.clear();
        healthDataList.add(powerHealthBean);
        healthDataList.add(electricHealthBean);
        healthDataList.add(hydraulicHealthBean);
        healthDataList.add(headerSysHealthBean);
        healthDataList.add(mainRollSysHealthBean);
        healthDataList.add(deviceOperationHealthBean);

        // The adapter is refreshed with the rebuilt rows; any selection set on earlier row objects
        // is gone, because these are new beans.
        healthAdapter.setDataList(healthDataList);
    }

    /**
     * Scores below 70 add a line to the notice. From 40 to 69 the line says "low, please pay
     * attention"; below 40 it says "too low, please check carefully". For example, "65" adds the
     * first message, "30" adds the second, and "70" returns originalStr unchanged. The score is
     * parsed with Integer.parseInt, so a decimal string such as "65.5" throws here, even though
     * showHealthReportData parses the same field as a float.
     */
    private String getScoreDesc(String originalStr, String targetScore, String targetNameStr, int type, String targetDetailStr) {
        if (Integer.parseInt(targetScore) < 70) {
            String powerFaultNotice = "";

            if (Integer.parseInt(targetScore) >= 40) {
                powerFaultNotice = targetNameStr + "评估分数较低，请关注该问题！";
            } else {
                powerFaultNotice = targetNameStr + "评估分数过低，请仔细检查！";
            }

            // type chooses which row's detail field receives the explanation. A type outside 0 to
            // 5 still returns the notice but records no detail.
            if (0 == type) {
                if (StringUtils.isEmpty(powerDetail)) {
                    powerDetail = targetDetailStr;
                } else {
                    // Details are separated by a blank line, while notices below use a single
                    // newline.
                    powerDetail = powerDetail + "\n\n" + targetDetailStr;
                }
            } else if (1 == type) {
                if (StringUtils.isEmpty(electricDetail)) {
                    electricDetail = targetDetailStr;
                } else {
                    electricDetail = electricDetail + "\n\n" + targetDetailStr;
                }
            } else if (2 == type) {
                if (StringUtils.isEmpty(hydraulicDetail)) {
                    hydraulicDetail = targetDetailStr;
                } else {
                    hydraulicDetail = hydraulicDetail + "\n\n" + targetDetailStr;
                }
            } else if (3 == type) {
                if (StringUtils.isEmpty(phsDetail)) {
                    phsDetail = targetDetailStr;
                } else {
                    phsDetail = phsDetail + "\n\n" + targetDetailStr;
                }
            } else if (4 == type) {
                if (StringUtils.isEmpty(mainRollDetail)) {
                    mainRollDetail = targetDetailStr;
                } else {
                    mainRollDetail = mainRollDetail + "\n\n" + targetDetailStr;
                }
            } else if (5 == type) {
                if (StringUtils.isEmpty(deviceOperationDetail)) {
                    deviceOperationDetail = targetDetailStr;
                } else {
                    deviceOperationDetail = deviceOperationDetail + "\n\n" + targetDetailStr;
                }
            }

            // The first flagged score starts the notice; later ones are appended beneath it.
            if (StringUtils.isEmpty(originalStr)) {
                return powerFaultNotice;
            } else {
                return originalStr + "\n" + powerFaultNotice;
            }
        }

        // A score of 70 or above leaves both the notice and the details untouched.
        return originalStr;
    }

    /**
     * The chart gets its own anonymous listener in setListener, so these interface callbacks do
     * nothing.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Nothing is handled here; back navigation goes through the toolbar's navigation listener.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void showDialog() {
        // Delegates to the progress dialog provided by BaseActivity.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void setPresenter(HealthReportPileContract.Presenter presenter) {
        // Replaces the presenter created in initData.
        mPresenter = presenter;
    }
}
