package com.elvinix.call.create.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;

/**
 * 故障类型网格：选中的一项白字红底，其余灰字浅灰底
 */
public class MalfunctionTypeAdapter extends BaseAdapter {

    private ArrayList<MalfunctionTypeBean> dataList;

    public MalfunctionTypeAdapter(ArrayList<MalfunctionTypeBean> dataList) {
        this.dataList = dataList;
    }

    public void setDataList(ArrayList<MalfunctionTypeBean> dataList) {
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
        MalfunctionTypeBean bean = dataList.get(position);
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
        holder.tv_points_type.setText(bean.getMalfunctionType());
        return convertView;
    }

    class ViewHolder {

        TextView tv_points_type;
        LinearLayout ll_points_type;
    }
}
