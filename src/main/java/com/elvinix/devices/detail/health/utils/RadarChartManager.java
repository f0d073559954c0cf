/*
 * Configures a radar chart with five axes from one HealthStateResponseBean, all at construction.
 * The bean's five readings become radar entries on a fixed 0..100 scale. A value formatter turns
 * each axis index into a Chinese title plus the truncated reading, and also sets the axis text
 * color from the bean's hex color strings, falling back to gray. The formatter holds on to the
 * bean, so labels show the bean's current values on every redraw, while the plotted entries keep
 * the values read here.
 */
package com.elvinix.devices.detail.health.utils;

import android.graphics.Color;

import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.util.StringUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class RadarChartManager {
    public RadarCharts radar;


    public RadarChartManager(RadarCharts radar, final HealthStateResponseBean bean) {
        this.radar = radar;

        initRadarCharts(bean);
    }

    private void initRadarCharts(final HealthStateResponseBean bean) {
        XAxis xAxis = radar.getXAxis();
        xAxis.setTextSize(11f);
        // 渲染器在格式化标签前读取文字颜色，这里设置的颜色作用于下一个标签
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The label renderer passes each index as a whole float, so exact comparison with
                // 0f through 4f works, and any other index gets the empty label.
                if (value == 0f) {
                    // Strings that StringUtils.isEmpty accepts get the gray fallback; any other
                    // string must be a color that Color.parseColor understands, or it throws
                    // IllegalArgumentException.
                    if(!StringUtils.isEmpty(bean.getWaterTempHexColor())){
                        // With XAxisRendererRandarChart, which reads the color before calling this
                        // formatter, the color set while formatting index 0 comes from the water
                        // temperature color and is used to draw index 1, the 水温 label.
                        radar.getXAxis().setTextColor(Color.parseColor(bean.getWaterTempHexColor()));
                    }else {
                        radar.getXAxis().setTextColor(Color.parseColor("#8A8A8A"));
                    }

                    // The cast truncates the reading, so a drop speed of 72.8 is shown as "憋车 72".
                    return "憋车" + " " + (int) bean.getDropSpeed();
                } else if (value == 1f) {
                    if(!StringUtils.isEmpty(bean.getOilTempHexColor())){
                        radar.getXAxis().setTextColor(Color.parseColor(bean.getOilTempHexColor()));
                    }else {
                        radar.getXAxis().setTextColor(Color.parseColor("#8A8A8A"));
                    }

                    return "水温" + " " + (int) bean.getWaterTemp();
                } else if (value == 2f) {
                    if(!StringUtils.isEmpty(bean.getOilConsumptionHexColor())){
                        radar.getXAxis().setTextColor(Color.parseColor(bean.getOilConsumptionHexColor()));
                    }else {
                        radar.getXAxis().setTextColor(Color.parseColor("#8A8A8A"));
                    }

                    return "油温" + " " + (int) bean.getOilTemp();
                } else if (value == 3f) {
                    if(!StringUtils.isEmpty(bean.getPartialMastHexColor())){
                        radar.getXAxis().setTextColor(Color.parseColor(bean.getPartialMastHexColor()));
                    }else {
                        radar.getXAxis().setTextColor(Color.parseColor("#8A8A8A"));
                    }

                    return "油耗" + " " + (int)bean.getOilConsumption();
                } else if (value == 4f) {
                    if(!StringUtils.isEmpty(bean.getDropSpeedHexColor())){
                        radar.getXAxis().setTextColor(Color.parseColor(bean.getDropSpeedHexColor()));
                    }else {
                        radar.getXAxis().setTextColor(Color.parseColor("#8A8A8A"));
                    }

                    return "偏桅" + " " + (int)bean.getPartialMast();
                }

                return "";
            }
        });


        YAxis yAxis = radar.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setDrawLabels(false);//不显示标值，1,2,3,4,5这个。有需求可以显示
        yAxis.setTextColor(Color.GRAY);
        // A fixed range of 0..100 places each value at value/100 of the radius; for example, a
        // reading of 50 reaches halfway out.
        yAxis.setAxisMaximum(100f);//Y轴最大值
        yAxis.setAxisMinimum(0f);//Y轴最小值


        List<RadarEntry> entries = new ArrayList<>();
        // The entry order fixes each axis: index 0 is drop speed, 1 water temperature, 2 oil
        // temperature, 3 oil consumption and 4 partial mast, which matches the label indexes in
        // the formatter.
        entries.add(new RadarEntry((float) bean.getDropSpeed()));
        entries.add(new RadarEntry((float)bean.getWaterTemp()));
        entries.add(new RadarEntry((float)bean.getOilTemp()));
        entries.add(new RadarEntry((float)bean.getOilConsumption()));
        entries.add(new RadarEntry((float)bean.getPartialMast()));



        // 线
        RadarDataSet set = new RadarDataSet(entries, "预诊断");
        set.setColor(Color.parseColor("#C0C0C0"));// 设置线条颜色

        set.setDrawValues(false);

        //蒙板
        set.setFillColor(Color.parseColor("#E2E2E2"));//蒙板背景色
        // An alpha of 40 out of 255 keeps the fill faint, so the web lines stay visible through
        // it.
        set.setFillAlpha(40);//透明度，其实就是alpha值
        set.setDrawFilled(true);//绘制蒙板

        RadarData data = new RadarData(set);
        radar.setData(data);

        radar.setWebColor(Color.parseColor("#E2E2E2"));//网格层颜色
        radar.setWebColorInner(Color.parseColor("#E2E2E2"));//内部网格层颜色

        radar.setBackgroundColor(Color.WHITE);//背景色

        radar.setRotationEnabled(false);//禁止旋转
        radar.setHighlightPerTapEnabled(false);

        set.setDrawValues(false);
        set.setValueTextSize(12f);
        set.setValueTextColor(Color.CYAN);

        // The description is turned off here, so the text, size and color set after it are not
        // shown while it stays off.
        radar.getDescription().setEnabled(false);
        radar.getDescription().setText("这是修改那串英文的方法");
        radar.getDescription().setTextSize(20);
        radar.getDescription().setTextColor(Color.CYAN);

        radar.getLegend().setEnabled(false);//图例
    }
}
