/*
 * Shows each published project as a row with its name, update time, region, price and review
 * status, and passes row taps, with the tapped bean, to an optional listener. Binding reads mData
 * by position. checkStatus turns the status code into text and a background drawable taken from
 * mContext.
 */
package com.elvinix.homemenu.rentplatform.project.my.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the user's published projects to rows. The list given in the constructor or in
 * setDataList is held by reference, so changes the caller makes to it show after a notify.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {

    /**
     * Used only by checkStatus to look up the status background drawables.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyPublishProjectBean> mData;
    /**
     * When null, rows get no click handler.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MyPublishProjectBean myPublishProjectBean);
    }

    public RecyclerViewAdapter(Context context, ArrayList<MyPublishProjectBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MyPublishProjectBean bean = mData.get(position);

        // 没有型号名时显示机械名
        String modelName = bean.getModelName() == null ? bean.getMachineryName() : bean.getModelName();
        // The region parts are joined with single spaces, so province A, city B and district C
        // give "A B C".
        String location = bean.getWorkPlaceProvince() + " " + bean.getWorkPlaceCity() + " " + bean.getWorkPlaceDistrict();

        holder.tv_device_name.setText(modelName);
        holder.tv_update_time.setText(bean.getUpdateTime());
        holder.tv_location.setText(location);

        String payMonthly = bean.getPayMonthly();
        // The negotiable marker "面议" is shown on its own, and any other value gets the per-day
        // unit, so "300" shows as "300 元/天".
        if ("面议".equals(payMonthly)) {
            holder.tv_pay.setText(payMonthly);
        } else {
            holder.tv_pay.setText(payMonthly + " 元/天");
        }

        checkStatus(holder.tv_check_status, bean.getCheckStatus());

        // Only rows bound after setOnItemClickListener get a handler, so set the listener before
        // the list is shown.
        if (mOnItemClickListener != null) {
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so a row that has moved reports its current index and bean.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition, mData.get(layoutPosition));
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        View view = mInflater.inflate(R.layout.item_my_publish_device, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Replaces the backing list and redraws every row.
     */
    public void setDataList(List<MyPublishProjectBean> mData) {
        this.mData = mData;
        // Does a full refresh, since no per-item change information is available.
        notifyDataSetChanged();
    }

    /**
     * 审核状态：1 待审核，2 已通过，3 未通过，其他显示未知。
     */
    private void checkStatus(TextView textView, String checkStatus) {
        // Each branch sets both the text and the background, so a recycled row never keeps the
        // previous row's color; unknown codes reuse the pending orange.
        String status;
        if ("1".equals(checkStatus)) {
            status = "待审核";
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_half_circle_orange));
        } else if ("2".equals(checkStatus)) {
            status = "已通过";
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_half_circle_green));
        } else if ("3".equals(checkStatus)) {
            status = "未通过";
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_half_circle_red));
        } else {
            status = "未知";
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_half_circle_orange));
        }
        textView.setText(status);
    }
}
