/*
 * A BaseAdapter for the home menu grid, where each cell shows a category title and an image loaded
 * with Glide. The list is fixed at construction because there is no setter. Changes to that same
 * list only appear after the owner calls notifyDataSetChanged. Cells are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.homemenu.HomeMenuBean;
import com.elvinix.util.UIUtils;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {
    private Context context;
    private List<HomeMenuBean> dataList;

    public HomeMenuAdapter(Context context, List<HomeMenuBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeMenuBean bean = dataList.get(position);
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // The holder is created and tagged before its fields are looked up; it is the same
            // object, so the order does not matter.
            viewHolder = new ViewHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_grid_view, null);
            convertView.setTag(viewHolder);
            viewHolder.mTvCategory = convertView.findViewById(R.id.tv_category);
            viewHolder.mIvCategory = convertView.findViewById(R.id.iv_category);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvCategory.setText(bean.getTitle());
        // The image is requested on every bind. Because Glide targets the ImageView, a recycled
        // cell's earlier request is replaced and never shows the old category's image.
        Glide.with(UIUtils.getContext()).load(bean.getImage()).into(viewHolder.mIvCategory);
        return convertView;
    }

    class ViewHolder {
        TextView mTvCategory;
        ImageView mIvCategory;
    }
}
