/*
 * Binds a list of PreCallOrderBean orders to rows of a RecyclerView, one row per order.
 * onBindViewHolder reads each order in a fixed sequence (customer and device details, call status,
 * order source, cancelled or reassigned state, order source label, extra tags), and later blocks
 * overwrite visibility, text or background set by earlier ones, so that sequence decides how the
 * row finally looks. Row buttons take no action of their own: each forwards the tapped view, the
 * position from bind time and usually the bean to an optional listener that the host registers
 * through a setter. Each click handler set directly on a row view wraps its forwarding in Callback
 * enter/exit calls and a SensorsDataAutoTrackHelper track call. The list is held by reference and
 * replaced as a whole by setDataList.
 */
package com.elvinix.call.onekey.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.bean.PreOrderExtrasBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * One set of listener fields serves every row. The click handlers read those fields when tapped,
 * not when bound, so a listener registered after rows are on screen still receives their clicks.
 */
public class EngineerConversationViewAdapter extends RecyclerView.Adapter<EngineerConversationViewAdapter.MyViewHolder> {

    /**
     * Used to inflate rows, load the machine icon and look up drawables, for as long as the
     * adapter lives.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports 0 and no
     * row is bound.
     */
    private List<PreCallOrderBean> mData;

    /**
     * Only ever switched on, by setOrderType, and read in onBindViewHolder to relabel orders whose
     * source is 3.
     */
    private boolean isSpecialCheck;//是否是专项巡检

    /**
     * All click callbacks are optional. Each handler null-checks its field at click time, so an
     * unset one leaves the button doing nothing except the tracking calls.
     */
    OnCancelOrderClickListener onCancelOrderClickListener;
    OnCreateOrderClickListener onCreateOrderClickListener;
    OnCopyOrderClickListener onCopyOrderClickListener;
    OnStartCallClickListener onStartCallClickListener;
    OnMoreContactClickListener onMoreContactClickListener;
    OnOrderDetailClickListener onOrderDetailClickListener;
    OnFinishOrderClickListener onFinishOrderClickListener;
    OnOrderExtraClickListener onOrderExtraClickListener;
    OnSisClickListener onSisClickListener;

