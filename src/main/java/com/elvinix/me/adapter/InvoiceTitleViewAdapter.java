/*
 * Shows a list of InvoiceTitleBean items, one title per row, and reports row clicks to an optional
 * listener with the row's position and bean. A single click handler, the adapter itself, serves
 * all rows. It finds the clicked row through the RecyclerView captured on attach, so click
 * handling relies on the adapter being attached.
 */
package com.elvinix.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.bean.InvoiceTitleBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class InvoiceTitleViewAdapter extends RecyclerView.Adapter<InvoiceTitleViewAdapter
        .MyViewHolder> implements View.OnClickListener{
    private List<InvoiceTitleBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private RecyclerView recyclerView;


    public InvoiceTitleViewAdapter(Context context, List<InvoiceTitleBean> data){
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference without copying it and redraws every row through
     * notifyDataSetChanged.
     */
    public void setDataList(List<InvoiceTitleBean> list){
        mData = list;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        MyViewHolder holder;
        View v = mInflater.inflate(R.layout.item_invoice_title, parent, false);
        holder = new MyViewHolder(v);
        // The shared handler is set once per created view, so recycled rows keep it without being
        // set again in onBindViewHolder.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final InvoiceTitleBean bean = mData.get(position);

        holder.tv_invoice_name.setText(bean.getTitle());

    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built or reset with null.
        if(mData == null){
            return 0;
        }
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stored so onClick can map a clicked view back to its adapter position; cleared again on
        // detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        // The try/finally keeps the monitoring enter and exit calls paired and the click tracking
        // running even if the listener throws.
        try {
            int position = recyclerView.getChildAdapterPosition(v);

            // NO_POSITION comes back for a view that no longer maps to an item, as during removal,
            // and such clicks are dropped. Clicks also go nowhere when no listener is set.
            if(mListener != null && position != RecyclerView.NO_POSITION){
                mListener.OnItemClick(v,position,mData.get(position));
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_invoice_name;
        private TextView tv_invoice_no;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_invoice_name = (TextView) itemView.findViewById(R.id.tv_invoice_name);
            tv_invoice_no = (TextView) itemView.findViewById(R.id.tv_invoice_no);
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(View v, int position, InvoiceTitleBean data);

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
}
