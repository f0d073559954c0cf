// Stand-in for FlycoTabLayout's SegmentTabLayout (not served): a segmented row of titles, the selected
// one filled. Tapping a segment selects it and calls the OnTabSelectListener; given fragments and a
// container, it shows the selected segment's fragment there and hides the others.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SegmentTabLayout extends LinearLayout {

    private static final int SELECT_COLOR = Color.parseColor("#222831");

    private String[] titles = new String[0];
    private int currentTab;
    private OnTabSelectListener listener;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the LinearLayout attributes in attrs are read in this stub. FlycoTabLayout also
        // reads its tl_ attributes from attrs, so tl_ settings in the layout XML have no effect
        // here.
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), SELECT_COLOR);
        frame.setCornerRadius(dp(4));
        setBackground(frame);
    }

    public void setTabData(String[] titles) {
        // The titles are taken without a check. A null array fails at titles.length with a
        // NullPointerException, and an empty array leaves no segments. FlycoTabLayout throws
        // IllegalStateException for a null or empty array.
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            int padding = dp(6);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= titles.length) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment);
            }
            transaction.hide(fragment);
        }
        transaction.commit();
        setTabData(titles);
        showFragment();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles();
        showFragment();
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void showFragment() {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentTab) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            if (i == currentTab) {
                tab.setBackgroundColor(SELECT_COLOR);
                tab.setTextColor(Color.WHITE);
            } else {
                tab.setBackgroundColor(Color.TRANSPARENT);
                tab.setTextColor(SELECT_COLOR);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
