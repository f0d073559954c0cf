/*
 * Profile screen for a forum user, serving both the viewer's own page and another user's page.
 * initView binds the widgets. initData compares the stored login id with the userUid extra to
 * choose between the two modes, builds four tabbed list fragments, then creates a
 * UserInfoPresenter and requests post counts and point notices. The presenter answers through the
 * View callbacks, which fill the header, add point notices to a ViewFlipper and switch the follow
 * button between its two states. The toolbar's right icon opens the machine list screen for the
 * same user.
 */
package com.elvinix.homemenu.forum.userInfo;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum.home.adapter.PostListPagerAdapter;
import com.elvinix.homemenu.forum.userInfo.bean.PostNumBean;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseRxActivity implements
        UserInfoContract.View {

    public UserInfoContract.Presenter getmPresenter() {
        return mPresenter;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_user_info);
        // The toolbar's right-hand icon becomes the entry to the user's machine list and is made
        // visible here.
        iv_used_machine = getView(R.id.iv_toolbar_right);
        iv_used_machine.setImageResource(R.mipmap.ic_my_used);
        iv_used_machine.setVisibility(View.VISIBLE);
        iv_head_icon = getView(R.id.iv_head_icon);
        tv_me_user_name = getView(R.id.tv_me_user_name);
        tv_user_role = getView(R.id.tv_user_role);
        tv_follow = getView(R.id.tv_follow);
        tv_post_count = getView(R.id.tv_post_count);
        tv_reply_count = getView(R.id.tv_reply_count);
        tv_followed_count = getView(R.id.tv_followed_count);
        tv_follow_count = getView(R.id.tv_follow_count);
        tl_user_post_type = getView(R.id.tl_user_post_type);
        vg_post_pager = getView(R.id.vg_post_pager);
        tv_user_use = getView(R.id.tv_user_use);
        vf_point_notice = getView(R.id.vf_point_notice);
    }

    @Override
    protected void initData() {
        // uid is the logged-in account, read from Hawk storage under uniquecode; userUid is the
        // profile being viewed, supplied by the launching intent.
        uid = (String) Hawk.get("uniquecode");
        userUid = getIntent().getStringExtra("userUid");
        // Viewing your own profile switches to first-person wording and hides the follow button.
        if (uid.equals(userUid)) {
            initToolbar("我的主页");
            tv_user_use.setText("我通过");
            tv_follow.setVisibility(View.GONE);
        } else {
            // userName arrives URL-encoded; any failure while decoding, including a missing extra,
            // falls back to a fixed generic title.
            try {
                initToolbar(
                        URLDecoder.decode(getIntent().getStringExtra("userName"), "utf-8")+"的主页");
            } catch (Exception e) {
                initToolbar("三一用户的主页");
            }
            tv_user_use.setText("TA通过");
        }
        // Tabs are built before the presenter is created, so the fragments exist before any
        // profile data comes back.
        initTabView();
        // The constructor also calls setPresenter, which assigns this same object to mPresenter.
        mPresenter = new UserInfoPresenter(this);
        mPresenter.fetchUserPostInfo(userUid);
        mPresenter.fetchUserPointInfo(userUid);
    }

    private void initTabView() {
        // A limit of 4 is more than the three neighbours any page can have, so all four fragments
        // stay alive while tabs are switched.
        vg_post_pager.setOffscreenPageLimit(4);
        fragmentList = new ArrayList<>();

        tl_user_post_type.addTab(tl_user_post_type.newTab());
        // Fragment order fixes what each tab means: index 0 is posts, 1 replies, 2 fans and 3
        // followed users, matching the titles set below.
        fragmentList.add(UserPostListFragment.Instance(userUid, 0));
        tl_user_post_type.addTab(tl_user_post_type.newTab());
        fragmentList.add(UserPostListFragment.Instance(userUid, 1));
        tl_user_post_type.addTab(tl_user_post_type.newTab());
        fragmentList.add(FansListFragment.Instance(userUid, 0));
        tl_user_post_type.addTab(tl_user_post_type.newTab());
        fragmentList.add(FansListFragment.Instance(userUid, 1));
        vg_post_pager.setAdapter(new PostListPagerAdapter(this, fragmentList, new ArrayList<>(), getSupportFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter's pages, and the adapter gets an
        // empty title list, so the titles are assigned only after this call.
        tl_user_post_type.setupWithViewPager(vg_post_pager);
        tl_user_post_type.getTabAt(0).setText("发贴");
        tl_user_post_type.getTabAt(1).setText("回贴");
        tl_user_post_type.getTabAt(2).setText("粉丝");
        tl_user_post_type.getTabAt(3).setText("关注");
    }

    @Override
    protected void setListener() {
        iv_used_machine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar icon is routed to this listener; the follow button gets its own
        // listeners in changeFollowState.
        if(v.getId() == R.id.iv_toolbar_right) {
            Intent intent = new Intent();
            intent.setClass(this, MyUsedMachineActivity.class);
            intent.putExtra("userUid", userUid);
            // If decoding throws, the exception is swallowed and the next screen starts without a
            // userName extra.
            try {
                intent.putExtra("userName",
                        URLDecoder.decode(getIntent().getStringExtra("userName"), "utf-8"));
            } catch (Exception e) {}
            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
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
    public void showUserPostInfo(PostNumBean postNum) {
        // Counts go straight into the text views, while the nickname passes through checkEmpty and
        // is then URL-decoded by EmojiFilter.
        tv_post_count.setText(postNum.getPostNum());
        tv_reply_count.setText(postNum.getReplyNum());
        GlideUtil.LoadTestImage(this,
                StringUtils.checkEmpty(postNum.getHeadIco()),
                R.mipmap.forum_head_default,
                iv_head_icon);
        tv_me_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(postNum.getNickName())));
        tv_user_role.setText(StringUtils.checkEmpty(postNum.getRoleName()));
        tv_followed_count.setText(postNum.getAttentionNum());
        tv_follow_count.setText(postNum.getFollowNum());
        // Only the exact string "0" means not followed; any other value, including null, shows the
        // followed state, so isFollow "1" gives the grey followed button.
        if("0".equals(postNum.getIsFollow())) {
            changeFollowState(false);
        } else {
            changeFollowState(true);
        }
    }

    /**
     * Each call restyles tv_follow and replaces its click listener, so the button's action matches
     * the state last shown.
     */
    private void changeFollowState(boolean isFollowed) {
        if (isFollowed) {
            tv_follow.setBackgroundResource(R.drawable.shape_follow_done);
            tv_follow.setTextColor(getResources().getColor(R.color.important_grey));
            tv_follow.setText("已关注");
            // Unfollowing asks first: a WarningDialog is built whose confirm button dismisses it
            // and asks the presenter to cancel the follow, while cancel only dismisses it.
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final WarningDialog dialog = new WarningDialog(UserInfoActivity.this);
                    dialog.setTitle("提示");
                    dialog.setContent("是否确认取消关注该用户？");
                    dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mPresenter.cancelFollowUser(userUid);
                        }
                    });
                    dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            tv_follow.setBackgroundResource(R.drawable.shape_follow_todo);
            tv_follow.setTextColor(getResources().getColor(R.color.md_white));
            tv_follow.setText("关注");
            // Following is sent at once without confirmation; the button's look changes only when
            // the presenter reports success.
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.followUser(userUid);
                }
            });
        }
    }

    @Override
    public void followSuccess() {
        ToastUtils.show("关注成功");
        changeFollowState(true);
    }

    @Override
    public void cancelFollowSuccess() {
        changeFollowState(false);
    }

    @Override
    public void showUserPointInfo(String[] pointsInfo) {
        // Each string becomes one 14sp dark-grey TextView child of the flipper; the views are
        // added after any already there.
        for (String str:pointsInfo) {
            TextView vf_text = new TextView(this);
            vf_text.setText(str);
            vf_text.setTextColor(Color.parseColor("#333333"));
            vf_text.setTextSize(14);
            vf_point_notice.addView(vf_text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to release its outstanding requests when the screen is destroyed;
        // mPresenter has been set in initData by then.
        mPresenter.unsubscribe();
    }


    private ImageView iv_head_icon, iv_used_machine;
    private TextView tv_me_user_name, tv_user_role, tv_follow,
            tv_post_count, tv_reply_count, tv_followed_count, tv_follow_count, tv_user_use;
    private TabLayout tl_user_post_type;
    private ViewPager vg_post_pager;
    private List<BaseFragment> fragmentList;
    private String uid, userUid;
    private UserInfoContract.Presenter mPresenter;
    /**
     * Holds one TextView per point notice added by showUserPointInfo.
     */
    private ViewFlipper vf_point_notice;

}
