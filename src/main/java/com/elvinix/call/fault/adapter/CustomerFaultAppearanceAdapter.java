/*
 * Binds a list of fault description strings to RecyclerView rows, one text view per row. Row taps
 * are reported through an OnItemClickListener along with the row's position and text. setDataList
 * swaps in a different list and triggers a full redraw.
 */
package com.elvinix.call.fault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomerFaultAppearanceAdapter extends RecyclerView.Adapter<CustomerFaultAppearanceAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> mData;
    private LayoutInflater mInflater;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private CustomerFaultAppearanceAdapter.OnItemClickListener mListener;

    public CustomerFaultAppearanceAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        // The list is kept by reference rather than copied, so the caller's later changes to it
        // appear after the next notify.
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, String data);
    }

    /**
     * 暴露给外部设置接口
     */
    public void setOnItemClickListener(CustomerFaultAppearanceAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public CustomerFaultAppearanceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomerFaultAppearanceAdapter.MyViewHolder holder = null;
        View view = mInflater.inflate(R.layout.item_customer_fault_appearance, parent, false);
        holder = new CustomerFaultAppearanceAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomerFaultAppearanceAdapter.MyViewHolder holder, final int position) {
        final String bean = mData.get(position);
        holder.tv_fault_desc.setText(bean);

        // A new listener is attached on every bind. The position and text are captured at bind
        // time, so they match the row as it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The instrumentation exit and click tracking run whether or not the listener
                // throws, and any exception is rethrown.
                try {
                    mListener.onItemClick(holder.itemView, position, bean);
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
    }

    @Override
    public void onViewRecycled(CustomerFaultAppearanceAdapter.MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Reads from whichever list setDataList supplied most recently.
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_fault_desc;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_fault_desc = (TextView) itemView.findViewById(R.id.tv_fault_desc);
        }
    }

    public void setDataList(List<String> dataList) {
        // Replaces the reference rather than copying the list, then redraws every row because no
        // finer change is known.
        this.mData = dataList;
        this.notifyDataSetChanged();
    }
}
