/*
 * Drives a vertical RecyclerView of guide images that snaps rows to the top edge and pauses while
 * touched. When there are more than two entries, it also scrolls itself one row every three
 * seconds through a long repeated list. showData gives a copy of the entries to GuideAdapter,
 * which repeats them twenty times and maps each row back to an entry by remainder. It then places
 * the list on its middle row and starts the timer. Each tick reads the first visible row and, near
 * the end of the repeated range, jumps back to the matching row near the middle. originalData,
 * adapter and autoScrollCount are shared by showData, the touch listener and the tick, all on the
 * main thread.
 */
package com.elvinix.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.home.bean.PopDataBean;
import com.elvinix.util.UIUtils;
import com.elvinix.view.RoundImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导览 RecyclerView 自动滚动 + 无限循环
 * - RecyclerView 原生 Scroller 平滑滚动
 * - 条数 > 2 时：滚动接近列表一半时瞬间跳回，用户无感知
 */
public class HomeGuideScrollHelper {

    /**
     * Delay in milliseconds between automatic steps; the first step after each start also waits
     * this long.
     */
    private static final int AUTO_SCROLL_INTERVAL = 3000;

    private final RecyclerView recyclerView;
    private final Context context;
    private final OnGuideItemClickListener clickListener;
    private final LinearLayoutManager layoutManager;

    private Handler autoScrollHandler;
    private Runnable autoScrollRunnable;

    /**
     * Copy of the last non-empty list passed to showData; its size decides whether auto scrolling
     * runs and sets the period used by the jump back.
     */
    private List<PopDataBean> originalData;
    private GuideAdapter adapter;
    /**
     * Row reached by the next step, counted from the adapter's middle row; it is recomputed from
     * the visible position on each tick.
     */
    private int autoScrollCount;

    public interface OnGuideItemClickListener {
        void onGuideClick(PopDataBean bean);
    }

