/*
 * Callbacks for scroll position changes and over-scroll requests, with the same parameters as
 * View.onScrollChanged and View.overScrollBy.
 */
package com.alipay.mywebview.sdk.internal;

public interface IWebViewOverride {

    /**
     * corecallback
     */
    void coreOnScrollChanged(int l, int t, int oldl, int oldt);

    /**
     * corecallback
     */
    void coreOverScrollBy(int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent);
}
