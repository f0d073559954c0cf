package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;

/**
 * Video SDK app id and user signature for the V7 camera rooms.
 */
public class V7SignatureInfoBean implements Serializable {

    private String appId;
    private String signature;

    public String getAppId() {
        return appId;
    }

    public String getSignature() {
        return signature;
    }
}
