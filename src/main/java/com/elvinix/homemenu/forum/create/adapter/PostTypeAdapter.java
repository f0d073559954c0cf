package com.elvinix.homemenu.forum.create.adapter;

import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;
import com.elvinix.view.adapter.CheckedTagAdapter;

import java.util.List;

/**
 * Grid of the post types (topics) a new post can be filed under; the chosen one is drawn checked.
 */
public class PostTypeAdapter extends CheckedTagAdapter<PostTypeBean> {

    public PostTypeAdapter(List<PostTypeBean> data) {
        super(data, R.layout.item_forum_type_tag, R.id.tv_type_name);
    }

    @Override
    protected String getName(PostTypeBean item) {
        return item.getTopicName();
    }

    @Override
    protected boolean isSelected(PostTypeBean item) {
        return item.isSelected();
    }
}
