/*
 * Shows one user's paged relationship list in a lazily loaded fragment and lets the viewer follow
 * or unfollow each listed user. initView builds the views, initData creates the presenter and
 * adapter and then asks setlazyLoad for the first page. Pull-to-refresh and load-more move
 * rowStart and call fetchFollowList again. Results come back through showFansList, which rebuilds
 * or extends fansList and hands it to the adapter. followSuccess and cancelFollowSuccess flip one
 * row's isFollow flag in that same list.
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
import com.elvinix.homemenu.forum.userInfo.adapter.FansAdapter;
import com.elvinix.homemenu.forum.userInfo.bean.FansBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class FansListFragment extends BaseLazyFragment implements FansListContract.View {
    private RelativeLayout rl_data_view;

    private MaterialRefreshLayout mrl_refresh_view;
    private RecyclerView cl_fans_list;
    private ImageView iv_null_data;

    private List<FansBean> fansList;
    private FansAdapter fansAdapter;

    /**
     * A 1-based page number, not a row offset: refresh sets it to 1 and each load-more adds 1.
     * showFansList reads it to tell a first page from a later one.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    private String uid;
    private String userUid;
    private int isMine;

    /**
     * Read from the arguments: 0 is sent to the presenter as attentionFollow 1, and any other
     * value is sent as 2.
     */
    private int listType;

    private FansListContract.Presenter mPresenter;

    /**
     * Set at the end of initView; setlazyLoad fetches nothing until it is true.
     */
    private boolean isPrepared;
    /**
     * Set by the first showFansList call; after that, setlazyLoad no longer issues its first-page
     * fetch.
     */
    private boolean mHasLoadedOnce;

    /**
     * Stores userUid and listType in the fragment arguments so that onCreate can read them back,
     * including after the system recreates the fragment.
     */
    public static final FansListFragment Instance(String userUid, int listType) {
        FansListFragment fragment = new FansListFragment();
        Bundle args = new Bundle(1);
        args.putString("userUid", userUid);
        args.putInt("listType", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing userUid falls back to an empty string, and a missing listType reads as 0.
        userUid = getArguments().getString("userUid", "");
        listType = getArguments().getInt("listType");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_user_fans_list);

        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);

        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        mrl_refresh_view.setLoadMore(true);
        cl_fans_list = (RecyclerView) getView(R.id.cl_fans_list);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
        //标志位，标志已经初始化完成。
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // The presenter's constructor calls setPresenter with itself, so mPresenter is ready
        // before setlazyLoad below uses it.
        mPresenter = new FansListPresenter(this);

        uid = Hawk.get("uniquecode");
        if (uid.equals(userUid)) {
            isMine = 1;
        } else {
            isMine = 2;
        }

        fansList = new ArrayList<>();
        fansAdapter = new FansAdapter(getActivity(), fansList);
        cl_fans_list.setAdapter(fansAdapter);

        cl_fans_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        cl_fans_list.addItemDecoration(new SpaceItemDecoration(1));

        // Fetches the first page now, provided the views are prepared and the fragment is visible.
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        fansAdapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void onFollowClick(View view, int position, FansBean data) {
                // An isFollow value of "1" marks a user who is already followed. Unfollowing asks
                // for confirmation first, while following goes straight to the presenter.
                if ("1".equals(data.getIsFollow())) {
                    WarningDialog dialog = new WarningDialog(getActivity());
                    dialog.setTitle("提示");
                    dialog.setContent("是否确认取消关注该用户？");
                    dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // position is passed through so that cancelFollowSuccess updates the
                            // same row once the request succeeds.
                            mPresenter.cancelFollowUser(data.getUserCode(), position);
                        }
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    mPresenter.followUser(data.getUserCode(), position);
                }
            }

            @Override
            public void onUserInfoClick(View view, int position, FansBean data) {
                // Opens the tapped user's profile, passing the row's userCode as the userUid extra
                // along with name, avatar and role.
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("userUid", data.getUserCode());
                intent.putExtra("userName", data.getNickName());
                intent.putExtra("userHeader", data.getHeadIco());
                intent.putExtra("userRole", data.getRoleName());
                startActivity(intent);
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1, so showFansList discards the old rows when the
                // response arrives.
                rowStart = 1;
                if (listType == 0) {
                    mPresenter.fetchFollowList(userUid, 1, rowStart, pageSize);
                } else {
                    mPresenter.fetchFollowList(userUid, 2, rowStart, pageSize);
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // rowStart is advanced before the request, and the returned items are appended to
                // fansList.
                rowStart++;
                if (listType == 0) {
                    mPresenter.fetchFollowList(userUid, 1, rowStart, pageSize);
                } else {
                    mPresenter.fetchFollowList(userUid, 2, rowStart, pageSize);
                }
            }
        });
    }

    @Override
    public void setPresenter(FansListContract.Presenter presenter) {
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

    /**
     * 不可见
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // Both guards are needed: without isPrepared the views are not built yet. mHasLoadedOnce
        // stops a repeat first-page fetch on later calls.
        if (isPrepared && isVisible) {
            if (!mHasLoadedOnce) {
                uid = Hawk.get("uniquecode");
                rowStart = 1;
                if (listType == 0) {
                    mPresenter.fetchFollowList(userUid, 1, 1, pageSize);
                } else {
                    mPresenter.fetchFollowList(userUid, 2, 1, pageSize);
                }
            }
        }
    }

    @Override
    public void followSuccess(int position) {
        // Only an index inside the current list is updated. Setting the flag to "1" means the next
        // tap on this row takes the confirm-and-unfollow path.
        if (fansList != null && fansList.size() > position) {
            ToastUtils.show("关注成功");
            fansList.get(position).setIsFollow("1");
            fansAdapter.setDataList(fansList);
        }
    }

    @Override
    public void cancelFollowSuccess(int position) {
        if (fansList != null && fansList.size() > position) {
            fansList.get(position).setIsFollow("0");
            fansAdapter.setDataList(fansList);
        }
    }

    @Override
    public void showFansList(List<FansBean> fansListBean) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
        // On the first page, an empty result swaps the list area for the empty-data image.
        // fansList is also replaced by a new list, so refreshed data does not pile onto the old
        // rows.
        if (rowStart == 1) {
            if (fansListBean.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            fansList = new ArrayList<>();
        }

        if (fansListBean.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }

        // A page shorter than pageSize means no more data. With pageSize 10, a page of 7 turns
        // load-more off and a page of 10 keeps it on.
        if (fansListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        } else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both indicators are stopped because this one callback answers refresh and load-more
        // alike.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();

        fansList.addAll(fansListBean);
        // The adapter is handed the list again because fansList may now be a new object.
        fansAdapter.setDataList(fansList);
    }
}
