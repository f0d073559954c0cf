/*
 * Lists technical-improvement records in a RecyclerView, one row per TechImpInfoBean with code,
 * grade, type, description and date, plus an optional selection mark. When showSelect is on, each
 * row shows a selected or unselected icon read from the bean's isSelected flag; the adapter itself
 * never changes that flag. Taps report only the row position to one listener, so the caller maps
 * it back to its own list. Marks change on screen only after rows are bound again, for example
 * through setDataList.
 */
package com.elvinix.call.onekey.engineer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.TechImpInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 技术改进
 */
public class TechImpAdapter extends RecyclerView.Adapter<TechImpAdapter.MyViewHolder> {

    private boolean showSelect = false;
    private List<TechImpInfoBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mListener;
    private boolean isSpecialCheck;

    public boolean isShowSelect() {
        return showSelect;
    }

    /**
     * Only stores the flag; rows already on screen keep their current icon state until they are
     * bound again.
     */
    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public TechImpAdapter(Context context, List<TechImpInfoBean> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    // 设置回调
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOrderType() {
        this.isSpecialCheck = true;
    }

    /**
     * Holds the new list by reference and redraws every row; a null list is accepted, because
     * getItemCount then reports zero.
     */
    public void setDataList(List<TechImpInfoBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_select_tech_imp_info, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Disables recycling of this holder's view, so each bound row keeps its own views.
        holder.setIsRecyclable(false);
        final TechImpInfoBean info = mData.get(position);
        holder.tv_tech_code.setText(info.getZztechupgrdnum());
        holder.tv_tech_level.setText(info.getZzupGrade());
        holder.tv_tech_type.setText(info.getZzjglx());
        holder.tv_tech_desc.setText(info.getDescription());
        holder.tv_tech_dead_line.setText(info.getTechcomDate());
        // The icon depends on both the adapter-wide flag and the bean's flag: for example,
        // showSelect true with isSelected false shows ic_collect_unselect, while showSelect false
        // hides the icon whatever isSelected holds.
        if (showSelect) {
            holder.iv_tech_imp_select.setVisibility(View.VISIBLE);
            if (info.isSelected()) {
                holder.iv_tech_imp_select.setImageResource(R.mipmap.ic_collect_selected);
            } else {
                holder.iv_tech_imp_select.setImageResource(R.mipmap.ic_collect_unselect);
            }
        } else {
            holder.iv_tech_imp_select.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        // Passes the position captured at bind time, not the bean; it points at
                        // the right entry only while the list is unchanged since this row was last
                        // bound.
                        mListener.onItemClick(position);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_im_view;
        private TextView tv_tech_code;
        private TextView tv_tech_level;
        private TextView tv_tech_type;
        private TextView tv_tech_desc;
        private TextView tv_tech_dead_line;
        private ImageView iv_tech_imp_select;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_im_view = (LinearLayout) itemView.findViewById(R.id.ll_im_view);
            tv_tech_code = (TextView) itemView.findViewById(R.id.tv_tech_code); // 技术改进编号
            tv_tech_level = (TextView) itemView.findViewById(R.id.tv_tech_level); // 改进等级
            tv_tech_type = (TextView) itemView.findViewById(R.id.tv_tech_type); // 技术改进类型
            tv_tech_desc = (TextView) itemView.findViewById(R.id.tv_tech_desc); // 技术改进描述
            tv_tech_dead_line = (TextView) itemView.findViewById(R.id.tv_tech_dead_line); // 具体时间
            iv_tech_imp_select = (ImageView) itemView.findViewById(R.id.iv_tech_imp_select);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return mData == null ? 0 : mData.size();
    }
}
