package com.elvinix.homemenu.forum2020.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvinix.R;
import com.elvinix.util.GlideUtil;

import java.util.List;

/**
 * Grid of the images of a post, one image URL per cell.
 */
public class PostImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;

    public PostImageAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public String getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_post_image, parent, false);
            holder = new ViewHolder();
            holder.iv_post_image = (ImageView) convertView.findViewById(R.id.iv_post_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtil.LoadImage(mContext, mData.get(position), R.mipmap.img_default_sany, holder.iv_post_image);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_post_image;
    }
}
