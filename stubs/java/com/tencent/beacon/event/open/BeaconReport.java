// Stand-in for the Tencent Beacon analytics SDK's BeaconReport (not served): nothing is reported. It
// records the app version, the channel, and the app key and settings it was started with.
package com.tencent.beacon.event.open;

import android.content.Context;

public class BeaconReport {

    private static final BeaconReport INSTANCE = new BeaconReport();

    private String appVersion;
    private String channelID;
    private String appKey;
    private BeaconConfig config;

    private BeaconReport() {
    }

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public synchronized void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public synchronized void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
        this.config = config;
    }

    public synchronized String getAppKey() {
        return appKey;
    }
}
