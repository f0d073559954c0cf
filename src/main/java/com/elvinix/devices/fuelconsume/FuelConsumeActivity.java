/*
 * Shows a device's fuel-consumption reports as five pages (day, week, month, half-year, year) in a
 * pager, with a row of five tab labels that switch the page and highlight the chosen tab. initView
 * binds the views and marks the day tab as selected. initData reads the device id and an optional
 * date from the launching Intent and builds the pager; it uses vpContent, so initView must have
 * run first. All five fragments share one argument Bundle, so each sees the same device and start
 * date. The share icon screenshots the activity and opens a share dialog, but only when WeChat is
 * installed and storage permission is granted.
 */
package com.elvinix.devices.fuelconsume;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.fuelconsume.fragment.DayFuelConsumeFragment;
import com.elvinix.devices.fuelconsume.fragment.HalfYearFuelConsumeFragment;
import com.elvinix.devices.fuelconsume.fragment.MonthFuelConsumeFragment;
import com.elvinix.devices.fuelconsume.fragment.WeekFuelConsumeFragment;
import com.elvinix.devices.fuelconsume.fragment.YearFuelConsumeFragment;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.AutoHeightScrollViewPager;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FuelConsumeActivity extends BaseActivity {

    /**
     * Device id read from the Intent extra "mac_id". It is passed to the fragments under the key
     * "macid" and reported in tracking as "deviceNo".
     */
    private String macid;
    /**
     * Optional date from the "dateStr" extra. It is null when the extra is absent, and then the
     * key is left out of the fragment Bundle.
     */
    private String mDateStr;
    private TextView tv_day,tv_week,tv_month,tv_half_year,tv_year;
    private DayFuelConsumeFragment mDayFuelConsumeFragment;
    private WeekFuelConsumeFragment mWeekFuelConsumeFragment;
    private MonthFuelConsumeFragment mMonthFuelConsumeFragment;
    private HalfYearFuelConsumeFragment mHalfYearFuelConsumeFragment;
    private YearFuelConsumeFragment mYearFuelConsumeFragment;
    /**
     * List order sets the page index that refreshButtonState uses: 0 day, 1 week, 2 month, 3
     * half-year, 4 year.
     */
    private List<BaseLazyFragment> mFragmentList;
    private FuelConsumePagerAdapter mViewPagerAdapter;
    private AutoHeightScrollViewPager vpContent;
    private LinearLayout ll_title;
    private ScrollView scroll_view;

    private ImageView iv_share;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fuel_consume);
        // The toolbar title text depends on EVIUtils.isTest().
        initToolbar(EVIUtils.isTest()?"历史油耗与工作量":"历史油耗");
        // The share icon reuses the toolbar's right-hand image view, which is shown and made
        // clickable here.
        iv_share = (ImageView) getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.drawable.selector_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setClickable(true);

        tv_day = (TextView) getView(R.id.tv_day);
        tv_week = (TextView) getView(R.id.tv_week);
        tv_month = (TextView) getView(R.id.tv_month);
        tv_half_year = (TextView) getView(R.id.tv_half_year);
        tv_year = (TextView) getView(R.id.tv_year);
        // The day tab starts highlighted to match the pager's first page, index 0. Later changes
        // go through refreshButtonState.
        tv_day.setBackgroundResource(R.drawable.bg_red_fuel_consume_button);
        tv_day.setTextColor(getResources().getColor(R.color.md_white));
        vpContent = (AutoHeightScrollViewPager) getView(R.id.vp_content);
        ll_title = (LinearLayout) getView(R.id.ll_title);
        scroll_view = (ScrollView) getView(R.id.scroll_view);

        // The day-report event is logged on open because the day page shows first; tapping the day
        // tab logs the same event again.
        StatService.onEvent(this, "V9_Fuel_Device_Rep_Day", "油耗-历史油耗-日报", 1);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is missing, so macid can be null from here
        // on.
        macid = getIntent().getStringExtra("mac_id");
        mDateStr = getIntent().getStringExtra("dateStr");
        initViewPager();
    }

    @Override
    protected void setListener() {
        // The tab labels use the activity itself as listener, so their taps arrive in
        // onClick(View). The share icon gets its own lambda below.
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_half_year.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        iv_share.setOnClickListener(v -> {
            // The enter/exit tracking calls wrap the handler in try/finally, so exit and click
            // tracking still run if the WeChat check or the permission request throws.
            com.dynatrace.android.callback.Callback.onClick_enter(v);
            try{
                // Without WeChat only a toast is shown. When permission is denied, onDenied is
                // empty, so nothing happens.
                if (WeChatShare.isWeChatInstalled()){
                    requestStoragePermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> grantedPermission, boolean isAllGranted) {
                            share();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission, boolean isNoAsk) {
                        }
                    });
                }else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
            }finally {
                com.dynatrace.android.callback.Callback.onClick_exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Captures the current activity as a Bitmap and passes it to the dialog's shareBitmapNoSound.
     * It is called only from the permission-granted callback.
     */
    private void share(){

        ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(FuelConsumeActivity.this);
        shareWeChatDialog.shareBitmapNoSound( ScreenUtil.shotActivity(FuelConsumeActivity.this));
    }

    /**
     * Builds the five fragments and gives every one the same Bundle instance. Arguments are set
     * before the adapter hands the fragments to the FragmentManager.
     */
    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mDayFuelConsumeFragment = new DayFuelConsumeFragment();
        mWeekFuelConsumeFragment = new WeekFuelConsumeFragment();
        mMonthFuelConsumeFragment = new MonthFuelConsumeFragment();
        mHalfYearFuelConsumeFragment = new HalfYearFuelConsumeFragment();
        mYearFuelConsumeFragment = new YearFuelConsumeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("macid",macid );
        if (mDateStr != null) {
            bundle.putString("dateStr",mDateStr );
        }
        mDayFuelConsumeFragment.setArguments(bundle);
        mWeekFuelConsumeFragment.setArguments(bundle);
        mMonthFuelConsumeFragment.setArguments(bundle);
        mHalfYearFuelConsumeFragment.setArguments(bundle);
        mYearFuelConsumeFragment.setArguments(bundle);
        mFragmentList.add(mDayFuelConsumeFragment);
        mFragmentList.add(mWeekFuelConsumeFragment);
        mFragmentList.add(mMonthFuelConsumeFragment);
        mFragmentList.add(mHalfYearFuelConsumeFragment);
        mFragmentList.add(mYearFuelConsumeFragment);
        mViewPagerAdapter = new FuelConsumePagerAdapter(getSupportFragmentManager(), mFragmentList);
        vpContent.setAdapter(mViewPagerAdapter);
        // With five fragments the limit is 5 - 1 = 4, which keeps every other page alive beside
        // the visible one, so switching tabs does not rebuild a page.
        vpContent.setOffscreenPageLimit(mFragmentList.size() - 1);
    }

    @Override
    public void onClick(View v) {
        com.dynatrace.android.callback.Callback.onClick_enter(v);
        try {
            if (v.getId() == R.id.tv_day) {
                StatService.onEvent(this, "V9_Fuel_Device_Rep_Day", "油耗-历史油耗-日报", 1);
                refreshButtonState(0);
            } else if (v.getId() == R.id.tv_week) {
                StatService.onEvent(this, "V9_Fuel_Device_Rep_Week", "油耗-历史油耗-周报", 1);
                refreshButtonState(1);
            } else if (v.getId() == R.id.tv_month) {
                StatService.onEvent(this, "V9_Fuel_Device_Rep_Month", "油耗-历史油耗-月报", 1);
                refreshButtonState(2);
            } else if (v.getId() == R.id.tv_half_year) {
                StatService.onEvent(this, "V9_Fuel_Device_Rep_Half_Year", "油耗-历史油耗-半年报", 1);
                refreshButtonState(3);
            } else if (v.getId() == R.id.tv_year) {
                StatService.onEvent(this, "V9_Fuel_Device_Rep_Year", "油耗-历史油耗-年报", 1);
                refreshButtonState(4);
            } else if (v.getId() == R.id.iv_toolbar_right) {
                if (WeChatShare.isWeChatInstalled()){
                    requestStoragePermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> grantedPermission, boolean isAllGranted) {

                            Bitmap bitmap = ScreenUtil.shotActivity(FuelConsumeActivity.this);
                            ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(FuelConsumeActivity.this);
                            shareWeChatDialog.shareBitmapNoSound(bitmap);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission, boolean isNoAsk) {
                        }
                    });
                }else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Moves the pager to index, then restyles all five tabs: red background and white text on the
     * selected tab, grey background and #333333 text on the rest. For example, index 2 highlights
     * only the month tab.
     */
    private void refreshButtonState(int index) {
        vpContent.setCurrentItem(index);
        tv_day.setBackgroundResource(index == 0 ? R.drawable.bg_red_fuel_consume_button : R.drawable.bg_grey_fuel_consume_button);
        tv_day.setTextColor(index == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));

        tv_week.setBackgroundResource(index == 1 ? R.drawable.bg_red_fuel_consume_button : R.drawable.bg_grey_fuel_consume_button);
        tv_week.setTextColor(index == 1 ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));

        tv_month.setBackgroundResource(index == 2 ? R.drawable.bg_red_fuel_consume_button : R.drawable.bg_grey_fuel_consume_button);
        tv_month.setTextColor(index == 2 ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));

        tv_half_year.setBackgroundResource(index == 3 ? R.drawable.bg_red_fuel_consume_button : R.drawable.bg_grey_fuel_consume_button);
        tv_half_year.setTextColor(index == 3 ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));

        tv_year.setBackgroundResource(index == 4 ? R.drawable.bg_red_fuel_consume_button : R.drawable.bg_grey_fuel_consume_button);
        tv_year.setTextColor(index == 4 ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));

    }

    @Override
    public String getScreenUrl() {
        return this.getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties =new JSONObject();
        properties.put("deviceNo",macid);
        return properties;
    }
}
