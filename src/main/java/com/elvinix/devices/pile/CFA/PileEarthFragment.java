/*
 * Shows one pile hole's drilling record as six line charts: diameter, grouting pressure, pouring
 * flow, power head torque, power head speed and main hoist speed. initView looks up the six charts
 * and gives each the same styling. initData then creates a SingleHolePresenter with this fragment
 * as its view and asks it for data, which comes back through showSingleHoleDetail. That method
 * rebuilds seven entry lists from the records, wraps them in styled data sets and hands the result
 * to the charts, so the chart fields must already be set by initView. onDestroy unsubscribes the
 * presenter that initData created.
 */
package com.elvinix.devices.pile.CFA;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.pile.CFA.bean.SingleHoleBean;
import com.elvinix.util.NumberUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PileEarthFragment extends BaseLazyFragment implements SingleHoleContract.View, OnChartValueSelectedListener {

    /**
     * Assigned in initView and read by showSingleHoleDetail, so data must not arrive before
     * initView has run.
     */
    protected LineChart lc_pile_chart_hole;
    protected LineChart lc_pile_chart_press;
    protected LineChart lc_pile_chart_flow;
    protected LineChart lc_pile_chart_torsion;
    protected LineChart lc_pile_chart_power_head_speed;
    protected LineChart lc_pile_chart_main_roll_speed;
    protected MachineData deviceBean;

    private String macid;

    /**
     * Returns a fresh fragment with no arguments; charts and presenter are set up later by
     * initView and initData.
     */
    public static final PileEarthFragment Instance() {
        return new PileEarthFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout is set first so that the id lookups below search the inflated view tree.
        setContentView(R.layout.frag_cfa_single_hole);

        lc_pile_chart_hole = (LineChart) getView(R.id.lc_pile_chart_hole);
        lc_pile_chart_press = (LineChart) getView(R.id.lc_pile_chart_press);
        lc_pile_chart_flow = (LineChart) getView(R.id.lc_pile_chart_flow);
        lc_pile_chart_torsion = (LineChart) getView(R.id.lc_pile_chart_torsion);
        lc_pile_chart_power_head_speed = (LineChart) getView(R.id.lc_pile_chart_power_head_speed);
        lc_pile_chart_main_roll_speed = (LineChart) getView(R.id.lc_pile_chart_main_roll_speed);

        // Every chart gets the same gesture, axis and legend setup; showSingleHoleDetail later
        // overrides only the hole chart's left axis range.
        initLineChart(lc_pile_chart_hole);
        initLineChart(lc_pile_chart_press);
        initLineChart(lc_pile_chart_flow);
        initLineChart(lc_pile_chart_torsion);
        initLineChart(lc_pile_chart_power_head_speed);
        initLineChart(lc_pile_chart_main_roll_speed);

    }

    @Override
    protected void initData() {
        // The presenter gets this fragment as its view and is created here, since setPresenter
        // does nothing. The fetch passes two fixed string literals as the machine id and date.
        mPresenter = new SingleHolePresenter(this);
        mPresenter.fetchSingleHole("SR365CBK11118", "20201112");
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
        // Unsubscribes before the base teardown; mPresenter is assigned only in initData, so this
        // relies on initData having run first.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    public void showPointCostDialog() {

    }

    /**
     * Adds a random fraction of the span to begin, giving a result in [begin, end) when begin <
     * end; begin 1, end 3 and a random 0.25 give 1.5. Null bounds throw when unboxed.
     */
    public Float mockFloatBetween(Float begin, Float end) {
        float rand = (float) Math.random();
        return begin + (rand * (end - begin));
    }

    /**
     * Diameter entries for the upper half of the hole chart; showSingleHoleDetail replaces this
     * and the six lists declared further down on every call.
     */
    ArrayList<Entry> holeChatDataEntries = new ArrayList<Entry>();

    @Override
    public void showSingleHoleDetail(Map<String, List<SingleHoleBean>> dataDetail) {

        // Keys are visited in the supplied map's own iteration order, and their records are
        // appended to the same lists in that order.
        Object[] dataDay = dataDetail.keySet().toArray();
        // New lists on each call keep entries from an earlier response out of the charts.
        holeChatDataEntries = new ArrayList<Entry>();
        holeInvertChatDataEntries = new ArrayList<Entry>();
        pressChatDataEntries = new ArrayList<Entry>();
        flowChatDataEntries = new ArrayList<Entry>();
        torsionChatDataEntries = new ArrayList<Entry>();
        phSpeedChatDataEntries = new ArrayList<Entry>();
        mrSpeedChatDataEntries = new ArrayList<Entry>();

        for (int i = 0; i < dataDay.length; i ++) {

            // The raw List lets the typed comparator sort it in place, so the caller's list is
            // reordered; an element that is not a SingleHoleBean fails with ClassCastException.
            List singleHoleBeans = dataDetail.get(dataDay[i].toString());

            //按钻进深度降序排列
            Collections.sort(singleHoleBeans, new Comparator<SingleHoleBean>() {
                public int compare(SingleHoleBean arg0, SingleHoleBean arg1) {

                    // Comparing arg1 against arg0 reverses the natural order, so depths 2.5 and
                    // 7.0 end up as 7.0 then 2.5. Every depth string must parse as a float or
                    // parseFloat throws.
                    return Float.compare(Float.parseFloat(arg1.getDrillingDepth()), Float.parseFloat(arg0.getDrillingDepth()));
                }
            });

            // x is the position in the sorted list, so x = 0 is the deepest record; j restarts at
            // zero for each key, so with several keys the same x values recur.
            for (int j = 0; j < singleHoleBeans.size(); j++){

                SingleHoleBean holeBean = (SingleHoleBean) singleHoleBeans.get(j);

                // The diameter is used twice, as is and negated, so the hole chart draws a shape
                // mirrored about zero; a diameter of 0.8 gives points at 0.8 and -0.8.
                Float holeFloat = Float.parseFloat(holeBean.getPileDiameter());
                Entry dietryHole =  new Entry(j, holeFloat);
                Entry dietryHoleInvert =  new Entry(j, -holeFloat);
                Entry dietryPress =  new Entry(j, Float.parseFloat(holeBean.getGroutingPressure()));
                Entry dietryFlow =  new Entry(j, Float.parseFloat(holeBean.getPouringFlow()));
                Entry dietryTorsion =  new Entry(j, Float.parseFloat(holeBean.getPowerHeadTorque()));
                Entry dietryPhSpeed =  new Entry(j, Float.parseFloat(holeBean.getPowerHeadSpeed()));
                Entry dietryMrSpeed =  new Entry(j, Float.parseFloat(holeBean.getMainHoistSpeed()));

                holeChatDataEntries.add(dietryHole);
                holeInvertChatDataEntries.add(dietryHoleInvert);

                pressChatDataEntries.add(dietryPress);
                flowChatDataEntries.add(dietryFlow);
                torsionChatDataEntries.add(dietryTorsion);

                phSpeedChatDataEntries.add(dietryPhSpeed);
                mrSpeedChatDataEntries.add(dietryMrSpeed);
            }
        }

        // initLineDataSet runs before setColor because it writes a default colour that must be
        // replaced; both halves share colour and fill so they read as one outline.
        LineDataSet lineHoleDataSet = new LineDataSet(holeChatDataEntries, "孔径");
        initLineDataSet(lineHoleDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        lineHoleDataSet.setColor(Color.parseColor("#f2a940"));
        lineHoleDataSet.setFillColor(Color.parseColor("#fcedd2"));

        LineDataSet lineHoleInvertDataSet = new LineDataSet(holeInvertChatDataEntries, "孔径");
        initLineDataSet(lineHoleInvertDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        lineHoleInvertDataSet.setColor(Color.parseColor("#f2a940"));
        lineHoleInvertDataSet.setFillColor(Color.parseColor("#fcedd2"));
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(lineHoleDataSet);
        dataSets.add(lineHoleInvertDataSet);

        // Both the upper and the mirrored set go into one LineData, so they share the hole chart's
        // axes.
        LineData lineHoleData = new LineData(dataSets);
        lineHoleData.setDrawValues(false);

        lc_pile_chart_hole.setData(lineHoleData);
        // Animates both axes over 1000 ms each; the other five charts use the same timing.
        lc_pile_chart_hole.animateXY(1000, 1000);

        // Replaces the zero minimum from initLineChart so the negated half is visible; the axis
        // formatter shows absolute values, so -0.8 and 0.8 get the same label.
        YAxis leftAxis = lc_pile_chart_hole.getAxisLeft();
        leftAxis.setAxisMinimum(-3);
        leftAxis.setAxisMaximum(3);


        // The other five charts follow one pattern: a single data set, shared styling from
        // initLineDataSet, then a colour and fill colour of its own.
        LineDataSet linePressDataSet = new LineDataSet(pressChatDataEntries,  "灌浆压力");
        initLineDataSet(linePressDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        linePressDataSet.setColor(Color.parseColor("#4b81f7"));
        linePressDataSet.setFillColor(Color.parseColor("#d5e1fc"));
        LineData linePressData = new LineData(linePressDataSet);
        linePressData.addDataSet(linePressDataSet);
        lc_pile_chart_press.setData(linePressData);
        lc_pile_chart_press.animateXY(1000, 1000);

        LineDataSet lineFlowDataSet = new LineDataSet(flowChatDataEntries,  "灌浆流量");
        initLineDataSet(lineFlowDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        lineFlowDataSet.setColor(Color.parseColor("#73c43c"));
        lineFlowDataSet.setFillColor(Color.parseColor("#e1fdc8"));
        LineData lineFlowData = new LineData(lineFlowDataSet);
        lineFlowData.addDataSet(lineFlowDataSet);
        lc_pile_chart_flow.setData(lineFlowData);
        lc_pile_chart_flow.animateXY(1000, 1000);


        LineDataSet lineTorsionDataSet = new LineDataSet(torsionChatDataEntries,  "动力头扭矩");
        initLineDataSet(lineTorsionDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        lineTorsionDataSet.setColor(Color.parseColor("#f2a940"));
        lineTorsionDataSet.setFillColor(Color.parseColor("#fcedd2"));
        LineData lineTorsionData = new LineData(lineTorsionDataSet);
        lineTorsionData.addDataSet(lineTorsionDataSet);
        lc_pile_chart_torsion.setData(lineTorsionData);
        lc_pile_chart_torsion.animateXY(1000, 1000);

        LineDataSet linePhSpeedDataSet = new LineDataSet(phSpeedChatDataEntries,  "动力头转速");
        initLineDataSet(linePhSpeedDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        linePhSpeedDataSet.setColor(Color.parseColor("#4b81f7"));
        linePhSpeedDataSet.setFillColor(Color.parseColor("#d5e1fc"));
        LineData linePhSpeedData = new LineData(linePhSpeedDataSet);
        linePhSpeedData.addDataSet(linePhSpeedDataSet);
        lc_pile_chart_power_head_speed.setData(linePhSpeedData);
        lc_pile_chart_power_head_speed.animateXY(1000, 1000);

        LineDataSet lineMrSpeedDataSet = new LineDataSet(mrSpeedChatDataEntries,  "主卷速度");
        initLineDataSet(lineMrSpeedDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        lineMrSpeedDataSet.setColor(Color.parseColor("#73c43c"));
        lineMrSpeedDataSet.setFillColor(Color.parseColor("#e1fdc8"));
        LineData lineMrSpeedData = new LineData(lineMrSpeedDataSet);
        lineMrSpeedData.addDataSet(lineMrSpeedDataSet);
        lc_pile_chart_main_roll_speed.setData(lineMrSpeedData);
        lc_pile_chart_main_roll_speed.animateXY(1000, 1000);

    }


    /**
     * Gives one chart the shared look: touch, drag and scale on, no description, no right axis,
     * hidden legend, absolute-value axis labels and a left axis that starts at zero.
     */
    private void initLineChart(LineChart myChart) {

        myChart.getDescription().setEnabled(false);
        myChart.setTouchEnabled(true);
        myChart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        myChart.setDragEnabled(true);
        myChart.setScaleEnabled(true);
        myChart.setDrawGridBackground(false);
        myChart.setHighlightPerDragEnabled(true);

        // disable pinch zoom so x and y axis scale separately
        myChart.setPinchZoom(false);

        XAxis xAxis = myChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        // Granularity 1 matches the integer x indices assigned in showSingleHoleDetail.
        xAxis.setGranularity(1);
        xAxis.setDrawGridLines(true);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // Math.abs makes a negative value label the same as its positive counterpart.
                return "" + NumberUtils.reservedNDecimal(1, Math.abs(v));
            }

        });

        xAxis.setLabelRotationAngle(40);

        // Passing true forces exactly 13 evenly spaced labels across the x range, even where they
        // fall between integer indices.
        xAxis.setLabelCount(13, true);

        YAxis leftAxis = myChart.getAxisLeft();
        leftAxis.setTextColor(Color.parseColor("#aebad0"));
        leftAxis.setAxisMinimum(0f); // start at zero
        leftAxis.setDrawGridLines(true);

        // Forces exactly 10 evenly spaced labels on the left axis.
        leftAxis.setLabelCount(10, true);

        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // The absolute value matters for the hole chart, whose lower half lies below zero.
                return "" + NumberUtils.reservedNDecimal(1, Math.abs(v));
            }
        });

        // 强制设置granularity
        leftAxis.setGranularityEnabled(true);

        // Equal minimum and maximum pin the left axis width at 30, whatever the label length.
        leftAxis.setMaxWidth(30f);
        leftAxis.setMinWidth(30f);

        YAxis rightAxis = myChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = myChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);
        l.setEnabled(false);

    }

    /**
     * Applies the shared data set style: filled area, thin line, no circles and no value labels,
     * with a null mode falling back to CUBIC_BEZIER. Callers set their own colours after this
     * call, because it writes a default colour first.
     */
    protected void initLineDataSet(LineDataSet lineDataSet, LineDataSet.Mode mode) {
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setCircleColor(Color.parseColor("#FFA819"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }

        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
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

    /**
     * Empty; the presenter is assigned directly in initData instead.
     */
    @Override
    public void setPresenter(SingleHoleContract.Presenter presenter) {
    }

    /**
     * Set only in initData and read in onDestroy.
     */
    private SingleHoleContract.Presenter mPresenter;

    /**
     * Negated copies of holeChatDataEntries, in the same order, for the lower half of the hole
     * chart.
     */
    ArrayList<Entry> holeInvertChatDataEntries = new ArrayList<Entry>();
    ArrayList<Entry> pressChatDataEntries = new ArrayList<Entry>();
    ArrayList<Entry> flowChatDataEntries = new ArrayList<Entry>();
    ArrayList<Entry> torsionChatDataEntries = new ArrayList<Entry>();
    ArrayList<Entry> phSpeedChatDataEntries = new ArrayList<Entry>();
    ArrayList<Entry> mrSpeedChatDataEntries = new ArrayList<Entry>();


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
