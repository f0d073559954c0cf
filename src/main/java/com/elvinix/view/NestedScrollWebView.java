package com.elvinix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView that takes part in nested scrolling, so a collapsing title bar around it moves with the
 * page: an upward drag is first offered to the parent, and a downward drag with the page already
 * at its top is handed to the parent.
 */
public class NestedScrollWebView extends WebView {
    private float mLastRawY;
    private final int[] mConsumed = new int[2];
    private final int[] mOffsetInWindow = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastRawY = ev.getRawY();
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (mLastRawY - ev.getRawY());
                mLastRawY = ev.getRawY();
                if (dy > 0) {
                    dispatchNestedPreScroll(0, dy, mConsumed, mOffsetInWindow);
                } else if (dy < 0 && getWebScrollY() == 0) {
                    dispatchNestedScroll(0, 0, 0, dy, mOffsetInWindow);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
