/*
 * Web page screen. initView reads the intent extras, creates the toolbar buttons, sets up the web
 * view and then loads the page. setListener wires whichever buttons initView created. tv_share and
 * iv_forum stay null when their buttons are not shown, and the null checks in setListener and the
 * reference comparisons in onClick rely on that. The web view is paused, resumed and destroyed
 * along with the activity.
 */
package com.elvinix.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.homemenu.forum2020.activity.ActivityPostListActivity;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.view.ShowShareDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web page screen on the Tencent X5 WebView, for outside pages (SIS system, e-forms, forum
 * activity pages): loads home_item_url under the title home_item_title. A share button shares the
 * page unless showShare is false. A forum activity page, opened with its topic (topicData and
 * topicDetail), gets a button to the topic's post list unless hideForum is set. Back steps
 * through the page history first.
 */
public class TcWebViewActivity extends BaseActivity {
    private WebView webview;
    private ProgressBar progressBar;
    private TextView tv_share;
    private ImageView iv_forum;
    private String url;
    private String title;
    private SelectTopicBean topicData;
    private TopicDetailBean topicDetail;

    @Override
    protected void initView() {
        setContentView(R.layout.act_tc_web_view);
        webview = getView(R.id.webview);
        progressBar = getView(R.id.progressBar);

        url = getIntent().getStringExtra("home_item_url");
        title = getIntent().getStringExtra("home_item_title");
        // getSerializableExtra returns null when an extra is absent, which leaves the forum button
        // off.
        topicData = (SelectTopicBean) getIntent().getSerializableExtra("topicData");
        topicDetail = (TopicDetailBean) getIntent().getSerializableExtra("topicDetail");

        initToolbar(title);
        // showShare defaults to true, so the share button appears unless the caller passes false.
        if (getIntent().getBooleanExtra("showShare", true)) {
            tv_share = getToolbarRightView();
            tv_share.setText("分享");
        }
        // The post list needs both the topic and its group.
        if (!getIntent().getBooleanExtra("hideForum", false) && topicData != null && topicDetail != null) {
            // Reuses the toolbar's right image slot and makes it visible with the new-post icon.
            iv_forum = getView(R.id.iv_toolbar_right);
            iv_forum.setImageResource(R.mipmap.ic_forum_new_post);
            iv_forum.setVisibility(View.VISIBLE);
        }

        // The web view is set up before loadUrl, so the first load already runs with JavaScript,
        // DOM storage and the in-screen client.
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
                // Shows the bar while a page loads and hides it at 100. A later load shows it
                // again with its first lower value.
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
        if (iv_forum != null) {
            iv_forum.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_share) {
            // Shares the URL the screen was opened with, not any page navigated to since, with the
            // two remaining arguments empty.
            new ShowShareDialog(this, url, title, "", "");
        } else if (v == iv_forum) {
            // Hands the same topic and topic detail on to the post list, under the same extra
            // names this screen was opened with.
            Intent intent = new Intent(this, ActivityPostListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicData", topicData);
            bundle.putSerializable("topicDetail", topicDetail);
            intent.putExtras(bundle);
            startActivity(intent);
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
        // The web view is destroyed before super.onDestroy runs the activity's own teardown.
        webview.destroy();
        super.onDestroy();
    }
}
