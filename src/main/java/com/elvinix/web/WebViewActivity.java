package com.elvinix.web;

import android.content.Intent;

import com.elvinix.R;
import com.elvinix.home.HomeActivity;

/**
 * Plain web page screen: loads home_item_url under the title home_item_title (the points-mall
 * banner and the digger list pass them as url and title). Back steps through the page history
 * first. Opened from the splash ad (isAd), leaving it goes on to the home screen, since the ad
 * screen has already closed.
 */
public class WebViewActivity extends BaseWebViewActivity {
    private boolean isAd;

    @Override
    protected void initView() {
        setWebViewContent(R.layout.act_web_view);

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
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (goBackInPage()) {
            return;
        }
        if (isAd) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.onBackPressed();
    }
}
