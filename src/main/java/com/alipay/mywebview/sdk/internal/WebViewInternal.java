/*
 * A FrameLayout that hosts a core web view implementation (IWebView) made by a global factory, and
 * forwards most Android View callbacks to it: lifecycle, drawing, measuring, scrolling, input,
 * focus, accessibility and autofill. init must run before the view is attached, measured or gets
 * events, because almost every override uses mWebViewImpl without a null check. In init, an access
 * delegate gives the core the superclass versions of methods this class overrides, and passes
 * scroll and over-scroll events on to the owning WebView. A static IWebViewGlobal is kept apart
 * from any instance and is read and written through static methods.
 */
package com.alipay.mywebview.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.alipay.mywebview.sdk.MYWebViewFactoryHolder;
import com.alipay.mywebview.sdk.WebView;
import com.alipay.mywebview.sdk.WebViewConfig;
import com.alipay.mywebview.sdk.intf.IEmbedViewContainerBridge;
import com.alipay.mywebview.sdk.intf.IWebView;
import com.alipay.mywebview.sdk.intf.IWebViewGlobal;
import com.alipay.mywebview.sdk.setup.MYWebViewLog;

public class WebViewInternal extends FrameLayout {

    /**
     * Shared by all instances and null until setWebViewGlobalImpl is called; nothing here reads it
     * except getGlobalImpl.
     */
    private static IWebViewGlobal sWebViewGlobalImpl;

    /**
     * Constructor context, used to create the core and to start activities for it; it may or may
     * not be an Activity.
     */
    private Context             mContext;

    /**
     * Null until init runs; protected so that WebViewInternalForM can forward structure callbacks
     * to it.
     */
    protected IWebView          mWebViewImpl;

    /**
     * Owning WebView, set in init; it gets scroll notifications, and its children are checked when
     * focus is lost.
     */
    private WebView             mWebView;

    public static void setWebViewGlobalImpl(IWebViewGlobal globalImpl) {
        WebViewInternal.sWebViewGlobalImpl = globalImpl;
    }

    public static IWebViewGlobal getGlobalImpl() {
        return WebViewInternal.sWebViewGlobalImpl;
    }

    public WebViewInternal(Context context) {
        this(context, null, 0);
    }

    public WebViewInternal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here and stores only the context; the core is created later in init,
     * not here.
     */
    public WebViewInternal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Returns null before init.
     */
    public IWebView getImpl() {
        return mWebViewImpl;
    }

    /**
     * Creates the core WebView implementation and wires it to this view.
     */
    public void init(WebView webView, IEmbedViewContainerBridge embedViewContainerBridge, WebViewConfig webViewConfig) {
        // Fails before any state changes when the factory holder was never filled.
        if (MYWebViewFactoryHolder.sWebViewFactory == null) {
            throw new IllegalStateException("MYWebViewFactoryHolder.sWebViewFactory == null, please check MYWebViewInit Exception!!!");
        }
        // Lets the view take focus from a touch, so key and input method events can reach the
        // core.
        setFocusableInTouchMode(true);
        mWebView = webView;
        mWebViewImpl = MYWebViewFactoryHolder.sWebViewFactory.createWebView(mContext);
        // Each super_ method calls FrameLayout's own version. Calling the overrides below would
        // hand the call back to the core and recurse, because they forward to mWebViewImpl.
        mWebViewImpl.init(mContext, webView, this, webViewConfig, new IWebView.ViewInternalAccessDelegate() {
            @Override
            public boolean super_onKeyUp(int keyCode, KeyEvent event) {
                return WebViewInternal.super.onKeyUp(keyCode, event);
            }

            @Override
            public boolean super_dispatchKeyEvent(KeyEvent event) {
                return WebViewInternal.super.dispatchKeyEvent(event);
            }

            @Override
            public boolean super_onGenericMotionEvent(MotionEvent event) {
                return WebViewInternal.super.onGenericMotionEvent(event);
            }

            @Override
            public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
                webView.coreOnScrollChanged(l, t, oldl, oldt);
            }

            @Override
            public void overScrollBy(int deltaX, int deltaY,
                                     int scrollX, int scrollY,
                                     int scrollRangeX, int scrollRangeY,
                                     int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
                // FrameLayout's overScrollBy runs only when the core has no compositor view. The
                // owning WebView is told in both cases. This matches scrollTo below.
                if (WebViewInternal.this.mWebViewImpl.getCompositorView() == null) {
                    WebViewInternal.this.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                                                      maxOverScrollX, maxOverScrollY, isTouchEvent);
                }

                webView.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                                          maxOverScrollX, maxOverScrollY, isTouchEvent);
            }

