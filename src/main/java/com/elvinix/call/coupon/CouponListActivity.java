/*
 * Hosts three coupon tabs, one CouponListFragment per status group, and gives each the same
 * userMobile from the intent. A ViewPager pages the fragments, and a SlidingTabLayout labels them
 * with tabs that split the screen width equally. Each fragment reports the number of coupons it
 * kept through setMsgNum, which shows or hides a count badge on its tab.
 */
package com.elvinix.call.coupon;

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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Description: 优惠券列表<br>
 */
public class CouponListActivity extends BaseRxActivity {
    private ViewPager vp_coupon;//优惠券列表
    private SlidingTabLayout stl_coupon;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Positions here must line up with mTitles and with the status index each fragment was given,
     * since the pager adapter reads both by the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "未使用", "已使用", "已过期"
    };

    @Override
    protected void initView() {
        setContentView(R.layout.act_coupon_list);
        initToolbar("优惠券");
        stl_coupon = (SlidingTabLayout) findViewById(R.id.stl_coupon);
        vp_coupon = (ViewPager) findViewById(R.id.vp_coupon);
    }

    @Override
    protected void initData() {
        // Indices 0, 1 and 2 are both the tab positions and the status groups the fragments filter
        // by. Each fragment later passes its index back to setMsgNum as the badge position.
        mFragments.add(CouponListFragment.Instance(0,getIntent().getStringExtra("userMobile")));
        mFragments.add(CouponListFragment.Instance(1,getIntent().getStringExtra("userMobile")));
        mFragments.add(CouponListFragment.Instance(2,getIntent().getStringExtra("userMobile")));
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_coupon.setAdapter(mPagerAdapter);

        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        int width = p.x;
        // Each tab gets a third of the display width in pixels, converted to dp; on a 1080 px wide
        // screen that is 360 px per tab before conversion.
        stl_coupon.setTabWidth(UIUtils.px2dp(width / mTitles.length));
        stl_coupon.setTextSelectColor(getResources().getColor(R.color.text_selected));
        stl_coupon.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        stl_coupon.setTextsize(16);
        stl_coupon.setIndicatorWidthEqualTitle(true);
        stl_coupon.setIndicatorColor(getResources().getColor(R.color.text_selected));
        // The fragment list and the titles are handed to the tab layout after the pager already
        // has its adapter.
        stl_coupon.setViewPager(vp_coupon, mTitles, this, mFragments);//设置viewpager
    }

    @Override
    protected void setListener() {
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list while the titles come from the array, so
            // a fourth fragment without a fourth title would make getPageTitle throw
            // ArrayIndexOutOfBoundsException.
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

    @Override
    public void onClick(View view) {
        com.dynatrace.android.callback.Callback.onClick_enter(view);
        try {
            switch (view.getId()) {
                default:
                    break;
            }
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            throw e;
        }
    }

    public void setMsgNum(int postion,int num){
        try {
            // Counts below one, zero included, hide the badge. Any exception from the tab layout
            // is caught and dropped, so the calling fragment never sees it.
            if(num < 1){
                stl_coupon.hideMsg(postion);
            }else{
                stl_coupon.showMsg(postion,num);
            }
        }catch (Exception e){

        }

    }
}
