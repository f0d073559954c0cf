/*
 * Screen with two tabs, replies and thumb-ups, each backed by its own fragment in a ViewPager
 * linked to a sliding tab strip. initData creates the presenter and reads the two unread counts
 * from the intent. It then builds the tabs and badges and asks the presenter to clean message type
 * 1. Selecting a tab later cleans type position + 1 and hides that tab's badge. initView must run
 * before initData, because showNoticeList uses the pager and tab strip that initView looks up.
 */
package com.elvinix.homemenu.forum2020.userInfo.notice;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.homemenu.forum2020.userInfo.notice.adapter.NoticeListPagerAdapter;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.NoticeBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ReplyNoticeBean;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.ThumbUpNoticeBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class NoticeListActivity extends BaseRxActivity implements NoticeListContract.View {
    /**
     * The presenter's constructor calls setPresenter with itself, and initData then assigns the
     * same object again, so both paths leave one presenter here.
     */
    private NoticeListContract.Presenter mPresenter;

    private ViewPager vg_post_pager;
    private SlidingTabLayout stl_topic_list;
    private NoticeListPagerAdapter noticeListPagerAdapter;

    private List<BaseFragment> fragmentList;
    private String uid;

    /**
     * Both default to 0 when the intent carries no such extra, which leaves that tab without a
     * badge.
     */
    private int replyCount;//评论数量
    private int thumbUpCount;//点赞数量

    @Override
    protected void initView() {
        setContentView(R.layout.act_forum_2020_notice);
        initToolbar("我的消息");

        vg_post_pager = (ViewPager) getView(R.id.vg_post_pager);
        stl_topic_list = (SlidingTabLayout) getView(R.id.stl_topic_list);
    }

    @Override
    protected void initData() {
        mPresenter = new NoticeListPresenter(this);

        uid = (String) Hawk.get("uniquecode");
        replyCount = getIntent().getIntExtra("replyCount", 0);
        thumbUpCount = getIntent().getIntExtra("thumbUpCount", 0);
        showNoticeList();

        // Type 1 is what the tab listener sends for position 0, the reply tab shown first, so that
        // tab's messages are cleaned when the screen opens.
        mPresenter.messageClean(1);
    }

    @Override
    protected void setListener() {
        stl_topic_list.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to type 1 and position 1 to type 2. The badge is hidden locally
                // whatever the server answers, since messageClean reports nothing back to this
                // view.
                mPresenter.messageClean(position + 1);
                stl_topic_list.hideMsg(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void showNoticeList() {
        List<NoticeBean> noticeBeanList = new ArrayList<>();
        NoticeBean replyNotice = new NoticeBean();
        replyNotice.setNoticeName("评论");
        replyNotice.setNoticeCount(replyCount);

        NoticeBean thumbUpNotice = new NoticeBean();
        thumbUpNotice.setNoticeName("点赞");
        thumbUpNotice.setNoticeCount(thumbUpCount);

        noticeBeanList.add(replyNotice);
        noticeBeanList.add(thumbUpNotice);

        // Title order must match the fragmentList and noticeBeanList order, since the tab index,
        // the page index and the clean type all come from the same position.
        String[] title = "评论,点赞".split(",");

        // A limit of 2 covers the one other page, so both fragments stay alive when switching
        // tabs.
        vg_post_pager.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<>();
        fragmentList.add(ReplyListFragment.Instance());
        fragmentList.add(ThumpUpListFragment.Instance());

        noticeListPagerAdapter = new NoticeListPagerAdapter(this, fragmentList, noticeBeanList, getSupportFragmentManager());
        vg_post_pager.setAdapter(noticeListPagerAdapter);
        stl_topic_list.setViewPager(vg_post_pager, title);

        //设置消息红色圆点
        if (replyCount > 0) stl_topic_list.showMsg(0, replyCount);
        // Counts of 0 or below leave the badge hidden; with replyCount 3 and thumbUpCount 0, only
        // tab 0 shows a badge, reading 3.
        if (thumbUpCount > 0) stl_topic_list.showMsg(1, thumbUpCount);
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
    public void showReplyNoticeList(List<ReplyNoticeBean> replyNoticeBeans) {

    }

    @Override
    public void showThumbUpNoticeList(List<ThumbUpNoticeBean> thumbUpNoticeBeans) {

    }

    @Override
    public void updateCommentResult(int position) {

    }

    @Override
    public void setPresenter(NoticeListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
