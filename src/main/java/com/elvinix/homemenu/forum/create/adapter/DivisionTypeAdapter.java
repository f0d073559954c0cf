package com.elvinix.homemenu.forum.create.adapter;

import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.view.adapter.CheckedTagAdapter;

import java.util.List;

/**
 * Grid of the business divisions a new post can be filed under; the chosen ones are drawn checked.
 */
public class DivisionTypeAdapter extends CheckedTagAdapter<DivisionBean> {

    public DivisionTypeAdapter(List<DivisionBean> data) {
        super(data, R.layout.item_forum_type_tag, R.id.tv_type_name);
    }

    @Override
    protected String getName(DivisionBean item) {
        return item.getDivisionName();
    }

    @Override
    protected boolean isSelected(DivisionBean item) {
        return item.isSelected();
    }
}
