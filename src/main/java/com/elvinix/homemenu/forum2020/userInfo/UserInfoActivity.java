/*
 * Shows a forum user's profile page and sends taps on it to list, task, notice, interest and
 * follow actions. initData compares the signed-in id read from Hawk with the "userUid" extra to
 * choose the own-profile or other-user layout, then asks the presenter for the point notices;
 * onResume fetches the profile again each time the screen returns. Presenter results come back
 * through the View callbacks, which fill the labels, badges and level bar, and store the follow
 * flag and the last profile bean that onClick later reads. Interest editing is a chain of calls:
 * fetchInterestList, showInterestList, fetchSelectedInterest, showSelectedInterestList, then
 * fetchChoiceInterest on commit.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.homemenu.forum2020.userInfo.bean.ForumUserInfoBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.NoticeListActivity;
import com.elvinix.homemenu.forum2020.utils.ForumUtils;
import com.elvinix.homemenu.forum2020.view.SelectContentDialog;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class UserInfoActivity extends BaseRxActivity implements UserInfoContract.View {
    private UserInfoContract.Presenter mPresenter;
    private ImageView iv_head_icon;
    private TextView tv_me_user_name;
    private TextView tv_user_role;
    private TextView tv_follow;
    private TextView tv_right_text;
    /**
     * Set only by showIsFollow and followSuccess; decides whether a tap on the toolbar's right
     * view follows straight away or first builds the unfollow confirmation.
     */
    private boolean isFollowUser = false;
    private TextView tv_followed_count;
    private TextView tv_follow_count;
    private TextView tv_favor_count;
    private TextView tv_user_use;
    private ViewFlipper vf_point_notice;
    private TextView tv_user_post;
    private TextView tv_user_reply;
    private TextView tv_user_used;
    private ImageView iv_vip;
    private ProgressBar pb_task_process;
    private TextView tv_level;
    private TextView tv_user_exp;
    private TextView tv_user_level_name;
    private RelativeLayout rl_message;
    private TextView tv_new_message_notice;
    private RelativeLayout rl_my_post;
    private TextView tv_my_post;
    private RelativeLayout rl_my_reply;
    private TextView tv_my_reply_notice;
    private RelativeLayout rl_my_used_machine;
    private TextView tv_my_used_machine_notice;
    private RelativeLayout rl_daily_task;
    private TextView tv_daily_task_notice;
    private RelativeLayout rl_interest_choice;
    private TextView tv_interest_notice;
    /**
     * Id of the signed-in user, read from Hawk under "uniquecode"; it is compared with userUid to
     * tell whether the profile is the viewer's own.
     */
    private String uid;
    /**
     * Id of the profile being shown, taken from the intent, and passed to every presenter fetch
     * and to every child screen except the favorites list.
     */
    private String userUid;
    /**
     * Last non-null profile received by showUserPostInfo; stays null until the first result, which
     * the message-row tap checks for.
     */
    private ForumUserInfoBean forumUserInfo;
    private LinearLayout ll_fans_view;
    private LinearLayout ll_follow_view;
    private LinearLayout ll_favor_view;

    public UserInfoContract.Presenter getmPresenter() {
        return mPresenter;
    }

    @Override
    protected void initView() {
        // The layout must be set before any lookup below, because getView resolves ids against it.
        setContentView(R.layout.act_forum_2020_user_info);
        iv_head_icon = (ImageView) getView(R.id.iv_head_icon);
        tv_me_user_name = (TextView) getView(R.id.tv_me_user_name);
        tv_user_role = (TextView) getView(R.id.tv_user_role);
        tv_follow = (TextView) getView(R.id.tv_follow);
        tv_followed_count = (TextView) getView(R.id.tv_followed_count);
        tv_follow_count = (TextView) getView(R.id.tv_follow_count);
        tv_favor_count = (TextView) getView(R.id.tv_favor_count);
        tv_user_use = (TextView) getView(R.id.tv_user_use);
        vf_point_notice = (ViewFlipper) getView(R.id.vf_point_notice);
        tv_user_post = (TextView) getView(R.id.tv_user_post);
        tv_user_reply = (TextView) getView(R.id.tv_user_reply);
        tv_user_used = (TextView) getView(R.id.tv_user_used);
        iv_vip = (ImageView) getView(R.id.iv_vip);
        pb_task_process = (ProgressBar) getView(R.id.pb_task_process);
        tv_level = (TextView) getView(R.id.tv_level);
        tv_user_exp = (TextView) getView(R.id.tv_user_exp);
        tv_user_level_name = (TextView) getView(R.id.tv_user_level_name);
        rl_message = (RelativeLayout) getView(R.id.rl_message);
        tv_new_message_notice = (TextView) getView(R.id.tv_new_message_notice);
        rl_my_post = (RelativeLayout) getView(R.id.rl_my_post);
        tv_my_post = (TextView) getView(R.id.tv_my_post);
        rl_my_reply = (RelativeLayout) getView(R.id.rl_my_reply);
        tv_my_reply_notice = (TextView) getView(R.id.tv_my_reply_notice);
        rl_my_used_machine = (RelativeLayout) getView(R.id.rl_my_used_machine);
        tv_my_used_machine_notice = (TextView) getView(R.id.tv_my_used_machine_notice);
        rl_daily_task = (RelativeLayout) getView(R.id.rl_daily_task);
        tv_daily_task_notice = (TextView) getView(R.id.tv_daily_task_notice);
        rl_interest_choice = (RelativeLayout) getView(R.id.rl_interest_choice);
        tv_interest_notice = (TextView) getView(R.id.tv_interest_notice);
        ll_fans_view = (LinearLayout) getView(R.id.ll_fans_view);
        ll_follow_view = (LinearLayout) getView(R.id.ll_follow_view);
        ll_favor_view = (LinearLayout) getView(R.id.ll_favor_view);

    }

    @Override
    protected void initData() {
        // The presenter is created here, so mPresenter stays null until initData runs; onDestroy
        // checks for null for that reason.
        mPresenter = new UserInfoPresenter(this);
        uid = (String) Hawk.get("uniquecode");
        userUid = getIntent().getStringExtra("userUid");
        // Same id means the viewer's own page: the follow label is hidden and every row stays
        // visible. Any other id hides the message, daily task, interest and favorites entries,
        // relabels the post, reply and used-machine rows, and asks whether the viewer already
        // follows this user.
        if (uid.equals(userUid)) {
            initToolbar("我的主页");
            tv_user_use.setText("我通过");
            tv_follow.setVisibility(View.GONE);
            // Both branches fetch the toolbar's right view here; setListener attaches a listener
            // to it, so initData has to run first.
            tv_right_text = getToolbarRightView();
            tv_right_text.setText("");
        } else {
            rl_message.setVisibility(View.GONE);
            rl_daily_task.setVisibility(View.GONE);
            rl_interest_choice.setVisibility(View.GONE);
            ll_favor_view.setVisibility(View.GONE);
            tv_user_post.setText("TA的发贴");
            tv_user_reply.setText("TA的回贴");
            tv_user_used.setText("TA的二手机");
            mPresenter.fetchIsFollow(userUid);
            initToolbar("TA的主页");
            tv_right_text = getToolbarRightView();
            tv_right_text.setText("");
            tv_user_use.setText("TA通过");
        }
        mPresenter.fetchUserPointInfo(userUid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and again each time the user comes back from a child screen, so
        // counts and badges changed there are refreshed.
        mPresenter.fetchUser2020Info(userUid);
    }

    @Override
    protected void setListener() {
        rl_message.setOnClickListener(this);
        rl_my_post.setOnClickListener(this);
        rl_my_reply.setOnClickListener(this);
        rl_my_used_machine.setOnClickListener(this);
        rl_daily_task.setOnClickListener(this);
        rl_interest_choice.setOnClickListener(this);
        // The toolbar's right view is handled in onClick under R.id.tv_toolbar_right; this needs
        // tv_right_text to be set already.
        tv_right_text.setOnClickListener(this);
        ll_fans_view.setOnClickListener(this);
        ll_follow_view.setOnClickListener(this);
        ll_favor_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The post and reply rows open the same list screen and differ only in listType: 1 for
        // posts, 2 for replies.
        if (i == R.id.rl_my_post) {
            Intent intent = new Intent();
            intent.setClass(this, UserPostListActivity.class);
            intent.putExtra("userUid", userUid);
            intent.putExtra("listType", 1);
            startActivity(intent);

        } else if (i == R.id.rl_my_reply) {
            Intent intent = new Intent();
            intent.setClass(this, UserPostListActivity.class);
            intent.putExtra("userUid", userUid);
            intent.putExtra("listType", 2);
            startActivity(intent);
        } else if (i == R.id.rl_my_used_machine) {
            Intent intent = new Intent();
            intent.setClass(this, MyUsedMachineActivity.class);
            intent.putExtra("userUid", userUid);
            // If decoding the "userName" extra throws, the extra is left out and the screen still
            // opens.
            try {
                intent.putExtra("userName", ForumUtils.contentUrlDecode(getIntent().getStringExtra("userName")));
            } catch (Exception e) {
                // ignore
            }
            startActivity(intent);
        } else if (i == R.id.rl_daily_task) {
            Intent intent = new Intent();
            intent.setClass(this, DailyTaskActivity.class);
            startActivity(intent);
        } else if (i == R.id.rl_interest_choice) {
            // Starts the interest chain; the dialog itself is built later in
            // showSelectedInterestList, once the presenter has the full list and the saved
            // selection.
            mPresenter.fetchInterestList();
        } else if (i == R.id.ll_fans_view) {
            Intent intent = new Intent();
            intent.setClass(this, FansListActivity.class);
            intent.putExtra("userUid", userUid);
            intent.putExtra("listType", 2);
            startActivity(intent);
        } else if (i == R.id.ll_follow_view) {
            Intent intent = new Intent();
            intent.setClass(this, FansListActivity.class);
            intent.putExtra("userUid", userUid);
            intent.putExtra("listType", 1);
            startActivity(intent);
        } else if (i == R.id.ll_favor_view) {
            Intent intent = new Intent();
            intent.setClass(this, UserPostListActivity.class);
            // The favorites list gets an empty userUid and the isFavor flag instead of the profile
            // id.
            intent.putExtra("userUid", "");
            intent.putExtra("isFavor", true);
            startActivity(intent);
        } else if (i == R.id.tv_toolbar_right) {
            // When already followed, a confirmation dialog is built whose positive button
            // dismisses it and calls followUser with type 2; when not followed, type 1 is sent at
            // once with no prompt.
            if (isFollowUser) {
                final WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认取消关注该用户？");
                dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mPresenter.followUser(userUid, 2);
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                mPresenter.followUser(userUid, 1);
            }
        } else if (i == R.id.rl_message) {
            Intent intent = new Intent();
            intent.setClass(this, NoticeListActivity.class);
            // Reply and thumb-up counts are passed only after the profile has loaded; a tap before
            // that opens the notice list without them.
            if (forumUserInfo != null) {
                intent.putExtra("replyCount", forumUserInfo.getMsgReplyCount());
                intent.putExtra("thumbUpCount", forumUserInfo.getMsgThumbUpCount());
            }
            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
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
    public void showUserPostInfo(ForumUserInfoBean bean) {
        // A null result is ignored, so the screen keeps what it showed before and forumUserInfo is
        // left unchanged.
        if (bean == null) return;
        forumUserInfo = bean;
        // Role names are joined with commas, e.g. ["A", "B"] gives "A,B"; a null or empty list
        // leaves the role label as it was.
        if (bean.getRoleGroupNameList() != null && bean.getRoleGroupNameList().size() > 0) {
            tv_user_role.setText(TextUtils.join(",", bean.getRoleGroupNameList()));
        }
        // An empty nickname shows a fixed default name and the default header image; otherwise the
        // head icon loads with a placeholder and the nickname is URL-decoded before display.
        if (StringUtils.isEmpty(bean.getNickName())) {
            tv_me_user_name.setText("三一用户");
            iv_head_icon.setImageResource(R.mipmap.forum_web_header_default);
        } else {
            GlideUtil.LoadTestImage(this, StringUtils.checkEmpty(bean.getHeadIco()), R.mipmap.forum_head_default, iv_head_icon);
            tv_me_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(bean.getNickName())));
        }
        tv_followed_count.setText("" + bean.getFollowerCount());
        tv_follow_count.setText(bean.getFollowCount() + "");
        tv_favor_count.setText(bean.getLikeCount() + "");

        if (bean.getIsServer() == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // The bar's maximum is maxExperience and its progress the integer part of experience, e.g.
        // 45 of 100 fills it to 45 and the label below reads "45/100".
        pb_task_process.setMax(bean.getMaxExperience());
        pb_task_process.setProgress(bean.getExperience().intValue());
        tv_level.setText(bean.getUserLevel());
        tv_user_exp.setText("" + bean.getExperience() + "/" + bean.getMaxExperience());
        tv_user_level_name.setText(bean.getLevelName());

        // Each count badge below is shown only when its count is above zero and hidden otherwise,
        // so a zero never appears as a badge.
        if (bean.getMsgCount() > 0) {
            tv_new_message_notice.setVisibility(View.VISIBLE);
            tv_new_message_notice.setText("" + bean.getMsgCount());
        } else {
            tv_new_message_notice.setVisibility(View.GONE);
        }

        if (bean.getPostCount() > 0) {
            tv_my_post.setVisibility(View.VISIBLE);
            tv_my_post.setText("" + bean.getPostCount());
        } else {
            tv_my_post.setVisibility(View.GONE);
        }

        if (bean.getReplyCount() > 0) {
            tv_my_reply_notice.setVisibility(View.VISIBLE);
            tv_my_reply_notice.setText("" + bean.getReplyCount());
        } else {
            tv_my_reply_notice.setVisibility(View.GONE);
        }

        if (bean.getOldMacCount() > 0) {
            tv_my_used_machine_notice.setVisibility(View.VISIBLE);
            tv_my_used_machine_notice.setText("" + bean.getOldMacCount());
        } else {
            tv_my_used_machine_notice.setVisibility(View.GONE);
        }

        // The task badge shows completed over total, e.g. 2 done of 5 gives "2/5"; a total of zero
        // hides it.
        if (bean.getAllTaskNum() > 0) {
            tv_daily_task_notice.setVisibility(View.VISIBLE);
            tv_daily_task_notice.setText(bean.getCompletedTaskCount() + "/" + bean.getAllTaskNum());
        } else {
            tv_daily_task_notice.setVisibility(View.GONE);
        }
        tv_interest_notice.setText("挖机、桩机");
    }

    @Override
    public void showUserPointInfo(String[] pointsInfo) {
        // Each string becomes one TextView in the flipper; views are appended and existing
        // children are never removed here.
        for (String info : pointsInfo) {
            TextView textView = new TextView(this);
            textView.setText(info);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(14);
            vf_point_notice.addView(textView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter!=null){
            // Releases the presenter's subscriptions when the screen is destroyed.
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void showInterestList(List<InterestBean> interestList) {
        // Only forwards the full list, so the presenter can add the user's saved selection before
        // the dialog is built.
        mPresenter.fetchSelectedInterest(interestList);
    }

    @Override
    public void showSelectedInterestList(List<InterestBean> interestList, String selectedInterest) {
        boolean isWaji = false;
        boolean isZhuangji = false;
        boolean isQita = false;
        // The saved selection is a comma-separated list of ids; "1", "2" and "3" set the three
        // flags and any other id is ignored, e.g. "1,3" turns on the first and third.
        if (!StringUtils.isEmpty(selectedInterest)) {
            String[] selectInterestArr = selectedInterest.split(",");
            for (String m : selectInterestArr) {
                if ("1".equals(m))
                    isWaji = true;
                if ("2".equals(m))
                    isZhuangji = true;
                if ("3".equals(m))
                    isQita = true;
            }
        }
        // nothing selected yet: preselect every interest
        if (!isWaji && !isZhuangji && !isQita) {
            isWaji = true;
            isZhuangji = true;
            isQita = true;
        }
        final SelectContentDialog dialog = new SelectContentDialog(this, interestList, isWaji, isZhuangji, isQita);
        dialog.setNegative(view -> {
            dialog.dismiss();
        });
        dialog.setOnItemClickListener(new SelectContentDialog.OnItemClickListener() {
            @Override
            public void onCommitSelection(View view, String selectId) {
                dialog.dismiss();
                mPresenter.fetchChoiceInterest(selectId);
            }
        });
    }

    @Override
    public void showIsFollow(Boolean isFollow) {
        isFollowUser = isFollow;
        // The followed label uses size 13 and the not-followed label size 18.
        if (isFollow) {
            tv_right_text.setText("已关注");
            tv_right_text.setTextSize(13);
        } else {
            tv_right_text.setText("关注");
            tv_right_text.setTextSize(18);
        }
    }

    @Override
    public void followSuccess(int type) {
        // Type 1 means a follow succeeded and shows a toast; any other type counts as an unfollow,
        // silently. Either way the label is redrawn through showIsFollow.
        if (type == 1) {
            ToastUtils.show("关注成功");
            isFollowUser = true;
        } else {
            isFollowUser = false;
        }
        showIsFollow(isFollowUser);
    }
}
