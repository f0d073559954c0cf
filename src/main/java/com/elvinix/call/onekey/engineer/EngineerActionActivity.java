/*
 * Hosts two pages for one pre-call order read from the launching intent: reassign order and cancel
 * order, held in a pager. The tab bar is hidden, so the visible page is the one initData picks
 * from the order's source fields, and the toolbar title is changed to match. The order is exposed
 * through a getter and setter, and setMsgNum drives badge counts on the tab layout.
 */
package com.elvinix.call.onekey.engineer;

import android.graphics.Point;
import android.view.Display;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.fragment.EngineerCancelOrderFragment;
import com.elvinix.call.onekey.engineer.fragment.EngineerResignOrderFragment;
import com.elvinix.util.UIUtils;
import com.elvinix.view.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 改派/取消订单
 */

public class EngineerActionActivity extends BaseRxActivity {


    private PreCallOrderBean preCallOrderBean;

    private SlidingTabLayout conversation_tablayout;

    private NoScrollViewPager conversation_pager;

    /**
     * Index 0 is the reassign fragment and index 1 the cancel fragment, matching mTitles; the
     * adapter and the page switch in initData rely on this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private MyPagerAdapter mPagerAdapter;

    private final String[] mTitles = {
            "改派订单", "取消订单"
    };

    public PreCallOrderBean getPreCallOrderBean() {
        return preCallOrderBean;
    }

    public void setPreCallOrderBean(PreCallOrderBean preCallOrderBean) {
        this.preCallOrderBean = preCallOrderBean;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_cancel_service_order);

        initToolbar("改派订单");

        // Hiding the tab layout leaves no visible tab to tap, so the page changes only through
        // code such as setCurrentItem.
        conversation_tablayout = (SlidingTabLayout) findViewById(R.id.conversation_tablayout);
        conversation_tablayout.setVisibility(View.GONE);
        conversation_pager = (NoScrollViewPager) findViewById(R.id.conversation_pager);
    }

    @Override
    protected void initData() {
        // The order must arrive under the key callPreOrder; the source checks at the end of this
        // method read it.
        preCallOrderBean = (PreCallOrderBean) getIntent().getSerializableExtra("callPreOrder");

        mFragments.add(new EngineerResignOrderFragment());
        mFragments.add(new EngineerCancelOrderFragment());

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        conversation_pager.setAdapter(mPagerAdapter);

        //获取屏幕宽度，改变TabLayout文字
        Display display = this.getWindowManager().getDefaultDisplay();
        Point outP = new Point();
        display.getSize(outP);
        int mScreenWidth = outP.x;

        // Each tab gets an equal share of the screen width: with two titles, a 1080 px screen
        // gives 540 px per tab, which is converted to dp before being set.
        conversation_tablayout.setTabWidth(UIUtils.px2dp(mScreenWidth / mTitles.length));
        conversation_tablayout.setTextSelectColor(getResources().getColor(R.color.text_selected));
        conversation_tablayout.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        conversation_tablayout.setTextsize(16);
        conversation_tablayout.setIndicatorWidthEqualTitle(true);
        conversation_tablayout.setIndicatorColor(getResources().getColor(R.color.text_selected));
        conversation_tablayout.setViewPager(conversation_pager, mTitles, this, mFragments);

        // 这些订单来源直接打开取消订单页
        if (1 == preCallOrderBean.getPreOrderSource()
                || 3 == preCallOrderBean.getPreOrderSource()
                || 4 == preCallOrderBean.getPreOrderSource()
                || 5 == preCallOrderBean.getPreOrderSource()
                || 6 == preCallOrderBean.getPreOrderSource()) {

            // 来源4只有在服务来源为5时才打开取消订单页
            if (4 != preCallOrderBean.getPreOrderSource() || 5 == preCallOrderBean.getSrvSource()) {
                // Reached for sources 1, 3, 5 and 6, and for source 4 only when srvSource is 5.
                // Any other source, such as 2, leaves the pager on the reassign page with the
                // initial title.
                initToolbar("取消订单");
                conversation_pager.setCurrentItem(1);
            }

        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        conversation_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The adapter hands back the same prebuilt instances from mFragments for each position
         * rather than creating new fragments.
         */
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

    /**
     * 设置未读消息条数
     */
    public void setMsgNum(int position, int num) {

        // Any count below 1, including 0 and negatives, hides the badge; otherwise the count is
        // shown at that tab position.
        if (num < 1) {
            conversation_tablayout.hideMsg(position);
        } else {
            conversation_tablayout.showMsg(position, num);
        }
    }

}
