// Stand-in for FlycoTabLayout's SlidingTabLayout (not served): a scrolling row of title tabs over a
// ViewPager. Tapping a tab selects it, moves the pager there and calls the OnTabSelectListener; paging
// moves the selection. An indicator line is drawn under the selected tab, and a tab can carry a message
// count or a dot.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private String[] titles = new String[0];
    private int currentTab;
    private OnTabSelectListener listener;

    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private float textSizeSp = 14;
    private float tabWidthDp = -1;
    private float tabPaddingDp = 20;
    private boolean indicatorWidthEqualTitle;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the HorizontalScrollView attributes in attrs are read in this stub. FlycoTabLayout
        // also reads its tl_ attributes from attrs, such as indicator, text and tab settings, so
        // those XML settings have no effect here, and the field defaults above apply.
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.BLACK);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        // No argument is checked in this stub. Null titles give no tabs, and titles whose count
        // differs from the pager's page count still give one tab per title. FlycoTabLayout throws
        // IllegalStateException for a null pager or adapter, for null or empty titles, or for a
        // title count that differs from the page count.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = vp;
        this.titles = titles;
        viewPager.addOnPageChangeListener(pageChangeListener);
        currentTab = viewPager.getCurrentItem();
        buildTabs();
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        setViewPager(vp, titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateSelection(currentTab);
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setIndicatorWidthEqualTitle(boolean indicatorWidthEqualTitle) {
        this.indicatorWidthEqualTitle = indicatorWidthEqualTitle;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setTextsize(float textsize) {
        this.textSizeSp = textsize;
        updateTabStyles();
    }

    public void setTabWidth(float tabWidth) {
        this.tabWidthDp = tabWidth;
        buildTabs();
    }

    public void setTabPadding(float tabPadding) {
        this.tabPaddingDp = tabPadding;
        buildTabs();
    }

    public void showMsg(int position, int num) {
        // A position past the last tab is ignored here. FlycoTabLayout moves such a position to
        // the last tab instead.
        TextView msg = getMsgView(position);
        if (msg == null) {
            return;
        }
        // A num of zero or less is shown as its digits here, so 0 shows "0". FlycoTabLayout shows
        // a plain dot for such counts.
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        int padding = dp(4);
        msg.setPadding(padding, 0, padding, 0);
        msg.setMinWidth(dp(16));
        msg.setMinHeight(dp(16));
        msg.setVisibility(View.VISIBLE);
    }

    public void showDot(int position) {
        TextView msg = getMsgView(position);
        if (msg == null) {
            return;
        }
        msg.setText("");
        msg.setPadding(0, 0, 0, 0);
        msg.setMinWidth(dp(8));
        msg.setMinHeight(dp(8));
        msg.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        TextView msg = getMsgView(position);
        if (msg != null) {
            msg.setVisibility(View.GONE);
        }
    }

    private TextView getMsgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (TextView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            int padding = dp(tabPaddingDp);
            tab.setPadding(padding, 0, padding, 0);

            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            TextView msg = new TextView(getContext());
            msg.setTextColor(Color.WHITE);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setGravity(Gravity.CENTER);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(dp(8));
            msg.setBackground(badge);
            msg.setVisibility(View.GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

            tab.setOnClickListener(v -> onTabClick(position));
            // Every tab without a fixed width gets weight 1 here, so when the tabs are narrower
            // than the view the extra space is spread over them. FlycoTabLayout gives equal
            // weights only when tl_tab_space_equal is set and otherwise leaves each tab at its
            // wrapped width.
            LinearLayout.LayoutParams params = tabWidthDp > 0
                    ? new LinearLayout.LayoutParams(dp(tabWidthDp), ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            tabsContainer.addView(tab, params);
        }
        updateTabStyles();
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        updateSelection(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void updateSelection(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) tabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tabsContainer.getLeft() + tab.getLeft();
        float right = tabsContainer.getLeft() + tab.getRight();
        if (indicatorWidthEqualTitle) {
            View title = ((ViewGroup) tab).getChildAt(0);
            left = tabsContainer.getLeft() + tab.getLeft() + title.getLeft();
            right = left + title.getWidth();
        }
        float height = dp(2);
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
