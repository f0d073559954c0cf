/*
 * Shows a paged forum post list in a lazily loaded fragment and is the view side of
 * PostListContract. The creation arguments supply the topic, tag and device code. initView finds
 * the views, and initData builds the presenter, adapters and list before asking setlazyLoad for
 * the first fetch. Every fetch (first load, filter, sort, pull-to-refresh or load-more) goes
 * through mPresenter.fetchPostList with the shared rowStart, pageSize, sort id, tag and keyword.
 * The presenter answers through showPostList or the update methods, which edit postList by
 * position and hand it back to PostAdapter.
 */
package com.elvinix.homemenu.forum.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.homemenu.forum.detail.PostDetailActivity;
import com.elvinix.homemenu.forum.home.adapter.PostAdapter;
import com.elvinix.homemenu.forum.home.adapter.SortTypeAdapter;
import com.elvinix.homemenu.forum.home.bean.DivisionBean;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.home.bean.SortTypeBean;
import com.elvinix.homemenu.forum.home.bean.TopicInfo;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PostListFragment extends BaseLazyFragment implements PostListContract.View {

    private CustomGridView gv_sort_type;

    /**
     * Built in initData and replaceable through setPresenter. Every fetch and vote call needs it
     * to be set first.
     */
    private PostListContract.Presenter mPresenter;

    private String uid;

    private SortTypeAdapter sortTypeAdapter;
    private SortTypeBean sortTypeBean;
    /**
     * The four options below are added in order, so a grid position 0 to 3 maps to sort ids 1 to
     * 4.
     */
    private ArrayList<SortTypeBean> sortTypeList;

    private SortTypeBean sortTypeBean1 = new SortTypeBean(1, "发贴时间");
    private SortTypeBean sortTypeBean2 = new SortTypeBean(2, "回复时间");
    private SortTypeBean sortTypeBean3 = new SortTypeBean(3, "回复数量");
    private SortTypeBean sortTypeBean4 = new SortTypeBean(4, "点赞数量");

    private PostAdapter postAdapter;
    /**
     * Typed as Object so it matches PostAdapter's data list. Posts are added through convert, and
     * the update methods cast entries back to PostBean.
     */
    private List<Object> postList;

    private RelativeLayout rl_data_view;
    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView cl_post_list;

    private ImageView iv_null_data;

    /**
     * A page number, not a row offset: it is reset to 1 for a new query and raised by one for each
     * load-more.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    private int topicId = 0;

    private String divisionStr = "";

    private String searchKeyword = "";

    private String tagStr = "";

    private String deviceCode = "";

    /**
     * Set at the end of initView. setlazyLoad does nothing until it is true.
     */
    private boolean isPrepared;

    /**
     * Set by the first showPostList response, after which setlazyLoad no longer fetches, so the
     * automatic first load happens at most once.
     */
    private boolean mHasLoadedOnce;

    private TextView tv_topic_info;


    /**
     * Packs the four values into the arguments Bundle that onCreate reads back. The 1 passed to
     * Bundle is only an initial capacity hint, so all four entries are stored.
     */
    public static final  PostListFragment Instance(int topicId, String division, String tag, String deviceCode){
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("topicId",topicId);
        bundle.putString("divisionStr",division);
        bundle.putString("tagStr",tag);
        bundle.putString("deviceCode",deviceCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is only non-null when the fragment was made through Instance or given
        // arguments another way. A missing topicId reads as 0.
        topicId = getArguments().getInt("topicId");

        divisionStr = getArguments().getString("divisionStr","");

        tagStr = getArguments().getString("tagStr","");

        deviceCode = getArguments().getString("deviceCode","");
        // Turns any value that StringUtils counts as empty into the empty string, so later fetches
        // always send a string.
        if (StringUtils.isEmpty(deviceCode)){
            deviceCode = "";
        }
    }

    /**
     * Replaces the tag and restarts from page 1 with the current sort and keyword. A null
     * divisionBean keeps the previous divisionStr. It needs initData to have run, because
     * sortTypeBean and mPresenter are set there.
     */
    public void filterPost(DivisionBean divisionBean, String tag){

        if (divisionBean != null){
            divisionStr = divisionBean.getDivisionName();
        }
        tagStr = tag;
        rowStart = 1;
        // A topicId of 666 is sent as null rather than as a number. Every other id, including 0,
        // is passed unchanged.
        mPresenter.fetchPostList(uid, topicId == 666 ? null : topicId, rowStart, pageSize, sortTypeBean.getSortTypeId(), tag, searchKeyword,deviceCode);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_post_list);
        gv_sort_type = (CustomGridView) getView(R.id.gv_sort_type);
        rl_data_view = (RelativeLayout)getView(R.id.rl_data_view);
        mrl_refresh_view = (MaterialRefreshLayout)getView(R.id.mrl_refresh_view);
        // Load-more starts enabled. showPostList then switches it on or off depending on whether a
        // page came back full.
        mrl_refresh_view.setLoadMore(true);
        cl_post_list = (RecyclerView)getView(R.id.cl_post_list);
        iv_null_data = (ImageView)getView(R.id.iv_null_data);
        tv_topic_info = (TextView)getView(R.id.tv_topic_info);
        // Marks the views as found, which is the first condition setlazyLoad checks.
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Uses cl_post_list and gv_sort_type, so initView must already have run or these calls
        // fail on null views.
        mPresenter = new PostListPresenter(this);

        initSortTypeGridView();

        postList = new ArrayList<>();
        postAdapter = new PostAdapter(getActivity(),postList);
        cl_post_list.setAdapter(postAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));

        // The user id comes from the Hawk key "uniquecode". setlazyLoad reads it again before the
        // first fetch.
        uid = (String) Hawk.get("uniquecode");

        // With topicId 0, the saved search keyword and filter tag from Hawk are reused when
        // present. Any other topic clears both, so a topic list is not narrowed by a saved search.
        if (topicId == 0){

            if (Hawk.contains("forum_search_keyword")){
                searchKeyword = (String)Hawk.get("forum_search_keyword");
            }

            if (Hawk.contains("forum_filter_tag")){
                tagStr = (String)Hawk.get("forum_filter_tag");
            }
        }else {
            tagStr = "";
            searchKeyword = "";
        }
        // Runs the first fetch now if the fragment is already prepared and visible.
        setlazyLoad();
    }

    private void controlSortTypeGridView(){
        gv_sort_type.setVisibility(View.GONE);
    }

    /**
     * Option 1 starts selected and becomes sortTypeBean, so every fetch sends sort id 1 until
     * another option is picked. The grid is hidden, but it still holds the four options and its
     * click listener.
     */
    private void initSortTypeGridView(){
        sortTypeList = new ArrayList<>();
        sortTypeBean1.setSelected(true);
        sortTypeBean = sortTypeBean1;
        sortTypeList.add(sortTypeBean1);
        sortTypeList.add(sortTypeBean2);
        sortTypeList.add(sortTypeBean3);
        sortTypeList.add(sortTypeBean4);

        sortTypeAdapter = new SortTypeAdapter(getActivity(),sortTypeList);
        gv_sort_type.setAdapter(sortTypeAdapter);

        gv_sort_type.setVisibility(View.GONE);

        controlSortTypeGridView();
    }

    @Override
    protected void setListener() {
        // Callback enter and exit wrap the handler in try/finally, so the exit and list tracking
        // still run if the body throws.
        gv_sort_type.setOnItemClickListener((parent, view, position, id) -> {
            Callback.onItemClick_enter(view, position);
            try {
                SortTypeBean item = sortTypeList.get(position);
                item.setSelected(true);
                // Clearing the old selection only when it differs keeps a re-tapped option
                // selected. Exactly one option stays marked for the adapter to draw.
                if (sortTypeBean != null && sortTypeBean != item) {
                    sortTypeBean.setSelected(false);
                }
                sortTypeBean = item;
                sortTypeAdapter.notifyDataSetChanged();

                rowStart = 1;
                // A sort change restarts at page 1 and sends an empty keyword in place of
                // searchKeyword.
                mPresenter.fetchPostList(uid, topicId == 666 ? null : topicId, rowStart, pageSize, sortTypeBean.getSortTypeId(), tagStr, "",deviceCode);
            } finally {
                Callback.onItemClick_exit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        postAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onPostItemClick(View view, int position, PostBean data) {
                Intent intent = new Intent();
                intent.putExtra("postId",data.getPostUniquecode());
                if (getActivity() != null){
                    intent.setClass(getActivity(), PostDetailActivity.class);
                    PostListFragment.this.startActivity(intent);
                }
            }

            @Override
            public void onPostItemImageClick(View view, int position, PostBean data) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Sends the picture list as an ArrayList in the bundle together with the tapped
                // position, so the preview can open at that image.
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(data.getPictures()));
                intent.putExtra("position",position);
                intent.putExtras(bundle);
                if (getActivity() != null){
                    intent.setClass(getActivity(), ImagePreviewActivity.class);
                    PostListFragment.this.startActivity(intent);
                }
            }

            @Override
            public void onVideoItemClick(View view, int position, PostBean data) {
                Intent intent = new Intent(PostListFragment.this.getActivity(),VideoPreviewActivity.class);
                // Uses only the first frame and the first video. An empty list makes get(0) throw
                // IndexOutOfBoundsException.
                intent.putExtra("imagePath",data.getVideoFirstFrameList().get(0));
                intent.putExtra("videoPath",data.getVideoList().get(0));
                PostListFragment.this.startActivity(intent);
            }

            @Override
            public void onPostItemUpClick(View view, int position, PostBean data) {
                mPresenter.postThumbUp(uid,data.getPostUniquecode(),1,position);
            }

            @Override
            public void onPostItemDownClick(View view, int position, PostBean data) {
                // Sends a down-vote only while this user's own down-vote count is zero or less, so
                // a post is down-voted at most once from here.
                if (data.getTreadMyselfSum() <= 0){
                    mPresenter.postThumbDown(uid, data.getPostUniquecode(),1,position);
                }
            }

            @Override
            public void onPostItemCommentClick(View view, int position, PostBean data) {
                ForumReplyDialog dialog = new ForumReplyDialog(getContext());
                dialog.setTitle("回贴");
                dialog.setContent("请输入回复内容");
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String replyData) {
                        // Blank or whitespace-only text shows a toast and leaves the dialog open.
                        // Otherwise the dialog closes before the reply is sent with the row
                        // position.
                        if (StringUtils.isEmpty(replyData.trim())){
                            ToastUtils.show("请输入回复内容");
                        }else {
                            dialog.dismiss();
                            mPresenter.replyPost(uid,data.getPostUniquecode(),replyData,position);
                        }
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Callback.onClick_enter(view);
                        try {
                            dialog.dismiss();
                        } finally {
                            Callback.onClick_exit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });
            }

            @Override
            public void onUserInfoClick(View view, int position, PostBean data) {
                Intent intent = new Intent(PostListFragment.this.getActivity(),UserInfoActivity.class);
                intent.putExtra("userUid",data.getUserUniquecode());
                intent.putExtra("userName",data.getNickName());
                intent.putExtra("userHeader",data.getHeadIco());
                intent.putExtra("userRole",data.getRoleName());
                PostListFragment.this.startActivity(intent);
            }

            @Override
            public void onAdItemClick(View view, int position, ForumAdBean data) {

            }

            @Override
            public void onPostDeleteClick(View view, int position, PostBean data) {

            }
        });

        //下拉刷新 上拉加载
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1, and showPostList then replaces the list
                // instead of appending to it.
                rowStart = 1;
                mPresenter.fetchPostList(uid, topicId == 666 ? null : topicId, rowStart, pageSize, sortTypeBean.getSortTypeId(), tagStr, searchKeyword,deviceCode);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page before fetching. For example, after page 1 the next
                // request asks for page 2 with pageSize 10.
                rowStart ++;
                mPresenter.fetchPostList(uid, topicId == 666 ? null : topicId, rowStart, pageSize, sortTypeBean.getSortTypeId(), tagStr, searchKeyword,deviceCode);
            }
        });
    }

    @Override
    public void setPresenter(PostListContract.Presenter presenter) {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // All three conditions must pass: the views are found, the fragment is visible, and no
        // page has arrived yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        uid = (String) Hawk.get("uniquecode");
        rowStart = 1;
        mPresenter.fetchPostList(uid, topicId == 666 ? null : topicId, rowStart, pageSize, sortTypeBean.getSortTypeId(), tagStr, searchKeyword,deviceCode);
        if (topicId != 0){
            // Topic counts are only requested when a topic is set, that is, when topicId is not 0.
            mPresenter.getTopicInfo(topicId);
        }
    }

    /**
     * Returns the same list object seen as a List of T. Nothing is copied or checked, and
     * targetClass is not used.
     */
    public static <T> List<T> convert(List<?> source, Class<T> targetClass) {
        return (List<T>)source;
    }

    @Override
    public void showPostList(List<PostBean> postListBean) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
        List<Object> list = convert(postListBean, Object.class);

        // A response for page 1 starts a fresh list. For example, 0 posts on page 1 hides the data
        // view and shows the empty image, while 0 posts on a later page leaves the current list
        // and view as they are.
        if (rowStart == 1){
            if (postListBean.size() == 0){
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            postList = new ArrayList<>();
        }

        if (postListBean.size() > 0){
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }
        // A short page means there is nothing more to load. With pageSize 10, 7 posts turn
        // load-more off and 10 posts keep it on.
        if (postListBean.size() < pageSize){
            mrl_refresh_view.setLoadMore(false);
        }else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both the refresh and the load-more indicators are stopped whichever gesture started the
        // fetch.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        // postList may be a new list here, so setDataList passes the current one to the adapter.
        postList.addAll(list);
        postAdapter.setDataList(postList);
    }

    /**
     * The position is the row index sent with the vote request and is used directly as an index
     * into postList. The post's own up-vote count and its total both rise by one locally, with no
     * reload.
     */
    @Override
    public void updateUpResult(int position) {
        ((PostBean)postList.get(position)).setThumbupMyselfSum(((PostBean)postList.get(position)).getThumbupMyselfSum() + 1);
        ((PostBean)postList.get(position)).setThumbupSum(((PostBean)postList.get(position)).getThumbupSum() + 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Adds one to the user's own down-vote count and to the total. onPostItemDownClick reads the
     * first of these to block a second down-vote.
     */
    @Override
    public void updateDownResult(int position) {
        ((PostBean)postList.get(position)).setTreadMyselfSum(((PostBean)postList.get(position)).getTreadMyselfSum() + 1);
        ((PostBean)postList.get(position)).setTreadSum(((PostBean)postList.get(position)).getTreadSum() + 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Takes one off both down-vote counts, which lets onPostItemDownClick send a down-vote again
     * once the own count is back at zero.
     */
    @Override
    public void updateCancelDownResult(int position) {
        ((PostBean)postList.get(position)).setTreadMyselfSum(((PostBean)postList.get(position)).getTreadMyselfSum() - 1);
        ((PostBean)postList.get(position)).setTreadSum(((PostBean)postList.get(position)).getTreadSum() - 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Raises the shown reply count by one after a reply succeeds, without fetching the post again.
     */
    @Override
    public void updateCommentResult(int position) {
        ToastUtils.show("回复成功");
        ((PostBean)postList.get(position)).setReplyCount(((PostBean)postList.get(position)).getReplyCount() + 1);
        postAdapter.setDataList(postList);
    }

    @Override
    public void updateTopicInfo(TopicInfo topicInfo) {
        // The line is hidden only when both counts are zero or below. For example, 0 posts and 5
        // users still shows the text.
        if (topicInfo.getPostNum() <= 0 && topicInfo.getUserNum() <= 0){
            tv_topic_info.setVisibility(View.GONE);
        }else {
            tv_topic_info.setVisibility(View.VISIBLE);
            tv_topic_info.setText(topicInfo.getPostNum() + "条贴子 " + topicInfo.getUserNum() + "人参与");
        }
    }
}
