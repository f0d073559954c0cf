package com.elvinix.devices.errorReport.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.devices.errorReport.bean.ErrorReportTypeBean;

import java.util.ArrayList;

/**
 * Grid of the fault types a user can report; the selected type is drawn checked.
 */
public class ErrorReportAdapter extends BaseAdapter {

    private ArrayList<ErrorReportTypeBean> mData;

    public ErrorReportAdapter(ArrayList<ErrorReportTypeBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ErrorReportTypeBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_digger_detail_feedback_style, parent, false);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.rb_time_style);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ErrorReportTypeBean bean = mData.get(position);
        holder.tv_content.setText(bean.getErrorTypeName());
        if (bean.isSelected()) {
            holder.tv_content.setBackgroundResource(R.mipmap.ic_feedback_checked);
            holder.tv_content.setTextColor(Color.parseColor("#FF2800"));
        } else {
            holder.tv_content.setBackgroundResource(R.mipmap.ic_feedback_unchecked);
            holder.tv_content.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_content;
    }
}
