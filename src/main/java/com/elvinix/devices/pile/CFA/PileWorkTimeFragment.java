/*
 * Shows grouting time figures as one grouped bar chart of three series: effective grouting time,
 * total grouting time and the effective time ratio. initView looks up the chart and styles it with
 * initBarChart. showPileWorkTimeData, which is public and fills the chart whenever it is called
 * after initView, turns up to four PileWorkTimeBean records into rounded bar entries, groups them
 * and sizes both axes. The two time series use the left axis and the ratio uses the right axis,
 * fixed from 0 to 1.2, so the ratio has its own scale.
 */
package com.elvinix.devices.pile.CFA;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.pile.CFA.bean.PileWorkTimeBean;
import com.elvinix.util.NumberUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PileWorkTimeFragment extends BaseLazyFragment implements OnChartValueSelectedListener {


    protected MachineData deviceBean;
    /**
     * Assigned in initView; showPileWorkTimeData draws into it, so it must not be called before
     * initView.
     */
    protected BarChart bc_work_time;

    private String macid;

    public static final PileWorkTimeFragment Instance() {
        return new PileWorkTimeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_cfa_pile_work_time);
        bc_work_time = (BarChart) getView(R.id.bc_work_time);
        initBarChart(bc_work_time);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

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
        super.onDestroy();
    }

    /**
     * Styles the chart once: no zoom, no description, hidden legend and x axis, no full-bar
     * highlight, and no padding around the plot.
     */
    private void initBarChart(BarChart minuteChart) {
        minuteChart.getDescription().setEnabled(false);
        minuteChart.setScaleEnabled(false);
        minuteChart.setBackgroundColor(Color.WHITE);
        minuteChart.setDrawGridBackground(false);
        minuteChart.setDrawBarShadow(false);
        minuteChart.setDoubleTapToZoomEnabled(false);
        minuteChart.setHighlightFullBarEnabled(false);

        // Zero offsets remove the chart's padding, so bars and grid fill the whole view.
        minuteChart.setViewPortOffsets(0,0,0,0);

        Legend l = minuteChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        YAxis rightAxis = minuteChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        // The ratio series uses a fixed range from 0 to 1.2, so a ratio of 1.0 reaches five sixths
        // of the height and leaves room for its label.
        rightAxis.setAxisMaximum(1.2f);
        rightAxis.setDrawLabels(false);

        YAxis leftAxis = minuteChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));
        leftAxis.setAxisMinimum(0f);
        leftAxis.setSpaceTop(35f);
        // With labels hidden, forcing 38 labels only spaces the horizontal grid lines evenly.
        leftAxis.setLabelCount(38, true);
        leftAxis.setDrawLabels(false);

        XAxis xAxis = minuteChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // The x range starts at 0 to match the fromX passed to groupBars; showPileWorkTimeData
        // sets the maximum.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);

        // Disabling the x axis after configuring it means neither its labels nor its grid lines
        // are drawn.
        minuteChart.getXAxis().setEnabled(false);
    }

    /**
     * Requires a non-empty list. At most the first four elements are shown, one bar group each.
     * Each time string must parse as a float.
     */
    public void showPileWorkTimeData(List<PileWorkTimeBean> datas) {

        ArrayList<BarEntry> entriesTValue = new ArrayList<>();
        ArrayList<BarEntry> entriesCValue = new ArrayList<>();
        ArrayList<BarEntry> entriesYValue = new ArrayList<>();
        Gson gson = null;


        // Each pass adds one entry to each series, so all three series stay the same length.
        for (int i = 0; i < Math.min(4, datas.size()); i++) {  //第一层循环遍历柱子的个数，即数量
            gson = new Gson();
            // The Gson round trip gives a separate PileWorkTimeBean copy of element i.
            PileWorkTimeBean workTimeBean = gson.fromJson(gson.toJson(datas.get(i)), PileWorkTimeBean.class);//反序列化生成对象
            float effectiveGrouting = Float.parseFloat(workTimeBean.getEffectiveGroutingTime());
            // The time values are rounded with 2 as the digit count; the ratio below uses 3, one
            // more, because its label scales it by 100.
            effectiveGrouting = NumberUtils.reservedNDecimalToNumber(2, effectiveGrouting);


            // Every entry starts at x = 0; groupBars below rewrites the x positions so each record
            // becomes its own group.
            BarEntry eEffectiveGrouting = new BarEntry(0, effectiveGrouting);
            entriesTValue.add(eEffectiveGrouting);

            float totalgrouting = Float.parseFloat(workTimeBean.getTotalGroutingTime());
            totalgrouting = NumberUtils.reservedNDecimalToNumber(2, totalgrouting);

            BarEntry eTotalgrouting = new BarEntry(0, totalgrouting);
            entriesCValue.add(eTotalgrouting);

            float groutingrate = Float.parseFloat(workTimeBean.getGroutingTimeRate());
            groutingrate = NumberUtils.reservedNDecimalToNumber(3, groutingrate);

            BarEntry eGroutingrate = new BarEntry(0, groutingrate);
            entriesYValue.add(eGroutingrate);


        }



        BarDataSet set1 = new BarDataSet(entriesTValue, "灌浆有效时长");
        set1.setColor(Color.rgb(41, 185, 35));
        set1.setValueTextColor(Color.rgb( 41, 185, 0));
        set1.setValueTextSize(8f);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // String concatenation prints the value as Java's default float text, for example
                // 12.5.
                return "" + value;
            }
        });

        // Both time series share the left axis, whose maximum is derived from the data below.
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set2 = new BarDataSet(entriesCValue, "灌浆总时长");
        set2.setColor(Color.rgb( 245, 144, 39));
        set2.setValueTextColor(Color.rgb( 245, 144, 39));
        set2.setValueTextSize(8f);
        set2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + value;
            }
        });

        set2.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarDataSet set3 = new BarDataSet(entriesYValue, "有效时长比");
        set3.setColor(Color.rgb( 255, 40, 0));
        set3.setValueTextColor(Color.rgb( 255, 40, 0));
        set3.setValueTextSize(8f);
        set3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The ratio is shown as a percentage: 0.875 becomes 87.5 before NumberUtils
                // formats it, and a percent sign is appended.
                return NumberUtils.reservedNDecimal(2,value * 100) + "%";
            }
        });

        // Drawn against the right axis with its fixed 0 to 1.2 range, not against the left axis
        // sized for the time values.
        set3.setAxisDependency(YAxis.AxisDependency.RIGHT);

        BarData data = new BarData(set1, set2, set3);
        // The bar width is set before grouping because groupBars uses it to place each bar.
        data.setBarWidth(0.2f);

        // Width 0.2, bar space 0.02 and group space 0.34 make each group exactly 1.0 wide: 3 ×
        // (0.2 + 0.02) + 0.34 = 1.0.
        data.groupBars(0f, 0.34f, 0.02f);
        bc_work_time.setData(data);
        // Room for four groups is always kept, here 1.0 × 4 = 4, so with fewer records the right
        // part of the chart stays empty.
        bc_work_time.getXAxis().setAxisMaximum(bc_work_time.getBarData().getGroupWidth(0.34f, 0.02f) * 4);
        // Adds 18 of headroom above the largest y value in the data for the value labels; a
        // largest value of 42.5 gives a left maximum of 60.5.
        bc_work_time.getAxisLeft().setAxisMaximum(bc_work_time.getYMax() + 18f);
        bc_work_time.animateY(1400);
        // invalidate redraws the chart with the new data, while animateY raises the bars over 1400
        // ms.
        bc_work_time.invalidate();
    }

    @Override
    public void onNothingSelected() {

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
    public void onValueSelected(Entry e, Highlight h) {
    }
}
