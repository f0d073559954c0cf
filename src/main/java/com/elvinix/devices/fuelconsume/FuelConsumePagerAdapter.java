/*
 * Feeds a ViewPager from a caller-supplied list of lazy fragments: getItem returns the list entry
 * at the page position and getCount the list size, so page order is list order.
 */
package com.elvinix.devices.fuelconsume;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.base.BaseLazyFragment;

import java.util.List;

/**
 * Pages of the consumption screens, one fragment per period, in the order of the list.
 */
public class FuelConsumePagerAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> mFragmentList;

    public FuelConsumePagerAdapter(FragmentManager fragmentManager, List<BaseLazyFragment> fragmentList) {
        super(fragmentManager);
        // Keeps the caller's list itself, so later changes to it show only after
        // notifyDataSetChanged.
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The same list instance is handed back for a position each time it is asked for.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
