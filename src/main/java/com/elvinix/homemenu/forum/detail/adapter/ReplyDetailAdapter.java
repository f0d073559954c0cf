/*
 * Binds a list of ReplyReplyBean objects to a RecyclerView. An optional caller-supplied header
 * view can sit at adapter position 0; it is shown as given and never bound. When a header is set,
 * every later adapter position maps to data index position minus one, so getItemCount,
 * getItemViewType, onBindViewHolder and getRealPosition all branch on whether mHeaderView is set.
 * Each bound row shows decoded nicknames, time, content and like, dislike and reply counts, and
 * tints rows written by the user whose code was passed in. Like, dislike, reply-count and delete
 * taps go to the OnItemClickListener with the row's data index and bean.
 */
package com.elvinix.homemenu.forum.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum.detail.bean.ReplyReplyBean;
import com.elvinix.util.DateUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.List;

/**
 * 回复详情列表适配器
 */
public class ReplyDetailAdapter extends RecyclerView.Adapter<ReplyDetailAdapter.MyViewHolder> {
    private Context mContext;
    private List<ReplyReplyBean> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    /**
     * Compared against each reply's author code in onBindViewHolder to decide which rows get the
     * delete button and the tinted background.
     */
    private String uid;//当前登录用户的唯一标识

    public ReplyDetailAdapter(Context context, List<ReplyReplyBean> datas, String uid) {
        this.mContext = context;
        this.mData = datas;
        this.uid = uid;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list reference as given and redraws every row, since no finer change
     * notification is sent.
     */
    public void setDataList(List<ReplyReplyBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public static final int TYPE_HEADER = 0;  // 说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Announcing an insertion at 0 lets RecyclerView shift the existing rows down by one, matching
     * the extra slot that getItemCount now reports.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal reply row, including position 0.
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
        // The header holder wraps the very same view instance, so its constructor skips all child
        // lookups.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyViewHolder(mHeaderView);
        }
        View view = mInflater.inflate(R.layout.item_forum_reply_reply_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Maps a holder back to a data index. With a header, layout position 3 gives index 2; without
     * one it gives 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        }

        // Example with a header and three replies: adapter positions 1, 2 and 3 read data indexes
        // 0, 1 and 2.
        final int finalPosition = mHeaderView == null ? position : position - 1;
        final ReplyReplyBean replyBean = mData.get(finalPosition);
        String replyUserNickName = "论坛用户";
        String originalUserNickName = "论坛用户";
        // Both decodes share one try block. If the first succeeds and the second throws, the reply
        // author's name is decoded but the target's name keeps the default.
        try {
            replyUserNickName = URLDecoder.decode(replyBean.getNickNameReply(), "utf-8");
            originalUserNickName = URLDecoder.decode(replyBean.getNickNameOriginal(), "utf-8");
        } catch (Exception e) {
            // 解码失败时保留默认昵称
        }

        // Shows the reply author, the word 回复, then the target, for example "A 回复 B".
        holder.tv_reply_user_name.setText(replyUserNickName + " " + "回复" + " " + originalUserNickName);
        holder.tv_reply_time.setText(DateUtils.displayTime(replyBean.getCreateTime()));
        holder.tv_reply_content.setText(replyBean.getContent());

        // Both branches set visibility and colour because holders are reused for other beans; a
        // recycled row would otherwise keep the previous row's delete button and tint.
        if (uid.equals(replyBean.getUserUniquecodeReply())) {//回复人自己
            holder.tv_reply_delete.setVisibility(View.VISIBLE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFF9E8"));//最浅橙色
        } else {
            holder.tv_reply_delete.setVisibility(View.GONE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        //回复点赞
        holder.ll_reply_up_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                // The try/finally makes the exit hook and click tracking run even if the listener
                // throws.
                try {
                    mListener.onReplyItemUpClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // This runs after setOnClickListener because that call marks the view clickable. Calling
        // setClickable(false) afterwards is what stops taps on a reply already liked (value above
        // 0); in the reverse order the listener would re-enable them.
        if (replyBean.getThumbupMyselfSum() > 0) {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_done);
            holder.ll_reply_up_view.setClickable(false);
        } else {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
            holder.ll_reply_up_view.setClickable(true);
        }
        // Concatenating with "" turns the int into text, so setText treats it as characters rather
        // than as a resource id.
        holder.tv_reply_up_count.setText("" + replyBean.getThumbupSum());

        holder.tv_reply_reply_count.setText("" + replyBean.getReplySum());

        //回复踩
        holder.ll_reply_down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onReplyItemDownClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Only colour and icon follow the dislike state here; the dislike view stays clickable as
        // setOnClickListener left it.
        if (replyBean.getTreadMyselfSum() > 0) {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        holder.tv_reply_down_count.setText("" + replyBean.getTreadSum());

        //跳转评论界点击
        holder.ll_reply_reply_count_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onReplyItemCommentClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        //回复删除
        holder.tv_reply_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onReplyDeleteClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // With a header and three replies this returns 4; with an empty list and a header it
        // returns 1, the header alone.
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }

    /**
     * 自定义ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_reply_item_view;
        private TextView tv_reply_user_name;//回复人昵称
        private TextView tv_reply_time;//回复时间
        private TextView tv_reply_content;//回复内容

        private LinearLayout ll_reply_up_view;//当前回复点赞
        private ImageView iv_reply_up;//点赞图标
        private TextView tv_reply_up_count;//当前回复点赞数量

        private LinearLayout ll_reply_reply_count_view;//回复评论跳转View
        private TextView tv_reply_reply_count;//当前回复评论数量

        private LinearLayout ll_reply_down_view;//回复踩view
        private ImageView iv_reply_down;//回复踩图标
        private TextView tv_reply_down_count;//回复踩数量

        private TextView tv_reply_delete;//删除按钮

        public MyViewHolder(View convertView) {
            super(convertView);
            // Header holders leave every child field null, which is why onBindViewHolder must
            // return for TYPE_HEADER before touching any of them.
            if (itemView == mHeaderView) {
                return;
            }
            ll_reply_item_view = convertView.findViewById(R.id.ll_reply_item_view);
            tv_reply_user_name = convertView.findViewById(R.id.tv_reply_user_name);
            tv_reply_time = convertView.findViewById(R.id.tv_reply_time);
            tv_reply_content = convertView.findViewById(R.id.tv_reply_content);

            ll_reply_up_view = convertView.findViewById(R.id.ll_reply_up_view);
            iv_reply_up = convertView.findViewById(R.id.iv_reply_up);
            tv_reply_up_count = convertView.findViewById(R.id.tv_reply_up_count);

            ll_reply_reply_count_view = convertView.findViewById(R.id.ll_reply_reply_count_view);
            tv_reply_reply_count = convertView.findViewById(R.id.tv_reply_reply_count);

            ll_reply_down_view = convertView.findViewById(R.id.ll_reply_down_view);
            iv_reply_down = convertView.findViewById(R.id.iv_reply_down);
            tv_reply_down_count = convertView.findViewById(R.id.tv_reply_down_count);

            tv_reply_delete = convertView.findViewById(R.id.tv_reply_delete);
        }
    }

    /**
     * 自定义点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * 回复点赞
         */
        void onReplyItemUpClick(View view, int position, ReplyReplyBean replyBean);

        /**
         * 回复踩
         */
        void onReplyItemDownClick(View view, int position, ReplyReplyBean replyBean);

        /**
         * 跳转到回复界面
         */
        void onReplyItemCommentClick(View view, int position, ReplyReplyBean replyBean);

        /**
         * 回复删除
         */
        void onReplyDeleteClick(View view, int position, ReplyReplyBean replyBean);
    }
}
