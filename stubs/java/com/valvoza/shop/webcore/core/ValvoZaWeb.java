// Stand-in for the web-shop SDK's ValvoZaWeb (not served): a web view put into a parent layout,
// which loads a page, keeps the synced login token and hands bridge calls to a listener.
package com.valvoza.shop.webcore.core;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;

public class ValvoZaWeb {

    private final WebView webView;
    private XEToken token;
    private JsBridgeListener jsBridgeListener;

    private ValvoZaWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public ValvoZaWeb loadUrl(String url) {
        webView.loadUrl(url);
        return this;
    }

    public void sync(XEToken token) {
        this.token = token;
    }

    public void syncNot() {
        token = null;
    }

    public void setJsBridgeListener(JsBridgeListener listener) {
        jsBridgeListener = listener;
    }

    public boolean handlerKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public static class Builder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultUI() {
            return this;
        }

        public Builder useDefaultTopIndicator(int color) {
            return this;
        }

        public ValvoZaWeb buildWeb() {
            WebView webView = new WebView(activity);
            if (parent != null) {
                parent.addView(webView, layoutParams);
            }
            return new ValvoZaWeb(webView);
        }
    }
}
