/*
 * Binds the streak-reward list, one row per RewardBean, showing the day count, the reward text and
 * a claim button. The button's look and clickability come from the received code on each bean. A
 * click on a claimable row reports the holder's current position and bean to the registered
 * listener. The list reference is held directly and can be swapped with setDataList.
 */
package com.elvinix.me.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.sign.bean.RewardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述： 连续签到设置
 */
public class ContinueSignAdapter extends RecyclerView.Adapter<ContinueSignAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so outside changes to this list show up after the next
     * notify.
     */
    private List<RewardBean> mData;
    private Context mContext;


    /**
     * The inflater is built from the given context once and reused for every row.
     */
    public ContinueSignAdapter(Context context, ArrayList<RewardBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * 点击事件
     */
    private OnItemClickListener mListener;

    /**
     * Must be set before rows bind; setUpItemEvent only attaches a click handler if a listener
     * exists at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int pos, RewardBean bean);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_reward_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        //不复用该holder
        holder.setIsRecyclable(false);

        /**
         * 显示数据
         */
        RewardBean rewardBean = mData.get(position);
        holder.tv_sign_day_count.setText("连续签到"+rewardBean.getIncessancy_days()+"天");
        // For example, 7 days, 50 points and 2 draws give "连续签到7天" and "可获得50个积分，2次抽奖机会". With 0
        // draws the text after the comma is left out.
        holder.tv_reward_desc.setText("可获得"+rewardBean.getIntegral()+"个积分" + (rewardBean.getLottery_num()>0?"，"+rewardBean.getLottery_num()+"次抽奖机会":""));

        // Visibility is reset to visible first, so only code 3 hides the button. Codes outside 0
        // to 3 leave it visible with the text from the layout.
        holder.tv_continue_sign_get_reward.setVisibility(View.VISIBLE);

        // Code 0 means claimable: the button is enabled and gets a click handler. Codes 1 and 2
        // only change its style and text.
        if(0 == rewardBean.getReceived()) {
            //没有领取
            holder.tv_continue_sign_get_reward.setClickable(true);
            holder.tv_continue_sign_get_reward.setBackgroundResource(R.drawable.shape_me_sign_btn);
            holder.tv_continue_sign_get_reward.setText("领取");
            //得到点击事件
            setUpItemEvent(holder);
        }
        else if(1 == rewardBean.getReceived()) {
            //已领取
            holder.tv_continue_sign_get_reward.setClickable(false);
            holder.tv_continue_sign_get_reward.setBackgroundResource(R.drawable.shape_me_sign_btn_disable);
            holder.tv_continue_sign_get_reward.setText("已领取");
        }
        else if(2 == rewardBean.getReceived()) {
            //未完成
            holder.tv_continue_sign_get_reward.setClickable(false);
            holder.tv_continue_sign_get_reward.setBackgroundResource(R.drawable.shape_me_sign_btn_not_complete);
            holder.tv_continue_sign_get_reward.setText("未完成");
        }
        else if(3 == rewardBean.getReceived()) {
            holder.tv_continue_sign_get_reward.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the click in tracking enter, exit and view-click calls. The finally block makes sure
     * exit and tracking still run if the listener throws.
     */
    private void setUpItemEvent(final MyViewHolder holder) {
        if (mListener != null){
            holder.tv_continue_sign_get_reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // 用getLayoutPosition()取当前位置的数据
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
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the three text views once per inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sign_day_count;
        TextView tv_reward_desc;
        TextView tv_continue_sign_get_reward;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_sign_day_count = itemView.findViewById(R.id.tv_sign_day_count);
            tv_reward_desc = itemView.findViewById(R.id.tv_reward_desc);
            tv_continue_sign_get_reward = itemView.findViewById(R.id.tv_continue_sign_get_reward);
        }
    }

    /**
     * 替换数据列表并刷新
     */
    public void setDataList(List<RewardBean> dataList) {
        // Replaces the list reference and redraws every row, since no range of changes is tracked.
        this.mData = dataList;
        notifyDataSetChanged();
    }
}
