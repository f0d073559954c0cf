/*
 * Shows a four-page service summary: the presenter is asked for a PersonaBean for the user code
 * stored in Hawk, and showServerLifeData then builds four EngineerPersonasFragment pages sharing
 * that bean and installs them in the ViewPager. Tab colouring follows the pager two ways: a tap
 * jumps to the page and fully colours the tapped ColorTrackView, while scrolling blends colour
 * between the two neighbouring tabs by the scroll offset. mTabs and fragmentList must keep the
 * same order, since both are indexed by page position.
 */
package com.elvinix.call.engineer.engineerPersonas;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.engineer.engineerPersonas.adapter.EngineerPersonasPagerAdapter;
import com.elvinix.call.engineer.engineerPersonas.bean.PersonaBean;
import com.elvinix.view.ColorTrackView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class EngineerPersonasActivity extends BaseActivity implements EngineerPersonasContract.View {
    private ViewPager mViewPager;
    /**
     * Filled only once server data arrives, so the pager has no adapter before then.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>(4);
    private EngineerPersonasPagerAdapter mPagerAdapter;
    private MyPageChangeListener mPageChangeListener;

    private ColorTrackView ctv_month, ctv_season, ctv_year, ctv_all;

    /**
     * Tabs in page order, so mTabs.get(i) is the tab for page i; empty until showServerLifeData
     * runs.
     */
    private List<ColorTrackView> mTabs = new ArrayList<>(4);

    private EngineerPersonasContract.Presenter mPresenter;
    private PersonaBean serverLifeData;
    private String userCode;

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_persona);
        initToolbar("服务简报");
        mViewPager = (ViewPager) getView(R.id.vp);
        ctv_month = (ColorTrackView) getView(R.id.ctv_month);
        ctv_season = (ColorTrackView) getView(R.id.ctv_season);
        ctv_year = (ColorTrackView) getView(R.id.ctv_year);
        ctv_all = (ColorTrackView) getView(R.id.ctv_all);
    }

    @Override
    protected void initData() {
        mPresenter = new EngineerPersonasPresenter(this);
        // The user code is read from Hawk under the key "uniquecode"; the pages are built later,
        // in showServerLifeData.
        userCode = (String) Hawk.get("uniquecode");
        mPresenter.fetchServerLifeData(userCode);

    }

    private void initFragmentList() {
        mTabs.add(ctv_month);
        mTabs.add(ctv_season);
        mTabs.add(ctv_year);
        mTabs.add(ctv_all);
        // Every fragment gets the same bean; its index is its page position and matches the tab
        // order above.
        fragmentList.add(EngineerPersonasFragment.newInstance(0, serverLifeData));
        fragmentList.add(EngineerPersonasFragment.newInstance(1, serverLifeData));
        fragmentList.add(EngineerPersonasFragment.newInstance(2, serverLifeData));
        fragmentList.add(EngineerPersonasFragment.newInstance(3, serverLifeData));
    }

    private void initViewPager() {
        mPagerAdapter = new EngineerPersonasPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void setListener() {
        ctv_month.setOnClickListener(this);
        ctv_season.setOnClickListener(this);
        ctv_year.setOnClickListener(this);
        ctv_all.setOnClickListener(this);
        mPageChangeListener = new MyPageChangeListener();
        mViewPager.addOnPageChangeListener(mPageChangeListener);

    }

    @Override
    public void onClick(View v) {
        //每次点击清空其他所有变色的view
        resetTabs();
        int id = v.getId();
        if (id == R.id.ctv_month) {
            ctv_month.setProgress(1);
            // Passing false jumps straight to the page without a scroll animation.
            mViewPager.setCurrentItem(0, false);
        } else if (id == R.id.ctv_season) {
            ctv_season.setProgress(1);
            mViewPager.setCurrentItem(1, false);
        } else if (id == R.id.ctv_year) {
            ctv_year.setProgress(1);
            mViewPager.setCurrentItem(2, false);
        } else if (id == R.id.ctv_all) {
            ctv_all.setProgress(1);
            mViewPager.setCurrentItem(3, false);
        }
    }

    private void resetTabs() {
        // Before data arrives mTabs is empty, so this loop does nothing.
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setProgress(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in setListener so the pager stops calling back into this
        // activity's tabs.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
    }

    /**
     * 判断viewpager的position的情况来设置底部页卡的选中变色
     */
    ColorTrackView leftTrackView;
    ColorTrackView rightTrackView;

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // A zero offset means the pager rests on a page; a positive offset only occurs while
            // the next page is partly visible, so position + 1 is a valid index. Example: position
            // 1 with offset 0.3 gives the season tab progress 0.7 and the year tab 0.3.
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
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recolours the current page's tab on each resume; before an adapter is set getCurrentItem
        // returns 0, so the month tab is coloured.
        if (mViewPager.getCurrentItem() == 0) {
            ctv_month.setProgress(1);
        } else if (1 == mViewPager.getCurrentItem()) {
            ctv_season.setProgress(1);
        } else if (2 == mViewPager.getCurrentItem()) {
            ctv_year.setProgress(1);
        } else if (3 == mViewPager.getCurrentItem()) {
            ctv_all.setProgress(1);
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showServerLifeData(PersonaBean personaBean) {
        // Stored first because initFragmentList passes it to every fragment; the adapter is
        // created only after the list is filled.
        serverLifeData = personaBean;
        initFragmentList();
        initViewPager();
    }

    @Override
    public void setPresenter(EngineerPersonasContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
