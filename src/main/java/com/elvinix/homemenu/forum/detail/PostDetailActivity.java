/*
 * Shows one forum post with its paged replies and lets the user vote on the post, reply to it,
 * report it or hide it. initData reads the user id from Hawk and the post id from the intent, then
 * asks the presenter for page rowStart. The presenter answers through the view callbacks:
 * showPostDetail and the update...Result methods patch postData or replyList and redraw. The post
 * itself is drawn as a list header that is rebuilt for each loaded page. Posts whose userMode is 2
 * carry HTML, which is parsed on a worker thread and handed back through mHandler. The toolbar
 * menu opens a bottom sheet where a reason is chosen, and actionType decides whether submitting
 * reports the post or hides it.
 */
package com.elvinix.homemenu.forum.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.detail.adapter.PostDetailAdapter;
import com.elvinix.homemenu.forum.detail.adapter.PostImageAdapter;
import com.elvinix.homemenu.forum.detail.bean.UserActionRequestBean;
import com.elvinix.homemenu.forum.detail.pop.UserActionPop;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.ReplyBean;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.elvinix.homemenu.operator.bean.ItemInfo;
import com.elvinix.memenu.callerorder.report.adapter.CommentChooseAdapter;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 帖子详情
 */
public class PostDetailActivity extends BaseRxActivity implements PostDetailContract.View {

    /**
     * Reply list; its adapter draws the post header from setUpListHeader above the ReplyBean rows.
     */
    private RecyclerView cl_post_detail;
    /**
     * Pull-to-refresh container. A refresh reloads page 1, load-more asks for the next page, and
     * showPostDetail switches load-more on or off from the size of each page.
     */
    private MaterialRefreshLayout mrl_refresh_view;
    /**
     * Vote bar for the post itself; setPostData recolors its icons and counts from postData after
     * every change.
     */
    private LinearLayout ll_reply_up_view;
    private ImageView iv_reply_up;
    private TextView tv_reply_up_count;
    private LinearLayout ll_reply_down_view;
    private ImageView iv_reply_down;
    private TextView tv_reply_down_count;
    /**
     * Reply box for the post; its watcher caps the trimmed text at 500 characters.
     */
    private EditText et_reply_message;
    private TextView tv_send;
    /**
     * Toolbar right icon reused as the more menu; setUpListHeader hides it for posts whose
     * isServer is 1.
     */
    private ImageView iv_more;
    /**
     * Anchor that the more menu drops down below.
     */
    private AppBarLayout tv_title;
    /**
     * Dim overlay shown while the more menu is open and hidden again by the menu's dismiss
     * listener.
     */
    private View pop_shadow;
    private UserActionPop userActionPop;
    private BottomSheetDialog mCommentBottomSheetDialog;

    /**
     * The header fields below are rebound to a freshly inflated header each time setUpListHeader
     * runs, so they always point at the latest header view.
     */
    private ImageView iv_post_type;
    private ImageView iv_header_icon;
    private ImageView iv_vip;
    private TextView tv_post_user_name;
    private TextView tv_post_user_role;
    private TextView tv_post_time;
    private TextView tv_post_view_count;
    private TextView tv_post_content;
    private GridView gv_image_list;
    private FrameLayout fl_video_view;
    private ImageView iv_video_image;
    private ImageView iv_play_video;


    /**
     * Page number sent to the presenter, starting at 1. Refresh resets it and load-more increments
     * it, so after two load-mores it is 3.
     */
    private int rowStart = 1;
    /**
     * Replies per page; a page shorter than this turns load-more off.
     */
    private int pageSize = 10;

    private PostDetailContract.Presenter mPresenter;
    /**
     * User id read from Hawk under the key uniquecode and sent with every presenter request.
     */
    private String uid;
    private String postId;
    /**
     * Replies accumulated across pages. It is replaced by a new list when page 1 arrives and
     * appended to for later pages, and the reply update callbacks index into it by the position
     * sent with each request.
     */
    private List<ReplyBean> replyList;
    private PostDetailAdapter postDetailAdapter;
    /**
     * Latest post bean. It starts empty so the vote and send handlers have an object before the
     * first response, and each showPostDetail replaces it.
     */
    private PostBean postData;
    private PostImageAdapter postImageAdapter;
    private TextView tv_dialog_title;
    /**
     * 0 when the bottom sheet was opened to report and 1 when it was opened to hide; onClick reads
     * it when the sheet is submitted.
     */
    private int actionType;