    /**
     * Keeps the caller's list as given and builds one inflater from the context for every row.
     */
    public EngineerConversationViewAdapter(Context context, List<PreCallOrderBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Sets isSpecialCheck to true, and nothing in the adapter clears it again. Rows already bound
     * keep their old source label until they are bound again, for example after setDataList.
     */
    public void setOrderType() {
        isSpecialCheck = true;
    }



    /**
     * Swaps in the new list reference and redraws through notifyDataSetChanged, with no diffing,
     * so every visible row binds again. Passing null empties the adapter, because getItemCount
     * then returns 0.
     */
    public void setDataList(List<PreCallOrderBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = mInflater.inflate(R.layout.item_engineer_conversation_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Asks RecyclerView not to put this holder back into the recycle pool, so a row that
        // leaves the screen is not reused for another order. Views that this method only ever
        // shows, such as ll_cancel_reason and ll_engineer_name, are then not handed from one order
        // to another through pooled reuse.
        myViewHolder.setIsRecyclable(false);
        // position is always below getItemCount here, so mData is non-null and the index is in
        // range.
        final PreCallOrderBean preCallOrderBean = mData.get(position);
        if (StringUtils.isEmpty(preCallOrderBean.getUserName())) {
            myViewHolder.ll_customer_name.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_customer_name.setVisibility(View.VISIBLE);

            String name = preCallOrderBean.getUserName();
            // The level description is appended in full-width brackets only when it is present.
            // For example, user name "A" with level "B" shows "A（B）", and with an empty level it
            // shows just "A".
            if (!StringUtils.isEmpty(preCallOrderBean.getZsbLevDesc())) {
                name = name + "（" + preCallOrderBean.getZsbLevDesc() + "）";

            }
            myViewHolder.tv_customer_name.setText(name);
        }
        //设备编号
        myViewHolder.tv_device_no.setText(preCallOrderBean.getSerialNo());
        //设备昵称
        if (StringUtils.isEmpty(preCallOrderBean.getMachineNickName())) {
            myViewHolder.ll_nick_name.setVisibility(View.GONE);
        }else {
            myViewHolder.ll_nick_name.setVisibility(View.VISIBLE);
            myViewHolder.tv_nick_name.setText(preCallOrderBean.getMachineNickName());
        }
        // checkEmpty is applied to the icon address before it is handed to GlideUtil, together
        // with the mipmap default image and the target view.
        GlideUtil.LoadCircleYellowImage(
                mContext,
                StringUtils.checkEmpty(preCallOrderBean.getMachineIco()),
                R.mipmap.img_default_sany,
                myViewHolder.iv_digger);

        myViewHolder.tv_create_time.setText(preCallOrderBean.getCreateTime());
        // Distance appears only when both conditions hold: the text is non-empty and
        // preOrderStatus is 0. Any other status hides it even when a distance is present.
        if (!StringUtils.isEmpty(preCallOrderBean.getNavigateDistance()) && preCallOrderBean.getPreOrderStatus() == 0) {
            myViewHolder.ll_distance.setVisibility(View.VISIBLE);
            myViewHolder.tv_distance.setText(preCallOrderBean.getNavigateDistance());
        } else {
            myViewHolder.ll_distance.setVisibility(View.GONE);
        }

        // The more-contacts entry follows the same status-0 rule. Its click handler is still
        // attached further down, but a GONE view cannot be tapped.
        if (preCallOrderBean.getPreOrderStatus() != 0) {
            myViewHolder.tv_more_contact.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_more_contact.setVisibility(View.VISIBLE);
        }

        // Maps callStatus to label, size and corner background. 1 shows the formatted call
        // duration, 2 shows the failure count (callCount 3 gives "沟通失败：3次"), 3 shows on-demand,
        // and any other value, including 0, falls through to not-contacted. A cancelled or
        // reassigned state further down replaces the text and background but keeps the size chosen
        // here.
        if (1 == preCallOrderBean.getCallStatus()) {
            myViewHolder.tv_status.setText("已沟通：" + TimeUtils.formatDateTime(preCallOrderBean.getCallDuration()));
            myViewHolder.tv_status.setTextSize(14);
            myViewHolder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_green));
        } else if (2 == preCallOrderBean.getCallStatus()) {
            myViewHolder.tv_status.setText("沟通失败：" + preCallOrderBean.getCallCount() + "次");
            myViewHolder.tv_status.setTextSize(14);
            myViewHolder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_yellow));
        } else if (3 == preCallOrderBean.getCallStatus()) {
            myViewHolder.tv_status.setText("按需沟通");
            myViewHolder.tv_status.setTextSize(16);
            myViewHolder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_light_green));
        } else {
            myViewHolder.tv_status.setText("未沟通");
            myViewHolder.tv_status.setTextSize(16);
            myViewHolder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_red));
        }

        //取消
        myViewHolder.layout_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try/finally makes sure Callback.onClick_exit and the SensorsData track call
                // still run when the listener throws. The same pattern repeats in every direct row
                // handler below.
                Callback.onClick_enter(v);
                try {
                    if (onCancelOrderClickListener != null) {
                        // One callback serves every label this button can carry ("咨询结单", "取消" or
                        // "改派"). The receiver has to tell them apart from the bean, for example by
                        // its preOrderSource.
                        onCancelOrderClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //专项巡检
        myViewHolder.tv_sis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onSisClickListener != null) {
                        // The callback receives the bound order, so the receiver needs no lookup
                        // by position.
                        onSisClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //更多联系人
        myViewHolder.tv_more_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onMoreContactClickListener != null) {
                        onMoreContactClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //开始沟通
        myViewHolder.layout_start_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onStartCallClickListener != null) {
                        // This callback gets only the position, not the bean, so the receiver must
                        // resolve the order from its own list.
                        onStartCallClickListener.OnItemClick(v, position);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        //开始沟通
        myViewHolder.layout_start_call_1.setOnClickListener(new View.OnClickListener() {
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

        // Sources 1, 3, 4, 5 and 6 hide the finish button and set the cancel label. 1 or 3 gives
        // "咨询结单", and 4, 5 or 6 gives "取消". Every other source, including 0 and 2, takes the else
        // branch.
        if (preCallOrderBean.getPreOrderSource() == 1 || preCallOrderBean.getPreOrderSource() == 3
                || preCallOrderBean.getPreOrderSource() == 4
                || preCallOrderBean.getPreOrderSource() == 5 || preCallOrderBean.getPreOrderSource() == 6) {
            if (preCallOrderBean.getPreOrderSource() == 1 || preCallOrderBean.getPreOrderSource() == 3) {
                myViewHolder.tv_cancel_order.setText("咨询结单");
            } else {
                myViewHolder.tv_cancel_order.setText("取消");
            }
            //接单
            myViewHolder.layout_finish_order.setVisibility(View.GONE);
            // Source 4 is then refined. With srvSource 5 the label stays "取消", and with any other
            // srvSource, for example 2, it becomes "改派".
            if (preCallOrderBean.getPreOrderSource() == 4 && preCallOrderBean.getSrvSource() != 5) {
                myViewHolder.tv_cancel_order.setText("改派");

            }
        } else {
            //沟通，改派
            myViewHolder.layout_start_call.setVisibility(View.VISIBLE);
            myViewHolder.layout_finish_order.setVisibility(View.VISIBLE);
            myViewHolder.tv_cancel_order.setText("改派");
        }

        //总工时
        if (StringUtils.isEmpty(preCallOrderBean.getTotalWorktime())) {
            myViewHolder.ll_total_work_time.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_total_work_time.setVisibility(View.VISIBLE);
            try {
                // Text such as "abc" makes Float.parseFloat throw. The catch below swallows it,
                // leaving the row visible with the layout's own text in tv_total_work_time.
                myViewHolder.tv_total_work_time.setText(DateUtils.workTimeFormatTwo(Float.parseFloat(preCallOrderBean.getTotalWorktime())));
            } catch (Exception e) {
                //工时不是数字时不显示
            }
        }

        //维修步骤
        if (StringUtils.isEmpty(preCallOrderBean.getMaintainStep())) {
            myViewHolder.ll_maintain_step.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_maintain_step.setVisibility(View.VISIBLE);
            myViewHolder.tv_maintain_step.setText(preCallOrderBean.getMaintainStep());
        }

        //创建工单
        myViewHolder.layout_create_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onCreateOrderClickListener != null) {
                        // The bound order is handed to the create-order callback. This button is
                        // hidden for cancelled and reassigned orders further down.
                        onCreateOrderClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //复制预约单
        myViewHolder.ll_order_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onCopyOrderClickListener != null) {
                        onCopyOrderClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // Copying is offered only to sources outside 1, 3, 4, 5 and 6, the same set as the
        // cancel-label rule above. The cancelled and reassigned blocks hide it again whatever the
        // source.
        if (preCallOrderBean.getPreOrderSource() == 1 || preCallOrderBean.getPreOrderSource() == 3
                || preCallOrderBean.getPreOrderSource() == 4
                || preCallOrderBean.getPreOrderSource() == 5 || preCallOrderBean.getPreOrderSource() == 6) {
            myViewHolder.ll_order_copy.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_order_copy.setVisibility(View.VISIBLE);
        }

        // The one-way row needs both conditions: grabType 1 and non-empty scene text. grabType 1
        // with empty text stays hidden.
        if (preCallOrderBean.getGrabType() == 1 && !StringUtils.isEmpty(preCallOrderBean.getSceneTypeTxt())) {
            myViewHolder.ll_order_one_way.setVisibility(View.VISIBLE);
            myViewHolder.tv_order_one_way.setText(StringUtils.checkEmpty(preCallOrderBean.getSceneTypeTxt()));
        } else {
            myViewHolder.ll_order_one_way.setVisibility(View.GONE);
        }

        // These three start hidden on every bind. Only the cancelled or reassigned blocks, or a
        // non-empty reassignBefore, turn them back on.
        myViewHolder.ll_cc_time.setVisibility(View.GONE);
        myViewHolder.ll_addition_call.setVisibility(View.GONE);
        myViewHolder.layout_start_call_1.setVisibility(View.GONE);

        // Source 0 with haltFlag 1 shows "特别处理", and source 0 with any other haltFlag shows
        // "立即处理". Both share the red border and differ only in text and colour. Source 2 shows
        // "快速处理", and all remaining sources show "预约处理".
        if (preCallOrderBean.getPreOrderSource() == 0) {//立即
            if (preCallOrderBean.getHaltFlag() == 1) {
                myViewHolder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_red_bg);
                myViewHolder.tv_maintain_state.setText("特别处理");
                myViewHolder.tv_maintain_state.setTextColor(Color.parseColor("#ff2800"));
            } else {
                myViewHolder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_red_bg);
                myViewHolder.tv_maintain_state.setText("立即处理");
                myViewHolder.tv_maintain_state.setTextColor(Color.parseColor("#fb8c00"));
            }

        } else if (2 == preCallOrderBean.getPreOrderSource()) {//快速

            myViewHolder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_yellow_bg);
            myViewHolder.tv_maintain_state.setText("快速处理");
            myViewHolder.tv_maintain_state.setTextColor(Color.parseColor("#f4ad40"));
        } else {
            myViewHolder.tv_maintain_state.setBackgroundResource(R.drawable.shape_border_green_bg);
            myViewHolder.tv_maintain_state.setText("预约处理");
            myViewHolder.tv_maintain_state.setTextColor(Color.parseColor("#64cc6d"));
        }

        //付费单
        if ("1".equals(preCallOrderBean.getSpotCheck())) {
            myViewHolder.iv_fee.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_fee.setVisibility(View.GONE);
        }

        // The status constants on PreOrderFragment are strings, so each one is parsed to an int
        // for the comparison. Any of the four cancel states counts as cancelled. This block runs
        // after the call-status and source blocks so that its text, background and button
        // visibility win over theirs.
        if (preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_ENGINEER) ||
                preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_OUTTIME)
                || preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_CUSTOMER)
                || preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_COMPLETE)) {//已取消
            myViewHolder.ll_order_copy.setVisibility(View.GONE);
            myViewHolder.tv_status.setText("已取消");

            // Hides the whole action area and each button in it individually, so none of them can
            // be tapped on a cancelled order.
            myViewHolder.ll_action_view.setVisibility(View.GONE);
            myViewHolder.layout_cancel_order.setVisibility(View.GONE);
            myViewHolder.layout_finish_order.setVisibility(View.GONE);
            myViewHolder.layout_start_call.setVisibility(View.GONE);
            // Shows the additional-call area and its own start-call button in place of the hidden
            // ones. This is the only way to start a call from a cancelled row.
            myViewHolder.ll_addition_call.setVisibility(View.VISIBLE);
            myViewHolder.layout_start_call_1.setVisibility(View.VISIBLE);
            myViewHolder.layout_create_order.setVisibility(View.GONE);
            myViewHolder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_gray));
            myViewHolder.ll_cancel_reason.setVisibility(View.VISIBLE);
            myViewHolder.tv_cancel_reason.setText(preCallOrderBean.getCancelReason());
            // Cancel time shows only when ccOrderTime is non-empty. Otherwise ll_cc_time stays
            // hidden from the reset above.
            if (!StringUtils.isEmpty(preCallOrderBean.getCcOrderTime())) {
                myViewHolder.ll_cc_time.setVisibility(View.VISIBLE);
                myViewHolder.tv_cc_time_name.setText("取消时间:");
                myViewHolder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }
        } else if (preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_REASSIGN)) {//已改派
            myViewHolder.ll_order_copy.setVisibility(View.GONE);
            myViewHolder.tv_status.setText("已改派");
            myViewHolder.ll_action_view.setVisibility(View.GONE);
            myViewHolder.layout_cancel_order.setVisibility(View.GONE);
            myViewHolder.layout_start_call.setVisibility(View.GONE);
            myViewHolder.layout_finish_order.setVisibility(View.GONE);
            myViewHolder.layout_create_order.setVisibility(View.GONE);
            myViewHolder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_gray));
            // Shows the name of the engineer the order was reassigned to.
            myViewHolder.ll_engineer_name.setVisibility(View.VISIBLE);
            myViewHolder.tv_engineer_name.setText(preCallOrderBean.getReassignSrvBpName());
            if (!StringUtils.isEmpty(preCallOrderBean.getCcOrderTime())) {
                myViewHolder.ll_cc_time.setVisibility(View.VISIBLE);
                myViewHolder.tv_cc_time_name.setText("改派时间:");
                myViewHolder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }
        }

        //改派前工程师
        if (StringUtils.isEmpty(preCallOrderBean.getReassignBefore())) {
            myViewHolder.ll_reassign_engineer.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_reassign_engineer.setVisibility(View.VISIBLE);
            myViewHolder.tv_reassign_engineer.setText(preCallOrderBean.getReassignBefore());
            if (!StringUtils.isEmpty(preCallOrderBean.getCcOrderTime())) {
                myViewHolder.ll_cc_time.setVisibility(View.VISIBLE);
                myViewHolder.tv_cc_time_name.setText("改派时间:");
                myViewHolder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }
        }

        //改派处理结果
        if (StringUtils.isEmpty(preCallOrderBean.getAuditMessage())) {
            myViewHolder.ll_pre_reassign_engineer.setVisibility(View.GONE);
        } else {
            myViewHolder.ll_pre_reassign_engineer.setVisibility(View.VISIBLE);
            myViewHolder.tv_pre_reassign_status.setText("改派状态:");
            myViewHolder.tv_pre_reassign_engineer.setText(preCallOrderBean.getAuditMessage());
        }

        // Opening the detail view also requires preOrderStatus 0. Taps on rows in any other status
        // are still tracked but reach no listener.
        myViewHolder.ll_main_view.setOnClickListener(new View.OnClickListener() {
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

        //接单
        myViewHolder.layout_finish_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Finish is hidden for sources 1, 3, 4, 5 and 6 and for cancelled or
                    // reassigned orders, so this only fires for rows where it stayed visible.
                    if (onFinishOrderClickListener != null) {
                        onFinishOrderClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // The label comes from PreOrderUtils first. With isSpecialCheck on and source 3 it is then
        // overwritten with "专项巡检", so the order of these two calls matters.
        myViewHolder.tv_order_source.setText(PreOrderUtils.setPreOrderSource(preCallOrderBean.getPreOrderSource()));
        if (isSpecialCheck&&3 == preCallOrderBean.getPreOrderSource() ){
            myViewHolder.tv_order_source.setText("专项巡检");

        }
        myViewHolder.ll_order_source.setVisibility(View.VISIBLE);
        myViewHolder.tv_order_source_type.setText(preCallOrderBean.getCallSourceTxt());


        //订单提示标签
        myViewHolder.ll_order_extra_tips.setVisibility(View.GONE);
        if (preCallOrderBean.getExtras() != null && preCallOrderBean.getExtras().size() > 0) {
            myViewHolder.ll_order_extra_tips.setVisibility(View.VISIBLE);
            // A new ExtraAdapter and layout manager are built on every bind of the row, one per
            // order.
            ExtraAdapter orderExtraAdapter = new ExtraAdapter(mContext, preCallOrderBean.getExtras());
            orderExtraAdapter.setOnItemClickListener(new ExtraAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, PreOrderExtrasBean extrasBean) {
                    if (onOrderExtraClickListener != null) {
                        // Only the tag's tips text is passed up, with position fixed at 0, so the
                        // receiver cannot tell which row or tag was tapped.
                        onOrderExtraClickListener.OnItemClick(view, 0, extrasBean.getTips());
                    }
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // A horizontal reverse layout places the first extra at the right edge, and further
            // tags extend leftward.
            linearLayoutManager.setReverseLayout(true);

            myViewHolder.rv_extra_list.setAdapter(orderExtraAdapter);
            myViewHolder.rv_extra_list.setLayoutManager(linearLayoutManager);
            // Turning off the item animator stops tag changes from animating when the inner list
            // is set again.
            myViewHolder.rv_extra_list.setItemAnimator(null);
        }
    }

    private void setUpOrderExtra(MyViewHolder myViewHolder, final PreOrderExtrasBean extrasBean) {
        if (1 == extrasBean.getType()) {
            myViewHolder.iv_order_extra_tips_pc.setVisibility(View.VISIBLE);
            myViewHolder.iv_order_extra_tips_pc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        if (onOrderExtraClickListener != null) {
                            onOrderExtraClickListener.OnItemClick(v, 0, extrasBean.getTips());
                        }
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        } else if (2 == extrasBean.getType()) {
            myViewHolder.iv_order_extra_tips_ggs.setVisibility(View.VISIBLE);
            myViewHolder.iv_order_extra_tips_ggs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        if (onOrderExtraClickListener != null) {
                            onOrderExtraClickListener.OnItemClick(v, 0, extrasBean.getTips());
                        }
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        } else if (4 == extrasBean.getType()) {
            myViewHolder.iv_order_extra_tips_cdw.setVisibility(View.VISIBLE);
            myViewHolder.iv_order_extra_tips_cdw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        if (onOrderExtraClickListener != null) {
                            onOrderExtraClickListener.OnItemClick(v, 0, extrasBean.getTips());

                        }
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        } else if (8 == extrasBean.getType()) {
            myViewHolder.iv_order_extra_tips_sf.setVisibility(View.VISIBLE);
            myViewHolder.iv_order_extra_tips_sf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        if (onOrderExtraClickListener != null) {
                            onOrderExtraClickListener.OnItemClick(v, 0, extrasBean.getTips());
                        }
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
        // Guards against a null list so the RecyclerView shows nothing instead of failing.
        // onBindViewHolder relies on this to never see a null list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up each child view once per inflated row, and onBindViewHolder then only reads the
     * stored references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_customer_name;
        TextView tv_device_no;
        ImageView iv_digger;
        ImageView iv_fee;
        TextView tv_create_time;
        TextView tv_nick_name;
        LinearLayout ll_nick_name;
        TextView tv_more_contact;
        LinearLayout layout_cancel_order;
        LinearLayout layout_start_call;
        LinearLayout layout_create_order;
        TextView tv_status;
        LinearLayout ll_status;
        LinearLayout ll_customer_name;
        LinearLayout ll_total_work_time;
        TextView tv_total_work_time;
        LinearLayout ll_maintain_step;
        TextView tv_maintain_step;


        LinearLayout ll_order_one_way;
        TextView tv_order_one_way;
        TextView tv_cancel_order;
        LinearLayout ll_order_copy;
        LinearLayout ll_main_view;
        LinearLayout ll_cancel_reason;
        TextView tv_cancel_reason;
        LinearLayout ll_engineer_name;
        TextView tv_engineer_name;
        LinearLayout layout_finish_order;
        LinearLayout ll_reassign_engineer;
        TextView tv_reassign_engineer;

        TextView tv_order_source;
        LinearLayout ll_handle_time;
        TextView tv_maintain_state;
        LinearLayout ll_action_view;
        LinearLayout ll_distance;
        TextView tv_distance;
        LinearLayout ll_cc_time;
        TextView tv_cc_time_name;
        TextView tv_cc_time_value;
        LinearLayout ll_pre_reassign_engineer;
        TextView tv_pre_reassign_status;
        TextView tv_pre_reassign_engineer;

        LinearLayout ll_addition_call;
        LinearLayout layout_start_call_1;
        LinearLayout ll_order_source;

        TextView tv_order_source_type;
        LinearLayout ll_order_extra_tips;
        ImageView iv_order_extra_tips_pc;
        ImageView iv_order_extra_tips_ggs;
        ImageView iv_order_extra_tips_cdw;
        ImageView iv_order_extra_tips_sf;
        RecyclerView rv_extra_list;
        TextView tv_sis;



        /**
         * The view must come from item_engineer_conversation_record. An id that is missing from
         * that layout leaves its field null, and the first bind that touches it throws.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_device_no = (TextView) view.findViewById(R.id.tv_device_no);
            tv_nick_name = view.findViewById(R.id.tv_nick_name);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            iv_digger = (ImageView) view.findViewById(R.id.iv_digger);
            iv_fee = view.findViewById(R.id.iv_fee);
            ll_nick_name = view.findViewById(R.id.ll_nick_name);
            layout_cancel_order = (LinearLayout) view.findViewById(R.id.layout_cancel_order);
            layout_start_call = (LinearLayout) view.findViewById(R.id.layout_start_call);
            layout_create_order = (LinearLayout) view.findViewById(R.id.layout_create_order);
            ll_status = (LinearLayout) view.findViewById(R.id.ll_status);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_cancel_order = (TextView) view.findViewById(R.id.tv_cancel_order);
            ll_order_copy = (LinearLayout) view.findViewById(R.id.ll_order_copy);
            ll_order_one_way = (LinearLayout) view.findViewById(R.id.ll_order_one_way);
            tv_order_one_way = (TextView) view.findViewById(R.id.tv_order_one_way);
            ll_main_view = (LinearLayout) view.findViewById(R.id.ll_main_view);
            ll_cancel_reason = view.findViewById(R.id.ll_cancel_reason);
            tv_cancel_reason = view.findViewById(R.id.tv_cancel_reason);
            ll_engineer_name = view.findViewById(R.id.ll_engineer_name);
            tv_engineer_name = view.findViewById(R.id.tv_engineer_name);
            layout_finish_order = view.findViewById(R.id.layout_finish_order);
            tv_maintain_state = view.findViewById(R.id.tv_maintain_state);
            ll_action_view = view.findViewById(R.id.ll_action_view);
            ll_distance = view.findViewById(R.id.ll_distance);
            tv_distance = view.findViewById(R.id.tv_distance);
            ll_customer_name = view.findViewById(R.id.ll_customer_name);
            ll_total_work_time = view.findViewById(R.id.ll_total_work_time);
            tv_total_work_time = view.findViewById(R.id.tv_total_work_time);
            ll_maintain_step = view.findViewById(R.id.ll_maintain_step);
            tv_maintain_step = view.findViewById(R.id.tv_maintain_step);
            ll_handle_time = view.findViewById(R.id.ll_handle_time);
            ll_cc_time = view.findViewById(R.id.ll_cc_time);
            tv_cc_time_name = view.findViewById(R.id.tv_cc_time_name);
            tv_cc_time_value = view.findViewById(R.id.tv_cc_time_value);
            tv_order_source = view.findViewById(R.id.tv_order_source);
            ll_pre_reassign_engineer = view.findViewById(R.id.ll_pre_reassign_engineer);
            tv_pre_reassign_status = view.findViewById(R.id.tv_pre_reassign_status);
            tv_pre_reassign_engineer = view.findViewById(R.id.tv_pre_reassign_engineer);
            ll_addition_call = view.findViewById(R.id.ll_addition_call);
            layout_start_call_1 = view.findViewById(R.id.layout_start_call_1);
            ll_reassign_engineer = view.findViewById(R.id.ll_reassign_engineer);
            tv_reassign_engineer = view.findViewById(R.id.tv_reassign_engineer);

            ll_order_source = view.findViewById(R.id.ll_order_source);
            tv_order_source_type = view.findViewById(R.id.tv_order_source_type);
            ll_order_extra_tips = view.findViewById(R.id.ll_order_extra_tips);
            rv_extra_list = view.findViewById(R.id.rv_extra_list);
            tv_sis = view.findViewById(R.id.tv_sis);
            tv_more_contact = view.findViewById(R.id.tv_more_contact);
        }
    }


    /**
     * Replaces any earlier listener, and null turns the button back into a no-op. The same holds
     * for every setter below.
     */
    public void setOnCancelOrderClickListener(OnCancelOrderClickListener onCancelOrderClickListener) {
        this.onCancelOrderClickListener = onCancelOrderClickListener;
    }

    /**
     * Raised by the cancel button, whose label varies by source but whose callback does not.
     */
    public interface OnCancelOrderClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    public void setOnMoreContactClickListener(OnMoreContactClickListener onMoreContactClickListener) {
        this.onMoreContactClickListener = onMoreContactClickListener;
    }

    /**
     * Raised by the more-contacts entry, which is only visible for orders in status 0.
     */
    public interface OnMoreContactClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    public void setOnStartCallClickListener(OnStartCallClickListener onStartCallClickListener) {
        this.onStartCallClickListener = onStartCallClickListener;
    }

    /**
     * Shared by both start-call buttons, and carries no bean.
     */
    public interface OnStartCallClickListener {
        void OnItemClick(View view, int position);
    }

    public void setOnCreateOrderClickListener(OnCreateOrderClickListener onCreateOrderClickListener) {
        this.onCreateOrderClickListener = onCreateOrderClickListener;
    }

    public interface OnCreateOrderClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    /**
     * The registered listener is only called for orders in status 0.
     */
    public void setOnOrderDetailClickListener(OnOrderDetailClickListener onOrderDetailClickListener) {
        this.onOrderDetailClickListener = onOrderDetailClickListener;
    }

    public interface OnOrderDetailClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    /**
     * Raised by the copy entry, which is hidden for sources 1, 3, 4, 5 and 6 and for cancelled or
     * reassigned orders.
     */
    public void setOnCopyOrderClickListener(OnCopyOrderClickListener onCopyOrderClickListener) {
        this.onCopyOrderClickListener = onCopyOrderClickListener;
    }

    public interface OnCopyOrderClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    /**
     * Receives taps on the extra tags inside each row.
     */
    public void setOnOrderExtraClickListener(OnOrderExtraClickListener onOrderExtraClickListener) {
        this.onOrderExtraClickListener = onOrderExtraClickListener;
    }

    public void setOnSisClickListener(OnSisClickListener onSisClickListener) {
        this.onSisClickListener = onSisClickListener;
    }

    /**
     * From this adapter, position is always 0 and tips is the text of the tapped extra.
     */
    public interface OnOrderExtraClickListener {
        void OnItemClick(View view, int position, String tips);
    }

    /**
     * Raised by the tv_sis view, with the bound order.
     */
    public interface OnSisClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    public void setOnFinishOrderClickListener(OnFinishOrderClickListener onFinishOrderClickListener) {
        this.onFinishOrderClickListener = onFinishOrderClickListener;
    }

    /**
     * Raised by the finish button, with the bound order.
     */
    public interface OnFinishOrderClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }
}
