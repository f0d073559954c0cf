/*
 * Shows a list of TopicSubTypeBean items as RecyclerView rows. Each row has a picture loaded with
 * Glide, an on/off state icon, a topic-name label and a view count. Taps on the picture and on the
 * label go to an OnItemClickListener with the row's current position and the item at that
 * position, and Dynatrace and Sensors Data hooks wrap each tap. setDataList swaps in a new list
 * and redraws every row. When a row is recycled, its Glide request is cleared.
 */
package com.elvinix.homemenu.forum2020.activity.adapter;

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
import com.elvinix.homemenu.forum2020.home.bean.TopicSubTypeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 活动适配器
 *
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference and read directly by getItemCount, binding and the click handlers, so any
     * change to it must be followed by a notify call, as setDataList does.
     */
    private List<TopicSubTypeBean> mData;

    /**
     * Optional; while it is null, no click handlers are attached to the rows.
     */
    private OnItemClickListener mListener;

    /**
     * Both callbacks receive the whole row view (itemView), not the child that was tapped.
     */
    public interface OnItemClickListener {
        void onActivityImageClick(View view, int position, TopicSubTypeBean item);
        void onPostListClick(View view, int position, TopicSubTypeBean item);
    }

    public ActivityAdapter(Context context,List<TopicSubTypeBean> datas){
        mContext=context;
        mData=datas;
        mInflater=LayoutInflater.from(context);
    }

    /**
     * 设置监听器
     *
     * @param listener 监听者
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout params are resolved, but attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_forum_2020_activity_item,parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        TopicSubTypeBean bean = mData.get(position);

        // Any exception from Glide is swallowed, so the state icon, texts and handlers below are
        // still bound.
        try {
                Glide.with(mContext)
                        .load(mData.get(position).getPicture())
                        .into(holder.iv_activity_img);

        }catch (Exception e){

        }
        // Only an isEffective value of exactly 1 shows the "on" icon; any other value, 0 included,
        // shows "off".
        if(1 == bean.getIsEffective()){
            holder.iv_activity_state.setImageResource(R.mipmap.ic_forum_2020_activity_on);
        }else{
            holder.iv_activity_state.setImageResource(R.mipmap.ic_forum_2020_activity_off);
        }

        // A topic named "X" is shown as "X(贴子)>>".
        holder.tv_activity_post_list.setText(bean.getTopicName()+"(贴子)>>");

        // Appending "" turns the count into text, so setText always receives a String.
        holder.tv_activity_view_count.setText(bean.getActivityView()+"");
        // Handlers are attached on every bind because rows are reused for different positions.
        setUpItemEvent(holder);
    }

    private void setUpItemEvent(final MyViewHolder holder) {
        // Rows bound before a listener is set get no handlers until they are bound again.
        if (mListener != null) {
            holder.iv_activity_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read when the tap happens, not captured at bind time, so
                        // it follows the row after items move.
                        int position = holder.getLayoutPosition();
                        mListener.onActivityImageClick(holder.itemView,position,mData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            holder.tv_activity_post_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int position = holder.getLayoutPosition();
                        mListener.onPostListClick(holder.itemView,position,mData.get(position));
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
        // Clearing cancels any pending load and releases the image, so a reused row does not show
        // the old picture or receive a late result.
        Glide.with(mContext)
                .clear(holder.iv_activity_img);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_activity_img;
        TextView tv_activity_view_count;
        ImageView iv_activity_state;
        TextView tv_activity_post_list;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_activity_img = itemView.findViewById(R.id.iv_activity_img);
            tv_activity_view_count = itemView.findViewById(R.id.tv_activity_view_count);
            iv_activity_state = itemView.findViewById(R.id.iv_activity_state);
            tv_activity_post_list = itemView.findViewById(R.id.tv_activity_post_list);
        }
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setDataList(List<TopicSubTypeBean> dataList) {
        mData = dataList;
        this.notifyDataSetChanged();
    }
}
