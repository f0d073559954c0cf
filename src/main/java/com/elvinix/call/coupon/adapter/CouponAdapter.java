/*
 * Binds a list of CouponBean items into coupon cards in a RecyclerView. Each card gets its text
 * fields filled, a status image and colour scheme chosen from the coupon's status code, and a "go
 * use" button shown for some statuses. Taps on the whole card and on that button go to one
 * OnItemClickListener set by the caller. Each tap is wrapped in enter/exit instrumentation calls
 * and a click-tracking call. The list is held by reference and replaced as a whole through
 * setDataList.
 */
package com.elvinix.call.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.coupon.bean.CouponBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference, not copied, and must be non-null, because getItemCount and
     * onBindViewHolder use it directly.
     */
    private List<CouponBean> mData;
    /**
     * Optional; while it is null, taps still run the instrumentation and tracking but notify
     * nobody.
     */
    private OnItemClickListener mListener;

    // 构造器
    public CouponAdapter(Context mContext, List<CouponBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and redraws every row, since notifyDataSetChanged carries no
     * per-item changes.
     */
    public void setDataList(List<CouponBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    // 接口回调
    public interface OnItemClickListener {
        /**
         * onItemClick fires for a tap anywhere on the card and onUserItemClick only for the go-use
         * button; both receive the bound position and bean.
         */
        void onItemClick(View view, int pos, CouponBean couponBean);
        void onUserItemClick(View view, int pos, CouponBean couponBean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_coupon_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so while the flag is set RecyclerView does not
        // reuse it for another row.
        holder.setIsRecyclable(false);
        final CouponBean data = mData.get(position);

        holder.tv_coupon_value.setText(data.getGiveAmount());
        holder.tv_coupon_remain.setText("剩余金额：" + data.getBalanceAmount());
        holder.tv_coupon_name.setText(data.getCouponTypeDesc());
        holder.tv_coupon_id.setText("优惠ID:" + data.getCouponId());
        holder.tv_coupon_range.setText("有效日期：" + data.getValidStartDate() + "至" + data.getValidEndDate());
        // The state image starts hidden on every bind, and only statuses "03" and "05" make it
        // visible. Each of those two sets its own image, badge background and red or grey text
        // colours. For example, status "01" leaves the image hidden but still shows the go-use
        // button below.
        holder.iv_coupon_state.setVisibility(View.GONE);
        if ("03".equals(data.getStatus())) {
            holder.iv_coupon_state.setImageResource(R.mipmap.ic_coupon_state_valid);
            holder.iv_coupon_state.setVisibility(View.VISIBLE);
            holder.tv_coupon_id.setBackgroundResource(R.drawable.shape_rectangle_round_red);

            holder.tv_amount_icon.setTextColor(mContext.getResources().getColor(R.color.important_red));
            holder.tv_coupon_value.setTextColor(mContext.getResources().getColor(R.color.important_red));
            holder.tv_coupon_id.setTextColor(mContext.getResources().getColor(R.color.important_red));
        } else if ("05".equals(data.getStatus())) {
            holder.iv_coupon_state.setImageResource(R.mipmap.ic_coupon_state_over);
            holder.iv_coupon_state.setVisibility(View.VISIBLE);
            holder.tv_coupon_id.setBackgroundResource(R.drawable.shape_rectangle_round_grey);

            holder.tv_amount_icon.setTextColor(mContext.getResources().getColor(R.color.material_grey_400));
            holder.tv_coupon_value.setTextColor(mContext.getResources().getColor(R.color.material_grey_400));
            holder.tv_coupon_id.setTextColor(mContext.getResources().getColor(R.color.material_grey_400));
        }
        // The go-use button shows only for "01" and "03" and hides for any other status, including
        // null, since the literal is on the left of equals.
        if ("01".equals(data.getStatus()) || "03".equals(data.getStatus())) {
            holder.tv_go_use.setVisibility(View.VISIBLE);
        } else {
            holder.tv_go_use.setVisibility(View.GONE);
        }

        //条目点击事件
        holder.itemView.setOnClickListener((View view) -> {
            Callback.onClick_enter(view);
            try {
                if (mListener != null) {
                    mListener.onItemClick(view, position, data);
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.tv_go_use.setOnClickListener((view) -> {
            Callback.onClick_enter(view);
            try {
                if (mListener != null) {
                    mListener.onUserItemClick(view, position, data);
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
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
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_amount_icon;

        private TextView tv_coupon_value;
        private TextView tv_coupon_remain;
        private TextView tv_coupon_name;
        private TextView tv_coupon_id;
        private TextView tv_coupon_range;
        private ImageView iv_coupon_state;
        private TextView tv_go_use;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_amount_icon = convertView.findViewById(R.id.tv_amount_icon);
            tv_coupon_value = convertView.findViewById(R.id.tv_coupon_value);
            tv_coupon_remain = convertView.findViewById(R.id.tv_coupon_remain);
            tv_coupon_name = convertView.findViewById(R.id.tv_coupon_name);
            tv_coupon_id = convertView.findViewById(R.id.tv_coupon_id);
            tv_coupon_range = convertView.findViewById(R.id.tv_coupon_range);
            iv_coupon_state=convertView.findViewById(R.id.iv_coupon_state);
            tv_go_use = convertView.findViewById(R.id.tv_go_use);

        }
    }
}
