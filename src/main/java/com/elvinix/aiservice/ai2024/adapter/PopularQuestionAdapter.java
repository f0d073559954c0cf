/*
 * Lists popular question strings as tappable rows, with an optional mode in which row 0 acts as a
 * deep-think toggle, drawn grey with a default icon or red with a selected icon. showDeepThink
 * switches the mode on, and nothing here switches it off; onDeepThinkClick then sets the selected
 * state and redraws. A tap reports the row's current position, its string and whether the mode is
 * on, leaving the listener to decide whether row 0 was a question or the toggle.
 */
package com.elvinix.aiservice.ai2024.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PopularQuestionAdapter extends RecyclerView.Adapter<PopularQuestionAdapter.MyViewHolder> {

    private Context mContext;
    private final LayoutInflater mInflater;
    private List<String> mData;
    private OnItemClickListener mListener;

    public PopularQuestionAdapter(Context context, List<String> questions) {
        this.mContext = context;
        this.mData = questions;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the list reference and rebinds; the list must not be null because getItemCount reads
     * its size.
     */
    public void setDataList(List<String> dataList) {
        mData = dataList;

        this.notifyDataSetChanged();
    }
    private boolean isShowDeepThink = false; //是否显示深度思考
    private boolean deepThinkSelected = false; //是否选中深度思考
    /**
     * Only sets the flag, without a notify, so row 0 takes the deep-think look at its next bind,
     * such as one triggered by onDeepThinkClick or setDataList.
     */
    public void showDeepThink(){  //需要在0位置显示深度思考
        if (!isShowDeepThink){
            isShowDeepThink = true;
        }
    }

    //深度思考选中状态变化
    public void onDeepThinkClick(boolean selected){
        // Ignored until showDeepThink has run, so the selected state can't change while row 0 is a
        // plain question.
        if (isShowDeepThink){
            deepThinkSelected = selected;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_ai_communication_popular_question, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position_) {
        // Row 0 still takes its label from mData, so in deep-think mode the list's first string is
        // the toggle's text.
        String question = mData.get(position_);

        // Holders are never recycled, so the red or grey colour and the icon set on row 0 can't
        // carry over to a view reused for another row, whose binding never resets them.
        holder.setIsRecyclable(false);

        if (isShowDeepThink && position_ == 0){
            Drawable defaultDrawable = mContext.getResources().getDrawable(R.mipmap.ic_deep_think_default);
            // Both icons get 42 by 42 pixel bounds; setCompoundDrawables draws them at these
            // bounds instead of their intrinsic size.
            defaultDrawable.setBounds(0, 0, 42, 42);
            Drawable selectedDrawable = mContext.getResources().getDrawable(R.mipmap.ic_deep_think_selected);
            selectedDrawable.setBounds(0, 0, 42, 42);
            if (deepThinkSelected){
                holder.tv_popular_question.setTextColor(mContext.getResources().getColor(R.color.important_red));
                holder.tv_popular_question.setCompoundDrawables(selectedDrawable, null, null, null);
            }else {
                holder.tv_popular_question.setTextColor(mContext.getResources().getColor(R.color.normal_grey_666));
                holder.tv_popular_question.setCompoundDrawables(defaultDrawable, null, null, null);
            }
        }

        holder.tv_popular_question.setText(question);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        // The position is read at click time rather than taken from the bound
                        // position, so the index and string match the row as it is currently laid
                        // out.
                        mListener.onItemClickListener(v, holder.getLayoutPosition(), mData.get(holder.getLayoutPosition()), isShowDeepThink);
                    }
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
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_popular_question;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_popular_question = convertView.findViewById(R.id.tv_popular_question);
        }
    }

    /**
     * isShowDeepThink lets the receiver treat position 0 as the toggle rather than as a question.
     */
    public interface OnItemClickListener{
        void onItemClickListener(View view, int position, String question, boolean isShowDeepThink);
    }
}
