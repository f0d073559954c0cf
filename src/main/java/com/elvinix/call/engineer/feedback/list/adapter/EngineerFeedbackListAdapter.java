/*
 * RecyclerView adapter for the feedback list. Each row binds one EngineerFeedbackBean's type name,
 * content, and update time formatted by TimeUtils. A click hands the row's view, position and bean
 * to the registered listener.
 */
package com.elvinix.call.engineer.feedback.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.feedback.bean.EngineerFeedbackBean;
import com.elvinix.util.TimeUtils;

import java.util.List;

/**
 * 问题反馈列表：每行显示反馈类型、反馈内容和更新时间，点击一行打开详情
 */
public class EngineerFeedbackListAdapter extends RecyclerView.Adapter<EngineerFeedbackListAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<EngineerFeedbackBean> mData;
    private EngineerFeedbackListAdapter.OnItemClickListener mListener;

    /**
     * mData must not be null, because getItemCount reads its size without a check.
     */
    public EngineerFeedbackListAdapter(Context mContext, List<EngineerFeedbackBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list without copying it and redraws every row, so later edits to that
     * list appear only after the next notify.
     */
    public void setDataList(List<EngineerFeedbackBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, EngineerFeedbackBean data);
    }

    public void setOnItemClickListener(EngineerFeedbackListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_engineer_feedback_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The bean is read once per bind and captured, together with position, by the click
        // listener below.
        final EngineerFeedbackBean data = mData.get(position);

        holder.tv_feedback_type.setText(data.getName());
        holder.tv_feedback_content.setText(data.getFeedback_content());
        holder.tv_time.setText(TimeUtils.parseTimeChina(data.getUpdate_time()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one registered after binding still
                // gets clicks; with none set, clicks do nothing.
                if (mListener != null) {
                    mListener.onItemClick(v, position, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the three text views once per holder, so binding only has to set text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_feedback_type;
        private TextView tv_feedback_content;
        private TextView tv_time;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_feedback_type = convertView.findViewById(R.id.tv_feedback_type);
            tv_feedback_content = convertView.findViewById(R.id.tv_feedback_content);
            tv_time = convertView.findViewById(R.id.tv_time);
        }
    }
}
