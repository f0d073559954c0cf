/*
 * Renders each month's bill as a card with a year-month header, income and expense totals, and up
 * to three entries from the month's list in the fixed slots item_1 to item_3. The adapter holds
 * the month list by reference, and setDataSource replaces it and rebinds every card. Clicks are
 * meant to reach an OnItemClickListener through the holder's onClick.
 */
package com.elvinix.me.selfServiceBill;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.me.selfServiceBill.bean.SelfServiceMonthBillBean;
import com.elvinix.util.TimeUtils;

import java.util.List;

public class SelfServiceBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelfServiceMonthBillBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public SelfServiceBillAdapter(Context context, List<SelfServiceMonthBillBean> datas) {
        this.mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference without copying and redraws all cards.
     */
    public void setDataSource(List<SelfServiceMonthBillBean> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_self_service_bill_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * May stay null; onClick checks for that before calling it.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The month's getMonthBillList must not be null, because its size is read below.
        SelfServiceMonthBillBean data = mData.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.tv_bill_date.setText(dataStringChange(data.getBillDate()));
        myViewHolder.tv_income.setText("收入¥ " + data.getIncome());
        myViewHolder.tv_pay.setText("支出¥ " + data.getPay());

        // Slots fill in order from the list size: 0 hides all three, 1 shows slot 1 only, 2 shows
        // slots 1 and 2, and 3 or more shows all three, ignoring any extra entries. Each slot is
        // hidden explicitly when unused, because a recycled holder may still show slots from
        // another month.
        if (data.getMonthBillList().size() > 0) {
            myViewHolder.item_1.setVisibility(View.VISIBLE);
            // Each element must be a SelfServiceMonthBillListBean, or reading it throws
            // ClassCastException.
            myViewHolder.tv_case_incentive.setText(data.getMonthBillList().get(0).getTypeName());
            // The first slot shows the entry's creation time through TimeUtils, while slots 2 and
            // 3 show the entry's bill date as a year-month.
            myViewHolder.tv_case_incentive_time.setText(TimeUtils.parseTimeChina(data.getMonthBillList().get(0).getCreateTime()));
            myViewHolder.tv_case_incentive_num.setText(data.getMonthBillList().get(0).getEviBeanNum());
            // Color.parseColor throws IllegalArgumentException unless getColorHex returns a colour
            // string it accepts, such as "#RRGGBB".
            myViewHolder.tv_case_incentive_num.setTextColor(Color.parseColor(data.getMonthBillList().get(0).getColorHex()));
        } else {
            myViewHolder.item_1.setVisibility(View.GONE);
            myViewHolder.item_2.setVisibility(View.GONE);
            myViewHolder.item_3.setVisibility(View.GONE);
        }

        if (data.getMonthBillList().size() > 1) {
            myViewHolder.item_2.setVisibility(View.VISIBLE);
            myViewHolder.tv_self_service.setText(data.getMonthBillList().get(1).getTypeName());
            myViewHolder.tv_self_service_time.setText(dataStringChange(data.getMonthBillList().get(1).getBillDate()));
            myViewHolder.tv_self_service_num.setText(data.getMonthBillList().get(1).getEviBeanNum());
            myViewHolder.tv_self_service_num.setTextColor(Color.parseColor(data.getMonthBillList().get(1).getColorHex()));
        } else {
            myViewHolder.item_2.setVisibility(View.GONE);
            myViewHolder.item_3.setVisibility(View.GONE);
        }

        // The third slot is the last one; entries from index 3 on are never shown.
        if (data.getMonthBillList().size() > 2) {
            myViewHolder.item_3.setVisibility(View.VISIBLE);
            myViewHolder.tv_points_mall.setText(data.getMonthBillList().get(2).getTypeName());
            myViewHolder.tv_points_mall_time.setText(dataStringChange(data.getMonthBillList().get(2).getBillDate()));
            myViewHolder.tv_points_mall_num.setText(data.getMonthBillList().get(2).getEviBeanNum());
            myViewHolder.tv_points_mall_num.setTextColor(Color.parseColor(data.getMonthBillList().get(2).getColorHex()));
        } else {
            myViewHolder.item_3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // mData must be non-null, both from the constructor and from setDataSource.
        return mData.size();
    }

    /**
     * 把 yyyy-MM-dd... 格式的日期转为 yyyy年MM月
     */
    private String dataStringChange(String str_data) {
        // substring(0, 4) takes characters 0–3, and substring(5, 7) takes characters 5–6, skipping
        // the separator at index 4. Input shorter than 7 characters throws
        // StringIndexOutOfBoundsException.
        return str_data.substring(0, 4) + "年" + str_data.substring(5, 7) + "月";
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * 账单年月
         */
        private TextView tv_bill_date;
        /**
         * 收入
         */
        private TextView tv_income;
        /**
         * 支出
         */
        private TextView tv_pay;
        /**
         * 案例激励
         */
        private TextView tv_case_incentive;
        /**
         * 案例激励完成日期
         */
        private TextView tv_case_incentive_time;
        /**
         * eviBeanNum 个
         */
        private TextView tv_case_incentive_num;
        /**
         * 自营兑换
         */
        private TextView tv_self_service;
        /**
         * 自营兑换日期
         */
        private TextView tv_self_service_time;
        /**
         * 自营兑换个数
         */
        private TextView tv_self_service_num;
        /**
         * 积分商城
         */
        private TextView tv_points_mall;
        /**
         * 积分商城时间
         */
        private TextView tv_points_mall_time;
        /**
         * 积分商城个数
         */
        private TextView tv_points_mall_num;
        /**
         * The three entry containers, shown or hidden as a group in onBindViewHolder.
         */
        private LinearLayout item_1;
        private LinearLayout item_2;
        private LinearLayout item_3;

        public MyViewHolder(View convertView) {
            super(convertView);
            item_1 = convertView.findViewById(R.id.item_1);
            item_2 = convertView.findViewById(R.id.item_2);
            item_3 = convertView.findViewById(R.id.item_3);

            tv_bill_date = convertView.findViewById(R.id.tv_bill_date);
            tv_income = convertView.findViewById(R.id.tv_income);
            tv_pay = convertView.findViewById(R.id.tv_pay);
            tv_case_incentive = convertView.findViewById(R.id.tv_case_incentive);
            tv_case_incentive_time = convertView.findViewById(R.id.tv_case_incentive_time);
            tv_case_incentive_num = convertView.findViewById(R.id.tv_case_incentive_num);
            tv_self_service = convertView.findViewById(R.id.tv_self_service);
            tv_self_service_time = convertView.findViewById(R.id.tv_self_service_time);
            tv_self_service_num = convertView.findViewById(R.id.tv_self_service_num);
            tv_points_mall = convertView.findViewById(R.id.tv_points_mall);
            tv_points_mall_time = convertView.findViewById(R.id.tv_points_mall_time);
            tv_points_mall_num = convertView.findViewById(R.id.tv_points_mall_num);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Only onItemClick gets a position; onItemLongClick receives just the view.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView);
    }
}
