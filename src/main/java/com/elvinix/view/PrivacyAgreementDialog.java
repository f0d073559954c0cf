/*
 * Shows a full-screen, non-cancelable dialog with two web pages (a user agreement and a privacy
 * page) and keeps the agree button locked until the user has scrolled each page to its bottom. The
 * constructor builds the views, starts the button disabled with a "(0/2)" count, and applies the
 * same settings to both web views. setContentData loads the pages and adds scroll listeners that
 * set readedUser or readedPrivacy and call changeAgreeStatus, which changes the button's label,
 * state and click handler. setTitleText picks the visible page and records it in type, which the
 * one-page handler reads. setOnClickListener must be called before any click, because every
 * handler calls mOnContinueClickListener directly.
 */
package com.elvinix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.home.bean.UserProtocolBean;
import com.elvinix.util.UIUtils;
import com.elvinix.web.ScrollChangeLisWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.List;

public class PrivacyAgreementDialog extends Dialog {
    private Context mContext;
    /**
     * Set to true once the user-agreement view has been scrolled to within 10 px of its bottom;
     * nothing here sets it back to false.
     */
    private boolean readedUser=false;
    private boolean readedPrivacy=false;
    /**
     * Records the page last chosen through setTitleText. Only the exact value "UserAgreement"
     * means the user agreement; any other value means the privacy page.
     */
    private String type="UserAgreement";

    private Button btAgree;
    private Button btUnAgree;
    private ScrollChangeLisWebView webContent1;
    private ScrollChangeLisWebView webContent2;
    private TextView tvUserAgreementTitle;
    private TextView tvUserAgreementIcon;
    private TextView tvPrivacyAgreementTitle;
    private TextView tvPrivacyAgreementIcon;
    private RelativeLayout rlUserAgreement ;
    private RelativeLayout rlPrivacyAgreement ;

    /**
     * Receives all four button actions. It is set only through setOnClickListener.
     */
    private OnContinueClickListener mOnContinueClickListener;

    public interface OnContinueClickListener {
        void onSubmitClick();
        void onUserAgreementClick();
        void onPrivacyAgreementClick();
        void onCancelClick();
    }


    public PrivacyAgreementDialog(Context context) {
        super(context, R.style.SubscriptionDialog);
        setContentView(R.layout.dialog_privacy_agreement);
        this.mContext = context;
        // Makes the dialog window fill the screen in both width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.btAgree = findViewById(R.id.btAgree);
        this.btUnAgree = findViewById(R.id.btUnAgree);
        this.webContent1 = findViewById(R.id.webContent1);
        this.webContent2 = findViewById(R.id.webContent2);
        this.tvUserAgreementTitle = findViewById(R.id.tvUserAgreementTitle);
        this.tvUserAgreementIcon = findViewById(R.id.tvUserAgreementIcon);
        this.tvPrivacyAgreementTitle = findViewById(R.id.tvPrivacyAgreementTitle);
        this.tvPrivacyAgreementIcon = findViewById(R.id.tvPrivacyAgreementIcon);
        this.rlUserAgreement = findViewById(R.id.rlUserAgreement);
        this.rlPrivacyAgreement = findViewById(R.id.rlPrivacyAgreement);
        // The button starts disabled and at half opacity, with "(0/2)" after the next-step label.
        // changeAgreeStatus raises the count as each page is read to its end.
        btAgree.setEnabled(false);
        btAgree.setAlpha(0.5f);
        btAgree.setText(context.getString(R.string.protocol_next_step)+"(0/2)");
        initWebView();
        // The back key and taps outside the window do not close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    public void showDialog() {
        show();
    }

