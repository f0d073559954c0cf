/*
 * Hosts four tabs, each a MixerOilAnalysesFragment for the same device but a different period.
 * initData gives every fragment the device id from the "Serialno" extra and a fragment_value from
 * 1 to 4, in the order of mTitles. It then binds the ViewPager to the SlidingTabLayout.
 * mFragmentss and mTitles must keep the same length and order, because the pager adapter indexes
 * both by position. setMsgNum shows or hides a count badge on a tab.
 */
package com.elvinix.devices.history.trace;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.UIUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 搅拌车油耗分析
 */
public class MixerOilAnalysesActivity extends BaseActivity {

    ImageView iv_more;
    private ViewPager time_pager;
    private SlidingTabLayout time_choice;
    private MyOilAnalysesPagerAdapter myOilAnalysesPagerAdapter;
    MixerOilAnalysesFragment mixerOilAnalysesFragment01;
    MixerOilAnalysesFragment mixerOilAnalysesFragment02;
    MixerOilAnalysesFragment mixerOilAnalysesFragment03;
    MixerOilAnalysesFragment mixerOilAnalysesFragment04;
    private String macNo;
    /**
     * Tab titles; their count also sets each tab's width in initData.
     */
    private final String[] mTitles = {
        "近一周", "近一个月", "近半年", "近一年"
    };
    private TextView tv_right_text;
    /**
     * Pages in tab order, filled in initData.
     */
    private ArrayList<Fragment> mFragmentss = new ArrayList<>();
    private int fragment_value;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mixeroilanalyses);
        initToolbar();
        time_pager = (ViewPager) getView(R.id.time_pager);
        // The toolbar's right text is cleared here, yet setListener still registers a click
        // listener on it.
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("");
        //SlidingTabLayout
        time_choice = (SlidingTabLayout) findViewById(R.id.time_choice);
    }

    @Override
    protected void initData() {
        Intent mainIntent = getIntent();
        macNo = mainIntent.getStringExtra("Serialno");
        // Each fragment gets its own Bundle; fragment_value 1 to 4 lines up with tab positions 0
        // to 3.
        Bundle bundle1 = new Bundle();
        bundle1.putString("macNo",macNo);
        bundle1.putInt("fragment_value",1);
        mixerOilAnalysesFragment01 = new MixerOilAnalysesFragment();
        mixerOilAnalysesFragment01.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("macNo",macNo);
        bundle2.putInt("fragment_value",2);
        mixerOilAnalysesFragment02 = new MixerOilAnalysesFragment();
        mixerOilAnalysesFragment02.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("macNo",macNo);
        bundle3.putInt("fragment_value",3);
        mixerOilAnalysesFragment03 = new MixerOilAnalysesFragment();
        mixerOilAnalysesFragment03.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putString("macNo",macNo);
        bundle4.putInt("fragment_value",4);
        mixerOilAnalysesFragment04 = new MixerOilAnalysesFragment();
        mixerOilAnalysesFragment04.setArguments(bundle4);

        mFragmentss.add(mixerOilAnalysesFragment01);
        mFragmentss.add(mixerOilAnalysesFragment02);
        mFragmentss.add(mixerOilAnalysesFragment03);
        mFragmentss.add(mixerOilAnalysesFragment04);
        myOilAnalysesPagerAdapter = new MyOilAnalysesPagerAdapter(getSupportFragmentManager());
        time_pager.setAdapter(myOilAnalysesPagerAdapter);
        // Tab width is the screen width divided by the number of titles, converted by px2dp; e.g.
        // a 1080 px screen with four titles gives 270 px per tab before conversion.
        time_choice.setTabWidth(UIUtils.px2dp(ScreenUtil.getScreenW(this)/mTitles.length));
        time_choice.setTabPadding(16);
        time_choice.setTextSelectColor(getResources().getColor(R.color.text_selected));//      设置字体选中颜色
        time_choice.setTextUnselectColor(getResources().getColor(R.color.text_unselected));//    设置字体未选中颜色
        time_choice.setTextsize(16);//  设置字体大小
        time_choice.setIndicatorWidthEqualTitle(true);
        time_choice.setIndicatorColor(getResources().getColor(R.color.text_selected));
        // Binds the tabs to the pager using the same titles and fragment list the adapter uses.
        time_choice.setViewPager(time_pager, mTitles, this, mFragmentss);
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_right_text.setOnClickListener(this);
        // Both tab callbacks are empty, so tab changes act only through the ViewPager binding.
        time_choice.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Serves pages directly from mFragmentss and titles from mTitles; a position is valid only
     * when it is below the size of both.
     */
    private class MyOilAnalysesPagerAdapter extends FragmentPagerAdapter {
        public MyOilAnalysesPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentss.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentss.get(position);
        }
    }

    /**
     * A num of 0 or less hides the badge on tab postion; any positive num is shown as the count.
     */
    public void setMsgNum(int postion, int num) {
        if (num < 1) {
            time_choice.hideMsg(postion);
        } else {
            time_choice.showMsg(postion, num);
        }
    }
}
