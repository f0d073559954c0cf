/*
 * Holds one operator's job-seeking profile as plain fields: contact, name, experience, birth year,
 * expected pay, a desired province-city-district work place, machinery category and model, title,
 * status, review status and update time. Every field is a String, including id, and setters store
 * values without checks, so null and empty values both pass through to callers. Its layout mirrors
 * JobInfo, with the hope* fields in place of JobInfo's work place and pay, plus realName and
 * birthYear. The class is Serializable with no explicit serialVersionUID, so the default id
 * follows the class shape. Changing its fields stops older serialized copies from being read.
 */
package com.elvinix.homemenu.operator.bean;

import java.io.Serializable;

/**
 * 找操作手信息 实体类
 */

public class OperatorInfo implements Serializable{
    /**
     * id
     */
    private String id;
    /**
     * userUniquecode
     */
    private String userUniquecode;
    /**
     * 手机号
     */
    private String mobileTel;
    /**
     * 姓名
     */
    private String realName;
    /**
     * 工作年限
     */
    private String workingYears;
    /**
     * 生日
     */
    private String birthYear;
    /**
     * 期望薪资
     */
    private String hopeMonthly;
    /**
     * 期望工作地
     */
    private String hopePlaceProvince;
    /**
     * With hopePlaceProvince these form a three-level desired work place. Each level is set
     * separately, so any of them may be null while the others are filled.
     */
    private String hopePlaceCity;
    private String hopePlaceDistrict;
    /**
     * 描述
     */
    private String profile;
    /**
     * 机械类别
     */
    private String machineryNumber;
    /**
     * 机械型号
     */
    private String modelNumber;
    /**
     * 标题
     */
    private String title;
    /**
     * Names matching machineryNumber and modelNumber. Nothing here ties a name to its number, so
     * code that changes one must change the other to keep them matching.
     */
    private String machineryName;
    private String modelName;
    /**
     * 状态
     */
    private String status;
    /**
     * Kept apart from status; both are free text, and this class gives neither a fixed set of
     * values.
     */
    private String checkStatus;
    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * Accessors up to getWorkingYears run in alphabetical order of field name. The machinery name,
     * model name and title pairs come after them.
     */
    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getHopeMonthly() {
        return hopeMonthly;
    }

    public void setHopeMonthly(String hopeMonthly) {
        this.hopeMonthly = hopeMonthly;
    }

    public String getHopePlaceCity() {
        return hopePlaceCity;
    }

    public void setHopePlaceCity(String hopePlaceCity) {
        this.hopePlaceCity = hopePlaceCity;
    }

    public String getHopePlaceDistrict() {
        return hopePlaceDistrict;
    }

    public void setHopePlaceDistrict(String hopePlaceDistrict) {
        this.hopePlaceDistrict = hopePlaceDistrict;
    }

    public String getHopePlaceProvince() {
        return hopePlaceProvince;
    }

    public void setHopePlaceProvince(String hopePlaceProvince) {
        this.hopePlaceProvince = hopePlaceProvince;
    }

    public String getId() {
        return id;
    }

    /**
     * Takes a String, unlike JobInfo.setId, which takes an int, so ids passed between the two
     * beans must be converted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getMachineryNumber() {
        return machineryNumber;
    }

    public void setMachineryNumber(String machineryNumber) {
        this.machineryNumber = machineryNumber;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
