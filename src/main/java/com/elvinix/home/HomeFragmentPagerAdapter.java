package com.elvinix.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.base.BaseFragment;

import java.util.List;

/**
 * One page per fragment, in list order. The list is kept by reference, so pages the caller adds
 * before setAdapter are shown.
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
