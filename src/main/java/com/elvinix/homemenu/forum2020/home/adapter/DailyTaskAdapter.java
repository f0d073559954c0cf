/*
 * Binds TaskBean entries to rows that show a task's name, its points and experience reward, a
 * progress bar and a done/total counter, and reports taps on each row's go button. The list is
 * held by reference, and setDataList swaps it and redraws every row. The listener is looked up at
 * tap time, so it may be set before or after binding, and taps are ignored while it is null. The
 * callback gets the row view, plus the position and bean captured when the row was bound.
 */
package com.elvinix.homemenu.forum2020.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<TaskBean> mData;
    private OnItemClickListener mListener;

    public DailyTaskAdapter(Context mContext, List<TaskBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    // 定义接口
    public interface OnItemClickListener {
        void onGoForJobClick(View view, int postion, TaskBean task);
    }

    // 定义一个设置点击监听的方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public DailyTaskAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_forum_2020_daily_task_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final TaskBean dailyTaskBean = mData.get(position);
        holder.tv_task_name.setText(dailyTaskBean.getTaskName());
        // For example, an integral of 10 and an experience of 5 produce 积分+10，经验+5.
        holder.tv_task_reward.setText("积分+" + dailyTaskBean.getTaskIntegral() + "，经验+" + dailyTaskBean.getTaskExperience());
        // Max is set before progress because in the reverse order a recycled bar's old, smaller
        // max would cap the new progress.
        holder.pb_task_process.setMax(dailyTaskBean.getTaskNum());
        holder.pb_task_process.setProgress(dailyTaskBean.getCompletedTaskNum());
        // Caps the shown count at the total, so 5 completed of 3 reads 3/3, while 2 of 3 reads
        // 2/3.
        holder.tv_task_process_detail.setText((dailyTaskBean.getCompletedTaskNum() > dailyTaskBean.getTaskNum() ? dailyTaskBean.getTaskNum() : dailyTaskBean.getCompletedTaskNum()) + "/" + dailyTaskBean.getTaskNum());

        holder.ll_go_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        // Passes the whole row view, not the tapped button, together with the
                        // position and bean captured when this row was bound.
                        mListener.onGoForJobClick(holder.itemView, position, dailyTaskBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        // Only the default handling runs here, since this adapter loads no images that would need
        // clearing.
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_task_name;
        TextView tv_task_reward;
        TextView tv_task_process_detail;
        LinearLayout ll_go_task;
        TextView tv_go_task;
        ProgressBar pb_task_process;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_task_reward = itemView.findViewById(R.id.tv_task_reward);
            tv_task_process_detail = itemView.findViewById(R.id.tv_task_process_detail);
            ll_go_task = itemView.findViewById(R.id.ll_go_task);
            tv_go_task = itemView.findViewById(R.id.tv_go_task);
            pb_task_process = itemView.findViewById(R.id.pb_task_process);
        }
    }

    public void setDataList(List<TaskBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();//刷新列表数据
    }
}
