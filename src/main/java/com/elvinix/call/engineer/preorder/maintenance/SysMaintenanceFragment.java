/*
 * Hosts two SysMaintenanceListFragment pages, all devices (tag "") and responsible devices (tag
 * "1"), behind a segment tab bar and a ViewPager. Two listeners keep the tab bar and pager in
 * step: selecting either one moves the other, records currentPosition and copies the chosen
 * child's order list into orderList. getOrderList returns that cached list to callers and falls
 * back to the first child's list when the cache is empty.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 预派单——保养项目
 */
public class SysMaintenanceFragment extends BaseLazyFragment {
    private SlidingTabLayout conversation_tablayout;
    private SegmentTabLayout tablayout_pre_order;
    private MyPagerAdapter mPagerAdapter;
    private ViewPager conversation_pager;
    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mCustomerTitles = {"所有设备","责任设备"};
    private String mTag = "";
    private int currentPosition = 0;                             //当前fragment的下标
    private PreOrderTypeBean preOrderData;
    private List <GrabOrderBean> orderList = new ArrayList<>();  //不同子FRAGMENT的列表数据


    /**
     * It rereads from the child only when the cache is null or empty and the first page is
     * current; an empty cache on the second page is returned as it is.
     */
    public List<GrabOrderBean> getOrderList() {
        if (orderList == null || orderList.size() == 0){
            if (currentPosition == 0){
                this.orderList = ((SysMaintenanceListFragment)mFragments.get(currentPosition)).getOrderList();
            }
        }
        return orderList;
    }

    public void setOrderList(List<GrabOrderBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * 初始化方法
     */
    public static final SysMaintenanceFragment Instance(String type  ){
        SysMaintenanceFragment fragment = new SysMaintenanceFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("tag",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_system);
        tablayout_pre_order = (SegmentTabLayout) getView(R.id.tablayout_pre_order);
        conversation_pager = (ViewPager) getView(R.id.conversation_pager);
    }

    @Override
    protected void initData() {
        // mTitles and mFragments are filled in the same order, so the tab index, pager index and
        // fragment index always agree.
        mTitles = mCustomerTitles;

        //Fragment源
        mFragments.add(SysMaintenanceListFragment.Instance(""));      //所有设备
        mFragments.add(SysMaintenanceListFragment.Instance("1"));     //责任设备

        //设置通道和适配器
        tablayout_pre_order.setTabData(mTitles);
        // The pager uses this fragment's child FragmentManager.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager(),mFragments);
        conversation_pager.setAdapter(mPagerAdapter);

        //Tablayout监听设置
        tablayout_pre_order.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                conversation_pager.setCurrentItem(position);
                // currentPosition and the cached list are updated here as well as in
                // onPageSelected, because a tab tap and a swipe reach different listeners.
                currentPosition = position;
                orderList = ((SysMaintenanceListFragment)mFragments.get(position)).getOrderList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //viewPager监听设置
        conversation_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moves the tab bar to a page reached by swiping.
                tablayout_pre_order.setCurrentTab(position);
                currentPosition = position;
                orderList = ((SysMaintenanceListFragment)mFragments.get(position)).getOrderList();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * getCount and getItem read the enclosing fragment's mFragments, and getPageTitle reads
     * mTitles, so the pages and titles come from the lists built in initData.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments) {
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
