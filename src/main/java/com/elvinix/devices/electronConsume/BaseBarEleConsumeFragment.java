/*
 * Shared base for fragments that chart average electricity consumption as bars for one device.
 * initView binds the views, styles the chart, creates the presenter and then attempts the lazy
 * load. That load runs only once the views are prepared and the fragment is visible. It reads
 * macid from the arguments, calls the presenter's fetchDeviceIsAttention and then the subclass's
 * fetchData. Results come back through the view callbacks: showHisEleConsume fills the total value
 * and passes the per-period list to showLineChart. showLineChart builds the bars, rescales the
 * left axis, lets the subclass label the x axis and finally attaches the marker.
 */
package com.elvinix.devices.electronConsume;

import android.graphics.Color;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.fuelconsume.view.LineChartMarkerView;
import com.elvinix.devices.history.bean.EleConsumeData;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 电耗BarChart基类
 */

public abstract class BaseBarEleConsumeFragment extends BaseLazyFragment implements EleConsumeContract.View {

    protected TextView tv_before;
    protected TextView tv_after;
    protected BarChart barChart;
    protected XAxis xAxis;
    protected YAxis leftYAxis;
    protected TextView tv_title;
    protected TextView tv_fuel_consume_value;
    protected TextView tv_legend;

    /**
     * Becomes true only at the end of initView, so a setlazyLoad call that comes before the views
     * and presenter exist returns early.
     */
    private boolean isPrepared;

    protected String macid;

    /**
     * Created in initView, replaceable through setPresenter, and unsubscribed in onDetach, so it
     * must be non-null by the time the fragment detaches.
     */
    protected EleConsumeContract.Presenter mPresenter;

    /**
     * The order matters: the chart and cached axes must exist before any data arrives, and the
     * presenter must exist before setlazyLoad calls fetchDeviceIsAttention on it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.frag_base_bar_ele_consume);
        barChart = (BarChart) getView(R.id.barChart);
        tv_before = (TextView) getView(R.id.tv_before);
        tv_after = (TextView) getView(R.id.tv_after);
        tv_title = (TextView) getView(R.id.tv_title);
        tv_fuel_consume_value = (TextView) getView(R.id.tv_fuel_consume_value);
        tv_legend = (TextView) getView(R.id.tv_legend);

        initLineChart(barChart);
        xAxis = barChart.getXAxis();
        leftYAxis = barChart.getAxisLeft();

        mPresenter = new EleConsumePresenter(this);

        isPrepared = true;
        setlazyLoad();
    }


    /**
     * Borders end up off because the later setDrawBorders(false) call is the one in effect. The x
     * axis starts at 0 with steps of 1, so each bar index gets at most one label.
     */
    private void initLineChart(BarChart lineChart) {

        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawBorders(false);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);

        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(Color.parseColor("#FFA819"));
        lineChart.setBackgroundColor(Color.WHITE);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelCount(7, false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setDrawGridLines(true);
        yAxis.enableGridDashedLine(10f, 10f, 0f);

        initLeftYAxisValue(lineChart);

    }

