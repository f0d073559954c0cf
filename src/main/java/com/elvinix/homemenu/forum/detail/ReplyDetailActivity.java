/*
 * Shows one forum reply as a list header, with its thumb-up and tread counters, above a paged list
 * of the replies made to it, and lets the user like, tread, answer or delete those replies.
 * initView finds the views, initData reads the reply from the intent, wires the adapter and asks
 * the presenter for page 1, and setListener hooks up clicks, the text limit and paging. The
 * presenter answers through the contract's View callbacks. rowStart and pageSize are shared by
 * refresh, load-more and the reload after commenting, and a position of -1 in presenter calls
 * means the header reply rather than a list row.
 */
package com.elvinix.homemenu.forum.detail;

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
import com.elvinix.homemenu.forum.detail.adapter.ReplyDetailAdapter;
import com.elvinix.homemenu.forum.detail.bean.ReplyReplyBean;
import com.elvinix.homemenu.forum.home.bean.ReplyBean;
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

public class ReplyDetailActivity extends BaseRxActivity implements ReplyDetailContract.View {
    private RecyclerView cl_reply_detail;
    private MaterialRefreshLayout mrl_refresh_view;
    private LinearLayout ll_reply_up_view;
    private ImageView iv_reply_up;
    private TextView tv_reply_up_count;
    private LinearLayout ll_reply_down_view;
    private ImageView iv_reply_down;
    private TextView tv_reply_down_count;
    private TextView tv_send;
    private EditText et_reply_message;
    /**
     * The reply being detailed; its like and tread counters are changed here in place after each
     * result and are what setPostData draws.
     */
    private ReplyBean replyData;
    private ImageView iv_header_icon;
    private TextView tv_post_user_name;
    private TextView tv_post_user_role;
    private TextView tv_post_time;
    private TextView tv_post_content;
    /**
     * Rows below the header; position arguments index into this list, which is replaced when page
     * 1 loads and appended to otherwise.
     */
    private List<ReplyReplyBean> replyList;
    private ReplyDetailAdapter replyDetailAdapter;
    private ReplyDetailContract.Presenter mPresenter;
    /**
     * Page number sent to fetchReplyDetail: 1 on first load and refresh, then raised by one per
     * load-more, not by pageSize.
     */
    private int rowStart = 1;
    /**
     * A page that returns fewer items than this turns load-more off.
     */
    private int pageSize = 10;
    /**
     * The stored user id; it is sent both as the viewer id when fetching and as the operator id on
     * every action.
     */
    private String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_reply_detail);
        initToolbar("回复详情");
        cl_reply_detail = getView(R.id.cl_reply_detail);
        mrl_refresh_view = getView(R.id.mrl_refresh_view);
        // Load-more starts enabled, and showReplyDetail switches it on or off after each page.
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
        uid = (String) Hawk.get("uniquecode");
        Bundle intentData = getIntent().getExtras();
        // The launching intent must carry a ReplyBean under "replyData"; the header, the counters
        // and every request read from it.
        replyData = (ReplyBean) intentData.get("replyData");
        // setPresenter can replace this instance later.
        mPresenter = new ReplyDetailPresenter(this);
        replyList = new ArrayList<>();
        replyDetailAdapter = new ReplyDetailAdapter(this, replyList, uid);
        cl_reply_detail.setAdapter(replyDetailAdapter);
        cl_reply_detail.setLayoutManager(new LinearLayoutManager(this));
        cl_reply_detail.addItemDecoration(new SpaceItemDecoration(5));
        // Must run after replyDetailAdapter is created, because the header view is handed to the
        // adapter.
        setUpListHeader();
        // The result arrives in showReplyDetail with rowStart still 1, so the list is built fresh.
        mPresenter.fetchReplyDetail(uid, replyData.getPostUniquecode(), replyData.getReplyUniquecode(), rowStart, pageSize);
    }

    @Override
    protected void setListener() {
        ll_reply_up_view.setOnClickListener(this);
        ll_reply_down_view.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        et_reply_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limit the reply message to 500 characters
                String editMessage = et_reply_message.getText().toString().trim();
                // Checks the trimmed text, so a 510-character message is cut to its first 500
                // characters with the cursor at the end. Surrounding whitespace is dropped only
                // when this cut happens. The setText call runs this watcher again, but the length
                // is then 500, so it stops there.
                if (!"".equals(StringUtils.checkEmpty(editMessage))) {
                    if (editMessage.length() > 500) {
                        String limitMessage = editMessage.substring(0, 500);
                        et_reply_message.setText(limitMessage);
                        et_reply_message.setSelection(limitMessage.length());
                    }
                }
            }
        });
        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Going back to page 1 makes showReplyDetail replace the list instead of appending
                // to it.
                rowStart = 1;
                mPresenter.fetchReplyDetail(uid, replyData.getPostUniquecode(), replyData.getReplyUniquecode(), rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Raised before the request, so the second load-more after a refresh asks for page
                // 3.
                rowStart++;
                mPresenter.fetchReplyDetail(uid, replyData.getPostUniquecode(), replyData.getReplyUniquecode(), rowStart, pageSize);
            }
        });
        replyDetailAdapter.setOnItemClickListener(new ReplyDetailAdapter.OnItemClickListener() {
            @Override
            public void onReplyItemUpClick(View view, int position, ReplyReplyBean replyData) {
                // A row the viewer has already liked sends nothing, so the local count is raised
                // only once per row.
                if (replyData.getThumbupMyselfSum() > 0) {
                    return;
                }
                // The row position travels with the request so that updateReplyUpResult can update
                // the same row.
                mPresenter.replyThumbUp(replyData.getPostUniquecode(),
                        replyData.getReplyUniquecode(),
                        replyData.getUserUniquecodeReply(),
                        uid,
                        replyData.getReplyReplyUniquecode(),
                        1,
                        position);
            }

            @Override
            public void onReplyItemDownClick(View view, int position, ReplyReplyBean replyData) {
                // Treads only rows the viewer has not treaded yet; a second click does nothing.
                if (replyData.getTreadMyselfSum() <= 0) {
                    mPresenter.replyThumbDown(replyData.getPostUniquecode(),
                            replyData.getReplyUniquecode(),
                            replyData.getUserUniquecodeReply(),
                            uid,
                            replyData.getReplyReplyUniquecode(),
                            1,
                            position);
                }
            }

            @Override
            public void onReplyItemCommentClick(View view, int position, ReplyReplyBean replyData) {
                // Blank or whitespace-only text leaves the dialog open with a toast; any other
                // text closes it and sends the reply.
                final ForumReplyDialog dialog = new ForumReplyDialog(ReplyDetailActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("请输入回复内容");
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String data) {
                        if (StringUtils.isEmpty(data.trim())) {
                            ToastUtils.show("请输入回复内容");
                        } else {
                            dialog.dismiss();
                            // A successful reply triggers updateReplyCommentResult, which reloads
                            // page 1, so the position is not used to place the new item.
                            mPresenter.replyReply(replyData.getPostUniquecode(),
                                    replyData.getReplyUniquecode(),
                                    replyData.getUserUniquecodeReply(),
                                    uid, data,
                                    position);
                        }
                    }
                });
                dialog.setNegative(ReplyDetailActivity.this.getResources()
                        .getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onReplyDeleteClick(View view, int position, ReplyReplyBean replyData) {
                final WarningDialog dialog = new WarningDialog(ReplyDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row stays until the presenter calls updateDeleteReplyResult with
                        // this position.
                        mPresenter.deleteReply(replyData.getPostUniquecode(),
                                replyData.getReplyUniquecode(),
                                replyData.getReplyReplyUniquecode(),
                                position);
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(ReplyDetailActivity.this.getResources()
                        .getString(R.string.common_cancel), new View.OnClickListener() {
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
        // Handles the header reply's like and tread bars and the send button.
        switch (v.getId()) {
            case R.id.ll_reply_up_view:
                if (replyData.getThumbupMyselfSum() > 0) {
                    break;
                }
                // An empty row id and position -1 mark the header reply, so updateReplyUpResult
                // changes replyData instead of a row.
                mPresenter.replyThumbUp(replyData.getPostUniquecode(),
                        replyData.getReplyUniquecode(),
                        replyData.getUserUniquecodeReply(),
                        uid,
                        "",
                        1,
                        -1);
                break;
            case R.id.ll_reply_down_view:
                if (replyData.getTreadMyselfSum() <= 0) {
                    mPresenter.replyThumbDown(replyData.getPostUniquecode(),
                            replyData.getReplyUniquecode(),
                            replyData.getUserUniquecodeReply(),
                            uid,
                            "",
                            1,
                            -1);
                }
                break;
            case R.id.tv_send:
                // Only the emptiness check trims; the message is sent exactly as typed.
                String message = et_reply_message.getText().toString();
                if (StringUtils.isEmpty(message.trim())) {
                    ToastUtils.show("请输入回复内容");
                    break;
                }
                mPresenter.replyReply(replyData.getPostUniquecode(),
                        replyData.getReplyUniquecode(),
                        replyData.getUserUniquecodeReply(),
                        uid, message, -1);
                // Cleared as soon as the request is sent, before any result comes back.
                et_reply_message.setText("");
                break;
        }
    }

    @Override
    public void setPresenter(ReplyDetailContract.Presenter presenter) {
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
    public void showReplyDetail(List<ReplyReplyBean> data) {
        // A null page only stops the refresh and load-more animations, leaving the list unchanged.
        if (data != null) {
            // Page 1 starts a new list object, which setDataList then hands to the adapter.
            if (rowStart == 1) {
                replyList = new ArrayList<>();
            }
            // For example, 7 items against a pageSize of 10 turns load-more off. Exactly 10 keeps
            // it on, even when no more pages exist.
            if (data.size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }
            // The header counters are redrawn from replyData on every page.
            setPostData();
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
            replyList.addAll(data);
            replyDetailAdapter.setDataList(replyList);
        } else {
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
        }
    }

    private void setPostData() {
        if (replyData.getThumbupMyselfSum() > 0) {
            tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        tv_reply_up_count.setText("" + replyData.getThumbupSum());
        if (replyData.getTreadMyselfSum() > 0) {
            tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        tv_reply_down_count.setText("" + replyData.getTreadSum());
    }

    private void setUpListHeader() {
        // Inflated against the list for layout parameters but not attached; the adapter decides
        // where it goes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.forum_reply_detail_header, cl_reply_detail, false);
        iv_header_icon = headerView.findViewById(R.id.iv_header_icon);
        tv_post_user_name = headerView.findViewById(R.id.tv_post_user_name);
        tv_post_user_role = headerView.findViewById(R.id.tv_post_user_role);
        tv_post_time = headerView.findViewById(R.id.tv_post_time);
        tv_post_content = headerView.findViewById(R.id.tv_post_content);
        // An empty icon address falls back to the default head image.
        if (!StringUtils.isEmpty(replyData.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, replyData.getHeadIco(), R.mipmap.forum_head_default, iv_header_icon);
        } else {
            iv_header_icon.setImageResource(R.mipmap.forum_head_default);
        }
        try {
            // The nickname is stored URL-encoded; if decoding fails, a fixed placeholder name is
            // shown.
            tv_post_user_name.setText(URLDecoder.decode(replyData.getNickName(), "utf-8"));
        } catch (Exception e) {
            tv_post_user_name.setText("示例用户");
        }
        tv_post_user_role.setText(replyData.getRoleName());
        iv_header_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToUserInfo();
            }
        });
        tv_post_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToUserInfo();
            }
        });
        tv_post_time.setText(DateUtils.displayTime(replyData.getCreateTime()));
        tv_post_content.setText(replyData.getContent());
        replyDetailAdapter.setHeaderView(headerView);
    }

    private void navigateToUserInfo() {
        Intent intent = new Intent(ReplyDetailActivity.this, UserInfoActivity.class);
        // The nickname is passed on still encoded, as it came from replyData.
        intent.putExtra("userUid", replyData.getUserUniquecodeReply());
        intent.putExtra("userName", replyData.getNickName());
        intent.putExtra("userHeader", replyData.getHeadIco());
        intent.putExtra("userRole", replyData.getRoleName());
        ReplyDetailActivity.this.startActivity(intent);
    }

    // A negative position refers to the reply shown in the list header
    @Override
    public void updateReplyUpResult(int position) {
        // Raises both the viewer's own count and the total, for example 0→1 and 4→5, then redraws.
        // Rows are changed in place and the same list is handed back to the adapter.
        if (position < 0) {
            replyData.setThumbupMyselfSum(replyData.getThumbupMyselfSum() + 1);
            replyData.setThumbupSum(replyData.getThumbupSum() + 1);
            setPostData();
        } else {
            replyList.get(position).setThumbupMyselfSum(replyList.get(position).getThumbupMyselfSum() + 1);
            replyList.get(position).setThumbupSum(replyList.get(position).getThumbupSum() + 1);
            replyDetailAdapter.setDataList(replyList);
        }
    }

    @Override
    public void updateReplyDownResult(int position) {
        // Same as the like path, but for the tread counters.
        if (position < 0) {
            replyData.setTreadMyselfSum(replyData.getTreadMyselfSum() + 1);
            replyData.setTreadSum(replyData.getTreadSum() + 1);
            setPostData();
        } else {
            replyList.get(position).setTreadMyselfSum(replyList.get(position).getTreadMyselfSum() + 1);
            replyList.get(position).setTreadSum(replyList.get(position).getTreadSum() + 1);
            replyDetailAdapter.setDataList(replyList);
        }
    }

    @Override
    public void updateReplyCancelDownResult(int position) {
        // Lowers the viewer's tread count and the total by one each, for example 1→0 and 3→2, on
        // the header reply or the row.
        if (position < 0) {
            replyData.setTreadMyselfSum(replyData.getTreadMyselfSum() - 1);
            replyData.setTreadSum(replyData.getTreadSum() - 1);
            setPostData();
        } else {
            replyList.get(position).setTreadMyselfSum(replyList.get(position).getTreadMyselfSum() - 1);
            replyList.get(position).setTreadSum(replyList.get(position).getTreadSum() - 1);
            replyDetailAdapter.setDataList(replyList);
        }
    }

    @Override
    public void updateReplyCommentResult() {
        ToastUtils.show("回复成功");
        // Reloading from page 1 brings in the new reply and resets load-more, at the cost of
        // dropping any later pages already shown.
        rowStart = 1;
        mPresenter.fetchReplyDetail(uid, replyData.getPostUniquecode(), replyData.getReplyUniquecode(), rowStart, pageSize);
    }

    @Override
    public void updateDeleteReplyResult(int position) {
        ToastUtils.show("删除成功");
        // Removes by the position captured when delete was clicked.
        replyList.remove(position);
        replyDetailAdapter.setDataList(replyList);
    }
}
