/*
 * Supplies a ViewPager with fragments from a list given at construction, taking page titles from a
 * parallel list of strings.
 */
package com.elvinix.me.selfservice.operation.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.base.BaseFragment;

import java.util.List;

/**
 * 每页一个 fragment，按列表顺序；页标题取 titleList 中相同下标的一项
 */
public class OperationListPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;
    private List<String> mTitleList;

    public OperationListPagerAdapter(Context context, List<BaseFragment> fragmentList, List<String> titleList, @NonNull FragmentManager fm) {
        super(fm);
        // Both lists are kept by reference and not copied, so later changes to the caller's lists
        // are seen by the adapter.
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragment list, so titleList must be at least as long; for
        // example, three fragments with two titles throws IndexOutOfBoundsException at position 2.
        return mTitleList.get(position);
    }
}
