/*
 * Displays groups of MachineData under header rows using GroupedRecyclerViewAdapter, with a header
 * for every group and no footers, and lets the user select machines by tapping rows. Selection is
 * stored on each MachineData through isSelected, so it survives rebinding and is visible to
 * whoever holds the group list. In multi-select mode a tap toggles one child unless the selected
 * count has reached maxSelectCount. In single-select mode a tap clears every child first. After
 * each tap the optional OnChildItemClickListener learns which group and child were tapped.
 */
package com.elvinix.call.onekey.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.OnChildItemClickListener;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CreateOrderListRVAdapter extends GroupedRecyclerViewAdapter {

    private ArrayList<DiggerGroupsBean> mGroups;
    private OnChildItemClickListener mOnChildItemClickListener;
    private Context context;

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
        return R.layout.item_create_order;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        DiggerGroupsBean diggerGroupsBean = mGroups.get(groupPosition);
        holder.setText(R.id.tv_header, diggerGroupsBean.getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // Children are looked up by group, then by child index, from the same mGroups list that
        // getChildrenCount measures.
        final MachineData child = mGroups.get(groupPosition).getChildren().get(childPosition);

        // When the checked nickname is empty, the remark-name text stands in. The serial number is
        // always appended in parentheses, for example A(123).
        if ("".equals(StringUtils.checkEmpty(child.getMachine_nick_name()))){
            holder.setText(R.id.tv_nickname, context.getResources().getString(R.string.cola_remarkName)+"("+child.getSerialno()+")");

        }else {
            holder.setText(R.id.tv_nickname, StringUtils.checkEmpty(child.getMachine_nick_name())+"("+child.getSerialno()+")");
        }
        ImageView iv_digger = holder.get(R.id.iv_digger);

        // The icon is used when present; otherwise the picture is used, with the default mipmap
        // passed to GlideUtil.
        if (StringUtils.isEmpty(child.getMachine_ico())) {
            GlideUtil.LoadCircleYellowImage(context,StringUtils.checkEmpty(child.getPicture()), R.mipmap.img_default_sany, iv_digger);
        } else {
            GlideUtil.LoadCircleYellowImage(context,StringUtils.checkEmpty(child.getMachine_ico()), R.mipmap.img_default_sany, iv_digger);
        }

        ImageView imageView = (ImageView) holder.get(R.id.iv_selected);
        // The check icon reflects the stored selected flag, so a rebind after a tap shows the new
        // state.
        imageView.setImageResource(child.isSelected() ? R.mipmap.ic_collect_selected : R.mipmap.ic_collect_unselect);
        // toggle selection, in multi-select or single-select mode
        holder.get(R.id.ll_item).setOnClickListener(view -> {
            if (multiSelect) {
                // The default maxSelectCount of -1 never equals a count, so no limit applies until
                // setMaxSelectCount is called. With a limit of 5 and 5 already selected, tapping
                // an unselected row only shows a toast, while tapping a selected row deselects it.
                if (maxSelectCount == getSelectedCount() && !child.isSelected()) {
                    ToastUtils.show("您最多可以选择五台设备");
                } else {
                    child.setSelected(!child.isSelected());
                    // Only this child changed, so only its row is refreshed.
                    changeChild(groupPosition, childPosition);
                }
            } else {
                // Tapping the selected row leaves nothing selected. Tapping any other row clears
                // all rows and selects this one. The whole list is redrawn because a row in
                // another group may have lost its selection.
                if (child.isSelected()) {
                    resetDataSelect();
                } else {
                    resetDataSelect();
                    child.setSelected(true);
                }
                notifyDataSetChanged();
            }
            // Runs after the selection state has changed, so the listener sees the updated flags,
            // including when the limit toast was shown.
            if (mOnChildItemClickListener != null) {
                mOnChildItemClickListener.onChildClick(view, holder, groupPosition, childPosition);
            }
        });
        LinearLayout ll_service_row = (LinearLayout) holder.get(R.id.ll_service_row);
        TextView tv_service_name = (TextView) holder.get(R.id.tv_service_info);

        // The service row appears only when a service name exists, with the site appended after a
        // space. Otherwise it is hidden so a reused holder does not keep an old value.
        if (!StringUtils.isEmpty(child.getSrvName())){
            ll_service_row.setVisibility(View.VISIBLE);
            tv_service_name.setText(StringUtils.checkEmpty(child.getSrvName()) + " " + StringUtils.checkEmpty(child.getSrvSite()));
        }
        else {
            ll_service_row.setVisibility(View.GONE);

        }


    }

    /**
     * Counts selected children across all groups. Both mGroups and every child list must be
     * non-null here.
     */
    private int getSelectedCount(){
        int count = 0;
        for (DiggerGroupsBean group : mGroups) {
            ArrayList<MachineData> childBeans = group.getChildren();
            for (MachineData element : childBeans) {
                if (element.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Clears flags only and does not notify; the single-select branch calls notifyDataSetChanged
     * afterwards.
     */
    private void resetDataSelect() {
        for (DiggerGroupsBean group : mGroups) {
            ArrayList<MachineData> childBeans = group.getChildren();
            for (MachineData element : childBeans) {
                element.setSelected(false);
            }
        }
    }


    public CreateOrderListRVAdapter(final Context context, ArrayList<DiggerGroupsBean> groups) {
        super(context);
        this.context = context;
        mGroups = groups;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener event) {
        mOnChildItemClickListener = event;
    }

    @Override
    public int getGroupCount() {
        // A null group list yields zero groups rather than an exception.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list shows only its header.
        ArrayList<MachineData> childList = mGroups.get(groupPosition).getChildren();
        return childList == null ? 0 : childList.size();
    }

    /**
     * Selection state comes from the flags already on the new beans, since nothing is reset here.
     */
    public void setDataList(ArrayList<DiggerGroupsBean> data) {
        this.mGroups = data;
        notifyDataSetChanged();
    }

    /**
     * Multi-select is on by default; setMultiSelect(false) switches taps to single selection.
     */
    private boolean multiSelect = true;
    /**
     * A value of -1 means no limit, because the equality check in the click handler never matches
     * it.
     */
    private int maxSelectCount = -1;

    public void setMultiSelect(boolean canMultiSelect) {
        multiSelect = canMultiSelect;
    }

    public void setMaxSelectCount(int selectCount) {
        maxSelectCount = selectCount;
    }
}
