/*
 * A subclass that also forwards the assist, autofill and content capture virtual structure
 * callbacks to the core. Each ViewStructure is wrapped in an IView.ViewStructureAdapter, whose get
 * returns it as a plain Object.
 */
package com.alipay.mywebview.sdk.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStructure;

import com.alipay.mywebview.sdk.intf.IView;

public class WebViewInternalForM extends WebViewInternal {

    /**
     * Every constructor uses the parent's three-argument constructor; a missing style defaults to
     * 0.
     */
    public WebViewInternalForM(Context context) {
        super(context, null, 0);
    }

    public WebViewInternalForM(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public WebViewInternalForM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onProvideVirtualStructure(final ViewStructure structure) {
        // super is not called, so the framework adds nothing for this view itself; the core fills
        // the whole structure.
        mWebViewImpl.onProvideVirtualStructure(new IView.ViewStructureAdapter() {

            @Override
            public Object get() {
                return structure;
            }
        });
    }

    @Override
    public void onProvideAutofillVirtualStructure(final ViewStructure structure, final int flags) {
        // The autofill flags are passed on unchanged next to the wrapped structure.
        mWebViewImpl.onProvideAutofillVirtualStructure(new IView.ViewStructureAdapter() {

            @Override
            public Object get() {
                return structure;
            }
        }, flags);
    }

    @Override
    public void onProvideContentCaptureStructure(final ViewStructure structure, final int flags) {
        // Content capture is handled the same way. The adapter keeps the structure only as a
        // captured final parameter.
        mWebViewImpl.onProvideContentCaptureStructure(new IView.ViewStructureAdapter() {

            @Override
            public Object get() {
                return structure;
            }
        }, flags);
    }

}
