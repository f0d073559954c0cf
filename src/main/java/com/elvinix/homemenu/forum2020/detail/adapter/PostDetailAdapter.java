/*
 * Binds forum replies to a RecyclerView, optionally preceded by one caller-supplied header view at
 * adapter position 0. When a header is set, every data index is the adapter position minus one.
 * onCreateViewHolder either wraps that single header view or inflates the reply row layout.
 * onBindViewHolder fills a row from the ReplyBean at the shifted index, including up to three
 * nested replies, and wires each tappable area to the one OnItemClickListener. The uid given at
 * construction decides which rows and nested replies show a delete control, and the click handlers
 * dereference mListener, so setOnItemClickListener must be called before rows can be tapped.
 */
package com.elvinix.homemenu.forum2020.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.elvinix.homemenu.forum2020.detail.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyReplyBean;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 评论适配器
 */
public class PostDetailAdapter extends RecyclerView.Adapter<PostDetailAdapter.MyViewHolder> {

    /**
     * View type returned for adapter position 0 while a header view is set; every other position
     * uses TYPE_NORMAL.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header的

    /**
     * The caller's list reference, stored without copying, so outside changes only appear after a
     * notify call such as the one in setDataList.
     */
    private List<ReplyBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    /**
     * Single header instance shown above the replies; while non-null it shifts all data indexes by
     * one and adds one to the item count.
     */
    private View mHeaderView;
    /**
     * Id of the current user, compared with reply and nested-reply user codes to decide ownership;
     * it is dereferenced on every bind, so it must not be null.
     */
    private String uid;

