/*
 * Shows health items in a RecyclerView. Each row has a name, a score, and either a fault notice
 * with a detail icon or a no-fault text. A selected row gets a stroked background instead of a
 * filled one. The adapter keeps the list reference it is given; setDataList swaps that reference
 * and redraws every row. Tapping the detail icon sends the row's current position and item to the
 * listener, between calls to two click-tracking helpers.
 */
package com.elvinix.devices.healthReport.adapter;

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
import com.elvinix.devices.history.bean.HealthDataBean;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HealthAdapter extends RecyclerView.Adapter<HealthAdapter.MyViewHolder> {

    private Context mContext;
    private List<HealthDataBean> mData;

    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    /**
     * Must be set before any detail icon is tapped, since onClick calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public HealthAdapter(Context context, List<HealthDataBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list itself, not a copy, and refreshes every row, so later changes to that
     * list show up on the next bind.
     */
    public void setDataList(List<HealthDataBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_pile_health_report, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final HealthDataBean bean = mData.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_score.setText(bean.getScore());
        // The fault area is visible for every row; only its text and the icon change below.
        holder.ll_fault_detail.setVisibility(View.VISIBLE);
        // A non-empty notice gets a prefixed text and a tappable icon. An empty one gets the
        // no-fault text, and the icon is removed from the layout.
        if (!StringUtils.isEmpty(bean.getFaultNotice())) {
            holder.tv_fault_detail.setText("隐患提示:\n" + bean.getFaultNotice());
            holder.iv_fault_detail.setVisibility(View.VISIBLE);
            // A new listener is set on each bind so that it refers to this holder.
            holder.iv_fault_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Uses the position at tap time rather than at bind time, so the item
                        // passed matches the row even if rows have moved since binding.
                        int pos = holder.getLayoutPosition();
                        mListener.onViewDetailClick(holder.itemView, pos, mData.get(pos));
                        // The exit and tracking calls run on both the normal path and the
                        // exception path, so each enter is matched before the exception is
                        // rethrown.
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable e) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw e;
                    }
                }
            });
        } else {
            holder.tv_fault_detail.setText("暂无异常");
            // Hiding the icon also stops a recycled row from showing an icon whose listener
            // belonged to a previous item.
            holder.iv_fault_detail.setVisibility(View.GONE);
        }
        // Both branches set a background, so a recycled row never keeps the previous item's
        // selected look.
        if (bean.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.shape_blue_stroke_rectangle);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_blue_bg);
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor or setDataList must not be null, because its size is
        // read here.
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_score;
        private LinearLayout ll_fault_detail;
        private TextView tv_fault_detail;
        private ImageView iv_fault_detail;


        public MyViewHolder(View convertView) {
            super(convertView);

            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            ll_fault_detail = (LinearLayout) convertView.findViewById(R.id.ll_fault_detail);
            tv_fault_detail = (TextView) convertView.findViewById(R.id.tv_fault_detail);
            iv_fault_detail = (ImageView) convertView.findViewById(R.id.iv_fault_detail);
        }
    }

    /**
     * Receives taps on a row's detail icon, along with the row view, its position at tap time and
     * its item.
     */
    public interface OnItemClickListener {
        void onViewDetailClick(View view, int pos, HealthDataBean data);
    }
}
