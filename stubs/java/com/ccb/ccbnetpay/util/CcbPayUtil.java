// Stand-in for the CCB pay SDK's CcbPayUtil (not served): keeps the activity the payment runs in and shows
// or dismisses a loading dialog over it. A WeChat pay response handed on through wxPayResultReq changes
// nothing: every payment has already been answered as not paid (see Platform).
package com.ccb.ccbnetpay.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class CcbPayUtil {

    private static final CcbPayUtil INSTANCE = new CcbPayUtil();

    private Context mContext;
    private ProgressDialog loadingDialog;

    private CcbPayUtil() {
    }

    public static CcbPayUtil getInstance() {
        return INSTANCE;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void wxPayResultReq(Activity activity, BaseResp resp) {
    }
}
