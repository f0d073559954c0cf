/*
 * Shows one used-machine listing with its header details, its own up/down counters and a paged
 * list of replies, and lets the user vote on, answer, delete or open replies. Each request goes
 * through mPresenter, and the presenter answers through the View callbacks: showPostDetail, the
 * update*Result methods, and showDialog/hideDialog. Those callbacks change the shared postData and
 * replyList and then redraw the counters or hand the list back to the adapter. Paging state lives
 * in rowStart, which the refresh, load-more and reply-posted paths move. setListener uses the
 * adapter built in initData, so it must run after it.
 */
package com.elvinix.homemenu.forum.used.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.detail.adapter.PostImageAdapter;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.used.detail.adapter.UsedMachineDetailAdapter;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineDetailBean;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyBean;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.ForumReplyDialog;
import com.elvinix.view.MarqueTextView;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.hawk.Hawk;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * Implements the View side of UsedMachineDetailContract, so the presenter can push detail data and
 * the results of each action back into this screen. It also serves as the click listener for the
 * bottom reply bar.
 */
public class UsedMachineDetailActivity extends BaseRxActivity implements UsedMachineDetailContract.View {

    private MaterialRefreshLayout mrl_refresh_view;

    private RecyclerView cl_post_detail;

    private RelativeLayout rl_root_view;

    private LinearLayout ll_reply_up_view;
    private ImageView iv_reply_up;
    private TextView tv_reply_up_count;
    private LinearLayout ll_reply_down_view;
    private ImageView iv_reply_down;
    private TextView tv_reply_down_count;
    private EditText et_reply_message;
    private TextView tv_send;

    private TextView tv_tips;

    private UsedMachineDetailContract.Presenter mPresenter;

    private UsedMachineDetailAdapter postDetailAdapter;

    private PostImageAdapter postImageAdapter;

    /**
     * Replies gathered over every loaded page. Page 1 replaces it with a new list and later pages
     * append to it. The adapter gets each new instance through setDataList.
     */
    private List<UsedMachineReplyBean> replyList;

    /**
     * Starts as an empty bean so that taps made before the first response read default counts.
     * showPostDetail then replaces it wholesale with each response.
     */
    private UsedMachineDetailBean postData;

    /**
     * 1-based page number. Load-more adds one to it; pull-to-refresh and a successful post reply
     * reset it to 1.
     */
    private int rowStart = 1;
    /**
     * Requested page size. A response with fewer replies than this turns load-more off.
     */
    private int pageSize = 10;

    private String postId;
    private String uid;

    //ListHeader
    private ImageView iv_header_icon;
    /**
     * Views inside the list header. They are bound again each time setUpListHeader inflates a new
     * header, so they always point at the newest header view.
     */
    private TextView tv_post_user_name;
    private TextView tv_post_user_role;
    private TextView tv_post_time;
    private TextView tv_post_view_count;
    private TextView tv_device_type;
    private TextView tv_used_machine_price;
    private TextView tv_device_year;
    private MarqueTextView tv_device_work_time;
    private MarqueTextView tv_device_address;
    private TextView tv_device_desc;

