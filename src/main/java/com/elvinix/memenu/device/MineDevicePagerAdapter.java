/*
 * Adds nothing to HomeFragmentPagerAdapter and only hands the fragment manager and page list to
 * it, so all paging behaviour comes from the parent.
 */
package com.elvinix.memenu.device;

import androidx.fragment.app.FragmentManager;

import com.elvinix.base.BaseFragment;
import com.elvinix.home.HomeFragmentPagerAdapter;

import java.util.List;

/**
 * 设备列表的各页，每页一个 fragment，按列表顺序
 */
public class MineDevicePagerAdapter extends HomeFragmentPagerAdapter {

    public MineDevicePagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm, fragmentList);
    }
}
