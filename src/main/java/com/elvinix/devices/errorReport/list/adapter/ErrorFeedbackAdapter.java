/*
 * Binds feedback reports to list rows showing serial number, feedback type text, creation time and
 * a reply badge, and forwards row taps to one listener. The list is held by reference: setDataList
 * swaps it and redraws every row, and getItemCount and clicks read whichever list is current.
 */
package com.elvinix.devices.errorReport.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.errorReport.list.bean.ErrorFeedbackBean;
import com.elvinix.devices.errorReport.utils.ErrorFeedbackUtils;
import com.elvinix.util.TimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ErrorFeedbackAdapter extends RecyclerView.Adapter<ErrorFeedbackAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied; it must not be null, since getItemCount reads its size.
     */
    private List<ErrorFeedbackBean> mData;

    public ErrorFeedbackAdapter(Context context, List<ErrorFeedbackBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Takes the caller's list as-is and calls notifyDataSetChanged, so every visible row rebinds
     * with no per-item diff.
     */
    public void setDataList(List<ErrorFeedbackBean> dataList){
        mData = dataList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_device_no;
        private TextView tv_feed_back_type;
        private TextView tv_feed_back_date;
        private TextView tv_status;
        private LinearLayout ll_status;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_device_no = (TextView) convertView.findViewById(R.id.tv_device_no);
            tv_feed_back_type = (TextView) convertView.findViewById(R.id.tv_feed_back_type);
            tv_feed_back_date = (TextView) convertView.findViewById(R.id.tv_feed_back_date);
            ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
            tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_error_feed_back_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ErrorFeedbackBean bean = mData.get(position);
        holder.tv_device_no.setText(bean.getSerialNo());
        holder.tv_feed_back_type.setText(ErrorFeedbackUtils.getFeedbackTypeStr(bean.getType()));
        holder.tv_feed_back_date.setText(TimeUtils.parseTimeChina(bean.getCreateTime()));
        // Reply status 1 shows the replied label on a green corner shape; any other value,
        // including 0 or unknown codes, shows not-replied on red. Both branches set text, size and
        // background so a recycled row never keeps the previous row's badge.
        if(1 == bean.getReplyStatus()) {
            holder.tv_status.setText("已回复");
            holder.tv_status.setTextSize(14);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_green));
        } else {
            holder.tv_status.setText("未回复");
            holder.tv_status.setTextSize(14);
            holder.ll_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_left_down_red));
        }

        // The click handler is attached only when a listener exists at bind time; a listener set
        // later reaches a row only after it binds again. The handler keeps the bind-time position
        // but reads mData when tapped, so it uses the list current at that moment.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the activity, the exit and tracking calls run whether or not the
                    // listener throws, and the throwable is rethrown.
                    Callback.onClick_enter(v);
                    try {
                        mOnItemClickListener.onItemClick(v, position, mData.get(position));
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } catch (Throwable e) {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        throw e;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Single listener; setting a new one replaces the old one for rows bound afterwards.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the tapped row view, its bind-time position and the report found at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ErrorFeedbackBean data);
    }
}
