/*
 * Shows the usage records of a coupon as a RecyclerView list, one CouponDetailBean per row, with
 * type, order number, amount, date and status text. Rows are bound from the held list, which
 * setDataList replaces before redrawing everything.
 */
package com.elvinix.call.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.coupon.bean.CouponDetailBean;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyBean;
import com.elvinix.util.StringUtils;

import java.util.List;

public class CouponDetailAdapter extends RecyclerView.Adapter<CouponDetailAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Must be non-null, since getItemCount calls size() on it directly.
     */
    private List<CouponDetailBean> mData;
    private CouponDetailAdapter.OnItemClickListener mListener;

    // 构造器
    public CouponDetailAdapter(Context mContext, List<CouponDetailBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps the list reference and refreshes all rows at once, with no per-item change tracking.
     */
    public void setDataList(List<CouponDetailBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    // 接口回调
    public interface OnItemClickListener {
        void onUserInfoClick(View view, int pos, ReplyBean replyBean);
    }

    public void setOnItemClickListener(CouponDetailAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_coupon_detail_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Keeps this holder out of recycling while the flag is set, the same way the coupon list
        // adapter does.
        holder.setIsRecyclable(false);
        final CouponDetailBean data = mData.get(position);

        holder.tv_coupon_type.setText(data.getProcessTypeDesc());
        holder.tv_order_no.setText(data.getSrvNo());
        holder.tv_coupon_amount.setText(data.getUsedAmount());
        holder.tv_coupon_date.setText(data.getUsedDate());

        // Only the status passes through StringUtils.checkEmpty before display; the other four
        // fields are set exactly as the bean returns them.
        holder.tv_coupon_state.setText(StringUtils.checkEmpty(data.getUsedStatus()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Resolves the row's text views once, when the holder is created, so binding only assigns
     * text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_coupon_type;
        private TextView tv_order_no;
        private TextView tv_coupon_amount;
        private TextView tv_coupon_date;
        private TextView tv_coupon_creator;
        private TextView tv_coupon_state;


        public MyViewHolder(View convertView) {
            super(convertView);
            tv_coupon_type = convertView.findViewById(R.id.tv_coupon_type);
            tv_order_no = convertView.findViewById(R.id.tv_order_no);
            tv_coupon_amount = convertView.findViewById(R.id.tv_coupon_amount);
            tv_coupon_date = convertView.findViewById(R.id.tv_coupon_date);
            tv_coupon_creator = convertView.findViewById(R.id.tv_coupon_creator);
            tv_coupon_state = convertView.findViewById(R.id.tv_coupon_state);

        }
    }
}
