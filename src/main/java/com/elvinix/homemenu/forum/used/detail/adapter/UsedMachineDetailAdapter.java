/*
 * A RecyclerView adapter that shows a list of UsedMachineReplyBean rows, with an optional single
 * header view at adapter position 0. When a header is set, the item count is the data size plus
 * one and each data index is the adapter position minus one; getItemViewType, onBindViewHolder,
 * getRealPosition and getItemCount all apply this offset. Binding fills the avatar, the
 * URL-decoded name, the role, time, content and vote and reply counts. It highlights votes the
 * current user has made, and shows the delete control and a tinted background only on rows whose
 * author code equals uid. Every click is passed to OnItemClickListener with the row's data index
 * and bean, wrapped in the enter/exit and tracking calls of two analytics helpers.
 */
package com.elvinix.homemenu.forum.used.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.List;

/**
 * Holders for header and normal rows share MyViewHolder; the header holder leaves its child-view
 * fields null.
 */
public class UsedMachineDetailAdapter extends RecyclerView.Adapter<UsedMachineDetailAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list; with a header, mData index 0 is shown at adapter position 1.
     */
    private List<UsedMachineReplyBean> mData;
    /**
     * TYPE_HEADER also serves as the position passed to notifyItemInserted, because the header
     * sits at position 0.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private OnItemClickListener mListener;
    /**
     * Null means no header; every offset calculation in this adapter checks this field.
     */
    private View mHeaderView;
    /**
     * Compared with each reply's getUserCodeReply to mark the current user's own replies.
     */
    private String uid;

    public UsedMachineDetailAdapter(Context context, List<UsedMachineReplyBean> datas, String uid) {
        this.mContext = context;
        this.mData = datas;
        this.uid = uid;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws every row; the adapter keeps no copy.
     */
    public void setDataList(List<UsedMachineReplyBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Setting the header changes which adapter position maps to which data index, so the insert
     * notification shifts every row down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(TYPE_HEADER);
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position, including 0, is a normal reply row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single mHeaderView instance rather than inflating a layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyViewHolder(mHeaderView);
        }
        View view = mInflater.inflate(R.layout.item_forum_used_machine_reply_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Uses the holder's layout position, e.g. with a header, layout position 3 gives data index 2;
     * the header row itself gives -1.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header, position 1 maps to mData index 0. The click listeners below
        // capture this value, so they report the index the row had when it was bound.
        final int finalPosition = mHeaderView == null ? position : position - 1;
        final UsedMachineReplyBean replyBean = mData.get(finalPosition);

        // With an avatar URL, the image loads with forum_head_default as the placeholder. Without
        // one, the default image depends on whether the reply has a nickname.
        if (!StringUtils.isEmpty(replyBean.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, replyBean.getHeadIco(), R.mipmap.forum_head_default, holder.iv_header_icon);
        } else {
            if (StringUtils.isEmpty(replyBean.getNickName())){
                holder.iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
            }else {
                holder.iv_header_icon.setImageResource(R.mipmap.forum_head_default);
            }
        }
        // The name is URL-decoded as UTF-8, e.g. "a+b" shows as "a b". An empty name, or a
        // decoding exception, shows the fallback "平台用户" instead.
        try {
            if (!StringUtils.isEmpty(replyBean.getNickName())) {
                holder.tv_reply_user_name.setText(URLDecoder.decode(replyBean.getNickName(), "utf-8"));
            } else {
                holder.tv_reply_user_name.setText("平台用户");
            }
        } catch (Exception e) {
            holder.tv_reply_user_name.setText("平台用户");
        }
        holder.tv_reply_user_role.setText(replyBean.getRoleName());
        holder.tv_reply_time.setText(DateUtils.displayTime(replyBean.getCreateTimeReply()));
        holder.tv_reply_content.setText(replyBean.getContentReply());
        // Listeners are set again on every bind because holders are recycled between rows.
        holder.ll_reply_up_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mListener.onReplyItemUpClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        // The current user's own thumb-up count above zero means they already voted: red count,
        // filled icon, no further up clicks.
        if (replyBean.getThumbupMyselfSumReply() > 0) {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_done);
            // This comes after setOnClickListener, which makes a view clickable again, so the
            // order keeps the disabled state.
            holder.ll_reply_up_view.setClickable(false);
        } else {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
            holder.ll_reply_up_view.setClickable(true);
        }
        holder.tv_reply_up_count.setText(replyBean.getThumbupSumReply() + "");
        holder.tv_reply_reply_count.setText(replyBean.getReplyCountReply() + "");
        holder.ll_reply_down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mListener.onReplyItemDownClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        // Thumb-down only changes colour and icon; its view is not made unclickable the way
        // thumb-up is.
        if (replyBean.getTreadMyselfSumReply() > 0) {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        holder.tv_reply_down_count.setText(replyBean.getTreadSumReply() + "");
        // Only the author's own reply shows the delete control and the tinted background; the else
        // branch resets both for recycled holders.
        if (uid.equals(replyBean.getUserCodeReply())) {
            holder.tv_reply_delete.setVisibility(View.VISIBLE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFF9E8"));
        } else {
            holder.tv_reply_delete.setVisibility(View.GONE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.ll_reply_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mListener.onMoreReplyClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        // The "more replies" link is shown only when the reply has at least one reply of its own.
        if (replyBean.getReplyCountReply() > 0) {
            holder.ll_reply_more.setVisibility(View.VISIBLE);
        } else {
            holder.ll_reply_more.setVisibility(View.GONE);
        }
        holder.ll_reply_reply_count_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mListener.onReplyItemCommentClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        // The avatar and the name both lead to onUserInfoClick with the same index and bean.
        holder.iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mListener.onUserInfoClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        holder.tv_reply_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mListener.onUserInfoClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        holder.tv_reply_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    mListener.onReplyDeleteClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
    }


    /**
     * Clears any pending Glide load so a late image cannot appear in a holder reused for another
     * row; any exception here is ignored.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            Glide.with(mContext).clear(holder.iv_header_icon);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, e.g. 5 replies plus a header gives 6.
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }

    /**
     * Looks up the reply layout's child views once per inflated row so binding avoids repeated
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_reply_item_view;
        private ImageView iv_header_icon;
        private TextView tv_reply_user_name;
        private TextView tv_reply_user_role;
        private TextView tv_reply_time;
        private TextView tv_reply_content;
        private LinearLayout ll_reply_up_view;
        private ImageView iv_reply_up;
        private TextView tv_reply_up_count;
        private LinearLayout ll_reply_reply_count_view;
        private ImageView iv_reply_reply;
        private TextView tv_reply_reply_count;
        private LinearLayout ll_reply_down_view;
        private ImageView iv_reply_down;
        private TextView tv_reply_down_count;
        private LinearLayout ll_reply_more;
        private TextView tv_reply_delete;

        public MyViewHolder(View convertView) {
            super(convertView);
            // the header view has none of the reply item's child views
            if (itemView == mHeaderView)return;
            ll_reply_item_view = (LinearLayout) convertView.findViewById(R.id.ll_reply_item_view);
            iv_header_icon = (ImageView) convertView.findViewById(R.id.iv_header_icon);
            tv_reply_user_name = (TextView) convertView.findViewById(R.id.tv_reply_user_name);
            tv_reply_user_role = (TextView) convertView.findViewById(R.id.tv_reply_user_role);
            tv_reply_time = (TextView) convertView.findViewById(R.id.tv_reply_time);
            tv_reply_content = (TextView) convertView.findViewById(R.id.tv_reply_content);
            ll_reply_up_view = (LinearLayout) convertView.findViewById(R.id.ll_reply_up_view);
            iv_reply_up = (ImageView) convertView.findViewById(R.id.iv_reply_up);
            tv_reply_up_count = (TextView) convertView.findViewById(R.id.tv_reply_up_count);
            ll_reply_reply_count_view = (LinearLayout) convertView.findViewById(R.id.ll_reply_reply_count_view);
            iv_reply_reply = (ImageView) convertView.findViewById(R.id.iv_reply_reply);
            tv_reply_reply_count = (TextView) convertView.findViewById(R.id.tv_reply_reply_count);
            ll_reply_down_view = (LinearLayout) convertView.findViewById(R.id.ll_reply_down_view);
            iv_reply_down = (ImageView) convertView.findViewById(R.id.iv_reply_down);
            tv_reply_down_count = (TextView) convertView.findViewById(R.id.tv_reply_down_count);
            ll_reply_more = (LinearLayout) convertView.findViewById(R.id.ll_reply_more);
            tv_reply_delete = (TextView) convertView.findViewById(R.id.tv_reply_delete);
        }
    }

    /**
     * Each callback receives the row's itemView, the data index (not the adapter position) and the
     * bound bean.
     */
    public interface OnItemClickListener {
        void onReplyItemUpClick(View view, int position, UsedMachineReplyBean replyBean);

        void onReplyItemDownClick(View view, int position, UsedMachineReplyBean replyBean);

        void onReplyItemCommentClick(View view, int position, UsedMachineReplyBean replyBean);

        void onMoreReplyClick(View view, int position, UsedMachineReplyBean replyBean);

        void onUserInfoClick(View view, int position, UsedMachineReplyBean replyBean);

        void onReplyDeleteClick(View view, int position, UsedMachineReplyBean replyBean);
    }
}
