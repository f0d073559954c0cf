/*
 * Receives WeChat Pay results. Both onCreate and onNewIntent hand the intent to the SDK, which
 * calls back onResp. The onNewIntent path lets an already running instance process a new result.
 * For a pay response, errCode 0 shows success and passes "9000" to UniAppManager. errCode -1 shows
 * a retry toast, and -2 passes "6001". After any of these the activity finishes. Every response,
 * pay or not, is then logged and forwarded to CcbPayUtil.
 */
package com.elvinix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ccb.ccbnetpay.util.CcbPayUtil;
import com.ccb.ccbnetpay.util.CcbSdkLogUtil;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api must be set here because onNewIntent reuses it. It is registered before
        // handleIntent runs.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_PAY_APP_ID");

        api.registerApp("YOUR_WECHAT_PAY_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);

        // setIntent keeps getIntent in line with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp---> " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                ToastUtils.show("支付成功");
                UniAppManager.getInstance().handleCallback("9000");
                Log.e(TAG, "onResp---> 支付成功" + resp.errCode);

            } else if (resp.errCode == -1) {
                ToastUtils.show("微信支付失败，请重试");
                Log.e(TAG, "onResp---> 支付失败" + resp.errCode);
            } else if (resp.errCode == -2) {
                UniAppManager.getInstance().handleCallback("6001");
                Log.e(TAG, "onResp---> 用户取消" + resp.errCode);
            }
            // Pay codes other than 0, -1 and -2 get no toast or callback but still finish the
            // activity. Non-pay responses do not finish it here.
            WXPayEntryActivity.this.finish();
        }

        CcbSdkLogUtil.i(TAG, "---onResp errCode = " + resp.errCode + "---onResp type = " + resp.getType());
        // Runs even after finish has been called, because finish does not return from this method.
        CcbPayUtil.getInstance().wxPayResultReq(this, resp);
    }
}
