/*
 * Binds one health history item into a card with a line chart of one metric per record and five
 * tap targets that switch between metrics. On bind, a non-empty record list is kept in mList, and
 * showCHart builds the day labels, configures the chart and plots the metric chosen by type. An
 * empty or no-data item hides the card instead. Each tap sets type to 0–4, moves the highlight
 * with changeBg and replots with setData. mList, labelName and type are fields of the binder, so
 * every item it binds shares them, and they hold whatever the latest bind or tap left.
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

import com.dynatrace.android.callback.Callback;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 历史初步诊断 ViewBinder
 */
public class HistoryPreliminaryDiagnosisViewBinder extends ItemViewBinder<HealthHistoryResponseBean, HistoryPreliminaryDiagnosisViewBinder.ViewHolder> {
    /**
     * X-axis labels, one per record and never fewer than 8; initLabelName builds them before
     * initChart hands the current array to the axis formatter.
     */
    private String[] labelName;
    private HealthHistoryResponseBean mData;
    /**
     * Records that setData plots; reassigned on each bind and on each tap so it points at the list
     * of the item being drawn.
     */
    private ArrayList<HealthHistoryResponseBean.PileMacHealthHistoryListBean> mList;
    /**
     * Read by setData and changeBg and never reset on bind, so a newly bound item is plotted with
     * the metric last chosen on any item.
     */
    private int type=0;   //0是dropSpeed  1是partialMast  2是waterTemp   3是oilTemp   4是oilConsumption
    private Context mContext;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_health_state_preliminary_diagnosis_history, parent, false);
        mContext=root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull HealthHistoryResponseBean bean) {
        // Any of these cases hides the whole card and registers no listeners; the null check comes
        // before the size check so size is never read on a null list.
        if(bean==null
                ||bean.getPileMacHealthHistoryList()==null
                ||bean.getPileMacHealthHistoryList().size()<=0
                ||bean.isNoData()){
            viewHolder.rl_history_preliminary_parent.setVisibility(View.GONE);
        }else {
            mData=new HealthHistoryResponseBean();
            mList=new ArrayList<>();
            mData=bean;
            mList=bean.getPileMacHealthHistoryList();
            // Each listener captures this item's list and puts it back into mList before
            // redrawing, because a later bind of another item may have replaced the shared field.
            final ArrayList<HealthHistoryResponseBean.PileMacHealthHistoryListBean> list=mList;
            // Runs before the listeners are set, so the first draw uses the list just stored and
            // the current type.
            showCHart(viewHolder.lc_history_preliminary_diagnosi);
            viewHolder.rl_history_preliminary_parent.setVisibility(View.VISIBLE);
            viewHolder.rl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    // The click hooks wrap the handler, and finally makes the exit hook and the
                    // tracking call run even if redrawing throws.
                    try {
                        // Tap targets map to metrics rl_1 to 0 through rl_5 to 4; type is set
                        // first because both changeBg and setData read it.
                        type=0;
                        mList=list;
                        changeBg(viewHolder);
                        setData(viewHolder.lc_history_preliminary_diagnosi);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            viewHolder.rl_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        type=1;
                        mList=list;
                        changeBg(viewHolder);
                        setData(viewHolder.lc_history_preliminary_diagnosi);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            viewHolder.rl_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        type=2;
                        mList=list;
                        changeBg(viewHolder);
                        setData(viewHolder.lc_history_preliminary_diagnosi);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            viewHolder.rl_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        type=3;
                        mList=list;
                        changeBg(viewHolder);
                        setData(viewHolder.lc_history_preliminary_diagnosi);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            viewHolder.rl_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        type=4;
                        mList=list;
                        changeBg(viewHolder);
                        setData(viewHolder.lc_history_preliminary_diagnosi);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    /**
     * Holds the chart, the card root, the tap targets rl_1–rl_5 and the matching highlight views
     * v_bg_1–v_bg_5, where v_bg_n belongs to type n−1.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LineChart lc_history_preliminary_diagnosi;
        private RelativeLayout rl_history_preliminary_parent;
        private RelativeLayout rl_1;
        private RelativeLayout rl_2;
        private RelativeLayout rl_3;
        private RelativeLayout rl_4;
        private RelativeLayout rl_5;
        private View v_bg_1,v_bg_2,v_bg_3,v_bg_4,v_bg_5;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            lc_history_preliminary_diagnosi=itemView.findViewById(R.id.lc_history_preliminary_diagnosi);
            rl_history_preliminary_parent=itemView.findViewById(R.id.rl_history_preliminary_parent);
            rl_1=itemView.findViewById(R.id.rl_1);
            rl_2=itemView.findViewById(R.id.rl_2);
            rl_3=itemView.findViewById(R.id.rl_3);
            rl_4=itemView.findViewById(R.id.rl_4);
            rl_5=itemView.findViewById(R.id.rl_5);
            v_bg_1=itemView.findViewById(R.id.v_bg_1);
            v_bg_2=itemView.findViewById(R.id.v_bg_2);
            v_bg_3=itemView.findViewById(R.id.v_bg_3);
            v_bg_4=itemView.findViewById(R.id.v_bg_4);
            v_bg_5=itemView.findViewById(R.id.v_bg_5);
        }
    }

    /**
     * Shows only the highlight for the current type and hides the other four with INVISIBLE, which
     * keeps their layout space so the row does not shift; a type outside 0–4 changes nothing.
     */
    private void changeBg(ViewHolder viewHolder) {
        if(type==0){
            viewHolder.v_bg_1.setVisibility(View.VISIBLE);
            viewHolder.v_bg_2.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_3.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_4.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_5.setVisibility(View.INVISIBLE);
        }else if(type==1){
            viewHolder.v_bg_2.setVisibility(View.VISIBLE);
            viewHolder.v_bg_1.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_3.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_4.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_5.setVisibility(View.INVISIBLE);
        }else if(type==2){
            viewHolder.v_bg_3.setVisibility(View.VISIBLE);
            viewHolder.v_bg_2.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_1.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_4.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_5.setVisibility(View.INVISIBLE);
        }else if(type==3){
            viewHolder.v_bg_4.setVisibility(View.VISIBLE);
            viewHolder.v_bg_2.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_3.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_1.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_5.setVisibility(View.INVISIBLE);
        }else if(type==4){
            viewHolder.v_bg_5.setVisibility(View.VISIBLE);
            viewHolder.v_bg_2.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_3.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_4.setVisibility(View.INVISIBLE);
            viewHolder.v_bg_1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Labels must exist before initChart gives them to the axis formatter, and the axes are set up
     * before setData draws.
     */
    private void showCHart(LineChart lineChart) {
                initLabelName();
                initChart(lineChart);
                setData(lineChart);

    }

    /**
     * Pads the labels to at least 8 so the axis keeps 8 slots: 3 records give three day labels and
     * five empty strings, 12 records give exactly 12 labels. Only called from the non-empty branch
     * of onBindViewHolder.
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
     * Keeps the last two characters of the date and appends the day suffix, so a date ending in 07
     * becomes 07日; a null date or one shorter than two characters throws.
     */
    private String currentLabelDate(String date) {
        return date.substring(date.length()-2)+"日";
    }

    private void initChart(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setHighlightPerTapEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setDrawBorders(false);
        lineChart.setTouchEnabled(true);
        // Above 8 records the viewport is stretched 1.5 times horizontally, so about two thirds of
        // the range shows at once (about 8 of 12 records) and the rest is reached by dragging;
        // moveViewToX then scrolls to the latest record.
        if(mList.size() >8){
            Matrix matrix=new Matrix();
            matrix.postScale(1.5f,1f);
            lineChart.getViewPortHandler().refresh(matrix,lineChart,false);
            lineChart.moveViewToX(mList.size()-1);
        }
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(1f);
        // Offsets are given as left, top, right, bottom, so only the right and bottom get extra
        // space.
        lineChart.setExtraOffsets(0f, 0f, 10f, 10f);
        setAxis(lineChart);
        setLegend(lineChart);
    }

    private void setLegend(LineChart lineChart) {
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
    }

    private void setAxis(LineChart lineChart) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(10f,10f,0f);
        // Up to 8 labels are drawn, and granularity 1 keeps them on whole x values, which are the
        // record indexes setData uses.
        xAxis.setLabelCount(8, false);
        xAxis.setTextSize(12f);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.parseColor("#C9C9CB"));
        // The formatter keeps this array rather than the field, so a later initLabelName for
        // another item leaves this chart's labels alone; positions past its end format as empty
        // text.
        final String[] labels = labelName;
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
               return index < labels.length ? labels[index] : "";
            }
        });
        setY(lineChart);
    }

    /**
     * Rebuilds the series for the current type from mList, with record i becoming the point (i,
     * metric) so x doubles as the label index. One colour per type is used for both line and dots,
     * and invalidate makes a tap redraw at once.
     */
    private void setData(LineChart lineChart) {

            List<Entry> entries = new ArrayList<>();
            List<Entry> padding = new ArrayList<>();
            // With fewer than 8 records, hidden points pad the chart to 8 slots so it spans the
            // same x range as the labels.
            if(mList.size()<8){
                for (int i = 0; i < mList.size(); i++) {
                    if(type==0){
                        entries.add(new Entry(i, (float) mList.get(i).getDropSpeed()));
                    }else if(type==1){
                        entries.add(new Entry(i, (float) mList.get(i).getPartialMast()));
                    }else if(type==2){
                        entries.add(new Entry(i, (float) mList.get(i).getWaterTemp()));
                    }else if(type==3){
                        entries.add(new Entry(i, (float) mList.get(i).getOilTemp()));
                    }else if(type==4){
                        entries.add(new Entry(i, (float) mList.get(i).getOilConsumption()));
                    }
                }
                for ( int j=mList.size() ; j<8 ; j++ ) {
                    // These points use y −1, below the 60 minimum set in setY, and sit in a set
                    // that setVisible(false) hides.
                    padding.add(new Entry(j,-1f));
                }
            }else {
                for (int i = 0; i < mList.size(); i++) {
                    if(type==0){
                        entries.add(new Entry(i, (float) mList.get(i).getDropSpeed()));
                    }else if(type==1){
                        entries.add(new Entry(i, (float) mList.get(i).getPartialMast()));
                    }else if(type==2){
                        entries.add(new Entry(i, (float) mList.get(i).getWaterTemp()));
                    }else if(type==3){
                        entries.add(new Entry(i, (float) mList.get(i).getOilTemp()));
                    }else if(type==4){
                        entries.add(new Entry(i, (float) mList.get(i).getOilConsumption()));
                    }
                }
            }
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setDrawHighlightIndicators(false);
            dataSet.setDrawCircleHole(false);
            dataSet.setCircleRadius(2f);
            if(type==0){
                dataSet.setCircleColor(Color.parseColor("#4A91CC"));
                dataSet.setColor(Color.parseColor("#4A91CC"));
            }else if(type==1){
                dataSet.setCircleColor(Color.parseColor("#F96530"));
                dataSet.setColor(Color.parseColor("#F96530"));
            }else if(type==2){
                dataSet.setCircleColor(Color.parseColor("#909090"));
                dataSet.setColor(Color.parseColor("#909090"));
            }else if(type==3){
                dataSet.setCircleColor(Color.parseColor("#FFAD35"));
                dataSet.setColor(Color.parseColor("#FFAD35"));
            }else if(type==4){
                dataSet.setCircleColor(Color.parseColor("#2F5EAD"));
                dataSet.setColor(Color.parseColor("#2F5EAD"));
            }
            dataSet.setLineWidth(1f);
            dataSet.setDrawValues(false);
            LineData lineData = new  LineData(dataSet);
            // The padding set is added after the metric set and only when needed, so the visible
            // metric is always data set 0.
            if(!padding.isEmpty()){
                LineDataSet paddingSet = new LineDataSet(padding, "");
                paddingSet.setVisible(false);
                lineData.addDataSet(paddingSet);
            }
            lineChart.setData(lineData);
            lineChart.invalidate();

    }

    /**
     * Hides the right axis and fixes the left axis to 60–100 with up to 5 labels, so every metric
     * is drawn against the same scale whatever its values.
     */
    private void setY(LineChart lineChart) {
        lineChart.getAxisRight().setEnabled(false);
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setLabelCount(5, false);
        axisLeft.setTextColor(Color.parseColor("#C9C9CB"));
        axisLeft.setTextSize(12f);
        axisLeft.setGridColor(Color.parseColor("#EFEFEF"));
        axisLeft.setAxisMaximum(100f);
        axisLeft.setAxisMinimum(60f);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }


}
