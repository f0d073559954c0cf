/*
 * Renders an expandable list of organisations, each with its contacts beneath it, and keeps
 * selection state on the AddPersonBean and ContactDTO objects themselves. The header binding
 * restores the arrow icon and checkbox from each bean. A header tap expands or collapses the group
 * and records the arrow state back on the bean. A header checkbox change copies the new state to
 * the group and all its contacts, and a contact tap flips that contact alone. Both selection paths
 * end by calling onRefreshItemClick, so the host learns of every change.
 */
package com.elvinix.me.onlineCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.list.adapter.ChildVH;
import com.elvinix.devices.list.adapter.GroupVH;
import com.elvinix.me.onlineCommunication.bean.AddPersonBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.view.expandList.ExpandableAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AddPersonExpandableAdapter extends ExpandableAdapter<GroupVH, ChildVH> {
    private AddPersonIconAdapter addPersonIconAdapter;
    private Context context;
    /**
     * Held by reference, not copied, so the checked and arrow flags written below change the
     * caller's beans directly.
     */
    private List<AddPersonBean> mGroups;

    /**
     * Must be set before any header checkbox change or contact tap, because both handlers call it
     * directly.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Fired after each group or contact selection change, once the bean flags already hold the
         * new state.
         */
        void onRefreshItemClick();

    }

    public AddPersonExpandableAdapter(Context context, List<AddPersonBean> groups) {
        this.context = context;
        mGroups = groups;
    }

    /**
     * Swaps in a new list and redraws every group and child.
     */
    public void setData(List<AddPersonBean> mGroups) {
        this.mGroups = mGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return mGroups==null?0:mGroups.size();
    }

    @Override
    public int getChildCount(int groupIndex) {
        // A group with a null contact list reports zero children, so onBindChildViewHolder is
        // never asked for an index into it.
        List<AddPersonBean.ContactDTO> ContactDTOList = mGroups.get(groupIndex).getContactDTOList();
        return ContactDTOList==null?0:ContactDTOList.size();
    }

    @Override
    protected GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_add_person_header, parent, false);
        return new GroupHeaderVH(view);
    }

    @Override
    protected void onBindGroupViewHolder(GroupVH vh, final int groupIndex) {
        // Keeps RecyclerView from recycling this header holder, so the listeners attached below
        // stay tied to this group.
        vh.setIsRecyclable(false);
        GroupHeaderVH holder = (GroupHeaderVH) vh;
        // isArrowRight is written by the header click handler, so rebinding shows the same icon
        // the user last saw.
        if (mGroups.get(groupIndex).isArrowRight()) {
            holder.iv_arrow_down.setImageResource(R.mipmap.ic_list_normal);
        } else {
            holder.iv_arrow_down.setImageResource(R.mipmap.ic_list_down);
        }
        // An empty organisation name leaves the header text as it was.
        if(!StringUtils.isEmpty(mGroups.get(groupIndex).getOrgName())){
            holder.tv_header.setText(mGroups.get(groupIndex).getOrgName());
        }
        // Runs before the new checked listener is attached, so restoring the stored state on a
        // fresh holder does not trigger the cascade below.
        holder.rb_header_choose.setChecked(mGroups.get(groupIndex).isChecked());

        holder.ll_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // The icon and isArrowRight are updated together with the expand state:
                    // collapsing sets ic_list_normal and true, expanding sets ic_list_down and
                    // false.
                    if (isExpanded(groupIndex)) {
                        collapseGroup(groupIndex);
                        holder.iv_arrow_down.setImageResource(R.mipmap.ic_list_normal);
                        mGroups.get(groupIndex).setArrowRight(true);
                    } else {
                        expandGroup(groupIndex);
                        holder.iv_arrow_down.setImageResource(R.mipmap.ic_list_down);
                        mGroups.get(groupIndex).setArrowRight(false);
                    }
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

        holder.rb_header_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches apply the same value to the group and to every contact in it, and
                // a null contact list only updates the group flag.
                if(isChecked){
                    mGroups.get(groupIndex).setChecked(true);
                    if (mGroups.get(groupIndex).getContactDTOList() != null) {
                        for (AddPersonBean.ContactDTO child: mGroups.get(groupIndex).getContactDTOList()) {
                            child.setChecked(true);
                        }
                    }
                }else {
                    mGroups.get(groupIndex).setChecked(false);
                    if (mGroups.get(groupIndex).getContactDTOList() != null) {
                        for (AddPersonBean.ContactDTO child: mGroups.get(groupIndex).getContactDTOList()) {
                            child.setChecked(false);
                        }
                    }
                }
                // Nothing here rebinds the child rows, so their selection markers show the new
                // state only after a later rebind.
                mOnItemClickListener.onRefreshItemClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    protected ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_person_info, parent, false);
        return new DeviceItemVH(view);
    }

    @Override
    protected void onBindChildViewHolder(ChildVH vh, int groupIndex, final int childIndex) {
        DeviceItemVH holder = (DeviceItemVH) vh;
        // The organisation is appended in parentheses only when both names are non-empty, e.g.
        // "Li" and "Ops" give "Li(Ops)". With only a user name the text is "Li", and with no user
        // name the text is left unchanged.
        if(StringUtils.isEmpty(mGroups.get(groupIndex).getContactDTOList().get(childIndex).getUserName())
                || StringUtils.isEmpty(mGroups.get(groupIndex).getOrgName())){
            if(!StringUtils.isEmpty(mGroups.get(groupIndex).getContactDTOList().get(childIndex).getUserName())){
                holder.tv_person_name.setText(mGroups.get(groupIndex).getContactDTOList().get(childIndex).getUserName());
            }
        }else {
            holder.tv_person_name.setText(mGroups.get(groupIndex).getContactDTOList().get(childIndex).getUserName()+"("
                    +mGroups.get(groupIndex).getOrgName()+ ")");
        }
        GlideUtil.LoadTestImage(context, StringUtils.checkEmpty(mGroups.get(groupIndex).getContactDTOList().get(childIndex).getUserPortrait()), R.mipmap.default_device, holder.iv_icon);
        // The marker is chosen from the contact's own checked flag, which the row tap below and
        // the header checkbox both write.
        if(mGroups.get(groupIndex).getContactDTOList().get(childIndex).isChecked()){
            holder.iv_choose.setBackground(context.getDrawable(R.mipmap.ic_collect_selected));
        }else {
            holder.iv_choose.setBackground(context.getDrawable(R.mipmap.ic_collect_unselect));
        }
        // Status "0" paints the green dot. Any other status restores the dot's background from the layout.
        if("0".equals(mGroups.get(groupIndex).getContactDTOList().get(childIndex).getStatus())){
            holder.iv_red_point.setBackgroundResource(R.drawable.shape_green_point_little2);
        }else {
            holder.iv_red_point.setBackground(holder.red_point_default_bg);
        }

        holder.root_swipe_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    // Only the contact's flag flips; the group's isChecked is not recomputed from
                    // its contacts.
                    if(mGroups.get(groupIndex).getContactDTOList().get(childIndex).isChecked()){
                        mGroups.get(groupIndex).getContactDTOList().get(childIndex).setChecked(false);
                    }else {
                        mGroups.get(groupIndex).getContactDTOList().get(childIndex).setChecked(true);
                    }
                    mOnItemClickListener.onRefreshItemClick();
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } catch (Throwable e) {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    throw e;
                }
            }
        });

    }

    /**
     * Behaves the same as setData: it replaces the list reference and redraws everything.
     */
    public void setDataList(List<AddPersonBean> mGroups) {
        this.mGroups = mGroups;
        notifyDataSetChanged();
    }

    /**
     * Header holder for adapter_add_person_header; the checkbox is found through itemView, the
     * same view passed in.
     */
    class GroupHeaderVH extends GroupVH {
        private LinearLayout ll_icon;
        private LinearLayout ll_header; // 组头内容
        private TextView tv_header; // 而组头的文字
        private ImageView iv_arrow_down;
        private CheckBox rb_header_choose;

        private GroupHeaderVH(View convertView) {
            super(convertView);
            ll_header = convertView.findViewById(R.id.ll_header);
            tv_header = convertView.findViewById(R.id.tv_header);
            iv_arrow_down = convertView.findViewById(R.id.iv_arrow_down);
            rb_header_choose = itemView.findViewById(R.id.rb_choose);
        }
    }

    public class DeviceItemVH extends ChildVH {
        private ImageView iv_choose,iv_icon,iv_red_point,iv_collect_disabled;
        private android.graphics.drawable.Drawable red_point_default_bg;
        private TextView tv_person_name;
        private LinearLayout root_swipe_layout;

        private DeviceItemVH(View itemView) {
            super(itemView);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            tv_person_name = itemView.findViewById(R.id.tv_person_name);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_red_point = itemView.findViewById(R.id.iv_red_point);
            // Captured once, before any binding changes it, so a non-"0" status can put the
            // layout's own background back.
            red_point_default_bg = iv_red_point.getBackground();
            iv_collect_disabled = itemView.findViewById(R.id.iv_collect_disabled);
            root_swipe_layout = itemView.findViewById(R.id.root_swipe_layout);
        }
    }

}
