/*
 * Shows a list of PreOrderExtrasBean items in a RecyclerView with one image per row, loaded with
 * Glide from each item's getPic() value. The list given to the constructor or to setDataList is
 * held by reference and read on every bind and count. Binding loads the image and, if a listener
 * is already set, attaches a click handler that reports the row's current position and item.
 * Recycling clears the image request. A listener set after rows are bound reaches those rows only
 * when they are bound again.
 */
package com.elvinix.call.onekey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.PreOrderExtrasBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ExtraAdapter extends RecyclerView.Adapter<ExtraAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Must not be null, because getItemCount calls size() on it.
     */
    private List<PreOrderExtrasBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public ExtraAdapter(Context context, List<PreOrderExtrasBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PreOrderExtrasBean extrasBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_engineer_extra_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Any exception from the item lookup or the Glide call is swallowed, so the row still gets
        // its click handler below.
        try {
            Glide.with(mContext)
                    .load(mData.get(position).getPic())
                    .into(holder.iv_order_extra_tips);
        }catch (Exception e){

        }
        setUpItemEvent(holder);

    }


    private void setUpItemEvent(final MyViewHolder holder) {
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read at click time, not at bind time. A row that moved
                        // without being rebound reports its new index: bound at 3, then one item
                        // inserted above it, a click reports 4 and the item now at 4.
                        int layoutPosition = holder.getLayoutPosition();
                        mListener.onItemClick(holder.itemView, layoutPosition, mData.get(layoutPosition));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending load, so a late image for the previous item does not appear in a
        // reused row.
        Glide.with(mContext).clear(holder.iv_order_extra_tips);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_order_extra_tips;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_order_extra_tips = (ImageView) itemView.findViewById(R.id.iv_order_extra_tips);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setDataList(List<PreOrderExtrasBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();

    }
}
