/*
 * Shows a list of image URLs as rows of thumbnails, one ImageView per string, and reports which
 * thumbnail was tapped. A caller passes the list to the constructor or replaces it with
 * setDataSource, which redraws every row. It registers a listener with setOnItemClickListener and
 * receives the tapped row's index through onItemClick.
 */
package com.elvinix.me.hunanTelecom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class WorkOrderDealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<String> stringList;
    public WorkOrderDealAdapter.OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;

    public WorkOrderDealAdapter(Context context,
                                List<String> stringList) {
        this.mContext = context;
        this.stringList = stringList;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next redraw; notifyDataSetChanged rebinds every visible row.
     */
    public void setDataSource(List<String> listData) {
        this.stringList  = listData;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_work_order_deal, parent, false);
        return new WorkOrderDealAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Keeps bound holders out of the recycle pool, so each holder keeps the image and click
        // handler of the one position it was bound to.
        holder.setIsRecyclable(false);
        WorkOrderDealAdapter.MyViewHolder myHolder = (WorkOrderDealAdapter.MyViewHolder) holder;
        if (stringList!=null&&stringList.size()>0){
            // Empty URLs skip loading, so the image view keeps whatever the item layout shows;
            // otherwise the default image resource is passed along with the URL.
            if (!StringUtils.isEmpty(stringList.get(position))){
                GlideUtil.LoadImage(mContext, stringList.get(position), R.mipmap.img_default_evision, myHolder.iv_handle_img);
            }
            // The bind-time position is captured here, and the listener is called without a null
            // check, so it must be set before any tap; the tracking calls sit in finally so they
            // run even if the listener throws.
            myHolder.iv_handle_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mOnItemClickListener.onItemClick(position);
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
        // Reads the list without a null check, so the adapter needs a non-null list before the
        // RecyclerView asks for its count.
        return stringList.size();
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_handle_img;

        public MyViewHolder(View convertView) {
            super(convertView);
            this.iv_handle_img = convertView.findViewById(R.id.iv_handle_img);

        }
    }
}
