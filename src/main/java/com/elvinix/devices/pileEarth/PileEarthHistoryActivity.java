/*
 * A two-page screen showing week and month history for one device, with tab headers and a share
 * button. initData reads the device from the intent extras and passes it to both fragments, which
 * sit in a ViewPager. Each page change, whether from a tab click or a swipe, reaches setBackground
 * through onPageSelected and recolours the tabs. Sharing takes a screenshot of the activity. It
 * needs WeChat to be installed and storage permission to be granted, and a toast tells the user
 * when the app is missing.
 */
package com.elvinix.devices.pileEarth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.device.MineDevicePagerAdapter;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.ToastUtils;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PileEarthHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Taken from the intent extra "deviceBean"; the same object goes to both fragments.
     */
    protected MachineData deviceBean;

    // 选项卡
    private LinearLayout ll_week_report, ll_month_report;
    private TextView tv_week_report, tv_month_report;
    // 中间页面
    private ViewPager viewPager;
    /**
     * List order sets the page indices: 0 is week and 1 is month. onClick and setBackground rely
     * on these indices.
     */
    private List<BaseFragment> fragmentList;
    private MineDevicePagerAdapter fragmentPagerAdapter;
    private ImageView iv_share;

    @Override
    protected void initView() {
        setContentView(R.layout.act_pile_earth);
        initToolbar();
        tv_week_report = (TextView) getView(R.id.tv_week_report);
        tv_month_report = (TextView) getView(R.id.tv_month_report);

        ll_week_report = (LinearLayout) getView(R.id.ll_week_report);
        ll_month_report = (LinearLayout) getView(R.id.ll_month_report);
        viewPager = (ViewPager) getView(R.id.device_pager);
        // The toolbar's right-hand image is reused as the share button.
        iv_share = (ImageView) getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.drawable.selector_share);
        iv_share.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // 设置数据包
        Intent intent = getIntent();
        // Requires the starting intent to carry extras with this key; with no extras, getExtras
        // returns null and this line throws.
        deviceBean = (MachineData) intent.getExtras().getSerializable("deviceBean");
        // create fragment
        WeekHistoryFragment fragment1 = WeekHistoryFragment.Instance(deviceBean);
        MonthHistoryFragment fragment2 = MonthHistoryFragment.Instance(deviceBean);
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        // create fragment pager adapter
        fragmentPagerAdapter = new MineDevicePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // With two pages, a limit of 1 keeps both fragments alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(1);
        //设置默认选中首页
        viewPager.addOnPageChangeListener(this);
        // Adding the listener does not call onPageSelected for the starting page, so the tabs are
        // coloured here for page 0.
        setBackground(0);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();

        ll_week_report.setOnClickListener(this);
        ll_month_report.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            // The base class handles the click first, then this class checks its own views.
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.ll_week_report) {                    //周报
                viewPager.setCurrentItem(0);
            } else if (id == R.id.ll_month_report) {            //月报
                viewPager.setCurrentItem(1);
            } else if (id == R.id.iv_toolbar_right) {     // 分享
                if (WeChatShare.isWeChatInstalled()) {
                    // share runs only after the storage permission callback reports a grant; a
                    // denial does nothing.
                    requestStoragePermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissionsList, boolean isAllGranted) {
                            share();
                        }

                        @Override
                        public void onDenied(List<String> permissionsList, boolean isAllDeniedAndNeverAskAgain) {

                        }
                    });
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void share() {
        // Captures the activity as a bitmap, which is then handed to the share dialog.
        Bitmap shareBitmap = ScreenUtil.shotActivity(PileEarthHistoryActivity.this);
        ShareWeChatDialog deviceDialog = new ShareWeChatDialog(this);
        deviceDialog.shareBitmapNoSound(shareBitmap);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        Callback.onPageSelected_enter(i);
        try {
            setBackground(i);
        } finally {
            Callback.onPageSelected_exit();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Resets both tabs to white text on a white background, then colours the chosen one. For
     * position 1, the month tab gets a red background with white text, and the week tab gets red
     * text on white. Positions other than 0 and 1 leave both tabs white.
     */
    void setBackground(int position) {
        tv_week_report.setTextColor(getResources().getColor(R.color.md_white));
        tv_month_report.setTextColor(getResources().getColor(R.color.md_white));

        ll_week_report.setBackgroundColor(getResources().getColor(R.color.md_white));
        ll_month_report.setBackgroundColor(getResources().getColor(R.color.md_white));

        switch (position) {
            case 0://周报
                tv_month_report.setTextColor(getResources().getColor(R.color.important_red));
                ll_week_report.setBackgroundColor(getResources().getColor(R.color.important_red));
                break;

            case 1://月报
                tv_week_report.setTextColor(getResources().getColor(R.color.important_red));
                ll_month_report.setBackgroundColor(getResources().getColor(R.color.important_red));
                break;
        }
    }
}
