/*
 * Shows three guide pages in a ViewPager driven by a SlidingTabLayout, each page a
 * UserGuideFragment created with type 0, 1 or 2. initData fills mFragments before building
 * MyPagerAdapter, which serves pages and titles from mFragments and mTitles by position. It then
 * sizes the tabs so the three share the screen width.
 */
package com.elvinix.me.settings.guide;

import android.graphics.Point;
import android.view.Display;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.util.UIUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class UserGuideActivity extends BaseRxActivity {

    private ViewPager conversation_pager;
    private SlidingTabLayout conversation_tablayout;
    private MyPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Must have at least as many entries as mFragments, because getPageTitle indexes this array
     * with positions up to mFragments.size() - 1.
     */
    private final String[] mTitles = {
            "查看工况", "创建订单", "社群发帖"
    };

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_conversation);
        conversation_tablayout = (SlidingTabLayout) findViewById(R.id.conversation_tablayout);
        conversation_pager = (ViewPager) findViewById(R.id.conversation_pager);
        initToolbar("功能介绍");
    }

    @Override
    protected void initData() {
        // Order matters: position 0 gets type 0, and so on, and that type picks the page's image
        // in UserGuideFragment.
        UserGuideFragment fragment;
        fragment = UserGuideFragment.Instance(0);
        mFragments.add(fragment);
        fragment = UserGuideFragment.Instance(1);
        mFragments.add(fragment);
        fragment = UserGuideFragment.Instance(2);
        mFragments.add(fragment);

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        conversation_pager.setAdapter(mPagerAdapter);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width =size.x;
        // Each tab gets an equal share of the display width in pixels, converted by UIUtils.px2dp;
        // on a 1080-pixel-wide display that is 1080 / 3 = 360 pixels per tab before conversion.
        conversation_tablayout.setTabWidth(UIUtils.px2dp(width / mTitles.length));
        conversation_tablayout.setTextSelectColor(getResources().getColor(R.color.text_selected));
        conversation_tablayout.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        conversation_tablayout.setTextsize(16);
        conversation_tablayout.setIndicatorWidthEqualTitle(true);
        conversation_tablayout.setIndicatorColor(getResources().getColor(R.color.text_selected));
        conversation_tablayout.setViewPager(conversation_pager, mTitles, this, mFragments);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    /**
     * Returns the prebuilt fragments from mFragments instead of creating new ones in getItem; the
     * list is filled before the adapter is set.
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
