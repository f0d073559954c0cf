/*
 * Shows two pages in a ViewPager, an engineer list and an order list, switched either by swiping
 * or by tapping one of two tab areas. Tab taps move the pager, and every page change, whether from
 * a tap or a swipe, goes through onPageSelected to setBackground, which repaints both tabs.
 * initData relies on the views that initView looks up.
 */
package com.elvinix.call.engineer.selfService;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.memenu.device.MineDevicePagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EngineerSelfServiceActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {

    private TextView tv_ss_engineer;
    private TextView tv_ss_order;
    private LinearLayout ll_ss_engineer;
    private LinearLayout ll_ss_order;
    private ViewPager vg_ss_pager;
    private List<BaseFragment> fragmentList; //管理页面
    private MineDevicePagerAdapter fragmentPagerAdapter; //viewpager适配器

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_self_service);
        initToolbar();

        tv_ss_engineer = (TextView) getView(R.id.tv_ss_engineer);
        tv_ss_order = (TextView) getView(R.id.tv_ss_order);
        ll_ss_engineer = (LinearLayout) getView(R.id.ll_ss_engineer);
        ll_ss_order = (LinearLayout) getView(R.id.ll_ss_order);
        vg_ss_pager = (ViewPager) getView(R.id.vg_ss_pager);

    }

    @Override
    protected void initData() {

        // The fragments are created with 0 and 1, the same indices they take in fragmentList and
        // in the pager.
        SelfServiceEngineerListFragment selfServiceEngineerListFragment = SelfServiceEngineerListFragment.Instance(0);
        SelfServiceOrderFragment selfServiceOrderFragment = SelfServiceOrderFragment.Instance(1);

        fragmentList = new ArrayList<>();
        fragmentList.add(selfServiceEngineerListFragment);
        fragmentList.add(selfServiceOrderFragment);

        fragmentPagerAdapter = new MineDevicePagerAdapter(getSupportFragmentManager(), fragmentList);
        vg_ss_pager.setAdapter(fragmentPagerAdapter);
        // With only two pages, a limit of one keeps the unselected fragment alive instead of
        // destroying it on each switch.
        vg_ss_pager.setOffscreenPageLimit(1);
        vg_ss_pager.addOnPageChangeListener(this);
        // The page-change listener fires only on changes, so the initial tab colors for page 0 are
        // painted here.
        setBackground(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both tabs route to this activity's onClick.
        ll_ss_engineer.setOnClickListener(this);
        ll_ss_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        com.dynatrace.android.callback.Callback.onClick_enter(v);
        try {
            // The base class handling runs first; the tab switch follows only for the two tab ids.
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.ll_ss_engineer) {
                vg_ss_pager.setCurrentItem(0);
            } else if (id == R.id.ll_ss_order) {
                vg_ss_pager.setCurrentItem(1);
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public void onPageSelected(int position) {
        com.dynatrace.android.callback.Callback.onPageSelected_enter(position);
        try {
            // Called for swipes as well as for setCurrentItem from the tabs, so the tab colors
            // follow the visible page.
            setBackground(position);
        } finally {
            com.dynatrace.android.callback.Callback.onPageSelected_exit();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Resets both tabs to white text on a white background, then marks the selected one. For 0 the
     * engineer tab gets a red background, while the order tab's text turns red so it stays
     * readable on white; 1 mirrors this. Any other value leaves both tabs fully white, with the
     * text blending into the background.
     */
    void setBackground(int Pos) {
        tv_ss_engineer.setTextColor(getResources().getColor(R.color.md_white));
        tv_ss_order.setTextColor(getResources().getColor(R.color.md_white));
        ll_ss_engineer.setBackgroundColor(getResources().getColor(R.color.md_white));
        ll_ss_order.setBackgroundColor(getResources().getColor(R.color.md_white));
        switch (Pos) {
            case 0: {
                tv_ss_order.setTextColor(getResources().getColor(R.color.important_red));
                ll_ss_engineer.setBackgroundColor(getResources().getColor(R.color.important_red));
                break;
            }
            case 1: {
                tv_ss_engineer.setTextColor(getResources().getColor(R.color.important_red));
                ll_ss_order.setBackgroundColor(getResources().getColor(R.color.important_red));
                break;
            }
            default:
                break;
        }
    }
}
