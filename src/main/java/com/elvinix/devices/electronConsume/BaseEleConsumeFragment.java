/*
 * Base fragment for an electricity-consumption history screen. It inflates a shared layout with a
 * line chart, previous/next buttons and a summary value, and wires an EleConsumePresenter to
 * itself. Loading is lazy: once the views are prepared and the fragment is visible, it reads the
 * device id from its arguments and calls the subclass's fetchData. The presenter answers through
 * showHisEleConsume, which shows the average value and then calls showLineChart. That builds the
 * series, rescales the Y axis, asks the subclass for X labels through initXAxisValue and attaches
 * a marker. The fill drawable is applied last because it targets the data set just installed.
 */
package com.elvinix.devices.electronConsume;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.fuelconsume.view.LineChartMarkerView;
import com.elvinix.devices.history.bean.EleConsumeData;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 电耗记录fragment
 */
public abstract class BaseEleConsumeFragment extends BaseLazyFragment implements EleConsumeContract.View {

    protected LineChart lineChart;
    protected TextView tv_before, tv_after;
    protected TextView tv_title;
    protected TextView tv_fuel_consume_value;
    protected TextView tv_legend;
    protected EleConsumeContract.Presenter mPresenter;
    /**
     * Cached in initView after initLineChart, so subclasses and initMarkerView all work on the
     * same axis instance.
     */
    protected XAxis xAxis;
    /**
     * Device id taken from the "macid" argument at lazy load; subclasses pass it to the presenter.
     */
    protected String macid;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set at the end of initView, and setlazyLoad refuses to fetch before this, so no request runs
     * before the views exist.
     */
    private boolean isPrepared;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_base_ele_consume);
        lineChart = getView(R.id.lineChart);
        tv_before = getView(R.id.tv_before);
        tv_after = getView(R.id.tv_after);
        tv_title = getView(R.id.tv_title);
        tv_fuel_consume_value = getView(R.id.tv_fuel_consume_value);
        tv_legend = getView(R.id.tv_legend);

        initLineChart(lineChart);
        xAxis = lineChart.getXAxis();

        // The presenter is created with this fragment as its view. setPresenter can replace it,
        // and onDetach unsubscribes whichever one is current.
        mPresenter = new EleConsumePresenter(this);
        isPrepared = true;
        // Triggers the first load now in case the fragment is already visible; otherwise the
        // visibility check in setlazyLoad skips it.
        setlazyLoad();
    }

    /**
     * Called by the presenter when the device is followed. The cast assumes the host activity is
     * ElectronConsumeActivity and throws ClassCastException under any other host.
     */
    @Override
    public void isAttentionDevice() {
        ((ElectronConsumeActivity) getActivity()).showWaterMark();
    }

    /**
     * The Y range of 0 to 60 set here only matters until data arrives, because showLineChart
     * resets the range from the data.
     */
    private void initLineChart(LineChart lineChart) {
        //图表背后的网格
        lineChart.setDrawGridBackground(false);
        //是否绘制边框
        lineChart.setDrawBorders(true);
        //能否拖动
        lineChart.setDragEnabled(true);
        //能否触摸
        lineChart.setTouchEnabled(true);
        //表格线显示
        lineChart.setDrawBorders(false);
        //右侧坐标轴线
        lineChart.getAxisRight().setEnabled(false);
        //图右下角说明
        lineChart.getLegend().setEnabled(false);
        // 图表的描述信息
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        //没有数据展示时
        lineChart.setNoDataText("暂无数据");
        //无数据时
        lineChart.setNoDataTextColor(Color.parseColor("#FFA819"));

        //设置背景颜色
        lineChart.setBackgroundColor(Color.WHITE);

        XAxis xAxis = lineChart.getXAxis();
        //设置X轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //X轴下限 保证第一个点从0开始
        xAxis.setAxisMinimum(0f);
        //设置刻度频率
        xAxis.setGranularity(1f);
        //设置是否绘制该轴的网格线
        xAxis.setDrawGridLines(true);

        //设置刻度数
        xAxis.setLabelCount(7, false);
        // 设置为虚线样式
        xAxis.enableGridDashedLine(10f, 10f, 0f);


        //获取左侧坐标轴
        YAxis leftYAxis = lineChart.getAxisLeft();
        // 画网格线
        leftYAxis.setDrawGridLines(true);
        // 设置为虚线样式
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        //设置Y轴左侧坐标原点从0开始
        leftYAxis.setAxisMinimum(0f);

        //默认最大值为60
        leftYAxis.setAxisMaximum(60f);
        //对齐数据格式,Y轴数值保留一位小数
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat df1 = new DecimalFormat("0.0");
                return df1.format(value);
            }
        });
        leftYAxis.setLabelCount(6);
    }

    /**
     * Re-applies the left axis range, formatter and label count before each data load, so the
     * previous maximum does not carry over. showLineChart then overrides the 60 maximum.
     */
    private void initLeftYAxisValue(LineChart lineChart) {
        //获取左侧坐标轴
        YAxis leftYAxis = lineChart.getAxisLeft();
        //设置Y轴左侧坐标原点从0开始
        leftYAxis.setAxisMinimum(0f);
        //默认最大值为60
        leftYAxis.setAxisMaximum(60f);
        //对齐数据格式,Y轴数值保留一位小数
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat df1 = new DecimalFormat("0.0");
                return df1.format(value);
            }
        });

        //设置Y轴左侧坐标刻度个数
        leftYAxis.setLabelCount(6);
    }

    /**
     * 初始化折现数据格式
     */
    protected void initLineDataSet(LineDataSet lineDataSet, LineDataSet.Mode mode) {
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setCircleColor(Color.parseColor("#FFA819"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        //小圆环是否填充
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        //设置图例线宽和大小
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        // A null mode falls back to cubic Bezier curves; showLineChart passes that mode explicitly
        // anyway.
        if (mode == null) {
            //设置为曲线
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            //设置组件模式(折线模式)
            lineDataSet.setMode(mode);
        }
        //不绘制圆点和数值
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
    }

    /**
     * 设置折现填充颜色  Android-MPAndroidChart
     */
    protected void setChartFillDrawable(Drawable drawable, LineChart lineChart) {
        // Only the first data set receives the fill. With no data, for example after clear on an
        // empty list, nothing happens, so this must run after setData.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setFillDrawable(drawable);
            //重绘图表以获取变化效果
            lineChart.invalidate();
        }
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

    protected abstract void fetchData();

    @Override
    public void setPresenter(EleConsumeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // mPresenter is assigned in initView, so this relies on initView having run before detach.
        mPresenter.unsubscribe();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // Both conditions must hold. isPrepared guards against missing views, and isVisible from
        // the base class defers loading until the page is shown. Every pass that gets through
        // fetches again.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            // The host must supply a "macid" string argument; it is re-read on every visible load.
            macid = getArguments().getString("macid");
            fetchData();
        }
    }

    @Override
    public void showEleConsumeFailed() {
        // Clearing removes the data so the chart shows its no-data text.
        lineChart.clear();
    }

    @Override
    public void showHisEleConsume(EleConsumeTotalData dataList) {
        if (dataList == null) {
            return;
        }

        // Any exception while reading or formatting the summary is caught, so the chart below
        // still updates.
        try {
            // The headline value is the average discharging power. Zero triggers a no-data toast
            // but is still displayed.
            float totalEc = (float) dataList.getAvgDischargingPower();
            if (totalEc == 0) {
                ToastUtils.show("选定周期内该设备暂无能耗数据");
            }
            tv_fuel_consume_value.setText(NumberUtils.reservedNDecimal(2, totalEc));
        } catch (Exception e) {
        }

        // Order matters: the chart data is replaced first, then the fade drawable is attached to
        // the new first data set.
        showLineChart(dataList.getPowerConsumeList());
        Drawable drawable = getResources().getDrawable(R.drawable.fade_orange);
        setChartFillDrawable(drawable, lineChart);
    }

    protected void showLineChart(List<EleConsumeData> dataList) {
        // A null or empty list clears the chart and leaves the axes as last configured.
        if (dataList == null || dataList.size() == 0) {
            lineChart.clear();
            return;
        }
        List<Entry> values = new ArrayList<>();
        // Floor for the Y maximum, so small readings still get an axis top of at least 30 (20 +
        // 10).
        float maxPowerConsume = 20;

        for (int i = 0; i < dataList.size(); i++) {
            EleConsumeData eleConsumeData = dataList.get(i);
            // Negative readings are written back as 0 into the caller's list items, so both the
            // plotted point and later readers of the list see 0.
            if (eleConsumeData.getAvgPowerConsume() < 0) { //如果数据小于0  则改为0
                eleConsumeData.setAvgPowerConsume(0);
            }

            // The maximum is tracked from the two-decimal string form, while the entry uses the
            // raw value. For example, readings 5.3 and 42.127 give maxPowerConsume 42.13 and an
            // axis top of 52.13.
            float v = Float.parseFloat(NumberUtils.reservedNDecimal(2, eleConsumeData.getAvgPowerConsume()));
            if (v > maxPowerConsume) {
                maxPowerConsume = v;
            }
            // The X value is the list index, which the subclass's X formatter maps back to a
            // label.
            Entry value = new Entry(i, (float) eleConsumeData.getAvgPowerConsume());
            values.add(value);
        }
        LineDataSet set = new LineDataSet(values, "平均电耗(L/h)");
        initLineDataSet(set, LineDataSet.Mode.CUBIC_BEZIER);

        //设置数据
        LineData data = new LineData(set);
        data.addDataSet(set);
        lineChart.setData(data);
        lineChart.animateXY(1000, 1000);

        initLeftYAxisValue(lineChart);
        YAxis leftYAxis = lineChart.getAxisLeft();
        // Leaves 10 units of headroom above the largest reading.
        leftYAxis.setAxisMaximum(maxPowerConsume + 10);

        // With more than 6 points the label count drops to 6 (not forced); otherwise it keeps
        // whatever count was last set.
        if (dataList.size() > 6) {
            xAxis.setLabelCount(6, false);
        }
        // Must run before initMarkerView, which reads the X formatter that this call installs.
        initXAxisValue(dataList);

        //添加标记视图
        initMarkerView();

    }

    /**
     * Subclasses install an X-axis formatter that turns entry indexes from this list into labels.
     */
    protected abstract void initXAxisValue(List<EleConsumeData> dataList);

    protected void initMarkerView() {
        // 设置标记视图并传递参考X轴轴以检索其值
        LineChartMarkerView mv = new LineChartMarkerView(mContext, xAxis.getValueFormatter(), "平均电耗");
        mv.setChartView(lineChart);  // For bounds control
        lineChart.setMarker(mv);
        // 使标记在图形上更新值后重新绘制
        lineChart.invalidate();
    }


}
