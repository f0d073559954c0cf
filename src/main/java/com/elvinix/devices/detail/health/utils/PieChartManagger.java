/*
 * Wraps one PieChart in a manager that applies a shared look when it is constructed, then offers
 * two ways to fill a chart with entries and colors. showRingPieChart works on the stored chart: it
 * puts the score in the center as large black text and hides slice values. showPieChart styles
 * whatever chart it is given, which may not be the stored one. It turns on slice labels,
 * percentage values, highlighting on tap and wider side padding, then queues a redraw. Both
 * methods build a new PieDataSet on each call, so repeated calls replace the shown data.
 */
package com.elvinix.devices.detail.health.utils;

import android.graphics.Color;
import android.graphics.Typeface;

import com.elvinix.util.UIUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieChartManagger {
    public PieChart pieChart;

    public PieChartManagger(PieChart pieChart) {
        this.pieChart = pieChart;
        initPieChart();
    }

    /**
     * Shared settings applied once: a hole covering 76% of the radius, the first slice starting at
     * 270 degrees (the top), no manual rotation, and no legend, description or entry labels. The
     * show methods may override some of these later.
     */
    private void initPieChart() {
        //设置为true，PieChart内部圆环中心背景不透明
        pieChart.setDrawHoleEnabled(true);

        //设置PieChart内部圆的半径(这里设置为PieChart半径的百分之76)
        pieChart.setHoleRadius(76f);

        //设置PieChart内部透明圆的半径
        pieChart.setTransparentCircleRadius(10f);

        //设置PieChart内部透明圆与内部圆间距填充颜色
        pieChart.setTransparentCircleColor(Color.WHITE);

        //设置PieChart内部透明圆与内部圆间距透明度[0-255]
        pieChart.setTransparentCircleAlpha(125);

        //设置第一块饼状图开始的角度
        pieChart.setRotationAngle(270);

        //设置PieChart是否可以手动旋转
        pieChart.setRotationEnabled(false);

        //是否显示百分比
        pieChart.setUsePercentValues(false);

        //设置Description内容
        pieChart.getDescription().setEnabled(false);

        pieChart.setDrawEntryLabels(false);//是否绘制显示数据 true绘制 false不绘制
        //描述内容（标签）颜色
        pieChart.setEntryLabelColor(Color.RED);
        //描述内容（标签）字体大小
        pieChart.setEntryLabelTextSize(14f);
        //设置Label的字体
        pieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);

        pieChart.setExtraOffsets(0.f, 0, 0, 0f);//图表具体布局上下左右距离

        pieChart.setBackgroundColor(Color.TRANSPARENT);

        //松手后转盘悬浮惯性
        pieChart.setDragDecelerationFrictionCoef(0.75f);//取值0-1

        pieChart.getLegend().setEnabled(false);//设置不显示图例说明
    }


    /**
     * 显示圆环形的饼状图
     */
    public void showRingPieChart(int  healthScore,List<PieEntry> entries,List<Integer> colors) {
        // The score becomes the center text; for example, 85 is shown as "85" in black, at the
        // pixel size returned by UIUtils.sp2px(37f).
        pieChart.setDrawCenterText(true);
        // 圆环中心的text文本
        pieChart.setCenterText("" + healthScore);
        pieChart.setCenterTextColor(Color.parseColor("#000000"));
        pieChart.setCenterTextSizePixels(UIUtils.sp2px(37f));//设置PieChart内部圆文字的大小

        // Taps do not highlight slices, so the ring does not react to touches.
        pieChart.setHighlightPerTapEnabled(false);


        PieDataSet set = new PieDataSet(entries, "");

        // Colors are matched by index, so entries[i] gets colors[i], and the color list repeats
        // when it is shorter than the entry list.
        set.setColors(colors);//这部代码是为了各个分类显示不同颜色的功能

        //是否显示值文字
        set.setDrawValues(false);

        // The text, line and position settings from here on only appear when values are drawn, and
        // setDrawValues(false) above keeps them off for the ring.
        set.setValueTextSize(14f);//饼上文字的字体大小
        set.setValueTextColor(Color.RED);//设置饼上百分比文字颜色
        set.setValueTypeface(Typeface.DEFAULT_BOLD);//设置Label的字体

        set.setValueLinePart1Length(0.4f);//位于颜色快外面的指示线，第一段长度，下同
        set.setValueLinePart2Length(0.4f);
        set.setValueLinePart1OffsetPercentage(80.0f);//偏离饼图的多少，可用于标签与数据中空处的控制
        set.setValueLineColor(Color.parseColor("#a1a1a1"));//指示线颜色

        //标签
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//DEFAULT是标签在图里面，OUTSIDE_SLICE在图外面
        set.setUsingSliceColorAsValueLineColor(false);//指示线是否使用饼块颜色

        set.setSliceSpace(0f);//饼块之间的距离

        PieData mPieData = new PieData(set);
        //设置百分比
        mPieData.setValueFormatter(new PercentFormatter());
        pieChart.setData(mPieData);
    }


    /**
     * 显示圆形的饼状图
     */
    public void showPieChart(int healthScore, PieChart pieChart, List<PieEntry> pieList, List<Integer> colorList) {
        // Works on the chart passed in, not the stored field, and overrides ring settings on it:
        // no transparent circle, a start angle of -15 degrees, highlighting on tap, and drawn
        // labels and values.
        PieDataSet pieDataSet = new PieDataSet(pieList, "Label");
        pieDataSet.setColors(colorList);

        PieData pieData = new PieData(pieDataSet);//设置数据

        Description description = new Description();
        description.setEnabled(false);//设置描述是否可用 根据自己的实际需求，选择显示或不显示

        pieChart.setDescription(description);//设置描述
        //设置PieChart内部透明圆的半径
        pieChart.setTransparentCircleRadius(0f);

        //设置第一块饼状图开始的角度
        pieChart.setRotationAngle(-15);

        pieDataSet.setValueLinePart1OffsetPercentage(80f);
        pieDataSet.setValueLineColor(Color.LTGRAY);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setSliceSpace(1f);//饼块之间的距离
        pieDataSet.setHighlightEnabled(true);//是否可以高亮


        pieChart.getLegend().setEnabled(false);//设置不显示图例说明
        // Side padding of 26 leaves room for the values that OUTSIDE_SLICE places beyond the
        // slices.
        pieChart.setExtraOffsets(26, 5, 26, 5);//图表具体布局上下左右距离

        pieChart.setRotationEnabled(false);//设置是否可以通过手动旋转图表


        pieChart.setHighlightPerTapEnabled(true);
        // 显示标签项 即 饼图块上的文字
        pieChart.setDrawEntryLabels(true);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText(""+healthScore);

        pieData.setDrawValues(true);//设置值显示

        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(10f);//设置饼块上文字的大小
        pieData.setValueTextColor(Color.DKGRAY);//设置PieChart图表上文字的颜色
        pieChart.setData(pieData);

        // postInvalidate queues the redraw on the UI thread, so the finished data shows on the
        // next frame even when this is called from another thread.
        pieChart.postInvalidate();//刷新
    }
}
