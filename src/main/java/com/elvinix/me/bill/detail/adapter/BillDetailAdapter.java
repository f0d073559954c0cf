/*
 * Feeds a RecyclerView that shows one bill's detail: an optional header row that sums up the bill
 * from a BillBean, then one row per BillDetailBean order. Positions are split by mHeaderCount, and
 * getItemViewType, getItemCount and onBindViewHolder all offset content rows by it.
 * onCreateViewHolder inflates a holder for the view type, and onBindViewHolder fills it. Binding
 * reads the shared headerBill for the header and again to decide whether each content row shows
 * its prepaid amount. Taps on a row's device number go to the registered OnItemClickListener.
 */
package com.elvinix.me.bill.detail.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.bill.detail.bean.BillDetailBean;
import com.elvinix.me.bill.list.bean.BillBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class BillDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BillDetailBean> mData;
    private LayoutInflater mInflater;
    /**
     * Summary bill for the header row; null hides the header, and its bill type also decides
     * whether every content row shows the prepaid amount.
     */
    private BillBean headerBill;
    // 头部View 个数
    private int mHeaderCount = 0;
    // 底部View 个数
    private int mBottomCount = 0;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Does not call notifyDataSetChanged, so the new count shows only after the next refresh, such
     * as setDataList or setHeaderData.
     */
    public void setHeaderCount(int headerCount) {
        this.mHeaderCount = headerCount;
    }

    /**
     * With one header, only position 0 is a header; with a count of zero, no position is.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * Only true when the bottom count is nonzero; then, with 1 header and 3 orders, positions 4
     * and up are bottom rows.
     */
    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    @Override
    public int getItemCount() {
        // Header rows, then orders, then bottom rows; 1 header, 3 orders and no bottom gives 4.
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    public int getContentItemCount() {
        // mData must not be null, since every count and view-type lookup goes through this size.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // 内容元素个数，去掉头部和底部，只剩内容元素
        int contentItemCount = getContentItemCount();
        // Worked case with one header and three orders: 0 is the header and 1 to 3 are content,
        // with a bottom type only past 3 and only when mBottomCount is nonzero.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + contentItemCount)) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            //内容View
            return ITEM_TYPE_CONTENT;
        }
    }

    public BillDetailAdapter(Context context, List<BillDetailBean> datas) {

        this.mContext = context;
        this.mData = datas;
        // The list is stored by reference, not copied, so the view picks up later changes to it
        // only after a notify call.
        this.mInflater = LayoutInflater.from(context);
    }


    /**
     * Redraws every row, the header included, because the header shows the order count.
     */
    public void setDataList(List<BillDetailBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, not just the header, because content rows also read the bill type for
     * their prepaid row.
     */
    public void setHeaderData(BillBean billBean) {
        this.headerBill = billBean;
        notifyDataSetChanged();
    }


    /**
     * Must be set before a device number is tapped, since the click handler calls it directly.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onDeviceNoClick(View view, int position, BillDetailBean bill);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Each holder looks up its child views once here, so binding only sets text, colours and
        // visibility.
        if (viewType == ITEM_TYPE_CONTENT) {
            view = mInflater.inflate(R.layout.item_bill_detail_item, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == ITEM_TYPE_HEADER) {
            view = mInflater.inflate(R.layout.item_bill_detail_header, parent, false);
            holder = new MyHeaderViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // With no orders nothing is bound, not even the header, so the header keeps its inflated
        // state.
        if (mData.size() == 0) {
            return;
        }
        if (holder instanceof MyHeaderViewHolder) {

            // A header with no bill is collapsed with GONE; the VISIBLE branch is needed because
            // holders are reused after setHeaderData supplies a bill.
            if (headerBill == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            MyHeaderViewHolder myHeaderViewHolder = (MyHeaderViewHolder) holder;

            // Bill type F shows the prepaid-balance section, and the else branch must hide it
            // again on a reused holder.
            if ("F".equals(headerBill.getBilltype())) {
                myHeaderViewHolder.ll_pre_pay_view.setVisibility(View.VISIBLE);
                myHeaderViewHolder.tv_pre_amount.setText("¥" + headerBill.getAdvancedbalance());
            } else {
                myHeaderViewHolder.ll_pre_pay_view.setVisibility(View.GONE);
            }

            // billdate is read as year digits first: "202405" becomes "2024年05" after the insert
            // and "2024年05月" once the suffix is added; a null date or one shorter than four
            // characters throws.
            StringBuilder builder = new StringBuilder(headerBill.getBilldate());
            builder.insert(4, "年");
            myHeaderViewHolder.tv_date.setText(builder.toString()+ "月");
            myHeaderViewHolder.tv_bill_state.setText(headerBill.getBillstatus());
            // Html.fromHtml renders the amount bold and enlarged after a plain yen sign, and the
            // amount string goes in as is.
            myHeaderViewHolder.tv_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getBillamount() + "</big></strong>"));
            myHeaderViewHolder.tv_paid_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getActualamount() + "</big></strong>"));
            myHeaderViewHolder.tv_need_pay_past.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getOverdueamount() + "</big></strong>"));
            myHeaderViewHolder.tv_total_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getTotalorderbalance() + "</big></strong>"));
            // The status text picks the colour of the header background and the date badge: 正常还款
            // gives green, 部分还款 orange, and any other value red.
            if ("正常还款".equals(headerBill.getBillstatus())) {
                myHeaderViewHolder.ll_header_bg.setBackgroundColor(mContext.getResources().getColor(R.color.md_green_500));
                myHeaderViewHolder.tv_date.setBackground(mContext.getResources().getDrawable(R.drawable.shape_left_round_green));
            } else if ("部分还款".equals(headerBill.getBillstatus())) {
                myHeaderViewHolder.ll_header_bg.setBackgroundColor(mContext.getResources().getColor(R.color.md_orange_500));
                myHeaderViewHolder.tv_date.setBackground(mContext.getResources().getDrawable(R.drawable.shape_left_round_orange));
            } else {
                myHeaderViewHolder.ll_header_bg.setBackgroundColor(mContext.getResources().getColor(R.color.important_red));
                myHeaderViewHolder.tv_date.setBackground(mContext.getResources().getDrawable(R.drawable.shape_left_round_red));
            }
            // For type F this runs after the amounts set above and overwrites two of them: the
            // first field shows the actual amount and the second the expire amount.
            if ("F".equals(headerBill.getBilltype())) {
                myHeaderViewHolder.tv_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getActualamount() + "</big></strong>"));
                myHeaderViewHolder.tv_paid_amount.setText(Html.fromHtml(" ¥ <strong><big>" + headerBill.getExpireamount() + "</big></strong>"));
            }
            // Counts the orders in the list; for example, 3 orders gives 共有3笔订单.
            myHeaderViewHolder.tv_order_num.setText("共有" + mData.size() + "笔订单");

        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Subtracting the header rows gives the list index; with one header, position 1 maps
            // to index 0.
            final BillDetailBean objectData = mData.get(position- mHeaderCount);

            myViewHolder.tv_order_no.setText(objectData.getObjectid());

            myViewHolder.tv_need_pay.setText(Html.fromHtml(" ¥ <strong><big>" + objectData.getExpireamount() + "</big></strong>"));
            myViewHolder.tv_need_pay_past.setText(Html.fromHtml(" ¥ <strong><big>" + objectData.getOverdueamount() + "</big></strong>"));
            myViewHolder.tv_total_amount.setText(Html.fromHtml(" ¥ <strong><big>" + objectData.getTotalorderbalance() + "</big></strong>"));

            if (!StringUtils.isEmpty(objectData.getEqunr())) {
                // 拆分设备号，有多个设备号只显示其一
                String[] equnrArr = objectData.getEqunr().split(",");
                // For "A1,B2" only "A1" is shown.
                myViewHolder.tv_device_no.setText(equnrArr[0]);
            }
            // A new listener is set on every bind and replaces the last one, so the captured
            // position and order match the row now shown.
            myViewHolder.ll_show_device_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener call sits between the tracking enter and exit hooks, and
                    // finally runs the exit and the click tracking even if the listener throws.
                    Callback.onClick_enter(v);
                    try {
                        mListener.onDeviceNoClick(v, position, objectData);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            // The prepaid row depends on the header bill, not the order: it is shown only when a
            // header bill of type F is set.
            if (headerBill != null && "F".equals(headerBill.getBilltype())) {
                myViewHolder.ll_pre_view.setVisibility(View.VISIBLE);
                myViewHolder.tv_pre_pay_amount.setText(Html.fromHtml(" ¥ <strong><big>" + objectData.getAdvancedbalance() + "</big></strong>"));
            } else {
                myViewHolder.ll_pre_view.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only defers to the base class, so no per-holder cleanup is done.
        super.onViewRecycled(holder);
    }


    /**
     * Holder for one order row, keeping the child views of item_bill_detail_item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_no;
        private TextView tv_need_pay;
        private TextView tv_need_pay_past;
        private TextView tv_total_amount;
        private LinearLayout ll_show_device_no;
        private TextView tv_device_no;
        private LinearLayout ll_pre_view;
        private TextView tv_pre_pay_amount;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            tv_need_pay = (TextView) convertView.findViewById(R.id.tv_need_pay);
            tv_need_pay_past = (TextView) convertView.findViewById(R.id.tv_need_pay_past);
            tv_total_amount = (TextView) convertView.findViewById(R.id.tv_total_amount);
            ll_show_device_no = (LinearLayout) convertView.findViewById(R.id.ll_show_device_no);
            tv_device_no = (TextView) convertView.findViewById(R.id.tv_device_no);
            ll_pre_view = (LinearLayout) convertView.findViewById(R.id.ll_pre_view);
            tv_pre_pay_amount = (TextView) convertView.findViewById(R.id.tv_pre_pay_amount);

        }
    }

    /**
     * Holder for the bill summary header, keeping the views of item_bill_detail_header;
     * ll_header_bg and tv_date take the status colours.
     */
    class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_amount;
        private TextView tv_paid_amount;
        private TextView tv_bill_state;
        private TextView tv_need_pay_past;
        private TextView tv_total_amount;
        private LinearLayout ll_pre_pay_view;
        private TextView tv_pre_amount;
        private TextView tv_order_num;
        private LinearLayout ll_header_bg;

        public MyHeaderViewHolder(View convertView) {
            super(convertView);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            tv_paid_amount = (TextView) convertView.findViewById(R.id.tv_paid_amount);
            tv_bill_state = (TextView) convertView.findViewById(R.id.tv_bill_state);
            tv_need_pay_past = (TextView) convertView.findViewById(R.id.tv_need_pay_past);
            tv_total_amount = (TextView) convertView.findViewById(R.id.tv_total_amount);
            ll_pre_pay_view = (LinearLayout) convertView.findViewById(R.id.ll_pre_pay_view);
            tv_pre_amount = (TextView) convertView.findViewById(R.id.tv_pre_amount);
            tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            ll_header_bg = (LinearLayout) convertView.findViewById(R.id.ll_header_bg);

        }
    }
}
