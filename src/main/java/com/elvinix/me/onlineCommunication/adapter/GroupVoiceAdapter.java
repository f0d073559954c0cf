/*
 * Shows group members as selectable rows and lets the user toggle each member on or off. The list
 * passed in is held by reference, and each click flips the member's checked flag in place before
 * the registered listener gets the member, its new checked state and the row position.
 * setDataSource replaces the whole list and redraws every row, while setItemSource replaces it and
 * redraws a single row. The caller's own member, marked by isMyself, is shown with
 * iv_collect_disabled instead of the check box, and taps on that row do nothing.
 */
package com.elvinix.me.onlineCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<GroupMembersBean> groupMembersBeanList;

    public GroupVoiceAdapter(Context context, List<GroupMembersBean> groupMembersBeanList) {
        mContext = context;
        this.groupMembersBeanList = groupMembersBeanList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the list and refreshes only mPosition. The payload -1 goes to RecyclerView, but
     * only the two-argument onBindViewHolder is overridden, so the default payload overload
     * rebinds the row in full. The new list must have a row at mPosition.
     */
    public void setItemSource(List<GroupMembersBean> groupMembersBeanList, int mPosition) {
        this.groupMembersBeanList = groupMembersBeanList;
        notifyItemChanged(mPosition, -1);
    }

    /**
     * Replaces the list reference without copying it and rebinds every visible row, so later
     * changes the caller makes to the same list show up on the next bind.
     */
    public void setDataSource(List<GroupMembersBean> groupMembersBeanList) {
        this.groupMembersBeanList = groupMembersBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_group_voice, parent, false);
        return new MyViewHolder(view);
    }

    // 构造 点击回调监听器
    public interface OnItemClickListener {
        /**
         * Called after the member's checked flag has already been flipped, so isCheck equals the
         * flag's new value; mPosition is the position captured when the row was bound.
         */
        public void onSetConfirmButtonClick2(GroupMembersBean dataBean, boolean isCheck, int mPosition);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so the one-way visibility change made for the
        // own member below is not carried into another member's row that way.
        holder.setIsRecyclable(false);
        final MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        if (groupMembersBeanList != null && groupMembersBeanList.size() > 0) {
            // Only sets views and never resets them: the own member's row shows
            // iv_collect_disabled and hides the check box.
            if (groupMembersBeanList.get(position).isMyself) {
                myHeaderViewHolder.iv_collect_disabled.setVisibility(View.VISIBLE);
                myHeaderViewHolder.iv_choose.setVisibility(View.GONE);
            }

            if (groupMembersBeanList.get(position) != null) {
                // With both userName and orgName set, the label is "name(org)", so "A" and "B"
                // give "A(B)". With only userName set it is the name alone, and with no userName
                // the text view keeps whatever it already had.
                if (!StringUtils.isEmpty(groupMembersBeanList.get(position).getUserName()) && !StringUtils.isEmpty(groupMembersBeanList.get(position).getOrgName())) {
                    myHeaderViewHolder.tv_name.setText(groupMembersBeanList.get(position).getUserName() + "(" + groupMembersBeanList.get(position).getOrgName() + ")");
                } else if (!StringUtils.isEmpty(groupMembersBeanList.get(position).getUserName())) {
                    myHeaderViewHolder.tv_name.setText(groupMembersBeanList.get(position).getUserName());
                }
                // The portrait passes through StringUtils.checkEmpty before loading, and
                // R.mipmap.default_device is passed as the fallback image.
                GlideUtil.LoadTestImage(mContext, StringUtils.checkEmpty(groupMembersBeanList.get(position).getUserPortrait()), R.mipmap.default_device, myHeaderViewHolder.iv_icon);
                // The checked state is drawn as the background of iv_choose, using one of two
                // mipmap icons.
                if (groupMembersBeanList.get(position).isChecked()) {
                    myHeaderViewHolder.iv_choose.setBackground(mContext.getDrawable(R.mipmap.ic_collect_selected));
                } else {
                    myHeaderViewHolder.iv_choose.setBackground(mContext.getDrawable(R.mipmap.ic_collect_unselect));
                }

                // Written as "0".equals so that a null status falls to the else branch and clears
                // the dot instead of throwing.
                if ("0".equals(groupMembersBeanList.get(position).getStatus())) {
                    myHeaderViewHolder.iv_red_point.setBackgroundResource(R.drawable.shape_green_point_little2);
                } else {
                    myHeaderViewHolder.iv_red_point.setBackground(null);
                }
            }

            // The listener captures position from bind time. Own-member rows get the listener too,
            // but the check below makes the click do nothing for them.
            myHeaderViewHolder.all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The flag is flipped first and the listener is called afterwards, so the
                        // listener reads the bean already in its new state.
                        if (!groupMembersBeanList.get(position).isMyself) {
                            if (groupMembersBeanList.get(position).isChecked()) {
                                groupMembersBeanList.get(position).setChecked(false);
                                mOnItemClickListener.onSetConfirmButtonClick2(groupMembersBeanList.get(position), false, position);
                            } else {
                                groupMembersBeanList.get(position).setChecked(true);
                                mOnItemClickListener.onSetConfirmButtonClick2(groupMembersBeanList.get(position), true, position);
                            }
                        }
                    } finally {
                        // Inside finally, so both tracking hooks are closed even when the listener
                        // throws.
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The list is read here without a null check, so the list given to the constructor and
        // setters must be non-null.
        return groupMembersBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_icon, iv_choose,iv_collect_disabled, iv_red_point;
        private LinearLayout all_item;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            iv_collect_disabled = (ImageView) convertView.findViewById(R.id.iv_collect_disabled);
            iv_red_point = (ImageView) convertView.findViewById(R.id.iv_red_point);
            all_item = (LinearLayout) convertView.findViewById(R.id.all_item);
        }
    }
}
