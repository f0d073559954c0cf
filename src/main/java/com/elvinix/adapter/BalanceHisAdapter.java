/*
 * Renders payment history rows from PaymentBean objects. Each row shows a machine icon, the
 * product as the machine number, the getUnreciveamt value with a unit suffix, and the update date.
 * The list is only read. Reused rows keep their child views in a ViewHolder tag, and setDataList
 * swaps the data and redraws.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.balance.bean.PaymentBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class BalanceHisAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentBean> dataList;

    public BalanceHisAdapter(Context context, List<PaymentBean> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    public void setDataList(List<PaymentBean> dataList){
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

        ViewHolder holder;
        View view;
        // Read as Object so the instanceof check below can guard the cast. A null element fails
        // that check, and the row is returned still showing whatever it held before.
        final Object data = dataList.get(position);
        if (convertView == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.item_balance_his, null);
            holder = new ViewHolder();
            view.setTag(holder);

            holder.im_machineIcon = (ImageView) view.findViewById(R.id.balance_his_icon);
            holder.tx_machineTitle = (TextView) view.findViewById(R.id.balance_his_machineId);
            holder.tx_balanceAmount = (TextView) view.findViewById(R.id.balance_his_amount);
            holder.tx_date = (TextView) view.findViewById(R.id.balance_his_date);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        if (data instanceof PaymentBean){
            PaymentBean bean = (PaymentBean) data;
            holder.tx_machineTitle.setText("机号："+ StringUtils.checkEmpty(bean.getProduct()));
            holder.tx_balanceAmount.setText("欠款总额："+ StringUtils.checkEmpty(bean.getUnreciveamt()) +" 元");
            // Only the first ten characters of the formatted time are kept. The string from
            // timeStamp2Date must be at least that long, or substring throws
            // StringIndexOutOfBoundsException.
            holder.tx_date.setText("更新时间："+DateUtils.timeStamp2Date(bean.getUpdatetime(),null).substring(0,10));

            // The icon comes from GlideUtil.LoadImage with ic_digger passed alongside the URL, not
            // from the circle loader used for device rows.
            GlideUtil.LoadImage(context, StringUtils.checkEmpty(bean.getMachine_ico()),
                    R.mipmap.ic_digger, holder.im_machineIcon);
        }

        return view;
    }

    class ViewHolder {
        ImageView im_machineIcon;
        TextView tx_machineTitle,tx_balanceAmount,tx_date;
    }
}
