/*
 * Shows one user's posts, that user's replies, or the viewer's own favorites as a paged list with
 * pull-to-refresh and load-more, and lets the viewer like, share, reply to, delete and open posts.
 * initView binds the views, initData reads the intent extras and the stored uid, picks the title
 * and adapter, then asks the presenter for topic groups and the first page. setListener routes
 * adapter clicks either to other screens or to presenter calls that carry the item's position. The
 * presenter answers through the View callbacks, which change postList at that position and hand
 * the list back to the adapter. A reply is held in tempReplyData/tempPosition until needVerify
 * answers through isNeedVerify.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.homemenu.forum2020.home.adapter.PostAdapter;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.list.ChannelPostListActivity;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;
import com.elvinix.http.URL_V3;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.orhanobut.hawk.Hawk;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页的帖子/回帖列表
 */
public class UserPostListActivity extends BaseRxActivity implements UserPostListContract.View{
    private RelativeLayout rl_data_view;
    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView cl_post_list;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private ImageView iv_null_data;
    private UserPostListContract.Presenter mPresenter;
    private PostAdapter postAdapter;
    /**
     * Page counter sent to the presenter: reset to 1 on refresh and stepped by one on each
     * load-more, so the third request after opening the screen asks for rowStart 3. showPostList
     * treats rowStart 1 as a fresh list.
     */
    private int rowStart = 1;
    /**
     * Items asked for per request; a reply shorter than this turns load-more off.
     */
    private int pageSize = 10;
    /**
     * Backing list of the adapter, holding PostBean items as Object; every position passed to the
     * presenter indexes into this list and is cast back to PostBean in the update callbacks.
     */
    private List<Object> postList;
    /**
     * Topic groups filled by showTopicList; it stays null until that reply arrives, and
     * onChannelClick does nothing while it is null.
     */
    private List<TopicDetailBean> topicData;
    private UserInfoActivity activity;
    private String userUid;
    /**
     * Current user's id read from Hawk under "uniquecode"; compared with userUid to tell the
     * viewer's own pages apart, and sent as the user for favorites and in share links.
     */
    private String uid;
    /**
     * 1 selects the user's posts and 2 the user's replies; -1 when the extra is absent, in which
     * case no toolbar title is set unless isFavor is true.
     */
    private int listType;
    private boolean isFavor;//是否是个人收藏列表页
    /**
     * Position and encoded reply kept between the reply dialog and isNeedVerify, because the
     * verification answer comes back later through a separate callback.
     */
    private int tempPosition;
    private ReplyBean tempReplyData;

