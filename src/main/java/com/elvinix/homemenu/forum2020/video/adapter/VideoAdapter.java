/*
 * Drives a paged video feed in which each item, inflated from item_video_pager, holds a
 * VideoPlayer with its own VideoPlayerController. It also shows the post's author, text, counts
 * and action buttons from a PostBean. onCreateViewHolder creates and attaches the controller
 * before any bind, then bindData loads the video URL and the cover into that pair. Playback start
 * is deferred through one Runnable per holder: it is posted 50 ms after the view attaches, or
 * right after binding if the view is already attached, and it is removed on detach. Taps on the
 * like, comment, share, avatar and name views go to the OnItemClickListener supplied by the
 * caller.
 */
package com.elvinix.homemenu.forum2020.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.video.view.VideoPlayerController;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context mContext;
    private ArrayList<PostBean> mVideoList;
    private OnItemClickListener mListener;

    /**
     * Stores the list reference; getItemCount treats a null list as empty, so no row is bound
     * until a list is supplied.
     */
    public VideoAdapter(Context context, ArrayList<PostBean> videoList) {
        mContext = context;
        mVideoList = videoList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setDataList(ArrayList<PostBean> dataList) {
        this.mVideoList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list but rebinds only the row at position; for example, passing 3 rebinds row 3
     * alone, and other visible rows keep their previous binding.
     */
    public void setDataListNotifyItem(ArrayList<PostBean> dataList, int position) {
        this.mVideoList = dataList;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets its own controller at creation, which is what lets bindData use
        // mController without a check.
        VideoViewHolder videoViewHolder = new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_pager, parent, false));
        VideoPlayerController controller = new VideoPlayerController(mContext);
        videoViewHolder.setController(controller);
        return videoViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position) {
        final PostBean postBean = mVideoList.get(position);
        // bindData declares UnsupportedEncodingException; it is caught here and printed, so one
        // failing row does not stop the bind pass.
        try {
            holder.bindData(postBean, position);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Removing first keeps at most one pending start per player, even if bindData already
        // posted one; start() then runs 50 ms later from the player's message queue.
        holder.mVideoPlayer.removeCallbacks(holder.mStartRunnable);
        holder.mVideoPlayer.postDelayed(holder.mStartRunnable, 50);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Cancels a start that has not run yet, so a view that leaves the window within those 50
        // ms never begins playing; a player that has already started is not stopped here.
        holder.mVideoPlayer.removeCallbacks(holder.mStartRunnable);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoPlayer mVideoPlayer;
        public VideoPlayerController mController;
        /**
         * The bind path and the attach path share this instance, so removeCallbacks with it
         * cancels any start posted earlier for this holder.
         */
        final Runnable mStartRunnable = new Runnable() {
            @Override
            public void run() {
                mVideoPlayer.start();
            }
        };

        private ImageView iv_header_icon;
        private ImageView iv_vip;
        private TextView tv_post_user_name;
        private TextView tv_post_user_role;
        private TextView tv_post_state;
        private TextView tv_post_time;
        private TextView tv_post_content;
        private LinearLayout ll_post_share_view;
        private LinearLayout ll_post_up_view;
        private ImageView iv_post_up;
        private TextView tv_post_up_count;
        private LinearLayout ll_post_reply_count_view;
        private ImageView iv_post_reply;
        private TextView tv_post_reply_count;
        private TextView tv_post_share_count;
        private TextView tv_level;

        VideoViewHolder(View itemView) {
            super(itemView);
            mVideoPlayer = itemView.findViewById(R.id.video_player);
            iv_header_icon = itemView.findViewById(R.id.iv_header_icon);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            tv_post_user_name = itemView.findViewById(R.id.tv_post_user_name);
            tv_post_user_role = itemView.findViewById(R.id.tv_post_user_role);
            tv_post_state = itemView.findViewById(R.id.tv_post_state);
            tv_post_time = itemView.findViewById(R.id.tv_post_time);
            tv_post_content = itemView.findViewById(R.id.tv_post_content);
            mVideoPlayer = itemView.findViewById(R.id.video_player);
            ll_post_share_view = itemView.findViewById(R.id.ll_post_share_view);
            ll_post_up_view = itemView.findViewById(R.id.ll_post_up_view);
            iv_post_up = itemView.findViewById(R.id.iv_post_up);
            tv_post_up_count = itemView.findViewById(R.id.tv_post_up_count);
            ll_post_reply_count_view = itemView.findViewById(R.id.ll_post_reply_count_view);
            iv_post_reply = itemView.findViewById(R.id.iv_post_reply);
            tv_post_reply_count = itemView.findViewById(R.id.tv_post_reply_count);
            tv_post_share_count = itemView.findViewById(R.id.tv_post_share_count);
            tv_level = itemView.findViewById(R.id.tv_level);

        }

        /**
         * Called once per holder from onCreateViewHolder, before the first bindData, which relies
         * on mController being set.
         */
        void setController(VideoPlayerController controller) {
            mController = controller;
            mVideoPlayer.setPlayerType(222);
            mVideoPlayer.setController(mController);
        }

        @SuppressLint("SetTextI18n")
        void bindData(final PostBean postBean, final int position) throws UnsupportedEncodingException {
            // The controller title is cleared and its image view is filled with the post's video
            // cover, with img_default_sany as the extra resource passed to GlideUtil.
            mController.setTitle("");
            GlideUtil.LoadImage(mContext, postBean.getVideoPic(), R.mipmap.img_default_sany, mController.imageView());
            // Points the reused player at this post's URL, and asks it not to resume from a saved
            // position.
            mVideoPlayer.setUp(postBean.getVideo(), null);
            mVideoPlayer.continueFromLastPosition(false);

            // start playback shortly after binding, once the item is on screen
            mVideoPlayer.removeCallbacks(mStartRunnable);
            // If the view is not attached yet, onViewAttachedToWindow posts the start instead, so
            // either path ends with one pending start.
            if (itemView.isAttachedToWindow()) {
                mVideoPlayer.postDelayed(mStartRunnable, 50);
            }
            // Every click listener here captures postBean and position from this bind and is
            // replaced on the next bind, so the handlers always follow the post the row currently
            // shows.
            ll_post_up_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onPostItemUpClick(v, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            // Only a value of exactly 1 shows the liked state; any other value, such as 0, shows
            // the white thumb icon and the pale count color. Both branches set the icon and the
            // color, so a recycled row never keeps the previous post's state.
            if (postBean.getThumbUp() == 1) {
                tv_post_up_count.setTextColor(Color.parseColor("#FF2800"));
                iv_post_up.setImageResource(R.mipmap.forum_good_done);
            } else {
                tv_post_up_count.setTextColor(Color.parseColor("#eeeeee"));
                iv_post_up.setImageResource(R.mipmap.ic_forum_2020_thump_white);
            }

            ll_post_reply_count_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onPostItemCommentClick(v, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            tv_level.setText(postBean.getUserLevel());
            // A null count shows "0"; otherwise the number is turned into text with + "", so 12
            // becomes "12". The reply and share counts follow the same rule.
            tv_post_up_count.setText(postBean.getThumbUpCount() == null ? "0" : postBean.getThumbUpCount() + "");
            tv_post_reply_count.setText(postBean.getReplyCount() == null ? "0" : postBean.getReplyCount() + "");
            tv_post_share_count.setText(postBean.getShareCount() == null ? "0" : postBean.getShareCount() + "");
            ll_post_share_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onPostShareClick(v, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            // With a non-empty icon URL the avatar loads through GlideUtil. Without one, a post
            // with no nickname gets forum_web_header_default and a post with a nickname gets
            // forum_head_default.
            if (!StringUtils.isEmpty(postBean.getHeadIco())) {
                GlideUtil.LoadTestImage(mContext, postBean.getHeadIco(), R.mipmap.forum_head_default, iv_header_icon);
            } else {
                if (StringUtils.isEmpty(postBean.getNickName())) {
                    iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
                } else {
                    iv_header_icon.setImageResource(R.mipmap.forum_head_default);
                }
            }

            // Only 1 shows the badge; GONE rather than INVISIBLE also removes the space it takes.
            if (postBean.getIsServer() == 1) {
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                iv_vip.setVisibility(View.GONE);
            }

            // An empty nickname and any exception thrown while decoding both lead to the same
            // fixed name, so the name view is always set.
            try {
                if (StringUtils.isEmpty(postBean.getNickName())) {
                    tv_post_user_name.setText("示例用户");
                } else {
                    tv_post_user_name.setText(ForumUtils.contentUrlDecode(postBean.getNickName()));
                }
            } catch (Exception e) {
                tv_post_user_name.setText("示例用户");
            }
            // The role text is set only for a non-empty list: the roles are joined with commas and
            // followed by a separator, so [A, B] gives "A,B · ".
            if (postBean.getRoleName() != null && postBean.getRoleName().size() > 0) {
                tv_post_user_role.setText(TextUtils.join(",", postBean.getRoleName()) + " · ");
            }
            tv_post_time.setText(DateUtils.displayTime(postBean.getCreateTime()));
            try {
                tv_post_content.setText(ForumUtils.contentUrlDecode(postBean.getContent()));
            } catch (Exception e) {
            }
            // The avatar and the name view both report onUserInfoClick with the same arguments, so
            // the listener cannot tell which of the two was tapped.
            iv_header_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onUserInfoClick(v, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            tv_post_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onUserInfoClick(v, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        }
    }

    /**
     * Each method receives the tapped view, the position at bind time and that post; the adapter
     * calls the listener directly, so it must be set before any of these views is tapped.
     */
    public interface OnItemClickListener {
        void onPostItemUpClick(View view, int position, PostBean postBean);

        void onPostItemCommentClick(View view, int position, PostBean postBean);

        void onUserInfoClick(View view, int position, PostBean postBean);

        void onPostShareClick(View view, int position, PostBean postBean);
    }
}
