/*
 * Holds one work order record with its alarm, cable, device owner, patrol, location, distance,
 * handling and status fields, as a Serializable value with getters and setters.
 * WorkOrderListAdapter reads macIco, serialNo, orderStatusDesc, calTime and orderStatus from it to
 * fill a list row, and treats an orderStatus of 1 as done. Fields use wrapper types so they can
 * stay null, but several getters and setters use primitives, so those getters unbox and need the
 * field to be set first.
 */
package com.elvinix.me.hunanTelecom.bean;

import java.io.Serializable;

public class WorkOrderListBean implements Serializable {
    /**
     * Shown as the row's serial number text when non-empty.
     */
    private String serialNo;

    /**
     * 设备告警时间
     */
    private String warnTime;

    /**
     * 主告警点ID
     */
    private String identificationPointId;
    /**
     * 主告警点名称
     */
    private String identificationPointName;
    private String opticalCableId;
    private String opticalCableName;
    private String opticalCableSegmentId;
    private String opticalCableSegmentName;

    /**
     * 告警区域
     */
    private String region;

    /**
     * A nullable Long, but getLastReceiveTime returns a primitive long, so reading it while null
     * throws NullPointerException.
     */
    private Long lastReceiveTime;

    /**
     * 计算时间
     */
    private Long calTime;
    private String zehdSpart;


    /**
     * 设备使用人编码
     */
    private String userCodeMacOwner;
    /**
     * 设备使用人手机号码
     */
    private String mobileMacOwner;
    /**
     * 设备使用人姓名
     */
    private String realNameMacOwner;
    /**
     * 巡检员编码
     */
    private String userCodePatrol;
    /**
     * 巡检人员手机号码
     */
    private String mobilePatrol;
    /**
     * 巡检人员姓名
     */
    private String realNamePatrol;
    /**
     * 告警设备经度
     */
    private Double machineLongitude;
    /**
     * 告警设备纬度
     */
    private Double machineLatitude;
    /**
     * 光缆点经度
     */
    private Double cableLongitude;
    /**
     * 光缆点纬度
     */
    private Double cableLatitude;
    /**
     * 设备当前状态
     */
    private Integer macStatus;
    /**
     * 告警是否有效
     */
    private Integer isEffective;
    /**
     * 告警时计算出的距离值
     */
    private Double warnDistance;
    /**
     * 实际距离
     */
    private Double actualDistance;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 处理说明
     */
    private String handleDesc;
    /**
     * Status text that the adapter shows as it is; nothing in this class derives it from
     * orderStatus.
     */
    private String orderStatusDesc;
    /**
     * 处理照片
     */
    private String handlePic;
    /**
     * Icon URL handed to the image loader for the row's head icon.
     */
    private String macIco;
    /**
     * 警情编码
     */
    private String orderNo;
    /**
     * 告警状态
     */
    private Integer orderStatus;

    /**
     * These accessors come before the field they read; Java allows a field to be used anywhere in
     * its class, so the order has no effect.
     */
    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    private String division;

    public String getZehdSpart() {
        return zehdSpart;
    }

    public void setZehdSpart(String zehdSpart) {
        this.zehdSpart = zehdSpart;
    }

    public String getIdentificationPointId() {
        return identificationPointId;
    }

    public void setIdentificationPointId(String identificationPointId) {
        this.identificationPointId = identificationPointId;
    }

    public String getIdentificationPointName() {
        return identificationPointName;
    }

    public void setIdentificationPointName(String identificationPointName) {
        this.identificationPointName = identificationPointName;
    }

    public String getOpticalCableId() {
        return opticalCableId;
    }

    public void setOpticalCableId(String opticalCableId) {
        this.opticalCableId = opticalCableId;
    }

    public String getOpticalCableName() {
        return opticalCableName;
    }

    public void setOpticalCableName(String opticalCableName) {
        this.opticalCableName = opticalCableName;
    }

    public String getOpticalCableSegmentId() {
        return opticalCableSegmentId;
    }

    public void setOpticalCableSegmentId(String opticalCableSegmentId) {
        this.opticalCableSegmentId = opticalCableSegmentId;
    }

    public String getOpticalCableSegmentName() {
        return opticalCableSegmentName;
    }

