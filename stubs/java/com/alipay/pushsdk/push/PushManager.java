// Stand-in for the mPaaS push SDK's PushManager (not served): the manager of the push connection, with its
// context. No push connection is made here, so it has never connected (last connected time 0).
package com.alipay.pushsdk.push;

import android.content.Context;

public class PushManager {

    private final Context context;

    public PushManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public long getLastConnectedTime() {
        return 0L;
    }
}
