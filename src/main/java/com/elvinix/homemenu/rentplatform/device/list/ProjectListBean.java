/*
 * Holds one listing as handed to showProjectList: plain fields with a getter and setter each, no
 * validation, and a toString that prints every field. The activity reads id and userUniquecode to
 * open the detail screen. The adapter reads the name, place, pay, profile and update-time fields
 * to fill a row.
 */
package com.elvinix.homemenu.rentplatform.device.list;

public class ProjectListBean {
    /**
     * A primitive long, so an unset id reads as 0 and is passed on as the "ID" extra like that.
     */
    private long id;//主键id
    private String userUniquecode;//用户ID
    private String realName;//用户名称
    private String mobileTel;//电话
    private String machineryNumber;
    private String modelNumber;
    /**
     * modelName is the row title the adapter prefers; machineryName is shown only when modelName
     * comes out empty.
     */
    private String modelName;
    private String machineryName;
    /**
     * Kept as text, not a number, because the adapter tests its first character and may append a
     * unit to it.
     */
    private String payMonthly;//工资
    /**
     * Province, city and district each fill their own text view in a row, and a null value goes
     * through checkEmpty first.
     */
    private String workPlaceProvince;//省
    private String workPlaceCity;//市
    private String workPlaceDistrict;//区
    private String profile;//个人简介
    private String isCollect;//是否收藏
    private String status;
    private String checkStatus;
    /**
     * Shown by the adapter without any parsing or formatting.
     */
    private String updateTime;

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

    /**
     * Concatenates all seventeen fields, including name and phone, with string values quoted and
     * id unquoted; a null field prints as null.
     */
    @Override
    public String toString() {
        return "ProjectListBean{" +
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
