package com.elvinix.homemenu.forum2020.detail.adapter;

import android.content.Context;

import java.util.List;

/**
 * Grid of the images of a post, one image URL per cell (the forum's PostImageAdapter).
 */
public class PostImageAdapter extends com.elvinix.homemenu.forum.detail.adapter.PostImageAdapter {

    public PostImageAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
