package com.elvinix.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of space dp between the cells of a GridLayoutManager grid: each column gives up the
 * same share of the gap, so the cells stay the same width, and every row but the first is pushed
 * down by the gap.
 */
public class GridViewItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GridViewItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int spacePx = (int) (space * parent.getResources().getDisplayMetrics().density + 0.5f);
        int column = position % spanCount;
        outRect.left = column * spacePx / spanCount;
        outRect.right = spacePx - (column + 1) * spacePx / spanCount;
        if (position >= spanCount) {
            outRect.top = spacePx;
        }
    }
}
