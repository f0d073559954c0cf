/*
 * Feeds a list of complaint beans to a ListView, one row per bean. getView reuses recycled rows
 * through a ViewHolder stored as the row's tag, so child views are looked up only when a row is
 * first inflated. It then fills seven text fields from the bean at that position.
 */
package com.elvinix.memenu.complain.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.complain.list.bean.ComplainBean;
import com.elvinix.util.UIUtils;

import java.util.List;

public class ComplainListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; the activity's click handler indexes the same list, so positions agree.
     */
    private List<ComplainBean> dataList;

    public ComplainListAdapter(Context context, List<ComplainBean> dataList) {
        this.context = context;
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
        // The row position doubles as its id, so ids follow position rather than the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ComplainBean complainBean = dataList.get(position);

        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a new holder; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_complain_info, null);
            convertView.setTag(holder);
            holder.tv_device_number = (TextView) convertView.findViewById(R.id.tv_device_number);
            holder.tv_complain_date = (TextView) convertView.findViewById(R.id.tv_complain_date);
            holder.tv_device_province = (TextView) convertView.findViewById(R.id.tv_device_province);
            holder.tv_device_city = (TextView) convertView.findViewById(R.id.tv_device_city);
            holder.tv_complain_type = (TextView) convertView.findViewById(R.id.tv_complain_type);
            holder.tv_complain_detail = (TextView) convertView.findViewById(R.id.tv_complain_detail);
            holder.tv_complain_order_number = (TextView) convertView.findViewById(R.id.tv_complain_order_number);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_device_number.setText(complainBean.getMacid());
        holder.tv_complain_date.setText(complainBean.getComplaintTime());
        holder.tv_device_province.setText(complainBean.getProvince());
        holder.tv_device_city.setText(complainBean.getCity());
        holder.tv_complain_type.setText(complainBean.getModule());
        // The content and the order number get fixed labels in front; the other five fields show
        // the bean values unchanged.
        holder.tv_complain_detail.setText("投诉内容：" + complainBean.getContent());
        holder.tv_complain_order_number.setText("订单号：" + complainBean.getComplaintNo());

        return convertView;
    }

    /**
     * 缓存列表项中的控件
     */
    class ViewHolder {
        TextView tv_device_number;
        TextView tv_complain_date;
        TextView tv_device_province;
        TextView tv_device_city;
        TextView tv_complain_type;
        TextView tv_complain_detail;
        TextView tv_complain_order_number;
    }
}
