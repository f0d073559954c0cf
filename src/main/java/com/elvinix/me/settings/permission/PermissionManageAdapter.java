/*
 * Renders permission rows for the permission screen: each PermissionManageBean becomes one
 * inflated item showing its icon, title and description. The list is held by reference, and
 * setDataList swaps it and redraws every row.
 */
package com.elvinix.me.settings.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;

import java.util.List;

public class PermissionManageAdapter extends RecyclerView.Adapter<PermissionManageAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private List<PermissionManageBean> dataList;

    public PermissionManageAdapter(Context context, List<PermissionManageBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<PermissionManageBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the item its layout params without
        // adding it to the parent, which RecyclerView does itself.
        View view = mInflater.inflate(R.layout.item_permission_manage, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse at other positions.
        myViewHolder.setIsRecyclable(false);
        final PermissionManageBean bean = dataList.get(i);
        myViewHolder.tv_title.setText(bean.getTitle());
        myViewHolder.tv_description.setText(bean.getDescription());
        myViewHolder.iv_image.setImageResource(bean.getImgId());
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so dataList must not be null; the permission activity passes a
        // list even when it is empty.
        return dataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_title, tv_description;

        public MyViewHolder(View convertView) {
            super(convertView);
            // The three child views are looked up once per inflated item and reused on each bind.
            iv_image = convertView.findViewById(R.id.iv_image);
            tv_title = convertView.findViewById(R.id.tv_title);
            tv_description = convertView.findViewById(R.id.tv_description);
        }
    }
}
