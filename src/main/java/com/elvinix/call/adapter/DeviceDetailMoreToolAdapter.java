/*
 * Feeds a list of tool items to an AdapterView, one inflated tool button per entry showing the
 * item's title and picture resource. The list is swapped through setDataList, which triggers a
 * redraw. getView reuses a recycled row through the ViewHolder stored in the view's tag.
 */
package com.elvinix.call.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.util.UIUtils;

import java.util.List;

/**
 * 设备详情更多工具 适配器
 */
public class DeviceDetailMoreToolAdapter extends BaseAdapter {
    /**
     * Assigned as given, and getCount and getView dereference it, so a null list fails on the
     * first layout.
     */
    private List<DeviceToolItemBean> dataList;
    private Context context;

    public DeviceDetailMoreToolAdapter(Context context, List<DeviceToolItemBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<DeviceToolItemBean> dataList) {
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
        // The position doubles as the id, so ids do not stay stable across setDataList calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DeviceToolItemBean itemBean = dataList.get(position);
        View view;
        // A fresh row is inflated and wired to a new holder only when nothing is recycled; a
        // reused convertView brings its holder back through getTag, which skips the findViewById
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(UIUtils.getContext(), R.layout.item_button_tool, null);
            view.setTag(holder);
            holder.mTvCategory = view.findViewById(R.id.tv_category);
            holder.mIvCategory = view.findViewById(R.id.iv_category);
            holder.iv_red_point = view.findViewById(R.id.iv_red_point);
            holder.fl_service_tool = view.findViewById(R.id.fl_service_tool);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.mTvCategory.setText(itemBean.getTitleName());
        holder.mIvCategory.setImageResource(itemBean.getPicture());
        // The red point is raised above its siblings and then hidden on every bind, so a reused
        // row never keeps a point shown for an earlier item.
        holder.iv_red_point.bringToFront();
        holder.iv_red_point.setVisibility(View.GONE);
        return view;
    }

    class ViewHolder {
        //工具title
        TextView mTvCategory;
        //工具图标
        ImageView mIvCategory;
        FrameLayout fl_service_tool;
        //红点
        ImageView iv_red_point;
    }
}
