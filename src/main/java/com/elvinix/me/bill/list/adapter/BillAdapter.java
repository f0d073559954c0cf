/*
 * Shows a bill list as a RecyclerView with an optional header row, one row per BillBean and an
 * optional footer row. Header and footer rows exist only when their counts, set by the screen, are
 * non-zero, and getItemViewType uses those counts to tell the row kinds apart by position. The
 * header shows the selected date range, a summary bill and its status colours. The footer shows a
 * result message. Row and date-picker taps go to a single OnItemClickListener, and each tap is
 * wrapped in enter/exit calls to two click-tracking libraries; the original error is rethrown
 * after the exit calls.
 */
package com.elvinix.me.bill.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.bill.list.bean.BillBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder to pick
     * the layout and holder class.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Neither count setter calls notifyDataSetChanged, so a change only shows once something else
     * refreshes the list.
     */
    private int mHeaderCount = 0;//头部View个数
    private int mBottomCount = 0;//底部View个数
    private OnItemClickListener mListener;
    private List<BillBean> mData;
    /**
     * When true, the header shows the prepay block and a different paid figure, and content rows
     * drop the "已还款" prefix.
     */
    private boolean isFinance;
    private BillBean headerBill; //头部的BillBean
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Footer text; onBindViewHolder replaces the value "成功" with a fuller message and keeps the
     * replacement.
     */
    private String resultStr;
    /**
     * The start and end dates are shown after a "年" is inserted at index 4, so a non-empty value
     * needs at least four characters, or insert throws.
     */
    private String mStartDate;
    private String mEndDate;

    /**
     * The list is kept by reference, so later changes to it only show after a notify call.
     */
    public BillAdapter(Context context, List<BillBean> datas) {
        this.mContext = context;
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    //设置头部数量
    public void setHeaderCount(int count) {
        mHeaderCount = count;
    }

    //设置底部数量
    public void setFooterCount(int count) {
        mBottomCount = count;
    }

    /**
     * Changes only the header labels, but refreshes every row.
     */
    public void setDateRange(String startDate, String endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        notifyDataSetChanged();
    }

    /**
     * True only for the first mHeaderCount positions.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * Footer rows follow the header and data rows, e.g. with 1 header and 5 bills, position 6 is
     * the footer.
     */
    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    @Override
    public int getItemCount() {
        // Total is header + data + footer rows, e.g. 1 + 5 + 1 = 7.
        return getContentItemCount() + mHeaderCount + mBottomCount;
    }

    //决定数据区域的数量，不包括头部和底部
    public int getContentItemCount() {
        // Counts only bills; mData must not be null, since size() is read on every layout pass.
        return mData.size();
    }

    //给指定的item索引设置type
    @Override
    public int getItemViewType(int position) {
        // Header positions are checked first, then positions after all data rows are footers, and
        // anything else is a content row. With both counts at zero, every position is content.
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Replaces the list reference and the finance flag together, then redraws every row.
     */
    public void setDataList(List<BillBean> billList, boolean isFinance) {
        this.mData = billList;
        this.isFinance = isFinance;
        notifyDataSetChanged();
    }

    public void setHeaderData(BillBean billBean) {
        this.headerBill = billBean;
        notifyDataSetChanged();
    }

    public void setFooterData(String resultStr) {
        this.resultStr = resultStr;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            View view = mInflater.inflate(R.layout.item_bill_item, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == ITEM_TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.item_bill_header, parent, false);
            return new MyHeaderViewHolder(view);
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            View view = mInflater.inflate(R.layout.item_bill_footer, parent, false);
            return new MyFooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Holders are never returned to the pool. This matters because tv_remain_amount is only
        // ever hidden, never shown again, so a reused content holder could keep a stale GONE
        // state.
        holder.setIsRecyclable(false);
        if (holder instanceof MyHeaderViewHolder) {
            final MyHeaderViewHolder holder1 = (MyHeaderViewHolder) holder;
            // An empty or null start date shows the placeholder. A "YYYYMM" value becomes
            // "YYYY年MM月" through the inserted "年" and the appended "月".
            if (!StringUtils.isEmpty(mStartDate)) {
                StringBuilder startBillDate = new StringBuilder(mStartDate);
                startBillDate.insert(4, "年");
                holder1.tv_selected_start.setText(startBillDate.toString() + "月");
            } else {
                holder1.tv_selected_start.setText("开始时间");
            }

            if (!StringUtils.isEmpty(mEndDate)) {
                StringBuilder endBillDate = new StringBuilder(mEndDate);
                endBillDate.insert(4, "年");
                holder1.tv_selected_end.setText(endBillDate.toString() + "月");
            } else {
                holder1.tv_selected_end.setText("截止时间");
            }
            // Both date pickers share onDateSelected, and the boolean tells the listener which one
            // was tapped: true for start, false for end.
            holder1.ll_select_date_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onDateSelected(holder.itemView, true);
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable ex) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw ex;
                    }
                }
            });
            holder1.ll_select_date_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onDateSelected(holder.itemView, false);
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable ex) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw ex;
                    }
                }
            });

            // With no summary bill, only the date labels and pickers are bound, and the amount,
            // status and tap handling keep their inflated state.
            if (headerBill == null) {
                return;
            }
            // Any exception here, such as a null bill date reaching the StringBuilder constructor,
            // is swallowed. The remaining amount fields stay unset, but status colouring below
            // still runs.
            try {
                holder.itemView.setVisibility(View.VISIBLE);
                StringBuilder billDate = new StringBuilder(headerBill.getBilldate());
                billDate.insert(4, "年");
                holder1.tv_date.setText(billDate.toString() + "月");
                holder1.tv_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getBillamount() + "</big></strong>"));
                holder1.tv_paid_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getActualamount() + "</big></strong>"));
                holder1.tv_need_pay_past.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getOverdueamount() + "</big></strong>"));
                holder1.tv_total_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getTotalorderbalance() + "</big></strong>"));
            } catch (Exception e) {
            }

            // "正常还款" gives green, "部分还款" gives orange, and any other status, including null, gives
            // red.
            if ("正常还款".equals(headerBill.getBillstatus())) //正常还款
            {
                holder1.ll_header_bg.setBackgroundColor(mContext.getResources().getColor(R.color.md_green_500));
                holder1.tv_date.setBackground(mContext.getResources().getDrawable(R.drawable.shape_left_round_green));
            } else if ("部分还款".equals(headerBill.getBillstatus())) {
                holder1.ll_header_bg.setBackgroundColor(mContext.getResources().getColor(R.color.md_orange_500));
                holder1.tv_date.setBackground(mContext.getResources().getDrawable(R.drawable.shape_left_round_orange));
            } else { //账单逾期
                holder1.ll_header_bg.setBackgroundColor(mContext.getResources().getColor(R.color.important_red));
                holder1.tv_date.setBackground(mContext.getResources().getDrawable(R.drawable.shape_left_round_red));
            }
            // In finance mode tv_paid_amount is overwritten with the expire amount instead of the
            // actual amount set above.
            if (isFinance) {
                holder1.ll_pre_pay_view.setVisibility(View.VISIBLE);
                holder1.tv_paid_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getExpireamount() + "</big></strong>"));
                holder1.tv_pre_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getAdvancedbalance() + "</big></strong>"));
            } else {
                holder1.ll_pre_pay_view.setVisibility(View.GONE);
            }
            // The header tap passes the header's own adapter position and the summary bill, not an
            // entry from mData.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onItemClick(holder.itemView, position, headerBill);
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable ex) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw ex;
                    }
                }
            });
        } else if (holder instanceof MyViewHolder) {
            // Guards the get below when a content view type is requested while the list is empty.
            if (mData.size() == 0) {
                return;
            }
            MyViewHolder holder1 = (MyViewHolder) holder;
            // Adapter positions include header rows, so the bill index is shifted by mHeaderCount,
            // e.g. with 1 header, position 3 reads mData[2].
            final BillBean objectData = this.mData.get(position - mHeaderCount);
            StringBuilder itemBillDate = new StringBuilder(objectData.getBilldate());
            itemBillDate.insert(4, "年");
            holder1.tv_bill_date.setText(itemBillDate.toString() + "月");
            if (isFinance) {
                holder1.tv_paid_amount.setText(Html.fromHtml(" ¥ <strong><big>" + objectData.getActualamount() + "</big></strong>"));
            } else {
                holder1.tv_paid_amount.setText(Html.fromHtml("已还款 ¥ <strong><big>" + objectData.getActualamount() + "</big></strong>"));
            }
            // A positive overdue amount is shown. Zero or a negative value hides the view. A value
            // that is null or not numeric throws, the exception is swallowed, and the view is left
            // as inflated.
            try {
                if (Float.parseFloat(objectData.getOverdueamount()) > 0) { //账单逾期
                    holder1.tv_remain_amount.setText(Html.fromHtml("逾期 ¥ <strong><big>" + objectData.getOverdueamount() + "</big></strong>"));
                } else {
                    //正常还款
                    holder1.tv_remain_amount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Uses the same status-to-colour rule as the header, but sets a drawable and text
            // colour on the status label instead of the row background.
            if ("正常还款".equals(objectData.getBillstatus())) //正常还款
            {
                holder1.tv_bill_state.setBackgroundResource(R.drawable.shape_bill_paid);
                holder1.tv_bill_state.setTextColor(mContext.getResources().getColor(R.color.md_green_500));
            } else if ("部分还款".equals(objectData.getBillstatus())) {
                holder1.tv_bill_state.setBackgroundResource(R.drawable.shape_bill_paid_part);
                holder1.tv_bill_state.setTextColor(Color.parseColor("#fb8c00"));
            } else { //账单逾期
                holder1.tv_bill_state.setBackgroundResource(R.drawable.shape_bill_not_paid);
                holder1.tv_bill_state.setTextColor(Color.parseColor("#ff2800"));
            }
            // The raw status string is the label text, so an unknown status still shows the red
            // style with its own wording.
            holder1.tv_bill_state.setText(objectData.getBillstatus());
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The position passed is the adapter position, not the index into mData.
                        mListener.onItemClick(holder.itemView, position, objectData);
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable ex) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw ex;
                    }
                }
            });

        } else if (holder instanceof MyFooterViewHolder) {
            MyFooterViewHolder holder1 = (MyFooterViewHolder) holder;
            // Mutates the field, so every later bind sees the replaced text rather than "成功".
            if ("成功".equals(resultStr)) {
                resultStr = "查询成功，但无对应账单";
            }
            // A null resultStr is concatenated as the text "null".
            holder1.tv_error_message.setText("根据您提交的证件号码，系统返回的结果是：" + resultStr + "；感谢您的耐心等待，如有问题请与您的营销代表联系！");
        }

    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * 内容的viewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_bill_date;
        private TextView tv_paid_amount;
        private TextView tv_remain_amount;
        private TextView tv_bill_state;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_bill_date = convertView.findViewById(R.id.tv_bill_date);
            tv_paid_amount = convertView.findViewById(R.id.tv_paid_amount);
            tv_remain_amount = convertView.findViewById(R.id.tv_remain_amount);
            tv_bill_state = convertView.findViewById(R.id.tv_bill_state);
        }
    }

    /**
     * 头部的viewHolder
     */
    class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private TextView tv_amount;
        private TextView tv_paid_amount;
        private TextView tv_need_pay_past;
        private TextView tv_total_amount;
        private LinearLayout ll_select_date_start;
        private LinearLayout ll_select_date_end;
        private TextView tv_selected_start;
        private TextView tv_selected_end;
        private LinearLayout ll_header_bg;
        private LinearLayout ll_pre_pay_view;
        private TextView tv_pre_amount;

        public MyHeaderViewHolder(View headerView) {
            super(headerView);
            tv_date = headerView.findViewById(R.id.tv_date);
            tv_amount = headerView.findViewById(R.id.tv_amount);
            tv_paid_amount = headerView.findViewById(R.id.tv_paid_amount);
            tv_need_pay_past = headerView.findViewById(R.id.tv_need_pay_past);
            tv_total_amount = headerView.findViewById(R.id.tv_total_amount);
            ll_select_date_start = headerView.findViewById(R.id.ll_select_date_start);
            ll_select_date_end = headerView.findViewById(R.id.ll_select_date_end);
            tv_selected_start = headerView.findViewById(R.id.tv_selected_start);
            tv_selected_end = headerView.findViewById(R.id.tv_selected_end);
            ll_header_bg = headerView.findViewById(R.id.ll_header_bg);
            ll_pre_pay_view = headerView.findViewById(R.id.ll_pre_pay_view);
            tv_pre_amount = headerView.findViewById(R.id.tv_pre_amount);
        }
    }

    /**
     * 尾部的viewHolder
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_error_message;

        public MyFooterViewHolder(View convertView) {
            super(convertView);
            tv_error_message = convertView.findViewById(R.id.tv_error_message);
        }
    }

    /**
     * onItemClick receives the adapter position (header rows counted) and the bill behind the
     * tapped row. onDateSelected receives true for the start date and false for the end date.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, BillBean billBean);

        void onDateSelected(View view, boolean isStartDate);
    }
}
