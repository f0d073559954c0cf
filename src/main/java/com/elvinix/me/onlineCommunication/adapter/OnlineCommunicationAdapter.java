/*
 * Shows a contact list with an audio and a video button on each row, and reports button taps to
 * one listener together with the row position. The current user's code is read once from Hawk
 * storage under "uniquecode" when the adapter is built. The row whose userCode matches that code
 * has both call buttons hidden. The listener receives only a view and a position, so the caller
 * looks the contact up in its own list.
 */
package com.elvinix.me.onlineCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OnlineCommunicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<AllContactsBean.ContactDTO> mData;
    private String usercode;

    public OnlineCommunicationAdapter(Context context, List<AllContactsBean.ContactDTO> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
        // Read only once, so rows bound after the stored value changes still compare against this
        // copy until a new adapter is created.
        usercode = (String) Hawk.get("uniquecode");
    }

    /**
     * Replaces the reference without copying the list and refreshes every row.
     */
    public void setDataSource(List<AllContactsBean.ContactDTO> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_online_communication, parent, false);
        return new MyViewHolder(view);
    }

    // 构造 点击回调监听器
    public interface OnItemClickListener {
        /**
         * view is the tapped button and position is the row position captured at bind time; the
         * same applies to the video callback.
         */
        public void onItemAudioClick(View view, int position);

        public void onItemVideoClick(View view, int position);
    }

    public OnlineCommunicationAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnlineCommunicationAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps the holder out of the recycle pool, so buttons hidden on the own row are not
        // carried to another contact's row that way.
        holder.setIsRecyclable(false);
        final MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        if (mData != null && mData.size() > 0) {

            // The emptiness check runs first, so rows without a userCode never reach the
            // comparison. For rows that have one, usercode must be non-null or equals throws.
            if (!StringUtils.isEmpty(mData.get(position).getUserCode()) && usercode.equals(mData.get(position).getUserCode())) {
                myHeaderViewHolder.iv_audio_2s3c.setVisibility(View.GONE);
                myHeaderViewHolder.iv_video_2s3c.setVisibility(View.GONE);
            }
            // An empty name leaves the text view unchanged instead of clearing it.
            if (!StringUtils.isEmpty(mData.get(position).getUserName())) {
                myHeaderViewHolder.tv_name.setText(mData.get(position).getUserName() );
            }

            // Only a non-empty status of "0" gets the green dot drawable; any other value,
            // including empty, clears the background.
            if (!StringUtils.isEmpty(mData.get(position).getStatus()) && mData.get(position).getStatus().equals("0")) {
                myHeaderViewHolder.iv_red_point.setBackgroundResource(R.drawable.shape_green_point_little2);
            } else {
                myHeaderViewHolder.iv_red_point.setBackground(null);
            }
            // The image load is skipped entirely when the portrait is empty, so iv_icon keeps
            // whatever it already shows instead of getting the default_device fallback.
            if (!StringUtils.isEmpty(mData.get(position).getUserPortrait())) {
                GlideUtil.LoadTestImage(mContext, StringUtils.checkEmpty(mData.get(position).getUserPortrait()), R.mipmap.default_device,myHeaderViewHolder.iv_icon);
            }

            myHeaderViewHolder.iv_audio_2s3c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Because of this null check, taps made before setOnItemClickListener is
                        // called are only tracked and not reported.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemAudioClick(myHeaderViewHolder.iv_audio_2s3c, position);
                        }
                    } finally {
                        // Inside finally, so the tracking hooks close even if the listener throws.
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            myHeaderViewHolder.iv_video_2s3c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemVideoClick(myHeaderViewHolder.iv_video_2s3c, position);
                        }
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // The list's size is read directly, so mData must never be null.
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_icon, iv_audio_2s3c, iv_video_2s3c,iv_red_point;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            iv_audio_2s3c = (ImageView) convertView.findViewById(R.id.iv_audio_2s3c);
            iv_video_2s3c = (ImageView) convertView.findViewById(R.id.iv_video_2s3c);
            iv_red_point = (ImageView) convertView.findViewById(R.id.iv_red_point);
        }
    }
}
