/*
 * Places native views over page content at caller-supplied rectangles, keyed by string id, and can
 * render each one into its own Surface instead of this container's canvas. Callers add a view with
 * addEmbedView, move or resize it with onEmbedViewLayout, attach a Surface with onSetSurface,
 * toggle visibility with onEmbedSurfaceIsInViewportChanged, and drop the Surface with
 * onTrimMemoryComplete. Once a Surface is attached and the container is not marked top, drawChild
 * redirects that child's drawing into the Surface, and invalidations keep it redrawn. A container
 * marked top skips all of this and draws as a plain FrameLayout.
 */
package com.alipay.mywebview.sdk.embedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alipay.mywebview.sdk.MYWebViewConstants;
import com.alipay.mywebview.sdk.setup.MYWebViewLog;

import java.util.HashMap;
import java.util.Map;

/**
 * EmbedViewContainer 控制原生组件在页面上显示
 */
public class EmbedViewContainer extends FrameLayout {

  {
    // Clipping is turned off so children may draw past this container's bounds and padding.
    setClipChildren(false);
    setClipToPadding(false);
  }

  private final static String TAG = "EmbedViewContainer";

  /**
   * Per-view state: x and y are content coordinates with scroll already added, and surface is the
   * optional drawing target.
   */
  public static class EmbedViewLayoutParam {
    View view;
    int x, y, w, h;
    Surface surface;
    boolean isInViewport;
    boolean isEmbedSurfaceComposite;

    public EmbedViewLayoutParam(View view, int x, int y, int w, int h) {
      this.view = view;
      // Runs before isEmbedSurfaceComposite can be true, so no clip bounds are set here; the view
      // starts out treated as visible.
      this.onLayout(x, y, w, h);
      isInViewport = true;
    }

    public void onLayout(int left, int top, int width, int height) {
      this.x = left;
      this.y = top;
      this.w = width;
      this.h = height;
      // Clip bounds apply only in Surface mode and use the view's own coordinates, so the origin
      // is always (0, 0).
      if (view != null && isEmbedSurfaceComposite) {
        // 防止 view 继续渗透到外部, 盖到了 H5 上面
        view.setClipBounds(new Rect(0, 0, w, h));
      }
    }

    public String toString() {
      return "EmbedViewLayoutParam{"
          + "view=" + view
          + ", x=" + x
          + ", y=" + y
          + ", w=" + w
          + ", h=" + h
          + ", surface=" + isEmbedSurfaceComposite
          + '}';
    }
  }

  private final Map<String, EmbedViewLayoutParam> mEmbedViewList = new HashMap<String, EmbedViewLayoutParam>();

  /**
   * Once set, this flag is never cleared in this class.
   */
  private boolean mIsTopContainer;

  public EmbedViewContainer(Context context) {
    super(context);
  }

  public void setIsTopContainer() {
    mIsTopContainer = true;
  }

  @Override
  public void onDescendantInvalidated(View child, View target) {
    super.onDescendantInvalidated(child, target);

    if (mIsTopContainer) {
      return;
    }

    // A Surface-backed child that is visible gets the container redrawn, so drawChild copies its
    // new content into the Surface.
    for (EmbedViewLayoutParam p : mEmbedViewList.values()) {
      if (p.isEmbedSurfaceComposite && child == p.view && p.isInViewport) {
        postInvalidate();
      }
    }
  }

