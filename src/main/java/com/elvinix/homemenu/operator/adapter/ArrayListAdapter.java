/*
 * Backs an AdapterView with an ArrayList that starts null and is supplied later through setList.
 * Count and item lookups read that list, and subclasses build each row in getView.
 */
package com.elvinix.homemenu.operator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * GridView / ListView 的基类适配器：持有一个 ArrayList，子类只写 getView。
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected ArrayList<T> mList;

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be shown before setList is called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public ArrayList<T> getList() {
        return mList;
    }

    public void setList(ArrayList<T> list) {
        this.mList = list;
        // Stores the reference, not a copy, then tells the attached view to redraw.
        notifyDataSetChanged();
    }
}
