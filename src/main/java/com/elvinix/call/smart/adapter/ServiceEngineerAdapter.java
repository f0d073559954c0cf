/*
 * Renders a list of ServiceGroupBean as grouped RecyclerView rows. Each group is one header row
 * with the group's header text, followed by one row per engineer showing name and mobile, and
 * there are no footers. The counts come from mGroups, setDataList swaps that reference and
 * redraws, and the bind methods index it by group and child position.
 */
package com.elvinix.call.smart.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.call.smart.bean.ServiceGroupBean;

import java.util.ArrayList;

public class ServiceEngineerAdapter  extends GroupedRecyclerViewAdapter {

    private Context context;
    private ArrayList<ServiceGroupBean> mGroups;

    public ServiceEngineerAdapter(Context context, ArrayList<ServiceGroupBean> mGroups) {
        super(context);
        this.context = context;
        this.mGroups = mGroups;
    }

    /**
     * This replaces the reference and redraws everything. Passing the list the adapter already
     * holds still refreshes the view, because notifyDataSetChanged runs either way.
     */
    public void setDataList(ArrayList<ServiceGroupBean> mGroups) {
        this.mGroups = mGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so nothing is drawn until data is set.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<NearbyServiceBean.NearbyEngineerBean> children = mGroups.get(groupPosition).getChildren();

        // A group whose children are null shows only its header row.
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // No group gets a footer, so the 0 returned by getFooterLayout and the empty footer binder
        // do not shape the list.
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
        return R.layout.item_list_service_engineer;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_header, mGroups.get(groupPosition).getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder,  int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder,  int groupPosition, int childPosition) {
        // childPosition comes from getChildrenCount, so it is always below the size of that
        // group's children list.
        NearbyServiceBean.NearbyEngineerBean child = mGroups.get(groupPosition).getChildren().get(childPosition);
        holder.setText(R.id.tv_engineer_name, child.getRealName() );
        holder.setText(R.id.tv_engineer_mobile , child.getMobile() );
    }
}
