/*
 * Shows a list of LiveBean entries in a RecyclerView, each row inflated from item_forum_live_item
 * with a title, a description, a button text and an image loaded through GlideUtil. The list comes
 * from the constructor or from setDataList, and the adapter reads it by index through the stored
 * reference. Only the button text view is clickable; it forwards the row view, the bound position
 * and the bean to the listener set through setOnItemClickListener. When a row is recycled, its
 * image request is cleared.
 */
package com.elvinix.homemenu.forum2020.video.adapter;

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
import com.elvinix.homemenu.forum2020.video.bean.LiveBean;
import com.elvinix.util.GlideUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LiveBean> mData;
    private OnItemClickListener mListener;

    /**
     * Keeps the list reference as given and builds the inflater once from the same context, for
     * reuse by every onCreateViewHolder call.
     */
    public LiveListAdapter(Context mContext, List<LiveBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The click handler calls this listener directly, so it has to be set before any button is
     * tapped.
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public LiveListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.item_forum_live_item, viewGroup, false);
        return new LiveListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, final int position) {
        // position and p are captured by the click handler below, so a tap reports the values from
        // this bind, even if the list has changed since without a rebind.
        final LiveBean p = mData.get(position);
        holder.tv_title.setText(p.getTitle());
        holder.tv_description.setText(p.getDescription());
        holder.tv_button_content.setText(p.getButton());
        GlideUtil.LoadEvaImage(mContext, p.getImage(), R.mipmap.ic_my_device, holder.iv_image);
        // Each bind installs a new listener, so a recycled row never keeps the handler of the item
        // it showed before.
        holder.tv_button_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener call sits between the enter and exit monitoring hooks, and the
                // finally block runs the exit hook and click tracking even if the listener throws.
                Callback.onClick_enter(v);
                try {
                    mListener.onItemClick(holder.itemView, position, p);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull LiveListAdapter.MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the image request for the outgoing item, so a late response cannot land in the
        // reused ImageView.
        Glide.with(mContext).clear(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setDataList(List<LiveBean> dataList) {
        // Swaps the reference and redraws every row, because no per-item change information is
        // given.
        mData = dataList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_description, tv_button_content;
        ImageView iv_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_button_content = itemView.findViewById(R.id.tv_button_content);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, LiveBean liveBean);
    }
}