    /**
     * Stores the listener, binds all four click handlers and returns this for chaining. If it is
     * called after changeAgreeStatus has run, btAgree's step handler is replaced by the plain
     * submit handler.
     */
    public PrivacyAgreementDialog setOnClickListener(OnContinueClickListener onContinueClickListener) {
        mOnContinueClickListener = onContinueClickListener;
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
                    mOnContinueClickListener.onSubmitClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        rlUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnContinueClickListener.onUserAgreementClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        rlPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    mOnContinueClickListener.onPrivacyAgreementClick();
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
                    mOnContinueClickListener.onCancelClick();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * Both views get the same settings: overview-mode loading, no horizontal scroll bar,
     * JavaScript on and allowed to open windows, single-column layout, and a plain WebViewClient
     * so that followed links load inside the view instead of an outside browser.
     */
    private void initWebView() {
        WebSettings webSettings1 = webContent1.getSettings();
        WebSettings webSettings2 = webContent2.getSettings();
        //设置自适应屏幕
        webSettings1.setLoadWithOverviewMode(true);
        //隐藏水平滚动条
        webContent1.setHorizontalScrollBarEnabled(false);
        webSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
        webContent1.getSettings().setJavaScriptEnabled(true);
        webContent1.setWebViewClient(new WebViewClient());
        webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置自适应屏幕
        webSettings2.setLoadWithOverviewMode(true);
        //隐藏水平滚动条
        webContent2.setHorizontalScrollBarEnabled(false);
        webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);
        webContent2.getSettings().setJavaScriptEnabled(true);
        webContent2.setWebViewClient(new WebViewClient());
        webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


    /**
     * Resets each view to the top, sets UTF-8 as the default text encoding, loads the fixed
     * user-agreement page into webContent1 and the privacy page into webContent2, then adds the
     * read-to-bottom listeners. Returns this for chaining.
     */
    public PrivacyAgreementDialog setContentData(List<UserProtocolBean> bean) {
        webContent1.scrollTo(0,0);
        webContent1.getSettings().setDefaultTextEncodingName("utf-8");
        String protocolUrl ="https://h5.app.example/#/pages/protocol/protocol";
        JSHookAop.loadUrl(webContent1, protocolUrl);
        webContent1.loadUrl(protocolUrl);
        webContent1.setOnCustomScrollChangeListener(new ScrollChangeLisWebView.ScrollInterface(){
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Content height times scale gives the drawn page height, and view height plus
                // scrollY gives how far down the view's bottom edge reaches. For example, content
                // 800 at scale 2.0 gives 1600, and height 600 plus scrollY 995 gives 1595. The gap
                // of 5 is under 10, so the page counts as read.
                Float webViewContentHeight = webContent1.getContentHeight() * webContent1.getScale();//WebView的总高度
                Float webViewCurrentHeight = (float) (webContent1.getHeight() + webContent1.getScrollY());//当前WebView的高度
                if(webViewContentHeight-webViewCurrentHeight<10){
                    readedUser = true;
                    // This runs on every scroll event near the bottom, not only the first one, so
                    // the button's state and handler are set again each time.
                    changeAgreeStatus();
                }
            }
        });
        webContent2.scrollTo(0,0);
        webContent2.getSettings().setDefaultTextEncodingName("utf-8");
        String privacyUrl ="https://h5.app.example/#/pages/privacy/privacy";
        JSHookAop.loadUrl(webContent2, privacyUrl);
        webContent2.loadUrl(privacyUrl);
        webContent2.setOnCustomScrollChangeListener(new ScrollChangeLisWebView.ScrollInterface(){
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Uses the same bottom test as the user-agreement view, but this one sets
                // readedPrivacy.
                Float webViewContentHeight = webContent2.getContentHeight() * webContent2.getScale();//WebView的总高度
                Float webViewCurrentHeight = (float) (webContent2.getHeight() + webContent2.getScrollY());//当前WebView的高度
                if(webViewContentHeight-webViewCurrentHeight<10){
                    readedPrivacy = true;
                    changeAgreeStatus();
                }
            }
        });
        return this;
    }

    /**
     * When both flags are true, the button is enabled at full opacity with the agree "(2/2)"
     * label, and a click submits. When only one is true, the button is enabled with the next-step
     * "(1/2)" label, and a click moves to the other page. When neither is true, nothing changes.
     */
    private void changeAgreeStatus(){
        if(readedPrivacy&&readedUser){
            btAgree.setEnabled(true);
            btAgree.setAlpha(1f);
            String agree = mContext.getString(R.string.protocol_agree)+"(2/2)";
            btAgree.setText(agree);
            btAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        mOnContinueClickListener.onSubmitClick();
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

        }else if(readedPrivacy||readedUser){
            String agree = mContext.getString(R.string.protocol_next_step)+"(1/2)";
            btAgree.setText(agree);
            btAgree.setAlpha(1f);
            btAgree.setEnabled(true);
            btAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback.onClick_enter(v);
                    try {
                        // Passing "" selects the privacy page, because any value other than
                        // "UserAgreement" does. So a click always moves to the page that is not
                        // showing now.
                        if(type.equals("UserAgreement")){
                            setTitleText("");
                        }else{
                            setTitleText("UserAgreement");
                        }
                        // After the switch, the button is disabled and dimmed with the agree
                        // "(1/2)" label. It becomes usable again only when a later bottom-reaching
                        // scroll calls changeAgreeStatus.
                        btAgree.setEnabled(false);
                        btAgree.setAlpha(0.5f);
                        String agrees = mContext.getString(R.string.protocol_agree)+"(1/2)";
                        btAgree.setText(agrees);
                    } finally {
                        Callback.onClick_exit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

        }

    }

    /**
     * Shows one web view and hides the other, colours that page's title important_red and shows
     * its icon, and colours the other title black with its icon hidden.
     * "UserAgreement".equals(style) means a null or empty style picks the privacy page without
     * throwing. Returns this for chaining.
     */
    public PrivacyAgreementDialog setTitleText(String style){
        this.type = style;
        if("UserAgreement".equals(style)){
            this.tvUserAgreementTitle.setTextColor(UIUtils.getColor((R.color.important_red)));
            this.tvUserAgreementIcon.setVisibility(View.VISIBLE);
            this.tvPrivacyAgreementTitle.setTextColor(UIUtils.getColor((R.color.black)));
            this.tvPrivacyAgreementIcon.setVisibility(View.GONE);
            webContent1.setVisibility(View.VISIBLE);
            webContent2.setVisibility(View.GONE);
        }else{
            this.tvUserAgreementTitle.setTextColor(UIUtils.getColor((R.color.black)));
            this.tvUserAgreementIcon.setVisibility(View.GONE);
            this.tvPrivacyAgreementTitle.setTextColor(UIUtils.getColor((R.color.important_red)));
            this.tvPrivacyAgreementIcon.setVisibility(View.VISIBLE);
            webContent1.setVisibility(View.GONE);
            webContent2.setVisibility(View.VISIBLE);

        }
        return this;
    }


}
