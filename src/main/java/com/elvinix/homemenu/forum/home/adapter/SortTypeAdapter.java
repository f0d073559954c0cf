package com.elvinix.homemenu.forum.home.adapter;

import android.content.Context;

import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.SortTypeBean;
import com.elvinix.view.adapter.CheckedTagAdapter;

import java.util.ArrayList;

/**
 * Grid of the ways the post list can be sorted; the chosen one is drawn checked.
 * The context is not needed: the cells are inflated in the grid's own context.
 */
public class SortTypeAdapter extends CheckedTagAdapter<SortTypeBean> {

    public SortTypeAdapter(Context context, ArrayList<SortTypeBean> data) {
        super(data, R.layout.item_forum_type_tag, R.id.tv_type_name);
    }

    @Override
    protected String getName(SortTypeBean item) {
        return item.getSortTypeName();
    }

    @Override
    protected boolean isSelected(SortTypeBean item) {
        return item.isSelected();
    }
}
