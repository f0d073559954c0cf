/*
 * Feeds a FragmentPagerAdapter a caller-supplied list of fragments, one page per entry, and builds
 * custom tab views from a parallel list of topic entries that carry a name and an update count.
 * Both lists are read by the same position, so the topic list must be at least as long as the
 * fragment list for every tab view requested.
 */
package com.elvinix.homemenu.forum.home.adapter;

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
import com.elvinix.homemenu.forum.home.bean.PostTypeBean;

import java.util.List;

/**
 * 帖子列表Page
 */

public class PostListPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<BaseFragment> mFragmentList;
    private List<PostTypeBean> mBadgeCountList;

    public PostListPagerAdapter(Context context, List<BaseFragment> fragments, List<PostTypeBean> postTypeBeanList, FragmentManager fm) {
        super(fm);
        mContext = context;
        mFragmentList = fragments;
        mBadgeCountList = postTypeBeanList;
    }

    /**
     * Turns an update count into badge text: zero or less gives "", 1 to 99 give the digits, and
     * anything from 100 up gives "99+", so 42 becomes "42" and 150 becomes "99+".
     */
    public static String formatBadgeNumber(int value) {
        if (value <= 0)
            return "";

        if (value < 100)
            return Integer.toString(value);
        else
            return "99+";
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    public View getTabItemView(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_item, null);
        TextView tv_tab_text = (TextView) view.findViewById(R.id.tv_tab_text);
        tv_tab_text.setText(mBadgeCountList.get(position).getTopicName());

        TextView tv_tab_badge = (TextView) view.findViewById(R.id.tv_tab_badge);
        // A count below 1 hides the badge instead of showing the empty text that formatBadgeNumber
        // would return.
        if (mBadgeCountList.get(position).getUpdateNum() < 1) {
            tv_tab_badge.setVisibility(View.GONE);
        } else {
            tv_tab_badge.setText(formatBadgeNumber(mBadgeCountList.get(position).getUpdateNum()));
        }
        return view;
    }

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as gone on
     * notifyDataSetChanged, so pages are rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