    /**
     * Only stores references and builds the inflater from the given context; no copy of the list
     * is made.
     */
    public PostDetailAdapter(Context context, List<ReplyBean> datas, String uid) {
        mContext = context;
        mData = datas;
        this.uid = uid;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list and asks for a full rebind, since no per-item change information is
     * available.
     */
    public void setDataList(List<ReplyBean> dataList) {
        this.mData = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Callbacks for the taps wired in onBindViewHolder; the position passed is the data index into
     * the reply list, not the adapter position, and the view passed is the whole row's itemView
     * rather than the tapped child.
     */
    public interface OnItemClickListener {
        void onUserInfoClick(View view, int position, ReplyBean data);

        void onReplyItemCommentClick(View view, int position, ReplyBean data);

        void onReplyItemUpClick(View view, int position, ReplyBean data);

        void onReplyItemDownClick(View view, int position, ReplyBean data);

        /**
         * Receives either a nested reply from the reply list or a ReplyReplyBean built on the fly
         * to target the top-level reply itself.
         */
        void onReplyReplyItemClick(View view, int position, ReplyReplyBean data);

        void onMoreReplyClick(View view, int position, ReplyBean data);

        void onReplyDeleteClick(View view, int position, ReplyBean data);

        /**
         * Gets both the top-level reply and the nested reply being deleted, so the handler can
         * remove the child from its parent.
         */
        void onReplyReplyDeleteClick(View view, int position, ReplyBean parent, ReplyReplyBean data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        // The item count grows by one once a header exists, so the new row is announced at
        // position 0 to let RecyclerView shift the existing rows down.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }


    @Override
    public int getItemViewType(int position) {
        //没有header
        if (mHeaderView == null) return TYPE_NORMAL;
        // With a header, only position 0 is the header; every other position maps to a reply.
        if (position == 0) return TYPE_HEADER;//第一个item
        return TYPE_NORMAL;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the shared mHeaderView itself rather than inflating a layout, so
        // there is only ever one header view instance.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MyViewHolder(mHeaderView);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout params resolve.
        View view = mInflater.inflate(R.layout.item_forum_2020_post_reply_item, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Converts a holder's layout position to a data index; for example, with a header, layout
     * position 3 maps to mData index 2, and without one it stays 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the shared pool
        // instead of rebinding it for another position.
        holder.setIsRecyclable(false);
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header's holder skips all field lookups in its constructor, so nothing below may
            // run for it.
            return;
        }
        // Same shift as getRealPosition, but taken from the bind position and captured by every
        // click handler below.
        final int finalPosition = mHeaderView == null ? position : position - 1;
        final ReplyBean replyBean = mData.get(finalPosition);
        // Loads the avatar from its URL with the default head image as placeholder; an empty URL
        // sets the default directly so no stale image stays on the view.
        if (!StringUtils.isEmpty(replyBean.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, replyBean.getHeadIco(), R.mipmap.forum_head_default, holder.iv_header_icon);
        } else {
            holder.iv_header_icon.setImageResource(R.mipmap.forum_head_default);
        }

        // getIsServer() equal to 1 shows the badge; any other value hides it.
        if (replyBean.getIsServer() == 1) {
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }

        // Decoding the nickname can throw; both an empty name and a decode failure fall back to
        // the same placeholder name.
        try {
            if (StringUtils.isEmpty(replyBean.getNickName())) {
                holder.tv_reply_user_name.setText("论坛用户");
            } else {
                holder.tv_reply_user_name.setText(ForumUtils.contentUrlDecode(replyBean.getNickName()));
            }
        } catch (Exception e) {
            holder.tv_reply_user_name.setText("论坛用户");
        }

        // Roles are joined with commas, so ["A","B"] shows "A,B"; with a null or empty role list
        // the text view is not touched.
        if (replyBean.getRoleName() != null && replyBean.getRoleName().size() > 0) {
            holder.tv_reply_user_role.setText(TextUtils.join(",", replyBean.getRoleName()));
        }

        holder.tv_reply_time.setText(DateUtils.displayTime(replyBean.getCreateTime()));

        // The floor label is always hidden on these rows.
        holder.tv_floor_text.setVisibility(View.GONE);

        // A decode failure is swallowed, leaving the content view with whatever text it already
        // had.
        try {
            holder.tv_reply_content.setText(ForumUtils.contentUrlDecode(replyBean.getContent()));
        } catch (Exception e) {
        }

        // Each click handler below follows the same pattern: the enter and exit callbacks bracket
        // the listener call, and the finally block makes exit and click tracking run even if the
        // listener throws.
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

        // getThumbUp() is a boxed value, so it is null-checked before the comparison unboxes it;
        // only 1 counts as already liked and gets the highlighted color and done icon.
        if (replyBean.getThumbUp() != null && replyBean.getThumbUp() == 1) {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            holder.tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        // A null count shows "0"; otherwise the number is turned into text by string
        // concatenation.
        holder.tv_reply_up_count.setText(replyBean.getThumbUpCount() == null ? "0" : "" + replyBean.getThumbUpCount());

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

        // Same rule as the up vote: only a non-null value of 1 marks the reply as already
        // down-voted.
        if (replyBean.getThumbDown() != null && replyBean.getThumbDown() == 1) {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            holder.tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            holder.iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        holder.tv_reply_down_count.setText(replyBean.getThumbDownCount() == null ? "0" : "" + replyBean.getThumbDownCount());

        holder.tv_level.setText(replyBean.getUserLevel());

        // A reply whose user code equals the current uid shows its delete control and a tinted
        // background; all others get a white background and no delete control.
        if (uid.equals(replyBean.getUserCode())) {
            holder.tv_reply_delete.setVisibility(View.VISIBLE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFF9E8"));
        } else {
            holder.tv_reply_delete.setVisibility(View.GONE);
            holder.ll_reply_item_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Listener for the "more" link; the link only becomes visible further down when there are
        // more than three nested replies.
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


        // Tapping the reply-count area replies to the top-level reply: a ReplyReplyBean is built
        // from its reply code, its author as reply user and its content, and is passed through the
        // same callback used for nested replies.
        holder.ll_reply_reply_count_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    ReplyReplyBean replyReplyBean = new ReplyReplyBean();
                    replyReplyBean.setReplyCode(replyBean.getReplyCode());
                    replyReplyBean.setReplyUserCode(replyBean.getUserCode());
                    replyReplyBean.setContent(replyBean.getContent());
                    mListener.onReplyReplyItemClick(holder.itemView, finalPosition, replyReplyBean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // The avatar and the name text both report a user-info tap for this reply's author.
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

        // Bound on every row, but only reachable on the current user's own replies, where the
        // delete view is visible.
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

        // Every nested-reply view is hidden first so a rebind starts clean; only the rows the list
        // size calls for are then shown again.
        try {
            holder.ll_post_reply_view.setVisibility(View.GONE);
            holder.ll_reply_1.setVisibility(View.GONE);
            holder.ll_reply_2.setVisibility(View.GONE);
            holder.ll_reply_3.setVisibility(View.GONE);
            holder.tv_reply_delete_1.setVisibility(View.GONE);
            holder.tv_reply_delete_2.setVisibility(View.GONE);
            holder.tv_reply_delete_3.setVisibility(View.GONE);
            holder.ll_reply_more.setVisibility(View.GONE);

            // Up to three nested replies are shown. For example, size 1 shows row 1; size 2 shows
            // rows 1 and 2; size 3 shows rows 1 to 3; size 5 shows rows 1 to 3 and a "more" link
            // with the remaining 2.
            if (replyBean.getCommunityPostReplyVOList() != null && replyBean.getCommunityPostReplyVOList().size() > 0) {
                holder.ll_post_reply_view.setVisibility(View.VISIBLE);
                holder.ll_reply_1.setVisibility(View.VISIBLE);
                holder.tv_reply_content_1.setText(ForumUtils.contentUrlDecode(replyBean.getCommunityPostReplyVOList().get(0).getContent()));
                // The author prefix is the decoded nickname followed by a colon, or nothing when
                // the nickname is empty.
                holder.tv_reply_user_1.setText(StringUtils.isEmpty(replyBean.getCommunityPostReplyVOList().get(0).getNickName()) ? ""
                        : ForumUtils.contentUrlDecode(replyBean.getCommunityPostReplyVOList().get(0).getNickName()) + ":");
                holder.ll_reply_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            mListener.onReplyReplyItemClick(holder.itemView, finalPosition, replyBean.getCommunityPostReplyVOList().get(0));
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
                // The nested delete control and its listener are only set when the nested reply's
                // reply user code matches the current uid; otherwise the control stays hidden from
                // the reset above.
                if (uid.equals(replyBean.getCommunityPostReplyVOList().get(0).getReplyUserCode())) {
                    holder.tv_reply_delete_1.setVisibility(View.VISIBLE);
                    holder.tv_reply_delete_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_enter(v);
                            try {
                                mListener.onReplyReplyDeleteClick(holder.itemView, finalPosition, replyBean, replyBean.getCommunityPostReplyVOList().get(0));
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                    });
                }

                // The size > 2 branch fills rows 2 and 3, and the extra size > 3 check turns on
                // the "more" link.
                if (replyBean.getCommunityPostReplyVOList().size() > 2) {
                    if (replyBean.getCommunityPostReplyVOList().size() > 3) {
                        holder.ll_reply_more.setVisibility(View.VISIBLE);
                        // The count shown is what is not displayed inline: size minus the three
                        // visible rows, so size 7 gives "更多4条评论 >".
                        holder.tv_reply_more.setText("更多" + (replyBean.getCommunityPostReplyVOList().size() - 3) + "条评论" + " >");
                    }
                    holder.ll_reply_2.setVisibility(View.VISIBLE);
                    holder.tv_reply_content_2.setText(ForumUtils.contentUrlDecode(replyBean.getCommunityPostReplyVOList().get(1).getContent()));
                    holder.tv_reply_user_2.setText(StringUtils.isEmpty(replyBean.getCommunityPostReplyVOList().get(1).getNickName()) ? ""
                        : ForumUtils.contentUrlDecode(replyBean.getCommunityPostReplyVOList().get(1).getNickName()) + ":");
                    holder.ll_reply_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_enter(v);
                            try {
                                mListener.onReplyReplyItemClick(holder.itemView, finalPosition, replyBean.getCommunityPostReplyVOList().get(1));
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                    });

                    if (uid.equals(replyBean.getCommunityPostReplyVOList().get(1).getReplyUserCode())) {
                        holder.tv_reply_delete_2.setVisibility(View.VISIBLE);
                        holder.tv_reply_delete_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Callback.onClick_enter(v);
                                try {
                                    mListener.onReplyReplyDeleteClick(holder.itemView, finalPosition, replyBean, replyBean.getCommunityPostReplyVOList().get(1));
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }
                        });
                    }

                    holder.ll_reply_3.setVisibility(View.VISIBLE);
                    holder.tv_reply_content_3.setText(ForumUtils.contentUrlDecode(replyBean.getCommunityPostReplyVOList().get(2).getContent()));
                    holder.tv_reply_user_3.setText(StringUtils.isEmpty(replyBean.getCommunityPostReplyVOList().get(2).getNickName()) ? ""
                            : ForumUtils.contentUrlDecode(replyBean.getCommunityPostReplyVOList().get(2).getNickName()) + ":");
                    holder.ll_reply_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_enter(v);
                            try {
                                mListener.onReplyReplyItemClick(holder.itemView, finalPosition, replyBean.getCommunityPostReplyVOList().get(2));
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                    });

                    if (uid.equals(replyBean.getCommunityPostReplyVOList().get(2).getReplyUserCode())) {
                        holder.tv_reply_delete_3.setVisibility(View.VISIBLE);
                        holder.tv_reply_delete_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Callback.onClick_enter(v);
                                try {
                                    mListener.onReplyReplyDeleteClick(holder.itemView, finalPosition, replyBean, replyBean.getCommunityPostReplyVOList().get(2));
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }
                        });
                    }
                } else if (replyBean.getCommunityPostReplyVOList().size() > 1) {
                    holder.ll_reply_2.setVisibility(View.VISIBLE);
                    holder.tv_reply_content_2.setText(ForumUtils.contentUrlDecode(replyBean.getCommunityPostReplyVOList().get(1).getContent()));
                    holder.tv_reply_user_2.setText(StringUtils.isEmpty(replyBean.getCommunityPostReplyVOList().get(1).getNickName()) ? ""
                            : ForumUtils.contentUrlDecode(replyBean.getCommunityPostReplyVOList().get(1).getNickName()) + ":");
                    holder.ll_reply_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_enter(v);
                            try {
                                mListener.onReplyReplyItemClick(holder.itemView, finalPosition, replyBean.getCommunityPostReplyVOList().get(1));
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                    });

                    if (uid.equals(replyBean.getCommunityPostReplyVOList().get(1).getReplyUserCode())) {
                        holder.tv_reply_delete_2.setVisibility(View.VISIBLE);
                        holder.tv_reply_delete_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Callback.onClick_enter(v);
                                try {
                                    mListener.onReplyReplyDeleteClick(holder.itemView, finalPosition, replyBean, replyBean.getCommunityPostReplyVOList().get(1));
                                } finally {
                                    Callback.onClick_exit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }
                        });
                    }

                    holder.ll_reply_3.setVisibility(View.GONE);
                }
            } else {
                // No nested replies: the whole nested section stays hidden.
                holder.ll_post_reply_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Cancels any pending Glide request on the avatar so a late image does not land on a view
        // bound to another reply; errors from the clear are ignored.
        super.onViewRecycled(holder);
        try {
            Glide.with(mContext).clear(holder.iv_header_icon);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header when it is set; for example, 5 replies plus a header gives
        // 6 items.
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }

    /**
     * Holds direct references to the reply row's child views; the fields stay null for the header
     * holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_reply_item_view;
        private ImageView iv_header_icon, iv_vip;
        private TextView tv_reply_user_name, tv_reply_user_role, tv_reply_time, tv_floor_text,tv_reply_content;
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
        private LinearLayout ll_reply_1;
        private TextView tv_reply_user_1;
        private TextView tv_reply_content_1;
        private LinearLayout ll_reply_2;
        private TextView tv_reply_user_2;
        private TextView tv_reply_content_2;
        private LinearLayout ll_reply_3;
        private TextView tv_reply_user_3;
        private TextView tv_reply_content_3;
        private LinearLayout ll_post_reply_view;
        private TextView tv_reply_more;
        private TextView tv_level;
        private TextView tv_reply_delete_1, tv_reply_delete_2, tv_reply_delete_3;

        public MyViewHolder(View convertView) {
            super(convertView);
            // For the header holder the lookups are skipped, because the header view does not
            // contain the reply row's ids.
            if (itemView == mHeaderView) {
                return;
            }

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
            ll_reply_1 = (LinearLayout) convertView.findViewById(R.id.ll_reply_1);
            tv_reply_user_1 = (TextView) convertView.findViewById(R.id.tv_reply_user_1);
            tv_reply_content_1 = (TextView) convertView.findViewById(R.id.tv_reply_content_1);
            ll_reply_2 = (LinearLayout) convertView.findViewById(R.id.ll_reply_2);
            tv_reply_user_2 = (TextView) convertView.findViewById(R.id.tv_reply_user_2);
            tv_reply_content_2 = (TextView) convertView.findViewById(R.id.tv_reply_content_2);
            ll_reply_3 = (LinearLayout) convertView.findViewById(R.id.ll_reply_3);
            tv_reply_user_3 = (TextView) convertView.findViewById(R.id.tv_reply_user_3);
            tv_reply_content_3 = (TextView) convertView.findViewById(R.id.tv_reply_content_3);
            ll_post_reply_view = (LinearLayout) convertView.findViewById(R.id.ll_post_reply_view);
            tv_reply_more = (TextView) convertView.findViewById(R.id.tv_reply_more);
            tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            tv_reply_delete_1 = (TextView) convertView.findViewById(R.id.tv_reply_delete_1);
            tv_reply_delete_2 = (TextView) convertView.findViewById(R.id.tv_reply_delete_2);
            tv_reply_delete_3 = (TextView) convertView.findViewById(R.id.tv_reply_delete_3);
        }
    }
}
