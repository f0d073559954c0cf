/*
 * Binds a mixed forum feed into a RecyclerView. An optional leading header row is built from topic
 * settings, and after it comes one row per entry of the shared data list, where each entry is a
 * post, a list of video posts shown as a horizontal strip, or an ad. Adapter positions are shifted
 * by the header count, so the content index is position - mHeaderCount wherever binding or
 * callbacks need a list index. Taps are forwarded to a caller-supplied OnItemClickListener, while
 * the share link, a video strip item and an inline HTML image start activities directly. Nested
 * helpers render HTML text whose images load asynchronously and can be tapped, and a static helper
 * formats the current Monday-to-Sunday week for the hot-post card.
 */
package com.elvinix.homemenu.forum2020.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.aiservice.ImagePreviewActivity;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.video.play.ForumVideoActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.web.TcWebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

import xiao.free.horizontalrefreshlayout.HorizontalRefreshLayout;
import xiao.free.horizontalrefreshlayout.RefreshCallBack;
import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

/**
 * Row types depend only on position: the first mHeaderCount positions are headers, the next
 * mData.size() are content, and any mBottomCount positions after that are bottom rows. Which kind
 * of content a row shows is decided later, in onBindViewHolder, from the runtime class of its list
 * element.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_HEADER = 0;  //头布局
    public static final int ITEM_TYPE_CONTENT = 1;  //内容布局
    public static final int ITEM_TYPE_BOTTOM = 2;  //底部布局
    /**
     * Set through setHeaderCount. Every content lookup and most listener positions subtract this
     * value, so it must equal the number of header rows placed before the content.
     */
    private int mHeaderCount = 0;  //头布局的个数
    /**
     * Counted after all content rows in getItemCount, isBottomView and getItemViewType.
     */
    private int mBottomCount = 0;  //底部布局的个数
    /**
     * Set once by hideChannel(). When true, each post row hides its topic label area instead of
     * wiring a click on it.
     */
    private boolean hideChannel = false;

    private Context mContext;
    /**
     * Caller-owned list whose elements may be PostBean, List<PostBean> or ForumAdBean. It is
     * replaced by reference in setDataList.
     */
    private List<Object> mData;
    /**
     * Header configuration. A null or empty list hides the header row at bind time.
     */
    private List<TopicBean> topicListData;
    /**
     * Must be set before any row is tapped, because every click handler calls it without a null
     * check.
     */
    private OnItemClickListener mListener;
    private LayoutInflater mInflater;

    private String muUid;
    /**
     * Chosen by the three-argument constructor. When true, post rows show a review-state badge and
     * a delete button.
     */
    private boolean mShowState;

    public PostAdapter(Context context, List<Object> datas) {
        mContext = context;
        mData = datas;
        // Reads the stored unique code from Hawk once, at construction.
        muUid = (String) Hawk.get("uniquecode");
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Same as the two-argument constructor, but also records whether the review-state and delete
     * controls are shown.
     */
    public PostAdapter(Context context, List<Object> datas, boolean isShowState) {
        mContext = context;
        mData = datas;
        muUid = (String) Hawk.get("uniquecode");
        mShowState = isShowState;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Counts and positions derive from this value, so change it before layout or follow the change
     * with a notify call.
     */
    public void setHeaderCount(int mHeaderCount) {
        this.mHeaderCount = mHeaderCount;
    }

    public void hideChannel() {
        hideChannel = true;
    }

    /**
     * Uses the same test as getItemViewType. With mHeaderCount 2, positions 0 and 1 are headers.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * Example: 1 header, 10 content items and 1 bottom row make position 11 a bottom row, while
     * position 10 is the last content row.
     */
    public boolean isBottomView(int position) {
        return mBottomCount != 0 && (position >= (mHeaderCount + getContentItemCount()));
    }

    /**
     * Total rows are headers plus content plus bottom rows, e.g. 1 + 10 + 0 = 11.
     */
    @Override
    public int getItemCount() {
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    /**
     * Counts every entry of mData regardless of its type, so a video strip or an ad takes one row,
     * just like a post.
     */
    public int getContentItemCount() {
        return mData.size();
    }

    /**
     * The header test runs first, so with one header and an empty data list, position 0 is still a
     * header.
     */
    @Override
    public int getItemViewType(int position) {
        int contentItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + contentItemCount)) {
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Swaps the list reference and redraws every row. The adapter then shares the caller's list,
     * so later edits to that list need their own notify call.
     */
    public void setDataList(List<Object> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Header content appears only when mData is non-empty, because binding returns early on an
     * empty data list.
     */
    public void setHeaderDataList(List<TopicBean> topicList) {
        topicListData = topicList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Content rows share one layout whose post, ad and video sections are toggled at bind time.
     * Header rows use a separate layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            View convertView = mInflater.inflate(R.layout.item_forum_2020_post_item, parent, false);
            return new MyViewHolder(convertView);
        } else if (viewType == ITEM_TYPE_HEADER) {
            View convertView = mInflater.inflate(R.layout.view_forum_header, parent, false);
            return new MyHeaderViewHolder(convertView);
        } else {
            return null;
        }
    }

    /**
     * Dispatches on holder class rather than view type. The header holder is rebuilt from
     * topicListData on every bind. The content holder shows one of its sections, chosen by the
     * element at position - mHeaderCount. Listeners capture the position as it was at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView will not hand it to another position
        // from its shared pool while this flag is false.
        holder.setIsRecyclable(false);
        // An empty data list leaves every row unbound, the header included.
        if(mData.size() == 0){
            return;
        }

        // A header with no topic data collapses to GONE instead of taking up space.
        if (holder instanceof MyHeaderViewHolder) {
            if (topicListData == null || topicListData.size() == 0) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            holder.itemView.setVisibility(View.VISIBLE);
            MyHeaderViewHolder holderHeader = (MyHeaderViewHolder) holder;
            // All sections start hidden, so only sections matched by a typeSetting in this pass
            // become visible. A setting absent from the list leaves its section hidden.
            holderHeader.ll_block_view.setVisibility(View.GONE);
            holderHeader.ll_main_view.setVisibility(View.GONE);
            holderHeader.fl_hot_post.setVisibility(View.GONE);
            holderHeader.fl_feedback_post.setVisibility(View.GONE);
            holderHeader.fl_useful_post.setVisibility(View.GONE);
            holderHeader.ll_activity_view.setVisibility(View.GONE);
            holderHeader.iv_activity.setVisibility(View.GONE);
            // typeSetting values select sections: "1" is the block strip, "2" the hot-post card,
            // "3" the two group cards and "4" the activity banner. Entries are handled in order,
            // so a repeated setting overwrites the views an earlier entry filled.
            for (int i = 0; i < topicListData.size(); i++) {
                TopicBean topicBean = topicListData.get(i);
                if ("1".equals(topicBean.getTypeSetting())) {
                    if (topicBean.getCommunityPostTopicGroupVOList() == null || topicBean.getCommunityPostTopicGroupVOList().size() == 0) {
                        continue;
                    }
                    holderHeader.ll_block_view.setVisibility(View.VISIBLE);
                    // A new adapter and horizontal layout manager are built on each bind, so the
                    // strip always reflects the current group list.
                    BlockAdapter blockAdapter = new BlockAdapter(mContext, topicBean.getCommunityPostTopicGroupVOList());
                    blockAdapter.setOnItemClickListener(new BlockAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Object object) {
                            // Forwards the position inside the block strip, not this adapter's
                            // position.
                            mListener.onBlockItemClick(view, position, (TopicDetailBean) object);
                        }
                    });
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holderHeader.rv_block_list.setAdapter(blockAdapter);
                    holderHeader.rv_block_list.setLayoutManager(layoutManager);
                    holderHeader.rv_block_list.setItemAnimator(null);
                } else if ("2".equals(topicBean.getTypeSetting())) {
                    if (topicBean.getCommunityPostTopicGroupVOList() == null || topicBean.getCommunityPostTopicGroupVOList().size() == 0) {
                        continue;
                    }
                    holderHeader.ll_main_view.setVisibility(View.VISIBLE);
                    holderHeader.fl_hot_post.setVisibility(View.VISIBLE);
                    // The card's caption is the current week's range from getWeekDate.
                    holderHeader.tv_hot_post_desc.setText(getWeekDate());
                    // Only the first topic group of this setting is used. Its picture becomes the
                    // card background, with a local fallback image.
                    GlideUtil.LoadImageIntoLayout(mContext, topicBean.getCommunityPostTopicGroupVOList().get(0).getPicture(), R.mipmap.ic_forum_2020_retie_bg, holderHeader.fl_hot_post);
                    holderHeader.tv_hot_post.setText(topicBean.getCommunityPostTopicGroupVOList().get(0).getTopicGroupName());
                    holderHeader.fl_hot_post.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The group is read from topicBean again when tapped, so it reflects
                            // the list contents at click time.
                            mListener.onBlockItemClick(v, position, topicBean.getCommunityPostTopicGroupVOList().get(0));
                        }
                    });
                } else if ("3".equals(topicBean.getTypeSetting())) {
                    // Both cards become visible before their groups are matched. A card whose
                    // group id is absent keeps whatever text and image its view already holds.
                    holderHeader.ll_main_view.setVisibility(View.VISIBLE);
                    holderHeader.fl_useful_post.setVisibility(View.VISIBLE);
                    holderHeader.fl_feedback_post.setVisibility(View.VISIBLE);
                    // Groups are matched by id: "7" fills the first card, "8" fills the second,
                    // and any other id is skipped.
                    for(int j = 0; j < topicBean.getCommunityPostTopicGroupVOList().size(); j++) {
                        final TopicDetailBean topicDetailBean = topicBean.getCommunityPostTopicGroupVOList().get(j);
                        if("7".equals(topicDetailBean.getTopicGroupId())) {
                            GlideUtil.LoadImageIntoLayout(mContext, topicDetailBean.getPicture(), R.mipmap.ic_forum_2020_baodian_bg, holderHeader.fl_useful_post);
                            holderHeader.tv_useful_post.setText(topicDetailBean.getTopicGroupName());
                            holderHeader.tv_useful_post_desc.setText(topicDetailBean.getTopicGroupDesc());
                            holderHeader.fl_useful_post.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mListener.onBlockItemClick(v, position, topicDetailBean);
                                }
                            });
                        } else if("8".equals(topicDetailBean.getTopicGroupId())) {
                            GlideUtil.LoadImageIntoLayout(mContext, topicDetailBean.getPicture(), R.mipmap.ic_forum_2020_zixun_bg, holderHeader.fl_feedback_post);
                            holderHeader.tv_feedback_post.setText(topicDetailBean.getTopicGroupName());
                            holderHeader.tv_feedback_post_desc.setText(topicDetailBean.getTopicGroupDesc());
                            holderHeader.fl_feedback_post.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mListener.onBlockItemClick(v, position, topicDetailBean);
                                }
                            });
                        }
                    }
                } else if ("4".equals(topicBean.getTypeSetting())) {
                    if (topicBean.getCommunityPostTopicGroupVOList() == null || topicBean.getCommunityPostTopicGroupVOList().size() == 0) {
                        continue;
                    }
                    // The banner image comes from the first group's picture, with an ad
                    // placeholder.
                    GlideUtil.LoadImage(mContext, topicBean.getCommunityPostTopicGroupVOList().get(0).getPicture(), R.mipmap.ic_forum_ad_bg, holderHeader.iv_activity);
                    holderHeader.ll_activity_view.setVisibility(View.VISIBLE);
                    holderHeader.iv_activity.setVisibility(View.VISIBLE);
                    holderHeader.ll_activity_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap anywhere in the banner area reports the first group through
                            // onActivityClick.
                            mListener.onActivityClick(v, position, topicBean.getCommunityPostTopicGroupVOList().get(0));
                        }
                    });
                }
            }
        } else if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            // Converts the adapter position to a list index. With one header, position 1 reads
            // mData.get(0).
            final Object objectData = mData.get(position - mHeaderCount);
            // A PostBean shows the post section and hides the ad and video sections.
            if (objectData instanceof PostBean) {
                myViewHolder.ll_post_item_view.setVisibility(View.VISIBLE);
                myViewHolder.ll_post_ad_view.setVisibility(View.GONE);
                myViewHolder.ll_post_video_view.setVisibility(View.GONE);
                final PostBean postBean = (PostBean) objectData;
                // Avatar choice: a head icon URL is loaded with a default image. Without one, a
                // post with no nickname gets a separate default, and any other post gets the
                // regular default.
                if (!StringUtils.isEmpty(postBean.getHeadIco())) {
                    GlideUtil.LoadTestImage(mContext, postBean.getHeadIco(), R.mipmap.forum_head_default, myViewHolder.iv_header_icon);
                } else {
                    if (StringUtils.isEmpty(postBean.getNickName())) {
                        myViewHolder.iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
                    } else {
                        myViewHolder.iv_header_icon.setImageResource(R.mipmap.forum_head_default);
                    }
                }

                // An isServer value of 1 shows the badge; any other value hides it.
                if (postBean.getIsServer() == 1) {
                    myViewHolder.iv_vip.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.iv_vip.setVisibility(View.GONE);
                }

                //解码
                try {
                    // The nickname is URL-decoded through ForumUtils. An empty name and any
                    // exception while decoding both fall back to the same placeholder name.
                    if (StringUtils.isEmpty(postBean.getNickName())) {
                        myViewHolder.tv_post_user_name.setText("论坛用户");
                    } else {
                        myViewHolder.tv_post_user_name.setText(ForumUtils.contentUrlDecode(postBean.getNickName()));
                    }

                } catch (Exception e) {
                    myViewHolder.tv_post_user_name.setText("论坛用户");
                }

                // An empty level hides the level view; otherwise only its text is set.
                if (StringUtils.isEmpty(postBean.getUserLevel())) {
                    myViewHolder.tv_level.setVisibility(View.GONE);
                } else {
                    myViewHolder.tv_level.setText(postBean.getUserLevel());
                }

                // 设置角色名称
                if (postBean.getRoleName() != null && postBean.getRoleName().size() > 0) {
                    // Role names are comma-joined with a trailing separator, e.g. roles A and B
                    // give "A,B · ".
                    myViewHolder.tv_post_user_role.setText(TextUtils.join(",", postBean.getRoleName()) + " · ");
                }

                // The creation time is formatted by DateUtils.displayTime.
                myViewHolder.tv_post_time.setText(DateUtils.displayTime(postBean.getCreateTime()));

                //设置标题内容
                if (2 == postBean.getUserMode()) {
                    // userMode 2 shows the title and description on two lines. Other modes show
                    // the decoded content and may add a share-link card.
                    myViewHolder.tv_post_content.setText(StringUtils.checkEmpty(postBean.getPostTitle()) + "\n" + StringUtils.checkEmpty(postBean.getPostDesc()));
                } else {
                    try {
                        // A decoding failure blanks the content. The share card setup sits in the
                        // same try block, so it is skipped as well.
                        myViewHolder.tv_post_content.setText(ForumUtils.contentUrlDecode(postBean.getContent()));
                        // The share card appears only for posts that have a share URL.
                        if(!StringUtils.isEmpty(postBean.getShareUrl())) {
                            myViewHolder.ll_share_url.setVisibility(View.VISIBLE);
                            myViewHolder.tv_share_desc.setText(postBean.getShareUrlDesc());
                            GlideUtil.LoadImage(mContext, postBean.getThumbnail(), R.mipmap.img_default_sany, myViewHolder.iv_thumbnail);
                            myViewHolder.ll_share_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Numeric topic ids become strings by concatenation with an
                                    // empty string.
                                    SelectTopicBean topicBean = new SelectTopicBean();
                                    topicBean.setTopicGroupId(postBean.getTopicGroupId() + "");
                                    topicBean.setTopicGroupName(postBean.getTopicGroupName());
                                    topicBean.setTopicId(postBean.getTopicId() + "");
                                    topicBean.setTopicName(postBean.getTopicName());
                                    String finalUrl;
                                    String device_id = "";
                                    // The device id stays an empty string when Hawk has none
                                    // stored.
                                    if (Hawk.contains("device_id")) {
                                        device_id = (String) Hawk.get("device_id");
                                    }
                                    finalUrl = postBean.getShareUrl();
                                    // Chooses the separator by searching for a question mark after
                                    // the first character. A URL without a query gets "?", a URL
                                    // with a query gets "&", and a question mark at index 0 counts
                                    // as no query.
                                    if (finalUrl.indexOf("?") > 0) {
                                        finalUrl += "&";
                                    } else {
                                        finalUrl += "?";
                                    }
                                    // Appends uid from the stored unique code, imei from the
                                    // device id and the app version code, giving a tail like
                                    // "?uid=U&imei=D&versionCode=V".
                                    finalUrl += ("uid=" + Hawk.get("uniquecode") + "&imei=" + device_id + "&versionCode=" + EVIUtils.getVersionCode());
                                    // The web screen receives the built URL, the topic name as its
                                    // title and the post's topic as a Serializable "topicData"
                                    // bundle entry.
                                    Intent intent = new Intent(mContext, TcWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("topicData", topicBean);
                                    intent.putExtras(bundle);
                                    intent.putExtra("home_item_url", finalUrl);
                                    intent.putExtra("home_item_title", postBean.getTopicName());
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    } catch (Exception e) {
                        myViewHolder.tv_post_content.setText("");
                    }
                }

                if (mShowState) {
                    myViewHolder.tv_post_state.setVisibility(View.VISIBLE);
                    // Status mapping: 0 and 3 show pending, 1 shows approved, and any other value
                    // shows rejected, each with its own background shape.
                    if (postBean.getIsStatus() == 0 || postBean.getIsStatus() == 3) {
                        myViewHolder.tv_post_state.setText("待审核");
                        myViewHolder.tv_post_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_post_todo));
                    } else if (postBean.getIsStatus() == 1) {
                        myViewHolder.tv_post_state.setText("已通过");
                        myViewHolder.tv_post_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_post_done));
                    } else {
                        myViewHolder.tv_post_state.setText("未通过");
                        myViewHolder.tv_post_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_post_failed));
                    }

                    myViewHolder.tv_post_delete.setVisibility(View.VISIBLE);
                    myViewHolder.tv_post_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the content index, not the adapter position.
                            mListener.onPostDeleteClick(holder.itemView, position - mHeaderCount, postBean);
                        }
                    });
                } else {
                    myViewHolder.tv_post_state.setVisibility(View.GONE);
                    myViewHolder.tv_post_delete.setVisibility(View.GONE);
                }

                //文章标签
                if (StringUtils.isEmpty(postBean.getTopicGroupName()) && StringUtils.isEmpty(postBean.getTopicName())) {
                    // Label rules: if both names are empty the label is blank; if only one is
                    // present, that one is used; if both are present they become "group-topic",
                    // e.g. group A and topic B give "A-B".
                    myViewHolder.tv_post_type.setText("");
                } else {
                    String typeText = StringUtils.checkEmpty(postBean.getTopicGroupName());
                    if (typeText.length() == 0) {
                        typeText = StringUtils.checkEmpty(postBean.getTopicName());
                    } else if (!StringUtils.isEmpty(postBean.getTopicName())) {
                        typeText += "-" + StringUtils.checkEmpty(postBean.getTopicName());
                    }
                    myViewHolder.tv_post_type.setVisibility(View.VISIBLE);
                    myViewHolder.tv_post_type.setText(typeText);
                }
                // With hideChannel set, the label row is hidden and gets no click listener.
                if (hideChannel) {
                    myViewHolder.ll_post_type.setVisibility(View.GONE);
                } else {
                    myViewHolder.ll_post_type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This callback receives the adapter position including header rows,
                            // unlike the delete and item callbacks, which subtract mHeaderCount.
                            mListener.onChannelClick(v, position, postBean);
                        }
                    });
                }
                // The type icon is set to the same resource for every post.
                myViewHolder.iv_post_type.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_forum_type_essence));


                //设置图片
                myViewHolder.iv_post_image_one.setImageResource(R.mipmap.img_default_sany);
                // All three slots are reset to the placeholder first, so a slot that gets no
                // picture shows the placeholder rather than leftover content.
                myViewHolder.iv_post_image_two.setImageResource(R.mipmap.img_default_sany);
                myViewHolder.iv_post_image_three.setImageResource(R.mipmap.img_default_sany);
                // Shows up to three images. One picture fills slot one, two fill slots one and
                // two, and three or more fill all three slots and ignore the rest. Unused slots
                // are INVISIBLE rather than GONE, so they keep their space in the row.
                if (postBean.getPictures() != null && postBean.getPictures().size() > 0) {
                    myViewHolder.ll_post_images_view.setVisibility(View.VISIBLE);
                    myViewHolder.iv_post_image_one.setVisibility(View.VISIBLE);
                    myViewHolder.iv_post_image_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Image callbacks pass the picture index (0, 1 or 2) as position, not
                            // a row position.
                            mListener.onPostItemImageClick(holder.itemView, 0, postBean);
                        }
                    });
                    GlideUtil.LoadImage(mContext, postBean.getPictures().get(0),
                            R.mipmap.img_default_sany, myViewHolder.iv_post_image_one);

                    if (postBean.getPictures().size() > 2) {
                        myViewHolder.iv_post_image_two.setVisibility(View.VISIBLE);
                        myViewHolder.iv_post_image_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListener.onPostItemImageClick(holder.itemView, 1, postBean);
                            }
                        });
                        myViewHolder.iv_post_image_three.setVisibility(View.VISIBLE);
                        myViewHolder.iv_post_image_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListener.onPostItemImageClick(holder.itemView, 2, postBean);
                            }
                        });
                        GlideUtil.LoadImage(mContext, postBean.getPictures().get(1),
                                R.mipmap.img_default_sany, myViewHolder.iv_post_image_two);
                        GlideUtil.LoadImage(mContext, postBean.getPictures().get(2),
                                R.mipmap.img_default_sany, myViewHolder.iv_post_image_three);
                    } else if (postBean.getPictures().size() > 1) {
                        myViewHolder.iv_post_image_two.setVisibility(View.VISIBLE);
                        myViewHolder.iv_post_image_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListener.onPostItemImageClick(holder.itemView, 1, postBean);
                            }
                        });
                        GlideUtil.LoadImage(mContext, postBean.getPictures().get(1),
                                R.mipmap.img_default_sany, myViewHolder.iv_post_image_two);
                        myViewHolder.iv_post_image_three.setVisibility(View.INVISIBLE);
                    } else {
                        myViewHolder.iv_post_image_two.setVisibility(View.INVISIBLE);
                        myViewHolder.iv_post_image_three.setVisibility(View.INVISIBLE);
                    }

                } else {
                    myViewHolder.ll_post_images_view.setVisibility(View.GONE);
                }

                //设置视频内容
                if (postBean.getVideo() != null && postBean.getVideoPic() != null) {
                    // A post with both a video URL and a cover hides the picture row and shows the
                    // cover, even if it also has pictures. If either value is missing, the video
                    // frame is hidden.
                    myViewHolder.ll_post_images_view.setVisibility(View.GONE);
                    myViewHolder.fl_video_view.setVisibility(View.VISIBLE);
                    GlideUtil.LoadImage(mContext, postBean.getVideoPic(), R.mipmap.img_default_sany, myViewHolder.iv_video_image);
                    myViewHolder.iv_video_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the cover opens the post, while the play icon goes to
                            // onVideoItemClick.
                            mListener.onPostItemClick(holder.itemView, position - mHeaderCount, postBean);
                        }
                    });
                    myViewHolder.iv_play_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onVideoItemClick(holder.itemView, position - mHeaderCount, postBean);
                        }
                    });
                } else {
                    myViewHolder.fl_video_view.setVisibility(View.GONE);
                }
                //设置浏览量
                myViewHolder.tv_post_click_count.setText(postBean.getViewCount() == null ? "0" : "" + postBean.getViewCount());

                // Liking is delegated: the adapter does not change thumbUp itself, so the row
                // updates only when the listener changes the data and notifies.
                myViewHolder.ll_post_up_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPostItemUpClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });

                //是否点赞
                if (postBean.getThumbUp() == 1) {
                    // A thumbUp value of 1 shows a red count and a filled icon; any other value
                    // shows the neutral style.
                    myViewHolder.tv_post_up_count.setTextColor(Color.parseColor("#FF2800"));
                    myViewHolder.iv_post_up.setImageResource(R.mipmap.forum_good_done);
                } else {
                    myViewHolder.tv_post_up_count.setTextColor(Color.parseColor("#333333"));
                    myViewHolder.iv_post_up.setImageResource(R.mipmap.ic_forum_up);
                }
                // Each counter prints "0" for a null value and otherwise the value's string form.
                myViewHolder.tv_post_up_count.setText(postBean.getThumbUpCount() == null ? "0" : "" + postBean.getThumbUpCount());

                myViewHolder.tv_post_reply_count.setText(postBean.getReplyCount() == null ? "0" : "" + postBean.getReplyCount());
                myViewHolder.tv_post_share_count.setText(postBean.getShareCount() == null ? "0" : "" + postBean.getShareCount());
                myViewHolder.ll_post_share_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPostShareClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });

                //监听
                myViewHolder.ll_head_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPostItemClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });

                // The image row as a whole also opens the post. Each individual image has its own
                // handler set above, and that handler takes a tap that lands on the image.
                myViewHolder.ll_post_images_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPostItemClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });

                // Both the avatar and the name report onUserInfoClick with the content index.
                myViewHolder.iv_header_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onUserInfoClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });

                myViewHolder.tv_post_user_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onUserInfoClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });

                myViewHolder.tv_post_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPostItemClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });

                // Both reply areas open the post, just as the head area and the content text do.
                myViewHolder.ll_post_reply_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPostItemClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });

                myViewHolder.ll_post_reply_count_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onPostItemClick(holder.itemView, position - mHeaderCount, postBean);
                    }
                });
            } else if (objectData instanceof List) {

                // Pulling the strip at either edge ends the refresh animation at once and asks the
                // listener for more videos through videoList().
                myViewHolder.refresh.setRefreshCallback(new RefreshCallBack() {
                    @Override
                    public void onLeftRefreshing() {
                        myViewHolder.refresh.onRefreshComplete();
                        mListener.videoList();
                    }

                    @Override
                    public void onRightRefreshing() {
                        myViewHolder.refresh.onRefreshComplete();
                        mListener.videoList();
                    }
                });
                // 0: 左侧刷新头, 1: 右侧刷新头
                myViewHolder.refresh.setRefreshHeader(new LoadingRefreshHeader(mContext), 0);
                // New refresh headers are created for both edges on every bind.
                myViewHolder.refresh.setRefreshHeader(new LoadingRefreshHeader(mContext), 1);

                myViewHolder.ll_post_item_view.setVisibility(View.GONE);
                myViewHolder.ll_post_ad_view.setVisibility(View.GONE);
                // Any List element is treated as a list of PostBean, and an empty list hides the
                // strip.
                List<PostBean> videoList = (List<PostBean>) objectData;
                if (videoList.size() == 0) {
                    myViewHolder.ll_post_video_view.setVisibility(View.GONE);
                } else {
                    myViewHolder.ll_post_video_view.setVisibility(View.VISIBLE);
                    // As with the block strip, a new adapter and horizontal layout manager are
                    // created on every bind.
                    VideoAdapter videoAdapter = new VideoAdapter(mContext, videoList);
                    videoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, Object object) {
                            // Here position is the tapped index inside the strip. The whole list
                            // is passed so the player can start at that item.
                            List<PostBean> videoList = (List<PostBean>) objectData;
                            Intent intent = new Intent(mContext, ForumVideoActivity.class);
                            Bundle bundle = new Bundle();
                            // The cast requires the element to be an ArrayList at run time,
                            // because the list travels as a Serializable extra.
                            bundle.putSerializable("videoList", (ArrayList) videoList);
                            intent.putExtras(bundle);
                            intent.putExtra("position", position);
                            mContext.startActivity(intent);
                        }
                    });
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    myViewHolder.rv_video_list.setAdapter(videoAdapter);
                    myViewHolder.rv_video_list.setLayoutManager(layoutManager);
                    myViewHolder.rv_video_list.setItemAnimator(null);
                }
            } else if (objectData instanceof ForumAdBean) {
                myViewHolder.ll_post_item_view.setVisibility(View.GONE);
                myViewHolder.ll_post_ad_view.setVisibility(View.VISIBLE);
                myViewHolder.ll_post_video_view.setVisibility(View.GONE);
                // Only the title comes from the bean. The background is loaded from a constant
                // address, with the default placeholder.
                ForumAdBean forumAdBean = (ForumAdBean) objectData;
                myViewHolder.tv_ad_title.setText(forumAdBean.getTitle());
                GlideUtil.LoadImage(mContext, "http://203.0.113.10:5233//Forum/Posts/99ac09094fd08114fefb15064c7f0625/99ac09094fd08114fefb15064c7f0625_20190104104103.png", R.mipmap.img_default_sany, myViewHolder.iv_ad_bg);

            }
        }
    }

    /**
     * Clears the Glide requests on the post row's image views when a content holder is recycled.
     * Any exception from clearing is swallowed so recycling still completes.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                Glide.with(mContext).clear(myViewHolder.iv_header_icon);
                Glide.with(mContext).clear(myViewHolder.iv_post_image_one);
                Glide.with(mContext).clear(myViewHolder.iv_post_image_two);
                Glide.with(mContext).clear(myViewHolder.iv_post_image_three);
                Glide.with(mContext).clear(myViewHolder.iv_video_image);
                Glide.with(mContext).clear(myViewHolder.iv_post_type);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取当前周数据
     */
    public static String getWeekDate() {
        // Returns the current week as "M月D日-M月D日", Monday to Sunday, using the device clock and
        // default time zone.
        String date = "";
        Calendar cd = Calendar.getInstance();
        cd.setFirstDayOfWeek(Calendar.MONDAY);
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday whatever the first-day setting.
        // Sunday is remapped to 8 so it counts as the last day of a Monday-start week.
        int day = dayOfWeek;
        if (day == 1) {
            day = 8;
        }
        // The offset is MONDAY (2) minus day: a Wednesday (4) moves back 2 days, a Sunday (8)
        // moves back 6, and a Monday (2) stays put.
        cd.add(Calendar.DATE, cd.getFirstDayOfWeek() - day);// 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        // Calendar.MONTH is zero-based, hence the +1 before formatting.
        String time = (cd.get(Calendar.MONTH) + 1) + "月" + cd.get(Calendar.DAY_OF_MONTH) + "日";

        // Adds 2 + 4 = 6 days to Monday to land on Sunday. Calendar rolls the month and year as
        // needed, so a week can start in one month and end in the next.
        cd.add(Calendar.DATE, cd.getFirstDayOfWeek() + 4);// 从本周第一天移到本周最后一天
        String time2 = (cd.get(Calendar.MONTH) + 1) + "月" + cd.get(Calendar.DAY_OF_MONTH) + "日";
        date = time + "-" + time2;
        return date;
    }


    /**
     * Callbacks for row actions. Post callbacks mostly receive the content index, i.e. the adapter
     * position minus the header count. Channel and header callbacks receive the adapter position,
     * image clicks receive the picture index, and block-strip clicks receive the index within the
     * strip.
     */
    public interface OnItemClickListener {
        void onPostItemClick(View view, int position, PostBean postBean);

        void onPostItemUpClick(View view, int position, PostBean postBean);

        void onPostItemDownClick(View view, int position, PostBean postBean);

        void onPostItemCommentClick(View view, int position, PostBean postBean);

        void onPostItemImageClick(View view, int position, PostBean postBean);

        void onPostShareClick(View view, int position, PostBean postBean);

        void onPostDeleteClick(View view, int position, PostBean postBean);

        void onUserInfoClick(View view, int position, PostBean postBean);

        void onChannelClick(View view, int position, PostBean postBean);

        void onVideoItemClick(View view, int position, PostBean postBean);

        /**
         * Requested when the video strip is pulled at either edge.
         */
        void videoList();

        void onBlockItemClick(View view, int position, TopicDetailBean topicDetailBean);

        void onActivityClick(View view, int position, TopicDetailBean topicDetailBean);

        void onAdItemClick(View view, int position, ForumAdBean forumAdBean);
    }


    /**
     * Holds the header layout's sections. Views are looked up once per inflation, and binding only
     * toggles and fills them.
     */
    class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_block_view, ll_main_view, ll_activity_view;
        private FrameLayout fl_hot_post, fl_useful_post, fl_feedback_post;
        private ImageView iv_activity;
        private TextView tv_hot_post, tv_hot_post_desc, tv_useful_post, tv_useful_post_desc, tv_feedback_post, tv_feedback_post_desc;
        private RecyclerView rv_block_list;


        public MyHeaderViewHolder(View convertView) {
            super(convertView);
            this.ll_block_view = convertView.findViewById(R.id.ll_block_view);
            this.rv_block_list = convertView.findViewById(R.id.rv_block_list);

            this.ll_main_view = convertView.findViewById(R.id.ll_main_view);
            this.fl_hot_post = convertView.findViewById(R.id.fl_hot_post);
            this.fl_useful_post = convertView.findViewById(R.id.fl_useful_post);
            this.fl_feedback_post = convertView.findViewById(R.id.fl_feedback_post);
            this.ll_activity_view = convertView.findViewById(R.id.ll_activity_view);
            this.iv_activity = convertView.findViewById(R.id.iv_activity);
            this.tv_hot_post = convertView.findViewById(R.id.tv_hot_post);
            this.tv_useful_post = convertView.findViewById(R.id.tv_useful_post);
            this.tv_feedback_post = convertView.findViewById(R.id.tv_feedback_post);
            this.tv_hot_post_desc = convertView.findViewById(R.id.tv_hot_post_desc);
            this.tv_useful_post_desc = convertView.findViewById(R.id.tv_useful_post_desc);
            this.tv_feedback_post_desc = convertView.findViewById(R.id.tv_feedback_post_desc);
        }
    }

    /**
     * One layout holds three alternative sections: the post body, the ad card and the video strip.
     * Binding shows one of them, or none when a strip's list is empty.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_post_item_view, ll_header_view, ll_head_view;
        private ImageView iv_header_icon;
        private ImageView iv_vip;
        private TextView tv_level;
        private TextView tv_post_user_name;
        private TextView tv_post_user_role;
        private TextView tv_post_time;
        private TextView tv_post_type;
        private ImageView iv_post_type;
        private TextView tv_post_state;
        private TextView tv_post_content;
        private LinearLayout ll_post_images_view;
        private ImageView iv_post_image_one;
        private ImageView iv_post_image_two;
        private ImageView iv_post_image_three;
        private FrameLayout fl_video_view;
        private ImageView iv_video_image, iv_play_video;
        private TextView tv_post_click_count;
        private LinearLayout ll_post_up_view;
        private ImageView iv_post_up;
        private TextView tv_post_up_count;
        private TextView tv_post_share_count;
        private LinearLayout ll_post_reply_count_view;
        private ImageView iv_post_reply;
        private TextView tv_post_reply_count;
        private LinearLayout ll_post_share_view;
        private ImageView iv_post_share;
        private TextView tv_post_down_count;
        private TextView tv_post_delete;
        private LinearLayout ll_post_reply_view;
        private LinearLayout ll_reply_1;
        private TextView tv_reply_user_1;
        private TextView tv_reply_content_1;
        private LinearLayout ll_reply_2;
        private TextView tv_reply_user_2;
        private TextView tv_reply_content_2;
        private LinearLayout ll_reply_3;
        private TextView tv_reply_user_3;
        private TextView tv_reply_content_3;
        private LinearLayout ll_reply_more;
        private LinearLayout ll_post_type;

        private LinearLayout ll_post_ad_view;
        private TextView tv_ad_title;
        private ImageView iv_ad_bg;
        private TextView tv_ad_time;

        private HorizontalRefreshLayout refresh;
        private LinearLayout ll_post_video_view;
        private RecyclerView rv_video_list;

        private LinearLayout ll_share_url;
        private TextView tv_share_desc;
        private ImageView iv_thumbnail;


        /**
         * Each cast must match the view class used in the layout, or a ClassCastException is
         * thrown when the holder is created.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            this.ll_post_item_view = (LinearLayout) convertView.findViewById(R.id.ll_post_item_view);
            this.ll_header_view = (LinearLayout) convertView.findViewById(R.id.ll_header_view);
            this.ll_head_view = (LinearLayout) convertView.findViewById(R.id.ll_head_view);
            this.iv_header_icon = (ImageView) convertView.findViewById(R.id.iv_header_icon);
            this.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
            this.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            this.tv_post_user_name = (TextView) convertView.findViewById(R.id.tv_post_user_name);
            this.tv_post_user_role = (TextView) convertView.findViewById(R.id.tv_post_user_role);
            this.tv_post_time = (TextView) convertView.findViewById(R.id.tv_post_time);
            this.tv_post_type = (TextView) convertView.findViewById(R.id.tv_post_type);
            this.iv_post_type = (ImageView) convertView.findViewById(R.id.iv_post_type);
            this.tv_post_state = (TextView) convertView.findViewById(R.id.tv_post_state);
            this.tv_post_content = (TextView) convertView.findViewById(R.id.tv_post_content);
            this.ll_post_images_view = (LinearLayout) convertView.findViewById(R.id.ll_post_images_view);
            this.iv_post_image_one = (ImageView) convertView.findViewById(R.id.iv_post_image_one);
            this.iv_post_image_two = (ImageView) convertView.findViewById(R.id.iv_post_image_two);
            this.iv_post_image_three = (ImageView) convertView.findViewById(R.id.iv_post_image_three);
            this.fl_video_view = (FrameLayout) convertView.findViewById(R.id.fl_video_view);
            this.iv_video_image = (ImageView) convertView.findViewById(R.id.iv_video_image);
            this.iv_play_video = (ImageView) convertView.findViewById(R.id.iv_play_video);
            this.tv_post_click_count = (TextView) convertView.findViewById(R.id.tv_post_click_count);
            this.ll_post_up_view = (LinearLayout) convertView.findViewById(R.id.ll_post_up_view);
            this.iv_post_up = (ImageView) convertView.findViewById(R.id.iv_post_up);
            this.tv_post_up_count = (TextView) convertView.findViewById(R.id.tv_post_up_count);
            this.tv_post_share_count = (TextView) convertView.findViewById(R.id.tv_post_share_count);
            this.ll_post_reply_count_view = (LinearLayout) convertView.findViewById(R.id.ll_post_reply_count_view);
            this.iv_post_reply = (ImageView) convertView.findViewById(R.id.iv_post_reply);
            this.tv_post_reply_count = (TextView) convertView.findViewById(R.id.tv_post_reply_count);
            this.ll_post_share_view = (LinearLayout) convertView.findViewById(R.id.ll_post_share_view);
            this.iv_post_share = (ImageView) convertView.findViewById(R.id.iv_post_share);
            this.tv_post_down_count = (TextView) convertView.findViewById(R.id.tv_post_down_count);
            this.tv_post_delete = (TextView) convertView.findViewById(R.id.tv_post_delete);
            this.ll_post_reply_view = (LinearLayout) convertView.findViewById(R.id.ll_post_reply_view);
            this.ll_reply_1 = (LinearLayout) convertView.findViewById(R.id.ll_reply_1);
            this.tv_reply_user_1 = (TextView) convertView.findViewById(R.id.tv_reply_user_1);
            this.tv_reply_content_1 = (TextView) convertView.findViewById(R.id.tv_reply_content_1);
            this.ll_reply_2 = (LinearLayout) convertView.findViewById(R.id.ll_reply_2);
            this.tv_reply_user_2 = (TextView) convertView.findViewById(R.id.tv_reply_user_2);
            this.tv_reply_content_2 = (TextView) convertView.findViewById(R.id.tv_reply_content_2);
            this.ll_reply_3 = (LinearLayout) convertView.findViewById(R.id.ll_reply_3);
            this.tv_reply_user_3 = (TextView) convertView.findViewById(R.id.tv_reply_user_3);
            this.tv_reply_content_3 = (TextView) convertView.findViewById(R.id.tv_reply_content_3);
            this.ll_reply_more = (LinearLayout) convertView.findViewById(R.id.ll_reply_more);
            this.ll_share_url = convertView.findViewById(R.id.ll_share_url);
            this.tv_share_desc = convertView.findViewById(R.id.tv_share_desc);
            this.iv_thumbnail = convertView.findViewById(R.id.iv_thumbnail);

            this.ll_post_ad_view = (LinearLayout) convertView.findViewById(R.id.ll_post_ad_view);
            this.tv_ad_title = (TextView) convertView.findViewById(R.id.tv_ad_title);
            this.iv_ad_bg = (ImageView) convertView.findViewById(R.id.iv_ad_bg);
            this.tv_ad_time = (TextView) convertView.findViewById(R.id.tv_ad_time);

            this.refresh = (HorizontalRefreshLayout) convertView.findViewById(R.id.refresh);
            this.ll_post_video_view = (LinearLayout) convertView.findViewById(R.id.ll_post_video_view);
            this.rv_video_list = (RecyclerView) convertView.findViewById(R.id.rv_video_list);

            this.ll_post_type = (LinearLayout) convertView.findViewById(R.id.ll_post_type);
        }
    }

    /**
     * Draws its bitmap at the origin once one is set and draws nothing before that. It can
     * therefore sit in an image span until a download finishes.
     */
    public class URLDrawable extends BitmapDrawable {

        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    /**
     * An Html.ImageGetter that returns an empty URLDrawable at once and fills it when Universal
     * Image Loader finishes. HTML text can therefore render before its images arrive.
     */
    public class URLImageParser implements Html.ImageGetter {

        TextView mTextView;

        public URLImageParser(TextView text) {
            this.mTextView = text;
        }

        @Override
        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Bounds start empty, so the span takes no space until they are set to the
                    // bitmap's size here.
                    urlDrawable.bitmap = loadedImage;
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    // Setting the same text again makes the TextView lay the span out again with
                    // its new bounds; invalidate alone only redraws.
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText());
                }
            });

            return urlDrawable;
        }

    }

    /**
     * An Html.TagHandler that makes an image at the end of the output tappable by covering it with
     * a ClickableImage span.
     */
    public class MyTagHandler implements Html.TagHandler {

        private Context myContext;

        public MyTagHandler(Context context) {
            // Holds the application context rather than the context that was passed in.
            myContext = context.getApplicationContext();
        }

        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Tag matching ignores case, using the default locale.
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();

                // Expects an ImageSpan covering the last character of the output; the first match
                // supplies the image URL.
                ImageSpan[] images = output.getSpans(len - 1, len,
                        ImageSpan.class);


                String imgURL = images[0].getSource();

                // The clickable span covers the same single character as the image span.
                output.setSpan(new ClickableImage(myContext, imgURL), len - 1, len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * A click span that opens a preview for one image URL.
         */
        private class ClickableImage extends ClickableSpan {
            private String url;
            private Context context;

            public ClickableImage(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            /**
             * Starts ImagePreviewActivity with the URL under "imageUrl", launched through the
             * adapter's mContext.
             */
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("imageUrl", url);
                intent.setClass(mContext, ImagePreviewActivity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
