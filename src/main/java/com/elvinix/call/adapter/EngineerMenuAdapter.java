/*
 * Supplies grid tiles for a list of MeLayoutBean menu items, reusing each inflated
 * item_service_tool_grid view through a ViewHolder kept in its tag. Two reserved ids get a fixed
 * label and icon. Every other item shows its name, a Glide-loaded picture, and a red dot when it
 * has a push id and a positive push count. updateMenuRedPoint zeroes that count in the shared list
 * and redraws, and setDataList swaps the whole list.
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
import com.elvinix.login.login.data.MeLayoutBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;

import java.util.List;

public class EngineerMenuAdapter extends BaseAdapter {
    private Context context;

    private List<MeLayoutBean> dataList;

    public EngineerMenuAdapter(Context context, List<MeLayoutBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setDataList(List<MeLayoutBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Clears the unread count of the first item whose id equals pushId, so its red dot is hidden
     * on the next getView. When no id matches, nothing changes and no redraw is requested. The
     * bean is changed in place, so the caller's list sees the zero too.
     */
    public void updateMenuRedPoint(int pushId){
        for (MeLayoutBean item : dataList) {
            if (pushId == item.getId()) {
                item.setPushTotal(0);
                notifyDataSetChanged();
                break;
            }
        }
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
        MeLayoutBean item = dataList.get(position);
        ViewHolder holder = null;
        // The holder is tagged before its views are looked up so recycled calls can fetch it.
        // Inflation uses the context from UIUtils, not the adapter's own context.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_service_tool_grid, null);
            convertView.setTag(holder);
            holder.mTvCategory = convertView.findViewById(R.id.tv_category);
            holder.mIvCategory = convertView.findViewById(R.id.iv_category);
            holder.iv_red_point = (ImageView) convertView.findViewById(R.id.iv_red_point);
            holder.fl_service_tool = (FrameLayout) convertView.findViewById(R.id.fl_service_tool);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Ids 100 and 101 render the expand and collapse tiles from bundled icons and never show
        // the red dot.
        if (item.getId() == 100) {
            holder.mTvCategory.setText("更多");
            holder.mIvCategory.setImageResource(R.mipmap.upgrade_ic_more);
            holder.iv_red_point.setVisibility(View.GONE);
        } else if (item.getId() == 101) {
            holder.mTvCategory.setText("收起");
            holder.mIvCategory.setImageResource(R.mipmap.upgrade_ic_pack_up);
            holder.iv_red_point.setVisibility(View.GONE);
        } else {
            holder.mTvCategory.setText(item.getName());
            GlideUtil.LoadImage(context, item.getPicture(), R.mipmap.default_device, holder.mIvCategory);
            // The dot is raised above its siblings so the loaded picture cannot cover it. For
            // example, a push id of "7" with a pushTotal of 3 shows the dot, while an empty push
            // id or a total of 0 hides it. Each branch sets the visibility because a recycled view
            // keeps the previous item's state.
            holder.iv_red_point.bringToFront();
            holder.iv_red_point.setVisibility(View.GONE);
            if(!StringUtils.isEmpty(item.getPush_id()) && item.getPushTotal()>0){
                holder.iv_red_point.setVisibility(View.VISIBLE);
            }else {
                holder.iv_red_point.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView mTvCategory;
        ImageView mIvCategory;
        ImageView iv_red_point;
        FrameLayout fl_service_tool;
    }
}
