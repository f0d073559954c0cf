/*
 * Feeds a list of work-status title/value pairs into a list widget, one row per entry. Rows are
 * inflated once and then reused through a holder kept in the view's tag. A colour, state and
 * device style are held in fields and replaced together by setDataList, which then asks the widget
 * to redraw. Every row gets the same plain look: title and value in the status colour at size 24,
 * with the second text line and the icon hidden.
 */
package com.elvinix.devices.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.DashBoardView;

import java.util.List;

public class ChargingPileAdapter extends BaseAdapter {

    private Context context;
    private List<DevicesInfoBean.WorkStatusBean> dataList;
    private int state;
    /**
     * Colour resource id, not an ARGB value, because it is passed to getResources().getColor; only
     * setDataList assigns it.
     */
    private int workSratusColor;
    private int devicesStyle;

    public ChargingPileAdapter(Context context, List<DevicesInfoBean.WorkStatusBean> dataList,int state,int devicesStyle) {
        this.context = context;
        this.dataList = dataList;
        this.state=state;
        this.devicesStyle=devicesStyle;
    }

    /**
     * Swaps the list and all three display settings in one call, then triggers a rebind of the
     * visible rows, so changing only the colour still needs the list passed in.
     */
    public void setDataList(List<DevicesInfoBean.WorkStatusBean> dataList,int color,int state,int devicesStyle) {
        this.dataList = dataList;
        this.workSratusColor = color;
        this.state=state;
        this.devicesStyle=devicesStyle;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is read straight from the list, so the list passed in must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DevicesInfoBean.WorkStatusBean bean = dataList.get(position);
        ViewHolder holder;
        // Child views are looked up only for a freshly inflated row; a reused row gets its holder
        // back from the tag set below.
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_digger_detail_work_status, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.value = (TextView) convertView.findViewById(R.id.tv_content);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_iaage);
            holder.db_content = (DashBoardView) convertView.findViewById(R.id.db_content);
            holder.tv_content_2 = (TextView) convertView.findViewById(R.id.tv_content_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every visibility is reset on each bind because a reused row may have been set up for any
        // position before.
        holder.value.setTextColor(context.getResources().getColor(workSratusColor));
        holder.value.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.tv_content_2.setVisibility(View.GONE);
        holder.title.setText(StringUtils.checkEmpty(bean.getTitle()));
        holder.value.setText(StringUtils.checkEmpty(bean.getValue()));
        holder.value.setTextSize(24);
        holder.imageView.setVisibility(View.GONE);


        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView tv_content_2;
        TextView value;
        ImageView imageView;
        DashBoardView db_content;
    }
}
