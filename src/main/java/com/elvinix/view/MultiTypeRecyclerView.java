/*
 * Wraps a SwipeRefreshLayout and RecyclerView inflated from a layout. It passes the layout
 * manager, decorations and adapter through to the list, and reports pull-to-refresh to one
 * listener as an action code. The caller must set the listener before any refresh can start,
 * because onRefresh calls it without a null check. After loading, the caller calls
 * onRefreshCompleted to stop the spinner.
 */
package com.elvinix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvinix.R;

/**
 * RecyclerView控件
 */
public class MultiTypeRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    /**
     * Starts at ACTION_PULL_TO_REFRESH, and onRefresh sets that same value; nothing here sets
     * ACTION_LOAD_MORE_REFRESH.
     */
    private int mCurrentState = 1;

    private OnRecyclerRefreshListener onRecyclerRefreshListener;

    public static final int ACTION_PULL_TO_REFRESH = 1;

    public static final int ACTION_LOAD_MORE_REFRESH = 2;

    public MultiTypeRecyclerView(Context context) {
        this(context, null);
    }

    public MultiTypeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_multi_type_recycler_view, this, true);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        // A null decoration is ignored instead of being passed to the RecyclerView.
        if (decor != null) mRecyclerView.addItemDecoration(decor);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Posted so it runs after the layout is attached. onRefresh is called directly because
     * SwipeRefreshLayout.setRefreshing(true) does not notify the refresh listener.
     */
    public void setRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public boolean isSwipeRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    @Override
    public void onRefresh() {
        mCurrentState = ACTION_PULL_TO_REFRESH;
        onRecyclerRefreshListener.onRefresh(mCurrentState);
    }

    /**
     * Only the pull-to-refresh state turns the spinner off; any other state leaves it as it is.
     */
    public void onRefreshCompleted() {
        switch (mCurrentState) {
            case ACTION_PULL_TO_REFRESH:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    public void setOnRefreshListener(OnRecyclerRefreshListener l) {
        onRecyclerRefreshListener = l;
    }

    public interface OnRecyclerRefreshListener {
        void onRefresh(int action);
    }

}
