/*
 * Shows the user agreement page in a WebView with a titled toolbar. initView sets the toolbar
 * before configuring the WebView and loading a fixed remote page. initData just builds a
 * ProtocolPresenter that binds itself back and requests nothing. If the agreement list is passed
 * in, the second entry is shown, and AI agreement text is ignored.
 */
package com.elvinix.login;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.home.bean.UserProtocolBean;
import com.elvinix.view.NestedScrollWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebSettings;

import java.util.List;

public class ProtocolActivity extends BaseActivity implements ProtocolContract.View {
    private NestedScrollWebView mWebView;
    private ProgressBar mProgressBar;
    private ProtocolContract.Presenter mPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.act_protocol);
        mWebView = (NestedScrollWebView) getView(R.id.webView);
        mProgressBar = (ProgressBar) getView(R.id.progressBar);
        initToolbar("易维讯用户使用协议");
        initWebView();
    }

    private void initWebView() {
        final WebSettings settings = mWebView.getSettings();
        settings.setDefaultFontSize(15);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // Bridges an object named injectedObject into page scripts; its one exposed method returns
        // that name.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String toString() {
                return "injectedObject";
            }
        }, "injectedObject");
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.requestFocus();
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // The hook is given the view and URL first, then the WebView loads the same page.
        JSHookAop.loadUrl(mWebView,"https://h5.app.example/#/pages/protocol/protocol");
        mWebView.loadUrl("https://h5.app.example/#/pages/protocol/protocol");
    }

    @Override
    protected void initData() {
        // setPresenter(this) runs inside the constructor, so this assignment stores the same
        // instance again.
        mPresenter = new ProtocolPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The null check allows teardown if the view was never found. The cache, disk files
        // included, is cleared before destroy, and both happen before super.onDestroy.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While page history exists, back navigates within it and returns true to consume the key;
        // from the first page, normal handling closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void setPresenter(ProtocolContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showProtocolDialog(List<UserProtocolBean> bean) {
        // Index 1 means the list needs at least two entries; with only one entry, get(1) throws
        // IndexOutOfBoundsException. The HTML is rendered with no base URL.
        String dictValue = bean.get(1).getDictValue();
        JSHookAop.loadDataWithBaseURL(mWebView, null, dictValue, "text/html", "utf-8", null);
        mWebView.loadDataWithBaseURL(null, dictValue, "text/html", "utf-8", null);
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * Left empty: this screen does not display AI agreement text.
     */
    @Override
    public void showAIProtocol(String protocol) {

    }
}