    private CustomGridView gv_evaluation_comment;
    private EditText et_comment_reason;
    private TextView tv_comment_commit;
    /**
     * Name of the chosen reason. It stays empty until a grid item is tapped, and submit refuses to
     * send while it is empty.
     */
    private String commentItem = "";
    private CommentChooseAdapter<CommentItemBean> commentAdapter;
    /**
     * Reason grid items with ids 1 to 6 in commentItems order; select is 1 on the chosen item and
     * 0 on all the others.
     */
    private ArrayList<ItemInfo<CommentItemBean>> commentList = new ArrayList<>();
    private String[] commentItems = {"重复内容", "内容质量差", "垃圾广告", "低俗色情", "辱骂攻击", "其他违规信息"};

    /**
     * Builds the views and the two pop-ups. initPopView may run before
     * initCommentBottomSheetDialog because its callback only reads tv_dialog_title and the sheet
     * when an item is tapped, and by then both exist.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_post_detail);
        initToolbar("贴子详情");

        cl_post_detail = (RecyclerView) getView(R.id.cl_post_detail);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more starts on; showPostDetail turns it off once a short page arrives.
        mrl_refresh_view.setLoadMore(true);

        ll_reply_up_view = (LinearLayout) getView(R.id.ll_reply_up_view);
        iv_reply_up = (ImageView) getView(R.id.iv_reply_up);
        tv_reply_up_count = (TextView) getView(R.id.tv_reply_up_count);
        ll_reply_down_view = (LinearLayout) getView(R.id.ll_reply_down_view);
        iv_reply_down = (ImageView) getView(R.id.iv_reply_down);
        tv_reply_down_count = (TextView) getView(R.id.tv_reply_down_count);
        et_reply_message = (EditText) getView(R.id.et_reply_message);
        tv_send = (TextView) getView(R.id.tv_send);
        iv_more = (ImageView) getView(R.id.iv_toolbar_right);
        // The toolbar's right icon is switched to the more image and made visible.
        iv_more.setImageResource(R.mipmap.ic_device_more);
        iv_more.setVisibility(View.VISIBLE);


        pop_shadow = getView(R.id.pop_shadow);
        tv_title = (AppBarLayout) getView(R.id.tv_title);

        initPopView();
        initCommentBottomSheetDialog();
    }

    /**
     * Position 0 opens the sheet in report mode and position 1 in hide mode; any other position
     * does nothing. actionType and the title are set before the sheet is shown, so a later submit
     * reads the right mode, and the isShowing check keeps an open sheet from being shown twice.
     */
    private void initPopView() {
        userActionPop = new UserActionPop(this);
        userActionPop.setOnSelectListener(position -> {
            if (position == 0) {
                actionType = 0;
                tv_dialog_title.setText("我要举报");
                if (!mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.show();
                }
            } else if (1 == position) {
                actionType = 1;
                tv_dialog_title.setText("我想屏蔽");
                if (!mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.show();
                }
            }
        });
        // Hides the dim overlay however the menu closes.
        userActionPop.setOnDismissListener(() -> pop_shadow.setVisibility(View.GONE));

    }


    @Override
    protected void initData() {

        // A missing value is passed to the presenter as null.
        uid = Hawk.get("uniquecode");
        postId = getIntent().getStringExtra("postId");
        mPresenter = new PostDetailPresenter(this);
        replyList = new ArrayList<>();
        postData = new PostBean();
        // The adapter is built with the same list instance, but showPostDetail later replaces
        // replyList, so changes must always be pushed through setDataList rather than made on the
        // list alone.
        postDetailAdapter = new PostDetailAdapter(this, replyList, uid);
        cl_post_detail.setAdapter(postDetailAdapter);
        cl_post_detail.setLayoutManager(new LinearLayoutManager(this));
        cl_post_detail.addItemDecoration(new SpaceItemDecoration(5));

        // First page request. rowStart is 1, so the response starts a fresh reply list.
        mPresenter.fetchPostDetail(uid, postId, rowStart, pageSize);


    }

