// Stand-in for HorizontalRefreshLayout (not served): a FrameLayout around one content view. Pulling right
// while the content is at its left edge (or left at its right edge) shows that side's header and calls
// the RefreshCallBack; onRefreshComplete hides the headers.
package xiao.free.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

/**
 * onInterceptTouchEvent takes the gesture over from the content once the finger passes the touch
 * slop toward an edge the content cannot scroll past. onTouchEvent then shifts the content by half
 * the pulled distance in that direction only. On ACTION_UP a pull of at least 64dp sets
 * refreshing, shows that side's header and calls the callback, while ACTION_CANCEL only resets the
 * offset. While refreshing is set, interception stays off until onRefreshComplete clears it.
 */
public class HorizontalRefreshLayout extends FrameLayout {

    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private RefreshCallBack refreshCallback;
    private final View[] headers = new View[2];
    private boolean refreshing;
    private final int touchSlop;
    private final float triggerDistance;
    private float downX;
    private int dragDirection; // 1 pulling right (left edge), -1 pulling left (right edge)

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setRefreshCallback(RefreshCallBack refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /** Sets the header of one side: 0 the left, 1 the right. */
    public void setRefreshHeader(LoadingRefreshHeader header, int startOrEnd) {
        if (headers[startOrEnd] != null) {
            removeView(headers[startOrEnd]);
        }
        headers[startOrEnd] = header;
        header.setVisibility(View.GONE);
        int gravity = (startOrEnd == LEFT ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        addView(header, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void onRefreshComplete() {
        refreshing = false;
        for (View header : headers) {
            if (header != null) {
                header.setVisibility(View.GONE);
            }
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headers[LEFT] && child != headers[RIGHT]) {
                return child;
            }
        }
        return null;
    }

    private int directionFor(float dx) {
        View content = getContentView();
        if (content == null) {
            return 0;
        }
        if (dx > touchSlop && !content.canScrollHorizontally(-1)) {
            return 1;
        }
        if (dx < -touchSlop && !content.canScrollHorizontally(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDirection = directionFor(ev.getX() - downX);
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getContentView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = directionFor(event.getX() - downX);
                }
                if (dragDirection != 0 && content != null) {
                    float offset = (event.getX() - downX) / 2;
                    content.setTranslationX(dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float pulled = event.getX() - downX;
                if (content != null) {
                    content.setTranslationX(0);
                }
                int direction = dragDirection;
                dragDirection = 0;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (direction > 0 && pulled >= triggerDistance) {
                        startRefresh(LEFT);
                    } else if (direction < 0 && -pulled >= triggerDistance) {
                        startRefresh(RIGHT);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRefresh(int side) {
        refreshing = true;
        if (headers[side] != null) {
            headers[side].setVisibility(View.VISIBLE);
            headers[side].bringToFront();
        }
        if (refreshCallback != null) {
            if (side == LEFT) {
                refreshCallback.onLeftRefreshing();
            } else {
                refreshCallback.onRightRefreshing();
            }
        }
    }
}
