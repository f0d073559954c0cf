/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, and builds a custom
 * tab view for each position from a parallel string array. getItemPosition returns POSITION_NONE,
 * so a data-set change makes the pager treat every page as changed.
 */
package com.elvinix.me.bill.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;

import java.util.List;

public class BillListPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;
    private String[] mBadgeCountList;
    private Context mContext;

    /**
     * postTypeBeanList is stored as the per-tab text and must have at least as many entries as
     * fragmentList.
     */
    public BillListPagerAdapter(@NonNull Context context, List<BaseFragment> fragmentList, String[] postTypeBeanList, @NonNull FragmentManager fm) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = fragmentList;
        this.mBadgeCountList = postTypeBeanList;
    }

    /**
     * 格式化角标值
     */
    public static String formatBadgeNumber(int number) {
        if (number <= 0) {
            return "";
        } else if (number < 100) {
            return Integer.toString(number);
        } else {
            return "99+";
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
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

    public View getTabItemView(int position) {
        // Inflated without a parent, so the caller is expected to attach the view, e.g. as a
        // custom tab view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_2020_item, null);
        TextView textView = view.findViewById(R.id.tv_tab_text);
        textView.setText(mBadgeCountList[position]);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged the pager drops and re-creates all current pages instead of
        // keeping them.
        return POSITION_NONE;
    }
}
