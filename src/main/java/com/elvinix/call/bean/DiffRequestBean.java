/*
 * A serializable request payload that combines location, device, caller, stoppage, and fault
 * details with the chosen optional items and an exclusion array. Every field starts at Java's
 * default value (null, 0, or 0.0) until its setter is called.
 */
package com.elvinix.call.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class DiffRequestBean implements Serializable {
    private String adcode;   //行政区划代码
    private String callSource;   //故障来源
    /**
     * The exclusion array is stored and returned by reference, so any change a caller makes to it
     * also changes this bean.
     */
    private String[] exclusion;
    private String fastPreOrderNo;
    /**
     * As an int, this reads 0 when it has not been set.
     */
    private int haltFlag;  //停机标志
    private String haltReason;  //停机原因
    private String faultDesc;  //故障描述
    private List<OptionalItemBean> optionalItem;  //筛选项
    /**
     * Latitude and longitude default to 0.0 when unset, which cannot be told apart from a real
     * coordinate at 0.0.
     */
    private double latitude;
    private double longitude;
    private String serialNo;
    private int serialType; //设备类型
    private String townCode;  //乡镇街道
    private String userName;
    private String userTelNo;

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    public String getFastPreOrderNo() {
        return fastPreOrderNo;
    }

    public void setFastPreOrderNo(String fastPreOrderNo) {
        this.fastPreOrderNo = fastPreOrderNo;
    }

    public int getHaltFlag() {
        return haltFlag;
    }

    public void setHaltFlag(int haltFlag) {
        this.haltFlag = haltFlag;
    }

    public String getHaltReason() {
        return haltReason;
    }

    public void setHaltReason(String haltReason) {
        this.haltReason = haltReason;
    }

    /**
     * The list is returned by reference, not copied.
     */
    public List<OptionalItemBean> getOptionalItem() {
        return optionalItem;
    }

    public void setOptionalItem(List<OptionalItemBean> optionalItem) {
        this.optionalItem = optionalItem;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCallSource() {
        return callSource;
    }

    public void setCallSource(String callSource) {
        this.callSource = callSource;
    }

    /**
     * This returns the same array instance that was stored, not a copy.
     */
    public String[] getExclusion() {
        return exclusion;
    }

    public void setExclusion(String[] exclusion) {
        this.exclusion = exclusion;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getSerialType() {
        return serialType;
    }

    public void setSerialType(int serialType) {
        this.serialType = serialType;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTelNo() {
        return userTelNo;
    }

    public void setUserTelNo(String userTelNo) {
        this.userTelNo = userTelNo;
    }

    /**
     * Arrays.toString prints the exclusion array's elements rather than its identity hash. The
     * output includes only the location, device, and contact fields; the stoppage, fault,
     * order-number, and optional-item fields are not printed.
     */
    @Override
    public String toString() {
        return "DiffRequestBean{" +
                "adcode='" + adcode + '\'' +
                ", callSource='" + callSource + '\'' +
                ", exclusion=" + Arrays.toString(exclusion) +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", serialNo='" + serialNo + '\'' +
                ", serialType=" + serialType +
                ", townCode='" + townCode + '\'' +
                ", userName='" + userName + '\'' +
                ", userTelNo='" + userTelNo + '\'' +
                '}';
    }
}
