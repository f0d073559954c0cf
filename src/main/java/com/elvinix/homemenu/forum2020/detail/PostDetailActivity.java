/*
 * Shows one forum post with its paged replies. It loads the data through the presenter and draws
 * the result into a list header and a reply list. initData reads the PostBean passed in, builds
 * the adapter and header, and fires the first requests. The presenter then answers through the
 * View callbacks, such as showPostReplyList, showIsLike, the update methods, isNeedVerify and the
 * follow callbacks. rowStart is the shared page counter. Sending a reply is a two-step flow: the
 * pending ReplyBean and isReplyPost are stored, needVerify is asked, and isNeedVerify either shows
 * a slider captcha or sends at once.
 */
package com.elvinix.homemenu.forum2020.detail;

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
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.detail.adapter.PostDetailAdapter;
import com.elvinix.homemenu.forum2020.detail.adapter.PostImageAdapter;
import com.elvinix.homemenu.forum2020.detail.bean.PostDetailBean;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyReplyBean;
import com.elvinix.homemenu.forum2020.detail.pop.UserActionPop;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.http.URL_V3;
import com.elvinix.memenu.callerorder.report.adapter.CommentChooseAdapter;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.elvinix.web.TcWebViewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.hawk.Hawk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;
import org.xml.sax.XMLReader;

/**
 * 帖子详情
 */
public class PostDetailActivity extends BaseRxActivity implements PostDetailContract.View {

    /**
     * Page number sent with every detail request. It starts at 1, goes back to 1 on
     * pull-to-refresh and after a successful reply, and rises by one for each load-more.
     * showPostReplyList checks it to decide whether to start a new reply list or append to the
     * current one.
     */
    private int rowStart = 1;
    /**
     * Page size sent with each request. showPostReplyList compares the returned reply count
     * against it: fewer than 10 replies means the last page was reached, so load-more is switched
     * off.
     */
    private int pageSize = 10;

    private RecyclerView cl_post_detail;
    private MaterialRefreshLayout mrl_refresh_view;
    private LinearLayout ll_reply_up_view;
    private ImageView iv_reply_up;
    private TextView tv_reply_up_count;
    private LinearLayout ll_reply_down_view;
    private ImageView iv_reply_down;
    private TextView tv_reply_down_count;
    private EditText et_reply_message;
    private TextView tv_send;
    /**
     * PostBean taken from the intent extra "postData". It supplies the post code for every
     * presenter request, plus the share URL, thumbnail and topic fields used by
     * showShareUrlContent.
     */
    private PostBean postData;

    private PostDetailAdapter postDetailAdapter;

    private PostDetailContract.Presenter mPresenter;

    private ImageView iv_post_up;
    private TextView tv_post_up_count;
    private ImageView iv_post_thumb_down;
    private TextView tv_post_down_count;
    private ImageView iv_vip;
    private TextView tv_post_user_name;
    private TextView tv_post_user_role;
    private TextView tv_post_time;
    private TextView tv_post_view_count;
    private GridView gv_image_list;
    private TextView tv_post_content;
    private TextView tv_post_type;

    private FrameLayout fl_video_view;
    private ImageView iv_video_image;
    private ImageView iv_play_video;

    /**
     * Latest post detail from the server; it stays null until the first showPostReplyList call.
     * The send branch of onClick returns early while it is null. The header click listeners read
     * it at click time, so they always see the newest value.
     */
    private PostDetailBean postDetailData;

    /**
     * Current user's code read from Hawk under "uniquecode". It is compared with the post author's
     * code to hide the follow button on one's own post, and it is appended to share URLs.
     */
    private String uid;
    private String commentValue;

    private ImageView iv_more;
    private UserActionPop userActionPop;

    /**
     * Reply rows shown by the adapter. The positions passed to the adapter callbacks and to the
     * update methods index into this list, so it must stay the same list the adapter last received
     * through setDataList.
     */
    private List<ReplyBean> replyList;
    /**
     * Reply waiting to be sent between the needVerify request and doReply. It is overwritten by
     * each new send, whether from the bottom bar or from the reply dialog.
     */
    private com.elvinix.homemenu.forum2020.home.bean.ReplyBean tempReplyData;
    /**
     * Row index of the reply being answered. It is set only on the reply-to-reply path and passed
     * to replyReply so the result can be tied to that row.
     */
    private int tempPosition;

    private PostImageAdapter postImageAdapter;

    private View pop_shadow;

    private LinearLayout ll_post_share_view;
    private LinearLayout ll_post_up_view;
    private LinearLayout ll_post_thumb_down;
    private TextView tv_post_share_count;
    private AppBarLayout tv_title;

    private LinearLayout ll_share_url;
    private TextView tv_share_desc;
    private ImageView iv_thumbnail;

    private WebView wb_post_content;
    private ImageView iv_post_type;
    private TextView tv_level;
    private ImageView iv_header_icon;
    private ImageView iv_post_favor;

    private TextView tv_follow;
    /**
     * Mirror of the server's follow state for the post author. onClick reads it to choose between
     * unfollow (code 2, after confirmation) and follow (code 1).
     */
    private boolean isFollowUser = false;
    /**
     * Mirror of the server's favourite state for this post. onClick uses it to send action 2
     * (remove) when true or 1 (add) when false.
     */
    private boolean isLike = false;

    // 使用BottomSheetDialog
    private BottomSheetDialog mCommentBottomSheetDialog;
    /**
     * Reason entries built from commentItems by initCommentBottomSheetDialog. A select flag of 1
     * marks the one chosen entry.
     */
    private ArrayList<ItemInfo<CommentItemBean>> commentList = new ArrayList<ItemInfo<CommentItemBean>>();
    /**
     * Name of the reason last tapped in the sheet's grid; it stays empty until a reason is tapped.
     */
    private String commentItem = "";
    private EditText et_comment_reason;
    private TextView tv_comment_commit;
    private TextView tv_dialog_title;

    // 举报类型
    private String[] commentItems = new String[]{"重复内容", "内容质量差", "垃圾广告", "低俗色情", "辱骂攻击", "其他违规信息"};
    private CustomGridView gv_evaluation_comment;
    private CommentChooseAdapter<CommentItemBean> commentAdapter;
    /**
     * Which sheet action is open: 0 for report and 1 for block. It is set by the popup selection
     * just before the sheet is shown.
     */
    private int actionType;

