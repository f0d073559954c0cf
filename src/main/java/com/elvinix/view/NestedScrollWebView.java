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
    private float mNestedOffsetY;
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
        float offsetY = 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastRawY = ev.getRawY();
                mNestedOffsetY = 0;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (mLastRawY - ev.getRawY());
                mLastRawY = ev.getRawY();
                if (dy > 0) {
                    if (dispatchNestedPreScroll(0, dy, mConsumed, mOffsetInWindow)) {
                        // Where the parent moved this view, later events already come in its new place.
                        mNestedOffsetY += mConsumed[1] + mOffsetInWindow[1];
                        offsetY = -mOffsetInWindow[1];
                    }
                } else if (dy < 0 && getWebScrollY() == 0) {
                    dispatchNestedScroll(0, 0, 0, dy, mOffsetInWindow);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }
        offsetY += mNestedOffsetY;
        ev.offsetLocation(0, offsetY);
        boolean handled = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, -offsetY);
        return handled;
    }
}
