/*
 * Shows unpaid orders in a RecyclerView and lets the user tick up to maxSelectCount of them, 5 by
 * default, for combined payment. Selection lives on each UnPaidOrderBean through isSelected and
 * setSelected, so the list passed to the constructor or setDataList holds the selection state and
 * getSelectedCount recounts it on every tap. onBindViewHolder fills the row and draws the tick
 * from the bean, then setUpItemEvent adds the click handler that toggles the bean, redraws all
 * rows and forwards the tap to the registered OnItemClickListener.
 */
package com.elvinix.call.intelligence.fight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.intelligence.fight.bean.UnPaidOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CombinePayAdapter extends RecyclerView.Adapter<CombinePayAdapter.MyViewHolder> {

    /**
     * Held by reference, so selection flags set here are visible to whoever else holds the same
     * list.
     */
    private List<UnPaidOrderBean> mCallerOrderData;

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mInflater;
    private boolean multiSelect = true;
    /**
     * Upper bound on ticked orders, checked in setUpItemEvent; setMaxSelectCount changes it for
     * later taps.
     */
    private int maxSelectCount = 5;

    /**
     * 构造
     */
    public CombinePayAdapter(Context mContext, ArrayList<UnPaidOrderBean> data) {
        this.mContext = mContext;
        this.mCallerOrderData = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * 定义每个item点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, UnPaidOrderBean callerOrderBean);
    }

    /**
     * 设置每项点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mCallerOrderData.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks the holder non-recyclable, so RecyclerView does not reuse it for other positions
        // while this flag stays false.
        holder.setIsRecyclable(false);

        UnPaidOrderBean callerOrderBean = mCallerOrderData.get(position);
        
        holder.tv_server_name.setText(callerOrderBean.getSrvbpName());
        holder.tv_serialno.setText(callerOrderBean.getCallSerialno());
        holder.tv_create_time.setText(callerOrderBean.getCreatedAt());
        
        holder.tv_order_type.setText(callerOrderBean.getProcessTypeTxt());

        holder.tv_order_num.setText(callerOrderBean.getSrvNo());
        holder.tv_order_status.setVisibility(View.GONE);

        holder.tv_request_time.setVisibility(View.GONE);
        holder.tv_order_amount.setText(callerOrderBean.getOrderAmount());
        holder.tv_order_amount_dis.setText(callerOrderBean.getOrderAmountPay());
        // The tick icon comes only from the bean's selected flag, so toggling the flag and
        // rebinding is enough to update it.
        holder.iv_selected.setImageResource(callerOrderBean.isSelected() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);

        // checkEmpty wraps the head icon path, and R.mipmap.default_device is the fallback image
        // given to GlideUtil.
        GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(callerOrderBean.getHeadIco()), R.mipmap.default_device, holder.iv_customer_icon);
        setUpItemEvent(holder);
    }


    /**
     * Walks the whole list on each call; with n orders a tap costs n checks, and an empty list
     * gives 0.
     */
    private int getSelectedCount() {
        int count = 0;
        for (UnPaidOrderBean bean : mCallerOrderData){
            if (bean.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 设置每一项的事件监听
     */
    @SuppressLint("SetTextI18n")
    protected void setUpItemEvent(final MyViewHolder holder) {
        // No click handler is attached when there is no listener or the list is empty, so
        // setOnItemClickListener must be called before rows are bound for taps to work.
        if (mOnItemClickListener != null && mCallerOrderData != null && mCallerOrderData.size() > 0) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time from the holder rather than the position
                    // captured at bind time.
                    int index = holder.getLayoutPosition();
                    UnPaidOrderBean bean = mCallerOrderData.get(index);
                    // Blocks only adding: with maxSelectCount 5 and five orders ticked, tapping a
                    // sixth shows the toast and leaves it unticked, while tapping a ticked one
                    // still unticks it and drops the count to 4.
                    if (maxSelectCount == getSelectedCount() && !bean.isSelected()) {
                        ToastUtils.show("您最多可以选择" + maxSelectCount + "个订单进行合并支付");
                    } else {
                        bean.setSelected(!bean.isSelected());
                        // Rebinds every row, which redraws each tick and reattaches the click
                        // handlers.
                        notifyDataSetChanged();
                    }

                    // The listener hears every tap, including one refused by the limit, so it
                    // should read bean.isSelected() rather than assume the tap toggled it.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, index, bean);
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_customer_order_combine_pay, parent, false);
        return new MyViewHolder(mView);
    }

    /**
     * 增加数据
     */
    public void addData(int position) {
        // Only notifies; the caller must already have inserted the bean into the shared list at
        // that position.
        notifyItemInserted(position);
    }

    /**
     * 删除数据
     */
    public void deleteData(int position) {
        // Removes from the list first so getItemCount already reflects the removal when
        // notifyItemRemoved runs.
        mCallerOrderData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 设置数据
     */
    public void setDataList(List<UnPaidOrderBean> list) {
        // Replaces the list reference, so later selection changes go to the new list and the old
        // one is no longer touched.
        this.mCallerOrderData = list;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item;
        TextView tv_server_name;
        TextView tv_serialno;
        TextView tv_create_time;
        TextView tv_order_type;
        TextView tv_order_note;
        TextView tv_order_num;
        TextView tv_order_status;
        ImageView iv_customer_icon;
        LinearLayout ll_request_view;
        TextView tv_request_time, tv_go_pay;
        ImageView iv_selected;
        TextView tv_order_amount;
        TextView tv_order_amount_dis;


        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_server_name = (TextView) itemView.findViewById(R.id.tv_server_name);
            tv_serialno = (TextView) itemView.findViewById(R.id.tv_serialno);
            tv_create_time = (TextView) itemView.findViewById(R.id.tv_create_time);
            tv_order_type = (TextView) itemView.findViewById(R.id.tv_order_type);
            tv_order_note = (TextView) itemView.findViewById(R.id.tv_order_note);
            tv_order_num = (TextView) itemView.findViewById(R.id.tv_order_num);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            iv_customer_icon = (ImageView) itemView.findViewById(R.id.iv_customer_icon);
            ll_request_view = (LinearLayout) itemView.findViewById(R.id.ll_request_view);
            tv_request_time = (TextView) itemView.findViewById(R.id.tv_request_time);
            tv_go_pay = (TextView) itemView.findViewById(R.id.tv_go_pay);

            iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
            tv_order_amount = (TextView) itemView.findViewById(R.id.tv_order_amount);
            tv_order_amount_dis = (TextView) itemView.findViewById(R.id.tv_order_amount_dis);
        }

    }

}
