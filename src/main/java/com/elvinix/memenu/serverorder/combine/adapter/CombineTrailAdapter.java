/*
 * Binds a list of FinishedOrderBean records into RecyclerView rows inflated from
 * item_combine_order. Each row gets the caller, order and address text and the caller's icon,
 * loaded as a circular image. mServerOrderData is the one list that getItemCount, onBindViewHolder
 * and the click handler all read, and setDataList swaps it out. Every bind reattaches a click
 * handler on tv_trail_combine that passes the row's current position and record to the
 * OnItemClickListener, so the listener must be set before rows are bound.
 */
package com.elvinix.memenu.serverorder.combine.adapter;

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
import com.elvinix.memenu.serverorder.combine.bean.FinishedOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CombineTrailAdapter extends RecyclerView.Adapter<CombineTrailAdapter.MyViewHolder> {
    /**
     * Used only for the image load in onBindViewHolder; the inflater is built from it once in the
     * constructor.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stored by reference, not copied, so caller edits show up on the next bind; it must not be
     * null, since getItemCount calls size() on it.
     */
    private List<FinishedOrderBean> mServerOrderData;
    private OnItemClickListener mOnItemClickListener;//item点击事件

    public CombineTrailAdapter(Context context, ArrayList<FinishedOrderBean> datas) {
        mContext = context;
        mServerOrderData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_customer_name;
        TextView tv_digger_num;
        TextView tv_create_time;
        TextView tv_order_type;
        TextView tv_order_note;
        TextView tv_order_num;
        ImageView iv_customer_icon;
        LinearLayout ll_request_view;
        TextView tv_request_time;
        TextView tv_trail_combine;
        TextView tv_order_address;

        public MyViewHolder(View view) {
            super(view);
            tv_customer_name = view.findViewById(R.id.tv_customer_name);
            tv_digger_num = view.findViewById(R.id.tv_digger_num);
            tv_create_time = view.findViewById(R.id.tv_create_time);
            tv_order_type = view.findViewById(R.id.tv_order_type);
            tv_order_note = view.findViewById(R.id.tv_order_note);
            tv_order_num = view.findViewById(R.id.tv_order_num);
            iv_customer_icon = view.findViewById(R.id.iv_customer_icon);
            ll_request_view = view.findViewById(R.id.ll_request_view);
            tv_request_time = view.findViewById(R.id.tv_request_time);
            tv_trail_combine = view.findViewById(R.id.tv_trail_combine);
            tv_order_address = view.findViewById(R.id.tv_order_address);
        }
    }

    /**
     * 自定义接口，用于回调按钮点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the whole row view (holder.itemView), not the tapped text view, together with
         * the row's position at click time and its record.
         */
        void onCombineTrailClick(View view, int position, FinishedOrderBean item);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_combine_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mServerOrderData.size();
    }

    /**
     * Reads the record at position for every field and then wires the click handler.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_customer_name.setText(mServerOrderData.get(position).getRealNameCaller());
        holder.tv_digger_num.setText(mServerOrderData.get(position).getCallSerialno());
        holder.tv_create_time.setText(TimeUtils.parseTimeMinute(mServerOrderData.get(position).getCreateTime()));
        holder.tv_order_type.setText(mServerOrderData.get(position).getProcessTypeDesc());
        holder.tv_order_note.setText(mServerOrderData.get(position).getCallReason());
        holder.tv_order_num.setText(mServerOrderData.get(position).getSrvNo());

        // The request-time row is shown and filled only when StringUtils.isEmpty reports the value
        // as not empty; otherwise it is set to GONE, which also hides a row left visible by the
        // record a recycled view showed before.
        if (!StringUtils.isEmpty(mServerOrderData.get(position).getRequest_time())) {
            holder.ll_request_view.setVisibility(View.VISIBLE);
            holder.tv_request_time.setText(mServerOrderData.get(position).getRequest_time());
        } else {
            holder.ll_request_view.setVisibility(View.GONE);
        }
        // The icon URL goes through StringUtils.checkEmpty first, and default_device is passed as
        // the fallback image.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mServerOrderData.get(position).getHeadIcoCaller()),
                R.mipmap.default_device, holder.iv_customer_icon);
        holder.tv_order_address.setText(mServerOrderData.get(position).getCallAddress());
        setUpItemEvent(holder);
    }

    /**
     * 添加点击监听事件
     */
    protected void setUpItemEvent(final MyViewHolder holder) {
        // With no listener set nothing is attached, and a recycled view keeps any handler an
        // earlier bind gave it.
        if (mOnItemClickListener != null) {
            holder.tv_trail_combine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position is read when the tap happens, so a row that has moved since
                        // it was bound reports where it now sits; that index goes straight into
                        // mServerOrderData.
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onCombineTrailClick(holder.itemView, position, mServerOrderData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    /**
     * 重置list列表数据
     */
    public void setDataList(List<FinishedOrderBean> dataList) {
        // Replaces the reference instead of filling the old list, then redraws every row because
        // no per-item change is worked out.
        this.mServerOrderData = dataList;
        notifyDataSetChanged();
    }

}
