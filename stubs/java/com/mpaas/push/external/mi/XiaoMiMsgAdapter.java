// Stand-in for the mPaaS Xiaomi push channel's XiaoMiMsgAdapter (not served): turns a Xiaomi message into
// an mPaaS push message and handles pass-through messages. The Xiaomi message stand-in carries no fields,
// so the message made from it is empty; with no push core here, a pass-through message goes nowhere.
package com.mpaas.push.external.mi;

import android.content.Context;

import com.alipay.pushsdk.data.MPPushMsg;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class XiaoMiMsgAdapter {

    private XiaoMiMsgAdapter() {
    }

    public static MPPushMsg create(MiPushMessage message, boolean clicked) {
        return new MPPushMsg(null, null, null);
    }

    public static void processMessage(Context context, MiPushMessage message) {
    }
}
