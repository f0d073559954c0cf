/*
 * Binds a list of TopicDetailBean entries to RecyclerView rows, each showing the group name and an
 * icon that Glide loads from the bean's picture. The adapter keeps the caller's list by reference,
 * so what is shown follows that list and any replacement made through setDataList. A click
 * listener must be registered before rows are bound, because setUpItemEvent attaches it during
 * binding. On a click the listener receives the row view, the current layout position and the bean
 * at that position. Recycled rows have their Glide request cleared.
 */
package com.elvinix.homemenu.forum2020.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class BlockAdapter extends RecyclerView.Adapter<BlockAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<TopicDetailBean> mData;
    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no click
     * handler at all.
     */
    private OnItemClickListener mListener;

    public BlockAdapter(Context mContext, List<TopicDetailBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int postion, Object dataBean);
    }

    // 定义一个设置点击监听的方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public BlockAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_forum_2020_block_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // 板块名称
        holder.tv_block_name.setText(mData.get(position).getTopicGroupName());
        // 板块图标
        try {
            // A failure while starting the load is caught and ignored, so the name set above stays
            // and setUpItemEvent still runs.
            Glide.with(mContext).load(mData.get(position).getPicture()).into(holder.iv_block_img);
        } catch (Exception e) {

        }

        setUpItemEvent(holder);
    }

    private void setUpItemEvent(final MyViewHolder holder) {
        // Checked at bind time, so a listener set later only reaches rows bound after that point.
        if (mListener != null) {
            //将监听设置到ItemView
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Read when the row is clicked rather than captured at bind time, so the
                        // index, and the bean looked up with it, match the row's current place in
                        // the layout.
                        int layoutPosition = holder.getLayoutPosition();
                        //回调点击事件
                        mListener.onItemClick(holder.itemView, layoutPosition, mData.get(layoutPosition));
                    } finally {
                        // Kept in finally so the monitoring exit and the click tracking run even
                        // if the listener throws.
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
        // Cancels any pending load and releases the image, so a reused holder does not show or
        // later receive the previous row's icon.
        Glide.with(mContext).clear(holder.iv_block_img);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_block_img;
        TextView tv_block_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_block_img = itemView.findViewById(R.id.iv_block_img);
            tv_block_name = itemView.findViewById(R.id.tv_block_name);
        }
    }

    public void setDataList(List<TopicDetailBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();//刷新列表数据
    }
}
