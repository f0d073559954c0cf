/*
 * Collects device details through setters only; with no getters, the values leave the object only
 * through reflective serialization, where the field names, such as app_version and IMEI, become
 * the JSON keys.
 */
package com.elvinix.data.bean;

/**
 * The phone's system information, sent to the server as JSON.
 */
public class UserDeviceSysInfoBean {
    private String app_version;
    private String IMEI;
    private String manufacturer;
    private String model;
    private String type;
    private String version;
    private String channelId;
    private String registrationId;

    /**
     * Each setter only stores its value; none checks for null or empty, so any field never set
     * stays null.
     */
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
