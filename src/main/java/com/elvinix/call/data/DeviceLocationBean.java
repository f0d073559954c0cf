/*
 * Write-only record of one device's serial number and coordinates, filled through setters.
 */
package com.elvinix.call.data;

/**
 * 一键呼叫时上报的一台设备的位置
 */
public class DeviceLocationBean {

    /**
     * Primitive doubles: coordinates that are never set stay 0.0.
     */
    private double latitude;
    private double longitude;
    private String serialNo;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
