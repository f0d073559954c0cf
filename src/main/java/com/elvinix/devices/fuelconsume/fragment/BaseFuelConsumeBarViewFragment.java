/*
 * Abstract lazy-loading fragment that shows fuel consumption in a single bar chart and acts as the
 * view for the fuel-consumption presenter. initView styles the chart, creates the presenter and
 * calls setlazyLoad. Once the fragment is prepared and visible, that call reads macid and calls
 * the subclass's fetchData. Presenter callbacks show the average string as received and pass the
 * readings to showLineChart. showLineChart reuses the chart's existing data set when there is one
 * and otherwise builds a gradient data set, then lets the subclass label the X axis before a
 * marker is attached.
 */
package com.elvinix.devices.fuelconsume.fragment;

import android.graphics.Color;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.fuelconsume.FuelConsumeActivity;
import com.elvinix.devices.fuelconsume.FuelConsumeContract;
import com.elvinix.devices.fuelconsume.FuelConsumePresenter;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.fuelconsume.view.LineChartMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 作业
 */
public abstract class BaseFuelConsumeBarViewFragment extends BaseLazyFragment implements FuelConsumeContract.View {

    /**
     * Bar chart found under the lineChart id; initLineChart caches its axes in xAxis and
     * leftYAxis.
     */
    protected BarChart mChart;
    protected TextView tv_before;         //查看上一周期
    protected TextView tv_after;          //查看下一周期
    protected TextView tv_title;          //哪个周期标题
    protected TextView tv_legend;         //平均能耗
    protected TextView tv_fuel_consume_value;         //平均能耗值

    protected FuelConsumeContract.Presenter mPresenter;

    /**
     * Set only at the end of initView, so setlazyLoad cannot fetch before the chart and the
     * presenter exist.
     */
    private boolean isPrepared;
    protected String macid;//设备macid

    protected XAxis xAxis;                //X轴
    protected YAxis leftYAxis;            //Y轴

    @Override
    protected void initView() {
        setContentView(R.layout.frag_base_fuel_consume);
        mChart = (BarChart) getView(R.id.lineChart);
        tv_before = (TextView) getView(R.id.tv_before);
        tv_after = (TextView) getView(R.id.tv_after);
        tv_title = (TextView) getView(R.id.tv_title);
        tv_fuel_consume_value = (TextView) getView(R.id.tv_fuel_consume_value);
        tv_legend = (TextView) getView(R.id.tv_legend);

        initLineChart();
        // Must exist before setlazyLoad on the next lines, which calls it; onDetach also calls
        // unsubscribe on it.
        mPresenter = new FuelConsumePresenter(this);
        isPrepared = true;
        setlazyLoad();
    }

    @Override
    public void isAttentionDevice() {
        ((FuelConsumeActivity)getActivity()).showWaterMark();
    }

    /**
     * Differs from the two-chart setup: X grid lines are off, no X minimum is set, and a zero line
     * is drawn on the left axis.
     */
    private void initLineChart() {
        mChart.setDrawGridBackground(false);

        mChart.setDrawBorders(true);

        //设置拖拽移动
        mChart.setDragEnabled(true);

        mChart.setTouchEnabled(true);

        //设置图表边框不显示绘制
        mChart.setDrawBorders(false);

        //右侧Y轴不显示绘制
        mChart.getAxisRight().setEnabled(false);

        //隐藏左下角的标注
        mChart.getLegend().setEnabled(false);

        //隐藏右下角Description
        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description);
        mChart.setNoDataText("暂无数据");
        mChart.setNoDataTextColor(Color.parseColor("#FFA819"));
        mChart.setBackgroundColor(Color.WHITE);

        //获取X轴的相关信息
        xAxis = mChart.getXAxis();
        //xAxisPosition 设置X轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //granularity 间隔粒度
        xAxis.setGranularity(1f);
        //setDrawGridLines 设置网格线
        xAxis.setDrawGridLines(false);
        //labelCount 设置X轴可显示的坐标值的数量
        xAxis.setLabelCount(7, false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        //获取左侧Y轴
        leftYAxis = mChart.getAxisLeft();
        //setDrawGridLines 设置Y轴上对应的水平网格线
        leftYAxis.setDrawGridLines(true);
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        leftYAxis.setDrawZeroLine(true);
        //优先于初始化前设置的
        initLeftYAxisValue();
    }

