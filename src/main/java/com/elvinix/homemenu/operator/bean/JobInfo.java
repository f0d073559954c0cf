/*
 * Holds one job posting as a serializable bean: contact, experience, monthly pay, a
 * province-city-district work place, machinery category and model, title, status and publish time.
 * Setters store values as given without checks, so any field may be null. ChatActivity passes the
 * display fields through StringUtils.checkEmpty before showing them. The class is Serializable
 * with no explicit serialVersionUID, so its default id comes from the class shape. Adding or
 * removing fields therefore breaks reading instances that were serialized before the change.
 */
package com.elvinix.homemenu.operator.bean;

import java.io.Serializable;

/**
 * 招聘信息(包含雇主和操作手) 实体类
 */

public class JobInfo implements Serializable{

    /**
     * An int here, while OperatorInfo keeps its id as a String, so ids from the two beans need
     * converting before they can be compared.
     */
    private int id;
    private String userUniquecode;
    private String mobileTel;
    private String workingYears;
    /**
     * Holds only the amount: ChatActivity appends "/月" itself, so "8000" is shown as "8000/月".
     */
    private String payMonthly;
    /**
     * Province, city and district are shown in three separate views, so each level is stored on
     * its own and any one of them may be missing.
     */
    private String workPlaceProvince;
    private String workPlaceCity;
    private String workPlaceDistrict;
    private String profile;//描述
    private String machineryNumber;//机械类别
    private String modelNumber;

    /**
     * status and checkStatus are free text; this class fixes no set of values for either.
     */
    private String status;
    private String checkStatus;
    private String updateTime;//发布时间
    private String title;//标题
    /**
     * Display names paired with machineryNumber and modelNumber. Nothing here ties a name to its
     * number, so code that sets one must set the other to keep them matching.
     */
    private String machineryName;
    private String modelName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMachineryName() {
        return machineryName;
    }

    public void setMachineryName(String machineryName) {
        this.machineryName = machineryName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
