package com.elvinix.devices.errorReport.adapter;

import com.elvinix.R;
import com.elvinix.devices.errorReport.bean.ErrorReportTypeBean;
import com.elvinix.view.adapter.CheckedTagAdapter;

import java.util.ArrayList;

/**
 * Grid of the fault types a user can report; the selected type is drawn checked.
 */
public class ErrorReportAdapter extends CheckedTagAdapter<ErrorReportTypeBean> {

    public ErrorReportAdapter(ArrayList<ErrorReportTypeBean> data) {
        super(data, R.layout.item_digger_detail_feedback_style, R.id.rb_time_style);
    }

    @Override
    protected String getName(ErrorReportTypeBean item) {
        return item.getErrorTypeName();
    }

    @Override
    protected boolean isSelected(ErrorReportTypeBean item) {
        return item.isSelected();
    }
}
