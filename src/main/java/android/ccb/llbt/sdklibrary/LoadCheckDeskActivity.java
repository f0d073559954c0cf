package android.ccb.llbt.sdklibrary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.ccb.llbt.sdklibrary.http.ErrorBody;
import android.ccb.llbt.sdklibrary.http.HttpConnectionUtil;
import android.ccb.llbt.sdklibrary.http.HttpConnecttionBaseV;
import android.ccb.llbt.sdklibrary.utils.HttpDialog;
import android.ccb.llbt.sdklibrary.utils.PayResultCallback;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayUnionPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.util.CcbPayUtil;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoadCheckDeskActivity extends AppCompatActivity {

    public HttpConnectionUtil httpConnectionUtil;
    private CcbPayResultListener listener;
    /**
     * Kept in a static field so a caller registers it through setListener before this activity
     * starts; every result path calls it, so it must be set first.
     */
    private static PayResultCallback mcallback;

    WebView myWebView;
    private ProgressBar progressBar;

    private String Py_Ordr_No;
    private String url;
    /**
     * Stored from the page's navigation and read twice after the asynchronous lookup: by pay() to
     * pick a platform, and by the listener to treat 01 results differently.
     */
    private String selectpay;
    /**
     * Query-string part of the order URL returned by the lookup, passed unchanged to whichever
     * platform builder pay() uses.
     */
    private String params;
    private String message;
    private HttpDialog myDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_check_desk);
        httpConnectionUtil = HttpConnectionUtil.getInstance();

        // Gives the payment utility this activity as its context before getRequestOrderString
        // shows its loading dialog; onRestart, onResume and onPause set it again each time they
        // run.
        CcbPayUtil.getInstance().setmContext(LoadCheckDeskActivity.this);
        // 网页
        myWebView = findViewById(R.id.myWebView);
        progressBar = findViewById(R.id.progressBar);

        // Both extras come from the launching Intent: url is the page loaded in initViewWebView,
        // and Py_Ordr_No is sent as pyOrdrNo in the order lookup.
        Py_Ordr_No = getIntent().getStringExtra("Py_Ordr_No");
        url = getIntent().getStringExtra("url");

        // One listener shared by all four platforms; each outcome either reports a code to
        // mcallback and finishes, or shows an error dialog and keeps the activity open.
        listener = new CcbPayResultListener() {
            @Override
            public void onSuccess(Map<String, String> map) {
                Log.i("info", "成功 --" + map);

                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Log.i("wdk", "key --" + entry.getKey() + "  value --" + entry.getValue());
                }

                if (map.size() == 0) {
                    mcallback.getSDKResult("U");
                    finish();
                } else if ("01".equals(selectpay)) { // 微信钱包
                    boolean isError = map.containsKey("ERRMSG");
                    boolean isError2 = map.containsKey("ERRORMSG");

                    // STATUS is checked before the error keys, so a map holding both STATUS and
                    // ERRMSG reports the status and finishes without a dialog.
                    if (map.containsKey("STATUS")) {
                        mcallback.getSDKResult(map.get("STATUS"));
                        finish();
                    } else if (isError) {
                        ErrorBody errorBody = new ErrorBody();
                        errorBody.setErrCode(map.get("ERRMSG").toString());
                        errorBody.setTraceId("");
                        showHttpDialog(LoadCheckDeskActivity.this, "交易失败", errorBody);
                    } else if (isError2) {
                        ErrorBody errorBody = new ErrorBody();
                        errorBody.setErrCode(map.get("ERRORMSG").toString());
                        errorBody.setTraceId("");
                        showHttpDialog(LoadCheckDeskActivity.this, "交易失败", errorBody);
                    }
                } else if ("Y".endsWith(map.get("SUCCESS"))) {
                    mcallback.getSDKResult(map.get("SUCCESS"));
                    finish();
                } else {
                    ErrorBody errorBody = new ErrorBody();
                    errorBody.setErrCode(map.get("ERRORMSG") != null ? map.get("ERRORMSG") : "");
                    errorBody.setTraceId("");
                    showHttpDialog(LoadCheckDeskActivity.this, "交易失败", errorBody);
                }
            }

            @Override
            public void onFailed(String s) {
                Log.i("wuhan", "失败 --" + s);
                // A failure whose message is the cancel text reports nothing and keeps the
                // activity open; other failures report N and close.
                if (!"取消支付".endsWith(s)) {
                    mcallback.getSDKResult("N");
                    finish();
                }
            }
        };

        initViewWebView();
    }

    /**
     * Passes result to the page's payResult function; JSONObject.quote makes it a quoted, escaped
     * JavaScript string literal, so a"b becomes "a\"b". The returned value is ignored.
     */
    public void getResult(String result) {
        //调用网页上定义的js方法payResult
        String jsMethod = "javascript:payResult(" + JSONObject.quote(result) + ")";

        myWebView.evaluateJavascript(jsMethod, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * Calls the page's isMobile function with userType placed inside single quotes; onPageFinished
     * calls this with android after each load.
     */
    public void isMobile(String userType) {
        //调用网页上定义的js方法isMobile
        String jsMethod = "javascript:isMobile('" + userType + "')";

        myWebView.evaluateJavascript(jsMethod, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * Enables JavaScript, installs a chrome client for alerts and progress, starts loading url,
     * then installs the client that intercepts the custom schemes.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViewWebView() {
        WebSettings ws = myWebView.getSettings();
        ws.setJavaScriptEnabled(true); // 设置支持JavaScript
        ws.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                //用android自带的对话框显示js的alert
                AlertDialog.Builder b = new AlertDialog.Builder(LoadCheckDeskActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) { //监听页面的加载进度
                if (newProgress == 100) { //当加载到此进度时，就将其隐藏
                    progressBar.setVisibility(View.GONE); //关闭掉进度条
                } else {
                    progressBar.setVisibility(View.VISIBLE); //将其设置为显示
                    progressBar.setProgress(newProgress); //实时更新进度
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Passes the load to the analytics JS-bridge hook, then performs the real load; both
        // runnable classes repeat this same pair of calls.
        JSHookAop.loadUrl(myWebView, url);
        myWebView.loadUrl(url);

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                //根据协议的参数，判断是否是所需要的url
                if (uri.getScheme().equals("js")) {
                    //如果url的协议 = 预先约定的js 协议
                    //就解析往下解析参数
                    if (uri.getAuthority().equals("webview")) {
                        //如果 authority  = 预先约定协议里的 webview，即代表都符合约定的协议
                        //所以拦截url,下面JS开始调用Android需要的方法
                        System.out.println("js调用了Android的方法");
                        //开始执行原生支付
                        selectpay = uri.getQueryParameter("selectpay");

                        getRequestOrderString();
                    }
                    return true;
                } else if (uri.getScheme().equals("ja")) {
                    mcallback.getSDKResult("B");
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page that has a certificate error.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) { //页面加载完成
                super.onPageFinished(view, url);
                // Runs after every finished load, including back navigations, so each page
                // receives the platform flag.
                isMobile("android");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    //获取支付的数据
    private void getRequestOrderString() {
        // Looks up the payment URL for Py_Ordr_No, with the loading dialog shown until a callback
        // arrives; all three callbacks dismiss it before doing anything else.
        CcbPayUtil.getInstance().showLoadingDialog();
        //参数
        Map<String, String> param = new HashMap<>();
        param.put("pyOrdrNo", Py_Ordr_No);
        param.put("ordrEnqrFcnCd", "1");
        param.put("bnkEcd", "CCB"); // 建行的电子银行代码


        // The request is configured field by field on httpConnectionUtil and is sent only by
        // exec() at the end.
        httpConnectionUtil.setRequestCode("4");
        httpConnectionUtil.setRequestData(param);
        httpConnectionUtil.setUrl("https://marketpay.ccb.com/online/mobile/selectBnkUrlApp");
        httpConnectionUtil.setCallBack(new HttpConnecttionBaseV() {
            @Override
            public void returnSuccessData(String requestCode, Object responseInfo, Object resultBody) {
                CcbPayUtil.getInstance().dismissLoadingDialog();
                try {
                    JSONObject jsnobj = new JSONObject(resultBody.toString());
                    String payOrderString = jsnobj.optString("Ebnkq_Py_Pqfc_Url");

                    // Keeps everything after the first ?: for x?A=1&B=2, params becomes A=1&B=2.
                    // With no ?, indexOf gives -1, so the start index is 0 and the whole string is
                    // kept.
                    params = payOrderString.toString().substring(payOrderString.toString().indexOf('?') + 1, payOrderString.toString().length());
                    Log.i("info", payOrderString.toString());

                    pay();
                } catch (Exception e) {
                    // A body that cannot be parsed, or any exception from pay(), is only printed;
                    // no result is reported and the activity stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void returnErrorBody(String requestCode, Object requestBody) {
                CcbPayUtil.getInstance().dismissLoadingDialog();
                ErrorBody mErrorBody = new ErrorBody();
                try {
                    JSONObject jsnobj = new JSONObject(requestBody.toString());
                    String errCode = jsnobj.optString("errCode");
                    String traceId = jsnobj.optString("traceId");

                    mErrorBody.setErrCode(errCode);
                    mErrorBody.setTraceId(traceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showHttpDialog(LoadCheckDeskActivity.this, "商户串查询失败", mErrorBody);
            }

            @Override
            public void returnErrorBody2(String requestCode, Object requestBody) {
                CcbPayUtil.getInstance().dismissLoadingDialog();
                ErrorBody mErrorBody = new ErrorBody();
                showHttpDialog(LoadCheckDeskActivity.this, "网络请求超时", mErrorBody);
            }
        });
        httpConnectionUtil.exec();
    }

    private void pay() {
        // Routes by the page's selectpay code: 03 app-or-H5, 04 union, 02 ali, 01 wechat. A code
        // that matches no branch does nothing.
        if ("03".endsWith(selectpay)) { //应用支付
            payAppOrH5();
        } else if ("04".endsWith(selectpay)) { // 应用银联支付
            payUnion();
        } else if ("02".endsWith(selectpay)) {  //支付宝支付
            payAli();
        } else if ("01".endsWith(selectpay)) {
            payWeChat(); // 微信支付
        }
    }

    //sdk支付 应用或H5
    public void payAppOrH5() {
        // Each pay method builds a platform from this activity, the shared listener and params;
        // this is the only builder that also sets a pay style.
        Platform platform = new CcbPayPlatform.Builder()
                .setActivity(LoadCheckDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                .build();
        platform.pay();
    }

    //银联
    public void payUnion() {
        Platform platform = new CcbPayUnionPlatform.Builder()
                .setActivity(LoadCheckDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build();
        platform.pay();
    }

    //支付宝
    public void payAli() {
        Platform platform = new CcbPayAliPlatform.Builder()
                .setActivity(LoadCheckDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build();
        platform.pay();
    }

    //微信
    public void payWeChat() {
        Platform platform = new CcbPayWechatPlatform.Builder()
                .setActivity(LoadCheckDeskActivity.this)
                .setListener(listener)
                .setParams(params)
                .build();
        platform.pay();
    }

    /**
     * Shows the ErrorBody's code and trace id; OK only dismisses the dialog, so the activity and
     * page stay open for another attempt.
     */
    public void showHttpDialog(Context context, String title, ErrorBody errorBody) {
        myDialog = new HttpDialog(context);
        myDialog.setTitle(title);
        myDialog.setMessage(errorBody.getErrCode(), errorBody.getTraceId());
        myDialog.setYesOnclickListener("确定", new HttpDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @Override
    protected void onRestart() {
        CcbPayUtil.getInstance().setmContext(LoadCheckDeskActivity.this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        CcbPayUtil.getInstance().setmContext(LoadCheckDeskActivity.this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        CcbPayUtil.getInstance().setmContext(LoadCheckDeskActivity.this);
        super.onPause();
    }

    // 当程序监测到键盘被按下时会触发此方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when no earlier page exists does it report B
        // and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView.canGoBack()) {
                myWebView.goBack();
                return true;
            }
            mcallback.getSDKResult("B");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The callback goes into a static field, so it is registered before the activity starts and is
     * shared by every instance.
     */
    public static void setListener(PayResultCallback callback) {
        mcallback = callback;
    }
}
