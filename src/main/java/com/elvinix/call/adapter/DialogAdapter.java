/*
 * Lists engineers to choose from in a RecyclerView, each row showing avatar, a free or busy status
 * icon, level, expected arrival time, distance and service site. One selected row is tracked by
 * index in selectPosition. Tapping a row records its position, redraws all rows so only that one
 * shows the selected mark, and passes the engineer to the registered listener. setSelectPosition
 * resets the choice to none, and setDataList replaces the list and redraws.
 */
package com.elvinix.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.data.DiyEngineerInfoBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.TimeUtils;

import java.util.List;

/**
 * 可选择工程师列表
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.MyViewHolder> {
    private Context mContext;
    private List<DiyEngineerInfoBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    /**
     * -1 means no row is selected; any other value is a position in mData, compared against each
     * bound position in onBindViewHolder.
     */
    private int selectPosition = -1;

    public DialogAdapter(Context mContext, List<DiyEngineerInfoBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置数据
     */
    public void setDataList(List<DiyEngineerInfoBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置点击回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //视图填充器 关联item布局 得到view对象
        View view = mInflater.inflate(R.layout.item_bottom_select_service_personnel_dialog, parent, false);
        //创建ViewHolder
        return new MyViewHolder(view);
    }

    /**
     * 清除选中状态（传入的位置不使用）
     * @param selectPosition
     */
    public void setSelectPosition(int selectPosition) {
        // Resetting to -1 makes no row match on the next bind, but nothing is redrawn here, so the
        // cleared mark shows only after notifyDataSetChanged or setDataList.
        this.selectPosition = -1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.setIsRecyclable(false);//item 不重用 避免 不确定性复杂逻辑
        //给RecyclerView Item视图数据填充
        final DiyEngineerInfoBean engineerInfoBean = mData.get(position);
        GlideUtil.LoadTestImage(mContext, engineerInfoBean.getHeadIco(), R.mipmap.ic_me_head, holder.iv_head_icon);
        // Only status 2 shows the free icon; every other value shows busy.
        if (engineerInfoBean.getSrvStatus() == 2){
            holder.iv_status_icon.setImageResource(R.mipmap.ic_state_free);
        }else {
            holder.iv_status_icon.setImageResource(R.mipmap.ic_state_busy);
        }
        if(selectPosition == position)
            holder.rbSelect.setImageResource(R.mipmap.ic_collect_selected);
        else
            holder.rbSelect.setImageResource(R.mipmap.ic_collect_unselect);
        holder.tv_name.setText(engineerInfoBean.getSrvBpName());
        holder.tv_level.setText(engineerInfoBean.getSrvLevel());
        holder.tv_time.setText("预计到达时长："+ TimeUtils.formatDateTime((int)engineerInfoBean.getNavigateTime()));
        holder.tv_distance.setText("工程师距离："+ engineerInfoBean.getNavigateDistance());
        holder.tv_stand.setText("服务区域网点："+ engineerInfoBean.getSrvWbName());

        //设置item的点击事件 点击item 则进行选中 在其他其他的holder中  记录该selected， 其他置位消除
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection changes only while a listener is set; without one a tap does nothing.
                // The bind-time position is stored, then all rows rebind so the previous mark
                // clears, and only afterwards is the listener told. For example, with row 1
                // selected, tapping row 3 sets selectPosition to 3 and row 1 redraws with the
                // unselected icon.
                if (mListener != null) {
                    selectPosition = position;
                    notifyDataSetChanged();
                    mListener.onItemClick( holder.itemView, engineerInfoBean);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof MyViewHolder){

            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取数据总数
     */
    @Override
    public int getItemCount() {
        // Reads mData directly, so the list given to the constructor or to setDataList must not be
        // null.
        return mData.size();
    }

    /**
     * 创建ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head_icon;
        private ImageView iv_status_icon;
        private TextView tv_name;
        private TextView tv_level;
        private TextView tv_time;
        private TextView tv_distance;
        private TextView tv_stand;
        private ImageView rbSelect;
        public MyViewHolder(View convertView) {
            super(convertView);
            iv_head_icon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
            iv_status_icon = (ImageView) convertView.findViewById(R.id.iv_status_icon);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            tv_stand = (TextView) convertView.findViewById(R.id.tv_stand);
            rbSelect = (ImageView) convertView.findViewById(R.id.rbSelect);
        }
    }

    /**
     * item的点击监听接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's view and its engineer, called after selectPosition already
         * points at that row.
         */
        void onItemClick(View view,DiyEngineerInfoBean engineerInfoBean);
    }
}
