/*
 * Feeds a ListView of maintenance devices, one row per MaintainBean, built from the item_maintain
 * layout. Rows are recycled through convertView and a ViewHolder kept in its tag, and setDataList
 * swaps the backing list and asks the list to redraw.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.maintain.MaintainBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class MainTainListAdapter extends BaseAdapter {

    private Context context;
    private List<MaintainBean> dataList;

    public MainTainListAdapter(Context context, List<MaintainBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Stores the given reference as it is, so the caller's later changes to that list appear on
     * the next redraw. The list must not be null, because getCount reads its size.
     */
    public void setDataList(List<MaintainBean> dataList){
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final MaintainBean bean = dataList.get(position);
        if (convertView == null){
            holder = new ViewHolder();
            // Inflation happens only for a new row. The tag set next lets a recycled row skip the
            // findViewById lookups.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_maintain, null);
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_im_tainIcon);
            holder.name = (TextView) convertView.findViewById(R.id.item_tx_tainName);
            holder.num = (TextView) convertView.findViewById(R.id.item_tx_tainNum);
            holder.order = (TextView) convertView.findViewById(R.id.item_tx_tainOrder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When checkEmpty turns the nickname into the empty string, the row shows the localized
        // remark-name label instead.
        if ("".equals(StringUtils.checkEmpty(bean.getMachine_nick_name()))){
            holder.name.setText(context.getResources().getString(R.string.cola_remarkName));
        }else{
            holder.name.setText(bean.getMachine_nick_name());
        }
        holder.num.setText(context.getResources().getString(R.string.cola_seriNo) + StringUtils.checkEmpty(bean.getMacid()));
        GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(bean.getMachine_ico()), R.mipmap.default_device, holder.icon);
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row, so a recycled row reuses them.
     */
    class ViewHolder{
        ImageView icon;
        TextView name;
        TextView num;
        TextView order;
        TextView workHours;
        TextView point;
    }
}
