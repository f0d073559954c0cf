/*
 * Shows one machine's fuel consumption as a filled, curved line chart with an average value above
 * it, as the view side of FuelConsumeContract. initView binds the layout, styles the chart and
 * creates a FuelConsumePresenter, then calls setlazyLoad, which fetches once the fragment is
 * prepared and visible. Presenter results go to showLineChart. That method sizes the y-axis to the
 * data and asks the subclass for x labels, and the caller then sets the orange fill. Subclasses
 * supply fetchData, initXAxisValue and the before/after click handling.
 */
package com.elvinix.devices.piledriver.fuelconsume.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.piledriver.fuelconsume.FuelConsumeContract;
import com.elvinix.devices.piledriver.fuelconsume.FuelConsumePresenter;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.piledriver.fuelconsume.view.LineChartMarkerView;
import com.elvinix.util.NumberUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFuelConsumeFragment extends BaseLazyFragment implements FuelConsumeContract.View {
    protected LineChart lineChart;
    protected FuelConsumeContract.Presenter mPresenter;
    protected String macid;
    DecimalFormat df = new DecimalFormat("0.00");
    protected TextView tv_before;
    protected TextView tv_after;
    protected TextView tv_title;
    protected TextView tv_fuel_consume_value;
    protected TextView tv_legend;

    protected YAxis leftYAxis;
    protected XAxis xAxis;
    /**
     * Set only at the end of initView, so setlazyLoad cannot fetch before the chart and presenter
     * exist.
     */
    private boolean isPrepared;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_base_fuel_consume);
        lineChart = getView(R.id.lineChart);
        tv_before = getView(R.id.tv_before);
        tv_after = getView(R.id.tv_after);
        tv_title = getView(R.id.tv_title);
        tv_fuel_consume_value = getView(R.id.tv_fuel_consume_value);
        tv_legend = getView(R.id.tv_legend);
        initLineChart();
        // The presenter must exist before setlazyLoad, because fetchData uses it.
        mPresenter = new FuelConsumePresenter(this);
        isPrepared = true;
        setlazyLoad();
    }

    /**
     * Styles the chart once. Only the bottom x-axis and the left y-axis are drawn, with dashed
     * grid lines on both, and the legend and description are hidden.
     */
    private void initLineChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawBorders(false);
        //不显示右侧y轴
        lineChart.getAxisRight().setEnabled(false);
        //不显示标签
        lineChart.getLegend().setEnabled(false);
        //设置图表描述内容
        Description description = new Description();
        description.setEnabled(false);//不显示描述内容
        lineChart.setDescription(description);
        //无数据的显示
        lineChart.setNoDataText("暂无数据");
        lineChart.setNoDataTextColor(Color.parseColor("#FFA819"));

        lineChart.setBackgroundColor(Color.WHITE);

        xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //x轴从0开始
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);// minimum axis-step (interval) is 1
        xAxis.setDrawGridLines(true);//显示每个xValue对应在y轴的分隔线

        xAxis.setLabelCount(7, false);
        //x 虚线段长,间隔
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);//是否显示y轴每个属性对应的横向分隔线
        //y轴虚线段
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        initLeftYAxisValue();
    }

    /**
     * Sets the y range to 0–60 with six labels in one-decimal form. showLineChart calls this and
     * then raises the top to fit the data, so the 60 here is only a default.
     */
    private void initLeftYAxisValue() {
        //y轴范围
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(60f);
        //对轴上的值做格式化
        leftYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat format = new DecimalFormat("0.0");
                return format.format(value);
            }
        });

        //设置轴标记的个数
        leftYAxis.setLabelCount(6);
    }


    /**
     * Applies the shared orange line style. A null mode falls back to cubic Bezier. The last two
     * calls hide circles and value labels, so the radius above is not drawn.
     */
    protected void initLineDataSet(LineDataSet lineDataSet, LineDataSet.Mode mode) {
        //折线颜色
        lineDataSet.setColor(Color.parseColor("#FFA819"));
        lineDataSet.setCircleColor(Color.parseColor("#FFA819"));

        //线宽
        lineDataSet.setLineWidth(1f);

        //显示的圆形大小
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        //设置显示值的字体大小
        lineDataSet.setValueTextSize(10f);

        //设置线填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);

        if (mode == null) {
            //mode为有弧度的曲线显示
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
    }

    /**
     * Changes the fill under the first data set. It does nothing when the chart has no data, as
     * after an empty list or a failure cleared it.
     */
    protected void setChartFillDrawable(Drawable drawable) {
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setFillDrawable(drawable);
            lineChart.invalidate();
        }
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

    /**
     * The fill is applied after showLineChart because the data set it changes is created there.
     */
    @Override
    public void showDayFuelConsume(FuelConsumeData mFuelConsumeData) {
        tv_fuel_consume_value.setText(mFuelConsumeData.getAvgFuleConsume());
        showLineChart(mFuelConsumeData.getFuleConsumeList());
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
    }

    @Override
    public void showHisFuelConsume(FuelConsumeData mFuelConsumeData) {
        tv_fuel_consume_value.setText(mFuelConsumeData.getAvgFuleConsume());
        showLineChart(mFuelConsumeData.getFuleConsumeList());
        setChartFillDrawable(getResources().getDrawable(R.drawable.fade_orange));
    }

    /**
     * A null or empty list shows "0.0", replacing the average text just set by the caller. It also
     * clears the chart, so the no-data text appears.
     */
    protected void showLineChart(List<FuelConsumeBean> mFuelConsumeList) {
        if (mFuelConsumeList == null || mFuelConsumeList.size() == 0) {
            tv_fuel_consume_value.setText("0.0");
            lineChart.clear();
            return;
        }
        List<Entry> values = new ArrayList<>();
        // The y top is the larger of 50 and the highest reading, plus 10.
        float maxValue = 50f;
        for (int i = 0; i < mFuelConsumeList.size(); i++) {
            FuelConsumeBean mFuelConsumeBean = mFuelConsumeList.get(i);
            // Negative readings are written back into the caller's bean as 0.
            if (mFuelConsumeBean.getFuelConsume() < 0) {
                mFuelConsumeBean.setFuelConsume(0f);
            }
            // The peak is compared on the value parsed back from NumberUtils.reservedNDecimal(2,
            // ...). The entry below still plots the unrounded reading.
            float indexX = Float.parseFloat(NumberUtils.reservedNDecimal(2, mFuelConsumeBean.getFuelConsume()));
            if (indexX > maxValue) {
                maxValue = indexX;
            }
            values.add(new Entry(i, mFuelConsumeBean.getFuelConsume()));
        }
        // A new data set is built on every call; nothing from an earlier load is reused.
        LineDataSet lineDataSet = new LineDataSet(values, "平均油耗(L/h)");
        initLineDataSet(lineDataSet, LineDataSet.Mode.CUBIC_BEZIER);
        LineData data = new LineData(lineDataSet);
        //设置显示的数据集合
        data.addDataSet(lineDataSet);
        lineChart.setData(data);
        //chart初始化加载时的生长器
        lineChart.animateXY(1000, 1000);
        initLeftYAxisValue();
        // This overrides the 60 set just above. A peak of 55 gives a top of 65, while data all
        // under 50 gives 60.
        leftYAxis.setAxisMaximum(maxValue + 10);
        // The x labels must be set before the marker, because initMarkerView reads xAxis's current
        // formatter.
        initXAxisValue(mFuelConsumeList);
        initMarkerView();


    }

    protected abstract void initXAxisValue(final List<FuelConsumeBean> mFuelConsumeList);

    /**
     * Builds a new marker per load so it shows the labels from initXAxisValue. setChartView keeps
     * it within the chart's bounds.
     */
    protected void initMarkerView() {
        LineChartMarkerView mv = new LineChartMarkerView(mContext, xAxis.getValueFormatter(), "平均油耗");
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv);

        // force the refresh

        lineChart.invalidate();
    }

    @Override
    public void setPresenter(FuelConsumeContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Ends the presenter's subscriptions when the fragment leaves its host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.unsubscribe();
    }

    /**
     * Reached from initView and wherever the base class calls it. It fetches only when isPrepared
     * and isVisible are both true, and it rereads macid from the arguments each time.
     */
    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible) {
            return;
        }
        macid = getArguments().getString("macid");
        fetchData();
    }

    /**
     * Only the chart is cleared on failure; the average view keeps its last text.
     */
    @Override
    public void showFuelConsumeFailed() {
        lineChart.clear();
    }

    protected abstract void fetchData();
}
