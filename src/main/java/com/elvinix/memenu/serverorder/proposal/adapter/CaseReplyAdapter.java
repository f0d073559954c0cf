/*
 * Shows a list of reply beans in a RecyclerView, one row per bean, each with a user name, decoded
 * reply text, formatted time and avatar. Views are looked up once per holder and filled again on
 * every bind, because RecyclerView reuses holders for other positions. The adapter keeps the
 * caller's list by reference, so after changing it the caller must call setDataList or a notify
 * method. When a row leaves the screen, its pending avatar load is cleared.
 */
package com.elvinix.memenu.serverorder.proposal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseReplyBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;

import java.util.List;

/**
 * @Description 案例回复适配器
 */
public class CaseReplyAdapter extends RecyclerView.Adapter<CaseReplyAdapter.MyViewHolder> {
    private Context mContext;
    private List<SolutionCaseReplyBean> mData;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;


    public CaseReplyAdapter(Context context, List<SolutionCaseReplyBean> datas) {
        mContext = context;
        // Stores the caller's list itself, not a copy, and it must be non-null because
        // getItemCount reads its size.
        mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public CaseReplyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still applies the layout's own layout params.
        View view = mInflater.inflate(R.layout.item_solution_reply_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position indexes mData directly, so the list must not change size without a matching
        // notify call.
        SolutionCaseReplyBean bean = mData.get(position);
        // Every view is set on each bind, so a reused row never keeps text or an image from the
        // position it showed before.
        holder.tv_reply_user_name.setText(bean.getRealNameReply());
        // Any exception from decoding is swallowed. On that path the content view is cleared
        // during this bind.
        try {
            holder.tv_reply_content.setText(ForumUtils.contentUrlDecode(bean.getContent()));
        } catch (Exception e) {
            holder.tv_reply_content.setText("");
        }
        holder.tv_reply_time.setText(DateUtils.displayTime(bean.getCreateTime()));
        GlideUtil.LoadEvaImage(mContext, bean.getHeadIcoReply(), R.mipmap.forum_head_default, holder.iv_header_icon);

    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the avatar request for this view so a slow load cannot land in a row that has
        // already been rebound to another reply.
        Glide.with(mContext).clear(holder.iv_header_icon);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Finds the four views once per holder, and each id must exist in item_solution_reply_item or
     * binding fails on a null view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_reply_user_name;
        TextView tv_reply_content;
        TextView tv_reply_time;
        ImageView iv_header_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_reply_user_name = itemView.findViewById(R.id.tv_reply_user_name);
            tv_reply_content = itemView.findViewById(R.id.tv_reply_content);
            tv_reply_time = itemView.findViewById(R.id.tv_reply_time);
            iv_header_icon = itemView.findViewById(R.id.iv_header_icon);
        }
    }

    public void setDataList(List<SolutionCaseReplyBean> dataList) {
        mData = dataList;
        // Rebinds every visible row, with no per-item diff or animation.
        notifyDataSetChanged();
    }


}
