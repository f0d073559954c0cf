package com.elvinix.fittings.maintenance.web;

import com.elvinix.R;
import com.elvinix.web.BaseWebViewActivity;

/**
 * Detail page of a scanned fitting: loads home_item_url and gives the page this package's
 * JavaScriptInterface as window.android, through which the page returns the fitting's
 * unique_code to the scan screen. Back steps through the page history first.
 */
public class FittingsDetailWebViewActivity extends BaseWebViewActivity {

    @Override
    protected void initView() {
        setWebViewContent(R.layout.act_web_view);
        webview.addJavascriptInterface(new JavaScriptInterface(this), "android");
        initToolbar("配件详情");
        webview.loadUrl(getIntent().getStringExtra("home_item_url"));
    }
}
