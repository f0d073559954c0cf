/*
 * Read-only serial number and coordinates of the nearest device.
 */
package com.elvinix.call.data;

/**
 * 离用户最近的设备
 */
public class NearestDeviceBean {

    private String serialNo;
    /**
     * Primitive, so a missing coordinate reads as 0.0.
     */
    private double latitude;
    private double longitude;

    public String getSerialNo() {
        return serialNo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
