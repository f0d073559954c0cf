/*
 * Binds VoiceNavigationBean items as rows with an icon and a title. Tapping a row passes that
 * bean's question to the OnItemClickListener, which must be set first. The icon is loaded through
 * GlideUtil, and onViewRecycled clears any Glide request on it. setDataList replaces the list and
 * rebinds all rows.
 */
package com.elvinix.aiservice.adapter;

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
import com.elvinix.aiservice.bean.VoiceNavigationBean;
import com.elvinix.util.GlideUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class VoiceNavigationAdapter extends RecyclerView.Adapter<VoiceNavigationAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<VoiceNavigationBean> mData;
    private OnItemClickListener mListener;

    public VoiceNavigationAdapter(Context context, List<VoiceNavigationBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<VoiceNavigationBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_voice_navigation_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so its view is never rebound to a different
        // position.
        holder.setIsRecyclable(false);
        // Declared final so the click handler captures the bean for this exact position rather
        // than reading the list again later.
        final VoiceNavigationBean voiceNavigationBean = mData.get(position);

        // Hands GlideUtil.LoadImage the bean's picture, a default mipmap resource and the target
        // icon view.
        GlideUtil.LoadImage(mContext, voiceNavigationBean.getPic(), R.mipmap.img_default_evision, holder.iv_voice_navigation_icon);
        holder.tv_voice_navigation_name.setText(voiceNavigationBean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Sends the bean's question, not the title shown in the row, together with the
                    // row view.
                    mListener.onVoiceItemClick(holder.itemView, voiceNavigationBean.getQuestion());
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing cancels any pending load for the icon and releases its image. Any exception,
        // such as Glide rejecting the context of a destroyed activity, is caught so recycling
        // carries on.
        try {
            if (holder instanceof MyViewHolder) {
                Glide.with(mContext).clear(holder.iv_voice_navigation_icon);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the current list, so that list must not be null.
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_voice_navigation_icon;
        private TextView tv_voice_navigation_name;

        public MyViewHolder(View convertView) {
            super(convertView);
            iv_voice_navigation_icon = convertView.findViewById(R.id.iv_voice_navigation_icon);
            tv_voice_navigation_name = convertView.findViewById(R.id.tv_voice_navigation_name);
        }
    }

    /**
     * Implemented by the host to react when the user picks a navigation entry.
     */
    public interface OnItemClickListener {

        void onVoiceItemClick(View itemView, String question);

    }
}
