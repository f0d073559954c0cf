/*
 * Draws an order's status history as a vertical timeline, one CallOrderStatusBean per row from
 * item_callorder_time. Each row has a status, a time and a top and bottom connector; getView hides
 * the top connector on the first row and the bottom one on the last, so the line neither starts
 * above the first entry nor runs past the last. The first row is also styled larger and bold as
 * the newest state.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.call.detail.CallOrderStatusBean;
import com.elvinix.util.UIUtils;

import java.util.List;

public class OrderTimeAxisAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row order sets the styling: index 0 gets the emphasised look and the final index loses its
     * bottom connector.
     */
    private List<CallOrderStatusBean> dataList;

    public OrderTimeAxisAdapter(Context context, List<CallOrderStatusBean> dataList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallOrderStatusBean orderStatus = dataList.get(position);
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_callorder_time, null);
            holder = new ViewHolder();
            holder.top = convertView.findViewById(R.id.item_view_to);
            holder.bottom = convertView.findViewById(R.id.item_view_bottom);
            holder.status = (TextView) convertView.findViewById(R.id.item_order_status);
            holder.time = (TextView) convertView.findViewById(R.id.item_order_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because rows are recycled; without the else a reused first-row
        // view would keep its connector hidden at other positions.
        if (position == 0) {
            holder.top.setVisibility(View.INVISIBLE);
        } else {
            holder.top.setVisibility(View.VISIBLE);
        }
        // First row uses 16sp bold in important_grey; every other row is reset to 14sp normal in
        // normal_grey_999, again so recycled views don't carry the emphasis.
        if (position == 0) {
            holder.status.setTextSize(16);
            holder.status.setTextColor(context.getResources().getColor(R.color.important_grey));
            holder.status.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.status.setTextSize(14);
            holder.status.setTextColor(context.getResources().getColor(R.color.normal_grey_999));
            holder.status.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // With a single item the one row is both first and last, so both connectors are hidden and
        // only the status and time show.
        if (position == dataList.size() - 1) {
            holder.bottom.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom.setVisibility(View.VISIBLE);
        }
        // getTime() must not be null, since split is called on it.
        String[] split = orderStatus.getTime().split(" ");
        String time = orderStatus.getTime();
        // The time string is parsed as HTML, so any markup in it is rendered instead of shown as
        // literal text.
        holder.time.setText(Html.fromHtml(time));
        holder.status.setText(orderStatus.getStatu());
        return convertView;
    }

    class ViewHolder {
        private TextView time, status;
        private View top, bottom;
    }
}
