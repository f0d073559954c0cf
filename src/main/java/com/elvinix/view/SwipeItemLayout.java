/*
 * SwipeItemLayout measures the content child to the row's width and height, and gives each menu
 * child that height. onLayout places the content over the visible area and the menus past its
 * right edge, summing their widths into mMenuWidth. Opening the row is a horizontal scroll of the
 * whole layout: swipeTo clamps scrollX to [0, mMenuWidth], and open and close animate toward
 * either end. The nested touch listener picks the row under the finger and drives these
 * package-private methods, remembering the open row in mOpened.
 */
package com.elvinix.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row whose first child is the content and whose other children are menu buttons laid out to
 * its right. Swiping the row left reveals the buttons. The RecyclerView drives the swipe through
 * OnSwipeItemTouchListener, which keeps at most one row open.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * This is the scroll range, recomputed on every layout from the visible menu children.
     */
    private int mMenuWidth;
    /**
     * Only the latest animation runs; smoothTo cancels the previous one before starting another.
     */
    private ValueAnimator mAnimator;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // The row's height comes from the content child alone, so a layout with no children
        // measures 0 high.
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            measureChild(main, widthMeasureSpec, heightMeasureSpec);
            height = main.getMeasuredHeight();
            // An UNSPECIFIED width spec carries no usable size, so the content's own width is used
            // instead.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = main.getMeasuredWidth();
            }
        }
        // Menus are forced to the content's height. Their width follows their own layout width,
        // capped at the row's width, e.g. wrap_content in a 1080 px row becomes AT_MOST 1080.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = 0;
        // Reset so menus that became GONE stop counting toward the scroll range.
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.layout(0, 0, width, height);
                left = width;
            } else {
                child.layout(left, 0, left + child.getMeasuredWidth(), height);
                left += child.getMeasuredWidth();
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        // If the menus got narrower while the row was open, the scroll is pulled back to the new
        // maximum.
        if (getScrollX() > mMenuWidth) {
            scrollTo(mMenuWidth, 0);
        }
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    /**
     * Clamp, e.g. with a 300 px menu: x = -20 gives 0 and x = 350 gives 300.
     */
    void swipeTo(int x) {
        scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
    }

    void open() {
        smoothTo(mMenuWidth);
    }

    void close() {
        smoothTo(0);
    }

    /**
     * The animation starts from the current scroll, so releasing mid-drag continues from where the
     * finger left off. Each 200 ms frame goes through swipeTo, so the clamp holds during animation
     * too.
     */
    private void smoothTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                swipeTo((int) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animator is cancelled first; otherwise its next frame would scroll the reset row
        // open again.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Add to the RecyclerView that holds SwipeItemLayout rows. A horizontal drag on a row moves
     * it; on release it opens if more than half of its menu shows, else it closes. A touch on
     * another row first closes the open one.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * mCaptured is the row touched in the current gesture, and mOpened is the row left open by
         * the last release; either may be null.
         */
        private SwipeItemLayout mCaptured;
        private SwipeItemLayout mOpened;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mDragging;
        private int mTouchSlop;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = mLastX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    // The item view under the finger is searched depth-first, because the
                    // SwipeItemLayout may be nested inside the item's root. An empty area gives
                    // null.
                    mCaptured = findSwipeItem(rv.findChildViewUnder(e.getX(), e.getY()));
                    // A touch anywhere except on the open row closes that row and consumes the
                    // whole gesture, so it neither clicks nor scrolls. A touch on the open row
                    // itself passes through, so its menu buttons stay clickable.
                    if (mOpened != null && mOpened != mCaptured) {
                        mOpened.close();
                        mOpened = null;
                        mCaptured = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mCaptured == null) {
                        return false;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // A drag begins only once horizontal travel passes the slop and exceeds
                    // vertical travel. For example, with a 24 px slop, dx 30 and dy 10 starts a
                    // drag, while dx 30 and dy 40 is left to the list.
                    if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        // Restarting from here keeps the slop distance from being applied as a
                        // jump on the first move.
                        mLastX = e.getX();
                        // This keeps ancestors of the list, such as a pager or refresh layout,
                        // from taking over the horizontal drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mCaptured != null) {
                        // Moving the finger left raises scrollX and reveals the menu, e.g. mLastX
                        // 500 and x 480 adds 20.
                        mCaptured.swipeTo(mCaptured.getScrollX() + (int) (mLastX - e.getX()));
                        mLastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mCaptured != null) {
                        // The cut-off is half the menu width, e.g. with a 300 px menu, 151 opens
                        // and 150 closes.
                        if (mCaptured.getScrollX() > mCaptured.getMenuWidth() / 2) {
                            mCaptured.open();
                            mOpened = mCaptured;
                        } else {
                            mCaptured.close();
                            if (mOpened == mCaptured) {
                                mOpened = null;
                            }
                        }
                    }
                    // Reset on every UP or CANCEL, including gestures that were consumed at DOWN
                    // to close another row.
                    mDragging = false;
                    mCaptured = null;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * The view itself is returned if it is a SwipeItemLayout; otherwise the first match found
         * depth-first is returned.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