    @Override
    protected void initView() {
        setContentView(R.layout.act_user_2020_post_list);
        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);
        mrl_refresh_view = (MaterialRefreshLayout)getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showPostList switches it off once a short page arrives.
        mrl_refresh_view.setLoadMore(true);
        cl_post_list = (RecyclerView)getView(R.id.cl_post_list);
        iv_null_data = (ImageView)getView(R.id.iv_null_data);
        isPrepared = true;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void initData() {
        mPresenter = new UserPostListPresenter(this);
        uid = Hawk.get("uniquecode");
        userUid = getIntent().getStringExtra("userUid");
        listType = getIntent().getIntExtra("listType",-1);
        isFavor = getIntent().getBooleanExtra("isFavor", false);
        String titleName = "";
        // Chooses the title prefix: the viewer's own id gives the "mine" prefix, any other id
        // gives the "theirs" prefix.
        if(uid.equals(userUid)){//是否是用户自己
            titleName = "我的";
        }else{
            titleName = "TA的";
        }
        // The favorites title wins over listType, so a favorites screen never shows a posts or
        // replies title.
        if(isFavor){
            initToolbar("我的收藏");
        }else if(1 == listType){
            initToolbar(titleName + "发贴");
        }else if(2 == listType){
            initToolbar(titleName + "回贴");
        }
        // Topic groups are requested up front because onChannelClick needs them to find the group
        // of a tapped post.
        mPresenter.fetchTopicList();
        postList = new ArrayList<>();
        // Only the viewer's own post list builds the adapter with the extra true argument; every
        // other mode uses the two-argument constructor.
        if(userUid.equals(uid) && 1 == listType){
            postAdapter = new PostAdapter(this, postList, true);
        }else{
            postAdapter = new PostAdapter(this, postList);
        }
        cl_post_list.setAdapter(postAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(this));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));
        uid = Hawk.get("uniquecode");
        // Set to 1 so showPostList treats the first response as a fresh list instead of appending
        // to it.
        rowStart = 1;
        // Favorites are fetched for the viewer's uid; the posts and replies lists are fetched for
        // userUid with the chosen listType.
        if(isFavor){//请求收藏列表的数据
            mPresenter.fetchLikeList(1,pageSize,uid);
        }else{
            mPresenter.fetchUser2020PostList(1,pageSize,listType,userUid);
        }
    }

    @Override
    protected void setListener() {
        postAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onActivityClick(View view, int position, TopicDetailBean topicDetail) {

            }

            @Override
            public void onBlockItemClick(View view, int position, TopicDetailBean data) {

            }

            @Override
            public void onAdItemClick(View view, int position, ForumAdBean data) {

            }

            @Override
            public void onPostItemClick(View view, int position, PostBean data) {
                //进入贴子详情
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("postData",data);
                intent.setClass(UserPostListActivity.this,PostDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPostItemImageClick(View view, int position, PostBean data) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The post's pictures go in as an ArrayList; the "position" extra is the post's
                // position in this list.
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(data.getPictures()));
                intent.putExtra( "position",position);
                intent.putExtras(bundle);
                intent.setClass(UserPostListActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
            }

            @Override
            public void onVideoItemClick(View view, int position, PostBean data) {
                Intent intent = new Intent(UserPostListActivity.this, VideoPreviewActivity.class);
                intent.putExtra("imagePath", data.getVideoPic());
                intent.putExtra("videoPath", data.getVideo());
                startActivity(intent);
            }

            @Override
            public void onPostItemUpClick(View view, int position, PostBean data) {
                // A null or 0 thumbUp counts as not liked and starts a like; any other value
                // starts a cancel. Language and uid go as empty strings and mode as 1; the
                // position comes back in updateUpResult or updateCancelResult.
                if(data.getThumbUp() == null || data.getThumbUp() == 0){
                    //进入点赞流程
                    mPresenter.postThumb(data.getPostCode(),"","",1,data.getUserCode(),position);
                }else{
                    //进入取消赞流程
                    mPresenter.postThumbCancel(data.getPostCode(),"","",1,data.getUserCode(),position);
                }
            }

            @Override
            public void onPostItemDownClick(View view, int position, PostBean data) {


            }

            @Override
            public void onPostShareClick(View view, int position, PostBean data) {
                //分享帖子
                String wapUrl = "";
                // Share text depends on userMode: anything other than 1 uses the post title, while
                // 1 uses the decoded content; if decoding throws, the text stays empty.
                if (data.getUserMode() != 1) {
                    wapUrl = data.getPostTitle();
                } else {
                    try {
                        wapUrl = ForumUtils.contentUrlDecode(data.getContent());
                    }catch (Exception e){

                    }
                }
                // The share link is FORUM_SHARE_URL with postId set to the post code and uid set
                // to the viewer's id.
                ShowShareDialog shareDialog=new ShowShareDialog(UserPostListActivity.this, URL_V3.FORUM_SHARE_URL+ "?postId=" + data.getPostCode() + "&uid=" + uid,
                        "在示例社区论坛发现一个好贴子~",wapUrl,"");
                // The share count is sent to the server only after the dialog reports a completed
                // share, and the list is updated in updateShareResult.
                shareDialog.setOnItemClickListener(new ShowShareDialog.OnSharedListener() {
                    @Override
                    public void onShared(View view) {
                        //先请求接口，更新数据，然后更新页面
                        mPresenter.shareDetails(data.getPostCode(),position);
                    }
                });
            }

            @Override
            public void onPostItemCommentClick(View view, int position, PostBean data) {
                //帖子回帖
                ForumReplyDialog dialog = new ForumReplyDialog(UserPostListActivity.this);
                dialog.setTitle("回贴");
                // Same userMode rule as sharing: the reply prompt quotes the title unless userMode
                // is 1, in which case it quotes the raw content.
                if (data.getUserMode() != 1) {
                    dialog.setContent("回复：" + data.getPostTitle());
                } else {
                    dialog.setContent("回复：" + data.getContent());
                }

                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String content) {
                        // Blank or whitespace-only input shows a toast and leaves the dialog open;
                        // nothing is stored or sent.
                        if(StringUtils.isEmpty(content.trim())){
                            ToastUtils.show("请输入回复内容");
                            return;
                        }
                        dialog.dismiss();
                        ReplyBean replyBean = new ReplyBean();
                        replyBean.setPostUniquecode(data.getPostCode());
                        try{
                            // The trimmed text is URL-encoded as UTF-8 before sending; if encoding
                            // throws, the reply goes out with empty content.
                            replyBean.setContent(URLEncoder.encode(content.trim(),"utf-8"));
                        }catch (Exception e){
                            replyBean.setContent("");
                        }
                        //保存回复数据,进入验证流程
                        tempReplyData = replyBean;
                        tempPosition = position;
                        // The reply itself is sent from isNeedVerify, which the presenter calls
                        // with the result of this check.
                        mPresenter.needVerify();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel),  new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onPostDeleteClick(View view, int position, PostBean data) {
                WarningDialog dialog = new WarningDialog(UserPostListActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该贴子");
                //确认的点击事件
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求后端的方法
                        mPresenter.deletePost(data.getPostCode(),"","",position);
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
            public void videoList() {
            }

            @Override
            public void onUserInfoClick(View view, int position, PostBean data) {
                Intent intent = new Intent(UserPostListActivity.this, UserInfoActivity.class);
                intent.putExtra("userUid", data.getUserCode());
                intent.putExtra("userName", data.getNickName());
                intent.putExtra("userHeader", data.getHeadIco());
                // Roles are joined with commas; the extra is left out when the role list is null
                // or empty.
                if (data.getRoleName() != null && data.getRoleName().size() > 0) {
                    intent.putExtra("userRole", TextUtils.join(",", data.getRoleName()));
                }
                startActivity(intent);
            }

            @Override
            public void onChannelClick(View view, int position, PostBean data) {
                TopicDetailBean topicDetailBean = null;
                if(topicData == null){
                    return;
                }
                for(TopicDetailBean topicDetail: topicData){
                    // PostBean holds the group id as an int and TopicDetailBean as a string, so
                    // the string is parsed; the first match is used, and with no match no screen
                    // opens.
                    if(data.getTopicGroupId() == Integer.parseInt(topicDetail.getTopicGroupId())){
                        topicDetailBean = topicDetail;
                        break;
                    }
                }
                if(topicDetailBean != null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channelData",topicDetailBean);
                    Intent intent = new Intent(UserPostListActivity.this, ChannelPostListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to 1 makes showPostList replace the list rather than append.
                rowStart = 1;
                if(isFavor){//请求收藏列表的数据
                    mPresenter.fetchLikeList(rowStart,pageSize,uid);
                }else{
                    mPresenter.fetchUser2020PostList(rowStart,pageSize,listType,userUid);
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The counter moves ahead before the request, and showPostList appends the
                // returned items to the end of the list.
                rowStart ++;
                if(isFavor){//请求收藏列表的数据
                    mPresenter.fetchLikeList(rowStart,pageSize,uid);
                }else{
                    mPresenter.fetchUser2020PostList(rowStart,pageSize,listType,userUid);
                }
            }
        });
    }

    @Override
    public void isNeedVerify(boolean isVerify) {
        // With verification required, the reply is sent only when the puzzle returns a non-null
        // result; otherwise it is sent at once with the stored data.
        if (isVerify) {
            BlockPuzzleDialog puzzleDialog = new BlockPuzzleDialog(this);
            puzzleDialog.show();
            puzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(CaptchaCheckResultBean captchaCheckResultBean) {
                    if(captchaCheckResultBean != null){
                        mPresenter.replyPost(tempReplyData,tempPosition);
                    }
                }

            });
        } else {
            mPresenter.replyPost(tempReplyData,tempPosition);
        }
    }

    //unchecked cast of the list to the given element type
    public static <T> List<T> convert(List<?> list, Class<T> tClass) {
        // The cast makes no copy: the caller gets the same list instance typed as List<T>.
        // showPostList uses this to append PostBean items to the List<Object> behind the adapter.
        return (List<T>) list;
    }


    @Override
    public void setPresenter(UserPostListContract.Presenter presenter) {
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

    @Override
    public void showPostList(List<PostBean> postListData) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
        List<Object> temp = UserPostListActivity.convert(postListData, Object.class);
        // On the first page a new list replaces the old one; an empty first page hides the data
        // view and shows the empty-data image.
        if(rowStart == 1){
            if(postListData.size() == 0){
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            postList = new ArrayList<>();
        }
        // Any non-empty page restores the data view, so an empty later page leaves the screen as
        // it was.
        if(postListData.size() > 0){
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }
        // For example, 7 items (less than 10) turn load-more off, while exactly 10 keep it on for
        // another request.
        if (postListData.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both indicators are stopped so whichever gesture started the request, refresh or
        // load-more, stops spinning.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        postList.addAll(temp);
        postAdapter.setDataList(postList);
    }

    /**
     * Adds one to the share count of the item at position, treating a null count as 0 so it
     * becomes 1, then gives the list back to the adapter to redraw.
     */
    @Override
    public void updateShareResult(int position) {
        ((PostBean) postList.get(position)).setShareCount(((PostBean) postList.get(position)).getShareCount() != null ? ((PostBean) postList.get(position)).getShareCount() + 1 : 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Marks the item as liked and adds one to its like count; a null count becomes 1.
     */
    @Override
    public void updateUpResult(int position) {
        //请求后端接口，点赞成功后更新UI
        ((PostBean) postList.get(position)).setThumbUp(1);
        ((PostBean) postList.get(position)).setThumbUpCount(((PostBean) postList.get(position)).getThumbUpCount() != null ? ((PostBean) postList.get(position)).getThumbUpCount() + 1 : 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Clears the like flag and takes one from the like count; a null count becomes 0.
     */
    @Override
    public void updateCancelResult(int position) {
        //请求后端接口，取消点赞成功后更新UI
        ((PostBean) postList.get(position)).setThumbUp(0);
        ((PostBean) postList.get(position)).setThumbUpCount(((PostBean) postList.get(position)).getThumbUpCount() != null ? ((PostBean) postList.get(position)).getThumbUpCount() - 1 : 0);
        postAdapter.setDataList(postList);
    }

    /**
     * Shows a success toast and adds one to the reply count of the item at position, treating null
     * as 0.
     */
    @Override
    public void updateCommentResult(int position) {
        ToastUtils.show("回复成功");
        //请求后端接口，回复成功后更新UI
        ((PostBean) postList.get(position)).setReplyCount(((PostBean) postList.get(position)).getReplyCount() != null ? ((PostBean) postList.get(position)).getReplyCount() + 1 : 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Removes the item at position, so every later item moves down one index, then gives the list
     * back to the adapter.
     */
    @Override
    public void updateDeletedList(int position) {
        ToastUtils.show("删除成功");
        //请求后端接口，删除成功后更新UI
        postList.remove(position);
        postAdapter.setDataList(postList);
    }

    /**
     * Keeps the groups of the first topic whose typeSetting is "1"; if none matches, topicData
     * keeps its earlier value, which is null on first load.
     */
    @Override
    public void showTopicList(List<TopicBean> topicListData) {
        for (int i = 0; i < topicListData.size(); i++) {
            //取typeSetting为"1"的频道分组
            if("1".equals(topicListData.get(i).getTypeSetting())){
                topicData = topicListData.get(i).getCommunityPostTopicGroupVOList();
                break;
            }
        }
    }

}
