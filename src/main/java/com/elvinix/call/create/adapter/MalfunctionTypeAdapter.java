/*
 * Feeds FilledTagAdapter with each malfunction type's label and selected flag; the adapter adds
 * nothing else.
 */
package com.elvinix.call.create.adapter;

import com.elvinix.view.adapter.FilledTagAdapter;

import java.util.ArrayList;

/**
 * 故障类型网格：选中的一项白字红底，其余灰字浅灰底
 */
public class MalfunctionTypeAdapter extends FilledTagAdapter<MalfunctionTypeBean> {

    public MalfunctionTypeAdapter(ArrayList<MalfunctionTypeBean> dataList) {
        super(dataList);
    }

    @Override
    protected String getName(MalfunctionTypeBean item) {
        return item.getMalfunctionType();
    }

    @Override
    protected boolean isSelected(MalfunctionTypeBean item) {
        // Selection lives on the bean, so change it there rather than in the adapter.
        return item.isSelected();
    }
}
