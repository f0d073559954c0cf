/*
 * Backs a grid of points-type cells from a list of PointsTypeBean, where each cell shows the type
 * name and is coloured by the bean's selection flag. setDataList swaps in a new list and makes the
 * grid rebuild its cells. getView reuses recycled cells through a ViewHolder kept in the view's
 * tag.
 */
package com.elvinix.me.points.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.UIUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private List<PointsTypeBean> dataList;
    private Context context;

    public GridViewAdapter(Context context, List<PointsTypeBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show on the next redraw.
     * notifyDataSetChanged makes the grid call getCount and getView again.
     */
    public void setDataList(List<PointsTypeBean> dataList) {
        this.dataList = dataList;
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
        // The position doubles as the id, so ids follow positions and are not stable when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PointsTypeBean bean = dataList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // The cell is inflated with the context from UIUtils and a null parent, so layout
            // params set on the XML root are not applied.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_points_type, null);
            holder = new ViewHolder();
            // The holder is stored in the tag so that recycled cells skip the findViewById lookups
            // below.
            convertView.setTag(holder);

            holder.tv_points_type = convertView.findViewById(R.id.tv_points_type);
            holder.ll_points_type = convertView.findViewById(R.id.ll_points_type);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only select == 1 gives white text on red; any other value gives grey on light grey. Both
        // branches set both colours, so a recycled cell never keeps the previous item's look.
        if (bean.getSelect() == 1) {
            holder.tv_points_type.setTextColor(Color.parseColor("#FFFFFF"));
            holder.ll_points_type.setBackgroundColor(Color.parseColor("#FF2800"));
        } else {
            holder.tv_points_type.setTextColor(Color.parseColor("#666666"));
            holder.ll_points_type.setBackgroundColor(Color.parseColor("#F7F7F7"));

        }
        holder.tv_points_type.setText(bean.getType_name());
        return convertView;
    }

    class ViewHolder {

        TextView tv_points_type;
        LinearLayout ll_points_type;
    }
}
