/*
 * Binds alarm records to the rows of a RecyclerView, showing time, work type, event name, an
 * optional thumbnail and a play marker when a video exists. The adapter keeps a reference to
 * whatever list it is given, and setDataList swaps that reference and redraws every row. Taps on a
 * thumbnail go to the single OnItemClickListener, which must be set before the first tap because
 * the click handler calls it without a null check.
 */
package com.elvinix.devices.detail.warning.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.devices.detail.warning.bean.OperatorWarningBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.List;

public class OperatorWarningAdapter extends RecyclerView.Adapter<OperatorWarningAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<OperatorWarningBean> mData;
    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        /**
         * Receives the row view, its current layout position and that row's record.
         */
        void onImageClick(View view, int position, OperatorWarningBean data);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    public OperatorWarningAdapter(Context mContext, List<OperatorWarningBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDataList(List<OperatorWarningBean> dataList){
        this.mData=dataList;
        // notifyDataSetChanged rebinds every visible row, since the adapter does not work out
        // which items changed.
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_operator_warning_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Non-recyclable holders are not put back in the shared pool, so a thumbnail hidden below
        // is not carried into another record's row.
        holder.setIsRecyclable(false);
        OperatorWarningBean bean=mData.get(position);

        // Stripes the rows: even positions such as 0 and 2 get the light grey, odd ones such as 1
        // get white.
        if(position%2==0){
            holder.ll_main_view.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }else{
            holder.ll_main_view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.tv_time.setText(bean.getHappenTimeStr());
        holder.tv_type.setText(bean.getWorkTypeName());
        holder.tv_event.setText(bean.getEventName());

        // Without an image URL the thumbnail is hidden; this method never makes it visible again.
        if(!StringUtils.isEmpty(bean.getUploadImageCosUrl())){
            GlideUtil.LoadImage(mContext,bean.getUploadImageCosUrl(),R.mipmap.img_default_sany,holder.iv_event_img);
        }else{
            holder.iv_event_img.setVisibility(View.GONE);
        }

        // The play marker is set in both branches, so it only reflects whether this record has a
        // video.
        if(!StringUtils.isEmpty(bean.getUploadVideoCosUrl())){
            holder.iv_event_video_play.setVisibility(View.VISIBLE);
        }else {
            holder.iv_event_video_play.setVisibility(View.GONE);
        }

        holder.iv_event_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of capturing the bound one, so the
                // record passed matches the row as it is currently laid out.
                int position=holder.getLayoutPosition();
                mListener.onImageClick(holder.itemView,position,mData.get(position));
            }
        });
    }



    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_main_view;
        private TextView tv_time;
        private TextView tv_type;
        private TextView tv_event;
        private ImageView iv_event_img;
        private ImageView iv_event_video_play;

        public MyViewHolder(final View convertView) {
            super(convertView);
            ll_main_view = convertView.findViewById(R.id.ll_main_view);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_type = convertView.findViewById(R.id.tv_type);
            tv_event = convertView.findViewById(R.id.tv_event);
            iv_event_img = convertView.findViewById(R.id.iv_event_img);
            iv_event_video_play = convertView.findViewById(R.id.iv_event_video_play);
        }

    }
}
