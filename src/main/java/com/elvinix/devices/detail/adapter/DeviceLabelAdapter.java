/*
 * Shows device labels in a RecyclerView with one tag name per row, and reports taps to an optional
 * listener along with the row position and its bean. The listener is read at bind time, so it only
 * affects rows bound after it is set. setDataList swaps the list and rebinds every row.
 */
package com.elvinix.devices.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DeviceLabelBean;

import java.util.List;

public class DeviceLabelAdapter extends RecyclerView.Adapter<DeviceLabelAdapter.MyViewHolder> {
    /**
     * May be null, in which case no click handlers are attached to the rows.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context mContext;
    private List<DeviceLabelBean> mData;
    private LayoutInflater mInflater;

    public DeviceLabelAdapter(Context context, List<DeviceLabelBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater= LayoutInflater.from(context);
    }



    /**
     * Replaces the list reference and redraws every row.
     */
    public void setDataList(List<DeviceLabelBean> dataList){
        this.mData=dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device_label, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String str=mData.get(position).getTagName();
        holder.choose_tv.setText(str);



        // Only rows bound while a listener is set get a handler; a reused holder keeps any handler
        // it was given during an earlier bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time and looks the bean up in the
                    // current list when the tap happens.
                    onItemClickListener.OnItemClick(v, position,mData.get(position));
                }
            });
        }

    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView choose_tv;


        public MyViewHolder(View convertView) {
            super(convertView);
            choose_tv= (TextView) convertView.findViewById(R.id.choose_tv);



        }

    }

    /**
     * Callback for a tap on a label row, carrying the tapped view, its position and its bean.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position, DeviceLabelBean labelBean);
    }
}
