/*
 * Shows three pre-order tabs, each a PreOrderDiagnoseFragment built with a state filter: pending,
 * the four cancelled states joined with commas, and reassigned. A SegmentTabLayout and a ViewPager
 * show the same pages, and a listener on each side keeps them on the same index.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

//预呼单fragment

public class PreOrderDiagnoseMainFragment extends BaseLazyFragment {

    /**
     * State codes are passed to the child pages as strings; the cancelled tab combines codes 2, 3,
     * 5 and 6 into one filter.
     */
    public static String PRE_ORDER_STATE_UNDEAL = "0"; //待处理
    public static String PRE_ORDER_STATE_CANCEL_ENGINEER = "2"; //工程师取消
    public static String PRE_ORDER_STATE_CANCEL_OUTTIME = "3";  //超时取消
    public static String PRE_ORDER_STATE_CANCEL_CUSTOMER = "5";  //客户取消
    public static String PRE_ORDER_STATE_CANCEL_COMPLETE = "6";  //完结取消
    public static String PRE_ORDER_STATE_REASSIGN = "4"; //改派

    public static String ROLE_CUSTOMER = "0"; //客户

    private SegmentTabLayout tablayout_pre_order_diagnose;
    private ViewPager pager_pre_order_diagnose;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private String[] mTitles;
    private final String[] mEngineerTitles = {"待处理", "已取消", "已改派"};
    private MyPagerAdapter mPagerAdapter;
    /**
     * Starts as ROLE_CUSTOMER, but initData overwrites it with the "tag" argument, which is null
     * if that key was never set.
     */
    private String mTag = ROLE_CUSTOMER; //角色

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_main);
        tablayout_pre_order_diagnose = getView(R.id.tablayout_pre_order_diagnose);
        pager_pre_order_diagnose = getView(R.id.pager_pre_order_diagnose);
    }

    @Override
    protected void initData() {
        // getArguments() is read without a null check, so this fragment has to be created through
        // Instance, which always sets the bundle.
        mTag = getArguments().getString("tag");

        // Titles and pages are matched by index, so mEngineerTitles and mFragments must stay the
        // same length and order; getPageTitle looks up mTitles by the pager position.
        mTitles = mEngineerTitles;
        mFragments.add(PreOrderDiagnoseFragment.Instance(PRE_ORDER_STATE_UNDEAL));
        // This page's filter is the single string "2,3,5,6".
        mFragments.add(PreOrderDiagnoseFragment.Instance(PRE_ORDER_STATE_CANCEL_ENGINEER + "," +
                PRE_ORDER_STATE_CANCEL_OUTTIME + "," +
                PRE_ORDER_STATE_CANCEL_CUSTOMER + ","+
                PRE_ORDER_STATE_CANCEL_COMPLETE));
        mFragments.add(PreOrderDiagnoseFragment.Instance(PRE_ORDER_STATE_REASSIGN));

        tablayout_pre_order_diagnose.setTabData(mTitles);
        // Uses this fragment's child manager, not the activity's fragment manager.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
        pager_pre_order_diagnose.setAdapter(mPagerAdapter);

        // Tab taps move the pager and page swipes select the tab, so both stay on one index
        // whichever control the user uses.
        tablayout_pre_order_diagnose.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager_pre_order_diagnose.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pager_pre_order_diagnose.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout_pre_order_diagnose.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void setListener() {

    }

    public static final PreOrderDiagnoseMainFragment Instance(String tag) {
        PreOrderDiagnoseMainFragment myFragment = new PreOrderDiagnoseMainFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("tag", tag);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Takes pages from the outer mFragments and titles from mTitles instead of from its
     * constructor list, so adding a page means adding to both.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
