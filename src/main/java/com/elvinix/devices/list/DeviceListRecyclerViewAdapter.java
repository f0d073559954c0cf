/*
 * Binds grouped machine lists to a RecyclerView: each group gets a header row with its title and
 * one child row per machine, and no group has a footer. Child binding fills in the serial number,
 * work time or mileage, update time, nickname, a state icon, the machine picture, an optional
 * service-provider row and an optional create-order button. Clicks on the row body, the rename
 * button and the create-order button all go to the single child click listener, which tells them
 * apart by the clicked view.
 */
package com.elvinix.devices.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.view.SwipeItemLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DeviceListRecyclerViewAdapter extends GroupedRecyclerViewAdapter {

    /**
     * May be null, which getGroupCount reports as zero groups.
     */
    private ArrayList<DiggerGroupsBean> mGroups;
    private OnChildItemClickListener mOnChildItemClickListener;
    private Context context;
    /**
     * Formats mileage with exactly two decimals, so 1234.5 becomes "1234.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public DeviceListRecyclerViewAdapter(Context context, ArrayList<DiggerGroupsBean> groups) {
        super(context);
        this.context = context;
        mGroups = groups;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onChildItemClickListener) {
        mOnChildItemClickListener  = onChildItemClickListener;
    }

    /**
     * Replaces the list reference rather than copying the contents, then redraws every row.
     */
    public void setDataList(ArrayList<DiggerGroupsBean> groups) {
        mGroups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having no children.
        ArrayList<MachineData> children = mGroups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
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
        return R.layout.item_digger_info;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_header, mGroups.get(groupPosition).getHeader());
    }

    @Override
public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
    final MachineData child = mGroups.get(groupPosition).getChildren().get(childPosition);
    holder.setText(R.id.tv_digger_serial_number, child.getSerialno());

    // 设置第一行数据
    if (child.getTotalwktime() > 0)
        holder.setText(R.id.tv_total_work_time, DateUtils.workTimeFormat(child.getTotalwktime()));
    else
        holder.setText(R.id.tv_total_work_time, "无法确定");

    // 按设备类型显示总里程或总工时
    if ("03".equals(child.getDivision()) && "12".equals(child.getZehd_spart())) {
        holder.setText(R.id.tv_total_work_time_t, "总里程");
        if (child.getWorkValue() > 0)
            holder.setText(R.id.tv_total_work_time, df.format(child.getWorkValue()) + " km");
        else
            holder.setText(R.id.tv_total_work_time, "无法确定");

    }else {
        holder.setText(R.id.tv_total_work_time_t, "总工时");
        if (child.getTotalwktime() > 0)
            holder.setText(R.id.tv_total_work_time, DateUtils.workTimeFormat(child.getTotalwktime()));
        else
            holder.setText(R.id.tv_total_work_time, "无法确定");
    }

    TextView updateTimeTV = (TextView) holder.get(R.id.tv_update_time);
    // Selecting the TextView is what lets marquee ellipsizing scroll a long update time.
    updateTimeTV.setSelected(true);
    updateTimeTV.setText(TimeUtils.parseTimeChina(child.getUpdatetime()));
    // When checkEmpty gives an empty nickname, the placeholder remark name from resources is shown
    // instead.
    if ("".equals(StringUtils.checkEmpty(child.getMachine_nick_name())))
        holder.setText(R.id.tv_nickname, context.getResources().getString(R.string.cola_remarkName));
    else
        holder.setText(R.id.tv_nickname, StringUtils.checkEmpty(child.getMachine_nick_name()));

    ImageView stateImage = (ImageView) holder.get(R.id.iv_state);
    // The state icon appears only when real-time data exists (flag 1); otherwise it is removed
    // from the layout entirely.
    if (child.getRtDataExist() == 1) {
        stateImage.setVisibility(View.VISIBLE);
        setWorkState(stateImage, child.getState(), child.getMaintenance());
    } else {
        stateImage.setVisibility(View.GONE);
    }

    ImageView diggerImage = (ImageView) holder.get(R.id.iv_digger);
    // The machine icon takes priority, and the general picture is used only when the icon is
    // empty; both loads use a default image as placeholder.
    if (StringUtils.isEmpty(child.getMachine_ico())) {
        GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(child.getPicture()), R.mipmap.img_default_sany, diggerImage);
    } else {
        GlideUtil.LoadCircleYellowImage(context, StringUtils.checkEmpty(child.getMachine_ico()), R.mipmap.img_default_sany, diggerImage);
    }

    TextView shoppingCartTV = (TextView) holder.get(R.id.item_tv_create_order);
    if (child.getFunction_machine_service() == 1) {
        shoppingCartTV.setVisibility(View.VISIBLE);
    } else {
        shoppingCartTV.setVisibility(View.GONE);
    }

    SwipeItemLayout swipeRootLayout = (SwipeItemLayout) holder.get(R.id.root_swipe_layout);

    // Listeners are attached only when a click listener has been set, and each one captures the
    // group and child positions of this bind.
    if (mOnChildItemClickListener != null) {
        holder.get(R.id.item_main).setOnClickListener(v -> mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition));
        holder.get(R.id.item_tv_change_name).setOnClickListener(v -> mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition));

        holder.get(R.id.item_tv_create_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnChildItemClickListener.onChildClick(v, holder, groupPosition, childPosition);
            }
        });
    }

    LinearLayout llService = holder.get(R.id.ll_service_row);
    // 如果设备下没有服务商则隐藏后续内容 若是有则展示后续内容
    if (!StringUtils.isEmpty(child.getSrvName())) {
        llService.setVisibility(View.VISIBLE);
        TextView tvServiceName = holder.get(R.id.tv_service_name);
        tvServiceName.setText(StringUtils.checkEmpty(child.getSrvName()) + " " + StringUtils.checkEmpty(child.getSrvSite()));
    } else {
        llService.setVisibility(View.GONE);
    }
}

    /**
     * States 0, 1 and 2 pick the offline, working and powered-on icons, each in its maintenance
     * variant when maintenance is 1. Any other state leaves the image as it was, which on a
     * recycled row is the previous machine's icon.
     */
    private void setWorkState(ImageView diggerState, int state, int maintenance) {

        switch (state) {
            case 0:
                diggerState.setImageResource(maintenance == 1 ? R.mipmap.ic_offline_m : R.mipmap.ic_offline);
                break;
            case 1:
                diggerState.setImageResource(maintenance == 1 ? R.mipmap.ic_work_m : R.mipmap.ic_work);
                break;
            case 2:
                diggerState.setImageResource(maintenance == 1 ? R.mipmap.ic_power_on_m : R.mipmap.ic_power_on);
                break;
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }
}
