/*
 * Binds one health history item into a card with a bar chart of three score totals per record. A
 * non-empty list is kept in mList, initLabelName builds the day labels, and showCHart configures
 * the axes and then sets the data; an empty or no-data item hides the card. At each x index three
 * equal-width bar sets overlap: health plus alarm code plus prognostics, health plus prognostics,
 * and health alone, drawn in that order, so with non-negative scores each shorter bar sits in
 * front. mList and labelName are binder fields that every bound item shares.
 */
package com.elvinix.devices.detail.health.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.health.bean.HealthHistoryResponseBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 历史评分 ViewBinder
 */
public class HistoryScoreViewBinder extends ItemViewBinder<HealthHistoryResponseBean, HistoryScoreViewBinder.ViewHolder> {
    /**
     * Day labels for the x axis, never fewer than 8; the formatter in setAxis reads this field
     * each time it formats, so it shows the labels from the latest bind by this binder.
     */
    private String[] labelName;

    private HealthHistoryResponseBean mData;
    private ArrayList<HealthHistoryResponseBean.PileMacHealthHistoryListBean> mList;
    private Context mContext;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_health_state_score_history, parent, false);
        mContext=root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final HealthHistoryResponseBean bean) {
        // isNoData is checked first, so a no-data item is hidden whatever its list holds, and the
        // null check guards the size read.
        if(bean==null
                ||bean.isNoData()
                ||bean.getPileMacHealthHistoryList()==null
                ||bean.getPileMacHealthHistoryList().size()<=0){
            viewHolder.rl_history_score_parent.setVisibility(View.GONE);
        }else {
            mData=new HealthHistoryResponseBean();
            mList=new ArrayList<>();
            mData=bean;
            mList=bean.getPileMacHealthHistoryList();
            // Labels are built before showCHart so the axis formatter has an array to read on the
            // first draw.
            initLabelName();
            showCHart(viewHolder.bc_history_score,bean);
            viewHolder.rl_history_score_parent.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Holds the card root, which is hidden for empty items, and the bar chart.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_history_score_parent;
        private BarChart bc_history_score;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            bc_history_score=itemView.findViewById(R.id.bc_history_score);
            rl_history_score_parent=itemView.findViewById(R.id.rl_history_score_parent);
        }
    }

    /**
     * At least 8 entries, real day labels first and empty strings for unused slots; for example, 5
     * records give five labels and three blanks.
     */
    private void initLabelName(){
        if(mList.size() <8){
            labelName=new String[8];
            for ( int i = 0 ; i < mList.size(); i++) {
                labelName[i]=currentLabelDate(mList.get(i).getWarnDate());
            }
            for (int j=mList.size();j<8;j++){
                labelName[j]="";
            }
        }else {
            labelName=new String[mList.size()];
            for ( int i = 0 ; i < mList.size(); i++) {
                labelName[i]=currentLabelDate(mList.get(i).getWarnDate());
            }
        }
    }

    /**
     * Keeps the last two characters and adds the day suffix, so a date ending in 07 becomes 07日; a
     * null or one-character date throws.
     */
    private String currentLabelDate(String date) {
        return date.substring(date.length()-2)+"日";
    }


    private void showCHart(BarChart mBarChart,HealthHistoryResponseBean healthHistoryResponseBean) {
        initBarChart(mBarChart);
    }

    private void initBarChart(BarChart barChart) {
        barChart.getDescription().setEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(true);
        barChart.setDrawBorders(false);
        barChart.setTouchEnabled(true);
        // Above 8 records the view is stretched 1.5 times horizontally so part of the bars are
        // reached by dragging, then moved to the latest record.
        if(mList.size() >8){
            Matrix matrix=new Matrix();
            matrix.postScale(1.5f,1f);
            barChart.getViewPortHandler().refresh(matrix,barChart,false);
            barChart.moveViewToX(mList.size()-1);
        }
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDragDecelerationEnabled(false);
        barChart.setDragDecelerationFrictionCoef(1f);
        barChart.setDrawBarShadow(false);
        barChart.setExtraOffsets(0f, 10f, 10f, 10f);
        setAxis(barChart);
        setLegend(barChart);
        // Data is set last, after the axes and legend are configured.
        setData(barChart);
    }

    /**
     * Builds three bar sets where record i sits at x = i. Example: health 70, prognostics 10,
     * alarm code 15 give bars of 95, 80 and 70, so the visible bands show 15 for alarm code over
     * 10 for prognostics over 70 for health.
     */
    private void setData(BarChart barChart) {
            List<IBarDataSet> dataSets = new ArrayList<>();
            List<BarEntry> yValues = new ArrayList<>();
            List<BarEntry> yValues2 = new ArrayList<>();
            List<BarEntry> yValues3= new ArrayList<>();

            if(mList.size()<8){
                for ( int i = 0 ; i < mList.size(); i++) {
                    yValues.add(new BarEntry(i,
                            (float) (mList.get(i).getHealthScore()
                                    +mList.get(i).getAlarmCodeScore()
                                    +mList.get(i).getPrognosticsScore())));
                    yValues2.add(new BarEntry(i,(float) (
                            mList.get(i).getHealthScore()
                                    +mList.get(i).getPrognosticsScore())));
                    yValues3.add(new BarEntry(i,(float) mList.get(i).getHealthScore()));
                }
                // Fewer than 8 records are padded with zero-height bars up to x = 7, so the bars
                // keep the same slot width as the 8 labels.
                for ( int j=mList.size() ; j<8 ; j++ ) {
                    yValues.add(new BarEntry(j,0f));
                    yValues2.add(new BarEntry(j,0f));
                    yValues3.add(new BarEntry(j,0f));
                }
                BarDataSet set1 = new BarDataSet(yValues, "");
                set1.setValueTextColor(Color.RED);
                set1.setValueTextSize(15f);
                set1.setDrawValues(false);
                set1.setHighlightEnabled(false);
                set1.setColor(Color.parseColor("#DC0000"));
                set1.setLabel("");
                dataSets.add(set1);

                BarDataSet set2 = new BarDataSet(yValues2, "");
                set2.setHighlightEnabled(false);
                set2.setDrawValues(false);
                set2.setColor(Color.parseColor("#FFC700"));
                set2.setLabel("");
                dataSets.add(set2);

                BarDataSet set3 = new BarDataSet(yValues3, "");
                set3.setDrawValues(false);
                set3.setHighlightEnabled(false);
                set3.setColor(Color.parseColor("#00C72C"));
                set3.setLabel("");
                dataSets.add(set3);


                BarData data = new BarData(dataSets);
                // Width is in x units, so 0.4 leaves 0.6 of each slot empty; all three sets share
                // it and therefore overlap rather than stand side by side.
                data.setBarWidth(0.4f);
                barChart.setData(data);
            }else {
                // With 8 or more records no padding is needed; the three sets are built the same
                // way.
                for ( int i = 0 ; i < mList.size(); i++) {
                    yValues.add(new BarEntry(i,
                            (float) (mList.get(i).getHealthScore()
                                    +mList.get(i).getAlarmCodeScore()
                                    +mList.get(i).getPrognosticsScore())));
                    yValues2.add(new BarEntry(i,(float) (
                            mList.get(i).getHealthScore()
                                    +mList.get(i).getPrognosticsScore())));
                    yValues3.add(new BarEntry(i,(float) mList.get(i).getHealthScore()));
                }

                BarDataSet set1 = new BarDataSet(yValues, "");
                set1.setValueTextColor(Color.RED);
                set1.setValueTextSize(15f);
                set1.setDrawValues(false);
                set1.setHighlightEnabled(false);
                set1.setColor(Color.parseColor("#DC0000"));
                set1.setLabel("");
                dataSets.add(set1);

                BarDataSet set2 = new BarDataSet(yValues2, "");
                set2.setHighlightEnabled(false);
                set2.setDrawValues(false);
                set2.setColor(Color.parseColor("#FFC700"));
                set2.setLabel("");
                dataSets.add(set2);

                BarDataSet set3 = new BarDataSet(yValues3, "");
                set3.setDrawValues(false);
                set3.setHighlightEnabled(false);
                set3.setColor(Color.parseColor("#00C72C"));
                set3.setLabel("");
                dataSets.add(set3);


                BarData data = new BarData(dataSets);
                data.setBarWidth(0.4f);
                barChart.setData(data);
            }


    }

    private void setLegend(BarChart barChart) {
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

    }

    private void setAxis(BarChart barChart) {
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(10f,10f,0f);
        xAxis.setLabelCount(8, false);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#C9C9CB"));
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The raw float is compared before truncating: with 8 labels, 7.0 gives
                // labelName[7], and 8.0 or more gives empty text.
                return value < labelName.length ? labelName[(int) value] : "";
            }
        });
        // The right axis gets a range but is disabled, so only the left axis is drawn. Data sets
        // use the left axis by default, fixed at 0–100 with up to 5 labels.
        YAxis axisRight = barChart.getAxisRight();
        axisRight.setAxisMaximum(100f);
        axisRight.setAxisMinimum(60f);
        axisRight.setEnabled(false);
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setAxisMaximum(100f);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setTextSize(12f);
        axisLeft.setLabelCount(5, false);
        axisLeft.setTextColor(Color.parseColor("#C9C9CB"));

    }
}
