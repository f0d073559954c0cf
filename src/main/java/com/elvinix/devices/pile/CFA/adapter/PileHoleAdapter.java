/*
 * Binds a list of PileHoleBean items into RecyclerView rows that show each hole's number and time.
 * Each row's check icon and text colors follow the bean's isSelected flag, and whether the icon
 * shows at all follows a type value set through setType. The adapter holds the caller's list by
 * reference, so both share the same beans, and both setDataList and setType redraw every row. A
 * row click reaches an OnItemClickListener with the row view, its position and its bean, wrapped
 * in analytics enter, exit and tracking calls.
 */
package com.elvinix.devices.pile.CFA.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.pile.CFA.bean.PileHoleBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PileHoleAdapter extends RecyclerView.Adapter<PileHoleAdapter.MyViewHolder> {

    private List<PileHoleBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private Context mContext;
    /**
     * Zero or less hides the selection icon in every row, and any value above zero shows it; it
     * starts at 0, so a new adapter renders without icons.
     */
    private int dataType;

    public PileHoleAdapter(Context context, List<PileHoleBean> datas) {
        mContext = context;
        mData = datas;
        dataType = 0;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pile_hole_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Stops RecyclerView from reusing this holder for another position, so the listener and
        // layout params set below stay with this item.
        holder.setIsRecyclable(false);
        PileHoleBean bean = mData.get(position);
        holder.tv_pile_hole_no.setText(bean.getHoleNo());
        holder.tv_pile_hole_time.setText(bean.getHoleTime());
        // Both branches set the icon and both text colors, so no row keeps a look from an earlier
        // bind: selected rows get the selected icon with red number and time, and other rows get
        // the unselected icon, a black number and a grey time.
        if (bean.isSelected()) {
            holder.iv_selected.setImageResource(R.mipmap.ic_collect_selected);
            holder.tv_pile_hole_no.setTextColor(mContext.getResources().getColor(R.color.important_red));
            holder.tv_pile_hole_time.setTextColor(mContext.getResources().getColor(R.color.important_red));
        } else {
            holder.iv_selected.setImageResource(R.mipmap.ic_collect_unselect);
            holder.tv_pile_hole_no.setTextColor(mContext.getResources().getColor(R.color.md_black));
            holder.tv_pile_hole_time.setTextColor(mContext.getResources().getColor(R.color.important_grey));
        }

        // When dataType is 0 or less the icon is both hidden and shrunk to 0 by 0, so it takes no
        // room. After setType(1) it is visible, spans the row width and uses its own height. The
        // edited params must be set back on the view for the change to apply.
        ViewGroup.LayoutParams layoutParams = holder.iv_selected.getLayoutParams();
        if (dataType > 0) {
            holder.iv_selected.setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            holder.iv_selected.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        holder.iv_selected.setLayoutParams(layoutParams);

        // The click listener is attached during binding, so a listener registered after a row is
        // bound only reaches that row on its next bind, for example after setDataList or setType.
        setUpItemEvent(holder);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_selected;
        TextView tv_pile_hole_no;
        TextView tv_pile_hole_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            tv_pile_hole_no = itemView.findViewById(R.id.tv_pile_hole_no);
            tv_pile_hole_time = itemView.findViewById(R.id.tv_pile_hole_time);
        }
    }

    /**
     * With no listener set, rows get no click handler at all.
     */
    private void setUpItemEvent(final MyViewHolder holder) {
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read at click time rather than at bind time, so it
                        // matches the row's current place in the list.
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
        // Cancels any Glide load tied to the icon view when its holder is recycled.
        Glide.with(mContext).clear(holder.iv_selected);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //定义接口回调
    public interface OnItemClickListener {

        void onItemClick(View view, int position, PileHoleBean bean);
    }

    /**
     * Replaces the list reference rather than copying items, then redraws every row.
     */
    public void setDataList(List<PileHoleBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Stores the value that turns the selection icons on (above 0) or off (0 or less) and redraws
     * all rows so that each bind applies it.
     */
    public void setType(int position) {
        this.dataType = position;
        notifyDataSetChanged();
    }

}
