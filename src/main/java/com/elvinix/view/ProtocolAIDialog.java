/*
 * Full-screen, non-cancelable dialog that shows one caller-supplied HTML string in a
 * scroll-tracking web view above agree and disagree buttons. The constructor builds the views and
 * sets up the web view. setOnClickListener binds both buttons to the caller's listener.
 * setContentData loads the HTML and adds a scroll listener that checks how near the view is to the
 * bottom. Both setters return this for chaining.
 */
package com.elvinix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.web.ScrollChangeLisWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class ProtocolAIDialog extends Dialog {
    private Context mContext;
    private boolean readedUser=false;
    private boolean readedPrivacy=false;

    private Button btAgree;
    private Button btUnAgree;
    private ScrollChangeLisWebView webContent1;

    /**
     * Called by both button handlers without any check, so it must be set through
     * setOnClickListener before the user can click.
     */
    private ProtocolAIDialog.OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onAgreeClick();

        void onUnAgreeClick();
    }


    public ProtocolAIDialog(Context context) {
        super(context, R.style.SubscriptionDialog);
        setContentView(R.layout.dialog_protocol_ai);
        this.mContext = context;
        // Makes the dialog window fill the screen in both width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.btAgree = findViewById(R.id.btAgree);
        this.btUnAgree = findViewById(R.id.btUnAgree);
        this.webContent1 = findViewById(R.id.webContent1);
        initWebView();
        // The back key and taps outside the window do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }

    public ProtocolAIDialog setOnClickListener(ProtocolAIDialog.OnClickListener onContinueClickListener) {
        mOnClickListener = onContinueClickListener;
        onButtonClick();
        return this;
    }

    /**
     * Each handler calls its listener method between Callback.onClick_enter and
     * Callback.onClick_exit. The exit call and SensorsDataAutoTrackHelper.trackViewOnClick sit in
     * finally, so they still run if the listener throws.
     */
    private void onButtonClick() {
        btAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnClickListener.onAgreeClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        btUnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnClickListener.onUnAgreeClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

    }

    /**
     * Overview-mode loading, no horizontal scroll bar, JavaScript on and allowed to open windows,
     * single-column layout, and a plain WebViewClient so that followed links load inside the view.
     */
    private void initWebView() {
        WebSettings webSettings1 = webContent1.getSettings();
        //设置自适应屏幕
        webSettings1.setLoadWithOverviewMode(true);
        //隐藏水平滚动条
        webContent1.setHorizontalScrollBarEnabled(false);
        webSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
        webContent1.getSettings().setJavaScriptEnabled(true);
        webContent1.setWebViewClient(new WebViewClient());
        webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


    /**
     * Resets the view to the top and loads the string as UTF-8 "text/html". The base URL is null,
     * so relative links in the HTML have no page address to resolve against.
     */
    public ProtocolAIDialog setContentData(String bean) {
        webContent1.scrollTo(0,0);
        webContent1.getSettings().setDefaultTextEncodingName("utf-8");
        String data =bean;
        JSHookAop.loadDataWithBaseURL(webContent1, null, data, "text/html", "utf-8", null);
        webContent1.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        webContent1.setOnCustomScrollChangeListener(new ScrollChangeLisWebView.ScrollInterface(){
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Rendered height is content height times scale, and the visible bottom is view
                // height plus scrollY. A gap under 10 px means the bottom is reached; for example,
                // 1600 minus 1595 gives 5.
                Float webViewContentHeight = webContent1.getContentHeight() * webContent1.getScale();//WebView的总高度
                Float webViewCurrentHeight = (float) (webContent1.getHeight() + webContent1.getScrollY());//当前WebView的高度
                if(webViewContentHeight-webViewCurrentHeight<10){

                }
            }
        });

        return this;
    }

}
