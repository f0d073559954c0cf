package com.elvinix.call.engineer.feedback.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.call.engineer.feedback.bean.FeedbackTypeBean;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 反馈类型网格：选中的一项白字红底，其余灰字浅灰底
 */
public class FeedbackTypeAdapter extends BaseAdapter {

    private List<FeedbackTypeBean> dataList;

    public FeedbackTypeAdapter(List<FeedbackTypeBean> dataList) {
        this.dataList = dataList;
    }

    public void setDataList(List<FeedbackTypeBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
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
        FeedbackTypeBean bean = dataList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_points_type, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.tv_points_type = convertView.findViewById(R.id.tv_points_type);
            holder.ll_points_type = convertView.findViewById(R.id.ll_points_type);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (bean.isSelected()) {
            holder.tv_points_type.setTextColor(Color.parseColor("#FFFFFF"));
            holder.ll_points_type.setBackgroundColor(Color.parseColor("#FF2800"));
        } else {
            holder.tv_points_type.setTextColor(Color.parseColor("#666666"));
            holder.ll_points_type.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        holder.tv_points_type.setText(bean.getName());
        return convertView;
    }

    class ViewHolder {

        TextView tv_points_type;
        LinearLayout ll_points_type;
    }
}
