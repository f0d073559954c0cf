/*
 * Shows thumb-up notices as a paged list with pull-to-refresh and load-more, and opens a post or a
 * user profile when an item is tapped. initView binds the views and marks the fragment prepared.
 * initData builds the presenter and adapter, then calls setlazyLoad, which fetches page 1 only
 * when the fragment is prepared, visible and has no result yet. Refresh and load-more reset or
 * advance rowStart and fetch again. Each result arrives through showThumbUpNoticeList, which
 * rebuilds or extends the list, toggles the empty-state image and turns load-more on or off.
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
import com.elvinix.homemenu.forum2020.userInfo.notice.adapter.ThumbUpNoticeAdapter;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ReplyNoticeBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ThumbUpNoticeBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ThumpUpListFragment extends BaseLazyFragment implements NoticeListContract.View  {

    private RecyclerView cl_post_list;
    private MaterialRefreshLayout mrl_refresh_view;
    private RelativeLayout rl_data_view;
    private ImageView iv_null_data;

    private ThumbUpNoticeAdapter thumbUpNoticeAdapter;
    private NoticeListContract.Presenter mPresenter;

    private List<ThumbUpNoticeBean> thumbUpNoticeList;
    private String uid;
    /**
     * Page number, starting at 1. Each load-more raises it by one, and showThumbUpNoticeList
     * checks it to decide whether to start a fresh list.
     */
    private int rowStart = 1;
    /**
     * Page length the end-of-data test compares against.
     */
    private int pageSize = 10;

    public static final ThumpUpListFragment Instance() {
        return new ThumpUpListFragment();
    }

    /**
     * Becomes true only once initView has bound the views, which guards setlazyLoad.
     */
    private boolean isPrepared;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Uses the same layout as the reply list, so the same view ids are looked up.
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

        thumbUpNoticeList = new ArrayList<>();
        thumbUpNoticeAdapter = new ThumbUpNoticeAdapter(getActivity(), thumbUpNoticeList);
        cl_post_list.setAdapter(thumbUpNoticeAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));

        uid = (String) Hawk.get("uniquecode");
        // The first fetch happens here only if the fragment is already visible, since setlazyLoad
        // also checks isVisible.
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        thumbUpNoticeAdapter.setOnItemClickListener(new ThumbUpNoticeAdapter.OnItemClickListener() {
            @Override
            public void onGoForPostDetail(View v, int pos, PostBean bean) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The tapped item's PostBean goes to PostDetailActivity whole, under the key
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
                // Roles are sent as one comma-joined string, e.g. [a, b] gives "a,b". No extra is
                // added when the list is null or empty.
                if(bean.getRoleName()!=null&&bean.getRoleName().size()>0) {
                    intent.putExtra("userRole", TextUtils.join(",", bean.getRoleName()));
                }
                startActivity(intent);
            }
        });


        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Going back to page 1 makes showThumbUpNoticeList throw away the items already
                // shown.
                rowStart = 1;
                mPresenter.fetchThumbUpNoticeList(rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){
                super.onRefreshLoadMore(materialRefreshLayout);
                // Incremented before the call so the next page is requested, e.g. after page 1
                // this fetches page 2.
                rowStart++;
                mPresenter.fetchThumbUpNoticeList(rowStart, pageSize);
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
     * Left empty: this fragment only requests thumb-up notices.
     */
    @Override
    public void showReplyNoticeList(List<ReplyNoticeBean> replyNoticeBeans) {

    }

    @Override
    public void showThumbUpNoticeList(List<ThumbUpNoticeBean> thumbUpNoticeBeans) {
        // After the first result, setlazyLoad no longer refetches page 1 when called again.
        if(!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }

        // A first page starts a new list object instead of clearing the old one. If that page is
        // empty, the list view is hidden and the empty-state image shown.
        if (rowStart == 1) {
            if (thumbUpNoticeBeans.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }

            thumbUpNoticeList = new ArrayList<>();
        }

        // A non-empty page of any number shows the list again. An empty later page changes no
        // visibility.
        if (thumbUpNoticeBeans.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }

        // Fewer items than pageSize means no more pages, e.g. 10 then 7 items gives 17 shown and
        // load-more turned off.
        if(thumbUpNoticeBeans.size()<pageSize) {
            mrl_refresh_view.setLoadMore(false);
        }
        else {
            mrl_refresh_view.setLoadMore(true);
        }

        // Both spinners are stopped because the same callback serves refresh and load-more.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        thumbUpNoticeList.addAll(thumbUpNoticeBeans);

        // Passing the list each time keeps the adapter on the current object after page 1 has
        // replaced it.
        thumbUpNoticeAdapter.setDataList(thumbUpNoticeList);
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

        // Fetch page 1 only if the views exist, the fragment is visible and no result has arrived
        // yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        uid = (String)Hawk.get("uniquecode");
        rowStart = 1;
        mPresenter.fetchThumbUpNoticeList(rowStart, pageSize);
    }

    @Override
    public void updateCommentResult(int replyBeanCount) {
        // Shows the same fixed toast regardless of the count.
        ToastUtils.show("回复成功");
    }
}
