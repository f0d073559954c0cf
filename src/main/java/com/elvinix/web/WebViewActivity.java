package com.elvinix.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.home.HomeActivity;

/**
 * Plain web page screen: loads home_item_url under the title home_item_title (the points-mall
 * banner and the digger list pass them as url and title). Back steps through the page history
 * first. Opened from the splash ad (isAd), leaving it goes on to the home screen, since the ad
 * screen has already closed.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webview;
    private ProgressBar progressBar;
    private boolean isAd;

    @Override
    protected void initView() {
        setContentView(R.layout.act_web_view);
        webview = getView(R.id.webview);
        progressBar = getView(R.id.progressBar);

        String url = getIntent().getStringExtra("home_item_url");
        String title = getIntent().getStringExtra("home_item_title");
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        if (title == null) {
            title = getIntent().getStringExtra("title");
        }
        isAd = getIntent().getBooleanExtra("isAd", false);

        initToolbar(title);
        initWebView();
        webview.loadUrl(url);
    }

    private void initWebView() {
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

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
            return;
        }
        if (isAd) {
            startActivity(new Intent(this, HomeActivity.class));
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
