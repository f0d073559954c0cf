/*
 * Plays a vertically paged list of forum video posts and lets the user like, share, favourite and
 * comment on the selected one. The list and starting index come from the launching intent, and a
 * PagerLayoutManager reports each page change; the activity then asks the presenter for view
 * counts, the favourite state and, near the end of the list, the next page of videos. Comments
 * open in a bottom sheet once the first page of replies arrives, and each reply first goes through
 * needVerify, which may show a puzzle captcha before doReply sends it. The presenter reports back
 * through the ForumVideoContract.View callbacks, which update videoPostList or replyList in place
 * and push them to their adapters.
 */
package com.elvinix.homemenu.forum2020.video.play;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.detail.ReplyDetailActivity;
import com.elvinix.homemenu.forum2020.detail.adapter.PostDetailAdapter;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.video.adapter.VideoAdapter;
import com.elvinix.homemenu.forum2020.view.FixHeightBottomSheetDialog;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;
import com.elvinix.http.URL_V3;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.orhanobut.hawk.Hawk;
import com.yc.pagerlib.recycler.OnPagerListener;
import com.yc.pagerlib.recycler.PagerLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;

/**
 * Acts as the contract's View, so presenter results arrive through the overridden update and show
 * methods below, each of which indexes into videoPostList or replyList by the position the request
 * was made with.
 */
public class ForumVideoActivity extends AppCompatActivity implements ForumVideoContract.View {
    private ForumVideoContract.Presenter mPresenter;
    private RecyclerView rv_video_list;
    private VideoAdapter videoAdapter;
    /**
     * Backing list for the video pager. Pages fetched from the presenter are appended to it, and
     * thumb, share and favourite actions look posts up in it by adapter position.
     */
    private ArrayList<PostBean> videoPostList;
    /**
     * Index of the page now on screen. Comment loading, favouriting and replying read the post
     * from here, not from the position the click reported.
     */
    private int currentPosition;
    private int startPosition;
    /**
     * Page size shared by the comment query and the video list query. Getting fewer rows than this
     * back turns off load-more in the comment sheet.
     */
    private int pageSize = 10;
    /**
     * One-based page number for the comment list in the bottom sheet. A value of 1 tells
     * showPostReplyList to discard the old replies.
     */
    private int rowStart = 1;
    /**
     * Page number for the video list, taken from the launching intent so that further fetches
     * continue where the caller's list stopped.
     */
    private int videoRowStart = 1;
    private FixHeightBottomSheetDialog mCommentListDialog;
    private List<ReplyBean> replyList;
    private PostDetailAdapter postDetailAdapter;
    private String uid;

    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView cl_post_detail;

