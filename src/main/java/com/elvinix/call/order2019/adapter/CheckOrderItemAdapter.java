/*
 * Shows check orders in a RecyclerView, one item_check_order row per CheckOrderData in the list
 * given to the constructor or later to setDataList. onBindViewHolder fills each row with the
 * caller name, number, formatted creation time, type label, reason, service number and a circular
 * avatar. It then wires the click handlers, but only if a listener was set before that row was
 * bound. Taps on a row and on its phone area go to OnItemClickListener along with the row
 * position. The row tap also passes the whole entry, and the phone tap passes the caller's mobile
 * number.
 */
package com.elvinix.call.order2019.adapter;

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
import com.elvinix.call.order2019.bean.CheckOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckOrderItemAdapter extends RecyclerView.Adapter<CheckOrderItemAdapter.MyViewHolder> {

    private Context mContext;
    private List<CheckOrderBean.CheckOrderData> mServerOrderData;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the given list itself, not a copy, so deleteData removes entries from the caller's
     * list; a null list makes getItemCount throw.
     */
    public CheckOrderItemAdapter(Context context, ArrayList<CheckOrderBean.CheckOrderData> datas) {
        mContext = context;
        mServerOrderData = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Set this before rows are bound: setUpItemEvent attaches handlers only when the listener is
     * non-null at bind time, so rows bound earlier stay without handlers until they are bound
     * again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {

        return mServerOrderData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_customer_name.setText(mServerOrderData.get(position).getRealNameCaller());
        holder.tv_digger_num.setText(mServerOrderData.get(position).getCallSerialno());
        holder.tv_create_time.setText(TimeUtils.parseTimeMinute(mServerOrderData.get(position).getCreateTime()));
        // processTypeDesc is the default label, and orderWay 4 or 5 replaces it with a fixed one;
        // e.g. orderWay 4 shows 联合巡检 whatever processTypeDesc holds, while orderWay 2 keeps
        // processTypeDesc.
        String txt = mServerOrderData.get(position).getProcessTypeDesc();
//        4：联合巡检、5：专项巡检
        if (4 == mServerOrderData.get(position).getOrderWay()) {
            txt = "联合巡检";
        } else if (5 == mServerOrderData.get(position).getOrderWay()) {
            txt = "专项巡检";
        }
        holder.tv_order_type.setText(txt);
        holder.tv_order_note.setText(mServerOrderData.get(position).getCallReason());
        holder.tv_order_num.setText(mServerOrderData.get(position).getSrvNo());
        holder.tv_nav.setVisibility(View.GONE);
        // The avatar string goes through StringUtils.checkEmpty before GlideUtil loads it into the
        // circular icon, with R.mipmap.default_device passed as the default resource.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mServerOrderData.get(position).getHeadIcoCaller()), R.mipmap.default_device, holder.iv_customer_icon);
        // Handlers are attached again on every bind because holders are recycled; the position is
        // read from the holder at click time, not captured here.
        setUpItemEvent(holder);
    }

    /**
     * Each handler is wrapped in Callback enter/exit, and the exit and the Sensors click tracking
     * sit in finally, so they run even when the listener throws or the tap returns early.
     */
    protected void setUpItemEvent(final MyViewHolder holder) {
        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // RecyclerView reports NO_POSITION (-1) for a row that is being removed or
                        // whose data changed; returning here keeps -1 from being used as a list
                        // index.
                        int layoutPosition = holder.getAdapterPosition();
                        if (layoutPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mOnItemClickListener.onItemClick(holder.itemView, layoutPosition, mServerOrderData.get(layoutPosition));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            holder.ll_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Reads the layout position, i.e. where the row sits on screen, and passes
                        // that entry's mobileCaller as the phone value.
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickListener.onItemPhoneClick(holder.itemView, layoutPosition, mServerOrderData.get(layoutPosition).getMobileCaller());
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies its layout params.
        View view = mInflater.inflate(R.layout.item_check_order, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Looks up each row's child views once at creation so binding reuses them instead of searching
     * the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_customer_name;//    联系人
        TextView tv_digger_num;//    电挖编号
        TextView tv_create_time;//    单子申请时间
        TextView tv_order_type;//        订单类型
        TextView tv_order_note;//        订单备注
        TextView tv_order_num;//        订单编号
        TextView tv_nav;//    地址导航
        ImageView iv_customer_icon;//    联系人头像
        ImageView iv_phone;
        LinearLayout ll_phone;

        public MyViewHolder(View view) {
            super(view);
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_digger_num = (TextView) view.findViewById(R.id.tv_digger_num);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            tv_order_type = view.findViewById(R.id.tv_order_type);
            tv_order_note = view.findViewById(R.id.tv_order_note);
            tv_order_num = view.findViewById(R.id.tv_order_num);
            tv_nav = view.findViewById(R.id.tv_nav);
            iv_customer_icon = view.findViewById(R.id.iv_customer_icon);
            iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
            ll_phone = view.findViewById(R.id.ll_phone);
        }
    }


    /**
     * Only notifies an insert at position; the entry must already be in the list, because this
     * method does not add it.
     */
    public void addData(int position) {
        notifyItemInserted(position);
    }

    /**
     * The list is changed before notifying so the count RecyclerView then reads matches; a
     * position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void deleteData(int position) {
        mServerOrderData.remove(position);
        notifyItemRemoved(position);

    }

    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void setDataList(List<CheckOrderBean.CheckOrderData> dataList) {
        this.mServerOrderData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen using this adapter; onItemClick gets the tapped row's entry and
     * onItemPhoneClick that entry's mobileCaller string.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CheckOrderBean.CheckOrderData data);

        void onItemPhoneClick(View view, int position, String phone);
    }

}
