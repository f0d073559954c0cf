/*
 * Binds a list of HealthDataBean rows into a RecyclerView, giving each row an inflated
 * item_pile_health_item view that shows a name, a score and a fault notice. Taps on a row's detail
 * icon go to the OnItemClickListener the caller sets. The same list reference is read by
 * onBindViewHolder, getItemCount and the click handler. setDataList swaps that list and calls
 * notifyDataSetChanged so every visible row is rebound. setOnItemClickListener must be called
 * before any detail icon is tapped, because the handler calls the listener directly.
 */
package com.elvinix.devices.history.adapter;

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

    /**
     * Backing rows, held as given rather than copied, so the caller's later edits show only after
     * a notify call; must not be null.
     */
    private List<HealthDataBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives detail-icon taps; stays null until setOnItemClickListener runs.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Builds the inflater once from the context so onCreateViewHolder does not look it up for each
     * row.
     */
    public HealthAdapter(Context mContext, List<HealthDataBean> data) {
        this.mContext = mContext;
        this.mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    //刷新界面重新赋值
    public void setDataList(List<HealthDataBean> data) {
        // Replaces the whole list; notifyDataSetChanged makes the view query getItemCount again
        // and rebind all rows, since no finer change is known.
        mData = data;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself, while the parent still
        // supplies its layout params.
        View view = mInflater.inflate(R.layout.item_pile_health_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position indexes mData directly, so it is valid only while mData still matches the count
        // last returned by getItemCount.
        HealthDataBean healthData = mData.get(position);
        holder.tv_name.setText(healthData.getName());
        holder.tv_score.setText(healthData.getScore());
        //1.隐患不为空才显示详情查看按钮
        if (!StringUtils.isEmpty(healthData.getFaultNotice())) {
            holder.ll_fault_detail.setVisibility(View.VISIBLE);
        } else {
            holder.ll_fault_detail.setVisibility(View.GONE);
        }
        //2.设置隐患文案
        holder.tv_fault_detail.setText("隐患提示:" + "\n" + healthData.getFaultNotice());
        // A new handler replaces the one from the view's previous row on each bind, and it reads
        // holder.getLayoutPosition at tap time, so the position and bean passed match where the
        // holder currently sits.
        holder.iv_fault_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit tracking calls bracket the handler; the finally block runs the
                // exit and view-click tracking even if the listener throws.
                Callback.onClick_enter(v);
                try {
                    int pos = holder.getLayoutPosition();
                    //回调 传递事件 给外部调用者
                    mListener.onViewDetailClick(holder.itemView, pos, mData.get(pos));
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Selection shows only through the background, red stroke when selected and white stroke
        // otherwise; both branches set it because holders are reused.
        if (healthData.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.shape_red_stroke_rectangle);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_white_stroke_rectangle);
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the five child views once per inflated item, so later binds do not repeat the
     * findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_score;
        private LinearLayout ll_fault_detail;
        private TextView tv_fault_detail;
        private ImageView iv_fault_detail;

        public MyViewHolder(View convertView) {
            super(convertView);

            tv_name = convertView.findViewById(R.id.tv_name);
            tv_score = convertView.findViewById(R.id.tv_score);
            ll_fault_detail = convertView.findViewById(R.id.ll_fault_detail);
            tv_fault_detail = convertView.findViewById(R.id.tv_fault_detail);
            iv_fault_detail = convertView.findViewById(R.id.iv_fault_detail);
        }
    }

    /**
     * Receives the row's itemView, its layout position at tap time and the bean at that position.
     */
    public interface OnItemClickListener {
        /**
         * 查看详情点击回调
         */
        void onViewDetailClick(View v, int position, HealthDataBean data);
    }
}
