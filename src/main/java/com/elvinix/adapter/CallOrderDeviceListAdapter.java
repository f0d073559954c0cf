/*
 * Lists devices that have call orders, one CallOrderBean per row, showing icon, name, machine id
 * and the number of completed calls. Rows reuse a ViewHolder kept in the view tag. The adapter
 * only reads the beans, and setDataList replaces the list and redraws.
 */
package com.elvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.memenu.call.CallOrderBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class CallOrderDeviceListAdapter extends BaseAdapter {

    private Context context;
    private List<CallOrderBean> dataList;
    private int macClass;

    public CallOrderDeviceListAdapter(Context context, List<CallOrderBean> dataList, int macClass) {
        this.context = context;
        this.dataList = dataList;
        this.macClass = macClass;
    }

    public void setDataList(List<CallOrderBean> dataList){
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
        final CallOrderBean bean = dataList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(UIUtils.getContext(), R.layout.item_callorder_device, null);
            view.setTag(holder);

            // Only four views are looked up here, so the holder's date field stays null.
            holder.icon = (ImageView) view.findViewById(R.id.item_im_deviceIcon);
            holder.title = (TextView) view.findViewById(R.id.item_tx_deviceName);
            holder.num = (TextView) view.findViewById(R.id.item_im_deviceNum);
            holder.count = (TextView) view.findViewById(R.id.item_tx_orderCount);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // An empty nick name from checkEmpty falls back to the cola_remarkName string resource, so
        // the title is never left blank.
        if ("".equals(StringUtils.checkEmpty(bean.getMachine_nick_name()))){
            holder.title.setText(context.getResources().getString(R.string.cola_remarkName));
        } else {
            holder.title.setText(StringUtils.checkEmpty(bean.getMachine_nick_name()));
        }

        // The number line is the cola_seriNo label followed directly by the bean's macid, with no
        // separator.
        holder.num.setText(context.getResources().getString(R.string.cola_seriNo)
                + StringUtils.checkEmpty(bean.getMacid()));

        // The count is the size of the completed-call list, or 0 when that list is null or empty.
        // With three entries, the row shows the cola_orderNum label followed by 3.
        int orderCount = 0;
        if (null != bean.getCall_completed_list() && bean.getCall_completed_list().size() > 0){
            orderCount = bean.getCall_completed_list().size();
        }
        holder.count.setText(context.getResources().getString(R.string.cola_orderNum)+orderCount);

        GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(bean.getMachine_ico()),
                R.mipmap.default_device, holder.icon);

        return view;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView title, num,date,count;
    }
}
