/*
 * Shows the record of one pile hole as six line charts: hole diameter drawn mirrored about zero,
 * grouting pressure, pouring flow, power-head torque, power-head speed and main hoist speed.
 * initView inflates the layout, finds the six LineChart views and gives each the same touch, axis
 * and legend styling through initLineChart. initData creates a SingleHolePresenter bound to this
 * view. The presenter delivers results to showSingleHoleDetail, which sorts each list of
 * SingleHoleBean by drilling depth, turns every record into one point per chart and gives each
 * chart its LineData. The presenter drives the progress dialog through showDialog and hideDialog,
 * and onDestroy unsubscribes it.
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
import java.util.Set;

public class SingleHoleFragment extends BaseLazyFragment implements SingleHoleContract.View, OnChartValueSelectedListener {

    protected MachineData deviceBean;
    /**
     * The six chart fields are assigned in initView, so showSingleHoleDetail needs initView to
     * have run first or it throws a NullPointerException on the first setData.
     */
    protected LineChart lc_pile_chart_hole;
    protected LineChart lc_pile_chart_press;
    protected LineChart lc_pile_chart_flow;
    protected LineChart lc_pile_chart_torsion;
    protected LineChart lc_pile_chart_power_head_speed;
    protected LineChart lc_pile_chart_main_roll_speed;

    private SingleHoleContract.Presenter mPresenter;
    private String  macid;

    /**
     * Returns a new fragment with no arguments; device and date are not held by the instance.
     */
    public static  final  SingleHoleFragment Instance(){
        return new SingleHoleFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        // The content view has to be set before the getView lookups below, because the chart ids
        // are resolved inside this layout.
        setContentView(R.layout.frag_cfa_single_hole);

        lc_pile_chart_hole = (LineChart)getView(R.id.lc_pile_chart_hole);
        lc_pile_chart_press = (LineChart)getView(R.id.lc_pile_chart_press);
        lc_pile_chart_flow = (LineChart)getView(R.id.lc_pile_chart_flow);
        lc_pile_chart_torsion = (LineChart)getView(R.id.lc_pile_chart_torsion);
        lc_pile_chart_power_head_speed = (LineChart)getView(R.id.lc_pile_chart_power_head_speed) ;
        lc_pile_chart_main_roll_speed = (LineChart)getView(R.id.lc_pile_chart_main_roll_speed) ;

        initLineChart(lc_pile_chart_hole);
        initLineChart(lc_pile_chart_press);
        initLineChart(lc_pile_chart_flow);
        initLineChart(lc_pile_chart_torsion);
        initLineChart(lc_pile_chart_power_head_speed) ;
        initLineChart(lc_pile_chart_main_roll_speed) ;
    }

    /**
     * Applies the same styling to every chart. With pinch zoom off, the x and y axes scale
     * independently.
     */
    private  void  initLineChart(LineChart lineChart){
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);


        //x轴参数
        XAxis xAxis = lineChart.getXAxis();
        //x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#aebad0"));
        //两次绘画的间隔单位
        xAxis.setGranularity(1f);
        //开启网格间绘画
        xAxis.setDrawGridLines(true);
        // The x values are point indexes, not depths, so the labels show an index as an absolute
        // value formatted by NumberUtils to one decimal.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + NumberUtils.reservedNDecimal(1, Math.abs(value));
            }
        });
        //旋转角度
        xAxis.setLabelRotationAngle(40f);
        xAxis.setLabelCount(13,true);

        //获取左侧Y轴
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setTextColor(Color.parseColor("#aebad0"));
        // A floor of 0 suits five of the charts. For the hole chart, showSingleHoleDetail later
        // replaces it with -3 to 3 so the negative mirror half can be seen.
        axisLeft.setAxisMinimum(0);
        axisLeft.setDrawGridLines(true);
        axisLeft.setLabelCount(10,true);
        // Math.abs makes the mirrored negative half of the hole chart read as a positive diameter,
        // so -0.8 is labelled like 0.8.
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberUtils.reservedNDecimal(1, Math.abs(value)) + "";
            }
        });
        axisLeft.setGranularityEnabled(true);
        // Fixing the label width at 30 makes every chart's plot area start at the same offset
        // whatever the label length.
        axisLeft.setMaxWidth(30);
        axisLeft.setMinWidth(30);

        //获取右侧y轴
        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(false);

        //设置图例对象
        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);
        //设置图例的字体颜色
        legend.setTextColor(Color.WHITE);
        // The legend is styled and then switched off, so the settings above only matter if it is
        // enabled again.
        legend.setEnabled(false);
    }


    @Override
    protected void initData() {
        // The presenter is created here and not in onCreate, so it exists only once initData has
        // run. The details of the screen's device and date come from PileCFAMethodActivity
        // through showSingleHoleDetail.
        mPresenter = new SingleHolePresenter(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){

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
        // mPresenter is only assigned in initData, so this call relies on initData having run.
        mPresenter.unsubscribe();
        super.onDestroy();

    }

    @Override
    public void showDialog() {
        // The presenter calls this when its request subscribes, and calls hideDialog on error or
        // on completion.
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * 随机生成一个float数字
     * @param begin 起始数字
     * @param end 结束数字
     * @return 得到的数字
     */
    public Float mockFloatBetween(Float begin, Float end) {
        // Math.random is in [0, 1), so the result lies in [begin, end). For example, begin 1, end
        // 3 and a random 0.25 give 1 + 0.25 * 2 = 1.5.
        return (float) Math.random() * (end - begin) + begin;
    }

    /**
     * These seven lists are replaced on every showSingleHoleDetail call, so they hold only the
     * latest result and feed the charts by index.
     */
    ArrayList<Entry> holeChatDataEntries = new ArrayList<>();
    ArrayList<Entry> holeInvertChatDataEntries = new ArrayList<>();
    ArrayList<Entry> pressChatDataEntries = new ArrayList<>();
    ArrayList<Entry> flowChatDataEntries = new ArrayList<>();
    ArrayList<Entry> torsionChatDataEntries = new ArrayList<>();
    ArrayList<Entry> phSpeedChatDataEntries = new ArrayList<>();
    ArrayList<Entry> mrSpeedChatDataEntries = new ArrayList<>();

    @Override
    public void showSingleHoleDetail(Map<String, List<SingleHoleBean>> dataDetail){
        Set<String> set = dataDetail.keySet();
        // Keys are visited in the map's own iteration order. Points from every key are appended to
        // the same seven lists.
        Object[] arr=set.toArray();
        holeChatDataEntries = new ArrayList<>();
        holeInvertChatDataEntries = new ArrayList<>();
        pressChatDataEntries = new ArrayList<>();
        flowChatDataEntries = new ArrayList<>();
        torsionChatDataEntries = new ArrayList<>();
        phSpeedChatDataEntries = new ArrayList<>();
        mrSpeedChatDataEntries = new ArrayList<>();
        for(int i = 0 ;i < arr.length; i++){
            String str = arr[i].toString();
            List<SingleHoleBean> detail = dataDetail.get(str);
            // The comparator puts t1 first, so the order is descending by depth. Depths "2.0",
            // "5.5" and "1.0" sort as 5.5, 2.0, 1.0. A non-numeric depth throws
            // NumberFormatException, and a null list throws before sorting.
            Collections.sort(detail, new Comparator<SingleHoleBean>() {
                @Override
                public int compare(SingleHoleBean singleHoleBean, SingleHoleBean t1) {
                    return Float.compare(Float.parseFloat(t1.getDrillingDepth()), Float.parseFloat(singleHoleBean.getDrillingDepth()));
                }
            });
            // The x value is j, the position in this key's sorted list. It restarts at 0 for each
            // key, so the deepest record of each key gets x = 0.
            for (int j =0; j < detail.size();j++){
                // Each field is a string parsed here. A null value throws NullPointerException and
                // a non-numeric one throws NumberFormatException, and either ends the method
                // before any chart gets new data.
                float bid = Float.parseFloat(detail.get(j).getPileDiameter());
                float press = Float.parseFloat(detail.get(j).getGroutingPressure());
                float flow = Float.parseFloat(detail.get(j).getPouringFlow());
                float torsion = Float.parseFloat(detail.get(j).getPowerHeadTorque());
                float pSpeed = Float.parseFloat(detail.get(j).getPowerHeadSpeed());
                float mrSpeed = Float.parseFloat(detail.get(j).getMainHoistSpeed());

                Entry entryHole = new Entry(j, bid);
                // The negated copy draws the hole outline symmetric about zero. A diameter of 0.8
                // gives points at 0.8 and -0.8, and the two filled curves meet at the axis.
                Entry entryInvertHole = new Entry(j, (0-bid));
                Entry entryPress = new Entry(j, press);
                Entry entryFlow = new Entry(j, flow);
                Entry entryTorsion = new Entry(j, torsion);
                Entry entryPSpeed = new Entry(j, pSpeed);
                Entry entryMrSpeed = new Entry(j, mrSpeed);

                holeChatDataEntries.add(entryHole);
                holeInvertChatDataEntries.add(entryInvertHole);
                pressChatDataEntries.add(entryPress);
                flowChatDataEntries.add(entryFlow);
                torsionChatDataEntries.add(entryTorsion);
                phSpeedChatDataEntries.add(entryPSpeed);
                mrSpeedChatDataEntries.add(entryMrSpeed);
            }
        }

        // Both hole sets share a label and colours. Because initLineChart disables the legend, the
        // label is not shown.
        LineDataSet holeLineDataSet = new LineDataSet(holeChatDataEntries, "孔径");
        initLineDataSet(holeLineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        holeLineDataSet.setColor(Color.parseColor("#f2a940"));
        holeLineDataSet.setFillColor(Color.parseColor("#fcedd2"));

        LineDataSet invertHoleLineDataSet = new LineDataSet(holeInvertChatDataEntries, "孔径");
        initLineDataSet(invertHoleLineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        invertHoleLineDataSet.setColor(Color.parseColor("#f2a940"));
        invertHoleLineDataSet.setFillColor(Color.parseColor("#fcedd2"));
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(holeLineDataSet);
        dataSets.add(invertHoleLineDataSet);
        LineData data = new LineData(dataSets);
        // Value labels are turned off for the whole LineData as well as in each set through
        // initLineDataSet.
        data.setDrawValues(false);
        lc_pile_chart_hole.setData(data);
        lc_pile_chart_hole.animateXY(1000,1000);

        // This fixed range of -3 to 3 replaces the minimum of 0 set in initLineChart, which keeps
        // the mirrored pair centred on zero whatever the data.
        YAxis leftAxis = lc_pile_chart_hole.getAxisLeft();
        //最小值
        leftAxis.setAxisMinimum(-3f);
        //最大值
        leftAxis.setAxisMaximum(3f);

        // Each remaining chart follows the same pattern: build the set, apply the shared style,
        // then override its colours. initLineDataSet must come first, since it sets its own
        // default colour.
        LineDataSet pressLineDataSet = new LineDataSet(pressChatDataEntries, "灌浆压力");
        initLineDataSet(pressLineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        pressLineDataSet.setColor(Color.parseColor("#4b81f7"));
        pressLineDataSet.setFillColor(Color.parseColor("#d5e1fc"));
        LineData pressLineData = new LineData(pressLineDataSet);
        pressLineData.addDataSet(pressLineDataSet);
        lc_pile_chart_press.setData(pressLineData);
        lc_pile_chart_press.animateXY(1000,1000);

        LineDataSet flowLineDataSet = new LineDataSet(flowChatDataEntries, "灌浆流量");
        initLineDataSet(flowLineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        flowLineDataSet.setColor(Color.parseColor("#73c43c"));
        flowLineDataSet.setFillColor(Color.parseColor("#e1fdc8"));
        LineData flowLineData = new LineData(flowLineDataSet);
        flowLineData.addDataSet(flowLineDataSet);
        lc_pile_chart_flow.setData(flowLineData);
        lc_pile_chart_flow.animateXY(1000,1000);

        LineDataSet torsionLineDataSet = new LineDataSet(torsionChatDataEntries, "动力头扭矩");
        initLineDataSet(torsionLineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        torsionLineDataSet.setColor(Color.parseColor("#f2a940"));
        torsionLineDataSet.setFillColor(Color.parseColor("#fcedd2"));
        LineData torsionLineData = new LineData(torsionLineDataSet);
        torsionLineData.addDataSet(torsionLineDataSet);
        lc_pile_chart_torsion.setData(torsionLineData);
        lc_pile_chart_torsion.animateXY(1000,1000);

        LineDataSet phSpeedLineDataSet = new LineDataSet(phSpeedChatDataEntries, "动力头转速");
        initLineDataSet(phSpeedLineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        phSpeedLineDataSet.setColor(Color.parseColor("#4b81f7"));
        phSpeedLineDataSet.setFillColor(Color.parseColor("#d5e1fc"));
        LineData phSpeedLineData = new LineData(phSpeedLineDataSet);
        phSpeedLineData.addDataSet(phSpeedLineDataSet);
        lc_pile_chart_power_head_speed.setData(phSpeedLineData);
        lc_pile_chart_power_head_speed.animateXY(1000,1000);

        LineDataSet mrSpeedLineDataSet = new LineDataSet(mrSpeedChatDataEntries, "主卷速度");
        initLineDataSet(mrSpeedLineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        mrSpeedLineDataSet.setColor(Color.parseColor("#73c43c"));
        mrSpeedLineDataSet.setFillColor(Color.parseColor("#e1fdc8"));
        LineData mrSpeedLineData = new LineData(mrSpeedLineDataSet);
        mrSpeedLineData.addDataSet(mrSpeedLineDataSet);
        lc_pile_chart_main_roll_speed.setData(mrSpeedLineData);
        lc_pile_chart_main_roll_speed.animateXY(1000,1000);
    }

    /**
     * Sets a default colour of #FFA819 that callers replace afterwards with setColor. A null mode
     * falls back to CUBIC_BEZIER, so every set here is drawn as a smoothed, filled curve.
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
        // Circles are turned off, so the circle colour, radius and hole settings above take effect
        // only if circles are enabled again.
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
    }


    public void showPointCostDialog() {

    }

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
    public void setPresenter(SingleHoleContract.Presenter presenter) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

}
