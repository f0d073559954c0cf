/*
 * Fills each grid cell with a label's name and mirrors the bean's selected flag on the TextView,
 * so the look of a cell follows the data after each refresh.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.device.editremark.RemarkLabelBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 设备备注标签网格，每格显示标签名，选中的标签处于选中状态
 */
public class RemarkLabelAdapter extends DataListAdapter<RemarkLabelBean> {

    public RemarkLabelAdapter(Context context, List<RemarkLabelBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemarkLabelBean bean = dataList.get(position);
        // The holder is created with a new cell and read back from the cell's tag on reuse, so
        // findViewById runs only once per cell.
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // Inflating with a null root means the layout's root layout attributes are not
            // resolved against parent.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_device_label, null);
            viewHolder = new ViewHolder();
            viewHolder.label = convertView.findViewById(R.id.choose_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(StringUtils.checkEmpty(bean.getTag_name()));
        // Set on every bind, so a recycled cell does not keep the previous label's state.
        viewHolder.label.setSelected(bean.getSelected());
        return convertView;
    }

    class ViewHolder {
        TextView label;
    }
}
