/*
 * Adapts a list of MeMoreFunctionBean entries into item_me_menu rows, each with a title, an icon
 * and an optional red dot. Recycled rows are reused through a ViewHolder kept in the view tag.
 * setDataList replaces the list and tells the attached view to redraw.
 */
package com.elvinix.call.adapter;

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

public class UserMenuAdapter extends BaseAdapter {
    private List<MeMoreFunctionBean> dataList;

    public UserMenuAdapter(List<MeMoreFunctionBean> dataList) {
        this.dataList = dataList;
    }

    public void setDataList(List<MeMoreFunctionBean> dataList) {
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
        MeMoreFunctionBean item = dataList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_me_menu, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.me_icon);
            holder.title = (TextView) convertView.findViewById(R.id.me_title);
            holder.iv_red_point = (ImageView) convertView.findViewById(R.id.iv_red_point);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // checkEmpty guards the title against a missing type name. getPicture is passed straight
        // to setImageResource, so it must hold a drawable resource id.
        holder.title.setText(StringUtils.checkEmpty(item.getTypeName()));
        holder.icon.setImageResource(item.getPicture());
        // getShowRedPoint returns a Boolean that may be null, and null is treated like false. Both
        // states are set explicitly because a recycled row keeps its previous visibility.
        if (item.getShowRedPoint() != null && item.getShowRedPoint()) {
            holder.iv_red_point.setVisibility(View.VISIBLE);
        } else {
            holder.iv_red_point.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView icon;
        ImageView iv_red_point;
    }
}