    /**
     * The sheet is inflated once and reused for both modes. Nothing here clears the chosen reason
     * or the typed text after a submit, so they are still filled in when the sheet opens again.
     */
    private void initCommentBottomSheetDialog() {
        mCommentBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.widget_forum_post_comment, null);

        gv_evaluation_comment = view.findViewById(R.id.gv_evaluation_comment);
        et_comment_reason = view.findViewById(R.id.et_comment_reason);
        tv_comment_commit = view.findViewById(R.id.tv_comment_commit);

        tv_dialog_title = view.findViewById(R.id.tv_dialog_title);

        commentAdapter = new CommentChooseAdapter<>(mContext);
        // Clearing first keeps the reason list from doubling if this method runs again.
        commentList.clear();

        for (int i = 0; i < commentItems.length; i++) {

            ItemInfo<CommentItemBean> itemInfo = new ItemInfo<>();
            // Ids are 1-based: the first reason gets 1 and the sixth gets 6.
            itemInfo.setId(i + 1);
            CommentItemBean commentItemBean = new CommentItemBean();
            commentItemBean.setName(commentItems[i]);
            itemInfo.setData(commentItemBean);
            commentList.add(itemInfo);

        }

        commentAdapter.setList(commentList);
        gv_evaluation_comment.setAdapter(commentAdapter);
        // Submit goes to onClick, into the tv_comment_commit branch.
        tv_comment_commit.setOnClickListener(this);

