package com.elvinix.homemenu.serviceEvaluate.adapter;

import com.elvinix.R;
import com.elvinix.homemenu.serviceEvaluate.bean.ServiceEvaluateBean;
import com.elvinix.view.adapter.CheckedTagAdapter;

import java.util.ArrayList;

/**
 * Grid of the evaluation tags of a service order; the picked tags are drawn checked.
 */
public class ServiceEvaluateAdapter extends CheckedTagAdapter<ServiceEvaluateBean> {

    public ServiceEvaluateAdapter(ArrayList<ServiceEvaluateBean> data) {
        super(data, R.layout.item_digger_detail_feedback_style, R.id.rb_time_style);
    }

    @Override
    protected String getName(ServiceEvaluateBean item) {
        return item.getName();
    }

    @Override
    protected boolean isSelected(ServiceEvaluateBean item) {
        return item.isSelected();
    }
}
