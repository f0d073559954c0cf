/*
 * RecyclerView adapter for a list of TaskBean daily tasks. Each row shows the task name, a reward
 * line, a progress bar, a count label and an action button. A task counts as done once its
 * completed count reaches its target count. Done tasks get a done-style button with no click
 * listener; unfinished ones get a listener that forwards to the OnItemClickListener when one is
 * set.
 */
package com.elvinix.homemenu.forum2020.userInfo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;

import java.util.List;

public class UserDailyTaskAdapter extends RecyclerView.Adapter<UserDailyTaskAdapter.MyViewHolder> {
    private Context mContext;
    private List<TaskBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    /**
     * The single callback fired by an unfinished task's action button. It receives the row's
     * itemView, the position and the bean.
     */
    public interface OnItemClickListener {
        void onGoForJobClick(View view,int position, TaskBean dailyTaskBean);
    }

    public UserDailyTaskAdapter(Context context, List<TaskBean> datas) {
        this.mContext=context;
        this.mData=datas;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public UserDailyTaskAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_forum_2020_user_daily_task_item, viewGroup, false);
        return new UserDailyTaskAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserDailyTaskAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TaskBean dailyTaskBean=mData.get(position);
        holder.tv_task_name.setText(dailyTaskBean.getTaskName());
        // The reward line concatenates getTaskIntegral() and getTaskExperience() into one
        // fixed-format string.
        holder.tv_task_reward.setText("积分+"+dailyTaskBean.getTaskIntegral()+"，经验+"+dailyTaskBean.getTaskExperience());
        // The bar's max is the target count and its progress the completed count. ProgressBar
        // clamps progress to max, so a count beyond the target shows as a full bar.
        holder.pb_task_process.setMax(dailyTaskBean.getTaskNum());
        holder.pb_task_process.setProgress(dailyTaskBean.getCompletedTaskNum());
        // The label caps the completed count at the target. For example, 5 completed of 3 shows
        // "3/3", while 2 of 3 shows "2/3".
        holder.tv_task_process_detail.setText((dailyTaskBean.getCompletedTaskNum()>dailyTaskBean.getTaskNum()?dailyTaskBean.getTaskNum():dailyTaskBean.getCompletedTaskNum()) + "/" + dailyTaskBean.getTaskNum());
        // The >= test matches the cap above, so both 3/3 and 5/3 count as done. Done rows get a
        // null listener so a reused row cannot keep the click handler from an unfinished task.
        if(dailyTaskBean.getCompletedTaskNum()>=dailyTaskBean.getTaskNum()){
            holder.ll_go_task.setBackgroundResource(R.drawable.shape_ai_comment_commented);
            holder.tv_go_task.setText("已完成");
            holder.tv_go_task.setTextColor(Color.parseColor("#111111"));
            holder.ll_go_task.setOnClickListener(null);
        }else{
            holder.ll_go_task.setBackgroundResource(R.drawable.shape_red_round_circle_border);
            holder.tv_go_task.setText("去完成");
            holder.tv_go_task.setTextColor(Color.parseColor("#ffffff"));
            // position comes from this bind call, which is why the parameter carries the
            // SuppressLint annotation.
            holder.ll_go_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap does nothing.
                    if(mListener!=null){
                        mListener.onGoForJobClick(holder.itemView, position, dailyTaskBean);
                    }
                }
            });
        }

    }

    @Override
    public void onViewRecycled(UserDailyTaskAdapter.MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Stores the given list reference and redraws every row. getItemCount reads the new list's
     * size.
     */
    public void setDataList(List<TaskBean> dataList) {
        this.mData=dataList;
        this.notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_task_name;
        TextView tv_task_reward;
        TextView tv_task_process_detail;
        LinearLayout ll_go_task;
        TextView tv_go_task;
        ProgressBar pb_task_process;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_task_name=(TextView)itemView.findViewById(R.id.tv_task_name);
            tv_task_reward=(TextView)itemView.findViewById(R.id.tv_task_reward);
            tv_task_process_detail=(TextView)itemView.findViewById(R.id.tv_task_process_detail);
            ll_go_task=(LinearLayout) itemView.findViewById(R.id.ll_go_task);
            tv_go_task=(TextView)itemView.findViewById(R.id.tv_go_task);
            pb_task_process=(ProgressBar)itemView.findViewById(R.id.pb_task_process);
        }
    }
}
