package com.elvinix.homemenu.forum.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.SortTypeBean;

import java.util.ArrayList;

/**
 * Grid of the ways the post list can be sorted; the chosen one is drawn checked.
 */
public class SortTypeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SortTypeBean> mData;

    public SortTypeAdapter(Context context, ArrayList<SortTypeBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public SortTypeBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_type_tag, parent, false);
            holder = new ViewHolder();
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortTypeBean bean = mData.get(position);
        holder.tv_type_name.setText(bean.getSortTypeName());
        if (bean.isSelected()) {
            holder.tv_type_name.setBackgroundResource(R.mipmap.ic_feedback_checked);
            holder.tv_type_name.setTextColor(Color.parseColor("#FF2800"));
        } else {
            holder.tv_type_name.setBackgroundResource(R.mipmap.ic_feedback_unchecked);
            holder.tv_type_name.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_type_name;
    }
}
