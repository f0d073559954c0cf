/*
 * Hosts a DSBridge web page and exposes native actions the page can call: dialing, QR scanning,
 * opening a nested page, closing itself with a result, and reading a stored location. initView
 * reads the URL, title and header flag from the launching intent, and openWebview fills those same
 * extras when one page opens another. Results that arrive later travel through onActivityResult. A
 * scan completes the handler saved by scanQRCode, and a child page's data, stashed in Hawk under
 * "webReturnData" by closeWebview, completes the handler saved by openWebview. Each handler sits
 * in a single field, so a newer call replaces an older pending one.
 */
package com.elvinix.web.ds;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.web.ds.bean.OpenUrlBean;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class DWebViewActivity extends BaseActivity {

    private DWebView dWebView;
    private CompletionHandler<String> scanCallBack;
    /**
     * Request codes that let onActivityResult tell scan results apart from child-page results.
     */
    private static int REQUEST_CODE_OPEN_WEBVIEW = 907;
    private static int REQUEST_CODE_SCAN_ONE = 908;
    private CompletionHandler<Object> closeWebViewCallback;//关闭webview的事件回调
    private LinearLayout ll_main_layout;
    private View v_header;

    @Override
    protected void initView() {
        setContentView(R.layout.act_d_web_view);
        ll_main_layout = getView(R.id.ll_main_layout);
        v_header = getView(R.id.v_header);
        dWebView = getView(R.id.webview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dWebView.setLayoutParams(params);
        // Registers this activity's @JavascriptInterface methods with a null namespace, so the
        // page calls them by their bare names.
        dWebView.addJavascriptObject(this, null);
        final String targetUrl = getIntent().getStringExtra("home_item_url");
        // The header is only made visible when the extra is true; nothing here hides it otherwise.
        boolean showHeader = getIntent().getBooleanExtra("showHeader", false);
        if (showHeader) {
            v_header.setVisibility(View.VISIBLE);
            initToolbar(StringUtils.checkEmpty(getIntent().getStringExtra("home_item_title")));
        }
        dWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }


            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onPermissionRequest(final PermissionRequest request) {
                // Grants every requested resource only when the request's host equals the host of
                // the loaded URL. For example, a page loaded from host A that asks from host A is
                // granted, while a request from host B, with no host, or with no target URL is
                // denied.
                Uri origin = request.getOrigin();
                if (targetUrl != null && origin != null && origin.getHost() != null
                        && origin.getHost().equals(Uri.parse(targetUrl).getHost())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });


        JSHookAop.loadUrl(dWebView, targetUrl);
        dWebView.loadUrl(targetUrl);
    }


    @JavascriptInterface
    public void tel(Object msg, CompletionHandler success) {
        // Opens the dialer with msg's text after "tel:", so the number is filled in but not
        // called; the page's handler completes as soon as the dialer is launched.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + msg.toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        success.complete();
    }

    @JavascriptInterface
    public void scanQRCode(Object msg, CompletionHandler<String> complete) {
        // Below Android M camera access is granted at install, so the scan starts at once. From M
        // on it starts only after the permission is granted, and on denial only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                requestCameraPermissions(new PermissionCallBack() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        ScanUtil.startScan(DWebViewActivity.this, REQUEST_CODE_SCAN_ONE, null);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.show("须许相机权限才能使用此功能!");
                    }
                });
            } else {
                ScanUtil.startScan(this, REQUEST_CODE_SCAN_ONE, null);
            }

        } else {
            ScanUtil.startScan(this, REQUEST_CODE_SCAN_ONE, null);
        }


        // onActivityResult uses this handler after this method returns, so storing it after
        // starting the scan is still in time.
        this.scanCallBack = complete;
    }


    @JavascriptInterface
    public void openWebview(Object msg, CompletionHandler complete) {
        // msg is parsed as JSON into OpenUrlBean; its navbar flag, url and title become the extras
        // initView reads in the new instance.
        closeWebViewCallback = complete;
        OpenUrlBean openUrlBean = new Gson().fromJson(msg.toString(), OpenUrlBean.class);
        Intent intent = new Intent(this, DWebViewActivity.class);
        intent.putExtra("showHeader", openUrlBean.isWithNativeNavbar());//是否显示标题栏
        intent.putExtra("home_item_url", openUrlBean.getUrl());//网址
        intent.putExtra("home_item_title", openUrlBean.getTitle());//标题
        startActivityForResult(intent, REQUEST_CODE_OPEN_WEBVIEW);
    }

    @JavascriptInterface
    public void closeWebview(Object msg) {
        // Only a non-null msg is stored and marks the result OK; with null the parent gets a
        // non-OK result and its onActivityResult returns early.
        if (msg != null) {
            Hawk.put("webReturnData", msg);
            setResult(RESULT_OK);
        }
        finish();
    }

    @JavascriptInterface
    public void getCurrentLocation(Object msg, CompletionHandler<Object> complete) {
        // Both coordinates must be stored, and they are sent as strings under "lat" and "lng";
        // otherwise the handler completes with no value.
        if (Hawk.contains("latitude") && Hawk.contains("longitude")) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lat", Hawk.get("latitude").toString());
            jsonObject.put("lng", Hawk.get("longitude").toString());
            complete.complete(jsonObject);
        } else {
            complete.complete();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or a child page closed without data, ends here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            if (obj != null) {
                if (scanCallBack != null) {
                    scanCallBack.complete(obj.getOriginalValue());
                }
            }
        } else if (requestCode == REQUEST_CODE_OPEN_WEBVIEW) {
            // Reads the value the child page saved in closeWebview just before it finished.
            if (Hawk.contains("webReturnData")) {
                closeWebViewCallback.complete(Hawk.get("webReturnData"));
            }
        }

    }

    @Override
    protected void initData() {
        // Asks for microphone access up front with no callback, so the outcome is not acted on
        // here; page requests still go through onPermissionRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestAudioPermissions(null);
            }
        }
    }
}
