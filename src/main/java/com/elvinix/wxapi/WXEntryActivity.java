/*
 * Receives WeChat callbacks for this app. initView hands the launching intent to the SDK, which
 * calls back onResp. The activity finishes in two cases: when the SDK reports it did not handle
 * the intent, or after onResp reacts. A mini-program launch response passes "9000" to
 * UniAppManager. Send failures and user cancellations show a toast.
 */
package com.elvinix.wxapi;

import com.elvinix.base.BaseActivity;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void initData() {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The mini-program callback fires whatever the errCode is. The errCode switch still runs
        // afterwards for the same response.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            UniAppManager.getInstance().handleCallback("9000");
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                ToastUtils.show("分享失败");
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.show("分享取消");
                break;
        }
        finish();
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    protected void initView() {
        // This WeChatShare is created only for its IWXAPI. register is not called on it here.
        WeChatShare weChatShare = new WeChatShare(this);
        api = weChatShare.getApi();
        try {
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
