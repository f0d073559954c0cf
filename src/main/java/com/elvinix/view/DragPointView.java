/*
 * Handles the whole gesture in onTouchEvent: the down position is recorded in raw screen
 * coordinates, moves past the touch slop turn on dragging, and from then on the badge follows the
 * finger by translation while its layout position stays put. On release the distance from home
 * decides between hiding, springing back or clicking. The 60 dp limit and the slop are fixed in
 * the constructor from the display density and the system touch configuration.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Red unread-count badge that can be dragged off. Released more than 60 dp from where it sat, it
 * disappears and the screen hosting it is told through OnDragListencer, when its activity
 * implements it; released nearer, it springs back. A touch that does not move is a click.
 */
public class DragPointView extends AppCompatTextView {
    private float downRawX;
    private float downRawY;
    private boolean dragging;
    private int touchSlop;
    private float dragOutDistance;

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DragPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels; at a density of 3 this is 180 px.
        dragOutDistance = 60 * getResources().getDisplayMetrics().density;
        // A layout without its own background gets the red dot with white centred text.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(Color.parseColor("#ff2800"));
            setBackground(background);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragging = false;
                // Stops a scrolling parent from taking the gesture once it begins to move; every
                // up and cancel path undoes this.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // The distance is measured from the down point in a straight line, so with a slop
                // of 8 px a move of (6, 6), about 8.49 px, starts the drag and the badge jumps
                // straight to that offset.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragging) {
                    performClick();
                } else if (Math.hypot(getTranslationX(), getTranslationY()) > dragOutDistance) {
                    setVisibility(GONE);
                    // The translation is cleared so the badge sits back in its place if it is made
                    // visible again.
                    setTranslationX(0);
                    setTranslationY(0);
                    if (getContext() instanceof OnDragListencer) {
                        ((OnDragListencer) getContext()).onDragOut();
                    }
                } else {
                    // Released within the limit, the badge slides back over 200 ms.
                    animate().translationX(0).translationY(0).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the badge straight back with no animation and no click.
                getParent().requestDisallowInterceptTouchEvent(false);
                setTranslationX(0);
                setTranslationY(0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDragListencer {
        void onDragOut();
    }
}
