/*
 * A RecyclerView adapter that lists fuel alarm records, one row per FuelLevelHistoryBean, showing
 * its start time, alarm description and change rate. Rows are striped by position, and all three
 * texts turn green for alarm code "D406" and red for any other code. The adapter keeps the
 * caller's list by reference, and setDataList swaps in a new list and redraws every row.
 */
package com.elvinix.devices.history.fuelLevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.history.fuelLevel.bean.FuelLevelHistoryBean;

import java.util.List;

public class FuelLevelHistoryAdapter extends RecyclerView.Adapter<FuelLevelHistoryAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is stored as passed, not copied, and must not be null because getItemCount calls
     * size() on it.
     */
    private List<FuelLevelHistoryBean> mData;

    public FuelLevelHistoryAdapter(Context mContext, List<FuelLevelHistoryBean> data) {
        this.mContext = mContext;
        this.mData = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound
     * instead of being updated one item at a time.
     */
    public void setDataList(List<FuelLevelHistoryBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fuel_level_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FuelLevelHistoryBean bean = mData.get(position);
        // Even positions (0, 2, 4...) get #FAFAFA and odd ones get white. Both branches set a
        // colour because a recycled holder would otherwise keep the last row's background.
        if (position % 2 == 0) {
            holder.ll_main_view.setBackgroundColor(Color.parseColor("#FAFAFA"));
        } else {
            holder.ll_main_view.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The constant is compared first, so a null alarm code takes the red branch instead of
        // throwing.
        if ("D406".equals(bean.getAlarmCode())) {
            holder.tv_time.setTextColor(Color.parseColor("#03A44E"));
            holder.tv_type.setTextColor(Color.parseColor("#03A44E"));
            holder.tv_level.setTextColor(Color.parseColor("#03A44E"));
        } else {
            holder.tv_time.setTextColor(Color.parseColor("#FF2800"));
            holder.tv_type.setTextColor(Color.parseColor("#FF2800"));
            holder.tv_level.setTextColor(Color.parseColor("#FF2800"));
        }

        holder.tv_time.setText(bean.getStartTime());
        holder.tv_type.setText(bean.getAlarmCodeDesc());
        holder.tv_level.setText(bean.getChangeRate());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_main_view;
        private TextView tv_time;
        private TextView tv_type;
        private TextView tv_level;

        /**
         * Looks up the row's views once per inflated layout, so later binds reuse these
         * references.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            ll_main_view = convertView.findViewById(R.id.ll_main_view);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_type = convertView.findViewById(R.id.tv_type);
            tv_level = convertView.findViewById(R.id.tv_level);
        }
    }


}
