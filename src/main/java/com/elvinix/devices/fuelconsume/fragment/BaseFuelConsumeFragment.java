/*
 * Shows average fuel consumption and, in a second chart, weighing values as two line charts, and
 * acts as the view that a presenter calls back into. initView binds the views, styles both charts
 * and creates the presenter. setlazyLoad then fetches only once the views are ready and the
 * fragment is visible: it reads the device id from the arguments and calls the subclass's
 * fetchData. The show* callbacks turn bean lists into indexed chart entries, rescale the Y axis
 * and apply the orange fill. Subclasses set the X-axis labels for their period and attach the tap
 * marker.
 */
package com.elvinix.devices.fuelconsume.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import java.util.Date;
import java.util.List;

/**
 * <p>
 * description：油耗折线图基类
 * </p>
 */
public abstract class BaseFuelConsumeFragment extends BaseLazyFragment implements FuelConsumeContract.View {

    /**
     * Created in initView and replaceable through setPresenter; onDetach and setlazyLoad
     * dereference it, so it must be set before either runs.
     */
    protected FuelConsumeContract.Presenter mPresenter;
    protected TextView tv_before;
    protected TextView tv_after;
    protected TextView tv_title;
    protected TextView tv_fuel_consume_value;
    protected TextView tv_legend;
    protected TextView tv_tips;
    protected TextView tv_legend_weigh;
    /**
     * Becomes true only at the end of initView, so setlazyLoad cannot fetch before the views and
     * presenter exist.
     */
    private boolean isPrepared;
    protected LineChart lineChart;
    protected LineChart lineChartWeigh;
    /**
     * Cached from lineChart so subclasses can install their index-to-label formatters on it.
     */
    protected XAxis xAxis;
    protected XAxis xAxisWeigh;
    protected YAxis yAxisWeigh;
    /**
     * Read from the "macid" argument in setlazyLoad and passed to every presenter fetch.
     */
    protected String macid;
    protected LinearLayout ll_weigh;
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The layout must be set before any getView lookup below, or the lookups have nothing to
        // search.
        setContentView(R.layout.frag_base_fuel_consume);
        lineChart = (LineChart) getView(R.id.lineChart);
        tv_before = (TextView) getView(R.id.tv_before);
        tv_after = (TextView) getView(R.id.tv_after);
        tv_title = (TextView) getView(R.id.tv_title);
        tv_fuel_consume_value = (TextView) getView(R.id.tv_fuel_consume_value);
        tv_legend = (TextView) getView(R.id.tv_legend);
        tv_tips = (TextView) getView(R.id.tv_tips);
        tv_legend_weigh = (TextView) getView(R.id.tv_legend_weigh);
        Date now = new Date();
        // 仅在该时间之前显示提示
        if (now.getTime() < 1590940800000l) {
            tv_tips.setVisibility(View.VISIBLE);
        }
        ll_weigh = (LinearLayout) getView(R.id.ll_weigh);
        lineChartWeigh = (LineChart) getView(R.id.lineChartWeigh);
        EVIUtils.isTest();
        initLineChart(lineChart);
        xAxis = lineChart.getXAxis();