    public HomeGuideScrollHelper(RecyclerView recyclerView,
                                 OnGuideItemClickListener clickListener) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        this.clickListener = clickListener;

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
                // 最后一项不加底部间距
                if (position != RecyclerView.NO_POSITION && position < itemCount-1) {
                    // This 8 dp gap plus the 108 dp row height set in GuideAdapter gives the 116
                    // dp that each automatic step scrolls.
                    outRect.bottom = UIUtils.dp2px(8);
                }
            }
        });

        // LinearSnapHelper 对齐到显示区域最顶端
        LinearSnapHelper snapHelper = new LinearSnapHelper() {
            @Override
            public int[] calculateDistanceToFinalSnap(@NonNull androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
                int[] out = new int[2];
                out[0] = 0; // 横向不偏移
                // Distance from the target's top edge to the top padding, so snapping puts the
                // target flush with the top of the content area; a row whose top is 30 px below
                // the padding gives a scroll of 30.
                out[1] = targetView.getTop() - layoutManager.getPaddingTop();
                return out;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                if (layoutManager instanceof LinearLayoutManager) {
                    int pos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (pos == RecyclerView.NO_POSITION) return null;
                    View v = layoutManager.findViewByPosition(pos);
                    // If the first visible row is partly above the top, the next row becomes the
                    // snap target. findViewByPosition can return null when that row is not laid
                    // out, and then nothing is snapped.
                    if (v != null && v.getTop() < 0) {
                        return layoutManager.findViewByPosition(pos + 1);
                    }
                    return v;
                }
                return null;
            }
        };
        snapHelper.attachToRecyclerView(recyclerView);

        // 触摸监听：手指按下暂停、抬起恢复
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Only observes events and returns false, so the RecyclerView still handles drags
            // itself.
            @Override public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoScroll();
                    // Stops enclosing parents from intercepting, so an outer scroll container does
                    // not take over a vertical drag on this list.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                    // Resumes only under the same rule as showData, more than two entries;
                    // resuming resets the count and waits a full interval before the next step.
                    if (originalData != null && originalData.size() > 2) {
                        startAutoScroll();
                    }
                }
                return false;
            }
            @Override public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}
            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallow) {}
        });
    }

    public void showData(List<PopDataBean> homeGuideData) {
        stopAutoScroll();

        // The caller's list is copied, so later changes to it do not reach the adapter.
        List<PopDataBean> newData = new ArrayList<>();
        if (homeGuideData != null && !homeGuideData.isEmpty()) {
            newData.addAll(homeGuideData);
        }

        // An empty or null list only hides the view, which keeps its space in the layout; the
        // previous adapter and stored entries stay in place with scrolling stopped.
        if (newData.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            return;
        }

        originalData = new ArrayList<>(newData);
        adapter = new GuideAdapter(newData);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

        if (newData.size() > 2) {
            // With 20 copies the adapter has size × 20 rows, so size × 10 is the middle row, and
            // it shows entry 0 because it divides evenly by size; for 5 entries that is row 50 of
            // 100.
            int midIndex = newData.size() * 10;
            // Posted to the view's message queue, so it runs after this call returns and the new
            // adapter is attached.
            recyclerView.post(() -> layoutManager.scrollToPositionWithOffset(midIndex, 0));
            autoScrollCount = 0;
            startAutoScroll();
        }
    }

    /**
     * Removes the pending tick; without this call the tick keeps reposting itself every interval.
     */
    public void destroy() {
        stopAutoScroll();
    }

    // ──────── 自动滚动 ────────

    private void startAutoScroll() {
        // The handler is created on first start and bound to the main looper, so ticks run on the
        // UI thread.
        if (autoScrollHandler == null) {
            autoScrollHandler = new Handler(Looper.getMainLooper());
        }
        // Removing any pending tick first keeps only one chain of ticks alive when start is called
        // again, for example on each finger lift.
        stopAutoScroll();
        autoScrollCount = 0;
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Returning here ends the chain, because the tick reposts itself only at its end.
                if (adapter == null || originalData == null) return;
                int origSize = originalData.size();
                int totalCount = adapter.getItemCount();
                // When no row is laid out, the count advances by one instead of being read from
                // the view.
                int first = layoutManager.findFirstVisibleItemPosition();
                autoScrollCount = first == RecyclerView.NO_POSITION
                        ? autoScrollCount + 1 : first - totalCount / 2 + 1;
                // The count is the row this step reaches, relative to the middle row, read from the
                // current position. For example, with 5 items and 100 rows the jump happens when
                // the count reaches 50 − 5 = 45. It targets row 50 + 44 % 5 = 54, the same item
                // as row 94, and the count restarts at 45 % 5 = 0.
                if (autoScrollCount >= totalCount / 2 - 5) {
                    // 瞬间跳回
                    int jumpTo = totalCount / 2 + (autoScrollCount - 1) % origSize;
                    layoutManager.scrollToPositionWithOffset(jumpTo, 0);
                    autoScrollCount = autoScrollCount % origSize;
                }
                // 116 dp is one 108 dp row plus its 8 dp gap, so each tick moves the list by one
                // row.
                int smoothDy = UIUtils.dp2px(116);
                recyclerView.smoothScrollBy(0, smoothDy);
                // Reposting this same Runnable, not a new one, lets removeCallbacks in
                // stopAutoScroll cancel the chain.
                autoScrollHandler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        };
        autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
    }

    private void stopAutoScroll() {
        // Does nothing before the first start; the handler and Runnable are kept for reuse.
        if (autoScrollHandler != null && autoScrollRunnable != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
        }
    }

    // ──────── Adapter ────────

    private class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewHolder> {

        /**
         * Number of copies of the entries; it sets the middle row used by showData and the range
         * the tick moves through before jumping back.
         */
        static final int LOOP_MULTIPLIER = 20;

        /**
         * The adapter keeps its own copy, and origSize is fixed at construction, so showData
         * builds a new adapter for each list.
         */
        private final List<PopDataBean> originalData;
        private final int origSize;
        private final int itemHeightPx;

        GuideAdapter(List<PopDataBean> data) {
            this.origSize = data.size();
            this.originalData = new ArrayList<>(data);
            this.itemHeightPx = UIUtils.dp2px(108);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RoundImageView imageView;
            ViewHolder(@NonNull RoundImageView iv) {
                super(iv);
                imageView = iv;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RoundImageView iv = new RoundImageView(parent.getContext());
            iv.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeightPx));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            return new ViewHolder(iv);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Rows map to entries by remainder: with 5 entries, row 54 shows entry 4. With two or
            // fewer entries, rows equal entries and the remainder is the position itself.
            final PopDataBean bean = originalData.get(position % origSize);

            // Placeholder and error share one default image; decoding is limited to twice the 108
            // dp row height in both dimensions, and all cache variants are written to disk.
            Glide.with(context)
                    .load(bean.getPopPicUrlNew())
                    .placeholder(R.mipmap.img_default_sany)
                    .error(R.mipmap.img_default_sany)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(itemHeightPx * 2, itemHeightPx * 2)
                    .into(holder.imageView);

            // Set on every bind with this row's entry, so a recycled view reports the entry it
            // currently shows; the finally block closes the monitoring callback and records the
            // click even if the listener throws.
            holder.imageView.setOnClickListener(v -> {
                Callback.onClick_enter(v);
                try {
                    clickListener.onGuideClick(bean);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Only lists of more than two entries are repeated; shorter ones show once and never
            // scroll automatically.
            return origSize > 2 ? origSize * LOOP_MULTIPLIER : origSize;
        }
    }
}
