/*
 * Binds PostBean entries to video post rows. Each row shows a preview image loaded through
 * GlideUtil, the post text decoded with ForumUtils, and the play and thumb-up counts. Tapping the
 * video frame calls the registered listener with the row view, the position from bind time and the
 * whole data list rather than a single bean. The list is held by reference and is replaced by
 * setDataList, which redraws every row. Recycled rows have the preview image's Glide request
 * cleared.
 */
package com.elvinix.homemenu.forum2020.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.util.GlideUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PostBean> mData;
    private OnItemClickListener mListener;

    public VideoAdapter(Context mContext, List<PostBean> mData) {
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
    public VideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_forum_post_video_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.fl_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // The third argument is mData itself, so a receiver picks the post out of it
                    // using the position.
                    mListener.onItemClick(holder.itemView, position, mData);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        PostBean bean = mData.get(position);
        // Handed to GlideUtil with a mipmap resource id, and onViewRecycled clears this same view
        // through Glide.
        GlideUtil.LoadImage(mContext, bean.getVideoPic(), R.mipmap.img_default_evision, holder.tv_post_video_preview);

        try {
            // If decoding throws, the stack trace is printed and the text view keeps whatever it
            // showed before.
            holder.tv_post_content.setText(ForumUtils.contentUrlDecode(mData.get(position).getContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null count shows as 0; any other value is turned into text by string concatenation, so
        // 1200 becomes "1200".
        holder.tv_play_count.setText(mData.get(position).getViewCount() == null ? "0" : mData.get(position).getViewCount() + "");
        // The thumb-up count follows the same null-to-0 rule, with the test written the other way
        // round.
        holder.tv_up_count.setText(mData.get(position).getThumbUpCount() != null ? mData.get(position).getThumbUpCount() + ""  : "0" );
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the pending preview load and frees the image, so the reused holder starts
        // without the old row's picture.
        Glide.with(mContext).clear(holder.tv_post_video_preview);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_video_view;
        ImageView tv_post_video_preview;
        TextView tv_post_content;
        TextView tv_play_count;
        TextView tv_up_count;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            fl_video_view = itemView.findViewById(R.id.fl_video_view);
            tv_post_video_preview = itemView.findViewById(R.id.tv_post_video_preview);
            tv_post_content = itemView.findViewById(R.id.tv_post_content);
            tv_play_count = itemView.findViewById(R.id.tv_play_count);
            tv_up_count = itemView.findViewById(R.id.tv_up_count);
        }
    }

    private void setUpItemEvent(final MyViewHolder holder) {
    }

    public void setDataList(List<PostBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();//刷新列表数据
    }
}
