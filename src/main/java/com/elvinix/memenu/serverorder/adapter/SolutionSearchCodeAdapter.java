/*
 * Lists solution code beans in a RecyclerView, one item_solution_search_item row per bean, showing
 * only each bean's fault string. Taps on a row's item_solution_search view go to the listener set
 * through setOnItemClickListener with the holder's adapter position. The analytics enter, exit and
 * click tracking calls surround that forwarding. setDataSource swaps in a new list and redraws
 * every row. The list must not be null, because getItemCount reads its size.
 */
package com.elvinix.memenu.serverorder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.memenu.serverorder.bean.SolutionCodeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SolutionSearchCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SolutionCodeBean> mData;
    private LayoutInflater mInflater;


    public SolutionSearchCodeAdapter(Context context, List<SolutionCodeBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSource(List<SolutionCodeBean> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only MyViewHolder instances are created here, and the cast in onBindViewHolder depends
        // on that.
        View view = mInflater.inflate(R.layout.item_solution_search_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);


        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView solution_text;
        private LinearLayout item_solution_search;

        public MyViewHolder(View convertView) {
            super(convertView);
            solution_text = (TextView) convertView.findViewById(R.id.solution_text);
            item_solution_search = (LinearLayout) convertView.findViewById(R.id.item_solution_search);
            item_solution_search.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Click is reported to Dynatrace and Sensors Data analytics
            Callback.onClick_enter(v);
            try {
                // The listener is read at tap time, and the position may be NO_POSITION (-1) if
                // the item is being removed.
                if (mOnItemClickListener != null) {
                    Log.d("zhixing", "onClick: ");
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        }
    }

    public SolutionSearchCodeAdapter.OnItemClickListener mOnItemClickListener;

    //添加点击事件的对外监听接口
    public interface OnItemClickListener {
        /**
         * 点击事件回调的监听
         */
        void onItemClick(View view, int position);

        public void onItemLongClick(View view);
    }

    //为RecyclerView设置点击事件监听
    public void setOnItemClickListener(SolutionSearchCodeAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The text is replaced on every bind, so a row always shows its current bean's fault
        // string.
        SolutionCodeBean bean = mData.get(position);
        ((MyViewHolder) holder).solution_text.setText(bean.getString_fault());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
