/*
 * Shows a service order time line as rows of item_service_order_record, each with one
 * TimeLineListBean's description and date. The list is set through the constructor or setDataList
 * and is stored by reference. A null list counts as empty, and the rows are display-only with no
 * click handling.
 */
package com.elvinix.call.intelligence.fight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.intelligence.fight.bean.TimeLineListBean;

import java.util.List;

public class ServiceOrderHistoryAdapter extends RecyclerView.Adapter<ServiceOrderHistoryAdapter.MyViewHolder> {

    private Context mContext;

    private List<TimeLineListBean> mData;

    private LayoutInflater mInflater;

    public ServiceOrderHistoryAdapter(Context context, List<TimeLineListBean> listBeans) {
        this.mContext = context;
        this.mData = listBeans;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without copying it and redraws every row; null shows nothing.
     */
    public void setDataList(List<TimeLineListBean> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ServiceOrderHistoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_service_order_record, parent, false);
        return new ServiceOrderHistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ServiceOrderHistoryAdapter.MyViewHolder holder, final int position) {
        // Keeps this holder out of RecyclerView's reuse pool while the flag is set.
        holder.setIsRecyclable(false);
        final TimeLineListBean timeLineListBean = mData.get(position);
        holder.tv_desc.setText(timeLineListBean.getDesc());
        holder.tv_time.setText(timeLineListBean.getDate());
    }

    @Override
    public int getItemCount() {
        // Returning 0 for null lets the adapter be attached before any data has arrived.
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    /**
     * Caches the time and description views once per holder so binding only sets their text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;//时间
        TextView tv_desc;//描述

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);

        }
    }
}
