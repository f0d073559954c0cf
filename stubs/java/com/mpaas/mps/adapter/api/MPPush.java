// Stand-in for the mPaaS push API MPPush (not served): no push server is reached. bind and unbind record
// which user and token are bound; reportPushOpen records the last opened message.
package com.mpaas.mps.adapter.api;

import android.content.Context;

import com.alipay.pushsdk.data.MPPushMsg;

public class MPPush {

    private static String boundUserId;
    private static String boundToken;
    private static MPPushMsg lastOpenedMsg;

    private MPPush() {
    }

    public static synchronized void bind(Context context, String userId, String token) {
        boundUserId = userId;
        boundToken = token;
    }

    public static synchronized void unbind(Context context, String userId, String token) {
        boundUserId = null;
    }

    public static synchronized void unbind(Context context, String token) {
        boundToken = null;
    }

    public static synchronized void reportPushOpen(MPPushMsg msg) {
        lastOpenedMsg = msg;
    }

    public static synchronized String getBoundUserId() {
        return boundUserId;
    }

    public static synchronized String getBoundToken() {
        return boundToken;
    }

    public static synchronized MPPushMsg getLastOpenedMsg() {
        return lastOpenedMsg;
    }
}
