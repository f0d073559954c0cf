/*
 * Backs a grid where each cell shows one description string from dataList. Cells are inflated once
 * and then reused through a ViewHolder kept in the view tag.
 */
package com.elvinix.call.create.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;

/**
 * 故障类型说明网格：每格显示一段说明文字
 */
public class MalfunctionDescAdapter extends BaseAdapter {

    private ArrayList<String> dataList;

    /**
     * dataList must not be null; getCount and getView use it without a check.
     */
    public MalfunctionDescAdapter(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setDataList(ArrayList<String> dataList) {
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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_points_type, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            // The lookup runs only for newly inflated cells; recycled cells reuse the holder from
            // the tag.
            holder.tv_points_type = convertView.findViewById(R.id.tv_points_type);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_points_type.setText(dataList.get(position));
        return convertView;
    }

    class ViewHolder {

        TextView tv_points_type;
    }
}