        et_comment_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                // When an emoji is found, the field is replaced by the filtered, trimmed text and
                // the cursor moves to its end. setText fires this watcher again, but the second
                // pass finds no emoji and stops. Leading and trailing spaces are removed only on
                // this path.
                if (EmojiFilter.isContainsEmoji(string)) {
                    ToastUtils.show("暂不支持EMOJI");
                    String strFilter = EmojiFilter.filterCharToNormal(string);
                    et_comment_reason.setText(strFilter);
                    et_comment_reason.setSelection(strFilter.length());

                }
            }
        });

        mCommentBottomSheetDialog.setContentView(view);
    }

    /**
     * Uses postDetailAdapter from initData and gv_evaluation_comment from initView, so it must run
     * after both.
     */
    @Override
    protected void setListener() {

        ll_reply_up_view.setOnClickListener(this);
        ll_reply_down_view.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        // Single choice: every item is cleared, then the tapped one is marked and its name kept.
        // For example, tapping position 2 selects the third reason, whose id is 3.
        gv_evaluation_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter and exit hooks wrap the body in try/finally, so the exit and tracking
                // calls still run if the body throws.
                Callback.onItemClick_enter(view, position);
                try {
                    for (int i = 0; i < commentList.size(); i++) {
                        commentList.get(i).setSelect(0);
                    }

                    ItemInfo<CommentItemBean> indexItem = commentList.get(position);
                    indexItem.setSelect(1);
                    commentItem = indexItem.getData().getName();
                    commentAdapter.notifyDataSetChanged();

                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });

        et_reply_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text longer than 500 characters after trimming is cut. For example, 520
                // characters become the first 500, and the setText re-entry then sees exactly 500
                // and stops.
                String string = et_reply_message.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(string))) {
                    if (string.length() > 500) {
                        String subString = string.substring(0, 500);
                        et_reply_message.setText(subString);
                        et_reply_message.setSelection(subString.length());
                    }
                }
            }
        });


        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1, so showPostDetail throws away the accumulated
                // replies.
                rowStart = 1;
                mPresenter.fetchPostDetail(uid, postId, rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The next page's replies are appended to replyList in showPostDetail.
                rowStart++;
                mPresenter.fetchPostDetail(uid, postId, rowStart, pageSize);

            }

        });

        postDetailAdapter.setOnItemClickListener(new PostDetailAdapter.OnItemClickListener() {
            @Override
            public void onMoreReplyClick(View view, int position, ReplyBean replyData) {

                // The whole reply is passed serialized, so ReplyDetailActivity works from this
                // snapshot and does not see later changes made here.
                Intent intent = new Intent(PostDetailActivity.this, ReplyDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("replyData", replyData);
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onReplyItemUpClick(View view, int position, ReplyBean replyData) {
                // An empty string and 1 are passed as given, and position comes back in
                // updateReplyUpResult so the same row is patched.
                mPresenter.replyThumbUp(replyData.getPostUniquecode(), replyData.getReplyUniquecode(), replyData.getUserUniquecodeReply(), uid, "", 1, position);
            }

            @Override
            public void onReplyItemDownClick(View view, int position, ReplyBean replyData) {
                // A down-vote is sent only while this user has not already down-voted the reply;
                // once treadMyselfSum is above 0 the tap is ignored.
                if (replyData.getTreadMyselfSum() <= 0) {
                    mPresenter.replyThumbDown(replyData.getPostUniquecode(), replyData.getReplyUniquecode(), replyData.getUserUniquecodeReply(), uid, "", 1, position);

                }
            }

            @Override
            public void onReplyItemCommentClick(View view, int position, ReplyBean replyData) {

                // Blank text keeps the dialog open and shows a hint. Valid text closes the dialog
                // before the request is sent, and position comes back in updateReplyCommentResult.
                ForumReplyDialog dialog = new ForumReplyDialog(PostDetailActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("请输入回复内容");
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String text) {
                        if (StringUtils.isEmpty(text.trim())) {
                            ToastUtils.show("请输入回复内容");
                            return;
                        }
                        dialog.dismiss();
                        mPresenter.replyReply(replyData.getPostUniquecode(), replyData.getReplyUniquecode(), replyData.getUserUniquecodeReply(), uid, text, position);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            dialog.dismiss();
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });


            }

            @Override
            public void onUserInfoClick(View view, int position, ReplyBean postData) {
                // isClick 0 marks reply authors whose profile page is not opened from here.
                if (postData.getIsClick() == 0) {
                    return;
                }
                Intent intent = new Intent(PostDetailActivity.this, UserInfoActivity.class);
                intent.putExtra("userUid", postData.getUserUniquecodeReply());
                intent.putExtra("userName", postData.getNickName());
                intent.putExtra("userHeader", postData.getHeadIco());
                intent.putExtra("userRole", postData.getRoleName());

                startActivity(intent);

            }

            @Override
            public void onReplyDeleteClick(View view, int position, ReplyBean replyData) {
                WarningDialog dialog = new WarningDialog(PostDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            // Only the request is sent here; the row is removed later, when
                            // updateDeleteReplyResult runs.
                            mPresenter.deleteReply(replyData.getPostUniquecode(), replyData.getReplyUniquecode(), "", position);

                            dialog.dismiss();
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Callback.onClick_enter(v);
                        try {
                            dialog.dismiss();
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            }
        });


    }


    /**
     * One handler serves the post vote bar, the send button, the menu icon and the bottom-sheet
     * submit, and chooses a branch by view id.
     */
    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            int vId = v.getId();
            if (vId == R.id.ll_reply_up_view) {
                // A post this user has already up-voted ignores further taps, and this handler
                // offers no way to undo the vote.
                if (postData.getThumbupMyselfSum() > 0) {
                    return;
                }
                mPresenter.postThumbUp(uid, postData.getPostUniquecode(), 1);
            } else if (vId == R.id.ll_reply_down_view) {
                // As with replies, a down-vote is sent only while this user's own down-vote count
                // is 0 or less.
                if (postData.getTreadMyselfSum() <= 0) {
                    mPresenter.postThumbDown(uid, postData.getPostUniquecode(), 1);
                }
            } else if (vId == R.id.tv_send) {
                String message = et_reply_message.getText().toString();
                if (StringUtils.isEmpty(message.trim())) {
                    ToastUtils.show("请输入回复内容");
                    return;
                }
                // The untrimmed text is sent, and the field is cleared right after the request
                // goes out rather than when it succeeds.
                mPresenter.replyPost(uid, postData.getPostUniquecode(), message);
                et_reply_message.setText("");
            } else if (vId == R.id.iv_toolbar_right) {
                showMorePopupWindow(userActionPop);
            } else if (vId == R.id.tv_comment_commit) {
                // A reason must be picked; the free-text reason is optional and may be empty.
                if (StringUtils.isEmpty(commentItem)) {
                    ToastUtils.show("请选择反馈理由");
                    return;
                }
                UserActionRequestBean userActionRequestBean = new UserActionRequestBean();
                userActionRequestBean.setPostCode(postData.getPostUniquecode());
                userActionRequestBean.setOptions(commentItem);
                userActionRequestBean.setOtherReason(et_comment_reason.getText().toString().trim());

                // actionType 0 reports and 1 hides; the sheet closes either way once a request is
                // sent.
                if (0 == actionType) {
                    mPresenter.userActionImpeach(userActionRequestBean);
                } else if (1 == actionType) {
                    mPresenter.userActionShield(userActionRequestBean);
                }
                if (mCommentBottomSheetDialog.isShowing()) {
                    mCommentBottomSheetDialog.dismiss();
                }

            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    //弹出弹窗
    public void showMorePopupWindow(PopupWindow popupWindow) {
        // A tap while the window is already open dismisses it and clears the local reference, so
        // the window is not reopened on that tap. Otherwise the window drops down below tv_title
        // with the popup animation.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        pop_shadow.setVisibility(View.VISIBLE);

        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.popview_anim_style);
            popupWindow.showAsDropDown(tv_title);
        }
    }


    /**
     * Lets a presenter replace the one created in initData.
     */
    @Override
    public void setPresenter(PostDetailContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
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
     * Each response replaces postData. A non-null reply list is appended to replyList, which
     * starts over when rowStart is 1, and then the header is rebuilt and the adapter refreshed. A
     * null list only refreshes the vote bar and stops the spinners, leaving the header and the
     * replies as they were. For example, if page 1 returns 10 replies load-more stays on; if page
     * 2 then returns 4, the list holds 14 rows and load-more turns off.
     */
    @Override
    public void showPostDetail(PostBean postData) {
        this.postData = postData;

        if (postData.getForumPostReplyList() != null) {
            if (rowStart == 1) {
                replyList = new ArrayList<>();
            }
            if (postData.getForumPostReplyList().size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }

            setPostData();

            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();

            replyList.addAll(postData.getForumPostReplyList());

            setUpListHeader();

            postDetailAdapter.setDataList(replyList);
        } else {
            setPostData();

            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
        }

    }

    /**
     * The numbers come from thumbupSum and treadSum. The highlight color and the done icon show
     * when this user's own count is above 0; otherwise the grey color and the to-do icon are used.
     */
    private void setPostData() {
        //点赞
        if (postData.getThumbupMyselfSum() > 0) {
            tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        tv_reply_up_count.setText("" + postData.getThumbupSum());

        //踩
        if (postData.getTreadMyselfSum() > 0) {
            tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        tv_reply_down_count.setText("" + postData.getTreadSum());
    }

    /**
     * Inflates a new header on every call, rebinds the header fields to it, fills it from postData
     * and installs it with setHeaderView, so the header always matches the latest response.
     */
    private void setUpListHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.forum_post_detail_header, cl_post_detail, false);

        iv_post_type = (ImageView) headView.findViewById(R.id.iv_post_type);

        iv_header_icon = (ImageView) headView.findViewById(R.id.iv_header_icon);
        iv_vip = (ImageView) headView.findViewById(R.id.iv_vip);
        tv_post_user_name = (TextView) headView.findViewById(R.id.tv_post_user_name);
        tv_post_user_role = (TextView) headView.findViewById(R.id.tv_post_user_role);
        tv_post_time = (TextView) headView.findViewById(R.id.tv_post_time);
        tv_post_view_count = (TextView) headView.findViewById(R.id.tv_post_view_count);
        tv_post_content = (TextView) headView.findViewById(R.id.tv_post_content);
        gv_image_list = (GridView) headView.findViewById(R.id.gv_image_list);
        fl_video_view = (FrameLayout) headView.findViewById(R.id.fl_video_view);
        iv_video_image = (ImageView) headView.findViewById(R.id.iv_video_image);
        iv_play_video = (ImageView) headView.findViewById(R.id.iv_play_video);

        // With no avatar URL, the fallback image depends on the user mode: userMode 2 gets its own
        // default image and other modes get the regular one.
        if (!StringUtils.isEmpty(postData.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, postData.getHeadIco(), R.mipmap.forum_head_default, iv_header_icon);
        } else {
            if (2 == postData.getUserMode()) {
                iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
            } else {
                iv_header_icon.setImageResource(R.mipmap.forum_head_default);
            }
        }

        // For posts with isServer 1 the badge is shown and the more menu hidden, so they cannot be
        // reported or hidden from this screen. Nothing on this screen makes the menu visible
        // again.
        if (1 == postData.getIsServer()) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        // The nickname arrives URL-encoded. Any decode failure, including a null name, falls back
        // to a fixed display name.
        try {
            tv_post_user_name.setText(URLDecoder.decode(postData.getNickName(), "utf-8"));
        } catch (Exception e) {
            tv_post_user_name.setText("三一用户");
        }
        tv_post_user_role.setText(postData.getRoleName());
        tv_post_time.setText(DateUtils.displayTime(postData.getCreateTime()));
        tv_post_view_count.setText(postData.getViewStatistics() + "次浏览");
        // userMode 2 content is HTML and is parsed in the background, and null content leaves the
        // text empty. Other modes show the content as plain text.
        if (2 == postData.getUserMode()) {
            if (postData.getContent() != null) {
                setActivityContent(postData.getContent());
            }
        } else {
            tv_post_content.setText(postData.getContent());
        }

        postDetailAdapter.setHeaderView(headView);

        gv_image_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // The full picture list goes to the preview, and position tells it which image
                    // to open first.
                    bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(postData.getPictures()));
                    intent.putExtras(bundle);
                    intent.putExtra("position", position);
                    intent.setClass(PostDetailActivity.this, ImagePreviewActivity.class);
                    startActivity(intent);
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            }
        });

        iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    navigateToUserInfo();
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
                    navigateToUserInfo();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        // The image grid is shown only when there is at least one picture.
        if (postData.getPictures() != null && postData.getPictures().size() > 0) {
            gv_image_list.setVisibility(View.VISIBLE);
            postImageAdapter = new PostImageAdapter(PostDetailActivity.this, postData.getPictures());
            gv_image_list.setAdapter(postImageAdapter);
        } else {
            gv_image_list.setVisibility(View.GONE);
        }

        // Video takes precedence: when both a video and a first frame exist, the image grid is
        // hidden and the first frame is shown as the poster. Only the first video is used.
        if (postData.getVideoList().size() > 0 && postData.getVideoFirstFrameList().size() > 0) {
            gv_image_list.setVisibility(View.GONE);
            fl_video_view.setVisibility(View.VISIBLE);
            GlideUtil.LoadImage(mContext, postData.getVideoFirstFrameList().get(0), R.mipmap.img_default_sany, iv_video_image);

            iv_video_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        videoPreview();
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            iv_play_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        videoPreview();
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
        } else {
            fl_video_view.setVisibility(View.GONE);
        }

        // topType "0" shows the top badge and "1" shows the essence badge; an empty topType or any
        // other value hides the badge.
        if (!StringUtils.isEmpty(postData.getTopType())) {
            if ("0".equals(postData.getTopType())) {
                iv_post_type.setVisibility(View.VISIBLE);
                iv_post_type.setImageDrawable(getResources().getDrawable(R.mipmap.ic_forum_type_top));
            } else if ("1".equals(postData.getTopType())) {
                iv_post_type.setVisibility(View.VISIBLE);
                iv_post_type.setImageDrawable(getResources().getDrawable(R.mipmap.ic_forum_type_essence));
            } else {
                iv_post_type.setVisibility(View.GONE);
            }
        } else {
            iv_post_type.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * update tv_post_content. It receives the parsed HTML from setActivityContent under ACT_WHAT.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ACT_WHAT) {
                CharSequence obj = (CharSequence) msg.obj;
                if (obj != null) {
                    tv_post_content.setText(obj);
                    // LinkMovementMethod is needed for the ClickableImage spans to receive taps.
                    tv_post_content.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    };
    private final int ACT_WHAT = 1001;
    /**
     * For an img tag, takes the ImageSpan on the last character of the output so far and lays a
     * ClickableImage over it with that image's source URL.
     */
    public class MyTagHandler implements Html.TagHandler {
        private Context myContext;

        public MyTagHandler(Context context) {
            // The application context is kept instead of the activity.
            myContext = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                output.setSpan(new ClickableImage(myContext, imgURL), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        /**
         * Tapping an image span opens the image preview for its URL.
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
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }
    }
    /**
     * Parses the HTML off the main thread because the image getter downloads each picture
     * synchronously, then posts the finished spans to mHandler. After parsing, every ImageSpan in
     * the result is also covered with a ClickableImage, so images are tappable whatever the tag
     * handler did.
     */
    private void setActivityContent(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Html.ImageGetter htmlImageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable resizeImage = getImageNetwork(source);
                        if (resizeImage != null) {
                            // Each image is stretched to the screen width minus 20dp with its
                            // aspect ratio kept. For example, on a 1080-pixel screen where 20dp is
                            // 60 pixels, a 500 by 250 image gets bounds of 1020 by 510.
                            // Multiplying before dividing keeps the integer result exact.
                            resizeImage.setBounds(0, 0, ScreenUtil.getScreenW(mContext) - UIUtils.dp2px(20), resizeImage.getMinimumHeight() * (ScreenUtil.getScreenW(mContext) - UIUtils.dp2px(20)) / resizeImage.getMinimumWidth());
                        }
                        return resizeImage == null ? null : resizeImage;
                    }
                };
                // Sets up the image loader singleton with its default configuration;
                // URLImageParser depends on it being set up.
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(PostDetailActivity.this));

                //从网络上加载内容
                Spanned spanned;

                // From API level 24 the overload with flags is used, with 0 as the flags; older
                // releases use the overload without flags.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(content.trim(), 0, htmlImageGetter, new MyTagHandler(PostDetailActivity.this));
                } else {
                    spanned = Html.fromHtml(content.trim(), htmlImageGetter, new MyTagHandler(PostDetailActivity.this));
                }

                MyTagHandler tagHandler = new MyTagHandler(PostDetailActivity.this);
                SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
                for (ImageSpan image : builder.getSpans(0, builder.length(), ImageSpan.class)) {
                    // tagHandler.new creates the inner ClickableImage bound to that handler
                    // instance, using the handler's application context.
                    builder.setSpan(tagHandler.new ClickableImage(tagHandler.myContext, image.getSource()), builder.getSpanStart(image), builder.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spanned = builder;

                // Message.obtain reuses a pooled message instead of allocating a new one.
                Message message = Message.obtain();
                message.what = ACT_WHAT;
                message.obj = spanned;
                //发送数据
                if (mHandler != null){
                    mHandler.sendMessage(message);
                }
            }
        }).start();

    }


    private String contentUrl;

    /**
     * Asynchronous image getter. It returns an empty URLDrawable at once; when the image loader
     * finishes, it gives that drawable the bitmap and its size and sets the TextView's text again
     * so the layout is measured with the real size.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView textView) {
            this.mTextView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            URLDrawable urlDrawable = new URLDrawable();

            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    urlDrawable.bitmap = loadedImage;
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    // 在这里更新 TextView
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText());
                }
            });


            // return reference to URLDrawable which will asynchronously load the image specified in the src tag
            return urlDrawable;
        }
    }

    /**
     * Draws the loaded bitmap at the top-left corner and draws nothing until a bitmap has been
     * set.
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
     * Downloads and decodes one image synchronously and returns a BitmapDrawable. It returns null
     * when the URL is malformed, when the connection or the read fails, or when the data cannot be
     * decoded. The cast expects an http or https URL; any other scheme ends in the catch and also
     * returns null. It blocks on the network, so it must run off the main thread, as
     * setActivityContent does.
     */
    public Drawable getImageNetwork(String img) {
        Drawable drawable = null;
        contentUrl = img;
        URL url;
        try {
            url = new URL(img);
            try {
                URLConnection urlConnection = url.openConnection();
                Callback.openConnection(urlConnection);
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                httpURLConnection.setDoInput(true); //允许输入流
                httpURLConnection.connect();
                InputStream inputStream = Callback.getInputStream(httpURLConnection); //获取输入流
                Bitmap bitmap =  BitmapFactory.decodeStream(inputStream);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(bitmap);
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return drawable;
    }

    /**
     * Only the first video and the first frame are passed. It is reached only from views set up
     * when both lists are non-empty.
     */
    private void videoPreview() {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("imagePath", postData.getVideoFirstFrameList().get(0));
        intent.putExtra("videoPath", postData.getVideoList().get(0));
        startActivity(intent);
    }

    /**
     * Opens the post author's profile using getUserUniquecode, while the reply-row handler uses
     * getUserUniquecodeReply.
     */
    private void navigateToUserInfo() {
        Intent intent = new Intent(PostDetailActivity.this, UserInfoActivity.class);
        intent.putExtra("userUid", postData.getUserUniquecode());
        intent.putExtra("userName", postData.getNickName());
        intent.putExtra("userHeader", postData.getHeadIco());
        intent.putExtra("userRole", postData.getRoleName());
        startActivity(intent);
    }


    /**
     * Applied locally once the presenter reports success, with no refetch. The user's own count
     * and the total each go up by 1, for example a total of 12 becomes 13 and the own count 0
     * becomes 1, which also blocks further up-vote taps.
     */
    @Override
    public void updateUpResult() {
        postData.setThumbupMyselfSum(postData.getThumbupMyselfSum() + 1);
        postData.setThumbupSum(postData.getThumbupSum() + 1);
        setPostData();
    }

    @Override
    public void updateDownResult() {
        // Same local update for a down-vote; an own count above 0 then stops further down-vote
        // requests.
        postData.setTreadMyselfSum(postData.getTreadMyselfSum() + 1);
        postData.setTreadSum(postData.getTreadSum() + 1);
        setPostData();
    }

    @Override
    public void updateCancelDownResult() {
        // Reverses a down-vote locally by taking 1 from both the user's own count and the total.
        postData.setTreadMyselfSum(postData.getTreadMyselfSum() - 1);
        postData.setTreadSum(postData.getTreadSum() - 1);
        setPostData();
    }

    /**
     * Reloads page 1 so the new reply appears. rowStart is reset first so showPostDetail starts a
     * fresh list instead of appending.
     */
    @Override
    public void updateCommentResult() {
        ToastUtils.show("回复成功");
        rowStart = 1;
        mPresenter.fetchPostDetail(uid, postId, 1, pageSize);

    }

    @Override
    public void updateReplyUpResult(int position) {
        // position is the index sent with the request and is used directly on replyList; both
        // counts go up by 1 and the adapter is refreshed.
        replyList.get(position).setThumbupMyselfSum(replyList.get(position).getThumbupMyselfSum() + 1);
        replyList.get(position).setThumbupSum(replyList.get(position).getThumbupSum() + 1);
        postDetailAdapter.setDataList(replyList);

    }

    @Override
    public void updateReplyDownResult(int position) {
        // Same index-based local update for a reply down-vote.
        replyList.get(position).setTreadMyselfSum(replyList.get(position).getTreadMyselfSum() + 1);
        replyList.get(position).setTreadSum(replyList.get(position).getTreadSum() + 1);
        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void updateReplyCancelDownResult(int position) {
        replyList.get(position).setTreadMyselfSum(replyList.get(position).getTreadMyselfSum() - 1);
        replyList.get(position).setTreadSum(replyList.get(position).getTreadSum() - 1);
        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void updateReplyCommentResult(int position) {
        ToastUtils.show("回复成功");
        // Only the reply counter changes here; the new nested reply itself is not loaded into this
        // list.
        replyList.get(position).setReplySum(replyList.get(position).getReplySum() + 1);
        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void updateDeleteReplyResult(int position) {
        ToastUtils.show("删除成功");
        // remove(int) removes by index, so every later row moves up by one.
        replyList.remove(position);
        postDetailAdapter.setDataList(replyList);
    }
}
