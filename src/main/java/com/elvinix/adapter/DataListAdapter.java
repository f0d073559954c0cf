/*
 * Holds the list reference it is given, not a copy, so outside changes to that list show only
 * after notifyDataSetChanged runs.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器共有的部分：数据列表（setDataList 换数据并刷新）和按位置取项。子类给出每行的视图。
 */
public abstract class DataListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public DataListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replacing the list and then notifying makes the view call getCount and getView again.
     */
    public void setDataList(List<T> data) {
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
        // The id is the position, so an item's id changes when items move.
        return position;
    }
}
