package com.elvinix.homemenu.forum2020.userInfo.notice.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.base.BaseFragment;
import com.elvinix.homemenu.forum2020.userInfo.notice.bean.NoticeBean;

import java.util.List;

/**
 * Pages of the notice list. The fragment list and the notice list are parallel: entry i of
 * mNoticeList names the tab of page i.
 */
public class NoticeListPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<BaseFragment> mFragmentList;
    private List<NoticeBean> mNoticeList;

    public NoticeListPagerAdapter(Context context, List<BaseFragment> fragments, List<NoticeBean> noticeList, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = fragments;
        this.mNoticeList = noticeList;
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
        return mNoticeList.get(position).getNoticeName();
    }
}
