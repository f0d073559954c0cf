/*
 * Hosts two swipeable tabs for one device, fault history and order history, each a fragment built
 * from the launching intent's extras. initData builds both fragments before wiring the pager,
 * because the pager adapter reads the same mFragments list for its count and its pages. Titles
 * come from mTitles at the same position. The tab strip is sized so both tabs share the screen
 * width, and an intent flag can open the order history tab first.
 */
package com.elvinix.call.onekey.engineer.preHandle;

import android.graphics.Point;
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

/**
 * 工程师设备故障记录和历史订单记录
 */
public class OrderPreHandleActivity extends BaseRxActivity {
    private SlidingTabLayout conversation_tablayout;
    private ViewPager conversation_pager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Must hold one title per entry in mFragments, because getPageTitle indexes this array by
     * pager position.
     */
    private final String[] mTitles = {
            "历史故障", "历史订单"
    };
    private MyPagerAdapter mPagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_conversation);
        conversation_tablayout = (SlidingTabLayout) findViewById(R.id.conversation_tablayout);
        conversation_pager = (ViewPager) findViewById(R.id.conversation_pager);

    }

    @Override
    protected void initData() {
        //设备故障记录
        mFragments.add(DeviceFaultRecordFragment.Instance(getIntent().getStringExtra("deviceNo"),
                getIntent().getStringExtra("preOrderNo")));
        //设备相关历史订单
        mFragments.add(
                DeviceOrderRecordFragment.newInstance(
                        getIntent().getStringExtra("deviceNo"),
                        getIntent().getStringExtra("orderType")));
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        initToolbar(getIntent().getStringExtra("deviceNo"));
        conversation_pager.setAdapter(mPagerAdapter);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        // Splits the screen width evenly: on a 1080 px wide screen each tab gets 540 px, which is
        // passed through UIUtils.px2dp before being set.
        conversation_tablayout.setTabWidth(UIUtils.px2dp(screenWidth / mTitles.length));
        conversation_tablayout.setTextSelectColor(getResources().getColor(R.color.text_selected));
        conversation_tablayout.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        conversation_tablayout.setTextsize(16);
        conversation_tablayout.setIndicatorWidthEqualTitle(true);
        conversation_tablayout.setIndicatorColor(getResources().getColor(R.color.text_selected));
        conversation_tablayout.setViewPager(conversation_pager, mTitles, this, mFragments);

        // When toHistory is true, tab 1 (order history) is selected instead of the default fault
        // tab.
        if (getIntent().getBooleanExtra("toHistory", false)) {
            conversation_tablayout.setCurrentTab(1);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 设置未读订单数
     */
    public void setMsgNum(int postion, int num) {
        // A count below 1, such as 0, hides the badge on that tab. A count of 3 shows a badge with
        // 3.
        if (num < 1) {
            conversation_tablayout.hideMsg(postion);
        } else {
            conversation_tablayout.showMsg(postion, num);
        }
    }

    /**
     * Serves pages directly from mFragments, so pages and titles follow the order in which
     * initData added the fragments.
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
