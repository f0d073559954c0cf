// Stand-in for FlycoTabLayout's CommonTabLayout (not served): a row of equal tabs, each an icon over a
// title. Tapping a tab selects it and calls the OnTabSelectListener; the selected tab's title is
// underlined.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentTab;
    private OnTabSelectListener listener;
    private float textSizeSp = 13;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the LinearLayout attributes in attrs are read in this stub. FlycoTabLayout also
        // reads its tl_ attributes from attrs, such as indicator, text colour, text size and icon
        // settings. Here those XML settings have no effect, and the field defaults above apply.
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(textSelectColor);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // Nothing is checked here. A null list fails at addAll with a NullPointerException, and an
        // empty list gives a row with no tabs. FlycoTabLayout throws IllegalStateException for a
        // null or empty list before building any tab.
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < this.tabEntities.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(this.tabEntities.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= this.tabEntities.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setTextsize(float textsize) {
        this.textSizeSp = textsize;
        updateTabStyles();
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

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            int iconRes = i == currentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            TextView title = (TextView) tab.getChildAt(1);
            title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
    }
}
