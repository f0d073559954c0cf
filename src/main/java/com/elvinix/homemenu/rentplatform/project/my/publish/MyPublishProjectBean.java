/*
 * Carries one entry of the user's published-project list and is handed whole from the list screen
 * to the detail screen. It implements Serializable so the list activity can put it in a Bundle
 * under the key projectData. Every field is a String or a primitive long, so the whole object
 * serializes without further work. Setters store values as given, with no checks.
 */
package com.elvinix.homemenu.rentplatform.project.my.publish;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field changes it.
 */
public class MyPublishProjectBean implements Serializable {
    /**
     * A primitive long, so an unset id reads as 0, never null.
     */
    private long id;
    private String userUniquecode;//会员编码
    private String realName;//真实姓名
    private String mobileTel;//手机号码
    private String machineryNumber;//机械编码
    private String modelNumber;//机械型号
    private String modelName;
    private String machineryName;//机械名字
    /**
     * Kept as text; no number format is enforced, so an empty or non-numeric value passes through
     * as is.
     */
    private String payMonthly;//每月付费
    private String workPlaceProvince;//工作地点-- 省
    private String workPlaceCity;//工作地点-- 市
    private String workPlaceDistrict;//工作地点-- 区/县
    private String profile;//备注信息
    /**
     * A String here, while MyPublishProjectDetailBean holds the same name as an IsCollectBean
     * object, so the two classes cannot be copied field for field for this member.
     */
    private String isCollect;//是否收藏---是否被该用户收藏
    private String status;//状态
    private String checkStatus;//审核状态
    /**
     * Stored as a plain String, so no date parsing or time zone handling happens in this class.
     */
    private String updateTime;//修改时间

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getMachineryNumber() {
        return machineryNumber;
    }

    public void setMachineryNumber(String machineryNumber) {
        this.machineryNumber = machineryNumber;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getMachineryName() {
        return machineryName;
    }

    public void setMachineryName(String machineryName) {
        this.machineryName = machineryName;
    }

    public String getPayMonthly() {
        return payMonthly;
    }

    public void setPayMonthly(String payMonthly) {
        this.payMonthly = payMonthly;
    }

    public String getWorkPlaceProvince() {
        return workPlaceProvince;
    }

    public void setWorkPlaceProvince(String workPlaceProvince) {
        this.workPlaceProvince = workPlaceProvince;
    }

    public String getWorkPlaceCity() {
        return workPlaceCity;
    }

    public void setWorkPlaceCity(String workPlaceCity) {
        this.workPlaceCity = workPlaceCity;
    }

    public String getWorkPlaceDistrict() {
        return workPlaceDistrict;
    }

    public void setWorkPlaceDistrict(String workPlaceDistrict) {
        this.workPlaceDistrict = workPlaceDistrict;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Null String fields print as the quoted text null, for example isCollect='null', because
        // concatenation converts a null reference to that word.
        return "MyPublishProjectBean{" +
                "id=" + id +
                ", userUniquecode='" + userUniquecode + '\'' +
                ", realName='" + realName + '\'' +
                ", mobileTel='" + mobileTel + '\'' +
                ", machineryNumber='" + machineryNumber + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", modelName='" + modelName + '\'' +
                ", machineryName='" + machineryName + '\'' +
                ", payMonthly='" + payMonthly + '\'' +
                ", workPlaceProvince='" + workPlaceProvince + '\'' +
                ", workPlaceCity='" + workPlaceCity + '\'' +
                ", workPlaceDistrict='" + workPlaceDistrict + '\'' +
                ", profile='" + profile + '\'' +
                ", isCollect='" + isCollect + '\'' +
                ", status='" + status + '\'' +
                ", checkStatus='" + checkStatus + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