        initLineChart(lineChartWeigh);
        xAxisWeigh = lineChartWeigh.getXAxis();
        // The presenter is created after both charts are configured and before isPrepared is set,
        // so the setlazyLoad call below can use it.
        mPresenter = new FuelConsumePresenter(this);
        isPrepared = true;
        // Called here because the fragment may already have become visible before its views were
        // ready.
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        tv_before.setOnClickListener(this);
        tv_after.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
    }

    /**
     * Assumes the host activity is a FuelConsumeActivity; any other host throws ClassCastException
     * here.
     */
    @Override
    public void isAttentionDevice() {
        ((FuelConsumeActivity) getActivity()).showWaterMark();
    }

    //初始化折线图表
    private void initLineChart(LineChart lineChart) {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        // This later call wins, so the chart is drawn without borders.
        lineChart.setDrawBorders(false);
        //隐藏右侧标签
        lineChart.getAxisRight().setEnabled(false);
        //隐藏图例
        lineChart.getLegend().setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(Color.parseColor("#FFA819"));
        lineChart.setBackgroundColor(Color.WHITE);
        //X坐标轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The X axis starts at 0 to match the entries, which showLineChart indexes from 0.
        xAxis.setAxisMinimum(0);
        // A granularity of 1 keeps labels on whole indexes, which the subclass formatters turn
        // back into list positions by casting to int.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);//分割线
        xAxis.setLabelCount(7, false); // 显示个数
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Y坐标轴
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setAxisMinimum(0f);
        // These are the defaults before any data arrives; the show methods raise the maximum to
        // fit the data.
        leftAxis.setAxisMaximum(60f);
        //y坐标轴左侧标签
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new DecimalFormat("0.0").format(value);
            }
        });

        leftAxis.setLabelCount(6);
    }

    /**
     * 初始化左侧Y轴的值
     *
     * @param lineChart
     */
    private void initLeftYAxisValue(LineChart lineChart) {

        // Puts the left axis back to 0..60 with one-decimal labels before each redraw, so the
        // caller's setAxisMaximum starts from a known state.
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(60f);
        //y坐标轴左侧标签
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new DecimalFormat("0.0").format(value);
            }
        });
        leftAxis.setLabelCount(6);
    }


    /**
     * 初始化XAxis
     */
    protected abstract void initXAxisValue(List<FuelConsumeBean> dataList);


    /**
     * 设置折线样式
     */
    protected void initLineDataSet(LineDataSet lineDataSet, LineDataSet.Mode lineType) {
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setCircleColor(Color.parseColor("#FFA819"));
        //设置线宽
        lineDataSet.setLineWidth(1f);
        //圆点的大小
        lineDataSet.setCircleRadius(3f);
        //是否绘制中间的空心(设置为false,则意味着绘制实心圆)
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        // The filled area is what setChartFillDrawable later paints with a gradient drawable.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        //设置曲线模式，未指定时使用平滑曲线
        if (lineType == null) {
            // A null mode falls back to cubic Bezier; both callers in this class pass CUBIC_BEZIER
            // explicitly.
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(lineType);
        }
        //设置是否显示节点实心圆
        lineDataSet.setDrawCircles(false);
        //设置是否显示节点数值
        lineDataSet.setDrawValues(false);
    }

    protected void setChartFillDrawable(Drawable drawable, LineChart lineChart) {
        // Does nothing when the chart has no data, for example after clear() on an empty list.
        // When there is data, only the first data set gets the fill.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showDayFuelConsume(FuelConsumeData data) {
        // The day view shows the average string unchanged, while the history and year views parse
        // it and round it to two decimals.
        tv_fuel_consume_value.setText(data.getAvgFuleConsume());
        showLineChart(data.getFuleConsumeList());
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange), lineChart);

    }

    @Override
    public void showHisFuelConsume(FuelConsumeData data) {
        // If the average cannot be parsed, the text is cleared and no toast is shown, but the chart
        // is still redrawn below.
        try {
            float fuelNum = Float.parseFloat(data.getAvgFuleConsume());
            // A zero average shows the no-data toast but is still displayed, as two decimals.
            if (fuelNum == 0) {
                ToastUtils.show("选定周期内该设备暂无能耗数据");
            }
            tv_fuel_consume_value.setText(NumberUtils.reservedNDecimal(2, fuelNum));
        }
        catch (Exception e) {
            tv_fuel_consume_value.setText("");
        }

        showLineChart(data.getFuleConsumeList());
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange), lineChart);

    }

    @Override
    public void showYearFuelConsume(FuelConsumeData data) {
        // Same handling as showHisFuelConsume: a zero average shows a toast, and unparseable text
        // clears the value before the chart is redrawn.
        try {
            float fuelNum = Float.parseFloat(data.getAvgFuleConsume());
            if (fuelNum == 0) {
                ToastUtils.show("选定周期内该设备暂无能耗数据");
            }
            tv_fuel_consume_value.setText(NumberUtils.reservedNDecimal(2, fuelNum));
        }
        catch (Exception e) {
            tv_fuel_consume_value.setText("");
        }
        showLineChart(data.getFuleConsumeList());
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange), lineChart);
    }

    /**
     * 展示平均油耗曲线图
     *
     * @param dataList
     */
    protected void showLineChart(List<FuelConsumeBean> dataList) {
        // A null or empty list clears the chart, so its no-data text is shown instead of stale
        // data.
        if ((dataList != null) && (dataList.size() != 0)) {
            List<Entry> entries = new ArrayList<>();
            // The maximum starts at 20, so the axis top (max + 10) is never below 30.
            float max = 20f;
            for (int i = 0; i < dataList.size(); i++) {
                FuelConsumeBean bean = dataList.get(i);
                if (bean.getFuelConsume() < 0) {
                    // Negative readings are clamped to 0 in the bean itself, so the caller's list
                    // is changed too.
                    bean.setFuelConsume(0f);
                }
                // The two-decimal rounding only feeds the maximum; the entry keeps the unrounded
                // value. For example, 12.3 and 25.456 give max 25.46 and an axis maximum of 35.46.
                float fuelConsume = Float.parseFloat(NumberUtils.reservedNDecimal(2, bean.getFuelConsume()));
                if (fuelConsume > max) {
                    max = fuelConsume;
                }
                // The X value is the list index i, so the formatters can map it back to the bean
                // at that position.
                Entry entry = new Entry(i, bean.getFuelConsume());
                entries.add(entry);
            }

            LineDataSet lineDataSet = new LineDataSet(entries, "平均油耗(L/h)");

            initLineDataSet(lineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
            LineData lineData = new LineData(lineDataSet);
            lineData.addDataSet(lineDataSet);


            lineChart.setData(lineData);
            //初始化 动画
            lineChart.animateXY(1000, 1000);
            // The axis is reset first so that the data-based maximum set next replaces the default
            // 60.
            initLeftYAxisValue(lineChart);
            lineChart.getAxisLeft().setAxisMaximum(max + 10f);
            // More than 6 points lowers the label count from the initial 7 to 6, with no forced
            // spacing.
            if (dataList.size() > 6) {
                xAxis.setLabelCount(6, false);
            }
            // The subclass formatter must be installed before initMarkerView, which hands the
            // axis's current formatter to the marker.
            initXAxisValue(dataList);
            initMarkerView();
        } else {
            lineChart.clear();
        }

    }

    /**
     * 初始化XAxis
     */
    protected abstract void initWeighXAxisValue(List<WorkLoadWeighBean> dataList);

    /**
     * 展示平均重量曲线图
     *
     * @param dataList
     */
    protected void showWeighLineChart(List<WorkLoadWeighBean> dataList) {
        if ((dataList != null) && (dataList.size() != 0)) {
            List<Entry> entries = new ArrayList<>();
            // Same scaling as the fuel chart but with a 200 margin. For example, weights of 150
            // and 480 give an axis maximum of 680; when every value is 20 or less, the maximum is
            // 220.
            float max = 20f;
            for (int i = 0; i < dataList.size(); i++) {
                WorkLoadWeighBean bean = dataList.get(i);
                if (bean.getWeigh() < 0) {
                    bean.setWeigh(0f);
                }
                float weigh = Float.parseFloat(NumberUtils.reservedNDecimal(2, bean.getWeigh()));
                if (weigh > max) {
                    max = weigh;
                }
                Entry entry = new Entry(i, bean.getWeigh());
                entries.add(entry);
            }

            LineDataSet lineDataSet = new LineDataSet(entries, "称重(kg)");
            initLineDataSet(lineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
            LineData lineData = new LineData(lineDataSet);
            lineData.addDataSet(lineDataSet);
            lineChartWeigh.setData(lineData);
            //初始化 动画
            lineChartWeigh.animateXY(1000, 1000);
            initLeftYAxisValue(lineChartWeigh);
            lineChartWeigh.getAxisLeft().setAxisMaximum(max + 200f);
            if (dataList.size() > 6) {
                xAxisWeigh.setLabelCount(6, false);
            }
            initWeighXAxisValue(dataList);
            initWeighMarkerView();
        } else {
            lineChartWeigh.clear();
        }

    }

    protected void initMarkerView() {
        // The marker receives the X formatter in place at this moment, so it shows the subclass's
        // labels only if initXAxisValue ran first.
        LineChartMarkerView marker = new LineChartMarkerView(mContext, lineChart.getXAxis().getValueFormatter(), "平均油耗");
        marker.setChartView(lineChart);
        lineChart.setMarker(marker);
        lineChart.invalidate();
    }

    protected void initWeighMarkerView() {
        LineChartMarkerView marker = new LineChartMarkerView(mContext, lineChartWeigh.getXAxis().getValueFormatter(), "平均称重");
        marker.setChartView(lineChartWeigh);
        lineChartWeigh.setMarker(marker);
        lineChartWeigh.invalidate();
    }

    @Override
    public void setPresenter(FuelConsumeContract.Presenter presenter) {
        // Replaces the presenter created in initView; whichever presenter is set last is the one
        // unsubscribed in onDetach.
        mPresenter = presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the presenter's work when the fragment leaves its activity.
        mPresenter.unsubscribe();
    }

    abstract protected void fetchData();

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // isVisible comes from the base class. Both flags must hold, so whichever of initView or
        // the visibility change happens last triggers the fetch.
        if (isPrepared && isVisible) {
            // The arguments must be present; a null Bundle throws NullPointerException here.
            macid = getArguments().getString("macid");
            mPresenter.fetchDeviceIsAttention(macid);
            fetchData();
        }
    }

    @Override
    public void showFuelConsumeFailed() {
        // Only the fuel chart is cleared; the average text keeps whatever it showed before.
        lineChart.clear();
    }

    @Override
    public void showWorkLoadWeighByDay(List<WorkLoadWeighBean> data) {
        showWeighLineChart(data);
        // The fill is applied after showWeighLineChart because setChartFillDrawable does nothing
        // on a chart without data.
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange), lineChartWeigh);
    }

    @Override
    public void showWorkLoadWeighByWeek(List<WorkLoadWeighBean> data) {
        showWeighLineChart(data);
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange), lineChartWeigh);
    }

    @Override
    public void showWorkLoadWeighByYear(List<WorkLoadWeighBean> data) {
        showWeighLineChart(data);
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange), lineChartWeigh);
    }

    @Override
    public void showWorkLoadWeighFailed() {
        // Clears the weighing chart only, leaving the fuel chart as it is.
        lineChartWeigh.clear();
    }
}
