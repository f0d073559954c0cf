/*
 * Binds ComplainTypeBean items to tags through FilledTagAdapter and supplies only each item's text
 * and selected flag; the layout and view ids are fixed in the constructor.
 */
package com.elvinix.memenu.complain.create.adapter;

import com.elvinix.R;
import com.elvinix.view.adapter.FilledTagAdapter;

import java.util.ArrayList;

/**
 * 投诉明细-模块的选项（item_complain_type，底色涂在文字上）；选中的一项红底白字
 */
public class ComplainTypeAdapter extends FilledTagAdapter<ComplainTypeBean> {

    /**
     * The same view id is passed twice, so one TextView both shows the text and carries the fill.
     */
    public ComplainTypeAdapter(ArrayList<ComplainTypeBean> dataList) {
        super(dataList, R.layout.item_complain_type, R.id.tv_complain_type, R.id.tv_complain_type);
    }

    @Override
    protected String getName(ComplainTypeBean item) {
        return item.getComplainType();
    }

    @Override
    protected boolean isSelected(ComplainTypeBean item) {
        return item.isSelected();
    }
}