    private EditText et_reply_message;
    private TextView tv_send;
    /**
     * Pending reply state kept across the captcha step. The click handlers set isReplyPost,
     * tempReplyData and (for nested replies) tempPosition before calling needVerify, and doReply
     * reads them after verification passes.
     */
    private boolean isReplyPost = true;
    private com.elvinix.homemenu.forum2020.home.bean.ReplyBean tempReplyData;
    private int tempPosition;
    private LinearLayout ll_post_favor_view;
    private ImageView iv_post_favor;
    /**
     * Favourite state of the current post. It is reset to false on each page change and
     * overwritten by showIsLike and switchLike.
     */
    private boolean currentIsLike ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forum_video);
        // The user's unique code from Hawk storage. It is passed to the comment adapter and
        // appended to share links.
        uid = (String) Hawk.get("uniquecode");
        rv_video_list = findViewById(R.id.rv_video_list);
        replyList = new ArrayList<>();
        ll_post_favor_view = findViewById(R.id.ll_post_favor_view);
        iv_post_favor = findViewById(R.id.iv_post_favor);
        // getExtras() is dereferenced directly, so the activity has to be started with a
        // "videoList" extra. The index from "position" must be valid in that list, because it is
        // used with get() below.
        videoPostList = (ArrayList<PostBean>) getIntent().getExtras().getSerializable("videoList");
        currentPosition = startPosition = getIntent().getIntExtra("position",0);
        videoRowStart = getIntent().getIntExtra("rowStart",1);
        mPresenter = new ForumVideoPresenter(this);
        // The adapter and pager must exist before the first presenter requests, because the result
        // callbacks write to videoAdapter and the favourite views.
        initRecyclerView();
        //进入加载当前
        mPresenter.viewDetails(videoPostList.get(startPosition).getPostCode());
        //默认false
        currentIsLike = false;
        mPresenter.fetchIsLike(videoPostList.get(startPosition).getPostCode());
        // With true, the content is laid out under a transparent status bar, so the toolbar sits
        // on top of the video.
        translucentStatusBar(this,true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //使用 Toolbar 自定义标题
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that the player manager gets the first chance to
                // consume the back press.
                ForumVideoActivity.this.onBackPressed();
            }
        });
        // The comment sheet is built once here and reused for every post. Only its data changes
        // when a different post's comments are loaded.
        initBottomSheet();
    }

    /**
     * With hideStatusBarBackground true, the translucent flag is cleared and the bar colour made
     * transparent, and the layout flags let content extend under the status bar. With false, the
     * translucent flag is used instead. Both branches then turn off fitsSystemWindows on the first
     * content child and request insets again, so that view is not padded below the bar.
     */
    public void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        // 由系统绘制状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // 让view变得全屏
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // 设置 rootView 预留系统窗口区域，系统窗口（比如statusbar）不会覆盖 app
        ViewGroup rootView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The content root can still be empty at this point; the null check skips the inset change
        // in that case.
        View rootChild = rootView.getChildAt(0);
        if (rootChild != null) {
            ViewCompat.setFitsSystemWindows(rootChild, false);
            ViewCompat.requestApplyInsets(rootChild);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared player when the activity is no longer visible, so playback does not
        // continue in the background.
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the shared player manager handles the back press itself, the activity stays open and
        // the default back handling is skipped.
        if (VideoPlayerManager.instance().onBackPressed())
            return;
        super.onBackPressed();
    }

    private void initRecyclerView(){
        // Vertical paging means one post fills the screen at a time. The scroll below puts the
        // start post on screen before any page-selection callbacks arrive.
        PagerLayoutManager pagerLayoutManager = new PagerLayoutManager(this,PagerLayoutManager.VERTICAL);
        videoAdapter = new VideoAdapter(this,videoPostList);
        rv_video_list.setAdapter(videoAdapter);
        rv_video_list.setLayoutManager(pagerLayoutManager);
        rv_video_list.scrollToPosition(startPosition);
        pagerLayoutManager.setOnViewPagerListener(new OnPagerListener() {
            @Override
            public void onInitComplete() {
                System.out.println("OnPagerListener---onInitComplete--初始化完成");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                System.out.println("OnPagerListener---onPageRelease--" + position + "-----" + isNext);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("OnPagerListener---onPageSelected--" + position + "-----" + isBottom);
                mPresenter.viewDetails(videoPostList.get(position).getPostCode());
                currentPosition = position;
                //切换完毕后，都设置false
                currentIsLike = false;
                ll_post_favor_view.setVisibility(View.GONE);
                mPresenter.fetchIsLike(videoPostList.get(position).getPostCode());
                // Prefetch rule: load more when the position's last digit is 8 or 9 and fewer than
                // four items remain, or when the first item is selected. With 20 items, position
                // 18 gives 18 % 10 = 8 and 22 > 20, so the next page is fetched; position 8 gives
                // 12 > 20 false, so it is not. The page number is incremented before the request.
                if((position % 10 > 7 && position + 4 > videoPostList.size()) || position == 0){
                    videoRowStart++;
                    mPresenter.fetchVideoList(videoRowStart,pageSize);
                }
            }
        });

        // 回收时释放当前播放器
        rv_video_list.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // The cast relies on every holder in this list being a VideoViewHolder. The player
                // is released only when the recycled holder owns the player that is currently
                // active.
                VideoAdapter.VideoViewHolder videoHolder = (VideoAdapter.VideoViewHolder) holder;
                if (videoHolder.mVideoPlayer == VideoPlayerManager.instance().getCurrentVideoPlayer())
                    VideoPlayerManager.instance().releaseVideoPlayer();
            }
        });

        videoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onPostItemUpClick(View view, int position, PostBean data) {
                // A null or zero thumbUp means not yet liked, so it sends a like; otherwise it
                // cancels. Type 1 is a thumb-up, and the position comes back in updateUpResult or
                // updateCancelResult.
                if (data.getThumbUp() == null || data.getThumbUp() ==0) {
                    mPresenter.postThumb(data.getPostCode(), "", "", 1, data.getUserCode(),position);
                } else {
                    mPresenter.postThumbCancel(data.getPostCode(), "", "", 1, data.getUserCode(),position);
                }
            }

            @Override
            public void onPostShareClick(View view, int position, PostBean data) {
                // For posts whose userMode is 1, the share text is the decoded post content; for
                // any other mode it is the title. A decode failure leaves the text empty rather
                // than stopping the share.
                String content = "";
                if (data.getUserMode() != 1) {
                    content = data.getPostTitle();
                } else {
                    try {
                        content = ForumUtils.contentUrlDecode(data.getContent());
                    } catch (Exception e) {
                    }
                }
                String title = "在易维讯论坛发现一个好贴子~";
                // The share link carries the post code and the current uid as query parameters.
                ShowShareDialog showWechatShareDialog = new ShowShareDialog(ForumVideoActivity.this, URL_V3.FORUM_SHARE_URL+"?postId="+data.getPostCode()+"&uid="+uid, title, content, "");
                showWechatShareDialog.setOnItemClickListener(new ShowShareDialog.OnSharedListener() {
                    @Override
                    public void onShared(View view) {
                        // Only a completed share is reported to the presenter, which then calls
                        // updateShareResult to raise the share count.
                        mPresenter.shareDetails(data.getPostCode(), position);
                    }
                });
            }

            @Override
            public void onPostItemCommentClick(View view, int position, PostBean data) {
                // Ignored while the sheet is already open. Otherwise any running refresh animation
                // is stopped and page 1 of the current post's replies is requested; the sheet is
                // shown later, by showPostReplyList.
                if (null == mCommentListDialog || !mCommentListDialog.isShowing()) {
                    if (null != mrl_refresh_view) {
                        mrl_refresh_view.finishRefreshing();
                        mrl_refresh_view.finishRefreshLoadMore();
                    }
                    rowStart = 1;
                    mPresenter.fetch2020PostDetail(rowStart, pageSize,
                            videoPostList.get(currentPosition).getPostCode());
                }
            }

            @Override
            public void onUserInfoClick(View view, int position, PostBean data) {
                Intent intent = new Intent(ForumVideoActivity.this, UserInfoActivity.class);
                intent.putExtra("userUid", data.getUserCode());
                intent.putExtra("userName", data.getNickName());
                intent.putExtra("userHeader", data.getHeadIco());
                // The role list is joined with commas and sent only when it has at least one
                // entry, so an empty or null role list adds no extra.
                if (data.getRoleName() != null && data.getRoleName().size() > 0) {
                    intent.putExtra("userRole", TextUtils.join(",", data.getRoleName()));
                }
                startActivity(intent);
            }
        });
        //收藏
        iv_post_favor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 2 removes the favourite and action 1 adds it. The icon and currentIsLike
                // flip only when the presenter calls switchLike.
                if(currentIsLike){
                    //取消
                    mPresenter.fetchLike(videoPostList.get(currentPosition).getPostCode(),2);
                }else{
                    //收藏
                    mPresenter.fetchLike(videoPostList.get(currentPosition).getPostCode(),1);
                }
            }
        });
    }

    /**
     * Builds the comment bottom sheet: a refreshable reply list, an input box with a 500-character
     * cap, and a send button, all bound to the post at currentPosition when they are used.
     */
    private void initBottomSheet() {
        mCommentListDialog = new FixHeightBottomSheetDialog(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.widget_comment_list_dialog, null);
        // Both the maximum and peek heights are two thirds of the screen, using integer division
        // first; a 1920-pixel screen gives 1920 / 3 * 2 = 1280.
        mCommentListDialog.setMaxHeight(ScreenUtil.getScreenHeight(this) / 3 * 2);
        mCommentListDialog.setPeekHeight(ScreenUtil.getScreenHeight(this) / 3 * 2);

        mrl_refresh_view = view.findViewById(R.id.mrl_refresh_view);
        cl_post_detail = view.findViewById(R.id.cl_post_detail);
        postDetailAdapter = new PostDetailAdapter(this, replyList, uid);
        cl_post_detail.setAdapter(postDetailAdapter);
        cl_post_detail.setLayoutManager(new LinearLayoutManager(this));
        cl_post_detail.addItemDecoration(new SpaceItemDecoration(5));
        et_reply_message = view.findViewById(R.id.et_reply_message);
        tv_send = view.findViewById(R.id.tv_send);
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes showPostReplyList replace the
                // list instead of appending to it.
                rowStart = 1;
                mPresenter.fetch2020PostDetail(rowStart, pageSize, videoPostList.get(currentPosition).getPostCode());
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more asks for the next page; showPostReplyList appends it because rowStart
                // is no longer 1.
                rowStart++;
                mPresenter.fetch2020PostDetail(rowStart, pageSize, videoPostList.get(currentPosition).getPostCode());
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
                // Caps the trimmed input at 500 characters and moves the cursor to the end.
                // Setting the text fires this watcher again, but the text is then exactly 500
                // characters long, so it does not truncate a second time. A 520-character input
                // becomes its first 500.
                String content = et_reply_message.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(content)) && content.length() > 500) {
                    content = content.substring(0, 500);
                    et_reply_message.setText(content);
                    et_reply_message.setSelection(content.length());
                }
            }
        });

        postDetailAdapter.setOnItemClickListener(new PostDetailAdapter.OnItemClickListener() {
            @Override
            public void onMoreReplyClick(View view, int position, ReplyBean data) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("replyData", data);
                Intent intent = new Intent(ForumVideoActivity.this, ReplyDetailActivity.class);
                intent.putExtras(bundle);
                ForumVideoActivity.this.startActivity(intent);
            }

            @Override
            public void onReplyItemUpClick(View view, int position, ReplyBean data) {
                // The same toggle as for posts, but keyed by reply code. Type 1 is a thumb-up and
                // type 2 a thumb-down, and the type is echoed back to updateReplyUpResult or
                // updateReplyCancelResult.
                if (data.getThumbUp() == null || data.getThumbUp() == 0) {
                    mPresenter.postThumb(data.getPostCode(), data.getReplyCode(), "", 1, data.getUserCode(),position);
                } else {
                    mPresenter.postThumbCancel(data.getPostCode(), data.getReplyCode(), "", 1, data.getUserCode(),position);
                }
            }

            @Override
            public void onReplyItemDownClick(View view, int position, ReplyBean data) {
                if (data.getThumbDown() == null || data.getThumbDown() == 0) {
                    mPresenter.postThumb(data.getPostCode(), data.getReplyCode(), "", 2, data.getUserCode(),position);
                } else {
                    mPresenter.postThumbCancel(data.getPostCode(), data.getReplyCode(), "", 2, data.getUserCode(),position);
                }
            }

            @Override
            public void onReplyItemCommentClick(View view, int position, ReplyBean data) {
                // Replies to a top-level reply. The dialog builds a reply addressed to the current
                // post and its author, URL-encodes the trimmed text as UTF-8, and stores it with
                // the list position as pending state before verification starts.
                ForumReplyDialog dialog = new ForumReplyDialog(ForumVideoActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("回复：" + data.getContent());
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String replyData) {
                        if (StringUtils.isEmpty(replyData.trim())) {
                            ToastUtils.show("请输入回复内容");
                        } else {
                            dialog.dismiss();
                            // The reply object is the home package's ReplyBean, not the detail
                            // ReplyBean this listener receives, hence the fully qualified name.
                            com.elvinix.homemenu.forum2020.home.bean.ReplyBean replyBean = new com.elvinix.homemenu.forum2020.home.bean.ReplyBean();
                            replyBean.setPostUniquecode(videoPostList.get(currentPosition).getPostCode());
                            replyBean.setUserCodeOriginal(videoPostList.get(currentPosition).getUserCode());
                            try {
                                // If encoding fails, the reply is still sent, with empty content.
                                replyBean.setContent(URLEncoder.encode(replyData.trim(), "utf-8"));
                            } catch (Exception e) {
                                replyBean.setContent("");
                            }
                            // Marks the pending reply as a nested reply, so doReply sends it
                            // through replyReply together with tempPosition.
                            isReplyPost = false;
                            tempReplyData = replyBean;
                            tempPosition = position;
                            mPresenter.needVerify();
                        }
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
            public void onReplyReplyItemClick(View view, int position, ReplyReplyBean data) {
                // Replies to a nested reply. Unlike the handler above, it fills in the reply code
                // and the nested reply's author instead of the post author.
                ForumReplyDialog dialog = new ForumReplyDialog(ForumVideoActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("回复：" + data.getContent());
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String replyData) {
                        if (StringUtils.isEmpty(replyData.trim())) {
                            ToastUtils.show("请输入回复内容");
                        } else {
                            dialog.dismiss();
                            com.elvinix.homemenu.forum2020.home.bean.ReplyBean replyBean = new com.elvinix.homemenu.forum2020.home.bean.ReplyBean();
                            replyBean.setPostUniquecode(videoPostList.get(currentPosition).getPostCode());
                            replyBean.setReplyUniquecode(data.getReplyCode());
                            replyBean.setUserUniquecodeOriginal(data.getReplyUserCode());
                            try {
                                replyBean.setContent(URLEncoder.encode(replyData.trim(), "utf-8"));
                            } catch (Exception e) {
                                replyBean.setContent("");
                            }
                            isReplyPost = false;
                            tempReplyData = replyBean;
                            tempPosition = position;
                            mPresenter.needVerify();
                        }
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
            public void onUserInfoClick(View view, int position, ReplyBean data) {
                Intent intent = new Intent(ForumVideoActivity.this, UserInfoActivity.class);
                intent.putExtra("userUid", data.getUserCode());
                intent.putExtra("userName", data.getNickName());
                intent.putExtra("userHeader", data.getHeadIco());
                if (data.getRoleName() != null && data.getRoleName().size() > 0) {
                    intent.putExtra("userRole", TextUtils.join(",", data.getRoleName()));
                }
                startActivity(intent);
            }

            @Override
            public void onReplyDeleteClick(View view, int position, ReplyBean data) {
                WarningDialog dialog = new WarningDialog(ForumVideoActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty third argument means a top-level reply is deleted.
                        // updateDeleteReplyResult uses that empty code to remove the whole entry
                        // at position.
                        mPresenter.deletePostOrReply(data.getPostCode(), data.getReplyCode(), "",position);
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
            public void onReplyReplyDeleteClick(View view, int position, ReplyBean replyData, ReplyReplyBean data) {
                WarningDialog dialog = new WarningDialog(ForumVideoActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing the nested reply code tells updateDeleteReplyResult to remove
                        // only the matching child under the reply at position.
                        mPresenter.deletePostOrReply(replyData.getPostCode(), data.getReplyCode(), data.getReplyReplyCode(),position);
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

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a direct reply to the current post. Blank input only shows a toast;
                // otherwise the encoded reply is stored as pending, verification starts, and the
                // input box is cleared at once, before the presenter has answered.
                String reply = et_reply_message.getText().toString();
                if (StringUtils.isEmpty(reply.trim())) {
                    ToastUtils.show("请输入回复内容");
                    return;
                }
                com.elvinix.homemenu.forum2020.home.bean.ReplyBean replyBean = new com.elvinix.homemenu.forum2020.home.bean.ReplyBean();
                replyBean.setPostUniquecode(videoPostList.get(currentPosition).getPostCode());
                replyBean.setUserCodeOriginal(videoPostList.get(currentPosition).getUserCode());
                try {
                    replyBean.setContent(URLEncoder.encode(reply.trim(), "utf-8"));
                } catch (Exception e) {
                    replyBean.setContent("");
                }
                // A direct post reply does not set tempPosition; doReply does not use it on this
                // path.
                isReplyPost = true;
                tempReplyData = replyBean;
                mPresenter.needVerify();
                et_reply_message.setText("");
            }
        });
        // The dialog content is set last, after every child view inside it has been wired.
        mCommentListDialog.setContentView(view);
    }

    @Override
    public void isNeedVerify(boolean isNeed) {
        if(isNeed){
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
        }else{
            doReply();
        }
    }

    /**
     * Sends whatever the last click handler stored. A second send started before this runs would
     * overwrite tempReplyData, and only the newer reply would be sent.
     */
    private void doReply(){
        if (isReplyPost) {
            mPresenter.replyPost(tempReplyData);
        } else {
            mPresenter.replyReply(tempReplyData, tempPosition);
        }
    }

    @Override
    public void updateUpResult(int position) {
        videoPostList.get(position).setThumbUp(1);
        videoPostList.get(position).setThumbUpCount(videoPostList.get(position).getThumbUpCount() != null ?
                videoPostList.get(position).getThumbUpCount() + 1 : 1);
        videoAdapter.setDataList(videoPostList);
    }

    @Override
    public void updateCancelResult(int position) {
        videoPostList.get(position).setThumbUp(0);
        // Lowers the count by one and clears the liked flag for the post at position.
        videoPostList.get(position).setThumbUpCount( videoPostList.get(position).getThumbUpCount() - 1);
        videoAdapter.setDataList(videoPostList);
    }

    @Override
    public void updateReplyUpResult(int position,int thumbType) {
        //thumbType 1点赞，2点踩
        if(thumbType == 1){
            replyList.get(position).setThumbUp(1);
            replyList.get(position).setThumbUpCount(replyList.get(position).getThumbUpCount() != null ?
                    replyList.get(position).getThumbUpCount() + 1 : 1);
            postDetailAdapter.setDataList(replyList);
        }else if(thumbType == 2){
            replyList.get(position).setThumbDown(1);
            replyList.get(position).setThumbDownCount(replyList.get(position).getThumbDownCount() != null ?
                    replyList.get(position).getThumbDownCount() + 1 : 1);
            postDetailAdapter.setDataList(replyList);
        }
    }

    @Override
    public void updateReplyCancelResult(int position,int thumbType) {
        //thumbType 1点赞，2点踩
        if(thumbType == 1){
            replyList.get(position).setThumbUp(0);
            replyList.get(position).setThumbUpCount(replyList.get(position).getThumbUpCount() - 1);
            postDetailAdapter.setDataList(replyList);
        }else if(thumbType == 2){
            replyList.get(position).setThumbDown(0);
            replyList.get(position).setThumbDownCount(replyList.get(position).getThumbDownCount() - 1);
            postDetailAdapter.setDataList(replyList);
        }

    }

    @Override
    public void showPostReplyList(List<ReplyBean> replyData) {
        if (rowStart == 1) {
            //清空
            replyList = new ArrayList<>();
        }
        if (null != replyData) {
            if (replyData.size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }
            replyList.addAll(replyData);
            postDetailAdapter.setDataList(replyList);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        // The sheet opens here, on the first result after a comment click, so it is never shown
        // empty before the data arrives.
        if (null != mCommentListDialog && !mCommentListDialog.isShowing()) {
            mCommentListDialog.show();
        }
    }

    @Override
    public void updateCommentResult() {
        ToastUtils.show("回复成功");
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        rowStart = 1;
                        //刷新全部
                        mPresenter.fetch2020PostDetail(rowStart, pageSize, videoPostList.get(currentPosition).getPostCode());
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
    public void updateShareResult(int position) {
        videoPostList.get(position).setShareCount(videoPostList.get(position).getShareCount() != null ?
                videoPostList.get(position).getShareCount() + 1 : 1);
        videoAdapter.setDataList(videoPostList);
    }

    @Override
    public void showIsLike(Boolean isLike) {
        ll_post_favor_view.setVisibility(View.VISIBLE);
        currentIsLike = isLike;
        if(isLike){
            iv_post_favor.setImageResource(R.mipmap.ic_forum_2020_favor_done);
        }else {
            iv_post_favor.setImageResource(R.mipmap.ic_forum_2020_favor_white);
        }
    }

    @Override
    public void updateReplyCommentResult(int position) {
        ToastUtils.show("回复成功");
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        rowStart = 1;
                        mPresenter.fetch2020PostDetail(rowStart, pageSize, videoPostList.get(currentPosition).getPostCode());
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
    public void updateDeleteReplyResult(int position, String replyReplyCode) {
        ToastUtils.show("删除成功");
        if(!StringUtils.isEmpty(replyReplyCode)) {
            for (int i = 0; i < replyList.get(position).getCommunityPostReplyVOList().size(); i++) {
                if(replyReplyCode.equals(replyList.get(position).getCommunityPostReplyVOList().get(i).getReplyReplyCode())){
                    replyList.get(position).getCommunityPostReplyVOList().remove(i);
                    break;
                }
            }
        }else{
            replyList.remove(position);
        }
        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void switchLike() {
        if(currentIsLike){
            iv_post_favor.setImageResource(R.mipmap.ic_forum_2020_favor_white);
        }else {
            iv_post_favor.setImageResource(R.mipmap.ic_forum_2020_favor_done);
        }
        currentIsLike = !currentIsLike;
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void setPresenter(ForumVideoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showVideoPostList(List<PostBean> postListBean) {
        if (videoRowStart == 1) {
            //清空
            videoPostList = new ArrayList<>();
        }
        videoPostList.addAll(postListBean);
        videoAdapter.setDataList(videoPostList);
    }

}
