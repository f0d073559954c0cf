/*
 * Shows the engineer's work orders as three pages in a ViewPager: unfinished, finished and
 * deprecated, going by the tab view ids. Each page is a ServerOrderFragment built with index 0, 1
 * or 2. Three ColorTrackView tabs mirror the pager: clicking a tab moves the pager, and the page
 * listener blends tab colours during a drag and fills the selected tab when a page settles. Intent
 * extras choose the opening page. When user code, authorization and order id are all present, the
 * extras also open a uni-app order result page. Other clicks start a help page, the track combine
 * list or the telephone order list, and an OK result from that list closes this screen.
 */
package com.elvinix.memenu.serverorder.list;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.http.URL_V3;
import com.elvinix.memenu.serverorder.combine.PreCombineOrderListActivity;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NetUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.ColorTrackView;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的工单
 */

public class ServerOrderActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ServerOrderPagerAdapter mPagerAdapter;

    /**
     * Holds the three pages in pager order, so index 0, 1, 2 matches the index passed to
     * ServerOrderFragment.newInstance.
     */
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>(3);

    /**
     * Tabs in the same order as fragmentList, so one pager position indexes both lists;
     * onPageScrolled relies on this to pick the pair of tabs to blend.
     */
    private List<ColorTrackView> mTabs = new ArrayList<>(3);
    private ColorTrackView ctv_unfinished, ctv_finish, ctv_deprecated;
    /**
     * Left tab of the pair being blended in the most recent onPageScrolled call; rightTrackView
     * holds its right-hand neighbour.
     */
    ColorTrackView leftTrackView;
    ColorTrackView rightTrackView;
    private ImageView iv_help, iv_combine_introduce;
    private TextView tv_trail_combine;
    private LinearLayout ll_my_tel_order;
    private MyPageChangeListener mPageChangeListener;
    /**
     * Page to open first, read from the tabType extra with 0 as the default.
     */
    private int tabType;

    /**
     * Order details from the launching intent; initData forwards them unchanged to the uni-app
     * page.
     */
    private String userCode;
    private String authorization;
    private String orderId;
    private String serialNo;
    private String faultDesc;
    private String orderType;

    @Override
    protected void initView() {
        setContentView(R.layout.act_server_order);
        initToolbar();
        mViewPager = getView(R.id.vp);
        iv_help = getView(R.id.iv_toolbar_right);
        iv_help.setImageResource(R.mipmap.ic_navigation_help_black);
        iv_help.setVisibility(View.VISIBLE);
        ctv_unfinished = getView(R.id.ctv_unfinished);
        ctv_finish = getView(R.id.ctv_finish);
        ctv_deprecated = getView(R.id.ctv_deprecated);
        tv_trail_combine = getView(R.id.tv_trail_combine);
        iv_combine_introduce = getView(R.id.iv_combine_introduce);
        ll_my_tel_order = getView(R.id.ll_my_tel_order);
        mPageChangeListener = new MyPageChangeListener();
    }

    @Override
    protected void initData() {
        // Must run after initView, because it adds the tab views looked up there to mTabs; the
        // adapter can only be built once fragmentList is filled.
        initFragmentList();
        initViewPager();

        tabType = getIntent().getIntExtra("tabType", 0);
        userCode = getIntent().getStringExtra("userCode");
        authorization = getIntent().getStringExtra("authorization");
        orderId = getIntent().getStringExtra("orderId");
        serialNo = getIntent().getStringExtra("serialNo");
        faultDesc = getIntent().getStringExtra("faultDesc");
        orderType = getIntent().getStringExtra("orderType");

        // When Wi-Fi is off, a dialog is prepared whose confirm button opens the system Wi-Fi
        // settings and whose cancel button only dismisses it.
        if (!NetUtils.isWifiEnabled(this)) {
            final WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("Wifi未开启，开启Wifi可以提高定位及导航的准确性，是否前往开启？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    LogUtils.e("");
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Called directly so the tab colours are applied even when setCurrentItem fires no
        // callback, as with tabType 0, which already equals the pager's current item right after
        // the adapter is set.
        mPageChangeListener.onPageSelected(tabType);

        // Passing false jumps straight to the page without animation; a tabType outside 0..2 is
        // clamped by ViewPager, while onPageSelected above leaves every tab unchanged for such a
        // value.
        mViewPager.setCurrentItem(tabType, false);

        // The uni-app page opens only when user code, authorization and order id are all
        // non-empty; order type, serial number and fault description are passed without a check,
        // both in the query string and in the params map.
        if (!StringUtils.isEmpty(userCode) && !StringUtils.isEmpty(authorization) && !StringUtils.isEmpty(orderId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("userCode", userCode);
            params.put("Authorization", authorization);
            params.put("orderId", orderId);
            params.put("orderType", orderType);
            params.put("serialNo", serialNo);
            params.put("faultDesc", faultDesc);
            UniAppManager.getInstance().showUniApp("pages/orderResult/orderResult?serialNo=" + serialNo + "&faultDesc=" + faultDesc + "&orderType=" + orderType, params, UniAppOpenIdEnum.UNI_APP_ID_KMS.getValue());
        }
    }

    /**
     * Adds tabs and fragments in the same order (unfinished, finished, deprecated), so a list
     * index always equals a page index.
     */
    private void initFragmentList() {
        mTabs.add(ctv_unfinished);
        mTabs.add(ctv_finish);
        mTabs.add(ctv_deprecated);
        fragmentList.add(ServerOrderFragment.newInstance(0));
        fragmentList.add(ServerOrderFragment.newInstance(1));
        fragmentList.add(ServerOrderFragment.newInstance(2));
    }

    private void initViewPager() {
        mPagerAdapter = new ServerOrderPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void setListener() {
        ctv_unfinished.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        ctv_finish.setOnClickListener(this);
        ctv_deprecated.setOnClickListener(this);
        tv_trail_combine.setOnClickListener(this);
        iv_combine_introduce.setOnClickListener(this);
        // The same listener instance is removed again in onDestroy.
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        ll_my_tel_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // 选中指定的tab
        clickTab(view);

        // Request code 188 lets onActivityResult recognise the return from the telephone order
        // list.
        if (view.getId() == R.id.ll_my_tel_order) {
            startActivityForResult(new Intent(ServerOrderActivity.this, ServerTelOrderActivity.class), 188);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result from the telephone order list also closes this screen, through
        // onBackPressed.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    /**
     * Maps the clicked view id to an action: the three tab ids move the pager without animation,
     * and the three other listed ids start a screen. Any other id only gets the tab reset.
     */
    private void clickTab(View view) {
        // 全部重置
        resetTabs();
        int id = view.getId();
        if (id == R.id.ctv_unfinished) {
            mViewPager.setCurrentItem(0, false);
        } else if (id == R.id.ctv_finish) {
            mViewPager.setCurrentItem(1, false);
        } else if (id == R.id.ctv_deprecated) {
            mViewPager.setCurrentItem(2, false);
        } else if (id == R.id.iv_toolbar_right) {
            Intent navigationIntent = new Intent(ServerOrderActivity.this, ReactWebViewActivity.class);
            // The guide URL is the React web domain plus a path, and the title extra labels the
            // web screen.
            navigationIntent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/engineerNavigationGuide");
            navigationIntent.putExtra("home_item_title", "导航引导");
            startActivity(navigationIntent);
        } else if (id == R.id.tv_trail_combine) {
            Intent preCombineIntent = new Intent(ServerOrderActivity.this, PreCombineOrderListActivity.class);
            startActivity(preCombineIntent);
        } else if (id == R.id.iv_combine_introduce) {
            Intent Intent = new Intent(ServerOrderActivity.this, ReactWebViewActivity.class);
            Intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "guide/orderCombineGuide");
            Intent.putExtra("home_item_title", "轨迹关联引导");
            startActivity(Intent);
        }
    }

    /**
     * Clears progress on every tab, so only the tab filled afterwards by onPageSelected or by
     * onResume shows as selected.
     */
    private void resetTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setProgress(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in setListener, so the pager keeps no reference to it after
        // destroy.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * @param position             当前页面，及你点击滑动的页面
         * @param positionOffset       当前页面偏移的百分比
         * @param positionOffsetPixels 当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //当前有偏移
            if (positionOffset > 0) {
                // A positionOffset above 0 means a page exists to the right, so position + 1 stays
                // within the three tabs.
                leftTrackView = mTabs.get(position);
                rightTrackView = mTabs.get(position + 1);

                // 设置颜色改变的方向
                leftTrackView.setDirection(1);
                rightTrackView.setDirection(0);

                // 设置进度，左右联动
                leftTrackView.setProgress(1 - positionOffset);
                // Example: dragging from page 0 toward page 1 at offset 0.3 sets tab 0 to 0.7 and
                // tab 1 to 0.3, and the two values always sum to 1.
                rightTrackView.setProgress(positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The chosen tab gets the important_red background, a white change colour and full
            // progress, while the other two get a white background and an important_red change
            // colour. Their progress is not touched here.
            if (position == 0) {
                ctv_unfinished.setProgress(1.0f);
                ctv_unfinished.setTextChangeColor(getResources().getColor(R.color.md_white));
                ctv_finish.setTextChangeColor(getResources().getColor(R.color.important_red));
                ctv_deprecated.setTextChangeColor(getResources().getColor(R.color.important_red));
                ctv_unfinished.setBackgroundColor(getResources().getColor(R.color.important_red));
                ctv_finish.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_deprecated.setBackgroundColor(getResources().getColor(R.color.md_white));
            } else if (1 == position) {
                ctv_unfinished.setTextChangeColor(getResources().getColor(R.color.important_red));
                ctv_finish.setTextChangeColor(getResources().getColor(R.color.md_white));
                ctv_deprecated.setTextChangeColor(getResources().getColor(R.color.important_red));
                ctv_unfinished.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_finish.setBackgroundColor(getResources().getColor(R.color.important_red));
                ctv_deprecated.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_finish.setProgress(1.0f);
            } else if (2 == position) {
                ctv_unfinished.setTextChangeColor(getResources().getColor(R.color.important_red));
                ctv_finish.setTextChangeColor(getResources().getColor(R.color.important_red));
                ctv_deprecated.setTextChangeColor(getResources().getColor(R.color.md_white));
                ctv_unfinished.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_finish.setBackgroundColor(getResources().getColor(R.color.md_white));
                ctv_deprecated.setBackgroundColor(getResources().getColor(R.color.important_red));
                ctv_deprecated.setProgress(1.0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the current tab on returning from another screen, because clickTab resets every
        // tab to 0 before starting one, for example before the help page.
        if (mViewPager.getCurrentItem() == 0) {
            ctv_unfinished.setProgress(1.0f);
        } else if (1 == mViewPager.getCurrentItem()) {
            ctv_finish.setProgress(1.0f);
        } else if (2 == mViewPager.getCurrentItem()) {
            ctv_deprecated.setProgress(1.0f);
        }
    }

}
