/*
 * Binds a list of message detail beans to RecyclerView rows, one item_message layout per row. Each
 * bind fills the title, statistic, product, status, date and description views, and hides any
 * section whose value is empty or, for the date, not positive. Rows whose bean has type 2 get a
 * click handler that passes the row view, its current position and its bean to the listener
 * registered through setOnItemClickListener. That listener must already be set when a row is bound
 * for the handler to be attached. The list given at construction or through setDataList is read
 * directly at bind time and at click time.
 */
package com.elvinix.memenu.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.bean.MessageDetailBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it on every call, so
     * it must not be null.
     */
    private List<MessageDetailBean> dataList;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<MessageDetailBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        mInflater =  LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list and redraws every row with notifyDataSetChanged; no per-item diff is
     * computed.
     */
    public void setDataList(List<MessageDetailBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    /**
     * Read only inside onBindViewHolder, so a listener set after a row is bound reaches that row
     * only on its next bind.
     */
    private OnItemClickListener mListener;

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Marks the holder non-recyclable so RecyclerView keeps it out of its reuse pool; the bind
        // code below only ever hides views and never makes them visible again.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public void onViewRecycled(MessageAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView type, date, remark,msg_tx_name,amount,machineId,status;
        LinearLayout ll_msg_item,ll_statistic_view,ll_machineId_view,ll_status_view,ll_date_view,ll_remark_view;

        public ViewHolder(View convertView) {
            super(convertView);
            type = (TextView) convertView.findViewById(R.id.msg_tx_type);
            date = (TextView) convertView.findViewById(R.id.msg_tx_time);
            msg_tx_name = (TextView) convertView.findViewById(R.id.msg_tx_name);
            amount = (TextView) convertView.findViewById(R.id.msg_tx_amount);
            machineId = (TextView) convertView.findViewById(R.id.msg_tx_machineId);
            status = (TextView) convertView.findViewById(R.id.msg_tx_status);
            remark = (TextView) convertView.findViewById(R.id.msg_tx_remark);
            ll_msg_item = (LinearLayout) convertView.findViewById(R.id.ll_msg_item);
            ll_statistic_view = (LinearLayout) convertView.findViewById(R.id.ll_statistic_view);
            ll_machineId_view = (LinearLayout) convertView.findViewById(R.id.ll_machineId_view);
            ll_status_view = (LinearLayout) convertView.findViewById(R.id.ll_status_view);
            ll_date_view = (LinearLayout) convertView.findViewById(R.id.ll_date_view);
            ll_remark_view = (LinearLayout) convertView.findViewById(R.id.ll_remark_view);
        }
    }

    @Override
    public void onBindViewHolder(final MessageAdapter.ViewHolder holder, final int position) {
        MessageDetailBean data = dataList.get(position);
        // Each block below hides its section when the bean value is empty and otherwise fills the
        // text; a null or empty title removes the type view from the layout.
        if (StringUtils.isEmpty(data.getTitle())){
            holder.type.setVisibility(View.GONE);;
        }else {
            holder.type.setText(data.getTitle());;
        }
        if (StringUtils.isEmpty(data.getStatistic())){
            holder.ll_statistic_view.setVisibility(View.GONE);
        }else {
            // Inside a shown statistic block, the name label can be hidden on its own while the
            // amount is still shown.
            if (StringUtils.isEmpty(data.getStatistic_name())){
                holder.msg_tx_name.setVisibility(View.GONE);
            }else {
                holder.msg_tx_name.setText(data.getStatistic_name());;
            }
            holder.amount.setText(data.getStatistic());
        }
        if (StringUtils.isEmpty(data.getProduct())){
            holder.ll_machineId_view.setVisibility(View.GONE);;
        }else {
            holder.machineId.setText(data.getProduct());;
        }
        if (StringUtils.isEmpty(data.getStatus())){
            holder.ll_status_view.setVisibility(View.GONE);
        }else {
            holder.status.setText(data.getStatus());;
        }
        // A zero or negative update time hides the whole date row. Otherwise the formatted date is
        // cut to its first ten characters, and a formatted string shorter than ten characters
        // makes substring throw StringIndexOutOfBoundsException.
        if (data.getUpdatetime() > 0){
            holder.date.setText(DateUtils.timeStamp2Date(data.getUpdatetime(), null).substring(0,10));;
        }else {
            holder.ll_date_view.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(data.getDesc())){
            holder.ll_remark_view.setVisibility(View.GONE);;
        }else {
            holder.remark.setText(data.getDesc());
        }


        // Only type 2 messages become clickable, and only when a listener exists at bind time; for
        // any other type no click handler is attached.
        if (2 == data.getType()&& null != mListener){
            holder.ll_msg_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click is reported to Dynatrace and Sensors Data analytics
                    Callback.onClick_enter(v);
                    try {
                        // Position and bean are looked up again when the tap happens rather than
                        // taken from the bind call, so the callback gets the row's current layout
                        // position and the bean at that index.
                        int pos = holder.getLayoutPosition();
                        mListener.onItemClick(holder.itemView, pos, dataList.get(pos));
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is the adapter position itself, so an id follows a row's place in the list
        // rather than its bean.
        return position;
    }

    /**
     * item 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageDetailBean dataList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


}
