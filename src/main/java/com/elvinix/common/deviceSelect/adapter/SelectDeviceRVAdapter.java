/*
 * Shows devices as a grouped list where each group has a header and device rows, and lets the user
 * pick devices by tapping. Selection is kept as a flag on each MachineData rather than in the
 * adapter, so it lasts across rebinding and is seen by any code holding the same group list. Each
 * bind gives a row a click handler that routes to onChildItemSelected. That method applies
 * multi-select or single-select rules, refreshes the affected rows, then tells the registered
 * OnChildItemClickListener.
 */
package com.elvinix.common.deviceSelect.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.OnChildItemClickListener;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Brief Description:  选择设备的列表Adapter
 */
public class SelectDeviceRVAdapter extends GroupedRecyclerViewAdapter {

    private Context context;
    /**
     * The list reference is stored, not copied, so changes to selection flags are visible to the
     * caller that supplied it.
     */
    private ArrayList<DiggerGroupsBean> mGroups;
    private OnChildItemClickListener mOnChildItemClickListener;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * 是否多选，默认为true
     */
    private boolean multiSelect = true;
    /**
     * 多选的最多数量
     */
    private int maxSelectCount = -1;

    public SelectDeviceRVAdapter(Context context, ArrayList<DiggerGroupsBean> groups) {
        super(context);
        this.context = context;
        this.mGroups = groups;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onItemClickListener) {
        this.mOnChildItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the data and redraws every row; the selection shown comes from the flags already
     * set on the new beans.
     */
    public void setDataList(ArrayList<DiggerGroupsBean> groups) {
        this.mGroups = groups;
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next tap only; selections already made are not cleared when the mode
     * changes.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * The limit is checked by equality with the current count, so the default -1 never matches a
     * count and leaves multi-select unlimited.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public int getGroupCount() {
        return null == mGroups ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero rows, but the group itself must not be null because it
        // is read by index.
        ArrayList<MachineData> children = mGroups.get(groupPosition).getChildren();
        return null == children ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // 是否需要头部
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // 是否需要尾部
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // 标题布局
        return R.layout.adapter_digger_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // 尾部布局
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        // 数据布局
        return R.layout.item_select_device;
    }

    @Override
    public void onBindHeaderViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        // 每条头部数据刷新
        DiggerGroupsBean groupsBean = mGroups.get(groupPosition);
        holder.setText(R.id.tv_header, groupsBean.getHeader());

    }

    @Override
    public void onBindFooterViewHolder(com.donkingliang.groupedadapter.holder.BaseViewHolder holder, int groupPosition) {
        //当改组数据没有尾部，可以不实现。
    }

    @Override
    public void onBindChildViewHolder(final com.donkingliang.groupedadapter.holder.BaseViewHolder holder, final int groupPosition, final int childPosition) {
        final MachineData machineData = mGroups.get(groupPosition).getChildren().get(childPosition);

        // With serial A1 and nickname Main the row reads A1(Main); an empty nickname shows just
        // A1.
        if ("".equals(StringUtils.checkEmpty(machineData.getMachine_nick_name()))) {
            holder.setText(R.id.tv_nickname, machineData.getSerialno());
        } else {
            holder.setText(R.id.tv_nickname, machineData.getSerialno() + "(" + StringUtils.checkEmpty(machineData.getMachine_nick_name()) + ")");
        }
        //没有机器头像，使用默认机器图片。
        ImageView ivDigger = holder.get(R.id.iv_digger);
        // When the device has no icon, its picture is loaded instead, with the default image as
        // placeholder.
        if (StringUtils.isEmpty(machineData.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(machineData.getPicture()), R.mipmap.img_default_sany, ivDigger);
        } else {
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(machineData.getMachine_ico()), R.mipmap.img_default_sany, ivDigger);
        }
        ImageView ivSelected = holder.get(R.id.iv_selected);
        ivSelected.setImageResource(machineData.isSelected() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
        // A new listener is set on every bind, so it captures this bind's data and positions; the
        // wrapper calls feed the monitoring and analytics click tracking, and the finally block
        // ends them even if selection throws.
        holder.get(R.id.ll_item).setOnClickListener(v -> {
            Callback.onClick_enter(v);
            try {
                onChildItemSelected(machineData, groupPosition, childPosition, holder, v);
            } finally {
                Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LinearLayout llServiceRow = holder.get(R.id.ll_service_row);
        // The work-time row is shown only for a positive total; zero or negative hides it.
        if (machineData.getTotalwktime() > 0) {
            llServiceRow.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_total_work_time, DateUtils.workTimeFormat(machineData.getTotalwktime()));
        } else {
            llServiceRow.setVisibility(View.GONE);
        }
    }

    /**
     * item点击
     *
     * @param machineData  相应item
     * @param groupPosition index
     * @param childPosition index
     * @param holder       ViewHolder
     * @param view         被点击的item
     */
    private void onChildItemSelected(MachineData machineData, int groupPosition, int childPosition, BaseViewHolder holder, View view) {
        // Multi-select toggles only the tapped row and refreshes that child alone via changeChild.
        if (multiSelect) {
            // With a limit of 3 and 3 rows selected, tapping an unselected row shows the toast
            // instead of selecting it; tapping a selected row still clears it.
            if (maxSelectCount == getSelectedCount() && !machineData.isSelected()) {
                ToastUtils.show("您最多可以选择" + maxSelectCount + "台设备");
            } else {
                machineData.setSelected(!machineData.isSelected());
                changeChild(groupPosition, childPosition);
            }
        } else {
            // A list with one group holding one device returns here, so the sole device cannot be
            // changed and the listener is not called.
            if (mGroups.size() == 1 && mGroups.get(0).getChildren().size() == 1) {
                return;
            }
            // Tapping the row that is already selected keeps it selected; single-select never
            // leaves zero rows selected through a tap.
            if (!machineData.isSelected()) {
                resetDataSelect();
                machineData.setSelected(true);
            }
            // A full refresh is used because the row that lost its selection may be anywhere in
            // the list.
            notifyDataSetChanged();
        }
        // The listener runs after the state change, and also after a tap blocked by the limit.
        if (mOnChildItemClickListener != null) {
            mOnChildItemClickListener.onChildClick(view, holder, groupPosition, childPosition);
        }
    }

    /**
     * Walks every child of every group on each call, so each multi-select tap costs time in
     * proportion to the whole list.
     */
    private int getSelectedCount() {
        int count = 0;
        for (DiggerGroupsBean groupBean : mGroups) {
            for (MachineData data : groupBean.getChildren()) {
                if (data.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 重置数据的选中状态
     */
    private void resetDataSelect() {
        // Clears all groups, not just the tapped row's group, so single-select spans the whole
        // list.
        for (DiggerGroupsBean groupBean : mGroups) {
            for (MachineData data : groupBean.getChildren()) {
                data.setSelected(false);
            }
        }
    }
}
