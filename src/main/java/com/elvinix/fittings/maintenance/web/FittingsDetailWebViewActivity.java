package com.elvinix.fittings.maintenance.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;

/**
 * Detail page of a scanned fitting: loads home_item_url and gives the page this package's
 * JavaScriptInterface as window.android, through which the page returns the fitting's
 * unique_code to the scan screen. Back steps through the page history first.
 */
public class FittingsDetailWebViewActivity extends BaseActivity {
    private WebView webview;
    private ProgressBar progressBar;

    @Override
    protected void initView() {
        setContentView(R.layout.act_web_view);
        webview = getView(R.id.webview);
        progressBar = getView(R.id.progressBar);
        initToolbar("配件详情");

        initWebView();
        webview.loadUrl(getIntent().getStringExtra("home_item_url"));
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webview.addJavascriptInterface(new JavaScriptInterface(this), "android");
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

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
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
