/*
 * Shows group members for a video call with name, portrait, selection marker and status dot, and
 * lets the user toggle members in or out. Selection lives on each GroupMembersBean. A tap on a row
 * not flagged isMyself flips that bean's checked flag and reports the bean, its new state and its
 * position through onSetConfirmButtonClick. The adapter does not redraw the marker itself.
 * setItemSource can refresh a single row after a change, and setDataSource redraws all rows.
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

public class GroupVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<GroupMembersBean> groupMembersBeanList;
    /**
     * Must be set before a non-self row is tapped, because the tap handler calls it directly.
     */
    public OnItemClickListener mOnItemClickListener;

    public GroupVideoAdapter(Context context, List<GroupMembersBean> groupMembersBeanList){
        mContext=context;
        this.groupMembersBeanList=groupMembersBeanList;
        mInflater=LayoutInflater.from(context);
    }

    public void setDataSource(List<GroupMembersBean> groupMembersBeanList){
        this.groupMembersBeanList = groupMembersBeanList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and rebinds only mPosition. The payload is never read, because only the
     * two-argument onBindViewHolder is overridden, so the whole row is rebound.
     */
    public void setItemSource(List<GroupMembersBean> groupMembersBeanList, int mPosition){
        this.groupMembersBeanList = groupMembersBeanList;
        notifyItemChanged(mPosition,-1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_group_video, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Keeps RecyclerView from recycling this holder, so the tap handler stays tied to its
        // bind-time position.
        holder.setIsRecyclable(false);
        MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        if(groupMembersBeanList !=null&& groupMembersBeanList.size()>0){
            // The user's own row shows the disabled marker instead of the selectable one, and the
            // tap handler below ignores it.
            if(this.groupMembersBeanList.get(position).isMyself){
                myHeaderViewHolder.iv_collect_disabled.setVisibility(View.VISIBLE);
                myHeaderViewHolder.iv_choose.setVisibility(View.GONE);
            }
            if(this.groupMembersBeanList.get(position)!=null){
                // Same name rule as the contact rows: "Name(Org)" only when both are non-empty,
                // the bare name when the organisation is empty, and no change when the name is
                // empty.
                if(StringUtils.isEmpty(this.groupMembersBeanList.get(position).getUserName())
                || StringUtils.isEmpty(this.groupMembersBeanList.get(position).getOrgName())){
                    if(!StringUtils.isEmpty(this.groupMembersBeanList.get(position).getUserName())){
                        myHeaderViewHolder.tv_name.setText(this.groupMembersBeanList.get(position).getUserName());
                    }
                }else {
                    myHeaderViewHolder.tv_name.setText(this.groupMembersBeanList.get(position).getUserName()+"("
                            +this.groupMembersBeanList.get(position).getOrgName()+ ")");
                }
                // Passes the portrait URL through StringUtils.checkEmpty, and passes
                // R.mipmap.default_device with it to the loader.
                GlideUtil.LoadTestImage(mContext, StringUtils.checkEmpty(this.groupMembersBeanList.get(position).getUserPortrait())
                        , R.mipmap.default_device, myHeaderViewHolder.iv_icon);
                // The marker reflects the bean's checked flag, which only the tap handler below
                // changes in this class.
                if(this.groupMembersBeanList.get(position).isChecked()){
                    myHeaderViewHolder.iv_choose.setBackground(mContext.getDrawable(R.mipmap.ic_collect_selected));
                }else {
                    myHeaderViewHolder.iv_choose.setBackground(mContext.getDrawable(R.mipmap.ic_collect_unselect));
                }
                // Status "0" paints the green dot. Other statuses clear the dot's background.
                if("0".equals(this.groupMembersBeanList.get(position).getStatus())){
                    myHeaderViewHolder.iv_red_point.setBackgroundResource(R.drawable.shape_green_point_little2);
                }else {
                    myHeaderViewHolder.iv_red_point.setBackground(null);
                }
            }


            // Attached only when the list is non-empty, and it captures the bind-time position.
            myHeaderViewHolder.all_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Rows flagged isMyself are skipped entirely, so no flag changes and no
                        // callback fires for them.
                        if(!groupMembersBeanList.get(position).isMyself){
                            // The flag is flipped before the callback, so the host receives the
                            // bean already holding the new state, which also matches the select
                            // argument.
                            if(groupMembersBeanList.get(position).isChecked()){
                                groupMembersBeanList.get(position).setChecked(false);
                                mOnItemClickListener.onSetConfirmButtonClick(groupMembersBeanList.get(position),false,position);
                            }else {
                                groupMembersBeanList.get(position).setChecked(true);
                                mOnItemClickListener.onSetConfirmButtonClick(groupMembersBeanList.get(position),true,position);
                            }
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

        }

    }

    @Override
    public int getItemCount() {
        // The row count is always the current list's size.
        return groupMembersBeanList.size();
    }

    public interface OnItemClickListener {
        /**
         * Reports each toggle with the bean, its new checked state and its position, so the host
         * can update its own state and refresh that row.
         */
        void onSetConfirmButtonClick(GroupMembersBean groupMembersBean, boolean select, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private ImageView iv_icon,iv_choose,iv_red_point,iv_collect_disabled;
        private LinearLayout all_item;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_name  = convertView.findViewById(R.id.tv_name);
            iv_icon  = convertView.findViewById(R.id.iv_icon);
            iv_choose  = convertView.findViewById(R.id.iv_choose);
            iv_collect_disabled  = convertView.findViewById(R.id.iv_collect_disabled);
            iv_red_point  = convertView.findViewById(R.id.iv_red_point);
            all_item  = convertView.findViewById(R.id.all_item);
        }
    }

}
