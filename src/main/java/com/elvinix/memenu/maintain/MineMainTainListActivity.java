/*
 * Hosts three MainTainFragment pages, built with types 1, 2 and 3, in a ViewPager under three
 * clickable header tabs, and opens on a page chosen from the role groups stored under
 * "user_config" in Hawk. Header clicks and swipes both move the pager, and onPageSelected then
 * recolors the tab labels and clears the shown page's filter. The toolbar search icon starts
 * SearchActivity for a result, and the returned "SEARCH_CONTENT" text becomes the filter of the
 * page that is current when the result arrives.
 */
package com.elvinix.memenu.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.home.HomeFragmentPagerAdapter;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 售后
 */
public class MineMainTainListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code that onActivityResult matches to recognise the search result.
     */
    private  static  final  int  REQUEST_CODE_SEARCH_DEVICE = 102;
    private TextView tx_aType;
    private TextView tx_cType;
    private TextView tx_fType;
    private LinearLayout layout_cer;
    private LinearLayout layout_auth;
    private LinearLayout layout_focus;
    private ImageView iv_toolbar_right;
    private ViewPager viewPager;
    private HomeFragmentPagerAdapter fragmentPagerAdapter;
    private List<BaseFragment> fragmentList;

    @Override
    protected void initView() {
        setContentView(R.layout.act_maintain_list);
        initToolbar(R.string.mt_toolbar_title);
        tx_aType = (TextView) getView(R.id.device_tx_aType);
        tx_cType = (TextView) getView(R.id.device_tx_cType);
        tx_fType = (TextView) getView(R.id.device_tx_fType);
        layout_auth = (LinearLayout) getView(R.id.layout_auth);
        layout_cer = (LinearLayout) getView(R.id.layout_cer);
        layout_focus = (LinearLayout) getView(R.id.layout_focus);
        viewPager = (ViewPager) getView(R.id.device_pager);

        iv_toolbar_right = (ImageView) getView(R.id.iv_toolbar_right);
        iv_toolbar_right.setImageResource(R.mipmap.upgrade_ic_search);
        iv_toolbar_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The order added below fixes the page indices used by onClick, setBackground and
        // backPosition: index 0 is type 1, index 1 is type 2 and index 2 is type 3.
        MainTainFragment oneFragment = MainTainFragment.Instance(1);
        MainTainFragment twoFragment = MainTainFragment.Instance(2);
        MainTainFragment threeFragment = MainTainFragment.Instance(3);

        fragmentList = new ArrayList<>();
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        fragmentList.add(threeFragment);

        fragmentPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // Keeps one page on each side of the current one alive, so with three pages the middle
        // page holds all of them in memory.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        // When the start index is 0 the pager is already there and onPageSelected is not fired, so
        // the tab colors are also set directly on the next line.
        viewPager.setCurrentItem(backPosition());
        setBackground(backPosition());

    }

    @Override
    protected void setListener() {
        super.setListener();
        layout_focus.setOnClickListener(this);
        layout_cer.setOnClickListener(this);
        layout_auth.setOnClickListener(this);
        iv_toolbar_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Header layouts map to pages as layout_cer to 0, layout_auth to 1 and layout_focus to 2,
        // matching the label colors set in setBackground.
        if (id == R.id.layout_cer) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.layout_auth) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.layout_focus) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.iv_toolbar_right) {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            intent.setClass(this, SearchActivity.class);
            // The extras "showFilter" 0 and "searchType" 1 are passed as they stand to
            // SearchActivity; the empty Bundle adds nothing.
            intent.putExtra("showFilter", 0);
            intent.putExtra("searchType", 1);
            intent.putExtras(mBundle);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs for tab clicks as well as swipes, since onClick also changes pages through the pager.
     */
    @Override
    public void onPageSelected(int position) {
        setBackground(position);
        clearFiler();
    }


    /**
     * Sets the filter of the page now shown to an empty string whenever a page is selected.
     */
    private void clearFiler(){
        for (int i = 0; i < fragmentList.size(); i++) {
            ((MainTainFragment)fragmentList.get(viewPager.getCurrentItem())).setFilter("");
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search request is handled, and only when result data came back.
        if (requestCode == REQUEST_CODE_SEARCH_DEVICE && data != null) {
            ((MainTainFragment) fragmentList.get(viewPager.getCurrentItem())).setFilter(data.getStringExtra("SEARCH_CONTENT"));
        }
    }

    /**
     * Resets all three labels to grey, then marks the selected page in red: 0 marks tx_cType, 1
     * tx_aType, 2 tx_fType; any other index leaves all three grey.
     */
    void setBackground(int position) {
        tx_aType.setTextColor(getResources().getColor(R.color.color_text_666));
        tx_cType.setTextColor(getResources().getColor(R.color.color_text_666));
        tx_fType.setTextColor(getResources().getColor(R.color.color_text_666));

        switch (position) {
            case 0:
                tx_cType.setTextColor(getResources().getColor(R.color.important_red));

                break;
            case 1:
                tx_aType.setTextColor(getResources().getColor(R.color.important_red));
                break;
            case 2:
                tx_fType.setTextColor(getResources().getColor(R.color.important_red));
                break;
            default:
                break;
        }
    }

    /**
     * Collects the distinct role_group_id values of the stored roles into a set, so duplicates
     * count once; a missing config or empty role list leaves the set empty.
     */
    private int backPosition() {
        UserConfigBean userConfig = Hawk.get("user_config");
        Set<Integer> roleGroup = new HashSet<>();
        if (userConfig != null && userConfig.getListRole() != null && userConfig.getListRole().size() > 0) {
            List<UserRoleBean> listRole = userConfig.getListRole();
            for (UserRoleBean userRoleBean : listRole){
                roleGroup.add(userRoleBean.getRole_group_id());
            }
        }

        // With exactly one group, group 1 gives page 0, group 0 or 2 gives page 1, and any other
        // single group gives page 2, so {3} returns 2.
        if(roleGroup.size()==1){
            if(roleGroup.contains(1)){
                return 0;
            }else if(!roleGroup.contains(0)&&!roleGroup.contains(2)){
                return 2;
            }else{
                return 1;
            }
        }else{

            // With no groups or several, a set holding 1 gives 0, then 2 together with 3 gives 1,
            // then 5 gives 2, otherwise 0; so {2, 3, 5} returns 1 and an empty set returns 0.
            if(roleGroup.contains(1)){
                return 0;
            }else if(roleGroup.contains(2)&&roleGroup.contains(3)){
                return 1;
            }else if (roleGroup.contains(5)){
                return 2;
            }else{
                return 0;
            }
        }

    }
}
