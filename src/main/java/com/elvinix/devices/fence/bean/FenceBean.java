/*
 * Holds one fence definition: name, type, colour, coordinates, address, alarm and speed settings,
 * status flags, timestamps, owner code, serial numbers and a list of FenceDeviceBean entries.
 * Every getter and setter stores or returns the value as given, with no validation, and toString
 * joins the fields into one line. The class implements Serializable so an instance can go through
 * Java serialization.
 */
package com.elvinix.devices.fence.bean;

import java.io.Serializable;
import java.util.List;

public class FenceBean implements Serializable {

    private String address;
    /**
     * Boxed Integer and Double fields stay null when never set, so unboxing one, as in int d =
     * getAlarmDelay(), throws NullPointerException; check for null first.
     */
    private Integer alarmDelay;
    private Integer areaAlarm;
    /**
     * Stored as one String and not parsed or checked here.
     */
    private String coordinates;
    /**
     * createTime and updateTime are primitive longs, so they read 0 when absent rather than null,
     * unlike the boxed fields.
     */
    private long createTime;
    private String fenceColor;
    private String fenceName;
    private String fenceType;
    private Integer fenceUse;
    /**
     * Nothing here checks that lowSpeedLimit is below hignSpeedLimit or that either is positive.
     */
    private Double hignSpeedLimit;
    private Double lowSpeedLimit;
    private Double maxDistance;
    private Integer isDelete;
    private Integer isStatus;
    private String serialnos;
    private long updateTime;
    private String userUniquecode;
    private String fenceCode;// 电子围栏code
    private String fenceId;// 电子围栏id
    /**
     * Serializing the bean also serializes every FenceDeviceBean in this list, so that class must
     * implement Serializable or writing fails with NotSerializableException.
     */
    private List<FenceDeviceBean> machineInfoList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getAlarmDelay() {
        return alarmDelay;
    }

    public void setAlarmDelay(Integer alarmDelay) {
        this.alarmDelay = alarmDelay;
    }

    public Integer getAreaAlarm() {
        return areaAlarm;
    }

    public void setAreaAlarm(Integer areaAlarm) {
        this.areaAlarm = areaAlarm;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getFenceColor() {
        return fenceColor;
    }

    public void setFenceColor(String fenceColor) {
        this.fenceColor = fenceColor;
    }

    public String getFenceName() {
        return fenceName;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public String getFenceType() {
        return fenceType;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    public Integer getFenceUse() {
        return fenceUse;
    }

    public void setFenceUse(Integer fenceUse) {
        this.fenceUse = fenceUse;
    }

    /**
     * Returns null rather than 0 when no limit was set.
     */
    public Double getHignSpeedLimit() {
        return hignSpeedLimit;
    }

    public void setHignSpeedLimit(Double hignSpeedLimit) {
        this.hignSpeedLimit = hignSpeedLimit;
    }

    public Double getLowSpeedLimit() {
        return lowSpeedLimit;
    }

    public void setLowSpeedLimit(Double lowSpeedLimit) {
        this.lowSpeedLimit = lowSpeedLimit;
    }

    public Double getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(Double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(Integer isStatus) {
        this.isStatus = isStatus;
    }

    /**
     * Returned as the single stored String; this class does not split it.
     */
    public String getSerialnos() {
        return serialnos;
    }

    public void setSerialnos(String serialnos) {
        this.serialnos = serialnos;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getFenceCode() {
        return fenceCode;
    }

    public void setFenceCode(String fenceCode) {
        this.fenceCode = fenceCode;
    }

    /**
     * Returns the stored list itself, so changes to it change this bean; it may be null.
     */
    public List<FenceDeviceBean> getMachineInfoList() {
        return machineInfoList;
    }

    public void setMachineInfoList(List<FenceDeviceBean> machineInfoList) {
        this.machineInfoList = machineInfoList;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null' and an empty
        // one as ''; machineInfoList prints through each FenceDeviceBean's own toString.
        return "FenceBean{" +
                "address='" + address + '\'' +
                ", alarmDelay=" + alarmDelay +
                ", areaAlarm=" + areaAlarm +
                ", coordinates='" + coordinates + '\'' +
                ", fenceColor='" + fenceColor + '\'' +
                ", fenceName='" + fenceName + '\'' +
                ", fenceType='" + fenceType + '\'' +
                ", fenceUse=" + fenceUse +
                ", hignSpeedLimit=" + hignSpeedLimit +
                ", lowSpeedLimit=" + lowSpeedLimit +
                ", maxDistance=" + maxDistance +
                ", isDelete=" + isDelete +
                ", isStatus=" + isStatus +
                ", serialnos='" + serialnos + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", fenceCode='" + fenceCode + '\'' +
                ", machineInfoList=" + machineInfoList +
                '}';
    }
}
