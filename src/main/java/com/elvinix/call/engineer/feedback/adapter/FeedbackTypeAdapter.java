/*
 * Feeds FilledTagAdapter with each feedback type's name and selected flag, both read from
 * FeedbackTypeBean.
 */
package com.elvinix.call.engineer.feedback.adapter;

import com.elvinix.call.engineer.feedback.bean.FeedbackTypeBean;
import com.elvinix.view.adapter.FilledTagAdapter;

import java.util.List;

/**
 * 反馈类型网格：选中的一项白字红底，其余灰字浅灰底
 */
public class FeedbackTypeAdapter extends FilledTagAdapter<FeedbackTypeBean> {

    public FeedbackTypeAdapter(List<FeedbackTypeBean> dataList) {
        super(dataList);
    }

    @Override
    protected String getName(FeedbackTypeBean item) {
        return item.getName();
    }

    @Override
    protected boolean isSelected(FeedbackTypeBean item) {
        // Selection is held on the bean, so toggling happens on the data.
        return item.isSelected();
    }
}