    /**
     * Fixes only the top at 60 and the label format; no minimum is set here, so the chart's own
     * scaling sets the lower bound.
     */
    private void initLeftYAxisValue() {
        //axisMaximum Y轴坐标最大值
        leftYAxis.setAxisMaximum(60f);
        //valueFormatter Y轴坐标数据显示格式
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // With the "0.0" pattern a value of 12.34 shows as "12.3".
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                return decimalFormat.format(value);
            }
        });
        leftYAxis.setLabelCount(6);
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
        // Shown exactly as received, with no parsing; a missing average appears as the text "null"
        // because of the getter's placeholder.
        tv_fuel_consume_value.setText(fuelConsumeData.getAvgFuleConsume());
        // The getter never returns null; an empty list leaves the chart with no bars rather than
        // clearing it.
        List<FuelConsumeBean> fuelConsumeList = fuelConsumeData.getFuleConsumeList();
        showLineChart(fuelConsumeList);
    }

    @Override
    public void showHisFuelConsume(FuelConsumeData fuelConsumeData) {
        tv_fuel_consume_value.setText(fuelConsumeData.getAvgFuleConsume());
        List<FuelConsumeBean> fuelConsumeList = fuelConsumeData.getFuleConsumeList();
        showLineChart(fuelConsumeList);
    }

    /**
     * 根据数据更新柱状图
     */
    protected void showLineChart(List<FuelConsumeBean> fuelConsumeList) {

        ArrayList<BarEntry> dataList = new ArrayList<>();
        for (int i = 0; i < fuelConsumeList.size(); i++) {
            FuelConsumeBean fuelConsumeBean = fuelConsumeList.get(i);
            if (fuelConsumeBean.getFuelConsume() < 0 || fuelConsumeBean.getFuelConsume() >= 60) {
                fuelConsumeBean.setFuelConsume(0f);
            }
            dataList.add(new BarEntry(i, fuelConsumeBean.getFuelConsume()));
        }

        // Reuse path: only the entries are swapped, so the gradient, bar width and text size from
        // the first build stay. Both notify calls are needed so that the data's min and max and
        // the chart layout are recalculated.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet lineDataSet = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(dataList);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // First-build path, taken when the chart has no data yet or after
            // showFuelConsumeFailed has cleared it.
            BarDataSet lineDataSet = new BarDataSet(dataList, "平均油耗(L/h)");
            lineDataSet.setDrawIcons(false);
            //设置柱图渐变色
            lineDataSet.setGradientColor(getResources().getColor(R.color.bar_start_color),
                    getResources().getColor(R.color.bar_end_color));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Each bar takes 0.6 of the one-unit gap between x indices, leaving space between
            // bars.
            data.setBarWidth(0.6f);
            mChart.setData(data);
        }


        mChart.animateXY(1000, 1000);
        // The fixed top of 60 pairs with the filter above, which zeroes any reading at or above
        // 60.
        initLeftYAxisValue();
        // Labels go before the marker, because the marker reads the X axis formatter when it is
        // built.
        initXAxisValue(fuelConsumeList);
        initMarkerView();
    }

    /**
     * Subclasses set the X labels for these readings. This runs after the data is in place and
     * before the marker is created.
     */
    abstract protected void initXAxisValue(List<FuelConsumeBean> fuelConsumeList);

    protected void initMarkerView() {
        // A new marker is made on each update and is given the X axis formatter that is current at
        // this point.
        LineChartMarkerView lineChartMarkerView = new LineChartMarkerView(mContext, xAxis.getValueFormatter(), "平均油耗");
        lineChartMarkerView.setChartView(mChart);
        mChart.setMarker(lineChartMarkerView);
        mChart.invalidate();
    }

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
        // The load goes ahead only when the fragment is both prepared and visible; earlier calls
        // do nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        // getArguments() must not be null; a missing "macid" key leaves macid null.
        macid = getArguments().getString("macid");
        mPresenter.fetchDeviceIsAttention(macid);
        fetchData();
    }

    @Override
    public void showFuelConsumeFailed() {
        // After clear the chart has no data, so the next showLineChart takes the build path
        // instead of the reuse path.
        mChart.clear();
    }

    /**
     * Subclasses start their data load here; setlazyLoad calls it after macid is set and the
     * attention query has been issued.
     */
    abstract protected void fetchData();
}
