/*
 * Lists replies to a reply, with an optional header view that takes position 0 and shifts every
 * data row down by one. getItemViewType, getItemCount, onBindViewHolder and getRealPosition all
 * apply the same offset, so adapter positions map back to indices into mData. Each bound row
 * decodes nicknames and content through ForumUtils and colours its thumb-up and thumb-down states.
 * Rows written by the current uid get a delete action and a different background. Clicks on up,
 * down, comment and delete go to the single OnItemClickListener, together with the data index and
 * the bean.
 */
package com.elvinix.homemenu.forum2020.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyDataBean;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ReplyDetailAdapter extends RecyclerView.Adapter<ReplyDetailAdapter.MyViewHolder>{

    /**
     * Held by reference without copying, so outside changes appear only after a notify call such
     * as the one in setDataList.
     */
    private List<ReplyDataBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Code of the current viewer, compared with each reply's author to decide ownership. It must
     * not be null, because equals is called on it.
     */
    private String uid;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * When non-null, this view takes adapter position 0 and is used as-is for the header holder
     * instead of an inflated layout.
     */
    private View mHeaderView;

    public ReplyDetailAdapter(Context context, List<ReplyDataBean> data, String uid)
    {
        this.mContext = context;
        this.mData = data;
        this.uid = uid;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the list and redraws every row; no finer-grained change notification is sent.
     */
    public void setDataList(List<ReplyDataBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * 回调的自定义接口
     */
    private OnItemClickListener mListener;

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports one item inserted at 0, because getItemCount grows by one once a header exists.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal row; with one, only position 0 is the
        // header.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is a single supplied view and is never inflated; all other rows inflate the
        // reply item layout.
        if(mHeaderView != null && viewType == TYPE_HEADER) return new MyViewHolder(mHeaderView);
        View view = mInflater.inflate(R.layout.item_forum_2020_reply_reply_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Example: with a header, a holder at layout position 3 maps to mData index 2; without one it
     * maps to 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Header holders have no child views looked up, so binding must stop here before any field
        // is touched.
        if (getItemViewType(position) == TYPE_HEADER)
            return;

        // Same offset as getRealPosition, but taken from the bind position. The click listeners
        // below capture this index.
        final int finalPosition = mHeaderView == null ? position : position - 1;
        final ReplyDataBean replyBean = mData.get(finalPosition);

        // Defaults that stay in place when a nickname is empty or decoding throws.
        String userName = "三一用户";
        String originalName = "三一用户";
        // Both decodes share one try block. If the first throws, the second is skipped and
        // originalName keeps its default. If only the second throws, userName keeps its decoded
        // value.
        try
        {
            if (!StringUtils.isEmpty(replyBean.getReplyNickName()))
            {
                userName = ForumUtils.contentUrlDecode(replyBean.getReplyNickName());
            }

            if (!StringUtils.isEmpty(replyBean.getOriginalNickName()))
            {
                originalName = ForumUtils.contentUrlDecode(replyBean.getOriginalNickName());
            }

        } catch (Exception e)
        {
        }

        holder.tv_reply_user_name.setText(userName);

        try
        {
            // If decoding throws, the content view is cleared.
            holder.tv_reply_content.setText("回复 "+ originalName + "：" + ForumUtils.contentUrlDecode(replyBean.getContent()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            holder.tv_reply_content.setText("");
        }

        // A value of 1 shows the badge; any other value hides it, which also clears the badge on a
        // recycled holder.
        if (replyBean.getReplyIsServer() == 1)
        {
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else
        {
            holder.iv_vip.setVisibility(View.GONE);
        }

        holder.tv_level.setText(replyBean.getReplyUserLevel());


        // Rows written by the current user get the delete action and a distinct background. The
        // else branch restores both, so a recycled holder does not keep another row's state.
        if(uid.equals(replyBean.getReplyUserCode()))
        {
            holder.tv_reply_delete.setVisibility(View.VISIBLE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFF9E8"));
        }
        else
        {
            holder.tv_reply_delete.setVisibility(View.GONE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        holder.ll_reply_up_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The finally block keeps the enter/exit pair and the click tracking running even
                // if the listener throws.
                try {
                    mListener.onReplyItemUpClick(holder.itemView, finalPosition ,replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // getThumbUp may be null, so it is checked before the Integer comparison. Only 1 selects
        // the done icon and the highlight colour.
        if(replyBean.getThumbUp() != null && replyBean.getThumbUp() == 1)
        {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        }
        else
        {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        // A null count is shown as 0.
        holder.tv_reply_up_count.setText((replyBean.getThumbUpCount() == null)?"0":(""+replyBean.getThumbUpCount()));

        holder.ll_reply_down_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onReplyItemDownClick(holder.itemView,finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // Same rules as the thumb-up state, using the tread icons instead.
        if(replyBean.getThumbDown() != null && replyBean.getThumbDown() == 1)
        {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        }
        else
        {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        holder.tv_reply_down_count.setText((replyBean.getThumbDownCount() == null)?"0":(""+replyBean.getThumbDownCount()));

        holder.ll_reply_reply_count_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onReplyItemCommentClick(holder.itemView,finalPosition,replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        holder.tv_reply_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onReplyDeleteClick(holder.itemView,finalPosition,replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Example: 5 replies plus a header give 6 items.
        return (mHeaderView == null) ? mData.size() : mData.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_reply_item_view;
        private TextView tv_reply_user_name;
        private ImageView iv_vip;
        private TextView tv_level;
        private TextView tv_reply_time;
        private TextView tv_reply_content;

        private LinearLayout ll_reply_up_view;
        private ImageView iv_reply_up;
        private TextView tv_reply_up_count;
        private LinearLayout ll_reply_reply_count_view;
        private TextView tv_reply_reply_count;
        private LinearLayout ll_reply_down_view;
        private ImageView iv_reply_down;
        private TextView tv_reply_down_count;

        private TextView tv_reply_delete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Header holders skip every lookup and leave all fields null; onBindViewHolder returns
            // early for them.
            if (itemView == mHeaderView) return;

            ll_reply_item_view = itemView.findViewById(R.id.ll_reply_item_view);
            tv_reply_user_name = itemView.findViewById(R.id.tv_reply_user_name);
            tv_reply_time = itemView.findViewById(R.id.tv_reply_time);
            tv_reply_content = itemView.findViewById(R.id.tv_reply_content);

            ll_reply_up_view = itemView.findViewById(R.id.ll_reply_up_view);
            iv_reply_up = itemView.findViewById(R.id.iv_reply_up);
            tv_reply_up_count = itemView.findViewById(R.id.tv_reply_up_count);
            ll_reply_reply_count_view = itemView.findViewById(R.id.ll_reply_reply_count_view);
            tv_reply_reply_count = itemView.findViewById(R.id.tv_reply_reply_count);
            ll_reply_down_view = itemView.findViewById(R.id.ll_reply_down_view);
            iv_reply_down = itemView.findViewById(R.id.iv_reply_down);
            tv_reply_down_count = itemView.findViewById(R.id.tv_reply_down_count);
            tv_reply_delete = itemView.findViewById(R.id.tv_reply_delete);

            iv_vip = itemView.findViewById(R.id.iv_vip);
            tv_level = itemView.findViewById(R.id.tv_level);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * Each callback receives the row's itemView, its index into the data list with the header
         * excluded, and the bean that was bound when the listener was set.
         */
        void onReplyItemUpClick(View view, int position, ReplyDataBean bean);
        void onReplyItemDownClick(View view, int position, ReplyDataBean bean);
        void onReplyItemCommentClick(View view, int position, ReplyDataBean bean);
        void onReplyDeleteClick(View view, int position, ReplyDataBean bean);
    }
}
