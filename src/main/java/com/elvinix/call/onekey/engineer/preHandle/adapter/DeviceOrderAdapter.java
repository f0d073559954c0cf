/*
 * Shows a list of HistoryOrderBean records as rows built from the item_server_order layout, one
 * row per list entry. onCreateViewHolder inflates a row and MyViewHolder looks up its child views
 * once; onBindViewHolder then fills the text for a position, switches optional sections on or off,
 * and calls setUpItemEvent to attach the click handler. The list reference is shared with the
 * caller: deleteData removes from it, and addData only announces an insert the caller must already
 * have made. A listener set with setOnItemClickListener only reaches rows bound after it is set.
 */
package com.elvinix.call.onekey.engineer.preHandle.adapter;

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
import com.elvinix.call.onekey.engineer.preHandle.bean.HistoryOrderBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceOrderAdapter extends RecyclerView.Adapter<DeviceOrderAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so removals through deleteData also change the caller's list.
     */
    private List<HistoryOrderBean> mServerOrderData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public DeviceOrderAdapter(Context mContext, ArrayList<HistoryOrderBean> serverOrderData) {
        this.mContext = mContext;
        this.mServerOrderData = serverOrderData;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mServerOrderData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of its reuse pool
        // instead of handing it to another position.
        holder.setIsRecyclable(false);
        holder.tv_customer_name.setText(mServerOrderData.get(position).getRealName());
        holder.tv_digger_num.setText(mServerOrderData.get(position).getCallSerialno());
        // createTime is a long and is turned into display text by TimeUtils.parseTimeMinute.
        holder.tv_create_time.setText(TimeUtils.parseTimeMinute(mServerOrderData.get(position).getCreateTime()));
        holder.tv_order_type.setText(mServerOrderData.get(position).getProcessTypeTxt());
        holder.tv_order_num.setText(mServerOrderData.get(position).getSrvNo());
        // The request-time row is shown only when the value is non-empty; otherwise it is set to
        // GONE so it takes no space.
        if (!StringUtils.isEmpty(mServerOrderData.get(position).getRequestTime())) {
            holder.ll_request_view.setVisibility(View.VISIBLE);
            // A value that is exactly 14 characters after trimming goes through
            // DateUtils.dateStrFormat; for example " 12345678901234 " trims to 14 characters and
            // is formatted, while a 10-character value is shown trimmed but unchanged.
            if (mServerOrderData.get(position).getRequestTime().trim().length() == 14) {
                holder.tv_request_time.setText(DateUtils.dateStrFormat(mServerOrderData.get(position).getRequestTime().trim()));
            } else {
                holder.tv_request_time.setText(mServerOrderData.get(position).getRequestTime().trim());
            }
        } else {
            holder.ll_request_view.setVisibility(View.GONE);
        }
        // The maintenance row appears only for process type "ZV02"; comparing from the literal
        // side means a null process type just hides the row.
        if ("ZV02".equals(mServerOrderData.get(position).getProcessType())) {
            holder.ll_maintain_node.setVisibility(View.VISIBLE);
            holder.tv_maintain_node.setText(mServerOrderData.get(position).getMaintenanceTime());
        } else {
            holder.ll_maintain_node.setVisibility(View.GONE);
        }

        // These sections of the shared layout are hidden on every bind, so this list never shows
        // the phone, combined-order, comment, trail or CRM views.
        holder.ll_phone.setVisibility(View.GONE);
        // headIco passes through StringUtils.checkEmpty before loading, with
        // R.mipmap.default_device passed alongside it to GlideUtil.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mServerOrderData.get(position).getHeadIco()), R.mipmap.default_device, holder.iv_customer_icon);
        holder.ll_combine_order_num_view.setVisibility(View.GONE);
        holder.ll_user_comment_view.setVisibility(View.GONE);
        holder.tv_order_trail.setVisibility(View.GONE);
        holder.tv_crm_order.setVisibility(View.GONE);
        // Must run after the fields are filled; it only attaches a handler if a listener is
        // already registered.
        setUpItemEvent(holder);
    }

    /**
     * With no listener registered the row gets no click handler at all, so setting a listener
     * later does not affect rows that are already bound.
     */
    protected void setUpItemEvent(final DeviceOrderAdapter.MyViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Reads the position at click time rather than capturing the bind
                        // position, so after a deleteData shifts rows the click still maps to the
                        // entry now shown there.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos, mServerOrderData.get(pos));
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
        View view = mInflater.inflate(R.layout.item_server_order, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only notifies; the caller must have inserted the entry into the shared list at pos first, or
     * the count and the rows fall out of step.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * pos must be a valid index into the current list, or remove throws IndexOutOfBoundsException
     * before any notification is sent.
     */
    public void deleteData(int pos) {
        mServerOrderData.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * Swaps in a new list reference and redraws every row, with no per-item change information.
     */
    public void setDataList(List<HistoryOrderBean> dataList) {
        this.mServerOrderData = dataList;
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        /**
         * Receives the row view, its layout position at click time and the entry at that position.
         */
        void onItemClick(View view, int position, HistoryOrderBean entity);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_customer_name;

        TextView tv_digger_num;

        TextView tv_create_time;

        TextView tv_order_type;

        TextView tv_order_note;

        TextView tv_order_num;

        ImageView iv_customer_icon;

        ImageView iv_phone;

        LinearLayout ll_phone;

        LinearLayout ll_request_view;

        TextView tv_request_time;

        LinearLayout ll_combine_order_num_view;

        TextView tv_combine_order_num;

        TextView tv_order_trail;

        TextView tv_crm_order;
        LinearLayout ll_2020_order;
        TextView tv_user_no_comment;
        LinearLayout ll_user_comment;
        LinearLayout ll_user_comment_view;
        private ImageView iv_star_1;
        private ImageView iv_star_2;
        private ImageView iv_star_3;
        private ImageView iv_star_4;
        private ImageView iv_star_5;
        LinearLayout ll_maintain_node;
        TextView tv_maintain_node;

        /**
         * Each child is looked up once by id here and then reused on every bind; the casts assume
         * item_server_order declares these ids with matching view types, otherwise a
         * ClassCastException is thrown.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_digger_num = (TextView) view.findViewById(R.id.tv_digger_num);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
            tv_order_note = (TextView) view.findViewById(R.id.tv_order_note);
            tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
            iv_customer_icon = (ImageView) view.findViewById(R.id.iv_customer_icon);
            iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
            ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
            ll_request_view = (LinearLayout) view.findViewById(R.id.ll_request_view);
            tv_request_time = (TextView) view.findViewById(R.id.tv_request_time);
            ll_combine_order_num_view = (LinearLayout) view.findViewById(R.id.ll_combine_order_num_view);
            tv_combine_order_num = (TextView) view.findViewById(R.id.tv_combine_order_num);
            tv_order_trail = (TextView) view.findViewById(R.id.tv_order_trail);
            tv_crm_order = (TextView) view.findViewById(R.id.tv_crm_order);
            ll_2020_order = (LinearLayout) view.findViewById(R.id.ll_2020_order);
            tv_user_no_comment = (TextView) view.findViewById(R.id.tv_user_no_comment);
            ll_user_comment = (LinearLayout) view.findViewById(R.id.ll_user_comment);
            ll_user_comment_view = (LinearLayout) view.findViewById(R.id.ll_user_comment_view);
            iv_star_1 = (ImageView) view.findViewById(R.id.iv_star_1);
            iv_star_2 = (ImageView) view.findViewById(R.id.iv_star_2);
            iv_star_3 = (ImageView) view.findViewById(R.id.iv_star_3);
            iv_star_4 = (ImageView) view.findViewById(R.id.iv_star_4);
            iv_star_5 = (ImageView) view.findViewById(R.id.iv_star_5);
            ll_maintain_node = (LinearLayout) view.findViewById(R.id.ll_maintain_node);
            tv_maintain_node = (TextView) view.findViewById(R.id.tv_maintain_node);
        }
    }
}
