/*
 * Binds search-result pre-orders to RecyclerView rows, showing only the optional sections whose
 * data is present, plus a work-time block when hammer mode is switched on. Every row click goes to
 * one OnItemClickListener, which decides what a row tap, a call tap or a SIS tap does. Each click
 * is wrapped in Dynatrace enter/exit calls and reported to Sensors Data. The list is held by
 * reference and replaced whole through setDataList.
 */
package com.elvinix.call.engineer.preorder.check.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CheckPreOrderAdapter extends RecyclerView.Adapter<CheckPreOrderAdapter.MyViewHolder> {
    /**
     * The list being shown. setDataList replaces it, and getItemCount needs it to be non-null.
     */
    private List<CheckPreOrderBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, each bound row also shows total work time and the mileage line; this class only
     * ever sets it, never clears it.
     */
    private boolean showHammerMaintainInfo;


    public CheckPreOrderAdapter(Context context, List<CheckPreOrderBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Turns the hammer section on for all rows and redraws the whole list.
     */
    public void showHammerMaintainInfo() {
        this.showHammerMaintainInfo = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CheckPreOrderBean grabOrderBean = mData.get(position);
        // The holder is kept out of the recycle pool, so a view set up for one row is not handed
        // to another row.
        holder.setIsRecyclable(false);

        // These three sections start hidden on each bind. Only hammer mode below shows two of them
        // again, and the nick-name block stays hidden.
        holder.ll_work_time.setVisibility(View.GONE);
        holder.ll_maintain_step.setVisibility(View.GONE);
        holder.ll_nick_name.setVisibility(View.GONE);

        holder.tv_device_no.setText(grabOrderBean.getSerialNo());
        // The location block appears only once an address is known; the activity fills it in by
        // reverse geocoding and then redraws.
        if (!StringUtils.isEmpty(grabOrderBean.getDeviceAddress())) {
            holder.ll_device_location.setVisibility(View.VISIBLE);
            holder.tv_device_location.setText(grabOrderBean.getDeviceAddress());
        } else {
            holder.ll_device_location.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(grabOrderBean.getCreateAt())) {
            holder.ll_device_first_create.setVisibility(View.GONE);
        } else {
            holder.ll_device_first_create.setVisibility(View.VISIBLE);
            holder.tv_device_first_create.setText(grabOrderBean.getCreateAt());
        }
        // Empty distance and customer name are written as blank text, so each bind overwrites the
        // previous value.
        if (StringUtils.isEmpty(grabOrderBean.getNavigateDistance())) {
            holder.tv_distance.setText("");
        } else {
            holder.tv_distance.setText(grabOrderBean.getNavigateDistance());
        }
        if (StringUtils.isEmpty(grabOrderBean.getUserName())) {
            holder.tv_customer_name.setText("");
        } else {
            holder.tv_customer_name.setText(grabOrderBean.getUserName());
        }

        if (showHammerMaintainInfo) {
            holder.ll_work_time.setVisibility(View.VISIBLE);
            holder.ll_maintain_step.setVisibility(View.VISIBLE);
            // Total work time is parsed as a float and formatted by DateUtils.workTimeFormat. The
            // step row gets a fixed title and shows getWorkMileage with an hours suffix.
            holder.tv_total_work_time.setText(DateUtils.workTimeFormat(Float.parseFloat(StringUtils.checkEmpty(grabOrderBean.getTotalWorktime()))));
            holder.tv_maintain_step_title.setText("破碎锤安装工时:");
            holder.tv_maintain_step.setText(grabOrderBean.getWorkMileage() + "小时");
        }

        // position and grabOrderBean are captured at bind time, so the listener receives the row
        // as it was bound.
        holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The listener call sits in try/finally, so Callback.onClick_exit and the Sensors
                // Data tracking run even if the listener throws.
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, grabOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // The contact line reads as the name followed by the contact time in brackets, as in
        // "name(time)". The call icon is made visible only when a virtual number exists.
        if (!StringUtils.isEmpty(grabOrderBean.getLastContactSrvName())) {
            holder.ll_previous_contact_info.setVisibility(View.VISIBLE);
            holder.tv_previous_contact_info.setText(grabOrderBean.getLastContactSrvName() + "(" + StringUtils.checkEmpty(grabOrderBean.getLastContactTime()) + ")");
            if (!StringUtils.isEmpty(grabOrderBean.getLastContactSrvVirtualTel())) {
                holder.iv_call_previous_contact.setVisibility(View.VISIBLE);
            }
        }

        // The contact text and the call icon both raise onCallPreviousEngineer; the activity
        // ignores rows without a virtual number.
        holder.tv_previous_contact_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCallPreviousEngineer(v, position, grabOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        holder.iv_call_previous_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCallPreviousEngineer(v, position, grabOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // The SIS link hands the row's order to onSisClickListener.
        holder.tv_sis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onSisClickListener(v, position, grabOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // The extra-tips block is hidden for every row.
        holder.ll_order_extra_tips.setVisibility(View.GONE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_maintain_grab_item without attaching it, because RecyclerView
        // attaches the view itself.
        View view = mInflater.inflate(
                R.layout.item_maintain_grab_item, parent,
                false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }


    /**
     * Only announces an insertion at pos. The caller must already have added the item to the
     * shared list, since this method does not touch mData.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * Replaces the list reference and redraws every row. The activity passes its orderList each
     * time, including after a refresh swaps in a new list.
     */
    public void setDataList(List<CheckPreOrderBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }


    /**
     * Row actions reported to the activity; each one receives the clicked view, the bind-time
     * position and the order bean.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CheckPreOrderBean data);

        void onCallPreviousEngineer(View view, int position, CheckPreOrderBean data);

        void onSisClickListener(View view, int position, CheckPreOrderBean data);
    }


    /**
     * Looks up each row's views once, when the holder is created. After super(view), view and
     * itemView are the same object, so both lookup styles find the same children.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_device_no;
        TextView tv_nick_name;
        LinearLayout ll_work_time;
        LinearLayout ll_maintain_step;
        TextView tv_total_work_time;
        TextView tv_maintain_step;
        TextView tv_maintain_step_title;
        TextView tv_device_location;
        LinearLayout ll_nick_name;
        LinearLayout ll_device_location;
        LinearLayout ll_main_view;
        TextView tv_sis;
        LinearLayout ll_customer_name;
        TextView tv_customer_name;
        TextView tv_distance;
        LinearLayout ll_order_extra_tips;
        RecyclerView rv_extra_list;
        LinearLayout ll_device_first_create;
        TextView tv_device_first_create;
        LinearLayout ll_previous_contact_info;
        TextView tv_previous_contact_info;
        ImageView iv_call_previous_contact;

        public MyViewHolder(View view) {
            super(view);
            tv_device_no = (TextView) view.findViewById(R.id.tv_device_no);
            tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
            ll_work_time = (LinearLayout) view.findViewById(R.id.ll_work_time);
            ll_maintain_step = (LinearLayout) view.findViewById(R.id.ll_maintain_step);
            tv_total_work_time = (TextView) view.findViewById(R.id.tv_total_work_time);
            tv_maintain_step = (TextView) view.findViewById(R.id.tv_maintain_step);
            tv_maintain_step_title = (TextView) view.findViewById(R.id.tv_maintain_step_title);
            tv_device_location = (TextView) view.findViewById(R.id.tv_device_location);
            ll_nick_name = (LinearLayout) view.findViewById(R.id.ll_nick_name);
            ll_device_location = (LinearLayout) view.findViewById(R.id.ll_device_location);
            ll_main_view = (LinearLayout) itemView.findViewById(R.id.ll_main_view);
            tv_sis = (TextView) itemView.findViewById(R.id.tv_sis);
            ll_customer_name = (LinearLayout) view.findViewById(R.id.ll_customer_name);
            tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            ll_order_extra_tips = (LinearLayout) itemView.findViewById(R.id.ll_order_extra_tips);
            rv_extra_list = (RecyclerView) itemView.findViewById(R.id.rv_extra_list);
            ll_device_first_create = (LinearLayout) itemView.findViewById(R.id.ll_device_first_create);
            tv_device_first_create = (TextView) itemView.findViewById(R.id.tv_device_first_create);
            ll_previous_contact_info = (LinearLayout) itemView.findViewById(R.id.ll_previous_contact_info);
            tv_previous_contact_info = (TextView) itemView.findViewById(R.id.tv_previous_contact_info);
            iv_call_previous_contact = (ImageView) itemView.findViewById(R.id.iv_call_previous_contact);
        }
    }


}
