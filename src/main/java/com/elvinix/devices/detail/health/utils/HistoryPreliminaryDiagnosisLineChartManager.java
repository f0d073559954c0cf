/*
 * Sets up a single-line chart of twenty points for the history diagnosis view and draws it in one
 * pass at construction. Setup goes in order: build the data set and attach it, set the zoom and
 * scroll position, style the x axis and its formatter for week labels, and fix the left y axis to
 * 60..100 through setY. After that it hides the description, legend and right axis, then refreshes
 * and invalidates the chart. Each call rebuilds the chart's data and settings from scratch.
 */
package com.elvinix.devices.detail.health.utils;

import android.graphics.Color;

import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class HistoryPreliminaryDiagnosisLineChartManager {
    private LineChart lineChart;
    private HealthHistoryResponseBean bean;

    public HistoryPreliminaryDiagnosisLineChartManager(LineChart lineChart,HealthHistoryResponseBean bean) {
        this.lineChart=lineChart;
        this.bean = bean;

        initLineChart1();
    }

    public void initLineChart1() {
        //设置x和y轴的数据
        List<Entry> values = new ArrayList<>();
        // Twenty points with x running from 0 to 19, each at y 70.
        for(int i=0;i<20;i++){
            values.add(new Entry(i, 70));// 设置x轴和y轴对应的值
        }


        LineDataSet historyLineData = new LineDataSet(values, "题量");
        historyLineData.setColor(Color.parseColor("#4A91CC"));//线条的颜色

        historyLineData.setDrawFilled(false);

        historyLineData.setLineWidth(1);
        historyLineData.setDrawCircleHole(false);

        //样式信息
        historyLineData.setDrawValues(false);
        historyLineData.setValueTextColor(Color.parseColor("#4A91CC"));


        //点
        historyLineData.setCircleColor(Color.parseColor("#4A91CC"));
        historyLineData.setCircleRadius(2);

        LineData data = new LineData(historyLineData);
        lineChart.setData(data);

        //设置X轴可以放大缩小
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);

        // With 20 points this takes the first branch, so the chart opens zoomed to 1.5x on x and
        // about 13 of the 20 points are visible before scrolling.
        if (values.size() > 8) {
            lineChart.setScaleMinima(1.5f, 1f);
        } else {
            lineChart.setScaleMinima(1f, 1f);
        }
        // 移动到最后一个值
        lineChart.moveViewToX(values.size() - 1);

        //x轴
        final XAxis xAxis = lineChart.getXAxis();

        //柱子后面的虚线
        xAxis.setLabelCount(values.size(), false);
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(10f, 10f, 0f);//虚线表格，三个参数：虚线长度、间隔长度、偏移量

        // Forcing eight evenly spaced labels means the formatter below can receive x values that
        // are not whole numbers.
        xAxis.setLabelCount(8, true);
        //字体颜色
        xAxis.setTextColor(Color.parseColor("#C9C9CB"));


        setY(lineChart);


        lineChart.getXAxis().setGranularity(1f);//设置lable显示的间隔
        final String[] labelName = {"周1","周2","周3","周4","周5","周6","周7","周8","周9","周10","周11","周12"};//定义x轴显示的结果值
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so 3.6 shows as 周4. Any value from 12 upward, such as 15,
                // gets an empty label because only twelve names exist.
                if(value < labelName.length){
                    return String.valueOf(labelName[(int) value]);
                }

                return "";
            }
        });

        //基本形状
        lineChart.getDescription().setEnabled(false);//隐藏折线图描述
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//X轴在底部显示

        //设置图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);


        //没用的东西全部去掉
        lineChart.getAxisRight().setEnabled(false);


        // The order is left, top, right, bottom, so this adds 10 only to the right and bottom
        // edges.
        lineChart.setExtraOffsets(0, 0, 10, 10);//整个Chart部分的偏移

        // Must come after all data and axis settings above, so the redraw uses the final
        // configuration.
        lineChart.notifyDataSetChanged();// 刷新数据
        lineChart.invalidate();
    }

    /**
     * 设置左Y坐标、是否显示右边坐标
     */
    private void setY(LineChart lineChart) {
        lineChart.getAxisRight().setEnabled(false);//右边的角标隐藏
        YAxis leftAxis = lineChart.getAxisLeft();
        // With five forced labels over the fixed 60..100 range set below, labels fall at 60, 70,
        // 80, 90 and 100, so the y = 70 points lie on the second grid line.
        leftAxis.setLabelCount(5, true);
        leftAxis.setTextColor(Color.parseColor("#C9C9CB"));
        leftAxis.setTextSize(12f);//字体
        leftAxis.setGridColor(Color.parseColor("#EFEFEF"));
        //Y轴的最大、最小数值
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(60);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }
}
