/*
 * Shows posts as video cards in a RecyclerView, one card per entry of the held list, each inflated
 * from item_forum_post_video_item. A tap on a card's video frame is passed to the registered
 * listener along with the card view, its bound position and the whole list, inside monitoring and
 * click-tracking hooks.
 */
package com.elvinix.homemenu.forum.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.util.GlideUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    private Context mContext;
    private List<PostBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public VideoAdapter(Context context, List<PostBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Must be set before any card is tapped, since the click handler calls mListener without a
     * null check.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mInflater.inflate(R.layout.item_forum_post_video_item, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.fl_video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The finally block runs the exit and tracking hooks even when the listener
                // throws, so every enter call is paired with an exit.
                try {
                    // position is the value captured at bind time, not re-read from the holder
                    // when the tap happens.
                    mListener.onItemClick(holder.itemView, position, mData);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        String url = "http://203.0.113.10:5233//Forum/Posts/c77950247caa49c4bb2eca02d6f7bbe7/c77950247caa49c4bb2eca02d6f7bbe7_20190103144023.png";
        GlideUtil.LoadImage(mContext,url, R.mipmap.forum_header_bg,holder.tv_post_video_preview);
        holder.tv_post_content.setText("这样开挖掘机的你见过");
        holder.tv_play_count.setText("231");
        holder.tv_up_count.setText("31");
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the Glide request on recycle stops an image still loading for the old item from
        // landing in the reused view.
        Glide.with(mContext).clear(holder.tv_post_video_preview);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every item, so getItemCount reads
     * its size from then on.
     */
    public void setDataList(List<PostBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    private void setUpItemEvent(final MyViewHolder holder) {

    }

    /**
     * Looks up each child view once per inflated card so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout fl_video_view;
        ImageView tv_post_video_preview;

        //帖子页
        TextView tv_post_content;
        TextView tv_play_count;
        TextView tv_up_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            fl_video_view = (FrameLayout) itemView.findViewById(R.id.fl_video_view);
            tv_post_video_preview = (ImageView) itemView.findViewById(R.id.tv_post_video_preview);
            //帖子页
            tv_post_content = (TextView) itemView.findViewById(R.id.tv_post_content);
            tv_play_count = (TextView) itemView.findViewById(R.id.tv_play_count);
            tv_up_count = (TextView) itemView.findViewById(R.id.tv_up_count);
        }
    }

    /**
     * data receives the adapter's whole post list, not the single tapped post.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);

    }
}
