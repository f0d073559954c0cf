/*
 * Shows a paged list of one user's followers or followed users, chosen by the listType extra, and
 * lets the viewer follow or unfollow entries or open their profiles. initData compares the
 * logged-in id stored in Hawk with the userUid extra to choose the toolbar title, attaches an
 * adapter over an empty list and requests page 1. Pull-down resets rowStart to 1, while load-more
 * increments it before requesting. showFansList starts a new list on page 1 and appends on later
 * pages, and it keeps load-more on only while full pages arrive. Follow changes go through the
 * presenter and come back through followSuccess, which updates the follow flag of the item at that
 * position.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import android.content.Intent;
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
import com.elvinix.homemenu.forum2020.userInfo.adapter.FansAdapter;
import com.elvinix.homemenu.forum2020.userInfo.bean.FansBean;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends BaseRxActivity implements FansListContract.View {

    private String uid ; //当前登录用户ID
    private String userUid; //当前查看用户的ID
    /**
     * Passed unchanged to the presenter as userType, and also chooses the toolbar title.
     */
    private int listType;  //0粉丝列表  1关注列表
    private int isMine; //1为自己2 为别人

    private FansListContract.Presenter mPresenter;

    private RelativeLayout rl_data_view;
    private ImageView iv_null_data;

    private List<FansBean> fansList;
    private FansAdapter fansAdapter;
    private RecyclerView cl_fans_list;

    private MaterialRefreshLayout mrl_refresh_view;
    private boolean mHasLoadedOnce;
    //下拉刷新rowStart参数，第一页
    private int rowStart = 1;
    //每页数量
    private int pageSize = 10;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_user_fans_list);
        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);

        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Initial state only; showFansList turns load-more on or off after each page.
        mrl_refresh_view.setLoadMore(true);
        cl_fans_list = (RecyclerView) getView(R.id.cl_fans_list);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void initData() {
        mPresenter = new FansListPresenter(this);
        uid = Hawk.get("uniquecode");
        userUid = getIntent().getStringExtra("userUid");
        // Without the extra, listType defaults to 0 and the followers list is shown.
        listType = getIntent().getIntExtra("listType",0);
        // uid must be non-null because equals is called on it; a missing userUid extra simply
        // makes isMine 2.
        if(uid.equals(userUid)){
            isMine = 1;
        }else{
            isMine = 2;
        }

        if(listType==1){ //关注列表
            if(isMine ==1){
                initToolbar("我的关注");
            }else{
                initToolbar("TA的关注");
            }

        }else{ //0为粉丝列表
            if(isMine ==1){
                initToolbar("我的粉丝");
            }else{
                initToolbar("TA的粉丝");
            }

        }

        fansList = new ArrayList<>();
        fansAdapter = new FansAdapter(this, fansList);
        cl_fans_list.setAdapter(fansAdapter);
        cl_fans_list.setLayoutManager(new LinearLayoutManager(this));
        cl_fans_list.addItemDecoration(new SpaceItemDecoration(1));


        uid = (String)Hawk.get("uniquecode");
        // Pages are 1-based; the same value is reused by the pull-to-refresh handler.
        rowStart = 1;

        mPresenter.fetchFollowList(userUid, listType, rowStart, pageSize) ;
    }

    @Override
    protected void setListener() {
        fansAdapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void onFollowClick(View view, final int position, final FansBean data) {
                // isFollowed 1 means the user is already followed, so unfollowing (type 2) needs
                // confirmation first; following (type 1) is sent at once.
                if (1 == data.getIsFollowed()) {
                    final WarningDialog dialog = new WarningDialog(FansListActivity.this);
                    dialog.setTitle("提示");
                    dialog.setContent("是否确认取消关注该用户？");
                    dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The captured position comes back in followSuccess, which checks it
                            // against the list as it is at that point.
                            mPresenter.followUser(data.getUserUniquecode(), 2 , position);
                        }
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    mPresenter.followUser(data.getUserUniquecode(),1, position);
                }
            }

            @Override
            public void onUserInfoClick(View view, int position, FansBean data) {
                Intent intent = new Intent(FansListActivity.this, UserInfoActivity.class);
                intent.putExtra("userUid", data.getUserUniquecode());
                intent.putExtra("userName", data.getNickName());
                intent.putExtra("userHeader", data.getHeadIco());
                // The comma-joined role names are added only when there is at least one, so
                // otherwise the profile screen gets no userRole extra.
                if(data.getRoleGroupNameList()!= null && data.getRoleGroupNameList().size()>0){
                    intent.putExtra("userRole",TextUtils.join(",",data.getRoleGroupNameList() ));
                }
                startActivity(intent);
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;
                mPresenter.fetchFollowList(userUid, listType, rowStart, pageSize) ;
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page before requesting it, e.g. from 1 to 2 after the first 10
                // rows; the value is not changed if that page returns no rows.
                rowStart++;
                mPresenter.fetchFollowList(userUid, listType, rowStart, pageSize) ;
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
    public void followSuccess(int position, int followType) {
        //判空，防止刷新，超出下标错误
        if (fansList == null || fansList.size() <= position) return;
        // A followType of 1 marks the item followed and shows a toast; any other type, here 2,
        // clears the flag without a toast.
        if (followType == 1) {
            ToastUtils.show("关注成功");
            fansList.get(position).setIsFollowed(1);
        } else {
            fansList.get(position).setIsFollowed(0);
        }
        // The same list is passed back so that the adapter redraws with the changed flag.
        fansAdapter.setDataList(fansList);
    }

    @Override
    public void showFansList(List<FansBean> fansListBean) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
        //下拉刷新
        if (rowStart == 1) {
            //首次进来，初始化视图
            if(fansList.size()==0){
                // The size checked is that of the list before this response, so the very first
                // load shows the empty image; if the page has rows, the check below switches the
                // views back.
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            // A fresh list replaces the old one instead of clearing it, and the adapter picks it
            // up through setDataList at the end.
            fansList = new ArrayList<>();
        }
        if (fansListBean.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }
        // A page shorter than pageSize is treated as the last one, e.g. 7 of 10 disables
        // load-more; exactly 10 keeps it on, so the next page may come back empty.
        if (fansListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        }else{
            mrl_refresh_view.setLoadMore(true);
        }
        // Both indicators are finished because this same callback answers pull-to-refresh and
        // load-more.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        fansList.addAll(fansListBean);
        fansAdapter.setDataList(fansList);

    }

}
