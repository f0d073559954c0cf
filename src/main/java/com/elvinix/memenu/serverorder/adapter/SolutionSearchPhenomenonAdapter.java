/*
 * Shows one row per SolutionSearchBean with its fault text, and passes row clicks to the listener
 * set through setOnItemClickListener along with the row's current adapter position. The list is
 * held by reference, so rows change only through setDataSource or through outside edits followed
 * by a notify call. Each click runs through Dynatrace and Sensors tracking around the listener
 * call.
 */
package com.elvinix.memenu.serverorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.memenu.serverorder.bean.SolutionSearchBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @ClassName: SolutionSearchPhenomenonAdapter
 * @Description: 解决方案推荐－故障现象Adapter
 */
public class SolutionSearchPhenomenonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Held by reference and never copied. It must be non-null because getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<SolutionSearchBean> mData;
    private LayoutInflater mInflater;

    public SolutionSearchPhenomenonAdapter(Context context, List<SolutionSearchBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Swaps in the whole list and redraws every row, with no per-item animation. The new list must
     * not be null.
     */
    public void setDataSource(List<SolutionSearchBean> listData) {
        mData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_solution_search_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // position indexes straight into mData, so the list must not shrink without a notify call
        // first.
        SolutionSearchBean item = mData.get(position);

        ((MyViewHolder) holder).solution_text.setText(item.getString_fault());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 自定义RecyclerView.ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView solution_text;
        private LinearLayout item_solution_search;

        public MyViewHolder(View convertView) {
            super(convertView);
            solution_text = convertView.findViewById(R.id.solution_text);
            item_solution_search = convertView.findViewById(R.id.item_solution_search);
            // The click is taken on the row container, so a tap anywhere in the row counts, not
            // only a tap on the text.
            item_solution_search.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Callback.onClick_enter(view);
            // onClick_exit and the Sensors tracking sit in finally, so they still run if the
            // listener throws.
            try {
                mOnItemClickListener.onItemClick(view,  getAdapterPosition());
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view);
    }

}
