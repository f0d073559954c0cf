/*
 * Grid adapter base that inflates one cell per item, keeps the cell's text and fill views in a
 * ViewHolder stored as the cell's tag, and on every bind paints the cell from the subclass's
 * isSelected answer before setting the getName text. The adapter holds no selection of its own.
 * Subclasses decide what is selected, so a change of selection only shows after the grid redraws,
 * for example through setDataList or notifyDataSetChanged.
 */
package com.elvinix.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 类型网格（默认 item_points_type）：选中的一项白字红底，其余灰字浅灰底。子类给出每项的名称和是否选中，
 * 也可给出别的格子布局、其文字控件和涂底色的控件。
 */
public abstract class FilledTagAdapter<T> extends BaseAdapter {

    /**
     * Not final so setDataList can swap it; nothing here checks for null, so a null list makes
     * getCount throw.
     */
    private List<T> dataList;
    private final int layoutId;
    private final int textId;
    private final int fillId;

    protected FilledTagAdapter(List<T> dataList) {
        // These ids belong to item_points_type; the fill view is the one whose background gets
        // painted.
        this(dataList, R.layout.item_points_type, R.id.tv_points_type, R.id.ll_points_type);
    }

    protected FilledTagAdapter(List<T> dataList, int layoutId, int textId, int fillId) {
        this.dataList = dataList;
        this.layoutId = layoutId;
        this.textId = textId;
        this.fillId = fillId;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // Redraws every cell, which asks isSelected again for each item.
        notifyDataSetChanged();
    }

    protected abstract String getName(T item);

    protected abstract boolean isSelected(T item);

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
        // The position doubles as the id, so ids do not follow items across setDataList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = dataList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout root's own layout params are not applied
            // against the grid.
            convertView = View.inflate(UIUtils.getContext(), layoutId, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.tv_points_type = convertView.findViewById(textId);
            holder.ll_points_type = convertView.findViewById(fillId);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both colours are set on every bind because a recycled cell still carries the colours of
        // its previous item.
        if (isSelected(item)) {
            holder.tv_points_type.setTextColor(Color.parseColor("#FFFFFF"));
            holder.ll_points_type.setBackgroundColor(Color.parseColor("#FF2800"));
        } else {
            holder.tv_points_type.setTextColor(Color.parseColor("#666666"));
            holder.ll_points_type.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        holder.tv_points_type.setText(getName(item));
        return convertView;
    }

    static class ViewHolder {

        TextView tv_points_type;
        View ll_points_type;
    }
}
