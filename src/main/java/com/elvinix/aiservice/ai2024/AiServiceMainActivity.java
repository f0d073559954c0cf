/*
 * Builds a two-tab AI service screen where a tab strip and a swipeable pager stay in sync. The
 * chat page is created from the launching intent's extras, and the history page follows it. Header
 * icons go back, open a help page, or open a stored customer-service page in ReactWebViewActivity.
 * Other code can call switchToAiSearch to jump to the chat page and run a question there. The
 * window is set to draw behind a transparent, light status bar.
 */
package com.elvinix.aiservice.ai2024;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.history.bean.TabEntity;
import com.elvinix.http.URL_V3;
import com.elvinix.util.StringUtils;
import com.elvinix.web.ReactWebViewActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Map;

public class AiServiceMainActivity extends BaseActivity {
    private CommonTabLayout ctl_ai;
    private ViewPager vg_ai_pager;
    /**
     * Holds the pager's pages in order: index 0 is the chat fragment and index 1 is the history
     * fragment. switchToAiSearch relies on index 0 being the chat fragment.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private MyPagerAdapter mPagerAdapter;
    /**
     * The length of this array sets how many tabs are built, so it must not be longer than the
     * icon array or the fragment list, or indexing will fail.
     */
    private final String[] mTitles = {
            "对话", "历史"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private AppCompatImageView iv_back_icon, iv_help_icon,iv_group_service;
    /**
     * Re-read from Hawk on every tap of the group-service icon, so a value saved later is picked
     * up without restarting the screen.
     */
    private Map<String, String> onlineServiceBean;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ai_service_main);
        // The same icon is passed as both the selected and the unselected image, so only the tab
        // text shows which tab is current.
        int[] mIconUnselectIds = {
                R.mipmap.upgrade_ic_home_unselected, R.mipmap.upgrade_ic_home_unselected};
        ctl_ai = getView(R.id.ctl_ai);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconUnselectIds[i], mIconUnselectIds[i]));
        }

        vg_ai_pager = getView(R.id.vg_ai_pager);
        // Extras that are absent arrive as false for the two flags and as null for orderNo,
        // serialNo and faultDesc.
        fragmentList.add(AiServiceNewFragment.Instance(getIntent().getBooleanExtra("searchIntelligentCase",false),
                getIntent().getStringExtra("orderNo"),
                getIntent().getStringExtra("serialNo"),
                getIntent().getStringExtra("faultDesc"),
                getIntent().getBooleanExtra("fromUni",false)));
        fragmentList.add(new AiServiceHistoryFragment());

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vg_ai_pager.setAdapter(mPagerAdapter);
        // This runs after the loop has filled mTabEntities, so the strip gets both entries.
        ctl_ai.setTabData(mTabEntities);
        ctl_ai.setTextsize(16);
        // Tapping a tab moves the pager, and the page listener below moves the tab back when the
        // user swipes, keeping the two in step in both directions.
        ctl_ai.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vg_ai_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vg_ai_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ctl_ai.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        iv_back_icon = getView(R.id.iv_back_icon);
        iv_help_icon = getView(R.id.iv_help_icon);
        iv_group_service = getView(R.id.iv_group_service);
        iv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_help_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent act = new Intent(AiServiceMainActivity.this, ReactWebViewActivity.class);
                act.putExtra("home_item_url",
                        URL_V3.REACTJS_WEB_DOMAIN + "guide/AIGuide");
                act.putExtra("home_item_title", "帮助提醒");
                startActivity(act);
            }
        });

        iv_group_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "1" entry of the stored map is used as the page address; if the map or
                // that entry is missing or empty, the tap does nothing.
                onlineServiceBean = Hawk.get("group_customer_service");
                if (onlineServiceBean != null && !StringUtils.isEmpty(onlineServiceBean.get("1"))) {
                    String onlineServiceUrl = onlineServiceBean.get("1");
                    Intent act = new Intent(AiServiceMainActivity.this, ReactWebViewActivity.class);
                    act.putExtra("home_item_url", onlineServiceUrl);
                    act.putExtra("home_item_title", "在线客服");
                    startActivity(act);
                }
            }
        });

        // Passing true keeps the status bar visible: content is laid out under it, and dark icons
        // sit on a transparent background.
        setFullscreen(true);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 2 here; each position must also have a title in mTitles, because
            // getPageTitle indexes that array directly.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the fragment manager hands back its own instance, so keep the list
            // pointing at the fragment that is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }
    }

    /**
     * Sets the tab strip and the pager separately because setCurrentTab does not fire onTabSelect.
     * The cast works because index 0 always holds the chat fragment, and instantiateItem keeps it
     * pointing at the attached instance.
     */
    public void switchToAiSearch(String question) {
        ctl_ai.setCurrentTab(0);
        vg_ai_pager.setCurrentItem(0);
        ((AiServiceNewFragment) fragmentList.get(0)).doAISearch(question);
    }

    /**
     * 全屏显示：改变状态栏的显示方式，状态栏使用浅色背景样式
     */
    public void setFullscreen(boolean isShowStatusBar) {
        int LAYOUT = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int FULLSCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN;
        int LIGHT_STATUS_BAR = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // For example, true gives only LAYOUT, while false adds FULLSCREEN, which also hides the
        // status bar.
        int MODE = isShowStatusBar ? LAYOUT : (LAYOUT | FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(MODE | LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
     * transparent bar colours take effect. Any exception, such as one from a missing support
     * action bar, is only printed, and the calls after it are skipped.
     */
    public void setWindowStatusBarColor() {
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            getSupportActionBar().hide();
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
