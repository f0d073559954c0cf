/*
 * Shows the members of a group as display-only rows with a label, a portrait and a status dot.
 * Binding follows the same label, dot and portrait rules as the selectable group adapter, but it
 * has no check box and attaches no click handlers. setDataSource swaps the whole list and rebinds
 * every row.
 */
package com.elvinix.me.onlineCommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecificGroupActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor overwrites this empty list with its argument, so the argument is what
     * getItemCount reads and it must be non-null.
     */
    private List<GroupMembersBean> groupMembersBeanList = new ArrayList<>();

    public SpecificGroupActivityAdapter(Context context, List<GroupMembersBean> groupMembersBeanList) {
        mContext = context;
        this.groupMembersBeanList = groupMembersBeanList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference without copying the list and refreshes every visible row.
     */
    public void setDataSource(List<GroupMembersBean> groupMembersBeanList) {
        this.groupMembersBeanList = groupMembersBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_specific_group, parent, false);
        return new MyViewHolder(view);
    }

    // 构造 点击回调监听器
    public interface OnItemClickListener {
        public void onItemAudioClick(View view, int position);

        public void onItemVideoClick(View view, int position);
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps the holder out of the recycle pool, so a holder is not rebound to another member
        // that way.
        holder.setIsRecyclable(false);
        final MyViewHolder myHeaderViewHolder = (MyViewHolder) holder;
        if (groupMembersBeanList != null && groupMembersBeanList.size() > 0) {
            // A null entry is skipped, so its row keeps the freshly inflated views unchanged.
            if (groupMembersBeanList.get(position) != null) {
                // Both userName and orgName give "name(org)", so "A" and "B" give "A(B)". A
                // userName alone is shown by itself, and with no userName the text stays unset.
                if (!StringUtils.isEmpty(groupMembersBeanList.get(position).getUserName()) && !StringUtils.isEmpty(groupMembersBeanList.get(position).getOrgName())) {
                    myHeaderViewHolder.tv_name.setText(groupMembersBeanList.get(position).getUserName() + "(" + groupMembersBeanList.get(position).getOrgName() + ")");
                } else if (!StringUtils.isEmpty(groupMembersBeanList.get(position).getUserName())) {
                    myHeaderViewHolder.tv_name.setText(groupMembersBeanList.get(position).getUserName());
                }
                // Written as "0".equals so that a null status clears the dot instead of throwing.
                if ("0".equals(groupMembersBeanList.get(position).getStatus())) {
                    myHeaderViewHolder.iv_red_point.setBackgroundResource(R.drawable.shape_green_point_little2);
                } else {
                    myHeaderViewHolder.iv_red_point.setBackground(null);
                }

                // The portrait passes through StringUtils.checkEmpty, with R.mipmap.default_device
                // as the fallback image.
                GlideUtil.LoadTestImage(mContext, StringUtils.checkEmpty(groupMembersBeanList.get(position).getUserPortrait()), R.mipmap.default_device, myHeaderViewHolder.iv_icon);
            }

        }

    }

    @Override
    public int getItemCount() {
        // The list's size is read directly, so the list must never be null.
        return groupMembersBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_icon, iv_red_point;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            iv_red_point = (ImageView) convertView.findViewById(R.id.iv_red_point);
        }
    }
}
