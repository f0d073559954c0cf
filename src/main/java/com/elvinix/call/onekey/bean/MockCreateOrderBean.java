/*
 * Collects the data for creating one order as twenty-one String fields: the call's address,
 * coordinates, reason and serial number, scheduling times, order and process kind, the srvagt,
 * srvbp and srvsite codes with their names, srvbpTel, and the user and post codes. Each field has
 * a getter and setter that store or return it unchanged, and the class is Serializable. Nothing is
 * validated, so any field may be null or any text. toString gives one line with every value for
 * logging.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;

/**
 * Java computes the serialization id from the class structure, so changing the field set breaks
 * reading instances serialized before the change.
 */
public class MockCreateOrderBean implements Serializable {

    private String callAddress;
    /**
     * Latitude and longitude are strings, so the bean neither parses nor range-checks them; a
     * value such as "abc" is kept, and whatever text the caller sets, decimal places included,
     * comes back unchanged.
     */
    private String callLatitude;
    private String callLongitude;
    private String callReason;
    /**
     * callSerialno spells "no" in lowercase, unlike serialNo in the sibling beans, and its
     * accessors follow that spelling, so anything matching by property name must use callSerialno.
     */
    private String callSerialno;
    private String division;
    /**
     * maintenanceTime, requestTime and totaltime are plain text; no format or unit is fixed here,
     * and no relation between them is checked.
     */
    private String maintenanceTime;
    private String orderWay;
    private String postUniquecode;
    private String processType;
    private String requestTime;
    /**
     * Each of srvagt, srvbp and srvsite has a separate name field; setting a code does not update
     * its name, so the caller keeps each pair in step.
     */
    private String srvagt;
    private String srvagtName;
    private String srvbp;
    private String srvbpName;
    private String srvbpTel;
    private String srvsite;
    private String srvsiteName;
    private String totaltime;
    private String userUniquecode;
    private String zehdspart;

    public String getCallAddress() {
        return callAddress;
    }

    public void setCallAddress(String callAddress) {
        this.callAddress = callAddress;
    }

    public String getCallLatitude() {
        return callLatitude;
    }

    public void setCallLatitude(String callLatitude) {
        this.callLatitude = callLatitude;
    }

    public String getCallLongitude() {
        return callLongitude;
    }

    public void setCallLongitude(String callLongitude) {
        this.callLongitude = callLongitude;
    }

    public String getCallReason() {
        return callReason;
    }

    public void setCallReason(String callReason) {
        this.callReason = callReason;
    }

    public String getCallSerialno() {
        return callSerialno;
    }

    public void setCallSerialno(String callSerialno) {
        this.callSerialno = callSerialno;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getMaintenanceTime() {
        return maintenanceTime;
    }

    public void setMaintenanceTime(String maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    public String getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    public String getPostUniquecode() {
        return postUniquecode;
    }

    public void setPostUniquecode(String postUniquecode) {
        this.postUniquecode = postUniquecode;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getSrvagt() {
        return srvagt;
    }

    public void setSrvagt(String srvagt) {
        this.srvagt = srvagt;
    }

    public String getSrvagtName() {
        return srvagtName;
    }

    public void setSrvagtName(String srvagtName) {
        this.srvagtName = srvagtName;
    }

    public String getSrvbp() {
        return srvbp;
    }

    public void setSrvbp(String srvbp) {
        this.srvbp = srvbp;
    }

    public String getSrvbpName() {
        return srvbpName;
    }

    public void setSrvbpName(String srvbpName) {
        this.srvbpName = srvbpName;
    }

    public String getSrvbpTel() {
        return srvbpTel;
    }

    public void setSrvbpTel(String srvbpTel) {
        this.srvbpTel = srvbpTel;
    }

    public String getSrvsite() {
        return srvsite;
    }

    public void setSrvsite(String srvsite) {
        this.srvsite = srvsite;
    }

    public String getSrvsiteName() {
        return srvsiteName;
    }

    public void setSrvsiteName(String srvsiteName) {
        this.srvsiteName = srvsiteName;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getZehdspart() {
        return zehdspart;
    }

    public void setZehdspart(String zehdspart) {
        this.zehdspart = zehdspart;
    }

    /**
     * Lists all twenty-one fields in declaration order, quoting each value so that a null shows as
     * 'null'; the address, coordinates and srvbpTel appear in the output as they are.
     */
    @Override
    public String toString() {
        return "MockCreateOrderBean{" +
                "callAddress='" + callAddress + '\'' +
                ", callLatitude='" + callLatitude + '\'' +
                ", callLongitude='" + callLongitude + '\'' +
                ", callReason='" + callReason + '\'' +
                ", callSerialno='" + callSerialno + '\'' +
                ", division='" + division + '\'' +
                ", maintenanceTime='" + maintenanceTime + '\'' +
                ", orderWay='" + orderWay + '\'' +
                ", postUniquecode='" + postUniquecode + '\'' +
                ", processType='" + processType + '\'' +
                ", requestTime='" + requestTime + '\'' +
                ", srvagt='" + srvagt + '\'' +
                ", srvagtName='" + srvagtName + '\'' +
                ", srvbp='" + srvbp + '\'' +
                ", srvbpName='" + srvbpName + '\'' +
                ", srvbpTel='" + srvbpTel + '\'' +
                ", srvsite='" + srvsite + '\'' +
                ", srvsiteName='" + srvsiteName + '\'' +
                ", totaltime='" + totaltime + '\'' +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", zehdspart='" + zehdspart + '\'' +
                '}';
    }
}
