/*
 * Binds groups of machines to a grouped RecyclerView. Each group shows a header with its name,
 * followed by one row per machine, and groups have no footer. Each row shows the serial number,
 * the total work time to two decimals, the last power-on time, and the nickname or a default
 * label. It also shows an optional state badge, a maintenance badge and a round icon. The group
 * list passed to the constructor is read on every count and bind call.
 */
package com.elvinix.devices.list.wanlixing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * description:设备列表的adapter
 */
public class RecyclerViewAdapterForWanLiXingAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Holds the caller's list itself, so any change to that list changes what the adapter reports.
     */
    private ArrayList<DiggerGroupsBean> mGroups;
    private Context context;
    /**
     * 统一定义精确度
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    public RecyclerViewAdapterForWanLiXingAdapter(Context context, ArrayList<DiggerGroupsBean> groups) {
        super(context);
        this.context = context;
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children are null counts as having no rows.
        ArrayList<MachineData> children = mGroups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header that shows its name.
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
        return R.layout.item_digger_info_for_wan_li_xing;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        DiggerGroupsBean groupName = mGroups.get(groupPosition);
        // The header text is the group bean's header value, which is the group name the activity
        // supplied.
        holder.setText(R.id.tv_header, groupName.getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, int childPosition) {
        MachineData machineListBean = mGroups.get(groupPosition).getChildren().get(childPosition);

        holder.setText(R.id.tv_digger_serial_number, machineListBean.getSerialno());
        //总工作时间
        if (machineListBean.getTotalwktime() > 0) {
            // Only positive totals are formatted, with two decimals and the hour suffix. For
            // example, 3.5 shows as "3.50" followed by the hour string.
            holder.setText(R.id.tv_total_work_time, df.format(machineListBean.getTotalwktime()) +
                    context.getResources().getString(R.string.digger_hour));
        } else {
            // A zero or negative total shows the "cannot determine" text instead of a number.
            holder.setText(R.id.tv_total_work_time, "无法确定");
        }
        //最后上电时间
        holder.setText(R.id.tv_update_time, TimeUtils.parseTimeChina(machineListBean.getUpdatetime()));
        // A missing or blank nickname falls back to the default remark-name string.
        if ("".equals(StringUtils.checkEmpty(machineListBean.getMachine_nick_name()))) {
            holder.setText(R.id.tv_nickname, context.getResources().getString(R.string.cola_remarkName));
        } else {
            holder.setText(R.id.tv_nickname, StringUtils.checkEmpty(machineListBean.getMachine_nick_name()));
        }
        // The state badge appears only when real-time data exists (value 1); otherwise it is
        // hidden entirely.
        if (machineListBean.getRtDataExist() == 1) {
            holder.get(R.id.tv_work_state).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_work_state, changSate2Text((TextView) holder.get(R.id.tv_work_state), machineListBean.getState()));
        } else {
            holder.get(R.id.tv_work_state).setVisibility(View.GONE);
        }
        // The maintenance badge shows only when maintenance equals 1.
        if (machineListBean.getMaintenance() == 1) {
            holder.get(R.id.tv_is_maintenance).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.tv_is_maintenance).setVisibility(View.GONE);
        }
        final ImageView ivDigger = holder.get(R.id.iv_digger);
        // Uses the machine icon when one is set, otherwise the picture, and in both cases a
        // default image as placeholder.
        if (StringUtils.isEmpty(machineListBean.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(machineListBean.getPicture()), R.mipmap.img_default_sany, ivDigger);
        } else {
            GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(machineListBean.getMachine_ico()), R.mipmap.img_default_sany, ivDigger);
        }
    }

    /**
     * Sets the badge background for states 0, 1 and 2, and returns the matching label. Any other
     * state keeps the "离线" text and leaves the background unchanged.
     */
    private String changSate2Text(TextView tvWorkState, int state) {
        // This is the label for state 0 and for any state not listed below.
        String string = "离线";
        switch (state) {
            case 0:
                tvWorkState.setBackgroundResource(R.drawable.bg_radius_grey_30);
                break;
            case 1:
                tvWorkState.setBackgroundResource(R.drawable.bg_radius_green_30);
                string = "工作";
                break;
            case 2:
                tvWorkState.setBackgroundResource(R.drawable.bg_radius_blue_30);
                string = "上电";
                break;
        }
        return string;
    }

}
