/*
 * Binds fault-category beans to RecyclerView rows, showing each name and a selected or unselected
 * icon chosen from the bean's flag. It keeps the list reference it is given rather than a copy;
 * setDataSource swaps that reference and redraws every row, which is how the selecting screen
 * pushes new selection state. Taps on a row's container go to an optional OnItemClickListener with
 * the holder's current adapter position, and the adapter itself never changes a selection flag.
 */
package com.elvinix.call.faultSelect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.call.faultSelect.bean.SelectFaultDetailsBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SelectFaultDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SelectFaultDetailsBean> selectFaultDetailsBeanList;

    /**
     * Stores the caller's list reference, so later changes to that list appear on the next bind.
     */
    public SelectFaultDetailsAdapter(List<SelectFaultDetailsBean> selectFaultDetailsBeanList) {
        this.selectFaultDetailsBeanList = selectFaultDetailsBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selet_fault_details, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds all rows, since a tap can change the flag on any of them.
     */
    public void setDataSource(List<SelectFaultDetailsBean> selectFaultDetailsBeanList) {
        this.selectFaultDetailsBeanList = selectFaultDetailsBeanList;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position indexes the current list directly, so the list must match getItemCount at
        // bind time.
        SelectFaultDetailsBean member = selectFaultDetailsBeanList.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_nickname.setText(member.getFaultName());

        // The icon is set on every bind in both states, so a recycled holder never keeps a
        // previous row's icon.
        myViewHolder.iv_selected.setImageResource(member.getSelect() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
    }

    @Override
    public int getItemCount() {
        return selectFaultDetailsBeanList.size();
    }


    /**
     * Receives row taps; the view passed is the tapped row container, so receivers can test its
     * id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view);
    }
    /**
     * Null until setOnItemClickListener is called; onClick checks for null, so earlier taps are
     * ignored.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * 昵称
         */
        private TextView tv_nickname;
        /**
         * 是否被选中
         */
        private ImageView iv_selected;

        private LinearLayout all_item_fault;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);

            all_item_fault = convertView.findViewById(R.id.all_item_fault);
            // Only the container listens for clicks, so v in onClick is always this container
            // view.
            all_item_fault.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Callback.onClick_enter(v);
            try {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition gives the row's current index rather than the one
                    // captured at bind time.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
