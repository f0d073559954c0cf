/*
 * Shows a list of HoleDetailBean entries as tiles in a RecyclerView, using item_hole_item and
 * filling each tile with the bean's operating hole number. A tap anywhere on a tile goes to the
 * OnItemClickListener together with the bound position and bean. Selected beans are drawn with a
 * solid shape and white text, the rest with a bordered shape and a different text color. The
 * caller swaps the list through setDataList, which rebinds every row, and must set the listener
 * before any tile is tapped.
 */
package com.elvinix.devices.history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.history.bean.HoleDetailBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HoleAdapter extends RecyclerView.Adapter<HoleAdapter.MyViewHolder> {

    private List<HoleDetailBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    /**
     * Keeps the list reference as given and builds the inflater once from the context.
     */
    public HoleAdapter(Context context, List<HoleDetailBean> data) {
       this.mContext = context;
       this.mData = data;
       this.mInflater = LayoutInflater.from(context);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the view and the parent's layout
        // params still apply.
        View view = mInflater.inflate(R.layout.item_hole_item, parent, false);
        return new HoleAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so the RecyclerView drops it when it leaves the
        // screen instead of reusing it for another row.
        holder.setIsRecyclable(false);
        // The handler uses the position captured at bind time, not the holder's current position;
        // the finally block ends the click tracking even if the listener throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    //回调 传递事件 给外部调用者
                    mListener.onItemClick(holder.itemView, position,mData.get(position));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }

        });
        HoleDetailBean holeDetailBean = mData.get(position);
        // Both branches set the background and the text color, so a rebound tile never keeps the
        // look of its earlier state; the colors are parsed from hex strings on every bind.
        if (holeDetailBean.isSelect()) {
            holder.ll_hole_number_view.setBackgroundResource(R.drawable.shape_yellow_round);
            holder.tv_hole_number.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.ll_hole_number_view.setBackgroundResource(R.drawable.shape_yellow_border);
            holder.tv_hole_number.setTextColor(Color.parseColor("#fd9e00"));
        }
        holder.tv_hole_number.setText(holeDetailBean.getOperatingHoleNo());
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return mData.size();
    }

    //刷新界面重新赋值
    public void setDataList(List<HoleDetailBean> data) {
        // Replaces the list and rebinds every tile, which also gives each tile a new click handler
        // with fresh positions.
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the tile container and its number label, each looked up once per inflated view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_hole_number_view;
        TextView tv_hole_number;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_hole_number_view = itemView.findViewById(R.id.ll_hole_number_view);
            tv_hole_number = itemView.findViewById(R.id.tv_hole_number);
        }
    }

    /**
     * Receives the tapped tile view, its position from the last bind and the bean at that
     * position.
     */
    public interface OnItemClickListener {
        /**
         * Item Click event回调
         */
        void onItemClick(View v, int position, HoleDetailBean holeDetailBean);
    }

}
