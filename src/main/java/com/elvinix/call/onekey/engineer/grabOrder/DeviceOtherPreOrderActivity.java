/*
 * Activity that shows pending pre-orders in two tabs, one for the current device and one for the
 * devices around it. It reads the device number and coordinates from the intent, builds one
 * fragment per tab in title order, and hands both to the SegmentTabLayout, which shows them in the
 * pager_pre_order container.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;

public class DeviceOtherPreOrderActivity extends BaseActivity {
    String deviceNo;
    double deviceLat;
    double deviceLon;
    private SegmentTabLayout tablayout_pre_order;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The titles are matched to mFragments by index, so their order must match the order in which
     * fragments are added in initData.
     */
    private final String[] mTitles = {
            "当前设备",
            "周边设备",
    };
    private MyPagerAdapter mPagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_other_order);
        tablayout_pre_order = (SegmentTabLayout) getView(R.id.tablayout_pre_order);
        initToolbar("一程多单包");
    }

    @Override
    protected void initData() {
        deviceNo = getIntent().getStringExtra("deviceNo");
        // A missing coordinate extra falls back to 0.0, and that value is passed on to the
        // around-device tab.
        deviceLat = getIntent().getDoubleExtra("deviceLat", 0.00);
        deviceLon = getIntent().getDoubleExtra("deviceLon", 0.00);

        mFragments.add(DeviceOwnPreOrderFragment.Instance(deviceNo));
        mFragments.add(DeviceAroundPreOrderFragment.Instance(deviceLat, deviceLon));
        try {
            tablayout_pre_order.setTabData(mTitles, DeviceOtherPreOrderActivity.this, R.id.pager_pre_order, mFragments);
        } catch (Exception e) {

        }
    }

    @Override
    protected void setListener() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is used to index mTitles, while getCount uses the size of mFragments,
            // so both must have the same length.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
