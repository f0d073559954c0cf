/*
 * Renders a grouped list of devices, with a header for each group and a selectable row for each
 * device. Selection state lives on each MachineData inside mGroups, so getSelectedCount and
 * resetDataSelect walk every group to count or clear it. In multi-select mode a tap toggles a row
 * unless the cap from setMaxSelectCount is reached. In single-select mode a tap clears the other
 * rows and selects the tapped one. Selected rows show an address, either cached on the device or
 * fetched by reverse geocoding and then cached. After a tap, the listener from
 * setOnChildItemClickListener is told which child was clicked.
 */
package com.elvinix.call.intelligence.device.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 一键请求设备选择
 */

public class OneKeySelectDeviceRVAdapter extends GroupedRecyclerViewAdapter {

    private Context context;
    private DecimalFormat df = new DecimalFormat("0.00");
    private ArrayList<DiggerGroupsBean> mGroups;
    /**
     * Defaults to multi-select, where each tap toggles one row independently of the others.
     */
    private boolean multiSelect=true;
    /**
     * The default of -1 means no cap, because getSelectedCount never returns a negative number and
     * so never equals it.
     */
    private int maxSelectCount=-1;
    private OnChildItemClickListener mOnChildItemClickListener;

    public OneKeySelectDeviceRVAdapter(Context context, ArrayList<DiggerGroupsBean> groups) {
        super(context);
        this.context = context;
        mGroups = groups;
    }
    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        mOnChildItemClickListener = onChildItemClickListener;
    }

    //重新刷新列表
    public void setDataList(ArrayList<DiggerGroupsBean> datas) {
        // Keeps the caller's list itself rather than a copy, and rebinds every row so headers and
        // selection icons match the new data.
        mGroups=datas;
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the list renders empty.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children are null shows only its header.
        ArrayList<MachineData> children = mGroups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header row, bound in onBindHeaderViewHolder.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_digger_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_select_device_distance;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        DiggerGroupsBean group = mGroups.get(groupPosition);
        holder.setText(R.id.tv_header, group.getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {
        final MachineData data = mGroups.get(groupPosition).getChildren().get(childPosition);
        // With an empty nickname only the serial shows; otherwise serial AB12 and nickname Pit
        // display as "AB12(Pit)".
        if ("".equals(StringUtils.checkEmpty(data.getMachine_nick_name()))) {
            holder.setText(R.id.tv_nickname, data.getSerialno());
        } else {
            holder.setText(R.id.tv_nickname, data.getSerialno() + "(" + StringUtils.checkEmpty(data.getMachine_nick_name()) + ")");
        }
        //头像
        ImageView imageView = holder.get(R.id.iv_digger);
        // Uses machine_ico when present and falls back to picture, with the same default
        // placeholder in both cases.
        if (StringUtils.isEmpty(data.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(data.getPicture()), R.mipmap.img_default_sany, imageView);
        } else {
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(data.getMachine_ico()), R.mipmap.img_default_sany, imageView);
        }
        // 设置状态可视化
        ImageView iv_select=(ImageView)holder.get(R.id.iv_selected);
        // The icon is derived from the device's own flag on every bind, so recycled holders never
        // keep a stale state.
        iv_select.setImageResource(data.isSelected()?R.mipmap.ic_collect_selected:R.mipmap.ic_collect_unselect);
        // 设置布局点击事件
        holder.get(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否多选操作
                if(multiSelect) {
                    //最大选择设备判断
                    if (maxSelectCount == getSelectedCount() && !data.isSelected()) {
                        ToastUtils.show("您最多可以选择" + maxSelectCount + "台设备");
                    } else {
                        data.setSelected(!data.isSelected());
                        // Rebinds just this row, since a toggle in multi-select mode changes no
                        // other row.
                        changeChild(groupPosition, childPosition);
                    }
                }else {
                    // 是否只有一个设备
                    if(mGroups.size()==1&& mGroups.get(0).getChildren().size()==1) return;
                    // 只有此设备没有选中的时候进行状态重置
                    if(!data.isSelected()){
                        resetDataSelect();
                        data.setSelected(true);
                    }
                    // A full refresh is needed because the row cleared by resetDataSelect may sit
                    // anywhere in the list.
                    notifyDataSetChanged();
                }
                // Reached in both modes, including when the cap toast was shown, so the listener
                // must read the selection state itself.
                if (mOnChildItemClickListener != null) {
                    mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition);
                }
            }
        });

        // 当前设备定位相关操作
        LinearLayout ll_edit_location=holder.get(R.id.ll_edit_location);
        final TextView tv_device_location=holder.get(R.id.tv_device_location);
        TextView tv_edit_location=holder.get(R.id.tv_edit_location);
        // The location panel exists only for selected rows, so deselecting a row hides its
        // address.
        if(data.isSelected()){
            ll_edit_location.setVisibility(View.VISIBLE);
            // A cached address avoids another geocode lookup; otherwise the text fills in
            // asynchronously.
            if(!StringUtils.isEmpty(data.getAddressDetail())){
                tv_device_location.setText(data.getAddressDetail());
            }else{
                getDeviceLocation(data, tv_device_location);
            }
        }else{
            ll_edit_location.setVisibility(View.GONE);
        }

        // Address editing is left to the listener, which receives the positions needed to find the
        // device.
        tv_edit_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChildItemClickListener != null) {
                    mOnChildItemClickListener.onEditAddressClick(v, holder, groupPosition, childPosition);
                }
            }
        });

        // 获取用机时长相关设置
        LinearLayout ll_service_row=holder.get(R.id.ll_service_row);
        // A work time of zero or less hides the row entirely instead of showing a zero duration.
        if(data.getTotalwktime()>0){
            ll_service_row.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_total_work_time, DateUtils.workTimeFormat(data.getTotalwktime()));
        }else {
            ll_service_row.setVisibility(View.GONE);
        }

        // 距离相关设置
        LinearLayout ll_distance_row=holder.get(R.id.ll_distance_row);
        // A distance of exactly 9999 hides the row; any other value is shown with a "km" suffix,
        // e.g. 12.5 becomes "12.5km".
        if (data.getDeviceDistance() != 9999) {
            ll_distance_row.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_distance_value, data.getDeviceDistance() + "km");
        }else{
            ll_distance_row.setVisibility(View.GONE);
        }
    }

    /**
     * 反地址解析
     */
    private void getDeviceLocation(final MachineData machineData, final TextView tv) {
        // Looks up the address asynchronously from the device's latitude and longitude; only the
        // reverse-geocode callback does anything.
        BaiduUtils.getInstance().getAddressDetail_V3(machineData.getLatitude(), machineData.getLongitude(), new BaiduUtils.CallBack() {
            @Override
            public void getGeoCode(GeoCodeResult result) {

            }

            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                // A null result leaves the text and the cache untouched, so the next bind of this
                // row tries again.
                if (result == null) return;
                // Joins the address and the semantic description with no separator, then caches
                // the result so later binds skip the lookup.
                String detail = result.getAddress() + result.getSematicDescription();
                machineData.setAddressDetail(detail);
                tv.setText(detail);
            }
        });
    }

    /**
     * 获取已选择设备数量
     */
    private int getSelectedCount(){
        // Counts across all groups, because the cap applies to the whole list rather than to each
        // group.
        int selectedCount=0;
        for(DiggerGroupsBean groupsBean:mGroups){
            for(MachineData machineData:groupsBean.getChildren()){
                if(machineData.isSelected()) selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * 将所有设备选中状态置为未选中
     */
    private void resetDataSelect(){
        // Only clears the flags; the caller must refresh the list to update the icons.
        for(DiggerGroupsBean groupsBean:mGroups){
            for(MachineData machineData:groupsBean.getChildren()){
                machineData.setSelected(false);
            }
        }
    }

    /**
     * The click callbacks receive group and child positions, so the receiver looks the device up
     * in its own copy of the groups.
     */
    public interface OnChildItemClickListener {
        void onChildClick(View view, BaseViewHolder holder, int groupPosition, int childPosition);
        void onEditAddressClick(View view, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
