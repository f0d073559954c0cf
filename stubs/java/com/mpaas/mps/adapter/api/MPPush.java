// Stand-in for the mPaaS push API MPPush (not served): no push server is reached, so binding, unbinding
// and reporting an opened message go nowhere.
package com.mpaas.mps.adapter.api;

import android.content.Context;

import com.alipay.pushsdk.data.MPPushMsg;

public class MPPush {

    private MPPush() {
    }

    public static void bind(Context context, String userId, String token) {
    }

    public static void unbind(Context context, String userId, String token) {
    }

    public static void unbind(Context context, String token) {
    }

    public static void reportPushOpen(MPPushMsg msg) {
    }
}
