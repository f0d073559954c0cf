package com.elvinix.web;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvinix.R;
import com.elvinix.home.bean.NewsBean;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;

/**
 * Screen for the app's own web pages (most on URL_V3.REACTJS_WEB_DOMAIN): loads home_item_url
 * under the title home_item_title and gives the pages on the host of that page the app's
 * JavaScriptInterface as window.android; pages a link leads to on other hosts get no bridge.
 * hideTitleView hides the title bar. A news page (news_bean) or a page opened with a shareType gets a share button that
 * shares the page. Back steps through the page history first.
 */
public class ReactWebViewActivity extends BaseWebViewActivity {
    private TextView tv_share;
    private String url;
    private String title;
    private NewsBean newsBean;
    private JavaScriptInterface bridge;

    @Override
    protected void initView() {
        setWebViewContent(R.layout.act_react_web_view);
        bridge = new JavaScriptInterface(this);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                setBridgeFor(link);
                return false;
            }
        });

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

        setBridgeFor(url);
        webview.loadUrl(url);
    }

    /**
     * Gives the next page the bridge only when pageUrl is on the host of the page the screen was opened with.
     */
    private void setBridgeFor(String pageUrl) {
        if (TextUtils.equals(Uri.parse(String.valueOf(pageUrl)).getHost(), Uri.parse(String.valueOf(url)).getHost())) {
            webview.addJavascriptInterface(bridge, "android");
        } else {
            webview.removeJavascriptInterface("android");
        }
    }

    @Override
    protected boolean goBackInPage() {
        WebBackForwardList history = webview.copyBackForwardList();
        if (history.getCurrentIndex() > 0) {
            setBridgeFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
        }
        return super.goBackInPage();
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
}