            @Override
            public void super_scrollTo(int x, int y) {
                // The embedded view container is scrolled first. Then super.scrollTo moves this
                // view and skips this class's scrollTo, which with a compositor view would only
                // notify the core.
                embedViewContainerBridge.scrollTo(x, y);
                WebViewInternal.super.scrollTo(x, y);
            }

            @Override
            public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
                // setMeasuredDimension is protected in View. This exposes it so that the core,
                // called from onMeasure after super, can set the final size.
                WebViewInternal.this.setMeasuredDimension(measuredWidth, measuredHeight);
            }

            @Override
            public int super_getScrollBarStyle() {
                return WebViewInternal.super.getScrollBarStyle();
            }

            @Override
            public void super_startActivityForResult(Intent intent, int requestCode) {
                // Results need an Activity. Otherwise the intent is started in a new task,
                // requestCode is dropped and no result comes back.
                if (WebViewInternal.this.mContext instanceof Activity) {
                    ((Activity)WebViewInternal.this.mContext).startActivityForResult(intent, requestCode);
                }
                else {
                    // Logs the context, so a case where a result was expected but cannot arrive
                    // can be traced.
                    MYWebViewLog.w("mcr_WebViewInternal", "super_startActivityForResult can't find activity, context = " + WebViewInternal.this.mContext);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WebViewInternal.this.mContext.startActivity(intent);
                }
            }

            @Override
            public void super_onConfigurationChanged(Configuration configuration) {
                WebViewInternal.super.onConfigurationChanged(configuration);
            }

            // Empty. Scroll changes reach the owning WebView through coreOnScrollChanged and
            // through this class's onScrollChanged.
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }
        });
        // The same bridge is scrolled in super_scrollTo above.
        mWebViewImpl.setEmbedViewContainer(embedViewContainerBridge);

        // From API 26, an AUTO autofill setting is raised to YES so the view takes part in
        // autofill. A value the app set explicitly is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getImportantForAutofill() == IMPORTANT_FOR_AUTOFILL_AUTO) {
                setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_YES);
            }
        }

        // The same promotion for content capture, from API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getImportantForContentCapture() == IMPORTANT_FOR_CONTENT_CAPTURE_AUTO) {
                setImportantForContentCapture(IMPORTANT_FOR_CONTENT_CAPTURE_YES);
            }
        }
        // Sets the core's mode directly; this view keeps whatever over-scroll mode the View
        // constructor gave it.
        mWebViewImpl.setOverScrollMode(OVER_SCROLL_NEVER);
        // setVerticalScrollbarThumbDrawable exists only from API 29, so on older versions the
        // scrollbar setup is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            initializeScrollBars();
        }

    }

    private void initializeScrollBars() {
        // ViewGroups skip onDraw by default. Clearing the flag lets onDraw hand drawing to the
        // core and lets scrollbars be drawn.
        setWillNotDraw(false);
        setScrollbarFadingEnabled(true);
        setVerticalScrollBarEnabled(true);
        // Half-transparent grey thumb: alpha 127 on RGB 128,128,128.
        setVerticalScrollbarThumbDrawable(new ColorDrawable(Color.argb(127, 128, 128, 128)));
    }

    @Override
    protected void onAttachedToWindow() {
        // The core is told after the View is attached and before it is detached, so it only ever
        // sees an attached window.
        super.onAttachedToWindow();
        mWebViewImpl.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mWebViewImpl.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called; the core draws all content.
        mWebViewImpl.onDraw(canvas);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        mWebViewImpl.setLayoutParams(params);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
        mWebViewImpl.setLayerType(layerType, paint);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
        // Needed because the View constructor calls setOverScrollMode before init has created the
        // core.
        if (mWebViewImpl != null) {
            mWebViewImpl.setOverScrollMode(overScrollMode);
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        // The core is updated before the superclass here, unlike most setters in this class.
        mWebViewImpl.setScrollBarStyle(style);
        super.setScrollBarStyle(style);
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // Scroll ranges and offsets come from the core's content, so the scrollbars drawn by this
        // view follow the page and not the child views.
        return mWebViewImpl.computeHorizontalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mWebViewImpl.computeHorizontalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mWebViewImpl.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mWebViewImpl.computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return mWebViewImpl.computeVerticalScrollExtent();
    }

    @Override
    public void computeScroll() {
        // Only the core advances scrolling here; View's own computeScroll is not called.
        mWebViewImpl.computeScroll();
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {

        // Events go only to the core. The default View handling runs only if the core calls the
        // delegate's super_ methods, such as super_dispatchKeyEvent or super_onGenericMotionEvent.
        return mWebViewImpl.onHoverEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return mWebViewImpl.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {

        return mWebViewImpl.onGenericMotionEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {

        return mWebViewImpl.onTrackballEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Key dispatch is taken over completely. Focus traversal and key handling by the View run
        // only through super_dispatchKeyEvent.
        return mWebViewImpl.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mWebViewImpl.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return mWebViewImpl.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {

        return mWebViewImpl.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {

        // The core supplies the virtual accessibility tree for the page.
        return mWebViewImpl.getAccessibilityNodeProvider();
    }

    @Override
    @Deprecated
    public boolean shouldDelayChildPressedState() {

        return mWebViewImpl.shouldDelayChildPressedState();
    }

    @Override
    public CharSequence getAccessibilityClassName() {

        return mWebViewImpl.getAccessibilityClassName();
    }

    @Override
    public void autofill(SparseArray<AutofillValue> sparseArray) {
        // The core maps each virtual id in the array to its own fields.
        mWebViewImpl.autofill(sparseArray);
    }

    @Override
    public boolean isVisibleToUserForAutofill(int virtualId) {
        return mWebViewImpl.isVisibleToUserForAutofill(virtualId);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        mWebViewImpl.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Shows the scrollbars after each over-scroll. They fade again because fading was enabled
        // in initializeScrollBars.
        awakenScrollBars();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mWebViewImpl.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // super is not called here. The core can reach it through super_onConfigurationChanged.
        mWebViewImpl.onConfigurationChanged(newConfig);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return mWebViewImpl.onCreateInputConnection(outAttrs);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        return mWebViewImpl.onDragEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mWebViewImpl.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Here the core hears about a window focus change before the View does.
        mWebViewImpl.onWindowFocusChanged(hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Losing focus to a child of the WebView is not forwarded to the core implementation.
        if (!focused) {
            // hasFocus is also true when focus sits deeper inside a child. For example, a native
            // view embedded in the WebView takes focus: this view loses focus, but the core is not
            // told and keeps its focus state.
            int childCount = mWebView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = mWebView.getChildAt(i);
                if (view.hasFocus()) {
                    super.onFocusChanged(focused, direction, previouslyFocusedRect);
                    return;
                }
            }
        }
        mWebViewImpl.onFocusChanged(focused, direction, previouslyFocusedRect);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        mWebViewImpl.onSizeChanged(w, h, ow, oh);
    }

    /**
     * Public entry to the protected onSizeChanged; it forwards to the core just as a real size
     * change does.
     */
    public void publicOnSizeChanged(int w, int h, int ow, int oh) {
        onSizeChanged(w, h, ow, oh);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Order: the View's own bookkeeping first, then the core, then the owning WebView.
        super.onScrollChanged(l, t, oldl, oldt);
        mWebViewImpl.onScrollChanged(l, t, oldl, oldt);
        mWebView.coreOnScrollChanged(l, t, oldl, oldt);
    }

    public void publicOnScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs only View's bookkeeping. Unlike onScrollChanged, it does not notify the core or the
        // WebView again.
        super.onScrollChanged(l, t, oldl, oldt);
    }


    @Override
    public void scrollTo(int x, int y) {
        // With a compositor view, this view's scroll position stays the same and only the core
        // hears of it. For example, at (0,100) a call to scrollTo(0,300) becomes
        // core.onScrollChanged(0,300,0,100), and getScrollY() stays 100.
        if (mWebViewImpl.getCompositorView() != null) {
            mWebViewImpl.onScrollChanged(x, y, getScrollX(), getScrollY());
        }
        else {
            // Without a compositor view the View really scrolls. The resulting onScrollChanged
            // then forwards to the core and the WebView.
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        // The flag is kept the same in this view, which draws the scrollbars, and in the core.
        super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        mWebViewImpl.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
        super.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
        mWebViewImpl.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The View measures first; the core may then replace the result through the delegate's
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWebViewImpl.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // The core alone decides whether and how to scroll so that the child's rectangle is
        // visible.
        return mWebViewImpl.requestChildRectangleOnScreen(child, rect, immediate);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mWebViewImpl.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mWebViewImpl.onFinishTemporaryDetach();
    }

    @Override
    public void onDescendantInvalidated(View child, View target) {
        // The invalidation first travels up the view tree, then the core is told so it can react
        // to the embedded child.
        super.onDescendantInvalidated(child, target);
        mWebViewImpl.onDescendantInvalidated(child, target);
    }

}
