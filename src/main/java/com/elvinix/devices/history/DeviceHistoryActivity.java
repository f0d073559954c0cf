/*
 * Hosts three report pages in a ViewPager: day, history and month. The first two come from digger
 * fragments when the isDigger extra is 1 (its default), and from pile fragments otherwise; the
 * month page is always third. Header tabs and page swipes both go through setBackground, which
 * recolours the tabs for the current page. The share icon takes a screenshot of the activity and
 * shares it to WeChat once storage permission is granted. dayReport and setCalendarRange are
 * public helpers that let other code jump to a given day or limit a calendar to the past year.
 */
package com.elvinix.devices.history;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.memenu.device.MineDevicePagerAdapter;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.ToastUtils;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备历史工况的页面
 */
public class DeviceHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private MineDevicePagerAdapter fragmentPagerAdapter;

    /**
     * Order fixes the page indexes used throughout: 0 day, 1 history, 2 month.
     */
    private List<BaseFragment> fragmentList;
    private ViewPager viewPager;
    protected MachineData deviceBean;
    private TextView tv_day_report, tv_week_report, tv_month_report;//切换按钮
    private ImageView iv_share;
    /**
     * This field and the next four are copied from the intent in initData and passed unchanged
     * into the fragment factories.
     */
    private boolean isHaveFuelConsume;
    private int isDigger;
    private int fitting;
    private Float dataVersion;
    private int devicesStyle=-1;
    private LinearLayout ll_day_report,ll_week_report,ll_month_report;

    @Override
    protected void initView() {
        // The content view must be set before the getView lookups below, which all search this
        // layout.
        setContentView(R.layout.act_device_hiostory);
        // 初始化 toolbar
        initToolbar();
        tv_day_report = getView(R.id.tv_day_report);
        tv_week_report = getView(R.id.tv_week_report);
        tv_month_report = getView(R.id.tv_month_report);
        ll_day_report = getView(R.id.ll_day_report);
        ll_week_report = getView(R.id.ll_week_report);
        ll_month_report = getView(R.id.ll_month_report);
        viewPager = getView(R.id.device_pager);
        // The toolbar's right image is reused as the share button; setListener and onClick rely on
        // its id.
        iv_share = getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.drawable.selector_share);
        iv_share.setVisibility(View.VISIBLE);
        // These analytics events are logged once each time the activity's views are set up.
        StatService.onEvent(this, "V9_Device_Loc_Week_His", "定位-历史工时-周位置", 1);
        // 日
        StatService.onEvent(this, "V9_Fuel_Device_His", "油耗-历史工况-日油耗", 1);
        StatService.onEvent(this, "V9_Work_Device_His_Week", "开工-历史工况-周开工", 1);
    }

    @Override
    protected void initData() {
        // Assumes the intent has extras containing a MachineData under "deviceBean";
        // getTrackProperties later reads it again.
        deviceBean = (MachineData) getIntent().getExtras().getSerializable("deviceBean");
        fitting = getIntent().getIntExtra("fitting", 0);
        isDigger = getIntent().getIntExtra("isDigger",1);
        isHaveFuelConsume = getIntent().getBooleanExtra("isHaveFuelConsume", false);
        devicesStyle = getIntent().getIntExtra("devicesStyle",-1);
        //设备数据协议版本
        dataVersion = getIntent().getFloatExtra("dataVersion",-1);
        // All five fragments are built, but only three of them are added below, depending on
        // isDigger.
        DiggerDeviceDayReportFragment diggerDayReport = DiggerDeviceDayReportFragment.Instance(deviceBean, fitting, isHaveFuelConsume, devicesStyle);
        DiggerDeviceHistoryFragment diggerDeviceHistoryFragment = DiggerDeviceHistoryFragment.Instance(deviceBean, fitting, isHaveFuelConsume,devicesStyle);
        PileDeviceDayReportFragment pileDeviceDayReportFragment = PileDeviceDayReportFragment.Instance(deviceBean, fitting, isHaveFuelConsume, dataVersion,devicesStyle);
        PileDeviceHistoryFragment pileDeviceHistoryFragment = PileDeviceHistoryFragment.Instance(deviceBean, fitting, isHaveFuelConsume, dataVersion,devicesStyle);
        MonthReportFragment monthReportFragment = MonthReportFragment.Instance(deviceBean, isHaveFuelConsume,devicesStyle);

        fragmentList = new ArrayList<>();
        // Any value other than 1 selects the pile fragments, including 0 or any other number
        // passed in.
        if (1 == isDigger) {
            fragmentList.add(diggerDayReport);
            fragmentList.add(diggerDeviceHistoryFragment);
        } else {
            fragmentList.add(pileDeviceDayReportFragment);
            fragmentList.add(pileDeviceHistoryFragment);
        }
        fragmentList.add(monthReportFragment);

        fragmentPagerAdapter = new MineDevicePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // 设置加载页面的个数
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        // 当前显示的页面
        viewPager.setCurrentItem(1);
        setBackground(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Clicks are set on the tab containers rather than their text views, so onClick compares
        // the container ids.
        ll_day_report.setOnClickListener(this);
        ll_week_report.setOnClickListener(this);
        ll_month_report.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // 选择日的历史报告页面
        if(id == R.id.ll_day_report) {
            viewPager.setCurrentItem(0);
        }
        // 选择周的历史报告页面
        else if(id == R.id.ll_week_report) {
            viewPager.setCurrentItem(1);
        }
        // 选择月的历史报告页面
        else if(id == R.id.ll_month_report) {
            viewPager.setCurrentItem(2);
        }
        // 分享
        else if (id == R.id.iv_toolbar_right) {

            // Checks that WeChat is installed before asking for permission; otherwise it only
            // shows a toast.
            if (WeChatShare.isWeChatInstalled()) {
                requestStoragePermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> permissions, boolean success) {
                        // Sharing happens only after permission is granted; denial does nothing.
                        share();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean success) {

                    }
                });
            } else {
                ToastUtils.showLong("需安装微信才能分享！");
            }

            // The share click is logged with the user's roles whether or not WeChat is present or
            // permission is granted.
            Map<String, String> mapClick = new HashMap<String, String>();
            mapClick.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_Home_Digger_HisWorkShare", "工况-历史分享", 1, mapClick);
        }
    }

    private void share() {
        // Captures the whole activity, so the image shows whichever page is currently displayed.
        Bitmap bitmap = ScreenUtil.shotActivity(this);
        ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(this);
        shareWeChatDialog.shareBitmapNoSound(bitmap);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in sync when the user swipes instead of tapping a tab.
        setBackground(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置CalendarView的日期范围：一年前至今天
     */
    public void setCalendarRange(CalendarView calendarView) {
        Calendar calendar_now = Calendar.getInstance();
        int year_now = calendar_now.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to give the 1-based month that setRange takes
        // here.
        int month_now = calendar_now.get(Calendar.MONTH) + 1;
        int day_now = calendar_now.get(Calendar.DAY_OF_MONTH);

        Calendar calendar_last = Calendar.getInstance();
        // Going back one year from a leap day is clamped by Calendar to the 28th.
        calendar_last.add(Calendar.YEAR, -1);
        int LastYear = calendar_last.get(Calendar.YEAR);
        int LastMonth = calendar_last.get(Calendar.MONTH) + 1;
        int LastDay = calendar_last.get(Calendar.DAY_OF_MONTH);

        calendarView.setRange(LastYear, LastMonth, LastDay, year_now, month_now, day_now);
    }

    /**
     * 日报肘点击信息跳转之后调转的对应的日报页面
     */
    public void dayReport(int year, int month, int day) {
        // Switches to the day page and then forwards the date to whichever day fragment holds slot
        // 0, digger or pile. Any other fragment type there is ignored.
        viewPager.setCurrentItem(0);
        setBackground(0);
        if (fragmentList.get(0) instanceof DiggerDeviceDayReportFragment) {
            ((DiggerDeviceDayReportFragment) fragmentList.get(0)).targetDayReport(year, month, day);
        } else if (fragmentList.get(0) instanceof PileDeviceDayReportFragment){
            ((PileDeviceDayReportFragment) fragmentList.get(0)).targetDayReport(year, month, day);
        }
    }

    /**
     * Resets every tab to white text on a white background, then sets the selected container to
     * red and the other two tabs' text to red. The selected tab's text stays white on red. Any
     * viewId other than 0 to 2 leaves all tabs white.
     */
    void setBackground(int viewId) {
       tv_day_report.setTextColor(getResources().getColor(R.color.md_white));
        tv_week_report.setTextColor(getResources().getColor(R.color.md_white));
        tv_month_report.setTextColor(getResources().getColor(R.color.md_white));
        ll_day_report.setBackgroundColor(getResources().getColor(R.color.md_white));
        ll_week_report.setBackgroundColor(getResources().getColor(R.color.md_white));
        ll_month_report.setBackgroundColor(getResources().getColor(R.color.md_white));

        switch (viewId) {
            case 0:
                tv_week_report.setTextColor(getResources().getColor(R.color.important_red));
                tv_month_report.setTextColor(getResources().getColor(R.color.important_red));
                ll_day_report.setBackgroundColor(getResources().getColor(R.color.important_red));
                break;
            case 1:
                // Logged every time the history page is selected, not only on first display.
                StatService.onEvent(this, "V9_Work_Device_His_Week", "开工-历史工况-周开工", 1);
                tv_day_report.setTextColor(getResources().getColor(R.color.important_red));
                tv_month_report.setTextColor(getResources().getColor(R.color.important_red));
                ll_week_report.setBackgroundColor(getResources().getColor(R.color.important_red));
                break;
            case 2:
                StatService.onEvent(this, "V9_Work_Device_His_Mon", "开工-历史工况-月工时", 1);
                tv_day_report.setTextColor(getResources().getColor(R.color.important_red));
                tv_week_report.setTextColor(getResources().getColor(R.color.important_red));
                ll_month_report.setBackgroundColor(getResources().getColor(R.color.important_red));
                break;
        }

    }


    @Override
    public String getScreenUrl() {
        // The canonical class name serves as this screen's identifier for tracking.
        return this.getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // Reads deviceBean, so it needs initData to have run and found the device in the intent.
        properties.put("deviceNo", deviceBean.getSerialno());
        return properties;
    }

}
