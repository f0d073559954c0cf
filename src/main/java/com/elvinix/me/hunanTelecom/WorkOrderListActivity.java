/*
 * Builds a three-tab work order screen where each tab is a WorkOrderListFragment created with its
 * own status code, paged by a ViewPager and labelled by a SlidingTabLayout. initView must run
 * before initData, because initData uses both views that initView looks up. The fragment list and
 * the title array are read by the same index, so tab i shows mTitles[i] over mFragments.get(i).
 */
package com.elvinix.me.hunanTelecom;

import android.graphics.Point;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.util.UIUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 功能：光缆告警页面
 */
public class WorkOrderListActivity extends BaseActivity {
    private ViewPager vg_work_order;
    private SlidingTabLayout stl__work_order;
    /**
     * These titles line up by index with the fragments added in initData, so keep both the same
     * length, since getPageTitle indexes this array for every fragment position.
     */
    private final String[] mTitles = {"全部", "待处理", "已处理"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mPagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_work_order_list);
        initToolbar("工单列表");
        vg_work_order = (ViewPager) getView(R.id.vg_work_order);
        stl__work_order = (SlidingTabLayout) getView(R.id.stl__work_order);
    }

    @Override
    protected void initData() {
        // Status 2 goes under the first title, 0 under the second and 1 under the third.
        mFragments.add(WorkOrderListFragment.Instance(2));
        mFragments.add(WorkOrderListFragment.Instance(0));
        mFragments.add(WorkOrderListFragment.Instance(1));
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vg_work_order.setAdapter(mPagerAdapter);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;

        // Each tab gets an equal share of the screen width: a 1080 px wide screen divided by three
        // titles gives 360 px, which px2dp converts before setTabWidth.
        stl__work_order.setTabWidth(UIUtils.px2dp(width / mTitles.length));
        stl__work_order.setTextSelectColor(getResources().getColor(R.color.text_selected));
        stl__work_order.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        stl__work_order.setTextsize(16);
        stl__work_order.setIndicatorWidthEqualTitle(true);
        stl__work_order.setIndicatorColor(getResources().getColor(R.color.text_selected));
        stl__work_order.setViewPager(vg_work_order, mTitles, WorkOrderListActivity.this, mFragments);

    }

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
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
