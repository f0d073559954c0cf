/*
 * Carries the appKey and deviceCode read from a JSON QR code; Serializable so QRScanActivity can
 * put it in a Bundle under "authData".
 */
package com.elvinix.home.qrcode.bean;

import java.io.Serializable;

/**
 * 扫码授权数据：第三方应用的 appKey 和设备编码
 */
public class QRAuthBean implements Serializable {
    private String appKey;
    private String deviceCode;

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
