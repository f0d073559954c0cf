/*
 * Binds a list of line items to rows inflated from item_es_list, writing five of each item's
 * string fields into the row's text views. The adapter keeps the list it is given by reference, so
 * insertions, removals and replacement through setDataList change what getItemCount and
 * onBindViewHolder read. Each change is followed by the matching notify call.
 */
package com.elvinix.memenu.callerorder.report.take;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * This is the same list object the caller passed in, so when deleteData removes from it in
     * place, the caller's list changes too.
     */
    private List<EsItemListBean> mData;
    private LayoutInflater mInflater;

    public RecyclerViewAdapter(Context context, ArrayList<EsItemListBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        EsItemListBean esItemListBean = mData.get(position);
        // The product number, not a name, goes into tv_product_name, and the description goes into
        // tv_product_des.
        holder.tv_product_name.setText(esItemListBean.getOrdered_PROD());
        holder.tv_product_des.setText(esItemListBean.getDescription());
        holder.tv_product_unit.setText(esItemListBean.getProcess_QTY_UNIT());
        holder.tv_product_price_unit.setText(esItemListBean.getConditionamount1());
        holder.tv_product_quantity.setText(esItemListBean.getQuantity());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_es_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * This only notifies the view, so the caller must already have inserted the item into the
     * shared list at pos, or the item counts disagree.
     */
    public void addData(int pos) {
        notifyItemInserted(pos);
    }

    public void deleteData(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    /**
     * @des 设置dataList
     */
    public void setDataList(List<EsItemListBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts when a row above it is removed.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name;
        TextView tv_product_des;
        TextView tv_product_unit;
        TextView tv_product_price_unit;
        TextView tv_product_quantity;

        protected MyViewHolder(View view) {
            super(view);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            tv_product_des = (TextView) view.findViewById(R.id.tv_product_des);
            tv_product_unit = (TextView) view.findViewById(R.id.tv_product_unit);
            tv_product_price_unit = (TextView) view.findViewById(R.id.tv_product_price_unit);
            tv_product_quantity = (TextView) view.findViewById(R.id.tv_product_quantity);
        }
    }
}