    private GridView gv_image_list;

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_post_detail);

        initToolbar("设备详情");

        cl_post_detail = (RecyclerView) getView(R.id.cl_post_detail);
        mrl_refresh_view = (MaterialRefreshLayout) getView(R.id.mrl_refresh_view);
        // Load-more starts enabled; showPostDetail later sets it from the size of each page.
        mrl_refresh_view.setLoadMore(true);

        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);

        ll_reply_up_view = (LinearLayout) getView(R.id.ll_reply_up_view);
        iv_reply_up = (ImageView) getView(R.id.iv_reply_up);
        tv_reply_up_count = (TextView) getView(R.id.tv_reply_up_count);
        ll_reply_down_view = (LinearLayout) getView(R.id.ll_reply_down_view);
        iv_reply_down = (ImageView) getView(R.id.iv_reply_down);
        tv_reply_down_count = (TextView) getView(R.id.tv_reply_down_count);
        et_reply_message = (EditText) getView(R.id.et_reply_message);
        tv_send = (TextView) getView(R.id.tv_send);

        tv_tips = (TextView) getView(R.id.tv_tips);
        // The tip banner is shown on entry. Tapping it plays a slide-out animation (see onClick).
        tv_tips.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        uid = Hawk.get("uniquecode");
        postId = getIntent().getStringExtra("postId");

        // The presenter is given this view; setPresenter can later replace the reference.
        mPresenter = new UsedMachineDetailPresenter(this);

        replyList = new ArrayList<>();

        postData = new UsedMachineDetailBean();

        // The adapter receives the current list instance and the user code.
        postDetailAdapter = new UsedMachineDetailAdapter(this, replyList, uid);
        cl_post_detail.setAdapter(postDetailAdapter);
        cl_post_detail.setLayoutManager(new LinearLayoutManager(this));
        cl_post_detail.addItemDecoration(new SpaceItemDecoration(5));

        // Requests page 1. The data comes back through showPostDetail, not as a return value.
        mPresenter.fetchUsedMachineDetail(postId, rowStart, pageSize);
    }

    @Override
    protected void setListener() {
        ll_reply_up_view.setOnClickListener(this);
        ll_reply_down_view.setOnClickListener(this);

        tv_send.setOnClickListener(this);

        tv_tips.setOnClickListener(this);

        et_reply_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check runs on the trimmed text, so surrounding spaces do not count toward
                // the limit.
                String tmpStr = et_reply_message.getText().toString().trim();

                if ("".equals(StringUtils.checkEmpty(tmpStr))) {

                    return;
                }

                // Keeps at most 500 characters. For example, pasting 503 visible characters keeps
                // the first 500 and moves the cursor to the end. The setText call fires this
                // watcher again, but the text is then exactly 500 long and nothing changes.
                // Because the cut uses the trimmed string, any leading or trailing whitespace is
                // also dropped when truncation happens.
                if (tmpStr.length() > 500) {
                    String subStr = tmpStr.substring(0, 500);

                    et_reply_message.setText(subStr);
                    et_reply_message.setSelection(subStr.length());
                }
            }
        });

        mrl_refresh_view.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Going back to page 1 makes showPostDetail swap in a fresh reply list instead of
                // appending.
                rowStart = 1;
                mPresenter.fetchUsedMachineDetail(postId, rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page. For example, after the first load rowStart goes from 1
                // to 2 and the new replies are appended.
                rowStart = rowStart + 1;
                mPresenter.fetchUsedMachineDetail(postId, rowStart, pageSize);
            }
        });

        postDetailAdapter.setOnItemClickListener(new UsedMachineDetailAdapter.OnItemClickListener() {
            @Override
            public void onMoreReplyClick(View view, int position, UsedMachineReplyBean data) {
                Bundle bundle = new Bundle();
                // The reply bean is passed whole as a Serializable extra, together with the
                // listing code, to the reply detail screen.
                bundle.putSerializable("replyData", data);

                Intent intent = new Intent(UsedMachineDetailActivity.this, UsedMachineReplyDetailActivity.class);
                intent.putExtra("usedMachineId", postData.getOldMachineMsgCode());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onReplyItemUpClick(View view, int position, UsedMachineReplyBean data) {
                // The adapter position goes to the presenter so that updateReplyUpResult can find
                // the same row in replyList.
                mPresenter.UsedMachineReplyThumbUp(postData.getOldMachineMsgCode(), data.getReplyCodeReply(),
                        data.getUserCodeReply(), "", position);
            }

            @Override
            public void onReplyItemDownClick(View view, int position, UsedMachineReplyBean data) {
                // Stops early when the user's own tread count on this reply is above zero, so a
                // repeated tap sends no request.
                if (data.getTreadMyselfSumReply() > 0) {
                    return;
                }
                mPresenter.UsedMachineReplyThumbDown(postData.getOldMachineMsgCode(), data.getReplyCodeReply(),
                        data.getUserCodeReply(), "", position);
            }

            @Override
            public void onReplyItemCommentClick(View view, int position, UsedMachineReplyBean data) {
                final ForumReplyDialog dialog = new ForumReplyDialog(UsedMachineDetailActivity.this);
                dialog.setTitle("回贴");
                dialog.setContent("请输入回复内容");
                dialog.setPositive("确定");
                dialog.setOnItemClickListener(new ForumReplyDialog.OnItemClickListener() {
                    @Override
                    public void onConfirmReplyClick(View view, String replyData) {
                        // An empty or all-space answer shows a toast and leaves the dialog open.
                        // Only a non-empty answer dismisses it and sends the request.
                        if (StringUtils.isEmpty(replyData.trim())) {
                            ToastUtils.show("请输入回复内容");
                            return;
                        }
                        dialog.dismiss();
                        // position is sent along so that updateReplyCommentResult can raise that
                        // reply's reply count.
                        mPresenter.replyUsedMachineReply(postData.getOldMachineMsgCode(), data.getReplyCodeReply(),
                                data.getUserCodeReply(), replyData, position);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }

            @Override
            public void onUserInfoClick(View view, int position, UsedMachineReplyBean data) {
                Intent intent = new Intent(UsedMachineDetailActivity.this, UserInfoActivity.class);
                intent.putExtra("userUid", data.getUserCodeReply());
                intent.putExtra("userName", data.getNickName());
                intent.putExtra("userHeader", data.getHeadIco());
                intent.putExtra("userRole", data.getRoleName());
                startActivity(intent);
            }

            @Override
            public void onReplyDeleteClick(View view, int position, UsedMachineReplyBean data) {
                final WarningDialog dialog = new WarningDialog(UsedMachineDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该回复");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request goes out before the dialog closes. updateDeleteReplyResult
                        // later removes the row at this position.
                        mPresenter.deleteReply(postData.getOldMachineMsgCode(), data.getReplyCodeReply(), "", position);
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the bottom bar. Voting on the listing is blocked once the user's own count is
        // above zero, and sending needs non-blank text.
        int id = v.getId();
        if (id == R.id.ll_reply_up_view) {//点赞
            // A positive own-thumb-up count means the user already voted, so no second request is
            // made.
            if (postData.getThumbupMyselfSum() > 0) {
                return;
            }
            mPresenter.postThumbUp(postData.getOldMachineMsgCode());
        } else if (id == R.id.ll_reply_down_view) {//点踩
            if (postData.getTreadMyselfSum() > 0) {
                return;
            }
            mPresenter.postThumbDown(postData.getOldMachineMsgCode());
        } else if (id == R.id.tv_send) {//回帖
            // The raw text is what gets sent; trimming is used only for the emptiness check.
            String content = et_reply_message.getText().toString();

            if (StringUtils.isEmpty(content.trim())) {
                ToastUtils.show("请输入回复内容");
                return;
            }

            mPresenter.replyPost(uid, postData.getOldMachineMsgCode(), content);

            // The input is cleared right after the request is issued, before any result arrives.
            et_reply_message.setText("");
        } else if (id == R.id.tv_tips) {
            AnimatorUtils.with(Animators.SlideOutRight).duration(1000).playOn(tv_tips);
        }
    }

    @Override
    public void setPresenter(UsedMachineDetailContract.Presenter presenter) {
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
    public void showPostDetail(UsedMachineDetailBean postBean) {
        // The new bean replaces all local counters, including ones raised earlier by the update
        // callbacks.
        this.postData = postBean;
        if (postBean.getOldMachineMsgReplyList() != null) {
            // Only page 1 starts a new list; every other page is appended to the existing one.
            if (rowStart == 1) {
                replyList = new ArrayList<>();
            }
            // For example, a page of 7 replies with pageSize 10 disables load-more. A page of
            // exactly 10 keeps it on, and the next load may return fewer and switch it off.
            if (postBean.getOldMachineMsgReplyList().size() < pageSize) {
                mrl_refresh_view.setLoadMore(false);
            } else {
                mrl_refresh_view.setLoadMore(true);
            }

            setPostData();

            // Both finish calls run whichever gesture started the load, so the refresh and
            // load-more indicators both stop.
            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();

            replyList.addAll(postBean.getOldMachineMsgReplyList());

            // A new header is inflated and installed on every successful page load, load-more
            // pages included.
            setUpListHeader();

            postDetailAdapter.setDataList(replyList);
        } else {
            // When the response has no reply list, only the counters are redrawn. The list and
            // header are left as they were.
            setPostData();

            mrl_refresh_view.finishRefresh();
            mrl_refresh_view.finishRefreshLoadMore();
        }
    }

    private void setPostData() {
        if (postData.getThumbupMyselfSum() > 0) {
            tv_reply_up_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_done);
        } else {
            tv_reply_up_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_up.setImageResource(R.mipmap.forum_good_todo);
        }
        tv_reply_up_count.setText("" + postData.getThumbupSum());
        if (postData.getTreadMyselfSum() > 0) {
            tv_reply_down_count.setTextColor(Color.parseColor("#FF2800"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_done);
        } else {
            tv_reply_down_count.setTextColor(Color.parseColor("#A7A7A7"));
            iv_reply_down.setImageResource(R.mipmap.forum_tread_todo);
        }
        tv_reply_down_count.setText("" + postData.getTreadSum());
    }

    private void setUpListHeader() {
        // Inflates against the RecyclerView for layout params without attaching it. The view is
        // then handed to the adapter through setHeaderView.
        View infoView = LayoutInflater.from(this).inflate(R.layout.forum_used_machine_detail_header, cl_post_detail, false);
        iv_header_icon = infoView.findViewById(R.id.iv_header_icon);
        tv_post_user_name = infoView.findViewById(R.id.tv_post_user_name);
        tv_post_user_role = infoView.findViewById(R.id.tv_post_user_role);
        tv_post_time = infoView.findViewById(R.id.tv_post_time);
        tv_post_view_count = infoView.findViewById(R.id.tv_post_view_count);
        tv_device_type = infoView.findViewById(R.id.tv_device_type);
        tv_used_machine_price = infoView.findViewById(R.id.tv_used_machine_price);
        tv_device_year = infoView.findViewById(R.id.tv_device_year);
        tv_device_work_time = infoView.findViewById(R.id.tv_device_work_time);
        tv_device_address = infoView.findViewById(R.id.tv_device_address);
        tv_device_desc = infoView.findViewById(R.id.tv_device_desc);

        gv_image_list = infoView.findViewById(R.id.gv_image_list);

        //头像图片
        if (!StringUtils.isEmpty(postData.getHeadIco())) {
            GlideUtil.LoadTestImage(mContext, postData.getHeadIco(), R.mipmap.forum_head_default, iv_header_icon);
        } else {
            if (StringUtils.isEmpty(postData.getNickName())) {
                iv_header_icon.setImageResource(R.mipmap.forum_web_header_default);
            } else {
                iv_header_icon.setImageResource(R.mipmap.forum_head_default);
            }
        }

        //用户名称
        try {
            String userName = "";
            if (!StringUtils.isEmpty(postData.getNickName())) {
                // The nickname is URL-decoded as UTF-8. If decoding throws, for example on a
                // malformed percent escape, the catch shows the placeholder name instead.
                userName = URLDecoder.decode(postData.getNickName(), "utf-8");
                tv_post_user_name.setText(userName);
            } else {
                tv_post_user_name.setText("示例用户");
            }
        } catch (Exception e) {
            tv_post_user_name.setText("示例用户");
        }

        tv_post_user_role.setText(postData.getRoleName());
        tv_post_time.setText(DateUtils.displayTime(postData.getCreateTime()));

        tv_post_view_count.setText("浏览" + postData.getViewCount() + "次");

        // A type name of either spelling of "other" is dropped. For example, brand "A", model "M1"
        // and type "其它" give "A M1 ".
        String machineTypeStr = ("其它".equals(postData.getMachineTypeName()) || "其他".equals(postData.getMachineTypeName())) ? "" :
                postData.getMachineTypeName();
        String machineBrandStr = "";
        // The brand is shown only when it is non-empty and not an "other" value, and a trailing
        // space separates it from the model.
        if (!StringUtils.isEmpty(postData.getMachineBrandName()) && !"其它".equals(postData.getMachineBrandName())
                && !"其他".equals(postData.getMachineBrandName())) {
            machineBrandStr = postData.getMachineBrandName() + " ";
        }
        tv_device_type.setText(machineBrandStr + postData.getMachineModel() + " " + machineTypeStr);
        // Rounds half-up to two decimals; for example, 12.345 shows as 12.35元.
        tv_used_machine_price.setText(postData.getMachinePrice().setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
        tv_device_year.setText(postData.getProductionYear() + "年");
        // The working hours use the same two-decimal half-up rounding.
        tv_device_work_time.setText(postData.getMachineWorkTime().setScale(2, BigDecimal.ROUND_HALF_UP) + "小时");
        tv_device_address.setText(postData.getMachineAddress());
        tv_device_desc.setText(postData.getMachineDesc());

        postDetailAdapter.setHeaderView(infoView);

        // Opens the preview with the full picture list and the tapped index, so the preview can
        // start on that image.
        gv_image_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("postBean", StringUtils.listStr2ArrayListStr(postData.getPictures()));
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.setClass(UsedMachineDetailActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
            }
        });

        // The avatar and the name both open the poster's profile.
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

        // The picture grid is shown only when the listing has at least one picture; otherwise it
        // is removed from layout.
        if (postData.getPictures() != null && postData.getPictures().size() > 0) {
            gv_image_list.setVisibility(View.VISIBLE);

            postImageAdapter = new PostImageAdapter(this, postData.getPictures());
            gv_image_list.setAdapter(postImageAdapter);
        } else {
            gv_image_list.setVisibility(View.GONE);
        }
    }

    private void navigateToUserInfo() {
        Intent intent = new Intent(UsedMachineDetailActivity.this, UserInfoActivity.class);
        // Sends the post author's fields, not a reply author's, under the same extra keys used by
        // onUserInfoClick.
        intent.putExtra("userUid", postData.getUserCode());
        intent.putExtra("userName", postData.getNickName());
        intent.putExtra("userHeader", postData.getHeadIco());
        intent.putExtra("userRole", postData.getRoleName());
        startActivity(intent);
    }

    @Override
    public void updateUpResult() {
        // After the presenter reports success, both the user's own count and the total go up by
        // one locally, with no reload.
        postData.setThumbupMyselfSum(postData.getThumbupMyselfSum() + 1);
        postData.setThumbupSum(postData.getThumbupSum() + 1);

        setPostData();
    }

    @Override
    public void updateDownResult() {
        postData.setTreadMyselfSum(postData.getTreadMyselfSum() + 1);
        postData.setTreadSum(postData.getTreadSum() + 1);

        setPostData();
    }

    @Override
    public void updateCancelDownResult() {
        // Undoes a tread locally by lowering both counts by one and then repainting.
        postData.setTreadMyselfSum(postData.getTreadMyselfSum() - 1);
        postData.setTreadSum(postData.getTreadSum() - 1);

        setPostData();
    }

    @Override
    public void updateCommentResult() {
        ToastUtils.show("回复成功");
        // Resets to page 1 and reloads, so the new reply appears and the list is rebuilt from
        // scratch.
        rowStart = 1;
        mPresenter.fetchUsedMachineDetail(postId, rowStart, pageSize);
    }

    @Override
    public void updateReplyUpResult(int position) {
        // position is the one the adapter passed to the click callback, and it is used directly as
        // an index into replyList.
        replyList.get(position).setThumbupMyselfSumReply(replyList.get(position).getThumbupMyselfSumReply() + 1);
        replyList.get(position).setThumbupSumReply(replyList.get(position).getThumbupSumReply() + 1);

        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void updateReplyDownResult(int position) {
        replyList.get(position).setTreadMyselfSumReply(replyList.get(position).getTreadMyselfSumReply() + 1);
        replyList.get(position).setTreadSumReply(replyList.get(position).getTreadSumReply() + 1);

        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void updateReplyCancelDownResult(int position) {
        // Lowers both tread counts of that reply by one and hands the list back for redraw.
        replyList.get(position).setTreadMyselfSumReply(replyList.get(position).getTreadMyselfSumReply() - 1);
        replyList.get(position).setTreadSumReply(replyList.get(position).getTreadSumReply() - 1);

        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void updateReplyCommentResult(int position) {
        ToastUtils.show("回复成功");
        // Only the reply's answer count changes here; the nested answers are not fetched.
        replyList.get(position).setReplyCountReply(replyList.get(position).getReplyCountReply() + 1);

        postDetailAdapter.setDataList(replyList);
    }

    @Override
    public void updateDeleteReplyResult(int position) {
        ToastUtils.show("删除成功");
        // Removing the row shifts every later reply down by one index, and positions held by any
        // open dialogs are not updated.
        replyList.remove(position);

        postDetailAdapter.setDataList(replyList);
    }

    /**
     * A tag handler for Html that, on an img tag, takes the ImageSpan covering the last character
     * of the output so far. It lays a clickable span over that same character, so tapping the
     * image opens a preview of its source URL.
     */
    public class MyTagHandler implements Html.TagHandler {

        private Context myContext;

        public MyTagHandler(Context context) {
            // Holds the application context rather than the activity.
            myContext = context.getApplicationContext();
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

            // img 标签：给对应图片加上点击事件
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                // Looks only at the last character, where the image span for the tag just handled
                // sits.
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();

                // 存储url到最后一个字符前以防止setSpan时last>length的错误情况
                output.setSpan(new ClickableImage(myContext, imgURL), len - 1, len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 图片点击的处理
        private class ClickableImage extends ClickableSpan {

            /**
             * The image source URL captured from the ImageSpan when the tag was handled.
             */
            private String url;
            private Context context;

            public ClickableImage(Context context, String url) {
                this.context = context;
                this.url = url;
            }

            /**
             * Launches the preview screen in the aiservice package with the single URL as the
             * "imageUrl" extra.
             */
            @Override
            public void onClick(View widget) {
                // 打开图片预览
                Intent intent = new Intent();
                intent.putExtra("imageUrl", this.url);
                intent.setClass(UsedMachineDetailActivity.this, com.elvinix.aiservice.ImagePreviewActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * An Html.ImageGetter that returns a placeholder drawable at once and fills it in after the
     * image loads asynchronously through Universal Image Loader.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView t) {
            mTextView = t;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The drawable starts with no bitmap and empty bounds, so it takes no space and draws
            // nothing until the load completes.
            URLDrawable urlDrawable = new URLDrawable();

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImage(source, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    urlDrawable.bitmap = loadedImage;
                    // Sets the bounds to the bitmap's pixel size so the text layout reserves room
                    // for it.
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(),
                            loadedImage.getHeight());
                    mTextView.invalidate();
                    // Setting the same text again forces a new layout that picks up the updated
                    // bounds; invalidate alone only redraws.
                    mTextView.setText(mTextView.getText());
                }
            });

            return urlDrawable;
        }
    }

    /**
     * A BitmapDrawable whose bitmap is filled in later by URLImageParser.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Draws the bitmap at the top-left of the canvas once it is set; until then, the
            // drawable draws nothing.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
