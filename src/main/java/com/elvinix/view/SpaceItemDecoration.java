/*
 * SpaceItemDecoration makes getItemOffsets reserve a strip below every item except the last.
 * onDraw paints those same strips only when a colour was given. Both use dp2px on the same space
 * value, so painted strips match the reserved gaps.
 */
package com.elvinix.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of space dp under every item of a vertical list except the last. With a colour
 * (e.g. "#eeeeee") the gap is painted in that colour, so it shows as a divider line.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Kept in dp and converted to pixels at each use.
     */
    private int space;
    /**
     * Null when built without a colour, which turns onDraw into a no-op.
     */
    private Paint mPaint;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public SpaceItemDecoration(int space, String color) {
        this.space = space;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor(color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as one being removed, get no gap. The item at
        // getItemCount() - 1 gets none either, so a list of 5 items has gaps below positions 0 to
        // 3.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = dp2px(parent, space);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dp2px(parent, space);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The strip starts below the child's bottom margin, which is where the reserved offset
            // begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, mPaint);
        }
    }

    private static int dp2px(View view, int dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 1 dp at density 1.5 gives 2 px rather than
        // 1.
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