    /**
     * Resets the left axis to a fixed 0 to 60 range with 6 labels and one decimal place, for
     * example 12.5 shown as "12.5". showLineChart calls it again and then overrides the maximum.
     */
    private void initLeftYAxisValue(BarChart lineChart) {
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(60f);

        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat format = new DecimalFormat("0.0");
                return format.format(value);
            }
        });

        yAxis.setLabelCount(6);
    }

    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * A null mode falls back to cubic Bezier smoothing; any other mode is applied as given.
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
    protected void setListener() {
        tv_before.setOnClickListener(this);
        tv_after.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }


    /**
     * An empty or null list clears the chart and stops. Otherwise each negative average is set to
     * 0 on the data object itself, so the caller's list is changed too.
     */
    protected void showLineChart(List<EleConsumeData> dataList) {
        if (dataList == null || dataList.size() == 0) {
            barChart.clear();
            return;
        }

        List<BarEntry> barEntries = new ArrayList<>();
        // The axis top starts at 20 and grows to the largest rounded value. For values 12.345 and
        // 35.2 it becomes 35.2, and the axis max becomes 45.2; if every value is below 20, the max
        // is 30.
        float yAxis = 20.f;

        for (int i = 0; i < dataList.size(); i++) {
            EleConsumeData consumeData = dataList.get(i);
            if (consumeData.getAvgPowerConsume() < 0) {
                consumeData.setAvgPowerConsume(0);
            }

            float avgPowerConsume = Float.parseFloat(NumberUtils.reservedNDecimal(2, consumeData.getAvgPowerConsume()));

            if (avgPowerConsume > yAxis) {
                yAxis = avgPowerConsume;
            }

            // The bar height uses the unrounded average, while only the axis scaling uses the
            // two-decimal value.
            barEntries.add(new BarEntry(i, (float) consumeData.getAvgPowerConsume()));
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "平均电耗(kWh)");
        initBarDataSet(barDataSet);
        BarData data = new BarData(barDataSet);
        data.addDataSet(barDataSet);

        barChart.setData(data);
        barChart.animateXY(1000, 1000);

        // Resets the axis to 0 to 60 first, then replaces that maximum with the data-driven one.
        initLeftYAxisValue(barChart);
        leftYAxis.setAxisMaximum(yAxis + 10.f);

        // With more than 6 bars, the label count drops to 6, without forcing; otherwise the 7 set
        // in initLineChart stays.
        if (dataList.size() > 6) {
            xAxis.setLabelCount(6, false);
        }

        // Must run before initMarkerView, because the marker is built from whatever formatter the
        // x axis holds at that moment.
        initXAxisValue(dataList);

        initMarkerView();
    }

    protected void initBarDataSet(BarDataSet lineDataSet) {
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setDrawValues(false);
    }

    /**
     * 初始化Bar的x轴的值
     *
     * @param dataList EleConsumeData
     */
    protected abstract void initXAxisValue(List<EleConsumeData> dataList);

    /**
     * The marker captures the current x-axis formatter, so it shows the same labels the subclass
     * set. invalidate then redraws the chart with the new marker.
     */
    protected void initMarkerView() {
        LineChartMarkerView mv = new LineChartMarkerView(mContext, xAxis.getValueFormatter(), "平均电耗");
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        barChart.invalidate();
    }

    @Override
    public void setPresenter(EleConsumeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.unsubscribe();
    }

    /**
     * Runs once from initView and again on the base class's visibility hook. The guard lets it
     * proceed only when both isPrepared and isVisible are true. The arguments must contain a macid
     * string.
     */
    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible) {
            return;
        }

        macid = getArguments().getString("macid");

        mPresenter.fetchDeviceIsAttention(macid);
        fetchData();
    }

    protected abstract void fetchData();

    @Override
    public void showEleConsumeFailed() {
        barChart.clear();
    }

    /**
     * A zero average discharging power still shows its formatted value, but it also triggers a
     * toast. Any exception while reading or formatting the total is ignored, and the chart is
     * still drawn from getPowerConsumeList.
     */
    @Override
    public void showHisEleConsume(EleConsumeTotalData totalData) {
        try {
            float dischargingPower = (float) totalData.getAvgDischargingPower();

            if (dischargingPower == 0) {
                ToastUtils.show("选定周期内该设备暂无能耗数据");
            }

            tv_fuel_consume_value.setText(NumberUtils.reservedNDecimal(2, dischargingPower));

        } catch (Exception e) {
        }

        showLineChart(totalData.getPowerConsumeList());
    }

    /**
     * Casts the host to ElectronConsumeActivity, so this fragment must be hosted by that activity
     * when the callback fires.
     */
    @Override
    public void isAttentionDevice() {
        ((ElectronConsumeActivity) getActivity()).showWaterMark();
    }
}