    /**
     * Picks the presenter call in doReply. It is true for a reply to the post from the bottom bar,
     * and false for a reply to a nested reply from the dialog. It is set before needVerify so the
     * choice survives the captcha step.
     */
    private boolean isReplyPost = true;

    /**
     * Inflates the screen and binds the bottom reply bar and the toolbar "more" icon. It then
     * builds the popup and the bottom sheet, whose views setListener needs.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_post_detail);
        initToolbar("贴子详情");
        cl_post_detail = getView(R.id.cl_post_detail);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showPostReplyList turns it off or on again for each page it
        // receives.
        mrl_refresh_view.setLoadMore(true);
        ll_reply_up_view = getView(R.id.ll_reply_up_view);
        iv_reply_up = getView(R.id.iv_reply_up);
        tv_reply_up_count = getView(R.id.tv_reply_up_count);
        ll_reply_down_view = getView(R.id.ll_reply_down_view);
        iv_reply_down = getView(R.id.iv_reply_down);
        tv_reply_down_count = getView(R.id.tv_reply_down_count);
        et_reply_message = getView(R.id.et_reply_message);
        tv_send = getView(R.id.tv_send);

        // The toolbar's right icon acts as the "more" button; onClick matches it by the id
        // iv_toolbar_right.
        iv_more = getView(R.id.iv_toolbar_right);
        iv_more.setImageResource(R.mipmap.ic_device_more);
        pop_shadow = getView(R.id.pop_shadow);
        tv_title = getView(R.id.tv_title);
        iv_post_favor = getView(R.id.iv_post_favor);

        initPopView();
        initCommentBottomSheetDialog();
    }

    /**
     * Creates the popup menu. It reports an action index: 0 and 1 both open the same bottom sheet
     * but with a different title and actionType, and any other index does nothing. The isShowing
     * check stops a second show call on an open sheet. The dismiss listener hides the dim shadow
     * that showMorePopupWindow made visible.
     */
    private void initPopView() {
        userActionPop = new UserActionPop(this);
        userActionPop.setOnSelectListener(action -> {
            if (action == 0) {
                // 我要举报
                actionType = 0;
                tv_dialog_title.setText("我要举报");
                if (!mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.show();
                }
            } else if (1 == action) {
                // 我想屏蔽
                actionType = 1;
                tv_dialog_title.setText("我想屏蔽");
                if (!mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.show();
                }
            }
        });
        userActionPop.setOnDismissListener(() -> pop_shadow.setVisibility(View.GONE));
    }

