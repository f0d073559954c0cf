/*
 * Holds one shop record that callers can only read, since each field has a getter and none has a
 * setter. It implements Serializable, so it can be carried in an Android Intent or Bundle extra.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * One 2S3C shop near the device: its agent, shop name and address, first contact, and position.
 */
public class Get2S3CResponseBean implements Serializable {

    private String id;
    private String srvAgtName;
    private String shopName;
    private String address;
    private String firstRespName;
    private String firstRespTel;
    /**
     * Primitive doubles read 0.0 when never assigned, so an unset position looks the same as a
     * real one at 0,0.
     */
    private double lat;
    private double lon;

    public String getId() {
        return id;
    }

    public String getSrvAgtName() {
        return srvAgtName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public String getFirstRespName() {
        return firstRespName;
    }

    public String getFirstRespTel() {
        return firstRespTel;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
