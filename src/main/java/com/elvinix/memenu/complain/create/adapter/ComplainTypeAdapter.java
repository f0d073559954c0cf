package com.elvinix.memenu.complain.create.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;

/**
 * 投诉明细-模块的选项；选中的一项红底白字
 */
public class ComplainTypeAdapter extends BaseAdapter {

    private ArrayList<ComplainTypeBean> dataList;

    public ComplainTypeAdapter(ArrayList<ComplainTypeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComplainTypeBean bean = dataList.get(position);
        TextView tv_complain_type;
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_complain_type, null);
            tv_complain_type = convertView.findViewById(R.id.tv_complain_type);
            convertView.setTag(tv_complain_type);
        } else {
            tv_complain_type = (TextView) convertView.getTag();
        }
        if (bean.isSelected()) {
            tv_complain_type.setTextColor(Color.parseColor("#FFFFFF"));
            tv_complain_type.setBackgroundColor(Color.parseColor("#FF2800"));
        } else {
            tv_complain_type.setTextColor(Color.parseColor("#666666"));
            tv_complain_type.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        tv_complain_type.setText(bean.getComplainType());
        return convertView;
    }
}
