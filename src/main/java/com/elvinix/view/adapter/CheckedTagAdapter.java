/*
 * CheckedTagAdapter holds the list and the resource ids. getView reuses cells with their TextView
 * cached in the view tag, and asks the subclass for the name and selection on every bind.
 * Selection is not stored here, so a change in what isSelected returns shows only after the list
 * is redrawn, for example through notifyDataSetChanged.
 */
package com.elvinix.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;

import java.util.List;

/**
 * Grid of tags, one item a cell: the selected ones are drawn checked (red text), the others unchecked.
 * Subclasses give the cell layout with its text view, and each item's name and selection.
 */
public abstract class CheckedTagAdapter<T> extends BaseAdapter {

    private final List<T> mData;
    private final int mLayoutId;
    private final int mTextId;

    protected CheckedTagAdapter(List<T> data, int layoutId, int textId) {
        mData = data;
        mLayoutId = layoutId;
        mTextId = textId;
    }

    protected abstract String getName(T item);

    protected abstract boolean isSelected(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_name;
        if (convertView == null) {
            // The parent is passed so the cell's layout params apply, but the cell is not attached
            // here. The text view is cached as the tag so reused cells skip findViewById.
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            tv_name = (TextView) convertView.findViewById(mTextId);
            convertView.setTag(tv_name);
        } else {
            tv_name = (TextView) convertView.getTag();
        }
        T item = mData.get(position);
        tv_name.setText(getName(item));
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous item's look.
        if (isSelected(item)) {
            tv_name.setBackgroundResource(R.mipmap.ic_feedback_checked);
            tv_name.setTextColor(Color.parseColor("#FF2800"));
        } else {
            tv_name.setBackgroundResource(R.mipmap.ic_feedback_unchecked);
            tv_name.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
