/*
 * Binds a list of caller order records to rows of item_customer_order and forwards row taps to one
 * OnItemClickListener. onBindViewHolder fills the text fields and chooses which action labels are
 * visible from evalution, cancelState, state, comfirm_status, pushState and process_type. It then
 * calls setUpItemEvent to wire the click handlers. Every handler reads the row's current layout
 * position at tap time and passes the record there to the listener, wrapping the call in Callback
 * enter/exit hooks and SensorsDataAutoTrackHelper click tracking. The adapter holds the caller's
 * list by reference, so deleteData and setDataList change what getItemCount and the handlers see.
 */
package com.elvinix.memenu.callerorder.list;

import android.content.Context;
import android.util.AttributeSet;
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
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    /**
     * Built once from the constructor's context and reused by every onCreateViewHolder call.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The same list object the caller passed in, not a copy; deleteData removes from it directly
     * and setDataList swaps in a new reference.
     */
    private List<CallerOrderData> mCallerOrderData;

    /**
     * The parameter is typed ArrayList but stored as a List, so a later setDataList call may pass
     * any List implementation.
     */
    public RecyclerViewAdapter(Context context, ArrayList<CallerOrderData> myLocationList) {
        this.mContext = context;
        this.mCallerOrderData = myLocationList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * One callback per tappable area of a row; each receives the row view, the position at tap
     * time and the record there, except onItemPhoneClick, which gets the chosen phone string.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, CallerOrderData callerOrderData);

        void onItemReportClick(View view, int pos, CallerOrderData callerOrderData);

        void onOrderRemindClick(View view, int pos, CallerOrderData callerOrderData);

        void onCommentOrderClick(View view, int pos, CallerOrderData callerOrderData);

        void onItemPhoneClick(View view, int pos, String phone);

        void on2020OrderClick(View view, int pos, CallerOrderData callerOrderData);

        void onEleReportClick(View view, int pos, CallerOrderData callerOrderData);

        void onDeviceAppraisalClick(View view, int pos, CallerOrderData callerOrderData);
    }

    /**
     * Stays null until setOnItemClickListener is called; setUpItemEvent wires nothing while it is
     * null, so set it before rows are bound or rebind afterwards.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so a removal made by deleteData is reflected at once.
        return mCallerOrderData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Keeps this holder out of the recycled pool, so the row's visibility flags are not handed
        // over to a holder bound for another order; branches below that only show a view and never
        // hide it start from the inflated layout.
        holder.setIsRecyclable(false);
        holder.tv_server_name.setText(mCallerOrderData.get(position).getReal_name_engineer());
        holder.tv_serialno.setText(mCallerOrderData.get(position).getCall_serialno());
        holder.tv_create_time.setText(TimeUtils.parseTimeMinute(mCallerOrderData.get(position).getCreate_time()));
        holder.tv_order_type.setText(mCallerOrderData.get(position).getProcess_type_desc());
        holder.tv_order_note.setText(mCallerOrderData.get(position).getCall_reason());
        // 订单号
        holder.tv_order_num.setText(mCallerOrderData.get(position).getSrv_no());
        holder.tv_order_status.setText(mCallerOrderData.get(position).getStatus_txt());
        // 订单状态映射文本内容
        holder.tv_order_status.setText(changSate2Text(holder.tv_order_status, mCallerOrderData.get(position).getState(),
                mCallerOrderData.get(position).getStatus_txt(), mCallerOrderData.get(position), holder.tv_go_pay));
        // Hidden first; only the evalution==1 branches below make it visible again.
        holder.tv_comment.setVisibility(View.GONE);
        // The phone area appears only when srvbp is non-empty, while the click handler dials tel_x
        // or mobile_engineer instead.
        if (StringUtils.isEmpty(mCallerOrderData.get(position).getSrvbp())) {
            holder.ll_phone.setVisibility(View.GONE);
        } else {
            holder.ll_phone.setVisibility(View.VISIBLE);
        }


        if (!StringUtils.isEmpty(mCallerOrderData.get(position).getRequest_time())) {
            holder.ll_request_view.setVisibility(View.VISIBLE);
            // A trimmed value of exactly 14 characters goes through DateUtils.dateStrFormat; any
            // other length, say 10, is shown as the trimmed raw string.
            if (mCallerOrderData.get(position).getRequest_time().trim().length() == 14) {
                holder.tv_request_time.setText(DateUtils.dateStrFormat(mCallerOrderData.get(position).getRequest_time().trim()));
            } else {
                holder.tv_request_time.setText(mCallerOrderData.get(position).getRequest_time().trim());
            }

        } else {
            holder.ll_request_view.setVisibility(View.GONE);
        }

        // comfirm_status =  0 待确认  1  确认  2 驳回
        int comfirm_status = mCallerOrderData.get(position).getComfirm_status();
        // evalution==1 selects the full action set: report label, comment button, electronic form
        // and device appraisal; any other value only shows the confirm status label.
        if (mCallerOrderData.get(position).getEvalution() == 1) {

            // With cancelState 0, tv_report reads as a cancel action and tv_comment as a reminder,
            // but tv_report taps still go to onItemReportClick, so the listener must tell the
            // cases apart from the record.
            if (mCallerOrderData.get(position).getCancelState() == 0) {
                holder.tv_report.setVisibility(View.VISIBLE);
                holder.tv_report.setText("取消订单");

                holder.tv_comment.setVisibility(View.VISIBLE);
                holder.tv_comment.setText("提醒处理");
                holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            // The position is read at tap time rather than captured from the bind,
                            // because deleteData shifts later rows without rebinding them.
                            int position = holder.getLayoutPosition();
                            mOnItemClickListener.onOrderRemindClick(holder.itemView, position, mCallerOrderData.get(position));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            } else {
                // 4 已结束：需同时满足已完工（流程是ZV04）、pushState=1、客户尚未确认服务报告（comfirm_status=0）才能进行评论
                if (mCallerOrderData.get(position).getState() == 4 && comfirm_status == 0 && mCallerOrderData.get(position).getPushState() == 1 && "ZV04".equals(mCallerOrderData.get(position).getProcess_type())) {
                    // Example: state 4, comfirm_status 0, pushState 1 and process type ZV04 reach
                    // this branch; with pushState 0 none of the three branches runs and this bind
                    // leaves tv_report as it was.
                    holder.tv_report.setText("查看服务报告");
                    holder.tv_report.setVisibility(View.VISIBLE);
                    holder.tv_comment.setVisibility(View.VISIBLE);
                    // No text is set on tv_comment in this branch; it is only shown and its taps
                    // are routed to onCommentOrderClick.
                    holder.tv_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_enter(v);
                            try {
                                int position = holder.getLayoutPosition();
                                mOnItemClickListener.onCommentOrderClick(holder.itemView, position, mCallerOrderData.get(position));
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                    });
                } else if (comfirm_status == 1) {
                    holder.tv_report.setVisibility(View.VISIBLE);
                    holder.tv_report.setText("已确认服务报告");
                } else if (comfirm_status == 2) {
                    holder.tv_report.setVisibility(View.VISIBLE);
                    holder.tv_report.setText("已驳回服务报告");
                }
            }

            // The electronic form link is shown only when hasOrderReport is exactly 1.
            if (1 == mCallerOrderData.get(position).getHasOrderReport()) {
                holder.tv_electric_form.setVisibility(View.VISIBLE);
            } else {
                holder.tv_electric_form.setVisibility(View.GONE);
            }

            // Device appraisal is offered only when ueId is non-empty.
            if (!StringUtils.isEmpty(mCallerOrderData.get(position).getUeId())) {
                holder.tv_device_appraisal.setVisibility(View.VISIBLE);
            } else {
                holder.tv_device_appraisal.setVisibility(View.GONE);
            }
        } else {

            // comfirm_status values other than 0, 1 and 2 change nothing here, and this branch
            // leaves the form and appraisal views as the layout set them.
            if (comfirm_status == 0) {
                holder.tv_report.setVisibility(View.GONE);
                holder.tv_comment.setVisibility(View.GONE);
            } else if (comfirm_status == 1) {
                holder.tv_report.setVisibility(View.VISIBLE);
                holder.tv_report.setText("已确认服务报告");
            } else if (comfirm_status == 2) {
                holder.tv_report.setVisibility(View.VISIBLE);
                holder.tv_report.setText("已驳回服务报告");
            }

        }

        // Shown when isWlxSrv is 1; no branch hides it, so other rows keep the layout's own
        // visibility.
        if (mCallerOrderData.get(position).getIsWlxSrv() == 1) {
            holder.ll_2020_order.setVisibility(View.VISIBLE);
        }


        // Loads the engineer avatar through GlideUtil, passing the URL through
        // StringUtils.checkEmpty first and R.mipmap.default_device as the resource argument.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mCallerOrderData.get(position).getHead_ico_engineer()), R.mipmap.default_device, holder.iv_customer_icon);

        // Handlers are reattached on every bind and capture this holder, not the bound position.
        setUpItemEvent(holder);

    }

    protected void setUpItemEvent(final MyViewHolder holder) {
        // Nothing is wired while the listener is null or the list is null or empty, so rows bound
        // before setOnItemClickListener stay untappable until they are rebound.
        if (mOnItemClickListener != null && mCallerOrderData != null && mCallerOrderData.size() > 0) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, position, mCallerOrderData.get(position));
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
                        int position = holder.getLayoutPosition();
                        // The virtual number wins when present. Example: tel_x "" passes
                        // mobile_engineer, and a non-empty tel_x is passed as is.
                        if (StringUtils.isEmpty(mCallerOrderData.get(position).getTel_x())) {
                            mOnItemClickListener.onItemPhoneClick(holder.itemView, position, mCallerOrderData.get(position).getMobile_engineer());
                        } else {
                            mOnItemClickListener.onItemPhoneClick(holder.itemView, position, mCallerOrderData.get(position).getTel_x());
                        }
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            // One handler serves every tv_report label (cancel, view report, confirmed, rejected);
            // the listener decides from the record which action is meant.
            holder.tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemReportClick(holder.itemView, position, mCallerOrderData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            holder.ll_2020_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.on2020OrderClick(holder.itemView, position, mCallerOrderData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            holder.tv_electric_form.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onEleReportClick(holder.itemView, position, mCallerOrderData.get(position));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            holder.tv_device_appraisal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onDeviceAppraisalClick(holder.itemView, position, mCallerOrderData.get(position));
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

        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout params from the XML apply.
        View view = mInflater.inflate(R.layout.item_customer_order, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 添加数据
     *
     * @param pos
     */
    public void addData(int pos) {
        // Only notifies; the caller must already have inserted the record into the shared list at
        // pos, or getItemCount and the displayed rows disagree.
        notifyItemInserted(pos);
    }

    public void deleteData(int pos) {
        // Removes before notifying so getItemCount already matches when RecyclerView reacts; a pos
        // outside the list makes List.remove throw.
        mCallerOrderData.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setDataList(List<CallerOrderData> dataList) {
        this.mCallerOrderData = dataList;
        // Rebinds every row with no item animations; the new list is held by reference like the
        // constructor's.
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_server_name;
        TextView tv_serialno;
        TextView tv_create_time;
        TextView tv_order_type;
        TextView tv_order_note;
        TextView tv_order_num;
        TextView tv_order_status;
        TextView tv_report;
        TextView tv_comment;
        ImageView iv_customer_icon;
        ImageView iv_phone;
        LinearLayout ll_phone;
        LinearLayout ll_request_view;
        TextView tv_request_time;
        LinearLayout ll_2020_order;
        TextView tv_electric_form;
        TextView tv_device_appraisal;
        TextView tv_go_pay;

        public MyViewHolder(View view) {
            super(view);
            tv_server_name = (TextView) view.findViewById(R.id.tv_server_name);
            tv_serialno = view.findViewById(R.id.tv_serialno);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            tv_order_type = (TextView) view.findViewById(R.id.tv_order_type);
            tv_order_note = (TextView) view.findViewById(R.id.tv_order_note);
            tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
            tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
            tv_report = (TextView) view.findViewById(R.id.tv_report);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            iv_customer_icon = (ImageView) view.findViewById(R.id.iv_customer_icon);
            iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
            ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
            ll_request_view = (LinearLayout) view.findViewById(R.id.ll_request_view);
            tv_request_time = view.findViewById(R.id.tv_request_time);
            ll_2020_order = (LinearLayout) view.findViewById(R.id.ll_2020_order);
            tv_electric_form = (TextView) view.findViewById(R.id.tv_electric_form);
            tv_device_appraisal = (TextView) view.findViewById(R.id.tv_device_appraisal);
            tv_go_pay = (TextView) view.findViewById(R.id.tv_go_pay);

        }
    }

    //订单状态文本转换
    private String changSate2Text(TextView tv, int state, String status_text, CallerOrderData callerOrderData, TextView tv_pay) {
        String status_content;
        // The pay button is hidden first, and no case below shows it again.
        tv_pay.setVisibility(View.GONE);
        // Example: state 0 gives a pending label on blue, 1 an accepted label on green, 2 and 3
        // reuse the server's status text on green, and 4 a finished label on grey; any other state
        // yields an empty label and leaves the background unchanged.
        switch (state) {
            case 0:
                status_content = "待接收";
                tv.setBackgroundResource(R.drawable.bg_radius_blue_30);
                break;
            case 1:
                status_content = "已接收";
                tv.setBackgroundResource(R.drawable.bg_radius_green_30);
                break;
            case 2:
                status_content = status_text;
                tv.setBackgroundResource(R.drawable.bg_radius_green_30);
                break;
            case 3:
                status_content = status_text;
                tv.setBackgroundResource(R.drawable.bg_radius_green_30);
                break;
            case 4:
                status_content = "已结束";
                tv.setBackgroundResource(R.drawable.bg_radius_grey_30);
                break;
            default:
                status_content = "";
        }
        return status_content;
    }

    /**
     * 布局子项时忽略索引越界异常
     */
    public static class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

        /**
         * The constructors only pass through to LinearLayoutManager; the override below is the
         * only change in behaviour.
         */
        public RecyclerViewNoBugLinearLayoutManager(Context context) { super(context); }

        public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

    }
}
