/*
 * Hosts two order tabs in a ViewPager under a SlidingTabLayout: the first shows a PreOrderFragment
 * in the customer role, the second a CustomerOrderFragment built from the "orderNo" Intent extra.
 * initView inflates the layout and takes the toolbar's right text view, initData builds the
 * fragments, adapter and tab styling, and setListener wires the clicks, so setListener depends on
 * initView having set tv_right_text. Selecting the second tab, or starting with the "showCRMOrder"
 * extra set, shows the right toolbar label, and a click on it opens CallerOrderCombinePayActivity.
 */
package com.elvinix.call.intelligence.fight;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.intelligence.fight.fragment.CustomerOrderFragment;
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UIUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CustomerConversationRecordActivity extends BaseRxActivity  {

    private ViewPager conversation_pager;
    private SlidingTabLayout conversation_tablayout;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Fragment order must match mTitles: index 0 pairs with the first title and index 1 with the
     * second, because the adapter and setViewPager both read them by the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"预订单",  "正式订单"};
    private TextView tv_right_text;

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_conversation);
        conversation_tablayout = (SlidingTabLayout) findViewById(R.id.conversation_tablayout);
        conversation_pager = (ViewPager) findViewById(R.id.conversation_pager);

        initToolbar("我的订单");
        tv_right_text = getToolbarRightView();
        tv_right_text.setText("");
    }

    @Override
    protected void initData() {
        mFragments.add(PreOrderFragment.Instance(PreOrderFragment.ROLE_CUSTOMER));//预订单
        // StringUtils.checkEmpty wraps the extra, which is null when the caller sent no "orderNo".
        mFragments.add(CustomerOrderFragment.Instance(StringUtils.checkEmpty(getIntent().getStringExtra("orderNo"))));//正式订单


        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        conversation_pager.setAdapter(mPagerAdapter);

        Point size  = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        // Each tab gets an equal share of the screen width: on a 1080-pixel-wide display with two
        // titles this is 540 pixels, passed through UIUtils.px2dp before being set.
        conversation_tablayout.setTabWidth(UIUtils.px2dp(screenWidth/mTitles.length));
        conversation_tablayout.setTextSelectColor(getResources().getColor(R.color.text_selected));
        conversation_tablayout.setTextUnselectColor(getResources().getColor(R.color.text_unselected));
        conversation_tablayout.setTextsize(16);
        conversation_tablayout.setIndicatorWidthEqualTitle(true);
        conversation_tablayout.setIndicatorColor(getResources().getColor(R.color.text_selected));
        // Runs before switchToOrderList below, so the tab layout is already bound to the pager
        // when setCurrentTab(1) is called.
        conversation_tablayout.setViewPager(conversation_pager, mTitles,CustomerConversationRecordActivity.this, mFragments);

        if (getIntent().getBooleanExtra("showCRMOrder", false)){
            switchToOrderList();
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_right_text.setOnClickListener(this);

        conversation_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Index 1 is the second tab; only there is the right toolbar label shown, and
                // every other tab hides it with GONE.
                if (1== position){
                    tv_right_text.setVisibility(View.VISIBLE);
                    tv_right_text.setText("合并支付");
                } else {
                    tv_right_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    @Override
    public void onClick(View view) {
        // Reacts only to the view with id tv_toolbar_right; other views routed to this listener
        // are ignored.
        if (view.getId() == R.id.tv_toolbar_right) {
            startActivity(new Intent(this, CallerOrderCombinePayActivity.class));
        }

    }

    public void setMsgNum(int position, int msgNum) {
        // Counts of zero or below hide the badge on that tab: setMsgNum(0, 3) shows 3 on the first
        // tab, while setMsgNum(0, 0) hides it.
        if (msgNum < 1) {
            conversation_tablayout.hideMsg(position);
        } else {
            conversation_tablayout.showMsg(position,msgNum);
        }
    }

    public void switchToOrderList() {
        // Applies the same label setup that onTabSelect uses for index 1, directly after switching
        // the tab.
        conversation_tablayout.setCurrentTab(1);
        tv_right_text.setVisibility(View.VISIBLE);
        tv_right_text.setText("合并支付");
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
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragments from mFragments instead of creating new ones, so
            // getCount and getItem depend on initData having filled the list.
            return mFragments.get(position);
        }
    }
}
