/*
 * Hosts a three-tab fuel consumption history screen for one machine: day, week and month fragments
 * share a ViewPager and receive the machine id from the launching intent. The tab buttons switch
 * pages and repaint their highlight. The toolbar share icon takes a screenshot of the activity and
 * offers it through a WeChat share dialog when WeChat is installed.
 */
package com.elvinix.devices.piledriver.fuelconsume;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.piledriver.fuelconsume.fragment.BaseFuelConsumeFragment;
import com.elvinix.devices.piledriver.fuelconsume.fragment.DayFuelConsumeFragment;
import com.elvinix.devices.piledriver.fuelconsume.fragment.MonthFuelConsumeFragment;
import com.elvinix.devices.piledriver.fuelconsume.fragment.WeekFuelConsumeFragment;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.NoScrollViewPager;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;

import java.util.ArrayList;
import java.util.List;

public class FuelConsumeActivity extends BaseActivity {


    /**
     * Read from the intent extra "mac_id" and handed to every fragment under the key "macid".
     */
    private String macid;

    private NoScrollViewPager vpContent;
    private List<BaseFuelConsumeFragment> mFragmentList;
    private FuelConsumePagerAdapter mViewPagerAdapter;
    private DayFuelConsumeFragment mDayFuelConsumeFragment;
    private WeekFuelConsumeFragment mWeekFuelConsumeFragment;
    private MonthFuelConsumeFragment mMonthFuelConsumeFragment;
    private TextView tv_day;
    private TextView tv_week;
    private TextView tv_month;
    private ImageView iv_share;

    @Override
    protected void initView() {

        setContentView(R.layout.act_fuel_consume);

        initToolbar("历史油耗");

        iv_share = getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.drawable.selector_share);
        iv_share.setVisibility(View.VISIBLE);
        // Calling setOnClickListener in setListener marks the view clickable again, so this only
        // holds until listeners are set.
        iv_share.setClickable(false);

        tv_day = getView(R.id.tv_day);
        tv_week = getView(R.id.tv_week);
        tv_month = getView(R.id.tv_month);
        // The day tab starts highlighted to match page 0, which the ViewPager shows first.
        tv_day.setBackgroundResource(R.drawable.bg_red_fuel_consume_button);
        tv_day.setTextColor(getResources().getColor(R.color.md_white));
        vpContent = getView(R.id.vp_content);

    }

    @Override
    protected void initData() {

        // Must be read before initViewPager, which copies it into the fragments' arguments; the
        // pager setup also needs vpContent from initView.
        macid = getIntent().getStringExtra("mac_id");
        initViewPager();
    }

    @Override
    protected void setListener() {

        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    private void initViewPager() {

        mFragmentList = new ArrayList<>();
        mDayFuelConsumeFragment = new DayFuelConsumeFragment();
        mWeekFuelConsumeFragment = new WeekFuelConsumeFragment();
        mMonthFuelConsumeFragment = new MonthFuelConsumeFragment();
        // A single Bundle instance is given to all three fragments, since each needs only the same
        // machine id.
        Bundle bundle = new Bundle();
        bundle.putString("macid", macid);
        mDayFuelConsumeFragment.setArguments(bundle);
        mWeekFuelConsumeFragment.setArguments(bundle);
        mMonthFuelConsumeFragment.setArguments(bundle);
        mFragmentList.add(mDayFuelConsumeFragment);
        mFragmentList.add(mWeekFuelConsumeFragment);
        mFragmentList.add(mMonthFuelConsumeFragment);

        mViewPagerAdapter = new FuelConsumePagerAdapter(getSupportFragmentManager(), mFragmentList);
        vpContent.setAdapter(mViewPagerAdapter);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created while switching tabs.
        vpContent.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View v) {

        // The activity itself is the click listener for the three tabs and the share icon, so
        // clicks are sorted by view id.
        switch (v.getId()) {
            case R.id.tv_day:
                refreshButtonState(0);
                break;

            case R.id.tv_week:
                refreshButtonState(1);
                break;

            case R.id.tv_month:
                refreshButtonState(2);
                break;

            case R.id.iv_toolbar_right:

                if (WeChatShare.isWeChatInstalled()) {
                    // The shared image is a screenshot of the whole activity as currently shown.
                    Bitmap bitmap = ScreenUtil.shotActivity(this);
                    new ShareWeChatDialog(this)
                            .shareBitmap(bitmap);
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
                break;
        }
    }

    /**
     * Index 0, 1 or 2 selects day, week or month. For example, index 1 turns the week button red
     * with white text and the other two grey with #333333 text.
     */
    private void refreshButtonState(int index) {
        vpContent.setCurrentItem(index);
        tv_day.setBackgroundResource(index == 0 ? R.drawable.bg_red_fuel_consume_button : R.drawable.bg_grey_fuel_consume_button);
        tv_day.setTextColor(Color.parseColor(index == 0 ? "#FFFFFF" : "#333333"));
        tv_week.setBackgroundResource(index == 1 ? R.drawable.bg_red_fuel_consume_button : R.drawable.bg_grey_fuel_consume_button);
        tv_week.setTextColor(Color.parseColor(index == 1 ? "#FFFFFF" : "#333333"));
        tv_month.setBackgroundResource(index == 2 ? R.drawable.bg_red_fuel_consume_button : R.drawable.bg_grey_fuel_consume_button);
        tv_month.setTextColor(Color.parseColor(index == 2 ? "#FFFFFF" : "#333333"));
    }


}
