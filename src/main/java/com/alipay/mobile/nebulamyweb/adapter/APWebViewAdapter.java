/*
 * Presents a MYWebView through the APWebView interface so the container can drive it like any
 * other web view. Nearly every method passes its arguments straight to the wrapped view and
 * returns its result unchanged, with no checks, caching or state of its own. A few interface
 * methods are answered here instead: printWeb does nothing, and getH5NativeInput,
 * getH5NumInputKeyboard and getLastCommittedUrl return null. Extra helpers disable back navigation
 * or scrolling on the wrapped view, report whether a view is wrapped, and answer embed-view
 * requests with null.
 */
package com.alipay.mobile.nebulamyweb.adapter;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.view.IH5EmbedViewJSCallback;
import com.alipay.mobile.nebula.webview.APDownloadListener;
import com.alipay.mobile.nebula.webview.APHitTestResult;
import com.alipay.mobile.nebula.webview.APWebBackForwardList;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebMessage;
import com.alipay.mobile.nebula.webview.APWebMessagePort;
import com.alipay.mobile.nebula.webview.APWebSettings;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebula.webview.APWebViewListener;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;
import com.alipay.mobile.nebula.webview.WebViewType;
import com.alipay.mobile.nebulamyweb.sdk_shell.MYWebView;
import com.alipay.mywebview.sdk.extension.EmbedViewConfig;
import com.alipay.mywebview.sdk.extension.IEmbedView;
import com.alipay.mywebview.sdk.extension.IEmbedViewContainer;

import java.util.Map;

/**
 * 该类将 APWebView 接口的方法转发给底层的 MYWebView。
 */
public class APWebViewAdapter implements APWebView {
    /**
     * The single delegate, final and assigned once, so every call targets the same view for the
     * adapter's whole life.
     */
    private final MYWebView mWebView;

