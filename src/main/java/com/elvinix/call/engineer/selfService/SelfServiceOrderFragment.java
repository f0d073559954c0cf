/*
 * Hosts five order-list tabs: a ViewPager filled with SelfServiceEngineerOrderListFragment pages
 * and a SlidingTabLayout showing their titles. initData relies on the pager and tab views looked
 * up in initView, so those fields must be set first, and setListener then records which tab the
 * user selects.
 */
package com.elvinix.call.engineer.selfService;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.me.selfservice.operation.adapter.OperationListPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SelfServiceOrderFragment extends BaseLazyFragment {
    private ViewPager vg_order_list_pager;
    private SlidingTabLayout stl_order_list;
    private OperationListPagerAdapter operationListPagerAdapter;
    private List<BaseFragment> fragmentList;
    /**
     * Index of the last tab chosen through the tab layout; starts at the first tab.
     */
    private int currentPosition = 0;

    /**
     * Always builds a fresh fragment; the macClass argument is not stored or passed on.
     */
    public static final SelfServiceOrderFragment Instance(int macClass){
        return new SelfServiceOrderFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_self_service_enginer_order_list);
        stl_order_list = (SlidingTabLayout) getView(R.id.stl_order_list);
        vg_order_list_pager = (ViewPager) getView(R.id.vg_order_list_pager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        titles.add("未处理");
        titles.add("已生成");
        titles.add("待确认");
        titles.add("已完工");
        titles.add("已驳回");

        // ViewPager keeps two pages on each side of the current one alive, so with five tabs the
        // pages farthest from the visible one can be torn down and rebuilt.
        vg_order_list_pager.setOffscreenPageLimit(2);
         fragmentList = new ArrayList<>();
        // The argument given to each page does not match its tab index: the tabs in order receive
        // 0, 1, 3, 4 and 2, so the third tab gets 3 and the fifth gets 2.
        SelfServiceEngineerOrderListFragment selfServiceOrderListFragment0 = SelfServiceEngineerOrderListFragment.Instance(0);
        SelfServiceEngineerOrderListFragment selfServiceOrderListFragment1 = SelfServiceEngineerOrderListFragment.Instance(1);
        SelfServiceEngineerOrderListFragment selfServiceOrderListFragment2 = SelfServiceEngineerOrderListFragment.Instance(3);
        SelfServiceEngineerOrderListFragment selfServiceOrderListFragment3 = SelfServiceEngineerOrderListFragment.Instance(4);
        SelfServiceEngineerOrderListFragment selfServiceOrderListFragment4 = SelfServiceEngineerOrderListFragment.Instance(2);

        // The order in which pages are added must match the titles list, since the adapter and the
        // tab layout pair them by index.
        fragmentList.add(selfServiceOrderListFragment0);
        fragmentList.add(selfServiceOrderListFragment1);
        fragmentList.add(selfServiceOrderListFragment2);
        fragmentList.add(selfServiceOrderListFragment3);
        fragmentList.add(selfServiceOrderListFragment4);

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than attached to the activity.
        operationListPagerAdapter = new OperationListPagerAdapter(getActivity(), fragmentList, titles, getChildFragmentManager());
        vg_order_list_pager.setAdapter(operationListPagerAdapter);

        // The tab labels are handed over as an array built from the same titles list, so the tab
        // count equals the page count of five.
        stl_order_list.setViewPager(vg_order_list_pager, titles.toArray(new String[titles.size()]));
    }

    @Override
    protected void setListener() {
        stl_order_list.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only tab selections made through the tab layout update this; reselecting the
                // current tab leaves it unchanged.
                currentPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
