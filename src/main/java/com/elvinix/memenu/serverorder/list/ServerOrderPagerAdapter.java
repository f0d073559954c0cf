/*
 * Adds nothing to HomeFragmentPagerAdapter and only hands the fragment manager and page list to
 * it, so all paging behaviour comes from the parent.
 */
package com.elvinix.memenu.serverorder.list;

import androidx.fragment.app.FragmentManager;

import com.elvinix.base.BaseFragment;
import com.elvinix.home.HomeFragmentPagerAdapter;

import java.util.List;

/**
 * 服务订单的各状态页，每页一个 fragment，按列表顺序
 */
public class ServerOrderPagerAdapter extends HomeFragmentPagerAdapter {

    public ServerOrderPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm, fragmentList);
    }
}
