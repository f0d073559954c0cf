/*
 * Shows a paged list of forum posts for one topic in a channel, and lets the user like, reply to,
 * share and open them or start a new picture or video post for that topic. Work goes through an
 * ActivityPostListContract presenter: the activity asks it to fetch, thumb, verify, reply and
 * share, and the presenter answers through the View callbacks, which patch the shared postList by
 * position and hand it back to PostAdapter. Paging state is rowStart and pageSize, reset to page
 * one on refresh and after a post screen under request 5266 returns OK. A video post starts either
 * from CameraActivity or from a picked file; a picked file gets a saved JPEG cover and, when
 * large, is transcoded before NewVideoPostActivity opens. A reply is held in tempReplyData and
 * tempPosition while the presenter decides whether a puzzle captcha must be passed first.
 */
package com.elvinix.homemenu.forum2020.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.CameraActivity;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum.home.videoCompressor.VideoCompress;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum2020.create.NewPicturePostActivity;
import com.elvinix.homemenu.forum2020.create.NewVideoPostActivity;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.homemenu.forum2020.home.adapter.PostAdapter;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicSubTypeBean;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;
import com.elvinix.http.URL_V3;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.FloatDragView;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.New2020PostDialog;
import com.elvinix.view.ProgressDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.orhanobut.hawk.Hawk;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the contract View so the presenter can report results, and
 * TakeImageDialogClickListener so the record-or-pick dialog from the new-video flow calls back
 * into takephotoBtnClicked or imageboxClicked.
 */
public class ActivityPostListActivity extends BaseRxActivity implements ActivityPostListContract.View, DialogUtils.TakeImageDialogClickListener {
    private ActivityPostListContract.Presenter mPresenter;

    private RelativeLayout rl_data_view;
    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView cl_post_list;
    private PostAdapter postAdapter;
    /**
     * Backing list given to PostAdapter as List<Object>; showPostList replaces it on page one and
     * appends to it on later pages, and the update callbacks cast entries back to PostBean by
     * adapter position, so every entry must be a PostBean.
     */
    private List<Object> postList;

    private ImageView iv_null_data;
    private TextView tv_topic_info;

    private SelectTopicBean topicData;
    private int topicId = 0;

    /**
     * One-based page number sent to fetch2020PostList; refresh and a successful new post reset it
     * to 1, load-more raises it by one, and showPostList reads it to choose between replacing and
     * appending.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    private boolean isPrepared;
    /**
     * Current user code read from Hawk under "uniquecode"; it is only used to build the share
     * link.
     */
    private String uid;

    private RelativeLayout rl_root_view;
    private ImageView iv_create_new_post;

    private final int GET_PERMISSION_REQUEST = 0x84; //权限申请自定义码

    private TopicDetailBean topicDetail;
    /**
     * Copy of the channel handed to the create-post screens, narrowed to the single sub-topic this
     * list shows.
     */
    private TopicDetailBean channelData;

    /**
     * Reply waiting on the verify step: it is set before needVerify is called and read in
     * isNeedVerify, so both fields must be assigned first.
     */
    private ReplyBean tempReplyData;
    private int tempPosition;
    /**
     * Shared by both compressors, the Handler and createVideoPost; each path that ends compression
     * dismisses it only if it is still showing.
     */
    private ProgressDialog compressProgressDialog;
    /**
     * Cover image and video file for the next video post; set when a picked video is processed,
     * and videoPath is switched to the transcoded output once compression succeeds.
     */
    private String imagePath;
    private String videoPath;

    /***************************** 七牛压缩 start *****************************/
    private float percentage = 0;

