/*
 * Hosts three order lists in a ViewPager under three coloured tab views, and keeps each tab's fill
 * progress and background in step with swipes, tab taps and returns to the screen. initView binds
 * the views, initData creates the fragments with 0, 1 and 2 plus the adapter, and setListener
 * wires clicks and the page listener. initData and setListener both read views bound in initView,
 * so they depend on it running first. Every tap goes through onClick, which resets all tabs before
 * choosing a page or launching a guide or the combine list.
 */
package com.elvinix.memenu.serverorder.list;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.http.URL_V3;
import com.elvinix.memenu.serverorder.combine.PreCombineOrderListActivity;
import com.elvinix.view.ColorTrackView;
import com.elvinix.web.ReactWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ServerTelOrderActivity extends BaseActivity {


    private Toolbar toolbar;
    private ImageView iv_help;

    private ViewPager mViewPager;

    /**
     * Holds the tab views in page order, so index i of mTabs labels the fragment at index i of
     * fragmentList; the page listener relies on this to map a position to its tab.
     */
    private List<ColorTrackView> mTabs = new ArrayList<>(3);
    private List<BaseFragment> fragmentList = new ArrayList<>(3);

    private ServerOrderPagerAdapter mPagerAdapter;
    private MyPageChangeListener mPageChangeListener;


    private ColorTrackView ctv_unfinished;
    private ColorTrackView ctv_finish;
    private ColorTrackView ctv_deprecated;

    private TextView tv_trail_combine;
    private ImageView iv_combine_introduce;
    private LinearLayout ll_my_order;

    /**
     * The pair of tabs being blended during the current swipe, reassigned on every scroll callback
     * with a positive offset.
     */
    ColorTrackView leftTrackView;
    ColorTrackView rightTrackView;

    @Override
    protected void initView() {
        setContentView(R.layout.act_server_tel_order);
        toolbar = initToolbar();
        mViewPager = getView(R.id.vp);
        iv_help = getView(R.id.iv_toolbar_right);
        iv_help.setImageResource(R.mipmap.ic_navigation_help_black);
        iv_help.setVisibility(View.VISIBLE);
        ctv_unfinished = getView(R.id.ctv_unfinished);
        ctv_finish = getView(R.id.ctv_finish);
        ctv_deprecated = getView(R.id.ctv_deprecated);
        tv_trail_combine = getView(R.id.tv_trail_combine);
        iv_combine_introduce = getView(R.id.iv_combine_introduce);
        ll_my_order = getView(R.id.ll_my_order);
    }

    @Override
    protected void initData() {
        initFragmentList();
        initViewPager();
    }

    /**
     * Tabs and fragments are added in the same order so that their indices match ViewPager
     * positions 0 to 2.
     */
    private void initFragmentList() {
        mTabs.add(ctv_unfinished);
        mTabs.add(ctv_finish);
        mTabs.add(ctv_deprecated);
        fragmentList.add(ServerTelOrderFragment.newInstance(0));
        fragmentList.add(ServerTelOrderFragment.newInstance(1));
        fragmentList.add(ServerTelOrderFragment.newInstance(2));
    }

    private void initViewPager() {
        mPagerAdapter = new ServerOrderPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void setListener() {
        ctv_unfinished.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        ctv_finish.setOnClickListener(this);
        ctv_deprecated.setOnClickListener(this);
        tv_trail_combine.setOnClickListener(this);
        iv_combine_introduce.setOnClickListener(this);

        mPageChangeListener = new MyPageChangeListener();
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        ll_my_order.setOnClickListener(this);
        // Back navigation returns RESULT_OK with an empty intent, whereas ll_my_order finishes in
        // onClick without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click, including the help and combine entries, first clears all tab progress
        // inside clickTab; onPageSelected or onResume later refills the current tab.
        clickTab(view);
        if (view.getId() == R.id.ll_my_order) {
            finish();
        }
    }

    private void clickTab(View v) {
        resetTabs();
        if (v.getId() == R.id.ctv_unfinished) {
            // Jumps to the page without animation; the resulting onPageSelected applies the new
            // tab's progress and red background.
            mViewPager.setCurrentItem(0, false);
        } else if (v.getId() == R.id.ctv_finish) {
            mViewPager.setCurrentItem(1, false);
        } else if (v.getId() == R.id.ctv_deprecated) {
            mViewPager.setCurrentItem(2, false);
        } else if (v.getId() == R.id.iv_toolbar_right) {
            Intent intent = new Intent(this, ReactWebViewActivity.class);
            intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/engineerNavigationGuide");
            intent.putExtra("home_item_title", "导航引导");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_trail_combine) {
            Intent intent = new Intent(this, PreCombineOrderListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_combine_introduce) {
            Intent intent = new Intent(this, ReactWebViewActivity.class);
            intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/orderCombineGuide");
            intent.putExtra("home_item_title", "轨迹关联引导");
            startActivity(intent);
        }
    }


    /**
     * Restores full fill on the current tab, because a tap that launched another screen zeroed it
     * through resetTabs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mViewPager.getCurrentItem() == 0) {
            ctv_unfinished.setProgress(1.0f);
        } else if (1 == mViewPager.getCurrentItem()) {
            ctv_finish.setProgress(1.0f);
        } else if (2 == mViewPager.getCurrentItem()) {
            ctv_deprecated.setProgress(1.0f);
        }
    }


    private void resetTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setProgress(0.0f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops page callbacks from reaching this destroyed activity's
        // tabs.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only mid-swipe, when the offset is above 0, is position + 1 read to blend with. For
            // example, leaving page 0 with an offset of 0.3 sets the first tab's progress to 0.7
            // and the second tab's to 0.3.
            if (positionOffset > 0) {
                leftTrackView = mTabs.get(position);
                rightTrackView = mTabs.get(position + 1);
                leftTrackView.setDirection(1);
                rightTrackView.setDirection(0);
                leftTrackView.setProgress(1 - positionOffset);
                rightTrackView.setProgress(positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {

            // Only the selected tab turns important_red; the other two are set to white so that a
            // previously selected tab loses its highlight.
            if (position == 0) {
                ctv_unfinished.setProgress(1.0f);
                ctv_unfinished.setBackgroundColor(getResources().getColor(R.color.important_red));
                ctv_finish.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_deprecated.setBackgroundColor(getResources().getColor(R.color.md_white));
            } else if (1 == position) {
                ctv_finish.setProgress(1.0f);
                ctv_finish.setBackgroundColor(getResources().getColor(R.color.important_red));
                ctv_unfinished.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_deprecated.setBackgroundColor(getResources().getColor(R.color.md_white));
            } else if (2 == position) {
                ctv_deprecated.setBackgroundColor(getResources().getColor(R.color.important_red));
                ctv_unfinished.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_finish.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_deprecated.setProgress(1.0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
