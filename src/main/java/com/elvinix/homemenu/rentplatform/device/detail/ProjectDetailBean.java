/*
 * Holds one project listing as returned by the detail request and shown both in the list and on
 * the detail screen. It is Serializable so the detail screen can pass it whole in a Bundle to the
 * chat screen, which also needs its nested UserCollectionBean to be Serializable. Besides the
 * server fields, select holds a list-row mark that the collection adapter flips between 0 and 1.
 */
package com.elvinix.homemenu.rentplatform.device.detail;

import java.io.Serializable;

/**
 * 详情Bean
 */
public class ProjectDetailBean implements Serializable {
    /**
     * Sent as text in the collect request to name the project being collected.
     */
    private long id;
    /**
     * Compared with the signed-in user's code so users cannot message their own project.
     */
    private String userUniquecode;//用户ID
    private String realName;
    private String mobileTel;
    private String machineryNumber;//机器编号
    private String modelNumber;//型号编号
    /**
     * The list prefers this as the display name, with machineryName as the fallback; the detail
     * screen shows this value alone.
     */
    private String modelName;//名称
    private String machineryName;
    /**
     * Kept as text because it can hold a non-numeric value starting with 面, which both screens
     * show unchanged, while other values get a per-day suffix.
     */
    private String payMonthly;//租金
    private String workPlaceProvince;
    private String workPlaceCity;
    private String workPlaceDistrict;
    /**
     * The list shows this after a fixed label.
     */
    private String profile;
    private String status;
    private String checkStatus;
    private String updateTime;//更新时间
    /**
     * Null when the user has no collection record for this project; a record with status "1" marks
     * the project as collected.
     */
    private UserCollectionBean isCollect;

    /**
     * Defaults to 0; the adapter shows the selected icon only for 1.
     */
    private int select;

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

    public UserCollectionBean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(UserCollectionBean isCollect) {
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
     * Read on each bind to pick the icon, and on each icon tap to choose the new value.
     */
    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * Lists every field except select, with isCollect shown through its own toString.
     */
    @Override
    public String toString() {
        return "ProjectDetailBean{" +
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
                ", isCollect=" + isCollect +
                ", status='" + status + '\'' +
                ", checkStatus='" + checkStatus + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
