/*
 * Shows a device's electricity-consumption history as five pages (day, week, month, half year,
 * year) in a swipeable pager, with five period tabs above it and a share button in the toolbar.
 * initData reads the device's macid from the launching Intent and passes it to every page through
 * one shared Bundle, so each page queries data for that device. Tapping a tab goes through onClick
 * to refreshButtonState, which moves the pager and recolours the tabs. The share button checks
 * that WeChat is installed and asks for storage permission, then screenshots the whole activity
 * and hands the bitmap to a WeChat share dialog.
 */
package com.elvinix.devices.electronConsume;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.fuelconsume.FuelConsumePagerAdapter;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.AutoHeightScrollViewPager;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电量
 * 历史电量
 *
 */
public class ElectronConsumeActivity extends BaseActivity {


    private LinearLayout ll_title;
    /**
     * Period tabs; from day to year they stand for pager indices 0 to 4, the numbers used in
     * onClick and refreshButtonState.
     */
    private TextView tv_day, tv_week, tv_month, tv_half_year, tv_year;
    private AutoHeightScrollViewPager vpContent;
    private ImageView iv_share; //分享按钮

    /**
     * Device id read from the Intent extra "macid"; it is passed to every page and reported as
     * deviceNo for tracking, and is null if the extra is absent.
     */
    private String macid; //设备的macid

    /**
     * Holds the pages in display order; a page's position in this list is the pager index its tab
     * selects.
     */
    private List<BaseLazyFragment> mFragmentList; //fragment列表集合
    private FuelConsumePagerAdapter mViewPagerAdapter; //fragment适配器
    private DayEleConsumeFragment mDayEleConsumeFragment; //日fragment
    private WeekEleConsumeFragment mWeekEleConsumeFragment; //周fragment
    private MonthEleConsumeFragment mMonthEleConsumeFragment; //月fragment
    private HalfYearEleConsumeFragment mHalfYearEleConsumeFragment; //半年fragment
    private YearEleConsumeFragment mYearEleConsumeFragment; //年fragment
    private ScrollView scroll_view;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_electron_consume);
        initToolbar("历史电耗");

        vpContent = (AutoHeightScrollViewPager) getView(R.id.vp_content);
        ll_title = (LinearLayout) getView(R.id.ll_title);
        // The share button reuses the toolbar's right-hand image slot, which is made visible and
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

        // The day tab starts highlighted because the pager opens on page 0; a different starting
        // page would need this highlight changed to match.
        tv_day.setBackgroundResource(R.drawable.bg_red_fuel_consume_button);
        tv_day.setTextColor(getResources().getColor(R.color.md_white));
        scroll_view = (ScrollView) getView(R.id.scroll_view);
    }

    @Override
    protected void initData() {
        // Must be read before initViewPager, since the Bundle built there stores whatever macid
        // holds at that moment.
        macid = getIntent().getStringExtra("macid");
        initViewPager();
    }

    @Override
    protected void setListener() {
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_half_year.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        // Share taps run this lambda; without WeChat a long toast is shown and nothing else
        // happens.
        iv_share.setOnClickListener(view -> {
            if (!WeChatShare.isWeChatInstalled()) {
                ToastUtils.showLong("需安装微信才能分享！");
                return;
            }

            if (WeChatShare.isWeChatInstalled()) {
                // Sharing starts only from onGranted; onDenied is empty, so a refused permission
                // ends the tap with no message.
                requestStoragePermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> permission, boolean isAll) {
                        //分享
                        share();
                    }

                    @Override
                    public void onDenied(List<String> permission, boolean neverAsk) {

                    }
                });
            } else {
                ToastUtils.showLong("需安装微信才能分享！");
            }
        });
    }

    //分享
    private void share() {
        //截图
        Bitmap bitmap = ScreenUtil.shotActivity(this);
        // The screenshot is taken when permission is granted, so it captures whichever page and
        // period is on screen at that moment; the dialog shares it without a sound.
        new ShareWeChatDialog(this).shareBitmapNoSound(bitmap);
    }

    @Override
    public void onClick(View v) {
        // Each tab maps to a fixed pager index: day 0, week 1, month 2, half year 3, year 4, the
        // same order in which initViewPager adds the pages.
        if (v.getId() == R.id.tv_day) {//日
            refreshButtonState(0);
        } else if (v.getId() == R.id.tv_week) {//周
            refreshButtonState(1);
        } else if (v.getId() == R.id.tv_month) {//月
            refreshButtonState(2);
        } else if (v.getId() == R.id.tv_half_year) {//半年
            refreshButtonState(3);
        } else if (v.getId() == R.id.tv_year) {//年
            refreshButtonState(4);
        } else if (v.getId() == R.id.iv_toolbar_right) {//分享
            if (WeChatShare.isWeChatInstalled()) {
                requestStoragePermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> permission, boolean isAll) {
                        Bitmap bitmap;
                        bitmap = ScreenUtil.shotActivity(ElectronConsumeActivity.this);
                        new ShareWeChatDialog(ElectronConsumeActivity.this).shareBitmapNoSound(bitmap);
                    }

                    @Override
                    public void onDenied(List<String> permission, boolean neverAsk) {

                    }
                });

            } else {
                ToastUtils.showLong("需安装微信才能分享！");
            }
        }
    }

    //初始化viewpager
    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mDayEleConsumeFragment = new DayEleConsumeFragment();
        mWeekEleConsumeFragment = new WeekEleConsumeFragment();
        mMonthEleConsumeFragment = new MonthEleConsumeFragment();
        mHalfYearEleConsumeFragment = new HalfYearEleConsumeFragment();
        mYearEleConsumeFragment = new YearEleConsumeFragment();

        // One Bundle is shared by all five pages, and each reads the same "macid" key from it.
        Bundle bundle = new Bundle();
        bundle.putString("macid", macid);
        mDayEleConsumeFragment.setArguments(bundle);
        mWeekEleConsumeFragment.setArguments(bundle);
        mMonthEleConsumeFragment.setArguments(bundle);
        mHalfYearEleConsumeFragment.setArguments(bundle);
        mYearEleConsumeFragment.setArguments(bundle);

        // The adding order fixes the page indices; reordering these lines would make the tabs
        // select the wrong pages.
        mFragmentList.add(mDayEleConsumeFragment);
        mFragmentList.add(mWeekEleConsumeFragment);
        mFragmentList.add(mMonthEleConsumeFragment);
        mFragmentList.add(mHalfYearEleConsumeFragment);
        mFragmentList.add(mYearEleConsumeFragment);
        mViewPagerAdapter = new FuelConsumePagerAdapter(getSupportFragmentManager(), mFragmentList);
        vpContent.setAdapter(mViewPagerAdapter);
        // A limit of 4 with five pages keeps every page that is not on screen alive, so switching
        // tabs does not rebuild a page and each page keeps the period the user moved it to.
        vpContent.setOffscreenPageLimit(4);
    }

    /**
     * Moves the pager to index and paints only the matching tab red with white text, and the rest
     * grey with #333333 text; for index 2 only the month tab turns red. An index outside 0 to 4
     * leaves every tab grey.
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
        // The screen is identified by the fully qualified class name, e.g.
        // "com.elvinix.devices.electronConsume.ElectronConsumeActivity".
        return this.getClass().getCanonicalName();
    }

    /**
     * Tracking properties carry the device id under deviceNo; org.json removes the key when macid
     * is null instead of storing a null.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("deviceNo", macid);
        return properties;
    }

}
