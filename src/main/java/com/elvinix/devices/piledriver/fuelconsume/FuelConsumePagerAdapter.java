/*
 * Serves a fixed list of prebuilt fuel consumption fragments to a ViewPager, one page per list
 * entry.
 */
package com.elvinix.devices.piledriver.fuelconsume;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elvinix.devices.piledriver.fuelconsume.fragment.BaseFuelConsumeFragment;

import java.util.List;

public class FuelConsumePagerAdapter extends FragmentPagerAdapter {

    private List<BaseFuelConsumeFragment> mFragmentList;

    public FuelConsumePagerAdapter(FragmentManager fragmentManager, List<BaseFuelConsumeFragment> fragmentList) {
        super(fragmentManager);
        mFragmentList = fragmentList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the
        // position, and gets back the instance built by the activity.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as moved on notifyDataSetChanged, so it
     * rebuilds each current page.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
