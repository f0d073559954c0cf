// Stand-in for the mPaaS push SDK's UtilForProxy (not served): hands a vendor channel's token and messages
// on to the push core's proxy. No push core runs here, so nothing is passed on.
package com.alipay.pushsdk.v2;

import android.content.Context;

import com.alipay.pushsdk.data.MPPushMsg;

public class UtilForProxy {

    private UtilForProxy() {
    }

    public static void notifyTokenSuccess(Context context, String token, String type) {
    }

    public static void notifyProxyMessage(Context context, MPPushMsg msg, boolean clicked) {
    }
}
