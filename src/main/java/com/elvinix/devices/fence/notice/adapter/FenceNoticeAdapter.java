/*
 * Binds fence notice beans into item_fence_notice_item rows, one row per list entry, showing the
 * device name, serial number, formatted start time and alarm type. The activity hands over a whole
 * list through setDataList, which swaps the reference and redraws every row. The adapter keeps the
 * caller's list rather than a copy, so later changes to that list appear after the next notify.
 */
package com.elvinix.devices.fence.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;
import com.elvinix.util.TimeUtils;

import java.util.List;

public class FenceNoticeAdapter extends RecyclerView.Adapter<FenceNoticeAdapter.MyViewHolder> {
    private Context mContext;
    private List<FenceNoticeBean> mData;
    private LayoutInflater mInflater;


    public FenceNoticeAdapter(Context context,List<FenceNoticeBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, not a copy, and calls notifyDataSetChanged so every visible
     * row is rebound.
     */
    public void setDataList(List<FenceNoticeBean> dataList){
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fence_notice_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FenceNoticeBean bean = mData.get(position);
        holder.tv_device_nick_name.setText(bean.getMachineNickName());
        holder.tv_device_no.setText(bean.getSerialNo());
        // startTime is a long, and TimeUtils.parseTimeChina turns it into the display text.
        holder.tv_notice_time.setText(TimeUtils.parseTimeChina(bean.getStartTime()));
        holder.tv_notice_type.setText(bean.getAlarmTypeDesc());
    }

    @Override
    public int getItemCount() {
        // Reads the size of the current list reference; that list must be non-null, because the
        // constructor and setDataList assign it directly.
        return mData.size();
    }


    /**
     * Looks up the four text views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView  tv_device_nick_name;
        private TextView tv_device_no;
        private TextView tv_notice_time;
        private TextView tv_notice_type;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_device_nick_name = (TextView) convertView.findViewById(R.id.tv_device_nick_name);
            tv_device_no = (TextView) convertView.findViewById(R.id.tv_device_no);
            tv_notice_time = (TextView) convertView.findViewById(R.id.tv_notice_time);
            tv_notice_type = (TextView) convertView.findViewById(R.id.tv_notice_type);
        }
    }

}
