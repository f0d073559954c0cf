// Stand-in for the mPaaS Xiaomi push channel's MiPushProxy (not served): the channel of one app, with the
// type that names it to the push core.
package com.mpaas.push.external.mi;

import android.content.Context;

public class MiPushProxy {

    private static MiPushProxy instance;

    private MiPushProxy() {
    }

    public static synchronized MiPushProxy get(Context context) {
        if (instance == null) {
            instance = new MiPushProxy();
        }
        return instance;
    }

    public String getType() {
        return "xiaomi";
    }
}
