/*
 * Shows a health-state card with a deviation list and a radar chart, and hides the whole card when
 * the bean is null or reports no data. onCreateViewHolder must run before any bind, since it
 * inflates the layout and captures the Context that the list's adapter and layout manager are
 * built with. Tapping the title reveals a hint bubble for three seconds. Click handling is wrapped
 * in monitoring and analytics hooks.
 */
package com.elvinix.devices.detail.health.viewbinder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.detail.health.adapter.PreliminaryDiagnosisListAdapter;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.devices.detail.health.utils.RadarChartManager;
import com.elvinix.devices.detail.health.utils.RadarCharts;
import com.elvinix.view.BubbleLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.drakeet.multitype.ItemViewBinder;

public class PreliminaryDiagnosisViewBinder extends ItemViewBinder<HealthStateResponseBean, PreliminaryDiagnosisViewBinder.ViewHolder> {

    /**
     * Set from the inflated view in onCreateViewHolder; showPreliminaryDiagnosisContent reads it,
     * so it is null until a holder has been created.
     */
    private Context mContext;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        final View view = layoutInflater.inflate(R.layout.item_health_state_preliminary_diagnosis, viewGroup, false);
        mContext = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull HealthStateResponseBean healthStateResponseBean) {
        // The null check and isNoData together decide visibility: either case takes the else
        // branch and collapses the parent layout.
        if(healthStateResponseBean!=null && !healthStateResponseBean.isNoData()){
            //构造偏差列表数据
            showPreliminaryDiagnosisContent(viewHolder.rv_preliminary_diagnosis,healthStateResponseBean);
            // The manager is built with the chart view and the bean, and no reference to it is
            // kept.
            new RadarChartManager(viewHolder.rc_radar_chart,healthStateResponseBean);
            viewHolder.rl_preliminary_diagnosis_parent.setVisibility(View.VISIBLE);

            // A new listener is set on every bind, replacing the one from the previous bean bound
            // to this holder.
            viewHolder.tv_preliminary_diagnosis_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The bubble is shown only when it is GONE, so repeated taps while it is
                        // visible schedule no extra hide tasks.
                        if(viewHolder.bl_notify.getVisibility()==View.GONE){
                            viewHolder.bl_notify.setVisibility(View.VISIBLE);
                            // The Handler is created on the click's thread and hides the bubble
                            // after 3000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.bl_notify.setVisibility(View.GONE);
                                }
                            },3000);
                        }
                    } finally {
                        // Placed in finally so the exit hook and click tracking run even if the
                        // body throws.
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

        }else {
            // Hiding the parent also covers the radar chart and list, which are left without new
            // data in this case.
            viewHolder.rl_preliminary_diagnosis_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the notice list only when it is non-null and has at least one entry; a null or empty
     * list hides the RecyclerView instead.
     */
    private void showPreliminaryDiagnosisContent(RecyclerView rv_preliminary_diagnosis , HealthStateResponseBean healthStateResponseBean ){
        if(healthStateResponseBean!=null && healthStateResponseBean.getPileMacHealthDayNoticeList()!=null
                && healthStateResponseBean.getPileMacHealthDayNoticeList().size()>0){
            // The adapter gets the bean's list directly, so a new adapter replaces the old one on
            // each bind.
            rv_preliminary_diagnosis.setAdapter(new PreliminaryDiagnosisListAdapter(mContext,healthStateResponseBean.getPileMacHealthDayNoticeList()));
            rv_preliminary_diagnosis.setLayoutManager(new LinearLayoutManager(mContext));
            rv_preliminary_diagnosis.setVisibility(View.VISIBLE);
        }else {
            rv_preliminary_diagnosis.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the card's child views once per inflated item so binding does no repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_preliminary_diagnosis_parent;
        private TextView tv_preliminary_diagnosis_title;
        private RecyclerView rv_preliminary_diagnosis;
        private RadarCharts rc_radar_chart;
        private BubbleLayout bl_notify;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rc_radar_chart = itemView.findViewById(R.id.rc_radar_chart);
            rv_preliminary_diagnosis = itemView.findViewById(R.id.rv_preliminary_diagnosis);
            rl_preliminary_diagnosis_parent = itemView.findViewById(R.id.rl_preliminary_diagnosis_parent);
            tv_preliminary_diagnosis_title = itemView.findViewById(R.id.tv_preliminary_diagnosis_title);
            bl_notify = itemView.findViewById(R.id.bl_notify);
        }
    }
}
