/*
 * Adds nothing of its own: the FragmentManager and the fragment list go straight to
 * HomeFragmentPagerAdapter, which handles all the paging.
 */
package com.elvinix.memenu.authorization.add;

import androidx.fragment.app.FragmentManager;

import com.elvinix.base.BaseFragment;
import com.elvinix.home.HomeFragmentPagerAdapter;

import java.util.List;

/**
 * 添加授权与转让两页，每页一个 fragment，按列表顺序
 */
public class AuthPagerAdapter extends HomeFragmentPagerAdapter {

    public AuthPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm, fragmentList);
    }
}
