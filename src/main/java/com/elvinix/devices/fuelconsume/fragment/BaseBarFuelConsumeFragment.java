/*
 * Abstract lazy-loading fragment that shows device data in two bar charts, one for fuel
 * consumption and one for weighing, and acts as the view for the fuel-consumption presenter.
 * initView builds the layout, styles both charts and creates the presenter, then calls
 * setlazyLoad. Once the fragment is both prepared and visible, setlazyLoad reads the macid
 * argument, asks the presenter about attention and calls the subclass's fetchData. The presenter
 * callbacks pass the average and the readings to showLineChart or showWeighLineChart. Those
 * methods rebuild the chart data and fit the Y axis to it, then let the subclass set X labels
 * before they attach a marker.
 */
package com.elvinix.devices.fuelconsume.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.fuelconsume.FuelConsumeContract;
import com.elvinix.devices.fuelconsume.FuelConsumePresenter;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.fuelconsume.bean.WorkLoadWeighBean;
import com.elvinix.devices.fuelconsume.view.LineChartMarkerView;
import com.elvinix.util.EVIUtils;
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
import java.util.Date;
import java.util.List;

/**
 * Description: 作业
 */
public abstract class BaseBarFuelConsumeFragment extends BaseLazyFragment implements FuelConsumeContract.View {

    /**
     * Fuel chart filled by showLineChart; its axes are cached in xAxis and leftYAxis after setup.
     */
    protected BarChart barChart;
    /**
     * Weigh chart filled by showWeighLineChart; its axes are cached in xAxisWeigh and yAxisWeigh.
     */
    protected BarChart barChartWeigh;
    protected TextView tv_before;         //查看上一周期
    protected TextView tv_after;          //查看下一周期
    protected TextView tv_title;          //哪个周期标题
    protected TextView tv_legend;         //平均能耗
    protected TextView tv_fuel_consume_value;         //平均能耗值
    protected TextView tv_tips;         //提示

    //称重页面
    protected LinearLayout ll_weigh;

    protected FuelConsumeContract.Presenter mPresenter;

    /**
     * Set only at the end of initView, so setlazyLoad cannot fetch before the views and the
     * presenter exist.
     */
    private boolean isPrepared;
    protected String macid;//设备macid

    /**
     * Cached once in initView; showLineChart lowers this axis's label count, and the marker reads
     * its formatter.
     */
    protected XAxis xAxis;                //X轴
    protected YAxis leftYAxis;            //Y轴
    protected XAxis xAxisWeigh;                //X轴
    protected YAxis yAxisWeigh;            //Y轴

    @Override
    protected void initView() {
        setContentView(R.layout.frag_base_bar_fuel_consume);

        barChart = (BarChart) getView(R.id.barChart);
        tv_before = (TextView) getView(R.id.tv_before);
        tv_after = (TextView) getView(R.id.tv_after);
        tv_title = (TextView) getView(R.id.tv_title);
        tv_fuel_consume_value = (TextView) getView(R.id.tv_fuel_consume_value);
        tv_legend = (TextView) getView(R.id.tv_legend);
        tv_tips = (TextView) getView(R.id.tv_tips);

        //2020年6月1日零时之前显示提示
        if (new Date().getTime() < 1590940800000L) {
            tv_tips.setVisibility(View.VISIBLE);
        }

        //称重
        ll_weigh = (LinearLayout) getView(R.id.ll_weigh);
        barChartWeigh = (BarChart) getView(R.id.barChartWeigh);

        EVIUtils.isTest();

        // initLineChart ends by calling initLeftYAxisValue, so the axes cached next already hold
        // the 0 to 60 range.
        initLineChart(barChart);
        xAxis = barChart.getXAxis();
        leftYAxis = barChart.getAxisLeft();

        initLineChart(barChartWeigh);
        xAxisWeigh = barChartWeigh.getXAxis();
        yAxisWeigh = barChartWeigh.getAxisLeft();

        // Must exist before setlazyLoad below, which calls it; onDetach also calls unsubscribe on
        // it.
        mPresenter = new FuelConsumePresenter(this);
        // Marking ready before setlazyLoad lets a fragment that is already visible load right
        // away; otherwise the load waits for a later setlazyLoad call.
        isPrepared = true;
        setlazyLoad();
    }

