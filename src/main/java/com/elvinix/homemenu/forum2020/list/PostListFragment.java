/*
 * Shows one topic group's posts in a paged list with pull-to-refresh, built on a lazy-loading base
 * fragment. The topic ids come from the SelectTopicBean argument. Every fetch goes through the
 * presenter, which calls back showPostList, and rowStart decides whether that page replaces
 * postList or is appended to it. Taps on a post open the detail, image, video or user screens, or
 * go through the presenter for thumbs, shares and replies. Those results change the PostBean at
 * the given position and hand the list to the adapter again. A reply waits in tempReplyData and
 * tempPosition until needVerify answers, and may pass a block-puzzle captcha first.
 */
package com.elvinix.homemenu.forum2020.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.homemenu.forum.home.adapter.SortTypeAdapter;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum.home.bean.SortTypeBean;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.homemenu.forum2020.home.adapter.PostAdapter;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;
import com.elvinix.http.URL_V3;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.captcha.BlockPuzzleDialog;
import com.elvinix.view.captcha.bean.CaptchaCheckResultBean;
import com.orhanobut.hawk.Hawk;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The base class drives the lazy load. setlazyLoad fetches only after initView has bound the
 * views, only while visible, and only until the first page arrives.
 */
public class PostListFragment extends BaseLazyFragment implements PostListContract.View {
    private PostListContract.Presenter mPresenter;
    private CustomGridView gv_sort_type;
    private RelativeLayout rl_data_view;
    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView cl_post_list;
    private ImageView iv_null_data;
    private TextView tv_topic_info;

    private SelectTopicBean topicData;
    private SortTypeAdapter sortTypeAdapter;
    private ArrayList<SortTypeBean> sortTypeList;
    private SortTypeBean sortTypeBean;
    private PostAdapter postAdapter;
    private List<Object> postList;
    /**
     * Holds the pending reply between the reply dialog's confirm and the isNeedVerify callback.
     */
    private ReplyBean tempReplyData;
    private int tempPosition;


    /**
     * Only a non-zero value makes setlazyLoad request topic info, and no shown code changes it
     * from 0.
     */
    private int topicId = 0;
    /**
     * The four sort options, keyed 1 to 4: post time, reply time, reply count and thumb count.
     * initSortTypeGridView selects the first by default.
     */
    private SortTypeBean sortTypeBean1 = new SortTypeBean(1, "发贴时间");
    private SortTypeBean sortTypeBean2 = new SortTypeBean(2, "回复时间");
    private SortTypeBean sortTypeBean3 = new SortTypeBean(3, "回复数量");
    private SortTypeBean sortTypeBean4 = new SortTypeBean(4, "点赞数量");
    /**
     * A page number starting at 1, not a row offset. Load-more adds one, so the third page is sent
     * as rowStart 3 with pageSize 10. showPostList treats rowStart 1 as a reset.
     */
    private int rowStart = 1;
    private int pageSize = 10;
    private String uid;

