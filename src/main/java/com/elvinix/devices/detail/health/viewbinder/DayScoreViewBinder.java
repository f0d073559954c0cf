/*
 * Binds a health-state item to a ring pie chart of three scores, hiding the row when the item is
 * null or flagged noData. showCHart builds three unlabeled slices from the health, prognostics and
 * alarm-code scores. It pairs them by index with three colours and hands them to PieChartManagger
 * together with the health score, which the manager shows with the ring. mContext is captured at
 * holder creation and is not read by the chart code.
 */
package com.elvinix.devices.detail.health.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.devices.detail.health.utils.PieChartManagger;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class DayScoreViewBinder extends ItemViewBinder<HealthStateResponseBean, DayScoreViewBinder.ViewHolder> {
    private Context mContext;
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_health_state_day_score, parent,false);
        mContext = root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, HealthStateResponseBean item) {
        // Only null and the noData flag hide the row. Zero scores still show the chart.
        if(item!=null && !item.isNoData()){
            showCHart(holder.pc_day_score,item);
            holder.rl_health_state_day_score_parent.setVisibility(View.VISIBLE);
        }else{
            holder.rl_health_state_day_score_parent.setVisibility(View.GONE);
        }
    }

    private void showCHart(PieChart mPieChart,HealthStateResponseBean item) {
        List<PieEntry> entries = new ArrayList<>();
        // Slice order must match the colour order below. Index 0 is health, 1 is prognostics and 2
        // is alarm code, so reordering one list without the other swaps their colours.
        entries.add(new PieEntry((float) item.getHealthScore(), ""));
        entries.add(new PieEntry((float) item.getPrognosticsScore(), ""));
        entries.add(new PieEntry((float) item.getAlarmCodeScore(), ""));
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#00C72C"));
        colors.add(Color.parseColor("#FFC700"));
        colors.add(Color.parseColor("#DC0000"));
        // The cast truncates rather than rounds, so a health score of 87.9 is passed as 87.
        int score = (int) item.getHealthScore();
        PieChartManagger managger = new PieChartManagger(mPieChart);
        managger.showRingPieChart(score,entries,colors);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private PieChart pc_day_score;
        private RelativeLayout rl_health_state_day_score_parent;

        ViewHolder(View root) {
            super(root);
            pc_day_score = (PieChart) root.findViewById(R.id.pc_day_score);
            rl_health_state_day_score_parent = (RelativeLayout) root.findViewById(R.id.rl_health_state_day_score_parent);
        }
    }
}
