/*
 * Binds MeMoreFunctionBean items to rows built from the same item_me_menu layout the personal menu
 * uses, each with a title, a local icon and an optional red dot. It holds no Context and inflates
 * through UIUtils.getContext(). Rows are recycled through a tagged ViewHolder, and setDataList
 * swaps the list and redraws.
 */
package com.elvinix.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.login.login.data.MeMoreFunctionBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 我的 --更多推荐
 */
public class MeMoreFunctionAdapter extends BaseAdapter {
    private List<MeMoreFunctionBean> dataList;

    public MeMoreFunctionAdapter(List<MeMoreFunctionBean> dataList){
        this.dataList = dataList;
    }

    public void setDataList(List<MeMoreFunctionBean> dataList){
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
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final MeMoreFunctionBean bean = dataList.get(position);
        if (convertView == null){
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_me_menu, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.me_icon);
            holder.title = (TextView) convertView.findViewById(R.id.me_title);
            holder.iv_red_point = convertView.findViewById(R.id.iv_red_point);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(StringUtils.checkEmpty(bean.getTypeName()));
        // getPicture goes straight to setImageResource, so it must be a valid drawable resource
        // id.
        holder.icon.setImageResource(bean.getPicture());
        // The flag is a nullable Boolean. Null counts as false, and the null check keeps the
        // unboxing from throwing.
        if (bean.getShowRedPoint() != null && bean.getShowRedPoint()){
            holder.iv_red_point.setVisibility(View.VISIBLE);
        }else{
            holder.iv_red_point.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        ImageView icon;
        TextView title;
        ImageView iv_red_point;
    }
}
