/*
 * Write-only request body holding the user's coordinates plus a list of DeviceLocationBean.
 */
package com.elvinix.call.data;

import java.util.List;

/**
 * 一键呼叫请求最近设备：用户当前位置和其名下设备的位置
 */
public class UserDeviceLocationBean {

    /**
     * Boxed Double, so an unset user position stays null rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    private List<DeviceLocationBean> devices;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setDevices(List<DeviceLocationBean> devices) {
        this.devices = devices;
    }
}
