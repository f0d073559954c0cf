/*
 * Keeps three kinds of point per gesture: the down point to test the slop, the last point to move
 * by the step since the previous event, and a dragging flag that decides on release whether the
 * touch was a click. Moves change only the translation and are clamped by moveBy so the whole view
 * stays within its parent. addFloatDragView creates, places and wires a view in one call; a tap
 * reaches the listener it sets through performClick.
 */
package com.elvinix.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating button that the user can drag anywhere inside its parent. A touch that moves less than
 * the touch slop counts as a click.
 */
public class FloatDragView extends AppCompatImageView {
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;
    private int touchSlop;

    public FloatDragView(Context context) {
        this(context, null);
    }

    public FloatDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Adds a floating image to the bottom right of rootView, 16 dp from the right and 80 dp from the
     * bottom, and returns it so the caller can change its image or visibility.
     */
    public static FloatDragView addFloatDragView(Activity activity, RelativeLayout rootView, int resId, View.OnClickListener listener) {
        FloatDragView floatDragView = new FloatDragView(activity);
        floatDragView.setImageResource(resId);
        floatDragView.setOnClickListener(listener);
        float density = activity.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = (int) (16 * density);
        params.bottomMargin = (int) (80 * density);
        rootView.addView(floatDragView, params);
        return floatDragView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point seeds both the slop reference and the step reference, so the
                // first move's step starts from the finger's real start.
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                // Keeps the parent from intercepting while the button is held; released on up and
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is tested per axis, not by straight-line distance, so with a slop of 8
                // px a move of (5, 5) is still a tap; the gesture becomes a drag once the finger
                // moves more than 8 px along either axis.
                if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // Moves by the step since the last event, not by the offset from the down
                    // point, so the clamping in moveBy cannot build up an offset between finger
                    // and view.
                    moveBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragging) {
                    // Goes through performClick, so the listener set in addFloatDragView fires
                    // only for touches that never became drags.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel leaves the view where it was dragged to.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves by translation and keeps the whole view inside its parent.
     */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        // The limits are translations that bring an edge to the parent's edge; with left 300,
        // right 400 and a parent 420 px wide, translationX may range from -300 to 20.
        float minX = -getLeft();
        float maxX = parent.getWidth() - getRight();
        float minY = -getTop();
        float maxY = parent.getHeight() - getBottom();
        setTranslationX(Math.max(minX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(minY, Math.min(maxY, getTranslationY() + dy)));
    }
}
