/*
 * Binds work order records to list rows: each row shows an icon, a serial number, status text and
 * a formatted time, plus a details area and a handle area that forward taps to a listener with the
 * row index. Data comes in through the constructor or setDataSource, which redraws all rows. Rows
 * whose order status is 1 hide the handle area, and the details callback receives a flag that is
 * true for exactly those rows. A listener must be registered with setOnItemClickListener before
 * any tap.
 */
package com.elvinix.me.hunanTelecom.adapter;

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
import com.elvinix.me.hunanTelecom.bean.WorkOrderListBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class WorkOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<WorkOrderListBean> mData;
    public OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;

    public WorkOrderListAdapter(Context context,
                                List<WorkOrderListBean> mData) {
        this.mContext = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the given list reference and rebinds every row; positions passed to the listener index
     * into this list.
     */
    public void setDataSource(List<WorkOrderListBean> listData) {
        this.mData  = listData;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_work_order, parent, false);
        return new WorkOrderListAdapter.MyViewHolder(view);
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // ll_deal is hidden for status 1 but never made visible again here, so a reused holder
        // could carry a hidden handle area to another row; keeping holders out of recycling gives
        // each row its own inflated view.
        holder.setIsRecyclable(false);
        WorkOrderListAdapter.MyViewHolder myHolder = (WorkOrderListAdapter.MyViewHolder) holder;
        if (mData!=null&&mData.size()>0){

            // The icon is loaded on every bind, with the work order image resource passed as the
            // default image.
            GlideUtil.LoadTestImage(mContext,mData.get(position).getMacIco(),R.mipmap.ic_work_order_dig, myHolder.iv_head_icon);
            // Each text field is set only when its value is non-empty; otherwise the layout's own
            // text stays.
            if (!StringUtils.isEmpty(mData.get(position).getSerialNo())){
                myHolder.tv_serial_no.setText(mData.get(position).getSerialNo());
            }
            if (!StringUtils.isEmpty(mData.get(position).getOrderStatusDesc())){
                myHolder.tv_order_status.setText(mData.get(position).getOrderStatusDesc());
            }
            // calTime is a Long, so a null value skips formatting; a set value is turned into text
            // by TimeUtils.parseTimeChina.
            if (mData.get(position).getCalTime()!=null){

                myHolder.tv_alarm_time.setText(TimeUtils.parseTimeChina(mData.get(position).getCalTime()));
            }

            // Null-checked before comparing, since == on a null Integer unboxes and throws; a
            // status of 2, for example, leaves the handle area visible.
            if (mData.get(position).getOrderStatus()!=null&&mData.get(position).getOrderStatus() == 1){
                myHolder.ll_deal.setVisibility(View.GONE);
            }
            myHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // isDone is true only for status 1: status 1 gives true, while status 0 or
                        // null gives false.
                        mOnItemClickListener.onItemDetailClick(position,
                                mData.get(position).getOrderStatus() != null && 1 == mData.get(position).getOrderStatus());
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            myHolder.ll_deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mOnItemClickListener.onItemDealClick(position);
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
        // Reads mData without a null check, so the list must be non-null once the adapter is
        // attached.
        return mData.size();
    }

    /**
     * Both callbacks get the position captured at bind time; onItemDealClick can only fire for
     * rows whose handle area is visible, because a GONE view takes no clicks.
     */
    public interface OnItemClickListener {
        void onItemDetailClick(int position, boolean isDone);
        void onItemDealClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll_detail;
        private LinearLayout ll_deal;
        private TextView tv_serial_no;
        private TextView tv_order_status;
        private ImageView iv_head_icon;
        private TextView tv_alarm_time;
        public MyViewHolder(View convertView) {
            super(convertView);
            this.ll_detail = convertView.findViewById(R.id.ll_detail);
            this.ll_deal = convertView.findViewById(R.id.ll_deal);
            this.tv_serial_no = convertView.findViewById(R.id.tv_serial_no);
            this.tv_order_status = convertView.findViewById(R.id.tv_order_status);
            this.tv_alarm_time = convertView.findViewById(R.id.tv_alarm_time);
            this.iv_head_icon = convertView.findViewById(R.id.iv_head_icon);
        }
    }
}
