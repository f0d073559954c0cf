/*
 * Shows thumb-up notices as a paged list with pull-to-refresh and load-more, and opens a post or a
 * user profile when an item is tapped. initView binds the views and marks the fragment prepared.
 * initData builds the presenter and adapter, then calls setlazyLoad, which fetches page 1 only
 * when the fragment is prepared, visible and has no result yet. Refresh and load-more reset or
 * advance rowStart and fetch again. Each result comes back through showReplyNoticeList, which
 * rebuilds or extends the list, toggles the empty-state image and decides whether more pages can
 * load.
 */
package com.elvinix.homemenu.forum2020.userInfo.notice;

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
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.homemenu.forum2020.userInfo.notice.adapter.ReplyNoticeAdapter;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ReplyNoticeBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ThumbUpNoticeBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ReplyListFragment extends BaseLazyFragment implements NoticeListContract.View  {

    private RecyclerView cl_post_list;
    private MaterialRefreshLayout mrl_refresh_view;
    private RelativeLayout rl_data_view;
    private ImageView iv_null_data;

    private ReplyNoticeAdapter replyNoticeAdapter;
    private NoticeListContract.Presenter mPresenter;

    private List<ReplyNoticeBean> replyNoticeList;
    private String uid;
    /**
     * Page number sent to the presenter, starting at 1. Load-more adds one per request rather than
     * skipping pageSize rows, and showReplyNoticeList reads it to tell a first page from a later
     * one.
     */
    private int rowStart = 1;
    /**
     * Expected page length; any page shorter than this turns load-more off.
     */
    private int pageSize = 10;

    public static final ReplyListFragment Instance() {
        return new ReplyListFragment();
    }

    /**
     * Set at the end of initView so setlazyLoad cannot fetch before the views it fills exist.
     */
    private boolean isPrepared;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_2020_notice_reply_list);
        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
        cl_post_list = (RecyclerView) getView(R.id.cl_post_list);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);

        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        mPresenter = new NoticeListPresenter(this);

        replyNoticeList = new ArrayList<>();
        replyNoticeAdapter = new ReplyNoticeAdapter(getActivity(), replyNoticeList);
        cl_post_list.setAdapter(replyNoticeAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));

        uid = (String) Hawk.get("uniquecode");
        // The first fetch goes through here only if the fragment is already visible, since
        // setlazyLoad also checks isVisible.
        setlazyLoad();
    }

    @Override
    protected void setListener() {

        replyNoticeAdapter.setOnItemClickListener(new ReplyNoticeAdapter.OnItemClickListener() {
            @Override
            public void onGoForPostDetail(View v, int pos, PostBean bean) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole PostBean travels to PostDetailActivity as the serializable extra
                // postData.
                bundle.putSerializable("postData", bean);
                intent.putExtras (bundle);
                intent.setClass(getActivity (), PostDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void onGoUserInfoDetail(View v, int pos, PostBean bean) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userUid", bean.getUserCode());
                intent.putExtra("userName", bean.getNickName());
                intent.putExtra("userHeader", bean.getHeadIco());
                // Roles are joined with commas, e.g. [a, b] becomes "a,b". With a null or empty
                // role list the userRole extra is left out entirely.
                if(bean.getRoleName()!=null&&bean.getRoleName().size()>0) {
                    intent.putExtra("userRole", TextUtils.join(",", bean.getRoleName()));
                }
                startActivity(intent);
            }
        });


        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh starts over at page 1, so showReplyNoticeList discards the items held
                // so far.
                rowStart = 1;
                mPresenter.fetchReplyNoticeList(rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advance before fetching so the request names the next page, e.g. after page 2
                // this asks for page 3.
                rowStart++;
                mPresenter.fetchReplyNoticeList(rowStart, pageSize);
            }
        });
    }

    @Override
    public void setPresenter(NoticeListContract.Presenter presenter) {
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
     * Left empty: this fragment only requests reply notices.
     */
    @Override
    public void showThumbUpNoticeList(List<ThumbUpNoticeBean> thumbUpNoticeBeans) {

    }

    @Override
    public void showReplyNoticeList(List<ReplyNoticeBean> replyNoticeBeans) {
        // Recording the first result stops later setlazyLoad calls from fetching page 1 again.
        if(!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }

        // On page 1 the list is replaced, not cleared, so a refresh never mixes old and new items.
        // An empty first page swaps the list view for the empty-state image.
        if (rowStart == 1) {
            if (replyNoticeBeans.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }

            replyNoticeList = new ArrayList<>();
        }

        // Any non-empty page brings the list back into view. An empty later page leaves visibility
        // as it was.
        if (replyNoticeBeans.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }

        // A short page marks the end: with pageSize 10, pages of 10 and then 4 leave 14 items and
        // load-more disabled.
        if(replyNoticeBeans.size()<pageSize) {
            mrl_refresh_view.setLoadMore(false);
        }
        else {
            mrl_refresh_view.setLoadMore(true);
        }

        // Both are ended because this callback cannot tell whether a refresh or a load-more
        // started the request.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        replyNoticeList.addAll(replyNoticeBeans);

        // The adapter gets the current list each time, because page 1 replaces the list object it
        // was built with.
        replyNoticeAdapter.setDataList(replyNoticeList);
    }

    private boolean mHasLoadedOnce;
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

        // Fetch once only: after initView has run, while the fragment is visible, and before any
        // page has arrived.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        uid = (String)Hawk.get("uniquecode");
        rowStart = 1;
        mPresenter.fetchReplyNoticeList(rowStart, pageSize);
    }

    @Override
    public void updateCommentResult(int replyBeanCount) {
        // Shows the same fixed toast whatever count is passed in.
        ToastUtils.show("回复成功");
    }
}