    /**
     * Use this factory, because onCreate reads the "topicData" argument. A fragment built with the
     * bare constructor has no arguments, and onCreate then throws a NullPointerException.
     */
    public static final PostListFragment Instance(SelectTopicBean bean) {
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("topicData",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicData = (SelectTopicBean) getArguments().getSerializable("topicData");
    }

    /**
     * Restarts at page 1. An empty topic id is sent as null, and the group id must parse as an int
     * or a NumberFormatException is thrown.
     */
    public void refreshData() {
        rowStart = 1;
        mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId())?null:Integer.parseInt(topicData.getTopicId()));
    }

    /**
     * isPrepared becomes true once the views are bound. mHasLoadedOnce becomes true when the first
     * page arrives, which stops later setlazyLoad calls from fetching again.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    @Override
    protected void initView() {
        setContentView(R.layout.frag_2020_post_list);
        gv_sort_type = getView(R.id.gv_sort_type);
        rl_data_view = getView(R.id.rl_data_view);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts enabled, and showPostList turns it on or off from the size of each
        // page.
        mrl_refresh_view.setLoadMore(true);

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
        mPresenter = new PostListPresenter(this);
        initSortTypeGridView();

        postList = new ArrayList<>();
        // The adapter starts with this list, but showPostList swaps postList for a new list on
        // page 1. That is why every update passes the list back through setDataList.
        postAdapter = new PostAdapter(getActivity(), postList);
        postAdapter.hideChannel(); //隐藏频道按钮
        cl_post_list.setAdapter(postAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        cl_post_list.setLayoutManager(layoutManager);
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));
        // The user code goes into share links as the uid parameter.
        uid = (String) Hawk.get("uniquecode");
        // Calling it here lets the first fetch happen at once if the fragment is already visible.
        setlazyLoad();
    }

    private void controlSortTypeGridView() {
        gv_sort_type.setVisibility(View.GONE);
    }

    private void initSortTypeGridView() {
        sortTypeList = new ArrayList<>();
        // sortTypeBean tracks the current choice so the click listener can clear its flag.
        sortTypeBean1.setSelected(true);
        sortTypeBean = sortTypeBean1;
        sortTypeList.add(sortTypeBean1);
        sortTypeList.add(sortTypeBean2);
        sortTypeList.add(sortTypeBean3);
        sortTypeList.add(sortTypeBean4);
        sortTypeAdapter = new SortTypeAdapter(getActivity(), sortTypeList);
        gv_sort_type.setAdapter(sortTypeAdapter);
        gv_sort_type.setVisibility(View.GONE);
        controlSortTypeGridView();
    }

    @Override
    protected void setListener() {
        // Re-tapping the current option keeps it selected. Choosing another option clears the old
        // flag, then page 1 is fetched again.
        gv_sort_type.setOnItemClickListener((parent, view, position, id) -> {
            SortTypeBean selected = sortTypeList.get(position);
            selected.setSelected(true);
            if(sortTypeBean != null && sortTypeBean != selected) {
                sortTypeBean.setSelected(false);
            }
            sortTypeBean = selected;
            sortTypeAdapter.notifyDataSetChanged();

            //请求该分类下的数据
            rowStart = 1;
            mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId())?null:Integer.parseInt(topicData.getTopicId()));
        });

        postAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onAdItemClick(View v, int position, ForumAdBean adBean) {
            }

            @Override
            public void onChannelClick(View v, int position, PostBean postBean) {
            }

            @Override
            public void onBlockItemClick(View v, int position, TopicDetailBean bean) {
            }

            @Override
            public void onActivityClick(View v, int position, TopicDetailBean bean) {
            }

            @Override
            public void onPostItemClick(View v, int position, PostBean postBean) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("postData",postBean);
                intent.setClass(getActivity(), PostDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPostItemImageClick(View v, int position, PostBean postBean) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(postBean.getPictures()));
                intent.putExtra("position", position);
                intent.putExtras(bundle);
                if(getActivity() != null) {
                    intent.setClass(getActivity(), ImagePreviewActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onPostItemUpClick(View v, int position, PostBean postBean) {
                // A null or 0 thumbUp means not yet thumbed, so the tap thumbs the post. Otherwise
                // it cancels the thumb. Both calls pass type 1 and empty reply codes.
                if(postBean.getThumbUp() == null || postBean.getThumbUp() == 0) {
                    //未点击则点赞
                    mPresenter.postThumb(postBean.getPostCode(), "", "", 1, postBean.getUserCode(), position);
                }else{
                    //已点击则取消点赞
                    mPresenter.postThumbCancel(postBean.getPostCode(), "", "", 1, postBean.getUserCode(), position);
                }
            }

            @Override
            public void onVideoItemClick(View v, int position, PostBean postBean) {
                Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
                intent.putExtra("imagePath", postBean.getVideoPic());
                intent.putExtra("videoPath", postBean.getVideo());
                startActivity(intent);
            }

            @Override
            public void videoList() {

            }

            @Override
            public void onPostItemDownClick(View v, int position, PostBean postBean) {
            }

            @Override
            public void onPostShareClick(View v, int position, PostBean postBean) {
                String desc = "";
                // For userMode 1 posts, the share description is the URL-decoded content, or empty
                // if decoding throws. Other posts use the title.
                if(postBean.getUserMode() == 1) {
                    try {
                        desc = ForumUtils.contentUrlDecode(postBean.getContent());
                    }catch (Exception e) {
                        desc = "";
                    }
                }else{
                    desc = postBean.getPostTitle();
                }
                //分享参数：分享链接，分享标题，分享内容，图标
                new ShowShareDialog(getActivity(),URL_V3.FORUM_SHARE_URL+"?postId="+postBean.getPostCode()+"&uid="+uid, "在易维讯论坛发现一个好贴子~", desc, "")
                        .setOnItemClickListener(new ShowShareDialog.OnSharedListener() {
                            @Override
                            public void onShared(View view) {
                                // Runs only after the dialog reports a share, so the presenter and
                                // updateShareResult count only shares that were sent.
                                mPresenter.shareDetails(postBean.getPostCode(), position);
                            }
                        });
            }

            @Override
            public void onPostItemCommentClick(View v, int position, PostBean postBean) {
                ForumReplyDialog dialog = new ForumReplyDialog(getActivity());
                dialog.setTitle("回贴");
                // The same userMode split as sharing, but here the content is shown as stored,
                // without decoding.
                if(postBean.getUserMode() != 1) {
                    dialog.setContent("回复："+postBean.getPostTitle());
                }else{
                    dialog.setContent("回复："+postBean.getContent());
                }
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String content) {
                        // Blank or whitespace-only input shows a toast and leaves the dialog open.
                        if(StringUtils.isEmpty(content.trim())) {
                            ToastUtils.show("请输入回复内容");
                            return;
                        }
                        dialog.dismiss();
                        ReplyBean reply = new ReplyBean();
                        reply.setPostUniquecode(postBean.getPostCode());
                        reply.setUserCodeOriginal(postBean.getUserCode());
                        try {
                            // The trimmed text is URL-encoded as UTF-8. If encoding fails, the
                            // reply is still sent with empty content.
                            reply.setContent(URLEncoder.encode(content.trim(), "utf-8"));
                        } catch (Exception e) {
                            reply.setContent("");
                        }
                        // The reply is kept here because it is sent only after needVerify answers
                        // through isNeedVerify.
                        tempReplyData = reply;
                        tempPosition = position;
                        mPresenter.needVerify();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), v1 -> {
                    dialog.dismiss();
                });

            }

            @Override
            public void onPostDeleteClick(View v, int position, PostBean postBean) {

            }

            @Override
            public void onUserInfoClick(View v, int position, PostBean postBean) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userUid", postBean.getUserCode());
                intent.putExtra("userName", postBean.getNickName());
                intent.putExtra("userHeader", postBean.getHeadIco());
                // Roles are joined with commas, so ["a","b"] becomes "a,b". The extra is left out
                // when the list is null or empty.
                if(postBean.getRoleName() != null && postBean.getRoleName().size() > 0) {
                    intent.putExtra("userRole", TextUtils.join(",", postBean.getRoleName()));
                }
                startActivity(intent);
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh goes back to page 1, and showPostList then replaces the list.
                rowStart = 1;
                mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId())?null:Integer.parseInt(topicData.getTopicId()));
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Asks for the next page. After pages 1 and 2 have loaded, this sends rowStart 3.
                rowStart++;
                mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId())?null:Integer.parseInt(topicData.getTopicId()));
            }
        });
    }


    @Override
    public void isNeedVerify(boolean isNeed) {
        // When verification is needed, the reply is sent only if the captcha returns a non-null
        // result. Otherwise the stored reply is sent at once.
        if(isNeed) {//需要验证
            BlockPuzzleDialog dialog = new BlockPuzzleDialog(getActivity());
            dialog.show();
            dialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
                @Override
                public void onResultsClick(CaptchaCheckResultBean resultBean) {
                    if(resultBean != null) {
                        mPresenter.replyPost(tempReplyData, tempPosition);
                    }
                }
            });
        }else{
            mPresenter.replyPost(tempReplyData, tempPosition);
        }
    }

    @Override
    public void setPresenter(PostListContract.Presenter presenter) {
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
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
    }

    @Override
    protected void setlazyLoad()
    {
        super.setlazyLoad();

        // All three guards must pass: the views are bound, the fragment is visible, and no page
        // has arrived yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce)
        {
            return;
        }

        //懒加载这里写需要取的数据
        uid = (String) Hawk.get("uniquecode");
        rowStart = 1;
        mPresenter.fetch2020PostList(rowStart, pageSize, Integer.parseInt(topicData.getTopicGroupId()), StringUtils.isEmpty(topicData.getTopicId())?null:Integer.parseInt(topicData.getTopicId()));

        if(topicId == 0) {
        }else{
            mPresenter.getTopicInfo(topicId);
        }

    }

    @Override
    public void showPostList(List<PostBean> list) {
        // The first delivered page marks the lazy load as done, even if that page is empty.
        if(!mHasLoadedOnce) {
            //标记已经取过数据
            mHasLoadedOnce = true;
        }
        // The cast is unchecked and makes no copy. It only lets the PostBean items go into the
        // List<Object> the adapter uses.
        List<Object> ob = convert(list, Object.class);

        // Page 1 starts a new list. If page 1 is empty, the list view is hidden and the empty-data
        // image is shown.
        if(rowStart == 1) {  //重置列表
            if(list.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            postList = new ArrayList<>();
        }

        // Any non-empty page brings the list view back.
        if(list.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }

        // A short page, such as 7 items when pageSize is 10, turns load-more off. A full page
        // keeps it on, so if the last page holds exactly 10 items, one more request follows and
        // returns 0.
        if(list.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        }else{
            mrl_refresh_view.setLoadMore(true);
        }
        // Both indicators are finished, whether a refresh or a load-more triggered the fetch.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        postList.addAll(ob);
        postAdapter.setDataList(postList);
    }

    /**
     * Marks the row as thumbed and adds one to its count, so a null count becomes 1. The position
     * must still index postList, or get throws.
     */
    @Override
    public void updateUpResult(int position) {
        ((PostBean)postList.get(position)).setThumbUp((1));
        ((PostBean)postList.get(position)).setThumbUpCount(((PostBean)postList.get(position)).getThumbUpCount() != null ? 1 +((PostBean)postList.get(position)).getThumbUpCount() : 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Unthumbing clears the mark and lowers the count by one; a null count is set to 0.
     */
    @Override
    public void updateCancelResult(int position) {
        ((PostBean)postList.get(position)).setThumbUp((0));
        ((PostBean)postList.get(position)).setThumbUpCount(((PostBean)postList.get(position)).getThumbUpCount() != null ? ((PostBean)postList.get(position)).getThumbUpCount() - 1 : 0);
        postAdapter.setDataList(postList);
    }

    /**
     * Adds one to the reply count, starting from 1 when the count is null, and confirms the reply
     * with a toast.
     */
    @Override
    public void updateCommentResult(int position) {
        ToastUtils.show("回复成功") ;
        ((PostBean)postList.get(position)).setReplyCount(((PostBean)postList.get(position)).getReplyCount() != null?1+((PostBean)postList.get(position)).getReplyCount(): 1);
        postAdapter.setDataList(postList);
    }

    @Override
    public void updateTopicInfo(TopicInfo result) {
        // The line is hidden only when both counts are 0 or less. For example, 5 posts and 0 users
        // still shows "5条贴子 0人参与".
        if(result.getPostNum() <= 0 && result.getUserNum() <= 0) {
            tv_topic_info.setVisibility(View.GONE);
        }else{
            tv_topic_info.setVisibility(View.VISIBLE);
            tv_topic_info.setText(result.getPostNum()+"条贴子 " + result.getUserNum()+"人参与");
        }
    }

    /**
     * Adds one to the share count, starting from 1 when the count is null.
     */
    @Override
    public void updateShareResult(int position) {
        ((PostBean)postList.get(position)).setShareCount(((PostBean)postList.get(position)).getShareCount() != null ? 1 +((PostBean)postList.get(position)).getShareCount() : 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Returns the same list object under another element type. The cast is unchecked, so nothing
     * checks the elements.
     */
    public static <T> List<T> convert(List<?> list, Class<T> c) {
        return (List<T>) list;
    }
}
