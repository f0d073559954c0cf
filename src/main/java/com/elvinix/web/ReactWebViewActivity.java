package com.elvinix.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.home.bean.NewsBean;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;

/**
 * Screen for the app's own web pages (most on URL_V3.REACTJS_WEB_DOMAIN): loads home_item_url
 * under the title home_item_title and gives the page the app's JavaScriptInterface as
 * window.android. hideTitleView hides the title bar. A news page (news_bean) or a page opened
 * with a shareType gets a share button that shares the page. Back steps through the page history
 * first.
 */
public class ReactWebViewActivity extends BaseActivity {
    private WebView webview;
    private ProgressBar progressBar;
    private TextView tv_share;
    private String url;
    private String title;
    private NewsBean newsBean;

    @Override
    protected void initView() {
        setContentView(R.layout.act_react_web_view);
        webview = getView(R.id.webview);
        progressBar = getView(R.id.progressBar);

        url = getIntent().getStringExtra("home_item_url");
        title = getIntent().getStringExtra("home_item_title");
        newsBean = (NewsBean) getIntent().getSerializableExtra("news_bean");
        int shareType = getIntent().getIntExtra("shareType", 0);

        Toolbar toolbar = initToolbar(title);
        if (getIntent().getBooleanExtra("hideTitleView", false)) {
            toolbar.setVisibility(View.GONE);
        }
        if (newsBean != null || shareType != 0) {
            tv_share = getToolbarRightView();
            tv_share.setText("分享");
        }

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
    protected void setListener() {
        if (tv_share != null) {
            tv_share.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_share) {
            String image = newsBean == null ? "" : newsBean.getTitle_pic();
            new ShowShareDialog(this, url, title, "", image);
        }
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
