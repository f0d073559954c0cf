/*
 * Sets up MPAndroidChart bar charts for two screens. The vertical work-detail chart goes through
 * the shared `commonBarChartInit`, and the horizontal summary chart is set up on its own. Both
 * methods only set chart options and fetch the axes from the chart itself, so they should be
 * called before data is assigned.
 */
package com.elvinix.devices.detail.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class ChartUtil {
    /**
     * 作业明细
     */
    public static void initBarStackChartForWorkTimeDetail(BarChart barChart, XAxis xAxis, YAxis yAxis) {

        // The axis arguments passed in are not configured. `commonBarChartInit` replaces them with
        // the chart's own axes, so the caller's references stay as they were.
        ChartUtil.commonBarChartInit(barChart, xAxis, yAxis);

    }

    /**
     * The `xAxis` and `yAxis` parameters are never read; every axis setting goes to the axes
     * returned by `horizontalBarChart`.
     */
    public static void initHorizontalBarChartForWorkTimeSummary(HorizontalBarChart horizontalBarChart, XAxis xAxis, YAxis yAxis) {

        horizontalBarChart.setDrawBarShadow(false);
        horizontalBarChart.setScaleEnabled(false);
        horizontalBarChart.setDrawValueAboveBar(true);
        horizontalBarChart.getDescription().setEnabled(false);
        horizontalBarChart.setPinchZoom(false);
        horizontalBarChart.setDrawGridBackground(false);
        XAxis xLabels = horizontalBarChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(false);
        // Disabling the X axis hides its line and labels, so the position, colour and granularity
        // set around this call only show if it is enabled again.
        xLabels.setEnabled(false);
        xLabels.setAxisLineColor(Color.parseColor("#E0E0E0"));
        xLabels.setGranularity(10f);
        YAxis yAxisLeft = horizontalBarChart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setGridColor(Color.parseColor("#E0E0E0"));
        // Fixing the value axis at 0 makes every bar start from zero rather than from the smallest
        // value in the data.
        yAxisLeft.setAxisMinimum(0f);
        YAxis rightAxis = horizontalBarChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        // Adds half a bar width of padding at each end of the axis so the first and last bars are
        // not clipped.
        horizontalBarChart.setFitBars(true);
        Legend l = horizontalBarChart.getLegend();
        l.setEnabled(false);
    }


    /**
     * Shared setup for vertical bar charts: dragging is allowed, all zooming and the right axis,
     * legend and description are turned off, and an orange "暂无数据" text is shown when the chart has
     * no data.
     */
    private static void commonBarChartInit(BarChart barChart, XAxis xAxis, YAxis yAxis) {
        barChart.setDrawGridBackground(false);
        // The later `setDrawBorders(false)` overrides this call, so no border is drawn.
        barChart.setDrawBorders(true);
        barChart.setScaleEnabled(false);//false禁止一切缩放操作
        barChart.setDragEnabled(true);//true滑动
        barChart.setTouchEnabled(true);//false禁用触摸
        barChart.setDrawBorders(false);//绘制环绕图表的线
        barChart.getAxisRight().setEnabled(false);//右侧Y轴是否显示
        barChart.getLegend().setEnabled(false);//图例说明
        barChart.setDoubleTapToZoomEnabled(false);//双击放大
        Description description = new Description();//无描述文本
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.setNoDataText("暂无数据");//空数据说明文本
        barChart.setNoDataTextColor(Color.parseColor("#FFA819"));//文本颜色
        barChart.setDrawValueAboveBar(true);
        barChart.setBackgroundColor(Color.WHITE);
        // Reassigning the parameter only changes the local reference; the caller's axis object is
        // never touched.
        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴位置
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);//轴之间的间隔
        xAxis.setDrawGridLines(false);//不绘制格子
        xAxis.setEnabled(false);//是否显示X坐标轴
        // Forces exactly 7 evenly spaced labels whatever the data range is, though they stay
        // hidden while the X axis is disabled.
        xAxis.setLabelCount(7, true);
        xAxis.enableGridDashedLine(0, 0, 0);//虚线
        yAxis = barChart.getAxisLeft();
        yAxis.setDrawGridLines(true);//绘制格子
        // The left axis starts at 0 so the stacked bars are measured from zero.
        yAxis.setAxisMinimum(0f);
        yAxis.enableGridDashedLine(0, 0, 0);//虚线
    }
}
