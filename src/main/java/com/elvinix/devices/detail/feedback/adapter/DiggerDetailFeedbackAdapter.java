/*
 * Shows feedback types as a single-choice list of tappable text rows and reports each tap to a
 * listener. mPosition holds the chosen index. A tap stores it, calls the listener with that row's
 * bean and redraws every row, so the highlight moves to the tapped item. Each click runs between
 * the Callback enter and exit hooks and is then passed to the Sensors tracking helper.
 */
package com.elvinix.devices.detail.feedback.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackTypeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class DiggerDetailFeedbackAdapter extends RecyclerView.Adapter<DiggerDetailFeedbackAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SmashFeedbackTypeBean> mData;
    private OnItemClickListener mListener;
    /**
     * -1 matches no row index, so nothing is highlighted until the first tap.
     */
    private int mPosition = -1;

    // 构造方法传入集合数据
    public DiggerDetailFeedbackAdapter(Context context, List<SmashFeedbackTypeBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    // 定义一个接口
    public interface OnItemClickListener {
        void onImageClick(View view, int position, SmashFeedbackTypeBean smashFeedbackTypeBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Swaps the list reference and redraws every row; mPosition is not reset, so the same index
     * stays highlighted in the new list.
     */
    public void setDataList(List<SmashFeedbackTypeBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_digger_detail_feedback_style,
                parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 数据的绑定
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks this holder as not recyclable while it is bound.
        holder.setIsRecyclable(false);
        final String typeDesc = mData.get(position).getTypeDesc();

        // After row 2 is tapped, mPosition is 2: row 2 gets the checked background and #FF2800
        // text, and every other row gets the unchecked background and #333333.
        if (mPosition == position) {
            holder.tv_content.setBackgroundResource(R.mipmap.ic_feedback_checked);
            holder.tv_content.setTextColor(Color.parseColor("#FF2800"));
        } else {
            holder.tv_content.setBackgroundResource(R.mipmap.ic_feedback_unchecked);
            holder.tv_content.setTextColor(Color.parseColor("#333333"));
        }
        holder.tv_content.setText(typeDesc);
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // The selection is stored before the listener runs and the full redraw follows
                    // it. mListener is called without a null check, so it must be set before any
                    // row is tapped.
                    mPosition = position;
                    mListener.onImageClick(v, position, mData.get(position));
                    notifyDataSetChanged();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // mData must not be null here or in bind.
        return mData.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_content;

        public MyViewHolder(View convertView) {
            super(convertView);
            // The row's only bound view is the TextView with id rb_time_style.
            tv_content = (TextView) convertView.findViewById(R.id.rb_time_style);
        }
    }
}
