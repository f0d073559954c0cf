/*
 * Lists call orders built from CallOrderDetailBean objects. Each row shows the order number and,
 * when one is set, the creation time. Rows reuse a ViewHolder kept in the view tag, and
 * setDataList replaces the list and redraws.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.call.list.CallOrderDetailBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class CallOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<CallOrderDetailBean> dataList;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public CallOrderListAdapter(Context context, List<CallOrderDetailBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<CallOrderDetailBean> dataList){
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        final CallOrderDetailBean bean = dataList.get(position);
        if (convertView == null) {
            // Only the number and date views are looked up; the holder keeps them so that recycled
            // rows skip findViewById.
            view = View.inflate(UIUtils.getContext(), R.layout.item_invation_order, null);
            holder = new ViewHolder();
            view.setTag(holder);

            holder.num = (TextView) view.findViewById(R.id.item_tx_orderNum);
            holder.data = (TextView) view.findViewById(R.id.item_tx_orderDate);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // The order number is the srv_no value appended to the mia_orderNum label, with checkEmpty
        // applied to the value.
        holder.num.setText(context.getResources().getString(R.string.mia_orderNum)
                + StringUtils.checkEmpty(bean.getSrv_no()));

        // A creation time of 0 leaves the date view untouched, so a recycled row can still show
        // the date of the bean it held before.
        if (bean.getCreatetime() != 0){
            String date = TimeUtils.parseTimeChina(bean.getCreatetime());
            holder.data.setText(date);
        }

        return view;
    }

    class ViewHolder {
        TextView num, data;
    }
}
