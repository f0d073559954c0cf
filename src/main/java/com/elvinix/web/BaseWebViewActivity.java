package com.elvinix.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;

/**
 * What the web page screens on the system WebView share: the layout's webview and progressBar, a web view
 * with JavaScript and DOM storage on that opens links inside the screen and shows its loading progress, back
 * stepping through the page history first, and the web view paused, resumed and destroyed with the screen.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected WebView webview;
    private ProgressBar progressBar;

    /**
     * Sets the layout (with a webview and a progressBar) and sets its web view up.
     */
    protected void setWebViewContent(int layoutResID) {
        setContentView(layoutResID);
        webview = getView(R.id.webview);
        progressBar = getView(R.id.progressBar);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Links open inside this screen.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Steps back in the page history; false when there is none.
     */
    protected boolean goBackInPage() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (goBackInPage()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
