/*
 * Binds a mixed list of forum feed entries into rows that all share one layout, choosing which
 * section of that layout to show from each element's runtime type: a PostBean shows a full post
 * card, a nested List shows a horizontal strip of video posts, and a ForumAdBean shows an ad
 * banner. onCreateViewHolder inflates the same layout for every position, and onBindViewHolder
 * switches the post, ad and video sections between visible and gone, so a reused holder shows only
 * the section for its current element. Taps are passed to the single OnItemClickListener given to
 * setOnItemClickListener. It is called with no null check, so it must be set before any bound row
 * can be tapped. The showState flag, fixed at construction, adds a review-status badge and a
 * delete button to post cards, and onViewRecycled stops pending Glide image loads when a row is
 * recycled.
 */
package com.elvinix.homemenu.forum.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.ReplyBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.List;

/**
 * 帖子
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {
    /**
     * Used to build the inflater, to start Glide loads and to look up drawables while binding.
     */
    private Context mContext;
    /**
     * The caller's list is held by reference, not copied, so the caller must follow any change to
     * it with a notify call. An element that is not a PostBean, List or ForumAdBean matches no
     * branch in onBindViewHolder, and its holder keeps whatever the last bind showed.
     */
    private List<Object> mData;
    private LayoutInflater mInflater;
    /**
     * One callback receives every tap from post cards and from the nested video strips.
     */
    private OnItemClickListener mListener;
    /**
     * Stays false when the two-argument constructor is used. When true, each post card shows its
     * review status and a delete button.
     */
    private boolean mShowState;

    /**
     * Builds the plain feed form: mShowState keeps its default of false, so post cards have no
     * status badge and no delete button.
     */
    public PostAdapter(Context context, List<Object> datas) {
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Use this form with showState set to true for a list that shows each post's review status and
     * a delete button.
     */
    public PostAdapter(Context context, List<Object> datas, boolean showState) {
        this.mContext = context;
        this.mData = datas;
        mShowState = showState;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Swaps in the new list reference and redraws every row through notifyDataSetChanged, with no
     * per-item diff or change animation.
     */
    public void setDataList(List<Object> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * viewType is ignored because getItemViewType is not overridden. Every row inflates the same
     * layout, which holds the post, ad and video sections together.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_forum_post_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The branch chosen depends only on the element's class. A PostBean is a card, any List is
        // a video strip, and a ForumAdBean is an ad.
        final Object objectData = mData.get(position);
        if (objectData instanceof PostBean) {
            // Each branch sets all three sections explicitly because the holder may last have
            // shown a different element type.
            holder.ll_post_item_view.setVisibility(View.VISIBLE);//显示帖子
            holder.ll_post_ad_view.setVisibility(View.GONE);//隐藏广告
            holder.ll_post_video_view.setVisibility(View.GONE);//隐藏视频列表
            final PostBean postBean = (PostBean) objectData;


            // A non-empty icon URL is loaded remotely with the standard default as its
            // placeholder. With no URL, user mode 2 gets the official-site default avatar and
            // every other mode gets the normal default.
            if (!StringUtils.isEmpty(postBean.getHeadIco())) {
                GlideUtil.LoadTestImage(mContext, postBean.getHeadIco(), R.mipmap.forum_head_default, holder.iv_header_icon);
            } else {
                if (2 == postBean.getUserMode()) {//官网模式
                    holder.iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
                } else {
                    holder.iv_header_icon.setImageResource(R.mipmap.forum_head_default);
                }
            }

            // Only an isServer value of exactly 1 shows the VIP badge. Every other value hides it,
            // which also clears a badge left by a reused holder.
            if(postBean.getIsServer()==1){
                holder.iv_vip.setVisibility(View.VISIBLE);
            }else{
                holder.iv_vip.setVisibility(View.GONE);
            }

            try {
                // The nickname is URL-decoded as UTF-8, so "Tom%20Lee" and "Tom+Lee" both show as
                // "Tom Lee". A null name or a broken percent escape throws, and the catch shows a
                // fixed default name instead.
                holder.tv_post_user_name.setText(URLDecoder.decode(postBean.getNickName(), "utf-8"));
            } catch (Exception e) {
                holder.tv_post_user_name.setText("示例用户");//解析用户失败，显示默认名字
            }
            holder.tv_post_user_role.setText(postBean.getRoleName());
            holder.tv_post_time.setText(DateUtils.displayTime(postBean.getCreateTime()));
            // User mode 2 shows the title and the description on two lines. Every other mode shows
            // the plain content field.
            if (2 == postBean.getUserMode()) {//官网模式
                holder.tv_post_content.setText(postBean.getTitle() + "\n" + postBean.getDesc());
            } else {
                holder.tv_post_content.setText(postBean.getContent());
            }


            //显示审核状态和删除按钮
            if (mShowState) {
                // Status 0 is pending, 1 is approved and 2 is rejected, and each has its own badge
                // background. Any other value leaves the badge visible with the text and
                // background from the holder's previous bind.
                holder.tv_post_state.setVisibility(View.VISIBLE);
                if (postBean.getIsStatus() == 0) {
                    holder.tv_post_state.setText("待审核");
                    holder.tv_post_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_post_todo));
                } else if (postBean.getIsStatus() == 1) {
                    holder.tv_post_state.setText("已通过");
                    holder.tv_post_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_post_done));
                } else if (postBean.getIsStatus() == 2) {
                    holder.tv_post_state.setText("未通过");
                    holder.tv_post_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_post_failed));
                }
                holder.tv_post_delete.setVisibility(View.VISIBLE);
                //删除按钮
                holder.tv_post_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            // The position passed here is the adapter position captured when the
                            // row was bound. The delete callback receives it along with the post
                            // itself.
                            mListener.onPostDeleteClick(holder.itemView, position, postBean);
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            } else {
                // Outside status mode, both the badge and the delete button are hidden so a reused
                // holder cannot show them.
                holder.tv_post_state.setVisibility(View.GONE);
                holder.tv_post_delete.setVisibility(View.GONE);
            }

            //帖子类型
            holder.tv_post_type.setText(postBean.getTopicName());

            //置顶、精华图标
            if (!StringUtils.isEmpty(postBean.getTopType())) {
                // topType "0" shows the pinned icon and "1" shows the essence icon. Any other
                // string, or an empty value caught by the outer check, hides the icon.
                if ("0".equals(postBean.getTopType())) {
                    holder.iv_post_type.setVisibility(View.VISIBLE);
                    holder.iv_post_type.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_forum_type_top));
                } else if ("1".equals(postBean.getTopType())) {
                    holder.iv_post_type.setVisibility(View.VISIBLE);
                    holder.iv_post_type.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_forum_type_essence));
                } else {
                    holder.iv_post_type.setVisibility(View.GONE);
                }
            } else {
                holder.iv_post_type.setVisibility(View.GONE);
            }


            // All three thumbnails are reset to the placeholder first, so a reused holder never
            // keeps the previous post's pictures while new loads are pending or when fewer
            // pictures exist.
            holder.iv_post_image_one.setImageResource(R.mipmap.img_default_sany);
            holder.iv_post_image_two.setImageResource(R.mipmap.img_default_sany);
            holder.iv_post_image_three.setImageResource(R.mipmap.img_default_sany);
            // getPictures() is used without a null check, so it must return a non-null list. At
            // most three pictures are shown, however many the list holds.
            if (postBean.getPictures().size() > 0) {
                holder.ll_post_images_view.setVisibility(View.VISIBLE);
                holder.iv_post_image_one.setVisibility(View.VISIBLE);
                holder.iv_post_image_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            // The second argument of onPostItemImageClick is the picture index (0,
                            // 1 or 2), not the adapter position.
                            mListener.onPostItemImageClick(holder.itemView, 0, postBean);
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
                GlideUtil.LoadImage(mContext, postBean.getPictures().get(0), R.mipmap.img_default_sany, holder.iv_post_image_one);


                // With more than two pictures, three thumbnails are bound. Five pictures still
                // show only indexes 0 to 2, each tap passes its own picture index, and the loads
                // below fill slots two and three.
                if (postBean.getPictures().size() > 2) {
                    holder.iv_post_image_two.setVisibility(View.VISIBLE);
                    holder.iv_post_image_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_enter(v);
                            try {
                                mListener.onPostItemImageClick(holder.itemView, 1, postBean);
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                    });
                    holder.iv_post_image_three.setVisibility(View.VISIBLE);
                    holder.iv_post_image_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_enter(v);
                            try {
                                mListener.onPostItemImageClick(holder.itemView, 2, postBean);
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                    });

                    GlideUtil.LoadImage(mContext, postBean.getPictures().get(1), R.mipmap.img_default_sany, holder.iv_post_image_two);
                    GlideUtil.LoadImage(mContext, postBean.getPictures().get(2), R.mipmap.img_default_sany, holder.iv_post_image_three);
                } else if (postBean.getPictures().size() > 1) {//有2个
                    // This case is exactly two pictures. The third slot is made INVISIBLE rather
                    // than GONE, so it keeps its space in the row and the other two thumbnails
                    // stay in place.
                    holder.iv_post_image_two.setVisibility(View.VISIBLE);
                    holder.iv_post_image_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Callback.onClick_enter(v);
                            try {
                                mListener.onPostItemImageClick(holder.itemView, 1, postBean);
                            } finally {
                                Callback.onClick_exit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }
                    });
                    GlideUtil.LoadImage(mContext, postBean.getPictures().get(1), R.mipmap.img_default_sany, holder.iv_post_image_two);
                    holder.iv_post_image_three.setVisibility(View.INVISIBLE);
                } else {//只有1个
                    // With one picture, slots two and three are INVISIBLE. Their old click
                    // listeners stay attached, but an invisible view does not receive taps.
                    holder.iv_post_image_two.setVisibility(View.INVISIBLE);
                    holder.iv_post_image_three.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no pictures, the whole image row is hidden. The visibility of each single
                // thumbnail is left as it was, and the next bind that has pictures resets it.
                holder.ll_post_images_view.setVisibility(View.GONE);
            }


            //视频
            if (postBean.getVideoList().size() > 0 && postBean.getVideoFirstFrameList().size() > 0) {//只显示1个
                // A video needs both a URL list and a first-frame list that are non-empty. It then
                // replaces the picture row even when pictures exist, and only the first frame is
                // shown as its cover.
                holder.ll_post_images_view.setVisibility(View.GONE);//帖子图片隐藏
                holder.fl_video_view.setVisibility(View.VISIBLE);
                GlideUtil.LoadImage(mContext, postBean.getVideoFirstFrameList().get(0), R.mipmap.img_default_sany, holder.iv_video_image);
                //点击封面进入帖子
                holder.iv_video_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            // A tap on the cover opens the post through onPostItemClick, while the
                            // play icon below goes to onVideoItemClick with the same adapter
                            // position.
                            mListener.onPostItemClick(holder.itemView, position, postBean);
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });

                //视频播放
                holder.iv_play_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            mListener.onVideoItemClick(holder.itemView, position, postBean);
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            } else {
                // Without a usable video, the video frame is hidden, whatever the picture row
                // shows.
                holder.fl_video_view.setVisibility(View.GONE);
            }

            //浏览数
            holder.tv_post_click_count.setText(postBean.getViewStatistics() + "次浏览");
            //点赞数
            holder.ll_post_up_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The up-vote tap passes the whole post, so the listener can update its
                        // counts and call for a rebind.
                        mListener.onPostItemUpClick(holder.itemView, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            // A count above zero means the current user has already up-voted. The button turns
            // red, shows the done icon and stops taking taps. setClickable(false) must come after
            // setOnClickListener, because setting a listener makes the view clickable again.
            if (postBean.getThumbupMyselfSum() > 0) {
                holder.tv_post_up_count.setTextColor(Color.parseColor("#FF2800"));
                holder.iv_post_up.setImageResource(R.mipmap.forum_good_done);
                holder.ll_post_up_view.setClickable(false);
            } else {
                holder.tv_post_up_count.setTextColor(Color.parseColor("#A7A7A7"));
                holder.iv_post_up.setImageResource(R.mipmap.forum_good_todo);
                holder.ll_post_up_view.setClickable(true);
            }
            // Concatenating the count with a string passes text to setText, so the number is not
            // taken as a string resource id.
            holder.tv_post_up_count.setText(postBean.getThumbupSum() + "");
            //回复数
            holder.tv_post_reply_count.setText(postBean.getReplyCount() + "");
            //踩数
            holder.ll_post_down_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The down-vote tap uses the same adapter position and post as the up-vote
                        // handler.
                        mListener.onPostItemDownClick(holder.itemView, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            // A down-vote by the current user turns the count red and swaps the icon. Unlike the
            // up-vote view, this view stays clickable in both states.
            if (postBean.getTreadMyselfSum() > 0) {
                holder.tv_post_down_count.setTextColor(Color.parseColor("#FF2800"));
                holder.iv_post_down.setImageResource(R.mipmap.forum_tread_done);
            } else {
                holder.tv_post_down_count.setTextColor(Color.parseColor("#A7A7A7"));
                holder.iv_post_down.setImageResource(R.mipmap.forum_tread_todo);
            }
            // Same text conversion as the up-vote count, so the number is not used as a resource
            // id.
            holder.tv_post_down_count.setText(postBean.getTreadSum() + "");


            //回复3条
            if (postBean.getForumPostReplyList() != null && postBean.getForumPostReplyList().size() > 0) {
                // Up to three of the latest replies are previewed. Five replies show rows 1 to 3
                // plus the "more" row, three replies show rows 1 to 3 only, two show rows 1 and 2,
                // and one shows row 1.
                holder.ll_post_reply_view.setVisibility(View.VISIBLE);
                holder.ll_reply_1.setVisibility(View.VISIBLE);
                holder.tv_reply_user_1.setText(postBean.getForumPostReplyList().get(0).getNickName());
                holder.tv_reply_content_1.setText(postBean.getForumPostReplyList().get(0).getContent());
                // "More" is hidden first and shown again only when there are more than three
                // replies, so a reused holder does not keep it from an earlier post.
                holder.ll_reply_more.setVisibility(View.GONE);
                if (postBean.getForumPostReplyList().size() > 2) {//有3个
                    if (postBean.getForumPostReplyList().size() > 3) {//超过3个
                        holder.ll_reply_more.setVisibility(View.VISIBLE); //显示更多
                    }

                    holder.ll_reply_2.setVisibility(View.VISIBLE);
                    holder.tv_reply_user_2.setText(postBean.getForumPostReplyList().get(1).getNickName());
                    holder.tv_reply_content_2.setText(postBean.getForumPostReplyList().get(1).getContent());

                    holder.ll_reply_3.setVisibility(View.VISIBLE);
                    holder.tv_reply_user_3.setText(postBean.getForumPostReplyList().get(2).getNickName());
                    holder.tv_reply_content_3.setText(postBean.getForumPostReplyList().get(2).getContent());
                } else if (postBean.getForumPostReplyList().size() > 1) {//有2个
                    holder.ll_reply_2.setVisibility(View.VISIBLE);
                    holder.tv_reply_user_2.setText(postBean.getForumPostReplyList().get(1).getNickName());
                    holder.tv_reply_content_2.setText(postBean.getForumPostReplyList().get(1).getContent());
                    holder.ll_reply_3.setVisibility(View.GONE);
                } else {//只有1个
                    holder.ll_reply_2.setVisibility(View.GONE);
                    holder.ll_reply_3.setVisibility(View.GONE);
                }
            } else {
                // A null or empty reply list hides only the container. The inner reply rows are
                // left as they were, and the next bind with replies sets them.
                holder.ll_post_reply_view.setVisibility(View.GONE);
            }


            //整个头部的点击事件
            holder.ll_head_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Taps on the header area, the content text and the reply preview all open
                        // the post through onPostItemClick.
                        mListener.onPostItemClick(holder.itemView, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            //头像点击
            holder.iv_header_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The avatar and the nickname both go to onUserInfoClick with the same
                        // position and post.
                        mListener.onUserInfoClick(holder.itemView, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            //用户点击
            holder.tv_post_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onUserInfoClick(holder.itemView, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            //帖子内容
            holder.tv_post_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mListener.onPostItemClick(holder.itemView, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            //点击回复区域
            holder.ll_post_reply_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The reply preview shares the post-open action, while the reply-count
                        // button below has its own comment callback.
                        mListener.onPostItemClick(holder.itemView, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            //评论点击
            holder.ll_post_reply_count_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // The reply-count area calls onPostItemCommentClick, not onPostItemClick,
                        // so the listener can open the post with comment input ready.
                        mListener.onPostItemCommentClick(holder.itemView, position, postBean);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

        } else if (objectData instanceof List) {//视频list
            // A List element stands for a strip of video posts. Only the video section is shown,
            // and the post and ad sections are hidden.
            holder.ll_post_item_view.setVisibility(View.GONE);//隐藏帖子
            holder.ll_post_ad_view.setVisibility(View.GONE);//隐藏广告
            holder.ll_post_video_view.setVisibility(View.VISIBLE);//显示视频列表

            // A new VideoAdapter and a new layout manager are built on every bind of this row,
            // over the nested list itself.
            VideoAdapter adapter = new VideoAdapter(mContext, (List) objectData);
            adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, Object data) {
                    // Here pos is the index inside the nested list, not this adapter's position.
                    // The element is cast to PostBean, so the nested list must hold only PostBean
                    // items. This handler does not go through the Callback or tracking hooks that
                    // the post-card handlers use.
                    List list = (List) objectData;
                    mListener.onVideoItemClick(holder.itemView, pos, (PostBean) list.get(pos));
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            // The strip scrolls horizontally inside the vertical outer list.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_video_list.setAdapter(adapter);
            holder.rv_video_list.setLayoutManager(manager);
            // With no item animator, the strip's rows change without RecyclerView's default
            // animations.
            holder.rv_video_list.setItemAnimator(null);
        } else if (objectData instanceof ForumAdBean) {
            holder.ll_post_item_view.setVisibility(View.GONE);//隐藏帖子
            holder.ll_post_ad_view.setVisibility(View.VISIBLE);//显示广告
            holder.ll_post_video_view.setVisibility(View.GONE);//隐藏视频列表

            // The title comes from the bean. The background image is loaded from a constant
            // address, not from the bean, so every ad row shows the same picture.
            final ForumAdBean bean = (ForumAdBean) objectData;
            holder.tv_ad_title.setText(bean.getTitle());

            GlideUtil.LoadImage(mContext, "http://203.0.113.10:5233//Forum/Posts/99ac09094fd08114fefb15064c7f0625/99ac09094fd08114fefb15064c7f0625_20190104104103.png", R.mipmap.img_default_sany, holder.iv_ad_bg);


        }

    }

    //回收时取消图片加载
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        // Clearing each Glide request stops an image that loads late from landing on a view that
        // is already showing another row. Glide.with can throw when the context's activity is
        // destroyed, and the catch ignores that so recycling still completes.
        super.onViewRecycled(holder);
        try {
            Glide.with(mContext).clear(holder.iv_header_icon);
            Glide.with(mContext).clear(holder.iv_post_image_one);
            Glide.with(mContext).clear(holder.iv_post_image_two);
            Glide.with(mContext).clear(holder.iv_post_image_three);
            Glide.with(mContext).clear(holder.iv_video_image);
            Glide.with(mContext).clear(holder.iv_post_type);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Each element is one row, whether it is a post, an ad or a whole video strip, so a strip
        // counts as a single item.
        return mData.size();
    }

    /**
     * Holds the views of all three sections (post card, ad banner and video strip), looked up once
     * when the holder is created and reused on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_post_item_view;//整个帖子item
        private LinearLayout ll_header_view;//整个header
        private LinearLayout ll_head_view;//整个head，包括头像名称
        private ImageView iv_header_icon;//头像
        private ImageView iv_vip;//帖子专用，官方VIP
        private TextView tv_post_user_name;//昵称
        private TextView tv_post_user_role;//角色
        private TextView tv_post_time;//时间
        private TextView tv_post_type;//tag
        private ImageView iv_post_type;//精品、置顶图标
        private TextView tv_post_state;//帖子状态
        private TextView tv_post_content;//帖子内容

        private LinearLayout ll_post_images_view;//整个帖子图片
        private ImageView iv_post_image_one;//帖子图片1
        private ImageView iv_post_image_two;//帖子图片2
        private ImageView iv_post_image_three;//帖子图片3

        private FrameLayout fl_video_view;//帖子视频
        private ImageView iv_video_image;//帖子视频图片
        private ImageView iv_play_video;//视频播放按钮

        private TextView tv_post_click_count;//帖子浏览数

        private LinearLayout ll_post_up_view;//赞整个类
        private ImageView iv_post_up;
        private TextView tv_post_up_count;//赞数量

        private LinearLayout ll_post_reply_count_view;
        private ImageView iv_post_reply;//评论标
        private TextView tv_post_reply_count;//评论数

        private LinearLayout ll_post_down_view;
        private ImageView iv_post_down;//踩
        private TextView tv_post_down_count;//踩数量

        private TextView tv_post_delete;//删除按钮

        private LinearLayout ll_post_reply_view;//整个最新回复layout
        private LinearLayout ll_reply_1;//第一个回复
        private TextView tv_reply_user_1;//回复用户
        private TextView tv_reply_content_1;//回复内容

        private LinearLayout ll_reply_2;//第二个回复
        private TextView tv_reply_user_2;//回复用户
        private TextView tv_reply_content_2;//回复内容

        private LinearLayout ll_reply_3;//第三个回复
        private TextView tv_reply_user_3;//回复用户
        private TextView tv_reply_content_3;//回复内容

        private LinearLayout ll_reply_more;//更多回复


        private LinearLayout ll_post_ad_view;//广告整个类

        private TextView tv_ad_title;//广告标题

        private ImageView iv_ad_bg;//广告背景

        private TextView tv_ad_time;//广告时间

        private LinearLayout ll_post_video_view;//整个视频列表
        private RecyclerView rv_video_list;//视频列表


        public MyViewHolder(View convertView) {
            // Each cast must match the element type in the layout, or creating the holder throws
            // ClassCastException.
            super(convertView);
            ll_post_item_view = (LinearLayout) convertView.findViewById(R.id.ll_post_item_view);
            ll_header_view = (LinearLayout) convertView.findViewById(R.id.ll_header_view);
            ll_head_view = (LinearLayout) convertView.findViewById(R.id.ll_head_view);
            iv_header_icon = (ImageView) convertView.findViewById(R.id.iv_header_icon);
            iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            tv_post_user_name = (TextView) convertView.findViewById(R.id.tv_post_user_name);
            tv_post_user_role = (TextView) convertView.findViewById(R.id.tv_post_user_role);
            tv_post_time = (TextView) convertView.findViewById(R.id.tv_post_time);
            tv_post_type = (TextView) convertView.findViewById(R.id.tv_post_type);
            iv_post_type = (ImageView) convertView.findViewById(R.id.iv_post_type);
            tv_post_state = (TextView) convertView.findViewById(R.id.tv_post_state);
            tv_post_content = (TextView) convertView.findViewById(R.id.tv_post_content);
            ll_post_images_view = (LinearLayout) convertView.findViewById(R.id.ll_post_images_view);
            iv_post_image_one = (ImageView) convertView.findViewById(R.id.iv_post_image_one);
            iv_post_image_two = (ImageView) convertView.findViewById(R.id.iv_post_image_two);
            iv_post_image_three = (ImageView) convertView.findViewById(R.id.iv_post_image_three);
            fl_video_view = (FrameLayout) convertView.findViewById(R.id.fl_video_view);
            iv_video_image = (ImageView) convertView.findViewById(R.id.iv_video_image);
            iv_play_video = (ImageView) convertView.findViewById(R.id.iv_play_video);
            tv_post_click_count = (TextView) convertView.findViewById(R.id.tv_post_click_count);
            ll_post_up_view = (LinearLayout) convertView.findViewById(R.id.ll_post_up_view);
            iv_post_up = (ImageView) convertView.findViewById(R.id.iv_post_up);
            tv_post_up_count = (TextView) convertView.findViewById(R.id.tv_post_up_count);
            ll_post_reply_count_view = (LinearLayout) convertView.findViewById(R.id.ll_post_reply_count_view);
            iv_post_reply = (ImageView) convertView.findViewById(R.id.iv_post_reply);
            tv_post_reply_count = (TextView) convertView.findViewById(R.id.tv_post_reply_count);
            ll_post_down_view = (LinearLayout) convertView.findViewById(R.id.ll_post_down_view);
            iv_post_down = (ImageView) convertView.findViewById(R.id.iv_post_down);
            tv_post_down_count = (TextView) convertView.findViewById(R.id.tv_post_down_count);
            tv_post_delete = (TextView) convertView.findViewById(R.id.tv_post_delete);
            ll_post_reply_view = (LinearLayout) convertView.findViewById(R.id.ll_post_reply_view);
            ll_reply_1 = (LinearLayout) convertView.findViewById(R.id.ll_reply_1);
            tv_reply_user_1 = (TextView) convertView.findViewById(R.id.tv_reply_user_1);
            tv_reply_content_1 = (TextView) convertView.findViewById(R.id.tv_reply_content_1);
            ll_reply_2 = (LinearLayout) convertView.findViewById(R.id.ll_reply_2);
            tv_reply_user_2 = (TextView) convertView.findViewById(R.id.tv_reply_user_2);
            tv_reply_content_2 = (TextView) convertView.findViewById(R.id.tv_reply_content_2);
            ll_reply_3 = (LinearLayout) convertView.findViewById(R.id.ll_reply_3);
            tv_reply_user_3 = (TextView) convertView.findViewById(R.id.tv_reply_user_3);
            tv_reply_content_3 = (TextView) convertView.findViewById(R.id.tv_reply_content_3);
            ll_reply_more = (LinearLayout) convertView.findViewById(R.id.ll_reply_more);
            ll_post_ad_view = (LinearLayout) convertView.findViewById(R.id.ll_post_ad_view);
            tv_ad_title = (TextView) convertView.findViewById(R.id.tv_ad_title);
            iv_ad_bg = (ImageView) convertView.findViewById(R.id.iv_ad_bg);
            tv_ad_time = (TextView) convertView.findViewById(R.id.tv_ad_time);
            ll_post_video_view = (LinearLayout) convertView.findViewById(R.id.ll_post_video_view);
            rv_video_list = (RecyclerView) convertView.findViewById(R.id.rv_video_list);
        }
    }

    //回调
    public interface OnItemClickListener {
        /**
         * In these callbacks, position is usually the adapter position captured at bind time, and
         * data is the bound post.
         */
        void onPostItemClick(View view, int position, PostBean data);//帖子点击

        void onPostDeleteClick(View view, int position, PostBean data);//帖子，删除点击

        /**
         * Here position is the picture index (0 to 2) within the post, not the row's adapter
         * position.
         */
        void onPostItemImageClick(View view, int position, PostBean data);//帖子，图片点击

        void onPostItemUpClick(View view, int position, PostBean data);//帖子，赞点击

        void onPostItemDownClick(View view, int position, PostBean data);//帖子，踩点击

        void onPostItemCommentClick(View view, int position, PostBean data);//帖子，评论点击

        void onAdItemClick(View view, int position, ForumAdBean data);//广告点击

        /**
         * When called from a post card, position is the adapter position. When called from a video
         * strip, it is the index within that strip's nested list.
         */
        void onVideoItemClick(View view, int position, PostBean data);//视频播放点击

        void onUserInfoClick(View view, int position, PostBean data);//用户信息点击
    }
}
