/*
 * Reports whether WeChat is installed on the phone, by asking an API object that the WeChat SDK
 * builds for the app's context.
 */
package com.elvinix.wxapi;

import com.elvinix.util.UIUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <pre>
 *     desc   : 微信分享工具
 * </pre>
 */
public class WXShare {

    /**
     * 是否安装了微信
     */
    public static boolean isWeChatInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(UIUtils.getContext(), "YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();
    }
}
