/*
 * Shows a list of warehouses in a RecyclerView, one row per TechImpStoreBean, with the warehouse
 * name, a stock status and at most two missing-part lines. Rows are inflated in
 * onCreateViewHolder, and MyViewHolder looks up their views once; onBindViewHolder then fills
 * those views from mData. A tap on a row's select text goes to the OnItemClickListener set through
 * setOnItemClickListener, together with the row's position and bean. The adapter keeps the
 * caller's list itself rather than a copy, so changes must be followed by addData or setDataList
 * to be drawn.
 */
package com.elvinix.call.engineer.preorder.TechImp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.call.engineer.preorder.TechImp.bean.TechImpStoreBean;

import java.util.List;

public class TechImpStoreAdapter extends RecyclerView.Adapter<TechImpStoreAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<TechImpStoreBean> mData;

    public TechImpStoreAdapter(Context context, List<TechImpStoreBean> datas) {
        mContext = context;
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // mData is read directly, so the list must be non-null before the RecyclerView asks for a
        // count; size() on null throws NullPointerException.
        return this.mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so the RecyclerView does not put it back in its
        // pool for reuse by another position.
        holder.setIsRecyclable(false);

        final TechImpStoreBean storeBean = mData.get(position);

        holder.tv_store_name.setText(storeBean.getWareHouseName());
        // Both part rows are hidden first and only the out-of-stock branch shows them again, so an
        // in-stock store or a null or empty infos list shows no part lines.
        holder.ll_part_one.setVisibility(View.GONE);
        holder.ll_part_two.setVisibility(View.GONE);
        // stockFlag 0: in stock; anything else: out of stock, list up to two missing parts
        if (storeBean.getStockFlag() == 0) {
            holder.tv_store_parts.setText("有货");
            holder.tv_store_parts.setTextColor(mContext.getResources().getColor(R.color.md_green_900));
        } else {
            holder.tv_store_parts.setText("缺货");
            holder.tv_store_parts.setTextColor(mContext.getResources().getColor(R.color.important_red));

            // Only the first two entries are ever shown: with three infos entries, rows one and
            // two appear and the third is dropped; with one entry, only ll_part_one becomes
            // visible.
            if (storeBean.getInfos() != null && storeBean.getInfos().size() > 0) {
                holder.ll_part_one.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the font tag into coloured text, so the "（缺货）" prefix is
                // coloured and the description follows in the view's normal colour; the
                // description is joined into the HTML as it is.
                holder.tv_part_one.setText(Html.fromHtml("<font color=\"#FF2800\">（缺货）</font>" + storeBean.getInfos().get(0).getOrderedProdDesc()));
                if (storeBean.getInfos().size() > 1) {
                    holder.ll_part_two.setVisibility(View.VISIBLE);
                    holder.tv_part_two.setText(Html.fromHtml("<font color=\"#FF2800\">（缺货）</font>" + storeBean.getInfos().get(1).getOrderedProdDesc()));
                }
            }
        }

        //选择按钮触发事件

        holder.tv_store_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当触发事件时，调用接口的方法，完成事件处理
                if (mOnItemClickListener != null) {
                    // The listener is read when the click happens, so one set after binding still
                    // gets the click; while it is null, clicks do nothing. The position and bean
                    // are the ones captured when this row was bound.
                    mOnItemClickListener.onItemClick(v, position, storeBean);
                }

            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = mInflater.inflate(R.layout.item_tech_imp_store_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    //item点击监听接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, TechImpStoreBean storeBean);
    }

    /**
     * Only sends the insert notification: the new item must already sit at pos in the list this
     * adapter holds, or getItemCount and the notice disagree.
     */
    public void addData(int pos) {
        //通知添加了数据
        notifyItemInserted(pos);
    }

    //提供set方法，用于刷新数据源
    public void setDataList(List<TechImpStoreBean> dataList) {
        // Replaces the held reference, so later edits to the previous list are no longer shown;
        // notifyDataSetChanged rebinds every visible row.
        mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Caches the seven row views found once per inflated row, so onBindViewHolder only sets text,
     * colour and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_store_name;
        TextView tv_store_parts;
        TextView tv_store_select;
        TextView tv_part_one;
        TextView tv_part_two;
        LinearLayout ll_part_one;
        LinearLayout ll_part_two;

        public MyViewHolder(View view) {
            super(view);

            tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
            tv_store_parts = (TextView) view.findViewById(R.id.tv_store_parts);
            tv_store_select = (TextView) view.findViewById(R.id.tv_store_select);
            tv_part_one = (TextView) view.findViewById(R.id.tv_part_one);
            tv_part_two = (TextView) view.findViewById(R.id.tv_part_two);
            ll_part_one = (LinearLayout) view.findViewById(R.id.ll_part_one);
            ll_part_two = (LinearLayout) view.findViewById(R.id.ll_part_two);
        }
    }

}
