/*
 * Serializable holder for one engineer's record: GPS source and update time, avatar, navigation
 * distance, time and value, service-agent and service-provider codes and names, level and its sort
 * key, location, status, phone numbers and wdBp. Every field has a plain getter and setter, with
 * no checks or derived values. The fields match in name and type the engineer group inside
 * DiyCreateProOrderRequestBean, so a caller can copy an instance into a request one setter at a
 * time. The int and double fields default to 0 when never set.
 */
package com.elvinix.call.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes earlier serialized copies fail to read.
 */
public class DiyEngineerInfoBean implements Serializable {

    private String gpsSource;
    private String gpsUpdateTime;
    private String headIco;
    private String navigateDistance;
    /**
     * navigateTime is a double and navigateValue an int, while navigateDistance is a String, so
     * the three navigation figures need separate handling.
     */
    private double navigateTime;
    private int navigateValue;
    private String srvAgentBp;
    private String srvAgentName;
    private String srvBp;
    private String srvBpName;
    private String srvLevel;
    /**
     * srvLevelSort is an int sort key next to the text srvLevel; nothing here keeps the two
     * consistent.
     */
    private int srvLevelSort;
    private String srvLocation;
    /**
     * srvStatus defaults to 0, which cannot be told apart from an explicitly set status of 0.
     */
    private int srvStatus;
    private String srvTelNo;
    private String srvUserUniquecode;
    private String srvWbName;
    /**
     * virtualTelNo is kept apart from srvTelNo, and neither is derived from the other.
     */
    private String virtualTelNo;
    /**
     * wdBp is left out of toString, so logs of this bean never show it.
     */
    private String wdBp;

    public String getWdBp() {
        return wdBp;
    }

    public void setWdBp(String wdBp) {
        this.wdBp = wdBp;
    }

    public String getGpsSource() {
        return gpsSource;
    }

    public void setGpsSource(String gpsSource) {
        this.gpsSource = gpsSource;
    }

    public String getGpsUpdateTime() {
        return gpsUpdateTime;
    }

    public void setGpsUpdateTime(String gpsUpdateTime) {
        this.gpsUpdateTime = gpsUpdateTime;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public String getNavigateDistance() {
        return navigateDistance;
    }

    public void setNavigateDistance(String navigateDistance) {
        this.navigateDistance = navigateDistance;
    }

    public double getNavigateTime() {
        return navigateTime;
    }

    public void setNavigateTime(double navigateTime) {
        this.navigateTime = navigateTime;
    }

    public int getNavigateValue() {
        return navigateValue;
    }

    public void setNavigateValue(int navigateValue) {
        this.navigateValue = navigateValue;
    }

    public String getSrvAgentBp() {
        return srvAgentBp;
    }

    public void setSrvAgentBp(String srvAgentBp) {
        this.srvAgentBp = srvAgentBp;
    }

    public String getSrvAgentName() {
        return srvAgentName;
    }

    public void setSrvAgentName(String srvAgentName) {
        this.srvAgentName = srvAgentName;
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

    public String getSrvLevel() {
        return srvLevel;
    }

    public void setSrvLevel(String srvLevel) {
        this.srvLevel = srvLevel;
    }

    public int getSrvLevelSort() {
        return srvLevelSort;
    }

    public void setSrvLevelSort(int srvLevelSort) {
        this.srvLevelSort = srvLevelSort;
    }

    public String getSrvLocation() {
        return srvLocation;
    }

    public void setSrvLocation(String srvLocation) {
        this.srvLocation = srvLocation;
    }

    public int getSrvStatus() {
        return srvStatus;
    }

    public void setSrvStatus(int srvStatus) {
        this.srvStatus = srvStatus;
    }

    public String getSrvTelNo() {
        return srvTelNo;
    }

    public void setSrvTelNo(String srvTelNo) {
        this.srvTelNo = srvTelNo;
    }

    public String getSrvUserUniquecode() {
        return srvUserUniquecode;
    }

    public void setSrvUserUniquecode(String srvUserUniquecode) {
        this.srvUserUniquecode = srvUserUniquecode;
    }

    public String getSrvWbName() {
        return srvWbName;
    }

    public void setSrvWbName(String srvWbName) {
        this.srvWbName = srvWbName;
    }

    public String getVirtualTelNo() {
        return virtualTelNo;
    }

    public void setVirtualTelNo(String virtualTelNo) {
        this.virtualTelNo = virtualTelNo;
    }

    @Override
    public String toString() {
        // Output is labelled DeviceLocationBean and lists eighteen fields unquoted, so null
        // Strings print as null.
        return "DeviceLocationBean{" +
                "gpsSource=" + gpsSource +
                ", gpsUpdateTime=" + gpsUpdateTime +
                ", headIco=" + headIco +
                ", navigateDistance=" + navigateDistance +
                ", navigateTime=" + navigateTime +
                ", navigateValue=" + navigateValue +
                ", srvAgentBp=" + srvAgentBp +
                ", srvAgentName=" + srvAgentName +
                ", srvBp=" + srvBp +
                ", srvBpName=" + srvBpName +
                ", srvLevel=" + srvLevel +
                ", srvLevelSort=" + srvLevelSort +
                ", srvLocation=" + srvLocation +
                ", srvStatus=" + srvStatus +
                ", srvTelNo=" + srvTelNo +
                ", srvUserUniquecode=" + srvUserUniquecode +
                ", srvWbName=" + srvWbName +
                ", virtualTelNo=" + virtualTelNo +
                '}';
    }

}
