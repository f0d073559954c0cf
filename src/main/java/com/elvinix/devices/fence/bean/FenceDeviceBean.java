package com.elvinix.devices.fence.bean;

import java.io.Serializable;

/**
 * One device inside an electronic fence, with its position as text.
 */
public class FenceDeviceBean implements Serializable {

    private String serialNo;
    private String latitude;
    private String longitude;

    public String getSerialNo() {
        return serialNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
