/*
 * Carries nine plain string fields: callMobile, callRealName, serialNo, the four srv* fields, and
 * lat and lon. Each field is set and read on its own, with no checks and no required order.
 */
package com.elvinix.devices.list.data;

public class PreCreateOrderBean {
    private String callMobile;
    private String callRealName;
    private String serialNo;
    private String srvBp;
    private String srvName;
    private String srvSite;
    private String srvTel;
    /**
     * lat and lon are Strings, not doubles like MachineData's coordinates, so the caller must
     * handle any numeric conversion and its format; nothing here parses or validates them.
     */
    private String lat;
    private String lon;

    public String getCallMobile() {
        return callMobile;
    }

    public void setCallMobile(String callMobile) {
        this.callMobile = callMobile;
    }

    public String getCallRealName() {
        return callRealName;
    }

    public void setCallRealName(String callRealName) {
        this.callRealName = callRealName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getSrvSite() {
        return srvSite;
    }

    public void setSrvSite(String srvSite) {
        this.srvSite = srvSite;
    }

    public String getSrvTel() {
        return srvTel;
    }

    public void setSrvTel(String srvTel) {
        this.srvTel = srvTel;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    @Override
    public String toString() {
        // Prints every field, including callMobile and callRealName, each inside quotes, so an
        // unset field shows as null within them, for example lat='null'.
        return "PreCreateOrderBean{" +
                "callMobile='" + callMobile + '\'' +
                ", callRealName='" + callRealName + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvSite='" + srvSite + '\'' +
                ", srvTel='" + srvTel + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                '}';
    }
}
