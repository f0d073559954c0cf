/*
 * Binds a health-history item to a line chart that plots three counts per day: electrical,
 * hydraulic-pressure and engine. onBindViewHolder stores the item in mData and its daily list in
 * mList. showCHart then runs initLabelName, initChart and setData in that order, and each of them
 * reads those fields. labelName must exist before the x-axis formatter reads it, and mData must be
 * set before setY reads its maximum. The x axis always spans at least eight slots, so shorter
 * histories are padded with blank labels and placeholder points. Histories longer than eight days
 * are stretched horizontally and scrolled to the last entry. All chart state lives in binder
 * fields that each bind overwrites.
 */
package com.elvinix.devices.detail.health.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HistoryAlarmCodeViewBinder extends ItemViewBinder<HealthHistoryResponseBean, HistoryAlarmCodeViewBinder.ViewHolder> {
    private Context mContext;
    /**
     * 用于获取后台返回过来的数据的最大值
     */
    private HealthHistoryResponseBean mData;
    /**
     * 接收后台返回过来的数组数据内容
     */
    private ArrayList<HealthHistoryResponseBean.PileMacHealthHistoryListBean> mList;
    /**
     * 动态x底部显示值的数组
     */
    private String[] labelName;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_health_state_alarm_code_history, parent,false);
        mContext = root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, HealthHistoryResponseBean item) {
        // The chart is drawn only for a non-null item with a non-empty history list that is not
        // flagged noData. Otherwise the row is set to GONE.
        if(item!=null && item.getPileMacHealthHistoryList()!=null && item.getPileMacHealthHistoryList().size()>0 && !item.isNoData()){
            mData = new HealthHistoryResponseBean();
            mList = new ArrayList<>();
            mData = item;
            mList = item.getPileMacHealthHistoryList();
            showCHart(holder.lc_history_alarm_code);
            holder.rl_history_alarm_code_parent.setVisibility(View.VISIBLE);
        }else{
            holder.rl_history_alarm_code_parent.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化并显示图表的逻辑
     * @param lineChart
     */
    private void showCHart(LineChart lineChart) {
        // Labels are built first because initChart installs the axis formatter that indexes
        // labelName.
        initLabelName();//初始化x轴底部显示的日期
        initChart(lineChart);//设置图表样式
        setData(lineChart);
    }

    /**
     * 动态x底部显示值
     */
    private void initLabelName() {
        // With five days, labelName has length 8: indices 0–4 hold day labels and 5–7 hold "".
        // With eight or more days, there is exactly one label per entry.
        if (mList.size() < 8) {
            //如果返回过来的数据小于8天的话x坐标显示日期的长度为8，
            // 返回过来的数据显示日期，多余的部分显示空（“”）
            labelName = new String[8];
            for (int i = 0; i < mList.size(); i++) {
                labelName[i] = currentLabelDate(mList.get(i).getWarnDate());
            }
            for (int i = mList.size(); i < 8; i++) {
                labelName[i] = "";
            }
        }else{
            //如果返回过来的数据大于等于8天，就显示所有的数据长度
            labelName = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                labelName[i] = currentLabelDate(mList.get(i).getWarnDate());
            }
        }
    }
    /**
     * 取日期的最后两位作为x轴标签，如“05日”
     * @param date
     */
    private String currentLabelDate(String date) {
        // Takes the last two characters of warnDate and appends 日. A null date, or one shorter
        // than two characters, throws.
        String substring = date.substring(date.length()-2);
        return substring+"日";
    }
    /**
     * 设置图表的交互和显示效果
     * @param linechar
     */
    private void initChart(LineChart linechar) {
        linechar.getDescription().setEnabled(false);// 设置描述为不可用
        linechar.setHighlightPerTapEnabled(false);//设置点击时是否高亮
        linechar.setScaleEnabled(false);//设置是否可以手势缩放
        linechar.setDragEnabled(true);//设置是否可以进行手动拖动
        linechar.setDrawBorders(false);//设置是否画边框
        linechar.setTouchEnabled(true);// 设置是否可以触摸
        // Only more than eight entries trigger the zoom, so exactly eight days still fit on one
        // screen. With 12 entries, the view is scaled 1.5× on x and moved so x = 11 is visible.
        if(mList.size()>8){
            Matrix matrix = new Matrix();
            matrix.postScale(1.5f, 1.0f); //X轴方向放大1.5倍,Y轴方向不变
            // Applying the matrix to the viewport before data is set makes the chart open already
            // stretched rather than fitted.
            linechar.getViewPortHandler().refresh(matrix, linechar, false);//将图表动画显示之前进行缩放
            linechar.moveViewToX(mList.size() - 1);//将视图移动到最右边
        }
        linechar.setDoubleTapToZoomEnabled(false);//设置是否可以通过双击屏幕放大图表
        linechar.setPinchZoom(false);//设置x轴和y轴能否同时缩放。默认是否
        linechar.setDragDecelerationEnabled(false);//拖拽滚动时，手放开是否会持续滚动，默认是true（false是拖到哪是哪，true拖拽之后还会有缓冲）
        linechar.setDragDecelerationFrictionCoef(1f);//与上面那个属性配合，持续滚动时的速度快慢，[0,1) 0代表立即停止。

        // The extra right and bottom offsets leave room so the last x label and the axis text are
        // not clipped.
        linechar.setExtraOffsets(0,0,10,10);//设置图表右侧和底部的额外偏移
        setAxis(linechar);
        setLegend(linechar);
    }
    private void setLegend(LineChart lineChart) {
        Legend l = lineChart.getLegend();
        l.setEnabled(false);
    }
    /**
     * 设置X，Y周坐标显示效果
     */
    private void setAxis(LineChart lineChart) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴坐标是在顶部还是底部.默认为顶部
        xAxis.setDrawGridLines(true);//是否绘制X坐标轴上的网格线（竖着的）
        xAxis.enableGridDashedLine(10f, 10f, 0f);//设置虚线显示
        // With force set to false, this is a target of about eight labels, not an exact count.
        xAxis.setLabelCount(8, false);//设置x轴底部显示的总数
        xAxis.setTextSize(12f);//设置X轴上显示的坐标字体的大小
        // A granularity of 1 keeps labels on whole x values, so each label maps to one index of
        // labelName.
        xAxis.setGranularity(1f); //设置x轴刻度的最小间隔为1
        xAxis.setTextColor(Color.parseColor("#C9C9CB"));//设置X轴坐标字体颜色
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float x value is truncated to an index into labelName. Indices at or beyond
                // its length return "", and padded slots already hold "".
                int v = (int)value;
                if(v<labelName.length){
                    return labelName[v];
                }else{
                    return "";
                }

            }
        });//设置X轴底部显示值（动态设置显示值）
        setY(lineChart);
    }

    /**
     * 坐标的值的逻辑
     */
    private void setData(LineChart lineChart) {
        List<Entry> values1 = new ArrayList<>();
        List<Entry> values2 = new ArrayList<>();
        List<Entry> values3 = new ArrayList<>();
        // Short histories are padded to eight points per series with y = -1. That value lies below
        // the axis minimum of 0 set in setY, so the x range still matches the eight labels.
        if (mList.size() < 8) {
            for (int i = 0; i < mList.size(); i++) {
                //传显示在底部的值和右边活动点的值
                float x = i;
                float y1 = mList.get(i).getElectricalNum();
                float y2 = mList.get(i).getHydraulicPressureNum();
                float y3 = mList.get(i).getEngineNum();
                values1.add(new Entry(x, y1));
                values2.add(new Entry(x, y2));
                values3.add(new Entry(x, y3));
            }
            //填充空余的数据
            for (int i = mList.size(); i < 8; i++) {
                float x = i;
                float y = -1;
                values1.add(new Entry(x, y));
                values2.add(new Entry(x, y));
                values3.add(new Entry(x, y));
            }
        }else{
            // With eight or more days, x runs from 0 to size − 1 with no padding. initChart's
            // moveViewToX uses that last index.
            for (int i = 0; i < mList.size(); i++) {
                //传显示在底部的值和右边活动点的值
                float x = i;
                float y1 = mList.get(i).getElectricalNum();
                float y2 = mList.get(i).getHydraulicPressureNum();
                float y3 = mList.get(i).getEngineNum();
                values1.add(new Entry(x, y1));
                values2.add(new Entry(x, y2));
                values3.add(new Entry(x, y3));
            }
        }

        // The three sets keep the same order everywhere: set1 electrical, set2 hydraulic pressure
        // and set3 engine. Each set's line and circle colour must stay paired. Their labels are
        // empty because the legend is disabled.
        LineDataSet set1 = new LineDataSet(values1, "");
        LineDataSet set2 = new LineDataSet(values2, "");
        LineDataSet set3 = new LineDataSet(values3, "");

        set1.setDrawHighlightIndicators(false);//是否绘制点击图表上某个点的时候出现的十字线
        set2.setDrawHighlightIndicators(false);
        set3.setDrawHighlightIndicators(false);

        set1.setDrawCircleHole(false);//设置圆点为实心
        set1.setCircleColor(Color.parseColor("#4A91CC"));// 设置圆点颜色
        set1.setCircleRadius(2f);//设置圆点的大小
        set2.setDrawCircleHole(false);//设置圆点为实心
        set2.setCircleColor(Color.parseColor("#F96530"));// 设置圆点颜色
        set2.setCircleRadius(2f);//设置圆点的大小
        set3.setDrawCircleHole(false);//设置圆点为实心
        set3.setCircleColor(Color.parseColor("#909090"));// 设置圆点颜色
        set3.setCircleRadius(2f);//设置圆点的大小

        set1.setColor(Color.parseColor("#4A91CC"));//设置线颜色
        set2.setColor(Color.parseColor("#F96530"));//设置线颜色
        set3.setColor(Color.parseColor("#909090"));//设置线颜色

        set1.setLineWidth(1);//设置线条的宽度，默认值为2.5，比较合适的为[1,2]
        set2.setLineWidth(1);//设置线条的宽度，默认值为2.5，比较合适的为[1,2]
        set3.setLineWidth(1);//设置线条的宽度，默认值为2.5，比较合适的为[1,2]

        set1.setDrawValues(false);//是否在线的附近显示值
        set2.setDrawValues(false);//是否在线的附近显示值
        set3.setDrawValues(false);//是否在线的附近显示值
        LineData data = new LineData(set1,set2,set3);// 线条的样式
        lineChart.setData(data);
    }

    private void setY(LineChart lineChart) {
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false); //隐藏右侧的轴线

        YAxis leftAxis = lineChart.getAxisLeft();
        // With force set to false, this asks for about five left-axis labels, not exactly five.
        leftAxis.setLabelCount(5,false);//设置y轴方格数
        leftAxis.setTextColor(Color.parseColor("#C9C9CB"));//设置左轴坐标字体颜色
        leftAxis.setTextSize(12f);//设置Y轴上显示的坐标字体的大小
        leftAxis.setGridColor(Color.parseColor("#EFEFEF"));//设置Y轴网格线的颜色
        // The axis top is warnCodeNumMax, with a floor of 10. A maximum of 4 gives 10, and a
        // maximum of 25 gives 25, so small counts do not fill the whole height.
        leftAxis.setAxisMaximum(mData.getWarnCodeNumMax()<10?10:mData.getWarnCodeNumMax());//纵坐标最大值
        leftAxis.setAxisMinimum(0f);//纵坐标最小值----如果两个值都不设置，则自动计算出最合适的显示效果
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置Y轴上数值修饰的位置
    }

    /**
     * Caches the chart and its parent layout. The parent's visibility hides or shows the whole
     * row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LineChart lc_history_alarm_code;
        private RelativeLayout rl_history_alarm_code_parent;

        ViewHolder(View root) {
            super(root);
            lc_history_alarm_code = (LineChart) root.findViewById(R.id.lc_history_alarm_code);
            rl_history_alarm_code_parent = (RelativeLayout) root.findViewById(R.id.rl_history_alarm_code_parent);
        }
    }
}
