/*
 * Binds a list of replies into a RecyclerView, with an optional header view at adapter position 0
 * that shifts every data row down by one. Each row shows avatar, name, role, time, floor, content
 * and up, down and reply counts. Taps on a row's controls go to the single OnItemClickListener
 * with the row's data index and its ReplyBean. getItemViewType, onCreateViewHolder,
 * onBindViewHolder, getRealPosition and getItemCount all test for the header the same way: with a
 * header, adapter position p is data index p - 1 and the count is the list size plus one. The
 * current user's id decides whether a row is tinted and offers delete.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.ReplyBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.List;

public class PostDetailAdapter extends RecyclerView.Adapter<PostDetailAdapter.MyViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private Context mContext;
    private View mHeaderView;
    private List<ReplyBean> mData;
    /**
     * Compared with each reply's author code to mark the current user's own rows; it is the
     * receiver of equals, so it must not be null.
     */
    private String uid;

    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    /**
     * The list is stored as given. Set the listener before rows can be tapped, because every click
     * handler calls it directly.
     */
    public PostDetailAdapter(Context context, List<ReplyBean> datas, String uid) {
        this.mContext = context;
        this.mData = datas;
        this.uid = uid;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<ReplyBean> dataList) {
        this.mData = dataList;
        // Swapping the list reference needs a full redraw since no per-item change is known.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reported as an insertion at 0 so the existing rows move down one position instead of
        // being rebound in place.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a reply row, including 0.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is not inflated; the supplied view itself becomes the holder's itemView.
        if (mHeaderView != null && viewType == TYPE_HEADER) return new MyViewHolder(mHeaderView);
        View view = mInflater.inflate(R.layout.item_forum_post_reply_item, parent, false);
        return new MyViewHolder(view);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Maps a holder back to its data index. With a header, layout position 3 gives index 2;
        // without one, 3 stays 3.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The header holder has none of the row fields looked up, so binding stops here.
        if (getItemViewType(position) == TYPE_HEADER) return;

        // Captured by every click handler below, so callbacks receive the data index rather than
        // the adapter position. With a header, adapter position 1 is index 0.
        final int finalPosition = mHeaderView == null ? position : position - 1;
        final ReplyBean replyBean = mData.get(finalPosition);
        // A remote avatar loads with the default head as placeholder. With no avatar URL, an empty
        // nickname selects a different default image.
        if (!StringUtils.isEmpty(replyBean.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, replyBean.getHeadIco(), R.mipmap.forum_head_default, holder.iv_header_icon);
        } else {
            if (StringUtils.isEmpty(replyBean.getNickName())) {
                holder.iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
            } else {
                holder.iv_header_icon.setImageResource(R.mipmap.forum_head_default);
            }
        }

        // Only isServer == 1 shows the badge; every other value hides it.
        if (replyBean.getIsServer() == 1) {
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }
        // Nicknames are URL-decoded as UTF-8. An empty nickname or a decode failure falls back to
        // the same fixed name.
        try {
            if (StringUtils.isEmpty(replyBean.getNickName())) {
                holder.tv_reply_user_name.setText("星河用户");
            } else {
                holder.tv_reply_user_name.setText(URLDecoder.decode(replyBean.getNickName(), "utf-8"));
            }
        } catch (Exception e) {
            holder.tv_reply_user_name.setText("星河用户");
        }
        holder.tv_reply_user_role.setText(replyBean.getRoleName());
        holder.tv_reply_time.setText(DateUtils.displayTime(replyBean.getCreateTime()));

        // A floor that is null or 0 shows nothing. Otherwise the number gets a fixed suffix, so
        // floor 5 shows "5" plus that suffix.
        if (replyBean.getFloor() != null && replyBean.getFloor() != 0) {
            holder.tv_floor_text.setText(replyBean.getFloor() + "楼");
        } else {
            holder.tv_floor_text.setText("");
        }
        holder.tv_reply_content.setText(replyBean.getContent());

        holder.ll_reply_up_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onReplyItemUpClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // A positive own-thumb-up count means the current user already liked the reply: highlight
        // color, done icon and no further taps. setOnClickListener above makes the view clickable
        // again, so this setClickable must come after it.
        if (replyBean.getThumbupMyselfSum() > 0) {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_done);
            holder.ll_reply_up_view.setClickable(false);
        } else {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
            holder.ll_reply_up_view.setClickable(true);
        }
        // Appending "" turns the count into text; setText with a bare int would be read as a
        // string resource id.
        holder.tv_reply_up_count.setText(replyBean.getThumbupSum() + "");
        holder.tv_reply_reply_count.setText(replyBean.getReplySum() + "");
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
        // The tread state only switches color and icon between the highlighted and grey look.
        if (replyBean.getTreadMyselfSum() > 0) {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        holder.tv_reply_down_count.setText(replyBean.getTreadSum() + "");

        // The current user's own reply shows the delete button and a tinted background. Every
        // other row is reset to hidden and white, because recycled holders keep whatever the
        // previous bind set.
        if (uid.equals(replyBean.getUserUniquecodeReply())) {
            holder.tv_reply_delete.setVisibility(View.VISIBLE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFF9E8"));
        } else {
            holder.tv_reply_delete.setVisibility(View.GONE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.ll_reply_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onMoreReplyClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // The "more replies" link appears only when the reply has at least one nested reply,
        // though its handler is attached either way.
        if (replyBean.getReplySum() > 0) {
            holder.ll_reply_more.setVisibility(View.VISIBLE);
        } else {
            holder.ll_reply_more.setVisibility(View.GONE);
        }
        // Tapping the reply-count area asks the listener to start a reply to this reply.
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
        // The avatar and the name below both open the author's profile through the same callback.
        holder.iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onUserInfoClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        holder.tv_reply_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mListener.onUserInfoClick(holder.itemView, finalPosition, replyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Attached on every row; it can only be tapped on the current user's rows, where the
        // button is visible.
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
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            // Clearing the pending image request keeps a late avatar load from landing on the row
            // this holder is reused for. Any exception from the clear is ignored.
            Glide.with(mContext).clear(holder.iv_header_icon);
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header when it is set; an empty list with a header gives a count
        // of 1.
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_reply_item_view;
        private ImageView iv_header_icon;
        private ImageView iv_vip;
        private TextView tv_reply_user_name;
        private TextView tv_reply_user_role;
        private TextView tv_reply_time;
        private TextView tv_floor_text;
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
            // The header holder returns before any lookup, so all its fields stay null. That is
            // why binding skips header positions.
            if (itemView == mHeaderView) return;

            ll_reply_item_view = (LinearLayout) convertView.findViewById(R.id.ll_reply_item_view);
            iv_header_icon = (ImageView) convertView.findViewById(R.id.iv_header_icon);
            iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            tv_reply_user_name = (TextView) convertView.findViewById(R.id.tv_reply_user_name);
            tv_reply_user_role = (TextView) convertView.findViewById(R.id.tv_reply_user_role);
            tv_reply_time = (TextView) convertView.findViewById(R.id.tv_reply_time);
            tv_floor_text = (TextView) convertView.findViewById(R.id.tv_floor_text);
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
     * Every callback receives the row's item view, its data index with the header offset already
     * removed, and the bound ReplyBean.
     */
    public interface OnItemClickListener {
        void onUserInfoClick(View view, int position, ReplyBean replyBean);

        void onReplyItemUpClick(View view, int position, ReplyBean replyBean);

        void onReplyItemDownClick(View view, int position, ReplyBean replyBean);

        void onReplyItemCommentClick(View view, int position, ReplyBean replyBean);

        void onMoreReplyClick(View view, int position, ReplyBean replyBean);

        void onReplyDeleteClick(View view, int position, ReplyBean replyBean);
    }
}