    public void setOpticalCableSegmentName(String opticalCableSegmentName) {
        this.opticalCableSegmentName = opticalCableSegmentName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Unboxes the Long field, so a record without lastReceiveTime fails here instead of returning
     * 0.
     */
    public long getLastReceiveTime() {
        return lastReceiveTime;
    }

    /**
     * The primitive parameter is boxed on assignment, so after this call the field is never null.
     */
    public void setLastReceiveTime(long lastReceiveTime) {
        this.lastReceiveTime = lastReceiveTime;
    }

    /**
     * Returned as a Long so callers can test for null; the adapter does so before formatting it
     * with TimeUtils.parseTimeChina.
     */
    public Long getCalTime() {
        return calTime;
    }

    public void setCalTime(Long calTime) {
        this.calTime = calTime;
    }

    public String getUserCodeMacOwner() {
        return userCodeMacOwner;
    }

    public void setUserCodeMacOwner(String userCodeMacOwner) {
        this.userCodeMacOwner = userCodeMacOwner;
    }

    public String getMobileMacOwner() {
        return mobileMacOwner;
    }

    public void setMobileMacOwner(String mobileMacOwner) {
        this.mobileMacOwner = mobileMacOwner;
    }

    public String getRealNameMacOwner() {
        return realNameMacOwner;
    }

    public void setRealNameMacOwner(String realNameMacOwner) {
        this.realNameMacOwner = realNameMacOwner;
    }

    public String getUserCodePatrol() {
        return userCodePatrol;
    }

    public void setUserCodePatrol(String userCodePatrol) {
        this.userCodePatrol = userCodePatrol;
    }

    public String getMobilePatrol() {
        return mobilePatrol;
    }

    public void setMobilePatrol(String mobilePatrol) {
        this.mobilePatrol = mobilePatrol;
    }

    public String getRealNamePatrol() {
        return realNamePatrol;
    }

    public void setRealNamePatrol(String realNamePatrol) {
        this.realNamePatrol = realNamePatrol;
    }

    /**
     * This getter and the other three coordinate getters unbox Double fields, so each coordinate
     * must be set before it is read. The setters box a double, so setting any value, even 0.0,
     * makes the field non-null.
     */
    public double getMachineLongitude() {
        return machineLongitude;
    }

    public void setMachineLongitude(double machineLongitude) {
        this.machineLongitude = machineLongitude;
    }

    public double getMachineLatitude() {
        return machineLatitude;
    }

    public void setMachineLatitude(double machineLatitude) {
        this.machineLatitude = machineLatitude;
    }

    public double getCableLongitude() {
        return cableLongitude;
    }

    public void setCableLongitude(double cableLongitude) {
        this.cableLongitude = cableLongitude;
    }

    public double getCableLatitude() {
        return cableLatitude;
    }

    public void setCableLatitude(double cableLatitude) {
        this.cableLatitude = cableLatitude;
    }

    /**
     * Unlike the nearby getters, this returns the wrapper, so a missing status reaches the caller
     * as null.
     */
    public Integer getMacStatus() {
        return macStatus;
    }

    public void setMacStatus(Integer macStatus) {
        this.macStatus = macStatus;
    }

    /**
     * Unboxes the Integer field, so an unset validity flag throws rather than reading as 0.
     */
    public int getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    /**
     * The same unboxing rule holds for both distance getters: each field must be set before it is
     * read.
     */
    public double getWarnDistance() {
        return warnDistance;
    }

    public void setWarnDistance(double warnDistance) {
        this.warnDistance = warnDistance;
    }

    public double getActualDistance() {
        return actualDistance;
    }

    public void setActualDistance(double actualDistance) {
        this.actualDistance = actualDistance;
    }

    /**
     * The creation and update times stay as Long and are returned boxed, so null means not set.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getHandleDesc() {
        return handleDesc;
    }

    public void setHandleDesc(String handleDesc) {
        this.handleDesc = handleDesc;
    }

    public String getHandlePic() {
        return handlePic;
    }

    public void setHandlePic(String handlePic) {
        this.handlePic = handlePic;
    }

    public String getMacIco() {
        return macIco;
    }

    public void setMacIco(String macIco) {
        this.macIco = macIco;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Boxed so that null can mean no status; callers compare with a null check first, since 1 ==
     * null would unbox and throw. The adapter reads 1 as done.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * warnTime is kept as a String, unlike calTime and the other Long times, so no conversion
     * happens in this class.
     */
    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }
}
