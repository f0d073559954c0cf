/*
 * Binds a replaceable list of ScheduleItemBean to rows; click handlers read the listener, position
 * and list item only when the user taps, so later setOnItemClickListener or setDataList calls take
 * effect without rebinding.
 */
package com.elvinix.me.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.me.calendar.bean.ScheduleItemBean;
import com.elvinix.util.StringUtils;

import java.util.List;

/**
 * 当日日记事件列表；点击与长按（删除）交给 OnItemClickListener
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<ScheduleItemBean> dataList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public ScheduleAdapter(Context context, List<ScheduleItemBean> data) {
        dataList = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws all rows; the list is held by reference, not copied.
     */
    public void setDataList(List<ScheduleItemBean> data) {
        dataList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_user_calendar_schedule, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        ScheduleItemBean bean = dataList.get(position);
        holder.tv_schedule_content.setText(bean.getContent());
        // Both branches set visibility because holders are recycled: a row that hid the device
        // label must show it again for an item with a serial number.
        if (StringUtils.isEmpty(bean.getSerialNo())) {
            holder.tv_schedule_device.setVisibility(View.GONE);
        } else {
            holder.tv_schedule_device.setVisibility(View.VISIBLE);
            holder.tv_schedule_device.setText(bean.getSerialNo());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getLayoutPosition is read at tap time, so the item passed matches what is on
                    // screen even if rows moved since binding.
                    int pos = holder.getLayoutPosition();
                    mListener.onScheduleItemClick(holder.itemView, pos, dataList.get(pos));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    int pos = holder.getLayoutPosition();
                    mListener.onScheduleItemLongClickToDelete(holder.itemView, pos, dataList.get(pos));
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up both text views once per holder, so binding only sets text and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_schedule_content, tv_schedule_device;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_schedule_content = (TextView) itemView.findViewById(R.id.tv_schedule_content);
            tv_schedule_device = (TextView) itemView.findViewById(R.id.tv_schedule_device);
        }
    }

    /**
     * Both callbacks get the row view, its layout position and the item at that position.
     */
    public interface OnItemClickListener {
        void onScheduleItemClick(View view, int position, ScheduleItemBean data);

        void onScheduleItemLongClickToDelete(View view, int position, ScheduleItemBean data);
    }
}