    public APWebViewAdapter(MYWebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void addJavascriptInterface(Object obj, String name) {
        // The registration is held by the wrapped view, not by the adapter; remove it later by the
        // same name.
        mWebView.addJavascriptInterface(obj, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        mWebView.setWebContentsDebuggingEnabled(enabled);
    }

    /**
     * Does nothing: no print request reaches the wrapped view.
     */
    @Override
    public void printWeb() {
    }

    @Override
    public void flingScroll(int vx, int vy) {
        mWebView.flingScroll(vx, vy);
    }

    @Override
    public boolean zoomIn() {
        return mWebView.zoomIn();
    }

    @Override
    public boolean zoomOut() {
        return mWebView.zoomOut();
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        mWebView.setHorizontalScrollbarOverlay(overlay);
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        mWebView.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        return mWebView.overlayHorizontalScrollbar();
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        return mWebView.overlayVerticalScrollbar();
    }

    @Override
    public SslCertificate getCertificate() {
        return mWebView.getCertificate();
    }

    @Override
    public void savePassword(String host, String username, String password) {
        mWebView.savePassword(host, username, password);
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        mWebView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return mWebView.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public void destroy() {
        // Only the wrapped view is destroyed; the adapter holds no other state to release and
        // keeps its reference.
        mWebView.destroy();
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        mWebView.setNetworkAvailable(networkUp);
    }

    @Override
    public APWebBackForwardList saveState(Bundle outState) {
        // The back-forward list comes back from the wrapped view already as an
        // APWebBackForwardList; no conversion happens here.
        return mWebView.saveState(outState);
    }

    @Override
    public APWebBackForwardList restoreState(Bundle inState) {
        return mWebView.restoreState(inState);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Both loadUrl forms delegate directly; the adapter adds no headers of its own.
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void execJavaScript4EmbedView(String script, IH5EmbedViewJSCallback intf) {
        // Embed-view scripts reach the wrapped view with their callback unchanged; any result
        // comes through that callback, since this method returns nothing.
        mWebView.execJavaScript4EmbedView(script, intf);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        mWebView.postUrl(url, postData);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        mWebView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mWebView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    /**
     * Forwards to the wrapped view's method of the same name; the adapter records nothing, so
     * canGoBack below simply reports whatever the wrapped view answers afterwards.
     */
    public void disableCanGoBack() {
        mWebView.disableCanGoBack();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return mWebView.canGoForward();
    }

    @Override
    public void goForward() {
        mWebView.goForward();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        // The step count is forwarded unchanged; the wrapped view decides its sign convention and
        // range.
        return mWebView.canGoBackOrForward(steps);
    }

    @Override
    public void goBackOrForward(int steps) {
        mWebView.goBackOrForward(steps);
    }

    @Override
    public boolean pageUp(boolean top) {
        return mWebView.pageUp(top);
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return mWebView.pageDown(bottom);
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        // scaleInPercent goes through unchanged; the adapter does not clamp it.
        mWebView.setInitialScale(scaleInPercent);
    }

    @Override
    public void invokeZoomPicker() {
        mWebView.invokeZoomPicker();
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return mWebView.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return mWebView.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return mWebView.getFavicon();
    }

    @Override
    public int getProgress() {
        return mWebView.getProgress();
    }

    @Override
    public int getContentHeight() {
        return mWebView.getContentHeight();
    }

    @Override
    public int getContentWidth() {
        return mWebView.getContentWidth();
    }

    /**
     * Pause and resume state lives only in the wrapped view, so isPaused reflects whatever these
     * calls left there.
     */
    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    @Override
    public boolean isPaused() {
        return mWebView.isPaused();
    }

    @Override
    public void freeMemory() {
        mWebView.freeMemory();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    @Override
    public void clearFormData() {
        mWebView.clearFormData();
    }

    @Override
    public void clearHistory() {
        mWebView.clearHistory();
    }

    @Override
    public void clearSslPreferences() {
        mWebView.clearSslPreferences();
    }

    @Override
    public APWebBackForwardList copyBackForwardList() {
        return mWebView.copyBackForwardList();
    }

    @Override
    public void setWebViewClient(APWebViewClient client) {
        // Clients and listeners are the AP-level types and are handed over without wrapping, so
        // their callbacks come from the wrapped view directly.
        mWebView.setWebViewClient(client);
    }

    @Override
    public void setDownloadListener(APDownloadListener listener) {
        mWebView.setDownloadListener(listener);
    }

    @Override
    public void setWebChromeClient(APWebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    @Override
    public APWebSettings getSettings() {
        // Returns the wrapped view's settings object rather than one built here.
        return mWebView.getSettings();
    }

    @Override
    public APHitTestResult getHitTestResult() {
        return mWebView.getHitTestResult();
    }

    @Override
    public Picture capturePicture() {
        return mWebView.capturePicture();
    }

    @Override
    public void setAPWebViewListener(APWebViewListener webViewListener) {
        mWebView.setAPWebViewListener(webViewListener);
    }

    @Override
    public View getView() {
        // The adapter is not itself a View; this returns the one the wrapped instance reports.
        return mWebView.getView();
    }

    @Override
    public String getVersion() {
        return mWebView.getVersion();
    }

    @Override
    public WebViewType getType() {
        // Type and version are reported by the wrapped view, not fixed by the adapter.
        return mWebView.getType();
    }

    @Override
    public void setScale(float scale) {
        mWebView.setScale(scale);
    }

    @Override
    public float getScale() {
        return mWebView.getScale();
    }

    public void disableScroll() {
        // Maps to setScrollable(false); there is no matching call here to turn scrolling back on.
        mWebView.setScrollable(false);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        mWebView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        mWebView.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public H5Plugin getH5NativeInput() {
        // Returns null; this adapter provides no native input plugin.
        return null;
    }

    @Override
    public H5Plugin getH5NumInputKeyboard() {
        // Also null; no numeric keyboard plugin is supplied here.
        return null;
    }

    @Override
    public void setOnScrollChangedCallback(H5ScrollChangedCallback onScrollChanged) {
        mWebView.setOnScrollChangedCallback(onScrollChanged);
    }

    @Override
    public int getScrollY() {
        return mWebView.getScrollY();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mWebView.dispatchKeyEvent(event);
    }

    @Override
    public String getLastCommittedUrl() {
        // Returns null without asking the wrapped view, so callers get no last committed URL from
        // this adapter.
        return null;
    }

    @Override
    public boolean getCurrentPageSnapshot(Rect bounds, Rect exceptBounds, Bitmap target, boolean isFullPage, int threadType) {
        // All five arguments pass through; the boolean result and what ends up in target are
        // decided by the wrapped view.
        return mWebView.getCurrentPageSnapshot(bounds, exceptBounds, target, isFullPage, threadType);
    }

    @Override
    public APWebMessagePort[] createWebMessageChannel() {
        // Channel ports and posted messages use the AP message types end to end, with no
        // translation here.
        return mWebView.createWebMessageChannel();
    }

    @Override
    public void postWebMessage(APWebMessage message, Uri sourceOrigin) {
        mWebView.postWebMessage(message, sourceOrigin);
    }

    public boolean isMYWebView() {
        // True whenever a non-null view was passed to the constructor; it does not inspect the
        // view any further.
        return mWebView != null;
    }

    public IEmbedView getEmbedView(EmbedViewConfig config, IEmbedViewContainer container) {
        // Returns null and ignores both config and container, so no embed view is created through
        // this adapter.
        return null;
    }
}
