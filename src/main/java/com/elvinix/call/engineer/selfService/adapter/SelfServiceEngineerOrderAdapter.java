/*
 * Shows pre-order records of type SelfServicePreOrderBean as rows built from
 * item_self_service_engineer_order, and routes each row's buttons to an OnItemClickListener.
 * Binding first hides the order-number row, the action row and the feedback text. It then shows
 * parts of the row according to getIsStatus: 2, 1, 3 or 4, or any other value. A second check, for
 * getDeviceType 2, shows a payment button whose text and background follow isStatus and
 * getPayStatus. Every click handler looks up the bean by the holder's position at tap time and
 * wraps the listener call in Dynatrace enter/exit callbacks and a Sensors click track. The list is
 * held by reference; setDataList replaces it, while addData only sends an insert notice.
 */
package com.elvinix.call.engineer.selfService.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelfServiceEngineerOrderAdapter extends RecyclerView.Adapter<SelfServiceEngineerOrderAdapter.MyViewHolder> {

    private Context                 mContext;
    /**
     * Must not be null, since getItemCount calls size() on it; it is the caller's list, not a
     * copy.
     */
    private List<SelfServicePreOrderBean> dataList;
    private LayoutInflater          mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Takes an ArrayList here, while setDataList accepts any List.
     */
    public SelfServiceEngineerOrderAdapter(Context context, ArrayList<SelfServicePreOrderBean> datas) {
        mContext = context;
        dataList = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Read while binding, so handlers attach only to rows bound after a listener is set.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Marks the holder as not recyclable, so it stays out of the shared view pool while this
        // flag is set.
        holder.setIsRecyclable(false);
        final SelfServicePreOrderBean bean = dataList.get(position);
        holder.tv_customer_name.setText(bean.getSrvNameSelf());
        holder.tv_digger_num.setText(bean.getSerialNo());
        // TimeUtils.parseTimeMinute turns the raw creation time into the displayed text.
        holder.tv_create_time.setText(TimeUtils.parseTimeMinute(bean.getCreateTime()));
        // Hides the optional sections first, so each status branch below only has to show what it
        // needs, and a rebind starts from a known state.
        holder.ll_order_no.setVisibility(View.GONE);
        holder.ll_order_action.setVisibility(View.GONE);
        holder.tv_show_desc.setVisibility(View.GONE);
        // Status 2 gets a colored label only, with no order number and no action buttons.
        if (2 == bean.getIsStatus()) {
            holder.tv_order_state.setTextColor(Color.parseColor("#ff2800"));
            holder.tv_order_state.setText("已驳回");
        } else if (1 == bean.getIsStatus()) {
            holder.tv_order_state.setTextColor(Color.parseColor("#12c700"));
            holder.tv_order_state.setText("已创建订单");
            holder.ll_order_no.setVisibility(View.VISIBLE);
            holder.tv_order_num.setText(bean.getSrvNo());
        } else if (3 == bean.getIsStatus() || 4 == bean.getIsStatus()) {
            holder.tv_order_state.setTextColor(Color.parseColor("#12c700"));
            holder.tv_order_state.setText("已完工");
            holder.ll_order_no.setVisibility(View.VISIBLE);
            holder.tv_order_num.setText(bean.getSrvNo());
            holder.tv_show_desc.setVisibility(View.VISIBLE);
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_enter(view);
                        try {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onShowFeedbackClick(holder.itemView, pos, dataList.get(pos));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });
            }
        } else {
            holder.tv_order_state.setTextColor(Color.parseColor("#ef6c00"));
            holder.tv_order_state.setText("未处理");
            holder.ll_order_action.setVisibility(View.VISIBLE);
        }

        holder.tv_order_note.setText(bean.getPreOrderRemark());

        // The payment button starts hidden and appears only for device type 2 with status 3 or 4.
        holder.tv_ask_for_pay.setVisibility(View.GONE);
        if (2 ==bean.getDeviceType()){
            // With status 3 the button is green and, when tapped, calls onAllowPay for the row at
            // its current position.
            if (3 == bean.getIsStatus()) {
                holder.tv_ask_for_pay.setVisibility(View.VISIBLE);
                holder.tv_ask_for_pay.setText("允许结款");
                holder.tv_ask_for_pay.setBackground(mContext.getDrawable(R.drawable.shape_green_round_2dp));
                holder.tv_ask_for_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_enter(view);
                        try {
                            int pos = holder.getLayoutPosition();
                            mOnItemClickListener.onAllowPay(holder.itemView, pos, dataList.get(pos));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });
            } else if (4 == bean.getIsStatus()) {
                holder.tv_ask_for_pay.setVisibility(View.VISIBLE);
                // With status 4 the label and background follow payStatus 0 to 4; for example,
                // payStatus 2 gives a red background. Any other payStatus leaves the button
                // visible with the text and background it already had.
                if (0 == bean.getPayStatus()) {
                    holder.tv_ask_for_pay.setText("未结款");
                    holder.tv_ask_for_pay.setBackground(mContext.getDrawable(R.drawable.shape_grey_round_2dp));
                } else if (1 == bean.getPayStatus()) {
                    holder.tv_ask_for_pay.setText("结款中");
                    holder.tv_ask_for_pay.setBackground(mContext.getDrawable(R.drawable.shape_grey_round_2dp));
                } else if (2 == bean.getPayStatus()) {
                    holder.tv_ask_for_pay.setText("结款失败");
                    holder.tv_ask_for_pay.setBackground(mContext.getDrawable(R.drawable.shape_red_round_2dp));
                } else if (3 == bean.getPayStatus()) {
                    holder.tv_ask_for_pay.setText("结款成功");
                    holder.tv_ask_for_pay.setBackground(mContext.getDrawable(R.drawable.shape_green_round_2dp));
                } else if (4 == bean.getPayStatus()) {
                    holder.tv_ask_for_pay.setText("无法结款");
                    holder.tv_ask_for_pay.setBackground(mContext.getDrawable(R.drawable.shape_grey_round_2dp));
                }
            }
        }


        // The avatar is loaded through GlideUtil with a default mipmap only when a URL is present;
        // otherwise the image view is left as it was.
        if (!StringUtils.isEmpty(bean.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, bean.getHeadIco(), R.mipmap.forum_head_default,
                    holder.iv_customer_icon);
        }
        // Wires the abort, create and phone handlers on every bind, after the status-specific
        // parts are set.
        setUpItemEvent(holder);
    }

    /**
     * Attaches three handlers only when a listener exists. The abort and create handlers are set
     * whatever the status, but their buttons can only be seen when the action row is shown, that
     * is for a status other than 1 to 4.
     */
    protected void setUpItemEvent(final MyViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.tv_order_abort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        // Looks up the position at tap time, so the bean still matches the row
                        // after inserts or removals.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onAbortClick(holder.itemView, pos, dataList.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });

            holder.tv_order_create.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onCreateOrderClick(holder.itemView, pos, dataList.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });

            // The phone row passes only the phone string from getSrvTelSelf, not the whole bean.
            holder.ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemPhoneClick(holder.itemView, pos, dataList.get(pos).getSrvTelSelf());
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_self_service_engineer_order, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Only sends the insert notice; the caller must already have added the item at pos to the same
     * list instance this adapter holds, or the item count and the notice will disagree.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    /**
     * Keeps the given list itself and rebinds every visible row, which also reapplies the
     * status-dependent visibility.
     */
    public void setDataList(List<SelfServicePreOrderBean> data) {
        dataList = data;
        this.notifyDataSetChanged();
    }

    /**
     * Cancels any pending avatar load for this holder; any exception from Glide is swallowed so
     * recycling carries on.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof MyViewHolder) {
                Glide.with(mContext).clear(holder.iv_customer_icon);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives one callback per row action; each passes the row view, its position at tap time and
     * either the bean or, for the phone, a string.
     */
    public interface OnItemClickListener {

        void onCreateOrderClick(View view, int pos, SelfServicePreOrderBean bean);

        void onItemPhoneClick(View view, int pos, String phone);

        void onAbortClick(View view, int pos, SelfServicePreOrderBean bean);

        void onShowFeedbackClick(View view, int pos, SelfServicePreOrderBean bean);

        void onAllowPay(View view, int pos, SelfServicePreOrderBean bean);

    }

    /**
     * Looks up every child view once, when the holder is created; binding then only changes text,
     * visibility and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_customer_name;
        TextView tv_digger_num;
        TextView tv_create_time;
        TextView tv_order_state;
        TextView tv_order_note;
        TextView tv_order_num;

        ImageView iv_customer_icon;
        LinearLayout ll_order_no;
        ImageView iv_phone;
        LinearLayout ll_phone;
        LinearLayout ll_request_view;
        TextView tv_request_time;
        LinearLayout ll_order_action;
        TextView tv_order_abort;
        TextView tv_order_create;
        TextView   tv_show_desc;
        TextView   tv_ask_for_pay;



        public MyViewHolder(View view) {
            super(view);
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_digger_num = (TextView) view.findViewById(R.id.tv_digger_num);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
            tv_order_note = (TextView) view.findViewById(R.id.tv_order_note);
            tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
            iv_customer_icon = (ImageView) view.findViewById(R.id.iv_customer_icon);
            ll_order_no = (LinearLayout) view.findViewById(R.id.ll_order_no);
            iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
            ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
            ll_request_view = (LinearLayout) view.findViewById(R.id.ll_request_view);
            tv_request_time = (TextView) view.findViewById(R.id.tv_request_time);
            ll_order_action = (LinearLayout) view.findViewById(R.id.ll_order_action);
            tv_order_abort = (TextView) view.findViewById(R.id.tv_order_abort);
            tv_order_create = (TextView) view.findViewById(R.id.tv_order_create);
            tv_show_desc = (TextView) view.findViewById(R.id.tv_show_desc);
            tv_ask_for_pay = (TextView) view.findViewById(R.id.tv_ask_for_pay);
        }
    }
}
