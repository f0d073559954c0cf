/*
 * Turns a list of PreCallOrderBean into rows of item_customer_preorder. Each row's status text,
 * background and visible action buttons are chosen from the engineer name, grab status, pre-order
 * status and honor flag. A caller supplies the list through the constructor or setDataList, then
 * registers up to six click callbacks through the setters; none is required. Each click handler
 * passes the clicked view, the bound position and the bean to the matching callback if one is set.
 * Binding runs in a fixed order, and the cancelled-state block comes last so it overrides the
 * earlier visibility and status choices.
 */
package com.elvinix.call.intelligence.fight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.call.intelligence.fight.util.PreOrderUtils;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomerPreOrderViewAdapter extends RecyclerView.Adapter<CustomerPreOrderViewAdapter.MyViewHolder> {

    private Context mContext;

    /**
     * May be null: getItemCount then reports zero rows, so onBindViewHolder is never asked to
     * index it.
     */
    private List<PreCallOrderBean> mData;

    private LayoutInflater mInflater;

    public CustomerPreOrderViewAdapter(Context mContext, List<PreCallOrderBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the given list by reference and redraws every row with notifyDataSetChanged; passing
     * null leaves the adapter showing no rows.
     */
    public void setDataList(List<PreCallOrderBean> datas) {
        this.mData = datas;
        //刷新数据
        notifyDataSetChanged();
    }


    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; parent is
     * passed only so the layout params from the XML apply.
     */
    @NonNull
    @Override
    public CustomerPreOrderViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_customer_preorder, parent, false);
        return new CustomerPreOrderViewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomerPreOrderViewAdapter.MyViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so RecyclerView keeps it out of its reuse pool
        // while the flag is set.
        holder.setIsRecyclable(false);
        final PreCallOrderBean preCallOrderBean = mData.get(position);
        holder.tv_device_no.setText(preCallOrderBean.getSerialNo());
        // An empty nickname hides its whole row instead of showing a blank label.
        if (StringUtils.isEmpty(preCallOrderBean.getMachineNickName())) {
            holder.ll_nick_name.setVisibility(View.GONE);
        } else {
            holder.ll_nick_name.setVisibility(View.VISIBLE);
            holder.tv_device_nickname.setText(preCallOrderBean.getMachineNickName());
        }

        // With no engineer name, the status depends on grab status: 4 shows 待处理 and any other
        // value shows 待接单, and the call button is hidden on a gray background. With a name, the
        // engineer and batch row show, the status is always 待处理, the call button appears and the
        // background turns red. The message button is hidden in both branches.
        if (StringUtils.isEmpty(preCallOrderBean.getSrvBpName())) {
            holder.ll_order_batch.setVisibility(View.GONE);
            if (preCallOrderBean.getGrabStatus() == 4) {
                holder.tv_status.setText("待处理");
            } else {
                holder.tv_status.setText("待接单");
            }
            holder.layout_start_call.setVisibility(View.GONE);
            holder.layout_send_msg.setVisibility(View.GONE);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_gray));
        } else {
            holder.tv_engineer_name.setText(preCallOrderBean.getSrvBpName());
            holder.ll_order_batch.setVisibility(View.VISIBLE);
            holder.tv_status.setText("待处理");
            holder.layout_start_call.setVisibility(View.VISIBLE);
            holder.layout_send_msg.setVisibility(View.GONE);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_red));
        }
        // The badge shows only when the flag is exactly "X". Putting the literal first means a
        // null flag compares false instead of throwing, so null or any other value hides the
        // badge.
        if ("X".equals(preCallOrderBean.getHonorEng())) {
            holder.tv_honor_engineer.setVisibility(View.VISIBLE);
        } else {
            holder.tv_honor_engineer.setVisibility(View.GONE);
        }
        // The head icon URL goes through StringUtils.checkEmpty before loading, and
        // img_default_sany is passed as the default image resource.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(preCallOrderBean.getHeadIco()), R.mipmap.img_default_sany, holder.iv_engineer_header);
        holder.tv_call_time.setText(preCallOrderBean.getCreateTime());
        // Distance shows only when both hold: it is non-empty and the pre-order status is 0. For
        // example, status 0 with an empty distance hides it, and status 2 with a distance of "5km"
        // hides it too.
        if (StringUtils.isEmpty(preCallOrderBean.getNavigateDistance()) || preCallOrderBean.getPreOrderStatus() != 0) {
            holder.ll_distance.setVisibility(View.GONE);
        } else {
            holder.ll_distance.setVisibility(View.VISIBLE);
            holder.tv_distance.setText(preCallOrderBean.getNavigateDistance());
        }
        // Each handler follows the same pattern: Callback.onClick_enter, the listener call if one
        // is registered, then Callback.onClick_exit and the Sensors click tracking. The catch path
        // runs the same exit and tracking before rethrowing, so the bracket is closed even if the
        // listener throws. The listener field is read when the click happens, so a listener set
        // after binding still receives clicks. Position and bean are the values captured at bind
        // time.
        holder.layout_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onCancelOrderClickListener != null) {
                        onCancelOrderClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        // This layout is visible only in the branch where an engineer name is present, or it was
        // hidden by the cancelled block below.
        holder.layout_start_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onStartCallClickListener != null) {
                        onStartCallClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        holder.layout_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onMessageClickListener != null) {
                        onMessageClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        // The batch row is only visible when an engineer name is set, and the cancelled state
        // hides it again, so this handler fires only for assigned orders that are not cancelled.
        holder.ll_order_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onOrderBatchClickListener != null) {
                        onOrderBatchClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });
        // Both views are reset to hidden first, so only the cancelled branch below can reveal
        // them.
        holder.ll_cc_time.setVisibility(View.GONE);
        holder.tv_order_feedback.setVisibility(View.GONE);
        // A row counts as cancelled when its pre-order status matches any of four PreOrderFragment
        // constants, each parsed from a string to an int. Because this block runs after the
        // earlier branches, it overrides their status text, background and button visibility. It
        // shows 已取消 on a gray background, hides every action including cancel, and shows the
        // cancel reason.
        if (preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_ENGINEER) ||
                preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_OUTTIME) ||
                preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_CUSTOMER) ||
                preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_COMPLETE)) {
            holder.ll_order_batch.setVisibility(View.GONE);
            holder.tv_status.setText("已取消");
            holder.layout_start_call.setVisibility(View.GONE);
            holder.layout_send_msg.setVisibility(View.GONE);
            holder.layout_cancel_order.setVisibility(View.GONE);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_gray));
            holder.ll_cancel_reason.setVisibility(View.VISIBLE);
            holder.tv_cancel_reason.setText(preCallOrderBean.getCancelReason());
            // The cancel-time row appears only when a cancel time exists, and its label text is
            // set here rather than in the layout.
            if (!StringUtils.isEmpty(preCallOrderBean.getCcOrderTime())) {
                holder.ll_cc_time.setVisibility(View.VISIBLE);
                holder.tv_cc_time_name.setText("取消时间:");
                holder.tv_cc_time_value.setText(preCallOrderBean.getCcOrderTime());
            }
            // Of the four cancelled states, only CANCEL_COMPLETE offers the feedback entry.
            if (preCallOrderBean.getPreOrderStatus() == Integer.parseInt(PreOrderFragment.PRE_ORDER_STATE_CANCEL_COMPLETE)) {
                holder.tv_order_feedback.setVisibility(View.VISIBLE);
            }
        }
        // Tapping the row opens details only for pre-order status 0. For any other status the tap
        // is still tracked, but nothing is forwarded.
        holder.ll_main_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onOrderDetailClickListener != null && preCallOrderBean.getPreOrderStatus() == 0) {
                        onOrderDetailClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        holder.tv_order_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (onCustomerFeedBackClickListener != null) {
                        onCustomerFeedBackClickListener.OnItemClick(v, position, preCallOrderBean);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        // The source label is whatever text PreOrderUtils.setPreOrderSource returns for the bean's
        // source value.
        holder.tv_order_source.setText(PreOrderUtils.setPreOrderSource(preCallOrderBean.getPreOrderSource()));
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values and
     * does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_engineer_name;
        TextView tv_device_no;
        TextView tv_device_nickname;
        TextView tv_call_time;
        TextView tv_status;
        ImageView iv_engineer_header;
        LinearLayout ll_nick_name;

        LinearLayout ll_order_batch;
        LinearLayout layout_cancel_order;
        LinearLayout layout_start_call;
        LinearLayout layout_send_msg;
        LinearLayout ll_status;
        LinearLayout ll_main_view;
        LinearLayout ll_cancel_reason;
        TextView tv_cancel_reason;
        LinearLayout ll_name;
        LinearLayout ll_distance;
        TextView tv_distance;
        LinearLayout ll_cc_time;
        TextView tv_cc_time_name;
        TextView tv_cc_time_value;
        TextView tv_order_source;
        TextView tv_order_feedback;
        TextView tv_honor_engineer;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_engineer_name = (TextView) itemView.findViewById(R.id.tv_engineer_name);
            tv_device_no = (TextView) itemView.findViewById(R.id.tv_device_no);
            tv_device_nickname = (TextView) itemView.findViewById(R.id.tv_device_nickname);
            tv_call_time = (TextView) itemView.findViewById(R.id.tv_call_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            iv_engineer_header = (ImageView) itemView.findViewById(R.id.iv_engineer_header);

            ll_nick_name = (LinearLayout) itemView.findViewById(R.id.ll_nick_name);
            layout_cancel_order = (LinearLayout) itemView.findViewById(R.id.layout_cancel_order);
            layout_start_call = (LinearLayout) itemView.findViewById(R.id.layout_start_call);
            layout_send_msg = (LinearLayout) itemView.findViewById(R.id.layout_send_msg);
            ll_status = (LinearLayout) itemView.findViewById(R.id.ll_status);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            ll_order_batch = (LinearLayout) itemView.findViewById(R.id.ll_order_batch);
            ll_name = (LinearLayout) itemView.findViewById(R.id.ll_name);
            ll_main_view = (LinearLayout) itemView.findViewById(R.id.ll_main_view);
            ll_cancel_reason = (LinearLayout) itemView.findViewById(R.id.ll_cancel_reason);
            tv_cancel_reason = (TextView) itemView.findViewById(R.id.tv_cancel_reason);
            ll_distance = (LinearLayout) itemView.findViewById(R.id.ll_distance);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            ll_cc_time = (LinearLayout) itemView.findViewById(R.id.ll_cc_time);
            tv_cc_time_name = (TextView) itemView.findViewById(R.id.tv_cc_time_name);
            tv_cc_time_value = (TextView) itemView.findViewById(R.id.tv_cc_time_value);
            tv_order_source = (TextView) itemView.findViewById(R.id.tv_order_source);
            tv_order_feedback = (TextView) itemView.findViewById(R.id.tv_order_feedback);
            tv_honor_engineer = (TextView) itemView.findViewById(R.id.tv_honor_engineer);
        }
    }

    /**
     * All six listener interfaces share this one signature (view, position, bean). Each setter
     * replaces the previous listener, and passing null turns that action off, because every
     * handler checks for null before calling.
     */
    public interface OnCancelOrderClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnCancelOrderClickListener onCancelOrderClickListener;

    public void setOnCancelOrderClickListener(OnCancelOrderClickListener mOnItemClickListener) {
        this.onCancelOrderClickListener = mOnItemClickListener;
    }

    public interface OnStartCallClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnStartCallClickListener onStartCallClickListener;

    public void setOnStartCallClickListener(OnStartCallClickListener mOnItemClickListener) {
        this.onStartCallClickListener = mOnItemClickListener;
    }


    public interface OnMessageClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnMessageClickListener onMessageClickListener;

    public void setOnMessageClickListener(OnMessageClickListener mOnItemClickListener) {
        this.onMessageClickListener = mOnItemClickListener;
    }

    public interface OnOrderBatchClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnOrderBatchClickListener onOrderBatchClickListener;

    public void setOnOrderBatchClickListener(OnOrderBatchClickListener mOnItemClickListener) {
        this.onOrderBatchClickListener = mOnItemClickListener;
    }

    public interface OnOrderDetailClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnOrderDetailClickListener onOrderDetailClickListener;

    public void setOnOrderDetailClickListener(OnOrderDetailClickListener mOnItemClickListener) {
        this.onOrderDetailClickListener = mOnItemClickListener;
    }

    public interface OnCustomerFeedBackClickListener {
        void OnItemClick(View view, int position, PreCallOrderBean preCallOrderBean);
    }

    OnCustomerFeedBackClickListener onCustomerFeedBackClickListener;

    public void setOnCustomerFeedBackClickListener(OnCustomerFeedBackClickListener mOnItemClickListener) {
        this.onCustomerFeedBackClickListener = mOnItemClickListener;
    }
}
