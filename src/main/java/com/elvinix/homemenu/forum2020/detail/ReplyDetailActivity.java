/*
 * Shows one forum reply and the nested replies under it. The reply passed in the launching intent
 * fills a list header (author, time, content, follow button) and a separate up/down vote bar,
 * while the presenter loads pages of nested replies into a RecyclerView. Voting, replying,
 * deleting and following are handed to the ReplyDetailContract presenter, and its callbacks update
 * replyData, replyList and the views. A reply is first stored in tempReplyData and tempPosition;
 * needVerify then asks whether a captcha is required, and isNeedVerify sends the stored reply. A
 * position of -1 means the header reply rather than a list entry.
 */
package com.elvinix.homemenu.forum2020.detail;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum2020.detail.adapter.ReplyDetailAdapter;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyDataBean;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 论坛2020回复详情界面
 */
public class ReplyDetailActivity extends BaseRxActivity implements ReplyDetailContract.View {

    private RecyclerView cl_reply_detail;
    private MaterialRefreshLayout mrl_refresh_view;
    private LinearLayout ll_reply_up_view;
    private ImageView iv_reply_up;
    private TextView tv_reply_up_count;
    private LinearLayout ll_reply_down_view;
    private ImageView iv_reply_down;
    private TextView tv_reply_down_count;
    private EditText et_reply_message;
    private TextView tv_send;

    private ReplyDetailContract.Presenter mPresenter;

    private ReplyDetailAdapter replyDetailAdapter;
    private List<ReplyDataBean> replyList;

    /**
     * Current user's code, read from Hawk under "uniquecode"; passed to the adapter and compared
     * with the reply author to decide whether the follow button shows.
     */
    private String uid;
    /**
     * The reply this screen is about, taken from the intent extras; its reply code keys every page
     * fetch, and its thumb fields are changed locally after header votes.
     */
    private ReplyBean replyData;
    /**
     * Page number for fetchReply2020Detail, not a row offset: it is 1 on first load and refresh
     * and grows by one per load-more. showReplyDetail checks it to decide between replacing and
     * appending the list.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    /**
     * Pending reply kept across the asynchronous verify step. The send button or an item's comment
     * dialog writes it before needVerify, and isNeedVerify reads it. tempPosition is -1 when the
     * target is the header reply.
     */
    private com.elvinix.homemenu.forum2020.home.bean.ReplyBean tempReplyData;
    private int tempPosition;

