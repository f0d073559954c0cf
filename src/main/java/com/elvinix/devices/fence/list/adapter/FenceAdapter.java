/*
 * Binds fence beans to rows showing the fence name, device count and address, and forwards row
 * clicks to a listener set from outside. The adapter holds the list it is given and reads rows
 * from it by position; setDataList swaps in a new list and redraws every row.
 */
package com.elvinix.devices.fence.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.fence.bean.FenceListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Description:电子围栏列表适配器
 */

public class FenceAdapter extends RecyclerView.Adapter<FenceAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private List<FenceListBean> mData;
    private Context mContext;


    public FenceAdapter(Context context, List<FenceListBean> datas) {
        this.mContext = context;
        // Keeps the caller's list reference rather than copying it.
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /** 设置列表数据 */
    public void setDataList(List<FenceListBean> dataList) {
        mData = dataList;
        // Redraws every row, since the whole list may have been replaced.
        notifyDataSetChanged();
    }

    /** 设置item点击事件 */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Only rows bound after this call get a click handler, because onBindViewHolder checks the
     * listener at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_fence_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        FenceListBean bean = mData.get(position);
        holder.tv_fence_name.setText(bean.getFenceName());
        // A machine count of 3 is shown as "3台".
        holder.tv_device_count.setText(bean.getMachineCount() + "台");
        holder.tv_fence_center.setText(bean.getAddress());
        if (mOnItemClickListener != null) {
            // A new listener is attached on each bind; it keeps the bind-time position and reads
            // the bean from mData when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        mOnItemClickListener.onItemClick(view, position, mData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_fence_name;
        private TextView tv_device_count;
        private TextView tv_fence_center;

        /**
         * Looks up the three text views once per holder, so rebinding a recycled row skips
         * findViewById.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            tv_fence_name = (TextView) convertView.findViewById(R.id.tv_fence_name);
            tv_device_count = (TextView) convertView.findViewById(R.id.tv_device_count);
            tv_fence_center = (TextView) convertView.findViewById(R.id.tv_fence_center);
        }

    }

    /** 点击事件回调接口 */
    public interface OnItemClickListener {
        /**
         * position is the adapter position at bind time, and data is the bean found at that
         * position when the row is clicked.
         */
        void onItemClick(View view, int position, FenceListBean data);
    }


}
