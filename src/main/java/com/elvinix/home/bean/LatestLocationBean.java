/*
 * Data holder for a latest GPS fix: update time, source, the srvBp, srvBpName and srvTelNo
 * strings, and a list of Double values. Every getter and setter passes values through unchanged.
 */
package com.elvinix.home.bean;

import java.util.List;

public class LatestLocationBean {
    /**
     * A primitive long, so an unset time reads as 0 rather than null.
     */
    private long gpsUpdateTime;
    private String gpsSource;
    private String srvBp;
    private String srvBpName;
    private String srvTelNo;
    /**
     * Kept as given; the class checks neither the list's length nor the order of its values.
     */
    private List<Double> location;

    public long getGpsUpdateTime() {
        return gpsUpdateTime;
    }

    public void setGpsUpdateTime(long gpsUpdateTime) {
        this.gpsUpdateTime = gpsUpdateTime;
    }

    public String getGpsSource() {
        return gpsSource;
    }

    public void setGpsSource(String gpsSource) {
        this.gpsSource = gpsSource;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvBpName() {
        return srvBpName;
    }

    public void setSrvBpName(String srvBpName) {
        this.srvBpName = srvBpName;
    }

    public String getSrvTelNo() {
        return srvTelNo;
    }

    public void setSrvTelNo(String srvTelNo) {
        this.srvTelNo = srvTelNo;
    }

    public List<Double> getLocation() {
        return location;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }
}
