/*
 * Lists service orders in a ListView, one row per MainTainDetailBean, built from
 * item_maintain_point. getView reuses convertView with a tagged ViewHolder and fills three text
 * lines. setDataList swaps the list and triggers a redraw.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.maintain.MainTainDetailBean;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class MainTainPointAdapter extends BaseAdapter {

    private Context context;
    private List<MainTainDetailBean> dataList;

    public MainTainPointAdapter(Context context, List<MainTainDetailBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<MainTainDetailBean> dataList){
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
    public long getItemId(int i) {
        // The position is the id, so ids are not stable when the data changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final MainTainDetailBean bean = dataList.get(position);
        if (convertView == null){
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_maintain_point, null);
            holder = new ViewHolder();
            // The holder is tagged before its fields are filled. It is the same object, so the
            // later assignments are still seen when the row is recycled.
            convertView.setTag(holder);
            holder.name = (TextView) convertView.findViewById(R.id.item_tx_pointName);
            holder.status = (TextView) convertView.findViewById(R.id.item_tx_pointStatus);
            holder.date = (TextView) convertView.findViewById(R.id.item_tx_pointDate);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The labels are hard-coded Chinese text for service order number, status and creation
        // time. The creation time is formatted through TimeUtils.parseTimeChina.
        holder.name.setText("服务单号  " + bean.getSrv_no());
        holder.status.setText("状态：" + bean.getState_text());
        holder.date.setText("创建时间：" + TimeUtils.parseTimeChina(bean.getCreatetime()));

        return convertView;
    }

    class ViewHolder{
        TextView name;
        TextView status;
        TextView date;
    }
}
