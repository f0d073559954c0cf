/*
 * Runs the forum home screen as the View half of a presenter pair: it lays out a refreshable post
 * list, asks ForumHomePresenter for channels, posts, a video row and interest state, and renders
 * each answer through the matching View callback. Item clicks from PostAdapter either open other
 * screens or go back to the presenter for thumbs, shares and replies, whose results patch postList
 * in place. Paging state lives in rowStart and pageSize, and the list is rebuilt when a first-page
 * answer arrives. A reply is parked in tempReplyData and tempPosition until isNeedVerify decides
 * whether a captcha must be passed first.
 */
package com.elvinix.homemenu.forum2020.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum2020.activity.ActivityListActivity;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.homemenu.forum2020.home.adapter.PostAdapter;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TaskBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.list.ChannelPostListActivity;
import com.elvinix.homemenu.forum2020.search.SearchResultActivity;
import com.elvinix.homemenu.forum2020.used.list.UsedMachineActivity;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.video.list.VideoLiveActivity;
import com.elvinix.homemenu.forum2020.view.DailyTaskDialog;
import com.elvinix.homemenu.forum2020.view.SelectContentDialog;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;
import com.elvinix.http.URL_V3;
import com.elvinix.util.AppUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.hawk.Hawk;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ForumHomeActivity extends BaseRxActivity implements ForumHomeContract.View {
    /**
     * Request code that ties doSearch to the matching branch in onActivityResult; both must use
     * this same value.
     */
    private static final int REQUEST_CODE_SEARCH_POST = 138;
    private AppBarLayout tv_title;
    private View pop_shadow;
    private LinearLayout ll_search_normal;
    private ImageView iv_mine, iv_new_message, iv_null_data;
    private RecyclerView cl_post_list;
    private RelativeLayout rl_data_view;
    private MaterialRefreshLayout mrl_refresh_view;
    private ForumHomeContract.Presenter mPresenter;
    /**
     * Keyword returned by the search screen, kept so it can be stored and forwarded to the result
     * screen.
     */
    private String mSearchContent = "";
    /**
     * 帖子列表
     */
    private List<Object> postList;
    /**
     * Holds the last video batch received; the rows that are drawn come from postList instead.
     */
    private List<PostBean> videoPostList;
    /**
     * 帖子列表适配器
     */
    private PostAdapter postAdapter;
    /**
     * Current user's code read from Hawk in initData; it is sent to the profile screen and added
     * to share links, and stays null if nothing is stored.
     */
    private String uid;
    /***行开始*/
    private int rowStart = 1;
    /***每页数量*/
    private int pageSize = 10;
    /**
     * 频道信息
     */
    private ArrayList<TopicDetailBean> topicData = new ArrayList<>();
    /**
     * Reply waiting for the verification answer; isNeedVerify sends this pending reply, so it must
     * be set before mPresenter.needVerify is called.
     */
    private ReplyBean tempReplyData;
    /**
     * List position of the post being replied to, passed along so updateCommentResult can bump
     * that row's reply count.
     */
    private int tempPosition;
    /**
     * Read once from the launch intent in initData and checked in showTopicList to jump straight
     * into one channel.
     */
    private boolean isIntentGangTieXia;

    /**
     * Looks up the views, turns load-more on before any page has arrived, and makes the toolbar's
     * up arrow act like the back key.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_home);
        tv_title = getView(R.id.tv_title);
        ll_search_normal = getView(R.id.ll_search_normal);
        iv_mine = getView(R.id.iv_mine);
        iv_new_message = getView(R.id.iv_new_message);
        pop_shadow = getView(R.id.pop_shadow);
        rl_data_view = getView(R.id.rl_data_view);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showPostList later turns it off when a page comes back short.
        mrl_refresh_view.setLoadMore(true);
        cl_post_list = getView(R.id.cl_post_list);
        iv_null_data = getView(R.id.iv_null_data);
        Toolbar toolbar = getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the adapter before any fetch is issued, because every presenter callback writes into
     * postAdapter. It then requests channels, the first page and the interest state.
     */
    @Override
    protected void initData() {
        //是否直接进入钢铁侠频道
        isIntentGangTieXia = getIntent().getBooleanExtra("isIntentGangTieXia",false);
        mPresenter = new ForumHomePresenter(this);
        postList = new ArrayList<>();
        videoPostList = new ArrayList<>();
        /** 帖子列表 */
        postAdapter = new PostAdapter(this, postList);
        // One header slot is reserved; showTopicList fills it with the channel groups.
        postAdapter.setHeaderCount(1);
        cl_post_list.setAdapter(postAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(this));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));
        //请求频道列表
        mPresenter.fetchTopicList();
        // Read from storage before the first page is requested; it is not read again later.
        uid = (String) Hawk.get("uniquecode");
        // rowStart is 1 here, so the answer goes through the first-page branch of showPostList.
        mPresenter.fetchHomeList(rowStart, pageSize);
        //帖子兴趣页查询
        mPresenter.fetchInterestSelected();
    }

    /**
     * Clicks on the profile icon and the search bar come here, because setListener registers this
     * activity as their listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mine) {
            Intent intent = new Intent();
            intent.setClass(this, UserInfoActivity.class);
            intent.putExtra("userUid", uid);
            startActivity(intent);
        } else if (id == R.id.ll_search_normal) {
            doSearch();
        }
    }

    /**
     * 搜索帖子
     */
    public void doSearch() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, SearchActivity.class);
        intent.putExtra("searchType", 2);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SEARCH_POST);
    }

    @Override
    public void isNeedVerify(boolean isNeed) {
        if (isNeed) {
            BlockPuzzleDialog dialog = new BlockPuzzleDialog(this);
            dialog.show();
            dialog.setOnResultsListener(captchaCheckResultBean -> {
                if (captchaCheckResultBean != null) {
                    mPresenter.replyPost(tempReplyData, tempPosition);
                }
            });
        } else {
            mPresenter.replyPost(tempReplyData, tempPosition);
        }
    }

    @Override
    protected void setListener() {
        iv_mine.setOnClickListener(this);
        ll_search_normal.setOnClickListener(this);
        //刷新
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh resets paging to page 1, which makes showPostList discard the old
                // rows.
                rowStart = 1;
                mPresenter.fetchHomeList(rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // rowStart counts pages, not rows: after refreshing it goes 1, then 2, then 3 as
                // the user keeps loading more.
                rowStart = rowStart + 1;
                mPresenter.fetchHomeList(rowStart, pageSize);
            }
        });
        postAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onAdItemClick(View view, int position, ForumAdBean forumAdBean) {

            }

            @Override
            public void onBlockItemClick(View view, int position, TopicDetailBean instance) {
                if ("2".equals(instance.getTopicGroupId())) {
                    Intent intent = new Intent();
                    intent.setClass(ForumHomeActivity.this, UsedMachineActivity.class);
                    intent.putExtra("hideTopTab", true);
                    startActivity(intent);
                } else if ("3".equals(instance.getTopicGroupId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channelData", instance);
                    Intent intent = new Intent(ForumHomeActivity.this, VideoLiveActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (!"4".equals(instance.getTopicGroupId())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channelData", instance);
                    Intent intent = new Intent(ForumHomeActivity.this, ChannelPostListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onActivityClick(View view, int position, TopicDetailBean data) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicDetail", data);
                intent.setClass(ForumHomeActivity.this, ActivityListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPostItemClick(View v, int position, PostBean instance) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("postData", instance);
                intent.setClass(ForumHomeActivity.this, PostDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPostItemImageClick(View v, int position, PostBean instance) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The picture list is turned into an ArrayList so it can go into the bundle; the
                // adapter position is passed separately as "position".
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(instance.getPictures()));
                intent.putExtra("position", position);
                intent.putExtras(bundle);
                intent.setClass(ForumHomeActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPostDeleteClick(View v, int position, PostBean instance) {

            }

            @Override
            public void onVideoItemClick(View v, int position, PostBean instance) {
                Intent intent = new Intent(ForumHomeActivity.this, VideoPreviewActivity.class);
                intent.putExtra("imagePath", instance.getVideoPic());
                intent.putExtra("videoPath", instance.getVideo());
                startActivity(intent);
            }

            @Override
            public void onPostItemUpClick(View v, int position, PostBean instance) {
                // A null thumb flag counts as not liked, so the first tap always sends a like and
                // any non-zero flag sends a cancel. The presenter's answer comes back through
                // updateUpResult or updateCancelResult with the same position.
                if (instance.getThumbUp() == null || instance.getThumbUp() == 0) {
                    mPresenter.postThumb(instance.getPostCode(),  "", "", 1, instance.getUserCode(),position);
                } else {
                    mPresenter.postThumbCancel(instance.getPostCode(), "", "", 1, instance.getUserCode(), position);
                }
            }

            @Override
            public void onPostItemDownClick(View v, int position, PostBean instance) {

            }

            @Override
            public void onPostShareClick(View v, int position, PostBean instance) {
                String postTitle;
                // When userMode is 1 the post has no title, so the URL-decoded content becomes the
                // share title. If decoding throws, the title stays empty.
                if (instance.getUserMode() != 1){
                    postTitle = instance.getPostTitle();
                }else {
                    //帖子标题为空，用帖子内容做分享
                    postTitle = "";
                    try {
                        postTitle = ForumUtils.contentUrlDecode(instance.getContent());
                    } catch (Exception e) {
                    }
                }
                // The share link carries the post code and the current uid as query parameters.
                // The share count is only reported to the presenter once the dialog reports a
                // finished share.
                new ShowShareDialog(ForumHomeActivity.this, URL_V3.FORUM_SHARE_URL + "?postId=" + instance.getPostCode() +
                        "&uid=" + uid, "在易维讯论坛发现一个好贴子~", postTitle, "").setOnItemClickListener(new ShowShareDialog.OnSharedListener() {
                    @Override
                    public void onShared(View v) {
                        mPresenter.shareDetails(instance.getPostCode(),position);
                    }
                });
            }

            @Override
            public void onPostItemCommentClick(View v, int position, PostBean instance) {
                //回复对话框
                ForumReplyDialog dialog = new ForumReplyDialog(ForumHomeActivity.this);
                dialog.setTitle("回贴");
                // Shows the post's title in the quote line, or its raw content when userMode is 1,
                // using the same rule as sharing.
                if (instance.getUserMode() != 1){
                    dialog.setContent("回复：" + instance.getPostTitle());
                }else {
                    dialog.setContent("回复：" + instance.getContent());
                }
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String str) {
                        // Input made only of whitespace is refused with a toast and the dialog
                        // stays open.
                        if (StringUtils.isEmpty(str.trim())) {
                            ToastUtils.show("请输入回复内容");
                        } else {
                            dialog.dismiss();
                            ReplyBean replyData = new ReplyBean();
                            replyData.setPostUniquecode(instance.getPostCode());
                            replyData.setUserCodeOriginal(instance.getUserCode());
                            String encodeStr = "";
                            try {
                                // The trimmed text is URL-encoded as UTF-8; if encoding throws, an
                                // empty content string is sent.
                                encodeStr = URLEncoder.encode(str.trim(), "utf-8");
                            } catch (Exception e) {

                            }
                            replyData.setContent(encodeStr);
                            // These two fields must be set before needVerify, because isNeedVerify
                            // reads them when it sends the reply.
                            tempReplyData = replyData;
                            tempPosition = position;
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
            public void onUserInfoClick(View view, int position, PostBean data) {
                Intent intent = new Intent(ForumHomeActivity.this, UserInfoActivity.class);
                intent.putExtra("userUid", data.getUserCode());
                intent.putExtra("userName", data.getNickName());
                intent.putExtra("userHeader", data.getHeadIco());
                // Role names are joined with commas, so ["admin","mod"] becomes "admin,mod". The
                // extra is left out when the list is null or empty.
                if (data.getRoleName() != null && data.getRoleName().size() > 0) {
                    intent.putExtra("userRole", TextUtils.join(",", data.getRoleName()));
                }
                startActivity(intent);
            }

            @Override
            public void onChannelClick(View view, int position, PostBean data) {
                // The post holds its channel id as an int while the channel list holds strings, so
                // each stored id is parsed before comparing. The first match opens the channel;
                // with no match, the click does nothing.
                TopicDetailBean channelData = null;
                for (TopicDetailBean item : topicData) {
                    if (data.getTopicGroupId() == Integer.parseInt(item.getTopicGroupId())) {
                        channelData = item;
                        break;
                    }
                }
                if (channelData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channelData", channelData);
                    Intent intent = new Intent(ForumHomeActivity.this, ChannelPostListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void videoList() {
                for (int i = 0; i < topicData.size(); i++) {
                    if ("3".equals(topicData.get(i).getTopicGroupId())) {
                        TopicDetailBean instance = topicData.get(i);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("channelData", instance);
                        Intent intent = new Intent(ForumHomeActivity.this, VideoLiveActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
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
    public void showTopicList(List<TopicBean> topicListData) {
        for (int i = 0; i < topicListData.size(); i++) {
            for (int j = 0; j < topicListData.get(i).getCommunityPostTopicGroupVOList().size(); j++) {
                topicData.add(topicListData.get(i).getCommunityPostTopicGroupVOList().get(j));
            }
        }
        postAdapter.setHeaderDataList(topicListData);
        // Only the first topic's groups are searched for the channel whose name equals the
        // literal. The return stops the loop after the first match, so at most one screen opens.
        if (isIntentGangTieXia) {
            Bundle bundle = new Bundle();
            for (TopicDetailBean data : topicListData.get(0).getCommunityPostTopicGroupVOList()) {
                if (data.getTopicGroupName().equals("三一钢铁侠")){
                    bundle.putSerializable("channelData", data);
                    Intent intent = new Intent(this, ChannelPostListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
            }
        }
    }

    @Override
    public void showInterestList(List<InterestBean> interestList) {
        SelectContentDialog selectContentDialog = new SelectContentDialog(this, interestList, true, true, true);
        selectContentDialog.setNegative(view -> {
            selectContentDialog.dismiss();
            if (AppUtils.isTodayFirstLogin(ForumHomeActivity.this)) {
                mPresenter.fetchDailyTask();
            }
        });
        selectContentDialog.setOnItemClickListener(new SelectContentDialog.OnItemClickListener() {
            @Override
            public void onCommitSelection(View view, String checked) {
                selectContentDialog.dismiss();
                mPresenter.fetchChoiceInterest(checked);
            }
        });
    }

    @Override
    public void showDailyTask(List<TaskBean> taskList) {
        try {
            DailyTaskDialog dailyTaskDialog = new DailyTaskDialog(this, taskList);
            dailyTaskDialog.setNegative(view -> {
                dailyTaskDialog.dismiss();
                if (AppUtils.isTodayFirstLogin(ForumHomeActivity.this)) {
                    mPresenter.fetchDailyTask();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void isInterestSelected(Boolean isInterestSelected) {
        //兴趣页查询
        if (!isInterestSelected) {
            mPresenter.fetchInterestList();
        } else if (AppUtils.isTodayFirstLogin(this)) {
            mPresenter.fetchDailyTask();
        }
    }

    @Override
    public void interestSelected() {
        if (AppUtils.isTodayFirstLogin(this)) {
            mPresenter.fetchDailyTask();
        }
    }

    @Override
    public void showPostList(List<PostBean> postListBean) {
        List<Object> commonList = convert(postListBean, Object.class);
        if (rowStart == 1) {
            mPresenter.fetchHomeVideoList(1, pageSize);
            // A new list object is made here, so the adapter only sees it through the setDataList
            // call at the end.
            postList = new ArrayList<>();
        }
        iv_null_data.setVisibility(View.GONE);
        rl_data_view.setVisibility(View.VISIBLE);
        if (postListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both spinners are stopped, since the same callback ends both a refresh and a load-more.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        postList.addAll(commonList);
        postAdapter.setDataList(postList);
    }

    /**
     * Returns the same list object under a different element type through an unchecked cast.
     * Nothing is copied, so changes through either reference affect the other.
     */
    public static <T> List<T> convert(List<?> source, Class<T> clazz) {
        return (List<T>) source;
    }

    @Override
    public void showVideoPostList(List<PostBean> postListBean) {
        videoPostList = postListBean;
        List<Object> allPostList = convert(postListBean, Object.class);
        postList.add(0, allPostList);
        postAdapter.setDataList(postList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_POST:
                if (data != null) {
                    mSearchContent = data.getStringExtra("SEARCH_CONTENT");
                    Hawk.put("forum_search_keyword", mSearchContent);
                    Intent intent = new Intent();
                    intent.setClass(this, SearchResultActivity.class);
                    intent.putExtra("searchKeyword", mSearchContent);
                    startAnimActivity(intent);
                }
                break;
            case 188:
                if (resultCode == RESULT_OK) {
                    onBackPressed();
                }
            default:
                break;
        }
    }

    @Override
    public void setPresenter(ForumHomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void updateUpResult(int position) {
        ((PostBean) postList.get(position)).setThumbUp(1);
        ((PostBean) postList.get(position)).setThumbUpCount(((PostBean) postList.get(position)).getThumbUpCount() != null ? 1 + ((PostBean) postList.get(position)).getThumbUpCount() : 1);
        postAdapter.setDataList(postList);
    }

    @Override
    public void updateCancelResult(int position) {
        ((PostBean) postList.get(position)).setThumbUp(0);
        ((PostBean) postList.get(position)).setThumbUpCount(((PostBean) postList.get(position)).getThumbUpCount() != null ? ((PostBean) postList.get(position)).getThumbUpCount() - 1 : 0);
        postAdapter.setDataList(postList);
    }

    @Override
    public void updateShareResult(int position) {
        ((PostBean) postList.get(position)).setShareCount(((PostBean) postList.get(position)).getShareCount() != null ? 1 + ((PostBean) postList.get(position)).getShareCount() : 1);
        postAdapter.setDataList(postList);
    }

    @Override
    public void updateCommentResult(int position) {
        ToastUtils.show("回复成功");
        ((PostBean) postList.get(position)).setReplyCount(((PostBean) postList.get(position)).getReplyCount() != null ? 1 + ((PostBean) postList.get(position)).getReplyCount() : 1);
        postAdapter.setDataList(postList);
    }
}
