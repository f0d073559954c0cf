/*
 * Adds no behaviour: the constructor forwards the fragment manager and fragment list unchanged to
 * HomeFragmentPagerAdapter.
 */
package com.elvinix.call.engineer.engineerPersonas.adapter;

import androidx.fragment.app.FragmentManager;

import com.elvinix.base.BaseFragment;
import com.elvinix.home.HomeFragmentPagerAdapter;

import java.util.List;

/**
 * 工程师画像的月、季、年、全部四页，每页一个 fragment，按列表顺序
 */
public class EngineerPersonasPagerAdapter extends HomeFragmentPagerAdapter {

    public EngineerPersonasPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm, fragmentList);
    }
}
