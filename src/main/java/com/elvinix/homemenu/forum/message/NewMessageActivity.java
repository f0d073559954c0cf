/*
 * Shows a paged list of posts the current user takes part in, loaded through NewMessagePresenter
 * with the uid cached under "uniquecode". Pull-to-refresh restarts at page 1 and load-more asks
 * for the next page. showPostList either replaces or extends postList depending on rowStart, so
 * rowStart must already hold the requested page when the reply arrives. Item actions send the post
 * code and adapter position to the presenter, and its result callbacks change the counters of the
 * PostBean at that position before handing the list back to the adapter.
 */
package com.elvinix.homemenu.forum.message;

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
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.detail.PostDetailActivity;
import com.elvinix.homemenu.forum.home.adapter.PostAdapter;
import com.elvinix.homemenu.forum.home.bean.ForumAdBean;
import com.elvinix.homemenu.forum.home.bean.PostBean;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的Post列表
 */

public class NewMessageActivity extends BaseRxActivity implements NewMessageContract.View{


    private NewMessageContract.Presenter mPresenter;
    private String uid;
    /**
     * Page number, starting at 1; refresh resets it and load-more increments it before fetching.
     */
    private int rowStart = 1;
    /**
     * A reply shorter than this marks the last page and turns load-more off.
     */
    private int pageSize = 10;

    private PostAdapter postAdapter;
    /**
     * Holds PostBean objects typed as Object so it can feed PostAdapter; the update callbacks cast
     * entries back to PostBean by position.
     */
    private List<Object> postList;
    private RelativeLayout rl_data_view;
    private MaterialRefreshLayout mrl_refresh_view;

