/*
 * A minimal RecyclerView holder: it stores the passed row view and looks up none of its children.
 */
package com.elvinix.devices.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 二级列表GroupViewHolder
 */
public class GroupVH extends RecyclerView.ViewHolder {

    public GroupVH(View itemView) {
        super(itemView);
    }
}
