/*
 * Shows crane items in a RecyclerView as a name plus a state icon. setDataList swaps the backing
 * list and redraws every row. A state of -1 picks the off icon, 1 picks the on icon, and any other
 * value picks the warning icon. When a holder is recycled, any Glide request on its icon view is
 * cleared.
 */
package com.elvinix.devices.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.devices.detail.bean.CraneItemBean;

import java.util.List;

public class CraneItemAdapter extends RecyclerView.Adapter<CraneItemAdapter.MyViewHolder> {
    private Context mContext;
    private List<CraneItemBean> mData;
    private LayoutInflater mInflater;

    public CraneItemAdapter(Context context, List<CraneItemBean> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater= LayoutInflater.from(context);
    }



    /**
     * Replaces the list reference and triggers a full rebind without comparing old and new items.
     */
    public void setDataList(List<CraneItemBean> dataList){
        this.mData=dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_crane_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so RecyclerView does not put it back in its pool
        // for reuse at other positions.
        holder.setIsRecyclable(false);
        final CraneItemBean bean=mData.get(position);
        holder.tv_item_name.setText(bean.getItemName());
        // Example: a state of -1 shows ic_crane_off, 1 shows ic_crane_on, and 0 or 2 fall through
        // to ic_crane_warning.
        if (-1==bean.getItemState()) {
            holder.iv_item_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_crane_off));
        }else {
            holder.iv_item_state.setImageDrawable(mContext.getResources().getDrawable(1==bean.getItemState()?R.mipmap.ic_crane_on:R.mipmap.ic_crane_warning));
        }


    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);

        // 清除图片 View 上 Glide 的请求
        try{
            if (holder instanceof MyViewHolder) {
            Glide.with(mContext).clear(holder.iv_item_state);
            }
        }catch (Exception ignored){

                }

    }

    @Override
    public int getItemCount() {
        // The list passed in must not be null, since its size is read directly.
        return mData.size();
    }
    /**
     * Caches the name and state views once per inflated row so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_name;
        private ImageView iv_item_state;


        public MyViewHolder(View convertView) {
            super(convertView);
            tv_item_name= (TextView) convertView.findViewById(R.id.tv_item_name);
            iv_item_state= (ImageView) convertView.findViewById(R.id.iv_item_state);


        }

    }

}
