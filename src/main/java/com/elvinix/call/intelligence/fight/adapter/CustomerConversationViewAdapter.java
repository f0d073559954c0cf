/*
 * Lists call records, each row showing the SrvName and the call time formatted by
 * TimeUtils.parseTimeChina, with a start-call area that forwards taps to an
 * OnStartCallClickListener. The data list may be null: getItemCount then reports 0 and
 * getItemObject returns null. Listeners are set through setters and checked for null only at click
 * time, so they may be registered after rows are bound.
 */
package com.elvinix.call.intelligence.fight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.intelligence.fight.bean.CallRecordBean;
import com.elvinix.util.TimeUtils;

import java.util.List;

public class CustomerConversationViewAdapter extends RecyclerView.Adapter<CustomerConversationViewAdapter.MyViewHolder> {

    private List<CallRecordBean> mData;
    OnStartCallClickListener onStartCallClickListener;
    OnCancelOrderClickListener onCancelOrderClickListener;
    OnCreateOrderClickListener onCreateOrderClickListener;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * 构造
     */
    public CustomerConversationViewAdapter(Context mContext, List<CallRecordBean> data) {
        this.mContext = mContext;
        this.mData = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置数据
     */
    public void setDataList(List<CallRecordBean> list) {
        // Replaces the list reference and redraws all rows; passing null empties the view because
        // getItemCount treats null as 0.
        this.mData = list;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mInflater.inflate(R.layout.item_customer_conversation_record, parent, false);
        return new MyViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,  final int position) {
        final CallRecordBean bean = mData.get(position);
        holder.tv_engineer_name.setText(bean.getSrvName());
        holder.tv_call_time.setText(TimeUtils.parseTimeChina(bean.getCallTime()));

        // The handler is attached on each bind and captures that bind's position; the callback
        // receives only the view and that position, so the listener looks up the record itself,
        // for example through getItemObject.
        holder.layout_start_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives taps.
                if (onStartCallClickListener != null) {
                    onStartCallClickListener.OnItemClick(v, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * Returns null only when the list is null; an index outside the list still throws from
     * List.get.
     */
    public Object getItemObject(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_engineer_name;
        TextView tv_call_time;
        LinearLayout layout_start_call;
        LinearLayout layout_send_msg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_engineer_name = (TextView) itemView.findViewById(R.id.tv_engineer_name);
            tv_call_time = (TextView) itemView.findViewById(R.id.tv_call_time);
            layout_start_call = (LinearLayout) itemView.findViewById(R.id.layout_start_call);
            layout_send_msg = (LinearLayout) itemView.findViewById(R.id.layout_send_msg);

        }
    }

    public void setOnCancelOrderClickListener(OnCancelOrderClickListener onCancelOrderClickListener) {
        this.onCancelOrderClickListener = onCancelOrderClickListener;
    }


    public void setOnStartCallClickListener(OnStartCallClickListener onStartCallClickListener) {
        this.onStartCallClickListener = onStartCallClickListener;
    }


    public void setOnCreateOrderClickListener(OnCreateOrderClickListener onCreateOrderClickListener) {
        this.onCreateOrderClickListener = onCreateOrderClickListener;
    }


    public interface OnCancelOrderClickListener {
        void OnItemClick(View view, int position);
    }

    public interface OnStartCallClickListener {
        void OnItemClick(View view, int position);
    }

    public interface OnCreateOrderClickListener {
        void OnItemClick(View view, int position);
    }
}
