package com.elvinix.devices.detail.dms.bean;

import java.io.Serializable;

/**
 * Video SDK app id and user signature for entering a device room.
 */
public class SignatureBean implements Serializable {

    private String appId;
    private String signature;

    public String getAppId() {
        return appId;
    }

    public String getSignature() {
        return signature;
    }
}