  @Override
  public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
    if (mIsTopContainer) {
      return super.invalidateChildInParent(location, dirty);
    }
    // A non-top container schedules a redraw for every child invalidation before delegating.
    postInvalidate();
    return super.invalidateChildInParent(location, dirty);
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    if (mIsTopContainer) {
      return super.drawChild(canvas, child, drawingTime);
    }
    // The first entry that matches with a valid Surface decides; any other child is drawn
    // normally.
    for (EmbedViewLayoutParam p : mEmbedViewList.values()) {
      if (p.isEmbedSurfaceComposite && child == p.view && p.surface != null && p.surface.isValid()) {
        if (p.w <= 0 || p.h <= 0) {
          return super.drawChild(canvas, child, drawingTime);
        }

        // 超出容器右侧或不在可视区域时按普通方式绘制
        if (child.getLeft() > getWidth() || !p.isInViewport) {
          return super.drawChild(canvas, child, drawingTime);
        }

        Canvas lockedCanvas;

        //优先使用硬件加速画布
        if (Build.VERSION.SDK_INT >= 23) {
          lockedCanvas = p.surface.lockHardwareCanvas();
          lockedCanvas.clipRect(0, 0, p.w, p.h);
        } else {
          Rect surfaceRect = new Rect(0, 0, p.w, p.h);
          lockedCanvas = p.surface.lockCanvas(surfaceRect);
        }

        // 清除上一次的图像
        lockedCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        //根据 (x, y) 进行平移，这样绘制在画布上的内容会向反方向移动 (x, y) 个像素
        lockedCanvas.translate(-p.x, -p.y);

        //在画布上根据偏移进行绘制
        boolean drawChild = super.drawChild(lockedCanvas, child, drawingTime);

        //提交画面
        p.surface.unlockCanvasAndPost(lockedCanvas);

        return drawChild;
      }
    }
    return super.drawChild(canvas, child, drawingTime);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int rigth, int bottom) {
    // FrameLayout's own layout is not called; each tracked view is placed at its stored rectangle.
    for (EmbedViewLayoutParam p : mEmbedViewList.values()) {
      //onEmbedViewLayout 方法已计算 scrollxy, 无需再减去
      int l = p.x;
      int t = p.y;
      int r = l + p.w;
      int b = t + p.h;
      p.view.layout(l, t, r, b);
    }
  }

  /**
   * An unknown id does nothing.
   */
  public void removeEmbedView(String id) {
    EmbedViewLayoutParam embedView = mEmbedViewList.remove(id);
    if (embedView == null) {
      return;
    }
    MYWebViewLog.d(TAG, "removeEmbedView: " + id);
    removeView(embedView.view);
  }

  /**
   * Null id or view is ignored. Index 0 puts the newest view at the bottom of the drawing order.
   */
  public void addEmbedView(String id, View view, int width, int height, int x, int y) {
    if (id == null || view == null) {
      return;
    }

    MYWebViewLog.d(TAG, "addEmbedView: " + id + " " + view);
    EmbedViewLayoutParam embedViewLayoutParam = new EmbedViewLayoutParam(view, x, y, width, height);
    mEmbedViewList.put(id, embedViewLayoutParam);

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
    layoutParams.topMargin = y;
    layoutParams.leftMargin = x;
    addView(view, 0, layoutParams);
  }

  /**
   * Returns null for an unknown id, before any Surface is attached, or after onTrimMemoryComplete.
   */
  public Surface onGetSurface(String id) {
    EmbedViewLayoutParam param = mEmbedViewList.get(id);
    if (param == null) {
      return null;
    }

    return param.surface;
  }

  public void onSetSurface(String id, Surface surface) {
    EmbedViewLayoutParam param = mEmbedViewList.get(id);
    if (param == null) {
      return;
    }

    param.surface = surface;
    // The composite flag stays true even after the Surface is released; drawChild then falls back
    // because surface is null.
    param.isEmbedSurfaceComposite = true;

    if (param.isInViewport) {
      postInvalidate();
    }
  }

  /**
   * After release, the view draws normally until onSetSurface attaches a new Surface.
   */
  public void onTrimMemoryComplete(String id) {
    EmbedViewLayoutParam param = mEmbedViewList.get(id);
    if (param == null) {
      return;
    }
    if (param.surface != null) {
      param.surface.release();
    }
    param.surface = null;
  }

  public void onEmbedSurfaceIsInViewportChanged(String id, int inViewport) {
    EmbedViewLayoutParam param = mEmbedViewList.get(id);
    if (param == null) {
      return;
    }

    // Only 1 counts as visible; any other value hides the view from Surface drawing.
    param.isInViewport = inViewport == 1;
    if (param.isInViewport) {
      postInvalidate();
    }
  }

  public void onEmbedViewLayout(String id, int x, int y, int w, int h) {
    // Turns viewport coordinates into content coordinates: x=10 with scrollX=50 becomes 60.
    x = x + getScrollX();
    y = y + getScrollY();
    if (mEmbedViewList.containsKey(id)) {
      if (MYWebViewConstants.IS_APP_DEBUGGABLE) {
        MYWebViewLog.d(TAG, "onEmbedViewLayout id " + id + ", width: " + w + ", height: " + h + ", x: " + x + ", y: " + y);
      }
      EmbedViewLayoutParam p = mEmbedViewList.get(id);
      if (p == null) {
        return;
      }
      int offX = x - p.x;
      int offY = y - p.y;
      // A size change replaces the layout params and forces a relayout. A move alone just shifts
      // the view: stored x=60 and new x=80 give offsetLeftAndRight(20).
      if (w != p.w || h != p.h) {
        LayoutParams layoutParams = new LayoutParams(w, h);
        layoutParams.topMargin = y;
        layoutParams.leftMargin = x;
        p.view.setLayoutParams(layoutParams);
      }
      else {
        // 在这里只有位置变化了，使用 offset 进行偏移
        if (offX != 0) {
          p.view.offsetLeftAndRight(offX);
        }

        // 在这里只有位置变化了，使用 offset 进行偏移
        if (offY != 0) {
          p.view.offsetTopAndBottom(offY);
        }
      }
      // Stores the new rectangle that the container's onLayout and drawChild read, and refreshes
      // clip bounds in Surface mode.
      p.onLayout(x, y, w, h);
    }
    else {
      MYWebViewLog.w(TAG, "onEmbedViewLayout but " + id + " not rendered!");
    }
  }
}
