/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast. Before doing so,
 * it reports the broadcast to the analytics push tracker.
 */
package com.elvinix.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <pre>
 *     desc   : 微信API注册广播类
 * </pre>
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // The API is created with a null app ID, so the ID comes only from registerApp on the next
        // line.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
