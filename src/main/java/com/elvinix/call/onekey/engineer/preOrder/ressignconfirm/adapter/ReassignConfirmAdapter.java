/*
 * Binds a list of PreCallOrderBean records into RecyclerView rows inflated from
 * item_engineer_reassign_confirm. Each row shows or hides fields, a handling label and a status
 * badge according to bean values such as preOrderStatus, preOrderSource, grabType and haltFlag.
 * Data arrives through the constructor or setDataList. onBindViewHolder then reads one bean per
 * position and writes it into the views that MyViewHolder looks up once per row. Taps on five row
 * areas go to five optional listener interfaces, each given the view, position and bean. Inside a
 * bind, later blocks overwrite what earlier blocks set, so the order of the blocks decides what a
 * row finally shows.
 */
package com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ReassignConfirmAdapter extends RecyclerView.Adapter<ReassignConfirmAdapter.MyViewHolder> {

    /**
     * Kept for resource lookups and Glide loading during binding, so it must outlive the adapter's
     * use.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's own list, not a copy, and may be null; getItemCount treats null as an
     * empty list.
     */
    private List<PreCallOrderBean> mData;
    /**
     * Starts false and is only ever set to true by setOrderType; it only changes the source label
     * of rows whose preOrderSource is 3.
     */
    private boolean isSpecialCheck;

    public ReassignConfirmAdapter(Context context, List<PreCallOrderBean> list) {
        mContext = context;
        mData = list;
        // The inflater is created once here and reused by every onCreateViewHolder call.
        mInflater = LayoutInflater.from(context);
    }

    // 专项巡检页面区分化显示
    public void setOrderType() {
        // Does not notify the adapter, so rows already bound keep their old source label until
        // they are bound again; call it before setting data or before the first layout.
        isSpecialCheck = true;
    }

    public void setDataList(List<PreCallOrderBean> list) {
        // Replaces the list reference, and notifyDataSetChanged rebinds every visible row; passing
        // null empties the list through getItemCount.
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public ReassignConfirmAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params, while
        // RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_engineer_reassign_confirm, parent, false);
        return new ReassignConfirmAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReassignConfirmAdapter.MyViewHolder holder, final int position) {
        // Some views here, such as ll_cancel_reason, ll_action_view and ll_engineer_name, are only
        // ever switched to VISIBLE. A reused holder would therefore carry them into another row,
        // and marking the holder non-recyclable keeps each row's visibility state its own.
        holder.setIsRecyclable(false);
        final PreCallOrderBean preCallOrderBean = mData.get(position);
        //客户名称
        if (StringUtils.isEmpty(preCallOrderBean.getUserName())) {
            holder.ll_customer_name.setVisibility(View.GONE);
        } else {
            holder.ll_customer_name.setVisibility(View.VISIBLE);
            String customerName = preCallOrderBean.getUserName();
            if (!StringUtils.isEmpty(preCallOrderBean.getZsbLevDesc())) {
                String preOrderLevelTxt = preCallOrderBean.getZsbLevDesc();
                // For example, userName "A" and zsbLevDesc "B" give "A（B）" with full-width
                // brackets; an empty level leaves just "A".
                customerName = customerName + "（" + preOrderLevelTxt + "）";
            }
            holder.tv_customer_name.setText(customerName);
        }
        //设备号
        holder.tv_device_no.setText(preCallOrderBean.getSerialNo());
        //机器昵称
        if (StringUtils.isEmpty(preCallOrderBean.getMachineNickName())) {
            holder.ll_nick_name.setVisibility(View.GONE);
        } else {
            holder.ll_nick_name.setVisibility(View.VISIBLE);
            holder.tv_nick_name.setText(preCallOrderBean.getMachineNickName());
        }
        //机器图片
        GlideUtil.LoadCircleYellowImage(
                mContext, StringUtils.checkEmpty(preCallOrderBean.getMachineIco()),
                R.mipmap.img_default_sany, holder.iv_digger);
        //下单时间 createTime
        holder.tv_create_time.setText(preCallOrderBean.getCreateTime());
        //导航距离
        if (StringUtils.isEmpty(preCallOrderBean.getNavigateDistance()) || 0 != preCallOrderBean.getPreOrderStatus()) {
            holder.ll_distance.setVisibility(View.GONE);
        } else {
            holder.ll_distance.setVisibility(View.VISIBLE);
            holder.tv_distance.setText(preCallOrderBean.getNavigateDistance());
        }
        //设备累计时间 totalWorktime
        if (StringUtils.isEmpty(preCallOrderBean.getTotalWorktime())) {
            holder.ll_total_work_time.setVisibility(View.GONE);
        } else {
            holder.ll_total_work_time.setVisibility(View.VISIBLE);
            try {
                // The text is parsed as a float before formatting. If parsing or formatting
                // throws, the row stays visible but tv_total_work_time keeps whatever text the
                // layout gave it.
                String worKTime = DateUtils.workTimeFormatTwo(Float.parseFloat(preCallOrderBean.getTotalWorktime()));
                holder.tv_total_work_time.setText(worKTime);
            } catch (Exception e) {
                // 工作时长格式不正确时忽略
            }
        }
        //维保步骤
        if (StringUtils.isEmpty(preCallOrderBean.getMaintainStep())) {
            holder.ll_maintain_step.setVisibility(View.GONE);
        } else {
            holder.ll_maintain_step.setVisibility(View.VISIBLE);
            holder.tv_maintain_step.setText(preCallOrderBean.getMaintainStep());
        }

        // Hidden unconditionally, so the later GONE calls on this view in the status branches
        // change nothing.
        holder.ll_order_copy.setVisibility(View.GONE);
        //单向订单
        if (preCallOrderBean.getGrabType() == 1 && !StringUtils.isEmpty(preCallOrderBean.getSceneTypeTxt())) {
            holder.ll_order_one_way.setVisibility(View.VISIBLE);
            holder.tv_order_one_way.setText(StringUtils.checkEmpty(preCallOrderBean.getSceneTypeTxt()));
        } else {
            holder.ll_order_one_way.setVisibility(View.GONE);
        }

        // Both rows are reset to GONE first because the status and reassign blocks below only ever
        // turn them on.
        holder.ll_cc_time.setVisibility(View.GONE);
        holder.ll_addition_action.setVisibility(View.GONE);

        //按订单来源设置处理标签
        switch (preCallOrderBean.getPreOrderSource()) {
            case 0:
                if (preCallOrderBean.getHaltFlag() == 1) {
                    holder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_red_bg);
                    holder.tv_maintain_state.setText("特别处理");
                    holder.tv_maintain_state.setTextColor(Color.parseColor("#ff2800"));
                } else {
                    holder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_red_bg);
                    holder.tv_maintain_state.setText("立即处理");
                    holder.tv_maintain_state.setTextColor(Color.parseColor("#fb8c00"));
                }

                break;
            case 2:
                holder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_yellow_bg);
                holder.tv_maintain_state.setText("快速处理");
                holder.tv_maintain_state.setTextColor(Color.parseColor("#f4ad40"));
                break;
            default:
                holder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_green_bg);
                holder.tv_maintain_state.setText("预约处理");
                holder.tv_maintain_state.setTextColor(Color.parseColor("#64cc6d"));
                break;
        }

        //判断是否是已取消订单状态 --已取消
        if (preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_ENGINEER) || preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_OUTTIME) || preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_CUSTOMER) || preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_COMPLETE)) {
            holder.ll_order_copy.setVisibility(View.GONE);
            holder.tv_status.setText("已取消");
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_gray));
            holder.ll_cancel_reason.setVisibility(View.VISIBLE);
            holder.tv_cancel_reason.setText(preCallOrderBean.getCancelReason());
            // The time row appears only with a non-empty ccOrderTime; the reassign-before block
            // below may relabel it "改派时间:" if that field is also set.
            if (!StringUtils.isEmpty(preCallOrderBean.getCcOrderTime())) {
                holder.ll_cc_time.setVisibility(View.VISIBLE);
                holder.tv_cc_time_name.setText("取消时间:");
                holder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }

        } else if (preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_REASSIGN)) {
            //判断是否是已改派订单状态 --已改派
            holder.ll_order_copy.setVisibility(View.GONE);
            // The engineer name set in this branch is overwritten further down by getSrvBpName,
            // which runs for every row.
            holder.tv_status.setText("已改派");
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_gray));
            holder.ll_engineer_name.setVisibility(View.VISIBLE);
            holder.tv_engineer_name.setText(preCallOrderBean.getReassignSrvBpName());
            if (!StringUtils.isEmpty(preCallOrderBean.getCcOrderTime())) {
                holder.ll_cc_time.setVisibility(View.VISIBLE);
                holder.tv_cc_time_name.setText("改派时间:");
                holder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }

        }


        //改派确认、主任调度状态
        if (preCallOrderBean.getPreOrderStatus() == 8) {
            holder.tv_status.setText("改派确认");
            holder.tv_status.setTextSize(14);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_yellow));
            holder.ll_addition_action.setVisibility(View.VISIBLE);
        } else if (preCallOrderBean.getPreOrderStatus() == 9) {
            holder.tv_status.setText("主任调度");
            holder.tv_status.setTextSize(14);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_red));
            holder.ll_action_view.setVisibility(View.VISIBLE);
        }

        //显示当前工程师姓名
        holder.ll_engineer_name.setVisibility(View.VISIBLE);
        holder.tv_engineer_name.setText(preCallOrderBean.getSrvBpName());


        // position and preCallOrderBean are captured at bind time. The listener field is read at
        // click time, so a listener set after binding still receives taps, and a null listener
        // makes the tap do nothing.
        holder.layout_accept_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pairs Dynatrace enter and exit around the listener call. The finally block
                // ensures onClick_exit and the Sensors tracking run even if the listener throws.
                Callback.onClick_enter(view);
                try {
                    if (onAcceptOrderClickListener != null) {
                        onAcceptOrderClickListener.OnItemClick(view, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        // Reports taps on the avoid-order area to onAvoidOrderClickListener with the same
        // bind-time position and bean.
        holder.layout_avoid_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onAvoidOrderClickListener != null) {
                        onAvoidOrderClickListener.OnItemClick(view, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        // Reports taps on the handle-avoid area to onHandleAvoidOrderClickListener in the same
        // way.
        holder.layout_handle_avoid_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onHandleAvoidOrderClickListener != null) {
                        onHandleAvoidOrderClickListener.OnItemClick(view, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        // The main row area opens detail through onOrderDetailClickListener.
        holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onOrderDetailClickListener != null) {
                        onOrderDetailClickListener.OnItemClick(view, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        // The handle area reports to onHandleOrderClickListener.
        holder.layout_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    if (onHandleOrderClickListener != null) {
                        onHandleOrderClickListener.OnItemClick(view, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });

        //改派前工程师
        if (StringUtils.isEmpty(preCallOrderBean.getReassignBefore())) {
            holder.ll_reassign_engineer.setVisibility(View.GONE);
        } else {
            holder.ll_reassign_engineer.setVisibility(View.VISIBLE);
            holder.tv_reassign_engineer.setText(preCallOrderBean.getReassignBefore());
            if (!StringUtils.isEmpty(preCallOrderBean.getCcOrderTime())) {
                holder.ll_cc_time.setVisibility(View.VISIBLE);
                holder.tv_cc_time_name.setText("改派时间:");
                holder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }
        }

        // The source text comes from PreOrderUtils by preOrderSource; the check below may replace
        // it.
        holder.tv_order_source.setText(PreOrderUtils.setPreOrderSource(preCallOrderBean.getPreOrderSource()));

        //专项巡检的单子显示“专项巡检”
        if (isSpecialCheck && (3 == preCallOrderBean.getPreOrderSource())) {
            holder.tv_order_source.setText("专项巡检");
        }

        holder.ll_order_source.setVisibility(View.VISIBLE);
        // The source row is always shown, with callSourceTxt set as given, which may be null.
        holder.tv_order_source_type.setText(preCallOrderBean.getCallSourceTxt());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never calls get on a null list.
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    /**
     * Caches every row view once per holder so binding does no lookups; it is non-static and so
     * holds a reference to the adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_customer_name, tv_device_no, tv_nick_name, tv_create_time, tv_distance, tv_total_work_time,
                tv_maintain_step, tv_cc_time_name, tv_cc_time_value, tv_status, tv_order_one_way,
                tv_cancel_reason, tv_engineer_name, tv_maintain_state, tv_reassign_engineer, tv_order_source,
                tv_order_source_type;
        LinearLayout ll_order_copy;
        LinearLayout ll_order_one_way;
        LinearLayout ll_action_view;
        LinearLayout ll_status;
        LinearLayout ll_main_view, layout_handle, ll_nick_name, ll_customer_name,
                ll_engineer_name, ll_reassign_engineer, ll_distance, ll_total_work_time, ll_maintain_step,
                ll_handle_time, ll_cc_time, ll_cancel_reason, ll_addition_action, layout_avoid_order,
                layout_handle_avoid_order, layout_accept_order, ll_order_source;
        ImageView iv_digger;

        public MyViewHolder(View view) {
            super(view);
            // Each cast assumes the layout declares that id with a matching view type; a mismatch
            // throws ClassCastException when the holder is created.
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_device_no = (TextView) view.findViewById(R.id.tv_device_no);
            tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            iv_digger = (ImageView) view.findViewById(R.id.iv_digger);
            ll_nick_name = (LinearLayout) view.findViewById(R.id.ll_nick_name);
            ll_status = (LinearLayout) view.findViewById(R.id.ll_status);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            ll_order_copy = (LinearLayout) view.findViewById(R.id.ll_order_copy);
            ll_order_one_way = (LinearLayout) view.findViewById(R.id.ll_order_one_way);
            tv_order_one_way = (TextView) view.findViewById(R.id.tv_order_one_way);
            ll_main_view = (LinearLayout) view.findViewById(R.id.ll_main_view);
            ll_cancel_reason = (LinearLayout) view.findViewById(R.id.ll_cancel_reason);
            tv_cancel_reason = (TextView) view.findViewById(R.id.tv_cancel_reason);
            ll_engineer_name = (LinearLayout) view.findViewById(R.id.ll_engineer_name);
            tv_engineer_name = (TextView) view.findViewById(R.id.tv_engineer_name);
            tv_maintain_state = (TextView) view.findViewById(R.id.tv_maintain_state);
            ll_action_view = (LinearLayout) view.findViewById(R.id.ll_action_view);
            ll_distance = (LinearLayout) view.findViewById(R.id.ll_distance);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            layout_handle = (LinearLayout) view.findViewById(R.id.layout_handle);
            ll_customer_name = (LinearLayout) view.findViewById(R.id.ll_customer_name);
            ll_total_work_time = (LinearLayout) view.findViewById(R.id.ll_total_work_time);
            tv_total_work_time = (TextView) view.findViewById(R.id.tv_total_work_time);
            ll_maintain_step = (LinearLayout) view.findViewById(R.id.ll_maintain_step);
            tv_maintain_step = (TextView) view.findViewById(R.id.tv_maintain_step);
            ll_handle_time = (LinearLayout) view.findViewById(R.id.ll_handle_time);
            ll_cc_time = (LinearLayout) view.findViewById(R.id.ll_cc_time);
            tv_cc_time_name = (TextView) view.findViewById(R.id.tv_cc_time_name);
            tv_cc_time_value = (TextView) view.findViewById(R.id.tv_cc_time_value);
            tv_order_source = (TextView) view.findViewById(R.id.tv_order_source);
            ll_addition_action = (LinearLayout) view.findViewById(R.id.ll_addition_action);
            layout_avoid_order = (LinearLayout) view.findViewById(R.id.layout_avoid_order);
            layout_handle_avoid_order = (LinearLayout) view.findViewById(R.id.layout_handle_avoid_order);
            layout_accept_order = (LinearLayout) view.findViewById(R.id.layout_accept_order);
            ll_reassign_engineer = (LinearLayout) view.findViewById(R.id.ll_reassign_engineer);
            tv_reassign_engineer = (TextView) view.findViewById(R.id.tv_reassign_engineer);
            ll_order_source = (LinearLayout) view.findViewById(R.id.ll_order_source);
            tv_order_source_type = (TextView) view.findViewById(R.id.tv_order_source_type);
        }
    }

    /**
     * Each listener field holds at most one listener, and calling its setter again replaces it;
     * passing null turns that tap area into a no-op.
     */
    OnOrderDetailClickListener onOrderDetailClickListener;
    public void setOnOrderDetailClickListener(OnOrderDetailClickListener itemClickListener) {
        onOrderDetailClickListener = itemClickListener;
     }
    /**
     * Called on the main thread from the row's click handler with the clicked view, the bind-time
     * position and that row's bean.
     */
    public interface OnOrderDetailClickListener {
        public void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
     }

    OnAvoidOrderClickListener onAvoidOrderClickListener;
    public void setOnAvoidOrderClickListener(OnAvoidOrderClickListener itemClickListener) {
        onAvoidOrderClickListener = itemClickListener;
    }
    /**
     * Receives avoid-order taps with the same arguments as the detail listener.
     */
    public interface OnAvoidOrderClickListener {
        public void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnAcceptOrderClickListener onAcceptOrderClickListener;
    public void setOnAcceptOrderClickListener(OnAcceptOrderClickListener itemClickListener) {
        onAcceptOrderClickListener = itemClickListener;
    }
    /**
     * Receives accept-order taps; the adapter does not change the row itself afterwards.
     */
    public interface OnAcceptOrderClickListener {
        public void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnHandleOrderClickListener onHandleOrderClickListener;
    public void setOnHandleOrderClickListener(OnHandleOrderClickListener itemClickListener) {
        onHandleOrderClickListener = itemClickListener;
    }
    /**
     * Receives taps on layout_handle, the area the status-9 action view surrounds.
     */
    public interface OnHandleOrderClickListener {
        public void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnHandleAvoidOrderClickListener onHandleAvoidOrderClickListener;
    public void setOnHandleAvoidOrderClickListener(OnHandleAvoidOrderClickListener itemClickListener) {
        onHandleAvoidOrderClickListener = itemClickListener;
    }
    /**
     * Receives taps on layout_handle_avoid_order with the clicked row's position and bean.
     */
    public interface OnHandleAvoidOrderClickListener {
        public void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }
}
