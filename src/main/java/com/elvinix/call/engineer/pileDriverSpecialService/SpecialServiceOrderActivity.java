/*
 * Hosts two tabs of special service orders, "未完成" and "已完成". Each tab is a
 * SpecialServiceOrderFragment built with index 0 or 1 and the srvbp intent extra. initView binds
 * the SlidingTabLayout and ViewPager, and initData, which needs those views, fills mFragments,
 * sets the pager adapter and then styles the tab strip. The adapter and the tab layout read the
 * same mFragments and mTitles, so both must keep the same length and order.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import android.graphics.Point;
import android.view.Display;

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
 * 特服订单
 */

public class SpecialServiceOrderActivity extends BaseActivity {

    /**
     * The position of each title matches the fragment order: 0 is uncompleted and 1 is completed.
     */
    private final String[] mTitles = {
            "未完成", "已完成"
    };
    private SlidingTabLayout st_complete_selection;
    private ViewPager vp_complete_selection;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String srvBp;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_special_service_order);
        initToolbar("特服订单");
        st_complete_selection = (SlidingTabLayout) getView(R.id.st_complete_selection);
        vp_complete_selection = (ViewPager) getView(R.id.vp_complete_selection);
    }

    @Override
    protected void initData() {


        // The assignment inside the argument stores the extra in srvBp before the second fragment
        // reads it. The intent key is "srvbp", while the fragment stores the value under "srvBp".
        SpecialServiceOrderFragment uncompletedFragment = SpecialServiceOrderFragment.Instance(0, srvBp = getIntent().getStringExtra("srvbp"));
        SpecialServiceOrderFragment completedFragment = SpecialServiceOrderFragment.Instance(1, srvBp);
        mFragments.add(uncompletedFragment);
        mFragments.add(completedFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_complete_selection.setAdapter(adapter);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Each tab gets an equal share of the screen width. A 1080 px screen with two titles gives
        // 540 px per tab, which is converted to dp by UIUtils.px2dp.
        st_complete_selection.setTabWidth(UIUtils.px2dp(width / mTitles.length));
        st_complete_selection.setTextSelectColor(getResources().getColor(R.color.text_selected));
        st_complete_selection.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        st_complete_selection.setTextsize(16);
        st_complete_selection.setIndicatorWidthEqualTitle(true);
        st_complete_selection.setIndicatorColor(getResources().getColor(R.color.text_selected));
        // The pager already has its adapter by the time the tab strip is linked to it.
        st_complete_selection.setViewPager(vp_complete_selection, mTitles, this, mFragments);
    }

    /**
     * Serves fragments directly from mFragments and titles from mTitles at the same position, so
     * each position must exist in both.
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
            return mTitles[position];
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
