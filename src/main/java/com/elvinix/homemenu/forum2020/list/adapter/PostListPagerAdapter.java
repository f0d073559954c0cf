/*
 * Supplies a pager with a fixed list of fragments and builds a custom tab view for each page. Tab
 * titles come from a parallel topic list read at the same index, so that list needs at least as
 * many entries as there are fragments. formatBadgeNumber is a static helper that turns a count
 * into badge text.
 */
package com.elvinix.homemenu.forum2020.list.adapter;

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
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;

import java.util.List;

public class PostListPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<BaseFragment> mFragmentList;
    private List<SelectTopicBean> mBadgeCountList;

    public PostListPagerAdapter(Context context, List<BaseFragment> fragments, List<SelectTopicBean> postTypeBeanList, FragmentManager fm) {
        super(fm);
        this.mContext=context;
        this.mFragmentList = fragments;
        this.mBadgeCountList = postTypeBeanList;
    }

    /**
     * Maps a count to badge text: zero or negative gives an empty string, 1 to 99 gives the number
     * itself, and 100 or more gives the cap; for example, 5 gives "5" and 250 gives "99+".
     */
    public static String formatBadgeNumber(int i) {
        if (i <= 0) {
            return "";
        } else if (i < 100) {
            return Integer.toString(i);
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
        // The page count comes from the fragment list alone; the topic list is not consulted.
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    public View getTabItemView(int position) {
        // Inflated with a null parent, so the root's XML layout params are not applied until the
        // tab host attaches the view; every call creates a new view.
        View tabTwo = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_2020_item, null);
        TextView tabTitle = (TextView) tabTwo.findViewById(R.id.tv_tab_text);
        tabTitle.setText(mBadgeCountList.get(position).getTopicName());
        TextView tabBadge = (TextView) tabTwo.findViewById(R.id.tv_tab_badge);

        return tabTwo;
    }

    /**
     * Always reports pages as changed so they are recreated on refresh.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
