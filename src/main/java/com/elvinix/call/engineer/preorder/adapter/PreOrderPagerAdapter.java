/*
 * Feeds a ViewPager with a fixed list of fragments and builds a custom tab view for each page.
 * Each tab shows a type name and an unhandled-count badge taken from the PreOrderTypeBean at the
 * same index. The two lists are matched only by position, so the bean list must be at least as
 * long as the positions asked for.
 */
package com.elvinix.call.engineer.preorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;

import java.util.List;

public class PreOrderPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragmentList;
    private List<PreOrderTypeBean> mBadgeCountList;
    private Context mContext;

    public PreOrderPagerAdapter(Context context, List<BaseFragment> fragments, List<PreOrderTypeBean> postTypeBeanList, FragmentManager fm) {
        super(fm);
        mContext = context;
        mFragmentList = fragments;
        mBadgeCountList = postTypeBeanList;
    }

    /**
     * Turns a count into badge text: 0 or -3 give "", 42 gives "42", and 100 or more give "99+".
     */
    public static String formatBadgeNumber(int count) {
        if (count <= 0) {
            return "";
        }

        if (count < 100) {
            return Integer.toString(count);
        }

        return "99+";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // PagerAdapter's default title is null, so any tab text has to come from getTabItemView.
        return super.getPageTitle(position);
    }

    public View getTabItemView(int position) {
        // The view is inflated with a null parent, so the root's layout_ attributes are not
        // applied until the tab holder adds it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_2020_item, null);
        TextView name = (TextView) view.findViewById(R.id.tv_tab_text);
        name.setText(mBadgeCountList.get(position).getPre_order_type_name());

        TextView count = (TextView) view.findViewById(R.id.tv_tab_badge);
        // The amount is a string; a missing or non-numeric one leaves the badge empty.
        try {
            // An amount of "150" is parsed to 150 and shown as "99+".
            count.setText(formatBadgeNumber(Integer.parseInt(mBadgeCountList.get(position).getPre_order_unhandled_amount())));
        } catch (NumberFormatException e) {
        }

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on each
        // notifyDataSetChanged and instantiate it again.
        return POSITION_NONE;

    }
}