    /**
     * Built with no Looper, so it runs on the thread that creates the activity, the main thread;
     * transcoder callbacks post codes here so dialog and navigation changes happen on that thread.
     * 103 means success, 101 cancel, 100 progress.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }

                    // Must match the output path given to the transcoder in startCompressed,
                    // because the success message carries no path.
                    videoPath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";
                    createVideoPost();
                    break;
                case 101:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        compressProgressDialog.dismiss();
                    }
                    ToastUtils.show("压缩取消了");
                    break;
                case 100:
                    if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                        // The transcoder reports a fraction, so it is scaled by 100 here; a
                        // reported 0.37 is formatted from 37.
                        compressProgressDialog.setMessage("视频压缩处理中..." + NumberUtils.reservedNDecimal(0, percentage * 100) + "%");
                    }
                    break;
                default:
                    break;
            }

            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    /***************************** 七牛压缩 end *****************************/

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_activity_post_list);
        rl_data_view = getView(R.id.rl_data_view);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showPostList turns it off once a page comes back short.
        mrl_refresh_view.setLoadMore(true);
        rl_root_view = getView(R.id.rl_root_view);
        cl_post_list = getView(R.id.cl_post_list);
        iv_null_data = getView(R.id.iv_null_data);
        tv_topic_info = getView(R.id.tv_topic_info);
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        mPresenter = new ActivityPostListPresenter(this);

        Bundle bundle = getIntent().getExtras();
        // Both extras are required: initData reads them without null checks, so a missing bundle
        // or key throws.
        topicData = (SelectTopicBean) bundle.getSerializable("topicData");
        topicDetail = (TopicDetailBean) bundle.getSerializable("topicDetail");

        postList = new ArrayList<>();
        postAdapter = new PostAdapter(this, postList);
        postAdapter.hideChannel();
        cl_post_list.setAdapter(postAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(12);
        cl_post_list.addItemDecoration(spaceItemDecoration);
        initToolbar(topicData.getTopicName());

        // channelData copies the group fields of topicDetail but keeps only the sub-topic whose id
        // equals topicData's id; the loop stops at the first match, so a repeated id is added
        // once.
        channelData = new TopicDetailBean();
        channelData.setTopicGroupId(topicDetail.getTopicGroupId());
        channelData.setTopicGroupName(topicDetail.getTopicGroupName());
        channelData.setTopicGroupDesc(topicDetail.getTopicGroupDesc());
        channelData.setPicture(topicDetail.getPicture());
        List<TopicSubTypeBean> topicSubTypeBeans = new ArrayList<>();
        if (topicDetail.getCommunityPostTopicVOList() != null && topicDetail.getCommunityPostTopicVOList().size() > 0) {
            for (TopicSubTypeBean sub : topicDetail.getCommunityPostTopicVOList()) {
                if (topicData.getTopicId().equals(sub.getTopicId())) {
                    topicSubTypeBeans.add(sub);
                    break;
                }
            }
        }
        channelData.setCommunityPostTopicVOList(topicSubTypeBeans);

        uid = Hawk.get("uniquecode");

        rowStart = 1;
        // getTopicGroupId must parse as an int or parseInt throws; an empty topic id is sent as
        // null instead of being parsed.
        mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId()) ? null : Integer.parseInt(topicData.getTopicId()));
        if (topicId != 0) {
            mPresenter.getTopicInfo(topicId);
        }

        // The floating button opens a dialog with picture and video choices; the picture choice
        // opens NewPicturePostActivity under request 5266 so its OK result reloads the list.
        iv_create_new_post = FloatDragView.addFloatDragView(this, rl_root_view, R.mipmap.ic_forum_new_post, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                New2020PostDialog postDialog = new New2020PostDialog(ActivityPostListActivity.this);
                postDialog.setNegative(view1 -> {
                    postDialog.dismiss();
                });
                postDialog.setClickNewPicture(v -> {
                    postDialog.dismiss();

                    Intent intent = new Intent(ActivityPostListActivity.this, NewPicturePostActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicData", channelData);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5266);
                });
                postDialog.setClickNewVideo(v -> {
                    postDialog.dismiss();

                    // Storage permission is requested first, then camera. Either camera answer opens
                    // the record-or-pick dialog with this activity as its listener, which leads to
                    // takephotoBtnClicked or imageboxClicked.
                    requestStoragePermissions(new BaseActivity.PermissionCallBack() {
                        @Override
                        public void onDenied(List<String> backList, boolean goSetting) {

                        }

                        @Override
                        public void onGranted(List<String> grantedList, boolean all) {
                            requestCameraPermissions(new BaseActivity.PermissionCallBack() {
                                @Override
                                public void onDenied(List<String> backList, boolean goSetting) {
                                    // The dialog opens whether the camera is granted or denied;
                                    // choosing to record then goes through videoRecord, which asks
                                    // for permissions again.
                                    DialogUtils.showDialog(DialogUtils.GetTakeImageDialog(ActivityPostListActivity.this, ActivityPostListActivity.this), ActivityPostListActivity.this);
                                }

                                @Override
                                public void onGranted(List<String> grantedList, boolean all) {
                                    DialogUtils.showDialog(DialogUtils.GetTakeImageDialog(ActivityPostListActivity.this, ActivityPostListActivity.this), ActivityPostListActivity.this);
                                }
                            });
                        }
                    });

                });
            }
        });

        // The button shows only when exactly one sub-topic matched and its isEffective is 1; an
        // unmatched or inactive topic hides it.
        if (topicSubTypeBeans.size() == 1 && 1 == topicSubTypeBeans.get(0).getIsEffective()) {
            iv_create_new_post.setVisibility(View.VISIBLE);
        } else {
            iv_create_new_post.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        postAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {

            @Override
            public void videoList() {

            }

            @Override
            public void onPostItemClick(View view, int position, PostBean data) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("postData", data);
                intent.setClass(ActivityPostListActivity.this, PostDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPostItemImageClick(View view, int position, PostBean data) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(data.getPictures()));
                intent.putExtra("position", position);
                intent.putExtras(bundle);
                if (ActivityPostListActivity.this != null) {
                    intent.setClass(ActivityPostListActivity.this, ImagePreviewActivity.class);
                    ActivityPostListActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onVideoItemClick(View view, int position, PostBean data) {
                Intent intent = new Intent(ActivityPostListActivity.this, VideoPreviewActivity.class);
                intent.putExtra("imagePath", data.getVideoPic());
                intent.putExtra("videoPath", data.getVideo());
                startActivity(intent);
            }

            @Override
            public void onPostItemUpClick(View view, int position, PostBean data) {
                // A null or 0 thumbUp means not yet liked, so the tap likes; any other value
                // cancels. The position comes back in updateUpResult or updateCancelResult.
                if (data.getThumbUp() == null || data.getThumbUp() == 0) {
                    mPresenter.postThumb(data.getPostCode(), "", "", 1, data.getUserCode(), position);
                } else {
                    mPresenter.postThumbCancel(data.getPostCode(), "", "", 1, data.getUserCode(), position);
                }
            }

            @Override
            public void onPostItemDownClick(View view, int position, PostBean data) {

            }

            @Override
            public void onPostItemCommentClick(View view, int position, PostBean data) {
                ForumReplyDialog dialog = new ForumReplyDialog(ActivityPostListActivity.this);
                dialog.setTitle("回贴");
                // userMode 1 posts are quoted by content, others by title; the same rule picks the
                // share text below.
                if (data.getUserMode() != 1) {
                    dialog.setContent("回复：" + data.getPostTitle());
                } else {
                    dialog.setContent("回复：" + data.getContent());
                }

                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String replyData) {
                        // A blank or all-space reply shows a toast and leaves the dialog open.
                        if (StringUtils.isEmpty(replyData.trim())) {
                            ToastUtils.show("请输入回复内容");
                            return;
                        } else {
                            dialog.dismiss();
                            ReplyBean replyBean = new ReplyBean();
                            replyBean.setPostUniquecode(data.getPostCode());
                            replyBean.setUserCodeOriginal(data.getUserCode());
                            try {
                                // Content is URL-encoded as UTF-8 before sending, so "hi there"
                                // becomes "hi+there"; if encoding throws, empty content is sent.
                                replyBean.setContent(URLEncoder.encode(replyData.trim(), "utf-8"));
                            } catch (Exception e) {
                                replyBean.setContent("");
                            }

                            tempReplyData = replyBean;
                            tempPosition = position;
                            // The reply itself is sent from isNeedVerify once the presenter says
                            // whether a captcha is needed.
                            mPresenter.needVerify();
                        }
                    }
                });

                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onPostShareClick(View view, int position, PostBean data) {
                String shareContent = "";
                if (data.getUserMode() != 1) {
                    shareContent = data.getPostTitle();
                } else {
                    try {
                        // Content is URL-decoded for sharing; if decoding throws, the share text
                        // stays empty.
                        shareContent = ForumUtils.contentUrlDecode(data.getContent());
                    } catch (Exception e) {
                    }
                }
                // For post code P1 and uid U1 the link is FORUM_SHARE_URL?postId=P1&uid=U1. The
                // share count is only raised after onShared fires.
                ShowShareDialog showShareDialog = new ShowShareDialog(ActivityPostListActivity.this, URL_V3.FORUM_SHARE_URL + "?postId=" + data.getPostCode() + "&uid=" + uid, "在易维讯论坛发现一个好贴子~", shareContent, "");
                showShareDialog.setOnItemClickListener(new ShowShareDialog.OnSharedListener() {
                    @Override
                    public void onShared(View view) {
                        mPresenter.shareDetails(data.getPostCode(), position);
                    }
                });
            }

            @Override
            public void onUserInfoClick(View view, int position, PostBean data) {
                Intent userIntent = new Intent(ActivityPostListActivity.this, UserInfoActivity.class);
                userIntent.putExtra("userUid", data.getUserCode());
                userIntent.putExtra("userName", data.getNickName());
                userIntent.putExtra("userHeader", data.getHeadIco());
                // Roles are joined with commas, so [admin, mod] becomes "admin,mod"; with no roles
                // the extra is left out.
                if (data.getRoleName() != null && data.getRoleName().size() > 0) {
                    userIntent.putExtra("userRole", TextUtils.join(",", data.getRoleName()));
                }
                startActivity(userIntent);
            }

            @Override
            public void onActivityClick(View view, int position, TopicDetailBean data) {

            }

            @Override
            public void onChannelClick(View view, int position, PostBean data) {

            }

            @Override
            public void onAdItemClick(View view, int position, ForumAdBean data) {

            }

            @Override
            public void onBlockItemClick(View view, int position, TopicDetailBean data) {

            }

            @Override
            public void onPostDeleteClick(View view, int position, PostBean data) {

            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Restarting at page one makes showPostList replace the list rather than append to
                // it.
                rowStart = 1;

                mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId()) ? null : Integer.parseInt(topicData.getTopicId()));
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Asks for the next page, which showPostList then appends.
                rowStart++;

                mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId()) ? null : Integer.parseInt(topicData.getTopicId()));
            }
        });
    }

    @Override
    public void isNeedVerify(boolean isNeedVerify) {
        // When verification is needed the reply waits for the puzzle; a null result sends nothing.
        if (isNeedVerify) {
            BlockPuzzleDialog dialog = new BlockPuzzleDialog(this);
            dialog.show();
            dialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(CaptchaCheckResultBean bean) {
                    if (bean != null) {
                        mPresenter.replyPost(tempReplyData, tempPosition);
                    }
                }
            });
        } else {
            mPresenter.replyPost(tempReplyData, tempPosition);
        }
    }

    @Override
    public void setPresenter(ActivityPostListContract.Presenter decorate) {
        mPresenter = decorate;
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
    public void showPostList(List<PostBean> postListBeans) {
        // Cast, not copy: pushList is the same list object as postListBeans.
        List<Object> pushList = convert(postListBeans, Object.class);

        // Page one starts a fresh list; only an empty first page swaps in the empty-state image,
        // so an empty later page leaves the current posts shown.
        if (rowStart == 1) {
            if (postListBeans.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            postList = new ArrayList<>();
        }

        if (postListBeans.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }

        // A short page means no more data: with pageSize 10, a page of 7 turns load-more off and a
        // page of 10 keeps it on.
        if (postListBeans.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        postList.addAll(pushList);
        // setDataList is needed because postList may be a new object the adapter has not seen yet.
        postAdapter.setDataList(postList);
    }

    /**
     * Applies a successful like locally without refetching: thumbUp becomes 1 and the count rises
     * by one, with null treated as 0, so null becomes 1 and 4 becomes 5.
     */
    @Override
    public void updateUpResult(int position) {
        ((PostBean) postList.get(position)).setThumbUp(1);
        ((PostBean) postList.get(position)).setThumbUpCount(((PostBean) postList.get(position)).getThumbUpCount() != null ? (1 + ((PostBean) postList.get(position)).getThumbUpCount()) : 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Undoes a like locally: thumbUp becomes 0 and the count drops by one, so 5 becomes 4, while a
     * null count becomes 0.
     */
    @Override
    public void updateCancelResult(int position) {
        ((PostBean) postList.get(position)).setThumbUp(0);
        ((PostBean) postList.get(position)).setThumbUpCount(((PostBean) postList.get(position)).getThumbUpCount() != null ? ((PostBean) postList.get(position)).getThumbUpCount() - 1 : 0);
        postAdapter.setDataList(postList);
    }

    /**
     * Counts a successful reply: a null count becomes 1, otherwise one is added.
     */
    @Override
    public void updateCommentResult(int position) {
        ToastUtils.show("回复成功");
        ((PostBean) postList.get(position)).setReplyCount(((PostBean) postList.get(position)).getReplyCount() != null ? (1 + ((PostBean) postList.get(position)).getReplyCount()) : 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Shown only when either count is positive; 12 posts and 3 users give "12条贴子 3人参与".
     */
    @Override
    public void updateTopicInfo(TopicInfo topicInfo) {
        if (topicInfo.getPostNum() > 0 || topicInfo.getUserNum() > 0) {
            tv_topic_info.setVisibility(View.VISIBLE);
            tv_topic_info.setText(topicInfo.getPostNum() + "条贴子 " + topicInfo.getUserNum() + "人参与");
        } else {
            tv_topic_info.setVisibility(View.GONE);
        }
    }

    /**
     * Counts a completed share the same way: null becomes 1, otherwise one is added.
     */
    @Override
    public void updateShareResult(int position) {
        ((PostBean) postList.get(position)).setShareCount(((PostBean) postList.get(position)).getShareCount() != null ? (1 + ((PostBean) postList.get(position)).getShareCount()) : 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Unchecked cast that returns the same list; no element is copied or checked, so a wrong clazz
     * only fails later when an element is read as T.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> convert(List<?> list, Class<T> clazz) {
        return (List<T>) list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 188 with an OK result closes this screen.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            onBackPressed();
        }

        // This switch tests resultCode alone, whatever the request: 102 carries a cover path in
        // "path" and the video in "videoPath", and 103 shows a camera-permission toast.
        switch (resultCode) {
            case 101:
                Log.i("CJT", "picture");
                String imagePath = data.getStringExtra("path");

                break;
            case 102:
                Log.i("CJT", "video");
                // 获得视频保存的路径和封面图的路径
                String path = data.getStringExtra("path");

                String videoPath = data.getStringExtra("videoPath");
                // Both paths must be non-empty or no post screen opens.
                if (!StringUtils.isEmpty(path) && !StringUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent();
                    intent.setClass(ActivityPostListActivity.this, NewVideoPostActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicData", channelData);
                    intent.putExtra("imagePath", path);
                    intent.putExtra("videoPath", videoPath);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 5266);
                }
                break;
            case 103:
                Toast.makeText(this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
        }

        if (requestCode == 5266 && resultCode == RESULT_OK) {
            // Reloads page one 300 ms after a post screen returns OK, with the reload delivered on
            // the main thread.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            rowStart = 1;
                            mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId()) ? null : Integer.parseInt(topicData.getTopicId()));
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // Picker results arrive with request 200 and result code 19901026; only the first
        // selection is used, as selectVideo allows one.
        if (requestCode == 200 && resultCode == 19901026) {
            //选择的数据
            ArrayList<Media> selectList = data.getParcelableArrayListExtra("select_result");
            if (selectList != null && selectList.size() > 0) {
                compressProgressDialog = new ProgressDialog(this);
                compressProgressDialog.setCanceledOnTouchOutside(false);
                compressProgressDialog.show();
                compressProgressDialog.setMessage("视频压缩处理中...");

                Media media = selectList.get(0);
                // 获取图片
                MediaMetadataRetriever media2 = new MediaMetadataRetriever();//创建media对象
                media2.setDataSource(media.path);//给meida赋予文件地址
                // Takes the sync frame nearest to 1 microsecond as the cover; if it is null,
                // saveFile writes nothing but the path below is still set.
                Bitmap bitmap = media2.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);//获取视频开头的一帧

                //把缩略图保存到本地
                String filePath = EnvironmentFilesPath.DIRECTORY_PICTURES;
                File appDir = new File(filePath);
                // mkdir creates only the last directory level.
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // The name is the current millisecond count plus ".jpg", so each pick writes its
                // own cover file.
                String fileName = System.currentTimeMillis() + ".jpg";

                saveFile(bitmap, appDir, fileName);

                imagePath = filePath + File.separator + fileName;
                videoPath = media.path;

                // Files above 30485760 bytes go through the transcoder, which reports back through
                // the Handler; smaller files open the post screen at once.
                if (media.size > 30485760L) {
                    // 当视频超过30M 开始压缩
                    startCompressed(media.path);
                } else {
                    createVideoPost();
                }
            }
        }
    }

    /*******************************************************************网友压缩 *******************************************************************/
    public void compressVideoResourceNew(String videoFilepath) {
        if (StringUtils.isEmpty(videoFilepath)) {
            ToastUtils.show("请先选择转码文件！");
            return;
        }
        final String transcodedFilePath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";
        VideoCompress.compressVideoLow(videoFilepath, transcodedFilePath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.dismiss();
                }
                videoPath = transcodedFilePath;
                createVideoPost();
            }

            @Override
            public void onFail() {
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    compressProgressDialog.dismiss();
                }
                ToastUtils.show("视频压缩失败，请重试");
            }

            @Override
            public void onProgress(float percent) {
                LogUtils.e("loki:" + percent);
                if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                    // The percent here is shown without scaling, unlike the Handler, which
                    // multiplies the transcoder's value by 100.
                    compressProgressDialog.setMessage("视频压缩处理中..." + NumberUtils.reservedNDecimal(0, percent) + "%");
                }
            }
        });
    }

    /*********************************************************七牛压缩 start*********************************************************/
    private void startCompressed(final String videoPath) {

        // Same target as the Handler's success branch; each run overwrites it.
        final String transcodedFilePath = EnvironmentFilesPath.DIRECTORY_PICTURES + "transCoded.mp4";

        //初始化视频转码对象
        PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(this, videoPath, transcodedFilePath);

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        String height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
        String width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
        String rotate = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//获取视频的内部角度（竖屏或者横屏）
        // Width and height come from the source metadata so the output keeps its size, and
        // parseInt throws if either is absent. Bitrate level 6 is 2500 × 1000 = 2,500,000.
        mShortVideoTranscoder.transcode(Integer.parseInt(width), Integer.parseInt(height), getEncodingBitrateLevel(6), false,
                new PLVideoSaveListener() {
                    @Override
                    public void onSaveVideoSuccess(String filePath) {
                        // Callbacks post to the Handler instead of touching views here.
                        handler.sendEmptyMessage(103);
                    }

                    @Override
                    public void onSaveVideoFailed(final int errorCode) {
                        if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
                            compressProgressDialog.dismiss();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Codes 13 to 15 get their own messages; any other code is shown
                                // as a raw number.
                                switch (errorCode) {
                                    case 13:
                                        ToastUtils.show("该文件没有视频信息！");
                                        break;
                                    case 14:
                                        ToastUtils.show("源文件路径和目标路径不能相同！");
                                        break;
                                    case 15:
                                        ToastUtils.show("手机内存不足，无法对该视频进行时光倒流！");
                                        break;
                                    default:
                                        ToastUtils.show("transcode failed: " + errorCode);
                                        break;
                                }

                            }
                        });
                    }

                    @Override
                    public void onSaveVideoCanceled() {
                        handler.sendEmptyMessage(101);
                    }

                    @Override
                    public void onProgressUpdate(float percentage) {
                        // Stored before posting so the Handler reads this value.
                        ActivityPostListActivity.this.percentage = percentage;
                        handler.sendEmptyMessage(100);
                    }
                });
    }

    /**
     * Nine ascending bitrates from 500,000 to 8,000,000; valid indexes are 0 to 8, and any other
     * index throws.
     */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000,
            2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000};

    private int getEncodingBitrateLevel(int index) {
        return ENCODING_BITRATE_LEVEL_ARRAY[index];
    }
    /*********************************************************七牛压缩 end*********************************************************/

    //获取指定文件大小
    private static long getFileSize(File file) {
        // Returns available() of a fresh stream as the size; a missing file yields 0 and is
        // created empty, and any exception also yields 0.
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(file);
                size = fis.available();
            } else {
                file.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 step by step and stops at the first unit below 1, rounding half-up to two
     * places: 536870912 gives 524288 KB, 512 MB, then 0.5, shown as "0.50GB".
     */
    public String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "MB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(megaByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(gigaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }

        double teraBytes = gigaByte / 1024;
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Opens NewVideoPostActivity with the current cover, video path and channelData under request
     * 5266, so an OK result reloads the list; with either path empty it only dismisses the dialog.
     */
    private void createVideoPost() {
        if (compressProgressDialog != null && compressProgressDialog.isShowing()) {
            compressProgressDialog.dismiss();
        }

        if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(videoPath)) {
            Intent intent = new Intent();
            intent.setClass(ActivityPostListActivity.this, NewVideoPostActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicData", channelData);
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("videoPath", videoPath);
            intent.putExtras(bundle);
            startActivityForResult(intent, 5266);
        }
    }

    @Override
    public void takephotoBtnClicked() {
        videoRecord();
    }

    @Override
    public void imageboxClicked() {
        selectVideo();
    }

    /**
     * 选择视频
     */
    private void selectVideo() {
        // Results come back in onActivityResult under request 200; max_select_size is 1024 × 1024
        // × 1000 = 1,048,576,000 bytes.
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", 102);  //视频模式可配置单选和多选
        intent.putExtra("max_select_size", 1024 * 1024 * 1000L);  // 最大
        intent.putExtra("max_select_count", 1);  // 最大选择数量
        startActivityForResult(intent, 200);
    }

    /**
     * 录像
     */
    private void videoRecord() {
        // Permissions are asked in a fixed chain, storage then audio then camera, each step
        // starting only after the previous one is granted; the last opens CameraActivity under
        // request 100.
        requestStoragePermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> grantedList, boolean all) {
                checkAudioPermissions();
            }

            @Override
            public void onDenied(List<String> backList, boolean goSetting) {
                // A denial that does not send the user to settings asks again, this time with no
                // callback.
                if (!goSetting) {
                    // This will request the permission each time
                    requestStoragePermissions(null);
                }
            }
        });
    }

    private void checkAudioPermissions() {
        requestAudioPermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> grantedList, boolean all) {
                checkCameraPermissions();
            }

            @Override
            public void onDenied(List<String> backList, boolean goSetting) {
                if (!goSetting) {
                    // This will request the permission each time
                    requestAudioPermissions(null);
                }
            }
        });
    }

    private void checkCameraPermissions() {
        requestCameraPermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void onGranted(List<String> grantedList, boolean all) {
                startActivityForResult(new Intent(ActivityPostListActivity.this, CameraActivity.class), 100);
            }

            @Override
            public void onDenied(List<String> backList, boolean goSetting) {
                if (!goSetting) {
                    // This will request the permission each time
                    requestCameraPermissions(null);
                }
            }
        });
    }

    /**
     * Probes the camera by opening it and writing back its own parameters; any exception means
     * unusable, and an opened camera is released before returning.
     */
    public static boolean isCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    /**
     * Writes the bitmap as JPEG at quality 80; a null bitmap writes nothing, and write errors are
     * only printed, so callers still hold a path that may point to no file.
     */
    public void saveFile(Bitmap bm, File appDir, String fileName) {
        if (bm == null) {
            return;
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
