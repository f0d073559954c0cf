// Stand-in for the mPaaS push SDK's PushCtrlConfiguration (not served): the push connection's settings, of
// which only the last connected time is kept here.
package com.alipay.pushsdk.push.connection;

public class PushCtrlConfiguration {

    private static long lastConnectedTime;

    private PushCtrlConfiguration() {
    }

    public static synchronized void setLastConnectedTime(long time) {
        lastConnectedTime = time;
    }
}