    @Override
    public void isAttentionDevice() {
        ((FuelConsumeActivity) getActivity()).showWaterMark();
    }

    /**
     * Gives either chart the same look: no legend, description or right axis, dashed grids, and X
     * labels at the bottom starting at 0 in steps of 1. It then applies the default left-axis
     * range.
     */
    private void initLineChart(BarChart barChart) {
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(true);
        //设置拖拽移动
        barChart.setDragEnabled(true);
        barChart.setTouchEnabled(true);
        //设置图表边框不显示绘制
        barChart.setDrawBorders(false);
        //右侧Y轴不显示绘制
        barChart.getAxisRight().setEnabled(false);
        //隐藏左下角的标注
        barChart.getLegend().setEnabled(false);
        //隐藏右下角Description
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.setNoDataText("暂无数据");
        barChart.setNoDataTextColor(Color.parseColor("#FFA819"));
        barChart.setBackgroundColor(Color.WHITE);

        //获取X轴的相关信息
        XAxis xAxis = barChart.getXAxis();
        //xAxisPosition 设置X轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //axisMinimum X轴坐标最小值
        xAxis.setAxisMinimum(0f);
        //granularity 间隔粒度
        xAxis.setGranularity(1f);
        //setDrawGridLines 设置网格线
        xAxis.setDrawGridLines(true);
        //labelCount 设置X轴可显示的坐标值的数量
        xAxis.setLabelCount(7, false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        //获取左侧Y轴
        YAxis yLeft = barChart.getAxisLeft();
        //setDrawGridLines 设置Y轴上对应的水平网格线
        yLeft.setDrawGridLines(true);
        yLeft.enableGridDashedLine(10f, 10f, 0f);
        //优先于初始化前设置的
        initLeftYAxisValue(barChart);
    }

    /**
     * Resets the left axis to a fixed 0 to 60 range with six one-decimal labels; both chart
     * updates call it first and then raise the maximum to fit their data.
     */
    private void initLeftYAxisValue(BarChart barChart) {
        //获取左侧Y轴
        YAxis yLeft = barChart.getAxisLeft();
        //axisMinimum Y轴坐标最小值
        yLeft.setAxisMinimum(0f);
        //axisMaximum Y轴坐标最大值
        yLeft.setAxisMaximum(60f);
        //valueFormatter Y轴坐标数据显示格式
        yLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A new formatter is made for each label; with the "0.0" pattern a value of 12.34
                // shows as "12.3".
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                return decimalFormat.format(value);
            }
        });
        yLeft.setLabelCount(6);
    }


    /**
     * 设置通用的LineDataSet参数
     *
     * @param lineDataSet
     * @param mode
     */
    protected void initLineDataSet(LineDataSet lineDataSet, LineDataSet.Mode mode) {
        lineDataSet.setColor(Color.parseColor("#FFA819"));  //设置主线的颜色
        lineDataSet.setCircleColor(Color.parseColor("#FFA819")); //设置小圆点颜色
        lineDataSet.setLineWidth(1f);   //设置主线宽度
        lineDataSet.setCircleRadius(3f);    //设置节点圆的半径
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);    //字体大小
        lineDataSet.setDrawFilled(true);      //设置线视图下部区域是否填充颜色
        lineDataSet.setFormLineWidth(1f);   //Label 后的线宽
        lineDataSet.setFormSize(15.f);  //Label 后的线长

        if (mode == null) {
            //设置平滑曲线
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
        lineDataSet.setDrawCircles(false);      //不绘制圆点
        lineDataSet.setDrawValues(false);     //不显示数值
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tv_before.setOnClickListener(this);
        tv_after.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void showDayFuelConsume(FuelConsumeData fuelConsumeData) {
        try {
            // A missing average arrives as "null", so parsing throws and the value text is
            // cleared. The chart below still updates.
            float avgFuel = Float.parseFloat(fuelConsumeData.getAvgFuleConsume());
            // An average of exactly 0 only adds a toast; the value text is still set from it on
            // the next line.
            if (avgFuel == 0) {
                ToastUtils.show("当日该设备暂无能耗数据");
            }
            tv_fuel_consume_value.setText(NumberUtils.reservedNDecimal(2, avgFuel));
        } catch (Exception e) {
            tv_fuel_consume_value.setText("");
        }
        // The getter never returns null, but an empty list makes showLineChart clear the chart.
        List<FuelConsumeBean> fuelConsumeList = fuelConsumeData.getFuleConsumeList();
        showLineChart(fuelConsumeList);
    }

    @Override
    public void showHisFuelConsume(FuelConsumeData fuelConsumeData) {
        try {
            float avgFuel = Float.parseFloat(fuelConsumeData.getAvgFuleConsume());
            if (avgFuel == 0) {
                ToastUtils.show("选定周期内该设备暂无能耗数据");
            }
            tv_fuel_consume_value.setText(NumberUtils.reservedNDecimal(2, avgFuel));
        } catch (Exception e) {
            tv_fuel_consume_value.setText("");
        }
        List<FuelConsumeBean> fuelConsumeList = fuelConsumeData.getFuleConsumeList();
        showLineChart(fuelConsumeList);
    }

    @Override
    public void showYearFuelConsume(FuelConsumeData fuelConsumeData) {
        try {
            float avgFuel = Float.parseFloat(fuelConsumeData.getAvgFuleConsume());
            if (avgFuel == 0) {
                ToastUtils.show("选定周期内该设备暂无能耗数据");
            }
            tv_fuel_consume_value.setText(NumberUtils.reservedNDecimal(2, avgFuel));
        } catch (Exception e) {
            tv_fuel_consume_value.setText("");
        }
        List<FuelConsumeBean> fuelConsumeList = fuelConsumeData.getFuleConsumeList();
        showLineChart(fuelConsumeList);
    }

    /**
     * 根据数据更新柱状图
     */
    protected void showLineChart(List<FuelConsumeBean> fuelConsumeList) {
        // Null or empty input clears the chart so that it shows the no-data text set in
        // initLineChart.
        if (null == fuelConsumeList || fuelConsumeList.size() == 0) {
            barChart.clear();
            return;
        }
        List<BarEntry> barEntries = new ArrayList<>();

        //找到Y轴最大值
        float max = 20f;

        for (int i = 0; i < fuelConsumeList.size(); i++) {
            FuelConsumeBean fuelConsumeBean = fuelConsumeList.get(i);
            // The clamp writes into the caller's bean, so the list passed in is changed as well.
            if (fuelConsumeBean.getFuelConsume() < 0) {
                fuelConsumeBean.setFuelConsume(0.f);
            }
            // Only the rounded value feeds the maximum; the bar keeps the unrounded reading.
            float current = Float.parseFloat(NumberUtils.reservedNDecimal(2, fuelConsumeBean.getFuelConsume()));
            if (current > max) {
                max = current;
            }
            barEntries.add(new BarEntry(i, fuelConsumeBean.getFuelConsume()));
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "平均油耗(L/h)");
        initBarDataSet(barDataSet);

        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet);
        barChart.setData(barData);
        barChart.animateXY(1000, 1000);

        // Order matters: this resets the top to 60, and the next line replaces it with the value
        // fitted to the data.
        initLeftYAxisValue(barChart);
        leftYAxis.setAxisMaximum(max + 10);

        //设置X轴显示的坐标个数
        if (fuelConsumeList.size() > 6) {
            xAxis.setLabelCount(6, false);
        }
        // X labels come first, because the marker built next picks up whatever formatter is on the
        // X axis at that moment.
        initXAxisValue(fuelConsumeList);
        initMarkerView();
    }

    /**
     * 根据数据更新称重柱状图
     */
    protected void showWeighLineChart(List<WorkLoadWeighBean> workLoadWeighBeanList) {
        if (null == workLoadWeighBeanList || workLoadWeighBeanList.size() == 0) {
            barChartWeigh.clear();
            return;
        }
        List<BarEntry> barEntries = new ArrayList<>();

        //找到Y轴最大值
        float max = 20f;

        for (int i = 0; i < workLoadWeighBeanList.size(); i++) {
            WorkLoadWeighBean bean = workLoadWeighBeanList.get(i);
            // As with fuel readings, the clamp changes the caller's bean in place.
            if (bean.getWeigh() < 0) {
                bean.setWeigh(0f);
            }
            float current = Float.parseFloat(NumberUtils.reservedNDecimal(2, bean.getWeigh()));
            if (current > max) {
                max = current;
            }
            barEntries.add(new BarEntry(i, bean.getWeigh()));
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "平均油耗(L/h)");
        initBarDataSet(barDataSet);

        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet);
        barChartWeigh.setData(barData);
        barChartWeigh.animateXY(1000, 1000);

        initLeftYAxisValue(barChartWeigh);
        // Must follow initLeftYAxisValue, which would otherwise put the top back at 60.
        barChartWeigh.getAxisLeft().setAxisMaximum(max + 100);

        //设置X轴显示的坐标个数
        if (workLoadWeighBeanList.size() > 6) {
            xAxisWeigh.setLabelCount(6, false);
        }
        initWeighXAxisValue(workLoadWeighBeanList);
        initWeighMarkerView();
    }

    /**
     * Shared bar styling for both charts; values are not drawn on the bars, so a reading's value
     * shows only in the marker.
     */
    protected void initBarDataSet(BarDataSet lineDataSet) {
        lineDataSet.setColor(Color.parseColor("#FFA819"));  //设置柱的颜色
        lineDataSet.setValueTextSize(10f);    //字体大小
        lineDataSet.setFormLineWidth(1f);   //Label 后的线宽
        lineDataSet.setFormSize(15.f);  //Label 后的线长
        lineDataSet.setDrawValues(false);     //不显示数值
    }

    protected void initMarkerView() {
        // A new marker is made on each update and is given the X axis formatter that is current at
        // this point.
        LineChartMarkerView lineChartMarkerView = new LineChartMarkerView(mContext, xAxis.getValueFormatter(), "平均油耗");
        lineChartMarkerView.setChartView(barChart);
        barChart.setMarker(lineChartMarkerView);
        barChart.invalidate();
    }

    protected void initWeighMarkerView() {
        LineChartMarkerView lineChartMarkerView = new LineChartMarkerView(mContext, xAxisWeigh.getValueFormatter(), "平均称重");
        lineChartMarkerView.setChartView(barChartWeigh);
        barChartWeigh.setMarker(lineChartMarkerView);
        barChartWeigh.invalidate();
    }

    /**
     * Subclasses set the fuel chart's X labels for these readings. This runs after the data is set
     * and before the marker is built.
     */
    abstract protected void initXAxisValue(List<FuelConsumeBean> fuelConsumeList);

    /**
     * Same as initXAxisValue, for the weigh chart and its readings.
     */
    abstract protected void initWeighXAxisValue(List<WorkLoadWeighBean> workLoadWeighBeanList);

    @Override
    public void setPresenter(FuelConsumeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the presenter's work when the fragment leaves its activity.
        mPresenter.unsubscribe();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // The load goes ahead only when both flags are true, so early calls from the base class
        // are ignored.
        if (!isPrepared || !isVisible) {
            return;
        }
        // getArguments() must not be null; a missing "macid" key leaves macid null.
        macid = getArguments().getString("macid");
        mPresenter.fetchDeviceIsAttention(macid);
        // macid is set just above, so subclasses can use it inside fetchData.
        fetchData();
    }

    @Override
    public void showFuelConsumeFailed() {
        // Only the fuel chart is cleared; the average text keeps its last value.
        barChart.clear();
    }

    @Override
    public void showWorkLoadWeighByDay(List<WorkLoadWeighBean> workLoadWeighBeanList) {
        showWeighLineChart(workLoadWeighBeanList);
    }

    @Override
    public void showWorkLoadWeighByWeek(List<WorkLoadWeighBean> workLoadWeighBeanList) {
    }

    @Override
    public void showWorkLoadWeighByYear(List<WorkLoadWeighBean> workLoadWeighBeanList) {
    }

    @Override
    public void showWorkLoadWeighFailed() {
        // Only the weigh chart is cleared; the fuel chart is left as it is.
        barChartWeigh.clear();
    }

    /**
     * Subclasses start their period's data load here; setlazyLoad calls it after macid is set and
     * the attention query has been issued.
     */
    abstract protected void fetchData();
}
