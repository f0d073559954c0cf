/*
 * Supplies the complaint menu grid with text cells, each with an icon chosen by position. Three
 * titles are fixed at construction, and showGroupService appends a fourth and refreshes the grid.
 * The activity's click positions rely on this list order.
 */
package com.elvinix.memenu.complain.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplainMenuAdapter extends BaseAdapter {

    private Context context;
    private List<String> dataList;

    public ComplainMenuAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        dataList.add("联系投诉中心");
        dataList.add("创建投诉订单");
        dataList.add("查看投诉进度");
    }

    /**
     * Each call appends another entry. Only positions 0 to 3 get an icon below, and only those
     * have a click case in the activity.
     */
    public void showGroupService(){
        dataList.add("在线客服");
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
        // The position doubles as the id, since the titles carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String title = dataList.get(position);
        // A new cell is inflated only when no recycled view is given. Recycled views carry their
        // ViewHolder in the tag, so findViewById runs once per cell view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_complain_grid, null);
            convertView.setTag(holder);

            holder.mTvCategory = convertView.findViewById(R.id.tv_category);
            holder.mIvCategory = convertView.findViewById(R.id.iv_category);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvCategory.setText(title);
        switch (position) {
            case 0:
                holder.mIvCategory.setImageResource(R.mipmap.complain_call);
                break;
            case 1:
                holder.mIvCategory.setImageResource(R.mipmap.complain_create);
                break;
            case 2:
                holder.mIvCategory.setImageResource(R.mipmap.complain_detail);
                break;
            case 3:
                holder.mIvCategory.setImageResource(R.mipmap.complain_service);
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView mTvCategory;
        ImageView mIvCategory;
    }

}
