/*
 * Shows service-order records as cards from one item layout in a RecyclerView and forwards taps on
 * each card and its links to a single listener. onBindViewHolder fills the text and switches
 * sections on or off from the record and the orderclass mode. It then calls setUpItemEvent, which
 * attaches handlers that look up the record at the holder's layout position when tapped. The
 * adapter shares the list reference with its caller: deleteData removes from it, setDataList swaps
 * it and addData only notifies. Handlers exist only if the listener was set before a row was
 * bound.
 */
package com.elvinix.memenu.serverorder.list;

import android.app.Activity;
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
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    /**
     * Built once from the activity in the constructor and used for every card in
     * onCreateViewHolder.
     */
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Held by reference, not copied, so changes the caller makes to the same list show up on the
     * next count or bind.
     */
    private List<ServerOrderData> mServerOrderData;
    private Activity mActivity;
    /**
     * Mode switch read in onBindViewHolder. Value 0 shows the solution-search entry, and value 1
     * shows the proposal entry and the trail link when navigation time is positive. Any value
     * other than 1 hides the trail link and the user-comment section.
     */
    private int orderclass;

    /**
     * The activity serves both as the context for image loading and as the source of the inflater.
     */
    public RecyclerViewAdapter(Activity context, ArrayList<ServerOrderData> serverOrderData, int orderclass) {
        this.mActivity = context;
        this.mContext = context;
        this.mServerOrderData = serverOrderData;
        this.orderclass = orderclass;
        mInflater = LayoutInflater.from(this.mActivity);
    }

    @Override
    public int getItemCount() {
        return mServerOrderData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are marked non-recyclable, so each bound row keeps its own views. Several
        // branches below only ever switch a section on, such as the 2020 marker, or leave a
        // section untouched, such as the comment section in mode 1. Reuse would otherwise carry
        // that state over to another record.
        holder.setIsRecyclable(false);

        // The plain text fields are copied from the record as they are; only the create time goes
        // through TimeUtils.parseTimeMinute first.
        holder.tv_customer_name.setText(mServerOrderData.get(position).getReal_name_caller());
        holder.tv_digger_num.setText(mServerOrderData.get(position).getCall_serialno());
        holder.tv_create_time.setText(TimeUtils.parseTimeMinute(mServerOrderData.get(position).getCreate_time()));
        holder.tv_order_type.setText(mServerOrderData.get(position).getProcess_type_desc());
        holder.tv_order_note.setText(mServerOrderData.get(position).getCall_reason());
        holder.tv_order_num.setText(mServerOrderData.get(position).getSrv_no());

        /** 预约时间*/
        if (!StringUtils.isEmpty(mServerOrderData.get(position).getRequest_time())) {
            holder.ll_request_view.setVisibility(View.VISIBLE);
            // Only a trimmed value exactly 14 characters long is reformatted by
            // DateUtils.dateStrFormat. For example, a 14-character value is converted, while a
            // 10-character one is shown trimmed but otherwise unchanged.
            if (mServerOrderData.get(position).getRequest_time().trim().length() == 14) {//长度为14时转换格式
                holder.tv_request_time.setText(DateUtils.dateStrFormat(mServerOrderData.get(position).getRequest_time().trim()));
            } else {
                holder.tv_request_time.setText(mServerOrderData.get(position).getRequest_time().trim());
            }
        } else {
            holder.ll_request_view.setVisibility(View.GONE);
        }

        // The avatar URL goes through checkEmpty before loading, and the default_device drawable
        // is passed along with it for the circular load into iv_customer_icon.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mServerOrderData.get(position).getHead_ico_caller()), R.mipmap.default_device, holder.iv_customer_icon);
        // The recommend link appears only for records with a non-empty fault phenomenon.
        if (!StringUtils.isEmpty(mServerOrderData.get(position).getFault_phenomenon())) {
            holder.tv_recommend.setVisibility(View.VISIBLE);
        } else {
            holder.tv_recommend.setVisibility(View.GONE);
        }

        // A non-empty srv_no_copy both reveals the combined-order row and fills in its number.
        if (!StringUtils.isEmpty(mServerOrderData.get(position).getSrv_no_copy())) {
            holder.ll_combine_order_num_view.setVisibility(View.VISIBLE);
            holder.tv_combine_order_num.setText(mServerOrderData.get(position).getSrv_no_copy());
        } else {
            holder.ll_combine_order_num_view.setVisibility(View.GONE);
        }

        //隐藏保养节点
        holder.ll_maintain_node.setVisibility(View.GONE);

        //是否是2020工单
        if (mServerOrderData.get(position).getIsWlxSrv() == 1) {
            // For a value other than 1 the marker keeps whatever visibility the inflated layout
            // gave it, since holders are not reused.
            holder.ll_2020_order.setVisibility(View.VISIBLE);
        }

        //无导航时间时不显示轨迹
        if (orderclass == 1) {
            // In mode 1 the trail link is hidden only when navigation time is zero or negative;
            // otherwise it keeps its layout visibility.
            if (mServerOrderData.get(position).getNavigation_time() <= 0) {
                holder.tv_order_trail.setVisibility(View.GONE);
            }
        } else {
            // Any mode other than 1 hides both the comment section and the trail link, whatever
            // the record holds.
            holder.ll_user_comment_view.setVisibility(View.GONE);
            holder.tv_order_trail.setVisibility(View.GONE);
        }
        //是否有设备评估
        holder.tv_device_appraisal.setVisibility(View.GONE);
        // The appraisal link was reset to GONE just above and is shown again only when the record
        // has a non-empty ueId.
        if (!StringUtils.isEmpty(mServerOrderData.get(position).getUeId())) {
            holder.tv_device_appraisal.setVisibility(View.VISIBLE);
        }
        // Solution search is offered only in mode 0.
        if (orderclass == 0) {
            holder.ll_solution_search.setVisibility(View.VISIBLE);
        } else {
            holder.ll_solution_search.setVisibility(View.GONE);
        }
        try {
            // In mode 1 the proposal entry is labelled "我要提案" when the record has no solution case
            // code and "查看提案" when it has one. Tapping it goes to onProposalClick either way.
            if (orderclass == 1) {
                holder.ll_wanted_proposal.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(mServerOrderData.get(position).getSolutionCaseCode())) {
                    holder.tv_wanted_proposal.setText("我要提案");

                } else {
                    holder.tv_wanted_proposal.setText("查看提案");

                }

            } else {
                holder.ll_wanted_proposal.setVisibility(View.GONE);

            }
        } catch (Exception ex) {
        }

        //订单诊断图标
        if (mServerOrderData.get(position).isFcast() && 1 == mServerOrderData.get(position).getSerialType()) {
            // The diagnose icon needs both isFcast true and a serial type of 1; either one alone
            // leaves it hidden.
            holder.tv_order_diagnose.setVisibility(View.VISIBLE);
        } else {
            holder.tv_order_diagnose.setVisibility(View.GONE);
        }

        // Listeners are attached last, on every bind, so a holder's handlers are replaced each
        // time it is bound again.
        setUpItemEvent(holder);
    }

    /**
     * Does nothing when no listener has been set, so rows bound before setOnItemClickListener have
     * no tap handlers until they are bound again. Each handler reads getLayoutPosition at tap time
     * instead of capturing the bind position, so it fetches whichever record sits at that position
     * after inserts or removals. Every handler passes the whole card view, not the tapped child,
     * to the listener.
     */
    protected void setUpItemEvent(final MyViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enter and exit instrumentation calls bracket the listener call. The
                    // finally block makes the exit and the click tracking run even if the listener
                    // throws.
                    Callback.onClick_enter(view);
                    try {
                        int pos = holder.getLayoutPosition();
                        // If the holder has no layout position, getLayoutPosition returns -1 and
                        // get(pos) throws an IndexOutOfBoundsException.
                        mOnItemClickListener.onItemClick(holder.itemView, pos, mServerOrderData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
            });

            // The phone tap is taken on the ll_phone container rather than on the iv_phone icon
            // inside it.
            holder.ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_enter(view);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemPhoneClick(holder.itemView, pos, mServerOrderData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                }
            });

            // A GONE view takes no taps, so in mode 1 this handler is reachable only for records
            // with a positive navigation time.
            holder.tv_order_trail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onTraceClick(holder.itemView, pos, mServerOrderData.get(pos));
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
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onDeviceAppraisalClick(holder.itemView, pos, mServerOrderData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                }
            });
            // This handler is reachable only on rows where the 2020 marker is visible.
            holder.ll_2020_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.on2020OrderClick(holder.itemView, pos, mServerOrderData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                }
            });
            //我要提案
            holder.ll_wanted_proposal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onProposalClick(holder.itemView, pos, mServerOrderData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            //方案查询
            holder.ll_solution_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onSolutionSearchClick(holder.itemView, pos, mServerOrderData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            //订单诊断反馈
            holder.tv_order_diagnose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onDiagnoseFeedbackClick(holder.itemView, pos, mServerOrderData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            //点击推荐
            holder.tv_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onRecommendMindClick(holder.itemView, pos, mServerOrderData.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            //CRM工单
            holder.tv_crm_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onCRMOrderClick(holder.itemView, pos, mServerOrderData.get(pos));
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

        // Inflates with attachToRoot false so the RecyclerView adds the card to the parent itself.
        // The view type is ignored because every row uses one layout.
        View v = mInflater.inflate(R.layout.item_server_order, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Looks up each child view of the card once, at creation, so binding does not search the view
     * hierarchy again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_customer_name, tv_digger_num, tv_create_time, tv_order_type, tv_order_note, tv_order_num;
        ImageView iv_customer_icon;
        TextView tv_recommend;
        ImageView iv_phone;
        LinearLayout ll_phone, ll_request_view;
        TextView tv_request_time;
        LinearLayout ll_combine_order_num_view;
        TextView tv_combine_order_num;
        LinearLayout ll_wanted_proposal;
        TextView tv_wanted_proposal;
        LinearLayout ll_solution_search;
        TextView tv_order_trail, tv_device_appraisal, tv_crm_order;
        LinearLayout ll_2020_order;
        TextView tv_user_no_comment;
        LinearLayout ll_user_comment;
        LinearLayout ll_user_comment_view;
        private ImageView iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5;
        LinearLayout ll_maintain_node;
        TextView tv_maintain_node;
        TextView tv_order_diagnose;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_digger_num = itemView.findViewById(R.id.tv_digger_num);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            tv_order_type = itemView.findViewById(R.id.tv_order_type);
            tv_order_note = itemView.findViewById(R.id.tv_order_note);
            tv_order_num = itemView.findViewById(R.id.tv_order_num);
            iv_customer_icon = itemView.findViewById(R.id.iv_customer_icon);
            tv_recommend = itemView.findViewById(R.id.tv_recommend);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            ll_phone = itemView.findViewById(R.id.ll_phone);
            ll_request_view = itemView.findViewById(R.id.ll_request_view);
            tv_request_time = itemView.findViewById(R.id.tv_request_time);
            ll_combine_order_num_view = itemView.findViewById(R.id.ll_combine_order_num_view);
            tv_combine_order_num = itemView.findViewById(R.id.tv_combine_order_num);
            ll_wanted_proposal = itemView.findViewById(R.id.ll_wanted_proposal);
            tv_wanted_proposal = itemView.findViewById(R.id.tv_wanted_proposal);
            ll_solution_search = itemView.findViewById(R.id.ll_solution_search);
            tv_order_trail = itemView.findViewById(R.id.tv_order_trail);
            tv_device_appraisal = itemView.findViewById(R.id.tv_device_appraisal);
            tv_crm_order = itemView.findViewById(R.id.tv_crm_order);
            ll_2020_order = itemView.findViewById(R.id.ll_2020_order);
            tv_user_no_comment = itemView.findViewById(R.id.tv_user_no_comment);
            ll_user_comment = itemView.findViewById(R.id.ll_user_comment);
            ll_user_comment_view = itemView.findViewById(R.id.ll_user_comment_view);
            iv_star_1 = itemView.findViewById(R.id.iv_star_1);
            iv_star_2 = itemView.findViewById(R.id.iv_star_2);
            iv_star_3 = itemView.findViewById(R.id.iv_star_3);
            iv_star_4 = itemView.findViewById(R.id.iv_star_4);
            iv_star_5 = itemView.findViewById(R.id.iv_star_5);
            ll_maintain_node = itemView.findViewById(R.id.ll_maintain_node);
            tv_maintain_node = itemView.findViewById(R.id.tv_maintain_node);
            tv_order_diagnose = itemView.findViewById(R.id.tv_order_diagnose);
        }
    }

    /**
     * Only sends the notification. The record must already be in the shared list at this position,
     * or the item count and the bound rows will disagree.
     */
    public void addData(int position) {
        notifyItemInserted(position);

    }

    public void deleteData(int position) {
        // The removal happens before the notification, so getItemCount already reflects the
        // shorter list. Later rows shift down by one, which the handlers pick up through
        // getLayoutPosition.
        mServerOrderData.remove(position);
        notifyItemRemoved(position);

    }

    /**
     * Call this before the list is bound; a listener set afterwards reaches only rows bound later.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A single listener receives every kind of tap from every row.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Each callback gets the whole card view, the card's layout position at tap time and the
     * record at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ServerOrderData serviceOrderData);

        void onItemPhoneClick(View view, int position, ServerOrderData serviceOrderData);

        void onTraceClick(View view, int position, ServerOrderData serviceOrderData);

        void onDeviceAppraisalClick(View view, int position, ServerOrderData serviceOrderData);

        void on2020OrderClick(View view, int adapterPosition, ServerOrderData data);

        void onProposalClick(View view, int adapterPosition, ServerOrderData data);

        void onSolutionSearchClick(View view, int adapterPosition, ServerOrderData data);

        void onRecommendMindClick(View view, int adapterPosition, ServerOrderData data);

        void onDiagnoseFeedbackClick(View view, int adapterPosition, ServerOrderData data);

        void onCRMOrderClick(View view, int adapterPosition, ServerOrderData data);


    }

    /**
     * Replaces the reference instead of copying it, so the new list is shared with the caller too.
     * Every row is redrawn because no finer change is reported.
     */
    public void setDataList(List<ServerOrderData> dataList) {
        mServerOrderData = dataList;
        notifyDataSetChanged();
    }


}
