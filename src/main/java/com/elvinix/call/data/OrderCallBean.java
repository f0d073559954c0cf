/*
 * Carries the details of a service order call, such as machine serial, work times, service agent,
 * customer, location and request time, all as Strings. Setters store values unchanged, including
 * null. Most getters replace a null field with a fixed text on read, so callers almost never see a
 * null from them. Because the substitution happens only in getters, toString and Java
 * serialization both see the raw fields.
 */
package com.elvinix.call.data;

import java.io.Serializable;

public class OrderCallBean implements Serializable {

    /**
     * Every field is a String, including lon and lat, so numeric values arrive and leave as text
     * and the bean never parses them.
     */
    private String diggerSerino;
    private String totalWorkTime;
    private String maintainceTime;
    private String serverAgents;
    private String serverNets;
    private String serverName;
    private String orderType;
    private String customerName;
    private String cusomerPhone;
    private String reason;
    private String uid;
    private String srvsite;
    private String srvbp;
    private String lon;
    private String lat;
    private String addressDetail;
    private String sybbh;
    private String spart;
    private String requestTime;


    /**
     * Leaves all fields null; the getters below turn most of those into the text "null" when read.
     */
    public OrderCallBean() {
    }

    /**
     * Returns the four-character text "null" when the field is unset. For example, new
     * OrderCallBean().getDiggerSerino() gives "null", not null, so a caller that tests the result
     * with == null will not detect a missing value, while "null".equals(result) will. Most getters
     * below follow this pattern.
     */
    public String getDiggerSerino() {
        return diggerSerino == null?"null":diggerSerino;
    }

    public void setDiggerSerino(String diggerSerino) {
        this.diggerSerino = diggerSerino;
    }

    public String getTotalWorkTime() {
        return totalWorkTime == null?"null":totalWorkTime;
    }

    public void setTotalWorkTime(String totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    public String getMaintainceTime() {
        return maintainceTime== null?"null":maintainceTime;
    }

    public void setMaintainceTime(String maintainceTime) {
        this.maintainceTime = maintainceTime;
    }

    public String getServerAgents() {
        return serverAgents== null?"null":serverAgents;
    }

    public void setServerAgents(String serverAgents) {
        this.serverAgents = serverAgents;
    }

    public String getServerNets() {
        return serverNets== null?"null":serverNets;
    }

    public void setServerNets(String serverNets) {
        this.serverNets = serverNets;
    }

    public String getServerName() {
        return serverName== null?"null":serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * This getter differs from the others: an unset order type reads as the fixed default text 维修
     * rather than "null". Storing null here therefore still yields that default on every read.
     */
    public String getOrderType() {
        return orderType== null?"维修":orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCustomerName() {
        return customerName== null?"null":customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCusomerPhone() {
        return cusomerPhone== null?"null":cusomerPhone;
    }

    public void setCusomerPhone(String cusomerPhone) {
        this.cusomerPhone = cusomerPhone;
    }

    public String getReason() {
        return reason== null?"null":reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUid() {
        return uid== null?"null":uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSrvsite() {
        return srvsite== null?"null":srvsite;
    }

    public void setSrvsite(String srvsite) {
        this.srvsite = srvsite;
    }

    public String getSrvbp() {
        return srvbp== null?"null":srvbp;
    }

    public void setSrvbp(String srvbp) {
        this.srvbp = srvbp;
    }

    public String getLon() {
        return lon== null?"null":lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat== null?"null":lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getAddressDetail() {
        return addressDetail== null?"null":addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getSybbh() {
        return sybbh == null?"null":sybbh;
    }

    public void setSybbh(String sybbh) {
        this.sybbh = sybbh;
    }

    public String getSpart() {
        return spart == null?"null":spart;
    }

    public void setSpart(String spart) {
        this.spart = spart;
    }

    /**
     * Only this getter passes null through unchanged, so callers must handle a null request time
     * themselves.
     */
    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Reads the raw fields, so an unset value prints as null inside quotes via string
     * concatenation. It lists every field except sybbh and spart.
     */
    @Override
    public String toString() {
        return "OrderCallBean{" +
                "diggerSerino='" + diggerSerino + '\'' +
                ", totalWorkTime='" + totalWorkTime + '\'' +
                ", maintainceTime='" + maintainceTime + '\'' +
                ", serverAgents='" + serverAgents + '\'' +
                ", serverNets='" + serverNets + '\'' +
                ", serverName='" + serverName + '\'' +
                ", orderType='" + orderType + '\'' +
                ", customerName='" + customerName + '\'' +
                ", cusomerPhone='" + cusomerPhone + '\'' +
                ", reason='" + reason + '\'' +
                ", uid='" + uid + '\'' +
                ", srvsite='" + srvsite + '\'' +
                ", srvbp='" + srvbp + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", requestTime='" + requestTime + '\'' +
                '}';
    }
}
