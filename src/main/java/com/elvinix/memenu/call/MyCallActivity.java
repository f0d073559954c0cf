/*
 * Hosts three CallOrderFragment tabs in a ViewPager, for machine classes 1, 2 and 3 in that order,
 * with three header layouts that jump to a page and three labels that mark the selected one. At
 * start the page chosen by backPosition from the user's stored role groups is selected and
 * highlighted; later page changes re-highlight through onPageSelected. The header mapping does not
 * follow label names: layout_cer opens page 0, layout_auth page 1 and layout_focus page 2, and
 * setBackground marks tx_cType, tx_aType and tx_fType for those pages.
 */
package com.elvinix.memenu.call;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.home.HomeFragmentPagerAdapter;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 未完成工单列表
 */

public class MyCallActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView tx_aType, tx_cType, tx_fType;
    private ViewPager viewPager;
    private LinearLayout layout_auth, layout_cer, layout_focus;
    private List<BaseFragment> fragmentList;
    private HomeFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_mine_invation);
        initToolbar(R.string.mi_toolbar_title);

        tx_aType = getView(R.id.device_tx_aType);
        tx_cType = getView(R.id.device_tx_cType);
        tx_fType = getView(R.id.device_tx_fType);
        layout_auth = getView(R.id.layout_auth);
        layout_cer = getView(R.id.layout_cer);
        layout_focus = getView(R.id.layout_focus);
        viewPager = getView(R.id.invation_pager);


    }

    @Override
    protected void initData() {
        // Page index is machine class minus one: page 0 shows class 1, page 1 class 2, page 2
        // class 3.
        CallOrderFragment mNFragment = CallOrderFragment.Instance(1);
        CallOrderFragment mWFragment = CallOrderFragment.Instance(2);
        CallOrderFragment mFFragment = CallOrderFragment.Instance(3);
        fragmentList = new ArrayList<>();
        fragmentList.add(mNFragment);
        fragmentList.add(mWFragment);
        fragmentList.add(mFFragment);
        fragmentPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // setCurrentItem(0) on a new pager does not fire onPageSelected, so the label colour is
        // set explicitly as well.
        viewPager.setCurrentItem(backPosition());
        setBackground(backPosition());
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the click listener; onClick passes each click to BaseActivity
        // first, then maps the three header ids to pages.
        layout_focus.setOnClickListener(this);
        layout_cer.setOnClickListener(this);
        layout_auth.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.layout_cer) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.layout_auth) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.layout_focus) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setBackground(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    void setBackground(int position) {
        // All three labels go grey first so that only the selected one turns red; a position
        // outside 0 to 2 leaves all grey.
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

    /*
     * 根据用户角色组选择默认显示的页面
     */
    private int backPosition() {
        // Role group ids go into a set, so a group held through several roles counts once.
        UserConfigBean configBean = Hawk.get("user_config");
        Set<Integer> set = new HashSet<>();
        if (configBean != null && configBean.getListRole() != null && configBean.getListRole().size() > 0)
            for (UserRoleBean mUserRoleBean : configBean.getListRole()) {
                set.add(mUserRoleBean.getRole_group_id());
            }
        int size = set.size();
        // With one group: group 1 opens page 0, group 0 or 2 opens page 1, and any other single
        // group, such as 4, opens page 2.
        if (size == 1) {
            if (set.contains(1)) {
                return 0;
            } else {
                if (set.contains(0) || set.contains(2))
                    return 1;
                else
                    return 2;
            }
        } else {
            // With none or several groups: any set holding 1 opens page 0, for example {1, 3};
            // otherwise {2, 3} opens page 1 and a set with 5, such as {3, 5}, opens page 2.
            if (set.contains(1)) {
                return 0;
            } else {
                if (set.contains(2) && set.contains(3)) {
                    return 1;
                } else {
                    if (set.contains(5)) {
                        return 2;
                    } else {
                        // Everything else falls back to page 0, including a missing config, which
                        // leaves the set empty, and {3, 4}.
                        return 0;
                    }
                }
            }
        }
    }
}
