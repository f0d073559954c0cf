/*
 * Serializable request bean with two groups of fields. The first describes the order itself: fault
 * description, expected end time, halt flag and reason, location, device serial, user name and
 * phone, and pre-order data. The second matches DiyEngineerInfoBean's fields in name and type,
 * with wdBp declared among the order fields. Nothing is computed or checked; each field has a
 * plain getter and setter, and a caller fills in what the request needs. Primitive fields such as
 * expectedEndTime, haltFlag, latitude, longitude, preOrderSource, serialType, navigateValue and
 * srvStatus default to zero, so an unset value cannot be told apart from a real zero.
 */
package com.elvinix.call.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; any field change
 * makes earlier serialized copies unreadable.
 */
public class DiyCreateProOrderRequestBean implements Serializable {

    /**
     * 故障描述
     */
    private String faultDesc;

    /**
     * 期望完成时间
     */
    private long expectedEndTime;

    /**
     * 是否停机
     */
    private int haltFlag;

    /**
     * 停机原因
     */
    private String haltReason;

    private String titleCode;

    /**
     * adcode travels as a String next to the numeric coordinates, so any leading zeros are kept.
     */
    private String adcode;
    /**
     * Latitude and longitude are doubles defaulting to 0.0; an order built without them carries
     * the point 0,0 rather than an empty value.
     */
    private double latitude;
    private double longitude;
    private String machineCode;
    private String preOrderNo;
    /**
     * preOrderSource is an int, so 0 is what an untouched bean sends.
     */
    private int preOrderSource;
    /**
     * reserveTime is a String while expectedEndTime is a long, so the two times arrive in
     * different forms, and neither is converted here.
     */
    private String reserveTime;
    private String serialNo;
    /**
     * serialType is an int and stays 0 when never set.
     */
    private int serialType;
    private String userName;
    private String userTelNo;

    /**
     * wdBp also exists in DiyEngineerInfoBean, so an engineer's value can be copied straight
     * across; toString leaves it out.
     */
    private String wdBp;

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    public long getExpectedEndTime() {
        return expectedEndTime;
    }

    /**
     * Stores the long as given; no unit or range is checked, so a 0 here looks the same as never
     * calling the setter.
     */
    public void setExpectedEndTime(long expectedEndTime) {
        this.expectedEndTime = expectedEndTime;
    }

    public int getHaltFlag() {
        return haltFlag;
    }

    /**
     * haltFlag is an int rather than a boolean, and the setter accepts any value, not only 0 or 1.
     */
    public void setHaltFlag(int haltFlag) {
        this.haltFlag = haltFlag;
    }

    public String getHaltReason() {
        return haltReason;
    }

    public void setHaltReason(String haltReason) {
        this.haltReason = haltReason;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(String titleCode) {
        this.titleCode = titleCode;
    }

    public String getWdBp() {
        return wdBp;
    }

    public void setWdBp(String wdBp) {
        this.wdBp = wdBp;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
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

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public int getPreOrderSource() {
        return preOrderSource;
    }

    public void setPreOrderSource(int preOrderSource) {
        this.preOrderSource = preOrderSource;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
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
     * GPS 来源
     */
    private String gpsSource;
    /**
     * GPS 更新时间
     */
    private String gpsUpdateTime;
    /**
     * 头像
     */
    private String headIco;
    /**
     * 导航距离
     */
    private String navigateDistance;
    /**
     * 导航时间
     */
    private double navigateTime;
    /**
     * navigateValue is an int, navigateTime a double and navigateDistance a String, so any
     * consumer has to convert the three navigation figures separately.
     */
    private int navigateValue;
    /**
     * 服务商编号
     */
    private String srvAgentBp;
    /**
     * 服务商名称
     */
    private String srvAgentName;
    /**
     * srvBp and srvBpName are separate from srvAgentBp and srvAgentName above; all four are
     * independent Strings, and none is derived from another.
     */
    private String srvBp;
    private String srvBpName;
    /**
     * 工程师级别
     */
    private String srvLevel;
    /**
     * 工程师级别排序
     */
    private int srvLevelSort;
    /**
     * 位置信息
     */
    private String srvLocation;
    /**
     * srvStatus is an int defaulting to 0, which an unset bean sends as if it were a real status
     * value.
     */
    private int srvStatus;
    /**
     * 电话
     */
    private String srvTelNo;
    private String srvUserUniquecode;
    private String srvWbName;
    /**
     * 虚拟电话
     */
    private String virtualTelNo;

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
        // Prints only the engineer group, not the order fields, titleCode or wdBp, and labels the
        // output DeviceLocationBean; values print unquoted, so nulls appear as null.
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
