/*
 * Holds one service outlet record that callers can only read, since each field has a getter and
 * none has a setter. Like Get2S3CResponseBean it carries an id, agent, outlet name and address,
 * two contact fields and a position, each under its own field name.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * One service outlet near the device: its agent, outlet name and address, the person in charge,
 * and position.
 */
public class NearbyBranchResponseBean implements Serializable {

    private String id;
    private String srvAgentName;
    private String srvSiteName;
    private String srvSiteAddr;
    private String fwzrName;
    private String fwzrTel;
    /**
     * Primitive doubles, so each reads 0.0 rather than null when never assigned; an unset position
     * can't be told from 0,0.
     */
    private double siteLatitude;
    private double siteLongitude;

    public String getId() {
        return id;
    }

    public String getSrvAgentName() {
        return srvAgentName;
    }

    public String getSrvSiteName() {
        return srvSiteName;
    }

    public String getSrvSiteAddr() {
        return srvSiteAddr;
    }

    public String getFwzrName() {
        return fwzrName;
    }

    public String getFwzrTel() {
        return fwzrTel;
    }

    public double getSiteLatitude() {
        return siteLatitude;
    }

    public double getSiteLongitude() {
        return siteLongitude;
    }
}
