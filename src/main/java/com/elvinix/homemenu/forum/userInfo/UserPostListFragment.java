/*
 * Shows one user's posts or replies in a paged RecyclerView and routes row actions to a
 * UserPostListContract presenter. The arguments set by Instance are read in onCreate. initView
 * marks the views ready, and initData builds the presenter and adapter and then tries the lazy
 * first load. Each presenter result returns through showPostList or an update method that edits
 * postList in place. Refresh, load-more and the first load share rowStart, and showPostList reads
 * that value to decide between replacing and appending.
 */
package com.elvinix.homemenu.forum.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.homemenu.forum.detail.PostDetailActivity;
import com.elvinix.homemenu.forum.home.adapter.PostAdapter;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class UserPostListFragment extends BaseLazyFragment implements UserPostListContract.View {

    private RecyclerView cl_post_list;
    private PostAdapter postAdapter;
    /**
     * Holds PostBean rows typed as Object. Every update method casts entries back to PostBean, and
     * each position index refers to this list.
     */
    private List<Object> postList;
    private UserPostListContract.Presenter mPresenter;
    private String userUid;
    private int listType; // 0 主贴 1 回贴
    private String uid;
    private RelativeLayout rl_data_view;
    private ImageView iv_null_data;
    /**
     * Page number sent to the presenter. It is reset to 1 on refresh and on the first load, and
     * incremented by one on load-more.
     */
    private int rowStart = 1;
    private int pageSize = 10;
    /**
     * Set to 1 when the logged-in uid equals userUid and to 2 otherwise. It is passed unchanged on
     * every fetch.
     */
    private int isMine;
    private MaterialRefreshLayout mrl_refresh_view;
    /**
     * Stays null when the host is not a UserInfoActivity, in which case updateDeletedList skips
     * refreshing the user info.
     */
    private UserInfoActivity activity;
    /**
     * isPrepared is set once the views exist. mHasLoadedOnce is set once the first page arrives,
     * and together they keep setlazyLoad from fetching too early or twice.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    /**
     * Stores the user id and list type as arguments so onCreate can read them back after the
     * fragment is recreated.
     */
    public static final UserPostListFragment Instance(String userUid, int listType) {
        UserPostListFragment frag = new UserPostListFragment();
        Bundle args = new Bundle(1);
        args.putString("userUid", userUid);
        args.putInt("listType", listType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the host is some other activity, the cast throws and the catch leaves activity
            // null instead of crashing.
            activity = (UserInfoActivity) getActivity();
        } catch (Exception e) {
            activity = null;
        }
        // A missing userUid falls back to "", which never matches a logged-in uid, so isMine
        // becomes 2.
        userUid = getArguments().getString("userUid", "");
        listType = getArguments().getInt("listType");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_user_post_list);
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
        mPresenter = new UserPostListPresenter(this);
        // The logged-in user's id is read from Hawk storage and compared with the profile being
        // viewed.
        uid = (String) Hawk.get("uniquecode");
        if (uid.equals(userUid)) {
            isMine = 1;
        } else {
            isMine = 2;
        }
        postList = new ArrayList<>();

        // The three-argument adapter is used only for the viewer's own main-post list (listType
        // 0). That is the case where onPostDeleteClick can be reached.
        if (userUid.equals(uid) && listType == 0) {
            postAdapter = new PostAdapter(getActivity(), postList, true);
        } else {
            postAdapter = new PostAdapter(getActivity(), postList);
        }
        cl_post_list.setAdapter(postAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));
        // Called here because the presenter and adapter now exist. It still fetches nothing unless
        // the view is prepared and visible.
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        postAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onPostItemClick(View itemView, int position, PostBean postBean) {
                Intent intent = new Intent();
                intent.putExtra("postId", postBean.getPostUniquecode());
                if (getActivity() != null) {
                    intent.setClass(getActivity(), PostDetailActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onPostItemImageClick(View itemView, int position, PostBean postBean) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(postBean.getPictures()));
                intent.putExtra("position", position);
                intent.putExtras(bundle);
                if (getActivity() != null) {
                    intent.setClass(getActivity(), ImagePreviewActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onVideoItemClick(View itemView, int position, PostBean postBean) {
                Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
                // Only the first frame and the first video of the post are passed to the preview.
                intent.putExtra("imagePath", postBean.getVideoFirstFrameList().get(0));
                intent.putExtra("videoPath", postBean.getVideoList().get(0));
                startActivity(intent);
            }

            @Override
            public void onPostItemUpClick(View itemView, int position, PostBean postBean) {
                mPresenter.postThumbUp(uid, postBean.getPostUniquecode(), 1, position);
            }

            @Override
            public void onPostItemDownClick(View itemView, int position, PostBean postBean) {
                // A thumb-down is sent only while the viewer's own tread count is zero or less, so
                // a second tap on an already-trodden post does nothing.
                if (postBean.getTreadMyselfSum() <= 0) {
                    mPresenter.postThumbDown(uid, postBean.getPostUniquecode(), 1, position);
                }
            }

            @Override
            public void onPostItemCommentClick(View itemView, int position, PostBean postBean) {
                final ForumReplyDialog dialog = new ForumReplyDialog(getContext());
                dialog.setTitle("回贴");
                dialog.setContent("请输入回复内容");
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View itemView, String replyData) {
                        // Replies that are empty or only whitespace are rejected with a toast, and
                        // the dialog stays open so the text can be edited.
                        if (StringUtils.isEmpty(replyData.trim())) {
                            ToastUtils.show("请输入回复内容");
                        } else {
                            dialog.dismiss();
                            mPresenter.replyPost(uid, postBean.getPostUniquecode(), replyData, position);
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
            public void onPostDeleteClick(View itemView, int position, PostBean postBean) {
                final WarningDialog dialog = new WarningDialog(getActivity());
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该贴子");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is not removed here; removal waits for the presenter to call
                        // updateDeletedList with this position.
                        mPresenter.deletePost(postBean.getPostUniquecode(), position);
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(getActivity().getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onAdItemClick(View itemView, int position, ForumAdBean adBean) {

            }

            @Override
            public void onUserInfoClick(View itemView, int position, PostBean postBean) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userUid", postBean.getUserUniquecode());
                intent.putExtra("userName", postBean.getNickName());
                intent.putExtra("userHeader", postBean.getHeadIco());
                intent.putExtra("userRole", postBean.getRoleName());
                startActivity(intent);
            }
        });
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1, so showPostList will replace postList rather
                // than append to it.
                rowStart = 1;
                if (listType == 0) {
                    mPresenter.fetchUserPostList(userUid, uid, isMine, rowStart, pageSize);
                } else {
                    mPresenter.fetchUserReplyList(userUid, uid, isMine, rowStart, pageSize);
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // For example, after page 1 the first load-more requests rowStart 2 with pageSize
                // 10.
                rowStart = rowStart + 1;
                if (listType == 0) {
                    mPresenter.fetchUserPostList(userUid, uid, isMine, rowStart, pageSize);
                } else {
                    mPresenter.fetchUserReplyList(userUid, uid, isMine, rowStart, pageSize);
                }
            }
        });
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
        // isVisible comes from the base class. Once a page has arrived, mHasLoadedOnce stops later
        // visibility changes from fetching again.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // uid is read again here in case the stored login changed since initData.
        uid = (String) Hawk.get("uniquecode");
        rowStart = 1;
        if (listType == 0) {
            mPresenter.fetchUserPostList(userUid, uid, isMine, rowStart, pageSize);
        } else {
            mPresenter.fetchUserReplyList(userUid, uid, isMine, rowStart, pageSize);
        }
    }

    @Override
    public void showPostList(List<PostBean> postListBean) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
        // An unchecked cast of the same list object to List<Object>, so its items can be appended
        // to postList.
        List<Object> postBean = convert(postListBean, Object.class);
        // rowStart is still 1 only for a refresh or the first load. Any page after that appends to
        // the existing rows.
        if (rowStart == 1) {
            if (postListBean.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            // A fresh list drops the old rows. It is handed to the adapter through setDataList at
            // the end of this method.
            postList = new ArrayList<>();
        }
        if (postListBean.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }
        // A short page ends paging. For example, 7 rows against a pageSize of 10 turns load-more
        // off, and a full page of 10 keeps it on.
        if (postListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        // The refresh spinners are stopped before the rows are added, whether or not the page was
        // empty.
        postList.addAll(postBean);
        postAdapter.setDataList(postList);
    }

    /**
     * Increments both the viewer's own count and the total count on the cached bean, then resets
     * the adapter data instead of refetching.
     */
    @Override
    public void updateUpResult(int position) {
        ((PostBean) postList.get(position)).setThumbupMyselfSum(((PostBean) postList.get(position)).getThumbupMyselfSum() + 1);
        ((PostBean) postList.get(position)).setThumbupSum(((PostBean) postList.get(position)).getThumbupSum() + 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Mirrors updateUpResult for tread counts. The cap in onPostItemDownClick keeps the viewer's
     * count at 1 from this screen.
     */
    @Override
    public void updateDownResult(int position) {
        ((PostBean) postList.get(position)).setTreadMyselfSum(((PostBean) postList.get(position)).getTreadMyselfSum() + 1);
        ((PostBean) postList.get(position)).setTreadSum(((PostBean) postList.get(position)).getTreadSum() + 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Decrements both tread counts by one. There is no floor, so a count already at 0 would become
     * -1.
     */
    @Override
    public void updateCancelDownResult(int position) {
        ((PostBean) postList.get(position)).setTreadMyselfSum(((PostBean) postList.get(position)).getTreadMyselfSum() - 1);
        ((PostBean) postList.get(position)).setTreadSum(((PostBean) postList.get(position)).getTreadSum() - 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Only the local reply count is incremented by one; the reply list itself is not reloaded.
     */
    @Override
    public void updateCommentResult(int position) {
        ToastUtils.show("回复成功");
        ((PostBean) postList.get(position)).setReplyCount(((PostBean) postList.get(position)).getReplyCount() + 1);
        postAdapter.setDataList(postList);
    }

    @Override
    public void updateDeletedList(int position) {
        ToastUtils.show("删除成功");
        // The position must still match postList, since List.remove shifts every later row up by
        // one.
        postList.remove(position);
        postAdapter.setDataList(postList);
        if (activity != null) {
            // Asks the host activity's presenter to reload the user's info after a successful
            // delete.
            activity.getmPresenter().fetchUserPostInfo(userUid);
        }
    }

    /**
     * Returns the same list object under a new element type without copying or checking it, and
     * the clazz parameter is ignored.
     */
    public static <T> List<T> convert(List<?> sourceList, final Class<T> clazz) {
        return (List<T>) sourceList;
    }
}
