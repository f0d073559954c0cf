/*
 * Shows a list of SelfServicePreOrderBean records as rows inflated from item_self_service_order.
 * Each bind first resets the optional sections to hidden, then isStatus picks the state label, its
 * colour and which sections to show. When deviceType is 2, a payment button is also filled in from
 * isStatus and payStatus. Taps and long presses on the row's controls go to an OnItemClickListener
 * with the row's current position and its record. setDataList swaps the list and deviceType
 * together and rebinds every row, so both must be supplied as a matched pair.
 */
package com.elvinix.me.selfservice.operation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelfServiceOrderAdapter extends RecyclerView.Adapter<SelfServiceOrderAdapter.MyViewHolder> {

    // 上下文
    private Context context;
    private LayoutInflater mInflater;
    private List<SelfServicePreOrderBean> dataList;
    /**
     * Only the value 2 enables the payment button; any other value hides it.
     */
    private int deviceType;


    /**
     * The list is kept by reference, as in the device adapter, so redraws happen only through
     * setDataList.
     */
    public SelfServiceOrderAdapter(Context context, List<SelfServicePreOrderBean> dataList, int deviceType) {
        this.context = context;
        this.deviceType = deviceType;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    //刷新
    public void setDataList(List<SelfServicePreOrderBean> dataList, int deviceType) {
        // Updating deviceType together with the list keeps the payment button logic in step with
        // the records now shown.
        this.dataList = dataList;
        this.deviceType = deviceType;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the list is null.
        return dataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_self_service_order, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position while it is in this state.
        holder.setIsRecyclable(false);


        SelfServicePreOrderBean orderBean = dataList.get(position);
        holder.tv_device_num.setText(orderBean.getSerialNo());
        // These defaults run on every bind, so each status branch below only needs to turn on the
        // sections it wants.
        holder.ll_order_no.setVisibility(View.GONE);
        holder.ll_order_action.setVisibility(View.GONE);
        holder.tv_call_engineer.setVisibility(View.VISIBLE);
        holder.tv_show_desc.setVisibility(View.GONE);

        // isStatus 2 is rejected (red), 1 is order created, and 3 or 4 is completed; any other
        // value, such as 0, falls through to unprocessed (orange).
        if (2 == orderBean.getIsStatus()) {
            // 驳回
            holder.tv_state.setTextColor(Color.parseColor("#ff2800"));
            holder.tv_state.setText("已驳回");
        } else if (1 == orderBean.getIsStatus()) {
            // 已创建订单
            holder.tv_state.setTextColor(Color.parseColor("#12c700"));
            holder.tv_state.setText("已创建订单");
            // Only status 1 shows the action row with the complete button; statuses 3 and 4 show
            // the order number but keep the action row hidden.
            holder.ll_order_no.setVisibility(View.VISIBLE);
            holder.ll_order_action.setVisibility(View.VISIBLE);
            holder.tv_ser_order.setText(orderBean.getSrvNo());
        } else if (3 == orderBean.getIsStatus() || 4 == orderBean.getIsStatus()) {
            // 完工
            holder.tv_state.setTextColor(Color.parseColor("#12c700"));
            holder.tv_state.setText("已完工");
            // The completed branch shows the service order number and the description hint, and it
            // is the only branch that makes the whole row tappable.
            holder.ll_order_no.setVisibility(View.VISIBLE);
            holder.tv_ser_order.setText(orderBean.getSrvNo());
            holder.tv_show_desc.setVisibility(View.VISIBLE);

            // Wired only for statuses 3 and 4 and only if a listener is already set, so taps on
            // rows with other statuses do nothing.
            if (mOnItemClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            // Read when the tap happens, not captured at bind time, so the record
                            // passed matches the row's current position.
                            int pos = holder.getLayoutPosition();

                            mOnItemClickListener.onShowFeedbackClick(holder.itemView, pos,dataList.get(pos));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            }

        } else {
            // 未处理
            holder.tv_state.setTextColor(Color.parseColor("#ef6c00"));
            holder.tv_state.setText("未处理");
        }
        // Creation time, remark and engineer name are filled in for every status, after the status
        // branch.
        holder.tv_create_time.setText(TimeUtils.parseTimeChina(orderBean.getCreateTime()));
        holder.tv_order_desc.setText(orderBean.getPreOrderRemark());
        holder.tv_engineer_name.setText(orderBean.getSrvName());

        // For deviceType 2 the button text comes from isStatus: 3 shows a grey "awaiting engineer
        // confirmation" label, while 4 chooses the text from payStatus. Other statuses leave the
        // button's visibility as inflated.
        if (2 == deviceType) {
            if (3 == orderBean.getIsStatus()) {
                // 待工程师确认
                holder.tv_ask_for_pay.setVisibility(View.VISIBLE);
                holder.tv_ask_for_pay.setText("待工程师确认");
                holder.tv_ask_for_pay.setBackground(context.getDrawable(R.drawable.shape_grey_round_2dp));
            } else if (4 == orderBean.getIsStatus()) {
                //完工
                holder.tv_ask_for_pay.setVisibility(View.VISIBLE);
                // payStatus 0 is apply for payment, 1 is in progress and 2 is failed (all red), 3
                // is success (green) and 4 is cannot be paid (grey). Any other value shows the
                // button without setting its text or background.
                if (orderBean.getPayStatus() == 0) {
                    // 申请结款
                    holder.tv_ask_for_pay.setText("申请结款");
                    holder.tv_ask_for_pay.setBackground(context.getDrawable(R.drawable.shape_red_round_2dp));
                } else if (1 == orderBean.getPayStatus()) {
                    // 结款中
                    holder.tv_ask_for_pay.setText("结款中");
                    holder.tv_ask_for_pay.setBackground(context.getDrawable(R.drawable.shape_red_round_2dp));
                } else if (2 == orderBean.getPayStatus()) {
                    // 结款失败
                    holder.tv_ask_for_pay.setText("结款失败");
                    holder.tv_ask_for_pay.setBackground(context.getDrawable(R.drawable.shape_red_round_2dp));
                } else if (3 == orderBean.getPayStatus()) {
                    // 结款成功
                    holder.tv_ask_for_pay.setText("结款成功");
                    holder.tv_ask_for_pay.setBackground(context.getDrawable(R.drawable.shape_green_round_2dp));
                } else if (4 == orderBean.getPayStatus()) {
                    // 无法结款
                    holder.tv_ask_for_pay.setText("无法结款");
                    holder.tv_ask_for_pay.setBackground(context.getDrawable(R.drawable.shape_grey_round_2dp));
                }
            }
        } else {
            // For any deviceType other than 2 the payment button is hidden, whatever the status.
            holder.tv_ask_for_pay.setVisibility(View.GONE);
        }



        // All four control listeners below are attached only if a listener is set at bind time.
        // They are attached for every status, even when their views are hidden.
        if (mOnItemClickListener != null) {

            // The call-engineer button is shown on every row, and its tap passes the whole row
            // view.
            holder.tv_call_engineer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();

                        mOnItemClickListener.onCallEngineerClick(holder.itemView, pos,dataList.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            // Returns false, so the long press is reported to the listener but not consumed.
            holder.tv_device_num.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onDeviceNoLongClick(v, pos, dataList.get(pos));
                    return false;
                }
            });

            // The complete button sits inside ll_order_action, so it can only be tapped on
            // status-1 rows.
            holder.tv_order_complete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();

                        // Passes the tapped button rather than the row view, unlike the
                        // call-engineer and row taps.
                        mOnItemClickListener.onOrderCompleteClick(v, pos,dataList.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            // Forwards every tap, whatever text the button shows; the listener must check
            // payStatus itself.
            holder.tv_ask_for_pay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();

                        mOnItemClickListener.onOrderPayClick(v, pos,dataList.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

        }


    }


    //define interface
    public interface OnItemClickListener {
        /**
         * Called for row taps on completed orders (status 3 or 4).
         */
        void onShowFeedbackClick(View view, int position, SelfServicePreOrderBean data);
        void onCallEngineerClick(View view, int position, SelfServicePreOrderBean data);
        void onDeviceNoLongClick(View view, int position, SelfServicePreOrderBean data);
        void onOrderCompleteClick(View view, int position, SelfServicePreOrderBean data);
        void onOrderPayClick(View view, int position, SelfServicePreOrderBean data);
    }
    /**
     * Stays null until setOnItemClickListener is called; while null, no tap or long-press handlers
     * are attached.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Looks up every child view once per inflated row; ll_order_no and ll_order_action are the
     * containers whose visibility the status branches toggle.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_order_no;
        TextView tv_device_num;
        TextView tv_state;
        TextView tv_create_time;
        TextView tv_order_desc;
        TextView tv_ser_order;
        TextView tv_call_engineer;
        TextView tv_engineer_name;
        LinearLayout ll_order_action;
        TextView tv_order_complete;
        TextView tv_show_desc;
        TextView tv_ask_for_pay;

        public MyViewHolder(View view) {
            super(view);
            ll_order_no = (LinearLayout) view.findViewById(R.id.ll_order_no);
            tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            tv_order_desc = (TextView) view.findViewById(R.id.tv_order_desc);
            tv_ser_order = (TextView) view.findViewById(R.id.tv_ser_order);
            tv_call_engineer = (TextView) view.findViewById(R.id.tv_call_engineer);
            tv_engineer_name = (TextView) view.findViewById(R.id.tv_engineer_name);
            ll_order_action = (LinearLayout) view.findViewById(R.id.ll_order_action);
            tv_order_complete = (TextView) view.findViewById(R.id.tv_order_complete);
            tv_show_desc = (TextView) view.findViewById(R.id.tv_show_desc);
            tv_ask_for_pay = (TextView) view.findViewById(R.id.tv_ask_for_pay);
        }
    }
}
