/*
 * A BaseAdapter for goods categories, reusing the item_me_menu row layout, that shows each
 * category's name and an image loaded with Glide. Name and image path both pass through
 * StringUtils.checkEmpty before use. The adapter holds the caller's list by reference, and
 * setDataList swaps the list and refreshes the rows. Rows are recycled through a ViewHolder stored
 * in the view's tag.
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
import com.elvinix.homemenu.market.bean.GoodsTypeBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class MarketCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsTypeBean> dataList;

    public MarketCategoryAdapter(Context context, List<GoodsTypeBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    /**
     * Replaces the list reference rather than copying it, then redraws, so later edits to the
     * passed list also show after the next refresh.
     */
    public void setDataList(List<GoodsTypeBean> data) {
        this.dataList = data;
        notifyDataSetChanged();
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
        GoodsTypeBean bean = dataList.get(position);
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_me_menu, null);
            viewHolder = new ViewHolder();
            // Tagging before the lookups is harmless because the tag holds the same holder object
            // the next lines fill.
            convertView.setTag(viewHolder);
            viewHolder.icon = convertView.findViewById(R.id.me_icon);
            viewHolder.title = convertView.findViewById(R.id.me_title);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(StringUtils.checkEmpty(bean.getName()));
        // The image is requested on every bind, so a recycled row gets this category's image in
        // place of the earlier one.
        Glide.with(UIUtils.getContext()).load(StringUtils.checkEmpty(bean.getImg())).into(viewHolder.icon);
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
