/*
 * Lays out PostBean video posts as preview tiles inflated from item_forum_video_item, each with a
 * cover image, decoded text, a play count and a like count. The list is held by reference from the
 * constructor or from setDataList, which redraws every row. A tap on a tile's video frame passes
 * the listener the whole list together with the bound position, so the receiver picks the tapped
 * post out of the list itself. Recycled rows have their cover request cleared.
 */
package com.elvinix.homemenu.forum2020.video.adapter;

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

public class VideoListItemAdapter extends RecyclerView.Adapter<VideoListItemAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PostBean> mData;
    private OnItemClickListener mListener;

    /**
     * Keeps the list reference and builds the inflater once for every onCreateViewHolder call.
     */
    public VideoListItemAdapter(Context mContext, List<PostBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public VideoListItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_forum_video_item, viewGroup, false);
        return new VideoListItemAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull VideoListItemAdapter.MyViewHolder holder, final int position) {
        // The handler reads mData at tap time, not as a snapshot, and uses the position from this
        // bind; together they point to the tapped post as long as the list has not changed since
        // binding.
        holder.fl_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onItemClick(holder.itemView, position, mData);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        PostBean bean = mData.get(position);
        // The cover is loaded through GlideUtil, with img_default_evision as the extra resource
        // argument.
        GlideUtil.LoadImage(mContext, bean.getVideoPic(), R.mipmap.img_default_evision, holder.tv_post_video_preview);

        // Any exception thrown while decoding is printed, and the content view keeps whatever text
        // it had before.
        try {
            holder.tv_post_content.setText(ForumUtils.contentUrlDecode(mData.get(position).getContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null count shows "0"; otherwise the number is turned into text, so a view count of 250
        // shows "250". The like count below follows the same rule.
        holder.tv_play_count.setText(mData.get(position).getViewCount() == null ? "0" : mData.get(position).getViewCount() + "");
        holder.tv_up_count.setText(mData.get(position).getThumbUpCount() != null ? mData.get(position).getThumbUpCount() + "" : "0");
    }

    @Override
    public void onViewRecycled(@NonNull VideoListItemAdapter.MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the outgoing cover request, so a late image cannot appear on the reused tile.
        Glide.with(mContext).clear(holder.tv_post_video_preview);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setDataList(List<PostBean> dataList) {
        // Replaces the list reference and redraws every row.
        mData = dataList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_video_view;
        ImageView tv_post_video_preview;

        TextView tv_post_content;
        TextView tv_play_count;
        TextView tv_up_count;

        public MyViewHolder(View itemView) {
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


    public interface OnItemClickListener {
        /**
         * bean is typed Object and receives the full List<PostBean> from onBindViewHolder, so
         * implementations have to cast it back before indexing it by position.
         */
        void onItemClick(View view, int position, Object bean);
    }
}
