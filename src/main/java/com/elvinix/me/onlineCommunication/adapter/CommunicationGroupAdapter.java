/*
 * Lists communication groups by name and turns taps into listener calls. Each row has three
 * targets: the whole row, an audio icon and a video icon. Taps on the row report the view and
 * position. Taps on the audio or video icon also pass the group's id. setDataSource swaps the list
 * and rebinds all rows, which also re-attaches the click handlers with fresh positions.
 */
package com.elvinix.me.onlineCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.onlineCommunication.bean.CommunicationGroupBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CommunicationGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CommunicationGroupBean> communicationGroupBeanList;
    /**
     * Must be set before any row is tapped, since all three click handlers call it directly.
     */
    public OnItemClickListener mOnItemClickListener;

    public CommunicationGroupAdapter(Context context, List<CommunicationGroupBean> communicationGroupBeanList){
        mContext=context;
        this.communicationGroupBeanList=communicationGroupBeanList;
        mInflater=LayoutInflater.from(context);
    }

    /**
     * Replaces the list and rebinds every row, so each handler's captured position matches the new
     * list.
     */
    public void setDataSource(List<CommunicationGroupBean> communicationGroupBeanList){
        this.communicationGroupBeanList = communicationGroupBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_communication_group, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Keeps RecyclerView from recycling this holder, so its handlers stay bound to the
        // position captured below.
        holder.setIsRecyclable(false);
        MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        // With a null or empty list no text is set and no handlers are attached.
        if(communicationGroupBeanList !=null&& communicationGroupBeanList.size()>0){
            // A null bean or null group name leaves the row's text as it was.
            if(this.communicationGroupBeanList.get(position)!=null&&
                    this.communicationGroupBeanList.get(position).getGroupName()!=null){
                myHeaderViewHolder.tv_name.setText(this.communicationGroupBeanList.get(position).getGroupName());
            }

            // The handlers capture the position from bind time, so they stay correct only while
            // the list is not changed without a rebind.
            myHeaderViewHolder.all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mOnItemClickListener.onItemClick(myHeaderViewHolder.all_item, position);
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable e) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw e;
                    }
                }
            });

            myHeaderViewHolder.iv_audio_2s3c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The group id is read from the list at click time, not at bind time, so
                        // it reflects the list currently held.
                        mOnItemClickListener.onItemAudioClick(myHeaderViewHolder.iv_audio_2s3c, position, communicationGroupBeanList.get(position).getGroupId());
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable e) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw e;
                    }
                }
            });

            myHeaderViewHolder.iv_video_2s3c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Same path as the audio handler, but reports through onItemVideoClick.
                        mOnItemClickListener.onItemVideoClick(myHeaderViewHolder.iv_video_2s3c,position,communicationGroupBeanList.get(position).getGroupId());
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable e) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw e;
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return communicationGroupBeanList.size();
    }

    /**
     * Host callbacks; the audio and video variants get the group id so the host need not look it
     * up by position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemVideoClick(View view, int postion,String groupId);

        void onItemAudioClick(View view, int postion, String groupId);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private ImageView iv_audio_2s3c;
        private ImageView iv_video_2s3c;
        private LinearLayout all_item;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_name  = convertView.findViewById(R.id.tv_name);
            iv_audio_2s3c  = convertView.findViewById(R.id.iv_audio_2s3c);
            iv_video_2s3c  = convertView.findViewById(R.id.iv_video_2s3c);
            all_item  = convertView.findViewById(R.id.all_item);
        }
    }

}
