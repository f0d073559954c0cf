/*
 * Click callback for a child row in a grouped list, with its group and child positions.
 */
package com.elvinix.devices.list;

import android.view.View;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public interface OnChildItemClickListener {
    void onChildClick(View view, BaseViewHolder holder, int groupPosition, int childPosition);
}
