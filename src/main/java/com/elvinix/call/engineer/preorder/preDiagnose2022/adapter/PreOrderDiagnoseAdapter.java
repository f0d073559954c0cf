/*
 * Binds a list of PreCallOrderBean pre-orders into RecyclerView rows inflated from
 * item_pre_order_diagnose_record. Each row shows customer, machine, distance, call status and
 * cancel or reassign details, and forwards button taps to listener interfaces the host registers
 * through setters. The host builds the adapter with a context and list, may swap data through
 * setDataList, and sets listeners at any time, because each click handler reads the listener field
 * only when tapped. Inside onBindViewHolder the blocks run in a fixed order, so later ones
 * overwrite earlier ones; for example, the cancel and reassign branches replace the call-status
 * label and colour set just before them.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022.adapter;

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
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PreOrderDiagnoseAdapter extends RecyclerView.Adapter<PreOrderDiagnoseAdapter.MyViewHolder> {
    /**
     * Holds the caller's list reference as given, and may be null; getItemCount turns null into
     * zero rows.
     */
    private List<PreCallOrderBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Becomes true through setOrderType, and no method sets it back to false.
     */
    private boolean isSpecialCheck;//是否是定检工单

    public PreOrderDiagnoseAdapter(Context context, List<PreCallOrderBean> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    public void setOrderType() {
        isSpecialCheck = true;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so all visible rows are rebound;
     * passing null is accepted and shows an empty list.
     */
    public void setDataList(List<PreCallOrderBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being attached here, since RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.item_pre_order_diagnose_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Several views below are only ever shown (ll_cancel_reason, ll_engineer_name) or only
        // ever hidden (ll_total_work_time), so a holder's visibility can carry over from an
        // earlier bind; marking it non-recyclable keeps it out of the pool used for other
        // positions.
        holder.setIsRecyclable(false);
        // Position must be below mData.size(); if the list shrinks without a notify call, get
        // throws IndexOutOfBoundsException.
        PreCallOrderBean preCallOrderBean = mData.get(position);

        if (StringUtils.isEmpty(preCallOrderBean.getUserName())) {
            holder.ll_customer_name.setVisibility(View.GONE);
        } else {
            holder.ll_customer_name.setVisibility(View.VISIBLE);
            holder.tv_customer_name.setText(preCallOrderBean.getUserName());
        }

        holder.tv_device_no.setText(preCallOrderBean.getSerialNo());
        if (StringUtils.isEmpty(preCallOrderBean.getMachineNickName())) {
            holder.ll_nick_name.setVisibility(View.GONE);
        } else {
            holder.ll_nick_name.setVisibility(View.VISIBLE);
            holder.tv_nick_name.setText(preCallOrderBean.getMachineNickName());
        }
        GlideUtil.LoadCircleYellowImage(
                mContext,
                StringUtils.checkEmpty(preCallOrderBean.getMachineIco())
                , R.mipmap.img_default_sany
                , holder.iv_digger);

        holder.tv_create_time.setText(preCallOrderBean.getCreateTime());

        //距离
        if ((!StringUtils.isEmpty(preCallOrderBean.getNavigateDistance())) && preCallOrderBean.getPreOrderStatus() == 0) {
            holder.ll_distance.setVisibility(View.VISIBLE);
            holder.tv_distance.setText(preCallOrderBean.getNavigateDistance());
        } else {
            holder.ll_distance.setVisibility(View.GONE);
        }

        // The fault-detail link is hidden only when both faultTips and faultPreWorkTime are empty;
        // one non-empty value is enough to show it.
        if (StringUtils.isEmpty(preCallOrderBean.getFaultTips()) && StringUtils.isEmpty(preCallOrderBean.getFaultPreWorkTime())) {
            holder.tv_order_fault_detail.setVisibility(View.GONE);

        } else {
            holder.tv_order_fault_detail.setVisibility(View.VISIBLE);
        }

        //定检工单有定检建议和预计时长
        if (2 == preCallOrderBean.getSerialType()) {
            holder.tv_order_fault_detail.setVisibility(View.VISIBLE);
        }
        //如果是已沟通，显示通话时长
        if (1 == preCallOrderBean.getCallStatus()) {
            holder.tv_status.setText("已沟通：" + TimeUtils.formatDateTime(preCallOrderBean.getCallDuration()));
            holder.tv_status.setTextSize(14);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_green));

        } else if (2 == preCallOrderBean.getCallStatus()) {
            holder.tv_status.setText("沟通失败：" + preCallOrderBean.getCallCount() + "次");
            holder.tv_status.setTextSize(14);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_yellow));
        } else if (3 == preCallOrderBean.getCallStatus()) {
            holder.tv_status.setText("按需沟通");
            holder.tv_status.setTextSize(16);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_light_green));
        } else {
            holder.tv_status.setText("未沟通");
            holder.tv_status.setTextSize(16);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_red));
        }

        //取消按钮
        holder.layout_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback.onClick_enter runs first; the finally block runs onClick_exit and
                // SensorsDataAutoTrackHelper.trackViewOnClick even if the listener throws or is
                // null. Every click handler in this method uses this same wrapper.
                Callback.onClick_enter(v);
                try {
                    if (onCancelOrderClickListener != null) {
                        onCancelOrderClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        //开始诊断绑定点击事件
        holder.layout_start_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onStartCallClickListener != null) {
                        onStartCallClickListener.OnItemClick(v, position);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // The handler is attached on every bind, but taps can reach it only while the link is
        // visible per the serialType and fault-field rules above.
        holder.tv_order_fault_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onFaultDetailClickListener != null) {
                        onFaultDetailClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //取消后的开始沟通按钮绑定点击事件
        holder.layout_start_call_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onStartCallClickListener != null) {
                        onStartCallClickListener.OnItemClick(v, position);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //改派按钮逻辑
        if (preCallOrderBean.getPreOrderSource() == 1 || preCallOrderBean.getPreOrderSource() == 3 || preCallOrderBean.getPreOrderSource() == 4 || preCallOrderBean.getPreOrderSource() == 5 || preCallOrderBean.getPreOrderSource() == 6) {
            holder.tv_cancel_order.setText("取消");
            holder.layout_finish_order.setVisibility(View.GONE);
        } else {
            holder.tv_cancel_order.setText("改派");
            holder.layout_start_call.setVisibility(View.VISIBLE);
            holder.layout_finish_order.setVisibility(View.VISIBLE);
        }
        // When the value is non-empty only the text is set; visibility is left as the view already
        // has it.
        if ((StringUtils.isEmpty(preCallOrderBean.getTotalWorktime()))) {
            holder.ll_total_work_time.setVisibility(View.GONE);
        } else {
            holder.tv_total_work_time.setText(preCallOrderBean.getTotalWorktime());
        }
        if ((StringUtils.isEmpty(preCallOrderBean.getMaintainStep()))) {
            holder.ll_maintain_step.setVisibility(View.GONE);
        } else {
            holder.ll_maintain_step.setVisibility(View.VISIBLE);
            holder.tv_maintain_step.setText(preCallOrderBean.getMaintainStep());
        }


        // Create-order taps reach the listener only while the button is visible; the cancel and
        // reassign branches below hide it.
        holder.layout_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onCreateOrderClickListener != null) {
                        onCreateOrderClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });


        //显示改派信息
        holder.ll_cc_time.setVisibility(View.GONE);
        holder.ll_addition_call.setVisibility(View.GONE);
        holder.layout_start_call_1.setVisibility(View.GONE);
        // The state constants are Strings parsed with Integer.parseInt on each bind, so each must
        // hold a decimal integer or NumberFormatException is thrown. Any of the four cancel states
        // replaces the call-status text and colour with a grey cancelled label, hides every action
        // button, and shows the cancel reason plus the second start-call button.
        if (preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_ENGINEER) || preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_OUTTIME) || preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_CUSTOMER) || preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_COMPLETE)) {
            holder.tv_status.setText("已取消");
            holder.layout_cancel_order.setVisibility(View.GONE);
            holder.layout_finish_order.setVisibility(View.GONE);
            holder.layout_start_call.setVisibility(View.GONE);
            holder.ll_addition_call.setVisibility(View.VISIBLE);
            holder.layout_start_call_1.setVisibility(View.VISIBLE);
            holder.layout_create_order.setVisibility(View.GONE);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_gray));
            holder.ll_cancel_reason.setVisibility(View.VISIBLE);
            holder.tv_cancel_reason.setText(preCallOrderBean.getCancelReason());
            // An empty ccOrderTime leaves ll_cc_time hidden from the reset above; otherwise it
            // shows with the cancel-time label.
            if ((StringUtils.isEmpty(preCallOrderBean.getCcOrderTime()))) {

            } else {
                holder.ll_cc_time.setVisibility(View.VISIBLE);
                holder.tv_cc_time_name.setText("取消时间:");
                holder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }
        } else if (preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_REASSIGN)) {
            holder.tv_status.setText("已改派");
            holder.layout_cancel_order.setVisibility(View.GONE);
            holder.layout_start_call.setVisibility(View.GONE);
            holder.layout_finish_order.setVisibility(View.GONE);
            holder.layout_create_order.setVisibility(View.GONE);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_gray));
            holder.ll_engineer_name.setVisibility(View.VISIBLE);
            holder.tv_engineer_name.setText(preCallOrderBean.getReassignSrvBpName());
            if ((StringUtils.isEmpty(preCallOrderBean.getCcOrderTime()))) {

            } else {
                holder.ll_cc_time.setVisibility(View.VISIBLE);
                holder.tv_cc_time_name.setText("改派时间:");
                holder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }
        }
        // Runs for every status, after the branches above. With a non-empty reassignBefore and
        // ccOrderTime, a cancelled order's cancel-time label is overwritten with the reassign-time
        // label, because this block sets it last.
        if ((StringUtils.isEmpty(preCallOrderBean.getReassignBefore()))) {
            holder.ll_reassign_engineer.setVisibility(View.GONE);
        } else {
            holder.ll_reassign_engineer.setVisibility(View.VISIBLE);
            holder.tv_reassign_engineer.setText(preCallOrderBean.getReassignBefore());
            if ((StringUtils.isEmpty(preCallOrderBean.getCcOrderTime()))) {

            } else {
                holder.ll_cc_time.setVisibility(View.VISIBLE);
                holder.tv_cc_time_name.setText("改派时间:");
                holder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }
        }
        // Taps on the row body are forwarded only while preOrderStatus is 0; for any other status
        // the tap is still tracked but no listener runs.
        holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onOrderDetailClickListener != null && preCallOrderBean.getPreOrderStatus() == 0) {
                        onOrderDetailClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //结束工单
        holder.layout_finish_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onFinishOrderClickListener != null) {
                        onFinishOrderClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // The source label is the same fixed text for every row, whatever preOrderSource holds.
        holder.tv_order_source.setText("预诊断预订单");
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list, so the RecyclerView shows nothing rather than
        // throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up every row view once per inflated row so that binding only sets text, visibility and
     * listeners. As a non-static inner class, each holder keeps a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_no;
        TextView tv_create_time;
        TextView tv_status;
        TextView tv_cancel_order;
        TextView tv_cancel_reason;
        TextView tv_engineer_name;
        TextView tv_nick_name;//昵称

        ImageView iv_digger;

        LinearLayout ll_status;

        LinearLayout layout_cancel_order;//取消按钮
        LinearLayout layout_create_order;//新建按钮
        LinearLayout layout_start_call;//开始沟通按钮
        LinearLayout ll_main_view;//订单主体

        LinearLayout ll_nick_name;//昵称布局
        LinearLayout ll_cancel_reason;
        LinearLayout ll_engineer_name;
        LinearLayout layout_finish_order;//结束按钮
        LinearLayout ll_distance;
        TextView tv_distance;
        LinearLayout ll_customer_name;
        TextView tv_customer_name;
        TextView tv_order_fault_detail;

        //检测工作
        LinearLayout ll_total_work_time;//检测工作时间布局
        TextView tv_total_work_time;
        LinearLayout ll_maintain_step;//维修步骤
        TextView tv_maintain_step;

        LinearLayout ll_handle_time;

        LinearLayout ll_cc_time;//改派/取消时间
        TextView tv_cc_time_name;
        TextView tv_cc_time_value;
        TextView tv_order_source;
        LinearLayout ll_addition_call;
        LinearLayout layout_start_call_1;//开始沟通按钮,修改布局信息
        LinearLayout ll_reassign_engineer;//改派人
        TextView tv_reassign_engineer;

        /**
         * Each id must exist in item_pre_order_diagnose_record; findViewById returns null for a
         * missing id, and the first call on that field in onBindViewHolder would then throw
         * NullPointerException.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_customer_name =  itemView.findViewById(R.id.tv_customer_name);
            tv_device_no =  itemView.findViewById(R.id.tv_device_no);
            tv_nick_name =  itemView.findViewById(R.id.tv_nick_name);
            tv_create_time =  itemView.findViewById(R.id.tv_create_time);

            iv_digger =  itemView.findViewById(R.id.iv_digger);

            ll_nick_name =  itemView.findViewById(R.id.ll_nick_name);
            layout_cancel_order =  itemView.findViewById(R.id.layout_cancel_order);
            layout_start_call =  itemView.findViewById(R.id.layout_start_call);
            layout_create_order =  itemView.findViewById(R.id.layout_create_order);
            ll_status =  itemView.findViewById(R.id.ll_status);
            tv_status =  itemView.findViewById(R.id.tv_status);
            tv_cancel_order =  itemView.findViewById(R.id.tv_cancel_order);
            ll_main_view =  itemView.findViewById(R.id.ll_main_view);
            ll_cancel_reason =  itemView.findViewById(R.id.ll_cancel_reason);
            tv_cancel_reason =  itemView.findViewById(R.id.tv_cancel_reason);
            ll_engineer_name =  itemView.findViewById(R.id.ll_engineer_name);
            tv_engineer_name =  itemView.findViewById(R.id.tv_engineer_name);
            layout_finish_order =  itemView.findViewById(R.id.layout_finish_order);
            ll_distance =  itemView.findViewById(R.id.ll_distance);
            tv_distance =  itemView.findViewById(R.id.tv_distance);

            ll_customer_name =  itemView.findViewById(R.id.ll_customer_name);

            ll_total_work_time =  itemView.findViewById(R.id.ll_total_work_time);
            tv_total_work_time =  itemView.findViewById(R.id.tv_total_work_time);
            ll_maintain_step =  itemView.findViewById(R.id.ll_maintain_step);
            tv_maintain_step =  itemView.findViewById(R.id.tv_maintain_step);
            ll_handle_time =  itemView.findViewById(R.id.ll_handle_time);

            ll_cc_time =  itemView.findViewById(R.id.ll_cc_time);
            tv_cc_time_name =  itemView.findViewById(R.id.tv_cc_time_name);
            tv_cc_time_value =  itemView.findViewById(R.id.tv_cc_time_value);
            tv_order_source =  itemView.findViewById(R.id.tv_order_source);
            ll_addition_call =  itemView.findViewById(R.id.ll_addition_call);
            layout_start_call_1 =  itemView.findViewById(R.id.layout_start_call_1);
            ll_reassign_engineer =  itemView.findViewById(R.id.ll_reassign_engineer);
            tv_reassign_engineer =  itemView.findViewById(R.id.tv_reassign_engineer);
            tv_order_fault_detail =  itemView.findViewById(R.id.tv_order_fault_detail);
        }
    }


    //创建ItemClickListener接口类,对外暴露item点击事件
    public interface OnCancelOrderClickListener {
        /**
         * Receives the row's bind-time position and order bean when the cancel or reassign button
         * is tapped.
         */
        void OnItemClick(View v, int position, PreCallOrderBean callOrder);
    }

    OnCancelOrderClickListener onCancelOrderClickListener;

    public void setOnCancelOrderClickListener(OnCancelOrderClickListener
                                                      onCancelOrderClickListener) {
        this.onCancelOrderClickListener = onCancelOrderClickListener;
    }

    /**
     * Shared by both start-call buttons and, unlike the other listeners, given no bean.
     */
    public interface OnStartCallClickListener {
        void OnItemClick(View v, int position);
    }

    OnStartCallClickListener onStartCallClickListener;

    public void setOnStartCallClickListener(OnStartCallClickListener
                                                    onStartCallClickListener) {
        this.onStartCallClickListener = onStartCallClickListener;
    }

    /**
     * Fired by layout_create_order with the bind-time position and bean.
     */
    public interface OnCreateOrderClickListener {
        void OnItemClick(View v, int position, PreCallOrderBean callOrder);
    }

    OnCreateOrderClickListener onCreateOrderClickListener;

    public void setOnCreateOrderClickListener(OnCreateOrderClickListener
                                                      onCreateOrderClickListener) {
        this.onCreateOrderClickListener = onCreateOrderClickListener;
    }

    /**
     * Fired only for rows whose preOrderStatus is 0, per the row-body click check.
     */
    public interface OnOrderDetailClickListener {
        void OnItemClick(View v, int position, PreCallOrderBean callOrder);
    }

    OnOrderDetailClickListener onOrderDetailClickListener;

    public void setOnOrderDetailClickListener(OnOrderDetailClickListener
                                                      onOrderDetailClickListener) {
        this.onOrderDetailClickListener = onOrderDetailClickListener;
    }

    public interface OnCopyOrderClickListener {
        void OnItemClick(View v, int position, PreCallOrderBean callOrder);
    }

    OnCopyOrderClickListener onCopyOrderClickListener;

    public void setOnCopyOrderClickListener(OnCopyOrderClickListener
                                                    onCopyOrderClickListener) {
        this.onCopyOrderClickListener = onCopyOrderClickListener;
    }


    //故障提示事件
    public interface OnFaultDetailClickListener {
        void OnItemClick(View v, int position, PreCallOrderBean callOrder);
    }

    OnFaultDetailClickListener onFaultDetailClickListener;

    public void setOnFaultDetailClickListener(OnFaultDetailClickListener
                                                      onFaultDetailClickListener) {
        this.onFaultDetailClickListener = onFaultDetailClickListener;
    }

    //结束工单监听器
    public interface OnFinishOrderClickListener {
        void OnItemClick(View v, int position, PreCallOrderBean callOrder);
    }

    OnFinishOrderClickListener onFinishOrderClickListener;

    public void setOnFinishOrderClickListener(OnFinishOrderClickListener onFinishOrderClickListener) {
        this.onFinishOrderClickListener = onFinishOrderClickListener;
    }
}
