/*
 * Shows a list of fault alarm records in a RecyclerView, one inflated item row per record. The
 * adapter keeps a reference to the caller's list, and setDataList swaps in a new list and asks for
 * every row to be rebound. Each view holder looks up its child views once when the row is created,
 * so binding only sets text and visibility on a reused row.
 */
package com.elvinix.call.engineer.alarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.alarm.bean.FaultAlarmBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;

import java.util.List;

public class FaultAlarmAdapter extends RecyclerView.Adapter<FaultAlarmAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<FaultAlarmBean> mData;
    /**
     * The list is stored by reference, not copied, so changes the caller makes to it appear only
     * after a notify call. The inflater comes from the given context.
     */
    public FaultAlarmAdapter(Context context, List<FaultAlarmBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The new list must not be null, because getItemCount calls size() on it right away.
     */
    public void setDataList(List<FaultAlarmBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fault_alarm_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FaultAlarmBean bean = mData.get(position);
        holder.tv_device_no.setText(bean.getSerialNo());
        // Both branches set the visibility because rows are recycled. Without the VISIBLE branch,
        // a row that once hid an empty nickname would stay hidden for a record that has one.
        if (StringUtils.isEmpty(bean.getMachineNickName())) {
            holder.ll_nick_name.setVisibility(View.GONE);
        } else {
            holder.ll_nick_name.setVisibility(View.VISIBLE);
            holder.tv_device_nick_name.setText(bean.getMachineNickName());
        }
        // The alarm time is stored as a raw long and turned into display text by
        // TimeUtils.parseTimeChina.
        holder.tv_alarm_time.setText(TimeUtils.parseTimeChina(bean.getWarnTime()));
        holder.tv_alarm_content.setText(bean.getWarnContent());
        holder.tv_alarm_desc.setText(bean.getWarnDesc());
        holder.tv_alarm_advice.setText(bean.getWarnAdvice());
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // There is one row per list entry, so an empty list shows no rows.
        return mData.size();
    }

    /**
     * Holds the looked-up child views of one row so binding does not search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_nick_name;
        private TextView tv_device_no;
        private TextView tv_device_nick_name;
        private TextView tv_alarm_time;
        private TextView tv_alarm_content;
        private TextView tv_alarm_desc;
        private TextView tv_alarm_advice;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_device_no = convertView.findViewById(R.id.tv_device_no);
            ll_nick_name = convertView.findViewById(R.id.ll_nick_name);
            tv_device_nick_name = convertView.findViewById(R.id.tv_device_nick_name);
            tv_alarm_time = convertView.findViewById(R.id.tv_alarm_time);
            tv_alarm_content = convertView.findViewById(R.id.tv_alarm_content);
            tv_alarm_desc = convertView.findViewById(R.id.tv_alarm_desc);
            tv_alarm_advice = convertView.findViewById(R.id.tv_alarm_advice);
        }
    }
}
