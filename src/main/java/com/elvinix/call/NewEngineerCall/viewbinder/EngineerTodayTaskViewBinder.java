/*
 * Renders the today-task row of the engineer call list from an EngineerCallAllBean. The row has a
 * backlog summary built from a count map, an appraisal entry shown on a flag, an other-brand entry
 * with a count badge, and a voice-note entry. Each bind sets visibility and text and attaches
 * click listeners, and each listener wraps its handler in the monitoring enter/exit and
 * click-tracking calls. Taps either start TodayBacklogActivity with the count map or open a
 * uni-app page through UniAppManager.
 */
package com.elvinix.call.NewEngineerCall.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.NewEngineerCall.model.EngineerCallAllBean;
import com.elvinix.call.engineer.backlog.SerializableMap;
import com.elvinix.call.engineer.backlog.TodayBacklogActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.util.UniAppManager;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

/**
 * D: call页面
 */

public class EngineerTodayTaskViewBinder extends
        ItemViewBinder<EngineerCallAllBean, EngineerTodayTaskViewBinder.ViewHolder> {
    /**
     * Set in onCreateViewHolder and read by itemOnClick, so it holds the context of the last row
     * this binder created.
     */
    private Context mContext;


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_engineer_call_today_task, parent, false);
        mContext = root.getContext();
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, EngineerCallAllBean item) {
        // item is dereferenced without a check, so callers must never bind null.
        if (item.getmTodayTaskMap() != null) {
            final Map data = item.getmTodayTaskMap();
            holder.tv_today_backlog_icon.setVisibility(View.VISIBLE);
            holder.rl_today_backlog.setVisibility(View.VISIBLE);
            // Missing keys are concatenated as the word null; for example, a map with ZV02=3,
            // ZV04=1 and ZV03=0 gives 保养(3)、召请(1)、巡检(0).
            holder.tv_today_backlog_detail.setText("保养(" + data.get("ZV02") + ")、" +
                    "召请(" + data.get("ZV04") + ")、" +
                    "巡检(" + data.get("ZV03") + ")");
            // The map is captured as final, so a tap sends the counts from this bind.
            holder.rl_today_backlog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        itemOnClick(data);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        } else {
            // Only the icon is hidden here; the row's visibility and any listener set by an
            // earlier bind of the same holder are left as they were.
            holder.tv_today_backlog_icon.setVisibility(View.GONE);
        }
        if (item.isShowDeviceAppraisal()) {
            holder.rl_appraisal.setVisibility(View.VISIBLE);
        } else {
            holder.rl_appraisal.setVisibility(View.GONE);
        }
        // These three listeners are set on every bind, regardless of the item's data.
        holder.rl_other_brand_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finally makes the exit and tracking calls run even if the handler throws.
                Callback.onClick_enter(v);
                try {
                    otherBrandOrderClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.rl_appraisal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    appraisalClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.rl_voice_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    voiceNoteClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // The badge shows the count as text only when it is above zero; for example, 5 shows "5",
        // while 0 or a negative count hides it.
        if (item.getOtherBrandOrderCount() > 0) {
            holder.tv_other_brand_service_count.setText(item.getOtherBrandOrderCount() + "");
            holder.tv_other_brand_service_count.setVisibility(View.VISIBLE);
        } else {
            holder.tv_other_brand_service_count.setVisibility(View.GONE);
        }
    }

    /**
     * 点击跳转
     * 保养，召请，巡检未完成清单
     * todayBacklog
     */
    private void itemOnClick(Map<String, Integer> data) {
        Intent intent = new Intent(mContext, TodayBacklogActivity.class);
        SerializableMap tmpmap = new SerializableMap();
        tmpmap.setMap(data);
        Bundle bundle = new Bundle();
        bundle.putSerializable("todoOrderNum", tmpmap);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    //跳转其他品牌页面
    private void otherBrandOrderClick() {
        // Options for the other-brand uni-app, filled from the first stored user record; if
        // nothing is stored under user_info_v3, the method does nothing.
        Map<String, Object> options = new HashMap<>();
        if (Hawk.get("user_info_v3") != null) {
            // The stored value is cast to a list and entry 0 is used, so the list must hold at
            // least one user.
            List<UserBeanV3.UserDetail> userInfo = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
            options.put("token", userInfo.get(0).getX_Auth_Token());
            options.put("userCode", userInfo.get(0).getUser_uniquecode());
            options.put("mobile", userInfo.get(0).getMobile());
            // userRole is the fixed value 2, not read from the stored user.
            options.put("userRole", 2);
            options.put("srvBp", userInfo.get(0).getSrvengineer_cid());
            //跳转对应的uniapp
            UniAppManager.getInstance().showUniApp(null, options, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
        }
    }

    private void appraisalClick() {
        // Opens the given page path in the appraisal uni-app, with no options.
        UniAppManager.getInstance().showUniApp("pages/SanyAppraisal", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
    }

    private void voiceNoteClick() {
        // Same pattern as appraisalClick, opening the call-record page in the common uni-app.
        UniAppManager.getInstance().showUniApp("pages/callRecord/callRecord", null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
    }

    /**
     * Static: it only caches the row's views and reads no binder fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_today_backlog_icon;
        private TextView tv_today_backlog_detail;
        private RelativeLayout rl_today_backlog;
        private RelativeLayout rl_other_brand_service;
        private TextView tv_other_brand_service_count;
        private RelativeLayout rl_voice_note;
        private RelativeLayout rl_appraisal;

        ViewHolder(View itemView) {
            super(itemView);
            rl_today_backlog = (RelativeLayout) itemView.findViewById(R.id.rl_today_backlog);
            tv_today_backlog_icon = (TextView) itemView.findViewById(R.id.tv_today_backlog_icon);
            tv_today_backlog_detail = (TextView) itemView.findViewById(R.id.tv_today_backlog_detail);
            rl_other_brand_service = itemView.findViewById(R.id.rl_other_brand_service);
            rl_appraisal = itemView.findViewById(R.id.rl_appraisal);
            tv_other_brand_service_count = itemView.findViewById(R.id.tv_other_brand_service_count);
            rl_voice_note = itemView.findViewById(R.id.rl_voice_note);
        }
    }
}
