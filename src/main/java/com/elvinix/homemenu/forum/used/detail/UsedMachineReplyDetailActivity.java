/*
 * Shows one reply to a used-machine post, with its nested replies in a paged list below it, and
 * lets the user vote on, answer and delete them. initView binds the widgets. initData reads the
 * reply from the intent, builds the presenter and adapter, puts the reply into the list header and
 * requests the first page. setListener wires the clicks. Each request goes through the presenter,
 * which calls back into the View methods; a position below zero means the header reply and any
 * other position is an index into replyList. rowStart and pageSize are shared by refresh,
 * load-more and post-reply reloads to pick the page and to decide whether results replace or
 * extend the list.
 */
package com.elvinix.homemenu.forum.used.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.used.detail.adapter.UsedMachineReplyDetailAdapter;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyBean;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyReplyBean;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class UsedMachineReplyDetailActivity extends BaseRxActivity implements UsedMachineReplyDetailContract.View {

    private MaterialRefreshLayout mrl_refresh_view;

    private RecyclerView cl_reply_detail;

    private LinearLayout ll_reply_up_view;

    private ImageView iv_reply_up;

    private TextView tv_reply_up_count;

    private LinearLayout ll_reply_down_view;

    private ImageView iv_reply_down;

    private TextView tv_reply_down_count;

    private EditText et_reply_message;

    private TextView tv_send;

    private UsedMachineReplyDetailContract.Presenter mPresenter;

    /**
     * Read from Hawk storage and handed to the adapter.
     */
    private String uid;

    /**
     * The reply shown in the header; the update callbacks change its vote counts in place and
     * setPostData redraws them.
     */
    private UsedMachineReplyBean replyData;

    /**
     * Nested replies below the header; a page-1 result replaces this list and later pages are
     * appended, and the adapter's positions index into it.
     */
    private List<UsedMachineReplyReplyBean> replyList;

    private UsedMachineReplyDetailAdapter replyDetailAdapter;

    private String usedMachineId;

    //获取回复的数据
    private int rowStart = 1;
    /**
     * A page shorter than this turns load-more off in showReplyDetail.
     */
    private int pageSize = 10;


    @Override
    protected void initView() {
        setContentView(R.layout.act_used_machine_reply_detail);
        initToolbar("回复详情");

        cl_reply_detail = getView(R.id.cl_reply_detail);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; the first response may turn it off.
        mrl_refresh_view.setLoadMore(true);
        ll_reply_up_view = getView(R.id.ll_reply_up_view);
        iv_reply_up = getView(R.id.iv_reply_up);
        tv_reply_up_count = getView(R.id.tv_reply_up_count);
        ll_reply_down_view = getView(R.id.ll_reply_down_view);
        iv_reply_down = getView(R.id.iv_reply_down);
        tv_reply_down_count = getView(R.id.tv_reply_down_count);
        et_reply_message = getView(R.id.et_reply_message);
        tv_send = getView(R.id.tv_send);
    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");

        // The intent must carry extras holding a "replyData" bean; without them this method throws
        // here or at the first fetch below.
        Bundle bundle = getIntent().getExtras();
        usedMachineId = getIntent().getStringExtra("usedMachineId");
        replyData = (UsedMachineReplyBean) bundle.get("replyData");

        mPresenter = new UsedMachineReplyDetailPresenter(this);

        replyList = new ArrayList<>();
        replyDetailAdapter = new UsedMachineReplyDetailAdapter(this,replyList,uid);
        cl_reply_detail.setAdapter(replyDetailAdapter);
        cl_reply_detail.setLayoutManager(new LinearLayoutManager(this));
        cl_reply_detail.addItemDecoration(new SpaceItemDecoration(5));

        // Runs after the adapter exists, because the header is handed to the adapter at the end of
        // setUpListHeader.
        setUpListHeader();

        // First request uses rowStart 1, so showReplyDetail replaces the list.
        mPresenter.fetchUsedMachineReplyDetail(usedMachineId, replyData.getReplyCodeReply(), rowStart, pageSize);
    }

    @Override
    protected void setListener() {
        ll_reply_up_view.setOnClickListener(this);
        ll_reply_down_view.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        //回复长度
        et_reply_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text over 500 characters is cut to 500 and written back with the cursor
                // at the end. The setText call re-enters this method, but the second pass sees 500
                // characters and stops, so it does not loop. When the text is cut, leading and
                // trailing spaces are also dropped.
                String title = et_reply_message.getText().toString().trim();
                if (!"".equals(StringUtils.checkEmpty(title))) {
                    if (title.length() > 500) {
                        title = title.substring(0, 500);
                        et_reply_message.setText(title);
                        et_reply_message.setSelection(title.length());
                    }
                }
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh goes back to page 1 so the response replaces the list instead of
                // appending.
                rowStart = 1;
                mPresenter.fetchUsedMachineReplyDetail(usedMachineId,replyData.getReplyCodeReply(),rowStart,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more asks for the next page, for example 2 then 3, and showReplyDetail
                // appends the result.
                rowStart++;
                mPresenter.fetchUsedMachineReplyDetail(usedMachineId,replyData.getReplyCodeReply(),rowStart,pageSize);
            }
        });


        replyDetailAdapter.setOnItemClickListener(new UsedMachineReplyDetailAdapter.OnItemClickListener() {
            @Override
            public void onReplyItemUpClick(View view, int position, UsedMachineReplyReplyBean data) {
                // A positive own-vote count means this user already voted, so the click sends
                // nothing.
                if (data.getThumbupMyselfSum() <= 0) {
                    mPresenter.UsedMachineReplyThumbUp(usedMachineId,data.getReplyCode(),data.getUserCodeReply(),data.getReplyReplyCode(),position);
                }
            }

            @Override
            public void onReplyItemDownClick(View view, int position, UsedMachineReplyReplyBean data) {
                if (data.getTreadMyselfSum() <= 0) {
                    mPresenter.UsedMachineReplyThumbDown(usedMachineId,data.getReplyCode(),data.getUserCodeReply(),data.getReplyReplyCode(),position);
                }
            }

            @Override
            public void onReplyItemCommentClick(View view, int position, UsedMachineReplyReplyBean data) {
                //回复
                ForumReplyDialog dialog = new ForumReplyDialog(UsedMachineReplyDetailActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("请输入回复内容");
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener(){

                    @Override
                    public void onConfirmReplyClick(View view, String replyData) {
                        // Empty or blank input only shows a toast and leaves the dialog open.
                        if (StringUtils.isEmpty(replyData.trim())) {
                            ToastUtils.show("请输入回复内容");
                            return;
                        }
                        dialog.dismiss();
                        // Replies to this nested item's reply code and author; on success
                        // updateReplyCommentResult reloads page 1, whatever position is passed.
                        mPresenter.replyUsedMachineReply(usedMachineId, data.getReplyCode(), data.getUserCodeReply(), replyData, position);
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
            public void onReplyDeleteClick(View view, int position, UsedMachineReplyReplyBean data) {
                //确认删除
                WarningDialog dialog = new WarningDialog(UsedMachineReplyDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is removed only when updateDeleteReplyResult comes back with
                        // this position.
                        mPresenter.deleteReply(usedMachineId,data.getReplyCode(),data.getReplyReplyCode(),position);
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the header reply's bar. The position -1 and the empty nested code point the vote
        // at the header reply rather than at a list item.
        int i = v.getId();
        if (i == R.id.ll_reply_up_view) {
            if (replyData.getThumbupMyselfSumReply() <= 0) {
                mPresenter.UsedMachineReplyThumbUp(usedMachineId,replyData.getReplyCodeReply(),replyData.getUserCodeReply(),"",-1);
            }

        } else if (i == R.id.ll_reply_down_view) {
            if (replyData.getTreadMyselfSumReply() <= 0) {
                mPresenter.UsedMachineReplyThumbDown(usedMachineId,replyData.getReplyCodeReply(),replyData.getUserCodeReply(),"",-1);
            }

        } else if (i == R.id.tv_send) {
            String message = et_reply_message.getText().toString();
            if (StringUtils.isEmpty(message.trim())) {
                ToastUtils.show("请输入回复内容");
                return;
            }
            // The send box always answers the header reply. The input is cleared as soon as the
            // request is handed to the presenter, not on success.
            mPresenter.replyUsedMachineReply(usedMachineId, replyData.getReplyCodeReply(), replyData.getUserCodeReply(), message, -1);
            et_reply_message.setText("");
        }
    }

    @Override
    public void setPresenter(UsedMachineReplyDetailContract.Presenter presenter) {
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
    public void showReplyDetail(List<UsedMachineReplyReplyBean> replyData) {
        // A null list leaves the replies as they are and only finishes the refresh and load-more
        // indicators.
        if (replyData != null) {
            // Page 1 starts a new list, so refreshes and post-reply reloads do not duplicate rows.
            if (rowStart == 1) {
                replyList = new ArrayList<>();
            }
            // With pageSize 10, a page of 7 disables load-more. A full page of 10 keeps it on even
            // if the next page turns out empty.
            if (replyData.size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }
            // The header's vote display is redrawn with every page.
            setPostData();
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
            replyList.addAll(replyData);
            replyDetailAdapter.setDataList(replyList);
        } else {
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
        }
    }

    private void setPostData() {
        if (replyData.getThumbupMyselfSumReply() > 0) {
            tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        // Concatenation turns the int into text so that setText does not treat it as a resource
        // id.
        tv_reply_up_count.setText("" + replyData.getThumbupSumReply());
        if (replyData.getTreadMyselfSumReply() > 0) {
            tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        tv_reply_down_count.setText("" + replyData.getTreadSumReply());
    }

    private ImageView iv_header_icon;
    private TextView tv_post_user_name;
    private TextView tv_post_user_role;
    private TextView tv_post_time;
    private TextView tv_post_content;
    private void setUpListHeader() {
        // Inflated against the list for its layout params but not attached; the adapter places it
        // as the header.
        View view = LayoutInflater.from(this).inflate(R.layout.forum_reply_detail_header,cl_reply_detail,false);
        iv_header_icon = view.findViewById(R.id.iv_header_icon);
        tv_post_user_name = view.findViewById(R.id.tv_post_user_name);
        tv_post_user_role = view.findViewById(R.id.tv_post_user_role);
        tv_post_time = view.findViewById(R.id.tv_post_time);
        tv_post_content = view.findViewById(R.id.tv_post_content);

        // If an avatar URL is set, it is loaded with a default placeholder. Otherwise one of two
        // default images is chosen by whether a nickname exists.
        if (!StringUtils.isEmpty(replyData.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext,replyData.getHeadIco(),R.mipmap.forum_head_default,iv_header_icon);
        } else {
            if (StringUtils.isEmpty(replyData.getNickName())) {
                iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
            } else {
                iv_header_icon.setImageResource(R.mipmap.forum_head_default);
            }
        }

        try {
            // The nickname is URL-decoded as UTF-8. An empty name or a decoding failure shows a
            // fixed placeholder name.
            if (!StringUtils.isEmpty(replyData.getNickName())) {
                tv_post_user_name.setText(URLDecoder.decode(replyData.getNickName(),"utf-8"));
            } else {
                tv_post_user_name.setText("示例用户");
            }
        } catch (Exception e) {
            tv_post_user_name.setText("示例用户");
        }


        tv_post_user_role.setText(replyData.getRoleName());

        // Both the avatar and the name open the header reply author's profile.
        iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUserInfo();
            }
        });

        tv_post_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUserInfo();
            }
        });

        tv_post_time.setText(DateUtils.displayTime(replyData.getCreateTimeReply()));
        tv_post_content.setText(replyData.getContentReply());

        replyDetailAdapter.setHeaderView(view);
    }

    private void navigateToUserInfo() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        // The nickname is passed in its raw form, not the decoded text shown in the header.
        intent.putExtra("userUid", replyData.getUserCodeReply());
        intent.putExtra("userName", replyData.getNickName());
        intent.putExtra("userHeader", replyData.getHeadIco());
        intent.putExtra("userRole", replyData.getRoleName());
        startActivity(intent);
    }

    @Override
    public void updateReplyUpResult(int position) {
        // A negative position targets the header reply: both the user's own count and the total go
        // up by one, then the header is redrawn. Otherwise the list item is updated and the whole
        // list is handed back to the adapter.
        if (position < 0) {
            replyData.setThumbupMyselfSumReply(replyData.getThumbupMyselfSumReply()+1);
            replyData.setThumbupSumReply(replyData.getThumbupSumReply()+1);
            setPostData();
        } else {
            replyList.get(position).setThumbupMyselfSum(replyList.get(position).getThumbupMyselfSum()+1);
            replyList.get(position).setThumbupSum(replyList.get(position).getThumbupSum()+1);
            replyDetailAdapter.setDataList(replyList);
        }
    }

    @Override
    public void updateReplyDownResult(int position) {
        // Same split as the thumb-up result, applied to the tread counts.
        if (position < 0) {
            replyData.setTreadMyselfSumReply(replyData.getTreadMyselfSumReply()+1);
            replyData.setTreadSumReply(replyData.getTreadSumReply()+1);
            setPostData();
        } else {
            replyList.get(position).setTreadMyselfSum(replyList.get(position).getTreadMyselfSum()+1);
            replyList.get(position).setTreadSum(replyList.get(position).getTreadSum()+1);
            replyDetailAdapter.setDataList(replyList);
        }
    }

    @Override
    public void updateReplyCancelDownResult(int position) {
        // Reverses a down vote, lowering the own count and the total by one for the header reply
        // or the item.
        if (position < 0) {
            replyData.setTreadMyselfSumReply(replyData.getTreadMyselfSumReply()-1);
            replyData.setTreadSumReply(replyData.getTreadSumReply()-1);
            setPostData();
        } else {
            replyList.get(position).setTreadMyselfSum(replyList.get(position).getTreadMyselfSum()-1);
            replyList.get(position).setTreadSum(replyList.get(position).getTreadSum()-1);
            replyDetailAdapter.setDataList(replyList);
        }
    }

    @Override
    public void updateReplyCommentResult() {
        ToastUtils.show("回复成功");
        // Reloads from page 1 so the new reply appears; the result replaces the current list.
        rowStart = 1;
        mPresenter.fetchUsedMachineReplyDetail(usedMachineId, replyData.getReplyCodeReply(),rowStart,pageSize);
    }

    @Override
    public void updateDeleteReplyResult(int position) {
        ToastUtils.show("删除成功");
        // The position must still match the index in replyList that was sent with the delete
        // request.
        replyList.remove(position);
        replyDetailAdapter.setDataList(replyList);
    }
}
