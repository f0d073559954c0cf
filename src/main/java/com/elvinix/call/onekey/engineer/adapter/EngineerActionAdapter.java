/*
 * Shows a list of UserMenuBean entries as icon-and-label tiles in a RecyclerView and hands a
 * tapped entry to one registered listener. The list given to the constructor or setDataList is
 * held by reference, not copied, and setDataList redraws every row. Each bind fills a row from the
 * bean at that position and attaches a fresh click handler. Holders are marked non-recyclable, and
 * onViewRecycled clears any Glide request on the icon view.
 */
package com.elvinix.call.onekey.engineer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.data.UserMenuBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 维护工具
 */
public class EngineerActionAdapter extends RecyclerView.Adapter<EngineerActionAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<UserMenuBean> mData;
    private OnItemClickListener mListener;

    public EngineerActionAdapter(Context context, List<UserMenuBean> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and refreshes all rows at once, since no per-item change
     * information is computed.
     */
    public void setDataList(List<UserMenuBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    // 设置回调
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_button_tool, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // Marking the holder non-recyclable keeps RecyclerView from reusing this row view for
        // another position.
        holder.setIsRecyclable(false);
        final UserMenuBean userMenuBean = mData.get(i);
        // 设置背景、图标和名称
        holder.fl_service_tool.setBackgroundColor(Color.parseColor("#ffffff"));
        // getPic is passed straight through as a drawable resource id.
        holder.iv_category.setImageResource(userMenuBean.getPic());
        holder.tv_category.setText(userMenuBean.getName());
        // 点击时，如果设置了回调则通知回调
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The finally block makes the exit call and click tracking run even when the
                // listener throws; with no listener set, the tap is only tracked.
                try {
                    if (mListener != null) {
                        // The listener gets the bean captured at bind time together with the row
                        // view, so it needs no position lookup.
                        mListener.onItemClick(holder.itemView, userMenuBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, UserMenuBean bean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout fl_service_tool;
        private ImageView iv_category;
        private TextView tv_category;

        public MyViewHolder(View convertView) {
            super(convertView);
            fl_service_tool = (FrameLayout) convertView.findViewById(R.id.fl_service_tool);
            iv_category = (ImageView) convertView.findViewById(R.id.iv_category);
            tv_category = (TextView) convertView.findViewById(R.id.tv_category);
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Any exception from clearing the Glide request is swallowed so that recycling continues.
        try {
            if (holder instanceof MyViewHolder) {
                Glide.with(mContext).clear(holder.iv_category);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
