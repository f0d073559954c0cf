/*
 * Shows an engineer's follow-up tasks as four swipeable pages, one FollowUpFragment per status
 * index 0 to 3, and puts count badges on the matching tabs. initView binds the tab strip and the
 * pager, and initData uses them, so it has to run after initView. initData reads the engineerBp
 * extra, builds the fragments and links the pager to the tab strip. Each onResume asks the
 * presenter for fresh counts, which come back through showTelVisitCount and are written onto the
 * tab badges.
 */
package com.elvinix.call.engineer.followUp;

import android.graphics.Point;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.followUp.bean.FollowUpBean;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.followUp.bean.TeleVisitCountBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：客户回访列表，按回访状态分页显示
 */

public class FollowUpListActivity extends BaseRxActivity implements FollowUpListContract.View {

    /**
     * Tab strip whose tab indices 0 to 3 match both mTitles and mFragments, so badge positions
     * line up with pages.
     */
    private SlidingTabLayout stl_engineer_follow;
    private ViewPager vp_engineer_follow_up;
    private FollowUpListContract.Presenter mPresenter;
    /**
     * Read from the launching intent's "engineerBp" extra and passed to every fragment and every
     * count request; getStringExtra gives null when the extra is absent.
     */
    private String engineerBp;
    /**
     * List order is page order: the adapter and the tab strip both read fragments by position from
     * this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed by page position in getPageTitle, so it must stay the same length and order as
     * mFragments, whose size sets the page count.
     */
    private final String[] mTitles = {
            "全部", "待回访", "回访中", "已回访"
    };
    private MyPagerAdapter mPagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_follow_up);
        stl_engineer_follow = (SlidingTabLayout) findViewById(R.id.stl_engineer_follow);
        vp_engineer_follow_up = (ViewPager) findViewById(R.id.vp_engineer_follow_up);
    }

    @Override
    protected void initData() {
        initToolbar("客户回访");
        // The presenter's constructor calls setPresenter(this), so mPresenter is assigned twice,
        // both times with this same object.
        mPresenter = new FollowUpListPresenter(this);

        engineerBp = getIntent().getStringExtra("engineerBp");
        // The index given to Instance equals the page position, so fragment 0 pairs with the title
        // 全部 and fragment 3 with 已回访.
        mFragments.add(FollowUpFragment.Instance(0,engineerBp));
        mFragments.add(FollowUpFragment.Instance(1,engineerBp));
        mFragments.add(FollowUpFragment.Instance(2,engineerBp));
        mFragments.add(FollowUpFragment.Instance(3,engineerBp));

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_engineer_follow_up.setAdapter(mPagerAdapter);

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        stl_engineer_follow.setTextSelectColor(getResources().getColor(R.color.text_selected));//设置选项被选中的文字颜色
        stl_engineer_follow.setTextUnselectColor(getResources().getColor(R.color.text_unselected));//设置选项未被选中的文字颜色

        stl_engineer_follow.setTextsize(16);//选项文字设置大小
        stl_engineer_follow.setIndicatorWidthEqualTitle(true);//设置指示条的长度是否等于标题的长度
        stl_engineer_follow.setIndicatorColor(getResources().getColor(R.color.text_selected));//设置指示条的颜色值
        // Given both the titles and the fragment list, so each tab's label and page come from the
        // same position in the two arrays.
        stl_engineer_follow.setViewPager(vp_engineer_follow_up, mTitles, this, mFragments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the badges are refreshed after work done
        // elsewhere. It relies on mPresenter having been created in initData.
        mPresenter.fetchTeleVisitCount(engineerBp);
    }

    @Override
    protected void setListener() {
        super.setListener();
        stl_engineer_follow.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Called from the FollowUpListPresenter constructor during initData.
     */
    @Override
    public void setPresenter(FollowUpListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }


    @Override
    public void showDeviceContact(FollowUpContactBean data) {

    }

    @Override
    public void do4008Call(PhoneBindingBean data) {

    }

    /**
     * The presenter only calls this when the response result is 1. Tab 0 shows the total, and tabs
     * 1 to 3 show the pending, in-progress and finished counts, in mTitles order.
     */
    @Override
    public void showTelVisitCount(TeleVisitCountBean data) {
        // Positive counts call showMsg and other counts call hideMsg; a null response makes no
        // call, so any badge already shown stays as it was.
        if (null != data) {
            if (data.getTotalNum()>0){
                stl_engineer_follow.showMsg(0,data.getTotalNum());
            }else {
                stl_engineer_follow.hideMsg(0);
            }
            if (data.getUnVisitNum()>0){
                stl_engineer_follow.showMsg(1,data.getUnVisitNum());
            }else {
                stl_engineer_follow.hideMsg(1);
            }
            if (data.getVisitingNum()>0){
                stl_engineer_follow.showMsg(2,data.getVisitingNum());
            }else {
                stl_engineer_follow.hideMsg(2);
            }
            if (data.getVisitedNum()>0){
                stl_engineer_follow.showMsg(3,data.getVisitedNum());
            }else {
                stl_engineer_follow.hideMsg(3);
            }
        }
    }


    @Override
    public void showTeleVisitList(List<FollowUpBean> dataList) {

    }

    @Override
    public void callCustomer(String data) {

    }

    @Override
    public void show4008BindingSuccess(String uniqueId) {

    }

    /**
     * Serves pages straight from mFragments, so getItem hands back the same instances built in
     * initData instead of creating new ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A fragment added without a matching title would make this index past the end of
            // mTitles and throw ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }
}
