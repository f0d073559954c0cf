/*
 * Shows one machine's fuel consumption as a bar chart with an average value above it, as the view
 * side of FuelConsumeContract. initView binds the layout, styles the chart and creates a
 * FuelConsumePresenter, then calls setlazyLoad. Once the fragment is prepared and visible,
 * setlazyLoad reads the "macid" argument and calls the subclass's fetchData. The presenter answers
 * through showDayFuelConsume or showHisFuelConsume, and both hand the list to showLineChart.
 * Subclasses supply fetchData and the x-axis labels in initXAxisValue, and they handle the
 * before/after clicks that setListener routes to this fragment.
 */
package com.elvinix.devices.piledriver.fuelconsume.fragment;

import android.graphics.Color;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.piledriver.fuelconsume.FuelConsumeContract;
import com.elvinix.devices.piledriver.fuelconsume.FuelConsumePresenter;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.piledriver.fuelconsume.view.LineChartMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFuelConsumeBarViewFragment extends BaseLazyFragment implements FuelConsumeContract.View {
    protected BarChart mChart;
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
     * Set only at the end of initView, so setlazyLoad cannot fetch before the chart, text views
     * and presenter exist.
     */
    private boolean isPrepared;

    @Override
    protected void initView() {
        setContentView(R.layout.frag_base_fuel_consume);
        mChart = getView(R.id.lineChart);
        tv_before = getView(R.id.tv_before);
        tv_after = getView(R.id.tv_after);
        tv_title = getView(R.id.tv_title);
        tv_fuel_consume_value = getView(R.id.tv_fuel_consume_value);
        tv_legend = getView(R.id.tv_legend);
        initLineChart();
        // The presenter must exist before setlazyLoad runs, because fetchData requests data
        // through it.
        mPresenter = new FuelConsumePresenter(this);
        isPrepared = true;
        setlazyLoad();
    }

    /**
     * Styles the chart once. Only the bottom x-axis and the left y-axis are drawn, and the legend
     * and description are hidden. The no-data text uses the same orange as the line style.
     */
    private void initLineChart() {
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(true);
        mChart.setDragEnabled(true);
        mChart.setTouchEnabled(true);
        mChart.setDrawBorders(false);
        //不显示右侧y轴
        mChart.getAxisRight().setEnabled(false);
        //不显示标签
        mChart.getLegend().setEnabled(false);
        //设置图表描述内容
        Description description = new Description();
        description.setEnabled(false);//不显示描述内容
        mChart.setDescription(description);
        //无数据的显示
        mChart.setNoDataText("暂无数据");
        mChart.setNoDataTextColor(Color.parseColor("#FFA819"));

        mChart.setBackgroundColor(Color.WHITE);

        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);// minimum axis-step (interval) is 1
        xAxis.setDrawGridLines(false);//不显示每个xValue对应在y轴的分隔线

        // At most 7 x labels; false lets the library choose positions instead of forcing exactly
        // 7.
        xAxis.setLabelCount(7, false);
        //x 虚线段长,间隔
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        leftYAxis = mChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);//是否显示y轴每个属性对应的横向分隔线
        //y轴虚线段
        leftYAxis.enableGridDashedLine(10f, 10f, 0f);
        leftYAxis.setDrawZeroLine(true);
        initLeftYAxisValue();
    }

    /**
     * Fixes the left axis top at 60 with six labels in one-decimal form, e.g. 12 shows as "12.0".
     * showLineChart calls this again after each load so the scale stays at 60, matching the clamp
     * there.
     */
    private void initLeftYAxisValue() {
        //y轴最大值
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
     * Applies the shared orange line style. A null mode falls back to cubic Bezier curves. The
     * last two calls turn circles and value labels off, so the radius set above is not drawn.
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
     * Day and history results take the same path: the average text goes to the value view and the
     * list goes to the chart.
     */
    @Override
    public void showDayFuelConsume(FuelConsumeData mFuelConsumeData) {
        tv_fuel_consume_value.setText(mFuelConsumeData.getAvgFuleConsume());
        showLineChart(mFuelConsumeData.getFuleConsumeList());
    }

    @Override
    public void showHisFuelConsume(FuelConsumeData mFuelConsumeData) {
        tv_fuel_consume_value.setText(mFuelConsumeData.getAvgFuleConsume());
        showLineChart(mFuelConsumeData.getFuleConsumeList());
    }

    /**
     * Builds one bar per item at x = index. Readings below 0, or at 60 and above, are written back
     * into the bean as 0 so every bar fits under the fixed top of 60. For example, 75.5 and -2
     * both become 0, while 59.9 stays. The caller's beans are changed in place.
     */
    protected void showLineChart(List<FuelConsumeBean> mFuelConsumeList) {

        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < mFuelConsumeList.size(); i++) {
            FuelConsumeBean mFuelConsumeBean = mFuelConsumeList.get(i);
            if (mFuelConsumeBean.getFuelConsume() < 0 || mFuelConsumeBean.getFuelConsume() >= 60) {
                mFuelConsumeBean.setFuelConsume(0f);
            }
            values.add(new BarEntry(i, mFuelConsumeBean.getFuelConsume()));
        }
        BarDataSet set1;
        // When the chart already holds data, only the entries of its first set are swapped. Both
        // the data and the chart are then notified, which keeps the gradient and bar width from
        // the first load. Otherwise the set is built once here.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "平均油耗(L/h)");
            set1.setDrawIcons(false);
            int colorStart = getResources().getColor(R.color.bar_start_color);
            int colorEnd = getResources().getColor(R.color.bar_end_color);

            set1.setGradientColor(colorStart, colorEnd);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars take 0.6 of one x step (granularity is 1), leaving a gap between neighbours.
            data.setBarWidth(0.6f);
            mChart.setData(data);
        }
        mChart.animateXY(1000, 1000);
        // The y scale is reapplied first. The x labels must be set before initMarkerView, because
        // the marker takes xAxis's current value formatter.
        initLeftYAxisValue();
        initXAxisValue(mFuelConsumeList);
        initMarkerView();
    }

    protected abstract void initXAxisValue(final List<FuelConsumeBean> mFuelConsumeList);

    /**
     * Builds a new marker on each load so it uses the formatter just set by initXAxisValue.
     * setChartView lets it keep within the chart's bounds, and invalidate redraws.
     */
    protected void initMarkerView() {
        LineChartMarkerView mv = new LineChartMarkerView(mContext, xAxis.getValueFormatter(), "平均油耗");
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv);
        mChart.invalidate();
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
     * On failure only the chart is cleared, which brings back the no-data text; the average view
     * keeps its last value.
     */
    @Override
    public void showFuelConsumeFailed() {
        mChart.clear();
    }

    protected abstract void fetchData();
}