    private RecyclerView cl_post_list;
    private ImageView iv_null_data;
    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_new_message);
        initToolbar("我参与的");
        rl_data_view = (RelativeLayout) getView(R.id.rl_data_view);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Enabled up front; showPostList switches it off once a short page arrives.
        mrl_refresh_view.setLoadMore(true);
        cl_post_list = (RecyclerView) getView(R.id.cl_post_list);
        iv_null_data = (ImageView) getView(R.id.iv_null_data);
    }

    @Override
    protected void initData() {
        mPresenter = new NewMessagePresenter(this);
        uid = (String) Hawk.get("uniquecode");
        postList = new ArrayList<>();
        postAdapter = new PostAdapter(this, postList);
        cl_post_list.setAdapter(postAdapter);
        cl_post_list.setLayoutManager(new LinearLayoutManager(this));
        cl_post_list.addItemDecoration(new SpaceItemDecoration(12));
        mPresenter.fetchRemindList(uid, rowStart, pageSize);
    }

    @Override
    protected void setListener() {
        postAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onAdItemClick(View v, int position, ForumAdBean adBean) {

            }

            @Override
            public void onPostItemClick(View v, int position, PostBean postBean) {
                // Tapping a post doesn't open it here; it only passes the post code to the
                // presenter's updateRemind.
                mPresenter.updateRemind(uid, postBean.getPostUniquecode());
            }

            @Override
            public void onPostDeleteClick(View v, int position, PostBean adBean) {
            }

            @Override
            public void onPostItemImageClick(View v, int position, PostBean postBean) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // The preview gets every picture of the post, while "position" carries the post's
                // adapter position, not a picture index.
                bundle.putStringArrayList("postBean",
                        StringUtils.listStr2ArrayListStr(postBean.getPictures()));
                intent.putExtra("position",position);
                intent.putExtras(bundle);
                intent.setClass(NewMessageActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
            }

            @Override
            public void onVideoItemClick(View v, int position, PostBean postBean) {
                Intent intent = new Intent(NewMessageActivity.this, VideoPreviewActivity.class);
                // get(0) needs at least one video and one first frame in the post's lists.
                intent.putExtra("imagePath", postBean.getVideoFirstFrameList().get(0));
                intent.putExtra("videoPath", postBean.getVideoList().get(0));
                startActivity(intent);
            }

            @Override
            public void onPostItemUpClick(View v, int position, PostBean postBean) {
                // The 1 passed here and in the other presenter calls is the postType argument.
                mPresenter.postThumbUp(uid, postBean.getPostUniquecode(), 1, position);
            }

            @Override
            public void onPostItemDownClick(View v, int position, PostBean postBean) {
                // A thumb-down is sent only while the user's own thumb-down count is zero or less,
                // so a post this user has already thumbed down ignores the tap.
                if(postBean.getTreadMyselfSum() <= 0 )
                    mPresenter.postThumbDown(uid, postBean.getPostUniquecode(), 1, position);
            }

            @Override
            public void onPostItemCommentClick(View v, int position, PostBean postBean) {
                ForumReplyDialog dialog = new ForumReplyDialog(NewMessageActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("请输入回复内容");
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View v, String reply) {
                        // An empty or whitespace-only reply shows a toast and leaves the dialog
                        // open; otherwise the dialog closes before the reply is sent.
                        if (StringUtils.isEmpty(reply.trim())) {
                            ToastUtils.show("请输入回复内容");
                        } else {
                            dialog.dismiss();
                            mPresenter.replyPost(uid, postBean.getPostUniquecode(), reply, position);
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
            public void onUserInfoClick(View v, int position, PostBean postBean) {
                Intent intent = new Intent(NewMessageActivity.this, UserInfoActivity.class);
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
                // Resetting to 1 before the fetch makes showPostList replace the list rather than
                // append to it.
                rowStart = 1;
                mPresenter.fetchRemindList(uid, rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Incremented before the request so showPostList sees the page it asked for; for
                // example, 1 becomes 2 and the reply is appended.
                rowStart++;
                mPresenter.fetchRemindList(uid, rowStart, pageSize);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void setPresenter(NewMessageContract.Presenter presenter) {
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
    public void showPostList(List<PostBean> postListBean) {
        // convert is a plain cast, so objList is the same list object as postListBean.
        List<Object> objList  = convert(postListBean, Object.class);

        // On the first page, an empty reply swaps the list area for the empty-data image, and a
        // fresh postList drops all earlier rows.
        if(rowStart == 1) {
            if (postListBean.size() == 0) {
                rl_data_view.setVisibility(View.GONE);
                iv_null_data.setVisibility(View.VISIBLE);
            }
            postList = new ArrayList<>();
        }

        // Any non-empty page brings the list area back, undoing an earlier empty-data state.
        if(postListBean.size() > 0) {
            iv_null_data.setVisibility(View.GONE);
            rl_data_view.setVisibility(View.VISIBLE);
        }

        // With pageSize 10, a page of 7 turns load-more off, while a full page of 10 keeps it on
        // even if the next page turns out empty.
        if(postListBean.size() < pageSize) {
            mrl_refresh_view.setLoadMore(false);
        }else {
            mrl_refresh_view.setLoadMore(true);
        }
        // Both spinners are stopped because the same method answers both refresh and load-more.
        mrl_refresh_view.finishRefresh();
        mrl_refresh_view.finishRefreshLoadMore();
        postList.addAll(objList);
        // The adapter is handed postList each time, which matters because page 1 replaces the list
        // object the adapter was built with.
        postAdapter.setDataList(postList);
    }

    /**
     * Adds one to both the user's own thumb-up count and the post's total, then refreshes the
     * adapter; positon must index postList.
     */
    @Override
    public void updateUpResult(int positon) {
        ((PostBean)postList.get(positon)).setThumbupMyselfSum(((PostBean)postList.get(positon)).getThumbupMyselfSum() + 1);
        ((PostBean)postList.get(positon)).setThumbupSum(((PostBean)postList.get(positon)).getThumbupSum() + 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Same as updateUpResult, but for the thumb-down counts.
     */
    @Override
    public void updateDownResult(int positon) {
        ((PostBean)postList.get(positon)).setTreadMyselfSum(((PostBean)postList.get(positon)).getTreadMyselfSum() + 1);
        ((PostBean)postList.get(positon)).setTreadSum(((PostBean)postList.get(positon)).getTreadSum() + 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Reverses updateDownResult by subtracting one from both thumb-down counts.
     */
    @Override
    public void updateCancelDownResult(int positon) {
        ((PostBean)postList.get(positon)).setTreadMyselfSum(((PostBean)postList.get(positon)).getTreadMyselfSum() - 1);
        ((PostBean)postList.get(positon)).setTreadSum(((PostBean)postList.get(positon)).getTreadSum() - 1);
        postAdapter.setDataList(postList);
    }

    /**
     * Shows a toast, then counts one more reply on the post at positon.
     */
    @Override
    public void updateCommentResult(int positon) {
        ToastUtils.show("回复成功");
        ((PostBean)postList.get(positon)).setReplyCount(((PostBean)postList.get(positon)).getReplyCount() + 1);
        postAdapter.setDataList(postList);
    }

    @Override
    public void navigateToDetail(String postCode) {
        Intent intent = new Intent();
        intent.putExtra("postId", postCode);
        intent.setClass(NewMessageActivity.this, PostDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Unchecked cast that returns the same list object typed as List<T>; no elements are copied or
     * checked, and clazz serves only for type inference.
     */
    public static <T> List<T> convert(List<?> from, Class<T> clazz)
    {
        return (List<T>)from;
    }
}
