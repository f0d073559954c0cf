/*
 * Wraps a WebView the caller owns to show a page for the location id given at construction. show()
 * compares the current time with the value f.b returns for "urlTime". When less than a day has
 * passed and f.a returns a non-empty prefix for "urlPre", it loads that prefix plus the id.
 * Otherwise it passes the time to f.a under "urlTime", sends signed parameters through e.a(), and
 * on success passes the new prefix to f.a under "urlPre" and loads it. initWebView sets up the
 * shared settings and installs this instance's clients, which forward page events to the optional
 * listener.
 */
package com.qweather.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qweather.sdk.b.h;
import com.qweather.sdk.util.e;
import com.qweather.sdk.util.f;
import com.qweather.sdk.c.g;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;

public class QWebView {
    private WebView webView;
    private String mCid;
    private Context context;
    private WebSettings settings;
    private OnPageChanged onPageChangedListener;
    HashMap<String, String> params = new HashMap<>();
    private static String LAST_LICENCE;

    //点击网页中的跳转按钮
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // The listener is optional and may be set at any time, so every callback checks it for
            // null when the event fires.
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageFinished();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String webUrl) {
            // The new wrapper installs its own clients on the same WebView, so the listener set on
            // this instance is carried over to it for later page events.
            QWebView qWebView = new QWebView(context, QWebView.this.webView, mCid);
            qWebView.setOnPageChangedListener(onPageChangedListener);
            qWebView.initWebView(QWebView.this.webView);
            JSHookAop.loadUrl(QWebView.this.webView, webUrl);
            QWebView.this.webView.loadUrl(webUrl);
            // Returning true tells WebView that this method handled the navigation, so the load
            // started above is the only one.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (onPageChangedListener != null) {
                onPageChangedListener.onReceivedError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

    };

    /**
     * settings is taken once from this WebView, and initWebView always configures it, even when
     * given a WebView argument.
     */
    public QWebView(Context context, WebView webView, String cid) {
        this.webView = webView;
        this.mCid = cid;
        this.context = context;
        settings = webView.getSettings();
    }

    public void show() {
        long time = System.currentTimeMillis();
        Long lastTime = f.b(context, "urlTime");
        String url = f.a(context, "urlPre");
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. Either an older time or an empty prefix
        // leads to a fresh request.
        if (time - lastTime > 24 * 60 * 60 * 1000 || TextUtils.isEmpty(url)) {
            f.a(context, "urlTime", time);
        } else {
            // The early return skips signing and the network request completely.
            initWebView(webView);
            JSHookAop.loadUrl(webView, url + mCid);
            webView.loadUrl(url + mCid);
            return;
        }

        // Signing happens only when both the key and the public id are set; otherwise params is
        // sent as it is. params is a field, so values from an earlier call remain.
        if (!TextUtils.isEmpty(HeConfig.getAppKey()) && !TextUtils.isEmpty(HeConfig.getPublicId())) {
            params.put("username", HeConfig.getPublicId());
            // The time stamp is in whole seconds.
            params.put("t", System.currentTimeMillis() / 1000 + "");
            params.remove("key");
            // A "sign" left from an earlier call is skipped by g.a, so the new signature covers
            // only the current values before it is overwritten.
            String sign = g.a(params, HeConfig.getAppKey());
            params.put("sign", sign);
            // LAST_LICENCE is static and shared by every instance. f.a is only consulted for it
            // while it is still empty.
            if (TextUtils.isEmpty(LAST_LICENCE)) {
                LAST_LICENCE = f.a(context, "he_l");
            }
            if (!TextUtils.isEmpty(LAST_LICENCE)) {
                params.put("licence", LAST_LICENCE);
            }
        }
        e.a().a("https://h5.heweather.com/sdk/h5/url", params, new h() {
            @Override
            public void onSuccess(String url) {
                initWebView(webView);
                String prefix;
                // A URL with no '?' gets "?location=" and one that already has a query gets
                // "&location=", so the id always ends up as the location parameter.
                if (!url.contains("?")) {
                    prefix = url + "?location=";
                } else {
                    prefix = url + "&location=";
                }
                f.a(context, "urlPre", prefix);
                url = prefix + mCid;
                JSHookAop.loadUrl(webView, url);
                webView.loadUrl(url);
            }

            @Override
            public void onError(Throwable error) {
                // A failed request is reported through the same callback as page load errors.
                if (onPageChangedListener != null) {
                    onPageChangedListener.onReceivedError();
                }
            }
        });

    }

    /**
     * Installing the clients replaces any set earlier on this WebView, so the instance that ran
     * initWebView last is the one whose listener receives events.
     */
    private void initWebView(WebView webView) {
        webView.setVisibility(View.VISIBLE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持开启新窗口
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        // getDir creates the private "database" directory if it does not exist and returns its
        // path.
        String dir = context.getDir("database", Context.MODE_PRIVATE).getPath();
        //设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);
        //开启DomStorage缓存
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(mWebViewClient);
    }

    /**
     * After destroy the WebView must not be used again; the navigation methods below simply
     * delegate to it.
     */
    public void destroy() {
        webView.destroy();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public void setTextSize(int size) {
        settings.setDefaultFontSize(size);
    }


    /**
     * This can be called before or after show, because callbacks read the field at the moment each
     * event fires.
     */
    public void setOnPageChangedListener(OnPageChanged onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

}
