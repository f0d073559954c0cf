package com.elvinix.homemenu.forum.create.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;

import java.util.List;

/**
 * Grid of the post types (topics) a new post can be filed under; the chosen one is drawn checked.
 */
public class PostTypeAdapter extends BaseAdapter {

    private List<PostTypeBean> mData;

    public PostTypeAdapter(List<PostTypeBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PostTypeBean getItem(int position) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_type_tag, parent, false);
            holder = new ViewHolder();
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PostTypeBean bean = mData.get(position);
        holder.tv_type_name.setText(bean.getTopicName());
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
