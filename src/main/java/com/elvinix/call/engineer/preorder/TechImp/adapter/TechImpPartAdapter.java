/*
 * Binds parts to rows showing the ordered product code, its description and the quantity followed
 * by the process unit, for example "2 PC" for a quantity of 2 and unit "PC"; setDataList swaps the
 * list and redraws everything.
 */
package com.elvinix.call.engineer.preorder.TechImp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.preorder.TechImp.bean.TechImpPartBean;

import java.util.List;

public class TechImpPartAdapter extends RecyclerView.Adapter<TechImpPartAdapter.MyViewHolder> {

    private List<TechImpPartBean> mData;

    private LayoutInflater mInflater;

    public TechImpPartAdapter(Context context, List<TechImpPartBean> datas) {
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are marked non-recyclable, so each row keeps its own views.
        holder.setIsRecyclable(false);
        TechImpPartBean bean = mData.get(position);
        holder.tv_tech_imp_part_code.setText(bean.getOrderedProd());
        holder.tv_tech_imp_part_name.setText(bean.getOrderedProdDesc());

        // The quantity and unit are joined with one space, in that order.
        holder.tv_tech_imp_part_unit.setText(bean.getQuantity() + " " + bean.getProcessQtyUnit());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_tech_imp_part_item, parent, false);
        return new MyViewHolder(v);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tech_imp_part_code;
        TextView tv_tech_imp_part_name;
        TextView tv_tech_imp_part_unit;

        public MyViewHolder(View view) {
            super(view);
            tv_tech_imp_part_code = view.findViewById(R.id.tv_tech_imp_part_code);
            tv_tech_imp_part_name = view.findViewById(R.id.tv_tech_imp_part_name);
            tv_tech_imp_part_unit = view.findViewById(R.id.tv_tech_imp_part_unit);

        }
    }

    public void setDataList(List<TechImpPartBean> dataList) {
        // The adapter keeps a reference to the caller's list and redraws the whole list at once.
        mData = dataList;
        notifyDataSetChanged();
    }

}
