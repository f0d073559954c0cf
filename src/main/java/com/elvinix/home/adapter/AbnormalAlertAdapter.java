/*
 * Binds alert entries to rows of item_home_abnormal_alert, showing title, tag, device count, tip,
 * a relative report time and an unread dot. A tapped row's entry goes to the registered listener.
 * The list is held by reference, is replaced as a whole through setmDataList, and rows read it by
 * position when bound.
 */
package com.elvinix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.home.bean.AbnormalAlertBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 异常告警Adapter
 */
public class AbnormalAlertAdapter extends RecyclerView.Adapter<AbnormalAlertAdapter.ViewHolder> {

    private Context mContext;
    private List<AbnormalAlertBean> mDataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The listener may be null or set later; a tap checks it at the moment it happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public AbnormalAlertAdapter(Context context, List<AbnormalAlertBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_abnormal_alert, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row; a null list shows zero rows.
     */
    public void setmDataList(List<AbnormalAlertBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The click listener below captures this bean, and it is reset on each bind, so a reused
        // row reports the entry it currently shows. A readFlag of 0 shows the unread dot; any
        // other value hides it.
        AbnormalAlertBean bean = mDataList.get(position);

        // 标题
        holder.tvTitle.setText(bean.getSubTitle());

        // 标签
        holder.tvTag.setText(bean.getSubName());


        // 设备数量
        holder.tvDeviceCount.setText(bean.getBizDesc());

        // 描述
        holder.tvDescription.setText(bean.getTip());

        // 时间
        holder.tvTime.setText(formatTime(bean.getReportTime()));


        // 未读标记
        holder.vUnreadDot.setVisibility(bean.getReadFlag() == 0 ? View.VISIBLE : View.GONE);

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finally block closes the monitoring callback and records the click even if
                // the listener throws.
                Callback.onClick_enter(view);
                try {
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(bean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDeviceCount;
        TextView tvDescription;
        TextView tvTime;
        TextView tvTag;
        View vUnreadDot;

        ViewHolder(@NonNull View itemView) {
            // Child views are looked up once per inflated row and reused on every later bind.
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDeviceCount = itemView.findViewById(R.id.tv_device_count);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTag = itemView.findViewById(R.id.tv_tag);
            vUnreadDot = itemView.findViewById(R.id.v_unread_dot);
        }
    }

    /**
     * 格式化时间
     */
    private String formatTime(long reportTime) {
        // Converts the age in whole seconds into a relative label: under 60 s, then minutes, hours
        // and days up to 30 days, then the calendar date. For example, an age of 5,400 s gives
        // 5400 / 3600 = 1 hour. A future report time gives a negative age and falls into the first
        // case.
        try {
            long now = System.currentTimeMillis();
            // Integer division drops the remainder, so 119 s shows as 1 minute.
            long diff = (now - reportTime) / 1000;

            if (diff < 60) {
                return "刚刚";
            } else if (diff < 3600) {
                return (diff / 60) + "分钟前";
            } else if (diff < 86400) {
                return (diff / 3600) + "小时前";
            } else if (diff < 86400 * 30) {
                return (diff / 86400) + "天前";
            } else {
                // A new formatter on each call, using the device's default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                return sdf.format(new Date(reportTime));
            }
        } catch (Exception e) {
            // Any exception gives an empty time label instead of failing the bind.
            return "";
        }
    }

    /**
     * Receives the entry object of the tapped row, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(AbnormalAlertBean bean);
    }

}