    private ImageView iv_header_icon;
    private TextView tv_post_user_name, tv_follow, tv_post_user_role, tv_post_time, tv_post_content;
    /**
     * Last follow state reported by showIsFollow or followSuccess; it decides whether tapping the
     * follow button asks to confirm an unfollow or follows at once.
     */
    private boolean isFollowUser = false;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_reply_detail);
        initToolbar("回复详情");
        cl_reply_detail = (RecyclerView) getView(R.id.cl_reply_detail);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showReplyDetail turns it off once a page comes back shorter
        // than pageSize.
        mrl_refresh_view.setLoadMore(true);
        ll_reply_up_view = (LinearLayout) getView(R.id.ll_reply_up_view);
        iv_reply_up = (ImageView) getView(R.id.iv_reply_up);
        tv_reply_up_count = (TextView) getView(R.id.tv_reply_up_count);
        ll_reply_down_view = (LinearLayout) getView(R.id.ll_reply_down_view);
        iv_reply_down = (ImageView) getView(R.id.iv_reply_down);
        tv_reply_down_count = (TextView) getView(R.id.tv_reply_down_count);
        et_reply_message = (EditText) getView(R.id.et_reply_message);
        tv_send = (TextView) getView(R.id.tv_send);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // getExtras() must be non-null and hold "replyData", because every later fetch and vote
        // reads its codes from this object.
        replyData = (ReplyBean) getIntent().getExtras().get("replyData");
        mPresenter = new ReplyDetailPresenter(this);
        replyList = new ArrayList<>();
        replyDetailAdapter = new ReplyDetailAdapter(this, replyList, uid);
        cl_reply_detail.setAdapter(replyDetailAdapter);
        cl_reply_detail.setLayoutManager(new LinearLayoutManager(this));
        cl_reply_detail.addItemDecoration(new SpaceItemDecoration(5));

        // The header is built only after the presenter and adapter exist, since setUpListHeader
        // hands its view to the adapter and may ask the presenter for the follow state.
        setUpListHeader();
        // Requests the first page; the results arrive in showReplyDetail.
        mPresenter.fetchReply2020Detail(rowStart, pageSize, replyData.getReplyCode());
    }

    /**
     * Wires clicks, the input length cap, pull-to-refresh paging and the adapter's item actions.
     * It relies on initData having already created replyDetailAdapter and replyData.
     */
    @Override
    protected void setListener() {
        ll_reply_up_view.setOnClickListener(this);
        ll_reply_down_view.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        et_reply_message.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the input at 500 characters of trimmed text. Setting the cut text fires
                // this watcher again, but the new length is exactly 500, so it does not repeat.
                // Example: 520 typed characters with no outer spaces become the first 500, with
                // the caret at the end. Because trimmed text is written back, outer whitespace is
                // also dropped whenever the cap applies.
                String price_str = et_reply_message.getText().toString().trim();
                String price = StringUtils.checkEmpty(price_str);

                int lenth = 500;
                if (!"".equals(price)) {
                    if (price_str.length() > lenth) {
                        String price_new = price_str.substring(0, lenth);
                        et_reply_message.setText(price_new);
                        et_reply_message.setSelection(price_new.length());
                    }
                }
            }
        });
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh goes back to page 1 so that showReplyDetail replaces the list instead of
                // appending to it.
                rowStart = 1;
                mPresenter.fetchReply2020Detail(rowStart, pageSize, replyData.getReplyCode());
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page counter is advanced before the request, so with pageSize 10 the first
                // load-more asks for page 2.
                rowStart += 1;
                mPresenter.fetchReply2020Detail(rowStart, pageSize, replyData.getReplyCode());
            }
        });
        replyDetailAdapter.setOnItemClickListener(new ReplyDetailAdapter.OnItemClickListener() {
            @Override
            public void onReplyItemUpClick(View view, int position, ReplyDataBean bean) {
                // For list entries, a thumb value of null or 0 counts as not voted. Type 1 is an
                // up vote, and the list position is passed through so the result callback can
                // update that entry.
                if (bean.getThumbUp() == null || bean.getThumbUp() == 0) {
                    //未点赞 --> 点赞
                    mPresenter.postThumb(bean.getPostCode(), bean.getReplyCode(), bean.getReplyReplyCode(), 1, bean.getReplyUserCode(), position);
                } else {
                    //已点赞 --> 取消点赞
                    mPresenter.postThumbCancel(bean.getPostCode(), bean.getReplyCode(), bean.getReplyReplyCode(), 1, bean.getReplyUserCode(), position);
                }
            }

            @Override
            public void onReplyItemDownClick(View view, int position, ReplyDataBean bean) {
                // Same toggle for down votes, using type 2.
                if (bean.getThumbDown() == null || bean.getThumbDown() == 0) {
                    //未踩 --> 踩
                    mPresenter.postThumb(bean.getPostCode(), bean.getReplyCode(), bean.getReplyReplyCode(), 2, bean.getReplyUserCode(), position);
                } else {
                    //已踩 --> 取消踩
                    mPresenter.postThumbCancel(bean.getPostCode(), bean.getReplyCode(), bean.getReplyReplyCode(), 2, bean.getReplyUserCode(), position);
                }
            }

            @Override
            public void onReplyItemCommentClick(View view, int position, ReplyDataBean bean) {
                ForumReplyDialog dialog = new ForumReplyDialog(ReplyDetailActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("回复：" + bean.getContent());
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {

                    @Override
                    public void onConfirmReplyClick(View v, String s) {
                        // Text that is only whitespace is refused with a toast, and the dialog
                        // stays open.
                        if (StringUtils.isEmpty(s.trim())) {
                            ToastUtils.show("请输入回复内容");
                        } else {
                            dialog.dismiss();
                            // The nested reply targets this screen's post, but uses the tapped
                            // entry's reply code and author code.
                            com.elvinix.homemenu.forum2020.home.bean.ReplyBean reply = new com.elvinix.homemenu.forum2020.home.bean.ReplyBean();
                            reply.setPostUniquecode(replyData.getPostCode());
                            reply.setReplyUniquecode(bean.getReplyCode());
                            reply.setUserUniquecodeOriginal(bean.getReplyUserCode());
                            // Content is sent URL-encoded as UTF-8; if encoding throws, the stored
                            // content is an empty string.
                            try {
                                String str = URLEncoder.encode(s.trim(), "utf-8");
                                reply.setContent(str);
                            } catch (Exception e) {
                                reply.setContent("");
                            }

                            // The draft and its list position are stored before needVerify,
                            // because isNeedVerify reads these fields when the verification answer
                            // arrives.
                            ReplyDetailActivity.this.tempReplyData = reply;
                            ReplyDetailActivity.this.tempPosition = position;
                            mPresenter.needVerify();
                        }
                    }
                });
                dialog.setNegative(getResources()
                        .getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onReplyDeleteClick(View view, int position, ReplyDataBean bean) {
                WarningDialog dialog = new WarningDialog(ReplyDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes by post, reply and nested reply codes; the position comes back
                        // to updateDeleteReplyResult so that entry can be removed.
                        mPresenter.deletePostOrReply(bean.getPostCode(), bean.getReplyCode(), bean.getReplyReplyCode(), position);
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(getResources()
                        .getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.ll_reply_up_view) {
            //回复-点赞
            if (replyData.getThumbUp() == null || replyData.getThumbUp() != 1) {
                //未点赞 --> 点赞
                mPresenter.postThumb(replyData.getPostCode(), replyData.getReplyCode(), "", 1, replyData.getUserCode(), -1);
            } else {
                //已点赞 --> 取消点赞
                mPresenter.postThumbCancel(replyData.getPostCode(), replyData.getReplyCode(), "", 1, replyData.getUserCode(), -1);
            }
        } else if (viewID == R.id.ll_reply_down_view) {
            //回复-点踩
            if (replyData.getThumbDown() == null || replyData.getThumbDown() != 1) {
                //未踩 --> 踩
                mPresenter.postThumb(replyData.getPostCode(), replyData.getReplyCode(), "", 2, replyData.getUserCode(), -1);
            } else {
                //已踩 --> 取消踩
                mPresenter.postThumbCancel(replyData.getPostCode(), replyData.getReplyCode(), "", 2, replyData.getUserCode(), -1);
            }

        } else if (viewID == R.id.tv_send) {
            //回复-发送
            String s = et_reply_message.getText().toString();
            // Works like the item comment dialog, but replies to the header reply itself, with
            // position -1.
            if (StringUtils.isEmpty(s.trim())) {
                ToastUtils.show("请输入回复内容");
            } else {
                com.elvinix.homemenu.forum2020.home.bean.ReplyBean reply = new com.elvinix.homemenu.forum2020.home.bean.ReplyBean();
                reply.setPostUniquecode(replyData.getPostCode());
                reply.setReplyUniquecode(replyData.getReplyCode());
                reply.setUserUniquecodeOriginal(replyData.getUserCode());
                try {
                    String str = URLEncoder.encode(s.trim(), "utf-8");
                    reply.setContent(str);
                } catch (Exception e) {
                    reply.setContent("");
                }
                this.tempReplyData = reply;
                this.tempPosition = -1;
                mPresenter.needVerify();

                // The input is cleared right after the draft is stored and before the reply is
                // actually sent, so the text survives only in tempReplyData.
                et_reply_message.setText("");
            }
        } else if (viewID == R.id.tv_follow) {
            //关注 取消关注
            if (isFollowUser) {
                // Unfollowing asks for confirmation first, while following does not. Type 2 is
                // sent for unfollow and 1 for follow, which followSuccess reads back.
                WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认取消关注该用户？");
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mPresenter.followUser(replyData.getUserCode(), 2);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else {
                mPresenter.followUser(replyData.getUserCode(), 1);
            }
        }
    }

    /**
     * Verification answer for needVerify. When it is true, a block puzzle captcha is shown and the
     * stored reply is sent only after a non-null check result. When it is false, the reply is sent
     * at once.
     */
    @Override
    public void isNeedVerify(boolean isSuccess) {
        if (isSuccess) {
            BlockPuzzleDialog dialog = new BlockPuzzleDialog(this);
            dialog.show();
            dialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(CaptchaCheckResultBean resultData) {
                    if (resultData != null) {
                        mPresenter.replyReply(ReplyDetailActivity.this.tempReplyData, ReplyDetailActivity.this.tempPosition);
                    }
                }
            });
        } else {
            mPresenter.replyReply(ReplyDetailActivity.this.tempReplyData, ReplyDetailActivity.this.tempPosition);
        }
    }

    /**
     * Contract hook that lets the presenter replace the one created in initData.
     */
    @Override
    public void setPresenter(ReplyDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showReplyDetail(List<ReplyDataBean> replyData) {
        // A null result is ignored, so the refresh indicators are not finished.
        if (replyData != null) {
            // On page 1 a new list replaces the old one; later pages are appended to the same
            // list.
            if (rowStart == 1) {
                replyList = new ArrayList<>();
            }
            // A page shorter than pageSize marks the end of the data. For example, 7 rows out of
            // 10 turn load-more off, while a full page of 10 keeps it on.
            if (replyData.size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }

            // The header vote bar is repainted from replyData on every page, refreshes included.
            setPostData();

            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
            replyList.addAll(replyData);
            replyDetailAdapter.setDataList(replyList);
        }
    }

    /*回复的点赞、点踩数*/
    private void setPostData() {
        if (replyData.getThumbUp() != null && replyData.getThumbUp() == 1) {
            tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        tv_reply_up_count.setText(replyData.getThumbUpCount() == null ? "0" : "" + replyData.getThumbUpCount());

        if (replyData.getThumbDown() != null && replyData.getThumbDown() == 1) {
            tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        tv_reply_down_count.setText(replyData.getThumbDownCount() != null ? replyData.getThumbDownCount() + "" : "0");
    }


    private void setUpListHeader() {
        // Inflating with the RecyclerView as parent but attachToRoot false gives the header the
        // right layout params without adding it to the view; the adapter places it through
        // setHeaderView.
        View view = LayoutInflater.from(this).inflate(R.layout.forum_reply_detail_header, cl_reply_detail, false);
        iv_header_icon = view.findViewById(R.id.iv_header_icon);
        tv_post_user_name = view.findViewById(R.id.tv_post_user_name);
        tv_follow = view.findViewById(R.id.tv_follow);

        tv_post_user_role = view.findViewById(R.id.tv_post_user_role);
        tv_post_time = view.findViewById(R.id.tv_post_time);
        tv_post_content = view.findViewById(R.id.tv_post_content);
        tv_follow.setOnClickListener(this);

        // A non-empty icon URL is loaded through GlideUtil with the default head image as
        // fallback. Without a URL, the web default image is used when the nickname is empty as
        // well, and the head default otherwise.
        if (!StringUtils.isEmpty(replyData.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, replyData.getHeadIco(), R.mipmap.forum_head_default, iv_header_icon);
        } else {
            if (StringUtils.isEmpty(replyData.getNickName())) {
                iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
            } else {
                iv_header_icon.setImageResource(R.mipmap.forum_head_default);
            }
        }

        // The follow button is hidden on the user's own reply. For other authors it is shown, and
        // the current follow state is requested, arriving in showIsFollow.
        if (uid.equals(replyData.getUserCode())) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
            mPresenter.fetchIsFollow(replyData.getUserCode());
        }

        try {
            // The nickname is stored URL-encoded and decoded for display. An empty nickname or a
            // decode failure falls back to the fixed placeholder name.
            if (StringUtils.isEmpty(replyData.getNickName())) {
                tv_post_user_name.setText("示例用户");
            } else {
                tv_post_user_name.setText(ForumUtils.contentUrlDecode(replyData.getNickName()));
            }
        } catch (Exception e) {
            tv_post_user_name.setText("示例用户");
        }
        // Roles are joined with commas and followed by a " · " separator, e.g. ["A","B"] gives
        // "A,B · ". When no roles exist, the view keeps its layout text.
        if (replyData.getRoleName() != null && replyData.getRoleName().size() > 0) {
            tv_post_user_role.setText(TextUtils.join(",", replyData.getRoleName()) + " · ");
        }

        iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUserInfo();
            }
        });

        tv_post_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToUserInfo();
            }
        });
        tv_post_time.setText(DateUtils.displayTime(replyData.getCreateTime()));
        // Content is URL-decoded for display, and a decode failure shows empty text.
        try {
            tv_post_content.setText(ForumUtils.contentUrlDecode(replyData.getContent()));
        } catch (Exception e) {
            tv_post_content.setText("");
        }
        replyDetailAdapter.setHeaderView(view);
    }

    /**
     * Opens the author's profile with uid, name and icon. userRole is added only when roles exist,
     * so the profile screen gets no role extra otherwise.
     */
    private void navigateToUserInfo() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("userUid", replyData.getUserCode());
        intent.putExtra("userName", replyData.getNickName());
        intent.putExtra("userHeader", replyData.getHeadIco());
        if (replyData.getRoleName() != null && replyData.getRoleName().size() > 0) {
            intent.putExtra("userRole", TextUtils.join(",", replyData.getRoleName()));
        }
        startActivity(intent);
    }

    /**
     * Called after a vote succeeds. The header bar is first repainted from replyData's current
     * state. For position -1 the header reply is then marked voted and its count raised, e.g. 4 up
     * votes become 5 and a null count becomes 1. Otherwise the entry at that replyList index is
     * updated and the adapter redrawn.
     */
    @Override
    public void updateThumbResult(int position, int type) {
        if (replyData.getThumbUp() != null && replyData.getThumbUp() == 1) {
            tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        tv_reply_up_count.setText(replyData.getThumbUpCount() == null ? "0" : "" + replyData.getThumbUpCount());

        if (replyData.getThumbDown() != null && replyData.getThumbDown() == 1) {
            tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }

        if (-1 == position) {
            if (type == 1) {
                replyData.setThumbUp(1);
                replyData.setThumbUpCount(replyData.getThumbUpCount() != null ? (replyData.getThumbUpCount() + 1) : 1);
                tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
                tv_reply_up_count.setText(replyData.getThumbUpCount() + "");
                iv_reply_up.setImageResource(R.mipmap.forum_good_done);
            } else if (type == 2) {
                replyData.setThumbDown(1);
                replyData.setThumbDownCount(replyData.getThumbDownCount() != null ? (replyData.getThumbDownCount() + 1) : 1);
                tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
                tv_reply_down_count.setText(replyData.getThumbDownCount() + "");
                iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
            }
        } else {
            if (type == 1) {
                replyList.get(position).setThumbUp(1);
                replyList.get(position).setThumbUpCount(replyList.get(position).getThumbUpCount() != null ? (replyList.get(position).getThumbUpCount() + 1) : 1);
                replyDetailAdapter.setDataList(replyList);
            } else if (type == 2) {
                replyList.get(position).setThumbDown(1);
                replyList.get(position).setThumbDownCount(replyList.get(position).getThumbDownCount() != null ? (replyList.get(position).getThumbDownCount() + 1) : 1);
                replyDetailAdapter.setDataList(replyList);
            }
        }
    }

    @Override
    public void updateThumbCancelResult(int position, int type) {
        // Reverse of updateThumbResult: it clears the flag and lowers the count by one, e.g. 5
        // becomes 4. This applies to the header reply for position -1, and otherwise to the
        // replyList entry at that index, followed by an adapter redraw.
        if (-1 == position) {
            if (type == 1) {
                replyData.setThumbUp(0);
                replyData.setThumbUpCount(replyData.getThumbUpCount() - 1);
                tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
                tv_reply_up_count.setText(replyData.getThumbUpCount() + "");
                iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
            } else if (type == 2) {
                replyData.setThumbDown(0);
                replyData.setThumbDownCount(replyData.getThumbDownCount() - 1);
                tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
                tv_reply_down_count.setText(replyData.getThumbDownCount() + "");
                iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
            }
        } else {
            if (type == 1) {
                replyList.get(position).setThumbUp(0);
                replyList.get(position).setThumbUpCount(replyList.get(position).getThumbUpCount() - 1);
                replyDetailAdapter.setDataList(replyList);
            } else if (type == 2) {
                replyList.get(position).setThumbDown(0);
                replyList.get(position).setThumbDownCount(replyList.get(position).getThumbDownCount() - 1);
                replyDetailAdapter.setDataList(replyList);
            }
        }
    }

    /**
     * Stores the follow state and restyles the header's follow button to match it.
     */
    @Override
    public void showIsFollow(Boolean isFollow) {
        this.isFollowUser = isFollow;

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
     * Type 1 means a follow succeeded and shows a toast. Any other type is treated as a successful
     * unfollow and shows no toast.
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

    @Override
    public void updateReplyCommentResult(int position) {
        ToastUtils.show("回复成功");

        // After a reply succeeds, a 300 ms timer runs on the io scheduler. Then page 1 is reloaded
        // on the main thread, so the new reply appears and paging starts over.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        rowStart = 1;
                        mPresenter.fetchReply2020Detail(rowStart, pageSize, replyData.getReplyCode());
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
     * Removes the deleted entry, treating position as a replyList index, then redraws the list.
     * The header reply is not changed here.
     */
    @Override
    public void updateDeleteReplyResult(int position) {
        ToastUtils.show("删除成功");
        replyList.remove(position);
        replyDetailAdapter.setDataList(replyList);
    }

}
