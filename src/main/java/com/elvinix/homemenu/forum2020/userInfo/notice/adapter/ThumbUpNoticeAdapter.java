/*
 * Builds the rows of a RecyclerView list of "like" notices, where each row shows who liked
 * something, what was liked and a preview of the post. onBindViewHolder reads one
 * ThumbUpNoticeBean and picks one of three row texts, for a like on the post, on a top-level reply
 * or on a nested reply, by checking which user codes are empty. When the post has no title, its
 * HTML content is rendered instead: URLImageParser returns URLDrawable placeholders that are
 * filled once ImageLoader finishes, and MyTagHandler.ClickableImage makes each image open
 * ImagePreviewActivity. Taps on the row or on the liker's header, name, level or role are passed
 * to the OnItemClickListener as a new PostBean, and setDataList swaps the backing list and redraws
 * every row.
 */
package com.elvinix.homemenu.forum2020.userInfo.notice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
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
import com.elvinix.aiservice.ImagePreviewActivity;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ThumbUpNoticeBean;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 点赞通知列表适配器
 */
public class ThumbUpNoticeAdapter extends RecyclerView.Adapter<ThumbUpNoticeAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Can be null; every click handler checks it at click time, so taps do nothing until
     * setOnItemClickListener is called.
     */
    private OnItemClickListener mListener;
    private Context mContext;
    /**
     * Holds the caller's list reference, not a copy; getItemCount and onBindViewHolder read it
     * directly, so outside changes need a notify call to show up.
     */
    private List<ThumbUpNoticeBean> mData;

    public ThumbUpNoticeAdapter(Context context, List<ThumbUpNoticeBean> datas) {
        this.mContext = context;
        this.mData = datas;
        // Created once from the constructor context and reused by onCreateViewHolder for every
        // row.
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * item 点击事件接口
     */
    public interface OnItemClickListener {
        /**
         * 跳转去 帖子详情
         */
        void onGoForPostDetail(View view, int i, PostBean data);

        /**
         * 跳转去 用户详情
         */
        void onGoUserInfoDetail(View view, int i, PostBean data);

    }

    /**
     * 为接口设置监听的方法
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; because handlers read the field when clicked, rows that
        // are already bound also use the new one.
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = mInflater.inflate(R.layout.item_forum_2020_reply_notice_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Stops RecyclerView from reusing this holder's views for other positions.
        holder.setIsRecyclable(false);
        final ThumbUpNoticeBean thumbUpNoticeBean = mData.get(position);

        String currentReplyReplyContent = "";
        //如果获取失败设为默认
        String currentReplyUserName = "示例用户";
        String currentReplyContent = "";
        try {
            if (!StringUtils.isEmpty(thumbUpNoticeBean.getNickName())) {
                currentReplyUserName = ForumUtils.contentUrlDecode(thumbUpNoticeBean.getNickNameThumbUp());
            }
        } catch (Exception e) {
        }
        // Final copies so the anonymous click listeners below can capture them.
        final String finalCurrentReplyUserCode = thumbUpNoticeBean.getUserCodeThumbUp() ;
        final String finalCurrentReplyUserHeaderIco = StringUtils.checkEmpty(thumbUpNoticeBean.getHeadIcoThumbUp());
        final String finalCurrentReplyUserName = currentReplyUserName;
        String finalUserLevel = StringUtils.checkEmpty(thumbUpNoticeBean.getUserLevelThumbUp()) ;
        final List<String> finalCurrentReplyUserRoleList;
        String finalRoleName = "";
        // The role list is kept only when it is non-empty and joined with commas for display, e.g.
        // ["a","b"] gives "a,b"; a null or empty list gives "" on screen and a null role list in
        // the PostBean.
        if (thumbUpNoticeBean.getRoleNameThumbUp() != null && thumbUpNoticeBean.getRoleNameThumbUp().size() > 0) {
            finalCurrentReplyUserRoleList = thumbUpNoticeBean.getRoleNameThumbUp();
            finalRoleName = TextUtils.join(",", thumbUpNoticeBean.getRoleNameThumbUp());
        } else {
            finalCurrentReplyUserRoleList = null;
        }

        // Case choice: no reply user code means the post itself was liked; a reply code without an
        // original code means a top-level reply ("nick : content"); both codes mean a nested reply
        // ("originalNick 回复 @replyNick : content").
        if (StringUtils.isEmpty(thumbUpNoticeBean.getUserCodeReply())) {
            //赞的是帖子
            holder.tv_reply_content.setVisibility(View.GONE);
            currentReplyReplyContent = "赞了这个贴子";
        } else {
            if (StringUtils.isEmpty(thumbUpNoticeBean.getUserCodeOriginal())) {
                //赞主回复
                try {
                    currentReplyContent = ForumUtils.contentUrlDecode(thumbUpNoticeBean.getNickNameReply()) + " : " + ForumUtils.contentUrlDecode(thumbUpNoticeBean.getContentReply());
                } catch (Exception e) {
                    // If decoding the nickname fails, the reply content is shown with the
                    // placeholder name, and if that decode also fails, the placeholder prefix is
                    // shown alone.
                    try {
                        currentReplyContent = "回复 @示例用户 : " + ForumUtils.contentUrlDecode(thumbUpNoticeBean.getContentReply());
                    } catch (Exception e2) {
                        currentReplyContent = "回复 @示例用户 : ";
                    }
                }
            } else {
                //赞子回复
                try {
                    // On any decode failure currentReplyContent stays "".
                    currentReplyContent = ForumUtils.contentUrlDecode(thumbUpNoticeBean.getNickNameOriginal()) + " 回复 @" + ForumUtils.contentUrlDecode(thumbUpNoticeBean.getNickNameReply()) + " : " + ForumUtils.contentUrlDecode(thumbUpNoticeBean.getContentReply());
                } catch (Exception e) {
                }
            }
            //设置白色背景
            holder.ll_post_detail_view.setBackgroundColor(Color.parseColor("#ffffff"));
            //显示回复
            holder.tv_reply_content.setVisibility(View.VISIBLE);
            currentReplyReplyContent = "赞了这条评论";
        }

        // Thumbnail priority: first picture, then video cover, otherwise the image view is hidden;
        // the mipmap is used as the Glide placeholder.
        if(thumbUpNoticeBean.getPictures()!=null&&thumbUpNoticeBean.getPictures().size()>0) {
            String s = thumbUpNoticeBean.getPictures().get(0);
            GlideUtil.LoadImage(mContext, s, R.mipmap.img_default_sany, holder.iv_post_image);
        }else if (!StringUtils.isEmpty(thumbUpNoticeBean.getVideoPic())) {
            //显示视频封面
            GlideUtil.LoadImage(mContext, thumbUpNoticeBean.getVideoPic(), R.mipmap.img_default_sany, holder.iv_post_image);
        } else {
            //隐藏
            holder.iv_post_image.setVisibility(View.GONE);
        }

        // tv_post_user shows the decoded nickname of the post's author; the placeholder name is
        // used if decoding throws.
        try {
            holder.tv_post_user.setText(ForumUtils.contentUrlDecode(thumbUpNoticeBean.getNickName()));
        } catch (Exception e) {
            holder.tv_post_user.setText("示例用户");
        }
        try {
            // A non-empty title takes precedence; otherwise the post's HTML content is rendered
            // with its images.
            if (!StringUtils.isEmpty(thumbUpNoticeBean.getPostTitle())) {
                holder.tv_post_content.setText(StringUtils.checkEmpty(thumbUpNoticeBean.getPostTitle()));
            } else {
                // ImageLoader must be initialised before URLImageParser calls
                // ImageLoader.getInstance().loadImage.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
                URLImageParser imageParser = new URLImageParser(holder.tv_post_content);
                MyTagHandler myTagHandler = new MyTagHandler(mContext);
                // Html.fromHtml asks imageParser for a drawable for each img source, and the tag
                // handler gets tags that Html does not handle itself.
                Spanned htmlSpan = Html.fromHtml(thumbUpNoticeBean.getContent(), imageParser, myTagHandler);
                SpannableStringBuilder clickableSpan = new SpannableStringBuilder(htmlSpan);
                // Each ImageSpan's range also gets a ClickableImage carrying that image's source
                // URL, so tapping the picture opens the preview.
                for (ImageSpan imageSpan : clickableSpan.getSpans(0, clickableSpan.length(), ImageSpan.class)) {
                    clickableSpan.setSpan(myTagHandler.new ClickableImage(mContext, imageSpan.getSource()), clickableSpan.getSpanStart(imageSpan), clickableSpan.getSpanEnd(imageSpan), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                holder.tv_post_content.setText(clickableSpan);
                // Without LinkMovementMethod, touches never reach the ClickableSpan onClick
                // methods.
                holder.tv_post_content.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {

        }





        // The values computed above are written to the views only at this point, after every
        // fallback has been applied.
        holder.tv_post_user_name.setText(currentReplyUserName);
        holder.tv_level.setText(finalUserLevel);
        GlideUtil.LoadTestImage(mContext, finalCurrentReplyUserHeaderIco, R.mipmap.forum_head_default, holder.iv_header_icon);
        holder.tv_post_user_role.setText(finalRoleName);
        holder.tv_reply_reply_content.setText(currentReplyReplyContent);
        holder.tv_reply_content.setText(currentReplyContent);

        // A row tap sends a PostBean holding only the post code to onGoForPostDetail; position is
        // the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback enter and exit wrap the listener call in try/finally, so exit and
                // trackViewOnClick still run if the listener throws.
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        PostBean postBean = new PostBean();
                        postBean.setPostCode(thumbUpNoticeBean.getPostCode());
                        mListener.onGoForPostDetail(holder.itemView, position, postBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Header, name, level and role taps all build a fresh PostBean with the liker's code,
        // icon, name and role list and send it to onGoUserInfoDetail.
        holder.iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        PostBean postBean = new PostBean();
                        postBean.setUserCode(finalCurrentReplyUserCode);
                        postBean.setHeadIco(finalCurrentReplyUserHeaderIco);
                        postBean.setNickName(finalCurrentReplyUserName);
                        postBean.setRoleName(finalCurrentReplyUserRoleList);
                        mListener.onGoUserInfoDetail(holder.itemView, position, postBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Same user-detail payload as the header icon tap.
        holder.tv_post_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        PostBean postBean = new PostBean();
                        postBean.setUserCode(finalCurrentReplyUserCode);
                        postBean.setHeadIco(finalCurrentReplyUserHeaderIco);
                        postBean.setNickName(finalCurrentReplyUserName);
                        postBean.setRoleName(finalCurrentReplyUserRoleList);
                        mListener.onGoUserInfoDetail(holder.itemView, position, postBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Same user-detail payload as the header icon tap.
        holder.tv_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        PostBean postBean = new PostBean();
                        postBean.setUserCode(finalCurrentReplyUserCode);
                        postBean.setHeadIco(finalCurrentReplyUserHeaderIco);
                        postBean.setNickName(finalCurrentReplyUserName);
                        postBean.setRoleName(finalCurrentReplyUserRoleList);
                        mListener.onGoUserInfoDetail(holder.itemView, position, postBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Same user-detail payload as the header icon tap.
        holder.tv_post_user_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    if (mListener != null) {
                        PostBean postBean = new PostBean();
                        postBean.setUserCode(finalCurrentReplyUserCode);
                        postBean.setHeadIco(finalCurrentReplyUserHeaderIco);
                        postBean.setNickName(finalCurrentReplyUserName);
                        postBean.setRoleName(finalCurrentReplyUserRoleList);
                        mListener.onGoUserInfoDetail(holder.itemView, position, postBean);
                    }
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

    }

    /**
     * Clears Glide requests on both images so a pending load does not land in a view that is being
     * recycled; exceptions here are swallowed.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof MyViewHolder) {
                Glide.with(mContext).clear(holder.iv_header_icon);
                Glide.with(mContext).clear(holder.iv_post_image);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        // Needs a non-null list; passing null to setDataList would make this throw.
        return mData.size();
    }

    /**
     * Looks up each child view once when the holder is created, so onBindViewHolder only sets
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_head_view;
        LinearLayout ll_post_view;
        LinearLayout ll_post_detail_view;
        TextView tv_post_user_name;
        TextView tv_level;
        TextView tv_post_user_role;
        TextView tv_reply_reply_content;
        TextView tv_reply_content;

        TextView tv_post_user;
        TextView tv_post_content;
        ImageView iv_header_icon;
        ImageView iv_post_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_head_view = (LinearLayout) itemView.findViewById(R.id.ll_head_view);
            ll_post_view = (LinearLayout) itemView.findViewById(R.id.ll_post_view);
            ll_post_detail_view = (LinearLayout) itemView.findViewById(R.id.ll_post_detail_view);
            tv_post_user_name = (TextView) itemView.findViewById(R.id.tv_post_user_name);

            tv_level = (TextView) itemView.findViewById(R.id.tv_level);

            tv_post_user_role = (TextView) itemView.findViewById(R.id.tv_post_user_role);

            tv_reply_reply_content = (TextView) itemView.findViewById(R.id.tv_reply_reply_content);
            tv_reply_content = (TextView) itemView.findViewById(R.id.tv_reply_content);

            tv_post_user = (TextView) itemView.findViewById(R.id.tv_post_user);
            tv_post_content = (TextView) itemView.findViewById(R.id.tv_post_content);
            iv_header_icon = (ImageView) itemView.findViewById(R.id.iv_header_icon);
            iv_post_image = (ImageView) itemView.findViewById(R.id.iv_post_image);
        }
    }


    /**
     * Replaces the list reference and redraws all rows; no item-level change events are sent.
     */
    public void setDataList(List<ThumbUpNoticeBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Returns an empty URLDrawable at once and fills it in asynchronously, so Html.fromHtml never
     * waits on the network.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView textView) {
            mTextView = textView;
        }

        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The drawable has zero bounds until the bitmap arrives, so the image takes no
                    // space; a 300x200 bitmap then gets bounds 0,0,300,200.
                    urlDrawable.bitmap = loadedImage;
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    // redraw the image by invalidating the container
                    mTextView.invalidate();
                    // This is to force your TextView to refresh
                    mTextView.setText(mTextView.getText());
                }
            });
            return urlDrawable;
        }
    }

    /**
     * Draws the loaded bitmap at the top-left of its bounds using the drawable's paint, and draws
     * nothing until the bitmap is set.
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
     * 为 img 标签添加点击预览
     */
    public class MyTagHandler implements Html.TagHandler {

        private Context myContext;

        public MyTagHandler(Context context) {
            // Stores the application context rather than the context it was given.
            myContext = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Called for both the opening and the closing tag; for img in any letter case, it
            // takes the ImageSpan over the last character of output and lays a ClickableImage over
            // that one-character range.
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                ImageSpan[] spans = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = spans[0].getSource();
                output.setSpan(new ClickableImage(myContext, imgURL), len - 1, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
        }

        /**
         * Tapping opens ImagePreviewActivity with the image URL in the "imageUrl" extra.
         */
        private class ClickableImage extends ClickableSpan {
            private Context context;
            private String url;

            public ClickableImage(Context c, String url) {
                this.context = c;
                this.url = url;
            }

            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent();
                mIntent.putExtra("imageUrl", url);
                // The preview is started with the adapter's mContext.
                mIntent.setClass(mContext, ImagePreviewActivity.class);
                mContext.startActivity(mIntent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }
    }
}
