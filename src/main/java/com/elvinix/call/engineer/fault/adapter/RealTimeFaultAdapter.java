/*
 * Shows real-time fault records in a RecyclerView, one row per FaultRealTimeBean giving the alarm
 * code with its name and a start time. The adapter keeps the list it is given by reference, and
 * setDataList swaps in a new list and redraws every row.
 */
package com.elvinix.call.engineer.fault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.fault.bean.FaultRealTimeBean;
import com.elvinix.util.TimeUtils;

import java.util.List;

/**
 * Description:故障数据详情列表
 */

public class RealTimeFaultAdapter extends RecyclerView.Adapter<RealTimeFaultAdapter.MyViewHolder> {

    private Context mContext;

    private List<FaultRealTimeBean> mData;

    private LayoutInflater mInflater;

    /**
     * The list is stored as passed, not copied, and must not be null because getItemCount calls
     * size on it.
     */
    public RealTimeFaultAdapter(Context context, List<FaultRealTimeBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view = mInflater.inflate(R.layout.item_real_time_fault_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        //关闭Item复用机制，即所有的ViewItem都指向独立的内存区域。
        holder.setIsRecyclable(false);
        final FaultRealTimeBean bean = mData.get(position);
        // Joins code and name as code(name), so code E01 and name Overheat give E01(Overheat), and
        // a null name shows as E01(null).
        holder.tv_fault_desc.setText(bean.getAlarm_code() + "(" + bean.getAlarm_name() + ")");
        holder.tv_fault_time.setText(TimeUtils.parseTimeChina(bean.getStart_time()));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setDataList(List<FaultRealTimeBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_fault_desc, tv_fault_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_fault_desc = itemView.findViewById(R.id.tv_fault_desc);
            tv_fault_time = itemView.findViewById(R.id.tv_fault_time);
        }
    }
}
