/*
 * Shows a list of fault beans as recycler rows, each showing the bean's id as text next to its
 * content. Row taps go to the listener set through setOnItemClickListener, along with the row
 * position and bean. The list is held by reference and can be replaced with setDataList, which
 * redraws every row.
 */
package com.elvinix.call.onekey.engineer.fault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.onekey.engineer.fault.bean.FaultAppearanceBean;

import java.util.List;

public class FaultAppearanceAdapter extends RecyclerView.Adapter<FaultAppearanceAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Assigned directly, not copied, and read on every bind and count, so edits to the caller's
     * list show only after a notify call.
     */
    private List<FaultAppearanceBean> mData;
    private OnItemClickListener mListener;

    public FaultAppearanceAdapter(Context context, List<FaultAppearanceBean> datas) {
        this.mContext = context;
        this.mData = datas;
        this.mInflater = LayoutInflater.from(context);
    }
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.mListener = listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = mInflater.inflate(R.layout.item_fault_appearance, parent, false);
        //实例化viewholder
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        FaultAppearanceBean bean = mData.get(position);
        // getId returns an object, so toString turns it into display text.
        holder.tv_fault_code.setText(bean.getId().toString());
        holder.tv_fault_desc.setText(bean.getContent());
        // A new click listener is attached on each bind so that the captured position and bean
        // match the data now in this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read when the tap happens, so a listener set after binding still
                // receives clicks.
                mListener.onItemClick(holder.itemView, position, bean);
            }
        });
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
     * Swaps the list reference and refreshes all rows at once, with no per-item change notices.
     */
    public void setDataList(List<FaultAppearanceBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }
    /**
     * Looks up the code and description views once per inflated row so that binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_fault_code;
        TextView tv_fault_desc;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_fault_code = itemView.findViewById(R.id.tv_fault_code);
            tv_fault_desc = itemView.findViewById(R.id.tv_fault_desc);
        }
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion, FaultAppearanceBean bean);
    }
}
