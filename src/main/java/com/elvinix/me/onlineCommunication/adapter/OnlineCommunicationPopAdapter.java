/*
 * Lists plain strings as tappable text rows and reports which row was tapped to a single listener.
 * The strings are shown exactly as given, and the caller maps the reported position back to its
 * own list to find the chosen entry.
 */
package com.elvinix.me.onlineCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OnlineCommunicationPopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> mData;

    public OnlineCommunicationPopAdapter(Context context, List<String> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference without copying the list and refreshes every row.
     */
    public void setDataSource(List<String> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_online_communication_pop, parent, false);
        return new MyViewHolder(view);
    }

    // 构造 点击回调监听器
    public interface OnItemClickListener {
        /**
         * view is the row's tv_name and position is the row position captured at bind time.
         */
        public void onItemEntityClick(View view, int position);
    }

    public OnlineCommunicationPopAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnlineCommunicationPopAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps the holder out of the recycle pool, so one holder is not rebound to a different
        // string that way.
        holder.setIsRecyclable(false);
        final MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        if (mData != null && mData.size() > 0) {

            // A null or empty string leaves the text view unchanged.
            if (!StringUtils.isEmpty(mData.get(position))) {
                myHeaderViewHolder.tv_name.setText(mData.get(position));
            }

            // Only the text view takes clicks, not the whole row, so the tappable area is the size
            // of tv_name.
            myHeaderViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Taps made before a listener is set are only tracked and not reported.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemEntityClick(myHeaderViewHolder.tv_name, position);
                        }
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Must be non-null, because its size is read without a check.
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        }
    }
}