    /**
     * Requires the launching intent to carry a PostBean under "postData". The adapter is created
     * before setUpListHeader because the header is handed to that adapter. Then three requests go
     * out: record a view, fetch the favourite state, and fetch page 1 of the detail with its
     * replies.
     */
    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        postData = (PostBean) getIntent().getExtras().getSerializable("postData");
        mPresenter = new PostDetailPresenter(this);
        replyList = new ArrayList<ReplyBean>();
        postDetailAdapter = new PostDetailAdapter(this, replyList, uid);
        cl_post_detail.setAdapter(postDetailAdapter);
        cl_post_detail.setLayoutManager(new LinearLayoutManager(this));
        cl_post_detail.addItemDecoration(new SpaceItemDecoration(5));
        setUpListHeader();
        mPresenter.viewDetails(postData.getPostCode());
        mPresenter.fetchIsLike(postData.getPostCode());
        mPresenter.fetch2020PostDetail(rowStart, pageSize, postData.getPostCode());
    }

    /**
     * Builds the report or block sheet. Each reason string becomes an ItemInfo whose id is its
     * index plus one, so "重复内容" gets id 1 and "其他违规信息" gets id 6. commentList is cleared first so
     * a second call cannot duplicate the entries. Its commit button sends clicks to this
     * activity's onClick.
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View dialoglayout = LayoutInflater.from(this).inflate(R.layout.widget_forum_post_comment, null);
        gv_evaluation_comment = dialoglayout.findViewById(R.id.gv_evaluation_comment);
        et_comment_reason = dialoglayout.findViewById(R.id.et_comment_reason);
        tv_comment_commit = dialoglayout.findViewById(R.id.tv_comment_commit);
        tv_dialog_title = dialoglayout.findViewById(R.id.tv_dialog_title);
        commentAdapter = new CommentChooseAdapter<CommentItemBean>(mContext);
        commentList.clear();
        for (int i = 0; i < commentItems.length; i++) {
            ItemInfo<CommentItemBean> data = new ItemInfo<CommentItemBean>();
            data.setId(i + 1);
            CommentItemBean commentItemBean = new CommentItemBean();
            commentItemBean.setName(commentItems[i]);
            data.setData(commentItemBean);
            commentList.add(data);
        }
        commentAdapter.setList(commentList);
        gv_evaluation_comment.setAdapter(commentAdapter);
        tv_comment_commit.setOnClickListener(this);
        et_comment_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed before the emoji check. If emoji are found, the field is
                // replaced by the filtered, trimmed text and the cursor moves to the end. setText
                // calls this watcher again, and the loop ends once the filtered text no longer
                // contains emoji.
                String string = editable.toString().trim();
                if (EmojiFilter.isContainsEmoji(string)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String content = EmojiFilter.filterCharToNormal(string);
                    et_comment_reason.setText(content);
                    et_comment_reason.setSelection(content.length());
                }
            }
        });
        mCommentBottomSheetDialog.setContentView(dialoglayout);
    }

    /**
     * Attaches all click, text, refresh and adapter listeners. It uses postDetailAdapter from
     * initData and gv_evaluation_comment from initCommentBottomSheetDialog, so it must run after
     * both exist.
     */
    @Override
    protected void setListener() {
        ll_reply_up_view.setOnClickListener(this);
        ll_reply_down_view.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_post_favor.setOnClickListener(this);
        // Single choice: every entry is cleared, then only the tapped one is marked and its name
        // stored. For example, tapping position 2 sets commentItem to "垃圾广告" and repaints the
        // grid.
        gv_evaluation_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < commentList.size(); i++) {
                    commentList.get(i).setSelect(0);
                }
                ItemInfo<CommentItemBean> data = commentList.get(position);
                data.setSelect(1);
                commentItem = data.getData().getName();
                commentAdapter.notifyDataSetChanged();
            }
        });
        et_reply_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the reply at 500 characters. For a 520-character input, only the first 500
                // characters of the trimmed text are kept. setText calls the watcher again, but
                // the text is now 500 long, so nothing more changes. When it cuts, leading and
                // trailing spaces are also dropped because the trimmed text is written back.
                String txt = et_reply_message.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(txt))) {
                    if (txt.length() > 500) {
                        txt = txt.substring(0, 500);
                        et_reply_message.setText(txt);
                        et_reply_message.setSelection(txt.length());
                    }
                }
            }
        });
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Going back to page 1 makes showPostReplyList replace the list instead of
                // appending to it.
                rowStart = 1;
                mPresenter.fetch2020PostDetail(rowStart, pageSize, postData.getPostCode());
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Asks for the next page; showPostReplyList appends it because rowStart is no
                // longer 1.
                rowStart += 1;
                mPresenter.fetch2020PostDetail(rowStart, pageSize, postData.getPostCode());
            }
        });
        postDetailAdapter.setOnItemClickListener(new PostDetailAdapter.OnItemClickListener() {
            @Override
            public void onReplyItemUpClick(View view, int position, ReplyBean reply) {
                // A non-null, non-zero thumbUp means the user already up-voted this reply, so the
                // vote is cancelled; otherwise it is added. Type 1 is up and 2 is down. The empty
                // third argument means no nested reply is targeted. position is passed back so the
                // result callback updates the right row.
                if (reply.getThumbUp() != null && reply.getThumbUp() != 0) {
                    mPresenter.postThumbCancel(reply.getPostCode(), reply.getReplyCode(), "", 1, reply.getUserCode(), position);
                } else {
                    mPresenter.postThumb(reply.getPostCode(), reply.getReplyCode(), "", 1, reply.getUserCode(), position);
                }
            }

            @Override
            public void onReplyItemDownClick(View view, int position, ReplyBean reply) {
                // Same toggle for down-votes, using type 2 and the reply's thumbDown flag.
                if (reply.getThumbDown() != null && reply.getThumbDown() != 0) {
                    mPresenter.postThumbCancel(reply.getPostCode(), reply.getReplyCode(), "", 2, reply.getUserCode(), position);
                } else {
                    mPresenter.postThumb(reply.getPostCode(), reply.getReplyCode(), "", 2, reply.getUserCode(), position);
                }
            }

            @Override
            public void onMoreReplyClick(View view, int position, ReplyBean reply) {
                // Opens the full reply thread, passing the whole ReplyBean as a serializable
                // extra.
                Bundle bundle = new Bundle();
                bundle.putSerializable("replyData", reply);
                Intent intent = new Intent(PostDetailActivity.this, ReplyDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onReplyItemCommentClick(View view, int position, ReplyBean reply) {
            }

            @Override
            public void onReplyReplyItemClick(View view, int position, ReplyReplyBean replyReply) {
                // Reply to a nested reply. The dialog shows the quoted content; an empty or blank
                // answer shows a toast and leaves the dialog open.
                ForumReplyDialog dialog = new ForumReplyDialog(PostDetailActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("回复：" + replyReply.getContent());
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String content) {
                        if (StringUtils.isEmpty(content.trim())) {
                            ToastUtils.show("请输入回复内容");
                            return;
                        }
                        dialog.dismiss();
                        // The target is the post code plus the nested reply's reply code and its
                        // author code, so the server can attach the answer under that thread.
                        com.elvinix.homemenu.forum2020.home.bean.ReplyBean replyBean = new com.elvinix.homemenu.forum2020.home.bean.ReplyBean();
                        replyBean.setPostUniquecode(postData.getPostCode());
                        replyBean.setReplyUniquecode(replyReply.getReplyCode());
                        replyBean.setUserUniquecodeOriginal(replyReply.getReplyUserCode());
                        try {
                            // Content is URL-encoded as UTF-8 before sending, so "a b" becomes
                            // "a+b". If encoding throws, the content is sent empty.
                            replyBean.setContent(URLEncoder.encode(content.trim(), "utf-8"));
                        } catch (Exception e) {
                            replyBean.setContent("");
                        }
                        // Stores the pending reply and its row, then asks whether a captcha is
                        // needed; sending continues in isNeedVerify and doReply.
                        isReplyPost = false;
                        tempReplyData = replyBean;
                        tempPosition = position;
                        mPresenter.needVerify();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onUserInfoClick(View view, int position, ReplyBean reply) {
                // Opens the replier's profile. The role is added only for a non-empty list and is
                // joined with commas, so ["A","B"] becomes "A,B".
                Intent intent = new Intent(PostDetailActivity.this, UserInfoActivity.class);
                intent.putExtra("userUid", reply.getUserCode());
                intent.putExtra("userName", reply.getNickName());
                intent.putExtra("userHeader", reply.getHeadIco());
                if (reply.getRoleName() != null) {
                    if (reply.getRoleName().size() > 0) {
                        intent.putExtra("userRole", TextUtils.join(",", reply.getRoleName()));
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onReplyDeleteClick(View view, int position, ReplyBean reply) {
                WarningDialog dialog = new WarningDialog(PostDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting with an empty nested code tells updateDeleteReplyResult to
                        // remove the whole row at position.
                        mPresenter.deletePostOrReply(reply.getPostCode(), reply.getReplyCode(), "", position);
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onReplyReplyDeleteClick(View view, int position, ReplyBean reply, ReplyReplyBean replyReply) {
                WarningDialog dialog = new WarningDialog(PostDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing the nested reply's own code makes updateDeleteReplyResult remove
                        // only that entry inside the row at position.
                        mPresenter.deletePostOrReply(reply.getPostCode(), replyReply.getReplyCode(), replyReply.getReplyReplyCode(), position);
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Handles every click routed to this activity by view id. This covers the bottom bar, the
     * toolbar, the report sheet and the header's follow and share controls.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_reply_up_view || id == R.id.ll_reply_down_view) {

        } else if (id == R.id.tv_send) {
            // An empty or blank message shows a toast and stops. The send also waits for
            // postDetailData, because the post author's code comes from it.
            String content = et_reply_message.getText().toString();
            if (StringUtils.isEmpty(content.trim())) {
                ToastUtils.show("请输入回复内容");
                return;
            }
            if (postDetailData == null) {
                return;
            }
            com.elvinix.homemenu.forum2020.home.bean.ReplyBean replyBean = new com.elvinix.homemenu.forum2020.home.bean.ReplyBean();
            replyBean.setPostUniquecode(postData.getPostCode());
            // The reply targets the post itself, so the original user is the post's author; the
            // content is URL-encoded the same way as nested replies.
            replyBean.setUserCodeOriginal(postDetailData.getUserCode());
            try {
                replyBean.setContent(URLEncoder.encode(content.trim(), "utf-8"));
            } catch (Exception e) {
                replyBean.setContent("");
            }
            isReplyPost = true;
            tempReplyData = replyBean;
            mPresenter.needVerify();
            // The input is cleared as soon as the request path starts, not when the server
            // confirms.
            et_reply_message.setText("");
        } else if (id == R.id.iv_toolbar_right) {
            showMorePopupWindow(userActionPop);
        } else if (id == R.id.tv_comment_commit) {
            // 举报
            if (mCommentBottomSheetDialog.isShowing()) {
                mCommentBottomSheetDialog.dismiss();
            }
        } else if (id == R.id.iv_post_favor) {
            // Sends 2 to remove the favourite when it is currently set and 1 to add it; switchLike
            // flips the local state once the presenter reports success.
            if (isLike) {
                mPresenter.fetchLike(postData.getPostCode(), 2);
            } else {
                mPresenter.fetchLike(postData.getPostCode(), 1);
            }
        } else if (id == R.id.tv_follow) {
            // Unfollowing (code 2) needs a confirmation dialog, while following (code 1) is sent
            // at once. followSuccess then repaints the button.
            if (isFollowUser) {
                WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认取消关注该用户？");
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mPresenter.followUser(postDetailData.getUserCode(), 2);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                mPresenter.followUser(postDetailData.getUserCode(), 1);
            }
        } else if (id == R.id.ll_post_share_view) {
            // Picks the share title. For any userMode other than 1, the post title is used. For
            // mode 1, the decoded content is used instead, and the title stays empty if decoding
            // throws.
            String title = "";
            if (postDetailData.getUserMode() != 1) {
                title = postDetailData.getPostTitle();
            } else {
                try {
                    title = ForumUtils.contentUrlDecode(postDetailData.getContent());
                } catch (Exception e) {
                }
            }
            // The shared link is the forum share URL with postId and uid added as query
            // parameters. The share count is reported to the server only when the dialog's
            // onShared fires.
            new ShowShareDialog(this, URL_V3.FORUM_SHARE_URL + "?postId=" + postDetailData.getPostCode() + "&uid=" + uid, "在示例论坛发现一个好贴子~", title, "").setOnItemClickListener(new ShowShareDialog.OnSharedListener() {
                @Override
                public void onShared(View view) {
                    mPresenter.shareDetails(postDetailData.getPostCode());
                }
            });
        }
    }

    /**
     * Presenter callback after needVerify. When verification is needed, a slider captcha is shown
     * and the reply goes out only when it returns a non-null result. If the captcha is closed
     * without a result, nothing is sent and tempReplyData waits for the next send.
     */
    @Override
    public void isNeedVerify(boolean isNeed) {
        if (isNeed) {
            BlockPuzzleDialog dialog = new BlockPuzzleDialog(this);
            dialog.show();
            dialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(CaptchaCheckResultBean captchaCheckResultBean) {
                    if (captchaCheckResultBean != null) {
                        doReply();
                    }
                }
            });
        } else {
            doReply();
        }
    }

    /**
     * Sends the pending reply. isReplyPost was set when the send started, so the captcha step
     * cannot mix up the two kinds of reply.
     */
    private void doReply() {
        if (isReplyPost) {
            mPresenter.replyPost(tempReplyData);
        } else {
            mPresenter.replyReply(tempReplyData, tempPosition);
        }
    }

    /**
     * Works as a toggle. If the popup is already showing, it is dismissed and the local parameter
     * is set to null, which skips the show block below. Otherwise the shadow is shown and the
     * popup drops down under the app bar. Nulling the parameter changes only this local copy, not
     * the userActionPop field.
     */
    public void showMorePopupWindow(PopupWindow pop) {
        if (null != pop) {
            if (pop.isShowing()) {
                pop.dismiss();
                pop = null;
            }
        }
        if (null != pop) {
            pop_shadow.setVisibility(View.VISIBLE);
            pop.setAnimationStyle(R.style.popview_anim_style);
            pop.showAsDropDown(tv_title);
        }
    }


    @Override
    public void setPresenter(PostDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Receives one page of the detail. The header and bottom bar are redrawn from the detail on
     * every page, load-more pages included. A null reply list leaves the rows untouched. For
     * example, page 1 with 10 replies keeps load-more on, and a later page with 4 replies switches
     * it off.
     */
    @Override
    public void showPostReplyList(PostDetailBean postDataBean) {
        postDetailData = postDataBean;
        refreshHeaderData();
        List<ReplyBean> communityPostReplyDTOList = postDataBean.getCommunityPostReplyDTOList();
        if (null != communityPostReplyDTOList) {
            if (rowStart == 1) {
                // Page 1 starts a new list object, so it is handed to the adapter again below
                // through setDataList.
                replyList = new ArrayList<ReplyBean>();
            }
            int rowSize = communityPostReplyDTOList.size();
            if (rowSize < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }
            setPostData();
            replyList.addAll(communityPostReplyDTOList);
            postDetailAdapter.setDataList(replyList);
        }
        // Both indicators are stopped every time, because the callback does not track whether a
        // refresh or a load-more asked for this page.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
    }

    /**
     * Paints the bottom bar's vote controls from the post detail. A thumb flag of exactly 1 uses
     * the active icon and colour; any other value, null included, uses the idle ones. A null count
     * is shown as "0".
     */
    private void setPostData() {
        if (postDetailData.getThumbUp() != null && postDetailData.getThumbUp() == 1) {
            tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        tv_reply_up_count.setText(postDetailData.getThumbUpCount() == null ? "0" : "" + postDetailData.getThumbUpCount());

        if (postDetailData.getThumbDown() != null && postDetailData.getThumbDown() == 1) {
            tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        tv_reply_down_count.setText(postDetailData.getThumbDownCount() == null ? "0" : "" + postDetailData.getThumbDownCount());
    }

    /**
     * Inflates the post header with cl_post_detail as parent but not attached, so its layout
     * params come from the list. It then binds every header view and hands the header to the
     * adapter, which must already exist. Follow and share clicks go to onClick.
     */
    private void setUpListHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.forum_2020_post_detail_header, cl_post_detail, false);
        iv_post_type = headerView.findViewById(R.id.iv_post_type);
        tv_post_type = headerView.findViewById(R.id.tv_post_type);
        tv_follow = headerView.findViewById(R.id.tv_follow);
        tv_level = headerView.findViewById(R.id.tv_level);
        iv_header_icon = headerView.findViewById(R.id.iv_header_icon);
        tv_post_type = headerView.findViewById(R.id.tv_post_type);
        iv_post_up = headerView.findViewById(R.id.iv_post_up);
        tv_post_up_count = headerView.findViewById(R.id.tv_post_up_count);
        tv_follow.setOnClickListener(this);

        iv_post_thumb_down = headerView.findViewById(R.id.iv_post_thumb_down);
        ll_post_thumb_down = headerView.findViewById(R.id.ll_post_thumb_down);
        ll_post_up_view = headerView.findViewById(R.id.ll_post_up_view);
        ll_post_share_view = headerView.findViewById(R.id.ll_post_share_view);
        ll_post_share_view.setOnClickListener(this);
        tv_post_share_count = headerView.findViewById(R.id.tv_post_share_count);
        tv_post_down_count = headerView.findViewById(R.id.tv_post_down_count);
        iv_vip = headerView.findViewById(R.id.iv_vip);
        tv_post_user_name = headerView.findViewById(R.id.tv_post_user_name);
        tv_post_user_role = headerView.findViewById(R.id.tv_post_user_role);
        tv_post_time = headerView.findViewById(R.id.tv_post_time);
        tv_post_view_count = headerView.findViewById(R.id.tv_post_view_count);
        tv_post_content = headerView.findViewById(R.id.tv_post_content);

        wb_post_content = headerView.findViewById(R.id.wb_post_content);

        ll_share_url = headerView.findViewById(R.id.ll_share_url);
        tv_share_desc = headerView.findViewById(R.id.tv_share_desc);
        iv_thumbnail = headerView.findViewById(R.id.iv_thumbnail);
        gv_image_list = headerView.findViewById(R.id.gv_image_list);

        fl_video_view = headerView.findViewById(R.id.fl_video_view);
        iv_video_image = headerView.findViewById(R.id.iv_video_image);
        iv_play_video = headerView.findViewById(R.id.iv_play_video);

        postDetailAdapter.setHeaderView(headerView);
    }

    /**
     * Redraws the whole header from postDetailData on each page, so the click listeners set here
     * always read the newest detail. The avatar logic works like this: a non-empty head icon URL
     * is loaded with the default head as placeholder. With no icon and no nickname, the web
     * default is shown; with no icon but a nickname, the plain default is shown.
     */
    private void refreshHeaderData() {
        if (!StringUtils.isEmpty(postDetailData.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, postDetailData.getHeadIco(), R.mipmap.forum_head_default, iv_header_icon);
        } else if (StringUtils.isEmpty(postDetailData.getNickName())) {
            iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
        } else {
            iv_header_icon.setImageResource(R.mipmap.forum_head_default);
        }
        // The follow button is hidden on the user's own post. Otherwise its state is fetched again
        // on every header refresh, and showIsFollow paints the answer.
        if (uid.equals(postDetailData.getUserCode())) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
            mPresenter.fetchIsFollow(postDetailData.getUserCode());
        }
        // A server-flagged post (isServer 1) shows the VIP badge and hides the toolbar "more"
        // button.
        if (postDetailData.getIsServer() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // The nickname is URL-decoded for display. An empty name or a decoding error shows the
        // fallback "论坛用户".
        try {
            if (StringUtils.isEmpty(postDetailData.getNickName())) {
                tv_post_user_name.setText("论坛用户");
            } else {
                tv_post_user_name.setText(ForumUtils.contentUrlDecode(postDetailData.getNickName()));
            }
        } catch (Exception e) {
            tv_post_user_name.setText("论坛用户");
        }
        if (postDetailData.getRoleName() != null) {
            if (postDetailData.getRoleName().size() > 0) {
                // Roles are shown comma-joined with a " · " separator after them, as in "A,B · ".
                tv_post_user_role.setText(TextUtils.join(",", postDetailData.getRoleName()) + " · ");
            }
        }
        if (StringUtils.isEmpty(postDetailData.getUserLevel())) {
            tv_level.setVisibility(View.GONE);
        } else {
            tv_level.setText(postDetailData.getUserLevel());
        }
        tv_post_time.setText(DateUtils.displayTime(postDetailData.getCreateTime()));
        tv_post_view_count.setText(postDetailData.getViewCount() == null ? "0" : "" + postDetailData.getViewCount());
        // Mode 2 posts hold HTML and are shown in the WebView instead of the plain text view.
        // Every other mode shows URL-decoded plain text, or empty text if decoding fails.
        if (2 == postDetailData.getUserMode()) {
            if (postDetailData.getContent() != null) {
                tv_post_content.setVisibility(View.GONE);
                wb_post_content.setVisibility(View.VISIBLE);
                initWebView();
                initRichText(postDetailData.getContent());
            }
            // The share link card comes from postData, the list item passed in, not from the
            // server detail.
            if (!StringUtils.isEmpty(postData.getShareUrl())) {
                showShareUrlContent();
            }
        } else {
            try {
                tv_post_content.setText(ForumUtils.contentUrlDecode(postDetailData.getContent()));
                if (!StringUtils.isEmpty(postData.getShareUrl())) {
                    showShareUrlContent();
                }
            } catch (Exception e) {
                tv_post_content.setText("");
            }
        }
        // Builds the topic label. Group "A" with topic "B" gives "A-B"; only a group gives "A";
        // only a topic gives "B"; neither gives empty text.
        if (StringUtils.isEmpty(postDetailData.getTopicGroupName()) && StringUtils.isEmpty(postDetailData.getTopicName())) {
            tv_post_type.setText("");
        } else {
            String groupName = StringUtils.checkEmpty(postDetailData.getTopicGroupName());
            if (groupName.length() == 0) {
                groupName = StringUtils.checkEmpty(postDetailData.getTopicName());
            } else {
                if (!StringUtils.isEmpty(postDetailData.getTopicName())) {
                    groupName += "-" + StringUtils.checkEmpty(postDetailData.getTopicName());
                }
            }
            tv_post_type.setVisibility(View.VISIBLE);
            tv_post_type.setText(groupName);
        }
        // Position -1 marks the post itself rather than a reply row, so updateThumbResult and
        // updateThumbCancelResult update the header views.
        ll_post_thumb_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetailData.getThumbDown() != null && postDetailData.getThumbDown() != 0) {
                    mPresenter.postThumbCancel(postDetailData.getPostCode(), "", "", 2, postDetailData.getUserCode(), -1);
                } else {
                    mPresenter.postThumb(postDetailData.getPostCode(), "", "", 2, postDetailData.getUserCode(), -1);
                }
            }
        });
        ll_post_up_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postDetailData.getThumbUp() != null && postDetailData.getThumbUp() != 0) {
                    mPresenter.postThumbCancel(postDetailData.getPostCode(), "", "", 1, postDetailData.getUserCode(), -1);
                } else {
                    mPresenter.postThumb(postDetailData.getPostCode(), "", "", 1, postDetailData.getUserCode(), -1);
                }
            }
        });

        // Header vote icons follow the same rule as setPostData: only a flag of exactly 1 counts
        // as voted. Null counts show "0".
        if (postDetailData.getThumbUp() != null && postDetailData.getThumbUp() == 1) {
            tv_post_up_count.setTextColor(Color.parseColor("#FF2800"));
            iv_post_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            tv_post_up_count.setTextColor(Color.parseColor("#333333"));
            iv_post_up.setImageResource(R.mipmap.ic_forum_up);
        }
        if (postDetailData.getThumbDown() != null && postDetailData.getThumbDown() == 1) {
            tv_post_down_count.setTextColor(Color.parseColor("#FF2800"));
            iv_post_thumb_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            tv_post_down_count.setTextColor(Color.parseColor("#333333"));
            iv_post_thumb_down.setImageResource(R.mipmap.ic_forum_down);
        }
        tv_post_up_count.setText(postDetailData.getThumbUpCount() == null ? "0" : "" + postDetailData.getThumbUpCount());
        tv_post_down_count.setText(postDetailData.getThumbDownCount() == null ? "0" : "" + postDetailData.getThumbDownCount());
        tv_post_share_count.setText(postDetailData.getShareCount() == null ? "0" : "" + postDetailData.getShareCount());
        // Opens the image preview with the full picture list and the tapped index, so it can start
        // on that image.
        gv_image_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(postDetailData.getPictures()));
            intent.putExtras(bundle);
            intent.putExtra("position", position);
            intent.setClass(this, ImagePreviewActivity.class);
            startActivity(intent);
        });
        iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUserInfo();
            }
        });
        tv_post_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUserInfo();
            }
        });
        // The image grid shows only when the post has at least one picture; its adapter is rebuilt
        // on every refresh.
        if (postDetailData.getPictures() != null && postDetailData.getPictures().size() > 0) {
            gv_image_list.setVisibility(View.VISIBLE);
            postImageAdapter = new PostImageAdapter(this, postDetailData.getPictures());
            gv_image_list.setAdapter(postImageAdapter);
        } else {
            gv_image_list.setVisibility(View.GONE);
        }
        // A video needs both a video URL and a cover picture. When both exist, the video view
        // replaces the image grid, and tapping either the cover or the play icon opens the player.
        if (!StringUtils.isEmpty(postDetailData.getVideo()) && !StringUtils.isEmpty(postDetailData.getVideoPic())) {
            gv_image_list.setVisibility(View.GONE);
            fl_video_view.setVisibility(View.VISIBLE);
            GlideUtil.LoadImage(mContext, postDetailData.getVideoPic(), R.mipmap.img_default_sany, iv_video_image);
            iv_video_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPreview();
                }
            });
            iv_play_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPreview();
                }
            });
        } else {
            fl_video_view.setVisibility(View.GONE);
        }
        iv_post_type.setVisibility(View.GONE);
    }

    /**
     * Loads the post HTML into the WebView. Jsoup.clean with the relaxed safelist first removes
     * scripts and any tags or attributes outside that list. The bridge name "imagelistner" must
     * match the name used by the script that addImageClickListner injects. The client set here
     * runs that injection once each page finishes.
     */
    private void initRichText(String content) {
        wb_post_content.loadDataWithBaseURL(null, getHtmlData(Jsoup.clean(content, Safelist.relaxed())), "text/html", "utf-8", null);
        wb_post_content.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        wb_post_content.setWebViewClient(new MyWebViewClient());
    }

    // 注入js函数监听
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        wb_post_content.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Wraps the body in a page that sets the viewport to the device width with user scaling off.
     * It stretches every image to the full width with auto height, which keeps the aspect ratio,
     * and zeroes all margins.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}" +
                "*{margin:0px;}" +
                "</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * JavaScript must be on for the injected image script and the bridge to work. Zoom and its
     * controls are turned off to match the fixed viewport set in getHtmlData.
     */
    private void initWebView() {
        WebSettings settings = wb_post_content.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);//隐藏原本的缩放控件
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Placeholder drawable whose bitmap is filled in later. It draws nothing until a bitmap
     * arrives, then draws it at the top-left corner.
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
     * Html.ImageGetter that returns an empty URLDrawable at once and loads the image in the
     * background with Universal Image Loader. When the load finishes, the drawable takes the
     * bitmap's size as its bounds. The text is then set again so the TextView measures the image
     * span anew. A null bitmap leaves the drawable empty.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView textView) {
            this.mTextView = textView;
        }


        @Override
        public Drawable getDrawable(String source) {
            URLDrawable urlDrawable = new URLDrawable();
            // get the actual source
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage == null) {
                        urlDrawable.bitmap = null;
                        return;
                    } else {
                        urlDrawable.bitmap = loadedImage;
                        urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                        mTextView.invalidate();
                        mTextView.setText(mTextView.getText());
                    }
                }
            });
            return urlDrawable;
        }

    }

    /**
     * Html.TagHandler that makes each inline image clickable. When an img tag is handled, the
     * ImageSpan sits on the last character of output. For example, with length 25, the span at 24
     * to 25 gives its source URL, and a ClickableImage is laid over that same range. Only the
     * application context is kept.
     */
    public class MyTagHandler implements Html.TagHandler {
        private Context myContext;

        public MyTagHandler(Context context) {
            myContext = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                // 获取长度
                int len = output.length();
                // 获取图片地址
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                // 使图片可点击并监听点击事件
                output.setSpan(new ClickableImage(myContext, imgURL), len - 1, len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Span that opens the image preview screen with the image URL under "imageUrl".
         */
        private class ClickableImage extends ClickableSpan {
            private String url;
            private Context context;

            public ClickableImage(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            @Override
            public void onClick(View widget) {

                Intent intent = new Intent();
                intent.putExtra("imageUrl", url);
                intent.setClass(PostDetailActivity.this, com.elvinix.aiservice.ImagePreviewActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * WebView client for the post body. JavaScript is switched on again as each page starts and
     * finishes. onPageFinished injects the image click script, since the img nodes exist only
     * after the page has loaded.
     */
    private class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);

        }

        // 监听图片点击的js函数
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            addImageClickListner();

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    /**
     * Bridge object exposed to page JavaScript as window.imagelistner. The injected script calls
     * openImage with the tapped image's src, which opens the image preview screen with that URL.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        // 点击图片回调方法
        // 必须添加注解,否则无法响应
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            Intent intent = new Intent();
            intent.putExtra("imageUrl", img);
            intent.setClass(PostDetailActivity.this, com.elvinix.aiservice.ImagePreviewActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Opens the video player with the cover image and the video URL from the current detail.
     */
    private void videoPreview() {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("imagePath", postDetailData.getVideoPic());
        intent.putExtra("videoPath", postDetailData.getVideo());
        startActivity(intent);
    }

    /**
     * Opens the post author's profile with the same extras as a replier's profile. The roles are
     * comma-joined and added only when the list is non-empty.
     */
    private void navigateToUserInfo() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("userUid", postDetailData.getUserCode());
        intent.putExtra("userName", postDetailData.getNickName());
        intent.putExtra("userHeader", postDetailData.getHeadIco());
        if (postDetailData.getRoleName() != null) {
            if (postDetailData.getRoleName().size() > 0) {
                intent.putExtra("userRole", TextUtils.join(",", postDetailData.getRoleName()));
            }
        }
        startActivity(intent);
    }

    /**
     * After a successful reply, it waits 300 ms and then reloads from page 1 on the main thread.
     * The list is rebuilt, so the new reply appears and the load-more state is worked out again.
     */
    @Override
    public void updateCommentResult() {
        ToastUtils.show("回复成功");
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//执行线程。
                .observeOn(AndroidSchedulers.mainThread())//回执行线程。
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        rowStart = 1;
                        mPresenter.fetch2020PostDetail(rowStart, pageSize, postData.getPostCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void showIsLike(Boolean isLikeOrNot) {
        isLike = isLikeOrNot;
        if (isLike) {
            iv_post_favor.setImageResource(R.mipmap.ic_forum_2020_favor_done);
        } else {
            iv_post_favor.setImageResource(R.mipmap.ic_forum_2020_favor);
        }
    }

    /**
     * Called after a successful like or unlike. The icon is chosen from the old value before the
     * flag flips. So a liked post (true) gets the outline icon and becomes false, and the reverse
     * happens for an unliked post.
     */
    @Override
    public void switchLike() {
        if (isLike) {
            iv_post_favor.setImageResource(R.mipmap.ic_forum_2020_favor);
        } else {
            iv_post_favor.setImageResource(R.mipmap.ic_forum_2020_favor_done);
        }
        isLike = !isLike;
    }

    /**
     * Shows the stored share count plus one without changing the model; 7 shows "8", and a null
     * count shows "1".
     */
    @Override
    public void updateShareResult() {
        tv_post_share_count.setText(postDetailData.getShareCount() == null ? "1" : "" + (postDetailData.getShareCount() + 1));
    }

    /**
     * Applies a successful vote. Position -1 updates the post header and the detail model. Any
     * other position updates that row in replyList and hands the list back to the adapter. A null
     * count counts as 0, so null becomes 1 and 4 becomes 5. Type 1 is up and 2 is down.
     */
    @Override
    public void updateThumbResult(int position, int thumbType) {
        if (-1 == position) {
            if (thumbType == 1) {
                postDetailData.setThumbUp(1);
                postDetailData.setThumbUpCount(postDetailData.getThumbUpCount() != null ? 1 + postDetailData.getThumbUpCount() : 1);
                tv_post_up_count.setTextColor(Color.parseColor("#FF2800"));
                tv_post_up_count.setText("" + postDetailData.getThumbUpCount());
                iv_post_up.setImageResource(R.mipmap.forum_good_done);
            } else if (thumbType == 2) {
                postDetailData.setThumbDown(1);
                postDetailData.setThumbDownCount(postDetailData.getThumbDownCount() != null ? 1 + postDetailData.getThumbDownCount() : 1);
                tv_post_down_count.setTextColor(Color.parseColor("#FF2800"));
                tv_post_down_count.setText("" + postDetailData.getThumbDownCount());
                iv_post_thumb_down.setImageResource(R.mipmap.forum_tread_done);
            }
        } else {
            if (thumbType == 1) {
                replyList.get(position).setThumbUp(1);
                replyList.get(position).setThumbUpCount(replyList.get(position).getThumbUpCount() != null ? 1 + replyList.get(position).getThumbUpCount() : 1);
                postDetailAdapter.setDataList(replyList);
            } else if (thumbType == 2) {
                replyList.get(position).setThumbDown(1);
                replyList.get(position).setThumbDownCount(replyList.get(position).getThumbDownCount() != null ? 1 + replyList.get(position).getThumbDownCount() : 1);
                postDetailAdapter.setDataList(replyList);
            }
        }
    }

    /**
     * Reverses a vote after the server confirms. The flag goes to 0, the count drops by one (5
     * becomes 4), and the header icon and colour go back to idle. Reply rows are updated in
     * replyList and handed back to the adapter.
     */
    @Override
    public void updateThumbCancelResult(int position, int thumbType) {
        if (-1 == position) {
            if (thumbType == 1) {
                postDetailData.setThumbUp(0);
                postDetailData.setThumbUpCount(postDetailData.getThumbUpCount() - 1);
                tv_post_up_count.setTextColor(Color.parseColor("#333333"));
                tv_post_up_count.setText("" + postDetailData.getThumbUpCount());
                iv_post_up.setImageResource(R.mipmap.forum_good_todo);
            } else if (thumbType == 2) {
                postDetailData.setThumbDown(0);
                postDetailData.setThumbDownCount(postDetailData.getThumbDownCount() - 1);
                tv_post_down_count.setTextColor(Color.parseColor("#333333"));
                tv_post_down_count.setText("" + postDetailData.getThumbDownCount());
                iv_post_thumb_down.setImageResource(R.mipmap.forum_tread_todo);
            }
        } else {
            if (thumbType == 1) {
                replyList.get(position).setThumbUp(0);
                replyList.get(position).setThumbUpCount(replyList.get(position).getThumbUpCount() - 1);
                postDetailAdapter.setDataList(replyList);
            } else if (thumbType == 2) {
                replyList.get(position).setThumbDown(0);
                replyList.get(position).setThumbDownCount(replyList.get(position).getThumbDownCount() - 1);
                postDetailAdapter.setDataList(replyList);
            }
        }

    }

    /**
     * Same follow-up as updateCommentResult for a reply to a nested reply: a toast, then a reload
     * of page 1 after 300 ms, so the row shows the new nested reply.
     */
    @Override
    public void updateReplyCommentResult(int position) {
        ToastUtils.show("回复成功");
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())//执行线程。
                .observeOn(AndroidSchedulers.mainThread())//回执行线程。
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        rowStart = 1;
                        mPresenter.fetch2020PostDetail(rowStart, pageSize, postData.getPostCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A non-empty replyReplyCode means a nested reply was deleted. The loop removes the first
     * entry with that code inside the row at position and stops. An empty code removes the whole
     * row. Either way, the list is handed back to the adapter.
     */
    @Override
    public void updateDeleteReplyResult(int position, String replyReplyCode) {
        ToastUtils.show("删除成功");
        if (!StringUtils.isEmpty(replyReplyCode)) {
            for (int i = 0; i < replyList.get(position).getCommunityPostReplyVOList().size(); i++) {
                if (replyReplyCode.equals(replyList.get(position).getCommunityPostReplyVOList().get(i).getReplyReplyCode())) {
                    replyList.get(position).getCommunityPostReplyVOList().remove(i);
                    break;
                }
            }
        } else {
            replyList.remove(position);
        }
        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void showIsFollow(Boolean isFollow) {
        isFollowUser = isFollow;
        if (isFollow) {
            tv_follow.setBackgroundResource(R.drawable.shape_follow_done);
            tv_follow.setTextColor(mContext.getResources().getColor(R.color.important_grey));
            tv_follow.setText("已关注");
        } else {
            tv_follow.setBackgroundResource(R.drawable.shape_follow_todo);
            tv_follow.setTextColor(mContext.getResources().getColor(R.color.md_white));
            tv_follow.setText("关注");
        }
    }

    /**
     * Type 1 means the follow succeeded, which shows a toast and sets the flag. Any other type is
     * treated as an unfollow and clears the flag without a toast. The button is then repainted.
     */
    @Override
    public void followSuccess(int type) {
        if (type == 1) {
            ToastUtils.show("关注成功");
            isFollowUser = true;
        } else {
            isFollowUser = false;
        }
        showIsFollow(isFollowUser);
    }

    /**
     * Shows the shared-link card from postData: its description and thumbnail. Tapping it opens
     * the in-app web page with the post's topic attached as a SelectTopicBean, and the topic ids
     * are turned into strings.
     */
    private void showShareUrlContent() {
        ll_share_url.setOnClickListener(this);
        ll_share_url.setVisibility(View.VISIBLE);
        tv_share_desc.setText(postData.getShareUrlDesc());
        GlideUtil.LoadImage(PostDetailActivity.this, postData.getThumbnail(), R.mipmap.img_default_sany, iv_thumbnail);
        ll_share_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectTopicBean selectTopicBean = new SelectTopicBean();
                selectTopicBean.setTopicGroupId("" + postData.getTopicGroupId());
                selectTopicBean.setTopicGroupName(postData.getTopicGroupName());
                selectTopicBean.setTopicId("" + postData.getTopicId());
                selectTopicBean.setTopicName(postData.getTopicName());
                String imei = "";
                // The device id comes from Hawk when stored; otherwise an empty imei parameter is
                // sent.
                if (Hawk.contains("device_id"))
                    imei = (String) Hawk.get("device_id");
                String temp_url = postData.getShareUrl();
                // Adds the user, device and app version as query parameters. A URL that already
                // has a "?" after its first character gets "&", and any other gets "?". So
                // "page?a=1" becomes "page?a=1&uid=…&imei=…&versionCode=…".
                if (temp_url.indexOf("?") > 0) {
                    temp_url += "&";
                } else {
                    temp_url += "?";
                }
                temp_url += "uid=" + Hawk.get("uniquecode") + "&imei=" + imei + "&versionCode=" + EVIUtils.getVersionCode();
                Intent intent = new Intent(PostDetailActivity.this, TcWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicData", selectTopicBean);
                intent.putExtras(bundle);
                intent.putExtra("home_item_url", temp_url);
                intent.putExtra("home_item_title", postData.getTopicName());
                startActivity(intent);
            }
        });
    }
}
