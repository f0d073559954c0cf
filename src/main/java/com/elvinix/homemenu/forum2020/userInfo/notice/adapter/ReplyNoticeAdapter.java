/*
 * Binds reply notifications to rows of a RecyclerView list, one ReplyNoticeBean per row. For each
 * notice, onBindViewHolder first decides whose reply the row shows. An empty replyReplyCode
 * selects the first-level reply fields; otherwise it selects the second-level reply fields and
 * also quotes the first-level reply. The original post is shown by its title or, failing that, by
 * its HTML content. URLImageParser fills each inline image asynchronously into a URLDrawable, and
 * every image span is wrapped in a ClickableImage that opens ImagePreviewActivity. Taps on the row
 * or on the replier's avatar, name, level or role are passed to OnItemClickListener as a PostBean
 * holding either the post code or the replier's details.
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
import android.text.Spannable;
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
import com.elvinix.R;
import com.elvinix.aiservice.ImagePreviewActivity;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ReplyNoticeBean;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class ReplyNoticeAdapter extends RecyclerView.Adapter<ReplyNoticeAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied; setDataList swaps it, and getItemCount and onBindViewHolder
     * read it directly.
     */
    private List<ReplyNoticeBean> mData;
    private Context mContext;
    /**
     * May stay null; every click handler checks it at click time, so a listener set after binding
     * still receives clicks.
     */
    private OnItemClickListener mListener;
    private LayoutInflater mInflater;

    public ReplyNoticeAdapter(Context context, List<ReplyNoticeBean> dataList) {
        this.mContext = context;
        this.mData = dataList;
        // Built once here so that every onCreateViewHolder call reuses the same inflater.
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = mInflater.inflate(R.layout.item_forum_2020_reply_notice_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A non-recyclable holder keeps its views out of reuse by other positions, so views hidden
        // below with GONE never carry over to another notice.
        holder.setIsRecyclable(false);
        final ReplyNoticeBean replyNoticeBean = mData.get(position);
        // These defaults stay in place wherever a decode below throws: the default user name, an
        // empty avatar, code and level, and a bare reply prefix.
        List<String> currentReplyUserRoleList = null;
        String currentReplyUserName = "三一用户";
        String currentReplyUserHeaderIco = "";
        String currentReplyUserCode = "";
        String currentReplyUserLevel = "";
        String currentReplyUserRoleNames = "";
        String replyReplyContent = "回复 三一用户 : ";
        String replyContent = "";

        // An empty replyReplyCode means the notice is a direct reply, so the *Reply getters
        // describe the replier; otherwise the *ReplyReply getters describe the replier, and the
        // *Reply fields become the quoted earlier reply.
        if (StringUtils.isEmpty(replyNoticeBean.getReplyReplyCode())) {
            // If decoding throws, currentReplyUserName keeps its default value.
            try {
                currentReplyUserName = !StringUtils.isEmpty(replyNoticeBean.getNickName()) ? ForumUtils.contentUrlDecode(replyNoticeBean.getNickNameReply()) : "三一用户";
            } catch (Exception e) {

            }
            currentReplyUserHeaderIco = StringUtils.checkEmpty(replyNoticeBean.getHeadIcoReply());
            currentReplyUserCode = replyNoticeBean.getUserCodeReply();
            currentReplyUserLevel = StringUtils.checkEmpty(replyNoticeBean.getUserLevelReply());
            // The role list is assigned only when it is non-empty, so the click callbacks receive
            // null rather than an empty list.
            if (replyNoticeBean.getRoleNameReply() != null && replyNoticeBean.getRoleNameReply().size() > 0) {
                currentReplyUserRoleList = replyNoticeBean.getRoleNameReply();
                currentReplyUserRoleNames = TextUtils.join(",", replyNoticeBean.getRoleNameReply());
            } else {
                currentReplyUserRoleNames = "";
            }
            try {
                // For example, nickname "A" and content "hi" give "回复 A : hi". If decoding the
                // nickname throws, the default name is used with the content. If the content also
                // throws, only the prefix with the default name remains.
                replyReplyContent = "回复 " + ForumUtils.contentUrlDecode(replyNoticeBean.getNickName()) + " : " + ForumUtils.contentUrlDecode(replyNoticeBean.getContentReply());
            } catch (Exception e) {
                try {
                    replyReplyContent = "回复 " + "三一用户" + " : " + ForumUtils.contentUrlDecode(replyNoticeBean.getContentReply());
                } catch (Exception ee) {
                    replyReplyContent = "回复 " + "三一用户" + " : ";
                }
            }
            // A direct reply has no quoted earlier reply, so that line is hidden and its text left
            // empty.
            holder.tv_reply_content.setVisibility(View.GONE);
            replyContent = "";
        } else {
            try {
                currentReplyUserName = !StringUtils.isEmpty(replyNoticeBean.getNickNameReplyReply()) ? ForumUtils.contentUrlDecode(replyNoticeBean.getNickNameReplyReply()) : "三一用户";
            } catch (Exception e) {

            }
            currentReplyUserHeaderIco = StringUtils.checkEmpty(replyNoticeBean.getHeadIcoReplyReply());
            currentReplyUserCode = replyNoticeBean.getUserCodeReplyReply();
            currentReplyUserLevel = StringUtils.checkEmpty(replyNoticeBean.getUserLevelReplyReply());
            // There is no else here; the role names keep their initial empty string.
            if (replyNoticeBean.getRoleNameReplyReply() != null && replyNoticeBean.getRoleNameReplyReply().size() > 0) {
                currentReplyUserRoleList = replyNoticeBean.getRoleNameReplyReply();
                currentReplyUserRoleNames = TextUtils.join(",", replyNoticeBean.getRoleNameReplyReply());
            }
            try {
                replyReplyContent = "回复 " + ForumUtils.contentUrlDecode(replyNoticeBean.getNickNameReplyReply()) + " : " + ForumUtils.contentUrlDecode(replyNoticeBean.getContentReplyReply());
            } catch (Exception e) {
                try {
                    replyReplyContent = "回复 " + "三一用户" + " : " + ForumUtils.contentUrlDecode(replyNoticeBean.getContentReplyReply());
                } catch (Exception ee) {
                    replyReplyContent = "回复 " + "三一用户" + " : ";
                }
            }
            // The white background is set only for second-level replies.
            holder.ll_post_detail_view.setBackgroundColor(Color.parseColor("#ffffff"));
            try {
                // The quoted first-level reply is built with the same three-step fallback as
                // replyReplyContent and is shown in tv_reply_content.
                replyContent = "回复 " + ForumUtils.contentUrlDecode(replyNoticeBean.getNickName()) + " : " + ForumUtils.contentUrlDecode(replyNoticeBean.getContentReply());
            } catch (Exception e) {
                try {
                    replyContent = "回复 " + "三一用户" + " : " + ForumUtils.contentUrlDecode(replyNoticeBean.getContentReply());
                } catch (Exception ee) {
                    replyContent = "回复 " + "三一用户" + " : ";
                }
            }
            holder.tv_reply_content.setVisibility(View.VISIBLE);
        }

        //-- 设置图片和视频封面图
        if (replyNoticeBean.getPictures() != null && replyNoticeBean.getPictures().size() > 0) {
            // Only the first picture is used. Pictures take priority over the video cover, and
            // with neither present the thumbnail is hidden.
            String imageUrl = replyNoticeBean.getPictures().get(0);
            GlideUtil.LoadImage(mContext, imageUrl, R.mipmap.img_default_sany, holder.iv_post_image);
        } else if (!StringUtils.isEmpty(replyNoticeBean.getVideoPic())) {
            GlideUtil.LoadImage(mContext, replyNoticeBean.getVideoPic(), R.mipmap.img_default_sany, holder.iv_post_image);
        } else {
            holder.iv_post_image.setVisibility(View.GONE);
        }
        //-- 回复用户名
        try {
            // Shows the post author's decoded nickname; any decode failure falls back to the
            // default name.
            holder.tv_post_user.setText(ForumUtils.contentUrlDecode(replyNoticeBean.getNickName()));
        } catch (Exception e) {
            holder.tv_post_user.setText("三一用户");
        }

        //-- 回复帖子标题或内容
        try {
            // A non-empty title is shown as plain text. Otherwise the HTML content is rendered
            // with images and tappable spans. Any exception in either path is swallowed and leaves
            // tv_post_content as it was.
            boolean isPost = !StringUtils.isEmpty(replyNoticeBean.getPostTitle());
            if (isPost) {
                holder.tv_post_content.setText(StringUtils.checkEmpty(replyNoticeBean.getPostTitle()));
            } else {
                //-- 初始化ImageLoader
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
                // The ImageLoader must be initialised before this parser calls loadImage; the
                // parser redraws tv_post_content once each image arrives.
                URLImageParser p = new URLImageParser(holder.tv_post_content);
                //-- 处理<img>标签的点击
                MyTagHandler myTagHandler = new MyTagHandler(mContext);
                Spanned htmlSpan = Html.fromHtml(replyNoticeBean.getContent(), p, myTagHandler);
                SpannableStringBuilder clickableSpan = new SpannableStringBuilder(htmlSpan);
                // Every ImageSpan gets a ClickableImage over exactly the same range. For example,
                // an image spanning characters 5 to 6 gets a click span from 5 to 6 with the same
                // source URL.
                for (ImageSpan image : clickableSpan.getSpans(0, clickableSpan.length(), ImageSpan.class)) {
                    clickableSpan.setSpan(myTagHandler.new ClickableImage(mContext, image.getSource()), clickableSpan.getSpanStart(image), clickableSpan.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tv_post_content.setText(clickableSpan);
                // Without LinkMovementMethod, the TextView would not pass taps to the
                // ClickableSpans.
                holder.tv_post_content.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
        }

        //-- 回复用户信息
        holder.tv_post_user_name.setText(currentReplyUserName);
        holder.tv_level.setText(currentReplyUserLevel);
        // The avatar falls back to forum_head_default when the URL is empty or fails to load.
        GlideUtil.LoadTestImage(mContext, currentReplyUserHeaderIco, R.mipmap.forum_head_default, holder.iv_header_icon);
        holder.tv_post_user_role.setText(currentReplyUserRoleNames);
        //-- 回复内容
        holder.tv_reply_reply_content.setText(replyReplyContent);
        holder.tv_reply_content.setText(replyContent);


        //-- 点击项
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    PostBean postBean = new PostBean();
                    postBean.setPostCode(replyNoticeBean.getPostCode());
                    mListener.onGoForPostDetail(holder.itemView, position, postBean);
                }
            }
        });

        //-- 供点击回调使用的用户信息
        final String finalCurrentReplyUserCode = currentReplyUserCode;
        final String finalCurrentReplyUserHeaderIco = currentReplyUserHeaderIco;
        final String finalCurrentReplyUserName = currentReplyUserName;
        final List<String> finalCurrentReplyUserRoleList = currentReplyUserRoleList;

        //-- 头像
        holder.iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    PostBean postBean = new PostBean();
                    postBean.setUserCode(finalCurrentReplyUserCode);
                    postBean.setHeadIco(finalCurrentReplyUserHeaderIco);
                    postBean.setNickName(finalCurrentReplyUserName);
                    postBean.setRoleName(finalCurrentReplyUserRoleList);
                    mListener.onGoUserInfoDetail(holder.itemView, position, postBean);
                }
            }
        });

        //-- 用户名称
        holder.tv_post_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    PostBean postBean = new PostBean();
                    postBean.setUserCode(finalCurrentReplyUserCode);
                    postBean.setHeadIco(finalCurrentReplyUserHeaderIco);
                    postBean.setNickName(finalCurrentReplyUserName);
                    postBean.setRoleName(finalCurrentReplyUserRoleList);
                    mListener.onGoUserInfoDetail(holder.itemView, position, postBean);
                }
            }
        });

        //-- 用户等级
        holder.tv_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    PostBean postBean = new PostBean();
                    postBean.setUserCode(finalCurrentReplyUserCode);
                    postBean.setHeadIco(finalCurrentReplyUserHeaderIco);
                    postBean.setNickName(finalCurrentReplyUserName);
                    postBean.setRoleName(finalCurrentReplyUserRoleList);
                    mListener.onGoUserInfoDetail(holder.itemView, position, postBean);
                }
            }
        });
        //-- 角色名称
        holder.tv_post_user_role.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    PostBean postBean = new PostBean();
                    postBean.setUserCode(finalCurrentReplyUserCode);
                    postBean.setHeadIco(finalCurrentReplyUserHeaderIco);
                    postBean.setNickName(finalCurrentReplyUserName);
                    postBean.setRoleName(finalCurrentReplyUserRoleList);
                    mListener.onGoUserInfoDetail(holder.itemView, position, postBean);
                }
            }
        });

    }

    /**
     * Cancels pending Glide loads on both image views so that a late load does not land in a view
     * that is being reused; any error from Glide is ignored.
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
        // Reads mData directly, so the list must be non-null.
        return mData.size();
    }


    /**
     * Replaces the list reference and redraws every row, because there is no item-level diff.
     */
    public void setDataList(List<ReplyNoticeBean> dataList) {
        this.mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once at creation, so binding does not repeat findViewById.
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
            ll_head_view = itemView.findViewById(R.id.ll_head_view);
            ll_post_view = itemView.findViewById(R.id.ll_post_view);
            ll_post_detail_view = itemView.findViewById(R.id.ll_post_detail_view);

            tv_post_user_name = itemView.findViewById(R.id.tv_post_user_name);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_post_user_role = itemView.findViewById(R.id.tv_post_user_role);
            tv_reply_reply_content = itemView.findViewById(R.id.tv_reply_reply_content);
            tv_reply_content = itemView.findViewById(R.id.tv_reply_content);
            tv_post_user = itemView.findViewById(R.id.tv_post_user);
            tv_post_content = itemView.findViewById(R.id.tv_post_content);

            iv_header_icon = itemView.findViewById(R.id.iv_header_icon);
            iv_post_image = itemView.findViewById(R.id.iv_post_image);
        }
    }

    /**
     * The host implements this interface to handle navigation. The position passed is the adapter
     * position captured at bind time.
     */
    public interface OnItemClickListener {
        void onGoForPostDetail(View view, int position, PostBean postBean);

        void onGoUserInfoDetail(View view, int position, PostBean postBean);
    }

    /*
     * ImageGetter用于<img>标签
     */
    public class URLImageParser implements Html.ImageGetter {
        /**
         * The TextView is re-rendered when each image finishes loading.
         */
        TextView mTextView;

        public URLImageParser(TextView textView) {
            this.mTextView = textView;
        }

        /**
         * Returns an empty placeholder straight away, with zero bounds until loading completes.
         * The callback then sets the bitmap and sizes the bounds to it. Resetting the text makes
         * the TextView lay out the span again at the new size.
         */
        @Override
        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();

            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    urlDrawable.bitmap = loadedImage;
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText());
                }
            });
            return urlDrawable;
        }

    }

    /**
     * Draws nothing until the parser sets its bitmap. It then paints the bitmap at the top-left
     * corner, using the bounds size from the parser.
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

    /*
     * 处理<img>标签，点击图片打开预览
     */
    public class MyTagHandler implements Html.TagHandler {

        private Context myContext;

        public MyTagHandler(Context mContext) {
            // Holds the application context, which outlives the Activity.
            myContext = mContext.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                output.setSpan(new ClickableImage(myContext, imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Keeps the image URL so that a tap can open it full screen.
         */
        private class ClickableImage extends ClickableSpan {

            private String url;
            private Context context;

            public ClickableImage(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View view) {
                // Passes the URL under the "imageUrl" extra and starts ImagePreviewActivity
                // through the adapter's context.
                Intent intent = new Intent();
                intent.putExtra("imageUrl", url);
                intent.setClass(mContext, ImagePreviewActivity.class);
                mContext.startActivity(intent);
            }

        }

    }

}
